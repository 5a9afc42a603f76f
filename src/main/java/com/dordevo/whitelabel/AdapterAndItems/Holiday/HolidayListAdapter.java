/*
 * Fills holiday package cards from HolidayListItem objects. Each bind loads the photo, writes
 * nights and days, name, currency, converted price and star count, tints six inclusion icons by
 * their zero or non-zero flags, and builds theme chips from a comma-separated string. Tapping the
 * nights and days text opens a dialog with the destinations, and tapping the card passes the
 * position to the registered listener. The currency label starts from shared preferences and, like
 * the rate, is replaced by changeCurrency, which affects rows bound after the call.
 */
package com.dordevo.whitelabel.AdapterAndItems.Holiday;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dordevo.whitelabel.Class.Helper;
import com.dordevo.whitelabel.Class.SharePref;
import com.dordevo.whitelabel.R;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HolidayListAdapter extends RecyclerView.Adapter<HolidayListAdapter.ViewHolder> {

    Context context;
    /**
     * Read once in the constructor to get the stored currency.
     */
    SharedPreferences sharedPreferences;
    /**
     * Set from preferences in the constructor, defaulting to an empty label when nothing is
     * stored.
     */
    String currency = "";
    /**
     * The rate and currency change only through changeCurrency; the rows show this currency and
     * the item's price divided by the rate, so with rate 1 the price appears as stored.
     */
    double rate = 1;
    /**
     * Formats the converted price with the pattern in Helper.FLIGHT_N_FORMAT.
     */
    DecimalFormat formatter = new DecimalFormat(Helper.FLIGHT_N_FORMAT);

    List<HolidayListItem> itemsList = new ArrayList<>();
    ArrayList<HolidayListItem> itemsListTemp = new ArrayList<>();

    SetOnItemClick setOnItemClick;

    public HolidayListAdapter(Context context, List<HolidayListItem> itemsList) {
        this.context = context;
        this.itemsList = itemsList;
        sharedPreferences = SharePref.getSharePref(context);
        currency = sharedPreferences.getString(SharePref.currency, "");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_holidaylist, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Every view set below is reassigned on each bind, because holders are reused for other
        // items.
        final HolidayListItem item = itemsList.get(position);

        // A null or empty photo URL skips Picasso and shows the placeholder.
        if (!Helper.isNullOrEmpty(item.getSmallPhoto())) {
            Picasso.get().load(item.getSmallPhoto()).noFade().placeholder(R.drawable.ic_product_place_holder).error(R.drawable.ic_product_place_holder).into(holder.imgSmallPhoto);
        } else {
            // Cancelling is needed because a recycled image view may still have a load pending for
            // an earlier item, which would otherwise land on this row after the placeholder.
            Picasso.get().cancelRequest(holder.imgSmallPhoto);
            holder.imgSmallPhoto.setImageResource(R.drawable.ic_product_place_holder);
        }

        // An item with 4 nights and 5 days shows 4N / 5D.
        holder.txtNoOfDaynight.setText(item.getNoOfNights() + "N / " + item.getNoOfDays() + "D");
        holder.txtholidaylistName.setText(item.getProductName());
        // With rate 80, a stored price of 14,500.00 becomes 14500 / 80 = 181.25 before formatting.
        // A price that is not numeric after the commas are removed makes parseDouble throw.
        holder.txtCurrency.setText(currency);
        // The item's price is formatted text, such as 14,500.00, so the grouping commas are
        // dropped before it is divided.
        holder.txtAmount.setText(formatter.format(Double.parseDouble(item.getPrice().replace(",", "")) / rate));
        holder.txtProductType.setText(item.getProductType());
        // Sets how many stars are drawn rather than the rating value, so a 3 star category draws
        // three stars.
        holder.ratingbar.setNumStars(item.getStarCategory());
        holder.txtNoOfDaynight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new dialog is built on each tap, so no dialog state is shared between rows.
                final Dialog dialog = new Dialog(context, R.style.MyDialogTheme);
                dialog.setContentView(R.layout.dialog_holiday_list_detail);

                TextView txtTitle = dialog.findViewById(R.id.txt_title);
                TextView txtDesc = dialog.findViewById(R.id.txt_desc);
                TextView txtOk = dialog.findViewById(R.id.txt_ok);

                txtTitle.setText(item.getProductName());

                // Destinations count as absent when null, empty or the literal text null, and in
                // that case the description line is hidden.
                if (item.getDestinations() == null || item.getDestinations().equals("") || item.getDestinations().equals("null")) {
                    Helper.LOG("destValues", "1: " + item.getDestinations());
                    txtDesc.setVisibility(View.GONE);
                } else {
                    Helper.LOG("destValues", "2: " + item.getDestinations());
                    txtDesc.setVisibility(View.VISIBLE);
                    txtDesc.setText(item.getDestinations());
                }

                txtOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        // A hotel flag of 0 makes the address line show the product description; any other value
        // shows the hotel names.
        if (item.getHotel() == 0) {
            holder.txthotellistAddress.setText(item.getProductDescription());
        } else {
            holder.txthotellistAddress.setText(item.getHotels());
        }

        //----------------------- LogoImage -----------------
        if (item.getHotel() == 0) {
            // For each of the six inclusion icons, 0 picks the disabled tint and any other value,
            // including a negative one, picks the enabled tint. Both branches set a colour, so
            // recycled icons never keep an old tint.
            holder.imgHotel.setColorFilter(ContextCompat.getColor(context, R.color.disable_btn));
        } else {
            holder.imgHotel.setColorFilter(ContextCompat.getColor(context, R.color.enable_btn));
        }

        if (item.getFlight() == 0) {
            holder.imgFlight.setColorFilter(ContextCompat.getColor(context, R.color.disable_btn));
        } else {
            holder.imgFlight.setColorFilter(ContextCompat.getColor(context, R.color.enable_btn));
        }

        if (item.getSightSeeing() == 0) {
            holder.imgSightSeeing.setColorFilter(ContextCompat.getColor(context, R.color.disable_btn));
        } else {
            holder.imgSightSeeing.setColorFilter(ContextCompat.getColor(context, R.color.enable_btn));
        }

        if (item.getTransfer() == 0) {
            holder.imgTransfer.setColorFilter(ContextCompat.getColor(context, R.color.disable_btn));
        } else {
            holder.imgTransfer.setColorFilter(ContextCompat.getColor(context, R.color.enable_btn));
        }

        if (item.getMeal() == 0) {
            holder.imgMeal.setColorFilter(ContextCompat.getColor(context, R.color.disable_btn));
        } else {
            holder.imgMeal.setColorFilter(ContextCompat.getColor(context, R.color.enable_btn));
        }

        if (item.getVisa() == 0) {
            holder.imgVisa.setColorFilter(ContextCompat.getColor(context, R.color.disable_btn));
        } else {
            holder.imgVisa.setColorFilter(ContextCompat.getColor(context, R.color.enable_btn));
        }
        //----------------------------- Theme --------------

        if (item.getTheme() == null || item.getTheme().equals("")) {
            Helper.LOG("themeValue", "null");
            // Only a null or empty theme hides the chip row; a theme of just spaces still produces
            // a chip.
            holder.linearLay.setVisibility(View.GONE);
        } else {

            holder.linearLay.setVisibility(View.VISIBLE);
            // Beach,Family gives two chips. String.split drops trailing empty pieces, so Beach,
            // gives one chip, while ,Beach gives an empty first chip.
            List<String> themList = Arrays.asList(item.getTheme().split(","));

            ArrayList<String> themeslist = new ArrayList<String>(themList);
            // Clearing first is needed because a recycled holder still holds the previous item's
            // chips, which would otherwise pile up.
            holder.linearLay.removeAllViews();
            for (int n = 0; n < themeslist.size(); n++) {
                final TextView textView = new TextView(context);
                textView.setBackground(context.getResources().getDrawable(R.drawable.bg_themes));
                // Padding and margins here are in pixels, so their on-screen size varies with
                // screen density.
                textView.setPadding(20, 10, 20, 10);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(10, 15, 10, 5);
                textView.setLayoutParams(lp);
                textView.setText(themeslist.get(n));
                textView.setTextColor(context.getResources().getColor(R.color.black));
                // The size is in scaled pixels, the default unit of this call.
                textView.setTextSize(12);
                holder.linearLay.addView(textView);
            }
        }

        //----- item click  ----------------------------------
        holder.viewHolidayDetailList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is optional, so a tap without one does nothing. The position passed
                // is the one captured at bind time.
                if (setOnItemClick != null)
                    setOnItemClick.onItemClick(position);
            }
        });
    }

    /**
     * Stores the currency and rate without a notify call; HolidayListScreen redraws the rows right
     * after.
     */
    public void changeCurrency(String currency, double rate) {
        this.currency = currency;
        this.rate = rate;
    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    public void SetOnItemClickListner(SetOnItemClick setOnItemClick) {
        this.setOnItemClick = setOnItemClick;
    }

    public interface SetOnItemClick {
        public void onItemClick(int i);
    }

    /**
     * Caches the card's views once per inflated row; the adapter_holidaylist layout must contain
     * every id looked up here.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imgSmallPhoto, imgHotel, imgFlight, imgMeal, imgSightSeeing, imgTransfer, imgVisa;
        RatingBar ratingbar;
        TextView txtNoOfDaynight, txtProductType, txtCurrency, txtAmount, txtholidaylistName, txthotellistAddress;
        View viewHolidayDetailList;
        TextView txtDepartureDates;
        LinearLayout linearLay;

        public ViewHolder(View itemView) {
            super(itemView);
            imgSmallPhoto = itemView.findViewById(R.id.imgSmallPhoto);
            txtNoOfDaynight = itemView.findViewById(R.id.txt_no_of_daynight);
            txtProductType = itemView.findViewById(R.id.txtProductType);
            txtholidaylistName = itemView.findViewById(R.id.txt_holiday_list_a_name);
            txthotellistAddress = itemView.findViewById(R.id.txt_hotel_list_a_address);
            ratingbar = itemView.findViewById(R.id.ratingbar);
            txtCurrency = itemView.findViewById(R.id.txtCurrency);
            txtAmount = itemView.findViewById(R.id.txtAmount);
            imgHotel = itemView.findViewById(R.id.imgHotel);
            imgFlight = itemView.findViewById(R.id.imgFlight);
            imgMeal = itemView.findViewById(R.id.imgMeal);
            imgSightSeeing = itemView.findViewById(R.id.imgSightSeeing);
            imgTransfer = itemView.findViewById(R.id.imgTransfer);
            imgVisa = itemView.findViewById(R.id.imgVisa);
            viewHolidayDetailList = itemView.findViewById(R.id.view_holiday_detail_list);
            txtDepartureDates = itemView.findViewById(R.id.txt_DepartureDates);
            linearLay = itemView.findViewById(R.id.linearLay);
        }
    }

}
