/*
 * Shows a list of comment records, each a string map, in a RecyclerView with two row layouts.
 * getItemViewType reads each record's "type" key to pick a title row or a reply row.
 * onCreateViewHolder builds the matching holder with the shared context and tap delegate, and
 * onBindViewHolder copies the map's fields into it. Callers append with addItem and then call
 * reload, because addItem does not notify the view; clear and deleteItem do notify. Rows are
 * addressed by their index in the list, so positions reported by holders index straight into
 * getUserCommentList.
 */
package com.lanmelin.core.Activity.UserEdit.UserSession.Fragment.Comment.Adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmelin.core.Activity.UserEdit.UserSession.Fragment.Comment.ViewHolder.CUserCommentReplyItem;
import com.lanmelin.core.Activity.UserEdit.UserSession.Fragment.Comment.ViewHolder.CUserCommentTitleItem;
import com.lanmelin.core.Activity.UserEdit.UserSession.Fragment.Comment.ViewHolder.IUserCommentItemDelegate;
import com.lanmelin.tool.Ulit.Result.CResultText;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CUserCommentAdapter extends RecyclerView.Adapter {
    /**
     * Backing list owned by the adapter; getUserCommentList hands out this same instance, so edits
     * made through it reach the view only after a notify call.
     */
    private List<Map<String, String>> m_pUserCommentList = new ArrayList<>();
    private Context m_pContext;
    private IUserCommentItemDelegate m_pUserCommentItemDelegate;

    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder; all three switches must use the same values.
     */
    private final int COMMENT_TITLE_TYPE = 0;
    private final int COMMENT_REPLY_TYPE = 1;

    /**
     * Factory that stores the context used to inflate rows and the delegate passed to every holder
     * for taps.
     */
    public static CUserCommentAdapter create(Context pContext, IUserCommentItemDelegate pUserCommentItemDelegate) {
        CUserCommentAdapter pObject = new CUserCommentAdapter();
        pObject.setContext(pContext);
        pObject.setUserCommentItemDelegate(pUserCommentItemDelegate);
        return pObject;
    }

    private void setContext(Context pContext) { m_pContext = pContext; }
    private void setUserCommentItemDelegate(IUserCommentItemDelegate pUserCommentItemDelegate) { m_pUserCommentItemDelegate = pUserCommentItemDelegate; }

    private Context getContext() { return m_pContext; }
    private IUserCommentItemDelegate getUserCommentItemDelegate() { return m_pUserCommentItemDelegate; }

    public Map<String, String> getUserCommentItem(int nPosition) { return getUserCommentList().get(nPosition); }
    public List<Map<String, String>> getUserCommentList() { return m_pUserCommentList; }

    /**
     * Appends without notifying RecyclerView, so the row shows only after reload or another notify
     * call.
     */
    public void addItem(Map<String, String> pInfo) {
        if (getUserCommentList() != null) { getUserCommentList().add(pInfo); }
    }

    /**
     * Removes the record and announces only that position, so every later row shifts up by one
     * index.
     */
    public void deleteItem(int nPosition) {
        if (getUserCommentList() != null) { getUserCommentList().remove(nPosition); notifyItemRemoved(nPosition); }
    }

    public int size() {
        if (getUserCommentList() != null) { return getUserCommentList().size(); }
        return 0;
    }

    public void clear() {
        if (getUserCommentList() != null) { getUserCommentList().clear(); }
        notifyDataSetChanged();
    }

    /**
     * Full rebind, used after a batch of addItem calls.
     */
    public void reload() {
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case COMMENT_TITLE_TYPE:
                return CUserCommentTitleItem.create(getContext(), parent, getUserCommentItemDelegate());
            case COMMENT_REPLY_TYPE:
                return CUserCommentReplyItem.create(getContext(), parent, getUserCommentItemDelegate());
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Branches on the holder's own view type, which getItemViewType gave for this position, so
        // each cast matches the holder that onCreateViewHolder built.
        switch (holder.getItemViewType()) {
            case COMMENT_TITLE_TYPE:
                CUserCommentTitleItem pTitleHolder = (CUserCommentTitleItem) holder;
                Map<String, String> pTitleInfo     = getUserCommentItem(position);
                pTitleHolder.setProfileImageURL(pTitleInfo.get("upload_t"));
                pTitleHolder.setCountryImageURL(pTitleInfo.get("country"));
                pTitleHolder.setNickNameText(pTitleInfo.get("nick_name"));
                // Sets the gender-based default background behind the profile picture; the picture
                // itself loads from "upload_t".
                pTitleHolder.setGenderType(pTitleInfo.get("gender"), pTitleInfo.get("default_image"));
                // The attached-image label shows only when checkBlank reports "comment_upload_t"
                // as not blank.
                pTitleHolder.setImageState(!CResultText.checkBlank(pTitleInfo.get("comment_upload_t")));
                pTitleHolder.setContentText(pTitleInfo.get("content"));
                pTitleHolder.setDateText(pTitleInfo.get("date"));
                break;
            case COMMENT_REPLY_TYPE:
                CUserCommentReplyItem pReplyHolder = (CUserCommentReplyItem) holder;
                Map<String, String> pReplyInfo     = getUserCommentItem(position);
                pReplyHolder.setProfileImageURL(pReplyInfo.get("upload_t"));
                pReplyHolder.setCountryImageURL(pReplyInfo.get("country"));
                pReplyHolder.setGenderType(pReplyInfo.get("gender"), pReplyInfo.get("default_image"));
                // Reply rows take their nickname from "title_nick", while title rows read
                // "nick_name".
                pReplyHolder.setNickNameText(pReplyInfo.get("title_nick"));
                pReplyHolder.setContentText(pReplyInfo.get("content"));
                pReplyHolder.setImageState(!CResultText.checkBlank(pReplyInfo.get("comment_upload_t")));
                pReplyHolder.setDateText(pReplyInfo.get("date"));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the exact value "Comment" gives a title row, and any other value gives a reply row.
        // The "type" key must be present, because a switch on a null String throws
        // NullPointerException.
        switch (getUserCommentItem(position).get("type")) {
            case "Comment":
                return COMMENT_TITLE_TYPE;
            default: return COMMENT_REPLY_TYPE;
        }
    }
}
