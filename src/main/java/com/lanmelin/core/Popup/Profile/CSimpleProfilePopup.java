/*
 * Shows a full-screen popup with one user's photo, like count, nick name and message, all read
 * from a string map passed in the launching intent. create looks up the views, then compares the
 * logged-in member key with the map's "user_id" to show either the own-profile menu (edit, open
 * profile) or the other-user menu (recall, chat, open profile). Taps are routed through onClick to
 * other screens. When the simple edit popup reports back through the delegate callback, the
 * intent's map is swapped for the stored own-profile map and the views are filled again.
 */
package com.lanmelin.core.Popup.Profile;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanmelin.core.Activity.Cam.CCamActivity;
import com.lanmelin.core.Activity.UserEdit.UserProfile.CUserProfileActivity;
import com.lanmelin.core.Popup.UserModifySimple.CUserModifySimplePopup;
import com.lanmelin.core.Popup.UserModifySimple.IUserModifySimplePopupDelegate;
import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.tool.Custom.Popup.CCustomPopup;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

public class CSimpleProfilePopup extends CCustomPopup implements IUserModifySimplePopupDelegate {
    private static final String KEY_USER_INFO = "USER_INFO";

    private CircleImageView m_pPhotoImageView;
    private TextView m_pLikeTextView;
    private TextView m_pNickNameTextView;
    private TextView m_pMessageTextView;

    private LinearLayout m_pMyModifyLayout;
    private LinearLayout m_pMyMoveLayout;
    private LinearLayout m_pFromRecallLayout;
    private LinearLayout m_pFromChatLayout;
    private LinearLayout m_pFromMoveLayout;

    /**
     * The map must be a HashMap, because it is cast to one to be stored as a Serializable extra;
     * any other Map type fails the cast here. FLAG_ACTIVITY_NEW_TASK lets callers pass a
     * non-Activity context such as the application context.
     */
    public static void start(final Context context, final Map<String, String> pUserInfoDic) {
        Intent pIntent = new Intent(context, CSimpleProfilePopup.class);
        pIntent.putExtra(KEY_USER_INFO, (HashMap<String, String>) pUserInfoDic);
        pIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(pIntent);
    }

    @Override
    protected E_DISPLAY_TYPE getDisplayType() {
        return E_DISPLAY_TYPE.FULL;
    }

    @Override
    protected E_ANIMATION_TYPE getAnimationType() {
        return E_ANIMATION_TYPE.ALPHA;
    }

    @Override
    protected int getResourceID() {
        return R.layout.activity_user_profile_simple;
    }

    @Override
    protected void create() {
        // These lookups must run first, because setMenuType and reloadProfile write into the
        // fields they fill.
        this.createImageView();
        this.createTextView();
        this.createLayout();
        this.setMenuType(this.isMyProfile());
        this.reloadProfile();
    }

    private void createImageView() {
        this.m_pPhotoImageView = (CircleImageView) this.findViewById( R.id.pp_profile_simple_photo_image_view);
    }

    private void createTextView() {
        this.m_pLikeTextView      = (TextView) this.findViewById( R.id.pp_profile_simple_like_count_text_view);
        this.m_pNickNameTextView  = (TextView) this.findViewById( R.id.pp_profile_simple_nick_name_text_view);
        this.m_pMessageTextView   = (TextView) this.findViewById( R.id.pp_profile_simple_message_text_view);
    }

    private void createLayout() {
        // *My
        this.m_pMyModifyLayout    = (LinearLayout) this.findViewById( R.id.pp_profile_simple_modify_layout);
        this.m_pMyMoveLayout      = (LinearLayout) this.findViewById( R.id.pp_profile_simple_move_layout);
        // *From
        this.m_pFromRecallLayout  = (LinearLayout) this.findViewById( R.id.pp_profile_simple_from_re_call_layout);
        this.m_pFromChatLayout    = (LinearLayout) this.findViewById( R.id.pp_profile_simple_from_chat_layout);
        this.m_pFromMoveLayout    = (LinearLayout) this.findViewById( R.id.pp_profile_simple_from_move_layout);

        // All five rows send taps to this popup's onClick, which tells them apart by comparing
        // against these stored views.
        this.m_pMyModifyLayout    .setOnClickListener( this);
        this.m_pMyMoveLayout      .setOnClickListener( this);
        this.m_pFromRecallLayout  .setOnClickListener( this);
        this.m_pFromChatLayout    .setOnClickListener( this);
        this.m_pFromMoveLayout    .setOnClickListener( this);
    }

    private void setMenuType(final boolean isMy) {
        LinearLayout pMenuMyLayout = (LinearLayout) this.findViewById( R.id.pp_profile_simple_my_menu_layout);
        LinearLayout pMenuFromLayout = (LinearLayout) this.findViewById( R.id.pp_profile_simple_from_menu_layout);

        // Exactly one of the two menus is shown, and GONE also removes the hidden one from the
        // layout.
        pMenuMyLayout.setVisibility( isMy ? View.VISIBLE : View.GONE);
        pMenuFromLayout.setVisibility( isMy ? View.GONE : View.VISIBLE);
    }

    private boolean isMyProfile() {
        // If the map has no "user_id", equals receives null and returns false, so the popup treats
        // the profile as someone else's.
        return CMemberFileStory.create().getMemberKey().equals( this.getUserInfoData().get( "user_id"));
    }

    private Map<String, String> getUserInfoData() {
        // The map is read from the intent on every call rather than cached, so replacing the extra
        // in didFinishProfileModifyResult changes what later reads return.
        return (Map<String, String>) this.getIntent().getSerializableExtra( KEY_USER_INFO);
    }

    // Profile
    private void reloadProfile() {
        // Photo
        Glide.with( this.getApplicationContext()).load( this.getString( R.string.file_url) + this.getUserInfoData().get( "upload_o")).into( this.m_pPhotoImageView);
        // Like
        this.m_pLikeTextView.setText( this.getUserInfoData().get( "like_count"));
        // NickName
        this.m_pNickNameTextView.setText( this.getUserInfoData().get( "nick_name"));
        // Message
        this.m_pMessageTextView.setText( this.getUserInfoData().get( "message"));
    }



    //************************************************************************/
    //* Touch
    //************************************************************************/
    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.equals( this.m_pMyModifyLayout)) {

            // Passing this as the delegate lets the edit popup call didFinishProfileModifyResult
            // when it completes.
            CUserModifySimplePopup.start( this.getApplicationContext(), this);

            // #애니메이션 삭제
            this.overridePendingTransition( 0, 0);
        }

        else if (v.equals( this.m_pMyMoveLayout)) {
            // The own-profile row passes null as the second argument, while the other-user row
            // below passes the map's "app_type" and "user_id".
            CUserProfileActivity.start( this.getApplicationContext(), null);
        }

        else if (v.equals( this.m_pFromRecallLayout)) {
            // #From CAM
            CCamActivity.deducted( this.getApplicationContext(), this.getUserInfoData());
        }

        else if (v.equals( this.m_pFromChatLayout)) {

        }

        else if (v.equals( this.m_pFromMoveLayout)) {
            // Both values come from the map given at launch, so a key missing from that map is
            // passed on as null.
            CUserProfileActivity.start( this.getApplicationContext(), this.getUserInfoData().get( "app_type"), this.getUserInfoData().get( "user_id"));
        }
    }





    //************************************************************************/
    //* Simple Modify
    //************************************************************************/
    @Override
    public void didFinishProfileModifyResult() {
        // The edit popup is opened only from the own-profile menu, so the stored own-profile map
        // still describes the user on screen; reloadProfile then shows the edited values.
        // getMyProfileInfo must return a HashMap for this cast to succeed.
        this.getIntent().putExtra( KEY_USER_INFO, (HashMap<String, String>) CMemberFileStory.create().getMyProfileInfo());

        // #프로필 로드
        this.reloadProfile();
    }
}
