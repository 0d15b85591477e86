package kr.mibemex.offerwall_sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.util.Base64;

import androidx.fragment.app.Fragment;

import java.util.Calendar;

import kr.mibemex.offerwall_sdk.data.DeviceInfo;
import kr.mibemex.offerwall_sdk.net.ApiClient;
import kr.mibemex.offerwall_sdk.net.ApiRequest;
import kr.mibemex.offerwall_sdk.net.ApiResult;
import kr.mibemex.offerwall_sdk.net.IveApiClient;
import kr.mibemex.offerwall_sdk.screens.ads.AdActivity;
import kr.mibemex.offerwall_sdk.screens.ads.big.BigAdListFragment;
import kr.mibemex.offerwall_sdk.screens.ads.list.NormalAdListFragment;
import kr.mibemex.offerwall_sdk.util.Encryptor;
import kr.mibemex.offerwall_sdk.util.PrefsHelper;

/** 아이비 오퍼월에 관한 이벤트를 처리하기 위한 클래스 */
public final class IveOfferwall {
  public enum Sex {
    /** 적용하지 않음 */
    NONE,
    /** 남성 */
    MALE,
    /** 여성 */
    FEMALE
  }

  /** 아이비 오퍼월의 유저 데이터 */
  public static class UserData {
    private int mAge = 0;
    private Sex mSex = Sex.NONE;
    private String mUserId;

    /**
     * 유저 데이터 객체를 생성한다.
     * 
     * @param userId 유저 아이디
     */
    public UserData(String userId) {
      mUserId = userId;
    }

    public int getAge() {
      return mAge;
    }

    public Sex getSex() {
      return mSex;
    }

    public String getUserId() {
      return mUserId;
    }

    public void setAge(int age) {
      mAge = age;
    }

    public void setSex(Sex sex) {
      mSex = sex;
    }
  }

  /** 보유 포인트를 조회 완료 시 결과 콜백 인터페이스 */
  public interface GetPointListener {
    /**
     * 보유 포인트 조회 완료 시 콜백됨.
     *
     * @param succeed 성공 여부
     * @param point 보유 포인트
     * @param failMessage 실패 메시지
     * @param transactionKey 유효성 체크를 위한 키
     */
    void onGetPointComplete(boolean succeed, long point, String failMessage, String transactionKey);
  }

  public enum Op {

    GET_POINT,

    USE_POINT
  }

  /** 보유 포인트를 차감 완료 시 결과 콜백 인터페이스 */
  public interface UsePointListener {
    /**
     * 보유 포인트 차감 완료 시 콜백됨.
     *
     * @param succeed 성공 여부
     * @param point 조회 포인트
     * @param failMessage 실패 메시지
     * @param transactionKey 유효성 체크를 위한 키
     */
    void onUsePointComplete(boolean succeed, long point, String failMessage, String transactionKey);
  }

  public static final String TAG = "IveOfferWall";

  private static String createTransactionKey(String userId, Op op) {
    // Op is appended by name, so renaming a constant changes every key. For example, "u1" + 1000 +
    // GET_POINT gives "u11000GET_POINT". Two calls for one user and op in the same millisecond
    // build the same source.
    String source = userId + Calendar.getInstance().getTimeInMillis() + op;
    try {
      return Encryptor.encrypt(source);
    } catch (Exception e) {
      // If Encryptor throws, the key is plain Base64 of the source. computeTransactionHash and
      // isValidTransaction fall back the same way.
      return Base64.encodeToString(source.getBytes(), Base64.DEFAULT);
    }
  }

  private static IveOfferwallStyle createDefaultStyle(Context context) {
    Resources res = context.getResources();
    IveOfferwallStyle style = new IveOfferwallStyle();
    style.setColor(IveOfferwallStyle.Color.STATUS_BAR,
        res.getColor(R.color.kr_mibemex_offerwall_sdk_colorPrimaryDark));
    style.setColor(IveOfferwallStyle.Color.TOOL_BAR_BG,
        res.getColor(R.color.kr_mibemex_offerwall_sdk_colorPrimary));
    style.setColor(IveOfferwallStyle.Color.TOOL_BAR_TEXT,
        res.getColor(R.color.kr_mibemex_offerwall_sdk_colorIndex01));
    style.setColor(IveOfferwallStyle.Color.BUTTON_BG,
        res.getColor(R.color.kr_mibemex_offerwall_sdk_colorIndex03));
    style.setColor(IveOfferwallStyle.Color.BUTTON_TEXT,
        res.getColor(R.color.kr_mibemex_offerwall_sdk_colorIndex01));
    style.setColor(IveOfferwallStyle.Color.ACCENT_TEXT,
        res.getColor(R.color.kr_mibemex_offerwall_sdk_colorIndex03));
    return style;
  }

  private static void applyStyle(Context context, IveOfferwallStyle style) {
    Resources res = context.getResources();

    // Every color is stored even when the style leaves it unset, falling back to the same defaults
    // as createDefaultStyle. Keep both lists matched.
    SharedPreferences.Editor editor = PrefsHelper.getEditor(context);

    editor.putInt(IveOfferwallStyle.Color.STATUS_BAR,
        style.getColor(IveOfferwallStyle.Color.STATUS_BAR, res.getColor(
            R.color.kr_mibemex_offerwall_sdk_colorPrimaryDark)));
    editor.putInt(IveOfferwallStyle.Color.TOOL_BAR_BG,
        style.getColor(IveOfferwallStyle.Color.TOOL_BAR_BG,
            res.getColor(R.color.kr_mibemex_offerwall_sdk_colorPrimary)));
    editor.putInt(IveOfferwallStyle.Color.TOOL_BAR_TEXT,
        style.getColor(IveOfferwallStyle.Color.TOOL_BAR_TEXT,
            res.getColor(R.color.kr_mibemex_offerwall_sdk_colorIndex01)));
    editor.putInt(IveOfferwallStyle.Color.BUTTON_BG,
        style.getColor(IveOfferwallStyle.Color.BUTTON_BG,
            res.getColor(R.color.kr_mibemex_offerwall_sdk_colorIndex03)));
    editor.putInt(IveOfferwallStyle.Color.BUTTON_TEXT,
        style.getColor(IveOfferwallStyle.Color.BUTTON_TEXT,
            res.getColor(R.color.kr_mibemex_offerwall_sdk_colorIndex01)));
    editor.putInt(IveOfferwallStyle.Color.ACCENT_TEXT,
        style.getColor(IveOfferwallStyle.Color.ACCENT_TEXT,
            res.getColor(R.color.kr_mibemex_offerwall_sdk_colorIndex03)));

    editor.putString("pref_key_list_type", style.getType());

    // apply() updates the in-memory prefs at once and writes to disk later, so the screen opened
    // next already sees the style.
    editor.apply();
  }

  private static String computeTransactionHash(String userId, long point, String transactionKey) {
    // The parts are joined with no separator. userId "a1" with point 2 and userId "a" with point
    // 12 both give "a12" followed by the key.
    String keyString = userId + point + transactionKey;
    String computedHash;

    try {
      computedHash = Encryptor.encrypt(keyString);
    } catch (Exception e) {
      computedHash = Base64.encodeToString(keyString.getBytes(), Base64.DEFAULT);
    }
    return computedHash;
  }

  /**
   * 현재 액티비티와 관련된 오퍼월을 리스트를 생성해서 반환한다.
   * <p>
   * 이 메소드를 사용하면 직접 UI를 관리해야 한다.
   *
   * @param context Context 객체
   * @return 생성된 Fragment 객체 반환
   */
  public static Fragment createFragment(Context context, UserData userData) {
    return createFragment(context, userData, createDefaultStyle(context));
  }

  /**
   * 현재 액티비티와 관련된 오퍼월을 리스트를 생성해서 반환한다.
   * <p>
   * 이 메소드를 사용하면 직접 UI를 관리해야 한다.
   *
   * @param context Context 객체
   * @return 생성된 Fragment 객체 반환
   */
  public static Fragment createFragment(Context context, UserData userData, IveOfferwallStyle style) {
    // User data and style are stored before the fragment is created, so it reads the current
    // values.
    DeviceInfo.getInstance().setUserData(context, userData);

    applyStyle(context, style);

    // Any type other than "BIG", null included, gives the normal list.
    if (IveOfferwallStyle.Type.BIG.equals(style.getType())) {
      return BigAdListFragment.startAdJoinService("");
    } else {
      return NormalAdListFragment.startAdJoinService("");
    }
  }

  /**
   * 현재 보유 포인트를 조회한다.
   * <p>
   * 조회 결과는 콜백으로 받는다.
   *
   * @param context Context 객체
   * @param userId 유저 아이디
   * @param listener 보유 포인트 조회 완료 콜백 인터페이스
   * @return 유효성 체크를 위한 키
   */
  public static String getPoint(final Context context, final String userId, final GetPointListener listener) {
    final String transactionKey = createTransactionKey(userId, Op.GET_POINT);

    // The user id is stored before the request is built, so the DeviceInfo reads below follow the
    // update.
    DeviceInfo.getInstance().setUserId(context, userId);

    ApiRequest request = new ApiRequest.Builder("/sdk/media_user/get_point", ApiRequest.HttpMethod.GET)
        .addParam("appcode", DeviceInfo.getInstance().getAppCode(context))
        .addParam("uid", DeviceInfo.getInstance().getUid(context))
        .addParam("dvc", DeviceInfo.getInstance().getDeviceId()).build();

    IveApiClient client = new IveApiClient(context);
    client.executeAsync(request, new ApiClient.Listener() {
      @Override
      public void onIveApiFail(ApiRequest request, ApiResult result) {
        // On failure the cached point is reset to 0, and the hash is built over 0, matching the
        // point given to the listener.
        DeviceInfo.getInstance().setPoint(0);

        String computedHash = computeTransactionHash(userId, 0, transactionKey);

        if (listener != null) {
          listener.onGetPointComplete(false, 0, result.message, computedHash);
        }
      }

      @Override
      public void onIveApiSuccess(ApiRequest request, ApiResult result) {
        // Throws NumberFormatException if "point" is missing or is not a whole number.
        long point = Long.parseLong(result.getJsonString("point"));

        // Unlike usePoint, a successful lookup leaves the cached point in DeviceInfo unchanged.
        String computedHash = computeTransactionHash(userId, point, transactionKey);

        if (listener != null) {
          listener.onGetPointComplete(true, point, "", computedHash);
        }
      }
    });

    // This is returned before the request finishes. The caller keeps it to check the hash the
    // listener later receives.
    return transactionKey;
  }

  /**
   * 보유 포인트 유효성을 체크한다.
   * <p>
   * 키를 만들 때 사용한 보유 포인트와 차감 포인트가 변경되지 않았는지 확인한다.
   *
   * @param userId 유저 아이디
   * @param point 보유 포인트
   * @param transactionKey 키
   * @param computedHash 해시값
   * @return 유요성 여부
   */
  public static boolean isValidTransaction(String userId, long point, String transactionKey,
      String computedHash) {

    // This must build the string exactly as computeTransactionHash does, including the Base64
    // fallback. Otherwise hashes passed to the listeners never match.
    String keyString = userId + point + transactionKey;
    String computedString;

    try {
      computedString = Encryptor.encrypt(keyString);
    } catch (Exception e) {
      computedString = Base64.encodeToString(keyString.getBytes(), Base64.DEFAULT);
    }

    // A null computedHash returns false.
    return computedString.equals(computedHash);
  }

  /**
   * 아이브 오퍼월 액티비티를 실행한다.
   *
   * @param fromActivity 오퍼월 액티비티를 실행할 현재 액티비티
   * @param userData 유저 데이터
   */
  public static void openActivity(Activity fromActivity, UserData userData) {
    openActivity(fromActivity, userData, createDefaultStyle(fromActivity));
  }

  /**
   * 아이브 오퍼월 액티비티를 실행한다.
   *
   * @param fromActivity 오퍼월 액티비티를 실행할 현재 액티비티
   * @param userData 유저 데이터
   * @param style 스타일 데이터
   */
  public static void openActivity(Activity fromActivity, UserData userData, IveOfferwallStyle style) {
    // User data and style are stored before the activity starts, so it reads the current values.
    DeviceInfo.getInstance().setUserData(fromActivity, userData);

    applyStyle(fromActivity, style);

    Intent intent = new Intent(fromActivity, AdActivity.class);
    fromActivity.startActivity(intent);
  }

  /**
   * 아이브 오퍼월 액티비티를 실행한다.
   *
   * @param fromActivity 오퍼월 액티비티를 실행할 현재 액티비티
   * @param userData 유저 데이터
   * @param requestCode 결과값 체크용 요청 코드
   */
  public static void openActivityForResult(Activity fromActivity, UserData userData,
      int requestCode) {
    openActivityForResult(fromActivity, userData, requestCode, createDefaultStyle(fromActivity));
  }

  /**
   * 아이브 오퍼월 액티비티를 실행한다.
   *
   * @param fromActivity 오퍼월 액티비티를 실행할 현재 액티비티
   * @param userData 유저 데이터
   * @param requestCode 결과값 체크용 요청 코드
   * @param style 스타일 데이터
   */
  public static void openActivityForResult(Activity fromActivity, UserData userData,
      int requestCode, IveOfferwallStyle style) {
    DeviceInfo.getInstance().setUserData(fromActivity, userData);

    applyStyle(fromActivity, style);

    Intent intent = new Intent(fromActivity, AdActivity.class);
    fromActivity.startActivityForResult(intent, requestCode);
  }

  /**
   * 유저의 보유 포인트를 차감한다.
   * <p>
   * 차감 결과는 콜백으로 받는다.
   *
   * @param context Context 객체
   * @param userId 유저 아이디
   * @param pointToUse 차감 포인트
   * @param listener 보유 포인트 차감 완료 콜백 인터페이스
   * @return 유효성 체크를 위한 키
   */
  public static String usePoint(final Context context, final String userId, final int pointToUse,
      final UsePointListener listener) {
    final String transactionKey = createTransactionKey(userId, Op.USE_POINT);

    DeviceInfo.getInstance().setUserId(context, userId);

    ApiRequest request = new ApiRequest.Builder("/sdk/media_user/use_point", ApiRequest.HttpMethod.POST)
        .addParam("appcode", DeviceInfo.getInstance().getAppCode(context))
        .addParam("uid", DeviceInfo.getInstance().getUid(context))
        .addParam("dvc", DeviceInfo.getInstance().getDeviceId())
        .addParam("point", String.valueOf(pointToUse))
        .build();

    IveApiClient client = new IveApiClient(context);
    client.executeAsync(request, new ApiClient.Listener() {
      @Override
      public void onIveApiFail(ApiRequest request, ApiResult result) {
        // The failure reports the last cached point, which only a failed getPoint (0) or a
        // successful usePoint sets. It is not a value from the server.
        long currentPoint = DeviceInfo.getInstance().getPoint();

        String computedHash = computeTransactionHash(userId, currentPoint, transactionKey);

        if (listener != null) {
          listener.onUsePointComplete(false, currentPoint, result.message, computedHash);
        }
      }

      @Override
      public void onIveApiSuccess(ApiRequest request, ApiResult result) {
        long point = Long.parseLong(result.getJsonString("point"));
        DeviceInfo.getInstance().setPoint(point);

        String computedHash = computeTransactionHash(userId, point, transactionKey);

        if (listener != null) {
          listener.onUsePointComplete(true, point, "", computedHash);
        }
      }
    });

    return transactionKey;
  }
}
