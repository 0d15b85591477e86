/*
 * One row of the filter picker, inflated from cell_filter through the base holder. create() makes
 * this object the row's click handler and caches the thumbnail and check-mark image views. The
 * adapter's binding calls the two setters, so create() must have run before a row is bound. A tap
 * is passed on as the row's position to the delegate, which decides what selecting a filter means.
 */
package com.lanmelin.core.Activity.Cam.View.Filter.ViewHolder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.lanmelin.core.R;
import com.lanmelin.tool.Custom.ViewHolder.CCustomViewHolder;

public class CFilterMenuItem extends CCustomViewHolder implements View.OnClickListener {
    /*#######################
    #                       #
    #      Constant         #
    #                       #
    #######################*/
    //Integer
    private static final int RESOURCE_ID = R.layout.cell_filter;

    /*#######################
    #                       #
    #      Variable         #
    #                       #
    #######################*/
    //Object
    private ImageView m_pFilterTypeImageView;
    private ImageView m_pFilterCheckImageView;
    private IFilterMenuItemDelegate m_pFilterMenuItemDelegate;

    /*#######################
    #                       #
    #       Method          #
    #                       #
    #######################*/
    //Construct
    public CFilterMenuItem(Context pContext, int nResourceID) {
        super(pContext, nResourceID);
    }

    //Create
    public static CFilterMenuItem create(final Context pContext, final IFilterMenuItemDelegate pFilterMenuItemDelegate) {
        final CFilterMenuItem mFilterMenuItem;

        // RESOURCE_ID goes to the base holder as the layout to inflate, so the view IDs looked up
        // in createImageView must exist in cell_filter.
        mFilterMenuItem = new CFilterMenuItem(pContext, RESOURCE_ID);
        mFilterMenuItem.setFilterMenuItemDelegate(pFilterMenuItemDelegate);

        return mFilterMenuItem;
    }

    @Override
    protected void create() {
        // Taps on the row reach onClick below; without this call the delegate is never told about
        // a selection.
        setOnClickEvent(this);
        createImageView();
    }

    private void createImageView() {
        // Both views are cached here once; the setters dereference them without a null check.
        m_pFilterTypeImageView = (ImageView) findViewById(R.id.cell_filter_icon_image_view);
        m_pFilterCheckImageView = (ImageView) findViewById(R.id.cell_filter_check_image_view);
    }

    //Getter
    private IFilterMenuItemDelegate getFilterMenuItemDelegate() {
        return m_pFilterMenuItemDelegate;
    }

    //Setter
    public void setFilterTypeImage(final int nResourceID) {
        m_pFilterTypeImageView.setImageResource(nResourceID);
    }

    public void setFilterSelect(final boolean bEnable) {
        // GONE hides the check and also drops its layout space, so unselected rows take no room
        // for it.
        m_pFilterCheckImageView.setVisibility(bEnable ? View.VISIBLE : View.GONE);
    }

    private void setFilterMenuItemDelegate(final IFilterMenuItemDelegate pFilterMenuItemDelegate) {
        m_pFilterMenuItemDelegate = pFilterMenuItemDelegate;
    }

    //Override
    @Override
    public void onClick(View pBaseView) {
        // With no delegate a tap is ignored.
        if (getFilterMenuItemDelegate() != null) {
            // The position is read when the tap happens, not saved when the row is bound, so it
            // matches the row the holder shows at that moment.
            getFilterMenuItemDelegate().didTouchFilterMenuItemIndex(getAdapterPosition());
        }
    }
}
