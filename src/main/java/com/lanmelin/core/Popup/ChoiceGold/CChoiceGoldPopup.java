/*
 * Shows a scrolling list of ten fixed gold amounts and reports the one picked. start stores the
 * caller's delegate in a static field before launching the activity. resultIndex later reads that
 * delegate back, sends it the clicked label and its number, then closes the popup.
 */
package com.lanmelin.core.Popup.ChoiceGold;

import android.content.Context;
import android.content.Intent;

import com.lanmelin.core.Popup.Vertical.CVerticalScrollPopup;
import com.lanmelin.core.R;
import com.lanmelin.tool.Ulit.Result.CResultText;

import java.util.ArrayList;
import java.util.List;

public class CChoiceGoldPopup extends CVerticalScrollPopup {
    /**
     * The list shows these entries in this order, so a click index maps back to the same entry in
     * resultIndex.
     */
    private static String[] CHOICE_DIAMOND_POPUP_LIST_DATA = {
            "10,000","20,000","30,000","40,000","50,000",
            "60,000","70,000","80,000","90,000","100,000"
    };

    /**
     * Static, so every instance shares one delegate and each start call replaces it.
     */
    private static IChoiceGoldPopupDelegate m_pChoiceGoldPopupDelegate;
    public static void start(Context context, IChoiceGoldPopupDelegate pChoiceGoldPopupDelegate){
        setChoiceGoldPopupDelegate(pChoiceGoldPopupDelegate);

        Intent intent = new Intent(context, CChoiceGoldPopup.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected String getNavigationTitle() {
        return getString(R.string.cm_withdraw_popup_title_text);
    }

    @Override
    protected List<String> getDataList() {
        List<String> m_pDiamondList = new ArrayList<>();
        for(String sGoldData : CHOICE_DIAMOND_POPUP_LIST_DATA){
            m_pDiamondList.add(sGoldData + " Gold");
        }
        return m_pDiamondList;
    }

    @Override
    protected void resultIndex(String sClickText, int iClickIndex) {
        if(getChoiceGoldPopupDelegate() != null){
            // Example: index 2 gives the label "30,000 Gold"; the raw entry "30,000" loses its
            // comma to become "30000" before CResultText.getNumber produces the int passed on.
            getChoiceGoldPopupDelegate().didFinishDiaInfoResult(
                    sClickText,
                    CResultText.getNumber(CHOICE_DIAMOND_POPUP_LIST_DATA[iClickIndex].replace(",",""))
            );
        }
        finish();
    }


    private static IChoiceGoldPopupDelegate getChoiceGoldPopupDelegate(){
        return m_pChoiceGoldPopupDelegate;
    }

    private static void setChoiceGoldPopupDelegate(IChoiceGoldPopupDelegate pChoiceGoldPopupDelegate){
        m_pChoiceGoldPopupDelegate = pChoiceGoldPopupDelegate;
    }
}
