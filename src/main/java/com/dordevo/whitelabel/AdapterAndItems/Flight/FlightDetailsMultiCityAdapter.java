/*
 * Shows multi-city journeys in a RecyclerView, one card per journey, each holding a row for every
 * flight or layover segment. For each journey, onBindViewHolder clears the card's container,
 * inflates one sub-layout per segment in list order, fills it, and adds it to the container.
 * Viewtype 1 segments show carrier, times, terminals, baggage, seats and a fare-rule link, and
 * other segments show only a layover panel. The seat count and the position sent on a fare-rule
 * tap come from the journey, not the segment, so every segment row of a journey shows the same
 * count and reports the same position. The journey's origin and destination names are set after
 * the loop.
 */
package com.dordevo.whitelabel.AdapterAndItems.Flight;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class FlightDetailsMultiCityAdapter extends RecyclerView.Adapter<FlightDetailsMultiCityAdapter.ViewHolder> {

    Context context;
    SharedPreferences sharedPreferences;
    String currency = "";
    DecimalFormat formatter = new DecimalFormat(Helper.FLIGHT_N_FORMAT);
    List<FlightMultiCityModel> itemsList = new ArrayList<>();
    SetOnItemClick setOnItemClick;

    public FlightDetailsMultiCityAdapter(Context context, List<FlightMultiCityModel> itemsList) {
        this.context = context;
        this.itemsList = itemsList;

        sharedPreferences = SharePref.getSharePref(context);
        currency = sharedPreferences.getString(SharePref.currency, "");
    }

    @NonNull
    @Override
    public FlightDetailsMultiCityAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_flight_multicity_details, parent, false);
        return new ViewHolder(view);
    }

    @SuppressWarnings("all")
    @Override
    public void onBindViewHolder(@NonNull FlightDetailsMultiCityAdapter.ViewHolder holder, int position) {
        // Recycled holders still hold the rows of the journey they showed before, so the container
        // is cleared before this journey's rows are added.
        FlightMultiCityModel flightMultiCityModel = itemsList.get(position);
        holder.viewMulticityImgFlightCarrier.removeAllViews();

        // The segment list is read on every pass; an empty list leaves the container empty, with
        // only the header names filled.
        for (int segmentIndex = 0; segmentIndex < flightMultiCityModel.getSegment().size(); segmentIndex++) {

            FlightMultiCitySubModel items = flightMultiCityModel.getSegment().get(segmentIndex);

            // With a null parent, the layout_width and layout_height declared on the sub-layout's
            // root are not applied, and the container's default layout params are used when
            // addView runs.
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_multicity_sub_details, null);

            // Each segment has its own freshly inflated row, so its views are found inside that
            // row rather than kept in the holder.
            ImageView imgCarrier = view.findViewById(R.id.img_flight_detail_a_carrier);
            TextView txtCarrier = view.findViewById(R.id.txt_flight_detail_a_carrier);
            TextView txtFlightNo = view.findViewById(R.id.txt_flight_detail_a_flight_no);

            TextView txtOriginName = view.findViewById(R.id.txt_flight_detail_a_originname);
            TextView txtOrigin = view.findViewById(R.id.txt_flight_detail_a_origin);
            TextView txtDepartureTime = view.findViewById(R.id.txt_flight_detail_a_departure_time);
            TextView txtDepartureDate = view.findViewById(R.id.txt_flight_detail_a_departure_date);
            TextView txtOriginAirport = view.findViewById(R.id.txt_flight_detail_a_origin_airport);
            TextView txtOriginTerminal = view.findViewById(R.id.txt_flight_detail_a_origin_terminal);
            TextView txtDuration = view.findViewById(R.id.txt_flight_detail_a_duration);
            TextView txtSeat = view.findViewById(R.id.txt_flight_detail_a_seat);

            TextView txtDestination = view.findViewById(R.id.txt_flight_detail_a_destination);
            TextView txtDestinationName = view.findViewById(R.id.txt_flight_detail_a_destination_name);
            TextView txtArrivalDate = view.findViewById(R.id.txt_flight_detail_a_arrival_date);
            TextView txtArrivalTime = view.findViewById(R.id.txt_flight_detail_a_arrival_time);
            TextView txtDestinationAirport = view.findViewById(R.id.txt_flight_detail_a_destination_airport);
            TextView txtDestinationTerminal = view.findViewById(R.id.txt_flight_detail_a_destination_terminal);

            TextView txtCheckinBaggage = view.findViewById(R.id.txt_flight_detail_a_check_in_baggage);
            TextView txtCabinBaggage = view.findViewById(R.id.txt_flight_detail_a_cabin_baggage);
            View viewLayover = view.findViewById(R.id.view_flight_detail_a_layover);
            TextView txtLayover = view.findViewById(R.id.txt_flight_detail_a_layover);

            // This layout belongs to the segment row; it is a different view from the holder's
            // container of the same name.
            LinearLayout viewMulticityImgFlightCarrier = view.findViewById(R.id.view_detail_linearlay);

            TextView txtFarerule = view.findViewById(R.id.txt_flight_detail_a_farerule);

            // Only viewtype 1 is a flight segment; every other value is drawn as a layover.
            if (items.getViewtype() == 1) {

                /*ItemsView*/
                viewMulticityImgFlightCarrier.setVisibility(View.VISIBLE);
                viewLayover.setVisibility(View.GONE);


                // The logo URL is taken as given from the segment, and an empty value falls back
                // to the default logo.
                if (!items.getCarrierLogo().isEmpty()) {

                    Picasso.get()
                            .load(items.getCarrierLogo())
                            .placeholder(R.drawable.ic_airline_default_logo)
                            .error(R.drawable.ic_airline_default_logo)
                            .into(imgCarrier);
                } else {

                    // The image view was just inflated and has no pending Picasso load, so setting
                    // the drawable directly is enough.
                    imgCarrier.setImageResource(R.drawable.ic_airline_default_logo);
                }

                txtCarrier.setText(items.getCarrier() + " - " + items.getCarrierCode());
                txtFlightNo.setText(items.getFareClass() + " - " + items.getFlightNo());

                // The count comes from the journey: with 4 seats, every flight segment row in that
                // journey shows "4 Seat(s) left", and zero hides the label.
                if (flightMultiCityModel.getNumberOfSeats() > 0) {

                    txtSeat.setVisibility(View.VISIBLE);
                    txtSeat.setText(flightMultiCityModel.getNumberOfSeats() + " Seat(s) left");
                } else {

                    txtSeat.setVisibility(View.GONE);
                }

                // The position is the journey's adapter position, so the fare-rule links of all
                // segments in one journey report the same value.
                txtFarerule.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (setOnItemClick != null) {
                            setOnItemClick.onFarerulesClick(position);
                        }
                    }
                });

                txtOriginName.setText(Html.fromHtml("<b>" + items.getOriginName() + "</b> " + items.getOriginCode()));
                txtOrigin.setText(items.getOriginCode());

                txtDepartureTime.setText(Helper.changeDateFormate(items.getDepartureTime(), "HH:mm"));
                txtDepartureDate.setText(Helper.changeDateFormate(items.getDepartureTime(), "dd MMM"));

                txtOriginAirport.setText(items.getOriginAirport());
                Helper.LOG("terminalOrigin", "    " + items.getOriginTerminal());
                Helper.LOG("terminalDestination", items.getDestinationTerminal() + "");

                // The origin terminal line is hidden only when the value is the text "null"; any
                // other value, the empty string included, is shown.
                if (!items.getOriginTerminal().equals("null")) {
                    txtOriginTerminal.setVisibility(View.VISIBLE);
                    txtOriginTerminal.setText(Html.fromHtml("Terminal <b>" + items.getOriginTerminal() + "</b>"));
                } else {

                    txtOriginTerminal.setVisibility(View.GONE);
                }

                // The destination terminal line is hidden when the value is the empty string.
                if (!items.getDestinationTerminal().equals("")) {
                    txtDestinationTerminal.setVisibility(View.VISIBLE);
                    txtDestinationTerminal.setText(Html.fromHtml("Terminal <b>" + items.getDestinationTerminal() + "</b>"));
                } else {

                    txtDestinationTerminal.setVisibility(View.GONE);
                }

                // A travel time containing "00h 00m" hides the duration view, while the text is
                // still set below.
                if (items.getTravelTime().contains("00h 00m")) {
                    txtDuration.setVisibility(View.GONE);
                } else {
                    txtDuration.setVisibility(View.VISIBLE);
                }

                txtDuration.setText(items.getTravelTime());
                txtDestination.setText(items.getDestinationCode());
                txtDestinationName.setText(Html.fromHtml(items.getDestinationCode() + " <b>" + items.getDestinationName() + "</b>"));

                // Arrival time and date both come from the same arrival string, formatted with
                // "HH:mm" and "dd MMM".
                txtArrivalTime.setText(Helper.changeDateFormate(items.getArriavelTime(), "HH:mm"));
                txtArrivalDate.setText(Helper.changeDateFormate(items.getArriavelTime(), "dd MMM"));

                txtDestinationAirport.setText(items.getDestinationAirport());

                txtCheckinBaggage.setText(items.getBaggage());
                txtCabinBaggage.setText(items.getCabin());

                // Rows are added after they are filled, in segment order, so the card lists the
                // segments in the same order as the model.
                holder.viewMulticityImgFlightCarrier.addView(view);

            } else {
                viewMulticityImgFlightCarrier.setVisibility(View.GONE);
                viewLayover.setVisibility(View.VISIBLE);
                // Layover rows show only the segment's layover text; the flight panel of the row
                // is hidden.
                txtLayover.setText(items.getLayover());

                holder.viewMulticityImgFlightCarrier.addView(view);
            }
        }

        // The header uses the journey's overall origin and destination names, not those of any one
        // segment.
        holder.txtFlightOriginName.setText(flightMultiCityModel.getOriginName());
        holder.txtFlightDestinationName.setText(flightMultiCityModel.getDestinationName());
    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }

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
     * Keeps only the segment container and the two header labels, since segment views are created
     * anew on each bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout viewMulticityImgFlightCarrier;
        TextView txtFlightOriginName, txtFlightDestinationName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            viewMulticityImgFlightCarrier = itemView.findViewById(R.id.view_multicity_img_flight_carrier);
            txtFlightOriginName = itemView.findViewById(R.id.txt_flight_details_origin);
            txtFlightDestinationName = itemView.findViewById(R.id.txt_flight_details_destination);
        }
    }

    /**
     * This adapter calls onFarerulesClick with the journey position when a segment's fare-rule
     * link is tapped.
     */
    public interface SetOnItemClick {
        public void onItemClick(int position);

        public void onItemRemoved();

        public void onFarerulesClick(int position);
    }
}
