/*
 * Shows an incoming message as a full-width popup pinned to the top of the screen, with window
 * flags that let it appear over the lock screen and turn the display on. The message arrives as a
 * string map serialized into the launching intent under KEY_MESSAGE_INFO. create sets up the
 * window, looks up the views, then fills them from that map. A second delivery to a running
 * instance becomes a fresh launch, so the new map replaces the old one.
 */
package com.lanmelin.core.Popup.NotificationPopup;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanmelin.core.R;
import com.lanmelin.tool.Custom.Popup.CCustomPopup;
import com.lanmelin.tool.Ulit.Result.CResultDate;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

public class CNotificationPopup extends CCustomPopup implements View.OnClickListener
{
    public static final String KEY_MESSAGE_INFO = "MESSAGE_INFO";

    private LinearLayout m_pPopupLayout = null;

    private CircleImageView m_pProfileImageView = null;

    private TextView m_pNickNameTextView = null;
    private TextView m_pMessageTextView = null;
    private TextView m_pDateTextView = null;

    /**
     * Deserializes the map from the intent again on every call; the keys read here are upload_t,
     * nick_name, message and date.
     */
    protected HashMap<String, String> getMessageInfo()
    {
        return (HashMap<String, String>) getIntent().getSerializableExtra(KEY_MESSAGE_INFO);
    }

    @Override
    protected int getResourceID()
    {
        return R.layout.popup_notification;
    }

    /**
     * The incoming intent is never stored with setIntent, so getIntent would still return the old
     * message; instead a new instance is launched carrying the new map, and the current one
     * finishes.
     */
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);

        Intent nI = new Intent(getApplicationContext(), getClass());

        nI.putExtra(KEY_MESSAGE_INFO, intent.getSerializableExtra(KEY_MESSAGE_INFO));

        startActivity(nI);
        finish();
    }

    /**
     * Order matters: the views must be looked up before notificationPopupReload writes into them.
     */
    @Override
    protected void create()
    {
        createDisplay();
        createLayout();
        createImageView();
        createTextView();

        notificationPopupReload();
    }

    private void createDisplay()
    {
        DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();

        // Width is set to the display's full pixel width; FLAG_NOT_TOUCH_MODAL lets touches
        // outside the window reach whatever is behind it.
        getWindow().getAttributes().width = dm.widthPixels;
        getWindow().setGravity(Gravity.TOP);
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
    }

    private void createLayout()
    {
        m_pPopupLayout = (LinearLayout) findViewById(R.id.popup_notification_layout);

        m_pPopupLayout.setOnClickListener(this);
    }

    private void createImageView()
    {
        m_pProfileImageView = (CircleImageView) findViewById(R.id.popup_notification_photo_image_view);
    }

    private void createTextView()
    {
        m_pNickNameTextView = (TextView) findViewById(R.id.popup_notification_title_text_view);
        m_pMessageTextView = (TextView) findViewById(R.id.popup_notification_message_text_view);
        m_pDateTextView = (TextView) findViewById(R.id.popup_notification_date_text_view);
    }

    private void notificationPopupReload()
    {
        // The image URL is the file_url string resource with the upload_t value appended.
        Glide.with(getApplicationContext())
                .load(getString(R.string.file_url) + getMessageInfo().get("upload_t"))
                .into(m_pProfileImageView);

        m_pNickNameTextView.setText(getMessageInfo().get("nick_name"));
        m_pMessageTextView.setText(getMessageInfo().get("message"));
        // The raw date string is reformatted by CResultDate before it is shown.
        m_pDateTextView.setText(CResultDate.getEveryDateChange(getMessageInfo().get("date")));
    }

    @Override
    public void onClick(View v)
    {
        // Tapping the popup has no action.
    }
}
