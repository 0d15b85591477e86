/*
 * Sends a user's image with connect type user_gender_check and reports a yes-or-no outcome to a
 * delegate. create fixes the context and the delegate. requestMemberAttacking queues the app type
 * and user and attaches the bitmap under upload_o when one is given. It then starts the request
 * through the member base. Success and failure both end in the single didFinishAttackingResult
 * callback, so the delegate gets no error code.
 */
package com.lanmelin.core.HttpConnect.Member;

import android.content.Context;
import android.graphics.Bitmap;

import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.tool.HttpConnect.CHttpConnect;
import com.lanmelin.tool.HttpConnect.CServerFileManager;
import com.lanmelin.tool.Ulit.JSON.CJSONData;

/**
 * 멤버 젠더 체커
 */
public class CMemberAttackingConnect extends CCoreMemberConnectManager {
    /**
     * Set only by create. When it is null, replies and failures are ignored.
     */
    private IMemberAttackingDelegate m_pMemberAttackingDelegate;
    private IMemberAttackingDelegate getMemberAttackingDelegate() {
        return m_pMemberAttackingDelegate;
    }
    private void setMemberAttackingDelegate(IMemberAttackingDelegate pMemberAttackingDelegate) {
        m_pMemberAttackingDelegate = pMemberAttackingDelegate;
    }

    public static CMemberAttackingConnect create(Context pContext, IMemberAttackingDelegate pMemberAttackingDelegate) {

        CMemberAttackingConnect pConnectManager;
        pConnectManager = new CMemberAttackingConnect();
        pConnectManager.setContext(pContext);
        pConnectManager.setMemberAttackingDelegate(pMemberAttackingDelegate);

        return pConnectManager;
    }

    @Override
    protected String getConnectType() {
        return "user_gender_check";
    }

    /**
     * 멤버 젠더 체커
     * @param strAppType    앱 타입
     * @param strUserID     유저 아이디
     * @param pOriginalImg  원본 이미지
     */
    public void requestMemberAttacking(String strAppType, String strUserID, Bitmap pOriginalImg) {

        addData("app_type", strAppType);
        addData("user_id", strUserID);
        if (pOriginalImg != null) {
            // The upload file name is built from the stored member key, not from strUserID. With a
            // null bitmap, no upload field is sent and the request carries only the app type and
            // user.
            addData("upload_o", CServerFileManager.getImageFileName(CMemberFileStory.create().getMemberKey()), pOriginalImg);
        }

        requestConnectStart();
    }

    @Override
    protected void didFinishResult(String strResult) {

        if (getMemberAttackingDelegate() != null) {
            CJSONData pJSONData = CJSONData.create(strResult);
            // The RESULT flag is passed straight through, so a false reply and a network failure
            // look the same to the delegate.
            getMemberAttackingDelegate().didFinishAttackingResult(pJSONData.isBoolean("RESULT"));
        }
    }

    @Override
    protected void didFinishError(CHttpConnect.E_ERROR_TYPE eErrorType) {

        if (getMemberAttackingDelegate() != null) {
            // Transport errors carry no code here and are reported as false.
            getMemberAttackingDelegate().didFinishAttackingResult(false);
        }
    }
}
