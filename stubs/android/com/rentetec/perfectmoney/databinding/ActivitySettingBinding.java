/* Stand-in for the data binding compiler's output: the binding of layout/activity_setting.xml. */
package com.rentetec.perfectmoney.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.rentetec.perfectmoney.R;

/**
 * The generated binding can be made by static inflate or bind; this stub cannot.
 */
public final class ActivitySettingBinding extends ViewDataBinding {
    public final ImageView ivBack;
    public final TextView tvName;
    public final TextView tvEmail;
    public final TextView tvCredit;
    public final RecyclerView rvSetting;

    public ActivitySettingBinding(View root) {
        super(root);
        ivBack = root.findViewById(R.id.ivBack);
        tvName = root.findViewById(R.id.tvName);
        tvEmail = root.findViewById(R.id.tvEmail);
        tvCredit = root.findViewById(R.id.tvCredit);
        rvSetting = root.findViewById(R.id.rvSetting);
    }
}
