package com.telvalix.xiazmpdftool.Util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;

public class LayoutDialogUtil {

    /**
     * A dialog with a sure button and, when showCancel is set, a cancel button; the listener hears
     * true for sure and false for cancel.
     */
    public static void showSureDialog(Context context, String title, String message, boolean cancelable, boolean showCancel,
                                      String cancelText, String sureText, OnResultClickListener listener, boolean canceledOnTouchOutside) {
        show(context, title, message, cancelable, showCancel, cancelText, sureText, listener, canceledOnTouchOutside, Gravity.CENTER);
    }

    /**
     * The same dialog with only the sure button, at the bottom of the screen.
     */
    public static void showSureDialogBottom(Context context, String title, String message, boolean cancelable,
                                            String sureText, OnResultClickListener listener) {
        show(context, title, message, cancelable, false, null, sureText, listener, cancelable, Gravity.BOTTOM);
    }

    private static void show(Context context, String title, String message, boolean cancelable, boolean showCancel, String cancelText,
                             String sureText, final OnResultClickListener listener, boolean canceledOnTouchOutside, int gravity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(sureText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.result(true);
                    }
                });
        if (showCancel) {
            builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.result(false);
                }
            });
        }
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.getWindow().setGravity(gravity);
        dialog.show();
    }

    public interface OnResultClickListener {
        void result(boolean sure);
    }
}
