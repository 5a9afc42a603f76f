/*
 * Binds a list of group-inquiry flight entries into a RecyclerView. Each row shows either a flight
 * segment or a layover strip, chosen by the item's type. For a segment, the binder loads the
 * carrier logo with Picasso and turns the departure and arrival timestamps into separate time and
 * day-month strings. It also wires the fare-rule link to whichever callback was registered through
 * SetOnItemClickListner. Any other type shows only the travel time as layover text. Fare-rule taps
 * do nothing until a callback is set.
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
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class FlightGroupInquiryDetailsAdapter extends RecyclerView.Adapter<FlightGroupInquiryDetailsAdapter.ViewHolder> {

    Context context;
    SharedPreferences sharedPreferences;
    /**
     * Read once in the constructor from the app's shared preferences. It is an empty string when
     * nothing is stored, and later changes to the preference are not seen by this adapter.
     */
    String currency = "";
    DecimalFormat formatter = new DecimalFormat(Helper.FLIGHT_N_FORMAT);
    SetOnItemClick setOnItemClick;

    List<FlightGroupInquiryItems> itemsList = new ArrayList<>();

    /**
     * The caller's list is kept by reference, so any edit to it must be followed by a notify call
     * for the rows to refresh.
     */
    public FlightGroupInquiryDetailsAdapter(Context context, List<FlightGroupInquiryItems> itemsList) {
        this.context = context;
        this.itemsList = itemsList;
        sharedPreferences = SharePref.getSharePref(context);
        currency = sharedPreferences.getString(SharePref.currency, "");
    }

    @NonNull
    @Override
    public FlightGroupInquiryDetailsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_group_inquiry_details, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FlightGroupInquiryDetailsAdapter.ViewHolder holder, int position) {
        final FlightGroupInquiryItems items = itemsList.get(position);

        // Type 1 is a flight segment; every other value, 0 included, is drawn as a layover.
        if (items.getType() == 1) {

            // Both visibilities are set on every bind because holders are recycled. A holder last
            // used for a layover would otherwise keep its segment view hidden.
            holder.viewConnection.setVisibility(View.VISIBLE);
            holder.viewLayover.setVisibility(View.GONE);

            // A logo is requested only for a non-empty carrier code. Otherwise any pending Picasso
            // load into this recycled ImageView is cancelled first, so a late logo from an earlier
            // row cannot replace the default image.
            if (!items.getCarrierCode().isEmpty()) {
                Picasso.get()
                        .load(items.getCarrierLogo())
                        .placeholder(R.drawable.ic_airline_default_logo)
                        .error(R.drawable.ic_airline_default_logo)
                        .into(holder.imgCarrier);
            } else {
                Picasso.get().cancelRequest(holder.imgCarrier);
                holder.imgCarrier.setImageResource(R.drawable.ic_airline_default_logo);
            }

            holder.txtCarrier.setText(items.getCarrier() + " - " +
                    items.getCarrierCode());
            holder.txtFlightNo.setText(items.getFareClass() + " - " +
                    items.getFlightNumber());

            holder.txtOrigin.setText(items.getOrigin());
            // The origin name is bolded and the code follows in plain text. For example, name
            // "Delhi" with origin "DEL" shows a bold "Delhi" followed by " DEL". The destination
            // line below uses the reverse order, code first and then the bold name.
            holder.txtOriginName.setText(Html.fromHtml("<b>" + items.getOriginName() + "</b>" + " " +
                    items.getOrigin()));
            holder.txtOriginAirport.setText(items.getOriginAirport());
            // The pattern expects a literal 'T' between the date and the time. DateFormat.parse
            // stops at the end of the pattern, so extra trailing text such as fractional seconds
            // is ignored. The default time zone is used for both parsing and formatting, so a time
            // part of 14:05:00 shows as "14:05". If parsing fails, the exception is swallowed and
            // the view keeps whatever text it already had.
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"
                );
                SimpleDateFormat requiredFormat = new SimpleDateFormat("HH:mm");
                String updatedDate = requiredFormat.format(format.parse(items.getDepartureTime()));
                holder.txtDepartureTime.setText(updatedDate);
            } catch (ParseException e) {
            }

            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"
                );
                // Gives the day followed by the abbreviated month name, in the device's default
                // locale.
                SimpleDateFormat requiredFormat = new SimpleDateFormat("dd MMM");
                String updatedDate = requiredFormat.format(format.parse(items.getDepartureTime()));
                holder.txtDepartureDate.setText(updatedDate);
            } catch (ParseException e) {
            }

            // A duration string containing "00h 00m" is hidden. The text is still assigned in both
            // cases.
            if (items.getTravelTime().contains("00h 00m")) {
                holder.txtDuration.setVisibility(View.GONE);
            } else {
                holder.txtDuration.setVisibility(View.VISIBLE);
            }
            holder.txtDuration.setText(items.getTravelTime());

            holder.txtDestination.setText(items.getDestination());
            holder.txtDestinationName.setText(Html.fromHtml(items.getDestination() + " " +
                    "<b>" + items.getDestinationName() + "</b>"));
            holder.txtDestinationAirport.setText(items.getDestinationAirport());
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"
                );
                SimpleDateFormat requiredFormat = new SimpleDateFormat("HH:mm");
                String updatedDate = requiredFormat.format(format.parse(items.getArrivalTime()));
                holder.txtArrivalTime.setText(updatedDate);
            } catch (ParseException e) {
            }

            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss"
                );
                SimpleDateFormat requiredFormat = new SimpleDateFormat("dd MMM");
                String updatedDate = requiredFormat.format(format.parse(items.getArrivalTime()));
                holder.txtArrivalDate.setText(updatedDate);
            } catch (ParseException e) {
            }

            // Seats are shown as the raw count followed by " Seat(s)".
            holder.txtSeat.setText(items.getAvailableSeats() + " Seat(s)");
            holder.txtCheckinBaggage.setText(items.getBaggage());
            holder.txtCabinBaggage.setText(items.getCabin());

            // A new listener is created on every bind and captures the position of that bind. That
            // position is what gets passed to onFarerulesClick.
            holder.txtFarerule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (setOnItemClick != null) {
                        setOnItemClick.onFarerulesClick(position);
                    }
                }
            });
        } else {
            // Layover rows reuse the travel-time field as the layover length.
            holder.viewConnection.setVisibility(View.GONE);
            holder.viewLayover.setVisibility(View.VISIBLE);

            holder.txtLayover.setText(items.getTravelTime());
        }
    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    public void SetOnItemClickListner(final SetOnItemClick onItemClick) {
        this.setOnItemClick = onItemClick;
    }

    /**
     * Of these three callbacks, only onFarerulesClick is invoked by this adapter.
     */
    public interface SetOnItemClick {
        void onItemClick(int position);

        void onItemRemoved();

        void onFarerulesClick(int position);
    }

    boolean isOdd(int value) {
        return (value & 0x01) != 0;
    }

    /**
     * Finds the views for both the segment layout and the layover layout once, when the holder is
     * created. Each bind then shows one layout and hides the other.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        View viewConnection, viewLayover;

        ImageView imgCarrier;
        TextView txtCarrier, txtFlightNo, txtOrigin, txtOriginName, txtOriginAirport,
                txtDepartureDate, txtDepartureTime, txtDuration, txtDestination, txtDestinationName,
                txtDestinationAirport, txtArrivalDate, txtArrivalTime, txtCheckinBaggage, txtCabinBaggage,
                txtFarerule, txtLayover, txtSeat;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            //Connection
            viewConnection = itemView.findViewById(R.id.view_flight_detail_a_connection);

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

            //Layover
            viewLayover = itemView.findViewById(R.id.view_flight_detail_a_layover);
            txtLayover = itemView.findViewById(R.id.txt_flight_detail_a_layover);
            txtSeat = itemView.findViewById(R.id.txt_flight_detail_a_seat);
        }
    }
}
