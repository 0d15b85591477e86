/*
 * Base RecyclerView holder that inflates its item view from a layout resource in the constructor.
 * It then calls create, where subclasses can find child views through findViewById. The adapter
 * reference stays null until setAdapter is called, and click handling is attached to the whole
 * item view.
 */
package com.lanmelin.tool.Custom.ViewHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmelin.tool.R;

public abstract class CCustomViewHolder extends RecyclerView.ViewHolder
{
    private RecyclerView.Adapter m_pAdapter;

    public CCustomViewHolder(Context a_pContext, int a_nResourceID )
    {
        // The inflate helpers are static because no instance member can be used before super()
        // returns.
        super( getItemView( a_pContext, a_nResourceID ) );
        create();
    }

    public CCustomViewHolder(Context a_pContext, int a_nResourceID, ViewGroup a_pParent )
    {
        // Passing the parent with attachToRoot false lets layout_ attributes resolve against the
        // parent while RecyclerView still does the attaching itself.
        super( getItemView( a_pContext, a_nResourceID, a_pParent ) );
        create();
    }

    protected String getAppType()
    {
        return getContext().getString( R.string.app_type );
    }

    protected Context getContext()
    {
        return itemView.getContext();
    }

    protected RecyclerView.Adapter getAdapter()
    {
        return m_pAdapter;
    }

    private static View getItemView(Context a_pContext, int a_nResourceID)
    {
        return LayoutInflater.from( a_pContext ).inflate( a_nResourceID, null );
    }

    private static View getItemView(Context a_pContext, int a_nResourceID, ViewGroup a_pParent )
    {
        return LayoutInflater.from( a_pContext ).inflate( a_nResourceID, a_pParent, false );
    }

    protected void setAdapter(RecyclerView.Adapter a_pAdapter )
    {
        m_pAdapter = a_pAdapter;
    }

    protected void setOnClickEvent( View.OnClickListener a_pListener )
    {
        itemView.setOnClickListener( a_pListener );
    }

    protected <T extends View> T findViewById(int a_nResourceID) {
        return itemView.findViewById(a_nResourceID);
    }

    protected abstract void create();
}
