package com.lanmelin.tool.Location;

import static com.lanmelin.core.CAppHost.await;
import static com.lanmelin.core.CAppHost.open;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.lanmelin.core.Popup.Location.CLocationPopup;
import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CSettingFileStory;
import com.lanmelin.tool.HttpConnect.CGeocoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** A location fix from the device reaches CLocation's delegate and CGeocoder names its place; the location popup hands back the chosen area. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CLocationJobTest.CDeviceGeocoder.class)
public class CLocationJobTest
{
    private final Application m_pApp = RuntimeEnvironment.getApplication();

    /** The device's geocoder: Seoul around 37.5N 127.0E, nothing elsewhere. */
    @Implements(Geocoder.class)
    public static class CDeviceGeocoder
    {
        @Implementation
        protected List<Address> getFromLocation(double fLatitude, double fLongitude, int nMax)
        {
            if (Math.abs(fLatitude - 37.5) > 0.5 || Math.abs(fLongitude - 127.0) > 0.5) return Collections.emptyList();
            Address pAddress = new Address(Locale.KOREA);
            pAddress.setCountryCode("KR");
            pAddress.setAdminArea("Seoul");
            return Collections.singletonList(pAddress);
        }
    }

    @Test
    public void aFixReachesTheDelegateAndIsNamed() throws Exception
    {
        shadowOf(m_pApp).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager pManager = (LocationManager) m_pApp.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(pManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        final List<Location> pFixes = new ArrayList<>();
        CLocation pLocation = CLocation.create(m_pApp, new ILocationDelegate()
        {
            @Override public void requestLocationResult(Location pFix, String sProvider) { pFixes.add(pFix); }
            @Override public void requestLocationTimeout() { }
            @Override public void requestLocationError() { }
        });
        pLocation.registerLocationUpdates(0);

        Location pFix = new Location(LocationManager.GPS_PROVIDER);
        pFix.setLatitude(37.56);
        pFix.setLongitude(126.97);
        pFix.setTime(System.currentTimeMillis());
        shadowOf(pManager).simulateLocation(pFix);
        await(() -> !pFixes.isEmpty());
        assertEquals(37.56, pFixes.get(0).getLatitude(), 1e-6);

        final List<android.os.Message> pNames = new ArrayList<>();
        CGeocoder.getAddressFromLocation(m_pApp, pFixes.get(0), new Handler(Looper.getMainLooper())
        {
            @Override public void handleMessage(android.os.Message pMessage) { pNames.add(android.os.Message.obtain(pMessage)); }
        });
        await(() -> !pNames.isEmpty());
        assertEquals(CGeocoder.KEY_ADDRESS_RESULT, pNames.get(0).what);
        assertEquals("Seoul", pNames.get(0).getData().getString(CGeocoder.KEY_ADDRESS));
    }

    @Test
    public void locationPopupHandsBackTheChosenArea() throws Exception
    {
        CSettingFileStory.init(m_pApp);
        final String[] pChosen = new String[2];
        CLocationPopup.start(m_pApp, (eType, sValue) -> { pChosen[0] = eType.name(); pChosen[1] = sValue; });
        CLocationPopup pPopup = open(CLocationPopup.class);
        ((ViewGroup) pPopup.findViewById(R.id.popup_location_list_view)).getChildAt(1).performClick();
        pPopup.findViewById(R.id.popup_location_confirm_button).performClick();
        assertEquals("AREA", pChosen[0]);
        assertEquals("서울", pChosen[1]);
    }
}
