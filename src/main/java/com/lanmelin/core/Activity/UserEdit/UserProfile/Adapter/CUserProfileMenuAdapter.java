/*
 * Lists users, each given as a string map, for one profile menu tab and handles taps on them. The
 * tab is chosen by the menu type, JOIN or LIKE. Binding and tap handling both switch on that menu
 * type, so setMenuType must be called first. Each row shows the tab's lock flag. A tap on a user
 * with a blank user_id shows a notice. On a locked tab, a tap opens a purchase popup. Otherwise
 * the tap opens that user's profile. addItem does not notify, so callers add their items and then
 * call reload.
 */
package com.lanmelin.core.Activity.UserEdit.UserProfile.Adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmelin.core.Activity.UserEdit.UserProfile.CUserProfileActivity;
import com.lanmelin.core.Activity.UserEdit.UserProfile.ViewHolder.CProfileMenuItem;
import com.lanmelin.core.Cell.UserItem.CUserProfileItem;
import com.lanmelin.core.Popup.ChoiceBuy.CChoiceBuyPopup;
import com.lanmelin.core.Popup.ChoiceBuy.IChoiceBuyPopupDelegate;
import com.lanmelin.core.Popup.Notice.CNoticePopup;
import com.lanmelin.core.R;
import com.lanmelin.tool.Ulit.Result.CResultText;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CUserProfileMenuAdapter extends RecyclerView.Adapter<CUserProfileItem> implements CUserProfileItem.IUserProfileItemDelegate
{
    private Context                     m_pContext;
    /**
     * One map per row. The map keys read are "nick_name", "gender", "default_image", "upload_t",
     * "user_id" and "app_type".
     */
    private List<Map<String, String>>   m_pUserProfileItemList = new ArrayList<>();
    /**
     * The lock flag for each tab. A true flag locks the rows of that tab and routes taps to the
     * purchase popup.
     */
    private boolean                     m_bJoinInfoLock;
    private boolean                     m_bLikeInfoLock;
    private CProfileMenuItem.E_MENU_TYPE  m_eMenuType;
    private IChoiceBuyPopupDelegate     m_pChoiceBuyPopupDelegate;

    public CProfileMenuItem.E_MENU_TYPE getMenuType() {
        return m_eMenuType;
    }

    public void setMenuType(CProfileMenuItem.E_MENU_TYPE eMenuType) {
        this.m_eMenuType = eMenuType;
    }

    public static CUserProfileMenuAdapter create(Context pContext, IChoiceBuyPopupDelegate pChoiceBuyPopupDelegate) {
        CUserProfileMenuAdapter pUserProfileMenuAdapter = new CUserProfileMenuAdapter();
        pUserProfileMenuAdapter.setContext(pContext);
        pUserProfileMenuAdapter.setChoiceBuyPopupDelegate(pChoiceBuyPopupDelegate);
        return pUserProfileMenuAdapter;
    }

    private Context getContext() {
        return m_pContext;
    }

    /**
     * Returns null when the index is at or beyond the list size.
     */
    private Map<String, String> getUserProfileItem(int nIndex) {
        if (getUserProfileItemList().size() > nIndex) {
            return getUserProfileItemList().get(nIndex);
        }
        return null;
    }

    private List<Map<String, String>> getUserProfileItemList() {
        if (m_pUserProfileItemList == null){
            m_pUserProfileItemList = new ArrayList<>();
        }
        return m_pUserProfileItemList;
    }

    private IChoiceBuyPopupDelegate getChoiceBuyPopupDelegate() {
        return m_pChoiceBuyPopupDelegate;
    }

    private void setContext(Context pContext) {
        this.m_pContext = pContext;
    }

    public void setJoinInfoLock(boolean bJoinInfoLock) {
        this.m_bJoinInfoLock = bJoinInfoLock;
    }

    public void setLikeInfoLock(boolean bLikeInfoLock) {
        this.m_bLikeInfoLock = bLikeInfoLock;
    }

    private void setChoiceBuyPopupDelegate(IChoiceBuyPopupDelegate pChoiceBuyPopupDelegate) {
        this.m_pChoiceBuyPopupDelegate = pChoiceBuyPopupDelegate;
    }

    public boolean isJoinInfoLock() {
        return m_bJoinInfoLock;
    }

    public boolean isLikeInfoLock() {
        return m_bLikeInfoLock;
    }

    /**
     * Returns true only when the current tab is JOIN or LIKE and its lock flag is false. For a
     * locked tab it first opens the purchase popup with the matching item type and then returns
     * false. For example, JOIN with the join lock set opens JOIN_LIST and returns false. Any other
     * menu type returns false without a popup.
     */
    public boolean isBuyItemType() {
        boolean bUnLock = true;
        switch (getMenuType()) {
            case JOIN:
                if (isJoinInfoLock()) {
                    CChoiceBuyPopup.start(getContext(), CChoiceBuyPopup.E_BUY_ITEM_TYPE.JOIN_LIST, getChoiceBuyPopupDelegate());
                }
                bUnLock = isJoinInfoLock() == false;
                break;

            case LIKE:
                if (isLikeInfoLock()) {
                    CChoiceBuyPopup.start(getContext(), CChoiceBuyPopup.E_BUY_ITEM_TYPE.LIKE_LIST, getChoiceBuyPopupDelegate());
                }
                bUnLock = isLikeInfoLock() == false;
                break;
            default:
                bUnLock = false;
                break;
        }
        return bUnLock;
    }

    public int size() {
        return getUserProfileItemList().size();
    }

    /**
     * Appends without notifying. Call reload afterwards.
     */
    public void addItem(Map<String, String> pUserProfileItem) {
        if (getUserProfileItemList() != null) {
            getUserProfileItemList().add(pUserProfileItem);
        }
    }

    /**
     * Removes the item and notifies that single removal. An index outside the list throws.
     */
    public void deleteItem(int nIndex) {
        if (getUserProfileItemList() != null) {
            getUserProfileItemList().remove(nIndex);
            notifyItemRemoved(nIndex);
        }
    }

    public void clear() {
        getUserProfileItemList().clear();
        notifyDataSetChanged();
    }

    public void reload() {
        notifyDataSetChanged();
    }

    @Override
    public CUserProfileItem onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        // The adapter has a single view type. Each holder gets this adapter as its delegate, so
        // row taps arrive at didTouchProfileEvent.
        return CUserProfileItem.create(getContext(), this);
    }

    @Override
    public void onBindViewHolder(CUserProfileItem profileItem, int viewPosition)
    {
        Map<String, String> pItem = getUserProfileItem(viewPosition);
        // The lock is set only for JOIN and LIKE. For any other type, a recycled holder keeps
        // whatever lock state it had before.
        switch (getMenuType()) {

            case JOIN:
                profileItem.setUserInfoLock(isJoinInfoLock());
                break;

            case LIKE:

                profileItem.setUserInfoLock(isLikeInfoLock());
                break;

        }

        profileItem.setNickName(pItem.get("nick_name"));
        profileItem.setGender(pItem.get("gender"), pItem.get("default_image"));
        profileItem.setProfileImageURL(pItem.get("upload_t"));
    }

    @Override
    public int getItemCount()
    {
        return size();
    }

    /**
     * The blank user_id check comes before the lock check, so such a user shows the notice even on
     * a locked tab. Only an unlocked tab opens the profile, passing the row's app_type and
     * user_id.
     */
    @Override
    public void didTouchProfileEvent(int nPosition)
    {
        Map<String, String> pItem = getUserProfileItem(nPosition);
        // user_id가 비어 있는 사용자일 경우 안내 팝업
        if (pItem != null && CResultText.checkBlank(pItem.get("user_id"))) {
            CNoticePopup.start(getContext(), getContext().getString(R.string.qt_teach_secssion_user));
            return;
        }

        if (isBuyItemType()) {
            CUserProfileActivity.start(getContext(), pItem.get("app_type"), pItem.get("user_id"));
        }
    }
}
