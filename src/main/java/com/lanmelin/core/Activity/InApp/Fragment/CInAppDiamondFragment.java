/*
 * Diamond purchase tab. Each of the six buy buttons maps to a product type from 0 to 5, which is
 * handed to the billing manager in the base class. A seventh button opens the reward screen when
 * the cam_rewards flag is on and otherwise shows a waiting toast. Billing results come back
 * through the IInAppBillingManager callbacks and are relayed to the host's delegate.
 */
package com.lanmelin.core.Activity.InApp.Fragment;

import android.view.View;
import android.widget.Toast;

import com.lanmelin.core.Activity.Reward.CRewardActivity;
import com.lanmelin.core.Popup.Notice.CNoticePopup;
import com.lanmelin.core.R;
import com.lanmelin.tool.Ulit.Result.CResultLog;

public class CInAppDiamondFragment extends CCoreInAppDiamondFragment implements View.OnClickListener {
    /**
     * This field is set only by create and may be null, so every callback checks it before use.
     */
    private IInAppDiamondFragmentDelegate m_pInAppDiamondFragmentDelegate;

    /**
     * Every id here must exist in the fragment_in_app_diamond layout, because createButton calls
     * setOnClickListener on each lookup result.
     */
    private static final int[] IN_APP_BUTTON_ID_LIST = {
            R.id.in_app_buy_dia_01_layout,
            R.id.in_app_buy_dia_02_layout,
            R.id.in_app_buy_dia_03_layout,
            R.id.in_app_buy_dia_04_layout,
            R.id.in_app_buy_dia_05_layout,
            R.id.in_app_buy_dia_06_layout,
            R.id.in_app_free_diamond_layout
    };

    public interface IInAppDiamondFragmentDelegate {
        void didFinishInAppDiamondBuyResult(int a_nDiamond);
        void didFinishInAppDiamondBuyError();
    }

    private IInAppDiamondFragmentDelegate getInAppDiamondFragmentDelegate() {
        return m_pInAppDiamondFragmentDelegate;
    }

    private void setInAppDiamondFragmentDelegate(IInAppDiamondFragmentDelegate a_pInAppDiamondFragmentDelegate) {
        this.m_pInAppDiamondFragmentDelegate = a_pInAppDiamondFragmentDelegate;
    }

    @Override
    protected int getResourceID() {
        return R.layout.fragment_in_app_diamond;
    }

    @Override
    protected void init() {
        // The base init must run first so that the billing manager exists before any button can
        // request a purchase.
        super.init();
        createButton();
    }

    public static CInAppDiamondFragment create(IInAppDiamondFragmentDelegate a_pInAppDiamondFragmentDelegate) {
        CInAppDiamondFragment a_pInAppDiamondFragment = new CInAppDiamondFragment();
        a_pInAppDiamondFragment.setInAppDiamondFragmentDelegate(a_pInAppDiamondFragmentDelegate);
        return a_pInAppDiamondFragment;
    }

    private void createButton() {
        for (int nButtonId : IN_APP_BUTTON_ID_LIST) {
            findViewById(nButtonId).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View a_pView) {
        if (a_pView.getId() == R.id.in_app_buy_dia_01_layout) {
            // The type index follows the button order: button 01 maps to 0 and button 06 maps to
            // 5.
            requestBuyType(0);
        } else if (a_pView.getId() == R.id.in_app_buy_dia_02_layout) {
            requestBuyType(1);
        } else if (a_pView.getId() == R.id.in_app_buy_dia_03_layout) {
            requestBuyType(2);
        } else if (a_pView.getId() == R.id.in_app_buy_dia_04_layout) {
            requestBuyType(3);
        } else if (a_pView.getId() == R.id.in_app_buy_dia_05_layout) {
            requestBuyType(4);
        } else if (a_pView.getId() == R.id.in_app_buy_dia_06_layout) {
            requestBuyType(5);
        } else if (a_pView.getId() == R.id.in_app_free_diamond_layout) {
            // The free-diamond button depends on the cam_rewards boolean resource, which is
            // checked on every click.
            if (getResources().getBoolean(R.bool.cam_rewards)) {
                CRewardActivity.start(getContext());
            } else {
                Toast.makeText(getContext(), getString(R.string.qt_have_wait), Toast.LENGTH_SHORT).show();
            }
        }
    }


    /***********************************************************************************************
     * IInAppBillingManager Delegate
     *
     **********************************************************************************************/
    @Override
    public void didFinishInAppResult(String a_pPoint) {
        CResultLog.Log("TEST", "a_pPoint : " + a_pPoint);
        if (getInAppDiamondFragmentDelegate() != null) {
            // The result arrives as a string and is parsed with Integer.valueOf, which throws
            // NumberFormatException on non-numeric text.
            getInAppDiamondFragmentDelegate().didFinishInAppDiamondBuyResult(Integer.valueOf(a_pPoint));
        }
    }

    @Override
    public void didFinishInAppError(int a_nErrorCode) {
        // The delegate is told first, and the error notice is then shown whether or not a delegate
        // is set.
        if (getInAppDiamondFragmentDelegate() != null) {
            getInAppDiamondFragmentDelegate().didFinishInAppDiamondBuyError();
        }

        CNoticePopup.start(getContext(), getString(R.string.qt_error_inapp_item));
    }
}
