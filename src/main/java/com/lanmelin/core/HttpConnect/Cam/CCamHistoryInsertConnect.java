/*
 * Takes a JSON string holding two objects, insertData and insertData2. It flattens their fields
 * into request fields suffixed _1 and _2, then sends a cam_history_insert request. The second
 * object contributes only user id, opponent id and date; the search gender comes from the first
 * alone. Both completion methods have empty bodies, so neither the reply nor a transport error
 * reaches the caller.
 */
package com.lanmelin.core.HttpConnect.Cam;

import android.content.Context;

import com.lanmelin.tool.HttpConnect.CHttpConnect;
import com.lanmelin.tool.Ulit.JSON.CJSONData;

import org.json.JSONException;
import org.json.JSONObject;

public class CCamHistoryInsertConnect extends CCamConnectManager {


    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    //// variable
    //////////

    private ICamHistoryInsertConnectDelegate m_pCamHistoryInsertConnectDelegate;



    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    //// creator
    //////////

    public static CCamHistoryInsertConnect create(Context pContext, ICamHistoryInsertConnectDelegate pCamHistoryInsertConnectDelegate) {
        CCamHistoryInsertConnect pCM = new CCamHistoryInsertConnect();
        pCM.setContext(pContext);
        pCM.setCamHistoryInsertConnectDelegate(pCamHistoryInsertConnectDelegate);
        return pCM;
    }



    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    //// getter
    /////////////

    private ICamHistoryInsertConnectDelegate getCamHistoryInsertConnectDelegate(){
        return m_pCamHistoryInsertConnectDelegate;
    }



    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    //// setter
    /////////////

    private void setCamHistoryInsertConnectDelegate(ICamHistoryInsertConnectDelegate pCamHistoryInsertConnectDelegate) {
        m_pCamHistoryInsertConnectDelegate = pCamHistoryInsertConnectDelegate;
    }



    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    //// request
    //////////

    public void requestCamHistoryInsert(String pHistoryData) {
        setLoadingState(false);

        CJSONData pJSONData = CJSONData.create(pHistoryData);

        pJSONData.getJSONObject("insertData");
        pJSONData.getJSONObject("insertData2");

        // If the string is not valid JSON or a key is missing, the JSONException stops the
        // remaining addData calls. requestConnectStart still runs with whatever fields were added
        // before the throw.
        try {
            JSONObject data = new JSONObject(pHistoryData);
            addData("ch_user_id_1", data.getJSONObject("insertData").getString("ch_user_id"));
            // The input key is ch_user_opponent_id, but the outgoing key is spelled
            // ch_user_oppent_id_N. Both must stay exactly as written.
            addData("ch_user_oppent_id_1", data.getJSONObject("insertData").getString("ch_user_opponent_id"));
            addData("ch_date_1", data.getJSONObject("insertData").getString("ch_date"));
            addData("ch_search_gender_1", data.getJSONObject("insertData").getString("ch_search_gender"));

            // For example, insertData with ch_user_id "a" and insertData2 with ch_user_id "b" send
            // ch_user_id_1=a and ch_user_id_2=b.
            addData("ch_user_id_2", data.getJSONObject("insertData2").getString("ch_user_id"));
            addData("ch_user_oppent_id_2", data.getJSONObject("insertData2").getString("ch_user_opponent_id"));
            addData("ch_date_2", data.getJSONObject("insertData2").getString("ch_date"));
        } catch (JSONException e) {
        }

        // This call sits outside the try, so it runs whether or not parsing succeeded.
        requestConnectStart();
    }


    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    //// override
    ////////////

    @Override
    protected String getConnectType() {
        return "cam_history_insert";
    }

    @Override
    protected void didFinishResult(String pResult) {

    }

    @Override
    protected void didFinishError(CHttpConnect.E_ERROR_TYPE eErrorType) {

    }


}
