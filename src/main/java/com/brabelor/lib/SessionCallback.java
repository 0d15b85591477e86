/*
 * Callback that receives a Context together with an untyped result object.
 */
package com.brabelor.lib;

import android.content.Context;

public interface SessionCallback {
	public void onResult(Context ctx, Object result);
}
