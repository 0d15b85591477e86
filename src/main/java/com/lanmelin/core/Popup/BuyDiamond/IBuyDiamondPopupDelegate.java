/*
 * Purchase outcome callbacks from the diamond popup, sent just before it closes.
 */
package com.lanmelin.core.Popup.BuyDiamond;

public interface IBuyDiamondPopupDelegate
{
	void didFinishInAppResult();
	void didFinishInAppError();
}
