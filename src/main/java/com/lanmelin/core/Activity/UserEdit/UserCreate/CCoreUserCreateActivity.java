package com.lanmelin.core.Activity.UserEdit.UserCreate;

import android.view.View;

import com.lanmelin.core.Application.CGlobalApplication;
import com.lanmelin.core.HttpConnect.Member.CMemberNickNameReviewCheckConnect;
import com.lanmelin.core.HttpConnect.Member.CMemberUserCreateConnect;
import com.lanmelin.core.HttpConnect.Member.IMemberNickNameCheckDelegate;
import com.lanmelin.core.HttpConnect.Member.IMemberUserCreateDelegate;
import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.tool.Custom.Activity.CCustomAppCompatActivity;
import com.lanmelin.tool.Ulit.Result.CResultText;

/**
 * Shared base for sign-up screens. It holds nickname validation and the nickname-check and
 * user-create requests. Results come back through the two delegate interfaces.
 */
public abstract class CCoreUserCreateActivity extends CCustomAppCompatActivity implements View.OnClickListener, IMemberNickNameCheckDelegate, IMemberUserCreateDelegate {

    private   String                  m_pUserNickName        = "";                  /* 회원 닉네임. */
    private   String                  m_pOriginalFileName    = "";                  /* 회원 원본 이미지 파일 명. */
    private   String                  m_pThumbnailFileName   = "";                  /* 회원 미니 이미지 파일 명. */

    protected E_PHOTO_EDIT_TYPE       m_ePhotoEditType;                             /* 이미지 수정 타입. */

    /**
     * 이미지 수정 타입 반환 처리 함수.
     *
     * @return 이미지 수정 타입.
     */
    protected E_PHOTO_EDIT_TYPE getPhotoEditType() {
        return m_ePhotoEditType;
    }

    /**
     * 이미지 수정 타입 설정 처리 함수.
     *
     * @param a_ePhotoEditType 현재 이미지 수정 타입.
     */
    protected void setPhotoEditType(E_PHOTO_EDIT_TYPE a_ePhotoEditType) {
        m_ePhotoEditType = a_ePhotoEditType;
    }

    /**
     * 닉네임 입력값 유효성 검사 처리 함수.
     *
     * @param a_pNickName 닉네임.
     *
     * @return 닉네임 유효성 검사 결과.
     */
    protected boolean isNickNameForm(String a_pNickName) {
        // Blank is checked first, so an empty name gets the "enter nickname" message rather than
        // the character message.
        if(CResultText.checkBlank(a_pNickName)) {
            showToastMessage(getString(R.string.qt_teach_nick_name));
            return false;
        }

        if(!CResultText.checkNickName(a_pNickName)) {
            showToastMessage(getString(R.string.qt_not_characters));
            return false;
        }

        // Length counts Java chars. "ab" (2) and a 12-char name pass, while 1 or 13 chars fail.
        if(a_pNickName.length() < 2 || a_pNickName.length() > 12) {
            showToastMessage(getString(R.string.qt_teach_nick_name_limit));
            return false;
        }

        return true;
    }

    /**
     * 회원 정보 관리 클래스 반환 처리 함수.
     *
     * @return 회원 정보 관리 클래스.
     */
    protected CMemberFileStory getMemberFileStory() {
        // Created lazily on first use and then reused for this activity.
        if(m_pMemberFileStory == null) {
            m_pMemberFileStory = CMemberFileStory.create();
        }

        return m_pMemberFileStory;
    }

    private CMemberFileStory m_pMemberFileStory;   /* 회원 정보 관리 클래스. */

    /**
     * 회원정보 닉네임 중복 확인 요청 메세지 정의.
     */
    protected void requestNickNameCheck(String a_pUserID, String a_pLoginType, String a_pNickName) {
        // When validation fails, a toast is shown, no request is sent and no delegate callback
        // follows.
        if(isNickNameForm(a_pNickName)) {
            CMemberNickNameReviewCheckConnect.create(getApplicationContext(), this).requestNickNameCheck(getAppType(), a_pUserID, a_pLoginType, a_pNickName);
        }
    }

    /**
     * 회원정보 유저 생성 요청 메세지 정의.
     */
    protected void requestUserCreate(String a_pUserID, String a_pLoginType, String a_pNickName, String a_pGender, String a_pOriginalFileName, String a_pThumbnailFileName, String a_pReferrer) {
        // The device token and latitude/longitude are read at request time, not cached in this
        // activity.
        CMemberUserCreateConnect.create(getApplicationContext(), this).requestUserCreate(getAppType(), a_pUserID, a_pLoginType, a_pNickName, a_pGender, a_pOriginalFileName, a_pThumbnailFileName, a_pReferrer, CGlobalApplication.getInstance().getDeviceToken(), CMemberFileStory.create().getLatitude(), CMemberFileStory.create().getLongitude());
    }

    protected enum E_PHOTO_EDIT_TYPE {
        ADD,
        MODIFY
    }
}
