/*
 * Callbacks delivering the block list as strings, or an int error value.
 */
package com.lanmelin.core.HttpConnect.Member;

import java.util.List;

public interface IMemberUserBlockAllListDelegate {
    public void didFinishUserBlockListResult(List<String> aBlockList);
    public void didFinishUserBlockListError(int aErrorType);

}
