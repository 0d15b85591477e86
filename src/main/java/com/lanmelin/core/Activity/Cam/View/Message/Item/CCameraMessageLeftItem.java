/*
 * View holder for a left-aligned chat message, inflated from cell_message_left_02 without a parent
 * view group, that holds one message text view.
 */
package com.lanmelin.core.Activity.Cam.View.Message.Item;

import android.content.Context;
import android.widget.TextView;

import com.lanmelin.core.R;
import com.lanmelin.tool.Custom.ViewHolder.CCustomViewHolder;

public class CCameraMessageLeftItem extends CCustomViewHolder {

    private static final int RESOURCE_ID = R.layout.cell_message_left_02;

    private TextView m_pMessageTextView;

    public CCameraMessageLeftItem( Context context, int layoutResId ) {
        super( context, layoutResId );
    }

    public static CCameraMessageLeftItem create( Context context ) {
        CCameraMessageLeftItem item = new CCameraMessageLeftItem( context, RESOURCE_ID );
        return item;
    }

    /**
     * create() stores the message view in the field that setMessageText writes to directly, so
     * text can only be set after create() has run.
     */
    @Override
    protected void create() {
        this.createTextView();
    }

    private void createTextView() {
        this.m_pMessageTextView = (TextView) this.findViewById( R.id.cell_camera_message_left_message_text_view );
    }

    public void setProfileImageURL( String strProfileURL ) {
    }

    public void setMessageText( String strMessage ) {
        this.m_pMessageTextView.setText( strMessage );
    }
}
