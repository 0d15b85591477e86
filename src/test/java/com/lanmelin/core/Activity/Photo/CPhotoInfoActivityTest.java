package com.lanmelin.core.Activity.Photo;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmelin.core.CAppHost;
import com.lanmelin.core.Activity.UserEdit.UserProfile.CUserProfileActivity;
import com.lanmelin.core.HttpConnect.Member.CMemberUserAddPhotoConnect;
import com.lanmelin.core.HttpConnect.Member.IMemberUserAddPhotoDelegate;
import com.lanmelin.core.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Map;

import static com.lanmelin.core.CAppHost.app;
import static com.lanmelin.core.CAppHost.await;
import static com.lanmelin.core.CAppHost.createMember;
import static com.lanmelin.core.CAppHost.APP_TYPE;
import static com.lanmelin.core.CAppHost.idle;
import static com.lanmelin.core.CAppHost.open;
import static com.lanmelin.core.CAppHost.tap;
import static org.junit.Assert.assertEquals;

/** The photo viewer pages through a user's photos. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CPhotoInfoActivityTest
{
    @Rule
    public final CAppHost m_pHost = new CAppHost();

    @Test
    public void pagesThroughPhotos() throws Exception
    {
        Map<String, String> pMe = createMember("Minho", "0", "");
        String sOther = createMember("Sora", "1", "").get("user_id");
        int[] pColors = { Color.RED, Color.GREEN, Color.BLUE };
        for (int nColor : pColors)
        {
            final boolean[] bDone = new boolean[1];
            CMemberUserAddPhotoConnect.create(app(), new IMemberUserAddPhotoDelegate()
            {
                public void didFinishUserAddPhotoResult(boolean a, String b, String c) { bDone[0] = true; }
                public void didFinishUserAddPhotoError(int e) { }
            }).requestUserAddPhoto(APP_TYPE, sOther, CAppHost.image(nColor), CAppHost.image(nColor));
            await(() -> bDone[0]);
            Thread.sleep(5);
        }
        CAppHost.signIn(pMe);

        // her profile, second photo
        CUserProfileActivity.start(app(), APP_TYPE, sOther);
        CUserProfileActivity pProfile = open(CUserProfileActivity.class);
        RecyclerView pList = pProfile.findViewById(R.id.user_profile_list_view);
        await(() -> pList.findViewById(R.id.cell_user_profile_title_user_nick_name_text_view) != null
                && "Sora".equals(((TextView) pList.findViewById(R.id.cell_user_profile_title_user_nick_name_text_view)).getText().toString()));
        tap(pList.findViewById(R.id.cell_user_profile_title_photo_02_image_view));

        CPhotoInfoActivity pViewer = open(CPhotoInfoActivity.class);
        CPhotoInfoViewPager pPager = pViewer.findViewById(R.id.photo_info_view_pager);
        TextView pTitle = pViewer.findViewById(R.id.navigation_title_text_view);
        assertEquals(1, pPager.getCurrentItem());
        assertEquals("Sora (2/3)", pTitle.getText().toString());
        await(() -> pageImage(pPager, 1) != null);
        assertEquals(Integer.valueOf(pColors[1]), pageImage(pPager, 1));

        // swipe on to the last and back to the first
        pPager.setCurrentItem(2, false);
        idle();
        assertEquals("Sora (3/3)", pTitle.getText().toString());
        await(() -> pageImage(pPager, 2) != null);
        assertEquals(Integer.valueOf(pColors[2]), pageImage(pPager, 2));
        pPager.setCurrentItem(0, false);
        idle();
        assertEquals("Sora (1/3)", pTitle.getText().toString());
        await(() -> pageImage(pPager, 0) != null);
        assertEquals(Integer.valueOf(pColors[0]), pageImage(pPager, 0));
    }

    /** The centre colour of the page's loaded photo, or null while it loads. */
    private static Integer pageImage(CPhotoInfoViewPager pPager, int nPage)
    {
        for (int i = 0; i < pPager.getChildCount(); i++)
        {
            View pChild = pPager.getChildAt(i);
            if (pChild.getLeft() != pPager.getScrollX() + (nPage - pPager.getCurrentItem()) * pPager.getWidth()) continue;
            android.graphics.drawable.Drawable pDrawable = ((ImageView) pChild).getDrawable();
            if (pDrawable == null || pDrawable.getIntrinsicWidth() <= 0) return null;
            android.graphics.Bitmap pBitmap = android.graphics.Bitmap.createBitmap(pDrawable.getIntrinsicWidth(), pDrawable.getIntrinsicHeight(), android.graphics.Bitmap.Config.ARGB_8888);
            pDrawable.setBounds(0, 0, pBitmap.getWidth(), pBitmap.getHeight());
            pDrawable.draw(new android.graphics.Canvas(pBitmap));
            return pBitmap.getPixel(pBitmap.getWidth() / 2, pBitmap.getHeight() / 2);
        }
        return null;
    }
}
