/*
 * Shows a date divider row in a chat message list, built from cell_message_date; setDateText
 * passes the raw date string through CResultDate.getChattingDate before displaying it.
 */
package com.lanmelin.core.Activity.Room.ViewHolder;

import android.content.Context;
import android.widget.TextView;

import com.lanmelin.core.R;
import com.lanmelin.tool.Custom.ViewHolder.CCustomViewHolder;
import com.lanmelin.tool.Ulit.Result.CResultDate;

public class CMessageDateItem extends CCustomViewHolder
{
	private static final int RESOURCE_ID = R.layout.cell_message_date;
	
	private TextView m_pDateTextView;

	
	
	public CMessageDateItem(Context context, int resourceID)
	{
		super(context, resourceID);
	}
	
	public static CMessageDateItem create(Context context)
	{
		return new CMessageDateItem(context, RESOURCE_ID);
	}

	
	@Override
	protected void create()
	{
	
	}
	
	
	/**
	 * Looks the text view up on first use and caches it, which lets create() stay empty.
	 */
	private TextView getDateTextView()
	{
		if (m_pDateTextView == null)
		{
			m_pDateTextView = findViewById(R.id.cell_message_title_date_text_view);
		}
		
		return m_pDateTextView;
	}
	
	public void setDateText(String text)
	{
		getDateTextView().setText(CResultDate.getChattingDate(text));
	}
}
