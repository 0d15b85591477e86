/*
 * Builds and drives one RecyclerView row of a user profile screen that shows the user's joined or
 * liked entries in a horizontal list. The static create inflates the row layout and stores the
 * user ID and own-profile flag. It then wires the text views, the list, the menu layout and the
 * two tab layouts before loading the first menu. Tapping a tab calls requestMenuType, which clears
 * the shared CUserProfileMenuAdapter, sets its menu type and starts a network request whose
 * delegate callback fills the adapter. Purchase callbacks and choice popups unlock locked lists
 * after a diamond check, or offer a point purchase when the balance falls short.
 */
package com.lanmelin.core.Activity.UserEdit.UserProfile.ViewHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmelin.core.Activity.UserEdit.UserJoinInfo.CUserJoinInfoPopup;
import com.lanmelin.core.Activity.UserEdit.UserLikeInfo.CUserLikeInfoPopup;
import com.lanmelin.core.Activity.UserEdit.UserProfile.Adapter.CUserProfileMenuAdapter;
import com.lanmelin.core.HttpConnect.InApp.CInAppUserBuyItemConnect;
import com.lanmelin.core.HttpConnect.InApp.IInAppUserBuyItemDelegate;
import com.lanmelin.core.HttpConnect.Member.CMemberUserJoinListConnect;
import com.lanmelin.core.HttpConnect.Member.CMemberUserLikeInfoListConnect;
import com.lanmelin.core.HttpConnect.Member.IMemberUserJoinListDelegate;
import com.lanmelin.core.HttpConnect.Member.IMemberUserLikeListDelegate;
import com.lanmelin.core.Popup.BuyPoint.CBuyPointPopup;
import com.lanmelin.core.Popup.Choice.CChoicePopup;
import com.lanmelin.core.Popup.Choice.IChoicePopupDelegate;
import com.lanmelin.core.Popup.ChoiceBuy.CChoiceBuyPopup;
import com.lanmelin.core.Popup.ChoiceBuy.IChoiceBuyPopupDelegate;
import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;

import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener and as the delegate for the join list, like list and purchase
 * requests and for both popups, so their results come back into this instance.
 */
public class CProfileMenuItem extends RecyclerView.ViewHolder implements View.OnClickListener,
                                                                         IMemberUserJoinListDelegate,
                                                                         IMemberUserLikeListDelegate,
                                                                         IInAppUserBuyItemDelegate,
                                                                         IChoiceBuyPopupDelegate,
                                                                         IChoicePopupDelegate {
    // Data Type 정의 - E_MENU_TYPE
    public enum E_MENU_TYPE {
        /**
         * The order of JOIN and LIKE must match USER_PROFILE_MENU_LAYOUT_ID_LIST, since onClick
         * and requestMenuType map a layout's index to an ordinal and back.
         */
        JOIN,   // 참여 정보
        LIKE,   // 좋아요 정보

        /**
         * NONE has no matching layout, so switching to it requests nothing, leaves the title
         * unchanged and marks neither tab layout as selected.
         */
        NONE
    }
    // Variable
    private RecyclerView m_pListView;

    private LinearLayout m_pMenuLayout;
    /**
     * Created on first use by getUserProfileMenuAdapter, which every method here goes through
     * instead of reading this field.
     */
    private CUserProfileMenuAdapter m_pUserProfileMenuAdapter;

    private TextView m_pTitleTextView;
    private TextView m_pJoinCountTextView;
    private TextView m_pLikeCountTextView;
    private TextView m_pMoreTextView;

    /**
     * Identifies the profile owner in the join and like list requests; purchases use the stored
     * member key instead.
     */
    private String m_pUserID;
    /**
     * When false the list and menu layout are hidden, tab taps are ignored and no list is loaded
     * at creation.
     */
    private boolean m_bMyProfile;

    // Const Variable
    private static final int USER_PROFILE_LIMIT_COUNT = 10;     // 사용자 정보 제한 개수

    private static final int RESOURCE_ID = R.layout.cell_user_profile_menu;
    /**
     * Index 0 is the join tab and index 1 the like tab, matching the E_MENU_TYPE ordinals.
     */
    private static final int[] USER_PROFILE_MENU_LAYOUT_ID_LIST = new int [] {
            R.id.cell_user_profile_menu_join_layout,
            R.id.cell_user_profile_menu_like_layout
    };

    /**
     * Tag handed to CChoicePopup so didTouchChoiceState can tell the point-purchase prompt apart
     * from other choices.
     */
    private static final int POPUP_CHOICE_BUY_POINT = 1;    // Tag - [포인트 구매 팝업]

    //-----------------------------------------------------------------------------------------
    // Create - 생성자
    //-----------------------------------------------------------------------------------------
    public CProfileMenuItem(View t_pConvertView) {
        super(t_pConvertView);
    }
    public static CProfileMenuItem create(Context t_pContext, String t_pUserName, String t_pUserID, boolean t_bMyProfile) {
        // Convert View 생성
        View t_pConvertView = LayoutInflater.from(t_pContext).inflate(RESOURCE_ID, null);

        // ProfileMenuItem 생성
        CProfileMenuItem t_pProfileMenuItem = new CProfileMenuItem(t_pConvertView);
        // The user ID and profile flag are set before create(), because create reads isMyProfile
        // to choose visibility and the first menu to load.
        t_pProfileMenuItem.setUserID            (t_pUserID);
        t_pProfileMenuItem.setMyProfile         (t_bMyProfile);

        // Wires the views and, for the own profile, issues the first join-list request right away.
        t_pProfileMenuItem.create();
        return t_pProfileMenuItem;
    }

    /**
     * Views must be found before requestMenuType runs, since it writes the title and the selection
     * state; the own profile starts on JOIN, any other profile on NONE.
     */
    private void create() {
        // TextView 구성
        createTextView();
        // ListView 구성
        createListView();
        // Layout 구성
        createLayout();
        // Button 구성
        createButton();

        // [나의] 프로필인 경우 - [참여한 방] 정보 Loading
        requestMenuType(isMyProfile() ? E_MENU_TYPE.JOIN : E_MENU_TYPE.NONE);
    }
    private void createTextView() {
        m_pTitleTextView        = findTextViewById(R.id.cell_user_profile_menu_title_text_view);
        m_pJoinCountTextView    = findTextViewById(R.id.cell_user_profile_menu_join_count_text_view);
        m_pLikeCountTextView    = findTextViewById(R.id.cell_user_profile_menu_like_count_text_view);

        m_pMoreTextView         = findTextViewById(R.id.cell_user_profile_menu_user_more_text_view);
        // Routes the more link to onClick, which checks it before the tab layouts.
        m_pMoreTextView.setOnClickListener(this);
    }
    private void createListView() {
        // 기본 Layout
        LinearLayoutManager t_pLayoutManager = new LinearLayoutManager(getContext());

        m_pListView = findListViewById(R.id.cell_user_profile_menu_user_list_view);
        // Horizontal orientation lays the fetched entries out side by side in one row.
        t_pLayoutManager.setOrientation(RecyclerView.HORIZONTAL);

        m_pListView.setAdapter      (getUserProfileMenuAdapter());
        m_pListView.setLayoutManager(t_pLayoutManager);
        // The list stays hidden for other users' profiles, matching the menu layout below.
        m_pListView.setVisibility   (isMyProfile() ? View.VISIBLE : View.GONE);
    }
    private void createLayout() {
        // MenuLayout 생성
        m_pMenuLayout = (LinearLayout) findViewById(R.id.cell_user_profile_menu_user_layout);
        m_pMenuLayout.setVisibility(isMyProfile() ? View.VISIBLE : View.GONE);
    }
    private void createButton() {
        // User Profile Menu Button - [참여한 방 | 좋아요 한 방]
        for(int i = 0; i < USER_PROFILE_MENU_LAYOUT_ID_LIST.length; i++) {
            LinearLayout t_pMenuLayout = (LinearLayout) findViewById(USER_PROFILE_MENU_LAYOUT_ID_LIST[i]);
            t_pMenuLayout.setOnClickListener(this);

            // Marks the first (join) layout selected up front; requestMenuType rewrites the
            // selection whenever the menu type actually changes.
            t_pMenuLayout.setSelected(i == 0);
        }
    }

    //-----------------------------------------------------------------------------------------
    // Property - 정보 객체 설정
    //-----------------------------------------------------------------------------------------
    private Context getContext() { return itemView.getContext(); }
    /**
     * The app type string from resources is the first argument of each list and purchase request.
     */
    private String getAppType() { return getContext().getString(R.string.app_type); }

    private String getUserID() { return m_pUserID; }
    private CUserProfileMenuAdapter getUserProfileMenuAdapter() {
        // Lazy creation hands this holder to the adapter, so one adapter exists from
        // createListView onward and is shared by every later call.
        if(m_pUserProfileMenuAdapter == null)   m_pUserProfileMenuAdapter = CUserProfileMenuAdapter.create(getContext(), this);
        return m_pUserProfileMenuAdapter;
    }

    private void setMyProfile   (boolean t_bMyProfile) { m_bMyProfile = t_bMyProfile; }
    private void setUserID      (String t_pUserID) { m_pUserID = t_pUserID; }

    private void setTitleText       (String t_pText) { m_pTitleTextView.setText(t_pText); }
    private void setJoinCountText   (String t_pText) { m_pJoinCountTextView.setText(t_pText); }
    /**
     * Lock flags are stored in the adapter; the purchase callback follows them with reload() to
     * refresh the list.
     */
    private void setJoinInfoLock    (boolean t_bLock) { getUserProfileMenuAdapter().setJoinInfoLock(t_bLock); }
    private void setLikeCountText   (String t_pText) { m_pLikeCountTextView.setText(t_pText); }
    private void setLikeInfoLock    (boolean t_bLock) { getUserProfileMenuAdapter().setLikeInfoLock(t_bLock); }

    private boolean isMyProfile () { return m_bMyProfile; }

    private View findViewById(int t_nResourceID) { return itemView.findViewById(t_nResourceID); }
    private TextView findTextViewById(int t_nResourceID) { return (TextView) findViewById(t_nResourceID); }
    private RecyclerView findListViewById(int t_nResourceID) { return (RecyclerView) findViewById(t_nResourceID); }

    //-----------------------------------------------------------------------------------------
    // Load - 정보 불러오기
    //-----------------------------------------------------------------------------------------
    public void reloadUserProfile(Map<String, String> t_pUserProfileInfo) {
        // [Text] 사용자 Session 개수 설정
        setJoinCountText(t_pUserProfileInfo.get("join_count"));
        setLikeCountText(t_pUserProfileInfo.get("like_count"));

        // [나의] 프로필인 경우 - Lock 정보 설정
        if(isMyProfile()) {
            // Boolean.valueOf is true only for the text true, ignoring case, so a state of "true"
            // unlocks the list while "false", any other text or a missing key keeps it locked.
            setJoinInfoLock(!Boolean.valueOf(t_pUserProfileInfo.get("join_info_state")));
            setLikeInfoLock(!Boolean.valueOf(t_pUserProfileInfo.get("like_info_state")));
        }
    }
    private void reloadUserProfileList(List<Map<String, String>> t_pUserSessionInfoList) {
        // Appends rather than replaces, so each result adds to what the adapter already holds; the
        // clear() in requestMenuType is what empties it between menus. An empty list only triggers
        // reload().
        for(int i = 0; i < t_pUserSessionInfoList.size(); i++)  getUserProfileMenuAdapter().addItem(t_pUserSessionInfoList.get(i));
        getUserProfileMenuAdapter().reload();
    }

    /**
     * Returns early when the type is unchanged so repeat taps do not refetch; otherwise it clears
     * the adapter, stores the new type, sets the title and requests that list. It then selects the
     * layout whose index equals the new type's ordinal, e.g. LIKE (ordinal 1) selects the second
     * layout and deselects the first.
     */
    private void requestMenuType(E_MENU_TYPE t_eMenuType) {
        // Menu Type이 같은 경우 - Pass
        if(getUserProfileMenuAdapter().getMenuType() == t_eMenuType)    return;

        // 사용자 정보 삭제 및 Menu Type 설정
        getUserProfileMenuAdapter().clear();
        // The type is stored before the request so it is in place when the result callback fills
        // the adapter.
        getUserProfileMenuAdapter().setMenuType(t_eMenuType);

        switch (t_eMenuType) {
            case JOIN: {
                // [Title] 참여한 방 변경
                setTitleText(getContext().getString(R.string.qt_profile_join_list));
                // 사용자 참여 정보 요청
                requestUserInfoJoinList();

                break;
            }
            case LIKE: {
                // [Title] 좋아요한 방 변경
                setTitleText(getContext().getString(R.string.qt_profile_like_list));
                // 사용자 좋아요 정보 요청
                requestUserInfoLikeList();

                break;
            }
        }

        // User Profile Menu Selected 변경
        for(int i = 0; i < USER_PROFILE_MENU_LAYOUT_ID_LIST.length; i++)        findViewById(USER_PROFILE_MENU_LAYOUT_ID_LIST[i]).setSelected(i == t_eMenuType.ordinal());
    }

    /**
     * Passes 0 and USER_PROFILE_LIMIT_COUNT (10) as the range to fetch; the result arrives in
     * didFinishMemberJoinInfoListResult.
     */
    protected void requestUserInfoJoinList() {
        CMemberUserJoinListConnect.
                create(getContext(), this).
                requestUserJoinInfoList(getAppType(), getUserID(), 0, USER_PROFILE_LIMIT_COUNT);
    }
    /**
     * Same range as the join request; the result arrives in didFinishMemberLikeInfoListResult.
     */
    protected void requestUserInfoLikeList() {
        CMemberUserLikeInfoListConnect.
                create(getContext(), this).
                requestUserLikeInfoList(getAppType(), getUserID(), 0, USER_PROFILE_LIMIT_COUNT);
    }
    /**
     * Buys by item index using the member key from CMemberFileStory rather than m_pUserID, so it
     * is tied to the stored member, not the profile being viewed; results return to
     * didFinishUserBuyItemResult or didFinishUserBuyItemError.
     */
    protected void requestUserBuyItem(int t_nItemIndex) {
        CInAppUserBuyItemConnect.
                create(getContext(), this).
                requestUserBuyItem(getAppType(), CMemberFileStory.create().getMemberKey(), t_nItemIndex);
    }

    /**
     * Opens the full-list popup for the current menu, but only when the adapter's isBuyItemType
     * reports true; with NONE nothing opens.
     */
    private void showMoreActivity() {
        if(!getUserProfileMenuAdapter().isBuyItemType())                return;

        switch (getUserProfileMenuAdapter().getMenuType()) {
            case JOIN: {
                // [참여한 방] Action
                CUserJoinInfoPopup.start(getContext());
                break;
            }
            case LIKE: {
                // [좋아요한 방] Action
                CUserLikeInfoPopup.start(getContext());
                break;
            }
        }
    }

    //-----------------------------------------------------------------------------------------
    // Event - 이벤트 처리 정의 - onClick
    //-----------------------------------------------------------------------------------------
    @Override
    public void onClick(View view) {
        // [더보기] 이벤트 발생 시
        if(view.equals(m_pMoreTextView))            showMoreActivity();
        else {
            // [나의] 프로필인 경우
            if(isMyProfile()) {
                // 사용자 정보 Menu 변경
                for(int i = 0; i < USER_PROFILE_MENU_LAYOUT_ID_LIST.length; i++) {
                    // Index i of the tapped layout becomes E_MENU_TYPE.values()[i], so tapping the
                    // second layout requests LIKE.
                    if(view.getId() == USER_PROFILE_MENU_LAYOUT_ID_LIST[i])     requestMenuType(E_MENU_TYPE.values()[i]);
                }
            }
        }
    }

    //-----------------------------------------------------------------------------------------
    // Delegate - 통신 결과 처리
    //-----------------------------------------------------------------------------------------
    @Override
    public void didFinishMemberJoinInfoListError(int t_nError) {

    }
    @Override
    public void didFinishMemberListInfoListError(int t_nError) {

    }

    /**
     * Join and like results both go through reloadUserProfileList, appending to the adapter that
     * requestMenuType cleared.
     */
    @Override
    public void didFinishMemberJoinInfoListResult(List<Map<String, String>> t_pResultList) {
        // 사용자 정보 갱신
        reloadUserProfileList(t_pResultList);
    }
    @Override
    public void didFinishMemberLikeInfoListResult(List<Map<String, String>> t_pResultList) {
        // 사용자 정보 갱신
        reloadUserProfileList(t_pResultList);
    }
    /**
     * Stores the new diamond balance first, then unlocks the list that was bought: item 6 unlocks
     * join info and item 7 like info, each followed by an adapter reload. Any other index only
     * updates the balance.
     */
    @Override
    public void didFinishUserBuyItemResult(int t_nItemIndex, int t_nUserDiamond) {
        // 사용자 다이아몬드 갱신
        CMemberFileStory.create().setUserDiamond(t_nUserDiamond);

        switch(t_nItemIndex) {
            case 6:      {
                // 참여 정보 Unlock 설정
                setJoinInfoLock(false);     getUserProfileMenuAdapter().reload();
                break;
            }
            case 7: {
                // 좋아요 정보 Unlock 설정
                setLikeInfoLock(false);     getUserProfileMenuAdapter().reload();
                break;
            }
        }
    }
    @Override
    public void didFinishUserBuyItemError(int t_nErrorCode) {
        switch (t_nErrorCode) {
            // Error code -1 opens a choice popup tagged POPUP_CHOICE_BUY_POINT; confirming it
            // leads to the point-purchase popup through didTouchChoiceState. Any other code shows
            // a network error toast.
            case -1:    {
                // [포인트 부족] Alert Dialog 출력 - [포인트 구매 팝업 호출]
                CChoicePopup.start(getContext(), POPUP_CHOICE_BUY_POINT, getContext().getString(R.string.qt_progress_missing_point), this);
                break;
            }
            default:    Toast.makeText(getContext(), getContext().getString(R.string.qt_error_network), Toast.LENGTH_SHORT).show();   break;
        }
    }

    //-----------------------------------------------------------------------------------------
    // Popup Delegate - 팝업 이벤트 설정
    //-----------------------------------------------------------------------------------------
    @Override
    public void didTouchBuyEvent(CChoiceBuyPopup.E_BUY_ITEM_TYPE t_eItemType) {
        // Checks the locally stored balance before any request: JOIN_LIST needs at least 30 and
        // buys item 6, while LIKE_LIST needs at least 15 and buys item 7. For example, a balance
        // of 20 buys the like list but gets the missing-diamond prompt for the join list.
        switch (t_eItemType) {
            case JOIN_LIST: {
                // 보유한 다이아몬드 개수 확인
                if(CMemberFileStory.create().getUserDiamond() >= 30)
                    requestUserBuyItem(6);
                else                                                                                            CChoicePopup.start(getContext(), POPUP_CHOICE_BUY_POINT, getContext().getString(R.string.qt_progress_missing_diamond), this);

                break;
            }
            case LIKE_LIST: {
                // 보유한 다이아몬드 개수 확인
                if(CMemberFileStory.create().getUserDiamond() >= 15)
                    requestUserBuyItem(7);
                else                                                                                            CChoicePopup.start(getContext(), POPUP_CHOICE_BUY_POINT, getContext().getString(R.string.qt_progress_missing_diamond), this);

                break;
            }
        }
    }
    /**
     * Only a confirmed choice carrying POPUP_CHOICE_BUY_POINT opens CBuyPointPopup; cancels and
     * other tags are ignored.
     */
    @Override
    public void didTouchChoiceState(boolean t_bSuccess, int t_nTag) {
        // 성공 처리 이벤트 발생 + [포인트 구매 팝업] Tag 발생 시 - [포인트 구매 팝업] 호출
        if(t_bSuccess && t_nTag == POPUP_CHOICE_BUY_POINT)      CBuyPointPopup.start(getContext(), null);
    }
}
