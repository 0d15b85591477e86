/*
 * Fits the shared offer list adapter to big-image rows. Each row shows the ad's big image and a
 * title made from its save-way text plus a suffix string. Views are looked up in the big list item
 * layout, and the corner rounding comes from the big-list dimension.
 */
package kr.mibemex.offerwall_sdk.screens.ads.big;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import kr.mibemex.offerwall_sdk.R;
import kr.mibemex.offerwall_sdk.data.AdInfo;
import kr.mibemex.offerwall_sdk.displayingbitmaps.util.ImageLoader;
import kr.mibemex.offerwall_sdk.screens.ads.OfferListAdapter;

public class BigAdListAdapter extends OfferListAdapter {

    public BigAdListAdapter(Context context, ImageLoader imageWorker) {
        super(context, imageWorker);
    }

    @Override
    protected String getImageUrl(AdInfo adData) {
        return adData.getBigImageUrl();
    }

    @Override
    protected String getTitle(AdInfo adData) {
        // This is plain string concatenation, so a null save-way produces the text "null" before
        // the suffix.
        return adData.getSaveWay() + getResources().getString(R.string.kr_mibemex_offerwall_sdk_ad_save_way_suffix);
    }

    @Override
    protected ViewHolder createHolder() {
        return new BigAdViewHolder();
    }

    @Override
    protected float getCornerRadius() {
        // The pixel size of the dimension resource is returned as a float for the base class.
        return getResources().getDimensionPixelSize(R.dimen.kr_mibemex_offerwall_sdk_button_big_list_round);
    }

    /**
     * Gives the base holder the big row layout and the ids of its placeholder, image, title and
     * button views. The price slot is the join button view.
     */
    private class BigAdViewHolder extends OfferListAdapter.ViewHolder {

        private BigAdViewHolder() {
            super();
        }

        @Override
        protected View findContainer(View view) {
            return view.findViewById(R.id.loading_placeholder_view);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.kr_mibemex_offerwall_sdk_list_item_ads_big;
        }

        @Override
        protected ImageView findImageView(View view) {
            return (ImageView) view.findViewById(R.id.ad_icon_image_view);
        }

        @Override
        protected TextView findTitleView(View view) {
            return (TextView) view.findViewById(R.id.ad_save_way_text_view);
        }

        @Override
        protected TextView findPriceView(View view) {
            return (TextView) view.findViewById(R.id.join_ad_button);
        }
    }
}
