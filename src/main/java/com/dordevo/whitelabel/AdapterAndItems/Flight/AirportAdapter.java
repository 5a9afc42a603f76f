/*
 * Shows a list of airports in a RecyclerView, one row per AirportItems entry with its city code, a
 * "city - country" line and the airport name. The caller passes the list to the constructor and
 * may register a SetOnItemClick through SetOnItemClickListner. Tapping a row then reports the
 * bound position to onItemClick. The list is kept by reference, so changes to it show only after
 * the caller notifies the adapter.
 */
package com.dordevo.whitelabel.AdapterAndItems.Flight;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dordevo.whitelabel.R;

import java.util.ArrayList;
import java.util.List;

public class AirportAdapter extends RecyclerView.Adapter<AirportAdapter.ViewHolder> {

    Context context;
    List<AirportItems> itemsList = new ArrayList<>();
    SetOnItemClick setOnItemClick;

    public interface SetOnItemClick {
        void onItemClick(int position);
        void onItemRemoved();
    }

    /**
     * Stores the caller's list itself, not a copy, and getItemCount and every bind read it
     * directly.
     */
    public AirportAdapter(Context context, List<AirportItems> list) {
        this.context = context;
        this.itemsList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_airport, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.txtCode.setText(itemsList.get(position).getCityCode());
        // Joins city and country with " - ", so Paris and France give "Paris - France".
        holder.txtName.setText(itemsList.get(position).getCityName() + " - " + itemsList.get(position).getCountry());
        holder.txtAirport.setText(itemsList.get(position).getAirport());

        holder.viewMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is optional, and with none registered a tap does nothing.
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

    class ViewHolder extends RecyclerView.ViewHolder {
        View viewMain;
        TextView txtCode;
        TextView txtName;
        TextView txtAirport;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            viewMain = itemView.findViewById(R.id.view_airport_a_main);
            txtCode = itemView.findViewById(R.id.txt_airport_a_code);
            txtName = itemView.findViewById(R.id.txt_airport_a_name);
            txtAirport = itemView.findViewById(R.id.txt_airport_a_airport);
        }
    }

    /**
     * Tests the lowest bit: 3 & 1 = 1 gives true and 4 & 1 = 0 gives false; negatives work too,
     * since -3 & 1 is 1.
     */
    boolean isOdd(int num) {
        return (num & 1) != 0;
    }

    public void SetOnItemClickListner(SetOnItemClick setOnItemClick) {
        this.setOnItemClick = setOnItemClick;
    }
}
