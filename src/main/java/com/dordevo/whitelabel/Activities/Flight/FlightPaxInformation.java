/*
 * Runs the passenger-and-payment step of a one-way or round-trip flight booking. onCreate reads
 * the search JSON, node ids and session time from the intent, fills the header and passenger
 * counts, asks the server for fare and passport rules of the chosen nodes, and builds one
 * FlightPaxItem per traveller in the static arrayList; FlightPaxFormScreen fills each entry, and
 * the results come back through onActivityResult. requestBooking checks the inputs and posts the
 * booking, then opens the ticketing screen for wallet payments or hands off to Payment, allowing up
 * to MAXIMUM_TRANSACTION_TRY attempts before cancelBooking runs.
 */
package com.dordevo.whitelabel.Activities.Flight;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.dordevo.whitelabel.Activities.BaseActivity;
import com.dordevo.whitelabel.Activities.Payment;
import com.dordevo.whitelabel.AdapterAndItems.Flight.FlightPaxAdapter;
import com.dordevo.whitelabel.AdapterAndItems.Flight.FlightPaxItem;
import com.dordevo.whitelabel.Class.API;
import com.dordevo.whitelabel.Class.AppUtils;
import com.dordevo.whitelabel.Class.CToast;
import com.dordevo.whitelabel.Class.Helper;
import com.dordevo.whitelabel.Class.ProgressDialog;
import com.dordevo.whitelabel.Class.SharePref;
import com.dordevo.whitelabel.R;
import com.google.android.material.textfield.TextInputLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * State is split in two. The passenger list and its flight key are static and outlive the
 * activity. Fares, booking ids, the payment choice and the retry counter are instance fields, so
 * they start over each time the screen opens.
 */
public class FlightPaxInformation extends BaseActivity {

    /**
     * Request code for Payment; onActivityResult sends its result either to the ticketing screen
     * or to paymentDialog.
     */
    public static final int REQUEST_PAYMENT_CODE = 200;
    /**
     * Request code for FlightPaxFormScreen; the POSITION the form returns picks which arrayList
     * entry is overwritten.
     */
    public static int REQUEST_ADD_PAX = 101;

    @BindView(R.id.progressbar_horizontal)
    ProgressBar progressBar;
    @BindView(R.id.view_flight_pax_main)
    View mainView;
    @BindView(R.id.txt_flight_list_origin)
    TextView txtOrigin;
    @BindView(R.id.txt_flight_list_destination)
    TextView txtDestination;
    @BindView(R.id.img_flight_list_trip_type)
    ImageView imgTripIndicator;
    @BindView(R.id.txt_flight_list_subtitle)
    TextView txtSubTitle;
    @BindView(R.id.txt_flight_pax_actionbar_amount)
    TextView txtTopAmount;

    @BindView(R.id.img_flight_pax_one_carrier)
    ImageView imgOneCarrier;
    @BindView(R.id.txt_flight_pax_one_origin)
    TextView txtOneOrigin;
    @BindView(R.id.txt_flight_pax_one_departure)
    TextView txtOneDeparture;
    @BindView(R.id.txt_flight_pax_one_destination)
    TextView txtOneDestination;
    @BindView(R.id.txt_flight_pax_one_arrival)
    TextView txtOneArrival;
    @BindView(R.id.txt_flight_pax_one_info)
    TextView txtOneInfo;
    @BindView(R.id.view_flight_pax_return)
    View viewReturn;
    @BindView(R.id.img_flight_pax_return_carrier)
    ImageView imgReturnCarrier;
    @BindView(R.id.txt_flight_pax_return_origin)
    TextView txtReturnOrigin;
    @BindView(R.id.txt_flight_pax_return_departure)
    TextView txtReturnDeparture;
    @BindView(R.id.txt_flight_pax_return_destination)
    TextView txtReturnDestination;
    @BindView(R.id.txt_flight_pax_return_arrival)
    TextView txtReturnArrival;
    @BindView(R.id.txt_flight_pax_return_info)
    TextView txtReturnInfo;

    @BindView(R.id.recyclerview_flight_pax_list)
    RecyclerView recyclerViewList;
    @BindView(R.id.txt_flight_pax_basefare)
    TextView txtBaseFare;
    @BindView(R.id.txt_flight_pax_totaltax)
    TextView txtTotalTax;
    @BindView(R.id.txt_flight_pax_total_airfare)
    TextView txtTotalAirFare;
    @BindView(R.id.txt_flight_pax_additional_markup)
    TextView txtAdditionalMarkup;
    @BindView(R.id.txt_flight_pax_discount)
    TextView txtDiscount;
    @BindView(R.id.txt_flight_pax_grandtotal)
    TextView txtGrandTotal;
    @BindView(R.id.btn_flight_pax_request_booking)
    CardView btnRequestBooking;
    @BindView(R.id.view_flight_pax_payment_wallet)
    View btnWallet;
    @BindView(R.id.view_debitCard)
    View btnDebitCard;
    @BindView(R.id.view_creditCard)
    View btnCreditCard;
    @BindView(R.id.view_netBanking)
    View btnNetBanking;
    @BindView(R.id.txt_flight_pax_bottom_condition)
    TextView txtBottomCondition;
    @BindView(R.id.btn_flight_pax_refresh_wallet_info)
    View btnRefreshWalletInfo;
    @BindView(R.id.txt_flight_pax_wallet_balance)
    TextView txtWalletBalance;
    @BindView(R.id.txt_flight_pax_credit_limit)
    TextView txtCreditLimit;
    @BindView(R.id.view_flight_pax_credit_limit)
    View viewCreditLimit;
    @BindView(R.id.input_flight_pax_mobile)
    TextInputLayout inputMobile;
    @BindView(R.id.input_flight_pax_mobile_code)
    TextInputLayout inputMobileCode;
    @BindView(R.id.input_flight_pax_email)
    TextInputLayout inputEmail;
    @BindView(R.id.txt_flight_pax_session_text)
    TextView txtSessionMsg;
    @BindView(R.id.txt_flight_pax_meal_baggage_fare)
    TextView txtMealBaggageFare;
    @BindView(R.id.view_flight_pax_meal_baggage_fare)
    View viewMealBaggageFare;
    @BindView(R.id.view_flight_pax_additional)
    View viewAdditionalMarkup;
    @BindView(R.id.view_flight_pax_discount)
    View viewDiscount;
    @BindView(R.id.spinner)
    Spinner spinner;
    @BindView(R.id.view_dropDownNetBanking)
    View viewDropDownNetBanking;
    @BindView(R.id.txt_flight_pax_payment_online_debitcard)
    TextView txtDebitCard;
    @BindView(R.id.txt_flight_pax_payment_online_creditcard)
    TextView txtCreditCard;
    @BindView(R.id.txt_flight_pax_payment_online_netbanking)
    TextView txtNetBanking;
    @BindView(R.id.img_flight_pax_payment_online_debitcard)
    ImageView imgDebitCard;
    @BindView(R.id.img_flight_pax_payment_online_creditcard)
    ImageView imgCreditCard;
    @BindView(R.id.img_flight_pax_payment_online_netbanking)
    ImageView imgNetBanking;
    @BindView(R.id.cb_international_card)
    CheckBox cbInternationalCard;

    /**
     * Payment method keys, sent to the server as paymentType and passed to Payment as MOP.
     */
    public static String WALLET = "Wallet";
    public static String DEBITCARD = "DebitCard";
    public static String CREDITCARD = "CreditCard";
    public static String NETBANKING = "NetBanking";
    /**
     * The international keys are set only through cbInternationalCard. Its state is mirrored in
     * SharePref.Card_Check, so choosing a card tab again restores the earlier tick.
     */
    public static String DEBITCARD_INTERNATIONAL = "InternationalDebitCard";
    public static String CREDITCARD_INTERNATIONAL = "InternationalCreditCard";

    /**
     * Search uid from the intent; it is sent both when fetching flight details and when booking.
     */
    String uid = "";
    /**
     * Party size, read from the search JSON by setActionBarInfo. It must be set before onCreate
     * builds the passenger list.
     */
    int adult, child, infant;

    /**
     * Static, so filled-in passengers carry over when the screen is reopened for the same party
     * size; FlightListScreen, FlightMultiCityScreen and SplashScreen clear it. Their meal/baggage
     * picks are cleared when arrayListFlight (the trace and node ids) names another flight.
     */
    public static ArrayList<FlightPaxItem> arrayList = new ArrayList<>();
    /**
     * Key of the flight that the kept passengers' meal/baggage picks belong to: trace id, outbound
     * node id and return node id joined by "-". A missing extra joins as the text "null".
     */
    static String arrayListFlight = "";

    /**
     * bookingTraceId comes from the flight-details response and is sent as traceId when booking.
     */
    String departureDate, returnDate, origin, originCode, destination, destinationCode, bookingTraceId, cabin, ssrDetail;
    /**
     * Raw search JSON from the "data" extra; only setActionBarInfo parses it.
     */
    private String reqJsonIntentData;
    private FlightPaxAdapter mAdapter;
    /**
     * Fare parts from the details response. All six add up to the total air fare. Only baseFare,
     * vendorTax, bontonMarkup and bontonTax, plus meal/baggage, are what the balance must cover in
     * isValidateForBooking.
     */
    private double baseFare, vendorTax, bontonMarkup, bontonTax, agentMarkup, agentTax;
    /**
     * Server rule from the details response. It is passed to the form and decides whether
     * onActivityResult copies passport fields back.
     */
    private boolean isPassportRequired;
    /**
     * Separator built in onCreate from the dot string resource, with two spaces on each side.
     */
    String dot;
    /**
     * Customer id returned by the form for the first passenger. While it is empty, bookFlight
     * sends customerId "0" and isNewPassanger true.
     */
    String leadPaxId = "";
    /**
     * Current payment key. It starts as the wallet, and isValidateForBooking may switch it to
     * debit card when the balance falls short.
     */
    String paymentMethod = WALLET;
    /**
     * Booking ids and the transaction number come from the booking response. paymentNote holds the
     * last gateway message, which cancelBooking sends as its note.
     */
    String onewayBoookingId = "", returnBookingId = "", onlineTransactionNo = "", paymentNote = "";
    boolean isReturn = false, isSSRAvailableInfant = false;
    /**
     * Gate for requestBooking. The details response sets it first, and every isValidateForBooking
     * run then overwrites it.
     */
    private boolean isBookingEnable = false;
    /**
     * Amounts the agent can change. maximumDiscount is copied from agentMarkup, so an accepted
     * discount lies between 0 and that markup. onlineAgentPurchasePrice is the amount handed to
     * Payment.
     */
    double additionalMarkup = 0.00, discount = 0.00, maximumDiscount = 0.00, onlineAgentPurchasePrice = 0.00;
    /**
     * Epoch milliseconds at which the search session ends. It is 0 when the intent has no value,
     * which makes isSessionExpr true at once.
     */
    long sessionExprTime = 0;
    /**
     * Counts Payment launches. The first comes from bookFlight and later ones from requestBooking.
     * When the count equals MAXIMUM_TRANSACTION_TRY, a failed payment cancels the booking.
     */
    int onlineTransactionTry = 0, MAXIMUM_TRANSACTION_TRY = 3;
    /**
     * Becomes true once the server accepts the booking. From then on, requestBooking only reopens
     * Payment, and back press cancels an online booking.
     */
    boolean isBookingProcessDone = false;
    /**
     * Chosen net-banking bank. "Select Bank" is the spinner placeholder, which requestBooking
     * refuses.
     */
    String bankName = "";
    /**
     * Bank names cached after the first fetch, with "Select Bank" inserted at index 0, so later
     * net-banking taps skip the request.
     */
    ArrayList<String> arrBankList = new ArrayList<>();

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_pax_information);
        onActivityStart();
        // Replaces the display pattern set by onActivityStart, so every amount on this screen uses
        // the flight pattern.
        changeNumberFormate(Helper.FLIGHT_N_FORMAT);
        ButterKnife.bind(this);
        // Makes links inside the bottom condition text respond to taps.
        txtBottomCondition.setMovementMethod(LinkMovementMethod.getInstance());
        dot = "  " + getResources().getString(R.string.dot) + "  ";

        reqJsonIntentData = getIntent().getStringExtra("data");
        uid = getIntent().getStringExtra(AppUtils.Flight.UID);
        // 0 when the intent carries no session time, which counts as already expired.
        sessionExprTime = getIntent().getLongExtra(AppUtils.Flight.SESSION_TIME, 0);

        // Silent refresh with no dialog. Its callback redraws the balances and re-runs
        // isValidateForBooking with whatever fares are known by then.
        getWalletInfo(false);
        // Draws the balances onActivityStart loaded, so the screen shows figures before the
        // refresh returns.
        setWalletInformation();
        // Paints the wallet tab as selected, matching the default paymentMethod.
        setPaymentToggle();

        // Must run before the passenger list is built, because it sets adult, child, infant and
        // isReturn. The getFlightDetails callback reads isReturn later.
        setActionBarInfo();
        // Only starts the request; the response arrives after onCreate has built the list and the
        // listeners.
        getFlightDetails();

        // Rebuilt only when the party size changed: adults first, then children, then infants.
        if (arrayList.size() != adult + child + infant) {
            // For example, 2 adults, 1 child and 0 infants give three entries in that order.
            arrayList.clear();
            FlightPaxItem item;
            for (int i = 0; i < adult; i++) {
                item = new FlightPaxItem();
                item.setType(0);
                item.setPaxType("Adult");
                arrayList.add(item);
            }
            for (int i = 0; i < child; i++) {
                item = new FlightPaxItem();
                item.setType(2);
                item.setPaxType("Children");
                arrayList.add(item);
            }
            for (int i = 0; i < infant; i++) {
                item = new FlightPaxItem();
                item.setType(2);
                item.setPaxType("Infant");
                arrayList.add(item);
            }
        }
        // Meal/baggage picks belong to one flight, so kept passengers start another flight without any.
        String flight = getIntent().getStringExtra(AppUtils.Flight.TRACEID_ONE) + "-" + getIntent().getStringExtra(AppUtils.Flight.NODEID_ONE) + "-" + getIntent().getStringExtra(AppUtils.Flight.NODEID_RETURN);
        // A different flight key clears every kept passenger's picks and records the new key; the
        // same key leaves the picks in place.
        if (!arrayListFlight.equals(flight)) {
            for (FlightPaxItem pax : arrayList) pax.setSsrDetail("");
            arrayListFlight = flight;
        }

        // Nested scrolling is off, so the list moves with the page around it instead of scrolling
        // on its own.
        recyclerViewList.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewList.setNestedScrollingEnabled(false);
        // The adapter shares the static list, so edits made in onActivityResult show after
        // notifyDataSetChanged.
        mAdapter = new FlightPaxAdapter(this, arrayList);
        recyclerViewList.setAdapter(mAdapter);

        mAdapter.SetOnItemClickListner(new FlightPaxAdapter.SetOnItemClick() {
            @Override
            public void onItemClick(int pos) {
                // Sends the tapped position and the rules from getFlightDetails. ssrDetail is
                // still null when the server reported no meal/baggage options.
                Intent intent = new Intent(FlightPaxInformation.this, FlightPaxFormScreen.class);
                intent.putExtra(FlightPaxFormScreen.POSITION, pos);
                intent.putExtra(FlightPaxFormScreen.PP_REQUIRED, isPassportRequired);
                intent.putExtra(FlightPaxFormScreen.TYPE, arrayList.get(pos).getType());
                intent.putExtra(FlightPaxFormScreen.PAXTYPE, arrayList.get(pos).getPaxType());
                intent.putExtra(FlightPaxFormScreen.SSRDETAIL, ssrDetail);
                intent.putExtra(FlightPaxFormScreen.ORIGIN, originCode);
                intent.putExtra(FlightPaxFormScreen.DESTINATION, destinationCode);
                intent.putExtra(FlightPaxFormScreen.IS_SSR_AVAILABLE_INF, isSSRAvailableInfant);
                // The form's answer comes back through onActivityResult with REQUEST_ADD_PAX.
                startActivityForResult(intent, REQUEST_ADD_PAX);
            }

            @Override
            public void onItemRemoved() {

            }
        });

        // Tapping the markup value opens its dialog, whether it shows an amount or "+ ADD".
        txtAdditionalMarkup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addMarkup();
            }
        });

        txtDiscount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The discount is capped at the agent markup, so none can be given without one.
                if (maximumDiscount > 0) {
                    addDiscount();
                } else {
                    new CToast(FlightPaxInformation.this).makeToast("Can't apply, because your markup is zero.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnRefreshWalletInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // true shows the "Updating..." dialog, unlike the silent refresh in onCreate.
                getWalletInfo(true);
            }
        });

        // Hidden until a card tab is chosen while the stored gateway differs from the one the card
        // tabs test for.
        cbInternationalCard.setVisibility(View.GONE);
        // Toggling rewrites Card_Check. For the tab recorded in Card_Name, it swaps between the
        // plain and the international key. When Card_Name holds "debit_normal", "credit_normal" or
        // nothing, paymentMethod is left unchanged.
        cbInternationalCard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sharedPreferences.edit().putBoolean(SharePref.Card_Check, true).commit();
                    if (sharedPreferences.getString(SharePref.Card_Name, "").equals("debit_international")) {
                        paymentMethod = DEBITCARD_INTERNATIONAL;
                    } else if (sharedPreferences.getString(SharePref.Card_Name, "").equals("credit_international")) {
                        paymentMethod = CREDITCARD_INTERNATIONAL;
                    }
                } else {
                    sharedPreferences.edit().putBoolean(SharePref.Card_Check, false).commit();
                    if (sharedPreferences.getString(SharePref.Card_Name, "").equals("debit_international")) {
                        paymentMethod = DEBITCARD;
                    } else if (sharedPreferences.getString(SharePref.Card_Name, "").equals("credit_international")) {
                        paymentMethod = CREDITCARD;
                    }
                }
            }
        });

        // The wallet clears the card choice from preferences, so an earlier international tick
        // does not carry into a later card choice. setPaymentToggle redraws only when the method
        // actually changes.
        btnWallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbInternationalCard.setVisibility(View.GONE);
                cbInternationalCard.setChecked(false);
                sharedPreferences.edit().remove(SharePref.Card_Name).commit();
                sharedPreferences.edit().remove(SharePref.Card_Check).commit();
                if (!paymentMethod.equals(WALLET)) {
                    paymentMethod = WALLET;
                    setPaymentToggle();
                }
            }
        });

        btnDebitCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With the gateway matched here, the debit tab records "debit_normal" and offers
                // no international option. With any other stored gateway, it shows the checkbox
                // and records "debit_international".
                if (sharedPreferences.getString(SharePref.PaymentGateWay, "").equals("payumoney")) {
                    cbInternationalCard.setVisibility(View.GONE);
                    sharedPreferences.edit().putString(SharePref.Card_Name, "debit_normal").commit();
                    if (!paymentMethod.equals(DEBITCARD)) {
                        paymentMethod = DEBITCARD;
                        setPaymentToggle();
                    }
                } else {
                    cbInternationalCard.setVisibility(View.VISIBLE);
                    cbInternationalCard.setText("I have international debit card");
                    sharedPreferences.edit().putString(SharePref.Card_Name, "debit_international").commit();
                    if (!paymentMethod.equals(DEBITCARD)) {
                        // Restores the international key if the checkbox was ticked on an earlier
                        // card choice.
                        if (sharedPreferences.getBoolean(SharePref.Card_Check, false)) {
                            paymentMethod = DEBITCARD_INTERNATIONAL;
                        } else {
                            paymentMethod = DEBITCARD;
                        }
                        setPaymentToggle();
                    }
                }
                // Choosing any card drops the selected bank and hides the dropdown. Tab colours
                // are then set here directly, because setPaymentToggle redraws the card tabs only
                // when the wallet is selected or disabled.
                bankName = "";
                viewDropDownNetBanking.setVisibility(View.GONE);
                btnDebitCard.setBackgroundColor(getResources().getColor(R.color.activePayment));
                imgDebitCard.setColorFilter(ContextCompat.getColor(FlightPaxInformation.this, R.color.linkColor), PorterDuff.Mode.SRC_IN);
                txtDebitCard.setTextColor(getResources().getColor(R.color.linkColor));
                // Each tab's label comes from its view tag; the active tab's label is wrapped in
                // bold.
                txtDebitCard.setText(Html.fromHtml("<b>" + txtDebitCard.getTag().toString() + "</b>"));

                btnCreditCard.setBackgroundColor(Color.TRANSPARENT);
                imgCreditCard.setColorFilter(ContextCompat.getColor(FlightPaxInformation.this, R.color.blackText1), PorterDuff.Mode.SRC_IN);
                txtCreditCard.setTextColor(getResources().getColor(R.color.blackText1));
                txtCreditCard.setText(Html.fromHtml(txtCreditCard.getTag().toString()));

                btnNetBanking.setBackgroundColor(Color.TRANSPARENT);
                imgNetBanking.setColorFilter(ContextCompat.getColor(FlightPaxInformation.this, R.color.blackText1), PorterDuff.Mode.SRC_IN);
                txtNetBanking.setTextColor(getResources().getColor(R.color.blackText1));
                txtNetBanking.setText(Html.fromHtml(txtNetBanking.getTag().toString()));
            }
        });

        btnCreditCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the debit tab, using the credit keys and "credit_normal" or
                // "credit_international".
                if (sharedPreferences.getString(SharePref.PaymentGateWay, "").equals("payumoney")) {
                    cbInternationalCard.setVisibility(View.GONE);
                    sharedPreferences.edit().putString(SharePref.Card_Name, "credit_normal").commit();
                    if (!paymentMethod.equals(CREDITCARD)) {
                        paymentMethod = CREDITCARD;
                        setPaymentToggle();
                    }
                } else {
                    cbInternationalCard.setVisibility(View.VISIBLE);
                    cbInternationalCard.setText("I have international credit card");
                    sharedPreferences.edit().putString(SharePref.Card_Name, "credit_international").commit();
                    if (!paymentMethod.equals(CREDITCARD)) {
                        if (sharedPreferences.getBoolean(SharePref.Card_Check, false)) {
                            paymentMethod = CREDITCARD_INTERNATIONAL;
                        } else {
                            paymentMethod = CREDITCARD;
                        }
                        setPaymentToggle();
                    }
                }
                bankName = "";
                viewDropDownNetBanking.setVisibility(View.GONE);
                btnDebitCard.setBackgroundColor(Color.TRANSPARENT);
                imgDebitCard.setColorFilter(ContextCompat.getColor(FlightPaxInformation.this, R.color.blackText1), PorterDuff.Mode.SRC_IN);
                txtDebitCard.setTextColor(getResources().getColor(R.color.blackText1));
                txtDebitCard.setText(Html.fromHtml(txtDebitCard.getTag().toString()));

                btnCreditCard.setBackgroundColor(getResources().getColor(R.color.activePayment));
                imgCreditCard.setColorFilter(ContextCompat.getColor(FlightPaxInformation.this, R.color.linkColor), PorterDuff.Mode.SRC_IN);
                txtCreditCard.setTextColor(getResources().getColor(R.color.linkColor));
                txtCreditCard.setText(Html.fromHtml("<b>" + txtCreditCard.getTag().toString() + "</b>"));

                btnNetBanking.setBackgroundColor(Color.TRANSPARENT);
                imgNetBanking.setColorFilter(ContextCompat.getColor(FlightPaxInformation.this, R.color.blackText1), PorterDuff.Mode.SRC_IN);
                txtNetBanking.setTextColor(getResources().getColor(R.color.blackText1));
                txtNetBanking.setText(Html.fromHtml(txtNetBanking.getTag().toString()));
            }
        });

        btnNetBanking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Net banking has no international variant, so the card state is cleared just as
                // for the wallet.
                cbInternationalCard.setVisibility(View.GONE);
                cbInternationalCard.setChecked(false);
                sharedPreferences.edit().remove(SharePref.Card_Name).commit();
                sharedPreferences.edit().remove(SharePref.Card_Check).commit();
                if (!paymentMethod.equals(NETBANKING)) {
                    paymentMethod = NETBANKING;
                    setPaymentToggle();
                }
                // Restores the bank picked last time from preferences. The spinner listener
                // overwrites it on every selection.
                bankName = sharedPreferences.getString(SharePref.Selected_BankName, "");

                // Fetches the bank list the first time; after that it shows the cached list.
                showNetBankList();

                btnDebitCard.setBackgroundColor(Color.TRANSPARENT);
                imgDebitCard.setColorFilter(ContextCompat.getColor(FlightPaxInformation.this, R.color.blackText1), PorterDuff.Mode.SRC_IN);
                txtDebitCard.setTextColor(getResources().getColor(R.color.blackText1));
                txtDebitCard.setText(Html.fromHtml(txtDebitCard.getTag().toString()));

                btnCreditCard.setBackgroundColor(Color.TRANSPARENT);
                imgCreditCard.setColorFilter(ContextCompat.getColor(FlightPaxInformation.this, R.color.blackText1), PorterDuff.Mode.SRC_IN);
                txtCreditCard.setTextColor(getResources().getColor(R.color.blackText1));
                txtCreditCard.setText(Html.fromHtml(txtCreditCard.getTag().toString()));

                btnNetBanking.setBackgroundColor(getResources().getColor(R.color.activePayment));
                imgNetBanking.setColorFilter(ContextCompat.getColor(FlightPaxInformation.this, R.color.linkColor), PorterDuff.Mode.SRC_IN);
                txtNetBanking.setTextColor(getResources().getColor(R.color.linkColor));
                txtNetBanking.setText(Html.fromHtml("<b>" + txtNetBanking.getTag().toString() + "</b>"));
            }
        });

        // Contact details saved by the last booking; the country code is not stored.
        inputMobile.getEditText().setText(sharedPreferences.getString(SharePref.Pax_Mobile_No, "").replace("+", "").replace(" ", ""));
        inputEmail.getEditText().setText(sharedPreferences.getString(SharePref.Pax_Email, ""));
    }

    /**
     * The cache is filled only by showBankDetailsList, which adds the placeholder only when at
     * least one bank came back. A non-empty cache therefore always holds real names.
     */
    public void showNetBankList() {
        if (arrBankList.size() > 0) {
            showBankList();
        } else {
            if (Helper.isInternetAvailable(this)) {
                showBankDetailsList();
            } else {
                showNoConnection();
            }
        }
    }

    /**
     * Fetches the bank names, fills the spinner with "Select Bank" first, then shows the dropdown.
     */
    public void showBankDetailsList() {
        String requestData = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put(API.Helper.HEADER, getAuthObject());
            obj.put("agentId", AGENT_ID);
            // dataType selects the bank list from the multi-data endpoint.
            obj.put("dataType", API.Data.BANK_LIST);
            requestData = obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
        requestApi(requestData, API.UserUtility.GET_MULTIPLE_DATA, new BaseActivity.RequestApiInterface() {
            @Override
            public void onResponse(String response) {
                progressDialog.hide();
                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.getInt(API.Helper.STATUS) == API.SUCCESS) {
                        JSONArray arr = obj.getJSONArray("bankList");
                        // Cleared first, so a repeated fetch does not append duplicates.
                        arrBankList.clear();
                        for (int i = 0; i < arr.length(); i++) {
                            arrBankList.add(arr.get(i).toString());
                        }
                        if (arrBankList.size() > 0) {
                            // Index 0 is the placeholder the spinner shows first. Selecting it
                            // stores "Select Bank" as bankName, and requestBooking refuses that
                            // value.
                            arrBankList.add(0, "Select Bank");
                            ArrayAdapter adapter = new ArrayAdapter<>(FlightPaxInformation.this,
                                    R.layout.spinner_value, arrBankList);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner.setAdapter(adapter);
                            spinner.setSelection(0);
                            // Reveals the dropdown and attaches the selection listener, now that
                            // the adapter is set.
                            showBankList();
                        } else {
                            new CToast(FlightPaxInformation.this).makeToast("Multi bank list available", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        new CToast(FlightPaxInformation.this).makeToast("Failed to load bank details, try again", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                progressDialog.hide();
                new CToast(FlightPaxInformation.this).makeToast("Failed to load bank list, try again", Toast.LENGTH_SHORT).show();
            }
        }, null);
    }

    /**
     * Only shows the dropdown and sets the listener; the spinner adapter must already have been
     * set by showBankDetailsList.
     */
    public void showBankList() {
        viewDropDownNetBanking.setVisibility(View.VISIBLE);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Every selection, including the placeholder, is saved to Selected_BankName, so
                // the next net-banking tap restores it.
                bankName = parent.getItemAtPosition(position).toString();

                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(SharePref.Selected_BankName, bankName);
                editor.commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Reads the search JSON (the same one FlightDetailScreen shows) into the header and the
     * passenger counts; a missing key finishes the screen.
     */
    public void setActionBarInfo() {
        try {
            JSONObject obj = new JSONObject(reqJsonIntentData);
            origin = obj.getString("origin");
            originCode = obj.getString("originCode");
            destination = obj.getString("destination");
            destinationCode = obj.getString("destinationCode");
            departureDate = obj.getString("departureDate");
            returnDate = obj.getString("returnDate");
            adult = obj.getInt("adult");
            child = obj.getInt("child");
            infant = obj.getInt("infant");
            cabin = obj.getString("cabin");

            // An empty returnDate means a one-way search. isReturn also decides whether
            // getFlightDetails draws the return leg.
            isReturn = !returnDate.isEmpty();

            txtOrigin.setText(originCode);
            txtDestination.setText(destinationCode);
            if (isReturn) {
                imgTripIndicator.setImageResource(R.drawable.ic_trip_round);
            } else {
                imgTripIndicator.setImageResource(R.drawable.ic_trip_oneway);
            }

            // Converts yyyy-MM-dd to day and short month name; for round trips the return date is
            // appended after " - ".
            String finalDate = Helper.changeDateFormate(departureDate, "yyyy-MM-dd", "dd MMM");
            if (isReturn)
                finalDate += " - " + Helper.changeDateFormate(returnDate, "yyyy-MM-dd", "dd MMM");

            // The counts add as numbers before the string join, so 2, 1 and 0 give "3 Pax",
            // followed by the dot, the dates, the dot and the cabin.
            txtSubTitle.setText(adult + child + infant + " Pax" + dot + finalDate + dot + cabin);

        } catch (JSONException e) {
            e.printStackTrace();
            new CToast(this).makeToast("Something went wrong Try again", Toast.LENGTH_SHORT).show();
            finish();
        } catch (Exception ex) {
            // Failures other than JSON ones get the same toast and finish.
            ex.printStackTrace();
            new CToast(this).makeToast("Something went wrong Try again", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Refreshes the balances through BaseActivity, then redraws them and re-runs the booking check.
     */
    public void getWalletInfo(boolean isShowProgress) {

        ProgressDialog progressDialog = null;
        // A dialog appears only when the user asked for the refresh. The final copy lets the
        // anonymous callbacks reach it.
        if (isShowProgress) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Updating...");
            progressDialog.show();
        }
        final ProgressDialog finalProgressDialog = progressDialog;

        requestStartUp(new BaseActivity.RequestApiInterface() {
            @Override
            public void onResponse(String response) {
                if (finalProgressDialog != null) {
                    finalProgressDialog.hide();
                }
                // By now requestStartUp has stored the new balances in the static fields that
                // setWalletInformation reads.
                setWalletInformation();
                isValidateForBooking();
            }

            @Override
            public void onError(VolleyError error) {
                if (finalProgressDialog != null) {
                    finalProgressDialog.hide();
                }
                new CToast(FlightPaxInformation.this).makeToast("Failed to refresh, Try again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void setWalletInformation() {
        // Card and net-banking tabs appear only when online payment is enabled in preferences.
        if (sharedPreferences.getBoolean(SharePref.enableOnlinePayment, false)) {
            btnDebitCard.setVisibility(View.VISIBLE);
            btnCreditCard.setVisibility(View.VISIBLE);
            btnNetBanking.setVisibility(View.VISIBLE);
        } else {
            btnDebitCard.setVisibility(View.GONE);
            btnCreditCard.setVisibility(View.GONE);
            btnNetBanking.setVisibility(View.GONE);
        }
        // A master user sees the agent balance and the remaining credit; other users see only
        // their own balance.
        if (IS_MASTER_USER) {
            txtWalletBalance.setText(CURRENCY + " " + formatter.format(AGENT_BALANCE));
            // master user wallet balance (agentBalance) will be in negative (if credit limit exceed)
            double creditLimitValue = CREDIT_LIMIT;
            if (AGENT_BALANCE < 0) {
                // For example, a balance of -200 and a limit of 1000 show 800 of credit left; a
                // balance of 0 or more shows the full limit.
                creditLimitValue = AGENT_BALANCE + CREDIT_LIMIT;
            }
            txtCreditLimit.setText(CURRENCY + " " + formatter.format(creditLimitValue));
            viewCreditLimit.setVisibility(View.VISIBLE);
        } else {
            txtWalletBalance.setText(CURRENCY + " " + formatter.format(USER_BALANCE));
            viewCreditLimit.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the server for the chosen node(s): fares, passport rule, meal/baggage options and the
     * trace id the booking needs. The screen stays hidden until it answers.
     */
    public void getFlightDetails() {
        String requestData = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put(API.Helper.HEADER, getAuthObject());
            obj.put("agentId", AGENT_ID);
            // Ids come straight from the intent. For a missing extra, JSONObject.put with a null
            // value drops the key instead of sending it.
            obj.put("nodeNo", getIntent().getStringExtra(AppUtils.Flight.NODEID_ONE));
            obj.put("nodeNoReturn", getIntent().getStringExtra(AppUtils.Flight.NODEID_RETURN));
            obj.put("oneWayTraceId", getIntent().getStringExtra(AppUtils.Flight.TRACEID_ONE));
            obj.put("returnTraceId", getIntent().getStringExtra(AppUtils.Flight.TRACEID_RETURN));
            obj.put("supplier", getIntent().getStringExtra(AppUtils.Flight.SUPPLIER));
            obj.put("isMultiStop", getIntent().getBooleanExtra(AppUtils.Flight.ISMULTISTOP, false));
            obj.put("UID", uid);
            requestData = obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        // Tapping outside may close the dialog, but the main view stays hidden until the response
        // arrives.
        progressDialog.setCancelOnOuterTouch(true);
        progressDialog.show();
        // Kept hidden until the response fills it, so no empty values show.
        mainView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        requestApi(requestData, API.Flight.FLIGHT_DETAILS, new BaseActivity.RequestApiInterface() {
            @Override
            public void onResponse(String response) {
                progressDialog.hide();
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject obj = new JSONObject(response);

                    if (obj.getInt(API.Helper.STATUS) == API.SUCCESS) {
                        // Sent later by bookFlight as traceId.
                        bookingTraceId = obj.getString("traceId");
                        JSONObject objFlightDetails = obj.getJSONObject("flightDetail");
                        JSONObject objSettings = obj.getJSONObject("settings");
                        // ssrDetail stays unset when no meal/baggage options exist.
                        if (objFlightDetails.getBoolean("isSSRAvailable")) {
                            ssrDetail = objFlightDetails.getString("ssrDetail");
                        }
                        JSONObject flightNode = objFlightDetails.getJSONObject("FlightNode");
                        // Provisional: isValidateForBooking, reached through updateFareInfo below,
                        // replaces it with the balance check.
                        isBookingEnable = objFlightDetails.getBoolean("isEnableBooking");
                        isPassportRequired = objFlightDetails.getBoolean("isAskForPassportDetail");

                        // outbound leg
                        setCarrierLogo(flightNode.getString("carrierLogo"), imgOneCarrier);
                        txtOneOrigin.setText(flightNode.getString("origin"));
                        txtOneDeparture.setText(Helper.changeDateFormate(flightNode.getString("departureTime"), "HH:mm"));
                        txtOneDestination.setText(flightNode.getString("destination"));
                        txtOneArrival.setText(Helper.changeDateFormate(flightNode.getString("arrivalTime"), "HH:mm"));
                        // Travel time as the server gives it, the dot separator, then getStops.
                        txtOneInfo.setText(flightNode.getString("travelTime") + dot + getStops(flightNode.getInt("numberOfStop")));

                        if (isReturn) {
                            setCarrierLogo(flightNode.getString("returnCarrierLogo"), imgReturnCarrier);
                            txtReturnOrigin.setText(flightNode.getString("returnOrigin"));
                            txtReturnDeparture.setText(Helper.changeDateFormate(flightNode.getString("returnDepartureTime"), "HH:mm"));
                            txtReturnDestination.setText(flightNode.getString("returnDestination"));
                            txtReturnArrival.setText(Helper.changeDateFormate(flightNode.getString("returnArrivalTime"), "HH:mm"));
                            txtReturnInfo.setText(flightNode.getString("returnTravelTime") + dot + getStops(flightNode.getInt("returnNumberOfStop")));
                            viewReturn.setVisibility(View.VISIBLE);
                        } else {
                            viewReturn.setVisibility(View.GONE);
                        }

                        baseFare = objFlightDetails.getDouble("basePrice");
                        vendorTax = objFlightDetails.getDouble("vendorTax");
                        bontonMarkup = objFlightDetails.getDouble("bontonMarkup");
                        bontonTax = objFlightDetails.getDouble("bontontTax");
                        agentMarkup = objFlightDetails.getDouble("agentMarkup");
                        agentTax = objFlightDetails.getDouble("agentTax");

                        txtBaseFare.setText(CURRENCY + " " + formatter.format(baseFare));
                        // Total tax covers every part except the base fare, so base fare plus this
                        // line equals the total air fare before meal/baggage.
                        txtTotalTax.setText(CURRENCY + " " + formatter.format(vendorTax + bontonMarkup + bontonTax + agentMarkup + agentTax));
                        txtTotalAirFare.setText(CURRENCY + " " + formatter.format(baseFare + vendorTax + bontonMarkup + bontonTax + agentMarkup + agentTax));
                        // The discount ceiling is the agent's own markup; for example, an
                        // agentMarkup of 150 allows a discount from 0 to 150.
                        maximumDiscount = agentMarkup;

                        if (objSettings.getBoolean("enableAdditionalMarkup")) {
                            viewAdditionalMarkup.setVisibility(View.VISIBLE);
                        } else {
                            viewAdditionalMarkup.setVisibility(View.GONE);
                        }

                        if (objSettings.getBoolean("enableDiscount")) {
                            viewDiscount.setVisibility(View.VISIBLE);
                        } else {
                            viewDiscount.setVisibility(View.GONE);
                        }

                        // Passed to the passenger form so it can offer meal/baggage options for
                        // infants.
                        isSSRAvailableInfant = objSettings.getBoolean("isSSRAvailableInfant");
                        // Draws the totals and runs the booking check, now that the fare parts are
                        // known.
                        updateFareInfo();

                        Animation slideLeft = AnimationUtils.loadAnimation(FlightPaxInformation.this, R.anim.transation_right_to_left);
                        mainView.setVisibility(View.VISIBLE);
                        mainView.startAnimation(slideLeft);

                        // The countdown starts only after a successful response. bookFlight stops
                        // it, and restarts it only when the request body cannot be built.
                        startSession();
                    } else {
                        String message;
                        // Uses the error key and falls back to message when that key is missing,
                        // because getString throws on an absent key.
                        try {
                            message = obj.getString(API.Helper.ERROR);
                        } catch (Exception ex) {
                            message = obj.getString(API.Helper.MESSAGE);
                        }
                        new CToast(FlightPaxInformation.this).makeToast(message, Toast.LENGTH_SHORT).type(CToast.ERROR).show();
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                progressBar.setVisibility(View.GONE);
                progressDialog.hide();
                new CToast(FlightPaxInformation.this).makeToast(getResources().getString(R.string.somethingWrong),
                        Toast.LENGTH_SHORT).type(CToast.ERROR).show();
                finish();
            }
        }, getClass().getSimpleName());
    }

    /**
     * An empty logo URL shows the default logo without a network load.
     */
    public void setCarrierLogo(String logo, ImageView imageView) {
        if (!logo.isEmpty()) {
            // The default logo also covers loading and load failure.
            Picasso.get().load(logo).placeholder(R.drawable.ic_airline_default_logo)
                    .error(R.drawable.ic_airline_default_logo).into(imageView);
        } else {
            imageView.setImageResource(R.drawable.ic_airline_default_logo);
        }
    }

    /**
     * 0 gives "Non-stop", 1 gives "1 Stop" and 2 gives "2 Stops".
     */
    public String getStops(int stops) {
        return stops == 0 ? "Non-stop" : stops == 1 ? "1 Stop" : stops + " Stops";
    }

    /**
     * Dialog for an extra markup; an empty field saves 0.
     */
    public void addMarkup() {
        View dialogView = View.inflate(this, R.layout.dialog_flight_add_markup, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();

        final TextInputLayout inputAmount = dialogView.findViewById(R.id.input_flight_markup_amount);
        TextView btnOk = dialogView.findViewById(R.id.btn_ok);
        TextView btnCancel = dialogView.findViewById(R.id.btn_cancel);
        btnOk.setText("Save");
        btnCancel.setVisibility(View.VISIBLE);

        if (additionalMarkup > 0) {
            // Pre-fills without grouping, so 1250.5 shows as "1250.5" rather than in the display
            // format, and getAmount can parse it back.
            inputAmount.getEditText().setText("" + numberFormatter.format(additionalMarkup));
        }

        inputAmount.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clears the error from a previous Save as soon as the text changes.
                inputAmount.setErrorEnabled(false);
                inputAmount.setError("");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Double amount = getAmount(inputAmount);
                // null means getAmount has already shown an error, so the dialog stays open.
                if (amount == null) return;
                // An empty field gives 0, which updateFareInfo shows as "+ ADD".
                additionalMarkup = amount;
                updateFareInfo();
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Dialog for a discount of at most maximumDiscount; an empty field saves 0.
     */
    public void addDiscount() {
        View dialogView = View.inflate(this, R.layout.dialog_flight_add_discount, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();

        final TextInputLayout inputAmount = dialogView.findViewById(R.id.input_flight_discount_amount);
        TextView txtNote = dialogView.findViewById(R.id.txt_flight_discount_note);
        txtNote.setText("You can apply maximum " + CURRENCY + " " + formatter.format(maximumDiscount) + " discounts.");
        TextView btnOk = dialogView.findViewById(R.id.btn_ok);
        TextView btnCancel = dialogView.findViewById(R.id.btn_cancel);
        btnOk.setText("Save");
        btnCancel.setVisibility(View.VISIBLE);

        if (discount > 0) {
            // Pre-filled with Double's own text, so 50.0 shows as "50.0", which parses back to the
            // same value.
            inputAmount.getEditText().setText("" + discount);
        }
        inputAmount.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                inputAmount.setErrorEnabled(false);
                inputAmount.setError("");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Double amount = getAmount(inputAmount);
                if (amount == null) return;
                // Equal to the ceiling is accepted. With a maximumDiscount of 150, entering 150
                // saves, while 150.01 shows the limit error and keeps the dialog open.
                if (amount <= maximumDiscount) {
                    discount = amount;
                    updateFareInfo();
                    alertDialog.dismiss();
                } else {
                    inputAmount.setError("You crossed maximum discount limit");
                    inputAmount.setErrorEnabled(true);
                }
            }
        });
        alertDialog.show();
    }

    /**
     * Redraws markup, discount, meal/baggage and the totals, then re-runs isValidateForBooking.
     */
    @SuppressLint("SetTextI18n")
    public void updateFareInfo() {
        if (additionalMarkup > 0) {
            txtAdditionalMarkup.setText(CURRENCY + " " + formatter.format(additionalMarkup));
            txtAdditionalMarkup.setTextColor(getResources().getColor(R.color.blackText2));
        } else {
            txtAdditionalMarkup.setText("+ ADD");
            txtAdditionalMarkup.setTextColor(getResources().getColor(R.color.linkColor));
        }
        if (discount > 0) {
            txtDiscount.setText(CURRENCY + " " + formatter.format(discount));
            txtDiscount.setTextColor(getResources().getColor(R.color.blackText2));
        } else {
            txtDiscount.setText("+ ADD");
            txtDiscount.setTextColor(getResources().getColor(R.color.linkColor));
        }

        // Computed once and reused in the three totals below.
        double mealBaggageFare = getMealBaggageFare();
        if (mealBaggageFare > 0) {
            viewMealBaggageFare.setVisibility(View.VISIBLE);
        } else {
            viewMealBaggageFare.setVisibility(View.GONE);
        }
        txtMealBaggageFare.setText(CURRENCY + " " + formatter.format(mealBaggageFare));

        // Total air fare includes meal/baggage but not the extra markup or the discount.
        txtTotalAirFare.setText(CURRENCY + " " + formatter.format(baseFare + vendorTax + bontonMarkup + bontonTax + agentMarkup + agentTax + mealBaggageFare));
        // For example, fare parts of 5000, meal/baggage of 400, a markup of 100 and a discount of
        // 50 give 5000 + 400 + 100 - 50 = 5450.
        txtGrandTotal.setText(CURRENCY + " " + formatter.format(baseFare + vendorTax + bontonMarkup + bontonTax + agentMarkup + agentTax + additionalMarkup + mealBaggageFare - discount));
        // The top bar shows the same grand total.
        txtTopAmount.setText(CURRENCY + " " + formatter.format(baseFare + vendorTax + bontonMarkup + bontonTax + agentMarkup + agentTax + additionalMarkup + mealBaggageFare - discount));

        isValidateForBooking();
    }

    /**
     * Decides whether the wallet covers the net price (base fare, vendor tax, Bonton markup and
     * tax, meal/baggage). When it doesn't and online payment is enabled, debit card is chosen
     * instead; otherwise the booking button is greyed.
     */
    public void isValidateForBooking() {
        // Agent markup, agent tax, extra markup and discount are left out. For example, a net
        // price of 4800 passes with a user balance of 5000 and an agent balance plus credit of
        // 6000.
        double bookingPrice = baseFare + vendorTax + bontonMarkup + bontonTax + getMealBaggageFare();
        if (IS_MASTER_USER) {
            // master user wallet balance (agentBalance) will be in negative (if credit limit exceed)
            isBookingEnable = AGENT_BALANCE + CREDIT_LIMIT >= bookingPrice;
        } else {
            // A non-master user needs both their own balance and the agent's balance plus credit
            // to cover the price.
            isBookingEnable = USER_BALANCE >= bookingPrice && AGENT_BALANCE + CREDIT_LIMIT >= bookingPrice;
        }

        if (!isBookingEnable) {
            // The wallet is disabled before setPaymentToggle runs, so it draws the greyed wallet
            // tab and highlights debit card.
            btnWallet.setEnabled(false);
            if (sharedPreferences.getBoolean(SharePref.enableOnlinePayment, false)) {
                if (paymentMethod.equals(WALLET)) {
                    paymentMethod = DEBITCARD;
                    setPaymentToggle();
                    cbInternationalCard.setVisibility(View.VISIBLE);
                    cbInternationalCard.setText("I have international debit card");
                }
                // Booking stays allowed, because payment will go online.
                isBookingEnable = true;
            } else {
                // Without online payment the button is only greyed. isBookingEnable stays false,
                // so requestBooking shows the balance toast.
                btnRequestBooking.setCardBackgroundColor(getResources().getColor(R.color.blackText4));
            }
        } else if (!isBookingProcessDone || paymentMethod.equals(WALLET)) {
            // Once an online booking exists, a balance that now suffices does not re-enable the
            // wallet, so the accepted booking is still paid online.
            btnWallet.setEnabled(true);
            if (sharedPreferences.getBoolean(SharePref.enableOnlinePayment, false)) {
                // Whenever this branch runs with online payment on, any card or net-banking choice
                // reverts to the wallet.
                if (!paymentMethod.equals(WALLET)) {
                    paymentMethod = WALLET;
                    setPaymentToggle();
                }
            } else {
                btnRequestBooking.setCardBackgroundColor(getResources().getColor(R.color.colorPrimary));
            }
        }
    }

    /**
     * Called from the layout's booking button. Checks session, balance, passengers, contact and
     * bank in that order, then asks for confirmation and posts the booking. After the server has
     * accepted an online booking, pressing again only retries the payment.
     */
    public void requestBooking(View view) {
        if (isSessionExpr()) {
            showSessionExprPopup();
            return;
        }

        if (!isBookingEnable) {
            new CToast(this).makeToast("Insufficient wallet balance", Toast.LENGTH_SHORT).type(CToast.ERROR).showIcon(true).show();
            return;
        }
        boolean isFilledAll = true;
        // Every entry needs a first name; with three passengers and the second one not yet filled,
        // booking stops here.
        if (arrayList.size() < adult + child + infant) {
            isFilledAll = false;
        } else {
            for (int i = 0; i < arrayList.size(); i++) {
                if (isNullOrEmpty(arrayList.get(i).getfName())) {
                    isFilledAll = false;
                }
            }
        }
        if (!isFilledAll) {
            new CToast(this).makeToast("Add pax information", Toast.LENGTH_SHORT).show();
            return;
        }

        // Contact checks stop at the first empty or invalid field, and only that field shows an
        // error.
        if (getInputValue(inputMobileCode).isEmpty()) {
            inputMobileCode.setErrorEnabled(true);
            inputMobileCode.setError("Enter mobile country code number");
            return;
        }

        if (getInputValue(inputMobile).isEmpty()) {
            inputMobile.setErrorEnabled(true);
            inputMobile.setError("Enter mobile number");
            return;
        }

        if (getInputValue(inputEmail).isEmpty()) {
            inputEmail.setErrorEnabled(true);
            inputEmail.setError("Enter email address");
            return;
        }
        if (!Helper.isValidEmail(getInputValue(inputEmail))) {
            inputEmail.setErrorEnabled(true);
            inputEmail.setError("Enter valid email address");
            return;
        }
        if (paymentMethod.equals(NETBANKING)) {
            // Refuses the placeholder that the spinner listener stores.
            if (bankName.equals("Select Bank")) {
                new CToast(FlightPaxInformation.this).makeToast("Select Bank", Toast.LENGTH_SHORT).type(CToast.DEFAULT).show();
                return;
            }
        }
        if (!Helper.isInternetAvailable(this)) {
            showNoConnection();
            return;
        }
        // A repeat press after the server accepted the booking counts one more attempt and reopens
        // Payment without booking again.
        if (isBookingProcessDone) {
            ++onlineTransactionTry;
            redirectToOnlinePayment();
        } else {
            new androidx.appcompat.app.AlertDialog.Builder(this)
                    .setTitle("Confirmation")
                    .setMessage("Are you sure you want to book this flight?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The booking is posted only after the user confirms.
                            bookFlight();
                        }
                    })
                    .setNegativeButton("No", null)
                    .show();
        }
    }

    public void bookFlight() {
        String requestData = "";
        // Stops the countdown so the expiry popup cannot appear while the booking is in flight.
        if (sessionThread != null) {
            if (sessionThread.isAlive()) {
                sessionThread.interrupt();
            }
            txtSessionMsg.setVisibility(View.GONE);
        }
        // kept to prefill the contact fields next time
        sharedPreferences.edit().putString(SharePref.Pax_Mobile_No, getInputValue(inputMobile)).commit();
        sharedPreferences.edit().putString(SharePref.Pax_Email, getInputValue(inputEmail)).commit();
        try {
            JSONObject obj = new JSONObject();
            obj.put(API.Helper.HEADER, getAuthObject());
            obj.put("agentId", AGENT_ID);
            obj.put("notificationToken", sharedPreferences.getString(SharePref.FCMToken, ""));
            FlightPaxItem item;
            JSONArray arrPass = new JSONArray();
            for (int i = 0; i < arrayList.size(); i++) {
                item = arrayList.get(i);
                JSONObject objPaxItem = new JSONObject();
                objPaxItem.put("title", item.getTitle());
                // Every passenger carries the lead passenger's customer id, or "0" when none was
                // returned.
                objPaxItem.put("customerId", isNullOrEmpty(leadPaxId) ? "0" : leadPaxId);
                objPaxItem.put("firstName", item.getfName());
                objPaxItem.put("lastName", item.getlName());
                // Phone, code and email come from the screen and repeat on every passenger.
                objPaxItem.put("phone", getInputValue(inputMobile));
                objPaxItem.put("phoneCode", getInputValue(inputMobileCode));
                objPaxItem.put("email", getInputValue(inputEmail));
                objPaxItem.put("age", "0");
                objPaxItem.put("addressLine1", "");
                objPaxItem.put("addressLine2", "");
                objPaxItem.put("cityId", "");
                objPaxItem.put("postalCode", "");
                objPaxItem.put("type", item.getPaxType());
                objPaxItem.put("birthDate", item.getDob());
                objPaxItem.put("passportNumber", item.getPpNumber());
                objPaxItem.put("passportExpiryDate", item.getPpExprDate());
                objPaxItem.put("passportIssuingDate", "");
                objPaxItem.put("passportIssuingCountry", item.getPpIssuingCountry());
                objPaxItem.put("nationality", item.getPpIssuingNationality());
                objPaxItem.put("ffAirline", item.getName());
                objPaxItem.put("ffAirlineCode", item.getCode());
                objPaxItem.put("FFNumber", item.getFfNumber());

                // Each entry is "key|value|type|journey_type|from|to|title" (FlightPaxFormScreen).
                JSONArray SSRDetailList = new JSONArray();
                if (!isNullOrEmpty(item.getSsrDetail())) {
                    JSONArray SSRDetail = new JSONArray(item.getSsrDetail());
                    for (int ii = 0; ii < SSRDetail.length(); ++ii) {
                        // For an entry "X|M1~1,250|T|J|A|B|Z", this sends type "T", journey_type
                        // "J" and SSRList "M1~1,250". The key, airports and title are not read
                        // from the entry.
                        String[] ssr = SSRDetail.getString(ii).split("\\|");
                        JSONObject SSRDetailObject = new JSONObject();
                        SSRDetailObject.put("title", "");
                        SSRDetailObject.put("type", ssr[2]);
                        SSRDetailObject.put("journey_type", ssr[3]);
                        SSRDetailObject.put("fromAirportCode", "");
                        SSRDetailObject.put("toAirportCode", "");
                        SSRDetailObject.put("SSRList", ssr[1]);
                        SSRDetailList.put(SSRDetailObject);
                    }
                }
                objPaxItem.put("SSRDetailList", SSRDetailList);

                arrPass.put(objPaxItem);
            }
            JSONObject objAddress = new JSONObject();
            objAddress.put("addressName", "");
            objAddress.put("street", "");
            objAddress.put("city", "");
            objAddress.put("state", "");
            objAddress.put("postalCode", "");
            objAddress.put("country", "");
            obj.put("address", objAddress);
            obj.put("passenger", arrPass);
            // true when the form returned no customer id for the first passenger.
            obj.put("isNewPassanger", isNullOrEmpty(leadPaxId));
            obj.put("paymentType", paymentMethod);
            obj.put("discount", discount);
            obj.put("additionalMarkup", additionalMarkup);
            obj.put("uid", uid);
            obj.put("traceId", bookingTraceId);
            obj.put("netBankingBank", bankName);
            requestData = obj.toString();
        } catch (Exception e) {
            // A build failure sends nothing and restarts the countdown stopped above.
            e.printStackTrace();
            new CToast(FlightPaxInformation.this).makeToast("Something went wrong Try again", Toast.LENGTH_SHORT).show();
            startSession();
            return;
        }

        ProgressDialog progressDialog = new ProgressDialog(FlightPaxInformation.this);
        progressDialog.setMessage("Booking your seat(s), please wait...");
        progressDialog.show();
        requestApi(requestData, API.Flight.BOOK_FLIGHT, new BaseActivity.RequestApiInterface() {
            @Override
            public void onResponse(String response) {
                progressDialog.hide();
                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.getInt(API.Helper.STATUS) == API.SUCCESS) {
                        onewayBoookingId = obj.getString("flightBookingOneway");
                        // The return id is optional. A missing key leaves it empty, and
                        // cancelBooking then sends "0".
                        try {
                            returnBookingId = obj.getString("flightBookingReturn");
                        } catch (Exception ex) {
                            returnBookingId = "";
                        }

                        // Set before paying, so back press and requestBooking switch to their
                        // after-booking paths.
                        isBookingProcessDone = true;
                        if (!paymentMethod.equals(WALLET)) {
                            // The online charge is the server's purchase price, not the grand
                            // total drawn on screen.
                            onlineAgentPurchasePrice = obj.getDouble("agentPurchasePrice");
                            onlineTransactionNo = obj.getString("transactionNo");
                            // Disabling the wallet makes setPaymentToggle and isValidateForBooking
                            // keep the online method for this booking.
                            btnWallet.setEnabled(false);
                            setPaymentToggle();
                            // Counts the first payment attempt.
                            ++onlineTransactionTry;
                            redirectToOnlinePayment();
                        } else {
                            // Wallet bookings go to ticketing with no payment id or bank
                            // reference.
                            openTicketingScreen("", "");
                        }
                    } else {
                        boolean isTryAgain = false;
                        try {
                            // A missing isTryAgain counts as false.
                            isTryAgain = obj.getBoolean("isTryAgain");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!isTryAgain) {
                            // Locks the booking button, so the only ways on are to search again or
                            // exit.
                            isBookingEnable = false;
                            btnRequestBooking.setCardBackgroundColor(getResources().getColor(R.color.blackText4));
                            btnRequestBooking.setEnabled(false);
                            btnRequestBooking.setClickable(false);
                            new androidx.appcompat.app.AlertDialog.Builder(FlightPaxInformation.this)
                                    .setTitle(Html.fromHtml("<b>Booking Failure</b>"))
                                    .setCancelable(false)
                                    .setMessage("Error: " + obj.getString(API.Helper.MESSAGE) + "\nMessage: " + obj.optString(API.Helper.ERROR))
                                    .setPositiveButton("OK, Search again", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The chosen button decides which FlightListScreen
                                            // result is returned before finishing.
                                            setResult(FlightListScreen.RESULT_RELOAD);
                                            finish();
                                        }
                                    })
                                    .setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            setResult(FlightListScreen.RESULT_EXIT);
                                            finish();
                                        }
                                    })
                                    .show();
                        } else {
                            // When a retry is allowed, the form and the booking button stay as
                            // they are.
                            new androidx.appcompat.app.AlertDialog.Builder(FlightPaxInformation.this)
                                    .setTitle(Html.fromHtml("<b>Booking Failure</b>"))
                                    .setMessage("Error: " + obj.getString(API.Helper.MESSAGE) + "\nMessage: " + obj.optString(API.Helper.ERROR))
                                    .setPositiveButton("OK, Try again", null)
                                    .show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                progressDialog.hide();
                new CToast(FlightPaxInformation.this).makeToast("Failed to book flight, Try again", Toast.LENGTH_SHORT).show();
            }
        }, getClass().getSimpleName());
    }

    public void openTicketingScreen(String paymentId, String bankRefNo) {
        // Starts ticketing without finishing this screen; the return booking id may be empty.
        Intent i = new Intent(this, FlightTicketingScreen.class);
        i.putExtra("onewayBoookingId", onewayBoookingId);
        i.putExtra("returnBookingId", returnBookingId);
        i.putExtra("origin", originCode);
        i.putExtra("destination", destinationCode);
        i.putExtra("paymentId", paymentId);
        i.putExtra("bankRefNo", bankRefNo);
        startActivity(i);
    }

    /**
     * Opens Payment for the server-given purchase price; the third attempt is announced as the
     * last one.
     */
    public void redirectToOnlinePayment() {
        // The toast shows only when the count equals 3, so attempts 1 and 2 open Payment without
        // it.
        if (onlineTransactionTry == MAXIMUM_TRANSACTION_TRY) {
            new CToast(this).makeToast("You have last chance to book this flight", Toast.LENGTH_SHORT).type(CToast.INFO).showIcon(true).show();
        }
        Intent i = new Intent(this, Payment.class);
        // The amount is sent as text, so a price of 5450 travels as "5450.0".
        i.putExtra(Payment.AMOUNT, String.valueOf(onlineAgentPurchasePrice));
        i.putExtra(Payment.MOP, paymentMethod);
        i.putExtra(Payment.PRODUCT, AppUtils.PaymentProduct.FLIGHT);
        i.putExtra(Payment.PRODUCT_ID, onewayBoookingId);
        i.putExtra(Payment.TXN_NO, onlineTransactionNo);
        i.putExtra(Payment.BANK, bankName);
        startActivityForResult(i, REQUEST_PAYMENT_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADD_PAX && resultCode == RESULT_OK) {
            // The form returns the position it was opened with, which selects the entry to
            // overwrite.
            int pos = data.getIntExtra(FlightPaxFormScreen.POSITION, 0);

            // Edits the shared static entry in place, so the data survives reopening the screen
            // for the same party.
            FlightPaxItem item = arrayList.get(pos);
            item.setTitle(data.getStringExtra(FlightPaxFormScreen.TITLE));
            item.setType(data.getIntExtra(FlightPaxFormScreen.TYPE, 0));
            item.setDob(data.getStringExtra(FlightPaxFormScreen.DOB));
            item.setfName(data.getStringExtra(FlightPaxFormScreen.FNAME));
            item.setlName(data.getStringExtra(FlightPaxFormScreen.LNAME));
            item.setName(data.getStringExtra(FlightPaxFormScreen.FFAIRLINE_NAME));
            item.setCode(data.getStringExtra(FlightPaxFormScreen.FFAIRLINE_CODE));
            item.setFfNumber(data.getStringExtra(FlightPaxFormScreen.FFNUMBER));
            // Passport fields are copied only when required; otherwise earlier values on a kept
            // entry remain.
            if (isPassportRequired) {
                item.setPpNumber(data.getStringExtra(FlightPaxFormScreen.PP_NUMBER));
                item.setPpExprDate(data.getStringExtra(FlightPaxFormScreen.PP_EXPR_DATE));
                item.setPpIssuingCountry(data.getStringExtra(FlightPaxFormScreen.PP_ISSUING_COUNTRY));
                item.setPpIssuingCountryName(data.getStringExtra(FlightPaxFormScreen.PP_ISSUING_COUNTRYNAME));
                item.setPpIssuingNationality(data.getStringExtra(FlightPaxFormScreen.PP_ISSUING_NATIONALITY));
                item.setPpIssuingNationalityName(data.getStringExtra(FlightPaxFormScreen.PP_ISSUING_NATIONALITYNAME));
            }
            // Only the first passenger's customer id is used for the booking.
            if (pos == 0) {
                leadPaxId = data.getStringExtra(FlightPaxFormScreen.C_ID);
            }
            // New picks feed getMealBaggageFare, so updateFareInfo redraws the totals and re-runs
            // the balance check.
            item.setSsrDetail(data.getStringExtra(FlightPaxFormScreen.SSRDETAIL));

            mAdapter.notifyDataSetChanged();
            updateFareInfo();
        } else if (requestCode == REQUEST_PAYMENT_CODE) {
            // A "success" status opens ticketing; any other status, or a cancel, goes to
            // paymentDialog with a description. Other result codes do nothing.
            if (resultCode == RESULT_OK) {
                String paymentStatus = data.getStringExtra(Payment.STATUS);
                if ("success".equals(paymentStatus)) {
                    openTicketingScreen(data.getStringExtra(Payment.PAYMENT_ID), data.getStringExtra(Payment.BANK_REF_NO));
                } else {
                    String error = "";
                    error += "paymentId: " + data.getStringExtra(Payment.PAYMENT_ID);
                    error += " / status: " + data.getStringExtra(Payment.STATUS);
                    error += " / error: " + data.getStringExtra(Payment.ERROR);
                    paymentDialog("Gateway response: " + error);
                }
            } else if (resultCode == RESULT_CANCELED) {
                paymentDialog("Error : user cancelled the transaction");
            }
        }
    }

    /**
     * On the last attempt the booking is cancelled; before that the user may pay again.
     */
    public void paymentDialog(String error) {
        // Kept as the note that cancelBooking sends.
        paymentNote = error;
        // For example, a failure on attempt 3 cancels the booking, while attempts 1 and 2 only
        // show the retry dialog.
        if (onlineTransactionTry == MAXIMUM_TRANSACTION_TRY) {
            cancelBooking();
            paymentFailedDialog(error);
        } else {
            paymentCancelDialog(error);
        }
    }

    /**
     * Not cancelable; its button returns RESULT_RELOAD and finishes. It opens together with
     * cancelBooking, which also finishes when its request returns.
     */
    public void paymentFailedDialog(String error) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_payment);

        TextView txtStatus, txtMessage, txtNotes, txtOk;

        txtStatus = dialog.findViewById(R.id.txt_payment_status);
        txtMessage = dialog.findViewById(R.id.txt_payment_message);
        txtNotes = dialog.findViewById(R.id.txt_payment_notes);
        txtOk = dialog.findViewById(R.id.txt_payment_ok);

        txtStatus.setText(Html.fromHtml("<b>" + AppUtils.STRING.TRANSACTION_CANCELLED + "</b>"));
        txtMessage.setText("Gateway response: " + error);
        txtNotes.setText(R.string.payment_notes);
        txtOk.setText("Ok & Search again");
        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                setResult(FlightListScreen.RESULT_RELOAD);
                finish();
            }
        });

        dialog.show();
    }

    /**
     * Only informs the user. The booking stays, and pressing the booking button again retries the
     * payment.
     */
    public void paymentCancelDialog(String error) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_payment_cancel);

        TextView txtStatus, txtMessage, txtNotes, txtOk;

        txtStatus = dialog.findViewById(R.id.txt_payment_status);
        txtMessage = dialog.findViewById(R.id.txt_payment_message);
        txtNotes = dialog.findViewById(R.id.txt_payment_notes);
        txtOk = dialog.findViewById(R.id.txt_payment_ok);

        txtStatus.setText("Payment Failed");
        txtMessage.setText(error);
        txtNotes.setText(R.string.payment_notes);
        txtOk.setText("Ok, Got it");
        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Tells the server the booking(s) failed; the screen closes with result 100 either way.
     */
    public void cancelBooking() {
        String requestData = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put(API.Helper.HEADER, getAuthObject());
            obj.put("agentId", AGENT_ID);
            obj.put("oneWayId", onewayBoookingId);
            // A one-way booking sends roundId "0".
            obj.put("roundId", isNullOrEmpty(returnBookingId) ? "0" : returnBookingId);
            obj.put("note", isNullOrEmpty(paymentNote) ? "" : paymentNote);
            requestData = obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
        requestApi(requestData, API.Flight.CANCEL_TICKET_ON_FAILED, new BaseActivity.RequestApiInterface() {
            @Override
            public void onResponse(String response) {
                progressDialog.hide();
                setResult(FlightListScreen.RESULT_EXIT);
                finish();
            }

            @Override
            public void onError(VolleyError error) {
                progressDialog.hide();
                setResult(FlightListScreen.RESULT_EXIT);
                finish();
            }
        }, null);
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        // Routes the system back key through the same rules as the on-screen back button.
        onBackPress(null);
    }

    /**
     * Before booking, or with wallet payment, it slides out and finishes; after an online booking,
     * leaving cancels that booking on the server.
     */
    public void onBackPress(View view) {
        if (paymentMethod.equals(WALLET) || !isBookingProcessDone) {
            // Drops pending requests tagged with this class name, so no callback runs after
            // finishing.
            cancelNetworkRequest(getClass().getSimpleName());
            Animation slideLeft = AnimationUtils.loadAnimation(this, R.anim.transation_left_to_right);
            mainView.startAnimation(slideLeft);
            slideLeft.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mainView.setVisibility(View.GONE);
                    // finish waits for the slide-out animation to end.
                    finish();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        } else {
            // Leaving after an online booking cancels it, and cancelBooking finishes the screen
            // itself.
            cancelBooking();
        }
    }

    /**
     * Sums the price after "~" in every chosen meal/baggage entry of every passenger; "X|M1~1,250"
     * adds 1250.
     */
    public double getMealBaggageFare() {
        FlightPaxItem item;
        JSONArray arr;
        double mealBaggageFare = 0.00;
        for (int i = 0; i < arrayList.size(); ++i) {
            item = arrayList.get(i);
            try {
                if (!isNullOrEmpty(item.getSsrDetail())) {
                    arr = new JSONArray(item.getSsrDetail());
                    for (int j = 0; j < arr.length(); ++j) {
                        // Takes the second "|" field and the part after "~". An entry without them
                        // throws, and the catch skips the rest of that passenger's list.
                        String price = arr.get(j).toString().split("\\|")[1].split("~")[1];

                        if (!isNullOrEmpty(price)) {
                            // Grouping commas are removed before parsing.
                            mealBaggageFare += Double.parseDouble(price.replace(",", ""));
                        }
                    }
                }
            } catch (Exception ex) {

            }
        }
        return mealBaggageFare;
    }

    /**
     * Background ticker that posts a countdown update to the UI thread about once a second.
     */
    private Thread sessionThread;

    /**
     * Shows the time left every second and the expiry popup once sessionExprTime has passed.
     */
    public void startSession() {
        // Each call creates a new thread and replaces the field, so bookFlight and onDestroy
        // interrupt only the latest one.
        sessionThread = new Thread() {
            @Override
            public void run() {
                try {
                    while (!sessionThread.isInterrupted()) {
                        // An interrupt during the sleep throws, which ends the loop through the
                        // empty catch.
                        Thread.sleep(1000);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Time left is recomputed from the clock on every tick, so a late
                                // tick does not add drift.
                                long diff = sessionExprTime - System.currentTimeMillis();
                                if (diff <= 0) {
                                    txtSessionMsg.setVisibility(View.GONE);
                                    showSessionExprPopup();
                                    // The interrupt stops further ticks, so the expiry popup
                                    // appears once.
                                    sessionThread.interrupt();
                                } else {
                                    // For example, 125000 ms left gives 2 minutes and 125 - 120 =
                                    // 5 seconds, shown as "2min, 5sec".
                                    String min = String.format("%dmin, %dsec",
                                            TimeUnit.MILLISECONDS.toMinutes(diff),
                                            TimeUnit.MILLISECONDS.toSeconds(diff) -
                                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(diff))
                                    );
                                    txtSessionMsg.setText("Your session will expire in " + min);
                                    if (!txtSessionMsg.isShown()) {
                                        txtSessionMsg.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        });
                    }
                } catch (InterruptedException e) {

                }
            }
        };
        sessionThread.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticker so it does not post to a destroyed screen.
        if (sessionThread != null && sessionThread.isAlive()) {
            sessionThread.interrupt();
        }
    }

    public boolean isSessionExpr() {
        // Counts as expired at or after sessionExprTime, and at once when the intent had no time
        // (0).
        return sessionExprTime - System.currentTimeMillis() <= 0;
    }

    public void showSessionExprPopup() {
        // Not cancelable, so the user must choose either to search again or to exit.
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle(Html.fromHtml("<b>" + AppUtils.STRING.AIR_SESSION_EXPIRE + "</b>"))
                .setCancelable(false)
                .setMessage(AppUtils.STRING.AIR_SESSION_EXPIRE_MSG_2)
                .setPositiveButton("Re-search", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setResult(FlightListScreen.RESULT_RELOAD);
                        finish();
                    }
                })
                .setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setResult(FlightListScreen.RESULT_EXIT);
                        finish();
                    }
                })
                .show();
    }

    /**
     * Redraws the wallet tab for the current paymentMethod; choosing the wallet resets the card
     * tabs and hides the bank list.
     */
    private void setPaymentToggle() {
        // The wallet label and icon are looked up on every call because they are not bound fields.
        TextView txtWallet = findViewById(R.id.txt_flight_pax_payment_wallet);
        ImageView imgWallet = findViewById(R.id.img_flight_pax_payment_wallet);
        // With the wallet enabled, only the wallet tab changes, unless the wallet itself is
        // chosen, in which case the card tabs are reset and the bank list hidden.
        if (btnWallet.isEnabled()) {
            if (paymentMethod.equals(WALLET)) {
                btnWallet.setBackgroundColor(getResources().getColor(R.color.activePayment));
                txtWallet.setTextColor(getResources().getColor(R.color.linkColor));
                imgWallet.setColorFilter(ContextCompat.getColor(this, R.color.linkColor), PorterDuff.Mode.SRC_IN);
                txtWallet.setText(Html.fromHtml("<b>Wallet</b>"));

                btnDebitCard.setBackgroundColor(Color.TRANSPARENT);
                imgDebitCard.setColorFilter(ContextCompat.getColor(this, R.color.blackText1), PorterDuff.Mode.SRC_IN);
                txtDebitCard.setTextColor(getResources().getColor(R.color.blackText1));
                txtDebitCard.setText(Html.fromHtml(txtDebitCard.getTag().toString()));

                btnCreditCard.setBackgroundColor(Color.TRANSPARENT);
                imgCreditCard.setColorFilter(ContextCompat.getColor(this, R.color.blackText1), PorterDuff.Mode.SRC_IN);
                txtCreditCard.setTextColor(getResources().getColor(R.color.blackText1));
                txtCreditCard.setText(Html.fromHtml(txtCreditCard.getTag().toString()));

                btnNetBanking.setBackgroundColor(Color.TRANSPARENT);
                imgNetBanking.setColorFilter(ContextCompat.getColor(this, R.color.blackText1), PorterDuff.Mode.SRC_IN);
                txtNetBanking.setTextColor(getResources().getColor(R.color.blackText1));
                txtNetBanking.setText(Html.fromHtml(txtNetBanking.getTag().toString()));

                viewDropDownNetBanking.setVisibility(View.GONE);
            } else {
                btnWallet.setBackgroundColor(Color.TRANSPARENT);
                txtWallet.setTextColor(getResources().getColor(R.color.blackText1));
                imgWallet.setColorFilter(ContextCompat.getColor(this, R.color.blackText1), PorterDuff.Mode.SRC_IN);
                txtWallet.setText(Html.fromHtml("Wallet"));
            }
        } else {
            // A disabled wallet is drawn greyed. Debit card is highlighted when it is the method;
            // otherwise only the debit tab is reset and the card clicks draw their own tabs.
            btnWallet.setBackgroundColor(Color.TRANSPARENT);
            txtWallet.setTextColor(getResources().getColor(R.color.blackText4));
            imgWallet.setColorFilter(ContextCompat.getColor(this, R.color.blackText4), PorterDuff.Mode.SRC_IN);
            txtWallet.setText(Html.fromHtml("Wallet"));
            if (paymentMethod.equals(DEBITCARD)) {
                // Highlighting debit here also drops any selected bank.
                bankName = "";
                btnDebitCard.setBackgroundColor(getResources().getColor(R.color.activePayment));
                txtDebitCard.setTextColor(getResources().getColor(R.color.linkColor));
                imgDebitCard.setColorFilter(ContextCompat.getColor(this, R.color.linkColor), PorterDuff.Mode.SRC_IN);
                txtDebitCard.setText(Html.fromHtml("<b>" + txtDebitCard.getTag().toString() + "</b>"));

                btnCreditCard.setBackgroundColor(Color.TRANSPARENT);
                imgCreditCard.setColorFilter(ContextCompat.getColor(this, R.color.blackText1), PorterDuff.Mode.SRC_IN);
                txtCreditCard.setTextColor(getResources().getColor(R.color.blackText1));
                txtCreditCard.setText(Html.fromHtml(txtCreditCard.getTag().toString()));

                btnNetBanking.setBackgroundColor(Color.TRANSPARENT);
                imgNetBanking.setColorFilter(ContextCompat.getColor(this, R.color.blackText1), PorterDuff.Mode.SRC_IN);
                txtNetBanking.setTextColor(getResources().getColor(R.color.blackText1));
                txtNetBanking.setText(Html.fromHtml(txtNetBanking.getTag().toString()));
                viewDropDownNetBanking.setVisibility(View.GONE);
            } else {
                btnDebitCard.setBackgroundColor(Color.TRANSPARENT);
                txtDebitCard.setTextColor(getResources().getColor(R.color.blackText1));
                imgDebitCard.setColorFilter(ContextCompat.getColor(this, R.color.blackText1), PorterDuff.Mode.SRC_IN);
                txtDebitCard.setText(Html.fromHtml(txtDebitCard.getTag().toString()));
            }
        }
    }
}
