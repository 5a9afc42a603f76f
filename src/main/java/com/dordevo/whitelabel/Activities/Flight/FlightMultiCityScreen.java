/*
 * Shows multi-city flight search results in a paged list and lets the user narrow them by stops,
 * departure and arrival time, airline and sort order, and switch the display currency. onCreate
 * reads the search request from the launching intent, binds the adapter to arrayListMulticity and
 * starts MultiCityFlightSearch. That method repeats the search call with the server's UID and next
 * request number until the server reports no more data, rebuilding the list on each round. Only
 * after that loop ends does isLoadingComplete allow getNextFlight to send page, filter and sort
 * requests for the same UID, which either reset the list or append a scrolled-in page. The filter
 * strings are shared state that the bottom sheets, the filter-screen result and checkIsFilterApply
 * all read and write. Tapping a result opens the detail screen, and onActivityResult handles its
 * exit or reload result.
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
import com.dordevo.whitelabel.AdapterAndItems.Flight.FlightMultiCityAdapter;
import com.dordevo.whitelabel.AdapterAndItems.Flight.FlightMultiCityListAdapter;
import com.dordevo.whitelabel.AdapterAndItems.Flight.FlightMultiCityListItem;
import com.dordevo.whitelabel.AdapterAndItems.Flight.FlightMultiCityModel;
import com.dordevo.whitelabel.AdapterAndItems.Flight.FlightMultiCitySubModel;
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

public class FlightMultiCityScreen extends BaseActivity {

    /**
     * The views below are bound by ButterKnife.bind in onCreate, so they stay null until that call
     * runs after setContentView.
     */
    @BindView(R.id.view_flight_multicity_bottom_price)
    View vieTopPrice;
    @BindView(R.id.recyclerview_flight_list)
    RecyclerView recyclerViewList;
    @BindView(R.id.txt_flight_multicity_origin)
    TextView txtOrigin;
    @BindView(R.id.txt_flight_multicity_destination)
    TextView txtDestination;
    @BindView(R.id.txt_flight_multicity_oneway)
    TextView txtOnewayTrip;
    @BindView(R.id.txt_flight_multicity_return)
    TextView txtReturnTrip;
    @BindView(R.id.txt_flight_multicity_total_currency)
    TextView txtCurrency;
    @BindView(R.id.txt_flight_multicity_total_amount)
    TextView txtTotalAmount;
    @BindView(R.id.txt_flight_multicity_subtitle)
    TextView txtSubTitle;
    @BindView(R.id.progressbar_horizontal)
    ProgressBar progressBarHorizontal;
    @BindView(R.id.view_flight_list_bottom_bar)
    View viewBottomBar;
    @BindView(R.id.view_flight_list_not_found)
    View viewNotFound;
    @BindView(R.id.view_flight_multicity_internation)
    NestedScrollView viewInternational;
    @BindView(R.id.btn_flight_multicity_currency)
    TextView btnCurrencyTop;
    @BindView(R.id.img_flight_multicity_trip_type)
    ImageView imgTripIndicator;

    /**
     * Cached currency list, filled once by getCurrencyList and reused on later taps; the server is
     * asked only while this list is empty.
     */
    ArrayList<CurrencyItem> arrayListCurrency = new ArrayList<>();
    /**
     * Airline codes and names from the latest search response. The airline sheet marks these items
     * active in place and reads them back to build airlineFilter.
     */
    ArrayList<FlightMultiCityListItem> airlineList = new ArrayList<>();
    /**
     * Backing list shared with mAdapter. Every search round clears and refills it, and filter
     * responses either clear it or append a page, each followed by notifyDataSetChanged.
     */
    ArrayList<FlightMultiCityModel> arrayListMulticity = new ArrayList<>();

    double selectedCurrencyRate = 1;
    /**
     * isFirstTimeCall decides whether the blocking progress dialog is shown. isLoadingComplete
     * becomes true when the search loop ends, and together with isFlightLoading being false it
     * gates getNextFlight and the bottom menu. isMultiStop and isAirlineAdmin come from the search
     * response and are only forwarded to the detail screen.
     */
    boolean isFirstTimeCall = true, isZeroFlightFound = false, isLoadingComplete = false, isFlightLoading = false, isMultiStop = false, isAirlineAdmin = false;

    LinearLayoutManager mLayoutManager;
    private FlightMultiCityAdapter mAdapter;
    private ProgressDialog progressDialog;

    /**
     * getNextFlight joins these parts with commas into filterString, in the order stop, pref,
     * departure time, airline, price, arrival time. stopFilter holds three underscore flags such
     * as 1_0_0, airlineFilter holds codes joined by underscores, and priceFilter holds min_max.
     */
    String filterString = "", stopFilter = "", prefFilter = "", depTimeFilter = "", airlineFilter = "", priceFilter = "", arlTimeFilter = "", sortString = Sort.price;
    /**
     * reqNo and uid identify the server-side search. They start as 1 and empty, are replaced from
     * each search response, and are reset by a reload result.
     */
    String reqNo = "1", uid = "", origin, destination, reqJsonIntentData, cabin, strSegment;
    /**
     * sessionExprTime is an absolute wall-clock deadline in milliseconds and stays zero until the
     * first successful search response. MAX_SESSION_TIME is 13 * 60 * 1000 = 780000 ms, i.e. 13
     * minutes.
     */
    long sessionExprTime = 0, MAX_SESSION_TIME = 13 * 60 * 1000;
    String airlineListJson = "";
    /**
     * totalPage comes from totalPageCount, and currenctPage is overwritten by the page echoed in
     * each filter response. The scroll listener loads more only while currenctPage < totalPage.
     */
    int totalRoutes, totalPage = 0, adult, child, infant, currenctPage = 0;
    double rate = 1;
    JSONArray jArraySegment;

    /**
     * REQUEST_DETAIL tags the detail-screen launch. RESULT_EXIT and RESULT_RELOAD are the result
     * codes handled for it in onActivityResult, and REQUEST_FILTER is paired with RESULT_OK for
     * filter results.
     */
    public static final int REQUEST_DETAIL = 1, REQUEST_FILTER = 102,
            RESULT_EXIT = 100, RESULT_RELOAD = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        setContentView(R.layout.activity_flight_multi_city_screen);

        onActivityStart();
        changeNumberFormate(Helper.FLIGHT_N_FORMAT);
        // This must follow setContentView because ButterKnife looks the bound views up in the
        // inflated layout; every later use of those fields depends on it.
        ButterKnife.bind(this);

        // The whole search request arrives as one JSON string, and the same string is forwarded
        // unchanged to the detail screen on every item tap.
        reqJsonIntentData = getIntent().getStringExtra("data");
        Helper.LOG("getMultiCityData", "-" + reqJsonIntentData);

        try {
            JSONObject jsonObject = new JSONObject(reqJsonIntentData);

            strSegment = jsonObject.getString("segments");
            // The segments string is parsed once and kept in jArraySegment so that
            // MultiCityFlightSearch can resend it as a JSON array.
            jArraySegment = new JSONArray(strSegment);

            // Each pass sets the origin from the first segment and the destination from the
            // current segment. After the loop the header shows the first origin and the last
            // destination: for legs A to B then B to C it reads A and C.
            for (int i = 0; i < jArraySegment.length(); i++) {
                JSONObject jsonSegment = jArraySegment.getJSONObject(i);

                String originCode = jArraySegment.getJSONObject(0).getString("originCode");
                txtOrigin.setText(originCode);
                txtDestination.setText(jsonSegment.getString("destinationCode"));
            }
            // The stored route count is removed and then rewritten below with this request's
            // value. commit writes synchronously, so the value is in place before the method
            // continues.
            sharedPreferences.edit().remove(SharePref.totalRoutes).commit();
            adult = jsonObject.getInt("adult");
            child = jsonObject.getInt("child");
            infant = jsonObject.getInt("infant");
            cabin = jsonObject.getString("cabin");
            totalRoutes = jsonObject.getInt("totalRoutes");

            sharedPreferences.edit().putInt(SharePref.totalRoutes, totalRoutes).commit();

            String dotText = getResources().getString(R.string.dot);
            // Sums all passenger types for the subtitle. For 2 adults, 1 child and 0 infants it
            // shows 3 Pax, then the dot string and the cabin.
            txtSubTitle.setText((adult + child + infant) + " Pax  " + dotText + "  " + cabin);

            // Stored passenger details are kept only while the passenger count is unchanged
            try {
                // When nothing is stored the default is 0, which never equals a real passenger
                // total, so the static lists in FlightPaxInformation and
                // FlightMultiCityBookActivity are cleared. Any exception from this check is
                // ignored.
                int prevPaxSize = sharedPreferences.getInt(SharePref.TotalPax_Previous_Multicity, 0);

                if (prevPaxSize == adult + child + infant) {
                    Helper.LOG("paxSize", "list search same size array not clear");
                } else {
                    Helper.LOG("paxSize", "list search array clear");
                    FlightPaxInformation.arrayList.clear();
                    FlightMultiCityBookActivity.arrayList.clear();
                }
            } catch (Exception e) {
            }
        } catch (JSONException e) {
            // A parse failure only shows a toast. The rest of onCreate still runs and calls
            // MultiCityFlightSearch with whatever fields were read before the failure.
            e.printStackTrace();
            new CToast(FlightMultiCityScreen.this).makeToast("Something went wrong Try again", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            new CToast(FlightMultiCityScreen.this).makeToast("Something went wrong Try again", Toast.LENGTH_SHORT).show();
        }

        mLayoutManager = new LinearLayoutManager(FlightMultiCityScreen.this);
        recyclerViewList.setLayoutManager(mLayoutManager);
        // Nested scrolling is turned off on the list. More pages are detected by
        // viewInternational's scroll listener below, not by the RecyclerView.
        recyclerViewList.setNestedScrollingEnabled(false);

        mAdapter = new FlightMultiCityAdapter(FlightMultiCityScreen.this, arrayListMulticity);
        recyclerViewList.setAdapter(mAdapter);
        mAdapter.SetOnItemClickListner(new FlightMultiCityAdapter.SetOnItemClick() {
            @Override
            public void onItemClickListener(int itemPosition) {

                // The click position indexes arrayListMulticity directly, which works because the
                // adapter was built on this same list. The chosen node's fields go to the detail
                // screen together with the session's uid, reqNo and deadline.
                FlightMultiCityModel clickedModel = arrayListMulticity.get(itemPosition);

                Intent mIntent = new Intent(FlightMultiCityScreen.this, FlightMultiCityDetailScreen.class);
                mIntent.putExtra("data", reqJsonIntentData);
                mIntent.putExtra(AppUtils.FlightMultiCity.NODE_NO, clickedModel.getNodeNo());
                mIntent.putExtra(AppUtils.FlightMultiCity.SUPPLIER, clickedModel.getSupplier());
                mIntent.putExtra(AppUtils.FlightMultiCity.UID, uid);
                mIntent.putExtra(AppUtils.FlightMultiCity.REQNO, reqNo);
                mIntent.putExtra(AppUtils.FlightMultiCity.ISMULTISTOP, isMultiStop);
                mIntent.putExtra(AppUtils.FlightMultiCity.NETTOTAL, clickedModel.getPrice());
                mIntent.putExtra(AppUtils.FlightMultiCity.ISREFUNDALE, clickedModel.isRefundable());
                mIntent.putExtra(AppUtils.FlightMultiCity.CABINBAGGAGE, clickedModel.getCabinBaggage());
                mIntent.putExtra(AppUtils.FlightMultiCity.CHECKINBAGGAGE, clickedModel.getCheckInBaggage());
                mIntent.putExtra(AppUtils.FlightMultiCity.AIRLINEREMARK, clickedModel.getAirlineRemark());
                mIntent.putExtra(AppUtils.FlightMultiCity.MAIN_NODE_SEGMENT, clickedModel.getMainNodeSegment());
                mIntent.putExtra(AppUtils.FlightMultiCity.SEGMENT, clickedModel.getMultiStopDegment());
                mIntent.putExtra(AppUtils.FlightMultiCity.TEMPNODE, clickedModel.getTempNode());
                // The absolute deadline set by the first search response is passed on unchanged.
                mIntent.putExtra(AppUtils.FlightMultiCity.SESSION_TIME, sessionExprTime);
                mIntent.putExtra(AppUtils.FlightMultiCity.ISAIRLINEADMIN, isAirlineAdmin);
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                // The detail screen is started for a result so that onActivityResult can close
                // this screen or rerun the search, depending on what it returns.
                startActivityForResult(mIntent, REQUEST_DETAIL);
            }
        });

        // The inherited CURRENCY value is shown until a currency is picked from the list.
        btnCurrencyTop.setText(CURRENCY);
        btnCurrencyTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCurrencyList();
            }
        });

        viewInternational.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // More results load only when the view is scrolled to the bottom of its last child
                // and is moving downward. For a 3000 px child in a 1000 px viewport, scrollY must
                // be at least 2000 and greater than oldScrollY.
                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    if (scrollY >= v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight()
                            &&
                            scrollY > oldScrollY) {
                        int visibleItemCount = mLayoutManager.getChildCount();
                        int totalItemCount = mLayoutManager.getItemCount();
                        int pastVisibleItems = mLayoutManager.findFirstVisibleItemPosition();

                        // A second check uses the layout manager: the first visible position plus
                        // the visible count must reach the item count, meaning the last item is on
                        // screen.
                        if ((visibleItemCount + pastVisibleItems) >= totalItemCount) {

                            // The horizontal bar is visible while any search or filter request
                            // runs, so it acts as an in-flight guard. After 500 ms, once the
                            // search loop has finished and nothing is loading, currenctPage is
                            // advanced and getNextFlight(false) appends a page.
                            if (!progressBarHorizontal.isShown() && currenctPage < totalPage) {
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (isLoadingComplete && !isFlightLoading) {
                                            ++currenctPage;
                                            getNextFlight(false);
                                        }
                                    }
                                }, 500);
                            }
                        }
                    }
                }
            }
        });

        // Starts the first search round; later rounds follow from its responses without any user
        // action.
        MultiCityFlightSearch();
    }

    /**
     * Shows the picker at once when currencies are cached. Otherwise it requests the CURRENCY_LIST
     * data type from the GET_MULTIPLE_DATA endpoint behind a blocking dialog, then shows the
     * picker when the list arrives.
     */
    public void getCurrencyList() {

        if (arrayListCurrency.size() > 0) {
            showCurrencyList();
        } else {
            String request = "";

            try {
                JSONObject jsonRequest = new JSONObject();
                jsonRequest.put(API.Helper.HEADER, getAuthObject());
                jsonRequest.put("agentId", AGENT_ID);
                jsonRequest.put("dataType", API.Data.CURRENCY_LIST);
                request = jsonRequest.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();

            requestApi(request, API.UserUtility.GET_MULTIPLE_DATA, new RequestApiInterface() {
                @Override
                public void onResponse(String response) {
                    // The dialog is hidden before parsing, so it also closes when the body is not
                    // valid JSON; that case is only logged.
                    progressDialog.hide();
                    try {
                        JSONObject jObject = new JSONObject(response);

                        if (jObject.getInt(API.Helper.STATUS) == API.SUCCESS) {
                            JSONArray arrayCurrencyList = jObject.getJSONArray("currencyList");
                            // The list is cleared before filling so a repeated fetch cannot
                            // duplicate entries. Each item keeps the code as its name, plus its
                            // rate.
                            arrayListCurrency.clear();
                            for (int i = 0; i < arrayCurrencyList.length(); i++) {
                                JSONObject objCtr = arrayCurrencyList.getJSONObject(i);
                                CurrencyItem currencyItem = new CurrencyItem();
                                currencyItem.setName(objCtr.getString("code"));
                                currencyItem.setRate(objCtr.getDouble("rate"));
                                arrayListCurrency.add(currencyItem);
                            }
                            // A successful but empty list shows a toast instead of the picker, and
                            // the cache stays empty so the next tap asks the server again.
                            if (arrayListCurrency.size() > 0)
                                showCurrencyList();
                            else
                                new CToast(FlightMultiCityScreen.this).makeToast("Multi currency available", Toast.LENGTH_SHORT).show();
                        } else
                            new CToast(FlightMultiCityScreen.this).makeToast("Failed to load currecny, try again", Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    progressDialog.hide();
                    new CToast(FlightMultiCityScreen.this).makeToast("Failed to load currecny, try again", Toast.LENGTH_SHORT).show();
                }
            }, null);
        }
    }

    /**
     * Builds the picker labels from the cached items in the same order, so the tapped index maps
     * straight back to arrayListCurrency. The chosen item's code and rate go to the button, to
     * selectedCurrencyRate and to the adapter, which is then redrawn.
     */
    public void showCurrencyList() {
        CharSequence[] charCurrencyArray = new CharSequence[arrayListCurrency.size()];
        for (int i = 0; i < arrayListCurrency.size(); i++) {
            charCurrencyArray[i] = arrayListCurrency.get(i).getName();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(FlightMultiCityScreen.this);
        builder.setTitle(Html.fromHtml("<b>Currency</b>"));
        builder.setItems(charCurrencyArray, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                double rate = arrayListCurrency.get(which).getRate();
                String currencyCode = arrayListCurrency.get(which).getName();
                btnCurrencyTop.setText(currencyCode.toUpperCase());
                selectedCurrencyRate = rate;

                try {
                    // Any exception from the adapter is ignored; by then the button and
                    // selectedCurrencyRate have already been updated.
                    mAdapter.changeCurrency(currencyCode, rate);
                    mAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                }
            }
        }).show();
    }

    /**
     * Sends one search call with the segments, cabin, passenger counts and the current reqNo and
     * UID; the first call goes out with reqNo 1 and an empty UID. Each successful response
     * supplies a UID and nextReqNo and rebuilds the list from its mainNode array. While isMoreData
     * is true the method calls itself again, so results arrive over several rounds. When
     * isMoreData is false, isLoadingComplete is set, which unlocks filtering and paging.
     */
    public void MultiCityFlightSearch() {
        String request = "";

        try {
            JSONObject jsonRequest = new JSONObject();
            jsonRequest.put(API.Helper.HEADER, getAuthObject());
            jsonRequest.put("agentId", AGENT_ID);
            jsonRequest.put("segments", jArraySegment);
            jsonRequest.put("cabinClass", cabin);
            jsonRequest.put("adult", adult);
            jsonRequest.put("child", child);
            jsonRequest.put("infant", infant);
            jsonRequest.put("device", "Android");
            jsonRequest.put("reqNo", reqNo);
            jsonRequest.put("UID", uid);
            jsonRequest.put("totalRoutes", totalRoutes);
            request = jsonRequest.toString();
            Helper.LOG("reqMultiCityData", "-" + request);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Only the first call shows the cancellable blocking dialog. isFirstTimeCall is cleared
        // after the first successful response, so later rounds show only the horizontal bar.
        if (isFirstTimeCall) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Getting flights...");
            progressDialog.setCancelOnOuterTouch(true);
            progressDialog.show();
        }

        progressBarHorizontal.setVisibility(View.VISIBLE);
        isFlightLoading = true;
        requestApi(request, API.MultiCity.MULTICITY_SEARCH, new RequestApiInterface() {
            @Override
            public void onResponse(String response) {
                isFlightLoading = false;
                // progressDialog is never null here, because the first call of the activity
                // creates it before any response can arrive.
                progressDialog.hide();

                // The deadline is set from the first successful response only, and only a reload
                // result puts it back to zero. A response at time T gives T + 780000 ms.
                if (sessionExprTime == 0) {
                    sessionExprTime = System.currentTimeMillis() + MAX_SESSION_TIME;
                }

                progressBarHorizontal.setVisibility(View.GONE);
                try {
                    JSONObject jObject = new JSONObject(response);
                    if (jObject.getInt(API.Helper.STATUS) == API.SUCCESS) {

                        // Each round replaces the list with this response's nodes instead of
                        // appending to it.
                        arrayListMulticity.clear();

                        JSONObject jSearchResult = jObject.getJSONObject("searchResult");
                        boolean isResultMoreData = jSearchResult.getBoolean("isMoreData");
                        uid = jSearchResult.getString("UID");
                        reqNo = jSearchResult.getString("nextReqNo");
                        isMultiStop = jSearchResult.getBoolean("isMultiStop");
                        isAirlineAdmin = jSearchResult.getBoolean("isAirlineAdmin");
                        // The price range comes from the search response: minPrice 4500 and
                        // maximumPrice 12000 give 4500_12000, which becomes the fifth
                        // comma-separated part of filterString. This overwrites any range set
                        // earlier.
                        priceFilter = jSearchResult.getString("minPrice") + "_" + jSearchResult.getString("maximumPrice");

                        // totalPageCount sets the limit on how many pages the scroll listener will
                        // request; the search answers with the first page.
                        totalPage = jSearchResult.getInt("totalPageCount");
                        currenctPage = 1;

                        JSONArray arrayMainNodes = jSearchResult.getJSONArray("mainNode");

                        arrayListMulticity.clear();
                        for (int i = 0; i < arrayMainNodes.length(); i++) {
                            FlightMultiCityModel multiCityModel = new FlightMultiCityModel();
                            JSONObject jsonNode = arrayMainNodes.getJSONObject(i);
                            JSONArray multiStopSegment = jsonNode.getJSONArray("multiStopSegment");

                            multiCityModel.setNodeNo(jsonNode.getString("nodeNo"));
                            multiCityModel.setTraceId(jsonNode.getString("traceId"));
                            multiCityModel.setSupplier(jsonNode.getString("supplier"));
                            multiCityModel.setPrice(jsonNode.getDouble("netTotal"));
                            multiCityModel.setRefundable(jsonNode.getBoolean("isRefundable"));
                            multiCityModel.setCabinBaggage(jsonNode.getString("cabinBaggage"));
                            multiCityModel.setCheckInBaggage(jsonNode.getString("checkInBaggage"));
                            multiCityModel.setAirlineRemark(jsonNode.getString("airlineRemark"));
                            multiCityModel.setNumberOfStop(jsonNode.getInt("numberOfStop"));
                            // The raw node JSON is kept whole so the detail screen receives it
                            // through the TEMPNODE extra.
                            multiCityModel.setTempNode(jsonNode.toString());

                            // Creates one sub-model per multiStopSegment entry, in server order,
                            // each holding the carrier, times and endpoints of that leg.
                            ArrayList<FlightMultiCitySubModel> list = new ArrayList<>();
                            list.clear();

                            for (int j = 0; j < multiStopSegment.length(); j++) {
                                JSONObject jSegment = multiStopSegment.getJSONObject(j);

                                FlightMultiCitySubModel multiSubCityModel = new FlightMultiCitySubModel();

                                multiSubCityModel.setCarrier(jSegment.getString("carrier"));
                                multiSubCityModel.setCarrierLogo(jSegment.getString("carrierLogo"));
                                multiSubCityModel.setCarrierCode(jSegment.getString("carrierCode"));
                                multiSubCityModel.setFareClass(jSegment.getString("fareClass"));
                                multiSubCityModel.setFlightNo(jSegment.getString("flightNumber"));
                                multiSubCityModel.setOriginCode(jSegment.getString("origin"));
                                multiSubCityModel.setOriginName(jSegment.getString("originName"));
                                multiSubCityModel.setDepartureTime(jSegment.getString("departureTime"));
                                multiSubCityModel.setArriavelTime(jSegment.getString("arrivalTime"));
                                multiSubCityModel.setDestinationCode(jSegment.getString("destination"));
                                multiSubCityModel.setDestinationName(jSegment.getString("destinationName"));
                                multiSubCityModel.setTravelTime(jSegment.getString("travelTime"));
                                multiSubCityModel.setNumberOfStop(jSegment.getInt("numberOfStop"));

                                list.add(multiSubCityModel);
                            }
                            multiCityModel.setSegment(list);
                            arrayListMulticity.add(multiCityModel);
                        }

                        airlineList.clear();
                        // getString returns the AirlineList array in string form; the same array
                        // is then parsed into airlineList for the airline sheet.
                        airlineListJson = jSearchResult.getString("AirlineList");

                        JSONArray arrayAirlineList = jSearchResult.getJSONArray("AirlineList");
                        for (int j = 0; j < arrayAirlineList.length(); j++) {
                            JSONObject jObjAirLineList = arrayAirlineList.getJSONObject(j);
                            FlightMultiCityListItem alItem = new FlightMultiCityListItem();
                            alItem.setCode(jObjAirLineList.getString("code"));
                            alItem.setName(jObjAirLineList.getString("name"));
                            airlineList.add(alItem);
                        }

                        mAdapter.notifyDataSetChanged();
                        // This flag is cleared only after a successful parse, so only a successful
                        // response stops later calls from showing the blocking dialog.
                        isFirstTimeCall = false;

                        // An empty result shows the not-found view and hides the currency button.
                        if (arrayListMulticity.size() == 0) {
                            viewNotFound.setVisibility(View.VISIBLE);
                            btnCurrencyTop.setVisibility(View.GONE);
                        } else {
                            viewNotFound.setVisibility(View.GONE);
                            btnCurrencyTop.setVisibility(View.VISIBLE);
                        }

                        // This recursive call forms the polling loop and reuses the uid and reqNo
                        // just stored. isLoadingComplete is set only when the server reports no
                        // more data.
                        if (isResultMoreData) MultiCityFlightSearch();
                        else isLoadingComplete = true;
                    } else {
                        // A non-success status shows the server's message and ends the loop
                        // without setting isLoadingComplete, so the bottom menu keeps rejecting
                        // taps.
                        String message = jObject.getString("message");
                        new CToast(FlightMultiCityScreen.this).makeToast(message, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                isFlightLoading = false;
                if (progressDialog != null)
                    progressDialog.hide();

                // An error after the first round keeps the results already shown and marks loading
                // complete so filters and paging can act on them. An error while reqNo is still 1
                // leaves loading incomplete and shows a toast instead.
                if (Integer.parseInt(reqNo) > 1)
                    isLoadingComplete = true;

                progressBarHorizontal.setVisibility(View.GONE);
                if (reqNo.equals("1"))
                    new CToast(FlightMultiCityScreen.this).makeToast("Something wrong, try again", Toast.LENGTH_SHORT).show();
            }
        }, getClass().getSimpleName());
    }

    /**
     * Asks the MULTICITY_FILTER endpoint for one page of the search identified by uid, sending the
     * current filter string, sort key and page number. With isResetPage true it replaces the list
     * and scrolls to the top; with false it appends a scrolled-in page. Nothing is sent until the
     * search loop has finished and no other request is running.
     */
    public void getNextFlight(final boolean isResetPage) {
        if (isLoadingComplete && !isFlightLoading) {
            // Cancels any request still tagged with this class name before the new one starts.
            cancelNetworkRequest(getClass().getSimpleName());

            // With stopFilter 1_0_0, priceFilter 4500_12000 and every other part empty,
            // filterString becomes 1_0_0,,,,4500_12000, and the empty slots keep each part in its
            // fixed position. When no filter counts as applied, an empty string is sent, so the
            // price range is dropped as well.
            if (checkIsFilterApply()) {
                filterString = stopFilter + "," + prefFilter + "," + depTimeFilter + "," + airlineFilter + "," + priceFilter + "," + arlTimeFilter;
            } else {
                filterString = "";
            }

            String request = "";
            try {
                JSONObject jMainObj = new JSONObject();
                jMainObj.put(API.Helper.HEADER, getAuthObject());
                jMainObj.put("agentId", AGENT_ID);
                jMainObj.put("page", currenctPage);
                jMainObj.put("filter", filterString);
                jMainObj.put("sortby", sortString);
                // isFilterApply is computed again from the same fields, so it always matches the
                // choice of filterString made above.
                jMainObj.put("isFilterApply", checkIsFilterApply());
                jMainObj.put("isResetPage", isResetPage);
                jMainObj.put("UID", uid);

                request = jMainObj.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            isFlightLoading = true;
            progressBarHorizontal.setVisibility(View.VISIBLE);
            requestApi(request, API.MultiCity.MULTICITY_FILTER, new RequestApiInterface() {
                @Override
                public void onResponse(String response) {
                    isFlightLoading = false;
                    progressBarHorizontal.setVisibility(View.GONE);

                    try {
                        JSONObject jMain = new JSONObject(response);

                        if (jMain.getInt(API.Helper.STATUS) == API.SUCCESS) {
                            JSONObject jSearchResult = jMain.getJSONObject("searchResult");

                            // The server's page number replaces the local counter, and the scroll
                            // listener compares that value with totalPage next time.
                            currenctPage = jSearchResult.getInt("page");

                            // Reset requests replace the list; paging requests add the new nodes
                            // after the existing ones.
                            if (isResetPage)
                                arrayListMulticity.clear();

                            JSONArray arrayMainNodes = jSearchResult.getJSONArray("mainNode");

                            // Nodes and segments are parsed exactly as in MultiCityFlightSearch,
                            // so models from either path carry the same fields to the adapter and
                            // the detail screen.
                            for (int i = 0; i < arrayMainNodes.length(); i++) {
                                FlightMultiCityModel multiCityModel = new FlightMultiCityModel();
                                JSONObject jsonNode = arrayMainNodes.getJSONObject(i);
                                JSONArray multiStopSegment = jsonNode.getJSONArray("multiStopSegment");

                                multiCityModel.setNodeNo(jsonNode.getString("nodeNo"));
                                multiCityModel.setTraceId(jsonNode.getString("traceId"));
                                multiCityModel.setSupplier(jsonNode.getString("supplier"));
                                multiCityModel.setPrice(jsonNode.getDouble("netTotal"));
                                multiCityModel.setRefundable(jsonNode.getBoolean("isRefundable"));
                                multiCityModel.setCabinBaggage(jsonNode.getString("cabinBaggage"));
                                multiCityModel.setCheckInBaggage(jsonNode.getString("checkInBaggage"));
                                multiCityModel.setAirlineRemark(jsonNode.getString("airlineRemark"));
                                multiCityModel.setNumberOfStop(jsonNode.getInt("numberOfStop"));
                                multiCityModel.setTempNode(jsonNode.toString());

                                ArrayList<FlightMultiCitySubModel> list = new ArrayList<>();
                                list.clear();

                                for (int j = 0; j < multiStopSegment.length(); j++) {
                                    JSONObject jSegment = multiStopSegment.getJSONObject(j);

                                    FlightMultiCitySubModel multiSubCityModel = new FlightMultiCitySubModel();

                                    multiSubCityModel.setCarrier(jSegment.getString("carrier"));
                                    multiSubCityModel.setCarrierLogo(jSegment.getString("carrierLogo"));
                                    multiSubCityModel.setCarrierCode(jSegment.getString("carrierCode"));
                                    multiSubCityModel.setFareClass(jSegment.getString("fareClass"));
                                    multiSubCityModel.setFlightNo(jSegment.getString("flightNumber"));
                                    multiSubCityModel.setOriginCode(jSegment.getString("origin"));
                                    multiSubCityModel.setOriginName(jSegment.getString("originName"));
                                    multiSubCityModel.setDepartureTime(jSegment.getString("departureTime"));
                                    multiSubCityModel.setArriavelTime(jSegment.getString("arrivalTime"));
                                    multiSubCityModel.setDestinationCode(jSegment.getString("destination"));
                                    multiSubCityModel.setDestinationName(jSegment.getString("destinationName"));
                                    multiSubCityModel.setTravelTime(jSegment.getString("travelTime"));
                                    multiSubCityModel.setNumberOfStop(jSegment.getInt("numberOfStop"));

                                    list.add(multiSubCityModel);
                                }
                                multiCityModel.setSegment(list);
                                arrayListMulticity.add(multiCityModel);
                            }
                            mAdapter.notifyDataSetChanged();
                            // Unlike the search path, an empty result here hides the whole scroll
                            // view, and a non-empty one shows it again; this brings the list back
                            // after a filter is cleared.
                            if (arrayListMulticity.size() == 0) {
                                viewNotFound.setVisibility(View.VISIBLE);
                                viewInternational.setVisibility(View.GONE);
                            } else {
                                viewNotFound.setVisibility(View.GONE);
                                viewInternational.setVisibility(View.VISIBLE);
                            }
                            // Results of a reset start at the top; appended pages keep the current
                            // scroll position.
                            if (isResetPage)
                                viewInternational.scrollTo(0, 0);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    // A failed filter or page request clears the loading state. The list keeps
                    // its contents, and a failed page request takes back its page advance.
                    isFlightLoading = false;
                    progressBarHorizontal.setVisibility(View.GONE);
                    if (!isResetPage)
                        --currenctPage;
                }
            }, getClass().getSimpleName());
        }
    }

    /**
     * Cancels this screen's tagged requests before finishing. The view argument is never read,
     * which is why onActivityResult can pass null.
     */
    public void onBackPress(View view) {
        cancelNetworkRequest(this.getClass().getSimpleName());
        finish();
    }

    /**
     * Returns true if any of the three stop flags is 1, or if the pref, departure-time,
     * arrival-time or airline filter is non-empty. priceFilter is not checked, so a price range
     * alone never counts. stopFilter must have at least three underscore-separated parts, as 1_0_0
     * does, and 0_0_0 counts as no stop filter.
     */
    public boolean checkIsFilterApply() {
        boolean isApply = false;

        if (!stopFilter.isEmpty()) {
            String[] arrayStopFilter = stopFilter.split("_");
            if (arrayStopFilter[0].equals("1")) isApply = true;
            if (arrayStopFilter[1].equals("1")) isApply = true;
            if (arrayStopFilter[2].equals("1")) isApply = true;
        }

        if (!prefFilter.isEmpty())
            isApply = true;

        if (!depTimeFilter.isEmpty())
            isApply = true;

        if (!arlTimeFilter.isEmpty())
            isApply = true;

        if (!airlineFilter.isEmpty())
            isApply = true;

        return isApply;
    }

    /**
     * Handles taps on the bottom bar. Taps are ignored while isZeroFlightFound is set, and are
     * rejected with a toast until the search loop has finished and no request is running.
     */
    public void OnBottomMenuClick(final View view) {

        if (isZeroFlightFound) {
            return;
        }

        if (!isLoadingComplete || isFlightLoading) {
            new CToast(FlightMultiCityScreen.this).makeToast("Please wait we'r loading flights", Toast.LENGTH_SHORT).show();
            return;
        }

        if (view.getId() == R.id.btn_flight_list_bottom_filter) {
        } else if (view.getId() == R.id.btn_flight_list_bottom_nonstop) {
            // The button is disabled for 3000 ms to absorb repeated taps, and the delayed runnable
            // re-enables it whether or not the request succeeds.
            view.setEnabled(false);
            Handler handler = new Handler();

            handler.postDelayed(new Runnable() {
                public void run() {
                    view.setEnabled(true);
                }
            }, 3000);

            // The view's tag holds the toggle state as the string 0 or 1. Turning it on sets
            // stopFilter to 1_0_0, whose first flag makes checkIsFilterApply true; turning it off
            // clears the stop part. Either way getNextFlight(true) replaces the list.
            if (view.getTag().toString().equals("0")) {
                ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_flight_bottom_switch, 0, 0);
                view.setTag("1");
                stopFilter = "1_0_0";
                getNextFlight(true);
            } else {
                ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_flight_bottom_switch_off, 0, 0);
                view.setTag("0");
                stopFilter = "";
                getNextFlight(true);
            }
        } else if (view.getId() == R.id.btn_flight_list_bottom_time) {
            showTimeFilterSheet();
        } else if (view.getId() == R.id.btn_flight_list_bottom_airline) {
            // The airline sheet is not opened when the last search returned no airlines.
            if (airlineList.size() == 0) {
                return;
            }
            showAirlineFilterSheet();
        } else if (view.getId() == R.id.btn_flight_list_bottom_sort) {
            showSortSheet();
        }
    }

    /**
     * Shows a bottom sheet of departure and arrival time checkboxes. The stored filters are
     * checked before any listener is attached, so restoring them sends no request. On any change,
     * a checkbox dismisses the sheet, sets its filter to its tag when checked or to empty when
     * unchecked, and requests a reset. Only one departure value and one arrival value are kept.
     */
    public void showTimeFilterSheet() {
        final View view = getLayoutInflater().inflate(R.layout.dialog_flight_time_filter, null);
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(FlightMultiCityScreen.this, R.style.BottomSheetDialogTheme);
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

        // Only the literal values b6, 6_12, 12_6 and a6 are recognised; any other stored value
        // leaves every box unchecked.
        if (!depTimeFilter.isEmpty()) {
            if (depTimeFilter.equals("b6"))
                chkDepTimeB6.setChecked(true);
            else if (depTimeFilter.equals("6_12"))
                chkDepTime612.setChecked(true);
            else if (depTimeFilter.equals("12_6"))
                chkDepTime126.setChecked(true);
            else if (depTimeFilter.equals("a6"))
                chkDepTimeA6.setChecked(true);
        }

        if (!arlTimeFilter.isEmpty()) {
            if (arlTimeFilter.equals("b6"))
                chkArlTimeB6.setChecked(true);
            else if (arlTimeFilter.equals("6_12"))
                chkArlTime612.setChecked(true);
            else if (arlTimeFilter.equals("12_6"))
                chkArlTime126.setChecked(true);
            else if (arlTimeFilter.equals("a6"))
                chkArlTimeA6.setChecked(true);
        }

        // Dismissing the sheet first means only one change per opening is applied. The tag set in
        // the layout becomes the value sent to the server.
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

        chkArlTimeB6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mBottomSheetDialog.dismiss();
                if (isChecked) {
                    arlTimeFilter = chkArlTimeB6.getTag().toString();
                    getNextFlight(true);
                } else {
                    // Unchecking clears the arrival filter completely; no other box's value takes
                    // its place.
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
     * Shows the airline bottom sheet over the shared airlineList. Items are first marked active
     * when their code appears in airlineFilter. The apply button then rebuilds the filter from
     * whichever items are active at that moment.
     */
    public void showAirlineFilterSheet() {
        final View view = getLayoutInflater().inflate(R.layout.dialog_flight_airline_filter, null);
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(FlightMultiCityScreen.this, R.style.BottomSheetDialogTheme);
        mBottomSheetDialog.setContentView(view);
        view.findViewById(R.id.btn_sheet_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
            }
        });

        final RecyclerView recyclerViewAirline = view.findViewById(R.id.recyclerview_flight_filter_airline);
        final Button button = view.findViewById(R.id.btn_flight_filter_airline_apply);

        if (!airlineFilter.isEmpty()) {
            // Codes are split on underscores and matched exactly. airlineFilter AB_CD marks AB and
            // CD active and every other item inactive, which also resets flags left over from a
            // sheet closed without applying.
            String[] aForSelectedAirline = airlineFilter.split("_");
            for (int i = 0; i < airlineList.size(); i++) {
                boolean isSelected = false;
                for (int j = 0; j < aForSelectedAirline.length; j++) {
                    if (aForSelectedAirline[j].equals(airlineList.get(i).getCode()))
                        isSelected = true;
                }
                airlineList.get(i).setActive(isSelected);
            }
        } else {
            for (int i = 0; i < airlineList.size(); i++) {
                airlineList.get(i).setActive(false);
            }
        }

        recyclerViewAirline.setLayoutManager(new LinearLayoutManager(FlightMultiCityScreen.this));
        // The adapter gets the same item objects, so any active flags it changes are seen by the
        // apply handler below.
        recyclerViewAirline.setAdapter(new FlightMultiCityListAdapter(FlightMultiCityScreen.this, airlineList));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String alName = "";

                // Active codes are joined with underscores in list order: AB and CD active gives
                // AB_CD, and none active gives an empty string, which removes the airline filter.
                for (int i = 0; i < airlineList.size(); i++) {
                    if (airlineList.get(i).isActive()) {
                        if (alName.isEmpty())
                            alName = alName + airlineList.get(i).getCode();
                        else alName = alName + "_" + airlineList.get(i).getCode();
                    }
                }
                mBottomSheetDialog.dismiss();
                // A request is sent only when the selection differs from the current filter;
                // applying an unchanged choice just closes the sheet.
                if (!airlineFilter.equals(alName)) {
                    airlineFilter = alName;
                    getNextFlight(true);
                }
            }
        });

        mBottomSheetDialog.show();
    }

    /**
     * Shows the sort sheet and pre-checks the current key before attaching listeners, so opening
     * it sends nothing. Each listener unchecks the other three buttons itself; those unchecks call
     * the other listeners with false, which do nothing. A newly checked key is stored in
     * sortString and the list is reset.
     */
    public void showSortSheet() {
        final View view = getLayoutInflater().inflate(R.layout.dialog_flight_sorting, null);
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(FlightMultiCityScreen.this, R.style.BottomSheetDialogTheme);
        mBottomSheetDialog.setContentView(view);
        view.findViewById(R.id.btn_sheet_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
            }
        });

        final RadioButton rdbCheapest = view.findViewById(R.id.rdb_flight_sort_cheapest);
        final RadioButton rdbQuickest = view.findViewById(R.id.rdb_flight_sort_quickest);
        final RadioButton rdbDepTime = view.findViewById(R.id.rdb_flight_sort_departuretime);
        final RadioButton rdbArlTime = view.findViewById(R.id.rdb_flight_sort_arrivaltime);

        // The current key is matched against FlightListScreen's Sort constants, and the listeners
        // store those same constants, while sortString starts as this class's Sort.price.
        if (sortString.equals(FlightListScreen.Sort.price))
            rdbCheapest.setChecked(true);
        else if (sortString.equals(FlightListScreen.Sort.quickest))
            rdbQuickest.setChecked(true);
        else if (sortString.equals(FlightListScreen.Sort.depTime))
            rdbDepTime.setChecked(true);
        else if (sortString.equals(FlightListScreen.Sort.arlTime))
            rdbArlTime.setChecked(true);

        rdbCheapest.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    rdbQuickest.setChecked(false);
                    rdbDepTime.setChecked(false);
                    rdbArlTime.setChecked(false);

                    mBottomSheetDialog.dismiss();

                    sortString = FlightListScreen.Sort.price;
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

                    sortString = FlightListScreen.Sort.quickest;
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

                    sortString = FlightListScreen.Sort.depTime;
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

                    sortString = FlightListScreen.Sort.arlTime;
                    getNextFlight(true);
                }
            }
        });

        mBottomSheetDialog.show();
    }

    /**
     * Handles the results of the detail screen and the filter screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_DETAIL) {
            // RESULT_EXIT closes this screen too, going through onBackPress so pending requests
            // are cancelled first.
            if (resultCode == RESULT_EXIT) {
                onBackPress(null);
            } else if (resultCode == RESULT_RELOAD) {
                // A reload starts a new search. The deadline, request number and UID return to
                // their initial values, the list is emptied and redrawn, and isFirstTimeCall makes
                // the blocking dialog show again. The current filter strings are left as they are.
                sessionExprTime = 0;
                reqNo = "1";
                uid = "";
                arrayListMulticity.clear();
                isFirstTimeCall = true;

                try {
                    if (mAdapter != null)
                        mAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                }
                MultiCityFlightSearch();
            }
        } else if (requestCode == REQUEST_FILTER && resultCode == RESULT_OK) {
            // Each part returned by the filter screen replaces the current value, including
            // priceFilter.
            filterString = data.getStringExtra(AppUtils.FlightFilter.FILTER_STRING);
            stopFilter = data.getStringExtra(AppUtils.FlightFilter.FILTER_STOP);
            prefFilter = data.getStringExtra(AppUtils.FlightFilter.FILTER_PREF);
            depTimeFilter = data.getStringExtra(AppUtils.FlightFilter.FILTER_DEP_TIME);
            arlTimeFilter = data.getStringExtra(AppUtils.FlightFilter.FILTER_ARL_TIME);
            airlineFilter = data.getStringExtra(AppUtils.FlightFilter.FILTER_AIRLINE);
            priceFilter = data.getStringExtra(AppUtils.FlightFilter.FILTER_PRICE);

            // Matches the nonstop button to the first stop flag so the bottom bar agrees with the
            // filter screen. An empty stop filter leaves the button unchanged.
            if (!isNullOrEmpty(stopFilter)) {
                String[] aStopFilter = stopFilter.split("_");
                if (aStopFilter[0].equals("1")) {
                    TextView view = findViewById(R.id.btn_flight_list_bottom_nonstop);
                    view.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_flight_bottom_switch, 0, 0);
                    view.setTag("1");
                } else {
                    TextView view = findViewById(R.id.btn_flight_list_bottom_nonstop);
                    view.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_flight_bottom_switch_off, 0, 0);
                    view.setTag("0");
                }
            }
            // The new filters are sent as a reset request, subject to the same loading guards as
            // any other filter call.
            getNextFlight(true);
        }
    }

    /**
     * Sort keys sent as sortby. price is the initial value of sortString.
     */
    public static class Sort {
        public static String price = "price";
        public static String quickest = "quickest";
        public static String depTime = "depTime";
        public static String arlTime = "arlTime";
    }
}
