/*
 * Runs a user's profile screen: a header and menu built from the fetched profile, and a paged list
 * of that user's comments and replies in a RecyclerView that pulls another page near the end of
 * the scroll and reloads everything on swipe-down. The base activity's request methods call back
 * into the result methods here, which update the shared adapter. Comment actions go through chains
 * of popups that call back into this class. Each chain depends on the row position stored by
 * didTouchCommentEdit before it starts. An optional delegate is passed through a static field at
 * launch, copied during create, and handed the profile map when the screen finishes.
 */
package com.lanmelin.core.Activity.UserEdit.UserProfile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanmelin.core.Activity.Photo.CPhotoInfoActivity;
import com.lanmelin.core.Activity.Room.CRoomActivity;
import com.lanmelin.core.Activity.UserEdit.UserProfile.Adapter.CUserProfileAdapter;
import com.lanmelin.core.Activity.UserEdit.UserProfile.View.CProfileEditView;
import com.lanmelin.core.Activity.UserEdit.UserProfile.ViewHolder.IProfileHeaderItemDelegate;
import com.lanmelin.core.Cell.CommentItem.ICommentItemDelegate;
import com.lanmelin.core.Popup.Choice.CChoicePopup;
import com.lanmelin.core.Popup.Choice.IChoicePopupDelegate;
import com.lanmelin.core.Popup.ChoiceBuy.CChoiceBuyPopup;
import com.lanmelin.core.Popup.ChoiceBuy.IChoiceBuyPopupDelegate;
import com.lanmelin.core.Popup.Comment.CCommentModifyPopup;
import com.lanmelin.core.Popup.Comment.CCommentReplyPopup;
import com.lanmelin.core.Popup.Comment.ICommentModifyPopupDelegate;
import com.lanmelin.core.Popup.Comment.ICommentReplyPopupDelegate;
import com.lanmelin.core.Popup.GiftSender.CGiftSenderPopup;
import com.lanmelin.core.Popup.Notice.CNoticePopup;
import com.lanmelin.core.Popup.PostEdit.CPostEditPopup;
import com.lanmelin.core.Popup.PostEdit.IPostEditPopupDelegate;
import com.lanmelin.core.Popup.Report.CReportPopup;
import com.lanmelin.core.Popup.Report.IReportPopupDelegate;
import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.core.View.CommentEdit.CCommentStoryEditView;
import com.lanmelin.core.View.CommentEdit.ICommentEditDelegate;
import com.lanmelin.tool.Custom.ScrollEvent.CEndlessRecyclerOnScrollListener;
import com.lanmelin.tool.HttpConnect.CServerFileManager;
import com.lanmelin.tool.Ulit.ImageEffects.CImageBitmapResize;
import com.lanmelin.tool.Ulit.Result.CResultText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CUserProfileActivity extends CCoreUserProfileActivity
        implements SwipeRefreshLayout.OnRefreshListener, CProfileEditView.IProfileEditViewDelegate,
        ICommentEditDelegate, IChoicePopupDelegate, IPostEditPopupDelegate, IReportPopupDelegate,
        ICommentReplyPopupDelegate, ICommentModifyPopupDelegate,
        IChoiceBuyPopupDelegate,
        ICommentItemDelegate, IProfileHeaderItemDelegate
{

    //region [ Start CUserProfileActivity Static Public Method - 사용자 프로필 화면을 실행한다 ]

    public static void start(Context applicationContext, IUserProfileActivityDelegate pUserProfileActivityDelegate)
    {
        CMemberFileStory pMemberFileStory = CMemberFileStory.create();

        CUserProfileActivity.start(applicationContext, applicationContext.getString(R.string.app_type), pMemberFileStory.getMemberKey(), pUserProfileActivityDelegate);
    }

    /**
     * Opens another user's profile with no delegate, so it also sets the static delegate slot to
     * null.
     */
    public static void start(Context applicationContext, String pAppType, String pUserID)
    {
        start(applicationContext, pAppType, pUserID, null);
    }

    public static void start(Context applicationContext, String pAppType, String pUserID, IUserProfileActivityDelegate pUserProfileActivityDelegate)
    {
        // The intent carries only the app type and user id; getFromAppType and getFromUserID read
        // them back from it. FLAG_ACTIVITY_NEW_TASK is needed because the launch may come from an
        // application context rather than an activity.
        Intent pIntent = new Intent(applicationContext, CUserProfileActivity.class);

        pIntent.putExtra(KEY_APP_TYPE, pAppType);
        pIntent.putExtra(KEY_USER_ID, pUserID);
        pIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The delegate is stored before startActivity so that create() can read it. Each launch
        // overwrites it, including with null.
        setUserProfileActivityDelegate(pUserProfileActivityDelegate);

        applicationContext.startActivity(pIntent);
    }

    //endregion

    //region [ Static Private Field ]

    private static final String                 KEY_APP_TYPE                = "APP_TYPE";
    private static final String                 KEY_USER_ID                 = "USER_ID";
    /**
     * Comment rows are paged by page number through requestUserCommentList, starting at 0.
     */
    private static final int                    LIST_DEFAULT_COUNT          = 3;

    /**
     * Static hand-off slot that carries the delegate from start() to the new instance. The next
     * launch of this screen overwrites it.
     */
    private static IUserProfileActivityDelegate m_pUserProfileActivityDelegate;

    /**
     * This instance's own copy of the delegate, taken in create(). A later launch that changes the
     * static slot therefore does not change which delegate finish() reports to.
     */
    private IUserProfileActivityDelegate        m_pOwnUserProfileActivityDelegate;

    //endregion

    //region [ Private Field ]

    //region [ *Popup Event Filed ]

    private final int                           POPUP_CHOICE_COMMENT_WRITE  = 1;        // 댓글 등록 Popup
    private final int                           POPUP_CHOICE_COMMENT_MODIFY = 2;        // 댓글 수정 Popup
    private final int                           POPUP_CHOICE_COMMENT_DELETE = 3;        // 댓글 삭제 Popup
    private final int                           POPUP_CHOICE_BLOCK_TYPE     = 4;        // 차단 Popup
    private final int                           POPUP_CHOICE_FRIEND_TYPE    = 5;        // 친구추가 Popup

    private final int                           POPUP_EDIT_MY_TYPE          = 1;        // 내 글 수정 Popup
    private final int                           POPUP_EDIT_USER_TYPE        = 2;        // 사용자 글 수정 Popup

    //endregion

    private SwipeRefreshLayout                  m_pSwipeRefreshLayout;
    private RecyclerView                        m_pListView;
    private CProfileEditView                    m_pProfileEditView;
    private CCommentStoryEditView               m_pCommentStoryEditView;

    private CUserProfileAdapter                 m_pUserProfileAdapter;

    //region [ CScrollEvent Class - 무한 로딩을 위한 ScrollEvent Class 입니다. ]

    private class CScrollEvent extends CEndlessRecyclerOnScrollListener
    {
        @Override
        public void onLoadMore(int current_page)
        {
            // Each page's rows are appended by resultCommentListResult when the request completes.
            requestUserCommentList(current_page);
        }

        @Override
        public int getTotalDataSize()
        {
            return getUserProfileAdapter().size();
        }

        @Override
        public int getPreviousTotal()
        {
            return 23;
        }
    }

    private CScrollEvent                        m_pScrollEvent;

    //endregion

    private String                              m_pLastCommentOriginalFileName;
    private String                              m_pLastCommentThumbnailFileName;
    /**
     * Adapter position of the comment whose edit menu was opened last. The modify, delete, block
     * and report callbacks all act on this row.
     */
    private int                                 m_nLastCommentIndex;

    /**
     * Profile fields keyed by server names such as nick_name, message and like_count. It starts as
     * an empty map until resultProfileInfo replaces it, and the like and profile-modify events
     * change it in place.
     */
    private Map<String, String>                 m_pUserProfileInfo;

    //endregion

    //region [ CCoreUserProfileActivity ]

    @Override
    protected int getResourceID()
    {
        return R.layout.activity_user_profile;
    }

    @Override
    protected void create()
    {
        // The delegate is captured first, before any other launch can replace the static slot. The
        // views are built before the two requests so that their results have an adapter and views
        // to fill.
        this.m_pOwnUserProfileActivityDelegate = getUserProfileActivityDelegate();
        this.createLayout();
        this.createListView();
        this.createListItem();
        this.createProfileEditView();
        this.createCommentEditView();
        this.requestUserProfile();
        this.requestUserCommentList(0);
    }

    //endregion

    //region [ Private Method ]

    //region [ Default Setting ]

    private void createLayout()
    {
        this.m_pSwipeRefreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.user_profile_swipe_refresh_layout);
        // Pulling down calls onRefresh on this activity.
        this.m_pSwipeRefreshLayout.setOnRefreshListener(this);
    }

    private void createListView()
    {
        this.m_pListView = (RecyclerView) this.findViewById(R.id.user_profile_list_view);
        this.m_pListView.setLayoutManager(new LinearLayoutManager(this.getApplicationContext()));
        // The adapter is created lazily here, so it exists before the scroll listener can ask for
        // its size.
        this.m_pListView.setAdapter(this.getUserProfileAdapter());
        this.m_pListView.addOnScrollListener(this.getScrollEvent());
    }

    private void createListItem()
    {
        this.getUserProfileAdapter().reload();
    }

    private void createProfileEditView()
    {
        this.m_pProfileEditView = (CProfileEditView) this.findViewById(R.id.user_profile_edit_view);
        // The edit bar is told whether this is the viewer's own profile, which is decided by the
        // base class from the intent data.
        this.m_pProfileEditView.setMyProfile(this.isMyProfile());
        this.m_pProfileEditView.setProfileEditViewDelegate(this);
    }

    private void createCommentEditView()
    {
        this.m_pCommentStoryEditView = (CCommentStoryEditView) this.findViewById(R.id.user_profile_comment_edit_view);
        this.m_pCommentStoryEditView.setCommentEditDelegate(this);
    }

    //endregion

    //region [ Getter / Setter Method List ]

    private int getLastCommentIndex()
    {
        return this.m_nLastCommentIndex;
    }

    private String getLastCommentOriginalFileName()
    {
        return this.m_pLastCommentOriginalFileName;
    }

    private String getLastCommentThumbnailFileName()
    {
        return this.m_pLastCommentThumbnailFileName;
    }

    /**
     * Lazily creates an empty map, so callers such as didTouchCallEvent and finish never receive
     * null, even before the profile has loaded.
     */
    private Map<String, String> getUserProfileInfo()
    {
        if(this.m_pUserProfileInfo == null)
        {
            this.m_pUserProfileInfo = new HashMap<>();
        }

        return this.m_pUserProfileInfo;
    }

    private CUserProfileAdapter getUserProfileAdapter()
    {
        if(this.m_pUserProfileAdapter == null)
        {
            // The adapter gets this activity twice, as the comment-item delegate and as the header
            // delegate, so row and header touches come back to the methods below.
            this.m_pUserProfileAdapter = CUserProfileAdapter.create(this.getApplicationContext(), this.getFromAppType(), this.getFromUserID(), this.isMyProfile(), this, this);
        }

        return this.m_pUserProfileAdapter;
    }

    private CScrollEvent getScrollEvent()
    {
        if(this.m_pScrollEvent == null)
        {
            this.m_pScrollEvent = new CScrollEvent();
        }

        return this.m_pScrollEvent;
    }

    private CProfileEditView getProfileEditView()            { return this.m_pProfileEditView;         }
    private CCommentStoryEditView getCommentStoryEditView()  { return this.m_pCommentStoryEditView;    }

    private static IUserProfileActivityDelegate getUserProfileActivityDelegate() { return m_pUserProfileActivityDelegate; }

    //endregion

    private void setLastCommentIndex(int nLastCommentIndex)
    {
        this.m_nLastCommentIndex = nLastCommentIndex;
    }

    private void setLastCommentOriginalFileName(String pFileName)
    {
        this.m_pLastCommentOriginalFileName = pFileName;
    }

    private void setLastCommentThumbnailFileName(String pFileName)
    {
        this.m_pLastCommentThumbnailFileName = pFileName;
    }

    private void setUserProfileInfo(Map<String, String> pUserProfileInfo)
    {
        this.m_pUserProfileInfo = pUserProfileInfo;
    }

    private static void setUserProfileActivityDelegate(IUserProfileActivityDelegate pUserProfileActivityDelegate)
    {
        CUserProfileActivity.m_pUserProfileActivityDelegate = pUserProfileActivityDelegate;
    }

    //region [ *Popup Method ]

    private void showCommentWrite()
    {
        String pTitle       = this.getString(R.string.qt_notice);
        String pMessage     = this.getString(R.string.qt_progress_comment_add);
        String pCenterText  = this.getString(R.string.qt_cancel);
        String pBottomText  = this.getString(R.string.qt_confirm);

        CChoicePopup.start(this.getApplicationContext(), POPUP_CHOICE_COMMENT_WRITE, pTitle, pMessage, pCenterText, pBottomText, this);
    }

    private void showCommentModify()
    {
        String pTitle       = this.getString(R.string.qt_notice);
        String pMessage     = this.getString(R.string.qt_progress_comment_modify);
        String pCenterText  = this.getString(R.string.qt_cancel);
        String pBottomText  = this.getString(R.string.qt_modify);

        CChoicePopup.start(this.getApplicationContext(), POPUP_CHOICE_COMMENT_MODIFY, pTitle, pMessage, pCenterText, pBottomText, this);
    }

    private void showCommentDelete()
    {
        String pTitle       = this.getString(R.string.qt_notice);
        String pMessage     = this.getString(R.string.qt_progress_comment_delete);
        String pCenterText  = this.getString(R.string.qt_cancel);
        String pBottomText  = this.getString(R.string.qt_delete);

        CChoicePopup.start(this.getApplicationContext(), POPUP_CHOICE_COMMENT_DELETE, pTitle, pMessage, pCenterText, pBottomText, this);
    }

    /**
     * isBlockState is the member's current local block state for that user. The message and the
     * confirm label offer to block when it is false and to unblock when it is true. Confirming
     * goes to POPUP_CHOICE_BLOCK_TYPE.
     */
    private void showUserBlockPopup(String pNickName, boolean isBlockState)
    {
        String pTitle       = this.getString(R.string.qt_notice);
        String pMessage     = "\'" + pNickName + "\'\n" + this.getString((isBlockState == false) ? R.string.qt_progress_block : R.string.qt_progress_block_release);
        String pCenterText  = this.getString(R.string.qt_cancel);
        String pBottomText  = this.getString((isBlockState == false) ? R.string.qt_block_on : R.string.qt_block_off);

        CChoicePopup.start(this.getApplicationContext(), POPUP_CHOICE_BLOCK_TYPE, pTitle, pMessage, pCenterText, pBottomText, this);
    }

    private void showUserReportPopup()
    {
        String pMessage     = this.getString(R.string.qt_teach_report_choice);

        CReportPopup.start(this.getApplicationContext(), pMessage, this);
    }

    private void showStoryEditPopup(int nPopupType, String pTitle, String pCenterText, String pBottomText)
    {
        CPostEditPopup.start(this.getApplicationContext(), nPopupType, pTitle, pCenterText, pBottomText, this);
    }

    /**
     * Wraps one photo as a one-entry list with title and upload_o keys, so a single image uses the
     * same viewer path as several.
     */
    private void showSinglePhotoInfo(String pUserName, String pOriginalPhotoUrl)
    {
        List<Map<String ,String>> pPhotoInfoList    = new ArrayList<>();
        Map<String, String> pPhotoInfo     = new HashMap<>();

        pPhotoInfo.put("title",     pUserName);
        pPhotoInfo.put("upload_o",  pOriginalPhotoUrl);

        pPhotoInfoList.add(pPhotoInfo);

        this.showMultiplePhotoInfo(pPhotoInfoList);
    }

    private void showMultiplePhotoInfo(List<Map<String, String>> pPhotoInfoList)
    {
        CPhotoInfoActivity.start(this.getApplicationContext(), pPhotoInfoList);
    }

    /**
     * A blank user_id or a blank nick_name on the row stops the reply and shows a notice instead.
     * The check for a blank user_id runs first.
     */
    private void showCommentReplyWritePopup(int nIndex)
    {
        Map<String, String> pCommentItemInfo = this.getUserProfileAdapter().getCommentInfoItem(nIndex);
        String pUserID = pCommentItemInfo.get("user_id");
        String pUserName = pCommentItemInfo.get("nick_name");

        if (CResultText.checkBlank(pUserID) == true)
        {
            String pMessage = this.getString(R.string.qt_teach_delete_comment);

            CNoticePopup.start(this.getApplicationContext(), pMessage);

            return;
        }

        if (CResultText.checkBlank(pUserName) == true)
        {
            String pMessage = this.getString(R.string.qt_teach_secssion_user);

            CNoticePopup.start(this.getApplicationContext(), pMessage);

            return;
        }

        // The reply popup gets this activity as its context and delegate. A posted reply comes
        // back through didFinishCommentReplyWriteResult with the index at which to insert it.
        CCommentReplyPopup.start(this, this.getFromAppType(), this.getFromUserID(), nIndex, pCommentItemInfo, this);
    }

    //endregion

    //region [ CCoreUserProfileActivity 입니다. ]

    @Override
    protected String getFromAppType()
    {
        Intent pIntent = this.getIntent();
        String pAppType = pIntent.getStringExtra(KEY_APP_TYPE);

        return pAppType;
    }

    @Override
    protected String getFromUserID()
    {
        Intent pIntent = this.getIntent();
        String pAppType = pIntent.getStringExtra(KEY_USER_ID);

        return pAppType;
    }

    /**
     * Only turns the spinner off or on when it is already spinning. A call while idle does
     * nothing, so this never starts the spinner itself.
     */
    @Override
    protected void setRefreshing(boolean isRefreshing)
    {
        if(this.m_pSwipeRefreshLayout != null)
        {
            if(this.m_pSwipeRefreshLayout.isRefreshing() == true)
            {
                this.m_pSwipeRefreshLayout.setRefreshing(isRefreshing);
            }
        }
    }

    @Override
    protected void resultBlock(boolean isSuccess)
    {
        // Applies to the comment author at m_nLastCommentIndex. On success that user is added to
        // the locally kept block list, and otherwise removed from it, which changes the labels
        // built later from getBlockState.
        int nIndex = this.getLastCommentIndex();
        Map<String, String> pCommentItemInfo = this.getUserProfileAdapter().getCommentInfoItem(nIndex);
        String pUserID = pCommentItemInfo.get("user_id");
        if(isSuccess == true)
        {
            CMemberFileStory.create().addBlockID(pUserID);
        }
        else
        {
            CMemberFileStory.create().removeBlockID(pUserID);
        }
    }

    @Override
    protected void resultProfileInfo(Map<String, String> pProfileInfo)
    {
        // The map is stored first so that later like and modify events adjust the same data.
        // Header, menu and comment-count bar are then refreshed from it, with comment_count passed
        // through as text.
        this.setUserProfileInfo(pProfileInfo);
        if(this.getUserProfileAdapter() != null)
        {
            this.getUserProfileAdapter().getProfileHeaderItem().reloadUserProfile(pProfileInfo);
            this.getUserProfileAdapter().getProfileMenuItem().reloadUserProfile(pProfileInfo);

            this.getUserProfileAdapter().getProfileCommentBarItem().setCountText(pProfileInfo.get("comment_count"));
        }
    }

    @Override
    protected void resultCommentListResult(List<Map<String, String>> pCommentItemList)
    {
        // Rows are appended in server order after the rows already in the adapter. An empty list
        // leaves the adapter unchanged.
        for(int i = 0; i < pCommentItemList.size(); ++i)
        {
            this.getUserProfileAdapter().addCommentItem(pCommentItemList.get(i));
        }
    }

    @Override
    protected void resultCommentWriteResult(String pCommentID, String pFamilyID)
    {
        // The new row is built from the text still in the edit view, so it has to be read before
        // requestCommentClear below empties it. The file names are the ones set when the write was
        // confirmed.
        Map<String, String> pCommentItemInfo = this.getCommentItemInfo(
                pCommentID,
                pFamilyID,
                this.getCommentStoryEditView().getMessageText(),
                this.getLastCommentOriginalFileName(),
                this.getLastCommentThumbnailFileName()
        );

        // A new top-level comment is inserted at position 0 and the comment counter is raised by
        // one.
        this.getUserProfileAdapter().addCommentItem(pCommentItemInfo, 0);
        this.getCommentStoryEditView().requestCommentClear();

        this.getUserProfileAdapter().getProfileCommentBarItem().requestCommentCount(true);
    }

    @Override
    protected void resultCommentWriteError(int nResultCode)
    {
        String pMessage = this.getString(R.string.qt_error_network);
        this.showToastMessage(pMessage);
    }

    @Override
    protected void resultCommentDeleteResult()
    {
        // Acts on the row stored by didTouchCommentEdit. A top-level Comment that has replies is
        // kept as a blanked placeholder so its replies stay under it. Any other row is removed and
        // the count is lowered.
        int nIndex = this.getLastCommentIndex();
        Map<String, String> pCommentInfo = this.getUserProfileAdapter().getCommentInfoItem(nIndex);
        String pType = pCommentInfo.get("type");

        if(pType.equals("Comment") == true)
        {
            // Example: reply_count "2" keeps the row. Its user_id becomes empty, so later edit or
            // reply taps on it show the deleted-comment notice. reply_count "0" deletes the row.
            int nReplyCount = Integer.valueOf(pCommentInfo.get("reply_count"));
            if (nReplyCount > 0)
            {
                pCommentInfo.put("user_id", "");
                pCommentInfo.put("nick_name", this.getString(R.string.qt_null_nick_name));
                pCommentInfo.put("content", this.getString(R.string.qt_teach_delete_comment));
                pCommentInfo.put("gender", "");
                pCommentInfo.put("upload_t", "");
                pCommentInfo.put("comment_upload_o", "");

                this.getUserProfileAdapter().reloadCommentItem(nIndex);
            }
            else
            {
                this.getUserProfileAdapter().getProfileCommentBarItem().requestCommentCount(false);
                this.getUserProfileAdapter().deleteCommentItem(nIndex);
            }
        }
        else
        {
            // For a reply, the parent is found through family_id and its reply count is lowered
            // before the reply row is removed.
            this.getUserProfileAdapter().reloadCommentCount(pCommentInfo.get("family_id"), false);
            this.getUserProfileAdapter().getProfileCommentBarItem().requestCommentCount(false);
            this.getUserProfileAdapter().deleteCommentItem(nIndex);
        }
    }

    @Override
    protected void resultCommentDeleteError(int nResultCode)
    {
        String pMessage = this.getString(R.string.qt_error_network);
        this.showToastMessage(pMessage);
    }

    @Override
    protected void resultFriend(boolean isSuccess)
    {

    }

    @Override
    protected void resultPointError()
    {

    }

    @Override
    protected void resultRoomInfo(Map<String, String> pRoomInfo)
    {
        CRoomActivity.start(this.getApplicationContext(), pRoomInfo);
    }

    @Override
    protected void resultRoomCreate()
    {
        // Asks the user to pay for creating a chat room. The choice comes back through
        // didTouchBuyEvent, which calls requestRoomCreate.
        CChoiceBuyPopup.start(this.getApplicationContext(), CChoiceBuyPopup.E_BUY_ITEM_TYPE.CREATE_CHAT, this);
    }

    @Override
    protected void resultUserLike(boolean isSuccess)
    {

    }

    @Override
    protected void resultUserBuyItem(int nResult)
    {

    }

    @Override
    protected void resultUserBuyItemError(int nResultCode)
    {

    }

    //endregion

    //region [ Method Override - 각각의 method들은 interface에 정의 된 method 입니다. ]

    @Override
    public void onRefresh()
    {
        // The adapter is emptied and rebuilt and the scroll listener is reset, so paging starts
        // again at page 0. The profile itself is not requested again here.
        this.getUserProfileAdapter().clearComment();
        this.getUserProfileAdapter().reload();

        this.getScrollEvent().requestScrollInit();
        this.requestUserCommentList(0);
    }

    //region [ View Event Override ]

    @Override
    public void didTouchCommentEditEvent(boolean isVisible)
    {
        // Showing the comment bar also raises the keyboard, and hiding it lowers the keyboard.
        this.getCommentStoryEditView().setVisibility((isVisible == false) ? View.GONE : View.VISIBLE);
        if(isVisible == true)
        {
            this.getCommentStoryEditView().requestKeyboardShow();
        }
        else
        {
            this.getCommentStoryEditView().requestKeyboardHide();
        }
    }

    @Override
    public void didTouchCallEvent()
    {
        // Passes the profile map as it stands, which is still an empty map if the profile result
        // has not arrived yet.
        CGiftSenderPopup.start(this.getApplicationContext(), this.getUserProfileInfo());
    }

    @Override
    public void didTouchChattingEvent()
    {
        this.requestRoomInfo();
    }

    /**
     * The bitmap and text passed in are not used. The confirm handler reads both from the edit
     * view again once the user agrees.
     */
    @Override
    public void didCommentTextSender(Bitmap pPhotoBitmap, String pMessageText)
    {
        this.showCommentWrite();
    }

    //endregion

    //region [ Comment Item Event Override ]

    @Override
    public void didTouchProfileImageView(int nIndex)
    {
        // A blank nick_name shows a notice. Otherwise the author's profile opens, unless the
        // author is the signed-in member. That launch uses the delegate-less start, which clears
        // the static delegate slot but not this instance's own copy.
        Map<String, String> pCommentItemInfo = this.getUserProfileAdapter().getCommentInfoItem(nIndex);
        String pUserID = pCommentItemInfo.get("user_id");
        String pUserName = pCommentItemInfo.get("nick_name");

        if(CResultText.checkBlank(pUserName) == true)
        {
            String pMessage = this.getString(R.string.qt_teach_secssion_user);

            CNoticePopup.start(this.getApplicationContext(), pMessage);
        }
        else if(CMemberFileStory.create().getMemberKey().equals(pUserID) == false)
        {
            CUserProfileActivity.start(this.getApplicationContext(), pCommentItemInfo.get("app_type"), pCommentItemInfo.get("user_id"));
        }
    }

    @Override
    public void didTouchCommentImageView(int nIndex)
    {
        Map<String, String> pCommentItemInfo = this.getUserProfileAdapter().getCommentInfoItem(nIndex);
        String pUserName = pCommentItemInfo.get("nick_name");
        String pOriginalPhotoUrl = pCommentItemInfo.get("comment_upload_o");

        // 단일 사진 보여 주기
        this.showSinglePhotoInfo(pUserName, pOriginalPhotoUrl);
    }

    @Override
    public void didTouchCommentEdit(int nIndex, boolean isReload)
    {
        // The index is stored before any check, so every later popup in this chain (modify,
        // delete, report, block) acts on this row.
        this.setLastCommentIndex(nIndex);

        Map<String, String> pCommentItemInfo = this.getUserProfileAdapter().getCommentInfoItem(nIndex);
        String pUserID = pCommentItemInfo.get("user_id");
        String pUserName = pCommentItemInfo.get("nick_name");

        if(CResultText.checkBlank(pUserID) == true)
        {
            String pMessage = this.getString(R.string.qt_teach_delete_comment);

            CNoticePopup.start(this.getApplicationContext(), pMessage);
        }
        else if(CResultText.checkBlank(pUserName) == true)
        {
            String pMessage = this.getString(R.string.qt_teach_secssion_user);

            CNoticePopup.start(this.getApplicationContext(), pMessage);
        }
        else
        {
            CMemberFileStory pMemberFileStory = CMemberFileStory.create();
            // The author's own comments get a modify/delete menu. Other users' comments get a
            // report menu and a block or unblock option chosen from the local block state.
            if(pMemberFileStory.getMemberKey().equals(pUserID) == true)
            {
                String pTitle = this.getString(R.string.qt_notice);
                String pCenterText = this.getString(R.string.qt_modify);
                String pBottomText = this.getString(R.string.qt_delete);

                this.showStoryEditPopup(POPUP_EDIT_MY_TYPE, pTitle, pCenterText, pBottomText);
            }
            else
            {
                boolean pBlockState = pMemberFileStory.getBlockState(pUserID);
                int pBlockMessage = (pBlockState == false) ? R.string.qt_block_on : R.string.qt_block_off;

                String pTitle = this.getString(R.string.qt_notice);
                String pCenterText = this.getString(R.string.qt_report);
                String pBottomText = this.getString(pBlockMessage);

                this.showStoryEditPopup(POPUP_EDIT_USER_TYPE, pTitle, pCenterText, pBottomText);
            }
        }
    }

    @Override
    public void didTouchCommentReply(int nIndex)
    {
        this.showCommentReplyWritePopup(nIndex);
    }

    @Override
    public void didCommentLock()
    {

    }

    //endregion

    //region [ IChoicePopupDelegate 입니다. ]

    @Override
    public void didTouchChoiceState(boolean isConfirm, int nType)
    {
        if(isConfirm == true)
        {
            switch(nType)
            {
                case POPUP_CHOICE_COMMENT_WRITE:
                    // Both sizes are made from the same picked photo, one at 300 and one at 60.
                    // File names are generated from the member key every time, but only saved with
                    // the comment/ prefix for the new row when a photo is present.
                    Bitmap pOutBitmap = CImageBitmapResize.getBitmapResize(300, this.getCommentStoryEditView().getPhotoImage());
                    Bitmap pOutThumbnailBitmap = CImageBitmapResize.getBitmapResize(60, this.getCommentStoryEditView().getPhotoImage());
                    String[] pImageFileNames = CServerFileManager.getImageFileNames(CMemberFileStory.create().getMemberKey());

                    if(this.getCommentStoryEditView().getPhotoImage() != null)
                    {
                        this.setLastCommentOriginalFileName("comment/" + pImageFileNames[0]);
                        this.setLastCommentThumbnailFileName("comment/" + pImageFileNames[1]);
                    }
                    else
                    {
                        this.setLastCommentOriginalFileName(null);
                        this.setLastCommentThumbnailFileName(null);
                    }

                    // The generated names are always sent. When there is no photo, the stored
                    // names are null, so the row built afterwards shows no image.
                    this.requestCommentWrite(this.getCommentStoryEditView().getMessageText(), pImageFileNames[0], pImageFileNames[1], pOutBitmap, pOutThumbnailBitmap);

                    break;

                case POPUP_CHOICE_COMMENT_MODIFY:
                    int nCommentIndex = this.getLastCommentIndex();
                    Map<String, String> pCommentInfoItem = this.getUserProfileAdapter().getCommentInfoItem(nCommentIndex);
                    // Opens the editor on the remembered row. Its result comes back through
                    // didFinishCommentModifyResult with the same index.
                    CCommentModifyPopup.start(this.getApplicationContext(), nCommentIndex, pCommentInfoItem, this);

                    break;

                case POPUP_CHOICE_COMMENT_DELETE:
                    Map<String, String> pCommentInfo = this.getUserProfileAdapter().getCommentInfoItem(this.getLastCommentIndex());
                    // Sends comment_id, family_id and type of the remembered row.
                    // resultCommentDeleteResult later uses type to decide how the row is removed.
                    this.requestCommentDelete(pCommentInfo.get("comment_id"), pCommentInfo.get("family_id"), pCommentInfo.get("type"));

                    break;

                case POPUP_CHOICE_BLOCK_TYPE:
                    Map<String, String> pBlockInfo = this.getUserProfileAdapter().getCommentInfoItem(this.getLastCommentIndex());
                    this.requestUserBlock(pBlockInfo.get("app_type"), pBlockInfo.get("user_id"));

                    break;

                case POPUP_CHOICE_FRIEND_TYPE:
                    this.requestFriend();

                    break;
            }
        }
    }

    //endregion

    //region [ ICommentModifyPopupDelegate ]

    @Override
    public void didFinishCommentModifyResult(int nIndex, String pParam, String pFileName, String pThumbnailFileName)
    {
        // Changes the map returned by the adapter for that row, then asks the adapter to redraw it
        // from that map.
        Map<String, String> pCommentInfo = this.getUserProfileAdapter().getCommentInfoItem(nIndex);
        pCommentInfo.put("content", pParam);
        pCommentInfo.put("comment_upload_o", pFileName);
        pCommentInfo.put("comment_upload_t", pThumbnailFileName);

        this.getUserProfileAdapter().reloadCommentItem(nIndex);
    }

    @Override
    public void didFinishCommentModifyError(int nResultCode)
    {
        String pMessage = this.getString(R.string.qt_error_network);
        this.showToastMessage(pMessage);
    }

    //endregion

    //region [ ICommentReplyPopupDelegate ]

    @Override
    public void didFinishCommentReplyWriteResult(int nResultIndex, HashMap<String, String> pCommentInfo)
    {
        // The comment counter is raised and the reply is inserted at the index the reply popup
        // returned. The list then scrolls there so the new reply is in view.
        this.getUserProfileAdapter().getProfileCommentBarItem().requestCommentCount(true);
        this.getUserProfileAdapter().addCommentReplyItem(pCommentInfo, nResultIndex);
        this.m_pListView.scrollToPosition(nResultIndex);
    }

    @Override
    public void didFinishCommentReplyWriteError(int errorCode)
    {
        this.showToastMessage(this.getString(R.string.qt_error_network));
    }

    //endregion

    //region [ IChoiceBuyPopupDelegate 입니다. ]

    @Override
    public void didTouchBuyEvent(CChoiceBuyPopup.E_BUY_ITEM_TYPE eBuyItemType)
    {
        switch (eBuyItemType)
        {
            case CREATE_CHAT: this.requestRoomCreate(); break;
        }
    }

    //endregion

    //region [ IPostEditPopupDelegate ]

    @Override
    public void didTouchCenterEvent(int nType)
    {
        // Center button: "modify" on one's own comment, which asks for confirmation first, or
        // "report" on another user's comment.
        switch(nType)
        {
            case POPUP_EDIT_MY_TYPE:
                this.showCommentModify();

                break;

            case POPUP_EDIT_USER_TYPE:
                this.showUserReportPopup();

                break;
        }
    }

    @Override
    public void didTouchBottomEvent(int nType)
    {
        // Bottom button: "delete" on one's own comment, or block or unblock on another user's
        // comment. The block state is read again here so the confirm text matches the current
        // state.
        switch(nType)
        {
            case POPUP_EDIT_MY_TYPE:
                this.showCommentDelete();

                break;

            case POPUP_EDIT_USER_TYPE:
                Map<String, String> pCommentInfo = this.getUserProfileAdapter().getCommentInfoItem(this.getLastCommentIndex());
                String pUserNickName = pCommentInfo.get("nick_name");
                String pUserID = pCommentInfo.get("user_id");

                this.showUserBlockPopup(pUserNickName, CMemberFileStory.create().getBlockState(pUserID));
                break;
        }
    }

    //endregion

    //region [ IReportPopupDelegate ]

    @Override
    public void didTouchReportResult(String pMessageText, int nReportType)
    {
        // The report targets the author and comment at the remembered index. The numeric report
        // type is sent as its decimal string.
        Map<String, String> pCommentInfo = this.getUserProfileAdapter().getCommentInfoItem(this.getLastCommentIndex());

        this.requestUserReport
        (
            pCommentInfo.get("app_type"),
            pCommentInfo.get("user_id"),
            String.valueOf(nReportType),
            pCommentInfo.get("comment_id"),
            pCommentInfo.get("type"),
            pMessageText
        );
    }

    //endregion

    //region [ IProfileHeaderItemDelegate ]

    @Override
    public void didProfileModifyEvent()
    {
        // Copies the member's new nickname and message from the member store into the profile map,
        // so finish() reports them to the delegate.
        this.getUserProfileInfo().put("nick_name", this.getMemberFileStory().getUserNickName());
        this.getUserProfileInfo().put("message", this.getMemberFileStory().getUserMessage());
    }

    @Override
    public void didProfileHeaderLikeEvent(boolean isLikeState)
    {
        Map<String, String> pProfileInfo = this.getUserProfileInfo();
        // like_count is parsed with a fallback of 0 when it is missing or not numeric. Example:
        // "5" with a like becomes "6", "5" with an unlike becomes "4", and a missing value with an
        // unlike becomes "-1".
        int nLikeCount = 0;

        try
        {
            nLikeCount = Integer.valueOf(pProfileInfo.get("like_count"));
        }
        catch (NumberFormatException pNumberFormatException)
        {

        }

        this.getUserProfileInfo().put("like_count", String.valueOf(nLikeCount + ((isLikeState == true) ? 1 : -1)));

        // Only the menu item is redrawn from the changed map. The header is not reloaded here.
        this.getUserProfileAdapter().getProfileMenuItem().reloadUserProfile(this.getUserProfileInfo());
    }

    //endregion

    //region [ Activity Finish Event Override ]

    @Override
    public void finish()
    {
        // Before closing, the delegate captured in create() receives the profile map, including
        // any like-count or profile edits made on this screen.
        if(CUserProfileActivity.this.m_pOwnUserProfileActivityDelegate != null)
        {
            CUserProfileActivity.this.m_pOwnUserProfileActivityDelegate.resultUserProfileInfo(
                CUserProfileActivity.this.getUserProfileInfo()
            );
        }

        super.finish();
    }

    //endregion

    //endregion
}
