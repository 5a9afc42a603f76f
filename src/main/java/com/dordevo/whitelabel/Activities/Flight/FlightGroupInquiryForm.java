/*
 * Collects a group-booking request for one chosen flight and sends it to the group-inquiry API.
 * onCreate fills the route header from the JSON string extra "data" and the flight card from
 * separate intent extras. The layout's submit control calls submitInquiryData, which checks the
 * adult count, the total of at least 10 passengers, the expected fare and connectivity, then calls
 * groupInquirySubmitted. That method sends the count strings that the checks just stored in the
 * fields. A successful response opens FlightGroupInquiryConfirm with the inquiry number and closes
 * this form; a failed one leaves the form open for edits.
 */
package com.dordevo.whitelabel.Activities.Flight;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.dordevo.whitelabel.Activities.BaseActivity;
import com.dordevo.whitelabel.Class.API;
import com.dordevo.whitelabel.Class.AppUtils;
import com.dordevo.whitelabel.Class.CToast;
import com.dordevo.whitelabel.Class.Helper;
import com.dordevo.whitelabel.Class.ProgressDialog;
import com.dordevo.whitelabel.R;
import com.google.android.material.textfield.TextInputLayout;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

public class FlightGroupInquiryForm extends BaseActivity {
    @BindView(R.id.txt_flight_list_origin)
    TextView txtOrigin;
    @BindView(R.id.txt_flight_list_destination)
    TextView txtDestination;
    @BindView(R.id.txt_flight_list_subtitle)
    TextView txtSubTitle;
    @BindView(R.id.img_flight_list_trip_type)
    ImageView imgTripIndicator;
    /**
     * Route values parsed from the "data" extra in onCreate; an empty returnDate marks a one-way
     * search.
     */
    String origin, originCode, destination, destinationCode, departureDate, returnDate, cabin;
    @BindView(R.id.input_group_inquiry_adult)
    TextInputLayout inputAdults;
    @BindView(R.id.input_group_inquiry_child)
    TextInputLayout inputChild;
    @BindView(R.id.input_group_inquiry_infant)
    TextInputLayout inputInfant;
    @BindView(R.id.input_group_inquiry_note)
    TextInputLayout inputNote;
    @BindView(R.id.input_group_inquiry_expected_fare)
    TextInputLayout inputExpectedFare;
    /**
     * Raw JSON text of the "data" extra, kept so it can be logged and parsed in onCreate.
     */
    private String reqJsonIntentData;
    /**
     * Server message from the last response; onError shows it, or a generic message while no
     * response has carried one.
     */
    String message = "";
    /**
     * Inquiry number from a successful response, forwarded to the confirmation screen as an extra.
     */
    String inquiryNo = "";
    /* INTENT DATA */
    @BindView(R.id.img_flight_pax_one_carrier)
    ImageView imgCarrier;
    @BindView(R.id.txt_flight_pax_one_origin)
    TextView txtFlightOrigin;
    @BindView(R.id.txt_flight_pax_one_departure)
    TextView txtDepartureTime;
    @BindView(R.id.txt_flight_pax_one_destination)
    TextView txtFlightDestination;
    @BindView(R.id.txt_flight_pax_one_arrival)
    TextView txtArrivalTime;
    @BindView(R.id.txt_flight_pax_one_info)
    TextView txtPaxInfo;
    /**
     * Counts parsed by submitInquiryData and used only for the minimum-passenger check.
     */
    int adults, childs, infants;
    /**
     * The text forms are what the request sends, exactly as typed; for example an adult entry of
     * "05" is posted as "05". The "0" defaults cover empty child and infant fields.
     */
    String strAdults = "0", strChilds = "0", strInfants = "0";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_group_inquiry_form);
        onActivityStart();
        // Binding must come after setContentView so the bound views exist; the parsing and display
        // code below writes to those fields.
        ButterKnife.bind(this);
        reqJsonIntentData = getIntent().getStringExtra("data");
        Helper.LOG("reqIntentData", "groupInq : " + reqJsonIntentData);
        try {
            // Every key is read with getString, so one missing key throws JSONException. The
            // header is then left partly filled and a toast appears, but onCreate still goes on to
            // fill the flight card.
            JSONObject reqDataObj = new JSONObject(reqJsonIntentData);
            origin = reqDataObj.getString("origin");
            originCode = reqDataObj.getString("originCode");
            destination = reqDataObj.getString("destination");
            destinationCode = reqDataObj.getString("destinationCode");
            departureDate = reqDataObj.getString("departureDate");
            returnDate = reqDataObj.getString("returnDate");
            cabin = reqDataObj.getString("cabin");

            // Dot string from resources, used as the separator in the subtitle.
            String strDot = getResources().getString(R.string.dot);
            txtOrigin.setText(originCode);
            txtDestination.setText(destinationCode);
            if (returnDate.isEmpty()) {
                // One way Trip
                imgTripIndicator.setImageResource(R.drawable.ic_trip_oneway);
            } else {
                // Round Trip
                imgTripIndicator.setImageResource(R.drawable.ic_trip_round);
            }
            String strDepartureDate = Helper.changeDateFormate(departureDate, "yyyy-MM-dd", "dd MMM");
            // Subtitle reads "<departure day and short month> <dot> <cabin>", from the yyyy-MM-dd
            // departure date converted to the dd MMM pattern.
            String strSubTitle = String.format("%s %s %s", strDepartureDate, strDot, cabin);
            txtSubTitle.setText(strSubTitle);

        } catch (JSONException e) {
            e.printStackTrace();
            new CToast(FlightGroupInquiryForm.this).makeToast("Something went wrong Try again", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            new CToast(FlightGroupInquiryForm.this).makeToast("Something went wrong Try again", Toast.LENGTH_SHORT).show();
        }

        // A non-empty logo URL is loaded through Picasso, with the default airline logo as
        // placeholder and as error image; an empty URL sets the default logo directly.
        if (!getIntent().getStringExtra(AppUtils.FlightGroupInquiry.CARRIERLOGO).isEmpty()) {
            Picasso.get().load(getIntent().getStringExtra(AppUtils.FlightGroupInquiry.CARRIERLOGO))
                    .placeholder(R.drawable.ic_airline_default_logo)
                    .error(R.drawable.ic_airline_default_logo)
                    .into(imgCarrier);
        } else {
            imgCarrier.setImageResource(R.drawable.ic_airline_default_logo);
        }
        txtFlightOrigin.setText(getIntent().getStringExtra(AppUtils.FlightGroupInquiry.ORIGIN));
        txtFlightDestination.setText(getIntent().getStringExtra(AppUtils.FlightGroupInquiry.DESTINATION));
        // Departure and arrival extras go through the two-argument Helper overload with pattern
        // HH:mm, so only the clock time is shown.
        txtDepartureTime.setText(Helper.changeDateFormate(getIntent().getStringExtra(AppUtils.FlightGroupInquiry.DEPARTURETIME), "HH:mm"));
        txtArrivalTime.setText(Helper.changeDateFormate(getIntent().getStringExtra(AppUtils.FlightGroupInquiry.ARRIVALTIME), "HH:mm"));
        String dot = getResources().getString(R.string.dot);
        // Stop label from the "numberOfStop" extra (default 0): 0 gives "Non-stop", 1 gives "1
        // Stop", 3 gives "3 Stops".
        String stops = getIntent().getIntExtra("numberOfStop", 0) == 0 ? "Non-stop" : (getIntent().getIntExtra("numberOfStop", 0) == 1
                ? "1 Stop" : getIntent().getIntExtra("numberOfStop", 0) + " Stops");
        String traveltime = getIntent().getStringExtra(AppUtils.FlightGroupInquiry.TRAVELTIME);
        String checkin = getIntent().getStringExtra(AppUtils.FlightGroupInquiry.CHECKINBAGGAGE);
        String cabinBaggage = getIntent().getStringExtra(AppUtils.FlightGroupInquiry.CABINBAGGAGE);
        // Summary line in the form "<stops> <dot> <travel time> <dot> Check-in <checked bag> |
        // Cabin <cabin bag>".
        String bag_details = String.format("%s %s %s %s Check-in %s | Cabin %s", stops, dot, traveltime, dot, checkin, cabinBaggage);

        txtPaxInfo.setText(bag_details);

    }

    /**
     * Click handler (it takes the clicked View). The checks run in a fixed order and each failure
     * shows its message and returns at once, so later fields are not checked until the earlier
     * ones pass.
     */
    public void submitInquiryData(View view) {
        if (getInputValue(inputAdults).isEmpty()) {
            inputAdults.setErrorEnabled(true);
            inputAdults.setError("Enter number of adult");
            return;
        }
        inputAdults.setErrorEnabled(false);
        // The typed text is stored for the request, and the parsed value is kept for the checks.
        strAdults = getInputValue(inputAdults);
        adults = Integer.parseInt(getInputValue(inputAdults));
        // The parsed count is checked, so input such as "00" is refused as well.
        if (adults == 0) {
            inputAdults.setErrorEnabled(true);
            inputAdults.setError("Minimum 1 adult required!");
            return;
        }
        inputAdults.setErrorEnabled(false);
        inputAdults.setError(null);

        //validate child/infant counts
        if (getInputValue(inputChild).isEmpty()) {
            strChilds = "0";
            childs = 0;
        } else {
            strChilds = getInputValue(inputChild);
            childs = Integer.parseInt(getInputValue(inputChild));
        }
        if (getInputValue(inputInfant).isEmpty()) {
            strInfants = "0";
            infants = 0;
        } else {
            strInfants = getInputValue(inputInfant);
            infants = Integer.parseInt(getInputValue(inputInfant));
        }

        // Infants count toward the total. For example 6 adults, 3 children and 0 infants give 9,
        // which is refused; adding 1 infant gives 10, which passes.
        int result = adults + childs + infants;
        Helper.LOG("results", ":" + result);
        if (result < 10) {
            new CToast(FlightGroupInquiryForm.this)
                    .makeToast("Minimum 10 pax required!", Toast.LENGTH_SHORT)
                    .showIcon(true)
                    .type(CToast.DEFAULT)
                    .show();
            return;
        }

        // Only emptiness is checked; the fare text is sent exactly as entered.
        if (getInputValue(inputExpectedFare).isEmpty()) {
            inputExpectedFare.setErrorEnabled(true);
            inputExpectedFare.setError("Enter expected fare");
            return;
        }

        inputExpectedFare.setErrorEnabled(false);
        // Without connectivity, the BaseActivity no-connection handler runs and no request is
        // sent.
        if (!Helper.isInternetAvailable(this)) {
            showNoConnection();
        } else {
            Helper.LOG("results", "callService");
            groupInquirySubmitted();
        }
    }

    /**
     * Builds and posts the inquiry. It relies on strAdults, strChilds and strInfants set by the
     * latest submitInquiryData pass. The uid and nodeId extras identify the chosen flight to the
     * server, and the auth object goes under the header key.
     */
    public void groupInquirySubmitted() {
        String reqData = "";
        try {
            JSONObject param = new JSONObject();
            param.put(API.Helper.HEADER, getAuthObject());
            param.put("uid", getIntent().getStringExtra(AppUtils.FlightGroupInquiry.UID));
            param.put("nodeId", getIntent().getStringExtra(AppUtils.FlightGroupInquiry.NODEID));
            param.put("adult", strAdults);
            param.put("child", strChilds);
            param.put("infant", strInfants);
            param.put("note", getInputValue(inputNote));
            param.put("expectedFare", getInputValue(inputExpectedFare));

            reqData = param.toString();
            Helper.LOG("reqData", " params :: " + param);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The progress dialog does not close on an outside touch; it stays until onResponse or
        // onError hides it.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelOnOuterTouch(false);
        progressDialog.show();
        requestApi(reqData, API.GroupInquiry.NewAirGroupInquiry,
                new RequestApiInterface() {
                    @Override
                    public void onResponse(String response) {
                        Helper.LOG("grpInqsubmitted", "response : " + response);
                        progressDialog.hide();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // On success the message and inquiry number are stored and the
                            // confirmation screen opens. finish() removes this form, so Back from
                            // the confirmation does not return to it.
                            if (jsonObject.getInt(API.Helper.STATUS) == API.SUCCESS) {
                                message = jsonObject.getString("message");
                                inquiryNo = jsonObject.getString("inquiryNo");
                                Intent intent = new Intent(FlightGroupInquiryForm.this, FlightGroupInquiryConfirm.class);
                                intent.putExtra(AppUtils.FlightGroupInquiry.INQUIRY_NUMBER, inquiryNo);
                                startActivity(intent);
                                finish();
                            } else if (jsonObject.getInt(API.Helper.STATUS) == API.FAIL) {
                                message = jsonObject.getString("message");
                                new CToast(FlightGroupInquiryForm.this).makeToast(jsonObject.getString("message"), Toast.LENGTH_SHORT)
                                        .showIcon(true)
                                        .type(CToast.ERROR)
                                        .show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        progressDialog.hide();
                        // Shows the stored server message if a previous response left one,
                        // otherwise the generic message.
                        new CToast(FlightGroupInquiryForm.this).makeToast(message.isEmpty() ? "Something went wrong Try again" : message, Toast.LENGTH_SHORT).show();
                    }
                }, null);
    }

    /**
     * Back control in the layout: calls cancelNetworkRequest with this class's simple name, then
     * closes the screen.
     */
    public void onBackPress(View view) {
        cancelNetworkRequest(FlightGroupInquiryForm.this.getClass().getSimpleName());
        this.finish();
    }
}
