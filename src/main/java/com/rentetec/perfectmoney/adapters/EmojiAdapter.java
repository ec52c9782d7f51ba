/*
 * Binds ColorModel entries as tappable emoji images, draws a black border behind the selected one
 * and passes the tapped position to the ItemClickListner. It uses the same model as the color
 * picker: isSelected marks the choice and colorCode holds the image's drawable id.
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

public class EmojiAdapter extends RecyclerView.Adapter<EmojiAdapter.Holder> {

    private Context context;
    private ArrayList<ColorModel> arrayList;
    private ItemClickListner itemClickListner;

    public EmojiAdapter(Context context, ArrayList<ColorModel> arrayList, ItemClickListner itemClickListner) {
        this.context = context;
        this.arrayList = arrayList;
        this.itemClickListner = itemClickListner;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_emoji, viewGroup, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        // The border is set on the ImageView itself, and the transparent branch resets it when a
        // holder is recycled.
        if (arrayList.get(position).isSelected) {
            holder.imageView.setBackgroundResource(R.drawable.black_border);
        } else {
            holder.imageView.setBackgroundResource(R.drawable.transparent);
        }
        holder.imageView.setImageResource(arrayList.get(position).colorCode);

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time; the listener is replaced on each
                // bind, so it matches the item last bound to this holder.
                itemClickListner.click(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count follows the list size, so the list must not change without notifying the
        // adapter.
        return arrayList.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        ImageView imageView;
        LinearLayout llBorder;

        public Holder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.ivEmoji);
            llBorder = itemView.findViewById(R.id.llEmoji);
        }
    }
}
