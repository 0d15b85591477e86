/*
 * Callback that the search bar's owner implements; CMainSearchBarView stores it through
 * setMainSearchBarViewDelegate.
 */
package com.lanmelin.core.Activity.Cam.View.SearchBar;

public interface IMainSearchBarViewDelegate {

    void didRequestFilterOpenEvent(boolean bNoticeChange);
}
