package com.lanmelin.core.Popup.Notice;

/**
 * Called on button click, and on back press when cancel is allowed; popupType is -1 for the short
 * start.
 */
public interface INoticePopupDelegate {
	
	/**
	 * 팝업의 버튼을 클릭했을 시 호출하는 함수
	 *
     * @param popupType 팝업 타입
	 */
    void didTouchNoticeEvent(int popupType);
}
