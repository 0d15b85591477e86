package com.lanmelin.core.Activity.Inquiry;

import static com.lanmelin.core.CAppHost.await;
import static com.lanmelin.core.CAppHost.open;
import static com.lanmelin.core.CAppHost.screenText;
import static com.lanmelin.core.CAppHost.createMember;
import static com.lanmelin.core.CAppHost.signIn;
import static com.lanmelin.core.CAppHost.tapSetting;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanmelin.core.CAppHost;
import com.lanmelin.core.Activity.Inquiry.Fragment.Write.CMainInquiryWriteFragment;
import com.lanmelin.core.Popup.Choice.CChoicePopup;
import com.lanmelin.core.Popup.Inquiry.CInquiryMorePopup;
import com.lanmelin.core.Popup.Notice.CNoticePopup;
import com.lanmelin.core.R;
import com.lanmelin.core.UCrop.CUCropActivity;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The inquiry screen opened from the Setting tab: an empty one is refused, a filled one with a photo is listed with the reply. */
@RunWith(RobolectricTestRunner.class)
public class CInquiryJobTest
{
    @Rule
    public final CAppHost m_pHost = new CAppHost();
    private final Application m_pApp = RuntimeEnvironment.getApplication();

    @Test
    public void emptyInquiryIsRefusedFilledOneWithPhotoIsListedWithTheReply() throws Exception
    {
        Map<String, String> pMe = createMember("Mina", "1", "");
        Activity pMain = signIn(pMe);
        String sUserId = pMe.get("user_id");
        tapSetting(pMain, R.id.main_setting_sub_inquiry_layout);
        CInquiryActivity pScreen = open(CInquiryActivity.class);

        // the category, from the more popup
        pScreen.findViewById(R.id.inquiry_write_more_title_layout).performClick();
        CInquiryMorePopup pMore = open(CInquiryMorePopup.class);
        ((ViewGroup) pMore.findViewById(R.id.popup_radio_vertical_recycler_view)).getChildAt(2).performClick();
        pMore.findViewById(R.id.popup_radio_vertical_bottom_ok_button).performClick();
        String sCategory = m_pApp.getString(R.string.qt_inquiry);
        assertEquals(sCategory, ((TextView) pScreen.findViewById(R.id.inquiry_write_more_text_view)).getText().toString());

        // no title and no text: refused with a notice, nothing is asked
        pScreen.findViewById(R.id.inquiry_write_sender_text_view).performClick();
        Intent pNotice = shadowOf(m_pApp).getNextStartedActivity();
        assertEquals(CNoticePopup.class.getName(), pNotice.getComponent().getClassName());
        assertEquals(m_pApp.getString(R.string.qt_not_title), pNotice.getStringExtra("MESSAGE"));
        for (Intent i; (i = shadowOf(m_pApp).getNextStartedActivity()) != null; )
        {
            assertNotEquals(CChoicePopup.class.getName(), i.getComponent().getClassName());
        }

        // a filled one with a photo from the crop screen
        ((EditText) pScreen.findViewById(R.id.inquiry_write_title_edit_text)).setText("Points missing");
        ((EditText) pScreen.findViewById(R.id.inquiry_write_content_edit_text)).setText("My reward did not arrive");
        pScreen.findViewById(R.id.inquiry_write_edit_image_add_layout).performClick();
        assertEquals(CUCropActivity.class.getName(), shadowOf(m_pApp).getNextStartedActivity().getComponent().getClassName());
        writeFragment(pScreen).didFinishRequestBitmap(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        pScreen.findViewById(R.id.inquiry_write_sender_text_view).performClick();
        open(CChoicePopup.class).findViewById(R.id.popup_choice_confirm_button).performClick();

        // stored: the screen turns to its list, which shows it
        View pList = pScreen.findViewById(R.id.inquiry_list_view);
        await(() -> screenText(pList).contains("Points missing"));
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) pScreen.findViewById(R.id.inquiry_view_pager)).getCurrentItem());
        assertEquals("", ((EditText) pScreen.findViewById(R.id.inquiry_write_title_edit_text)).getText().toString());

        // the operator answers; the reopened screen lists the inquiry with its photo and the reply
        m_pHost.m_pServer.replyInquiry(sUserId, 0, "Your points are on the way");
        tapSetting(pMain, R.id.main_setting_sub_inquiry_layout);
        CInquiryActivity pAgain = open(CInquiryActivity.class);
        View pAgainList = pAgain.findViewById(R.id.inquiry_list_view);
        await(() -> screenText(pAgainList).contains("Your points are on the way"));
        String sShown = screenText(pAgainList);
        assertTrue(sShown, sShown.contains("Q [" + sCategory + "]") && sShown.contains("My reward did not arrive"));
        assertEquals(View.VISIBLE, pAgainList.findViewById(R.id.cell_inquiry_reply_content_image_view).getVisibility());
    }

    private static CMainInquiryWriteFragment writeFragment(CInquiryActivity pScreen)
    {
        for (Fragment pFragment : pScreen.getSupportFragmentManager().getFragments())
        {
            if (pFragment instanceof CMainInquiryWriteFragment) return (CMainInquiryWriteFragment) pFragment;
        }
        throw new AssertionError("no write fragment");
    }
}
