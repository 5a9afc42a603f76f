/*
 * Shows the room options of one hotel as pages of a ViewPager and passes the chosen rooms on to
 * guest entry. onCreate reads a hotel summary object and a rooms array, both JSON strings from the
 * launching intent, fills the header and adds one HotelRoomListFragment per room group; suppliers
 * other than GTA and MikiTravel get only the first group. Each page carries a tag "room_<i>" that
 * matches an InnerRoomItem in arrayList, and its fragment reports choices through onRoomChange,
 * which refreshes the bottom total. onProceedClick joins the chosen room ids and plan codes with
 * "~" and opens HotelPaxInfoScreen for a result.
 */
package com.dordevo.whitelabel.Activities.Hotel;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordevo.whitelabel.Activities.BaseActivity;
import com.dordevo.whitelabel.AdapterAndItems.ViewPageAdapter;
import com.dordevo.whitelabel.Class.AppUtils;
import com.dordevo.whitelabel.Class.CToast;
import com.dordevo.whitelabel.Class.Helper;
import com.dordevo.whitelabel.Class.SharePref;
import com.dordevo.whitelabel.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotelRoomListScreen extends BaseActivity {

    /**
     * These names are compared with the SUPPLIER extra: GTA and MikiTravel get one tab per room
     * group and a room count in the bottom title.
     */
    String SUP_GTA = "GTA";
    String SUP_MIKITRAVEL = "MikiTravel";
    String SUP_DESIYA = "Desiya";
    String SUP_REZLIVE = "RezLive";
    String SUP_TBO = "TBO";
    String supplier = "";
    /**
     * Holds one selection record per page, found by its tag; onRoomChange writes to it, while
     * updateBottomTotal and onProceedClick read it in list order.
     */
    ArrayList<InnerRoomItem> arrayList = new ArrayList<>();
    /**
     * uid and trackId are copied into every fragment's arguments by getFragment.
     */
    String uid = "";
    String trackId = "";
    //UI
    @BindView(R.id.txt_hotel_roomlist_title)
    TextView txtTitle;
    @BindView(R.id.txt_hotel_roomlist_subtitle)
    TextView txtSubTitle;
    @BindView(R.id.viewpager_hotel_roomlist)
    ViewPager viewPager;
    @BindView(R.id.tablayout_hotel_roomlist)
    TabLayout tabLayout;
    @BindView(R.id.txt_hotel_roomlist_bottom_title)
    TextView txtBottomTitle;
    @BindView(R.id.txt_hotel_roomlist_bottom_price)
    TextView txtBottomPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_room_list_screen);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        onActivityStart();
        changeNumberFormate(Helper.FLIGHT_N_FORMAT);
        // Binding has to come after setContentView so the view fields exist, and before the header
        // and pager code below uses them.
        ButterKnife.bind(HotelRoomListScreen.this);

        uid = getIntent().getStringExtra(AppUtils.Hotel.UID);
        trackId = getIntent().getStringExtra(AppUtils.Hotel.TRACK_ID);
        supplier = getIntent().getStringExtra(AppUtils.Hotel.SUPPLIER);
        Helper.LOG("getSupplier", "-"+supplier);

       // DATA is a JSON object that needs checkin and checkout (yyyy-MM-dd), totalPax and
       // totalRoom; a missing key throws, the rest of the header is skipped and only the stack
       // trace is printed.
       String data = getIntent().getStringExtra(AppUtils.Hotel.DATA);

        try {
            JSONObject jsonObject = new JSONObject(data);
            String checkIn = jsonObject.getString("checkin");
            String checkOut = jsonObject.getString("checkout");
            String totalPax = jsonObject.getString("totalPax");
            String totalRoom = jsonObject.getString("totalRoom");
            String dot =  getResources().getString(R.string.dot);
            // Each date is reformatted from yyyy-MM-dd to "dd MMM", and the two are joined as
            // "<in> - <out>".
            String checkInOut = Helper.changeDateFormate(checkIn, "yyyy-MM-dd", "dd MMM") + " - " + Helper.changeDateFormate(checkOut, "yyyy-MM-dd", "dd MMM");

            txtTitle.setText(getIntent().getStringExtra(AppUtils.Hotel.NAME));
            // For example, totalRoom "2" and totalPax "3" give "2 Room(s)", then the dot resource,
            // then "3 Pax", the dot again and the date range.
            txtSubTitle.setText(totalRoom + " Room(s)  " + dot + "  " + totalPax + " Pax  " + dot + "  " + checkInOut);
            if(supplier.equals(SUP_GTA)){
                txtBottomTitle.setText("Total amount for "+totalRoom+" room(s)");
            }else if(supplier.equals(SUP_MIKITRAVEL)){
                txtBottomTitle.setText("Total amount for "+totalRoom+" room(s)");
            }else if(supplier.equals(SUP_DESIYA)){
                txtBottomTitle.setText("Total amount for room(s)");
            }else if(supplier.equals(SUP_REZLIVE)){
                txtBottomTitle.setText("Total amount for room(s)");
            }else if(supplier.equals(SUP_TBO)){
                txtBottomTitle.setText("Total amount for room(s)");
            }else{
                txtBottomTitle.setText("Total amount for room(s)");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // ROOMS_DATA is a JSON array whose elements each need RoomTitle and ListOfRooms;
        // ListOfRooms is handed to the fragment as a raw string.
        String roomData = getIntent().getStringExtra(AppUtils.Hotel.ROOMS_DATA);
        Helper.LOG("roomData", "-"+roomData);
        try {
            JSONArray array = new JSONArray(roomData);
            ViewPageAdapter pageAdapter = new ViewPageAdapter(getSupportFragmentManager());

            if(supplier.equals(SUP_GTA) || supplier.equals(SUP_MIKITRAVEL)) {
                tabLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < array.length(); i++) {
                    InnerRoomItem innerRoomItem = new InnerRoomItem();
                    // The tag links page i to arrayList entry i; the fragment passes it back to
                    // onRoomChange.
                    String tag = "room_" + i;
                    innerRoomItem.setTag(tag);
                    arrayList.add(innerRoomItem);

                    JSONObject jsonObject = array.getJSONObject(i);
                    String roomTitle = jsonObject.getString("RoomTitle");
                    String data1 = jsonObject.getString("ListOfRooms");

                    pageAdapter.addFrag(getFragment(data1, innerRoomItem.getTag()), roomTitle);
                }
            }
            else{
                // Other suppliers show only the first room group
                tabLayout.setVisibility(View.GONE);
                InnerRoomItem innerRoomItem = new InnerRoomItem();
                String tag = "room_" + 0;
                innerRoomItem.setTag(tag);
                arrayList.add(innerRoomItem);

                // An empty ROOMS_DATA array makes getJSONObject(0) throw; the catch below then
                // shows a toast and closes the screen.
                JSONObject jsonObject = array.getJSONObject(0);
                String roomTitle = jsonObject.getString("RoomTitle");
                String data1 = jsonObject.getString("ListOfRooms");

                pageAdapter.addFrag(getFragment(data1, innerRoomItem.getTag()), roomTitle);

            }

            viewPager.setAdapter(pageAdapter);
            // Keeping as many offscreen pages as there are room groups keeps every fragment alive,
            // so no page is rebuilt while the user swipes between rooms.
            viewPager.setOffscreenPageLimit(array.length());
            // This creates one tab per adapter page with the RoomTitle as its label; setTabLayout
            // then replaces each label with a custom view.
            tabLayout.setupWithViewPager(viewPager);

            if (pageAdapter.getCount() <= 3) {
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            } else {
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            }
            // Must run after setupWithViewPager, because getTabAt only returns tabs that step
            // created.
            setTabLayout(pageAdapter.getCount());
        } catch (JSONException e) {
            e.printStackTrace();
            new CToast(HotelRoomListScreen.this).makeToast("Room details are not available", Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    /**
     * Packs one room group's JSON, its tag and the screen's uid, trackId and supplier into the
     * arguments of a new HotelRoomListFragment.
     */
    private Fragment getFragment(String data, String tag) {
        Bundle bundle = new Bundle();
        bundle.putString(AppUtils.Hotel.DATA, data);
        bundle.putString(AppUtils.Hotel.TAG, tag);
        bundle.putString(AppUtils.Hotel.UID, uid);
        bundle.putString(AppUtils.Hotel.TRACK_ID, trackId);
        bundle.putString(AppUtils.Hotel.SUPPLIER, supplier);
        HotelRoomListFragment fragment = new HotelRoomListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Updates every item whose tag matches; an unknown tag changes nothing, but the total is still
     * recomputed.
     */
    public void onRoomChange(String tag, String roomId, String planCode, double price) {
        for (int i = 0; i < arrayList.size(); i++) {
            if (arrayList.get(i).getTag().equals(tag)) {
                arrayList.get(i).setRoomId(roomId);
                arrayList.get(i).setPlanCode(planCode);
                arrayList.get(i).setPrice(price);
            }
        }
        updateBottomTotal();
    }


    /**
     * Sums the prices of all items, and unselected items add 0. For example, 1200.5 and 800 give
     * 2000.5, shown after the inherited CURRENCY prefix through the inherited formatter.
     */
    public void updateBottomTotal() {
        double total = 0;
        for (int i = 0; i < arrayList.size(); i++) {
            total += arrayList.get(i).getPrice();
        }

        txtBottomPrice.setText(CURRENCY + " " + formatter.format(total));
    }

    /**
     * Joins room ids and plan codes in page order with "~", so ids "A" and "B" with plans "P1" and
     * "P2" give "A~B" and "P1~P2". Proceeding is blocked with a toast if any room has no id.
     */
    public void onProceedClick(View view) {
        String roomId = "";
        String roomPlanCode = "";
        boolean isValid = true;

        for (int i = 0; i < arrayList.size(); i++) {
            if (roomId.isEmpty()) {
                roomId += arrayList.get(i).getRoomId();
                roomPlanCode += arrayList.get(i).getPlanCode();
            } else {
                roomId += "~" + arrayList.get(i).getRoomId();
                roomPlanCode += "~" + arrayList.get(i).getPlanCode();
            }

            if (isNullOrEmpty(arrayList.get(i).getRoomId()))
                isValid = false;
        }
        if (isValid) {
            // Copied into final locals so the anonymous click listener can capture them.
            String finalRoomId = roomId;
            String finalRoomPlanCode = roomPlanCode;

            new AlertDialog.Builder(HotelRoomListScreen.this)
                    .setTitle(Html.fromHtml("<b>Important</b>"))
                    .setMessage("Please check 'Cancellation Policy' before proceeding.")
                    .setPositiveButton("Proceed", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            //To Remove the last selected card data.
                            sharedPreferences.edit().remove(SharePref.Card_Name).commit();
                            sharedPreferences.edit().remove(SharePref.Card_Check).commit();
                            // Guest rows are built again for the rooms picked now.
                            HotelPaxInfoScreen.arrayListPax.clear();
                            Intent intent = new Intent(HotelRoomListScreen.this, HotelPaxInfoScreen.class);
                            intent.putExtra(AppUtils.Hotel.UID, getIntent().getStringExtra(AppUtils.Hotel.UID));
                            intent.putExtra(AppUtils.Hotel.TRACK_ID, getIntent().getStringExtra(AppUtils.Hotel.TRACK_ID));
                            intent.putExtra(AppUtils.Hotel.ROOMS_DATA, finalRoomId);
                            intent.putExtra(AppUtils.Hotel.ROOMS_PLAN_CODE, finalRoomPlanCode);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            // Request code 101 is the one onActivityResult checks.
                            startActivityForResult(intent, 101);
                        }
                    }).setNegativeButton("Cancel", null).show();


        } else {
            new CToast(HotelRoomListScreen.this).makeToast("Select room", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Labels tabs "Room 1" to "Room n" instead of their RoomTitle; tabCount must not exceed the
     * tabs that exist, because getTabAt returns null past the end.
     */
    public void setTabLayout(int tabCount) {
        for (int i = 0; i < tabCount; i++) {
            TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.view_tab_layout, null);
            textView.setText("Room " + (i + 1));
            tabLayout.getTabAt(i).setCustomView(textView);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // HotelPaxInfoScreen's RESULT_EXIT and RESULT_RELOAD are passed on to the screen that
        // opened this one.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            // Result codes RESULT_EXIT and RESULT_RELOAD are forwarded to the caller and close this screen; any
            // other result leaves it open.
            if (resultCode == HotelListScreen.RESULT_EXIT) {
                setResult(resultCode);
                finish();
            } else if (resultCode == HotelListScreen.RESULT_RELOAD) {
                setResult(resultCode);
                finish();
            }
        }
    }

    /**
     * Closes the screen without setting a result.
     */
    public void onBackPress(View view) {
        finish();
    }


    /**
     * The selection record for one page. roomId starts as "" so an unchosen room fails the check
     * in onProceedClick, and price starts at 0 so it adds nothing to the total.
     */
    public class InnerRoomItem {
        public String planCode;
        public String tag;
        public String roomId = "";
        public double price = 0;


        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getPlanCode() {
            return planCode;
        }

        public void setPlanCode(String planCode) {
            this.planCode = planCode;
        }
    }
}
