/*
 * Reverse-geocodes coordinates into address text through the platform Geocoder.
 * getAddressFromLocation looks up on a new background thread and reports to a Handler with the
 * KEY_ codes as Message.what, putting the first match's administrative area under KEY_ADDRESS.
 * getGpsToAddress looks up synchronously in the Korean locale and returns a multi-line string or
 * null.
 */
package com.lanmelin.tool.HttpConnect;

import android.content.Context;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class CGeocoder {
    public static final int KEY_THREAD_IO_ERROR = -9999;
    public static final int KEY_ADDRESS_ERROR = -1000;
    public static final int KEY_ADDRESS_RESULT = 0;
    /**
     * Bundle key holding the area name in KEY_ADDRESS_RESULT messages.
     */
    public static final String KEY_ADDRESS = "ADDRESS";

    public static void getAddressFromLocation( Context context, Location a_pLocation, final Handler a_pHandler ) {
        getAddressFromLocation( context, a_pLocation.getLatitude(), a_pLocation.getLongitude(), a_pHandler );
    }

    public static void getAddressFromLocation( final Context a_pContext, final double a_fLatitude,
                                               final double a_fLongitude, final Handler a_pHandler ) {

        Thread thread = new Thread() {
            @Override
            public void run() {
                String  strLocality     = null;
                Geocoder geocoder       = new Geocoder( a_pContext, Locale.getDefault() );
                List<Address> addresses = null;

                try {
                    // Asks for one result only; a null or empty list leaves strLocality null,
                    // which the finally block reports as KEY_ADDRESS_ERROR.
                    addresses = geocoder.getFromLocation(a_fLatitude, a_fLongitude, 1);

                    if (null != addresses && addresses.size() > 0) {
                        Address address = addresses.get(0);

                        strLocality = address.getAdminArea();
                    }
                } catch (IOException e) {
                    // Catch network or other I/O problems.
                    Message message = Message.obtain();
                    // On an I/O failure the handler gets two messages: KEY_THREAD_IO_ERROR here,
                    // then KEY_ADDRESS_ERROR from the finally block because strLocality is still
                    // null.
                    message.setTarget( a_pHandler );
                    message.what = KEY_THREAD_IO_ERROR;
                    message.sendToTarget();
                } finally {
                    // Runs after success, an empty result or an I/O failure, so each of these ends
                    // with a KEY_ADDRESS_RESULT or KEY_ADDRESS_ERROR message.
                    Message message = Message.obtain();
                    message.setTarget( a_pHandler );

                    // A match whose admin area is null is also reported as KEY_ADDRESS_ERROR.
                    if (null != strLocality)
                    {
                        message.what = KEY_ADDRESS_RESULT;

                        Bundle bundle = new Bundle();
                        bundle.putString( KEY_ADDRESS, strLocality );
                        message.setData( bundle );
                    }
                    else
                    {
                        message.what = KEY_ADDRESS_ERROR;
                    }

                    message.sendToTarget();
                }
            }
        };

        thread.start();
    }

    public static String getGpsToAddress(Context mContext, double lat, double lng){
        Criteria lc = new Criteria();
        lc.setAccuracy(Criteria.ACCURACY_COARSE);
        lc.setPowerRequirement(Criteria.POWER_LOW);
        lc.setAltitudeRequired(false);
        lc.setBearingRequired(false);
        lc.setSpeedRequired(false);
        lc.setCostAllowed(true);

        // The lookup runs on the calling thread and blocks it until the Geocoder answers.
        Geocoder gc = new Geocoder(mContext, Locale.KOREA);
        List<Address> addresses;
        String retVal = null;

        try {
            addresses = gc.getFromLocation(lat, lng, 1);
            StringBuilder sb = new StringBuilder();
            if (null != addresses && addresses.size() > 0) {
                Address address = addresses.get(0);
                // StringBuilder appends a missing field as the text "null", so all five lines are
                // present whenever a match is found.
                sb.append(address.getCountryName()).append("\n");
                sb.append(address.getPostalCode()).append("\n");
                sb.append(address.getLocality()).append("\n");
                sb.append(address.getThoroughfare()).append("\n"); //동
                sb.append(address.getFeatureName()).append("\n\n");
                retVal = sb.toString();
            }
        }
        catch (IOException e) {
            e.printStackTrace();
        }

        // Null when no address matched or the lookup threw an IOException.
        return retVal;
    }
}
