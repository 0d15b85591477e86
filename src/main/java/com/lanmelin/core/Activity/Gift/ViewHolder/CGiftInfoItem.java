/*
 * Holds one gift row: title, date and price text views plus an info and a refund button. Clicks on
 * either button or on the row itself reach onClick, which passes the holder's adapter position to
 * the delegate set in create(Context, IGiftInfoItemDelegate). That delegate must therefore be set
 * before any click arrives.
 */
package com.lanmelin.core.Activity.Gift.ViewHolder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanmelin.core.R;
import com.lanmelin.tool.Custom.ViewHolder.CCustomViewHolder;
import com.lanmelin.tool.Ulit.Result.CResultDate;

public class CGiftInfoItem extends CCustomViewHolder implements View.OnClickListener {

    private static final int RESOURCE_ID = R.layout.cell_gift_info;
    /**
     * Both ids get this holder as their click listener in createButton.
     */
    private static final int[] BUTTON_ID_LIST = {
            R.id.cell_gift_info_info_button,
            R.id.cell_gift_info_refund_button
    };

    private IGiftInfoItemDelegate m_pGiftInfoItemDelegate;

    private TextView m_pTitleTextView;
    private TextView m_pDateTextView;
    private TextView m_pGoldTextView;

    public CGiftInfoItem(Context context, int nResourceId) {
        super(context, nResourceId);
    }

    public static CGiftInfoItem create(Context context, IGiftInfoItemDelegate pDelegate) {
        CGiftInfoItem pThis = new CGiftInfoItem(context, RESOURCE_ID);

        pThis.setGiftInfoItemDelegate(pDelegate);

        return pThis;
    }

    @Override
    protected void create() {
        createButton();
    }

    private void createButton() {
        for (int nButtonId : BUTTON_ID_LIST) {
            findViewById(nButtonId).setOnClickListener(this);
        }

        // The whole row is clickable too, and since its id is not the refund button, a tap on it
        // counts as an info tap.
        itemView.setOnClickListener(this);
    }

    /**
     * Looked up on first use and cached; the date and gold getters follow the same pattern.
     */
    private TextView getTitleTextView() {
        if (m_pTitleTextView == null) {
            m_pTitleTextView = (TextView) findViewById(R.id.cell_gift_info_title_text_view);
        }

        return this.m_pTitleTextView;
    }

    private TextView getDateTextView() {
        if (m_pDateTextView == null) {
            m_pDateTextView = (TextView) findViewById(R.id.cell_gift_info_date_text_view);
        }

        return this.m_pDateTextView;
    }

    private TextView getGoldTextView() {
        if (m_pGoldTextView == null) {
            m_pGoldTextView = (TextView) findViewById(R.id.cell_gift_info_gold_text_view);
        }

        return this.m_pGoldTextView;
    }

    private IGiftInfoItemDelegate getGiftInfoItemDelegate() {
        return this.m_pGiftInfoItemDelegate;
    }

    public void setTitleText(String strTitleText) {
        getTitleTextView().setText(strTitleText);
    }

    public void setDateText(String strDateText) {
        // The raw date string is reformatted through CResultDate.getAuditDate before it is
        // displayed.
        getDateTextView().setText(CResultDate.getAuditDate(strDateText));
    }

    public void setGoldText(String strPrice) {
        // Appends the G suffix, e.g. 500 shows as 500G; by string concatenation a null price shows
        // as nullG.
        getGoldTextView().setText(strPrice + "G");
    }

    private void setGiftInfoItemDelegate(IGiftInfoItemDelegate pDelegate) {
        this.m_pGiftInfoItemDelegate = pDelegate;
    }

    @Override
    public void onClick(View v) {
        // Only the refund button triggers a refund; the info button and the row background both
        // fall through to the info event.
        if (v.getId() == R.id.cell_gift_info_refund_button) {
            getGiftInfoItemDelegate().didTouchGiftInfoRefundEvent(getAdapterPosition());
        } else {
            getGiftInfoItemDelegate().didTouchGiftInfoEvent(getAdapterPosition());
        }
    }
}
