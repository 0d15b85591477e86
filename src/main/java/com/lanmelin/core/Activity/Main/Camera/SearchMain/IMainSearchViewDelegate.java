/*
 * Single callback through which the search view passes on clicks it does not handle itself.
 */
package com.lanmelin.core.Activity.Main.Camera.SearchMain;

import android.view.View;

public interface IMainSearchViewDelegate {
    void onClickView(View pView);
}
