/*
 * Callback for the app-stop dialog's button, given the button's view.
 */
package com.rentetec.perfectmoney.interfaces;

import android.view.View;

public interface AppStop {
    void appStop(View v);
}
