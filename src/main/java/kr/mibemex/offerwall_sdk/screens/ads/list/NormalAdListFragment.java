/*
 * Lists all ads in compact rows with square icons and opens AdDetailDialogFragment for the chosen
 * ad. The dialog is shown through this fragment's child fragment manager. That makes this fragment
 * the dialog's parent for its join callbacks.
 */
package kr.mibemex.offerwall_sdk.screens.ads.list;

import android.content.Context;
import android.os.Bundle;

import kr.mibemex.offerwall_sdk.R;
import kr.mibemex.offerwall_sdk.data.AdInfo;
import kr.mibemex.offerwall_sdk.displayingbitmaps.util.ImageLoader;
import kr.mibemex.offerwall_sdk.screens.ads.AbsAdListFragment;
import kr.mibemex.offerwall_sdk.screens.ads.OfferListAdapter;

public class NormalAdListFragment extends AbsAdListFragment {
    private ImageLoader imageWorker;

    /**
     * Creates the fragment with the message stored as its argument. Nothing else is started here.
     */
    public static NormalAdListFragment startAdJoinService(String message) {
        NormalAdListFragment f = new NormalAdListFragment();

        Bundle args = new Bundle();
        args.putString("bundle_key_message", message);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int iconSize = getResources().getDimensionPixelSize(R.dimen.kr_mibemex_offerwall_sdk_ad_icon_size);
        imageWorker = createImageWorker(iconSize, iconSize);
    }

    @Override
    protected OfferListAdapter createAdapter(Context context) {
        return new NormalAdListAdapter(context, imageWorker);
    }

    @Override
    protected boolean isAdEnabled(AdInfo ad) {
        // Every ad is enabled in this list, with no image check as in the big list.
        return true;
    }

    @Override
    protected void onAdRun(AdInfo adInfo) {
        // The adapter's search keyword goes into the point-name argument, which the dialog appends
        // after the point value.
        AdDetailDialogFragment.newInstance(adInfo, adapter.getSearchKeyword()).show(getChildFragmentManager(), "dialog");
    }
}
