/*
 * Shows each leg of a multi-city trip as an editable row with origin, destination and departure
 * date, and keeps the leg dates in order. Taps on origin, destination and remove go out through
 * SetOnItemClick with the row position. Date taps stay inside the adapter: openDatePicker stores
 * the leg index in lastDatePosition, and the adapter, acting as the dialog's OnDateSetListener,
 * receives the choice in onDateSet. onDateSet writes the date back and then calls
 * setMinDateFormItems to move later legs forward. Each leg keeps two date strings: a yyyy-MM-dd
 * temp form used for parsing and comparing, and a dd MMM yyyy form used for display.
 */
package com.dordevo.whitelabel.AdapterAndItems.Flight;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dordevo.whitelabel.Class.Helper;
import com.dordevo.whitelabel.Class.SharePref;
import com.dordevo.whitelabel.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MulticityAdapter extends RecyclerView.Adapter<MulticityAdapter.ViewHolder> implements DatePickerDialog.OnDateSetListener {

    /**
     * Holds the caller's list, so date changes made here are written into the caller's leg
     * objects.
     */
    List<MulticityItems> itemsList = new ArrayList<>();
    Context context;
    SetOnItemClick setOnItemClick;
    /**
     * Read on every bind to show or hide the remove buttons. Rows already on screen only change
     * after a notify call rebinds them.
     */
    public boolean removeState = false;
    SharedPreferences sharedPreferences;
    /**
     * The leg whose date is being picked. onDateSet writes to whatever index the most recent
     * openDatePicker call stored here.
     */
    int lastDatePosition = 0;
    DatePickerDialog datePickerDialog;

    public MulticityAdapter(Context context, List<MulticityItems> itemsList){
        this.context = context;
        this.itemsList = itemsList;
        sharedPreferences = SharePref.getSharePref(context);
    }

    @NonNull
    @Override
    public MulticityAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_multicity, parent, false);
        return new MulticityAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MulticityAdapter.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // Both branches set the visibility because holders are recycled between rows.
        if(removeState)
            holder.btnRemove.setVisibility(View.VISIBLE);
        else
            holder.btnRemove.setVisibility(View.GONE);

        holder.btnRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(setOnItemClick != null) {
                    Helper.LOG("values", "adapter - " + position);
                    setOnItemClick.onItemRemoved(position);
                }
            }
        });

        holder.btnDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDatePicker(position);
            }
        });

        holder.btnOrigin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(setOnItemClick != null)
                    setOnItemClick.onItemClickOrigin(position);
            }
        });
        holder.btnDestination.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(setOnItemClick != null)
                    setOnItemClick.onItemClickDestination(position);
            }
        });

        // The row shows the display form of the date, while the temp form is used for picking and
        // comparing.
        String date = itemsList.get(position).getDepartureDate();
        holder.txtMulticityDate.setText(date);
        holder.txtMulticityOrigin.setText(itemsList.get(position).getOrigin());
        holder.txtMulticityDestination.setText(itemsList.get(position).getDestination());
    }

    /**
     * Opens a date dialog for one leg. The dialog starts on the leg's stored date, or on today if
     * that date is absent or cannot be parsed, and it blocks dates earlier than the leg's allowed
     * minimum.
     */
    public void openDatePicker(int position){
        lastDatePosition = position;
        int year = Integer.parseInt(Helper.getCurrentDateTime("yyyy"));
        // DatePickerDialog months are zero-based, so "03" becomes index 2.
        int month = Integer.parseInt(Helper.getCurrentDateTime("MM")) - 1;
        int day = Integer.parseInt(Helper.getCurrentDateTime("dd"));

        // Fall back to today when the stored date cannot be parsed
        try{
            // The temp date holds the yyyy-MM-dd form; a leg without a date keeps today's values.
            String departureDate = itemsList.get(lastDatePosition).getTempDepartureDate();
            // If any of these parses throws, the remaining fields keep today's values set above.
            year = Integer.parseInt(Helper.changeDateFormate(departureDate, "yyyy-MM-dd", "yyyy"));
            month = Integer.parseInt(Helper.changeDateFormate(departureDate, "yyyy-MM-dd", "MM")) - 1;
            day = Integer.parseInt(Helper.changeDateFormate(departureDate, "yyyy-MM-dd", "dd"));
        }catch (Exception e){

        }

        datePickerDialog = new DatePickerDialog(context, this, year, month, day);

        // The first leg cannot go earlier than the current moment. A later leg cannot go earlier
        // than the previous leg's temp date, or than now if the previous leg has no date.
        if(position == 0)
            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
        else {
            if(itemsList.get((position - 1)).getTempDepartureDate() != null){

                Date previousLegDate = Helper.convertStringToDate1(itemsList.get((position - 1)).getTempDepartureDate());
                datePickerDialog.getDatePicker().setMinDate(previousLegDate.getTime());
            }else
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
        }
        // An empty title is set so the dialog shows no heading text.
        datePickerDialog.setTitle("");

        datePickerDialog.show();

    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {

        // The month is turned back to one-based and no zero padding is added, so index 2 and day 5
        // give year-3-5. Both stored forms are then produced from this string by
        // Helper.changeDateFormate.
        String combineDate = year + "-" + (month + 1) + "-" + day;
        itemsList.get(lastDatePosition).setTempDepartureDate(Helper.changeDateFormate(combineDate, "yyyy-MM-dd", "yyyy-MM-dd"));
        itemsList.get(lastDatePosition).setDepartureDate(Helper.changeDateFormate(combineDate, "yyyy-MM-dd", "dd MMM yyyy"));

        // After the picked leg is saved, later legs are checked against it, and every row is
        // redrawn.
        setMinDateFormItems(lastDatePosition);
        notifyDataSetChanged();
    }

    /**
     * Walks from the updated leg to the end, skipping legs with no temp date. A leg dated earlier
     * than the updated leg is moved to the updated leg's date, in both forms. Any other leg whose
     * date has fully passed is reset to today. The updated leg compares equal to itself, so it
     * only goes through the passed-date check.
     */
    public void setMinDateFormItems(int updatedPosition){
        Calendar cal = Calendar.getInstance();

        String dateStr = itemsList.get(updatedPosition).getTempDepartureDate();
        cal.setTime(Helper.convertStringToDate1(dateStr));

        for (int i = updatedPosition; i < itemsList.size(); i++){
            MulticityItems item = itemsList.get(i);

            if(item.getTempDepartureDate() != null){
                Calendar legDate = Calendar.getInstance();
                String strTempDateStr = item.getTempDepartureDate();
                legDate.setTime(Helper.convertStringToDate1(strTempDateStr));

                if(cal.after(legDate)){
                    Helper.LOG("currentDate", "after");
                    item.setTempDepartureDate(Helper.changeDateFormate(dateStr, "yyyy-MM-dd", "yyyy-MM-dd"));
                    item.setDepartureDate(Helper.changeDateFormate(dateStr, "yyyy-MM-dd", "dd MMM yyyy"));
                }else{
                    Helper.LOG("currentDate", "before");
                    Date now = new Date();
                    // Adding 23:59:59 keeps a leg dated today from counting as past until the day
                    // ends.
                    Date tempDate = Helper.convertStringToDate(item.getTempDepartureDate() + " 23:59:59");

                    Helper.LOG("currentDate", "current :" + now);
                    Helper.LOG("currentDate", "depart  :"+tempDate);
                    if(now.after(tempDate)){
                        item.setDepartureDate(Helper.changeDateFormate(Helper.getCurrentDateTime("yyyy-MM-dd"), "yyyy-MM-dd", "dd MMM yyyy"));
                        item.setTempDepartureDate(Helper.changeDateFormate(Helper.getCurrentDateTime("yyyy-MM-dd"), "yyyy-MM-dd", "yyyy-MM-dd"));
                    }
                }

                // This runs once for each dated leg visited, not once per call.
                notifyDataSetChanged();
            }


        }
    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    /**
     * Row event callbacks. onItemRemoved receives the index of the leg whose remove button was
     * tapped.
     */
    public interface SetOnItemClick{
        void onItemClick(int position);
        void onItemClickOrigin(int position);
        void onItemClickDestination(int position);
        void onItemRemoved(int position);
    }

    public void SetOnItemClickListner(SetOnItemClick setOnItemClick){
        this.setOnItemClick = setOnItemClick;
    }

    /**
     * Caches the row's buttons and texts, looked up by id once per holder.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        TextView txtMulticityOrigin, txtMulticityDestination, txtMulticityDate;
        RelativeLayout viewMainLayout;
        View btnRemove, btnDate, btnOrigin, btnDestination;
        public ViewHolder(View itemView) {
            super(itemView);
            btnRemove = itemView.findViewById(R.id.btn_multicity_a_remove);
            btnDate = itemView.findViewById(R.id.btn_multicity_a_date);
            btnOrigin = itemView.findViewById(R.id.btn_multicity_a_origin);
            btnDestination = itemView.findViewById(R.id.btn_multicity_a_destination);

            viewMainLayout = itemView.findViewById(R.id.view_mainLayout);

            txtMulticityOrigin = itemView.findViewById(R.id.txt_multicity_a_origin);
            txtMulticityDestination = itemView.findViewById(R.id.txt_multicity_a_destination);
            txtMulticityDate = itemView.findViewById(R.id.txt_multicity_a_date);
        }
    }

    /**
     * Checks the lowest bit, so it is true for negative odd values as well.
     */
    boolean isOdd(int value) {
        return (value & 0x01) != 0;
    }
}
