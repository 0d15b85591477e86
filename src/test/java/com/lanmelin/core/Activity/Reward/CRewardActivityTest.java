package com.lanmelin.core.Activity.Reward;

import static com.lanmelin.core.CAppHost.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.brabelor.lib.AdSyncList;
import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.server.CAdServer;
import com.lanmelin.server.CBackendServer;
import com.lanmelin.tool.Popup.CLoadingPopup;
import com.lanmelin.tool.Ulit.Encrypt.CSecurity;
import com.zalnomex.freecharge.OhcInitActivity;

import kr.mibemex.offerwall_sdk.data.DeviceInfo;
import kr.mibemex.offerwall_sdk.screens.ads.AdActivity;

import net.torleza.sdk.FlexOfferwall;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Job 22: the reward screen opens each offerwall for the signed-in member; points earned on an ad server reach the member. */
@RunWith(RobolectricTestRunner.class)
public class CRewardActivityTest
{
    private CBackendServer m_pBackend;
    private CAdServer m_pAds;
    private String m_sVmName;

    @Before
    public void setUp() throws Exception
    {
        // Retrofit (AdSync) answers on the main thread on Android (it tells Android by the VM name)
        m_sVmName = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        m_pBackend = CBackendServer.start(18080);
        m_pAds = CAdServer.start();
        m_pAds.setPostback(m_pBackend::creditReward);   // the ad services' reward callback to the app's backend
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown()
    {
        System.setProperty("java.vm.name", m_sVmName);
        m_pAds.stop();
        m_pBackend.stop();
    }

    // a member signed up on the backend (Member / create), as the sign-in leaves it in CMemberFileStory
    private String signIn() throws Exception
    {
        String type = "{\"connect_type\":\"create\",\"app_type\":\"1\",\"login_type\":\"1\",\"login_id\":\"reward-login\","
                + "\"nick_name\":\"rewarder\",\"gender\":\"0\",\"age\":\"1990-00-00\"}";
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:18080/Member").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=XB");
        try (OutputStream out = c.getOutputStream())
        {
            out.write(("--XB\r\nContent-Disposition: form-data; name=\"TYPE\"\r\n\r\n" + type + "\r\n--XB--\r\n").getBytes(StandardCharsets.UTF_8));
        }
        String id = new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("INFO").getString("user_id");
        CMemberFileStory.init(RuntimeEnvironment.getApplication());   // as CGlobalApplication does
        CMemberFileStory.create().setMemberKey(id);
        return id;
    }

    @Test
    public void opensEachOfferwallAndCreditsEarnedPoints() throws Exception
    {
        String id = signIn();
        ActivityController<CRewardActivity> controller = Robolectric.buildActivity(CRewardActivity.class).setup();
        CRewardActivity reward = controller.get();
        String user = CSecurity.encrypt(reward.getString(R.string.app_type) + "_" + id, "ENCRYPTION_KEY_PLACEHOLDER");

        // the four buttons, in R.array.reward_list order: IVE, FLEX, APP_ALL, OH_POINT
        reward.findViewById(R.id.reward_free_01_layout).performClick();
        assertEquals(AdActivity.class.getName(), shadowOf(reward).getNextStartedActivity().getComponent().getClassName());
        assertEquals(user, DeviceInfo.getInstance().getUid(reward));

        reward.findViewById(R.id.reward_free_02_layout).performClick();
        Intent flex = shadowOf(reward).getNextStartedActivity();
        assertEquals(FlexOfferwall.class.getName(), flex.getComponent().getClassName());
        assertEquals(user, flex.getStringExtra("userkey"));

        // AppAll needs the device's advertising id from Google Play services, which the test device lacks
        reward.findViewById(R.id.reward_free_03_layout).performClick();
        assertEquals("SDK initialization error.", ShadowToast.getTextOfLatestToast());

        reward.findViewById(R.id.reward_free_04_layout).performClick();
        Intent oh = shadowOf(reward).getNextStartedActivity();
        assertEquals(OhcInitActivity.class.getName(), oh.getComponent().getClassName());
        assertEquals(user, oh.getStringExtra("uId"));

        // the walls after the fourth have no button: started as a button would (AD_SYNC, TAP_JOY, NAS, TNK)
        Method start = CRewardActivity.class.getDeclaredMethod("rewardStart", int.class);
        start.setAccessible(true);
        start.invoke(reward, 4);
        assertEquals(AdSyncList.class.getName(), await(() -> shadowOf(reward).getNextStartedActivity()).getComponent().getClassName());
        start.invoke(reward, 5);
        assertEquals(CLoadingPopup.class.getName(), shadowOf(reward).getNextStartedActivity().getComponent().getClassName());
        start.invoke(reward, 6);
        start.invoke(reward, 7);

        // points earned on a wall: the ad server credits the backend, the screen takes them on its return
        int before = CMemberFileStory.create().getUserPoint();
        m_pAds.complete(CAdServer.IVE, user, "101");
        controller.pause().resume();
        await(() -> CMemberFileStory.create().getUserPoint() == before + 120 ? true : null);
    }
}
