/*
 * Holder for a fixed notice row with no data to bind. The factory inflates the layout without a
 * parent and wraps it, and the constructor only passes the view to RecyclerView.ViewHolder.
 */
package com.lanmelin.core.Cell.NotItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmelin.core.R;

public class CNotItem extends RecyclerView.ViewHolder {

    //not item layout id
    private static final int NOT_ITEM_LAYOUT_ID = R.layout.cell_comment_notice;


    public CNotItem(View itemView) {
        super(itemView);
    }

    public static CNotItem create(Context context) {
        View view = LayoutInflater.from(context).inflate(NOT_ITEM_LAYOUT_ID, null);
        CNotItem pItem = new CNotItem(view);
        return pItem;
    }
}
