/*
 * Shows one air block's route, price and flight cards, collects the details needed to hold seats
 * in it, then sends the hold request. onCreate parses the JSON in the "data" extra for the header,
 * works out the stop label, prefills the form from shared preferences and calls setData. setData
 * fills the outbound card and, for a "Round Trip", the return card from other intent extras.
 * holdNow validates the form and connectivity, then holdBlock asks for confirmation and posts the
 * request; success opens FlightHoldBlockConfirm and closes this screen. CURRENCY, formatter,
 * sharedPreferences and the request helpers come from BaseActivity.
 */
package com.dordevo.whitelabel.Activities.Flight;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.dordevo.whitelabel.Activities.BaseActivity;
import com.dordevo.whitelabel.Class.API;
import com.dordevo.whitelabel.Class.AppUtils;
import com.dordevo.whitelabel.Class.CToast;
import com.dordevo.whitelabel.Class.Helper;
import com.dordevo.whitelabel.Class.ProgressDialog;
import com.dordevo.whitelabel.Class.SharePref;
import com.dordevo.whitelabel.R;
import com.google.android.material.textfield.TextInputLayout;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

public class FlightAirBlockHoldNow extends BaseActivity
{

    @BindView(R.id.txt_flight_list_origin)
    TextView txtOrigin;
    @BindView(R.id.txt_flight_list_destination)
    TextView txtDestination;
    @BindView(R.id.txt_flight_pax_actionbar_amount)TextView txtActionbarAmount;
    @BindView(R.id.img_flight_list_trip_type)
    ImageView imgTripIndicator;
    @BindView(R.id.txt_flight_airblock_holdnow_subtitle)
    TextView txtSubTitle;
    @BindView(R.id.input_flight_air_block_no_of_seat)TextInputLayout inputNoOfSeat;
    @BindView(R.id.input_flight_air_block_contact_person)TextInputLayout inputContactPerson;
    @BindView(R.id.input_flight_air_block_contact_number)TextInputLayout inputContactNumber;
    @BindView(R.id.input_flight_air_block_email)TextInputLayout inputEmail;

    /**
     * message starts empty and keeps the last server message.
     */
    String dot,origin, originCode, destination, destinationCode, departureDate, returnDate, cabin, stops,message="";

    /**
     * Passenger counts from the "data" JSON; only their sum is shown.
     */
    int adult, child, infant;
    /**
     * The raw "data" extra, kept as received and parsed once in onCreate.
     */
    private String reqJsonIntentData;


    @BindView(R.id.img_flight_pax_one_carrier)ImageView img_flight_carrier;
    @BindView(R.id.txt_flight_pax_one_origin)TextView txt_flight_origin;
    @BindView(R.id.txt_flight_pax_one_departure) TextView txt_flight_departure_time;
    @BindView(R.id.txt_flight_pax_one_destination)  TextView txt_flight_destination;
    @BindView(R.id.txt_flight_pax_one_arrival)   TextView txt_flight_arrival_time;
    @BindView(R.id.txt_flight_pax_one_info)  TextView txt_flight_info ;
    /**
     * The return-leg card. Only setData changes its visibility, and only to VISIBLE for a round
     * trip, so its one-way state comes from the layout.
     */
    @BindView(R.id.view_flight_pax_return)
    CardView view_flight_return ;
    @BindView(R.id.img_flight_pax_return_carrier)ImageView img_flight_return_carrier;
    @BindView(R.id.txt_flight_pax_return_origin)TextView txt_flight_return_origin;
    @BindView(R.id.txt_flight_pax_return_departure)   TextView txt_flight_return_departure_time;
    @BindView(R.id.txt_flight_pax_return_destination)TextView txt_flight_return_destination;
    @BindView(R.id.txt_flight_pax_return_arrival)   TextView txt_flight_return_arrival ;
    @BindView(R.id.txt_flight_pax_return_info)  TextView txt_flight_return_info;


    @Override
    protected void onCreate(Bundle savedInstanceState)   {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_air_block_hold_now);
        onActivityStart();



        // Binding must follow setContentView because the view lookups search the window's decor
        // view. Before this line every bound field is null.
        ButterKnife.bind(this);


        reqJsonIntentData =getIntent().getStringExtra("data");
        try {

            // A missing key or a wrong type makes getString or getInt throw JSONException, which
            // lands in the first catch below.
            JSONObject object =new JSONObject(reqJsonIntentData);
            origin            =object.getString("origin");
            originCode        =object.getString("originCode");
            destination       =object.getString("destination");
            destinationCode   =object.getString("destinationCode");
            departureDate     =object.getString("departureDate");
            returnDate        =object.getString("returnDate");
            adult      =object.getInt("adult");
            child      =object.getInt("child");
            infant     =object.getInt("infant");
            cabin      =object.getString("cabin");

            txtOrigin.setText(originCode);
            txtDestination.setText(destinationCode);

            // dot is the separator used in the subtitle and in both card info lines, so it must be
            // read before setData runs.
            dot =getResources().getString(R.string.dot);

            // An empty returnDate selects the one-way icon. returnDate must be present in the
            // JSON, even if empty, or getString has already thrown.
            if (returnDate.isEmpty()) {
                imgTripIndicator.setImageResource(R.drawable.ic_trip_oneway);
            } else {
                imgTripIndicator.setImageResource(R.drawable.ic_trip_round);
            }

            // The per-passenger price defaults to 0 when the extra is missing, so the header then
            // shows CURRENCY followed by the formatter's rendering of zero.
            double ppPrice =getIntent().getDoubleExtra(AppUtils. FlightAirBlock.PERPAXPRICE,0);
            txtActionbarAmount.setText(CURRENCY+" "+formatter.format(ppPrice));

            Helper.changeDateFormate(this.departureDate,"yyyy-MM-dd","dd MMM");

            if (!returnDate.isEmpty()) {
                Helper.changeDateFormate(returnDate,"yyyy-MM-dd","dd MMM");
            }

            // Turns the yyyy-MM-dd departure date into month and year in the MMM yyyy pattern for
            // the subtitle.
            String departMonthYear = Helper.changeDateFormate(departureDate,"yyyy-MM-dd","MMM yyyy");

            // The three counts are added as ints before any string is joined, because evaluation
            // runs left to right. For example, 2 adults, 1 child and 0 infants give "3 Pax"
            // followed by the month and the cabin.
            txtSubTitle.setText(adult+child+infant+" Pax  " +
                    ""+dot+"  "+departMonthYear+"  "+dot+"  "+cabin);



        }catch (JSONException e)
        {
            e.printStackTrace();
            new CToast(FlightAirBlockHoldNow.this).makeToast("Something went wrong Try again", Toast.LENGTH_SHORT).show();
            // finish only schedules the close. onCreate keeps running, so the stop label, the form
            // prefill and setData below still execute.
            finish();
        }
        catch (Exception e) {
            // Catches anything else thrown inside the try and answers with the same toast and
            // close.
            e.printStackTrace();
            new CToast(FlightAirBlockHoldNow.this).makeToast("Something went wrong Try again", Toast.LENGTH_SHORT).show();
            finish();
        }

        // Stop count for the label, 0 when absent: 0 gives "Non-stop", 1 gives "1 Stop", and 3
        // gives "3 Stops".
        int ONEWAY_NO_STOP = getIntent().getIntExtra(AppUtils.FlightAirBlock.ONEWAY_NO_STOP,0);
        stops = ONEWAY_NO_STOP==0?"Non-stop":ONEWAY_NO_STOP==1?"1 Stop":ONEWAY_NO_STOP+" Stops";


        // The seat field starts at 1. The contact fields take saved values, or stay empty when
        // nothing was saved under those keys.
        inputNoOfSeat.getEditText().setText("1");
        inputContactPerson.getEditText().setText(sharedPreferences.getString(SharePref.contactPerson, ""));
        inputContactNumber.getEditText().setText(sharedPreferences.getString(SharePref.mobileNo, ""));
        inputEmail.getEditText().setText(sharedPreferences.getString(SharePref.email, ""));

        // Called last because the card info lines read dot and stops, which are both set above.
        setData();

    }


    /**
     * Fills the flight cards entirely from intent extras. The outbound and return cards share the
     * same logo and check-in baggage extras.
     */
    public void setData() {

        // A non-empty logo URL is loaded with Picasso, which shows the default airline logo while
        // loading and if loading fails. An empty URL shows that logo directly.
        if(!getIntent().getStringExtra(AppUtils.FlightAirBlock.CARRIERLOGO).isEmpty())
        {
            Picasso.get().load(getIntent().getStringExtra(AppUtils.FlightAirBlock.CARRIERLOGO))
                    .placeholder(R.drawable.ic_airline_default_logo)
                    .error(R.drawable.ic_airline_default_logo)
                    .into(img_flight_carrier);
        } else {
            img_flight_carrier.setImageResource(R.drawable.ic_airline_default_logo);
        }

        txt_flight_origin.setText(getIntent().getStringExtra(AppUtils.FlightAirBlock.FROMCITY));
        txt_flight_destination.setText(getIntent().getStringExtra(AppUtils.FlightAirBlock.TOCITY));
        // The two-argument date helper reformats the from and to timestamps into hour and minute
        // as HH:mm.
        txt_flight_departure_time.setText(Helper.changeDateFormate(getIntent().getStringExtra(AppUtils.FlightAirBlock.ONEWAY_FROMDATE),"HH:mm"));
        txt_flight_arrival_time.setText(Helper.changeDateFormate(getIntent().getStringExtra(AppUtils.FlightAirBlock.ONEWAY_TODATE),"HH:mm"));
        // With no stops and baggage "20", the line ends with "Non-stop", the dot, and "Check-In
        // 20kg".
        txt_flight_info.setText(getIntent().getStringExtra(AppUtils.FlightAirBlock.ONEWAY_TRAVELTIME)+" "+dot+" "+stops+" "+dot+" Check-In "+getBaggageInfo(getIntent().getStringExtra(AppUtils.FlightAirBlock.CHECKINBAGGAGE))+
                "kg");


        // set Return Info
        if (getIntent().getStringExtra(AppUtils.FlightAirBlock.TRIPTYPE).equals("Round Trip")) {

            // Only the exact, case-sensitive trip type "Round Trip" shows the return card.
            view_flight_return.setVisibility(View.VISIBLE);
            if(!getIntent().getStringExtra(AppUtils.FlightAirBlock.CARRIERLOGO).isEmpty())
            {
                Picasso.get().load(getIntent().getStringExtra(AppUtils.FlightAirBlock.CARRIERLOGO))
                        .placeholder(R.drawable.ic_airline_default_logo)
                        .error(R.drawable.ic_airline_default_logo)
                        .into(img_flight_return_carrier);
            } else {
                img_flight_return_carrier.setImageResource(R.drawable.ic_airline_default_logo);
            }

            // The return leg swaps FROMCITY and TOCITY rather than reading separate return city
            // extras.
            txt_flight_return_origin.setText(getIntent().getStringExtra(AppUtils.FlightAirBlock.TOCITY));
            txt_flight_return_destination.setText(getIntent().getStringExtra(AppUtils.FlightAirBlock.FROMCITY));
            txt_flight_return_departure_time.setText(Helper.changeDateFormate(getIntent().getStringExtra(AppUtils.FlightAirBlock.RETURN_FROMDATE),"HH:mm"));
            txt_flight_return_arrival.setText(Helper.changeDateFormate(getIntent().getStringExtra(AppUtils.FlightAirBlock.RETURN_TODATE),"HH:mm"));
            // Uses the same stops label as the outbound leg, since only ONEWAY_NO_STOP is read.
            txt_flight_return_info.setText(getIntent().getStringExtra(AppUtils.FlightAirBlock.RETURN_TRAVELTIME)+" "+dot+" "+stops+" Check-In "+
                    getBaggageInfo(getIntent().getStringExtra(AppUtils.FlightAirBlock.CHECKINBAGGAGE))+"kg");
        }



        // The info texts above already use the "NA" fallback; the value returned here is unused.
        getBaggageInfo(getIntent().getStringExtra(AppUtils.FlightAirBlock.CHECKINBAGGAGE));

    }

    /**
     * Returns "NA" for a null or empty id and the id itself otherwise, so a missing extra renders
     * as "Check-In NAkg".
     */
    public String getBaggageInfo(String baggageInfoId){
        if(isNullOrEmpty(baggageInfoId))
            return "NA";
        else
            return baggageInfoId;
    }


    public void onBackPress(View view) {
        // Passes this class's simple name to cancelNetworkRequest before closing, so requests
        // under that tag can be cancelled.
        cancelNetworkRequest(getClass().getSimpleName());
        finish();
    }


    /**
     * Checks the fields in screen order and flags only the first failure; earlier errors are
     * cleared on each call. The seat count is checked only for being non-empty,
     * not for its numeric range.
     */
    public void holdNow(View view)
    {
        inputNoOfSeat.setErrorEnabled(false);
        inputContactPerson.setErrorEnabled(false);
        inputContactNumber.setErrorEnabled(false);
        inputEmail.setErrorEnabled(false);
        if (getInputValue(inputNoOfSeat).isEmpty()) {
            inputNoOfSeat.setErrorEnabled(true);
            inputNoOfSeat.setError("Enter number of seat");
            return;
        }

        if (getInputValue(inputContactPerson).isEmpty()) {
            inputContactPerson.setErrorEnabled(true);
            inputContactPerson.setError("Enter contact person");
            return;
        }

        if (getInputValue(inputContactNumber).isEmpty()) {
            inputContactNumber.setErrorEnabled(true);
            inputContactNumber.setError("Enter mobile number");
            return;
        }

        if (getInputValue(inputEmail).isEmpty()) {
            inputEmail.setErrorEnabled(true);
            inputEmail.setError("Enter email address");
            return;
        }

        // The format check runs only after the empty check, so a blank email gets the "Enter email
        // address" message instead.
        if (!Helper.isValidEmail(getInputValue(inputEmail))) {
            inputEmail.setErrorEnabled(true);
            inputEmail.setError("Enter valid email address");
            return;
        }

        // Connectivity is checked only once every field passes, so form errors are shown even when
        // offline.
        if (!Helper.isInternetAvailable(FlightAirBlockHoldNow.this)) {
            showNoConnection();
            return;
        }

        // Nothing is sent here. holdBlock only shows a dialog, and the request starts when the
        // user picks Yes.
        holdBlock();
    }

    /**
     * Builds and sends the hold request inside the Yes handler. The form values are therefore read
     * at the moment of confirmation, not when holdNow validated them.
     */
    public void holdBlock()
    {
        new AlertDialog.Builder(FlightAirBlockHoldNow.this).setTitle("Confirmation")
                .setMessage("Are you sure you want to hold this block?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which)
                    {
                        String reqJsonString="";
                        try {
                            JSONObject reqJsonObject = new JSONObject();
                            JSONObject headerObject = getAuthObject();
                            reqJsonObject.put(API.Helper.HEADER, headerObject);
                            reqJsonObject.put("agentId", AGENT_ID);
                            // If the airBlockId extra is missing, getStringExtra returns null, and
                            // org.json's put with a null value drops the key instead of storing
                            // null.
                            reqJsonObject.put("airBlockId", getIntent().getStringExtra("airBlockId"));
                            // The seat count is sent as the typed string, not parsed into a
                            // number.
                            reqJsonObject.put("noofSeat", getInputValue(inputNoOfSeat));
                            reqJsonObject.put("contactPerson", getInputValue(inputContactPerson));
                            reqJsonObject.put("contactNo", getInputValue(inputContactNumber));
                            reqJsonObject.put("email", getInputValue(inputEmail));
                            reqJsonString = reqJsonObject.toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        final ProgressDialog progressDialog = new ProgressDialog(FlightAirBlockHoldNow.this);
                        progressDialog.setMessage("Please wait...");
                        // Outside touches cannot close the dialog; it is hidden in both callbacks
                        // below.
                        progressDialog.setCancelOnOuterTouch(false);
                        progressDialog.show();

                        requestApi(reqJsonString, API.AirBlock.FLIGHT_HOLD_BLOCK, new RequestApiInterface() {

                            @Override
                            public void onResponse(String response)    {

                                // Hidden before parsing so the dialog goes away whatever the
                                // response holds.
                                progressDialog.hide();

                                try {
                                    JSONObject responseObject = new JSONObject(response);
                                    // Only SUCCESS and FAIL are handled; any other status, or a
                                    // body that is not JSON, shows a generic error to the user.
                                    if (responseObject.getInt(API.Helper.STATUS) == API.SUCCESS) {
                                        // On success the server message is stored and the confirm
                                        // screen replaces this one. finish keeps Back from
                                        // returning to the filled form.
                                        message =    responseObject.getString("message");
                                        Intent intent = new Intent(FlightAirBlockHoldNow.this, FlightHoldBlockConfirm.class);
                                        startActivity(intent);
                                        finish();
                                    } else if (responseObject.getInt(API.Helper.STATUS) == API.FAIL){
                                        message =    responseObject.getString("message");
                                        // On failure the server's own message is shown as an error
                                        // toast, and the form stays open for another try.
                                        new CToast(FlightAirBlockHoldNow.this).makeToast(responseObject.getString("message"), Toast.LENGTH_SHORT).showIcon(true).type(CToast.ERROR).show();
                                    } else {
                                        new CToast(FlightAirBlockHoldNow.this).makeToast("Something went wrong Try again", Toast.LENGTH_SHORT).show();
                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    new CToast(FlightAirBlockHoldNow.this).makeToast("Something went wrong Try again", Toast.LENGTH_SHORT).show();
                                }

                            }

                            @Override
                            public void onError(VolleyError volleyError) {

                                // Volley errors, such as a timeout or an error status, get the
                                // same generic toast.
                                progressDialog.hide();

                                new CToast(FlightAirBlockHoldNow.this).makeToast("Something went wrong Try again", Toast.LENGTH_SHORT).show();
                            }

                        }, null);


                    }
                }).setNegativeButton("No",  null).show();




    }


}
