/*
 * Shows a list of HolidayHotelsListItems as rows that the user can toggle on and off. Each row is
 * drawn from the item's active flag: an active row gets a visible marker image and a bold name in
 * the accent colour, and an inactive row gets no marker and plain dark text. A tap flips that flag
 * on the item itself and rebinds only that row. The selection therefore lives in the caller's
 * items rather than in the adapter.
 */
package com.dordevo.whitelabel.AdapterAndItems.Holiday;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordevo.whitelabel.Class.Helper;
import com.dordevo.whitelabel.R;

import java.util.ArrayList;
import java.util.List;

public class HolidayHotelsActivitiesListAdapter extends RecyclerView.Adapter<HolidayHotelsActivitiesListAdapter.ViewHolder> {

    Context context;
    /**
     * The constructor replaces this empty list with the caller's list reference, so toggles made
     * here are seen by whoever holds that list.
     */
    List<HolidayHotelsListItems> itemsList = new ArrayList<>();

    SetOnItemClick setOnItemClick;

    public HolidayHotelsActivitiesListAdapter(Context context, List<HolidayHotelsListItems> itemsList) {
        this.context = context;
        this.itemsList = itemsList;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_holiday_activities_list, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final HolidayHotelsListItems item = itemsList.get(position);
        Helper.LOG("sightseenine", item.getSightSeen());
        holder.txtName.setText(item.getSightSeen());

        // Both branches set the text that finally shows, which is the hotel name, together with a
        // colour and a marker visibility. Because rows are recycled, each branch has to set all
        // three.
        if (item.isActive()) {
            holder.imgActive.setVisibility(View.VISIBLE);
            holder.txtName.setTextColor(context.getResources().getColor(R.color.colorAccent));
            // The name is parsed as HTML so that the bold tag takes effect, which means any markup
            // characters in the name are read as markup too.
            holder.txtName.setText(Html.fromHtml("<b>" + item.getHotels() + "</b>"));
        } else {
            // GONE rather than INVISIBLE, so the marker's space collapses on inactive rows.
            holder.imgActive.setVisibility(View.GONE);
            holder.txtName.setTextColor(context.getResources().getColor(R.color.blackText1));
            holder.txtName.setText(item.getHotels());
        }
        holder.viewMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag in place, so the change persists in the shared list and survives
                // scrolling.
                if (item.isActive()) {
                    item.setActive(false);
                } else item.setActive(true);
                // Rebinding the row bound at this position reruns the branch above, which redraws
                // colour, weight and marker.
                notifyItemChanged(position);
            }
        });

        // Only the last row hides its divider. With three items, rows 0 and 1 show it and row 2
        // hides it. The else branch restores it on recycled views.
        if (position == itemsList.size() - 1) {
            holder.viewDivider.setVisibility(View.GONE);
        } else {
            holder.viewDivider.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    public void SetOnItemClickListner(SetOnItemClick setOnItemClick) {
        this.setOnItemClick = setOnItemClick;
    }

    /**
     * Tests the lowest bit, which also works for negatives: 5 gives true, 4 gives false, -3 gives
     * true.
     */
    boolean isOdd(int val) {
        return (val & 0x01) != 0;
    }

    public interface SetOnItemClick {
        public void onItemClick(int i);

        public void onItemRemoved();

    }

    /**
     * Looks up the four row views once per inflated row, so binding needs no lookups; the inflated
     * layout must contain all four ids.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        View viewDivider, viewMain;
        TextView txtName;
        ImageView imgActive;

        public ViewHolder(View itemView) {
            super(itemView);
            viewDivider = itemView.findViewById(R.id.divider);
            viewMain = itemView.findViewById(R.id.view_holiday_hotel_a_main);
            txtName = itemView.findViewById(R.id.txt_holiday_hotel_a_name);
            imgActive = itemView.findViewById(R.id.img_holiday_hotel_a_active);
        }
    }

}
