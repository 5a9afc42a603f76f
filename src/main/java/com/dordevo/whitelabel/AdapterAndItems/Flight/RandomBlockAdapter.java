/*
 * Renders RandomBlockModel entries as cards with a thumbnail, route, price, seat count and
 * departure month, and passes card taps to an OnItemClickListener by position. The currency label
 * is read once from shared preferences in the constructor and is the same on every card. A change
 * to the stored currency only shows in an adapter created afterwards. Thumbnails load through
 * Glide, and the default logo is used when no thumbnail is given or the load fails.
 */
package com.dordevo.whitelabel.AdapterAndItems.Flight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.dordevo.whitelabel.AdapterAndItems.RandomBlockModel;
import com.dordevo.whitelabel.Class.Helper;
import com.dordevo.whitelabel.Class.SharePref;
import com.dordevo.whitelabel.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class RandomBlockAdapter extends RecyclerView.Adapter<RandomBlockAdapter.ViewHolder> {

    /**
     * Holds the caller's list reference, which the constructor sets and which must be non-null for
     * getItemCount.
     */
    List<RandomBlockModel> itemsList = new ArrayList<>();
    Context context;
    RandomBlockAdapter.OnItemClickListener setOnItemClickListener;

    SharedPreferences sharedPreferences;
    String currency = "";
    DecimalFormat formapter = new DecimalFormat(Helper.FLIGHT_N_FORMAT);


    public RandomBlockAdapter(Context context, List<RandomBlockModel> itemsList){
        this.context = context;
        this.itemsList = itemsList;

        sharedPreferences = SharePref.getSharePref(context);
        // Falls back to an empty label when no currency has been saved.
        currency = sharedPreferences.getString(SharePref.currency, "");
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_random_block_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RandomBlockAdapter.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final RandomBlockModel item = itemsList.get(position);

        // getThumbnail must not be null because isEmpty is called on it directly. An empty value
        // shows the default logo without starting a load.
        if(!item.getThumbnail().isEmpty()){
            RequestOptions options = new RequestOptions();
            // The error image matches the empty-thumbnail case, so a failed load and a missing
            // thumbnail look the same.
            options.error(R.drawable.ic_airblock_default_logo);

            // The error image applies only to this load.
            Glide.with(context).load(item.getThumbnail()).apply(options).into(holder.imgRandomBlock);
        }else {
            holder.imgRandomBlock.setImageResource(R.drawable.ic_airblock_default_logo);
        }

        holder.txtSource.setText(item.getFrom());
        holder.txtDestination.setText(item.getTo());
        // Uses the adapter-wide currency read at construction, not a value from the item.
        holder.txtCurrency.setText(currency);
        holder.txtAmount.setText(item.getPrice());
        holder.txtFlightSeat.setText(item.getSeat());
        // Expects the departure date in yyyy-MM-dd form and shows only the abbreviated month name
        // and the year.
        holder.txtFlightDate.setText(Helper.changeDateFormate(item.getDepartureDate(), "yyyy-MM-dd", "MMM yyyy"));

        // Taps anywhere on the card report the position captured when the row was bound.
        holder.cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(setOnItemClickListener != null)
                    setOnItemClickListener.onItemClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    /**
     * Keeps one listener. Calling this again replaces the earlier one.
     */
    public void SetOnItemClickListner(RandomBlockAdapter.OnItemClickListener setOnItemClickListener){
        this.setOnItemClickListener = setOnItemClickListener;
    }
    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    /**
     * Caches the card's image, six text views and card container, each looked up once by id.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView imgRandomBlock;
        TextView txtSource, txtDestination, txtCurrency, txtAmount, txtFlightSeat, txtFlightDate;
        CardView cardview;

        public ViewHolder(View itemView) {
            super(itemView);
            imgRandomBlock = itemView.findViewById(R.id.img_random_block_bg);
            txtSource = itemView.findViewById(R.id.txt_source);
            txtDestination = itemView.findViewById(R.id.txt_destination);
            txtCurrency = itemView.findViewById(R.id.txt_currency);
            txtAmount = itemView.findViewById(R.id.txt_amount);
            txtFlightSeat = itemView.findViewById(R.id.txt_flight_seat);
            txtFlightDate = itemView.findViewById(R.id.txt_flight_date);
            cardview = itemView.findViewById(R.id.card_view);

        }
    }
}
