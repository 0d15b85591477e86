// Stands in for the app's backend (com.lanmelin): the Comment, Message, Inquiry, Notification, Terms and Version paths.
package com.lanmelin.server;

import com.lanmelin.server.CBackendServer.CCall;
import com.lanmelin.server.CStore.CComment;
import com.lanmelin.server.CStore.CRoom;
import com.lanmelin.server.CStore.CUser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CContentApi
{
    private CContentApi()
    {
    }

    static boolean handle(CStore st, String sPath, String sType, CCall c)
    {
        switch (sPath)
        {
            case "Comment":
                return comment(st, sType, c);
            case "Message":
                return message(st, sType, c);
            case "Notification":
                c.ok().put("INFO", CStore.page(st.m_pNotifications, c.i("page"), c.i("page_limit")));
                return true;
            case "Terms":
            {
                String text = st.m_pTerms.get(c.s("country") + "|" + c.s("type"));
                if (text == null) c.fail(-1);
                else c.ok().put("INFO", text);
                return true;
            }
            case "Version":
                if (st.m_pVersion == null)
                {
                    c.ok().put("version_number", c.s("version")).put("market_url", "market://details?id=com.lanmelin.core").put("INDEX", "0");
                }
                else
                {
                    c.ok().put("version_number", st.m_pVersion[0]).put("market_url", st.m_pVersion[2]).put("INDEX", st.m_pVersion[1]);
                }
                return true;
            default:   // Inquiry
            {
                CUser me = st.user(c.s("user_id"));
                if (me == null)
                {
                    c.fail(-3001);
                    return true;
                }
                if (sType.equals("list"))
                {
                    c.ok().put("INFO", CStore.page(me.m_pInquiries, c.i("page"), c.i("page_limit")));
                    return true;
                }
                if (!sType.equals("write")) return false;
                Map<String, String> q = new LinkedHashMap<>();
                q.put("type", c.s("type"));
                q.put("title", c.s("title"));
                q.put("message", c.s("message"));
                q.put("date", CStore.now());
                q.put("inquiry_upload_o", st.saveFile("inquiry/", c.file("upload_o")));
                st.saveFile("inquiry/", c.file("upload_t"));
                q.put("reply_state", "0");
                q.put("reply_message", "");
                q.put("reply_date", "");
                me.m_pInquiries.add(0, q);
                c.ok();
                return true;
            }
        }
    }

    private static boolean comment(CStore st, String sType, CCall c)
    {
        switch (sType)
        {
            case "comment_write":
            case "comment_reply_write":
            {
                CUser me = st.user(c.s("user_id"));
                boolean reply = sType.equals("comment_reply_write");
                CComment parent = reply ? find(st, c.s("family_id")) : null;
                if (me == null || (reply && parent == null))
                {
                    c.fail(-1);
                    return true;
                }
                CComment cm = new CComment();
                String id = st.nextId();
                cm.m_pInfo.put("comment_id", id);
                cm.m_pInfo.put("family_id", reply ? parent.get("family_id") : id);
                cm.m_pInfo.put("type", reply ? "Reply" : "Comment");
                cm.m_pInfo.put("comment_type", c.s("comment_type"));
                cm.m_pInfo.put("app_type", c.s("app_type"));
                cm.m_pInfo.put("user_id", me.id());
                cm.m_pInfo.put("temp_app_type", c.s("temp_app_type"));
                cm.m_pInfo.put("temp_id", c.s("temp_id"));
                cm.m_pInfo.put("content", c.s("content"));
                cm.m_pInfo.put("comment_upload_o", st.saveFile("comment/", c.file("upload_o")));
                cm.m_pInfo.put("comment_upload_t", st.saveFile("comment/", c.file("upload_t")));
                cm.m_pInfo.put("latitude", c.s("latitude"));
                cm.m_pInfo.put("longitude", c.s("longitude"));
                cm.m_pInfo.put("date", CStore.now());
                int order = 0;
                for (CComment other : st.m_pComments)
                {
                    if (other.get("family_id").equals(cm.get("family_id"))) order++;
                }
                cm.m_pInfo.put("order_id", String.valueOf(order));
                st.m_pComments.add(cm);
                c.ok().put("comment_id", id).put("family_id", cm.get("family_id"));
                if (reply) c.put("order_id", cm.get("order_id"));
                return true;
            }
            case "comment_modify":
            {
                CComment cm = find(st, c.s("comment_id"));
                if (cm == null)
                {
                    c.fail(-1);
                    return true;
                }
                cm.m_pInfo.put("content", c.s("content"));
                String action = c.s("type");
                if ((action.equals("INSERT") || action.equals("MODIFY")) && c.file("upload_o") != null)
                {
                    cm.m_pInfo.put("comment_upload_o", st.saveFile("comment/", c.file("upload_o")));
                    cm.m_pInfo.put("comment_upload_t", st.saveFile("comment/", c.file("upload_t")));
                }
                else if (action.equals("DELETE"))
                {
                    cm.m_pInfo.put("comment_upload_o", "");
                    cm.m_pInfo.put("comment_upload_t", "");
                }
                c.ok();
                return true;
            }
            case "comment_delete":
            {
                CComment cm = find(st, c.s("comment_id"));
                if (cm == null)
                {
                    c.fail(-1);
                    return true;
                }
                // a parent with replies stays as a deleted row (blank user_id), anything else goes
                if (cm.get("type").equals("Comment") && replies(st, cm.get("family_id")) > 0) cm.m_bDeleted = true;
                else st.m_pComments.remove(cm);
                c.ok();
                return true;
            }
            case "comment_list":
            {
                List<CComment> parents = new ArrayList<>();
                for (CComment cm : st.m_pComments)
                {
                    if (cm.get("type").equals("Comment") && cm.get("temp_id").equals(c.s("temp_id"))
                            && cm.get("comment_type").equals(c.s("comment_type"))) parents.add(0, cm);
                }
                List<Map<String, Object>> rows = new ArrayList<>();
                for (CComment parent : CStore.page(parents, c.i("page"), c.i("page_limit")))
                {
                    rows.add(row(st, parent, c));
                    for (CComment cm : st.m_pComments)
                    {
                        if (cm != parent && cm.get("family_id").equals(parent.get("family_id"))) rows.add(row(st, cm, c));
                    }
                }
                c.ok().put("INFO", rows);
                return true;
            }
            case "comment_user_list":
            {
                List<Map<String, Object>> rows = new ArrayList<>();
                for (CComment cm : st.m_pComments)
                {
                    if (cm.m_bDeleted || !cm.get("user_id").equals(c.s("user_id"))) continue;
                    Map<String, Object> row = row(st, cm, c);
                    CComment parent = find(st, cm.get("family_id"));
                    CUser title = cm.get("type").equals("Comment") || parent == null
                            ? st.m_pUsers.get(cm.get("temp_id")) : st.m_pUsers.get(parent.get("user_id"));
                    row.put("title_nick", title == null || title.m_bWithdrawn ? "" : title.get("nick_name"));
                    rows.add(0, row);
                }
                c.ok().put("INFO", CStore.page(rows, c.i("page"), c.i("page_limit")));
                return true;
            }
            case "comment_info":
            case "":
            {
                CComment cm = find(st, c.s("comment_id"));
                if (cm == null) c.fail(-1);
                else c.ok().put("INFO", row(st, cm, c));
                return true;
            }
            default:
                return false;
        }
    }

    private static CComment find(CStore st, String sCommentId)
    {
        for (CComment cm : st.m_pComments)
        {
            if (cm.get("comment_id").equals(sCommentId)) return cm;
        }
        return null;
    }

    private static int replies(CStore st, String sFamilyId)
    {
        int n = 0;
        for (CComment cm : st.m_pComments)
        {
            if (cm.get("family_id").equals(sFamilyId) && !cm.get("type").equals("Comment")) n++;
        }
        return n;
    }

    private static Map<String, Object> row(CStore st, CComment cm, CCall c)
    {
        CUser writer = st.m_pUsers.get(cm.get("user_id"));
        Map<String, Object> row = new LinkedHashMap<>();
        if (writer != null) row.putAll(writer.row());
        row.putAll(cm.m_pInfo);
        row.put("reply_count", String.valueOf(replies(st, cm.get("family_id"))));
        double km = CStore.distanceKm(c.d("latitude"), c.d("longitude"), parse(cm.get("latitude")), parse(cm.get("longitude")));
        row.put("distance", String.valueOf(Math.round(km)));
        if (cm.m_bDeleted)
        {
            row.put("user_id", "");
            row.put("content", "");
        }
        return row;
    }

    private static boolean message(CStore st, String sType, CCall c)
    {
        CUser me = st.user(c.s("user_id"));
        if (me == null)
        {
            c.fail(-3001);
            return true;
        }
        switch (sType)
        {
            case "room_list":
            {
                List<CRoom> rooms = new ArrayList<>();
                for (CRoom r : st.m_pRooms.values())
                {
                    if ((r.m_pUsers[0].equals(me.id()) || r.m_pUsers[1].equals(me.id())) && !r.m_pExited.contains(me.id())) rooms.add(r);
                }
                rooms.sort((a, b) -> b.m_sMessageDate.compareTo(a.m_sMessageDate));
                List<Map<String, Object>> rows = new ArrayList<>();
                for (CRoom r : CStore.page(rooms, c.i("page"), c.i("page_limit"))) rows.add(roomInfo(st, r, me.id()));
                c.ok().put("INFO", rows);
                return true;
            }
            case "room_info":
            case "room_create":
            {
                CUser peer = st.m_pUsers.get(c.s("from_user_id"));
                CRoom room = null;
                for (CRoom r : st.m_pRooms.values())
                {
                    boolean members = (r.m_pUsers[0].equals(me.id()) && r.m_pUsers[1].equals(c.s("from_user_id")))
                            || (r.m_pUsers[1].equals(me.id()) && r.m_pUsers[0].equals(c.s("from_user_id")));
                    if (members && r.m_sType.equals(c.s("type"))) room = r;
                }
                if (room != null && !room.m_pExited.contains(me.id()))
                {
                    c.ok().put("INFO", roomInfo(st, room, me.id()));
                    return true;
                }
                if (sType.equals("room_info") || peer == null || peer == me)
                {
                    c.fail(-10);
                    return true;
                }
                if (!st.pay(me, false, -CStore.CHAT_CREATE_PRICE, CStore.BUY_ITEM_CHAT_CREATE))
                {
                    c.fail(-11);
                    return true;
                }
                if (room == null)
                {
                    room = new CRoom();
                    room.m_sRoomId = st.nextId();
                    room.m_sType = c.s("type");
                    room.m_pUsers = new String[] { me.id(), peer.id() };
                    room.m_sMessageDate = CStore.now();
                    st.m_pRooms.put(room.m_sRoomId, room);
                }
                room.m_pExited.remove(me.id());
                c.ok().put("INFO", roomInfo(st, room, me.id()));
                return true;
            }
            case "room_exit":
            {
                CRoom room = st.m_pRooms.get(c.s("room_id"));
                if (room == null || !(room.m_pUsers[0].equals(me.id()) || room.m_pUsers[1].equals(me.id())))
                {
                    c.fail(-10);
                    return true;
                }
                room.m_pExited.add(me.id());
                String peer = room.peer(me.id());
                if (room.m_pExited.contains(peer)) st.m_pRooms.remove(room.m_sRoomId);
                else
                {
                    Map<String, String> msg = new LinkedHashMap<>();
                    msg.put("room_id", room.m_sRoomId);
                    msg.put("user_id", me.id());
                    st.push(peer, "MESSAGE_EXIT", msg);
                }
                c.ok();
                return true;
            }
            case "message_sender":
            {
                CRoom room = st.m_pRooms.get(c.s("room_id"));
                if (room == null || !(room.m_pUsers[0].equals(me.id()) || room.m_pUsers[1].equals(me.id())))
                {
                    c.fail(-10);
                    return true;
                }
                String date = c.s("date").isEmpty() ? CStore.now() : c.s("date");
                String uploadO = st.saveFile("message/", c.file("upload_o"));
                String uploadT = st.saveFile("message/", c.file("upload_t"));
                room.m_sMessage = c.s("message");
                room.m_sMessageDate = date;
                room.m_sMessageUploadT = uploadT;
                String peer = room.peer(me.id());
                if (!room.m_pExited.contains(peer))
                {
                    Map<String, Object> msg = new LinkedHashMap<>();
                    msg.put("room_id", room.m_sRoomId);
                    msg.put("app_type", me.get("app_type"));
                    msg.put("user_id", me.id());
                    msg.put("nick_name", c.s("nick_name"));
                    msg.put("gender", c.s("gender"));
                    msg.put("age", c.s("age"));
                    msg.put("default_image", me.get("default_image"));
                    msg.put("upload_o", c.s("upload_o"));
                    msg.put("upload_t", c.s("upload_t"));
                    msg.put("message", c.s("message"));
                    msg.put("message_upload_o", uploadO);
                    msg.put("message_upload_t", uploadT);
                    msg.put("date", date);
                    msg.put("device_type", c.s("device_type"));
                    msg.put("device_token", c.s("device_token"));
                    msg.put("like_count", me.m_nLikeCount);
                    msg.put("content", me.get("message"));
                    msg.put("exit_state", "false");
                    st.push(peer, "MESSAGE", msg);
                }
                c.ok();
                return true;
            }
            default:
                return false;
        }
    }

    /** Room info as the reader sees it: the peer's user object, the room and its last message. */
    private static Map<String, Object> roomInfo(CStore st, CRoom r, String sReader)
    {
        CUser peer = st.m_pUsers.get(r.peer(sReader));
        Map<String, Object> info = peer.row();
        info.put("room_id", r.m_sRoomId);
        info.put("content", peer.get("message"));
        info.put("message", r.m_sMessage);
        info.put("message_date", r.m_sMessageDate);
        info.put("message_upload_t", r.m_sMessageUploadT);
        info.put("exit_state", String.valueOf(r.m_pExited.contains(peer.id())));
        return info;
    }

    private static double parse(String s)
    {
        try
        {
            return Double.parseDouble(s);
        }
        catch (NumberFormatException e)
        {
            return 0;
        }
    }
}
