/*
 * Screen that lists the offerwall reward providers named in the reward_list string array, up to
 * four, one per button, and opens the chosen provider's SDK when its button is tapped. SDK setup
 * and opening are gated on the cam_rewards boolean resource; when it is false, taps only show a
 * wait message. Before a wall opens, isPermission checks two runtime permissions. If they are
 * missing, it starts a request whose denial leads through a choice popup to the app's settings
 * page and back through onActivityResult. Each resume also refreshes the member's diamond and
 * point balance into CMemberFileStory.
 */
package com.lanmelin.core.Activity.Reward;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.lanmelin.core.HttpConnect.Member.CMemberPayStateConnect;
import com.lanmelin.core.HttpConnect.Member.IMemberDiamondStateConnectDelegate;
import com.lanmelin.core.Popup.Choice.CChoicePopup;
import com.lanmelin.core.Popup.Choice.IChoicePopupDelegate;
import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.tool.Custom.Activity.CCustomActivity;
import com.lanmelin.tool.Popup.CLoadingPopup;
import com.lanmelin.tool.Ulit.Encrypt.CSecurity;
import com.lanmelin.tool.Ulit.Result.CResultLog;
import com.lanmelin.tool.Ulit.Result.CResultText;
import com.brabelor.lib.BrabelorSession;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.syvanor.adlibrary.AppAllOfferwallSDK;
import com.nextapps.naswall.NASWall;
import com.zalnomex.freecharge.OhcInitActivity;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.Tapjoy;
import com.tnkfactory.ad.TnkSession;

import java.util.Hashtable;
import java.util.List;

import kr.mibemex.offerwall_sdk.IveOfferwall;
import kr.mibemex.offerwall_sdk.IveOfferwallStyle;

import net.torleza.sdk.FlexTools;

public class CRewardActivity extends CCustomActivity implements IChoicePopupDelegate, IMemberDiamondStateConnectDelegate, MultiplePermissionsListener, TJConnectListener, TJPlacementListener, AppAllOfferwallSDK.AppAllOfferwallSDKListener
{
    //상수
    private static final int POPUP_CHOICE_PERMISSION = 1;

    /**
     * Request code for the settings screen opened from the permission popup. It shares the value 1
     * with POPUP_CHOICE_PERMISSION, but the two are matched in separate callbacks, so they do not
     * collide.
     */
    private static final int REQUEST_PERMISSION_EVENT = 1;

    //리스트
    //버튼 아이디 리스트
    private static final int[] BUTTON_ID_LIST = new int[]{R.id.reward_free_01_layout, R.id.reward_free_02_layout, R.id.reward_free_03_layout, R.id.reward_free_04_layout};

    //설렉트 텍스트 아이디 리스트
    private static final int[] REWARD_TEXT_ID_LIST = new int[]{R.id.reward_free_01_text_view, R.id.reward_free_02_text_view, R.id.reward_free_03_text_view, R.id.reward_free_04_text_view};

    //변수
    private String[] m_pRewardList;
    /**
     * Placement built lazily by getPlacement with this activity as its listener.
     */
    private TJPlacement m_pPlacement;

    private boolean m_bShowEvent;

    /////////////////////////////////////////////////////////
    //시작 페이지
    /////////////////////////////////////////////////////////
    public static void start(Context p_context)
    {
        Intent l_result = new Intent(p_context, CRewardActivity.class);

        //새 태스크로 실행한다
        l_result.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a non-Activity context.
        p_context.startActivity(l_result);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        //설정에서 일때
        switch (requestCode)
        {
            case REQUEST_PERMISSION_EVENT:
            {
                // Only the settings screen opened for permissions is handled. On RESULT_CANCELED,
                // showNASWallEvent runs, which re-runs the permission check and requests the
                // permissions again if they are still missing; RESULT_OK does nothing.
                switch (resultCode)
                {
                    case RESULT_CANCELED:
                    {
                        //Event를 시작해본다
                        showNASWallEvent();
                        break;
                    }

                    case RESULT_OK:
                    {
                        break;
                    }
                }

                break;
            }
        }
    }

    /////////////////////////////////////////////////////////
    //상속함수
    /////////////////////////////////////////////////////////
    @Override
    protected int getResourceID()
    {
        return R.layout.activity_reward;
    }

    @Override
    protected String getNavigationTitle()
    {
        return getString(R.string.cm_free_reward_title_text);
    }

    /**
     * On every resume, the NASWall SDK gets its resume hook when rewards are enabled, and the
     * server is asked for the current diamond balance. The answer arrives in
     * didFinishUserDiamondResult, which stores it locally. The balance request runs even when
     * cam_rewards is false.
     */
    @Override
    protected void onResume()
    {
        //광고 연동
        if (getResources().getBoolean(R.bool.cam_rewards))
        {
            //네이스 월
            NASWall.embedOnResume();
        }

        //요청
        CMemberPayStateConnect.create(getApplicationContext(), this).requestNowDiamond(getAppType(), CMemberFileStory.create().getMemberKey());

        super.onResume();

    }

    /**
     * Tapjoy is told about activity start here and about stop in onStop, only when rewards are
     * enabled, pairing with the connect made in createSession.
     */
    @Override
    protected void onStart()
    {
        super.onStart();

        //광고 연동
        if (getResources().getBoolean(R.bool.cam_rewards))
        {
            //TapJoy
            Tapjoy.onActivityStart(this);
        }
    }

    @Override
    protected void onStop()
    {
        super.onStop();

        //광고 연동
        if (getResources().getBoolean(R.bool.cam_rewards))
        {
            //tapjoy
            Tapjoy.onActivityStop(this);
        }
    }

    /**
     * Buttons get listeners before texts are set, because createText may then hide buttons past
     * the end of reward_list. createSession sets up sessions only for TNK, TAP_JOY and APP_ALL
     * entries.
     */
    @Override
    protected void create()
    {
        //버튼 함수 등록한다
        createButton();

        //텍스트 붙여서 표시한다
        createText();

        //세션을 생성한다
        createSession();
    }

    /////////////////////////////////////////////////////////
    //함수
    /////////////////////////////////////////////////////////
    private void createButton()
    {
        //버튼 이벤트를 등록한다
        for (int l_nButtonID : BUTTON_ID_LIST)
            findViewById(l_nButtonID).setOnClickListener(this);
    }

    /**
     * Walks all four text slots. Slot i shows the label for reward_list[i] when that entry exists;
     * otherwise its whole button is hidden. With three entries, for example, slots 0 to 2 get
     * labels and the fourth button becomes GONE. Entries beyond the fourth have no slot and are
     * never shown.
     */
    private void createText()
    {
        //레이아웃 표시 고려해서 작업해준다
        for (int l_nTextID = 0; l_nTextID < REWARD_TEXT_ID_LIST.length; l_nTextID++)
        {
            TextView l_pRewardText = findViewById(REWARD_TEXT_ID_LIST[l_nTextID]);

            if (l_nTextID < getRewardList().length)
                l_pRewardText.setText(getRewardText(getRewardList()[l_nTextID]));

            else
                findViewById(BUTTON_ID_LIST[l_nTextID]).setVisibility(View.GONE);
        }
    }

    private void createSession()
    {
        //광고 연동
        if (getResources().getBoolean(R.bool.cam_rewards))
        {
            // Keys other than TNK, TAP_JOY and APP_ALL fall through the switch here and are
            // initialized only when their wall opens.
            for (String l_strReward : getRewardList())
            {
                // The Tapjoy connect is asynchronous; its outcome comes back in onConnectSuccess
                // or onConnectFailure, and showTapjoyEvent checks Tapjoy.isConnected before using
                // a placement. Debug mode follows CResultLog.isDebug.
                switch (l_strReward)
                {
                    //TNK
                    case "TNK":
                    {
                        TnkSession.applicationStarted(this);
                        break;
                    }

                    //TAP JOY
                    case "TAP_JOY":
                    {
                        //테스트 모드를 설정한다
                        Tapjoy.setDebugEnabled(CResultLog.isDebug());

                        //연결 옵션
                        Hashtable<String, Object> l_pConnectFlags = new Hashtable<String, Object>();

                        //로그 여부
                        l_pConnectFlags.put("TJC_OPTION_ENABLE_LOGGING", "true");

                        //유저 아이디를 설정한다
                        Tapjoy.setUserID(getSenderUserData());

                        //커넥션 연결한다
                        Tapjoy.connect(this, getString(R.string.TAP_JOY_API), l_pConnectFlags, this);

                        break;
                    }

                    //AppALL
                    case "APP_ALL" : {
                        //세션을 생성한다
                        AppAllOfferwallSDK.getInstance().initOfferWall(this, getString(R.string.APP_ALL_API), getSenderUserData());

                        break;
                    }


                }
            }
        }
    }

    //유저 정보를 전달한다
    private String getSenderUserData()
    {
        // User id handed to each SDK: the app type and member key joined by "_", passed through
        // CSecurity.encrypt with the key string below. It is rebuilt on every call.
        String l_strKEY = "ENCRYPTION_KEY_PLACEHOLDER";

        return CSecurity.encrypt(getAppType() + "_" + CMemberFileStory.create().getMemberKey(), l_strKEY);
    }

    //리워드 값을 구한다
    private String getRewardText(String p_strRewardKey)
    {
        // Maps a reward_list key to its label string resource. An unknown key yields an empty
        // label, while its button stays visible.
        switch (p_strRewardKey)
        {
            //NAS
            case "NAS":
                return getString(R.string.cm_free_reward_01_text);

            //TNK
            case "TNK":
                return getString(R.string.cm_free_reward_02_text);

            //FLEX
            case "FLEX":
                return getString(R.string.cm_free_reward_03_text);

            //AD SYNC
            case "AD_SYNC":
                return getString(R.string.cm_free_reward_04_text);

            //TAP JOY
            case "TAP_JOY":
                return getString(R.string.cm_free_reward_05_text);

            //AppAll
            case "APP_ALL" :
                return getString(R.string.cm_free_reward_06_text);

            //OH POINT
            case "OH_POINT" :
                return getString(R.string.cm_free_reward_07_text);

            //IVE
            case "IVE" :
                return getString(R.string.cm_free_reward_08_text);
        }

        return "";
    }

    private String[] getRewardList()
    {
        // Read from resources once and cached. Its order decides which button launches which
        // provider.
        if (m_pRewardList == null)
            m_pRewardList = getResources().getStringArray(R.array.reward_list);

        return m_pRewardList;
    }

    private TJPlacement getPlacement()
    {
        // Created on first use for the "App Launch" placement and reused, so its callbacks reach
        // this activity.
        if (m_pPlacement == null)
            m_pPlacement = Tapjoy.getPlacement("App Launch", this);

        return m_pPlacement;
    }

    //권한 즉 상태를 확인한다
    private boolean isPermission()
    {
        //권한을 요청한다
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
        {
            // Returns false at once, and the result arrives later in onPermissionsChecked. The
            // caller's wall therefore does not open on this tap, and granting does not open it
            // either; the user must tap again.
            Dexter.withActivity(this).withPermissions(Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_PHONE_STATE).withListener(this).check();
            return false;
        }

        return true;

    }

    //권한을 요청한다
    private void showPermissionEvent()
    {
        //설정 페이지 표시 요청한다
        CChoicePopup.start(this, POPUP_CHOICE_PERMISSION, getString(R.string.cm_permission_content_call_text).replace("[*]", "\n"), this);
    }

    /////////////////////////////////////////////////////////
    //Event
    /////////////////////////////////////////////////////////
    private void showNASWallEvent()
    {
        //권한을 요청한다
        if (isPermission())
        {
            //NASWall - 생성한다
            NASWall.init(this, false);

            // The SDK is initialized on every open, right before the wall is shown with the
            // encrypted user id.
            NASWall.open(this, getSenderUserData());
        }
    }

    private void showTNKEvent()
    {
        //권한을 요청한다
        if (isPermission())
        {
            //TNK
            TnkSession.setUserName(this, getSenderUserData());

            TnkSession.showAdList(this);
        }
    }

    private void showFlexEvent()
    {
        //권한을 요청한다
        if (isPermission())
        {
            //Flex
            Log.i("TEST", "showFlexEvent");

            // Opened in portrait orientation with the FLEX_API key and the encrypted user id.
            FlexTools.FlexAdList(this, getString(R.string.FLEX_API), getSenderUserData(), "PORTRAIT");
        }
    }

    private void showAdSyncEvent()
    {
        if (isPermission())
        {
            BrabelorSession.setDebug(false);
            BrabelorSession.init(this);

            // A NoClassDefFoundError from these SDK calls is caught and logged so the screen keeps
            // running. setDebug and init run outside the try and are not covered.
            try{
                BrabelorSession.setUserId(getSenderUserData());
                BrabelorSession.setMarket("google");
                BrabelorSession.showAdsyncList(this);
            }catch(NoClassDefFoundError e){
                e.printStackTrace();
            }
        }
    }

    private void showTapjoyEvent()
    {
        // Content is requested only when permissions are granted, Tapjoy is connected and the
        // placement has no content ready yet. The loading popup stays up until onRequestSuccess or
        // onRequestFailure, and onContentReady then shows the content.
        if (isPermission()&&Tapjoy.isConnected()&&!getPlacement().isContentReady())
        {
            CLoadingPopup.start(this);

            // Request the specified placement.
            getPlacement().requestContent();
        }
    }

    //AppAll
    private void showAppAllEvent()
    {
        //권한을 요청한다
        if (isPermission())
        {
            // A false return from showAppAllOfferwall is reported as an initialization error
            // toast.
            if (!AppAllOfferwallSDK.getInstance().showAppAllOfferwall(this))
                Toast.makeText(this, "SDK initialization error.", Toast.LENGTH_SHORT).show();
        }
    }

    //Oh POINT 이벤트 이다
    private void showOhPointEvent()
    {
        if (isPermission())
        {
            //params
            Intent l_pIntent = new Intent(this, OhcInitActivity.class);

            // (필수) 사용자 구분값
            l_pIntent.putExtra("uId", getSenderUserData());

            //URL이 있으면 전달한다 
            if(!CResultText.checkBlank(getString(R.string.OH_POINT_URL)))
                l_pIntent.putExtra("etc2", getString(R.string.OH_POINT_URL));

            // "uId" carries the encrypted user id, and the optional "etc2" extra is added only
            // when OH_POINT_URL is not blank.
            startActivity(l_pIntent);
        }
    }

    //IVE 이벤트 이다
    private void showIVEEvent()
    {
        Log.i("TEST", "USER : " + getSenderUserData());

        if (isPermission())
        {
            IveOfferwall.UserData user = new IveOfferwall.UserData(getSenderUserData());
            IveOfferwallStyle style = new IveOfferwallStyle();
            style.setType("NORMAL");

            IveOfferwall.openActivity(this, user, style);
        }
    }

    /////////////////////////////////////////////////////////
    //콜백 함수
    /////////////////////////////////////////////////////////

    //권한 요청 - 성공
    private void requestPermissionGrantedList(List<PermissionGrantedResponse> p_pListPermissionGranted)
    {

    }

    //권한 요청 - 실패
    private void requestPermissionDeniedList(List<PermissionDeniedResponse> p_pListPermissionDenied)
    {
        //권한 요청이 실패하면 다시 설정하도록 요청한다
        if (p_pListPermissionDenied.size() != 0)
            showPermissionEvent();
    }

    private void rewardStart(int p_nSelectIndex)
    {
        // p_nSelectIndex is the button position and also the index into reward_list; createText
        // hides any button without an entry. A key that matches no case does nothing.
        Log.i("TEST", "rewardStart : " + p_nSelectIndex);
        //선택한 리워드를 시작한다
        switch (getRewardList()[p_nSelectIndex])
        {
            //NAS
            case "NAS":
            {
                showNASWallEvent();

                break;
            }

            //TNK
            case "TNK":
            {
                showTNKEvent();

                break;
            }

            //Flex
            case "FLEX":
            {
                showFlexEvent();

                break;
            }

            //Ad Sync
            case "AD_SYNC":
            {
                showAdSyncEvent();
                break;
            }

            //Tap Joy
            case "TAP_JOY":
            {
                showTapjoyEvent();

                break;
            }

            //AppAll
            case "APP_ALL":
            {
                showAppAllEvent();
                break;
            }

            //OH POINT
            case "OH_POINT":
            {
                showOhPointEvent();
                break;
            }

            //IVE
            case "IVE":
            {
                showIVEEvent();
                break;
            }
        }
    }

    /////////////////////////////////////////////////////////
    //콜백 함수
    /////////////////////////////////////////////////////////
    @Override
    public void onClick(View p_pView)
    {
        // super.onClick runs first. Each button id is compared against BUTTON_ID_LIST, and its
        // position picks the provider; for example, reward_free_02_layout is position 1 and starts
        // reward_list[1].
        super.onClick(p_pView);
        //광고 연동
        if (getResources().getBoolean(R.bool.cam_rewards))
        {
            for (int l_nButtonID = 0; l_nButtonID < BUTTON_ID_LIST.length; l_nButtonID++)
            {
                if (p_pView.getId() == BUTTON_ID_LIST[l_nButtonID])
                    rewardStart(l_nButtonID);
            }
        }else {
            // When cam_rewards is false, no SDK is touched and the tap only shows the wait
            // message.
            Toast.makeText(this, getString(R.string.qt_have_wait), Toast.LENGTH_SHORT).show();
        }
    }

    //팝업 선택에 따른 반응
    @Override
    public void didTouchChoiceState(boolean p_bChoiceState, int p_nRequestID)
    {
        // Only a positive choice on the permission popup acts. It opens this app's system details
        // page under REQUEST_PERMISSION_EVENT, so the return lands in onActivityResult.
        if (p_bChoiceState)
        {
            switch (p_nRequestID)
            {
                //권한 요청 인경우
                case POPUP_CHOICE_PERMISSION:
                {
                    //설정 화면 실행한다
                    startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName())), REQUEST_PERMISSION_EVENT);
                    break;
                }
            }
        }
    }

    //요청값 받는다
    @Override
    public void didFinishUserDiamondResult(int p_nDiamond, int p_nPoint)
    {
        // Both values go straight into the member store; the error callback leaves the stored
        // values unchanged.
        CMemberFileStory.create().setUserDiamond(p_nDiamond);

        CMemberFileStory.create().setUserPoint(p_nPoint);
    }

    @Override
    public void didFinishUserDiamondError(int p_nDiamond)
    {

    }

    @Override
    public void onPermissionsChecked(MultiplePermissionsReport p_pMultiplePermissionsReport)
    {
        // Granted permissions need no action. Any denied permission opens the choice popup, whose
        // message has each "[*]" marker turned into a line break.
        requestPermissionGrantedList(p_pMultiplePermissionsReport.getGrantedPermissionResponses());

        requestPermissionDeniedList(p_pMultiplePermissionsReport.getDeniedPermissionResponses());
    }

    @Override
    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> list, PermissionToken permissionToken)
    {
        // No rationale is shown; the request simply continues.
        permissionToken.continuePermissionRequest();
    }

    @Override
    public void onConnectSuccess()
    {
        // The connect outcome is only logged; showTapjoyEvent reads the connection state itself.
        CResultLog.Log("TEST", "onConnectSuccess");
    }

    @Override
    public void onConnectFailure()
    {
        CResultLog.Log("TEST", "onConnectFailure");
    }

    @Override
    public void onRequestSuccess(TJPlacement p_pPlacement)
    {
        // Both request outcomes close the loading popup opened by showTapjoyEvent.
        CLoadingPopup.stop();

        CResultLog.Log("TEST", "onRequestSuccess : " + p_pPlacement.isContentReady());
    }

    @Override
    public void onRequestFailure(TJPlacement p_pPlacement, TJError p_pTJError)
    {
        CLoadingPopup.stop();

        CResultLog.Log("TEST", "onRequestFailure : " + p_pPlacement + ", ERROR : " + p_pTJError.message);
    }

    @Override
    public void onContentReady(TJPlacement p_pPlacement)
    {
        CResultLog.Log("TEST", "onContentReady : " + p_pPlacement);

        // Content is shown as soon as it is ready, completing the flow started in showTapjoyEvent.
        p_pPlacement.showContent();
    }

    @Override
    public void onContentShow(TJPlacement p_pPlacement)
    {
        CResultLog.Log("TEST", "onContentShow : " + p_pPlacement);
    }

    @Override
    public void onContentDismiss(TJPlacement p_pPlacement)
    {
        CResultLog.Log("TEST", "onContentDismiss : " + p_pPlacement);
    }

    @Override
    public void onPurchaseRequest(TJPlacement p_pPlacement, TJActionRequest p_pActionRequest, String s1)
    {
        CResultLog.Log("TEST", "onPurchaseRequest : " + p_pPlacement);
    }

    @Override
    public void onRewardRequest(TJPlacement p_pPlacement, TJActionRequest p_pActionRequest, String s1, int i1)
    {
        CResultLog.Log("TEST", "onRewardRequest : " + p_pPlacement);
    }

    @Override
    public void AppAllOfferwallSDKCallback(int resultCode)
    {
        // Result codes from the offerwall SDK: 0 means success, -1 a bad user id, -2 a bad
        // offerwall key and -3 an unsupported phone. Any other code shows nothing.
        switch (resultCode)
        {
            // 성공
            case 0:
                Toast.makeText(this, "성공", Toast.LENGTH_SHORT).show();
                break;

            // 잘못된 유저 아이디
            case -1:
                Toast.makeText(this, "잘못 된 유저아이디입니다.", Toast.LENGTH_SHORT).show();
                break;

            // 오퍼월 KEY 확인
            case -2:
                Toast.makeText(this, "오퍼월 KEY를 확인해주세요.", Toast.LENGTH_SHORT).show();
                break;

            // 고객님의 폰으로는 사용 불가능
            case -3:
                Toast.makeText(this, "고객님의 폰으로는 무료충전소를 이용하실 수 없습니다. 고객센터에 문의해주세요.", Toast.LENGTH_SHORT).show();
                break;

        }
    }

}
