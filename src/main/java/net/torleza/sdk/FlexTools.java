/*
 * Provides static helpers for an offerwall screen and its point server. FlexAdList starts
 * FlexOfferwall with its codes as extras, and the js methods, tx3 and tx5 build the javascript:
 * calls, page URL and query string for a web page. Install (CPI) records live in SharedPreferences
 * under FlexCheckCpi as '#'-terminated entries of four '|'-separated fields, and insert_cpi_data
 * and cpi_action prune them on background threads. setOnPointGet and setOnPointUse run AsyncTasks
 * that POST the offer code, key and device details, then report through listeners, using public
 * static fields to carry values between task steps. someAction is a string-keyed dispatcher for
 * preferences, device facts, clipboard, toasts and intents that several other methods route
 * through, and the identifier getters return empty strings until a key is saved under flexAesKey.
 */
package net.torleza.sdk;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaDrm;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.widget.Toast;

import androidx.multidex.MultiDex;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * As an Application subclass its only override is attachBaseContext; everything else is static and
 * can be called with any Context, without an instance of this class.
 */
public class FlexTools extends Application {

    /**
     * Name of the SharedPreferences file behind every storage case in someAction (get, get_google,
     * get_cpi, save, google, remove), so all stored keys share one file.
     */
    public static final String saveArea = "FlexOfferArea";
    public static String tx1 = "보다 많은 광고 참여를 위해 사용하시는 구글 계정을 선택해 주세요.";
    /**
     * Holds the same text as the literal shown by the toast1 case in someAction.
     */
    public static String tx2 = "사용자 인증을 위한\\n장치 식별 정보 확인을 위해 권한을 모두 허용해 주세요!";
    /**
     * rewardKey and userPoint are static, so every StartGetTask shares them: the constructor
     * clears them, doInBackground sets them, and onPostExecute reads them, which means overlapping
     * tasks see each other's values.
     */
    public static String rewardKey = "";
    public static int userPoint = 0;
    /**
     * The five fields from here follow the same pattern for StartUseTask: cleared in its
     * constructor, set in doInBackground, and read in onPostExecute to build the listener call.
     */
    public static String userKey = "";
    public static String itemId = "";
    public static int purchasePoint = 0;
    public static int purchaseCount = 0;
    public static int totalPoint = 0;

    /**
     * 오퍼월 화면을 실행합니다.
     *
     * @param context 현재 화면 Context
     * @param flexCode 연동 코드
     * @param user_key 서버 전달용 사용자 키
     * @param screen_mode 오퍼월 화면 모드
     */
    public static void FlexAdList(Context context, String flexCode, String user_key, String screen_mode) {
        // The extras go under the keys flexcode, userkey and ScreenMode; Intent extra keys are
        // case-sensitive, so any reader has to use ScreenMode with that capitalisation.
        Intent intent;
        intent = new Intent(context, FlexOfferwall.class);
        intent.putExtra("flexcode", flexCode);
        intent.putExtra("userkey", user_key);
        intent.putExtra("ScreenMode", screen_mode);
        // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-Activity
        // Context such as the application context, so this lets callers pass either kind.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 현재 앱의 메타데이터에서 `offercode` 값을 읽습니다.
     *
     * @param context 현재 화면 Context
     * @return 등록된 오퍼 코드, 메타데이터가 없으면 빈 문자열
     */
    public static String OfferCode(Context context) {
        // Starting at an empty string means a NameNotFoundException leaves the result as "".
        String offercode = "";
        try {
            ApplicationInfo app = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = app.metaData;
            // metaData is null when the manifest declares no meta-data, so getString throws a
            // NullPointerException that the catch absorbs and "" is returned; when the bundle
            // exists but has no offercode entry, getString returns null and that null is returned.
            offercode = bundle.getString("offercode");
        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
        }
        return offercode;
    }

    /**
     * 지정한 패키지가 설치되어 있는지 확인합니다.
     *
     * @param context 현재 화면 Context
     * @param package_name 확인할 패키지 이름
     * @return `ok` 또는 `no`
     */
    public static String checkAppInstall(Context context, String package_name) {
        final PackageManager pm = context.getPackageManager();
        // getLaunchIntentForPackage returns null both for an absent package and for an installed
        // package with no launcher activity, so both cases report "no".
        Intent intent = pm.getLaunchIntentForPackage(package_name);
        if (intent == null) {
            return "no";
        } else {
            return "ok";
        }
    }

    /**
     * Wi-Fi 또는 모바일 데이터 연결 상태를 확인합니다.
     *
     * @param context 현재 화면 Context
     * @return `wifi`, `lte`, `no` 중 하나
     */
    public static String checkInternet(Context context) {
        // Wi-Fi is reported only when the connection has a non-zero IP address and its supplicant
        // state maps to CONNECTED or OBTAINING_IPADDR; otherwise the legacy TYPE_MOBILE network is
        // checked.
        WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(WIFI_SERVICE);
        assert manager != null;
        WifiInfo info = manager.getConnectionInfo();
        SupplicantState supState;
        supState = info.getSupplicantState();
        NetworkInfo.DetailedState state = WifiInfo.getDetailedStateOf(supState);
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        assert cm != null;
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        String text;
        if (info.getIpAddress() != 0 && (state == NetworkInfo.DetailedState.CONNECTED || state == NetworkInfo.DetailedState.OBTAINING_IPADDR)) {
            text = "wifi";
        } else if (mobile != null && mobile.isConnected()) {
            // "lte" is the label for any connected mobile network, whatever its generation, and
            // Wi-Fi takes precedence when both are up.
            text = "lte";
        } else {
            text = "no";
        }
        return text;
    }

    /**
     * 저장된 CPI 참여 기록을 검사해 설치가 완료된 항목을 목록에서 제거합니다.
     *
     * @param context 현재 화면 Context
     */
    public static void cpi_action(final Context context) {
        // The work runs on a new thread so the preference read, one package lookup per record and
        // the save stay off the caller's thread; the method returns before the save happens.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                StringBuilder myNewString = new StringBuilder();
                String myString = someAction(context, "get_cpi", "", "");
                // With no '#' in the stored string nothing is copied and the save below writes "",
                // so a value lacking the separator is cleared.
                if (myString.contains("#")) {
                    String[] myArray = myString.split("#");
                    int myLength = myArray.length;
                    // A stored value made only of '#' splits into a zero-length array, since Java
                    // drops trailing empty strings, so this guard skips the loop in that case.
                    if (myLength != 0) {
                        // Walking from the last record to the first while inserting at the front
                        // keeps the survivors in their original order. Example:
                        // "a|1|p.one|9#b|2|p.two|9#" with p.one installed becomes "b|2|p.two|9#".
                        for (int i = (myLength - 1); i >= 0; i--) {
                            if (myArray[i].contains("|")) {
                                String[] localArray = myArray[i].split("\\|");
                                // Field 2 is the package name in records written by
                                // insert_cpi_data (code|value|package|time); a record whose
                                // package is installed is not copied, which removes it.
                                if (checkAppInstall(context, localArray[2]).equals("ok")) {
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                        }
                                    }).start();
                                } else {
                                    myNewString.insert(0, myArray[i] + "#");
                                }
                            } else {
                                // Entries without '|' are kept unchanged rather than parsed.
                                myNewString.insert(0, myArray[i] + "#");
                            }
                        }
                    }
                }
                // The save runs on every path, including the empty one, and someAction's save uses
                // apply, so the disk write itself is asynchronous.
                someAction(context, "save", "FlexCheckCpi", myNewString.toString());
            }
        });
        thread.start();
    }

    /**
     * CPI 참여 기록 중 최근 항목만 남기고 새 패키지 기록을 추가합니다.
     *
     * @param context 현재 화면 Context
     * @param cpiCode 기록의 첫 번째 값
     * @param cpiValue 기록의 두 번째 값
     * @param package_name 설치 예정 패키지 이름
     */
    public static void insert_cpi_data(final Context context, final String cpiCode, final String cpiValue, final String package_name) {
        // Builds the new list with the newest record first: it looks at no more than the first ten
        // stored records, which are the newest because new ones are always prepended, and keeps
        // those for another package that are under 24 hours old.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String myString = someAction(context, "get_cpi", "", "");
                long now = System.currentTimeMillis();
                StringBuilder myNewString = new StringBuilder();
                // someAction's get_cpi case defaults to "", so the first record written on a fresh
                // install takes this branch.
                if (myString == null || myString.equals("")) {
                    myNewString = new StringBuilder(cpiCode + "|" + cpiValue + "|" + package_name + "|" + now + "#");
                } else {
                    if (myString.contains("#")) {
                        String[] myArray = myString.split("#");
                        int myLength = myArray.length;
                        if (myLength != 0) {
                            int limit;
                            // Example: with 12 stored records only indices 0 to 9 are examined, so
                            // records 10 and 11 are dropped and the saved list holds at most
                            // eleven entries including the new one.
                            if (myLength >= 10) {
                                limit = 10;
                            } else {
                                limit = myLength;
                            }
                            for (int i = (limit - 1); i >= 0; i--) {
                                if (myArray[i].contains("|")) {
                                    String[] localArray = myArray[i].split("\\|");
                                    if (localArray[2] != null && !localArray[2].equals("")) {
                                        // A stored record for the same package is dropped here so
                                        // the freshly prepended record replaces it instead of
                                        // duplicating it.
                                        if (!localArray[2].equals(package_name)) {
                                            // 86400000 ms is 24 hours. Example: a record stamped
                                            // 25 hours ago gives 90000000, which fails the test
                                            // and is dropped; one stamped 2 hours ago gives
                                            // 7200000 and is kept.
                                            if ((now - Long.parseLong(localArray[3])) < 86400000) {
                                                myNewString.insert(0, myArray[i] + "#");
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Both branches yield the same layout, the new record followed by any kept
                    // ones; the split only avoids inserting into an empty builder.
                    if (myNewString.toString().equals("")) {
                        myNewString = new StringBuilder(cpiCode + "|" + cpiValue + "|" + package_name + "|" + now + "#");
                    } else {
                        myNewString.insert(0, cpiCode + "|" + cpiValue + "|" + package_name + "|" + now + "#");
                    }
                }
                someAction(context, "save", "FlexCheckCpi", myNewString.toString());
            }
        });
        thread.start();
    }

    /**
     * JavaScript `func_resume()` 호출문을 반환합니다.
     *
     * @return JavaScript 호출 문자열
     */
    public static String js10() {
        return "javascript:func_resume();";
    }

    /**
     * JavaScript `func_pause()` 호출문을 반환합니다.
     *
     * @return JavaScript 호출 문자열
     */
    public static String js9() {
        return "javascript:func_pause();";
    }

    /**
     * `func_confirm1()`을 호출하는 문자열을 반환합니다.
     *
     * @param index 함수에 전달할 값
     * @return JavaScript 호출 문자열
     */
    public static String js4(String index) {
        // The argument is placed between single quotes as given, so the page function receives it
        // as a JavaScript string literal; js5, js6 and js3 build their calls the same way.
        return "javascript:func_confirm1('" + index + "');";
    }

    /**
     * `func_confirm2()`를 호출하는 문자열을 반환합니다.
     *
     * @param index 함수에 전달할 값
     * @return JavaScript 호출 문자열
     */
    public static String js5(String index) {
        return "javascript:func_confirm2('" + index + "');";
    }

    /**
     * `func_confirm3()`를 호출하는 문자열을 반환합니다.
     *
     * @param index 함수에 전달할 값
     * @return JavaScript 호출 문자열
     */
    public static String js6(String index) {
        return "javascript:func_confirm3('" + index + "');";
    }

    /**
     * `func_permission_err()`를 호출하는 문자열을 반환합니다.
     *
     * @return JavaScript 호출 문자열
     */
    public static String js7() {
        return "javascript:func_permission_err();";
    }

    /**
     * `func_permission_ok()`를 호출하는 문자열을 반환합니다.
     *
     * @return JavaScript 호출 문자열
     */
    public static String js8() {
        return "javascript:func_permission_ok();";
    }

    /**
     * `func_back()`을 호출하는 문자열을 반환합니다.
     *
     * @return JavaScript 호출 문자열
     */
    public static String js11() {
        return "javascript:func_back();";
    }

    /**
     * `func_alert_action()`을 호출하는 문자열을 반환합니다.
     *
     * @param messageNo 함수에 전달할 값
     * @return JavaScript 호출 문자열
     */
    public static String js3(String messageNo) {
        return "javascript:func_alert_action('" + messageNo + "');";
    }

    /**
     * 오퍼월 페이지 주소를 반환합니다.
     *
     * @return 오퍼월 URL
     */
    public static String tx3() {
        // Below API 21 the plain-http address is returned, otherwise https; both point-server
        // tasks choose their URLs by the same API-level test.
        if (Build.VERSION.SDK_INT < 21) {
            return "http://api.offerwall-service.example/offerwall/index.php";
        }
        return "https://api.offerwall-service.example/offerwall/index.php";
    }

    /**
     * 오퍼월 페이지에 전달할 요청 파라미터 문자열을 만듭니다.
     *
     * @param context     현재 화면 Context
     * @param user_key    사용자 키
     * @param screen_mode 오퍼월 화면 모드
     * @param flexCode    연동 코드
     * @return 요청 파라미터 문자열
     */
    public static String tx5(Context context, String user_key, String screen_mode, String flexCode) {
        // Values are concatenated without URL encoding, and sdkver here is a fixed literal,
        // whereas the point tasks send the host app's versionName under the same name.
        return "sdkver=4.1.2&offercode=" + OfferCode(context) + "&userkey=" + user_key + "&screenmode=" + screen_mode + "&flexcode="
                + flexCode;
    }

    /**
     * 사용자 포인트를 조회하는 비동기 작업을 시작합니다.
     *
     * @param context  현재 화면 Context
     * @param keyCode  사용자 키
     * @param listener 결과를 받을 리스너
     */
    public static void setOnPointGet(Context context, String keyCode, FlexGetPointListener listener) {
        // The task receives params[0] as the offer code and params[1] as the key, but
        // doInBackground reads only params[1] and fetches the offer code again; AsyncTask.execute
        // has to be called from the main thread.
        String messageNo = OfferCode(context);
        StartGetTask startTask = new StartGetTask(context, listener);
        startTask.execute(messageNo, keyCode);
    }

    /**
     * 보관된 사용자 포인트를 차감하는 비동기 작업을 시작합니다.
     *
     * @param context       현재 화면 Context
     * @param keyCode       사용자 키
     * @param itemId        사용할 아이템 ID
     * @param purchasePoint 개당 구매 포인트
     * @param purchaseCnt   구매 수량
     * @param listener      결과를 받을 리스너
     */
    public static void setOnPointUse(Context context, String keyCode, String itemId, int purchasePoint, int purchaseCnt, FlexUsePointListener listener) {
        // The ints travel as strings because the task takes String varargs; order matters, since
        // doInBackground reads key, item, point and count from indices 1 to 4 and parses the last
        // two back.
        String point1 = String.valueOf(purchasePoint);
        String point2 = String.valueOf(purchaseCnt);
        String messageNo = OfferCode(context);
        StartUseTask startTask = new StartUseTask(context, listener);
        startTask.execute(messageNo, keyCode, itemId, point1, point2);
    }

    /**
     * Queries the server for a key's balance off the main thread, then calls onSuccess or onFail
     * on the main thread depending on the returned code.
     */
    public static class StartGetTask extends AsyncTask<String, Object, String> {

        public Context mContext;
        public FlexGetPointListener mListener3;

        public StartGetTask(Context context, FlexGetPointListener listener) {
            mContext = context;
            mListener3 = listener;
            // The constructor runs on the caller's thread, so these shared fields are cleared
            // before the background work starts.
            rewardKey = "";
            userPoint = 0;
        }

        @Override
        public String doInBackground(String... params) {
            rewardKey = params[1];
            HttpURLConnection httpUrlConnection = null;
            OutputStream os = null;
            StringBuilder sb = new StringBuilder();
            String connectingURL = "";
            // With no network the request is skipped, sb stays empty, and onPostExecute calls
            // onFail("").
            String lte_chk = checkInternet(mContext);
            if (!lte_chk.equals("no")) {
                if (Build.VERSION.SDK_INT < 21) {
                    connectingURL = "http://api.offerwall-service.example/point/userpoint_check.php";
                } else {
                    connectingURL = "https://api.offerwall-service.example/point/userpoint_check.php";
                }
                try {
                    URL url = new URL(connectingURL);
                    httpUrlConnection = (HttpURLConnection) url.openConnection();
                    httpUrlConnection.setRequestMethod("POST");
                    httpUrlConnection.setDoOutput(true);
                    httpUrlConnection.setDoInput(true);
                    httpUrlConnection.setUseCaches(false);
                    httpUrlConnection.setDefaultUseCaches(false);
                    httpUrlConnection.setRequestProperty("Accept-Charset", "UTF-8");
                    httpUrlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
                    // If building or writing the body throws, the stream is closed and the
                    // original error rethrown with any close failure attached as suppressed;
                    // IOExceptions then reach the outer catch, which leaves sb empty.
                    try {
                        os = httpUrlConnection.getOutputStream();
                        String data = "offercode=" + OfferCode(mContext);
                        data += "&rewardkey=" + rewardKey;
                        // Each value is appended without URL encoding; getAdid must not run on the
                        // main thread, which holds here because this is doInBackground.
                        data += "&adid=" + getAdid(mContext);
                        data += "&model=" + someAction(mContext, "more_model", "", "");
                        data += "&sdkver=" + someAction(mContext, "more_appver", "", "");
                        data += "&networktype=" + checkInternet(mContext);
                        data += "&osver=" + someAction(mContext, "more_osver", "", "");
                        data += "&serial=" + getSerial(mContext);
                        data += "&manufacturer=" + someAction(mContext, "more_mft", "", "");
                        data += "&rutings=" + someAction(mContext, "more_rooting", "", "");
                        data += "&usim=" + someAction(mContext, "more_usim", "", "");
                        data += "&lang=" + someAction(mContext, "more_lang", "", "");
                        data += "&data_imei_enc=" + getImei(mContext);
                        data += "&data_android_enc=" + getAid(mContext);
                        os.write(data.getBytes(StandardCharsets.UTF_8));
                    } catch (Throwable th) {
                        if (os != null) {
                            try {
                                os.close();
                            } catch (Throwable th2) {
                                th.addSuppressed(th2);
                            }
                        }
                        throw th;
                    }
                    // Closing the output stream before getInputStream completes the POST body;
                    // reading the response is what sends the request and waits for the reply.
                    os.close();
                    BufferedReader br = null;
                    br = new BufferedReader(new InputStreamReader(httpUrlConnection.getInputStream()));
                    String line = null;
                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                    }
                    br.close();
                } catch (IOException e) {
                }
            }
            // The response is code|point. Example: "1000|250" sets userPoint to 250 and returns
            // "1000"; a reply without '|' is returned whole as the code.
            if (sb.toString().contains("|")) {
                String[] myArray = sb.toString().split("\\|");
                userPoint = Integer.parseInt(myArray[1]);
                return myArray[0];
            } else {
                return sb.toString();
            }
        }

        @Override
        public void onPostExecute(String str) {
            // Only the exact code "1000" counts as success; any other text, including "" from a
            // skipped or failed request, goes to onFail.
            if (str.equals("1000")) {
                mListener3.onSuccess(rewardKey, userPoint);
            } else {
                mListener3.onFail(str);
            }
        }
    }

    /**
     * Spends points for an item on the server, with the same request flow, network check and
     * success code as StartGetTask plus item, count and unit price in the body.
     */
    public static class StartUseTask extends AsyncTask<String, Object, String> {
        public Context mContext;
        public FlexUsePointListener mListener4;

        public StartUseTask(Context context, FlexUsePointListener listener) {
            mContext = context;
            mListener4 = listener;
            userKey = "";
            itemId = "";
            purchasePoint = 0;
            purchaseCount = 0;
            totalPoint = 0;
        }

        @Override
        public String doInBackground(String... params) {
            userKey = params[1];
            itemId = params[2];
            purchasePoint = Integer.parseInt(params[3]);
            purchaseCount = Integer.parseInt(params[4]);
            // Example: a unit price of 100 and a count of 3 give a totalPoint of 300, which is
            // passed to onSuccess but not sent in the request.
            totalPoint = purchasePoint * purchaseCount;
            HttpURLConnection httpUrlConnection = null;
            OutputStream os = null;
            StringBuilder sb = new StringBuilder();
            String connectingURL = "";
            String lte_chk = checkInternet(mContext);
            if (!lte_chk.equals("no")) {
                if (Build.VERSION.SDK_INT < 21) {
                    connectingURL = "http://api.offerwall-service.example/point/userpoint_use.php";
                } else {
                    connectingURL = "https://api.offerwall-service.example/point/userpoint_use.php";
                }
                try {
                    URL url = new URL(connectingURL);
                    httpUrlConnection = (HttpURLConnection) url.openConnection();
                    httpUrlConnection.setRequestMethod("POST");
                    httpUrlConnection.setDoOutput(true);
                    httpUrlConnection.setDoInput(true);
                    httpUrlConnection.setUseCaches(false);
                    httpUrlConnection.setDefaultUseCaches(false);
                    httpUrlConnection.setRequestProperty("Accept-Charset", "UTF-8");
                    httpUrlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
                    try {
                        os = httpUrlConnection.getOutputStream();
                        String data = "offercode=" + OfferCode(mContext);
                        data += "&rewardkey=" + userKey;
                        data += "&itemid=" + itemId;
                        data += "&purchasecnt=" + purchaseCount;
                        data += "&purchasepoint=" + purchasePoint;
                        data += "&adid=" + getAdid(mContext);
                        data += "&model=" + someAction(mContext, "more_model", "", "");
                        data += "&sdkver=" + someAction(mContext, "more_appver", "", "");
                        data += "&networktype=" + checkInternet(mContext);
                        data += "&osver=" + someAction(mContext, "more_osver", "", "");
                        data += "&serial=" + getSerial(mContext);
                        data += "&manufacturer=" + someAction(mContext, "more_mft", "", "");
                        data += "&rutings=" + someAction(mContext, "more_rooting", "", "");
                        data += "&usim=" + someAction(mContext, "more_usim", "", "");
                        data += "&lang=" + someAction(mContext, "more_lang", "", "");
                        data += "&data_imei_enc=" + getImei(mContext);
                        data += "&data_android_enc=" + getAid(mContext);
                        os.write(data.getBytes(StandardCharsets.UTF_8));
                    } catch (Throwable th) {
                        if (os != null) {
                            try {
                                os.close();
                            } catch (Throwable th2) {
                                th.addSuppressed(th2);
                            }
                        }
                        throw th;
                    }
                    os.close();
                    BufferedReader br = null;
                    br = new BufferedReader(new InputStreamReader(httpUrlConnection.getInputStream()));
                    String line = null;
                    while ((line = br.readLine()) != null) {
                        sb.append(line);
                    }
                    br.close();
                } catch (IOException e) {
                }
            }
            // Only the text before the first '|' is used as the code; any further fields in the
            // reply are ignored.
            if (sb.toString().contains("|")) {
                String[] myArray = sb.toString().split("\\|");
                return myArray[0];
            } else {
                return sb.toString();
            }
        }

        @Override
        public void onPostExecute(String str) {
            if (str.equals("1000")) {
                // The values come from the static fields set in doInBackground, so the listener
                // gets the parsed numbers rather than the original strings.
                mListener4.onSuccess(userKey, itemId, purchasePoint, purchaseCount, totalPoint);
            } else {
                mListener4.onFail(itemId, purchaseCount, str);
            }
        }
    }

    /**
     * Returns the Android ID passed through AES256Chiper.encrypt with the key stored under
     * flexAesKey, or "" when the key is missing, the ID is unavailable, or encryption throws; on
     * API 23 and above it also returns "" unless READ_PHONE_STATE is granted.
     */
    public static String getAid(Context context) {
        String aidKey = ts(context);
        String android_id = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                android_id = "";
            } else {
                android_id = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                if (android_id == null) {
                    android_id = "";
                }
            }
        } else {
            android_id = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            if (android_id == null) {
                android_id = "";
            }
        }
        String myText = "";
        if (!aidKey.equals("")) {
            if (!android_id.equals("")) {
                try {
                    myText = AES256Chiper.encrypt(android_id, aidKey);
                } catch (Exception e) {
                }
            }
        }
        return myText;
    }

    /**
     * On API 26 and above with READ_PHONE_STATE granted it uses Build.getSerial, falling back to
     * Build.SERIAL on a SecurityException; without the grant or below API 26 it reads Build.SERIAL
     * directly. The result is encrypted as in getAid.
     */
    public static String getSerial(Context context) {
        String aidKey = ts(context);
        String myDevice = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (context.checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                try {
                    myDevice = Build.getSerial();
                } catch (SecurityException e) {
                    myDevice = Build.SERIAL;
                }
            } else {
                myDevice = Build.SERIAL;
            }
        } else {
            myDevice = Build.SERIAL;
        }
        if (myDevice == null) {
            myDevice = "";
        }
        String myText = "";
        if (!aidKey.equals("")) {
            if (!myDevice.equals("")) {
                try {
                    myText = AES256Chiper.encrypt(myDevice, aidKey);
                } catch (Exception e) {
                }
            }
        }
        return myText;
    }

    /**
     * On API 23 and above the device ID is read only with READ_PHONE_STATE granted, and a
     * SecurityException yields ""; below API 23 getDeviceId is called with no check. The non-empty
     * result is encrypted with the stored key as in getAid.
     */
    public static String getImei(Context context) {
        String aidKey = ts(context);
        String myDevice = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                myDevice = "";
            } else {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                assert tm != null;
                try {
                    myDevice = tm.getDeviceId();
                } catch (SecurityException e) {
                    myDevice = "";
                }
                if (myDevice == null) {
                    myDevice = "";
                }
            }
        } else {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            assert tm != null;
            myDevice = tm.getDeviceId();
            if (myDevice == null) {
                myDevice = "";
            }
        }
        String myText = "";
        if (!aidKey.equals("")) {
            if (!myDevice.equals("")) {
                try {
                    myText = AES256Chiper.encrypt(myDevice, aidKey);
                } catch (Exception e) {
                }
            }
        }
        return myText;
    }

    public static String getEmail(Context context) {
        String aidKey = ts(context);
        // A name saved by someAction's google case takes precedence; the device accounts are
        // consulted only when none is stored.
        String emailName = someAction(context, "get_google", "", "");
        if (emailName == null || emailName.equals("")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (context.checkSelfPermission(android.Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
                } else {
                    Account[] accounts = AccountManager.get(context.getApplicationContext()).getAccounts();
                    // The loop overwrites on every account, so the last account wins. Example:
                    // accounts a then b give b.
                    for (Account account : accounts) {
                        emailName = account.name;
                    }
                }
            } else {
                Account[] accounts = AccountManager.get(context.getApplicationContext()).getAccounts();
                for (Account account : accounts) {
                    emailName = account.name;
                }
            }
        }
        if (emailName == null) {
            emailName = "";
        }
        String myText = "";
        if (!aidKey.equals("")) {
            if (!emailName.equals("")) {
                try {
                    myText = AES256Chiper.encrypt(emailName, aidKey);
                } catch (Exception e) {
                }
            }
        }
        return myText;
    }

    /**
     * Widevine DRM의 기기 고유 ID(`widevine` 요청 시) 또는 보안 레벨을 반환합니다.
     *
     * @param exShell `widevine`이면 기기 고유 ID, 그 외에는 보안 레벨
     * @return 조회 결과, 실패하면 빈 문자열
     */
    public static String getWidevine(String exShell) {
        // Widevine DRM 스킴 UUID
        UUID widevineUuid = new UUID(-0x121074568629b532L, -0x5c37d8232ae2de13L);
        MediaDrm mediaDrm = null;
        byte[] wvByteArray = null;
        String securityLeval = "";
        String widevine = "";
        try {
            // The MediaDrm constructor throws when the scheme is unsupported; the Throwable catch
            // then leaves both results empty, and a failure partway through keeps whatever was
            // read before it.
            mediaDrm = new MediaDrm(widevineUuid);
            wvByteArray = mediaDrm.getPropertyByteArray("deviceUniqueId");
            // NO_WRAP keeps the Base64 text on one line without trailing newlines.
            widevine = Base64.encodeToString(wvByteArray, Base64.NO_WRAP).trim();
            securityLeval = mediaDrm.getPropertyString("securityLevel");
            // MediaDrm.close is used from API 28 and release below it.
            if (Build.VERSION.SDK_INT >= 28) {
                mediaDrm.close();
            } else {
                mediaDrm.release();
            }
        } catch (Throwable t) {
        }
        // Only the exact string widevine selects the ID; any other value returns the security
        // level, though both properties are read on every call.
        if (exShell.equals("widevine")) {
            return widevine;
        } else {
            return securityLeval;
        }
    }

    /**
     * 저장된 AES 키를 읽습니다.
     */
    public static String ts(Context context) {
        // someAction's get defaults to "", so the result is never null and the identifier getters
        // can test it with equals("").
        String getMsg = someAction(context, "get", "flexAesKey", "");
        return getMsg;
    }

    /**
     * "error" is returned only for a repairable Play services exception; I/O errors and
     * unavailable Play services make getIdThred return "" instead.
     */
    public static String getAdid(final Context context) {
        String get_result = "error";
        try {
            get_result = getIdThred(context);
        } catch (GooglePlayServicesRepairableException e) {
        }
        return get_result;
    }

    public static String getIdThred(Context context) throws GooglePlayServicesRepairableException {
        String myText = "";
        try {
            // AdvertisingIdClient.getAdvertisingIdInfo blocks and throws IllegalStateException on
            // the main thread, so callers must run this in the background, as the point tasks do.
            myText = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
        } catch (IOException | GooglePlayServicesNotAvailableException e) {
        }
        return myText;
    }

    /**
     * 명령 문자열에 따라 기기 정보 조회, 클립보드, 화면 이동, 저장소 읽기/쓰기 등을 수행합니다.
     *
     * @param context 현재 화면 Context
     * @param action  수행할 명령
     * @param arg     명령에 따른 키, 메시지, 주소 또는 패키지 이름
     * @param value   저장하거나 복사할 값
     * @return 명령 결과, 알 수 없는 명령이면 `error`
     */
    public static String someAction(Context context, String action, String arg, String value) {
        // Any action not matched below returns "error"; a null action makes the switch throw a
        // NullPointerException.
        String get_result = "error";
        switch (action) {
            case "more_usim":
                String get_usim = "";
                TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                assert telephony != null;
                int simState = telephony.getSimState();
                // Every SIM state other than ABSENT, including unknown or not-ready states,
                // reports "ok".
                if (simState == TelephonyManager.SIM_STATE_ABSENT) {
                    get_usim = "no";
                } else {
                    get_usim = "ok";
                }
                get_result = get_usim;
                break;
            case "more_finger":
                String get_finger = "";
                String finger = Build.FINGERPRINT;
                if (finger == null) {
                    get_finger = "";
                } else {
                    get_finger = finger;
                }
                get_result = get_finger;
                break;
            case "more_model":
                String get_model = "";
                String model = Build.MODEL;
                if (model == null) {
                    get_model = "";
                } else {
                    get_model = model;
                }
                get_result = get_model;
                break;
            case "more_mft":
                String get_mft = "";
                String mft = Build.MANUFACTURER;
                if (mft == null) {
                    get_mft = "";
                } else {
                    get_mft = mft;
                }
                get_result = get_mft;
                break;
            case "more_lang":
                // Gives the language code of the first configured locale, such as "ko", read
                // through the deprecated Configuration.locale field.
                get_result = context.getResources().getConfiguration().locale.getLanguage();
                break;
            case "more_osver":
                String get_osver = "";
                String osver = Build.VERSION.RELEASE;
                if (osver == null) {
                    get_osver = "";
                } else {
                    get_osver = osver;
                }
                get_result = get_osver;
                break;
            // versionName belongs to the host app, because getPackageName returns the calling
            // app's package; a missing name or lookup failure yields "".
            case "more_appver":
                String get_appver = "";
                try {
                    PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    String appver = info.versionName;
                    if (appver == null) {
                        get_appver = "";
                    } else {
                        get_appver = appver;
                    }
                } catch (PackageManager.NameNotFoundException nfe) {
                }
                get_result = get_appver;
                break;
            case "more_rooting":
                String get_rooting = "no";
                try {
                    // exec succeeds only when an executable named su is found, and any exception
                    // leaves "no".
                    Runtime.getRuntime().exec("su");
                    get_rooting = "ok";
                } catch (Exception e) {
                }
                get_result = get_rooting;
                break;
            case "text_copy":
                ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                assert cm != null;
                // arg is optional toast text here: an empty arg copies silently.
                cm.setPrimaryClip(ClipData.newPlainText("text", value));
                if (!arg.equals("")) {
                    Toast.makeText(context.getApplicationContext(), arg, Toast.LENGTH_SHORT).show();
                }
                get_result = "ok";
                break;
            case "text_paste":
                String get_paste = "";
                ClipboardManager cm2 = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                assert cm2 != null;
                ClipData cliptext = cm2.getPrimaryClip();
                assert cliptext != null;
                // Only the first clip item is read; a missing clip or an item with no text yields
                // "".
                CharSequence clipText = (cliptext != null && cliptext.getItemCount() > 0) ? cliptext.getItemAt(0).getText() : null;
                if (clipText != null) {
                    get_paste = clipText.toString();
                }
                get_result = get_paste;
                break;
            case "internet":
                get_result = checkInternet(context);
                break;
            case "outlink":
                // No NEW_TASK flag is added, so the caller has to pass an Activity context for
                // this start to succeed.
                Intent outlink = new Intent(Intent.ACTION_VIEW, Uri.parse(arg));
                context.startActivity(outlink);
                get_result = "ok";
                break;
            case "toast":
                Toast.makeText(context.getApplicationContext(), arg, Toast.LENGTH_SHORT).show();
                get_result = "ok";
                break;
            case "toast1":
                Toast.makeText(context.getApplicationContext(),
                        "사용자 인증을 위한\\n장치 식별 정보 확인을 위해 권한을 모두 허용해 주세요!", Toast.LENGTH_SHORT).show();
                get_result = "ok";
                break;
            case "check_pack":
                String get_pack = checkAppInstall(context, arg);
                get_result = get_pack;
                break;
            case "get":
                // A missing key returns "", the same value the remove case stores.
                String get_string = context.getSharedPreferences(saveArea, Context.MODE_PRIVATE).getString(arg, "");
                get_result = get_string;
                break;
            case "get_google":
                String get_gac = context.getSharedPreferences(saveArea, Context.MODE_PRIVATE).getString("google_account", "");
                get_result = get_gac;
                break;
            case "get_cpi":
                // Reads the key the CPI methods write through the save case, giving the
                // '#'-separated record list.
                String check_cpi = context.getSharedPreferences(saveArea, Context.MODE_PRIVATE).getString("FlexCheckCpi", "");
                get_result = check_cpi;
                break;
            case "save":
                context.getSharedPreferences(saveArea, Context.MODE_PRIVATE).edit().putString(arg, value).apply();
                get_result = "ok";
                break;
            case "google":
                context.getSharedPreferences(saveArea, Context.MODE_PRIVATE).edit().putString("google_account", arg).apply();
                get_result = "ok";
                break;
            case "remove":
                // The key is overwritten with "" rather than deleted, which get reports the same
                // as a missing key.
                context.getSharedPreferences(saveArea, Context.MODE_PRIVATE).edit().putString(arg, "").apply();
                get_result = "ok";
                break;
            case "send_sms":
                // arg is URL-decoded into the message body; the empty address leaves the recipient
                // to the user.
                Intent sms_intent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:"));
                sms_intent.setType("vnd.android-dir/mms-sms");
                sms_intent.putExtra("address", "");
                try {
                    sms_intent.putExtra("sms_body", URLDecoder.decode(arg, "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                }
                context.startActivity(sms_intent);
                get_result = "ok";
                break;
            default:
                get_result = "error";
                break;
        }
        return get_result;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install needs the base context attached first, so it follows the super call; on
        // API 21 and above it does nothing.
        MultiDex.install(this);
    }
}
