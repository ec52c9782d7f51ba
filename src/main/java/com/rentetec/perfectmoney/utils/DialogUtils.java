/*
 * Every public method delegates to show, which builds a non-cancellable alert with a title, a
 * message and one positive button. The update and app-stop variants wrap their own callback
 * interfaces in a View.OnClickListener, so show handles a single listener type. The reward variant
 * puts the point amount in the title slot.
 */
package com.rentetec.perfectmoney.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.rentetec.perfectmoney.R;
import com.rentetec.perfectmoney.interfaces.AppStop;
import com.rentetec.perfectmoney.interfaces.DialogUpdate;

/**
 * Dialogs of one button: it closes the dialog and hands its view to the caller's listener.
 */
public class DialogUtils {

    public static void showAlertDialog(Context context, String title, String message,
                                       final View.OnClickListener listener) {
        show(context, title, message, R.string.label_ok, listener);
    }

    public static void showRewardPointDialog(Context context, String points, String message,
                                             final View.OnClickListener listener) {
        // points becomes the title, so "500" sits above the congratulation text.
        show(context, points, message, R.string.label_ok, listener);
    }

    public static void showUpdateDialog(Context context, String title, String message,
                                        final DialogUpdate dialogUpdate) {
        // Same alert as the others, but the button reads label_update instead of OK.
        show(context, title, message, R.string.label_update, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogUpdate.dialogUpdate(v);
            }
        });
    }

    public static void showAppStopDialog(Context context, String title, String message,
                                         final AppStop appStop) {
        show(context, title, message, R.string.label_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appStop.appStop(v);
            }
        });
    }

    private static void show(Context context, String title, String message, int button,
                             final View.OnClickListener listener) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is BUTTON_POSITIVE here, so getButton hands the listener that
                        // button's view.
                        listener.onClick(((AlertDialog) dialog).getButton(which));
                    }
                })
                .show();
    }
}
