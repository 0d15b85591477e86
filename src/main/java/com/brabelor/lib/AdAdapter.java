/*
 * Lays out a RecyclerView as one flat sequence: a header at position 0, ad rows with banners
 * placed at the positions their seq values give, then a section header and completed rows when any
 * exist, and a footer last. The constructor and setData run setBannerAndDone and then
 * setTotalSize, which fix the positions that getItemType reads. getItemType maps each position to
 * a row kind, and getAdIndex, getBannerIndex and the completed offset map it back to a list index.
 * Taps go to the HolderInterface from setHolderListener, which holders receive when
 * onCreateViewHolder creates them.
 */
package com.brabelor.lib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brabelor.R;
import com.brabelor.http.api.AdItem;
import com.brabelor.http.api.BannerItem;
import com.brabelor.http.api.CompleteItem;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned to RecyclerView; ItemType is the internal row kind, and
     * getItemViewType converts one into the other.
     */
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_ITEM = 1;
    private static final int VIEW_TYPE_BANNER = 2;
    private static final int VIEW_TYPE_COMPLETED_HEADER = 3;
    private static final int VIEW_TYPE_COMPLETED = 4;
    private static final int VIEW_TYPE_FOOTER = 5;

    private enum ItemType {
        HEADER,
        AD_ITEM,
        BANNER,
        COMPLETE_HEADER,
        COMPLETED,
        FOOTER
    }

    private Context mContext;
    private List<AdItem> mAdList;
    private List<BannerItem> mBannerList;
    private List<CompleteItem> mCompleteList;
    /**
     * Adapter positions taken by banners, kept in mBannerList order, so an entry's index here is
     * also that banner's index in mBannerList.
     */
    private List<Integer> mBannerIndex;
    private String mPointName;
    private String mCsUrl;
    private int mSavePoint;
    private HolderInterface mListener;

    private int mTotalSize;
    /**
     * Set to 0 when mCompleteList is empty; getTypeAfterComplet does not read it in that case.
     */
    private int mCompleteHeaderIndex;

    public AdAdapter(Context context, List<AdItem> ad_items, List<BannerItem> banner_items,
                     List<CompleteItem> complete_items, int savePoint, String point_name) {
        mContext = context;
        mAdList = ad_items;
        mSavePoint = savePoint;
        mBannerList = banner_items;
        mCompleteList = complete_items;
        mBannerIndex = new ArrayList<>();
        mPointName = point_name;
        // setBannerAndDone must run before setTotalSize, since it can drop banners and
        // setTotalSize counts mBannerList.
        setBannerAndDone();
        setTotalSize();

        LogUtil.d("ad = "+ mAdList.size() + ", banner = "
                + mBannerList.size() + ", complete = " + mCompleteList.size()
                + ", total size = " + mTotalSize + ", pointName = " + mPointName);
    }

    /**
     * Replaces the lists and recomputes positions, but does not notify RecyclerView of the change
     * itself.
     */
    public void setData(List<AdItem> ad_items, List<BannerItem> banner_items,
                        List<CompleteItem> complete_items, int savePoint, String point_name) {
        mAdList = ad_items;
        mBannerList = banner_items;
        mCompleteList = complete_items;
        mSavePoint = savePoint;
        mPointName = point_name;
        mBannerIndex.clear();
        setBannerAndDone();
        setTotalSize();
    }

    /**
     * The listener and csUrl are handed to holders only when onCreateViewHolder creates them, so
     * holders made before this call do not get these values from here.
     */
    public void setHolderListener(HolderInterface custLayout, String csUrl) {
        mListener = custLayout;
        mCsUrl = csUrl;
    }

    private void setTotalSize() {
        // Adds the page header and footer, plus the section header when completed items exist.
        // Example: 3 ads, 1 banner and 2 completed items give 3 + 1 + 2 + 3 = 9 rows.
        mTotalSize = mAdList.size() + mBannerList.size() + mCompleteList.size();
        if (mCompleteList.isEmpty()) mTotalSize += 2;
        else mTotalSize += 3;
    }

    private void setBannerAndDone() {
        int adBannerSize = mAdList.size() + mBannerList.size();
        int prevBannerSize;

        // banners positioned past the end of the list are dropped
        do {
            // Repeats because each dropped banner shortens the list and lowers the limit. Example:
            // 2 ads with banners at seq 4 and 6: limit 4 drops seq 6, limit 3 then drops seq 4,
            // and at limit 2 nothing changes, so the loop ends.
            prevBannerSize = mBannerList.size();
            mBannerIndex.clear();
            Iterator<BannerItem> bannerIterator = mBannerList.iterator();
            while (bannerIterator.hasNext()) {
                BannerItem item = bannerIterator.next();
                if(item.getSeq() <= adBannerSize) {
                    mBannerIndex.add(item.getSeq());
                } else {
                    // This removes from the very list given to the constructor or setData, since
                    // mBannerList holds that same reference.
                    bannerIterator.remove();
                }
            }
            adBannerSize = mAdList.size() + mBannerList.size();
        } while (mBannerList.size() != prevBannerSize);

        if(mCompleteList.isEmpty()) {
            mCompleteHeaderIndex = 0;
        } else {
            // The header at 0 plus every ad and banner row puts the section header right after
            // them; 3 ads and 1 banner give index 5.
            mCompleteHeaderIndex = mAdList.size() + mBannerList.size() + 1;
        }
    }

    @Override
    public int getItemCount() {
        return mTotalSize;
    }

    @Override
    public int getItemViewType(int position) {

        ItemType type = getItemType(position);

        switch(type) {
            case HEADER:
                return VIEW_TYPE_HEADER;
            case AD_ITEM:
                return VIEW_TYPE_ITEM;
            case BANNER:
                return VIEW_TYPE_BANNER;
            case COMPLETE_HEADER:
                return VIEW_TYPE_COMPLETED_HEADER;
            case COMPLETED:
                return VIEW_TYPE_COMPLETED;
            case FOOTER:
            default:
                return VIEW_TYPE_FOOTER;
        }
    }

    /**
     * Banner positions are tested before anything else except the header, so a row is an ad only
     * where no banner seq claims it.
     */
    private ItemType getItemType(int position) {
        if(position == 0) {
            return ItemType.HEADER;
        } else if(mBannerList.size() > 0) {
            if(mBannerIndex.contains(position)) {
                return ItemType.BANNER;
            } else {
                return getTypeAfterComplet(position);
            }
        } else {
            return getTypeAfterComplet(position);
        }
    }

    /**
     * Example with 3 ads, a banner at 2 and 2 completed items: positions 1, 3 and 4 are ads, 5 is
     * the section header, 6 and 7 are completed rows and 8 is the footer.
     */
    private ItemType getTypeAfterComplet(int position) {
        if(mCompleteList.size() > 0) {
            if(position < mCompleteHeaderIndex) {
                return ItemType.AD_ITEM;
            } else if(position == mCompleteHeaderIndex) {
                return ItemType.COMPLETE_HEADER;
            } else if(position < getItemCount() - 1) {
                return ItemType.COMPLETED;
            } else {
                return ItemType.FOOTER;
            }
        } else {
            // Without completed items, every non-banner row between the header and the last
            // position is an ad.
            if(position < getItemCount() - 1) {
                return ItemType.AD_ITEM;
            } else {
                return ItemType.FOOTER;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                view = LayoutInflater.from(mContext).inflate(R.layout.as2_sdk_item_ad_header, parent, false);
                return new AdHeaderHolder(view, mContext);
            case VIEW_TYPE_ITEM:
                view = LayoutInflater.from(mContext).inflate(R.layout.as2_sdk_item_ad, parent, false);
                AdHolder adItemHolder = new AdHolder(view, mContext);
                adItemHolder.setListener(mListener);
                return adItemHolder;
            case VIEW_TYPE_BANNER:
                view = LayoutInflater.from(mContext).inflate(R.layout.as2_sdk_item_banner, parent, false);
                return new BannerHolder(view, mContext);
            case VIEW_TYPE_COMPLETED_HEADER:
                // The section header is a plain TextView built in code; onBindViewHolder relies on
                // this when it casts itemView to TextView.
                final TextView headerView = new TextView(mContext);
                ViewGroup.LayoutParams headerParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                                                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                headerView.setPadding(10, 10, 10, 10);
                headerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                headerView.setLayoutParams(headerParams);
                headerView.setTypeface(Typeface.create(Typeface.SERIF, Typeface.NORMAL));
                return new CommonHolder(headerView);
            case VIEW_TYPE_COMPLETED:
                view = LayoutInflater.from(mContext).inflate(R.layout.as2_sdk_item_completed, parent, false);
                CompleteHolder completeHolder = new CompleteHolder(view, mContext);
                completeHolder.setListener(mListener);
                return completeHolder;
            case VIEW_TYPE_FOOTER:
                view = LayoutInflater.from(mContext).inflate(R.layout.as2_sdk_item_ad_footer, parent, false);
                TextView guideText = view.findViewById(R.id.guide_enquiry);
                // The footer text is set once per holder here, using mPointName as it is at
                // creation; onBindViewHolder leaves footers untouched.
                guideText.setText(mContext.getString(R.string.guide_enquiry, mPointName));

                guideText.setTypeface(Typeface.create(Typeface.SERIF, Typeface.NORMAL));
                TextView adsync = view.findViewById(R.id.adsync);
                adsync.setTypeface(Typeface.create(Typeface.SERIF, Typeface.NORMAL));
                FooterHolder holder = new FooterHolder(view);
                holder.setListener(mListener, mCsUrl);
                return holder;
        }
        // Reached only for a view type outside the six defined above.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemType type = getItemType(position);
        TextView viewTv;
        switch (type) {
            case HEADER:
                // Groups digits by thousands with the default locale's separator, so 12345 becomes
                // 12,345 where that separator is a comma.
                DecimalFormat myFormatter = new DecimalFormat("#,###");
                final String savePointStr = myFormatter.format(mSavePoint);
                AdHeaderHolder adHeaderHolder = (AdHeaderHolder) holder;
                adHeaderHolder.bindHeader(savePointStr, mPointName);
                break;
            case AD_ITEM:
                int adPosition = getAdIndex(position);
                AdHolder viewHolder = (AdHolder) holder;
                viewHolder.bindAd(mAdList.get(adPosition), adPosition, mPointName);
                break;
            case BANNER:
                BannerHolder bannerHolder = (BannerHolder) holder;
                BannerItem banner = mBannerList.get(getBannerIndex(position));
                bannerHolder.bindBanner(banner);
                break;
            case COMPLETE_HEADER:
                viewTv = (TextView) holder.itemView;
                viewTv.setTypeface(Typeface.create(Typeface.SERIF, Typeface.NORMAL));
                viewTv.setText(R.string.completed);
                viewTv.setTextColor(Color.parseColor("#ffffff"));
                viewTv.setBackgroundColor(Color.parseColor("#747474"));
                break;
            case COMPLETED:
                CompleteHolder completeHolder = (CompleteHolder) holder;
                // The first completed row sits at mCompleteHeaderIndex + 1 and maps to index 0, so
                // both the header slot and the extra 1 are subtracted.
                CompleteItem completeItem = mCompleteList.get(position - mCompleteHeaderIndex - 1);
                completeHolder.bindCompleted(completeItem, mPointName);
                break;
            case FOOTER:
            default:
                break;
        }
    }

    /**
     * Starts at 1 to skip the header and adds 1 for each banner position before this one; it
     * assumes mBannerIndex is ascending. With banners at 2 and 5, position 3 passes 2, stops at 5
     * and gives 3 - 2 = 1; position 6 passes both and gives 3.
     */
    private int getAdIndex(int position) {
        int plus = 1;
        for(Integer i : mBannerIndex) {
            if(position < i) return position - plus;
            plus++;
        }
        return position - plus;
    }

    /**
     * Counts entries until the matching position; with banners at 2 and 5, position 5 gives index
     * 1.
     */
    private int getBannerIndex(int position) {
        int index = 0;
        for(Integer i : mBannerIndex) {
            if(position == i) {
                break;
            } else {
                index++;
            }
        }
        return index;
    }
}
