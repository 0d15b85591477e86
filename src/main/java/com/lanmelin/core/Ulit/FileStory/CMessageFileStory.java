package com.lanmelin.core.Ulit.FileStory;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanmelin.tool.Ulit.FileStory.CFileStory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 1:1 chat messages (SQLite), the open room and the unread counts (preferences). */
public class CMessageFileStory extends CFileStory
{
    private static final String TABLE_NAME = "private_message";
    private static final String[] COLUMN_LIST = {"room_id", "user_id", "nick_name", "gender", "upload_t",
            "message_upload_o", "message_upload_t", "message", "date", "status"};

    private static CMessageFileStory m_pMessageFileStory;

    private SQLiteOpenHelper m_pOpenHelper;

    public static void init(Context pContext)
    {
        setContext(pContext);
    }

    public static CMessageFileStory create()
    {
        if (m_pMessageFileStory == null)
        {
            m_pMessageFileStory = new CMessageFileStory();
        }
        return m_pMessageFileStory;
    }

    @Override
    protected String getFileName()
    {
        return "message";
    }

    private SQLiteDatabase getDatabase()
    {
        if (m_pOpenHelper == null)
        {
            m_pOpenHelper = new SQLiteOpenHelper(getContext(), "message.db", null, 1)
            {
                @Override
                public void onCreate(SQLiteDatabase pDatabase)
                {
                    pDatabase.execSQL("CREATE TABLE " + TABLE_NAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                            + String.join(" TEXT, ", COLUMN_LIST) + " TEXT)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase pDatabase, int nOldVersion, int nNewVersion)
                {
                }
            };
        }
        return m_pOpenHelper.getWritableDatabase();
    }

    // status "1": received, "2": sent by this user (the room's row type)
    public void addPrivateMessage(String strRoomID, String strUserID, String strNickName, String strGender, String strUploadT,
                                  String strMessageUploadO, String strMessageUploadT, String strMessage, String strDate, String strStatus)
    {
        String[] pValueList = {strRoomID, strUserID, strNickName, strGender, strUploadT, strMessageUploadO, strMessageUploadT, strMessage, strDate, strStatus};
        ContentValues pValues = new ContentValues();
        for (int i = 0; i < COLUMN_LIST.length; i++)
        {
            pValues.put(COLUMN_LIST[i], pValueList[i]);
        }
        getDatabase().insert(TABLE_NAME, null, pValues);
    }

    public void addMyPrivateMessage(String strRoomID, String strUploadO, String strUploadT, String strMessage, String strDate, String strStatus)
    {
        addPrivateMessage(strRoomID, "", "", "", "", strUploadO, strUploadT, strMessage, strDate, strStatus);
    }

    private List<Map<String, String>> getMessageList(String strRoomID, String strLimit)
    {
        List<Map<String, String>> pList = new ArrayList<Map<String, String>>();
        Cursor pCursor = getDatabase().query(TABLE_NAME, COLUMN_LIST, "room_id = ?", new String[]{strRoomID},
                null, null, "_id " + (strLimit == null ? "ASC" : "DESC"), strLimit);
        while (pCursor.moveToNext())
        {
            Map<String, String> pItem = new HashMap<String, String>();
            for (int i = 0; i < COLUMN_LIST.length; i++)
            {
                pItem.put(COLUMN_LIST[i], pCursor.getString(i));
            }
            pItem.put("chatting_type", pItem.get("status"));
            pList.add(pItem);
        }
        pCursor.close();
        return pList;
    }

    public List<Map<String, String>> getMessagePrivateList(String strRoomID)
    {
        return getMessageList(strRoomID, null);
    }

    // The room's last message, or an empty map.
    public Map<String, String> getLastPrivateMessageInfo(String strRoomID)
    {
        List<Map<String, String>> pList = getMessageList(strRoomID, "1");
        return pList.isEmpty() ? new HashMap<String, String>() : pList.get(0);
    }

    // The peer's current nick name and picture on the stored messages of the room.
    public void setMessagePrivateChangeData(String strRoomID, String strUploadT, String strNickName, List<Map<String, String>> pMessageList)
    {
        ContentValues pValues = new ContentValues();
        pValues.put("nick_name", strNickName);
        pValues.put("upload_t", strUploadT);
        getDatabase().update(TABLE_NAME, pValues, "room_id = ? AND status = '1'", new String[]{strRoomID});

        for (Map<String, String> pMessage : pMessageList)
        {
            if ("1".equals(pMessage.get("status")))
            {
                pMessage.put("nick_name", strNickName);
                pMessage.put("upload_t", strUploadT);
            }
        }
    }

    // the room on screen
    public String getMessageRoomIndex() { return getString("room_index"); }
    public void setMessageRoomIndex(String strRoomID) { setString("room_index", strRoomID); }
    public void removeRoomIndex() { removeKey("room_index"); }

    // unread messages of a room
    public int getMessageCount(String strRoomID) { return getInt("count_" + strRoomID); }
    public void addMessageCount(String strRoomID) { setInt("count_" + strRoomID, getMessageCount(strRoomID) + 1); }
    public void removeMessageCount(String strRoomID) { removeKey("count_" + strRoomID); }

    public void removeAllMessage()
    {
        getDatabase().delete(TABLE_NAME, null, null);
        removeAll();
    }
}
