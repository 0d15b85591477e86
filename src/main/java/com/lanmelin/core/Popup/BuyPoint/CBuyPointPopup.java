/*
 * Offers ways to turn diamonds into gold: two gold items that are confirmed in a separate popup
 * and exchanged on the server, plus shortcuts to a withdrawal screen and a gift store. A confirmed
 * item goes to CInAppPointChangeConnect, whose reply updates the stored point and diamond counts
 * and tells this popup's delegate. When the confirm popup reports a shortage, a choice popup can
 * open CBuyDiamondPopup, and its success is also passed on to the delegate. This popup registers
 * itself as the delegate of each popup it opens.
 */
package com.lanmelin.core.Popup.BuyPoint;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.lanmelin.core.Activity.InAppWithdraw.CInAppWithdrawActivity;
import com.lanmelin.core.Application.CGlobalApplication;
import com.lanmelin.core.HttpConnect.InApp.CInAppPointChangeConnect;
import com.lanmelin.core.HttpConnect.InApp.IInAppPointChangeDelegate;
import com.lanmelin.core.Popup.BuyDiamond.CBuyDiamondPopup;
import com.lanmelin.core.Popup.BuyDiamond.IBuyDiamondPopupDelegate;
import com.lanmelin.core.Popup.BuyPointConfirm.CBuyPointConfirmPopup;
import com.lanmelin.core.Popup.BuyPointConfirm.IBuyPointConfirmPopupDelegate;
import com.lanmelin.core.Popup.Choice.CChoicePopup;
import com.lanmelin.core.Popup.Choice.IChoicePopupDelegate;
import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.tool.Custom.Popup.CCustomPopup;
import com.lanmelin.tool.Ulit.Encrypt.CSecurity;
import com.lanmelin.tool.Ulit.Result.CResultLog;
import com.renmevio.sdk.store.NAStore;

public class CBuyPointPopup extends CCustomPopup implements IBuyPointConfirmPopupDelegate, IChoicePopupDelegate, IBuyDiamondPopupDelegate, IInAppPointChangeDelegate
{
    /**
     * Set by start and read back in the callbacks; because it is static, the latest start call
     * wins.
     */
    private static IBuyPointPopupDelegate m_pBuyPointPopupDelegate;
    /**
     * Event id given to CChoicePopup and checked again in didTouchChoiceState, so only that choice
     * opens the diamond popup.
     */
    private static final int CHOICE_POPUP_DIAMOND_CHANGE_EVENT = 1;
    /**
     * Positions 0 and 1 are the gold items, passed on as the buy type. The two event buttons are
     * caught earlier in onClick and never reach the loop.
     */
    private static final int[] POINT_ITEM_ID_LIST = new int[]{R.id.popup_in_app_point_buy_01_layout, R.id.popup_in_app_point_buy_02_layout, R.id.popup_in_app_point_gift_buy_event_button, R.id.popup_in_app_point_gold_buy_event_button};

    public static void start(Context _pContext, IBuyPointPopupDelegate _pBuyPointPopupDelegate)
    {
        setBuyPointPopupDelegate(_pBuyPointPopupDelegate);

        Intent pIntent = new Intent(_pContext, CBuyPointPopup.class);
        pIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        _pContext.startActivity(pIntent);
    }

    @Override
    protected String getNavigationTitle()
    {
        return getString(R.string.cm_gold_change);
    }

    @Override
    protected int getResourceID()
    {
        return R.layout.popup_in_app_point;
    }

    @Override
    protected void create()
    {
        createButton();
    }

    private void createButton()
    {
        for(int nID : POINT_ITEM_ID_LIST)
            findViewById(nID).setOnClickListener(this);
    }

    private static IBuyPointPopupDelegate getBuyPointPopupDelegate()
    {
        return m_pBuyPointPopupDelegate;
    }

    private static void setBuyPointPopupDelegate(IBuyPointPopupDelegate _pBuyPointPopupDelegate)
    {
        m_pBuyPointPopupDelegate = _pBuyPointPopupDelegate;
    }

    private void requestUserPointChange(int _nBuyType)
    {
        // Sends the app type, the stored member key and the chosen buy type. The answer comes back
        // through didFinishPointChangeResult or didFinishPointChangeError.
        CInAppPointChangeConnect.create(this, this).requestUserPointItem(getAppType(), CMemberFileStory.create().getMemberKey(), _nBuyType);
    }

    @Override
    public void onClick(View _pView)
    {
        super.onClick(_pView);
        if(_pView.getId() == R.id.popup_in_app_point_gold_buy_event_button)
        {
            // Logs an analytics event, opens the withdrawal screen with the application context,
            // then closes this popup.
            CGlobalApplication.getInstance().sendEventGoogleAnalytics("골드 충전 팝업", "환급 바로가기");
            CInAppWithdrawActivity.start(getApplicationContext());
            finish();
        }
        else
        if(_pView.getId() == R.id.popup_in_app_point_gift_buy_event_button)
        {
            CGlobalApplication.getInstance().sendEventGoogleAnalytics("골드 충전 팝업", "기프티콘 바로가기");
            // The gift store opens only when the cam_rewards flag is true. It receives the app
            // type and the member key joined by "_" and passed through CSecurity.encrypt, plus the
            // current point count.
            if(getResources().getBoolean(R.bool.cam_rewards))
                NAStore.open(this, CSecurity.encrypt(getAppType() + "_" + CMemberFileStory.create().getMemberKey(), "YOUR_AES_KEY_16B"), CMemberFileStory.create().getUserPoint(),
                        new NAStore.NAStoreListener()
                        {
                            // Both store callbacks only log; neither one changes the stored point
                            // count.
                            @Override
                            public void OnClose()
                            {
                                CGlobalApplication.getInstance().sendEventGoogleAnalytics("골드 충전 팝업", "기프티콘 종료");
                                CResultLog.Log("TEST", "NAS STORE OnClose()");
                            }

                            @Override
                            public void OnPointReload()
                            {
                                CGlobalApplication.getInstance().sendEventGoogleAnalytics("골드 충전 팝업", "기프티콘 구입 성공");
                                CResultLog.Log("TEST", "NAS STORE OnPointReload()");
                            }
                        }
                );
            else
                Toast.makeText(this, getString(R.string.qt_have_wait), Toast.LENGTH_SHORT).show();
            // Closes whether or not the store opened.
            finish();
        }
        else
        {
            for(int i = 0; i < POINT_ITEM_ID_LIST.length; i++)
                if(_pView.getId() == POINT_ITEM_ID_LIST[i])
                {
                    CGlobalApplication.getInstance().sendEventGoogleAnalytics("골드 충전 팝업", "골드 구입");
                    // Here i is 0 or 1, and it is passed to the confirm popup as the buy type.
                    CBuyPointConfirmPopup.start(getApplicationContext(), i, this);
                    break;
                }
        }
    }

    @Override
    public void didTouchChoiceState(boolean _bChoice, int _nEvent)
    {
        // Only a positive answer to CHOICE_POPUP_DIAMOND_CHANGE_EVENT opens the diamond popup,
        // with this popup as its delegate.
        if(_bChoice && _nEvent == CHOICE_POPUP_DIAMOND_CHANGE_EVENT)
            CBuyDiamondPopup.start(getApplicationContext(), this);
    }

    @Override
    public void didTouchPointChangeConfirm(int _nBuyType)
    {
        requestUserPointChange(_nBuyType);
    }

    @Override
    public void didTouchPointChangeNotPoint()
    {
        // Offers the diamond purchase through a choice popup tagged with
        // CHOICE_POPUP_DIAMOND_CHANGE_EVENT.
        CChoicePopup.start(getApplicationContext(), CHOICE_POPUP_DIAMOND_CHANGE_EVENT, getString(R.string.qt_progress_missing_diamond), this);
    }

    @Override
    public void didTouchPointChangeCancel() {}

    @Override
    public void didFinishInAppResult()
    {
        // This popup stays open after a diamond purchase; the delegate is only told that diamonds
        // were bought.
        if(getBuyPointPopupDelegate() != null)
            getBuyPointPopupDelegate().didFinishInAppDiamondBuyResult();
    }

    @Override
    public void didFinishInAppError() {}

    @Override
    public void didFinishPointChangeResult(int _nUserPoint, int _nDiamond)
    {
        // The server's point and diamond totals replace the stored ones before the toast and the
        // delegate call.
        CMemberFileStory.create().setUserPoint(_nUserPoint);
        CMemberFileStory.create().setUserDiamond(_nDiamond);

        showToastMessage(getString(R.string.qt_teach_point_confirm));
        if(getBuyPointPopupDelegate() != null)
            getBuyPointPopupDelegate().didFinishInAppPointBuyResult();
        finish();
    }

    @Override
    public void didFinishPointChangeError(int _nErrorCode)
    {
        // Unlike success, an error keeps the popup open, and _nErrorCode is not used.
        showToastMessage(getString(R.string.qt_error_inapp_buy_item));
        if(getBuyPointPopupDelegate() != null)
            getBuyPointPopupDelegate().didFinishInAppPointBuyError();
    }
}
