/*
 * Wraps LocationManager to collect location updates for one delegate, with an optional timeout.
 * registerLocationUpdates schedules the timeout, checks permissions and subscribes this object to
 * the GPS and network providers. Each fix goes to the delegate with its provider name, and a
 * disabled provider is reported as an error. When the timeout fires it unsubscribes and reports a
 * timeout only if no fix arrived. Instances come from create, which sets the context and delegate
 * before any other call.
 */
package com.lanmelin.tool.Location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;

import androidx.core.app.ActivityCompat;

public class CLocation implements LocationListener
{
    private Context m_pContext = null;
    private ILocationDelegate m_pLocationDelegate = null;
    private LocationManager m_pLocationManager = null;

    /**
     * Set true on the first fix and never reset, so after an instance has had one fix its later
     * timeouts report nothing.
     */
    private boolean m_bLocationState = false;

    public static CLocation create(Context pContext, ILocationDelegate pLocationDelegate)
    {
        CLocation pIntance = new CLocation();
        pIntance.setContext(pContext);
        pIntance.setLocationDelegate(pLocationDelegate);

        return pIntance;
    }

    private void setLocationState(boolean bLocationState)
    {
        m_bLocationState = bLocationState;
    }

    private void setContext(Context pContext)
    {
        m_pContext = pContext;
    }

    private void setLocationDelegate(ILocationDelegate pLocationDelegate)
    {
        m_pLocationDelegate = pLocationDelegate;
    }

    private Context getContext()
    {
        return m_pContext;
    }

    private ILocationDelegate getLocationDelegate()
    {
        return m_pLocationDelegate;
    }

    private LocationManager getLocationManager()
    {
        if (m_pLocationManager == null)
        {
            m_pLocationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        }
        return m_pLocationManager;
    }

    private boolean isLocationState()
    {
        return m_bLocationState;
    }

    public static boolean isLocationEnabled(Context pContext)
    {
        LocationManager pLocationManager = (LocationManager) pContext.getSystemService(Context.LOCATION_SERVICE);
        boolean bGPSState = pLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean bNetworkState = pLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

        // True if either provider is on; e.g. GPS off but network on still gives true.
        return bGPSState || bNetworkState;
    }

    private void requestLocationTimeout(long millis)
    {
        // new Handler() binds to the calling thread's Looper, so registerLocationUpdates must be
        // called on a thread that has one.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // Updates are removed on timeout whether or not a fix came, so a caller that wants
                // more updates must register again.
                unRegisterLocationUpdates();

                if (!isLocationState())
                {
                    if (getLocationDelegate() != null)
                    {
                        getLocationDelegate().requestLocationTimeout();
                    }
                }
            }
        }, millis);
    }

    public void registerLocationUpdates(long millis)
    {
        // Zero means no timeout. The timeout is scheduled before the permission check, so it still
        // fires and reports a timeout when permissions are missing and nothing was registered.
        if (millis != 0)
        {
            requestLocationTimeout(millis);
        }

        if (ActivityCompat.checkSelfPermission(this.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        {
            return;
        }

        // GPS needs fine location, while the network provider is requested with either permission;
        // both use a 1000 ms minimum interval and a 10 m minimum distance.
        if (ActivityCompat.checkSelfPermission(this.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
        {
            getLocationManager().requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 10, this);
        }
        getLocationManager().requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 10, this);
    }

    public void unRegisterLocationUpdates()
    {
        getLocationManager().removeUpdates(this);
    }

    @Override
    public void onLocationChanged(Location location)
    {
        setLocationState(true);

        if (getLocationDelegate() != null)
        {
            getLocationDelegate().requestLocationResult(location, location.getProvider());
        }
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle)
    {

    }

    @Override
    public void onProviderEnabled(String s)
    {

    }

    @Override
    public void onProviderDisabled(String s)
    {
        // Disabling either provider reports an error, even while the other one is still enabled.
        if (getLocationDelegate() != null)
        {
            getLocationDelegate().requestLocationError();
        }
    }
}
