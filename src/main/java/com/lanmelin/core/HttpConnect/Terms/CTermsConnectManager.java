/*
 * Fetches terms text through the CHttpConnectManager base class and passes it to an
 * ITermsConnectDelegate. requestTermsText stores its key argument, then queues the fields and
 * starts the request. Both hooks call the same single delegate method and echo the stored key back
 * to it. Because the key lives in one field, a newer request overwrites it before an older reply
 * can read it.
 */
package com.lanmelin.core.HttpConnect.Terms;

import android.content.Context;

import com.lanmelin.tool.HttpConnect.CHttpConnect;
import com.lanmelin.tool.HttpConnect.CHttpConnectManager;
import com.lanmelin.tool.Ulit.JSON.CJSONData;

public class CTermsConnectManager extends CHttpConnectManager{
    /**
     * String codes that callers can pass as the key argument of requestTermsText, which sends it
     * as the type field.
     */
    public static final String SERVICE_TYPE         = "1";
    public static final String PRIVATE_TYPE         = "2";
    public static final String LOCATION_TYPE        = "3";

    private ITermsConnectDelegate m_pTermsConnectDelegate;
    /**
     * Holds the key of the latest request so the result hooks can report which terms the text
     * belongs to.
     */
    private String                m_pTermsType;

    //--------------------------------------------------------------
    // Create (생성자)
    //--------------------------------------------------------------
    public static CTermsConnectManager create(Context context, ITermsConnectDelegate termsConnectDelegate) {
        CTermsConnectManager kblConnectManager = new CTermsConnectManager();
        kblConnectManager.setContext(context);
        kblConnectManager.setTermsConnectDelegate(termsConnectDelegate);

        return kblConnectManager;
    }
    //--------------------------------------------------------------
    // Getter
    //--------------------------------------------------------------
    private String getTermsType() {
        return m_pTermsType;
    }

    private ITermsConnectDelegate getTermsConnectDelegate() {
        return m_pTermsConnectDelegate;
    }
    //--------------------------------------------------------------
    // Setter
    //--------------------------------------------------------------
    private void setTermsType(String termsType) {
        this.m_pTermsType = termsType;
    }

    private void setTermsConnectDelegate(ITermsConnectDelegate termsConnectDelegate) {
        this.m_pTermsConnectDelegate = termsConnectDelegate;
    }

    //--------------------------------------------------------------
    // Request
    //--------------------------------------------------------------
    public void requestTermsText(String appType, String termsType, String key) {
        // The key is stored before the request starts because both hooks read it back when the
        // reply arrives.
        setTermsType(key);
        addData("connect_type", "text");
        addData("app_type", appType);
        // The termsType argument is sent as the country field, while key fills type.
        addData("country", termsType);
        addData("type", key);
        requestConnectStart();
    }

    @Override
    protected void didFinishResult(String result) {
        if ( getTermsConnectDelegate() == null ) {
            return;
        }

        CJSONData pJsonData = CJSONData.create(result);
        // Success and failure share one callback here. The RESULT flag, the INFO string and the
        // stored key are passed together, so the receiver must check the flag itself.
        getTermsConnectDelegate().didFinishTermsTextResult(pJsonData.isBoolean("RESULT"), pJsonData.getString("INFO"), getTermsType());
    }

    @Override
    protected void didFinishError(CHttpConnect.E_ERROR_TYPE errorType) {
        // 실패
        if (getTermsConnectDelegate() != null) {
            // A transport error reports false with null text and the stored key; errorType is not
            // passed on.
            getTermsConnectDelegate().didFinishTermsTextResult(false, null, getTermsType());
        }
    }

    @Override
    protected String getPathURL() {
        return "Terms";
    }

}
