/*
 * Feeds a RecyclerView for a profile screen that has fixed header, menu and comment-bar rows
 * followed by comment and reply rows. Two lists hold the state. m_pAllItemList holds the view type
 * of every row, and m_pCommentItemList holds the data maps for the comment rows only. The comment
 * rows are expected to be the last entries of the row list, so a comment index is the row position
 * minus the count of non-comment rows. The usual order is create, then reload to append the three
 * fixed rows, then addCommentItem or addCommentReplyItem; binding converts each comment row's
 * position back to its map.
 */
package com.lanmelin.core.Activity.UserEdit.UserProfile.Adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmelin.core.Activity.UserEdit.UserProfile.ViewHolder.CProfileCommentBarItem;
import com.lanmelin.core.Activity.UserEdit.UserProfile.ViewHolder.CProfileHeaderItem;
import com.lanmelin.core.Activity.UserEdit.UserProfile.ViewHolder.CProfileMenuItem;
import com.lanmelin.core.Activity.UserEdit.UserProfile.ViewHolder.IProfileHeaderItemDelegate;
import com.lanmelin.core.Cell.CommentItem.CCommentItem;
import com.lanmelin.core.Cell.CommentItem.CCommentReplyItem;
import com.lanmelin.core.Cell.CommentItem.ICommentItemDelegate;
import com.lanmelin.tool.Ulit.Result.CResultText;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CUserProfileAdapter extends RecyclerView.Adapter
{
    /**
     * These values are stored in m_pAllItemList, returned from getItemViewType and switched on in
     * onCreateViewHolder. TITLE is used for a map whose "type" is "Comment", and REPLY for any
     * other map.
     */
    public  static final int ITEM_TYPE_HEADER      = 0x0000;
    public  static final int ITEM_TYPE_MENU        = 0x0001;
    public  static final int ITEM_TYPE_COMMENT_BAR = 0x0002;
    public  static final int ITEM_TYPE_TITLE       = 0x0003;
    public  static final int ITEM_TYPE_REPLY       = 0x0004;

    private Context                        m_pContext;
    private String                         m_pFromAppType;
    private String                         m_pFromUserID;
    private boolean                        m_bMyProfile;
    private ICommentItemDelegate           m_pCommentItemDelegate;
    private IProfileHeaderItemDelegate     m_pProfileHeaderItemDelegate;
    /**
     * The header, menu and comment-bar holders are created lazily on first request and then reused
     * for every later request of their type.
     */
    private CProfileHeaderItem             m_pProfileHeaderItem;
    private CProfileMenuItem               m_pProfileMenuItem;
    private CProfileCommentBarItem         m_pProfileCommentBarItem;
    // 전체 행의 뷰 타입 목록과, 그 뒤쪽에 붙는 댓글 행들의 데이터 목록
    private List<Integer>                  m_pAllItemList     = new ArrayList<>();
    /**
     * Comment data in display order. Each map needs "type" and "family_id" keys, because the
     * lookups call equals on those values.
     */
    private List<Map<String, String>>      m_pCommentItemList = new ArrayList<>();

    /**
     * The fields are set only through private setters, so this factory is the way to configure the
     * adapter. The holder getters read these values when they first build a holder, so they must
     * be in place before any row is created.
     */
    public static CUserProfileAdapter create(Context pContext, String pFromAppType, String pFromUserID, boolean bMyProfile, ICommentItemDelegate pCommentItemDelegate, IProfileHeaderItemDelegate pProfileHeaderItemDelegate)
    {
        CUserProfileAdapter pUserProfileAdapter = new CUserProfileAdapter();
        pUserProfileAdapter.setContext(pContext);
        pUserProfileAdapter.setFromAppType(pFromAppType);
        pUserProfileAdapter.setFromUserID(pFromUserID);
        pUserProfileAdapter.setMyProfile(bMyProfile);
        pUserProfileAdapter.setCommentItemDelegate(pCommentItemDelegate);
        pUserProfileAdapter.setProfileHeaderItemDelegate(pProfileHeaderItemDelegate);
        return pUserProfileAdapter;
    }

    private Context getContext() {
        return m_pContext;
    }

    /**
     * Subtracts the count of non-comment rows. With 3 fixed rows and 5 comments the list sizes are
     * 8 and 5, so row 4 maps to comment 4 - (8 - 5) = 1. The result is only correct while both
     * lists stay in step.
     */
    public int getAllIndexChangeCommentIndex(int nAllIndex) {
        return nAllIndex - (getAllItemList().size() - getCommentItemList().size());
    }

    /**
     * This is the inverse of the previous method: with sizes 8 and 5, comment 0 maps to row 3. The
     * offset depends on the current list sizes, so callers must compute it before they change
     * either list.
     */
    public int getCommentIndexChangeAllIndex(int nCommentIndex) {
        return (getAllItemList().size() - getCommentItemList().size()) + nCommentIndex ;
    }

    /**
     * Returns the first map with the given family_id whose type is "Comment". If no map matches,
     * it returns 0, so callers then get the first comment.
     */
    public int getTitleCommentInfoIndex(String pFamilyID) {
        for ( int i = 0; i < getCommentItemList().size(); i++){
            Map<String, String> pItem = getCommentItemList().get(i);
            if ( pItem.get("family_id").equals(pFamilyID) && pItem.get("type").equals("Comment")) {
                return i;
            }
        }
        return 0;
    }

    private String getFromAppType() {
        return m_pFromAppType;
    }

    private String getFromUserID() {
        return m_pFromUserID;
    }

    /**
     * Turns a row position into that row's comment map.
     */
    public Map<String, String> getCommentInfoItem(int nAllIndex) {
        return getCommentItemList().get(getAllIndexChangeCommentIndex(nAllIndex));
    }

    public Map<String, String> getTitleCommentInfoItem(String pFamilyID) {
        return getCommentItemList().get(getTitleCommentInfoIndex(pFamilyID));
    }

    /**
     * Returns the row-type list, first creating an empty one if the field is null.
     */
    public List<Integer> getAllItemList() {
        if (m_pAllItemList == null){
            m_pAllItemList = new ArrayList<>();
        }
        return m_pAllItemList;
    }

    public List<Map<String, String>> getCommentItemList() {
        if (m_pCommentItemList == null){
            m_pCommentItemList = new ArrayList<>();
        }
        return m_pCommentItemList;
    }

    /**
     * Built on the first call from the values passed to create, then cached.
     */
    public CProfileHeaderItem getProfileHeaderItem() {
        if (m_pProfileHeaderItem == null){
            m_pProfileHeaderItem = CProfileHeaderItem.create(getContext(), getFromAppType(), getFromUserID(), isMyProfile(), getProfileHeaderItemDelegate());
        }
        return m_pProfileHeaderItem;
    }

    public CProfileMenuItem getProfileMenuItem() {
        if (m_pProfileMenuItem == null){
            m_pProfileMenuItem = CProfileMenuItem.create(getContext(), getFromAppType(), getFromUserID(), isMyProfile());
        }
        return m_pProfileMenuItem;
    }

    public CProfileCommentBarItem getProfileCommentBarItem() {
        if (m_pProfileCommentBarItem == null){
            m_pProfileCommentBarItem = CProfileCommentBarItem.create(getContext());
        }
        return m_pProfileCommentBarItem;
    }

    private ICommentItemDelegate getCommentItemDelegate() {
        return m_pCommentItemDelegate;
    }

    private IProfileHeaderItemDelegate getProfileHeaderItemDelegate() {
        return m_pProfileHeaderItemDelegate;
    }

    private void setContext(Context pContext) {
        this.m_pContext = pContext;
    }

    private void setFromAppType(String pAppType) {
        m_pFromAppType = pAppType;
    }

    private void setFromUserID(String pUserID) {
        m_pFromUserID = pUserID;
    }

    private void setMyProfile(boolean myProfile) {
        m_bMyProfile = myProfile;
    }

    private void setCommentItemDelegate(ICommentItemDelegate pCommentItemDelegate) {
        m_pCommentItemDelegate = pCommentItemDelegate;
    }

    private void setProfileHeaderItemDelegate(IProfileHeaderItemDelegate pProfileHeaderItemDelegate) {
        m_pProfileHeaderItemDelegate = pProfileHeaderItemDelegate;
    }

    public boolean isMyProfile() {
        return m_bMyProfile;
    }

    /**
     * Counts every row, fixed rows included.
     */
    public int size() {
        return getAllItemList().size();
    }

    /**
     * Appends a row type without notifying. reload does its own notification.
     */
    public void addItem(int nItemType) {
        addItem(nItemType, getAllItemList().size());
    }

    /**
     * Inserts a row type at the given position without notifying. Callers such as addCommentItem
     * and reload send the notification themselves.
     */
    public void addItem(int nItemType, int nAllIndex) {
        // 입력
        getAllItemList().add(nAllIndex, nItemType);
    }

    public void addCommentItem(Map<String, String> pCommentInfo) {
        addCommentItem(pCommentInfo, getCommentItemList().size());
    }

    /**
     * The row position is computed before the map is inserted, because the insert shrinks the
     * offset. With sizes 8 and 5, comment index 5 gives row 8. Computing it after the insert would
     * give 7.
     */
    public void addCommentItem(Map<String, String> pCommentInfo, int nCommentItemIndex) {
        // 입력
        int                    nAllIndex     = getCommentIndexChangeAllIndex(nCommentItemIndex);
        List<Map<String, String>> pCommentList  = getCommentItemList();
        pCommentList.add(nCommentItemIndex, pCommentInfo);
        // A top-level comment becomes a title row, and anything else becomes a reply row.
        int                    nType         = pCommentInfo.get("type").equals("Comment") ? CUserProfileAdapter.ITEM_TYPE_TITLE : CUserProfileAdapter.ITEM_TYPE_REPLY;
        addItem(nType, nAllIndex);
        notifyItemInserted(nAllIndex);
    }

    /**
     * nAllIndex is the title row's position. The method counts the maps that share the new reply's
     * family_id and remembers the last one, then inserts the reply right after it. For example,
     * with comments [A title, A reply, B title] and a new A reply, the count is 2 and the last
     * index is 1, so the reply goes in at comment index 2. If nothing matches, the index stays 0
     * and the reply goes in at 1.
     */
    public void addCommentReplyItem(Map<String, String> pCommentInfo, int nAllIndex) {
        Map<String, String> pTitleItemInfo = getCommentInfoItem(nAllIndex);

        // 댓글 수 갱신
        int nCount = 0;
        int nCommentReplyItemIndex = 0;
        String pFamilyID = pCommentInfo.get("family_id");
        for (int i = 0; i < getCommentItemList().size(); i++) {
            Map<String, String> pItem = getCommentItemList().get(i);
            if (pFamilyID.equals(pItem.get("family_id"))) {
                nCount++;
                nCommentReplyItemIndex = i;
            }
        }
        // The count includes the title itself but not the new reply, so a title with one reply
        // gets "2". The title row sits before the new reply, so its position nAllIndex does not
        // change and can be redrawn afterwards.
        pTitleItemInfo.put("reply_count", String.valueOf(nCount));

        // 추가
        addCommentItem(pCommentInfo, ++nCommentReplyItemIndex);

        // 타이틀 갱신
        reloadCommentItem(nAllIndex);
    }

    /**
     * Removes only the row type. For a comment row, deleteCommentItem must be used so that the map
     * list stays in step.
     */
    public void deleteItem(int nAllIndex) {
        // 삭제
        getAllItemList().remove(nAllIndex);
        notifyItemRemoved(nAllIndex);
    }

    /**
     * The comment index is read before anything is removed. With sizes 8 and 5, row 6 maps to
     * comment 3. The map is removed first and the row type second.
     */
    public void deleteCommentItem(int nAllIndex) {
        // 삭제
        getCommentItemList().remove(getAllIndexChangeCommentIndex(nAllIndex));
        deleteItem(nAllIndex);
    }

    /**
     * Empties only the row types and sends no notification. The comment maps are kept.
     */
    public void clear() {
        getAllItemList().clear();
    }

    /**
     * Empties both lists without notifying. The next reload or notify refreshes the view.
     */
    public void clearComment() {
        getCommentItemList().clear();
        clear();
    }

    /**
     * Appends the three fixed rows to whatever is already in the row list, so each call without a
     * clear first adds three more rows.
     */
    public void reload() {
        addItem(ITEM_TYPE_HEADER);
        addItem(ITEM_TYPE_MENU);
        addItem(ITEM_TYPE_COMMENT_BAR);
        notifyDataSetChanged();
    }

    /**
     * Redraws one row. Because binding reads the shared map, values changed in that map appear on
     * the redraw.
     */
    public void reloadCommentItem(int nAllIndex) {
        notifyItemChanged(nAllIndex);
    }

    /**
     * Finds the title map for the family and parses its reply_count, using 0 when checkBlank
     * accepts the value. It adds or subtracts one and writes the result back, for example "3" with
     * bIncrease false becomes "2". It then redraws the title row at its converted position. A
     * non-numeric count makes Integer.valueOf throw.
     */
    public void reloadCommentCount(String pFamilyID, boolean bIncrease) {
        int nCommentIndex = getTitleCommentInfoIndex(pFamilyID);
        Map<String, String> pTitleItemInfo = getCommentItemList().get(nCommentIndex);
        String pCountStr = pTitleItemInfo.get("reply_count");
        int nCount = Integer.valueOf(CResultText.checkBlank(pCountStr) ? "0" : pCountStr);
        nCount += bIncrease ? 1 : -1;
        pTitleItemInfo.put("reply_count", String.valueOf(nCount));
        reloadCommentItem(getCommentIndexChangeAllIndex(nCommentIndex));
    }

    /**
     * Fixed row types get their cached holder. Title and reply rows get a new holder wired to the
     * comment delegate. Any other type yields null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int nViewType)
    {
        switch (nViewType)
        {
            case ITEM_TYPE_HEADER:
                return getProfileHeaderItem();

            case ITEM_TYPE_MENU:
                return getProfileMenuItem();

            case ITEM_TYPE_COMMENT_BAR:
                return getProfileCommentBarItem();

            case ITEM_TYPE_TITLE:
                return CCommentItem.create(getContext(), getCommentItemDelegate());

            case ITEM_TYPE_REPLY:
                return CCommentReplyItem.create(getContext(), getCommentItemDelegate());

            default:
                return null;

        }
    }

    /**
     * Only title and reply rows are filled here, from the map at the converted comment index. The
     * fixed rows get no data from this method.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int viewPosition)
    {
        int     nType     = viewHolder.getItemViewType();
        switch (nType) {

            case ITEM_TYPE_TITLE: {
                    int                 nCommentItemIndex = getAllIndexChangeCommentIndex(viewPosition);
                    Map<String, String> pItem             = getCommentItemList().get(nCommentItemIndex);
                    CCommentItem pCommentItem = (CCommentItem) viewHolder;
                    pCommentItem.setUserID(pItem.get("user_id"));
                    pCommentItem.setNickNameText(pItem.get("nick_name"));
                    pCommentItem.setAgeText(pItem.get("age"));
                    pCommentItem.setDistanceText(pItem.get("distance"));
                    pCommentItem.setProfileImageURL(pItem.get("upload_t"));
                    pCommentItem.setCountryCode(pItem.get("country"));
                    pCommentItem.setContentImageURL(pItem.get("comment_upload_o"));
                    pCommentItem.setGender(pItem.get("gender"), pItem.get("default_image"));
                    pCommentItem.setContentText(pItem.get("content"));
                    pCommentItem.setDateText(pItem.get("date"));
                    pCommentItem.setCommentReplyCount(pItem.get("reply_count"));
                }
                break;

            case ITEM_TYPE_REPLY: {
                    int                 nCommentItemIndex = getAllIndexChangeCommentIndex(viewPosition);
                    Map<String, String> pItem             = getCommentItemList().get(nCommentItemIndex);
                    CCommentReplyItem pCommentItem = (CCommentReplyItem) viewHolder;
                    pCommentItem.setUserID(pItem.get("user_id"));
                    pCommentItem.setNickNameText(pItem.get("nick_name"));
                    pCommentItem.setProfileImageURL(pItem.get("upload_t"));
                    pCommentItem.setCountryCode(pItem.get("country"));
                    pCommentItem.setContentImageURL(pItem.get("comment_upload_o"));
                    pCommentItem.setGender(pItem.get("gender"), pItem.get("default_image"));
                    pCommentItem.setContentText(pItem.get("content"));
                    pCommentItem.setDateText(pItem.get("date"));
                }
                break;

            }
    }

    @Override
    public int getItemCount()
    {
        return size();
    }

    /**
     * The stored value is the view type itself.
     */
    @Override
    public int getItemViewType(int nPosition) {
        return getAllItemList().get(nPosition);
    }
}
