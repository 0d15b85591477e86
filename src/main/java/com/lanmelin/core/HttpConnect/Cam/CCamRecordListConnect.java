/*
 * Fetches one page of cam records for a user under connect type "cam_record_list" and hands them
 * to ICamRecordListConnectDelegate. requestCamRecordList sends the app type, the user id, a page
 * number and a page size, then starts the connection. The reply's RESULT flag and its INFO list of
 * string maps are passed straight through. A transport error yields false with a null list, so the
 * delegate must handle a null list.
 */
package com.lanmelin.core.HttpConnect.Cam;

import android.content.Context;

import com.lanmelin.tool.HttpConnect.CHttpConnect;
import com.lanmelin.tool.Ulit.JSON.CJSONData;

public class CCamRecordListConnect extends CCamConnectManager {

    /**
     * Factory that binds the context and the delegate; the delegate setter is private, so this is
     * the only place to supply one.
     */
    public static CCamRecordListConnect create(Context context, ICamRecordListConnectDelegate cbDelegate){
        CCamRecordListConnect camRecordListConnect = new CCamRecordListConnect();
        camRecordListConnect.setContext(context);
        camRecordListConnect.setCamRecordListConnectDelegate(cbDelegate);

        return camRecordListConnect;
    }

    // ---------------------------------------------------------------------------------------------
    // Delegate
    private ICamRecordListConnectDelegate m_pCamRecordListConnectDelegate;

    private ICamRecordListConnectDelegate getCamRecordListConnectDelegate() { return m_pCamRecordListConnectDelegate; }
    private void setCamRecordListConnectDelegate(ICamRecordListConnectDelegate cbDelegate){ m_pCamRecordListConnectDelegate = cbDelegate; }

    // ---------------------------------------------------------------------------------------------
    // Public
    public void requestCamRecordList(String appType, String userId, int page, int pageLimit) {
        setLoadingState(false);
        addData("app_type", appType);
        addData("user_id", userId);
        // page and page_limit are sent as ints and are not range-checked, so zero or negative
        // values reach the server unchanged.
        addData("page", page);
        addData("page_limit", pageLimit);
        requestConnectStart();
    }

    // ---------------------------------------------------------------------------------------------
    // HTTP
    @Override
    protected String getConnectType() {
        return "cam_record_list";
    }

    @Override
    protected void didFinishResult(String result) {
        if(getCamRecordListConnectDelegate() != null){
            CJSONData pJData = CJSONData.create(result);

            // The list is forwarded even when RESULT is false; in that case what it holds depends
            // entirely on the reply's INFO entry.
            getCamRecordListConnectDelegate().didFinishCamRecordList(pJData.isBoolean("RESULT"), pJData.getResultMapStringList("INFO"));
        }
    }

    @Override
    protected void didFinishError(CHttpConnect.E_ERROR_TYPE type) {
        if(getCamRecordListConnectDelegate() != null){
            // A null list here marks a transport failure, as opposed to a server reply.
            getCamRecordListConnectDelegate().didFinishCamRecordList(false, null);
        }
    }
}
