/*
 * Fills RecyclerView rows from FlightPaxItem entries, one row per passenger, with a type icon and
 * either the passenger's name or a numbered "Tap to edit" hint. The list passed to the constructor
 * is kept by reference rather than copied, so the adapter reads the caller's current contents when
 * it binds. Row taps reach the SetOnItemClick callback as positions, and only after
 * SetOnItemClickListner has supplied one.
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

public class FlightPaxAdapter extends RecyclerView.Adapter<FlightPaxAdapter.ViewHolder> {

    /**
     * The constructor overwrites this with the caller's list. That list must be non-null, because
     * getItemCount reads its size.
     */
    List<FlightPaxItem> itemsList = new ArrayList<>();
    Context context;
    SetOnItemClick setOnItemClick;

    public FlightPaxAdapter(Context context, List<FlightPaxItem> itemsList){
        this.context = context;
        this.itemsList = itemsList;
    }

    @NonNull
    @Override
    public FlightPaxAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_flight_pax, parent, false);
        return new FlightPaxAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FlightPaxAdapter.ViewHolder holder, final int position) {
        final FlightPaxItem item = itemsList.get(position);

        // Codes 0, 1 and 2 map to the man, woman and child drawables. Other values set no image.
        if(item.getType() == 0){
            holder.imgType.setImageResource(R.drawable.ic_pax_man);
        }else if(item.getType() == 1){
            holder.imgType.setImageResource(R.drawable.ic_pax_women);
        }else if(item.getType() == 2){
            holder.imgType.setImageResource(R.drawable.ic_pax_child);
        }

        // A passenger counts as entered once the first name is non-empty. The icon then turns
        // green and the text reads title, first name and last name separated by spaces.
        if(item.getfName() != null && !item.getfName().isEmpty()){
            holder.imgType.setColorFilter(context.getResources().getColor(R.color.green800));
            holder.txtName.setText(item.title + " " + item.getfName() + " " + item.getlName());
        }else {
            holder.imgType.setColorFilter(context.getResources().getColor(R.color.blackText4));
            // Empty text lets the hint appear, and it also clears a name left over from a reused
            // holder.
            holder.txtName.setText("");
            // Positions are zero-based, so the first row reads "Pax 1 (Tap to edit)".
            holder.txtName.setHint("Pax " + (position + 1) + " (Tap to edit)");
        }




        // The divider is hidden only under the final row. It is explicitly shown on every other
        // row, because holders are reused.
        if(position == (itemsList.size() - 1) ){
            holder.divider.setVisibility(View.GONE);
        }else {
            holder.divider.setVisibility(View.VISIBLE);
        }


        // The position handed to onItemClick is the one captured at bind time.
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
     * Row event callbacks. This adapter calls only onItemClick, with the index of the tapped row.
     */
    public interface SetOnItemClick{
        void onItemClick(int position);
        void onItemRemoved();
    }

    public void SetOnItemClickListner(SetOnItemClick setOnItemClick){
        this.setOnItemClick = setOnItemClick;
    }

    /**
     * Holds the row's view references, looked up once when the holder is created.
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
     * True when the lowest bit is set. This includes negative odd values such as -5.
     */
    boolean isOdd(int value) {
        return (value & 0x01) != 0;
    }
}
