/*
 * Shows city entries in a RecyclerView, one row each with city, state and country. A tap reports
 * the row's position to a callback registered through SetOnItemClickListner. The adapter keeps the
 * caller's list rather than a copy, so the caller must notify the adapter after changing that
 * list.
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

public class HotelCityAdapter extends RecyclerView.Adapter<HotelCityAdapter.ViewHolder> {

    Context context;
    /**
     * The empty list is replaced by the constructor argument, so getItemCount depends on that
     * argument not being null.
     */
    List<HotelCityItems> itemsList = new ArrayList<>();
    SetOnItemClick setOnItemClick;


    public HotelCityAdapter(Context mContext, List<HotelCityItems> mlList) {
        this.context = mContext;
        this.itemsList = mlList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.adapter_hotelcity,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HotelCityItems item = itemsList.get(position);

        // getCity() must return non-null, because the check below calls equals on it. Both
        // branches set the state view's visibility, since a recycled row keeps the previous row's
        // visibility.
        holder.txtCity.setText(item.getCity());
        // hide the state line when it only repeats the city name
        if(item.getCity().equals(item.getState())){
            holder.txtState.setVisibility(View.GONE);
        }
        else{
            holder.txtState.setVisibility(View.VISIBLE);
            holder.txtState.setText(item.getState());
        }
        holder.txtCountry.setText(item.getCountry());


        holder.viewMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until a callback is registered.
                if(setOnItemClick!=null){
                    // Passes the position captured when this row was bound, not a position looked
                    // up at tap time.
                    setOnItemClick.onItemClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {return itemsList.size();}

    public interface SetOnItemClick{
        void onItemClick(int i);
        void onItemRemoved();
    }

    /**
     * Replaces any earlier callback; passing null turns tap reporting off again.
     */
    public void SetOnItemClickListner(SetOnItemClick setOnItemClick) {
        this.setOnItemClick = setOnItemClick;
    }

    /**
     * Tests the lowest bit: 5 & 1 = 1 gives true and 4 & 1 = 0 gives false. Negative odd numbers
     * also give true.
     */
    boolean isOdd(int value) {
        return (value & 0x01) != 0;
    }



    class  ViewHolder extends RecyclerView.ViewHolder {
        TextView txtCity,txtState,txtCountry ;
        View viewMain;

        public ViewHolder( View itemView) {
            super(itemView);

            viewMain = itemView.findViewById(R.id.view_hotelcity_a_main);

            txtCity = itemView.findViewById(R.id.txt_hotelcity_a_city);
            txtState = itemView.findViewById(R.id.txt_hotelcity_a_state);
            txtCountry = itemView.findViewById(R.id.txt_hotelcity_a_country);


        }

    }
}
