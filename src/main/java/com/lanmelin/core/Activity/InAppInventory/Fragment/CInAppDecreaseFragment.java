/*
 * Shows the member's spending history in a pull-to-refresh list that loads more rows as it
 * scrolls. init finds the views, wires the adapter and the scroll listener, and loads the first
 * page. A pull calls onRefresh, which reloads from offset 0. The endless scroll listener calls
 * onLoadMore with the next offset, and that page is appended. CListAdapter and CDecreaseItem turn
 * each row map into a cell, where pay_type "0" means points and any other value means diamonds.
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

public class CInAppDecreaseFragment extends CCoreInAppDecreaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Page size sent with every request; the scroll listener also reports it as its previous
     * total.
     */
    private static final int DECREASE_LIST_LIMIT_COUNT = 20;

    private SwipeRefreshLayout                  m_pSwipeRefreshLayout;

    private RecyclerView                        m_pListView;
    private CListAdapter                        m_pListAdapter;
    private CEndlessRecyclerOnScroll m_pEndlessRecyclerOnScroll;

    @Override
    protected void notifyDataSetChanged() {
        this.m_pListAdapter.notifyDataSetChanged();
    }

    @Override
    protected void setRefreshing(boolean bRefresh) {
        // The spinner is only changed while it is already spinning. After the first load from
        // init, which the user did not pull, the call does nothing, and passing true never starts
        // it.
        if (this.m_pSwipeRefreshLayout != null && this.m_pSwipeRefreshLayout.isRefreshing() == true) {
            this.m_pSwipeRefreshLayout.setRefreshing(bRefresh);
        }
    }

    @Override
    protected void requestScrollInit() {
        // Called by the base class on refresh, so the endless listener starts counting pages again
        // from the top.
        this.m_pEndlessRecyclerOnScroll.requestScrollInit();
    }

    @Override
    protected int getResourceID() { return R.layout.fragment_in_app_decrease; }

    /**
     * Views must exist before the first request, because a refresh request calls requestScrollInit
     * and notifyDataSetChanged, which use the listener and adapter built here.
     */
    @Override
    protected void init() {
        this.createSwipeRefreshLayout();
        this.createListView();

        this.requestDecreaseList(0, true);
    }

    private void createSwipeRefreshLayout() {
        this.m_pSwipeRefreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.decrease_swipe_refresh_layout);
        this.m_pSwipeRefreshLayout.setOnRefreshListener(this);
    }


    private void createListView() {
        this.m_pListView = (RecyclerView) this.findViewById(R.id.decrease_list_view);
        this.m_pListAdapter = new CListAdapter();
        this.m_pEndlessRecyclerOnScroll = new CEndlessRecyclerOnScroll();

        this.m_pListView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        this.m_pListView.setAdapter(this.m_pListAdapter);
        this.m_pListView.addOnScrollListener(this.m_pEndlessRecyclerOnScroll);
    }

    @Override
    public void onRefresh() {
        // A pull clears the rows and asks again for the first page.
        this.requestDecreaseList(0, true);
    }

    @Override
    protected int getPageLimit() {
        return DECREASE_LIST_LIMIT_COUNT;
    }

    /**
     * Binds cells straight from the base class's list, so the item count and positions follow that
     * list and stay valid only when every change is followed by notifyDataSetChanged.
     */
    private class CListAdapter extends RecyclerView.Adapter<CDecreaseItem> {
        @Override
        public CDecreaseItem onCreateViewHolder(ViewGroup pViewGroup, int i) {
            return new CDecreaseItem(LayoutInflater.from(getContext()).inflate(R.layout.cell_point_info_decrease, null));
        }

        @Override
        public void onBindViewHolder(CDecreaseItem pDecreaseItem, int i) {
            // Keys read from each row map: pay_type, type, date, point and hold_point.
            Map<String, String> itemMap = getDecreaseItemList().get(i);

            // pay_type is passed to the icon, the title and both amount texts, so one value picks
            // points or diamonds for the whole cell.
            pDecreaseItem.setIConType(itemMap.get("pay_type"));
            pDecreaseItem.setTitleText(itemMap.get("pay_type"));
            pDecreaseItem.setMessageText(itemMap.get("type"));
            pDecreaseItem.setDateText(itemMap.get("date"));
            pDecreaseItem.setBuyPoint(itemMap.get("point"), itemMap.get("pay_type"));
            pDecreaseItem.setHoldPoint(itemMap.get("hold_point"), itemMap.get("pay_type"));
        }

        @Override
        public int getItemCount() {
            return getDecreaseItemList().size();
        }
    }

    private class CDecreaseItem extends RecyclerView.ViewHolder {
        private ImageView   m_pIConImageView;
        private TextView    m_pTitleTextView;
        private TextView    m_pMessageTextView;
        private TextView    m_pDateTextView;
        private TextView    m_pBuyPointTextView;
        private TextView    m_pHoldPointTextView;

        public CDecreaseItem(View pView) {
            super(pView);

            this.m_pIConImageView = (ImageView) pView.findViewById(R.id.cell_point_info_decrease_money_image_view);
            this.m_pTitleTextView = (TextView) pView.findViewById(R.id.cell_point_info_decrease_title_text_view);
            this.m_pMessageTextView = (TextView) pView.findViewById(R.id.cell_point_info_decrease_message_text_view);
            this.m_pDateTextView = (TextView) pView.findViewById(R.id.cell_point_info_decrease_date_text_view);
            this.m_pBuyPointTextView = (TextView) pView.findViewById(R.id.cell_point_info_decrease_save_point_text_view);
            this.m_pHoldPointTextView = (TextView) pView.findViewById(R.id.cell_point_info_decrease_hold_point_text_view);
        }

        public void setIConType(String strPayType) {
            // Only the exact string "0" selects the point icon; any other pay_type shows the
            // diamond image.
            this.m_pIConImageView.setImageResource((strPayType.equals("0") == true) ? R.drawable.image_point_icon : R.drawable.image_dia);
        }

        public void setTitleText(String strPayType) {
            this.m_pTitleTextView.setText((strPayType.equals("0") == true) ? getString(R.string.cm_gold_use) : getString(R.string.qt_diamond_use));
        }

        public void setMessageText(String strType) {
            // type is parsed as an integer, so a non-numeric string throws NumberFormatException.
            // Values with no case, such as 9, 13 or anything above 14, set no text and leave
            // whatever the view already held.
            switch (Integer.valueOf(strType)) {
                case 0:
                    this.m_pMessageTextView.setText(getString(R.string.qt_request_diamond));
                    break;
                case 1:
                    this.m_pMessageTextView.setText(getString(R.string.cm_gold_change));
                    break;
                case 2:
                    this.m_pMessageTextView.setText(getString(R.string.qt_cam_gift));
                    break;
                case 3:
                    this.m_pMessageTextView.setText(getString(R.string.qt_cam_country_search));
                    break;
                case 4:
                    this.m_pMessageTextView.setText(getString(R.string.qt_nick_name_change));
                    break;
                case 5:
                    this.m_pMessageTextView.setText(getString(R.string.qt_chat_room_create));
                    break;
                case 6:
                    this.m_pMessageTextView.setText(getString(R.string.qt_join_user_view));
                    break;
                case 7:
                    this.m_pMessageTextView.setText(getString(R.string.qt_join_like_view));
                    break;
                case 8:
                    this.m_pMessageTextView.setText(getString(R.string.qt_follow_on));
                    break;
                case 10:
                    this.m_pMessageTextView.setText(getString(R.string.cm_point_cam_use));
                    break;
                case 11:
                    this.m_pMessageTextView.setText(getString(R.string.cm_cam_search_gender_type_text));
                    break;
                case 12:
                    this.m_pMessageTextView.setText(getString(R.string.cm_cam_gift_buy_event));
                    break;
                case 14:
                    this.m_pMessageTextView.setText(getString(R.string.cm_setting_gold_refund_text));
                    break;
            }
        }

        public void setDateText(String decrease) {
            // The raw date string is formatted by CResultDate before display.
            this.m_pDateTextView.setText(CResultDate.getEveryDateChange(decrease));
        }

        public void setBuyPoint(String strBuyPoint, String strPayType) {
            // Spent amounts get a leading minus and a unit letter: pay_type "0" with point "300"
            // gives "- " plus the formatted 300 plus "P", while pay_type "1" ends in "D".
            this.m_pBuyPointTextView.setText("- " + CResultNumber.getNumber(strBuyPoint) + ((strPayType.equals("0") == true) ? "P" : "D"));
        }

        public void setHoldPoint(String strHoldPoint, String strPayType) {
            // The held amount uses the same unit-letter rule but has no minus sign.
            this.m_pHoldPointTextView.setText(CResultNumber.getNumber(strHoldPoint) + ((strPayType.equals("0") == true) ? "P" : "D"));
        }
    }

    private class CEndlessRecyclerOnScroll extends CEndlessRecyclerOnScrollListener {
        /**
         * Reports the fixed page size, 20, to the base listener's paging.
         */
        @Override
        public int getPreviousTotal() {
            return DECREASE_LIST_LIMIT_COUNT;
        }

        /**
         * The number of rows loaded so far, read live from the shared list.
         */
        @Override
        public int getTotalDataSize() {
            return getDecreaseItemList().size();
        }

        @Override
        public void onLoadMore(int offSet) {
            // The offset comes from the base listener; refresh is false, so the new page is
            // appended.
            requestDecreaseList(offSet, false);
        }
    }
}
