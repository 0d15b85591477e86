/*
 * Shows a full-screen, fade-in profile card for one user, built from a string map passed in the
 * launch intent, with a different menu depending on whether that user is the signed-in member.
 * start stores an optional delegate in a static field and then launches the screen; create binds
 * the views, picks the menu, and fills in the photo, like count, nickname and message from the
 * map. Edits, returns from the profile screen and other popups call back into this object, which
 * merges fresh data into the same map, redraws, and forwards the result to the delegate. The chat
 * row asks the server for an existing private room, and on two error codes it leads the user
 * through buying a chat or diamonds before a room is created.
 */
package com.lanmelin.core.Popup.UserProfileSimple;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanmelin.core.Activity.Room.CRoomActivity;
import com.lanmelin.core.Activity.UserEdit.UserProfile.CUserProfileActivity;
import com.lanmelin.core.Activity.UserEdit.UserProfile.IUserProfileActivityDelegate;
import com.lanmelin.core.Application.CGlobalApplication;
import com.lanmelin.core.HttpConnect.Message.CMessageRoomCreateConnect;
import com.lanmelin.core.HttpConnect.Message.CMessageRoomInfoConnect;
import com.lanmelin.core.HttpConnect.Message.IMessageRoomInfoDelegate;
import com.lanmelin.core.Popup.BuyDiamond.CBuyDiamondPopup;
import com.lanmelin.core.Popup.BuyDiamond.IBuyDiamondPopupDelegate;
import com.lanmelin.core.Popup.Choice.CChoicePopup;
import com.lanmelin.core.Popup.Choice.IChoicePopupDelegate;
import com.lanmelin.core.Popup.ChoiceBuy.CChoiceBuyPopup;
import com.lanmelin.core.Popup.ChoiceBuy.IChoiceBuyPopupDelegate;
import com.lanmelin.core.Popup.GiftSender.CGiftSenderPopup;
import com.lanmelin.core.Popup.UserModifySimple.CUserModifySimplePopup;
import com.lanmelin.core.Popup.UserModifySimple.IUserModifySimplePopupDelegate;
import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.tool.Custom.Popup.CCustomPopup;
import com.lanmelin.tool.Ulit.Result.CResultLog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

public class CUserProfileSimplePopup extends CCustomPopup implements View.OnClickListener, IUserModifySimplePopupDelegate,
        IUserProfileActivityDelegate, IChoiceBuyPopupDelegate, IChoicePopupDelegate, IBuyDiamondPopupDelegate, IMessageRoomInfoDelegate {
    /**
     * Intent extra keys; KEY_USER_INFO carries the profile map that getUserInfoData reads lazily.
     */
    private static final String KEY_SELECT_INDEX = "SELECT_INDEX";
    private static final String KEY_USER_INFO = "USER_INFO";

    /**
     * Profile values keyed by server field names such as user_id, nick_name and upload_o, loaded
     * once from the intent and then updated in place.
     */
    private Map<String, String> m_pUserInfoData;

    private LinearLayout m_pMyModifyLayout;
    private LinearLayout m_pMyMoveLayout;

    private LinearLayout m_pFromRecallLayout;
    private LinearLayout m_pFromChatLayout;
    private LinearLayout m_pFromMoveLayout;


    private CircleImageView m_pPhotoImageView;

    private TextView m_pLikeTextView;
    private TextView m_pNickNameTextView;
    private TextView m_pMessageTextView;

    /**
     * Popup ID given to CChoicePopup so that didTouchChoiceState can tell the missing-diamond
     * prompt from other choices.
     */
    private final static int POPUP_CHOICE_BUY_POINT = 1;


    /**
     * Static, so it is shared by every instance: each start call replaces it, and the one-argument
     * start sets it to null, which turns off change notifications.
     */
    private static IUserProfileSimplePopupDelegate m_pUserProfileSimpleActivityDelegate;


    /**
     * Opens the card with no selection index and no delegate.
     */
    static public void start(Context a_pContext, Map<String, String> a_pData) {
        CUserProfileSimplePopup.start(a_pContext, -1, a_pData, null);
    }
    /**
     * a_pData must really be a HashMap, because it is cast to one so it can travel as a
     * Serializable extra; FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as the
     * application context used throughout this class, start the screen.
     */
    static public void start(Context a_pContext, int a_nSelectIndex, Map<String, String> a_pData, IUserProfileSimplePopupDelegate a_pDelegate) {
        CUserProfileSimplePopup.setUserProfileSimpleActivityDelegate(a_pDelegate);

        Intent a_pIntent = new Intent(a_pContext, CUserProfileSimplePopup.class);
        a_pIntent.putExtra(KEY_SELECT_INDEX, a_nSelectIndex);
        a_pIntent.putExtra(KEY_USER_INFO, (HashMap<String,String>) a_pData);

        a_pIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        a_pContext.startActivity(a_pIntent);
    }

    @Override
    protected E_ANIMATION_TYPE getAnimationType() {
        return E_ANIMATION_TYPE.ALPHA;
    }

    @Override
    protected E_DISPLAY_TYPE getDisplayType() {
        return E_DISPLAY_TYPE.FULL;
    }

    @Override
    protected int getResourceID() {
        return R.layout.activity_user_profile_simple;
    }

    /**
     * The views are looked up first, because setMenuType and reloadProfile both write to them.
     */
    @Override
    protected void create() {
        createImageView();
        createTextView();
        createLayout();

        setMenuType(isMyProfile());

        reloadProfile();
    }

    private void createImageView() {
        this.m_pPhotoImageView = this.findViewById(R.id.pp_profile_simple_photo_image_view);
    }

    private void createTextView() {
        this.m_pLikeTextView = this.findViewById(R.id.pp_profile_simple_like_count_text_view);
        this.m_pNickNameTextView = this.findViewById(R.id.pp_profile_simple_nick_name_text_view);
        this.m_pMessageTextView = this.findViewById(R.id.pp_profile_simple_message_text_view);
    }

    private void createLayout() {
        this.m_pMyModifyLayout = this.findViewById(R.id.pp_profile_simple_modify_layout);
        this.m_pMyMoveLayout = this.findViewById(R.id.pp_profile_simple_move_layout);

        this.m_pFromRecallLayout = this.findViewById(R.id.pp_profile_simple_from_re_call_layout);
        this.m_pFromChatLayout = this.findViewById(R.id.pp_profile_simple_from_chat_layout);
        this.m_pFromMoveLayout = this.findViewById(R.id.pp_profile_simple_from_move_layout);


        this.m_pMyModifyLayout.setOnClickListener(this);
        this.m_pMyMoveLayout.setOnClickListener(this);

        this.m_pFromRecallLayout.setOnClickListener(this);
        this.m_pFromChatLayout.setOnClickListener(this);
        this.m_pFromMoveLayout.setOnClickListener(this);

        this.findViewById(R.id.pp_profile_simple_back_button).setOnClickListener(this);
    }



    /**
     * Compares the signed-in member key with the card's user_id; the member key is the receiver of
     * equals, so a missing user_id gives false instead of throwing.
     */
    private boolean isMyProfile() {
        return getMemberFileStory().getMemberKey().equals(this.getUserInfoData().get("user_id"));
    }

    /**
     * The extra is read only on first use and then cached, so every later put changes this cached
     * map.
     */
    private Map<String, String> getUserInfoData() {
        if(this.m_pUserInfoData == null) {
            this.m_pUserInfoData = (Map<String, String>)this.getIntent().getSerializableExtra(KEY_USER_INFO);
        }

        return this.m_pUserInfoData;
    }


    protected CMemberFileStory getMemberFileStory() {
        return CGlobalApplication.getInstance().getMemberFileStory();
    }


    private static IUserProfileSimplePopupDelegate getUserProfileSimpleActivityDelegate() {
        return m_pUserProfileSimpleActivityDelegate;
    }



    /**
     * Exactly one menu is visible: edit/move for the member's own card, and recall/chat/move for
     * anyone else.
     */
    private void setMenuType(boolean a_bIsMyMenu) {
        LinearLayout a_pMyMenuLayout = this.findViewById(R.id.pp_profile_simple_my_menu_layout);
        LinearLayout a_pFromMenuLayout = this.findViewById(R.id.pp_profile_simple_from_menu_layout);

        a_pMyMenuLayout.setVisibility(a_bIsMyMenu ? View.VISIBLE : View.GONE);
        a_pFromMenuLayout.setVisibility(a_bIsMyMenu ? View.GONE : View.VISIBLE);

    }


    private static void setUserProfileSimpleActivityDelegate(IUserProfileSimplePopupDelegate a_pUserProfileSimpleActivityDelegate) {
        CUserProfileSimplePopup.m_pUserProfileSimpleActivityDelegate = a_pUserProfileSimpleActivityDelegate;
    }


    /**
     * On the member's own card, the stored upload URLs replace the ones in the map, so the photo
     * follows the member's latest saved image and not the values passed at launch.
     */
    private void reloadProfile() {
        if(this.isMyProfile() == true) {
            this.getUserInfoData().put("upload_o", getMemberFileStory().getOriginalImageUrl());
            this.getUserInfoData().put("upload_t", getMemberFileStory().getThumbnailImageUrl());
        }

        this.reloadProfileImage();
        this.reloadLike();
        this.reloadText();
    }

    private void reloadProfileImage() {
        // The map holds only a path, which is appended to the file_url string resource to form the
        // full image address.
        Glide.with(this).load(getString(R.string.file_url) + this.getUserInfoData().get("upload_o")).into(this.m_pPhotoImageView);
        // The background is chosen from the gender and default_image values and is drawn behind
        // the photo that Glide loads.
        this.m_pPhotoImageView.setBackground(getMemberFileStory().getUserGenderDefaultLargeImageResource(this.getUserInfoData().get("gender"), this.getUserInfoData().get("default_image")));
    }


    private void reloadLike() {
        this.m_pLikeTextView.setText(this.getUserInfoData().get("like_count"));
    }

    private void reloadText() {
        this.m_pNickNameTextView.setText(this.getUserInfoData().get("nick_name"));
        this.m_pMessageTextView.setText(this.getUserInfoData().get("message"));
    }


    /**
     * Only keys already in the map are refreshed: keys that exist only in a_pUserProfileInfo are
     * dropped, and a key missing from it becomes null. For example, holding {nick_name, message}
     * and receiving {nick_name:A, like_count:5} leaves {nick_name:A, message:null}.
     */
    private void requestProfileResult(Map<String, String> a_pUserProfileInfo) {
        for(String a_oKey : getUserInfoData().keySet())
            this.getUserInfoData().put(a_oKey, a_pUserProfileInfo.get(a_oKey));

        this.reloadProfile();

        // The delegate, when set, receives the same map object that this card keeps using.
        if(CUserProfileSimplePopup.getUserProfileSimpleActivityDelegate() != null)
            CUserProfileSimplePopup.getUserProfileSimpleActivityDelegate().didUserProfileChangeData(getUserInfoData());
    }



    @Override
    public void onClick(View v) {
        super.onClick(v);

        // The back button is matched by resource ID, while the menu rows are matched against the
        // stored view fields.
        if (v.getId() == R.id.pp_profile_simple_back_button) {
            this.finish();
        } else if (v.equals(this.m_pMyModifyLayout) == true) {
            CUserModifySimplePopup.start(getApplicationContext(), this);
            // Passing 0 for both animations turns off the transition when the edit popup opens.
            this.overridePendingTransition(0, 0);
        } else if (v.equals(this.m_pMyMoveLayout) == true) {
            CUserProfileActivity.start(getApplicationContext(), this);

        } else if (v.equals(this.m_pFromRecallLayout) == true) {
            CGiftSenderPopup.start(getApplicationContext(), this.getUserInfoData());

        } else if (v.equals(this.m_pFromChatLayout) == true) {
            // Starts the room lookup; the answer comes back in didFinishRoomInfoResult or
            // didFinishRoomInfoError.
            this.requestRoomInfo(this.getUserInfoData().get("app_type"), this.getUserInfoData().get("user_id"));

        } else if (v.equals(this.m_pFromMoveLayout) == true) {
            CUserProfileActivity.start(getApplicationContext(), this.getUserInfoData().get("app_type"), this.getUserInfoData().get("user_id"), this);

        }
    }

    @Override
    public void didFinishProfileModifyResult() {
        // After an edit, the member's saved profile is merged back in so the card shows the new
        // values.
        this.requestProfileResult(this.getMemberFileStory().getMyProfileInfo());
    }

    @Override
    public void didFinishInAppResult() {

    }

    @Override
    public void didFinishInAppError() {

    }


    @Override
    public void resultUserProfileInfo(Map<String, String> a_pUserProfileInfo) {
        CResultLog.Log("TEST", "a_pUserProfileInfo : " + a_pUserProfileInfo);
        // Profile data returned to this delegate goes through the same merge, redraw and notify
        // path as an edit.
        this.requestProfileResult(a_pUserProfileInfo);
    }

    @Override
    public void didTouchBuyEvent(CChoiceBuyPopup.E_BUY_ITEM_TYPE a_eItemType) {
        CResultLog.Log("TEST", "didTouchBuyEvent : " + a_eItemType);
        switch (a_eItemType) {
            case CREATE_CHAT:
                 // Creating a chat needs at least 300 diamonds; with 299 or fewer, the
                 // missing-diamond prompt opens instead, tagged with POPUP_CHOICE_BUY_POINT.
                 if(CMemberFileStory.create().getUserDiamond() >= 300) {
                     this.requestRoomCreate(this.getUserInfoData().get("app_type"), this.getUserInfoData().get("user_id"));
                } else {
                    CChoicePopup.start(getApplicationContext(), POPUP_CHOICE_BUY_POINT, getString(R.string.qt_progress_missing_diamond), this);
                 }
                break;
        }
    }

    @Override
    public void didTouchChoiceState(boolean a_bIsTouchOK, int a_nPopupID) {
        // Only a confirmed missing-diamond prompt opens the diamond purchase popup; a cancel, or
        // any other popup ID, does nothing.
        if(a_bIsTouchOK == true && a_nPopupID == POPUP_CHOICE_BUY_POINT) {
            CBuyDiamondPopup.start(getApplicationContext(), this);
        }
    }

    @Override
    public void didFinishRoomInfoResult(Map<String, String> a_pRoomInfo) {
        // An existing room was found, so it opens directly with the server's room data.
        CRoomActivity.start(getApplicationContext(), a_pRoomInfo);
    }

    @Override
    public void didFinishRoomInfoError(int a_nErrorCode) {
        // Error -11 shows the missing-diamond prompt, and -10 opens the buy-chat popup with this
        // card as its delegate, so a purchase tap comes back to didTouchBuyEvent; any other code
        // is ignored.
        switch (a_nErrorCode) {
            case -11:
                CChoicePopup.start(getApplicationContext(), POPUP_CHOICE_BUY_POINT, getString(R.string.qt_progress_missing_diamond), this);
                break;

            case -10:
                CChoiceBuyPopup.start(this, CChoiceBuyPopup.E_BUY_ITEM_TYPE.CREATE_CHAT, this);
                break;
        }
    }


    /**
     * Queries for a private room between the signed-in member and the given partner, sending the
     * app type and ID of both sides.
     */
    protected void requestRoomInfo(String a_oPartnerAppType, String a_oPartner) {
        CMessageRoomInfoConnect.create(getApplicationContext(), this).requestRoomInfo(this.getAppType(), this.getMemberFileStory().getMemberKey(), a_oPartnerAppType, a_oPartner, "Private");
    }

    /**
     * Takes the same arguments as requestRoomInfo but asks the server to create the private room;
     * it is reached only after the 300-diamond check.
     */
    protected void requestRoomCreate(String a_oPartnerAppType, String a_oPartner) {
       CMessageRoomCreateConnect.create(getApplicationContext(), this).requestRoomCreate(this.getAppType(), this.getMemberFileStory().getMemberKey(), a_oPartnerAppType, a_oPartner, "Private");
    }

}
