/*
 * Runs the intro screen: the base class asks for camera, microphone and fine-location permissions,
 * and once they are granted it stores the push token and opens login, then closes. If any are
 * denied, a choice popup offers the app's system settings page. Coming back from that page with
 * result code 0 checks the permissions again, and declining the popup closes the screen. Until
 * login starts, this activity is also the native image library's loader and reads images from the
 * app assets.
 */
package com.lanmelin.core.Activity.Intro;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.lanmelin.core.Activity.UserEdit.UserLogin.CUserLoginActivity;
import com.lanmelin.core.Popup.Choice.CChoicePopup;
import com.lanmelin.core.Popup.Choice.IChoicePopupDelegate;
import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.tool.Custom.Activity.CCustomActivity;
import com.lanmelin.tool.Intro.CBaseIntroAppCompatActivity;
import com.google.firebase.iid.FirebaseInstanceId;
import com.karumi.dexter.listener.PermissionDeniedResponse;

import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;
import java.util.List;

import org.wysaid.nativePort.CGENativeLibrary;

public abstract class CCoreIntroActivity extends CBaseIntroAppCompatActivity implements CGENativeLibrary.LoadImageCallback, IChoicePopupDelegate
{
    /**
     * Request code for the settings screen. It shares the value 1 with the popup ID below, but
     * each is read in its own callback, so they do not clash.
     */
    protected static final int CODE_REQUEST_SETTING                                  = 1;
    protected static final int POPUP_CHOICE_PERMISSION_EVENT                         = 1;

    private String             m_pDeviceToken;

    @Override
    protected int getResourceID()
    {
        return R.layout.activity_intro;
    }

    @Override
    protected CCustomActivity.E_ANIMATION_TYPE getAnimationType()
    {
        return CCustomActivity.E_ANIMATION_TYPE.ALPHA;
    }

    @Override
    protected void onActivityResult(int a_pRequestCode, int a_pResultCode, Intent a_pData)
    {
        super.onActivityResult(a_pRequestCode, a_pResultCode, a_pData);

        // 0 is Activity.RESULT_CANCELED, so a canceled return from the settings request sends the
        // user through the permission check once more.
        if(a_pResultCode == 0 && a_pRequestCode == CODE_REQUEST_SETTING)
        {
            requestCheckPermission();
        }
    }

    private String getDeviceToken()
    {
        // The token is fetched only while the cache is empty. A null from Firebase leaves it
        // empty, so the next call asks again.
        if(m_pDeviceToken == null)
        {
            m_pDeviceToken = FirebaseInstanceId.getInstance().getToken();
        }

        return m_pDeviceToken;
    }

    private void showLogin()
    {
        // The token is saved before leaving so the login screen can read it from member storage.
        // The image loader is cleared because this activity finishes right after.
        CMemberFileStory.create().setDeviceToken(getDeviceToken());
        CGENativeLibrary.setLoadImageCallback(this, null);

        CUserLoginActivity.start(this, null);

        finish();
    }

    /**
     * Schedules a one-shot broadcast to CAlarmReceiver ten seconds from now. RTC does not wake the
     * device, and request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls.
     */
    private void registerAlarm()
    {
        Calendar calendar = Calendar.getInstance();

        Calendar.getInstance();

        calendar.add(Calendar.SECOND, 10);

        Log.i("TEST", "DATE : " + calendar.getTime());

        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

        Intent intent = new Intent(CCoreIntroActivity.this, CAlarmReceiver.class);

        PendingIntent sender = PendingIntent.getBroadcast(CCoreIntroActivity.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        alarmManager.set(AlarmManager.RTC, calendar.getTimeInMillis(), sender);
    }

    /**
     * Cancels the alarm whose broadcast PendingIntent matches this intent and request code 0.
     */
    private void unregisterAlarm()
    {
        Intent sintent = new Intent();
        PendingIntent pender =  PendingIntent.getBroadcast(getApplicationContext(), 0, sintent, 0);

        AlarmManager alarmmanager = (AlarmManager) getSystemService(ALARM_SERVICE);
        alarmmanager.cancel(pender);//알람삭제
    }

    @Override
    protected String[] getMainFestList()
    {
        return new String[]
                {
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.ACCESS_FINE_LOCATION
                };
    }

    @Override
    protected void resultPermissionFinish()
    {
        showLogin();
    }

    @Override
    protected void resultPermissionRationale()
    {
        Log.i("TEST", "resultPermissionRationale");
    }

    @Override
    protected void resultPermissionDeniedList(List<PermissionDeniedResponse> a_pDeniedList)
    {
        Log.i("TEST", "resultPermissionDeniedList : " + a_pDeniedList);

        // An empty list shows no popup, so the user just stays on the intro screen.
        if(a_pDeniedList.size() != 0)
        {
            // "[*]" in the string resource marks where line breaks go.
            CChoicePopup.start(this, POPUP_CHOICE_PERMISSION_EVENT, getString(R.string.cm_permission_event_text).replace("[*]" , "\n"), this);
        }
    }


    @Override
    public Bitmap loadImage(String name, Object arg)
    {
        // The library passes an asset path as the name. A missing asset returns null instead of
        // throwing.
        AssetManager am = getAssets();
        InputStream is = null;
        try
        {
            is = am.open(name);
        }
        catch (IOException e)
        {
            return null;
        }
        return BitmapFactory.decodeStream(is);
    }

    @Override
    public void loadImageOK(Bitmap bmp, Object arg)
    {
        // The native library calls this once it is done with the bitmap, so it is recycled here
        // and must not be used afterwards.
        bmp.recycle();
    }


    @Override
    public void didTouchChoiceState(boolean a_pParam, int a_pChoicePopupID)
    {
        // The popup ID is ignored because this screen shows only the permission popup. Accepting
        // opens this app's detail settings for a result, which leads back to onActivityResult;
        // declining closes the intro.
        if(a_pParam == true) //환경설정 화면으로 이동
        {
            Intent sIntent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
            startActivityForResult(sIntent , CODE_REQUEST_SETTING);
        }
        else
        {
            finish();
        }
    }
}
