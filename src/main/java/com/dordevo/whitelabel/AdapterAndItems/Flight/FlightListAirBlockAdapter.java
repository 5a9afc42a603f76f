/*
 * Binds a list of FlightAirBlockItems to RecyclerView rows, inflating one
 * adapter_flight_air_block_items layout per row. The constructor reads the display currency from
 * shared preferences, and changeCurrency can later replace it together with a divisor rate. Both
 * values are read on every bind, so new values reach a row only when it is next bound.
 * onBindViewHolder fills the outbound leg, the price, the refund label, an optional return leg and
 * an optional baggage bar, using the views the ViewHolder looked up once. Row taps go to the
 * listener set through SetOnItemClickListner, if one is set, with the bound position.
 */
package com.dordevo.whitelabel.AdapterAndItems.Flight;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordevo.whitelabel.Class.Helper;
import com.dordevo.whitelabel.Class.SharePref;
import com.dordevo.whitelabel.R;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class FlightListAirBlockAdapter extends RecyclerView.Adapter<FlightListAirBlockAdapter.ViewHolder> {
    Context context;
    SharedPreferences sharedPreferences;
    /**
     * Currency label shown beside every price; it starts empty, is replaced from shared
     * preferences in the constructor, and can be replaced again by changeCurrency.
     */
    String currency = "";
    /**
     * Divisor applied to each per-passenger price; 1.0 leaves prices as stored until
     * changeCurrency sets another rate.
     */
    double rate = 1.0;
    List<FlightAirBlockItems> itemsList = new ArrayList<>();
    /**
     * One formatter shared by all rows, built from the pattern in Helper.FLIGHT_N_FORMAT.
     */
    DecimalFormat formatter = new DecimalFormat(Helper.FLIGHT_N_FORMAT);

    public FlightListAirBlockAdapter(Context context, List<FlightAirBlockItems> itemsList) {
        this.context = context;
        // The list is kept by reference, so getItemCount always follows the caller's list as it is
        // now.
        this.itemsList = itemsList;
        sharedPreferences = SharePref.getSharePref(context);
        // A missing preference yields an empty currency label.
        currency = sharedPreferences.getString(SharePref.currency, "");
    }

    /**
     * Stays null until SetOnItemClickListner is called; taps are ignored while it is null.
     */
    SetOnItemClickListener setOnItemClickListener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, since RecyclerView attaches the row
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_flight_air_block_items, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FlightAirBlockItems items = itemsList.get(position);

        // A non-empty logo URL is loaded by Picasso with the default airline logo as placeholder
        // and error image. For an empty URL, any pending request on this recycled ImageView is
        // cancelled first, so an earlier row's logo cannot arrive later and replace the default.
        if (!items.getCarrierLogo().isEmpty()) {
            Picasso.get().load(items.getCarrierLogo())
                    .placeholder(R.drawable.ic_airline_default_logo)
                    .error(R.drawable.ic_airline_default_logo)
                    .into(holder.imgCarrier);
        } else {
            Picasso.get().cancelRequest(holder.imgCarrier);
            holder.imgCarrier.setImageResource(R.drawable.ic_airline_default_logo);
        }

        holder.txtFlightNo.setText(items.getFlightNumber());
        holder.txtO_Origin.setText(items.fromCity);
        // The departure timestamp is split into a time label and a day label by
        // Helper.changeDateFormate, using the patterns HH:mm and dd MMM.
        holder.txtO_DepartureTime.setText(Helper.changeDateFormate(items.getOneWay_FromDate(), "HH:mm"));
        holder.txtO_DepartureDate.setText(Helper.changeDateFormate(items.getOneWay_FromDate(), "dd MMM"));
        holder.txtO_Duration.setText(items.getOneWay_travelTime());

        // Stop label from the count: 0 gives Non-stop, 1 gives 1 Stop, and any other count is
        // written out, e.g. 2 gives 2 Stops.
        String stops = "1 Stop";
        if (items.getOneWay_no_stop() == 0)
            stops = "Non-stop";
        else if (items.getOneWay_no_stop() == 1)
            stops = "1 Stop";
        else stops = items.getOneWay_no_stop() + " Stops";

        // The colour is set on every bind, green800 for non-stop and red900 otherwise, because
        // recycled rows keep the colour of their last item.
        if (items.getOneWay_no_stop() == 0)
            holder.txtO_Stops.setTextColor(context.getResources().getColor(R.color.green800));
        else
            holder.txtO_Stops.setTextColor(context.getResources().getColor(R.color.red900));
        holder.txtO_Stops.setText(stops);


        holder.txtO_Destination.setText(items.toCity);
        holder.txtO_ArrivalTime.setText(Helper.changeDateFormate(items.getOneWay_ToDate(), "HH:mm"));
        holder.txtO_ArrivalDate.setText(Helper.changeDateFormate(items.getOneWay_ToDate(), "dd MMM"));

        holder.txtCurrency.setText(currency);
        // The shown price is the per-passenger price divided by rate, e.g. a stored 5000 with rate
        // 50 shows 100 before formatting.
        holder.txtNetTotal.setText(formatter.format(items.getPerPaxPrice() / rate));

        // Both branches set text and colour, so a recycled row never keeps the other state.
        if (items.isRefundable()) {
            holder.txtRefundable.setText("Refundable");
            holder.txtRefundable.setTextColor(context.getResources().getColor(R.color.green));
        } else {
            holder.txtRefundable.setText("Non-Refundable");
            holder.txtRefundable.setTextColor(context.getResources().getColor(R.color.red));
        }


        // Only a trip type exactly equal to Round Trip shows the return node; any other value sets
        // it to GONE so it takes no space.
        if (items.getTripType().equals("Round Trip")) {
            holder.viewReturnNode.setVisibility(View.VISIBLE);
            // The return leg reverses the route: it departs from the outbound destination city and
            // arrives at the outbound origin city.
            holder.txtR_Origin.setText(items.getToCity());
            holder.txtR_DepartureTime.setText(Helper.changeDateFormate(items.getReturn_FromDate(), "HH:mm"));
            holder.txtR_DepartureDate.setText(Helper.changeDateFormate(items.getReturn_FromDate(), "dd MMM"));
            holder.txtR_Duration.setText(items.getReturn_travelTime());

            // The return stop count gets the same labels and colours as the outbound leg.
            stops = "1 Stop";
            if (items.getReturn_no_stop() == 0)
                stops = "Non-stop";
            else if (items.getReturn_no_stop() == 1)
                stops = "1 Stop";
            else stops = items.getReturn_no_stop() + " Stops";

            if (items.getReturn_no_stop() == 0)
                holder.txtR_Stops.setTextColor(context.getResources().getColor(R.color.green800));
            else
                holder.txtR_Stops.setTextColor(context.getResources().getColor(R.color.red900));

            holder.txtR_Stops.setText(stops);

            holder.txtR_Destination.setText(items.getFromCity());
            holder.txtR_ArrivalTime.setText(Helper.changeDateFormate(items.getReturn_ToDate(), "HH:mm"));
            holder.txtR_ArrivalDate.setText(Helper.changeDateFormate(items.getReturn_ToDate(), "dd MMM"));
        } else {
            holder.viewReturnNode.setVisibility(View.GONE);
        }

        // The bottom bar is hidden only when cabin baggage, check-in baggage and airline remark
        // are all null or empty; otherwise each part inside it is shown or hidden on its own.
        if (Helper.isNullOrEmpty(items.getCabinBaggage())
                && Helper.isNullOrEmpty(items.getCheckInBaggage())
                && Helper.isNullOrEmpty(items.getAirlineRemark())) {
            holder.viewBottomBar.setVisibility(View.GONE);
        } else {
            holder.viewBottomBar.setVisibility(View.VISIBLE);

            if (Helper.isNullOrEmpty(items.getCheckInBaggage())) {
                holder.txtBaggageCheckin.setVisibility(View.GONE);
            } else {
                holder.txtBaggageCheckin.setVisibility(View.VISIBLE);
                // A unit is appended to the stored figure, e.g. 20 shows 20 KG.
                holder.txtBaggageCheckin.setText(items.getCheckInBaggage() + " KG");
            }

            if (Helper.isNullOrEmpty(items.getCabinBaggage())) {
                holder.txtBaggageCabin.setVisibility(View.GONE);
            } else {
                holder.txtBaggageCabin.setVisibility(View.VISIBLE);
                holder.txtBaggageCabin.setText(items.getCabinBaggage() + " KG");
            }

            if (Helper.isNullOrEmpty(items.getAirlineRemark())) {
                // Only the remark button's visibility depends on the remark; the remark text
                // itself is not set here.
                holder.btnAirlineRemark.setVisibility(View.GONE);
            } else {
                holder.btnAirlineRemark.setVisibility(View.VISIBLE);
            }
        }

        // A new listener is set on every bind and reports the position this row was bound with,
        // not a position looked up at tap time.
        holder.viewMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (setOnItemClickListener != null) {
                    setOnItemClickListener.onItemClickListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the current size of the list passed to the constructor.
        return itemsList.size();
    }


    /**
     * Only stores the new label and divisor; rows already on screen keep their old values until
     * they are bound again.
     */
    public void changeCurrency(String currency, double rate) {
        this.currency = currency;
        this.rate = rate;
    }

    public void SetOnItemClickListner(SetOnItemClickListener setOnItemClickListner) {
        this.setOnItemClickListener = setOnItemClickListner;
    }

    public interface SetOnItemClickListener {
        void onItemClickListener(int pos);
    }


    /**
     * Holds the row's child views, looked up once when the row is inflated so that each bind can
     * skip findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgCarrier;
        ImageView imgSupplier;
        TextView txtCarrireName;
        TextView txtFlightNo;
        TextView txtO_Origin;
        TextView txtO_DepartureTime;
        TextView txtO_DepartureDate;
        TextView txtO_Duration;
        TextView txtO_Stops;
        TextView txtO_Destination;
        TextView txtO_ArrivalTime;
        TextView txtO_ArrivalDate;
        TextView txtOriginalPrice;
        TextView txtCurrency;
        TextView txtNetTotal;
        TextView txtRefundable;
        TextView txtBaggageCheckin;
        TextView txtBaggageCabin;
        View viewBottomBar;
        View viewReturnNode;
        View btnAirlineRemark;
        View viewMain;
        TextView txtR_Origin;
        TextView txtR_DepartureTime;
        TextView txtR_DepartureDate;
        TextView txtR_Duration;
        TextView txtR_Stops;
        TextView txtR_Destination;
        TextView txtR_ArrivalTime;
        TextView txtR_ArrivalDate;

        public ViewHolder(View itemView) {
            super(itemView);
            imgCarrier = itemView.findViewById(R.id.img_flight_a_carrier);
            imgSupplier = itemView.findViewById(R.id.img_flight_a_supplier);
            txtCarrireName = itemView.findViewById(R.id.txt_flight_a_carrier);
            txtFlightNo = itemView.findViewById(R.id.txt_flight_a_flight_no);
            txtO_Origin = itemView.findViewById(R.id.txt_flight_a_o_origin);
            txtO_DepartureTime = itemView.findViewById(R.id.txt_flight_a_o_departure);
            txtO_DepartureDate = itemView.findViewById(R.id.txt_flight_a_o_departure_date);
            txtO_Duration = itemView.findViewById(R.id.txt_flight_a_o_duration);
            txtO_Stops = itemView.findViewById(R.id.txt_flight_a_o_stops);
            txtO_Destination = itemView.findViewById(R.id.txt_flight_a_o_destination);
            txtO_ArrivalTime = itemView.findViewById(R.id.txt_flight_a_o_arrival);
            txtO_ArrivalDate = itemView.findViewById(R.id.txt_flight_a_o_arrival_date);
            txtOriginalPrice = itemView.findViewById(R.id.txt_flight_a_original_price);
            txtCurrency = itemView.findViewById(R.id.txt_flight_a_currency);
            txtNetTotal = itemView.findViewById(R.id.txt_flight_a_price);
            txtRefundable = itemView.findViewById(R.id.txt_flight_a_fare_type);
            txtBaggageCheckin = itemView.findViewById(R.id.txt_flight_a_checkin);
            txtBaggageCabin = itemView.findViewById(R.id.txt_flight_a_cabin);
            viewBottomBar = itemView.findViewById(R.id.view_flight_a_bottom_bar);
            viewReturnNode = itemView.findViewById(R.id.view_flight_a_return_node);
            btnAirlineRemark = itemView.findViewById(R.id.btn_flight_a_airline_remark);
            viewMain = itemView.findViewById(R.id.view_flight_a_main);


            // Return-leg views, filled only for round trips.
            txtR_Origin = itemView.findViewById(R.id.txt_flight_a_r_origin);
            txtR_DepartureTime = itemView.findViewById(R.id.txt_flight_a_r_departure);
            txtR_DepartureDate = itemView.findViewById(R.id.txt_flight_a_r_departure_date);
            txtR_Duration = itemView.findViewById(R.id.txt_flight_a_r_duration);
            txtR_Stops = itemView.findViewById(R.id.txt_flight_a_r_stops);
            txtR_Destination = itemView.findViewById(R.id.txt_flight_a_r_destination);
            txtR_ArrivalTime = itemView.findViewById(R.id.txt_flight_a_r_arrival);
            txtR_ArrivalDate = itemView.findViewById(R.id.txt_flight_a_r_arrival_date);
        }
    }
}
