package com.lanmelin.core.Popup.Gender;

/**
 * nSelectIndex is 0 for man, 1 for woman, 2 for all, following the popup's button order.
 */
public interface ISearchGenderPopupDelegate
{
    /// 유저가 성별 버튼을 터치했다.
    void didTouchGenderResult(int nSelectIndex);
}
