/*
 * Binds a list of FlightMultiCityPaxItem entries to RecyclerView rows, one row per passenger, each
 * showing a type icon and either the passenger's full name or a numbered placeholder hint. The
 * constructor stores the caller's list reference, so changes the caller makes to that list appear
 * on the next bind. A tap on a row is passed to the SetOnItemClick callback with the row's
 * position. Nothing is reported until SetOnItemClickListner has set a callback.
 */
package com.dordevo.whitelabel.AdapterAndItems.Flight;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dordevo.whitelabel.R;

import java.util.ArrayList;
import java.util.List;

public class FlightMultiCityPaxAdapter extends RecyclerView.Adapter<FlightMultiCityPaxAdapter.ViewHolder> {

    /**
     * The empty list is replaced by the constructor argument. That argument must not be null,
     * because getItemCount calls size on it.
     */
    List<FlightMultiCityPaxItem> itemsList = new ArrayList<>();
    Context context;
    SetOnItemClick setOnItemClick;

    public FlightMultiCityPaxAdapter(Context context, List<FlightMultiCityPaxItem> itemsList){
        this.context = context;
        this.itemsList = itemsList;
    }

    @NonNull
    @Override
    public FlightMultiCityPaxAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_flight_multicity_pax, parent, false);
        return new FlightMultiCityPaxAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FlightMultiCityPaxAdapter.ViewHolder holder, final int position) {
        final FlightMultiCityPaxItem item = itemsList.get(position);

        // Type codes 0, 1 and 2 choose the man, woman and child icons. Any other code leaves the
        // image as it is.
        if(item.getType() == 0){
            holder.imgType.setImageResource(R.drawable.ic_pax_man);
        }else if(item.getType() == 1){
            holder.imgType.setImageResource(R.drawable.ic_pax_women);
        }else if(item.getType() == 2){
            holder.imgType.setImageResource(R.drawable.ic_pax_child);
        }

        // A non-empty first name marks the passenger as filled in. The icon is tinted green, and
        // the title, first name and last name are joined with single spaces.
        if(item.getfName() != null && !item.getfName().isEmpty()){
            holder.imgType.setColorFilter(context.getResources().getColor(R.color.green800));
            holder.txtName.setText(item.title + " " + item.getfName() + " " + item.getlName());
        }else {
            holder.imgType.setColorFilter(context.getResources().getColor(R.color.blackText4));
            // The text is cleared so the hint can show. A recycled holder could still hold another
            // passenger's name.
            holder.txtName.setText("");
            // The hint numbers passengers from one, so position 2 gives "Pax 3 (Tap to edit)".
            holder.txtName.setHint("Pax " + (position + 1) + " (Tap to edit)");
        }




        // Only the last row hides its divider. Both branches set the visibility because a holder
        // may come from any earlier row.
        if(position == (itemsList.size() - 1) ){
            holder.divider.setVisibility(View.GONE);
        }else {
            holder.divider.setVisibility(View.VISIBLE);
        }


        // The listener captures the position the row had when it was bound, and passes that value
        // to onItemClick.
        holder.viewMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(setOnItemClick != null)
                    setOnItemClick.onItemClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    /**
     * Callback contract for row events. This adapter fires onItemClick with the tapped row's
     * index.
     */
    public interface SetOnItemClick{
        void onItemClick(int position);
        void onItemRemoved();
    }

    public void SetOnItemClickListner(SetOnItemClick setOnItemClick){
        this.setOnItemClick = setOnItemClick;
    }

    /**
     * Looks up the row's views once by id, so each bind reuses the same references.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        View viewMain, divider;
        ImageView imgType;
        TextView txtName;

        public ViewHolder(View itemView) {
            super(itemView);
            divider = itemView.findViewById(R.id.divider);
            viewMain = itemView.findViewById(R.id.view_flight_pax_a_main);
            imgType = itemView.findViewById(R.id.img_flight_pax_a_type);
            txtName = itemView.findViewById(R.id.txt_flight_pax_a_name);
        }
    }

    /**
     * Tests the lowest bit, so negative odd numbers also return true; for example, -3 & 1 is 1.
     */
    boolean isOdd(int value) {
        return (value & 0x01) != 0;
    }
}
