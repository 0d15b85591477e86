/*
 * Receives the age text and the "year-00-00" birth-date string picked in the age popup.
 */
package com.lanmelin.core.Popup.Age;

public interface IAgePopupDelegate
{
	void didFinishAgeDateResult(String _strAge, String _strBirthDate);
}
