/*
 * Shows seventeen fixed bank labels in a vertical scroll popup, sends the picked label to a
 * delegate, then closes. start saves the delegate in a static field and launches the popup with
 * NEW_TASK, so a non-Activity Context can open it.
 */
package com.lanmelin.core.Popup.Bank;

import android.content.Context;
import android.content.Intent;

import com.lanmelin.core.Popup.Vertical.CVerticalScrollPopup;
import com.lanmelin.core.R;

import java.util.Arrays;
import java.util.List;

public class CBankSelectPopup extends CVerticalScrollPopup
{
    public interface IBankSelectPopupDelegate
    {
        void    didTouchBankName(String _strBankData);
    }

    /**
     * Static, so the value from the latest start call is the one the popup reads.
     */
    private static IBankSelectPopupDelegate m_pBankSelectPopupDelegate;
    private static final String[] BANK_LIST = {"국민", "기업", "신한(구조흥)", "우리", "KEB하나은행", "SC은행", "경남", "광주", "대구", "부산", "농협", "산업", "상호저축", "새마을", "수협", "신협", "우체국"};

    public static void start(Context _pContext, IBankSelectPopupDelegate _pBankSelectPopupDelegate)
    {
        setBankSelectPopupDelegate(_pBankSelectPopupDelegate);

        Intent pIntent = new Intent(_pContext, CBankSelectPopup.class);
        pIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        _pContext.startActivity(pIntent);
    }

    private static IBankSelectPopupDelegate getBankSelectPopupDelegate()
    {
        return m_pBankSelectPopupDelegate;
    }

    private static void setBankSelectPopupDelegate(IBankSelectPopupDelegate _pBankSelectPopupDelegate)
    {
        m_pBankSelectPopupDelegate = _pBankSelectPopupDelegate;
    }

    @Override
    protected String getNavigationTitle()
    {
        return getString(R.string.qt_bank);
    }

    @Override
    protected List<String> getDataList()
    {
        // Arrays.asList wraps BANK_LIST in a fixed-size list backed by the array, so entries can't
        // be added or removed through it.
        return Arrays.asList(BANK_LIST);
    }

    @Override
    protected void resultIndex(String _strData, int _nResultIndex)
    {
        // Only the label is passed on; _nResultIndex is not used.
        if(getBankSelectPopupDelegate() != null)
            getBankSelectPopupDelegate().didTouchBankName(_strData);
        // Closes even when no delegate is set.
        finish();
    }
}
