/*
 * Shows the country list as a vertical scroll popup and passes the chosen country name back to the
 * caller. start stores the caller's delegate in a static field before launching the activity, and
 * resultIndex later reads that same field. Because the field is static, each call to start
 * replaces the delegate that any open country popup would report to.
 */
package com.lanmelin.core.Popup.Country;

import android.content.Context;
import android.content.Intent;

import com.lanmelin.core.Popup.Vertical.CVerticalScrollPopup;
import com.lanmelin.core.R;

import java.util.Arrays;
import java.util.List;

public class CCountryScrollPopup extends CVerticalScrollPopup
{
    /// //////////////////////////////////////////////////////////////////////////////////////////////////
    // 메소드
    /// */
    /// 국가 팝업의 delegate를 얻는다.
    private static ICountryPopupDelegate getCountryPopupDelegate()
    {
        return m_pCountryPopupDelegate;
    }

    /// 국가 팝업의 delegate를 설정한다.
    private static void setCountryPopupDelegate(ICountryPopupDelegate pCountryPopupDelegate)
    {
        m_pCountryPopupDelegate = pCountryPopupDelegate;
    }

    /**
     * The delegate has to be set before startActivity so it is in place when the popup reports a
     * result; FLAG_ACTIVITY_NEW_TASK lets a non-Activity context launch it.
     */
    public static void start(Context pContext, ICountryPopupDelegate pCountryPopupDelegate)
    {
        CCountryScrollPopup.setCountryPopupDelegate(pCountryPopupDelegate);

        Intent intent = new Intent(pContext, CCountryScrollPopup.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        pContext.startActivity(intent);
    }

    /// //////////////////////////////////////////////////////////////////////////////////////////////////
    /// 네비게이션 타이틀
    @Override
    protected String getNavigationTitle()
    {
        return getString(R.string.qt_country);
    }

    /// //////////////////////////////////////////////////////////////////////////////////////////////////
    /// 데이터 리스트
    @Override
    protected List<String> getDataList()
    {
        // The items come from the country_list string array resource, in that resource's order.
        return Arrays.asList(getResources().getStringArray(R.array.country_list));
    }

    /// //////////////////////////////////////////////////////////////////////////////////////////////////
    /// 버튼의 결과 인덱스
    @Override
    protected void resultIndex(String sText, int nIndex)
    {
        // Only the item text reaches the delegate; nIndex is not passed on. With no delegate set,
        // the popup still closes.
        if (getCountryPopupDelegate() != null)
            getCountryPopupDelegate().didFinishCountryResult(sText);

        finish();
    }

    /// //////////////////////////////////////////////////////////////////////////////////////////////////
    /// 국가 팝업의 Delegate
    public interface ICountryPopupDelegate
    {
        void didFinishCountryResult(String sText);
    }

    /// //////////////////////////////////////////////////////////////////////////////////////////////////
    // Member Variables
    /// */
    private static ICountryPopupDelegate m_pCountryPopupDelegate;
}
