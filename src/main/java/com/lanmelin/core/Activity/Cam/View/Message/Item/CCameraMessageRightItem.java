/*
 * View holder for a right-aligned chat message that shows a single message text, inflated from
 * cell_message_right_02 without a parent view group.
 */
package com.lanmelin.core.Activity.Cam.View.Message.Item;

import android.content.Context;
import android.widget.TextView;

import com.lanmelin.core.R;
import com.lanmelin.tool.Custom.ViewHolder.CCustomViewHolder;

public class CCameraMessageRightItem extends CCustomViewHolder {

    private static final int RESOURCE_ID = R.layout.cell_message_right_02;

    private TextView m_pMessageTextView;

    public CCameraMessageRightItem( Context context, int layoutResId ) {
        super( context, layoutResId );
    }

    public static CCameraMessageRightItem create( Context context ) {
        CCameraMessageRightItem item = new CCameraMessageRightItem( context, RESOURCE_ID );
        return item;
    }

    /**
     * Fills m_pMessageTextView, which setMessageText uses without a null check, so create() must
     * run before any text is set.
     */
    @Override
    protected void create() {
        this.createTextView();
    }

    private void createTextView() {
        this.m_pMessageTextView = (TextView) this.findViewById( R.id.cell_camera_message_right_message_text_view );
    }

    public void setMessageText( String strMessage ) {
        this.m_pMessageTextView.setText( strMessage );
    }
}
