// Stand-in for AdMob's NativeExpressAdView (com.google.android.gms.ads): a plain view that shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeExpressAdView extends FrameLayout
{
    public NativeExpressAdView(Context pContext, AttributeSet pAttrs)
    {
        super(pContext, pAttrs);
    }
}
