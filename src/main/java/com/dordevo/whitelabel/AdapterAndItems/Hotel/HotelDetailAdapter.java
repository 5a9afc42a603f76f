/*
 * Renders the rooms of a hotel booking, one row per HotelDetailListItems, showing room name, price
 * with currency, a guest summary and meal plan. For one supplier value, a row hides the price and
 * meal sections and shows an inclusions section filled from the meal plan text. The list passed to
 * the constructor becomes the adapter's data directly; it is not copied.
 */
package com.dordevo.whitelabel.AdapterAndItems.Hotel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dordevo.whitelabel.Class.Helper;
import com.dordevo.whitelabel.R;

import java.util.ArrayList;
import java.util.List;

public class HotelDetailAdapter extends RecyclerView.Adapter<HotelDetailAdapter.ViewHolder> {

    Context context;
    List<HotelDetailListItems> itemsList = new ArrayList<>();

    public HotelDetailAdapter(Context mContext, List<HotelDetailListItems> mlList) {
        this.context = mContext;
        this.itemsList = mlList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        View view = LayoutInflater.from(context)
                .inflate(R.layout.adapter_hotel_details_item,parent,false);

        return new ViewHolder(view);
    }

    /**
     * Suppresses the lint warning about building display text by concatenation, which the price
     * and guest lines below do.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        HotelDetailListItems list = itemsList.get(position);
        holder.text_hotelDetail_roomName.setText(list.getRoomName());

        // Joins currency and price with one space, e.g. "USD" and "120" give "USD 120". Below,
        // Adult "2", Child "1" and Cots "0" give "Total 3 guest : 2 Adult - 1 Child  - 0 Infants",
        // with cots shown under the Infants label.
        holder.text_hotelDetail_roomPrice.setText(list.getAgentWalletCurrency()+" "+list.getRoomPrice());
        // Adult, child and cot counts are strings; the total parses and adds all three, so each
        // must be a whole number.
        holder.text_hotelDetail_guest.setText("Total "+(Integer.parseInt(list.getAdult())+Integer.parseInt(list.getChild())+Integer.parseInt(list.getCots()))+" guest : "+list.getAdult()+" Adult - "+list.getChild()+" Child  - "+list.getCots()+" Infants");
        // The meal plan is set on every row, even where its section is hidden below.
        holder.text_hotelDetail_mealPlan.setText(list.getMealPlan());
        // getSupplier() must return non-null here, since the check that follows calls equals on
        // it.
        Helper.LOG("supplierIs",list.getSupplier());
        // this supplier sends its inclusions in the meal plan field
        if(list.getSupplier().equals("Desiya")){
            holder.view_room_price.setVisibility(View.GONE);
            holder.view_meal.setVisibility(View.GONE);
            holder.view_inclusion.setVisibility(View.VISIBLE);

            holder.text_hotelDetail_inclusions.setText(list.getMealPlan());
        }else{
            // Both branches set all three sections, since a recycled holder keeps whatever
            // visibility the previous row left.
            holder.view_room_price.setVisibility(View.VISIBLE);
            holder.view_meal.setVisibility(View.VISIBLE);
            holder.view_inclusion.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {return itemsList.size();}

    class  ViewHolder extends RecyclerView.ViewHolder {
        TextView text_hotelDetail_roomName,text_hotelDetail_roomPrice,
                text_hotelDetail_guest ,  text_hotelDetail_mealPlan,text_hotelDetail_inclusions ;
        LinearLayout view_room_price,view_meal,view_inclusion;

        public ViewHolder( View itemView) {
            super(itemView);

            text_hotelDetail_roomName = itemView.findViewById(R.id.text_hotelDetail_roomName);
            text_hotelDetail_roomPrice = itemView.findViewById(R.id.text_hotelDetail_roomPrice);
            text_hotelDetail_guest = itemView.findViewById(R.id.text_hotelDetail_guest);
            text_hotelDetail_mealPlan = itemView.findViewById(R.id.text_hotelDetail_mealPlan);
            text_hotelDetail_inclusions = itemView.findViewById(R.id.text_hotelDetail_inclusions);
            view_room_price = itemView.findViewById(R.id.view_room_price);
            view_meal = itemView.findViewById(R.id.view_meal);
            view_inclusion = itemView.findViewById(R.id.view_inclusion);

        }

    }
}
