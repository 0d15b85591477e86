/*
 * Shows the detail screen for one ad. It takes the ad data and a point name from the fragment
 * arguments, then loads a large image and an icon through two cached image loaders. It also fills
 * in the name, the description, a colour-styled join button and a list of guide lines. Tapping the
 * join button calls AdJoiner, which reports back through the JoinListener callbacks. Each callback
 * sets a result code on the host activity and finishes it. The lifecycle methods keep the image
 * caches and the joiner's state check in step with the fragment.
 */
package kr.mibemex.offerwall_sdk.screens.ads.big;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;

import kr.mibemex.offerwall_sdk.R;
import kr.mibemex.offerwall_sdk.data.AdInfo;
import kr.mibemex.offerwall_sdk.displayingbitmaps.util.ImageCache;
import kr.mibemex.offerwall_sdk.displayingbitmaps.util.ImageLoader;
import kr.mibemex.offerwall_sdk.screens.ads.AdJoiner;
import kr.mibemex.offerwall_sdk.util.PrefsHelper;
import kr.mibemex.offerwall_sdk.util.ViewUtils;

public class BigAdDetailFragment extends Fragment implements View.OnClickListener, AdJoiner.JoinListener {
    private AdInfo adData;
    private String pointName;
    private AdJoiner presenter;
    private ImageLoader bigImageWorker;
    private ImageLoader iconImageWorker;

    /**
     * Values go into the arguments Bundle so onCreate can read them again when the system
     * recreates the fragment; the keys must match the ones read in onCreate.
     */
    public static BigAdDetailFragment newInstance(AdInfo adData, String pointName) {
        BigAdDetailFragment f = new BigAdDetailFragment();

        Bundle args = new Bundle();
        args.putParcelable("bundle_key_ad_data", adData);
        args.putString("bundle_key_point_name", pointName);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        adData = args.getParcelable("bundle_key_ad_data");
        pointName = args.getString("bundle_key_point_name");

        // The joiner is built in onCreate, before any view exists, and is given this fragment as
        // its listener so join outcomes come back to onJoinResult or onJoinComplete.
        presenter = new AdJoiner(getContext(), adData);
        presenter.setListener(this);

        int bigImageSize = 720;
        // Integer arithmetic gives 720 * 16 / 9 = 11520 / 9 = 1280, so the big image is requested
        // at 720 by 1280, a tall 9:16 frame.
        bigImageWorker = createImageWorker(bigImageSize, bigImageSize * 16 / 9);

        int iconImageSize = getContext().getResources().getDimensionPixelSize(R.dimen.kr_mibemex_offerwall_sdk_big_ad_detail_icon_size);
        // The icon is loaded as a square whose side comes from a dimension resource.
        iconImageWorker = createImageWorker(iconImageSize, iconImageSize);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.kr_mibemex_offerwall_sdk_fragment_ad_detail_big, container, false);

        ImageView bigImageView = (ImageView) view.findViewById(R.id.ad_big_image_view);
        bigImageWorker.loadImage(adData.getBigImageUrl(), bigImageView);

        // Both colours are read once here; the background colour styles the join button, and the
        // text colour is used for both the label and the arrow tint so they match.
        int buttonBgColor = PrefsHelper.getColor(getContext(), "kr.mibemex.offerwall_sdk.style.button_bg");
        int buttonTextColor = PrefsHelper.getColor(getContext(), "kr.mibemex.offerwall_sdk.style.button_text");

        ImageView iconImageView = (ImageView) view.findViewById(R.id.ad_icon_image_view);
        iconImageWorker.loadImage(adData.getIconUrl(), iconImageView);

        TextView nameTextView = (TextView) view.findViewById(R.id.ad_name_text_view);
        nameTextView.setText(adData.getName());

        TextView descTextView = (TextView) view.findViewById(R.id.ad_desc_text_view);
        descTextView.setText(adData.getDescription());

        View joinView = view.findViewById(R.id.ad_join_layout);
        applyRoundBackground(joinView, buttonBgColor, getResources().getDimensionPixelSize(R.dimen.kr_mibemex_offerwall_sdk_button_big_round));
        joinView.setOnClickListener(this);

        TextView joinTextView = (TextView) view.findViewById(R.id.ad_join_textview);
        joinTextView.setText(adData.getSaveWay() + getString(R.string.kr_mibemex_offerwall_sdk_ad_save_way_go_suffix));
        joinTextView.setTextColor(buttonTextColor);

        ImageView joinImageView = (ImageView) view.findViewById(R.id.ad_join_go_imageview);
        tintImage(joinImageView, buttonTextColor);

        LinearLayout guideLayout = (LinearLayout) view.findViewById(R.id.guide_content_view_group);
        int guideItemCount = addGuideItems(guideLayout, adData);
        // When the guide text yields no non-empty lines, the guide heading and its container are
        // hidden together, so no empty section is left on screen.
        if (guideItemCount == 0) {
            view.findViewById(R.id.guide_title_text_view).setVisibility(View.GONE);
            guideLayout.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        bigImageWorker.closeCache();
        iconImageWorker.closeCache();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pending cache writes are flushed on every pause; onDestroy later closes the caches for
        // good.
        bigImageWorker.flushCache();
        iconImageWorker.flushCache();
    }

    @Override
    public void onResume() {
        super.onResume();

        bigImageWorker.setExitTasksEarly(false);
        // Clears the exit-early flag on each resume so image loads are allowed to run while the
        // fragment is visible.
        iconImageWorker.setExitTasksEarly(false);
    }

    @Override
    public void onStart() {
        super.onStart();

        // The joiner checks join state on start, and onStop asks it to dismiss its dialog, so the
        // two calls bracket the visible period.
        presenter.notifyIfJoined();
    }

    @Override
    public void onStop() {
        super.onStop();

        presenter.dismissDialogIfJoined();
    }

    /**
     * Must run while attached to an activity, as it is from onCreate. Both workers share one cache
     * name and store PNG at quality 100, with the memory cache set to 20 percent.
     */
    protected ImageLoader createImageWorker(int width, int height) {
        ImageLoader worker = new ImageLoader(getActivity(), width, height);
        ImageCache.ImageCacheParams cacheParams = new ImageCache.ImageCacheParams(getActivity(), "kr.mibemex.offerwall_sdk.images");
        cacheParams.compressFormat = Bitmap.CompressFormat.PNG;
        cacheParams.compressQuality = 100;
        cacheParams.setMemCacheSizePercent(0.2f); // 20%
        worker.addImageCache(getActivity().getSupportFragmentManager(), cacheParams);
        return worker;
    }

    /**
     * Returns how many lines were added. For example "Install\n\nOpen" splits into "Install", "",
     * "Open", and the empty middle line is skipped, so 2 items result. An empty guide yields a
     * single empty string and a count of 0.
     */
    private int addGuideItems(ViewGroup viewGroup, AdInfo adData) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        int guideItemCount = 0;
        String[] split = adData.getGuide().split("\n");
        for (String item : split) {
            if (!TextUtils.isEmpty(item)) {
                addGuideItem(inflater, viewGroup, item);
                guideItemCount++;
            }
        }
        return guideItemCount;
    }

    private View addGuideItem(LayoutInflater inflater, ViewGroup viewGroup, String contents) {
        // The view is inflated with attachToRoot false so the parent's layout params apply, and it
        // is then added explicitly below.
        View the = inflater.inflate(R.layout.kr_mibemex_offerwall_sdk_fragment_ad_detail_big_guide_item, viewGroup, false);

        TextView contentsTextView = (TextView) the.findViewById(R.id.guide_content_text_view);
        contentsTextView.setText(contents);

        viewGroup.addView(the);

        return the;
    }

    /**
     * A GradientDrawable background is mutated, so the recolouring does not affect other views
     * sharing that resource, and then gets the colour, a zero-width stroke and the corner radius.
     * Any other non-null background is left unchanged, and a null background becomes a flat
     * colour.
     */
    private void applyRoundBackground(View target, int color, float radius) {
        Drawable drawable = target.getBackground();
        if (drawable != null) {
            if (drawable instanceof GradientDrawable) {
                GradientDrawable gd = (GradientDrawable) drawable;
                gd = (GradientDrawable) gd.mutate();
                gd.setColor(color);
                gd.setStroke(0, color);
                gd.setCornerRadius(radius);

                ViewUtils.setBackground(target, gd);
            }
        } else {
            target.setBackgroundColor(color);
        }
    }

    private void tintImage(ImageView target, int color) {
        // Relies on the layout giving the ImageView a drawable; mutate keeps the tint from
        // spreading to other users of the same drawable.
        Drawable drawable = target.getDrawable().mutate();
        DrawableCompat.setTint(drawable, color);
        target.setImageDrawable(drawable);
    }

    @Override
    public void onJoinResult(AdInfo adInfo, boolean rewarded) {
        Intent result = new Intent();
        result.putExtra("bundle_key_ad_data", adInfo);
        result.putExtra("bundle_key_ad_join_rewarded", rewarded);
        getActivity().setResult(301, result);
        getActivity().finish();
    }

    @Override
    public void onJoinComplete(AdInfo adInfo) {
        Intent result = new Intent();
        result.putExtra("bundle_key_ad_data", adInfo);
        // Result code 302 carries only the ad, with no rewarded flag.
        getActivity().setResult(302, result);
        getActivity().finish();
    }

    @Override
    public void onClick(View v) {
        // Only the join layout is registered with this listener, so any other view id is ignored.
        if (v.getId() == R.id.ad_join_layout) {
            presenter.join();
        }
    }
}
