/*
 * Binds FlightGroupInquiryItems to RecyclerView rows built from the
 * adapter_flight_group_inquiry_items layout, showing one leg per item. onBindViewHolder sets the
 * carrier logo, a combined flight label, origin, destination, stop count and baggage. It parses
 * departure and arrival timestamps in yyyy-MM-dd'T'HH:mm:ss form into separate time and day
 * labels. The constructor reads a currency label from shared preferences, and changeCurrency
 * stores a new label and rate. Row taps go to the listener set through SetOnItemClickListner, if
 * one is set, with the bound position.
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FlightListGroupInquiryAdapter extends RecyclerView.Adapter<FlightListGroupInquiryAdapter.ViewHolder> {
    Context context;
    SharedPreferences sharedPreferences;
    String currency = "";
    double rate = 1.0;
    /**
     * Kept by reference from the constructor; getItemCount reports its current size.
     */
    List<FlightGroupInquiryItems> itemsList = new ArrayList<>();
    DecimalFormat formatter = new DecimalFormat(Helper.FLIGHT_N_FORMAT);

    public FlightListGroupInquiryAdapter(Context context, List<FlightGroupInquiryItems> itemsList) {
        this.context = context;
        this.itemsList = itemsList;
        sharedPreferences = SharePref.getSharePref(context);
        // Falls back to an empty label when no currency preference is stored.
        currency = sharedPreferences.getString(SharePref.currency, "");
    }

    /**
     * Null until SetOnItemClickListner is called; taps do nothing while it is null.
     */
    SetOnItemClickListener setOnItemClickListener;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, since RecyclerView attaches the row
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_flight_group_inquiry_items, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        FlightGroupInquiryItems items = itemsList.get(position);

        // A non-empty logo URL is loaded by Picasso with the default airline logo as placeholder
        // and error image. For an empty URL, any pending request on this recycled ImageView is
        // cancelled first, so a late logo from an earlier row cannot replace the default.
        if (!items.getCarrierLogo().isEmpty()) {
            Picasso.get().load(items.getCarrierLogo())
                    .placeholder(R.drawable.ic_airline_default_logo)
                    .error(R.drawable.ic_airline_default_logo)
                    .into(holder.imgCarrier);
        } else {
            Picasso.get().cancelRequest(holder.imgCarrier);
            holder.imgCarrier.setImageResource(R.drawable.ic_airline_default_logo);
        }

        // The flight label joins carrier, carrier code and flight number, e.g. the parts A, B and
        // 123 give A B - 123.
        holder.txtFlightNo.setText(items.getCarrier() + " " + items.getCarrierCode() + " - " + items.getFlightNumber());
        holder.txtO_Origin.setText(items.getOrigin());

        try {
            // The timestamp is parsed with the input pattern and reformatted as HH:mm, e.g. a time
            // part of 14:05:00 shows 14:05. If parsing throws ParseException, it is caught and
            // this text view is left unchanged.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date d = sdf.parse(items.getDepartureTime());
            sdf = new SimpleDateFormat("HH:mm");
            String outputDate = sdf.format(d);
            holder.txtO_DepartureTime.setText(outputDate);
        } catch (ParseException e) {
        }
        try {
            // The same parse, reformatted as dd MMM for the day label.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date d = sdf.parse(items.getDepartureTime());
            sdf = new SimpleDateFormat("dd MMM");
            String outputDate = sdf.format(d);
            holder.txtO_DepartureDate.setText(outputDate);
        } catch (ParseException e) {
        }
        holder.txtO_Duration.setText(items.getTravelTime());
        holder.txtO_Destination.setText(items.getDestination());

        // Stop label from the count: 0 gives Non-stop, 1 gives 1 Stop, and any other count is
        // written out, e.g. 3 gives 3 Stops.
        String stops = "1 Stop";
        if (items.getNumberOfStop() == 0)
            stops = "Non-stop";
        else if (items.getNumberOfStop() == 1)
            stops = "1 Stop";
        else stops = items.getNumberOfStop() + " Stops";


        // The colour is set on every bind, green800 for non-stop and red900 otherwise, because
        // recycled rows keep the colour of their last item.
        if (items.getNumberOfStop() == 0)
            holder.txtO_Stops.setTextColor(context.getResources().getColor(R.color.green800));
        else
            holder.txtO_Stops.setTextColor(context.getResources().getColor(R.color.red900));

        holder.txtO_Stops.setText(stops);

        // The arrival timestamp goes through the same two parses as departure, giving time and day
        // labels.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date d = sdf.parse(items.getArrivalTime());
            sdf = new SimpleDateFormat("HH:mm");
            String outputDate = sdf.format(d);
            holder.txtO_ArrivalTime.setText(outputDate);
        } catch (ParseException e) {
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date d = sdf.parse(items.getArrivalTime());
            sdf = new SimpleDateFormat("dd MMM");
            String outputDate = sdf.format(d);
            holder.txtO_ArrivalDate.setText(outputDate);
        } catch (ParseException e) {
        }

        // The bar is made visible on every bind; only the two baggage labels inside it are toggled
        // by their own null-or-empty checks.
        holder.viewBottomBar.setVisibility(View.VISIBLE);

        if (Helper.isNullOrEmpty(items.getCheckInBaggage())) {
            holder.txtBaggageCheckin.setVisibility(View.GONE);
        } else {
            holder.txtBaggageCheckin.setVisibility(View.VISIBLE);
            // Baggage text is shown as stored, with no unit added.
            holder.txtBaggageCheckin.setText(items.getCheckInBaggage());
        }

        if (Helper.isNullOrEmpty(items.getCabinBaggage())) {
            holder.txtBaggageCabin.setVisibility(View.GONE);
        } else {
            holder.txtBaggageCabin.setVisibility(View.VISIBLE);
            holder.txtBaggageCabin.setText(items.getCabinBaggage());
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
        return itemsList.size();
    }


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
            txtBaggageCheckin = itemView.findViewById(R.id.txt_flight_a_checkin);
            txtBaggageCabin = itemView.findViewById(R.id.txt_flight_a_cabin);
            viewBottomBar = itemView.findViewById(R.id.view_flight_a_bottom_bar);
            viewReturnNode = itemView.findViewById(R.id.view_flight_a_return_node);
            btnAirlineRemark = itemView.findViewById(R.id.btn_flight_a_airline_remark);
            viewMain = itemView.findViewById(R.id.view_flight_a_main);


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
