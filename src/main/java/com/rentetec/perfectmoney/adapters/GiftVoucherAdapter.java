/*
 * Lists gift vouchers, each with its redeem cost in credits, a price and the logo of its payout
 * service, and reports a tapped row's current position to the ItemClickListner. The service is
 * chosen by matching couponType, ignoring case, against the constants on GiftVoucherModel, and the
 * match sets both the logo and the currency prefix.
 */
package com.rentetec.perfectmoney.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rentetec.perfectmoney.R;
import com.rentetec.perfectmoney.interfaces.ItemClickListner;
import com.rentetec.perfectmoney.models.GiftVoucherModel;
import com.rentetec.perfectmoney.utils.TextViewRegular;

import java.util.ArrayList;

public class GiftVoucherAdapter extends RecyclerView.Adapter<GiftVoucherAdapter.Holder> {

    private Context context;
    private ArrayList<GiftVoucherModel.DataItem> arrayList;
    private ItemClickListner itemClickListner;

    public GiftVoucherAdapter(Context context, ArrayList<GiftVoucherModel.DataItem> arrayList, ItemClickListner itemClickListner) {
        this.context = context;
        this.arrayList = arrayList;
        this.itemClickListner = itemClickListner;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_gift_voucher, viewGroup, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int i) {

        holder.tvCredit.setText(arrayList.get(i).voucherRedeemPoint + " Credit");
        // Only the paypal type gets a dollar prefix; paytm, tez, phonepe, mobikwik and any
        // unmatched type show 'Rs. '. Every item needs a non-null couponType, since
        // equalsIgnoreCase is called on it.
        if (arrayList.get(i).couponType.equalsIgnoreCase(GiftVoucherModel.paypal)) {
            holder.ivType.setImageResource(R.drawable.paypal);
            // For example a price of 5 displays as '$. 5'.
            holder.tvPrice.setText("$. " + arrayList.get(i).price);
        } else if (arrayList.get(i).couponType.equalsIgnoreCase(GiftVoucherModel.paytm)) {
            holder.tvPrice.setText("Rs. " + arrayList.get(i).price);
            holder.ivType.setImageResource(R.drawable.paytm);
        } else if (arrayList.get(i).couponType.equalsIgnoreCase(GiftVoucherModel.tez)) {
            holder.tvPrice.setText("Rs. " + arrayList.get(i).price);
            holder.ivType.setImageResource(R.drawable.tez_app_icon);
        } else if (arrayList.get(i).couponType.equalsIgnoreCase(GiftVoucherModel.phonepe)) {
            holder.tvPrice.setText("Rs. " + arrayList.get(i).price);
            holder.ivType.setImageResource(R.drawable.phone_pay);
        } else if (arrayList.get(i).couponType.equalsIgnoreCase(GiftVoucherModel.mobikwik)) {
            holder.tvPrice.setText("Rs. " + arrayList.get(i).price);
            holder.ivType.setImageResource(R.drawable.mobikwik);
        } else {
            // An unknown type keeps the rupee prefix but clears the logo, so a recycled holder
            // does not keep the previous row's image.
            holder.tvPrice.setText("Rs. " + arrayList.get(i).price);
            holder.ivType.setImageDrawable(null);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position when tapped rather than capturing the bind-time index, so it
                // stays correct after items move; it is -1 (NO_POSITION) once the holder is
                // unbound.
                itemClickListner.click(holder.getAdapterPosition());
            }
        });

    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextViewRegular tvPrice, tvCredit;
        ImageView ivType;


        public Holder(@NonNull View itemView) {
            super(itemView);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            // tvCredit is bound to the view with id tvPoints.
            tvCredit = itemView.findViewById(R.id.tvPoints);
            ivType = itemView.findViewById(R.id.ivType);

        }
    }
}
