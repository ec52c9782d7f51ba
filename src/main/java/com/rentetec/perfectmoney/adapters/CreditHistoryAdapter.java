/*
 * Shows credit history rows, each with the earn type, points and date from a
 * CreditHistoryModel.DataItem, and forwards a row tap to the ItemClickListner as the holder's
 * current adapter position.
 */
package com.rentetec.perfectmoney.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rentetec.perfectmoney.R;
import com.rentetec.perfectmoney.interfaces.ItemClickListner;
import com.rentetec.perfectmoney.models.CreditHistoryModel;
import com.rentetec.perfectmoney.utils.TextViewBold;
import com.rentetec.perfectmoney.utils.TextViewRegular;

import java.util.ArrayList;

public class CreditHistoryAdapter extends RecyclerView.Adapter<CreditHistoryAdapter.Holder> {

    private Context context;
    private ArrayList<CreditHistoryModel.DataItem> arrayList;
    private ItemClickListner itemClickListner;

    public CreditHistoryAdapter(Context context, ArrayList<CreditHistoryModel.DataItem> arrayList, ItemClickListner itemClickListner) {
        this.context = context;
        this.arrayList = arrayList;
        this.itemClickListner = itemClickListner;

    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_credit_history, viewGroup, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int i) {
        holder.tvName.setText(arrayList.get(i).earnType);
        // Concatenating with an empty string makes earnPoint a String, so setText shows the value
        // instead of treating a number as a string resource id.
        holder.tvPoints.setText("" + arrayList.get(i).earnPoint);
        holder.tvDate.setText(arrayList.get(i).earnDate);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time, so it reflects the row's position
                // after inserts or moves; it returns NO_POSITION (-1) once the holder is no longer
                // bound to an item.
                itemClickListner.click(holder.getAdapterPosition());
            }
        });

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        /**
         * tvPoints is bound to the view with id tvPoint.
         */
        TextViewBold tvName, tvPoints;
        TextViewRegular tvDate;

        public Holder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvPoints = itemView.findViewById(R.id.tvPoint);
            tvDate = itemView.findViewById(R.id.tvDate);

        }
    }
}
