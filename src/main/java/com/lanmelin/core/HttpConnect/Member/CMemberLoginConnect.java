/*
 * Logs a member in and reports user info, an error code or a block to a delegate. requestLogin
 * queues the login credentials, location and device details, and adds the stored member key as
 * user_id. It then starts the request through the member base with connect type login. On a reply,
 * a true RESULT passes the INFO map. Otherwise the CODE field decides between a plain error and a
 * block.
 */
package com.lanmelin.core.HttpConnect.Member;

import android.content.Context;
import android.os.Build;

import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.tool.HttpConnect.CHttpConnect;
import com.lanmelin.tool.Ulit.Device.CDeviceInfo;
import com.lanmelin.tool.Ulit.JSON.CJSONData;

/**
 * 멤버 로그인 연결
 */
public class CMemberLoginConnect extends CCoreMemberConnectManager {

    /**
     * Set only by create. A null delegate makes every reply and failure go unreported.
     */
    private IMemberLoginDelegate m_pMemberLoginDelegate;
    private IMemberLoginDelegate getMemberLoginDelegate() {
        return m_pMemberLoginDelegate;
    }
    private void setMemberLoginDelegate(IMemberLoginDelegate pMemberLoginDelegate) {
        m_pMemberLoginDelegate = pMemberLoginDelegate;
    }

    public static CMemberLoginConnect create(Context pContext, IMemberLoginDelegate pMemberLoginDelegate) {

        CMemberLoginConnect pConnectManager;
        pConnectManager = new CMemberLoginConnect();
        pConnectManager.setContext(pContext);
        pConnectManager.setMemberLoginDelegate(pMemberLoginDelegate);

        return pConnectManager;
    }

    @Override
    protected String getConnectType() {
        return "login";
    }

    /**
     * 로그인 정보 요청
     * @param strAppType    앱 타입
     * @param strLoginID    로그인 ID
     * @param strLoginType  로그인 타입
     * @param strRegID      디바이스 토큰
     * @param strLoginToken 로그인 토큰
     * @param strCountry    접속 국가
     * @param fLatitude     위도
     * @param fLongitude    경도
     */
    public void requestLogin(String strAppType, String strLoginID, String strLoginType, String strRegID, String strLoginToken, String strCountry, float fLatitude, float fLongitude) {

        addData("app_type", strAppType);
        // user_id comes from the stored member key, not from a parameter. strLoginID is sent
        // separately as login_id.
        addData("user_id", CMemberFileStory.create().getMemberKey());
        addData("login_id", strLoginID);
        addData("login_type", strLoginType);
        addData("login_token", strLoginToken);
        addData("device_name", Build.MODEL);
        // The device id is read through the context set in create, so call requestLogin only on an
        // instance built with create.
        addData("device_id", CDeviceInfo.getDeviceUniqueID(getContext()));
        addData("device_type", "Android");
        addData("device_token", strRegID);
        addData("country", strCountry);
        addData("latitude", fLatitude);
        addData("longitude", fLongitude);

        requestConnectStart();
    }

    /**
     * 블럭 체크 값
     */
    final static private int LOGIN_ERROR_BLOCK = -5;

    @Override
    protected void didFinishResult(String strResult) {

        if (getMemberLoginDelegate() != null) {

            CJSONData pJSONData = CJSONData.create(strResult);
            if (pJSONData.isBoolean("RESULT")) {
                getMemberLoginDelegate().didFinishLoginInfo(pJSONData.getResultStringMap("INFO"));
            } else {

                // For example, CODE -5 calls didFinishLoginBlock with the block_date string, while
                // CODE -3 calls didFinishLoginError(-3).
                if (pJSONData.getInt("CODE") != LOGIN_ERROR_BLOCK) {
                    getMemberLoginDelegate().didFinishLoginError(pJSONData.getInt("CODE"));
                } else {
                    getMemberLoginDelegate().didFinishLoginBlock(pJSONData.getString("block_date"));
                }
            }
        }
    }

    @Override
    protected void didFinishError(CHttpConnect.E_ERROR_TYPE eErrorType) {

        if (getMemberLoginDelegate() != null) {
            // Transport failures reuse didFinishLoginError with the enum's hashCode, so the
            // delegate gets them in the same callback as server CODE values.
            getMemberLoginDelegate().didFinishLoginError(eErrorType.hashCode());
        }
    }
}
