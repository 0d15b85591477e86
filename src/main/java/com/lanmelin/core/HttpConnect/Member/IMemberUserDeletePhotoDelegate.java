/*
 * Callbacks for a photo delete: plain success, or an int error value.
 */
package com.lanmelin.core.HttpConnect.Member;

public interface IMemberUserDeletePhotoDelegate {
    public void didFinishUserDeletePhotoResult();
    public void didFinishUserDeletePhotoError(int aErrorType);

}
