package com.lanmelin.core.Activity.Terms;

import com.lanmelin.core.HttpConnect.Terms.ITermsConnectDelegate;
import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.tool.Custom.Activity.CCustomAppCompatActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 약관(이용약관, 개인정보 이용 약관, 위치기반서비스) 정보 인터페이스 클래스.
 */
public abstract class CCoreTermsActivity extends CCustomAppCompatActivity implements ITermsConnectDelegate {

    private Map<Integer, String>  m_pTermsData                = new HashMap<>();                                              /* 약관(이용약관, 개인정보 이용 약관, 위치기반서비스) 정보 데이터. */
    /**
     * Indexed by the terms type, so the type must be 0, 1 or 2. The order here fixes the meaning
     * of each type and must match the cases in the subclass's requestTermsText switch.
     */
    private static final int[]    TERMS_LIST                  = new int[] {R.raw.terms_01, R.raw.terms_02, R.raw.terms_03};   /* 약관(이용약관, 개인정보 이용 약관, 위치기반서비스) 파일 리스트. */
    private              int      m_nTermsType;                                                                               /* 약관(이용약관, 개인정보 이용 약관, 위치기반서비스) 구분 타입. */

    /**
     * 약관(이용약관, 개인정보 이용 약관, 위치기반서비스) 구분 타입 반환 함수.
     *
     * @return 약관(이용약관, 개인정보 이용 약관, 위치기반서비스) 구분 타입.
     */
    private int getTermsType() {
        return m_nTermsType;
    }

    /**
     * 약관(이용약관, 개인정보 이용 약관, 위치기반서비스) 정보 데이터 반환 함수.
     *
     * @return 약관(이용약관, 개인정보 이용 약관, 위치기반서비스) 정보 데이터.
     */
    private Map<Integer, String> getTermsData() {
        if(m_pTermsData == null) {
            m_pTermsData = new HashMap<>();
        }

        return m_pTermsData;
    }

    /**
     * 약관(이용약관, 개인정보 이용 약관, 위치기반서비스) 파일 읽기 스레드 반환 함수.
     *
     * @return 약관(이용약관, 개인정보 이용 약관, 위치기반서비스) 파일 읽기 스레드.
     */
    private Thread getTermsFileThread() {
        Thread pTermsFileThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The type is read when the thread runs, not when it is created. The text is
                // passed to requestTermsText on this background thread, so the implementation must
                // move to the UI thread before touching views.
                requestTermsText(getTermsType(), CMemberFileStory.create().getFileText(TERMS_LIST[getTermsType()]));
            }
        });

        return pTermsFileThread;
    }

    /**
     * 약관(이용약관, 개인정보 이용 약관, 위치기반서비스) 구분 타입 설정 함수.
     *
     * @param a_nTermsType 약관(이용약관, 개인정보 이용 약관, 위치기반서비스) 구분 타입.
     */
    private void setTermsType(int a_nTermsType) {
        m_nTermsType = a_nTermsType;
    }

    /**
     * 약관(이용약관, 개인정보 이용 약관, 위치기반서비스)의 Text 읽기 요청 함수.
     *
     * @param a_nTermsType 약관(이용약관, 개인정보 이용 약관, 위치기반서비스) 구분 타입.
     */
    protected void requestTermsText(int a_nTermsType) {
        setTermsType(a_nTermsType);
        // Each call starts a new thread, so the file is never read on the calling thread.
        getTermsFileThread().start();
    }

    /**
     * 약관(이용약관, 개인정보 이용 약관, 위치기반서비스) 정보 읽기 요청 결과 처리 함수.
     *
     * @param a_bState     정보 읽기 요청 결과.
     * @param a_pRequest   요청 URL.
     * @param a_pResultStr 결과 정보.
     */
    @Override
    public void didFinishTermsTextResult(boolean a_bState, String a_pRequest, String a_pResultStr) {

    }

    /**
     * 약관(이용약관, 개인정보 이용 약관, 위치기반서비스) 파일 읽기 결과 처리 함수.
     *
     * @param a_nType 약관(이용약관, 개인정보 이용 약관, 위치기반서비스) 구분 타입.
     * @param a_pText 약관(이용약관, 개인정보 이용 약관, 위치기반서비스) 내용.
     */
    protected abstract void requestTermsText(int a_nType, String a_pText);
}
