/*
 * Receives Firebase push messages, takes a title and body from either the notification payload or
 * the data map, and dispatches on the title as a push type. The body is parsed into a HashMap,
 * then most types first try a local broadcast to an in-app receiver registered for one of the
 * CQuickStartPreferences actions. The boolean from sendBroadcast decides whether the service must
 * act itself: show a toast, a system notification or an overlay popup, update stored counts and
 * points, or start a popup screen. Chat messages from senders that are not blocked are also
 * written to local message storage through addMessage. A CPU wake lock is acquired before any
 * handling.
 */
package com.lanmelin.core.Firebase;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanmelin.core.Activity.Room.CRoomActivity;
import com.lanmelin.core.Popup.GiftReceive.CGiftReceivePopup;
import com.lanmelin.core.Popup.ReportNotice.CReportNoticePopup;
import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.core.Ulit.FileStory.CMessageFileStory;
import com.lanmelin.core.Ulit.FileStory.CSettingFileStory;
import com.lanmelin.tool.Ulit.JSON.CJSONResult;
import com.lanmelin.tool.Ulit.Result.CResultLog;
import com.lanmelin.tool.Ulit.Result.CResultPower;
import com.lanmelin.tool.Ulit.Result.CResultText;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

public class CFirebaseMessagingService extends FirebaseMessagingService
{
    private final String    KEY_PUSH_NOTIFICATION_TYPE      = "NOTIFICATION";

    private final String    KEY_PUSH_EVENT_TYPE             = "EVENT";

    // Standard
    public CFirebaseMessagingService()
    {
        ;
    }

    @Override
    public void onMessageReceived(RemoteMessage a_pRemoteMessage)
    {
        String pTitle       = "";
        String pMessageBody = "";

        // Data-only messages carry the type and payload under the data keys "title" and "message";
        // messages with a notification block use its title and body. Both paths end in
        // sendNotification.
        if (null == a_pRemoteMessage.getNotification())
        {
            pTitle       = a_pRemoteMessage.getData().get("title");
            pMessageBody = a_pRemoteMessage.getData().get("message");

            sendNotification( pTitle, pMessageBody);
        }
        else
        {
            pTitle       = a_pRemoteMessage.getNotification().getTitle();
            pMessageBody = a_pRemoteMessage.getNotification().getBody();

            sendNotification( pTitle, pMessageBody );
        }
    }

    // Is Sender LocalBroadcast
    private boolean isSenderLocalBroadcast(String a_pRegistrationToken, String a_pPushType, HashMap a_pMessageData)
    {
        // The first argument is used as the broadcast action, so a receiver must register for
        // exactly that REGISTRATION_* string to get this intent.
        Intent pRegistrationComplete = new Intent( a_pRegistrationToken );

        pRegistrationComplete.putExtra( CQuickStartPreferences.KEY_PUSH_TYPE, a_pPushType );
        pRegistrationComplete.putExtra( CQuickStartPreferences.KEY_MESSAGE_DATA, a_pMessageData );

        // LocalBroadcastManager.sendBroadcast returns true only if at least one registered
        // receiver matched the action; callers treat false as no open screen to handle the push.
        return LocalBroadcastManager.getInstance( this ).sendBroadcast( pRegistrationComplete );
    }

    // Send Notification
    private void sendNotification(String a_pTitle, String a_pMessageBody)
    {
        CResultLog.Log("TEST", "a_pTitle       : " + a_pTitle);
        CResultLog.Log("TEST", "a_pMessageBody : " + a_pMessageBody);

        // A null title ends handling here, before the wake lock is taken and before any parsing.
        if (null == a_pTitle)
            return;

        // CPU Wake Lock
        CResultPower.acquireCpuWakeLock( this.getApplicationContext() );

        // The body is expected to be JSON; the cases below read fields such as "point", "room_id"
        // and "nick_name" from this map.
        HashMap pPushMessageHashMap = CJSONResult.getHashMap(a_pMessageBody);

        boolean bLocalBroadcastSystemState = false;

        // Titles are compared case-sensitively with the CQuickStartPreferences values; any other
        // title matches no case, so nothing further happens after the wake lock and parsing.
        switch (a_pTitle)
        {
            // Like
            case CQuickStartPreferences.KEY_PUSH_LIKE_TYPE :

                // Local Broadcast Send
                bLocalBroadcastSystemState = isSenderLocalBroadcast(CQuickStartPreferences.REGISTRATION_CAM, a_pTitle, pPushMessageHashMap);

                // Only when no in-app receiver took the like: "point" must be a decimal integer
                // string or Integer.valueOf throws NumberFormatException, then the like count and
                // point are stored and a toast names the sender.
                if(false == bLocalBroadcastSystemState)
                {
                    int iMemberPoint        = Integer.valueOf(((String) pPushMessageHashMap.get("point")));
                    String pPushMessage     = "'"+pPushMessageHashMap.get("nick_name") +"'님이 당신을 좋아요 했습니다.";

                    CMemberFileStory.create().setUserLikeCount(1, true);
                    CMemberFileStory.create().setUserPoint(iMemberPoint, true);

                    Toast.makeText(getApplicationContext(), pPushMessage, Toast.LENGTH_SHORT).show();
                }

                break;

            // Message
            case CQuickStartPreferences.KEY_PUSH_MESSAGE_TYPE :

                // A message from a blocked "user_id" is dropped completely: no broadcast, no
                // notification, and it is not stored.
                if(false == CMemberFileStory.create().getBlockState((String) pPushMessageHashMap.get("user_id")))
                {
                    // Local Broadcast Send
                    bLocalBroadcastSystemState = isSenderLocalBroadcast(CQuickStartPreferences.REGISTRATION_MESSAGING, a_pTitle, pPushMessageHashMap);

                    // "room_id" must be present, since equals is called on it; it is compared with
                    // the room index CMessageFileStory holds as the currently open room.
                    boolean bRoomState = ((String) pPushMessageHashMap.get("room_id")).equals(CMessageFileStory.create().getMessageRoomIndex());

                    // E.g. the broadcast was delivered but the stored room is "12" while the push
                    // is for room "7": the notification path runs, the room's unread count is
                    // raised and a reload broadcast follows.
                    if (false == bLocalBroadcastSystemState  ||  false == bRoomState)
                    {
                        // Notice Normal
                        if (CSettingFileStory.create().getNoticeNormal())
                        {
                            Intent pIntent = new Intent(this, CRoomActivity.class);
                            pIntent.putExtra("ROOM_INFO", pPushMessageHashMap);

                            // Request
                            requestNotification((String)pPushMessageHashMap.get("nick_name"), (String)pPushMessageHashMap.get("message"), (String)pPushMessageHashMap.get("room_id"), pIntent);

                            // Below API 23 (M) the overlay popup from CNotification is shown in
                            // addition to the system notification.
                            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
                            {
                                // Show
                                showNotificationPopup(pPushMessageHashMap);
                            }
                        }

                        // Add Count
                        CMessageFileStory.create().addMessageCount((String) pPushMessageHashMap.get("room_id"));

                        // Local Broadcast Send
                        bLocalBroadcastSystemState = isSenderLocalBroadcast(CQuickStartPreferences.REGISTRATION_MESSAGE_RELOAD, a_pTitle, pPushMessageHashMap);
                    }

                    // Add Real Message
                    addMessage(pPushMessageHashMap, 1);
                }

                break;

            // Chat Exit
            case CQuickStartPreferences.KEY_PUSH_MESSAGE_EXIT_TYPE :

                // Local Broadcast Send
                bLocalBroadcastSystemState = isSenderLocalBroadcast(CQuickStartPreferences.REGISTRATION_MESSAGING, a_pTitle, pPushMessageHashMap);

                // Room is only compared when the broadcast was delivered
                boolean bRoomExitState = bLocalBroadcastSystemState && ((String) pPushMessageHashMap.get("room_id")).equals(CMessageFileStory.create().getMessageRoomIndex());

                // Because bRoomExitState is false whenever the broadcast failed, this is true when
                // no screen received it or the exit is for a room other than the stored one.
                if(false == bLocalBroadcastSystemState  ||  false == bRoomExitState)
                {
                    // Add Count
                    CMessageFileStory.create().addMessageCount((String) pPushMessageHashMap.get("room_id"));

                    // Local Broadcast Send
                    bLocalBroadcastSystemState = isSenderLocalBroadcast(CQuickStartPreferences.REGISTRATION_MESSAGE_RELOAD, a_pTitle, pPushMessageHashMap);
                }

                break;

            // Receive Cam Gift
            case CQuickStartPreferences.KEY_PUSH_CAM_RECEIVE :

                // Local Broadcast Send
                bLocalBroadcastSystemState = isSenderLocalBroadcast(CQuickStartPreferences.REGISTRATION_CAM, a_pTitle, pPushMessageHashMap);

                // With no in-app receiver for the cam action, CGiftReceivePopup is started from
                // the application context instead.
                if(false == bLocalBroadcastSystemState)
                {
                    Log.i("TEST", "KEY_PUSH_CAM_RECEIVE");
                    CGiftReceivePopup.start(getApplicationContext(), pPushMessageHashMap);
                }

                break;

            // Send Cam Gift
            case CQuickStartPreferences.KEY_PUSH_CAM_GIFT_SEND    :

                // The point is parsed and stored before the broadcast and whatever its result; a
                // non-numeric "point" throws here.
                int iMemberPoint        = Integer.valueOf((String) pPushMessageHashMap.get("point"));

                // Add Point
                CMemberFileStory.create().setUserPoint(iMemberPoint);

                // Local Broadcast Send
                bLocalBroadcastSystemState = isSenderLocalBroadcast(CQuickStartPreferences.REGISTRATION_CAM, a_pTitle, pPushMessageHashMap);

                break;

            // Result Cam
            case CQuickStartPreferences.KEY_PUSH_CAM_RESULT    :

                // Local Broadcast Send
                bLocalBroadcastSystemState = isSenderLocalBroadcast(CQuickStartPreferences.REGISTRATION_CAM, a_pTitle, pPushMessageHashMap);

                // If no cam screen received the result, the reload action is broadcast instead.
                if(false == bLocalBroadcastSystemState)
                {
                    // Local Broadcast Send
                    bLocalBroadcastSystemState = isSenderLocalBroadcast(CQuickStartPreferences.REGISTRATION_MESSAGE_RELOAD, a_pTitle, pPushMessageHashMap);
                }

                break;

            // Cancel Cam
            case CQuickStartPreferences.KEY_PUSH_CAM_GIFT_CANCEL :

                // Local Broadcast Send
                bLocalBroadcastSystemState = isSenderLocalBroadcast(CQuickStartPreferences.REGISTRATION_CAM, a_pTitle, pPushMessageHashMap);

                break;

            // Report Notice
            case CQuickStartPreferences.KEY_PUSH_REPORT_EVENT :

                // Local Broadcast Send
                bLocalBroadcastSystemState = isSenderLocalBroadcast(CQuickStartPreferences.REGISTRATION_CAM, a_pTitle, pPushMessageHashMap);

                // The report notice popup opens only when no in-app receiver took the broadcast.
                if(false == bLocalBroadcastSystemState)
                {
                    CReportNoticePopup.start(this);
                }

                break;
        }
    }

    /**
     * The map must hold the keys read by CNotification.setMessageInfo; SHORT_TIME keeps the popup
     * up for 3000 ms.
     */
    private void showNotificationPopup(HashMap<String, String> a_pMessageInfo)
    {
        CNotification.create(getApplicationContext()).show(a_pMessageInfo,CNotification.SHORT_TIME);
    }

    /**
     * A blank room index becomes "0" and must otherwise be numeric, since Integer.parseInt turns
     * it into both the PendingIntent request code and the notification id; e.g. two messages for
     * room "7" share id 7, so the second notification replaces the first. FLAG_ONE_SHOT lets that
     * PendingIntent be used only once.
     */
    private void requestNotification(String a_pNickName, String a_pMessage, String a_pRoomIndex, Intent intent)
    {
        // Room Index
        String pRoomIndex = CResultText.checkBlankChangeData(a_pRoomIndex, "0");

        // Message
        String pMessage = CResultText.checkBlankChangeData(a_pMessage, getString(R.string.qt_teach_message_arrived));

        // Pending Intent
        PendingIntent pPendingIntent = PendingIntent.getActivity(getApplicationContext(), Integer.parseInt(pRoomIndex), intent, PendingIntent.FLAG_ONE_SHOT);

        // Notification Manager
        NotificationManager pNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Builder
        NotificationCompat.Builder pNotificationBuilder = new NotificationCompat.Builder(getApplicationContext()).setSmallIcon(R.mipmap.ic_launcher);


        // Sound
        if(CSettingFileStory.create().getNoticeSound())
        {
            // The system default notification sound, played only if the sound setting is on.
            Uri pDefaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

            pNotificationBuilder.setSound(pDefaultSoundUri);
        }

        // vibes
        if(CSettingFileStory.create().getNoticeVibes())
        {
            // The array alternates off and on durations in ms: no delay, 500 on, 50 off, 600 on.
            pNotificationBuilder.setVibrate(new long[]{0, 500, 50, 600});
        }

        // The nickname must not be null; the sender "ADMIN" is shown under the app name instead.
        pNotificationBuilder.setContentTitle(true == a_pNickName.equals("ADMIN") ? getString(R.string.app_name) : a_pNickName);
        pNotificationBuilder.setContentText(pMessage);
        // Tapping the notification dismisses it.
        pNotificationBuilder.setAutoCancel(true);

        // For Heads-Up Display
        pNotificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);

        // Set Pending Intent
        if(null != pPendingIntent)
        {
            // Tapping opens CRoomActivity with the message map in the "ROOM_INFO" extra.
            pNotificationBuilder.setContentIntent(pPendingIntent);
        }

        // Notify
        pNotificationManager.notify(Integer.parseInt(pRoomIndex) /* ID of notification */, pNotificationBuilder.build());
    }


    /**
     * Copies the pushed fields into local message storage; any missing key is passed on as null,
     * and the status is stored as its decimal string, e.g. 1 becomes "1".
     */
    private void addMessage(Map<String, String> a_pMessageInfo, int a_iStatus)
    {
        CMessageFileStory.create().addPrivateMessage(a_pMessageInfo.get("room_id"),     // Room Index
                                                     a_pMessageInfo.get("user_id"),     // User Index
                                                     a_pMessageInfo.get("nick_name"),     // User Nick Name

                                                     a_pMessageInfo.get("gender"),
                                                     a_pMessageInfo.get("upload_t"),

                                                     a_pMessageInfo.get("message_upload_o"),    // Message Image Origin
                                                     a_pMessageInfo.get("message_upload_t"),    // Message Image Thumbnail

                                                     a_pMessageInfo.get("message"),     // Message

                                                     a_pMessageInfo.get("date"),    // Date

                                                     String.valueOf(a_iStatus)      // Status
                                                    );
    }
}
