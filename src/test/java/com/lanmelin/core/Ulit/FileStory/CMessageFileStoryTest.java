package com.lanmelin.core.Ulit.FileStory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

/** A chat room's messages are stored and listed per room, in order, with the room's last message. */
@RunWith(RobolectricTestRunner.class)
public class CMessageFileStoryTest
{
    @Test
    public void roomMessagesAreListedInOrderWithTheLastOne()
    {
        CMessageFileStory.init(RuntimeEnvironment.getApplication());
        CMessageFileStory pStory = CMessageFileStory.create();
        pStory.addPrivateMessage("7", "3", "peer", "1", "t.jpg", "", "", "hello", "2020-01-01 10:00:00", "1");
        pStory.addPrivateMessage("8", "5", "other", "0", "", "", "", "other room", "2020-01-01 10:01:00", "1");
        pStory.addMyPrivateMessage("7", "o.jpg", "s.jpg", "hi back", "2020-01-01 10:02:00", "2");

        List<Map<String, String>> pList = pStory.getMessagePrivateList("7");
        assertEquals(2, pList.size());
        assertEquals("hello", pList.get(0).get("message"));
        assertEquals("peer", pList.get(0).get("nick_name"));
        assertEquals("1", pList.get(0).get("chatting_type"));
        assertEquals("hi back", pList.get(1).get("message"));
        assertEquals("2", pList.get(1).get("chatting_type"));

        Map<String, String> pLast = pStory.getLastPrivateMessageInfo("7");
        assertEquals("hi back", pLast.get("message"));
        assertEquals("s.jpg", pLast.get("message_upload_t"));
        assertTrue(pStory.getLastPrivateMessageInfo("9").isEmpty());
    }
}
