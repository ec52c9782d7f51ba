/*
 * Builds the fixed home menu of feature tiles from three parallel resource arrays and reports the
 * tapped tile's index to the ItemClickListner, so the receiver picks the action by index alone.
 */
package com.rentetec.perfectmoney.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentetec.perfectmoney.R;
import com.rentetec.perfectmoney.interfaces.ItemClickListner;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.Holder> {

    private Context context;

    private ItemClickListner itemClickListner;

    /**
     * The three arrays are parallel: index n gives one tile's icon, background and label, so an
     * entry added or moved in one must be added or moved at the same index in the other two.
     * getItemCount uses iconArray's length, so a shorter array elsewhere would throw
     * ArrayIndexOutOfBoundsException on bind.
     */
    private int[] iconArray = {R.drawable.daily_checkin, R.drawable.verify_earn, R.drawable.invite_earn, R.drawable.today_offer, R.drawable.rate_done, R.drawable.whatsapp, R.drawable.quiz_offer, R.drawable.spin_win, R.drawable.setting};
    private int[] backgroundArray = {R.drawable.indigo_round, R.drawable.pink_round, R.drawable.blue_round, R.drawable.light_green_round, R.drawable.purple_round, R.drawable.teel_round, R.drawable.red_round, R.drawable.cyan_round, R.drawable.deep_orange_round};
    private int[] nameArray = {R.string.label_daily_check_in, R.string.label_verify_earn, R.string.label_inviteEarn, R.string.label_today_offer, R.string.label_rate_done, R.string.label_whatsapp_share, R.string.label_Quiz_offer, R.string.label_spinWin, R.string.label_setting};


    public HomeAdapter(Context context, ItemClickListner itemClickListner) {
        this.context = context;
        this.itemClickListner = itemClickListner;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_home, viewGroup, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        // For example position 0 binds label_daily_check_in, daily_checkin and indigo_round.
        holder.tvName.setText(nameArray[position]);
        holder.ivIcon.setImageResource(iconArray[position]);
        holder.llBack.setBackgroundResource(backgroundArray[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tile set never changes, so the bind-time position equals the tile index and
                // is what the listener gets; for example tapping the ninth tile sends 8, the
                // setting entry.
                itemClickListner.click(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return iconArray.length;
    }

    public class Holder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvName;
        LinearLayout llBack;

        public Holder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            tvName = itemView.findViewById(R.id.tvName);
            llBack = itemView.findViewById(R.id.llItemHome);
        }
    }
}
