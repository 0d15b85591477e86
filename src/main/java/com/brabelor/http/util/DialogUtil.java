/*
 * Shows alert dialogs through one shared instance and one static Context. getInsance must be
 * called before each use, because every call replaces the stored Context, and every dialog is then
 * built on the Context passed most recently. The caller's click listeners go straight to the OK
 * and Cancel buttons.
 */
package com.brabelor.http.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogUtil {

    static private DialogUtil sDialogUtil;
    static private Context sContext;

    /**
     * The instance is created lazily on the first call and reused afterwards; only the Context
     * changes between calls.
     */
    static public DialogUtil getInsance(Context context) {
        if (sDialogUtil == null) {
            sDialogUtil = new DialogUtil();
        }

        sContext = context;

        return sDialogUtil;
    }

    public void showMessageOK(int resStrId, DialogInterface.OnClickListener onClickListener) {
        new AlertDialog.Builder(sContext)
                .setMessage(resStrId)
                .setPositiveButton("OK", onClickListener)
                .create()
                .show();
    }

    public void showMessageConfirm(int resStrId,
                                   DialogInterface.OnClickListener onClickOkListener,
                                   DialogInterface.OnClickListener onClickCancelListener) {
        // setCancelable(false) means back or outside taps cannot close this dialog, only its
        // buttons; the String overload below keeps the default and can be cancelled.
        new AlertDialog.Builder(sContext)
                .setMessage(resStrId)
                .setPositiveButton("OK", onClickOkListener)
                .setNegativeButton("Cancel", onClickCancelListener)
                .setCancelable(false)
                .create()
                .show();
    }

    public void showMessageConfirm(String message,
                                   DialogInterface.OnClickListener onClickOkListener,
                                   DialogInterface.OnClickListener onClickCancelListener) {
        new AlertDialog.Builder(sContext)
                .setMessage(message)
                .setPositiveButton("OK", onClickOkListener)
                .setNegativeButton("Cancel", onClickCancelListener)
                .create()
                .show();
    }
}
