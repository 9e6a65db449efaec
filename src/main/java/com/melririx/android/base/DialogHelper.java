/*
 * Builds and shows an AlertDialog, skipping any title, message or button whose text is null or
 * empty; the dialog stays cancelable unless false is passed.
 */
package com.melririx.android.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

public class DialogHelper {
    public static void showDialog(Context context, CharSequence title, CharSequence message, boolean cancelable, CharSequence positiveText, DialogInterface.OnClickListener positiveListener, CharSequence negativeText, DialogInterface.OnClickListener negativeListener, CharSequence neutralText, DialogInterface.OnClickListener neutralListener) {
        AlertDialog.Builder builder = new android.app.AlertDialog.Builder(context);

        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }

        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }

        // The builder is cancelable by default, so only false needs to be set.
        if (!cancelable) {
            builder.setCancelable(cancelable);
        }

        if (!TextUtils.isEmpty(positiveText)) {
            // A button with a null listener still appears; pressing it just closes the dialog.
            builder.setPositiveButton(positiveText, positiveListener);
        }

        if (!TextUtils.isEmpty(negativeText)) {
            builder.setNegativeButton(negativeText, negativeListener);
        }

        if (!TextUtils.isEmpty(neutralText)) {
            builder.setNeutralButton(neutralText, neutralListener);
        }

        builder.show();
    }
}
