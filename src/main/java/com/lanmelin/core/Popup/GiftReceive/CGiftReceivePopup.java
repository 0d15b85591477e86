package com.lanmelin.core.Popup.GiftReceive;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanmelin.core.Activity.Cam.CCamActivity;
import com.lanmelin.core.Application.CGlobalApplication;
import com.lanmelin.core.HttpConnect.Cam.CCamGiftCancelConnect;
import com.lanmelin.core.HttpConnect.Member.CMemberUserBlockConnect;
import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.core.Ulit.Tool.CToolText;
import com.lanmelin.tool.Custom.Popup.CCustomPopup;
import com.lanmelin.tool.Ulit.Result.CResultLog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CGiftReceivePopup extends CCustomPopup implements View.OnClickListener {

    private static final String KEY_USER_INFO	= "USER_INFO";

    private static final int DEFAULT_TIME		= 10;

    private Button 			    m_pCancelButton;
    private Button 			    m_pConfirmButton;
    private Button 			    m_pBlockButton;

    private Map<String, String> m_pUserInfo;

    private CircleImageView     m_pProfileImageView;

    private TextView 		    m_pMessageTextView;
    private TextView		    m_pTimeCountTextView;

    private int 			    m_nTimeCount;

    private Handler	m_pTimeCountHandler;

    private static IGiftReceivePopupDelegate  m_pGiftReceivePopupDelegate;

    public static void start(final Context context, Map<String, String> pUserInfo){
        start(context, pUserInfo, null);
    }

    public static void start(final Context context, Map<String, String> pUserInfo,IGiftReceivePopupDelegate pDelegate){
        setGiftReceivePopupDelegate(pDelegate);

        Intent intent	= new Intent(context, CGiftReceivePopup.class);
        intent.putExtra(KEY_USER_INFO, (HashMap<String, String>)pUserInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected E_DISPLAY_TYPE getDisplayType() {
        return E_DISPLAY_TYPE.FULL;
    }

    @Override
    public void onBackPressed() {
        requestReceiveCancel();
    }

    @Override
    public void finish() {
        getTimeCountHandler().removeMessages(0);
        getTimeCountHandler().removeCallbacksAndMessages(null);

        super.finish();
    }

    @Override
    protected int getResourceID() {
        return R.layout.popup_gift_request;
    }

    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected void create() {
        createImageView();
        createTextView();
        createButton();

        reloadGiftPopup();
        requestTimeStart();
    }

    private void createImageView() {
        m_pProfileImageView	  = (CircleImageView)findViewById(R.id.popup_gift_request_profile_image_view);
    }

    private void createTextView() {
        m_pMessageTextView	  = (TextView)findViewById(R.id.popup_gift_request_message_text_view);
        m_pTimeCountTextView  = (TextView)findViewById(R.id.popup_gift_request_count_text_view);
    }

    private void createButton() {
        m_pCancelButton 	  = (Button)findViewById(R.id.popup_gift_request_cancel_button);
        m_pBlockButton 		  = (Button)findViewById(R.id.popup_gift_request_block_button);
        m_pConfirmButton	  = (Button)findViewById(R.id.popup_gift_request_confirm_button);

        m_pBlockButton.setText(getString(CMemberFileStory.create().getBlockState(getUserInfo().get("user_id"))?R.string.qt_block_off:R.string.qt_block_on));

        m_pCancelButton.setOnClickListener(this);
        m_pBlockButton.setOnClickListener(this);
        m_pConfirmButton.setOnClickListener(this);
    }

    private int getDiamond() {
        try{return Integer.valueOf(getUserInfo().get("diamond"));
        }catch(NumberFormatException e){
        }catch(NullPointerException e){
        }
        return 0;
    }

    private int getTimeCount() {
        return m_nTimeCount;
    }

    private Map<String, String> getUserInfo() {
        if(m_pUserInfo == null){
            //noinspection unchecked
            m_pUserInfo = (Map<String, String>)getIntent().getSerializableExtra(KEY_USER_INFO);
        }
        return m_pUserInfo;
    }

    private Handler getTimeCountHandler() {
        if(m_pTimeCountHandler == null) m_pTimeCountHandler = new Handler();
        return m_pTimeCountHandler;
    }

    private Runnable getTimeExit() {
        return new Runnable() {
            public void run() {
                if(getTimeCount() < DEFAULT_TIME){
                    setTimeCount(getTimeCount()+1);
                    m_pTimeCountTextView.setText(""+(DEFAULT_TIME-getTimeCount()));
                    requestTimeStart();
                }else requestReceiveCancel();
            }
        };
    }

    private static IGiftReceivePopupDelegate getGiftReceivePopupDelegate(){return m_pGiftReceivePopupDelegate;}

    private void setTimeCount(int nTimeCount) {m_nTimeCount = nTimeCount;}

    public static void setGiftReceivePopupDelegate(IGiftReceivePopupDelegate pGiftReceivePopupDelegate){m_pGiftReceivePopupDelegate = pGiftReceivePopupDelegate;}

    protected boolean isForegroundState(){
        final ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
        for (final ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
            if ((processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
                    && (processInfo.processName.equals(getPackageName()))) {
                return true;
            }
        }
        return false;
    }

    private void reloadGiftPopup() {
        String strImageURL  = getUserInfo().get("upload_t");
        String strNickName  = getUserInfo().get("nick_name");
        String strGender    = getUserInfo().get("gender");

        Glide.with(getApplicationContext()).load(getString(R.string.file_url)+strImageURL ).into(m_pProfileImageView );

        m_pProfileImageView.setBackground(CMemberFileStory.create().getUserGenderDefaultSmallImageResource(strGender, "1"));

        m_pMessageTextView.setText(CToolText.getHtmlGiftReceive(getApplicationContext(), strNickName, CMemberFileStory.create().getDealDiamond()));
    }

    private void requestTimeStart() {
        getTimeCountHandler().postDelayed(getTimeExit(), 1000);
    }

    private void requestReceiveCancel() {
        CCamGiftCancelConnect.create(getApplicationContext(), null).requestGiftCancel(getAppType(),
                CMemberFileStory.create().getMemberKey(), getUserInfo().get("app_type"), getUserInfo().get("user_id"), getUserInfo().get("receive_id"));

        finish();
    }

    private void showCamChatEvent(){
        CCamActivity.increase(getApplicationContext(), getUserInfo());
    }

    @Override
    public void onClick(View v) {
        if(v.equals(m_pConfirmButton)){
            CGlobalApplication.getInstance().sendEventGoogleAnalytics("딜 요청 팝업","딜 수락");
            if(getGiftReceivePopupDelegate() != null) getGiftReceivePopupDelegate().didTouchGiftJoinEvent(getUserInfo());
            else showCamChatEvent();
            finish();
        }else if(v.equals(m_pBlockButton)){
            CGlobalApplication.getInstance().sendEventGoogleAnalytics("딜 요청 팝업","유저 차단");
            CMemberUserBlockConnect.create(getApplicationContext(), null).requestUserBlock(getAppType(), CMemberFileStory.create().getMemberKey(), getUserInfo().get("app_type"), getUserInfo().get("user_id"));
            finish();
        }else if(v.equals(m_pCancelButton)){
            CGlobalApplication.getInstance().sendEventGoogleAnalytics("딜 요청 팝업","딜 거절");
            requestReceiveCancel();
        }
    }

    @Override
    protected void onDestroy() {
        CResultLog.Log("TEST", "GIFT RECEIVE onDestroy");
        super.onDestroy();
    }
}
