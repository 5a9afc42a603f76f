/*
 * Shows the full itinerary of one chosen flight option before passenger entry. It reads the search
 * request JSON, the outbound and return segment arrays, the total amount, luggage flags, airline
 * remarks and a session expiry time from the launching Intent. It fills a header and two
 * RecyclerViews, and offers airline remarks and fare rules in dialogs. Fare rules are fetched
 * through requestApi and shown in a WebView. The Next button checks the luggage flags and the
 * session expiry, then forwards the request data and the node, trace and supplier extras to
 * FlightPaxInformation under request code 1. onActivityResult passes RESULT_EXIT or RESULT_RELOAD
 * back to this screen's caller.
 */
package com.dordevo.whitelabel.Activities.Flight;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.dordevo.whitelabel.Activities.BaseActivity;
import com.dordevo.whitelabel.AdapterAndItems.Flight.FlightDetailsAdapter;
import com.dordevo.whitelabel.AdapterAndItems.Flight.FlightDetailsItems;
import com.dordevo.whitelabel.Class.API;
import com.dordevo.whitelabel.Class.AppUtils;
import com.dordevo.whitelabel.Class.CToast;
import com.dordevo.whitelabel.Class.Helper;
import com.dordevo.whitelabel.Class.ProgressDialog;
import com.dordevo.whitelabel.Class.SharePref;
import com.dordevo.whitelabel.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity built on BaseActivity, from which it uses CURRENCY, formatter, sharedPreferences,
 * AGENT_ID, requestApi, isNullOrEmpty, getAuthObject and cancelNetworkRequest; the
 * ButterKnife-bound fields below are only usable after ButterKnife.bind runs in onCreate.
 */
public class FlightDetailScreen extends BaseActivity {

    @BindView(R.id.view_flight_detail_main)
    View mainView;

    @BindView(R.id.recyclerview_flight_details_one)
    RecyclerView recyclerViewOne;
    @BindView(R.id.recyclerview_flight_details_return)
    RecyclerView recyclerViewReturn;

    /**
     * Each adapter wraps one of the two lists below; setData mutates those lists in place and then
     * notifies the adapter, so the list objects must stay the same instances.
     */
    private FlightDetailsAdapter mAdapterOne,mAdapterReturn;

    @BindView(R.id.txt_flight_details_origin)
    TextView txtOneOrigin;
    @BindView(R.id.txt_flight_details_destination)
    TextView txtOneDestination;
    @BindView(R.id.txt_flight_details_return_origin)
    TextView txtReturnOrigin;
    @BindView(R.id.txt_flight_details_return_destination)
    TextView txtReturnDestination;

    @BindView(R.id.btn_flight_details_next)
    Button btnNext;
    @BindView(R.id.btn_flight_details_airline_remark)
    View btnAirlineRemark;

    @BindView(R.id.txt_flight_details_actionbar_amount)
    TextView txtActionbarAmount;

    @BindView(R.id.view_share)
    LinearLayout viewShare;

    @BindView(R.id.progressbar_horizontal)
    ProgressBar progressBar;

    @BindView(R.id.txt_flight_list_origin)
    TextView txtOrigin;
    @BindView(R.id.txt_flight_list_destination)
    TextView txtDestination;
    @BindView(R.id.img_flight_list_trip_type)
    ImageView imgTripIndicator;
    @BindView(R.id.txt_flight_list_subtitle)
    TextView txtSubTitle;
    @BindView(R.id.view_flight_details_return)
    View viewReturn;

    /**
     * Shared with the adapters: arrayListOneway feeds mAdapterOne and arrayListReturn feeds
     * mAdapterReturn, each cleared and refilled in setData.
     */
    ArrayList<FlightDetailsItems> arrayListOneway = new ArrayList<>();
    ArrayList<FlightDetailsItems> arrayListReturn = new ArrayList<>();

    /**
     * Filled from the "data" JSON in onCreate and later reused for the header, the remark and
     * warning texts, and the fare-rule tab labels; any field after a failed key stays null.
     */
    String origin,originCode,destination,destinationCode,departureDate,returnDate,cabin;
    int adult,child,infant;
    double totalAmount;

    /**
     * Both default to true when the extras are absent, so the hand-luggage warning in onNextClick
     * appears only when the sender explicitly passes false.
     */
    boolean isLuggageAvailableO,isLuggageAvailableR;

    /**
     * Raw search request JSON; parsed here for display and forwarded unchanged to
     * FlightPaxInformation under the same "data" key.
     */
    private String reqJsonIntentData;
    String jsonResponse;

    /**
     * Start empty so setAirlineRemark can test them even when the remark extra is missing and the
     * parsing in onCreate throws.
     */
    String oneAirlineRemark="",returnAirlineRemark="";

    /**
     * Absolute expiry in epoch milliseconds, compared with System.currentTimeMillis in
     * isSessionExpr; the default 0 makes every check report expired.
     */
    long sessionExprTime=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up the bound ids in the
        // inflated view tree.
        setContentView(R.layout.activity_flight_detail_screen);

        onActivityStart();
        changeNumberFormate(Helper.FLIGHT_N_FORMAT);

        //bind views
        ButterKnife.bind(this);

        //setup recycler view
        recyclerViewOne.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewReturn.setLayoutManager(new LinearLayoutManager(this));
        // With nested scrolling off, the two lists do not scroll on their own and move with the
        // surrounding scrolling layout.
        recyclerViewOne.setNestedScrollingEnabled(false);
        recyclerViewReturn.setNestedScrollingEnabled(false);
        // The adapters receive the very list objects that setData later clears and fills.
        mAdapterOne = new FlightDetailsAdapter(this,arrayListOneway);
        mAdapterReturn = new FlightDetailsAdapter(this,arrayListReturn);
        recyclerViewOne.setAdapter(mAdapterOne);
        recyclerViewReturn.setAdapter(mAdapterReturn);

        //data
        totalAmount = getIntent().getDoubleExtra(AppUtils.Flight.GRAND_AMOUNT,0);
        reqJsonIntentData =  getIntent().getStringExtra("data");

        //set data
        txtActionbarAmount.setText(CURRENCY + " " + formatter.format(totalAmount));
        isLuggageAvailableO = getIntent().getBooleanExtra(AppUtils.Flight.IS_LUGGAGE_AVAILABLE,true);
        isLuggageAvailableR = getIntent().getBooleanExtra(AppUtils.Flight.IS_LUGGAGE_AVAILABLE_R,true);

        // Forwarded unchanged to the next screen so the session countdown continues there.
        sessionExprTime = getIntent().getLongExtra(AppUtils.Flight.SESSION_TIME,0);

        try {

            //get airline remark from combined string
            String airlineRemarks = getIntent().getStringExtra(AppUtils.Flight.AIRLINE_REMARK);
            // Example: "R1~#~R2" gives outbound "R1" and return "R2"; "R1" alone gives only the
            // outbound remark; "R1~#~" also yields only "R1" because split drops trailing empty
            // strings. A missing extra throws a NullPointerException here and the ignored catch
            // leaves both remarks empty.
            String[] arrayRemarks = airlineRemarks.split("~#~");

            if(arrayRemarks.length > 1){
                oneAirlineRemark = arrayRemarks[0];
                returnAirlineRemark = arrayRemarks[1];
            }
            else {
                oneAirlineRemark = arrayRemarks[0];
            }

        }catch (Exception ignored){}

        try {

            //json data of the search request
            JSONObject jsonObject = new JSONObject(reqJsonIntentData);
            origin = jsonObject.getString("origin");
            originCode = jsonObject.getString("originCode");
            destination = jsonObject.getString("destination");
            destinationCode = jsonObject.getString("destinationCode");
            departureDate = jsonObject.getString("departureDate");
            returnDate = jsonObject.getString("returnDate");
            adult = jsonObject.getInt("adult");
            child = jsonObject.getInt("child");
            infant = jsonObject.getInt("infant");
            cabin = jsonObject.getString("cabin");


            //set heading
            txtOneOrigin.setText(originCode);
            txtOneDestination.setText(destinationCode);

            //set data to header

            String separator = getResources().getString(R.string.dot);

            txtOrigin.setText(originCode);
            txtDestination.setText(destinationCode);

            //set oneway or return icon
            if (returnDate.isEmpty()) {
                imgTripIndicator.setImageResource(R.drawable.ic_trip_oneway);
            } else {
                imgTripIndicator.setImageResource(R.drawable.ic_trip_round);
            }

            // Dates arrive as yyyy-MM-dd and are shown as dd MMM.
            String startDate = Helper.changeDateFormate(departureDate,"yyyy-MM-dd","dd MMM");
            String endDate="";
            // The return date is appended after " - " only for round trips.
            if(!returnDate.isEmpty())
                endDate = " - " + Helper.changeDateFormate(returnDate,"yyyy-MM-dd","dd MMM");
            String finalDate = startDate + endDate;

            // With 2 adults, 1 child and 0 infants the subtitle starts with "3 Pax", followed by
            // the dates and the cabin, each separated by the dot string padded with two spaces.
            String subTitle = (adult + child + infant) + " Pax" + "  " + separator + "  " + finalDate + "  " + separator + "  " + cabin;
            txtSubTitle.setText(subTitle);
        }catch (JSONException e){
            e.printStackTrace();
            new CToast(this).makeToast("Something went wrong Try again",Toast.LENGTH_SHORT).show();
            finish();
        }catch (Exception e){
            e.printStackTrace();
            new CToast(this).makeToast("Something went wrong Try again",Toast.LENGTH_SHORT).show();
            finish();
        }

        //load layout with animation
        Animation animation = AnimationUtils.loadAnimation(this,R.anim.transation_right_to_left);
        // The main view is made visible just before the slide-in animation so the animation is
        // seen.
        mainView.setVisibility(View.VISIBLE);
        mainView.startAnimation(animation);

        // Runs after the header is set so segment names override the codes; setAirlineRemark runs
        // after the remarks were parsed above.
        setData();
        setAirlineRemark();

        // Only the fare-rules callback does anything; it passes 1 so getFarerules treats the
        // request as outbound.
        mAdapterOne.SetOnItemClickListner(new FlightDetailsAdapter.SetOnItemClick() {
            @Override
            public void onItemClick(int position) {

            }

            @Override
            public void onItemRemoved() {

            }

            @Override
            public void onFarerulesClick(int position) {
                getFarerules(position,1);
            }
        });

        // Passing 2 makes getFarerules pick the second supplier and NODEID_RETURN when several
        // suppliers are listed.
        mAdapterReturn.SetOnItemClickListner(new FlightDetailsAdapter.SetOnItemClick() {
            @Override
            public void onItemClick(int position) {

            }

            @Override
            public void onItemRemoved() {

            }

            @Override
            public void onFarerulesClick(int position) {
                getFarerules(position,2);
            }
        });
    }


    //set data to recyclerview
    public void setData(){

        //segmentdetails
        String segmentsOneway = getIntent().getStringExtra(AppUtils.Flight.ONEWAY_SEGMENTS);
        // Both extras are JSON array strings; a null extra skips that direction, leaving its list
        // empty and the return section as the layout defines it.
        String segmentsReturn = getIntent().getStringExtra(AppUtils.Flight.RETURNWAY_SEGMENTS);

        Helper.LOG("segments","one - " + segmentsOneway);
        Helper.LOG("segments","two - " + segmentsReturn);
        //setup flight details segments
        if(segmentsOneway != null) {
            // A JSONException stops parsing only for this direction; the return direction below is
            // still attempted.
            try {

                JSONArray jsonArray = new JSONArray(segmentsOneway);
                // An empty array leaves the list and header untouched.
                if(jsonArray.length() > 0) {

                    //set origin and destiantion
                    txtOneOrigin.setText(jsonArray.getJSONObject(0).getString("originName"));
                    txtOneDestination.setText(jsonArray.getJSONObject(jsonArray.length() - 1).getString("destinationName"));

                    // Cleared before refilling so a second call does not duplicate rows.
                    arrayListOneway.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        FlightDetailsItems items = new FlightDetailsItems();
                        // The type chooses both the row layout in the adapter and which JSON keys
                        // are read below.
                        items.setViewType(jsonObject.getInt("type"));

                        //type 1 is a flight, anything else is a layover
                        if (items.getViewType() == 1) {
                            items.setCarrierName(jsonObject.getString("carrier"));
                            items.setCarrierCode(jsonObject.getString("carrierCode"));
                            items.setCarrierUrl(jsonObject.getString("carrierLogo"));
                            items.setFareClass(jsonObject.getString("fareClass"));
                            items.setFlightNumber(jsonObject.getString("flightNumber"));
                            items.setOrigin(jsonObject.getString("origin"));
                            items.setOriginName(jsonObject.getString("originName"));
                            items.setOriginAirport(jsonObject.getString("originAirport"));
                            items.setDepartureDate(jsonObject.getString("departureTime"));
                            items.setDestination(jsonObject.getString("destination"));
                            items.setDestinationName(jsonObject.getString("destinationName"));
                            items.setDestinationAirport(jsonObject.getString("destinationAirport"));
                            items.setArrivalDate(jsonObject.getString("arriavelTime"));
                            items.setDuration(jsonObject.getString("travelTime"));
                            items.setAvailableSeat(jsonObject.getInt("availableSeats"));
                            // Empty baggage values become "NA" through getBaggageInfo.
                            items.setCheckinBaggage(getBaggageInfo(jsonObject.getString("Baggage")));
                            items.setCabinBaggage(getBaggageInfo(jsonObject.getString("Cabin")));
                            items.setOriginTerminal(jsonObject.getString("originTerminal"));
                            items.setDestinationTerminal(jsonObject.getString("destinationTerminal"));
                            // Fare rules are not part of the segment data; they are fetched on
                            // demand by getFarerules.
                            items.setFareRule("");
                        } else {
                            // Layover rows carry only the layover text, stored in the duration
                            // field.
                            items.setDuration(jsonObject.getString("layover"));
                        }

                        arrayListOneway.add(items);
                    }
                    // Notified once after the whole list is rebuilt.
                    mAdapterOne.notifyDataSetChanged();
                }

            } catch (JSONException ignored) {ignored.printStackTrace();
            }
        }
        //setup flight details segment for return
        if(segmentsReturn != null) {
            try {

                final JSONArray jsonArray = new JSONArray(segmentsReturn);
                if(jsonArray.length() > 0) {

                    // The return section is shown only when return segments exist and the array is
                    // non-empty.
                    viewReturn.setVisibility(View.VISIBLE);
                    //set origin and destiantion
                    txtReturnOrigin.setText(jsonArray.getJSONObject(0).getString("originName"));
                    txtReturnDestination.setText(jsonArray.getJSONObject(jsonArray.length() - 1).getString("destinationName"));

                    arrayListReturn.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObject = jsonArray.getJSONObject(i);

                        FlightDetailsItems items = new FlightDetailsItems();
                        items.setViewType(jsonObject.getInt("type"));

                        // Same mapping as the outbound loop, filling arrayListReturn instead.
                        if (items.getViewType() == 1) {
                            items.setCarrierName(jsonObject.getString("carrier"));
                            items.setCarrierCode(jsonObject.getString("carrierCode"));
                            items.setCarrierUrl(jsonObject.getString("carrierLogo"));
                            items.setFareClass(jsonObject.getString("fareClass"));
                            items.setFlightNumber(jsonObject.getString("flightNumber"));
                            items.setOrigin(jsonObject.getString("origin"));
                            items.setOriginName(jsonObject.getString("originName"));
                            items.setOriginAirport(jsonObject.getString("originAirport"));
                            items.setDepartureDate(jsonObject.getString("departureTime"));
                            items.setDestination(jsonObject.getString("destination"));
                            items.setDestinationName(jsonObject.getString("destinationName"));
                            items.setDestinationAirport(jsonObject.getString("destinationAirport"));
                            items.setArrivalDate(jsonObject.getString("arriavelTime"));
                            items.setDuration(jsonObject.getString("travelTime"));
                            items.setAvailableSeat(jsonObject.getInt("availableSeats"));
                            items.setCheckinBaggage(getBaggageInfo(jsonObject.getString("Baggage")));
                            items.setCabinBaggage(getBaggageInfo(jsonObject.getString("Cabin")));
                            items.setOriginTerminal(jsonObject.getString("originTerminal"));
                            items.setDestinationTerminal(jsonObject.getString("destinationTerminal"));
                            items.setFareRule("");
                        } else {
                            items.setDuration(jsonObject.getString("layover"));
                        }
                        arrayListReturn.add(items);
                    }
                    mAdapterReturn.notifyDataSetChanged();
                }

            } catch (JSONException ignored) {ignored.printStackTrace();
            }
        }

        // Next is enabled once both directions have been processed, whether or not parsing
        // succeeded.
        btnNext.setEnabled(true);

    }

    public void setAirlineRemark(){

        // Example with codes AAA and BBB and remarks X and Y: the HTML becomes "<br><b>AAA -
        // BBB</b><br>X<br><br><b>BBB - AAA</b><br>Y".
        String temp = "";
        if(!isNullOrEmpty(oneAirlineRemark)){
            temp = "<br><b>" + originCode + " - " + destinationCode + "</b><br>" + oneAirlineRemark;
        }
        // The extra break separates the outbound block from a following return block and is only
        // added when an outbound block exists.
        if(!isNullOrEmpty(temp)){
            temp+= "<br>";
        }
        if(!isNullOrEmpty(returnAirlineRemark)){
            temp += "<br><b>" + destinationCode + " - " + originCode + "</b><br>" + returnAirlineRemark;
        }

        // The remark button is shown only when at least one remark produced text; otherwise it is
        // hidden.
        if(!isNullOrEmpty(temp)) {
            btnAirlineRemark.setVisibility(View.VISIBLE);
            // Copied into a final local so the anonymous click listener can capture it.
            final String finalTemp = temp;
            btnAirlineRemark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new AlertDialog.Builder(FlightDetailScreen.this)
                            .setTitle("Airline Remark")
                            .setMessage(Html.fromHtml(finalTemp))
                            .setPositiveButton("Ok", null)
                            .show();
                }
            });
        }
        else {
            btnAirlineRemark.setVisibility(View.GONE);
        }
    }

    /**
     * Returns "NA" when isNullOrEmpty reports the value as null or empty, otherwise the value
     * unchanged.
     */
    public String getBaggageInfo(String val){
        return isNullOrEmpty(val) ? "NA" : val;
    }

    /**
     * When both legs allow checked luggage it proceeds directly; otherwise a warning dialog names
     * each restricted leg, and its OK button continues the same way.
     */
    public void onNextClick(final View view){

        if(isLuggageAvailableO && isLuggageAvailableR){

            // Expiry is checked before navigating; the popup then decides between re-search and
            // exit.
            if(isSessionExpr()){
                showSessionExprPopup();
                return;
            }
            // Clears the stored selected bank name before the passenger screen opens.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.remove(SharePref.Selected_BankName);
            editor.commit();
            // All booking identifiers are copied from this screen's own Intent; request code 1 is
            // what onActivityResult matches.
            Intent intent = new Intent(FlightDetailScreen.this,FlightPaxInformation.class);
            intent.putExtra("data",reqJsonIntentData);
            intent.putExtra(AppUtils.Flight.NODEID_ONE,getIntent().getStringExtra(AppUtils.Flight.NODEID_ONE));
            intent.putExtra(AppUtils.Flight.NODEID_RETURN,getIntent().getStringExtra(AppUtils.Flight.NODEID_RETURN));
            intent.putExtra(AppUtils.Flight.TRACEID_ONE,getIntent().getStringExtra(AppUtils.Flight.TRACEID_ONE));
            intent.putExtra(AppUtils.Flight.TRACEID_RETURN,getIntent().getStringExtra(AppUtils.Flight.TRACEID_RETURN));
            intent.putExtra(AppUtils.Flight.SUPPLIER,getIntent().getStringExtra(AppUtils.Flight.SUPPLIER));
            intent.putExtra(AppUtils.Flight.ISMULTISTOP,getIntent().getBooleanExtra(AppUtils.Flight.ISMULTISTOP,false));
            intent.putExtra(AppUtils.Flight.UID,getIntent().getStringExtra(AppUtils.Flight.UID));
            intent.putExtra(AppUtils.Flight.SESSION_TIME,sessionExprTime);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivityForResult(intent, 1);
        }
        //check for hand held luggage
        else {

            String message = "";

            //oneway
            if(!isLuggageAvailableO){
                // The outbound block uses origin and destination names in bold small text followed
                // by the warning sentence.
                String temp = "<br/><small><b>" + origin + " - " + destination + "</b></small><br/>";
                temp += "The flight you have selected allows only hand-held luggage/handbags";

                message = temp;
            }

            //return
            if(!isLuggageAvailableR){

                // A break is inserted only when an outbound block already exists, so a return-only
                // warning starts without it.
                if(!message.isEmpty()){
                    message += "<br/>";
                }

                // The return block swaps the names, so it reads destination - origin.
                String temp = "<br/><small><b>" + destination + " - " + origin + "</b></small><br/>";
                temp += "The flight you have selected allows only hand-held luggage/handbags";

                message += temp;
            }

            // Cancel only closes the dialog and keeps the user on this screen.
            new AlertDialog.Builder(this)
                    .setTitle(Html.fromHtml("<b>Warning</b>"))
                    .setMessage(Html.fromHtml(message))
                    .setPositiveButton("Ok, Got it", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                            // Expiry is rechecked on OK because time may have passed while the
                            // dialog was open.
                            if(isSessionExpr()){
                                showSessionExprPopup();
                                return;
                            }

                            // This path also removes Card_Name and Card_Check, whereas the direct
                            // path above removes only Selected_BankName.
                            sharedPreferences.edit().remove(SharePref.Selected_BankName).commit();
                            sharedPreferences.edit().remove(SharePref.Card_Name).commit();
                            sharedPreferences.edit().remove(SharePref.Card_Check).commit();
                            Intent intent = new Intent(FlightDetailScreen.this,FlightPaxInformation.class);
                            intent.putExtra("data",reqJsonIntentData);
                            intent.putExtra(AppUtils.Flight.NODEID_ONE,getIntent().getStringExtra(AppUtils.Flight.NODEID_ONE));
                            intent.putExtra(AppUtils.Flight.NODEID_RETURN,getIntent().getStringExtra(AppUtils.Flight.NODEID_RETURN));
                            intent.putExtra(AppUtils.Flight.TRACEID_ONE,getIntent().getStringExtra(AppUtils.Flight.TRACEID_ONE));
                            intent.putExtra(AppUtils.Flight.TRACEID_RETURN,getIntent().getStringExtra(AppUtils.Flight.TRACEID_RETURN));
                            intent.putExtra(AppUtils.Flight.SUPPLIER,getIntent().getStringExtra(AppUtils.Flight.SUPPLIER));
                            intent.putExtra(AppUtils.Flight.ISMULTISTOP,getIntent().getBooleanExtra(AppUtils.Flight.ISMULTISTOP,false));
                            intent.putExtra(AppUtils.Flight.UID,getIntent().getStringExtra(AppUtils.Flight.UID));
                            intent.putExtra(AppUtils.Flight.SESSION_TIME,sessionExprTime);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivityForResult(intent, 1);
                        }
                    })
                    .setNegativeButton("Cancel",null)
                    .show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results from the passenger screen started with code 1 are handled.
        if(requestCode == 1){

            // RESULT_EXIT and RESULT_RELOAD are passed on and this screen closes, so the signal
            // travels back through the chain of screens; other result codes keep this screen open.
            if(resultCode == FlightListScreen.RESULT_EXIT){
                setResult(FlightListScreen.RESULT_EXIT);
                finish();
            }
            else if(resultCode == FlightListScreen.RESULT_RELOAD){
                setResult(FlightListScreen.RESULT_RELOAD);
                finish();
            }
        }
    }

    public void onBackPress(View view){

        // Pending requests tagged with this class's simple name are cancelled so no fare-rule
        // callback arrives after closing.
        cancelNetworkRequest(getClass().getSimpleName());

        Animation animation = AnimationUtils.loadAnimation(this,R.anim.transation_left_to_right);
        mainView.startAnimation(animation);

        // The listener is attached right after start, which is still in time because the animation
        // runs over later frames; finish happens only when it ends.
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

    public void getFarerules(int position,int onewayOrReturn){

        // Supplier extra may be a comma list such as "S1,S2": outbound uses S1 and return uses S2;
        // a single supplier is used as is.
        boolean isMultipleSupplier = false;
        String requestedSupplier = getIntent().getStringExtra(AppUtils.Flight.SUPPLIER);

        //check for multiple supplier
        if(requestedSupplier.contains(",")){

            //first supplier for oneway
            if(onewayOrReturn == 1){
                requestedSupplier = requestedSupplier.split(",")[0];
            }
            //second supplier for return
            else if(onewayOrReturn == 2){
                requestedSupplier = requestedSupplier.split(",")[1];
            }

            isMultipleSupplier = true;
        }

        String requestData = "";
        try {
            JSONObject object = new JSONObject();
            object.put(API.Helper.HEADER, getAuthObject());
            object.put("agentId", AGENT_ID);

            //with multiple suppliers the return leg uses its own node id
            if(onewayOrReturn == 1 && isMultipleSupplier) {
                object.put("nodeNo", getIntent().getStringExtra(AppUtils.Flight.NODEID_ONE));
                object.put("nodeNoReturn","");
            }
            else if(onewayOrReturn == 2 && isMultipleSupplier){
                object.put("nodeNo", getIntent().getStringExtra(AppUtils.Flight.NODEID_RETURN));
                object.put("nodeNoReturn","");
            }
            else {
                object.put("nodeNo",getIntent().getStringExtra(AppUtils.Flight.NODEID_ONE));
                object.put("nodeNoReturn","");
            }

            object.put("supplier",requestedSupplier);
            object.put("UID",getIntent().getStringExtra(AppUtils.Flight.UID));

            // If building the JSON fails, requestData stays "" and the request below is still sent
            // with it.
            requestData = object.toString();
        }catch (JSONException e){
            e.printStackTrace();
        }

        // The progress dialog is hidden in both the response and the error callback.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Getting fare rules...");
        progressDialog.show();

        requestApi(requestData, API.Flight.FARE_RULE, new RequestApiInterface() {
            @Override
            public void onResponse(String result) {
                progressDialog.hide();

                try {
                    JSONObject jsonObject = new JSONObject(result);

                    // Only a STATUS equal to API.SUCCESS leads to the rules; missing "onewayrules"
                    // or "roundrules" keys throw and show the failure toast instead.
                    if (jsonObject.getInt(API.Helper.STATUS) == API.SUCCESS){

                        String onewayresult = jsonObject.getString("onewayrules");
                        String roundWayresult = jsonObject.getString("roundrules");

                        // When both rule texts are empty an info toast appears and no dialog
                        // opens.
                        if (isNullOrEmpty(onewayresult) && isNullOrEmpty(roundWayresult)) {
                            //set message and show CToast
                            new CToast(FlightDetailScreen.this)
                                    .makeToast("Fare rules not available",Toast.LENGTH_SHORT)
                                    .showIcon(true)
                                    .type(CToast.INFO)
                                    .show();
                            return;
                        }

                        showFarerules(position,onewayresult,roundWayresult);
                    }
                    else {
                        //set message and show CToast
                        new CToast(FlightDetailScreen.this)
                                .makeToast(jsonObject.getString(API.Helper.MESSAGE),Toast.LENGTH_SHORT)
                                .show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    new CToast(FlightDetailScreen.this).makeToast("Failed to get fare rules, Try again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(VolleyError error) {
                progressDialog.hide();

                //set message and show CToast
                new CToast(FlightDetailScreen.this)
                        .makeToast("Failed to get fare rules, Try again",Toast.LENGTH_SHORT)
                        .show();
            }
        },null);
    }

    public void showFarerules(int position,final String farerulesOneway,final String farerulesRound){

        LayoutInflater.from(this);
        // The dialog layout holds a WebView for the rules, one tab per leg and a cancel button.
        View customView = View.inflate(this, R.layout.dialog_flight_farerules, null);

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setView(customView);

        final android.app.AlertDialog alertDialog = builder.create();

        View btnCancel = customView.findViewById(R.id.btn_cancel);
        final WebView webView = customView.findViewById(R.id.webview_flight_farerules);
        final TextView btnOneway = customView.findViewById(R.id.btn_flight_farerules_oneway);
        final TextView btnReturn = customView.findViewById(R.id.btn_flight_farerules_return);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);

        //if return fare rule is not available then hide return button
        if(isNullOrEmpty(farerulesRound)){
            btnReturn.setVisibility(View.GONE);
        }
        else {
            btnReturn.setVisibility(View.VISIBLE);
            btnReturn.setText(destinationCode + " - " + originCode);
        }

        // The active tab is bold in linkColor and the inactive one plain in blackText1; the two
        // click handlers below swap these styles and reload the WebView.
        btnOneway.setText(Html.fromHtml("<b>" + originCode + " - " + destinationCode + "</b>"));
        btnOneway.setTextColor(getResources().getColor(R.color.linkColor));

        btnReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnReturn.setText(Html.fromHtml("<b>" + destinationCode + " - " + originCode + "</b>"));
                btnReturn.setTextColor(getResources().getColor(R.color.linkColor));

                btnOneway.setText(originCode + " - " + destinationCode);
                btnOneway.setTextColor(getResources().getColor(R.color.blackText1));
                // Shows the round-trip rules after passing them through Helper.forLoadData.
                webView.loadData(Helper.forLoadData(farerulesRound), "text/html", "UTF-8");
            }
        });

        btnOneway.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnOneway.setText(Html.fromHtml("<b>" + originCode + " - " + destinationCode + "</b>"));
                btnOneway.setTextColor(getResources().getColor(R.color.linkColor));

                btnReturn.setText(destinationCode + " - " + originCode);
                btnReturn.setTextColor(getResources().getColor(R.color.blackText1));
                webView.loadData(Helper.forLoadData(farerulesOneway), "text/html", "UTF-8");
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        // The one-way rules load first, matching the tab highlighted above.
        webView.loadData(Helper.forLoadData(farerulesOneway), "text/html", "UTF-8");

        alertDialog.show();
    }

    /**
     * Returns true when the expiry time is at or before now; a zero expiry from a missing extra
     * always counts as expired.
     */
    public boolean isSessionExpr(){
        if(sessionExprTime - System.currentTimeMillis() <= 0){
            return true;
        }
        else
            return false;
    }

    public void showSessionExprPopup(){
        // The popup cannot be cancelled, so the user must pick one: Re-search sets RESULT_RELOAD
        // and Exit sets RESULT_EXIT, the same codes onActivityResult relays, and both finish this
        // screen.
        new AlertDialog.Builder(this)
                .setTitle(AppUtils.STRING.AIR_SESSION_EXPIRE)
                .setCancelable(false)
                .setMessage(AppUtils.STRING.AIR_SESSION_EXPIRE_MSG_1)
                .setPositiveButton("Re-search", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        setResult(FlightListScreen.RESULT_RELOAD);
                        finish();
                    }
                })
                .setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        setResult(FlightListScreen.RESULT_EXIT);
                        finish();
                    }
                })
                .show();

    }

}
