/*
 * Builds and shows a push alert from key/value data set through chained setters. show() always
 * posts a system notification whose tap launches the given intent; below API 23 it also adds a
 * floating overlay view to the window manager. The overlay removes itself after m_lTime
 * milliseconds unless the user taps it first. A tap opens a chat room or the main screen and
 * cancels the matching notification. The data map, overlay view and removal flag are shared
 * between the setters, the posted runnables and the click handler.
 */
package com.lanmelin.core.Activity.Intro;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.lanmelin.core.Activity.Main.CMainActivity;
import com.lanmelin.core.Activity.Room.CRoomActivity;
import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.core.Ulit.FileStory.CSettingFileStory;
import com.lanmelin.tool.Ulit.Result.CResultDate;
import com.lanmelin.tool.Ulit.Result.CResultText;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

/*
    - CAlarmNotice : 푸시 알람 공지
 */
public class CAlarmNotice implements View.OnClickListener
{
    private Context m_pContext;

    /**
     * Backs all string setters and getters; setNoticeData() swaps in the caller's map, so later
     * setters write into that map.
     */
    private Map<String, String> m_pNoticeData;
    private String m_pNoticeType;

    /**
     * How long the overlay stays up, in milliseconds, used as the postDelayed delay; when never
     * set it is 0.
     */
    private long m_lTime;

    private View m_pCustomNoticeView;

    /**
     * Set by a tap so that the delayed end runnable does not remove a view that is already gone.
     */
    private boolean m_bNoticeRemove = false;

    public static CAlarmNotice create(Context pContext)
    {
        CAlarmNotice pNotice = new CAlarmNotice();
        pNotice.setContext(pContext);

        return pNotice;
    }

    // 제거 확인
    private boolean isNoticeRemove() { return m_bNoticeRemove; }

    // 컨택스트 객체 반환
    private Context getContext() { return m_pContext; }

    // 시간 반환
    private long getTime()
    {
        return m_lTime;
    }

    // 유저 아이디 반환
    private String getUserID()
    {
        return getNoticeData().get("user_id");
    }

    // 성별 반환
    private String getGender()
    {
        return getNoticeData().get("gender");
    }

    // 성별 타입
    private String getGenderType()
    {
        return getNoticeData().get("default_image");
    }

    // 닉네임 반환
    private String getNickName()
    {
        return getNoticeData().get("nick_name");
    }

    // 메세지 반환
    private String getMessage()
    {
        return getNoticeData().get("message");
    }

    // 날짜 반환
    private String getDate()
    {
        return getNoticeData().get("date");
    }

    // 유저 프로필 이미지 URL 반환
    private String getProfileImageURL()
    {
        return getNoticeData().get("upload_t");
    }

    // 메세지 이미지 URL 반환
    private String getMessageImageURL()
    {
        return getNoticeData().get("message_upload_t");
    }

    // 공지 타입 반환
    private String getNoticeType() { return m_pNoticeType; }

    // 알람 데이터 반환
    private Map<String, String> getNoticeData()
    {
        // Created lazily so the setters work even when setNoticeData() was never called.
        if(m_pNoticeData == null)
        {
            m_pNoticeData = new HashMap<>();
        }

        return m_pNoticeData;
    }

    // 공지 팝업 뷰 객체 반환
    private View getCustomNoticeView()
    {
        if(m_pCustomNoticeView == null)
        {
            // Inflated once and reused by the popup setup, the add, the timed removal and the
            // click check, which compares against this same instance.
            m_pCustomNoticeView = LayoutInflater.from(getContext()).inflate(R.layout.popup_notification, null);
        }

        return m_pCustomNoticeView;
    }

    // 윈도우 매니저 반환
    private WindowManager getWindowManager()
    {
        return (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    }

    // 팝업 레이아웃 파라미터 재구성
    private WindowManager.LayoutParams getNoticeLayoutParams()
    {
        // A full-width, content-height overlay window that takes no focus and has a translucent
        // pixel format.
        WindowManager.LayoutParams pParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);

        // This assignment replaces the flags given to the constructor, so FLAG_NOT_FOCUSABLE is
        // repeated here to keep it.
        pParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;

        pParams.gravity = Gravity.TOP;
        pParams.windowAnimations = R.style.popup_animation_scale;

        return pParams;
    }

    // 컨텍스트 설정
    private void setContext(Context pContext) { m_pContext = pContext; }

    // 노티스 종료 설정
    private void setNoticeRemove(boolean bFlag) { m_bNoticeRemove = bFlag; }

    // 유저 아이디 설정
    public CAlarmNotice setUserID(String sID)
    {
        getNoticeData().put("user_id", sID);
        return this;
    }

    // 성별 설정
    public CAlarmNotice setGender(String sGender)
    {
        getNoticeData().put("gender", sGender);
        return this;
    }

    // 성별 별 아이콘 설정
    public CAlarmNotice setGenderType(String sResource)
    {
        getNoticeData().put("default_image", sResource);
        return this;
    }

    // 닉네임 설정
    public CAlarmNotice setNickName(String sNickName)
    {
        getNoticeData().put("nick_name", sNickName);
        return this;
    }

    // 메세지 설정
    public CAlarmNotice setMessage(String sMessage)
    {
        getNoticeData().put("message", sMessage);
        return this;
    }

    // 날짜 설정
    public CAlarmNotice setDate(String sDate)
    {
        getNoticeData().put("date", sDate);
        return this;
    }

    // 유저 프로필 이미지 설정
    public CAlarmNotice setProfileImageURL(String sURL)
    {
        getNoticeData().put("upload_t", sURL);
        return this;
    }

    // 메세지 이미지 설정
    public CAlarmNotice setMessageImageURL(String sURL)
    {
        getNoticeData().put("message_upload_t", sURL);
        return this;
    }

    // 공지 타입 설정
    public CAlarmNotice setNoticeType(String sType)
    {
        m_pNoticeType = sType;
        return this;
    }

    // 알람 데이터
    public CAlarmNotice setNoticeData(Map<String, String> pData)
    {
        m_pNoticeData = pData;
        return this;
    }

    // 유지 시간 설정
    public CAlarmNotice setTime(long lTime)
    {
        m_lTime = lTime;
        return this;
    }

    // 알람 공지 설정
    public void show(Intent pIntent) { show(0, pIntent); }
    public void show(int nID, Intent pIntent)
    {
        // The overlay is added only below API 23; the system notification below is posted in every
        // case.
        if(Build.VERSION.SDK_INT < 23)
        {
            // 6.0 미만
            showNoticePopup();
        }

        showNotice(nID, pIntent);
    }

    // 시스템 알림 표시
    private void showNotice(int nID, Intent pIntent)
    {
        Log.i("TEST", "CONTEXT : " + getContext());

        // nID is both the request code and the notification id; FLAG_ONE_SHOT lets the pending
        // intent fire only once.
        PendingIntent pPendingIntent = PendingIntent.getActivity(getContext(), nID, pIntent, PendingIntent.FLAG_ONE_SHOT);
        NotificationManager pNotificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder pBuilder = new NotificationCompat.Builder(getContext()).setSmallIcon(R.mipmap.ic_launcher);

        // 사운드 설정
        if(CSettingFileStory.create().getNoticeSound())
        {
            pBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        }

        // 진동 설정
        if(CSettingFileStory.create().getNoticeVibes())
        {
            // Android vibration pattern: wait 0 ms, vibrate 500, pause 50, vibrate 600.
            pBuilder.setVibrate(new long[]{0, 500, 50, 600});
        }

        // 타이틀 설정
        pBuilder.setContentTitle(getNickName().equals("ADMIN") ? getContext().getString(R.string.app_name) : getNickName());

        // 텍스트 설정
        pBuilder.setContentText(getMessage());
        pBuilder.setAutoCancel(true);
        pBuilder.setPriority(Notification.PRIORITY_HIGH);

        if(pPendingIntent != null)
        {
            pBuilder.setContentIntent(pPendingIntent);
        }

        // 공지 생성
        pNotificationManager.notify(nID, pBuilder.build());
    }

    // 공지 팝업 생성
    private void showNoticePopup()
    {
        // User id "1" marks an admin; the nickname in the data map is then overwritten with the
        // app name, which also changes what getNickName() returns later.
        boolean bAdminState = getUserID().equals("1");
        CircleImageView pProfileImageView = (CircleImageView) getCustomNoticeView().findViewById(R.id.popup_notification_photo_image_view);

        TextView pTitleTextView = (TextView) getCustomNoticeView().findViewById(R.id.popup_notification_title_text_view);
        TextView pMessageTextView = (TextView) getCustomNoticeView().findViewById(R.id.popup_notification_message_text_view);
        TextView pDateTextView = (TextView) getCustomNoticeView().findViewById(R.id.popup_notification_date_text_view);

        // Prefixes "(Photo) " only when a message image URL is present.
        String sMessageState = CResultText.checkBlank(getMessageImageURL()) ? "" : "(Photo) ";

        // The gender default image is set as the background, so it shows until Glide finishes
        // loading the profile photo or if that load fails.
        Drawable pDrawable = CMemberFileStory.create().getUserGenderDefaultSmallImageResource(getGender(), getGenderType());

        if((bAdminState))
        {
            setNickName(getContext().getString(R.string.app_name));
        }

        pTitleTextView.setText(getNickName());
        pMessageTextView.setText(sMessageState + getMessage());
        pDateTextView.setText(CResultDate.getEveryDateChange(getDate()));
        pProfileImageView.setBackground(pDrawable);

        // The full URL is the file_url resource followed by the stored relative path.
        Glide.with(getContext()).load(getContext().getString(R.string.file_url) + getProfileImageURL()).into(pProfileImageView);
        getCustomNoticeView().setOnClickListener(this);

        // Posted to the main looper so that addView runs on the UI thread whatever thread called
        // show().
        new Handler(Looper.getMainLooper()).post(getStartNoticeRunnable());
    }

    // 노티스 시작 런어블
    private Runnable getStartNoticeRunnable()
    {
        return new Runnable()
        {
            @Override
            public void run()
            {
                // Cleared on each show, so a tap on an earlier popup does not stop this one from
                // being removed on time.
                setNoticeRemove(false);

                WindowManager.LayoutParams pParams = getNoticeLayoutParams();
                pParams.gravity = Gravity.TOP;

                getWindowManager().addView(getCustomNoticeView(), pParams);

                // This runs on the main looper, so the no-argument Handler binds to it; removal is
                // scheduled getTime() ms after the view is added.
                new Handler().postDelayed(getEndNoticeRunnable(), getTime());
            }
        };
    }

    // 노티스 종료 런어블
    private Runnable getEndNoticeRunnable()
    {
        return new Runnable()
        {
            @Override
            public void run()
            {
                // Skips removal when a tap has already taken the view off the screen.
                if(!isNoticeRemove())
                {
                    getWindowManager().removeView(getCustomNoticeView());
                }
            }
        };
    }

    @Override
    public void onClick(View pView)
    {
        if (pView.equals(getCustomNoticeView()))
        {
            // The flag is set before removal so that the pending end runnable skips its own
            // removeView.
            setNoticeRemove(true);

            getWindowManager().removeView(getCustomNoticeView());

            NotificationManager pNotification = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);

            // MESSAGE alerts open the chat room with the alert data and cancel the notification
            // whose id is the parsed room_id; all other types open the main screen and cancel id
            // 0, the id used by show(Intent).
            if(getNoticeType().equals("MESSAGE"))
            {
                CRoomActivity.start(getContext(), getNoticeData());
                pNotification.cancel(Integer.valueOf(getNoticeData().get("room_id")));
            }
            else
            {
                CMainActivity.start(getContext());
                pNotification.cancel(0);
            }
        }
    }
}
