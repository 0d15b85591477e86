/*
 * Retrofit interface for the form-encoded POST calls to the server. Each method returns a Call
 * that the caller must execute or enqueue, and the JSON reply is parsed into the named Res class
 * or into BaseResult by the Gson converter that HttpManager installs. The paths have no leading
 * slash, so Retrofit resolves them relative to the path of the base URL. Several field names
 * repeat across calls, such as uid_num, partner_id and ad_no, and some of them match keys in the
 * replies of other calls.
 */
package com.brabelor.http.api;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

@SuppressWarnings("unused")
public interface AdSyncApiService {

    String AUTH_KEY = "key";
    String PARTNER_ID_ENC = "pn";
    String CUSTOMER_ID = "ci";
    String SDK_VER = "sdk_ver";
    String OS_TYPE = "os_type";
    String OS_VER = "os_ver";
    String ADVER_ID = "adid";
    String STORE_ID = "appstore_id";
    String DEVICE_KEY = "d_key";
    String CARRIER = "carrier";
    String KERNEL_VER = "kernel";
    String DEVICE_MODEL = "device_name";

    @FormUrlEncoded
    @POST("api_sdk/ver2/get_checking.php")
    Call<ResGetCheck> getCheck(@Field(PARTNER_ID_ENC) String param1,
                               @Field(AUTH_KEY) String param2,
                               @Field(CUSTOMER_ID) String param3,
                               @Field(SDK_VER) String param4,
                               @Field("age") int param5,
                               @Field("gender") String param6
    );

    /**
     * Uses partner_id, uid_num and cust_id, not the short pn, key and ci names that getCheck
     * sends.
     */
    @FormUrlEncoded
    @POST("api_sdk/ver2/get_point.php")
    Call<ResGetPoint> getPoint(@Field("partner_id") String param1,
                               @Field("uid_num") String param2,
                               @Field("cust_id") String param3
    );

    @FormUrlEncoded
    @POST("api_sdk/ver2/set_point.php")
    Call<ResSetPoint> setPoint(@Field("partner_id") String param1,
                               @Field("uid_num") String param2,
                               @Field("cust_id") String param3,
                               @Field("description") String param4
    );

    @FormUrlEncoded
    @POST("api_sdk/ver2/get_ads.php")
    Call<ResAdList> getAdList(@Field("partner_id") String param1,
                              @Field("uid_num") String param2,
                              @Field("pub_idx") String param3
    );

    /**
     * The reply is parsed as a plain BaseResult, so only the status fields are available.
     */
    @FormUrlEncoded
    @POST("api_sdk/ver2/set_cpi_done.php")
    Call<BaseResult> setCpi(@Field("ad_no") String param1,
                           @Field("uid_num") String param2,
                           @Field("partner_id") String param3,
                           @Field("device_id") String param4,
                           @Field("advertising_id") String param5
    );


    /**
     * The reply gives a PACKAGES_NUM int and a DATA string list through ResGetPackages.
     */
    @FormUrlEncoded
    @POST("api_sdk/ver2/get_packages.php")
    Call<ResGetPackages> getPackages(@Field("uid_num") String param1,
                                     @Field(ADVER_ID) String param2,
                                     @Field("target") String param3
    );

    /**
     * packages_num is an int, the same type as ResGetPackages' PACKAGES_NUM.
     */
    @FormUrlEncoded
    @POST("api_sdk/ver2/set_packages.php")
    Call<BaseResult> setPackages(@Field("packages_num") int param1,
                                     @Field("uid_num") String param2,
                                     @Field(ADVER_ID) String param3,
                                     @Field("result") String param4
    );

    /**
     * actionCompleted and appStarted send the same four fields, plus title here. Both replies
     * expose Final through a getFinal that returns -1 when Result is false.
     */
    @FormUrlEncoded
    @POST("api_adv/ver2/app_action_completed.php")
    Call<ResActionCompleted> actionCompleted(@Field("ad_no") int param1,
                                        @Field(ADVER_ID) String param2,
                                        @Field("device_id") String param3,
                                        @Field("g_no") int param4,
                                        @Field("title") String param5
    );

    @FormUrlEncoded
    @POST("api_adv/ver2/app_started.php")
    Call<ResAppStarted> appStarted(@Field("ad_no") int param1,
                                             @Field(ADVER_ID) String param2,
                                             @Field("device_id") String param3,
                                             @Field("g_no") int param4
    );

    /**
     * The reply's ad_no and point_no are the same two ints that setVungle takes as parameters.
     */
    @FormUrlEncoded
    @POST("api_sdk/ver2/get_ad_vungle.php")
    Call<ResGetVungle> getVungle(@Field("partner_id") String param1,
                                  @Field("uid_num") String param2,
                                  @Field(DEVICE_KEY) String param3,
                                  @Field(ADVER_ID) String param4
    );

    @FormUrlEncoded
    @POST("api_sdk/ver2/set_ad_vungle.php")
    Call<BaseResult> setVungle(@Field("partner_id") String param1,
                                @Field("uid_num") String param2,
                                @Field("ad_no") int param3,
                                @Field("point_no") int param4
    );

}
