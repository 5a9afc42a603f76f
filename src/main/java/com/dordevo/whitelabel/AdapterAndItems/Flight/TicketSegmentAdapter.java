/*
 * Renders a flat list of ticket segments in one shared layout that holds both a flight section and
 * a layover section, showing one and hiding the other for each item. getItemViewType is not
 * overridden, so every row uses the same ViewHolder, and the choice is made in onBindViewHolder
 * from the item's own view type. A type of 1 fills the flight details; any other value shows only
 * the duration as layover text. Carrier logos load through Picasso and fall back to a default
 * drawable.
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

import com.dordevo.whitelabel.Class.API;
import com.dordevo.whitelabel.Class.Helper;
import com.dordevo.whitelabel.Class.SharePref;
import com.dordevo.whitelabel.R;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TicketSegmentAdapter extends RecyclerView.Adapter<TicketSegmentAdapter.ViewHolder> {


    SetOnItemClick setOnItemClick;
    Context context;
    /**
     * Read once in the constructor from SharedPreferences and the string resources; a missing
     * currency key gives an empty string.
     */
    String currency="", dot="";
    SharedPreferences sharedPreferences;
    DecimalFormat formatter = new DecimalFormat(Helper.FLIGHT_N_FORMAT);
    /**
     * The constructor swaps this empty list for the caller's list without copying it, so changes
     * to that list need a notify call before they show.
     */
    List<TicketSegmentItems> itemsList=new ArrayList<>();

    public TicketSegmentAdapter(Context context, List<TicketSegmentItems> itemsList) {
        this.context = context;
        this.itemsList = itemsList;

        this.sharedPreferences = SharePref.getSharePref(context);
        this.currency=sharedPreferences.getString(SharePref.currency,"");
        this.dot=context.getString(R.string.dot);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_ticket_segment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        TicketSegmentItems items = itemsList.get(position);
        // Both sections are toggled on every bind because a reused holder may last have shown the
        // other kind of item.
        if(items.getViewType()==1){
            holder.viewConnection.setVisibility(View.VISIBLE);
            holder.viewLayover.setVisibility(View.GONE);

            // The carrier code must be non-null. It is upper-cased before it fills the logo URL
            // template, so mixed-case codes map to one image.
            if(!items.getCarrierCode().isEmpty()){
                Picasso.get().load(String.format(API.airlineLogo, items.getCarrierCode().toUpperCase())).placeholder(R.drawable.ic_airline_default_logo).error(R.drawable.ic_airline_default_logo).into(holder.imgCarrier);
            }else {
                // Cancelling first stops a pending load from this holder's previous position from
                // replacing the default logo after it is set.
                Picasso.get().cancelRequest(holder.imgCarrier);
                holder.imgCarrier.setImageResource(R.drawable.ic_airline_default_logo);
            }

            // For example, name N, code C and number 7 give "N - C  " + dot + "  7".
            holder.txtCarrier.setText(items.getCarrierName() + " - " + items.getCarrierCode()+ "  " + dot+"  "+ items.getFlightNumber());

            holder.txtOrigin.setText(items.getOrigin());
            holder.txtOriginName.setText(items.getOriginName());
            holder.txtOriginAirport.setText(items.getOriginAirport());
            holder.txtDepartureTime.setText(Helper.changeDateFormate(items.getDepartureDate(), "HH:mm"));
            holder.txtDepartureDate.setText(Helper.changeDateFormate(items.getDepartureDate(), "dd MMM"));
            // Visibility is set in both branches so a reused holder does not keep a hidden
            // duration. The text is still written when hidden.
            if(items.getDuration().contains("00h 00m")){
                holder.txtDuration.setVisibility(View.GONE);
            }else {
                holder.txtDuration.setVisibility(View.VISIBLE);
            }
            holder.txtDuration.setText(items.getDuration());

            holder.txtDestination.setText(items.getDestination());
            holder.txtDestinationName.setText(items.getDestinationName());
            holder.txtDestinationAirport.setText(items.getDestinationAirport());
            holder.txtArrivalTime.setText(Helper.changeDateFormate(items.getArrivalDate(), "HH:mm"));
            holder.txtArrivalDate.setText(Helper.changeDateFormate(items.getArrivalDate(), "dd MMM"));
        }else{
            // For a non-flight item only the layover section is visible, and it shows the item's
            // duration string.
            holder.viewConnection.setVisibility(View.GONE);
            holder.viewLayover.setVisibility(View.VISIBLE);

            holder.txtLayover.setText(items.getDuration());
        }


    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }



    class ViewHolder extends RecyclerView.ViewHolder{

        View viewConnection,viewLayover;
        ImageView imgCarrier;
        TextView txtCarrier,txtOrigin, txtOriginName, txtOriginAirport, txtDepartureTime, txtDepartureDate, txtDuration, txtDestination, txtDestinationName, txtDestinationAirport, txtArrivalTime, txtArrivalDate,txtLayover;

        public ViewHolder(View itemView) {
            super(itemView);
            viewConnection=itemView.findViewById(R.id.view_ticket_segment_a_connection);
            viewLayover = itemView.findViewById(R.id.view_ticket_segment_a_layover);
            imgCarrier = itemView.findViewById(R.id.img_ticket_segment_a_carrier);
            txtCarrier = itemView.findViewById(R.id.txt_ticket_segment_a_carrier);
            txtOrigin = itemView.findViewById(R.id.txt_ticket_segment_a_origin);
            txtOriginName = itemView.findViewById(R.id.txt_ticket_segment_a_originname);
            txtOriginAirport = itemView.findViewById(R.id.txt_ticket_segment_a_origin_airport);
            txtDepartureDate = itemView.findViewById(R.id.txt_ticket_segment_a_departure_date);
            txtDepartureTime = itemView.findViewById(R.id.txt_ticket_segment_a_departure_time);
            txtDuration= itemView.findViewById(R.id.txt_ticket_segment_a_duration);
            txtDestination = itemView.findViewById(R.id.txt_ticket_segment_a_destination);
            txtDestinationName = itemView.findViewById(R.id.txt_ticket_segment_a_destination_name);
            txtDestinationAirport = itemView.findViewById(R.id.txt_ticket_segment_a_destination_airport);
            txtArrivalDate = itemView.findViewById(R.id.txt_ticket_segment_a_arrival_date);
            txtArrivalTime = itemView.findViewById(R.id.txt_ticket_segment_a_arrival_time);

            // The layover text view lives in the same inflated layout as the flight views, which
            // lets one holder type serve both kinds of item.
            txtLayover = itemView.findViewById(R.id.txt_ticket_segment_a_layover);


        }
    }


    /**
     * Uses the low bit, so -5 gives true, just as 5 does.
     */
    boolean isOdd(int n){
        return (n & 1) != 0;
    }

    /**
     * Stores one listener, replacing any earlier one.
     */
    public void SetOnItemClickListner(SetOnItemClick setOnItemClickListner){
        this.setOnItemClick=setOnItemClickListner;
    }

    public interface SetOnItemClick{

        void onItemClick(int pos);
        void onItemRemoved();
        void onFarerulesClick(int pos);
    }


}
