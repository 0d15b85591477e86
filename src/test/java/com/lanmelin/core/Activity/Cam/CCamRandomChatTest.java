package com.lanmelin.core.Activity.Cam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanmelin.core.Activity.Cam.Core.CCoreCamActivity;
import com.lanmelin.core.Activity.Main.CMainActivity;
import com.lanmelin.core.Application.CGlobalApplication;
import com.lanmelin.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

/** The random video chat, from the main screen after sign-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CGlobalApplication.class, instrumentedPackages = "pl.droidsonroids.gif", shadows = { CShadowGifNative.CShadowLibraryLoader.class, CShadowGifNative.CShadowGifInfoHandle.class })
public class CCamRandomChatTest extends CCamTestBed
{
    @Test
    public void chatWithWaitingPartnerThenNextThenLeave() throws Exception
    {
        Map<String, String> me = createMember("Mina", "1");
        Map<String, String> other = createMember("Joon", "0");
        CMainActivity main = signInToMain(me);
        CCamPartner partner = partner(other);
        assertEquals("queued", joinCam(other)[0]);

        CCoreCamActivity cam = swipeIntoChat(main);

        waitFor("cam_join paired me with the waiting partner and the call connected", () -> partner.m_bConnected
                && ("01_" + other.get("user_id")).equals(cam.getTempVideo().getParticipantID()));

        final boolean[] heart = new boolean[1];
        ((ViewGroup) cam.findViewById(R.id.view_camera_message_02_layout)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener()
        {
            @Override public void onChildViewAdded(View pParent, View pChild) { heart[0] = true; }
            @Override public void onChildViewRemoved(View pParent, View pChild) { }
        });

        // text and heart, partner -> me (after the face the partner's camera found, as the app sends it)
        partner.send("{\"type\":\"FACE\",\"mode\":\"true\"}");
        partner.send("{\"type\":\"MESSAGE\",\"message\":\"hi from Joon\",\"upload_t\":\"\"}");
        partner.send("{\"type\":\"HEART\",\"mode\":true}");
        waitFor("the partner's text is on my screen", () -> hasText(cam.getWindow().getDecorView(), "hi from Joon"));
        waitFor("the partner's hearts fly on my screen", () -> heart[0]);

        // text and heart, me -> partner
        EditText input = findEditText(cam.findViewById(R.id.view_camera_message_send_edit_view));
        input.setText("hi from Mina");
        cam.findViewById(R.id.view_comment_cam_bar_send_image_button).performClick();
        cam.findViewById(R.id.view_camera_message_like_event_button).performClick();
        waitFor("my text reached the partner", () -> partner.m_pReceived.stream().anyMatch(s -> s.contains("\"MESSAGE\"") && s.contains("hi from Mina")));
        waitFor("my heart reached the partner", () -> partner.m_pReceived.stream().anyMatch(s -> s.contains("\"HEART\"")));
        waitFor("my text is on my screen", () -> hasText(cam.getWindow().getDecorView(), "hi from Mina"));

        // next: swipe to the search page once the exit delay is over
        passTime(6000);
        cam.getTempView().getMainViewPager().setCurrentItem(1);
        waitFor("the call was closed for the partner", () -> partner.m_nClosed > 0);
        // my search goes on: the partner joins again and one of us invites the other
        String[] join = joinCam(other);
        if (join[0].equals("paired"))
        {
            assertEquals(me.get("user_id"), join[2]);
            partner.invite("01_" + join[2]);
        }
        waitFor("connected again", () -> partner.m_bConnected);

        // the partner leaves; I search again and wait; then I leave
        partner.hangUp();
        passTime(6000);
        cam.findViewById(R.id.view_camera_event_exit_image_button).performClick();
        assertTrue("back on the main screen", cam.isFinishing());
        assertEquals("cam_exit took me out of the queue", "queued", joinCam(other)[0]);
        partner.release();
    }

    private static boolean hasText(View pView, String sText)
    {
        if (pView instanceof TextView && sText.contentEquals(((TextView) pView).getText())) return true;
        if (pView instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) pView).getChildCount(); i++)
            {
                if (hasText(((ViewGroup) pView).getChildAt(i), sText)) return true;
            }
        }
        return false;
    }

    private static EditText findEditText(View pView)
    {
        if (pView instanceof EditText) return (EditText) pView;
        if (pView instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) pView).getChildCount(); i++)
            {
                EditText e = findEditText(((ViewGroup) pView).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }
}
