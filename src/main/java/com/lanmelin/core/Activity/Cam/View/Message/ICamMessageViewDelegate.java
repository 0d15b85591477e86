/*
 * Callbacks CCamMessageView sends for filter taps, like taps and long presses, keyboard visibility
 * and sent chat text.
 */
package com.lanmelin.core.Activity.Cam.View.Message;

public interface ICamMessageViewDelegate {
	
	void didTouchFilterEvent();
	void didTouchMultiEvent();
	void didTouchSingleEvent(int nPoint);
	void onSoftKeyPadEvent(boolean bShow);
	void resultChatMessage( String strMessage );

}
