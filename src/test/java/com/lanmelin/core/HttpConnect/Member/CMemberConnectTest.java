package com.lanmelin.core.HttpConnect.Member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.server.CBackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** Member connects against the stand-in backend: a reply reaches the delegate parsed, an error CODE reaches its error method. */
@RunWith(RobolectricTestRunner.class)
public class CMemberConnectTest implements IMemberLoginDelegate, IMemberUserCreateDelegate, IMemberUserFriendEditDelegate, IMemberUserAuditRatingDelegate
{
    private CBackendServer m_pServer;
    private Context m_pContext;
    private Map<String, String> m_pInfo;
    private Integer m_nError;

    @Before
    public void setUp() throws Exception
    {
        m_pServer = CBackendServer.start(18080);
        m_pContext = RuntimeEnvironment.getApplication();
        CMemberFileStory.init(m_pContext);
    }

    @After
    public void tearDown()
    {
        m_pServer.stop();
    }

    @Test
    public void unknownUserGetsLoginErrorMinusOne()
    {
        CMemberLoginConnect.create(m_pContext, this).requestLogin("1", "nobody", "Google", "token", "", "KR", 0f, 0f);
        waitForReply();
        assertNull(m_pInfo);
        assertEquals(Integer.valueOf(-1), m_nError);
    }

    @Test
    public void createdUserIsReturnedAndCanLogIn()
    {
        CMemberUserCreateConnect.create(m_pContext, this).requestUserCreate("1", "g-100", "Google", "Mina", "1", "25", "hi", "", "token", 0f, 0f);
        waitForReply();
        assertNull(m_nError);
        String sUserID = m_pInfo.get("user_id");
        assertNotNull(sUserID);
        assertEquals("Mina", m_pInfo.get("nick_name"));

        m_pInfo = null;
        CMemberLoginConnect.create(m_pContext, this).requestLogin("1", "g-100", "Google", "token", "", "KR", 0f, 0f);
        waitForReply();
        assertEquals(sUserID, m_pInfo.get("user_id"));

        m_pInfo = null;
        CMemberUserCreateConnect.create(m_pContext, this).requestUserCreate("1", "g-101", "Google", "Mina", "1", "25", "", "", "token", 0f, 0f);
        waitForReply();
        assertEquals(Integer.valueOf(-4), m_nError);   // nickname taken
    }

    @Test
    public void refusedFriendEditAndRatingReachTheErrorMethod()
    {
        CMemberUserFriendEditConnect.create(m_pContext, this).requestUserFriend("1", "nobody", "1", "nobody-2");
        waitForReply();
        assertNull(m_pInfo);
        assertEquals(Integer.valueOf(-3001), m_nError);   // USER_NOT_INFO_DATA_CODE

        m_nError = null;
        CMemberUserAuditRatingConnect.create(m_pContext, this).requestAuditUserRating("1", "nobody", "1", "g-1", "Google", true);
        waitForReply();
        assertNull(m_pInfo);
        assertEquals(Integer.valueOf(-2), m_nError);
    }

    private void waitForReply()
    {
        long nEnd = System.currentTimeMillis() + 10000;
        while (m_pInfo == null && m_nError == null && System.currentTimeMillis() < nEnd)
        {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { return; }
        }
        assertTrue("no reply from the backend", m_pInfo != null || m_nError != null);
    }

    @Override public void didFinishLoginInfo(Map<String, String> aResult) { m_pInfo = aResult; }
    @Override public void didFinishLoginError(int aErrorType) { m_nError = aErrorType; }
    @Override public void didFinishLoginBlock(String aBlockResult) { }
    @Override public void didFinishUserCreateResult(Map<String, String> aResult) { m_pInfo = aResult; }
    @Override public void didFinishUserCreateError(int aErrorType) { m_nError = aErrorType; }
    @Override public void didFinishMemberFriendResult(boolean aIsSuccess) { m_pInfo = java.util.Collections.singletonMap("friend_state", String.valueOf(aIsSuccess)); }
    @Override public void didFinishMemberFriendError(int aErrorType) { m_nError = aErrorType; }
    @Override public void didFinishMemberUserAuditRatingResult(int aAppraisalRating) { m_pInfo = java.util.Collections.singletonMap("point", String.valueOf(aAppraisalRating)); }
    @Override public void didFinishMemberUserAuditRatingError(int aErrorType) { m_nError = aErrorType; }
}
