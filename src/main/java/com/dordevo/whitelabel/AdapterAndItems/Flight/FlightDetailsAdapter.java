/*
 * Shows a flight's itinerary in a RecyclerView, where each row is either a flight segment or a
 * layover. The constructor keeps the caller's list and reads the stored currency once.
 * onBindViewHolder branches on the row's view type: type 1 fills the segment panel with the
 * carrier logo loaded through Picasso, formatted times and dates, terminals, baggage and seats
 * left, and any other type shows only the layover panel with the duration text. The fare-rule link
 * passes the bound position to the listener registered through SetOnItemClickListner; until one is
 * registered, taps do nothing.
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

import com.dordevo.whitelabel.Class.API;
import com.dordevo.whitelabel.Class.Helper;
import com.dordevo.whitelabel.Class.SharePref;
import com.dordevo.whitelabel.R;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class FlightDetailsAdapter extends RecyclerView.Adapter<FlightDetailsAdapter.ViewHolder> {

    Context context;
    SharedPreferences sharedPreferences;
    String currency = "";
    DecimalFormat formatter = new DecimalFormat(Helper.FLIGHT_N_FORMAT);
    /**
     * The constructor replaces this empty default with the caller's list itself, so changes the
     * caller makes to that list reach getItemCount and binding only after the matching notify
     * call.
     */
    List<FlightDetailsItems> itemsList = new ArrayList<>();
    /**
     * Stays null until SetOnItemClickListner is called, which is why every use is null-checked.
     */
    SetOnItemClick setOnItemClick;

    public FlightDetailsAdapter(Context context, List<FlightDetailsItems> itemsList) {
        this.context = context;
        this.itemsList = itemsList;

        // The currency is read only here, so a later change to the stored preference is not seen
        // by an existing adapter.
        sharedPreferences = SharePref.getSharePref(context);
        currency = sharedPreferences.getString(SharePref.currency, "");
    }

    @NonNull
    @Override
    public FlightDetailsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed so the row's layout params are resolved against the RecyclerView,
        // but attachToRoot is false because RecyclerView attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_flight_details, parent, false);
        return new ViewHolder(view);
    }

    @SuppressWarnings("all")
    @Override
    public void onBindViewHolder(@NonNull FlightDetailsAdapter.ViewHolder holder, int position) {
        FlightDetailsItems items = itemsList.get(position);
        // Only view type 1 is a flight segment; any other value, not just one specific code, is
        // drawn as a layover row.
        if (items.getViewType() == 1) {

            // Both panels are set on every bind because a recycled holder may last have shown the
            // other kind of row and would otherwise keep that row's visibility.
            holder.viewConnection.setVisibility(View.VISIBLE);
            holder.viewLayover.setVisibility(View.GONE);

            // An empty carrier code skips the network load and shows the default logo instead; the
            // code must not be null.
            if (!items.getCarrierCode().isEmpty()) {

                // The URL is made by putting the upper-cased carrier code into the API.airlineLogo
                // format string, and the default logo shows while loading and on failure.
                Picasso.get()
                        .load(String.format(API.airlineLogo, items.getCarrierCode().toUpperCase()))
                        .placeholder(R.drawable.ic_airline_default_logo)
                        .error(R.drawable.ic_airline_default_logo)
                        .into(holder.imgCarrier);
            } else {

                // A pending load started when this holder showed another row could still finish
                // and overwrite the default logo, so it is cancelled first.
                Picasso.get().cancelRequest(holder.imgCarrier);
                holder.imgCarrier.setImageResource(R.drawable.ic_airline_default_logo);
            }

            holder.txtCarrier.setText(items.getCarrierName() + " - " + items.getCarrierCode());
            holder.txtFlightNo.setText(items.getFareClass() + " - " + items.getFlightNumber());
            holder.txtOrigin.setText(items.getOrigin());
            // The origin city is bold and followed by its code in plain text.
            holder.txtOriginName.setText(Html.fromHtml("<b>" + items.getOriginName() + "</b> " + items.getOrigin()));
            holder.txtOriginAirport.setText(items.getOriginAirport());
            // Time and date both come from the same departure string, formatted by
            // Helper.changeDateFormate with the patterns "HH:mm" (hour and minute) and "dd MMM"
            // (day and short month).
            holder.txtDepartureTime.setText(Helper.changeDateFormate(items.getDepartureDate(), "HH:mm"));
            holder.txtDepartureDate.setText(Helper.changeDateFormate(items.getDepartureDate(), "dd MMM"));

            // An empty terminal hides the line, so rows without terminal data leave no blank
            // "Terminal" label.
            if (!items.getOriginTerminal().equals("")) {
                holder.txtOriginTerminal.setVisibility(View.VISIBLE);
                holder.txtOriginTerminal.setText(Html.fromHtml("Terminal  <b>" + items.getOriginTerminal() + "</b>"));
            } else {

                holder.txtOriginTerminal.setVisibility(View.GONE);
            }

            if (!items.getDestinationTerminal().equals("")) {
                holder.txtDestinationTerminal.setVisibility(View.VISIBLE);
                holder.txtDestinationTerminal.setText(Html.fromHtml("Terminal  <b>" + items.getDestinationTerminal() + "</b>"));
            } else {

                holder.txtDestinationTerminal.setVisibility(View.GONE);
            }

            // A duration containing "00h 00m" is hidden, but the text is still set below so the
            // view holds the current value in either state.
            if (items.getDuration().contains("00h 00m")) {
                holder.txtDuration.setVisibility(View.GONE);
            } else {
                holder.txtDuration.setVisibility(View.VISIBLE);
            }

            holder.txtDuration.setText(items.getDuration());
            holder.txtDestination.setText(items.getDestination());
            holder.txtDestinationName.setText(Html.fromHtml(items.getDestination() + " <b>" + items.getDestinationName() + "</b>"));
            holder.txtDestinationAirport.setText(items.getDestinationAirport());
            holder.txtArrivalTime.setText(Helper.changeDateFormate(items.getArrivalDate(), "HH:mm"));
            holder.txtArrivalDate.setText(Helper.changeDateFormate(items.getArrivalDate(), "dd MMM"));
            holder.txtCheckinBaggage.setText(items.getCheckinBaggage());
            holder.txtCabinBaggage.setText(items.getCabinBaggage());

            // Only a positive count is shown; zero or a negative value hides the label.
            if (items.getAvailableSeat() > 0) {
                holder.txtSeat.setVisibility(View.VISIBLE);
                holder.txtSeat.setText(items.getAvailableSeat() + " Seat(s) left");
            } else {

                holder.txtSeat.setVisibility(View.GONE);
            }

            // A new listener is set on each bind so it captures the position being bound, not the
            // one the recycled holder showed before.
            holder.txtFarerule.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (setOnItemClick != null) {
                        setOnItemClick.onFarerulesClick(position);
                    }
                }
            });

        } else {

            // Layover rows reuse the duration field as the layover length text.
            holder.viewConnection.setVisibility(View.GONE);
            holder.viewLayover.setVisibility(View.VISIBLE);

            holder.txtLayover.setText(items.getDuration());
        }
    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    /**
     * Replaces any earlier listener; the adapter holds only one.
     */
    public void SetOnItemClickListner(SetOnItemClick setOnItemClick) {
        this.setOnItemClick = setOnItemClick;
    }

    /**
     * Tests the lowest bit, so it gives true for 3 and -3 and false for 0 and 4.
     */
    boolean isOdd(int value) {
        return (value & 0x01) != 0;
    }

    /**
     * Looks up every child view once when the row is inflated, so binding only sets values.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        View viewConnection, viewLayover;

        ImageView imgCarrier;
        TextView txtCarrier, txtFlightNo, txtOrigin, txtOriginName, txtOriginAirport, txtOriginTerminal,
                txtDepartureDate, txtDepartureTime, txtDuration, txtDestination, txtDestinationName,
                txtDestinationAirport, txtDestinationTerminal, txtArrivalDate, txtArrivalTime, txtCheckinBaggage,
                txtCabinBaggage, txtFarerule, txtLayover, txtSeat;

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
            txtOriginTerminal = itemView.findViewById(R.id.txt_flight_detail_a_origin_terminal);
            txtDepartureDate = itemView.findViewById(R.id.txt_flight_detail_a_departure_date);
            txtDepartureTime = itemView.findViewById(R.id.txt_flight_detail_a_departure_time);
            txtDuration = itemView.findViewById(R.id.txt_flight_detail_a_duration);
            txtDestination = itemView.findViewById(R.id.txt_flight_detail_a_destination);
            txtDestinationName = itemView.findViewById(R.id.txt_flight_detail_a_destination_name);
            txtDestinationAirport = itemView.findViewById(R.id.txt_flight_detail_a_destination_airport);
            txtDestinationTerminal = itemView.findViewById(R.id.txt_flight_detail_a_destination_terminal);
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
     * This adapter calls onFarerulesClick with the bound row position when the fare-rule link is
     * tapped.
     */
    public interface SetOnItemClick {
        public void onItemClick(int position);

        public void onItemRemoved();

        public void onFarerulesClick(int position);
    }
}
