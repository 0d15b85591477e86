/*
 * Fires onLoadMore with a rising page number whenever a RecyclerView scrolls within about one
 * screen of its last item, then locks until the adapter's item count grows past the count recorded
 * at the last unlock. Subclasses supply the starting total and the load callback, and
 * requestScrollInit resets page and lock for a fresh list.
 */
package com.lanmelin.tool.Custom.ScrollEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.lanmelin.tool.Ulit.Scroll.CPositionHelper;

public abstract class CEndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener
{
    private boolean         m_bScrollDownState      = false;
    private boolean         m_bLockListViewState    = false;

    /**
     * getPreviousTotal runs here during construction, before the subclass's own fields are
     * initialized, so it must not depend on them.
     */
    private int             m_nPreviousTotal        = getPreviousTotal();
    private int             m_nCurrentPage          = 0;

    private int             m_nVisibleItemCount = 0;
    private int             m_nTotalItemCount   = 0;
    private int             m_nFirstVisibleItem = 0;

    private CPositionHelper m_pRecyclerViewHelper;

    public CEndlessRecyclerOnScrollListener()
    {

    }

    // 초기화 하기 위해 호출 한다.
    public void requestScrollInit()
    {
        m_nPreviousTotal    = getPreviousTotal();
        m_nCurrentPage      = 0;
        setLockListViewState(false);
    }

    public void setLockListViewState( boolean a_bState )
    {
        m_bLockListViewState = a_bState;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        m_pRecyclerViewHelper = CPositionHelper.createHelper(recyclerView);

        m_nVisibleItemCount = recyclerView.getChildCount();
        m_nTotalItemCount   = m_pRecyclerViewHelper.getItemCount();
        m_nFirstVisibleItem = m_pRecyclerViewHelper.findFirstVisibleItemPosition();

        if (m_bLockListViewState)
        {
            // Unlocks only once new items have arrived; if a load adds nothing, the listener stays
            // locked until requestScrollInit or setLockListViewState(false).
            if (m_nTotalItemCount > m_nPreviousTotal)
            {
                m_bLockListViewState    = false;
                m_nPreviousTotal        = m_nTotalItemCount;
            }
        }

        if (!m_bLockListViewState)
        {
            // Example: 20 items, 5 visible, first visible 10 gives 15 <= 15, so page 1 is
            // requested; with 3 items all visible, 0 <= 3 fires at once.
            if ((m_nTotalItemCount - m_nVisibleItemCount) <= (m_nFirstVisibleItem + m_nVisibleItemCount))
            {
                m_nCurrentPage++;
                onLoadMore( m_nCurrentPage );
                m_bLockListViewState = true;
            }
        }
    }

    public abstract int     getPreviousTotal();
    public abstract int     getTotalDataSize();
    public abstract void    onLoadMore(int current_page);

}
