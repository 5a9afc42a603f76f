/*
 * Binds a list of hotel search results into RecyclerView rows. Each row shows a thumbnail, the
 * name, an optional address, prices, a five-star rating strip, a free-cancellation marker and
 * facilities. The currency label starts from the value stored in shared preferences, and
 * changeCurrency replaces both that label and the divisor applied to every price. onBindViewHolder
 * fills each recycled ViewHolder from the HotelListItem at that position, setting every optional
 * view both ways so nothing leaks from the row it showed before. Row taps go to the listener set
 * through SetOnItemClickListner, if one is set.
 */
package com.dordevo.whitelabel.AdapterAndItems.Hotel;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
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

public class HotelListAdapter extends RecyclerView.Adapter<HotelListAdapter.ViewHolder> {
    String currency = "";
    /**
     * Divisor applied to every displayed price; 1.0 leaves amounts unchanged. A price of 500 with
     * rate 2.0 shows as 250, formatted by formatter.
     */
    double rate = 1.0;
    DecimalFormat formatter = new DecimalFormat(Helper.FLIGHT_N_FORMAT);
    /**
     * Callback that receives the bound position of a tapped row.
     */
    public interface SetOnItemClick {
        void onItemClick(int position);

        void onItemRemoved();
    }

    /**
     * The constructor stores the caller's list itself, so getItemCount and binding read whatever
     * that list holds at the time.
     */
    List<HotelListItem> itemsList = new ArrayList<>();
    Context context;
    SetOnItemClick setOnItemClick;
    SharedPreferences sharedPreferences;

    public HotelListAdapter(Context context, List<HotelListItem> itemsList) {
        this.context = context;
        this.itemsList = itemsList;
        // Reads the stored currency label once; an empty string is used when none is saved.
        sharedPreferences = SharePref.getSharePref(context);
        currency = sharedPreferences.getString(SharePref.currency, "");

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.adapter_hotellist, parent, false);
        return new HotelListAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HotelListItem item = itemsList.get(position);
        // With a thumbnail URL, Picasso loads it, shrinking only images larger than 250 by 250,
        // and shows the local hotel image while loading and on failure.
        if (!Helper.isNullOrEmpty(item.getThumbnail())){
            Picasso.get().load(item.getThumbnail()).resize(250, 250).onlyScaleDown().placeholder(R.drawable.img_hotel_thumbnail).error(R.drawable.img_hotel_thumbnail).into(holder.imgThumbnail);

        }else{
            // Cancelling first stops a pending load, started for the item this recycled row showed
            // before, from later overwriting the placeholder.
            Picasso.get().cancelRequest(holder.imgThumbnail);
            holder.imgThumbnail.setImageResource(R.drawable.img_hotel_thumbnail);
        }
        holder.txtName.setText(item.getHotelName());

        if (Helper.isNullOrEmpty(item.getAddress())){
            holder.txtAddress.setVisibility(View.GONE);
        }else{
            holder.txtAddress.setVisibility(View.VISIBLE);
            holder.txtAddress.setText(item.getAddress());
        }

        // Only a positive original price shows the struck-through amount; zero or negative hides
        // it. The strike flag is OR'd into the existing flags, so setting it on every bind has no
        // further effect.
        if (item.getOriginalPrice()> 0) {
            holder.txtOriginalPrice.setVisibility(View.VISIBLE);
            holder.txtOriginalPrice.setPaintFlags(holder.txtOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // Both prices are divided by rate; a zero rate gives an infinite double rather than an
            // exception.
            holder.txtOriginalPrice.setText(currency+" "+formatter.format(item.getOriginalPrice()/rate));
        }else{
            holder.txtOriginalPrice.setVisibility(View.GONE);
        }
        holder.txtCurrency.setText(currency);
        holder.txtPrice.setText(formatter.format(item.getLowestPrice()/rate));

        // Clearing first keeps a recycled row from stacking a new rating strip beside the old one.
        holder.layoutRating.removeAllViews();
        holder.layoutRating.addView(getRatingBar(item.getStarRating()));

        // Only visibility is toggled here; no text is set on this label.
        if (Helper.isNullOrEmpty(item.getFreeCancellationCon())){
            holder.txtFreecancellation.setVisibility(View.GONE);
        }else{
            holder.txtFreecancellation.setVisibility(View.VISIBLE);
        }

        if (Helper.isNullOrEmpty(item.getFacilities())){
            holder.txtFacilities.setVisibility(View.GONE);
        }else{
            holder.txtFacilities.setText(item.getFacilities());
            holder.txtFacilities.setVisibility(View.VISIBLE);
        }
        // The listener captures position as it was at bind time and passes that value on; taps do
        // nothing while no listener is registered.
        holder.viewMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (setOnItemClick != null)
                    setOnItemClick.onItemClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    /**
     * Replaces the label and divisor used by later binds. It calls no notify method, so rows
     * already on screen keep their old prices until they are rebound.
     */
    public void changeCurrency(String currency, double rate){
        this.currency = currency;
        this.rate = rate;
    }

    /**
     * Looks up each child view once per inflated row, so binding does no repeated findViewById.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layoutRating;
        View viewMain;
        ImageView imgThumbnail;
        TextView txtName, txtAddress, txtPrice, txtOriginalPrice, txtCurrency, txtFreecancellation, txtFacilities;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            layoutRating = itemView.findViewById(R.id.view_hotel_list_a_rating);
            viewMain = itemView.findViewById(R.id.view_hotel_list_a_main);
            imgThumbnail = itemView.findViewById(R.id.img_hotel_list_a_thumbnail);
            txtName = itemView.findViewById(R.id.txt_hotel_list_a_name);

            txtAddress = itemView.findViewById(R.id.txt_hotel_list_a_address);
            txtOriginalPrice = itemView.findViewById(R.id.txt_hotel_list_a_originalprice);
            txtCurrency = itemView.findViewById(R.id.txt_hotel_list_a_currency);
            txtPrice = itemView.findViewById(R.id.txt_hotel_list_a_price);
            txtFreecancellation = itemView.findViewById(R.id.txt_hotel_list_a_freecancellation);
            txtFacilities = itemView.findViewById(R.id.txt_hotel_list_a_facilities);
        }
    }

    /**
     * Inflates a fresh rating layout on each call and marks star n active when starRating exceeds
     * n-1. A rating of 3 lights stars one to three and dims four and five; zero or less dims all
     * five, and anything above 5 lights all five.
     */
    public View getRatingBar(int starRating){
        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null root, layout parameters declared on the inflated root are not applied; the
        // parent's default layout parameters are used when it is added.
        View rating_layout = vi.inflate(R.layout.hotel_rating_bar, null);
        ImageView star1 = rating_layout.findViewById(R.id.star_1);
        ImageView star2 = rating_layout.findViewById(R.id.star_2);
        ImageView star3 = rating_layout.findViewById(R.id.star_3);
        ImageView star4 = rating_layout.findViewById(R.id.star_4);
        ImageView star5 = rating_layout.findViewById(R.id.star_5);

        if(starRating > 0){
            star1.setImageResource(R.drawable.ic_hotel_star_active);
        }else{
            star1.setImageResource(R.drawable.ic_hotel_star_deactive);
        }

        if(starRating > 1){
            star2.setImageResource(R.drawable.ic_hotel_star_active);
        }else{
            star2.setImageResource(R.drawable.ic_hotel_star_deactive);
        }

        if(starRating > 2){
            star3.setImageResource(R.drawable.ic_hotel_star_active);
        }else{
            star3.setImageResource(R.drawable.ic_hotel_star_deactive);
        }

        if(starRating > 3){
            star4.setImageResource(R.drawable.ic_hotel_star_active);
        }else{
            star4.setImageResource(R.drawable.ic_hotel_star_deactive);
        }

        if(starRating > 4){
            star5.setImageResource(R.drawable.ic_hotel_star_active);
        }else{
            star5.setImageResource(R.drawable.ic_hotel_star_deactive);
        }

        return rating_layout;
    }
    /**
     * Stores the single row-tap listener; a later call replaces it, and null turns tap callbacks
     * off.
     */
    public void SetOnItemClickListner(SetOnItemClick setOnItemClick) {
        this.setOnItemClick = setOnItemClick;
    }

    /**
     * Tests the lowest bit, so negative odd values also count as odd.
     */
    boolean isOdd(int val) {
        return (val & 0x01) != 0;
    }
}
