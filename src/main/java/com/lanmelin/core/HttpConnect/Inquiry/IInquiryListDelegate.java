/*
 * Callback contract for inquiry list outcomes: rows as string maps, or an int error code.
 */
package com.lanmelin.core.HttpConnect.Inquiry;

import java.util.List;
import java.util.Map;

/**
 * 문의 목록 정보 delegate
 */
public interface IInquiryListDelegate {

    void didFinishInquiryListResult(List<Map<String, String>> mapList);

    void didFinishInquiryListError(int nResultCode);
}
