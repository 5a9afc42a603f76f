/*
 * Shows a list of customers in a RecyclerView, one row per CustomerItems entry. onCreateViewHolder
 * inflates adapter_customer and ViewHolder caches its views. onBindViewHolder fills the name and
 * contact line and routes row clicks to the listener set through SetOnItemClickListner.
 */
package com.dordevo.whitelabel.AdapterAndItems;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dordevo.whitelabel.Class.Helper;
import com.dordevo.whitelabel.R;

import java.util.ArrayList;
import java.util.List;

public class CustomerAdapter extends
        RecyclerView.Adapter<CustomerAdapter.ViewHolder> {
    List<CustomerItems> itemsList = new ArrayList<>();
    Context context;
    SetOnItemClick setOnItemClick;

    /**
     * The caller's list is kept by reference, so its later changes show only once the caller
     * notifies the adapter.
     */
    public CustomerAdapter(Context context, List<CustomerItems> itemsList) {
        this.context = context;
        this.itemsList = itemsList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_customer, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        final CustomerItems customerItems = itemsList.get(position);

        // trim removes spaces only at the ends: an empty title gives " John Smith", which is shown
        // as "John Smith".
        holder.txtName.setText((customerItems.getTitle() + " " + customerItems.getfName() + " " + customerItems.getlName()).trim());

        // Both branches set visibility because a recycled holder keeps whatever its previous row
        // set.
        if (Helper.isNullOrEmpty(customerItems.getEmail()) && Helper.isNullOrEmpty(customerItems.getMobile())) {
            holder.txtInfo.setVisibility(View.GONE);
        } else {
            holder.txtInfo.setVisibility(View.VISIBLE);

            String subInfo = "";

            try {
                if (!customerItems.getEmail().isEmpty())
                    subInfo = "  " + context.getResources().getString(R.string.dot) + "  " + customerItems.getEmail();
            } catch (Exception e) {
            }

            // Without a mobile, the line shows the email alone.
            String mobile = customerItems.getMobile();
            holder.txtInfo.setText(Helper.isNullOrEmpty(mobile) ? customerItems.getEmail() : mobile + subInfo);
        }

        holder.viewMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, so a listener set after binding still works;
                // with none set, taps do nothing.
                if (setOnItemClick != null) {
                    setOnItemClick.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    public void SetOnItemClickListner(SetOnItemClick onItemClick) {
        this.setOnItemClick = onItemClick;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View viewMain;
        TextView txtName, txtInfo;

        public ViewHolder(View itemView) {
            super(itemView);

            viewMain = itemView.findViewById(R.id.view_customer_a_main);
            txtName = itemView.findViewById(R.id.txt_customer_a_name);
            txtInfo = itemView.findViewById(R.id.txt_customer_a_info);
        }
    }

    /**
     * Tests the lowest bit: 5 gives true, 4 gives false, and -3 gives true.
     */
    boolean isOdd(int val) {
        return (val & 0x01) != 0;
    }

    public interface SetOnItemClick {
        void onItemClick(int position);

        void onItemRemoved();
    }
}
