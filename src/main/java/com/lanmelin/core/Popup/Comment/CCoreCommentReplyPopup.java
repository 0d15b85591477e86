/*
 * Base for the reply popup; it sends the reply request and relays the outcome.
 * requestCommentReplyWrite passes the request to CCommentReplyWriteConnect. The new comment's ID,
 * family ID and order ID, or an error code, come back through the delegate methods to the abstract
 * hooks.
 */
package com.lanmelin.core.Popup.Comment;

import android.graphics.Bitmap;

import com.lanmelin.core.HttpConnect.Comment.CCommentReplyWriteConnect;
import com.lanmelin.core.HttpConnect.Comment.ICommentReplyWriteDelegate;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.tool.Custom.Popup.CCustomPopup;

import java.util.HashMap;

public abstract class CCoreCommentReplyPopup extends CCustomPopup implements ICommentReplyWriteDelegate {
    protected void requestCommentReplyWrite(
            String sTempAppType, String sComment,
            String sOriginalImageFileName, String sThumbnailImageFileName,
            Bitmap pOriginalBitmap, Bitmap pThumbnailBitmap
    ){
        // The reply goes to the parent's family_id and carries the parent's comment_type. The
        // author key and location come from the stored member profile, with latitude and longitude
        // converted by String.valueOf.
        CCommentReplyWriteConnect.create(getApplicationContext(), this).requestCommentReplyWrite(
                getAppType(), getTempAppType(), getTempID(), getCommentInfo().get("family_id"),
                CMemberFileStory.create().getMemberKey(), sComment, getCommentInfo().get("comment_type"),
                String.valueOf(CMemberFileStory.create().getLatitude()), String.valueOf(CMemberFileStory.create().getLongitude()),
                sOriginalImageFileName, sThumbnailImageFileName, pOriginalBitmap, pThumbnailBitmap
        );
    }

    @Override
    public void didFinishCommentReplyWriteResult(String sCommentID, String sFamilyID, String sOrderID) {
        resultCommentReplyWriteResult(sCommentID, sFamilyID, sOrderID);
    }

    @Override
    public void didFinishCommentReplyWriteError(int iErrorCode) {
        resultCommentReplyWriteError(iErrorCode);
    }

    protected abstract void resultCommentReplyWriteError(int iErrorCode);
    protected abstract void resultCommentReplyWriteResult(String sCommentID, String sFamilyID, String sOrderID);

    protected abstract HashMap<String, String> getCommentInfo();
    protected abstract String getTempAppType();
    protected abstract String getTempID();
}
