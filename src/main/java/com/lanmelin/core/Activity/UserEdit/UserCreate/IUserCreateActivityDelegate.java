package com.lanmelin.core.Activity.UserEdit.UserCreate;

import java.util.Map;

/**
 * 회원 정보 생성 항목 결과값 처리 인터페이스 클래스.
 */
public interface IUserCreateActivityDelegate {

    /**
     * 유저 생성 결과 정보 처리 함수.
     *
     * @param a_pUserCreateInfo 회원 가입 성공 정보.
     */
    void didFinishUserCreateInfoResult(Map<String, String> a_pUserCreateInfo);

    /**
     * 유저 생성 취소 처리 함수.
     */
    void didFinishUserCreateCancel();
}
