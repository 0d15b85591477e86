package com.lanmelin.core.Activity.Main.Message.Adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanmelin.core.Activity.Main.Message.ViewHolder.CMessageMainItem;
import com.lanmelin.core.Ulit.FileStory.CMessageFileStory;
import com.lanmelin.tool.Custom.Adapter.Recycler.CCustomAdapter;
import com.lanmelin.tool.Ulit.Result.CResultDate;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Chat-room list of the Message tab; rows are the room maps of room_list and of the "MESSAGE" push.
public class CMessageAdapter extends CCustomAdapter<CMessageMainItem> {

    private CMessageMainItem.IMessageMainItemDelegate m_pMessageMainItemDelegate;

    public static CMessageAdapter create(Context pContext, CMessageMainItem.IMessageMainItemDelegate pMessageMainItemDelegate) {
        CMessageAdapter pAdapter = new CMessageAdapter();
        pAdapter.setContext(pContext);
        pAdapter.setMessageMainItemDelegate(pMessageMainItemDelegate);

        return pAdapter;
    }

    @Override
    public List<Map<String, String>> getList() {
        return super.getList();
    }

    private CMessageMainItem.IMessageMainItemDelegate getMessageMainItemDelegate() { return m_pMessageMainItemDelegate; }

    private void setMessageMainItemDelegate(CMessageMainItem.IMessageMainItemDelegate pMessageMainItemDelegate) { this.m_pMessageMainItemDelegate = pMessageMainItemDelegate; }

    private int getRoomIndex(String sRoomID) {
        for (int nIndex = 0; nIndex < size(); nIndex++) {
            if (getList().get(nIndex).get("room_id").equals(sRoomID)) {
                return nIndex;
            }
        }

        return -1;
    }

    public Map<String, String> getMessageInfoItem(int nIndex) {
        return getList().get(nIndex);
    }

    public void deleteItem(int nIndex) {
        removeItem(nIndex);
    }

    // A pushed message: its room moves to the top with the new last message.
    public void reloadRoomCheckData(HashMap pRoomInfo, boolean bMoveTop) {
        Map<String, String> pRoomMap = new HashMap<>();

        for (Object pKey : pRoomInfo.keySet()) {
            pRoomMap.put(String.valueOf(pKey), pRoomInfo.get(pKey) == null ? "" : String.valueOf(pRoomInfo.get(pKey)));
        }
        pRoomMap.put("message_date", pRoomMap.get("date"));

        int nIndex = getRoomIndex(pRoomMap.get("room_id"));

        if (nIndex >= 0 && !bMoveTop) {
            getList().set(nIndex, pRoomMap);
        } else {
            if (nIndex >= 0) {
                getList().remove(nIndex);
            }
            getList().add(0, pRoomMap);
        }

        reload();
    }

    // The peer left the room.
    public void reloadRoomExit(String sRoomID) {
        int nIndex = getRoomIndex(sRoomID);

        if (nIndex >= 0) {
            getList().get(nIndex).put("exit_state", "true");
            reloadItem(nIndex);
        }
    }

    // The user sent a message in the room: it becomes the room's last message.
    public void reloadRoomCount(String sMessage, String sMessageUploadT, String sRoomID, boolean bMoveTop) {
        int nIndex = getRoomIndex(sRoomID);

        if (nIndex >= 0) {
            Map<String, String> pRoomMap = getList().get(nIndex);
            pRoomMap.put("message", sMessage);
            pRoomMap.put("message_upload_t", sMessageUploadT);
            pRoomMap.put("message_date", CResultDate.getNowDate());

            if (bMoveTop) {
                getList().remove(nIndex);
                getList().add(0, pRoomMap);
            }

            reload();
        }
    }

    // The user left the room.
    public void reloadChattingExitEvent(String sRoomID) {
        int nIndex = getRoomIndex(sRoomID);

        if (nIndex >= 0) {
            deleteItem(nIndex);
        }
    }

    @Override
    public CMessageMainItem onCreateViewHolder(ViewGroup parent, int viewType) {
        return CMessageMainItem.create(getContext(), getMessageMainItemDelegate());
    }

    @Override
    public void onBindViewHolder(CMessageMainItem pViewHolder, int nIndex) {
        Map<String, String> pRoomMap = getList().get(nIndex);

        pViewHolder.setProfileImageURL(pRoomMap.get("upload_t"));
        pViewHolder.setGender(pRoomMap.get("gender"), pRoomMap.get("default_image"));
        pViewHolder.setCountryImageURL(pRoomMap.get("country"));
        pViewHolder.setNickNameText(pRoomMap.get("nick_name"));
        pViewHolder.setMessageText(pRoomMap.get("message"), pRoomMap.get("message_upload_t"), "true".equals(pRoomMap.get("exit_state")));
        pViewHolder.setDateText(pRoomMap.get("message_date"));
        pViewHolder.setCountText(CMessageFileStory.create().getMessageCount(pRoomMap.get("room_id")));
    }
}
