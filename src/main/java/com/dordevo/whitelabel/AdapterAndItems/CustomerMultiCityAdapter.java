/*
 * Lists customers in a RecyclerView, one adapter_customer row per CustomerItems entry.
 * onBindViewHolder writes a trimmed full name and a contact line, then hooks the row's click to
 * the SetOnItemClick listener, if one is set.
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

public class CustomerMultiCityAdapter extends
        RecyclerView.Adapter<CustomerMultiCityAdapter.ViewHolder> {
    List<CustomerItems> itemsList = new ArrayList<>();
    Context context;
    SetOnItemClick setOnItemClick;

    /**
     * Keeps the given list itself, not a copy; getItemCount reads its current size, so changes
     * need a notify call before they are drawn.
     */
    public CustomerMultiCityAdapter(Context context, List<CustomerItems> itemsList) {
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

        // Title, first and last name are joined by single spaces and only the ends are trimmed, so
        // "Mr", "", "Lee" shows as "Mr  Lee" with two inner spaces.
        holder.txtName.setText((customerItems.getTitle() + " " + customerItems.getfName() + " " + customerItems.getlName()).trim());

        // The line is GONE only when both fields are null or empty; a recycled holder may have
        // hidden it, hence VISIBLE below.
        if (Helper.isNullOrEmpty(customerItems.getEmail()) && Helper.isNullOrEmpty(customerItems.getMobile())) {
            holder.txtInfo.setVisibility(View.GONE);
        } else {
            holder.txtInfo.setVisibility(View.VISIBLE);

            String subInfo = "";

            try {
                // A throw from getEmail().isEmpty(), such as on a null email, is caught and leaves
                // only the mobile; otherwise subInfo is the email after the dot string, padded by
                // two spaces on each side.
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
                // A null listener makes the tap a no-op; the position passed is the one this row
                // was bound with.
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

    boolean isOdd(int val) {
        return (val & 0x01) != 0;
    }

    public interface SetOnItemClick {
        void onItemClick(int position);

        void onItemRemoved();
    }
}
