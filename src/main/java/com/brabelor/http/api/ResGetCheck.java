/*
 * The reply to getCheck. uid_num and pub_idx are read from a nested DATA object that Gson maps
 * into the private ResultData.
 */
package com.brabelor.http.api;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class ResGetCheck extends BaseResult {

    @SerializedName("DATA")
    private ResultData data;

   public ResGetCheck() {
       
   }

   /**
    * Throws NullPointerException when the reply had no DATA object. getPubIdx below behaves the
    * same way.
    */
   public String getUid() {
       return data.uid;
   }

   public String getPubIdx() {
       return data.pubIdx;
   }

   /**
    * partnerId is parsed but has no getter.
    */
   private class ResultData {
        @SerializedName("uid_num")
        String uid;

        @SerializedName("pub_idx")
        String pubIdx;

        @SerializedName("partner_id")
        String partnerId;
    }
}
