package com.lanmelin.core.Activity.UserEdit.UserModify;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanmelin.core.CAppHost;
import com.lanmelin.core.HttpConnect.InApp.CInAppResultConnect;
import com.lanmelin.core.HttpConnect.InApp.IInAppResultConnectDelegate;
import com.lanmelin.core.HttpConnect.Member.CMemberUserSubInfoConnect;
import com.lanmelin.core.HttpConnect.Member.IMemberUserSubInfoDelegate;
import com.lanmelin.core.Popup.Choice.CChoicePopup;
import com.lanmelin.core.Popup.ChoiceBuy.CChoiceBuyPopup;
import com.lanmelin.core.Popup.Message.CMessageChangePopup;
import com.lanmelin.core.Popup.Nick.CNickChangePopup;
import com.lanmelin.core.Popup.Photo.CPhotoEditSelectPopup;
import com.lanmelin.core.R;
import com.lanmelin.core.UCrop.CUCropActivity;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;
import com.lanmelin.tool.Ulit.JSON.CJSONResult;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.Map;

import static com.lanmelin.core.CAppHost.app;
import static com.lanmelin.core.CAppHost.await;
import static com.lanmelin.core.CAppHost.createMember;
import static com.lanmelin.core.CAppHost.APP_TYPE;
import static com.lanmelin.core.CAppHost.idle;
import static com.lanmelin.core.CAppHost.open;
import static com.lanmelin.core.CAppHost.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Edit own profile: nickname (taken, free), message, photos (add through crop, title, delete). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CUserModifyActivityTest
{
    private static final int[] PHOTO_IDS = { R.id.user_modify_title_photo_01_image_view, R.id.user_modify_title_photo_02_image_view,
            R.id.user_modify_title_photo_03_image_view };

    @Rule
    public final CAppHost m_pHost = new CAppHost();

    @Test
    public void editOwnProfile() throws Exception
    {
        createMember("Sora", "1", "");
        Map<String, String> pMe = createMember("Minho", "0", "");
        String sMe = pMe.get("user_id");

        // diamonds bought earlier (a nickname change costs 300)
        m_pHost.m_pServer.registerPurchase("GPA.1", "diamond_500", 500);
        final String[] sDiamond = new String[1];
        CInAppResultConnect.create(app(), new IInAppResultConnectDelegate()
        {
            public void didFinishInAppResult(String s) { sDiamond[0] = s; }
            public void didFinishInAppError(int e) { }
        }).requestInAppItem(APP_TYPE, sMe, "GPA.1", "{\"orderId\":\"GPA.1\",\"productId\":\"diamond_500\"}", "sig", "500");
        await(() -> sDiamond[0] != null);
        CAppHost.signIn(pMe);
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        // opened as the Setting tab opens it
        CUserModifyActivity.start(app(), null);
        CUserModifyActivity pModify = open(CUserModifyActivity.class);

        // nickname: a taken one is refused, a free one is stored
        tap(pModify.findViewById(R.id.user_modify_nick_name_change_image_view));
        CNickChangePopup pNick = open(CNickChangePopup.class);
        EditText pNickEdit = pNick.findViewById(R.id.popup_nick_name_change_edit_text);
        pNickEdit.setText("Sora");
        tap(pNick.findViewById(R.id.popup_nick_name_change_check_button));
        await(() -> app().getString(R.string.qt_teach_have_nick_name).equals(ShadowToast.getTextOfLatestToast()));
        pNickEdit.setText("Minjun");
        tap(pNick.findViewById(R.id.popup_nick_name_change_check_button));
        await(() -> app().getString(R.string.qt_teach_use_nick_name).equals(ShadowToast.getTextOfLatestToast()));
        tap(pNick.findViewById(R.id.popup_nick_name_change_confirm_button));
        tap(open(CChoiceBuyPopup.class).findViewById(R.id.popup_choice_confirm_button));
        TextView pNickText = pModify.findViewById(R.id.user_modify_nick_name_text_view);
        await(() -> "Minjun".equals(pNickText.getText().toString()));
        assertEquals("Minjun", CMemberFileStory.create().getUserNickName());

        // message
        tap(pModify.findViewById(R.id.user_modify_message_change_image_view));
        CMessageChangePopup pMessage = open(CMessageChangePopup.class);
        ((EditText) pMessage.findViewById(R.id.popup_message_change_edit_text)).setText("new here");
        tap(pMessage.findViewById(R.id.popup_message_change_confirm_button));
        await(() -> "new here".equals(CMemberFileStory.create().getUserMessage()));

        // two photos through the picker and the crop
        addPhoto(pModify, 0, Color.RED);
        addPhoto(pModify, 1, Color.BLUE);
        List<String>[] pPhotos = photos(sMe);
        assertEquals(2, pPhotos[0].size());
        assertEquals(pPhotos[0].get(0), CMemberFileStory.create().getOriginalImageUrl());

        // the second one becomes the title photo
        tap(pModify.findViewById(PHOTO_IDS[1]));
        tap(open(CPhotoEditSelectPopup.class).findViewById(R.id.popup_photo_edit_title_text_view));
        await(() -> pPhotos[0].get(1).equals(CMemberFileStory.create().getOriginalImageUrl()));
        assertEquals(pPhotos[0].get(1), photos(sMe)[0].get(0));

        // the first one is deleted
        tap(pModify.findViewById(PHOTO_IDS[0]));
        tap(open(CPhotoEditSelectPopup.class).findViewById(R.id.popup_photo_edit_delete_text_view));
        tap(open(CChoicePopup.class).findViewById(R.id.popup_choice_confirm_button));
        await(() -> photos(sMe)[0].size() == 1);
        assertEquals(pPhotos[0].get(1), photos(sMe)[0].get(0));
        assertEquals(pPhotos[0].get(1), CMemberFileStory.create().getOriginalImageUrl());
    }

    /** Taps an empty photo slot, picks an image file as the system picker would, and confirms the crop. */
    private void addPhoto(CUserModifyActivity pModify, int nSlot, int nColor) throws Exception
    {
        File pFile = new File(app().getCacheDir(), "picked_" + nSlot + ".png");
        try (FileOutputStream pOut = new FileOutputStream(pFile))
        {
            CAppHost.image(nColor).compress(Bitmap.CompressFormat.PNG, 100, pOut);
        }
        tap(pModify.findViewById(PHOTO_IDS[nSlot]));
        CUCropActivity pCrop = open(CUCropActivity.class);
        Intent pPicker = shadowOf(pCrop).getNextStartedActivityForResult().intent;
        shadowOf(pCrop).receiveResult(pPicker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pFile)));
        idle();
        Intent pCropIntent = shadowOf(pCrop).getNextStartedActivityForResult().intent;
        UCropActivity pUCrop = Robolectric.buildActivity(UCropActivity.class, pCropIntent).setup().get();
        tap(findButton(pUCrop.getWindow().getDecorView(), app().getString(android.R.string.ok)));
        shadowOf(pCrop).receiveResult(pCropIntent, shadowOf(pUCrop).getResultCode(), shadowOf(pUCrop).getResultIntent());
        ImageView pSlot = pModify.findViewById(PHOTO_IDS[nSlot]);
        await(() -> photos(CMemberFileStory.create().getMemberKey())[0].size() == nSlot + 1 && pSlot.getDrawable() != null);
    }

    private static View findButton(View pView, String sText)
    {
        if (pView instanceof Button && sText.equals(((Button) pView).getText().toString())) return pView;
        if (pView instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) pView).getChildCount(); i++)
            {
                View pFound = findButton(((ViewGroup) pView).getChildAt(i), sText);
                if (pFound != null) return pFound;
            }
        }
        return null;
    }

    /** The member's photos as the backend holds them (originals, thumbnails), read through the app's connect. */
    private static List<String>[] photos(String sUserID) throws Exception
    {
        final Map<String, String>[] pInfo = new Map[1];
        CMemberUserSubInfoConnect.create(app(), new IMemberUserSubInfoDelegate()
        {
            public void didFinishMemberSubInfoResult(Map<String, String> p) { pInfo[0] = p; }
            public void didFinishMemberSubInfoError(int e) { }
        }).requestUserSubInfo(APP_TYPE, sUserID, APP_TYPE, sUserID);
        await(() -> pInfo[0] != null);
        assertNotNull(pInfo[0]);
        return new List[] { CJSONResult.getStringList(pInfo[0].get("o_photo_list")), CJSONResult.getStringList(pInfo[0].get("t_photo_list")) };
    }
}
