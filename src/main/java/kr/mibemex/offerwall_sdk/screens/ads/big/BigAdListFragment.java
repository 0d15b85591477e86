/*
 * Lists big-image ads, opens BigAdDetailActivity for the chosen ad, and updates the list from that
 * activity's result. onCreate builds a 720 by 1280 image loader, which createAdapter passes to
 * BigAdListAdapter. Ads without a big image URL are not counted as enabled. The detail screen is
 * started with request 300, and onActivityResult removes an ad by id when its result says the ad
 * was rewarded or joined.
 */
package kr.mibemex.offerwall_sdk.screens.ads.big;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import kr.mibemex.offerwall_sdk.R;
import kr.mibemex.offerwall_sdk.data.AdInfo;
import kr.mibemex.offerwall_sdk.displayingbitmaps.util.ImageLoader;
import kr.mibemex.offerwall_sdk.screens.ads.AbsAdListFragment;
import kr.mibemex.offerwall_sdk.screens.ads.OfferListAdapter;

public class BigAdListFragment extends AbsAdListFragment {
    private ImageLoader imageWorker;

    /**
     * Creates the fragment and stores the message under bundle_key_message. Nothing else is
     * started here.
     */
    public static BigAdListFragment startAdJoinService(String message) {
        BigAdListFragment f = new BigAdListFragment();

        Bundle args = new Bundle();
        args.putString("bundle_key_message", message);
        f.setArguments(args);

        return f;
    }

    @Override
    protected int getDividerHeight() {
        return getResources().getDimensionPixelOffset(R.dimen.kr_mibemex_offerwall_sdk_listview_divider_height_big);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses the same 720 by 1280 (720*16/9) target as the detail screen's big image.
        int bigImageSize = 720;
        imageWorker = createImageWorker(bigImageSize, bigImageSize * 16 / 9);
    }

    @Override
    protected OfferListAdapter createAdapter(Context context) {
        return new BigAdListAdapter(context, imageWorker);
    }

    @Override
    protected boolean isAdEnabled(AdInfo ad) {
        // An ad whose big image URL is null or empty is not enabled for this list.
        return !TextUtils.isEmpty(ad.getBigImageUrl());
    }

    @Override
    protected void onAdRun(AdInfo adInfo) {
        Intent intent = new Intent(getContext(), BigAdDetailActivity.class);
        intent.putExtra("bundle_key_ad_data", adInfo);
        // pointName is an inherited field. The detail activity reads both extras back under these
        // same keys.
        intent.putExtra("bundle_key_point_name", pointName);
        startActivityForResult(intent, 300);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For code 301, removal depends on the rewarded extra, which defaults to false when it is
        // absent, as in onJoinComplete's result. Code 302 removes the ad with no further check. In
        // both cases the ad is removed by id, and only when adapter is non-null.
        if (requestCode == 300) {
            switch (resultCode) {
                case 301:
                    AdInfo clickedData = data.getParcelableExtra("bundle_key_ad_data");
                    boolean adRewarded = data.getBooleanExtra("bundle_key_ad_join_rewarded", false);
                    if (adRewarded && adapter != null) {
                        adapter.removeItem(clickedData.getId());
                    }
                    break;

                case 302:
                    AdInfo joinedData = data.getParcelableExtra("bundle_key_ad_data");
                    if (adapter != null) {
                        adapter.removeItem(joinedData.getId());
                    }
                    break;
            }
        }

        // Base handling runs for every result, including the ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
