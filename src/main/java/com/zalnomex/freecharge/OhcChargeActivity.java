/*
 * Full-screen activity that shows the same web page as the embeddable variant and exposes a
 * similar HybridApp bridge to it. onCreate reads adId, uId, mId and etc2 from the launching
 * Intent, builds eventURL from them, puts a WebView inside a vertical LinearLayout, registers the
 * bridge and loads the page. The bridge methods open and close the SQLite database around each
 * call for the OHC_EVENTINFO and OHC_INSTALLAPP tables. This bridge also lets the page set
 * activationDetailView and request closing. onKeyDown reads that flag to decide whether Back
 * finishes the activity or calls the page's viewClear().
 */
package com.zalnomex.freecharge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zalnomex.freecharge.common.Variable;
import com.zalnomex.freecharge.util.Function;
import com.zalnomex.freecharge.util.SqliteLst;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class OhcChargeActivity extends Activity {

	WebView webView;
	LinearLayout layout;
	Context ctx;
	Map userInfoMap;
	Button button1;
	Button button2;

	/**
	 * Provides the database name, the open mode and the insert and delete helpers that the bridge
	 * uses.
	 */
	Function Ft          	  = new Function();
	ProgressDialog dialog;
	String adId;
	String eventURL           = "https://banner.example/charge/banner/list.do";
	SQLiteDatabase Using_db;
	
	/**
	 * exitTimer sets this to 1 and resets it to 0 after 2000 ms; onKeyDown only logs it.
	 */
	int appExit               = 0;

	/**
	 * Written by the page through changeActivationDetailView. While it is true, a real Back key
	 * press calls the page's viewClear() instead of finishing.
	 */
	boolean activationDetailView = false;

	/**
	 * Uses the activity's own openOrCreateDatabase; each bridge method opens and closes its own
	 * handle.
	 */
	public void openDB() {
		this.Using_db = openOrCreateDatabase(Ft.DB_NAME, Ft.DB_MODE, null);
	}

	public void closeDB() {
		this.Using_db.close();
	}



	@SuppressWarnings("deprecation")
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		ctx = this;

		Intent paramsIntent = getIntent();

		// A missing extra is null and appears as the text null in the URL built below.
		String adId			= paramsIntent.getStringExtra("adId");
		String uId			= paramsIntent.getStringExtra("uId");
		String mId			= paramsIntent.getStringExtra("mId");
		String userAdd		= paramsIntent.getStringExtra("etc2");

		// Table setup failures are logged, and the page still loads.
		try {
			SqliteLst.tb_DBSet(this);
		} catch (Exception e) {
			Variable.e("ohcLog", e.toString());
		}

		eventURL			+= "?adId="  			+ adId;
		eventURL			+= "&uId="       + uId;
		eventURL			+= "&mId="      + mId;
		eventURL			+= "&etc2="      + userAdd;
		Variable.e("ohcLog", "eventURL : " + eventURL);

		layout          = new LinearLayout(this);
		LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		layout.setLayoutParams(params);
		// Orientation 1 is LinearLayout.VERTICAL.
		layout.setOrientation(1);

		webView = new WebView(this);
		ViewGroup.LayoutParams wp = new    ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		webView.setLayoutParams(wp);

		webView.setVerticalScrollbarOverlay(true);

		webView.getSettings().setJavaScriptEnabled(true);

		// Page scripts call these methods as window.HybridApp.<method>; only methods marked
		// @JavascriptInterface are exposed.
		webView.addJavascriptInterface(new AndroidBridge(), "HybridApp");
		webView.getSettings().setDefaultTextEncodingName("UTF-8");

		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);

		layout.addView(webView);

		// The layout is attached as the content view before the load starts.
		setContentView(layout);
		webView.loadUrl(eventURL);

		final OhcChargeActivity myApp = this;

		webView.setWebChromeClient(new WebChromeClient(){

			@Override
			public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
				AlertDialog.Builder dialog = new AlertDialog.Builder(myApp)
				.setTitle("  ")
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

			// OK resolves the page's confirm() to true, and the negative button resolves it to
			// false.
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
			// Any exception from cancelling the dialog is ignored, so page completion never fails
			// because of it.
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


	// 하이웹뷰와 SDK 연동 이벤트
	private class AndroidBridge{

		/**
		 * The bridge is constructed in onCreate on the main thread, so the runnables posted here
		 * run on the UI thread.
		 */
		Handler handler = new Handler();
		/**
		 * Keeps the last rewardChk answer, which is returned again when the package list is empty
		 * or reading it fails.
		 */
		String chk = "N";

		AndroidBridge(){

		}

		// 마켓 호출
		@JavascriptInterface
		public void goMarket (final String url) throws Exception { 

			// Moves startActivity from the bridge thread onto the UI thread; a failure such as no
			// app for the URL is only printed.
			handler.post(new Runnable(){

				@Override
				public void run() {

					try{

						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						startActivity(intent);

					}catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

		}

		// 이벤트 정보 제어(등록삭제)
		@JavascriptInterface
		public String eventInfo(String event, String e_id, String package1) throws Exception{

			// insert adds a row with action move, del1 deletes rows by e_id, del2 hands usedate
			// and 30 to DB_delete2, and select returns recent second-column values joined with
			// trailing commas. Other commands return "".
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
				for(int i = 0; i < mcursor.getCount(); i++){

					String ss = "";

					ss = mcursor.getString(1).trim();
					rtn += (ss + ",");

					mcursor.moveToNext();
				}
				mcursor.close();
				closeDB();

				// Returns the comma-joined list; for example, rows x and y give "x,y,".
				return rtn;
			}


			return rtn;
		}

		// 웹 뷰 호출
		@JavascriptInterface
		public void goWebView(final String url){

			// Opens the URL with ACTION_VIEW on the UI thread through handler; failures are
			// printed.
			handler.post(new Runnable(){

				@Override
				public void run() {

					try{

						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						startActivity(intent);

					}catch(Exception e) {
						e.printStackTrace();
					}

				}
			});

		}

		// guided app 설치정보 입력
		@JavascriptInterface
		public void saveInstallApp(String e_id, String package1){

			// An empty result means no stored row matches e_id, and only then is a new row
			// inserted.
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

		// guided app 설치정보 확인
		@JavascriptInterface
		public String selectInstallApp(String e_id){

			String rtn = "";

			String coding = "";

			coding += " select * from OHC_INSTALLAPP ";
			// Matched with LIKE, so % and _ in e_id act as wildcards; a null e_id is bound as the
			// text null.
			coding += " where e_id like ? ";

			openDB();
			Cursor mcursor = Using_db.rawQuery(coding, new String[] { String.valueOf(e_id) });
			mcursor.moveToFirst();
			for(int i = 0; i < mcursor.getCount(); i++){

				String ss = "";

				ss = mcursor.getString(0).trim();
				rtn += (ss + ",");

				mcursor.moveToNext();
			}
			mcursor.close();
			closeDB();

			return rtn;
		}

		// guided app 설치확인
		@SuppressWarnings("deprecation")
		@JavascriptInterface
		public String rewardChk(String package1) {

			try {
				final PackageManager pm = getPackageManager();
				// Installed packages, including those uninstalled with data kept, are scanned for
				// an exact name match, which gives Y; any other outcome gives N.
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

		// 앱 실행
		@JavascriptInterface
		public void openApp(String package1) throws Exception{

			Variable.e("ohcLog", "package1 : " + package1);

			// The launch intent is null for a package that has no launchable activity, and
			// startActivity then throws back to the calling script.
			Intent LaunchIntent = ctx.getPackageManager().getLaunchIntentForPackage(package1);

			startActivity(LaunchIntent);

		}
		@JavascriptInterface
		public void windowClose(){
			Variable.e("ohcLog", "window close!!");
			// Passing a null event makes onKeyDown finish the activity whatever the value of
			// activationDetailView.
			onKeyDown(KeyEvent.KEYCODE_BACK, null);
		}
		
		@JavascriptInterface
		public void sendMail(String mailAddress) {
			// Opens a chooser for ACTION_SEND, with one recipient and a fixed subject and body.
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.setType("plain/text");
			sendIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { mailAddress });
			sendIntent.putExtra(Intent.EXTRA_SUBJECT, "제목");
			sendIntent.putExtra(Intent.EXTRA_TEXT, "내용");
			startActivity(Intent.createChooser(sendIntent, "이메일 전송"));
		}
		
		@JavascriptInterface
		public void changeActivationDetailView(boolean viewType){
			// Decides what the next real Back press does: true keeps the activity open and calls
			// viewClear().
			activationDetailView = viewType;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Variable.e("ohcLog", "keyCode : " + keyCode);
		Variable.e("ohcLog", "keyCode2 : " + KeyEvent.KEYCODE_BACK);
		
		// Back is always consumed here by returning true; every other key falls through to the
		// default handling.
		if (keyCode  == KeyEvent.KEYCODE_BACK) {

			try {

				Variable.e("ohcLog", "appExit : " + appExit);

				// A null event comes only from windowClose and always finishes; a real key event
				// checks activationDetailView first.
				if (event == null) {
					finish();
				}else{
					if(activationDetailView){
						// 상세에서 돌아오는 액션 이벤트 호출
						webView.loadUrl("javascript:viewClear()");
					}else{
						finish();
					}
				}

			} catch (Exception e) {
				Variable.e("ohcLog", e.toString());
			}
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Sets appExit to 1, and a new Timer thread resets it to 0 after 2000 ms.
	 */
	public void exitTimer() {
		appExit = 1;
		TimerTask task = new TimerTask() {
			@Override
			public void run() {
				try {
					appExit = 0;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		
		Timer timer = new Timer();
		timer.schedule(task, 2000);
	}

}
