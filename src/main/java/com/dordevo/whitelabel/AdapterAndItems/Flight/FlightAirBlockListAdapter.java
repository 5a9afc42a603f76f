/*
 * Shows a selectable list of airlines in a RecyclerView, each row with a name, a logo and a check
 * mark. Tapping a row flips that item's active flag in place and asks RecyclerView to rebind the
 * row. The rebind redraws it either as bold accent text with the mark or as plain text without it.
 * Because the constructor keeps the caller's list, the caller can read the chosen airlines
 * straight from its own items afterwards.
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

public class FlightAirBlockListAdapter extends RecyclerView.Adapter<FlightAirBlockListAdapter.ViewHolder> {

    Context context;
    List<FlightAirBlockListItems> itemsList = new ArrayList<>();
    SetOnItemClick setOnItemClick;

    public interface SetOnItemClick {
        void onItemClick(int position);
        void onItemRemoved();
    }

    public FlightAirBlockListAdapter(Context context, List<FlightAirBlockListItems> list) {
        this.context = context;
        this.itemsList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_flight_airblock, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final FlightAirBlockListItems item = itemsList.get(position);
        holder.txtName.setText(item.getName());

        // An empty code skips the network load. Otherwise the upper-cased code fills the
        // API.airlineLogo format, so "ai" goes in as "AI".
        if (!item.getCode().isEmpty()) {
            Picasso.get().load(String.format(API.airlineLogo, item.getCode().toUpperCase())).placeholder(R.drawable.ic_airline_default_logo).error(R.drawable.ic_airline_default_logo).into(holder.imgLogo);
        } else {
            // Cancelling stops a load begun for this holder's previous row from overwriting the
            // default logo.
            Picasso.get().cancelRequest(holder.imgLogo);
            holder.imgLogo.setImageResource(R.drawable.ic_airline_default_logo);
        }

        // Both branches set visibility, color and text so that a recycled holder never keeps the
        // look of a previously active row.
        if (item.isActive()) {
            holder.imgActive.setVisibility(View.VISIBLE);
            holder.txtName.setTextColor(context.getResources().getColor(R.color.colorAccent));
            holder.txtName.setText(Html.fromHtml("<b>" + item.getName() + "</b>"));
        } else {
            holder.imgActive.setVisibility(View.GONE);
            holder.txtName.setTextColor(context.getResources().getColor(R.color.blackText1));
            holder.txtName.setText(item.getName());
        }

        // The tap changes only the model; notifyItemChanged then runs onBindViewHolder again for
        // this position, and that is where the new state is drawn.
        holder.viewMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.isActive()) {
                    item.setActive(false);
                } else {
                    item.setActive(true);
                }

                notifyItemChanged(position);
            }
        });

        // The last row has no divider, so with five items only position 4 hides it.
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
        View viewMain;
        View viewDivider;
        TextView txtName;
        ImageView imgLogo;
        ImageView imgActive;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            viewDivider = itemView.findViewById(R.id.divider);
            viewMain = itemView.findViewById(R.id.view_flight_airline_a_main);
            txtName = itemView.findViewById(R.id.img_flight_airline_a_name);
            imgLogo = itemView.findViewById(R.id.img_flight_airline_a_logo);
            imgActive = itemView.findViewById(R.id.img_flight_airline_a_active);
        }
    }

    boolean isOdd(int num) {
        return (num & 1) != 0;
    }

    public void SetOnItemClickListner(SetOnItemClick setOnItemClick) {
        this.setOnItemClick = setOnItemClick;
    }
}
