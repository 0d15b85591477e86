/*
 * Receives the item type when a purchase popup's confirm is tapped.
 */
package com.lanmelin.core.Popup.ChoiceBuy;

public interface IChoiceBuyPopupDelegate
{
	void didTouchBuyEvent( CChoiceBuyPopup.E_BUY_ITEM_TYPE key_eBuyType );
}
