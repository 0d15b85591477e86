/*
 * Shows a paged, pull-to-refresh list of point and diamond earning records, where each record is a
 * string map taken from the base class's increase item list. init wires up the swipe layout and
 * the RecyclerView, then requests page 0 with true as the second argument. A pull-to-refresh
 * repeats that same request. Scrolling toward the end makes the endless scroll listener request
 * the next page with false. The base class calls back into notifyDataSetChanged, requestScrollInit
 * and setRefreshing, and those callbacks need createListView to have already built the adapter and
 * the scroll listener. Each row treats a "pay_type" of "0" as points and any other value as
 * diamonds.
 */
package com.lanmelin.core.Activity.InAppInventory.Fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanmelin.core.R;
import com.lanmelin.tool.Custom.ScrollEvent.CEndlessRecyclerOnScrollListener;
import com.lanmelin.tool.Ulit.Result.CResultDate;
import com.lanmelin.tool.Ulit.Result.CResultNumber;

import java.util.Map;

public class CInAppIncreaseFragment extends CCoreInAppIncreaseFragment implements SwipeRefreshLayout.OnRefreshListener
{
    /**
     * Page size of 20. getPageLimit hands it to the base class, and the scroll listener also
     * reports it as its previous total.
     */
    private final static int INCREASE_LIST_LIMIT_COUNT = 20;

    private SwipeRefreshLayout m_pSwipeRefreshLayout;

    private RecyclerView m_pListView;

    private CListAdapter m_pListAdapter;

    private CEndlessRecyclerOnScroll m_pEndlessRecyclerOnScroll;

    @Override
    protected void notifyDataSetChanged()
    {
        // Relies on createListView having run; the adapter field stays null until init builds it.
        m_pListAdapter.notifyDataSetChanged();
    }

    @Override
    protected void requestScrollInit()
    {
        // Resets the endless scroll listener's paging state; like notifyDataSetChanged, it needs
        // init to have run first.
        m_pEndlessRecyclerOnScroll.requestScrollInit();
    }

    @Override
    protected void setRefreshing(boolean isRefresh)
    {
        // Acts only while the spinner is already showing, so this can stop a refresh but never
        // start one. Before createSwipeRefreshLayout runs, the call does nothing.
        if(m_pSwipeRefreshLayout != null && m_pSwipeRefreshLayout.isRefreshing())
        {
            m_pSwipeRefreshLayout.setRefreshing(isRefresh);
        }
    }

    @Override
    protected int getResourceID()
    {
        return R.layout.fragment_in_app_increase;
    }

    @Override
    protected void init()
    {
        this.createSwipeRefreshLayout();
        this.createListView();

        // Loads the first page as soon as both views exist, using the same call that onRefresh
        // makes.
        this.requestIncreaseList(0, true);
    }

    private void createSwipeRefreshLayout()
    {
        m_pSwipeRefreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.increase_swipe_refresh_layout);
        m_pSwipeRefreshLayout.setOnRefreshListener(this);
    }

    private void createListView()
    {
        m_pListView = (RecyclerView) this.findViewById(R.id.increase_list_view);
        m_pListAdapter = new CListAdapter();
        m_pEndlessRecyclerOnScroll = new CEndlessRecyclerOnScroll();

        m_pListView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        m_pListView.setAdapter(m_pListAdapter);
        m_pListView.addOnScrollListener(m_pEndlessRecyclerOnScroll);
    }

    @Override
    public void onRefresh()
    {
        // 새로고침
        this.requestIncreaseList(0, true);
    }

    @Override
    protected int getPageLimit()
    {
        return INCREASE_LIST_LIMIT_COUNT;
    }

    /**
     * Connects list scrolling to paging: onLoadMore passes the listener's page number on to
     * requestIncreaseList, and the total size comes from the live item list.
     */
    private class CEndlessRecyclerOnScroll extends CEndlessRecyclerOnScrollListener
    {
        @Override
        public void onLoadMore(int nCurrentPage)
        {
            // 리스트 요청
            requestIncreaseList(nCurrentPage, false);
        }

        @Override
        public int getTotalDataSize()
        {
            return getIncreaseItemList().size();
        }

        @Override
        public int getPreviousTotal()
        {
            // Returns the fixed page size of 20 rather than a count that grows as pages load.
            return CInAppIncreaseFragment.INCREASE_LIST_LIMIT_COUNT;
        }
    }

    private class CListAdapter extends RecyclerView.Adapter<CIncreaseItem>
    {
        @Override
        public CIncreaseItem onCreateViewHolder(ViewGroup pParent, int nItemType)
        {
            LayoutInflater inflater = LayoutInflater.from(getContext());

            CIncreaseItem pFindItem = new CIncreaseItem(inflater.inflate(R.layout.cell_point_info_increase, null));
            return pFindItem;
        }

        @Override
        public void onBindViewHolder(CIncreaseItem pItem, int nPosition)
        {
            // 해당 포지션에서 데이터를 가져온다.
            Map<String, String> mapItem = getIncreaseItemList().get(nPosition);

            // "pay_type" selects the icon, the title and the P/D suffix of both point columns,
            // while "type" selects the message line.
            pItem.setIConType(mapItem.get("pay_type"));
            pItem.setTitleText(mapItem.get("pay_type"));
            pItem.setMessageText(mapItem.get("type"));
            pItem.setDateText(mapItem.get("date"));
            pItem.setSavePoint(mapItem.get("point"), mapItem.get("pay_type"));
            pItem.setHoldPoint(mapItem.get("hold_point"), mapItem.get("pay_type"));
        }

        @Override
        public int getItemCount()
        {
            return getIncreaseItemList().size();
        }
    }

    private class CIncreaseItem extends RecyclerView.ViewHolder
    {
        private ImageView m_pIConImageView;
        private TextView m_pTitleTextView;
        private TextView m_pMessageTextView;
        private TextView m_pDateTextView;
        private TextView m_pSavePointTextView;
        private TextView m_pHoldPointTextView;

        public CIncreaseItem(View pItemView)
        {
            super(pItemView);

            m_pIConImageView = (ImageView) pItemView.findViewById(R.id.cell_point_info_increase_money_image_view);
            m_pTitleTextView = (TextView) pItemView.findViewById(R.id.cell_point_info_increase_title_text_view);
            m_pMessageTextView = (TextView) pItemView.findViewById(R.id.cell_point_info_increase_message_text_view);
            m_pDateTextView = (TextView) pItemView.findViewById(R.id.cell_point_info_increase_date_text_view);
            m_pSavePointTextView = (TextView) pItemView.findViewById(R.id.cell_point_info_increase_save_point_text_view);
            m_pHoldPointTextView = (TextView) pItemView.findViewById(R.id.cell_point_info_increase_hold_point_text_view);
        }

        public void setIConType(String strType)
        {
            // Type "0" gets the point icon; every other value gets the diamond image.
            m_pIConImageView.setImageResource(strType.equals("0") ? R.drawable.image_point_icon : R.drawable.image_dia);
        }

        public void setTitleText(String strType)
        {
            // Type "0" shows the gold-save title; any other value shows the diamond-save title.
            m_pTitleTextView.setText(strType.equals("0") ? getString(R.string.cm_gold_save) : getString(R.string.qt_diamond_save));
        }

        public void setMessageText(String strType)
        {
            // The string is parsed with Integer.valueOf, so non-numeric text throws
            // NumberFormatException. Codes without a case (6 to 9, or above 13) leave the text as
            // it was, which in a reused holder is the previous row's message.
            switch (Integer.valueOf(strType))
            {
                case 0: m_pMessageTextView.setText(getString(R.string.qt_diamond_save)); break;
                case 1: m_pMessageTextView.setText(getString(R.string.cm_gold_change)); break;
                case 2: m_pMessageTextView.setText(getString(R.string.cm_gold_gift_receive)); break;
                case 3: m_pMessageTextView.setText(getString(R.string.qt_to_day)); break;
                case 4: m_pMessageTextView.setText(getString(R.string.cm_point_user_create)); break;
                case 5: m_pMessageTextView.setText(getString(R.string.cm_point_user_recommender)); break;
                case 10: m_pMessageTextView.setText(getString(R.string.cm_point_cam_earn)); break;
                case 11: m_pMessageTextView.setText(getString(R.string.cm_cam_search_gender_type_save_text)); break;
                case 12: m_pMessageTextView.setText(getString(R.string.cm_free_earn)); break;
                case 13: m_pMessageTextView.setText(getString(R.string.cm_gift_refund_result_text)); break;
            }
        }

        public void setDateText(String strDate)
        {
            // The raw "date" value is reformatted for display by CResultDate.getEveryDateChange.
            m_pDateTextView.setText(CResultDate.getEveryDateChange(strDate));
        }

        public void setSavePoint(String strPoint, String strPayType)
        {
            // Earned amount with a leading "+ ". For example, pay_type "0" gives "+ " followed by
            // the formatted number and "P", and any other pay_type ends in "D".
            m_pSavePointTextView.setText("+ " + CResultNumber.getNumber(strPoint) + (strPayType.equals("0") ? "P" : "D"));
        }

        public void setHoldPoint(String strPoint, String strPayType)
        {
            // Balance after the record, built the same way as the earned amount but without the
            // plus sign.
            m_pHoldPointTextView.setText(CResultNumber.getNumber(strPoint) + (strPayType.equals("0") ? "P" : "D"));
        }
    }
}
