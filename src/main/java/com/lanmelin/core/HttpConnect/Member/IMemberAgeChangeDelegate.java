/*
 * Callbacks for an age change: plain success, or an int error value.
 */
package com.lanmelin.core.HttpConnect.Member;

public interface IMemberAgeChangeDelegate {
    public void didFinishUserAgeChangeResult();
    public void didFinishUserAgeChangeError(int aErrorType);

}
