package com.lanmelin.core.Activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanmelin.core.HttpConnect.Member.CMemberUserCreateConnect;
import com.lanmelin.core.HttpConnect.Member.IMemberUserCreateDelegate;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.core.Ulit.FileStory.CSettingFileStory;
import com.lanmelin.server.CBackendServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;
import java.util.concurrent.Callable;

/** What the support-area tests share: a signed-in member (as the login stores it), the next screen started, waiting. */
public final class CSupportTestHelper
{
    private CSupportTestHelper()
    {
    }

    /** The stand-in backend on base_url's port (waits while another run on this machine holds the port). */
    public static CBackendServer startServer() throws Exception
    {
        for (int i = 0; ; i++)
        {
            try
            {
                return CBackendServer.start(18080);
            }
            catch (java.net.BindException e)
            {
                if (i == 300) throw e;
                Thread.sleep(1000);
            }
        }
    }

    /** Signs up a member on the stand-in backend through the app's connect class and stores it as the login does. */
    public static String signIn(String sLoginId, String sNickName) throws Exception
    {
        Application pApp = RuntimeEnvironment.getApplication();
        CMemberFileStory.init(pApp);
        CSettingFileStory.init(pApp);
        final Object[] pResult = new Object[1];
        CMemberUserCreateConnect.create(pApp, new IMemberUserCreateDelegate()
        {
            @Override public void didFinishUserCreateResult(Map<String, String> aResult) { pResult[0] = aResult; }
            @Override public void didFinishUserCreateError(int aErrorType) { pResult[0] = aErrorType; }
        }).requestUserCreate("1", sLoginId, "Kakao", sNickName, "1", "25", "hi", "", "token-" + sLoginId, 0f, 0f);
        await(() -> pResult[0] != null);
        @SuppressWarnings("unchecked")
        String sUserId = ((Map<String, String>) pResult[0]).get("user_id");
        CMemberFileStory pMember = CMemberFileStory.create();
        pMember.setMemberKey(sUserId);
        pMember.setUserNickName(sNickName);
        pMember.setLoginType("Kakao");
        pMember.setLoginState(true);
        return sUserId;
    }

    /** Builds the next started activity of that class (the ones started before it are skipped). */
    public static <T extends Activity> T next(Class<T> pClass)
    {
        Intent pIntent;
        while ((pIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null)
        {
            if (pClass.getName().equals(pIntent.getComponent().getClassName()))
            {
                return Robolectric.buildActivity(pClass, pIntent).setup().get();
            }
        }
        throw new AssertionError(pClass.getSimpleName() + " was not started");
    }

    /** Runs the main looper until the condition holds (the HTTP replies come on other threads). */
    public static void await(Callable<Boolean> pCondition) throws Exception
    {
        for (int i = 0; i < 2000; i++)
        {
            shadowOf(Looper.getMainLooper()).idle();
            if (pCondition.call()) return;
            Thread.sleep(10);
        }
        assertTrue("timed out", pCondition.call());
    }

    /** All text shown under a view. */
    public static String screenText(View pView)
    {
        if (pView instanceof TextView) return pView.getVisibility() == View.VISIBLE ? ((TextView) pView).getText() + "\n" : "";
        StringBuilder s = new StringBuilder();
        if (pView instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) pView).getChildCount(); i++) s.append(screenText(((ViewGroup) pView).getChildAt(i)));
        }
        return s.toString();
    }
}
