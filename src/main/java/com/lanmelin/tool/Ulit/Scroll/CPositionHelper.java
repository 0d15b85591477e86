/*
 * Finds item positions for a RecyclerView whatever its layout manager, by measuring child edges
 * along the scroll axis with OrientationHelper. createHelper captures the view and its current
 * layout manager; getItemCount and the find methods then read them. findFirstPosition scans
 * attached children in order through findOneVisibleChild and maps the chosen child to its adapter
 * position.
 */
package com.lanmelin.tool.Ulit.Scroll;

import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

public class CPositionHelper {

    private RecyclerView.LayoutManager m_pLayoutManager;
    private RecyclerView               m_pListView;

    /**
     * The layout manager is read once here, so a helper does not see one set on the view later.
     */
    public static CPositionHelper createHelper( RecyclerView pListView )
    {
        CPositionHelper pPositionHelper  = new CPositionHelper();
        pPositionHelper.setListView( pListView );
        pPositionHelper.setLayoutManager( pListView.getLayoutManager() );

        return pPositionHelper;
    }

    public int getItemCount(){
        // Returns 0 when the view had no layout manager.
        return getLayoutManager() == null ? 0 : getLayoutManager().getItemCount();
    }

    private RecyclerView getListView()
    {
        return m_pListView;
    }

    private RecyclerView.LayoutManager getLayoutManager()
    {
        return m_pLayoutManager;
    }

    private void setListView( RecyclerView pListView )
    {
        m_pListView = pListView;
    }

    private void setLayoutManager( RecyclerView.LayoutManager $LayoutManager )
    {
        m_pLayoutManager = $LayoutManager;
    }

    public int findFirstVisibleItemPosition()
    {
        // Returns the first child overlapping the padded area at all.
        return findFirstPosition( false, true );
    }

    public int findFirstCompletelyVisibleItemPosition()
    {
        // Partial children are not accepted as a fallback, so this gives NO_POSITION unless some
        // child fits fully inside the padding.
        return findFirstPosition( true, false );
    }


    public int findFirstPosition( boolean completelyVisible, boolean acceptPartiallyVisible ) {

        // Requires a non-null layout manager; only getItemCount checks for one.
        int size = getLayoutManager().getChildCount();
        View pView = findOneVisibleChild( 0, size, completelyVisible, acceptPartiallyVisible);

        if ( pView == null ) {
            return RecyclerView.NO_POSITION;
        } else {
            return getListView().getChildAdapterPosition( pView );
        }
    }

    private View findOneVisibleChild(int fromIndex, int toIndex, boolean completelyVisible, boolean acceptPartiallyVisible) {

        OrientationHelper page = null;

        // The vertical axis is used whenever vertical scrolling is possible, otherwise the
        // horizontal one.
        if( getLayoutManager().canScrollVertically() ) {
            page = OrientationHelper.createVerticalHelper(getLayoutManager());
        } else {
            page = OrientationHelper.createHorizontalHelper(getLayoutManager());
        }

        int start = page.getStartAfterPadding();
        int end = page.getEndAfterPadding();
        // Steps backwards when toIndex is below fromIndex; findFirstPosition always scans forward
        // from 0.
        int next = toIndex > fromIndex ? 1 : -1;
        View partiallyVisible = null;

        for(int i = fromIndex; i != toIndex; i += next) {
            View child = getLayoutManager().getChildAt(i);
            int childStart = page.getDecoratedStart(child);
            int childEnd = page.getDecoratedEnd(child);
            // Overlap test: with bounds 0..1000, a child spanning 950..1100 overlaps, and one
            // spanning 1000..1200 does not.
            if(childStart < end && childEnd > start) {
                if(completelyVisible) {
                    if(childStart >= start && childEnd <= end) {
                        return child;
                    }

                    // Keeps only the earliest partly visible child as the fallback.
                    if(acceptPartiallyVisible && partiallyVisible == null) {
                        partiallyVisible = child;
                    }
                } else {
                    return child;
                }
            }
        }

        // Null when nothing fully fits and no partial child was accepted, or when there are no
        // children.
        return partiallyVisible;
    }
}
