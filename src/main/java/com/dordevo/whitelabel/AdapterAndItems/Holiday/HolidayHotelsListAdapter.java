/*
 * Shows hotel names as a toggleable filter list. Each row reflects its item's active flag: an
 * active row has a visible marker image and a bold name in the accent colour, and an inactive row
 * has a hidden marker and plain dark text. Tapping a row flips the flag on the item in the
 * caller's list and rebinds that row, so the chosen set can be read back from the list the adapter
 * was given.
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

import com.dordevo.whitelabel.R;

import java.util.ArrayList;
import java.util.List;

public class HolidayHotelsListAdapter extends RecyclerView.Adapter<HolidayHotelsListAdapter.ViewHolder> {

    Context context;
    /**
     * The constructor swaps this empty list for the caller's list, keeping that reference so the
     * toggled flags are shared.
     */
    List<HolidayHotelsListItems> itemsList = new ArrayList<>();

    SetOnItemClick setOnItemClick;

    public HolidayHotelsListAdapter(Context context, List<HolidayHotelsListItems> itemsList) {
        this.context = context;
        this.itemsList = itemsList;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.adapter_hotels_filters, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final HolidayHotelsListItems item = itemsList.get(position);

        holder.txtName.setText(item.getHotels());

        // Each branch sets the marker visibility, text colour and text, because a recycled holder
        // still carries the previous item's look.
        if (item.isActive()) {
            holder.imgActive.setVisibility(View.VISIBLE);
            holder.txtName.setTextColor(context.getResources().getColor(R.color.colorAccent));
            // Html.fromHtml turns the wrapping tags into bold styling; for an item named Grand
            // Inn, the row shows Grand Inn in bold.
            holder.txtName.setText(Html.fromHtml("<b>" + item.getHotels() + "</b>"));
        } else {
            holder.imgActive.setVisibility(View.GONE);
            holder.txtName.setTextColor(context.getResources().getColor(R.color.blackText1));
            holder.txtName.setText(item.getHotels());
        }
        holder.viewMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle changes the item object itself, so the state outlives the row view.
                if (item.isActive()) {
                    item.setActive(false);
                } else item.setActive(true);
                // Requests a rebind of the bind-time position, which applies the new flag through
                // the branch above.
                notifyItemChanged(position);
            }
        });

        // The divider is hidden under the final row only. In a one-item list, position 0 equals
        // size minus 1, so no divider shows.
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
     * Returns true when the low bit is set: 7 gives true and 10 gives false.
     */
    boolean isOdd(int val) {
        return (val & 0x01) != 0;
    }

    public interface SetOnItemClick {
        public void onItemClick(int i);

        public void onItemRemoved();

    }

    /**
     * The inflated filter layout must define these four ids, since binding uses each field without
     * a null check.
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
