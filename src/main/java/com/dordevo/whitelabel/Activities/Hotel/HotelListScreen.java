/*
 * Shows the paged list of hotels for a search described by the JSON string in the launching
 * intent's "data" extra, and lets the user filter, sort, change currency and open a hotel's
 * details. onCreate parses that JSON, sets up the list and calls getHotels, which runs the search
 * and keeps the session values (uid, traceId, reqNo, hotelCode) that later requests send back.
 * getNextPage reuses the session uid to fetch a numbered page with the current name, location,
 * star, recommended and sort settings, either replacing the list or appending to it. All fetch
 * paths write into the single arrayListHotels list that the adapter displays, then notify the
 * adapter.
 */
package com.dordevo.whitelabel.Activities.Hotel;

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
import com.dordevo.whitelabel.AdapterAndItems.Hotel.HotelListAdapter;
import com.dordevo.whitelabel.AdapterAndItems.Hotel.HotelListItem;
import com.dordevo.whitelabel.Class.API;
import com.dordevo.whitelabel.Class.AppUtils;
import com.dordevo.whitelabel.Class.CToast;
import com.dordevo.whitelabel.Class.Helper;
import com.dordevo.whitelabel.Class.ProgressDialog;
import com.dordevo.whitelabel.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests are tagged with the class's simple name, which lets onBackPress cancel the hotel
 * requests still in flight.
 */
public class HotelListScreen extends BaseActivity {

    /**
     * Filled by the first successful currency fetch and reused afterwards, so the dialog opens
     * without a network call on later taps.
     */
    ArrayList<CurrencyItem> arrayListCurrency = new ArrayList<>();

    /**
     * The adapter is built over this same list instance, so the code clears and refills it in
     * place and then calls notifyDataSetChanged rather than replacing it.
     */
    ArrayList<HotelListItem> arrayListHotels = new ArrayList<>();

    @BindView(R.id.recyclerview_hotel_list)
    RecyclerView recyclerViewList;
    private HotelListAdapter mAdapterHotel;
    private LinearLayoutManager mLayoutManager;


    @BindView(R.id.view_hotel_list)
    NestedScrollView viewHotelList;
    @BindView(R.id.txt_hotel_list_destination)
    TextView txtDestination;
    @BindView(R.id.txt_hotel_list_subtitle)
    TextView txtSubTitle;

    @BindView(R.id.view_hotel_list_not_found)
    View viewNotFound;

    /**
     * Starts true, so the bottom menu does nothing until a search returns at least one hotel; an
     * empty search result sets it back to true.
     */
    private boolean zeroHotelFound = true;
    @BindView(R.id.btn_hotel_list_currency)
    TextView btnCurrencyTop;

    boolean isLoadingComplete = false;
    boolean isLoadMoreData = false;
    /**
     * Only the first search shows the blocking progress dialog; after the first non-empty
     * response, follow-up and repeated searches show only the horizontal bar.
     */
    boolean isFirstTimeCall = true;
    @BindView(R.id.progressbar_horizontal)
    ProgressBar progressBarHorizontal;

    /**
     * uid, reqNo and traceId start empty or at "1" for a fresh search and are overwritten from
     * each hotel row in a search response, so the next request continues the same server session.
     */
    String uid = "";
    String starFilter = "";
    String hotelnameFilter = "";
    String hotellocationFilter = "";
    String recommendedFilter = "";
    /**
     * Holds one of the Sort constants and is sent as SortBy on every page request; it defaults to
     * price low-to-high.
     */
    String sortString = Sort.priceLH;
    /**
     * Kept as a string and parsed with Integer.parseInt in the search error handler, so the value
     * from the server must be numeric.
     */
    String reqNo = "1";
    String traceId = "";

    private String checkin, checkout, room;
    private String city, cityCode;
    /**
     * Sent with every search; each search response leaves it at the HotelCode of the last row
     * read.
     */
    String hotelCode = "";
    /**
     * True while a search or page request is running; the bottom menu shows a wait message instead
     * of opening a sheet while it is set.
     */
    private boolean isHotelLoading;
    private JSONArray jArrayChildAges;
    String starRating = "";

    private ProgressDialog progressDialog;

    /**
     * totalPage comes from the latest search or filter response, and currentPage is the last page
     * index requested.
     */
    int totalPage = 0;
    int currentPage = 0;
    /**
     * Set when a page load is scheduled and cleared when the delayed task runs, so repeated scroll
     * events during the 500 ms delay don't queue the same page twice.
     */
    private boolean isNextPagePending = false;

    /**
     * The orientation, activity start hook and number format are set before ButterKnife binds the
     * views, and binding must happen before the parsed values are written into txtDestination and
     * txtSubTitle.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_list_screen);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        onActivityStart();

        changeNumberFormate(Helper.FLIGHT_N_FORMAT);
        ButterKnife.bind(this);

        // If this extra is missing or malformed, the JSONException is only logged, leaving city,
        // checkin and the other fields null, and the list setup and search below still run.
        String reqData = getIntent().getStringExtra("data");

        try {
            JSONObject roomGuestObject = new JSONObject(reqData);

            // Required keys; a missing one aborts the parsing
            roomGuestObject.getString("cityId");
            city = roomGuestObject.getString("city");
            cityCode = roomGuestObject.getString("cityCode");
            roomGuestObject.getString("country");
            roomGuestObject.getString("countryCode");
            roomGuestObject.getString("state");
            checkin = roomGuestObject.getString("checkin");
            checkout = roomGuestObject.getString("checkout");
            room = roomGuestObject.getString("room");
            starRating = roomGuestObject.getString("StarRating");
            // Turns the per-room arrays of child ages into objects carrying the room index, e.g.
            // [[5,8],[]] becomes [{"roomIndex":0,"ChildAges":[5,8]},{"roomIndex":1}].
            JSONArray jArrayChildTemp = roomGuestObject.getJSONArray("childAges");
            jArrayChildAges = new JSONArray();
            for (int i = 0; i < jArrayChildTemp.length(); i++) {
                JSONObject tempObject = new JSONObject();
                tempObject.put("roomIndex", i);
                if (jArrayChildTemp.getJSONArray(i).length() > 0) {
                    tempObject.put("ChildAges", jArrayChildTemp.getJSONArray(i));
                } else {
                    // In org.json, putting a null value removes the key, so a room without
                    // children ends up with only its roomIndex.
                    tempObject.put("ChildAges", null);
                }
                jArrayChildAges.put(tempObject);
            }

            String totalPax = roomGuestObject.getString("totalPax");
            String totalRoom = roomGuestObject.getString("totalRoom");

            String dotSymbol = getResources().getString(R.string.dot);

            txtDestination.setText(city);

            // Both dates arrive as yyyy-MM-dd and are shown as day plus short month name, joined
            // with " - ".
            String dates = Helper.changeDateFormate(checkin, "yyyy-MM-dd", "dd MMM") + " - " + Helper.changeDateFormate(checkout, "yyyy-MM-dd", "dd MMM");

            txtSubTitle.setText(totalRoom + " Room(s)  " + dotSymbol + "  " + totalPax + " Pax  " + dotSymbol + "  " + dates);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        //RecylerView
        mLayoutManager = new LinearLayoutManager(this);
        recyclerViewList.setLayoutManager(mLayoutManager);
        // Scrolling is done by the enclosing NestedScrollView, so the paging trigger below listens
        // to that view rather than to the RecyclerView.
        recyclerViewList.setNestedScrollingEnabled(false);

        mAdapterHotel = new HotelListAdapter(this, arrayListHotels);
        recyclerViewList.setAdapter(mAdapterHotel);

        //Get Hotels
        getHotels();

        // Drives infinite scrolling: reaching the bottom while scrolling down schedules the next
        // page, provided no load is running and pages remain.
        viewHotelList.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int i, int scrollY, int oldScrollX, int oldScrollY) {
                View view = nestedScrollView.getChildAt(nestedScrollView.getChildCount() - 1);
                if (view != null) {
                    // The last child is the scrolled content; e.g. with content 3000 px tall in a
                    // 1000 px viewport the bottom is reached at scrollY >= 2000, and scrollY >
                    // oldScrollY restricts this to downward scrolls.
                    if (scrollY >= (view.getMeasuredHeight() - nestedScrollView.getMeasuredHeight())
                            && scrollY > oldScrollY) {

                        int visibleItemCount = mLayoutManager.getChildCount();
                        int totalItemCount = mLayoutManager.getItemCount();
                        int pastItem = mLayoutManager.findFirstVisibleItemPosition();

                        Helper.LOG("itemCount", "visibleItem-" + visibleItemCount);
                        Helper.LOG("itemCount", "totalItem-" + totalItemCount);
                        Helper.LOG("itemCount", "pastItem-" + pastItem);

                        // First visible position plus the number of laid-out children reaching the
                        // adapter's item count means the last item is on screen; e.g. 20 items
                        // with first visible 15 and 5 children gives 20 >= 20.
                        if ((visibleItemCount + pastItem) >= totalItemCount) {
                            Helper.LOG("itemCount", "- if cond1");
                            // The visible horizontal bar doubles as a "request running" flag, and
                            // currentPage < totalPage stops paging once the last page has been
                            // requested; e.g. with totalPage 3, pages 2 and 3 load and then
                            // scrolling stops triggering.
                            if (!progressBarHorizontal.isShown() && !isNextPagePending && currentPage < totalPage) {
                                Helper.LOG("itemCount", "- if cond2");
                                isNextPagePending = true;
                                // currentPage is only incremented when the delayed task runs, so
                                // the page number and the request stay in step even if more scroll
                                // events arrive in the meantime.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        isNextPagePending = false;
                                        currentPage++;
                                        getNextPage(false);
                                    }
                                }, 500);
                            } else {
                                Helper.LOG("itemCount", "- if cond3");
                            }
                        } else {
                            Helper.LOG("itemCount", "- if cond4");
                        }
                    }
                }
            }
        });


        // Positions index straight into arrayListHotels, which is also the adapter's data, so a
        // click always refers to the row currently displayed.
        mAdapterHotel.SetOnItemClickListner(new HotelListAdapter.SetOnItemClick() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(HotelListScreen.this, HotelDetailsScreen.class);

                HotelListItem item = arrayListHotels.get(position);

                // The original search JSON is forwarded unchanged so the details screen sees the
                // same dates, rooms and guests, along with the selected hotel's session uid and
                // traceId.
                intent.putExtra(AppUtils.Hotel.DATA, getIntent().getStringExtra("data"));
                intent.putExtra(AppUtils.Hotel.UID, item.getUid());
                intent.putExtra(AppUtils.Hotel.TRACK_ID, item.getTraceId());
                intent.putExtra(AppUtils.Hotel.NAME, item.getHotelName());
                intent.putExtra(AppUtils.Hotel.ADDRESS, item.getAddress());
                intent.putExtra(AppUtils.Hotel.STAR_RATING, item.getStarRating());
                intent.putExtra(AppUtils.Hotel.THUMBNAIL, item.getThumbnail());

                // The details screen can answer with RESULT_EXIT or RESULT_RELOAD, handled in
                // onActivityResult.
                startActivityForResult(intent, REQUEST_DETAIL);
            }

            @Override
            public void onItemRemoved() {

            }
        });

        // The button starts with the app-wide CURRENCY value from the base class and later shows
        // the code the user picked, in upper case.
        btnCurrencyTop.setText(CURRENCY);
        btnCurrencyTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getCurrencyList();
            }
        });
    }

    /**
     * Fetches the currency codes and rates once through the shared multiple-data endpoint, then
     * shows the picker; on a non-success status or network error only a toast is shown and the
     * cache stays empty, so the next tap tries again.
     */
    public void getCurrencyList() {
        if (arrayListCurrency.size() > 0) {
            showCurrencyList();
        } else {
            String requestData = "";
            try {
                JSONObject dataObject = new JSONObject();
                dataObject.put(API.Helper.HEADER, getAuthObject());
                dataObject.put("agentId", AGENT_ID);
                dataObject.put("dataType", API.Data.CURRENCY_LIST);

                requestData = dataObject.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // This local dialog is separate from the progressDialog field used by the hotel
            // searches, so the two loading indicators don't interfere.
            ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();

            // Passed a null tag, unlike the hotel requests, so cancelling by the class name in
            // onBackPress does not target this call.
            requestApi(requestData, API.UserUtility.GET_MULTIPLE_DATA, new RequestApiInterface() {
                @Override
                public void onResponse(String response) {
                    progressDialog.hide();
                    try {
                        JSONObject jObjResult = new JSONObject(response);
                        if (jObjResult.getInt(API.Helper.STATUS) == API.SUCCESS) {
                            JSONArray jArrayCur = jObjResult.getJSONArray("currencyList");
                            arrayListCurrency.clear();
                            for (int i = 0; i < jArrayCur.length(); i++) {
                                JSONObject tempObj = jArrayCur.getJSONObject(i);
                                CurrencyItem item = new CurrencyItem();
                                item.setName(tempObj.getString("code"));
                                item.setRate(tempObj.getDouble("rate"));
                                arrayListCurrency.add(item);
                            }
                            if (arrayListCurrency.size() > 0) {
                                showCurrencyList();
                            } else {
                                new CToast(HotelListScreen.this).makeToast("Multi currency available", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            new CToast(HotelListScreen.this).makeToast("Failed to load currecny, try again", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    progressDialog.hide();
                    new CToast(HotelListScreen.this).makeToast("Failed to load currecny, try again", Toast.LENGTH_SHORT).show();
                }
            }, null);
        }
    }

    /**
     * Lists currency codes in cache order, so the tapped index maps directly to the same entry in
     * arrayListCurrency for both the name and the rate.
     */
    public void showCurrencyList() {
        String[] currencyArray = new String[arrayListCurrency.size()];
        for (int i = 0; i < arrayListCurrency.size(); i++) {
            currencyArray[i] = arrayListCurrency.get(i).getName();
        }
        new AlertDialog.Builder(HotelListScreen.this).setTitle(Html.fromHtml("<b>Currency</b>"))
                .setItems(currencyArray, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        double rate = arrayListCurrency.get(which).getRate();
                        String currency = arrayListCurrency.get(which).getName();

                        btnCurrencyTop.setText(currency.toUpperCase());
                        try {
                            // The adapter takes the code and its rate and is then redrawn; prices
                            // are converted on display, and arrayListHotels itself is not changed.
                            mAdapterHotel.changeCurrency(currency, rate);
                            mAdapterHotel.notifyDataSetChanged();
                        } catch (Exception e) {
                        }
                    }
                }).show();
    }

    /**
     * Runs the main search with the stored session values and resets currentPage to 1. On a
     * non-empty result it replaces the list, stores totalPage and the session values, and calls
     * itself again while the server reports isMoreData. A non-success status shows the server
     * message and closes the screen.
     */
    public void getHotels() {
        String dataToSend = "";

        try {
            JSONObject dataObject = new JSONObject();
            dataObject.put(API.Helper.HEADER, getAuthObject());
            dataObject.put("DestinationCity", city);
            dataObject.put("CheckInDate", checkin);
            dataObject.put("CheckOutDate", checkout);
            dataObject.put("DestinationCityId", cityCode);
            dataObject.put("Rooms", room);
            dataObject.put("ChildAgeData", jArrayChildAges);
            dataObject.put("IsPaginationApplied", true);
            dataObject.put("HotelCode", hotelCode);
            dataObject.put("reqNo", reqNo);
            dataObject.put("UID", uid);
            dataObject.put("traceId", traceId);
            dataObject.put("StarRating", starRating);

            dataToSend = dataObject.toString();
            Helper.LOG("reqDataHotel", "1-" + dataToSend);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The dialog is created only on the first call, but the response and error handlers hide
        // the field on every call, so the field must already hold a dialog before any repeated
        // call.
        if (isFirstTimeCall) {
            progressDialog = new ProgressDialog(HotelListScreen.this);
            progressDialog.setMessage("Finding best stays...");
            progressDialog.setCancelOnOuterTouch(true);
            progressDialog.show();
        }
        progressBarHorizontal.setVisibility(View.VISIBLE);
        // A new search restarts paging, so scroll-triggered loads continue from page 2 of whatever
        // this response reports in TotalPages.
        currentPage = 1;

        isHotelLoading = true;
        requestApi(dataToSend, API.Hotel.SEARCH, new RequestApiInterface() {
            @Override
            public void onResponse(String response) {
                Helper.LOG("reqDataHotel", "Resp1- :" + response);
                isHotelLoading = false;
                progressBarHorizontal.setVisibility(View.GONE);
                progressDialog.hide();
                try {
                    JSONObject jObjResult = new JSONObject(response);
                    if (jObjResult.getInt(API.Helper.STATUS) == API.SUCCESS) {
                        JSONArray jArrayData = jObjResult.getJSONArray("Data");
                        // An empty result shows the not-found view, and setting zeroHotelFound
                        // keeps the bottom filter and sort menu inactive.
                        if (jArrayData.length() == 0) {
                            viewNotFound.setVisibility(View.VISIBLE);
                            viewHotelList.setVisibility(View.GONE);
                            zeroHotelFound = true;
                        } else {
                            zeroHotelFound = false;
                            viewHotelList.setVisibility(View.VISIBLE);
                            viewNotFound.setVisibility(View.GONE);
                            // Each non-empty response replaces the list, so during the repeated
                            // isMoreData calls the list holds the hotels from the most recent
                            // response.
                            arrayListHotels.clear();
                            isLoadingComplete = true;
                            JSONObject firstObject = jArrayData.getJSONObject(0);
                            // The continuation flag is read only from the first row, and it
                            // decides whether getHotels is called again after this batch is shown.
                            isLoadMoreData = firstObject.getBoolean("isMoreData");
                            for (int i = 0; i < jArrayData.length(); i++) {
                                JSONObject tempDataObj = jArrayData.getJSONObject(i);
                                HotelListItem item = new HotelListItem();
                                item.setThumbnail(tempDataObj.getString("Thumbnail"));
                                item.setMapLink(tempDataObj.getString("MapLink"));
                                item.setHotelCode(tempDataObj.getString("HotelCode"));
                                item.setHotelName(tempDataObj.getString("HotelName"));
                                hotelCode = tempDataObj.getString("HotelCode");
                                item.setAddress(tempDataObj.getString("Address"));
                                item.setCity(tempDataObj.getString("City"));
                                item.setRecommended(tempDataObj.getBoolean("IsRecommended"));
                                item.setStarRating(tempDataObj.getInt("StartRating"));
                                item.setLowestPrice(tempDataObj.getDouble("LowestPrice"));
                                item.setOriginalPrice(tempDataObj.getDouble("OriginalPrice"));
                                item.setOfferPrice(tempDataObj.getDouble("OfferPrice"));
                                item.setFreeCancellationCon(tempDataObj.getString("freeCancellationCondition"));

                                // Builds a comma-separated label list from the facility flags that
                                // are true, in the key order the JSON object returns; e.g.
                                // {"Gym":true,"Laundry":false,"InternetWifi":true} can give "Gym,
                                // Free wifi".
                                JSONObject jObjFacilities = tempDataObj.getJSONObject("DisplayFacilities");
                                Iterator<String> keys = jObjFacilities.keys();
                                String discplayFacilityString = "";
                                while (keys.hasNext()) {
                                    String key = keys.next();
                                    boolean isExist = jObjFacilities.getBoolean(key);
                                    if (isExist) {
                                        if (discplayFacilityString.isEmpty()) {
                                            discplayFacilityString += getNameFromKey(key);
                                        } else {
                                            discplayFacilityString += ", " + getNameFromKey(key);
                                        }
                                    }
                                }
                                item.setFacilities(discplayFacilityString);
                                item.setMarkup(tempDataObj.getDouble("AgentMarkup"));
                                item.setTax(tempDataObj.getDouble("AgentMarkupTax"));

                                item.setMarkup(0);
                                item.setTax(0);

                                item.setUid(tempDataObj.getString("UID"));
                                // uid, totalPage, traceId and reqNo are overwritten on every row,
                                // so the values kept are those of the last row in the response.
                                uid = item.getUid();
                                totalPage = tempDataObj.getInt("TotalPages");
                                item.setTraceId(tempDataObj.getString("traceId"));
                                traceId = tempDataObj.getString("traceId");
                                reqNo = tempDataObj.getString("reqNo");

                                arrayListHotels.add(item);
                            }
                            mAdapterHotel.notifyDataSetChanged();

                            isFirstTimeCall = false;
                            // Calling getHotels again sends the reqNo, traceId, uid and hotelCode
                            // just stored, asking the server for the next batch of the same
                            // search; the flag on that response decides whether the loop
                            // continues.
                            if (isLoadMoreData) {
                                getHotels();
                            } else {
                                isLoadingComplete = true;
                            }
                        }
                    } else {
                        new CToast(HotelListScreen.this).makeToast(jObjResult.getString(API.Helper.MESSAGE), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                isHotelLoading = false;
                progressDialog.hide();
                // For a follow-up request (reqNo above 1) the hotels already on screen stay and no
                // toast is shown; a failed first request shows a toast and closes the screen.
                if (Integer.parseInt(reqNo) > 1) {
                    isLoadingComplete = true;
                }
                progressBarHorizontal.setVisibility(View.GONE);
                if (reqNo.equals("1")) {
                    new CToast(HotelListScreen.this).makeToast("Failed to find hotel, Try again", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }, getClass().getSimpleName());
    }

    /**
     * With isReset true it fetches page 1 with the current filters and replaces the list,
     * scrolling back to the top; with false it appends page currentPage to the list. It sends only
     * the session uid, not traceId or reqNo, and it updates only uid and totalPage.
     */
    public void getNextPage(boolean isReset) {
        if (isReset)
            currentPage = 1;
        String dataToSend = "";
        try {
            JSONObject dataObject = new JSONObject();
            dataObject.put(API.Helper.HEADER, getAuthObject());
            dataObject.put("HotelName", hotelnameFilter);
            dataObject.put("HotelLocation", hotellocationFilter);
            dataObject.put("StarCategory", starFilter);
            dataObject.put("ShowRecommended", recommendedFilter);
            dataObject.put("SortBy", sortString);//priceLH, priceHL, star15, star51
            // currentPage is either forced to 1 above or was incremented by the scroll listener
            // before this call.
            dataObject.put("PageIndex", currentPage);
            dataObject.put("UID", uid);

            dataToSend = dataObject.toString();
            Helper.LOG("reqDataHotel", "2-" + dataToSend);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        progressBarHorizontal.setVisibility(View.VISIBLE);

        isHotelLoading = true;
        requestApi(dataToSend, API.Hotel.GET_NEXT_PAGE, new RequestApiInterface() {
            @Override
            public void onResponse(String response) {
                Helper.LOG("reqDataHotel", "Resp2- :" + response);
                isHotelLoading = false;
                progressBarHorizontal.setVisibility(View.GONE);
                try {
                    JSONObject jObjResult = new JSONObject(response);
                    if (jObjResult.getInt(API.Helper.STATUS) == API.SUCCESS) {
                        JSONArray jArrayData = jObjResult.getJSONArray("Data");
                        // An empty first page shows the not-found view; an empty later page
                        // keeps the pages already shown.
                        if (jArrayData.length() == 0) {
                            if (!isReset)
                                return;
                            viewNotFound.setVisibility(View.VISIBLE);
                            viewHotelList.setVisibility(View.GONE);
                        } else {
                            viewHotelList.setVisibility(View.VISIBLE);
                            viewNotFound.setVisibility(View.GONE);
                            // Only a reset clears the list; a scroll-triggered page is appended
                            // below the rows already shown.
                            if (isReset) {
                                arrayListHotels.clear();
                            }
                            for (int i = 0; i < jArrayData.length(); i++) {
                                JSONObject tempDataObj = jArrayData.getJSONObject(i);
                                HotelListItem item = new HotelListItem();
                                item.setThumbnail(tempDataObj.getString("Thumbnail"));
                                item.setMapLink(tempDataObj.getString("MapLink"));
                                item.setHotelCode(tempDataObj.getString("HotelCode"));
                                item.setHotelName(tempDataObj.getString("HotelName"));
                                item.setAddress(tempDataObj.getString("Address"));
                                item.setCity(tempDataObj.getString("City"));
                                item.setRecommended(tempDataObj.getBoolean("IsRecommended"));
                                item.setStarRating(tempDataObj.getInt("StartRating"));
                                item.setLowestPrice(tempDataObj.getDouble("LowestPrice"));
                                item.setOriginalPrice(tempDataObj.getDouble("OriginalPrice"));
                                item.setOfferPrice(tempDataObj.getDouble("OfferPrice"));
                                item.setFreeCancellationCon(tempDataObj.getString("freeCancellationCondition"));

                                JSONObject jObjFacilities = tempDataObj.getJSONObject("DisplayFacilities");
                                Iterator<String> keys = jObjFacilities.keys();
                                String discplayFacilityString = "";
                                while (keys.hasNext()) {
                                    String key = keys.next();
                                    boolean isExist = jObjFacilities.getBoolean(key);
                                    if (isExist) {
                                        if (discplayFacilityString.isEmpty()) {
                                            discplayFacilityString += getNameFromKey(key);
                                        } else {
                                            discplayFacilityString += ", " + getNameFromKey(key);
                                        }
                                    }
                                }
                                item.setFacilities(discplayFacilityString);
                                item.setMarkup(tempDataObj.getDouble("AgentMarkup"));
                                item.setTax(tempDataObj.getDouble("AgentMarkupTax"));

                                item.setMarkup(0);
                                item.setTax(0);

                                item.setUid(tempDataObj.getString("UID"));
                                uid = item.getUid();
                                // The filtered results have their own page count.
                                totalPage = tempDataObj.getInt("TotalPages");
                                item.setTraceId(tempDataObj.getString("traceId"));

                                arrayListHotels.add(item);
                            }
                            mAdapterHotel.notifyDataSetChanged();
                            // After a new filter or sort the outer scroll view goes back to the
                            // top; otherwise it could stay at the old bottom and immediately
                            // trigger another page load.
                            if (isReset)
                                viewHotelList.scrollTo(0, 0);
                        }
                    } else {
                        // A non-success status hides the list behind the not-found view even for
                        // an appended page; zeroHotelFound is not changed here, so the bottom menu
                        // stays usable to change filters.
                        viewNotFound.setVisibility(View.VISIBLE);
                        viewHotelList.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                isHotelLoading = false;
                // Relies on the progressDialog field having been set by the first getHotels call;
                // a page request error closes the whole screen after the toast.
                progressDialog.hide();
                progressBarHorizontal.setVisibility(View.GONE);
                new CToast(HotelListScreen.this).makeToast("Failed to find hotel, Try again", Toast.LENGTH_SHORT).show();
                finish();
            }
        }, getClass().getSimpleName());
    }


    /**
     * Shared click handler for the bottom buttons; it does nothing before any hotels have been
     * found and refuses while a search or page request is running.
     */
    public void OnBottomMenuClick(View view) {
        if (zeroHotelFound)
            return;

        if (isHotelLoading) {
            new CToast(this).makeToast("Please wait we'r loading hotels", Toast.LENGTH_SHORT).show();
            return;
        }

        if (view.getId() == R.id.btn_hotel_list_bottom_search)
            showSearchFilterSheet();

        if (view.getId() == R.id.btn_hotel_list_bottom_star)
            showStarFilterSheet();
        else if (view.getId() == R.id.btn_hotel_list_bottom_sort)
            showSortSheet();
    }


    /**
     * Any change of name or location filter starts a fresh page-1 request through
     * getNextPage(true); both values are trimmed before use.
     */
    public void showSearchFilterSheet() {
        View view = getLayoutInflater().inflate(R.layout.dialog_hotel_filter_search, null);

        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        mBottomSheetDialog.setContentView(view);

        View btnClose = view.findViewById(R.id.btn_sheet_close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();
            }
        });

        final TextInputLayout inputName = view.findViewById(R.id.input_hotel_filter_search_by_name);
        final TextInputLayout inputLocation = view.findViewById(R.id.input_hotel_filter_search_by_location);

        Button btnApply = view.findViewById(R.id.btn_hotel_filter_search_apply);
        Button btnClear = view.findViewById(R.id.btn_hotel_filter_search_clear);

        // Prefills the inputs with the filters now in force so the user edits them rather than
        // starting over.
        if (!isNullOrEmpty(hotelnameFilter))
            inputName.getEditText().setText(hotelnameFilter);
        if (!isNullOrEmpty(hotellocationFilter))
            inputLocation.getEditText().setText(hotellocationFilter);

        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();
                String filterName = inputName.getEditText().getText().toString().trim();
                String filterLocation = inputLocation.getEditText().getText().toString().trim();
                // Unchanged values close the sheet without sending a request.
                if (filterName.equals(hotelnameFilter) && filterLocation.equals(hotellocationFilter))
                    return;
                hotelnameFilter = filterName;
                hotellocationFilter = filterLocation;
                getNextPage(true);
            }
        });
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();
                // The inputs are emptied first and then read back, so Clear compares empty strings
                // with the current filters; if both filters were already empty, nothing is sent.
                inputName.getEditText().setText("");
                inputLocation.getEditText().setText("");
                String filterName = inputName.getEditText().getText().toString().trim();
                String filterLocation = inputLocation.getEditText().getText().toString().trim();
                if (filterName.equals(hotelnameFilter) && filterLocation.equals(hotellocationFilter))
                    return;
                hotelnameFilter = filterName;
                hotellocationFilter = filterLocation;
                getNextPage(true);
            }
        });

        mBottomSheetDialog.show();
    }


    /**
     * Each checkbox change closes the sheet and reapplies the star filter at once, so one toggle
     * is applied per opening of the sheet.
     */
    public void showStarFilterSheet() {
        View view = getLayoutInflater().inflate(R.layout.dialog_hotel_filter_star, null);

        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        mBottomSheetDialog.setContentView(view);

        View btnClose = view.findViewById(R.id.btn_sheet_close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();
            }
        });

        final CheckBox chkStar1 = view.findViewById(R.id.chk_hotel_filter_1star);
        final CheckBox chkStar2 = view.findViewById(R.id.chk_hotel_filter_2star);
        final CheckBox chkStar3 = view.findViewById(R.id.chk_hotel_filter_3star);
        final CheckBox chkStar4 = view.findViewById(R.id.chk_hotel_filter_4star);
        final CheckBox chkStar5 = view.findViewById(R.id.chk_hotel_filter_5star);

        // The stored filter is five "0"/"1" flags joined by underscores for 1 to 5 stars, and the
        // split must yield all five parts for these indexes.
        if (!isNullOrEmpty(starFilter)) {
            String[] filterArray = starFilter.split("\\_");
            if (filterArray[0].equals("1"))
                chkStar1.setChecked(true);
            if (filterArray[1].equals("1"))
                chkStar2.setChecked(true);
            if (filterArray[2].equals("1"))
                chkStar3.setChecked(true);
            if (filterArray[3].equals("1"))
                chkStar4.setChecked(true);
            if (filterArray[4].equals("1"))
                chkStar5.setChecked(true);
        }

        // The boxes are checked from the saved filter before any listener is attached, so
        // restoring the state does not trigger a request.
        chkStar1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                mBottomSheetDialog.dismiss();

                // With no box checked the filter is sent as an empty string.
                if (!chkStar1.isChecked() && !chkStar2.isChecked() && !chkStar3.isChecked()
                        && !chkStar4.isChecked() && !chkStar5.isChecked()) {
                    starFilter = "";
                    getNextPage(true);
                } else {
                    // Builds the flags in star order; e.g. 1 and 3 stars checked gives
                    // "1_0_1_0_0".
                    String newStarFilter = "";
                    newStarFilter += (chkStar1.isChecked() ? "1" : "0");
                    newStarFilter += (chkStar2.isChecked() ? "_1" : "_0");
                    newStarFilter += (chkStar3.isChecked() ? "_1" : "_0");
                    newStarFilter += (chkStar4.isChecked() ? "_1" : "_0");
                    newStarFilter += (chkStar5.isChecked() ? "_1" : "_0");
                    starFilter = newStarFilter;
                    getNextPage(true);
                }
            }
        });
        chkStar2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                mBottomSheetDialog.dismiss();

                if (!chkStar1.isChecked() && !chkStar2.isChecked() && !chkStar3.isChecked()
                        && !chkStar4.isChecked() && !chkStar5.isChecked()) {
                    starFilter = "";
                    getNextPage(true);
                } else {
                    String newStarFilter = "";
                    newStarFilter += (chkStar1.isChecked() ? "1" : "0");
                    newStarFilter += (chkStar2.isChecked() ? "_1" : "_0");
                    newStarFilter += (chkStar3.isChecked() ? "_1" : "_0");
                    newStarFilter += (chkStar4.isChecked() ? "_1" : "_0");
                    newStarFilter += (chkStar5.isChecked() ? "_1" : "_0");
                    starFilter = newStarFilter;
                    getNextPage(true);
                }
            }
        });
        chkStar3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                mBottomSheetDialog.dismiss();

                if (!chkStar1.isChecked() && !chkStar2.isChecked() && !chkStar3.isChecked()
                        && !chkStar4.isChecked() && !chkStar5.isChecked()) {
                    starFilter = "";
                    getNextPage(true);
                } else {
                    String newStarFilter = "";
                    newStarFilter += (chkStar1.isChecked() ? "1" : "0");
                    newStarFilter += (chkStar2.isChecked() ? "_1" : "_0");
                    newStarFilter += (chkStar3.isChecked() ? "_1" : "_0");
                    newStarFilter += (chkStar4.isChecked() ? "_1" : "_0");
                    newStarFilter += (chkStar5.isChecked() ? "_1" : "_0");
                    starFilter = newStarFilter;
                    getNextPage(true);
                }
            }
        });
        chkStar4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                mBottomSheetDialog.dismiss();

                if (!chkStar1.isChecked() && !chkStar2.isChecked() && !chkStar3.isChecked()
                        && !chkStar4.isChecked() && !chkStar5.isChecked()) {
                    starFilter = "";
                    getNextPage(true);
                } else {
                    String newStarFilter = "";
                    newStarFilter += (chkStar1.isChecked() ? "1" : "0");
                    newStarFilter += (chkStar2.isChecked() ? "_1" : "_0");
                    newStarFilter += (chkStar3.isChecked() ? "_1" : "_0");
                    newStarFilter += (chkStar4.isChecked() ? "_1" : "_0");
                    newStarFilter += (chkStar5.isChecked() ? "_1" : "_0");
                    starFilter = newStarFilter;
                    getNextPage(true);
                }
            }
        });
        chkStar5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                mBottomSheetDialog.dismiss();

                if (!chkStar1.isChecked() && !chkStar2.isChecked() && !chkStar3.isChecked()
                        && !chkStar4.isChecked() && !chkStar5.isChecked()) {
                    starFilter = "";
                    getNextPage(true);
                } else {
                    String newStarFilter = "";
                    newStarFilter += (chkStar1.isChecked() ? "1" : "0");
                    newStarFilter += (chkStar2.isChecked() ? "_1" : "_0");
                    newStarFilter += (chkStar3.isChecked() ? "_1" : "_0");
                    newStarFilter += (chkStar4.isChecked() ? "_1" : "_0");
                    newStarFilter += (chkStar5.isChecked() ? "_1" : "_0");
                    starFilter = newStarFilter;
                    getNextPage(true);
                }
            }
        });

        mBottomSheetDialog.show();
    }


    /**
     * Picking an option closes the sheet and reloads page 1 with the new order.
     */
    public void showSortSheet() {
        View view = getLayoutInflater().inflate(R.layout.dialog_hotel_sorting, null);

        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        mBottomSheetDialog.setContentView(view);

        View btnClose = view.findViewById(R.id.btn_sheet_close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBottomSheetDialog.dismiss();
            }
        });

        RadioButton rdbPriceLH = view.findViewById(R.id.rdb_hotel_sort_price_lh);
        RadioButton rdbPriceHL = view.findViewById(R.id.rdb_hotel_sort_price_hl);
        RadioButton rdbStar15 = view.findViewById(R.id.rdb_hotel_sort_star_15);
        RadioButton rdbStar51 = view.findViewById(R.id.rdb_hotel_sort_star_51);

        // The current order is checked before the listeners are attached, so marking it does not
        // trigger a reload.
        if (sortString.equals(Sort.priceLH))
            rdbPriceLH.setChecked(true);
        else if (sortString.equals(Sort.priceHL))
            rdbPriceHL.setChecked(true);
        else if (sortString.equals(Sort.star15))
            rdbStar15.setChecked(true);
        else if (sortString.equals(Sort.star51))
            rdbStar51.setChecked(true);

        rdbPriceLH.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Only the button becoming checked acts; an uncheck event passed to this listener
                // is ignored.
                if (isChecked) {
                    mBottomSheetDialog.dismiss();
                    sortString = Sort.priceLH;
                    getNextPage(true);
                }
            }
        });
        rdbPriceHL.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    mBottomSheetDialog.dismiss();
                    sortString = Sort.priceHL;
                    getNextPage(true);
                }
            }
        });
        rdbStar15.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    mBottomSheetDialog.dismiss();
                    sortString = Sort.star15;
                    getNextPage(true);
                }
            }
        });
        rdbStar51.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    mBottomSheetDialog.dismiss();
                    sortString = Sort.star51;
                    getNextPage(true);
                }
            }
        });

        mBottomSheetDialog.show();
    }

    /**
     * Request code for opening the details screen, and result codes the details screen can return
     * to close this screen or rerun the search.
     */
    public final static int REQUEST_DETAIL = 101;
    public final static int REQUEST_FILTER = 102;
    public final static int RESULT_EXIT = 103;
    public final static int RESULT_RELOAD = 104;

    /**
     * Only results from the details screen are handled; other request codes pass through to the
     * base class only.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_DETAIL) {
            if (resultCode == RESULT_EXIT) {
                onBackPress(null);
            } else if (resultCode == RESULT_RELOAD) {
                //Refresh
                uid = "";
                reqNo = "1";
                isFirstTimeCall = true;
                arrayListHotels.clear();
                try {
                    if (mAdapterHotel != null)
                        mAdapterHotel.notifyDataSetChanged();
                } catch (Exception e) {
                }

                getHotels();
            }
        }
    }


    /**
     * Cancels requests tagged with this class's simple name, the tag used by getHotels and
     * getNextPage, before closing, so their callbacks don't run on a finished screen.
     */
    public void onBackPress(View view) {
        cancelNetworkRequest(getClass().getSimpleName());
        finish();
    }

    /**
     * Maps the server's facility keys, spelled as the server sends them, to display labels; an
     * unknown key yields an empty string.
     */
    public String getNameFromKey(String key) {
        if (key.equals("InternetWifi")) {
            return "Free wifi";
        } else if (key.equals("CarParking")) {
            return "Car parking";
        } else if (key.equals("Resturant")) {
            return "Restaurant";
        } else if (key.equals("Gym")) {
            return "Gym";
        } else if (key.equals("Television")) {
            return "Television";
        } else if (key.equals("SwiningPool")) {
            return "Swimingpool";
        } else if (key.equals("Laundry")) {
            return "Laundry";
        } else if (key.equals("BusinessCenter")) {
            return "Business Center";
        }
        return "";
    }

    /**
     * The system back button follows the same path as the on-screen back control, cancelling
     * pending hotel requests first.
     */
    @Override
    public void onBackPressed() {
        onBackPress(null);
    }

    /**
     * String values sent as SortBy and compared against sortString to mark the selected option in
     * the sort sheet.
     */
    public static class Sort {
        public static String priceLH = "priceLH";
        public static String priceHL = "priceHL";
        public static String star15 = "star15";
        public static String star51 = "star51";
    }
}
