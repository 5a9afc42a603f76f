/*
 * Lists airlines by name and logo and lets the user toggle each one active or inactive. The logo
 * URL is built by formatting API.airlineLogo with the upper-cased airline code. An empty code
 * shows the default logo instead. An active row shows the check image, accent-coloured text and a
 * bold name. Tapping a row flips the active flag on the item in the shared list, then rebinds only
 * that row. The toggled state therefore lives in the item objects rather than in the adapter.
 */
package com.dordevo.whitelabel.AdapterAndItems.Flight;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordevo.whitelabel.Class.API;
import com.dordevo.whitelabel.Class.Helper;
import com.dordevo.whitelabel.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class FlightMultiCityListAdapter extends RecyclerView.Adapter<FlightMultiCityListAdapter.ViewHolder> {

    SetOnItemClick setOnItemClick;
    List<FlightMultiCityListItem> itemsList = new ArrayList<>();
    Context context;

    public FlightMultiCityListAdapter(Context context, List<FlightMultiCityListItem> itemsList) {
        this.context = context;
        this.itemsList = itemsList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_flight_airblock, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final FlightMultiCityListItem item = itemsList.get(position);
        holder.txtName.setText(item.getName());

        Helper.LOG("flightcity", "code  : " + item.getCode());
        // getCode() must not return null, since it is logged, upper-cased and checked with
        // isEmpty() directly. For a code "ab", the format receives "AB".
        Helper.LOG("flightcity", "image : " + String.format(API.airlineLogo, item.getCode().toUpperCase()));

        if (!item.getCode().isEmpty()) {
            Picasso.get().load(String.format(API.airlineLogo, item.getCode().toUpperCase()))
                    .placeholder(R.drawable.ic_airline_default_logo)
                    .error(R.drawable.ic_airline_default_logo)
                    .into(holder.imgLogo);
        } else {
            // Cancelling first stops a request started for this recycled ImageView by an earlier
            // row from replacing the default logo later.
            Picasso.get().cancelRequest(holder.imgLogo);
            holder.imgLogo.setImageResource(R.drawable.ic_airline_default_logo);
        }

        // Both branches set visibility, colour and text, because a recycled holder otherwise keeps
        // the styling of the row it showed before.
        if (item.isActive()) {
            holder.imgActive.setVisibility(View.VISIBLE);
            holder.txtName.setTextColor(context.getResources().getColor(R.color.colorAccent));
            // The name is parsed as HTML inside the bold tags, so any markup characters in it are
            // interpreted rather than shown literally.
            holder.txtName.setText(Html.fromHtml("<b>"+item.getName()+"</b>"));
        } else {
            holder.imgActive.setVisibility(View.GONE);
            holder.txtName.setTextColor(context.getResources().getColor(R.color.blackText1));
            holder.txtName.setText(item.getName());
        }

        holder.viewMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only this item's flag changes. Other items are never cleared, so any number of
                // rows can be active at once.
                if (item.isActive()) {
                    item.setActive(false);
                } else {
                    item.setActive(true);
                }
                // Rebinds only the tapped row. The position is the one captured at bind time, so
                // it would go stale if the list changed without a rebind.
                notifyItemChanged(position);
            }
        });

        // The last row hides the divider and all others show it. With 4 items, only position 3
        // hides it.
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
     * Tests the lowest bit, so it also handles negative values: -5 & 1 is 1, which returns true.
     */
    boolean isOdd(int value) {
        return (value & 1) != 0;
    }

    public interface SetOnItemClick {
        void onItemClick(int positon);

        void onItemRemoved();
    }

    /**
     * Looks each child view up once per inflated row. The name TextView is found under an id that
     * starts with img_.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        View viewDivider, viewMain;
        ImageView imgActive, imgLogo;
        TextView txtName;

        public ViewHolder(View view) {
            super(view);
            viewDivider = view.findViewById(R.id.divider);
            viewMain = view.findViewById(R.id.view_flight_airline_a_main);
            txtName = view.findViewById(R.id.img_flight_airline_a_name);
            imgLogo = view.findViewById(R.id.img_flight_airline_a_logo);
            imgActive = view.findViewById(R.id.img_flight_airline_a_active);
        }
    }
}
