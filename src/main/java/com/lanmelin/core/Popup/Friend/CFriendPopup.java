/*
 * Asks whether to add a user as a friend, showing their picture, their nickname and a fixed
 * question, and tells the delegate only when the confirm button is tapped. start writes the
 * nickname, image path and gender into intent extras and sets the static delegate. create then
 * builds the image, text and button views in that order from those extras. Any click, on confirm
 * or on cancel, closes the popup. The delegate field is static, so each start call replaces the
 * one an open popup would use.
 */
package com.lanmelin.core.Popup.Friend;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanmelin.core.R;
import com.lanmelin.tool.Custom.Popup.CCustomPopup;

import de.hdodenhof.circleimageview.CircleImageView;

public class CFriendPopup extends CCustomPopup implements View.OnClickListener
{
    /// 키
    private static final String KEY_NICK_NAME = "NICK_NAME";
    private static final String KEY_IMAGE_URL = "IMAGE_URL";
    private static final String KEY_GENDER = "GENDER";

    /// //////////////////////////////////////////////////////////////////////////////////////////////////
    // 메소드
    /// */
    public static void start(Context pContext, String sNickName, String sImageURL, String sGender, IFriendPopupDelegate pFriendPopupDelegate)
    {
        // No FLAG_ACTIVITY_NEW_TASK is added here, so pContext needs to be an Activity; Android
        // refuses to start an activity from other contexts without that flag.
        Intent intent = new Intent(pContext, CFriendPopup.class);
        intent.putExtra(KEY_NICK_NAME, sNickName);
        intent.putExtra(KEY_IMAGE_URL, sImageURL);
        intent.putExtra(KEY_GENDER, sGender);

        // Set before startActivity so the delegate is in place when onClick runs.
        CFriendPopup.setFriendPopupDelegate(pFriendPopupDelegate);
        pContext.startActivity(intent);
    }

    public CFriendPopup() {}

    /// //////////////////////////////////////////////////////////////////////////////////////////////////
    // [CCustomPopup] 레이아웃   Override Method
    @Override
    protected int getResourceID()
    {
        return R.layout.popup_friend;
    }

    /// //////////////////////////////////////////////////////////////////////////////////////////////////
    // [CCustomPopup] 생성   Override Method
    @Override
    protected void create()
    {
        createImageView();
        createTextView();
        createButton();
    }

    /// 이미지 생성
    private void createImageView()
    {
        m_pProfileImageView = findViewById(R.id.popup_friend_title_profile_image_view);
        m_pCancelImageView = findViewById(R.id.popup_friend_title_cancel_button);

        /// 취소 리스너 연결
        m_pCancelImageView.setOnClickListener(this);

        // Runs after m_pProfileImageView has been looked up above; setProfileImageURL skips
        // loading when that view is null.
        setProfileImageURL(getImageURL());
    }

    /// 텍스트 뷰 생성
    private void createTextView()
    {
        m_pNickNameTextView = findViewById(R.id.popup_friend_title_text_view);
        m_pMessageTextView = findViewById(R.id.popup_friend_message_text_view);

        m_pNickNameTextView.setText(getNickName());
        m_pMessageTextView.setText("해당 유저를 '친구'추가 하시겠습니까?");
    }

    /// 버튼 생성
    private void createButton()
    {
        m_pConfirmButton = findViewById(R.id.popup_friend_confirm_button);
        m_pConfirmButton.setOnClickListener(this);
    }

    /// 유저 닉네임을 가져온다.
    private String getNickName()
    {
        // Returns null when the extra is absent, and setText then leaves the nickname view empty.
        return getIntent().getStringExtra(KEY_NICK_NAME);
    }

    /// 유저 이미지를 가져온다.
    private String getImageURL()
    {
        return getIntent().getStringExtra(KEY_IMAGE_URL);
    }

    /// 유저 성별을 가져온다.
    private String getGender()
    {
        return getIntent().getStringExtra(KEY_GENDER);
    }

    /// 친구 팝업 delegate
    private static IFriendPopupDelegate getFriendPopupDelegate()
    {
        return m_pFriendPopupDelegate;
    }

    /// //////////////////////////////////////////////////////////////////////////////////////////////////
    /// 프로필 이미지를 설정한다.
    private void setProfileImageURL(String sProfileImage)
    {
        // The guard keeps Glide from running without a target view; the address is the file_url
        // resource followed by the given path.
        if (m_pProfileImageView != null)
            Glide.with(getApplicationContext()).load(getString(R.string.file_url) + sProfileImage).into(m_pProfileImageView);
    }

    private void setProfileBackgroundResource(boolean bGender)
    {
    }
    /// //////////////////////////////////////////////////////////////////////////////////////////////////
    /// 친구 팝업 delegate
    private static void setFriendPopupDelegate(IFriendPopupDelegate pFriendPopupDelegate)
    {
        m_pFriendPopupDelegate = pFriendPopupDelegate;
    }

    @Override
    public void onClick(View pView)
    {
        // Only the confirm button reaches the delegate; the cancel image and any other view fall
        // straight through to finish.
        if (pView.equals(m_pConfirmButton))
        {
            if (getFriendPopupDelegate() != null)
                getFriendPopupDelegate().didTouchFriendRequest();
        }

        // Also runs after the delegate call, so one tap always ends the popup.
        finish();
    }

    /// //////////////////////////////////////////////////////////////////////////////////////////////////
    // Member Variables
    /// */
    private static IFriendPopupDelegate m_pFriendPopupDelegate;

    private TextView m_pNickNameTextView;
    private TextView m_pMessageTextView;

    private CircleImageView m_pProfileImageView;
    private ImageView m_pCancelImageView;
    private Button m_pConfirmButton;
}
