package com.lanmelin.core.Activity.Reward;

import static com.lanmelin.core.CAppHost.await;
import static com.lanmelin.core.CAppHost.tapSetting;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.brabelor.lib.AdSyncList;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.lanmelin.core.Activity.InApp.CInAppActivity;
import com.lanmelin.core.CAppHost;
import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.server.CAdServer;
import com.lanmelin.tool.Popup.CLoadingPopup;
import com.lanmelin.tool.Ulit.Encrypt.CSecurity;
import com.syvanor.adlibrary.AppAllOfferwallActivity;
import com.zalnomex.freecharge.OhcInitActivity;

import kr.mibemex.offerwall_sdk.data.DeviceInfo;
import kr.mibemex.offerwall_sdk.screens.ads.AdActivity;

import net.torleza.sdk.FlexOfferwall;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Method;
import java.util.Map;

/** The reward screen opens each offerwall for the signed-in member; points earned on an ad server reach the member. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CRewardActivityTest.CShadowAdvertisingIdClient.class)
public class CRewardActivityTest
{
    /** The device's Google Play services (Robolectric's device has none): its advertising id. */
    @Implements(value = AdvertisingIdClient.class, isInAndroidSdk = false)
    public static class CShadowAdvertisingIdClient
    {
        @Implementation
        protected static AdvertisingIdClient.Info getAdvertisingIdInfo(Context pContext)
        {
            return new AdvertisingIdClient.Info("38400000-8cf0-11bd-b23e-10b96e40000d", false);
        }
    }

    @Rule
    public final CAppHost m_pHost = new CAppHost();
    private CAdServer m_pAds;
    private String m_sVmName;

    @Before
    public void setUp() throws Exception
    {
        // Retrofit (AdSync) answers on the main thread on Android (it tells Android by the VM name)
        m_sVmName = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        m_pAds = CAdServer.start();
        m_pAds.setPostback(m_pHost.m_pServer::creditReward);   // the ad services' reward callback to the app's backend
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown()
    {
        System.setProperty("java.vm.name", m_sVmName);
        m_pAds.stop();
    }

    @Test
    public void opensEachOfferwallAndCreditsEarnedPoints() throws Exception
    {
        // launcher sign-in, Setting tab -> gold/diamond screen -> diamond page -> free diamonds
        Map<String, String> pMember = CAppHost.createMember("rewarder", "0", "");
        String id = pMember.get("user_id");
        tapSetting(CAppHost.signIn(pMember), R.id.main_setting_point_save_point_layout);
        CInAppActivity pInApp = CAppHost.open(CInAppActivity.class);
        ((ViewPager) pInApp.findViewById(R.id.in_app_view_pager)).setCurrentItem(1);
        CAppHost.idle();
        pInApp.findViewById(R.id.in_app_free_diamond_layout).performClick();
        Intent pStarted = CAppHost.waitStarted(CRewardActivity.class);
        ActivityController<CRewardActivity> controller = Robolectric.buildActivity(CRewardActivity.class, pStarted).setup();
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

        // AppAll opens once its start-up has the device's advertising id
        Intent appAll = await(() -> {
            reward.findViewById(R.id.reward_free_03_layout).performClick();
            return shadowOf(reward).getNextStartedActivity();
        });
        assertEquals(AppAllOfferwallActivity.class.getName(), appAll.getComponent().getClassName());
        assertEquals(user, appAll.getStringExtra(AppAllOfferwallActivity.KEY_USER_ID));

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
