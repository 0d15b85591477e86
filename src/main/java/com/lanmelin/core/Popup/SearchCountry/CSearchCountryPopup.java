/*
 * Lets the user pick one of two country-search options and, on confirm, saves the choice to
 * settings and reports it to a delegate supplied by the caller. The selected index is a position
 * in SEARCH_DIALOG_BUTTON_ID_LIST. It starts from the saved setting, is clamped in createButton
 * and changes when an option layout is tapped. Confirming an index above 1 goes through
 * CToolCountry. When that country is not the user's own, a CChoiceBuyPopup opens, and its buy
 * callback ends in the same resultIndex commit path.
 */
package com.lanmelin.core.Popup.SearchCountry;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanmelin.core.Popup.ChoiceBuy.CChoiceBuyPopup;
import com.lanmelin.core.Popup.ChoiceBuy.IChoiceBuyPopupDelegate;
import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.core.Ulit.FileStory.CSettingFileStory;
import com.lanmelin.core.Ulit.Tool.CToolCountry;
import com.lanmelin.tool.Custom.Popup.CCustomPopup;
import com.lanmelin.tool.Ulit.Result.CResultCountry;

public class CSearchCountryPopup extends CCustomPopup implements IChoiceBuyPopupDelegate {

    /**
     * Static, so every instance shares it and it outlives the activity. start overwrites it before
     * each launch.
     */
    private static ISearchCountryPopupDelegate m_pSearchCountryPopupDelegate;
    /**
     * Order matters: positions 0 and 1 are the selectable option layouts and double as the select
     * index, while 2 and 3 are the cancel and confirm buttons.
     */
    private static final int[] SEARCH_DIALOG_BUTTON_ID_LIST = {
            R.id.popup_search_country_01_layout,
            R.id.popup_search_country_02_layout,
            R.id.popup_search_country_cancel_button,
            R.id.popup_search_country_confirm_button,
    };

    public static void start(Context context, ISearchCountryPopupDelegate delegate) {
        setSearchCountryPopupDelegate(delegate);
        Intent intent = new Intent(context, CSearchCountryPopup.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private int m_nSelectIndex;

    private TextView m_pAutoCountryTextView;

    @Override
    protected int getResourceID() {
        return R.layout.popup_search_country;
    }

    @Override
    protected void create() {
        // The saved index must be set before createButton runs, because createButton reads it to
        // choose the highlighted layout.
        setSelectIndex(getInitIndex());
        createTextView();
        createButton();
    }

    private void createTextView() {
        CResultCountry resultCountry = CResultCountry.create(getApplicationContext());

        // Builds the label for the automatic option from the stored member country code, followed
        // by the qt_search_auto string in parentheses.
        String autoCountryText = resultCountry.getCountryName(CMemberFileStory.create().getCountryCode());
        String myCountryText = " (" + getString(R.string.qt_search_auto) + ")";

        m_pAutoCountryTextView = (TextView) findViewById(R.id.popup_search_country_auto_text_view);
        m_pAutoCountryTextView.setText(autoCountryText + myCountryText);
    }

    private void createButton() {
        for (int buttonID : SEARCH_DIALOG_BUTTON_ID_LIST) {
            findViewById(buttonID).setOnClickListener(this);
        }

        // Only positions 0 and 1 are option layouts. A saved index such as 3 is reset to 0, so the
        // first layout is highlighted instead of the confirm button.
        if (getSelectIndex() > 1) {
            setSelectIndex(0);
        }

        findViewById(SEARCH_DIALOG_BUTTON_ID_LIST[getSelectIndex()]).setSelected(true);
    }

    private int getInitIndex() {
        return CSettingFileStory.create().getCamSearchIndex();
    }

    private int getSelectIndex() {
        return m_nSelectIndex;
    }

    private static ISearchCountryPopupDelegate getSearchCountryPopupDelegate() {
        return m_pSearchCountryPopupDelegate;
    }

    private void setIndex(int index) {
        CSettingFileStory.create().setCamSearchIndex(index);
    }

    private void setSelectIndex(int index) {
        m_nSelectIndex = index;
    }

    private static void setSearchCountryPopupDelegate(ISearchCountryPopupDelegate searchCountryPopupDelegate){
        m_pSearchCountryPopupDelegate = searchCountryPopupDelegate;
    }

    /**
     * Persists the index, tells the delegate if one is set, then closes the popup. Both the
     * confirm path and the buy callback end here.
     */
    private void resultIndex(int index){
        setIndex(index);
        if(null != getSearchCountryPopupDelegate()){
            getSearchCountryPopupDelegate().didTouchSearchCountryResult(index);
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        int pressViewID = v.getId();

        if (pressViewID == R.id.popup_search_country_cancel_button) {
            finish();
        } else if (pressViewID == R.id.popup_search_country_confirm_button) {
            if (getSelectIndex() > 1) {
                CToolCountry toolCountry = CToolCountry.create(getApplicationContext());

                if (toolCountry.isMyCountry(getSelectIndex())) {
                    resultIndex(getSelectIndex());
                } else {
                    String searchCountry = toolCountry.getSearchCountryText(getSelectIndex());

                    // This popup is passed as the delegate, so a completed purchase comes back
                    // through didTouchBuyEvent with the index still held in m_nSelectIndex.
                    CChoiceBuyPopup.start(getApplicationContext(), CChoiceBuyPopup.E_BUY_ITEM_TYPE.SEARCH_COUNTRY, searchCountry, this);
                }
            } else {
                resultIndex(getSelectIndex());
            }
        }else{
            // Any other click is an option layout. The loop selects the pressed view and clears
            // every other listed view, so at most one stays selected.
            for(int index=0;index<SEARCH_DIALOG_BUTTON_ID_LIST.length;index++){
                int buttonID = SEARCH_DIALOG_BUTTON_ID_LIST[index];
                if(pressViewID == buttonID){
                    setSelectIndex(index);
                    findViewById(buttonID).setSelected(true);
                }else{
                    findViewById(buttonID).setSelected(false);
                }
            }
        }
    }

    @Override
    public void didTouchBuyEvent(CChoiceBuyPopup.E_BUY_ITEM_TYPE itemType) {
        // Other buy types are ignored and the popup stays open.
        if (itemType == CChoiceBuyPopup.E_BUY_ITEM_TYPE.SEARCH_COUNTRY) {
            resultIndex(getSelectIndex());
        }
    }

}
