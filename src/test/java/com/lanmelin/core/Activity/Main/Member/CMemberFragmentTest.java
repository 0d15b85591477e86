package com.lanmelin.core.Activity.Main.Member;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmelin.core.Activity.Main.CMainActivity;
import com.lanmelin.core.CAppHost;
import com.lanmelin.core.HttpConnect.Cam.CCamHistoryInsertConnect;
import com.lanmelin.core.HttpConnect.Cam.CCamRecordListConnect;
import com.lanmelin.core.Popup.Choice.CChoicePopup;
import com.lanmelin.core.Popup.UserProfileSimple.CUserProfileSimplePopup;
import com.lanmelin.core.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The Member tab lists the users met on cam, opens a profile, deletes a record. */
@RunWith(RobolectricTestRunner.class)
public class CMemberFragmentTest
{
    @Rule
    public final CAppHost m_pHost = new CAppHost();
    private String m_sMemberKey;
    private RecyclerView m_pListView;

    @Before
    public void setUp() throws Exception
    {
        Map<String, String> pMe = CAppHost.createMember("member_me", "0", "");
        m_sMemberKey = pMe.get("user_id");
        for (String sNickName : new String[] { "member_a", "member_b" })
        {
            String sPeerKey = CAppHost.createMember(sNickName, "1", "").get("user_id");
            CCamHistoryInsertConnect.create(RuntimeEnvironment.getApplication(), null).requestCamHistoryInsert(
                    "{\"insertData\":{\"ch_user_id\":\"" + m_sMemberKey + "\",\"ch_user_opponent_id\":\"" + sPeerKey + "\",\"ch_date\":\"\",\"ch_search_gender\":\"\"},"
                    + "\"insertData2\":{\"ch_user_id\":\"" + sPeerKey + "\",\"ch_user_opponent_id\":\"" + m_sMemberKey + "\",\"ch_date\":\"\"}}");
        }
        CAppHost.await(() -> camRecords().size() == 2);

        // the Camera tab's record button moves to the Member tab, whose cam records are shown
        CMainActivity pMain = CAppHost.signIn(pMe);
        pMain.findViewById(R.id.view_camera_search_main_edit_friend_layout).performClick();
        m_pListView = pMain.findViewById(R.id.member_cam_list_view);
        CAppHost.await(() -> m_pListView.getAdapter().getItemCount() == 2);
        m_pListView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        m_pListView.layout(0, 0, 480, 2000);
    }

    @Test
    public void listsTheUsersMetAndATapOpensTheProfile() throws Exception
    {
        assertEquals(setOf("member_a", "member_b"), setOf(rowNickName(0), rowNickName(1)));

        String sNickName = rowNickName(1);
        m_pListView.getChildAt(1).performClick();
        Intent pIntent = CAppHost.waitStarted(CUserProfileSimplePopup.class);
        assertEquals(sNickName, ((Map<?, ?>) pIntent.getSerializableExtra("USER_INFO")).get("nick_name"));
    }

    @Test
    public void deletingACamRecordRemovesIt() throws Exception
    {
        String sKept = rowNickName(1);
        m_pListView.getChildAt(0).performLongClick();
        CChoicePopup pPopup = CAppHost.open(CChoicePopup.class);
        ((Button) pPopup.findViewById(R.id.popup_choice_confirm_button)).performClick();

        CAppHost.await(() -> m_pListView.getAdapter().getItemCount() == 1);
        List<Map<String, String>> pRecords = camRecords();
        assertEquals(1, pRecords.size());
        assertEquals(sKept, pRecords.get(0).get("nick_name"));
    }

    private String rowNickName(int nIndex)
    {
        return ((TextView) m_pListView.getChildAt(nIndex).findViewById(R.id.cell_member_nick_text_view)).getText().toString();
    }

    private List<Map<String, String>> camRecords() throws Exception
    {
        final List<Map<String, String>> pRecords = new ArrayList<>();
        final boolean[] pDone = { false };
        CCamRecordListConnect.create(RuntimeEnvironment.getApplication(), (bResult, pList) -> {
            pRecords.addAll(pList);
            pDone[0] = true;
        }).requestCamRecordList("1", m_sMemberKey, 0, 20);
        CAppHost.await(() -> pDone[0]);
        return pRecords;
    }

    private static Set<String> setOf(String... pValues)
    {
        return new HashSet<>(java.util.Arrays.asList(pValues));
    }
}
