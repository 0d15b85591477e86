package com.lanmelin.tool.Custom.Adapter.Recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** Headers with their child rows below; a header's click shows or hides its children. */
public abstract class CExpandableAdapter<T extends CExpandableAdapter.CListItem> extends RecyclerView.Adapter<CExpandableAdapter.CViewHolder>
{
    public static final int TYPE_HEADER = 1000;

    private Context             m_pContext;
    private List<T>             m_pItemList = new ArrayList<T>();
    protected List<T>           m_pVisibleItemList = new ArrayList<T>();

    public CExpandableAdapter(Context pContext)
    {
        m_pContext = pContext;
    }

    protected View getInflate(int nResourceID, ViewGroup pParent)
    {
        return LayoutInflater.from(m_pContext).inflate(nResourceID, pParent, false);
    }

    // Shows the headers only (all collapsed).
    public void setItemList(List<T> pItemList)
    {
        m_pItemList = pItemList;
        m_pVisibleItemList = new ArrayList<T>();

        for (T pItem : pItemList)
        {
            if (pItem.m_nItemType == TYPE_HEADER)
            {
                m_pVisibleItemList.add(pItem);
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount()
    {
        return m_pVisibleItemList.size();
    }

    @Override
    public int getItemViewType(int nPosition)
    {
        return m_pVisibleItemList.get(nPosition).m_nItemType;
    }

    private boolean isExpanded(int nPosition)
    {
        return nPosition + 1 < m_pVisibleItemList.size() && m_pVisibleItemList.get(nPosition + 1).m_nItemType != TYPE_HEADER;
    }

    private void toggleItem(int nPosition)
    {
        if (isExpanded(nPosition))
        {
            int nCount = 0;
            while (isExpanded(nPosition))
            {
                m_pVisibleItemList.remove(nPosition + 1);
                nCount++;
            }
            notifyItemRangeRemoved(nPosition + 1, nCount);
            return;
        }

        int nIndex = m_pItemList.indexOf(m_pVisibleItemList.get(nPosition)) + 1;
        int nCount = 0;
        while (nIndex < m_pItemList.size() && m_pItemList.get(nIndex).m_nItemType != TYPE_HEADER)
        {
            m_pVisibleItemList.add(nPosition + 1 + nCount, m_pItemList.get(nIndex));
            nIndex++;
            nCount++;
        }
        notifyItemRangeInserted(nPosition + 1, nCount);
    }

    public static class CListItem
    {
        int m_nItemType;

        public CListItem(int nItemType)
        {
            m_nItemType = nItemType;
        }
    }

    public static class CViewHolder extends RecyclerView.ViewHolder
    {
        public CViewHolder(View pItemView)
        {
            super(pItemView);
        }
    }

    public class CHeaderViewHolder extends CViewHolder
    {
        private ImageView m_pArrowImageView;

        public CHeaderViewHolder(View pItemView, ImageView pArrowImageView)
        {
            super(pItemView);
            m_pArrowImageView = pArrowImageView;

            pItemView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View pView)
                {
                    toggleItem(getAdapterPosition());
                    if (m_pArrowImageView != null)
                    {
                        m_pArrowImageView.setRotation(isExpanded(getAdapterPosition()) ? 180 : 0);
                    }
                }
            });
        }

        public void bind(int nPosition)
        {
            if (m_pArrowImageView != null)
            {
                m_pArrowImageView.setRotation(isExpanded(nPosition) ? 180 : 0);
            }
        }
    }
}
