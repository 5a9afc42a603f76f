/*
 * Shows hotel deals as cards in a RecyclerView, each with a city, a lowest price in the stored
 * currency and an optional image. The preferences and the number format are set up once in the
 * constructor and reused on each bind. layoutType chooses one card layout for the whole list. Taps
 * reach the SetOnItemClick listener with the row's bound position.
 */
package com.dordevo.whitelabel.AdapterAndItems;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dordevo.whitelabel.Class.Helper;
import com.dordevo.whitelabel.Class.SharePref;
import com.dordevo.whitelabel.R;
import com.bumptech.glide.Glide;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class HomeHotelTopDeal_Adapter extends
        RecyclerView.Adapter<HomeHotelTopDeal_Adapter.ViewHolder> {
    List<HomeHotelTopDeal_Items> itemsList = new ArrayList<>();
    Context context;
    SetOnItemClick setOnItemClick;
    SharedPreferences sharedPreferences;
    DecimalFormat formatter;
    int layoutType = 0;

    /**
     * Keeps the caller's list by reference.
     */
    public HomeHotelTopDeal_Adapter(Context context, List<HomeHotelTopDeal_Items> itemsList, int layoutType) {
        this.context = context;
        this.itemsList = itemsList;
        sharedPreferences = SharePref.getSharePref(context);
        // Grouping follows the last interval, which is three digits, so 98765 gives 98,765;
        // fractions round half-even, so 3.5 gives 4.
        formatter = new DecimalFormat("#,##,##0");
        this.layoutType = layoutType;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Layout 2 uses adapter_home_hotel_top_deal and any other value uses the _2 variant;
        // ViewHolder expects the same view IDs in both.
        if (layoutType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_home_hotel_top_deal, parent, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_home_hotel_top_deal_2, parent, false);
            return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        final HomeHotelTopDeal_Items homeHotelTopDeal_items = itemsList.get(position);

        holder.txtDestination.setText(homeHotelTopDeal_items.getCity());
        // The text is the currency preference, a space, then the formatted price, e.g. "USD
        // 1,200"; an unset currency leaves just the leading space.
        holder.txtPrice.setText(sharedPreferences.getString(SharePref.currency, "") + " " + formatter.format(homeHotelTopDeal_items.getLowestPrice()));

        // A null or empty image hides the view but keeps its space; the VISIBLE branch undoes that
        // for a reused holder.
        if (!Helper.isNullOrEmpty(homeHotelTopDeal_items.getImage())) {
            holder.imgFlight.setVisibility(View.VISIBLE);
            Glide.with(context).load(homeHotelTopDeal_items.getImage()).into(holder.imgFlight);
        } else {
            holder.imgFlight.setVisibility(View.INVISIBLE);
        }

        holder.viewMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens on tap until a listener is set with SetOnItemClickListner.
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
        ImageView imgFlight;
        TextView txtDestination, txtPrice;

        public ViewHolder(View itemView) {
            super(itemView);

            viewMain = itemView.findViewById(R.id.view_home_hotel_top_deal_a_main);
            imgFlight = itemView.findViewById(R.id.img_home_hotel_top_deal_a);
            txtDestination = itemView.findViewById(R.id.txt_home_hotel_top_deal_a_destination);
            txtPrice = itemView.findViewById(R.id.txt_home_hotel_top_deal_a_price);
        }
    }

    /**
     * Checks the lowest bit, so 9 gives true and 10 gives false.
     */
    boolean isOdd(int val) {
        return (val & 0x01) != 0;
    }

    public interface SetOnItemClick {
        void onItemClick(int position);

        void onItemRemoved();
    }
}
