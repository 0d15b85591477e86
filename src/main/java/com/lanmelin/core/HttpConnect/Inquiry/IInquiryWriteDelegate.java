package com.lanmelin.core.HttpConnect.Inquiry;

/**
 * 문의 작성 결과 정보 delegate
 */
public interface IInquiryWriteDelegate {

    void didFinishInquiryWriteResult();

    /**
     * The code is 0 for a false RESULT, otherwise the transport error's hash code.
     */
    void didFinishInquiryWriteError(int nResultCode);
}
