/*
 * Callback for the update dialog's button, given the button's view.
 */
package com.rentetec.perfectmoney.interfaces;

import android.view.View;

public interface DialogUpdate {
    void dialogUpdate(View v);
}
