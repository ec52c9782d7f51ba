/*
 * Constructing one shows a short toast at once, through the application context, so no activity is
 * needed.
 */
package com.rentetec.perfectmoney.utils;

import android.widget.Toast;

import com.rentetec.perfectmoney.PerfectMoney;

public class MakeToast {

    public MakeToast(String message) {
        Toast.makeText(PerfectMoney.getInstance(), message, Toast.LENGTH_SHORT).show();
    }

    public MakeToast(int messageId) {
        // Resolves the string id first, then shows the text through the String constructor.
        this(PerfectMoney.getInstance().getString(messageId));
    }
}
