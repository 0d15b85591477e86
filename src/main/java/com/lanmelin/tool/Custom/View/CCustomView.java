/*
 * Base FrameLayout that, whichever constructor runs, inflates the subclass's layout resource as
 * its single child and then calls create. Both run inside the superclass constructor, before
 * subclass fields are initialized.
 */
package com.lanmelin.tool.Custom.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

public abstract class CCustomView extends FrameLayout
{
    public CCustomView(Context context) {
        this(context, null);
    }

    public CCustomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CCustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init();
    }

    private void init()
    {
        // A zero resource ID skips inflation and leaves create to build the content.
        if (getResourceID() != 0)
        {
            setResource( getResourceID() );
        }

        create();
    }

    protected String getString( int a_nResID )
    {
        try
        {
            return getContext().getString( a_nResID );
        }
        catch (NullPointerException e)
        {

        }

        // Reached when the context lookup throws a NullPointerException, so callers get an empty
        // string instead.
        return "";
    }

    private void setResource( int a_nResourceID )
    {
        if (getChildCount() != 0)
        {
            removeAllViews();
        }

        // Inflating without a parent drops the layout root's layout_ attributes, so the child gets
        // FrameLayout defaults.
        addView( LayoutInflater.from( getContext() ).inflate( a_nResourceID, null ));
    }

    protected abstract int getResourceID();

    protected abstract void create();
}
