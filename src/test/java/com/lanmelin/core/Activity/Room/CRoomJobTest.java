package com.lanmelin.core.Activity.Room;

import static com.lanmelin.core.CAppHost.APP_TYPE;
import static com.lanmelin.core.CAppHost.await;
import static com.lanmelin.core.CAppHost.createRoom;
import static com.lanmelin.core.CAppHost.createMember;
import static com.lanmelin.core.CAppHost.post;
import static com.lanmelin.core.CAppHost.screenText;
import static com.lanmelin.core.CAppHost.takePushes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;


import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.lanmelin.core.Activity.Main.CMainActivity;
import com.lanmelin.core.CAppHost;
import com.lanmelin.core.Activity.Room.Adapter.CRoomAdapter;
import com.lanmelin.core.Firebase.CFirebaseMessagingService;
import com.lanmelin.core.HttpConnect.Message.CMessageRoomListConnect;
import com.lanmelin.core.HttpConnect.Message.IMessageRoomListDelegate;
import com.lanmelin.core.Popup.Choice.CChoicePopup;
import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.core.Ulit.FileStory.CMessageFileStory;
import com.lanmelin.core.View.CommentEdit.CCommentChatEditView;
import com.lanmelin.tool.Ulit.Result.CResultDate;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** The chat room opened from the Message tab of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class CRoomJobTest
{
    @Rule
    public final CAppHost m_pHost = new CAppHost();
    private final Application m_pApp = RuntimeEnvironment.getApplication();

    @Test
    public void roomSendsTextAndPhotoShowsPeerMessageAndLeaves() throws Exception
    {
        String sMe = createMember("Mina", "1", "").get("user_id");
        String sPeer = createMember("Jun", "0", "").get("user_id");
        String sRoomId = createRoom(m_pHost.m_pServer, sMe, sPeer);
        CMemberFileStory pMember = CMemberFileStory.create();
        pMember.setMemberKey(sMe);
        pMember.setUserNickName("Mina");
        pMember.setUserGender("1");
        pMember.setDeviceToken("token-mina");
        pMember.setLoginState(true);
        // a message of yesterday already in the room
        String sYesterday = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(System.currentTimeMillis() - 86400000L));
        CMessageFileStory.create().addMyPrivateMessage(sRoomId, "", "", "good night Jun", sYesterday, "2");

        // the main screen opened on its Message tab (as after the login); its list row of the room, tapped
        CMainActivity.start(m_pApp, true);
        CMainActivity pMain = CAppHost.open(CMainActivity.class);
        RecyclerView pRoomList = pMain.findViewById(R.id.main_message_list_view);
        await(() -> pRoomList.getChildCount() == 1);
        assertTrue(screenText(pRoomList).contains("Jun"));
        pRoomList.getChildAt(0).performClick();
        CRoomActivity pRoom = CAppHost.open(CRoomActivity.class);
        assertEquals(sRoomId, pRoom.getRoomInfo().get("room_id"));

        // a text
        ((EditText) pRoom.findViewById(R.id.comment_bar_content_edit_text)).setText("hello Jun");
        pRoom.findViewById(R.id.comment_bar_sender_image_button).performClick();
        List<JSONObject> pToPeer = new ArrayList<>();
        awaitPushes(sPeer, pToPeer, 1);
        assertEquals("hello Jun", pToPeer.get(0).getString("message"));
        assertEquals(sMe, pToPeer.get(0).getString("user_id"));
        await(() -> screenText(pRoom.findViewById(R.id.message_room_list_view)).contains("hello Jun"));
        // today's date stands between yesterday's message and it
        List<Map<String, String>> pItems = pRoom.getRoomAdapter().getMessageList();
        int nHello = pItems.size() - 1;
        assertEquals(Arrays.asList("good night Jun", null, "hello Jun"), Arrays.asList(
                pItems.get(nHello - 2).get("message"), pItems.get(nHello - 1).get("message"), pItems.get(nHello).get("message")));
        assertEquals(String.valueOf(CRoomAdapter.MESSAGE_DATE_TYPE), pItems.get(nHello - 1).get("chatting_type"));

        // a photo: the crop hands the picture to the chat bar, then it is sent
        ((CCommentChatEditView) pRoom.findViewById(R.id.message_room_comment_bar_layout))
                .didFinishRequestBitmap(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        pRoom.findViewById(R.id.comment_bar_sender_image_button).performClick();
        awaitPushes(sPeer, pToPeer, 2);
        String sPhoto = pToPeer.get(1).getString("message_upload_o");
        assertTrue(sPhoto.startsWith("message/"));
        assertTrue(CAppHost.get(m_pHost.m_pServer.getFileUrl() + sPhoto).length > 0);
        View pPhotoView = lastChild(pRoom).findViewById(R.id.cell_right_content_image_view);
        assertEquals(View.VISIBLE, pPhotoView.getVisibility());

        // the peer answers through the backend; its push reaches the open room
        post("Message", "connect_type", "message_sender", "app_type", APP_TYPE, "room_id", sRoomId, "user_id", sPeer,
                "from_app_type", APP_TYPE, "from_user_id", sMe, "nick_name", "Jun", "gender", "0", "age", "30",
                "message", "hi Mina", "date", CResultDate.getNowDate(), "device_type", "Android", "device_token", "token-jun");
        CFirebaseMessagingService pService = Robolectric.buildService(CFirebaseMessagingService.class).create().get();
        for (RemoteMessage pPush : takePushes(m_pHost.m_pServer, sMe)) pService.onMessageReceived(pPush);
        await(() -> screenText(pRoom.findViewById(R.id.message_room_list_view)).contains("hi Mina"));

        // leave: the drawer's exit, confirmed in the choice popup
        pRoom.findViewById(R.id.message_room_menu_image_view).performClick();
        pRoom.findViewById(R.id.room_user_profile_menu_exit_layout).performClick();
        CChoicePopup pPopup = CAppHost.open(CChoicePopup.class);
        pPopup.findViewById(R.id.popup_choice_confirm_button).performClick();
        assertTrue(pRoom.isFinishing());
        await(() -> roomList(sMe).isEmpty());
        await(() -> pRoomList.getAdapter().getItemCount() == 0);
        awaitPushes(sPeer, pToPeer, 3);
        assertEquals(sRoomId, pToPeer.get(2).getString("room_id"));
    }

    /** The room list as the Message tab asks for it. */
    private List<Map<String, String>> roomList(String sUserId) throws Exception
    {
        final List<List<Map<String, String>>> pResult = new ArrayList<>();
        CMessageRoomListConnect.create(m_pApp, new IMessageRoomListDelegate()
        {
            @Override public void didFinishRoomListResult(List<Map<String, String>> pList) { pResult.add(pList); }
            @Override public void didFinishRoomListError(int nError) { pResult.add(new ArrayList<Map<String, String>>()); }
        }).requestRoomList(APP_TYPE, sUserId, 0, 20);
        await(() -> !pResult.isEmpty());
        return pResult.get(0);
    }

    private void awaitPushes(String sUserId, List<JSONObject> pInto, int nCount) throws Exception
    {
        await(() ->
        {
            for (Map<String, String> pData : m_pHost.m_pServer.takePushes(sUserId)) pInto.add(new JSONObject(pData.get("message")));
            return pInto.size() >= nCount;
        });
    }

    private static View lastChild(CRoomActivity pRoom)
    {
        ViewGroup pList = pRoom.findViewById(R.id.message_room_list_view);
        return pList.getChildAt(pList.getChildCount() - 1);
    }
}
