/*
 * View holder for a point row with an icon, a point amount and a caption, inflated from
 * cell_message_point under the given parent. It works like the event item but uses its own layout
 * ids and the point earn and use strings. Child views are fetched lazily on first use and cached,
 * so the setters can be called in any order after construction.
 */
package com.lanmelin.core.Activity.Cam.View.Message.Item;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmelin.core.R;
import com.lanmelin.tool.Custom.ViewHolder.CCustomViewHolder;

public class CCameraMessagePointItem extends CCustomViewHolder {

    // Property
    private static final int RESOURCE_ID = R.layout.cell_message_point;
    public static final String TYPE_DIA = "DIA";
    public static final String TYPE_GOLD = "GOLD";

    // Variable
    private ImageView m_pIConImageView;
    private TextView m_pPointTextView;
    private TextView m_pMessageTextView;

    public CCameraMessagePointItem( Context context, int layoutResId, ViewGroup pViewGroup ) {
        super( context, layoutResId, pViewGroup );
    }

    public static CCameraMessagePointItem create( Context context, ViewGroup pViewGroup ) {
        CCameraMessagePointItem item = new CCameraMessagePointItem( context, RESOURCE_ID, pViewGroup );
        return item;
    }

    @Override
    protected void create() {

    }

    /**
     * Each getter resolves its view with findViewById only once and keeps it; an id missing from
     * the layout leaves the field null and makes the setters fail.
     */
    private ImageView getIConImageView() {
        if ( this.m_pIConImageView == null ) {
            this.m_pIConImageView = (ImageView) this.findViewById( R.id.cell_message_icon_image_view );
        }

        return this.m_pIConImageView;
    }

    private TextView getPointTextView() {
        if ( this.m_pPointTextView == null ) {
            this.m_pPointTextView = (TextView) this.findViewById( R.id.cell_message_point_text_view );
        }

        return this.m_pPointTextView;
    }

    private TextView getMessageTextView() {
        if ( this.m_pMessageTextView == null ) {
            this.m_pMessageTextView = (TextView) this.findViewById( R.id.cell_message_info_text_view );
        }

        return this.m_pMessageTextView;
    }

    /**
     * Maps "DIA" to image_dia and "GOLD" to image_main_point_icon; other values keep whatever icon
     * the layout or an earlier call set. The argument must not be null, since a switch on a null
     * String throws.
     */
    public void setIConImageType( String strType ) {
        switch ( strType ) {
            case CCameraMessagePointItem.TYPE_DIA:
                this.getIConImageView().setImageResource( R.drawable.image_dia );
                break;
            case CCameraMessagePointItem.TYPE_GOLD:
                this.getIConImageView().setImageResource( R.drawable.image_main_point_icon );
                break;
            default:
                break;
        }
    }

    /**
     * A positive amount selects the point earn caption, and anything else, zero included, selects
     * the use caption. For example, -100 displays "-100" with the use caption.
     */
    public void setPoint( int npoint ) {
        boolean bGainPoint = ( npoint > 0 );
        this.getPointTextView().setText( String.valueOf( npoint ) );
        this.getMessageTextView().setText( ( bGainPoint ) ? ( this.getContext().getString( R.string.cm_chat_message_point_earn ) ) : ( this.getContext().getString( R.string.cm_chat_message_point_use ) ) );
    }
}
