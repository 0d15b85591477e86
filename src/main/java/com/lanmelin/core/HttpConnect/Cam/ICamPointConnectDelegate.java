/*
 * Used by CCamPointConnect: a deducted or increased point value, passed as diamond, or a string
 * error type.
 */
package com.lanmelin.core.HttpConnect.Cam;

public interface ICamPointConnectDelegate {
    void didFinishDeductedPoint(int diamond);
    void didFinishIncreasePoint(int diamond);
    void didFinishCamPointError(String type);
}
