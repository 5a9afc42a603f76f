/*
 * Shows airlines as toggleable rows, each with the airline's name and a logo looked up by its
 * code. Tapping a row flips that item's active flag in place and asks RecyclerView to rebind just
 * that row. The rebind then draws it selected or plain. Because the list is held by reference, the
 * caller can read the selection straight from the same item objects. The divider is hidden on the
 * last row only.
 */
package com.dordevo.whitelabel.AdapterAndItems.Flight;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dordevo.whitelabel.Class.API;
import com.dordevo.whitelabel.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class FlightGroupInquiryListAdapter extends RecyclerView.Adapter<FlightGroupInquiryListAdapter.ViewHolder> {

    Context context;
    SetOnItemClick setOnItemClick;
    List<FlightAirlineListItems> itemsList = new ArrayList<>();

    public FlightGroupInquiryListAdapter(Context context, List<FlightAirlineListItems> itemsList) {
        this.context = context;
        this.itemsList = itemsList;
    }

    @NonNull
    @Override
    public FlightGroupInquiryListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_flight_airblock, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FlightGroupInquiryListAdapter.ViewHolder holder, final int position) {
        final FlightAirlineListItems item = itemsList.get(position);

        holder.txtName.setText(item.getName());

        // The logo URL is built by putting the upper-cased code into the API.airlineLogo format
        // string. An empty code cancels any pending load for this recycled view and shows the
        // default logo instead.
        if (!item.getCode().isEmpty()) {
            Picasso.get()
                    .load(String.format(API.airlineLogo, item.getCode().toUpperCase()))
                    .placeholder(R.drawable.ic_airline_default_logo)
                    .error(R.drawable.ic_airline_default_logo)
                    .into(holder.imgLogo);
        } else {
            Picasso.get().cancelRequest(holder.imgLogo);
            holder.imgLogo.setImageResource(R.drawable.ic_airline_default_logo);
        }

        // Each branch sets visibility, colour and text together, because a recycled holder keeps
        // the previous row's styling. Active rows show the check image and a bold accent-coloured
        // name. Inactive rows show a plain name in the regular text colour.
        if (item.isActive()) {
            holder.imgActive.setVisibility(View.VISIBLE);
            holder.txtName.setTextColor(context.getResources().getColor(R.color.colorAccent));
            holder.txtName.setText(Html.fromHtml("<b>" + item.getName() + "</b>"));
        } else {
            holder.imgActive.setVisibility(View.GONE);
            holder.txtName.setTextColor(context.getResources().getColor(R.color.blackText1));
            holder.txtName.setText(item.getName());
        }

        // The toggle changes the shared item object itself, and notifyItemChanged re-runs
        // onBindViewHolder to redraw that row. The captured position is the one from the last
        // bind.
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

        // Only the final position hides its divider. For example, with 3 items, position 2 hides
        // it while positions 0 and 1 show it.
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

    public void SetOnItemClickListner(final SetOnItemClick onItemClick) {
        this.setOnItemClick = onItemClick;
    }

    /**
     * Neither callback here is invoked by this adapter; row taps only toggle selection.
     */
    public interface SetOnItemClick {
        void onItemClick(int position);

        void onItemRemoved();
    }

    boolean isOdd(int value) {
        return (value & 0x01) != 0;
    }

    /**
     * Caches the row's views, looked up once per inflated layout.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        View viewMain, viewDivider;
        TextView txtName;
        ImageView imgActive, imgLogo;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            viewDivider = itemView.findViewById(R.id.divider);
            viewMain = itemView.findViewById(R.id.view_flight_airline_a_main);
            txtName = itemView.findViewById(R.id.img_flight_airline_a_name);
            imgLogo = itemView.findViewById(R.id.img_flight_airline_a_logo);
            imgActive = itemView.findViewById(R.id.img_flight_airline_a_active);
        }
    }
}
