/*
 * Shows the rooms offered for one hotel as single-choice rows. Each row has a name, meal type, net
 * total in the stored currency, an optional struck-through original price, a free-cancellation
 * badge, and buttons for essential information and the cancellation policy. Selection lives in
 * each HotelRoomItems' isSelected flag: tapping an unselected row clears every flag in the shared
 * list, sets its own, rebinds all rows and then reports the position. The cancellation button
 * either hands the position to the listener or shows a dialog built by getCancellationCondition,
 * depending on the supplier saved in shared preferences and on whether a listener is set.
 */
package com.dordevo.whitelabel.AdapterAndItems.Hotel;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dordevo.whitelabel.Class.Helper;
import com.dordevo.whitelabel.Class.SharePref;
import com.dordevo.whitelabel.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class HotelRoomAdapter extends RecyclerView.Adapter<HotelRoomAdapter.ViewHolder> {
    /**
     * onItemClick fires after a row becomes the selection; onCancellationCondition replaces the
     * policy dialog when the RezLive supplier is stored.
     */
    public interface SetOnItemClick {
        void onItemClick(int position);
        void onCancellationCondition(int position);

        void onItemRemoved();
    }

    double rate = 1.0;
    String currency = "";
    DecimalFormat formatter = new DecimalFormat(Helper.FLIGHT_N_FORMAT);
    /**
     * The caller's list itself, not a copy, so selection flags written here are visible to
     * anything else holding it.
     */
    List<HotelRoomItems> itemsList = new ArrayList<>();
    Context context;
    SetOnItemClick setOnItemClick;
    SharedPreferences sharedPreferences;

    public HotelRoomAdapter(Context context, List<HotelRoomItems> itemsList) {
        this.context = context;
        this.itemsList = itemsList;
        sharedPreferences = SharePref.getSharePref(context);
        currency = sharedPreferences.getString(SharePref.currency, "");
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.adapter_hotelroom, parent, false);
        return new HotelRoomAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HotelRoomItems item = itemsList.get(position);
        // Room names are parsed as HTML, so markup in them is rendered rather than shown
        // literally.
        holder.txtName.setText(Html.fromHtml(item.getRoomName()));

        holder.txtCurrency.setText(currency);
        // The net total is formatted as given, with the currency label in its own view.
        holder.txtAMount.setText(formatter.format(item.getNettTotal()));

        holder.txtInclusions.setText(item.getMealType());

        // Each bind sets or clears the check, so a recycled row never keeps a previous room's
        // mark.
        if (item.isSelected())
            holder.imgCheck.setImageResource(R.drawable.ic_check_circle_green_24dp);
        else
            holder.imgCheck.setImageDrawable(null);

        if (Helper.isNullOrEmpty(item.getEssentialInformation())){
            holder.btnEssential.setVisibility(View.GONE);
        }else{
            holder.btnEssential.setVisibility(View.VISIBLE);
        }
        Helper.LOG("policy", "cancel-"+item.getCancellationCondition()+", freeCancel-"+ item.getFreeCancellationText());
        // The button stays visible when either text exists, matching the two sections
        // getCancellationCondition can build.
        if (Helper.isNullOrEmpty(item.getCancellationCondition()) && Helper.isNullOrEmpty(item.getFreeCancellationText())) {
            holder.btnCancellation.setVisibility(View.GONE);
        } else {
            holder.btnCancellation.setVisibility(View.VISIBLE);
        }

        if (item.isFreeCancellation())
            holder.viewFreecancellation.setVisibility(View.VISIBLE);
        else
            holder.viewFreecancellation.setVisibility(View.GONE);

        // Strike-through is OR'd in on every bind, and repeating it changes nothing; the
        // visibility below decides whether it shows.
        holder.txtOriginalPrice.setPaintFlags(holder.txtOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // The original price appears only when the discount flag is set, whatever its amount.
        if (item.isDiscountApply()){
            holder.txtOriginalPrice.setVisibility(View.VISIBLE);
            holder.txtOriginalPrice.setText(currency+" " + formatter.format(item.getOriginalPrice()));
        }else {
            holder.txtOriginalPrice.setVisibility(View.GONE);
        }

        holder.viewMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the current selection does nothing. Otherwise all flags are cleared
                // first so that exactly one room stays selected, and notifyDataSetChanged redraws
                // every row's checkmark before the listener is told.
                if (!item.isSelected()) {
                    for (HotelRoomItems items : itemsList) {
                        items.setSelected(false);
                    }
                    item.setSelected(true);
                    notifyDataSetChanged();
                    if (setOnItemClick != null)
                        setOnItemClick.onItemClick(position);
                }
            }
        });
        holder.btnEssential.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the essential information as HTML in a dialog whose Ok button only
                // dismisses it.
                new AlertDialog.Builder(context)
                        .setTitle(Html.fromHtml("<b>Essential Information</b>"))
                        .setMessage(Html.fromHtml(item.getEssentialInformation()))
                        .setPositiveButton( "Ok", null)
                        .show();
            }
        });
        holder.btnCancellation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delegation happens only when the saved supplier equals RezLive and a listener is
                // present. Every other case, including no saved supplier, shows the policy text
                // built here.
                if (sharedPreferences.getString(SharePref.Supplier, "").equals("RezLive")) {
                    if (setOnItemClick != null) {
                        setOnItemClick.onCancellationCondition(position);
                    }else {
                        new AlertDialog.Builder(context)
                                .setTitle(Html.fromHtml("<b>Cancellation Policy</b>"))
                                .setMessage(Html.fromHtml(getCancellationCondition(position)))
                                .setPositiveButton("Ok", null)
                                .show();
                    }
                } else {
                    new AlertDialog.Builder(context)
                            .setTitle(Html.fromHtml("<b>Cancellation Policy</b>"))
                            .setMessage(Html.fromHtml( getCancellationCondition(position)))
                            .setPositiveButton( "Ok", null)
                            .show();
                }
            }
        });
    }

    /**
     * Builds policy HTML from up to two sections, each trimmed. With free text A and condition B
     * the result is <br/><b>Free Cancellation</b><br/>A<br/><br/><b>Other Conditions</b><br/>B.
     * With only B it starts at the Other Conditions heading, and with neither it is empty.
     */
    public String getCancellationCondition(int pos){
        HotelRoomItems roomItems = itemsList.get(pos);
        String policy = "";
        if (!Helper.isNullOrEmpty(roomItems.getFreeCancellationText()))
            policy += "<br/><b>Free Cancellation</b><br/>"+ roomItems.getFreeCancellationText().trim() ;

        if (!Helper.isNullOrEmpty(roomItems.getCancellationCondition())) {
            // The extra break separates the two sections only when a free-cancellation section
            // comes before this one.
            if (!policy.isEmpty()) {
                policy += "<br/>";
            }
            policy += "<br/><b>Other Conditions</b><br/>";
            policy += roomItems.getCancellationCondition().trim();
        }
        return policy;
    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    /**
     * Caches the row's views; btnCancellation and btnEssential are TextViews used as buttons.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        View viewMain, viewFreecancellation;
        ImageView imgCheck;
        TextView txtName, txtCurrency, txtAMount, txtOriginalPrice, btnCancellation, btnEssential;
        TextView txtInclusions;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtInclusions = itemView.findViewById(R.id.txt_hotel_room_a_inclusions);
            viewFreecancellation = itemView.findViewById(R.id.view_hotel_room_a_free_cancellation);
            viewMain = itemView.findViewById(R.id.view_hotel_room_a_main);
            imgCheck = itemView.findViewById(R.id.img_hotel_room_a_checkbox);
            txtName = itemView.findViewById(R.id.txt_hotel_room_a_roomname);
            txtCurrency = itemView.findViewById(R.id.txt_hotel_room_a_currency);
            txtAMount = itemView.findViewById(R.id.txt_hotel_room_a_amount);
            txtOriginalPrice = itemView.findViewById(R.id.txt_hotel_room_a_original_price);
            btnCancellation = itemView.findViewById(R.id.btn_hotel_room_a_cancellationm);
            btnEssential = itemView.findViewById(R.id.btn_hotel_room_a_essential);
        }
    }

    /**
     * Replaces any earlier listener. With null, selection still works but no callback fires, and
     * the cancellation button always shows the dialog.
     */
    public void SetOnItemClickListner(SetOnItemClick setOnItemClick) {
        this.setOnItemClick = setOnItemClick;
    }

    /**
     * Lowest-bit test, so negative odd numbers count as odd too.
     */
    boolean isOdd(int val) {
        return (val & 0x01) != 0;
    }
}
