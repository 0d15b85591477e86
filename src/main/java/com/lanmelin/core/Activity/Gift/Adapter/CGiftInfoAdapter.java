/*
 * Binds gift rows from string maps into a RecyclerView and turns row taps into server requests. A
 * view holder reports taps through IGiftInfoItemDelegate. An info tap sends the row's store_id
 * through CMemberGiftInfoConnect, and the reply opens CGiftItemPopup. A refund tap opens a confirm
 * popup whose choice comes back through IChoicePopupDelegate, then goes to CGiftRefundConnect, and
 * finally to the refund result callback. The refund path keeps the tapped position in
 * m_nRemoveIndex, so the refund tap must come before the confirm and result callbacks that read
 * it.
 */
package com.lanmelin.core.Activity.Gift.Adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lanmelin.core.Activity.Gift.CGiftInventoryActivity;
import com.lanmelin.core.Activity.Gift.ViewHolder.CGiftInfoItem;
import com.lanmelin.core.Activity.Gift.ViewHolder.IGiftInfoItemDelegate;
import com.lanmelin.core.HttpConnect.FreeChnagereward.CGiftRefundConnect;
import com.lanmelin.core.HttpConnect.FreeChnagereward.IGiftRefundConnectDelegate;
import com.lanmelin.core.HttpConnect.Member.CMemberGiftInfoConnect;
import com.lanmelin.core.HttpConnect.Member.IMemberGiftItemConnectDelegate;
import com.lanmelin.core.Popup.Choice.CChoicePopup;
import com.lanmelin.core.Popup.Choice.IChoicePopupDelegate;
import com.lanmelin.core.Popup.GiftItem.GiftCycle.CGiftItemPopup;
import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.tool.Custom.Adapter.Recycler.CCustomAdapter;

import java.util.Map;

public class CGiftInfoAdapter extends CCustomAdapter<CGiftInfoItem> implements
        IChoicePopupDelegate, IGiftInfoItemDelegate, IMemberGiftItemConnectDelegate, IGiftRefundConnectDelegate {

    /**
     * Popup id passed to CChoicePopup and matched again in didTouchChoiceState, so one delegate
     * can tell its popups apart.
     */
    private static final int POPUP_CHOICE_GIFT_REFUND = 1;

    /**
     * Position of the row whose refund is pending; set on the refund tap, then read both when the
     * user confirms and when the server answers.
     */
    private int m_nRemoveIndex;
    private CGiftInventoryActivity m_pGiftInventoryActivity;

    /**
     * Factory that stores the context and activity; the context is later handed to every view
     * holder this adapter creates.
     */
    public static CGiftInfoAdapter create(Context context, CGiftInventoryActivity pGiftInventoryActivity) {
        CGiftInfoAdapter pThis = new CGiftInfoAdapter();

        pThis.setContext(context);
        pThis.setGiftInventoryActivity(pGiftInventoryActivity);

        return pThis;
    }

    private int getRemoveIndex() {
        return this.m_nRemoveIndex;
    }

    private CGiftInventoryActivity getGiftInventoryActivity() {
        return this.m_pGiftInventoryActivity;
    }

    private void setRemoveIndex(int nRemoveIndex) {
        this.m_nRemoveIndex = nRemoveIndex;
    }

    private void setGiftInventoryActivity(CGiftInventoryActivity pGiftInventoryActivity) {
        this.m_pGiftInventoryActivity = pGiftInventoryActivity;
    }

    @Override
    public CGiftInfoItem onCreateViewHolder(ViewGroup parent, int viewType) {
        return CGiftInfoItem.create(getContext(), this);
    }

    @Override
    public void onBindViewHolder(CGiftInfoItem cViewHolder, int nPosition) {
        // Each item is read as a string map; store_use_title, store_date and store_price fill the
        // row, and a missing key hands null to the holder.
        Map<String, String> pMap = (Map<String, String>) getItem(nPosition);

        cViewHolder.setTitleText(pMap.get("store_use_title"));
        cViewHolder.setDateText(pMap.get("store_date"));
        cViewHolder.setGoldText(pMap.get("store_price"));
    }

    @Override
    public void didTouchChoiceState(boolean bChoiceState, int nPopupId) {
        switch (nPopupId) {
            case POPUP_CHOICE_GIFT_REFUND:
                // Only a positive choice sends the request; cancelling leaves the list and the
                // remembered index unchanged.
                if (bChoiceState) {
                    // The store_id comes from the row stored at refund-tap time, because this
                    // callback carries no position; the answer returns here as
                    // IGiftRefundConnectDelegate.
                    CGiftRefundConnect.create(getContext(), this).requestGiftRefund(
                            getAppType(),
                            CMemberFileStory.create().getMemberKey(),
                            ((Map<String, String>) getItem(getRemoveIndex())).get("store_id"));
                }
                break;
        }
    }

    @Override
    public void didTouchGiftInfoEvent(int nPosition) {
        Map<String, String> pMap = (Map<String, String>) getItem(nPosition);

        CMemberGiftInfoConnect.create(getContext(), this).requestGiftItem(
                getAppType(),
                CMemberFileStory.create().getMemberKey(),
                pMap.get("store_id"));
    }

    @Override
    public void didTouchGiftInfoRefundEvent(int nPosition) {
        // Stored before the popup opens because the choice callback only carries the popup id and
        // the choice, not the row.
        setRemoveIndex(nPosition);

        Map<String, String> pMap = (Map<String, String>) getItem(nPosition);
        // Every [*] in the string resource becomes the title followed by \n\r; e.g. title Coffee
        // turns Refund [*]? into Refund Coffee\n\r?.
        String strNoticeText = getContext().getString(R.string.cm_gift_refund_message_text)
                .replace("[*]", pMap.get("store_use_title") + "\n\r");

        // The popup reports back to this adapter under POPUP_CHOICE_GIFT_REFUND, which is how
        // didTouchChoiceState knows to run the refund.
        CChoicePopup.start(
                getContext(),
                POPUP_CHOICE_GIFT_REFUND,
                getContext().getString(R.string.qt_notice),
                strNoticeText,
                getContext().getString(R.string.qt_cancel),
                getContext().getString(R.string.cm_gift_refund_text),
                this);
    }

    @Override
    public void didFinishGiftItemResult(Map<String, String> pMap) {
        CGiftItemPopup.start(getContext(), pMap);
    }

    @Override
    public void didFinishGiftItemError(int nStatusCode) {
        // The status code is not used; any failure shows the same network error toast.
        Toast.makeText(getContext(),
                getContext().getString(R.string.qt_error_network),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void didFinishGiftRefundResult(boolean bResult) {
        if (bResult) {
            Toast.makeText(getContext(),
                    getContext().getString(R.string.cm_gift_refund_result_text),
                    Toast.LENGTH_SHORT).show();

            // The row at the stored position is removed only after the server reports success; on
            // failure the row stays in the list.
            removeItem(getRemoveIndex());
        } else {
            Toast.makeText(getContext(),
                    getContext().getString(R.string.cm_gift_refund_error_text),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
