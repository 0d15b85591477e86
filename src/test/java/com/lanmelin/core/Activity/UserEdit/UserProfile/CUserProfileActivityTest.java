package com.lanmelin.core.Activity.UserEdit.UserProfile;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmelin.core.Activity.Main.CMainActivity;
import com.lanmelin.core.Activity.Photo.CPhotoInfoActivity;
import com.lanmelin.core.HttpConnect.Cam.CCamHistoryInsertConnect;
import com.lanmelin.core.Popup.UserProfileSimple.CUserProfileSimplePopup;
import com.lanmelin.core.CAppHost;
import com.lanmelin.core.HttpConnect.Comment.CCommentWriteConnect;
import com.lanmelin.core.HttpConnect.Comment.ICommentWriteDelegate;
import com.lanmelin.core.HttpConnect.Member.CMemberUserAddPhotoConnect;
import com.lanmelin.core.HttpConnect.Member.IMemberUserAddPhotoDelegate;
import com.lanmelin.core.Popup.Choice.CChoicePopup;
import com.lanmelin.core.Popup.Comment.CCommentModifyPopup;
import com.lanmelin.core.Popup.Comment.CCommentReplyPopup;
import com.lanmelin.core.Popup.PostEdit.CPostEditPopup;
import com.lanmelin.core.Popup.Report.CReportPopup;
import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CMemberFileStory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Another user's profile, like, comments (write, reply, modify, delete), block and report. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CUserProfileActivityTest
{
    @Rule
    public final CAppHost m_pHost = new CAppHost();

    @Test
    public void otherUsersProfile() throws Exception
    {
        Map<String, String> pMe = createMember("Minho", "0", "");
        Map<String, String> pOther = createMember("Sora", "1", "");
        String sOther = pOther.get("user_id");

        // the other member's own device: a photo and a comment on her profile
        final boolean[] bDone = new boolean[2];
        CMemberUserAddPhotoConnect.create(app(), new IMemberUserAddPhotoDelegate()
        {
            public void didFinishUserAddPhotoResult(boolean a, String b, String c) { bDone[0] = true; }
            public void didFinishUserAddPhotoError(int e) { }
        }).requestUserAddPhoto(APP_TYPE, sOther, CAppHost.image(0), CAppHost.image(0));
        await(() -> bDone[0]);
        CCommentWriteConnect.create(app(), new ICommentWriteDelegate()
        {
            public void didFinishCommentWriteResult(String a, String b) { bDone[1] = true; }
            public void didFinishCommentWriteError(int e) { }
        }).requestCommentWrite(APP_TYPE, APP_TYPE, sOther, sOther, "welcome to my page", "Profile", 0f, 0f, null, null, null, null);
        await(() -> bDone[1]);

        // we met in a video chat (as the cam chat records it)
        String sMe = pMe.get("user_id");
        CCamHistoryInsertConnect.create(app(), null).requestCamHistoryInsert(
                "{\"insertData\":{\"ch_user_id\":\"" + sMe + "\",\"ch_user_opponent_id\":\"" + sOther + "\",\"ch_date\":\"\",\"ch_search_gender\":\"\"},"
                + "\"insertData2\":{\"ch_user_id\":\"" + sOther + "\",\"ch_user_opponent_id\":\"" + sMe + "\",\"ch_date\":\"\"}}");

        // main screen -> Member tab -> her row -> simple profile -> profile
        CMainActivity pMain = CAppHost.signIn(pMe);
        tap(pMain.findViewById(R.id.view_camera_search_main_edit_friend_layout));
        RecyclerView pMembers = pMain.findViewById(R.id.member_cam_list_view);
        await(() -> pMembers.getAdapter().getItemCount() == 1);
        pMembers.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        pMembers.layout(0, 0, 480, 2000);
        tap(pMembers.getChildAt(0));
        CUserProfileSimplePopup pSimple = open(CUserProfileSimplePopup.class);
        tap(pSimple.findViewById(R.id.pp_profile_simple_from_move_layout));
        CUserProfileActivity pProfile = open(CUserProfileActivity.class);
        RecyclerView pList = pProfile.findViewById(R.id.user_profile_list_view);
        await(() -> "Sora".equals(text(pList, R.id.cell_user_profile_title_user_nick_name_text_view))
                && row(pList, "welcome to my page") != null);
        pList.scrollToPosition(0);
        idle();
        assertEquals("hi Sora", text(pList, R.id.cell_user_profile_title_user_info_message_text_view));

        // her photo, as the backend stored it, opens in the viewer
        tap(pList.findViewById(R.id.cell_user_profile_title_photo_01_image_view));
        Intent pViewer = org.robolectric.Shadows.shadowOf(app()).getNextStartedActivity();
        assertEquals(CPhotoInfoActivity.class.getName(), pViewer.getComponent().getClassName());
        assertTrue(String.valueOf(pViewer.getExtras().get(CPhotoInfoActivity.KEY_PHOTO_INFO_URL_LIST)).contains("user/"));

        // like: stored by the backend, shown again on a new visit
        View pLike = pList.findViewById(R.id.cell_user_profile_title_like_image_view);
        tap(pLike);
        await(pLike::isSelected);

        // write a comment
        tap(pProfile.findViewById(R.id.user_profile_comment_add_layout));
        View pBar = pProfile.findViewById(R.id.user_profile_comment_edit_view);
        ((EditText) pBar.findViewById(R.id.comment_bar_content_edit_text)).setText("nice photo");
        tap(pBar.findViewById(R.id.comment_bar_sender_button));
        tap(open(CChoicePopup.class).findViewById(R.id.popup_choice_confirm_button));
        await(() -> row(pList, "nice photo") != null);

        // reply to it
        View pMine = row(pList, "nice photo");
        tap(pMine.findViewById(R.id.cell_comment_title_reply_layout));
        CCommentReplyPopup pReply = open(CCommentReplyPopup.class);
        View pReplyBar = pReply.findViewById(R.id.popup_comment_reply_write_comment_edit_view);
        ((EditText) pReplyBar.findViewById(R.id.comment_bar_content_edit_text)).setText("thanks!");
        tap(pReplyBar.findViewById(R.id.comment_bar_sender_button));
        tap(open(CChoicePopup.class).findViewById(R.id.popup_choice_confirm_button));
        await(() -> row(pList, R.id.cell_comment_reply_content_text_view, "thanks!") != null);

        // modify it
        tap(row(pList, "nice photo").findViewById(R.id.cell_comment_title_edit_image_view));
        tap(open(CPostEditPopup.class).findViewById(R.id.popup_story_edit_normal_text_view));
        tap(open(CChoicePopup.class).findViewById(R.id.popup_choice_confirm_button));
        CCommentModifyPopup pModify = open(CCommentModifyPopup.class);
        ((EditText) pModify.findViewById(R.id.popup_comment_modify_content_edit_text)).setText("very nice photo");
        tap(pModify.findViewById(R.id.popup_comment_modify_register_text_view));
        tap(open(CChoicePopup.class).findViewById(R.id.popup_choice_confirm_button));
        await(() -> row(pList, "very nice photo") != null);

        // delete it: it has a reply, so it stays as a deleted comment
        tap(row(pList, "very nice photo").findViewById(R.id.cell_comment_title_edit_image_view));
        tap(open(CPostEditPopup.class).findViewById(R.id.popup_story_edit_warning_text_view));
        tap(open(CChoicePopup.class).findViewById(R.id.popup_choice_confirm_button));
        String sDeleted = app().getString(R.string.qt_teach_delete_comment);
        await(() -> row(pList, sDeleted) != null);

        // block her (from her comment's menu)
        tap(row(pList, "welcome to my page").findViewById(R.id.cell_comment_title_edit_image_view));
        tap(open(CPostEditPopup.class).findViewById(R.id.popup_story_edit_warning_text_view));
        tap(open(CChoicePopup.class).findViewById(R.id.popup_choice_confirm_button));
        await(() -> CMemberFileStory.create().getBlockState(sOther));

        // report her
        m_pHost.m_pServer.takePushes(sOther);
        tap(row(pList, "welcome to my page").findViewById(R.id.cell_comment_title_edit_image_view));
        tap(open(CPostEditPopup.class).findViewById(R.id.popup_story_edit_normal_text_view));
        CReportPopup pReport = open(CReportPopup.class);
        RecyclerView pReasons = pReport.findViewById(R.id.popup_select_vertical_list_view);
        tap(pReasons.getChildAt(0).findViewById(R.id.cell_popup_title_text_view));
        await(() -> !m_pHost.m_pServer.takePushes(sOther).isEmpty());

        // a new visit: the like, the comment thread and the block come back from the backend
        pProfile.finish();
        CUserProfileActivity.start(app(), APP_TYPE, sOther);
        CUserProfileActivity pAgain = open(CUserProfileActivity.class);
        RecyclerView pList2 = pAgain.findViewById(R.id.user_profile_list_view);
        await(() -> row(pList2, R.id.cell_comment_reply_content_text_view, "thanks!") != null);
        pList2.scrollToPosition(0);
        idle();
        assertTrue(pList2.findViewById(R.id.cell_user_profile_title_like_image_view).isSelected());
        assertFalse(row(pList2, "very nice photo") != null);
    }

    private static String text(View pRoot, int nId)
    {
        View pView = pRoot.findViewById(nId);
        return pView == null ? null : ((TextView) pView).getText().toString();
    }

    /** The comment row (title item) showing the text, or null. */
    private static View row(RecyclerView pList, String sContent)
    {
        return row(pList, R.id.cell_comment_title_content_text_view, sContent);
    }

    /** Scrolls through the list to the row whose view nId shows the text; null if none does. */
    private static View row(RecyclerView pList, int nId, String sContent)
    {
        for (int i = 0; i < pList.getAdapter().getItemCount(); i++)
        {
            pList.scrollToPosition(i);
            idle();
            RecyclerView.ViewHolder pHolder = pList.findViewHolderForAdapterPosition(i);
            TextView pText = pHolder == null ? null : pHolder.itemView.findViewById(nId);
            if (pText != null && sContent.equals(pText.getText().toString())) return pHolder.itemView;
        }
        pList.scrollToPosition(0);
        idle();
        return null;
    }
}
