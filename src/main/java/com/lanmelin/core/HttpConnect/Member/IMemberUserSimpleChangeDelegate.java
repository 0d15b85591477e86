/*
 * Callbacks echoing the changed type, its value and a diamond integer, or an error.
 */
package com.lanmelin.core.HttpConnect.Member;

public interface IMemberUserSimpleChangeDelegate {

    public void didFinishUserSimpleChangeResult(String aType, String aValue, int dimond);
    public void didFinishUserSimpleChangeError(int aErrorType);


}
