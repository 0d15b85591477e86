/*
 * Lets the user buy diamonds through in-app billing, or open a reward screen, and reports the
 * purchase outcome to a delegate. start stores the delegate statically and launches the popup.
 * create builds the billing manager with this popup as its listener and wires seven buttons. Six
 * of the buttons request a purchase by index, and the billing manager answers through
 * didFinishInAppResult or didFinishInAppError. Each of those updates the user, notifies the
 * delegate and closes. onActivityResult routes purchase-flow results back into the billing
 * manager.
 */
package com.lanmelin.core.Popup.BuyDiamond;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.lanmelin.core.Activity.Reward.CRewardActivity;
import com.lanmelin.core.InAppRequest.CInAppBillingManager;
import com.lanmelin.core.InAppRequest.IInAppBillingManager;
import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.tool.Custom.Popup.CCustomPopup;

public class CBuyDiamondPopup extends CCustomPopup implements IInAppBillingManager
{
    private static IBuyDiamondPopupDelegate m_pBuyDiamondPopupDelegate;
    /**
     * Order matters: a button's position here is the item index passed to requestBuyItem, and the
     * seventh entry never reaches that call.
     */
    private static final int[] DIAMOND_IN_APP_BUTTON_ID_LIST = new int[]{R.id.popup_in_app_buy_01_layout, R.id.popup_in_app_buy_02_layout, R.id.popup_in_app_buy_03_layout, R.id.popup_in_app_buy_04_layout, R.id.popup_in_app_buy_05_layout, R.id.popup_in_app_buy_06_layout, R.id.popup_in_app_buy_07_layout};

    private CInAppBillingManager	m_pInAppBillingManager;

    public static void start(Context _pContext, IBuyDiamondPopupDelegate _pBuyDiamondPopupDelegate)
    {
        setBuyDiamondPopupDelegate(_pBuyDiamondPopupDelegate);

        Intent pIntent = new Intent(_pContext, CBuyDiamondPopup.class);
        pIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        _pContext.startActivity(pIntent);
    }

    @Override
    protected void onActivityResult(int _nRequestCode, int _nResultCode, Intent _pData)
    {
        // Results that the billing helper handles are not passed to super. When the manager is
        // null, nothing is forwarded at all.
        if(getInAppBillingManager() != null)
            if(getInAppBillingManager().getHelper().handleActivityResult(_nRequestCode, _nResultCode, _pData) == false)
                super.onActivityResult(_nRequestCode, _nResultCode, _pData);
    }

    @Override
    protected String getNavigationTitle()
    {
        return getString(R.string.qt_diamond_change);
    }

    @Override
    protected int getResourceID()
    {
        return R.layout.popup_in_app_diamond;
    }

    @Override
    protected void create()
    {
        createInAppBillingManager();
        createButton();
    }

    private void createInAppBillingManager()
    {
        setInAppBillingManager(CInAppBillingManager.create(getAppType(), this, this));
    }

    private void createButton()
    {
        for(int nID : DIAMOND_IN_APP_BUTTON_ID_LIST)
            findViewById(nID).setOnClickListener(this);
    }

    private CInAppBillingManager getInAppBillingManager()
    {
        return m_pInAppBillingManager;
    }

    private static IBuyDiamondPopupDelegate getBuyDiamondPopupDelegate()
    {
        return m_pBuyDiamondPopupDelegate;
    }

    private void setInAppBillingManager(CInAppBillingManager _pInAppBillingManager)
    {
        m_pInAppBillingManager = _pInAppBillingManager;
    }

    private static void setBuyDiamondPopupDelegate(IBuyDiamondPopupDelegate _pBuyDiamondPopupDelegate)
    {
        m_pBuyDiamondPopupDelegate = _pBuyDiamondPopupDelegate;
    }

    @Override
    public void onClick(final View _pView)
    {
        super.onClick(_pView);
        // The seventh button opens the reward screen only when the cam_rewards flag is true and
        // otherwise shows a wait toast. It never starts a purchase.
        if(_pView.getId() == R.id.popup_in_app_buy_07_layout)
            if(getResources().getBoolean(R.bool.cam_rewards))
                CRewardActivity.start(this);
            else
                Toast.makeText(this, getString(R.string.qt_have_wait), Toast.LENGTH_SHORT).show();
        else
            for(int i = 0; i < DIAMOND_IN_APP_BUTTON_ID_LIST.length; i++)
                if(_pView.getId() == DIAMOND_IN_APP_BUTTON_ID_LIST[i])
                    if(getInAppBillingManager() != null)
                        getInAppBillingManager().requestBuyItem(i);
    }

    @Override
    public void didFinishInAppResult(String _strValue)
    {
        // _strValue is parsed as the diamond amount. A non-numeric value makes Integer.valueOf
        // throw NumberFormatException before the delegate is told.
        CMemberFileStory.create().setUserDiamond(Integer.valueOf(_strValue), true);
        showToastMessage(getString(R.string.qt_teach_diamond_confirm));
        if(getBuyDiamondPopupDelegate() != null)
            getBuyDiamondPopupDelegate().didFinishInAppResult();
        finish();
    }

    @Override
    public void didFinishInAppError(int _nErrorCode)
    {
        // _nErrorCode is neither shown nor forwarded; the delegate learns only that the purchase
        // failed.
        showToastMessage(getString(R.string.qt_error_inapp_buy_item));
        if(getBuyDiamondPopupDelegate() != null)
            getBuyDiamondPopupDelegate().didFinishInAppError();
        finish();
    }
}
