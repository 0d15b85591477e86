/*
 * Tints the icon of each menu item with one colour and skips items that have no icon.
 */
package kr.mibemex.offerwall_sdk.util;

import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.ColorInt;
import androidx.core.graphics.drawable.DrawableCompat;

public class MenuTinter {

    public static void tintMenuIcons(Menu menu, @ColorInt int color) {
        for(int index = 0, size = menu.size(); index < size; index++) {
            MenuItem item = menu.getItem(index);

            Drawable drawable = item.getIcon();
            if(drawable != null) {
                // mutate() gives this drawable its own state, so the tint doesn't spread to other
                // drawables loaded from the same resource.
                Drawable wrapped = drawable.mutate();
                DrawableCompat.setTint(wrapped, color);
                item.setIcon(wrapped);
            }
        }
    }
}
