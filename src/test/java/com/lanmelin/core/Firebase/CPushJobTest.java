package com.lanmelin.core.Firebase;

import static com.lanmelin.core.CAppHost.APP_TYPE;
import static com.lanmelin.core.CAppHost.await;
import static com.lanmelin.core.CAppHost.createRoom;
import static com.lanmelin.core.CAppHost.createMember;
import static com.lanmelin.core.CAppHost.post;
import static com.lanmelin.core.CAppHost.takePushes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.lanmelin.core.Activity.Main.CMainActivity;
import com.lanmelin.core.Activity.Room.CRoomActivity;
import com.lanmelin.core.CAppHost;
import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.core.Ulit.FileStory.CMessageFileStory;
import com.lanmelin.tool.Ulit.Result.CResultDate;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** What the app does with the backend's pushes, and a refreshed device token. */
@RunWith(RobolectricTestRunner.class)
public class CPushJobTest
{
    @Rule
    public final CAppHost m_pHost = new CAppHost();
    private final Application m_pApp = RuntimeEnvironment.getApplication();
    private String m_sMe;
    private String m_sPeer;

    @Before
    public void setUp() throws Exception
    {
        m_sMe = createMember("Mina", "1", "").get("user_id");
        m_sPeer = createMember("Jun", "0", "").get("user_id");
        CMemberFileStory pMember = CMemberFileStory.create();
        pMember.setMemberKey(m_sMe);
        pMember.setUserNickName("Mina");
        pMember.setDeviceToken("token-old");
        pMember.setLoginState(true);
    }

    private void deliver(String sUserId)
    {
        CFirebaseMessagingService pService = Robolectric.buildService(CFirebaseMessagingService.class).create().get();
        for (RemoteMessage pPush : takePushes(m_pHost.m_pServer, sUserId)) pService.onMessageReceived(pPush);
    }

    @Test
    public void messagePushInBackgroundPostsNotificationWithSendersText() throws Exception
    {
        String sRoomId = createRoom(m_pHost.m_pServer, m_sMe, m_sPeer);
        post("Message", "connect_type", "message_sender", "app_type", APP_TYPE, "room_id", sRoomId, "user_id", m_sPeer,
                "from_app_type", APP_TYPE, "from_user_id", m_sMe, "nick_name", "Jun", "gender", "0", "age", "30",
                "message", "are you there?", "date", CResultDate.getNowDate(), "device_type", "Android", "device_token", "token-jun");

        deliver(m_sMe);

        NotificationManager pManager = (NotificationManager) m_pApp.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> pList = shadowOf(pManager).getAllNotifications();
        assertEquals(1, pList.size());
        assertEquals("Jun", String.valueOf(pList.get(0).extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("are you there?", String.valueOf(pList.get(0).extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertEquals(1, CMessageFileStory.create().getMessageCount(sRoomId));
        assertEquals("are you there?", CMessageFileStory.create().getLastPrivateMessageInfo(sRoomId).get("message"));
    }

    @Test
    public void likePushWithNoCamScreenCountsTheLikeAndShowsWho() throws Exception
    {
        post("Member", "connect_type", "user_like", "app_type", APP_TYPE, "user_id", m_sPeer, "from_app_type", APP_TYPE,
                "from_user_id", m_sMe, "type", "0");

        deliver(m_sMe);

        assertEquals(1, CMemberFileStory.create().getUserLikeCount());
        assertEquals(1, CMemberFileStory.create().getUserPoint());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Jun"));
    }

    @Test
    public void refreshedTokenReachesTheBackend() throws Exception
    {
        String sRoomId = createRoom(m_pHost.m_pServer, m_sMe, m_sPeer);
        CMainActivity.start(m_pApp);
        Robolectric.buildActivity(CMainActivity.class, shadowOf(m_pApp).getNextStartedActivity()).setup();

        // Firebase keeps its instances from earlier tests of this JVM: start it afresh, as in a new process
        FirebaseApp.clearInstancesForTest();
        FirebaseInstanceId.clearInstancesForTest();
        FirebaseApp.initializeApp(m_pApp);
        // FCM (the host) hands the app a new token, then tells the service
        String sVersion = String.valueOf(m_pApp.getPackageManager().getPackageInfo(m_pApp.getPackageName(), 0).versionCode);
        JSONObject pToken = new JSONObject().put("token", "token-new").put("appVersion", sVersion).put("timestamp", System.currentTimeMillis());
        m_pApp.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).edit()
                .putString("|T|" + m_pApp.getString(R.string.gcm_defaultSenderId) + "|*", pToken.toString()).commit();
        Robolectric.buildService(CFirebaseInstanceIDService.class).create().get().onTokenRefresh();

        // the next message the member sends carries it to the backend, which hands it on to the peer
        Map<String, String> pRoom = new HashMap<>();
        pRoom.put("room_id", sRoomId);
        pRoom.put("app_type", APP_TYPE);
        pRoom.put("user_id", m_sPeer);
        pRoom.put("nick_name", "Jun");
        CRoomActivity.start(m_pApp, pRoom);
        Intent pIntent;
        do pIntent = shadowOf(m_pApp).getNextStartedActivity();
        while (!CRoomActivity.class.getName().equals(pIntent.getComponent().getClassName()));
        CRoomActivity pRoomActivity = Robolectric.buildActivity(CRoomActivity.class, pIntent).setup().get();
        ((EditText) pRoomActivity.findViewById(R.id.comment_bar_content_edit_text)).setText("new phone");
        pRoomActivity.findViewById(R.id.comment_bar_sender_image_button).performClick();

        final JSONObject[] pPush = new JSONObject[1];
        await(() ->
        {
            for (Map<String, String> pData : m_pHost.m_pServer.takePushes(m_sPeer)) pPush[0] = new JSONObject(pData.get("message"));
            return pPush[0] != null;
        });
        assertEquals("token-new", pPush[0].getString("device_token"));
    }
}
