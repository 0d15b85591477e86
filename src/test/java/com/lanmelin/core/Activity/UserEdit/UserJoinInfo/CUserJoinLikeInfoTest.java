package com.lanmelin.core.Activity.UserEdit.UserJoinInfo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmelin.core.CAppHost;
import com.lanmelin.core.Activity.UserEdit.UserLikeInfo.CUserLikeInfoPopup;
import com.lanmelin.core.Activity.UserEdit.UserProfile.CUserProfileActivity;
import com.lanmelin.core.Activity.UserEdit.UserProfile.IUserProfileActivityDelegate;
import com.lanmelin.core.Activity.UserEdit.UserSession.CUserSessionActivity;
import com.lanmelin.core.HttpConnect.Comment.CCommentWriteConnect;
import com.lanmelin.core.HttpConnect.Comment.ICommentWriteDelegate;
import com.lanmelin.core.HttpConnect.Member.CMemberUserLikeConnect;
import com.lanmelin.core.HttpConnect.Member.CMemberUserProfileConnect;
import com.lanmelin.core.HttpConnect.Member.IMemberUserLikeDelegate;
import com.lanmelin.core.HttpConnect.Member.IMemberUserProfileDelegate;
import com.lanmelin.core.Popup.ChoiceBuy.CChoiceBuyPopup;
import com.lanmelin.core.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
import static org.robolectric.Shadows.shadowOf;

/** After another member likes and visits my profile, who visited me and who liked me show her; my history shows my comment and like. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CUserJoinLikeInfoTest
{
    @Rule
    public final CAppHost m_pHost = new CAppHost();

    @Test
    public void visitorsAndLikers() throws Exception
    {
        Map<String, String> pMe = createMember("Minho", "0", "");
        String sMe = pMe.get("user_id");
        String sOther = createMember("Sora", "1", "").get("user_id");

        // her device: she opens my profile and likes it; earlier I commented on hers and liked her
        final boolean[] bDone = new boolean[2];
        CMemberUserProfileConnect.create(app(), new IMemberUserProfileDelegate()
        {
            public void didFinishMemberUserProfileResult(Map<String, String> p) { bDone[0] = true; }
            public void didFinishMemberUserProfileError(int e) { }
        }).requestUserProfile(APP_TYPE, sOther, APP_TYPE, sMe, 0f, 0f, true);
        CMemberUserLikeConnect.create(app(), new IMemberUserLikeDelegate()
        {
            public void didFinishMemberLikeSelectResult(boolean b) { bDone[1] = true; }
            public void didFinishMemberLikeSelectError(int e) { }
        }).requestUserLike(APP_TYPE, sOther, APP_TYPE, sMe, 0);
        final boolean[] bComment = new boolean[1];
        CCommentWriteConnect.create(app(), new ICommentWriteDelegate()
        {
            public void didFinishCommentWriteResult(String a, String b) { bComment[0] = true; }
            public void didFinishCommentWriteError(int e) { }
        }).requestCommentWrite(APP_TYPE, APP_TYPE, sOther, sMe, "hello Sora", "Profile", 0f, 0f, null, null, null, null);
        final boolean[] bMyLike = new boolean[1];
        CMemberUserLikeConnect.create(app(), new IMemberUserLikeDelegate()
        {
            public void didFinishMemberLikeSelectResult(boolean b) { bMyLike[0] = true; }
            public void didFinishMemberLikeSelectError(int e) { }
        }).requestUserLike(APP_TYPE, sMe, APP_TYPE, sOther, 0);
        await(() -> bDone[0] && bDone[1] && bComment[0] && bMyLike[0]);

        CAppHost.signIn(pMe);

        // my own profile, as the simple profile popup opens it
        CUserProfileActivity.start(app(), (IUserProfileActivityDelegate) null);
        CUserProfileActivity pProfile = open(CUserProfileActivity.class);
        RecyclerView pList = pProfile.findViewById(R.id.user_profile_list_view);
        await(() -> "1".equals(text(pList, R.id.cell_user_profile_menu_join_count_text_view))
                && "1".equals(text(pList, R.id.cell_user_profile_menu_like_count_text_view))
                && "Sora".equals(text(pList, R.id.cell_member_profile_nick_name_text_view)));

        // who visited me: unlocked with diamonds, then the full list
        View pMore = pList.findViewById(R.id.cell_user_profile_menu_user_more_text_view);
        tap(pMore);
        tap(open(CChoiceBuyPopup.class).findViewById(R.id.popup_choice_confirm_button));
        Activity pJoin = tapUntilStarted(pMore, CUserJoinInfoPopup.class);
        RecyclerView pJoinList = pJoin.findViewById(R.id.user_join_info_list_view);
        await(() -> "Sora".equals(text(pJoinList, R.id.cell_member_nick_text_view)));
        assertEquals(1, pJoinList.getAdapter().getItemCount());

        // who liked me
        tap(pList.findViewById(R.id.cell_user_profile_menu_like_layout));
        tap(pMore);
        tap(open(CChoiceBuyPopup.class).findViewById(R.id.popup_choice_confirm_button));
        Activity pLike = tapUntilStarted(pMore, CUserLikeInfoPopup.class);
        RecyclerView pLikeList = pLike.findViewById(R.id.user_like_info_list_view);
        await(() -> "Sora".equals(text(pLikeList, R.id.cell_member_nick_text_view)));
        assertEquals(1, pLikeList.getAdapter().getItemCount());

        // my own history (Setting tab): the comment I wrote and the member I liked
        CUserSessionActivity.start(app());
        CUserSessionActivity pSession = open(CUserSessionActivity.class);
        await(() -> "hello Sora".equals(text(pSession.findViewById(R.id.user_comment_list_view), R.id.cell_my_comment_content_text_view))
                && "Sora".equals(text(pSession.findViewById(R.id.user_like_list_view), R.id.cell_my_like_nick_name_text_view)));
    }

    private static String text(View pRoot, int nId)
    {
        idle();
        View pView = pRoot.findViewById(nId);
        return pView == null ? null : ((TextView) pView).getText().toString();
    }

    /** Taps pMore until the app starts the popup of class c (the unlock's answer comes first), and builds it. */
    private static <T extends Activity> T tapUntilStarted(View pMore, Class<T> c) throws Exception
    {
        Intent[] pIntent = new Intent[1];
        await(() -> { tap(pMore); pIntent[0] = shadowOf(app()).getNextStartedActivity(); return pIntent[0] != null && c.getName().equals(pIntent[0].getComponent().getClassName()); });
        T pActivity = Robolectric.buildActivity(c, pIntent[0]).setup().get();
        idle();
        return pActivity;
    }
}
