/*
 * Collects a hotel search (destination, check-in and check-out dates, up to five rooms with adult,
 * child and infant counts and child ages, and a star-category pattern) and opens HotelListScreen
 * with it as a JSON string. On creation it seeds one room of two adults, replaces that with the
 * last saved search from shared preferences if there is one, and may play a circular reveal from
 * coordinates passed in the intent. Dates are kept as year-month-day strings in the tags of the
 * check-in and check-out TextViews, while their text shows the "dd MMM yyyy" form. The destination
 * tag holds "cityCode~city". A search is validated, encoded into a five-slot room string, saved
 * back as the last search and passed on, so the next visit starts from it.
 */
package com.dordevo.whitelabel.Activities.Hotel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordevo.whitelabel.Activities.BaseActivity;
import com.dordevo.whitelabel.AdapterAndItems.Hotel.SearchHotelRoomAdapter;
import com.dordevo.whitelabel.AdapterAndItems.Hotel.SearchHotelRoomItems;
import com.dordevo.whitelabel.Class.CToast;
import com.dordevo.whitelabel.Class.Helper;
import com.dordevo.whitelabel.Class.SharePref;
import com.dordevo.whitelabel.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnDateSetListener so both date pickers report to onDateSet, which reads
 * SELECT_DATE_TYPE to decide whether the picked day is a check-in or a check-out. The
 * sharedPreferences field used throughout is not declared here, so it comes from BaseActivity.
 */
public class HotelSearchScreen extends BaseActivity implements DatePickerDialog.OnDateSetListener {

    /**
     * The view that revealActivity and unRevealActivity animate with a circular clip. It starts
     * invisible when a reveal is going to run.
     */
    @BindView(R.id.view_root_search_hotel)
    View viewRoot;
    /**
     * Made visible as the reveal starts and hidden first when unrevealing, so the form content is
     * not seen inside the shrinking circle.
     */
    @BindView(R.id.view_sub_search_hotel)
    View viewSub;
    @BindView(R.id.btn_search_hotel_destination)
    View btnDestination;
    /**
     * Its tag holds "cityCode~city", set by onActivityResult or setLastSearchData. onSearchClick
     * refuses to search while the tag is null or blank.
     */
    @BindView(R.id.txt_search_hotel_destination)
    TextView txtDestination;
    @BindView(R.id.btn_search_hotel_checkin_date)
    View btnCheckIn;
    /**
     * The tag carries the check-in date as a year-month-day string, which is what the code parses
     * and saves. The text is only the formatted display. Dates picked in the dialog are not
     * zero-padded (month index 2, day 5 gives "...-3-5"), while dates recomputed through
     * SimpleDateFormat are.
     */
    @BindView(R.id.txt_search_hotel_checkin_date)
    TextView txtCheckIn;
    @BindView(R.id.btn_search_hotel_checkout_date)
    View btnCheckOut;
    /**
     * Same tag-versus-text split as check-in. The check-out listener and onSearchClick read the
     * tag, never the displayed text.
     */
    @BindView(R.id.txt_search_hotel_checkout_date)
    TextView txtCheckOut;
    @BindView(R.id.btn_search_hotel_travellers)
    View btnTravellers;

    /**
     * Lists one row per entry of arrayList through mAdapter.
     */
    @BindView(R.id.recyclerview_search_hotel_rooms)
    RecyclerView recyclerViewRooms;
    @BindView(R.id.btn_search_hotel_addroom)
    View btnAddRoom;
    @BindView(R.id.btn_search_hotel_search)
    View viewBtnSearch;

    /**
     * Built over the same arrayList instance, so counts and removals made in the adapter rows show
     * up directly in that list. Its public removeState flag is set true only while more than one
     * room exists.
     */
    private SearchHotelRoomAdapter mAdapter;

    /**
     * Destination details from the SelectHotelCity result or the restored last search. They are
     * written unchanged into the saved search JSON.
     */
    private String cityId, city, cityCode, country, countryCode, state;


    @BindView(R.id.btn_search_hotel_star_category)
    LinearLayout btnHotelStarCategory;
    @BindView(R.id.txt_search_hotel_star_category)
    TextView txtHotelStarCategory;

    /**
     * Centre of the circular animation. It starts as the intent's X/Y points and is replaced by
     * the root view's edges before unrevealing.
     */
    private int revealX;
    private int revealY;

    /**
     * One SearchHotelRoomItems per room, kept between one and five by the add-room listener and
     * the removal callback. onSearchClick encodes it slot by slot.
     */
    ArrayList<SearchHotelRoomItems> arrayList = new ArrayList<>();

    /**
     * Request code for the destination picker, matched again in onActivityResult.
     */
    int SELECT_DESTINATION = 1;
    /**
     * Recreated on each date button click, with the listener set to this activity.
     */
    DatePickerDialog datePickerDialog;
    /**
     * 0 means the open picker is for check-in, 1 for check-out. It is set just before the dialog
     * is shown and read in onDateSet, so the order matters.
     */
    int SELECT_DATE_TYPE = 0;

    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000. It is used to move from the end
     * of one day to the end of the next.
     */
    long oneDay = 86400000;

    /**
     * Star filter pattern of five dash-separated digits for 1 to 5 stars, "1" meaning selected.
     * For example "0-0-1-1-0" selects 3 and 4 star. It is sent as StarRating in the search JSON.
     */
    String star = "";
    /**
     * Public cap of nine travellers. The pax check in onSearchClick compares against its own
     * literal 9, so changing this field alone does not move that limit.
     */
    public static int MAXIMUM_TRAVELLER = 9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setContentView must come before ButterKnife.bind, because the bindings look the
        // annotated views up in the inflated layout.
        setContentView(R.layout.activity_hotel_search_screen);
        ButterKnife.bind(this);
        onActivityStart();

        // Seed room: room number "1" with two adults, so the list is never empty on first launch.
        // setLastSearchData clears and replaces it when a saved search exists.
        SearchHotelRoomItems items = new SearchHotelRoomItems();
        items.setRoomNo("1");
        items.setAdult(2);
        arrayList.add(items);


        recyclerViewRooms.setLayoutManager(new LinearLayoutManager(this));
        // The adapter must exist before setLastSearchData runs below, because that method sets
        // removeState and calls notifyDataSetChanged on it.
        mAdapter = new SearchHotelRoomAdapter(this,arrayList);
        recyclerViewRooms.setAdapter(mAdapter);

        // The default "" means no saved search, so restoring is skipped and the seed room plus
        // empty fields remain.
        String lastSearch = sharedPreferences.getString(SharePref.hotelSearchTemp,"");
        if(!lastSearch.isEmpty()){
            setLastSearchData();
        }

        final Intent intent = getIntent();
        // The reveal runs only on a fresh start (not a recreation with saved state), on Lollipop
        // or later, and only when both coordinates are present. Otherwise the form appears at
        // once.
        if (savedInstanceState == null &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                intent.hasExtra(Helper.X_POINTS) &&
                intent.hasExtra(Helper.Y_POINTS)) {
            // Hidden until the reveal begins, so the full screen does not flash before the circle
            // grows.
            viewRoot.setVisibility(View.INVISIBLE);

            revealX = intent.getIntExtra(Helper.X_POINTS, 0);
            revealY = intent.getIntExtra(Helper.Y_POINTS, 0);


            // The reveal needs the root's laid-out width and height for its radius, so it waits
            // for the first global layout. The listener removes itself so the animation runs once.
            ViewTreeObserver viewTreeObserver = viewRoot.getViewTreeObserver();
            if (viewTreeObserver.isAlive()) {
                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        revealActivity(revealX, revealY);
                        viewRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }
        } else {
            viewRoot.setVisibility(View.VISIBLE);
            viewSub.setVisibility(View.VISIBLE);
        }

        // Opens city selection. The chosen city comes back through onActivityResult under
        // SELECT_DESTINATION.
        btnDestination.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HotelSearchScreen.this, SelectHotelCity.class);
                startActivityForResult(intent,SELECT_DESTINATION);
            }
        });

        // The check-in picker opens on today, or on the saved check-in date when its tag parses.
        // It cannot go earlier than the current time.
        btnCheckIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Month is zero-based for the dialog, hence the minus one.
                int year = Integer.parseInt(Helper.getCurrentDateTime("yyyy"));
                int month = (Integer.parseInt(Helper.getCurrentDateTime("MM"))-1);
                int day = Integer.parseInt(Helper.getCurrentDateTime("dd"));

                // A null tag (no check-in yet) throws on toString and is swallowed, so year, month
                // and day keep today's values. A parse failure does the same.
                try {
                    String checkInTag = txtCheckIn.getTag().toString();
                    year = Integer.parseInt(Helper.changeDateFormate(checkInTag,"yyyy-MM-dd",
                            "yyyy"));
                    month = (Integer.parseInt(Helper.changeDateFormate(checkInTag,"yyyy-MM-dd",
                            "MM"))-1);
                    day = Integer.parseInt(Helper.changeDateFormate(checkInTag,"yyyy-MM-dd",
                            "dd"));

                }catch (Exception e){
                }


                // Mark the pending pick as check-in before the dialog can report back.
                SELECT_DATE_TYPE = 0;

                datePickerDialog = new DatePickerDialog(HotelSearchScreen.this,HotelSearchScreen.this,year,month,day);
                // The minimum date is the current moment, so days before today cannot be picked.
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
                datePickerDialog.show();
            }
        });
        // Check-out needs a check-in first. A null check-in tag reaches the else branch, shows the
        // toast and returns. A non-empty tag falls through the empty if-body and continues.
        btnCheckOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    if(txtCheckIn.getTag() != null && !txtCheckIn.getTag().toString().isEmpty()){

                    }else{
                        Toast.makeText(HotelSearchScreen.this
                                , "Select check-in date first", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }catch (Exception e){
                }

                // The picker opens on today unless an existing check-out tag parses, just as in
                // the check-in handler.
                int year = Integer.parseInt(Helper.getCurrentDateTime("yyyy"));
                int month = (Integer.parseInt(Helper.getCurrentDateTime("MM"))-1);
                int day = Integer.parseInt(Helper.getCurrentDateTime("dd"));

                try {
                    String checkOutTag = txtCheckOut.getTag().toString();
                    year = Integer.parseInt(Helper.changeDateFormate(checkOutTag,"yyyy-MM-dd",
                            "yyyy"));
                    month = (Integer.parseInt(Helper.changeDateFormate(checkOutTag,"yyyy-MM-dd",
                            "MM"))-1);
                    day = Integer.parseInt(Helper.changeDateFormate(checkOutTag,"yyyy-MM-dd",
                            "dd"));

                }catch (Exception e){
                }

                // Mark the pending pick as check-out so onDateSet only replaces the check-out
                // fields.
                SELECT_DATE_TYPE = 1;

                datePickerDialog = new DatePickerDialog(HotelSearchScreen.this,HotelSearchScreen.this,year,month,day);
                // The minimum is the end of the check-in day (23:59:59) plus one day, so it lands
                // on the day after check-in. For example, if check-in is day D, the minimum falls
                // late on D+1.
                datePickerDialog.getDatePicker().setMinDate(Helper.convertStringToDate(txtCheckIn.getTag().toString()+" 23:59:59").getTime()+oneDay);
                datePickerDialog.show();
            }
        });
        // Adds a room with two adults, capped at five. A click that arrives with five rooms
        // already present only hides the button.
        btnAddRoom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(arrayList.size()>=5){
                    btnAddRoom.setVisibility(View.GONE);
                    return;
                }

                // New rooms get room number "1" and two adults, the same as the seed room.
                SearchHotelRoomItems items = new SearchHotelRoomItems();
                items.setRoomNo("1");
                items.setAdult(2);
                arrayList.add(items);

                // Hide the button as soon as the fifth room is added, so the cap is visible
                // without another click.
                if(arrayList.size()>=5){
                    btnAddRoom.setVisibility(View.GONE);
                }
                // Once more than one room exists, tell the adapter to allow removal. onItemRemoved
                // turns this off again at one room.
                if(arrayList.size()>1){
                    mAdapter.removeState = true;
                }
                mAdapter.notifyDataSetChanged();
            }
        });

        // The adapter reports events here. Only removals need screen-level work: keeping the add
        // button and removeState in step with the room count.
        mAdapter.SetOnItemClickListner(new SearchHotelRoomAdapter.SetOnItemClick() {
            @Override
            public void onItemClick(int pos) {

            }

            @Override
            public void onItemRemoved() {

                // With one room left, removal is switched off so the list cannot become empty.
                if(arrayList.size()<=1){
                    mAdapter.removeState = false;
                }
                // Below five rooms, adding becomes possible again.
                if(arrayList.size()<5){
                    btnAddRoom.setVisibility(View.VISIBLE);
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSpinnerItem(int position, String Value) {
            }
        });

        // All validation and navigation live in onSearchClick.
        viewBtnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSearchClick();
            }
        });


        // Fills the star field and label from preferences before the dialog can be opened, so a
        // search made without opening the dialog still carries a pattern.
        setStarRatingData();


        // Builds a fresh dialog on each click, with five star checkboxes pre-checked from the
        // stored pattern and a Done button that saves the pattern.
        btnHotelStarCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(HotelSearchScreen.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.hotel_star_category);

                // Copies the window's current attributes and widens them to full width. They are
                // applied after show() at the end of this listener.
                WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
                lp.copyFrom(dialog.getWindow().getAttributes());
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                CheckBox chkHotel_1star = dialog.findViewById(R.id.chk_hotel_1star);
                CheckBox chkHotel_2star = dialog.findViewById(R.id.chk_hotel_2star);
                CheckBox chkHotel_3star = dialog.findViewById(R.id.chk_hotel_3star);
                CheckBox chkHotel_4star = dialog.findViewById(R.id.chk_hotel_4star);
                CheckBox chkHotel_5star = dialog.findViewById(R.id.chk_hotel_5star);
                Button btnHotels_Done = dialog.findViewById(R.id.btn_hotels_done);

                // Pre-checks the boxes, sets star and refreshes the label from the stored pattern.
                // A stored value that matches no branch, including an empty one, falls to the
                // final else, which checks 3 and 4 star. The checkbox listeners are attached only
                // after this block, so these setChecked calls do not rebuild star.
                if(sharedPreferences.getString(SharePref.hotel_star,"").equals("1-0-0-0-0")){
                    chkHotel_1star.setChecked(true);
                    star = "1-0-0-0-0";
                    txtHotelStarCategory.setText("1 Star");
                }else if(sharedPreferences.getString(SharePref.hotel_star,"").equals("0-1-0-0-0")){
                    chkHotel_2star.setChecked(true);
                    star = "0-1-0-0-0";
                    txtHotelStarCategory.setText("2 Star");
                }else if(sharedPreferences.getString(SharePref.hotel_star,"").equals("0-0-1-0-0")){
                    chkHotel_3star.setChecked(true);
                    star = "0-0-1-0-0";
                    txtHotelStarCategory.setText("3 Star");
                }else if(sharedPreferences.getString(SharePref.hotel_star,"").equals("0-0-0-1-0")){
                    chkHotel_4star.setChecked(true);
                    star = "0-0-0-1-0";
                    txtHotelStarCategory.setText("4 Star");
                }else if(sharedPreferences.getString(SharePref.hotel_star,"").equals("0-0-0-0-1")){
                    chkHotel_5star.setChecked(true);
                    star = "0-0-0-0-1";
                    txtHotelStarCategory.setText("5 Star");
                }else if(sharedPreferences.getString(SharePref.hotel_star,"").equals("1-1-0-0-0")){
                    chkHotel_1star.setChecked(true);
                    chkHotel_2star.setChecked(true);
                    star = "1-1-0-0-0";
                    txtHotelStarCategory.setText("1 & 2 Star");
                }else if(sharedPreferences.getString(SharePref.hotel_star,"").equals("1-0-1-0-0")){
                    chkHotel_1star.setChecked(true);
                    chkHotel_3star.setChecked(true);
                    star = "1-0-1-0-0";
                    txtHotelStarCategory.setText("1 & 3 Star");
                }else if(sharedPreferences.getString(SharePref.hotel_star,"").equals("1-0-0-1-0")){
                    chkHotel_1star.setChecked(true);
                    chkHotel_4star.setChecked(true);
                    star = "1-0-0-1-0";
                    txtHotelStarCategory.setText("1 & 4 Star");
                }else if(sharedPreferences.getString(SharePref.hotel_star,"").equals("1-0-0-0-1")){
                    chkHotel_1star.setChecked(true);
                    chkHotel_5star.setChecked(true);
                    star = "1-0-0-0-1";
                    txtHotelStarCategory.setText("1 & 5 Star");
                }else if(sharedPreferences.getString(SharePref.hotel_star,"").equals("0-1-1-0-0")){
                    chkHotel_2star.setChecked(true);
                    chkHotel_3star.setChecked(true);
                    star = "0-1-1-0-0";
                    txtHotelStarCategory.setText("2 & 3 Star");
                }else if(sharedPreferences.getString(SharePref.hotel_star,"").equals("0-1-0-1-0")){
                    chkHotel_2star.setChecked(true);
                    chkHotel_4star.setChecked(true);
                    star = "0-1-0-1-0";
                    txtHotelStarCategory.setText("2 & 4 Star");
                }else if(sharedPreferences.getString(SharePref.hotel_star,"").equals("0-1-0-0-1")){
                    chkHotel_2star.setChecked(true);
                    chkHotel_5star.setChecked(true);
                    star = "0-1-0-0-1";
                    txtHotelStarCategory.setText("2 & 5 Star");
                }else if(sharedPreferences.getString(SharePref.hotel_star,"").equals("0-0-1-0-1")){
                    chkHotel_3star.setChecked(true);
                    chkHotel_5star.setChecked(true);
                    star = "0-0-1-0-1";
                    txtHotelStarCategory.setText("3 & 5 Star");
                }else if(sharedPreferences.getString(SharePref.hotel_star,"").equals("0-0-0-1-1")){
                    chkHotel_4star.setChecked(true);
                    chkHotel_5star.setChecked(true);
                    star = "0-0-0-1-1";
                    txtHotelStarCategory.setText("4 & 5 Star");
                }else if(sharedPreferences.getString(SharePref.hotel_star,"").equals("1-1-1-0-0")){
                    chkHotel_1star.setChecked(true);
                    chkHotel_2star.setChecked(true);
                    chkHotel_3star.setChecked(true);
                    star = "1-1-1-0-0";
                    txtHotelStarCategory.setText("1,2 & 3 Star");
                }else if(sharedPreferences.getString(SharePref.hotel_star,"").equals("1-1-1-1-0")){
                    chkHotel_1star.setChecked(true);
                    chkHotel_2star.setChecked(true);
                    chkHotel_3star.setChecked(true);
                    chkHotel_4star.setChecked(true);
                    star = "1-1-1-1-0";
                    txtHotelStarCategory.setText("1,2,3 & 4 Star");
                }else if(sharedPreferences.getString(SharePref.hotel_star,"").equals("1-1-1-0-1")){
                    chkHotel_1star.setChecked(true);
                    chkHotel_2star.setChecked(true);
                    chkHotel_3star.setChecked(true);
                    chkHotel_5star.setChecked(true);
                    star = "1-1-1-0-1";
                    txtHotelStarCategory.setText("1,2,3 & 5 Star");
                }else if(sharedPreferences.getString(SharePref.hotel_star,"").equals("1-1-1-1-1")){
                    chkHotel_1star.setChecked(true);
                    chkHotel_2star.setChecked(true);
                    chkHotel_3star.setChecked(true);
                    chkHotel_4star.setChecked(true);
                    chkHotel_5star.setChecked(true);
                    star = "1-1-1-1-1";
                    txtHotelStarCategory.setText("All Star");
                }else if(sharedPreferences.getString(SharePref.hotel_star,"").equals("0-1-1-0-1")){
                    chkHotel_2star.setChecked(true);
                    chkHotel_3star.setChecked(true);
                    chkHotel_5star.setChecked(true);
                    star = "0-1-1-0-1";
                    txtHotelStarCategory.setText("2,3 & 5 Star");
                }else if(sharedPreferences.getString(SharePref.hotel_star,"").equals("0-1-1-1-1")){
                    chkHotel_2star.setChecked(true);
                    chkHotel_3star.setChecked(true);
                    chkHotel_4star.setChecked(true);
                    chkHotel_5star.setChecked(true);
                    star = "0-1-1-1-1";
                    txtHotelStarCategory.setText("2,3,4 & 5 Star");
                }else if(sharedPreferences.getString(SharePref.hotel_star,"").equals("0-0-1-1-1")){
                    chkHotel_3star.setChecked(true);
                    chkHotel_4star.setChecked(true);
                    chkHotel_5star.setChecked(true);
                    star = "0-0-1-1-1";
                    txtHotelStarCategory.setText("3,4 & 5 Star");
                }else if(sharedPreferences.getString(SharePref.hotel_star,"").equals("0-1-1-1-0")){
                    chkHotel_2star.setChecked(true);
                    chkHotel_3star.setChecked(true);
                    chkHotel_4star.setChecked(true);
                    star = "0-1-1-1-0";
                    txtHotelStarCategory.setText("2,3 & 4 Star");
                }else if(sharedPreferences.getString(SharePref.hotel_star,"").equals("0-1-1-1-1")){
                    chkHotel_2star.setChecked(true);
                    chkHotel_3star.setChecked(true);
                    chkHotel_4star.setChecked(true);
                    chkHotel_5star.setChecked(true);
                    star = "0-1-1-1-1";
                    txtHotelStarCategory.setText("2,3,4 & 5 Star");
                }else if(sharedPreferences.getString(SharePref.hotel_star,"").equals("1-0-1-1-0")){
                    chkHotel_1star.setChecked(true);
                    chkHotel_3star.setChecked(true);
                    chkHotel_4star.setChecked(true);
                    star = "1-0-1-1-0";
                    txtHotelStarCategory.setText("1,3 & 4 Star");
                }else if(sharedPreferences.getString(SharePref.hotel_star,"").equals("1-1-0-1-1")){
                    chkHotel_1star.setChecked(true);
                    chkHotel_2star.setChecked(true);
                    chkHotel_4star.setChecked(true);
                    chkHotel_5star.setChecked(true);
                    star = "1-1-0-1-1";
                    txtHotelStarCategory.setText("1,2,4 & 5 Star");
                }else if(sharedPreferences.getString(SharePref.hotel_star,"").equals("0-1-0-1-1")){
                    chkHotel_2star.setChecked(true);
                    chkHotel_4star.setChecked(true);
                    chkHotel_5star.setChecked(true);
                    star = "0-1-0-1-1";
                    txtHotelStarCategory.setText("2,4 & 5 Star");
                }else if(sharedPreferences.getString(SharePref.hotel_star,"").equals("0-0-1-1-1")){
                    chkHotel_3star.setChecked(true);
                    chkHotel_4star.setChecked(true);
                    chkHotel_5star.setChecked(true);
                    star = "0-0-1-1-1";
                    txtHotelStarCategory.setText("3,4 & 5 Star");
                }else if(sharedPreferences.getString(SharePref.hotel_star,"").equals("1-1-0-1-0")){
                    chkHotel_1star.setChecked(true);
                    chkHotel_2star.setChecked(true);
                    chkHotel_4star.setChecked(true);
                    star = "1-1-0-1-0";
                    txtHotelStarCategory.setText("1,2 & 4 Star");
                }else if(sharedPreferences.getString(SharePref.hotel_star,"").equals("1-1-0-0-1")){
                    chkHotel_1star.setChecked(true);
                    chkHotel_2star.setChecked(true);
                    chkHotel_5star.setChecked(true);
                    star = "1-1-0-0-1";
                    txtHotelStarCategory.setText("1,2 & 5 Star");
                }else if(sharedPreferences.getString(SharePref.hotel_star,"").equals("1-0-1-0-1")){
                    chkHotel_1star.setChecked(true);
                    chkHotel_3star.setChecked(true);
                    chkHotel_5star.setChecked(true);
                    star = "1-0-1-0-1";
                    txtHotelStarCategory.setText("1,3 & 5 Star");
                }else if(sharedPreferences.getString(SharePref.hotel_star,"").equals("1-0-0-1-1")){
                    chkHotel_1star.setChecked(true);
                    chkHotel_4star.setChecked(true);
                    chkHotel_5star.setChecked(true);
                    star = "1-0-0-1-1";
                    txtHotelStarCategory.setText("1,4 & 5 Star");
                }else if(sharedPreferences.getString(SharePref.hotel_star,"").equals("1-0-1-1-1")){
                    chkHotel_1star.setChecked(true);
                    chkHotel_3star.setChecked(true);
                    chkHotel_4star.setChecked(true);
                    chkHotel_5star.setChecked(true);
                    star = "1-0-1-1-1";
                    txtHotelStarCategory.setText("1,3,4 & 5 Star");
                }else if(sharedPreferences.getString(SharePref.hotel_star,"").equals("0-0-0-0-0")){
                    chkHotel_1star.setChecked(false);
                    chkHotel_2star.setChecked(false);
                    chkHotel_3star.setChecked(false);
                    chkHotel_4star.setChecked(false);
                    chkHotel_5star.setChecked(false);
                    star = "0-0-0-0-0";
                    txtHotelStarCategory.setText("All Star");
                }else{
                    chkHotel_3star.setChecked(true);
                    chkHotel_4star.setChecked(true);
                    star = "0-0-1-1-0";
                    txtHotelStarCategory.setText("3 & 4 Star");
                }

                // rebuild the "1-0-1-0-0" style pattern whenever a star box changes

                chkHotel_1star.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Both branches build the same pattern from all five boxes. Calling
                        // setChecked with the state the box already has does not raise another
                        // change event, so there is no loop. For example, with 2 and 5 checked,
                        // star becomes "0-1-0-0-1".
                        if(chkHotel_1star.isChecked()){
                            chkHotel_1star.setChecked(true);
                            star = "" +(chkHotel_1star.isChecked() ? "1" : "0")
                                    +(chkHotel_2star.isChecked() ? "-1" : "-0")
                                    +(chkHotel_3star.isChecked() ? "-1" : "-0")
                                    +(chkHotel_4star.isChecked() ? "-1" : "-0")
                                    +(chkHotel_5star.isChecked() ? "-1" : "-0");
                        }else{
                            chkHotel_1star.setChecked(false);
                            star = "" +(chkHotel_1star.isChecked() ? "1" : "0")
                                    +(chkHotel_2star.isChecked() ? "-1" : "-0")
                                    +(chkHotel_3star.isChecked() ? "-1" : "-0")
                                    +(chkHotel_4star.isChecked() ? "-1" : "-0")
                                    +(chkHotel_5star.isChecked() ? "-1" : "-0");
                        }

                    }
                });
                chkHotel_2star.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Same rebuild as the 1-star box. Each listener reads all five boxes, so
                        // the pattern is correct whichever box changed.
                        if(chkHotel_2star.isChecked()){
                            chkHotel_2star.setChecked(true);
                            star = ""+(chkHotel_1star.isChecked() ? "1" : "0")
                                    +(chkHotel_2star.isChecked() ? "-1" : "-0")
                                    +(chkHotel_3star.isChecked() ? "-1" : "-0")
                                    +(chkHotel_4star.isChecked() ? "-1" : "-0")
                                    +(chkHotel_5star.isChecked() ? "-1" : "-0");
                        }else{
                            chkHotel_2star.setChecked(false);
                            star = ""+(chkHotel_1star.isChecked() ? "1" : "0")
                                    +(chkHotel_2star.isChecked() ? "-1" : "-0")
                                    +(chkHotel_3star.isChecked() ? "-1" : "-0")
                                    +(chkHotel_4star.isChecked() ? "-1" : "-0")
                                    +(chkHotel_5star.isChecked() ? "-1" : "-0");
                        }

                    }
                });
                chkHotel_3star.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Same rebuild, triggered by the 3-star box.
                        if(chkHotel_3star.isChecked()){
                            chkHotel_3star.setChecked(true);
                            star = ""+(chkHotel_1star.isChecked() ? "1" : "0")
                                    +(chkHotel_2star.isChecked() ? "-1" : "-0")
                                    +(chkHotel_3star.isChecked() ? "-1" : "-0")
                                    +(chkHotel_4star.isChecked() ? "-1" : "-0")
                                    +(chkHotel_5star.isChecked() ? "-1" : "-0");
                        }else{
                            chkHotel_3star.setChecked(false);
                            star = ""+(chkHotel_1star.isChecked() ? "1" : "0")
                                    +(chkHotel_2star.isChecked() ? "-1" : "-0")
                                    +(chkHotel_3star.isChecked() ? "-1" : "-0")
                                    +(chkHotel_4star.isChecked() ? "-1" : "-0")
                                    +(chkHotel_5star.isChecked() ? "-1" : "-0");
                        }

                    }
                });
                chkHotel_4star.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Same rebuild, triggered by the 4-star box.
                        if(chkHotel_4star.isChecked()){
                            chkHotel_4star.setChecked(true);
                            star = ""+(chkHotel_1star.isChecked() ? "1" : "0")
                                    +(chkHotel_2star.isChecked() ? "-1" : "-0")
                                    +(chkHotel_3star.isChecked() ? "-1" : "-0")
                                    +(chkHotel_4star.isChecked() ? "-1" : "-0")
                                    +(chkHotel_5star.isChecked() ? "-1" : "-0");
                        }else{
                            chkHotel_4star.setChecked(false);
                            star = ""+(chkHotel_1star.isChecked() ? "1" : "0")
                                    +(chkHotel_2star.isChecked() ? "-1" : "-0")
                                    +(chkHotel_3star.isChecked() ? "-1" : "-0")
                                    +(chkHotel_4star.isChecked() ? "-1" : "-0")
                                    +(chkHotel_5star.isChecked() ? "-1" : "-0");
                        }

                    }
                });
                chkHotel_5star.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Same rebuild, triggered by the 5-star box.
                        if(chkHotel_5star.isChecked()){
                            chkHotel_5star.setChecked(true);
                            star = ""+(chkHotel_1star.isChecked() ? "1" : "0")
                                    +(chkHotel_2star.isChecked() ? "-1" : "-0")
                                    +(chkHotel_3star.isChecked() ? "-1" : "-0")
                                    +(chkHotel_4star.isChecked() ? "-1" : "-0")
                                    +(chkHotel_5star.isChecked() ? "-1" : "-0");
                        }else{
                            chkHotel_5star.setChecked(false);
                            star = ""+(chkHotel_1star.isChecked() ? "1" : "0")
                                    +(chkHotel_2star.isChecked() ? "-1" : "-0")
                                    +(chkHotel_3star.isChecked() ? "-1" : "-0")
                                    +(chkHotel_4star.isChecked() ? "-1" : "-0")
                                    +(chkHotel_5star.isChecked() ? "-1" : "-0");
                        }

                    }
                });


                // Done stores the current pattern and closes the dialog. Closing without Done
                // keeps the stored pattern, though star may already hold the unsaved edits.
                btnHotels_Done.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // commit() writes synchronously, so setStarRatingData and the next dialog
                        // open read the new value right away.
                        sharedPreferences.edit().putString(SharePref.hotel_star,star).commit();

                        Helper.LOG("starC","result - "+star);
                        dialog.dismiss();

                        // Maps the pattern to the label shown on the screen. A pattern that
                        // matches none of these branches leaves the previous label in place.
                        if(star.equals("1-0-0-0-0")){
                            txtHotelStarCategory.setText("1 Star");
                        }else if(star.equals("0-1-0-0-0")){
                            txtHotelStarCategory.setText("2 Star");
                        }else if(star.equals("0-0-1-0-0")){
                            txtHotelStarCategory.setText("3 Star");
                        }else if(star.equals("0-0-0-1-0")){
                            txtHotelStarCategory.setText("4 Star");
                        }else if(star.equals("0-0-0-0-1")){
                            txtHotelStarCategory.setText("5 Star");
                        }else if(star.equals("1-1-0-0-0")){
                            txtHotelStarCategory.setText("1 & 2 Star");
                        }else if(star.equals("1-0-1-0-0")){
                            txtHotelStarCategory.setText("1 & 3 Star");
                        }else if(star.equals("1-0-0-1-0")){
                            txtHotelStarCategory.setText("1 & 4 Star");
                        }else if(star.equals("1-0-0-0-1")){
                            txtHotelStarCategory.setText("1 & 5 Star");
                        }else if(star.equals("0-1-1-0-0")){
                            txtHotelStarCategory.setText("2 & 3 Star");
                        }else if(star.equals("0-1-0-1-0")){
                            txtHotelStarCategory.setText("2 & 4 Star");
                        }else if(star.equals("0-1-0-0-1")){
                            txtHotelStarCategory.setText("2 & 5 Star");
                        }else if(star.equals("0-0-1-1-0")){
                            txtHotelStarCategory.setText("3 & 4 Star");
                        }else if(star.equals("0-0-1-0-1")){
                            txtHotelStarCategory.setText("3 & 5 Star");
                        }else if(star.equals("0-0-0-1-1")){
                            txtHotelStarCategory.setText("4 & 5 Star");
                        }else if(star.equals("1-1-1-0-0")){
                            txtHotelStarCategory.setText("1,2 & 3 Star");
                        }else if(star.equals("1-1-1-1-0")){
                            txtHotelStarCategory.setText("1,2,3 & 4 Star");
                        }else if(star.equals("1-1-1-0-1")){
                            txtHotelStarCategory.setText("1,2,3 & 5 Star");
                        }else if(star.equals("1-1-1-1-1")){
                            txtHotelStarCategory.setText("All Star");
                        }else if(star.equals("0-1-1-0-1")){
                            txtHotelStarCategory.setText("2,3 & 5 Star");
                        }else if(star.equals("0-1-1-1-1")){
                            txtHotelStarCategory.setText("2,3,4 & 5 Star");
                        }else if(star.equals("0-0-1-1-1")){
                            txtHotelStarCategory.setText("3,4 & 5 Star");
                        }else if(star.equals("0-1-1-1-0")){
                            txtHotelStarCategory.setText("2,3 & 4 Star");
                        }else if(star.equals("0-1-1-1-1")){
                            txtHotelStarCategory.setText("2,3,4 & 5 Star");
                        }else if(star.equals("1-0-1-1-0")){
                            txtHotelStarCategory.setText("1,3 & 4 Star");
                        }else if(star.equals("1-1-0-1-1")){
                            txtHotelStarCategory.setText("1,2,4 & 5 Star");
                        }else if(star.equals("0-1-0-1-1")){
                            txtHotelStarCategory.setText("2,4 & 5 Star");
                        }else if(star.equals("0-0-1-1-1")){
                            txtHotelStarCategory.setText("3,4 & 5 Star");
                        }else if(star.equals("1-1-0-1-0")){
                            txtHotelStarCategory.setText("1,2 & 4 Star");
                        }else if(star.equals("1-1-0-0-1")){
                            txtHotelStarCategory.setText("1,2 & 5 Star");
                        }else if(star.equals("1-0-1-0-1")){
                            txtHotelStarCategory.setText("1,3 & 5 Star");
                        }else if(star.equals("1-0-0-1-1")){
                            txtHotelStarCategory.setText("1,4 & 5 Star");
                        }else if(star.equals("1-0-1-1-1")){
                            txtHotelStarCategory.setText("1,3,4 & 5 Star");
                        }else if(star.equals("0-0-0-0-0")){
                            txtHotelStarCategory.setText("All Star");
                        }
                    }
                });


                // The layout parameters are applied after show(), once the dialog window exists
                // with its own attributes.
                dialog.show();
                dialog.getWindow().setAttributes(lp);
            }
        });



    }

    /**
     * Loads the stored star pattern into star and the label. Any non-empty stored value that
     * matches no branch maps to the "0-0-1-1-0" default, the same as in the dialog.
     */
    public void  setStarRatingData(){
        if(!sharedPreferences.getString(SharePref.hotel_star,"").equals("")){


            if(sharedPreferences.getString(SharePref.hotel_star,"").equals("1-0-0-0-0")){
                star = "1-0-0-0-0";
                txtHotelStarCategory.setText("1 Star");
            }else if(sharedPreferences.getString(SharePref.hotel_star,"").equals("0-1-0-0-0")){
                star = "0-1-0-0-0";
                txtHotelStarCategory.setText("2 Star");
            }else if(sharedPreferences.getString(SharePref.hotel_star,"").equals("0-0-1-0-0")){
                star = "0-0-1-0-0";
                txtHotelStarCategory.setText("3 Star");
            }else if(sharedPreferences.getString(SharePref.hotel_star,"").equals("0-0-0-1-0")){
                star = "0-0-0-1-0";
                txtHotelStarCategory.setText("4 Star");
            }else if(sharedPreferences.getString(SharePref.hotel_star,"").equals("0-0-0-0-1")){
                star = "0-0-0-0-1";
                txtHotelStarCategory.setText("5 Star");
            }else if(sharedPreferences.getString(SharePref.hotel_star,"").equals("1-1-0-0-0")){
                star = "1-1-0-0-0";
                txtHotelStarCategory.setText("1 & 2 Star");
            }else if(sharedPreferences.getString(SharePref.hotel_star,"").equals("1-0-1-0-0")){
                star = "1-0-1-0-0";
                txtHotelStarCategory.setText("1 & 3 Star");
            }else if(sharedPreferences.getString(SharePref.hotel_star,"").equals("1-0-0-1-0")){
                star = "1-0-0-1-0";
                txtHotelStarCategory.setText("1 & 4 Star");
            }else if(sharedPreferences.getString(SharePref.hotel_star,"").equals("1-0-0-0-1")){
                star = "1-0-0-0-1";
                txtHotelStarCategory.setText("1 & 5 Star");
            }else if(sharedPreferences.getString(SharePref.hotel_star,"").equals("0-1-1-0-0")){
                star = "0-1-1-0-0";
                txtHotelStarCategory.setText("2 & 3 Star");
            }else if(sharedPreferences.getString(SharePref.hotel_star,"").equals("0-1-0-1-0")){
                star = "0-1-0-1-0";
                txtHotelStarCategory.setText("2 & 4 Star");
            }else if(sharedPreferences.getString(SharePref.hotel_star,"").equals("0-1-0-0-1")){
                star = "0-1-0-0-1";
                txtHotelStarCategory.setText("2 & 5 Star");
            }else if(sharedPreferences.getString(SharePref.hotel_star,"").equals("0-0-1-0-1")){
                star = "0-0-1-0-1";
                txtHotelStarCategory.setText("3 & 5 Star");
            }else if(sharedPreferences.getString(SharePref.hotel_star,"").equals("0-0-0-1-1")){
                star = "0-0-0-1-1";
                txtHotelStarCategory.setText("4 & 5 Star");
            }else if(sharedPreferences.getString(SharePref.hotel_star,"").equals("1-1-1-0-0")){
                star = "1-1-1-0-0";
                txtHotelStarCategory.setText("1,2 & 3 Star");
            }else if(sharedPreferences.getString(SharePref.hotel_star,"").equals("1-1-1-1-0")){
                star = "1-1-1-1-0";
                txtHotelStarCategory.setText("1,2,3 & 4 Star");
            }else if(sharedPreferences.getString(SharePref.hotel_star,"").equals("1-1-1-0-1")){
                star = "1-1-1-0-1";
                txtHotelStarCategory.setText("1,2,3 & 5 Star");
            }else if(sharedPreferences.getString(SharePref.hotel_star,"").equals("1-1-1-1-1")){
                star = "1-1-1-1-1";
                txtHotelStarCategory.setText("All Star");
            }else if(sharedPreferences.getString(SharePref.hotel_star,"").equals("0-1-1-0-1")){
                star = "0-1-1-0-1";
                txtHotelStarCategory.setText("2,3 & 5 Star");
            }else if(sharedPreferences.getString(SharePref.hotel_star,"").equals("0-1-1-1-1")){
                star = "0-1-1-1-1";
                txtHotelStarCategory.setText("2,3,4 & 5 Star");
            }else if(sharedPreferences.getString(SharePref.hotel_star,"").equals("0-0-1-1-1")){
                star = "0-0-1-1-1";
                txtHotelStarCategory.setText("3,4 & 5 Star");
            }else if(sharedPreferences.getString(SharePref.hotel_star,"").equals("0-1-1-1-0")){
                star = "0-1-1-1-0";
                txtHotelStarCategory.setText("2,3 & 4 Star");
            }else if(sharedPreferences.getString(SharePref.hotel_star,"").equals("0-1-1-1-1")){
                star = "0-1-1-1-1";
                txtHotelStarCategory.setText("2,3,4 & 5 Star");
            }else if(sharedPreferences.getString(SharePref.hotel_star,"").equals("1-0-1-1-0")){
                star = "1-0-1-1-0";
                txtHotelStarCategory.setText("1,3 & 4 Star");
            }else if(sharedPreferences.getString(SharePref.hotel_star,"").equals("1-1-0-1-1")){
                star = "1-1-0-1-1";
                txtHotelStarCategory.setText("1,2,4 & 5 Star");
            }else if(sharedPreferences.getString(SharePref.hotel_star,"").equals("0-1-0-1-1")){
                star = "0-1-0-1-1";
                txtHotelStarCategory.setText("2,4 & 5 Star");
            }else if(sharedPreferences.getString(SharePref.hotel_star,"").equals("0-0-1-1-1")){
                star = "0-0-1-1-1";
                txtHotelStarCategory.setText("3,4 & 5 Star");
            }else if(sharedPreferences.getString(SharePref.hotel_star,"").equals("1-1-0-1-0")){
                star = "1-1-0-1-0";
                txtHotelStarCategory.setText("1,2 & 4 Star");
            }else if(sharedPreferences.getString(SharePref.hotel_star,"").equals("1-1-0-0-1")){
                star = "1-1-0-0-1";
                txtHotelStarCategory.setText("1,2 & 5 Star");
            }else if(sharedPreferences.getString(SharePref.hotel_star,"").equals("1-0-1-0-1")){
                star = "1-0-1-0-1";
                txtHotelStarCategory.setText("1,3 & 5 Star");
            }else if(sharedPreferences.getString(SharePref.hotel_star,"").equals("1-0-0-1-1")){
                star = "1-0-0-1-1";
                txtHotelStarCategory.setText("1,4 & 5 Star");
            }else if(sharedPreferences.getString(SharePref.hotel_star,"").equals("1-0-1-1-1")){
                star = "1-0-1-1-1";
                txtHotelStarCategory.setText("1,3,4 & 5 Star");
            }else if(sharedPreferences.getString(SharePref.hotel_star,"").equals("0-0-0-0-0")){
                star = "0-0-0-0-0";
                txtHotelStarCategory.setText("All Star");
            } else {
                star = "0-0-1-1-0";
                txtHotelStarCategory.setText("3 & 4 Star");
            }

        }
        else{
            // With nothing stored, the 3-and-4 default is used and written under
            // hotel_star_default, a different key from hotel_star. So hotel_star stays empty until
            // Done is pressed in the dialog.
            star = "0-0-1-1-0";
            sharedPreferences.edit().putString(SharePref.hotel_star_default,star).commit();
            txtHotelStarCategory.setText("3 & 4 Star");
            Helper.LOG("starC","default - "+star);
        }
    }

    /**
     * Restores destination, dates, rooms and child ages from the saved search JSON. A missing key
     * or bad JSON throws JSONException, which is caught and logged, so any fields already set stay
     * and the remaining steps are skipped.
     */
    public void setLastSearchData(){
        String data = sharedPreferences.getString(SharePref.hotelSearchTemp,"");
        try {
            JSONObject defaultData = new JSONObject(data);
            cityId = defaultData.getString("cityId");
            city = defaultData.getString("city");
            cityCode = defaultData.getString("cityCode");
            country = defaultData.getString("country");
            countryCode = defaultData.getString("countryCode");
            state = defaultData.getString("state");

            // Same text and tag format that onActivityResult produces, so onSearchClick sees a
            // restored destination as selected.
            txtDestination.setText(city+", "+country);
            txtDestination.setTag(cityCode+"~"+city);

            txtCheckIn.setTag(defaultData.getString("checkin"));
            txtCheckIn.setText(Helper.changeDateFormate(txtCheckIn.getTag().toString(),"yyyy-MM-dd","dd MMM yyyy"));

            // If the saved check-in day has fully passed, check-in moves to today. Comparing
            // against 23:59:59 keeps today's date valid for the whole day.
            Date currentDate = new Date();
            Date date = Helper.convertStringToDate(txtCheckIn.getTag().toString()+" 23:59:59");
            if(currentDate.after(date) || currentDate.equals(date)){
                txtCheckIn.setTag(Helper.getCurrentDateTime("yyyy-MM-dd"));
                txtCheckIn.setText(Helper.changeDateFormate(Helper.getCurrentDateTime("yyyy-MM-dd"),"yyyy-MM-dd","dd MMM yyyy"));
            }


            txtCheckOut.setTag(defaultData.getString("checkout"));
            txtCheckOut.setText(Helper.changeDateFormate(txtCheckOut.getTag().toString(),"yyyy-MM-dd","dd MMM yyyy"));

            Date checkOutEnd = Helper.convertStringToDate(txtCheckOut.getTag().toString()+" 23:59:59");
            Date checkInEnd = Helper.convertStringToDate(txtCheckIn.getTag().toString()+" 23:59:59");
            // A check-out that has ended, or that is not after check-in, moves to one day after
            // check-in. Otherwise it is kept as saved.
            if(currentDate.after(checkOutEnd) || !checkOutEnd.after(checkInEnd)){
                // Recomputed dates are formatted zero-padded here, unlike dates picked in the
                // dialog.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                // Adding oneDay to the end of check-in gives the end of the next day. Formatting
                // just the date part yields check-in plus one.
                Date date1 = new Date(checkInEnd.getTime()+oneDay);
                txtCheckOut.setTag(format.format(date1));
                txtCheckOut.setText(Helper.changeDateFormate(txtCheckOut.getTag().toString(),"yyyy-MM-dd","dd MMM yyyy"));
            }

            Helper.LOG("RoomString",defaultData.getString("room"));

            // The saved room string has comma-separated four-digit slots: a use flag, then adults,
            // children and infants. For example, "1210,1100,0100,0100,0100" gives room 1 with 2
            // adults and 1 child, and room 2 with 1 adult. Slots starting with "0" are skipped.
            String[] roomSlots = defaultData.getString("room").split("\\,");

            // The seed room is dropped so only the restored rooms remain.
            arrayList.clear();
            for(int slotIndex = 0; slotIndex < roomSlots.length; slotIndex++){
                String slot = roomSlots[slotIndex];
                if(String.valueOf(slot.charAt(0)).equals("1")){

                    SearchHotelRoomItems items = new SearchHotelRoomItems();
                    // The room number comes from the slot position, and each count is read as one
                    // digit, so counts from 0 to 9 per field round-trip.
                    items.setRoomNo(""+(slotIndex+1));
                    items.setAdult(Integer.parseInt(String.valueOf(slot.charAt(1))));
                    items.setChild(Integer.parseInt(String.valueOf(slot.charAt(2))));
                    items.setInfant(Integer.parseInt(String.valueOf(slot.charAt(3))));
                    arrayList.add(items);
                }
            }

            // childAges holds one array per room in the same order as the used slots. Entry i is
            // applied to arrayList.get(i), which relies on used slots coming before unused ones,
            // as onSearchClick writes them. Empty arrays leave that room's ages unset.
            JSONArray childAgesByRoom = defaultData.getJSONArray("childAges");
            for(int room = 0; room<childAgesByRoom.length(); room++){
                if(childAgesByRoom.getJSONArray(room).length()>0){
                    List<String> childAges = new ArrayList<>();
                    for(int child = 0; child<childAgesByRoom.getJSONArray(room).length(); child++){
                        childAges.add(childAgesByRoom.getJSONArray(room).getString(child));
                    }
                    arrayList.get(room).setChildAges(childAges);
                }
            }
            // Brings the adapter's removal flag and the add button in line with the restored
            // count, just as the add and remove handlers do.
            if(arrayList.size()>1){
                mAdapter.removeState = true;
            }
            if(arrayList.size() == 5){
                btnAddRoom.setVisibility(View.GONE);
            }
            mAdapter.notifyDataSetChanged();


        }catch (JSONException e){
            e.printStackTrace();
        }
    }


    /**
     * Validates the form, encodes rooms and child ages, saves the search as the last search, and
     * opens HotelListScreen with it. Each failed check shows a message and returns before anything
     * is saved.
     */
    public void onSearchClick(){

        // Checks run in order (destination, then check-in, then check-out), so only the first
        // missing item is reported.
        if(txtDestination.getTag() == null || txtDestination.getTag().toString().trim().isEmpty()){
            new CToast(this).makeToast("Select destination",Toast.LENGTH_SHORT).showIcon(true).setGravityCenter().show();
            return;
        }else if(txtCheckIn.getTag() == null || txtCheckIn.getTag().toString().trim().isEmpty()){
            new CToast(this).makeToast("Select check-in date",Toast.LENGTH_SHORT).showIcon(true).setGravityCenter().show();
            return;
        }else if(txtCheckOut.getTag() == null || txtCheckOut.getTag().toString().trim().isEmpty()){
            new CToast(this).makeToast("Select check-out date",Toast.LENGTH_SHORT).showIcon(true).setGravityCenter().show();
            return;
        }


        // Sums adults, children and infants over all rooms. For example, rooms (2,1,0) and (1,0,1)
        // give 5.
        int totalPass = 0;
        for (int ii = 0; ii < arrayList.size(); ii++) {
            totalPass += arrayList.get(ii).getAdult() + arrayList.get(ii).getChild() + arrayList.get(ii).getInfant();
        }
        Helper.LOG("totalPax",":"+totalPass);
        // A total of zero or above nine stops the search with the same message. Since an empty
        // room list totals zero, the code below can rely on at least one room existing.
        if(totalPass == 0 || totalPass > 9 ){
            new AlertDialog.Builder(this)
                    .setMessage("Maximum 9 pax allowed on single search.")
                    .setPositiveButton("Ok",null)
                    .show();
            return;
        }


        // One inner array per room, in room order. Ages are copied only when the room's child
        // count is above zero, so other rooms get an empty array, which setLastSearchData skips on
        // restore.
        JSONArray jsonArray = new JSONArray();
        for(int c=0;c<arrayList.size();c++){
            JSONArray jsonArraySmall = new JSONArray();

            if(arrayList.get(c).getChild()>0) {
                for (int cInt = 0; cInt < arrayList.get(c).getChildAges().size(); cInt++) {
                    jsonArraySmall.put(arrayList.get(c).getChildAges().get(cInt));
                }
            }

            jsonArray.put(jsonArraySmall);
        }
        int totalRoom = 0;

        // five comma-separated slots: "1"+adults+children+infants per room, "0100" for unused slots
        String dataPost = "";
        // Always writes exactly five slots. The first slot is room 0, because dataPost starts
        // empty. Indexes past the last room get ",0100". For example, rooms (2,1,0) and (1,0,0)
        // give "1210,1100,0100,0100,0100" with totalRoom 2. A count of 10 or more would take two
        // characters and break the one-digit reading in setLastSearchData.
        for(int i=0;i<5;i++){
            if(dataPost.isEmpty()){
                dataPost += "1"+arrayList.get(i).getAdult()+arrayList.get(i).getChild()+
                        arrayList.get(i).getInfant();
                totalRoom += 1;
            }else{
                if(i>arrayList.size()-1){
                    dataPost += ",0100";
                }else{
                    totalRoom += 1;
                    dataPost += ",1"+arrayList.get(i).getAdult()+arrayList.get(i).getChild()+
                            arrayList.get(i).getInfant();
                }

            }
        }

        Helper.LOG("RoomString","data :"+dataPost);

        String recentData = "";
        try {

            // The keys match what setLastSearchData reads back, plus totalPax, totalRoom and
            // StarRating for the list screen.
            JSONObject object = new JSONObject();
            object.put("cityId",cityId);
            object.put("city",city);
            object.put("cityCode",cityCode);
            object.put("country",country);
            object.put("countryCode",countryCode);
            object.put("state",state);
            object.put("checkin",txtCheckIn.getTag().toString());
            object.put("checkout",txtCheckOut.getTag().toString());
            object.put("room",dataPost);
            object.put("childAges",jsonArray);
            object.put("totalPax",totalPass);
            object.put("totalRoom",totalRoom);
            object.put("StarRating",star);

            recentData = object.toString();

        }catch (JSONException e){
            e.printStackTrace();
        }

        // Saving under hotelSearchTemp is what lets the next onCreate restore this search.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(SharePref.hotelSearchTemp,recentData);
        editor.commit();

        // Empties the static passenger list on HotelPaxInfoScreen before a new search. Any
        // exception from that is ignored.
        try {
            HotelPaxInfoScreen.arrayListPax.clear();
        }catch (Exception e){

        }
        // The same JSON string that was saved goes to the list screen as the "data" extra.
        Intent intent = new Intent(HotelSearchScreen.this,HotelListScreen.class);
        intent.putExtra("data",recentData);
        startActivity(intent);

    }

    /**
     * Back shrinks the screen away instead of finishing at once. The circle collapses toward the
     * root view's left and bottom edge coordinates.
     */
    @Override
    public void onBackPressed() {
        revealX = viewRoot.getLeft();
        revealY = viewRoot.getBottom();

        unRevealActivity();
    }

    /**
     * Takes a View so it can act as a click handler. It collapses toward the root's left and top
     * coordinates instead of the bottom.
     */
    public void onBackPress(View view){
        revealX = viewRoot.getLeft();
        revealY = viewRoot.getTop();

        unRevealActivity();
    }

    /**
     * Grows a circle from (x, y) to a radius of 1.1 times the root's larger side over 400 ms, with
     * an accelerating interpolator. For a 1080 by 1920 view, the radius is 1920 × 1.1 = 2112.
     */
    protected void revealActivity(int x, int y) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            float finalRadius = (float) (Math.max(viewRoot.getWidth(), viewRoot.getHeight()) * 1.1);

            // create the animator for this view (the start radius is zero)
            Animator circularReveal = ViewAnimationUtils.createCircularReveal(viewRoot, x, y, 0, finalRadius);
            circularReveal.setDuration(400);
            circularReveal.setInterpolator(new AccelerateInterpolator());

            // make the view visible and start the animation
            viewRoot.setVisibility(View.VISIBLE);
            circularReveal.start();

            // The sub view is made visible as the animation starts, so the content grows in with
            // the circle.
            viewSub.setVisibility(View.VISIBLE);
        } else {
            finish();
        }
    }

    /**
     * Reverse of revealActivity: the circle shrinks from full radius to zero around revealX and
     * revealY, then the activity finishes. Callers set revealX and revealY first.
     */
    protected void unRevealActivity() {
        // Hiding the sub view first leaves only the root background shrinking.
        viewSub.setVisibility(View.INVISIBLE);
        float finalRadius = (float) (Math.max(viewRoot.getWidth(), viewRoot.getHeight()) * 1.1);
        Animator circularReveal = ViewAnimationUtils.createCircularReveal(viewRoot, revealX, revealY, finalRadius, 0);
        circularReveal.setDuration(400);
        circularReveal.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // After the circle closes, the root stays invisible while finishing.
                // overridePendingTransition(0, 0) suppresses the default exit animation, so
                // nothing plays after the circle.
                viewRoot.setVisibility(View.INVISIBLE);
                finish();
                overridePendingTransition(0, 0);
            }
        });

        circularReveal.start();
    }


    /**
     * The month from the picker is zero-based, so one is added. The strings are not zero-padded,
     * so month index 0 and day 7 give "...-1-7".
     */
    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {

        String dateFormat = year+"-"+(month+1)+"-"+day;
        String dateFormatPlus = year+"-"+(month+1)+"-"+(day+1);
        // A check-in pick sets both check-in fields and resets check-out. Because the check-out
        // tag is set to the check-in day, the two day-end times below are equal, so the following
        // branch moves check-out to the day after check-in.
        if(SELECT_DATE_TYPE == 0){
            txtCheckIn.setTag(dateFormat);
            txtCheckIn.setText(Helper.changeDateFormate(dateFormat,"yyyy-MM-dd","dd MMM yyyy"));


            txtCheckOut.setTag(dateFormat);
            txtCheckOut.setText(Helper.changeDateFormate(dateFormatPlus,"yyyy-MM-dd","dd MMM yyyy"));


            Date checkOutEnd = null;
            Date checkInEnd = null;
            // If either parse throws, the exception is swallowed and checkOutEnd stays null, which
            // skips the adjustment below.
            try {
                checkOutEnd = Helper.convertStringToDate(txtCheckOut.getTag().toString().trim()+" 23:59:59");
                checkInEnd = Helper.convertStringToDate(dateFormat+" 23:59:59");

            } catch (Exception e) {

            }

            // checkOutEnd and checkInEnd are parsed together, so when the first is non-null the
            // second was parsed too.
            if (checkOutEnd != null && (checkInEnd.after(checkOutEnd) || checkInEnd.equals(checkOutEnd))) {
                // The date is worked out by adding milliseconds instead of incrementing the day
                // number, so the last day of a month rolls into the next month. The result is
                // zero-padded.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                Date date1 = new Date(checkInEnd.getTime()+oneDay);
                txtCheckOut.setTag(format.format(date1));
                txtCheckOut.setText(Helper.changeDateFormate(txtCheckOut.getTag().toString(),"yyyy-MM-dd","dd MMM yyyy"));
            }

        }else if(SELECT_DATE_TYPE == 1){
            // A check-out pick changes only check-out. The picker's minimum date already keeps it
            // after check-in.
            txtCheckOut.setTag(dateFormat);
            txtCheckOut.setText(Helper.changeDateFormate(dateFormat,"yyyy-MM-dd","dd MMM yyyy"));
        }

    }

    /**
     * Only a successful SELECT_DESTINATION result updates the destination. A cancelled picker
     * leaves the previous city, tag and fields as they were.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == SELECT_DESTINATION && resultCode == RESULT_OK){
            cityId = data.getStringExtra("ID");
            cityCode = data.getStringExtra("CITY_CODE");
            city = data.getStringExtra("CITY");
            country = data.getStringExtra("COUNTRY");
            countryCode = data.getStringExtra("COUNTRY_CODE");
            state = data.getStringExtra("STATE");

            // Same text and tag format as setLastSearchData, so onSearchClick treats either source
            // the same.
            txtDestination.setText(city+", "+country);
            txtDestination.setTag(cityCode+"~"+city);
        }
    }
}
