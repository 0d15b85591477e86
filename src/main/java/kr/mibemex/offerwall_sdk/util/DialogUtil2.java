package kr.mibemex.offerwall_sdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.annotation.StringRes;

import kr.mibemex.offerwall_sdk.R;

public class DialogUtil2 {

    private static ProgressDialog progress;

    private static void show(Context context, String message, @StringRes int button,
                             DialogInterface.OnClickListener listener, boolean cancelable) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(button, listener)
                .setCancelable(cancelable)
                .show();
    }

    // a confirm: the listener runs on OK only
    public static void showMessage(Context context, @StringRes int message, DialogInterface.OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.kr_mibemex_offerwall_sdk_ok, listener)
                .setNegativeButton(R.string.kr_mibemex_offerwall_sdk_close, null)
                .show();
    }

    public static void showMessage(Context context, @StringRes int message, @StringRes int button) {
        show(context, context.getString(message), button, null, true);
    }

    public static void showMessage(Context context, String message, @StringRes int button) {
        show(context, message, button, null, true);
    }

    // server answer: message with its status code
    public static void showMessage(Context context, String code, String message, @StringRes int button,
                                   DialogInterface.OnClickListener listener) {
        show(context, message + " (" + code + ")", button, listener, listener == null);
    }

    // an empty message is a server error
    public static void showMessage(Context context, String message) {
        if (TextUtils.isEmpty(message)) {
            message = context.getString(R.string.kr_mibemex_offerwall_sdk_alert_server_error);
        }
        show(context, message, R.string.kr_mibemex_offerwall_sdk_ok, null, true);
    }

    public static void showAlert(Context context, @StringRes int message, @StringRes int button) {
        showMessage(context, message, button);
    }

    public static void showAlert(Context context, @StringRes int message, @StringRes int button,
                                 DialogInterface.OnClickListener listener) {
        show(context, context.getString(message), button, listener, listener == null);
    }

    public static void showAlert(Context context, String code, String message, @StringRes int button,
                                 DialogInterface.OnClickListener listener) {
        showMessage(context, code, message, button, listener);
    }

    public static void showDialog(Activity activity, @StringRes int message, @StringRes int button,
                                  DialogInterface.OnClickListener listener) {
        show(activity, activity.getString(message), button, listener, false);
    }

    public static void showProgress(Context context) {
        dismissProgress();
        progress = new ProgressDialog(context);
        progress.setCancelable(false);
        progress.show();
    }

    public static void dismissProgress() {
        if (progress != null) {
            if (progress.isShowing()) {
                progress.dismiss();
            }
            progress = null;
        }
    }

    public static void hideProgress() {
        dismissProgress();
    }
}
