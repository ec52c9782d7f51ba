/* Stand-in for the data binding compiler's output: the binding of layout/activity_more_apps.xml. */
package com.rentetec.perfectmoney.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import com.rentetec.perfectmoney.R;

/**
 * Unlike the generated binding, no static inflate or bind methods exist here.
 */
public final class ActivityMoreAppsBinding extends ViewDataBinding {
    public final RelativeLayout rlContainer;
    public final ImageView ivBack;
    public final RecyclerView rvMoreApps;

    public ActivityMoreAppsBinding(View root) {
        super(root);
        rlContainer = root.findViewById(R.id.rlContainer);
        ivBack = root.findViewById(R.id.ivBack);
        rvMoreApps = root.findViewById(R.id.rvMoreApps);
    }
}
