/*
 * Shows the ad list as a full activity with its own toolbar, following the same server flow as the
 * fragment version. onCreate reads the ids from the launching intent and finishes when the saved
 * advertising id differs. The first onResume reports installed packages and then loads the list,
 * while later resumes only reload. The close button and the back key both report packages with a
 * null target, which finishes the activity afterwards. The list is fed to an AdAdapter, whose
 * HolderInterface callbacks run setCpi, then an optional age confirmation, then startDetailWeb;
 * both reload and startDetailWeb first require a Wi-Fi or mobile connection.
 */
package com.brabelor.lib;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brabelor.R;
import com.brabelor.http.HttpManager;
import com.brabelor.http.api.AdItem;
import com.brabelor.http.api.AdSyncApiService;
import com.brabelor.http.api.BaseResult;
import com.brabelor.http.api.ResAdList;
import com.brabelor.http.api.ResGetPackages;
import com.brabelor.http.util.DialogUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Ad List Activity
 */

public class AdSyncList extends Activity implements HolderInterface {

    private static final String BASE_URL = "base_url";
    private String mPartnerId;
    private String mUid;
    private String mPubIdx;
    private String mAdId;
    /**
     * Device id after AES_Util.encrypt, or null if encryption threw.
     */
    private String mDkey;
    /**
     * CS URL from the most recent successful list load, handed to the adapter.
     */
    private String mCsUrl;
    /**
     * Six uppercase hex digits of the title_bar_color meta-data, null when that value is 0.
     */
    private String mTitleColor;
    private boolean mIsVideoView = false;
    /**
     * True until the first onResume, which chooses the package report over a plain reload.
     */
    private boolean mIsStart = true;
    private int mAdNo;
    private int mVunglePoint;

    private RecyclerView mRvAdList;
    private AdAdapter mAdAdapter;

    private RelativeLayout mRootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // An activity rebuilt from saved state is finished, but onCreate still completes so later
        // lifecycle calls find the layout and fields in place.
        if (savedInstanceState != null) {
            finish();
        }
        // The content view must be set before initLayout looks up the toolbar, list and close
        // button.
        setContentView(R.layout.as2_sdk_ad_list);
        mRootView = (RelativeLayout) findViewById(R.id.root_layout);
        initLayout();
        mAdId = getIntent().getStringExtra("com.brabelor.advertising_id");

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(AdSyncList.this);
        // The default "" makes a missing stored id count as a mismatch for any non-null mAdId; a
        // null mAdId never matches.
        String id = pref.getString("pref_key_adver_id", "");
        if (!id.equals(mAdId)) {
            Toast.makeText(AdSyncList.this, "속성변경으로 광고가 종료됩니다", Toast.LENGTH_LONG).show();
            finish();
        }

        mPartnerId = getIntent().getStringExtra("com.brabelor.partner_no");
        mUid = getIntent().getStringExtra("com.brabelor.uid_num");
        mPubIdx = getIntent().getStringExtra("com.brabelor.pub_idx");
        // Only the encrypted form is kept; setCpi reads the plain device id from the intent again.
        String dev_id = getIntent().getStringExtra("com.brabelor.device_id");

        try {
            mDkey = AES_Util.encrypt(dev_id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        BrabelorSession.setIsStartedAdList(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mIsStart) {
            checkPackages("61");
            mIsStart = false;
        } else {
            reload();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Clears the RecyclerView reference and tears down the shared session when the activity is
        // destroyed.
        mRvAdList = null;
        BrabelorSession.destroy();
        super.onDestroy();
    }

    /**
     * Only Wi-Fi or mobile count as connected; no active network or any other type returns false.
     */
    private boolean isConnectedNetwork() {
        ConnectivityManager manager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();

        return (activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
                || (activeNetwork != null
                            && activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE);
    }

    private void reload() {
        // With no usable network, the activity shows a toast and closes instead of loading.
        if (!isConnectedNetwork()) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        AdSyncApiService apiService = HttpManager.getInstance().getApiService();
        Call<ResAdList> call = apiService.getAdList(mPartnerId, mUid, mPubIdx);
        call.enqueue(new Callback<ResAdList>() {
            @Override
            public void onResponse(Call<ResAdList> call, Response<ResAdList> response) {
                ResAdList resAdList = response.body();
                if (resAdList == null) {
                    LogUtil.e("Get AdList API Error : " + response.code());
                    Toast.makeText(AdSyncList.this, R.string.err_network, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!resAdList.getResult()) {
                    LogUtil.e("Get AdList API Error : " + resAdList.getResultMesg());
                    Utils.showErrorToast(AdSyncList.this, resAdList);
                    return;
                }

                // Looks the list view up again if onDestroy cleared the reference before this
                // callback arrived.
                if (mRvAdList == null) {
                    mRvAdList = (RecyclerView) findViewById(R.id.as2_sdk_ad_list);
                }

                // The first success creates and attaches the adapter; later successes replace its
                // data and notify, keeping one adapter instance.
                if (mAdAdapter == null) {
                    mAdAdapter = new AdAdapter(AdSyncList.this
                            , resAdList.getAdList()
                            , resAdList.getBannerList()
                            , resAdList.getCompleteList()
                            , resAdList.getSavePoint()
                            , resAdList.getPointName());
                    mRvAdList.setAdapter(mAdAdapter);
                } else {
                    mAdAdapter.setData(resAdList.getAdList(), resAdList.getBannerList()
                            , resAdList.getCompleteList(), resAdList.getSavePoint()
                            , resAdList.getPointName());
                    mAdAdapter.notifyDataSetChanged();
                }

                // The CS URL is stored on each success and passed to the adapter with this
                // activity as listener.
                mCsUrl = resAdList.getCsUrl();

                mAdAdapter.setHolderListener(AdSyncList.this, mCsUrl);
            }

            @Override
            public void onFailure(Call<ResAdList> call, Throwable t) {
                LogUtil.e("get AdList API Fail : " + t.getMessage());
                Toast.makeText(AdSyncList.this, R.string.err_network, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initLayout() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.a2_sdk_toolbar);
        // The title text comes from the intent extra and is shown in bold serif.
        TextView tvTitle = (TextView) toolbar.findViewById(R.id.as2_sdk_title);
        tvTitle.setTypeface(Typeface.create(Typeface.SERIF, Typeface.BOLD));
        String title = getIntent().getStringExtra("com.brabelor.title");
        tvTitle.setText(title);

        mRvAdList = (RecyclerView) findViewById(R.id.as2_sdk_ad_list);
        mRvAdList.setLayoutManager(new LinearLayoutManager(this));

        ImageButton ibClose = (ImageButton) findViewById(R.id.as2_sdk_close);
        // Closing reports installed packages with a null target, so the activity finishes only
        // after setPackages answers or fails.
        ibClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkPackages(null);
            }
        });


        int titleBarColor;
        try {
            ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // Missing meta-data is read as 0, which leaves the toolbar colour and mTitleColor
            // untouched.
            titleBarColor = ai.metaData != null ? ai.metaData.getInt("title_bar_color") : 0;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            titleBarColor = 0;
        }

        if (titleBarColor != 0) {
            // The toolbar gets the full ARGB value, while mTitleColor keeps only the RGB part,
            // e.g. 0xFF3366CC becomes "3366CC".
            toolbar.setBackgroundColor(titleBarColor);
            mTitleColor = String.format("%06X", 0xFFFFFF & titleBarColor);
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not finish directly; it goes through the same package report as the close
        // button.
        checkPackages(null);
    }

    /**
     * Chains getPackages and setPackages. A null target (close or back) finishes afterwards and a
     * non-null target reloads the list, on either outcome of setPackages.
     */
    private void checkPackages(final String target) {
        final AdSyncApiService apiService = HttpManager.getInstance().getApiService();

        Call<ResGetPackages> resCall = apiService.getPackages(mUid, mAdId, target);
        resCall.enqueue(new Callback<ResGetPackages>() {
            @Override
            public void onResponse(Call<ResGetPackages> call, Response<ResGetPackages> response) {
                ResGetPackages resBody = response.body();
                // A missing body logs the HTTP code and finishes without reporting.
                if (resBody == null) {
                    LogUtil.e("get packages API Failed : " + response.code());
                    finish();
                    return;
                }
                if (!resBody.getResult()) {
                    LogUtil.e("get packages API Failed : " + resBody.getResultMesg());
                    Utils.showErrorToast(AdSyncList.this, resBody);
                    finish();
                }

                // One digit per listed package in server order, as built by checkInstallPackage.
                String installStr = checkInstallPackage(resBody.getData());

                // set packages
                Call<BaseResult> resultCall = apiService.setPackages(resBody.getPackageNum(), mUid
                        , mAdId, installStr);
                resultCall.enqueue(new Callback<BaseResult>() {
                    @Override
                    public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                        LogUtil.d("set packages success");
                        if (target == null) {
                            finish();
                        } else {
                            reload();
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseResult> call, Throwable t) {
                        LogUtil.e("set packages API Failed : " + t.getMessage());
                        if (target == null) {
                            finish();
                        } else {
                            reload();
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<ResGetPackages> call, Throwable t) {
                LogUtil.e("get packages API Failed : " + t.getMessage());
                finish();
            }
        });
    }

    /**
     * Returns "1" for each installed and "0" for each missing package in list order, e.g. [a, b]
     * with only a installed gives "10"; a null or empty list gives "".
     */
    private String checkInstallPackage(List<String> packageList) {
        String str = "";
        if (packageList == null) {
            return str;
        }

        PackageManager manager = getPackageManager();
        for (String pack : packageList) {
            try {
                manager.getPackageInfo(pack, PackageManager.GET_ACTIVITIES);
                str+="1";
            } catch (PackageManager.NameNotFoundException e) {
                str+="0";
            }
        }
        return str;
    }


    private void checkAgeLimitAndStartDetail(final AdItem item) {
        if (item.getAgeLimit() > 0) {
            // An age limit above 0 shows the item's alert message, and only the confirming button
            // opens the detail page.
            DialogUtil.getInsance(this).showMessageConfirm(item.getAlertMsg(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startDetailWeb(item.getDetailUrl(), item.getAdNo());
                }
            }, null);
        } else {
            startDetailWeb(item.getDetailUrl(), item.getAdNo());
        }
    }

    @Override
    public void setCpi(final AdItem item) {
        AdSyncApiService apiService = HttpManager.getInstance().getApiService();
        // The plain device id is read from the launching intent, not the encrypted mDkey.
        Call<BaseResult> call = apiService.setCpi(String.valueOf(item.getAdNo())
                , mUid
                , mPartnerId
                , getIntent().getStringExtra("com.brabelor.device_id")
                , mAdId);
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                BaseResult result = response.body();
                // A missing body still lets the user continue to the detail page.
                if (result == null) {
                    LogUtil.e("set cpi API Failed : " + response.code());
                    checkAgeLimitAndStartDetail(item);
                    return;
                }
                LogUtil.d("set cpi API Res = " + result.getResult());

                // Only a false result with a code below 3000 blocks, e.g. false with 2500 shows an
                // error, while false with 3100 or any true result continues.
                if (!result.getResult() && (result.getResultCode() < 3000)) {
                    LogUtil.e("Set CPI API Failed : " + result.getResultMesg());
                    Utils.showErrorToast(AdSyncList.this, result);
                } else {
                    checkAgeLimitAndStartDetail(item);
                }
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {
                // A transport failure still opens the detail page.
                LogUtil.e("set cpi API Failed : " + t.getMessage());
                checkAgeLimitAndStartDetail(item);
            }
        });
    }


    @Override
    public void startDetailWeb(String url, int adNo) {
        // Without Wi-Fi or mobile, the activity closes instead of opening the detail page.
        if (!isConnectedNetwork()) {
            Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        Intent intent = new Intent(AdSyncList.this, FreePangPang.class);
        intent.putExtra("com.brabelor.det_url", url);
        // Customer id, title and test flag are forwarded from this activity's own intent, with the
        // test flag defaulting to false when absent.
        intent.putExtra("com.brabelor.cust_id", getIntent().getStringExtra("com.brabelor.cust_id"));
        intent.putExtra("com.brabelor.pub_idx", mPubIdx);
        intent.putExtra("com.brabelor.uid_num", mUid);
        intent.putExtra("com.brabelor.title", getIntent().getStringExtra("com.brabelor.title"));
        intent.putExtra("com.brabelor.ad_no", adNo);
        intent.putExtra("com.brabelor.title_color", mTitleColor);
        intent.putExtra("com.brabelor.test", getIntent().getBooleanExtra("com.brabelor.test", false));
        startActivity(intent);
    }
}
