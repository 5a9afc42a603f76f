/*
 * Renders the segments of one flight group as a nested list, picking per item between a full
 * flight row and a separator row that shows only the item's duration text. getItemViewType reads
 * each item's view type, and RecyclerView passes that type to onCreateViewHolder to choose the
 * layout. onBindViewHolder asks for the same type again, so its cast to the matching holder class
 * agrees with the holder that was created. Only the value 1 gives the flight row; every other
 * value gives the separator. The dot text and currency are read once in the constructor and shared
 * by all rows.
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

public class TicketSegementSubAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    SetOnItemClick setOnItemClick;
    Context context;
    /**
     * Both values are read once in the constructor, so a currency stored later is not seen by an
     * adapter that already exists.
     */
    String currency="", dot="";
    SharedPreferences sharedPreferences;
    DecimalFormat formatter = new DecimalFormat(Helper.FLIGHT_N_FORMAT);
    /**
     * The constructor replaces this empty list with the caller's own list rather than a copy, so
     * the owner's later edits to that list appear only after the owner notifies the adapter.
     */
    List<TicketSegmentItems> itemsList=new ArrayList<>();

    public TicketSegementSubAdapter(Context context, List<TicketSegmentItems> itemsList) {
        this.context = context;
        this.itemsList = itemsList;

        this.sharedPreferences = SharePref.getSharePref(context);
        // A missing currency key yields an empty string instead of null.
        this.currency=sharedPreferences.getString(SharePref.currency,"");
        this.dot=context.getString(R.string.dot);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType==1){
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_ticket_segment_single, parent, false);
            return new ViewHolder(view);
        }else{
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_ticket_segment_seperator, parent, false);
            return new ViewHolderSeperator(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The type is looked up again here from the same source onCreateViewHolder used, which
        // keeps the cast below in step with the holder class that was inflated.
        if(getItemViewType(position)==1){
            ViewHolder viewHolder = (ViewHolder) holder;
            TicketSegmentItems items = itemsList.get(position);

            // This is set on every bind because holders are reused across positions.
            viewHolder.viewConnection.setVisibility(View.VISIBLE);



            // The carrier code must be non-null, because isEmpty on null throws. It is upper-cased
            // before it fills the logo URL template, so "ab" and "AB" request the same image.
            if(!items.getCarrierCode().isEmpty()){
                Picasso.get().load(String.format(API.airlineLogo, items.getCarrierCode().toUpperCase())).placeholder(R.drawable.ic_airline_default_logo).error(R.drawable.ic_airline_default_logo).into(viewHolder.imgCarrier);
            }else {
                // The cancel comes before the default is set, so a load still running from an
                // earlier binding of this reused ImageView cannot later overwrite the default
                // logo.
                Picasso.get().cancelRequest(viewHolder.imgCarrier);
                viewHolder.imgCarrier.setImageResource(R.drawable.ic_airline_default_logo);
            }

            // Builds name, code and flight number into one line. For example, name N, code C and
            // number 12 give "N - C  " + dot + "  12", with two spaces on each side of the dot.
            viewHolder.txtCarrier.setText(items.getCarrierName() + " - " + items.getCarrierCode()+ "  " + dot+"  "+ items.getFlightNumber());

            viewHolder.txtOrigin.setText(items.getOrigin());
            viewHolder.txtOriginName.setText(items.getOriginName());
            viewHolder.txtOriginAirport.setText(items.getOriginAirport());
            viewHolder.txtDepartureTime.setText(Helper.changeDateFormate(items.getDepartureDate(), "HH:mm"));
            viewHolder.txtDepartureDate.setText(Helper.changeDateFormate(items.getDepartureDate(), "dd MMM"));
            // Both branches set visibility because a reused holder may still carry GONE from a
            // zero-duration item. For example, "02h 15m" stays shown while "00h 00m" is hidden,
            // and the text is still written in either case.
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
        }else{
            ViewHolderSeperator viewHolder = (ViewHolderSeperator) holder;
            TicketSegmentItems items = itemsList.get(position);

            // In separator rows the duration field carries the layover text, shown as is.
            viewHolder.txtLayover.setText(items.getDuration());
        }


    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own view type drives both layout choice and binding; 1 means a flight row
        // here.
        return itemsList.get(position).getViewType();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        View viewConnection;
        ImageView imgCarrier;
        TextView txtCarrier,txtOrigin, txtOriginName, txtOriginAirport, txtDepartureTime, txtDepartureDate, txtDuration, txtDestination, txtDestinationName, txtDestinationAirport, txtArrivalTime, txtArrivalDate;

        public ViewHolder(View itemView) {
            super(itemView);
            viewConnection=itemView.findViewById(R.id.view_ticket_segment_a_connection);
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




        }
    }

    class ViewHolderSeperator extends RecyclerView.ViewHolder{

        TextView txtLayover;


        public ViewHolderSeperator(View itemView) {
            super(itemView);
            txtLayover = itemView.findViewById(R.id.txt_ticket_segment_a_layover);
        }
    }



    /**
     * Tests the low bit, so negative numbers work too: -3 & 1 is 1, giving true, whereas -3 % 2
     * would be -1.
     */
    boolean isOdd(int n){
        return (n & 1) != 0;
    }

    /**
     * Keeps a single listener; a later call replaces the earlier one, and passing null clears it.
     */
    public void SetOnItemClickListner(SetOnItemClick setOnItemClickListner){
        this.setOnItemClick=setOnItemClickListner;
    }

    /**
     * Callbacks an owner implements, each handed a list position where one applies.
     */
    public interface SetOnItemClick{

        void onItemClick(int pos);
        void onItemRemoved();
        void onFarerulesClick(int pos);
    }


}
