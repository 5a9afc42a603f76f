/*
 * Shows one row per ticket traveller in a RecyclerView, filling a name and a ticket number from
 * each TicketTravellerItems and showing "-" when no ticket number is present. The constructor
 * takes the caller's list and reads the stored currency from the app's shared preferences once.
 * Rows are inflated in onCreateViewHolder and refilled on each bind.
 */
package com.dordevo.whitelabel.AdapterAndItems.Flight;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordevo.whitelabel.Class.Helper;
import com.dordevo.whitelabel.Class.SharePref;
import com.dordevo.whitelabel.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TicketTravellerAdapter extends RecyclerView.Adapter<TicketTravellerAdapter.ViewHolder> {

    Context context;
    SetOnItemClick setOnItemClick;
    SharedPreferences sharedPreferences;
    String currency = "";
    DecimalFormat formatter = new DecimalFormat(Helper.FLIGHT_N_FORMAT);
    List<TicketTravellerItems> itemsList = new ArrayList<>();

    public TicketTravellerAdapter(Context context, List<TicketTravellerItems> itemsList) {
        this.context = context;
        // The caller's list is kept by reference, so the caller must notify the adapter after
        // changing it.
        this.itemsList = itemsList;
        sharedPreferences = SharePref.getSharePref(context);
        // Read only at construction, so a later change in preferences is not seen by this
        // instance; an absent key yields an empty string.
        currency = sharedPreferences.getString(SharePref.currency, "");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // layout
        View listItem = LayoutInflater.from(context).inflate(R.layout.adapter_ticket_traveller, parent, false);
        ViewHolder viewHolder = new ViewHolder(listItem);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        TicketTravellerItems items = itemsList.get(position);
        holder.txtName.setText(items.getName());

        // Null and empty ticket numbers both fall to the dash. Each branch sets the text, so a
        // recycled row never keeps an older number.
        if (items.getTicketNumber() != null && !items.getTicketNumber().equals("")){
            holder.txtTicketNo.setText(items.getTicketNumber());
        }else {
            holder.txtTicketNo.setText("-");
        }

    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtName, txtTicketNo;

        public ViewHolder(View itemView) {
            super(itemView);

            txtName = itemView.findViewById(R.id.txt_ticket_traveller_a_name);
            txtTicketNo = itemView.findViewById(R.id.txt_ticket_traveller_a_ticket_no);

        }
    }

    public interface SetOnItemClick {
        void onItemClick(int position);

        void onFarerulesClick(int position);

        void onItemRemoved();
    }

    /**
     * Replaces any listener set earlier; passing null clears it.
     */
    public void SetOnItemClickListner(SetOnItemClick setOnItemClick1) {
        this.setOnItemClick = setOnItemClick1;


    }

    /**
     * Tests the lowest bit, so it also holds for negatives: -3 gives true and 4 gives false.
     */
    boolean isOdd(int value) {
        return (value & 0x01) != 0;
    }
}
