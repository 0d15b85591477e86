// Stand-in for Google's in-app billing v3 sample purchase (util.Purchase), read from the store's purchase JSON.
package util;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase
{
    private final String m_sOriginalJson;
    private final String m_sSignature;
    private final String m_sSku;
    private final String m_sOrderId;
    private final String m_sDeveloperPayload;

    public Purchase(String sJsonPurchaseInfo, String sSignature) throws JSONException
    {
        JSONObject pJson = new JSONObject(sJsonPurchaseInfo);
        m_sOriginalJson = sJsonPurchaseInfo;
        m_sSignature = sSignature;
        m_sSku = pJson.getString("productId");
        m_sOrderId = pJson.optString("orderId");
        m_sDeveloperPayload = pJson.optString("developerPayload");
    }

    String getSku() { return m_sSku; }

    public String getOrderId() { return m_sOrderId; }

    public String getDeveloperPayload() { return m_sDeveloperPayload; }

    public String getOriginalJson() { return m_sOriginalJson; }

    public String getSignature() { return m_sSignature; }
}
