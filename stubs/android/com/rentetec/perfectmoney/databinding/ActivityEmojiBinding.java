/* Stand-in for the data binding compiler's output: the binding of layout/activity_emoji.xml. */
package com.rentetec.perfectmoney.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import com.rentetec.perfectmoney.R;

/**
 * Views are found by id in the constructor; unlike the generated binding, there are no static
 * inflate or bind factory methods here.
 */
public final class ActivityEmojiBinding extends ViewDataBinding {
    public final ImageView ivBack;
    public final ProgressBar progress;
    public final TextView tvStartProgress;
    public final TextView tvProgress;
    public final ImageView ivEmoji;
    public final TextView tvQuestion;
    public final RecyclerView rvQuestion;
    public final TextView tvAnswer;
    public final Button btnNext;
    public final LinearLayout llContain;

    public ActivityEmojiBinding(View root) {
        super(root);
        ivBack = root.findViewById(R.id.ivBack);
        progress = root.findViewById(R.id.progress);
        tvStartProgress = root.findViewById(R.id.tvStartProgress);
        tvProgress = root.findViewById(R.id.tvProgress);
        ivEmoji = root.findViewById(R.id.ivEmoji);
        tvQuestion = root.findViewById(R.id.tvQuestion);
        rvQuestion = root.findViewById(R.id.rvQuestion);
        tvAnswer = root.findViewById(R.id.tvAnswer);
        btnNext = root.findViewById(R.id.btnNext);
        llContain = root.findViewById(R.id.llContain);
    }
}
