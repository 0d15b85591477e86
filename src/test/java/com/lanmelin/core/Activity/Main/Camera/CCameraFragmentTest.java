package com.lanmelin.core.Activity.Main.Camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lanmelin.core.Activity.Main.CMainActivity;
import com.lanmelin.core.CAppHost;
import com.lanmelin.core.Popup.BuyDiamond.CBuyDiamondPopup;
import com.lanmelin.core.Popup.Gender.CSearchGenderPopup;
import com.lanmelin.core.Popup.SearchCountry.CSearchCountryPopup;
import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.core.Ulit.FileStory.CSettingFileStory;
import com.lanmelin.core.Ulit.Tool.CToolCountry;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import util.IabHelper;
import util.Purchase;

import java.time.Duration;

/** The Camera tab's search options and filter menu are the ones the video-chat search sends; the swipe starts it.
 *  Diamonds bought in the tab's buy-diamond popup. */
@RunWith(RobolectricTestRunner.class)
public class CCameraFragmentTest
{
    @Rule
    public final CAppHost m_pHost = new CAppHost();

    @Test
    public void chosenGenderAndCountryAreWhatTheSearchSends() throws Exception
    {
        CMainActivity pMain = CAppHost.signIn(CAppHost.createMember("camera_me", "0", ""));

        pMain.findViewById(R.id.view_camera_search_main_edit_gender_layout).performClick();
        CAppHost.open(CSearchGenderPopup.class).findViewById(R.id.popup_gender_woman_button_layout).performClick();
        pMain.findViewById(R.id.view_camera_search_main_edit_country_layout).performClick();
        CSearchCountryPopup pCountryPopup = CAppHost.open(CSearchCountryPopup.class);
        pCountryPopup.findViewById(R.id.popup_search_country_02_layout).performClick();
        pCountryPopup.findViewById(R.id.popup_search_country_confirm_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("1", CSettingFileStory.create().getCamSearchGender());
        assertEquals(CToolCountry.SEARCH_ALL, CToolCountry.create(pMain).getSearchGroup());
        assertEquals(pMain.getString(R.string.cm_user_create_button_female),
                ((TextView) pMain.findViewById(R.id.view_camera_search_main_edit_gender_text_view)).getText().toString());
        assertEquals(CToolCountry.create(pMain).getSearchCountryText(1),
                ((TextView) pMain.findViewById(R.id.view_camera_search_main_edit_country_text_view)).getText().toString());

        // a row of the filter menu, touched on screen, is the filter stored
        RecyclerView pFilterList = pMain.findViewById(R.id.view_filter_menu_list_view);
        shadowOf(Looper.getMainLooper()).idle();
        pFilterList.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(2, CSettingFileStory.create().getFilterIndex());

        // the swipe to the last page starts the video chat
        ((ViewPager) pMain.findViewById(R.id.main_view_pager)).setCurrentItem(4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertNotNull(CAppHost.waitStarted(com.lanmelin.core.Activity.Cam.CCamActivity.class));
    }

    @Test
    public void diamondsBoughtInTheBuyDiamondPopupAddToTheStoredCount() throws Exception
    {
        CMainActivity pMain = CAppHost.signIn(CAppHost.createMember("camera_buyer", "0", ""));
        String sSku = pMain.getResources().getStringArray(R.array.in_app_item_list)[0];
        int nAmount = Integer.parseInt(pMain.getResources().getStringArray(R.array.in_app_item_value_list)[0]);
        int nBefore = CAppHost.balance()[1];
        try
        {
            for (String sOrderId : new String[] { "GPA.1001", "GPA.1002" })
            {
                m_pHost.m_pServer.registerPurchase(sOrderId, sSku, nAmount);
                IabHelper.setTestPurchase(new Purchase("{\"productId\":\"" + sSku + "\",\"orderId\":\"" + sOrderId + "\",\"developerPayload\":\"PAY_LOAD_IN_APP\"}", "sig"));
                pMain.findViewById(R.id.fragment_main_camera_point_layout).performClick();
                CBuyDiamondPopup pPopup = CAppHost.open(CBuyDiamondPopup.class);
                pPopup.findViewById(R.id.popup_in_app_buy_01_layout).performClick();
                assertTrue(CAppHost.waitFor(pPopup::isFinishing));
            }
        }
        finally
        {
            IabHelper.setTestPurchase(null);
        }
        assertEquals(nBefore + 2 * nAmount, CAppHost.balance()[1]);
        assertEquals(nBefore + 2 * nAmount, CMemberFileStory.create().getUserDiamond());
    }
}
