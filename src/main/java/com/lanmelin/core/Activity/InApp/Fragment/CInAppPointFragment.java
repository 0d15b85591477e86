/*
 * Gold exchange tab. Two buy buttons open a confirmation popup with fixed values. When the popup
 * confirms, the item value it reports is sent through requestUserPointChange, and the reply is
 * relayed to the host as new totals, a not-enough-diamonds case, or a general error. Two further
 * buttons open the withdrawal screen and, when cam_rewards is on, an external store keyed by an
 * encrypted member id.
 */
package com.lanmelin.core.Activity.InApp.Fragment;

import android.view.View;
import android.widget.Toast;

import com.lanmelin.core.Activity.InAppWithdraw.CInAppWithdrawActivity;
import com.lanmelin.core.Popup.PointChange.CPointChangePopup;
import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.tool.Ulit.Encrypt.CSecurity;
import com.lanmelin.tool.Ulit.Result.CResultLog;
import com.renmevio.sdk.store.NAStore;

public class CInAppPointFragment extends CCoreInAppPointFragment implements View.OnClickListener, CPointChangePopup.IPointChangePopupDelegate {
    /**
     * This field is set only by create and may be null, in which case request results are dropped.
     */
    private IInAppPointFragmentDelegate m_pInAppPointFragmentDelegate;

    /**
     * Every id must exist in fragment_in_app_point, because createButton attaches the listener to
     * each lookup result without a check.
     */
    private static final int[] IN_APP_BUTTON_ID_LIST = {
            R.id.in_app_buy_point_01_layout,
            R.id.in_app_buy_point_02_layout,
            R.id.in_app_gold_refunds_button,
            R.id.in_app_gold_gift_button
    };

    public interface IInAppPointFragmentDelegate {
        void didFinishInAppPointBuyResult(int a_nPoint, int a_nDiamond);
        void didFinishInAppNotDiamond();
        void didFinishInAppPointBuyError();
    }

    private IInAppPointFragmentDelegate getInAppPointFragmentDelegate() {
        return m_pInAppPointFragmentDelegate;
    }

    private void setInAppPointFragmentDelegate(IInAppPointFragmentDelegate a_pInAppPointFragmentDelegate) {
        this.m_pInAppPointFragmentDelegate = a_pInAppPointFragmentDelegate;
    }

    @Override
    protected int getResourceID() {
        return R.layout.fragment_in_app_point;
    }

    @Override
    protected void init() {
        createButton();
    }

    public static CInAppPointFragment create(IInAppPointFragmentDelegate a_pInAppPointFragmentDelegate) {
        CInAppPointFragment a_pInAppPointFragment = new CInAppPointFragment();
        a_pInAppPointFragment.setInAppPointFragmentDelegate(a_pInAppPointFragmentDelegate);
        return a_pInAppPointFragment;
    }

    private void createButton() {
        for (int nButtonId : IN_APP_BUTTON_ID_LIST) {
            findViewById(nButtonId).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View a_pView) {
        if (a_pView.getId() == R.id.in_app_buy_point_01_layout) {
            // This fragment only passes these values on; the request sends whatever item value the
            // popup returns through its confirm callback.
            CPointChangePopup.start(getContext(), 5000, 4000, 1, this);
        } else if (a_pView.getId() == R.id.in_app_buy_point_02_layout) {
            CPointChangePopup.start(getContext(), 10000, 9000, 2, this);
        } else if (a_pView.getId() == R.id.in_app_gold_refunds_button) {
            CInAppWithdrawActivity.start(getContext());
        } else {
            // remaining button: gold gift store
            if (getResources().getBoolean(R.bool.cam_rewards)) {
                // The id is the app type and member key joined by an underscore, encrypted by
                // CSecurity before the store receives it. The store is also given the locally
                // stored point total.
                String a_pEncryptId = CSecurity.encrypt(getAppType() + "_" + CMemberFileStory.create().getMemberKey(), "REPLACE_WITH_KEY");
                NAStore.open(getActivity(), a_pEncryptId, CMemberFileStory.create().getUserPoint(), new NAStore.NAStoreListener() {
                    // Both store callbacks only write a log line; neither updates the member store
                    // or the host's header.
                    @Override
                    public void OnClose() {
                        CResultLog.Log("TEST", "NAS STORE OnClose()");
                    }

                    @Override
                    public void OnPointReload() {
                        CResultLog.Log("TEST", "NAS STORE OnPointReload()");
                    }
                });
            } else {
                Toast.makeText(getContext(), getString(R.string.qt_have_wait), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /***********************************************************************************************
     * CCoreInAppPointFragment Delegate
     *
     **********************************************************************************************/
    @Override
    public void didFinishPointChangeResult(int a_nPoint, int a_nDiamond) {
        // The point and diamond totals are forwarded unchanged, and the host stores them.
        if (getInAppPointFragmentDelegate() != null) {
            getInAppPointFragmentDelegate().didFinishInAppPointBuyResult(a_nPoint, a_nDiamond);
        }
    }

    @Override
    public void didFinishPointChangeError(int a_nResult) {
        if (getInAppPointFragmentDelegate() != null) {
            // -1 : not enough diamonds
            if (a_nResult == -1) {
                getInAppPointFragmentDelegate().didFinishInAppNotDiamond();
            } else {
                getInAppPointFragmentDelegate().didFinishInAppPointBuyError();
            }
        }
    }

    @Override
    public void didTouchPointChangeConfirm(int a_nBuyItem) {
        // The popup's item value is sent as the point amount of the change request, and the reply
        // arrives in didFinishPointChangeResult or didFinishPointChangeError.
        requestUserPointChange(a_nBuyItem);
    }

    @Override
    public void didTouchPointChangeCancel() {

    }

}
