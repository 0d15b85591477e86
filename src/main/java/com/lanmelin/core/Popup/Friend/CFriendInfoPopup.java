/*
 * Shows a friend's profile picture with a nickname and age title, and reports which action the
 * user picked. start packs the select index, image path, nickname and age into intent extras and
 * keeps the delegate in a static field. create then reads those extras back through the getters to
 * fill the views. A tap on cancel, cam or profile closes the popup, and the cam and profile taps
 * first pass the select index to the delegate. Because the delegate is static, a later start
 * replaces it for any popup still open.
 */
package com.lanmelin.core.Popup.Friend;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanmelin.core.R;
import com.lanmelin.tool.Custom.Popup.CCustomPopup;
import com.lanmelin.tool.Ulit.Result.CResultDate;

import de.hdodenhof.circleimageview.CircleImageView;

public class CFriendInfoPopup extends CCustomPopup implements View.OnClickListener
{
    /// 유저 닉네임 키
    private static final String KEY_USER_NICK_NAME = "NICK_NAME";

    /// 유저 나이 키
    private static final String KEY_USER_AGE = "AGE";

    /// 유저 프로필 이미지 키
    private static final String KEY_USER_PROFILE_IMAGE_URL = "IMAGE_URL";

    /// 선택된 인덱스키
    private static final String KEY_SELECT_INDEX = "SELECT_INDEX";

    /// //////////////////////////////////////////////////////////////////////////////////////////////////
    // 메소드
    /// */
    public static void start(Context pContext, int nSelectIndex, String sProfileImageURL, String sNickName, String sAge, IFriendInfoPopupDelegate pFriendInfoPopupDelegate)
    {
        // Stored before startActivity so onClick can reach it once the popup is showing.
        CFriendInfoPopup.setFriendInfoPopupDelegate(pFriendInfoPopupDelegate);

        Intent intent = new Intent(pContext, CFriendInfoPopup.class);
        {
            intent.putExtra(KEY_SELECT_INDEX, nSelectIndex);
            intent.putExtra(KEY_USER_PROFILE_IMAGE_URL, sProfileImageURL);
            intent.putExtra(KEY_USER_NICK_NAME, sNickName);
            intent.putExtra(KEY_USER_AGE, sAge);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        pContext.startActivity(intent);
    }

    public CFriendInfoPopup() {}

    @Override
    protected int getResourceID()
    {
        return R.layout.popup_friend_info;
    }

    @Override
    protected void create()
    {
        createImageView();
        createTextView();
    }

    private void createImageView()
    {
        m_pProfileImageView = findViewById(R.id.popup_friend_info_profile_image_view);
        m_pCancelImageView = findViewById(R.id.popup_friend_info_cancel_button);

        // The image address is the file_url string resource followed by the image path extra, so
        // the extra is expected to be relative to that base.
        Glide.with(getApplicationContext()).load(getString(R.string.file_url) + getProfileImageURL()).into(m_pProfileImageView);

        /// 취소 리스너 연결
        m_pCancelImageView.setOnClickListener(this);
    }

    private void createTextView()
    {
        m_pTitleTextView = findViewById(R.id.popup_friend_info_title_text_view);
        m_pCamTextView = findViewById(R.id.popup_friend_info_cam_text_view);
        m_pProfileTextView = findViewById(R.id.popup_friend_info_profile_text_view);

        m_pTitleTextView.setText(getTitleText());

        m_pCamTextView.setOnClickListener(this);
        m_pProfileTextView.setOnClickListener(this);
    }

    /// 선택된 인덱스를 가져온다.
    private int getSelectIndex()
    {
        // Falls back to 0 when the extra is absent, so the delegate then receives index 0.
        return getIntent().getIntExtra(KEY_SELECT_INDEX, 0);
    }

    /// 프로필 사진 URL을 가져온다.
    private String getProfileImageURL()
    {
        return getIntent().getStringExtra(KEY_USER_PROFILE_IMAGE_URL);
    }

    /// 유저 닉네임을 가져온다.
    private String getUserNickName()
    {
        return getIntent().getStringExtra(KEY_USER_NICK_NAME);
    }

    /// 유저 나이를 가져온다.
    private String getUserAge()
    {
        return getIntent().getStringExtra(KEY_USER_AGE);
    }

    /// 유저 텍스트
    private String getTitleText()
    {
        // A missing nickname extra is concatenated as the text "null"; the age part is whatever
        // CResultDate.getUserAge returns for the age extra.
        return getUserNickName() + " / " + CResultDate.getUserAge(getUserAge());
    }

    /// 버튼의 delegate를 얻는다.
    private static IFriendInfoPopupDelegate getFriendInfoPopupDelegate()
    {
        return m_pFriendInfoPopupDelegate;
    }

    /// 버튼의 delegate를 설정한다.
    private static void setFriendInfoPopupDelegate(IFriendInfoPopupDelegate pFriendInfoPopupDelegate)
    {
        m_pFriendInfoPopupDelegate = pFriendInfoPopupDelegate;
    }

    @Override
    public void onClick(View pView)
    {
        // Views are matched against the stored fields, so create must have run before any click
        // arrives.
        if (pView.equals(m_pCancelImageView))
        {
            /// 취소는 팝업만 닫는다.
        }
        else if (pView.equals(m_pCamTextView))
        {
            // The delegate is null when start was given null; the popup then just closes.
            if (getFriendInfoPopupDelegate() != null)
                getFriendInfoPopupDelegate().didTouchCamConnectEvent(getSelectIndex());
        }
        else if (pView.equals(m_pProfileTextView))
        {
            if (getFriendInfoPopupDelegate() != null)
                getFriendInfoPopupDelegate().didTouchUserProfileEvent(getSelectIndex());
        }

        // Runs for every click, so cancel and both actions close the popup, after any delegate
        // call.
        finish();
    }

    /// //////////////////////////////////////////////////////////////////////////////////////////////////
    // Member Variables
    /// */
    private static IFriendInfoPopupDelegate m_pFriendInfoPopupDelegate;

    private CircleImageView m_pProfileImageView;
    private ImageView m_pCancelImageView;

    private TextView m_pTitleTextView;
    private TextView m_pCamTextView;
    private TextView m_pProfileTextView;

    private int m_nSelectIndex;
}
