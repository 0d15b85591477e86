/*
 * Consumes clicks with no effect; the store argument is ignored.
 */
package com.renmevio.sdk.store;

import android.view.View;

final class StoreButtonNoOpListener implements View.OnClickListener {
	StoreButtonNoOpListener( NAStore store ){}
	@Override
	public final void onClick( View v ) {
		// no op
	}
}
