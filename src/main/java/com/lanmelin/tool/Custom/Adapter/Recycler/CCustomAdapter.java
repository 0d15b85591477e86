/*
 * Holds the backing list for a RecyclerView adapter and pairs each list change with a notify call,
 * so subclasses only bind view holders. The list is created lazily on first access and can be
 * swapped with setList. getItemCount reads its size.
 */
package com.lanmelin.tool.Custom.Adapter.Recycler;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmelin.tool.R;

import java.util.ArrayList;
import java.util.List;

public abstract class CCustomAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH>
{
    /**
     * Must be set through setContext before getAppType is used, since getAppType reads a string
     * through it.
     */
    private Context m_pContext;
    private List    m_pList;

    protected String      getAppType()
    {
        return getContext().getString(R.string.app_type);
    }
    protected Context     getContext()
    {
        return m_pContext;
    }
    protected Object      getItem(int iPosition)
    {
        return getList().get(iPosition);
    }
    public    List        getList()
    {
        // A null list, including after setList(null), is replaced here by a new empty ArrayList,
        // so callers never get null.
        if (m_pList == null)
        {
            m_pList = new ArrayList();
        }

        return m_pList;
    }

    protected void      setContext(Context pContext)
    {
        m_pContext = pContext;
    }
    public void      setList(List pArray)
    {
        m_pList = pArray;
    }
    public int       size()
    {
        return getList().size();
    }

    public void addItem(Object pObject)
    {
        addItem(pObject, false);
    }
    public void addItem(Object pObejct, boolean isUseNotify)
    {
        getList().add(pObejct);

        if (isUseNotify)
        {
            // The new item is last, so with 3 items before the add the notified position is 3.
            notifyItemInserted(size() - 1);
            return;
        }

        reload();
    }

    public void addItem(int iDestPosition, Object pSource)
    {
        // No notify call is made here, so the RecyclerView shows the insert only after a later
        // reload or notify.
        getList().add(iDestPosition, pSource);
    }

    public void removeItem(int iPosition)
    {
        // The int argument selects List.remove(int), which removes by index rather than by value.
        getList().remove(iPosition);
        notifyItemRemoved(iPosition);
    }

    public void reload()
    {
        notifyDataSetChanged();
    }

    public void reloadItem(int iPosition)
    {
        notifyItemChanged(iPosition);
    }

    public void relaodItem(int iDestPosition, Object pSource)
    {
        getList().set(iDestPosition, pSource);
        notifyItemChanged(iDestPosition);
    }

    public void clear()
    {
        getList().clear();
        reload();
    }

    @Override
    public int getItemCount()
    {
        return this.size();
    }
}
