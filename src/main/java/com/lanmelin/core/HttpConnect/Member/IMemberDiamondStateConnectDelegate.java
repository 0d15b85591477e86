/*
 * Callbacks delivering two diamond integers on success, or an int error value.
 */
package com.lanmelin.core.HttpConnect.Member;

public interface IMemberDiamondStateConnectDelegate {

    public void didFinishUserDiamondResult(int aDiamond, int aDiamond2);
    public void didFinishUserDiamondError(int aErrorType);

}
