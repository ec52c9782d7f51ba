/* Stand-in for the data binding compiler's output: the binding of layout/activity_home.xml. */
package com.rentetec.perfectmoney.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.rentetec.perfectmoney.R;

/**
 * Only the View constructor exists; the generated binding also offers static inflate and bind.
 */
public final class ActivityHomeBinding extends ViewDataBinding {
    public final TextView tvPoint;
    public final ImageView ivJackpot;
    public final ImageView ivGiftVoucher;
    public final ImageView ivMoreApps;
    public final RecyclerView rvHome;

    public ActivityHomeBinding(View root) {
        super(root);
        tvPoint = root.findViewById(R.id.tvPoint);
        ivJackpot = root.findViewById(R.id.ivJackpot);
        ivGiftVoucher = root.findViewById(R.id.ivGiftVoucher);
        ivMoreApps = root.findViewById(R.id.ivMoreApps);
        rvHome = root.findViewById(R.id.rvHome);
    }
}
