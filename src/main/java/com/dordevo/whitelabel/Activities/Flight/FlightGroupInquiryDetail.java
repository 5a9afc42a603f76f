/*
 * Shows the flight chosen for a group inquiry and lets the user read its fare rules or go on to
 * the inquiry form. onCreate binds the views and fills the header from the search request JSON
 * passed in the "data" extra. setData then turns the segment JSON extra into flight and layover
 * rows for the adapter. Fare rules are fetched through requestApi and shown in a dialog with a web
 * view. onNextClick forwards the request JSON and the flight extras to FlightGroupInquiryForm, and
 * onBackPress closes the screen after a slide-out animation.
 */
package com.dordevo.whitelabel.Activities.Flight;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.dordevo.whitelabel.Activities.BaseActivity;
import com.dordevo.whitelabel.AdapterAndItems.Flight.FlightGroupInquiryDetailsAdapter;
import com.dordevo.whitelabel.AdapterAndItems.Flight.FlightGroupInquiryItems;
import com.dordevo.whitelabel.Class.API;
import com.dordevo.whitelabel.Class.AppUtils;
import com.dordevo.whitelabel.Class.CToast;
import com.dordevo.whitelabel.Class.Helper;
import com.dordevo.whitelabel.Class.ProgressDialog;
import com.dordevo.whitelabel.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FlightGroupInquiryDetail extends BaseActivity {

    /**
     * Root of the screen content; onCreate shows it with a slide-in animation, and onBackPress
     * slides it out and hides it.
     */
    @BindView(R.id.view_flight_detail_main)
    View mainView;
    @BindView(R.id.txt_flight_list_origin)
    TextView txtOrigin;
    @BindView(R.id.txt_flight_list_destination)
    TextView txtDestination;
    @BindView(R.id.txt_flight_list_subtitle)
    TextView txtSubTitle;
    @BindView(R.id.img_flight_list_trip_type)
    ImageView imgTripIndicator;
    @BindView(R.id.progressbar_horizontal)
    ProgressBar progressBar;
    @BindView(R.id.txt_flight_details_actionbar_amount)
    TextView txtActionbarAmount;
    @BindView(R.id.view_flight_details_return)
    View viewReturn;
    @BindView(R.id.txt_flight_details_origin)
    TextView txtOneOrigin;
    @BindView(R.id.txt_flight_details_destination)
    TextView txtOneDestination;
    @BindView(R.id.txt_flight_details_return_origin)
    TextView txtReturnOrigin;
    @BindView(R.id.txt_flight_details_return_destination)
    TextView txtReturnDestination;
    @BindView(R.id.recyclerview_flight_details_one)
    RecyclerView recyclerViewOne;
    @BindView(R.id.btn_flight_details_next)
    Button btnNext;
    @BindView(R.id.btn_flight_details_next_titleMsg)
    TextView btnTitleMsg;

    String oneAirlineRemark = "", returnAirlineRemark = "";
    String strTripType = "";
    /**
     * Filled from the request JSON in onCreate; originCode and destinationCode also label the
     * fare-rules dialog.
     */
    String origin, originCode, destination, destinationCode, departureDate, returnDate, cabin;
    int adult, child, infant;
    /**
     * Raw request JSON from the "data" extra, kept as a string so onNextClick can pass it on
     * unchanged.
     */
    private String reqJsonIntentData;

    /**
     * Created over arrayListOneway in onCreate, so setData only has to refill that list and notify
     * the adapter.
     */
    private FlightGroupInquiryDetailsAdapter mAdapterOne;

    int selectedOneway = 0;
    int selectedReturn = 0;
    double totalAmount;

    /**
     * Owned by this activity and shared with mAdapterOne; it holds flight rows and layover rows in
     * the order they appear in the segment JSON.
     */
    ArrayList<FlightGroupInquiryItems> arrayListOneway = new ArrayList<>();

    /**
     * Segment JSON array from the intent, or null when the extra is absent; in that case no rows
     * are built.
     */
    String onewaySegmentString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_group_inquiry_detail_screen);
        onActivityStart();

        changeNumberFormate(Helper.FLIGHT_N_FORMAT);

        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout. It must also come before any bound field below is used.
        ButterKnife.bind(this);

        recyclerViewOne.setLayoutManager(new LinearLayoutManager(this));
        // Nested scrolling is turned off so the list does not scroll on its own inside its
        // container.
        recyclerViewOne.setNestedScrollingEnabled(false);
        mAdapterOne = new FlightGroupInquiryDetailsAdapter(this, arrayListOneway);
        recyclerViewOne.setAdapter(mAdapterOne);

        reqJsonIntentData = getIntent().getStringExtra("data");
        Helper.LOG("grpInq", "ReqIntentData : " + reqJsonIntentData);

        try {
            // Every key below is required: getString and getInt throw JSONException when a key is
            // missing or cannot be coerced, and that lands in the first catch.
            JSONObject reqObj = new JSONObject(reqJsonIntentData);

            origin = reqObj.getString("origin");
            originCode = reqObj.getString("originCode");
            destination = reqObj.getString("destination");
            destinationCode = reqObj.getString("destinationCode");
            departureDate = reqObj.getString("departureDate");
            returnDate = reqObj.getString("returnDate");
            adult = reqObj.getInt("adult");
            child = reqObj.getInt("child");
            infant = reqObj.getInt("infant");
            cabin = reqObj.getString("cabin");

            // Codes are shown first; setData later replaces them with the first segment's origin
            // name and the last segment's destination name when segments exist.
            txtOneOrigin.setText(originCode);
            txtOneDestination.setText(destinationCode);

            String dot = getResources().getString(R.string.dot);

            txtOrigin.setText(originCode);
            txtDestination.setText(destinationCode);

            // An empty returnDate marks a one-way search and selects the one-way icon; any other
            // value selects the round-trip icon.
            if (returnDate.isEmpty()) {
                imgTripIndicator.setImageResource(R.drawable.ic_trip_oneway);
            } else {
                imgTripIndicator.setImageResource(R.drawable.ic_trip_round);
            }
            Helper.changeDateFormate(departureDate, "yyyy-MM-dd", "dd MMM");
            if (!returnDate.isEmpty()) {
                Helper.changeDateFormate(returnDate, "yyyy-MM-dd", "dd MMM");
            }
            // The subtitle is the departure date turned from yyyy-MM-dd into day and short month,
            // then a dot separator, then the cabin.
            String stateDate = Helper.changeDateFormate(departureDate, "yyyy-MM-dd", "dd MMM");
            txtSubTitle.setText(stateDate + "  " + dot + "  " + cabin);
        } catch (JSONException e) {
            e.printStackTrace();
            new CToast(this).makeToast("Something went wrong Try again", Toast.LENGTH_SHORT).show();
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            new CToast(this).makeToast("Something went wrong Try again", Toast.LENGTH_SHORT).show();
            finish();
        }

        // Slide-in from the right; onBackPress plays the opposite slide before finishing.
        Animation animFadeIn = AnimationUtils.loadAnimation(FlightGroupInquiryDetail.this, R.anim.transation_right_to_left);
        mainView.setVisibility(View.VISIBLE);
        mainView.startAnimation(animFadeIn);

        // Rows are built after the header is filled, so segment names can replace the codes set
        // above.
        setData();

        // Only fare-rule clicks do anything; the rules are those of the whole flight.
        mAdapterOne.SetOnItemClickListner(new FlightGroupInquiryDetailsAdapter.SetOnItemClick() {
            @Override
            public void onItemClick(int position) {
            }

            @Override
            public void onItemRemoved() {
            }

            @Override
            public void onFarerulesClick(int position) {
                getFarerules();
            }
        });
    }

    /**
     * Turns the segment extra into adapter rows. Nothing happens when the extra is null or the
     * array is empty, so the list keeps its previous contents. Example: an array of flight,
     * layover, flight gives three rows. The route then reads from the first flight's originName to
     * the second flight's destinationName.
     */
    public void setData() {

        onewaySegmentString = getIntent().getStringExtra(AppUtils.FlightGroupInquiry.SEGMENTJSON);
        Helper.LOG("grpInq", "ReqSegmentData : " + onewaySegmentString);

        if (onewaySegmentString != null) {
            try {
                JSONArray array = new JSONArray(onewaySegmentString);
                if (array.length() > 0) {
                    txtOneOrigin.setText(array.getJSONObject(0).getString("originName"));
                    txtOneDestination.setText(array.getJSONObject(array.length() - 1).getString("destinationName"));

                    // Cleared so that a second call to setData replaces the rows instead of
                    // appending duplicates.
                    arrayListOneway.clear();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject segmentObj = array.getJSONObject(i);

                        int type = segmentObj.getInt("type");

                        // type 1 is a flight segment; any other type is a layover entry
                        if (type == 1) {
                            Helper.LOG("segmentData", "type :: " + type);
                            FlightGroupInquiryItems items = new FlightGroupInquiryItems();

                            items.setType(segmentObj.getInt("type"));
                            items.setLayover(segmentObj.getString("layover"));
                            items.setCarrier(segmentObj.getString("carrier"));
                            items.setCarrierCode(segmentObj.getString("carrierCode"));
                            items.setCarrierLogo(segmentObj.getString("carrierLogo"));
                            items.setFlightNumber(segmentObj.getString("flightNumber"));
                            items.setCabinClass(segmentObj.getString("cabinClass"));
                            items.setOrigin(segmentObj.getString("origin"));
                            items.setOriginName(segmentObj.getString("originName"));
                            items.setOriginAirport(segmentObj.getString("originAirport"));
                            items.setDestination(segmentObj.getString("destination"));
                            items.setDestinationName(segmentObj.getString("destinationName"));
                            items.setDestinationAirport(segmentObj.getString("destinationAirport"));
                            items.setRefundable(segmentObj.getBoolean("isRefundable"));
                            items.setTravelTime(segmentObj.getString("travelTime"));
                            items.setTotalTravelTime(segmentObj.getString("totalTravelTime"));
                            items.setDepartureTime(segmentObj.getString("departureTime"));
                            items.setArrivalTime(segmentObj.getString("arriavelTime"));
                            items.setFareClass(segmentObj.getString("fareClass"));
                            items.setAvailableSeats(segmentObj.getInt("availableSeats"));
                            // Both baggage values go through getBaggageInfo so that an empty value
                            // is stored as NA.
                            items.setBaggage(getBaggageInfo(segmentObj.getString("Baggage")));
                            items.setCabin(getBaggageInfo(segmentObj.getString("Cabin")));

                            arrayListOneway.add(items);
                        } else {
                            FlightGroupInquiryItems items = new FlightGroupInquiryItems();
                            items.setTravelTime(segmentObj.getString("layover"));
                            items.setType(segmentObj.getInt("type"));
                            arrayListOneway.add(items);
                        }
                    }
                    // Notified once, after the whole array is parsed. If a JSONException breaks
                    // off the loop, the rows added so far stay in the list without this
                    // notification.
                    mAdapterOne.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns "NA" whenever isNullOrEmpty accepts the value, and the value unchanged otherwise.
     */
    public String getBaggageInfo(String value) {
        return isNullOrEmpty(value) ? "NA" : value;
    }


    /**
     * Opens FlightGroupInquiryForm with the same request JSON and with each flight extra copied
     * from this activity's intent, so the form describes the same flight. numberOfStop falls back
     * to 0 when absent. This activity is not finished, so going back returns here.
     */
    public void onNextClick(View view) {
        Intent intent = new Intent(this, FlightGroupInquiryForm.class);
        intent.putExtra("data", reqJsonIntentData);
        intent.putExtra(AppUtils.FlightGroupInquiry.ORIGIN, getIntent().getStringExtra(AppUtils.FlightGroupInquiry.ORIGIN));
        intent.putExtra(AppUtils.FlightGroupInquiry.DESTINATION, getIntent().getStringExtra(AppUtils.FlightGroupInquiry.DESTINATION));
        intent.putExtra(AppUtils.FlightGroupInquiry.CARRIERLOGO, getIntent().getStringExtra(AppUtils.FlightGroupInquiry.CARRIERLOGO));
        intent.putExtra(AppUtils.FlightGroupInquiry.DEPARTURETIME, getIntent().getStringExtra(AppUtils.FlightGroupInquiry.DEPARTURETIME));
        intent.putExtra(AppUtils.FlightGroupInquiry.ARRIVALTIME, getIntent().getStringExtra(AppUtils.FlightGroupInquiry.ARRIVALTIME));
        intent.putExtra("numberOfStop", getIntent().getIntExtra("numberOfStop", 0));
        intent.putExtra(AppUtils.FlightGroupInquiry.TRAVELTIME, getIntent().getStringExtra(AppUtils.FlightGroupInquiry.TRAVELTIME));
        intent.putExtra(AppUtils.FlightGroupInquiry.CHECKINBAGGAGE, getIntent().getStringExtra(AppUtils.FlightGroupInquiry.CHECKINBAGGAGE));
        intent.putExtra(AppUtils.FlightGroupInquiry.CABINBAGGAGE, getIntent().getStringExtra(AppUtils.FlightGroupInquiry.CABINBAGGAGE));
        intent.putExtra(AppUtils.FlightGroupInquiry.NODEID, getIntent().getStringExtra(AppUtils.FlightGroupInquiry.NODEID));
        intent.putExtra(AppUtils.FlightGroupInquiry.UID, getIntent().getStringExtra(AppUtils.FlightGroupInquiry.UID));
        startActivity(intent);

    }

    /**
     * Requests the fare rules of this flight by its node in the group search result.
     */
    public void getFarerules() {
        // If building the JSON fails, reqJson stays empty and the request is still sent.
        String reqJson = "";
        try {
            JSONObject jsonRequest = new JSONObject();
            jsonRequest.put(API.Helper.HEADER, getAuthObject());
            jsonRequest.put("agentId", AGENT_ID);
            jsonRequest.put("nodeNo", getIntent().getStringExtra(AppUtils.FlightGroupInquiry.NODEID));
            // Only the one-way node is sent; the return node and the supplier go as empty strings.
            jsonRequest.put("nodeNoReturn", "");
            jsonRequest.put("supplier", "");
            jsonRequest.put("UID", getIntent().getStringExtra(AppUtils.FlightGroupInquiry.UID));
            reqJson = jsonRequest.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The dialog is hidden in both callbacks, so it closes on success, on a server failure and
        // on a network error alike.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Getting fare rules...");
        progressDialog.show();
        requestApi(reqJson, API.Flight.FARE_RULE, new RequestApiInterface() {
            @Override
            public void onResponse(String response) {
                progressDialog.hide();
                try {
                    JSONObject jsonResult = new JSONObject(response);
                    // Rules are read only when the status equals API.SUCCESS; any other status
                    // shows the server's message instead.
                    if (jsonResult.getInt(API.Helper.STATUS) == API.SUCCESS) {
                        String rules = jsonResult.getString("onewayrules");
                        if (!isNullOrEmpty(rules)) {
                            showFarerules(rules);
                        } else {
                            new CToast(FlightGroupInquiryDetail.this).makeToast("Fare rules not available", Toast.LENGTH_SHORT).showIcon(true).type(CToast.INFO).show();
                        }
                    } else {
                        new CToast(FlightGroupInquiryDetail.this).makeToast(jsonResult.getString(API.Helper.MESSAGE), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // Reached when the response is not JSON or lacks the status, onewayrules or
                    // message key.
                    e.printStackTrace();
                    new CToast(FlightGroupInquiryDetail.this).makeToast("Failed to get fare rules, Try again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // Volley network and server errors end in the same generic failure toast.
                progressDialog.hide();
                new CToast(FlightGroupInquiryDetail.this).makeToast("Failed to get fare rules, Try again", Toast.LENGTH_SHORT).show();
            }
        }, null);
    }

    /**
     * Shows the rules in the fare-rules dialog; a group inquiry is one way, so the return tab stays
     * hidden.
     */
    public void showFarerules(String rules) {
        // A new dialog is inflated on each call, so repeated clicks open separate dialogs.
        View alertLayout = View.inflate(this, R.layout.dialog_flight_farerules, null);
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setView(alertLayout);
        final AlertDialog alertDialog = alert.create();

        WebView webView = alertLayout.findViewById(R.id.webview_flight_farerules);
        TextView btnOneway = alertLayout.findViewById(R.id.btn_flight_farerules_oneway);
        alertLayout.findViewById(R.id.btn_flight_farerules_return).setVisibility(View.GONE);
        // The one-way tab is labelled in bold with the route codes, for example "AAA - BBB" for
        // originCode AAA and destinationCode BBB.
        btnOneway.setText(Html.fromHtml("<b>" + originCode + " - " + destinationCode + "</b>"));
        btnOneway.setTextColor(getResources().getColor(R.color.linkColor));
        alertLayout.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        // The rules are HTML; they pass through Helper.forLoadData before being loaded as
        // text/html in UTF-8.
        webView.loadData(Helper.forLoadData(rules), "text/html", "UTF-8");
        alertDialog.show();
    }

    /**
     * Only defers to the base class; no result is handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Cancels the network requests held under this class's simple name, then plays the slide-out
     * animation.
     */
    public void onBackPress(View view) {
        cancelNetworkRequest(getClass().getSimpleName());
        Animation animFadeOut = AnimationUtils.loadAnimation(FlightGroupInquiryDetail.this, R.anim.transation_left_to_right);
        mainView.startAnimation(animFadeOut);
        animFadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // finish() waits for the animation to end, so the content is hidden before the
                // activity closes.
                mainView.setVisibility(View.GONE);
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


}
