// Stand-in for SpinKit's SpinKitView (com.github.ybq.android.spinkit): a plain indeterminate progress spinner.
package com.github.ybq.android.spinkit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class SpinKitView extends ProgressBar
{
    public SpinKitView(Context pContext, AttributeSet pAttrs)
    {
        super(pContext, pAttrs);
        setIndeterminate(true);
    }
}
