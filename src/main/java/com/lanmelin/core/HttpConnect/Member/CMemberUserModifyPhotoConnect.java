/*
 * Sends a user's profile-photo change to the server under the "photo_modify" connect type and
 * reports the outcome to a delegate. requestUserModifyPhoto asks CServerFileManager for two file
 * names derived from the member key and stores them with a "user/" prefix. It then adds the text
 * fields and both bitmaps and starts the connection. On success, didFinishResult hands the stored
 * names to the delegate, not anything read from the response, while transport failures arrive
 * through didFinishError.
 */
package com.lanmelin.core.HttpConnect.Member;

import android.content.Context;
import android.graphics.Bitmap;

import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.tool.HttpConnect.CHttpConnect;
import com.lanmelin.tool.HttpConnect.CServerFileManager;
import com.lanmelin.tool.Ulit.JSON.CJSONData;

public class CMemberUserModifyPhotoConnect extends CCoreMemberConnectManager {

    /**
     * Build instances through this factory, because it sets the context and the delegate, and the
     * delegate setter is private.
     */
    public static CMemberUserModifyPhotoConnect create(Context pContext, IMemberUserModifyPhotoDelegate pMadDelegate) {
        CMemberUserModifyPhotoConnect pConnect = new CMemberUserModifyPhotoConnect();
        pConnect.setContext(pContext);
        pConnect.setMemberUserModifyPhotoDelegate(pMadDelegate);

        return pConnect;
    }

//Override Method
    //HttpConnect
    @Override
    protected void didFinishResult(String sResult) {

        // With no delegate, the response is dropped without being parsed.
        if (getMemberUserModifyPhotoDelegate() != null) {

            CJSONData pJM = CJSONData.create(sResult);
            if (pJM.isBoolean("RESULT")) {
                getMemberUserModifyPhotoDelegate().didFinishUserModifyPhotoResult(getOriginalImageURL(), getThumbnailImageURL());
            } else {
                // A false RESULT reports code 0 here; no server code is read from the response.
                getMemberUserModifyPhotoDelegate().didFinishUserModifyPhotoError(0);
            }

        }

    }

    @Override
    protected void didFinishError(CHttpConnect.E_ERROR_TYPE eErrorType) {

        if (getMemberUserModifyPhotoDelegate() != null) {
            // The error type's hashCode becomes the int code the delegate receives.
            getMemberUserModifyPhotoDelegate().didFinishUserModifyPhotoError(eErrorType.hashCode());
        }

    }

//Override Get
    //CoreConnectManager
    @Override
    protected String getConnectType() {
        return "photo_modify";
    }

//Get
    private IMemberUserModifyPhotoDelegate getMemberUserModifyPhotoDelegate() {
        return m_pMemberUserModifyPhotoDelegate;
    }

    /**
     * Both URL getters return null if requestUserModifyPhoto has not run on this instance.
     */
    private String getOriginalImageURL() {
        return m_pOriginalImageURL;
    }

    private String getThumbnailImageURL() {
        return m_pThumbnailImageURL;
    }

//Set
    private void setOriginalImageURL(String sOriginalImageURL) {
        // Example: a generated name "a.jpg" is stored as "user/a.jpg", and that prefixed value is
        // both the upload file name and the URL reported on success.
        m_pOriginalImageURL = "user/" + sOriginalImageURL;
    }

    private void setThumbnailImageURL(String sThumbnailImageURL) {
        m_pThumbnailImageURL = "user/" + sThumbnailImageURL;
    }

    private void setMemberUserModifyPhotoDelegate(IMemberUserModifyPhotoDelegate pMemberUserModifyPhotoDelegate) {
        m_pMemberUserModifyPhotoDelegate = pMemberUserModifyPhotoDelegate;
    }

//Member Value
    private IMemberUserModifyPhotoDelegate m_pMemberUserModifyPhotoDelegate;
    private String m_pOriginalImageURL;
    private String m_pThumbnailImageURL;

//Public Exe Method
    public void requestUserModifyPhoto(String sAppType, String sUserId, String sUploadO, String sUploadT, Bitmap pO, Bitmap pT) {

        // Index 0 names the original image and index 1 the thumbnail, so the returned array needs
        // at least two entries.
        String pImageFileStr[] = CServerFileManager.getImageFileNames(CMemberFileStory.create().getMemberKey());

        setOriginalImageURL(pImageFileStr[0]);
        setThumbnailImageURL(pImageFileStr[1]);

        addData("app_type"    , sAppType);
        addData("user_id"     , sUserId);
        addData("upload_o"    , sUploadO);
        addData("upload_t"    , sUploadT);

        // These three-argument calls attach each bitmap under the same key as the string field
        // above, using the prefixed file name.
        addData("upload_o", getOriginalImageURL(), pO);
        addData("upload_t", getThumbnailImageURL(), pT);

        // The names must be set before this call, because didFinishResult reads them back when the
        // request finishes.
        requestConnectStart();

    }

}
