/*
 * Base for a popup that shows strings supplied by a subclass as single-choice radio rows, together
 * with a message and OK and Cancel buttons. create fetches the list once (a null list becomes
 * empty) and then builds the text, the list and the buttons in that order. Tapping a row records
 * its position in m_nSelectedIndex and updates the mark on every row holder created so far, and
 * each bind reapplies the mark from that index, so recycled rows show the right state. OK scans
 * the holders for a marked one and passes its text and index to resultIndex, or shows the warning
 * toast when none is marked.
 */
package com.lanmelin.core.Popup.Vertical;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmelin.core.R;
import com.lanmelin.tool.Custom.Popup.CCustomPopup;

import java.util.ArrayList;
import java.util.List;

public abstract class CVerticalRadioPopup extends CCustomPopup implements View.OnClickListener {

    private RecyclerView m_pListView;
    private CListAdapter m_pListAdapter;
    private List<String> m_pRadioDataList;
    /**
     * -1 means nothing has been chosen yet, so every row binds unmarked until the first tap.
     */
    private int m_nSelectedIndex = -1;

    public CVerticalRadioPopup() {
        super();
    }

    @Override
    protected String getNavigationTitle() {
        return this.getTitleName();
    }

    /**
     * Subclass hooks for the texts and the list; resultIndex receives the chosen row's text and
     * position only when OK is pressed with a row marked.
     */
    protected abstract String getTitleName();
    protected abstract String getMessage();
    protected abstract List<String> getRadioDataList();
    protected abstract String getOKName();
    protected abstract String getCancelName();
    protected abstract String getWarningMessage();
    protected abstract void resultIndex(String a_oText, int a_oIndex);

    @Override
    protected int getResourceID() {
        return R.layout.popup_select_vertical_radio;
    }

    @Override
    protected void create() {
        this.createDataList();
        this.createTextView();
        this.createListView();
        this.createButton();
    }

    /**
     * The list returned here is kept and used for all later binding and counting.
     */
    private void createDataList() {
        this.m_pRadioDataList = this.getRadioDataList();

        if(this.m_pRadioDataList == null)
            this.m_pRadioDataList = new ArrayList<String>();
    }

    private void createTextView() {
        TextView a_pMessageTextView =  this.findViewById(R.id.popup_radio_vertical_message_text_view);

        a_pMessageTextView.setText(this.getMessage());
    }

    private void createListView() {
        LinearLayoutManager a_pLayoutManager = new LinearLayoutManager(this.getApplicationContext());

        this.m_pListView =  this.findViewById(R.id.popup_radio_vertical_recycler_view);
        this.m_pListAdapter = new CListAdapter();

        this.m_pListView.setAdapter(this.m_pListAdapter);
        this.m_pListView.setLayoutManager(a_pLayoutManager);
    }

    private void createButton() {
        Button a_pCancelButton =  this.findViewById(R.id.popup_radio_vertical_bottom_cancel_button);
        Button a_pOKButton =  this.findViewById(R.id.popup_radio_vertical_bottom_ok_button);

        a_pCancelButton.setText(this.getCancelName());
        a_pOKButton.setText(this.getOKName());

        a_pCancelButton.setOnClickListener(this);
        a_pOKButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if(v.getId() == R.id.popup_radio_vertical_bottom_cancel_button) {
            this.finish();
        } else if(v.getId() == R.id.popup_radio_vertical_bottom_ok_button){
            // These defaults are used only when a marked row is found; with none, a_bIsEmpty stays
            // true and resultIndex is not called.
            int a_nIndex = 0;
            String a_oText = "";
            boolean a_bIsEmpty = true;

            // Walks the created holders rather than data positions, and the last marked holder in
            // the scan supplies the result.
            for(int i = 0; i < this.m_pListAdapter.m_pRadioItemList.size(); i++) {
                CRadioItem a_pRadioItem = this.m_pListAdapter.getRadioItem(i);

                if(a_pRadioItem.getRadioState() == true) {
                    // The text is read back from the row's TextView, not from the data list.
                    a_oText = a_pRadioItem.getCategoryText();
                    a_nIndex = a_pRadioItem.getIndex();

                    a_bIsEmpty = false;
                }
            }

            if(a_bIsEmpty == true)
                this.showToastMessage(this.getWarningMessage());
            else
                this.resultIndex(a_oText, a_nIndex);
        }

    }

    /**
     * Marks only the tapped holder and clears all the others; m_nSelectedIndex keeps the choice
     * for rows that are bound later.
     */
    private void onClickRadioItem(CRadioItem a_pRadioItem) {
        this.m_nSelectedIndex = a_pRadioItem.getIndex();

        for (int i = 0; i < this.m_pListAdapter.m_pRadioItemList.size(); i++) {
            CRadioItem a_pTempItem = this.m_pListAdapter.getRadioItem(i);

            a_pTempItem.setRadioState(a_pRadioItem.equals(a_pTempItem));
         }
    }

    private class CListAdapter extends RecyclerView.Adapter<CRadioItem> {
        /**
         * Grows by one for every holder RecyclerView creates and is never trimmed, so its indexes
         * follow creation order, not adapter position.
         */
        List<CRadioItem> m_pRadioItemList = new ArrayList<CRadioItem>();

        @Override
        public CRadioItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.cell_select_vertical_radio, parent, false);
            CRadioItem pRadioItem = new CRadioItem(view);

            this.m_pRadioItemList.add(pRadioItem);
            return pRadioItem;
        }

        @Override
        public void onBindViewHolder(@NonNull CRadioItem holder, int position) {
            // The index and the mark are reset on every bind, because a holder may be reused for a
            // different position.
            holder.setIndex(position);
            holder.setCategoryText(m_pRadioDataList.get(position));
            holder.setRadioState(position == CVerticalRadioPopup.this.m_nSelectedIndex);
        }

        @Override
        public int getItemCount() {
            return CVerticalRadioPopup.this.m_pRadioDataList.size();
        }

        /**
         * a_oPosition indexes the creation-order list, not the adapter.
         */
        public CRadioItem getRadioItem(int a_oPosition) {
            return this.m_pRadioItemList.get(a_oPosition);
        }
    }

    private class CRadioItem extends RecyclerView.ViewHolder implements View.OnClickListener {

        private boolean m_bIsRadioState;
        private int m_nIndex;
        private TextView  m_pCategoryName;
        private ImageView m_pRadioButton;

        public CRadioItem(View itemView) {
            super(itemView);

            this.m_pCategoryName =  itemView.findViewById(R.id.cell_select_vertical_radio_select_text_view);
            this.m_pRadioButton =  itemView.findViewById(R.id.cell_select_vertical_radio_mark_image_view);

            itemView.setOnClickListener(this);
        }

        /**
         * The flag feeds getRadioState, and setSelected switches the image view's selected state
         * to match it.
         */
        public void setRadioState(boolean a_bRadioState) {
            this.m_bIsRadioState = a_bRadioState;
            this.m_pRadioButton.setSelected(this.m_bIsRadioState);
        }

        public void setIndex(int a_nIndex) {
            this.m_nIndex = a_nIndex;
        }

        public void setCategoryText(final String a_oCategoryText) {
            this.m_pCategoryName.setText(a_oCategoryText);
        }

        public boolean getRadioState() {
            return this.m_bIsRadioState;
        }

        public int getIndex() {
            return this.m_nIndex;
        }
        public String getCategoryText() {
            return this.m_pCategoryName.getText().toString();
        }

        @Override
        public void onClick(View v) {
            CVerticalRadioPopup.this.onClickRadioItem(this);
        }
    }
}
