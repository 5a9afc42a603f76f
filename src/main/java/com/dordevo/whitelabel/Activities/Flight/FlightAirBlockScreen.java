/*
 * Lists blocked-seat fares for the route and date in the launching intent, and lets the user
 * narrow them, sort them and change the display currency. onCreate parses the search JSON, fills
 * the header, wires the list adapter and runs the first airBlockFlightSearch. After that, every
 * change from the bottom menu, its bottom sheets or a returned result edits the shared filter
 * fields and calls airBlockFlightSearch again. That call rebuilds filterString, posts the request,
 * and refills arrayListFlights and airlineList in place, since the adapter holds the same list
 * object. Tapping a fare opens the detail screen, whose result can close this screen or force a
 * reload.
 */
package com.dordevo.whitelabel.Activities.Flight;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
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
import com.dordevo.whitelabel.AdapterAndItems.Flight.FlightAirBlockItems;
import com.dordevo.whitelabel.AdapterAndItems.Flight.FlightAirBlockListAdapter;
import com.dordevo.whitelabel.AdapterAndItems.Flight.FlightAirBlockListItems;
import com.dordevo.whitelabel.AdapterAndItems.Flight.FlightListAirBlockAdapter;
import com.dordevo.whitelabel.Class.API;
import com.dordevo.whitelabel.Class.AppUtils;
import com.dordevo.whitelabel.Class.CToast;
import com.dordevo.whitelabel.Class.Helper;
import com.dordevo.whitelabel.Class.ProgressDialog;
import com.dordevo.whitelabel.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BaseActivity, which supplies requestApi, cancelNetworkRequest, getAuthObject, AGENT_ID
 * and CURRENCY, all used here without qualification.
 */
public class FlightAirBlockScreen extends BaseActivity {

    /**
     * Views bound by ButterKnife.bind in onCreate. They stay null until that call, so no code may
     * touch them before it.
     */
    @BindView(R.id.txt_flight_list_total_currency) TextView txtCurrency;
    @BindView(R.id.txt_flight_list_total_amount) TextView txtTotalAmount;
    @BindView(R.id.txt_flight_list_origin) TextView txtOrigin;
    @BindView(R.id.txt_flight_list_destination) TextView txtDestination;
    @BindView(R.id.txt_flight_list_subtitle) TextView txtSubTitle;
    @BindView(R.id.txt_flight_list_oneway) TextView txtOnewayTrip;
    @BindView(R.id.txt_flight_list_return) TextView txtReturnTrip;
    @BindView(R.id.btn_flight_list_currency) TextView btnCurrencyTop;
    @BindView(R.id.progressbar_horizontal) ProgressBar progressBarHorizontal;
    @BindView(R.id.img_flight_list_trip_type) ImageView imgTripIndicator;
    @BindView(R.id.view_flight_list_bottom_price) View vieTopPrice;
    @BindView(R.id.view_flight_list_bottom_bar) View viewBottomBar;
    @BindView(R.id.view_flight_list_internation) NestedScrollView viewInternational;
    @BindView(R.id.view_flight_list_not_found) View viewNotFound;

    /**
     * Shows arrayListFlights through mAdapter, one row per fare block.
     */
    @BindView(R.id.recyclerview_flight_list)
    RecyclerView recyclerViewList;

    /**
     * Currency codes and rates cached by getCurrencyList. Once the cache is non-empty, the picker
     * opens straight from it with no network call.
     */
    ArrayList<CurrencyItem> arrayListCurrency = new ArrayList<>();
    /**
     * Rows shown by mAdapter, which gets this exact list object in onCreate. It must be changed in
     * place with clear and add, never reassigned, or the adapter keeps drawing the old list.
     */
    ArrayList<FlightAirBlockItems> arrayListFlights = new ArrayList<>();
    /**
     * Airlines from the latest search's flightList, feeding the airline filter sheet. Their active
     * flags hold the sheet's selection until Apply turns them into airlineFilter.
     */
    ArrayList<FlightAirBlockListItems> airlineList = new ArrayList<>();
    LinearLayoutManager mLayoutManager;
    private FlightListAirBlockAdapter mAdapter;

    /**
     * Rate of the currency picked in showCurrencyList. It stays 1 until a choice is made.
     */
    double selectedCurrencyRate = 1;
    /**
     * Passenger counts read from the intent JSON in onCreate. The search request does not send
     * them.
     */
    int adult = 0;
    int child = 0;
    int infant = 0;
    /**
     * isLoadingComplete turns true after the first successful search and never goes back.
     * isFlightLoading is true only while a search request is outstanding. OnBottomMenuClick acts
     * only when the first is true and the second is false.
     */
    boolean isZeroFlightFound = false;
    boolean isLoadingComplete = false;
    boolean isFlightLoading = false;

    FlightAirBlockItems items;
    /**
     * Filled from the intent JSON in onCreate. An empty returnDate means a one-way search.
     */
    String origin, originCode, destination, destinationCode, departureDate, returnDate, cabin;
    String filterString = "";
    /**
     * These parts are joined into filterString. stopFilter holds three underscore-separated flags
     * such as 1_0_0, and the nonstop button sets the first one. Each time filter holds one tag
     * such as b6 or 6_12. airlineFilter holds airline codes joined by underscores. An empty string
     * means the filter is off. priceFilter is only stored from a filter result.
     */
    String stopFilter = "",prefFilter = "", depTimeFilter = "", airlineFilter = "", priceFilter = "", arlTimeFilter = "";
    /**
     * Sort keys sent as the first part of filterString. showSortSheet compares sortString with
     * these values to restore its radio buttons.
     */
    public static class Sort {
        public static String price = "price";
        public static String quickest = "quickest";
        public static String depTime = "depTime";
        public static String arlTime = "arlTime";
    }
    String sortString = Sort.price;

    /**
     * REQUEST_DETAIL tags the detail screen launch. RESULT_EXIT from it closes this screen as
     * well, and RESULT_RELOAD clears the list and searches again. REQUEST_FILTER expects RESULT_OK
     * with the filter extras.
     */
    public static final int REQUEST_DETAIL = 1;
    public static final int RESULT_EXIT = 100;
    public static final int RESULT_RELOAD = 101;
    public static final int REQUEST_FILTER = 102;


    /**
     * The unchanged search JSON from the launching intent. It is forwarded as is to the detail
     * screen with every click.
     */
    private String reqJsonIntentData;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        setContentView(R.layout.activity_flight_air_block_screen);
        onActivityStart();
        ButterKnife.bind(this);

        //Get search detail from intent
        reqJsonIntentData = getIntent().getStringExtra("data");
        // A missing key or unparsable JSON falls into the catch blocks, which show a toast.
        // onCreate still goes on, so fields after the failing key stay null or 0, and the first
        // search runs with them.
        try {
            JSONObject dataRequest = new JSONObject(reqJsonIntentData);
            origin = dataRequest.getString("origin");
            originCode = dataRequest.getString("originCode");
            destination = dataRequest.getString("destination");
            destinationCode = dataRequest.getString("destinationCode");
            departureDate = dataRequest.getString("departureDate");
            returnDate = dataRequest.getString("returnDate");
            adult = dataRequest.getInt("adult");
            child = dataRequest.getInt("child");
            infant = dataRequest.getInt("infant");
            cabin = dataRequest.getString("cabin");

            String dot = getResources().getString(R.string.dot);

            //APPLY TO VIEW
            txtOrigin.setText(originCode);
            txtDestination.setText(destinationCode);

            // An empty returnDate picks the one-way icon and leaves txtReturnTrip untouched. The
            // return line is filled only for a round trip.
            if (returnDate.isEmpty()){
                imgTripIndicator.setImageResource(R.drawable.ic_trip_oneway);
            }else {
                imgTripIndicator.setImageResource(R.drawable.ic_trip_round);
            }

            // Dates arrive as yyyy-MM-dd. The subtitle shows month and year, the dot separator and
            // the cabin. The trip lines show the bold route codes followed by weekday, month and
            // day.
            String dateSub = Helper.changeDateFormate(departureDate, "yyyy-MM-dd", "MMM yyyy");
            txtSubTitle.setText(dateSub + "  " + dot + "  " + cabin);


            txtOnewayTrip.setText(Html.fromHtml("<b>"+originCode+" - "+destinationCode +"</b>  "+ Helper.changeDateFormate(departureDate, "yyyy-MM-dd", "EEE, MMM dd")));
            if (!returnDate.isEmpty()){
                txtReturnTrip.setText(Html.fromHtml("<b>"+destinationCode+" - "+originCode +"</b>  "+ Helper.changeDateFormate(returnDate, "yyyy-MM-dd", "EEE, MMM dd")));
            }


        } catch (JSONException e) {
            e.printStackTrace();
            new CToast(this).makeToast("Something went wrong Try again", Toast.LENGTH_SHORT).show();
        }catch (Exception e){
            e.printStackTrace();
            new CToast(this).makeToast("Something went wrong Try again", Toast.LENGTH_SHORT).show();
        }

        mLayoutManager = new LinearLayoutManager(this);
        recyclerViewList.setLayoutManager(mLayoutManager);
        recyclerViewList.setNestedScrollingEnabled(false);
        mAdapter = new FlightListAirBlockAdapter(this, arrayListFlights);
        recyclerViewList.setAdapter(mAdapter);

        mAdapter.SetOnItemClickListner(new FlightListAirBlockAdapter.SetOnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                // position indexes arrayListFlights directly, so the list must match what the
                // adapter drew when the click arrives. Every field the detail screen needs travels
                // as an extra, together with the raw search JSON. The outcome returns to
                // onActivityResult under REQUEST_DETAIL.
                FlightAirBlockItems clickItems = arrayListFlights.get(position);
                Intent detailIntent = new Intent(FlightAirBlockScreen.this, FlightAirBlockDetailScreen.class);
                detailIntent.putExtra("data", reqJsonIntentData);
                detailIntent.putExtra(AppUtils.FlightAirBlock.AIRBLOCKID, clickItems.getAirBlockId());
                detailIntent.putExtra(AppUtils.FlightAirBlock.PERPAXPRICE, clickItems.getPerPaxPrice());
                detailIntent.putExtra(AppUtils.FlightAirBlock.SEGMENTJSON, clickItems.getSegmentJson());
                detailIntent.putExtra(AppUtils.FlightAirBlock.TRIPTYPE, clickItems.getTripType());
                detailIntent.putExtra(AppUtils.FlightAirBlock.NO_OF_SEAT, clickItems.getNoOfSeat());
                detailIntent.putExtra(AppUtils.FlightAirBlock.ONEWAY_NO_STOP, clickItems.getOneWay_no_stop());
                detailIntent.putExtra(AppUtils.FlightAirBlock.RETURN_NO_STOP, clickItems.getReturn_no_stop());
                detailIntent.putExtra(AppUtils.FlightAirBlock.FROMCITY, clickItems.getFromCity());
                detailIntent.putExtra(AppUtils.FlightAirBlock.TOCITY, clickItems.getToCity());
                detailIntent.putExtra(AppUtils.FlightAirBlock.ONEWAY_FROMDATE, clickItems.getOneWay_FromDate());
                detailIntent.putExtra(AppUtils.FlightAirBlock.ONEWAY_TODATE, clickItems.getOneWay_ToDate());
                detailIntent.putExtra(AppUtils.FlightAirBlock.RETURN_FROMDATE, clickItems.getReturn_FromDate());
                detailIntent.putExtra(AppUtils.FlightAirBlock.RETURN_TODATE, clickItems.getReturn_ToDate());
                detailIntent.putExtra(AppUtils.FlightAirBlock.ONEWAY_TRAVELTIME, clickItems.getOneWay_travelTime());
                detailIntent.putExtra(AppUtils.FlightAirBlock.RETURN_TRAVELTIME, clickItems.getReturn_travelTime());
                detailIntent.putExtra(AppUtils.FlightAirBlock.CARRIERLOGO, clickItems.getCarrierLogo());
                detailIntent.putExtra(AppUtils.FlightAirBlock.CHECKINBAGGAGE, clickItems.getCheckInBaggage());
                detailIntent.putExtra(AppUtils.FlightAirBlock.CABINCLASS, clickItems.getCabinClass());
                detailIntent.putExtra(AppUtils.FlightAirBlock.LAYOVER, clickItems.getLayover());
                detailIntent.putExtra(AppUtils.FlightAirBlock.ISALREADYHOLT, clickItems.isAlreadyHolt());
                detailIntent.putExtra("AirBlock", "AirBlock");
                detailIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivityForResult(detailIntent, REQUEST_DETAIL);
            }
        });


        // Starts with the base currency text held by BaseActivity. showCurrencyList replaces it
        // with the chosen code in upper case.
        btnCurrencyTop.setText(BaseActivity.CURRENCY);
        btnCurrencyTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCurrencyList();
            }
        });


        // First search. All filter fields are still empty here, so the filters value goes out
        // empty.
        airBlockFlightSearch(false);


    }

    //Methods
    public void getCurrencyList() {

        // A filled cache opens the picker at once. Otherwise the currency list is requested
        // through GET_MULTIPLE_DATA, the cache is filled from each entry's code and rate, and the
        // picker opens only if at least one currency came back; an empty list shows a toast
        // instead.
        if (arrayListCurrency.size() > 0) {
            showCurrencyList();
        } else {

            String requestJsonData = "";
            try {
                JSONObject jObj = new JSONObject();
                jObj.put(API.Helper.HEADER, getAuthObject());
                jObj.put("agentId", AGENT_ID);
                jObj.put("dataType", API.Data.CURRENCY_LIST);

                requestJsonData = jObj.toString();

            } catch (JSONException e) {
                e.printStackTrace();
            }

            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
            requestApi(requestJsonData, API.UserUtility.GET_MULTIPLE_DATA, new RequestApiInterface() {
                @Override
                public void onResponse(String response) {
                    // The progress dialog is hidden on both the response and error paths. A
                    // response that is not valid JSON is only logged, with no toast.
                    progressDialog.hide();
                    try {
                        JSONObject obj = new JSONObject(response);
                        int status = obj.getInt(API.Helper.STATUS);
                        if (status == API.SUCCESS) {
                            JSONArray jsonArray = obj.getJSONArray("currencyList");
                            // Cleared before the refill, so a repeated load cannot duplicate
                            // entries.
                            arrayListCurrency.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jObj = jsonArray.getJSONObject(i);
                                CurrencyItem item = new CurrencyItem();
                                item.setName(jObj.getString("code"));
                                item.setRate(jObj.getDouble("rate"));
                                arrayListCurrency.add(item);
                            }
                            if (arrayListCurrency.size() > 0) {
                                showCurrencyList();
                            } else {
                                new CToast(FlightAirBlockScreen.this).makeToast("Multi currency available", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            new CToast(FlightAirBlockScreen.this).makeToast("Failed to load currecny, try again", Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();

                    }
                }

                @Override
                public void onError(VolleyError error) {
                    progressDialog.hide();
                    new CToast(FlightAirBlockScreen.this).makeToast("Failed to load currecny, try again", Toast.LENGTH_SHORT).show();
                }
            }, null);
        }
    }

    /**
     * Every search goes through here: first load, toggles, sheets and detail reload. It rebuilds
     * filterString from the current fields and posts the search. On success it replaces the
     * contents of arrayListFlights and airlineList. The isFlightLoading flag tells
     * OnBottomMenuClick that a request is outstanding.
     */
    public void airBlockFlightSearch(boolean isReloaded){
        cancelNetworkRequest(getClass().getSimpleName());


        // filters goes out empty only while no filter is set and the sort is the default price
        // order. For example, sort price with stopFilter 1_0_0 and nothing else gives
        // price|1_0_0||||, and sort quickest alone gives quickest|||||. Its six parts are sort,
        // stops, preference, departure time, arrival time and airline.
        if (checkIsFilterApply() || !sortString.equals(Sort.price)){
            filterString = sortString+"|"+stopFilter+"|"+prefFilter+"|"+depTimeFilter+"|"+arlTimeFilter+"|"+airlineFilter;
        }else
        {
            filterString = "";
        }

        String requestJsonData = "";
        try {

            // The request names the cities by their full names from the intent, not by their
            // codes. Besides those it carries only the departure date and the filter string.
            JSONObject jObj = new JSONObject();
            jObj.put(API.Helper.HEADER, getAuthObject());
            jObj.put("agentId", AGENT_ID);
            jObj.put("fromCity", origin);
            jObj.put("toCity", destination);
            jObj.put("departureDate", departureDate);
            jObj.put("filters", filterString);
            requestJsonData = jObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final ProgressDialog progressDialog= new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelOnOuterTouch(true);
        progressDialog.show();
        progressBarHorizontal.setVisibility(View.VISIBLE);
        // Stays true until the response or error callback runs, and the bottom menu refuses clicks
        // meanwhile.
        isFlightLoading = true;
        requestApi(requestJsonData, API.AirBlock.FLIGHT_SEARCH, new RequestApiInterface() {
            @Override
            public void onResponse(String response) {

                isFlightLoading = false;
                progressDialog.hide();
                progressBarHorizontal.setVisibility(View.GONE);
                //PARSE DATA
                try {
                    JSONObject obj = new JSONObject(response);
                    int status = obj.getInt(API.Helper.STATUS);
                    if (status == API.SUCCESS) {
                        // The list is cleared only after a success status, so a failed search
                        // keeps the previous rows on screen.
                        arrayListFlights.clear();
                        JSONObject blockResult = obj.getJSONObject("searchBlockResult");
                        JSONArray jsonArray = blockResult.getJSONArray("flightBlockMaster");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jObj = jsonArray.getJSONObject(i);
                            // Each entry gets a fresh object; the items field only holds the one
                            // being filled. Each row also keeps its whole JSON text through
                            // setFlightJsonObject. Every key is read with a throwing getter, so
                            // one missing key ends the parse in the catch below, which logs it,
                            // redraws the list and shows a toast.
                            items = new FlightAirBlockItems();
                            items.setFlightJsonObject(jsonArray.getJSONObject(i)+"");
                            items.setAirBlockId(jObj.getString("airBlockId"));
                            items.setFromCity(jObj.getString("fromCity"));
                            items.setFromDestination(jObj.getString("fromDestination"));
                            items.setToCity(jObj.getString("toCity"));
                            items.setToDestination(jObj.getString("toDestination"));
                            items.setTripType(jObj.getString("tripType"));
                            items.setOneWay_FromDate(jObj.getString("oneWay_FromDate"));
                            items.setOneWay_ToDate(jObj.getString("oneWay_ToDate"));
                            items.setReturn_FromDate(jObj.getString("return_FromDate"));
                            items.setReturn_ToDate(jObj.getString("return_ToDate"));
                            items.setOneWay_no_stop(jObj.getInt("oneWay_no_stop"));
                            items.setReturn_no_stop(jObj.getInt("return_no_stop"));
                            items.setNoOfSeat(jObj.getInt("noOfSeat"));
                            items.setCabinClass(jObj.getString("cabinClass"));
                            items.setRefundable(jObj.getBoolean("isRefundable"));
                            items.setPerPaxPrice(jObj.getDouble("perPaxPrice"));
                            items.setCarrierLogo(jObj.getString("carrierLogo"));
                            items.setAirline(jObj.getString("airline"));
                            items.setAirlineCode(jObj.getString("airlineCode"));
                            items.setFlightNumber(jObj.getString("flightNumber"));
                            items.setOneWay_travelTime(jObj.getString("oneWay_travelTime"));
                            items.setReturn_travelTime(jObj.getString("return_travelTime"));

                            items.setPublish(jObj.getString("Publish"));
                            items.setAlreadyHolt(jObj.getBoolean("isAlreadyHolt"));
                            items.setTotalTravelTime(jObj.getString("totalTravelTime"));
                            items.setAirlineId(jObj.getString("AirlineId"));
                            items.setSegmentJson(jObj.getString("FlightBlockSegment"));

                            arrayListFlights.add(items);
                        }
                        // Rebuilt from this result's flightList, so the airline sheet offers only
                        // airlines the latest search returned. Active flags set earlier are
                        // dropped here, and the sheet restores them from airlineFilter when it
                        // opens.
                        airlineList.clear();
                        JSONArray jsonFlightList = blockResult.getJSONArray("flightList");
                        for (int i = 0; i < jsonFlightList.length(); i++) {
                            JSONObject jObj = jsonFlightList.getJSONObject(i);
                            FlightAirBlockListItems itemList = new FlightAirBlockListItems();
                            itemList.setCode(jObj.getString("code"));
                            itemList.setName(jObj.getString("name"));
                            airlineList.add(itemList);
                        }

                        mAdapter.notifyDataSetChanged();
                        // Marks the first successful load, which unlocks the bottom menu for the
                        // rest of the screen's life.
                        isLoadingComplete = true;

                        // An empty result shows the not-found view and hides the currency button.
                        if (arrayListFlights.size() == 0){
                            viewNotFound.setVisibility(View.VISIBLE);
                            btnCurrencyTop.setVisibility(View.GONE);
                        }else {
                            viewNotFound.setVisibility(View.GONE);
                            btnCurrencyTop.setVisibility(View.VISIBLE);
                        }


                    }else {
                        // A non-success status shows the server's message and leaves the list and
                        // the loading flags untouched.
                        String message = obj.getString("message");
                        new CToast(FlightAirBlockScreen.this).makeToast(message, Toast.LENGTH_SHORT).show();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    mAdapter.notifyDataSetChanged();
                    new CToast(FlightAirBlockScreen.this).makeToast("Something went wrong Try again", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(VolleyError error) {
                // Clears the loading flag so the bottom menu works again. The list keeps its
                // earlier rows.
                isFlightLoading = false;
                progressDialog.hide();
                progressBarHorizontal.setVisibility(View.GONE);
                new CToast(FlightAirBlockScreen.this).makeToast("Something wrong, try again", Toast.LENGTH_SHORT).show();

            }
        },null);
    }

    /**
     * Builds the picker labels from arrayListCurrency in order, so which indexes the labels and
     * the cache alike. Picking a currency stores its rate, shows its code on the top button, then
     * hands name and rate to the adapter and redraws it. No new search runs.
     */
    public void showCurrencyList(){
        String[] currencyList = new String[arrayListCurrency.size()];
        for (int i = 0; i < arrayListCurrency.size(); i++ ) {
            currencyList[i] = arrayListCurrency.get(i).getName();
        }

        AlertDialog.Builder select = new AlertDialog.Builder(this)
                .setTitle(Html.fromHtml("<b>Currency</b>"))
                .setItems(currencyList, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // Get selected currency and update
                        double rate = arrayListCurrency.get(which).getRate();
                        String name = arrayListCurrency.get(which).getName();
                        btnCurrencyTop.setText(name.toUpperCase());
                        selectedCurrencyRate = rate;

                        try {
                            mAdapter.changeCurrency(name, rate);
                            mAdapter.notifyDataSetChanged();
                        }catch (Exception e){}


                    }
                });
        select.show();
    }

    /**
     * The view argument is never read, which is why onActivityResult can pass null.
     * cancelNetworkRequest gets the same class name used before each search, and then the screen
     * finishes.
     */
    public void onBackPress(View view){
        cancelNetworkRequest(getClass().getSimpleName());
        finish();
    }

    /**
     * Returns true when any filter other than sort is set. A non-empty stopFilter must split into
     * at least three parts, and it counts only if one of them is 1: 0_0_0 does not count, while
     * 0_1_0 does. The preference, time and airline strings count whenever they are non-empty.
     * priceFilter is not checked.
     */
    public boolean checkIsFilterApply(){
        boolean status = false;

        if (!stopFilter.isEmpty()){
            String[] filter = stopFilter.split("_");
            if (filter[0].equals("1")){
                status = true;
            }
            if (filter[1].equals("1")){
                status = true;
            }
            if (filter[2].equals("1")){
                status = true;
            }
        }
        if (!prefFilter.isEmpty()){
            status = true;
        }
        if (!depTimeFilter.isEmpty()){
            status = true;
        }

        if (!arlTimeFilter.isEmpty()){
            status = true;
        }
        if (!airlineFilter.isEmpty()){
            status = true;
        }
        return status;
    }


    //Bottom menu
    public void OnBottomMenuClick(final View view){
        // Clicks are ignored while isZeroFlightFound is true. They are refused with a toast before
        // the first successful search or while a search runs, so the sheets always open on a
        // loaded airlineList.
        if (isZeroFlightFound){return;}
        if (!isLoadingComplete || isFlightLoading){
            new CToast(FlightAirBlockScreen.this).makeToast("Please wait we'r loading flights", Toast.LENGTH_SHORT).show();
            return;
        }
        if (view.getId() == R.id.btn_flight_list_bottom_filter){

        }else if (view.getId() == R.id.btn_flight_list_bottom_nonstop){
            //No stop toggle
            view.setEnabled(false);
            // The toggle stays disabled for 3000 ms, so quick repeated taps cannot start several
            // searches back to back. The Handler is created on the main thread here, so the
            // re-enable runs there.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setEnabled(true);
                }
            },3000);

            // The tag holds the toggle state as 0 or 1 and needs a non-null initial value. Turning
            // the toggle on sets stopFilter to 1_0_0, the first of the three stop flags. Turning
            // it off empties stopFilter. Either way a new search runs.
            if (view.getTag().toString().equals("0")){
                TextView textView = (TextView) view;
                textView.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.ic_flight_bottom_switch, 0, 0);
                textView.setTag("1");
                stopFilter = "1_0_0";
                airBlockFlightSearch(true);
            }else {
                TextView textView = (TextView) view;
                textView.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.ic_flight_bottom_switch_off, 0, 0);
                textView.setTag("0");
                stopFilter = "";
                airBlockFlightSearch(true);
            }

        }else if (view.getId() == R.id.btn_flight_list_bottom_time){
            //Time filter
            showTimeFilterSheet();
        }else if (view.getId() == R.id.btn_flight_list_bottom_airline){
            //Airline filter
            if (airlineList.size() == 0){return;}
            // Reached only when the last search returned at least one airline.
            showAirlineFilterSheet();

        }else if (view.getId() == R.id.btn_flight_list_bottom_sort){
            //Sorting
            showSortSheet();
        }

    }

    /**
     * A new sheet is inflated on every open, so its checkboxes hold no state of their own. The
     * saved depTimeFilter and arlTimeFilter are copied onto them before any listener is attached,
     * which keeps that restore from firing a search.
     */
    public void showTimeFilterSheet(){
        final View viewSheet = getLayoutInflater().inflate(R.layout.dialog_flight_time_filter, null);
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        mBottomSheetDialog.setContentView(viewSheet);

        //VIEW
        viewSheet.findViewById(R.id.btn_sheet_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
            }
        });

        final CheckBox chkDepTimeB6 = viewSheet.findViewById(R.id.chk_dep_time_b6);
        final CheckBox chkDepTime612 = viewSheet.findViewById(R.id.chk_dep_time_612);
        final CheckBox chkDepTime126 = viewSheet.findViewById(R.id.chk_dep_time_126);
        final CheckBox chkDepTimeA6 = viewSheet.findViewById(R.id.chk_dep_time_a6);
        final CheckBox chkArlTimeB6 = viewSheet.findViewById(R.id.chk_arl_time_b6);
        final CheckBox chkArlTime612 = viewSheet.findViewById(R.id.chk_arl_time_612);
        final CheckBox chkArlTime126 = viewSheet.findViewById(R.id.chk_arl_time_126);
        final CheckBox chkArlTimeA6 = viewSheet.findViewById(R.id.chk_arl_time_a6);

        //Set old value
        if (!depTimeFilter.isEmpty()){
            // The restore needs each checkbox tag to equal one of b6, 6_12, 12_6 or a6, because
            // the listeners store the tag and this block compares against these literals.
            if (depTimeFilter.equals("b6")){
                chkDepTimeB6.setChecked(true);
            }else if (depTimeFilter.equals("6_12")){
                chkDepTime612.setChecked(true);
            }else if (depTimeFilter.equals("12_6")){
                chkDepTime126.setChecked(true);
            }else if (depTimeFilter.equals("a6")){
                chkDepTimeA6.setChecked(true);
            }
        }
        if (!arlTimeFilter.isEmpty()){
            if (arlTimeFilter.equals("b6")){
                chkArlTimeB6.setChecked(true);
            }else if (arlTimeFilter.equals("6_12")){
                chkArlTime612.setChecked(true);
            }else if (arlTimeFilter.equals("12_6")){
                chkArlTime126.setChecked(true);
            }else if (arlTimeFilter.equals("a6")){
                chkArlTimeA6.setChecked(true);
            }
        }

        //LISTNER
        chkDepTimeB6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // Any change closes the sheet and searches again, so each open makes at most one
                // change. Checking a box replaces depTimeFilter with that box's tag, so only one
                // departure window is kept. Unchecking the restored box empties the filter.
                mBottomSheetDialog.dismiss();
                if (checked){
                    depTimeFilter = chkDepTimeB6.getTag().toString();
                    airBlockFlightSearch(true);
                }else {
                    depTimeFilter = "";
                    airBlockFlightSearch(true);
                }
            }
        });
        chkDepTime612.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                mBottomSheetDialog.dismiss();
                if (checked){
                    depTimeFilter = chkDepTime612.getTag().toString();
                    airBlockFlightSearch(true);
                }else {
                    depTimeFilter = "";
                    airBlockFlightSearch(true);
                }
            }
        });
        chkDepTime126.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                mBottomSheetDialog.dismiss();
                if (checked){
                    depTimeFilter = chkDepTime126.getTag().toString();
                    airBlockFlightSearch(true);
                }else {
                    depTimeFilter = "";
                    airBlockFlightSearch(true);
                }
            }
        });
        chkDepTimeA6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                mBottomSheetDialog.dismiss();
                if (checked){
                    depTimeFilter = chkDepTimeA6.getTag().toString();
                    airBlockFlightSearch(true);
                }else {
                    depTimeFilter = "";
                    airBlockFlightSearch(true);
                }
            }
        });
        chkArlTimeB6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // The arrival boxes work the same way on arlTimeFilter, independent of the
                // departure choice.
                mBottomSheetDialog.dismiss();
                if (checked){
                    arlTimeFilter = chkArlTimeB6.getTag().toString();
                    airBlockFlightSearch(true);
                }else {
                    arlTimeFilter = "";
                    airBlockFlightSearch(true);
                }
            }
        });
        chkArlTime612.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                mBottomSheetDialog.dismiss();
                if (checked){
                    arlTimeFilter = chkArlTime612.getTag().toString();
                    airBlockFlightSearch(true);
                }else {
                    arlTimeFilter = "";
                    airBlockFlightSearch(true);
                }
            }
        });
        chkArlTime126.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                mBottomSheetDialog.dismiss();
                if (checked){
                    arlTimeFilter = chkArlTime126.getTag().toString();
                    airBlockFlightSearch(true);
                }else {
                    arlTimeFilter = "";
                    airBlockFlightSearch(true);
                }
            }
        });
        chkArlTimeA6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                mBottomSheetDialog.dismiss();
                if (checked){
                    arlTimeFilter = chkArlTimeA6.getTag().toString();
                    airBlockFlightSearch(true);
                }else {
                    arlTimeFilter = "";
                    airBlockFlightSearch(true);
                }
            }
        });


        mBottomSheetDialog.show();

    }

    /**
     * Each airline is marked active when its code appears in the underscore-joined airlineFilter,
     * and every flag is reset when the filter is empty. airlineList is then shown in the sheet.
     * For example, airlineFilter A_B with airlines A, B and C leaves only C inactive.
     */
    public void showAirlineFilterSheet(){
        final View viewSheet = getLayoutInflater().inflate(R.layout.dialog_flight_airline_filter, null);
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        mBottomSheetDialog.setContentView(viewSheet);

        //VIEW
        viewSheet.findViewById(R.id.btn_sheet_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
            }
        });

        final RecyclerView recyclerViewAirline = viewSheet.findViewById(R.id.recyclerview_flight_filter_airline);
        final Button button = viewSheet.findViewById(R.id.btn_flight_filter_airline_apply);

        //Set old value
        if (!airlineFilter.isEmpty()){
            String[] airlineCode = airlineFilter.split("_");
            for (int i = 0; i < airlineList.size();i++){
                boolean isActive = false;
                for (int j = 0 ; j < airlineCode.length;j++){
                    if (airlineCode[j].equals(airlineList.get(i).getCode())){
                        isActive = true;
                    }
                }
                airlineList.get(i).setActive(isActive);
            }
        }else {
            for (int i = 0; i < airlineList.size();i++){
                airlineList.get(i).setActive(false);
            }
        }

        recyclerViewAirline.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewAirline.setAdapter(new FlightAirBlockListAdapter(this, airlineList));

        //LISTENER
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Joins the active codes in list order with underscores and no leading separator.
                // It searches only when the result differs from airlineFilter. Selecting no
                // airline yields an empty string, which removes the filter.
                String code = "";
                for (int i = 0; i < airlineList.size() ; i++) {
                    if (airlineList.get(i).isActive()){
                        if (code.isEmpty()){
                            code += airlineList.get(i).getCode();
                        }else {
                            code += "_" + airlineList.get(i).getCode();
                        }
                    }
                }
                mBottomSheetDialog.dismiss();
                if (!airlineFilter.equals(code)){
                    airlineFilter = code;
                    airBlockFlightSearch(true);
                }

            }
        });


        mBottomSheetDialog.show();
    }

    /**
     * A fresh sheet has sortString restored onto its radio button before any listener is attached,
     * so opening the sheet runs no search.
     */
    public void showSortSheet(){
        final View viewSheet = getLayoutInflater().inflate(R.layout.dialog_flight_sorting, null);
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        mBottomSheetDialog.setContentView(viewSheet);

        //VIEW
        viewSheet.findViewById(R.id.btn_sheet_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
            }
        });

        final RadioButton rdbCheapest = viewSheet.findViewById(R.id.rdb_flight_sort_cheapest);
        final RadioButton rdbQuickest = viewSheet.findViewById(R.id.rdb_flight_sort_quickest);
        final RadioButton rdbDepTime = viewSheet.findViewById(R.id.rdb_flight_sort_departuretime);
        final RadioButton rdbArlTime = viewSheet.findViewById(R.id.rdb_flight_sort_arrivaltime);

        //Set old
        if (sortString.equals(Sort.price)){
            rdbCheapest.setChecked(true);
        }else if (sortString.equals(Sort.quickest)){
            rdbQuickest.setChecked(true);
        }else if (sortString.equals(Sort.depTime)){
            rdbDepTime.setChecked(true);
        }else if (sortString.equals(Sort.arlTime)){
            rdbArlTime.setChecked(true);
        }

        //LISTENER
                    rdbCheapest.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                            // Each listener acts only when checked is true. Unchecking the other
                            // three re-enters their listeners with false, which do nothing. The
                            // sheet then closes, sortString changes and a search runs.
                            if (checked){
                                rdbQuickest.setChecked(false);
                                rdbDepTime.setChecked(false);
                                rdbArlTime.setChecked(false);
                                mBottomSheetDialog.dismiss();
                                sortString = Sort.price;
                                airBlockFlightSearch(true);
                            }
                        }
                    });

                    rdbQuickest.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                            if (checked){
                                rdbCheapest.setChecked(false);
                                rdbDepTime.setChecked(false);
                                rdbArlTime.setChecked(false);
                                mBottomSheetDialog.dismiss();
                                sortString = Sort.quickest;
                                airBlockFlightSearch(true);
                            }
                        }
                    });

                    rdbDepTime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                            if (checked){
                                rdbQuickest.setChecked(false);
                                rdbCheapest.setChecked(false);
                                rdbArlTime.setChecked(false);
                                mBottomSheetDialog.dismiss();
                                sortString = Sort.depTime;
                                airBlockFlightSearch(true);
                            }
                        }
                    });

                    rdbArlTime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                            if (checked){
                                rdbQuickest.setChecked(false);
                                rdbDepTime.setChecked(false);
                                rdbCheapest.setChecked(false);
                                mBottomSheetDialog.dismiss();
                                sortString = Sort.arlTime;
                                airBlockFlightSearch(true);
                            }
                        }
                    });


        mBottomSheetDialog.show();

    }

    /**
     * RESULT_EXIT from the detail screen closes this screen too. RESULT_RELOAD empties the rows
     * and redraws before searching, so old fares are not shown while the new search loads.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_DETAIL){
            if (resultCode == RESULT_EXIT){
                onBackPress(null);
            }else if (resultCode == RESULT_RELOAD){
                arrayListFlights.clear();
                try {
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }catch (Exception e){}
                airBlockFlightSearch(true);
            }

        }else if (requestCode == REQUEST_FILTER){
            // Copies every filter string from the result extras, including a ready-made
            // filterString. The next airBlockFlightSearch rebuilds filterString from the fields
            // anyway. No search is started here.
            if (resultCode == RESULT_OK){
                filterString = data.getStringExtra(AppUtils.FlightFilter.FILTER_STRING);
                stopFilter = data.getStringExtra(AppUtils.FlightFilter.FILTER_STOP);
                prefFilter = data.getStringExtra(AppUtils.FlightFilter.FILTER_PREF);
                depTimeFilter = data.getStringExtra(AppUtils.FlightFilter.FILTER_DEP_TIME);
                arlTimeFilter = data.getStringExtra(AppUtils.FlightFilter.FILTER_ARL_TIME);
                airlineFilter = data.getStringExtra(AppUtils.FlightFilter.FILTER_AIRLINE);
                priceFilter = data.getStringExtra(AppUtils.FlightFilter.FILTER_PRICE);

                //Format stop data
                if (!isNullOrEmpty(stopFilter)){
                    // Only the nonstop button is synced to the returned filters. Its icon and tag
                    // follow the first stop flag, so a later tap toggles from the matching state.
                    String filter = stopFilter;
                    String[] stops = filter.split("_");
                    if (stops[0].equals("1")){
                        TextView btn = findViewById(R.id.btn_flight_list_bottom_nonstop);
                        btn.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.ic_flight_bottom_switch, 0, 0);
                        btn.setTag("1");
                    }else {
                        TextView btn = findViewById(R.id.btn_flight_list_bottom_nonstop);
                        btn.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.ic_flight_bottom_switch_off, 0, 0);
                        btn.setTag("0");
                    }

                }
            }

        }
    }
}
