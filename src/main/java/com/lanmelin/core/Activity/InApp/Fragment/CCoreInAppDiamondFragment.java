/*
 * Wraps a billing manager around a fragment. init creates the manager with the hosting activity
 * and this fragment as its delegate, purchase requests and activity results are passed to it, and
 * onDestroy releases it. Until init has run the field is null, so any requests or results that
 * arrive before then are dropped silently.
 */
package com.lanmelin.core.Activity.InApp.Fragment;

import android.content.Intent;

import com.lanmelin.core.InAppRequest.CInAppBillingManager;
import com.lanmelin.core.InAppRequest.IInAppBillingManager;
import com.lanmelin.tool.Custom.Fragment.CCustomFragment;

public abstract class CCoreInAppDiamondFragment extends CCustomFragment implements IInAppBillingManager {
    private CInAppBillingManager m_pInAppBillingManager;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result reaches the superclass only when the billing helper reports that it did not
        // handle it.
        if (getInAppBillingManager() != null && !getInAppBillingManager().getHelper().handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void init() {
        setInAppBillingManager(CInAppBillingManager.create(getAppType(), getActivity(), this));
    }

    private CInAppBillingManager getInAppBillingManager() {
        return m_pInAppBillingManager;
    }

    private void setInAppBillingManager(CInAppBillingManager a_pInAppBillingManager) {
        this.m_pInAppBillingManager = a_pInAppBillingManager;
    }

    public void requestBuyType(int a_nType) {
        if (getInAppBillingManager() != null) {
            getInAppBillingManager().requestBuyItem(a_nType);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getInAppBillingManager() != null) {
            getInAppBillingManager().release();
        }
    }
}
