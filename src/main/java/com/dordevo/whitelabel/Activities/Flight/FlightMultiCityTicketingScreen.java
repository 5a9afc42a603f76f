/*
 * Issues tickets after payment for one booking, or for two linked bookings in sequence, and then
 * shows the result. onCreate reads the booking ids, origin, destination and payment reference from
 * the Intent and calls requestForTicket for the first booking. When that succeeds and a second
 * booking id is not empty, the success path chains a second call for it. The stored ticketDetails
 * JSON strings are then turned into rows by setTicketViewForSingle or setTicketViewForDouble,
 * which fill the field lists that the RecyclerView adapters display. Failures show a dialog or the
 * failed view, and when there is no network the pending request is stored in the try-again view's
 * tag for onTryAgainClick to resume.
 */
package com.dordevo.whitelabel.Activities.Flight;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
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
import com.dordevo.whitelabel.AdapterAndItems.Flight.TicketSegmentAdapterNew;
import com.dordevo.whitelabel.AdapterAndItems.Flight.TicketSegmentItems;
import com.dordevo.whitelabel.AdapterAndItems.Flight.TicketSegmentMultiple;
import com.dordevo.whitelabel.AdapterAndItems.Flight.TicketTravellerAdapter;
import com.dordevo.whitelabel.AdapterAndItems.Flight.TicketTravellerItems;
import com.dordevo.whitelabel.Class.API;
import com.dordevo.whitelabel.Class.Helper;
import com.dordevo.whitelabel.Class.SharePref;
import com.dordevo.whitelabel.ITicketSegment;
import com.dordevo.whitelabel.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The progress, try-again, failed and done views act as outcome states: requestForTicket hides all
 * but the progress view before each call, and its callback shows one of the others. Views whose
 * names end in R belong to the second booking's section.
 */
public class FlightMultiCityTicketingScreen extends BaseActivity {

    private static final String TAG = FlightMultiCityTicketingScreen.class.getSimpleName();

    @BindView(R.id.view_flight_ticket_progress)
    View viewProgressBar;

    @BindView(R.id.view_flight_ticket_try_again)
    View viewTryAgain;

    @BindView(R.id.view_flight_ticket_failed)
    View viewFailed;

    @BindView(R.id.view_flight_ticket_done)
    View viewDone;

    @BindView(R.id.view_flight_ticket_info)
    CardView cardViewInfo;

    @BindView(R.id.view_flight_ticket_return_node)
    View viewReturnNode;

    @BindView(R.id.txt_flight_ticket_origin)
    TextView txtOrigin;

    @BindView(R.id.txt_flight_ticket_destination)
    TextView txtDestination;

    @BindView(R.id.txt_flight_ticket_stops)
    TextView txtStops;

    @BindView(R.id.txt_flight_ticket_checkin_baggage)
    TextView txtCheckInBaggage;

    @BindView(R.id.txt_flight_ticket_cabin_baggage)
    TextView txtCabinBaggage;

    @BindView(R.id.txt_flight_ticket_status)
    TextView txtTicketStatus;

    @BindView(R.id.txt_flight_ticket_failed_msg)
    TextView txtFailedMessage;

    @BindView(R.id.txt_flight_ticket_info)
    TextView txtInfo;

    @BindView(R.id.txt_flight_ticket_pnr)
    TextView txtPnr;

    @BindView(R.id.recyclerview_flight_ticket_travellers)
    RecyclerView recyclerViewTraveller;

    @BindView(R.id.recyclerview_flight_ticket_segment)
    RecyclerView recyclerViewSegment;

    @BindView(R.id.txt_flight_ticket_originR)
    TextView txtOriginR;

    @BindView(R.id.txt_flight_ticket_destinationR)
    TextView txtDestinationR;

    @BindView(R.id.txt_flight_ticket_stopsR)
    TextView txtStopsR;

    @BindView(R.id.txt_flight_ticket_checkin_baggageR)
    TextView txtCheckInBaggageR;

    @BindView(R.id.txt_flight_ticket_cabin_baggageR)
    TextView txtCabinBaggageR;

    @BindView(R.id.view_flight_ticket_pnrR)
    View viewPnrR;

    @BindView(R.id.txt_flight_ticket_pnrR)
    TextView txtPnrR;

    @BindView(R.id.recyclerview_flight_ticket_segmentR)
    RecyclerView recyclerViewSegmentR;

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
     * These adapters are kept in fields so the render methods can call notifyDataSetChanged after
     * filling the lists. The adapter for the second booking's segments is not kept and is fetched
     * from its RecyclerView instead.
     */
    private TicketTravellerAdapter mAdapterTraveller;
    private TicketSegmentAdapterNew mAdapterSegment;

    /**
     * Shown in the info card only when the single-booking ticket status is exactly "Confirmation
     * Pending".
     */
    String confirmationPendingInfo = "Hey there! Your ticket booking request has been successfully received and we are processing it just for you. Please do not rebook the ticket, we will soon get back to you with ticket confirmation through email/text soon.";

    /**
     * Template whose *origin* and *destination* placeholders are filled in setTicketViewForDouble.
     * Swapping the two arguments there turns the sentence around for whichever booking failed.
     */
    String infoTicketFailure = "Sorry, we are unable to book your *origin* - *destination* flight but your *destination* - *origin* flight has been booked successfully. Now, book your *origin* - *destination* flight separately.";


    /**
     * returnId becomes an empty string in onCreate when the Intent lacks it. Whether returnId is
     * empty decides both whether a second ticket is requested and which view method renders the
     * result.
     */
    private String onewayId, returnId, origin, destination, paymentId, bankRefNo;

    String pnrOneway = "", pnrReturn = "";
    /**
     * reservationStatusOne stays empty until the first booking's ticket succeeds. The failure
     * handler uses this to tell a failed second booking after a good first one apart from other
     * failures.
     */
    String reservationStatusOne = "", reservationStatusReturn = "";
    /**
     * Raw ticketDetails JSON from each response. Each stays null until its request succeeds, and
     * setTicketViewForDouble uses that to decide which bookings were ticketed.
     */
    String onewayTicketDetials;
    String returnTicketDetails;

    /**
     * These lists are handed to the adapters in onCreate and filled later by the render methods,
     * which then call notifyDataSetChanged. arrayListSegment holds ITicketSegment so it can mix
     * single TicketSegmentItems rows with TicketSegmentMultiple groups.
     */
    ArrayList<TicketTravellerItems> arrayListTraveller = new ArrayList<>();
    ArrayList<ITicketSegment> arrayListSegment = new ArrayList<>();
    ArrayList<TicketSegmentItems> arrayListSegmentR = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        setContentView(R.layout.activity_multicity_ticketing_screen);
        onActivityStart();

        ButterKnife.bind(this);

        // The three lists do not take part in nested scrolling with a scrolling parent.
        recyclerViewTraveller.setNestedScrollingEnabled(false);
        recyclerViewSegment.setNestedScrollingEnabled(false);
        recyclerViewSegmentR.setNestedScrollingEnabled(false);

        recyclerViewTraveller.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewSegment.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewSegmentR.setLayoutManager(new LinearLayoutManager(this));

        mAdapterTraveller = new TicketTravellerAdapter(this, arrayListTraveller);
        mAdapterSegment = new TicketSegmentAdapterNew(this, arrayListSegment);

        recyclerViewTraveller.setAdapter(mAdapterTraveller);
        recyclerViewSegment.setAdapter(mAdapterSegment);
        // The second booking's adapter is not stored; setTicketViewForDouble reaches it through
        // recyclerViewSegmentR.getAdapter().
        recyclerViewSegmentR.setAdapter(new TicketSegmentAdapter(this, arrayListSegmentR));

        // Any extra missing from the Intent leaves its field null.
        if (getIntent() != null) {
            origin = getIntent().getStringExtra("origin");
            destination = getIntent().getStringExtra("destination");
            onewayId = getIntent().getStringExtra("onewayBoookingId");
            returnId = getIntent().getStringExtra("returnBookingId");
            paymentId = getIntent().getStringExtra("paymentId");
            bankRefNo = getIntent().getStringExtra("bankRefNo");
            Helper.LOG("intentDataFlight", "pID :" + paymentId + ", bankRefNo :" + bankRefNo);
        }

        // Turning null into an empty string lets later code call returnId.isEmpty() without a null
        // check. An empty value means there is only one booking to ticket.
        if (returnId == null)
            returnId = "";

        // Without network no request is made. Instead the try-again view stores "<id>~0", where 0
        // marks the first booking, and onTryAgainClick splits that tag to resume.
        if (Helper.isInternetAvailable(this)) {
            requestForTicket(onewayId, false);
        } else {
            viewTryAgain.setTag(onewayId + "~0");
            viewTryAgain.setVisibility(View.VISIBLE);
            viewProgressBar.setVisibility(View.GONE);
        }


    }

    /**
     * Requests ticket generation for one booking id. isReturn says whether resId is the second
     * booking and selects which fields the response fills. It is called first for the first
     * booking, then again for the second from the success path or the warning dialog, and from
     * onTryAgainClick. Each call resets the screen to the progress view.
     */
    public void requestForTicket(final String resId, final boolean isReturn) {
        String requestData = "";
        try {
            JSONObject jsonObject = new JSONObject();
            // The payload combines the auth header from getAuthObject, the agent id, the stored
            // FCM token (empty string if none is saved), the booking id and the payment reference
            // from the Intent.
            jsonObject.put(API.Helper.HEADER, getAuthObject());
            jsonObject.put("agentId", AGENT_ID);
            jsonObject.put("notificationToken", sharedPreferences.getString(SharePref.FCMToken, ""));
            jsonObject.put("resId", resId);
            jsonObject.put("paymentRefNo", paymentId);

            requestData = jsonObject.toString();
            Helper.LOG("reqData", "generateTicket :" + requestData);
        } catch (JSONException e) {
            // If building the payload fails, requestData stays an empty string and is still sent.
            e.printStackTrace();
        }

        // Every outcome view is hidden so only progress shows while the request is in flight,
        // including on retries.
        viewProgressBar.setVisibility(View.VISIBLE);
        viewFailed.setVisibility(View.GONE);
        viewDone.setVisibility(View.GONE);
        viewTryAgain.setVisibility(View.GONE);

        requestApi(requestData, API.MultiCity.MULTICITY_GENERATE_TICKET, new RequestApiInterface() {
            @Override
            public void onResponse(String response) {
                // Progress is hidden first on every response, whichever path follows.
                viewProgressBar.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // Only a status equal to API.SUCCESS counts as ticketed. Any other status goes
                    // to the failure branch, and a missing status key lands in the catch.
                    if (jsonObject.getInt(API.Helper.STATUS) == API.SUCCESS) {
                        // The flag passed in picks which fields receive this response, so a
                        // response for the second booking never overwrites the first booking's
                        // details.
                        if (isReturn) {
                            reservationStatusReturn = jsonObject.getString("reservationStatus");
                            pnrReturn = jsonObject.getString("pnr");
                            returnTicketDetails = jsonObject.getString("ticketDetails");

                        } else {
                            reservationStatusOne = jsonObject.getString("reservationStatus");
                            pnrOneway = jsonObject.getString("pnr");
                            onewayTicketDetials = jsonObject.getString("ticketDetails");
                        }

                        // After the first booking succeeds and a second id exists, the second
                        // request is chained from here. The done view is not shown until that
                        // request finishes.
                        if (!isReturn && !returnId.isEmpty()) {
                            if (Helper.isInternetAvailable(FlightMultiCityTicketingScreen.this)) {
                                requestForTicket(returnId, true);
                            } else {
                                // "~1" marks the second booking in the tag, so onTryAgainClick
                                // retries with isReturn true.
                                viewTryAgain.setTag(returnId + "~1");
                                viewTryAgain.setVisibility(View.VISIBLE);
                                viewProgressBar.setVisibility(View.GONE);
                            }
                        } else {
                            // Two non-empty ids mean the combined view is built for both bookings;
                            // otherwise only the first booking existed and the single view is
                            // used.
                            if (!onewayId.isEmpty() && !returnId.isEmpty())
                                setTicketViewForDouble();
                            else
                                setTicketViewForSingle();

                            viewDone.setVisibility(View.VISIBLE);
                        }

                    } else {
                        if (!isReturn && !returnId.isEmpty()) {
                            // The first booking failed while a second is pending. This dialog
                            // cannot be dismissed by tapping outside; the user either tickets the
                            // second booking anyway or goes home. The message names origin -
                            // destination as the failed flight and destination - origin as the one
                            // offered.
                            new AlertDialog.Builder(FlightMultiCityTicketingScreen.this)
                                    .setTitle("Warning")
                                    .setCancelable(false)
                                    .setMessage(Html.fromHtml("Sorry, We are unable to book your <b>" + origin + " - " + destination + "</b> flight.<br/>Do you want to book <b>" + destination + " - " + origin + "</b> flight?"))

                                    .setPositiveButton("Ok, Proceed", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The same network check and "~1" tag handling as on
                                            // the success path.
                                            if (Helper.isInternetAvailable(FlightMultiCityTicketingScreen.this)) {
                                                requestForTicket(returnId, true);
                                            } else {
                                                viewTryAgain.setTag(returnId + "~1");
                                                viewTryAgain.setVisibility(View.VISIBLE);
                                                viewProgressBar.setVisibility(View.GONE);
                                            }
                                        }
                                    })
                                    .setNeutralButton("Cancel & Exit", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Passing null works because onBackToHomeClick never
                                            // reads its View.
                                            onBackToHomeClick(null);
                                        }
                                    })

                                    .show();
                        } else if (!returnId.isEmpty() && !reservationStatusOne.isEmpty()) {
                            // Reached only for a failed second booking after the first succeeded.
                            // reservationStatusOne is non-empty only after a good first response,
                            // and the branch above already took every first-booking failure that
                            // has a second id. The screen still renders the first booking through
                            // setTicketViewForDouble, with returnTicketDetails still unset, and
                            // the done view appears.
                            new AlertDialog.Builder(FlightMultiCityTicketingScreen.this)
                                    .setTitle("Ticket Failure")
                                    .setMessage(Html.fromHtml("Sorry, we are unable to book your <b>" + destination + " - " + origin + "</b> flight but your <b>" + origin + " - " + destination + "</b> flight has been booked successfully.<br/>Now, book your <b>" + destination + " - " + origin + "</b> flight separately."))
                                    .setPositiveButton("Ok", null)
                                    .show();
                            setTicketViewForDouble();
                            viewDone.setVisibility(View.VISIBLE);
                            // Returning skips the failed view, so the user sees the partial ticket
                            // rather than an error.
                            return;

                        }

                        // In the failure branch the failed view and the server message are shown
                        // even when the warning dialog is also up. If the response has no message key, the
                        // JSONException skips this part.
                        String message = jsonObject.getString(API.Helper.MESSAGE);
                        if (isNullOrEmpty(message))
                            txtFailedMessage.setVisibility(View.GONE);
                        else {
                            txtFailedMessage.setText("Error: " + message);
                            txtFailedMessage.setVisibility(View.VISIBLE);
                        }
                        viewFailed.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed response, or a missing status, pnr or ticketDetails key, also
                    // ends in the failed view, even if some fields were already stored.
                    viewFailed.setVisibility(View.VISIBLE);
                }
            }

            // A transport error shows only the failed view; unlike the no-network case, no
            // try-again tag is stored.
            @Override
            public void onError(VolleyError error) {
                viewProgressBar.setVisibility(View.GONE);
                viewFailed.setVisibility(View.VISIBLE);
            }
        }, getClass().getSimpleName());

    }

    /**
     * Starts HomeScreen with NEW_TASK and CLEAR_TASK, so the current task's activities are cleared
     * and back cannot return to earlier screens of that task. The View argument is never read,
     * which is why the dialog and onBackPressed pass null.
     */
    public void onBackToHomeClick(View view) {
        Intent intent = new Intent(this, HomeScreen.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Reads the tag "<bookingId>~<flag>" written on the no-network paths; this class sets the tag
     * nowhere else. For "AB12~1", split gives ["AB12", "1"], so the second booking is requested
     * again; any flag other than "0" counts as the second booking.
     */
    public void onTryAgainClick(View view) {
        String tag = viewTryAgain.getTag().toString();
        String[] split = tag.split("\\~");
        boolean isReturn = !split[1].equals("0");
        requestForTicket(split[0], isReturn);
    }

    /**
     * Renders the first booking alone from onewayTicketDetials: status, route line, segments
     * grouped by index, travellers, baggage and price breakup. It appends to the lists without
     * clearing them, so each call adds rows. A missing key throws JSONException, which the catch
     * logs; the remaining views stay unset and the adapters are not notified.
     */
    public void setTicketViewForSingle() {
        try {
            JSONObject jsonObject = new JSONObject(onewayTicketDetials);
            JSONArray jsonArrayPassenger = jsonObject.getJSONArray("passengers");
            JSONArray jsonArraySegment = jsonObject.getJSONArray("segments");

            // The status is upper-cased for display but compared unchanged below. Only the exact
            // spelling "Confirmation Pending" gets the pending colour and info text; any other
            // status is shown green and the info card is hidden.
            txtTicketStatus.setText(jsonObject.getString("status").toUpperCase());
            if (jsonObject.getString("status").equals("Confirmation Pending")) {
                txtTicketStatus.setTextColor(getResources().getColor(R.color.bontonColor1));
                txtInfo.setText(confirmationPendingInfo);
                cardViewInfo.setCardBackgroundColor(Color.parseColor("#ffe4ca"));
            } else {
                txtTicketStatus.setTextColor(getResources().getColor(R.color.green));
                cardViewInfo.setVisibility(View.GONE);
            }

            txtOrigin.setText(jsonObject.getString("originName"));
            txtDestination.setText(jsonObject.getString("destinationName"));

            // With 0 stops the label is "Non-stop"; with 2 stops and travelDuration "5h 20m" the
            // line reads "2 Stop(s)  |  5h 20m".
            String stops = jsonObject.getInt("stops") == 0 ? "Non-stop" : jsonObject.getString("stops") + " Stop(s)";
            txtStops.setText(stops + "  |  " + jsonObject.getString("travelDuration"));
            txtPnr.setText(jsonObject.getString("pnr"));

            // Setup Segments
            JSONObject jsonObjectSgnt;
            // A run of adjacent segments with the same "index" becomes one TicketSegmentMultiple,
            // and any other segment is its own row. Example with indexes 0, 0, 1: s=0 opens a
            // group at position 0, s=1 matches its previous neighbour and closes the group, and
            // s=2 is last and different, so the list is [group(0,0), item(1)]. Equal indexes that
            // are not adjacent, such as 0, 1, 0, give three separate rows.
            int mainIndexS;
            // expectedIndexS is the list position of the group still open, or -1 when none is
            // open.
            int expectedIndexS = -1;
            for (int s = 0; s < jsonArraySegment.length(); s++) {
                jsonObjectSgnt = jsonArraySegment.getJSONObject(s);
                mainIndexS = jsonObjectSgnt.getInt("index");

                // Every segment except the last can look at the next one. The last segment is
                // handled in the else branch using only its previous neighbour.
                if (s <= jsonArraySegment.length() - 2) {
                    int previousIndexS = -1;
                    int nextIndexS;
                    int nextToNextIndexS;

                    // The first segment has no previous neighbour, so previousIndexS stays -1.
                    if (s > 0) {
                        JSONObject previousJsonObject = jsonArraySegment.getJSONObject(s - 1);
                        previousIndexS = previousJsonObject.getInt("index");
                    }

                    JSONObject nextJsonObjectS = jsonArraySegment.getJSONObject(s + 1);

                    nextIndexS = nextJsonObjectS.getInt("index");


                    // Matching the next segment means this one starts or continues a run. It joins
                    // the open group if there is one; otherwise it opens a new group and saves
                    // that group's position.
                    if (mainIndexS == nextIndexS) {
                        if (expectedIndexS != -1) {
                            TicketSegmentMultiple existingS = (TicketSegmentMultiple) arrayListSegment.get(expectedIndexS);
                            TicketSegmentItems ticketSegmentItems = parseJsonToTicketSegement(jsonObjectSgnt);
                            existingS.items.add(ticketSegmentItems);
                        } else {
                            TicketSegmentMultiple multiple = new TicketSegmentMultiple();
                            TicketSegmentItems ticketSegmentItems = parseJsonToTicketSegement(jsonObjectSgnt);
                            multiple.items.add(ticketSegmentItems);
                            arrayListSegment.add(multiple);
                            // Size minus one is the position of the group just added.
                            expectedIndexS = arrayListSegment.size();
                            expectedIndexS--;
                        }
                    } else if (mainIndexS == previousIndexS) {
                        // Matching only the previous segment ends a run: this segment is added to
                        // the open group and the group is closed.
                        TicketSegmentMultiple existingS = (TicketSegmentMultiple) arrayListSegment.get(expectedIndexS);
                        TicketSegmentItems ticketSegmentItems = parseJsonToTicketSegement(jsonObjectSgnt);
                        existingS.items.add(ticketSegmentItems);
                        expectedIndexS = -1;
                    } else {
                        // Matching neither neighbour, this segment is added as its own row and no
                        // group stays open.
                        TicketSegmentItems ticketSegmentItems = parseJsonToTicketSegement(jsonObjectSgnt);

                        if (s <= jsonArraySegment.length() - 3) {
                            JSONObject nextToNextJsonObjectS = jsonArraySegment.getJSONObject(s + 2);
                            nextToNextIndexS = nextToNextJsonObjectS.getInt("index");

                            if (mainIndexS == nextIndexS && mainIndexS == nextToNextIndexS) {
                                TicketSegmentMultiple multiple = new TicketSegmentMultiple();
                                multiple.items.add(ticketSegmentItems);
                                arrayListSegment.add(multiple);
                                expectedIndexS = arrayListSegment.size();
                                expectedIndexS--;
                            } else {
                                arrayListSegment.add(ticketSegmentItems);
                                expectedIndexS = -1;
                            }
                        } else {
                            arrayListSegment.add(ticketSegmentItems);
                            expectedIndexS = -1;
                        }
                    }

                } else {
                    // The last segment, or the only one, compares with its previous neighbour
                    // alone. If they are equal it closes the open group; otherwise it becomes a
                    // standalone row.
                    JSONObject previousJsonObject = s > 0 ? jsonArraySegment.getJSONObject(s - 1) : null;
                    int previousIndex = previousJsonObject != null ? previousJsonObject.getInt("index") : -1;

                    if (mainIndexS == previousIndex) {
                        TicketSegmentMultiple existingS = (TicketSegmentMultiple) arrayListSegment.get(expectedIndexS);
                        TicketSegmentItems ticketSegmentItems = parseJsonToTicketSegement(jsonObjectSgnt);
                        existingS.items.add(ticketSegmentItems);
                        expectedIndexS = -1;
                    } else {
                        TicketSegmentItems ticketSegmentItems = parseJsonToTicketSegement(jsonObjectSgnt);
                        arrayListSegment.add(ticketSegmentItems);
                        expectedIndexS = -1;
                    }
                }
            }

            // "NA" remains when the passengers array is empty.
            String checkInBaggage = "NA";
            String cabinBaggage = "NA";
            // Travellers
            for (int t = 0; t < jsonArrayPassenger.length(); t++) {
                // One traveller row per passenger, filled from the passenger's name, type, ticket
                // number, baggage, and both extraBaggage/extraMeal keys and their R variants.
                TicketTravellerItems ticketTravellerItems = new TicketTravellerItems();
                JSONObject passengerObject = jsonArrayPassenger.getJSONObject(t);
                ticketTravellerItems.setName(passengerObject.getString("name"));
                ticketTravellerItems.setType(passengerObject.getString("type"));
                ticketTravellerItems.setTicketNumber(passengerObject.getString("ticketNumber"));
                ticketTravellerItems.setCheckInBaggage(passengerObject.getString("checkinBaggage"));
                ticketTravellerItems.setCabinBaggage(passengerObject.getString("cabinBaggage"));
                ticketTravellerItems.setExtraBaggage(passengerObject.getString("extraBaggage"));
                ticketTravellerItems.setExtraBaggageR(passengerObject.getString("extraBaggageR"));
                ticketTravellerItems.setExtraMeal(passengerObject.getString("extraMeal"));
                ticketTravellerItems.setExtraMealR(passengerObject.getString("extraMealR"));

                ticketTravellerItems.setCheckInBaggage(passengerObject.getString("checkinBaggage"));

                arrayListTraveller.add(ticketTravellerItems);

                // The first passenger's allowance stands for the whole booking in the baggage
                // summary lines.
                if (t == 0) {
                    checkInBaggage = passengerObject.getString("checkinBaggage");
                    cabinBaggage = passengerObject.getString("cabinBaggage");
                }
            }
            txtCheckInBaggage.setText("Check-in " + checkInBaggage);
            txtCabinBaggage.setText("Cabin " + cabinBaggage);

            // Each value is saved with its own commit(), which writes to storage before returning.
            sharedPreferences.edit().putString(SharePref.BookCheckInBaggage, checkInBaggage).commit();
            sharedPreferences.edit().putString(SharePref.BookCabinBaggage, cabinBaggage).commit();

            // The second section's baggage lines get the same first-booking values here.
            txtCheckInBaggageR.setText("Check-in " + checkInBaggage);
            txtCabinBaggageR.setText("Cabin " + cabinBaggage);

            // Price Breakup
            txtBasefare.setText(CURRENCY + " " + formatter.format(jsonObject.getDouble("basefare")));
            // Each price comes straight from this booking's JSON and is formatted with the
            // CURRENCY prefix and the shared formatter.
            txtTaxAndFees.setText(CURRENCY + " " + formatter.format(jsonObject.getDouble("taxAndFees")));
            txtMealBaggage.setText(CURRENCY + " " + formatter.format(jsonObject.getDouble("mealAndBaggage")));
            txtDiscount.setText(CURRENCY + " " + formatter.format(jsonObject.getDouble("discount")));
            txtTotal.setText(CURRENCY + " " + formatter.format(jsonObject.getDouble("total")));

            // The adapters are notified last, after every list is filled, so the views refresh
            // once.
            mAdapterSegment.notifyDataSetChanged();
            mAdapterTraveller.notifyDataSetChanged();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one segment row. Type 1 rows carry carrier, flight number, both endpoints with names,
     * airports and times, and travel time; any other type carries only the index and travelTime. A
     * missing key throws, which aborts the whole grouping loop in setTicketViewForSingle.
     */
    private TicketSegmentItems parseJsonToTicketSegement(JSONObject segmentObject) throws JSONException {
        TicketSegmentItems ticketSegmentItems = new TicketSegmentItems();
        ticketSegmentItems.setViewType(segmentObject.getInt("type"));
        ticketSegmentItems.setIndex(segmentObject.getInt("index"));
        if (ticketSegmentItems.getViewType() == 1) {
            ticketSegmentItems.setCarrierName(segmentObject.getString("carrier"));
            ticketSegmentItems.setCarrierCode(segmentObject.getString("carrierCode"));
            ticketSegmentItems.setCarrierUrl(segmentObject.getString("carrierUrl"));
            ticketSegmentItems.setFlightNumber(segmentObject.getString("flightNo"));

            ticketSegmentItems.setOrigin(segmentObject.getString("origin"));
            ticketSegmentItems.setOriginName(segmentObject.getString("originName"));
            ticketSegmentItems.setOriginAirport(segmentObject.getString("originAirport"));
            ticketSegmentItems.setDepartureDate(segmentObject.getString("departureDate"));


            ticketSegmentItems.setDestination(segmentObject.getString("destination"));
            ticketSegmentItems.setDestinationName(segmentObject.getString("destinationName"));
            ticketSegmentItems.setDestinationAirport(segmentObject.getString("destinationAirport"));
            ticketSegmentItems.setArrivalDate(segmentObject.getString("arrivalDate"));

            ticketSegmentItems.setDuration(segmentObject.getString("travelTime"));

        } else {
            ticketSegmentItems.setDuration(segmentObject.getString("travelTime"));
        }
        return ticketSegmentItems;
    }

    /**
     * Renders the two-booking case. The first booking's details, if ticketed, fill the main
     * section; otherwise the second booking's do. When both exist, the second fills the return
     * section and its prices are added to the first's, and the info card explains a one-sided
     * result. The lists are appended to, as in the single view.
     */
    public void setTicketViewForDouble() {

        // A detail string counts as present only when it is non-null and non-empty.
        boolean isOneway = onewayTicketDetials != null && !onewayTicketDetials.isEmpty();
        boolean isReturn = returnTicketDetails != null && !returnTicketDetails.isEmpty();

        try {
            JSONObject jsonObject = isOneway ? new JSONObject(onewayTicketDetials) : null;

            // With no first-booking details, the second booking's details fill the main section.
            if (jsonObject == null)
                jsonObject = new JSONObject(returnTicketDetails);

            JSONArray jsonArrayPassenger = jsonObject.getJSONArray("passengers");
            JSONArray jsonArraySegment = jsonObject.getJSONArray("segments");

            txtTicketStatus.setText(jsonObject.getString("status").toUpperCase());

            // Status is always green here; unlike the single view there is no pending check.
            txtTicketStatus.setTextColor(getResources().getColor(R.color.green));
            // Example with origin "X" and destination "Y": with no first ticket the card reads
            // "unable to book your X - Y flight but your Y - X flight has been booked". With no
            // second ticket the arguments swap, giving "unable to book your Y - X flight but your
            // X - Y flight has been booked". With both tickets the card is hidden.
            if (!isOneway) {
                String infoMessage = infoTicketFailure.replace("*origin*", origin).replace("*destination*", destination);
                txtInfo.setText(infoMessage);
                cardViewInfo.setCardBackgroundColor(Color.parseColor("#ffd5d5"));
            } else if (!isReturn) {
                String infoMessage = infoTicketFailure.replace("*origin*", destination).replace("*destination*", origin);
                txtInfo.setText(infoMessage);
                cardViewInfo.setCardBackgroundColor(Color.parseColor("#ffd5d5"));
            } else
                cardViewInfo.setVisibility(View.GONE);

            txtOrigin.setText(jsonObject.getString("originName"));
            txtDestination.setText(jsonObject.getString("destinationName"));

            String stops = jsonObject.getInt("stops") == 0 ? "Non-stop" : jsonObject.getString("stops") + " Stop(s)";
            txtStops.setText(stops + "  |  " + jsonObject.getString("travelDuration"));
            txtPnr.setText(jsonObject.getString("pnr"));


            // Unlike the single view, segments here are added one per row with no grouping by
            // index, and each row's index is not set.
            JSONObject jsonObjectSgnt;
            for (int s = 0; s < jsonArraySegment.length(); s++) {
                jsonObjectSgnt = jsonArraySegment.getJSONObject(s);
                TicketSegmentItems ticketSegmentItems = new TicketSegmentItems();
                ticketSegmentItems.setViewType(jsonObjectSgnt.getInt("type"));

                if (ticketSegmentItems.getViewType() == 1) {
                    ticketSegmentItems.setCarrierName(jsonObjectSgnt.getString("carrier"));
                    ticketSegmentItems.setCarrierCode(jsonObjectSgnt.getString("carrierCode"));
                    ticketSegmentItems.setCarrierUrl(jsonObjectSgnt.getString("carrierUrl"));
                    ticketSegmentItems.setFlightNumber(jsonObjectSgnt.getString("flightNo"));

                    ticketSegmentItems.setOrigin(jsonObjectSgnt.getString("origin"));
                    ticketSegmentItems.setOriginName(jsonObjectSgnt.getString("originName"));
                    ticketSegmentItems.setOriginAirport(jsonObjectSgnt.getString("originAirport"));
                    ticketSegmentItems.setDepartureDate(jsonObjectSgnt.getString("departureDate"));


                    ticketSegmentItems.setDestination(jsonObjectSgnt.getString("destination"));
                    ticketSegmentItems.setDestinationName(jsonObjectSgnt.getString("destinationName"));
                    ticketSegmentItems.setDestinationAirport(jsonObjectSgnt.getString("destinationAirport"));
                    ticketSegmentItems.setArrivalDate(jsonObjectSgnt.getString("arrivalDate"));

                    ticketSegmentItems.setDuration(jsonObjectSgnt.getString("travelTime"));

                } else {
                    ticketSegmentItems.setDuration(jsonObjectSgnt.getString("travelTime"));
                }

                // Main-section rows go into arrayListSegment, which TicketSegmentAdapterNew
                // displays.
                arrayListSegment.add(ticketSegmentItems);
            }

            String checkInBaggage = "NA";
            String cabinBaggage = "NA";
            // Travellers
            for (int t = 0; t < jsonArrayPassenger.length(); t++) {
                TicketTravellerItems ticketTravellerItems = new TicketTravellerItems();
                JSONObject passengerObject = jsonArrayPassenger.getJSONObject(t);
                ticketTravellerItems.setName(passengerObject.getString("name"));
                ticketTravellerItems.setType(passengerObject.getString("type"));
                ticketTravellerItems.setTicketNumber(passengerObject.getString("ticketNumber"));
                ticketTravellerItems.setCheckInBaggage(passengerObject.getString("checkinBaggage"));
                ticketTravellerItems.setCabinBaggage(passengerObject.getString("cabinBaggage"));
                ticketTravellerItems.setExtraBaggage(passengerObject.getString("extraBaggage"));
                ticketTravellerItems.setExtraBaggageR(passengerObject.getString("extraBaggageR"));
                ticketTravellerItems.setExtraMeal(passengerObject.getString("extraMeal"));
                ticketTravellerItems.setExtraMealR(passengerObject.getString("extraMealR"));

                // Travellers come only from the main section's booking; the second booking's
                // passengers supply baggage values only.
                arrayListTraveller.add(ticketTravellerItems);

                if (t == 0) {
                    checkInBaggage = passengerObject.getString("checkinBaggage");
                    cabinBaggage = passengerObject.getString("cabinBaggage");
                }
            }
            txtCheckInBaggage.setText("Check-in " + checkInBaggage);
            txtCabinBaggage.setText("Cabin " + cabinBaggage);

            // Totals start from the main booking and grow below when both bookings have details.
            double basefare = jsonObject.getDouble("basefare");
            double taxAndFee = jsonObject.getDouble("taxAndFees");
            double mealBaggage = jsonObject.getDouble("mealAndBaggage");
            double discount = jsonObject.getDouble("discount");
            double total = jsonObject.getDouble("total");

            // Both tickets present: the second booking's JSON replaces jsonObject, fills the
            // return section and adds its prices.
            if (isOneway && isReturn) {
                jsonObject = new JSONObject(returnTicketDetails);
                JSONArray jsonArrayPassengerR = jsonObject.getJSONArray("passengers");
                JSONArray jsonArraySegmentR = jsonObject.getJSONArray("segments");

                // The return node and its PNR row are made visible only in this case.
                viewReturnNode.setVisibility(View.VISIBLE);

                txtOriginR.setText(jsonObject.getString("originName"));
                txtDestinationR.setText(jsonObject.getString("destinationName"));

                String stopsR = jsonObject.getInt("stops") == 0 ? "Non-stop" : jsonObject.getString("stops") + " Stop(s)";
                txtStopsR.setText(stopsR + "  |  " + jsonObject.getString("travelDuration"));
                txtPnrR.setText(jsonObject.getString("pnr"));
                viewPnrR.setVisibility(View.VISIBLE);

                JSONObject jsonObjectSgntR;
                for (int s = 0; s < jsonArraySegmentR.length(); s++) {
                    jsonObjectSgntR = jsonArraySegmentR.getJSONObject(s);
                    TicketSegmentItems ticketSegmentItems = new TicketSegmentItems();
                    ticketSegmentItems.setViewType(jsonObjectSgntR.getInt("type"));

                    if (ticketSegmentItems.getViewType() == 1) {
                        ticketSegmentItems.setCarrierName(jsonObjectSgntR.getString("carrier"));
                        ticketSegmentItems.setCarrierCode(jsonObjectSgntR.getString("carrierCode"));
                        ticketSegmentItems.setCarrierUrl(jsonObjectSgntR.getString("carrierUrl"));
                        ticketSegmentItems.setFlightNumber(jsonObjectSgntR.getString("flightNo"));

                        ticketSegmentItems.setOrigin(jsonObjectSgntR.getString("origin"));
                        ticketSegmentItems.setOriginName(jsonObjectSgntR.getString("originName"));
                        ticketSegmentItems.setOriginAirport(jsonObjectSgntR.getString("originAirport"));
                        ticketSegmentItems.setDepartureDate(jsonObjectSgntR.getString("departureDate"));

                        ticketSegmentItems.setDestination(jsonObjectSgntR.getString("destination"));
                        ticketSegmentItems.setDestinationName(jsonObjectSgntR.getString("destinationName"));
                        ticketSegmentItems.setDestinationAirport(jsonObjectSgntR.getString("destinationAirport"));
                        ticketSegmentItems.setArrivalDate(jsonObjectSgntR.getString("arrivalDate"));

                        ticketSegmentItems.setDuration(jsonObjectSgntR.getString("travelTime"));

                    } else {
                        ticketSegmentItems.setDuration(jsonObjectSgntR.getString("travelTime"));
                    }

                    arrayListSegmentR.add(ticketSegmentItems);
                }

                String checkInBaggageR = "NA";
                String cabinBaggageR = "NA";
                // With no passengers in the second booking, its baggage lines show "NA".
                if (jsonArrayPassengerR.length() > 0) {
                    JSONObject passengerObject = jsonArrayPassengerR.getJSONObject(0);
                    checkInBaggageR = passengerObject.getString("checkinBaggage");
                    cabinBaggageR = passengerObject.getString("cabinBaggage");
                }

                txtCheckInBaggageR.setText("Check-in " + checkInBaggageR);
                txtCabinBaggageR.setText("Cabin " + cabinBaggageR);

                // Each price field is summed over both bookings. For base fares 3000 and 2800 the
                // shown base fare is 5800, and total likewise adds both "total" values rather than
                // recomputing them from the parts.
                basefare = basefare + jsonObject.getDouble("basefare");
                taxAndFee = taxAndFee + jsonObject.getDouble("taxAndFees");
                mealBaggage = mealBaggage + jsonObject.getDouble("mealAndBaggage");
                discount = discount + jsonObject.getDouble("discount");
                total = total + jsonObject.getDouble("total");
            }
            // Price Breakup
            txtBasefare.setText(CURRENCY + " " + formatter.format(basefare));
            txtTaxAndFees.setText(CURRENCY + " " + formatter.format(taxAndFee));
            txtMealBaggage.setText(CURRENCY + " " + formatter.format(mealBaggage));
            txtDiscount.setText(CURRENCY + " " + formatter.format(discount));
            txtTotal.setText(CURRENCY + " " + formatter.format(total));

            mAdapterSegment.notifyDataSetChanged();
            // The return adapter was never kept in a field, so it is reached through its
            // RecyclerView.
            recyclerViewSegmentR.getAdapter().notifyDataSetChanged();
            mAdapterTraveller.notifyDataSetChanged();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Back goes home with the task cleared, the same as the home action, so it never returns to
     * earlier screens in this task.
     */
    @Override
    public void onBackPressed() {
        onBackToHomeClick(null);
    }

}
