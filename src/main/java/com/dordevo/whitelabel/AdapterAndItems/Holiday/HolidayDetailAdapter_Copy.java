/*
 * Shows holiday package details with one layout for every row. Each ProductDetailModel fills
 * destination, day and night counts, hotel name, star count and city, sightseeing, transfer, meal
 * and terms text in the same row. getItemViewType reports 0 for every position, so RecyclerView
 * treats all rows as one kind and can recycle any holder for any position. The ViewHolder looks up
 * each field once when the row is inflated, and binding only sets text and the star count.
 */
package com.dordevo.whitelabel.AdapterAndItems.Holiday;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordevo.whitelabel.R;

import java.util.ArrayList;
import java.util.List;

public class HolidayDetailAdapter_Copy extends RecyclerView.Adapter<HolidayDetailAdapter_Copy.ViewHolder> {

    Context context;
    SetOnItemClick setOnItemClick;
    List<ProductDetailModel> itemsList = new ArrayList<>();

    public HolidayDetailAdapter_Copy(Context context, List<ProductDetailModel> itemsList) {
        this.context = context;
        this.itemsList = itemsList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_holiday_details, parent, false);
        return new ViewHolder(listItem);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return itemsList == null ? 0 : itemsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        ProductDetailModel items = itemsList.get(position);
        // The result is 0 for every position, which matches the single layout inflated in
        // onCreateViewHolder.
        return 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ProductDetailModel items = itemsList.get(position);
        holder.txtDestName.setText(items.getDestinations());
        // Joins the two counts into a short label, so 5 days and 4 nights become "5D / 4N".
        holder.txtDestDaynight.setText(items.getDestination_noOfDays() + "D / " + items.getDestination_noOfNights() + "N");
        holder.txthotelName.setText(items.getHotel());
        // setNumStars draws as many stars as the hotel's category, which sets how many are drawn,
        // not how many are filled.
        holder.hotelRatingBar.setNumStars(items.getHotel_starCategory());
        holder.txtHotelDestination.setText(items.getHotel_city());
        holder.txtSightseeingTitle.setText(items.getSightSeeing());
        holder.txtTransferTitle.setText(items.getTransfer());
        holder.txtMealTitle.setText(items.getMeal());
        // Every bind overwrites each text it sets, so a recycled row carries no text from its
        // previous item.
        holder.txtTermcondTitle.setText(items.getTermsAndConditions());

    }

    /**
     * Each field is looked up once per inflated row. The explicit casts throw ClassCastException
     * at construction if a view with that id has another type.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        View viewVerticalLine, viewDepartureLine, viewTermCondLine;
        LinearLayout viewIncludeCity, view_departure, view_sightseeing, view_transfer, view_meal, view_termCond;
        TextView txtDestName, txtDestDaynight, txtDepartureDates, txthotelName, txtHotelDestination, txtSightseeingTitle
                , txtTransferTitle, txtMealTitle, txtTermcondTitle;
        RatingBar hotelRatingBar;

        public ViewHolder(View itemView) {
            super(itemView);
            viewVerticalLine = itemView.findViewById(R.id.view_vertical_line);
            viewDepartureLine = itemView.findViewById(R.id.view_departure_line);
            viewTermCondLine = itemView.findViewById(R.id.view_termcondLine);
            viewIncludeCity = (LinearLayout) itemView.findViewById(R.id.view_include_city);
            view_departure = (LinearLayout) itemView.findViewById(R.id.view_departure);
            view_sightseeing = (LinearLayout) itemView.findViewById(R.id.view_sightseeing);
            view_transfer = (LinearLayout) itemView.findViewById(R.id.view_transfer);
            view_meal = (LinearLayout) itemView.findViewById(R.id.view_meal);
            view_termCond = (LinearLayout) itemView.findViewById(R.id.view_termCond);
            txtDestName = (TextView) itemView.findViewById(R.id.txt_dest_Name);
            txtDestDaynight = (TextView) itemView.findViewById(R.id.txt_dest_daynight);
            txtDepartureDates = (TextView) itemView.findViewById(R.id.txt_DepartureDates);
            txthotelName = (TextView) itemView.findViewById(R.id.hotel_txtName);
            txtHotelDestination = (TextView) itemView.findViewById(R.id.txt_hotelDestination);
            txtSightseeingTitle = (TextView) itemView.findViewById(R.id.txt_sightseeing_Title);
            txtTransferTitle = (TextView) itemView.findViewById(R.id.txt_transfer_title);
            txtMealTitle = (TextView) itemView.findViewById(R.id.txt_mealTitle);
            txtTermcondTitle = (TextView) itemView.findViewById(R.id.txt_termcond_Title);
            hotelRatingBar = (RatingBar) itemView.findViewById(R.id.hotel_ratingbar);

        }
    }

    /**
     * Declares no callbacks, so a registered listener has nothing it can be told.
     */
    public interface SetOnItemClick {
    }

    /**
     * Keeps the given listener and replaces any earlier one.
     */
    public void SetOnItemClickListner(SetOnItemClick setOnItemClick1) {
        this.setOnItemClick = setOnItemClick1;


    }

}
