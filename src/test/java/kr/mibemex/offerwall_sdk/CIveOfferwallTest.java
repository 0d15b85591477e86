package kr.mibemex.offerwall_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.lanmelin.server.CAdServer;

import kr.mibemex.offerwall_sdk.data.AdInfo;
import kr.mibemex.offerwall_sdk.data.AdManager;
import kr.mibemex.offerwall_sdk.screens.ads.AdActivity;
import kr.mibemex.offerwall_sdk.screens.ads.big.BigAdDetailActivity;
import kr.mibemex.offerwall_sdk.screens.inquiry.InquiryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** The IVE offerwall against the stand-in ad server. */
@RunWith(RobolectricTestRunner.class)
public class CIveOfferwallTest
{
    private static final String USER = "ive-user-1";
    private static CAdServer s_pAds;

    @Before
    public void setUp() throws Exception
    {
        s_pAds = CAdServer.start();   // in the test's sandbox: the server's TLS uses the same provider as the client's
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Permissions.REQUIRED_PERMISSIONS);
    }

    @After
    public void tearDown()
    {
        s_pAds.stop();
    }

    private static void waitFor(BooleanSupplier pCondition)
    {
        for (int i = 0; i < 300 && !pCondition.getAsBoolean(); i++)
        {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        assertTrue("timed out", pCondition.getAsBoolean());
    }

    private static ListView openWall(String sType)
    {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IveOfferwallStyle style = new IveOfferwallStyle();
        style.setType(sType);
        IveOfferwall.openActivity(host, new IveOfferwall.UserData(USER), style);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), next.getComponent().getClassName());
        AdActivity wall = Robolectric.buildActivity(AdActivity.class, next).setup().get();
        ListView list = wall.findViewById(R.id.list_view);
        waitFor(() -> adCount(list) == s_pAds.ads(CAdServer.IVE).size());
        return list;
    }

    private static int adCount(ListView pList)
    {
        int n = 0;
        for (int i = 0; pList.getAdapter() != null && i < pList.getAdapter().getCount(); i++)
            if (pList.getAdapter().getItem(i) instanceof AdInfo) n++;
        return n;
    }

    @Test
    public void listsInBothFormsShowsDetailJoinsAndRecords()
    {
        // normal form: every ad the server holds, a click opens the detail dialog
        ListView list = openWall("NORMAL");
        AdInfo first = (AdInfo) list.getAdapter().getItem(0);
        assertEquals(s_pAds.ads(CAdServer.IVE).get(0).get("name"), first.getName());
        list.performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment host = ((AdActivity) list.getContext()).getSupportFragmentManager().getFragments().get(0);
        DialogFragment detail = (DialogFragment) host.getChildFragmentManager().findFragmentByTag("dialog");
        assertNotNull(detail);
        assertEquals(first.getName(), ((TextView) detail.getDialog().findViewById(R.id.ad_name_text_view)).getText().toString());

        // join: the server records it, the landing page opens, the join is kept on the device
        detail.getDialog().findViewById(R.id.join_ad_button).performClick();
        waitFor(() -> s_pAds.joins(CAdServer.IVE, USER).contains(first.getAdIndex()));
        AdManager local = new AdManager();
        waitFor(() -> { local.load(list.getContext()); return !local.getJoinedAdInfos().isEmpty(); });
        assertEquals(first.getAdIndex(), local.getJoinedAdInfos().get(0).getAdIndex());

        // big form: the same ads, a click opens the big detail screen
        ListView big = openWall("BIG");
        big.performItemClick(null, 0, 0);
        Intent detailIntent = shadowOf((Activity) big.getContext()).getNextStartedActivity();
        assertEquals(BigAdDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        BigAdDetailActivity bigDetail = Robolectric.buildActivity(BigAdDetailActivity.class, detailIntent).setup().get();
        assertEquals(first.getName(), ((TextView) bigDetail.findViewById(R.id.ad_name_text_view)).getText().toString());

        // the ad is completed meanwhile: the server refuses the join, its notice's OK takes the ad off the big list
        s_pAds.complete(CAdServer.IVE, USER, first.getAdIndex());
        int nBefore = adCount(big);
        bigDetail.findViewById(R.id.ad_join_layout).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bigDetail.isFinishing());
        shadowOf((Activity) big.getContext()).receiveResult(detailIntent, shadowOf(bigDetail).getResultCode(), shadowOf(bigDetail).getResultIntent());
        assertEquals(nBefore - 1, adCount(big));
    }

    @Test
    public void inquiryRefusesAnEmptyField()
    {
        openWall("NORMAL");
        InquiryActivity form = Robolectric.buildActivity(InquiryActivity.class).setup().get();
        Spinner ads = form.findViewById(R.id.kr_mibemex_offerwall_sdk_inquiry_ad_spinner);
        ads.setSelection(ads.getAdapter().getCount() - 1);   // "other"
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) form.findViewById(R.id.kr_mibemex_offerwall_sdk_receive_email_edit_text)).setText("me@example.com");
        ((EditText) form.findViewById(R.id.kr_mibemex_offerwall_sdk_inquiry_content_edit_text)).setText("");
        form.findViewById(R.id.kr_mibemex_offerwall_sdk_send_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(alert);
        assertTrue(shadowOf(alert).getMessage().length() > 0);
        assertTrue(s_pAds.inquiries(CAdServer.IVE).isEmpty());

        // filled in, it reaches the ad server
        ((EditText) form.findViewById(R.id.kr_mibemex_offerwall_sdk_inquiry_content_edit_text)).setText("points missing");
        form.findViewById(R.id.kr_mibemex_offerwall_sdk_send_button).performClick();
        waitFor(() -> s_pAds.inquiries(CAdServer.IVE).size() == 1);
        assertEquals("points missing", s_pAds.inquiries(CAdServer.IVE).get(0).get("content"));
    }
}
