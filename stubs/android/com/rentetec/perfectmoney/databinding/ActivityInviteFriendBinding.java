/* Stand-in for the data binding compiler's output: the binding of layout/activity_invite_friend.xml. */
package com.rentetec.perfectmoney.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.rentetec.perfectmoney.R;

/**
 * Lacks the static inflate and bind methods that the generated binding class has.
 */
public final class ActivityInviteFriendBinding extends ViewDataBinding {
    public final ImageView ivBack;
    public final TextView tvInvite;
    public final Button btnInvite;
    public final LinearLayout llContain;

    public ActivityInviteFriendBinding(View root) {
        super(root);
        ivBack = root.findViewById(R.id.ivBack);
        tvInvite = root.findViewById(R.id.tvInvite);
        btnInvite = root.findViewById(R.id.btnInvite);
        llContain = root.findViewById(R.id.llContain);
    }
}
