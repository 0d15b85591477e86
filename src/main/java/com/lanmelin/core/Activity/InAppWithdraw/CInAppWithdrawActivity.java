/*
 * Runs the in-app withdrawal screen: the user picks a diamond amount in a popup, enters payout
 * details on a bank or PayPal tab, confirms in a choice popup, and the activity then sends the
 * withdrawal request. The fragments and popups report back through the delegate callbacks below,
 * which fill the private fields. `didFinishDiaInfoResult` sets the amount and payout figures, and
 * a bank or PayPal callback sets the type and details. `didTouchChoiceState` then reads all of
 * these to build the request, so the calls must come in that order. The stored user point is
 * updated only when the request succeeds.
 */
package com.lanmelin.core.Activity.InAppWithdraw;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lanmelin.core.Activity.InAppWithdraw.Fragment.CWithdrawBankFragment;
import com.lanmelin.core.Activity.InAppWithdraw.Fragment.CWithdrawPayPalFragment;
import com.lanmelin.core.Activity.InAppWithdraw.Fragment.IWithdrawFragmentDelegate;
import com.lanmelin.core.Popup.Choice.CChoicePopup;
import com.lanmelin.core.Popup.Choice.IChoicePopupDelegate;
import com.lanmelin.core.Popup.ChoiceGold.CChoiceGoldPopup;
import com.lanmelin.core.Popup.ChoiceGold.IChoiceGoldPopupDelegate;
import com.lanmelin.core.Popup.Notice.CNoticePopup;
import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.tool.Ulit.Color.CColorEdit;
import com.lanmelin.tool.Ulit.Result.CResultCountry;
import com.google.android.material.tabs.TabLayout;

/**
 * The activity is its own click listener, page listener and delegate for both popups and both tab
 * fragments. Each handler therefore works on the single set of fields held here.
 */
public class CInAppWithdrawActivity extends CCoreInAppWithdrawActivity implements ViewPager.OnPageChangeListener, IChoicePopupDelegate, IChoiceGoldPopupDelegate, IWithdrawFragmentDelegate
{
    /*
     * 스태틱 함수
     */

    /** 인스턴스 생성 **/
    public static void start(Context pContext)
    {
        Intent pIntent = new Intent(pContext, CInAppWithdrawActivity.class);
        // The new-task flag lets this start from a context that is not an activity, such as the
        // application context.
        pIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        pContext.startActivity(pIntent);
    }

    /**
     * The constant order must match the tab order set in `createViewPager`, because
     * `onPageSelected` maps a page index straight to `values()[index]`.
     */
    private enum E_WITHDRAW_TYPE
    {
        BANK, PAY_PAL
    }

    // 변수

    private float m_fPay;

    /**
     * Holds the diamond count chosen in the gold popup. It stays 0 until a choice is made, so
     * confirming first shows the minimum-amount notice.
     */
    private int m_nDiamond;

    /**
     * Holds "bank" or "paypal", set only by the fragment callbacks, which run before the choice
     * popup that reads it.
     */
    private String m_pType;

    private String m_pAccount;

    /**
     * For PayPal, this field holds the PayPal email instead of a bank name.
     */
    private String m_pBankName;

    private String m_pBankUserName;

    private String m_pPersonalNumber;

    private String m_pPhoneNumber;

    /**
     * Holds "KRW" or "USD", chosen from the device language in `didFinishDiaInfoResult`.
     */
    private String m_pPayType;

    /**
     * Defaults to BANK because the pager opens on page 0, and `onPageSelected` is not called for
     * the first page.
     */
    private E_WITHDRAW_TYPE m_eWithdrawType = E_WITHDRAW_TYPE.BANK;

    private E_WITHDRAW_TYPE getWithdrawType()
    {
        return m_eWithdrawType;
    }

    private void setWithdrawType(E_WITHDRAW_TYPE eWithdrawType)
    {
        m_eWithdrawType = eWithdrawType;
    }

    // 객체

    private TextView m_pDiaNowCountTextView;            // 현재 개수
    private TextView m_pDiaAfterCountTextView;          // 출금 후 개수
    private TextView m_pDiaPayCountChoiceTextView;      // 출금할 개수
    private TextView m_pDiaPayInfoTextView;             // 출금할 개수 달러

    private ViewPager m_pViewPager;
    private TabLayout m_pTabLayout;

    private CWithdrawPayPalFragment m_pWithdrawPayPalFragment;
    private CWithdrawBankFragment m_pWithdrawBankFragment;

    @Override
    protected String getNavigationTitle()
    {
        return this.getString(R.string.cm_setting_gold_refund_text);
    }

    @Override
    protected int getResourceID()
    {
        return R.layout.activity_in_app_withdraw;
    }

    @Override
    protected void create()
    {
        // The view pager must exist before `createTabLayout` binds the tabs to it.
        this.createTextView();
        this.createViewPager();
        this.createTabLayout();
        this.createButton();
    }

    private void createTextView()
    {
        // Reads the precaution text so its square brackets can be removed before it is shown
        // again.
        String strFind = ((TextView) this.findViewById(R.id.in_app_withdraw_precautions_01_text_view)).getText().toString();

        m_pDiaNowCountTextView = (TextView) findViewById(R.id.in_app_withdraw_dia_now_text_view);
        m_pDiaAfterCountTextView = (TextView) findViewById(R.id.in_app_withdraw_dia_after_text_view);
        m_pDiaPayCountChoiceTextView = (TextView) findViewById(R.id.in_app_withdraw_dia_pay_count_text_view);
        m_pDiaPayInfoTextView = (TextView) findViewById(R.id.in_app_withdraw_dia_pay_info_text_view);

        ((TextView) this.findViewById(R.id.in_app_withdraw_precautions_01_text_view)).setText(strFind.replace("[", "").replace("]", ""));

        // Both counts show the current gold until an amount is chosen. After that,
        // `didFinishDiaInfoResult` overwrites the after-count.
        m_pDiaNowCountTextView.setText(String.valueOf(this.getUserGold()));
        m_pDiaAfterCountTextView.setText(String.valueOf(this.getUserGold()));
    }

    private void createViewPager()
    {
        // ViewPager
        m_pViewPager = (ViewPager) this.findViewById(R.id.in_app_withdraw_view_pager);

        // 탭 프래그먼트 추가
        this.getFragmentPagerAdapter().addItem(this.getWithdrawBankFragment(), this.getString(R.string.qt_in_app_withdraw_bank));
        // The bank fragment is added first at index 0 and PayPal second at index 1, matching the
        // order of the enum constants.
        this.getFragmentPagerAdapter().addItem(this.getWithdrawPayPalFragment(), this.getString(R.string.qt_in_app_withdraw_paypal));

        // ViewPager Item 설정 및 리스너 설정
        m_pViewPager.setAdapter(this.getFragmentPagerAdapter());
        m_pViewPager.addOnPageChangeListener(this);
    }

    private void createTabLayout()
    {
        // 탭
        m_pTabLayout = (TabLayout) this.findViewById(R.id.in_app_withdraw_tab_layout);
        m_pTabLayout.setupWithViewPager(m_pViewPager);
    }

    private void createButton()
    {
        // Both views route to `onClick`, which tells them apart by view id.
        this.findViewById(R.id.in_app_withdraw_dia_pay_count_layout).setOnClickListener(this);
        this.findViewById(R.id.in_app_withdraw_confirm_button).setOnClickListener(this);
    }

    /** 유저 골드 **/
    private int getUserGold()
    {
        // Reads the stored point on each call, so checks and display always use the latest value
        // saved by `CMemberFileStory`.
        return CMemberFileStory.create().getUserPoint();
    }

    private float getPay()
    {
        return m_fPay;
    }

    private String getType()
    {
        return m_pType;
    }

    private String getAccount()
    {
        return m_pAccount;
    }

    private String getBankName()
    {
        return m_pBankName;
    }

    private String getBankUserName()
    {
        return m_pBankUserName;
    }

    private String getPersonalNumber()
    {
        return m_pPersonalNumber;
    }

    private String getPhoneNumber()
    {
        return m_pPhoneNumber;
    }

    private String getPayType()
    {
        return m_pPayType;
    }

    private int getDiamondCount()
    {
        return m_nDiamond;
    }

    private CWithdrawPayPalFragment getWithdrawPayPalFragment()
    {
        // Lazily creates the fragment with this activity as its delegate. `onAttachFragment` may
        // already have filled the field with a re-created instance.
        if(m_pWithdrawPayPalFragment == null)
        {
            m_pWithdrawPayPalFragment = CWithdrawPayPalFragment.create(this);
        }

        return m_pWithdrawPayPalFragment;
    }

    private CWithdrawBankFragment getWithdrawBankFragment()
    {
        if(m_pWithdrawBankFragment == null)
        {
            m_pWithdrawBankFragment = CWithdrawBankFragment.create(this);
        }

        return m_pWithdrawBankFragment;
    }

    /** 화면 회전 등으로 다시 만들어진 탭 프래그먼트 (화면에 있는 것) **/
    @Override
    public void onAttachFragment(Fragment pFragment)
    {
        super.onAttachFragment(pFragment);

        // Caches re-created fragments so that the getters return the instances on screen rather
        // than creating new ones.
        if(pFragment instanceof CWithdrawBankFragment)
            m_pWithdrawBankFragment = (CWithdrawBankFragment) pFragment;
        else if(pFragment instanceof CWithdrawPayPalFragment)
            m_pWithdrawPayPalFragment = (CWithdrawPayPalFragment) pFragment;
    }

    private void setDiamond(int nDiamond)
    {
        m_nDiamond = nDiamond;
    }

    private void setPay(float flPay)
    {
        m_fPay = flPay;
    }

    private void setType(String strType)
    {
        m_pType = strType;
    }

    private void setAccount(String strAccount)
    {
        m_pAccount = strAccount;
    }

    private void setBankName(String strBankName)
    {
        m_pBankName = strBankName;
    }

    private void setBankUserName(String strBankUserName)
    {
        m_pBankUserName = strBankUserName;
    }

    private void setPersonalNumber(String strPersonalNumber)
    {
        m_pPersonalNumber = strPersonalNumber;
    }

    private void setPhoneNumber(String strPhoneNumber)
    {
        m_pPhoneNumber = strPhoneNumber;
    }

    private void setPayType(String strPayType)
    {
        m_pPayType = strPayType;
    }

    @Override
    public void onClick(View pView)
    {
        super.onClick(pView);

        // Tapping the amount area opens the gold popup, which answers through
        // `didFinishDiaInfoResult`.
        if (pView.getId() == R.id.in_app_withdraw_dia_pay_count_layout)
        {
            CChoiceGoldPopup.start(this.getApplicationContext(), this);
        }
        else if (pView.getId() == R.id.in_app_withdraw_confirm_button)
        {
            // The checks run in order: minimum 10000, then enough gold, then the current tab's
            // form. Only a count that passes both limits reaches the fragment.
            if(this.getDiamondCount() < 10000)
            {
                CNoticePopup.start(this.getApplicationContext(), this.getString(R.string.cm_withdraw_precautions_text_04));
            }
            else if(this.getUserGold() < this.getDiamondCount())
            {
                CNoticePopup.start(this.getApplicationContext(), this.getString(R.string.cm_not_gold));
            }
            else if(this.getWithdrawType() == E_WITHDRAW_TYPE.PAY_PAL)
            {
                // The fragment was created with this activity as its delegate. Its answer arrives
                // in `didRequestPayPalInfoResult` or `didRequestBankInfoResult`, which continue
                // the flow.
                this.getWithdrawPayPalFragment().resultPayPalData();
            }
            else if(this.getWithdrawType() == E_WITHDRAW_TYPE.BANK)
            {
                this.getWithdrawBankFragment().resultBankData();
            }
        }
    }

    @Override
    public void onPageScrolled(int nPosition, float flPositionOffset, int nPositionOffsetPixels)
    {

    }

    @Override
    public void onPageSelected(int nPosition)
    {
        // For example, page 1 maps to PAY_PAL and page 0 to BANK.
        this.setWithdrawType(E_WITHDRAW_TYPE.values()[nPosition]);
    }

    @Override
    public void onPageScrollStateChanged(int nState)
    {

    }

    /** 최종 출금 결과 **/
    @Override
    public void didTouchChoiceState(boolean isState, int nFlag)
    {
        if(isState)
        {
            // Bank requests send all bank fields. Otherwise the shorter overload sends the PayPal
            // email through the bank-name argument.
            if(this.getType().equals("bank"))
                this.requestWithdraw(this.getType(), this.getBankName(), this.getAccount(), this.getBankUserName(), this.getPersonalNumber(), this.getPhoneNumber(), this.getPayType(), this.getDiamondCount(), this.getPay());
            else
                this.requestWithdraw(this.getType(), this.getBankName(), this.getPayType(), this.getDiamondCount(), this.getPay());
        }
    }

    /** 출금 예정 개수 결과 **/
    @Override
    public void didFinishDiaInfoResult(String strDiaCount, int nDiaCount)
    {
        this.setDiamond(nDiaCount);

        // A negative result means the user lacks enough gold. For example, 8000 gold minus 10000
        // gives -2000, which is shown in red.
        int nDollarResult = this.getUserGold() - nDiaCount;
        // 10% 차감 후 지급 금액
        double flDollerPay = nDiaCount - (nDiaCount * 0.10);

        // The red or black colour flags a negative after-count before the user confirms.
        m_pDiaAfterCountTextView.setTextColor(CColorEdit.getColor(this.getApplicationContext(), nDollarResult < 0 ? R.color.RED_COLOR_01 : R.color.BLACK_COLOR_01));
        m_pDiaAfterCountTextView.setText(String.valueOf(nDollarResult));
        m_pDiaPayCountChoiceTextView.setText(strDiaCount);

        // With 10000 chosen, 10% is removed to give 9000. For Korean, the screen shows "9000" and
        // the pay is 9000 KRW.
        if(CResultCountry.create(this.getApplicationContext()).getCountryLanguage().equals("ko"))
        {
            m_pDiaPayInfoTextView.setText(String.format("%d", (int)flDollerPay));

            this.setPayType("KRW");
            // The cast to int truncates any fraction before the value is stored as a float.
            this.setPay((int)flDollerPay);
        }
        else
        {
            // Otherwise 9000 is divided by 1200 to give 7.5. That shows as "7.5", and the pay is
            // 7.5 USD.
            m_pDiaPayInfoTextView.setText(String.format("%.1f", flDollerPay / 1200.0));

            this.setPayType("USD");
            this.setPay((float)(flDollerPay / 1200.0f));
        }
    }

    /** 은행 정보 **/
    @Override
    public void didRequestBankInfoResult(String strBankName, String strAccount, String strBankUserName, String strPersonalNumber, String strPhoneNumber)
    {
        // The type and details are stored before the choice popup opens, because its confirm
        // handler reads them.
        this.setType("bank");
        this.setAccount(strAccount);
        this.setBankName(strBankName);
        this.setBankUserName(strBankUserName);
        this.setPersonalNumber(strPersonalNumber);
        this.setPhoneNumber(strPhoneNumber);

        // Flag 0 is passed, and `didTouchChoiceState` ignores the flag.
        CChoicePopup.start(this.getApplicationContext(),0, this.getString(R.string.qt_progress_withdraw_event), this);
    }

    /** 페이 팔 정보 **/
    @Override
    public void didRequestPayPalInfoResult(String strPayPalEmail)
    {
        // Only the type and the email are set here. The pay, pay type and diamond count come from
        // the earlier amount choice.
        this.setType("paypal");
        this.setBankName(strPayPalEmail);

        CChoicePopup.start(this.getApplicationContext(),0, this.getString(R.string.qt_progress_withdraw_event), this);
    }

    /**
     * Saves the point value returned for the user, shows the success notice, then closes the
     * screen.
     */
    @Override
    public void didFinishWithdrawResult(int nUserPoint)
    {
        // 현재 유저 골드 갱신
        CMemberFileStory.create().setUserPoint(nUserPoint);

        // 성공 Alert 표시
        CNoticePopup.start(this.getApplicationContext(), this.getString(R.string.qt_teach_withdraw_confirm));

        // 끝
        this.finish();
    }

    @Override
    public void didFinishWithdrawError(int nError)
    {
        // Error code -2 shows the not-enough-diamond notice. Every other code shows the network
        // error toast.
        if(nError == -2)
            CNoticePopup.start(this.getApplicationContext(), this.getString(R.string.qt_not_diamond));
        else
            this.showToastMessage(this.getString(R.string.qt_error_network));
    }
}
