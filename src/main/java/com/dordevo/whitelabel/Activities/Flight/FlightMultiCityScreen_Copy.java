/*
 * Runs a multi-city flight search screen from a JSON request passed in the "data" intent extra.
 * onCreate parses the segments, passenger counts, cabin and route count into fields, fills the
 * header, attaches an adapter over arrayListMulticity, and starts MultiCityFlightSearch. The
 * bottom-bar sheets, the nonstop toggle and the filter screen's result all change the shared
 * filter and sort strings, and most of them then call MultiCityFlightSearch again. The currency
 * list is fetched once, cached in arrayListCurrency, and the chosen code and rate are handed to
 * the adapter.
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

public class FlightMultiCityScreen_Copy extends BaseActivity {
  /**
   * These ButterKnife-bound views are null until ButterKnife.bind runs in onCreate, so nothing may
   * touch them before that call.
   */
  @BindView(R.id.img_flight_multicity_trip_type)
  ImageView imgTripIndicator;
  @BindView(R.id.txt_flight_multicity_oneway)
  TextView txtOnewayTrip;
  @BindView(R.id.txt_flight_multicity_return)
  TextView txtReturnTrip;
  @BindView(R.id.txt_flight_multicity_origin)
  TextView txtOrigin;
  @BindView(R.id.txt_flight_multicity_destination)
  TextView txtDestination;
  @BindView(R.id.txt_flight_multicity_subtitle)
  TextView txtSubTitle;
  @BindView(R.id.btn_flight_multicity_currency)
  TextView btnCurrencyTop;
  @BindView(R.id.view_flight_multicity_internation)
  NestedScrollView viewInternational;
  @BindView(R.id.recyclerview_flight_list)
  RecyclerView recyclerViewList;
  @BindView(R.id.view_flight_list_not_found)
  View viewNotFound;
  @BindView(R.id.progressbar_horizontal)
  ProgressBar progressBarHorizontal;
  @BindView(R.id.view_flight_multicity_bottom_price)
  View vieTopPrice;
  @BindView(R.id.txt_flight_multicity_total_amount)
  TextView txtTotalAmount;
  @BindView(R.id.txt_flight_multicity_total_currency)
  TextView txtCurrency;
  @BindView(R.id.view_flight_list_bottom_bar)
  View viewBottomBar;

  /**
   * Filled from the intent JSON in onCreate and sent back unchanged in every search request.
   */
  int totalRoutes;
  String cabin;
  int child,infant,adult;
  /**
   * Result codes the detail screen returns: RESULT_EXIT closes this screen and RESULT_RELOAD
   * clears the list and searches again; the REQUEST codes tell onActivityResult which screen
   * answered.
   */
  public static final int RESULT_EXIT = 100;
  public static final int RESULT_RELOAD = 101;
  public static final int REQUEST_DETAIL = 1; //For onactivityresult
  public static final int REQUEST_FILTER = 102; //For onactivityresult

  private ProgressDialog progressDialog;
  private FlightMultiCityAdapter mAdapter;
  LinearLayoutManager mLayoutManager;

  /**
   * The "segments" array from the intent, parsed once and sent as-is in each search request.
   */
  JSONArray jArraySegment;

  String origin,destination, originCode, destinationCode;
  String departureDate,returnDate;
  /**
   * An empty cache means the currencies have not been loaded yet, so getCurrencyList fetches them;
   * once it is filled, later taps reuse it.
   */
  ArrayList<CurrencyItem> arrayListCurrency = new ArrayList<>();
  ArrayList<FlightMultiCityListItem> airlineList = new ArrayList<>();
  /**
   * The same list instance the adapter wraps, so it is cleared and refilled in place and never
   * replaced; a new list would leave the adapter showing the old one.
   */
  ArrayList<FlightMultiCityModel> arrayListMulticity = new ArrayList<>();
  /**
   * Stays at 1 until the user picks a currency from showCurrencyList.
   */
  double selectedCurrencyRate = 1d;
  FlightMultiCityModel items;
  boolean isZeroFlightFound = false;
  boolean isLoadingComplete = false;
  boolean isFlightLoading = false;
  /**
   * An empty string means the filter is off. stopFilter holds underscore-separated flags such as
   * "1_0_0", which the nonstop toggle sets.
   */
  String filterString = "";
  String stopFilter = "";
  String prefFilter = "";
  String depTimeFilter = "";
  String airlineFilter = "";
  String priceFilter = "";
  String arlTimeFilter = "";
  /**
   * Always the first field of filterString, but a sort choice alone never makes checkIsFilterApply
   * true.
   */
  String sortString = Sort.price;
  /**
   * Sent with every search as "reqNo" and "UID".
   */
  String reqNo="1";
  String uid="";
  private String reqJsonIntentData;
  String strSegment="";
  /**
   * The order matters: setContentView must come before bind, bind before the views are filled, and
   * parsing before the search, because the search reads jArraySegment and the counts.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    setContentView(R.layout.activity_flight_multi_city_screen);
    onActivityStart();
    changeNumberFormate(Helper.FLIGHT_N_FORMAT);
    ButterKnife.bind(this);
    reqJsonIntentData = getIntent().getStringExtra("data");
    Helper.LOG("reqIntentData", "MultiCity : " + reqJsonIntentData);
    // Any parse failure, including a missing key, only shows a toast. Fields parsed before the
    // failure keep their values, the rest keep their defaults, and the search below still runs.
    try {
      JSONObject obj=new JSONObject(reqJsonIntentData);
      strSegment=obj.getString("segments");
      jArraySegment = new JSONArray(strSegment);
      JSONObject objSegment;
      // Each pass overwrites both labels, so the last segment's cities stay shown; for segments
      // A→B and B→C the header reads B and C.
      for (int i=0;i<jArraySegment.length();i++){
        objSegment = jArraySegment.getJSONObject(i);
        txtOrigin.setText(objSegment.getString("fromCity"));
        txtDestination.setText(objSegment.getString("toCity"));
      }
      adult = obj.getInt("adult");
      child = obj.getInt("child");
      infant = obj.getInt("infant");
      cabin= obj.getString("cabin");
      totalRoutes = obj.getInt("totalRoutes");
      String dt = getResources().getString(R.string.dot);
      // Java adds the three ints before the string is joined, so adult=2, child=1, infant=0 gives
      // "3 Pax", then the dot resource, then the cabin.
      txtSubTitle.setText(adult + child + infant + " Pax" + "  " + dt + "  " + cabin);
    } catch (JSONException e) {
      e.printStackTrace();
      new CToast(this).makeToast("Something went wrong Try again",0).show();
    }
    catch (Exception e) {
      e.printStackTrace();
      new CToast(this).makeToast("Something went wrong Try again",0).show();
    }
    mLayoutManager = new LinearLayoutManager(this);
    recyclerViewList.setLayoutManager(mLayoutManager);
    recyclerViewList.setNestedScrollingEnabled(false);
    // The adapter holds arrayListMulticity itself, so the screen updates by changing that list and
    // calling notifyDataSetChanged.
    mAdapter = new FlightMultiCityAdapter(this, arrayListMulticity);
    recyclerViewList.setAdapter(mAdapter);
    btnCurrencyTop.setText(CURRENCY);
    btnCurrencyTop.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        getCurrencyList();
      }
    });
    MultiCityFlightSearch(false);
  }

  /**
   * Reuses the cached list when it has entries. Otherwise it asks GET_MULTIPLE_DATA for
   * CURRENCY_LIST, reads each "code"/"rate" pair from "currencyList" into CurrencyItems, and then
   * opens the picker.
   */
  public void getCurrencyList() {
    if (arrayListCurrency.size() > 0) {
      showCurrencyList();
    } else {
      String parameter = "";
      try {
        JSONObject obj = new JSONObject();
        obj.put(API.Helper.HEADER, getAuthObject());
        obj.put("agentId", AGENT_ID);
        obj.put("dataType", API.Data.CURRENCY_LIST);
        // If building the JSON fails, parameter stays "" and that empty body is still sent.
        parameter = obj.toString();
      } catch (JSONException e) {
        e.printStackTrace();
      }
      // This local dialog is captured by both callbacks and hidden in each, so it closes whether
      // the call succeeds or fails.
      final ProgressDialog progressDialog = new ProgressDialog(FlightMultiCityScreen_Copy.this);
      progressDialog.setMessage("Please wait...");
      progressDialog.show();
      requestApi(parameter, API.UserUtility.GET_MULTIPLE_DATA, new RequestApiInterface() {
        @Override public void onResponse(String response) {
          progressDialog.hide();
          try {
            JSONObject obj = new JSONObject(response);
            if (obj.getInt(API.Helper.STATUS) == API.SUCCESS) {
              JSONArray array = obj.getJSONArray("currencyList");
              // Cleared before filling so that a repeat load does not add duplicates.
              arrayListCurrency.clear();
              for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                CurrencyItem currencyItem = new CurrencyItem();
                currencyItem.setName(item.getString("code"));
                currencyItem.setRate(item.getDouble("rate"));
                arrayListCurrency.add(currencyItem);
              }
              // A successful reply with no entries leaves the cache empty, so the next tap sends
              // the request again.
              if (arrayListCurrency.size() > 0) {
                showCurrencyList();
              } else {
                new CToast(FlightMultiCityScreen_Copy.this).makeToast("Multi currency available", 0).show();
              }
            } else {
              new CToast(FlightMultiCityScreen_Copy.this).makeToast("Failed to load currecny, try again", 0).show();
            }
          } catch (JSONException e) {
            e.printStackTrace();
            new CToast(FlightMultiCityScreen_Copy.this).makeToast("Failed to load currecny, try again", 0).show();
          }
        }

        @Override public void onError(VolleyError error) {
          progressDialog.hide();
          new CToast(FlightMultiCityScreen_Copy.this).makeToast("Failed to load currecny, try again", 0).show();
        }
      }, null);
    }
  }

  /**
   * Cancels any pending request under this class's simple name before starting, so rapid filter or
   * sort changes leave only the latest search outstanding. The refresh flag is not read in the
   * body.
   */
  public void MultiCityFlightSearch(final boolean refresh) {
    cancelNetworkRequest(this.getClass().getSimpleName());
    String parameter = "";
    boolean isFilterApply = checkIsFilterApply();
    if(isFilterApply){
      // Pipe-joined fields in the order sort, stop, preference, departure time, arrival time,
      // airline; sort price with stop "1_0_0" and nothing else gives "price|1_0_0||||".
      // priceFilter is not part of it.
      filterString = sortString+"|"+stopFilter+"|"+prefFilter+"|"+depTimeFilter+"|"+arlTimeFilter+"|"+airlineFilter;
    }else{
      filterString = "";
    }
    try {
      JSONObject obj = new JSONObject();
      obj.put(API.Helper.HEADER, getAuthObject());
      obj.put("agentId", AGENT_ID);
      obj.put("segments",jArraySegment);
      obj.put("cabinClass", cabin);
      obj.put("travellersOrClass", "");
      obj.put("adult", adult);
      obj.put("child", child);
      obj.put("infant", infant);
      obj.put("device", "Android");
      obj.put("reqNo",reqNo);
      obj.put("UID",uid);
      obj.put("totalRoutes", totalRoutes);
      obj.put("filter", filterString);

      parameter = obj.toString();
      Helper.LOG("multicityParam",parameter);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    // Touching outside can close the dialog, but progressBarHorizontal and isFlightLoading still
    // track the request until one of the callbacks runs.
    ProgressDialog progressDialog = new ProgressDialog(FlightMultiCityScreen_Copy.this);
    progressDialog.setMessage("Please wait...");
    progressDialog.setCancelOnOuterTouch(true);
    progressDialog.show();
    progressBarHorizontal.setVisibility(View.VISIBLE);
    // Set here and cleared first thing in both callbacks, so it is true exactly while a search is
    // in flight.
    isFlightLoading = true;
    requestApi(parameter, API.MultiCity.MULTICITY_SEARCH, new RequestApiInterface() {
      @Override public void onResponse(String response) {
        isFlightLoading = false;
        Helper.LOG("multicity","resp : "+response);
        progressDialog.hide();
        progressBarHorizontal.setVisibility(View.GONE);
        try {
          JSONObject obj = new JSONObject(response);
          if (obj.getInt(API.Helper.STATUS) == API.SUCCESS) {
            // The list is cleared only on a success status; a failure status or a network error
            // leaves the earlier rows on screen.
            arrayListMulticity.clear();
            new FlightMultiCityModel();
            JSONObject searchObj = obj.getJSONObject("searchResult");
            // Fields are only read here; a missing one fails the parse
            searchObj.getString("fromDestination");
            searchObj.getString("fromCity");
            searchObj.getString("toCity");
            searchObj.getString("departureDate");
            searchObj.getString("returnDate");
            searchObj.getString("cabinClass");
            searchObj.getInt("adult");
            searchObj.getInt("infant");
            searchObj.getInt("child");
            searchObj.getBoolean("isReturn");
            searchObj.getBoolean("isDomesticFlight");
            searchObj.getBoolean("isIndiaDomesticFlight");
            searchObj.getString("selectedOneWayNode");
            searchObj.getBoolean("isAirlineAdmin");
            searchObj.getInt("selectedReturnNode");
            searchObj.getString("oneWayFlights");
            searchObj.getString("returnFlights");
            searchObj.getString("agentWalletCurrency");
            searchObj.getInt("page");
            searchObj.getInt("totalResultFound");
            searchObj.getInt("totalPageCount");
            searchObj.getInt("minPrice");
            searchObj.getInt("maximumPrice");
            searchObj.getString("AirlineList");
            searchObj.getInt("nextReqNo");
            searchObj.getBoolean("isMoreData");
            searchObj.getString("UID");
            // isLoadingComplete is set even when the list ends up empty.
            mAdapter.notifyDataSetChanged();
            isLoadingComplete = true;
            // Zero rows shows the not-found view and hides the currency button, since there are no
            // prices to convert.
            if (arrayListMulticity.size() == 0) {
              viewNotFound.setVisibility(View.VISIBLE);
              btnCurrencyTop.setVisibility(View.GONE);
            } else {
              viewNotFound.setVisibility(View.GONE);
              btnCurrencyTop.setVisibility(View.VISIBLE);
            }
          }else{
            // The server's "message" is shown. If that key is missing, getString throws into the
            // catch below, which shows a generic message.
            String msg=obj.getString("message");
            new CToast(FlightMultiCityScreen_Copy.this).makeToast(msg,0).show();

          }
        } catch (JSONException e) {
          e.printStackTrace();
          new CToast(FlightMultiCityScreen_Copy.this).makeToast("Something wrong, try again", 0).show();
        }
      }

      // A network failure clears the loading state and keeps the current results.
      @Override public void onError(VolleyError error) {
        isFlightLoading = false;
        progressDialog.hide();
        progressBarHorizontal.setVisibility(View.GONE);
        new CToast(FlightMultiCityScreen_Copy.this).makeToast("Something wrong, try again", 0).show();
      }
    }, null);
  }

  /**
   * cur is built in the same order as arrayListCurrency, so the dialog's which index picks the
   * matching CurrencyItem. The chosen rate is stored and passed to the adapter with the code, and
   * any exception the adapter throws is swallowed.
   */
  public void showCurrencyList() {
    String[] cur = new String[arrayListCurrency.size()];
    for (int i = 0; i < arrayListCurrency.size(); i++) {
      cur[i] = arrayListCurrency.get(i).getName();
    }
    new AlertDialog.Builder(this).setTitle(Html.fromHtml("<b>Currency</b>"))
        .setItems(cur, new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            double rate = arrayListCurrency.get(which).getRate();
            String currency = arrayListCurrency.get(which).getName();
            // Only the button label is upper-cased; the adapter gets the name as the server sent
            // it.
            btnCurrencyTop.setText(currency.toUpperCase());
            selectedCurrencyRate = rate;
            try {
              mAdapter.changeCurrency(currency, rate);
              mAdapter.notifyDataSetChanged();
            } catch (Exception ex) {
            }
          }
        })
        .show();
  }

  /**
   * Takes a View so a layout can bind it as an onClick handler; the view is not read, which is why
   * onActivityResult can pass null.
   */
  public void onBackPress(final View view) {
    cancelNetworkRequest(this.getClass().getSimpleName());
    finish();
  }

  /**
   * Any non-empty preference, departure-time, arrival-time or airline filter counts. stopFilter
   * counts only if one of its first three flags is "1", so "0_0_0" does not. It must have at least
   * three underscore-separated parts, because indexes 0 to 2 are read without a check.
   */
  public boolean checkIsFilterApply(){
    boolean isFilter = false;
    if(!stopFilter.isEmpty()){
      String filter[] = stopFilter.split("_");
      if(filter[0].equals("1")){
        isFilter = true;
      } if(filter[1].equals("1")){
        isFilter = true;
      } if(filter[2].equals("1")){
        isFilter = true;
      }
    }
    if(!prefFilter.isEmpty()){
      isFilter = true;
    }
    if(!depTimeFilter.isEmpty()){
      isFilter = true;
    }
    if(!arlTimeFilter.isEmpty()){
      isFilter = true;
    }
    if(!airlineFilter.isEmpty()){
      isFilter = true;
    }
    return isFilter;
  }

  /**
   * Dispatches the bottom-bar buttons by view id; the filter button's branch is empty.
   */
  public void OnBottomMenuClick(final View view){

    if(view.getId()==R.id.btn_flight_list_bottom_filter){

    }else if(view.getId()==R.id.btn_flight_list_bottom_nonstop){
      // The button is disabled for 3000 ms so that quick repeated taps cannot each fire a new
      // search.
      view.setEnabled(false);
      new Handler().postDelayed(new Runnable() {
        @Override public void run() {
          view.setEnabled(true);
        }
      },3000);
      // The view's tag holds the toggle state as "0" or "1", so the layout must give it a tag, or
      // getTag().toString() throws. Turning it on sets only the first stop flag ("1_0_0"); turning
      // it off clears stopFilter.
      if(view.getTag().toString().equals("0")){
        TextView txtView = (TextView)view;
        txtView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_flight_bottom_switch, 0, 0);
        txtView.setTag("1");
        stopFilter = "1_0_0";
        MultiCityFlightSearch(true);
      }else {
        TextView txtView = (TextView)view;
        txtView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_flight_bottom_switch_off, 0, 0);
        txtView.setTag("0");
        stopFilter = "";
        MultiCityFlightSearch(true);
      }

    }else if(view.getId()==R.id.btn_flight_list_bottom_time){
      showTimeFilterSheet();
    }else if(view.getId()==R.id.btn_flight_list_bottom_airline){
      // Does nothing while airlineList is empty.
      if(airlineList.size()==0){
        return;
      }
      showAirlineFilterSheet();
    }else if(view.getId()==R.id.btn_flight_list_bottom_sort){
      showSortSheet();
    }

  }

  /**
   * Builds a fresh sheet on each call. The boxes are checked from the current filter strings
   * before any listener is attached, so restoring the state does not start a search.
   */
  public void showTimeFilterSheet(){
    View bottomSheet = getLayoutInflater().inflate(R.layout.dialog_flight_time_filter, null);
    final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(this,R.style.BottomSheetDialogTheme);
    mBottomSheetDialog.setContentView(bottomSheet);

    bottomSheet.findViewById(R.id.btn_sheet_close).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        mBottomSheetDialog.dismiss();
      }
    });

    final CheckBox chkDepTimeB6,chkDepTime612,chkDepTime126,chkDepTimeA6,
        chkArlTimeB6,chkArlTime612,chkArlTime126,chkArlTimeA6;
    chkDepTimeB6=bottomSheet.findViewById(R.id.chk_dep_time_b6);
    chkDepTime612 = bottomSheet.findViewById(R.id.chk_dep_time_612);
    chkDepTime126 = bottomSheet.findViewById(R.id.chk_dep_time_126);
    chkDepTimeA6 = bottomSheet.findViewById(R.id.chk_dep_time_a6);

    chkArlTimeB6=bottomSheet.findViewById(R.id.chk_arl_time_b6);
    chkArlTime612 = bottomSheet.findViewById(R.id.chk_arl_time_612);
    chkArlTime126 = bottomSheet.findViewById(R.id.chk_arl_time_126);
    chkArlTimeA6 = bottomSheet.findViewById(R.id.chk_arl_time_a6);

    // These literals must match the checkbox tags, because the listeners store getTag() into the
    // filter and this block reads it back.
    if(!depTimeFilter.isEmpty()){
      if(depTimeFilter.equals("b6"))
        chkDepTimeB6.setChecked(true);
      else if(depTimeFilter.equals("6_12"))
        chkDepTime612.setChecked(true);
      else if(depTimeFilter.equals("12_6"))
        chkDepTime126.setChecked(true);
      else if(depTimeFilter.equals("a6"))
        chkDepTimeA6.setChecked(true);
    }
    if(!arlTimeFilter.isEmpty()){
      if(arlTimeFilter.equals("b6"))
        chkArlTimeB6.setChecked(true);
      else if(arlTimeFilter.equals("6_12"))
        chkArlTime612.setChecked(true);
      else if(arlTimeFilter.equals("12_6"))
        chkArlTime126.setChecked(true);
      else if(arlTimeFilter.equals("a6"))
        chkArlTimeA6.setChecked(true);
    }

    // Every box dismisses the sheet and searches again. Each direction holds one value, so
    // checking a second box replaces the first, and unchecking any box clears that direction's
    // filter.
    chkDepTimeB6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        mBottomSheetDialog.dismiss();
        if(isChecked){
          depTimeFilter = chkDepTimeB6.getTag().toString();
          MultiCityFlightSearch(true);
        }else{
          depTimeFilter = "";
          MultiCityFlightSearch(true);
        }
      }
    });
    chkDepTime612.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        mBottomSheetDialog.dismiss();
        if(isChecked){
          depTimeFilter = chkDepTime612.getTag().toString();
          MultiCityFlightSearch(true);
        }else{
          depTimeFilter = "";
          MultiCityFlightSearch(true);
        }
      }
    });
    chkDepTime126.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        mBottomSheetDialog.dismiss();
        if(isChecked){
          depTimeFilter = chkDepTime126.getTag().toString();
          MultiCityFlightSearch(true);
        }else{
          depTimeFilter = "";
          MultiCityFlightSearch(true);
        }
      }
    });
    chkDepTimeA6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        mBottomSheetDialog.dismiss();
        if(isChecked){
          depTimeFilter = chkDepTimeA6.getTag().toString();
          MultiCityFlightSearch(true);
        }else{
          depTimeFilter = "";
          MultiCityFlightSearch(true);
        }
      }
    });

    chkArlTimeB6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        mBottomSheetDialog.dismiss();
        if(isChecked){
          arlTimeFilter = chkArlTimeB6.getTag().toString();
          MultiCityFlightSearch(true);
        }else{
          arlTimeFilter = "";
          MultiCityFlightSearch(true);
        }
      }
    });
    chkArlTime612.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        mBottomSheetDialog.dismiss();
        if(isChecked){
          arlTimeFilter = chkArlTime612.getTag().toString();
          MultiCityFlightSearch(true);
        }else{
          arlTimeFilter = "";
          MultiCityFlightSearch(true);
        }
      }
    });
    chkArlTime126.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        mBottomSheetDialog.dismiss();
        if(isChecked){
          arlTimeFilter = chkArlTime126.getTag().toString();
          MultiCityFlightSearch(true);
        }else{
          arlTimeFilter = "";
          MultiCityFlightSearch(true);
        }
      }
    });
    chkArlTimeA6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        mBottomSheetDialog.dismiss();
        if(isChecked){
          arlTimeFilter = chkArlTimeA6.getTag().toString();
          MultiCityFlightSearch(true);
        }else{
          arlTimeFilter = "";
          MultiCityFlightSearch(true);
        }
      }
    });

    mBottomSheetDialog.show();
  }

  /**
   * Lists airlineList through FlightMultiCityListAdapter. The Apply button closes the sheet, and
   * if an airline filter is set it clears the filter and searches again.
   */
  public void showAirlineFilterSheet(){
    View bottomSheet = getLayoutInflater().inflate(R.layout.dialog_flight_airline_filter, null);
    final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(this,R.style.BottomSheetDialogTheme);
    mBottomSheetDialog.setContentView(bottomSheet);

    bottomSheet.findViewById(R.id.btn_sheet_close).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        mBottomSheetDialog.dismiss();
      }
    });
    RecyclerView airlineRecyclerView;
    Button btnApply;

    airlineRecyclerView = bottomSheet.findViewById(R.id.recyclerview_flight_filter_airline);
    btnApply=bottomSheet.findViewById(R.id.btn_flight_filter_airline_apply);

    if(!airlineFilter.isEmpty()){
      airlineFilter.split("_");
      for (int i=0;i<airlineList.size();i++){
      }
    }

    airlineRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    airlineRecyclerView.setAdapter(new FlightMultiCityListAdapter(this, airlineList));

    btnApply.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        mBottomSheetDialog.dismiss();
        if (airlineFilter.equals("")){
          return;
        }else{
          airlineFilter = "";
          MultiCityFlightSearch(true);
        }
      }
    });

    mBottomSheetDialog.show();
  }

  /**
   * Keys for sortString, compared with equals, so showSortSheet and the default rely on these
   * exact strings.
   */
  public static class Sort{
    public static String price = "price";
    public static String depTime = "depTime";
    public static String arlTime = "arlTime";
    public static String quickest = "quickest";
    public Sort(){}
  }

  /**
   * The current sort is pre-checked before the listeners are attached. Each listener unchecks the
   * other three itself, and those setChecked(false) calls reach listeners that do nothing when
   * isChecked is false, so only one search starts.
   */
  public void showSortSheet(){
    View bottomSheet = getLayoutInflater().inflate(R.layout.dialog_flight_sorting, null);
    final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(this,R.style.BottomSheetDialogTheme);
    mBottomSheetDialog.setContentView(bottomSheet);

    bottomSheet.findViewById(R.id.btn_sheet_close).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        mBottomSheetDialog.dismiss();
      }
    });

    final RadioButton rdbCheapest,rdbQuickest,rdbDepTime,rdbArlTime;
    rdbCheapest = bottomSheet.findViewById(R.id.rdb_flight_sort_cheapest);
    rdbQuickest = bottomSheet.findViewById(R.id.rdb_flight_sort_quickest);
    rdbDepTime = bottomSheet.findViewById(R.id.rdb_flight_sort_departuretime);
    rdbArlTime = bottomSheet.findViewById(R.id.rdb_flight_sort_arrivaltime);

    if(sortString.equals(Sort.price)){
      rdbCheapest.setChecked(true);
    }else if (sortString.equals(Sort.quickest)){
      rdbQuickest.setChecked(true);
    }else if(sortString.equals(Sort.depTime)){
      rdbDepTime.setChecked(true);
    }else if(sortString.equals(Sort.arlTime)){
      rdbArlTime.setChecked(true);
    }
    rdbCheapest.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked){
          rdbQuickest.setChecked(false);
          rdbDepTime.setChecked(false);
          rdbArlTime.setChecked(false);
          mBottomSheetDialog.dismiss();
          sortString = Sort.price;
          MultiCityFlightSearch(true);
        }
      }
    });
    rdbQuickest.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked){
          rdbCheapest.setChecked(false);
          rdbDepTime.setChecked(false);
          rdbArlTime.setChecked(false);
          mBottomSheetDialog.dismiss();
          sortString = Sort.quickest;
          MultiCityFlightSearch(true);
        }
      }
    });
    rdbDepTime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked){
          rdbQuickest.setChecked(false);
          rdbCheapest.setChecked(false);
          rdbArlTime.setChecked(false);
          mBottomSheetDialog.dismiss();
          sortString = Sort.depTime;
          MultiCityFlightSearch(true);
        }
      }
    });
    rdbArlTime.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked){
          rdbQuickest.setChecked(false);
          rdbDepTime.setChecked(false);
          rdbCheapest.setChecked(false);
          mBottomSheetDialog.dismiss();
          sortString = Sort.arlTime;
          MultiCityFlightSearch(true);
        }
      }
    });
    mBottomSheetDialog.show();
  }

  /**
   * A RESULT_RELOAD from the detail screen clears the rows and refreshes the adapter before
   * searching, so old flights are not shown during the reload. A RESULT_OK from the filter screen
   * copies every filter string from the extras and only syncs the nonstop toggle.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == REQUEST_DETAIL) {
      if (resultCode == RESULT_EXIT) {
        onBackPress(null);
      } else if (resultCode == RESULT_RELOAD) {
        arrayListMulticity.clear();
        try {
          if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
        } catch (Exception ex) {
        }
        MultiCityFlightSearch(true);
      }
    } else if (requestCode == REQUEST_FILTER) {
      if (resultCode == RESULT_OK) {
        filterString = data.getStringExtra(AppUtils.FlightFilter.FILTER_STRING);
        stopFilter = data.getStringExtra(AppUtils.FlightFilter.FILTER_STOP);
        prefFilter = data.getStringExtra(AppUtils.FlightFilter.FILTER_PREF);
        depTimeFilter = data.getStringExtra(AppUtils.FlightFilter.FILTER_DEP_TIME);
        arlTimeFilter = data.getStringExtra(AppUtils.FlightFilter.FILTER_ARL_TIME);
        airlineFilter = data.getStringExtra(AppUtils.FlightFilter.FILTER_AIRLINE);
        priceFilter = data.getStringExtra(AppUtils.FlightFilter.FILTER_PRICE);

        // When stopFilter is empty or null, the nonstop button is left as it was; otherwise its
        // icon and tag follow the first stop flag, so the next tap toggles from the right state.
        if(!isNullOrEmpty(stopFilter)){

          TextView txtView;
          String filter[] = stopFilter.split("_");
          if(filter[0].equals("1")){
            txtView = findViewById(R.id.btn_flight_list_bottom_nonstop);
            txtView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_flight_bottom_switch, 0, 0);
            txtView.setTag("1");
          }else{
            txtView = findViewById(R.id.btn_flight_list_bottom_nonstop);
            txtView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_flight_bottom_switch_off, 0, 0);
            txtView.setTag("0");
          }
        }
      }
    }
  }

}
