/*
 * Lists sixteen fixed place names in a vertical scroll popup, hands the picked name and its index
 * to a static delegate, then closes. The delegate is only set through setDelegate, and a pick made
 * while it is null is dropped.
 */
package com.lanmelin.core.Popup.Area;

import com.lanmelin.core.Popup.Vertical.CVerticalScrollPopup;

import java.util.ArrayList;
import java.util.List;

public class CAreaScrollPopup extends CVerticalScrollPopup
{
    private static IAreaPopupDelegate m_pDelegate;

    private final String[] AREA_LIST = new String[]{"서울", "부산", "인천", "대전", "대구", "울산", "광주", "경기", "강원", "경남", "경북", "충남", "충북", "전남", "전북", "제주"};

    public interface IAreaPopupDelegate
    {
        void didFinishAreaInfo(String _strArea, int _nAreaIndex);
    }

    @Override
    protected List<String> getDataList()
    {
        List<String> areaList = new ArrayList<>();
        // Copies into a new list on each call, so AREA_LIST itself is never handed out.
        for(int i = 0; i < AREA_LIST.length; i++)
            areaList.add(AREA_LIST[i]);
        return					areaList;
    }

    @Override
    protected void resultIndex(String _strData, int _nIndex)
    {
        // _nIndex follows AREA_LIST order, so index 0 is its first entry.
        if(getDelegate() != null)
            getDelegate().didFinishAreaInfo(_strData, _nIndex);
        finish();
    }

    public static void setDelegate(IAreaPopupDelegate _pDelegate)
    {
        m_pDelegate = _pDelegate;
    }

    private IAreaPopupDelegate getDelegate()
    {
        return m_pDelegate;
    }
}
