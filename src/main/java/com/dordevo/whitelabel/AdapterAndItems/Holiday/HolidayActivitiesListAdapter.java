/*
 * Lists sightseeing entries as rows that can be toggled. Tapping a row flips the active flag
 * stored on its HolidayHotelsListItems and rebinds that row. An active row shows an icon and bold
 * accent-coloured text, and an inactive one shows plain dark text. The flag lives on the item
 * objects of the caller's list, so the selection survives scrolling and is visible to whoever owns
 * that list. The divider is dropped under the final row.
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

public class HolidayActivitiesListAdapter extends RecyclerView.Adapter<HolidayActivitiesListAdapter.ViewHolder> {

    Context context;
    SetOnItemClick setOnItemClick;
    List<HolidayHotelsListItems> itemsList = new ArrayList<>();

    public HolidayActivitiesListAdapter(Context context, List<HolidayHotelsListItems> itemsList) {
        this.context = context;
        this.itemsList = itemsList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // layout
        View listItem = LayoutInflater.from(context).inflate(R.layout.adapter_holiday_activities_list, parent, false);
        ViewHolder viewHolder = new ViewHolder(listItem);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final HolidayHotelsListItems item = itemsList.get(position);

        holder.txtName.setText(item.getSightSeen());

        // Every visual property is set in both branches because holders are recycled. Without
        // that, a row reused from an active item would keep its icon and colour.
        if (item.isActive()) {
            holder.imgActive.setVisibility(View.VISIBLE);
            holder.txtName.setTextColor(context.getResources().getColor(R.color.colorAccent));
            // The name goes through Html.fromHtml inside b tags, so any markup in the text itself
            // is parsed too.
            holder.txtName.setText(Html.fromHtml("<b>" + item.getSightSeen() + "</b>"));
        } else {
            holder.imgActive.setVisibility(View.GONE);
            holder.txtName.setTextColor(context.getResources().getColor(R.color.blackText1));
            holder.txtName.setText(item.getSightSeen());
        }


        // The click changes the model rather than the views. notifyItemChanged then makes
        // RecyclerView call onBindViewHolder again for that position, which redraws the row from
        // the new flag.
        holder.viewMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isActive()) {
                    item.setActive(false);
                } else {
                    item.setActive(true);
                }
                notifyItemChanged(position);
            }
        });




        // Only the row at size minus one hides its divider: with three items, positions 0 and 1
        // show it and position 2 does not.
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

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtName;
        ImageView imgActive;
        View viewMain;
        View viewDivider;

        public ViewHolder(View itemView) {
            super(itemView);

            viewDivider = itemView.findViewById(R.id.divider);
            viewMain = itemView.findViewById(R.id.view_holiday_hotel_a_main);
            txtName = itemView.findViewById(R.id.txt_holiday_hotel_a_name);
            imgActive = itemView.findViewById(R.id.img_holiday_hotel_a_active);
        }
    }

    public interface SetOnItemClick {
        void onItemClick(int position);

        void onItemRemoved();
    }

    public void SetOnItemClickListner(SetOnItemClick setOnItemClick1) {
        this.setOnItemClick = setOnItemClick1;


    }

    /**
     * True when the lowest bit is set, so 5 gives true and 6 gives false.
     */
    boolean isOdd(int value) {
        return (value & 0x01) != 0;
    }
}
