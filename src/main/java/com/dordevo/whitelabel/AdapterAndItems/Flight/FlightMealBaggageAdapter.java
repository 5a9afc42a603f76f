/*
 * Shows one row per meal or baggage entry, with its title and the key currently chosen. Tapping a
 * row opens a dialog of that entry's options. Each option is a string whose text before the first
 * '|' is the label and key, and whose text after it is the value. Picking an option writes that
 * key and value back into the item, then redraws every row. The list passed to the constructor is
 * kept by reference, so these changes are visible to whoever owns it.
 */
package com.dordevo.whitelabel.AdapterAndItems.Flight;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dordevo.whitelabel.Class.SharePref;
import com.dordevo.whitelabel.R;

import java.util.ArrayList;
import java.util.List;

public class FlightMealBaggageAdapter extends RecyclerView.Adapter<FlightMealBaggageAdapter.ViewHolder> {

    public SharedPreferences sharedPreferences;
    SetOnItemClick setOnItemClick;
    List<FlightPaxMealBaggageItems> itemsList = new ArrayList<>();
    Context context;

    public FlightMealBaggageAdapter(Context context, List<FlightPaxMealBaggageItems> itemsList) {
        this.context = context;
        // The caller's list is stored directly rather than copied, so dialog selections change the
        // caller's items in place.
        this.itemsList = itemsList;
        sharedPreferences = SharePref.getSharePref(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_flight_meal_baggage, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The divider is hidden only on the final row. With 3 items, position 2 hides it and
        // positions 0 and 1 show it. It is set in both branches because recycled holders keep the
        // visibility from their previous bind.
        if (position == itemsList.size() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        holder.txtTitle.setText(itemsList.get(position).getTitle());
        holder.txtName.setText(itemsList.get(position).getKey());

        // The listener captures the position from this bind. Each rebind replaces it, which keeps
        // it in step after notifyDataSetChanged.
        holder.viewMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMoreOption(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    /**
     * Builds the dialog labels from the options of the item at position. For an option "A|10", the
     * label is "A". Choosing it sets key "A" and value "10". Every option needs a '|', because an
     * option without one yields a one-element split and index [1] throws.
     */
    public void showMoreOption(final int position) {

        final String arr[] = new String[itemsList.get(position).getArrayList().size()];

        for (int i = 0; i < itemsList.get(position).getArrayList().size(); i++) {
            arr[i] = itemsList.get(position).getArrayList().get(i).split("\\|")[0];
        }

        new AlertDialog.Builder(context)
                .setTitle(Html.fromHtml("<b>" + itemsList.get(position).getTitle() + "</b>"))
                .setItems(arr, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The 'which' argument contains the index position
                        // of the selected item
                        String a = itemsList.get(position).getArrayList().get(which);
                        itemsList.get(position).setKey(a.split("\\|")[0]);
                        itemsList.get(position).setValue(a.split("\\|")[1]);
                        // A full refresh rebinds the tapped row, so txtName picks up the new key.
                        notifyDataSetChanged();
                    }
                }).show();
    }

    public void SetOnItemClickListner(SetOnItemClick setOnItemClick) {
        this.setOnItemClick = setOnItemClick;
    }

    /**
     * Tests the lowest bit, so the result also holds for negatives: -3 & 1 is 1, which returns
     * true.
     */
    boolean isOdd(int value) {
        return (value & 1) != 0;
    }

    public interface SetOnItemClick {
        void onItemClick(int positon);

        void onItemRemoved();
    }

    /**
     * Looks each child view up once per inflated row, so binding does not search the hierarchy
     * again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        View viewMain, divider;
        TextView txtTitle, txtName;

        public ViewHolder(View view) {
            super(view);

            viewMain = view.findViewById(R.id.view_flight_meal_a_main);
            txtTitle = view.findViewById(R.id.txt_flight_meal_a_title);
            txtName = view.findViewById(R.id.txt_flight_meal_a_name);
            divider = view.findViewById(R.id.view_flight_meal_a_divider);
        }
    }
}
