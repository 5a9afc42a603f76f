/*
 * Renders the legs of a flight itinerary in a RecyclerView, where each FlightAirBlockItems entry
 * is either a flight segment or a layover between segments. onBindViewHolder picks the branch from
 * getViewType, showing one of two sub-views in the same row layout and hiding the other. Segment
 * rows load the airline logo with Picasso and format departure and arrival through
 * Helper.changeDateFormate. Fare-rule taps go to the optional SetOnItemClick listener set with
 * SetOnItemClickListner.
 */
package com.dordevo.whitelabel.AdapterAndItems.Flight;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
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
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class FlightAirBlockDetailsAdapter extends RecyclerView.Adapter<FlightAirBlockDetailsAdapter.ViewHolder> {

    Context context;
    SharedPreferences sharedPreferences;
    String currency = "";
    List<FlightAirBlockItems> itemsList = new ArrayList<>();
    DecimalFormat formatter = new DecimalFormat(Helper.FLIGHT_N_FORMAT);
    SetOnItemClick setOnItemClick;

    public interface SetOnItemClick {
        void onItemClick(int position);
        void onFarerulesClick(int position);
        void onItemRemoved();
    }

    /**
     * Keeps the caller's list by reference and reads the saved currency from SharePref, defaulting
     * to an empty string. Because the currency is read only here, a later change to it is seen
     * only by a new adapter.
     */
    public FlightAirBlockDetailsAdapter(Context context, List<FlightAirBlockItems> itemsList) {
        this.context = context;
        this.itemsList = itemsList;

        sharedPreferences = SharePref.getSharePref(context);
        currency = sharedPreferences.getString(SharePref.currency, "");
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_air_block_flight_details, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        FlightAirBlockItems item = itemsList.get(position);

        // View type 1 marks a flight segment, and every other value is treated as a layover row.
        // Both visibilities are set in each branch because a recycled holder may still show the
        // other sub-view from its last bind.
        if (item.getViewType() == 1) {
            holder.viewConnection.setVisibility(View.VISIBLE);
            holder.viewLayover.setVisibility(View.GONE);

            // The logo is requested only when the airline code is non-empty, and the default
            // drawable serves as both placeholder and error image.
            if (!item.getAirlineCode().isEmpty()) {
                Picasso.get().load(item.getCarrierLogo())
                        .placeholder(R.drawable.ic_airline_default_logo)
                        .error(R.drawable.ic_airline_default_logo)
                        .into(holder.imgCarrier);
            } else {
                // Cancelling matters on a recycled holder: a load started for an earlier row could
                // otherwise finish later and cover the default logo.
                Picasso.get().cancelRequest(holder.imgCarrier);
                holder.imgCarrier.setImageResource(R.drawable.ic_airline_default_logo);
            }

            holder.txtCarrier.setText(item.getAirline() + " - " + item.getAirlineCode());
            holder.txtFlightNo.setText(item.getFlightNumber());
            holder.txtOrigin.setText(item.getOrigin());
            // Puts getFromCityName in bold followed by getFromCity in plain text; the destination
            // line below reverses this, plain value first and bold name second.
            holder.txtOriginName.setText(Html.fromHtml("<b>" + item.getFromCityName() + "</b> " + item.getFromCity()));
            holder.txtOriginAirport.setText(item.getFromAirportName());
            // One date value yields two strings: the HH:mm pattern gives the clock time, such as
            // 14:05, and dd MMM gives day and short month, such as 07 Mar.
            holder.txtDepartureTime.setText(Helper.changeDateFormate(item.getFromDate(),"HH:mm"));
            holder.txtDepartureDate.setText(Helper.changeDateFormate(item.getFromDate(),"dd MMM"));

            // Made visible on every segment bind and filled from getLayover.
            holder.txtDuration.setVisibility(View.VISIBLE);
            holder.txtDuration.setText(item.getLayover());

            holder.txtDestination.setText(item.getToCity());
            holder.txtDestinationName.setText(Html.fromHtml(item.getToCity() + " <b>" + item.getToCityName() + "</b>"));
            holder.txtDestinationAirport.setText(item.getToAirportName());
            holder.txtArrivalTime.setText(Helper.changeDateFormate(item.getToDate(),"HH:mm"));
            holder.txtArrivalDate.setText(Helper.changeDateFormate(item.getToDate(),"dd MMM"));

            //For checkin baggage
            holder.txtCheckinBaggage.setText(item.getCheckInBaggage() + " KG");
            // Baggage values are shown as given plus a KG suffix with no unit conversion, so 20
            // becomes "20 KG".
            holder.txtCabinBaggage.setText(item.getCabinBaggage() + " KG");

            // Only segment rows get a fare-rules listener. The click passes the position captured
            // at bind time and sends nothing if no listener is registered.
            holder.txtFarerule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (setOnItemClick != null) {
                        setOnItemClick.onFarerulesClick(position);
                    }
                }
            });
        } else {
            holder.viewConnection.setVisibility(View.GONE);
            holder.viewLayover.setVisibility(View.VISIBLE);

            // Layover rows fill only this text, and the segment views keep their old content while
            // hidden.
            holder.txtLayover.setText(item.getLayover());
        }
    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View viewConnection;
        View viewLayover;
        ImageView imgCarrier;
        TextView txtCarrier;
        TextView txtFlightNo;
        TextView txtOrigin;
        TextView txtOriginName;
        TextView txtOriginAirport;
        TextView txtDepartureDate;
        TextView txtDepartureTime;
        TextView txtDuration;
        TextView txtDestination;
        TextView txtDestinationName;
        TextView txtDestinationAirport;
        TextView txtArrivalDate;
        TextView txtArrivalTime;
        TextView txtCheckinBaggage;
        TextView txtCabinBaggage;
        TextView txtFarerule;
        TextView txtLayover;
        TextView txtSeat;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            viewConnection = itemView.findViewById(R.id.view_flight_detail_a_connection);
            viewLayover = itemView.findViewById(R.id.view_flight_detail_a_layover);
            imgCarrier = itemView.findViewById(R.id.img_flight_detail_a_carrier);
            txtCarrier = itemView.findViewById(R.id.txt_flight_detail_a_carrier);
            txtFlightNo = itemView.findViewById(R.id.txt_flight_detail_a_flight_no);
            txtOrigin = itemView.findViewById(R.id.txt_flight_detail_a_origin);
            txtOriginName = itemView.findViewById(R.id.txt_flight_detail_a_originname);
            txtOriginAirport = itemView.findViewById(R.id.txt_flight_detail_a_origin_airport);
            txtDepartureDate = itemView.findViewById(R.id.txt_flight_detail_a_departure_date);
            txtDepartureTime = itemView.findViewById(R.id.txt_flight_detail_a_departure_time);
            txtDuration = itemView.findViewById(R.id.txt_flight_detail_a_duration);
            txtDestination = itemView.findViewById(R.id.txt_flight_detail_a_destination);
            txtDestinationName = itemView.findViewById(R.id.txt_flight_detail_a_destination_name);
            txtDestinationAirport = itemView.findViewById(R.id.txt_flight_detail_a_destination_airport);
            txtArrivalDate = itemView.findViewById(R.id.txt_flight_detail_a_arrival_date);
            txtArrivalTime = itemView.findViewById(R.id.txt_flight_detail_a_arrival_time);
            txtCheckinBaggage = itemView.findViewById(R.id.txt_flight_detail_a_check_in_baggage);
            txtCabinBaggage = itemView.findViewById(R.id.txt_flight_detail_a_cabin_baggage);
            txtFarerule = itemView.findViewById(R.id.txt_flight_detail_a_farerule);
            txtLayover = itemView.findViewById(R.id.txt_flight_detail_a_layover);
            txtSeat = itemView.findViewById(R.id.txt_flight_detail_a_seat);
        }
    }

    /**
     * Lowest-bit test: 7 & 1 = 1 gives true and 10 & 1 = 0 gives false.
     */
    boolean isOdd(int num) {
        return (num & 1) != 0;
    }

    /**
     * Replaces any earlier listener, and passing null stops fare-rule taps from being reported.
     */
    public void SetOnItemClickListner(SetOnItemClick setOnItemClick) {
        this.setOnItemClick = setOnItemClick;
    }
}
