/*
 * Gift deal callbacks, each carrying the item id: a diamond result, a not-point error, or a
 * general error.
 */
package com.lanmelin.core.HttpConnect.Cam;

public interface ICamGiftDealConnectDelegate {
    void didFinishGiftDealDiamondResult(String id, int diamond);
    void didFinishGiftDealNotPointError(String id, int error);
    void didFinishGiftDealError(String id, int error);
}
