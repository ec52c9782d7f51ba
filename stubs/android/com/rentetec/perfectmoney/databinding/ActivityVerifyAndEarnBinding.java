/* Stand-in for the data binding compiler's output: the binding of layout/activity_verify_and_earn.xml. */
package com.rentetec.perfectmoney.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.rentetec.perfectmoney.R;

/**
 * Only built from a view; the generated binding adds static inflate and bind.
 */
public final class ActivityVerifyAndEarnBinding extends ViewDataBinding {
    public final ImageView ivBack;
    public final EditText edtCode;
    public final Button btnVerify;
    public final LinearLayout llContain;

    public ActivityVerifyAndEarnBinding(View root) {
        super(root);
        ivBack = root.findViewById(R.id.ivBack);
        edtCode = root.findViewById(R.id.edtCode);
        btnVerify = root.findViewById(R.id.btnVerify);
        llContain = root.findViewById(R.id.llContain);
    }
}
