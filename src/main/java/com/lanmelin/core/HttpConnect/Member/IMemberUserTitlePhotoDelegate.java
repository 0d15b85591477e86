/*
 * Callbacks for a title photo change: plain success, or an int error.
 */
package com.lanmelin.core.HttpConnect.Member;

public interface IMemberUserTitlePhotoDelegate {
    public void didFinishUserTitlePhotoResult();
    public void didFinishUserTitlePhotoError(int aErrorType);

}
