/*
 * Displays flight deals in a RecyclerView, turning each HomeFlightTopDeal_Items into a card with a
 * route, a price and an image. The constructor reads the shared preferences and builds the price
 * format once. layoutType, set in the constructor, picks the card layout for every row.
 * onBindViewHolder fills the card and forwards clicks to the SetOnItemClick listener.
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

public class HomeFlightTopDeal_Adapter extends
        RecyclerView.Adapter<HomeFlightTopDeal_Adapter.ViewHolder> {
    List<HomeFlightTopDeal_Items> itemsList = new ArrayList<>();
    Context context;
    SetOnItemClick setOnItemClick;
    SharedPreferences sharedPreferences;
    DecimalFormat formatter;
    int layoutType = 0;

    /**
     * The list is held by reference, not copied.
     */
    public HomeFlightTopDeal_Adapter(Context context, List<HomeFlightTopDeal_Items> itemsList, int layoutType) {
        this.context = context;
        this.itemsList = itemsList;
        sharedPreferences = SharePref.getSharePref(context);
        // DecimalFormat uses only the last grouping interval, so this groups in threes: 1234567
        // prints as 1,234,567. Any fraction is rounded half-even, so 2.5 prints as 2.
        formatter = new DecimalFormat("#,##,##0");
        this.layoutType = layoutType;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only 2 selects adapter_home_flight_top_deal; any other value, including the default 0,
        // gets the _2 layout, and both layouts must carry the IDs that ViewHolder looks up.
        if (layoutType == 2) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_home_flight_top_deal, parent, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_home_flight_top_deal_2, parent, false);
            return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        final HomeFlightTopDeal_Items homeFlightTopDeal_items = itemsList.get(position);

        holder.txtDestination.setText(homeFlightTopDeal_items.getFrom() + " to " + homeFlightTopDeal_items.getTo());
        // With no stored currency, the default "" leaves a leading space, e.g. " 12,500".
        holder.txtPrice.setText(sharedPreferences.getString(SharePref.currency, "") + " " + formatter.format(homeFlightTopDeal_items.getLowestPrice()));

        // Visibility is reset on each bind because holders are reused; INVISIBLE keeps the image's
        // space so the cards stay the same size.
        if (!Helper.isNullOrEmpty(homeFlightTopDeal_items.getImage())) {
            holder.imgFlight.setVisibility(View.VISIBLE);
            Glide.with(context).load(homeFlightTopDeal_items.getImage()).into(holder.imgFlight);
        } else {
            holder.imgFlight.setVisibility(View.INVISIBLE);
        }

        holder.viewMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is checked at tap time, so it may be set after the list appears.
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

            viewMain = itemView.findViewById(R.id.view_home_flight_top_deal_a_main);
            imgFlight = itemView.findViewById(R.id.img_home_flight_top_deal_a);
            txtDestination = itemView.findViewById(R.id.txt_home_flight_top_deal_a_destination);
            txtPrice = itemView.findViewById(R.id.txt_home_flight_top_deal_a_price);
        }
    }

    /**
     * Lowest-bit test: 7 is odd, 8 is not.
     */
    boolean isOdd(int val) {
        return (val & 0x01) != 0;
    }

    public interface SetOnItemClick {
        void onItemClick(int position);

        void onItemRemoved();
    }
}
