/*
 * A dialog fragment holding a bare progress bar that the user cannot dismiss. BaseActivity creates
 * it and closes it through cancel.
 */
package com.rentetec.perfectmoney.utils;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.widget.ProgressBar;

/**
 * A spinner shown while a server call runs.
 */
public class CustomProgressDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(new ProgressBar(getActivity()));
        // Back presses and outside taps don't close it; only cancel does.
        setCancelable(false);
        return dialog;
    }

    public void cancel() {
        // Skips the dismiss when the fragment has no fragment manager; dismissAllowingStateLoss
        // still works after the activity's state has been saved.
        if (getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }
}
