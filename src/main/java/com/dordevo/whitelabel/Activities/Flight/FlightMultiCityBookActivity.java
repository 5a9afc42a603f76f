/*
 * Runs the passenger-and-payment step of a multi-city flight booking. onCreate reads the search
 * JSON and session ids from the intent, fills the header and passenger counts, asks the server for
 * fare and segment details, and builds one FlightMultiCityPaxItem per traveller in the static
 * arrayList; FlightMultiCityPaxFormScreen fills each entry, and the results come back through
 * onActivityResult. updateFareInfo and isValidateForBooking recompute the totals and decide
 * whether the wallet can pay whenever markup, discount, meal/baggage charges or balances change.
 * requestBooking checks the inputs and posts the booking, then opens the ticketing screen for
 * wallet payments or hands off to Payment, allowing up to MAXIMUM_TRANSACTION_TRY attempts before
 * cancelBooking runs. A background thread counts down to sessionExprTime, and once that time
 * passes booking is blocked.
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
import android.view.LayoutInflater;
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
import com.dordevo.whitelabel.Activities.BankListItem;
import com.dordevo.whitelabel.Activities.BaseActivity;
import com.dordevo.whitelabel.Activities.Payment;
import com.dordevo.whitelabel.AdapterAndItems.Flight.FlightBookMultiCityModel;
import com.dordevo.whitelabel.AdapterAndItems.Flight.FlightBookMultiCitySubModel;
import com.dordevo.whitelabel.AdapterAndItems.Flight.FlightMultiCityBookAdapter;
import com.dordevo.whitelabel.AdapterAndItems.Flight.FlightMultiCityPaxAdapter;
import com.dordevo.whitelabel.AdapterAndItems.Flight.FlightMultiCityPaxItem;
import com.dordevo.whitelabel.Class.API;
import com.dordevo.whitelabel.Class.AppUtils;
import com.dordevo.whitelabel.Class.CToast;
import com.dordevo.whitelabel.Class.Helper;
import com.dordevo.whitelabel.Class.ProgressDialog;
import com.dordevo.whitelabel.Class.SharePref;
import com.dordevo.whitelabel.R;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields used here but not declared here (sharedPreferences, AGENT_ID, CURRENCY, formatter,
 * numberFormatter, balances, IS_MASTER_USER, requestApi, getAuthObject) are inherited from
 * BaseActivity, so this screen reads whatever state that class holds at call time.
 */
public class FlightMultiCityBookActivity extends BaseActivity {
    /**
     * Request code for the Payment screen; onActivityResult uses it to tell a payment result apart
     * from a passenger form result.
     */
    public static final int REQUEST_PAYMENT_CODE = 200;
    /**
     * Request code for FlightMultiCityPaxFormScreen. It is a mutable static, so every instance
     * shares the same value.
     */
    public static int REQUEST_ADD_PAX = 101;
    @BindView(R.id.progressbar_horizontal)
    ProgressBar progressBar;
    @BindView(R.id.recyclerview_flight_return_book_details)
    RecyclerView recyclerViewReturn;
    @BindView(R.id.recyclerview_flight_book_details)
    RecyclerView recyclerViewOne;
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
    @BindView(R.id.txt_flight_pax_actionbar_amount)
    TextView txtTopAmount;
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
    @BindView(R.id.view_flight_pax_return)
    View viewReturn;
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
    /**
     * Payment method keys. The chosen one is stored in paymentMethod, sent to the server as
     * paymentType and passed to Payment as MOP, so the exact strings matter to both ends.
     */
    public static String WALLET = "Wallet";
    public static String DEBITCARD = "DebitCard";
    public static String CREDITCARD = "CreditCard";
    public static String NETBANKING = "NetBanking";
    public static String DEBITCARD_INTERNATIONAL = "InternationalDebitCard";
    public static String CREDITCARD_INTERNATIONAL = "InternationalCreditCard";
    /**
     * UID extra from the intent, echoed back in the booking request as "uid".
     */
    String uid = "";

    /**
     * Passenger counts, read from the search JSON in setActionBarInfo. They stay 0 until that
     * method runs.
     */
    int adult, child, infant;
    /**
     * Static, so passenger entries outlive this activity and are shared by every instance.
     * onCreate rebuilds them only when the count no longer matches adult + child + infant or the
     * mix no longer matches arrayListPax (adult-child-infant, such as 2-1-1), which lets filled-in
     * passengers carry over when the screen is reopened for the same party. Their meal/baggage
     * picks are cleared when arrayListFlight (traceId-nodeNo) names another flight.
     */
    public static ArrayList<FlightMultiCityPaxItem> arrayList = new ArrayList<>();
    static String arrayListPax = "", arrayListFlight = "";
    /**
     * bookingTarceId comes from the flight-details response and is sent as traceId when booking,
     * separate from the traceId extra. ssrDetail is set only when the server reports
     * isSSRAvailable, otherwise it stays null when passed to the pax form.
     */
    String departureDate, returnDate, origin, originCode, destination, destinationCode, bookingTarceId, cabin, ssrDetail;
    private String reqJsonIntentData;
    private FlightMultiCityBookAdapter mAdapterFlightBook;
    private FlightMultiCityPaxAdapter mAdapter;
    /**
     * Fare components from the flight-details response. Their sum is the total air fare, and every
     * total on screen is recomputed from them.
     */
    private double baseFare, vendorTax, bontonMarkup, bontonTax, agentMarkup, agentTax;
    private boolean isPassportRequired;
    String dot;
    /**
     * Customer id of the first passenger, set when the form at position 0 returns. An empty value
     * makes the booking flag the passengers as new and sends "0" as every passenger's customerId.
     */
    String leadPaxId = "";
    /**
     * paymentMethod starts as WALLET and is switched by the payment tabs, the international
     * checkbox and isValidateForBooking. The booking ids are filled only by a successful booking
     * response.
     */
    String paymentMethod = WALLET, nodeNo = "", traceId = "", supplier = "", reqNo = "";
    /**
     * Set from the booking response and later reused for the Payment product id, the ticketing
     * screen and cancelBooking.
     */
    String onewayBoookingId = "", returnBookingId = "", onlineTransactionNo = "", paymentNote = "";
    boolean isReturn = false, isSSRAvailableInfant = false;
    /**
     * Whether the request-booking button may proceed. It is also forced true when the wallet is
     * short but online payment is enabled.
     */
    private boolean isBookingEnable = false;
    /**
     * User-entered extras. additionalMarkup adds to the grand total, and discount subtracts from
     * it but is capped at maximumDiscount, which is set to agentMarkup once the fares arrive.
     */
    double additionalMarkup = 0.00, discount = 0.00, maximumDiscount = 0.00, onlineAgentPurchasePrice = 0.00;
    /**
     * Session expiry as epoch milliseconds, compared against System.currentTimeMillis(). The
     * default 0 makes the session count as expired at once.
     */
    long sessionExprTime = 0;
    /**
     * Counts online payment attempts. At MAXIMUM_TRANSACTION_TRY the user is warned, and a further
     * failure cancels the booking.
     */
    int onlineTransactionTry = 0, MAXIMUM_TRANSACTION_TRY = 3;
    /**
     * True once the server has accepted the booking. After that, pressing book again only retries
     * payment, and back press cancels the booking instead of just leaving.
     */
    boolean isBookingProcessDone = false;

    /**
     * Bank chosen for net banking. It is cleared by the card tabs and sent as netBankingBank and
     * as Payment.BANK.
     */
    String bankName = "";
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
    /**
     * Shown only for card payments on a gateway other than "payumoney"; it switches between the
     * domestic and international card method.
     */
    @BindView(R.id.cb_international_card)
    CheckBox cbInternationalCard;

    boolean isMultiStop = false;
    /**
     * Segments shown in recyclerViewOne. The adapter holds this same list, so getFlightDetails
     * clears and refills it in place.
     */
    ArrayList<FlightBookMultiCityModel> arrayListMulticity = new ArrayList<>();

    /**
     * Cached bank names. Index 0 is the "Select Bank" placeholder once loaded, and a non-empty
     * list skips the network fetch.
     */
    ArrayList<String> arrBankList = new ArrayList<>();

    /**
     * Wires the screen together. setActionBarInfo must run before the passenger list is built,
     * because it sets the counts that the size check compares against. Flight details and wallet
     * info load asynchronously, so fare totals stay at zero until getFlightDetails responds.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_multicity_book);
        onActivityStart();
        changeNumberFormate(Helper.FLIGHT_N_FORMAT);
        // Views are bound here, so no @BindView field may be touched before this line.
        ButterKnife.bind(this);
        txtBottomCondition.setMovementMethod(LinkMovementMethod.getInstance());
        dot = "  " + getResources().getString(R.string.dot) + "  ";

        // The "data" extra is the search request JSON and must hold segments, adult, child, infant
        // and cabin, or setActionBarInfo shows an error and finishes.
        reqJsonIntentData = getIntent().getStringExtra("data");
        nodeNo = getIntent().getStringExtra(AppUtils.FlightMultiCity.NODE_NO);
        traceId = getIntent().getStringExtra(AppUtils.FlightMultiCity.TRACEID);
        supplier = getIntent().getStringExtra(AppUtils.FlightMultiCity.SUPPLIER);
        reqNo = getIntent().getStringExtra(AppUtils.FlightMultiCity.REQNO);
        isMultiStop = getIntent().getBooleanExtra(AppUtils.FlightMultiCity.ISMULTISTOP, false);
        uid = getIntent().getStringExtra(AppUtils.FlightMultiCity.UID);
        // Without this extra the expiry is 0, so isSessionExpr() is true and booking is refused
        // straight away.
        sessionExprTime = getIntent().getLongExtra(AppUtils.FlightMultiCity.SESSION_TIME, 0);

        // for multicity
        recyclerViewOne.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewOne.setNestedScrollingEnabled(false);
        recyclerViewReturn.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewReturn.setNestedScrollingEnabled(false);
        // The adapter keeps a reference to arrayListMulticity, so it shows nothing until
        // getFlightDetails fills the list and calls notifyDataSetChanged.
        mAdapterFlightBook = new FlightMultiCityBookAdapter(this, arrayListMulticity);
        recyclerViewOne.setAdapter(mAdapterFlightBook);


        // Refreshes balances from the server without a progress dialog. setWalletInformation first
        // shows the cached values, and the response shows the fresh ones and re-runs the booking
        // check.
        getWalletInfo(false);
        setWalletInformation();
        // Highlights the wallet tab to match the default paymentMethod.
        setPaymentToggle();

        setActionBarInfo();
        // Asynchronous request; the main view stays hidden until it returns.
        getFlightDetails();


        // The list is rebuilt from empty on a count mismatch. For example, with 2 adults and 1
        // infant, three entries are added in the order adult, adult, infant, and position 0 is
        // always the first adult. A new mix of the same count (3-1-0 after 2-1-1) rebuilds it too.
        if (arrayList.size() != adult + child + infant || !arrayListPax.equals(adult + "-" + child + "-" + infant)) {
            arrayList.clear();
            arrayListPax = adult + "-" + child + "-" + infant;
            FlightMultiCityPaxItem item;
            for (int i = 0; i < adult; i++) {
                item = new FlightMultiCityPaxItem();
                // Adults get type 0 and a fixed age of "30"; children and infants below both get
                // type 2 and no age.
                item.setType(0);
                item.setAge("30");
                item.setPaxType("Adult");
                item.setAllMealBaggage();
                arrayList.add(item);
            }
            for (int i = 0; i < child; i++) {
                item = new FlightMultiCityPaxItem();
                item.setType(2);
                item.setPaxType("Children");
                item.setAllMealBaggage();
                arrayList.add(item);
            }
            for (int i = 0; i < infant; i++) {
                item = new FlightMultiCityPaxItem();
                item.setType(2);
                item.setPaxType("Infant");
                item.setAllMealBaggage();
                arrayList.add(item);
            }
        }
        // Meal/baggage picks belong to one flight, so kept passengers start another flight without any.
        if (!arrayListFlight.equals(traceId + "-" + nodeNo)) {
            for (FlightMultiCityPaxItem pax : arrayList) pax.setAllMealBaggage();
            arrayListFlight = traceId + "-" + nodeNo;
        }

        recyclerViewList.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewList.setNestedScrollingEnabled(false);
        mAdapter = new FlightMultiCityPaxAdapter(this, arrayList);
        recyclerViewList.setAdapter(mAdapter);

        // Tapping a passenger opens the pax form for that position, with the settings the form
        // needs. The result comes back to onActivityResult under REQUEST_ADD_PAX.
        mAdapter.SetOnItemClickListner(new FlightMultiCityPaxAdapter.SetOnItemClick() {
            @Override
            public void onItemRemoved() {

            }

            @Override
            public void onItemClick(int pos) {
                Intent intent = new Intent(FlightMultiCityBookActivity.this, FlightMultiCityPaxFormScreen.class);
                intent.putExtra(FlightMultiCityPaxFormScreen.POSITION, pos);
                intent.putExtra(FlightMultiCityPaxFormScreen.PP_REQUIRED, isPassportRequired);// passport details required
                intent.putExtra(FlightMultiCityPaxFormScreen.TYPE, arrayList.get(pos).getType());// type (Adult,child & infant)
                intent.putExtra(FlightMultiCityPaxFormScreen.PAXTYPE, arrayList.get(pos).getPaxType());
                intent.putExtra(FlightMultiCityPaxFormScreen.SSRDETAIL, ssrDetail);
                // The first origin and last destination of the trip, set by setActionBarInfo.
                intent.putExtra(FlightMultiCityPaxFormScreen.ORIGIN, originCode);
                intent.putExtra(FlightMultiCityPaxFormScreen.DESTINATION, destinationCode);

                intent.putExtra(FlightMultiCityPaxFormScreen.IS_SSR_AVAILABLE_INF, isSSRAvailableInfant);

                startActivityForResult(intent, REQUEST_ADD_PAX);
            }
        });

        // Tapping the additional-markup value opens the markup dialog, which re-runs
        // updateFareInfo on save.
        txtAdditionalMarkup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addMarkup();
            }
        });

        txtDiscount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // maximumDiscount equals agentMarkup, so a discount is offered only when the agent
                // markup is above zero.
                if (maximumDiscount > 0) {
                    addDiscount();
                } else {
                    new CToast(FlightMultiCityBookActivity.this).makeToast("Can't apply, because your markup is zero.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Refreshes balances with a progress dialog; the response re-runs isValidateForBooking,
        // which may move the selection between wallet and card.
        btnRefreshWalletInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getWalletInfo(true);
            }
        });


        // Hidden until a card tab on a non-"payumoney" gateway shows it.
        cbInternationalCard.setVisibility(View.GONE);
        // Stores the checkbox state in Card_Check and maps the remembered card type (Card_Name) to
        // the domestic or international method. With no card type stored, paymentMethod is left
        // unchanged.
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

        // Choosing the wallet clears any remembered card choice and unticks the international box,
        // so a later card tap starts out domestic.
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
        // On the "payumoney" gateway only the domestic debit method is offered. Otherwise the
        // international checkbox appears and its stored Card_Check state picks between the two
        // debit methods. paymentMethod is re-evaluated only when it is not already DEBITCARD.
        btnDebitCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                        if (sharedPreferences.getBoolean(SharePref.Card_Check, false)) {
                            paymentMethod = DEBITCARD_INTERNATIONAL;
                        } else {
                            paymentMethod = DEBITCARD;
                        }
                        setPaymentToggle();
                    }
                }
                // Card payments need no bank, so the selection is cleared and the bank dropdown
                // hidden before the debit tab is highlighted and the others reset.
                bankName = "";
                viewDropDownNetBanking.setVisibility(View.GONE);
                btnDebitCard.setBackgroundColor(getResources().getColor(R.color.activePayment));
                imgDebitCard.setColorFilter(ContextCompat.getColor(FlightMultiCityBookActivity.this, R.color.linkColor), PorterDuff.Mode.SRC_IN);
                txtDebitCard.setTextColor(getResources().getColor(R.color.linkColor));
                txtDebitCard.setText(Html.fromHtml("<b>" + txtDebitCard.getTag().toString() + "</b>"));


                btnCreditCard.setBackgroundColor(Color.TRANSPARENT);
                imgCreditCard.setColorFilter(ContextCompat.getColor(FlightMultiCityBookActivity.this, R.color.blackText1), PorterDuff.Mode.SRC_IN);
                txtCreditCard.setTextColor(getResources().getColor(R.color.blackText1));
                txtCreditCard.setText(Html.fromHtml(txtCreditCard.getTag().toString()));

                btnNetBanking.setBackgroundColor(Color.TRANSPARENT);
                imgNetBanking.setColorFilter(ContextCompat.getColor(FlightMultiCityBookActivity.this, R.color.blackText1), PorterDuff.Mode.SRC_IN);
                txtNetBanking.setTextColor(getResources().getColor(R.color.blackText1));
                txtNetBanking.setText(Html.fromHtml(txtNetBanking.getTag().toString()));

            }

        });
        // Same rules as the debit tab: domestic only on "payumoney", otherwise Card_Check picks
        // the domestic or international credit method.
        btnCreditCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                // Clears the bank selection and highlights the credit tab while resetting the
                // debit and net-banking tabs.
                bankName = "";

                viewDropDownNetBanking.setVisibility(View.GONE);
                btnDebitCard.setBackgroundColor(Color.TRANSPARENT);
                imgDebitCard.setColorFilter(ContextCompat.getColor(FlightMultiCityBookActivity.this, R.color.blackText1), PorterDuff.Mode.SRC_IN);
                txtDebitCard.setTextColor(getResources().getColor(R.color.blackText1));
                txtDebitCard.setText(Html.fromHtml(txtDebitCard.getTag().toString()));


                btnCreditCard.setBackgroundColor(getResources().getColor(R.color.activePayment));
                imgCreditCard.setColorFilter(ContextCompat.getColor(FlightMultiCityBookActivity.this, R.color.linkColor), PorterDuff.Mode.SRC_IN);
                txtCreditCard.setTextColor(getResources().getColor(R.color.linkColor));
                txtCreditCard.setText(Html.fromHtml("<b>" + txtCreditCard.getTag().toString() + "</b>"));


                btnNetBanking.setBackgroundColor(Color.TRANSPARENT);
                imgNetBanking.setColorFilter(ContextCompat.getColor(FlightMultiCityBookActivity.this, R.color.blackText1), PorterDuff.Mode.SRC_IN);
                txtNetBanking.setTextColor(getResources().getColor(R.color.blackText1));
                txtNetBanking.setText(Html.fromHtml(txtNetBanking.getTag().toString()));


            }
        });
        // Net banking clears the card state, restores the last bank picked from preferences, and
        // shows the bank dropdown, loading the list first if it is not cached.
        btnNetBanking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbInternationalCard.setVisibility(View.GONE);
                cbInternationalCard.setChecked(false);
                sharedPreferences.edit().remove(SharePref.Card_Name).commit();
                sharedPreferences.edit().remove(SharePref.Card_Check).commit();
                if (!paymentMethod.equals(NETBANKING)) {
                    paymentMethod = NETBANKING;
                    setPaymentToggle();
                }
                // A stored bank name comes back even if the spinner is later reset to the
                // placeholder, at which point the spinner listener overwrites it with "Select
                // Bank".
                bankName = sharedPreferences.getString(SharePref.Selected_BankName, "");

                showNetBankList();


                btnDebitCard.setBackgroundColor(Color.TRANSPARENT);
                imgDebitCard.setColorFilter(ContextCompat.getColor(FlightMultiCityBookActivity.this, R.color.blackText1), PorterDuff.Mode.SRC_IN);
                txtDebitCard.setTextColor(getResources().getColor(R.color.blackText1));
                txtDebitCard.setText(Html.fromHtml(txtDebitCard.getTag().toString()));


                btnCreditCard.setBackgroundColor(Color.TRANSPARENT);
                imgCreditCard.setColorFilter(ContextCompat.getColor(FlightMultiCityBookActivity.this, R.color.blackText1), PorterDuff.Mode.SRC_IN);
                txtCreditCard.setTextColor(getResources().getColor(R.color.blackText1));
                txtCreditCard.setText(Html.fromHtml(txtCreditCard.getTag().toString()));


                btnNetBanking.setBackgroundColor(getResources().getColor(R.color.activePayment));
                imgNetBanking.setColorFilter(ContextCompat.getColor(FlightMultiCityBookActivity.this, R.color.linkColor), PorterDuff.Mode.SRC_IN);
                txtNetBanking.setTextColor(getResources().getColor(R.color.linkColor));
                txtNetBanking.setText(Html.fromHtml("<b>" + txtNetBanking.getTag().toString() + "</b>"));


            }
        });


        // Prefills contact fields with values saved when the first passenger was last filled in,
        // removing "+" and spaces from the mobile number. The country code field is not prefilled
        // here.
        if (!sharedPreferences.getString(SharePref.Pax_Mobile_No_Multicity, "").equals("")) {
            inputMobile.getEditText().setText(sharedPreferences.getString(SharePref.Pax_Mobile_No_Multicity, "").replace("+", "").replace(" ", ""));
        } else {
            inputMobile.getEditText().setText("");

        }
        if (!sharedPreferences.getString(SharePref.Pax_Email_Multicity, "").equals("")) {
            inputEmail.getEditText().setText(sharedPreferences.getString(SharePref.Pax_Email_Multicity, ""));
        } else {
            inputEmail.getEditText().setText("");

        }

    }




    /**
     * Uses the cached list when present. Otherwise it fetches the list when online, or shows the
     * no-connection screen.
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
     * Fetches the bank list through the shared multiple-data endpoint, fills the spinner with
     * "Select Bank" prepended, and then shows the dropdown.
     */
    public void showBankDetailsList() {
        String requestData = "";

        try {
            JSONObject obj = new JSONObject();
            obj.put(API.Helper.HEADER, getAuthObject());
            obj.put("agentId", AGENT_ID);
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
                        // The cache is cleared before refilling, so a repeated fetch never
                        // duplicates names.
                        arrBankList.clear();
                        BankListItem bankListItem;
                        for (int i = 0; i < arr.length(); i++) {
                            bankListItem = new BankListItem();
                            String bankName = arr.get(i).toString();
                            arrBankList.add(bankName);

                        }
                        if (arrBankList.size() > 0) {
                            // The placeholder goes in only when at least one bank came back.
                            // requestBooking treats a selected "Select Bank" as no bank chosen.
                            arrBankList.add(0, "Select Bank");
                            ArrayAdapter adapter = new ArrayAdapter<>(FlightMultiCityBookActivity.this,
                                    R.layout.spinner_value, arrBankList);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner.setAdapter(adapter);
                            spinner.setSelection(0);
                            showBankList();
                        } else {
                            new CToast(FlightMultiCityBookActivity.this).makeToast("Multi bank list available", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        new CToast(FlightMultiCityBookActivity.this).makeToast("Failed to load bank details, try again", Toast.LENGTH_SHORT).show();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                progressDialog.hide();

                new CToast(FlightMultiCityBookActivity.this).makeToast("Failed to load bank list, try again", Toast.LENGTH_SHORT).show();
            }
        }, null);
    }

    /**
     * Makes the dropdown visible and saves every selection, placeholder included, to bankName and
     * to preferences so it survives reopening.
     */
    public void showBankList() {
        viewDropDownNetBanking.setVisibility(View.VISIBLE);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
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
     * Reads the search JSON to fill the header and the passenger counts. A missing key or bad JSON
     * shows an error toast and finishes the activity.
     */
    public void setActionBarInfo() {
        JSONArray segmentArray;
        JSONObject segmentObject;
        try {
            JSONObject obj = new JSONObject(reqJsonIntentData);


            segmentArray = new JSONArray(obj.getString("segments"));

            // Each pass sets origin from segment 0 and destination from the current segment, so
            // the header ends up reading first origin to last destination; for legs A-B and C-D it
            // shows A and D.
            for (int i = 0; i < segmentArray.length(); i++) {
                segmentObject = segmentArray.getJSONObject(i);
                JSONObject objOrigin = segmentArray.getJSONObject(0);
                String firstOrigin = objOrigin.getString("originCode");
                txtOrigin.setText(firstOrigin);
                txtDestination.setText(segmentObject.getString("destinationCode"));
                originCode = firstOrigin;
                destinationCode = segmentObject.getString("destinationCode");

            }


            adult = obj.getInt("adult");
            child = obj.getInt("child");
            infant = obj.getInt("infant");
            cabin = obj.getString("cabin");
            String dotText = getResources().getString(R.string.dot);
            // Subtitle shows the total passengers and cabin; for 2 adults, 1 child and 0 infants
            // it reads "3 Pax" then the dot and the cabin.
            txtSubTitle.setText(adult + child + infant + " Pax  " + dotText + "  " + cabin);


        } catch (JSONException e) {
            e.printStackTrace();
            new CToast(this).makeToast("Something went wrong Try again", Toast.LENGTH_SHORT).show();
            finish();
        } catch (Exception ex) {
            ex.printStackTrace();
            new CToast(this).makeToast("Something went wrong Try again", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Asks BaseActivity to refresh startup data, then redraws balances and re-runs the booking
     * check. The progress dialog exists only when isShowProgress is true, so both callbacks
     * null-check it.
     */
    public void getWalletInfo(boolean isShowProgress) {

        ProgressDialog progressDialog = null;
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
                setWalletInformation();
                isValidateForBooking();
            }

            @Override
            public void onError(VolleyError error) {
                if (finalProgressDialog != null) {
                    finalProgressDialog.hide();
                }
                new CToast(FlightMultiCityBookActivity.this).makeToast("Failed to refresh, Try again", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Shows the card and net-banking tabs only when online payment is enabled, and shows balances
     * in the current number format.
     */
    public void setWalletInformation() {
        if (sharedPreferences.getBoolean(SharePref.enableOnlinePayment, false)) {
            btnDebitCard.setVisibility(View.VISIBLE);
            btnCreditCard.setVisibility(View.VISIBLE);
            btnNetBanking.setVisibility(View.VISIBLE);

        } else {
            btnDebitCard.setVisibility(View.GONE);
            btnCreditCard.setVisibility(View.GONE);
            btnNetBanking.setVisibility(View.GONE);
        }
        if (IS_MASTER_USER) {
            txtWalletBalance.setText(CURRENCY + " " + formatter.format(AGENT_BALANCE));
            // master user wallet balance (agentBalance) will be in negative (if credit limit exceed)
            double creditLimitValue = CREDIT_LIMIT;
            // The credit left is what remains after the negative balance; for AGENT_BALANCE -200
            // and CREDIT_LIMIT 1000 it shows 800. A balance of zero or more leaves the full limit
            // shown.
            if (AGENT_BALANCE < 0) {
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
     * Loads segment, fare and settings data for the selected itinerary, fills the segment list and
     * fare fields, and then starts the session countdown.
     */
    public void getFlightDetails() {
        String requestData = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put(API.Helper.HEADER, getAuthObject());
            obj.put("agentId", AGENT_ID);
            obj.put("nodeNo", getIntent().getStringExtra(AppUtils.FlightMultiCity.NODE_NO));
            obj.put("oneWayTraceId", getIntent().getStringExtra(AppUtils.FlightMultiCity.TRACEID));
            obj.put("supplier", getIntent().getStringExtra(AppUtils.FlightMultiCity.SUPPLIER));
            obj.put("ReqNo", getIntent().getStringExtra(AppUtils.FlightMultiCity.REQNO));
            obj.put("isMultiStop", getIntent().getBooleanExtra(AppUtils.FlightMultiCity.ISMULTISTOP, false));
            obj.put("UID", getIntent().getStringExtra(AppUtils.FlightMultiCity.UID));
            requestData = obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelOnOuterTouch(true);
        progressDialog.show();
        // The main view stays hidden, with the progress bar showing, until the response arrives;
        // on success it slides back in.
        mainView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        requestApi(requestData, API.MultiCity.MULTICITY_FLIGHT_DETAILS, new BaseActivity.RequestApiInterface() {
            @Override
            public void onResponse(String response) {
                progressDialog.hide();
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject obj = new JSONObject(response);

                    if (obj.getInt(API.Helper.STATUS) == API.SUCCESS) {
                        bookingTarceId = obj.getString("traceId");
                        JSONObject objFlightDetails = obj.getJSONObject("flightDetail");
                        JSONObject objSettings = obj.getJSONObject("settings");
                        // ssrDetail is taken only when SSR is offered, so otherwise the pax form
                        // receives null.
                        if (objFlightDetails.getBoolean("isSSRAvailable")) {
                            ssrDetail = objFlightDetails.getString("ssrDetail");
                        }
                        JSONObject flightNode = objFlightDetails.getJSONObject("FlightNode");
                        // The server flag is stored here, but updateFareInfo below re-runs
                        // isValidateForBooking and overwrites it from the balances.
                        isBookingEnable = objFlightDetails.getBoolean("isEnableBooking");
                        isPassportRequired = objFlightDetails.getBoolean("isAskForPassportDetail");
                        // Clears before refilling so a repeated call does not stack segments.
                        arrayListMulticity.clear();

                        JSONArray multiStopSegment = flightNode.getJSONArray("multiStopSegment");
                        for (int i = 0; i < multiStopSegment.length(); i++) {
                            JSONObject multiStopSegmentOBJ = multiStopSegment.getJSONObject(i);
                            FlightBookMultiCityModel FlightBookMultiCityModel = new FlightBookMultiCityModel();
                            FlightBookMultiCityModel.setCarrier(multiStopSegmentOBJ.getString("carrier"));
                            FlightBookMultiCityModel.setCarrierCode(multiStopSegmentOBJ.getString("carrierCode"));
                            FlightBookMultiCityModel.setCarrierLogo(multiStopSegmentOBJ.getString("carrierLogo"));
                            FlightBookMultiCityModel.setFlightNumber(multiStopSegmentOBJ.getString("flightNumber"));
                            FlightBookMultiCityModel.setNumberOfStop(multiStopSegmentOBJ.getInt("numberOfStop"));
                            FlightBookMultiCityModel.setTravelTime(multiStopSegmentOBJ.getString("travelTime"));
                            FlightBookMultiCityModel.setOrigin(multiStopSegmentOBJ.getString("origin"));
                            FlightBookMultiCityModel.setOriginName(multiStopSegmentOBJ.getString("originName"));
                            FlightBookMultiCityModel.setDepartureTime(multiStopSegmentOBJ.getString("departureTime"));
                            FlightBookMultiCityModel.setDestination(multiStopSegmentOBJ.getString("destination"));
                            FlightBookMultiCityModel.setDestinationName(multiStopSegmentOBJ.getString("destinationName"));
                            FlightBookMultiCityModel.setArrivalTime(multiStopSegmentOBJ.getString("arrivalTime"));
                            FlightBookMultiCityModel.setBaggageInfo(objFlightDetails.getString("baggageInfo"));
                            FlightBookMultiCityModel.setReturnOrigin(flightNode.getString("returnOrigin"));


                            ArrayList<FlightBookMultiCitySubModel> arrayListSUBmodel = new ArrayList<>();

                            // Each top-level segment holds its own sub-list, and only entries of
                            // type 1 become FlightBookMultiCitySubModel rows. Baggage and cabin on
                            // the parent are overwritten by every type-1 entry, so the last one
                            // wins.
                            JSONArray multiStopSegment1 = multiStopSegmentOBJ.getJSONArray("multiStopSegment");
                            for (int j = 0; j < multiStopSegment1.length(); j++) {
                                JSONObject multiStopSegmentOBJ1 = multiStopSegment1.getJSONObject(j);

                                FlightBookMultiCitySubModel FlightBookMultiCitySubModel = new FlightBookMultiCitySubModel();
                                FlightBookMultiCitySubModel.setViewType(multiStopSegmentOBJ1.getInt("type"));
                                if(FlightBookMultiCitySubModel.getViewType()==1){
                                    FlightBookMultiCityModel.setBaggage(multiStopSegmentOBJ1.getString("Baggage"));
                                    FlightBookMultiCityModel.setCabin(multiStopSegmentOBJ1.getString("Cabin"));
                                    FlightBookMultiCitySubModel.setLayover(multiStopSegmentOBJ1.getString("layover"));
                                    FlightBookMultiCitySubModel.setCarrier(multiStopSegmentOBJ1.getString("carrier"));
                                    FlightBookMultiCitySubModel.setCarrierLogo(multiStopSegmentOBJ1.getString("carrierLogo"));
                                    FlightBookMultiCitySubModel.setCarrierCode(multiStopSegmentOBJ1.getString("carrierCode"));
                                    FlightBookMultiCitySubModel.setFlightNumber(multiStopSegmentOBJ1.getString("flightNumber"));
                                    FlightBookMultiCitySubModel.setOrigin(multiStopSegmentOBJ1.getString("origin"));
                                    FlightBookMultiCitySubModel.setOriginName(multiStopSegmentOBJ1.getString("originName"));
                                    FlightBookMultiCitySubModel.setDepartureTime(multiStopSegmentOBJ1.getString("departureTime"));
                                    FlightBookMultiCitySubModel.setDestination(multiStopSegmentOBJ1.getString("destination"));
                                    FlightBookMultiCitySubModel.setDestinationName(multiStopSegmentOBJ1.getString("destinationName"));
                                    // The key is read as "arriavelTime", exactly as spelled here;
                                    // a response without that key throws and ends parsing for this
                                    // response.
                                    FlightBookMultiCitySubModel.setArrivalTime(multiStopSegmentOBJ1.getString("arriavelTime"));
                                    FlightBookMultiCitySubModel.setTravelTime(multiStopSegmentOBJ1.getString("travelTime"));
                                    FlightBookMultiCitySubModel.setRefundable(multiStopSegmentOBJ1.getBoolean("isRefundable"));
                                    FlightBookMultiCitySubModel.setAvailableSeats(multiStopSegmentOBJ1.getInt("availableSeats"));
                                    FlightBookMultiCitySubModel.setNumberOfStop(multiStopSegmentOBJ.getInt("numberOfStop"));

                                    arrayListSUBmodel.add(FlightBookMultiCitySubModel);
                                }

                            }

                            FlightBookMultiCityModel.setSegment(arrayListSUBmodel);

                            arrayListMulticity.add(FlightBookMultiCityModel);
                        }
                        mAdapterFlightBook.notifyDataSetChanged();
                        if (isReturn) {
                            viewReturn.setVisibility(View.VISIBLE);
                        } else {
                            viewReturn.setVisibility(View.GONE);
                        }

                        // The response key is read as "bontontTax" exactly as written.
                        baseFare = objFlightDetails.getDouble("basePrice");
                        vendorTax = objFlightDetails.getDouble("vendorTax");
                        bontonMarkup = objFlightDetails.getDouble("bontonMarkup");
                        bontonTax = objFlightDetails.getDouble("bontontTax");
                        agentMarkup = objFlightDetails.getDouble("agentMarkup");
                        agentTax = objFlightDetails.getDouble("agentTax");

                        txtBaseFare.setText(CURRENCY + " " + formatter.format(baseFare));

                        // Total tax is everything above the base fare. For base 1000, vendorTax
                        // 100, bontonMarkup 20, bontonTax 5, agentMarkup 50 and agentTax 9, tax
                        // shows 184 and air fare 1184.
                        txtTotalTax.setText(CURRENCY + " " + formatter.format(vendorTax + bontonMarkup + bontonTax + agentMarkup + agentTax));
                        txtTotalAirFare.setText(CURRENCY + " " + formatter.format(baseFare + vendorTax + bontonMarkup + bontonTax + agentMarkup + agentTax));
                        // The discount ceiling equals the agent markup, so the agent can at most
                        // give up that markup.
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

                        isSSRAvailableInfant = objSettings.getBoolean("isSSRAvailableInfant");
                        // Recomputes every total, including any meal/baggage charges already on
                        // the passengers, and re-runs the booking check.
                        updateFareInfo();

                        Animation slideLeft = AnimationUtils.loadAnimation(FlightMultiCityBookActivity.this, R.anim.transation_right_to_left);
                        mainView.setVisibility(View.VISIBLE);
                        mainView.startAnimation(slideLeft);

                    } else {
                        String message;
                        try {
                            // Prefers the error field and falls back to the message field when the
                            // error is missing.
                            message = obj.getString(API.Helper.ERROR);
                        } catch (Exception ex) {
                            message = obj.getString(API.Helper.MESSAGE);
                        }
                        new CToast(FlightMultiCityBookActivity.this).makeToast(message, Toast.LENGTH_SHORT).type(CToast.ERROR).show();
                        finish();
                    }
                    // Runs in both status branches, so the countdown thread also starts when the
                    // failure branch has already called finish().
                    startSession();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // A network failure ends the screen after the toast, because without fare data
                // nothing here can be booked.
                progressBar.setVisibility(View.GONE);
                progressDialog.hide();
                new CToast(FlightMultiCityBookActivity.this).makeToast(getResources().getString(R.string.somethingWrong),
                        Toast.LENGTH_SHORT).type(CToast.ERROR).show();
                finish();
            }
        }, getClass().getSimpleName());
    }

    /**
     * Shows a dialog to enter an extra markup. An empty field saves 0, and any value is accepted
     * without a ceiling; text that cannot be parsed shows an error and keeps the dialog open.
     */
    public void addMarkup() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = View.inflate(this, R.layout.dialog_flight_add_markup, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();

        final TextInputLayout inputAmount = dialogView.findViewById(R.id.input_flight_markup_amount);
        TextView btnOk = dialogView.findViewById(R.id.btn_ok);
        TextView btnCancel = dialogView.findViewById(R.id.btn_cancel);
        btnOk.setText("Save");
        btnCancel.setVisibility(View.VISIBLE);

        // Prefills the current markup only when above zero, using numberFormatter so the text can
        // be parsed back on save.
        if (additionalMarkup > 0) {
            inputAmount.getEditText().setText("" + numberFormatter.format(additionalMarkup));
        }

        inputAmount.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing clears any earlier error on the field.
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
                additionalMarkup = amount;
                updateFareInfo();
                alertDialog.dismiss();
            }
        });
        alertDialog.show();

    }

    /**
     * Shows a dialog to enter a discount capped at maximumDiscount. An empty field saves 0, and a
     * value above the cap keeps the dialog open with an error.
     */
    public void addDiscount() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View dialogView = View.inflate(this, R.layout.dialog_flight_add_discount, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        final AlertDialog alertDialog = builder.create();

        final TextInputLayout inputAmount = dialogView.findViewById(R.id.input_flight_discount_amount);
        TextView txtNote = dialogView.findViewById(R.id.txt_flight_discount_note);
        // The note shows the cap; with agentMarkup 50 it reads that at most 50 can be applied.
        txtNote.setText("You can apply maximum " + CURRENCY + " " + formatter.format(maximumDiscount) + " discounts.");
        TextView btnOk = dialogView.findViewById(R.id.btn_ok);
        TextView btnCancel = dialogView.findViewById(R.id.btn_cancel);
        btnOk.setText("Save");
        btnCancel.setVisibility(View.VISIBLE);

        if (discount > 0) {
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
                // Equal to the cap is allowed; for a cap of 50, 50 saves and 50.01 is rejected.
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
     * Redraws the markup, discount and meal/baggage fields and the three totals from the stored
     * components, then re-runs isValidateForBooking. Call it after any change to fares, markup,
     * discount or passenger SSR selections.
     */
    @SuppressLint("SetTextI18n")
    public void updateFareInfo() {
        // Zero shows a "+ ADD" link instead of an amount.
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

        // Summed from every passenger's SSR selections, so this changes whenever a pax form
        // returns.
        double mealBaggageFare = getMealBaggageFare();
        if (mealBaggageFare > 0) {
            viewMealBaggageFare.setVisibility(View.VISIBLE);
            txtMealBaggageFare.setText(CURRENCY + " " + formatter.format(mealBaggageFare));
        } else {
            viewMealBaggageFare.setVisibility(View.GONE);
            txtMealBaggageFare.setText(CURRENCY + " " + formatter.format(mealBaggageFare));
        }


        // Total air fare counts meal/baggage charges but not the user's markup or discount.
        txtTotalAirFare.setText(CURRENCY + " " + formatter.format(baseFare + vendorTax + bontonMarkup + bontonTax + agentMarkup + agentTax + mealBaggageFare));
        // Grand total = air fare + additionalMarkup - discount. For the components 1000, 100, 20,
        // 5, 50, 9, with meal 150, markup 30 and discount 40, air fare is 1334 and the grand total
        // is 1324. The same value goes to the top bar.
        txtGrandTotal.setText(CURRENCY + " " + formatter.format(baseFare + vendorTax + bontonMarkup + bontonTax + agentMarkup + agentTax + additionalMarkup + mealBaggageFare - discount));
        txtTopAmount.setText(CURRENCY + " " + formatter.format(baseFare + vendorTax + bontonMarkup + bontonTax + agentMarkup + agentTax + additionalMarkup + mealBaggageFare - discount));

        isValidateForBooking();
    }

    /**
     * Decides whether the wallet can cover the booking and moves the selection to match. The price
     * checked is base fare, vendor tax, Bonton markup and tax, plus meal/baggage, leaving out
     * agent markup, agent tax, additional markup and discount.
     */
    public void isValidateForBooking() {
        double bookingPrice = baseFare + vendorTax + bontonMarkup + bontonTax + getMealBaggageFare();
        // A master user is limited by AGENT_BALANCE + CREDIT_LIMIT. A sub-user must also have
        // USER_BALANCE covering the price. For a price of 1275, AGENT_BALANCE -200 and
        // CREDIT_LIMIT 1000, the 800 available is short.
        if (IS_MASTER_USER) {
            // master user wallet balance (agentBalance) will be in negative (if credit limit exceed)
            if (AGENT_BALANCE + CREDIT_LIMIT < bookingPrice) {
                isBookingEnable = false;
            } else {
                isBookingEnable = true;
            }
        } else {
            if (USER_BALANCE < bookingPrice) {
                isBookingEnable = false;
            } else {
                // master user wallet balance (agentBalance) will be in negative (if credit limit exceed)
                if (AGENT_BALANCE + CREDIT_LIMIT < bookingPrice) {
                    isBookingEnable = false;
                } else {
                    isBookingEnable = true;
                }
            }
        }

        // When the wallet is short but online payment is enabled, the wallet tab is disabled,
        // debit card becomes the method, and booking stays enabled so payment can go online.
        // Without online payment the button is greyed and requestBooking refuses.
        if (!isBookingEnable) {
            btnWallet.setEnabled(false);
            if (sharedPreferences.getBoolean(SharePref.enableOnlinePayment, false)) {
                if (paymentMethod.equals(WALLET)) {
                    paymentMethod = DEBITCARD;
                    setPaymentToggle();
                    cbInternationalCard.setVisibility(View.VISIBLE);
                    cbInternationalCard.setText("I have international debit card");
                }
                // Re-enabled because the online method can pay even though the wallet cannot.
                isBookingEnable = true;
            } else {
                btnRequestBooking.setCardBackgroundColor(getResources().getColor(R.color.blackText4));
            }

        } else if (!isBookingProcessDone || paymentMethod.equals(WALLET)) {
            // Before an online booking exists, with enough balance the wallet is re-enabled and,
            // with online payment enabled, reselected even if the user had picked a card.
            btnWallet.setEnabled(true);
            if (sharedPreferences.getBoolean(SharePref.enableOnlinePayment, false)) {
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
     * Called from the layout's booking button. Checks run in order: session expiry, booking
     * enabled, every passenger named, country code, mobile, email and its format, a bank for net
     * banking, and connectivity. The first failure stops the request.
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
        // Every entry must have a first name; the form returning a name is what marks a passenger
        // as filled in.
        if (arrayList.size() < adult + child + infant) {
            isFilledAll = false;
        } else {
            for (int i = 0; i < arrayList.size(); i++) {
                if (arrayList.get(i).getfName() == null) {
                    isFilledAll = false;
                }
            }
        }
        if (!isFilledAll) {
            new CToast(this).makeToast("Add pax information", Toast.LENGTH_SHORT).show();
            return;
        }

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
            // Only the placeholder is rejected; an empty bankName passes this check.
            if (bankName.equals("Select Bank")) {
                new CToast(FlightMultiCityBookActivity.this).makeToast("Select Bank",
                        Toast.LENGTH_SHORT).type(CToast.DEFAULT).show();
                return;
            }
        }
        if (!Helper.isInternetAvailable(this)) {
            showNoConnection();
            return;
        }
        // Once the server holds the booking, pressing again only retries payment on the same
        // transaction, counting one more attempt.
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
                            String requestData = "";
                            // The countdown stops once the user confirms, so the session popup
                            // cannot interrupt a booking in progress.
                            if(sessionThread!=null){
                                if(sessionThread.isAlive()){
                                    sessionThread.interrupt();
                                }
                                txtSessionMsg.setVisibility(View.GONE);
                            }
                            try {
                                JSONObject obj = new JSONObject();
                                obj.put(API.Helper.HEADER, getAuthObject());
                                obj.put("agentId", AGENT_ID);
                                obj.put("notificationToken", sharedPreferences.getString(SharePref.FCMToken, ""));
                                FlightMultiCityPaxItem item;
                                JSONArray arrPass = new JSONArray();
                                for (int i = 0; i < arrayList.size(); i++) {
                                    item = arrayList.get(i);
                                    JSONObject objPaxItem = new JSONObject();
                                    objPaxItem.put("title", item.getTitle());
                                    // Every passenger carries the lead passenger's customer id, or
                                    // "0" when none came back from the form.
                                    objPaxItem.put("customerId", isNullOrEmpty(leadPaxId) ? "0" : leadPaxId);
                                    objPaxItem.put("firstName", item.getfName());
                                    objPaxItem.put("lastName", item.getlName());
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
                                    Helper.LOG("nationality-param-country", item.getPpIssuingCountry());
                                    Helper.LOG("nationality-param", item.getPpIssuingNationality());

                                    // Each SSR entry is a pipe-separated string: field 1 becomes
                                    // SSRList, field 2 the type and field 3 the journey type. An
                                    // entry with fewer than four fields throws here; the catch
                                    // below then refuses the booking.
                                    JSONArray SSRDetaill = isNullOrEmpty(item.getSsrDetail()) ? new JSONArray() : new JSONArray(item.getSsrDetail());
                                    JSONArray SSRDetailList = new JSONArray();
                                    for (int ii = 0; ii < SSRDetaill.length(); ++ii) {
                                        JSONObject SSRDetailObject = new JSONObject();
                                        SSRDetailObject.put("title", "");
                                        SSRDetailObject.put("type", SSRDetaill.getString(ii).split("\\|")[2]);
                                        SSRDetailObject.put("journey_type", SSRDetaill.getString(ii).split("\\|")[3]);
                                        SSRDetailObject.put("fromAirportCode", "");
                                        SSRDetailObject.put("toAirportCode", "");
                                        SSRDetailObject.put("SSRList", SSRDetaill.getString(ii).split("\\|")[1]);
                                        SSRDetailList.put(SSRDetailObject);
                                    }
                                    objPaxItem.put("SSRDetailList", SSRDetailList);
                                    Helper.LOG("vvvSSRDatails-param", SSRDetailList.toString());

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
                                // True when no customer id came back for the first passenger.
                                obj.put("isNewPassanger", isNullOrEmpty(leadPaxId));
                                obj.put("paymentType", paymentMethod);
                                obj.put("discount", discount);
                                obj.put("additionalMarkup", additionalMarkup);
                                obj.put("uid", uid);
                                obj.put("traceId", bookingTarceId);
                                obj.put("netBankingBank", bankName);
                                obj.put("ReqNo", getIntent().getStringExtra(AppUtils.FlightMultiCity.REQNO));
                                requestData = obj.toString();

                            } catch (Exception e) {
                                e.printStackTrace();
                                new CToast(FlightMultiCityBookActivity.this).makeToast("Something went wrong Try again", Toast.LENGTH_SHORT).show();
                                startSession();
                                return;
                            }

                            ProgressDialog progressDialog = new ProgressDialog(FlightMultiCityBookActivity.this);
                            progressDialog.setMessage("Booking your seat(s), please wait...");
                            progressDialog.show();
                            // Clears the stored multi-city pax preference before sending, whatever
                            // the result.
                            sharedPreferences.edit().remove(SharePref.FlightPax_Multicity).commit();
                            requestApi(requestData, API.MultiCity.MULTICITY_BOOK_FLIGHT, new BaseActivity.RequestApiInterface() {
                                @Override
                                public void onResponse(String response) {
                                    progressDialog.hide();
                                    try {
                                        JSONObject obj = new JSONObject(response);
                                        if (obj.getInt(API.Helper.STATUS) == API.SUCCESS) {
                                            onewayBoookingId = obj.getString("flightBookingOneway");
                                            try {
                                                // A response without a return booking id leaves
                                                // returnBookingId empty, which cancelBooking later
                                                // sends as "0".
                                                returnBookingId = obj.getString("flightBookingReturn");
                                            } catch (Exception ex) {
                                                returnBookingId = "";
                                            }

                                            isBookingProcessDone = true;
                                            // For online methods the server returns the amount to
                                            // charge and a transaction number. The wallet is then
                                            // locked out and payment starts as the first attempt.
                                            if (!paymentMethod.equals(WALLET)) {
                                                onlineAgentPurchasePrice = obj.getDouble("agentPurchasePrice");
                                                onlineTransactionNo = obj.getString("transactionNo");
                                                btnWallet.setEnabled(false);
                                                setPaymentToggle();
                                                ++onlineTransactionTry;
                                                redirectToOnlinePayment();
                                            } else {
                                                // A wallet booking is paid at once, so it goes
                                                // straight to ticketing with empty payment ids.
                                                Intent i = new Intent(FlightMultiCityBookActivity.this, FlightMultiCityTicketingScreen.class);
                                                i.putExtra("onewayBoookingId", onewayBoookingId);
                                                i.putExtra("returnBookingId", returnBookingId);
                                                i.putExtra("origin", originCode);
                                                i.putExtra("destination", destinationCode);
                                                i.putExtra("paymentId", "");
                                                i.putExtra("bankRefNo", "");
                                                startActivity(i);
                                            }
                                        } else {
                                            // A missing isTryAgain counts as false, which disables
                                            // the booking button for good and offers only
                                            // search-again (result 101) or exit (result 100).
                                            boolean isTryAgain = false;
                                            try {
                                                isTryAgain = obj.getBoolean("isTryAgain");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            if (!isTryAgain) {
                                                isBookingEnable = false;
                                                btnRequestBooking.setCardBackgroundColor(getResources().getColor(R.color.blackText4));
                                                btnRequestBooking.setEnabled(false);
                                                btnRequestBooking.setClickable(false);
                                                new androidx.appcompat.app.AlertDialog.Builder(FlightMultiCityBookActivity.this)
                                                        .setTitle(Html.fromHtml("<b>Booking Failure</b>"))
                                                        .setCancelable(false)
                                                        .setMessage("Error: " + obj.getString(API.Helper.MESSAGE) + "\nMessage: " + obj.optString(API.Helper.ERROR))
                                                        .setPositiveButton("OK, Search again", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                setResult(FlightMultiCityScreen.RESULT_RELOAD);
                                                                finish();
                                                            }
                                                        })
                                                        .setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {
                                                                setResult(FlightMultiCityDetailScreen.RESULT_EXIT);
                                                                finish();
                                                            }
                                                        })
                                                        .show();
                                            } else {
                                                // When the server allows retrying, a dismissible
                                                // dialog appears and the form stays usable.
                                                new androidx.appcompat.app.AlertDialog.Builder(FlightMultiCityBookActivity.this)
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
                                    new CToast(FlightMultiCityBookActivity.this).makeToast("Failed to book flight, Try again", Toast.LENGTH_SHORT).show();
                                }
                            }, getClass().getSimpleName());
                        }
                    })
                    .setNegativeButton("No", null)
                    .show();
        }
    }

    /**
     * Opens the payment screen for the server-given purchase price rather than the locally shown
     * total. The warning appears only when the counter equals MAXIMUM_TRANSACTION_TRY, that is on
     * the third attempt.
     */
    public void redirectToOnlinePayment() {
        if (onlineTransactionTry == MAXIMUM_TRANSACTION_TRY) {
            new CToast(this).makeToast("You have last chance to book this flight", Toast.LENGTH_SHORT).type(CToast.INFO).showIcon(true).show();
        }
        Intent i = new Intent(this, Payment.class);
        i.putExtra(Payment.AMOUNT, String.valueOf(onlineAgentPurchasePrice));
        i.putExtra(Payment.MOP, paymentMethod);
        i.putExtra(Payment.PRODUCT, AppUtils.PaymentProduct.FLIGHT);
        i.putExtra(Payment.PRODUCT_ID, onewayBoookingId);
        i.putExtra(Payment.TXN_NO, onlineTransactionNo);
        i.putExtra(Payment.BANK, bankName);
        startActivityForResult(i, REQUEST_PAYMENT_CODE);
    }

    /**
     * Handles two flows. A pax form result updates the passenger at the returned position and
     * refreshes fares. A payment result either opens ticketing or reports the failure through
     * paymentDialog.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADD_PAX && resultCode == RESULT_OK) {
            // Position defaults to 0, so a result without it updates the first passenger and its
            // contact fields.
            int pos = data.getIntExtra(FlightMultiCityPaxFormScreen.POSITION, 0);
            String title, fName, lName, dob, ppNumber = "", ppExprDate = "", ppIssuingCountry = "", ppIssuingCountryName = "";
            String nationality = "", nationalityName = "";
            title = data.getStringExtra(FlightMultiCityPaxFormScreen.TITLE);
            fName = data.getStringExtra(FlightMultiCityPaxFormScreen.FNAME);
            lName = data.getStringExtra(FlightMultiCityPaxFormScreen.LNAME);
            dob = data.getStringExtra(FlightMultiCityPaxFormScreen.DOB);

            // Passport fields are read and stored only when the flight asks for them; otherwise
            // the item keeps any earlier passport values.
            if (isPassportRequired) {
                ppNumber = data.getStringExtra(FlightMultiCityPaxFormScreen.PP_NUMBER);
                ppIssuingCountry = data.getStringExtra(FlightMultiCityPaxFormScreen.PP_ISSUING_COUNTRY);
                ppIssuingCountryName = data.getStringExtra(FlightMultiCityPaxFormScreen.PP_ISSUING_COUNTRYNAME);
                ppExprDate = data.getStringExtra(FlightMultiCityPaxFormScreen.PP_EXPR_DATE);
                nationality = data.getStringExtra(FlightMultiCityPaxFormScreen.PP_ISSUING_NATIONALITY);
                nationalityName = data.getStringExtra(FlightMultiCityPaxFormScreen.PP_ISSUING_NATIONALITYNAME);
                Helper.LOG("nationality", nationality);
                Helper.LOG("nationality-Name", nationalityName);
            }

            FlightMultiCityPaxItem item = arrayList.get(pos);
            item.setTitle(title);
            item.setType(data.getIntExtra(FlightMultiCityPaxFormScreen.TYPE, 0));
            item.setDob(dob);
            item.setfName(fName);
            item.setlName(lName);
            if (isPassportRequired) {
                item.setPpNumber(ppNumber);
                item.setPpExprDate(ppExprDate);
                item.setPpIssuingCountry(ppIssuingCountry);
                item.setPpIssuingCountryName(ppIssuingCountryName);
                item.setPpIssuingNationality(nationality);
                item.setPpIssuingNationalityName(nationalityName);
            }
            //set contact details if it is adult 1
            if (pos == 0) {
                // Only position 0 supplies the lead customer id and contact details. Mobile and
                // email are saved for prefill next time, and non-empty values replace the form
                // fields, with "+" and spaces removed from the numbers.
                leadPaxId = data.getStringExtra(FlightMultiCityPaxFormScreen.C_ID);
                String mobileCode = data.getStringExtra(FlightMultiCityPaxFormScreen.MOBILE_CODE);
                String mobile = data.getStringExtra(FlightMultiCityPaxFormScreen.MOBILE);
                String email = data.getStringExtra(FlightMultiCityPaxFormScreen.EMAIl);

                sharedPreferences.edit().putString(SharePref.Pax_Mobile_No_Multicity, mobile).commit();
                sharedPreferences.edit().putString(SharePref.Pax_Email_Multicity, email).commit();
                if (mobileCode != null && !mobileCode.isEmpty()) {
                    inputMobileCode.getEditText().setText(mobileCode.replace("+", "").replace(" ", ""));
                }
                if (mobile != null && !mobile.isEmpty()) {
                    inputMobile.getEditText().setText(mobile.replace("+", "").replace(" ", ""));
                }
                if (email != null && !email.isEmpty()) {
                    inputEmail.getEditText().setText(email);
                }
            }
            // The SSR selection is always replaced, so the meal/baggage total recomputed below
            // reflects the latest form.
            item.setSsrDetail(data.getStringExtra(FlightMultiCityPaxFormScreen.SSRDETAIL));

            mAdapter.notifyDataSetChanged();
            updateFareInfo();
        } else if (requestCode == REQUEST_PAYMENT_CODE) {
            if (resultCode == RESULT_OK) {
                String paymentStatus = data.getStringExtra(Payment.STATUS);
                // Only the exact status "success" counts as paid; any other status builds a
                // gateway error text for the failure dialog.
                if (paymentStatus.equals("success")) {
                    Intent i = new Intent(this, FlightMultiCityTicketingScreen.class);
                    i.putExtra("onewayBoookingId", onewayBoookingId);
                    i.putExtra("returnBookingId", returnBookingId);
                    i.putExtra("origin", originCode);
                    i.putExtra("destination", destinationCode);
                    i.putExtra("paymentId", data.getStringExtra(Payment.PAYMENT_ID));
                    i.putExtra("bankRefNo", data.getStringExtra(Payment.BANK_REF_NO));
                    startActivity(i);
                } else {
                    String error = "";
                    try {
                        error += "paymentId: " + data.getStringExtra(Payment.PAYMENT_ID);
                        error += " / status: " + data.getStringExtra(Payment.STATUS);
                        error += " / error: " + data.getStringExtra(Payment.ERROR);
                    } catch (Exception e) {
                    }
                    paymentDialog("Gateway response: " + error);
                }
            } else if (resultCode == RESULT_CANCELED) {
                // A cancelled payment counts as a failed attempt too; a result code other than OK
                // or CANCELED is ignored.
                paymentDialog("Error : user cancelled the transaction");
            }
        }
    }

    /**
     * On the final attempt it cancels the booking and shows the terminal dialog; before that it
     * shows a dismissible dialog so the user can press book again. cancelBooking's callbacks
     * finish the activity with result 100 either way.
     */
    public void paymentDialog(String error) {
        paymentNote = error;
        if (onlineTransactionTry == MAXIMUM_TRANSACTION_TRY) {
            cancelBooking();
            paymentFailedDialog(error);

        } else {
            paymentCancelDialog(error);
        }
    }

    /**
     * Non-cancellable final dialog. Its button returns result 101 and closes the screen.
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
                setResult(FlightMultiCityScreen.RESULT_RELOAD);
                finish();
            }
        });

        dialog.show();
    }

    /**
     * Non-cancellable dialog that only closes itself, leaving the booking open for another payment
     * attempt.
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
     * Same attempt rule as paymentDialog, shown as alert dialogs instead: the final attempt
     * cancels the booking, and earlier ones just report the error.
     */
    public void onPaymentFailed(String error) {
        paymentNote = error;
        if (onlineTransactionTry == MAXIMUM_TRANSACTION_TRY) {
            cancelBooking();
            new androidx.appcompat.app.AlertDialog.Builder(this)
                    .setTitle(Html.fromHtml("<b>" + AppUtils.STRING.TRANSACTION_CANCELLED + "</b>"))
                    .setCancelable(false)
                    .setMessage(AppUtils.STRING.TRANSACTION_CANCELLED_MSG)
                    .setPositiveButton("Ok & Search again", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            setResult(FlightMultiCityScreen.RESULT_RELOAD);
                            finish();
                        }
                    })
                    .show();
        } else {
            new androidx.appcompat.app.AlertDialog.Builder(this)
                    .setTitle("Payment Failed")
                    .setCancelable(false)
                    .setMessage(error)
                    .setPositiveButton("Ok, Got it", null)
                    .show();
        }
    }

    /**
     * Tells the server the ticketing failed for these booking ids, sending "0" for a missing
     * return id and the last payment note. The activity finishes with result 100 whether or not
     * the request succeeds.
     */
    public void cancelBooking() {
        String requestData = "";
        try {
            JSONObject obj = new JSONObject();
            obj.put(API.Helper.HEADER, getAuthObject());
            obj.put("agentId", AGENT_ID);
            obj.put("oneWayId", onewayBoookingId);
            obj.put("roundId", isNullOrEmpty(returnBookingId) ? "0" : returnBookingId);
            obj.put("note", isNullOrEmpty(paymentNote) ? "" : paymentNote);
            requestData = obj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
        requestApi(requestData, API.MultiCity.MULTICITY_TICKETFAIL, new BaseActivity.RequestApiInterface() {
            @Override
            public void onResponse(String response) {
                progressDialog.hide();
                setResult(FlightMultiCityDetailScreen.RESULT_EXIT);
                finish();
            }

            @Override
            public void onError(VolleyError error) {
                progressDialog.hide();
                setResult(FlightMultiCityDetailScreen.RESULT_EXIT);
                finish();
            }
        }, null);

    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        onBackPress(null);
    }

    /**
     * Before booking, or with wallet payment, it cancels pending requests and slides the view out
     * before finishing. After an online booking, leaving cancels that booking on the server
     * instead.
     */
    public void onBackPress(View view) {
        if (paymentMethod.equals(WALLET) || !isBookingProcessDone) {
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
                    finish();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        } else {
            cancelBooking();
        }
    }

    /**
     * Adds up the charge in every SSR entry of every passenger, taken from the text after "~" in
     * the entry's second pipe field with commas removed; "X~1,250" adds 1250. Any parse error
     * abandons that passenger's remaining entries and moves on.
     */
    public double getMealBaggageFare() {
        FlightMultiCityPaxItem item;
        JSONArray arr;
        double mealBaggageFare = 0.00;
        for (int i = 0; i < arrayList.size(); ++i) {
            item = arrayList.get(i);
            try {
                if (!isNullOrEmpty(item.getSsrDetail())) {
                    arr = new JSONArray(item.getSsrDetail());
                    for (int j = 0; j < arr.length(); ++j) {
                        String price = arr.get(j).toString().split("\\|")[1].split("~")[1];

                        if (!isNullOrEmpty(price)) {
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
     * Countdown thread; requestBooking and onDestroy interrupt it.
     */
    private Thread sessionThread;

    /**
     * Each second posts a UI update with the time left. At or past expiry it hides the message,
     * shows the expiry popup and stops itself. The interrupt flag is checked once per loop, so
     * stopping takes effect on the next wake-up.
     */
    public void startSession() {
        sessionThread = new Thread() {
            @Override
            public void run() {
                try {
                    while (!sessionThread.isInterrupted()) {
                        Thread.sleep(1000);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                long diff = sessionExprTime - System.currentTimeMillis();
                                if (diff <= 0) {
                                    txtSessionMsg.setVisibility(View.GONE);
                                    showSessionExprPopup();
                                    sessionThread.interrupt();
                                } else {
                                    // Formats minutes and the seconds left over; 125000 ms shows
                                    // "2min, 5sec".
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
        // Stops the countdown so it does not post UI updates to a destroyed activity.
        if (sessionThread != null && sessionThread.isAlive()) {
            sessionThread.interrupt();
        }
    }

    /**
     * Expired when the stored time is now or earlier; a missing extra (0) is always expired.
     */
    public boolean isSessionExpr() {
        long currTime = System.currentTimeMillis();
        long diff = sessionExprTime - currTime;
        return diff <= 0;
    }

    /**
     * Non-cancellable popup. Re-search returns result 101 and Exit returns result 100, both
     * closing the screen.
     */
    public void showSessionExprPopup() {
        new androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle(Html.fromHtml("<b>" + AppUtils.STRING.AIR_SESSION_EXPIRE + "</b>"))
                .setCancelable(false)
                .setMessage(AppUtils.STRING.AIR_SESSION_EXPIRE_MSG_2)
                .setPositiveButton("Re-search", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setResult(FlightMultiCityScreen.RESULT_RELOAD);
                        finish();
                    }
                })
                .setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setResult(FlightMultiCityDetailScreen.RESULT_EXIT);
                        finish();
                    }
                })
                .show();
    }

    /**
     * Redraws the wallet tab for the current paymentMethod and its enabled state. When the wallet
     * is enabled and chosen, every card tab is reset and the bank list hidden. When it is enabled
     * but not chosen, only the wallet is dimmed and the card tabs keep whatever their click
     * handlers drew.
     */
    private void setPaymentToggle() {
        if (btnWallet.isEnabled()) {
            if (paymentMethod.equals(WALLET)) {
                btnWallet.setBackgroundColor(getResources().getColor(R.color.activePayment));
                ((TextView) findViewById(R.id.txt_flight_pax_payment_wallet)).setTextColor(getResources().getColor(R.color.linkColor));
                ((ImageView) findViewById(R.id.img_flight_pax_payment_wallet)).setColorFilter(ContextCompat.getColor(this, R.color.linkColor), PorterDuff.Mode.SRC_IN);
                ((TextView) findViewById(R.id.txt_flight_pax_payment_wallet)).setText(Html.fromHtml("<b>Wallet</b>"));

                btnDebitCard.setBackgroundColor(Color.TRANSPARENT);
                imgDebitCard.setColorFilter(ContextCompat.getColor(FlightMultiCityBookActivity.this, R.color.blackText1), PorterDuff.Mode.SRC_IN);
                txtDebitCard.setTextColor(getResources().getColor(R.color.blackText1));
                txtDebitCard.setText(Html.fromHtml(txtDebitCard.getTag().toString()));


                btnCreditCard.setBackgroundColor(Color.TRANSPARENT);
                imgCreditCard.setColorFilter(ContextCompat.getColor(FlightMultiCityBookActivity.this, R.color.blackText1), PorterDuff.Mode.SRC_IN);
                txtCreditCard.setTextColor(getResources().getColor(R.color.blackText1));
                txtCreditCard.setText(Html.fromHtml(txtCreditCard.getTag().toString()));

                btnNetBanking.setBackgroundColor(Color.TRANSPARENT);
                imgNetBanking.setColorFilter(ContextCompat.getColor(FlightMultiCityBookActivity.this, R.color.blackText1), PorterDuff.Mode.SRC_IN);
                txtNetBanking.setTextColor(getResources().getColor(R.color.blackText1));
                txtNetBanking.setText(Html.fromHtml(txtNetBanking.getTag().toString()));

                viewDropDownNetBanking.setVisibility(View.GONE);
            } else {
                btnWallet.setBackgroundColor(Color.TRANSPARENT);
                ((TextView) findViewById(R.id.txt_flight_pax_payment_wallet)).setTextColor(getResources().getColor(R.color.blackText1));
                ((ImageView) findViewById(R.id.img_flight_pax_payment_wallet)).setColorFilter(ContextCompat.getColor(this, R.color.blackText1), PorterDuff.Mode.SRC_IN);
                ((TextView) findViewById(R.id.txt_flight_pax_payment_wallet)).setText(Html.fromHtml("Wallet"));

            }
        } else {
            // With the wallet disabled it is greyed out, and debit card is highlighted only when
            // it is the current method; any other method only resets the debit tab here.
            btnWallet.setBackgroundColor(Color.TRANSPARENT);
            ((TextView) findViewById(R.id.txt_flight_pax_payment_wallet)).setTextColor(getResources().getColor(R.color.blackText4));
            ((ImageView) findViewById(R.id.img_flight_pax_payment_wallet)).setColorFilter(ContextCompat.getColor(this, R.color.blackText4), PorterDuff.Mode.SRC_IN);
            ((TextView) findViewById(R.id.txt_flight_pax_payment_wallet)).setText(Html.fromHtml("Wallet"));
            if (paymentMethod.equals(DEBITCARD)) {
                // Clears the bank because a debit card needs none.
                bankName = "";
                btnDebitCard.setBackgroundColor(getResources().getColor(R.color.activePayment));
                txtDebitCard.setTextColor(getResources().getColor(R.color.linkColor));
                imgDebitCard.setColorFilter(ContextCompat.getColor(this, R.color.linkColor), PorterDuff.Mode.SRC_IN);
                txtDebitCard.setText(Html.fromHtml("<b>" + txtDebitCard.getTag().toString() + "</b>"));

                btnCreditCard.setBackgroundColor(Color.TRANSPARENT);
                imgCreditCard.setColorFilter(ContextCompat.getColor(FlightMultiCityBookActivity.this, R.color.blackText1), PorterDuff.Mode.SRC_IN);
                txtCreditCard.setTextColor(getResources().getColor(R.color.blackText1));
                txtCreditCard.setText(Html.fromHtml(txtCreditCard.getTag().toString()));

                btnNetBanking.setBackgroundColor(Color.TRANSPARENT);
                imgNetBanking.setColorFilter(ContextCompat.getColor(FlightMultiCityBookActivity.this, R.color.blackText1), PorterDuff.Mode.SRC_IN);
                txtNetBanking.setTextColor(getResources().getColor(R.color.blackText1));
                txtNetBanking.setText(Html.fromHtml(txtNetBanking.getTag().toString()));
                viewDropDownNetBanking.setVisibility(View.GONE);

            } else {
                btnDebitCard.setBackgroundColor(Color.TRANSPARENT);
                ((TextView) findViewById(R.id.txt_flight_pax_payment_online_debitcard)).setTextColor(getResources().getColor(R.color.blackText1));
                ((ImageView) findViewById(R.id.img_flight_pax_payment_online_debitcard)).setColorFilter(
                        ContextCompat.getColor(this, R.color.blackText1), PorterDuff.Mode.SRC_IN
                );
                ((TextView) findViewById(R.id.txt_flight_pax_payment_online_debitcard)).setText(Html.fromHtml("Debit Card"));
            }
        }
    }
}
