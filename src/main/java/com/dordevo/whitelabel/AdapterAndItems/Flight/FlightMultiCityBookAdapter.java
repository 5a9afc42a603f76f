/*
 * Read-only list of the legs in a booked multi-city itinerary, one row per
 * FlightBookMultiCityModel. Each bind loads the carrier logo with Picasso, shows origin and
 * destination with their times reformatted to "HH:mm", and builds a single info line. That line
 * joins travel time, stop count and baggage allowances with a padded separator. Rows register no
 * click handling.
 */
package com.dordevo.whitelabel.AdapterAndItems.Flight;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordevo.whitelabel.Class.Helper;
import com.dordevo.whitelabel.Class.SharePref;
import com.dordevo.whitelabel.R;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class FlightMultiCityBookAdapter extends RecyclerView.Adapter<FlightMultiCityBookAdapter.ViewHolder> {

    SharedPreferences sharedPreferences;
    String currency = "";
    DecimalFormat formatter = new DecimalFormat(Helper.FLIGHT_N_FORMAT);
    SetOnItemClick setOnItemClick;
    List<FlightBookMultiCityModel> itemsList = new ArrayList<>();
    boolean isReturn = false;
    Context context;

    public FlightMultiCityBookAdapter(Context context, List<FlightBookMultiCityModel> itemsList) {
        this.context = context;
        this.itemsList = itemsList;
        sharedPreferences = SharePref.getSharePref(context);
        // The currency is read from shared preferences once, in the constructor. A later
        // preference change is not seen by this adapter instance.
        currency = sharedPreferences.getString(SharePref.currency, "");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_multicity_flight_book, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        FlightBookMultiCityModel model = itemsList.get(position);


        // getCarrierLogo() must not return null, since isEmpty() is called on it directly. A
        // failed or slow load shows the default airline logo through placeholder and error.
        if (!model.getCarrierLogo().isEmpty()) {
            Picasso.get().load(model.getCarrierLogo()).placeholder(R.drawable.ic_airline_default_logo)
                    .error(R.drawable.ic_airline_default_logo).into(holder.imgCarrierLogo);
        } else {
            // On the empty path, any pending Picasso request for this recycled ImageView is
            // cancelled first. Otherwise a logo requested for an earlier row could arrive late and
            // overwrite the default.
            Picasso.get().cancelRequest(holder.imgCarrierLogo);
            holder.imgCarrierLogo.setImageResource(R.drawable.ic_airline_default_logo);
        }

        holder.txtOrigin.setText(model.getOrigin());
        // Only the hour and minute part of the time reaches the view. The date is dropped from the
        // display.
        holder.txtDeparture.setText(Helper.changeDateFormate(model.getDepartureTime(), "HH:mm"));
        holder.txtDestination.setText(model.getDestination());
        holder.txtArrival.setText(Helper.changeDateFormate(model.getArrivalTime(), "HH:mm"));

        // The separator string resource is padded with two spaces on each side, and reused between
        // every part of the info line.
        String dot = "  " + context.getResources().getString(R.string.dot) + "  ";
        String checkin = model.getBaggage();
        String cabin = model.getCabin();
        // A null or empty allowance becomes the literal "NA", so the text checks below never see
        // null.
        checkin = Helper.isNullOrEmpty(checkin) ? "NA" : checkin;
        cabin = Helper.isNullOrEmpty(cabin) ? "NA" : cabin;

        // Check-in always appears, even as "NA". The cabin part is dropped whenever cabin equals
        // "NA", including when the model itself holds "NA". For example, travel time "2h 10m", 1
        // stop, check-in "20KG" and cabin null give "2h 10m<sep>1 stop(s)<sep>CheckIn 20KG".
        holder.txtInfo.setText(model.getTravelTime() + dot + model.getNumberOfStop() + " stop(s)" + dot +
                "CheckIn " + checkin + (cabin.equals("NA") ? "" : dot + "Cabin " + cabin));


    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    public void SetOnItemClickListner(SetOnItemClick setOnItemClick) {
        this.setOnItemClick = setOnItemClick;
    }

    /**
     * Tests the lowest bit, so it also handles negative values: -1 & 1 is 1, which returns true.
     */
    boolean isOdd(int value) {
        return (value & 1) != 0;
    }

    public interface SetOnItemClick {
        void onItemClick(int positon);

        void onItemRemoved();
    }

    /**
     * Holds the row's views, looked up once when the holder is created. Binding reads only the
     * logo and the five text views.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout viewMulticityBookDetails;
        ImageView imgCarrierLogo;
        TextView txtOrigin, txtDeparture, txtDestination, txtArrival, txtInfo;

        public ViewHolder(View view) {
            super(view);
            viewMulticityBookDetails = view.findViewById(R.id.view_multicity_book_details);
            imgCarrierLogo = view.findViewById(R.id.img_flight_multicity_pax_one_carrier);
            txtOrigin = view.findViewById(R.id.txt_flight_multicity_pax_one_origin);
            txtDeparture = view.findViewById(R.id.txt_flight_pax_multicity_one_departure);
            txtDestination = view.findViewById(R.id.txt_flight_multicity_pax_one_destination);
            txtArrival = view.findViewById(R.id.txt_flight_multicity_pax_one_arrival);
            txtInfo = view.findViewById(R.id.txt_flight_multicity_pax_one_info);
        }
    }
}
