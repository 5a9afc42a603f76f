/*
 * Renders a holiday package detail screen as one RecyclerView with thirteen kinds of row, chosen
 * per row by the view type stored in each ProductDetailModel. The kinds are theme, highlights,
 * itinerary day, hotel, sightseeing, transfer, meal, flight, visa, extra, exclusions, terms and
 * departure dates. getItemViewType reads that number, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills only the text and rating views of that layout. A single
 * ViewHolder class looks up the ids of every layout, so only the fields in a holder's own layout
 * are non-null, and the binding switch must stay in step with the inflating switch.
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

import com.dordevo.whitelabel.Class.Helper;
import com.dordevo.whitelabel.R;

import java.util.ArrayList;
import java.util.List;

public class HolidayDetailAdapter extends RecyclerView.Adapter<HolidayDetailAdapter.ViewHolder> {

    Context context;
    List<ProductDetailModel> itemsList = new ArrayList<>();

    public HolidayDetailAdapter(Context context, List<ProductDetailModel> itemsList) {
        this.context = context;
        this.itemsList = itemsList;
    }

    /**
     * Types 0 to 12 map one-to-one to layouts. A new kind of row needs a case here, a case in
     * onBindViewHolder and, if it brings new views, new lookups in the ViewHolder.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View listItem = null;
        // Inflating with the parent's context gives rows the parent's theme rather than that of
        // the stored context.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0: {
                // Theme Viewholder
                listItem = inflater.inflate(R.layout.adapter_holiday_theme, parent, false);
                return new ViewHolder(listItem);
            }
            case 1: {
                // Highlights Viewholder
                listItem = inflater.inflate(R.layout.adapter_holiday_highlights, parent, false);
                return new ViewHolder(listItem);
            }
            case 2: {
                // Itinerary Viewholder
                listItem = inflater.inflate(R.layout.adapter_holiday_itinerary, parent, false);
                return new ViewHolder(listItem);
            }
            case 3: {
                // Hotel Viewholder
                listItem = inflater.inflate(R.layout.adapter_holiday_hotels, parent, false);
                return new ViewHolder(listItem);
            }
            case 4: {
                // Sightseeing Viewholder
                listItem = inflater.inflate(R.layout.adapter_holidaysightseeing, parent, false);
                return new ViewHolder(listItem);
            }
            case 5: {
                // Transfer Viewholder
                listItem = inflater.inflate(R.layout.adapter_holidaytransfer, parent, false);
                return new ViewHolder(listItem);
            }
            case 6: {
                // Meal Viewholder
                listItem = inflater.inflate(R.layout.adapter_holidaymeal, parent, false);
                return new ViewHolder(listItem);
            }
            case 7: {
                // Flight Viewholder
                listItem = inflater.inflate(R.layout.adapter_holiday_flight, parent, false);
                return new ViewHolder(listItem);
            }
            case 8: {
                // Visa Viewholder
                listItem = inflater.inflate(R.layout.adapter_holiday_visa, parent, false);
                return new ViewHolder(listItem);
            }
            case 9: {
                // Extra Viewholder
                listItem = inflater.inflate(R.layout.adapter_holiday_extra, parent, false);
                return new ViewHolder(listItem);
            }
            case 10: {
                // Exclusions Viewholder
                listItem = inflater.inflate(R.layout.adapter_holiday_exclusions, parent, false);
                return new ViewHolder(listItem);
            }
            case 11: {
                // Terms & Conditions Viewholder
                listItem = inflater.inflate(R.layout.adapter_holiday_termcond, parent, false);
                return new ViewHolder(listItem);
            }
            case 12: {
                // Departure Dates Viewholder
                listItem = inflater.inflate(R.layout.adapter_holiday_departure, parent, false);
                return new ViewHolder(listItem);
            }
        }

        // A type outside 0 to 12 reaches this line with listItem still null.
        // RecyclerView.ViewHolder does not accept a null item view, so every model must carry a
        // type in that range.
        return new ViewHolder(listItem);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty, so the RecyclerView shows nothing rather than failing.
        return itemsList == null ? 0 : itemsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes straight from the model, so the caller decides the order and kind of each
        // section when it builds the list.
        ProductDetailModel items = itemsList.get(position);
        // The value must be one of the cases handled by both switches below.
        return items.getViewType();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Each case reads only the views its own layout holds. Using a field that belongs to
        // another type would hit a null reference, because findViewById found nothing for it.
        switch (getItemViewType(position)) {
            case 0: {
                final ProductDetailModel items = itemsList.get(position);
                holder.txtTheme.setText(items.getTheme());
                break;
            }

            case 1: {
                final ProductDetailModel items = itemsList.get(position);
                holder.txtHighlights.setText(items.getHighlights());
                break;
            }

            case 2: {
                final ProductDetailModel items = itemsList.get(position);
                // Each itinerary day is its own row, with the day title and its description taken
                // from separate model fields.
                holder.txtItineraryTitle.setText(items.getItinerary_day());
                holder.txtItinerarySubTitle.setText(items.getItinerary_Description());

                // line visibility
                if (itemsList.size() - 1 == position) {
                    holder.viewItineraryLine.setVisibility(View.GONE);
                } else {
                    holder.viewItineraryLine.setVisibility(View.VISIBLE);
                }
                break;
            }

            case 3: {
                final ProductDetailModel items = itemsList.get(position);
                // A hotel row combines the hotel name, the star count and the city from one model.
                holder.txthotelName.setText(items.getHotel_Particular());
                // setNumStars sets how many stars are drawn, not how many are filled.
                holder.hotelRatingBar.setNumStars(items.getStarCategory());
                holder.txtHotelDestination.setText(items.getHotel_city());
                break;
            }

            case 4: {
                final ProductDetailModel items = itemsList.get(position);
                holder.txtSightseeingTitle.setText(items.getSightSeeing());
                break;
            }

            case 5: {
                final ProductDetailModel items = itemsList.get(position);
                holder.txtTransferTitle.setText(items.getTransfer());
                break;
            }

            case 6: {
                final ProductDetailModel items = itemsList.get(position);
                holder.txtMealTitle.setText(items.getMeal());
                break;
            }

            case 7: {
                final ProductDetailModel items = itemsList.get(position);
                holder.txtFlightTitle.setText(items.getProductInclusionsFlight());
                break;
            }

            case 8: {
                final ProductDetailModel items = itemsList.get(position);
                holder.txtVisa.setText(items.getProductInclusionsVisa());
                break;
            }

            case 9: {
                final ProductDetailModel items = itemsList.get(position);
                holder.txtExtra.setText(items.getProductInclusionsExtra());
                break;
            }

            case 10: {
                final ProductDetailModel items = itemsList.get(position);
                holder.txtExclusions.setText(items.getExclusions());
                break;
            }

            case 11: {
                final ProductDetailModel items = itemsList.get(position);
                holder.txtTermcondTitle.setText(items.getTermsAndConditions());
                break;
            }

            case 12: {
                final ProductDetailModel items = itemsList.get(position);
                // The helper converts the stored date string from a year-month-day pattern to day,
                // short month name and year. What happens to a string that does not match the
                // first pattern is decided inside the helper.
                holder.txtDepartureDates.setText(Helper.changeDateFormate(items.getDepartureDates(), "yyyy-MM-dd", "dd MMM yyyy"));
                break;
            }
        }
    }

    /**
     * Holds references for every layout this adapter inflates. findViewById returns null for an id
     * that is not in the inflated row, so most fields stay null in any given holder.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        View viewVerticalLine, viewDepartureLine, viewTermCondLine;
        LinearLayout viewIncludeCity, view_departure, view_sightseeing, view_transfer, view_meal, view_termCond, viewDepartureDates;
        TextView txtDestName, txtDestDaynight, txtDepartureDates, txthotelName, txtHotelDestination, txtSightseeingTitle
                , txtTransferTitle, txtMealTitle, txtTermcondTitle;
        RatingBar hotelRatingBar;

        // holiday details binding
        View viewItineraryLine;
        TextView txtTheme, txtHighlights, txtItineraryTitle, txtItinerarySubTitle, txtFlightTitle, txtVisa, txtExtra, txtExclusions;

        public ViewHolder(View itemView) {
            super(itemView);
            // These are the lookups for the hotel, sightseeing, transfer, meal, terms and
            // departure layouts.
            viewVerticalLine = itemView.findViewById(R.id.view_vertical_line);
            viewDepartureLine = itemView.findViewById(R.id.view_departure_line);
            viewTermCondLine = itemView.findViewById(R.id.view_termcondLine);
            viewIncludeCity = itemView.findViewById(R.id.view_include_city);
            view_departure = itemView.findViewById(R.id.view_departure);
            view_sightseeing = itemView.findViewById(R.id.view_sightseeing);
            view_transfer = itemView.findViewById(R.id.view_transfer);
            view_meal = itemView.findViewById(R.id.view_meal);
            view_termCond = itemView.findViewById(R.id.view_termCond);
            viewDepartureDates = itemView.findViewById(R.id.view_holiday_departure_dates);

            txtDestName = itemView.findViewById(R.id.txt_dest_Name);
            txtDestDaynight = itemView.findViewById(R.id.txt_dest_daynight);
            txtDepartureDates = itemView.findViewById(R.id.txt_DepartureDates);
            txthotelName = itemView.findViewById(R.id.hotel_txtName);
            txtHotelDestination = itemView.findViewById(R.id.txt_hotelDestination);
            txtSightseeingTitle = itemView.findViewById(R.id.txt_sightseeing_Title);
            txtTransferTitle = itemView.findViewById(R.id.txt_transfer_title);
            txtMealTitle = itemView.findViewById(R.id.txt_mealTitle);
            txtTermcondTitle = itemView.findViewById(R.id.txt_termcond_Title);
            hotelRatingBar = itemView.findViewById(R.id.hotel_ratingbar);

            // holiday details binding
            viewItineraryLine = itemView.findViewById(R.id.view_itinerary_line);
            txtTheme = itemView.findViewById(R.id.txt_theme);
            txtHighlights = itemView.findViewById(R.id.txt_highlights_title);
            txtItineraryTitle = itemView.findViewById(R.id.txt_itinerary_title);
            txtItinerarySubTitle = itemView.findViewById(R.id.txt_itinerary_subtitle);
            txtFlightTitle = itemView.findViewById(R.id.txt_flight_title);
            txtVisa = itemView.findViewById(R.id.txt_visa_title);
            txtExtra = itemView.findViewById(R.id.txt_extra);
            txtExclusions = itemView.findViewById(R.id.txt_exclusions_Title);

        }
    }
}
