/*
 * Turns commands that a WebView page sends as strings prefixed with "app_cmd>" into device
 * actions, and reports results back to the page by loading javascript: URLs. isAppCommand must run
 * first: it parses the query-like text into mParams, and doAlert then dispatches on the "action"
 * entry, reading its other arguments from the same table. The Context and WebView passed to the
 * constructor live in static fields, so every instance uses the most recently constructed pair
 * until destroy() clears them. Static helpers for a MAC-based device ID and debug-only error
 * toasts can be called without an instance.
 */
package com.brabelor.lib;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.Toast;

import com.brabelor.http.api.BaseResult;

import java.io.UnsupportedEncodingException;
import java.net.NetworkInterface;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

public class Utils {
    /**
     * Static but assigned from the constructor, so a later Utils replaces the context seen by all
     * instances, and destroy() nulls it for all of them.
     */
    private static Context context;
    /**
     * Filled by isAppCommand and never cleared, so a key from an earlier command stays until a
     * later command overwrites it.
     */
    public Hashtable<String, String> mParams = new Hashtable<String, String>();
    private static WebView mWebView;
    private String mAdNo;
	private PackageManager pm;
    private static AdvertisingIdClient.AdInfo adInfo = null;
    private static String advertising_id;

    public static final String CMD_PREFIX = "app_cmd>";

    public Utils(Context context, PackageManager pm, WebView webView) {
        this.context = context;
		this.pm = pm;
        this.mWebView = webView;
    }

    /**
     * Returns false and leaves mParams untouched when the prefix is missing. Otherwise it splits
     * the rest on '&' and then on '=', storing key and value. For "app_cmd>action=close&x" only
     * action=close is stored, because "x" has no '=' and is skipped.
     */
    public boolean isAppCommand(String cmd) {
        if(cmd.startsWith(CMD_PREFIX)) {
            cmd = cmd.substring(CMD_PREFIX.length());
            String [] params = cmd.split("\\&");
            for (int i=0; i<params.length; i++) {
                String [] param = params[i].split("\\=");
                // Only param[1] is kept, so with "url=aGk=" the trailing '=' is dropped by split
                // and the stored value is "aGk".
                if (param.length >= 2) {
                    mParams.put(param[0], param[1]);
                }
            }
        } else {
            return false;
        }
        return true;
    }

    public Hashtable<String, String> getParam() {
        return mParams;
    }
    
    /**
     * Passes the result to the page as confirm_coupon(true) or confirm_coupon(false).
     */
    public void InstalledAppCheck (String package_name){
    	boolean app_installed = isSystemPackage(package_name);
        LogUtil.d("javascript:confirm_coupon(" + app_installed + ");");
        mWebView.loadUrl("javascript:confirm_coupon(" + app_installed + ");");
    }
    
    /**
     * Despite its name, returns true if any package listed by the PackageManager has exactly this
     * name, system app or not.
     */
    private boolean isSystemPackage(String s_package_name) {
    	LogUtil.d("isSystemPackage");
    	boolean installed_bool = false; 
		// GET_UNINSTALLED_PACKAGES also lists packages removed but with data kept, so they count
		// as installed here.
		List<PackageInfo> appinfo = pm.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES); 
		LogUtil.i("appinfo: " + appinfo);
		for (int i=0; i<appinfo.size(); i++){
			PackageInfo packageinfo = appinfo.get(i);
			if(packageinfo.packageName.equals(s_package_name)){
				installed_bool = true;
				break;
			}
		}
		return installed_bool; 
	}
    
    /**
     * Returns "" for null or empty input; otherwise decodes standard Base64 and builds a String
     * with the platform default charset, so "aGk=" gives "hi".
     */
    public String base64toString(String value) {
    	String return_url = "";
    	
    	if(value == null || value.length() < 1) {
    		
    	}
    	else {
    		byte[] return_data = Base64.decode ( value.getBytes() , Base64.DEFAULT ); 
    		return_url = new String(return_data);
    	}
    	
    	return return_url; 
    }

    /**
     * Acts on mParams.get("action"); a null or unknown action does nothing. Command arguments are
     * read from mParams, so isAppCommand must have parsed them first.
     */
    public void doAlert() {
        String cmd = mParams.get("action");
        LogUtil.e("action=[" + cmd + "]");
        if (cmd == null) {

        } else if (cmd.equals("browse")) {
        	// 해당 주소로 이동한다.
        	String d_url = Utils.this.base64toString(mParams.get("url"));
        	// The url argument arrives Base64-encoded and is decoded before parsing.
        	Uri base_uri = Uri.parse(d_url);
        	Intent return_link = new Intent(Intent.ACTION_VIEW, base_uri);
        	try{
        		context.startActivity(return_link);
        	} catch(Exception e) {
				// Only a tstore: link that fails to open shows a dialog; failures for other
				// schemes are swallowed without feedback.
				if(d_url.startsWith("tstore:")) {
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setTitle("알림").setMessage("티스토어가 설치되어 있지 않습니다.\n티스토어 설치 후 다시 하십시오").
							setPositiveButton(android.R.string.ok, null).setCancelable(false);
					builder.create();
					builder.show();
				}
        		
        	}
        	
		} else if (cmd.equals("close")) {
            ((Activity)context).finish();	
		} else if (cmd.equals("installed")) {
			// The result comes back through the confirm_coupon JavaScript callback, not as a
			// return value.
			String package_name = mParams.get("package_name");
			InstalledAppCheck(package_name);

		} else if (cmd.equals("popopen")) {
        		SharedPreferences mPrefs;

        		String pno = mParams.get("pno");
        		LogUtil.d("doAlert>> " + cmd + ".pno: " + pno);

        		mPrefs = context.getSharedPreferences("PopupData", 0);
        		LogUtil.d("doAlert>> PopupData.PopupNo: " + mPrefs.getString("PopupNo", null));
        		SharedPreferences.Editor PD_ed = mPrefs.edit();
				// clear() empties the whole PopupData file, so only the latest pno is kept under
				// PopupNo.
				PD_ed.clear();
				
				PD_ed.remove("PopupNo");
				PD_ed.putString("PopupNo", pno);
				PD_ed.commit();

		} else if (cmd.equals("market")) {
        	Intent intent = new Intent(Intent.ACTION_VIEW);
        	String packageName = base64toString(mParams.get("url"));
        	LogUtil.d("WebCommand " + String.format("market=> %s", packageName));
			if(packageName.startsWith("market://")) {
				intent.setData(Uri.parse(packageName));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
        } else if (cmd.equals("intent") ) {
        	String packageName = mParams.get("package_name");
        	Intent launcherIntent = null;
        	// Launches the app if installed and it has a launcher intent; a null launch intent
        	// does nothing. A missing package opens its store details page instead.
        	if(isPackageInstalled(packageName)) {
        		launcherIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
				if (launcherIntent != null) context.startActivity(launcherIntent);
        	}
        	else {
        		goMarket(packageName);
        	}
        } else if (cmd.equals("advertising_id")) {
            // 저장된 광고 ID 값을 웹쪽에 전달한다.
			String adid = PreferenceManager.getDefaultSharedPreferences(this.context.getApplicationContext())
					.getString("pref_key_adver_id", "");
			LogUtil.d("case adid = " + adid);
        	// An empty stored ID sends nothing to the page.
        	if(adid.length() > 0) mWebView.loadUrl("javascript:setAdvertisingID('" + adid + "');");
    	} else if (cmd.equals("device_id")) {
    		String device_id = getDeviceId(context.getApplicationContext());
    		LogUtil.d("device_id: " + String.format("origin => %s", device_id));
    		String enDeviceId = "";
    		try {
    			// The MAC-based ID is encrypted, then URL-encoded so it can sit inside the
    			// single-quoted JavaScript string; any failure skips the setDeviceID call.
    			enDeviceId = URLEncoder.encode(com.brabelor.lib.AES_Util.encrypt(device_id), "UTF-8");
    			LogUtil.e("device_id=[" + enDeviceId + "]");
    			mWebView.loadUrl("javascript:setDeviceID('" + enDeviceId + "');");
    		} catch (Exception e) {
    			e.printStackTrace();
    		}
    	} else if (cmd.equals("toast")) {
            try {
                showToast(URLDecoder.decode(mParams.get("text"), "utf8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else if (cmd.equals("clipboard")) {
            // API 11 버전 이상이면...
            if (Build.VERSION.SDK_INT >= 11) {
                // Text is URL-decoded before copying, so "a%20b" is copied as "a b".
                try {
                    String msg_return = URLDecoder.decode(mParams.get("text"), "utf8");
                    ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("text", msg_return);
                    clipboard.setPrimaryClip(clip);
                    showToast("클립보드에 복사되었습니다.");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
		} else if (cmd.equals("set_ad")) {
            // Only stored; getAdNo returns it later.
            mAdNo = mParams.get("ad_no");
	    } else if (cmd.equals("packadd")) {
			// 패키지명을 등록한다.
			
			String pkgname = mParams.get("package_name");
			
			SharedPreferences mPrefs = context.getSharedPreferences("PackageList", 0);
			List arr_pkg = new ArrayList<String>();
			int size = 0;
			
			// The list is stored as PL_size plus keys PN_0 to PN_{size-1}, the same layout
			// IntentReceiver reads.
			size = mPrefs.getInt("PL_size", 0);
	
	        for(int j=0; j < size; j++) {
	        	arr_pkg.add(mPrefs.getString("PN_" + j, null));
	        }
	        
	        LogUtil.d("doAlert>> PackageList: " + arr_pkg.toString());
	          
	        // Appended without a duplicate check, so adding one name twice stores it twice.
	        arr_pkg.add(pkgname);
	        LogUtil.d("doAlert>> PackageList + package_name: " + arr_pkg.toString());            
	        
	        SharedPreferences.Editor PL_ed = mPrefs.edit();
	        
	        // Rewritten from scratch: with PL_size 2 and a new name, the file ends with PL_size 3
	        // and PN_0, PN_1, PN_2.
	        PL_ed.clear();
	        PL_ed.putInt("PL_size", arr_pkg.size());
	      
	        for(int i=0; i < arr_pkg.size(); i++) {
	        	   PL_ed.remove("PN_" + i);
	        	   PL_ed.putString("PN_" + i, (String) arr_pkg.get(i)); 
	        }
	        
	        PL_ed.commit();
		} else if (cmd.equals("onestore")) {
			// 원스토어가 설치되어 있으면 원스토어로 이동하고 없으면 원스토어 모바일 페이지로 안내한다.
			Intent return_link;
			String packageName = base64toString(mParams.get("url"));
			
			return_link = new Intent(Intent.ACTION_VIEW);
			if(packageName.startsWith("onestore://")) {
				Uri data = Uri.parse( packageName );
				return_link.setData(data);
			    try{
			    	context.startActivity(return_link);
				} 
			    catch(Exception e){
					AlertDialog.Builder builder = new AlertDialog.Builder(context);
					builder.setTitle("알림").setMessage("ONE 스토어 앱이 설치되어 있지 않습니다.\nONE 스토어 설치 후 다시 시도해 주세요.").
							setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.onestore.co.kr"));
									context.startActivity(intent);
								}
							}).setCancelable(false);
					builder.create();
					builder.show();
	        	}
			}
		}
    }
    
    /**
     * 패키지명으로 패키지 설치 여부 체크
     */
    private boolean isPackageInstalled(String packageName) {
    	// getPackageInfo throws NameNotFoundException for an unknown package, which maps to false.
    	PackageManager pm = context.getPackageManager();
    	try {
    		pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
    		return true;
    	} 
    	catch(PackageManager.NameNotFoundException e) {
    		return false;
    	}	
    }
    
    /**
     * 스토어로 이동
     */
    private void goMarket(String packageName) {
    	StringBuilder sb = new StringBuilder();
    	sb.append("market://details?id=").append(packageName);
    	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sb.toString()));
    	context.startActivity(intent);
    }

    public String getAdNo() {
        return mAdNo;
    }

    public void setAdNo(String adNo) {
        mAdNo = adNo;
    }

    public void showToast(final String message){
        Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 기기고유ID(MAC 주소) 가져오기.
     */
    public static String getDeviceId(Context context) {
        String deviceId;
        // From API 23 the MAC comes from the network interfaces, trying wlan0 and then eth0; older
        // versions ask the Wi-Fi service.
        if (Build.VERSION.SDK_INT >= 23) {
            deviceId = getMACAddress("wlan0");
            if(deviceId.isEmpty())
                deviceId = getMACAddress("eth0");
        } else {
            WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = manager.getConnectionInfo();
            deviceId = info.getMacAddress();
        }
        return deviceId;
    }

    public static String getMACAddress(String interfaceName) {
        try {
            // A null interfaceName matches the first interface. Any exception, including from
            // enumeration, ends in "".
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                if (interfaceName != null) {
                    if (!intf.getName().equalsIgnoreCase(interfaceName)) continue;
                }
                byte[] mac = intf.getHardwareAddress();
                // Stops at the first matching interface; if it has no hardware address, returns ""
                // without checking other interfaces.
                if (mac == null) return "";
                StringBuilder buf = new StringBuilder();
                // Each byte becomes two uppercase hex digits plus ':', so bytes 0x02 0x1A give
                // "02:1A:" before the trailing colon is removed.
                for (int idx=0; idx<mac.length; idx++)
                    buf.append(String.format("%02X:", mac[idx]));
                if (buf.length()>0) buf.deleteCharAt(buf.length()-1);
                return buf.toString();
            }
        } catch (Exception ex) { } // for now eat exceptions
        return "";
    }

    /**
     * 서버에서 response가 왔을때 해당코드가 에러코드인 케이스에서의 에러메세지를 토스트형태로 보여줍니다.
     */
    public static void showErrorToast(Context context, BaseResult baseResult) {
        // Shows nothing unless LogUtil.isDebug() returns true.
        if(LogUtil.isDebug()) {
            String msg = "";
            // A positive resultOpen shows the server message; otherwise a fixed contact message is
            // shown after the code.
            if(baseResult.getResultOpen() > 0) {
                msg = "[" + baseResult.getResultCode() + "] " + baseResult.getResultMesg();
            } else {
                msg = "[" + baseResult.getResultCode() + "] 궁금한 사항이 있으면 dev@company.example로 문의바랍니다.";
            }
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

	/**
	 * Clears the static references shared by all Utils instances.
	 */
	public void destroy () {
		context = null;
		mWebView = null;
	}
}
