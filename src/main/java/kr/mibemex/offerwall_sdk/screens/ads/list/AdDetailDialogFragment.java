/*
 * Shows one ad's details in a dialog sized to 90% of the screen width. It contains the icon, the
 * name, a formatted point value, optional save-way, limit, summary and guide sections, and a join
 * button whose text depends on the ad type. onCreate reads the newInstance arguments and builds
 * the AdJoiner and the icon loader that onCreateView uses. Join and close clicks go through
 * onClick. Join callbacks are passed on to the parent fragment when it implements
 * AdJoiner.JoinListener, and a join result also dismisses the dialog. The loader's cache is
 * flushed on pause and closed on destroy.
 */
package kr.mibemex.offerwall_sdk.screens.ads.list;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import kr.mibemex.offerwall_sdk.R;
import kr.mibemex.offerwall_sdk.data.AdInfo;
import kr.mibemex.offerwall_sdk.data.AdTypes;
import kr.mibemex.offerwall_sdk.displayingbitmaps.util.ImageCache;
import kr.mibemex.offerwall_sdk.displayingbitmaps.util.ImageLoader;
import kr.mibemex.offerwall_sdk.displayingbitmaps.util.ImageLoading;
import kr.mibemex.offerwall_sdk.screens.ads.AdJoiner;
import kr.mibemex.offerwall_sdk.util.PrefsHelper;

public class AdDetailDialogFragment extends DialogFragment implements View.OnClickListener, AdJoiner.JoinListener {
    private AdInfo adData;
    private String pointName;
    private AdJoiner presenter;
    private ImageLoader imageWorker;
    /**
     * Kept so that onDestroy can cancel its pending load and release the drawable.
     */
    private ImageView iconView;

    /**
     * Builds the argument bundle that onCreate reads, using the same keys as the big detail
     * screen.
     */
    public static AdDetailDialogFragment newInstance(AdInfo adData, String pointName) {
        AdDetailDialogFragment f = new AdDetailDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("bundle_key_ad_data", adData);
        args.putString("bundle_key_point_name", pointName);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets no title bar and the SDK dialog theme. This is called in onCreate so it takes
        // effect before the dialog is created.
        setStyle(STYLE_NO_TITLE, R.style.kr_mibemex_offerwall_sdk_dialog);

        Bundle args = getArguments();
        // With no arguments, adData stays null, yet onCreateView dereferences it, so arguments are
        // required in practice.
        if (args != null) {
            adData = args.getParcelable("bundle_key_ad_data");
            pointName = args.getString("bundle_key_point_name");
        }

        presenter = new AdJoiner(getContext(), adData);
        presenter.setListener(this);

        // The icon target is square and taken from the shared icon dimension.
        int iconSize = getResources().getDimensionPixelSize(R.dimen.kr_mibemex_offerwall_sdk_ad_icon_size);
        imageWorker = createImageWorker(iconSize);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kr_mibemex_offerwall_sdk_dialog_ad_detail, container, false);

        iconView = (ImageView) view.findViewById(R.id.ad_icon_image_view);
        imageWorker.loadImage(adData.getIconUrl(), iconView);

        TextView nameTextView = (TextView) view.findViewById(R.id.ad_name_text_view);
        nameTextView.setText(adData.getName());

        TextView valueTextView = (TextView) view.findViewById(R.id.ad_value_text_view);
        // The point value gets grouping separators in the default locale, so 12500 becomes
        // "12,500" in an English locale. pointName is then appended with no space.
        valueTextView.setText(String.format("%,d", adData.getPoint()) + pointName);
        valueTextView.setTextColor(PrefsHelper.getColor(getContext(), "kr.mibemex.offerwall_sdk.style.accent_text"));

        // Each bind step hides its section when the matching field is empty and fills the section
        // otherwise.
        bindSaveWay(view);
        bindLimit(view);
        bindSummary(view);
        bindGuide(view);

        TextView joinButton = (TextView) view.findViewById(R.id.join_ad_button);
        // AdTypes chooses the button label from the ad type.
        joinButton.setText(AdTypes.getJoinButtonText(getContext(), adData.getType()));
        joinButton.setOnClickListener(this);
        joinButton.setTextColor(PrefsHelper.getColor(getContext(), "kr.mibemex.offerwall_sdk.style.accent_text"));

        view.findViewById(R.id.close_button).setOnClickListener(this);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // iconView is null if onCreateView never ran. Otherwise its load is cancelled and its
        // image cleared before the cache is closed.
        if (iconView != null) {
            ImageLoading.cancelWork(iconView);
            iconView.setImageDrawable(null);
        }
        imageWorker.closeCache();
    }

    @Override
    public void onPause() {
        super.onPause();

        imageWorker.flushCache();
    }

    @Override
    public void onResume() {
        super.onResume();

        imageWorker.setExitTasksEarly(false);
    }

    @Override
    public void onStart() {
        super.onStart();

        // getDialog() is null when the fragment is embedded rather than shown as a dialog. The
        // width is 90% of the screen, so a 1080 px screen gives 972 px, and the height wraps the
        // content. This is done in onStart because the window exists only after the dialog is
        // created.
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            dialog.getWindow().setLayout((int) (dm.widthPixels * 0.9f), WindowManager.LayoutParams.WRAP_CONTENT);
        }

        // Repeats the joiner's check every time the dialog starts, including after the user
        // returns to it.
        presenter.notifyIfJoined();
    }

    @Override
    public void onStop() {
        super.onStop();

        presenter.dismissDialogIfJoined();
    }

    /**
     * Uses the single-size ImageLoader constructor. Otherwise the cache setup is the same as the
     * big detail screen's: the shared cache name, PNG at quality 100 and a 0.2 memory fraction.
     */
    protected ImageLoader createImageWorker(int size) {
        ImageLoader worker = new ImageLoader(getActivity(), size);
        ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(getActivity(), "kr.mibemex.offerwall_sdk.images");
        cacheParams.compressFormat = Bitmap.CompressFormat.PNG;
        cacheParams.compressQuality = 100;
        cacheParams.setMemCacheSizePercent(0.2f); // 20%
        worker.addImageCache(getActivity().getSupportFragmentManager(), cacheParams);
        return worker;
    }

    private void bindSaveWay(View rootView) {
        View saveWayView = rootView.findViewById(R.id.ad_save_way_view_group);
        if (TextUtils.isEmpty(adData.getSaveWay())) {
            saveWayView.setVisibility(View.GONE);
        } else {
            saveWayView.setVisibility(View.VISIBLE);

            TextView textView = (TextView) rootView.findViewById(R.id.ad_save_way_text_view);
            textView.setText(adData.getSaveWay());
        }
    }

    private void bindLimit(View rootView) {
        View limitView = rootView.findViewById(R.id.ad_limit_view_group);
        if (TextUtils.isEmpty(adData.getLimit())) {
            limitView.setVisibility(View.GONE);
        } else {
            limitView.setVisibility(View.VISIBLE);

            TextView textView = (TextView) rootView.findViewById(R.id.ad_limit_text_view);
            textView.setText(adData.getLimit());
        }
    }

    private void bindSummary(View rootView) {
        View summaryView = rootView.findViewById(R.id.ad_summary_view_group);
        if (TextUtils.isEmpty(adData.getDescription())) {
            summaryView.setVisibility(View.GONE);
        } else {
            summaryView.setVisibility(View.VISIBLE);

            TextView textView = (TextView) rootView.findViewById(R.id.ad_summary_text_view);
            textView.setText(adData.getDescription());
        }
    }

    /**
     * Every piece of the split is added as a row, so an empty line between two steps gives an
     * empty row. The section is hidden only when the whole guide is empty.
     */
    private void bindGuide(View rootView) {
        LayoutInflater inflater = LayoutInflater.from(getContext());

        ViewGroup guideView = (ViewGroup) rootView.findViewById(R.id.ad_guide_view_group);
        if (TextUtils.isEmpty(adData.getGuide())) {
            guideView.setVisibility(View.GONE);
        } else {
            guideView.setVisibility(View.VISIBLE);

            String[] split = adData.getGuide().split("\n");
            for (String item : split) {
                addGuideItem(inflater, guideView, item);
            }
        }
    }

    private View addGuideItem(LayoutInflater inflater, ViewGroup viewGroup, String contents) {
        // Uses the normal-style guide row layout, inflated unattached and then added.
        View the = inflater.inflate(R.layout.kr_mibemex_offerwall_sdk_fragment_ad_detail_normal_guide_item, viewGroup, false);

        TextView contentsTextView = (TextView) the.findViewById(R.id.guide_content_text_view);
        contentsTextView.setText(contents);

        viewGroup.addView(the);

        return the;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both the join button and the close button are registered with this listener in
        // onCreateView.
        if (id == R.id.join_ad_button) {
            presenter.join();
        } else if (id == R.id.close_button) {
            dismiss();
        }
    }

    /**
     * getParentFragment() is non-null only when the dialog was shown through a fragment's child
     * manager, as NormalAdListFragment does. Otherwise nothing is notified.
     */
    private void notifyParentAdClicked(AdInfo adInfo) {
        Fragment parent = getParentFragment();
        if (parent instanceof AdJoiner.JoinListener) {
            ((AdJoiner.JoinListener) parent).onJoinComplete(adInfo);
        }
    }

    private void notifyParentJoin(AdInfo adInfo, boolean rewarded) {
        Fragment parent = getParentFragment();
        if (parent instanceof AdJoiner.JoinListener) {
            ((AdJoiner.JoinListener) parent).onJoinResult(adInfo, rewarded);
        }
    }

    /**
     * A result that is not rewarded is not passed on. The dialog is dismissed in both cases.
     */
    @Override
    public void onJoinResult(AdInfo adInfo, boolean rewarded) {
        if (rewarded) {
            notifyParentJoin(adInfo, rewarded);
        }
        dismiss();
    }

    @Override
    public void onJoinComplete(AdInfo adInfo) {
        notifyParentAdClicked(adInfo);
    }
}
