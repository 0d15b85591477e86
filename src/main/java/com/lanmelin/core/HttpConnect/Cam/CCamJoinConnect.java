/*
 * Sends a cam_join request describing the user (gender, country, group, position) and the match
 * sought (search gender, country, group). It also sends a token-refresh flag and fixed device_type
 * and temp values. When the RESULT check passes, SEARCH_GENDER, CODE, app_type, user_id and
 * HISTORY from the reply go to didFinishCamConnectResult. A refused reply passes CODE, and a
 * transport failure passes the error type's hashCode, to didFinishCamConnectError.
 */
package com.lanmelin.core.HttpConnect.Cam;

import android.content.Context;
import android.util.Log;

import com.lanmelin.tool.HttpConnect.CHttpConnect;
import com.lanmelin.tool.Ulit.JSON.CJSONData;
import com.lanmelin.tool.Ulit.Result.CResultText;

public class CCamJoinConnect extends CCamConnectManager {


    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    //// variable
    //////////

    private ICamJoinConnectDelegate m_pCamJoinConnectDelegate;



    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    //// creator
    //////////

    public static CCamJoinConnect create(Context pContext, ICamJoinConnectDelegate pCamJoinConnectDelegate){
        CCamJoinConnect pCM = new CCamJoinConnect();
        pCM.setContext(pContext);
        pCM.setCamJoinConnectDelegate(pCamJoinConnectDelegate);
        return pCM;
    }



    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    //// getter
    /////////////

    private ICamJoinConnectDelegate getCamJoinConnectDelegate(){
        return m_pCamJoinConnectDelegate;
    }



    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    //// setter
    /////////////

    private void setCamJoinConnectDelegate(ICamJoinConnectDelegate pCamJoinConnectDelegate) {
        m_pCamJoinConnectDelegate = pCamJoinConnectDelegate;
    }



    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    //// request
    //////////

    // an empty search gender is sent as "2"
    public void requestCamJoin(String pAppType, String pUserId, String pGender, String pCountry, String pGroup, float pLatitude, float pLongitude, String pSearchGender, String pSearchCountry, String pSearchGroup, boolean isToken) {
        setLoadingState(false);

        addData("app_type", pAppType);
        addData("user_id", pUserId);
        addData("gender", pGender);
        addData("country", pCountry);
        addData("group", pGroup);
        // Latitude and longitude are added as floats, and reflash_token as a boolean, not as
        // strings.
        addData("latitude", pLatitude);
        addData("longitude", pLongitude);
        // Only search_gender gets a fallback; a blank search country or group is sent as given.
        addData("search_gender", CResultText.checkBlankChangeData( pSearchGender, "2"));
        addData("search_country", pSearchCountry);
        addData("search_group", pSearchGroup);
        addData("reflash_token", isToken);
        // device_type is "3" here, while the gift receive request sends "Android" under the same
        // key.
        addData("device_type", "3");
        addData("temp", "2");
        requestConnectStart();
    }



    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    //// override
    ////////////

    @Override
    protected String getConnectType() {
        return "cam_join";
    }

    @Override
    protected void didFinishResult(String pResult) {
        if(getCamJoinConnectDelegate() == null) return;

        CJSONData pJSONData = CJSONData.create(pResult);

        // When a delegate is set, every reply is logged in full at info level under the tag TEST,
        // before the RESULT check.
        Log.i("TEST", "pJSONData : " + pJSONData.objectToString());

        if(pJSONData.isBoolean("RESULT")){

            boolean     isSearchGender = pJSONData.isBoolean("SEARCH_GENDER");
            // CODE is forwarded on success as well as on refusal, so the delegate receives it in
            // both callbacks.
            int         iCode = pJSONData.getInt("CODE");
            String      strAppType = pJSONData.getString("app_type");
            String      strUserId = pJSONData.getString("user_id");
            // HISTORY is forwarded as an unparsed string.
            String      strHistory = pJSONData.getString("HISTORY");

            getCamJoinConnectDelegate().didFinishCamConnectResult(isSearchGender, iCode, strAppType, strUserId, strHistory);


        }else{
            getCamJoinConnectDelegate().didFinishCamConnectError(pJSONData.getInt("CODE"));
        }
    }

    @Override
    protected void didFinishError(CHttpConnect.E_ERROR_TYPE eErrorType) {
        if(getCamJoinConnectDelegate() == null) return;

        // Transport failures share the refusal callback, with eErrorType.hashCode() in place of a
        // server CODE.
        getCamJoinConnectDelegate().didFinishCamConnectError(eErrorType.hashCode());
    }




}
