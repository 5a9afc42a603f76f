/*
 * Shows the results of a flight search that arrives as a JSON intent extra. The server picks the
 * layout: either one scrolling list of combined itineraries, or, for a domestic return search, two
 * separate lists of one-way and return legs whose prices are added in a bottom bar. getFlights
 * runs the first search and calls itself again while the server reports more data. Only when that
 * polling ends does isLoadingComplete open the filter, sort, paging and bottom-menu actions. Every
 * later change of filter, sort or page goes through getNextFlight, which sends the current filter
 * strings, sort key, page and UID. Chosen items go to FlightDetailScreen, whose result codes can
 * close this screen or restart the whole search.
 */
package com.dordevo.whitelabel.Activities.Flight;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.dordevo.whitelabel.Activities.BaseActivity;
import com.dordevo.whitelabel.AdapterAndItems.CurrencyItem;
import com.dordevo.whitelabel.AdapterAndItems.Flight.FlightAirlineListAdapter;
import com.dordevo.whitelabel.AdapterAndItems.Flight.FlightAirlineListItems;
import com.dordevo.whitelabel.AdapterAndItems.Flight.FlightDomesticListAdapter;
import com.dordevo.whitelabel.AdapterAndItems.Flight.FlightListAdapter;
import com.dordevo.whitelabel.AdapterAndItems.Flight.FlightListItems;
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
 * Uses members it does not declare, such as requestApi, cancelNetworkRequest, getAuthObject,
 * sharedPreferences, formatter, CURRENCY and AGENT_ID, so they come from BaseActivity or its
 * ancestors. Both search calls tag their requests with this class's simple name, which is what
 * cancelNetworkRequest is given before a page request and on leaving.
 */
public class FlightListScreen extends BaseActivity {

    /**
     * Search parameters read once from the intent JSON in onCreate. Dates are in yyyy-MM-dd form,
     * as the formatting calls below expect, and an empty or null returnDate marks a one-way search
     * everywhere in this class.
     */
    String origin, originCode, destination, destinationCode, departureDate, returnDate, cabin;
    /**
     * Passenger counts sent with every search request. Their sum is shown in the subtitle and
     * compared with the stored previous total to decide whether saved passenger contact details
     * are kept.
     */
    int adult, child, infant;
    @BindView(R.id.img_flight_list_trip_type)
    ImageView imgTripIndicator;
    @BindView(R.id.txt_flight_list_origin)
    TextView txtOrigin;
    @BindView(R.id.txt_flight_list_destination)
    TextView txtDestination;
    @BindView(R.id.txt_flight_list_subtitle)
    TextView txtSubTitle;

    //Views
    @BindView(R.id.recyclerview_flight_list)
    RecyclerView recyclerViewList;
    @BindView(R.id.view_flight_list_bottom_bar)
    View viewBottomBar;
    @BindView(R.id.view_flight_list_not_found)
    View viewNotFound;
    @BindView(R.id.view_flight_list_internation)
    NestedScrollView viewInternational;
    @BindView(R.id.progressbar_horizontal)
    ProgressBar progressBarHorizontal;

    @BindView(R.id.view_flight_list_bottom_price)
    View vieTopPrice;
    @BindView(R.id.txt_flight_list_total_amount)
    TextView txtTotalAmount;
    @BindView(R.id.txt_flight_list_total_currency)
    TextView txtCurrency;

    @BindView(R.id.btn_flight_list_currency)
    TextView btnCurrencyTop;
    /**
     * Filled once from the currency-list API and then reused, so later taps on the currency button
     * open the picker without a new request.
     */
    ArrayList<CurrencyItem> arrayListCurrency = new ArrayList<>();

    @BindView(R.id.txt_flight_list_oneway)
    TextView txtOnewayTrip;
    @BindView(R.id.txt_flight_list_return)
    TextView txtReturnTrip;
    @BindView(R.id.image_share)
    ImageView imageShare;
    //Flights Listing
    LinearLayoutManager mLayoutManager;
    /**
     * Shared by mAdapter (combined itineraries) and mAdapterOneway (domestic one-way legs). Only
     * one of the two views is visible at a time, so this single list serves whichever layout the
     * latest response chose.
     */
    ArrayList<FlightListItems> arrayListFlights = new ArrayList();
    /**
     * Adapter for the combined-itinerary list. A tap on one of its rows opens the detail screen
     * directly.
     */
    private FlightListAdapter mAdapter;

    @BindView(R.id.view_flight_list_india_domestic)
    View viewIndiaDomestic;
    @BindView(R.id.recyclerview_flight_oneway_list)
    RecyclerView recyclerViewOnewayList;
    @BindView(R.id.recyclerview_flight_return_list)
    RecyclerView recyclerViewReturmList;

    /**
     * Return legs of a domestic return search. It stays empty in the combined layout, and
     * updatePrice reads that as "no total to show".
     */
    ArrayList<FlightListItems> arrayListReturnFlights = new ArrayList();
    /**
     * Both domestic adapters only record a selection index on tap. The combined booking starts
     * from onTopBookClick.
     */
    private FlightDomesticListAdapter mAdapterOneway;
    private FlightDomesticListAdapter mAdapterReturn;

    /**
     * Airlines named in the first search response, used to build the airline filter sheet. The
     * same data is kept as JSON text in airlineListJson for the full filter screen.
     */
    ArrayList<FlightAirlineListItems> airlineList = new ArrayList();
    String airlineListJson = "";
    /**
     * Set from each search response. isIndiaDomestic together with isReturn selects the two-list
     * layout, and isAirlineAdmin is copied onto every parsed item.
     */
    private boolean isIndiaDomestic, isAirlineAdmin, isReturn;

    /**
     * Indexes into arrayListFlights and arrayListReturnFlights of the legs picked in the two-list
     * layout. updatePrice, shareData and onTopBookClick read them, and a reset page puts both back
     * to 0.
     */
    int selectedOneway = 0, selectedReturn = 0;

    /**
     * isFirstTimeCall limits the blocking dialog and the initial view switch to the first search
     * call. isLoadingComplete stays false until polling ends, and it gates paging, filters and the
     * bottom menu.
     */
    boolean isFirstTimeCall = true, isLoadingComplete = false;
    /**
     * Once true, OnBottomMenuClick ignores every tap; nothing in this class sets it back to false.
     */
    boolean isZeroFlightFound = false;
    /**
     * True while a search or page request is in flight, so getNextFlight and the bottom menu never
     * start an overlapping request.
     */
    boolean isFlightLoading = false;
    /**
     * Polling round for the first search, sent as "reqNo". The server's "nextReqNo" replaces it
     * after each combined-layout response. It must stay a decimal integer because the error
     * handler parses it.
     */
    String reqNo = "1";
    /**
     * Search session id returned by the server. It is empty on the first request, then sent with
     * every later search, page and detail request.
     */
    String uid = "";
    /**
     * totalPage is the page count from the first response. currenctPage is the last page the
     * server confirmed. The scroll listener asks for more only while currenctPage is below
     * totalPage; for example, page 2 of 5 allows three more loads.
     */
    int totalPage = 0;
    int currenctPage = 0;

    /**
     * The raw intent JSON, kept so the detail screen receives exactly the search this screen was
     * opened with.
     */
    private String reqJsonIntentData;
    /**
     * A field rather than a local so later polling callbacks can hide the dialog the first call
     * showed.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        setContentView(R.layout.activity_flight_list_screen);

        onActivityStart();
        changeNumberFormate(Helper.FLIGHT_N_FORMAT);

        // Binding must follow setContentView and come before the parsing block, which writes into
        // the bound text views.
        ButterKnife.bind(this);

        // Expected to be a JSON object with origin, originCode, destination, destinationCode,
        // departureDate, returnDate, adult, child, infant and cabin. Any missing key throws and
        // lands in the catch below.
        reqJsonIntentData = getIntent().getStringExtra("data");
        Helper.LOG("listIntentData", "-" + reqJsonIntentData);
        //Parse Data
        try {
            JSONObject packagesObject = new JSONObject(reqJsonIntentData);
            origin = packagesObject.getString("origin");
            originCode = packagesObject.getString("originCode");
            destination = packagesObject.getString("destination");
            destinationCode = packagesObject.getString("destinationCode");
            departureDate = packagesObject.getString("departureDate");
            returnDate = packagesObject.getString("returnDate");
            adult = packagesObject.getInt("adult");
            child = packagesObject.getInt("child");
            infant = packagesObject.getInt("infant");
            cabin = packagesObject.getString("cabin");

            // The dot string separates the passenger count, the trip dates and the cabin in the
            // subtitle.
            String dotString = getResources().getString(R.string.dot);

            txtOrigin.setText(originCode);
            txtDestination.setText(destinationCode);
            // The trip icon and the return-date part of the subtitle both depend on whether
            // returnDate is empty.
            if (isNullOrEmpty(returnDate)) {
                imgTripIndicator.setImageResource(R.drawable.ic_trip_oneway);
            } else {
                imgTripIndicator.setImageResource(R.drawable.ic_trip_round);
            }
            // Converts yyyy-MM-dd to day and short month name. With a return date the result reads
            // like "dd MMM - dd MMM".
            String tripDate = Helper.changeDateFormate(departureDate, "yyyy-MM-dd", "dd MMM");
            if (!isNullOrEmpty(returnDate)) {
                tripDate += " - " + Helper.changeDateFormate(returnDate, "yyyy-MM-dd", "dd MMM");
            }
            // Example: 2 adults, 1 child and 0 infants give "3 Pax", followed by the dot, the
            // dates, another dot and the cabin.
            String subTitle = (adult + child + infant) + " Pax  " + dotString + "  " + tripDate + "  " + dotString + "  " + cabin;
            txtSubTitle.setText(subTitle);


            //Clear saved pax data when the pax count changed
            try {
                // Reads the passenger total that other screens store. It defaults to 0, so a first
                // search with any passengers clears the saved details.
                int prePax = sharedPreferences.getInt(SharePref.TotalPax_Previous, 0);
                if (prePax == (adult + child + infant)) {
                    Helper.LOG("paxSize", "list search same size array not clear");
                } else {
                    Helper.LOG("paxSize", "list search array clear");
                    // Each removal is committed synchronously. The static passenger lists of the
                    // two booking screens are emptied as well, so they do not carry entries made
                    // for a different passenger count. Any failure here is ignored so the rest of
                    // setup continues.
                    sharedPreferences.edit().remove(SharePref.Pax_Mobile_No).commit();
                    sharedPreferences.edit().remove(SharePref.Pax_Mobile_No_Multicity).commit();
                    sharedPreferences.edit().remove(SharePref.Pax_Email).commit();
                    sharedPreferences.edit().remove(SharePref.Pax_Email_Multicity).commit();

                    FlightPaxInformation.arrayList.clear();
                    FlightMultiCityBookActivity.arrayList.clear();

                }
            } catch (Exception e) {
            }


            // Headers for the two domestic columns, in bold route plus weekday date. The return
            // header is set only when a return date exists.
            txtOnewayTrip.setText(Html.fromHtml("<b>" + originCode + " - " + destinationCode + "</b>  " + Helper.changeDateFormate(departureDate, "yyyy-MM-dd", "EEE, MMM dd")));
            if (!isNullOrEmpty(returnDate)) {
                txtReturnTrip.setText(Html.fromHtml("<b>" + destinationCode + " - " + originCode + "</b>  " + Helper.changeDateFormate(returnDate, "yyyy-MM-dd", "EEE, MMM dd")));
            }


        } catch (JSONException e) {
            // On a parse failure only a toast is shown. The setup and first search below still run
            // with whatever fields were read before the failure.
            e.printStackTrace();
            new CToast(this).makeToast("Something went wrong Try again", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            new CToast(this).makeToast("Something went wrong Try again", Toast.LENGTH_SHORT).show();
        }

        // The main list keeps mLayoutManager as a field because the scroll listener reads its
        // visible and total item counts.
        mLayoutManager = new LinearLayoutManager(this);
        recyclerViewList.setLayoutManager(mLayoutManager);
        recyclerViewOnewayList.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewReturmList.setLayoutManager(new LinearLayoutManager(this));

        // Nested scrolling is off for the main list, so the enclosing NestedScrollView does the
        // scrolling and its listener can detect the bottom for paging. The two domestic lists
        // scroll on their own.
        recyclerViewList.setNestedScrollingEnabled(false);
        recyclerViewOnewayList.setNestedScrollingEnabled(true);
        recyclerViewReturmList.setNestedScrollingEnabled(true);

        mAdapter = new FlightListAdapter(this, arrayListFlights);
        recyclerViewList.setAdapter(mAdapter);
        // Uses the same arrayListFlights as mAdapter. Any change to that list must be notified to
        // the adapter of whichever view is showing.
        mAdapterOneway = new FlightDomesticListAdapter(this, arrayListFlights);
        recyclerViewOnewayList.setAdapter(mAdapterOneway);
        mAdapterReturn = new FlightDomesticListAdapter(this, arrayListReturnFlights);
        recyclerViewReturmList.setAdapter(mAdapterReturn);

        //international
        mAdapter.SetOnItemClickListner(new FlightListAdapter.SetOnItemClick() {
            @Override
            public void onItemRemoved() {
            }

            @Override
            public void onItemClick(int position) {
                // Opens details for one combined itinerary. The return trace and node ids are
                // empty and the return luggage flag is fixed to true, because this single item
                // already covers both legs.
                FlightListItems items = arrayListFlights.get(position);

                Intent intent = new Intent(FlightListScreen.this, FlightDetailScreen.class);
                intent.putExtra("data", reqJsonIntentData);
                intent.putExtra(AppUtils.Flight.TRACEID_ONE, items.getIndexId());
                intent.putExtra(AppUtils.Flight.TRACEID_RETURN, "");
                intent.putExtra(AppUtils.Flight.NODEID_ONE, items.getNodeId());
                intent.putExtra(AppUtils.Flight.NODEID_RETURN, "");
                intent.putExtra(AppUtils.Flight.SUPPLIER, items.getSupplier());
                intent.putExtra(AppUtils.Flight.ISMULTISTOP, false);
                intent.putExtra(AppUtils.Flight.UID, uid);
                intent.putExtra(AppUtils.Flight.ONEWAY_SEGMENTS, items.getOnewaySegment());
                intent.putExtra(AppUtils.Flight.RETURNWAY_SEGMENTS, items.getReturnSegment());
                intent.putExtra(AppUtils.Flight.AIRLINE_REMARK, items.getAirlineRemark());
                intent.putExtra(AppUtils.Flight.GRAND_AMOUNT, items.getNetTotal());
                intent.putExtra(AppUtils.Flight.SESSION_TIME, sessionExprTime);
                intent.putExtra(AppUtils.Flight.IS_LUGGAGE_AVAILABLE, items.isLuggageAvailable());
                intent.putExtra(AppUtils.Flight.IS_LUGGAGE_AVAILABLE_R, true);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                // The detail screen's RESULT_EXIT and RESULT_RELOAD codes are handled in
                // onActivityResult under REQUEST_DETAIL.
                startActivityForResult(intent, REQUEST_DETAIL);
            }
        });

        mAdapterOneway.SetOnItemClickListner(new FlightDomesticListAdapter.SetOnItemClick() {
            @Override
            public void onItemRemoved() {
            }

            @Override
            public void onItemClick(int position) {
                // In the two-list layout a tap only records the chosen leg and refreshes the
                // summed price.
                selectedOneway = position;
                updatePrice();
            }
        });

        mAdapterReturn.SetOnItemClickListner(new FlightDomesticListAdapter.SetOnItemClick() {
            @Override
            public void onItemRemoved() {
            }

            @Override
            public void onItemClick(int position) {
                // Same as the one-way list, but for the return index. Both indexes feed
                // updatePrice together.
                selectedReturn = position;
                updatePrice();
            }
        });

        // Started after all adapters and listeners are set, because the response callbacks notify
        // those adapters and call updatePrice.
        getFlights();


        viewInternational.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Guards an empty scroll view before the last child is measured.
                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    // The bottom counts as reached when the scroll offset is at least the content
                    // height minus the viewport height, and only while scrolling downward.
                    // Example: with 3000 px of content and a 1200 px viewport, it triggers from
                    // scrollY 1800.
                    if (scrollY >= v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight() && scrollY > oldScrollY) {

                        int visibleItemCount = mLayoutManager.getChildCount();
                        int totalItemCount = mLayoutManager.getItemCount();
                        int pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();

                        // Needs the last item to be within the visible range, no progress bar
                        // showing (so no request is running), and a confirmed page below
                        // totalPage.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount && !progressBarHorizontal.isShown() && currenctPage < totalPage) {
                            // After a 500 ms delay, unless a page request started meanwhile, the
                            // page counter is incremented and a non-reset page is requested. The
                            // counter is later overwritten by the "page" value in the response.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!progressBarHorizontal.isShown()) {
                                        currenctPage++;
                                        getNextFlight(false);
                                    }
                                }
                            }, 500);

                        }

                    }
                }
            }
        });


        // Starts with the default currency code. updatePrice copies this button's text into the
        // total's currency label.
        btnCurrencyTop.setText(CURRENCY);

        // Opens the currency picker, fetching the list first when the cache is empty.
        btnCurrencyTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCurrencyList();
            }
        });

        // The share button builds a quotation from the currently selected legs.
        imageShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareData(v);
            }
        });

    }


    /**
     * Loads currency codes and rates once and then shows the picker. When the cache is already
     * filled, no request is made.
     */
    public void getCurrencyList() {
        if (arrayListCurrency.size() > 0) {
            showCurrencyList();

        } else {
            // If building the JSON fails, the request body stays the empty string.
            String sendRequest = "";

            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(API.Helper.HEADER, getAuthObject());
                jsonObject.put("agentId", AGENT_ID);
                jsonObject.put("dataType", API.Data.CURRENCY_LIST);
                sendRequest = jsonObject.toString();

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // A local dialog, separate from the search dialog field. It is hidden on both success
            // and error.
            ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();


            // Sent with a null tag rather than the class name used by the search requests.
            requestApi(sendRequest, API.UserUtility.GET_MULTIPLE_DATA, new RequestApiInterface() {
                @Override
                public void onResponse(String responseString) {
                    progressDialog.hide();
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        // Only API.SUCCESS parses the list; every other status falls to the
                        // failure toast.
                        int responseStatus = jsonObject.getInt(API.Helper.STATUS);

                        switch (responseStatus) {
                            case API.SUCCESS:
                                //parse data
                                JSONArray jsonArray = jsonObject.getJSONArray("currencyList");

                                // Cleared before filling, so a repeated successful response cannot
                                // duplicate codes.
                                arrayListCurrency.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);
                                    CurrencyItem currencyitem = new CurrencyItem();
                                    currencyitem.setName(object.getString("code"));
                                    currencyitem.setRate(object.getDouble("rate"));
                                    arrayListCurrency.add(currencyitem);
                                }
                                // An empty list leaves the cache empty, so the next tap requests
                                // it again.
                                if (arrayListCurrency.size() > 0) {
                                    showCurrencyList();
                                } else {
                                    new CToast(FlightListScreen.this).makeToast("Multi currency available", Toast.LENGTH_SHORT).show();
                                }

                                break;

                            default:
                                new CToast(FlightListScreen.this).makeToast("Failed to load currecny, try again", Toast.LENGTH_SHORT).show();
                                break;

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }

                @Override
                public void onError(VolleyError volleyError) {
                    // On network failure the cache stays as it was and a toast is shown.
                    progressDialog.hide();
                    new CToast(FlightListScreen.this).makeToast("Failed to load currecny, try again", Toast.LENGTH_SHORT).show();

                }
            }, null);


        }
    }

    /**
     * Lists currency codes in cache order, so the dialog's "which" index maps straight back to
     * arrayListCurrency.
     */
    public void showCurrencyList() {
        String[] currencyNames = new String[arrayListCurrency.size()];
        for (int i = 0; i < arrayListCurrency.size(); i++) {
            currencyNames[i] = arrayListCurrency.get(i).getName();
        }

        new AlertDialog.Builder(this)
                .setTitle(Html.fromHtml("<b>Currency</b>"))

                .setItems(currencyNames, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The rate is stored on the activity and passed to the adapters.
                        // updatePrice divides totals by it; for example, a total of 8000 at rate
                        // 80 shows 100.
                        double selectedCurrencyRate = arrayListCurrency.get(which).getRate();
                        String selectedCurrencyName = arrayListCurrency.get(which).getName();

                        // Set before updatePrice runs, because updatePrice copies this text as the
                        // currency label.
                        btnCurrencyTop.setText(selectedCurrencyName.toUpperCase());
                        FlightListScreen.this.selectedCurrencyRate = selectedCurrencyRate;
                        // Both layouts' adapters are updated whichever one is visible. A failure
                        // in either block is ignored so the other still runs.
                        try {
                            //international
                            mAdapter.changeCurrency(selectedCurrencyName, selectedCurrencyRate);
                            mAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                        }

                        try {
                            //domestic
                            mAdapterOneway.changeCurrency(selectedCurrencyName, selectedCurrencyRate);
                            // The domestic adapters are notified, then the bottom total is
                            // recomputed with the new rate.
                            mAdapterReturn.changeCurrency(selectedCurrencyName, selectedCurrencyRate);
                            mAdapterOneway.notifyDataSetChanged();
                            mAdapterReturn.notifyDataSetChanged();
                            updatePrice();
                        } catch (Exception e) {
                        }
                    }
                }).show();


    }


    /**
     * First search call and each polling round. It sends route, dates, cabin, passengers, reqNo
     * and UID to the search API. It then either fills the two domestic lists in one pass, or
     * replaces the combined list and calls itself again while the server reports more data.
     */
    public void getFlights() {
        String sendRequest = "";

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(API.Helper.HEADER, getAuthObject());
            jsonObject.put("agentId", AGENT_ID);
            jsonObject.put("fromCity", origin);
            jsonObject.put("toCity", destination);
            jsonObject.put("departureDate", departureDate);
            // Omitted for one-way searches; this key is the only way the request signals a return
            // trip.
            if (!isNullOrEmpty(returnDate)) {
                jsonObject.put("returnDate", returnDate);
            }
            jsonObject.put("cabinClass", cabin);
            jsonObject.put("adult", adult);
            jsonObject.put("child", child);
            jsonObject.put("infant", infant);
            // reqNo and UID are what tie a polling round to the previous one; both start as "1"
            // and "" for a fresh search.
            jsonObject.put("device", "Android");
            jsonObject.put("reqNo", reqNo);
            jsonObject.put("UID", uid);
            sendRequest = jsonObject.toString();
            Helper.LOG("sendRequest", "-" + sendRequest);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Only the first call blocks with a dialog, which an outside touch can dismiss. Later
        // polling rounds show just the horizontal progress bar.
        if (isFirstTimeCall) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Getting flights...");
            progressDialog.setCancelOnOuterTouch(true);
            progressDialog.show();

        }
        progressBarHorizontal.setVisibility(View.VISIBLE);
        // Set before the request and cleared at the start of both callbacks, so getNextFlight
        // stays blocked only while this request runs.
        isFlightLoading = true;
        requestApi(sendRequest, API.Flight.SEARCH, new RequestApiInterface() {
            @Override
            public void onResponse(String responseString) {
                isFlightLoading = false;
                if (progressDialog != null) {
                    progressDialog.hide();
                }
                // The session clock starts at the first response only, as now plus
                // MAX_SESSION_TIME (13 × 60000 = 780000 ms). Later rounds keep it, and
                // RESULT_RELOAD sets it back to 0.
                if (sessionExprTime == 0L) {
                    sessionExprTime = System.currentTimeMillis() + MAX_SESSION_TIME;
                }

                progressBarHorizontal.setVisibility(View.GONE);

                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    int responseStatus = jsonObject.getInt(API.Helper.STATUS);

                    switch (responseStatus) {
                        case API.SUCCESS:
                            JSONObject searchresultObject = jsonObject.getJSONObject("searchResult");

                            // These flags are re-read every round, so the last response decides
                            // the layout.
                            isAirlineAdmin = searchresultObject.getBoolean("isAirlineAdmin");
                            isReturn = searchresultObject.getBoolean("isReturn");
                            isIndiaDomestic = searchresultObject.getBoolean("isIndiaDomesticFlight");
                            // Paging restarts at page 1 after every search response.
                            totalPage = searchresultObject.getInt("totalPageCount");
                            currenctPage = 1;
                            // Price range kept as "min_max"; for example, minPrice 1200 and
                            // maximumPrice 9800 give "1200_9800". It is forwarded to the filter
                            // screen and included in the filter string.
                            priceFilter = searchresultObject.getString("minPrice") + "_" + searchresultObject.getString("maximumPrice");
                            // Replaces the UID that was sent, so later rounds and page requests
                            // continue the same server session.
                            uid = searchresultObject.getString("UID");
                            airlineList.clear();
                            // The same array is read twice: once as text for the filter screen,
                            // and once parsed into airlineList, which is cleared first so repeated
                            // rounds do not duplicate airlines.
                            airlineListJson = searchresultObject.getString("AirlineList");
                            JSONArray airlineListArray = searchresultObject.getJSONArray("AirlineList");
                            for (int k = 0; k < airlineListArray.length(); k++) {
                                JSONObject airlineObject = airlineListArray.getJSONObject(k);
                                FlightAirlineListItems airlineListItems = new FlightAirlineListItems();
                                airlineListItems.setCode(airlineObject.getString("code"));
                                airlineListItems.setName(airlineObject.getString("name"));
                                airlineList.add(airlineListItems);
                            }


                            // A domestic return search gets both lists in one response. No further
                            // polling happens in this branch.
                            if (isIndiaDomestic && isReturn) {
                                viewInternational.setVisibility(View.GONE);
                                viewIndiaDomestic.setVisibility(View.VISIBLE);
                                JSONArray oneWayFlightsArray = searchresultObject.getJSONArray("oneWayFlights");
                                JSONArray returnFlightsArray = searchresultObject.getJSONArray("returnFlights");

                                // Existing legs are discarded. The first leg of each list is
                                // marked selected, matching the default index 0 that updatePrice
                                // uses.
                                arrayListFlights.clear();
                                for (int i = 0; i < oneWayFlightsArray.length(); i++) {
                                    JSONObject flightObject = oneWayFlightsArray.getJSONObject(i);
                                    FlightListItems itemlist = new FlightListItems();

                                    itemlist.setNodeId(flightObject.getString("nodeNo"));
                                    itemlist.setLuggageAvailable(flightObject.getBoolean("isLuggageAvailable"));
                                    itemlist.setAirlineAdmin(isAirlineAdmin);
                                    itemlist.setIndexId(flightObject.getString("traceId"));
                                    itemlist.setSupplier(flightObject.getString("supplier"));
                                    itemlist.setCarrierLogo(flightObject.getString("carrierLogo"));
                                    itemlist.setAirlineRemark(flightObject.getString("airlineRemark").trim());
                                    itemlist.setBaggageCabin(flightObject.getString("cabinBaggage"));
                                    itemlist.setBaggageCheckin(flightObject.getString("checkInBaggage"));
                                    itemlist.setCarrierName(flightObject.getString("carrier"));
                                    itemlist.setCarrierCode(flightObject.getString("carrierCode"));
                                    itemlist.setFareClass(flightObject.getString("fareClass"));
                                    itemlist.setFlightNo(flightObject.getString("flightNumber"));
                                    itemlist.setoOrigin(flightObject.getString("origin"));
                                    itemlist.setoDepartureDate(flightObject.getString("departureTime"));
                                    itemlist.setoDuration(flightObject.getString("travelTime"));
                                    itemlist.setoStops(flightObject.getInt("numberOfStop"));
                                    itemlist.setoDestination(flightObject.getString("destination"));
                                    itemlist.setoArrivalDate(flightObject.getString("arrivalTime"));
                                    itemlist.setReturn(isReturn);
                                    itemlist.setOriginalPrice(flightObject.getDouble("publishedFare"));
                                    itemlist.setNetTotal(flightObject.getDouble("netTotal"));
                                    itemlist.setRefundable(flightObject.getBoolean("isRefundable"));
                                    itemlist.setOnewaySegment(flightObject.getString("oneWaySegment"));

                                    if (i == 0) {
                                        itemlist.setSelected(true);
                                    } else {
                                        itemlist.setSelected(false);
                                    }

                                    arrayListFlights.add(itemlist);
                                }

                                // Return legs are parsed with the same one-way field names. The
                                // return segment is also stored in the one-way segment field,
                                // which onTopBookClick relies on.
                                arrayListReturnFlights.clear();
                                for (int i = 0; i < returnFlightsArray.length(); i++) {
                                    JSONObject flightObject = returnFlightsArray.getJSONObject(i);
                                    FlightListItems itemlist = new FlightListItems();
                                    itemlist.setIndexId(flightObject.getString("traceId"));
                                    itemlist.setLuggageAvailable(flightObject.getBoolean("isLuggageAvailable"));
                                    itemlist.setAirlineAdmin(isAirlineAdmin);
                                    itemlist.setNodeId(flightObject.getString("nodeNo"));
                                    itemlist.setSupplier(flightObject.getString("supplier"));
                                    itemlist.setAirlineRemark(flightObject.getString("airlineRemark").trim());
                                    itemlist.setBaggageCabin(flightObject.getString("cabinBaggage"));
                                    itemlist.setBaggageCheckin(flightObject.getString("checkInBaggage"));
                                    itemlist.setCarrierLogo(flightObject.getString("carrierLogo"));
                                    itemlist.setCarrierName(flightObject.getString("carrier"));
                                    itemlist.setCarrierCode(flightObject.getString("carrierCode"));
                                    itemlist.setFareClass(flightObject.getString("fareClass"));
                                    itemlist.setFlightNo(flightObject.getString("flightNumber"));
                                    itemlist.setoOrigin(flightObject.getString("origin"));
                                    itemlist.setoDepartureDate(flightObject.getString("departureTime"));
                                    itemlist.setoDuration(flightObject.getString("travelTime"));
                                    itemlist.setoStops(flightObject.getInt("numberOfStop"));
                                    itemlist.setoDestination(flightObject.getString("destination"));
                                    itemlist.setoArrivalDate(flightObject.getString("arrivalTime"));
                                    itemlist.setReturn(isReturn);
                                    itemlist.setOriginalPrice(flightObject.getDouble("publishedFare"));
                                    itemlist.setNetTotal(flightObject.getDouble("netTotal"));
                                    itemlist.setRefundable(flightObject.getBoolean("isRefundable"));
                                    itemlist.setOnewaySegment(flightObject.getString("oneWaySegment"));

                                    if (i == 0) {
                                        itemlist.setSelected(true);
                                    } else {
                                        itemlist.setSelected(false);
                                    }
                                    arrayListReturnFlights.add(itemlist);
                                }

                                // Both adapters are notified before updatePrice, which reads the
                                // freshly filled lists.
                                mAdapterOneway.notifyDataSetChanged();
                                mAdapterReturn.notifyDataSetChanged();
                                updatePrice();
                                // Loading is marked done at once, since this branch never polls.
                                isLoadingComplete = true;
                                // The not-found view appears only when both lists are empty. A
                                // single empty list keeps the view, and updatePrice hides the
                                // price bar.
                                if (arrayListFlights.size() == 0 && arrayListReturnFlights.size() == 0) {
                                    vieTopPrice.setVisibility(View.GONE);
                                    viewNotFound.setVisibility(View.VISIBLE);
                                    viewIndiaDomestic.setVisibility(View.GONE);

                                } else {
                                    updatePrice();
                                    viewNotFound.setVisibility(View.GONE);
                                    viewIndiaDomestic.setVisibility(View.VISIBLE);
                                }


                                if (arrayListFlights.size() == 0 && arrayListReturnFlights.size() == 0) {
                                    isZeroFlightFound = true;
                                }


                            } else {
                                //International
                                if (isFirstTimeCall) {
                                    // On the first round the combined view is shown and the
                                    // domestic view and price bar are hidden. Later rounds leave
                                    // the visibility to the checks below.
                                    vieTopPrice.setVisibility(View.GONE);
                                    viewInternational.setVisibility(View.VISIBLE);
                                    viewIndiaDomestic.setVisibility(View.GONE);
                                }

                                // Each round replaces the whole combined list with the server's
                                // "mainNode" array rather than appending to it.
                                arrayListFlights.clear();

                                JSONArray flightsArray = searchresultObject.getJSONArray("mainNode");
                                for (int i = 0; i < flightsArray.length(); i++) {
                                    JSONObject flightObject = flightsArray.getJSONObject(i);
                                    FlightListItems itemlist = new FlightListItems();
                                    itemlist.setIndexId(flightObject.getString("traceId"));
                                    itemlist.setLuggageAvailable(flightObject.getBoolean("isLuggageAvailable"));
                                    itemlist.setAirlineAdmin(isAirlineAdmin);
                                    itemlist.setNodeId(flightObject.getString("nodeNo"));
                                    itemlist.setAirlineRemark(flightObject.getString("airlineRemark").trim());
                                    itemlist.setBaggageCabin(flightObject.getString("cabinBaggage"));
                                    itemlist.setBaggageCheckin(flightObject.getString("checkInBaggage"));

                                    itemlist.setSupplier(flightObject.getString("supplier"));
                                    itemlist.setCarrierLogo(flightObject.getString("carrierLogo"));
                                    itemlist.setCarrierName(flightObject.getString("carrier"));
                                    itemlist.setCarrierCode(flightObject.getString("carrierCode"));
                                    itemlist.setFareClass(flightObject.getString("fareClass"));
                                    itemlist.setFlightNo(flightObject.getString("flightNumber"));
                                    itemlist.setoOrigin(flightObject.getString("origin"));
                                    itemlist.setoDepartureDate(flightObject.getString("departureTime"));
                                    itemlist.setoDuration(flightObject.getString("travelTime"));
                                    itemlist.setoStops(flightObject.getInt("numberOfStop"));
                                    itemlist.setoDestination(flightObject.getString("destination"));
                                    itemlist.setoArrivalDate(flightObject.getString("arrivalTime"));
                                    // Return-leg fields come from the same object, with origin and
                                    // destination swapped. "returnWaySegment" is read in both
                                    // cases.
                                    if (isReturn) {
                                        itemlist.setrOrigin(flightObject.getString("destination"));
                                        itemlist.setrDepartureDate(flightObject.getString("returnDepartureTime"));
                                        itemlist.setrDuration(flightObject.getString("returnTravelTime"));
                                        itemlist.setrStops(flightObject.getInt("returnNumberOfStop"));
                                        itemlist.setrDestination(flightObject.getString("origin"));
                                        itemlist.setrArrivalDate(flightObject.getString("returnArrivalTime"));
                                    }

                                    itemlist.setReturn(isReturn);
                                    itemlist.setOnewaySegment(flightObject.getString("oneWaySegment"));
                                    itemlist.setReturnSegment(flightObject.getString("returnWaySegment"));
                                    itemlist.setOriginalPrice(flightObject.getDouble("publishedFare"));
                                    itemlist.setNetTotal(flightObject.getDouble("netTotal"));
                                    itemlist.setRefundable(flightObject.getBoolean("isRefundable"));

                                    arrayListFlights.add(itemlist);
                                }
                                // Notified after the whole array is parsed. A JSON error midway
                                // leaves the list partly filled and not notified.
                                mAdapter.notifyDataSetChanged();
                                // Cleared after the first parsed round, so later rounds skip the
                                // dialog and the initial view switch.
                                isFirstTimeCall = false;
                                if (arrayListFlights.size() == 0) {
                                    viewNotFound.setVisibility(View.VISIBLE);
                                    viewInternational.setVisibility(View.GONE);
                                } else {
                                    viewNotFound.setVisibility(View.GONE);
                                    viewInternational.setVisibility(View.VISIBLE);
                                }

                                // nextReqNo goes into the next round's request. When isMoreData is
                                // false, polling ends and isLoadingComplete opens paging, filters
                                // and the bottom menu.
                                reqNo = searchresultObject.getString("nextReqNo");
                                boolean isHaveMoreData = searchresultObject.getBoolean("isMoreData");
                                if (isHaveMoreData) {
                                    getFlights();
                                } else {
                                    isLoadingComplete = true;
                                }
                            }


                            // Checked after either branch. In the two-list layout arrayListFlights
                            // holds the one-way legs, so an empty one-way list sets the flag too.
                            if (arrayListFlights.size() == 0) {
                                isZeroFlightFound = true;
                            }

                            break;

                        // The server's message is shown. If an earlier round already delivered
                        // results, polling ends as in onError; isLoadingComplete remains false if
                        // this was the first response.
                        default:
                            new CToast(FlightListScreen.this).makeToast(jsonObject.getString(API.Helper.MESSAGE), Toast.LENGTH_SHORT).type(CToast.ERROR).show();
                            if (Integer.parseInt(reqNo) > 1) {
                                isLoadingComplete = true;
                            }
                            break;

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    if (Integer.parseInt(reqNo) > 1) {
                        isLoadingComplete = true;
                    }
                }


            }


            @Override
            public void onError(VolleyError volleyError) {
                // Clears the in-flight flag and hides the dialog whichever round failed.
                isFlightLoading = false;
                if (progressDialog != null) {
                    progressDialog.hide();
                }


                // If an earlier round already delivered results (reqNo above 1), the failure just
                // ends polling and keeps what is shown. A failure on round "1" leaves nothing to
                // show, so the screen closes.
                if (Integer.parseInt(reqNo) > 1) {
                    isLoadingComplete = true;
                }
                progressBarHorizontal.setVisibility(View.GONE);

                if (reqNo.equals("1")) {
                    new CToast(FlightListScreen.this).makeToast("Failed to search flight Try again", Toast.LENGTH_SHORT).show();
                    finish();
                }

            }
        }, getClass().getSimpleName());


    }

    //Next flight on loadmore
    public void getNextFlight(boolean isResetPage) {

        // Does nothing until the first search has finished polling, or while another request is in
        // flight.
        if (!isLoadingComplete || isFlightLoading) {
            return;
        }

        // Drops any pending request with this class's tag before sending the new one.
        cancelNetworkRequest(getClass().getSimpleName());

        String sendRequest = "";
        // The filter string joins the six filters in a fixed order: stop, pref, depTime, airline,
        // price, arlTime. Example: stop "1_0_0", price "1200_9800" and the rest empty give
        // "1_0_0,,,,1200_9800,". With no active filter it is empty, so the price range alone is
        // never sent.
        boolean isFilterApply = checkIsFilterApply();
        if (isFilterApply) {
            filterString = stopFilter + "," + prefFilter + "," + depTimeFilter + "," + airlineFilter + "," + priceFilter + "," + arlTimeFilter;
        } else {
            filterString = "";
        }

        try {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put(API.Helper.HEADER, getAuthObject());
            jsonObject.put("agentId", AGENT_ID);
            // For a non-reset load this is the page the scroll listener already incremented to.
            jsonObject.put("page", currenctPage);
            jsonObject.put("fromCity", origin);
            jsonObject.put("toCity", destination);
            jsonObject.put("departureDate", departureDate);
            if (!isNullOrEmpty(returnDate)) {
                jsonObject.put("returnDate", returnDate);
            }
            jsonObject.put("cabinClass", cabin);
            jsonObject.put("adult", adult);
            jsonObject.put("child", child);
            jsonObject.put("infant", infant);
            // Filter and sort are sent together on every page, so paging keeps the current filter
            // and sort order.
            jsonObject.put("filter", filterString);
            jsonObject.put("sortby", sortString);
            jsonObject.put("isFilterApply", checkIsFilterApply());
            // true asks for the first page under a new filter or sort; false asks for the next
            // page to append.
            jsonObject.put("isResetPage", isResetPage);
            jsonObject.put("UID", uid);

            sendRequest = jsonObject.toString();
            Helper.LOG("sendRequest", "-" + sendRequest);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        isFlightLoading = true;
        progressBarHorizontal.setVisibility(View.VISIBLE);
        // Page requests use SEARCH_BY_PAGE. Their responses carry no nextReqNo, so there is no
        // polling here.
        requestApi(sendRequest, API.Flight.SEARCH_BY_PAGE, new RequestApiInterface() {
            @Override
            public void onResponse(String responseString) {
                // The callback clears the in-flight flag first, so a JSON error below still lets
                // the next request run.
                isFlightLoading = false;
                progressBarHorizontal.setVisibility(View.GONE);

                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    int responseStatus = jsonObject.getInt(API.Helper.STATUS);

                    switch (responseStatus) {
                        case API.SUCCESS:
                            JSONObject searchresultObject = jsonObject.getJSONObject("searchResult");

                            isReturn = searchresultObject.getBoolean("isReturn");
                            // The server's page number replaces the local one, keeping the scroll
                            // listener's comparison with totalPage in step.
                            currenctPage = searchresultObject.getInt("page");
                            if (isIndiaDomestic && isReturn) {
                                // A reset clears both lists and the selected indexes and tells the
                                // adapters to forget their last highlighted row, before the new
                                // page is added.
                                if (isResetPage) {
                                    arrayListFlights.clear();
                                    arrayListReturnFlights.clear();

                                    selectedOneway = 0;
                                    selectedReturn = 0;
                                    mAdapterOneway.resetLastSelection();
                                    mAdapterReturn.resetLastSelection();
                                }

                                // The two-list view is forced visible before the not-found check
                                // below may hide it again.
                                viewInternational.setVisibility(View.GONE);
                                viewIndiaDomestic.setVisibility(View.VISIBLE);
                                JSONArray oneWayFlightsArray = searchresultObject.getJSONArray("oneWayFlights");
                                JSONArray returnFlightsArray = searchresultObject.getJSONArray("returnFlights");


                                for (int i = 0; i < oneWayFlightsArray.length(); i++) {
                                    JSONObject flightObject = oneWayFlightsArray.getJSONObject(i);
                                    FlightListItems itemlist = new FlightListItems();
                                    itemlist.setAirlineAdmin(isAirlineAdmin);
                                    itemlist.setNodeId(flightObject.getString("nodeNo"));
                                    itemlist.setLuggageAvailable(flightObject.getBoolean("isLuggageAvailable"));
                                    itemlist.setIndexId(flightObject.getString("traceId"));
                                    itemlist.setSupplier(flightObject.getString("supplier"));
                                    itemlist.setCarrierLogo(flightObject.getString("carrierLogo"));
                                    itemlist.setCarrierName(flightObject.getString("carrier"));
                                    itemlist.setCarrierCode(flightObject.getString("carrierCode"));
                                    itemlist.setFareClass(flightObject.getString("fareClass"));
                                    itemlist.setFlightNo(flightObject.getString("flightNumber"));
                                    itemlist.setAirlineRemark(flightObject.getString("airlineRemark").trim());
                                    itemlist.setBaggageCabin(flightObject.getString("cabinBaggage"));
                                    itemlist.setBaggageCheckin(flightObject.getString("checkInBaggage"));

                                    itemlist.setoOrigin(flightObject.getString("origin"));
                                    itemlist.setoDepartureDate(flightObject.getString("departureTime"));
                                    itemlist.setoDuration(flightObject.getString("travelTime"));
                                    itemlist.setoStops(flightObject.getInt("numberOfStop"));
                                    itemlist.setoDestination(flightObject.getString("destination"));
                                    itemlist.setoArrivalDate(flightObject.getString("arrivalTime"));
                                    itemlist.setOnewaySegment(flightObject.getString("oneWaySegment"));
                                    itemlist.setReturn(isReturn);
                                    itemlist.setOriginalPrice(flightObject.getDouble("publishedFare"));
                                    itemlist.setNetTotal(flightObject.getDouble("netTotal"));
                                    itemlist.setRefundable(flightObject.getBoolean("isRefundable"));

                                    if (i == 0) {
                                        itemlist.setSelected(true);
                                    } else {
                                        itemlist.setSelected(false);
                                    }

                                    arrayListFlights.add(itemlist);
                                }

                                for (int i = 0; i < returnFlightsArray.length(); i++) {
                                    JSONObject flightObject = returnFlightsArray.getJSONObject(i);
                                    FlightListItems itemlist = new FlightListItems();
                                    itemlist.setAirlineAdmin(isAirlineAdmin);
                                    itemlist.setIndexId(flightObject.getString("traceId"));
                                    itemlist.setLuggageAvailable(flightObject.getBoolean("isLuggageAvailable"));
                                    itemlist.setNodeId(flightObject.getString("nodeNo"));
                                    itemlist.setSupplier(flightObject.getString("supplier"));
                                    itemlist.setCarrierLogo(flightObject.getString("carrierLogo"));
                                    itemlist.setCarrierName(flightObject.getString("carrier"));
                                    itemlist.setCarrierCode(flightObject.getString("carrierCode"));
                                    itemlist.setFareClass(flightObject.getString("fareClass"));
                                    itemlist.setFlightNo(flightObject.getString("flightNumber"));
                                    itemlist.setAirlineRemark(flightObject.getString("airlineRemark").trim());
                                    itemlist.setBaggageCabin(flightObject.getString("cabinBaggage"));
                                    itemlist.setBaggageCheckin(flightObject.getString("checkInBaggage"));

                                    itemlist.setoOrigin(flightObject.getString("origin"));
                                    itemlist.setoDepartureDate(flightObject.getString("departureTime"));
                                    itemlist.setoDuration(flightObject.getString("travelTime"));
                                    itemlist.setoStops(flightObject.getInt("numberOfStop"));
                                    itemlist.setoDestination(flightObject.getString("destination"));
                                    itemlist.setoArrivalDate(flightObject.getString("arrivalTime"));
                                    itemlist.setOnewaySegment(flightObject.getString("oneWaySegment"));
                                    itemlist.setReturn(isReturn);
                                    itemlist.setOriginalPrice(flightObject.getDouble("publishedFare"));
                                    itemlist.setNetTotal(flightObject.getDouble("netTotal"));
                                    itemlist.setRefundable(flightObject.getBoolean("isRefundable"));
                                    if (i == 0) {
                                        itemlist.setSelected(true);
                                    } else {
                                        itemlist.setSelected(false);
                                    }

                                    arrayListReturnFlights.add(itemlist);
                                }

                                // Adapters refresh before updatePrice reads the selected legs.
                                mAdapterOneway.notifyDataSetChanged();
                                mAdapterReturn.notifyDataSetChanged();
                                updatePrice();
                                isLoadingComplete = true;
                                if (arrayListFlights.size() == 0 && arrayListReturnFlights.size() == 0) {
                                    vieTopPrice.setVisibility(View.GONE);
                                    viewNotFound.setVisibility(View.VISIBLE);
                                    viewIndiaDomestic.setVisibility(View.GONE);

                                } else {
                                    viewNotFound.setVisibility(View.GONE);
                                    viewIndiaDomestic.setVisibility(View.VISIBLE);
                                }

                            } else {
                                //International
                                JSONArray flightsArray = searchresultObject.getJSONArray("mainNode");
                                // A reset replaces the list; otherwise this page's itineraries are
                                // appended after those already shown.
                                if (isResetPage) {
                                    arrayListFlights.clear();
                                }


                                for (int i = 0; i < flightsArray.length(); i++) {
                                    JSONObject flightObject = flightsArray.getJSONObject(i);
                                    FlightListItems itemlist = new FlightListItems();
                                    itemlist.setAirlineAdmin(isAirlineAdmin);
                                    itemlist.setNodeId(flightObject.getString("nodeNo"));
                                    itemlist.setLuggageAvailable(flightObject.getBoolean("isLuggageAvailable"));
                                    itemlist.setIndexId(flightObject.getString("traceId"));
                                    itemlist.setSupplier(flightObject.getString("supplier"));
                                    itemlist.setCarrierLogo(flightObject.getString("carrierLogo"));
                                    itemlist.setCarrierName(flightObject.getString("carrier"));
                                    itemlist.setCarrierCode(flightObject.getString("carrierCode"));
                                    itemlist.setFareClass(flightObject.getString("fareClass"));
                                    itemlist.setFlightNo(flightObject.getString("flightNumber"));
                                    itemlist.setAirlineRemark(flightObject.getString("airlineRemark").trim());
                                    itemlist.setBaggageCabin(flightObject.getString("cabinBaggage"));
                                    itemlist.setBaggageCheckin(flightObject.getString("checkInBaggage"));

                                    itemlist.setoOrigin(flightObject.getString("origin"));
                                    itemlist.setoDepartureDate(flightObject.getString("departureTime"));
                                    itemlist.setoDuration(flightObject.getString("travelTime"));
                                    itemlist.setoStops(flightObject.getInt("numberOfStop"));
                                    itemlist.setoDestination(flightObject.getString("destination"));
                                    itemlist.setoArrivalDate(flightObject.getString("arrivalTime"));
                                    itemlist.setOnewaySegment(flightObject.getString("oneWaySegment"));
                                    itemlist.setReturnSegment(flightObject.getString("returnWaySegment"));
                                    if (isReturn) {
                                        itemlist.setrOrigin(flightObject.getString("destination"));
                                        itemlist.setrDepartureDate(flightObject.getString("returnDepartureTime"));
                                        itemlist.setrDuration(flightObject.getString("returnTravelTime"));
                                        itemlist.setrStops(flightObject.getInt("returnNumberOfStop"));
                                        itemlist.setrDestination(flightObject.getString("origin"));
                                        itemlist.setrArrivalDate(flightObject.getString("returnArrivalTime"));
                                    }
                                    itemlist.setReturn(isReturn);
                                    itemlist.setOriginalPrice(flightObject.getDouble("publishedFare"));
                                    itemlist.setNetTotal(flightObject.getDouble("netTotal"));
                                    itemlist.setRefundable(flightObject.getBoolean("isRefundable"));

                                    arrayListFlights.add(itemlist);
                                }


                                // The not-found view replaces the list only when the combined list
                                // ends up empty.
                                mAdapter.notifyDataSetChanged();
                                if (arrayListFlights.size() == 0) {
                                    viewNotFound.setVisibility(View.VISIBLE);
                                    viewInternational.setVisibility(View.GONE);
                                } else {
                                    viewNotFound.setVisibility(View.GONE);
                                    viewInternational.setVisibility(View.VISIBLE);
                                }
                                // After a reset the list jumps back to the top so the new first
                                // page is visible.
                                if (isResetPage) {
                                    viewInternational.scrollTo(0, 0);
                                }
                            }


                            break;

                        // Non-success statuses are ignored and the list stays as it was.
                        default:

                            break;

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }


            @Override
            public void onError(VolleyError volleyError) {
                // A failure clears the in-flight flag and the progress bar, and a failed load-more
                // page is taken back off the page counter.
                isFlightLoading = false;
                progressBarHorizontal.setVisibility(View.GONE);
                if (!isResetPage) {
                    currenctPage--;
                }

            }
        }, getClass().getSimpleName());


    }


    /**
     * Returns true when any filter other than price is set. stopFilter must hold at least three
     * "_"-separated flags; for example, "1_0_0" splits into ["1","0","0"] and the first flag makes
     * the result true. Empty pref, departure, arrival and airline strings add nothing.
     */
    public boolean checkIsFilterApply() {
        boolean isFilterApply = false;
        if (!stopFilter.isEmpty()) {
            String[] stopArr = stopFilter.split("_");
            isFilterApply = stopArr[0].equals("1");
            if (stopArr[1].equals("1")) {
                isFilterApply = true;
            }
            if (stopArr[2].equals("1")) {
                isFilterApply = true;
            }
        }
        // Any non-empty value of the other four filters counts as active; their contents are not
        // checked.
        if (!prefFilter.isEmpty()) {
            isFilterApply = true;
        }
        if (!depTimeFilter.isEmpty()) {
            isFilterApply = true;
        }
        if (!arlTimeFilter.isEmpty()) {
            isFilterApply = true;
        }
        if (!airlineFilter.isEmpty()) {
            isFilterApply = true;
        }
        return isFilterApply;
    }

    /**
     * The last filter string built. getNextFlight rebuilds it before each request, and the filter
     * screen can return one.
     */
    String filterString = "";

    /**
     * Three "_"-separated flags, such as "1_0_0" from the non-stop toggle. Empty means no stop
     * filter.
     */
    String stopFilter = "";
    /**
     * Set only from the filter screen's result. Any non-empty value counts as an active filter.
     */
    String prefFilter = "";
    /**
     * One of the time sheet's checkbox tags, which the sheet compares against "b6", "6_12", "12_6"
     * and "a6". Empty means no departure-time filter.
     */
    String depTimeFilter = "";
    /**
     * Airline codes joined by "_" in airlineList order. Empty means every airline.
     */
    String airlineFilter = "";
    /**
     * "min_max" from the search response or the filter screen. It never makes checkIsFilterApply
     * true by itself.
     */
    String priceFilter = "";
    /**
     * Arrival-time slot, with the same values and rules as depTimeFilter.
     */
    String arlTimeFilter = "";
    /**
     * Sort key sent as "sortby"; it starts as price.
     */
    String sortString = Sort.price;

    //Filter Sort Support
    public static class Sort {
        /**
         * Values the server receives as sort keys. showSortSheet compares sortString with them to
         * pre-check a radio button.
         */
        public static String price = "price";
        public static String quickest = "quickest";
        public static String depTime = "depTime";
        public static String arlTime = "arlTime";
    }

    /**
     * Resets the non-stop toggle and every filter except the price range and the sort, then
     * reloads from the first page.
     */
    public void clearFilter() {
        TextView b = findViewById(R.id.btn_flight_list_bottom_nonstop);
        b.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_flight_bottom_switch_off, 0, 0);
        b.setTag("0");
        stopFilter = "";
        prefFilter = "";
        depTimeFilter = "";
        arlTimeFilter = "";
        airlineFilter = "";
        getNextFlight(true);
    }


    /**
     * Shows the domestic round-trip total: the one-way net total plus the return net total,
     * rounded to a whole number, then divided by the chosen currency rate. Example: 4520.4 +
     * 3810.3 = 8330.7, which rounds to 8331 and shows 8331 at rate 1. When either list is empty
     * the bar is hidden, which also covers the combined layout.
     */
    public void updatePrice() {
        if (arrayListFlights.size() > 0 && arrayListReturnFlights.size() > 0) {
            vieTopPrice.setVisibility(View.VISIBLE);
            double amount = arrayListFlights.get(selectedOneway).getNetTotal() + arrayListReturnFlights.get(selectedReturn).getNetTotal();
            // Rounding happens before the currency division, so converted amounts can still have a
            // fraction.
            amount = Math.round(amount);
            txtCurrency.setText(btnCurrencyTop.getText().toString());
            // The label comes from the currency button's text, which the picker updates together
            // with selectedCurrencyRate.
            txtTotalAmount.setText(formatter.format(amount / selectedCurrencyRate));


        } else {
            vieTopPrice.setVisibility(View.GONE);
        }
    }

    /**
     * Divisor for displayed totals, set by the currency picker. The value 1 keeps the base
     * currency.
     */
    double selectedCurrencyRate = 1;
    double rate = 1;


    /**
     * Handles the bottom bar buttons by view id. Taps are ignored once a search came back empty,
     * and refused with a toast until polling finishes or while a request runs.
     */
    public void OnBottomMenuClick(View view) {


        if (isZeroFlightFound) {
            return;
        }

        if (!isLoadingComplete || isFlightLoading) {
            new CToast(this).makeToast("Please wait we'r loading flights", Toast.LENGTH_SHORT).show();
            return;
        }

        if (view.getId() == R.id.btn_flight_list_bottom_filter) {
            // Same concatenation and order as in getNextFlight, passed so the filter screen starts
            // from the current state.
            String filterStr = "";
            boolean isFilterApply = checkIsFilterApply();
            if (isFilterApply) {
                filterStr = stopFilter + "," + prefFilter + "," + depTimeFilter + "," + airlineFilter + "," + priceFilter + "," + arlTimeFilter;
            } else {
                filterStr = "";
            }
            // Its answer returns as REQUEST_FILTER with RESULT_OK and is applied in
            // onActivityResult.
            Intent intent = new Intent(this, FlightFilterScreen.class);
            intent.putExtra(AppUtils.FlightFilter.FILTER_STOP, stopFilter);
            intent.putExtra(AppUtils.FlightFilter.FILTER_PREF, prefFilter);
            intent.putExtra(AppUtils.FlightFilter.FILTER_DEP_TIME, depTimeFilter);
            intent.putExtra(AppUtils.FlightFilter.FILTER_ARL_TIME, arlTimeFilter);
            intent.putExtra(AppUtils.FlightFilter.FILTER_AIRLINE, airlineFilter);
            intent.putExtra(AppUtils.FlightFilter.FILTER_PRICE, priceFilter);
            intent.putExtra(AppUtils.FlightFilter.FILTER_STRING, filterStr);
            intent.putExtra(AppUtils.FlightFilter.AIRLINE_LIST, airlineListJson);
            startActivityForResult(intent, REQUEST_FILTER);
        } else if (view.getId() == R.id.btn_flight_list_bottom_nonstop) {

            // The toggle is disabled for 3000 ms so repeated taps cannot fire a burst of reset
            // requests.
            view.setEnabled(false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setEnabled(true);
                }
            }, 3000);

            // The view's tag holds the toggle state, "0" for off and "1" for on. Turning it on
            // sets only the first stop flag ("1_0_0"); turning it off clears stopFilter entirely.
            if (view.getTag().toString().equals("0")) {
                TextView b = (TextView) view;
                b.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_flight_bottom_switch, 0, 0);
                b.setTag("1");
                stopFilter = "1_0_0";
                getNextFlight(true);
            } else {
                TextView b = (TextView) view;
                b.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_flight_bottom_switch_off, 0, 0);
                b.setTag("0");
                stopFilter = "";
                getNextFlight(true);
            }


        } else if (view.getId() == R.id.btn_flight_list_bottom_time) {
            showTimeFilterSheet();

        } else if (view.getId() == R.id.btn_flight_list_bottom_airline) {
            // The sheet is not opened when the search returned no airlines.
            if (airlineList.size() == 0) {
                return;
            }
            showAirlineFilterSheet();

        } else if (view.getId() == R.id.btn_flight_list_bottom_sort) {
            showSortSheet();
        }
    }

    /**
     * Bottom sheet with four departure and four arrival time slots. Current filters are ticked
     * before listeners are attached, so pre-ticking does not start a reload. Any later change
     * dismisses the sheet, stores the ticked box's tag or clears the filter, and reloads from page
     * one.
     */
    public void showTimeFilterSheet() {
        View view = getLayoutInflater().inflate(R.layout.dialog_flight_time_filter, null);
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        mBottomSheetDialog.setContentView(view);
        view.findViewById(R.id.btn_sheet_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
            }
        });

        //  View Refers
        final CheckBox chkDepTimeB6 = view.findViewById(R.id.chk_dep_time_b6);
        final CheckBox chkDepTime612 = view.findViewById(R.id.chk_dep_time_612);
        final CheckBox chkDepTime126 = view.findViewById(R.id.chk_dep_time_126);
        final CheckBox chkDepTimeA6 = view.findViewById(R.id.chk_dep_time_a6);
        final CheckBox chkArlTimeB6 = view.findViewById(R.id.chk_arl_time_b6);
        final CheckBox chkArlTime612 = view.findViewById(R.id.chk_arl_time_612);
        final CheckBox chkArlTime126 = view.findViewById(R.id.chk_arl_time_126);
        final CheckBox chkArlTimeA6 = view.findViewById(R.id.chk_arl_time_a6);

        //check default
        if (!depTimeFilter.isEmpty()) {
            // Only one departure value is held at a time, so at most one box is pre-ticked.
            if (depTimeFilter.equals("b6")) {
                chkDepTimeB6.setChecked(true);
            } else if (depTimeFilter.equals("6_12")) {
                chkDepTime612.setChecked(true);
            } else if (depTimeFilter.equals("12_6")) {
                chkDepTime126.setChecked(true);
            } else if (depTimeFilter.equals("a6")) {
                chkDepTimeA6.setChecked(true);
            }
        }

        if (!arlTimeFilter.isEmpty()) {
            if (arlTimeFilter.equals("b6")) {
                chkArlTimeB6.setChecked(true);
            } else if (arlTimeFilter.equals("6_12")) {
                chkArlTime612.setChecked(true);
            } else if (arlTimeFilter.equals("12_6")) {
                chkArlTime126.setChecked(true);
            } else if (arlTimeFilter.equals("a6")) {
                chkArlTimeA6.setChecked(true);
            }
        }

        //Listener
        chkDepTimeB6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // The sheet is dismissed first. A tick replaces the whole departure filter with
                // this box's tag, an untick clears it, and either way the list reloads from the
                // first page.
                mBottomSheetDialog.dismiss();
                if (isChecked) {
                    depTimeFilter = chkDepTimeB6.getTag().toString();
                    getNextFlight(true);
                } else {
                    depTimeFilter = "";
                    getNextFlight(true);
                }
            }
        });
        chkDepTime612.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                mBottomSheetDialog.dismiss();
                if (isChecked) {
                    depTimeFilter = chkDepTime612.getTag().toString();
                    getNextFlight(true);
                } else {
                    depTimeFilter = "";
                    getNextFlight(true);
                }
            }
        });
        chkDepTime126.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mBottomSheetDialog.dismiss();
                if (isChecked) {
                    depTimeFilter = chkDepTime126.getTag().toString();
                    getNextFlight(true);
                } else {
                    depTimeFilter = "";
                    getNextFlight(true);
                }
            }
        });
        chkDepTimeA6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mBottomSheetDialog.dismiss();
                if (isChecked) {
                    depTimeFilter = chkDepTimeA6.getTag().toString();
                    getNextFlight(true);
                } else {
                    depTimeFilter = "";
                    getNextFlight(true);
                }
            }
        });
        // The arrival boxes work the same way on arlTimeFilter, independently of the departure
        // choice.
        chkArlTimeB6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mBottomSheetDialog.dismiss();
                if (isChecked) {
                    arlTimeFilter = chkArlTimeB6.getTag().toString();
                    getNextFlight(true);
                } else {
                    arlTimeFilter = "";
                    getNextFlight(true);
                }
            }
        });
        chkArlTime612.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mBottomSheetDialog.dismiss();
                if (isChecked) {
                    arlTimeFilter = chkArlTime612.getTag().toString();
                    getNextFlight(true);
                } else {
                    arlTimeFilter = "";
                    getNextFlight(true);
                }
            }
        });
        chkArlTime126.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mBottomSheetDialog.dismiss();
                if (isChecked) {
                    arlTimeFilter = chkArlTime126.getTag().toString();
                    getNextFlight(true);
                } else {
                    arlTimeFilter = "";
                    getNextFlight(true);
                }
            }
        });
        chkArlTimeA6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mBottomSheetDialog.dismiss();
                if (isChecked) {
                    arlTimeFilter = chkArlTimeA6.getTag().toString();
                    getNextFlight(true);
                } else {
                    arlTimeFilter = "";
                    getNextFlight(true);
                }
            }
        });
        mBottomSheetDialog.show();


    }

    /**
     * Bottom sheet listing airlines with their active flags. Apply rebuilds airlineFilter from
     * those flags.
     */
    public void showAirlineFilterSheet() {
        View view = getLayoutInflater().inflate(R.layout.dialog_flight_airline_filter, null);
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        mBottomSheetDialog.setContentView(view);
        view.findViewById(R.id.btn_sheet_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
            }
        });

        //View Ind
        final RecyclerView recyclerAirline = view.findViewById(R.id.recyclerview_flight_filter_airline);
        Button btnFilter = view.findViewById(R.id.btn_flight_filter_airline_apply);

        //Mark previously selected airlines
        if (!airlineFilter.isEmpty()) {

            // Every airline's active flag is recomputed from the saved filter; for example, the
            // filter "AA_BB" marks exactly the airlines with codes AA and BB. An empty filter
            // marks none.
            String[] airlineArr = airlineFilter.split("_");
            for (int j = 0; j < airlineList.size(); j++) {
                boolean inFilter = false;
                for (int i = 0; i < airlineArr.length; i++) {
                    if (airlineArr[i].equals(airlineList.get(j).getCode())) {
                        inFilter = true;
                    }
                }
                airlineList.get(j).setActive(inFilter);
            }
        } else {
            for (int j = 0; j < airlineList.size(); j++) {
                airlineList.get(j).setActive(false);
            }
        }
        // The adapter works on airlineList itself, so the flags read at Apply time are the ones
        // shown in the sheet.
        recyclerAirline.setLayoutManager(new LinearLayoutManager(this));
        recyclerAirline.setAdapter(new FlightAirlineListAdapter(this, airlineList));

        btnFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String airlineString = "";
                // Codes of active airlines are joined by "_" in list order. No active airline
                // gives "", which clears the filter.
                for (int i = 0; i < airlineList.size(); i++) {
                    if (airlineList.get(i).isActive()) {
                        if (airlineString.isEmpty()) {
                            airlineString += airlineList.get(i).getCode();
                        } else {
                            airlineString += "_" + airlineList.get(i).getCode();
                        }
                    }
                }
                mBottomSheetDialog.dismiss();
                // A reload happens only when the string differs from the current filter, so Apply
                // without changes sends no request.
                if (!airlineFilter.equals(airlineString)) {
                    airlineFilter = airlineString;
                    getNextFlight(true);
                }
            }
        });


        mBottomSheetDialog.show();
    }

    /**
     * Bottom sheet with four sort options. The current one is checked before listeners exist, so
     * opening the sheet does not reload.
     */
    public void showSortSheet() {
        View view = getLayoutInflater().inflate(R.layout.dialog_flight_sorting, null);
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        mBottomSheetDialog.setContentView(view);
        view.findViewById(R.id.btn_sheet_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
            }
        });

        //View Ind
        final RadioButton rdbCheapest = view.findViewById(R.id.rdb_flight_sort_cheapest);
        final RadioButton rdbQuickest = view.findViewById(R.id.rdb_flight_sort_quickest);
        final RadioButton rdbDepTime = view.findViewById(R.id.rdb_flight_sort_departuretime);
        final RadioButton rdbArlTime = view.findViewById(R.id.rdb_flight_sort_arrivaltime);

        //Default
        if (sortString.equals(Sort.price)) {
            rdbCheapest.setChecked(true);
        } else if (sortString.equals(Sort.quickest)) {
            rdbQuickest.setChecked(true);
        } else if (sortString.equals(Sort.depTime)) {
            rdbDepTime.setChecked(true);
        } else if (sortString.equals(Sort.arlTime)) {
            rdbArlTime.setChecked(true);
        }

        //Listener

        rdbCheapest.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking one button unchecks the other three by hand; their listeners then fire
                // with isChecked false and do nothing. The sheet then closes and the list reloads
                // from page one with the new sort key.
                if (isChecked) {
                    rdbQuickest.setChecked(false);
                    rdbDepTime.setChecked(false);
                    rdbArlTime.setChecked(false);
                    mBottomSheetDialog.dismiss();
                    sortString = Sort.price;
                    getNextFlight(true);
                }
            }
        });
        rdbQuickest.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rdbCheapest.setChecked(false);
                    rdbDepTime.setChecked(false);
                    rdbArlTime.setChecked(false);
                    mBottomSheetDialog.dismiss();
                    sortString = Sort.quickest;
                    getNextFlight(true);
                }
            }
        });
        rdbDepTime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rdbQuickest.setChecked(false);
                    rdbCheapest.setChecked(false);
                    rdbArlTime.setChecked(false);
                    mBottomSheetDialog.dismiss();
                    sortString = Sort.depTime;
                    getNextFlight(true);
                }
            }
        });
        rdbArlTime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rdbQuickest.setChecked(false);
                    rdbDepTime.setChecked(false);
                    rdbCheapest.setChecked(false);
                    mBottomSheetDialog.dismiss();
                    sortString = Sort.arlTime;
                    getNextFlight(true);
                }
            }
        });

        mBottomSheetDialog.show();
    }


    /**
     * Builds a text quotation from the selected one-way and return legs in a full-width dialog.
     * The dialog's texts are then sent either to a single messaging app or through the system
     * chooser.
     */
    public void shareData(View view) {
        // Both lists are read at their selected indexes before the dialog is built. The return list
        // is filled only in the two-list layout; otherwise there is no return leg (ret is null).
        // With no flight found there is nothing to share.
        if (arrayListFlights.isEmpty()) {
            return;
        }
        final FlightListItems onway = arrayListFlights.get(selectedOneway);
        final FlightListItems ret = arrayListReturnFlights.isEmpty() ? null : arrayListReturnFlights.get(selectedReturn);
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.view_shared_data);
        // Copies the window's current attributes and widens them to match the parent. They are
        // applied after show() at the end.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // These text views are also the data source: the send handlers read their text back to
        // build the message.
        final TextView txtCustomerTitle = dialog.findViewById(R.id.txt_customerTitle);
        final TextView txtQuotationTkt = dialog.findViewById(R.id.txt_quotation_tkt);
        final TextView txtRoute = dialog.findViewById(R.id.txt_route);
        final TextView txtTravelDate = dialog.findViewById(R.id.txt_travel_date);
        final TextView txtItineraryTitle = dialog.findViewById(R.id.txt_itineraryTitle);
        final TextView txtItineraryTitle2 = dialog.findViewById(R.id.txt_itineraryTitle2);
        final TextView txtDate = dialog.findViewById(R.id.txt_date);
        final TextView txtRouteName = dialog.findViewById(R.id.txt_route_name);
        final TextView txtFlightName = dialog.findViewById(R.id.txt_flight_name);
        final TextView txtDateR = dialog.findViewById(R.id.txt_dateR);
        final TextView txtRouteNameR = dialog.findViewById(R.id.txt_route_nameR);
        final TextView txtFlightNameR = dialog.findViewById(R.id.txt_flight_nameR);
        final TextView txtRate = dialog.findViewById(R.id.txt_rate);
        final TextView txtUserName = dialog.findViewById(R.id.txt_username);
        final TextView txtMobileNumber = dialog.findViewById(R.id.txt_mobile_number);
        final TextView txtEmail = dialog.findViewById(R.id.txt_email);
        final TextView btnWhatsapp = dialog.findViewById(R.id.txt_send_whatsapp);
        final TextView btnOther = dialog.findViewById(R.id.txt_send_other);

        txtCustomerTitle.setText("Dear Customer");
        txtQuotationTkt.setText("Quotation for Flight Ticket");
        txtRoute.setText("Route : " + onway.getoOrigin() + " -> " + onway.getoDestination());
        txtTravelDate.setText("Travel Date : " + Helper.changeDateFormate(onway.getoDepartureDate(), "dd-MM-yyyy"));
        txtItineraryTitle.setText("Itinerary 1");
        txtItineraryTitle2.setText("Itinerary 2");
        // The departure time is shown as a date with its short weekday. The route line below adds
        // departure and arrival times as HH:mm.
        txtDate.setText("Date : " + Helper.changeDateFormate(onway.getoDepartureDate(), "dd-MM-yyyy")+" (" + Helper.changeDateFormate(onway.getoDepartureDate(), "EE")+")");
        txtRouteName.setText("Route : "+onway.getoOrigin() + "(" + Helper.changeDateFormate(onway.getoDepartureDate(), "HH:mm") + ")" +" - "+ onway.getoDestination() + "(" + Helper.changeDateFormate(onway.getoArrivalDate(), "HH:mm") + ")");
        txtFlightName.setText("Flight : "+onway.getCarrierName() + " " +onway.getCarrierCode()+" - "+onway.getFareClass()+" "+ onway.getFlightNo());
        // Unlike updatePrice, this line ignores selectedCurrencyRate and labels the amount with
        // the default CURRENCY code.
        txtRate.setText("Rate : "+CURRENCY + " " + formatter.format(onway.getNetTotal()+(ret == null ? 0 : ret.getNetTotal()/rate)));
        // Sender details come from saved preferences; a missing value becomes an empty string.
        txtUserName.setText(""+sharedPreferences.getString(SharePref.username,""));
        txtMobileNumber.setText("M. "+sharedPreferences.getString(SharePref.mobileNo,""));
        txtEmail.setText("Email - "+sharedPreferences.getString(SharePref.email,""));
        Helper.LOG("rDate", "o - "+onway.getoDepartureDate());
        Helper.LOG("rDate", "r - "+(ret == null ? "" : ret.getoDepartureDate()));

        // For a domestic return pair the second itinerary is shown. Its route reverses the one-way
        // leg's endpoints, and its times come from the return leg. A combined (one-way or
        // international) item is shared as one itinerary with its whole price.
        if (isReturn && ret != null) {
            txtDateR.setVisibility(View.VISIBLE);
            txtRouteNameR.setVisibility(View.VISIBLE);
            txtFlightNameR.setVisibility(View.VISIBLE);
            if (ret != null) {
                txtDateR.setText("Date : " + Helper.changeDateFormate(ret.getoDepartureDate(), "dd-MM-yyyy") + " (" + Helper.changeDateFormate(ret.getoDepartureDate(), "EE") + ")");
                txtRouteNameR.setText("Route : " + onway.getoDestination() + "(" + Helper.changeDateFormate(ret.getoDepartureDate(), "HH:mm") + ")" + " - " + onway.getoOrigin() + "(" + Helper.changeDateFormate(ret.getoArrivalDate(), "HH:mm") + ")");
                txtFlightNameR.setText("Flight : " + ret.getCarrierName() + " - " + ret.getFareClass() + " " + ret.getFlightNo());
                //whatsApp
                btnWhatsapp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Intent txtIntent = new Intent(android.content.Intent.ACTION_SEND);
                        txtIntent.setType("text/plain");
                        // setPackage restricts the share to one app. If that app is missing,
                        // startActivity throws ActivityNotFoundException, which is caught below
                        // with a toast.
                        txtIntent.setPackage("com.whatsapp");
                        // The message is assembled from the dialog's texts, with blank lines
                        // between sections and chosen lines wrapped in asterisks. The chooser
                        // variant below sends the same content without the asterisks.
                        txtIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                                "*" + txtCustomerTitle.getText() + "*" + "\n\n" + txtQuotationTkt.getText() + "\n\n" + "*" + txtRoute.getText() + "*" + "\n*" + txtTravelDate.getText() + "*"
                                        + "\n\n*" + txtItineraryTitle.getText() + "*" + "\n\n" + txtDate.getText() + "\n" + txtRouteName.getText() + "\n"
                                        + txtFlightName.getText() + "\n\n*" + txtItineraryTitle2.getText() + "*" + "\n\n" + txtDateR.getText() + "\n" + txtRouteNameR.getText() + "\n"
                                        + txtFlightNameR.getText() + "\n" + "\n*" + txtRate.getText() + "*" + "\n\n" + txtUserName.getText() + "\n*" + txtMobileNumber.getText() + "*" +
                                        "\n" + "*" + txtEmail.getText() + "*"

                        );
                        try {
                            startActivity(txtIntent);
                        } catch (android.content.ActivityNotFoundException ex) {
                            new CToast(FlightListScreen.this).type(CToast.DEFAULT).makeToast("Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                //For other
                btnOther.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        Intent txtIntent = new Intent(android.content.Intent.ACTION_SEND);
                        txtIntent.setType("text/plain");
                        txtIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                                ""+ txtCustomerTitle.getText() + "\n\n"+txtQuotationTkt.getText()+"\n\n"+txtRoute.getText() + "\n" + txtTravelDate.getText()+"\n\n"
                                        +txtItineraryTitle.getText() + "\n\n" + txtDate.getText() + "\n" + txtRouteName.getText()+"\n"+txtFlightName.getText()
                                        +"\n\n"+txtItineraryTitle2.getText() + "\n\n" + txtDateR.getText() + "\n" + txtRouteNameR.getText() + "\n" + txtFlightNameR.getText()+  "\n"
                                        +"\n"+txtRate.getText()+"\n\n"+txtUserName.getText()+"\n"+txtMobileNumber.getText()+"\n"+txtEmail.getText()

                        );
                        try {
                            // The chooser lets the user pick any app that accepts plain text.
                            startActivity(Intent.createChooser(txtIntent, "Send via..."));
                        } catch (ActivityNotFoundException e) {
                            new CToast(FlightListScreen.this).type(CToast.DEFAULT).makeToast("There are no email clients installed.", Toast.LENGTH_SHORT).show();

                        }
                    }
                });

            } else {
                Helper.LOG("returnStatus", "else");
            }

        } else {
            // For one-way trips the second itinerary lines are hidden. The send handlers below
            // match those of the return branch.
            txtDateR.setVisibility(View.GONE);
            txtRouteNameR.setVisibility(View.GONE);
            txtFlightNameR.setVisibility(View.GONE);
            btnWhatsapp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent txtIntent = new Intent(android.content.Intent.ACTION_SEND);
                    txtIntent.setType("text/plain");
                    txtIntent.setPackage("com.whatsapp");
                    txtIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                            "*" + txtCustomerTitle.getText() + "*" + "\n\n" + txtQuotationTkt.getText() + "\n\n" + "*" + txtRoute.getText() + "*" + "\n*" + txtTravelDate.getText() + "*"
                                    + "\n\n*" + txtItineraryTitle.getText() + "*" + "\n\n" + txtDate.getText() + "\n" + txtRouteName.getText() + "\n"
                                    + txtFlightName.getText() + "\n\n*" + txtItineraryTitle2.getText() + "*" + "\n\n" + txtDateR.getText() + "\n" + txtRouteNameR.getText() + "\n"
                                    + txtFlightNameR.getText() + "\n" + "\n*" + txtRate.getText() + "*" + "\n\n" + txtUserName.getText() + "\n*" + txtMobileNumber.getText() + "*" +
                                    "\n" + "*" + txtEmail.getText() + "*"

                    );
                    try {
                        startActivity(txtIntent);
                    } catch (android.content.ActivityNotFoundException ex) {
                        new CToast(FlightListScreen.this).type(CToast.DEFAULT).makeToast("Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            //For other
            btnOther.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    Intent txtIntent = new Intent(android.content.Intent.ACTION_SEND);
                    txtIntent.setType("text/plain");
                    txtIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                            txtCustomerTitle.getText() + "\n\n" + txtQuotationTkt.getText() + "\n\n" + txtRoute.getText() + "\n" + txtTravelDate.getText() + "\n\n"
                                    + txtItineraryTitle.getText() + "\n\n" + txtDate.getText() + "\n" + txtRouteName.getText() + "\n" + txtFlightName.getText()
                                    + "\n\n" + txtItineraryTitle2.getText() + "\n\n" + txtDateR.getText() + "\n" + txtRouteNameR.getText() + "\n" + txtFlightNameR.getText() + "\n"
                                    + "\n" + txtRate.getText() + "\n\n" + txtUserName.getText() + "\n" + txtMobileNumber.getText() + "\n" + txtEmail.getText()

                    );
                    try {
                        startActivity(Intent.createChooser(txtIntent, "Send via..."));
                    } catch (ActivityNotFoundException e) {
                        new CToast(FlightListScreen.this).type(CToast.DEFAULT).makeToast("There are no email clients installed.", Toast.LENGTH_SHORT).show();

                    }
                }
            });
        }

        dialog.show();
        // Applied after show(), once the window exists, so the dialog takes the full width with
        // wrapped height.
        dialog.getWindow().setAttributes(layoutParams);

    }

    // Book the selected one-way and return flights together
    public void onTopBookClick(View view) {
        // Indexes come from the last taps on the two lists, 0 by default. Only the two-list layout
        // fills arrayListReturnFlights.
        FlightListItems onway = arrayListFlights.get(selectedOneway);
        FlightListItems ret = arrayListReturnFlights.get(selectedReturn);

        Intent intent = new Intent(this, FlightDetailScreen.class);
        intent.putExtra("data", reqJsonIntentData);
        intent.putExtra(AppUtils.Flight.NODEID_ONE, onway.getNodeId());
        intent.putExtra(AppUtils.Flight.NODEID_RETURN, ret.getNodeId());
        intent.putExtra(AppUtils.Flight.TRACEID_ONE, onway.getIndexId());
        intent.putExtra(AppUtils.Flight.TRACEID_RETURN, ret.getIndexId());
        // The two legs are joined into single extras: suppliers with ",", remarks with "~#~", and
        // the amount as the sum of both net totals, for example 4520.4 + 3810.3 = 8330.7
        // unrounded.
        intent.putExtra(AppUtils.Flight.SUPPLIER, onway.getSupplier() + "," + ret.getSupplier());
        intent.putExtra(AppUtils.Flight.ISMULTISTOP, false);
        intent.putExtra(AppUtils.Flight.UID, uid);
        intent.putExtra(AppUtils.Flight.ONEWAY_SEGMENTS, onway.getOnewaySegment());
        // Each domestic leg stores its own segment in the one-way segment field, so the return
        // leg's value is taken from there.
        intent.putExtra(AppUtils.Flight.RETURNWAY_SEGMENTS, ret.getOnewaySegment());
        intent.putExtra(AppUtils.Flight.AIRLINE_REMARK, onway.getAirlineRemark() + "~#~" + ret.getAirlineRemark());
        intent.putExtra(AppUtils.Flight.GRAND_AMOUNT, onway.getNetTotal() + ret.getNetTotal());
        intent.putExtra(AppUtils.Flight.SESSION_TIME, sessionExprTime);
        intent.putExtra(AppUtils.Flight.IS_LUGGAGE_AVAILABLE, onway.isLuggageAvailable());
        // Unlike the combined layout, the return luggage flag here comes from the return leg
        // itself.
        intent.putExtra(AppUtils.Flight.IS_LUGGAGE_AVAILABLE_R, ret.isLuggageAvailable());
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivityForResult(intent, REQUEST_DETAIL);

    }

    /**
     * Cancels requests tagged with this class name, then finishes. It is also called from
     * onBackPressed and RESULT_EXIT with a null view, which it never reads.
     */
    public void onBackPress(View view) {
        cancelNetworkRequest(getClass().getSimpleName());
        finish();
    }

    @Override
    public void onBackPressed() {
        onBackPress(null);
    }

    /**
     * Request codes for the detail and filter screens, and the detail screen's result codes
     * handled in onActivityResult.
     */
    public static final int REQUEST_DETAIL = 1;
    public static final int REQUEST_FILTER = 102;
    public static final int RESULT_EXIT = 100;
    public static final int RESULT_RELOAD = 101;

    public static final int REQUEST_CODE = 200;
    /**
     * Epoch milliseconds at which the search session expires, with 0 meaning not started. It is
     * passed to the detail screen with each selection.
     */
    long sessionExprTime = 0;
    /**
     * 13 × 60000 = 780000 ms, or thirteen minutes.
     */
    long MAX_SESSION_TIME = 13 * 60000;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // From the detail screen, RESULT_EXIT closes this screen too, and RESULT_RELOAD restarts
        // the search from scratch.
        if (requestCode == REQUEST_DETAIL) {
            if (resultCode == RESULT_EXIT) {
                onBackPress(null);
            } else if (resultCode == RESULT_RELOAD) {
                // Clearing the session clock, reqNo, UID and first-call flag makes the next
                // getFlights behave like the first: the dialog is shown, a new UID is taken, and
                // the clock restarts at the response. The lists are emptied and adapters notified
                // first, so old rows disappear.
                sessionExprTime = 0;
                selectedOneway = 0;
                selectedReturn = 0;
                mAdapterOneway.resetLastSelection();
                mAdapterReturn.resetLastSelection();
                reqNo = "1";
                uid = "";
                isFirstTimeCall = true;
                arrayListFlights.clear();
                arrayListReturnFlights.clear();
                try {
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                    if (mAdapterOneway != null) {
                        mAdapterOneway.notifyDataSetChanged();
                    }
                    if (mAdapterReturn != null) {
                        mAdapterReturn.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                }
                getFlights();

            }
        } else if (requestCode == REQUEST_FILTER && resultCode == RESULT_OK) {
            // From the filter screen, all filter strings are replaced by its extras, including the
            // price range.
            filterString = data.getStringExtra(AppUtils.FlightFilter.FILTER_STRING);
            stopFilter = data.getStringExtra(AppUtils.FlightFilter.FILTER_STOP);
            prefFilter = data.getStringExtra(AppUtils.FlightFilter.FILTER_PREF);
            depTimeFilter = data.getStringExtra(AppUtils.FlightFilter.FILTER_DEP_TIME);
            arlTimeFilter = data.getStringExtra(AppUtils.FlightFilter.FILTER_ARL_TIME);
            airlineFilter = data.getStringExtra(AppUtils.FlightFilter.FILTER_AIRLINE);
            priceFilter = data.getStringExtra(AppUtils.FlightFilter.FILTER_PRICE);
            // The non-stop toggle follows the first stop flag. For example, "0_1_0" turns it off
            // while the filter stays active through the second flag.
            if (!isNullOrEmpty(stopFilter)) {
                String[] arr = stopFilter.split("_");
                if (arr[0].equals("1")) {
                    TextView b = findViewById(R.id.btn_flight_list_bottom_nonstop);
                    b.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_flight_bottom_switch, 0, 0);
                    b.setTag("1");
                } else {
                    TextView b = findViewById(R.id.btn_flight_list_bottom_nonstop);
                    b.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_flight_bottom_switch_off, 0, 0);
                    b.setTag("0");
                }
            }

            // Reloads from the first page with the new filters.
            getNextFlight(true);
        }


    }


}
