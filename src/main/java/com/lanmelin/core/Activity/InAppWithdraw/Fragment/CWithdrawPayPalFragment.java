/*
 * Collects a PayPal ID from a single edit text. When resultPayPalData finds the ID non-blank and
 * passing the email check, it hands the ID to the withdraw delegate. That delegate comes from
 * create and is replaced in onAttach when the host context implements the delegate interface.
 */
package com.lanmelin.core.Activity.InAppWithdraw.Fragment;

import android.content.Context;
import android.widget.EditText;

import com.lanmelin.core.Popup.Notice.CNoticePopup;
import com.lanmelin.core.R;
import com.lanmelin.tool.Custom.Fragment.CCustomFragment;
import com.lanmelin.tool.Ulit.Result.CResultText;

public class CWithdrawPayPalFragment extends CCustomFragment {
    
    // Component
    private EditText m_pPayPalIDEditText;
    
    // Delegate
    private IWithdrawFragmentDelegate m_pWithdrawFragmentDelegate;
    
    /**
     * Overrides from CCustomFragment
     * */
    
    @Override
    protected int getResourceID() {
        return R.layout.fragment_in_app_withdraw_paypal;
    }
    
    /**
     * Create
     * */
    
    public static CWithdrawPayPalFragment create(IWithdrawFragmentDelegate delegate) {
        CWithdrawPayPalFragment fragment = new CWithdrawPayPalFragment();
        fragment.setWithdrawFragmentDelegate(delegate);
        return fragment;
    }
    
    // a fragment the system made again (screen rotated) gets its delegate from the activity
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface leaves the delegate from create untouched.
        if (context instanceof IWithdrawFragmentDelegate) {
            setWithdrawFragmentDelegate((IWithdrawFragmentDelegate) context);
        }
    }
    
    @Override
    protected void init() {
        createEditText();
    }
    
    private void createEditText() {
        // Until init runs, this field is null and getPayPalID returns an empty string.
        m_pPayPalIDEditText = findViewById(R.id.fragment_in_app_withdraw_pay_pal_edit_text);
    }
    
    /**
     * Getter
     * */
    
    private String getPayPalID() {
        if (m_pPayPalIDEditText == null) {
            return "";
        } else {
            return m_pPayPalIDEditText.getText().toString();
        }
    }
    
    private IWithdrawFragmentDelegate getWithdrawFragmentDelegate() {
        
        return m_pWithdrawFragmentDelegate;
    }
    
    /**
     * Setter
     * */
    
    private void setWithdrawFragmentDelegate(IWithdrawFragmentDelegate delegate) {
        
        m_pWithdrawFragmentDelegate = delegate;
    }
    
    public void resultPayPalData() {
        
        // The blank check runs first, so an empty ID gets the missing-ID notice rather than the
        // email-format notice; each failure returns before the delegate is reached.
        if (CResultText.checkBlank(getPayPalID())) {
            // PayPal ID
            CNoticePopup.start(getContext(), getString(R.string.qt_not_paypal_id));
            return;
        } else if (!CResultText.checkEmail(getPayPalID())) {
            CNoticePopup.start(getContext(), getString(R.string.qt_not_email_input));
            return;
        }
        
        // Without a delegate, an ID that passed both checks is dropped and no popup is shown.
        if (getWithdrawFragmentDelegate() != null) {
            getWithdrawFragmentDelegate().didRequestPayPalInfoResult(getPayPalID());
        }
    }
}
