/*
 * Sends a cam_gift_receive request. The caller supplies the sender's app type and id, the other
 * device's type and token, a point string and a use state. The local member's key, nickname,
 * thumbnail, gender, age and device token are read from CMemberFileStory. The point and use state
 * are also kept on the instance so each outcome can echo them: didFinishGiftReceiveResult gets
 * true when the RESULT check passes, and false for a refused reply or a transport failure, each
 * time with the stored use state and point.
 */
package com.lanmelin.core.HttpConnect.Cam;

import android.content.Context;

import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.tool.HttpConnect.CHttpConnect;
import com.lanmelin.tool.Ulit.JSON.CJSONData;

public class CCamGiftReceiveConnect extends CCamConnectManager {


    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    //// variable
    //////////

    private ICamGiftReceiveConnectDelegate  m_pCamGiftReceiveConnectDelegate;

    /**
     * Holds the pUseState passed to the latest requestCamGiftReceive, despite the field's name; it
     * is what getReceiveType hands to the delegate.
     */
    private String                          m_pReceiveType;
    /**
     * The point string of the latest request, echoed back unchanged to the delegate.
     */
    private String                          m_pReceivePoint;


    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    //// creator
    //////////

    public static CCamGiftReceiveConnect create(Context pContext, ICamGiftReceiveConnectDelegate pCamGiftReceiveConnectDelegate){
        CCamGiftReceiveConnect pCM = new CCamGiftReceiveConnect();
        pCM.setContext(pContext);
        pCM.setCamGiftReceiveConnectDelegate(pCamGiftReceiveConnectDelegate);
        return pCM;
    }



    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    //// getter
    /////////////

    private String getReceiveType(){
        return m_pReceiveType;
    }

    private String getReceivePoint(){
        return m_pReceivePoint;
    }

    private ICamGiftReceiveConnectDelegate getCamGiftReceiveConnectDelegate(){
        return m_pCamGiftReceiveConnectDelegate;
    }



    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    //// setter
    /////////////

    private void setReceiveType(String pType) {
        m_pReceiveType = pType;
    }

    private void setReceivePoint(String pPoint) {
        m_pReceivePoint = pPoint;
    }

    private void setCamGiftReceiveConnectDelegate(ICamGiftReceiveConnectDelegate pCamGiftReceiveConnectDelegate) {
        m_pCamGiftReceiveConnectDelegate = pCamGiftReceiveConnectDelegate;
    }



    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    //// request
    //////////

    public void requestCamGiftReceive(String pAppType, String pFromUserId, String pUserDeviceType, String pUserDeviceToken, String pPoint, String pUseState) {
        // These are stored before the request starts so the callbacks can report them. A second
        // request on the same instance overwrites them, and a reply to the first would then carry
        // the second's values.
        setReceiveType(pUseState);
        setReceivePoint(pPoint);

        addData("app_type", pAppType);
        addData("from_user_id", pFromUserId);
        // user_id comes from the stored member record, not an argument. CMemberFileStory.create()
        // is called afresh for each of these fields.
        addData("user_id", CMemberFileStory.create().getMemberKey());
        addData("nick_name", CMemberFileStory.create().getUserNickName());
        addData("upload_t", CMemberFileStory.create().getThumbnailImageUrl());
        addData("gender", CMemberFileStory.create().getUserGender());
        addData("age", CMemberFileStory.create().getUserAge());
        addData("user_device_type", pUserDeviceType);
        addData("user_device_token", pUserDeviceToken);
        // device_type is the literal "Android", while user_device_type and user_device_token are
        // the caller's values.
        addData("device_type", "Android");
        addData("device_token", CMemberFileStory.create().getDeviceToken());
        addData("point", pPoint);
        addData("use_state", pUseState);
        requestConnectStart();
    }


    /////////////////////////////////////////////////////////////////////////////////////////////////////////
    //// override
    ////////////

    @Override
    protected String getConnectType() {
        return "cam_gift_receive";
    }

    @Override
    protected void didFinishResult(String pResult) {
        if(getCamGiftReceiveConnectDelegate() == null) return;

        CJSONData pJSONData = CJSONData.create(pResult);

        // Both branches pass the same stored pair; only the flag tracks the RESULT check.
        if(pJSONData.isBoolean("RESULT")){
            getCamGiftReceiveConnectDelegate().didFinishGiftReceiveResult(true, getReceiveType(), getReceivePoint());
        }else{
            getCamGiftReceiveConnectDelegate().didFinishGiftReceiveResult(false, getReceiveType(), getReceivePoint());
        }
    }

    @Override
    protected void didFinishError(CHttpConnect.E_ERROR_TYPE eErrorType) {
        if(getCamGiftReceiveConnectDelegate() == null) return;

        // A transport failure reports false with the same stored values as a refused reply.
        getCamGiftReceiveConnectDelegate().didFinishGiftReceiveResult(false, getReceiveType(), getReceivePoint());
    }




}
