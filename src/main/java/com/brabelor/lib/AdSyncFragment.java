/*
 * Shows an ad list inside a fragment and drives the ad server calls behind it. newInstance packs
 * the ids into arguments, and onCreate reads them back, removing the fragment when the advertising
 * id differs from the one saved in default shared preferences. The first onResume reports which
 * server-listed packages are installed and then loads the list; every later resume only reloads
 * it. Loaded data goes to an AdAdapter, which calls back through HolderInterface: setCpi records a
 * tap, then an optional age-confirm dialog leads to startDetailWeb, which opens the detail
 * activity. mIsStart and mAdAdapter carry state across these asynchronous Retrofit callbacks.
 */
package com.brabelor.lib;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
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
 * A simple {@link Fragment} subclass.
 * Use the {@link AdSyncFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AdSyncFragment extends Fragment implements HolderInterface{

    /**
     * Argument keys shared by newInstance and onCreate, so a key changed in one place must also
     * change in the other.
     */
    private static final String ARG_AD_ID = "ad_id";
    private static final String ARG_PARTNER_ID = "partner_id";
    private static final String ARG_USER_ID = "user_id";
    private static final String ARG_PUB_IDX = "pub_idx";
    private static final String ARG_DEVICE_ID = "device_id";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CUST_ID = "cust_id";
    private static final String ARG_TEST = "test";

    /**
     * Copies of the arguments: the ids go into API calls, and title, customer id and test flag
     * only go into the detail intent.
     */
    private String mAdId;
    private String mPartnerId;
    private String mUid;
    private String mPubIdx;
    private String mDevId;
    private String mTitle;
    private String mCustomerId;
    /**
     * Device id after AES_Util.encrypt, or null if encryption threw.
     */
    private String mDkey;
    /**
     * Six uppercase hex digits taken from the title_bar_color meta-data, left null when that value
     * is 0.
     */
    private String mTitleColor;
    private boolean mTest;

    private RecyclerView mRvAdList;
    private AdAdapter mAdAdapter;

    private OnFragmentInteractionListener mListener;

    /**
     * True until the first onResume, which chooses the package report over a plain reload.
     */
    private boolean mIsStart = true;

    public AdSyncFragment() {
        // Required empty public constructor
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment AdSyncFragment.
     */
    public static AdSyncFragment newInstance(String adId, String partnerId, String uid,
                                             String pubIdx, String devId, String title,
                                             String custId, boolean isTest) {
        // Values travel in the arguments Bundle so that a fragment rebuilt through the empty
        // constructor can restore them in onCreate.
        AdSyncFragment fragment = new AdSyncFragment();
        Bundle args = new Bundle();
        args.putString(ARG_AD_ID, adId);
        args.putString(ARG_PARTNER_ID, partnerId);
        args.putString(ARG_USER_ID, uid);
        args.putString(ARG_PUB_IDX, pubIdx);
        args.putString(ARG_DEVICE_ID, devId);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CUST_ID, custId);
        args.putBoolean(ARG_TEST, isTest);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mAdId = getArguments().getString(ARG_AD_ID);
            mPartnerId = getArguments().getString(ARG_PARTNER_ID);
            mUid = getArguments().getString(ARG_USER_ID);
            mPubIdx = getArguments().getString(ARG_PUB_IDX);
            mDevId = getArguments().getString(ARG_DEVICE_ID);
            mTitle = getArguments().getString(ARG_TITLE);
            mCustomerId = getArguments().getString(ARG_CUST_ID);
            mTest = getArguments().getBoolean(ARG_TEST);

            // The default "" means that when no id is stored, any non-null mAdId counts as a
            // mismatch; a null mAdId never matches because "".equals(null) is false.
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
            String id = pref.getString("pref_key_adver_id", "");
            if (!id.equals(mAdId)) {
                Toast.makeText(getActivity(), "속성변경으로 광고가 종료됩니다", Toast.LENGTH_LONG).show();
                // finish() only commits a removal, so the rest of onCreate still runs afterwards.
                finish();
            }

            // A thrown exception is printed and mDkey stays null; the plain mDevId is still what
            // setCpi sends.
            try {
                mDkey = AES_Util.encrypt(mDevId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Sets the shared session flag to false each time the fragment is created with
            // arguments.
            BrabelorSession.setIsStartedAdList(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.as2_sdk_fragment_ad_list, container, false);
        // The RecyclerView needs a layout manager before reload assigns it an adapter.
        mRvAdList = (RecyclerView) view.findViewById(R.id.as2_sdk_ad_list);
        mRvAdList.setLayoutManager(new LinearLayoutManager(getActivity()));

        int titleBarColor;
        try {
            // Reads this app's manifest meta-data; if the package lookup fails, the colour falls
            // back to 0, meaning none.
            ApplicationInfo ai = getActivity().getPackageManager().getApplicationInfo(getActivity().getPackageName(), PackageManager.GET_META_DATA);
            titleBarColor = ai.metaData.getInt("title_bar_color");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            titleBarColor = 0;
        }
        if (titleBarColor != 0) {
            // Masking drops the alpha byte and %06X pads to six digits, e.g. 0xFF3366CC becomes
            // "3366CC" and 0xFF0000FF becomes "0000FF".
            mTitleColor = String.format("%06X", 0xFFFFFF & titleBarColor);
        }
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The first resume sends target "61" to checkPackages, which reloads once reporting
        // finishes because the target is non-null; returning resumes skip the report.
        if (mIsStart) {
            checkPackages("61");
            mIsStart = false;
        } else {
            reload();
        }
    }

    private void reload() {
        AdSyncApiService apiService = HttpManager.getInstance().getApiService();
        // Fetches the list for this partner, user and publisher index; enqueue runs it off the
        // calling thread and hands the result to the callback.
        Call<ResAdList> call = apiService.getAdList(mPartnerId, mUid, mPubIdx);
        call.enqueue(new Callback<ResAdList>() {
            @Override
            public void onResponse(Call<ResAdList> call, Response<ResAdList> response) {
                ResAdList resAdList = response.body();
                // A missing body (non-2xx response or empty content) logs the HTTP code and shows
                // a network error, leaving any current list unchanged.
                if (resAdList == null) {
                    LogUtil.e("Get AdList API Error : " + response.code());
                    Toast.makeText(getActivity(), R.string.err_network, Toast.LENGTH_SHORT).show();
                    return;
                }
                // A body whose result flag is false shows the server's error through
                // Utils.showErrorToast.
                if (!resAdList.getResult()) {
                    LogUtil.e("Get AdList API Error : " + resAdList.getResultMesg());
                    Utils.showErrorToast(getActivity(), resAdList);
                    return;
                }

                // The first success creates and attaches the adapter; later successes swap its
                // data and notify it, so the same adapter instance is kept.
                if (mAdAdapter == null) {
                    mAdAdapter = new AdAdapter(getActivity(), resAdList.getAdList(),
                            resAdList.getBannerList(), resAdList.getCompleteList(),
                            resAdList.getSavePoint(), resAdList.getPointName());
                    mRvAdList.setAdapter(mAdAdapter);
                } else {
                    mAdAdapter.setData(resAdList.getAdList(), resAdList.getBannerList(),
                            resAdList.getCompleteList(), resAdList.getSavePoint(),
                            resAdList.getPointName());
                    mAdAdapter.notifyDataSetChanged();
                }
                // The CS URL and this fragment as listener are passed to the adapter again after
                // every successful load.
                String csUrl = resAdList.getCsUrl();
                mAdAdapter.setHolderListener(AdSyncFragment.this, csUrl);
            }

            @Override
            public void onFailure(Call<ResAdList> call, Throwable t) {
                LogUtil.e("get AdList API Fail : " + t.getMessage());
                Toast.makeText(getActivity(), R.string.err_network, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void startDetailWeb(String detailUrl, int adNo) {
        // Detail extras: the ad number and URL come from the tapped item, everything else from
        // this fragment's arguments and the title colour.
        Intent intent = new Intent(getActivity(), FreePangPang.class);
        intent.putExtra("com.brabelor.det_url", detailUrl);
        intent.putExtra("com.brabelor.cust_id", mCustomerId);
        intent.putExtra("com.brabelor.pub_idx", mPubIdx);
        intent.putExtra("com.brabelor.uid_num", mUid);
        intent.putExtra("com.brabelor.title", mTitle);
        intent.putExtra("com.brabelor.ad_no", adNo);
        intent.putExtra("com.brabelor.title_color", mTitleColor);
        intent.putExtra("com.brabelor.test", mTest);
        startActivity(intent);
    }

    @Override
    public void setCpi(final AdItem item) {
        AdSyncApiService apiService = HttpManager.getInstance().getApiService();
        // The ad number is sent as a string, together with user, partner, device and advertising
        // ids.
        Call<BaseResult> call = apiService.setCpi(String.valueOf(item.getAdNo()), mUid, mPartnerId,
                mDevId, mAdId);
        call.enqueue(new Callback<BaseResult>() {
            @Override
            public void onResponse(Call<BaseResult> call, Response<BaseResult> response) {
                BaseResult result = response.body();
                // A response without a body still continues to the detail page.
                if (result == null) {
                    LogUtil.e("set cpi API Failed : " + response.code());
                    checkAgeLimitAndStartDetail(item);
                    return;
                }

                LogUtil.d("set cpi API Res = " + result.getResult());
                // Only a false result with a code below 3000 stops the flow, e.g. false with code
                // 2001 shows an error, while false with code 3005, or any true result, opens the
                // detail page.
                if (!result.getResult() && (result.getResultCode() < 3000)) {
                    LogUtil.e("Set CPI API Failed : " + result.getResultMesg());
                    Utils.showErrorToast(getActivity(), result);
                } else {
                    checkAgeLimitAndStartDetail(item);
                }
            }

            @Override
            public void onFailure(Call<BaseResult> call, Throwable t) {
                // A transport failure also continues to the detail page, so the tap is never
                // blocked by the network.
                LogUtil.e("set cpi API Failed : " + t.getMessage());
                checkAgeLimitAndStartDetail(item);
            }
        });
    }

    private void checkAgeLimitAndStartDetail(final AdItem item) {
        // An age limit above 0 asks for confirmation with the item's alert message; only the
        // confirming button opens the detail page, and no action is passed for the other one.
        if (item.getAgeLimit() > 0) {
            DialogUtil.getInsance(getActivity()).showMessageConfirm(item.getAlertMsg(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startDetailWeb(item.getDetailUrl(), item.getAdNo());
                }
            }, null);
        } else {
            startDetailWeb(item.getDetailUrl(), item.getAdNo());
        }
    }

    /**
     * Callback for interactions in this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }


    /**
     * Removes this fragment through the hosting activity's support fragment manager; commit()
     * applies the removal asynchronously.
     */
    private void finish() {
        getActivity().getSupportFragmentManager().beginTransaction().remove(AdSyncFragment.this).commit();
    }

    /**
     * Two chained calls: getPackages returns the package names to check, then setPackages reports
     * which are installed. A null target removes the fragment afterwards and a non-null target
     * reloads the list, whether setPackages succeeds or fails.
     */
    private void checkPackages(final String target) {
        final AdSyncApiService apiService = HttpManager.getInstance().getApiService();

        Call<ResGetPackages> resCall = apiService.getPackages(mUid, mAdId, target);
        resCall.enqueue(new Callback<ResGetPackages>() {
            @Override
            public void onResponse(Call<ResGetPackages> call, Response<ResGetPackages> response) {
                ResGetPackages resBody = response.body();
                // Any failure of the first call, whether there is no body, a false result or a
                // transport error, removes the fragment without reporting.
                if (resBody == null) {
                    LogUtil.e("get packages API Failed : " + response.code());
                    finish();
                    return;
                }
                if (!resBody.getResult()) {
                    LogUtil.e("get packages API Failed : " + resBody.getResultMesg());
                    Utils.showErrorToast(getActivity(), resBody);
                    finish();
                    return;
                }

                // Builds one digit per listed package, in list order, to match the server's list.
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
     * Returns one character per package in list order, "1" if installed and "0" if not, e.g. [a,
     * b, c] with only b installed gives "010"; a null or empty list gives "".
     */
    private String checkInstallPackage(List<String> packageList) {
        String str = "";
        if (packageList == null) {
            return str;
        }

        PackageManager manager = getActivity().getPackageManager();
        for (String pack : packageList) {
            try {
                // getPackageInfo throws NameNotFoundException for a package that is not installed,
                // and that is what produces the "0".
                manager.getPackageInfo(pack, PackageManager.GET_ACTIVITIES);
                str+="1";
            } catch (PackageManager.NameNotFoundException e) {
                str+="0";
            }
        }
        return str;
    }
}
