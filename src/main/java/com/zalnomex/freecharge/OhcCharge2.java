/*
 * Shows a remote web page inside a WebView and lets the page's JavaScript call into the app
 * through a bridge registered under the name HybridApp. setAdList can take a LinearLayout, in
 * which case it creates a full-size WebView, or a WebView the caller supplies. It stores the
 * context in glo_ctx, prepares the local tables, appends the ad, user, meta-data and extra values
 * to eventURL, and loads that address. Bridge methods read and write the OHC_EVENTINFO and
 * OHC_INSTALLAPP tables, opening and closing the database around each call, and start activities
 * for links, installed apps and mail. Bridge methods depend on glo_ctx, so setAdList must run
 * before the page calls them.
 */
package com.zalnomex.freecharge;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.zalnomex.freecharge.common.Variable;
import com.zalnomex.freecharge.util.DeviceInfoUtil;
import com.zalnomex.freecharge.util.Function;
import com.zalnomex.freecharge.util.SharedPrefUtil;
import com.zalnomex.freecharge.util.SqliteLst;

import java.util.List;

public class OhcCharge2 {

	/**
	 * Supplies the database name and open mode, plus the insert and delete helpers that the bridge
	 * uses.
	 */
	Function Ft          	  = new Function();
	ProgressDialog dialog;
	/**
	 * Each setAdList call appends its query string to this field, so parameters from an earlier
	 * call on the same instance stay in front of the new ones.
	 */
	String eventURL           = "https://banner.example/charge/banner/list.do";
	/**
	 * Reassigned by every openDB call and shared by all bridge methods; it is valid only between
	 * an openDB and its matching closeDB.
	 */
	SQLiteDatabase Using_db;
	Context glo_ctx;
	
	/**
	 * Opens a new handle on every call; each bridge method pairs it with closeDB inside the same
	 * call.
	 */
	public void openDB() {
		this.Using_db = glo_ctx.openOrCreateDatabase(Ft.DB_NAME, Ft.DB_MODE, null);
	}

	public void closeDB() {
		this.Using_db.close();
	}

	/**
	 * Creates a WebView that fills its parent, adds it to the layout first, and then configures
	 * and loads it through the WebView overload.
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("SetJavaScriptEnabled")
	public void setAdList(Context ctx, LinearLayout layout, String uId, String userAdd) {
		
		ViewGroup.LayoutParams params;
		
		WebView webView = new WebView(ctx);
		params= new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		webView.setLayoutParams(params);
		
		layout.addView(webView);
		
		setAdList(ctx, webView, uId, userAdd);

	}
	
	@SuppressWarnings("deprecation")
	@SuppressLint("SetJavaScriptEnabled")
	public void setAdList(Context ctx, WebView webView, String uId, String userAdd) {
		
		
		glo_ctx = ctx;
		// Created here but not shown here; controllDialog shows it, while closeDialog,
		// controllDialog and onPageFinished cancel it.
		dialog = new ProgressDialog(ctx);
		
		if(webView == null){
			Variable.e("ohcLog", "webView is null!!");
		}else{
			Variable.e("ohcLog", "webView is not null!!");
		}
		// Final copy of the context so the anonymous WebChromeClient can use it as the owner of
		// its alert dialogs.
		final Context myApp = glo_ctx;
		
		String mId = DeviceInfoUtil.getMetaData(glo_ctx, "mId");
		// The ad id is read from the OHPref preferences under the key ohcAdid; MODE_MULTI_PROCESS
		// lets this read see values written by another process.
		SharedPreferences pref = glo_ctx.getSharedPreferences("OHPref", glo_ctx.MODE_PRIVATE | glo_ctx.MODE_MULTI_PROCESS);
		String adId = SharedPrefUtil.getPreferences(pref, "ohcAdid");

		webView.setVerticalScrollbarOverlay(true);

		webView.getSettings().setJavaScriptEnabled(true);

		// Page scripts reach the AndroidBridge methods as window.HybridApp.<method>; only methods
		// marked @JavascriptInterface are exposed.
		webView.addJavascriptInterface(new AndroidBridge(), "HybridApp");
		webView.getSettings().setDefaultTextEncodingName("UTF-8");

		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		
		// Passing true clears disk-cached files as well as the memory cache, so the page loads
		// without cached resources.
		webView.clearCache(true);
		
		Variable.e("ohcLog", "adId : " + adId);
		// If table setup fails, the exception is logged and the page still loads.
		try {
			SqliteLst.tb_DBSet(glo_ctx);
		} catch (Exception e) {
			Variable.e("ohcLog", e.toString());
		}
		
		// Values are appended as they are, and a null becomes the text null, for example uId=null.
		eventURL			+= "?adId="  			+ adId;
		eventURL			+= "&uId="       + uId;
		eventURL			+= "&mId="      + mId;
		eventURL			+= "&etc2="      + userAdd;
		Variable.e("ohcLog", "eventURL : " + eventURL);
		
		webView.loadUrl(eventURL);
		
		webView.setWebChromeClient(new WebChromeClient(){

			@Override
			public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(myApp)
				.setTitle(" ")
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						result.confirm();
					}
				}).setCancelable(false);

				dialog.create().show();
				return true;
			}

			// OK resolves the page's confirm() to true through result.confirm(), and the negative
			// button resolves it to false through result.cancel().
			public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(view.getContext())
				.setTitle("  ")
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						result.confirm();
					}
				})
				.setNegativeButton("취소", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						result.cancel();
					}
				});

				dialog.create().show();
				return true;
			};

		});

		webView.setWebViewClient(new WebViewClient(){

			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}
			// Any exception from cancelling the progress dialog is ignored, so page loading is
			// never interrupted by it.
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view,url);
				try{
					dialog.cancel();
				}catch (Exception e) {
				}
			}
			
			 public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl)
             {
				super.onReceivedError(webView, errorCode, description, failingUrl);
             }

		});
	}

	/**
	 * The WebView calls these methods on its own background thread, not the UI thread, so
	 * goWebView and goMarket hand their work to handler.
	 */
	private class AndroidBridge{

		/**
		 * Bound to the looper of the thread that constructs the bridge, which is the thread that
		 * called setAdList.
		 */
		Handler handler = new Handler();
		/**
		 * Holds the last rewardChk result, so a call that finds no apps or fails returns the
		 * previous answer.
		 */
		String chk = "N";

		AndroidBridge(){


		}

		@JavascriptInterface
		public void openDialog(){



		}

		@JavascriptInterface
		public void closeDialog(){
			dialog.cancel();
		}

		@JavascriptInterface
		public void controllDialog(){
			// Toggles the progress dialog: a showing dialog is cancelled, and a hidden one is
			// shown.
			if(dialog.isShowing()){
				dialog.cancel();
			}else{
				dialog.show();
			}

		}

		@JavascriptInterface
		public void goWebView(final String url){

			// Posted to handler so the activity starts on the handler's thread; a failure such as
			// no app for the URL is only printed.
			handler.post(new Runnable(){

				@Override
				public void run() {

					try{

						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						glo_ctx.startActivity(intent);

					}catch(Exception e) {
						e.printStackTrace();
					}

				}
			});


		}

		@JavascriptInterface
		public void goMarket (final String url) throws Exception { 

			// Same path as goWebView: the URL is opened with ACTION_VIEW from the handler's
			// thread, and failures are printed.
			handler.post(new Runnable(){

				@Override
				public void run() {

					try{

						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						glo_ctx.startActivity(intent);

					}catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

		}		

		// 이벤트 정보 제어(등록삭제)
		@JavascriptInterface
		public String eventInfo(String event, String e_id, String package1) throws Exception{

			Variable.e("ohcLog", "gubun : " + event);

			// The command in event selects one action. insert adds a row with action move, del1
			// deletes the rows for e_id, and del2 hands usedate and 30 to DB_delete2. select
			// returns the second column of the rows from the last 30 days, each followed by a
			// comma; for example, rows a and b give "a,b,". Any other command returns "".
			String rtn = "";

			if("insert".equals(event)){
				String[] field        = {"e_id", "action", "usedate"};
				String[] value        = {e_id, "move", "datetime('now', 'localtime')"};

				openDB();
				Ft.DB_insert(Using_db, "OHC_EVENTINFO", field, value);
				closeDB();
			}else if("del1".equals(event)){
				openDB();
				Ft.DB_delete(Using_db, "OHC_EVENTINFO", "e_id", e_id);
				closeDB();
			}else if("del2".equals(event)){
				openDB();
				Ft.DB_delete2(Using_db, "OHC_EVENTINFO", "usedate", "30");
				closeDB();
			}else if("select".equals(event)){
				String coding = "";

				coding += " select * from OHC_EVENTINFO ";
				coding += " where usedate > datetime('now', 'localtime', '-30 days') ";

				openDB();
				Cursor mcursor = Using_db.rawQuery(coding, null);
				mcursor.moveToFirst();
				// The loop runs getCount times and moves forward once per row, so an empty result
				// leaves rtn as "".
				for(int i = 0; i < mcursor.getCount(); i++){

					String ss = "";

					ss = mcursor.getString(1).trim();
					rtn += (ss + ",");

					mcursor.moveToNext();
				}
				mcursor.close();
				closeDB();

				Variable.e("ohcLog", "ss : " + rtn);
			}



			return rtn;
		}


		@JavascriptInterface
		public void saveInstallApp(String e_id, String package1){
			
			// Returns "" when no row matches e_id, and only then is a row inserted, so a repeated
			// e_id is stored once.
			String flag = selectInstallApp(e_id);
			
			Variable.e("ohcLog", "flag : " + flag);

			
			if(flag == null || "".equals(flag)){
				String[] field        = {"e_id", "package1", "usedate"};
				String[] value        = {e_id, package1, "datetime('now', 'localtime')"};

				openDB();
				Ft.DB_insert(Using_db, "OHC_INSTALLAPP", field, value);
				closeDB();
			}

		}
		
		@JavascriptInterface
		public String selectInstallApp(String e_id){
			
			String rtn = "";
			
			String coding = "";

			coding += " select * from OHC_INSTALLAPP ";
			// LIKE is used with a bound argument, so % or _ inside e_id act as wildcards rather
			// than literal characters.
			coding += " where e_id like ? ";

			openDB();
			// String.valueOf turns a null e_id into the text null, which becomes the pattern that
			// is matched.
			Cursor mcursor = Using_db.rawQuery(coding, new String[] { String.valueOf(e_id) });
			mcursor.moveToFirst();
			for(int i = 0; i < mcursor.getCount(); i++){

				String ss = "";

				// Column 0 of select * is returned for each matching row, trimmed and followed by
				// a comma.
				ss = mcursor.getString(0).trim();
				rtn += (ss + ",");

				mcursor.moveToNext();
			}
			mcursor.close();
			closeDB();
			
			return rtn;
		}

		@SuppressWarnings("deprecation")
		@JavascriptInterface
		public String rewardChk(String package1) {

			try {
				final PackageManager pm = glo_ctx.getPackageManager();
				// The list also includes packages that were uninstalled but kept their data; a
				// matching package name sets Y and stops the scan.
				List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);


				for (ApplicationInfo packageInfo : packages) {
					if(packageInfo.packageName.equals(package1)){
						chk = "Y";
						break;
					}else{
						chk = "N";
					}
				}			

			} catch (Exception e) {
				e.printStackTrace();
			}
			return chk;
		}

		@JavascriptInterface
		public void openApp(String package1) throws Exception{

			Variable.e("ohcLog", "package1 : " + package1);

			// getLaunchIntentForPackage gives null when the package has no launchable activity,
			// and startActivity then throws back to the calling script.
			Intent LaunchIntent = glo_ctx.getPackageManager().getLaunchIntentForPackage(package1);

			glo_ctx.startActivity(LaunchIntent);

		}			

		@JavascriptInterface
		public void sendMail(String mailAddress) {
			// Opens a chooser for ACTION_SEND, with the given address as the only recipient and a
			// fixed subject and body.
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.setType("plain/text");
			sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { mailAddress });
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, "제목");
			sendIntent.putExtra(Intent.EXTRA_TEXT, "내용");
			glo_ctx.startActivity(Intent.createChooser(sendIntent, "이메일 전송"));
		}

	}
}
