/*
 * Builds the filter picker list: the fixed table of thumbnail drawables is loaded in order into
 * the adapter's items, so position k always shows the k-th drawable. Every row is a
 * CFilterMenuItem that shares the one delegate held here. Binding sets the row's thumbnail and
 * shows its check mark only when the row's position equals the filter index stored in settings.
 * create must set the context and delegate before rows are built, because onCreateViewHolder reads
 * both.
 */
package com.lanmelin.core.Activity.Cam.View.Filter.Adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.lanmelin.core.Activity.Cam.View.Filter.ViewHolder.CFilterMenuItem;
import com.lanmelin.core.Activity.Cam.View.Filter.ViewHolder.IFilterMenuItemDelegate;
import com.lanmelin.core.R;
import com.lanmelin.core.Ulit.FileStory.CSettingFileStory;
import com.lanmelin.tool.Custom.Adapter.Recycler.CCustomAdapter;

public class CFilterMenuAdapter extends CCustomAdapter<CFilterMenuItem> {
    /*#######################
    #                       #
    #       Variable        #
    #                       #
    #######################*/
    //Integer
    private static final int[] FILTER_TYPE_IMAGE_RESOURCE_ID_LIST = {
            R.drawable.image_filter_1_0,
            R.drawable.image_filter_2_2,
            R.drawable.image_filter_3_7,
            R.drawable.image_filter_4_8,
            R.drawable.image_filter_5_36,
            R.drawable.image_filter_6_86,
            R.drawable.image_filter_7_90,
            R.drawable.image_filter_8_94,
            R.drawable.image_filter_9_5,
            R.drawable.image_filter_10_18,
            R.drawable.image_filter_11_38,
            R.drawable.image_filter_12_40,
            R.drawable.image_filter_13_42,
            R.drawable.image_filter_14_51,
            R.drawable.image_filter_15_61,
            R.drawable.image_filter_16_77,
            R.drawable.image_filter_17_91,
            R.drawable.image_filter_18_100,
            R.drawable.image_filter_19_12,
            R.drawable.image_filter_20_13,
            R.drawable.image_filter_21_21,
            R.drawable.image_filter_22_22,
            R.drawable.image_filter_23_23,
            R.drawable.image_filter_24_97
    };

    //Object
    private IFilterMenuItemDelegate m_pFilterMenuItemDelegate;

    /*#######################
    #                       #
    #       Method          #
    #                       #
    #######################*/
    //Create
    public static CFilterMenuAdapter create(final Context pContext, final IFilterMenuItemDelegate pFilterMenuItemDelegate) {
        // Factory that sets the context and delegate before filling the items, so later holders
        // get both.
        final CFilterMenuAdapter mFilterMenuAdapter;

        mFilterMenuAdapter = new CFilterMenuAdapter();
        mFilterMenuAdapter.setContext(pContext);
        mFilterMenuAdapter.setFilterMenuItemDelegate(pFilterMenuItemDelegate);
        // init runs once per adapter; calling it again would append a second copy of every
        // thumbnail.
        mFilterMenuAdapter.init();

        return mFilterMenuAdapter;
    }

    private void init() {
        for (int mFilterTypeImageResourceID : FILTER_TYPE_IMAGE_RESOURCE_ID_LIST) {
            // The drawable ID is stored boxed as an Integer, and onBindViewHolder casts it back,
            // so items must stay Integer resource IDs.
            addItem(mFilterTypeImageResourceID);
        }
    }

    //Getter
    private int getInitSelectIndex() {
        // Read on every bind rather than cached, so the check mark follows whatever index is
        // stored when a row is bound; changing the selection only shows after the stored index
        // changes and the rows are rebound.
        return CSettingFileStory.create().getFilterIndex();
    }

    private IFilterMenuItemDelegate getFilterMenuItemDelegate() {
        return m_pFilterMenuItemDelegate;
    }

    //Setter
    private void setFilterMenuItemDelegate(final IFilterMenuItemDelegate pFilterMenuItemDelegate) {
        m_pFilterMenuItemDelegate = pFilterMenuItemDelegate;
    }

    //Override
    @Override
    public CFilterMenuItem onCreateViewHolder(final ViewGroup pViewGroup, final int nIndex) {
        // The int argument is not used: every row has the same layout and receives this adapter's
        // single delegate.
        return CFilterMenuItem.create(getContext(), getFilterMenuItemDelegate());
    }

    @Override
    public void onBindViewHolder(final CFilterMenuItem pFilterMenuItem, final int nIndex) {
        // For example, position 0 gets image_filter_1_0 and position 23 gets image_filter_24_97.
        pFilterMenuItem.setFilterTypeImage((Integer) getItem(nIndex));
        // If the stored index is 3, only row 3 (image_filter_4_8) shows its check; an index
        // outside 0 to 23 leaves every row unchecked.
        pFilterMenuItem.setFilterSelect(getInitSelectIndex() == nIndex);
    }
}
