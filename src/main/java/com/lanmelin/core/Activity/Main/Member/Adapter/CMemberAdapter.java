/*
 * Binds a list of string-keyed member maps to member row view holders for a RecyclerView, and one
 * flag chooses which timestamp each row shows. The static create factories set the context, the
 * flag and the delegate that is handed to every view holder. Callers fill the list through addItem
 * or clear and must notify the adapter themselves, because only deleteItem and reloadItem send
 * notifications. onBindViewHolder reads fixed keys from each map, so a map that lacks a key passes
 * null into the holder setters.
 */
package com.lanmelin.core.Activity.Main.Member.Adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanmelin.core.Activity.Main.Member.ViewHolder.CMemberMainItem;
import com.lanmelin.core.Activity.Main.Member.ViewHolder.IMemberMainItemDelegate;
import com.lanmelin.core.R;
import com.lanmelin.tool.Custom.Adapter.Recycler.CCustomAdapter;
import com.lanmelin.tool.Ulit.Result.CResultDate;
import com.lanmelin.tool.Ulit.Result.CResultText;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CMemberAdapter extends CCustomAdapter<CMemberMainItem>
{
    private List<Map<String, String>> m_pMemberList = new ArrayList<>();
    public List<Map<String, String>> getMemberList()
    {
        return this.m_pMemberList;
    }

    private Context m_pContext;
    /**
     * When true, rows show the "connect_time" value as date text and the greeting as message text.
     * When false, the formatted "date" value fills the message slot and the date text is left
     * blank.
     */
    private boolean m_bConnectTimeState;

    private IMemberMainItemDelegate m_pMemberMainItemDelegate;
    private IMemberMainItemDelegate getMemberMainItemDelegate() {
        return this.m_pMemberMainItemDelegate;
    }

    private void setConnectTimeState(boolean bState)
    {
        this.m_bConnectTimeState = bState;
    }

    private void setMemberMainItemDelegate(IMemberMainItemDelegate pMemberMainItemDelegate)
    {
        this.m_pMemberMainItemDelegate = pMemberMainItemDelegate;
    }

    private boolean isConnectTimeState()
    {
        return this.m_bConnectTimeState;
    }

    public static CMemberAdapter create(Context pContext, IMemberMainItemDelegate pMemberMainItemDelegate)
    {
        return create(pContext, false, pMemberMainItemDelegate);
    }

    public static CMemberAdapter create(Context pContext, boolean bConnectTimeState, IMemberMainItemDelegate pMemberMainItemDelegate)
    {
        CMemberAdapter mMemberAdapter = new CMemberAdapter();
        mMemberAdapter.setContext(pContext);
        mMemberAdapter.setConnectTimeState(bConnectTimeState);
        mMemberAdapter.setMemberMainItemDelegate(pMemberMainItemDelegate);
        return mMemberAdapter;
    }

    /**
     * Appends without notifying, so the caller adds a whole batch and then makes one
     * notifyDataSetChanged call.
     */
    public void addItem(Map<String, String> pItem)
    {
        if ( this.getMemberList() != null )
        {
            this.getMemberList().add(pItem);
        }
    }

    /**
     * Removes from the list before notifyItemRemoved so the RecyclerView reads the new size. An
     * index outside the list makes remove throw.
     */
    public void deleteItem(int nIndex)
    {
        if ( this.getMemberList() != null )
        {
            this.getMemberList().remove(nIndex);
            this.notifyItemRemoved(nIndex);
        }
    }

    @Override
    public void reloadItem(int nIndex)
    {
        this.notifyItemChanged(nIndex);
    }

    @Override
    public void clear()
    {
        if ( this.getMemberList() != null )
        {
            this.getMemberList().clear();
        }
    }

    @Override
    public CMemberMainItem onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return CMemberMainItem.create(this.getContext(), this.getMemberMainItemDelegate());
    }

    @Override
    public void onBindViewHolder(CMemberMainItem pViewHolder, int nIndex) {
        Map<String, String> mMap = this.getMemberList().get(nIndex);
        // A blank or missing "message" value falls back to the default greeting string.
        String strMessage = CResultText.checkBlank(mMap.get("message")) ? this.getContext().getString(R.string.qt_null_greetings) : mMap.get("message");
        String strDate = CResultDate.getConnectTime(mMap.get((this.isConnectTimeState() ? "connect_time" : "date")));

        pViewHolder.setProfileImageURL(mMap.get("upload_t"));
        pViewHolder.setCountryImageURL(mMap.get("country"));
        pViewHolder.setNickNameText(mMap.get("nick_name"));
        pViewHolder.setAgeDate(mMap.get("age"));
        pViewHolder.setGender(mMap.get("gender"), mMap.get("default_image"));
        // Example: with the flag false, a row's "date" value goes through getConnectTime and that
        // text is shown as the message, while the date line is empty and "message" is not used at
        // all.
        pViewHolder.setDateText(this.isConnectTimeState() ? strDate : "");
        pViewHolder.setMessageText(!this.isConnectTimeState() ? strDate : strMessage);
    }

    @Override
    public int getItemCount()
    {
        return this.getMemberList().size();
    }
}
