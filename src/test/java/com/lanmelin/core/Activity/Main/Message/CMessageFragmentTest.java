package com.lanmelin.core.Activity.Main.Message;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmelin.core.Activity.Main.CMainActivity;
import com.lanmelin.core.CAppHost;
import com.lanmelin.core.HttpConnect.Message.CMessageRoomCreateConnect;
import com.lanmelin.core.HttpConnect.Message.IMessageRoomInfoDelegate;
import com.lanmelin.core.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

/** The Message tab lists the signed-in user's rooms and opens one. */
@RunWith(RobolectricTestRunner.class)
public class CMessageFragmentTest
{
    @Rule
    public final CAppHost m_pHost = new CAppHost();

    @Test
    public void listsTheRoomsOfTheSignedInUserAndOpensOne() throws Exception
    {
        Map<String, String> pMe = CAppHost.createMember("room_me", "0", "");
        // each sign-up naming room_me as recommender gives it diamonds: two rooms' worth
        String[] pPeers = new String[5];
        for (int i = 0; i < pPeers.length; i++)
        {
            pPeers[i] = CAppHost.createMember("room_peer" + i, "1", "room_me").get("user_id");
        }
        final int[] pCreated = { 0 };
        for (int i = 0; i < 2; i++)
        {
            CMessageRoomCreateConnect.create(RuntimeEnvironment.getApplication(), new IMessageRoomInfoDelegate()
            {
                @Override
                public void didFinishRoomInfoResult(Map<String, String> mapResult)
                {
                    pCreated[0]++;
                }

                @Override
                public void didFinishRoomInfoError(int nError)
                {
                }
            }).requestRoomCreate("1", pMe.get("user_id"), "1", pPeers[i], "Private");
            CAppHost.await(() -> pCreated[0] == 1);
            pCreated[0] = 0;
        }
        
        CMainActivity pMain = CAppHost.signIn(pMe);
        pMain.didTouchViewPagerMoveType(CMainActivity.E_MAIN_VIEW_PAGER_TYPE.MESSAGE);
        RecyclerView pListView = pMain.findViewById(R.id.main_message_list_view);
        CAppHost.await(() -> pListView.getAdapter().getItemCount() == 2);
        pListView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        pListView.layout(0, 0, 480, 2000);

        assertEquals(new HashSet<>(Arrays.asList("room_peer0", "room_peer1")), new HashSet<>(Arrays.asList(rowNickName(pListView, 0), rowNickName(pListView, 1))));

        String sNickName = rowNickName(pListView, 0);
        pListView.getChildAt(0).performClick();
        Intent pIntent = CAppHost.waitStarted(com.lanmelin.core.Activity.Room.CRoomActivity.class);
        assertEquals(sNickName, ((Map<?, ?>) pIntent.getSerializableExtra("ROOM_INFO")).get("nick_name"));
    }

    private static String rowNickName(RecyclerView pListView, int nIndex)
    {
        return ((TextView) pListView.getChildAt(nIndex).findViewById(R.id.cell_message_main_nick_text_view)).getText().toString();
    }
}
