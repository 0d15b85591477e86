package com.lanmelin.core.Activity.InAppWithdraw.Fragment;

/**
 * Each method is called only after the fragment's own checks pass. Bank arguments are non-blank,
 * and the PayPal ID has passed checkEmail. birthDay receives the text of the my-number field.
 */
public interface IWithdrawFragmentDelegate {
    
    /**
     * 은행 결과 값
     *
     * @param bankName 은행 이름
     * @param memberNumber 은행 계좌번호
     * @param memberName 은행 예금주 이름
     * @param birthDay 생년월일 or 주민등록번호
     * @param phoneNumber 핸드폰 번호
     * */
    void didRequestBankInfoResult(String bankName, String memberNumber, String memberName, String birthDay, String phoneNumber);
    
    /**
     * 페이팔 결과 값
     *
     * @param payPalID 페이팔 ID
     * */
    void didRequestPayPalInfoResult(String payPalID);
}
