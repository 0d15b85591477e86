/*
 * Offerwall entry point for the whole process, with its state in static fields. initOfferWall
 * stores the user ID and API key, then looks up the advertising ID on a worker thread and reports
 * a result code to the listener. showAppAllOfferwall opens the offerwall activity only after that
 * lookup has succeeded.
 */
package com.syvanor.adlibrary;

import android.content.Context;
import android.content.Intent;

public class AppAllOfferwallSDK {
	public static final int AppAllOfferwallSDK_SUCCES = 0;
	public static final int AppAllOfferwallSDK_INVALID_USER_ID = -1;
	public static final int AppAllOfferwallSDK_INVALID_KEY = -2;
	public static final int AppAllOfferwallSDK_NOT_GET_ADID = -3;

	private static AppAllOfferwallSDK newInstence = null;
	private static AppAllOfferwallSDKListener callbackListener = null;

	private static String userID = null; //APP에서 사용하는 User ID(보상 시 해당 값 전달)
	private static String apiKey = null; //Provider에서 셋팅한 API KEY
	
	private static String googleAdID = null;
	
	private static boolean isCheckInit = false;
	
	/**
	 * Only the first call creates the instance and clears isCheckInit; later calls return it
	 * unchanged.
	 */
	public static AppAllOfferwallSDK getInstance() {
		if ( newInstence == null ){
			newInstence = new AppAllOfferwallSDK();
			isCheckInit = false;
		}

		return newInstence;
	}

	public void initOfferWall(Context context, String _apiKey, String _userId){
		// The context must implement AppAllOfferwallSDKListener, or this cast throws
		// ClassCastException.
		callbackListener = (AppAllOfferwallSDKListener) context;
		isCheckInit = false;
		
		if ( _userId != null && _userId.length() >= 1 )
			userID = _userId;
		else
			userID = "";

		apiKey = _apiKey;
		
		// A missing key reports INVALID_KEY at once and never starts the lookup, so isCheckInit
		// stays false.
		if ( apiKey == null || apiKey.length() < 1 ){
			callbackListener.AppAllOfferwallSDKCallback(AppAllOfferwallSDK_INVALID_KEY);
			return;
		}

		initTracking(context);
	}
	
	/**
	 * public Listener
	 */
	public interface AppAllOfferwallSDKListener{
		public void AppAllOfferwallSDKCallback(int code);
	}
	
	/**
	 * 오퍼월 사용 준비
	 */
	private void initTracking(Context context){
		final Context con = context;
		callbackListener = (AppAllOfferwallSDKListener) context;
		
		Thread k = new Thread(new Runnable(){
			@Override
			public void run() {
				try {
					
					googleAdID = AppAllAdvertisingIdClientInfo.getAdvertisingIdInfo(con).getId();
					
					// An ID that is null or shorter than 3 characters counts as unavailable.
					// Either callback runs on this worker thread, not the caller's.
					if ( googleAdID == null || googleAdID.length() < 3 ){
						callbackListener.AppAllOfferwallSDKCallback(AppAllOfferwallSDK_NOT_GET_ADID);
					}else{
						isCheckInit = true;
						callbackListener.AppAllOfferwallSDKCallback(AppAllOfferwallSDK_SUCCES);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		k.start();
		
	}
	
	/**
	 * 오퍼월 페이지 표시
	 */
	public boolean showAppAllOfferwall(Context context){

		// The three values stored by init are passed as extras. The return value tells the caller
		// whether the activity was started.
		if (isCheckInit == true){
			Intent offerWallIntent = new Intent(context, AppAllOfferwallActivity.class);
			
			offerWallIntent.putExtra(AppAllOfferwallActivity.KEY_USER_ID, AppAllOfferwallSDK.userID);
			offerWallIntent.putExtra(AppAllOfferwallActivity.KEY_OFFERWALL_KEY, AppAllOfferwallSDK.apiKey);
			offerWallIntent.putExtra(AppAllOfferwallActivity.KEY_GOOGLE_ADID, AppAllOfferwallSDK.googleAdID );
			
			context.startActivity(offerWallIntent);
		}
		
		return isCheckInit;
	}
	
	/**
	 * 에러코드 설명
	 */
	public static final int CODE_SERVER_CONNECTION_FAILED = -401;
	public static final int CODE_UNKNOWN_ERROR = -402;
	
}
