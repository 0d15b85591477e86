/*
 * Callback interface notified after a profile photo or text change succeeds.
 */
package com.lanmelin.core.Popup.UserModifySimple;

public interface IUserModifySimplePopupDelegate {
	void didFinishProfileModifyResult();
}
