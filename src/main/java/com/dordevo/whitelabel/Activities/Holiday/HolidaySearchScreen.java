/*
 * Collects a holiday search (destination, departure month, hotel category, nights) and opens
 * HolidayListScreen with it as a JSON string in the "data" extra. Each choice lives in a TextView:
 * the text is what the user sees and the tag is the value sent, so every step reads and writes
 * both. A search made from the form is saved in shared preferences and restored into the same
 * views on the next start, while a tap on a popular product sends a similar request with its
 * filters set to "Any" and saves nothing. Popular products are fetched from the API into a static
 * list shared with the adapter, and the screen opens and closes with a circular reveal.
 */
package com.dordevo.whitelabel.Activities.Holiday;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.DatePicker;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.dordevo.whitelabel.Activities.BaseActivity;
import com.dordevo.whitelabel.AdapterAndItems.Flight.PopularProductAdapter;
import com.dordevo.whitelabel.AdapterAndItems.Holiday.HolidayListItem;
import com.dordevo.whitelabel.Class.API;
import com.dordevo.whitelabel.Class.CToast;
import com.dordevo.whitelabel.Class.Helper;
import com.dordevo.whitelabel.Class.SharePref;
import com.dordevo.whitelabel.R;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HolidaySearchScreen extends BaseActivity {

    /**
     * Whole content view that the circular reveal clips; it stays invisible until the reveal
     * starts when reveal coordinates were passed in.
     */
    @BindView(R.id.view_root_search_holiday)
    View viewRoot;
    /**
     * Inner content, made visible once the reveal starts and hidden first when the un-reveal
     * begins.
     */
    @BindView(R.id.view_sub_search_holiday)
    View viewSub;
    @BindView(R.id.btn_search_holiday_destination)
    View btnDestination;
    /**
     * Text shows the chosen city; the tag holds the value sent as "destination", and a null or
     * blank tag blocks the search.
     */
    @BindView(R.id.txt_search_holiday_destination)
    TextView txtDestination;
    @BindView(R.id.btn_search_holiday_search)
    View viewBtnSearch;
    @BindView(R.id.btn_search_holiday_depart_date)
    View btnHolidayDateSection;
    /**
     * Tag holds the departure date as "yyyy-MM-dd" for the request; text shows the same date as
     * "MMM yyyy".
     */
    @BindView(R.id.txt_search_holiday_depart_date)
    TextView txtHoliday_DepartDate;
    @BindView(R.id.recyclerview_popularProduct_list)
    RecyclerView rvPopularProductList;
    @BindView(R.id.txt_popularProduct_title)
    TextView txtProductListTitle;
    @BindView(R.id.btn_search_holiday_category)
    View btnHolidayCategory;
    /**
     * Text and tag both hold the chosen menu title, and the tag starts as "Any".
     */
    @BindView(R.id.txt_search_holiday_hotel_category)
    TextView txtHolidayCategory;
    @BindView(R.id.btn_search_holiday_night)
    View btnHolidayNight;
    @BindView(R.id.txt_search_holiday_night)
    TextView txtHolidayNight;
    Context mContext;
    /**
     * Static, so it outlives this activity and a later visit can show products fetched earlier;
     * the adapter wraps this same list.
     */
    static ArrayList<HolidayListItem> arrayListPopularProduct = new ArrayList<>();
    /**
     * SELECT_DESTINATION is the request code that onActivityResult matches for the city chooser.
     */
    int  SELECT_DESTINATION=1, SELECT_DATE_TYPE=0;
    /**
     * Centre of the circular reveal, taken from the intent extras on open and reset to a corner of
     * the root on back.
     */
    private int revealX;
    private int revealY;
    /**
     * Today's year, zero-based month and day, used as the date picker's first selection.
     */
    int yy, mm, dd;
    Calendar calendar;
    LinearLayoutManager mLayoutManager;
    /**
     * ids holds the city ids from the chooser or from preferences and is sent as "cityId".
     */
    private String city, ids;
    PopularProductAdapter popularProductAdapter;
    /**
     * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    long oneDay = 24 * 60 * 60 * 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_holiday_search_screen);
        ButterKnife.bind(this);
        mContext = HolidaySearchScreen.this;
        onActivityStart();

        // Default tag so a search can send a category before the user picks one.
        txtHolidayCategory.setTag("Any");
        btnHolidayCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popup = new PopupMenu(HolidaySearchScreen.this, view);
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // The menu title becomes both display text and sent value.
                        txtHolidayCategory.setText(item.getTitle());
                        txtHolidayCategory.setTag(item.getTitle());
                        return false;
                    }
                });
                // Inflate the menu from xml
                popup.inflate(R.menu.holiday_hotel_menu);
                popup.show();
            }
        });

        // Same default as the category, so the nights value is never empty before a pick.
        txtHolidayNight.setTag("Any");
        btnHolidayNight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popup = new PopupMenu(HolidaySearchScreen.this, view);
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        txtHolidayNight.setText(item.getTitle());
                        txtHolidayNight.setTag(item.getTitle());
                        return false;
                    }
                });
                // Inflate the menu from xml
                popup.inflate(R.menu.holiday_hotel_night_menu);
                popup.show();
            }
        });

        // Departure defaults to today: tag in "yyyy-MM-dd", text reduced to month and year.
        txtHoliday_DepartDate.setTag(Helper.getCurrentDateTime("yyyy-MM-dd"));
        String date = Helper.changeDateFormate(Helper.getCurrentDateTime("yyyy-MM-dd"), "yyyy-MM-dd", "MMM yyyy");
        txtHoliday_DepartDate.setText(date);

        // Runs after the defaults above, so a saved search overrides them; an empty saved value
        // keeps the defaults.
        if (!sharedPreferences.getString(SharePref.holidaySearchTemp, "").isEmpty()) {
            setLastSearchData();
        }

        Intent intent = getIntent();
        // The reveal plays only on a fresh start (not a recreation), on API 21 or later, and only
        // when the caller passed both coordinates; otherwise both views show at once.
        if (savedInstanceState == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && intent.hasExtra(Helper.X_POINTS) && intent.hasExtra(Helper.Y_POINTS)) {

            // Hidden until laid out, because the reveal needs the root's real width and height.
            viewRoot.setVisibility(View.INVISIBLE);

            revealX = intent.getIntExtra(Helper.X_POINTS, 0);
            revealY = intent.getIntExtra(Helper.Y_POINTS, 0);

            ViewTreeObserver viewTreeObserver = viewRoot.getViewTreeObserver();
            if (viewTreeObserver.isAlive()) {
                // Waits for the first layout pass so the sizes are known, then removes itself so
                // the reveal plays once.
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

        btnDestination.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen city and ids come back through onActivityResult.
                startActivityForResult(new Intent(HolidaySearchScreen.this, SelectHolidayCity.class), SELECT_DESTINATION);
            }
        });

        viewBtnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSearchClick();
            }
        });

        btnHolidayDateSection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePicker();
            }
        });

        rvPopularProductList.setNestedScrollingEnabled(false);
        mLayoutManager = new LinearLayoutManager(this);
        rvPopularProductList.setLayoutManager(mLayoutManager);
        // The adapter holds the static list itself, so refilling that list and calling
        // notifyDataSetChanged updates the rows.
        popularProductAdapter = new PopularProductAdapter(HolidaySearchScreen.this, arrayListPopularProduct);
        rvPopularProductList.setAdapter(popularProductAdapter);

        // An empty cache triggers a fetch; a filled one is shown right away.
        if (arrayListPopularProduct.size()==0){
            getPopularProductsList();
        }else{
            rvPopularProductList.setVisibility(View.VISIBLE);
            txtProductListTitle.setVisibility(View.VISIBLE);
        }

        getPopularProductsList();
        popularProductAdapter.SetOnItemClickListner(new PopularProductAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int postition) {

                // Builds the same keys as onSearchClick, but the product's city is both name and
                // destination, every filter is "Any" and the departure comes from the current date
                // tag; productId, currency and price are added, and nothing is saved to
                // preferences.
                HolidayListItem oneItem = arrayListPopularProduct.get(postition);
                String requestData = "";
                try {
                    JSONObject object = new JSONObject();
                    object.put("destinationName", oneItem.getCity());
                    object.put("destination", oneItem.getCity());
                    object.put("productId", oneItem.getId());
                    object.put("currency", oneItem.getCurrency());
                    object.put("price", oneItem.getPrice());
                    object.put("departureDate", txtHoliday_DepartDate.getTag().toString());
                    object.put("holidayCategoryName", "Any");
                    object.put("holidayCategory", "Any");
                    object.put("holidayNightName", "Any");
                    object.put("holidayNight", "Any");
                    object.put("cityId", oneItem.getDestinationId());

                    requestData = object.toString();
                    Helper.LOG("requestData", " :: " + requestData);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // If building the JSON failed, an empty string is still sent as "data".
                Intent intent = new Intent(HolidaySearchScreen.this, HolidayListScreen.class);
                intent.putExtra("data", requestData);
                startActivity(intent);
            }
        });
    }

    /**
     * Loads the JSON written by onSearchClick back into the views. Each key is read with
     * getString, so a missing key throws, stops the restore there and leaves later fields at their
     * defaults. The city ids come from a separate preference key that onActivityResult writes.
     */
    public void setLastSearchData() {
        String lastSearchData = sharedPreferences.getString(SharePref.holidaySearchTemp, "");
        Helper.LOG("lastsearchdata", lastSearchData);

        try {
            JSONObject object = new JSONObject(lastSearchData);

            txtDestination.setText(object.getString("destinationName"));
            txtDestination.setTag(object.getString("destination"));
            txtHoliday_DepartDate.setTag(object.getString("departureDate"));
            // The restored tag is converted back into the "MMM yyyy" display text.
            txtHoliday_DepartDate.setText(Helper.changeDateFormate(txtHoliday_DepartDate.getTag().toString(), "yyyy-MM-dd", "MMM yyyy"));
            txtHolidayCategory.setText(object.getString("holidayCategoryName"));
            txtHolidayCategory.setTag(object.getString("holidayCategory"));
            txtHolidayNight.setText(object.getString("holidayNightName"));
            txtHolidayNight.setTag(object.getString("holidayNight"));
            ids = sharedPreferences.getString(SharePref.holiday_city_Ids, "");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Grows a circle from (x, y) over the root in 400 ms. The end radius is 1.1 times the root's
     * larger side, so for a 1080 × 1920 root it runs from 0 to 2112 px.
     */
    protected void revealActivity(int x, int y) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            float finalRadius = (float) (Math.max(viewRoot.getWidth(), viewRoot.getHeight()) * 1.1);

            Animator circularReveal = ViewAnimationUtils.createCircularReveal(viewRoot, x, y, 0, finalRadius);
            circularReveal.setDuration(400);
            circularReveal.setInterpolator(new AccelerateInterpolator());

            // make the view visible and start the animation
            viewRoot.setVisibility(View.VISIBLE);
            circularReveal.start();
            viewSub.setVisibility(View.VISIBLE);
        } else {
            finish();
        }
    }

    /**
     * Reverse of revealActivity: hides the inner content, shrinks the circle from the full radius
     * to 0 around revealX/revealY, then hides the root and finishes only when the animation ends.
     * Below API 21 it finishes at once.
     */
    protected void unRevealActivity() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            finish();
        } else {
            viewSub.setVisibility(View.INVISIBLE);
            float finalRadius = (float) (Math.max(viewRoot.getWidth(), viewRoot.getHeight()) * 1.1);
            Animator circularReveal = ViewAnimationUtils.createCircularReveal(viewRoot, revealX, revealY, finalRadius, 0);
            circularReveal.setDuration(400);
            circularReveal.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    viewRoot.setVisibility(View.INVISIBLE);
                    finish();
                }
            });
            circularReveal.start();
        }

    }

    /**
     * Closes through the un-reveal instead of the default back handling, centred on the root's
     * bottom-left corner.
     */
    @Override
    public void onBackPressed() {
        revealX = viewRoot.getLeft();
        revealY = viewRoot.getBottom();

        unRevealActivity();
    }

    /**
     * Same close as onBackPressed, but centred on the top-left corner; the View parameter gives it
     * the form of a click handler.
     */
    public void onBackPress(View view) {
        revealX = viewRoot.getLeft();
        revealY = viewRoot.getTop();

        unRevealActivity();
    }

    /**
     * Needs a destination tag, set by the city chooser or by a restored search, and a departure
     * text. The form's text and tag values go into the JSON; a null ids leaves out "cityId", since
     * org.json's put with a null value removes the key.
     */
    public void onSearchClick() {

        if (txtDestination.getTag() == null || txtDestination.getTag().toString().trim().isEmpty()) {
            new CToast(this).makeToast("Select destination", Toast.LENGTH_SHORT).showIcon(true).setGravityCenter().show();
            return;
        }

        if (txtHoliday_DepartDate.getText().toString().trim().isEmpty()) {
            new CToast(this).makeToast("Select departure month", Toast.LENGTH_SHORT).show();
            return;
        }

        String requestData = "";
        try {
            JSONObject object = new JSONObject();
            object.put("destinationName", txtDestination.getText().toString());
            object.put("destination", txtDestination.getTag().toString());
            object.put("departureDate", txtHoliday_DepartDate.getTag().toString());
            object.put("holidayCategoryName", txtHolidayCategory.getText().toString());
            object.put("holidayCategory", txtHolidayCategory.getTag().toString());
            object.put("holidayNightName", txtHolidayNight.getText().toString());
            object.put("holidayNight", txtHolidayNight.getTag().toString());
            object.put("cityId", ids);

            requestData = object.toString();
            Helper.LOG("requestData", requestData);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Saved before the next screen opens so the next start can restore it; commit writes
        // synchronously.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(SharePref.holidaySearchTemp, requestData);
        editor.commit();

        Intent intent = new Intent(HolidaySearchScreen.this, HolidayListScreen.class);
        intent.putExtra("data", requestData);
        startActivity(intent);
    }

    /**
     * Only a successful result for SELECT_DESTINATION is used; a cancelled chooser leaves the
     * previous choice.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SELECT_DESTINATION && resultCode == RESULT_OK) {

            // The city name becomes both display text and sent value.
            city = data.getStringExtra("CITY");
            txtDestination.setText(city);
            txtDestination.setTag(city);

            // Ids are also persisted so setLastSearchData can restore them with the saved search.
            ids = data.getStringExtra("IDS");
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(SharePref.holiday_city_Ids, ids);
            editor.commit();

        }
    }

    /**
     * Opens a month-and-year picker that starts on today and cannot go earlier.
     */
    private void datePicker() {
        calendar = Calendar.getInstance();
        yy = calendar.get(Calendar.YEAR);
        mm = calendar.get(Calendar.MONTH);
        dd = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int y, int m, int d) {
                // The month from the picker is zero-based, hence +1; parts are not zero-padded, so
                // March 5 of year y gives "y-3-5".
                String holidayDate = y + "-" + (m + 1) + "-" + d;
                Helper.LOG("holidayDate", ":" + holidayDate);

                txtHoliday_DepartDate.setTag(holidayDate);
                String date = Helper.changeDateFormate(holidayDate, "yyyy-MM-dd", "MMM yyyy");
                txtHoliday_DepartDate.setText(date);
            }
        }, yy, mm, dd) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                try {
                    // hide the day column so only month and year can be picked
                    getDatePicker().findViewById(getResources().getIdentifier("day", "id", "android")).setVisibility(View.GONE);
                } catch (Exception ex) {
                    Helper.LOG("datePicker", "exp:" + ex.getMessage());
                }
            }
        };
        // Uses the time captured when the picker opened as the earliest date.
        datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
        datePickerDialog.setTitle("Select Month");
        datePickerDialog.show();
    }

    /**
     * Sends a request holding only the auth header and fills the static list from
     * "PopularProductsResult". An empty array, a non-success status, a network error or a JSON
     * error each hide the list and its title; the two failure paths also show a toast. A missing
     * key aborts the loop, so items added before it stay in the list without a notify.
     */
    public void getPopularProductsList() {

        String requestData = "";
        try {
            JSONObject objectRequest = new JSONObject();
            objectRequest.put(API.Helper.HEADER, getAuthObject());

            requestData = objectRequest.toString();
            Helper.LOG("holidayProductReq", requestData);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        requestApi(requestData, API.Holiday.PRODUCT_GETPOPULARPRODUCT, new RequestApiInterface() {
            @Override
            public void onResponse(String string) {
                JSONObject object = null;
                try {
                    object = new JSONObject(string);
                    Helper.LOG("holidayProductResp", string);
                    if (object.getInt(API.Helper.STATUS) == API.SUCCESS) {

                        JSONArray resultArray = object.getJSONArray("PopularProductsResult");
                        if (resultArray.length() == 0) {
                            rvPopularProductList.setVisibility(View.GONE);
                            txtProductListTitle.setVisibility(View.GONE);
                        }else{
                            rvPopularProductList.setVisibility(View.VISIBLE);
                            txtProductListTitle.setVisibility(View.VISIBLE);
                            // Clears the cache before refilling so repeated fetches do not
                            // duplicate items.
                            arrayListPopularProduct.clear();
                            for (int i = 0; i < resultArray.length(); i++) {
                                JSONObject obj = resultArray.getJSONObject(i);

                                HolidayListItem oneItem = new HolidayListItem();
                                oneItem.setId(obj.getString("productId"));             //productId
                                oneItem.setDestinationId(obj.getString("destinationId"));       // City id (destinationId)
                                oneItem.setNoOfDays(obj.getString("noOfDays"));
                                oneItem.setNoOfNights(obj.getString("noOfNights"));
                                oneItem.setCurrency(obj.getString("currency"));
                                // The price is stored already formatted as text.
                                oneItem.setPrice(formatter.format(obj.getDouble("price")));
                                oneItem.setStarCategory(obj.getInt("starCategory"));
                                oneItem.setSmallPhoto(obj.getString("smallPhoto"));
                                oneItem.setCity(obj.getString("city"));
                                oneItem.setTotalPackages(obj.getInt("totalPackages"));
                                oneItem.setCallFrom(obj.getString("callFrom"));

                                arrayListPopularProduct.add(oneItem);
                            }
                            // Needed because the adapter shares this list and is not told of the
                            // changes otherwise.
                            popularProductAdapter.notifyDataSetChanged();

                        }
                    } else {
                        rvPopularProductList.setVisibility(View.GONE);
                        txtProductListTitle.setVisibility(View.GONE);
                        new CToast(HolidaySearchScreen.this).makeToast("Failed to load products, try again", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Helper.LOG("popularProduct", "error :" + e.getMessage());
                    rvPopularProductList.setVisibility(View.GONE);
                    txtProductListTitle.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                rvPopularProductList.setVisibility(View.GONE);
                txtProductListTitle.setVisibility(View.GONE);
                new CToast(HolidaySearchScreen.this).makeToast("Failed to load products, try again", Toast.LENGTH_SHORT).show();
            }
        }, null);
    }

}
