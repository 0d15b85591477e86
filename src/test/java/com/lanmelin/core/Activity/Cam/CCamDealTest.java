package com.lanmelin.core.Activity.Cam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.jalrinix.rtclib.SocketIORTCClient;
import com.lanmelin.core.Activity.Cam.Core.CCoreCamActivity;
import com.lanmelin.core.Application.CGlobalApplication;
import com.lanmelin.core.Firebase.CFirebaseMessagingService;
import com.lanmelin.core.HttpConnect.Cam.CCamGiftCancelConnect;
import com.lanmelin.core.HttpConnect.Cam.CCamGiftDealConnect;
import com.lanmelin.core.HttpConnect.Cam.ICamGiftDealConnectDelegate;
import com.lanmelin.core.HttpConnect.InApp.CInAppResultConnect;
import com.lanmelin.core.HttpConnect.InApp.IInAppResultConnectDelegate;
import com.lanmelin.core.Popup.GiftSender.CGiftSenderPopup;
import com.lanmelin.core.R;
import com.lanmelin.tool.Ulit.JSON.CJSONData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A paid 1:1 call requested from a profile's gift popup; the partner, handed the push, accepts or declines. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CGlobalApplication.class, instrumentedPackages = "pl.droidsonroids.gif", shadows = { CShadowGifNative.CShadowLibraryLoader.class, CShadowGifNative.CShadowGifInfoHandle.class })
public class CCamDealTest extends CCamTestBed
{
    private Map<String, String> m_pMe;
    private Map<String, String> m_pOther;
    private CCamPartner m_pPartner;
    private CCoreCamActivity m_pCam;
    private Map<String, String> m_pRequest;

    /** Both members, 1000 diamonds bought for me, the gift call requested; returns the CAM_RECEIVE push the partner got. */
    private void requestDeal() throws Exception
    {
        m_pMe = createMember("Mina", "0");
        m_pOther = createMember("Joon", "1");
        m_pBackend.registerPurchase("order-1", "diamond_1000", 1000);
        final boolean[] bought = new boolean[1];
        CInAppResultConnect.create(context(), new IInAppResultConnectDelegate()
        {
            @Override public void didFinishInAppResult(String sDiamond) { bought[0] = true; }
            @Override public void didFinishInAppError(int nError) { }
        }).requestInAppItem("1", m_pMe.get("user_id"), "order-1", "{\"orderId\":\"order-1\",\"productId\":\"diamond_1000\"}", "signature", "diamond");
        waitFor("diamonds bought", () -> bought[0]);
        m_pMe.put("diamond", String.valueOf(balance(m_pMe.get("user_id"))[0]));
        signInToMain(m_pMe);
        m_pPartner = partner(m_pOther);

        // the profile popup's gift button opens the gift popup with the partner's profile
        CGiftSenderPopup.start(context(), new HashMap<>(m_pOther));
        Activity popup = Robolectric.buildActivity(CGiftSenderPopup.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        popup.findViewById(R.id.popup_gift_sender_gift_call_button).performClick();
        final Intent[] started = new Intent[1];
        waitFor("the gift call started the cam", () -> {
            for (Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); next != null && started[0] == null;
                    next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity())
            {
                if (next.getComponent().getClassName().equals(CCamActivity.class.getName())) started[0] = next;
            }
            return started[0] != null;
        });
        m_pCam = Robolectric.buildActivity(CCamActivity.class, started[0]).setup().get();
        waitFor("the payer waits in signalling", () -> SocketIORTCClient.getInstance().isLogin());

        List<Map<String, String>> pushes = m_pBackend.takePushes(m_pOther.get("user_id"));
        assertEquals("CAM_RECEIVE", pushes.get(0).get("title"));
        m_pRequest = CJSONData.create(pushes.get(0).get("message")).getResultStringMap();
    }

    @Test
    public void acceptedBothInTheCallAndDiamondsMove() throws Exception
    {
        requestDeal();
        int nDiamond = balance(m_pMe.get("user_id"))[0];

        // accepted: the earner invites the payer
        m_pPartner.invite("01_" + m_pRequest.get("user_id"));
        waitFor("both are in the call", () -> m_pPartner.m_bConnected && ("01_" + m_pOther.get("user_id")).equals(m_pCam.getTempVideo().getParticipantID()));
        waitFor("the payer's diamonds went to the deal", () -> balance(m_pMe.get("user_id"))[0] < nDiamond);

        int nPaid = nDiamond - balance(m_pMe.get("user_id"))[0];
        final int[] earned = new int[1];
        CCamGiftDealConnect.create(context(), new ICamGiftDealConnectDelegate()
        {
            @Override public void didFinishGiftDealDiamondResult(String sType, int nPoint) { earned[0] = nPoint; }
            @Override public void didFinishGiftDealNotPointError(String sType, int nError) { earned[0] = -1; }
            @Override public void didFinishGiftDealError(String sType, int nError) { earned[0] = -1; }
        }).requestGiftDeal("1", m_pOther.get("user_id"), "1", m_pMe.get("user_id"), m_pRequest.get("receive_id"), "increase", nPaid);
        waitFor("the earner's tick answered", () -> earned[0] != 0);
        assertEquals("the earner got what the payer paid", Integer.parseInt(m_pOther.get("point")) + nPaid, balance(m_pOther.get("user_id"))[1]);
        m_pPartner.release();
    }

    @Test
    public void declinedTheSendersDiamondsAreBack() throws Exception
    {
        requestDeal();
        int nDiamond = Integer.parseInt(m_pMe.get("diamond"));

        // declined: the gift cancel, whose push reaches the payer's phone
        CCamGiftCancelConnect.create(context(), null).requestGiftCancel("1", m_pOther.get("user_id"), m_pRequest.get("app_type"), m_pRequest.get("user_id"), m_pRequest.get("receive_id"));
        final List<Map<String, String>>[] pushes = new List[1];
        waitFor("the cancel push is out", () -> {
            if (pushes[0] == null || pushes[0].isEmpty()) pushes[0] = m_pBackend.takePushes(m_pMe.get("user_id"));
            return !pushes[0].isEmpty();
        });
        assertEquals("CAM_GIFT_CANCEL", pushes[0].get(0).get("title"));
        // the push reaches the payer's phone
        Robolectric.setupService(CFirebaseMessagingService.class).onMessageReceived(new RemoteMessage.Builder("app").setData(pushes[0].get(0)).build());
        waitFor("the payer's cam closed", () -> m_pCam.isFinishing());
        assertEquals("the payer's diamonds are back", nDiamond, balance(m_pMe.get("user_id"))[0]);
        m_pPartner.release();
    }
}
