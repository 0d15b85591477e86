/*
 * Callback for the gift overlay's fade-out ending.
 */
package com.lanmelin.core.Activity.Cam.View.GiftEvent;

public interface IGiftEventViewDelegate {
	void didGiftEventOpen(boolean isOpen);
}
