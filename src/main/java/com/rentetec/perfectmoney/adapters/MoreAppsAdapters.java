/*
 * Lists AppModel entries as cards with name, description and icon, and reports the bound position
 * to the ItemClickListner when a row's install button, not the whole card, is tapped.
 */
package com.rentetec.perfectmoney.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rentetec.perfectmoney.R;
import com.rentetec.perfectmoney.interfaces.ItemClickListner;
import com.rentetec.perfectmoney.models.AppModel;
import com.rentetec.perfectmoney.utils.TextViewBold;
import com.rentetec.perfectmoney.utils.TextViewRegular;

import java.util.ArrayList;

public class MoreAppsAdapters extends RecyclerView.Adapter<MoreAppsAdapters.Holder> {

    private Context context;
    private ArrayList<AppModel> arrayList;
    private ItemClickListner itemClickListner;

    public MoreAppsAdapters(Context context, ArrayList<AppModel> arrayList, ItemClickListner itemClickListner) {
        this.context = context;
        this.arrayList = arrayList;
        this.itemClickListner = itemClickListner;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_more_apps, viewGroup, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, final int position) {
        holder.tvDesc.setText(arrayList.get(position).desc);
        holder.tvName.setText(arrayList.get(position).name);
        // image is used as a drawable resource id, so each AppModel must carry a resource packaged
        // in this app.
        holder.ivApp.setImageResource(arrayList.get(position).image);

        // Only btnInstall gets a listener, so tapping elsewhere on the card does nothing here; the
        // captured position is refreshed whenever the holder is rebound.
        holder.btnInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListner.click(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the list, so changing the list without notifying the adapter leaves
        // the count and the bound rows out of step.
        return arrayList.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextViewBold tvName;
        TextViewRegular tvDesc;
        ImageView ivApp;
        LinearLayout llCard;
        Button btnInstall;

        public Holder(@NonNull View itemView) {
            super(itemView);
            llCard = itemView.findViewById(R.id.llCard);
            btnInstall = itemView.findViewById(R.id.btnInstall);
            // tvName is bound to the view with id tvAppName.
            tvName = itemView.findViewById(R.id.tvAppName);
            tvDesc = itemView.findViewById(R.id.tvDesc);
            ivApp = itemView.findViewById(R.id.ivApp);

        }
    }
}
