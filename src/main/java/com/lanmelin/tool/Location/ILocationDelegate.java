/*
 * CLocation reports each fix with its provider, a timeout, or a disabled provider here.
 */
package com.lanmelin.tool.Location;

import android.location.Location;

public interface ILocationDelegate
{
    public void requestLocationResult(Location pLocation, String szLocationName);
    public void requestLocationTimeout();
    public void requestLocationError();
}
