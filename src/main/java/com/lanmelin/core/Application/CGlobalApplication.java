/*
 * Holds process-wide app state in a single Application instance. It installs MultiDex and
 * publishes itself through a static field. In onCreate it initializes the three file stories, the
 * result log and the Firebase, Facebook and Kakao SDKs. Other code reaches it through
 * getInstance() and reads or writes the login ID, login type, nickname, web client ID and device
 * token, which are kept in plain fields. Setting the device token first notifies an optional
 * delegate, and a Google Analytics tracker is built on first use and reused for every event sent.
 */
package com.lanmelin.core.Application;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.lanmelin.core.Activity.UserEdit.UserLogin.CCoreUserLoginTempKakao;
import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.core.Ulit.FileStory.CMessageFileStory;
import com.lanmelin.core.Ulit.FileStory.CSettingFileStory;
import com.lanmelin.tool.Ulit.Device.CDeviceInfo;
import com.lanmelin.tool.Ulit.Result.CResultLog;
import com.lanmelin.tool.Ulit.Result.CResultText;
import com.facebook.FacebookSdk;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.kakao.auth.KakaoSDK;

public class CGlobalApplication extends MultiDexApplication
{
    /**
     * Set in onCreate and cleared in onTerminate; volatile, so a thread calling getInstance sees
     * the value written on the main thread.
     */
    private static volatile CGlobalApplication m_pGlobalApplication;
    private IGlobalApplicationDelegate m_pGlobalApplicationDelegate;
    /**
     * Null until the first getTracker call creates it.
     */
    private Tracker m_pTracker; //구글 어널리틱스

    private String m_pWebClientID;
    private String m_pLoginID;
    private String m_pLoginType;

    /**
     * Public constants; nothing in this class compares against them, and setLoginType accepts any
     * string.
     */
    public static final String VALUE_LOGIN_FACEBOOK = "Facebook";
    public static final String VALUE_LOGIN_GOOGLE = "Google";
    public static final String VALUE_LOGIN_KAKAO = "Kakao";

    /**
     * May stay null or blank; getDeviceToken falls back to Firebase in that case.
     */
    private String m_pDeviceToken;
    private String m_pNickName;

    /****************************************************************************************************/
    /* onCreate 부분 */
    /****************************************************************************************************/

    @Override
    protected void attachBaseContext(Context base)
    {
        super.attachBaseContext(base);
        // Runs before onCreate, so classes in secondary dex files can be loaded by the time
        // initialization starts.
        MultiDex.install(this);
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        // Published before any initializer runs, so from this point on getInstance() no longer
        // throws.
        this.setInstance(this);

        // Initialization order: the local file stores and the log come first, then the Firebase,
        // Facebook and Kakao SDKs. All of it runs on the main thread before any activity is
        // created.
        CMemberFileStory.init(this);
        CMessageFileStory.init(this);
        CSettingFileStory.init(this);
        CResultLog.init(this);
        FirebaseApp.initializeApp(this);
        FacebookSdk.sdkInitialize(this);
        KakaoSDK.init(CCoreUserLoginTempKakao.getKakaoSDKAdapter());

        // 앱 키 해시 조회
        CDeviceInfo.getAppKeyHash(this.getApplicationContext());
    }

    /****************************************************************************************************/
    /* Instance 부분 */
    /****************************************************************************************************/

    public static CGlobalApplication getInstance()
    {
        // Throws instead of returning null, for example before onCreate has run or after
        // onTerminate has cleared the field.
        if (m_pGlobalApplication == null)
        {
            throw new IllegalStateException("this application does not inherit CGlobalApplication");
        }
        return m_pGlobalApplication;
    }

    public static void setInstance(CGlobalApplication pGlobalApplicationTemp)
    {
        m_pGlobalApplication = pGlobalApplicationTemp;
    }

    /****************************************************************************************************/
    /* getter, setter 부분 */
    /****************************************************************************************************/

    public String getLoginID()
    {
        return m_pLoginID;
    }

    public void setWebClientID(String pWebClientID)
    {
        this.m_pWebClientID = pWebClientID;
    }

    public String getWebClientID()
    {
        return m_pWebClientID;
    }

    public void setLoginID(String pLoginIDTemp)
    {
        this.m_pLoginID = pLoginIDTemp;
    }

    public void setLoginType(String pLoginTypeTemp)
    {
        this.m_pLoginType = pLoginTypeTemp;
    }

    public String getLoginType()
    {
        return m_pLoginType;
    }

    public String getDeviceToken()
    {
        // When CResultText.checkBlank reports the stored token blank, the current Firebase
        // instance ID token is returned instead. That token is not written back into the field, so
        // each such call asks Firebase again.
        if (CResultText.checkBlank(m_pDeviceToken))
        {
            return FirebaseInstanceId.getInstance().getToken();
        }
        return m_pDeviceToken;
    }

    public void setDeviceToken(String pDeviceTokenTemp)
    {
        // The delegate is told before the field is updated, so a delegate that calls
        // getDeviceToken inside didFinishDeviceToken still sees the previous value or the Firebase
        // fallback.
        if (getGlobalApplicationDelegate() != null)
        {
            getGlobalApplicationDelegate().didFinishDeviceToken(pDeviceTokenTemp);
        }
        m_pDeviceToken = pDeviceTokenTemp;
    }

    public String getNickName()
    {
        return m_pNickName;
    }

    public void setNickName(String pNickNameTemp)
    {
        m_pNickName = pNickNameTemp;
    }

    /****************************************************************************************************/
    /* 파일 스토리 부분 */
    /****************************************************************************************************/

    // 사용자 정보와 관련된 파일
    public CMemberFileStory getMemberFileStory()
    {
        // Delegates to the class's create() on every call; onCreate has already run
        // CMemberFileStory.init(this) before this.
        return CMemberFileStory.create();
    }

    // 사용자 메세지와 관련된 파일
    public CMessageFileStory getMessageFileStory()
    {
        return CMessageFileStory.create();
    }

    // 설정 정보와 관련된 파일
    public CSettingFileStory getSettingFileStory()
    {
        return CSettingFileStory.create();
    }

    /****************************************************************************************************/
    /* 구글 아날리틱스 관련 부분 */
    /****************************************************************************************************/

    // 화면 로그 함수 부분
    public synchronized Tracker getTracker()
    {
        // synchronized keeps two threads from both building a tracker. The first call creates it
        // from R.xml.global_tracker and turns on exception, advertising ID and activity reporting;
        // later calls return the same object.
        if (m_pTracker == null)
        {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);

            m_pTracker = analytics.newTracker(R.xml.global_tracker);

            // Provide unhandled exceptions reports
            m_pTracker.enableExceptionReporting(true);

            // Enable Remarketing, Demographics & Interests reports
            m_pTracker.enableAdvertisingIdCollection(true);

            // Enable automatic activity tracking for your app
            m_pTracker.enableAutoActivityTracking(true);
        }
        return m_pTracker;
    }

    private IGlobalApplicationDelegate getGlobalApplicationDelegate()
    {
        return m_pGlobalApplicationDelegate;
    }

    public void setGlobalApplicationDelegate(IGlobalApplicationDelegate pGlobalApplicationDelegate)
    {
        m_pGlobalApplicationDelegate = pGlobalApplicationDelegate;
    }

    // 구글 아날리틱스 로그 함수 (라벨 없는 버전)
    public void sendEventGoogleAnalytics(String pCategoryTemp, String pActionTemp)
    {
        // Sends an empty string as the label.
        this.sendEventGoogleAnalytics(pCategoryTemp, pActionTemp, "");
    }

    // 구글 아날리틱스 로그 함수
    public void sendEventGoogleAnalytics(String pCategoryTemp, String pActionTemp, String pLabelTemp)
    {
        // getTracker() creates the tracker on the first event if needed, so no setup call is
        // required beforehand.
        this.getTracker().send(new HitBuilders.EventBuilder()
                .setCategory(pCategoryTemp)
                .setAction(pActionTemp)
                .setLabel(pLabelTemp)
                .build());
    }

    /****************************************************************************************************/
    /* 허드케어 작업 관련 부분 */
    /****************************************************************************************************/

    public void removeLoginInfo()
    {
        // Clears only the ID and the type; nickname, device token and web client ID keep their
        // values.
        setLoginID(null);
        setLoginType(null);
    }

    /****************************************************************************************************/
    /* onTerminate 부분 */
    /****************************************************************************************************/


    @Override
    public void onTerminate()
    {
        super.onTerminate();
        // After this, getInstance() throws until setInstance is called again.
        setInstance(null);
    }
}
