/*
 * Callbacks from message cells, each given the tapped row's adapter position.
 */
package com.lanmelin.core.Activity.Room.ViewHolder;

public interface IMessageItemDelegate
{
	void didTouchMessageProfileImage	(int position);
	void didTouchMessageContentImage	(int position);
}
