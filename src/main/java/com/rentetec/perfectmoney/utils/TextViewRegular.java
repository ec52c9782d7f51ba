/*
 * A plain AppCompatTextView with the XML constructor, used where layouts and adapters name this
 * class.
 */
package com.rentetec.perfectmoney.utils;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class TextViewRegular extends AppCompatTextView {

    public TextViewRegular(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
