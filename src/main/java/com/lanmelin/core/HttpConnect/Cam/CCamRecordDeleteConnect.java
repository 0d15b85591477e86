/*
 * Asks the server to delete one cam history entry under connect type "cam_history_delete", using
 * an entry id plus a sender and a receiver user id. The outcome reaches
 * ICamRecordDeleteConnectDelegate as a single boolean. On a reply that boolean is the RESULT flag,
 * and on a transport error it is false, so callers cannot tell a rejected delete from a failed
 * connection.
 */
package com.lanmelin.core.HttpConnect.Cam;

import android.content.Context;

import com.lanmelin.tool.HttpConnect.CHttpConnect;
import com.lanmelin.tool.Ulit.JSON.CJSONData;

public class CCamRecordDeleteConnect extends CCamConnectManager {

    /**
     * Built only through this factory, which binds the context and the delegate before any
     * request.
     */
    public static CCamRecordDeleteConnect create(Context context, ICamRecordDeleteConnectDelegate cbDelegate){
        CCamRecordDeleteConnect connect = new CCamRecordDeleteConnect();
        connect.setContext(context);
        connect.setCamRecordDeleteConnectDelegate(cbDelegate);

        return connect;
    }

    // Delegate ---------------------------------------------------------------------------------------------
    private ICamRecordDeleteConnectDelegate m_pCamRecordDeleteConnectDelegate;

    public ICamRecordDeleteConnectDelegate getCamRecordDeleteConnectDelegate() { return m_pCamRecordDeleteConnectDelegate; }
    private void setCamRecordDeleteConnectDelegate(ICamRecordDeleteConnectDelegate cbDelegate){
        m_pCamRecordDeleteConnectDelegate = cbDelegate;
    }

    // Public ---------------------------------------------------------------------------------------------
    public void requestCamRecordItemDelete(String id, String gift_from_userId, String to_userId){
        // The arguments map in order to cam_id, from_user_id and user_id; mixing up the two user
        // ids changes which history entry the server is asked to remove.
        addData("cam_id", id);
        addData("from_user_id", gift_from_userId);
        addData("user_id", to_userId);

        requestConnectStart();
    }

    // HTTP ---------------------------------------------------------------------------------------------
    @Override
    protected String getConnectType() {
        return "cam_history_delete";
    }

    @Override
    protected void didFinishResult(String result) {
        // The reply is ignored when no delegate is set.
        if(getCamRecordDeleteConnectDelegate() != null) {
            CJSONData pJData =  CJSONData.create(result);
           getCamRecordDeleteConnectDelegate().didFinishCamRecordItemDeleteResult(pJData.isBoolean("RESULT"));

        }
    }

    @Override
    protected void didFinishError(CHttpConnect.E_ERROR_TYPE type) {
        if(getCamRecordDeleteConnectDelegate() != null) {
            // Transport failure is reported exactly like a server-side false result.
            getCamRecordDeleteConnectDelegate().didFinishCamRecordItemDeleteResult(false);
        }
    }
}
