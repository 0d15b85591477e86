/*
 * Sends a report about another user, with optional text and image, under the "user_report" connect
 * type. Either requestUserReport overload adds the reporter, the reported user and the report
 * details, plus an "upload_o" image only when a bitmap is given, then starts the connection.
 * didFinishResult treats a true RESULT, or a false RESULT with CODE -1, as success. Any other
 * outcome reaches the delegate as an error.
 */
package com.lanmelin.core.HttpConnect.Member;

import android.content.Context;
import android.graphics.Bitmap;

import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.tool.HttpConnect.CHttpConnect;
import com.lanmelin.tool.HttpConnect.CServerFileManager;
import com.lanmelin.tool.Ulit.JSON.CJSONData;

public class CMemberUserReportConnect extends CCoreMemberConnectManager {

    public static CMemberUserReportConnect create(Context pContext, IMemberUserReportDelegate pMadDelegate) {
        CMemberUserReportConnect pConnect = new CMemberUserReportConnect();
        pConnect.setContext(pContext);
        pConnect.setMemberUserReportDelegate(pMadDelegate);

        return pConnect;
    }

//Override Method
    //HttpConnect
    @Override
    protected void didFinishResult(String sResult) {

        // The reply is parsed only when a delegate exists.
        if (getMemberUserReportDelegate() != null) {

            CJSONData pJM = CJSONData.create(sResult);
            if (pJM.isBoolean("RESULT")) {
                getMemberUserReportDelegate().didFinishMemberReportResult();
            } else {
                // CODE is read only on the false-RESULT path.
                int nCode = pJM.getInt("CODE");
                // code -1 is also reported as success
                if (nCode == -1) {
                    getMemberUserReportDelegate().didFinishMemberReportResult();
                } else {
                    // Every CODE other than -1 is reported as 0, so callers cannot tell those
                    // server codes apart.
                    getMemberUserReportDelegate().didFinishMemberReportError(0);
                }
            }

        }

    }

    @Override
    protected void didFinishError(CHttpConnect.E_ERROR_TYPE eErrorType) {

        if (getMemberUserReportDelegate() != null) {
            // The error type's hashCode is passed as the code.
            getMemberUserReportDelegate().didFinishMemberReportError(eErrorType.hashCode());
        }

    }

//Override Get
    //CoreConnectManager
    @Override
    protected String getConnectType() {
        return "user_report";
    }

//Get
    private IMemberUserReportDelegate getMemberUserReportDelegate() {
        return m_pMemberUserReportDelegate;
    }

//Set
    private void setMemberUserReportDelegate(IMemberUserReportDelegate pMemberUserReportDelegate) {
        m_pMemberUserReportDelegate = pMemberUserReportDelegate;
    }

//Member Value
    private IMemberUserReportDelegate m_pMemberUserReportDelegate;

//Public Exe Method
    public void requestUserReport(String sAppType, String sUserId, String sReportAppType, String sReportUserId, String sIndex, String sTempId, String sType, String sContent) {
        // The eight-argument form passes a null image, which skips the upload field.
        requestUserReport(sAppType, sUserId, sReportAppType, sReportUserId, sIndex, sTempId, sType, sContent, null);
    }

    public void requestUserReport(String sAppType, String sUserId, String sReportAppType, String sReportUserId, String sIndex, String sTempId, String sType, String sContent, Bitmap pO) {

        addData("app_type", sAppType);
        addData("user_id", sUserId);
        addData("report_app_type", sReportAppType);
        addData("report_user_id", sReportUserId);
        addData("index", sIndex);
        addData("temp_id", sTempId);
        addData("type", sType);
        addData("content", sContent);

        // Only a non-null bitmap adds "upload_o". Its file name is a single name from
        // CServerFileManager.getImageFileName keyed by the member key, sent without a "user/"
        // prefix.
        if (pO != null) {

            CMemberFileStory pFileStory = CMemberFileStory.create();
            String sImageFileURL = CServerFileManager.getImageFileName(pFileStory.getMemberKey());

            addData("upload_o", sImageFileURL, pO);
        }

        requestConnectStart();

    }

}
