// Stand-in for Google's in-app billing v3 sample helper (util.IabHelper): answers unpaid.
package util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

// Nothing is paid unless a test's own call (setTestPurchase) set the purchase that the next purchase flow
// of its sku returns.
public class IabHelper
{
    public interface OnIabSetupFinishedListener
    {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener
    {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnConsumeFinishedListener
    {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public interface OnIabPurchaseFinishedListener
    {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    private static final int RESPONSE_OK = 0;
    private static final int RESPONSE_ITEM_NOT_OWNED = 8;
    private static final int RESPONSE_USER_CANCELLED = -1005;

    // purchases set by a test for the next purchase flow of their sku, and purchases owned and not yet consumed
    private static final Map<String, Purchase> PENDING = new HashMap<>();
    private static final Map<String, Purchase> OWNED = new HashMap<>();

    private boolean m_bAsyncInProgress;

    public IabHelper(Context pContext, String sBase64PublicKey) {}

    // Only a test calls this; null clears every pending and owned purchase.
    public static synchronized void setTestPurchase(Purchase pPurchase)
    {
        if (pPurchase == null) { PENDING.clear(); OWNED.clear(); return; }
        PENDING.put(pPurchase.getSku(), pPurchase);
    }

    public void startSetup(OnIabSetupFinishedListener pListener)
    {
        pListener.onIabSetupFinished(new IabResult(RESPONSE_OK, "Setup successful."));
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener pListener)
    {
        flagStartAsync();
        Inventory pInventory;
        synchronized (IabHelper.class) { pInventory = new Inventory(new HashMap<>(OWNED)); }
        flagEndAsync();
        pListener.onQueryInventoryFinished(new IabResult(RESPONSE_OK, "Inventory refresh successful."), pInventory);
    }

    public void launchPurchaseFlow(Activity pActivity, String sSku, int nRequestCode, OnIabPurchaseFinishedListener pListener, String sPayload)
    {
        flagStartAsync();
        Purchase pPurchase;
        synchronized (IabHelper.class)
        {
            pPurchase = PENDING.remove(sSku);
            if (pPurchase != null) OWNED.put(sSku, pPurchase);
        }
        flagEndAsync();
        if (pPurchase == null) pListener.onIabPurchaseFinished(new IabResult(RESPONSE_USER_CANCELLED, "User cancelled."), null);
        else pListener.onIabPurchaseFinished(new IabResult(RESPONSE_OK, "Success"), pPurchase);
    }

    public void consumeAsync(Purchase pPurchase, OnConsumeFinishedListener pListener)
    {
        flagStartAsync();
        boolean bOwned;
        synchronized (IabHelper.class) { bOwned = OWNED.remove(pPurchase.getSku()) != null; }
        flagEndAsync();
        if (bOwned) pListener.onConsumeFinished(pPurchase, new IabResult(RESPONSE_OK, "Successful consume of sku " + pPurchase.getSku()));
        else pListener.onConsumeFinished(pPurchase, new IabResult(RESPONSE_ITEM_NOT_OWNED, "Item not owned"));
    }

    // The purchase flow answers without an activity, so no result is ours.
    public boolean handleActivityResult(int nRequestCode, int nResultCode, Intent pData) { return false; }

    private void flagStartAsync()
    {
        if (m_bAsyncInProgress) throw new IllegalStateException("Another async operation is in progress.");
        m_bAsyncInProgress = true;
    }

    public void flagEndAsync() { m_bAsyncInProgress = false; }
}
