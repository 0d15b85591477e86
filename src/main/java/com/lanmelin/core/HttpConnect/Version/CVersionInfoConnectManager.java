/*
 * Asks the server for version information through the CHttpConnectManager base class and reports
 * it to an IVersionInfoConnectDelegate. create stores the Context and the delegate.
 * requestVersionInfo calls setLoadingState(false), queues the app type, the current version and a
 * fixed device type, then starts the request. On a true RESULT, three strings from the reply go to
 * didFinishVersionInfoResult; otherwise didFinishVersionInfoError gets a code. A null delegate
 * silences both paths.
 */
package com.lanmelin.core.HttpConnect.Version;

import android.content.Context;

import com.lanmelin.tool.HttpConnect.CHttpConnect;
import com.lanmelin.tool.HttpConnect.CHttpConnectManager;
import com.lanmelin.tool.Ulit.JSON.CJSONData;

public class CVersionInfoConnectManager extends CHttpConnectManager {
    private IVersionInfoConnectDelegate m_pVersionInfoConnectDelegate;
    //--------------------------------------------------------------
    // Create (생성자)
    //--------------------------------------------------------------
    public static CVersionInfoConnectManager create(Context context, IVersionInfoConnectDelegate versionInfoConnectDelegate) {
        // The delegate is assigned before the instance is returned, so the reply hooks can use it.
        CVersionInfoConnectManager versionInfoConnectManager = new CVersionInfoConnectManager();
        versionInfoConnectManager.setContext(context);
        versionInfoConnectManager.setVersionInfoConnectDelegate(versionInfoConnectDelegate);
        return versionInfoConnectManager;
    }
    //--------------------------------------------------------------
    // Getter
    //--------------------------------------------------------------
    private IVersionInfoConnectDelegate getVersionInfoConnectDelegate() {
        return m_pVersionInfoConnectDelegate;
    }
    //--------------------------------------------------------------
    // Setter
    //--------------------------------------------------------------
    private void setVersionInfoConnectDelegate(IVersionInfoConnectDelegate versionInfoConnectDelegate) {
        m_pVersionInfoConnectDelegate = versionInfoConnectDelegate;
    }

    //--------------------------------------------------------------
    // Request
    //--------------------------------------------------------------
    public void requestVersionInfo(String strAppType, String strNowVersion) {
        // setLoadingState(false) runs before the fields are queued; no other manager here calls
        // it.
        setLoadingState(false);
        addData("connect_type", "version_info");
        addData("app_type", strAppType);
        addData("version", strNowVersion);
        // device_type is always sent as Android, whatever the arguments.
        addData("device_type", "Android");
        requestConnectStart();
    }

    //--------------------------------------------------------------
    // Override
    //--------------------------------------------------------------
    @Override
    protected void didFinishResult(String result) {
        if (getVersionInfoConnectDelegate() == null) {
            return;
        }
        CJSONData pJsonData = CJSONData.create(result);
        if (pJsonData.isBoolean("RESULT")) {
            // version_number, market_url and INDEX are read as strings, with INDEX passed on as
            // the versionState argument.
            getVersionInfoConnectDelegate().didFinishVersionInfoResult(pJsonData.getString("version_number"), pJsonData.getString("market_url"), pJsonData.getString("INDEX"));
        }else{
            // A reply whose RESULT is not true is reported with code 0.
            getVersionInfoConnectDelegate().didFinishVersionInfoError(0);
        }
    }

    @Override
    protected void didFinishError(CHttpConnect.E_ERROR_TYPE errorType) {
        if(getVersionInfoConnectDelegate() == null) {
            return;
        }
        // Transport failures forward the error enum's hashCode() as the int code.
        getVersionInfoConnectDelegate().didFinishVersionInfoError(errorType.hashCode());
    }

    @Override
    protected String getPathURL() {
        return "Version";
    }
}
