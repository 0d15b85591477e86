/*
 * Shows a filtered, paged list of offers in a pull-to-refresh list. It loads pages of 100 from
 * "/sdk/ad/list" once the required permissions are held and a country code has been fetched. Every
 * full reload goes through requestCountryAndLoad, which stores the country and then calls
 * requestAdList(0); scrolling to the last row requests the next page at the current offset.
 * onIveApiSuccess sets the point name, parses and filters the ads, replaces or appends adapter
 * items and toggles the empty view, while the offset, loading and endReached fields keep the
 * scroll listener from sending overlapping or useless requests. Subclasses supply the adapter, an
 * extra per-ad filter and the action for a tapped ad; ads reported as rewarded or completed are
 * removed from the adapter.
 */
package kr.mibemex.offerwall_sdk.screens.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import kr.mibemex.offerwall_sdk.Permissions;
import kr.mibemex.offerwall_sdk.R;
import kr.mibemex.offerwall_sdk.data.AdInfo;
import kr.mibemex.offerwall_sdk.data.AdInfo2;
import kr.mibemex.offerwall_sdk.data.AdManager;
import kr.mibemex.offerwall_sdk.data.DeviceInfo;
import kr.mibemex.offerwall_sdk.displayingbitmaps.util.ImageLoader;
import kr.mibemex.offerwall_sdk.displayingbitmaps.util.ImageCache.ImageCacheParams;
import kr.mibemex.offerwall_sdk.displayingbitmaps.util.ImageUtils;
import kr.mibemex.offerwall_sdk.net.ApiClient;
import kr.mibemex.offerwall_sdk.net.ApiRequest;
import kr.mibemex.offerwall_sdk.net.ApiResult;
import kr.mibemex.offerwall_sdk.net.IveApiClient;
import kr.mibemex.offerwall_sdk.screens.PermissionActivity;
import kr.mibemex.offerwall_sdk.screens.inquiry.InquiryActivity;
import kr.mibemex.offerwall_sdk.services.AdJoinService;
import kr.mibemex.offerwall_sdk.util.CountryFetcher;
import kr.mibemex.offerwall_sdk.util.DeviceUtils;
import kr.mibemex.offerwall_sdk.util.DialogUtil2;
import kr.mibemex.offerwall_sdk.util.Logger;
import kr.mibemex.offerwall_sdk.util.PermissionHelper;
import kr.mibemex.offerwall_sdk.util.PrefsHelper;
import kr.mibemex.offerwall_sdk.util.ViewUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * As an AdJoiner.JoinListener it removes an ad from the adapter on onJoinComplete, or on
 * onJoinResult when that result is rewarded.
 */
public abstract class AbsAdListFragment extends Fragment
        implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener,
        AdapterView.OnItemClickListener,
        ApiClient.Listener,
        AdJoiner.JoinListener {

    private static final String TAG = "AbsAdListFragment";

    /**
     * Name of the reward unit, taken from the response's point_name field or from the default
     * string resource when that is missing or empty; it is also handed to the adapter as its
     * search keyword.
     */
    protected String pointName;

    private SwipeRefreshLayout swipeRefresh;
    private ListView listView;
    protected OfferListAdapter adapter;
    private Button adLoadButton;
    private Button gotoSettingButton;
    private View permissionLayout;
    private ProgressBar progressBar;
    /**
     * Holds every ImageLoader made by createImageWorker, so the lifecycle callbacks can pause,
     * flush, resume and close all of them together.
     */
    private List<ImageLoader> imageWorkers = new ArrayList<ImageLoader>();
    private BroadcastReceiver permissionReceiver;
    private BroadcastReceiver adCompleteReceiver;

    /**
     * Paging state. offset counts the raw ads received before filtering, loading blocks a second
     * request while one is pending, and endReached stops paging after a short page.
     */
    private int offset = 0;
    private boolean loading = false;
    private boolean endReached = false;


    /**
     * Keeps an ad only if it is not rewarded on either the remote or the local list, matches this
     * device's country when the ad names one, passes the subclass isAdEnabled check, has every
     * include package installed and has no exclude package installed. Ads that survive keep their
     * input order.
     */
    private ArrayList<AdInfo> filterAds(ArrayList<AdInfo> list) {
        List<String> rewardedList = DeviceInfo.getInstance().getRemoteRewardedIds();
        AdManager adManager = new AdManager();
        // Loads the saved join records, so the local rewarded ids and joined ads reflect what has
        // been persisted.
        adManager.load(getContext());
        List<String> rewardedList2 = adManager.getLocalRewardedIds();
        List<String> joinedAdIndexList = getInstalledPackageNames(adManager.getJoinedAdInfos());
        List<String> packages = DeviceUtils.getInstalledPackages(getContext());

        String ownCountryCode = DeviceInfo.getInstance().getCountryCode(getContext());
        ArrayList<AdInfo> newList = new ArrayList<>();

        for (int i = 0; i < list.size(); i++) {
            AdInfo ad = list.get(i);
            boolean feedback = true;
            if (rewardedList.contains(ad.getAdIndex())) {
                feedback = false;
                Logger.info(TAG, "[rewarded remote] ----- " + ad.getAdIndex());
            } else if (rewardedList2.contains(ad.getAdIndex())) {
                feedback = false;
                Logger.info(TAG, "[rewarded local] ----- " + ad.getAdIndex());
            } else if (!TextUtils.isEmpty(ad.getCountryCode()) && !ownCountryCode.equals(ad.getCountryCode())) {
                feedback = false;
                Logger.info(TAG, "[country filter] ----- " + ad.getAdIndex());
            }
            // isAdEnabled is consulted only for ads that already passed the rewarded and country
            // checks.
            if (feedback && !isAdEnabled(ad)) {
                feedback = false;
            }
            if (feedback) {
                List<String> includes = ad.getIncludePackages();
                // All listed include packages must be installed; a single missing package drops
                // the ad.
                if (includes.size() > 0) {
                    feedback = true;
                    for (String pkg : includes) {
                        if (!packages.contains(pkg)) {
                            feedback = false;
                            break;
                        }
                    }
                    if (!feedback) {
                        Logger.info(TAG, "[int package filter] ----- " + ad.getAdIndex());
                    }
                }
            }
            if (feedback) {
                List<String> excludes = ad.getExcludePackages();
                // A single installed exclude package is enough to drop the ad.
                if (excludes.size() > 0) {
                    feedback = true;
                    for (String pkg : excludes) {
                        if (packages.contains(pkg)) {
                            feedback = false;
                            break;
                        }
                    }
                    if (!feedback) {
                        Logger.info(TAG, "[ext package filter] ----- " + ad.getAdIndex());
                    }
                }
            }
            if (feedback) {
                // Joined ads stay in the list but are flagged as installed when their index is in
                // the joined list.
                if (joinedAdIndexList.contains(ad.getAdIndex())) {
                    ad.setInstalled(true);
                }
                newList.add(ad);
            }
        }

        return newList;
    }

    /**
     * Returns the ad indexes of join records whose package is installed right now, without
     * duplicates. Records whose package is not installed are skipped.
     */
    private List<String> getInstalledPackageNames(List<AdInfo2> adinfo2List) {
        List<String> list = new ArrayList<>();
        for (AdInfo2 adInfo2 : adinfo2List) {
            if (DeviceUtils.isPackageInstalled(getContext(),
                    adInfo2.getPackageName())) {
                String adIndex = adInfo2.getAdIndex();
                if (!list.contains(adIndex)) {
                    list.add(adIndex);
                }
            }
        }
        return list;
    }

    /**
     * Sends an async GET for up to 100 ads starting at the given offset; the answer arrives in
     * onIveApiSuccess or onIveApiFail. The age parameter is sent empty when the stored age is not
     * positive.
     */
    private void requestAdList(int offset) {
        // loading is set before sending, so the scroll listener cannot start another page while
        // this one is pending. endReached is reset because a new request may return a full page
        // again.
        loading = true;
        this.offset = offset;
        endReached = false;

        int age = DeviceInfo.getInstance().getAge(getContext());
        String sex = DeviceInfo.getInstance().getSex(getContext());

        ApiRequest request = new ApiRequest.Builder("/sdk/ad/list", ApiRequest.HttpMethod.GET)
                .addParam("appcode", DeviceInfo.getInstance().getAppCode(getContext()))
                .addParam("offset", String.valueOf(offset))
                .addParam("limit", String.valueOf(100))
                .addParam("age", age > 0 ? String.valueOf(age) : "")
                .addParam("sex", sex)
                .build();

        IveApiClient apiClient = new IveApiClient(getContext());
        apiClient.executeAsync(request, this);
    }

    // text color, bg color
    private void styleButton(Button button, int textColor, int bgColor) {
        // Only GradientDrawable backgrounds are recolored. mutate gives this button its own
        // drawable state, so the color change does not reach other views that share the resource;
        // other background types are left as they are.
        button.setTextColor(textColor);
        Drawable drawable = button.getBackground();
        if (drawable instanceof GradientDrawable) {
            GradientDrawable background =
                    (GradientDrawable) ((GradientDrawable) drawable).mutate();
            background.setColor(bgColor);
            background.setStroke(0, bgColor);
            ViewUtils.setBackgroundCompat(button, background);
        }
    }


    /**
     * Starts AdJoinService for one package, passing its name under bundle_key_package_name.
     */
    private void startAdJoinService(Context context, String packageName) {
        Intent intent = new Intent(context, AdJoinService.class);
        intent.putExtra("bundle_key_package_name", packageName);
        context.startService(intent);
    }

    /**
     * offset grows by the raw count before filtering, so the next page continues after every ad
     * the server sent, including dropped ones. A page under 100 ends paging: offset 100 plus 37
     * ads gives offset 137 with endReached true.
     */
    private void handleAdList(JSONObject json) {
        ArrayList<AdInfo> list = parseAds(json);
        // This must be read before offset is advanced. The first page replaces the adapter's
        // items, and later pages are appended.
        boolean isUpdate = offset == 0;
        offset += list.size();
        if (list.size() < 100) {
            endReached = true;
        }
        ArrayList<AdInfo> ads = filterAds(list);
        if (isUpdate) {
            adapter.setItems(ads);
        } else {
            adapter.addItems(ads);
        }
    }


    /**
     * Pauses or resumes the loading of images in every registered ImageLoader.
     */
    private void setImageWorkersPaused(boolean paused) {
        for (ImageLoader imageWorker : imageWorkers) {
            imageWorker.setPauseWork(paused);
        }
    }

    /**
     * Returns null when the package has no launchable activity or is not installed;
     * confirmRunPackage handles that case.
     */
    private Intent getLaunchIntent(String packageName) {
        return getContext().getPackageManager().getLaunchIntentForPackage(packageName);
    }

    private void parsePointName(JSONObject json) {
        pointName = "";
        try {
            pointName = json.getString("point_name");
        } catch (JSONException e) {
            Logger.info(TAG, e.getMessage());
        }
        if (TextUtils.isEmpty(pointName)) {
            pointName = getString(R.string.kr_mibemex_offerwall_sdk_default_point_name);
        }
        adapter.setSearchKeyword(pointName);
    }

    /**
     * On a JSON error parsing stops and returns the ads read so far, possibly none. handleAdList
     * then treats that short list as the last page.
     */
    private ArrayList<AdInfo> parseAds(JSONObject json) {
        ArrayList<AdInfo> ads = new ArrayList<>();
        try {
            JSONArray listData = json.getJSONArray("list_data");
            for (int i = 0; i < listData.length(); i++) {
                JSONObject e = listData.getJSONObject(i);
                AdInfo ad = new AdInfo(e);
                ads.add(ad);
            }
        } catch (JSONException e) {
            Logger.info(TAG, e.getMessage());
        }
        return ads;
    }


    /**
     * Shows the spinner and hides the permission layout and the load button, then fetches the
     * country. The ad list is requested only from the country callback, so filterAds sees the
     * stored code. The installed-package check starts right after, without waiting for that
     * callback.
     */
    private void requestCountryAndLoad() {
        progressBar.setVisibility(View.VISIBLE);
        permissionLayout.setVisibility(View.GONE);
        adLoadButton.setVisibility(View.GONE);

        CountryFetcher fetcher = new CountryFetcher();
        fetcher.fetch(getContext(), new CountryFetcher.CountryCallback() {
            @Override
            public void onCountryReceived(String countryCode) {
                Logger.verbose(TAG, "countryCode = " + countryCode);
                DeviceInfo.getInstance().setCountryCode(getContext(), countryCode);
                requestAdList(0);
            }
        });

        requestAdsForInstalledPackages();

    }

    /**
     * On a background thread, loads the join records and starts AdJoinService for each record from
     * getInstalledAdInfos. The application context is captured up front, so the thread does not
     * need the fragment to stay attached.
     */
    private void requestAdsForInstalledPackages() {
        final Context appContext = getContext().getApplicationContext();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                AdManager adManager = new AdManager();
                adManager.load(appContext);
                List<AdInfo2> infoList = adManager.getInstalledAdInfos();
                for (AdInfo2 adInfo2 : infoList) {
                    startAdJoinService(appContext, adInfo2.getPackageName());
                }
            }
        });
        thread.start();
    }

    /**
     * Once the user confirms, starts AdJoinService for the ad's package and launches that app.
     * When no launch intent exists, it shows a not-installed message instead.
     */
    private void confirmRunPackage(final AdInfo ad) {
        DialogUtil2.showMessage(getContext(),
                R.string.kr_mibemex_offerwall_sdk_alert_run_package,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = getLaunchIntent(ad.getPackageName());
                        if (intent != null) {
                            startAdJoinService(getContext(), ad.getPackageName());
                            getContext().startActivity(intent);
                        } else {
                            DialogUtil2.showMessage(getContext(),
                                    R.string.kr_mibemex_offerwall_sdk_alert_package_is_not_installed,
                                    R.string.kr_mibemex_offerwall_sdk_close);
                        }
                    }
                });
    }


    /**
     * With no rows the list is hidden and the load button shown, so the user can retry; otherwise
     * the reverse.
     */
    private void updateEmptyView() {
        if (listView.getCount() == 0) {
            swipeRefresh.setVisibility(View.GONE);
            adLoadButton.setVisibility(View.VISIBLE);
        } else {
            swipeRefresh.setVisibility(View.VISIBLE);
            adLoadButton.setVisibility(View.GONE);
        }
    }

    private void openInquiry() {
        Intent intent = new Intent(getContext(), InquiryActivity.class);
        startActivity(intent);
    }

    /**
     * The ad is removed only when the join reports it as rewarded; an unrewarded join leaves the
     * list unchanged.
     */
    @Override
    public void onJoinResult(AdInfo ad, boolean rewarded) {
        if (rewarded) {
            if (adapter != null) {
                adapter.removeItem(ad.getAdIndex());
            }
        }
    }

    protected int getDividerHeight() {
        return getResources().getDimensionPixelOffset(R.dimen.kr_mibemex_offerwall_sdk_listview_divider_height);
    }

    /**
     * Builds an ImageLoader on the named PNG disk cache, with a memory-cache share of 0.2, and
     * registers it in imageWorkers. It needs the fragment to be attached, because it uses
     * getActivity.
     */
    protected ImageLoader createImageWorker(int width, int height) {
        ImageLoader imageWorker =
                new ImageLoader(getActivity(), width, height);
        ImageCacheParams cacheParams =
                new ImageCacheParams(getActivity(), "kr.mibemex.offerwall_sdk.images");
        cacheParams.compressFormat = Bitmap.CompressFormat.PNG;
        cacheParams.compressQuality = 100;
        cacheParams.setMemCacheSizePercent(0.2f);
        imageWorker.addImageCache(getActivity().getSupportFragmentManager(), cacheParams);
        imageWorkers.add(imageWorker);
        return imageWorker;
    }


    //--------------------------------------------------------------------------------- Abstracts
    protected abstract OfferListAdapter createAdapter(Context ctx);

    /**
     * Extra per-ad filter, applied in filterAds after the rewarded and country checks.
     */
    protected abstract boolean isAdEnabled(AdInfo adInfo);

    /**
     * Called when an ad row is tapped and that ad is not a run-package ad.
     */
    protected abstract void onAdRun(AdInfo ad);






    //-------------------------------------------------------------------------------- Public APIs
    public void checkPermission() {
        // Does nothing when the permissions are held. Otherwise it hides the status views and
        // opens PermissionActivity; the permission_check receiver set up in onViewCreated then
        // either loads ads or shows the permission layout.
        if (PermissionHelper.hasPermissions(getContext(), Permissions.REQUIRED_PERMISSIONS)) {
            return;
        } else {
            progressBar.setVisibility(View.GONE);
            permissionLayout.setVisibility(View.GONE);

            Intent intent = new Intent(getActivity(), PermissionActivity.class);
            startActivity(intent);
        }
    }





    //-------------------------------------------------------------------- Overridden: JoinListener
    @Override
    public void onJoinComplete(AdInfo ad) {
        if (adapter != null) {
            adapter.removeItem(ad.getAdIndex());
        }
    }




    //--------------------------------------------------------------------------- Overridden: Fragment
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.info(TAG, "onActivityResult() requestCode = " + requestCode);
    }

    @Override
    public void onClick(View v) {
        // The settings button opens the app's system settings, and the load button starts a full
        // reload.
        if (v.getId() == R.id.goto_app_setting_button) {
            PermissionHelper.openAppSettings(getContext());
        } else if (v.getId() == R.id.ad_load_button) {
            requestCountryAndLoad();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.kr_mibemex_offerwall_sdk_fragment_ads, container, false);
        progressBar = (ProgressBar) v.findViewById(R.id.progressbar);
        permissionLayout = v.findViewById(R.id.permission_layout);

        gotoSettingButton = (Button) v.findViewById(R.id.goto_app_setting_button);
        gotoSettingButton.setOnClickListener(this);

        adLoadButton = (Button) v.findViewById(R.id.ad_load_button);
        adLoadButton.setOnClickListener(this);

        // The button colors are read from preferences under the style keys and applied to both
        // buttons.
        int btnTextColor = PrefsHelper.getInt(getContext(), "kr.mibemex.offerwall_sdk.style.button_text");
        int btnBgColor = PrefsHelper.getInt(getContext(), "kr.mibemex.offerwall_sdk.style.button_bg");

        styleButton(gotoSettingButton, btnTextColor, btnBgColor);
        styleButton(adLoadButton, btnTextColor, btnBgColor);

        swipeRefresh = (SwipeRefreshLayout) v.findViewById(R.id.swipe_refresh_layout);
        swipeRefresh.setOnRefreshListener(this);

        listView = (ListView) v.findViewById(R.id.list_view);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // During a fling, image loading is paused unless ImageUtils disables that; any
                // other scroll state resumes it.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                    if (ImageUtils.isFlingPauseDisabled()) {
                        return;
                    }
                    setImageWorkersPaused(true);
                } else {
                    setImageWorkersPaused(false);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (adapter == null) {
                    return;
                }

                // When the last row becomes visible, the next page is requested at offset, unless
                // a request is pending or the last page was short.
                if (totalItemCount > 0 && (firstVisibleItem + visibleItemCount) == totalItemCount) {
                    if (!loading && !endReached) {
                        requestAdList(offset);
                    }
                }
            }

        });
        listView.setOnItemClickListener(this);
        listView.setDividerHeight(getDividerHeight());

        // The adapter is created only here, so it is null until the view exists; onStart and the
        // receivers check for that.
        adapter = createAdapter(getContext());
        listView.setAdapter(adapter);

        // All status views start hidden; onStart or the permission broadcast decides what to show
        // next.
        progressBar.setVisibility(View.GONE);
        permissionLayout.setVisibility(View.GONE);
        adLoadButton.setVisibility(View.GONE);

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes every image cache and unregisters both local receivers registered in
        // onViewCreated.
        for (ImageLoader imageWorker : imageWorkers) {
            imageWorker.closeCache();
        }
        if (permissionReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(permissionReceiver);
        }
        if (adCompleteReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(adCompleteReceiver);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // View type 0 is an ad row and 1 is the inquiry row; taps on any other type are ignored.
        int viewType = adapter.getItemViewType(position);
        if (viewType == 0) {
            AdInfo ad = (AdInfo) adapter.getItem(position);
            if (ad.isRunPackage()) {
                confirmRunPackage(ad);
            } else {
                onAdRun(ad);
            }
        } else if (viewType == 1) {
            openInquiry();
        }
    }


    //------------------------------------------------------------------------------------ Overridden: ApiClient.Listener
    @Override
    public void onIveApiFail(ApiRequest request, ApiResult result) {
        progressBar.setVisibility(View.GONE);
        // Only a failed ad list request clears loading, which lets the scroll listener try again.
        // The dialog shows the server's status and message when both are present.
        if ("/sdk/ad/list".equals(request.getUrl())) {
            loading = false;

        }
        if (result.hasStatusAndMessage()) {
            DialogUtil2.showMessage(getContext(), result.status, result.message,
                    R.string.kr_mibemex_offerwall_sdk_ok, null);
        } else {
            DialogUtil2.showMessage(
                    getContext(),
                    R.string.kr_mibemex_offerwall_sdk_alert_server_error,
                    R.string.kr_mibemex_offerwall_sdk_ok);
        }
        updateEmptyView();
    }

    @Override
    public void onIveApiSuccess(ApiRequest request, ApiResult result) {
        progressBar.setVisibility(View.GONE);
        // The point name is set before the items, so the adapter has its keyword first. loading is
        // cleared only after the adapter and the empty view are updated.
        if ("/sdk/ad/list".equals(request.getUrl())) {
            JSONObject json = result.getJson();
            parsePointName(json);
            handleAdList(json);
            updateEmptyView();
            loading = false;
        }
    }


    //----------------------------------------------------------------------- Overridden: Fragment
    @Override
    public void onPause() {
        super.onPause();
        // Writes pending image cache data out whenever the fragment pauses.
        for (ImageLoader imageWorker : imageWorkers) {
            imageWorker.flushCache();
        }
    }

    @Override
    public void onRefresh() {
        // The swipe indicator is cleared at once; the progress bar shown by requestCountryAndLoad
        // marks the reload instead.
        requestCountryAndLoad();
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        for (ImageLoader imageWorker : imageWorkers) {
            // Clears the exit-early flag, so image tasks run normally while the fragment is
            // resumed.
            imageWorker.setExitTasksEarly(false);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // With permissions held, a missing or empty adapter triggers a full load. Otherwise the
        // existing rows are only re-marked for their installed state.
        if (PermissionHelper.hasPermissions(getContext(), Permissions.REQUIRED_PERMISSIONS)) {
            if (adapter == null || adapter.getCount() == 0) {
                requestCountryAndLoad();
            } else {
                adapter.markInstalledItems();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        permissionReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The granted extra defaults to false, so a broadcast without it shows the
                // permission layout.
                boolean granted = intent.getBooleanExtra("bundle_key_permission_granted", false);
                if (granted) {
                    requestCountryAndLoad();
                } else {
                    progressBar.setVisibility(View.GONE);
                    permissionLayout.setVisibility(View.VISIBLE);
                }
            }
        };
        adCompleteReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    String adIndex = intent.getStringExtra("bundle_key_ad_index");
                    String status = intent.getStringExtra("bundle_key_ad_complete_status");
                    Logger.debug(TAG, "onReceive: adIndex = " + adIndex + ", status = " + status);
                    // Status S adds the id to DeviceInfo's rewarded ids, so later filterAds calls
                    // drop the ad, and removes the row at once. Any other status is only logged.
                    if ("S".equals(status)) {
                        DeviceInfo.getInstance().addRewardedId(adIndex);
                        if (adapter != null) {
                            adapter.removeItem(adIndex);
                        }
                    }
                }
            }
        };
        // Both receivers are registered before checkPermission runs, so the permission result can
        // be received.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(permissionReceiver,
                new IntentFilter("kr.mibemex.action.permission_check"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(adCompleteReceiver,
                new IntentFilter("kr.mibemex.action.ad_complete"));

        // An optional message from the fragment arguments is shown each time the view is created.
        Bundle args = getArguments();
        if (args != null) {
            String message = args.getString("bundle_key_message");
            if (!TextUtils.isEmpty(message)) {
                DialogUtil2.showMessage(getContext(), message, R.string.kr_mibemex_offerwall_sdk_ok);
            }
        }

        checkPermission();
    }
}
