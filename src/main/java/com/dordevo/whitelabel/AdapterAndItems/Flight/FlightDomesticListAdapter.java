/*
 * Lists flight search results as selectable rows showing the carrier logo, departure and arrival
 * times, duration, stops and price. Prices are divided by the rate set through changeCurrency and
 * labelled with the currency, which is first read from shared preferences. A row tap calls the
 * listener, then clears the selected flag on the item at lastSelectedPosition and sets it on the
 * tapped item, and refreshes both rows. Binding paints each row's background from that flag.
 */
package com.dordevo.whitelabel.AdapterAndItems.Flight;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dordevo.whitelabel.Class.API;
import com.dordevo.whitelabel.Class.Helper;
import com.dordevo.whitelabel.Class.SharePref;
import com.dordevo.whitelabel.R;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class FlightDomesticListAdapter extends RecyclerView.Adapter<FlightDomesticListAdapter.ViewHolder> {

    Context context;
    SharedPreferences sharedPreferences;
    String currency = "";
    /**
     * A rate of 1 shows prices unconverted until changeCurrency supplies another rate.
     */
    double rate = 1;
    /**
     * Starts at 0, so the first tap clears the flag on item 0 before setting it on the tapped
     * item.
     */
    int lastSelectedPosition = 0;
    DecimalFormat formatter = new DecimalFormat(Helper.FLIGHT_N_FORMAT);
    List<FlightListItems> itemsList = new ArrayList<>();
    SetOnItemClick setOnItemClick;

    public FlightDomesticListAdapter(Context context, List<FlightListItems> itemsList) {
        this.context = context;
        this.itemsList = itemsList;

        sharedPreferences = SharePref.getSharePref(context);
        currency = sharedPreferences.getString(SharePref.currency, "");
    }

    @NonNull
    @Override
    public FlightDomesticListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_flight_domestic_list, parent, false);
        return new ViewHolder(view);
    }

    @SuppressWarnings("all")
    @Override
    public void onBindViewHolder(@NonNull FlightDomesticListAdapter.ViewHolder holder, int position) {
        FlightListItems items = itemsList.get(position);

        //Flight Carrier Image Set
        if (!items.getCarrierLogo().isEmpty()) {

            Picasso.get()
                    .load(String.format(API.airlineLogo, items.getCarrierCode().toUpperCase()))
                    .placeholder(R.drawable.ic_airline_default_logo)
                    .error(R.drawable.ic_airline_default_logo)
                    .into(holder.imgCarrier);
        } else {

            // A pending load from the row this recycled holder showed before could overwrite the
            // default logo later, so it is cancelled.
            Picasso.get().cancelRequest(holder.imgCarrier);
            holder.imgCarrier.setImageResource(R.drawable.ic_airline_default_logo);
        }

        holder.txtFlightNo.setText(items.getFareClass() + " - " + items.getFlightNo());
        holder.txt_DepartureTime.setText(Helper.changeDateFormate(items.getoDepartureDate(), "HH:mm"));

        holder.txt_Duration.setText(items.getoDuration());
        // A count of 0 gives "Non-stop", 1 gives "1 Stop" and 3 gives "3 Stops".
        String stops = (items.getoStops() == 0 ? "Non-stop" : (items.getoStops() == 1 ? "1 Stop" : items.getoStops() + " Stops"));
        holder.txt_Stops.setText(stops);

        // Green marks non-stop flights, and red marks any count above zero.
        if (items.getoStops() == 0) {

            holder.txt_Stops.setTextColor(context.getResources().getColor(R.color.green800));
        } else {

            holder.txt_Stops.setTextColor(context.getResources().getColor(R.color.red900));
        }

        holder.txt_ArrivalTime.setText(Helper.changeDateFormate(items.getoArrivalDate(), "HH:mm"));

        // The background follows the item's flag on every bind, so a recycled holder does not keep
        // another row's highlight.
        if (items.isSelected()) {

            holder.viewMain.setBackgroundColor(context.getResources().getColor(R.color.selectedFlightNode));
        } else {

            holder.viewMain.setBackgroundColor(Color.WHITE);
        }

        // The struck-through original price is filled in only when it exceeds the net total by
        // more than 1, and the view is shown only in that case.
        if ((items.getOriginalPrice() - items.getNetTotal()) > 1) {

            // The check above compares unconverted amounts, and only the shown value is converted:
            // with an original price of 5000 and a rate of 2, Math.round(2500.0) gives 2500, which
            // is then formatted.
            holder.txtOriginalPrice.setText(Html.fromHtml("<s>" + currency + " " + formatter.format(Math.round(items.getOriginalPrice() / rate)) + "</s>"));
            holder.txtOriginalPrice.setVisibility(View.VISIBLE);
        } else {

            holder.txtOriginalPrice.setVisibility(View.GONE);
        }

        holder.txtCurrency.setText(currency);
        // The net total is divided but not rounded, so the formatter alone sets the decimals; for
        // example, 4999 at a rate of 2 passes 2499.5.
        holder.txtNetTotal.setText(formatter.format(items.getNetTotal() / rate));

        // The listener runs before the selection changes, so it still sees the earlier item marked
        // as selected.
        holder.viewMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (setOnItemClick != null) {
                    setOnItemClick.onItemClick(position);
                }

                // Tapping the already selected row clears and then resets the same flag, leaving
                // it selected.
                itemsList.get(lastSelectedPosition).setSelected(false);
                itemsList.get(position).setSelected(true);
                // Only the previously selected row and the tapped row are rebound, which repaints
                // both backgrounds.
                notifyItemChanged(lastSelectedPosition);
                notifyItemChanged(position);

                lastSelectedPosition = position;
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    /**
     * Resets only the remembered index; no item's selected flag is changed.
     */
    public void resetLastSelection() {
        lastSelectedPosition = 0;
    }

    public void SetOnItemClickListner(SetOnItemClick setOnItemClick) {
        this.setOnItemClick = setOnItemClick;
    }

    /**
     * Only stores the values; rows already on screen show the new currency and rate after the
     * caller triggers a rebind.
     */
    public void changeCurrency(String currency, double rate) {
        this.currency = currency;
        this.rate = rate;
    }

    /**
     * Tests the lowest bit, so it gives true for 3 and -3 and false for 0 and 4.
     */
    boolean isOdd(int value) {
        return (value & 0x01) != 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        View viewReturnNode, viewMain;
        ImageView imgCarrier;
        TextView txtFlightNo, txt_DepartureTime, txt_Duration, txt_Stops, txt_ArrivalTime,
                txtOriginalPrice, txtCurrency, txtNetTotal;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            viewReturnNode = itemView.findViewById(R.id.view_flight_a_return_node);

            viewMain = itemView.findViewById(R.id.view_flight_a_main);
            imgCarrier = itemView.findViewById(R.id.img_flight_a_carrier);
            txtFlightNo = itemView.findViewById(R.id.txt_flight_a_flight_no);
            txt_DepartureTime = itemView.findViewById(R.id.txt_flight_a_departure);
            txt_Duration = itemView.findViewById(R.id.txt_flight_a_duration);
            txt_Stops = itemView.findViewById(R.id.txt_flight_a_stops);
            txt_ArrivalTime = itemView.findViewById(R.id.txt_flight_a_arrival);
            txtOriginalPrice = itemView.findViewById(R.id.txt_flight_a_original_price);
            txtCurrency = itemView.findViewById(R.id.txt_flight_a_currency);
            txtNetTotal = itemView.findViewById(R.id.txt_flight_a_price);
        }
    }

    /**
     * onItemClick receives the tapped row's position before the selection flags are updated.
     */
    public interface SetOnItemClick {
        public void onItemClick(int position);

        public void onItemRemoved();
    }
}
