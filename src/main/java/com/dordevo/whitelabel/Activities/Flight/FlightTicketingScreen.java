/*
 * Generates tickets for one booking, or for two in sequence, and renders the outcome. onCreate
 * reads the booking ids and payment reference from the intent and asks for the one-way ticket
 * first. A success there chains the return request when returnId is non-empty, and the last answer
 * calls setTicketView. Each leg's result is parked in a ticketDetails or error field.
 * setTicketView reads those fields to style each status through setStatus and to fill the
 * itinerary through setLegView. Network failures stop on a Try-again view whose tag records which
 * booking to resume, and onTryAgainClick replays the request from that point.
 */
package com.dordevo.whitelabel.Activities.Flight;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.dordevo.whitelabel.Activities.BaseActivity;
import com.dordevo.whitelabel.Activities.HomeScreen;
import com.dordevo.whitelabel.AdapterAndItems.Flight.TicketSegmentAdapter;
import com.dordevo.whitelabel.AdapterAndItems.Flight.TicketSegmentItems;
import com.dordevo.whitelabel.AdapterAndItems.Flight.TicketTravellerAdapter;
import com.dordevo.whitelabel.AdapterAndItems.Flight.TicketTravellerItems;
import com.dordevo.whitelabel.Class.API;
import com.dordevo.whitelabel.Class.Helper;
import com.dordevo.whitelabel.Class.SharePref;
import com.dordevo.whitelabel.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Generates the ticket of a one-way booking and, for a round trip booked as two bookings, of the
 * return booking after it, then shows each leg's status, PNR, segments, travellers and the summed
 * price breakup. Back and "Back to home" clear the task.
 */
public class FlightTicketingScreen extends BaseActivity {

    @BindView(R.id.view_ticket_process)
    View viewTicketingProcess;

    @BindView(R.id.progress_ticketing)
    ProgressBar pbTicketing;

    @BindView(R.id.btn_backtohome)
    Button btnbackToHome;

    @BindView(R.id.view_flight_ticket_try_again)
    View viewTryAgain;

    @BindView(R.id.view_flight_ticket_done)
    View viewDone;

    @BindView(R.id.txt_flight_ticket_status)
    TextView txtTicketStatus;

    @BindView(R.id.view_flight_ticket_info)
    CardView cardViewInfo;

    @BindView(R.id.txt_flight_ticket_info)
    TextView txtInfo;

    /**
     * Status row for the return booking. It is made visible whenever a return booking exists, even
     * when that booking failed.
     */
    @BindView(R.id.txt_flight_ticket_statusR)
    View viewReturnStatusNode;

    @BindView(R.id.txt_flight_ticket_statusReturn)
    TextView txtTicketStatusReturn;

    @BindView(R.id.view_flight_ticket_info_Return)
    CardView cardViewInfoReturn;

    @BindView(R.id.txt_flight_ticket_info_Return)
    TextView txtInfoReturn;

    /**
     * Full itinerary block for the return booking. It is shown only when both legs were ticketed;
     * otherwise a lone ticketed return fills the main block instead.
     */
    @BindView(R.id.view_flight_ticket_return_node)
    View viewReturnNode;

    @BindView(R.id.txt_flight_ticket_origin)
    TextView txtOrigin;

    @BindView(R.id.txt_flight_ticket_destination)
    TextView txtDestination;

    @BindView(R.id.txt_flight_ticket_stops)
    TextView txtStops;

    @BindView(R.id.txt_flight_ticket_pnr)
    TextView txtPnr;

    @BindView(R.id.txt_flight_ticket_checkin_baggage)
    TextView txtCheckInBaggage;

    @BindView(R.id.txt_flight_ticket_cabin_baggage)
    TextView txtCabinBaggage;

    @BindView(R.id.recyclerview_flight_ticket_segment)
    RecyclerView recyclerViewSegment;

    @BindView(R.id.txt_flight_ticket_originR)
    TextView txtOriginR;

    @BindView(R.id.txt_flight_ticket_destinationR)
    TextView txtDestinationR;

    @BindView(R.id.txt_flight_ticket_stopsR)
    TextView txtStopsR;

    @BindView(R.id.txt_flight_ticket_pnrR)
    TextView txtPnrR;

    @BindView(R.id.view_flight_ticket_pnrR)
    View viewPnrR;

    @BindView(R.id.txt_flight_ticket_checkin_baggageR)
    TextView txtCheckInBaggageR;

    @BindView(R.id.txt_flight_ticket_cabin_baggageR)
    TextView txtCabinBaggageR;

    @BindView(R.id.recyclerview_flight_ticket_segmentR)
    RecyclerView recyclerViewSegmentR;

    @BindView(R.id.recyclerview_flight_ticket_travellers)
    RecyclerView recyclerViewTraveller;

    @BindView(R.id.txt_flight_ticket_basefare)
    TextView txtBasefare;

    @BindView(R.id.txt_flight_ticket_tax_fees)
    TextView txtTaxAndFees;

    @BindView(R.id.txt_flight_ticket_meal_baggage)
    TextView txtMealBaggage;

    @BindView(R.id.txt_flight_ticket_discount)
    TextView txtDiscount;

    @BindView(R.id.txt_flight_ticket_total)
    TextView txtTotal;

    /**
     * Adapters are built once in onCreate over the list fields below. setTicketView fills those
     * same lists and then notifies these adapters.
     */
    private TicketTravellerAdapter mAdapterTraveller;
    private TicketSegmentAdapter mAdapterSegment, mAdapterSegmentR;

    /**
     * Shown on the info card of any leg whose status is exactly "Confirmation Pending".
     */
    String confirmationPendingInfo = "Hey there! Your ticket booking request has been successfully received and we are processing it just for you. Please do not rebook the ticket, we will soon get back to you with ticket confirmation through email/text soon.";

    /**
     * All of these are read from the intent in onCreate. paymentId is sent with every ticket
     * request as paymentRefNo.
     */
    private String onewayId, returnId, origin, destination, paymentId, bankRefNo;

    /**
     * Each leg keeps either its ticketDetails (success) or the server message (failure).
     */
    String onewayTicketDetails, returnTicketDetails;
    /**
     * Empty defaults mean a leg that failed without a server message, for example after a
     * JSONException, still renders as "Error: " with nothing after it.
     */
    String onewayError = "", returnError = "";

    /**
     * Backing lists for the adapters. They are filled only by setTicketView and setLegView.
     */
    ArrayList<TicketTravellerItems> arrayListTraveller = new ArrayList<>();
    ArrayList<TicketSegmentItems> arrayListSegment = new ArrayList<>();
    ArrayList<TicketSegmentItems> arrayListSegmentR = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView, because the @BindView fields stay null
        // until the layout exists.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        setContentView(R.layout.activity_flight_ticketing_screen);
        onActivityStart();

        ButterKnife.bind(this);

        // Nested scrolling is turned off, so the three lists scroll with the page instead of on
        // their own.
        recyclerViewTraveller.setNestedScrollingEnabled(false);
        recyclerViewSegment.setNestedScrollingEnabled(false);
        recyclerViewSegmentR.setNestedScrollingEnabled(false);

        recyclerViewTraveller.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewSegment.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewSegmentR.setLayoutManager(new LinearLayoutManager(this));

        mAdapterTraveller = new TicketTravellerAdapter(this, arrayListTraveller);
        mAdapterSegment = new TicketSegmentAdapter(this, arrayListSegment);
        mAdapterSegmentR = new TicketSegmentAdapter(this, arrayListSegmentR);

        recyclerViewTraveller.setAdapter(mAdapterTraveller);
        recyclerViewSegment.setAdapter(mAdapterSegment);
        recyclerViewSegmentR.setAdapter(mAdapterSegmentR);

        // The extra key "onewayBoookingId" must match exactly what the launching screen puts,
        // spelling included.
        origin = getIntent().getStringExtra("origin");
        destination = getIntent().getStringExtra("destination");
        onewayId = getIntent().getStringExtra("onewayBoookingId");
        returnId = getIntent().getStringExtra("returnBookingId");
        paymentId = getIntent().getStringExtra("paymentId");
        bankRefNo = getIntent().getStringExtra("bankRefNo");
        Helper.LOG("intentDataFlight", "pID :" + paymentId + ", bankRefNo :" + bankRefNo);

        // An empty returnId means a single booking.
        if (returnId == null)
            returnId = "";

        // Without a connection no request is sent. The Try-again view is tagged for the one-way
        // leg, so the retry starts from the beginning.
        if (Helper.isInternetAvailable(this)) {
            requestForTicket(onewayId, false);
        } else {
            showTryAgain(onewayId, false);
        }
    }

    /**
     * Tag format "<bookingId>~<flag>", flag "0" for the one-way booking and "1" for the return
     * booking; onTryAgainClick reads it back.
     */
    public void showTryAgain(String resId, boolean isReturn) {
        // Example: resId "R42" with isReturn true stores "R42~1", and onTryAgainClick turns it
        // back into ("R42", true).
        viewTryAgain.setTag(resId + "~" + (isReturn ? "1" : "0"));
        viewTryAgain.setVisibility(View.VISIBLE);
        // The progress view is hidden and the home button shown, so the user can either retry or
        // leave.
        viewTicketingProcess.setVisibility(View.GONE);
        btnbackToHome.setVisibility(View.VISIBLE);
    }

    /**
     * Asks for the ticket of one booking. The one-way booking is always asked first and the return
     * booking, if any, after it; the result is drawn once the last one answers.
     */
    public void requestForTicket(final String resId, final boolean isReturn) {
        // If building the JSON throws, requestData stays empty and the request still goes out with
        // that value.
        String requestData = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(API.Helper.HEADER, getAuthObject());
            jsonObject.put("agentId", AGENT_ID);
            // Falls back to an empty token when none is stored under SharePref.FCMToken.
            jsonObject.put("notificationToken", sharedPreferences.getString(SharePref.FCMToken, ""));
            jsonObject.put("resId", resId);
            jsonObject.put("paymentRefNo", paymentId);

            requestData = jsonObject.toString();
            Helper.LOG("reqData", "generateTicket :" + requestData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Only the progress view is visible while a request is in flight. Try again and Back to
        // home are hidden so the user cannot send a second request at the same time.
        viewTicketingProcess.setVisibility(View.VISIBLE);
        viewDone.setVisibility(View.GONE);
        viewTryAgain.setVisibility(View.GONE);
        btnbackToHome.setVisibility(View.GONE);

        requestApi(requestData, API.Flight.GENERATE_TICKET, new RequestApiInterface() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // On success, the raw ticketDetails string is stored for its leg. It is parsed
                    // only later, in setTicketView.
                    if (jsonObject.getInt(API.Helper.STATUS) == API.SUCCESS) {
                        if (isReturn) {
                            returnTicketDetails = jsonObject.getString("ticketDetails");
                        } else {
                            onewayTicketDetails = jsonObject.getString("ticketDetails");
                        }

                        // Chaining happens only after a one-way success when a return booking
                        // exists. A return success, or a one-way success with no return, goes
                        // straight to drawing.
                        if (!isReturn && !returnId.isEmpty()) {
                            if (Helper.isInternetAvailable(FlightTicketingScreen.this)) {
                                requestForTicket(returnId, true);
                            } else {
                                // The one-way details are already stored, so retrying from here
                                // asks only for the return ticket.
                                showTryAgain(returnId, true);
                            }
                        } else {
                            setTicketView();
                        }
                    } else {
                        // A missing message field throws JSONException. That exception lands in
                        // the catch below, which still draws the screen.
                        String message = jsonObject.getString(API.Helper.MESSAGE);
                        if (isReturn) {
                            returnError = message;
                            // The return leg is always last, so its failure ends the flow.
                            // Whatever the one-way leg produced is drawn alongside it.
                            setTicketView();
                        } else if (!returnId.isEmpty()) {
                            // The error is stored before the dialog opens. That way setTicketView
                            // can show the one-way failure if the user later proceeds with the
                            // return booking.
                            onewayError = message;
                            // The one-way booking failed; the return booking may still be ticketed.
                            new AlertDialog.Builder(FlightTicketingScreen.this)
                                    .setTitle("Warning")
                                    .setCancelable(false)
                                    .setMessage(Html.fromHtml("Sorry, We are unable to book your <b>" + origin + " - " + destination + "</b> flight.<br/>Do you want to book <b>" + destination + " - " + origin + "</b> flight?"))
                                    .setPositiveButton("Ok, Proceed", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (Helper.isInternetAvailable(FlightTicketingScreen.this)) {
                                                requestForTicket(returnId, true);
                                            } else {
                                                showTryAgain(returnId, true);
                                            }
                                        }
                                    })
                                    .setNeutralButton("Cancel & Exit", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            onBackToHomeClick(null);
                                        }
                                    })
                                    .show();
                        } else {
                            // Single booking with a failure: there is nothing left to request, so
                            // the failure is drawn at once.
                            onewayError = message;
                            setTicketView();
                        }
                    }
                } catch (JSONException e) {
                    // Whatever leg was being parsed keeps its null details, so setTicketView marks
                    // it FAILED. Any message already stored for it is kept.
                    e.printStackTrace();
                    setTicketView();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // Retrying resumes at the same booking and leg. For example, a network error on
                // the return request leaves the stored one-way result untouched.
                showTryAgain(resId, isReturn);
            }
        }, getClass().getSimpleName());
    }

    public void onBackToHomeClick(View view) {
        Intent intent = new Intent(this, HomeScreen.class);
        // NEW_TASK together with CLEAR_TASK empties the back stack, so HomeScreen becomes the only
        // activity in it. The view argument is never read, which is why the dialog and back
        // handlers can pass null.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    public void onTryAgainClick(View view) {
        // The tag is always set by showTryAgain before the view becomes visible. split[1] is "0"
        // for the one-way leg; any other value marks the return leg.
        String tag = viewTryAgain.getTag().toString();
        String[] split = tag.split("\\~");
        boolean isReturn = !split[1].equals("0");
        requestForTicket(split[0], isReturn);
    }

    /**
     * Draws both status nodes and, from whichever legs were ticketed, the itinerary and the price
     * breakup. When only the return booking was ticketed it fills the main section.
     */
    public void setTicketView() {
        // The progress view is hidden first, so even when parsing fails below, the user is left
        // with the home button and the status rows.
        viewTicketingProcess.setVisibility(View.GONE);
        btnbackToHome.setVisibility(View.VISIBLE);

        // A leg counts as ticketed only when isNullOrEmpty rejects its stored details. Failed legs
        // keep null details.
        boolean isOneway = !isNullOrEmpty(onewayTicketDetails);
        boolean isReturn = !isNullOrEmpty(returnTicketDetails);

        try {
            // The one-way status is always drawn. Passing null selects the FAILED branch of
            // setStatus, which uses onewayError.
            setStatus(isOneway ? new JSONObject(onewayTicketDetails) : null, onewayError, txtTicketStatus, cardViewInfo, txtInfo);
            if (!returnId.isEmpty()) {
                viewReturnStatusNode.setVisibility(View.VISIBLE);
                setStatus(isReturn ? new JSONObject(returnTicketDetails) : null, returnError, txtTicketStatusReturn, cardViewInfoReturn, txtInfoReturn);
            }

            // When both legs failed, only the status rows and the home button remain. viewDone
            // stays hidden.
            if (!isOneway && !isReturn)
                return;

            // Falls back to the return details when the one-way leg was not ticketed. In that case
            // the main block, the travellers and the price all come from the return booking.
            JSONObject jsonObject = new JSONObject(isOneway ? onewayTicketDetails : returnTicketDetails);
            setLegView(jsonObject, txtOrigin, txtDestination, txtStops, txtPnr, txtCheckInBaggage, txtCabinBaggage, arrayListSegment);

            // Travellers
            JSONArray jsonArrayPassenger = jsonObject.getJSONArray("passengers");
            // Travellers are taken from this one ticketDetails object only. The return leg's
            // passengers are never added, even when both legs were ticketed.
            for (int t = 0; t < jsonArrayPassenger.length(); t++) {
                JSONObject passengerObject = jsonArrayPassenger.getJSONObject(t);
                TicketTravellerItems ticketTravellerItems = new TicketTravellerItems();
                ticketTravellerItems.setName(passengerObject.getString("name"));
                ticketTravellerItems.setType(passengerObject.getString("type"));
                ticketTravellerItems.setTicketNumber(passengerObject.getString("ticketNumber"));
                arrayListTraveller.add(ticketTravellerItems);
            }

            // Each getDouble throws if its field is missing. That skips everything after it,
            // including showing viewDone.
            double basefare = jsonObject.getDouble("basefare");
            double taxAndFee = jsonObject.getDouble("taxAndFees");
            double mealBaggage = jsonObject.getDouble("mealAndBaggage");
            double discount = jsonObject.getDouble("discount");
            double total = jsonObject.getDouble("total");

            // Example: a one-way basefare of 3000 plus a return basefare of 2800 displays 5800.
            // The other four amounts are summed the same way.
            if (isOneway && isReturn) {
                jsonObject = new JSONObject(returnTicketDetails);
                viewReturnNode.setVisibility(View.VISIBLE);
                viewPnrR.setVisibility(View.VISIBLE);
                setLegView(jsonObject, txtOriginR, txtDestinationR, txtStopsR, txtPnrR, txtCheckInBaggageR, txtCabinBaggageR, arrayListSegmentR);

                basefare += jsonObject.getDouble("basefare");
                taxAndFee += jsonObject.getDouble("taxAndFees");
                mealBaggage += jsonObject.getDouble("mealAndBaggage");
                discount += jsonObject.getDouble("discount");
                total += jsonObject.getDouble("total");
            }

            // Price Breakup
            txtBasefare.setText(CURRENCY + " " + formatter.format(basefare));
            // Each amount is prefixed with CURRENCY and a space, then formatted with the shared
            // formatter.
            txtTaxAndFees.setText(CURRENCY + " " + formatter.format(taxAndFee));
            txtMealBaggage.setText(CURRENCY + " " + formatter.format(mealBaggage));
            txtDiscount.setText(CURRENCY + " " + formatter.format(discount));
            txtTotal.setText(CURRENCY + " " + formatter.format(total));

            // Notification comes only after every list has been filled. mAdapterSegmentR is
            // notified even when its list stayed empty.
            mAdapterSegment.notifyDataSetChanged();
            mAdapterSegmentR.notifyDataSetChanged();
            mAdapterTraveller.notifyDataSetChanged();
            // Reached only when every field above parsed. Any JSONException leaves the ticket
            // details hidden while the status rows stay drawn.
            viewDone.setVisibility(View.VISIBLE);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A ticketed leg shows its status, green, or orange with the pending note for "Confirmation
     * Pending"; a failed leg shows FAILED and the server message in red.
     */
    public void setStatus(JSONObject jsonObject, String error, TextView txtStatus, CardView cardInfo, TextView txtInfoMessage) throws JSONException {
        // A null object marks a failed leg. The error string is shown as given, so an empty one
        // still produces "Error: " on the card.
        if (jsonObject == null) {
            txtStatus.setText("FAILED");
            txtStatus.setTextColor(getResources().getColor(R.color.red));
            txtInfoMessage.setText("Error: " + error);
            cardInfo.setCardBackgroundColor(Color.parseColor("#ffd5d5"));
            cardInfo.setVisibility(View.VISIBLE);
        } else if (jsonObject.getString("status").equals("Confirmation Pending")) {
            // The status is displayed upper-cased, for example "CONFIRMATION PENDING".
            txtStatus.setText(jsonObject.getString("status").toUpperCase());
            txtStatus.setTextColor(getResources().getColor(R.color.bontonColor1));
            txtInfoMessage.setText(confirmationPendingInfo);
            cardInfo.setCardBackgroundColor(Color.parseColor("#ffe4ca"));
            cardInfo.setVisibility(View.VISIBLE);
        } else {
            txtStatus.setText(jsonObject.getString("status").toUpperCase());
            txtStatus.setTextColor(getResources().getColor(R.color.green));
            cardInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Fills one leg's header, baggage (first passenger's allowance, "NA" without passengers) and
     * segment list from its ticketDetails.
     */
    public void setLegView(JSONObject jsonObject, TextView origin, TextView destination, TextView stops, TextView pnr,
                           TextView checkInBaggage, TextView cabinBaggage, ArrayList<TicketSegmentItems> segments) throws JSONException {
        // The origin and destination parameters shadow the activity fields of the same names, so
        // these calls write the passed TextViews.
        origin.setText(jsonObject.getString("originName"));
        destination.setText(jsonObject.getString("destinationName"));
        // The stops field is read twice: as an int to test for zero, and as a string for display.
        // For example, 0 gives "Non-stop" and 2 gives "2 Stop(s)", followed by "  |  " and
        // travelDuration.
        String stopText = jsonObject.getInt("stops") == 0 ? "Non-stop" : jsonObject.getString("stops") + " Stop(s)";
        stops.setText(stopText + "  |  " + jsonObject.getString("travelDuration"));
        pnr.setText(jsonObject.getString("pnr"));

        // Segments are appended to the caller's list and never cleared here. The caller must
        // notify the matching adapter afterwards.
        JSONArray jsonArraySegment = jsonObject.getJSONArray("segments");
        for (int s = 0; s < jsonArraySegment.length(); s++) {
            JSONObject jsonObjectSgnt = jsonArraySegment.getJSONObject(s);
            TicketSegmentItems ticketSegmentItems = new TicketSegmentItems();
            // The stored view type lets TicketSegmentAdapter choose the row layout. Only flight
            // rows get carrier, airport and date fields.
            ticketSegmentItems.setViewType(jsonObjectSgnt.getInt("type"));
            // type 1 is a flight, anything else a layover whose travelTime is the layover time
            if (ticketSegmentItems.getViewType() == 1) {
                ticketSegmentItems.setCarrierName(jsonObjectSgnt.getString("carrier"));
                ticketSegmentItems.setCarrierCode(jsonObjectSgnt.getString("carrierCode"));
                ticketSegmentItems.setFlightNumber(jsonObjectSgnt.getString("flightNo"));
                ticketSegmentItems.setOrigin(jsonObjectSgnt.getString("origin"));
                ticketSegmentItems.setOriginName(jsonObjectSgnt.getString("originName"));
                ticketSegmentItems.setOriginAirport(jsonObjectSgnt.getString("originAirport"));
                ticketSegmentItems.setDepartureDate(jsonObjectSgnt.getString("departureDate"));
                ticketSegmentItems.setDestination(jsonObjectSgnt.getString("destination"));
                ticketSegmentItems.setDestinationName(jsonObjectSgnt.getString("destinationName"));
                ticketSegmentItems.setDestinationAirport(jsonObjectSgnt.getString("destinationAirport"));
                ticketSegmentItems.setArrivalDate(jsonObjectSgnt.getString("arrivalDate"));
            }
            // Read for every segment kind, so a layover row without travelTime throws and aborts
            // the whole leg.
            ticketSegmentItems.setDuration(jsonObjectSgnt.getString("travelTime"));
            segments.add(ticketSegmentItems);
        }

        String checkIn = "NA";
        String cabin = "NA";
        JSONArray jsonArrayPassenger = jsonObject.getJSONArray("passengers");
        // An empty passengers array keeps the "NA" defaults instead of failing on index 0.
        if (jsonArrayPassenger.length() > 0) {
            checkIn = jsonArrayPassenger.getJSONObject(0).getString("checkinBaggage");
            cabin = jsonArrayPassenger.getJSONObject(0).getString("cabinBaggage");
        }
        // Labels are prefixed here, so the values from the server are shown after "Check-in " and
        // "Cabin ".
        checkInBaggage.setText("Check-in " + checkIn);
        cabinBaggage.setText("Cabin " + cabin);
    }

    /**
     * Back always goes home, so the booking screens under this one are never shown again.
     */
    @Override
    public void onBackPressed() {
        // The same path as the home button. It clears the task rather than returning to the
        // previous screen.
        onBackToHomeClick(null);
    }

}
