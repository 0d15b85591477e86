package com.lanmelin.core.Ulit.FileStory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The signed-in member survives a new start of the app (a fresh instance over the same files). */
@RunWith(RobolectricTestRunner.class)
public class CMemberFileStoryTest
{
    @Test
    public void memberIsKeptAcrossANewInstance()
    {
        CMemberFileStory.init(RuntimeEnvironment.getApplication());
        CMemberFileStory pStory = CMemberFileStory.create();
        pStory.setMemberKey("42");
        pStory.setUserNickName("닉네임 nick");
        pStory.setCountryCode("KR");
        pStory.setUserPoint(120);
        pStory.setLoginState(true);

        CMemberFileStory.init(RuntimeEnvironment.getApplication());
        CMemberFileStory pFresh = new CMemberFileStory();
        assertEquals("42", pFresh.getMemberKey());
        assertEquals("닉네임 nick", pFresh.getUserNickName());
        assertEquals("KR", pFresh.getCountryCode());
        assertEquals(120, pFresh.getUserPoint());
        assertTrue(pFresh.isLoginState());
    }
}
