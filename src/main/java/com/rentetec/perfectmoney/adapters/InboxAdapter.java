/*
 * Displays a list of plain strings in item_inbox rows, one string per row, with no click handling.
 */
package com.rentetec.perfectmoney.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rentetec.perfectmoney.R;
import com.rentetec.perfectmoney.utils.TextViewBold;

import java.util.ArrayList;

public class InboxAdapter extends RecyclerView.Adapter<InboxAdapter.Holder> {

    private Context context;
    /**
     * Stored by reference, so the row count and text follow later changes to the caller's list
     * once the adapter is notified.
     */
    private ArrayList<String> arrayList;


    public InboxAdapter(Context context, ArrayList<String> arrayList) {
        this.context = context;
        this.arrayList = arrayList;

    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_inbox, viewGroup, false);
        return new Holder(view);
    }

    @Override
    public int getItemCount() {
        // An empty list shows no rows; the list must be non-null because size() is called on it.
        return arrayList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int i) {
        holder.tvContain.setText(arrayList.get(i));
    }

    public class Holder extends RecyclerView.ViewHolder {
        /**
         * Points at the view with id tvName in item_inbox.
         */
        TextViewBold tvContain;


        public Holder(@NonNull View itemView) {
            super(itemView);
            tvContain = itemView.findViewById(R.id.tvName);
        }
    }
}
