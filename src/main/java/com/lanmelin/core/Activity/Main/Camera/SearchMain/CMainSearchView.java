/*
 * Shows the camera search bar's current gender filter, country filter and gold balance, and lets
 * the user change the filters through popups. Each label is rebuilt from the shared setting and
 * member stores held by the application. create() attaches this view as the click listener for
 * every id in its button list, then fills all labels. Gender and country taps open selection
 * popups. The popups' result callbacks write the choice back to the settings store, send an
 * analytics event, and redraw the affected label. Every other listed button is passed unchanged to
 * the delegate.
 */
package com.lanmelin.core.Activity.Main.Camera.SearchMain;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmelin.core.Application.CGlobalApplication;
import com.lanmelin.core.Popup.Gender.CSearchGenderPopup;
import com.lanmelin.core.Popup.Gender.ISearchGenderPopupDelegate;
import com.lanmelin.core.Popup.SearchCountry.CSearchCountryPopup;
import com.lanmelin.core.Popup.SearchCountry.ISearchCountryPopupDelegate;
import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.core.Ulit.FileStory.CSettingFileStory;
import com.lanmelin.core.Ulit.Tool.CToolCountry;
import com.lanmelin.tool.Custom.View.CCustomView;

public class CMainSearchView extends CCustomView implements View.OnClickListener, ISearchGenderPopupDelegate, ISearchCountryPopupDelegate {

    /**
     * Every id here must exist in the inflated layout; createButton dereferences each findViewById
     * result, so a missing one throws a NullPointerException.
     */
    private final static int[] MAIN_SEARCH_BUTTON_LIST = {
            R.id.view_camera_search_main_edit_gender_layout, R.id.view_camera_search_main_edit_country_layout,
            R.id.view_camera_search_main_edit_filter_menu_image_view, R.id.view_camera_search_main_edit_friend_layout, R.id.view_camera_search_main_edit_take_shot_button, R.id.view_camera_search_main_edit_gold_button};

    private ImageView m_pGenderIConImageView;
    private TextView m_pGenderTextView;
    private TextView m_pCountryTextView;

    private TextView m_pGoldTextView;

    private IMainSearchViewDelegate m_pMainSearchViewDelegate;

    public CMainSearchView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }


    @Override
    protected int getResourceID() {
        return R.layout.view_camera_search_main_edit;
    }

    @Override
    protected void create() {
        // Listeners are attached before the first reload.
        createButton();
        reloadAllSearchData();
    }

    private void createButton() {

        for (int nResource : MAIN_SEARCH_BUTTON_LIST) {
            findViewById(nResource).setOnClickListener(this);
        }
    }

    private int getSearchIndex() {
        return getSettingFileStory().getCamSearchIndex();
    }

    private int getGenderResourceID(String szGender) {

        // The stored value "0" selects the male icon and "1" the female one. Any other value,
        // including the empty string stored for "all", falls back to the generic icon. The value
        // must not be null, because a switch on a null String throws.
        switch (szGender) {
            case "0":
                return R.drawable.image_main_male;
            case "1":
                return R.drawable.image_main_female;
        }

        return R.drawable.image_main_gender;
    }

    private String getGenderName(String szGender) {

        // Uses the same mapping as getGenderResourceID, so the icon and the text always agree: "0"
        // is male, "1" is female, anything else is the "all" text.
        switch (szGender) {
            case "0":
                return getString(R.string.cm_user_create_button_male);
            case "1":
                return getString(R.string.cm_user_create_button_female);
        }
        return getString(R.string.cm_main_camera_menu_gender_all_text);
    }

    private ImageView getGenderIConImageView() {

        // These lookups happen once per view; later calls return the cached widget.
        if (m_pGenderIConImageView == null) {
            m_pGenderIConImageView = (ImageView) findViewById(R.id.view_camera_search_edit_gender_image_view);
        }
        return m_pGenderIConImageView;
    }

    private TextView getGenderTextView() {

        if (m_pGenderTextView == null) {
            m_pGenderTextView = (TextView) findViewById(R.id.view_camera_search_main_edit_gender_text_view);
        }
        return m_pGenderTextView;
    }

    private TextView getCountryTextView() {

        if (m_pCountryTextView == null) {
            m_pCountryTextView = (TextView) findViewById(R.id.view_camera_search_main_edit_country_text_view);
        }
        return m_pCountryTextView;
    }

    private TextView getGoldTextView() {

        if (m_pGoldTextView == null) {
            m_pGoldTextView = (TextView) findViewById(R.id.view_camera_search_main_edit_gold_text_view);
        }
        return m_pGoldTextView;
    }

    private CMemberFileStory getMemberFileStory() {
        return CGlobalApplication.getInstance().getMemberFileStory();
    }

    private CSettingFileStory getSettingFileStory() {
        return CGlobalApplication.getInstance().getSettingFileStory();
    }

    private IMainSearchViewDelegate getMainSearchViewDelegate() {
        return m_pMainSearchViewDelegate;
    }
    public void setMainSearchViewDelegate(IMainSearchViewDelegate pMainSearchViewDelegate) {
        m_pMainSearchViewDelegate = pMainSearchViewDelegate;
    }


    // ####################################################################
    // ## 액션 이벤트.
    // ####################################################################
    public void reloadAllSearchData() {

        reloadGender();
        reloadCountry();
        reloadGold();
    }
    public void reloadGender() {
        // The stored gender is read twice, once for the icon and once for the text. Both reads
        // come from the same settings value.
        getGenderIConImageView().setImageResource(getGenderResourceID(getSettingFileStory().getCamSearchGender()));
        getGenderTextView().setText(getGenderName(getSettingFileStory().getCamSearchGender()));
    }

    public void reloadCountry() {
        // CToolCountry turns the stored search index into display text; this view only passes the
        // index through.
        getCountryTextView().setText(CToolCountry.create(getContext()).getSearchCountryText(getSearchIndex()));
    }

    public void reloadGold() {
        // Shows the stored point balance as a plain decimal number, so 1500 appears as "1500".
        getGoldTextView().setText(String.valueOf(getMemberFileStory().getUserPoint()));
    }

    // ####################################################################
    // ## Click Event.
    // ####################################################################
    @Override
    public void onClick(View pView) {

        // Gender and country are handled here and never forwarded. Every other registered id goes
        // to the delegate.
        if (pView.getId() == R.id.view_camera_search_main_edit_gender_layout) {
            CSearchGenderPopup.start(getContext(), this);
        } else if (pView.getId() == R.id.view_camera_search_main_edit_country_layout) {
            CSearchCountryPopup.start(getContext(), this);
        } else {
            // With no delegate set, the filter, friend, take-shot and gold buttons do nothing.
            if (getMainSearchViewDelegate() != null) {
                getMainSearchViewDelegate().onClickView(pView);
            }
        }
    }

    // ####################################################################
    // ## 리스너 이벤트.
    // ####################################################################
    @Override
    public void didTouchGenderResult(int nType) {

        // ## All.
        boolean bAll = (nType == 2);

        // Popup code 2 means all, 0 means male, and any other value is reported with the female
        // label.
        String szGASection = bAll ? "모두" : nType == 0 ? "남자" : "여자";
        CGlobalApplication.getInstance().sendEventGoogleAnalytics("성별 검색", szGASection);

        // For "all", an empty string is stored, which the gender lookups map to the generic icon
        // and text. Otherwise the code is stored as text; for example, nType 1 is saved as "1",
        // which then shows the female icon.
        getSettingFileStory().setCamSearchGender((bAll) ? "" : String.valueOf(nType));
        reloadGender();
    }

    @Override
    public void didTouchSearchCountryResult(int nIndex) {

        // Index 0 is reported as the auto-recommend choice, and every other index as worldwide.
        // The raw index itself is stored below.
        String szGASection = (nIndex == 0) ? "자동추천" : "전세계";
        CGlobalApplication.getInstance().sendEventGoogleAnalytics("나라 검색", szGASection);

        // The index is persisted before reloadCountry, because reloadCountry reads it back from
        // the settings store.
        getSettingFileStory().setCamSearchIndex(nIndex);
        reloadCountry();
    }
}
