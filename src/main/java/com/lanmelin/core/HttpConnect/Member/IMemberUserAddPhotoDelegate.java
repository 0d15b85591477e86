package com.lanmelin.core.HttpConnect.Member;

/**
 * Photo add callbacks: success flag with URL and photo ID, or error.
 */
public interface IMemberUserAddPhotoDelegate {
    public void didFinishUserAddPhotoResult(boolean aIsSuccess, String aUrl, String aPhotoID);
    public void didFinishUserAddPhotoError(int aErrorType);


}
