package com.lanmelin.core.Activity.Terms;

import static com.lanmelin.core.CAppHost.await;
import static com.lanmelin.core.CAppHost.open;
import static com.lanmelin.core.CAppHost.createMember;
import static com.lanmelin.core.CAppHost.signIn;
import static com.lanmelin.core.CAppHost.tapSetting;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lanmelin.core.CAppHost;
import com.lanmelin.core.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The terms screen from the Setting tab shows the three terms texts the app ships; a tab shows its own. */
@RunWith(RobolectricTestRunner.class)
public class CTermsJobTest
{
    @Rule
    public final CAppHost m_pHost = new CAppHost();

    @Test
    public void termsTextsAreShownAndATabShowsItsText() throws Exception
    {
        Activity pMain = signIn(createMember("Mina", "1", ""));
        tapSetting(pMain, R.id.main_setting_sub_terms_layout);
        CTermsActivity pScreen = open(CTermsActivity.class);
        TextView pService = pScreen.findViewById(R.id.terms_service_content_text_view);
        TextView pPrivate = pScreen.findViewById(R.id.terms_private_content_text_view);
        TextView pLocation = pScreen.findViewById(R.id.terms_location_content_text_view);
        await(() -> pLocation.getText().length() > 0);
        assertEquals("Terms 1: the terms of this service apply.", pService.getText().toString().trim());
        assertEquals("Terms 2: the terms of this service apply.", pPrivate.getText().toString().trim());
        assertEquals("Terms 3: the terms of this service apply.", pLocation.getText().toString().trim());

        pScreen.findViewById(R.id.terms_private_title_text_view).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, pPrivate.getVisibility());
        assertEquals(View.GONE, pService.getVisibility());
        assertEquals(View.GONE, pLocation.getVisibility());
    }
}
