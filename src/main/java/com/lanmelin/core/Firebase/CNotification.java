/*
 * Shows a chat message as a temporary window at the top of the screen, drawn over other apps, and
 * opens the chat room when it is tapped. show() posts to the main looper, adds the lazily inflated
 * view to the WindowManager, fills it from the message map, and schedules its removal after the
 * given time unless a tap has already removed it. The tap path starts CRoomActivity, removes the
 * view and cancels the system notification whose id is the room index. Each instance owns one
 * cached view, and CFirebaseMessagingService makes a fresh instance for each popup through
 * create().
 */
package com.lanmelin.core.Firebase;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanmelin.core.Activity.Room.CRoomActivity;
import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.tool.Ulit.Result.CResultDate;
import com.lanmelin.tool.Ulit.Result.CResultText;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

public class CNotification
{
    /**
     * Display times in ms for show: 3000 here and 10000 for LONG_TIME.
     */
    public static final long SHORT_TIME = 3000;
    public static final long LONG_TIME  = 10000;

    private Context m_pContext;
    /**
     * Inflated once on first use and reused by every later call on this instance.
     */
    private View    m_pNotificationView;

    /**
     * Set by a tap so the timed removal does not remove a view that is already gone; reset at the
     * start of each show.
     */
    private boolean m_bNotificationRemove = false;

    public static CNotification create(Context a_pContext)
    {
        CNotification pShowPopup = new CNotification();
        pShowPopup.setContext(a_pContext);

        return pShowPopup;
    }

    // getContext
    private Context getContext()
    {
        return m_pContext;
    }

    // getNotificationView
    private View getNotificationView()
    {
        // Inflated with a null parent; its window layout comes from getLayoutParams when it is
        // added.
        if(null == m_pNotificationView)
            m_pNotificationView = LayoutInflater.from(getContext()).inflate(R.layout.popup_notification, null);

        return m_pNotificationView;
    }

    // Layout Params
    private WindowManager.LayoutParams getLayoutParams()
    {
        // Width fills the screen and height wraps the content; from API 26 (O) an overlay must use
        // TYPE_APPLICATION_OVERLAY, which needs the draw-over-other-apps permission, while older
        // versions use TYPE_PHONE.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams( WindowManager.LayoutParams.MATCH_PARENT,
                                                                                      WindowManager.LayoutParams.WRAP_CONTENT,
                                                                                      Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                                                                                      WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                                                                                      PixelFormat.TRANSLUCENT);

        // This replaces the flags given to the constructor: the window takes no key focus, and it
        // appears over the lock screen, turns the screen on and dismisses the keyguard.
        layoutParams.flags  = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
        layoutParams.gravity = Gravity.TOP;
        // Scale animation used when the window is added and removed.
        layoutParams.windowAnimations = R.style.popup_animation_scale;

        return layoutParams;
    }

    // getWindowManager
    private WindowManager getWindowManager()
    {
        return (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
    }


    // Set Context
    private void setContext(Context a_pContext)
    {
        m_pContext = a_pContext;
    }


    // Set Message Info
    private void setMessageInfo(final HashMap<String, String> a_pRoomInfo)
    {
        // A message with "user_id" "1" is treated as coming from the admin; "user_id" must be
        // present or equals throws.
        boolean bAdmin = a_pRoomInfo.get("user_id").equals("1");
        CircleImageView pPhotoImageView = (CircleImageView) getNotificationView().findViewById(R.id.popup_notification_photo_image_view);
              TextView  pTitleTextView  = (TextView)        getNotificationView().findViewById(R.id.popup_notification_title_text_view);
              TextView  pMessageImage   = (TextView)        getNotificationView().findViewById(R.id.popup_notification_message_text_view);
              TextView  pDateTextView   = (TextView)        getNotificationView().findViewById(R.id.popup_notification_date_text_view);

        // A non-blank thumbnail adds a "(Photo) " prefix, e.g. message "hi" shows as "(Photo) hi".
        String pMessageTemp   = CResultText.checkBlank(a_pRoomInfo.get("message_upload_t")) ? "" : "(Photo) ";
        // A default drawable chosen from gender and default image is set as the background, so
        // something is visible behind the picture while Glide loads it.
        Drawable pDefaultThenImage = CMemberFileStory.create().getUserGenderDefaultSmallImageResource(a_pRoomInfo.get("gender"), a_pRoomInfo.get("default_image"));

        if(bAdmin)
        {
            // This writes into the caller's map, so the room screen opened on tap also receives
            // the app name as the nickname.
            a_pRoomInfo.put("nick_name", getContext().getString(R.string.app_name));
        }

        pTitleTextView.setText(a_pRoomInfo.get("nick_name"));
        pMessageImage.setText(pMessageTemp + a_pRoomInfo.get("message"));
        pDateTextView.setText(CResultDate.getEveryDateChange(a_pRoomInfo.get("date")));

        pPhotoImageView.setBackground(pDefaultThenImage);
        Glide.with(getContext())
             .load(getContext().getString(R.string.file_url) + a_pRoomInfo.get("upload_t"))
             .into(pPhotoImageView);

        // Listener
        getNotificationView().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View a_pView)
            {
                // Set before removal so the pending timer in show skips its own removeView.
                m_bNotificationRemove = true;

                CRoomActivity.start(getContext(), a_pRoomInfo);

                getWindowManager().removeView(getNotificationView());

                // Notification Manager
                NotificationManager pNotificationManager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);

                // "room_id" must be numeric; this cancels the system notification that
                // requestNotification posted with the same room number as its id.
                pNotificationManager.cancel(Integer.valueOf(a_pRoomInfo.get("room_id")).intValue());
            }
        });
    }


    // Show Message Info
    public void show(final HashMap<String, String> a_pMessageInfo, final long a_lTime)
    {
        // Posting to the main looper lets show be called from the messaging service's worker
        // thread, since the window must be added on a looper thread.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                m_bNotificationRemove = false;

                // Gravity
                getLayoutParams().gravity = Gravity.TOP;
                // The view is attached first and filled by setMessageInfo right after, within the
                // same main-thread task.
                getWindowManager().addView(getNotificationView(), getLayoutParams());

                // Message Info
                setMessageInfo(a_pMessageInfo);

                // Handler
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // This Handler is created inside the main-looper task, so the removal also
                        // runs on the main thread after a_lTime ms.
                        if(false == m_bNotificationRemove)
                        {
                            getWindowManager().removeView(getNotificationView());
                        }
                    }
                }, a_lTime);
            }
        }, 0);
    }
}
