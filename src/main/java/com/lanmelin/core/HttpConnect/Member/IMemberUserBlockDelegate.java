/*
 * Callbacks for a block request: a success flag, or an int error.
 */
package com.lanmelin.core.HttpConnect.Member;

public interface IMemberUserBlockDelegate {
    public void didFinishUserBlockResult(boolean aIsSuccess);
    public void didFinishUserBlockError(int aErrorType);


}
