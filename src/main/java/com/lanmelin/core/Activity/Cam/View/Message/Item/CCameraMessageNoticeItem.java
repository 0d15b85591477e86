/*
 * View holder for a notice line in the chat that shows one message string, inflated from
 * cell_message_notice under the given parent. The text view is found on the first setMessage call
 * and cached, so create() needs no setup.
 */
package com.lanmelin.core.Activity.Cam.View.Message.Item;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanmelin.core.R;
import com.lanmelin.tool.Custom.ViewHolder.CCustomViewHolder;

public class CCameraMessageNoticeItem extends CCustomViewHolder {

    // Property
    private static final int RESOURCE_ID = R.layout.cell_message_notice;

    // Variable
    private TextView m_pMessageTextView;

    public CCameraMessageNoticeItem( Context context, int layoutResId, ViewGroup pViewGroup ) {
        super( context, layoutResId, pViewGroup );
    }

    public static CCameraMessageNoticeItem create( Context context, ViewGroup pViewGroup ) {
        CCameraMessageNoticeItem item = new CCameraMessageNoticeItem( context, RESOURCE_ID, pViewGroup );
        return item;
    }

    @Override
    protected void create() {

    }

    /**
     * Looks the view up only while the field is null; later calls reuse the stored reference.
     */
    private TextView getMessageTextView() {
        if ( this.m_pMessageTextView == null ) {
            this.m_pMessageTextView = (TextView) this.findViewById( R.id.cell_message_notice_message_text_view );
        }

        return this.m_pMessageTextView;
    }

    public void setMessage( String strMessage ) {
        this.getMessageTextView().setText( strMessage );
    }
}
