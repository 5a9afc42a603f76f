/*
 * Shows group-inquiry flight results for a route read from the launching intent's JSON. A search
 * call fetches the first page, and a paged call keyed by the returned uid handles later pages,
 * filters and sort orders. Both calls fill arrayListFlights, which the adapter renders. The
 * isLoadingComplete and isFlightLoading flags gate every follow-up request, so none starts before
 * the first search succeeds and only one runs at a time. Bottom-bar buttons and bottom sheets edit
 * the stop, time, airline and sort strings, then replace the list, while scrolling to the end
 * appends the next page. Tapping a row opens the detail screen, whose result can close this screen
 * or rerun the search.
 */
package com.dordevo.whitelabel.Activities.Flight;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.dordevo.whitelabel.Activities.BaseActivity;
import com.dordevo.whitelabel.AdapterAndItems.CurrencyItem;
import com.dordevo.whitelabel.AdapterAndItems.Flight.FlightAirlineListItems;
import com.dordevo.whitelabel.AdapterAndItems.Flight.FlightGroupInquiryItems;
import com.dordevo.whitelabel.AdapterAndItems.Flight.FlightGroupInquiryListAdapter;
import com.dordevo.whitelabel.AdapterAndItems.Flight.FlightListGroupInquiryAdapter;
import com.dordevo.whitelabel.Class.API;
import com.dordevo.whitelabel.Class.AppUtils;
import com.dordevo.whitelabel.Class.CToast;
import com.dordevo.whitelabel.Class.Helper;
import com.dordevo.whitelabel.Class.ProgressDialog;
import com.dordevo.whitelabel.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Relies on BaseActivity for requestApi, cancelNetworkRequest, getAuthObject, AGENT_ID and
 * CURRENCY; request tags use this class's simple name.
 */
public class FlightGroupInquiryScreen extends BaseActivity {

    @BindView(R.id.txt_flight_list_origin) TextView txtOrigin;
    @BindView(R.id.txt_flight_list_destination) TextView txtDestination;
    @BindView(R.id.img_flight_list_trip_type) ImageView imgTripIndicator;
    @BindView(R.id.btn_flight_list_currency) TextView btnCurrencyTop;
    @BindView(R.id.txt_flight_list_subtitle) TextView txtSubTitle;
    @BindView(R.id.recyclerview_flight_list) RecyclerView recyclerViewList;
    @BindView(R.id.progressbar_horizontal) ProgressBar progressBarHorizontal;
    @BindView(R.id.view_flight_list_not_found) View viewNotFound;
    @BindView(R.id.view_flight_list_bottom_bar) View viewBottomBar;

    /**
     * The outer scroll view whose scroll events drive paging, because the RecyclerView inside it
     * has nested scrolling turned off.
     */
    @BindView(R.id.view_flight_list_internation) NestedScrollView viewInternational;

    /**
     * Filled on the first successful currency load and reused afterwards; a non-empty list makes
     * getCurrencyList open the dialog without a network call.
     */
    ArrayList<CurrencyItem> arrayListCurrency = new ArrayList<>();
    /**
     * The same list object is handed to mAdapter, so every clear or add here must be followed by
     * notifyDataSetChanged for the screen to match.
     */
    ArrayList<FlightGroupInquiryItems> arrayListFlights = new ArrayList<>();
    /**
     * Gets one entry per flight from the first search, repeats included; entries are collapsed by
     * carrier code only when the airline sheet is built.
     */
    ArrayList<FlightAirlineListItems> airlineList = new ArrayList<>();
    /**
     * Rate of the currency last chosen in the dialog, 1.0 until a choice is made.
     */
    double selectedCurrencyRate = 1.0;
    /**
     * When true, groupInquiryFlights shows a blocking progress dialog in addition to the
     * horizontal bar; onActivityResult sets it back to true before a reload.
     */
    boolean isFirstTimeCall = true;
    /**
     * Latched to true when the first search returns no flights, after which OnBottomMenuClick
     * ignores every button.
     */
    boolean isZeroFlightFound = false;
    private ProgressDialog progressDialog;
    private FlightListGroupInquiryAdapter mAdapter;
    LinearLayoutManager mLayoutManager;

    /**
     * isLoadingComplete turns true after the first successful result and stays true;
     * isFlightLoading is true while a search or page request is running. getNextFlight and the
     * bottom menu act only when the first is true and the second false.
     */
    boolean isLoadingComplete = false, isFlightLoading = false;
    /**
     * Comma-joined filter sent as "filter"; getNextFlight rebuilds it from the four parts on every
     * call.
     */
    String  filterString = "";
    /**
     * Result-set id from the search response; sent as "UID" with every page request and forwarded
     * to the detail screen.
     */
    String uid = "";
    /**
     * Total page count reported by the search; the scroll listener asks for more only while page
     * is below it.
     */
    int totalPage = 0;
    int page = 0;
    /**
     * Either empty or three underscore-separated flags such as "1_0_0"; checkIsFilterApply reads
     * all three parts, so a non-empty value must have at least three.
     */
    String stopFilter = "";
    /**
     * Holds one checkbox tag value, such as "b6" or "6_12", or is empty when no departure slot is
     * chosen; arlTimeFilter below follows the same rule for arrivals.
     */
    String depTimeFilter = "";
    String arlTimeFilter = "";
    /**
     * Selected carrier codes joined by underscores, or empty for no airline filter.
     */
    String airlineFilter = "";
    /**
     * Starts in departure-time order, which is why the sort sheet pre-checks that option on first
     * open.
     */
    String sortString = Sort.depTime;

    /**
     * Raw request JSON from the "data" extra; parsed once in onCreate and passed unchanged to the
     * detail screen.
     */
    private String reqJsonIntentData;
    String origin,originCode,destination,destinationCode,departureDate,returnDate, cabin;
    int adult,child,infant;

    /**
     * REQUEST_DETAIL and REQUEST_FILTER are request codes; RESULT_EXIT and RESULT_RELOAD are
     * result codes that onActivityResult handles after the detail screen closes.
     */
    public static final int RESULT_EXIT = 100, RESULT_RELOAD = 101, REQUEST_DETAIL = 1, REQUEST_FILTER = 102;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_group_inquiry_screen);
        onActivityStart();
        // Binding must come after setContentView and before any bound view is touched below, or
        // the fields would still be null.
        ButterKnife.bind(this);

        reqJsonIntentData = getIntent().getStringExtra("data");// request json data
        Helper.LOG("reqIntentData","groupInq : "+reqJsonIntentData);
        // A missing key or bad value jumps to a catch, which only shows a toast. The fields not
        // yet read keep their defaults, and the adapter setup and search below still run.
        try {
            JSONObject jObj = new JSONObject(reqJsonIntentData);
            origin = jObj.getString("origin");
            originCode = jObj.getString("originCode");
            destination = jObj.getString("destination");
            destinationCode = jObj.getString("destinationCode");
            departureDate = jObj.getString("departureDate");
            returnDate = jObj.getString("returnDate");
            adult = jObj.getInt("adult");
            child = jObj.getInt("child");
            infant = jObj.getInt("infant");
            cabin = jObj.getString("cabin");
            String dot = getResources().getString(R.string.dot);

            txtOrigin.setText(originCode);
            txtDestination.setText(destinationCode);
            // An empty returnDate means one-way; any other value shows the round-trip icon.
            if(returnDate.isEmpty())
                imgTripIndicator.setImageResource(R.drawable.ic_trip_oneway);
            else
                imgTripIndicator.setImageResource(R.drawable.ic_trip_round);
            // Reformats the yyyy-MM-dd departure date into day plus short month name, then shows
            // it with the cabin after a dot separator.
            String dateText = Helper.changeDateFormate(departureDate,"yyyy-MM-dd","dd MMM");
            txtSubTitle.setText(dateText+ " "+dot+" "+cabin);
        }catch (JSONException e) {
            e.printStackTrace();
            new CToast(this).makeToast("Something went wrong Try again",Toast.LENGTH_SHORT).show();
        }
        catch (Exception e){
            e.printStackTrace();
            new CToast(this).makeToast("Something went wrong Try again",Toast.LENGTH_SHORT).show();
        }
        // The layout manager is kept in a field because the scroll listener reads its visible and
        // total item counts.
        mLayoutManager = new LinearLayoutManager(this);
        recyclerViewList.setLayoutManager(mLayoutManager);
        // With nested scrolling off, the NestedScrollView does the scrolling, so end-of-list
        // detection listens to that view rather than the RecyclerView.
        recyclerViewList.setNestedScrollingEnabled(false);
        // The adapter keeps a reference to arrayListFlights; results reach the screen only through
        // that shared list plus notifyDataSetChanged.
        mAdapter = new FlightListGroupInquiryAdapter(this,arrayListFlights);
        recyclerViewList.setAdapter(mAdapter);
        mAdapter.SetOnItemClickListner(new FlightListGroupInquiryAdapter.SetOnItemClickListener() {

            @Override
            public void onItemClickListener(int position) {
                // open the detail page for the selected flight
                FlightGroupInquiryItems item = arrayListFlights.get(position);
                // The detail screen gets everything as extras: the original request JSON, the
                // current uid and each field of the tapped row, including its raw segments JSON
                // string.
                Intent intent = new Intent(FlightGroupInquiryScreen.this, FlightGroupInquiryDetail.class);
                intent.putExtra("data", reqJsonIntentData);
                intent.putExtra(AppUtils.FlightGroupInquiry.UID, uid);
                intent.putExtra(AppUtils.FlightGroupInquiry.SEGMENTJSON, item.getSegmentJson());
                intent.putExtra(AppUtils.FlightGroupInquiry.NODEID, item.getNodeId());
                intent.putExtra(AppUtils.FlightGroupInquiry.ORIGIN, item.getOrigin());
                intent.putExtra(AppUtils.FlightGroupInquiry.ORIGIN_AIRPORT, item.getOriginAirport());
                intent.putExtra(AppUtils.FlightGroupInquiry.ORIGIN_NAME, item.getOriginName());
                intent.putExtra(AppUtils.FlightGroupInquiry.DEPARTURETIME, item.getDepartureTime());
                intent.putExtra(AppUtils.FlightGroupInquiry.DESTINATION, item.getDestination());
                intent.putExtra(AppUtils.FlightGroupInquiry.DESTINATION_AIRPORT, item.getDestinationAirport());
                intent.putExtra(AppUtils.FlightGroupInquiry.DESTINATION_NAME, item.getDestinationName());
                intent.putExtra(AppUtils.FlightGroupInquiry.ARRIVALTIME, item.getArrivalTime());
                intent.putExtra(AppUtils.FlightGroupInquiry.CARRIER, item.getCarrier());
                intent.putExtra(AppUtils.FlightGroupInquiry.CARRIERCODE, item.getCarrierCode());
                intent.putExtra(AppUtils.FlightGroupInquiry.CARRIERLOGO, item.getCarrierLogo());
                intent.putExtra(AppUtils.FlightGroupInquiry.FLIGHTNUMBER, item.getFlightNumber());
                intent.putExtra(AppUtils.FlightGroupInquiry.TRAVELTIME, item.getTravelTime());
                intent.putExtra(AppUtils.FlightGroupInquiry.TOTALTRAVELTIME, item.getTotalTravelTime());
                intent.putExtra(AppUtils.FlightGroupInquiry.CHECKINBAGGAGE, item.getCheckInBaggage());
                intent.putExtra(AppUtils.FlightGroupInquiry.CABINBAGGAGE, item.getCabinBaggage());
                intent.putExtra(AppUtils.FlightGroupInquiry.FARECLASS, item.getFareClass());
                intent.putExtra(AppUtils.FlightGroupInquiry.UNIQUEID, item.getUniqueId());
                intent.putExtra("numberOfStop",item.getNumberOfStop());
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                // Started for result under REQUEST_DETAIL so that an exit or reload answer comes
                // back through onActivityResult.
                startActivityForResult(intent, REQUEST_DETAIL);
            }
        });
        // Shows the base activity's CURRENCY value until the user picks another code from the
        // dialog.
        btnCurrencyTop.setText(CURRENCY);
        btnCurrencyTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getCurrencyList();
            }
        });
        // The first search starts at once; until it succeeds, isLoadingComplete stays false, so
        // paging, filters and sort are all refused.
        groupInquiryFlights();

        viewInternational.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The null check covers a scroll view whose last child is not present yet; its
                // height is needed for the bottom test.
                if (scrollView.getChildAt(scrollView.getChildCount() - 1) != null) {
                    // Bottom is reached when scrollY covers the child height minus the viewport
                    // height, and only a downward move counts. Example: child 3000 px, viewport
                    // 1200 px, so the check fires once scrollY reaches 1800 while increasing.
                    if ((scrollY >= (scrollView.getChildAt(scrollView.getChildCount() - 1).getMeasuredHeight() - scrollView.getMeasuredHeight())) && scrollY > oldScrollY) {
                        //code to fetch more data for endless scrolling
                        int visibleItemCount = mLayoutManager.getChildCount();
                        int totalItemCount = mLayoutManager.getItemCount();
                        int pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
                        // First visible position plus visible count reaching the item count means
                        // the last adapter row is already laid out.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            //End of list
                            if (!progressBarHorizontal.isShown() && page<totalPage) {
                                // After a 500 ms delay, page is increased before the call, so the
                                // request carries the next page number and isResetPage false makes
                                // the rows append.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isLoadingComplete && !isFlightLoading && page < totalPage) {
                                            page++;
                                            getNextFlight(false);
                                        }
                                    }
                                },500);
                            }
                        }
                    }
                }
            }
        });
    }


    /**
     * Opens the currency picker. The list is loaded once from the multi-data endpoint with auth
     * header and agent id, then served from arrayListCurrency.
     */
    public void getCurrencyList(){
        if(arrayListCurrency.size() > 0){

            showCurrencyList();
        }else {

            // If building the JSON throws, strReq stays empty and is still sent.
            String strReq = "";
            try {
                JSONObject obj = new JSONObject();
                obj.put(API.Helper.HEADER, getAuthObject());
                obj.put("agentId", AGENT_ID);
                obj.put("dataType", API.Data.CURRENCY_LIST);
                strReq = obj.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // A local dialog, separate from the progressDialog field that the flight search uses.
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            requestApi(strReq, API.UserUtility.GET_MULTIPLE_DATA, new RequestApiInterface() {
                @Override
                public void onResponse(String response) {
                    progressDialog.hide();
                    try {
                        JSONObject jObj = new JSONObject(response);
                        if(jObj.getInt(API.Helper.STATUS) == API.SUCCESS){
                            JSONArray jArray = jObj.getJSONArray("currencyList");
                            // Cleared before refilling so a repeated load cannot duplicate
                            // entries.
                            arrayListCurrency.clear();
                            CurrencyItem item;
                            for (int i = 0; i < jArray.length(); i++){
                                JSONObject obj = jArray.getJSONObject(i);
                                item = new CurrencyItem();
                                // Each entry's code becomes the dialog label and its rate is what
                                // the adapter receives on selection.
                                item.setName(obj.getString("code"));
                                item.setRate(obj.getDouble("rate"));
                                arrayListCurrency.add(item);
                            }
                            if(arrayListCurrency.size() > 0){
                                showCurrencyList();
                            }else {
                                new CToast(FlightGroupInquiryScreen.this)
                                        .makeToast("Multi currency available", Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            // A non-success status from the server shows the same failure toast as
                            // a network error.
                            new CToast(FlightGroupInquiryScreen.this)
                                    .makeToast("Failed to load currecny, try again", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    progressDialog.hide();
                    new CToast(FlightGroupInquiryScreen.this)
                            .makeToast("Failed to load currecny, try again", Toast.LENGTH_SHORT).show();
                }
            }, null);
        }
    }
    /**
     * Lists currency codes in a dialog; arr is built in list order, so the chosen index maps
     * straight back to arrayListCurrency.
     */
    public void showCurrencyList() {
        String[] arr = new String[arrayListCurrency.size()];
        for (int i = 0; i < arrayListCurrency.size(); i++) {
            arr[i] = arrayListCurrency.get(i).getName();
        }

        new AlertDialog.Builder(this)
                .setTitle(Html.fromHtml("<b>Currency</b>"))
                .setItems(arr, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        double rate = arrayListCurrency.get(which).getRate();
                        String curr = arrayListCurrency.get(which).getName();
                        // The label is upper-cased, while the adapter receives the code exactly as
                        // the server sent it.
                        btnCurrencyTop.setText(curr.toUpperCase());
                        selectedCurrencyRate = rate;
                        try {
                            // The adapter gets the code and rate and is redrawn; an exception from
                            // it is caught, so the label and stored rate still change.
                            mAdapter.changeCurrency(curr, rate);
                            mAdapter.notifyDataSetChanged();
                        } catch (Exception e) {

                        }
                    }
                })
                .show();
    }

    /**
     * Runs the initial search for the route, date and cabin, and replaces both the flight list and
     * the airline list with the first page of results.
     */
    public void groupInquiryFlights(){

        String strReq = "";
        try {

            // Only the route codes, departure date and cabin are sent; the uid in the response
            // then identifies this result set for all later page requests.
            JSONObject reqObj = new JSONObject();
            reqObj.put("origin",originCode);
            reqObj.put("destination",destinationCode);
            reqObj.put("departureDate",departureDate);
            reqObj.put("cabin",cabin);

            strReq = reqObj.toString();

            Helper.LOG("reqData"," grpInq : "+ strReq);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The blocking dialog is kept in the field so both response paths can hide it.
        if (isFirstTimeCall) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Getting flights...");
            progressDialog.setCancelOnOuterTouch(true);
            progressDialog.show();
        }
        progressBarHorizontal.setVisibility(View.VISIBLE);
        // Set before the request so getNextFlight and the bottom menu refuse to start another call
        // until a response or error clears it.
        isFlightLoading = true;
        requestApi(strReq, API.GroupInquiry.SEARCH, new RequestApiInterface() {
            @Override
            public void onResponse(String response) {
                Helper.LOG("Response", "GroupInquiry : " + response);
                isFlightLoading = false;
                // The field is null until a dialog has been created, so this check covers calls
                // made while isFirstTimeCall was false.
                if (progressDialog != null) {
                    progressDialog.hide();
                }
                progressBarHorizontal.setVisibility(View.GONE);
                try {
                    JSONObject jObj = new JSONObject(response);
                    if (jObj.getInt(API.Helper.STATUS) == API.SUCCESS) {

                        // These three values define the paging state that getNextFlight and the
                        // scroll listener use afterwards.
                        uid = jObj.getString("uid");
                        totalPage = jObj.getInt("totalPage");
                        page = jObj.getInt("page");
                        // Both lists are cleared first so a reload from the detail screen starts
                        // fresh instead of adding to old rows.
                        airlineList.clear();
                        arrayListFlights.clear();

                        JSONArray jArr = jObj.getJSONArray("flights");
                        Helper.LOG("flightslength","jArr1 : "+jArr.length());
                        // Every key is read with a strict getter, so a missing key ends parsing
                        // through the JSONException catch below.
                        for (int i = 0; i < jArr.length(); i++) {
                            JSONObject obj = jArr.getJSONObject(i);
                            FlightGroupInquiryItems item = new FlightGroupInquiryItems();

                            item.setNodeId(obj.getString("nodeId"));
                            item.setOrigin(obj.getString("origin"));
                            item.setOriginAirport(obj.getString("originAirport"));
                            item.setOriginName(obj.getString("originName"));
                            item.setDepartureTime(obj.getString("departureTime"));
                            item.setDestination(obj.getString("destination"));
                            item.setDestinationAirport(obj.getString("destinationAirport"));
                            item.setDestinationName(obj.getString("destinationName"));
                            item.setArrivalTime(obj.getString("arrivalTime"));
                            item.setCarrier(obj.getString("carrier"));
                            item.setCarrierCode(obj.getString("carrierCode"));
                            item.setCarrierLogo(obj.getString("carrierLogo"));
                            item.setFlightNumber(obj.getString("flightNumber"));
                            item.setNumberOfStop(obj.getInt("numberOfStop"));
                            item.setTravelTime(obj.getString("travelTime"));
                            item.setTotalTravelTime(obj.getString("totalTravelTime"));
                            item.setCheckInBaggage(obj.getString("checkInBaggage"));
                            item.setCabinBaggage(obj.getString("cabinBaggage"));
                            item.setFareClass(obj.getString("fareClass"));
                            item.setUniqueId(obj.getString("uniqueId"));
                            // Segments stay a raw JSON string and are handed as is to the detail
                            // screen.
                            item.setSegmentJson(obj.getString("segments"));

                            arrayListFlights.add(item);


                            // One airline entry is added per flight, so a carrier with several
                            // flights appears several times until the airline sheet collapses
                            // them.
                            FlightAirlineListItems airlineItem = new FlightAirlineListItems();
                            airlineItem.setCode(obj.getString("carrierCode"));
                            airlineItem.setName(obj.getString("carrier"));
                            airlineList.add(airlineItem);
                        }
                        mAdapter.notifyDataSetChanged();
                        // This is the point that first enables paging, filters, sort and the
                        // bottom menu.
                        isLoadingComplete = true;

                        // On an empty result the currency button is hidden along with showing the
                        // not-found view.
                        if(arrayListFlights.size() == 0){
                            viewNotFound.setVisibility(View.VISIBLE);
                            btnCurrencyTop.setVisibility(View.GONE);
                        }else {
                            viewNotFound.setVisibility(View.GONE);
                        }
                        // Latches the zero-result state that makes OnBottomMenuClick return at
                        // once.
                        if (arrayListFlights.size() == 0) {
                            isZeroFlightFound = true;
                        }
                    } else {
                        // A non-success status shows the server's own message as an error toast.
                        new CToast(FlightGroupInquiryScreen.this).makeToast(jObj.getString(API.Helper.MESSAGE), Toast.LENGTH_SHORT).type(CToast.ERROR).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mAdapter.notifyDataSetChanged();
                    new CToast(FlightGroupInquiryScreen.this).makeToast("Something went wrong Try again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // On error only the running flag is cleared; isLoadingComplete keeps its value, so
                // a failed first search leaves follow-up requests blocked.
                isFlightLoading = false;
                if (progressDialog != null) {
                    progressDialog.hide();
                }
                progressBarHorizontal.setVisibility(View.GONE);
                new CToast(FlightGroupInquiryScreen.this).makeToast("Something wrong, try again", Toast.LENGTH_SHORT).show();
            }
        }, null);
    }

    /**
     * Fetches a page of the current result set with the active filter and sort. isResetPage true
     * replaces the list, as filters and sort do; false appends, as scrolling does.
     */
    public void getNextFlight(final boolean isResetPage) {

        // Does nothing before the first search succeeds or while another request runs, so a quick
        // second tap or scroll is dropped.
        if (isLoadingComplete && !isFlightLoading) {

            // Cancels any request carrying this class's simple name, the same tag this call uses
            // below.
            cancelNetworkRequest(this.getClass().getSimpleName());

            String strReq = "";
            if (checkIsFilterApply()) {
                // Example: stop "1_0_0", departure "b6", no arrival slot and airlines "C1_C2" give
                // "1_0_0,b6,,C1_C2"; empty parts still keep their commas.
                filterString = stopFilter + "," + depTimeFilter + "," + arlTimeFilter + "," + airlineFilter;
            } else {
                filterString = "";
            }

            try {
                JSONObject jObj = new JSONObject();
                jObj.put(API.Helper.HEADER,getAuthObject());
                jObj.put("agentId",AGENT_ID);
                // The current page is sent as is; a reset sends isResetPage true along with it,
                // and the local page value is left unchanged.
                jObj.put("page",this.page);
                jObj.put("filter", filterString);
                jObj.put("sortby", sortString);
                jObj.put("isFilterApply",checkIsFilterApply());
                jObj.put("isResetPage",isResetPage);
                jObj.put("UID",uid);
                strReq = jObj.toString();
                Helper.LOG("filterParam",strReq);
            } catch (JSONException e) {
                e.printStackTrace();
            }


            // Marked running before the call so the guard above blocks overlapping page requests.
            isFlightLoading = true;
            progressBarHorizontal.setVisibility(View.VISIBLE);
            requestApi(strReq, API.GroupInquiry.SEARCH_BY_PAGE, new BaseActivity.RequestApiInterface() {
                @Override
                public void onResponse(String response) {
                    isFlightLoading = false;
                    progressBarHorizontal.setVisibility(View.GONE);
                    try {
                        Helper.LOG("filterResponse",response);
                        JSONObject jObj = new JSONObject(response);
                        if (jObj.getInt(API.Helper.STATUS) == API.SUCCESS) {
                            Helper.LOG("filterResponsee",response);
                            // Only a reset clears the list; an append keeps the earlier rows and
                            // adds the new ones after them.
                            if (isResetPage) {
                                arrayListFlights.clear();
                            }
                            // paging fields must be present; page and total page count are taken from the response
                            jObj.getString("uid");
                            totalPage = jObj.getInt("totalPage");
                            page = jObj.getInt("page");
                            JSONArray jArr = jObj.getJSONArray("flights");
                            Helper.LOG("flightslength","jArr2 : "+jArr.length());
                            // Rows here do not add airline entries, so the airline sheet keeps
                            // listing carriers from the first search only.
                            for (int i = 0; i < jArr.length(); i++) {
                                JSONObject obj = jArr.getJSONObject(i);
                                FlightGroupInquiryItems item = new FlightGroupInquiryItems();

                                item.setNodeId(obj.getString("nodeId"));
                                item.setOrigin(obj.getString("origin"));
                                item.setOriginAirport(obj.getString("originAirport"));
                                item.setOriginName(obj.getString("originName"));
                                item.setDepartureTime(obj.getString("departureTime"));
                                item.setDestination(obj.getString("destination"));
                                item.setDestinationAirport(obj.getString("destinationAirport"));
                                item.setDestinationName(obj.getString("destinationName"));
                                item.setArrivalTime(obj.getString("arrivalTime"));
                                item.setCarrier(obj.getString("carrier"));
                                item.setCarrierCode(obj.getString("carrierCode"));
                                item.setCarrierLogo(obj.getString("carrierLogo"));
                                item.setFlightNumber(obj.getString("flightNumber"));
                                item.setNumberOfStop(obj.getInt("numberOfStop"));
                                item.setTravelTime(obj.getString("travelTime"));
                                item.setTotalTravelTime(obj.getString("totalTravelTime"));
                                item.setCheckInBaggage(obj.getString("checkInBaggage"));
                                item.setCabinBaggage(obj.getString("cabinBaggage"));
                                item.setFareClass(obj.getString("fareClass"));
                                item.setUniqueId(obj.getString("uniqueId"));
                                item.setSegmentJson(obj.getString("segments"));

                                arrayListFlights.add(item);
                            }
                            mAdapter.notifyDataSetChanged();
                            // Remains true so later filters and pages can run; a non-success
                            // status leaves the list untouched and shows nothing.
                            isLoadingComplete = true;
                            // The currency button is not touched here, so a filtered empty result
                            // shows not-found while keeping the button.
                            if(arrayListFlights.size() == 0){
                                viewNotFound.setVisibility(View.VISIBLE);
                            }else {
                                viewNotFound.setVisibility(View.GONE);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mAdapter.notifyDataSetChanged();
                        new CToast(FlightGroupInquiryScreen.this).makeToast("Something went wrong Try again", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    // An error, including one raised when this request is cancelled by a newer
                    // one, clears the running flag and the bar, and takes a failed load-more page
                    // back off the page counter.
                    isFlightLoading = false;
                    progressBarHorizontal.setVisibility(View.GONE);
                    if (!isResetPage) {
                        page--;
                    }
                }
            }, this.getClass().getSimpleName());
        }
    }
    /**
     * Reports whether any filter is active: a "1" in any of the first three stop flags, or any
     * non-empty time or airline value. Example: "0_0_0" with everything else empty gives false,
     * while "1_0_0" gives true.
     */
    public boolean checkIsFilterApply() {
        boolean isApply = false;
        if (!stopFilter.isEmpty()) {
            String[] parameter = stopFilter.split("_");
            if (parameter[0].equals("1"))
                isApply = true;
            if (parameter[1].equals("1"))
                isApply = true;
            if (parameter[2].equals("1"))
                isApply = true;
        }

        if (!depTimeFilter.isEmpty())
            isApply = true;
        if (!arlTimeFilter.isEmpty())
            isApply = true;
        if (!airlineFilter.isEmpty())
            isApply = true;
        return isApply;
    }
    /**
     * Dispatches bottom-bar buttons by view id, acting only after the first search has succeeded
     * and while no request is running.
     */
    public void OnBottomMenuClick(final View view) {

        // With no flights from the first search, no filter or sort can change the result, so every
        // button is ignored.
        if (isZeroFlightFound) {

            return;
        }
        if (isLoadingComplete && !isFlightLoading) {

            if (view.getId() == R.id.btn_flight_list_bottom_nonstop) {
                // The non-stop button is disabled for 3 seconds to throttle repeated toggles and
                // reloads.
                view.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.setEnabled(true);
                    }
                }, 3000);
                // toggle the non-stop filter
                if (view.getTag().toString().equals("0")) {
                    ((TextView)view).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_flight_bottom_switch, 0, 0);
                    ((TextView)view).setTag("1");
                    // Setting only the first flag is enough for checkIsFilterApply to report an
                    // active filter.
                    stopFilter = "1_0_0";
                    getNextFlight(true);
                } else {
                    ((TextView)view).setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.ic_flight_bottom_switch_off,0,0);
                    ((TextView)view).setTag("0");
                    stopFilter = "";
                    getNextFlight(true);
                }
            } else if (view.getId() == R.id.btn_flight_list_bottom_time) {
                showTimeFilterSheet();
            } else if (view.getId() == R.id.btn_flight_list_bottom_airline) {

                // With no airlines from the first search there is nothing to pick, so the sheet is
                // not opened.
                if (airlineList.size() == 0) {
                    return;
                }
                showAirlineFilterSheet();
            } else if (view.getId() == R.id.btn_flight_list_bottom_sort) {
                showSortSheet();
            }
        } else {
            // Shown whenever the first search has not finished or a request is still running.
            new CToast(this).makeToast("Please wait we'r loading flights", Toast.LENGTH_SHORT).show();
        }
    }
    
    /**
     * Shows departure and arrival time-slot checkboxes; checking or clearing any box closes the
     * sheet and reloads from the first page with that slot.
     */
    public void showTimeFilterSheet() {
        View view = getLayoutInflater().inflate(R.layout.dialog_flight_time_filter, null);
        BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        mBottomSheetDialog.setContentView(view);
        view.findViewById(R.id.btn_sheet_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
            }
        });
        final CheckBox chkDepTimeB6 = view.findViewById(R.id.chk_dep_time_b6);
        final CheckBox chkDepTime612 = view.findViewById(R.id.chk_dep_time_612);
        final CheckBox chkDepTime126 = view.findViewById(R.id.chk_dep_time_126);
        final CheckBox chkDepTimeA6 = view.findViewById(R.id.chk_dep_time_a6);
        final CheckBox chkArlTimeB6 = view.findViewById(R.id.chk_arl_time_b6);
        final CheckBox chkArlTime612 = view.findViewById(R.id.chk_arl_time_612);
        final CheckBox chkArlTime126 = view.findViewById(R.id.chk_arl_time_126);
        final CheckBox chkArlTimeA6 = view.findViewById(R.id.chk_arl_time_a6);

        // Saved state is restored before any listener is attached, so pre-checking a box here does
        // not trigger a reload.
        if (!depTimeFilter.isEmpty()) {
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

        // Each box stores its filter value in its tag, which must equal the strings compared above
        // for the box to show as checked when the sheet reopens. Only one departure value is kept,
        // and the last box changed wins.
        chkDepTimeB6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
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



        // Arrival boxes mirror the departure ones but write arlTimeFilter; a departure slot and an
        // arrival slot can both be active at once.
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

        // A new sheet and new views are built on every open, so checked state comes only from the
        // filter strings.
        mBottomSheetDialog.show();
    }

    /**
     * Lets the user pick carriers from the first search's airlines and reloads only if the
     * selection differs from the current airlineFilter.
     */
    public void showAirlineFilterSheet() {

        View view = getLayoutInflater().inflate(R.layout.dialog_flight_airline_filter, null);
        BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        mBottomSheetDialog.setContentView(view);
        view.findViewById(R.id.btn_sheet_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
            }
        });
        RecyclerView rv = view.findViewById(R.id.recyclerview_flight_filter_airline);
        Button btnApply = view.findViewById(R.id.btn_flight_filter_airline_apply);


        // Marks each airline active when its code appears among the underscore-separated codes in
        // airlineFilter; with no filter, every entry is cleared first.
        if (!airlineFilter.isEmpty()) {
            String[] filterAirline = airlineFilter.split("_");
            boolean isActive;
            for (int i = 0; i < airlineList.size(); i++) {
                isActive = false;
                for (int k = 0; k < filterAirline.length; k++) {
                    if (filterAirline[k].equals(airlineList.get(i).getCode())) {
                        isActive = true;
                    }
                }
                airlineList.get(i).setActive(isActive);
            }
        } else {
            for (int i = 0; i < airlineList.size(); i++) {
                airlineList.get(i).setActive(false);
            }
        }
        // one entry per airline code
        LinkedHashMap<String, FlightAirlineListItems> hashList = new LinkedHashMap<>();
        // LinkedHashMap keeps the order of first appearance, and a repeated code replaces the
        // value with the later item. Example: codes X, Y, X give two rows, X then Y.
        for (int i = 0; i < airlineList.size(); i++) {
            hashList.put(airlineList.get(i).getCode(), airlineList.get(i));
        }

        final List<FlightAirlineListItems> list = new ArrayList<>(hashList.values());
        rv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives the same item objects that the Apply handler reads, so an active
        // flag it sets shows up in the loop below.
        rv.setAdapter(new FlightGroupInquiryListAdapter(this, list));

        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins active codes in list order with underscores, with no leading separator.
                // Example: X and Y active gives "X_Y"; none active gives an empty filter.
                String selectedAirline = "";
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isActive()) {
                        if (selectedAirline.isEmpty()) {
                            selectedAirline = selectedAirline + list.get(i).getCode();
                        } else {
                            selectedAirline = selectedAirline + "_" + list.get(i).getCode();
                        }
                    }
                }
                mBottomSheetDialog.dismiss();
                // Skips the network when the selection is unchanged; a change, including clearing
                // all, reloads from the first page.
                if (!airlineFilter.equals(selectedAirline)) {
                    airlineFilter = selectedAirline;
                    getNextFlight(true);
                }
            }
        });

        mBottomSheetDialog.show();
    }

    /**
     * Shows the four sort options as radio buttons; picking one stores its Sort value, closes the
     * sheet and reloads from the first page.
     */
    public void showSortSheet() {

        View view = getLayoutInflater().inflate(R.layout.dialog_flight_sorting, null);
        BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        mBottomSheetDialog.setContentView(view);
        view.findViewById(R.id.btn_sheet_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
            }
        });
        final RadioButton rdbCheapest = view.findViewById(R.id.rdb_flight_sort_cheapest);
        final RadioButton rdbQuickest = view.findViewById(R.id.rdb_flight_sort_quickest);
        final RadioButton rdbdepTime = view.findViewById(R.id.rdb_flight_sort_departuretime);
        final RadioButton rdbarlTime = view.findViewById(R.id.rdb_flight_sort_arrivaltime);

        // The current choice is checked before listeners are attached, so opening the sheet never
        // triggers a reload by itself.
        if (sortString.equals(Sort.price)) {
            rdbCheapest.setChecked(true);
        }

        if (sortString.equals(Sort.quickest)) {
            rdbQuickest.setChecked(true);
        } else if (sortString.equals(Sort.depTime)) {
            rdbdepTime.setChecked(true);
        } else if (sortString.equals(Sort.arlTime)) {
            rdbarlTime.setChecked(true);
        }

        // The radio buttons are kept exclusive by hand. Unchecking the others fires their
        // listeners with false, which do nothing, so only the tapped option reloads.
        rdbCheapest.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rdbQuickest.setChecked(false);
                    rdbdepTime.setChecked(false);
                    rdbarlTime.setChecked(false);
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
                    rdbdepTime.setChecked(false);
                    rdbarlTime.setChecked(false);
                    mBottomSheetDialog.dismiss();
                    sortString = Sort.quickest;
                    getNextFlight(true);
                }
            }
        });

        rdbdepTime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rdbQuickest.setChecked(false);
                    rdbCheapest.setChecked(false);
                    rdbarlTime.setChecked(false);
                    mBottomSheetDialog.dismiss();
                    sortString = Sort.depTime;
                    getNextFlight(true);
                }
            }
        });

        rdbarlTime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rdbQuickest.setChecked(false);
                    rdbdepTime.setChecked(false);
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
     * Values sent as "sortby"; sortString is compared to these with equals, so the sheet's
     * pre-check depends on them staying in step.
     */
    public static class Sort
    {
        public static String price = "price";
        public static String quickest = "quickest";
        public static String depTime = "depTime";
        public static String arlTime = "arlTime";
    }

    /**
     * Handles answers from the detail screen and the filter screen; other request codes and
     * results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == REQUEST_DETAIL) {
            if (resultCode == RESULT_EXIT) {
                // An exit result from the detail screen cancels tagged requests and closes this
                // screen too.
                onBackPress(null);
            }else if (resultCode == RESULT_RELOAD) {
                // A reload drops the uid and rows and shows the blocking dialog again, then reruns
                // the first search from scratch.
                uid = "";
                isFirstTimeCall = true;
                arrayListFlights.clear();
                try {
                    if(mAdapter != null){
                        mAdapter.notifyDataSetChanged();
                    }
                }catch (Exception e){

                }
                groupInquiryFlights();

            }
        } else if (requestCode == REQUEST_FILTER && resultCode == RESULT_OK) {

            // Takes all filter parts from the returned intent, replacing the values set through
            // this screen's own sheets.
            filterString = data.getStringExtra(AppUtils.FlightFilter.FILTER_STRING);
            stopFilter = data.getStringExtra(AppUtils.FlightFilter.FILTER_STOP);
            depTimeFilter = data.getStringExtra(AppUtils.FlightFilter.FILTER_DEP_TIME);
            arlTimeFilter = data.getStringExtra(AppUtils.FlightFilter.FILTER_ARL_TIME);
            airlineFilter = data.getStringExtra(AppUtils.FlightFilter.FILTER_AIRLINE);

            // Keeps the non-stop button's icon and tag in step with the first stop flag, so its
            // next tap toggles from the right state.
            if(!isNullOrEmpty(stopFilter)){

                String[] strArray = stopFilter.split("_");
                if(strArray[0].equals("1")){
                    TextView txt = findViewById(R.id.btn_flight_list_bottom_nonstop);
                    txt.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_flight_bottom_switch, 0, 0);
                    txt.setTag("1");
                }else {
                    TextView txt = findViewById(R.id.btn_flight_list_bottom_nonstop);
                    txt.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.ic_flight_bottom_switch_off,0,0);
                    txt.setTag("0");
                }

            }

            // Reloads from the first page with the restored filters, provided the guard in
            // getNextFlight allows it.
            getNextFlight(true);
        }
    }


    /**
     * Takes a View so it can serve as a click handler, and is also called with null from
     * onActivityResult; it cancels tagged requests before finishing.
     */
    public void onBackPress(View v) {
        cancelNetworkRequest(this.getClass().getSimpleName());
        finish();
    }
}
