/*
 * Registers a new member account. requestUserCreate adds the caller's profile fields, coordinates
 * and device token. It then adds device_type "Android", a device id from CDeviceInfo and
 * Build.MODEL, includes recommender only when it is not blank, and starts the "create" connection.
 * A true RESULT passes the INFO object as a string map to didFinishUserCreateResult. A false
 * RESULT passes CODE to didFinishUserCreateError. A connection error passes the error type's
 * hashCode to that same error callback.
 */
package com.lanmelin.core.HttpConnect.Member;

import android.content.Context;
import android.os.Build;

import com.lanmelin.tool.HttpConnect.CHttpConnect;
import com.lanmelin.tool.Ulit.Device.CDeviceInfo;
import com.lanmelin.tool.Ulit.JSON.CJSONData;
import com.lanmelin.tool.Ulit.Result.CResultText;

import java.util.Map;

public class CMemberUserCreateConnect extends CCoreMemberConnectManager {
    /**
     * Receives the created account info or an error; when it is null, the response is ignored.
     */
    private IMemberUserCreateDelegate m_pMemberUserCreateDelegate;

    // ========================================================================
    public static CMemberUserCreateConnect create(Context pContext, IMemberUserCreateDelegate pMemberUserCreateDelegate){
        CMemberUserCreateConnect pMemberUserCreateConnect = new CMemberUserCreateConnect();
        pMemberUserCreateConnect.setContext(pContext);
        pMemberUserCreateConnect.setMemberUserCreateDelegate(pMemberUserCreateDelegate);
        return pMemberUserCreateConnect;
    }


    // ========================================================================
    // Get - Set
    // ========================================================================
    private IMemberUserCreateDelegate getMemberUserCreateDelegate(){
        return m_pMemberUserCreateDelegate;
    }
    private void setMemberUserCreateDelegate(IMemberUserCreateDelegate pMemberUserCreateDelegate){
        m_pMemberUserCreateDelegate = pMemberUserCreateDelegate;
    }

    @Override
    protected String getConnectType() {
        return "create";
    }


    // ========================================================================
    // 회원 생성 요청
    // ========================================================================
    public void  requestUserCreate(String sAPPType, String sLoginId, String sLoginType,
                                   String sNickName,  String sGender, String sAge, String sMessage,
                                   String sRecommender,
                                   String sDeviceToken, float sLatitude, float sLongitude){
        //--[서브]-----------------------------------------------------
        addData("app_type", sAPPType);
        addData("login_id", sLoginId);
        addData("login_type", sLoginType);
        addData("nick_name", sNickName);
        addData("gender", sGender);
        addData("age", sAge);
        addData("message", sMessage);
        // Latitude and longitude are sent as floats, using the float overload of addData.
        addData("latitude", sLatitude);
        addData("longitude", sLongitude);
        //--[디바이스 정보]---------------------------------------------
        addData("device_token", sDeviceToken);
        // This value is fixed and does not depend on any caller input.
        addData("device_type", "Android");
        // The device id comes from the Context stored by create, so setContext must have run
        // before this request.
        addData("device_id", CDeviceInfo.getDeviceUniqueID(getContext()));
        addData("device_name", Build.MODEL);
        //--[추천인]-----------------------------------------------------
        if(CResultText.checkBlank(sRecommender) == false) {
            addData("recommender",  sRecommender);
        }
        //--[SEND]------------------------------------------------------
        requestConnectStart();
    }

    // ========================================================================
    // Result Message Recive
    // ========================================================================
    @Override
    protected void didFinishResult(String pResult) {
        if(getMemberUserCreateDelegate() != null){
            CJSONData pRecive = CJSONData.create(pResult);
            if(pRecive.isBoolean("RESULT")){
                // INFO is read as a single map; for example {"INFO":{"user_id":"7"}} yields a map
                // with one entry.
                Map<String,String> sInfo = pRecive.getResultStringMap("INFO");
                getMemberUserCreateDelegate().didFinishUserCreateResult(sInfo);
            }else{
                // A false RESULT forwards the server's CODE to the error callback.
                int sCode = pRecive.getInt("CODE");
                getMemberUserCreateDelegate().didFinishUserCreateError(sCode);
            }
        }
    }

    // ========================================================================
    // Error Message Recive
    // ========================================================================
    @Override
    protected void didFinishError(CHttpConnect.E_ERROR_TYPE pType) {
        if(getMemberUserCreateDelegate() != null){
            // The code is the enum constant's hashCode, and it shares the error callback with
            // server CODE values.
            getMemberUserCreateDelegate().didFinishUserCreateError(pType.hashCode());
        }
    }



}
