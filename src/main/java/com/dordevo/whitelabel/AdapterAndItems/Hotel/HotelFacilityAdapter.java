/*
 * Lists hotel facility names in a RecyclerView, binding one plain string per row into a single
 * TextView. It keeps the list the caller supplies and takes its size from that list.
 */
package com.dordevo.whitelabel.AdapterAndItems.Hotel;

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

public class HotelFacilityAdapter extends RecyclerView.Adapter<HotelFacilityAdapter.ViewHolder> {

    Context context;
    /**
     * Replaced by the constructor's list, which is used directly rather than copied, so later
     * changes to it need a notify call to appear.
     */
    List<String> itemsList = new ArrayList<>();
    SetOnItemClick setOnItemClick;


    public HotelFacilityAdapter(Context mContext, List<String> mlList) {
        this.context = mContext;
        this.itemsList = mlList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.adapter_hotelfacility,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String item = itemsList.get(position);

        // The string is shown as-is; this bind step attaches no click listener to the row.
        holder.txtName.setText(item);

    }

    @Override
    public int getItemCount() {return itemsList.size();}

    public interface SetOnItemClick{
        void onItemClick(int i);
        void onItemRemoved();
    }

    /**
     * Replaces any earlier callback with the one given.
     */
    public void SetOnItemClickListner(SetOnItemClick setOnItemClick) {
        this.setOnItemClick = setOnItemClick;
    }

    /**
     * Checks the lowest bit: 7 gives true, 8 gives false.
     */
    boolean isOdd(int value) {
        return (value & 0x01) != 0;
    }



    class  ViewHolder extends RecyclerView.ViewHolder {
        TextView txtName;

        public ViewHolder( View itemView) {
            super(itemView);

            txtName = itemView.findViewById(R.id.txt_hotel_facility_a_name);

        }

    }
}
