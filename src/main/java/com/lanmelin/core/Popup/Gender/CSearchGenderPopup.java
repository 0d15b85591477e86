/*
 * Lets the user pick a preferred search gender from three buttons (man, woman, all) and passes the
 * chosen index to a delegate, allowing the first two only with enough stored diamonds. create
 * wires the three buttons and marks the one matching the saved setting as selected. onClick moves
 * the selection, checks the balance and then closes the popup. The delegate sits in a static field
 * set by start, so a later start replaces it. Positions in POPUP_GENDER_BUTTON_LIST are the
 * indexes used both by the setting mapping and by the delegate.
 */
package com.lanmelin.core.Popup.Gender;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lanmelin.core.Popup.BuyDiamond.CBuyDiamondPopup;
import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.core.Ulit.FileStory.CSettingFileStory;
import com.lanmelin.tool.Custom.Popup.CCustomPopup;

/// 검색 성별 팝업
public class CSearchGenderPopup extends CCustomPopup implements View.OnClickListener
{
    /// //////////////////////////////////////////////////////////////////////////////////////////////////
    // 메소드
    /// */
    /// 성별 팝업의 delegate를 얻는다.
    private static ISearchGenderPopupDelegate getSearchGenderPopupDelegate()
    {
        return m_pSearchGenderPopupDelegate;
    }

    /// 성별 팝업의 delegate를 설정한다.
    private static void setSearchGenderPopupDelegate(ISearchGenderPopupDelegate pSearchGenderPopupDelegate)
    {
        m_pSearchGenderPopupDelegate = pSearchGenderPopupDelegate;
    }

    /// 실행
    public static void start(Context pContext, ISearchGenderPopupDelegate pSearchGenderPopupDelegate)
    {
        // Set before the launch so onClick can reach it; NEW_TASK lets a non-Activity context
        // start the popup.
        CSearchGenderPopup.setSearchGenderPopupDelegate(pSearchGenderPopupDelegate);

        Intent intent = new Intent(pContext, CSearchGenderPopup.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        pContext.startActivity(intent);
    }

    /// //////////////////////////////////////////////////////////////////////////////////////////////////
    // [CCustomPopup] Override Method
    @Override
    protected String getNavigationTitle()
    {
        return getString(R.string.qt_preferred_gender);
    }

    @Override
    protected int getResourceID()
    {
        return R.layout.popup_gender;
    }

    @Override
    protected void create()
    {
        createButton();
        resultGenderType();
    }

    private void createButton()
    {
        for (int nIndex : POPUP_GENDER_BUTTON_LIST)
        {
            View pButtonView = findViewById(nIndex);
            pButtonView.setOnClickListener(this);
        }
    }

    /// 성별 타입을 가져온다.
    private String getSettingGenderType()
    {
        return getSettingFileStory().getCamSearchGender();
    }

    /// 멤버 쉐어드 파일 스토리
    private CMemberFileStory getMemberFileStory()
    {
        return CMemberFileStory.create();
    }

    /// 세팅 쉐어드 파일 
    private CSettingFileStory getSettingFileStory()
    {
        return CSettingFileStory.create();
    }

    /// //////////////////////////////////////////////////////////////////////////////////////////////////
    /// 결과 셀렉터 ("0" 남자, "1" 여자, 그 외 전체)
    private void resultGenderType()
    {
        int nResultIndex;
        // The string switch needs a non-null setting value. Example: "1" gives index 1, so the
        // woman button layout is selected; "2" or any other value selects the all button at index
        // 2.
        switch (getSettingGenderType())
        {
            case "0":
                nResultIndex = 0;
                break;
            case "1":
                nResultIndex = 1;
                break;

            default:
                nResultIndex = 2;
        }

        for (int nIndex = 0; nIndex < POPUP_GENDER_BUTTON_LIST.length; nIndex++)
        {
            boolean bSelect = nResultIndex == nIndex;
            View pButtonLayout = findViewById(POPUP_GENDER_BUTTON_LIST[nIndex]);
            pButtonLayout.setSelected(bSelect);
        }
    }

    @Override
    public void onClick(View pView)
    {
        // Base handling runs first; a tap on the back image then closes without touching the
        // selection or the delegate.
        super.onClick(pView);

        if (pView.equals(getBackImageView()))
        {
            finish();

            return;
        }

        for (int nIndex = 0; nIndex < POPUP_GENDER_BUTTON_LIST.length; nIndex++)
        {
            View pButtonLayout = findViewById(POPUP_GENDER_BUTTON_LIST[nIndex]);
            pButtonLayout.setSelected(pView.getId() == POPUP_GENDER_BUTTON_LIST[nIndex]);

            if (pView.getId() == POPUP_GENDER_BUTTON_LIST[nIndex])
            {
                // The diamond check sits inside this null check, so without a delegate a tap only
                // moves the selection. Index 2 (all) skips the balance test. Example: with 50
                // diamonds, tapping index 0 or 1 opens the purchase popup and a toast instead of
                // calling the delegate, while index 2 still reports 2. The balance is only
                // compared here, not reduced.
                if (getSearchGenderPopupDelegate() != null)
                {
                    /// 다이아몬드 확인한다.
                    if (getMemberFileStory().getUserDiamond() < POPUP_GENDER_DIAMOND && nIndex != 2)
                    {
                        CBuyDiamondPopup.start(getApplicationContext(), null);
                        showToastMessage(getString(R.string.qt_not_diamond));
                    }
                    else
                    {
                        getSearchGenderPopupDelegate().didTouchGenderResult(nIndex);
                    }
                }
            }
        }

        // Closes after every tap other than back, including when the diamond check failed.
        finish();
    }

    /// //////////////////////////////////////////////////////////////////////////////////////////////////
    // Member Variables
    /// */
    private static ISearchGenderPopupDelegate m_pSearchGenderPopupDelegate;
    private static final int POPUP_GENDER_BUTTON_LIST[] = {R.id.popup_gender_man_button_layout, R.id.popup_gender_woman_button_layout, R.id.popup_gender_all_button_layout};

    /**
     * Minimum balance for picking man or woman; the strict less-than test lets exactly 100 pass.
     */
    private static final int POPUP_GENDER_DIAMOND = 100;
}
