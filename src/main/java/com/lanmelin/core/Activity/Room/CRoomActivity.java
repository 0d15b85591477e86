/*
 * Runs a one-to-one chat room screen whose room data arrives as a string map in the launching
 * Intent. Every state check (admin room, departed user, exited room) and every server request
 * reads fields from that map. Sent text or images go to the server through inherited request
 * methods and are added to the list at once through the room adapter. Messages from the other side
 * arrive through a local broadcast receiver that is registered only between onResume and onPause.
 * A side drawer with the other user's profile drives the friend, block, report and exit actions,
 * whose popups answer through the delegate methods here; server outcomes return through the
 * did…Result callbacks. An optional static delegate given to start is told about sent messages,
 * exits and left rooms.
 */
package com.lanmelin.core.Activity.Room;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lanmelin.core.Activity.Main.CMainActivity;
import com.lanmelin.core.Activity.Photo.CPhotoInfoActivity;
import com.lanmelin.core.Activity.Room.Adapter.CRoomAdapter;
import com.lanmelin.core.Activity.Room.ViewHolder.IMessageItemDelegate;
import com.lanmelin.core.Activity.UserEdit.UserProfile.CUserProfileActivity;
import com.lanmelin.core.Popup.BuyPoint.CBuyPointPopup;
import com.lanmelin.core.Popup.Choice.CChoicePopup;
import com.lanmelin.core.Popup.Choice.IChoicePopupDelegate;
import com.lanmelin.core.Popup.Notice.CNoticePopup;
import com.lanmelin.core.Popup.Report.CReportPopup;
import com.lanmelin.core.Popup.Report.IReportPopupDelegate;
import com.lanmelin.core.Popup.UserProfileSimple.CUserProfileSimplePopup;
import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.core.View.CommentEdit.CCommentChatEditView;
import com.lanmelin.core.View.CommentEdit.ICommentEditDelegate;
import com.lanmelin.tool.HttpConnect.CServerFileManager;
import com.lanmelin.tool.Ulit.ImageEffects.CImageBitmapResize;
import com.lanmelin.tool.Ulit.Result.CResultDate;
import com.lanmelin.tool.Ulit.Result.CResultLog;
import com.lanmelin.tool.Ulit.Result.CResultText;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The implemented interfaces make this activity the single listener for clicks, drawer movement,
 * the comment bar, choice and report popups and taps inside message rows.
 */
public class CRoomActivity extends CCoreRoomActivity implements View.OnClickListener,
                                                                DrawerLayout.DrawerListener,
                                                                ICommentEditDelegate,
                                                                IChoicePopupDelegate,
                                                                IReportPopupDelegate,
                                                                IMessageItemDelegate
{
    /**
     * Extra key under which start stores the room map and getRoomInfo reads it back.
     */
    public static final String KEY_ROOM_INFO = "ROOM_INFO";

    /**
     * Static so the delegate passed to start is still reachable from the new activity instance.
     * Each start call replaces it, and the two-argument start sets it to null, so only the latest
     * launch's delegate gets events.
     */
    private static IRoomActivityDelegate m_pRoomActivityDelegate;

    private DrawerLayout m_pDrawerLayout;

    private LinearLayout m_pNavigationLayout;
    private ImageView m_pMenuImageView;
    private CircleImageView m_pProfileImageView;

    private RecyclerView m_pListView;
    private CRoomUserProfileView m_pRoomUserProfileView;
    private CCommentChatEditView m_pCommentChatEditView;

    /**
     * Compile-time constants so they can serve as case labels in didTouchChoiceState; the value
     * given to CChoicePopup comes back there to say which question was answered, so the values
     * must stay distinct.
     */
    private final int POPUP_CHOICE_FRIEND_TYPE = 0;
    private final int POPUP_CHOICE_REPORT_TYPE = 1;
    private final int POPUP_CHOICE_BLOCK_TYPE = 2;
    private final int POPUP_CHOICE_ROOM_EXIT_TYPE = 3;
    private final int POPUP_CHOICE_BUY_POINT = 4;

    private CRoomAdapter m_pRoomAdapter;
    private CBroadcastReceiver m_pBroadcastReceiver;

    public static void start(Context pContext, Map<String, String> pPushMessageRoomData)
    {
        // Launches the room with no delegate, which also clears any delegate left by an earlier
        // launch.
        start(pContext, pPushMessageRoomData, null);
    }

    public static void start(Context pContext, Map<String, String> pPushMessageRoomData, IRoomActivityDelegate pRoomActivityDelegate)
    {
        setRoomActivityDelegate(pRoomActivityDelegate);

        Intent pIntent = new Intent(pContext, CRoomActivity.class);
        // The map is cast to HashMap so it can go in as a Serializable extra; passing a Map of
        // another class makes this cast throw ClassCastException.
        pIntent.putExtra(KEY_ROOM_INFO, (HashMap)pPushMessageRoomData);
        // FLAG_ACTIVITY_NEW_TASK lets the room start from a non-Activity context such as the
        // application context.
        pIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        pContext.startActivity(pIntent);
    }

    @Override
    public HashMap<String, String> getRoomInfo()
    {
        // Reads the extra again on every call, so all room fields (nick_name, room_id, user_id,
        // gender, upload_t, exit_state and the rest) come from the map given to start.
        HashMap pMessageRoomData = (HashMap)getIntent().getSerializableExtra(KEY_ROOM_INFO);
        return pMessageRoomData;
    }

    @Override
    protected CRoomAdapter getRoomAdapter()
    {
        // Built once, with the room map and this activity as the item delegate, so taps on images
        // in rows come back to didTouchMessageProfileImage and didTouchMessageContentImage.
        if(m_pRoomAdapter == null)
        {
            m_pRoomAdapter = CRoomAdapter.create(getApplicationContext(), getRoomInfo(), this);
        }
        return m_pRoomAdapter;
    }

    @Override
    protected boolean isAdminState()
    {
        String pNickName = getRoomInfo().get("nick_name");
        // The admin room is recognised only by the exact, case-sensitive nickname "ADMIN"; a
        // missing nickname gives false.
        return "ADMIN".equals(pNickName);
    }

    @Override
    protected boolean isUserSecession()
    {
        String pNickName = getRoomInfo().get("nick_name");
        // A room whose nick_name CResultText.checkBlank accepts is treated as a departed user;
        // this locks the comment bar, and the drawer actions repeat the same test.
        return CResultText.checkBlank(pNickName);
    }

    @Override
    protected boolean isExitState()
    {
        String pExitState = getRoomInfo().get("exit_state");
        // exit_state is stored as a string; Boolean.valueOf is true only for "true" in any letter
        // case, so "1" or a missing value both mean not exited.
        return pExitState == null ? false : Boolean.valueOf(pExitState);
    }

    //#ViewBind
    @Override
    protected int getResourceID()
    {
        // Layout whose ids every lazy view getter below looks up.
        return R.layout.activity_message_room;
    }

    @Override
    protected String getNavigationTitle()
    {
        String pMessageNavTitle;

        // Admin rooms show the app name; other rooms show the partner's nickname. If the result is
        // blank, for example nick_name "", the qt_null_nick_name text is used instead.
        if(isAdminState())
        {
            pMessageNavTitle = getString(R.string.app_name);
        } else
        {
            pMessageNavTitle = getRoomInfo().get("nick_name");
        }

        if(CResultText.checkBlank(pMessageNavTitle))
        {
            pMessageNavTitle = getString(R.string.qt_null_nick_name);
        }

        return pMessageNavTitle;
    }

    @Override
    public void finish()
    {
        // Every way of closing the room, including back and the exit choice, first relaunches the
        // main screen with true and then closes this one.
        CMainActivity.start(getApplicationContext(), true);
        super.finish();
    }

    //#ViewCreate
    @Override
    protected void create()
    {
        // Order matters: the views are bound and given listeners, and the adapter is attached
        // before requestMessage, so loaded history has a list to go into; the exit row is added
        // after that request, and the scroll comes last.
        reloadProfileImage();

        // The first call to getCommentChatEditView also binds the room map and applies the lock
        // for departed users or exited rooms.
        getCommentChatEditView().setCommentEditDelegate(this);

        getMenuImageView().setOnClickListener(this);
        getNavigationLayout().setOnClickListener(this);

        getDrawerLayout().addDrawerListener(this);
        getListView().setAdapter(getRoomAdapter());

        requestMessage(getRoomID());

        if(isExitState())
        {
            // Because create runs again each time the screen is opened, the exit row is added and
            // the delegate is told about the exit on every open of an exited room.
            addExitMessageData();
        }

        if(isAdminState())
        {
            // For the admin room the drawer cannot be swiped open and the input bar is hidden;
            // onClick also ignores the menu button in this case.
            getDrawerLayout().setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            getCommentChatEditView().setVisibility(View.GONE);
        }

        requestScrollEnd();
    }

    private CBroadcastReceiver getBroadcastReceiver()
    {
        // One receiver instance is kept so that onPause unregisters the same object that onResume
        // registered.
        if(m_pBroadcastReceiver == null)
        {
            m_pBroadcastReceiver = new CBroadcastReceiver();
        }

        return m_pBroadcastReceiver;
    }

    //#ViewBind
    private LinearLayout getNavigationLayout()
    {
        if(m_pNavigationLayout == null)
        {
            // Each getter looks its view up once and caches it; findViewById returns null until
            // the layout from getResourceID is in place.
            m_pNavigationLayout = (LinearLayout)findViewById(R.id.navigation_title_layout);
        }

        return m_pNavigationLayout;
    }

    private DrawerLayout getDrawerLayout()
    {
        if (m_pDrawerLayout == null)
        {
            m_pDrawerLayout = (DrawerLayout)findViewById(R.id.message_room_drawer_layout);
        }

        return m_pDrawerLayout;
    }

    private ImageView getMenuImageView()
    {
        if(m_pMenuImageView == null)
        {
            m_pMenuImageView = (ImageView)findViewById(R.id.message_room_menu_image_view);
        }
        return m_pMenuImageView;
    }

    private CircleImageView getProfileImageView()
    {
        if (m_pProfileImageView == null)
        {
            m_pProfileImageView = (CircleImageView)findViewById(R.id.navigation_title_user_image_view);
        }
        return m_pProfileImageView;
    }

    private RecyclerView getListView()
    {
        if(m_pListView == null)
        {
            m_pListView = (RecyclerView)findViewById(R.id.message_room_list_view);
        }
        return m_pListView;
    }

    private CRoomUserProfileView getRoomUserProfileView()
    {
        if(m_pRoomUserProfileView == null)
        {
            // The drawer's profile view gets the room map and the stored friend and block states
            // for user_id on first access; after that the server result callbacks below keep those
            // states current.
            m_pRoomUserProfileView = (CRoomUserProfileView)findViewById(R.id.message_room_user_profile_view);
            m_pRoomUserProfileView.setUserInfo(getRoomInfo());
            m_pRoomUserProfileView.setFriendState(CMemberFileStory.create().getFriendState(getRoomInfo().get("user_id")));
            m_pRoomUserProfileView.setBlockState(CMemberFileStory.create().getBlockState(getRoomInfo().get("user_id")));
        }

        return m_pRoomUserProfileView;
    }

    private CCommentChatEditView getCommentChatEditView()
    {
        if(m_pCommentChatEditView == null)
        {
            m_pCommentChatEditView = (CCommentChatEditView)findViewById(R.id.message_room_comment_bar_layout);
            m_pCommentChatEditView.setUserInfoData(getRoomInfo());
            // Input is locked when the partner has departed or the room has been exited, so taps
            // reach didCommentLock instead of sending.
            m_pCommentChatEditView.setCommentLock(isUserSecession() || isExitState());
        }
        return m_pCommentChatEditView;
    }

    //#Set & Get
    private static IRoomActivityDelegate getRoomActivityDelegate()
    {
        return m_pRoomActivityDelegate;
    }
    private static void setRoomActivityDelegate(IRoomActivityDelegate pRoomActivityDelegate)
    {
        // Written only by start, which is why the field and accessors are static.
        m_pRoomActivityDelegate = pRoomActivityDelegate;
    }

    //#Message Recyclerview Add
    private void addUserMessageData(Map pMessageData)
    {
        // Used for pushed messages from the partner; each one scrolls the list to the newest row.
        getRoomAdapter().addUserMessageData(pMessageData);
        requestScrollEnd();
    }

    private void addMyMessageData(String pMessageContent, String pSendDate, String pSendTime)
    {
        // Text-only messages pass empty upload paths for the original and the thumbnail.
        addMyMessageData(pMessageContent, "", "", pSendDate, pSendTime);
    }

    private void addMyMessageData(String pMessageContent, String pUploadO, String pUploadT, String pSendDate, String pSendTime)
    {
        // The row is added before the server confirms; didRequestSenderMessageResult later only
        // stops its loading state and shows a toast on failure.
        getRoomAdapter().addMyMessageData(pMessageContent, pUploadO, pUploadT, pSendDate, pSendTime);
        // 2 marks the message as sent by this user
        getMessageFileStory().addMyPrivateMessage(getRoomID(), pUploadO, pUploadT, pMessageContent, pSendDate, String.valueOf(CRoomAdapter.MESSAGE_MY_TYPE));
        // Clearing the input and scrolling happen after the row is stored, and the delegate
        // receives the content, thumbnail path and room id.
        requestCommentClear();
        requestScrollEnd();

        if(getRoomActivityDelegate() != null)
        {
            getRoomActivityDelegate().didFinishSenderMessageRoomID(pMessageContent, pUploadT, getRoomID());
        }
    }

    private void addExitMessageData()
    {
        // Adds the exit row, locks the input so nothing more can be sent, and tells the delegate
        // about the exit.
        getRoomAdapter().addExitMessageData();
        requestCommentLock();
        requestScrollEnd();

        if(getRoomActivityDelegate() != null)
        {
            getRoomActivityDelegate().didFinishUserMessageExitEvent(getRoomID());
        }
    }


    //#View Event Action Set
    private void reloadProfileImage()
    {
        if(isAdminState())
        {
            // The admin room uses the launcher icon instead of a member photo.
            getProfileImageView().setImageResource(R.mipmap.ic_launcher);
        } else
        {
            String pGenderCode = getRoomInfo().get("gender");
            String pDefaultIndex = getRoomInfo().get("default_image");
            // The gender-based default image is set as the background, so it stays visible behind
            // the view while Glide loads or if the load fails.
            getProfileImageView().setBackground(getMemberFileStory().getUserGenderDefaultSmallImageResource(pGenderCode, pDefaultIndex));
            // Glide loads file_url followed by upload_t, for example file_url plus "a.jpg", into
            // the same view.
            Glide.with(getApplicationContext())
                    .load(getString(R.string.file_url) + getRoomInfo().get("upload_t"))
                    .into(getProfileImageView());
        }
    }

    private void requestCommentClear()
    {
        getCommentChatEditView().requestCommentClear();
    }
    private void requestCommentLock()
    {
        getCommentChatEditView().setCommentLock(true);
    }

    private void requestScrollEnd()
    {
        // Scrolls to the last row: with 12 items the position is 11.
        int pListItemSize = getRoomAdapter().getItemCount();
        getListView().scrollToPosition(pListItemSize - 1);
    }


    //#Life Cycle Action
    @Override
    protected void onPause()
    {
        // Unregistering here means messages pushed while the room is not in front are not added to
        // the list by this receiver.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(getBroadcastReceiver());
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        // The action must match the one used by whatever broadcasts pushed messages, or nothing
        // arrives.
        IntentFilter filter = new IntentFilter("REGISTRATION_MESSAGING");
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(getBroadcastReceiver(), filter);
        super.onResume();
    }

    private class CBroadcastReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            HashMap pMessageItem = null;
            // Only the MESSAGE and MESSAGE_EXIT push types are handled; any other type falls
            // through and is ignored.
            switch (intent.getStringExtra("PUSH_TYPE"))
            {
                case "MESSAGE":
                    pMessageItem = (HashMap)intent.getSerializableExtra("MESSAGE_DATA");
                    // Pushes for other rooms are dropped by comparing the payload's room_id with
                    // getRoomID.
                    if(((String) pMessageItem.get("room_id")).equals(getRoomID()))
                    {
                        CResultLog.Log("TEST", "KEY_PUSH_MESSAGE_TYPE pMessageItem : " + pMessageItem);
                        addUserMessageData(pMessageItem);
                    }
                    break;

                case "MESSAGE_EXIT":
                    pMessageItem = (HashMap)intent.getSerializableExtra("MESSAGE_DATA");

                    // Same room filter as for messages; a matching exit push adds the exit row and
                    // locks input.
                    if(((String) pMessageItem.get("room_id")).equals(getRoomID()))
                    {
                        addExitMessageData();
                    }
                    break;
            }
        }
    }

    //#Image Photo Show Event
    private void showPhotoInfoActivity(String pTitle, String pUploadO)
    {
        // Wraps a single photo into the one-element list format the photo viewer takes, with the
        // "title" and "upload_o" keys.
        List<Map<String, String>> pPhotoInfoList = new ArrayList<>();
        Map<String, String> pPhotoInfo = new HashMap<>();
        pPhotoInfo.put("title", pTitle);
        pPhotoInfo.put("upload_o", pUploadO);
        pPhotoInfoList.add(pPhotoInfo);
        showPhotoInfoActivity(pPhotoInfoList);
    }
    private void showPhotoInfoActivity(List<Map<String, String>> pPhotoInfoList)
    {
        CPhotoInfoActivity.start(getApplicationContext(), pPhotoInfoList);
    }

    //#View Event Action Call
    @Override
    public void onClick(View view)
    {
        // super runs first so the base class can handle its own views before the checks here.
        super.onClick(view);

        if(view.equals(getNavigationLayout()))
        {
            // Tapping the title area opens the short profile popup with the full room map.
            CUserProfileSimplePopup.start(getApplicationContext(), getRoomInfo());
        } else if(view.equals(getMenuImageView()))
        {
            if(!isAdminState())
            {
                // Ignored for the admin room; otherwise opens the drawer that holds the profile
                // view.
                getDrawerLayout().openDrawer(getRoomUserProfileView());
            }
        }
    }

    @Override
    public void onDrawerOpened(View view)
    {
        // Hides the keyboard so it does not stay open over the drawer.
        getCommentChatEditView().requestKeyboardHide();
    }

    //#Event Delegate
    @Override
    public void didCommentLock()
    {
        // Shows the qt_not_chat_01 notice when the comment bar reports this lock event.
        CNoticePopup.start(getApplicationContext(), getString(R.string.qt_not_chat_01));
    }

    @Override
    public void didCommentTextSender(Bitmap pMessageImage, String pMessageContent)
    {
        // The millisecond send time is given both to the server request and to the new row;
        // didRequestSenderMessageResult hands a send time to requestLoadingStop, so this value
        // ties the reply to its row.
        String pMessageSendDate = CResultDate.getNowDate();
        String pMessageSendTime = String.valueOf(System.currentTimeMillis());

        if(pMessageImage == null)
        {
            requestMessageSender(getRoomInfo().get("room_id"),
                                getRoomInfo().get("app_type"),
                                getRoomInfo().get("user_id"),
                                getRoomInfo().get("device_type"),
                                getRoomInfo().get("device_token"),
                                pMessageContent,
                                pMessageSendDate,
                                pMessageSendTime);

            addMyMessageData(pMessageContent, pMessageSendDate, pMessageSendTime);
        } else
        {
            // The picked image is resized twice, with 300 and 60 passed to getBitmapResize, for
            // the original upload and the thumbnail.
            Bitmap pUploadOImage = CImageBitmapResize.getBitmapResize(300, pMessageImage);
            Bitmap pUploadTImage = CImageBitmapResize.getBitmapResize(60, pMessageImage);

            // Index 0 of the generated names is used for the original and index 1 for the
            // thumbnail, both in the request and in the local row.
            String[] pImageNames = CServerFileManager.getImageFileNames(CMemberFileStory.create().getMemberKey());
            requestMessageSender(getRoomInfo().get("room_id"),
                    getRoomInfo().get("app_type"),
                    getRoomInfo().get("user_id"),
                    getRoomInfo().get("device_type"),
                    getRoomInfo().get("device_token"),
                    pMessageContent,
                    pImageNames[0],
                    pImageNames[1],
                    pUploadOImage,
                    pUploadTImage,
                    pMessageSendDate,
                    pMessageSendTime);

            // The local row stores the names with a "message/" prefix, while the request gets the
            // bare names.
            addMyMessageData(pMessageContent, "message/" + pImageNames[0], "message/" + pImageNames[1], pMessageSendDate, pMessageSendTime);
        }
    }

    @Override
    public void onDrawerClosed(View view){}
    @Override
    public void onDrawerSlide(View view, float v){}
    @Override
    public void onDrawerStateChanged(int i){}

    //#Profile Drawer Delegate
    public void didTouchCancel()
    {
        // Closes the drawer that onClick opened.
        getDrawerLayout().closeDrawer(getRoomUserProfileView());
    }
    public void didTouchProfile()
    {
        // Profile, friend, report and block all start with the same blank-nickname test and show
        // the departed-user notice instead of acting.
        if(CResultText.checkBlank(getRoomInfo().get("nick_name")))
        {
            CNoticePopup.start(getApplicationContext(), getString(R.string.qt_teach_secssion_user));
        } else
        {
            CUserProfileActivity.start(getApplicationContext(), getRoomInfo().get("app_type"), getRoomInfo().get("user_id"));
        }
    }

    public void didTouchFriend()
    {
        if(CResultText.checkBlank(getRoomInfo().get("nick_name")))
        {
            CNoticePopup.start(getApplicationContext(), getString(R.string.qt_teach_secssion_user));
        } else
        {
            requestFriend();
        }
    }
    public void didTouchReport()
    {
        if(CResultText.checkBlank(getRoomInfo().get("nick_name")))
        {
            CNoticePopup.start(getApplicationContext(), getString(R.string.qt_teach_secssion_user));
        } else
        {
            CReportPopup.start(getApplicationContext(), getString(R.string.qt_teach_report_choice), this);
        }
    }
    public void didTouchBlock()
    {
        if(CResultText.checkBlank(getRoomInfo().get("nick_name")))
        {
            CNoticePopup.start(getApplicationContext(), getString(R.string.qt_teach_secssion_user));
        } else
        {
            requestBlock();
        }
    }
    public void didTouchRoomExit()
    {
        String pTitle = getString(R.string.qt_notice);
        String pMessage = getString(R.string.qt_progress_chatting_exit);
        // Only asks for confirmation; the room is left in didTouchChoiceState when the user
        // confirms.
        CChoicePopup.start(this, POPUP_CHOICE_ROOM_EXIT_TYPE, pTitle, pMessage, getString(R.string.qt_cancel), getString(R.string.cm_chat_room_exit_text), this);
    }


    //#Popup  Delegate
    @Override
    public void didTouchChoiceState(boolean pChoiceState, int pChoiceType)
    {
        // Cancelled choices do nothing.
        if(pChoiceState)
        {
            switch (pChoiceType)
            {
                case POPUP_CHOICE_FRIEND_TYPE:
                    requestFriend();
                    break;

                case POPUP_CHOICE_REPORT_TYPE:
                    CReportPopup.start(getApplicationContext(), getString(R.string.qt_teach_report_choice), this);
                    break;

                case POPUP_CHOICE_BLOCK_TYPE:
                    requestBlock();
                    break;

                case POPUP_CHOICE_ROOM_EXIT_TYPE:
                    // The request is started, the delegate is told and the screen finishes at
                    // once, without waiting for didFinishRoomExitResult, so a later error only
                    // shows a toast.
                    requestRoomExit();

                    if(getRoomActivityDelegate() != null)
                    {
                        getRoomActivityDelegate().didFinishChattingExitEvent(getRoomInfo().get("room_id"));
                    }
                    showToastMessage(getString(R.string.qt_teach_chat_exit));
                    finish();
                    break;

                case POPUP_CHOICE_BUY_POINT:
                    CBuyPointPopup.start(getApplicationContext(), null);
                    break;
            }
        }
    }

    @Override
    public void didTouchReportResult(String pReportMessage, int pReportType)
    {
        // The report type goes to the server as its decimal string, for example 2 becomes "2".
        requestReport(String.valueOf(pReportType), pReportMessage);
    }

    @Override
    public void didRequestSenderMessageResult(boolean pIsResult, String pMessageSendTime)
    {
        // Stops the loading state of the row with this send time whether or not the send
        // succeeded.
        getRoomAdapter().requestLoadingStop(pMessageSendTime);

        if(!pIsResult)
        {
            showToastMessage(getString(R.string.qt_error_network));
        }
    }

    //#Server Delegate
    @Override
    public void didFinishRoomExitResult(){}

    @Override
    public void didFinishRoomExitError(int pErrorCode)
    {
        // The exit is already reflected on screen, so an error here only shows a toast.
        showToastMessage(getString(R.string.qt_error_network));
    }

    @Override
    public void didFinishMemberFriendResult(boolean pFriendState)
    {
        // true means the partner is now a friend and is added to the local store; false removes
        // them; the drawer view is then updated to match.
        if(pFriendState)
        {
            showToastMessage(getString(R.string.qt_teach_follow_add));
            getMemberFileStory().addFriendID(getUserID());
        } else
        {
            showToastMessage(getString(R.string.qt_teach_follow_delete));
            getMemberFileStory().removeFriendID(getUserID());
        }

        getRoomUserProfileView().setFriendState(pFriendState);
    }

    @Override
    public void didFinishMemberFriendError(int pErrorCode)
    {
        showToastMessage(getString(R.string.qt_error_network));
    }

    @Override
    public void didFinishUserBlockResult(boolean pIsBlockState)
    {
        // Same pattern as the friend result: the local block list is updated first, then the
        // drawer view.
        if(pIsBlockState)
        {
            showToastMessage(getString(R.string.qt_teach_block_add));
            getMemberFileStory().addBlockID(getUserID());
        } else
        {
            showToastMessage(getString(R.string.qt_teach_block_delete));
            getMemberFileStory().removeBlockID(getUserID());
        }

        getRoomUserProfileView().setBlockState(pIsBlockState);
    }

    @Override
    public void didFinishUserBlockError(int pErrorCode)
    {
        showToastMessage(getString(R.string.qt_error_network));
    }

    @Override
    public void didFinishMemberReportResult()
    {
        CMemberFileStory pMemberFileStory = CMemberFileStory.create();
        // A successful report also blocks the partner locally, and the drawer reads the block
        // state back from the store.
        pMemberFileStory.addBlockID(getUserID());

        getRoomUserProfileView().setBlockState(pMemberFileStory.getBlockState(getUserID()));
        showToastMessage(getString(R.string.qt_teach_report_register));
    }

    @Override
    public void didFinishMemberReportLimitResult()
    {
        // Shown when the server reports the daily report limit instead of accepting the report.
        showToastMessage(getString(R.string.cm_report_popup_to_day_limit));
    }
    @Override
    public void didFinishMemberReportError(int pErrorCode)
    {
        showToastMessage(getString(R.string.qt_error_network));
    }

    @Override
    public void didTouchMessageProfileImage(int pMessageIndex)
    {
        // Goes through didTouchProfile so the departed-user check still applies.
        didTouchProfile();
    }

    @Override
    public void didTouchMessageContentImage(int pMessageIndex)
    {
        // The index is a position in the adapter's message list, and the full-size image path is
        // read from that row's message_upload_o field.
        Map pMessageItem = (Map)getRoomAdapter().getMessageList().get(pMessageIndex);
        showPhotoInfoActivity(getString(R.string.qt_photo), (String)pMessageItem.get("message_upload_o"));
    }
}
