/*
 * Binds ColorModel entries into a RecyclerView of color swatches, outlines the selected one and
 * reports taps by position to the ItemClickListner. Selection lives in each model's isSelected
 * flag, so the caller changes the flags and refreshes the adapter to move the outline.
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

import com.rentetec.perfectmoney.R;
import com.rentetec.perfectmoney.interfaces.ItemClickListner;
import com.rentetec.perfectmoney.models.ColorModel;

import java.util.ArrayList;

public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.Holder> {
    private Context context;
    /**
     * Held by reference, not copied, so the caller's later edits show here once the adapter is
     * notified.
     */
    private ArrayList<ColorModel> arrayList;
    private ItemClickListner itemClickListner;

    public ColorAdapter(Context context, ArrayList<ColorModel> arrayList, ItemClickListner itemClickListner) {
        this.context = context;
        this.arrayList = arrayList;
        this.itemClickListner = itemClickListner;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_color, viewGroup, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        // The selected entry gets a round black border on its container, and every other entry
        // gets a transparent background, which also clears a border left on a recycled holder.
        if (arrayList.get(position).isSelected) {
            holder.llBorder.setBackgroundResource(R.drawable.black_round_border);
        } else {
            holder.llBorder.setBackgroundResource(R.drawable.transparent);
        }
        // colorCode is passed as a drawable resource id, not as a color value.
        holder.imageView.setImageResource(arrayList.get(position).colorCode);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListner.click(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        ImageView imageView;
        LinearLayout llBorder;

        public Holder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.btnColor);
            llBorder = itemView.findViewById(R.id.llColor);
        }
    }
}
