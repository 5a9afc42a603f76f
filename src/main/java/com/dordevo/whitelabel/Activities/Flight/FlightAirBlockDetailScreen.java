/*
 * Shows the segment details of one air block and leads on to holding it. onCreate reads the search
 * request JSON and the price from the launching Intent and fills the headers. setData then parses
 * the segment JSON extra into departure rows and, for a "Round Trip", return rows, each list
 * backing its own RecyclerView adapter. A fare-rules tap in either adapter fetches rules through
 * requestApi and shows them in a dialog with one tab per leg. Next copies most of the received
 * extras, plus baggage and layover from the departure list, into an Intent for
 * FlightAirBlockHoldNow.
 */
package com.dordevo.whitelabel.Activities.Flight;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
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
import com.dordevo.whitelabel.AdapterAndItems.Flight.FlightAirBlockDetailsAdapter;
import com.dordevo.whitelabel.AdapterAndItems.Flight.FlightAirBlockItems;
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

public class FlightAirBlockDetailScreen extends BaseActivity {

    @BindView(R.id.recyclerview_flight_details_one)
    RecyclerView recyclerViewOne;


    @BindView(R.id.recyclerview_flight_details_return)
    RecyclerView recyclerViewReturn;

    @BindView(R.id.btn_flight_details_next)
    Button btnNext;

    @BindView(R.id.btn_flight_details_next_titleMsg)
    TextView btnTitleMsg;

    @BindView(R.id.img_flight_list_trip_type)
    ImageView imgTripIndicator;

    @BindView(R.id.view_flight_details_return)
    View viewReturn;

    @BindView(R.id.progressbar_horizontal)
    ProgressBar progressBar;

    @BindView(R.id.view_flight_detail_main)
    View mainView;

    @BindView(R.id.txt_flight_list_subtitle)
    TextView txtSubTitle;

    @BindView(R.id.txt_flight_details_actionbar_amount)
    TextView txtActionbarAmount;

    @BindView(R.id.txt_flight_details_origin)
    TextView txtOneOrigin;

    @BindView(R.id.txt_flight_details_destination)
    TextView txtOneDestination;

    @BindView(R.id.txt_flight_details_return_origin)
    TextView txtReturnOrigin;

    @BindView(R.id.txt_flight_details_return_destination)
    TextView txtReturnDestination;

    @BindView(R.id.txt_flight_list_origin)
    TextView txtOrigin;

    @BindView(R.id.txt_flight_list_destination)
    TextView txtDestination;

    String oneAirlineRemark = "", returnAirlineRemark = "";

    /**
     * Each adapter renders one leg from the list passed to it. setData fills those lists and then
     * calls notifyDataSetChanged on the matching adapter.
     */
    private FlightAirBlockDetailsAdapter mAdapterOne, mAdapterReturn;

    /**
     * Copied from the "data" request JSON in onCreate. originCode and destinationCode also label
     * the fare-rule tabs, and an empty returnDate picks the one-way trip icon.
     */
    String origin, originCode, destination, destinationCode, departureDate, returnDate;
    int adult, child, infant;
    String cabin ;

    /**
     * Read from the TRIPTYPE extra and compared with "Round Trip" in setData to decide whether
     * return rows are parsed.
     */
    String strTripType = "";
    /**
     * Raw search request JSON. It is parsed in onCreate and forwarded unchanged as the "data"
     * extra by onNextClick.
     */
    private String reqJsonIntentData ;
    //For define values From Intent
     String onewaySegmentString ;
    /**
     * Per-passenger price from the PERPAXPRICE extra. It is shown in the action bar and passed on
     * unchanged by onNextClick.
     */
    double totalAmount;
     /**
      * Index into arrayListOneway read by onNextClick. Nothing in this class changes it, so Next
      * always reads row 0.
      */
     int selectedOneway = 0;
    int selectedReturn = 0;

    /**
     * Departure rows in the order they appear in the segment JSON. Type 1 entries become full
     * segment items and other types become layover-only items.
     */
    ArrayList<FlightAirBlockItems> arrayListOneway = new ArrayList<>();
    ArrayList<FlightAirBlockItems> arrayListReturn = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_air_block_detail_screen);
        onActivityStart();
        changeNumberFormate(Helper.FLIGHT_N_FORMAT);
        // Binding must follow setContentView and come before any @BindView field is used below, or
        // the views would not be found.
        ButterKnife.bind(this);


        recyclerViewOne.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewReturn.setLayoutManager(new LinearLayoutManager(this));
        // With nested scrolling off, the two lists scroll with the surrounding layout instead of
        // each scrolling on its own.
        recyclerViewOne.setNestedScrollingEnabled(false);
        recyclerViewReturn.setNestedScrollingEnabled(false);

        // Adapters are attached while the lists are still empty. setData later adds rows to these
        // same list objects and notifies the adapters.
        mAdapterOne = new FlightAirBlockDetailsAdapter(this, arrayListOneway);
        mAdapterReturn = new FlightAirBlockDetailsAdapter(this, arrayListReturn);

        recyclerViewOne.setAdapter(mAdapterOne);
        recyclerViewReturn.setAdapter(mAdapterReturn);



        // Defaults to 0 when the extra is absent.
        totalAmount = getIntent().getDoubleExtra(AppUtils.FlightAirBlock.PERPAXPRICE, 0);
        txtActionbarAmount.setText(CURRENCY + " " + formatter.format(totalAmount));


        reqJsonIntentData = getIntent().getStringExtra("data");
        strTripType = getIntent().getStringExtra(AppUtils.FlightAirBlock.TRIPTYPE);

        try {
            // A missing key or unparsable text makes this throw. Both catch branches show a toast
            // and call finish, but finish does not end onCreate, so the animation, setData and
            // listener setup below still run.
            JSONObject jsonRequest = new JSONObject(reqJsonIntentData);
            origin = jsonRequest.getString("origin");
            originCode = jsonRequest.getString("originCode");
            destination = jsonRequest.getString("destination");
            destinationCode = jsonRequest.getString("destinationCode");
            departureDate = jsonRequest.getString("departureDate");
            returnDate = jsonRequest.getString("returnDate");
            adult = jsonRequest.getInt("adult");
            child = jsonRequest.getInt("child");
            infant = jsonRequest.getInt("infant");
            cabin = jsonRequest.getString("cabin");


            // These codes are shown first and are replaced by the first and last departure segment
            // cities in setData when segments exist.
            txtOneOrigin.setText(originCode);
            txtOneDestination.setText(destinationCode);

            String dot = getResources().getString(R.string.dot);
            txtOrigin.setText(originCode);
            txtDestination.setText(destinationCode);
            // An empty returnDate marks a one-way search. The key itself must be present, because
            // getString above throws when it is missing.
            if (returnDate.isEmpty()) {
                imgTripIndicator.setImageResource(R.drawable.ic_trip_oneway);
            } else {
                imgTripIndicator.setImageResource(R.drawable.ic_trip_round);
            }
            Helper.changeDateFormate(departureDate, "yyyy-MM-dd", "dd MMM");
            if (!returnDate.isEmpty()) {
                Helper.changeDateFormate(returnDate, "yyyy-MM-dd", "dd MMM");
            }

            // Turns the yyyy-MM-dd departure date into "MMM yyyy" form for the subtitle.
            String showDepMonth = Helper.changeDateFormate(departureDate, "yyyy-MM-dd", "MMM yyyy");
            // The passenger count is the sum of all three types, so 2 adults, 1 child and 1 infant
            // give "4 Pax", followed by the month and cabin separated by the dot string.
            txtSubTitle.setText((adult + child + infant) + " Pax  " + dot + "  " + showDepMonth + "  " + dot + "  " + cabin);


        } catch (JSONException je) {
            je.printStackTrace();
            new CToast(this).makeToast("Something went wrong Try again", Toast.LENGTH_SHORT).show();
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            new CToast(this).makeToast("Something went wrong Try again", Toast.LENGTH_SHORT).show();

            finish();
        }
        // The slide in from the right mirrors the exit slide in onBackPress, which sets mainView
        // to GONE when it ends.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.transation_right_to_left);
        mainView.setVisibility(View.VISIBLE);
        mainView.startAnimation(animation);


        // setData runs after the request-based headers are set, so the segment cities it finds
        // overwrite them.
        setData();

        setAirlineRemark();

        // Only fare-rules taps do anything. Both adapters call the same getFarerules, whose
        // request uses the air block id and not the tapped position, so every row fetches the same
        // rules.
        mAdapterOne.SetOnItemClickListner(new FlightAirBlockDetailsAdapter.SetOnItemClick() {
            @Override
            public void onItemRemoved() {

            }

            @Override
            public void onItemClick(int position) {
            }

            @Override
            public void onFarerulesClick(int position) {
                getFarerules(position);
            }
        });

        mAdapterReturn.SetOnItemClickListner(new FlightAirBlockDetailsAdapter.SetOnItemClick() {
            @Override
            public void onItemRemoved() {

            }

            @Override
            public void onItemClick(int position) {
            }

            @Override
            public void onFarerulesClick(int position) {
                getFarerules(position);
            }


        });
    }

    /**
     * Reads SEGMENTJSON afresh on each call and rebuilds both lists. Every element needs tripType
     * and type, and type 1 elements need the full set of segment keys. A missing key throws
     * JSONException and stops parsing of that leg. Example: [Departure type 1 A→B, Departure
     * layover, Departure type 1 B→C, Return type 1 C→A] gives three one-way rows with the header
     * running A to C.
     */
    public void setData() {

        /****************************** ONE WAY *******************************************/

        onewaySegmentString = getIntent().getStringExtra(AppUtils.FlightAirBlock.SEGMENTJSON);

        // Without the extra both lists stay empty, which leaves Next disabled at the end of this
        // method.
        if (onewaySegmentString != null) {
            try {
                JSONArray array = new JSONArray(onewaySegmentString);

                if (array.length() > 0) {
                    // Element 0 sets the header origin whatever its tripType, even when it is a
                    // Return row.
                    txtOneOrigin.setText(array.getJSONObject(0).getString("fromCity"));

                    // Clearing first keeps a repeated call from duplicating rows.
                    arrayListOneway.clear();

                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        if (jsonObject.getString("tripType").equals("Departure")) {
                            // Type 1 is a flight segment with full details. Any other type becomes
                            // an item holding only the layover text and its type value.
                            if (jsonObject.getInt("type") == 1) {
                                FlightAirBlockItems model = new FlightAirBlockItems();

                                model.setViewType(jsonObject.getInt("type"));
                                model.setTripType(jsonObject.getString("tripType"));
                                model.setAirline(jsonObject.getString("airline"));
                                model.setAirlineCode(jsonObject.getString("airlineCode"));
                                model.setCarrierLogo(jsonObject.getString("carrierLogo"));
                                model.setFlightNumber(jsonObject.getString("flightNumber"));
                                model.setFromCity(jsonObject.getString("fromCity"));
                                model.setFromCityName(jsonObject.getString("fromCityName"));
                                model.setFromAirportName(jsonObject.getString("fromAirportName"));
                                model.setToCity(jsonObject.getString("toCity"));
                                model.setToCityName(jsonObject.getString("toCityName"));
                                model.setToAirportName(jsonObject.getString("toAirportName"));
                                model.setFromDate(jsonObject.getString("fromDate"));
                                model.setToDate(jsonObject.getString("toDate"));
                                model.setLayover(jsonObject.getString("layover"));
                                // The header ends where the last departure segment lands.
                                txtOneDestination.setText(model.getToCity());
                                // Blank baggage values are stored as "NA" through getBaggageInfo.
                                model.setCheckInBaggage(getBaggageInfo(jsonObject.getString("checkinBaggage")));
                                model.setCabinBaggage(getBaggageInfo(jsonObject.getString("cabinBaggage")));

                                arrayListOneway.add(model);

                            } else {
                                FlightAirBlockItems model = new FlightAirBlockItems();
                                model.setLayover(jsonObject.getString("layover"));
                                model.setViewType(jsonObject.getInt("type"));

                                arrayListOneway.add(model);
                            }
                        }
                    }
                    // Reached only when the whole array parses. A JSONException jumps to the catch
                    // and skips this notify.
                    mAdapterOne.notifyDataSetChanged();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        /***************************** RETURN ***************************************/
        if (strTripType.equals("Round Trip")) {

            if (onewaySegmentString != null) {

                try {
                    JSONArray array = new JSONArray(onewaySegmentString);

                    if (array.length() > 0) {

                        arrayListReturn.clear();

                        // The return section is shown as soon as the array has any element, before
                        // any check that Return rows exist.
                        viewReturn.setVisibility(View.VISIBLE);

                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObject = array.getJSONObject(i);
                            if (jsonObject.getString("tripType").equals("Return")) {
                                if (jsonObject.getInt("type") == 1) {
                                    FlightAirBlockItems model = new FlightAirBlockItems();

                                    model.setViewType(jsonObject.getInt("type"));
                                    model.setTripType(jsonObject.getString("tripType"));
                                    model.setAirline(jsonObject.getString("airline"));
                                    model.setAirlineCode(jsonObject.getString("airlineCode"));
                                    model.setCarrierLogo(jsonObject.getString("carrierLogo"));
                                    model.setFlightNumber(jsonObject.getString("flightNumber"));
                                    model.setFromCity(jsonObject.getString("fromCity"));
                                    model.setFromCityName(jsonObject.getString("fromCityName"));
                                    model.setFromAirportName(jsonObject.getString("fromAirportName"));
                                    model.setToCity(jsonObject.getString("toCity"));
                                    model.setToCityName(jsonObject.getString("toCityName"));
                                    model.setToAirportName(jsonObject.getString("toAirportName"));
                                    model.setFromDate(jsonObject.getString("fromDate"));
                                    model.setToDate(jsonObject.getString("toDate"));
                                    model.setLayover(jsonObject.getString("layover"));

                                    // The return header runs from the first to the last return
                                    // segment.
                                    if (arrayListReturn.isEmpty()) {
                                        txtReturnOrigin.setText(model.getFromCity());
                                    }
                                    txtReturnDestination.setText(model.getToCity());

                                    model.setCheckInBaggage(getBaggageInfo(jsonObject.getString("checkinBaggage")));
                                    model.setCabinBaggage(getBaggageInfo(jsonObject.getString("cabinBaggage")));

                                    arrayListReturn.add(model);
                                } else {
                                    FlightAirBlockItems model = new FlightAirBlockItems();
                                    model.setLayover(jsonObject.getString("layover"));
                                    model.setViewType(jsonObject.getInt("type"));

                                    arrayListReturn.add(model);
                                }
                            }
                        }

                        mAdapterReturn.notifyDataSetChanged();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }

        // For a block that is already held, the Next button is hidden and the title message is
        // shown in its place.
        boolean isAlreadyHolt = getIntent().getBooleanExtra(AppUtils.FlightAirBlock.ISALREADYHOLT, false) ;
        if (isAlreadyHolt) {
            btnNext.setVisibility(View.GONE);
            btnTitleMsg.setVisibility(View.VISIBLE);
        }



        // onNextClick reads arrayListOneway at selectedOneway, so the button stays disabled when
        // no departure rows were parsed.
        btnNext.setEnabled(!arrayListOneway.isEmpty());
    }

    /**
     * Returns "NA" when isNullOrEmpty reports info as blank, otherwise info unchanged.
     */
    public String getBaggageInfo(String info) {
        return (isNullOrEmpty(info)) ? "NA" : info;
    }

    public void setAirlineRemark() {
        String remark = "";
        if (!isNullOrEmpty(oneAirlineRemark)) {
            remark = remark + "<br>" + "<b>" + originCode + " - " + destinationCode + "</b><br>" + oneAirlineRemark;
        }
        if (!isNullOrEmpty(remark)) {
            remark = remark + "<br>";
        }
        isNullOrEmpty(returnAirlineRemark);
    }


    /**
     * Builds the hold-screen Intent. Search data, price, seat count, stops, cities, dates, travel
     * times and logo are copied straight from the Intent that opened this screen. Baggage, cabin
     * class and layover come from the selected departure row.
     */
    public void onNextClick(View view) {

        FlightAirBlockItems model = arrayListOneway.get(selectedOneway);

        Intent intent = new Intent(this, FlightAirBlockHoldNow.class);
        intent.putExtra("data", reqJsonIntentData);
        intent.putExtra(AppUtils.FlightAirBlock.AIRBLOCKID, getIntent().getStringExtra(AppUtils.FlightAirBlock.AIRBLOCKID));
        intent.putExtra(AppUtils.FlightAirBlock.PERPAXPRICE, totalAmount);
        intent.putExtra(AppUtils.FlightAirBlock.TRIPTYPE, getIntent().getStringExtra(AppUtils.FlightAirBlock.TRIPTYPE));
        // Integer extras default to 0 and string extras to null when absent, and they are
        // forwarded as read.
        intent.putExtra(AppUtils.FlightAirBlock.NO_OF_SEAT, getIntent().getIntExtra(AppUtils.FlightAirBlock.NO_OF_SEAT, 0));

        intent.putExtra(AppUtils.FlightAirBlock.ONEWAY_NO_STOP, getIntent().getIntExtra(AppUtils.FlightAirBlock.ONEWAY_NO_STOP, 0));
        intent.putExtra(AppUtils.FlightAirBlock.RETURN_NO_STOP, getIntent().getIntExtra(AppUtils.FlightAirBlock.RETURN_NO_STOP, 0));

        intent.putExtra(AppUtils.FlightAirBlock.FROMCITY, getIntent().getStringExtra(AppUtils.FlightAirBlock.FROMCITY));
        intent.putExtra(AppUtils.FlightAirBlock.TOCITY, getIntent().getStringExtra(AppUtils.FlightAirBlock.TOCITY));

        intent.putExtra(AppUtils.FlightAirBlock.ONEWAY_FROMDATE, getIntent().getStringExtra(AppUtils.FlightAirBlock.ONEWAY_FROMDATE));
        intent.putExtra(AppUtils.FlightAirBlock.ONEWAY_TODATE, getIntent().getStringExtra(AppUtils.FlightAirBlock.ONEWAY_TODATE));

        intent.putExtra(AppUtils.FlightAirBlock.RETURN_FROMDATE, getIntent().getStringExtra(AppUtils.FlightAirBlock.RETURN_FROMDATE));
        intent.putExtra(AppUtils.FlightAirBlock.RETURN_TODATE, getIntent().getStringExtra(AppUtils.FlightAirBlock.RETURN_TODATE));

        intent.putExtra(AppUtils.FlightAirBlock.ONEWAY_TRAVELTIME, getIntent().getStringExtra(AppUtils.FlightAirBlock.ONEWAY_TRAVELTIME));
        intent.putExtra(AppUtils.FlightAirBlock.RETURN_TRAVELTIME, getIntent().getStringExtra(AppUtils.FlightAirBlock.RETURN_TRAVELTIME));

        intent.putExtra(AppUtils.FlightAirBlock.CARRIERLOGO, getIntent().getStringExtra(AppUtils.FlightAirBlock.CARRIERLOGO));

        intent.putExtra(AppUtils.FlightAirBlock.CHECKINBAGGAGE, model.getCheckInBaggage());
        intent.putExtra(AppUtils.FlightAirBlock.CABINCLASS, model.getCabinClass());
        intent.putExtra(AppUtils.FlightAirBlock.LAYOVER, model.getLayover());
        // The full segment string, with both legs, is handed on as-is for the next screen.
        intent.putExtra(AppUtils.FlightAirBlock.SEGMENTJSON, onewaySegmentString);
        intent.putExtra("AirBlock","AirBlock");


        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


    }


    /**
     * Cancels network requests under this class's simple name before the exit animation starts.
     */
    public void onBackPress(View view) {
        cancelNetworkRequest(getClass().getSimpleName());

        Animation animation = AnimationUtils.loadAnimation(this, R.anim.transation_left_to_right);
        mainView.startAnimation(animation);
        // The listener is attached right after startAnimation. The animation begins on a later
        // frame, so onAnimationEnd still fires, hides the view and finishes the activity once the
        // slide completes.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mainView.setVisibility(View.GONE);
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Builds the fare-rule request, shows a progress dialog and calls FARE_RULE. position only
     * travels on to showFarerules.
     */
    public void getFarerules(int position) {
        String reqJson = "";
        try {

            JSONObject jsonRequest = new JSONObject();
            jsonRequest.put(API.Helper.HEADER, getAuthObject());
            jsonRequest.put("agentId", AGENT_ID);

            // An air block's rules are asked for by its block id; it has no return node, supplier
            // or search UID.
            jsonRequest.put("nodeNo", getIntent().getStringExtra(AppUtils.FlightAirBlock.AIRBLOCKID));
            jsonRequest.put("nodeNoReturn", "");

            jsonRequest.put("supplier", "");
            jsonRequest.put("UID", "");

            reqJson = jsonRequest.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Both callbacks hide this dialog before doing anything else, so it does not stay over a
        // toast or the rules dialog.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Getting fare rules...");
        progressDialog.show();
        requestApi(reqJson, API.Flight.FARE_RULE, new RequestApiInterface() {
            @Override
            public void onResponse(String response) {
                progressDialog.hide();
                try {
                    JSONObject jsonResult = new JSONObject(response);
                    // A non-success status shows the server's MESSAGE. On success both the
                    // onewayrules and roundrules keys are read. If either is missing, getString
                    // throws and the generic failure toast appears.
                    if (jsonResult.getInt(API.Helper.STATUS) == API.SUCCESS) {
                        String rulesOneWay = jsonResult.getString("onewayrules");
                        String rulesReturn = jsonResult.getString("roundrules");

                        // The dialog opens when at least one leg has rules. For example, one-way
                        // text with an empty roundrules still opens it, with the return tab
                        // hidden.
                        if (!isNullOrEmpty(rulesOneWay) || !isNullOrEmpty(rulesReturn)) {
                            showFarerules(position, rulesOneWay, rulesReturn);
                        } else {
                            new CToast(FlightAirBlockDetailScreen.this).makeToast("Fare rules not available", Toast.LENGTH_SHORT).showIcon(true).type(CToast.INFO).show();
                        }
                    } else {
                        new CToast(FlightAirBlockDetailScreen.this).makeToast(jsonResult.getString(API.Helper.MESSAGE), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    new CToast(FlightAirBlockDetailScreen.this).makeToast("Failed to get fare rules, Try again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(VolleyError error) {
                progressDialog.hide();
                new CToast(FlightAirBlockDetailScreen.this).makeToast("Failed to get fare rules, Try again", Toast.LENGTH_SHORT).show();
            }
        }, null);
    }

    /**
     * Shows both legs' rules in one WebView, switched by two tab labels. The active tab is bold in
     * linkColor and the other is plain in blackText1.
     */
    public void showFarerules(int position, String rulesOneWay, String rulesReturn) {

        LayoutInflater.from(this);
        View alertLayout = View.inflate(this, R.layout.dialog_flight_farerules, null);

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setView(alertLayout);
        final AlertDialog alertDialog = alert.create();

        View close = alertLayout.findViewById(R.id.btn_cancel);
        WebView webView = alertLayout.findViewById(R.id.webview_flight_farerules);
        TextView btnOneway = alertLayout.findViewById(R.id.btn_flight_farerules_oneway);
        TextView btnReturn = alertLayout.findViewById(R.id.btn_flight_farerules_return);

        // JavaScript is turned on, so scripts inside the rule HTML run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);

        // With no return rules, only the origin-to-destination tab is shown.
        if (isNullOrEmpty(rulesReturn)) {
            btnReturn.setVisibility(View.GONE);
        } else {
            btnReturn.setVisibility(View.VISIBLE);
            // The return label reverses the codes, so origin X and destination Y read "Y - X".
            btnReturn.setText(destinationCode + " - " + originCode);
        }
        btnOneway.setText(Html.fromHtml("<b>" + originCode + " - " + destinationCode + "</b>"));
        btnOneway.setTextColor(getResources().getColor(R.color.linkColor));

        btnReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to the return leg: this tab is bolded, the one-way tab goes back to
                // plain black text, and rulesReturn is loaded.
                btnReturn.setText(Html.fromHtml("<b>" + destinationCode + " - " + originCode + "</b>"));
                btnReturn.setTextColor(getResources().getColor(R.color.linkColor));

                btnOneway.setText(originCode + " - " + destinationCode);
                btnOneway.setTextColor(getResources().getColor(R.color.blackText1));
                webView.loadData(Helper.forLoadData(rulesReturn), "text/html", "UTF-8");
            }
        });
        btnOneway.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches back to the one-way leg by the mirror steps, loading rulesOneWay.
                btnOneway.setText(Html.fromHtml("<b>" + originCode + " - " + destinationCode + "</b>"));
                btnOneway.setTextColor(getResources().getColor(R.color.linkColor));

                btnReturn.setText(destinationCode + " - " + originCode);
                btnReturn.setTextColor(getResources().getColor(R.color.blackText1));

                webView.loadData(Helper.forLoadData(rulesOneWay), "text/html", "UTF-8");
            }
        });

        // The close button is the only dismiss path set up here.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        // One-way rules load first, matching the one-way tab being bold when the dialog opens.
        webView.loadData(Helper.forLoadData(rulesOneWay), "text/html", "UTF-8");


        alertDialog.show();
    }
}
