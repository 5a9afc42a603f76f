/*
 * Renders a ticket as a list of ITicketSegment entries, where each entry is either a group of
 * segments or a single segment. getItemViewType returns each entry's item type. The
 * multiple-segment constant inflates a layout with a nested RecyclerView backed by
 * TicketSegementSubAdapter, and any other type inflates the combined single-segment layout.
 * onBindViewHolder casts the entry and holder by that same type, so a non-group entry must be a
 * TicketSegmentItems. Only the last position shows the baggage block, whose text comes from
 * check-in and cabin values held in SharedPreferences.
 */
package com.dordevo.whitelabel.AdapterAndItems.Flight;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dordevo.whitelabel.Class.API;
import com.dordevo.whitelabel.Class.Helper;
import com.dordevo.whitelabel.Class.SharePref;
import com.dordevo.whitelabel.ITicketSegment;
import com.dordevo.whitelabel.R;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TicketSegmentAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    SetOnItemClick setOnItemClick;
    Context context;
    /**
     * Read once in the constructor; a missing currency key gives an empty string.
     */
    String currency="", dot="";
    SharedPreferences sharedPreferences;
    DecimalFormat formatter = new DecimalFormat(Helper.FLIGHT_N_FORMAT);
    /**
     * Holds the caller's list itself, not a copy, after the constructor runs, so edits to it need
     * a notify call to appear.
     */
    List<ITicketSegment> itemsList =new ArrayList<>();

    public TicketSegmentAdapterNew(Context context, List<ITicketSegment> itemsList) {
        this.context = context;
        this.itemsList = itemsList;

        this.sharedPreferences = SharePref.getSharePref(context);
        this.currency=sharedPreferences.getString(SharePref.currency,"");
        this.dot=context.getString(R.string.dot);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Group entries get the nested-list layout. Every other type, not only one specific value,
        // falls through to the single-segment layout.
        if(viewType== SharePref.TICKET_SEGMENET_MULTIPLE){
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_ticket_segment_multiple, parent, false);
            return new ViewHolderMultiple(view);
        }else{
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_ticket_segment, parent, false);
            return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if(getItemViewType(position)==SharePref.TICKET_SEGMENET_MULTIPLE){
            // TicketSegmentMultiple always reports the multiple constant as its item type, so this
            // cast matches any entry that took this branch.
            TicketSegmentMultiple multiple= (TicketSegmentMultiple) itemsList.get(position);

            ViewHolderMultiple viewHolder = (ViewHolderMultiple) holder;
            // Each bind builds a fresh sub-adapter and layout manager over the group's own segment
            // list. Rebinding a reused holder therefore always shows the current group, never the
            // previous position's segments.
            TicketSegementSubAdapter adapter=new TicketSegementSubAdapter(context,multiple.items);
            viewHolder.list.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL,false));
            viewHolder.list.setAdapter(adapter);

            // Baggage shows only on the final entry. For example, with three entries only position
            // 2 shows it, and the others hide it so a reused holder does not keep it.
            if(position==itemsList.size()-1) {
                viewHolder.llBaggage.setVisibility(View.VISIBLE);
                // Values are read at bind time, so the latest stored baggage text is used. A
                // missing key leaves just "Check-in " or "Cabin ".
                viewHolder.txt_flight_ticket_checkin_baggage.setText("Check-in " + sharedPreferences.getString(SharePref.BookCheckInBaggage,""));
                viewHolder.txt_flight_ticket_cabin_baggage.setText("Cabin " + sharedPreferences.getString(SharePref.BookCabinBaggage,""));
            }else{
                viewHolder.llBaggage.setVisibility(View.GONE);
            }

        }else{
            // Any entry whose type is not the multiple constant is cast here, and an object of
            // another class would throw ClassCastException.
            TicketSegmentItems items = (TicketSegmentItems) itemsList.get(position);
            ViewHolder viewHolder = (ViewHolder) holder;

            // Single rows in this adapter always show the flight section. The layover section of
            // the shared layout stays hidden because layovers are handled inside group rows.
            viewHolder.viewConnection.setVisibility(View.VISIBLE);
            viewHolder.viewLayover.setVisibility(View.GONE);

            // The carrier code must be non-null. It is upper-cased before filling the logo URL
            // template.
            if(!items.getCarrierCode().isEmpty()){
                Picasso.get().load(String.format(API.airlineLogo, items.getCarrierCode().toUpperCase())).placeholder(R.drawable.ic_airline_default_logo).error(R.drawable.ic_airline_default_logo).into(viewHolder.imgCarrier);
            }else {
                // Cancelling a pending load first keeps a late image from an earlier binding off
                // this reused view.
                Picasso.get().cancelRequest(viewHolder.imgCarrier);
                viewHolder.imgCarrier.setImageResource(R.drawable.ic_airline_default_logo);
            }

            // For example, name N, code C and number 9 give "N - C  " + dot + "  9".
            viewHolder.txtCarrier.setText(items.getCarrierName() + " - " + items.getCarrierCode()+ "  " + dot+"  "+ items.getFlightNumber());

            viewHolder.txtOrigin.setText(items.getOrigin());
            viewHolder.txtOriginName.setText(items.getOriginName());
            viewHolder.txtOriginAirport.setText(items.getOriginAirport());
            viewHolder.txtDepartureTime.setText(Helper.changeDateFormate(items.getDepartureDate(), "HH:mm"));
            viewHolder.txtDepartureDate.setText(Helper.changeDateFormate(items.getDepartureDate(), "dd MMM"));
            // Visibility is set in both branches because holders are reused. The duration text is
            // still written even when hidden.
            if(items.getDuration().contains("00h 00m")){
                viewHolder.txtDuration.setVisibility(View.GONE);
            }else {
                viewHolder.txtDuration.setVisibility(View.VISIBLE);
            }
            viewHolder.txtDuration.setText(items.getDuration());

            viewHolder.txtDestination.setText(items.getDestination());
            viewHolder.txtDestinationName.setText(items.getDestinationName());
            viewHolder.txtDestinationAirport.setText(items.getDestinationAirport());
            viewHolder.txtArrivalTime.setText(Helper.changeDateFormate(items.getArrivalDate(), "HH:mm"));
            viewHolder.txtArrivalDate.setText(Helper.changeDateFormate(items.getArrivalDate(), "dd MMM"));

            // The same last-entry rule as group rows applies, so the baggage block appears once at
            // the very end whichever kind of entry is last.
            if(position==itemsList.size()-1) {
                viewHolder.llBaggage.setVisibility(View.VISIBLE);
                viewHolder.txt_flight_ticket_checkin_baggage.setText("Check-in " + sharedPreferences.getString(SharePref.BookCheckInBaggage,""));
                viewHolder.txt_flight_ticket_cabin_baggage.setText("Cabin " + sharedPreferences.getString(SharePref.BookCabinBaggage,""));
            }else{
                viewHolder.llBaggage.setVisibility(View.GONE);
            }
        }



    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Relies on each entry reporting its own type, and onBindViewHolder repeats this lookup to
        // choose its casts.
        return itemsList.get(position).getItemType();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        /**
         * llBaggage is typed as a plain View because only its visibility is changed.
         */
        View viewConnection,viewLayover,llBaggage;
        ImageView imgCarrier;
        TextView txtCarrier,txtOrigin, txtOriginName, txtOriginAirport, txtDepartureTime, txtDepartureDate, txtDuration, txtDestination, txtDestinationName, txtDestinationAirport, txtArrivalTime, txtArrivalDate,txtLayover,txt_flight_ticket_checkin_baggage,txt_flight_ticket_cabin_baggage;

        public ViewHolder(View itemView) {
            super(itemView);
            viewConnection=itemView.findViewById(R.id.view_ticket_segment_a_connection);
            viewLayover = itemView.findViewById(R.id.view_ticket_segment_a_layover);
            llBaggage = itemView.findViewById(R.id.llBaggage);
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

            txtLayover = itemView.findViewById(R.id.txt_ticket_segment_a_layover);
            txt_flight_ticket_checkin_baggage = itemView.findViewById(R.id.txt_flight_ticket_checkin_baggage);
            txt_flight_ticket_cabin_baggage = itemView.findViewById(R.id.txt_flight_ticket_cabin_baggage);


        }
    }

    /**
     * Holds the nested list and the baggage views for a group entry. The nested list gets its
     * layout manager and adapter on every bind, not here.
     */
    class ViewHolderMultiple extends RecyclerView.ViewHolder{

        RecyclerView list;
        View llBaggage;
        TextView txt_flight_ticket_checkin_baggage,txt_flight_ticket_cabin_baggage;

        public ViewHolderMultiple(View itemView) {
            super(itemView);
            list=itemView.findViewById(R.id.list);
            llBaggage = itemView.findViewById(R.id.llBaggage);
            txt_flight_ticket_checkin_baggage = itemView.findViewById(R.id.txt_flight_ticket_checkin_baggage);
            txt_flight_ticket_cabin_baggage = itemView.findViewById(R.id.txt_flight_ticket_cabin_baggage);
        }
    }



    /**
     * Tests the low bit, so negative odd numbers also return true.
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
