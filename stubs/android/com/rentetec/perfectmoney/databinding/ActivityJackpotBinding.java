/* Stand-in for the data binding compiler's output: the binding of layout/activity_jackpot.xml. */
package com.rentetec.perfectmoney.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import com.rentetec.perfectmoney.R;

public final class ActivityJackpotBinding extends ViewDataBinding {
    public final ImageView ivBack;

    public ActivityJackpotBinding(View root) {
        super(root);
        ivBack = root.findViewById(R.id.ivBack);
    }
}
