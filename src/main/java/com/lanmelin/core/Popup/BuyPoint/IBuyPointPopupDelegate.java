/*
 * Outcomes reported by the gold popup: diamond purchase, and gold exchange success or failure.
 */
package com.lanmelin.core.Popup.BuyPoint;

public interface IBuyPointPopupDelegate
{
    void    didFinishInAppDiamondBuyResult();
    void    didFinishInAppPointBuyResult();
    void    didFinishInAppPointBuyError();
}
