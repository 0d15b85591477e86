/*
 * Asks the user to pick one inquiry category from five radio options, building on the shared
 * vertical radio popup. Texts for the title, message, buttons and warning come from string
 * resources. When the base class reports a choice, resultIndex passes the string and index to a
 * delegate kept in a static field set by start, then closes the popup.
 */
package com.lanmelin.core.Popup.Inquiry;

import android.content.Context;
import android.content.Intent;

import com.lanmelin.core.Popup.Vertical.CVerticalRadioPopup;
import com.lanmelin.core.R;

import java.util.ArrayList;
import java.util.List;

public class CInquiryMorePopup extends CVerticalRadioPopup {

    public interface IInquiryMorePopupDelegate {
        void didFinishInquiryResult(String pInquiry, int pIndex);
    }

    /**
     * Static and shared by all instances, so the delegate from the latest start call is the one
     * notified.
     */
    private static IInquiryMorePopupDelegate m_pInquiryMorePopupDelegate;

    public static void start(Context context, IInquiryMorePopupDelegate pInquiryMorePopupDelegate) {
        setInquiryMorePopupDelegate(pInquiryMorePopupDelegate);

        Intent intent = new Intent(context, CInquiryMorePopup.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private IInquiryMorePopupDelegate getInquiryMorePopupDelegate() { return m_pInquiryMorePopupDelegate; }
    public static void setInquiryMorePopupDelegate(IInquiryMorePopupDelegate pInquiryMorePopupDelegate) { m_pInquiryMorePopupDelegate = pInquiryMorePopupDelegate; }

    @Override
    protected void resultIndex(String pStatus, int pIndex) {
        if (getInquiryMorePopupDelegate() != null) {
            getInquiryMorePopupDelegate().didFinishInquiryResult(pStatus, pIndex);
        }

        finish();
    }

    @Override
    protected String getTitleName() {
        return getString(R.string.qt_inquiry_select);
    }

    @Override
    protected String getMessage() {
        return getString(R.string.qt_teach_inquiry_choice);
    }

    @Override
    protected String getCancelName() {
        return getString(R.string.qt_cancel);
    }

    @Override
    protected String getOKName() {
        return getString(R.string.qt_select);
    }

    @Override
    protected String getWarningMessage() {
        // Uses the same text as getMessage.
        return getString(R.string.qt_teach_inquiry_choice);
    }

    @Override
    protected List<String> getRadioDataList() {
        // The list order fixes the reported index: 0 is the ID option, and 4 is the last, "more
        // inquiry" option.
        List<String> list = new ArrayList<String>();

        list.add(getString(R.string.qt_id));
        list.add(getString(R.string.qt_menual));
        list.add(getString(R.string.qt_inquiry));
        list.add(getString(R.string.qt_alliance));
        list.add(getString(R.string.qt_inquiry_more));

        return list;
    }
}
