/*
 * Renders HolidayListItem entries as cards showing a photo, city name, currency, price and package
 * count, and reports card taps as positions to an OnItemClickListener. The constructor reads a
 * currency string from shared preferences, but the currency shown on each card comes from the item
 * itself. The photo is loaded with Glide when a URL is present, and a placeholder drawable is
 * shown otherwise.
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

import com.dordevo.whitelabel.AdapterAndItems.Holiday.HolidayListItem;
import com.dordevo.whitelabel.Class.Helper;
import com.dordevo.whitelabel.Class.SharePref;
import com.dordevo.whitelabel.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PopularProductAdapter extends RecyclerView.Adapter<PopularProductAdapter.ViewHolder> {

    /**
     * The constructor replaces this with the caller's list, which is not copied, so bind reads
     * whatever the caller holds at that time.
     */
    List<HolidayListItem> itemsList = new ArrayList<>();
    Context context;
    OnItemClickListener setOnItemClickListener;

    SharedPreferences sharedPreferences;
    String currency = "";
    DecimalFormat formapter = new DecimalFormat(Helper.FLIGHT_N_FORMAT);


    public PopularProductAdapter(Context context, List<HolidayListItem> itemsList){
        this.context = context;
        this.itemsList = itemsList;

        sharedPreferences = SharePref.getSharePref(context);
        // An empty string is used when no currency has been stored.
        currency = sharedPreferences.getString(SharePref.currency, "");
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_popular_product, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PopularProductAdapter.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final HolidayListItem item = itemsList.get(position);

        // getSmallPhoto must be non-null because isEmpty is called on it directly. An empty value
        // skips the network load and sets the placeholder at once.
        if(!item.getSmallPhoto().isEmpty()){
            // These options give the load its placeholder and error image.
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.ic_product_place_holder);
            options.error(R.drawable.ic_product_place_holder);

            // Glide.with(context) ties the request to that context's lifecycle, and the image
            // arrives asynchronously.
            Glide.with(context).load(item.getSmallPhoto()).apply(options).into(holder.imgPopularProduct);
        }else {
            holder.imgPopularProduct.setImageResource(R.drawable.ic_product_place_holder);
        }

        holder.txtProductName.setText(item.getCity());

        // Each item's own currency is shown, not the value read from preferences.
        holder.txtCurrency.setText(item.getCurrency());
        holder.txtPrice.setText(item.getPrice());
        // Adds " Packages" after whatever getTotalPackages returns, so 4 gives "4 Packages".
        holder.txtDayNight.setText(item.getTotalPackages() + " Packages");

        // The whole card is the tap target, and it reports the position captured at bind time.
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

    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    /**
     * Stores the single listener. A later call replaces the earlier one.
     */
    public void SetOnItemClickListner(OnItemClickListener setOnItemClickListener){
        this.setOnItemClickListener = setOnItemClickListener;
    }

    /**
     * Looks up the card's image, texts and card view once by id.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView imgPopularProduct;
        TextView  txtProductName, txtPrice, txtDayNight, txtCurrency;
        CardView cardview;
        public ViewHolder(View itemView) {
            super(itemView);
            imgPopularProduct = itemView.findViewById(R.id.img_popularProduct);
            txtProductName = itemView.findViewById(R.id.txt_productName);
            txtPrice = itemView.findViewById(R.id.txt_price);
            txtCurrency = itemView.findViewById(R.id.txtCurrency);
            txtDayNight = itemView.findViewById(R.id.txt_daynight);

            cardview = itemView.findViewById(R.id.cardview);
        }
    }
}
