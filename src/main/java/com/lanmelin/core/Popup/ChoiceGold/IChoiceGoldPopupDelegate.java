/*
 * Callback that receives the chosen gold label and its numeric amount.
 */
package com.lanmelin.core.Popup.ChoiceGold;

public interface IChoiceGoldPopupDelegate {
    void didFinishDiaInfoResult(String sText, int iNumber);
}
