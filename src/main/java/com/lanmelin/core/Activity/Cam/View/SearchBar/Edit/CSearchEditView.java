/*
 * Search settings strip that shows the chosen gender, the country search mode, and the user's
 * diamond and gold balances, each read from stored member or setting data. Tapping one of four
 * layouts opens the matching popup with this view as its delegate, unless the search lock is set.
 * The popup callbacks write the choice to storage or report a purchase, and the matching reload
 * method then redraws from storage. The balance labels also hold the last shown values, which
 * CMainSearchBarView reads to work out the change it animates.
 */
package com.lanmelin.core.Activity.Cam.View.SearchBar.Edit;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmelin.core.Application.CGlobalApplication;
import com.lanmelin.core.Popup.BuyDiamond.CBuyDiamondPopup;
import com.lanmelin.core.Popup.BuyDiamond.IBuyDiamondPopupDelegate;
import com.lanmelin.core.Popup.BuyPoint.CBuyPointPopup;
import com.lanmelin.core.Popup.BuyPoint.IBuyPointPopupDelegate;
import com.lanmelin.core.Popup.Gender.CSearchGenderPopup;
import com.lanmelin.core.Popup.Gender.ISearchGenderPopupDelegate;
import com.lanmelin.core.Popup.SearchCountry.CSearchCountryPopup;
import com.lanmelin.core.Popup.SearchCountry.ISearchCountryPopupDelegate;
import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.core.Ulit.FileStory.CSettingFileStory;
import com.lanmelin.core.Ulit.Tool.CToolCountry;
import com.lanmelin.tool.Custom.View.CCustomView;

@SuppressWarnings("unused")
public class CSearchEditView extends CCustomView implements View.OnClickListener, IBuyDiamondPopupDelegate, IBuyPointPopupDelegate, ISearchGenderPopupDelegate, ISearchCountryPopupDelegate {

    /**
     * The four tappable layouts. onClick dispatches on the same ids, so a new button needs an
     * entry here and a branch there.
     */
    private static final int[] CALL_SEARCH_BUTTON_LIST = new int[]{
        R.id.view_cam_search_edit_gender_layout,
        R.id.view_cam_search_edit_country_layout,
        R.id.view_cam_search_edit_diamond_layout,
        R.id.view_cam_search_edit_point_layout
    };

    private ImageView m_pGenderImageView;

    private TextView m_pGenderTextView;
    private TextView m_pCountryTextView;
    private TextView m_pDiamondTextView;
    private TextView m_pGoldTextView;

    private Handler m_pAnimationDealEvent;

    /**
     * While true, onClick ignores every tap, so no popup can open; it is changed only through
     * setSearchLock.
     */
    private boolean m_bSearchLock;

    public CSearchEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////

    @Override
    protected int getResourceID() {
        return R.layout.view_cam_search_bar_edit;
    }

    @Override
    protected void create() {
        // Attaches the buttons first, then fills every label from storage so the first drawn state
        // matches the stored data.
        createButton();
        createTextView();

        reloadAllSearchData();
    }

    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////

    private void createTextView() {
        // Balances are written as plain integers so getNowDiamond and getNowGold can parse them
        // back.
        getDiamondTextView().setText(String.valueOf(getMemberFileStory().getUserDiamond()));
        getGoldTextView().setText(String.valueOf(getMemberFileStory().getUserPoint()));
    }

    private void createButton() {
        // 서치 컨트롤 버튼 설정 //
        for (int nId : CALL_SEARCH_BUTTON_LIST) {
            findViewById(nId).setOnClickListener(this);
        }
    }

    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////

    public int getSearchIndex() {
        // Index written by didTouchSearchCountryResult; it drives both the country label and
        // isSearchPayType.
        return getSettingFileStory().getCamSearchIndex();
    }

    public int getGold() {
        return getMemberFileStory().getUserPoint();
    }

    public int getDiamond() {
        return getMemberFileStory().getUserDiamond();
    }

    public int getNowDiamond() {
        // Parses the label, so it returns the value last drawn rather than the stored one;
        // CMainSearchBarView needs that difference before it reloads.
        return Integer.valueOf(m_pDiamondTextView.getText().toString());
    }

    public int getNowGold() {
        return Integer.valueOf(m_pGoldTextView.getText().toString());
    }

    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////

    private int getGenderResourceID(String strCamSearchGender) {
        // "0" and "1" map to the two specific gender icons. Any other value, such as the one
        // stored for the all option, falls back to the generic icon.
        switch (strCamSearchGender) {
            case "0":
                return R.drawable.image_main_male;
            case "1":
                return R.drawable.image_main_female;
        }

        return R.drawable.image_main_gender;
    }

    private String getGenderName(String strCamSearchGender) {
        // Same mapping as getGenderResourceID, but it produces the label text.
        switch (strCamSearchGender) {
            case "0":
                return getString(R.string.cm_user_create_button_male);

            case "1":
                return getString(R.string.cm_user_create_button_female);
        }

        return getString(R.string.cm_main_camera_menu_gender_all_text);
    }

    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////

    private ImageView getGenderImageView() {
        if (m_pGenderImageView == null) {
            m_pGenderImageView = (ImageView) findViewById(R.id.view_cam_search_edit_gender_image_view);
        }

        return m_pGenderImageView;
    }

    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////

    private TextView getGenderTextView() {
        if (m_pGenderTextView == null) {
            m_pGenderTextView = (TextView) findViewById(R.id.view_cam_search_edit_gender_text_view);
        }

        return m_pGenderTextView;
    }

    private TextView getCountryTextView() {
        if (m_pCountryTextView == null) {
            m_pCountryTextView = (TextView) findViewById(R.id.view_cam_search_edit_country_text_view);
        }

        return m_pCountryTextView;
    }

    private TextView getDiamondTextView() {
        if (m_pDiamondTextView == null) {
            m_pDiamondTextView = (TextView) findViewById(R.id.view_cam_search_edit_diamond_text_view);
        }

        return m_pDiamondTextView;
    }

    private TextView getGoldTextView() {
        if (m_pGoldTextView == null) {
            m_pGoldTextView = (TextView) findViewById(R.id.view_cam_search_edit_gold_text_view);
        }

        return m_pGoldTextView;
    }

    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////

    private Handler getAnimationDealEvent() {
        if (m_pAnimationDealEvent == null) {
            m_pAnimationDealEvent = new Handler();
        }

        return m_pAnimationDealEvent;
    }

    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////

    private CMemberFileStory getMemberFileStory() {
        return CGlobalApplication.getInstance().getMemberFileStory();
    }

    private CSettingFileStory getSettingFileStory() {
        return CGlobalApplication.getInstance().getSettingFileStory();
    }

    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////

    public void setSearchLock(boolean isSearchLock) {
        m_bSearchLock = isSearchLock;
    }

    public boolean isSearchPayType() {
        // Indexes 0 and 1 count as the free type; 2 and above count as the paid search type.
        return getSearchIndex() > 1;
    }

    public boolean isSearchLock() {
        return m_bSearchLock;
    }

    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////

    public void reloadAllSearchData() {
        // Redraws each label from storage; none of these steps starts the change animation.
        reloadGender();
        reloadSearch();
        reloadDiamond();
        reloadGold();
    }

    public void reloadGender() {
        // Both views are checked because findViewById returns null when the layout lacks the id.
        if (getGenderTextView() != null && getGenderImageView() != null) {
            getGenderTextView().setText(getGenderName(getSettingFileStory().getCamSearchGender()));
            getGenderImageView().setImageResource(getGenderResourceID(getSettingFileStory().getCamSearchGender()));
        }
    }

    public void reloadSearch() {
        if (getCountryTextView() != null) {
            // CToolCountry turns the stored index into the country label text.
            getCountryTextView().setText(CToolCountry.create(getContext()).getSearchCountryText(getSearchIndex()));
        }
    }

    public void reloadDiamond() {
        if (getDiamondTextView() != null) {
            getDiamondTextView().setText(String.valueOf(getDiamond()));
        }
    }

    public void reloadGold() {
        if (getGoldTextView() != null) {
            getGoldTextView().setText(String.valueOf(getGold()));
        }
    }

    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////

    @Override
    public void onClick(View v) {
        // The lock blocks every button, including the two purchase popups.
        if (isSearchLock()) {
            return;
        }

        if (v.getId() == R.id.view_cam_search_edit_gender_layout) {
            CSearchGenderPopup.start(getContext(), this);
        }
        else if (v.getId() == R.id.view_cam_search_edit_country_layout) {
            CSearchCountryPopup.start(getContext(), this);
        }
        else if (v.getId() == R.id.view_cam_search_edit_diamond_layout) {
            CBuyDiamondPopup.start(getContext(), this);
        }
        else if (v.getId() == R.id.view_cam_search_edit_point_layout) {
            CBuyPointPopup.start(getContext(), this);
        }
    }

    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////

    @Override
    public void didFinishInAppResult() {
        // Purchase callbacks only redraw from storage. If this runs before
        // CMainSearchBarView.reloadDiamond, that method sees a zero difference and shows no change
        // label.
        reloadDiamond();
    }

    @Override
    public void didFinishInAppPointBuyResult() {
        reloadGold();
    }

    @Override
    public void didFinishInAppDiamondBuyResult() {
        reloadDiamond();
    }

    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////

    @Override
    public void didFinishInAppPointBuyError() {
        reloadDiamond();
    }

    @Override
    public void didFinishInAppError() {

    }

    /////////////////////////////////////////////////////////////////////////
    /////////////////////////////////////////////////////////////////////////

    @Override
    public void didTouchGenderResult(int nIndex) {
        // Index 2 means all genders. It stores a value that matches neither case in getGenderName,
        // so the all text and the generic icon show. Index 0 or 1 is stored as its own digit and
        // maps back to the specific gender.
        boolean isAll = nIndex == 2;

        // Reports the choice as an analytics event before saving; the fixed label is chosen from
        // the same index.
        CGlobalApplication.getInstance().sendEventGoogleAnalytics("\uc131\ubcc4 \uac80\uc0c9",
                isAll ? "\ubaa8\ub450" : (nIndex == 0 ? "\ub0a8\uc790" : "\uc5ec\uc790"));

        String strGender = isAll ? "" : String.valueOf(nIndex);
        getSettingFileStory().setCamSearchGender(strGender);

        reloadGender();
    }

    @Override
    public void didTouchSearchCountryResult(int nType) {
        // Type 0 sends one label and any other type sends the other. The type itself is stored
        // unchanged as the search index, which isSearchPayType and the country label then read.
        CGlobalApplication.getInstance().sendEventGoogleAnalytics("\ub098\ub77c \uac80\uc0c9",
                nType == 0 ? "\uc790\ub3d9\ucd94\ucc9c" : "\uc804\uc138\uacc4");

        getSettingFileStory().setCamSearchIndex(nType);

        reloadSearch();
    }
}
