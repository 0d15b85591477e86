/*
 * Callbacks for the point-change popup: cancel, confirmed mode, or insufficient diamonds.
 */
package com.lanmelin.core.Popup.BuyPointConfirm;

public interface IBuyPointConfirmPopupDelegate 
{
	void didTouchPointChangeCancel();
	
	void didTouchPointChangeConfirm( int key_nMode );
	
	void didTouchPointChangeNotPoint();
}
