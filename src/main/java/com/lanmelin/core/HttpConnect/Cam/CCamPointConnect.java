/*
 * Sends a "cam_point" request that carries the app type and user id of both parties, a type and an
 * amount, then passes the parsed reply to an ICamPointConnectDelegate. Instances come from create,
 * which stores the context and the delegate before any request is made. requestCamUsePoint adds
 * six fields and starts the connection. The result override reads RESULT and type from the JSON
 * reply, and the error override sends a transport error to the same string error callback.
 */
package com.lanmelin.core.HttpConnect.Cam;

import android.content.Context;

import com.lanmelin.tool.HttpConnect.CHttpConnect;
import com.lanmelin.tool.Ulit.JSON.CJSONData;

public class CCamPointConnect extends CCamConnectManager {

    /**
     * Only way to attach a delegate, because its setter is private, so it must be supplied here or
     * results are never reported.
     */
    public static CCamPointConnect create(Context context, ICamPointConnectDelegate cbDelegate){
        CCamPointConnect camConnectPoint = new CCamPointConnect();
        camConnectPoint.setContext(context);
        camConnectPoint.setCamPointConnectDelegate(cbDelegate);

        return camConnectPoint;
    }

    // ---------------------------------------------------------------------------------------------
    // Delegate
    private ICamPointConnectDelegate m_pCamPointConnectDelegate;

    private ICamPointConnectDelegate getCamPointConnectDelegate() { return m_pCamPointConnectDelegate; }
    private void setCamPointConnectDelegate(ICamPointConnectDelegate cbDelegate){
        m_pCamPointConnectDelegate = cbDelegate;
    }

    // ---------------------------------------------------------------------------------------------
    // Public
    public void requestCamUsePoint(String appType, String userId, String gift_from_appType, String gift_from_userId, String type, String point){
        // Every value is sent as a string, including point; null values and numeric format are not
        // checked here.
        addData("app_type", appType);
        addData("user_id", userId);
        addData("from_app_type", gift_from_appType);
        addData("from_user_id", gift_from_userId);
        addData("type", type);
        addData("point", point);
        requestConnectStart();
    }

    // ---------------------------------------------------------------------------------------------
    // HTTP
    @Override
    protected String getConnectType() {
        return "cam_point";
    }

    @Override
    protected void didFinishResult(String result) {
        // With no delegate the reply is never parsed, so any result is dropped silently.
        if(getCamPointConnectDelegate()!= null){
            CJSONData pJData = CJSONData.create(result);
            if (pJData.isBoolean("RESULT")) {
                String type = pJData.getString("type");
                // Only "deducted" and "increase" produce a callback, each carrying the reply's
                // point value; any other type value ends with no callback at all.
                switch (type) {
                    case "deducted":
                        getCamPointConnectDelegate().didFinishDeductedPoint(pJData.getInt("point"));
                        break;
                    case "increase":
                        getCamPointConnectDelegate().didFinishIncreasePoint(pJData.getInt("point"));
                        break;
                    default:
                        break;
                }
            } else {
                // On a false RESULT the server's own type string becomes the error, so the
                // delegate may receive either this or an enum name from the transport path.
                getCamPointConnectDelegate().didFinishCamPointError(pJData.getString("type"));
            }
        }
    }

    @Override
    protected void didFinishError(CHttpConnect.E_ERROR_TYPE type) {
        if(getCamPointConnectDelegate()!= null){
            // The enum constant's name is passed, so transport errors and server errors share one
            // string callback.
            getCamPointConnectDelegate().didFinishCamPointError(type.name());
        }
    }
}
