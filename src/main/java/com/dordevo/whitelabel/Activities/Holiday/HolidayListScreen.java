/*
 * Shows holiday packages for one destination and lets the user narrow them with bottom-sheet
 * filters, sort options and a currency switch. onCreate parses a JSON search request from the
 * launching intent, maps its category and night labels to request codes, fills the header, wires
 * the list adapter and runs the first search. Each filter sheet writes into shared fields (star,
 * hotelName, activitiesData, filterServices, nightFilter, sort_by) and then calls getHoliday.
 * getHoliday serialises all of those fields into one request and rebuilds the package, hotel and
 * sightseeing lists from the reply. Service toggles are also mirrored into shared preferences, so
 * the services sheet reopens with its earlier state. Tapping a package opens a detail screen,
 * whose result can close this screen or trigger a reload.
 */
package com.dordevo.whitelabel.Activities.Holiday;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.dordevo.whitelabel.Activities.BaseActivity;
import com.dordevo.whitelabel.AdapterAndItems.CurrencyItem;
import com.dordevo.whitelabel.AdapterAndItems.Holiday.HolidayActivitiesListAdapter;
import com.dordevo.whitelabel.AdapterAndItems.Holiday.HolidayHotelsListAdapter;
import com.dordevo.whitelabel.AdapterAndItems.Holiday.HolidayHotelsListItems;
import com.dordevo.whitelabel.AdapterAndItems.Holiday.HolidayListAdapter;
import com.dordevo.whitelabel.AdapterAndItems.Holiday.HolidayListItem;
import com.dordevo.whitelabel.Class.API;
import com.dordevo.whitelabel.Class.AppUtils;
import com.dordevo.whitelabel.Class.CToast;
import com.dordevo.whitelabel.Class.Helper;
import com.dordevo.whitelabel.Class.ProgressDialog;
import com.dordevo.whitelabel.Class.SharePref;
import com.dordevo.whitelabel.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Several members used here are not declared in this class and so come through BaseActivity:
 * sharedPreferences, requestApi, cancelNetworkRequest, getAuthObject, AGENT_ID, CURRENCY,
 * formatter and isNullOrEmpty. The search request and the cancel calls share one tag, the simple
 * class name, so they stay paired.
 */
public class HolidayListScreen extends BaseActivity {

    /**
     * Request codes that onActivityResult tells apart. The detail screen is started with
     * REQUEST_DETAIL.
     */
    public static final int REQUEST_DETAIL = 101;
    public static final int REQUEST_FILTER = 102;
    public static final int REQUEST_ACTIVITIES = 105;


    /**
     * Request codes derived in onCreate: holidayCategory is "0" to "5" and holidayNight is "0",
     * "2-3", "4-5", "5-6", "7-8" or "9+". A label outside those lists leaves the field null, and
     * null is then put into the request as is.
     */
    String holidayCategory, holidayNight;
    /**
     * departureDate is the intent date after reformatting. destinationDate is derived from it and
     * is the value sent as "departureDate" in each search. reqJsonIntentData is the raw intent
     * JSON, forwarded unchanged to the detail screen.
     */
    private String departureDate, destinationDate, destinationName, cityId, reqJsonIntentData;

    /**
     * isHotelLoading is true from the start of getHoliday until either callback runs, and
     * OnBottomMenuClick refuses to open any sheet while it is true. zeroHotelFound starts true and
     * is set false once a search reply has a success status.
     */
    private boolean isHotelLoading, zeroHotelFound = true;

    /**
     * These views are injected by ButterKnife.bind in onCreate. Until that call they are null, so
     * no code that runs earlier may touch them.
     */
    @BindView(R.id.btn_holiday_list_currency)
    TextView btnCurrencyTop;
    /**
     * Hidden whenever the not-found view is shown, and shown again on the next successful reply.
     */
    @BindView(R.id.view_holiday_list)
    NestedScrollView viewHolidayList;
    /**
     * The clear-filter card. getHoliday shows it for filtered searches ("true") and hides it for
     * unfiltered ones ("false").
     */
    @BindView(R.id.cardview_clearfilter)
    CardView cvClearFilter;
    @BindView(R.id.progressbar_horizontal)
    ProgressBar progressBarHorizontal;
    /**
     * Header text views, filled from the intent JSON during onCreate.
     */
    @BindView(R.id.txt_holiday_list_destination)
    TextView txtDestination;
    @BindView(R.id.txt_holiday_list_subtitle)
    TextView txtSubTitle;
    /**
     * The bottom-menu activities button. It is hidden when the last reply had no sightseeing
     * entries.
     */
    @BindView(R.id.btn_holiday_list_bottom_activities)
    TextView txtActivities;
    /**
     * Shown when the search reply has a non-success status or an empty product list.
     */
    @BindView(R.id.view_holiday_list_not_found)
    View viewNotFound;
    /**
     * Shown when there is no connection at start-up or on retry. It is hidden only by a search
     * reply arriving, not by the retry itself.
     */
    @BindView(R.id.view_holiday_try_again)
    View viewTryAgain;
    /**
     * The bottom menu bar. It is hidden only when an unfiltered search comes back with no
     * products.
     */
    @BindView(R.id.view_bottomView)
    View viewBottomView;
    @BindView(R.id.recyclerview_holiday_list)
    RecyclerView recyclerViewList;

    /**
     * A new dialog is created on every getHoliday call. The callbacks read this field when they
     * run, so they hide whichever dialog was created last.
     */
    private ProgressDialog progressDialog;
    /**
     * Currency cache. It is filled by the first successful getCurrencyList reply and reused
     * afterwards without another request.
     */
    ArrayList<CurrencyItem> arrayListCurrency = new ArrayList<>();

    /**
     * The adapter is built with this list instance. Results are loaded by clearing and refilling
     * this same list and then calling notifyDataSetChanged, never by assigning a new list.
     */
    ArrayList<HolidayListItem> arrayListHolidays = new ArrayList<>();
    private HolidayListAdapter mAdapterHoliday;
    private LinearLayoutManager mLayoutManager;

    /**
     * Filter and sort state read by getHoliday. star is "" or five underscore-separated slots such
     * as "1_0_3_0_0". trip and only_rec are reset by the clear-filter card and read by
     * checkIsFilterApply. sort_by starts at price low-to-high.
     */
    String star = "", trip = "", only_rec = "", sort_by = Sort.priceLH, filterString = "";
    /**
     * Toggle state for the six service tiles in the services sheet. A flag becomes true when the
     * sheet opens with its preference stored as "true", and each tile click flips it.
     */
    boolean isHotelClicked = false, isSightSeeingClicked = false, isMealClicked = false, isTransferClicked = false, isFlightClicked = false, isVisaClicked = false;
    /**
     * Each service string is either its label ("Hotel", "SightSeeing", "Meal", "Transfer",
     * "Flight", "Visa") or "". filterServices joins the non-empty labels, each followed by a
     * comma.
     */
    String hotel = "", sightseeing = "", meal = "", transfer = "", flight = "", visa = "", filterServices = "";
    /**
     * nightFilter holds one Sort.Nights* value or "". hotelName holds the selected hotel names
     * joined by commas.
     */
    String nightFilter = "", hotelName = "";
    /**
     * Selected sightseeing names joined by commas and sent as "activities". It can also be set
     * from preferences after the activities screen returns.
     */
    String activitiesData = "";

    /**
     * Both lists are rebuilt from the "hotels" and "sightSeen" arrays of each successful search.
     * Each item carries the name and an active flag, which the filter sheets set and read.
     */
    ArrayList<HolidayHotelsListItems> hotelsList = new ArrayList<>();
    ArrayList<HolidayHotelsListItems> sightSeenList = new ArrayList<>();

    /**
     * Result codes expected back from the detail screen: RESULT_EXIT closes this screen and
     * RESULT_RELOAD repeats the search unfiltered.
     */
    public static final int RESULT_EXIT = 103;
    public static final int RESULT_RELOAD = 104;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because bind looks up the annotated ids
        // in the inflated view tree.
        setContentView(R.layout.activity_holiday_list_screen);
        // Locks the screen to portrait while still allowing it to be flipped by the sensor.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        onActivityStart();
        changeNumberFormate(Helper.FLIGHT_N_FORMAT);

        // Binding has to come before the JSON parsing below, because that parsing writes into
        // txtDestination and txtSubTitle.
        ButterKnife.bind(this);

        // The six service-filter preferences are cleared on entry because showServicesSheets
        // preselects tiles from them. Without this, choices saved on an earlier visit would
        // reappear as selected although filterServices starts empty.
        sharedPreferences.edit().remove(SharePref.filter_hotel).commit();
        sharedPreferences.edit().remove(SharePref.filter_sightseeing).commit();
        sharedPreferences.edit().remove(SharePref.filter_meal).commit();
        sharedPreferences.edit().remove(SharePref.filter_transfer).commit();
        sharedPreferences.edit().remove(SharePref.filter_flight).commit();
        sharedPreferences.edit().remove(SharePref.filter_visa).commit();

        // A JSON string with destinationName, cityId, holidayCategoryName, holidayNightName and
        // departureDate, all read with getString below.
        reqJsonIntentData = getIntent().getStringExtra("data");


        Helper.LOG("holidayIntentData", reqJsonIntentData);
        // If any key is missing, getString throws and the catch only prints the trace. Fields not
        // yet set stay null, and the search at the end of onCreate still runs with them.
        try {
            JSONObject object = new JSONObject(reqJsonIntentData);
            destinationName = object.getString("destinationName");
            cityId = object.getString("cityId");

            // Maps the category label to a code, for example "3 Star" becomes "3" and "Any"
            // becomes "0". The result is sent as hotelStarCat.
            if (object.getString("holidayCategoryName").equals("Any")) {
                holidayCategory = "0";
            } else if (object.getString("holidayCategoryName").equals("1 Star")) {
                holidayCategory = "1";
            } else if (object.getString("holidayCategoryName").equals("2 Star")) {
                holidayCategory = "2";
            } else if (object.getString("holidayCategoryName").equals("3 Star")) {
                holidayCategory = "3";
            } else if (object.getString("holidayCategoryName").equals("4 Star")) {
                holidayCategory = "4";
            } else if (object.getString("holidayCategoryName").equals("5 Star")) {
                holidayCategory = "5";
            }

            // Maps the night label to a range code, for example "4-5 Nights" becomes "4-5" and "9+
            // Nights" stays "9+". The result is sent as noOfNights.
            if (object.getString("holidayNightName").equals("Any")) {
                holidayNight = "0";
            } else if (object.getString("holidayNightName").equals("2-3 Nights")) {
                holidayNight = "2-3";
            } else if (object.getString("holidayNightName").equals("4-5 Nights")) {
                holidayNight = "4-5";
            } else if (object.getString("holidayNightName").equals("5-6 Nights")) {
                holidayNight = "5-6";
            } else if (object.getString("holidayNightName").equals("7-8 Nights")) {
                holidayNight = "7-8";
            } else if (object.getString("holidayNightName").equals("9+ Nights")) {
                holidayNight = "9+";
            }


            // The separator placed between the date and the category and night labels in the
            // subtitle.
            String dotText = getResources().getString(R.string.dot);
            // Both labels must be concrete for them to appear in the subtitle, for example "<month
            // year> <dot> 3 Star, 4-5 Nights". If either label is "Any", only the month-year text
            // is shown. Both branches derive the dates the same way.
            if (!object.getString("holidayCategoryName").equals("Any") && !object.getString("holidayNightName").equals("Any")) {
                departureDate = object.getString("departureDate");
                // departureDate is rewritten from "yyyy-MM-dd" to the "yyyy-MM-dd HH:mm:ss"
                // pattern. destinationDate is then derived from that rewritten value, not from the
                // raw extra.
                departureDate = Helper.changeDateFormate(departureDate, "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss");
                destinationDate = Helper.changeDateFormate(departureDate, "yyyy-MM-dd", "MMM yyyy");

                txtDestination.setText(destinationName);
                txtSubTitle.setText(destinationDate + " " + dotText + " " + object.getString("holidayCategoryName") + ", " + object.getString("holidayNightName"));

            } else {
                departureDate = object.getString("departureDate");
                departureDate = Helper.changeDateFormate(departureDate, "yyyy-MM-dd", "yyyy-MM-dd HH:mm:ss");
                destinationDate = Helper.changeDateFormate(departureDate, "yyyy-MM-dd", "MMM yyyy");

                txtDestination.setText(destinationName);
                txtSubTitle.setText(destinationDate);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // The button first shows the inherited CURRENCY code and switches to the chosen code after
        // a pick in showCurrencyList.
        btnCurrencyTop.setText(CURRENCY);
        btnCurrencyTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getCurrencyList();
            }
        });

        // Nested scrolling is turned off because the RecyclerView sits inside the
        // NestedScrollView, so the outer view does the scrolling.
        mLayoutManager = new LinearLayoutManager(HolidayListScreen.this);
        recyclerViewList.setLayoutManager(mLayoutManager);
        recyclerViewList.setNestedScrollingEnabled(false);
        mAdapterHoliday = new HolidayListAdapter(HolidayListScreen.this, arrayListHolidays);
        recyclerViewList.setAdapter(mAdapterHoliday);
        // The position indexes arrayListHolidays directly. This is correct because the adapter was
        // given that same list.
        mAdapterHoliday.SetOnItemClickListner(new HolidayListAdapter.SetOnItemClick() {
            @Override
            public void onItemClick(int position) {
                HolidayListItem item = arrayListHolidays.get(position);
                // Forwards the original request JSON plus every product field the detail screen
                // reads, including the comma-free hotels string from the reply.
                Intent i = new Intent(HolidayListScreen.this, HolidayDetailsScreen.class);
                i.putExtra("data", reqJsonIntentData);
                i.putExtra(AppUtils.Product.PRODUCTID, item.getId());
                i.putExtra(AppUtils.Product.PRODUCT_PRODUCTNAME, item.getProductName());
                i.putExtra(AppUtils.Product.PRODUCT_PRODUCTDESC, item.getDestinations());
                i.putExtra(AppUtils.Product.PRODUCT_NO_OF_DAYS, item.getNoOfDays());
                i.putExtra(AppUtils.Product.PRODUCT_NO_OF_NIGHTS, item.getNoOfNights());
                i.putExtra(AppUtils.Product.PRODUCT_DESTINATIONID, item.getDestinationId());
                i.putExtra(AppUtils.Product.PRODUCT_DESTINATION, item.getDestination());
                i.putExtra(AppUtils.Product.PRODUCT_STARCATEGORY, item.getStarCategory());
                i.putExtra(AppUtils.Product.PRODUCT_PRICE, item.getPrice());
                i.putExtra(AppUtils.Product.PRODUCT_SMALLPHOTO, item.getSmallPhoto());
                i.putExtra(AppUtils.Product.PRODUCT_CURRENCY, item.getCurrency());
                i.putExtra(AppUtils.Product.PRODUCT_PRODUCT_TYPE, item.getProductType());
                i.putExtra(AppUtils.Product.PRODUCT_HOTEL, item.getHotel());
                i.putExtra(AppUtils.Product.PRODUCT_SIGHTSEEING, item.getSightSeeing());
                i.putExtra(AppUtils.Product.PRODUCT_TRANSFER, item.getTransfer());
                i.putExtra(AppUtils.Product.PRODUCT_MEAL, item.getMeal());
                i.putExtra(AppUtils.Product.PRODUCT_FLIGHT, item.getFlight());
                i.putExtra(AppUtils.Product.PRODUCT_VISA, item.getVisa());
                i.putExtra(AppUtils.Product.PRODUCT_MINPAX, item.getMinPax());
                i.putExtra(AppUtils.Product.PRODUCT_MAXPAX, item.getMaxPax());
                i.putExtra(AppUtils.Product.PRODUCT_DESCRIPTION, item.getProductDescription());
                i.putExtra(AppUtils.Product.PRODUCT_HOTELS, item.getHotels());
                // The result arrives in onActivityResult under REQUEST_DETAIL.
                startActivityForResult(i, REQUEST_DETAIL);
            }

        });

        // Resets the sort order and the three fields that clearFilterApply does not touch. The
        // search runs with "false", which hides this card again.
        cvClearFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sort_by = Sort.priceLH;
                trip = "";
                star = "";
                only_rec = "";

                clearFilterApply();
                getHoliday("false");
            }

        });

        // The first search runs only when a connection is available. Otherwise the try-again view
        // is shown and onTryAgainClick can retry.
        if (Helper.isInternetAvailable(HolidayListScreen.this))
            getHoliday("false");
        else
            viewTryAgain.setVisibility(View.VISIBLE);


    }


    /**
     * Has the single View-parameter signature needed by android:onClick. It retries the unfiltered
     * search and leaves hiding the try-again view to the search reply.
     */
    public void onTryAgainClick(View view) {
        if (Helper.isInternetAvailable(HolidayListScreen.this))
            getHoliday("false");
        else
            viewTryAgain.setVisibility(View.VISIBLE);
    }

    /**
     * Loads currencies lazily: a filled cache opens the picker at once, otherwise one request is
     * made and the picker opens once the reply is parsed.
     */
    public void getCurrencyList() {
        if (arrayListCurrency.size() > 0) {
            showCurrencyList();
        } else {
            String requestData;
            try {
                JSONObject object = new JSONObject();
                object.put(API.Helper.HEADER, getAuthObject());
                object.put("agentId", AGENT_ID);
                object.put("dataType", API.Data.CURRENCY_LIST);
                requestData = object.toString();
            } catch (JSONException e) {
                e.printStackTrace();
                requestData = "";
            }

            // A local dialog is used here, separate from progressDialog, so it cannot be replaced
            // by a search that starts meanwhile. Both callbacks hide it.
            final ProgressDialog currencyDialog = new ProgressDialog(HolidayListScreen.this);
            currencyDialog.setMessage("Please wait...");
            currencyDialog.show();
            // Unlike getHoliday, this call passes no tag, so the cancelNetworkRequest calls with
            // the class-name tag are not aimed at it.
            requestApi(requestData, API.UserUtility.GET_MULTIPLE_DATA, new RequestApiInterface() {
                @Override
                public void onResponse(String response) {
                    currencyDialog.hide();
                    try {
                        JSONObject responseObject = new JSONObject(response);
                        if (responseObject.getInt(API.Helper.STATUS) == API.SUCCESS) {
                            // Each entry supplies "code" as the name and "rate" as a double. A
                            // missing key throws and ends parsing, leaving the cache partly
                            // filled.
                            JSONArray jsonArray = responseObject.getJSONArray("currencyList");
                            // The list is cleared before it is filled so that a repeated fetch
                            // does not add duplicate currencies.
                            arrayListCurrency.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                CurrencyItem item = new CurrencyItem();
                                item.setName(jsonObject.getString("code"));
                                item.setRate(jsonObject.getDouble("rate"));
                                arrayListCurrency.add(item);
                            }
                            // An empty but successful list does not open the picker. The cache
                            // stays empty, so the next tap sends a new request.
                            if (arrayListCurrency.size() > 0) {
                                showCurrencyList();
                            } else {
                                new CToast(HolidayListScreen.this).makeToast("Multi currency available", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            new CToast(HolidayListScreen.this).makeToast("Failed to load currecny, try again", Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    currencyDialog.hide();
                    new CToast(HolidayListScreen.this).makeToast("Failed to load currecny, try again", Toast.LENGTH_SHORT).show();
                }
            }, null);
        }
    }

    /**
     * Fills nameArray in the same order as arrayListCurrency, so the index the dialog reports
     * picks the matching rate directly.
     */
    public void showCurrencyList() {
        String[] nameArray = new String[arrayListCurrency.size()];
        for (int i = 0; i < arrayListCurrency.size(); i++) {
            nameArray[i] = (arrayListCurrency.get(i).getName());
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(HolidayListScreen.this)
                .setTitle(Html.fromHtml("<b>Currency</b>"))
                .setItems(nameArray, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        // For example, picking index 2 takes the code and rate of the third cached
                        // currency and hands both to the adapter, which re-renders every row.
                        double selectedRate = arrayListCurrency.get(item).getRate();
                        String selectedCurrencyCode = arrayListCurrency.get(item).getName();
                        btnCurrencyTop.setText(selectedCurrencyCode.toUpperCase());
                        try {
                            mAdapterHoliday.changeCurrency(selectedCurrencyCode, selectedRate);
                            mAdapterHoliday.notifyDataSetChanged();
                        } catch (Exception e) {
                        }
                    }
                });
        builder.show();
    }


    /**
     * isPageReset is the string "true" or "false". It is sent as sFilterApply and also decides
     * whether the clear-filter card is shown.
     */
    public void getHoliday(String isPageReset) {
        String requestData = "";
        // Drops earlier requests carrying the same class-name tag that this method passes to
        // requestApi, so an older reply cannot replace the list after a newer filter has been
        // chosen.
        cancelNetworkRequest(getClass().getSimpleName());

        if (isPageReset.equals("false"))
            cvClearFilter.setVisibility(View.GONE);
        else
            cvClearFilter.setVisibility(View.VISIBLE);

        try {
            JSONObject object = new JSONObject();
            object.put(API.Helper.HEADER, getAuthObject());

            // Every filter field goes into each request, so changing one filter keeps the others.
            // For example, star "0_2_0_4_0", filterServices "Hotel,Meal,", hotelName "A,B" and
            // nightFilter "Night_4_5" can all be sent together.
            object.put("toDestination", destinationName);
            object.put("toDestinationId", cityId);
            object.put("hotelStarCategory", star);
            object.put("noOfNights", holidayNight);
            // The server receives destinationDate (derived from the reformatted date) under the
            // "departureDate" key.
            object.put("departureDate", destinationDate);
            object.put("starCategory", "");
            object.put("showRecommended", "0");
            object.put("sFilterApply", isPageReset);
            object.put("sortBy", sort_by);
            object.put("nightFilter", nightFilter);
            object.put("themeFilter", "");
            object.put("hotelName", hotelName);
            object.put("serviceFilter", filterServices);
            object.put("tourType", "");
            object.put("isLandPackageOnly", false);
            object.put("hotelStarCat", holidayCategory);
            object.put("activities", activitiesData);

            // If building the JSON fails, requestData keeps its empty initial value and is still
            // sent.
            requestData = object.toString();
            Helper.LOG("holidayreqData", requestData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The horizontal bar and the dialog show together. The dialog can be dismissed by an
        // outside touch, but the request keeps running.
        progressBarHorizontal.setVisibility(View.VISIBLE);
        progressDialog = new ProgressDialog(HolidayListScreen.this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelOnOuterTouch(true);
        progressDialog.show();

        // While this is true, OnBottomMenuClick shows a toast and opens no sheet.
        isHotelLoading = true;
        final String finalRequestData = requestData;
        requestApi(finalRequestData, API.Holiday.SEARCH, new RequestApiInterface() {
            @Override
            public void onResponse(String response) {
                // Loading state and the progress UI are cleared before parsing, so the menu works
                // again even if parsing throws below.
                isHotelLoading = false;
                progressBarHorizontal.setVisibility(View.GONE);
                progressDialog.hide();
                viewTryAgain.setVisibility(View.GONE);

                try {
                    JSONObject responseObject = new JSONObject(response);
                    Helper.LOG("holidayresponse", response);
                    if (responseObject.getInt(API.Helper.STATUS) == API.SUCCESS) {
                        // Products, hotels and sightseeing names all come from the
                        // "searchProductResult" object.
                        JSONObject jsonObject = responseObject.getJSONObject("searchProductResult");
                        JSONArray jsonArray = jsonObject.getJSONArray("productsList");
                        // The themes and tourType arrays are read but not kept. Because
                        // getJSONArray throws when a key is missing, the reply must still contain
                        // both keys for the lists to be rebuilt.
                        jsonObject.getJSONArray("themes");
                        jsonObject.getJSONArray("tourType");
                        JSONArray hotelsArray = jsonObject.getJSONArray("hotels");
                        JSONArray sightSeenArray = jsonObject.getJSONArray("sightSeen");
                        zeroHotelFound = false;

                        viewHolidayList.setVisibility(View.VISIBLE);
                        viewNotFound.setVisibility(View.GONE);

                        // The list is cleared only after all five arrays were found, so a reply
                        // that lacks one of them leaves the previous results on screen.
                        arrayListHolidays.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                            HolidayListItem item = new HolidayListItem();

                            item.setId(jsonObject1.getString("id"));
                            item.setProductName(jsonObject1.getString("productName"));
                            item.setNoOfDays(jsonObject1.getString("noOfDays"));
                            item.setNoOfNights(jsonObject1.getString("noOfNights"));
                            item.setDestinationId(jsonObject1.getString("destinationId"));
                            item.setDestination(jsonObject1.getString("destination"));
                            // Star category, the service flags, pax limits and the popular/publish
                            // flags are read as ints, while ids and day and night counts stay
                            // strings.
                            item.setStarCategory(jsonObject1.getInt("starCategory"));

                            // The price is parsed as a double and stored already formatted by the
                            // inherited formatter, so the adapter receives display text.
                            item.setPrice(formatter.format(jsonObject1.getDouble("price")));

                            item.setSmallPhoto(jsonObject1.getString("smallPhoto"));
                            item.setTheme(jsonObject1.getString("theme"));
                            item.setHotelName(jsonObject1.getString("hotelName"));
                            item.setHotel(jsonObject1.getInt("hotel"));
                            item.setSightSeeing(jsonObject1.getInt("sightSeeing"));
                            item.setTransfer(jsonObject1.getInt("transfer"));
                            item.setMeal(jsonObject1.getInt("meal"));
                            item.setFlight(jsonObject1.getInt("flight"));
                            item.setVisa(jsonObject1.getInt("visa"));
                            item.setCurrency(jsonObject1.getString("currencyName"));
                            item.setMinPax(jsonObject1.getInt("minPax"));
                            item.setMaxPax(jsonObject1.getInt("maxPax"));
                            item.setDisplayAsPopular(jsonObject1.getInt("displayAsPopular"));
                            item.setPublish(jsonObject1.getInt("publish"));
                            item.setProductType(jsonObject1.getString("productType"));
                            item.setPhotosCount(jsonObject1.getInt("photosCount"));
                            item.setHotelStarCategory(jsonObject1.getString("hotelStarCategory"));
                            item.setDestinations(jsonObject1.getString("destinations"));
                            item.setHotels(jsonObject1.getString("hotels"));
                            item.setProductDescription(jsonObject1.getString("productDescription"));

                            arrayListHolidays.add(item);
                        }
                        // The activities button is hidden when the reply has no sightseeing
                        // entries, and OnBottomMenuClick also returns early for an empty list.
                        sightSeenList.clear();
                        Helper.LOG("sightseeingArray", sightSeenArray.toString());
                        if (sightSeenArray.length() == 0) {
                            txtActivities.setVisibility(View.GONE);
                        } else {
                            txtActivities.setVisibility(View.VISIBLE);
                            for (int i = 0; i < sightSeenArray.length(); i++) {
                                HolidayHotelsListItems item = new HolidayHotelsListItems();
                                // Each array element is stored through toString, so non-string
                                // entries become their JSON text.
                                item.setSightSeen(sightSeenArray.get(i).toString());
                                sightSeenList.add(item);
                            }
                        }

                        // Hotel entries are rebuilt the same way. The hotels button stays visible,
                        // and OnBottomMenuClick ignores taps while this list is empty.
                        hotelsList.clear();
                        for (int i = 0; i < hotelsArray.length(); i++) {
                            HolidayHotelsListItems item = new HolidayHotelsListItems();
                            item.setHotels(hotelsArray.get(i).toString());
                            hotelsList.add(item);
                        }

                        // Must follow the clear and refill above, or the RecyclerView keeps
                        // showing rows for the old contents.
                        mAdapterHoliday.notifyDataSetChanged();

                        // Both branches show the not-found view. Only an unfiltered search also
                        // hides the bottom bar, so after a filtered search with no results the
                        // filter menu is still reachable.
                        if (arrayListHolidays.size() == 0) {

                            if (isPageReset.equals("true")) {
                                viewNotFound.setVisibility(View.VISIBLE);
                                viewHolidayList.setVisibility(View.GONE);
                            } else {
                                viewNotFound.setVisibility(View.VISIBLE);
                                viewHolidayList.setVisibility(View.GONE);
                                viewBottomView.setVisibility(View.GONE);
                            }

                        } else {
                            viewNotFound.setVisibility(View.GONE);
                        }
                    } else {
                        // A non-success status shows the not-found view but leaves the previous
                        // lists in memory unchanged.
                        viewNotFound.setVisibility(View.VISIBLE);
                        viewHolidayList.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Any network error in a search shows a toast and closes the screen, even when the
            // search came from a filter change.
            @Override
            public void onError(VolleyError error) {
                isHotelLoading = false;
                progressDialog.hide();
                progressBarHorizontal.setVisibility(View.GONE);
                new CToast(HolidayListScreen.this).makeToast("Failed to find product, Try again", Toast.LENGTH_SHORT).show();
                finish();
            }
        }, getClass().getSimpleName());
    }

    /**
     * Clears the service preferences and every filter string except sort_by, trip and only_rec. It
     * does not start a search, so callers must call getHoliday afterwards.
     */
    public void clearFilterApply() {
        sharedPreferences.edit().remove(SharePref.filter_hotel).commit();
        sharedPreferences.edit().remove(SharePref.filter_sightseeing).commit();
        sharedPreferences.edit().remove(SharePref.filter_meal).commit();
        sharedPreferences.edit().remove(SharePref.filter_transfer).commit();
        sharedPreferences.edit().remove(SharePref.filter_flight).commit();
        sharedPreferences.edit().remove(SharePref.filter_visa).commit();

        hotel = "";
        sightseeing = "";
        meal = "";
        transfer = "";
        flight = "";
        visa = "";
        filterServices = "";
        star = "";
        hotelName = "";

        activitiesData = "";

        nightFilter = "";

    }

    /**
     * Returns true when any of trip, star or only_rec is non-empty. For example, star "1_0_0_0_0"
     * with empty trip and only_rec gives true. Service, hotel, activity and night filters are not
     * checked.
     */
    public boolean checkIsFilterApply() {
        boolean temp;

        temp = (!trip.isEmpty());
        if (!star.isEmpty())
            temp = true;

        if (!only_rec.isEmpty())
            temp = true;

        return temp;
    }


    /**
     * Has the View-parameter signature used by android:onClick and dispatches on the tapped
     * button's id. Taps during a search only show a toast.
     */
    public void OnBottomMenuClick(View view) {
        if (isHotelLoading) {
            new CToast(HolidayListScreen.this).makeToast("Please wait we'r loading products", Toast.LENGTH_SHORT).show();
            return;
        }
        // The hotels and activities sheets are not opened when the last reply gave no entries,
        // because there would be nothing to pick.
        if (view.getId() == R.id.btn_holiday_list_bottom_hotels) {
            if (hotelsList.size() == 0)
                return;
            showHotelsSheets();
        } else if (view.getId() == R.id.btn_holiday_list_bottom_services) {
            showServicesSheets();
        } else if (view.getId() == R.id.btn_holiday_list_bottom_star) {
            showStarFilterSheet();
        } else if (view.getId() == R.id.btn_holiday_list_bottom_activities) {
            if (sightSeenList.size() == 0)
                return;
            showActivitiesSheets();
        } else if (view.getId() == R.id.btn_holiday_list_bottom_sort) {
            showSortSheet();
        }
    }

    /**
     * Inflates a fresh sheet on each open, restores tile states from preferences, and applies the
     * selection only through the apply button.
     */
    public void showServicesSheets() {
        final View v = getLayoutInflater().inflate(R.layout.dialog_holiday_services, null);
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(HolidayListScreen.this, R.style.BottomSheetDialogTheme);

        mBottomSheetDialog.setContentView(v);

        ImageView btn_close = v.findViewById(R.id.btn_sheet_close);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing clears the six labels but not the preferences or flags. On the next
                // open, the labels are rebuilt for every preference stored as "true".
                mBottomSheetDialog.dismiss();
                hotel = "";
                sightseeing = "";
                meal = "";
                transfer = "";
                flight = "";
                visa = "";
            }
        });

        final View viewHotel = v.findViewById(R.id.view_bottomsheet_holiday_hotel);
        final View viewSightseeing = v.findViewById(R.id.view_bottomsheet_holiday_sightseeing);
        final View viewMeal = v.findViewById(R.id.view_bottomsheet_holiday_meal);
        final View viewTransfer = v.findViewById(R.id.view_bottomsheet_holiday_transfer);
        final View viewFlight = v.findViewById(R.id.view_bottomsheet_holiday_flight);
        final View viewPassport = v.findViewById(R.id.view_bottomsheet_holiday_visa);

        // Restores each tile whose preference is "true". Other tiles keep their current flag and
        // label values and are not reset here.
        if ((sharedPreferences.getString(SharePref.filter_hotel, "")).equals("true")) {

            viewHotel.setBackground(getResources().getDrawable(R.drawable.bg_layout_border_orange));
            hotel = "Hotel";
            isHotelClicked = true;
        }
        if ((sharedPreferences.getString(SharePref.filter_sightseeing, "")).equals("true")) {

            viewSightseeing.setBackground(getResources().getDrawable(R.drawable.bg_layout_border_orange));
            sightseeing = "SightSeeing";
            isSightSeeingClicked = true;
        }
        if ((sharedPreferences.getString(SharePref.filter_meal, "")).equals("true")) {

            viewMeal.setBackground(getResources().getDrawable(R.drawable.bg_layout_border_orange));
            meal = "Meal";
            isMealClicked = true;
        }
        if ((sharedPreferences.getString(SharePref.filter_transfer, "")).equals("true")) {

            viewTransfer.setBackground(getResources().getDrawable(R.drawable.bg_layout_border_orange));
            transfer = "Transfer";
            isTransferClicked = true;
        }
        if ((sharedPreferences.getString(SharePref.filter_flight, "")).equals("true")) {

            viewFlight.setBackground(getResources().getDrawable(R.drawable.bg_layout_border_orange));
            flight = "Flight";
            isFlightClicked = true;
        }
        if ((sharedPreferences.getString(SharePref.filter_visa, "")).equals("true")) {

            viewPassport.setBackground(getResources().getDrawable(R.drawable.bg_layout_border_orange));
            visa = "Visa";
            isVisaClicked = true;
        }


        // Each tile click flips the flag, the border and the label, and commits the preference at
        // once. Toggled choices therefore persist even if the sheet is closed without applying.
        viewHotel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isHotelClicked) {
                    viewHotel.setBackground(getResources().getDrawable(R.drawable.bg_layout_border_orange));
                    isHotelClicked = true;
                    hotel = "Hotel";
                    sharedPreferences.edit().putString(SharePref.filter_hotel, "true").commit();
                } else {
                    viewHotel.setBackground(getResources().getDrawable(R.drawable.bg_layout_border));
                    isHotelClicked = false;
                    hotel = "";
                    sharedPreferences.edit().putString(SharePref.filter_hotel, "false").commit();
                }
            }
        });

        viewSightseeing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isSightSeeingClicked) {
                    viewSightseeing.setBackground(getResources().getDrawable(R.drawable.bg_layout_border_orange));
                    isSightSeeingClicked = true;
                    sightseeing = "SightSeeing";
                    sharedPreferences.edit().putString(SharePref.filter_sightseeing, "true").commit();
                } else {
                    viewSightseeing.setBackground(getResources().getDrawable(R.drawable.bg_layout_border));
                    isSightSeeingClicked = false;
                    sightseeing = "";
                    sharedPreferences.edit().putString(SharePref.filter_sightseeing, "false").commit();
                }
            }
        });

        viewMeal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isMealClicked) {
                    viewMeal.setBackground(getResources().getDrawable(R.drawable.bg_layout_border_orange));
                    isMealClicked = true;
                    meal = "Meal";
                    sharedPreferences.edit().putString(SharePref.filter_meal, "true").commit();
                } else {
                    viewMeal.setBackground(getResources().getDrawable(R.drawable.bg_layout_border));
                    isMealClicked = false;
                    meal = "";
                    sharedPreferences.edit().putString(SharePref.filter_meal, "false").commit();
                }
            }
        });

        viewTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isTransferClicked) {
                    viewTransfer.setBackground(getResources().getDrawable(R.drawable.bg_layout_border_orange));
                    isTransferClicked = true;
                    transfer = "Transfer";
                    sharedPreferences.edit().putString(SharePref.filter_transfer, "true").commit();
                } else {
                    viewTransfer.setBackground(getResources().getDrawable(R.drawable.bg_layout_border));
                    isTransferClicked = false;
                    transfer = "";
                    sharedPreferences.edit().putString(SharePref.filter_transfer, "false").commit();
                }

            }
        });

        viewFlight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isFlightClicked) {
                    viewFlight.setBackground(getResources().getDrawable(R.drawable.bg_layout_border_orange));
                    isFlightClicked = true;
                    flight = "Flight";
                    sharedPreferences.edit().putString(SharePref.filter_flight, "true").commit();
                } else {
                    viewFlight.setBackground(getResources().getDrawable(R.drawable.bg_layout_border));
                    isFlightClicked = false;
                    flight = "";
                    sharedPreferences.edit().putString(SharePref.filter_flight, "false").commit();
                }
            }
        });

        viewPassport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isVisaClicked) {
                    viewPassport.setBackground(getResources().getDrawable(R.drawable.bg_layout_border_orange));
                    isVisaClicked = true;
                    visa = "Visa";
                    sharedPreferences.edit().putString(SharePref.filter_visa, "true").commit();
                } else {
                    viewPassport.setBackground(getResources().getDrawable(R.drawable.bg_layout_border));
                    isVisaClicked = false;
                    visa = "";
                    sharedPreferences.edit().putString(SharePref.filter_visa, "false").commit();
                }
            }
        });

        Button btn_apply = v.findViewById(R.id.btn_holiday_filter_apply);
        btn_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Joins the non-empty labels in a fixed order, each followed by a comma. For
                // example, Hotel and Meal selected gives "Hotel,Meal,", and nothing selected gives
                // "".
                mBottomSheetDialog.dismiss();
                StringBuilder builder = new StringBuilder();
                if (!hotel.isEmpty()) {
                    builder.append(hotel);
                    builder.append(",");
                }
                if (!sightseeing.isEmpty()) {
                    builder.append(sightseeing);
                    builder.append(",");
                }
                if (!meal.isEmpty()) {
                    builder.append(meal);
                    builder.append(",");
                }
                if (!transfer.isEmpty()) {
                    builder.append(transfer);
                    builder.append(",");
                }
                if (!flight.isEmpty()) {
                    builder.append(flight);
                    builder.append(",");
                }
                if (!visa.isEmpty()) {
                    builder.append(visa);
                    builder.append(",");
                }

                filterServices = builder.toString();
                // A non-empty service string runs a filtered search ("true"), and an empty one
                // runs an unfiltered search ("false").
                if (!filterServices.equals("")) {
                    Helper.LOG("serviceString", "true :" + filterServices);
                    getHoliday("true");
                } else {
                    Helper.LOG("serviceString", "false :" + filterServices);
                    getHoliday("false");
                }

            }

        });

        mBottomSheetDialog.show();
    }

    /**
     * Any checkbox change closes the sheet and searches straight away; there is no apply button.
     */
    public void showStarFilterSheet() {
        final View v = getLayoutInflater().inflate(R.layout.dialog_hotel_filter_star, null);
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(HolidayListScreen.this, R.style.BottomSheetDialogTheme);

        mBottomSheetDialog.setContentView(v);

        v.findViewById(R.id.btn_sheet_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();
            }
        });

        final CheckBox chkStar1 = v.findViewById(R.id.chk_hotel_filter_1star);
        final CheckBox chkStar2 = v.findViewById(R.id.chk_hotel_filter_2star);
        final CheckBox chkStar3 = v.findViewById(R.id.chk_hotel_filter_3star);
        final CheckBox chkStar4 = v.findViewById(R.id.chk_hotel_filter_4star);
        final CheckBox chkStar5 = v.findViewById(R.id.chk_hotel_filter_5star);


        // Restores the checkboxes from the five slots of star, before any listener is attached, so
        // these setChecked calls start no search. For example, "0_2_0_4_0" checks the 2 and 4 star
        // boxes.
        if (!isNullOrEmpty(star)) {
            String[] starArray = star.split("\\_");
            if (starArray[0].equals("1"))
                chkStar1.setChecked(true);
            if (starArray[1].equals("2"))
                chkStar2.setChecked(true);
            if (starArray[2].equals("3"))
                chkStar3.setChecked(true);
            if (starArray[3].equals("4"))
                chkStar4.setChecked(true);
            if (starArray[4].equals("5"))
                chkStar5.setChecked(true);
        }

        // All five listeners share the same logic. Each rebuilds star from every box, so the order
        // of changes does not matter: boxes 1 and 3 checked gives "1_0_3_0_0". With no box
        // checked, star becomes "" and an unfiltered search runs.
        chkStar1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mBottomSheetDialog.dismiss();
                if (!chkStar1.isChecked() && !chkStar2.isChecked() && !chkStar3.isChecked() && !chkStar4.isChecked() && !chkStar5.isChecked()) {
                    star = "";
                    getHoliday("false");
                } else {
                    String star1 = "";
                    star1 += chkStar1.isChecked() ? "1" : "0";
                    star1 += chkStar2.isChecked() ? "_2" : "_0";
                    star1 += chkStar3.isChecked() ? "_3" : "_0";
                    star1 += chkStar4.isChecked() ? "_4" : "_0";
                    star1 += chkStar5.isChecked() ? "_5" : "_0";

                    star = star1;
                    getHoliday("true");
                }
            }
        });


        chkStar2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mBottomSheetDialog.dismiss();
                if (!chkStar1.isChecked() && !chkStar2.isChecked() && !chkStar3.isChecked() && !chkStar4.isChecked() && !chkStar5.isChecked()) {
                    star = "";
                    getHoliday("false");
                } else {
                    String star1 = "";
                    star1 += chkStar1.isChecked() ? "1" : "0";
                    star1 += chkStar2.isChecked() ? "_2" : "_0";
                    star1 += chkStar3.isChecked() ? "_3" : "_0";
                    star1 += chkStar4.isChecked() ? "_4" : "_0";
                    star1 += chkStar5.isChecked() ? "_5" : "_0";

                    star = star1;
                    getHoliday("true");
                }
            }
        });
        chkStar3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mBottomSheetDialog.dismiss();
                if (!chkStar1.isChecked() && !chkStar2.isChecked() && !chkStar3.isChecked() && !chkStar4.isChecked() && !chkStar5.isChecked()) {
                    star = "";
                    getHoliday("false");
                } else {
                    String star1 = "";
                    star1 += chkStar1.isChecked() ? "1" : "0";
                    star1 += chkStar2.isChecked() ? "_2" : "_0";
                    star1 += chkStar3.isChecked() ? "_3" : "_0";
                    star1 += chkStar4.isChecked() ? "_4" : "_0";
                    star1 += chkStar5.isChecked() ? "_5" : "_0";

                    star = star1;
                    getHoliday("true");
                }
            }
        });
        chkStar4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mBottomSheetDialog.dismiss();
                if (!chkStar1.isChecked() && !chkStar2.isChecked() && !chkStar3.isChecked() && !chkStar4.isChecked() && !chkStar5.isChecked()) {
                    star = "";
                    getHoliday("false");
                } else {
                    String star1 = "";
                    star1 += chkStar1.isChecked() ? "1" : "0";
                    star1 += chkStar2.isChecked() ? "_2" : "_0";
                    star1 += chkStar3.isChecked() ? "_3" : "_0";
                    star1 += chkStar4.isChecked() ? "_4" : "_0";
                    star1 += chkStar5.isChecked() ? "_5" : "_0";

                    star = star1;
                    getHoliday("true");
                }
            }
        });
        chkStar5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mBottomSheetDialog.dismiss();
                if (!chkStar1.isChecked() && !chkStar2.isChecked() && !chkStar3.isChecked() && !chkStar4.isChecked() && !chkStar5.isChecked()) {
                    star = "";
                    getHoliday("false");
                } else {
                    String star1 = "";
                    star1 += chkStar1.isChecked() ? "1" : "0";
                    star1 += chkStar2.isChecked() ? "_2" : "_0";
                    star1 += chkStar3.isChecked() ? "_3" : "_0";
                    star1 += chkStar4.isChecked() ? "_4" : "_0";
                    star1 += chkStar5.isChecked() ? "_5" : "_0";

                    star = star1;
                    getHoliday("true");
                }
            }
        });

        mBottomSheetDialog.show();
    }


    /**
     * Restores each hotel's active flag from hotelName before the adapter is built, so the list
     * opens with the previous selection.
     */
    public void showHotelsSheets() {
        final View v = getLayoutInflater().inflate(R.layout.dialog_holiday_hotels_filter, null);
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(HolidayListScreen.this, R.style.BottomSheetDialogTheme);

        mBottomSheetDialog.setContentView(v);

        v.findViewById(R.id.btn_sheet_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();
            }
        });

        RecyclerView recyclerViewHotels = v.findViewById(R.id.recyclerview_holiday_filter_hotels);
        Button btnApply = v.findViewById(R.id.btn_holiday_filter_hotels_apply);

        if (!hotelName.isEmpty()) {
            // hotelName is built comma-separated in the apply handler below
            String[] hotelArray = hotelName.split(",");

            // A hotel is marked active only when its name exactly matches one of the stored
            // comma-separated entries. Every other hotel is explicitly set inactive.
            for (int i = 0; i < hotelsList.size(); i++) {
                boolean isActive = false;
                for (int j = 0; j < hotelArray.length; j++) {
                    if (hotelArray[j].equals(hotelsList.get(i).getHotels())) {
                        isActive = true;
                    }
                }
                hotelsList.get(i).setActive(isActive);
            }
        } else {
            for (int i = 0; i < hotelsList.size(); i++) {
                hotelsList.get(i).setActive(false);
            }
        }

        // The adapter gets hotelsList itself, and the apply handler reads the active flags from
        // that same list.
        recyclerViewHotels.setLayoutManager(new LinearLayoutManager(HolidayListScreen.this));
        HolidayHotelsListAdapter mAdapter = new HolidayHotelsListAdapter(HolidayListScreen.this, hotelsList);
        recyclerViewHotels.setAdapter(mAdapter);

        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Joins the names of active hotels with commas and no trailing comma, for example
                // "A,B".
                String selectedHotels = "";
                for (int i = 0; i < hotelsList.size(); i++) {
                    if (hotelsList.get(i).isActive()) {
                        if (selectedHotels.isEmpty())
                            selectedHotels += hotelsList.get(i).getHotels();
                        else
                            selectedHotels += "," + hotelsList.get(i).getHotels();
                    }
                }

                mBottomSheetDialog.dismiss();

                // A search runs only when the selection differs from the current hotelName, so
                // applying an unchanged selection sends no request.
                if (!hotelName.equals(selectedHotels)) {
                    hotelName = selectedHotels;

                    if (!hotelName.equals("")) {
                        getHoliday("true");
                    } else {
                        getHoliday("false");
                    }
                }

            }
        });

        mBottomSheetDialog.show();

    }


    /**
     * Works like showHotelsSheets, but on sightSeenList and activitiesData.
     */
    public void showActivitiesSheets() {
        final View v = getLayoutInflater().inflate(R.layout.dialog_holiday_activities_filter, null);
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(HolidayListScreen.this, R.style.BottomSheetDialogTheme);

        mBottomSheetDialog.setContentView(v);

        v.findViewById(R.id.btn_sheet_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();
            }
        });

        RecyclerView recyclerViewHotels = v.findViewById(R.id.recyclerview_holiday_filter_activities);
        Button btnApply = v.findViewById(R.id.btn_holiday_filter_hotels_apply);

        if (!activitiesData.isEmpty()) {
            // Stored selections are split on "," and compared by exact match against each
            // sightseeing name.
            String[] selectedActivitiesArray = activitiesData.split(",");

            for (int i = 0; i < sightSeenList.size(); i++) {
                boolean isActive = false;
                for (int j = 0; j < selectedActivitiesArray.length; j++) {
                    if (selectedActivitiesArray[j].equals(sightSeenList.get(i).getSightSeen())) {
                        isActive = true;
                    }
                }
                sightSeenList.get(i).setActive(isActive);
            }
        } else {
            for (int i = 0; i < sightSeenList.size(); i++) {
                sightSeenList.get(i).setActive(false);
            }
        }

        // The adapter gets sightSeenList itself, so the active flags read by the apply handler are
        // the ones shown in this sheet.
        recyclerViewHotels.setLayoutManager(new LinearLayoutManager(HolidayListScreen.this));
        HolidayActivitiesListAdapter mAdapter = new HolidayActivitiesListAdapter(HolidayListScreen.this, sightSeenList);
        recyclerViewHotels.setAdapter(mAdapter);

        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Joins the active sightseeing names with commas and no trailing comma.
                String selectedActivities = "";
                for (int i = 0; i < sightSeenList.size(); i++) {
                    if (sightSeenList.get(i).isActive()) {
                        if (selectedActivities.isEmpty())
                            selectedActivities += sightSeenList.get(i).getSightSeen();
                        else
                            selectedActivities += "," + sightSeenList.get(i).getSightSeen();
                    }
                }

                mBottomSheetDialog.dismiss();

                // A search runs only when the selection changed. Clearing every selection runs an
                // unfiltered search.
                if (!activitiesData.equals(selectedActivities)) {
                    activitiesData = selectedActivities;

                    if (!activitiesData.equals("")) {
                        getHoliday("true");
                    } else {
                        getHoliday("false");
                    }
                }

            }
        });

        mBottomSheetDialog.show();

    }

    /**
     * sort_by and nightFilter are separate fields, so one sort order and one night range can be
     * active together.
     */
    public void showSortSheet() {
        final View v = getLayoutInflater().inflate(R.layout.dialog_holiday_sorting, null);
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(HolidayListScreen.this, R.style.BottomSheetDialogTheme);

        mBottomSheetDialog.setContentView(v);

        v.findViewById(R.id.btn_sheet_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();
            }
        });

        RadioButton rdb_priceLH = v.findViewById(R.id.rdb_hotel_sort_price_lh);
        RadioButton rdb_priceHL = v.findViewById(R.id.rdb_hotel_sort_price_hl);
        RadioButton rdb_star15 = v.findViewById(R.id.rdb_hotel_sort_star_15);
        RadioButton rdb_star51 = v.findViewById(R.id.rdb_hotel_sort_star_51);
        RadioButton rdb_nights23 = v.findViewById(R.id.rdb_holiday_sort_2_3_nights);
        RadioButton rdb_nights45 = v.findViewById(R.id.rdb_holiday_sort_4_5_nights);
        RadioButton rdb_nights56 = v.findViewById(R.id.rdb_holiday_sort_5_6_nights);
        RadioButton rdb_nights78 = v.findViewById(R.id.rdb_holiday_sort_7_8_nights);
        RadioButton rdb_nights9Plus = v.findViewById(R.id.rdb_holiday_sort_9_plus_nights);

        // The checks are restored before the listeners are attached, so restoring sends no
        // request.
        if (sort_by.equals(Sort.priceLH))
            rdb_priceLH.setChecked(true);
        else if (sort_by.equals(Sort.priceHL))
            rdb_priceHL.setChecked(true);

        if (nightFilter.equals(Sort.Nights23)) {
            rdb_nights23.setChecked(true);
        } else if (nightFilter.equals(Sort.Nights45)) {
            rdb_nights45.setChecked(true);
        } else if (nightFilter.equals(Sort.Nights56)) {
            rdb_nights56.setChecked(true);
        } else if (nightFilter.equals(Sort.Nights78)) {
            rdb_nights78.setChecked(true);
        } else if (nightFilter.equals(Sort.Nights9Plus)) {
            rdb_nights9Plus.setChecked(true);
        }


        // A listener also fires when its button is unchecked. Acting only on true means a switch
        // between options runs a single search.
        rdb_priceLH.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mBottomSheetDialog.dismiss();
                    sort_by = Sort.priceLH;
                    getHoliday("true");
                }
            }
        });

        rdb_priceHL.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mBottomSheetDialog.dismiss();
                    sort_by = Sort.priceHL;
                    getHoliday("true");
                }
            }
        });

        rdb_star15.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mBottomSheetDialog.dismiss();
                    sort_by = Sort.star15;
                    getHoliday("true");
                }
            }
        });

        rdb_star51.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mBottomSheetDialog.dismiss();
                    sort_by = Sort.star51;
                    getHoliday("true");
                }
            }
        });

        // Picking a night range sets nightFilter and keeps the current sort_by.
        rdb_nights23.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mBottomSheetDialog.dismiss();
                    nightFilter = Sort.Nights23;
                    getHoliday("true");
                }

            }
        });

        rdb_nights45.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (isChecked) {
                        mBottomSheetDialog.dismiss();
                        nightFilter = Sort.Nights45;
                        getHoliday("true");
                    }
                }
            }
        });

        rdb_nights56.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (isChecked) {
                        mBottomSheetDialog.dismiss();
                        nightFilter = Sort.Nights56;
                        getHoliday("true");
                    }
                }
            }
        });

        rdb_nights78.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (isChecked) {
                        mBottomSheetDialog.dismiss();
                        nightFilter = Sort.Nights78;
                        getHoliday("true");
                    }
                }
            }
        });

        rdb_nights9Plus.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (isChecked) {
                        mBottomSheetDialog.dismiss();
                        nightFilter = Sort.Nights9Plus;
                        getHoliday("true");
                    }
                }
            }
        });


        mBottomSheetDialog.show();
    }

    /**
     * String values sent as sortBy and nightFilter, also compared when restoring the sort sheet.
     * star15 and star51 hold the values "price15" and "price51".
     */
    public static class Sort {
        public static String star15 = "price15", star51 = "price51";
        public static String priceLH = "priceLH", priceHL = "priceHL";
        public static String Nights23 = "Night_2_3";
        public static String Nights45 = "Night_4_5";
        public static String Nights56 = "Night_5_6";
        public static String Nights78 = "Night_7_8";
        public static String Nights9Plus = "Night_9_plus";

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // From the detail screen, RESULT_EXIT closes this screen through onBackPress and
        // RESULT_RELOAD repeats the search unfiltered. Other result codes change nothing.
        if (requestCode == REQUEST_DETAIL) {
            if (resultCode == RESULT_EXIT) {
                onBackPress(null);
            } else if (resultCode == RESULT_RELOAD) {
                // The list is emptied and the adapter notified before the new search, so old rows
                // are gone while it loads.
                arrayListHolidays.clear();
                try {
                    if (mAdapterHoliday != null)
                        mAdapterHoliday.notifyDataSetChanged();
                } catch (Exception e) {
                }
                getHoliday("false");
            }
        } else if (requestCode == REQUEST_FILTER) {

        } else if (requestCode == REQUEST_ACTIVITIES) {
            // The selection is read from the activities_data preference, not from the returned
            // intent. The intent only has to be non-null with RESULT_OK.
            if (resultCode == Activity.RESULT_OK && data != null) {
                activitiesData = sharedPreferences.getString(SharePref.activities_data, "");
                Helper.LOG("hotelDataReceive", activitiesData);
                getHoliday("true");
            }
        }

    }


    /**
     * Cancels this screen's tagged search request before finishing. It also has the View signature
     * used by android:onClick.
     */
    public void onBackPress(View view) {
        cancelNetworkRequest(getClass().getSimpleName());
        finish();
    }

    /**
     * The system back action goes through the same cancel-then-finish path.
     */
    @Override
    public void onBackPressed() {
        onBackPress(null);
    }


}
