/*
 * Serves as the base for the main screen. On init it colors the status bar, keeps the screen on
 * and logs in to the WebRTC server with an ID built from the app type and member key. It owns a
 * fragment pager adapter whose last page is the page limit and whose second-to-last page is the
 * camera page. Calling requestVersion sends the app type and installed version to the server; the
 * reply comes back through didFinishVersionInfoResult, which picks an update popup by type. Both
 * popup callbacks open the market URL saved during that check. showCallStart posts a video start,
 * then a pager switch, on one shared main-thread handler.
 */
package com.lanmelin.core.Activity.Main;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.jalrinix.rtclib.SocketIORTCClient;
import com.lanmelin.core.Application.CGlobalApplication;
import com.lanmelin.core.HttpConnect.Version.CVersionInfoConnectManager;
import com.lanmelin.core.HttpConnect.Version.IVersionInfoConnectDelegate;
import com.lanmelin.core.Popup.Choice.CChoicePopup;
import com.lanmelin.core.Popup.Choice.IChoicePopupDelegate;
import com.lanmelin.core.Popup.Notice.CNoticePopup;
import com.lanmelin.core.Popup.Notice.INoticePopupDelegate;
import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.core.Ulit.FileStory.CSettingFileStory;
import com.lanmelin.tool.Custom.Activity.CCustomAppCompatActivity;
import com.lanmelin.tool.Custom.Adapter.ViewPager.CFragmentPagerAdapter;
import com.lanmelin.tool.Ulit.Result.CResultLog;

import java.util.Locale;

public abstract class CCoreMainActivity extends CCustomAppCompatActivity implements SocketIORTCClient.ConnectionEvents, IVersionInfoConnectDelegate, INoticePopupDelegate, IChoicePopupDelegate
{
    /**
     * The notice and the choice version popups both use ID 1, but they report through different
     * delegate callbacks, so they stay apart.
     */
    protected final int POPUP_NOTICE_VERSION       = 1;
    protected final int POPUP_CHOICE_VERSION       = 1;
    protected final int POPUP_CHOICE_PERMISSION_CAMERA = 2;

    private Handler m_pMainHandler;
    private CFragmentPagerAdapter m_pPagerAdapter;

    @Override
    protected void init()
    {
        requestStateBarColor();
        requestScreenON();
        requestWebRTCLogin();
    }

    /**
     * The adapter must already hold its pages. With 4 pages the limit is 3 and the camera index is
     * 2, and fewer than 2 pages gives a negative index.
     */
    protected int getMainPageLimit()
    {
        return getPagerAdapter().getCount() - 1;
    }

    protected int getCameraFragmentIndex()
    {
        return getPagerAdapter().getCount() - 2;
    }

    protected abstract void showVideoActivity();

    protected abstract CMainViewPager getMainViewPager();

    protected Handler getMainHandler()
    {
        if(m_pMainHandler == null)
        {
            // Built lazily on the main looper, so posted runnables touch views on the UI thread.
            m_pMainHandler = new Handler(Looper.getMainLooper());
        }

        return m_pMainHandler;
    }

    protected Runnable getCallStart()
    {
        return new Runnable()
        {
            @Override
            public void run()
            {
                showVideoActivity();
            }
        };
    }

    protected Runnable getCallInit()
    {
        // Slides the pager to the camera page with animation and then turns paging on.
        return new Runnable()
        {
            @Override
            public void run()
            {
                getMainViewPager().setCurrentItem(getCameraFragmentIndex(), true);
                getMainViewPager().setPagingEnabled();
            }
        };
    }

    protected CMemberFileStory getMemberFileStory()
    {
        return CGlobalApplication.getInstance().getMemberFileStory();
    }

    protected CSettingFileStory getSettingFileStory()
    {
        return CGlobalApplication.getInstance().getSettingFileStory();
    }

    protected CFragmentPagerAdapter getPagerAdapter()
    {
        if(m_pPagerAdapter == null)
        {
            m_pPagerAdapter = new CFragmentPagerAdapter(getSupportFragmentManager());
        }

        return m_pPagerAdapter;
    }

    private String getVersionNumber()
    {
        String sRtnVal;

        try
        {
            // The installed versionName is used; if the package lookup fails the result is "",
            // which compareVersion reads as 0.
            sRtnVal = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        }
        catch(PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
            sRtnVal = "";
        }

        return sRtnVal;
    }

    /**
     * Compares the dot-separated parts as numbers, and a missing part counts as 0. For example,
     * "1.2" vs "1.10" gives 2 < 10, so -1, and "1.2" vs "1.2.0" gives 0.
     */
    private int compareVersion(String a_pLeft, String a_pRight)
    {
        String[] sLeft = a_pLeft.split("\\.");
        String[] sRight = a_pRight.split("\\.");
        int nLength = Math.max(sLeft.length, sRight.length);

        for(int i = 0; i < nLength; i++)
        {
            int nLeft = i < sLeft.length ? parseVersionPart(sLeft[i]) : 0;
            int nRight = i < sRight.length ? parseVersionPart(sRight[i]) : 0;

            if(nLeft != nRight)
            {
                return nLeft < nRight ? -1 : 1;
            }
        }

        return 0;
    }

    private int parseVersionPart(String a_pPart)
    {
        try
        {
            // Non-numeric parts such as "3b" or "" count as 0 instead of failing the comparison.
            return Integer.parseInt(a_pPart.trim());
        }
        catch(NumberFormatException e)
        {
            return 0;
        }
    }

    private void resultVersionCheck(String a_pVersion, String a_pURL , String a_pType)
    {
        CResultLog.Log("TEST", "a_pType : " + a_pType);

        String sRemoteNumber;
        String sPrefNumber;

        // Both versions lose their dots, so "1.2.3" becomes "123" and is compared as a plain
        // string. The stored value is written back without dots as well.
        sRemoteNumber = a_pVersion;
        sRemoteNumber = sRemoteNumber.replace("." , "");

        sPrefNumber = getSettingFileStory().getVersionInfo();
        sPrefNumber = sPrefNumber.replace("." , "");

        // The market URL is stored before the switch so that either popup callback can open it
        // later.
        getSettingFileStory().setMarketURL(a_pURL);

        switch (a_pType)
        {
            case "0":
                break;

            case "1":
                // Optional update: the popup appears when the server version differs from the
                // stored one, or when the version-event flag is set. The new version is stored
                // first, so the same version prompts again only while that flag is set.
                if (sRemoteNumber.equals(sPrefNumber) == false || getSettingFileStory().isVersionEvent() == true)
                {
                    getSettingFileStory().setVersionInfo(sRemoteNumber);

                    CChoicePopup.start(this, POPUP_CHOICE_VERSION, getString(R.string.qt_notice), getString(R.string.qt_progress_update), getString(R.string.qt_cancel), getString(R.string.qt_update), this);
                }
                break;

            case "2":
                // Forced update: the notice appears on every check.
                CNoticePopup.start(this, POPUP_NOTICE_VERSION, getString(R.string.qt_notice), getString(R.string.cm_update_necessary_text), getString(R.string.qt_update), false, true, this);
                break;
            case "4":
                //재 설치 해야 함
                if(compareVersion(getVersionNumber(), a_pVersion) < 0)
                {
                    CNoticePopup.start(this, POPUP_NOTICE_VERSION, getString(R.string.qt_notice), getString(R.string.cm_update_necessary_text), getString(R.string.qt_update), false, true, this);
                }
                break;
        }
    }

    protected void requestCallInit()
    {
        // Runs 1500 ms later, well after the 100 ms video start posted by showCallStart.
        getMainHandler().postDelayed(getCallInit(), 1500);
    }

    protected void requestCallStart()
    {
        getMainHandler().postDelayed(getCallStart(), 100);
    }

    protected void requestVersion()
    {
        CVersionInfoConnectManager.create(getApplicationContext(), this).requestVersionInfo(getAppType(), getVersionNumber());
    }

    protected void requestWebRTCLogin()
    {
        Log.i("TEST", "requestWebRTCLogin");

        if(SocketIORTCClient.getInstance().isLogin() == false)
        {
            Log.i("TEST", "requestWebRTCLogin FALSE");

            // The app type is zero-padded to two digits with US digits. For app type 3 and member
            // key "abc" the login ID is "03_abc".
            String sAppType = String.format(Locale.US, "%02d", Integer.valueOf(getAppType()));
            String sRtnVal;

            sRtnVal = sAppType;

            sRtnVal += "_";

            sRtnVal += getMemberFileStory().getMemberKey();

            Log.i("TEST", "pAppType : " + sAppType + ", Login ID : " + sRtnVal);

            // Events are set before login so connection callbacks reach this activity.
            SocketIORTCClient.getInstance().setEvents(this);
            SocketIORTCClient.getInstance().loginToServer(getString(R.string.web_rtc_url), sRtnVal, getMemberFileStory().getWebRtcToken());
        }
        else
        {
            Log.i("TEST", "requestWebRTCLogin TRUE");
        }
    }

    protected void showCallStart()
    {
        // Both posts go on the same handler: the video activity starts after 100 ms, then the
        // pager moves to the camera page after 1500 ms.
        requestCallStart();
        requestCallInit();
    }

    @Override
    public void didFinishVersionInfoResult(String a_pVersion, String a_pURL , String a_pType)
    {
        resultVersionCheck(a_pVersion, a_pURL ,a_pType);
    }

    @Override
    public void didFinishVersionInfoError(int a_pResult)
    {

    }

    @Override
    public void didTouchNoticeEvent(int a_pState)
    {
        switch (a_pState)
        {
            // State 1 opens the stored market URL and finishes this screen, so a forced update
            // leaves no way to keep using the app. State 2 opens this app's system settings and
            // keeps the screen.
            case 1:
                Intent sMarketIntent = new Intent(Intent.ACTION_VIEW);
                sMarketIntent.setData(Uri.parse(getSettingFileStory().getMarketURL()));
                startActivity(sMarketIntent);
                finish();
                break;

            case 2:
                Intent sIntent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
                startActivity(sIntent);
                break;
        }
    }


    @Override
    public void didTouchChoiceState(boolean a_pParam, int a_pChoicePopupID)
    {
        switch (a_pChoicePopupID)
        {
            // Only the version choice is handled; declining clears the version-event flag, so the
            // same version stops prompting. POPUP_CHOICE_PERMISSION_CAMERA has no case here.
            case POPUP_CHOICE_VERSION:
                if (a_pParam == true)
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(getSettingFileStory().getMarketURL()));
                    startActivity(intent);
                }
                else
                {
                    getSettingFileStory().setVersionEvent(false);
                }
                break;
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();


    }

}
