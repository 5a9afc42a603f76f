/*
 * Shows the hotel detail screen. onCreate sets the layout and sensor-portrait orientation, runs
 * BaseActivity's start hook and number-format setup, binds the annotated view fields, and attaches
 * a vertically listed adapter to the segment RecyclerView. The adapter is given arrayListSegment,
 * which starts empty.
 */
package com.dordevo.whitelabel.Activities.Hotel;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordevo.whitelabel.Activities.BaseActivity;
import com.dordevo.whitelabel.AdapterAndItems.Hotel.HotelDetailAdapter;
import com.dordevo.whitelabel.AdapterAndItems.Hotel.HotelDetailListItems;
import com.dordevo.whitelabel.Class.Helper;
import com.dordevo.whitelabel.R;

import java.util.ArrayList;

public class HotelDetails extends BaseActivity {

    /**
     * Each annotation links a field to a layout id. The fields are package-visible so the binding
     * step can assign them directly.
     */
    @BindView(R.id.text_hotelDetail_hotel_name)
    TextView text_hotel_name;
    @BindView(R.id.text_hotelDetail_hotel_locationInfo)
    TextView text_hotel_locationInfo;
    @BindView(R.id.recyclerview_hotel_detail_segment)
    RecyclerView recyclerViewSegment;
    @BindView(R.id.text_hotelDetail_checkinDate)
    TextView text_checkinDate;
    @BindView(R.id.text_hotelDetail_checkoutDate)
    TextView text_checkoutDate;
    @BindView(R.id.text_hotelDetail_totalStay)
    TextView text_totalStay;
    @BindView(R.id.text_hotelDetail_guest)
    TextView text_guest;
    @BindView(R.id.text_hotelDetail_pax)
    TextView text_pax;
    @BindView(R.id.text_hotelDetail_roomName)
    TextView text_roomName;
    @BindView(R.id.text_hotelDetail_mealPlan)
    TextView text_mealPlan;
    @BindView(R.id.text_hotelDetail_roomPrice)
    TextView text_roomPrice;
    @BindView(R.id.text_hotelDetail_customerAddress)
    TextView text_customerAddress;
    @BindView(R.id.text_hotelDetail_cust_mobile)
    TextView text_cust_mobile;
    @BindView(R.id.text_hotelDetail_cust_email)
    TextView text_cust_email;
    @BindView(R.id.text_hotelDetail_sub_total)
    TextView text_sub_total;
    @BindView(R.id.text_hotelDetail_tax)
    TextView text_tax;
    @BindView(R.id.text_hotelDetail_discount)
    TextView text_discount;
    @BindView(R.id.text_hotelDetail_totalAmount)
    TextView text_totalAmount;


    /**
     * Created in onCreate only after binding, so it is null until then.
     */
    HotelDetailAdapter hotelDetailAdapter;
    /**
     * Passed to the adapter at construction. It is initialised here so the adapter never receives
     * null.
     */
    ArrayList<HotelDetailListItems> arrayListSegment = new ArrayList<>();
    String requestBody="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_details);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

        onActivityStart();
        changeNumberFormate(Helper.FLIGHT_N_FORMAT);

        // Must come after setContentView, since views are looked up in the window's content. Until
        // this call every annotated field is null, so the RecyclerView setup below has to follow
        // it.
        ButterKnife.bind(this);
        // A LinearLayoutManager built with only a context lays items out vertically, one segment
        // per row.
        recyclerViewSegment.setLayoutManager(new LinearLayoutManager(this));
        hotelDetailAdapter = new HotelDetailAdapter(this, arrayListSegment);
        recyclerViewSegment.setAdapter(hotelDetailAdapter);

    }
}
