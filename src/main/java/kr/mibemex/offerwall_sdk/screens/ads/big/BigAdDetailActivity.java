/*
 * Hosts the detail screen for one big-image ad, showing the ad name as the screen title and
 * handing the content to BigAdDetailFragment.
 */
package kr.mibemex.offerwall_sdk.screens.ads.big;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kr.mibemex.offerwall_sdk.data.AdInfo;
import kr.mibemex.offerwall_sdk.screens.BaseFragmentActivity;

public class BigAdDetailActivity extends BaseFragmentActivity {

    @Override
    protected Fragment createFragment(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // These keys match the extras that BigAdListFragment.onAdRun puts. adData is dereferenced
        // on the next line, so a missing extra throws there.
        AdInfo adData = intent.getParcelableExtra("bundle_key_ad_data");
        String pointName = intent.getStringExtra("bundle_key_point_name");
        setTitle(adData.getName());
        return BigAdDetailFragment.newInstance(adData, pointName);
    }
}
