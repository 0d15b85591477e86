/*
 * Base activity for a one-to-one message room: subclasses supply the room info map, the adapter
 * and the state flags, and this class turns that map into server requests and local store updates.
 * requestMessage loads the stored messages for a room, records the room index, clears the unread
 * count and the notification, then refreshes the adapter; finish removes the room index before
 * closing. Each request method reads the partner's user_id and app_type plus room_id from
 * getRoomInfo and the member's own key from the member store, and passes this activity as the
 * delegate for the reply.
 */
package com.lanmelin.core.Activity.Room;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;

import com.lanmelin.core.Activity.Room.Adapter.CRoomAdapter;
import com.lanmelin.core.Application.CGlobalApplication;
import com.lanmelin.core.HttpConnect.Member.CMemberUserBlockConnect;
import com.lanmelin.core.HttpConnect.Member.CMemberUserFriendEditConnect;
import com.lanmelin.core.HttpConnect.Member.CMemberUserReportConnect;
import com.lanmelin.core.HttpConnect.Member.IMemberUserBlockDelegate;
import com.lanmelin.core.HttpConnect.Member.IMemberUserFriendEditDelegate;
import com.lanmelin.core.HttpConnect.Member.IMemberUserReportDelegate;
import com.lanmelin.core.HttpConnect.Message.CMessageRoomExitConnect;
import com.lanmelin.core.HttpConnect.Message.CMessageRoomSenderConnect;
import com.lanmelin.core.HttpConnect.Message.IMessageRoomExitDelegate;
import com.lanmelin.core.HttpConnect.Message.IMessageRoomSenderDelegate;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.core.Ulit.FileStory.CMessageFileStory;
import com.lanmelin.tool.Custom.Activity.CCustomAppCompatActivity;
import com.lanmelin.tool.Ulit.Result.CResultText;

import java.util.List;
import java.util.Map;

public abstract class CCoreRoomActivity extends CCustomAppCompatActivity
        implements IMessageRoomSenderDelegate, IMessageRoomExitDelegate, IMemberUserFriendEditDelegate, IMemberUserBlockDelegate, IMemberUserReportDelegate {
    /**
     * Called on every request, so it must never return null; the keys read here are user_id,
     * room_id, app_type, nick_name and upload_t.
     */
    protected abstract Map<String, String> getRoomInfo();

    protected abstract boolean isUserSecession();

    protected abstract boolean isAdminState();

    protected abstract boolean isExitState();

    protected abstract CRoomAdapter getRoomAdapter();

    @Override
    public void finish() {
        // Removes the room index that requestMessage stores with setMessageRoomIndex, and does so
        // before the activity closes.
        CMessageFileStory.create().removeRoomIndex();
        super.finish();
    }

    protected CMemberFileStory getMemberFileStory() {
        return CGlobalApplication.getInstance().getMemberFileStory();
    }

    protected CMessageFileStory getMessageFileStory() {
        return CGlobalApplication.getInstance().getMessageFileStory();
    }

    /**
     * Returns null when the room info map has no user_id entry.
     */
    protected String getUserID() {
        return getRoomInfo().get("user_id");
    }

    protected String getRoomID() {
        return getRoomInfo().get("room_id");
    }

    protected void requestMessage(String roomID) {
        // The same list object is written back to the store and handed to the adapter below.
        List<Map<String, String>> messageList = getMessageFileStory().getMessagePrivateList(roomID);

        // Nick name and last upload time are passed through checkBlankChangeData with an empty
        // string as the replacement value.
        String userNickName = CResultText.checkBlankChangeData(getRoomInfo().get("nick_name"), "");
        String messageLastTime = CResultText.checkBlankChangeData(getRoomInfo().get("upload_t"), "");

        getMessageFileStory().setMessagePrivateChangeData(roomID, messageLastTime, userNickName, messageList);
        // The index and the unread count use getRoomID() from the room info, not the roomID
        // argument.
        getMessageFileStory().setMessageRoomIndex(getRoomID());
        getMessageFileStory().removeMessageCount(getRoomID());
        getRoomAdapter().setList(messageList);

        // Notifications for a room are posted with the room id as their id
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The room id must parse as an int: "42" cancels notification 42, while a non-numeric or
        // null id makes Integer.valueOf throw NumberFormatException.
        notificationManager.cancel(Integer.valueOf(getRoomID()));

        // Both adapter refreshes run only after setList has installed the loaded list.
        getRoomAdapter().reloadDate();
        getRoomAdapter().reload();
    }

    /**
     * Text-only overload: image names are empty strings and both bitmaps are null.
     */
    protected void requestMessageSender(String roomID, String userAppType, String userID, String userDeviceType, String userDeviceToken, String message
            , String date, String timeMillis) {
        requestMessageSender(roomID, userAppType, userID, userDeviceType, userDeviceToken, message
                , "", ""
                , null, null
                , date, timeMillis);
    }

    protected void requestMessageSender(String roomID, String userAppType, String userID, String userDeviceType, String userDeviceToken, String message
            , String imageOriginalName, String imageThumbnailName
            , Bitmap imageOriginalBitmap, Bitmap imageThumbnailBitmap
            , String date, String timeMillis) {
        // The sender's own key, profile and device token come from the member store; the
        // recipient's app type, id and device details come from the arguments.
        CMessageRoomSenderConnect.create(getApplicationContext(), this).senderPrivateMessage(getAppType(), roomID, userAppType
                , userID, getMemberFileStory().getMemberKey()
                , getMemberFileStory().getUserNickName(), getMemberFileStory().getUserGender()
                , getMemberFileStory().getUserAge(), getMemberFileStory().getOriginalImageUrl()
                , getMemberFileStory().getThumbnailImageUrl(), getMemberFileStory().getDeviceToken()
                , userDeviceType, userDeviceToken, message
                , imageOriginalName, imageThumbnailName
                , imageOriginalBitmap, imageThumbnailBitmap
                , date, timeMillis);
    }

    protected void requestFriend() {
        // The target user is the room partner taken from app_type and user_id in the room info.
        CMemberUserFriendEditConnect.create(getApplicationContext(), this).requestUserFriend(getAppType()
                , getMemberFileStory().getMemberKey(), getRoomInfo().get("app_type"), getRoomInfo().get("user_id"));
    }

    protected void requestReport(String reportKey, String reportTXT) {
        // Besides the partner, the report carries the room_id and the fixed category "MESSAGE".
        CMemberUserReportConnect.create(getApplicationContext(), this).requestUserReport(getAppType()
                , getMemberFileStory().getMemberKey(), getRoomInfo().get("app_type"), getRoomInfo().get("user_id")
                , reportKey, getRoomInfo().get("room_id"), "MESSAGE", reportTXT);
    }

    protected void requestBlock() {
        // Blocks the same room partner that requestFriend targets.
        CMemberUserBlockConnect.create(getApplicationContext(), this).requestUserBlock(getAppType()
                , getMemberFileStory().getMemberKey(), getRoomInfo().get("app_type"), getRoomInfo().get("user_id"));
    }

    protected void requestRoomExit() {
        // Exits the room from room_id with the fixed room type "Private"; the result arrives
        // through IMessageRoomExitDelegate.
        CMessageRoomExitConnect.create(getApplicationContext(), this)
                .requestRoomExit(getAppType(), getRoomInfo().get("room_id"), getMemberFileStory().getMemberKey(), getRoomInfo().get("app_type")
                        , getRoomInfo().get("user_id"), "Private");
    }
}
