/*
 * Receives a choice popup's answer: confirmed or not, plus its type.
 */
package com.lanmelin.core.Popup.Choice;

public interface IChoicePopupDelegate
{
	void didTouchChoiceState( boolean key_bConfirmState, int type );
}
