/* Stand-in for the data binding compiler's output: the binding of layout/activity_voucher_history.xml. */
package com.rentetec.perfectmoney.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.rentetec.perfectmoney.R;

/**
 * The generated class also has static inflate and bind methods, which this stub lacks.
 */
public final class ActivityVoucherHistoryBinding extends ViewDataBinding {
    public final RelativeLayout rlContainer;
    public final ImageView ivBack;
    public final RecyclerView rvCredit;
    public final TextView tvNoCredit;

    public ActivityVoucherHistoryBinding(View root) {
        super(root);
        rlContainer = root.findViewById(R.id.rlContainer);
        ivBack = root.findViewById(R.id.ivBack);
        rvCredit = root.findViewById(R.id.rvCredit);
        tvNoCredit = root.findViewById(R.id.tvNoCredit);
    }
}
