/*
 * Turns the setting_rows string array into clickable rows and passes the tapped row's index to the
 * listener. The array is read once, when the adapter is built. Nothing adds or removes rows
 * afterwards, so the count and labels stay fixed for the adapter's life.
 */
package com.rentetec.perfectmoney.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rentetec.perfectmoney.R;
import com.rentetec.perfectmoney.interfaces.ItemClickListner;

/**
 * The settings rows, in the order of SettingsActivity's click handling.
 */
public class SettingAdapter extends RecyclerView.Adapter<SettingAdapter.Holder> {

    private Context context;
    private ItemClickListner itemClickListner;
    private String[] nameArray;

    public SettingAdapter(Context context, ItemClickListner itemClickListner) {
        this.context = context;
        this.itemClickListner = itemClickListner;
        // Read once here; getItemCount and binding both use this array.
        this.nameArray = context.getResources().getStringArray(R.array.setting_rows);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_setting, viewGroup, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        holder.tvName.setText(nameArray[position]);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the position captured at bind time; rows never change after construction,
                // so it stays the row's index.
                itemClickListner.click(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return nameArray.length;
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView tvName;

        public Holder(@NonNull View itemView) {
            super(itemView);
            // The row layout must contain a TextView with the id tvName.
            tvName = itemView.findViewById(R.id.tvName);
        }
    }
}
