/*
 * Keeps a chat room's messages as string maps and shows them in a RecyclerView as four kinds of
 * row: date headers, other users' messages, the local user's messages and an exit notice. Each add
 * method tags its map with a "chatting_type" value. addMessageListItem then puts a date header
 * before the message whenever the message starts a new day, and sends the matching insert
 * notification. getItemViewType reads the tag back, onCreateViewHolder picks the holder class from
 * it, and onBindViewHolder fills the holder from the map's fields. The local user's own messages
 * start in a loading state, which requestLoadingStop clears by matching the time value given when
 * the message was added.
 */
package com.lanmelin.core.Activity.Room.Adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmelin.core.Activity.Room.ViewHolder.CMessageDateItem;
import com.lanmelin.core.Activity.Room.ViewHolder.CMessageExitItem;
import com.lanmelin.core.Activity.Room.ViewHolder.CMessageLeftItem;
import com.lanmelin.core.Activity.Room.ViewHolder.CMessageRightItem;
import com.lanmelin.core.Activity.Room.ViewHolder.IMessageItemDelegate;
import com.lanmelin.core.R;
import com.lanmelin.tool.Custom.Adapter.Recycler.CCustomAdapter;
import com.lanmelin.tool.Ulit.Result.CResultDate;
import com.lanmelin.tool.Ulit.Result.CResultText;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CRoomAdapter extends CCustomAdapter {

    //--------------------------------------------------------------------------------------------//
    //Static
    //--------------------------------------------------------------------------------------------//
    public static final String KEY_LOADING_STATE    = "LOADING_STATE";
    /**
     * Key for the time value passed to addMyMessageData; requestLoadingStop matches on it and then
     * removes it, so each value can end the loading of at most one message, once.
     */
    public static final String KEY_TIME_MILLIS      = "TIME_MILLIS";


    /**
     * The delegate set here is later handed to every left and right message holder, and the room
     * info map supplies the nick name shown in exit rows.
     */
    public static CRoomAdapter create(Context pContext, Map<String, String> pRoomInfoData, IMessageItemDelegate pMessageItemDelegate) {
        CRoomAdapter pRoomAdapter = new CRoomAdapter();
        pRoomAdapter.setContext(pContext);
        pRoomAdapter.setRoomInfoData(pRoomInfoData);
        pRoomAdapter.setMessageItemDelegate(pMessageItemDelegate);
        return pRoomAdapter;
    }


    //--------------------------------------------------------------------------------------------//
    //Private │ Object
    //--------------------------------------------------------------------------------------------//
    private Map<String,String>          m_pRoomInfoData;
    private IMessageItemDelegate        m_pMessageItemDelegate;


    //--------------------------------------------------------------------------------------------//
    //Private │ get
    //--------------------------------------------------------------------------------------------//
    private IMessageItemDelegate getMessageItemDelegate() {
        return m_pMessageItemDelegate;
    }

    private Map<String, String> getRoomInfoData() {
        return m_pRoomInfoData;
    }


    //--------------------------------------------------------------------------------------------//
    //Public │ Object
    //--------------------------------------------------------------------------------------------//
    public static final int MESSAGE_DATE_TYPE = 0;
    public static final int MESSAGE_USER_TYPE = 1;
    public static final int MESSAGE_MY_TYPE = 2;
    public static final int MESSAGE_EXIT = 3;


    // ┌────────────────────────────────────────────────────┐ //
    // │ 데이터를 가져오기 위한 함수                               │ //
    // └────────────────────────────────────────────────────┘ //
    public List<Map<String,String>> getMessageList() {
        return this.getList();
    }

    //--------------------------------------------------------------------------------------------//
    //Private │ set
    //--------------------------------------------------------------------------------------------//
    private void setMessageItemDelegate(IMessageItemDelegate pMessageItemDelegate){
        m_pMessageItemDelegate = pMessageItemDelegate;
    }


    private void setRoomInfoData(Map<String, String> pRoomInfoData) {
        m_pRoomInfoData = pRoomInfoData;
    }


    //--------------------------------------------------------------------------------------------//
    //Public │ set
    //--------------------------------------------------------------------------------------------//
    public void addTitleDate(int nIndex, String sDate) {
        Map<String,String> pMapData = new HashMap<>();
        pMapData.put("date", sDate);
        pMapData.put("chatting_type", String.valueOf(MESSAGE_DATE_TYPE));
        this.getList().add(nIndex,pMapData);
    }

    public void addUserMessageData(Map pMessageData) {
        // ┌────────────────────────────────────────────────────┐ //
        // │ 사용자의 메세지 추가                                     │ //
        // └────────────────────────────────────────────────────┘ //
        pMessageData.put("chatting_type", String.valueOf(MESSAGE_USER_TYPE));
        addMessageListItem(pMessageData);
    }

    public void addMyMessageData(String sMessage, String sMessageUploadO, String sMessageUploadT, String sDate, String sTimeMillis) {
        // ┌────────────────────────────────────────────────────┐ //
        // │ 나의 메세지 추가                                        │ //
        // └────────────────────────────────────────────────────┘ //
        HashMap<String,String> pMapData = new HashMap<>();
        pMapData.put("chatting_type", String.valueOf(MESSAGE_MY_TYPE));
        pMapData.put("message", sMessage);
        pMapData.put("message_upload_o", sMessageUploadO);
        pMapData.put("message_upload_t", sMessageUploadT);
        pMapData.put("date", sDate);
        pMapData.put(KEY_TIME_MILLIS, sTimeMillis);
        // Starts as loading; the right-hand holder keeps showing it until requestLoadingStop is
        // called with the same sTimeMillis.
        pMapData.put(KEY_LOADING_STATE, "1");
        addMessageListItem(pMapData);
    }

    public void addExitMessageData() {
        // ┌────────────────────────────────────────────────────┐ //
        // │ Exit 메세지 추가                                       │ //
        // └────────────────────────────────────────────────────┘ //
        Map<String, String> pMapData = new HashMap<>();
        pMapData.put("chatting_type", String.valueOf(MESSAGE_EXIT));
        // Stamped with the current date so an exit row also goes through the new-day header check.
        pMapData.put("date", CResultDate.getNowDate());
        addMessageListItem(pMapData);
    }


    /**
     * The date check runs before addItem, so a header always lands directly in front of the
     * message it belongs to; on an empty list the header goes to index 0.
     */
    public void addMessageListItem(Map pMapData){
        boolean bDateAdd = false;
        String sDate = (String) pMapData.get("date");
        if(size() == 0) {
            addTitleDate(0, sDate);
            bDateAdd = true;
        } else if(CResultDate.getDayInterval(getMessageList().get(size() - 1).get("date"), sDate) > 0) {
            addTitleDate(size(), sDate);
            bDateAdd = true;
        }
        addItem(pMapData);
        if(bDateAdd) {
            // Example: the last row is dated one day and pMapData the next, so getDayInterval
            // returns more than 0, the header is appended at size() and the message after it;
            // size()-2 and 2 then cover both new rows in one call, while a same-day message
            // notifies only the last position.
            notifyItemRangeInserted(size()-2, 2);
        } else {
            notifyItemInserted(size()-1);
        }
    }

    /**
     * Walks the list once and inserts a header before the first row and before each row whose date
     * is a later day than the last header's. An insert at index i pushes the current row to i+1,
     * where the next pass reads it, so the loop bound grows with each header. Existing headers
     * also carry "date" and are read like messages. No adapter notification is sent.
     */
    public void reloadDate() {
        String sDateTmp = "";
        String sDate;
        for(int i = 0; i < size();i++) {
            sDate = getMessageList().get(i).get("date");
            if(CResultText.checkBlank(sDateTmp)) {
                addTitleDate(i, sDate);
                sDateTmp = sDate;
            }
            if(CResultDate.getDayInterval(sDateTmp, sDate) > 0){
                addTitleDate(i, sDate);
                sDateTmp = sDate;
            }
        }
    }

    /**
     * Scans from the top for the first row whose time value equals sTimeMills, marks it not
     * loading, removes the key so it cannot match again, redraws that row and stops; with no match
     * the list is left unchanged.
     */
    public void requestLoadingStop(String sTimeMills){
        for(int i = 0;i < size();i++) {
            Map<String,String> pData = getMessageList().get(i);
            if(pData != null
                && pData.get(KEY_TIME_MILLIS) != null
                && pData.get(KEY_TIME_MILLIS).equals(sTimeMills)){
                pData.put(KEY_LOADING_STATE, "0");
                pData.remove(KEY_TIME_MILLIS);
                reloadItem(i);
                break;
            }
        }
    }


    //--------------------------------------------------------------------------------------------//
    //Override CCustomAdapter - onCreateViewHolder │ 함수
    //--------------------------------------------------------------------------------------------//
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup pParentView, int nViewType) {
        switch (nViewType) {
            case MESSAGE_DATE_TYPE:
                return CMessageDateItem.create(getContext());
            case MESSAGE_USER_TYPE:
                // Other users' rows get left-side holders and the local user's rows right-side
                // holders; both receive the shared message delegate.
                return CMessageLeftItem.create(getContext(), getMessageItemDelegate());
            case MESSAGE_MY_TYPE:
                return CMessageRightItem.create(getContext(), getMessageItemDelegate());
            case MESSAGE_EXIT:
                return CMessageExitItem.create(getContext());
        }
        return null;
    }


    //--------------------------------------------------------------------------------------------//
    //Override CCustomAdapter - onBindViewHolder │ 함수
    //--------------------------------------------------------------------------------------------//
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder pViewHolder, int nCenterPosition) {
        switch (pViewHolder.getItemViewType()) {
            case MESSAGE_DATE_TYPE:
                ((CMessageDateItem) pViewHolder).setDateText(getMessageList().get(nCenterPosition).get("date"));
                break;
            case MESSAGE_USER_TYPE:
                // 사용자 메세지 설정
                CMessageLeftItem pLeftHolder = (CMessageLeftItem) pViewHolder;

                final Map<String, String> pMessageData = getMessageList().get(nCenterPosition);
                // A message whose nick name is exactly "ADMIN" is shown with the app name and
                // launcher icon instead of its own profile data.
                boolean bManager = "ADMIN".equals(pMessageData.get("nick_name"));
                String sProfileImageURL = CResultText.checkBlankChangeData(pMessageData.get("upload_t"), "");
                String sContentImageURL = CResultText.checkBlankChangeData(pMessageData.get("message_upload_t"), "");
                String sNickName = CResultText.checkBlankChangeData(pMessageData.get("nick_name"), "");
                String sMessage = CResultText.checkBlankChangeData(pMessageData.get("message"), "");
                // Each field passes through checkBlankChangeData with a fallback: empty strings
                // for text and image paths, the current date for the date, and "0" for gender and
                // default image.
                String sDate = CResultText.checkBlankChangeData(pMessageData.get("date") , CResultDate.getNowDate());
                String sGender = CResultText.checkBlankChangeData(pMessageData.get("gender"), "0");
                String sDefaultImage = CResultText.checkBlankChangeData(pMessageData.get("default_image"), "0");

                // 매니저 설정
                if(bManager) {
                    // 프로필 사진 설정
                    pLeftHolder.setNickNameText(getContext().getString(R.string.app_name));
                    pLeftHolder.getProfileImageView().setImageResource(R.mipmap.ic_launcher);
                } else {
                    // 프로필 사진 설정
                    pLeftHolder.setProfileImageURL(sProfileImageURL);
                    pLeftHolder.setNickNameText(sNickName);
                    pLeftHolder.setGender(sGender, sDefaultImage);
                }

                // 컨텐츠 사진 설정
                pLeftHolder.setContentImageURL(sContentImageURL);
                // 채팅 메세지 설정
                pLeftHolder.setMessageText(sMessage);
                // 날짜 설정
                pLeftHolder.setDateText(sDate);
                break;
            case MESSAGE_MY_TYPE:
                CMessageRightItem pRightHolder = (CMessageRightItem) pViewHolder;

                // Only the exact string "1" passes true; a missing key or the "0" set by
                // requestLoadingStop passes false to setLoadingState.
                boolean bLoadingState = getMessageList().get(nCenterPosition).get(KEY_LOADING_STATE) != null
                                        && getMessageList().get(nCenterPosition).get(KEY_LOADING_STATE).equals("1");

                // 컨텐츠 사진 설정
                pRightHolder.setContentImageURL(getMessageList().get(nCenterPosition).get("message_upload_t"));
                // 채팅 메세지 설정
                pRightHolder.setMessageText(getMessageList().get(nCenterPosition).get("message"));
                // 날짜 설정
                pRightHolder.setDateText(getMessageList().get(nCenterPosition).get("date"));
                pRightHolder.setLoadingState(bLoadingState);
                break;
            case MESSAGE_EXIT:
                ((CMessageExitItem) pViewHolder).setNickNameText(getRoomInfoData().get("nick_name"));
                break;
        }
    }


    //--------------------------------------------------------------------------------------------//
    //Override CCustomAdapter - getItemViewType │ 함수
    //--------------------------------------------------------------------------------------------//
    @Override
    public int getItemViewType(int nPosition) {
        // Every map in the list needs a numeric "chatting_type" string, and each add method here
        // sets one; a map without it makes Integer.valueOf throw a NumberFormatException.
        return Integer.valueOf(getMessageList().get(nPosition).get("chatting_type"));
    }
}
