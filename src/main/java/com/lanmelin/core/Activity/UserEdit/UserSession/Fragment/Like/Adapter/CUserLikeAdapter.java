/*
 * Keeps an in-memory list of liked-user rows, each a string map, and binds them into CUserLikeItem
 * holders for a RecyclerView. The owner fills the list with addItem and then calls reload, because
 * addItem sends no change notice while clear and deleteItem send their own. Holders are built with
 * the context and tap delegate that create sets once, and each tap goes back to that delegate with
 * the row's position.
 */
package com.lanmelin.core.Activity.UserEdit.UserSession.Fragment.Like.Adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmelin.core.Activity.UserEdit.UserSession.Fragment.Like.ViewHolder.CUserLikeItem;
import com.lanmelin.core.Activity.UserEdit.UserSession.Fragment.Like.ViewHolder.IUserLikeItemDelegate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CUserLikeAdapter extends RecyclerView.Adapter<CUserLikeItem> {

    private Context
        m_pContext;

    private List<Map<String, String>>
        m_pUserLikeList;

    private IUserLikeItemDelegate
        m_pUserLikeItemDelegate;

    // ----------------------------------------------------------------------------- Base Function
    public CUserLikeAdapter() {
        m_pUserLikeList = new ArrayList<>();
    }

    /**
     * Use this rather than the bare constructor, which leaves context and delegate null, since
     * onCreateViewHolder passes both straight to every new holder.
     */
    public static CUserLikeAdapter create(Context context, IUserLikeItemDelegate delegate) {
        CUserLikeAdapter adapter = new CUserLikeAdapter();
        adapter.setContext(context);
        adapter.setUserLikeItemDelegate(delegate);

        return adapter;
    }

    private Context getContext() { return m_pContext; }

    private IUserLikeItemDelegate getUserLikeItemDelegate() { return m_pUserLikeItemDelegate; }

    /**
     * An index outside 0 to size()-1 throws IndexOutOfBoundsException, as List.get does.
     */
    public Map<String, String> getUserLikeItem(int nIndex) { return getUserLikeList().get(nIndex); }

    public List<Map<String, String>> getUserLikeList() { return m_pUserLikeList; }

    private void setContext(Context context) { m_pContext = context; }

    private void setUserLikeItemDelegate(IUserLikeItemDelegate delegate) { m_pUserLikeItemDelegate = delegate; }

    // -------------------------------------------------------------------------------- Function
    public void addItem(Map<String, String> item) {
        if (getUserLikeList() != null) {
            getUserLikeList().add(item);
        }
    }

    /**
     * Removes the row and notifies only that slot, so later rows shift up by one index; a position
     * outside the list throws before any notice is sent.
     */
    public void deleteItem(int nPosition) {
        if (getUserLikeList() != null) {
            getUserLikeList().remove(nPosition);
            notifyItemRemoved(nPosition);
        }
    }

    public int size() {
        int nSize = 0;
        if (getUserLikeList() != null) {
            nSize = getUserLikeList().size();
        }
        return nSize;
    }

    /**
     * Empties the list and redraws every row; the fragment calls this before requesting a fresh
     * first page.
     */
    public void clear() {
        if (getUserLikeList() != null) {
            getUserLikeList().clear();
        }
        notifyDataSetChanged();
    }

    public void reload() {
        notifyDataSetChanged();
    }

    // ---------------------------------------------------------------------------- Adapter Override Function
    @NonNull
    @Override
    public CUserLikeItem onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return CUserLikeItem.create(getContext(), parent, getUserLikeItemDelegate());
    }

    @Override
    public void onBindViewHolder(@NonNull CUserLikeItem userLikeItem, int position) {
        // Each field is read by key; a missing key gives null, which is passed to the holder's
        // setter unchanged.
        Map<String, String> dicItem = getUserLikeItem(position);
        userLikeItem.setProfileImageURL(dicItem.get("upload_t"));
        userLikeItem.setCountryImageURL(dicItem.get("country"));
        userLikeItem.setGenderType(dicItem.get("gender"));
        userLikeItem.setNickNameText(dicItem.get("nick_name"));
        userLikeItem.setAgeText(dicItem.get("age"));
        userLikeItem.setDateText(dicItem.get("date"));
    }

    @Override
    public int getItemCount() {
        return size();
    }

}
