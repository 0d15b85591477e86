/*
 * Shows a purchase screen with four item buttons and links each button to an in-app billing
 * request. The button's position in IN_APP_BUTTON_ID_LIST becomes the item index passed to the
 * billing manager, which is created in create with this popup as both its context and its
 * listener. On success the returned point count is written to the member store and passed to the
 * delegate; on error a notice popup appears. In both cases the popup then closes.
 */
package com.lanmelin.core.Popup.InApp;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.lanmelin.core.InAppRequest.CInAppBillingManager;
import com.lanmelin.core.InAppRequest.IInAppBillingManager;
import com.lanmelin.core.Popup.Notice.CNoticePopup;
import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.tool.Custom.Popup.CCustomPopup;

public class CInAppPopup extends CCustomPopup implements View.OnClickListener, IInAppBillingManager {

    public interface IInAppPopupDelegate {
        void didFinishInAppResult(String point);
        void didFinishInAppError();
    }

    /**
     * Static, so each call to start replaces the delegate, and the value stays set after the popup
     * finishes.
     */
    private static IInAppPopupDelegate m_pInAppPopupDelegate;
    /**
     * The order matters: index 0 here buys item 0, index 1 buys item 1, and so on.
     */
    private static final int [] IN_APP_BUTTON_ID_LIST = {R.id.in_app_buy_01_layout,
            R.id.in_app_buy_02_layout,
            R.id.in_app_buy_03_layout,
            R.id.in_app_buy_04_layout};

    private CInAppBillingManager m_pInAppBillingManager;

    private static IInAppPopupDelegate getInAppPopupDelegate() { return m_pInAppPopupDelegate; }
    private static void setInAppPopupDelegate(IInAppPopupDelegate pInAppPopupDelegate) { m_pInAppPopupDelegate = pInAppPopupDelegate; }

    public static void start(Context context, IInAppPopupDelegate pInAppPopupDelegate) {
        setInAppPopupDelegate(pInAppPopupDelegate);

        Intent intent = new Intent(context, CInAppPopup.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (getInAppBillingManager() != null) {
            // The billing helper gets the first look at the result, and the default handling runs
            // only when the helper does not consume it. Before create has built the manager,
            // neither runs.
            if (!getInAppBillingManager().getHelper().handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    protected E_DISPLAY_TYPE getDisplayType() {
        return E_DISPLAY_TYPE.FULL_WIDTH;
    }

    @Override
    protected String getNavigationTitle() {
        return getString(R.string.cm_free_reward_title_text);
    }

    @Override
    protected int getResourceID() {
        return R.layout.popup_in_app;
    }

    @Override
    protected void create() {
        createButton();

        setInAppBillingManager(CInAppBillingManager.create(getAppType(), this, this));
    }

    private void createButton() {
        for (int buttonID : IN_APP_BUTTON_ID_LIST) {
            findViewById(buttonID).setOnClickListener(this);
        }
    }

    private CInAppBillingManager getInAppBillingManager() { return m_pInAppBillingManager; }
    private void setInAppBillingManager(CInAppBillingManager pInAppBillingManager) { m_pInAppBillingManager = pInAppBillingManager; }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        for (int i = 0; i < IN_APP_BUTTON_ID_LIST.length; i++) {
            if (v.getId() == IN_APP_BUTTON_ID_LIST[i]) {
                // A click on the third layout, for example, matches i = 2 and requests item 2.
                getInAppBillingManager().requestBuyItem(i);
            }
        }
    }

    @Override
    public void didFinishInAppResult(String pPoint) {
        // The point string must parse as an integer, or Integer.valueOf throws
        // NumberFormatException before the delegate is told.
        CMemberFileStory.create().setUserPoint(Integer.valueOf(pPoint), true);

        if (getInAppPopupDelegate() != null) {
            getInAppPopupDelegate().didFinishInAppResult(pPoint);
        }

        finish();
    }

    @Override
    public void didFinishInAppError(int resultCode) {
        // The notice opens before finish, so the user still sees the network error message after
        // this popup closes.
        CNoticePopup.start(this, getString(R.string.qt_error_network));

        if (getInAppPopupDelegate() != null) {
            getInAppPopupDelegate().didFinishInAppError();
        }

        finish();
    }
}
