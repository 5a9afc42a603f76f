/*
 * Binds hotel room passenger entries to RecyclerView rows. A row flagged to start a room shows a
 * header with the room number and refund status, then the passenger's name or a placeholder hint,
 * with a divider between rows. Row taps go by position to the listener set through
 * SetOnItemClickListner. The info button opens a bottom sheet with the room's name, meal, prices,
 * pax counts and cancellation conditions. The currency is read once from shared preferences in the
 * constructor, and setActivity must be called before the info button is tapped because the sheet
 * inflates its layout through that activity.
 */
package com.dordevo.whitelabel.AdapterAndItems.Hotel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dordevo.whitelabel.Class.Helper;
import com.dordevo.whitelabel.Class.SharePref;
import com.dordevo.whitelabel.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class HotelRoomPaxAdapter extends RecyclerView.Adapter<HotelRoomPaxAdapter.ViewHolder>{

    Context context;
    List<HotelRoomPaxItems> itemsList=new ArrayList<>();
    SetOnItemClick setOnItemClick;
    SharedPreferences sharedPreferences;
    AppCompatActivity activity;
    /**
     * Stays empty when the preference is missing; it is put in front of both prices in the info
     * sheet.
     */
    String currency="";
    double rate =1;
    /**
     * Number pattern taken from Helper.FLIGHT_N_FORMAT, used for the room price and the purchase
     * price in showRoomInfo.
     */
    DecimalFormat formatter = new DecimalFormat(Helper.FLIGHT_N_FORMAT);

    public HotelRoomPaxAdapter(Context context, List<HotelRoomPaxItems> itemsList)
    {
        this.context=context;
        // The caller's list is kept as the same reference, so the caller's changes show up on the
        // next notify.
        this.itemsList=itemsList;

        sharedPreferences = SharePref.getSharePref(context);
        currency = sharedPreferences.getString(SharePref.currency, "");
    }

    /**
     * Must be set before showRoomInfo runs, which calls activity.getLayoutInflater() with no null
     * check.
     */
    public void setActivity(AppCompatActivity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public HotelRoomPaxAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater= LayoutInflater.from(context);
        View view=layoutInflater.inflate(R.layout.adapter_hotelroompax, parent, false);

        ViewHolder viewHolder=new ViewHolder(view);

        return viewHolder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull HotelRoomPaxAdapter.ViewHolder holder, int position) {

        HotelRoomPaxItems items = itemsList.get(position);

        // Rows that ask for an age are children and get the child icon; all other rows get the
        // adult icon.
        if (!items.isAskForAge())
            holder.imgType.setImageResource(R.drawable.ic_pax_man);
        else
            holder.imgType.setImageResource(R.drawable.ic_pax_child);

        // Only the first passenger row of a room carries the header; group ids start at zero, so
        // group 0 shows "Room 1".
        if (items.isShowRoomTitle()){
            holder.viewRoomHeader.setVisibility(View.VISIBLE);
            holder.txtHeader.setText(Html.fromHtml("Room "+(items.getGroupId()+1)));
            if (items.isRefundable()) {
                holder.txtRefundable.setText(Html.fromHtml("<i>Refundable<i>"));
                holder.txtRefundable.setTextColor(context.getResources().getColor(R.color.green800));
            }
            else {
                holder.txtRefundable.setText(Html.fromHtml("<i>Non-refundable</i>"));
                holder.txtRefundable.setTextColor(context.getResources().getColor(R.color.red900));
            }

        }else {
            holder.viewRoomHeader.setVisibility(View.GONE);
        }

        // A non-empty first name marks the passenger as filled in: the icon is tinted green and,
        // for child rows, the age is added, e.g. "first last ( Age: 7)".
        if (items.getfName()!=null && !items.getfName().isEmpty()){
            holder.imgType.setColorFilter(context.getResources().getColor(R.color.green800));

            String age="";
            if (items.isAskForAge()){
                age= " ( Age: " +items.getAge()+")";
            }
            holder.txtName.setText(items.getfName()+" "+items.getlName()+age);
        }
        else {

            // The text is cleared so the hint shows, e.g. "Pax 3 (Tap to edit)" at position 2,
            // with a grey icon tint.
            holder.imgType.setColorFilter(context.getResources().getColor(R.color.blackText4));
            holder.txtName.setText("");
            holder.txtName.setHint("Pax "+(position+1)+" (Tap to edit)");
        }

        // The last row hides its divider so nothing is drawn under the list.
        if (position != (itemsList.size() - 1))
            holder.divider.setVisibility(View.VISIBLE);
        else
            holder.divider.setVisibility(View.GONE);

        // Reports the position captured at bind time, and does nothing while no listener is set.
        holder.viewMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(setOnItemClick!=null)
                    setOnItemClick.onItemClick(position);
            }
        });

        holder.btnInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               showRoomInfo(position);
            }
        });
    }

    /**
     * Builds a new bottom sheet on each call and fills it from the item at position. Nothing is
     * saved; both the close and OK buttons only dismiss the sheet.
     */
    @SuppressLint("SetTextI18n")
    public void showRoomInfo(int position){

        View view = activity.getLayoutInflater().inflate(R.layout.dialog_hotel_pax_a_roominfo,null);
        BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(context,R.style.BottomSheetDialogTheme);
        mBottomSheetDialog.setContentView(view);

        view.findViewById(R.id.btn_sheet_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
            }
        });

        View btnOk =  view.findViewById(R.id.btn_hotel_pax_a_roominfo_ok);
        TextView txtName =  view.findViewById(R.id.txt_hotel_pax_a_roominfo_name);
        TextView txtMeal =  view.findViewById(R.id.txt_hotel_pax_a_roominfo_meal);
        TextView txtPrice =  view.findViewById(R.id.txt_hotel_pax_a_roominfo_price);
        TextView txtPurchasePrice =  view.findViewById(R.id.txt_hotel_pax_a_roominfo_purchaseprice);
        TextView txtPax =  view.findViewById(R.id.txt_hotel_pax_a_roominfo_pax);
        TextView txtFreeCon =  view.findViewById(R.id.txt_hotel_pax_a_roominfo_free_con);
        TextView txtOtherCon =  view.findViewById(R.id.txt_hotel_pax_a_roominfo_other_con);

        HotelRoomPaxItems items = itemsList.get(position);

        txtName.setText(items.getRoomName());
        txtMeal.setText(items.getMealInfo());
        txtPrice.setText(currency+" "+formatter.format(items.getRoomPrice()));
        txtPurchasePrice.setText(currency+" "+formatter.format(items.getPurchasePrice()));

        // Zero child and infant counts are left out, e.g. adult 2, child 1, infant 0 gives "2
        // Adult, 1 Child".
        String PaxText = items.getAdult()+" Adult";
        if (items.getChild()>0)
            PaxText += ", "+items.getChild()+" Child";
        if (items.getInfant()>0)
            PaxText += ", "+items.getInfant()+" Infant";

        txtPax.setText(PaxText);

        // A missing free cancellation condition hides its line, while a missing other condition
        // still shows "Not available".
        if (Helper.isNullOrEmpty(items.getFreeCancellationCondition())) {
            txtFreeCon.setVisibility(View.GONE);
        }else {
            txtFreeCon.setVisibility(View.VISIBLE);
            // The text is trimmed before it is read as HTML.
            txtFreeCon.setText(Html.fromHtml(items.getFreeCancellationCondition().trim()));
        }

        if (Helper.isNullOrEmpty(items.getOtherCancellationCondition()))
            txtOtherCon.setText("Not available");
        else
            txtOtherCon.setText(Html.fromHtml(items.getOtherCancellationCondition().trim()));

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();
            }
        });
        mBottomSheetDialog.show();
    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    public void SetOnItemClickListner(SetOnItemClick setOnItemClick)
    {
        this.setOnItemClick=setOnItemClick;
    }

    /**
     * Looks up each row's views once so binding does not search the layout again.
     */
    class ViewHolder extends RecyclerView.ViewHolder
    {
        View btnInfo;
        View viewRoomHeader;
        View divider;
        TextView txtHeader;
        TextView txtRefundable;
        TextView txtName;
        ImageView imgType;
        View viewMain;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            btnInfo = itemView.findViewById(R.id.btn_hotel_roompax_a_room_info);
            viewRoomHeader = itemView.findViewById(R.id.view_hotel_roompax_a_header);
            divider = itemView.findViewById(R.id.divider);
            viewMain = itemView.findViewById(R.id.view_hotel_roompax_a_main);
            txtHeader = itemView.findViewById(R.id.txt_hotel_roompax_a_header);
            txtRefundable = itemView.findViewById(R.id.txt_hotel_roompax_a_refundable);
            txtName = itemView.findViewById(R.id.txt_hotel_roompax_a_name);
            imgType = itemView.findViewById(R.id.img_hotel_roompax_a_type);

        }
    }

    public interface SetOnItemClick
    {
        void onItemClick(int postion);
        void onItemRemoved();
    }

    /**
     * Tests the lowest bit, e.g. 5 gives true and 4 gives false; in two's complement this also
     * holds for negatives, e.g. -3 gives true.
     */
    boolean isOdd(int value) {
        return (value& 0x01) != 0;
    }
}
