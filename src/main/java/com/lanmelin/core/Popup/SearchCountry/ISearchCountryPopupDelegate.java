/*
 * Callback interface that receives the search index the user confirmed.
 */
package com.lanmelin.core.Popup.SearchCountry;

public interface ISearchCountryPopupDelegate {
	 void didTouchSearchCountryResult(int index);
}
