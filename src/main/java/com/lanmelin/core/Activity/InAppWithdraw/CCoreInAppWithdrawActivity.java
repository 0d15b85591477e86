/*
 * Base withdrawal screen. It lazily holds one fragment pager adapter and forwards withdrawal
 * requests to the member withdrawal connection, adding the app type and the locally stored member
 * key. Because the activity registers itself as the connection's delegate, the subclass receives
 * the result and error callbacks.
 */
package com.lanmelin.core.Activity.InAppWithdraw;

import com.lanmelin.core.HttpConnect.Member.CMemberWithdrawalConnect;
import com.lanmelin.core.HttpConnect.Member.IMemberWithdrawalConnectDelegate;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.tool.Custom.Activity.CCustomAppCompatActivity;
import com.lanmelin.tool.Custom.Adapter.ViewPager.CFragmentPagerAdapter;

public abstract class CCoreInAppWithdrawActivity extends CCustomAppCompatActivity implements IMemberWithdrawalConnectDelegate
{
    // 객체

    private CFragmentPagerAdapter m_pFragmentPagerAdapter;

    /**
     * Created on first use from the support fragment manager; every later call returns that same
     * instance.
     */
    protected CFragmentPagerAdapter getFragmentPagerAdapter()
    {
        if(m_pFragmentPagerAdapter == null)
        {
            m_pFragmentPagerAdapter = new CFragmentPagerAdapter(this.getSupportFragmentManager());
        }

        return m_pFragmentPagerAdapter;
    }

    /** 출금 요청 (은행 제외) **/
    protected void requestWithdraw(String strType, String strBankName, String strPayType, int nDiamondCount, float flPayCount)
    {
        // Non-bank payouts, such as PayPal, send empty strings for the account, the account
        // holder, the personal number and the phone number.
        this.requestWithdraw(strType, strBankName, "", "", "", "", strPayType, nDiamondCount, flPayCount);
    }

    /** 출금 요청 **/
    protected void requestWithdraw(String strType, String strBankName, String strAccount, String strBankUserName, String strPersonalNumber, String strPhoneNumber, String strPayType, int nDiamondCount, float flPayCount)
    {
        // The connection is created with this activity as its delegate, so didFinishWithdrawResult
        // and didFinishWithdrawError are called back here.
        CMemberWithdrawalConnect.create(this.getApplicationContext(), this).requestInAppWithdraw(this.getAppType(), CMemberFileStory.create().getMemberKey(), strType, strBankName, strAccount, strBankUserName, strPersonalNumber, strPhoneNumber, strPayType, nDiamondCount, flPayCount);
    }
}
