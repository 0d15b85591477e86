/*
 * Base for the comment-edit popup; it owns the photo crop step and the modify request.
 * requestPhotoActivity opens the crop activity with this popup as its delegate, and the returned
 * bitmap flows to resultCommentImage. requestCommentModify sends the change through
 * CCommentModifyConnect, whose success or error callbacks flow to the matching abstract hooks.
 */
package com.lanmelin.core.Popup.Comment;

import android.graphics.Bitmap;

import com.lanmelin.core.HttpConnect.Comment.CCommentModifyConnect;
import com.lanmelin.core.HttpConnect.Comment.ICommentModifyDelegate;
import com.lanmelin.core.UCrop.CUCropActivity;
import com.lanmelin.tool.Custom.Popup.CCustomPopup;

import java.util.HashMap;

public abstract class CCoreCommentModifyPopup extends CCustomPopup implements CUCropActivity.IUCropDelegate, ICommentModifyDelegate {
    protected void requestPhotoActivity(){
        CUCropActivity.start(getApplicationContext(), this);
    }

    protected void requestCommentModify(
            String sComment, String sType,
            String sOriginalURLFromServer, String sThumbnailURLFromServer,
            String sOriginalURLFromClient, String sThumbnailURLFromClient,
            Bitmap pOriginalBitmap, Bitmap pThumbnailBitmap){
        // Adds the app type and the comment_id from getCommentInfo. The server-side paths are the
        // stored ones; the client-side paths are the ones to use after the change.
        CCommentModifyConnect.create(getApplicationContext(), this).requestCommentModify(
                getAppType(), getCommentInfo().get("comment_id"),
                sComment, sType, sOriginalURLFromServer,
                sThumbnailURLFromServer, sOriginalURLFromClient,
                sThumbnailURLFromClient, pOriginalBitmap, pThumbnailBitmap
        );
    }

    @Override
    public void didFinishRequestBitmap(Bitmap pBitmap) {
        resultCommentImage(pBitmap);
    }

    @Override
    public void didFinishCommentModifyResult() {
        resultCommentModifyResult();
    }

    @Override
    public void didFinishCommentModifyError(int iErrorCode) {
        resultCommentModifyError(iErrorCode);
    }

    protected abstract void resultCommentModifyError(int iErrorCode);
    protected abstract void resultCommentModifyResult();
    protected abstract void resultCommentImage(Bitmap pBitmap);

    protected abstract HashMap<String, String> getCommentInfo();
}
