/*
 * Callback that receives the login result map once account creation finishes.
 */
package com.lanmelin.core.Activity.UserEdit.UserLogin;

import java.util.Map;

public interface IUserLoginActivityDelegate {
	void didFinishUserLoginInfoResult(Map<String, String> mapResult);
}
