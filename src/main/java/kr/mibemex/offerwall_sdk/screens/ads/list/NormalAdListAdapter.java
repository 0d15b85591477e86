/*
 * Fits the shared offer list adapter to compact rows. Each row shows the ad icon, a hashtag title
 * made from the save-way and limit text, and extra payment, name and description views. The
 * holder's createView finds the extra views in the row view returned by the base createView. bind
 * fills them after the base binding, so both overrides call super first.
 */
package kr.mibemex.offerwall_sdk.screens.ads.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import kr.mibemex.offerwall_sdk.R;
import kr.mibemex.offerwall_sdk.data.AdInfo;
import kr.mibemex.offerwall_sdk.displayingbitmaps.util.ImageLoader;
import kr.mibemex.offerwall_sdk.screens.ads.OfferListAdapter;
import kr.mibemex.offerwall_sdk.util.HtmlUtils;

public class NormalAdListAdapter extends OfferListAdapter {

    public NormalAdListAdapter(Context context, ImageLoader imageWorker) {
        super(context, imageWorker);
    }

    @Override
    protected String getImageUrl(AdInfo adData) {
        return adData.getIconUrl();
    }

    @Override
    protected String getTitle(AdInfo adData) {
        // For example, save way "Install" with limit "Free,Daily" gives "#Install #Free #Daily".
        // Tags are split on commas without trimming, so "Free, Daily" gives "#Free # Daily". An
        // empty limit leaves only the save-way tag.
        StringBuilder sb = new StringBuilder("#" + adData.getSaveWay());

        String tags = adData.getLimit();
        if (!TextUtils.isEmpty(tags)) {
            String[] split = tags.split(",");
            for (String tag : split) {
                tag = "#" + tag;
                sb.append(" " + tag);
            }
        }

        return sb.toString();
    }

    @Override
    protected ViewHolder createHolder() {
        return new NormalAdViewHolder();
    }

    @Override
    protected float getCornerRadius() {
        // Uses the default button rounding rather than the big list's dimension.
        return getResources().getDimensionPixelSize(R.dimen.kr_mibemex_offerwall_sdk_button_default_round);
    }

    /**
     * Adds payment, name and description views on top of the base holder's image, title and button
     * slots.
     */
    private class NormalAdViewHolder extends OfferListAdapter.ViewHolder {
        public ViewGroup paymentGroup; // 적립방식 뷰 그룹
        public TextView paymentView; // 적립방식 텍스트뷰
        public TextView nameView; // 광고이름
        public TextView descView; // 광고 설명

        private NormalAdViewHolder() {
            super();
        }

        @Override
        public View createView() {
            // The extra lookups need the row view that super.createView returns, so super runs
            // first.
            View view = super.createView();

            paymentGroup = (ViewGroup) view.findViewById(R.id.ad_payment_group);
            paymentView = (TextView) view.findViewById(R.id.ad_payment_text_view);
            nameView = (TextView) view.findViewById(R.id.ad_name_text_view);
            descView = (TextView) view.findViewById(R.id.ad_desc_text_view);

            return view;
        }

        @Override
        protected View findContainer(View view) {
            return view.findViewById(R.id.loading_placeholder_view);
        }

        @Override
        public void bind(AdInfo adData, int position) {
            // The base binding runs first. Both branches below set the payment group's visibility,
            // so a row reused for another ad never keeps a stale state.
            super.bind(adData, position);

            if (TextUtils.isEmpty(adData.getPayment())) {
                paymentGroup.setVisibility(View.GONE);
            } else {
                paymentGroup.setVisibility(View.VISIBLE);
                paymentView.setText(adData.getPayment());
            }

            // The null checks let a row layout that lacks these views still bind.
            if (nameView != null) {
                nameView.setText(adData.getName());
            }

            if (descView != null) {
                // HtmlUtils renders the description as HTML.
                descView.setText(HtmlUtils.fromHtml(adData.getDescription()));
            }
        }

        @Override
        protected int getLayoutId() {
            return R.layout.kr_mibemex_offerwall_sdk_list_item_ads_normal;
        }

        @Override
        protected ImageView findImageView(View view) {
            return (ImageView) view.findViewById(R.id.ad_icon_image_view);
        }

        @Override
        protected TextView findTitleView(View view) {
            // The title slot is the save-way text view, which receives the hashtag title.
            return (TextView) view.findViewById(R.id.ad_save_way_text_view);
        }

        @Override
        protected TextView findPriceView(View view) {
            return (TextView) view.findViewById(R.id.join_ad_button);
        }
    }
}
