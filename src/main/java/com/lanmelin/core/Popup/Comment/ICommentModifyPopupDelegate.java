/*
 * Callback through which the comment-edit popup returns the saved comment or an error code.
 */
package com.lanmelin.core.Popup.Comment;

public interface ICommentModifyPopupDelegate {
    void didFinishCommentModifyResult(
            int iIndex, String sComment,
            String sOriginalURL, String sThumbnailURL
    );

    void didFinishCommentModifyError(int iErrorCode);
}
