/*
 * Callback through which views ask the host to switch the main pager to a given page.
 */
package com.lanmelin.core.Activity.Main;

public interface IMainViewDelegate
{
   public void didTouchViewPagerMoveType(CMainActivity.E_MAIN_VIEW_PAGER_TYPE pType);
}
