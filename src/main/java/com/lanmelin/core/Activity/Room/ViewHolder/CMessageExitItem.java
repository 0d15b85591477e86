/*
 * Shows a row announcing that a participant left the chat, built from cell_message_exit and filled
 * in through setNickNameText.
 */
package com.lanmelin.core.Activity.Room.ViewHolder;

import android.content.Context;
import android.widget.TextView;

import com.lanmelin.core.R;
import com.lanmelin.tool.Custom.ViewHolder.CCustomViewHolder;

public class CMessageExitItem extends CCustomViewHolder
{
	private static final int RESOURCE_ID = R.layout.cell_message_exit;
	
	private TextView m_pMessageTextView;
	
	
	public CMessageExitItem(Context context, int resourceID)
	{
		super(context, resourceID);
	}
	
	public static CMessageExitItem create(Context context)
	{
		return new CMessageExitItem(context, RESOURCE_ID);
	}

	
	@Override
	protected void create()
	{
	
	}
	
	
	private TextView getMessageTextView()
	{
		if (m_pMessageTextView == null)
		{
			m_pMessageTextView = findViewById(R.id.cell_message_exit_text_view);
		}
		
		return m_pMessageTextView;
	}
	
	public void setNickNameText(String nickName)
	{
		// The nickname is wrapped in single quotes and followed directly by the localized exit
		// string, e.g. nickname abc gives 'abc' then that string with no space.
		getMessageTextView().setText("'" + nickName + "'" + getContext().getString(R.string.qt_teach_chat_exit));
	}
}
