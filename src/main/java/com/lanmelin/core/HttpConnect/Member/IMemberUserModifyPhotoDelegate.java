/*
 * Photo modify callbacks: the new URL and photo ID, or an int error.
 */
package com.lanmelin.core.HttpConnect.Member;

public interface IMemberUserModifyPhotoDelegate {
    public void didFinishUserModifyPhotoResult(String aUrl, String aPhotoID);
    public void didFinishUserModifyPhotoError(int aErrorType);


}
