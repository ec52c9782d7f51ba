/* Stand-in for the data binding compiler's output: the binding of layout/activity_gift_voucher.xml. */
package com.rentetec.perfectmoney.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.rentetec.perfectmoney.R;

/**
 * The generated binding also offers static inflate and bind; this stub doesn't.
 */
public final class ActivityGiftVoucherBinding extends ViewDataBinding {
    public final ImageView ivBack;
    public final TextView tvPoint;
    public final RecyclerView rvGiftVoucher;

    public ActivityGiftVoucherBinding(View root) {
        super(root);
        ivBack = root.findViewById(R.id.ivBack);
        tvPoint = root.findViewById(R.id.tvPoint);
        rvGiftVoucher = root.findViewById(R.id.rvGiftVoucher);
    }
}
