/*
 * Shows a call partner's profile from a string map: photo, country flag, nickname, greeting and
 * like count. setUserInfo stores the map and redraws every part through reloadAllUserInfo, which
 * splits into image reloads and text reloads. setLikeCount updates the stored count and its label
 * in place. Every reload reads the same shared map, so edits made to it through getUserInfo appear
 * only after the next reload.
 */
package com.lanmelin.core.Activity.Cam.View.UserInfo;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.core.Ulit.Tool.CToolCountry;
import com.lanmelin.tool.Custom.View.CCustomView;
import com.lanmelin.tool.Ulit.Result.CResultText;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

public class CCameraUserInfoView extends CCustomView implements View.OnClickListener {

    /** 프로필 사진 */
    private CircleImageView                 m_pProfileImageView;
    /** 국가 아이콘 */
    private ImageView                       m_pCountryIConImageView;
    /** 닉네임 TextView */
    private TextView                        m_pNickNameTextView;
    /** 자기소개 TextView */
    private TextView                        m_pMessageTextView;
    /** 좋아요 카운팅 TextView */
    private TextView                        m_pLikeCountTextView;

    /**
     * Map of profile fields keyed by names such as "like_count", "upload_t" and "country";
     * getUserInfo hands out this same object, not a copy.
     */
    private Map<String, String>             m_pUserInfo;

    public CCameraUserInfoView(Context pContext, AttributeSet pAttrs) {
        super(pContext, pAttrs);

        // Starts empty, so reads made before setUserInfo get null values instead of failing on a
        // null map.
        m_pUserInfo = new HashMap<>();
    }

    @Override
    protected int getResourceID() {
        return R.layout.view_call_user_info;
    }

    @Override
    protected void create() {
        // Both lookups need the layout from getResourceID already in place; a missing id leaves
        // its field null, which the text setters and the image reloads check for.
        createImageView();
        createTextView();
    }

    private void createImageView() {
        m_pProfileImageView = findViewById(R.id.call_user_info_profile_image_view);
        m_pCountryIConImageView = findViewById(R.id.call_user_info_country_image_view);
    }

    private void createTextView() {
        m_pNickNameTextView = findViewById(R.id.call_user_info_nick_name_text_view);
        m_pMessageTextView = findViewById(R.id.call_user_info_message_text_view);
        m_pLikeCountTextView = findViewById(R.id.call_user_info_like_count_text_view);
    }


    /**
     * 유저정보 반환
     * @return 유저 정보
     */
    public Map<String, String> getUserInfo() {
        return m_pUserInfo;
    }

    /**
     * 유저정보 설정
     * @param pUserInfo 유저정보
     */
    public void setUserInfo(Map<String, String> pUserInfo) {
        // Keeps the caller's map by reference; it must not be null, since every reload calls get
        // on it.
        m_pUserInfo = pUserInfo;

        // 유저정보 모두 갱신
        reloadAllUserInfo();
    }

    /**
     * 좋아요 카운팅 추가
     * @param nCount 카운팅
     * @param bPlus 좋아요 카운팅 더해질건지 (true:더해짐)
     */
    public void setLikeCount(int nCount, boolean bPlus) {
        // "like_count" must hold a decimal integer string or Integer.valueOf throws. Example:
        // stored "10", nCount 3, bPlus false gives 7, which is written back as "7" and shown,
        // keeping map and label in step.
        int pLikeCount = Integer.valueOf(getUserInfo().get("like_count"));

        if(bPlus) pLikeCount = pLikeCount + nCount;
        else pLikeCount = pLikeCount - nCount;

        // 유저정보 좋아요 카운팅 갱신
        getUserInfo().put("like_count", String.valueOf(pLikeCount));

        setLikeCountText(String.valueOf(pLikeCount));
    }

    /**
     * 성별 ImageView 설정
     */
    private void setGenderType(String pGenderType, String pProfileImage) {
        // Sets the gender default picture as the view background, so it stays visible behind the
        // loaded photo or in place of it.
        m_pProfileImageView.setBackground(CMemberFileStory.create().getUserGenderDefaultSmallImageResource(pGenderType, pProfileImage));
    }

    /**
     * 닉네임 text 설정
     */
    private void setNickNameText(String pNickName) {
        if(m_pNickNameTextView != null) {
            m_pNickNameTextView.setText(pNickName);
        }
    }

    /**
     * 자기소개 텍스트 TextView 설정
     * @param pMessage 자기소개 텍스트
     */
    private void setMessageText(String pMessage) {
        if(m_pMessageTextView != null) {
            // A blank greeting shows the qt_null_greetings string resource instead.
            m_pMessageTextView.setText(CResultText.checkBlank(pMessage) ? getContext().getString(R.string.qt_null_greetings) : pMessage);
        }
    }

    /**
     * 좋아요 카운팅 TextView 설정
     * @param pLikeCount 좋아요 카운팅
     */
    private void setLikeCountText(String pLikeCount) {
        if(m_pLikeCountTextView != null) {
            m_pLikeCountTextView.setText(pLikeCount);
        }
    }

    public void reloadAllUserInfo() {
        reloadProfileImage();
        reloadCountryImage();
        reloadUserInfoText();
    }

    /**
     * 프로필 이미지 재로딩
     */
    private void reloadProfileImage() {
        if (m_pProfileImageView != null) {
            String uploadTime = getUserInfo().get("upload_t");

            if (!CResultText.checkBlank(uploadTime)) {
                // The context must be an Activity for this cast; no load is started once that
                // activity is finishing.
                if (((Activity) getContext()).isFinishing()) return;
                // The photo URL is the file_url string resource with the upload_t value appended.
                Glide.with(getContext()).load(getContext().getString(R.string.file_url) + uploadTime)
                    .into(m_pProfileImageView);
            } else {
                // Clearing the bitmap leaves only the gender background set by setGenderType
                // visible.
                m_pProfileImageView.setImageBitmap(null);
            }
        }
    }

    private void reloadCountryImage() {
        if (m_pCountryIConImageView != null) {
            String countryCode = getUserInfo().get("country");

            // A null country code leaves whatever icon was shown before.
            if (countryCode != null) {
                if (((Activity) getContext()).isFinishing()) return;
                m_pCountryIConImageView.setImageResource(CToolCountry.create(getContext()).getCountryImage(countryCode));
            }
        }
    }

    /**
     * 유저정보 재로딩
     */
    private void reloadUserInfoText() {
        // Each text field comes from the same map; "like_count" is shown as stored, without
        // parsing.
        setGenderType(getUserInfo().get("gender"), getUserInfo().get("default_image"));
        setNickNameText(getUserInfo().get("nick_name"));
        setMessageText(getUserInfo().get("message"));
        setLikeCountText(getUserInfo().get("like_count"));
    }

    @Override
    public void onClick(View pView) {

    }
}
