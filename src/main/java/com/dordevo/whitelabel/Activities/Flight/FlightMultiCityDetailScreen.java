/*
 * Shows the details of one chosen multi-city flight option and lets the user go on to booking or
 * view its fare rules. onCreate reads the search request JSON, fare total and airline remark from
 * the launching Intent to fill the header. setData then parses the TEMPNODE extra into
 * FlightMultiCityModel items, each holding FlightMultiCitySubModel legs and layovers, in the
 * arrayListMulticity list that FlightDetailsMultiCityAdapter renders. A fare-rules tap in the
 * adapter calls getFarerules, which posts a request and passes the returned HTML to showFarerules
 * for display in a WebView dialog. onNextClick sends the extras, plus nodeNo, traceId and supplier
 * from setData, to FlightMultiCityBookActivity, and onActivityResult passes exit or reload results
 * back up.
 */
package com.dordevo.whitelabel.Activities.Flight;

import android.annotation.SuppressLint;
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

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.dordevo.whitelabel.Activities.BaseActivity;
import com.dordevo.whitelabel.AdapterAndItems.Flight.FlightDetailsMultiCityAdapter;
import com.dordevo.whitelabel.AdapterAndItems.Flight.FlightMultiCityModel;
import com.dordevo.whitelabel.AdapterAndItems.Flight.FlightMultiCitySubModel;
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

public class FlightMultiCityDetailScreen extends BaseActivity {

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

    @BindView(R.id.btn_flight_details_airline_remark)
    View btnAirlineRemark;

    @BindView(R.id.recyclerview_flight_details_one)
    RecyclerView recyclerViewOne;

    @BindView(R.id.recyclerview_flight_details_return)
    RecyclerView recyclerViewReturn;

    @BindView(R.id.btn_flight_details_next)
    Button btnNext;

    /**
     * Renders arrayListMulticity; created in onCreate before setData runs, because setData calls
     * notifyDataSetChanged on it.
     */
    private FlightDetailsMultiCityAdapter mAdapterOne;

    /**
     * Defaults to true when the launching Intent has no IS_LUGGAGE_AVAILABLE extra.
     */
    boolean isLuggageAvailableO;

    /**
     * Request code used by onNextClick when starting the booking screen; onActivityResult only
     * reacts to results that carry this code.
     */
    public static final int REQUEST_DETAIL = 1;
    /**
     * Result code that, when returned by the booking screen, is passed up by onActivityResult
     * before this screen closes.
     */
    public static final int RESULT_EXIT = 100;

    /**
     * Set in onCreate to the first segment's origin and the last segment's destination, and used
     * for the fare-rules dialog labels; they stay null if the segments array is empty.
     */
    String destinationCode, originCode;
    private String reqJsonIntentData;
    /**
     * Passed to the adapter in onCreate; setData clears and refills it, then notifies the adapter.
     */
    ArrayList<FlightMultiCityModel> arrayListMulticity=new ArrayList<FlightMultiCityModel>();

    int adult;
    int child;
    int infant;
    String cabin;
    String origin;
    String destination;
    int totalRoutes;
    JSONArray jArraySegment;
    /**
     * Filled from the AIRLINE_REMARK extra split on "~#~"; both stay "" if that extra is missing.
     */
    String oneAirlineRemark="";
    String returnAirlineRemark="";
    long sessionExprTime=0;
    String strSegment="";
    /**
     * nodeNo, supplier and traceId are filled from TEMPNODE in setData and forwarded by
     * onNextClick; they stay "" if setData never parses a node.
     */
    String nodeNo="";
    String supplier="";
    String traceId="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_multicity_detail_screen);
        onActivityStart();
        changeNumberFormate(Helper.FLIGHT_N_FORMAT);


        // Must run before any @BindView field is touched, or those fields are still null.
        ButterKnife.bind(this);
        recyclerViewOne.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewOne.setNestedScrollingEnabled(false);

        mAdapterOne = new FlightDetailsMultiCityAdapter(this, arrayListMulticity);
        recyclerViewOne.setAdapter(mAdapterOne);
        // Only the fare-rules callback does any work; item clicks and removals are ignored on this
        // screen.
        mAdapterOne.SetOnItemClickListner(new FlightDetailsMultiCityAdapter.SetOnItemClick() {
            @Override
            public void onItemClick(int position) {

            }

            @Override
            public void onItemRemoved() {

            }

            @Override
            public void onFarerulesClick(int postion) {
                getFarerules(postion);
            }
        });

        // With no NETTOTAL extra the header shows the currency followed by 0 formatted.
        double nettTotal = getIntent().getDoubleExtra(AppUtils.FlightMultiCity.NETTOTAL, 0);
        reqJsonIntentData = getIntent().getStringExtra("data");

        txtActionbarAmount.setText(CURRENCY + " " + formatter.format(nettTotal));

        isLuggageAvailableO = getIntent().getBooleanExtra(AppUtils.Flight.IS_LUGGAGE_AVAILABLE, true);

        try {
            // For "A~#~B" the first half goes to oneAirlineRemark and the second to
            // returnAirlineRemark; for "A" only oneAirlineRemark is set. A missing extra makes
            // split throw, the empty catch swallows it, and both keep "".
            String[] s = getIntent().getStringExtra(AppUtils.Flight.AIRLINE_REMARK).split("~#~");
            if (s.length > 1) {
                oneAirlineRemark = s[0];
                returnAirlineRemark = s[1];
            } else {
                oneAirlineRemark = s[0];
            }
        } catch (Exception e) {
        }

        try {

            JSONObject jsonOrder = new JSONObject(reqJsonIntentData);
            strSegment = jsonOrder.getString("segments");
            jArraySegment = new JSONArray(strSegment);
            // Each pass overwrites the same views, so the origin always comes from segment 0 and
            // the destination from the last segment. For three segments DEL to BOM, BOM to GOA and
            // GOA to BLR, the header reads DEL and BLR. The city texts always come from segment 0.
            for (int i = 0; i < jArraySegment.length(); i++) {
                JSONObject jSegment = jArraySegment.getJSONObject(i);
                String originCode = jArraySegment.getJSONObject(0).getString("originCode");
                txtOrigin.setText(originCode);
                txtDestination.setText(jSegment.getString("destinationCode"));
                this.originCode = jArraySegment.getJSONObject(0).getString("originCode");
                this.destinationCode = jSegment.getString("destinationCode");

                txtOneOrigin.setText(jArraySegment.getJSONObject(0).getString("originCity"));
                txtOneDestination.setText(jArraySegment.getJSONObject(0).getString("destinationCity"));


            }
            // getInt and getString throw JSONException when a key is missing, which goes to the
            // catch below: a toast, then finish.
            adult = jsonOrder.getInt("adult");
            child = jsonOrder.getInt("child");
            infant = jsonOrder.getInt("infant");
            cabin = jsonOrder.getString("cabin");
            totalRoutes = jsonOrder.getInt("totalRoutes");

            String dot = getResources().getString(R.string.dot);
            // Example: adult 2, child 1, infant 0 and cabin "Economy" give "3 Pax", the
            // R.string.dot text, then "Economy".
            txtSubTitle.setText((adult + child + infant) + " Pax  " + dot + "  " + cabin);

            Helper.LOG("airlineAdmin",getIntent().getExtras().getBoolean(AppUtils.FlightMultiCity.ISAIRLINEADMIN)+"");
            // The button is hidden for an empty remark. If the extra is absent, equals throws a
            // NullPointerException and the generic catch shows the error toast and finishes.
            if(getIntent().getStringExtra(AppUtils.FlightMultiCity.AIRLINEREMARK).equals("")){
                btnAirlineRemark.setVisibility(View.GONE);
            }else{
                btnAirlineRemark.setVisibility(View.VISIBLE);
            }
            btnAirlineRemark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The remark is read again from the Intent on each tap, not taken from the
                    // split fields above.
                    new AlertDialog.Builder(FlightMultiCityDetailScreen.this)
                            .setTitle(Html.fromHtml("<b>Airline Remark</b>"))
                            .setMessage(getIntent().getStringExtra(AppUtils.FlightMultiCity.AIRLINEREMARK))
                            .setPositiveButton("OK", null).show();
                }
            });

        } catch (JSONException exce) {
            exce.printStackTrace();
            new CToast(this).makeToast("Something went wrong Try again", Toast.LENGTH_SHORT).show();
            // finish only schedules closing, so the rest of onCreate, including the animation and
            // setData, still runs afterwards.
            finish();

        } catch (Exception exce) {
            exce.printStackTrace();
            new CToast(this).makeToast("Something went wrong Try again", Toast.LENGTH_SHORT).show();
            finish();
        }

        // mainView is made visible and then slides in; onBackPress plays the opposite animation
        // before finishing.
        Animation animTransRightToLeft = AnimationUtils.loadAnimation(this, R.anim.transation_right_to_left);
        mainView.setVisibility(View.VISIBLE);
        mainView.startAnimation(animTransRightToLeft);

        // Called last so that the adapter and its list already exist when setData fills them.
        setData();
    }


    /**
     * Builds the itinerary list from the TEMPNODE JSON extra. Each entry in multiStopSegment
     * becomes one FlightMultiCityModel, and its nested multiStopSegment entries become
     * FlightMultiCitySubModel rows. With no TEMPNODE extra nothing happens and the list stays
     * empty. Any parse error shows a toast and finishes the activity.
     */
    public void setData() {
        String tempNode=getIntent().getStringExtra(AppUtils.FlightMultiCity.TEMPNODE);
        getIntent().getStringExtra(AppUtils.FlightMultiCity.SEGMENT);
        if(tempNode!=null){
         try{
             // Clearing first means a repeated call replaces the items instead of appending
             // duplicates.
             arrayListMulticity.clear();
             JSONObject reader=new JSONObject(tempNode);

             nodeNo=reader.getString("nodeNo");
             traceId=reader.getString("traceId");
             supplier=reader.getString("supplier");
             JSONArray segmentArray=reader.getJSONArray("multiStopSegment");

             for(int i=0;i<segmentArray.length();i++){
                 FlightMultiCityModel item=new FlightMultiCityModel();
                 JSONObject segment=segmentArray.getJSONObject(i);
                 item.setOriginName(segment.getString("originName"));
                 item.setDestinationName(segment.getString("destinationName"));
                 item.setNumberOfStop(segment.getInt("numberOfStop"));
                 item.setNumberOfSeats(segment.getInt("numberOfSeats"));
                 // Both baggage values are read from the top-level node, so every route item gets
                 // the same cabin and check-in text.
                 item.setCabinBaggage(getBaggageInfo(reader.getString("cabinBaggage")));
                 item.setCheckInBaggage(getBaggageInfo(reader.getString("checkInBaggage")));

                 ArrayList<FlightMultiCitySubModel> arrayListSub=new ArrayList<FlightMultiCitySubModel>();
                 JSONArray subSegmentArray=segment.getJSONArray("multiStopSegment");
                 for(int j=0;j<subSegmentArray.length();j++){
                     FlightMultiCitySubModel subItem=new FlightMultiCitySubModel();
                     JSONObject subSegment=subSegmentArray.getJSONObject(j);
                     // getViewtype decides which fields are read; a leg needs all of the keys
                     // below, and a missing one aborts the whole parse through the catch.
                     subItem.setViewtype(subSegment.getInt("type"));
                     // type 1 is a flight leg, anything else is a layover
                     if(subItem.getViewtype()==1){
                         subItem.setBaggage(getBaggageInfo(subSegment.getString("Baggage")));
                         subItem.setCabin(getBaggageInfo(subSegment.getString("Cabin")));
                         subItem.setCarrier(subSegment.getString("carrier"));
                         subItem.setCarrierLogo(subSegment.getString("carrierLogo"));
                         subItem.setCarrierCode(subSegment.getString("carrierCode"));
                         subItem.setFareClass(subSegment.getString("fareClass"));
                         subItem.setFlightNo(subSegment.getString("flightNumber"));
                         subItem.setOriginCode(subSegment.getString("origin"));
                         subItem.setDepartureTime(subSegment.getString("departureTime"));
                         subItem.setArriavelTime(subSegment.getString("arriavelTime"));
                         subItem.setDestinationCode(subSegment.getString("destination"));
                         subItem.setTravelTime(subSegment.getString("travelTime"));

                         subItem.setOriginAirport(subSegment.getString("originAirport"));
                         subItem.setDestinationAirport(subSegment.getString("destinationAirport"));
                         subItem.setAvailableSeats(subSegment.getInt("availableSeats"));
                         subItem.setOriginName(subSegment.getString("originName"));
                         subItem.setDestinationName(subSegment.getString("destinationName"));
                         // The seat count comes from the parent route, not the leg, so all legs of
                         // one route show the same number.
                         subItem.setNumberOfSeats(segment.getInt("numberOfSeats"));
                         subItem.setOriginTerminal(subSegment.getString("originTerminal"));
                         subItem.setDestinationTerminal(subSegment.getString("destinationTerminal"));

                         arrayListSub.add(subItem);

                     }else{
                         subItem.setLayover(subSegment.getString("layover"));
                         arrayListSub.add(subItem);
                     }

                 }
                 item.setSegment(arrayListSub);
                 arrayListMulticity.add(item);

             }

             // The adapter is refreshed once, after all routes are built, so a failure part way
             // through never triggers a redraw of a partly filled list.
             mAdapterOne.notifyDataSetChanged();

         }catch (Exception e){
             e.printStackTrace();
             new CToast(this).makeToast("Something went wrong Try again", Toast.LENGTH_SHORT).show();
             finish();
         }
        }
    }

    /**
     * Returns "NA" for null or empty text and the text unchanged otherwise. For example "" becomes
     * "NA" and "15 Kg" stays "15 Kg".
     */
    public String getBaggageInfo(String baggage){
        return isNullOrEmpty( baggage) ? "NA" : baggage ;
    }

    /**
     * Copies the booking-related extras from this Intent, adds the node data parsed by setData,
     * and starts the booking screen for a result. Missing extras are passed on as null, false or
     * 0.
     */
    public void onNextClick(View v) {
        Intent intent = new Intent(this, FlightMultiCityBookActivity.class);
        intent.putExtra("data", reqJsonIntentData);
        intent.putExtra(AppUtils.FlightMultiCity.TEMPNODE, getIntent().getStringExtra(AppUtils.FlightMultiCity.TEMPNODE));
        intent.putExtra(AppUtils.FlightMultiCity.SEGMENT, getIntent().getStringExtra(AppUtils.FlightMultiCity.SEGMENT));
        intent.putExtra(AppUtils.FlightMultiCity.UID, getIntent().getStringExtra(AppUtils.FlightMultiCity.UID));
        intent.putExtra(AppUtils.FlightMultiCity.REQNO, getIntent().getStringExtra(AppUtils.FlightMultiCity.REQNO));
        intent.putExtra(AppUtils.FlightMultiCity.ISMULTISTOP, getIntent().getBooleanExtra(AppUtils.FlightMultiCity.ISMULTISTOP, false));
        intent.putExtra(AppUtils.FlightMultiCity.SESSION_TIME, getIntent().getLongExtra(AppUtils.FlightMultiCity.SESSION_TIME,0));
        intent.putExtra(AppUtils.FlightMultiCity.NODE_NO,nodeNo);
        intent.putExtra(AppUtils.FlightMultiCity.TRACEID,traceId);
        intent.putExtra(AppUtils.FlightMultiCity.SUPPLIER,supplier);
        // The REQUEST_DETAIL code lets onActivityResult tell this child's result apart from
        // others.
        startActivityForResult(intent,REQUEST_DETAIL);
    }
    /**
     * Posts an auth header, agent id and the NODE_NO, SUPPLIER and UID extras to the multi-city
     * fare-rules API. The node and supplier come from the Intent, not from the fields setData
     * fills. While the request runs a progress dialog is shown, and it is hidden in both
     * callbacks.
     */
    public void getFarerules(final int position) {

        String reqData = "";
        try {
            JSONObject post = new JSONObject();

            post.put(API.Helper.HEADER, getAuthObject());
            post.put("agentId", AGENT_ID);

            post.put("nodeNo", getIntent().getStringExtra(AppUtils.FlightMultiCity.NODE_NO));
            post.put("nodeNoReturn", "");
            post.put("supplier", getIntent().getStringExtra(AppUtils.FlightMultiCity.SUPPLIER));

            post.put("UID", getIntent().getStringExtra(AppUtils.FlightMultiCity.UID));

            // If building the JSON fails, reqData stays "" and that empty body is still sent.
            reqData = post.toString();
        } catch (JSONException exp) {
            exp.printStackTrace();
        }

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Getting fare rules...");
        progressDialog.show();

        requestApi(reqData, API.MultiCity.MULTICITY_FARERULES, new RequestApiInterface() {
            @Override
            public void onResponse(String response) {
                progressDialog.hide();

                try {
                    JSONObject jsonResult = new JSONObject(response);
                    int status = jsonResult.getInt(API.Helper.STATUS);
                    // Only a status equal to API.SUCCESS is read for rules; any other status shows
                    // the server's MESSAGE text.
                    if (status == API.SUCCESS) {

                        String oneWayRules = jsonResult.getString("onewayrules");
                        if (isNullOrEmpty(oneWayRules)) {
                            new CToast(FlightMultiCityDetailScreen.this).makeToast("Fare rules not available", Toast.LENGTH_SHORT).showIcon(true).type(CToast.INFO).show();
                        } else {
                            // The return-rules argument is always "", so the dialog opened from
                            // here always hides its return tab.
                            showFarerules(position, oneWayRules, "");
                        }
                    } else {
                        new CToast(FlightMultiCityDetailScreen.this).makeToast(jsonResult.getString(API.Helper.MESSAGE), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    new CToast(FlightMultiCityDetailScreen.this).makeToast("Failed to get fare rules, Try again", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(VolleyError error) {
                progressDialog.hide();
                new CToast(FlightMultiCityDetailScreen.this).makeToast("Failed to get fare rules, Try again", Toast.LENGTH_SHORT).show();
            }
        }, null);
    }

    /**
     * Shows fare rules in a dialog whose WebView loads the one-way HTML first. If return rules are
     * given, a second tab appears, and tapping either tab swaps bold link styling between the two
     * labels and reloads the WebView. The position argument is not read.
     */
    public void showFarerules(int position, final String rulesOneway, final String rulesReturn) {
        LayoutInflater inflater = LayoutInflater.from(this);
        @SuppressLint("InflateParams")
        View dialogView = inflater.inflate(R.layout.dialog_flight_farerules, null);
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setView(dialogView);
        final android.app.AlertDialog alertDialog = builder.create();

        View btnCancel = dialogView.findViewById(R.id.btn_cancel);

        final WebView webView = dialogView.findViewById(R.id.webview_flight_farerules);

        final TextView btnOneway = dialogView.findViewById(R.id.btn_flight_farerules_oneway);
        final TextView btnReturn = dialogView.findViewById(R.id.btn_flight_farerules_return);

        // JavaScript is enabled so that the rules HTML can run its own scripts inside the WebView.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);

        // The return tab's label reverses the route, for example "BLR - DEL" when originCode is
        // DEL and destinationCode is BLR.
        if (!isNullOrEmpty(rulesReturn)) {
            btnReturn.setVisibility(View.VISIBLE);
            btnReturn.setText(destinationCode + " - " + originCode);
        } else {
            btnReturn.setVisibility(View.GONE);
        }
        btnOneway.setText(Html.fromHtml("<b>" + originCode + " - " + destinationCode + "</b>"));
        btnOneway.setTextColor(getResources().getColor(R.color.linkColor));

        btnReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                btnOneway.setText(Html.fromHtml("<b>" + originCode + " - " + destinationCode + "</b>"));
                btnOneway.setTextColor(getResources().getColor(R.color.linkColor));
                btnReturn.setText(destinationCode + " - " + originCode);
                btnReturn.setTextColor(getResources().getColor(R.color.blackText1));
                webView.loadData(Helper.forLoadData(rulesOneway), "text/html", "UTF-8");
            }
        });


        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        // This sets the content first shown, matching the one-way tab that was styled as selected
        // above.
        webView.loadData(Helper.forLoadData(rulesOneway), "text/html", "UTF-8");


        alertDialog.show();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);



        // Result codes RESULT_EXIT and RESULT_RELOAD are passed upward and then this screen closes. Any
        // other result leaves it open.
        if (requestCode == REQUEST_DETAIL) {
            if (resultCode  == RESULT_EXIT) {
                setResult(RESULT_EXIT);
                finish();
            }else if (resultCode == FlightMultiCityScreen.RESULT_RELOAD) {
                setResult(FlightMultiCityScreen.RESULT_RELOAD);
                finish();
            }
        }
    }

    /**
     * Cancels the requests tagged with this class's simple name, then plays the slide-out
     * animation. finish is called only when the animation ends, so the screen stays until it has
     * slid away.
     */
    public void onBackPress(View v) {
        cancelNetworkRequest(getClass().getSimpleName());
        Animation animTransLeftToRight = AnimationUtils.loadAnimation(this, R.anim.transation_left_to_right);
        mainView.startAnimation(animTransLeftToRight);
        animTransLeftToRight.setAnimationListener(new Animation.AnimationListener() {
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

}
