/*
 * Uploads a member photo as an original bitmap and a thumbnail bitmap, then reports the stored
 * file names to a delegate. requestUserAddPhoto first gets two generated names from
 * CServerFileManager using the stored member key and prefixes each with "user/". It then attaches
 * both bitmaps under upload_o and upload_t and starts the "photo_add" connection. The two name
 * fields are state shared between request and response: didFinishResult reads them back to report
 * the paths. Starting a second request on the same object before the first returns replaces them.
 */
package com.lanmelin.core.HttpConnect.Member;

import android.content.Context;
import android.graphics.Bitmap;

import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.tool.HttpConnect.CHttpConnect;
import com.lanmelin.tool.HttpConnect.CServerFileManager;
import com.lanmelin.tool.Ulit.JSON.CJSONData;

public class CMemberUserAddPhotoConnect extends CCoreMemberConnectManager {
    /**
     * Receives the photo result or error; when it is null, the response is ignored.
     */
    private IMemberUserAddPhotoDelegate m_pMemberUserAddPhotoDelegate;

    /**
     * Both names hold the "user/" prefix already applied; requestUserAddPhoto sets them and
     * didFinishResult reads them again.
     */
    private String m_pOriginalImageFileName;
    private String m_pThumbnailImageFileName;

    // ========================================================================
    public static CMemberUserAddPhotoConnect create(Context pContext, IMemberUserAddPhotoDelegate pUserAddPhotoDelegate){
        CMemberUserAddPhotoConnect pMemberUserAddPhotoConnect = new CMemberUserAddPhotoConnect();
        pMemberUserAddPhotoConnect.setContext(pContext);
        pMemberUserAddPhotoConnect.setMemberUserAddPhotoDelegate(pUserAddPhotoDelegate);
        return pMemberUserAddPhotoConnect;
    }

    // ========================================================================
    // Get - Set
    // ========================================================================
    private String getOriginalImageFileName(){
        return m_pOriginalImageFileName;
    }
    private String getThumbnailImageFileName(){
        return m_pThumbnailImageFileName;
    }

    private IMemberUserAddPhotoDelegate getMemberUserAddPhotoDelegate(){
        return m_pMemberUserAddPhotoDelegate;
    }


    private void setOriginalImageFileName(String sOriginalImageFileName){
        // The prefix is added here, so a generated name "abc.jpg" is stored as "user/abc.jpg", and
        // that prefixed form is both uploaded and reported.
        m_pOriginalImageFileName = "user/"+sOriginalImageFileName;
    }
    private void setThumbnailImageFileName(String sThumbnailImageFileName){
        m_pThumbnailImageFileName = "user/"+sThumbnailImageFileName;
    }

    private void setMemberUserAddPhotoDelegate(IMemberUserAddPhotoDelegate pUserAddPhotoDelegate){
        m_pMemberUserAddPhotoDelegate = pUserAddPhotoDelegate;
    }

    @Override
    protected String getConnectType() {
        return "photo_add";
    }

    // ========================================================================
    // 회원 사진 추가
    // ========================================================================
    public void  requestUserAddPhoto(String sAPPType, String sUserId, Bitmap pOriginalBitmap, Bitmap pThumbnailBitmap){
        //--[파일 네임 추출]----------------------------------------------------------------------------
        String[] pImagesFileName = CServerFileManager.getImageFileNames(CMemberFileStory.create().getMemberKey());
        // Index 0 becomes the original and index 1 the thumbnail, so the array must hold at least
        // two names.
        setOriginalImageFileName(pImagesFileName[0]);
        setThumbnailImageFileName(pImagesFileName[1]);

        //--[데이터 파라메터 추가]----------------------------------------------------------------------------
        addData("app_type", sAPPType);
        addData("user_id", sUserId);

        // Each bitmap is passed together with its prefixed file name, using a three-argument
        // overload of addData instead of the plain key/value form.
        addData("upload_o", getOriginalImageFileName(), pOriginalBitmap);
        addData("upload_t", getThumbnailImageFileName(), pThumbnailBitmap);
        requestConnectStart();
    }


    // ========================================================================
    // Result Message Recive
    // ========================================================================
    @Override
    protected void didFinishResult(String pResult) {
        if(getMemberUserAddPhotoDelegate() != null){
            CJSONData pRecive = CJSONData.create(pResult);
            if(pRecive.isBoolean("RESULT")){
                // title is read as a boolean and passed first, followed by the two prefixed names
                // kept from the request rather than names taken from the response.
                boolean sTitle = pRecive.isBoolean("title");
                getMemberUserAddPhotoDelegate().didFinishUserAddPhotoResult(sTitle, getOriginalImageFileName(),getThumbnailImageFileName());
            }else{
                // A false RESULT forwards the server's CODE.
                int sCode = pRecive.getInt("CODE");
                getMemberUserAddPhotoDelegate().didFinishUserAddPhotoError(sCode);
            }
        }
    }

    // ========================================================================
    // Error Message Recive
    // ========================================================================
    @Override
    protected void didFinishError(CHttpConnect.E_ERROR_TYPE pType) {
        if(getMemberUserAddPhotoDelegate() != null){
            // The code is the enum constant's hashCode, and it uses the same error callback as
            // server CODE values.
            int sType = pType.hashCode();
            getMemberUserAddPhotoDelegate().didFinishUserAddPhotoError(sType);
        }
    }
}
