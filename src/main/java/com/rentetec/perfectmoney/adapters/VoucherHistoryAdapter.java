/*
 * Binds the caller's voucher history list to rows and reports taps by position. The adapter keeps
 * the list it is given, so the caller fills that list and calls notify to show new rows.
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
import com.rentetec.perfectmoney.models.VoucherHistoryModel;
import com.rentetec.perfectmoney.utils.TextViewBold;
import com.rentetec.perfectmoney.utils.TextViewRegular;

import java.util.ArrayList;

/**
 * One row per redeemed voucher: provider and price, the credits it took and the date.
 */
public class VoucherHistoryAdapter extends RecyclerView.Adapter<VoucherHistoryAdapter.Holder> {

    private Context context;
    /**
     * Held by reference, not copied; the caller's changes appear after a notify.
     */
    private ArrayList<VoucherHistoryModel.DataItem> arrayList;
    private ItemClickListner itemClickListner;

    public VoucherHistoryAdapter(Context context, ArrayList<VoucherHistoryModel.DataItem> arrayList, ItemClickListner itemClickListner) {
        this.context = context;
        this.arrayList = arrayList;
        this.itemClickListner = itemClickListner;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_voucher_history, viewGroup, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int i) {
        // Provider and price joined by a space: paytm and 100 show as "paytm 100".
        holder.tvName.setText(arrayList.get(i).couponType + " " + arrayList.get(i).price);
        // A minus sign marks credits spent: 150 shows as -150.
        holder.tvPoints.setText("-" + arrayList.get(i).voucherRedeemPoint);
        holder.tvDate.setText(arrayList.get(i).redeemDate);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time so the index matches the row's current place; it is
                // NO_POSITION (-1) while the list is being changed.
                itemClickListner.click(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextViewBold tvName, tvPoints;
        TextViewRegular tvDate;

        public Holder(@NonNull View itemView) {
            super(itemView);
            // The layout's tvName and tvPoints must be TextViewBold views and tvDate a
            // TextViewRegular, or these assignments throw ClassCastException.
            tvName = itemView.findViewById(R.id.tvName);
            tvPoints = itemView.findViewById(R.id.tvPoints);
            tvDate = itemView.findViewById(R.id.tvDate);
        }
    }
}
