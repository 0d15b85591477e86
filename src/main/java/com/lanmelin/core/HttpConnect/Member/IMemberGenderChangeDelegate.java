/*
 * Callbacks for a gender change: plain success, or an int error value.
 */
package com.lanmelin.core.HttpConnect.Member;

public interface IMemberGenderChangeDelegate {
    public void didFinishUserGenderChangeResult();
    public void didFinishUserGenderChangeError(int aErrorType);
}
