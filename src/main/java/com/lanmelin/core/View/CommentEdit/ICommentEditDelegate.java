/*
 * Callbacks a comment bar uses to report a blocked tap and a send request.
 */
package com.lanmelin.core.View.CommentEdit;

import android.graphics.Bitmap;

public interface ICommentEditDelegate {

    public void didCommentLock();
    public void didCommentTextSender(Bitmap pPhotoImage, String pMessage);

}
