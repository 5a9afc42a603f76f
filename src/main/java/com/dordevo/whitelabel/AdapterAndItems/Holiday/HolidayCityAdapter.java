/*
 * Shows a list of city names and reports a tap on any row to a listener registered through
 * SetOnItemClickListner, passing the row's position. The adapter holds no selection state of its
 * own; the caller maps the position back into its list.
 */
package com.dordevo.whitelabel.AdapterAndItems.Holiday;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordevo.whitelabel.R;

import java.util.ArrayList;
import java.util.List;

public class HolidayCityAdapter extends RecyclerView.Adapter<HolidayCityAdapter.ViewHolder> {

    Context context;
    SetOnItemClick setOnItemClick;
    List<HolidayCityItems> itemsList = new ArrayList<>();

    public HolidayCityAdapter(Context context, List<HolidayCityItems> itemsList) {
        this.context = context;
        this.itemsList = itemsList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // layout
        View listItem = LayoutInflater.from(context).inflate(R.layout.adapter_holidaycity, parent, false);
        ViewHolder viewHolder = new ViewHolder(listItem);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        HolidayCityItems items = itemsList.get(position);

        holder.txtCity.setText(items.getCity());

        holder.viewMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that comes before any listener is registered is ignored rather than
                // failing.
                if (setOnItemClick != null) {
                    // Passes the position captured at bind time, which matches the caller's list
                    // as long as rows are rebound after they move.
                    setOnItemClick.onItemClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView txtCity;
        View viewMain;

        public ViewHolder(View itemView) {
            super(itemView);

            viewMain = itemView.findViewById(R.id.view_holidaycity_a_main);
            txtCity = itemView.findViewById(R.id.txt_holidaycity_a_city);
        }
    }

    public interface SetOnItemClick {
        void onItemClick(int position);

        void onItemRemoved();
    }

    /**
     * Replaces any earlier listener. Passing null turns click reporting off through the check in
     * the click handler.
     */
    public void SetOnItemClickListner(SetOnItemClick setOnItemClick1) {
        this.setOnItemClick = setOnItemClick1;


    }

    /**
     * Lowest-bit test: 7 gives true and 0 gives false.
     */
    boolean isOdd(int value) {
        return (value & 0x01) != 0;
    }
}
