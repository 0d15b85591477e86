/*
 * Collects bank withdrawal details from a layout: four edit texts (account number, holder name,
 * personal number, phone) and a tappable bank text view. Tapping the bank view opens a bank
 * selection popup, which calls back into didTouchBankName to write the chosen name into that view.
 * resultBankData checks the five values in a fixed order and shows a notice popup for the first
 * one that checkBlank flags. If none is flagged, it hands all five values to the withdraw
 * delegate, which is set by create and may be replaced in onAttach.
 */
package com.lanmelin.core.Activity.InAppWithdraw.Fragment;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanmelin.core.Popup.Bank.CBankSelectPopup;
import com.lanmelin.core.Popup.Notice.CNoticePopup;
import com.lanmelin.core.R;
import com.lanmelin.tool.Custom.Fragment.CCustomFragment;
import com.lanmelin.tool.Ulit.Result.CResultText;

/**
 * The fragment is its own click listener and the popup's delegate, so the bank chosen in the popup
 * comes back into this same instance.
 */
public class CWithdrawBankFragment extends CCustomFragment
    implements
    View.OnClickListener,
    CBankSelectPopup.IBankSelectPopupDelegate {
    
    // Component
    private EditText m_pBankNumberEditText; // 계좌번호 입력
    private EditText m_pBankNameEditText; // 예금주 이름 입력
    private EditText m_pBankMyNumberEditText; // 주민등록번호 입력
    private EditText m_pBankPhoneNumberEditText; // 핸드폰번호 입력
    
    /**
     * Its text is the bank value read by getBankSelectText, and within this class only
     * didTouchBankName changes it.
     */
    private TextView m_pBankSelectTextView; // 은행 선택
    
    // Delegate
    private IWithdrawFragmentDelegate m_pWithdrawFragmentDelegate;
    
    /**
     * Overrides from CCustomFragment
     * */
    
    @Override
    protected int getResourceID() {
        return R.layout.fragment_in_app_withdraw_bank;
    }
    
    /**
     * Create
     * */
    
    public static CWithdrawBankFragment create(IWithdrawFragmentDelegate delegate) {
        // The delegate is kept only in an instance field, which does not survive the system
        // recreating the fragment.
        CWithdrawBankFragment fragment = new CWithdrawBankFragment();
        fragment.setWithdrawFragmentDelegate(delegate);
        return fragment;
    }
    
    // a fragment the system made again (screen rotated) gets its delegate from the activity
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // When the host does not implement the interface, the delegate given to create stays in
        // place; when it does, the host replaces it.
        if (context instanceof IWithdrawFragmentDelegate) {
            setWithdrawFragmentDelegate((IWithdrawFragmentDelegate) context);
        }
    }
    
    @Override
    protected void init() {
        // Until these helpers run, the view fields are null, so the getters return empty strings
        // and the setter does nothing.
        createTextView();
        createEditText();
    }
    
    private void createTextView() {
        m_pBankSelectTextView = findViewById(R.id.fragment_in_app_withdraw_bank_select_text_view);
        // onClick compares the clicked view against this field to decide whether to open the bank
        // popup.
        m_pBankSelectTextView.setOnClickListener(this);
    }
    
    private void createEditText() {
        m_pBankNumberEditText = findViewById(R.id.fragment_in_app_withdraw_bank_number_edit_text);
        m_pBankNameEditText = findViewById(R.id.fragment_in_app_withdraw_bank_name_edit_text);
        m_pBankMyNumberEditText = findViewById(R.id.fragment_in_app_withdraw_bank_my_number_edit_text);
        m_pBankPhoneNumberEditText = findViewById(R.id.fragment_in_app_withdraw_bank_phone_number_edit_text);
    }
    
    /**
     * Getter
     * */
    
    private String getBankSelectText() {
        // These null checks make a call before init yield an empty string instead of a
        // NullPointerException.
        if (m_pBankSelectTextView == null) {
            return "";
        } else {
            return m_pBankSelectTextView.getText().toString();
        }
    }
    
    private String getBankNumberText() {
        if (m_pBankNumberEditText == null) {
            return "";
        } else {
            return m_pBankNumberEditText.getText().toString();
        }
    }
    
    private String getBankNameText() {
        if (m_pBankNameEditText == null) {
            return "";
        } else {
            return m_pBankNameEditText.getText().toString();
        }
    }
    
    private String getBankMyNumberText() {
        if (m_pBankMyNumberEditText == null) {
            return "";
        } else {
            return m_pBankMyNumberEditText.getText().toString();
        }
    }
    
    private String getBankPhoneNumberText() {
        if (m_pBankPhoneNumberEditText == null) {
            return "";
        } else {
            return m_pBankPhoneNumberEditText.getText().toString();
        }
    }
    
    private IWithdrawFragmentDelegate getWithdrawFragmentDelegate() {
        return m_pWithdrawFragmentDelegate;
    }
    
    /**
     * Setter
     * */
    
    private void setBankSelectText(String bankName) {
        if (m_pBankSelectTextView != null) {
            m_pBankSelectTextView.setText(bankName);
        }
    }
    
    private void setWithdrawFragmentDelegate(IWithdrawFragmentDelegate delegate) {
        m_pWithdrawFragmentDelegate = delegate;
    }
    
    /**
     * Fields are checked in the order bank, account number, holder name, personal number, phone.
     * For example, with a bank picked but no account number, only the account-number notice
     * appears and the later fields are not checked. The delegate is called only when all five pass
     * and a delegate is set; with no delegate, valid input is dropped without any popup.
     */
    public void resultBankData() {
        if (CResultText.checkBlank(getBankSelectText())) {
            CNoticePopup.start(getContext(), getString(R.string.qt_not_bank_select));
        } else if (CResultText.checkBlank(getBankNumberText())) {
            CNoticePopup.start(getContext(), getString(R.string.qt_not_bank_number));
        } else if (CResultText.checkBlank(getBankNameText())) {
            CNoticePopup.start(getContext(), getString(R.string.qt_not_bank_name));
        } else if (CResultText.checkBlank(getBankMyNumberText())) {
            CNoticePopup.start(getContext(), getString(R.string.cm_withdraw_my_number_null));
        } else if (CResultText.checkBlank(getBankPhoneNumberText())) {
            CNoticePopup.start(getContext(), getString(R.string.cm_withdraw_phone_number_null));
        } else if (getWithdrawFragmentDelegate() != null) {
            // Each getter runs again here, so the delegate receives the text as the views hold it
            // at this moment.
            getWithdrawFragmentDelegate().didRequestBankInfoResult(getBankSelectText(), getBankNumberText(),
                getBankNameText(), getBankMyNumberText(), getBankPhoneNumberText());
        }
    }
    
    @Override
    public void onClick(View view) {
        // In this class only the bank text view is registered with this listener, so the popup
        // opens only for that view.
        if (view.equals(m_pBankSelectTextView)) {
            // 은행 선택 팝업
            CBankSelectPopup.start(getContext(), this);
        }
    }
    
    /**
     * Overrides from CBankSelectPopup.IBankSelectPopupDelegate
     * */
    
    @Override
    public void didTouchBankName(String bankName) {
        // If the view does not exist yet, the setter's null check drops the chosen name.
        setBankSelectText(bankName);
    }
}
