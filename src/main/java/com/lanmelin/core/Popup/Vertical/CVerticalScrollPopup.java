/*
 * Base for a popup that shows a subclass's strings as a vertical list and reports a tapped row at
 * once, with no OK step. The adapter calls getDataList for every count and every bind, so the
 * subclass should return the same list each time. Tapping a row's text view sends its text and
 * adapter position to resultIndex.
 */
package com.lanmelin.core.Popup.Vertical;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmelin.core.R;
import com.lanmelin.tool.Custom.Popup.CCustomPopup;

import java.util.List;

public abstract class CVerticalScrollPopup extends CCustomPopup implements View.OnClickListener {

    private RecyclerView m_pListView;
    private CListAdapter m_pListAdapter;
    private List<String> m_pPopupDataList;

    protected abstract List<String> getDataList();
    protected abstract void resultIndex(String a_oText, int a_nIndex);


    public CVerticalScrollPopup() {
        super();
    }



    @Override
    protected int getResourceID() {
        return R.layout.popup_select_vertical;
    }

    @Override
    protected void create() {
        this.createListView();
    }


    private void createListView() {
        this.m_pListView = this.findViewById(R.id.popup_select_vertical_list_view);
        this.m_pListAdapter = new CListAdapter();
        this.m_pListView.setLayoutManager(new LinearLayoutManager(this));
        this.m_pListView.setAdapter(this.m_pListAdapter);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
    }


    private class CSelectVerticalItem extends RecyclerView.ViewHolder  implements View.OnClickListener {
        private TextView m_pItemTextView;

        public CSelectVerticalItem(View a_pItemView) {
            super(a_pItemView);

            this.m_pItemTextView = a_pItemView.findViewById(R.id.cell_popup_title_text_view);

            // The listener sits on the text view, so taps elsewhere in the cell are not reported.
            this.m_pItemTextView.setOnClickListener(this);
        }

        public void setItemText(String a_pItemText) {
            if(this.m_pItemTextView != null)
                this.m_pItemTextView.setText(a_pItemText);
         }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the data is changing,
            // and that value is passed to resultIndex as it is.
            CVerticalScrollPopup.this.resultIndex(this.m_pItemTextView.getText().toString(), this.getAdapterPosition());
         }
    }

    private class CListAdapter extends RecyclerView.Adapter<CSelectVerticalItem> {
        @Override
        public CSelectVerticalItem onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new CSelectVerticalItem(LayoutInflater.from(CVerticalScrollPopup.this.getApplicationContext()).inflate(R.layout.cell_popup_select_text, null));
        }

        @Override
        public void onBindViewHolder(@NonNull CSelectVerticalItem holder, int i) {
            // Position i indexes straight into the list, so getItemCount and this method must see
            // the same list.
            holder.setItemText(CVerticalScrollPopup.this.getDataList().get(i));
        }

        @Override
        public int getItemCount() {
            return CVerticalScrollPopup.this.getDataList().size();
        }
    }
}
