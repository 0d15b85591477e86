/*
 * Turns notification maps into rows for an expandable RecyclerView adapter. Each notification
 * becomes a title row of view type 1000 holding the title and date, followed by a content row of
 * type 1001 holding the body. onCreateViewHolder and onBindViewHolder pick the holder class by
 * that type, and the holders read their text by position from the inherited m_pVisibleItemList.
 * m_pItemList only grows until clear() is called, so callers clear it before refilling.
 */
package com.lanmelin.core.Activity.Notification;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmelin.core.R;
import com.lanmelin.tool.Custom.Adapter.Recycler.CExpandableAdapter;
import com.lanmelin.tool.Ulit.Result.CResultDate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CNotificationAdapter extends CExpandableAdapter<CNotificationAdapter.CNotificationListItem>
{
    /**
     * Flat row list in the order title, content, title, content, handed to the base class by
     * setNotificationItemList.
     */
    private List<CNotificationListItem>         m_pItemList = new ArrayList<CNotificationListItem>();


    public CNotificationAdapter(Context pContext)
    {
        super(pContext);
    }

    public void clear()
    {
        m_pItemList.clear();
    }

    public int getItemListSize()
    {
        return m_pItemList.size();
    }

    /**
     * This appends rather than replaces. With 3 maps already loaded, adding 2 more without clear()
     * gives 10 rows, not 4. A key missing from a map gives null text for that row.
     */
    public void setNotificationItemList(final List<Map<String, String>> pNotificationList)
    {
        for(int nIndex = 0; nIndex < pNotificationList.size(); ++nIndex)
        {
            m_pItemList.add(new CNotificationListItem(pNotificationList.get(nIndex).get("title"), pNotificationList.get(nIndex).get("date")));
            m_pItemList.add(new CNotificationListItem(pNotificationList.get(nIndex).get("content")));
        }

        // For an empty result setItemList is skipped, so the base class is not handed the list.
        if(m_pItemList.size() > 0)
        {
            super.setItemList(m_pItemList);
        }
    }

    @Override
    public CViewHolder onCreateViewHolder(ViewGroup pViewGroup, int nViewType)
    {
        // Only type 1000 gets the header layout; every other type, including 1001, gets the
        // content layout.
        switch (nViewType)
        {
            case 1000:
            {
                return new CNotificationTitleItem(CNotificationAdapter.this.getInflate(R.layout.cell_notification_header, pViewGroup));
            }
        }

        return new CNotificationContentItem(CNotificationAdapter.this.getInflate(R.layout.cell_notification_content, pViewGroup));
    }

    @Override
    public void onBindViewHolder(CViewHolder pViewHolder, int nPosition)
    {
        // The cast must agree with onCreateViewHolder: type 1000 was built as
        // CNotificationTitleItem, and every other type as CNotificationContentItem.
        switch (getItemViewType(nPosition))
        {
            case 1000:
            {
                ((CNotificationTitleItem) pViewHolder).bind(nPosition);
                break;
            }

            default:
            {
                ((CNotificationContentItem) pViewHolder).bind(nPosition);
                break;
            }
        }
    }


    public class CNotificationListItem extends CListItem
    {
        public String              m_pTitleText;
        public String              m_pContentText;
        public String              m_pDateText;

        public CNotificationListItem(final String pTitleText, final String pDateText)
        {
            super(1000);
            setTitleText(pTitleText);
            setDateText(pDateText);
        }

        public CNotificationListItem(final String pContentText)
        {
            super(1001);
            setContentText(pContentText);
        }

        /**
         * Creates a row of any view type with all its text left null.
         */
        public CNotificationListItem(final int nViewType)
        {
            super(nViewType);
        }


        public String getTitleText()
        {
            return m_pTitleText;
        }

        public String getContentText()
        {
            return m_pContentText;
        }

        public String getDateText()
        {
            return m_pDateText;
        }

        // Setter
        public void setTitleText(final String pText)
        {
            m_pTitleText = pText;
        }

        public void setContentText(final String pText)
        {
            m_pContentText = pText;
        }

        public void setDateText(final String pText)
        {
            m_pDateText = pText;
        }
    }

    public class CNotificationTitleItem extends CHeaderViewHolder
    {
        private TextView m_pTitleTextView;
        private TextView m_pDateTextView;

        public CNotificationTitleItem(View pItemView)
        {
            // The header holder also receives the row's point image view from the same cell
            // layout.
            super(pItemView, (ImageView) pItemView
                    .findViewById(R.id.cell_notification_point_image_view));

            m_pTitleTextView  = (TextView)  pItemView.findViewById(R.id.cell_notification_title_text_view);
            m_pDateTextView   = (TextView)  pItemView.findViewById(R.id.cell_notification_date_text_view);

        }

        public void bind(int nPosition)
        {
            // The base header binding runs first. Then the title and the date, passed through
            // CResultDate.getEveryDateChange, are set for this position.
            super.bind(nPosition);

            m_pTitleTextView.setText(m_pVisibleItemList.get(nPosition).getTitleText());
            m_pDateTextView.setText(CResultDate.getEveryDateChange(m_pVisibleItemList.get(nPosition).getDateText()));
        }
    }

    public class CNotificationContentItem extends CViewHolder
    {
        private TextView m_pContentTextView;

        public CNotificationContentItem(View pItemView)
        {
            super(pItemView);
            m_pContentTextView  = (TextView)  pItemView.findViewById(R.id.cell_notification_content_text_view);
        }

        public void bind(int nPosition)
        {
            // Unlike the title holder, this calls no base bind; it only sets the content text of
            // the row at nPosition.
            m_pContentTextView.setText(m_pVisibleItemList.get(nPosition).getContentText());
        }
    }
}
