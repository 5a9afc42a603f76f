/*
 * Lists airlines in a RecyclerView as rows that can be switched on and off, each with a name, a
 * logo and an active mark. A tap toggles the FlightAirlineListItems entry's active flag directly
 * and calls notifyItemChanged, so the new look comes from the next bind of that row. The list
 * passed to the constructor is kept by reference, which lets the caller read the selection from
 * the same items it supplied.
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

public class FlightAirlineListAdapter extends RecyclerView.Adapter<FlightAirlineListAdapter.ViewHolder> {

    Context context;
    List<FlightAirlineListItems> itemsList = new ArrayList<>();
    SetOnItemClick setOnItemClick;

    public interface SetOnItemClick {
        void onItemClick(int position);
        void onItemRemoved();
    }

    public FlightAirlineListAdapter(Context context, List<FlightAirlineListItems> list) {
        this.context = context;
        this.itemsList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_flight_airline, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final FlightAirlineListItems item = itemsList.get(position);
        holder.txtName.setText(item.getName());

        // A logo load runs only for a non-empty code, which is upper-cased before filling
        // API.airlineLogo, so "ek" becomes "EK". The default drawable covers both loading and
        // failure.
        if (!item.getCode().isEmpty()) {
            Picasso.get().load(String.format(API.airlineLogo, item.getCode().toUpperCase())).placeholder(R.drawable.ic_airline_default_logo).error(R.drawable.ic_airline_default_logo).into(holder.imgLogo);
        } else {
            // On a recycled holder this drops any still-running load for the previous row, so it
            // cannot replace the default image.
            Picasso.get().cancelRequest(holder.imgLogo);
            holder.imgLogo.setImageResource(R.drawable.ic_airline_default_logo);
        }

        // Active rows get the mark, accent color and bold name. Inactive rows reset all three,
        // since a reused holder may carry the active look.
        if (item.isActive()) {
            holder.imgActive.setVisibility(View.VISIBLE);
            holder.txtName.setTextColor(context.getResources().getColor(R.color.colorAccent));
            holder.txtName.setText(Html.fromHtml("<b>" + item.getName() + "</b>"));
        } else {
            holder.imgActive.setVisibility(View.GONE);
            holder.txtName.setTextColor(context.getResources().getColor(R.color.blackText1));
            holder.txtName.setText(item.getName());
        }

        // Flipping the flag alone does not change the screen; notifyItemChanged triggers the
        // rebind that shows it.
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

        // Hides the divider only under the final row, for example position 2 of a three-item list.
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
