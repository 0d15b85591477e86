/*
 * Abstract popup base that sends the two nickname network requests: one asks for a duplicate check
 * and the other submits the change. Each builds a connection with the application context and
 * passes this popup as the delegate, so a subclass receives the results through the check and
 * change callbacks it must implement.
 */
package com.lanmelin.core.Popup.Nick;

import com.lanmelin.core.HttpConnect.Member.CMemberNickNameChangeConnect;
import com.lanmelin.core.HttpConnect.Member.CMemberNickNameCheckConnect;
import com.lanmelin.core.HttpConnect.Member.IMemberNickNameChangeDelegate;
import com.lanmelin.core.HttpConnect.Member.IMemberNickNameCheckDelegate;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.tool.Custom.Popup.CCustomPopup;

/**
 * 닉네임 변경 팝업 공통 정책 제어 클래스
 */
public abstract class CCoreNickChangePopup extends CCustomPopup implements IMemberNickNameCheckDelegate,
                                                                           IMemberNickNameChangeDelegate {
    ///////////////////////////////////////////// Request Network ////////////////////////////////////////////
    /**
     * 닉네임 중복 요청처리 함수
     *
     * @param nickName 닉네임
     */
    protected void requestNickNameCheck(String nickName) {
        CMemberNickNameCheckConnect.create(getApplicationContext(), this)
                .requestNickNameCheck(getAppType(), nickName);
    }

    /**
     * 닉네임 변경 요청처리 함수
     *
     * @param nickName 닉네임
     */
    protected void requestNickNameChange(String nickName) {
        // The member key is read from stored member data when the request is sent, together with
        // the app type and the new nickname.
        CMemberNickNameChangeConnect.create(getApplicationContext(), this)
                .requestNickNameChange(getAppType(), CMemberFileStory.create().getMemberKey(), nickName);
    }
}
