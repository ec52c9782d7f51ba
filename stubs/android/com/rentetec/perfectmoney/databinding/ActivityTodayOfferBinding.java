/* Stand-in for the data binding compiler's output: the binding of layout/activity_today_offer.xml. */
package com.rentetec.perfectmoney.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.rentetec.perfectmoney.R;

/**
 * No static inflate or bind, which the generated binding class offers.
 */
public final class ActivityTodayOfferBinding extends ViewDataBinding {
    public final ImageView ivBack;
    public final Button btnClickHere;
    public final LinearLayout llContain;

    public ActivityTodayOfferBinding(View root) {
        super(root);
        ivBack = root.findViewById(R.id.ivBack);
        btnClickHere = root.findViewById(R.id.btnClickHere);
        llContain = root.findViewById(R.id.llContain);
    }
}
