/*
 * An AppCompatButton with only the two-argument constructor, which is the one layout inflation
 * calls.
 */
package com.rentetec.perfectmoney.utils;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class ButtonExtended extends AppCompatButton {

    public ButtonExtended(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
