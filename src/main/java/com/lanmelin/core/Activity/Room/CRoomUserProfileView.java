/*
 * Shows a chat room member's profile card with a menu, and turns taps on the menu entries into
 * calls on the hosting CRoomActivity. The layout comes from getResourceID, and create() makes this
 * view the click listener of each id in PROFILE_IMAGE_BUTTON_ID_LIST; onClick then maps each id to
 * one didTouch method of the activity. setUserInfo fills the picture, nick name, greeting text and
 * gender default image from a string map. setFriendState and setBlockState store flags that can be
 * read back and switch the labels of two menu entries. Child views are looked up on first use and
 * then cached in fields.
 */
package com.lanmelin.core.Activity.Room;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.tool.Custom.View.CCustomView;
import com.lanmelin.tool.Ulit.Result.CResultText;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

public class CRoomUserProfileView extends CCustomView implements View.OnClickListener {
    private CircleImageView     m_pProfileImageView;
    private TextView            m_pNickNameTextView;
    private TextView            m_pMessageTextView;
    private TextView            m_pFriendTextView;
    private TextView            m_pBlockTextView;
    /**
     * Both flags hold only what setFriendState and setBlockState were last given; they are not
     * read back from the labels.
     */
    private boolean             m_bFriendState;
    private boolean             m_bBlockState;

    /**
     * Each id here gets this view as its click listener in createButton, and onClick has a branch
     * for each one; a new menu entry needs an id here and a branch there.
     */
    private static final int[] PROFILE_IMAGE_BUTTON_ID_LIST = new int[]{
            R.id.room_user_profile_menu_image_view,
            R.id.room_user_profile_menu_profile_layout,
            R.id.room_user_profile_menu_friend_layout,
            R.id.room_user_profile_menu_report_layout,
            R.id.room_user_profile_menu_block_layout,
            R.id.room_user_profile_menu_exit_layout,
    };

    /**
     * Two-argument constructor, the form the layout inflater calls for a view declared in XML.
     */
    public CRoomUserProfileView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    protected int getResourceID() {
        return R.layout.view_room_user_profile;
    }

    @Override
    protected void create()
    {
        createButton();
    }

    //--------------------------------------------------------------------------------------------//
    //Private - create │ 함수
    //--------------------------------------------------------------------------------------------//
    private void createButton() {
        for (int nResourceID : PROFILE_IMAGE_BUTTON_ID_LIST) {
            findViewById(nResourceID).setOnClickListener(this);
        }
    }


    //--------------------------------------------------------------------------------------------//
    //Private │ 함수
    //--------------------------------------------------------------------------------------------//
    private CRoomActivity getRoomActivity() {
        // The cast requires the view to sit inside a CRoomActivity; any other context throws a
        // ClassCastException on the first menu tap.
        return (CRoomActivity) getContext();
    }

    /**
     * Each getter like this runs findViewById once and reuses the cached view afterwards; the ids
     * are children of view_room_user_profile.
     */
    private CircleImageView getProfileImageView() {
        if(m_pProfileImageView == null) {
            m_pProfileImageView = findViewById(R.id.room_user_profile_user_profile_image_view);
        }
        return m_pProfileImageView;
    }

    private TextView getNickNameTextView() {
        if(m_pNickNameTextView == null) {
            m_pNickNameTextView = findViewById(R.id.room_user_profile_nick_name_text_view);
        }
        return m_pNickNameTextView;
    }

    private TextView getMessageTextView() {
        if(m_pMessageTextView == null) {
            m_pMessageTextView = findViewById(R.id.room_user_profile_message_text_view);
        }
        return m_pMessageTextView;
    }

    private TextView getFriendTextView() {
        if(m_pFriendTextView == null) {
            m_pFriendTextView = findViewById(R.id.room_user_profile_menu_friend_text_view);
        }
        return m_pFriendTextView;
    }

    private TextView getBlockTextView() {
        if(m_pBlockTextView == null) {
            m_pBlockTextView = findViewById(R.id.room_user_profile_menu_block_text_view);
        }
        return m_pBlockTextView;
    }

    /**
     * Each value is read by key from the map, so a missing key passes null on to the matching
     * setter.
     */
    public void setUserInfo(HashMap<String, String> pMapData) {
        setProfileImageURL(pMapData.get("upload_o"));
        setNickNameText(pMapData.get("nick_name"));
        setMessageText(pMapData.get("content"));
        setGenderType(pMapData.get("gender"), pMapData.get("default_image"));
    }

    /**
     * The stored path is appended to the file_url string resource to form the address Glide loads
     * into the circular image view.
     */
    private void setProfileImageURL(String sProfileURL){
        // ┌────────────────────────────────────────────────────┐ //
        // │ 프로필 사진 세팅                                         │ //
        // └────────────────────────────────────────────────────┘ //
        Glide.with(getContext())
                .load(getContext().getString(R.string.file_url)+sProfileURL)
                .into(getProfileImageView());
    }

    /**
     * Values that CResultText.checkBlank flags are replaced by the qt_null_nick_name placeholder
     * text.
     */
    private void setNickNameText(String sNickName){
        // ┌────────────────────────────────────────────────────┐ //
        // │ 닉네임 세팅                                              │ //
        // └────────────────────────────────────────────────────┘ //
        getNickNameTextView().setText
                (CResultText.checkBlank(sNickName) ?
                        getContext().getString(R.string.qt_null_nick_name)
                        : sNickName);
    }

    /**
     * Blank greetings are replaced by the qt_null_greetings placeholder text in the same way.
     */
    private void setMessageText(String sMessage){
        // ┌────────────────────────────────────────────────────┐ //
        // │ 메세지 세팅                                             │ //
        // └────────────────────────────────────────────────────┘ //
        getMessageTextView().setText
                (CResultText.checkBlank(sMessage) ?
                        getContext().getString(R.string.qt_null_greetings)
                        : sMessage);
    }

    /**
     * The gender default drawable is set as the image view's background, separate from the image
     * content that Glide loads into the same view.
     */
    private void setGenderType(String sGender, String sDefaultImage){
        // ┌────────────────────────────────────────────────────┐ //
        // │ 성별에 따른 기본 이미지 변경                                │ //
        // └────────────────────────────────────────────────────┘ //
        getProfileImageView().setBackground(CMemberFileStory.create()
                .getUserGenderDefaultSmallImageResource(sGender, sDefaultImage));
    }


    //--------------------------------------------------------------------------------------------//
    //Public │ 함수
    //--------------------------------------------------------------------------------------------//
    public void setFriendState(boolean bState){
        // ┌────────────────────────────────────────────────────┐ //
        // │ 맞팔관계 세팅                                            │ //
        // └────────────────────────────────────────────────────┘ //
        m_bFriendState = bState;
        // true selects qt_follow_off and false qt_follow_on as the friend menu label.
        getFriendTextView().setText(bState ? getContext().getString(R.string.qt_follow_off)
                        : getContext().getString(R.string.qt_follow_on));
    }

    public void setBlockState(boolean bState){
        // ┌────────────────────────────────────────────────────┐ //
        // │ 차단관계 세팅                                            │ //
        // └────────────────────────────────────────────────────┘ //
        m_bBlockState = bState;
        // Same pattern for blocking: true selects qt_block_off and false qt_block_on.
        getBlockTextView().setText(bState ? getContext().getString(R.string.qt_block_off)
                : getContext().getString(R.string.qt_block_on));
    }

    /**
     * Returns the last value given to setFriendState, which is false until that method is first
     * called.
     */
    public boolean isFriendState(){
        // ┌────────────────────────────────────────────────────┐ //
        // │ 맞팔관계 리턴                                           │ //
        // └────────────────────────────────────────────────────┘ //
        return m_bFriendState;
    }

    /**
     * Returns the last value given to setBlockState, which is false until that method is first
     * called.
     */
    public boolean isBlockState(){
        // ┌────────────────────────────────────────────────────┐ //
        // │ 차단 관계 리턴                                          │ //
        // └────────────────────────────────────────────────────┘ //
        return m_bBlockState;
    }
    //--------------------------------------------------------------------------------------------//
    //Override View.OnClickListener - onClick │ 함수
    //--------------------------------------------------------------------------------------------//
    @Override
    public void onClick(View pView) {
        // Each branch matches one id from PROFILE_IMAGE_BUTTON_ID_LIST and forwards to one
        // activity callback, the picture going to didTouchCancel; an id with no branch is ignored.
        if(pView.getId() == R.id.room_user_profile_menu_image_view) {
            getRoomActivity().didTouchCancel();
        } else if(pView.getId() == R.id.room_user_profile_menu_profile_layout) {
            getRoomActivity().didTouchProfile();
        } else if(pView.getId() == R.id.room_user_profile_menu_friend_layout) {
            getRoomActivity().didTouchFriend();
        } else if (pView.getId() == R.id.room_user_profile_menu_report_layout){
            getRoomActivity().didTouchReport();
        } else if (pView.getId() == R.id.room_user_profile_menu_block_layout){
            getRoomActivity().didTouchBlock();
        } else if (pView.getId() == R.id.room_user_profile_menu_exit_layout){
            getRoomActivity().didTouchRoomExit();
        }
    }
}
