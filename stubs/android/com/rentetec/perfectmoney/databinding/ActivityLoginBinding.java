/* Stand-in for the data binding compiler's output: the binding of layout/activity_login.xml. */
package com.rentetec.perfectmoney.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import com.rentetec.perfectmoney.R;

public final class ActivityLoginBinding extends ViewDataBinding {
    public final Button btnSignIn;

    public ActivityLoginBinding(View root) {
        super(root);
        btnSignIn = root.findViewById(R.id.btnSignIn);
    }
}
