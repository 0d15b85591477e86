/*
 * Scroll listener that asks a subclass for the next page when the list nears its end. Each scroll
 * event rebuilds a CPositionHelper to read the child count, item count and first visible position.
 * A lock flag stops repeat requests: after onLoadMore fires, the listener stays locked until the
 * item count grows past the recorded total. requestScrollInit resets the page counter and unlocks
 * it.
 */
package com.lanmelin.tool.Ulit.Scroll;

import androidx.recyclerview.widget.RecyclerView;

abstract public class CEndlessScrollEvent extends RecyclerView.OnScrollListener {

    /**
     * Starts locked with a recorded total of 0, so the first scroll with any items only unlocks
     * and records the count.
     */
    private boolean m_bLockListViewState    = true;
    private int m_nPreviousTotal            = 0;
    private int m_nFirstVisibleItem;
    private int m_nVisibleItemCount;
    private int m_nTotalItemCount;
    private int m_nCurrentPage              = 0;

    private CPositionHelper m_pPositionHelper;

    private int getPreviousTotal()
    {
        return m_nPreviousTotal;
    }

    private int getFirstVisibleItem()
    {
        return m_nFirstVisibleItem;
    }

    private int getVisibleItemCount()
    {
        return m_nVisibleItemCount;
    }

    private int getTotalItemCount()
    {
        return m_nTotalItemCount;
    }

    private int getCurrentPage()
    {
        return m_nCurrentPage;
    }

    private CPositionHelper getPositionHelper()
    {
        return m_pPositionHelper;
    }

    private void setLockListViewState( boolean bLock )
    {
        m_bLockListViewState = bLock;
    }

    private void setPreviousTotal( int nTotal )
    {
        m_nPreviousTotal = nTotal;
    }

    private void setFirstVisibleItem( int nValue )
    {
        m_nFirstVisibleItem = nValue;
    }

    private void setVisibleItemCount( int nValue )
    {
        m_nVisibleItemCount = nValue;
    }

    private void setTotalItemCount( int nValue )
    {
        m_nTotalItemCount = nValue;
    }

    private void setCurrentPage( int nValue )
    {
        m_nCurrentPage = nValue;
    }

    private void setPositionHelper( CPositionHelper pHelper )
    {
        m_pPositionHelper = pHelper ;
    }

    private boolean isLockListViewState(){
        return m_bLockListViewState;
    }

    /**
     * After a reset, the next load requests page 1, and the recorded total becomes the subclass
     * limit count.
     */
    public void requestScrollInit()
    {
        setLockListViewState( false );
        setCurrentPage( 0 );
        setPreviousTotal( getLimitCount() );
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        super.onScrolled(view, dx, dy);

        // A fresh helper on every event picks up whatever layout manager the view has now.
        setPositionHelper( CPositionHelper.createHelper( view ) );
        setVisibleItemCount( view.getChildCount() );
        setTotalItemCount( getPositionHelper().getItemCount() );
        // This is -1 (NO_POSITION) when the view has no children.
        setFirstVisibleItem( getPositionHelper().findFirstVisibleItemPosition() );

        if( isLockListViewState() ){
            if( getTotalItemCount() > getPreviousTotal() ){
                setLockListViewState( false );
                setPreviousTotal( getTotalItemCount() );
            }
        }
        else if( !isLockListViewState() && ( getTotalItemCount() - getVisibleItemCount() <= getFirstVisibleItem() + getVisibleItemCount() ) ){
            setCurrentPage( getCurrentPage() + 1 );
            onLoadMore( getCurrentPage() );
            // If the load adds no items, the total never exceeds the recorded one and the listener
            // stays locked until requestScrollInit.
            setLockListViewState( true );
        }

    }

    abstract protected void onLoadMore( int nCurrentPage );
    abstract protected int getDataSize();
    abstract protected int getLimitCount();
}
