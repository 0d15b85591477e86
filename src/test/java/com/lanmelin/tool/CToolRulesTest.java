package com.lanmelin.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanmelin.tool.Custom.Adapter.Recycler.CExpandableAdapter;
import com.lanmelin.tool.Custom.ScrollEvent.CEndlessRecyclerOnScrollListener;
import com.lanmelin.tool.Ulit.JSON.CJSONData;
import com.lanmelin.tool.Ulit.Result.CResultDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/** The rules of the base layer that every screen rests on. */
@RunWith(RobolectricTestRunner.class)
public class CToolRulesTest
{
    @Test
    public void backendReplyIsReadAsResultCodeAndInfo()
    {
        CJSONData pOk = CJSONData.create("{\"RESULT\":true,\"CODE\":0,\"INFO\":{\"user_id\":\"7\",\"point\":120},\"LIST\":[{\"a\":\"1\"},{\"a\":\"2\"}]}");
        assertTrue(pOk.isBoolean("RESULT"));
        Map<String, String> pInfo = pOk.getResultStringMap("INFO");
        assertEquals("7", pInfo.get("user_id"));
        assertEquals("120", pInfo.get("point"));
        assertEquals("2", pOk.getResultMapStringList("LIST").get(1).get("a"));

        CJSONData pError = CJSONData.create("{\"RESULT\":false,\"CODE\":-1}");
        assertFalse(pError.isBoolean("RESULT"));
        assertEquals(-1, pError.getInt("CODE"));
        assertTrue(pOk.isBoolean("RESULT"));   // each reply keeps its own data
    }

    @Test
    public void datesFollowTheServerFormat()
    {
        int nYear = Calendar.getInstance().get(Calendar.YEAR);
        // the age popup builds "yyyy-00-00" from the age chosen
        assertEquals("25", CResultDate.getUserAge((nYear - 25) + "-00-00"));
        assertEquals(1, CResultDate.getDayInterval("2020-03-01 23:59:00", "2020-03-02 00:01:00"));
        assertEquals(0, CResultDate.getDayInterval("2020-03-02 00:01:00", "2020-03-02 23:01:00"));
        assertEquals("2019.01.05", CResultDate.getEveryDateChange("2019-01-05 10:00:00"));
        assertEquals(CResultDate.getNowDate().substring(11, 16), CResultDate.getEveryDateChange(CResultDate.getNowDate()));
    }

    @Test
    public void listAsksForTheNextPageOnceNearTheEnd()
    {
        final List<Integer> pPageList = new ArrayList<Integer>();
        RecyclerView pListView = createList(new CEndlessRecyclerOnScrollListener()
        {
            @Override public int getPreviousTotal() { return 0; }
            @Override public int getTotalDataSize() { return 0; }
            @Override public void onLoadMore(int nPage) { pPageList.add(nPage); }
        }, 3);

        pListView.scrollBy(0, 10);
        pListView.scrollBy(0, 10);
        assertEquals(Arrays.asList(1), pPageList);
    }

    @Test
    public void headerShowsAndHidesItsChildren()
    {
        CExpandableAdapter<CExpandableAdapter.CListItem> pAdapter = new CExpandableAdapter<CExpandableAdapter.CListItem>(Robolectric.buildActivity(Activity.class).get())
        {
            @Override
            public CViewHolder onCreateViewHolder(ViewGroup pParent, int nType)
            {
                View pView = new FrameLayout(pParent.getContext());
                return nType == TYPE_HEADER ? new CHeaderViewHolder(pView, new ImageView(pParent.getContext())) : new CViewHolder(pView);
            }

            @Override
            public void onBindViewHolder(CViewHolder pHolder, int nPosition)
            {
            }
        };
        pAdapter.setItemList(Arrays.asList(new CExpandableAdapter.CListItem(1000), new CExpandableAdapter.CListItem(1001),
                new CExpandableAdapter.CListItem(1000), new CExpandableAdapter.CListItem(1001)));
        assertEquals(2, pAdapter.getItemCount());

        RecyclerView pListView = createList(null, 0);
        pListView.setAdapter(pAdapter);
        layout(pListView);
        pListView.getChildAt(1).performClick();
        layout(pListView);
        assertEquals(3, pAdapter.getItemCount());
        assertEquals(1001, pAdapter.getItemViewType(2));

        pListView.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(2, pAdapter.getItemCount());
    }

    private RecyclerView createList(RecyclerView.OnScrollListener pListener, int nItemCount)
    {
        Activity pActivity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView pListView = new RecyclerView(pActivity);
        pListView.setLayoutManager(new LinearLayoutManager(pActivity));
        if (pListener != null)
        {
            pListView.addOnScrollListener(pListener);
        }
        final int nCount = nItemCount;
        pListView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>()
        {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup pParent, int nType)
            {
                View pView = new View(pParent.getContext());
                pView.setLayoutParams(new RecyclerView.LayoutParams(100, 100));
                return new RecyclerView.ViewHolder(pView) {};
            }

            @Override public void onBindViewHolder(RecyclerView.ViewHolder pHolder, int nPosition) { }

            @Override public int getItemCount() { return nCount; }
        });
        pActivity.setContentView(pListView);
        layout(pListView);
        return pListView;
    }

    private void layout(View pView)
    {
        pView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pView.layout(0, 0, 480, 800);
    }
}
