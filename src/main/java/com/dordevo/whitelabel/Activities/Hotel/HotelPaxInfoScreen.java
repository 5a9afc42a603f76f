/*
 * Collects guest names and contact details for a selected set of hotel rooms, prices them with
 * optional markup and discount, and books them. The booking is paid from the wallet or online.
 * onCreate reads search identifiers from the intent and calls the availability service, whose
 * response sets the prices and fills the static arrayListPax with one row per adult and child.
 * requestBooking validates the form and posts the booking, then opens the confirmation screen
 * (wallet) or the payment screen, whose result returns in onActivityResult. The payment choice
 * lives in paymentMethod and in the Card_Name and Card_Check preferences, and once a booking
 * exists, isBookingProcessDone turns later taps into payment retries.
 */
package com.dordevo.whitelabel.Activities.Hotel;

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
import android.view.WindowManager;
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

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.dordevo.whitelabel.Activities.BankListItem;
import com.dordevo.whitelabel.Activities.BaseActivity;
import com.dordevo.whitelabel.Activities.Flight.FlightPaxFormScreen;
import com.dordevo.whitelabel.Activities.Payment;
import com.dordevo.whitelabel.AdapterAndItems.Hotel.HotelRoomPaxAdapter;
import com.dordevo.whitelabel.AdapterAndItems.Hotel.HotelRoomPaxItems;
import com.dordevo.whitelabel.Class.API;
import com.dordevo.whitelabel.Class.AppUtils;
import com.dordevo.whitelabel.Class.CToast;
import com.dordevo.whitelabel.Class.Helper;
import com.dordevo.whitelabel.Class.ProgressDialog;
import com.dordevo.whitelabel.Class.SharePref;
import com.dordevo.whitelabel.R;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses members inherited through BaseActivity rather than declared here, such as
 * sharedPreferences, CURRENCY, formatter, numberFormatter, AGENT_ID, AGENT_BALANCE, USER_BALANCE,
 * CREDIT_LIMIT, IS_MASTER_USER, requestApi and requestStartUp.
 */
public class HotelPaxInfoScreen extends BaseActivity {

    /**
     * The value held in paymentMethod is sent unchanged as paymentType in the booking request and
     * as the Payment.MOP extra, so editing these strings changes what the server and the payment
     * screen receive.
     */
    public static String CREDITCARD = "CreditCard";
    public static String DEBITCARD = "DebitCard";
    public static String NETBANKING = "NetBanking";
    public static String CREDITCARD_INTERNATIONAL = "InternationalCreditCard";
    public static String DEBITCARD_INTERNATIONAL = "InternationalDebitCard";
    /**
     * Default choice for paymentMethod; isValidateForBooking moves away from it when the balance
     * cannot cover the purchase price.
     */
    public static String WALLET = "wallet";

    /**
     * Request code for HotelPaxFormScreen; onActivityResult matches it to copy the entered name,
     * title and age back into arrayListPax.
     */
    public static int REQUEST_ADD_PAX = 101;
    /**
     * Request code for the Payment screen; its result decides between the confirmation screen and
     * a failure dialog.
     */
    public static final int REQUEST_PAYMENT_CODE = 200;

    @BindView(R.id.progressbar_horizontal)
    ProgressBar progressBar;
    @BindView(R.id.view_hotel_pax_main)
    View mainView;
    @BindView(R.id.txt_hotel_pax_title)
    TextView txtTitle;
    @BindView(R.id.txt_hotel_pax_subtitle)
    TextView txtSubTitle;
    @BindView(R.id.txt_hotel_pax_actionbar_amount)
    TextView txtTopAmount;

    @BindView(R.id.txt_hotel_pax_name)
    TextView txtHotelName;
    @BindView(R.id.txt_hotel_pax_address)
    TextView txtHotelAddress;

    @BindView(R.id.txt_hotel_pax_checkin)
    TextView txtCheckIn;
    @BindView(R.id.txt_hotel_pax_checkout)
    TextView txtCheckOut;

    /**
     * Cached bank names for the net banking spinner. Once filled, reopening net banking shows the
     * spinner again without another request, and index 0 holds the "Select Bank" placeholder.
     */
    ArrayList<String> arrBankList = new ArrayList<>();
    /**
     * Sent as selectedBank and as Payment.BANK. The card handlers reset it to empty, and net
     * banking restores it from the Selected_BankName preference.
     */
    String bankName = "";
    @BindView(R.id.spinner)
    Spinner spinner;

    @BindView(R.id.recyclerview_hotel_pax_list)
    RecyclerView recyclerViewPax;
    /**
     * Static, so the list is shared by every instance and outlives a finished screen. That is why
     * the availability response only builds rows when it is empty; a new search and every room
     * pick clear it. The adapter is given this same list, and the form result is written into it
     * by position.
     */
    public static ArrayList<HotelRoomPaxItems> arrayListPax = new ArrayList<>();
    private HotelRoomPaxAdapter mAdapterPax;

    @BindView(R.id.input_hotel_pax_mobile_code)
    TextInputLayout inputMobileCode;
    @BindView(R.id.input_hotel_pax_mobile)
    TextInputLayout inputMobile;
    @BindView(R.id.input_hotel_pax_email)
    TextInputLayout inputEmail;

    @BindView(R.id.txt_hotel_pax_total)
    TextView txtTotalAmount;
    @BindView(R.id.txt_hotel_pax_additional_markup)
    TextView txtAdditionalMarkup;
    @BindView(R.id.txt_hotel_pax_discount)
    TextView txtDiscount;
    @BindView(R.id.txt_hotel_pax_grandtotal)
    TextView txtGrandTotal;
    @BindView(R.id.txt_hotel_pax_bottom_condition)
    TextView txtBottomCondition;

    @BindView(R.id.view_hotel_pax_additional)
    View viewAdditionalMarkup;
    @BindView(R.id.view_hotel_pax_discount)
    View viewDiscount;

    @BindView(R.id.view_hotel_pax_payment_wallet)
    View btnWallet;
    @BindView(R.id.view_debitCard)
    View btnDebitCard;
    @BindView(R.id.view_creditCard)
    View btnCreditCard;
    @BindView(R.id.view_netBanking)
    View btnNetBanking;

    @BindView(R.id.view_dropDownNetBanking)
    View viewDropDownNetBanking;


    @BindView(R.id.img_hotel_pax_payment_online_debitcard)
    ImageView imgDebitCard;
    @BindView(R.id.img_hotel_pax_payment_online_creditcard)
    ImageView imgCreditCard;
    @BindView(R.id.img_hotel_pax_payment_online_netbanking)
    ImageView imgNetBanking;

    @BindView(R.id.txt_hotel_pax_wallet_balance)
    TextView txtWalletBalance;
    @BindView(R.id.txt_hotel_pax_credit_limit)
    TextView txtCreditLimit;
    @BindView(R.id.view_hotel_pax_credit_limit)
    View viewCreditLimit;
    @BindView(R.id.btn_hotel_pax_request_booking)
    CardView btnRequestBooking;

    @BindView(R.id.txt_hotel_pax_payment_online_debitcard)
    TextView txtDebitCard;
    @BindView(R.id.txt_hotel_pax_payment_online_creditcard)
    TextView txtCreditCard;
    @BindView(R.id.txt_hotel_pax_payment_online_netbanking)
    TextView txtNetBanking;
    @BindView(R.id.cb_international_card)
    CheckBox cbInternationalCard;

    @BindView(R.id.btn_hotel_pax_refresh_wallet_info)
    View btnRefreshWalletInfo;

    /**
     * Current payment method; one of the constants above, changed by the payment buttons, the
     * international checkbox, isValidateForBooking and setPaymentToggle.
     */
    String paymentMethod = WALLET;
    /**
     * additionalMarkup is added to and discount subtracted from the sale price in updateFareInfo;
     * maximumDiscount is the discount ceiling and is set to agentMarkup from the availability
     * response.
     */
    double additionalMarkup = 0, discount = 0, maximumDiscount = 0;

    /**
     * Search identifiers taken from the intent; uId and traceId are echoed in both the
     * availability and booking requests and passed on to the confirmation screen.
     */
    String uId;
    String traceId;
    String roomIds;
    String roomPlanCode;

    /**
     * True when the balance covers agentPurchasePrice, or when isValidateForBooking or
     * requestBooking switch an uncovered wallet payment to a debit card.
     */
    private boolean isBookingEnable = false;
    /**
     * Filled from the availability response. agentSalePrice is the base of the displayed totals,
     * and agentPurchasePrice is what the balance checks compare against.
     */
    private double agentSalePrice, agentMarkup, agentPurchasePrice, agentTax;
    private Thread sessionThread;

    /**
     * Returned by the booking service and passed to both the payment and confirmation screens, so
     * a payment retry reuses the same booking.
     */
    private String hotelBookingId, hotelBookingRef;
    /**
     * Amount charged online comes from the booking response, not from the grand total shown on
     * screen.
     */
    private double onlineAgentPurchasePrice = 0.0;
    /**
     * Contact id returned by the form for the first guest row; while empty, each room in the
     * booking request is sent with isNewUser true.
     */
    String leadPaxId = "";
    /**
     * Number of payment-screen launches for the current booking, raised before each redirect;
     * reaching MAXIMUM_TRANSACTION_TRY (3) shows the last-chance toast and turns the next failure
     * into a screen-closing dialog.
     */
    int onlineTransactionTry = 0;
    int MAXIMUM_TRANSACTION_TRY = 3;
    private String paymentNote;
    long sessionExprTime = 0;
    /**
     * Set after the booking service succeeds; from then on requestBooking skips a new booking and
     * retries payment for a non-wallet method.
     */
    boolean isBookingProcessDone = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before ButterKnife.bind, which looks up each @BindView id in
        // this layout; bound fields are null until bind returns.
        setContentView(R.layout.activity_hotel_pax_info_screen);
        onActivityStart();
        changeNumberFormate(Helper.FLIGHT_N_FORMAT);
        ButterKnife.bind(this);

        // Lets links inside the bottom condition text respond to taps instead of rendering as
        // plain text.
        txtBottomCondition.setMovementMethod(LinkMovementMethod.getInstance());

        // A missing extra gives null, and JSONObject.put with a null value drops that key from the
        // later requests.
        uId = getIntent().getStringExtra(AppUtils.Hotel.UID);
        traceId = getIntent().getStringExtra(AppUtils.Hotel.TRACK_ID);
        roomIds = getIntent().getStringExtra(AppUtils.Hotel.ROOMS_DATA);
        roomPlanCode = getIntent().getStringExtra(AppUtils.Hotel.ROOMS_PLAN_CODE);

        //pax list adapter set
        recyclerViewPax.setNestedScrollingEnabled(false);
        recyclerViewPax.setLayoutManager(new LinearLayoutManager(this));
        // The adapter holds the static list itself, so rows appear only after items are added and
        // notifyDataSetChanged is called.
        mAdapterPax = new HotelRoomPaxAdapter(this, arrayListPax);
        mAdapterPax.setActivity(this);
        recyclerViewPax.setAdapter(mAdapterPax);

        // The wallet refresh is asynchronous and silent here. setWalletInformation first draws the
        // values already held so the balance area is not empty, and setPaymentToggle paints the
        // initial wallet selection.
        getWalletInfo(false);
        setWalletInformation();
        setPaymentToggle();

        // Hides the main view until the availability response arrives; every later step depends on
        // the rows and prices it sets.
        getCheckAvailability();

        // Tapping a guest row opens the form for that position with the current leadPaxId; the
        // entered data comes back through onActivityResult under REQUEST_ADD_PAX.
        mAdapterPax.SetOnItemClickListner(new HotelRoomPaxAdapter.SetOnItemClick() {
            @Override
            public void onItemClick(int position) {
                Intent mIntent = new Intent(HotelPaxInfoScreen.this, HotelPaxFormScreen.class);
                mIntent.putExtra(FlightPaxFormScreen.POSITION, position);
                mIntent.putExtra(FlightPaxFormScreen.C_ID, leadPaxId);
                startActivityForResult(mIntent, REQUEST_ADD_PAX);
            }

            @Override
            public void onItemRemoved() {

            }
        });

        //INTERNATIONAL CARD CHECKING
        cbInternationalCard.setVisibility(View.GONE);
        // Stores the checkbox state in Card_Check and swaps between the domestic and international
        // method according to Card_Name. For example, with Card_Name "debit_international",
        // checking gives DEBITCARD_INTERNATIONAL and unchecking gives DEBITCARD; with
        // "debit_normal" or no name, paymentMethod is left unchanged.
        cbInternationalCard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    sharedPreferences.edit().putBoolean(SharePref.Card_Check, true).commit();
                    String cardName = sharedPreferences.getString(SharePref.Card_Name, "");
                    if (cardName.equals("debit_international")) {
                        paymentMethod = DEBITCARD_INTERNATIONAL;
                    } else if (cardName.equals("credit_international")) {
                        paymentMethod = CREDITCARD_INTERNATIONAL;
                    }
                } else {
                    sharedPreferences.edit().putBoolean(SharePref.Card_Check, false).commit();
                    String cardName = sharedPreferences.getString(SharePref.Card_Name, "");
                    if (cardName.equals("debit_international")) {
                        paymentMethod = DEBITCARD;
                    } else if (cardName.equals("credit_international")) {
                        paymentMethod = CREDITCARD;
                    }
                }

            }
        });

        // Wallet selection hides the international checkbox and forgets the card choice.
        btnWallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbInternationalCard.setVisibility(View.GONE);
                // Unchecking can fire the checkbox listener, which writes Card_Check false; the
                // removals below run afterwards so neither key survives.
                cbInternationalCard.setChecked(false);
                //RESET SHARED PREFERENCES
                sharedPreferences.edit().remove(SharePref.Card_Name).commit();
                sharedPreferences.edit().remove(SharePref.Card_Check).commit();
                // Repaints only when the method actually changes; setPaymentToggle highlights the
                // wallet and clears the card and net banking styling.
                if (!paymentMethod.equals(WALLET)) {
                    paymentMethod = WALLET;
                    setPaymentToggle();
                }
            }
        });

        // Selects a debit card. The stored gateway name decides whether the international checkbox
        // is offered.
        btnDebitCard.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                //DebitCard International Card Working
                String paymentGatewayName = sharedPreferences.getString(SharePref.PaymentGateWay, "");
                // For the gateway named in this literal, only a domestic debit card is used, so
                // the checkbox stays hidden and Card_Name records the normal card.
                if (paymentGatewayName.equals("payumoney")) {// Normal Debitcard
                    cbInternationalCard.setVisibility(View.GONE);
                    sharedPreferences.edit().putString(SharePref.Card_Name, "debit_normal").commit();
                    if (!paymentMethod.equals(DEBITCARD)) {
                        paymentMethod = DEBITCARD;
                        setPaymentToggle();
                    }
                } else {
                    // Other gateways show the checkbox and record the international debit name, so
                    // later checkbox changes can toggle between DEBITCARD and
                    // DEBITCARD_INTERNATIONAL.
                    cbInternationalCard.setVisibility(View.VISIBLE);
                    cbInternationalCard.setText("I have international debit card");
                    sharedPreferences.edit().putString(SharePref.Card_Name, "debit_international").commit();
                    // DEBITCARD_INTERNATIONAL does not equal DEBITCARD, so switching from it
                    // re-reads Card_Check; staying on DEBITCARD changes nothing.
                    if (!paymentMethod.equals(DEBITCARD)) {
                        boolean cardCheck = sharedPreferences.getBoolean(SharePref.Card_Check, false);
                        if (cardCheck) {
                            paymentMethod = DEBITCARD_INTERNATIONAL;
                        } else {
                            paymentMethod = DEBITCARD;
                        }
                        setPaymentToggle();
                    }
                }

                // Card payment uses no bank, so the selected bank is cleared and the bank dropdown
                // hidden. Each label's tag holds its plain text, which is wrapped in bold for the
                // active option.
                bankName = "";
                viewDropDownNetBanking.setVisibility(View.GONE);
                btnDebitCard.setBackgroundColor(getResources().getColor(R.color.activePayment));
                imgDebitCard.setColorFilter(ContextCompat.getColor(HotelPaxInfoScreen.this, R.color.linkColor), PorterDuff.Mode.SRC_IN);
                txtDebitCard.setTextColor(getResources().getColor(R.color.linkColor));
                txtDebitCard.setText(Html.fromHtml("<b>" + txtDebitCard.getTag().toString() + "</b>"));

                btnCreditCard.setBackgroundColor(Color.TRANSPARENT);
                imgCreditCard.setColorFilter(ContextCompat.getColor(HotelPaxInfoScreen.this, R.color.blackText1), PorterDuff.Mode.SRC_IN);
                txtCreditCard.setTextColor(getResources().getColor(R.color.blackText1));
                txtCreditCard.setText(Html.fromHtml(txtCreditCard.getTag().toString()));

                btnNetBanking.setBackgroundColor(Color.TRANSPARENT);
                imgNetBanking.setColorFilter(ContextCompat.getColor(HotelPaxInfoScreen.this, R.color.blackText1), PorterDuff.Mode.SRC_IN);
                txtNetBanking.setTextColor(getResources().getColor(R.color.blackText1));
                txtNetBanking.setText(Html.fromHtml(txtNetBanking.getTag().toString()));
            }
        });

        // Mirrors the debit card handler for credit cards, writing the credit names and constants
        // and highlighting the credit option.
        btnCreditCard.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //CreditCard International Card Working
                String paymentGatewayName = sharedPreferences.getString(SharePref.PaymentGateWay, "");
                if (paymentGatewayName.equals("payumoney")) { // Normal Creditcard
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
                        boolean cardCheck = sharedPreferences.getBoolean(SharePref.Card_Check, false);
                        if (cardCheck) {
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
                imgDebitCard.setColorFilter(ContextCompat.getColor(HotelPaxInfoScreen.this, R.color.blackText1), PorterDuff.Mode.SRC_IN);
                txtDebitCard.setTextColor(getResources().getColor(R.color.blackText1));
                txtDebitCard.setText(Html.fromHtml(txtDebitCard.getTag().toString()));

                btnCreditCard.setBackgroundColor(getResources().getColor(R.color.activePayment));
                imgCreditCard.setColorFilter(ContextCompat.getColor(HotelPaxInfoScreen.this, R.color.linkColor), PorterDuff.Mode.SRC_IN);
                txtCreditCard.setTextColor(getResources().getColor(R.color.linkColor));
                txtCreditCard.setText(Html.fromHtml("<b>" + txtCreditCard.getTag().toString() + "</b>"));

                btnNetBanking.setBackgroundColor(Color.TRANSPARENT);
                imgNetBanking.setColorFilter(ContextCompat.getColor(HotelPaxInfoScreen.this, R.color.blackText1), PorterDuff.Mode.SRC_IN);
                txtNetBanking.setTextColor(getResources().getColor(R.color.blackText1));
                txtNetBanking.setText(Html.fromHtml(txtNetBanking.getTag().toString()));
            }
        });

        // Selects net banking, which never uses the international checkbox, so the card choice is
        // cleared the same way as for the wallet.
        btnNetBanking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbInternationalCard.setVisibility(View.GONE);
                // Unchecking first lets the checkbox listener run before both preference keys are
                // removed.
                cbInternationalCard.setChecked(false);

                //RESET SHARED PREFERENCES
                sharedPreferences.edit().remove(SharePref.Card_Name).commit();
                sharedPreferences.edit().remove(SharePref.Card_Check).commit();


                if (!paymentMethod.equals(NETBANKING)) {
                    paymentMethod = NETBANKING;
                    setPaymentToggle();
                }
                // Restores the bank picked on an earlier visit, then shows the cached spinner or
                // loads the list.
                bankName=sharedPreferences.getString(SharePref.Selected_BankName, "");
                showNetBankList();

                btnDebitCard.setBackgroundColor(Color.TRANSPARENT);
                imgDebitCard.setColorFilter(ContextCompat.getColor(HotelPaxInfoScreen.this, R.color.blackText1), PorterDuff.Mode.SRC_IN);
                txtDebitCard.setTextColor(getResources().getColor(R.color.blackText1));
                txtDebitCard.setText(Html.fromHtml(txtDebitCard.getTag().toString()));

                btnCreditCard.setBackgroundColor(Color.TRANSPARENT);
                imgCreditCard.setColorFilter(ContextCompat.getColor(HotelPaxInfoScreen.this, R.color.blackText1), PorterDuff.Mode.SRC_IN);
                txtCreditCard.setTextColor(getResources().getColor(R.color.blackText1));
                txtCreditCard.setText(Html.fromHtml(txtCreditCard.getTag().toString()));

                btnNetBanking.setBackgroundColor(getResources().getColor(R.color.activePayment));
                imgNetBanking.setColorFilter(ContextCompat.getColor(HotelPaxInfoScreen.this, R.color.linkColor), PorterDuff.Mode.SRC_IN);
                txtNetBanking.setTextColor(getResources().getColor(R.color.linkColor));
                txtNetBanking.setText(Html.fromHtml("<b>" + txtNetBanking.getTag().toString() + "</b>"));

            }
        });

        // Tapping the markup label opens the markup editor; updateFareInfo rewrites the label
        // after saving.
        txtAdditionalMarkup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addMarkup();
            }
        });

        // A discount is only allowed when the availability response gave a positive agentMarkup,
        // because that markup is the discount ceiling.
        txtDiscount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (maximumDiscount > 0) {
                    addDiscount();
                } else {
                    new CToast(HotelPaxInfoScreen.this).makeToast("Can't apply, because your markup is zero.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Manual refresh shows an "Updating..." dialog, unlike the silent refresh in onCreate.
        btnRefreshWalletInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getWalletInfo(true);
            }
        });
    }

    /**
     * Uses the cached list when it has entries; otherwise fetches it if online, or shows the
     * no-connection view without fetching.
     */
    public void showNetBankList(){
        if(arrBankList.size() > 0){
            showBankList();
        }else{
            if(Helper.isInternetAvailable(this)){
                showBankDetailsList();
            }else{
                showNoConnection();
            }
        }
    }

    /**
     * Requests the bank list through the multiple-data service for this agent; on success the
     * spinner is filled and shown.
     */
    public void showBankDetailsList(){
        String reqData = "";
        try{
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(API.Helper.HEADER, getAuthObject());
            jsonObject.put("agentId", AGENT_ID);
            jsonObject.put("dataType", API.Data.BANK_LIST);
            reqData = jsonObject.toString();
            Helper.LOG("bankReqData", ":"+reqData);
        }catch (JSONException e){
            e.printStackTrace();
        }

        // The dialog is hidden on both the response and the error path.
        final ProgressDialog progressDialog = new ProgressDialog(HotelPaxInfoScreen.this);
        progressDialog.setMessage("Please wait...");
        progressDialog.show();

        requestApi(reqData, API.UserUtility.GET_MULTIPLE_DATA, new RequestApiInterface() {
            @Override
            public void onResponse(String response) {
                progressDialog.hide();
                try{
                    Helper.LOG("bankResponse", ":" + response);

                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.getInt(API.Helper.STATUS);
                    // A non-success status leaves arrBankList as it was, so the next net banking
                    // tap requests it again.
                    if(status == API.SUCCESS){
                        JSONArray jsonArray = jsonObject.getJSONArray("bankList");
                        // Cleared before filling so a repeated load does not duplicate names.
                        arrBankList.clear();
                        for (int i = 0; i<jsonArray.length(); i++){
                            BankListItem item = new BankListItem();
                            String bankName = jsonArray.get(i).toString();
                            arrBankList.add(bankName);

                        }
                        // The placeholder is inserted only when at least one bank came back. For
                        // example, three banks become four entries with "Select Bank" at index 0.
                        if(arrBankList.size() > 0){
                            arrBankList.add(0, "Select Bank");

                            ArrayAdapter adapter = new ArrayAdapter<String>(HotelPaxInfoScreen.this, R.layout.spinner_value,arrBankList);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            // Selection index 0 shows the placeholder, so no real bank is picked
                            // until the user chooses one.
                            spinner.setAdapter(adapter);
                            spinner.setSelection(0);
                            // Attaches the selection listener only after the adapter is set, then
                            // reveals the dropdown.
                            showBankList();
                        }else{
                            new CToast(HotelPaxInfoScreen.this).makeToast("Multi bank list available", Toast.LENGTH_SHORT).show();
                        }
                    }else {
                        new CToast(HotelPaxInfoScreen.this).makeToast("Failed to load bank details, try again", Toast.LENGTH_SHORT).show();
                    }

                }catch (JSONException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                progressDialog.hide();
                new CToast(HotelPaxInfoScreen.this).makeToast("Failed to load bank list, try again", Toast.LENGTH_SHORT).show();
            }
        }, null);
    }

    /**
     * Reveals the dropdown and replaces the spinner's selection listener. Every selection, the
     * placeholder included, goes into bankName and the Selected_BankName preference, so
     * requestBooking can stop on the placeholder and net banking can restore the choice later.
     */
    public void showBankList(){
        viewDropDownNetBanking.setVisibility(View.VISIBLE);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                bankName=parent.getItemAtPosition(position).toString();
                Helper.LOG("selectBank",":"+bankName);
                SharedPreferences.Editor editor=sharedPreferences.edit();
                editor.putString(SharePref.Selected_BankName,bankName);
                editor.commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * Asks the availability service to confirm the chosen rooms and rate plan. The response drives
     * the fare, the markup and discount toggles, and the guest rows.
     */
    public void getCheckAvailability() {
        String reqData = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(API.Helper.HEADER, getAuthObject());
            jsonObject.put("UID", uId);
            jsonObject.put("traceId", traceId);
            jsonObject.put("roomId", roomIds);
            jsonObject.put("ratePlanCode", roomPlanCode);

            reqData = jsonObject.toString();
            Helper.LOG("reqDataHotelAvailable", "-" + reqData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The form stays hidden behind the progress bar until a response arrives.
        mainView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        // Tagged with the class name so onBackPress can cancel it with cancelNetworkRequest.
        requestApi(reqData, API.Hotel.AVAILABILITY, new RequestApiInterface() {
            @Override
            public void onResponse(String response) {
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int status = jsonObject.getInt(API.Helper.STATUS);
                    if (status == API.SUCCESS) {

                        JSONObject jsonData = jsonObject.getJSONObject("Data");
                        JSONObject jsonSettings = jsonData.getJSONObject("settings");
                        // Server settings decide whether the markup and discount rows are shown at
                        // all.
                        if (jsonSettings.getBoolean("enableAdditionalMarkup")) {
                            viewAdditionalMarkup.setVisibility(View.VISIBLE);
                        } else {
                            viewAdditionalMarkup.setVisibility(View.GONE);
                        }

                        if (jsonSettings.getBoolean("enableDiscount")) {
                            viewDiscount.setVisibility(View.VISIBLE);
                        } else {
                            viewDiscount.setVisibility(View.GONE);
                        }

                        txtHotelName.setText(jsonData.getString("hotelName"));
                        txtHotelAddress.setText(jsonData.getString("locationInfo"));
                        // Dates are reformatted as day, short month name and weekday name.
                        txtCheckIn.setText(Helper.changeDateFormate(jsonData.getString("checkInDate"), "dd MMM, EEEE"));
                        txtCheckOut.setText(Helper.changeDateFormate(jsonData.getString("checkOutDate"), "dd MMM, EEEE"));

                        // agentPurchasePrice feeds the balance checks, agentSalePrice (the
                        // nettTotal field) is the base of the grand total, and the agent markup
                        // becomes the discount ceiling.
                        agentPurchasePrice = jsonData.getDouble("agentPurchasePrice");
                        agentMarkup = jsonData.getDouble("agentMarkup");
                        agentTax = jsonData.getDouble("agentTax");
                        agentSalePrice = jsonData.getDouble("nettTotal");
                        maximumDiscount = agentMarkup;

                        txtTotalAmount.setText(CURRENCY + " " + formatter.format(agentSalePrice));

                        //do not add again & again
                        if (arrayListPax.size() == 0) {
                            // Because arrayListPax is static, rows already built for these rooms
                            // are kept rather than rebuilt.
                            JSONArray jsonArray_rooms = jsonData.getJSONArray("Rooms");
                            for (int i = 0; i < jsonArray_rooms.length(); i++) {
                                JSONObject room = jsonArray_rooms.getJSONObject(i);

                                //get adult and child count
                                int valueAdult = room.getInt("adults");
                                int valueChild = room.getInt("child");
                                Helper.LOG("valueAdult", "-" + valueAdult);
                                Helper.LOG("valueChild", "-" + valueChild);

                                //add adult information detail placeholder
                                boolean isFirst = true;
                                // Builds one row per adult. Only the first adult row carries the
                                // room's data and the room title, and the others are bare name
                                // holders.
                                for (int j = 1; j <= valueAdult; j++) {
                                    HotelRoomPaxItems paxItems = new HotelRoomPaxItems();
                                    if (isFirst) {
                                        paxItems.setRoomId(room.getString("roomId"));
                                        // An empty or null rate plan code is stored as an empty
                                        // string.
                                        paxItems.setPlanCode(isNullOrEmpty(room.getString("RatePlanCode")) ? "" : room.getString("RatePlanCode"));
                                        paxItems.setRoomName(room.getString("roomName"));
                                        paxItems.setMealInfo(room.getString("mealInfo"));
                                        paxItems.setMealCode(room.getString("mealCode"));
                                        paxItems.setSharingBed(room.getBoolean("isSharingBed"));
                                        paxItems.setRoomPrice(room.getDouble("nettTotal"));
                                        paxItems.setPurchasePrice(room.getDouble("agentPurchasePrice"));

                                        paxItems.setAdult(room.getInt("adults"));
                                        paxItems.setChild(room.getInt("child"));
                                        paxItems.setInfant(room.getInt("cots"));
                                        // Refundable only when the status is exactly "Refundable";
                                        // any other text counts as non-refundable.
                                        paxItems.setRefundable(room.getString("RefundableStatus").equals("Refundable"));
                                        paxItems.setFreeCancellationCondition(room.getString("freeCancellation"));
                                        paxItems.setOtherCancellationCondition(room.getString("otherConditions"));

                                        // showRoomTitle marks the lead row of a room;
                                        // requestBooking emits one room object for each such row
                                        // and uses it as the source of room fields.
                                        paxItems.setShowRoomTitle(true);
                                        paxItems.setAskForAge(false);
                                        // groupId is the room's index in the response, and it ties
                                        // every adult and child row back to its room.
                                        paxItems.setGroupId(i);
                                        arrayListPax.add(paxItems);
                                        isFirst = false;
                                    } else {
                                        paxItems.setShowRoomTitle(false);
                                        paxItems.setAskForAge(false);
                                        paxItems.setGroupId(i);
                                        arrayListPax.add(paxItems);
                                    }
                                }

                                //add child information detail placeholder
                                for (int k = 1; k <= valueChild; k++) {
                                    // Child rows ask for age and carry the allowed range. For
                                    // example, minChildAge 2 and maxChildAge 12 give a default age
                                    // of 11.
                                    HotelRoomPaxItems paxItems = new HotelRoomPaxItems();
                                    paxItems.setShowRoomTitle(false);
                                    paxItems.setAskForAge(true);
                                    paxItems.setAge(room.getInt("maxChildAge") - 1);
                                    paxItems.setGroupId(i);
                                    paxItems.setMinAge(room.getInt("minChildAge"));
                                    paxItems.setMaxAge(room.getInt("maxChildAge"));
                                    arrayListPax.add(paxItems);
                                }
                            }
                        }
                        // updateFareInfo also runs isValidateForBooking, so the wallet or online
                        // default is decided once prices are known.
                        mAdapterPax.notifyDataSetChanged();
                        updateFareInfo();
                        Animation animation = AnimationUtils.loadAnimation(HotelPaxInfoScreen.this, R.anim.transation_right_to_left);
                        mainView.setVisibility(View.VISIBLE);
                        mainView.startAnimation(animation);

                    } else {

                        // A non-success status shows the server message and leaves the screen
                        // through onBackPress.
                        new CToast(HotelPaxInfoScreen.this).makeToast(jsonObject.getString(API.Helper.MESSAGE), Toast.LENGTH_SHORT).show();
                        onBackPress(null);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    new CToast(HotelPaxInfoScreen.this).makeToast("Failed check availability, try again", Toast.LENGTH_SHORT).show();
                    onBackPress(null);
                }
            }

            @Override
            public void onError(VolleyError error) {
                // A network failure also closes the screen, since nothing can be booked without
                // availability data.
                progressBar.setVisibility(View.GONE);
                new CToast(HotelPaxInfoScreen.this).makeToast("Failed check availability, try again", Toast.LENGTH_SHORT).show();
                onBackPress(null);
            }
        }, getClass().getSimpleName());
    }

    /**
     * Refreshes account data through requestStartUp, then redraws the wallet figures and re-runs
     * the booking check; the dialog appears only for the manual refresh.
     */
    public void getWalletInfo(boolean isShowingDialog) {

        final ProgressDialog progressDialog;
        if (isShowingDialog) {
            progressDialog = new ProgressDialog(HotelPaxInfoScreen.this);
            progressDialog.setMessage("Updating...");
            progressDialog.show();
        } else {
            progressDialog = null;
        }
        requestStartUp(new RequestApiInterface() {
            @Override
            public void onResponse(String response) {
                if (progressDialog != null) {
                    progressDialog.hide();
                }
                // Redraws wallet, credit limit and online-button visibility from the current
                // values, then re-decides between wallet and online payment.
                setWalletInformation();
                isValidateForBooking();
            }

            @Override
            public void onError(VolleyError error) {
                if (progressDialog != null) {
                    progressDialog.hide();
                }
                // On failure the previous wallet figures stay on screen and only a toast is shown.
                new CToast(HotelPaxInfoScreen.this).makeToast("Failed to refresh, Try again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Opens a dialog to set the extra markup added to the sale price. The flight layout is reused,
     * and the negative button is made visible.
     */
    public void addMarkup() {
        final LayoutInflater inflater = LayoutInflater.from(HotelPaxInfoScreen.this);
        @SuppressLint("InflateParams")
        final View dialogView = inflater.inflate(R.layout.dialog_flight_add_markup, null);

        final AlertDialog.Builder builder = new AlertDialog.Builder(HotelPaxInfoScreen.this);
        builder.setView(dialogView);
        final AlertDialog b = builder.create();

        final TextInputLayout inputAmount = dialogView.findViewById(R.id.input_flight_markup_amount);
        TextView btnPositive = dialogView.findViewById(R.id.btn_ok);
        TextView btnNegative = dialogView.findViewById(R.id.btn_cancel);
        btnPositive.setText("Save");
        btnNegative.setVisibility(View.VISIBLE);


        // Prefills the previous markup through numberFormatter so editing starts from the current
        // value.
        if (additionalMarkup > 0) {
            inputAmount.getEditText().setText("" + numberFormatter.format(additionalMarkup));
        }

        // Clears any error as soon as the text changes.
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

        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                b.dismiss();
            }
        });

        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input counts as 0, which resets the label to "+ ADD". Unlike the discount,
                // no upper limit is checked.
                Double markup = getAmount(inputAmount);
                if (markup == null) return;
                additionalMarkup = markup;
                // Recomputes both totals and re-runs the booking check before closing.
                updateFareInfo();
                b.dismiss();
            }
        });

        b.show();
    }

    /**
     * Opens a dialog to set a discount that is subtracted from the total, capped at
     * maximumDiscount.
     */
    public void addDiscount() {
        final LayoutInflater inflater = LayoutInflater.from(HotelPaxInfoScreen.this);
        @SuppressLint("InflateParams")
        final View dialogView = inflater.inflate(R.layout.dialog_flight_add_discount, null);

        final AlertDialog.Builder builder = new AlertDialog.Builder(HotelPaxInfoScreen.this);
        builder.setView(dialogView);
        final AlertDialog b = builder.create();

        final TextInputLayout inputAmount = dialogView.findViewById(R.id.input_flight_discount_amount);
        TextView discountLimit = dialogView.findViewById(R.id.txt_flight_discount_note);
        TextView btnPositive = dialogView.findViewById(R.id.btn_ok);
        TextView btnNegative = dialogView.findViewById(R.id.btn_cancel);
        btnPositive.setText("Save");
        btnNegative.setVisibility(View.VISIBLE);

        // Shows the ceiling to the user; it equals the agent markup from availability.
        discountLimit.setText("You can apply maximum " + CURRENCY + " " + formatter.format(maximumDiscount) + " discounts.");

        if (discount > 0) {
            // Prefilled with the raw double, so a discount of 150 appears as "150.0".
            inputAmount.getEditText().setText(discount + "");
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

        btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                b.dismiss();
            }
        });

        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Double discountValue = getAmount(inputAmount);
                if (discountValue == null) return;
                // Values above the ceiling keep the dialog open with an error. For example, a
                // ceiling of 250 rejects 300 but accepts 250.
                if (discountValue > maximumDiscount) {
                    inputAmount.setError("You crossed maximum discount limit");
                    inputAmount.setErrorEnabled(true);
                } else {
                    // Only a valid value is stored, then both totals are redrawn.
                    discount = discountValue;
                    updateFareInfo();
                    b.dismiss();
                }
            }
        });

        b.show();
    }

    /**
     * Redraws the markup and discount labels and both totals, then re-runs the booking check.
     */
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

        // Grand total is (sale price + markup) - discount. For example, 5000 + 300 - 100 gives
        // 5200, shown both here and in the action bar.
        txtGrandTotal.setText(CURRENCY + " " + formatter.format((agentSalePrice + additionalMarkup) - discount));
        txtTopAmount.setText(CURRENCY + " " + formatter.format((agentSalePrice + additionalMarkup) - discount));

        //CHECK FOR BOOKING ENABLE OR NOT AFTER UPDATING FARE
        isValidateForBooking();
    }

    /**
     * Shows the online payment buttons only when the enableOnlinePayment preference is true, and
     * fills the balance area for master or sub users.
     */
    public void setWalletInformation() {
        if(sharedPreferences.getBoolean(SharePref.enableOnlinePayment, false)) {
            btnDebitCard.setVisibility(View.VISIBLE);
            btnCreditCard.setVisibility(View.VISIBLE);
            btnNetBanking.setVisibility(View.VISIBLE);
        }else{
            btnDebitCard.setVisibility(View.GONE);
            btnCreditCard.setVisibility(View.GONE);
            btnNetBanking.setVisibility(View.GONE);
        }

        // Master users see the agent balance and the usable credit limit; other users see only
        // their own balance.
        if (IS_MASTER_USER) {
            txtWalletBalance.setText(CURRENCY + " " + formatter.format(AGENT_BALANCE));

            // A negative balance uses up credit. AGENT_BALANCE -2000 with CREDIT_LIMIT 10000 shows
            // 8000, while a balance of 500 still shows 10000.
            double avaliableCreditLimit = CREDIT_LIMIT;
            if (AGENT_BALANCE < 0) {
                avaliableCreditLimit = AGENT_BALANCE + CREDIT_LIMIT;
            }

            txtCreditLimit.setText(CURRENCY + " " + formatter.format(avaliableCreditLimit));


            viewCreditLimit.setVisibility(View.VISIBLE);
        } else {
            txtWalletBalance.setText(CURRENCY + " " + formatter.format(USER_BALANCE));
            viewCreditLimit.setVisibility(View.GONE);
        }
    }

    /**
     * Decides whether the wallet can pay agentPurchasePrice, then enables or disables the wallet
     * option and adjusts paymentMethod to match.
     */
    public void isValidateForBooking() {
        // Master users pass when balance plus credit reaches the price. For example, -2000 + 10000
        // = 8000 allows a price of 8000 but not 9000, because the test is strictly less than.
        if (IS_MASTER_USER) {
            double totaldebit = AGENT_BALANCE + CREDIT_LIMIT;
            isBookingEnable = !(totaldebit < agentPurchasePrice);
        } else {
            // Sub users need their own balance to cover the price and also the agent's balance
            // plus credit. USER_BALANCE 3000 against a price of 4000 fails whatever the agent has.
            if (USER_BALANCE < agentPurchasePrice) {
                isBookingEnable = false;
            } else {
                double totaldebit = AGENT_BALANCE + CREDIT_LIMIT;
                isBookingEnable = !(totaldebit < agentPurchasePrice);
            }
        }

        if (!isBookingEnable) {
            // The wallet is disabled before setPaymentToggle runs, so the toggle takes its
            // disabled-wallet branch.
            btnWallet.setEnabled(false);
            if (sharedPreferences.getBoolean(SharePref.enableOnlinePayment, false)) {
                if (paymentMethod.equals(WALLET)) {
                    // With online payment on, an uncovered wallet choice switches to a debit card
                    // and counts as bookable, since the card pays instead.
                    isBookingEnable = true;
                    paymentMethod = DEBITCARD;
                    setPaymentToggle();
                    cbInternationalCard.setVisibility(View.VISIBLE);
                    cbInternationalCard.setText("I have international debit card");
                }
            } else {
                // Without online payment, the greyed booking button is the only signal;
                // requestBooking then refuses with a toast.
                btnRequestBooking.setCardBackgroundColor(getResources().getColor(R.color.blackText4));
            }
        } else {
            btnWallet.setEnabled(true);
            if (sharedPreferences.getBoolean(SharePref.enableOnlinePayment, false)) {
                // With online payment on and the balance sufficient, any card or net banking
                // choice returns to WALLET. This also happens after a markup, discount or wallet
                // refresh.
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
     * Paints the wallet option by its enabled state and by paymentMethod. When the wallet is
     * disabled and a debit card is chosen, it also draws the debit card as active.
     */
    private void setPaymentToggle() {
        if (btnWallet.isEnabled()) {
            // Selecting the wallet resets every online option to plain styling and hides the bank
            // dropdown.
            if (paymentMethod.equals(WALLET)) {
                btnWallet.setBackgroundColor(getResources().getColor(R.color.activePayment));
                ((TextView) findViewById(R.id.txt_hotel_pax_payment_wallet)).setTextColor(getResources().getColor(R.color.linkColor));
                ((ImageView) findViewById(R.id.img_hotel_pax_payment_wallet)).setColorFilter(ContextCompat.getColor(this, R.color.linkColor), PorterDuff.Mode.SRC_IN);
                ((TextView) findViewById(R.id.txt_hotel_pax_payment_wallet)).setText(Html.fromHtml("<b>Wallet</b>"));

                btnDebitCard.setBackgroundColor(Color.TRANSPARENT);
                imgDebitCard.setColorFilter(ContextCompat.getColor(HotelPaxInfoScreen.this, R.color.blackText1), PorterDuff.Mode.SRC_IN);
                txtDebitCard.setTextColor(getResources().getColor(R.color.blackText1));
                txtDebitCard.setText(Html.fromHtml(txtDebitCard.getTag().toString()));

                btnCreditCard.setBackgroundColor(Color.TRANSPARENT);
                imgCreditCard.setColorFilter(ContextCompat.getColor(HotelPaxInfoScreen.this, R.color.blackText1), PorterDuff.Mode.SRC_IN);
                txtCreditCard.setTextColor(getResources().getColor(R.color.blackText1));
                txtCreditCard.setText(Html.fromHtml(txtCreditCard.getTag().toString()));

                btnNetBanking.setBackgroundColor(Color.TRANSPARENT);
                imgNetBanking.setColorFilter(ContextCompat.getColor(HotelPaxInfoScreen.this, R.color.blackText1), PorterDuff.Mode.SRC_IN);
                txtNetBanking.setTextColor(getResources().getColor(R.color.blackText1));
                txtNetBanking.setText(Html.fromHtml(txtNetBanking.getTag().toString()));

                viewDropDownNetBanking.setVisibility(View.GONE);

            } else {

                // With another method chosen, only the wallet is dimmed here; the card or net
                // banking highlight is drawn by that option's click handler.
                btnWallet.setBackgroundColor(Color.TRANSPARENT);
                ((TextView) findViewById(R.id.txt_hotel_pax_payment_wallet)).setTextColor(getResources().getColor(R.color.blackText1));
                ((ImageView) findViewById(R.id.img_hotel_pax_payment_wallet)).setColorFilter(ContextCompat.getColor(this, R.color.blackText1), PorterDuff.Mode.SRC_IN);
                ((TextView) findViewById(R.id.txt_hotel_pax_payment_wallet)).setText(Html.fromHtml("Wallet"));
            }
        } else {
            // A disabled wallet is drawn in the faded colour whatever method is chosen.
            btnWallet.setBackgroundColor(Color.TRANSPARENT);
            ((TextView) findViewById(R.id.txt_hotel_pax_payment_wallet)).setTextColor(getResources().getColor(R.color.blackText4));
            ((ImageView) findViewById(R.id.img_hotel_pax_payment_wallet)).setColorFilter(ContextCompat.getColor(this, R.color.blackText4), PorterDuff.Mode.SRC_IN);
            ((TextView) findViewById(R.id.txt_hotel_pax_payment_wallet)).setText(Html.fromHtml("Wallet"));


            if (paymentMethod.equals(DEBITCARD)) {
                // Card_Name is written as the international debit name and then read back, so the
                // method stays DEBITCARD, or becomes DEBITCARD_INTERNATIONAL when the checkbox was
                // ticked.
                sharedPreferences.edit().putString(SharePref.Card_Name, "debit_international").commit();
                if (sharedPreferences.getBoolean(SharePref.Card_Check, false)) {
                    String cardName = sharedPreferences.getString(SharePref.Card_Name, "");
                    if (cardName.equals("debit_international")) {
                        paymentMethod = DEBITCARD_INTERNATIONAL;
                    }
                } else {
                    String cardName = sharedPreferences.getString(SharePref.Card_Name, "");
                    if (cardName.equals("debit_international")) {
                        paymentMethod = DEBITCARD;
                    } else if (cardName.equals("credit_international")) {
                        paymentMethod = CREDITCARD;
                    }
                }

                // The debit card is drawn as active and the bank is cleared, matching what the
                // debit button handler does.
                bankName = "";
                btnDebitCard.setBackgroundColor(getResources().getColor(R.color.activePayment));
                txtDebitCard.setTextColor(getResources().getColor(R.color.linkColor));
                imgDebitCard.setColorFilter(ContextCompat.getColor(HotelPaxInfoScreen.this, R.color.linkColor), PorterDuff.Mode.SRC_IN);
                txtDebitCard.setText(Html.fromHtml("<b>" + txtDebitCard.getTag().toString() + "</b>"));


                btnCreditCard.setBackgroundColor(Color.TRANSPARENT);
                imgCreditCard.setColorFilter(ContextCompat.getColor(HotelPaxInfoScreen.this, R.color.blackText1), PorterDuff.Mode.SRC_IN);
                txtCreditCard.setTextColor(getResources().getColor(R.color.blackText1));
                txtCreditCard.setText(Html.fromHtml(txtCreditCard.getTag().toString()));


                btnNetBanking.setBackgroundColor(Color.TRANSPARENT);
                imgNetBanking.setColorFilter(ContextCompat.getColor(HotelPaxInfoScreen.this, R.color.blackText1), PorterDuff.Mode.SRC_IN);
                txtNetBanking.setTextColor(getResources().getColor(R.color.blackText1));
                txtNetBanking.setText(Html.fromHtml(txtNetBanking.getTag().toString()));


                viewDropDownNetBanking.setVisibility(View.GONE);


            } else {
                // For any other method only the debit option is reset; the active option keeps the
                // styling its own handler gave it.
                btnDebitCard.setBackgroundColor(Color.TRANSPARENT);
                ((TextView) findViewById(R.id.txt_hotel_pax_payment_online_debitcard)).setTextColor(getResources().getColor(R.color.blackText1));
                ((ImageView) findViewById(R.id.img_hotel_pax_payment_online_debitcard)).setColorFilter(ContextCompat.getColor(this, R.color.blackText1), PorterDuff.Mode.SRC_IN);
                ((TextView) findViewById(R.id.txt_hotel_pax_payment_online_debitcard)).setText(Html.fromHtml(txtDebitCard.getTag().toString()));
            }
        }
    }

    /**
     * Booking entry point, bound from the layout. It validates the rows and contact fields,
     * confirms payability, then either retries payment on an existing booking or creates a new
     * one.
     */
    public void requestBooking(View view) {
        //VALIDATION
        boolean isPaxValid = true;
        // Every row, adult or child, needs a first name before anything else is checked.
        for (int i = 0; i < arrayListPax.size(); i++) {

            if (isNullOrEmpty(arrayListPax.get(i).getfName())) {
                isPaxValid = false;
            }
        }
        if (!isPaxValid) {
            new CToast(HotelPaxInfoScreen.this).makeToast("Add pax information", Toast.LENGTH_SHORT).show();
            return;
        }


        // Fields are checked in order: mobile code, mobile, email presence, email format. The
        // first failure shows an error and stops.
        if (getInputValue(inputMobileCode).isEmpty()) {
            inputMobileCode.setErrorEnabled(true);
            inputMobileCode.setError("Enter mobile country code number");
            return;
        }

        if (getInputValue(inputMobile).isEmpty()) {
            inputMobile.setErrorEnabled(true);
            inputMobile.setError("Enter mobile number");
            return;
        } else if (getInputValue(inputEmail).isEmpty()) {
            inputEmail.setErrorEnabled(true);
            inputEmail.setError("Enter email address");
            return;
        } else if (!Helper.isValidEmail(getInputValue(inputEmail))) {
            inputEmail.setErrorEnabled(true);
            inputEmail.setError("Enter valid email address");
            return;
        }

        // Repeats the payability fallback: with online payment on, an uncovered wallet choice
        // moves to a debit card; without it, the booking stops here.
        if (!isBookingEnable) {
            //DEFAULT PAYMENT TOGGLE
            Helper.LOG("wallets", "1 - " + paymentMethod);
            btnWallet.setEnabled(false);
            if (sharedPreferences.getBoolean(SharePref.enableOnlinePayment, false)) {
                Helper.LOG("wallets", "2 - " + paymentMethod);
                if (paymentMethod.equals(WALLET)) {
                    Helper.LOG("wallets", "3 - " + paymentMethod);
                    isBookingEnable = true;
                    paymentMethod = DEBITCARD;
                    setPaymentToggle();
                    cbInternationalCard.setVisibility(View.VISIBLE);
                    cbInternationalCard.setText("I have international debit card");
                }
            } else {
                Helper.LOG("wallets", "4 - " + paymentMethod);
                if (!isBookingEnable) {
                    Helper.LOG("wallets", "5 - " + paymentMethod);
                    new CToast(HotelPaxInfoScreen.this).makeToast("Insufficient wallet balance", Toast.LENGTH_SHORT).type(CToast.ERROR).showIcon(true).show();
                    return;
                }
            }
        }

        // Net banking with the spinner still on its placeholder is refused.
        if(paymentMethod.equals(NETBANKING)&& bankName.equals("Select Bank")) {
            new CToast(HotelPaxInfoScreen.this).makeToast("Select Bank", Toast.LENGTH_SHORT).type(CToast.DEFAULT).show();
            return;
        }

        if (!Helper.isInternetAvailable(this)) {
            showNoConnection();
            return;
        }

        // After a booking exists, a non-wallet tap charges the same booking again with no new
        // request or confirmation. Each retry counts towards MAXIMUM_TRANSACTION_TRY.
        if(isBookingProcessDone && !paymentMethod.equals(WALLET)){
            onlineTransactionTry += 1;
            redirectToOnlinePayment();
        }else{
            // First-time bookings, and wallet bookings, go through a confirmation dialog before
            // the request is built.
            new androidx.appcompat.app.AlertDialog.Builder(this).setTitle("Confirmation").setMessage("Are you sure you want to book this hotel room(s)?").setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // Stops a running session thread and keeps the display on while the booking
                    // request is outstanding; the response clears the flag.
                    if (sessionThread != null && sessionThread.isAlive()) {
                        sessionThread.interrupt();
                    }

                    //KEEP SCREEN ON WHILE BOOKING
                    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    Helper.LOG("screenTurn","-on");


                    // Builds the booking request: payment method, markup, discount and bank at the
                    // top, then one object per room.
                    String reqData = "";
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put(API.Helper.HEADER, getAuthObject());
                        jsonObject.put("agentId", AGENT_ID);
                        jsonObject.put("notificationToken", sharedPreferences.getString(SharePref.FCMToken, ""));
                        jsonObject.put("paymentType", paymentMethod);
                        jsonObject.put("discount", discount);
                        jsonObject.put("AdditionalMarkup", additionalMarkup);
                        jsonObject.put("selectedBank", bankName);

                        JSONArray paxArray = new JSONArray();
                        // Counts room title rows in list order, so it equals the groupId of the
                        // room being written.
                        int position = 0;
                        for (int i = 0; i < arrayListPax.size(); i++) {
                            // Only a room's lead row produces a room object; the other rows are
                            // collected through the groupId loops below.
                            if (arrayListPax.get(i).isShowRoomTitle()) {
                                JSONObject jsonObject1 = new JSONObject();
                                jsonObject1.put("roomId", arrayListPax.get(i).getRoomId());
                                jsonObject1.put("RatePlanCode", arrayListPax.get(i).getPlanCode());
                                jsonObject1.put("roomName", arrayListPax.get(i).getRoomName());

                                jsonObject1.put("leadPaxFname", arrayListPax.get(i).getfName());
                                jsonObject1.put("leadPaxLname", arrayListPax.get(i).getlName());
                                // No contact id from the form means the server is told this is a
                                // new user.
                                jsonObject1.put("isNewUser", isNullOrEmpty(leadPaxId));
                                jsonObject1.put("leadPax", leadPaxId);
                                // The same mobile, code and email are repeated in every room
                                // object.
                                jsonObject1.put("mobile", getInputValue(inputMobile));
                                jsonObject1.put("mobileCode", getInputValue(inputMobileCode));
                                jsonObject1.put("email", getInputValue(inputEmail));

                                jsonObject1.put("adults", arrayListPax.get(i).getAdult());
                                jsonObject1.put("child", arrayListPax.get(i).getChild());
                                jsonObject1.put("cots", arrayListPax.get(i).getInfant());
                                jsonObject1.put("isSharingBed", arrayListPax.get(i).isSharingBed());
                                jsonObject1.put("mealCode", arrayListPax.get(i).getMealCode());

                                // Adults of this room are the rows in its group that do not ask
                                // for age, sent as "first last". The titles come from the same
                                // rows in the same order.
                                JSONArray adultArray = new JSONArray();
                                for (HotelRoomPaxItems paxItems : arrayListPax) {
                                    if (paxItems.getGroupId() == position) {
                                        if (!paxItems.isAskForAge()) {
                                            adultArray.put(paxItems.getfName() + " " + paxItems.getlName());
                                        }
                                    }
                                }
                                jsonObject1.put("adultNameList", adultArray);


                                JSONArray adultTitleArray = new JSONArray();
                                for (HotelRoomPaxItems paxItems : arrayListPax) {
                                    if (paxItems.getGroupId() == position) {
                                        if (!paxItems.isAskForAge()) {
                                            adultTitleArray.put(paxItems.getTitle());
                                        }
                                    }
                                }
                                jsonObject1.put("adultTitleList", adultTitleArray);

                                // Children are the age-asking rows of the group, each sent with
                                // name, age and title.
                                JSONArray childArray = new JSONArray();
                                for (HotelRoomPaxItems paxItems : arrayListPax) {
                                    if (paxItems.getGroupId() == position) {
                                        if (paxItems.isAskForAge()) {
                                            JSONObject childObj = new JSONObject();
                                            childObj.put("name", paxItems.getfName() + " " + paxItems.getlName());
                                            childObj.put("age", paxItems.getAge());
                                            childObj.put("title", paxItems.getTitle());
                                            childArray.put(childObj);
                                        }
                                    }
                                }
                                jsonObject1.put("childNameList", childArray);

                                paxArray.put(jsonObject1);
                                // Moves on to the next groupId. For two rooms the lead rows yield
                                // positions 0 and 1.
                                position += 1;
                            }
                        }
                        jsonObject.put("Rooms", paxArray);
                        jsonObject.put("UID", uId);
                        jsonObject.put("traceId", traceId);

                        reqData = jsonObject.toString();
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }

                    Helper.LOG("reqDataGenerateBooking", "-" + reqData);

                    // The card choice preferences are cleared before sending; paymentMethod
                    // already carries the final method.
                    sharedPreferences.edit().remove(SharePref.Card_Name).commit();
                    sharedPreferences.edit().remove(SharePref.Card_Check).commit();

                    final ProgressDialog progressDialog = new ProgressDialog(HotelPaxInfoScreen.this);
                    progressDialog.setMessage("Reserve your room(s), please wait...");
                    progressDialog.show();

                    // Posts the booking under the class-name tag so leaving the screen cancels it.
                    requestApi(reqData, API.Hotel.GENETATE_BOOKING, new RequestApiInterface() {
                        @Override
                        public void onResponse(String response) {
                            progressDialog.hide();

                            try {
                                //TURN OFF SCREEN ON FUNCTIONALITY
                                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                                Helper.LOG("screenTurn","-off");


                                JSONObject jsonObject = new JSONObject(response);
                                Helper.LOG("bookingHotelResp", ":" + response);
                                int status = jsonObject.getInt(API.Helper.STATUS);
                                // On success the booking id, reference and online amount are kept,
                                // and the flag makes later taps retry payment only.
                                if (status == API.SUCCESS) {
                                    JSONObject jsonData = jsonObject.getJSONObject("Data");
                                    hotelBookingId = jsonData.getString("HotelBookingId");
                                    hotelBookingRef = jsonData.getString("BookingReferenceNumber");
                                    onlineAgentPurchasePrice = jsonData.getDouble("OnlineAgentPaymentPurchasePrice");
                                    Helper.LOG("onlineAgntPurchasePrice",":"+onlineAgentPurchasePrice);
                                    isBookingProcessDone = true;

                                    if (!paymentMethod.equals(WALLET)) {
                                        // After an online booking, the wallet is disabled so the
                                        // method cannot switch back for this booking.
                                        btnWallet.setEnabled(false);
                                        setPaymentToggle();
                                        // First payment attempt for this booking; a failure can be
                                        // retried through requestBooking.
                                        onlineTransactionTry += 1;
                                        redirectToOnlinePayment();
                                    } else {
                                        // Wallet payments need no gateway, so the confirmation
                                        // screen opens at once with empty payment details.
                                        Intent mIntent = new Intent(HotelPaxInfoScreen.this, HotelBookRoomScreen.class);
                                        mIntent.putExtra("bookingId", hotelBookingId);
                                        mIntent.putExtra("refNo", hotelBookingRef);
                                        mIntent.putExtra("uid", uId);
                                        mIntent.putExtra("traceId", traceId);
                                        mIntent.putExtra("paymentId", "");
                                        mIntent.putExtra("bankRefNo", "");
                                        startActivity(mIntent);
                                    }

                                } else {
                                    // A missing isTryAgain field counts as false, that is, not
                                    // retryable.
                                    boolean isTryAgain = false;
                                    try {isTryAgain = jsonObject.getBoolean("isTryAgain");
                                    } catch (JSONException e) { e.printStackTrace();
                                    }catch (Exception ex) {ex.printStackTrace();}

                                    if(!isTryAgain){
                                        //booking can't be retried, disable the booking button
                                        isBookingEnable = false;
                                        // A non-retryable failure greys and disables the booking
                                        // button and shows a dialog that cannot be dismissed by
                                        // tapping outside.
                                        btnRequestBooking.setCardBackgroundColor(getResources().getColor(R.color.blackText4));
                                        btnRequestBooking.setEnabled(false);
                                        btnRequestBooking.setClickable(false);

                                        //show failure dialog, both buttons close this screen
                                        new androidx.appcompat.app.AlertDialog.Builder(HotelPaxInfoScreen.this)
                                                .setTitle(Html.fromHtml("<b>Booking Failure</b>"))
                                                .setCancelable(false)
                                                .setMessage("Error: " + jsonObject.getString(API.Helper.MESSAGE) + "\nMessage: " + jsonObject.getString(API.Helper.Error))
                                                .setPositiveButton("OK, Search again", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // Both buttons close the screen, with result 104 for
                                                        // searching again and 103 for exit.
                                                        setResult(HotelListScreen.RESULT_RELOAD);
                                                        finish();
                                                    }
                                                }).setNegativeButton("Exit", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                setResult(HotelListScreen.RESULT_EXIT);
                                                finish();
                                            }
                                        }).show();
                                    }else{
                                        // A retryable failure only shows the message;
                                        // isBookingProcessDone is still false, so the next tap
                                        // sends a fresh booking request.
                                        new androidx.appcompat.app.AlertDialog.Builder(HotelPaxInfoScreen.this)
                                                .setTitle(Html.fromHtml("<b>Error</b>"))
                                                .setMessage("Error: " + jsonObject.getString(API.Helper.MESSAGE) + "\nMessage: " + jsonObject.getString(API.Helper.Error))
                                                .setPositiveButton("OK, try again", null).show();
                                    }
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(VolleyError error) {
                            // On a network error the dialog hides and the user may tap book again.
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                            Helper.LOG("screenTurn","-off");
                            progressDialog.hide();
                            new CToast(HotelPaxInfoScreen.this).makeToast("Failed to book room(s), Try again", Toast.LENGTH_SHORT).show();
                        }
                    }, getClass().getSimpleName());
                }
            }).setNegativeButton("No", null).show();
        }


    }



    /**
     * Opens the payment screen for the current booking with the server-given amount, the method
     * and the bank, and keeps the display on during payment.
     */
    public void redirectToOnlinePayment(){

        // The last allowed attempt is announced. With the limit 3, the toast appears on the third
        // launch.
        if (onlineTransactionTry == MAXIMUM_TRANSACTION_TRY){
            new CToast(HotelPaxInfoScreen.this).makeToast("You have last chance to book this hotel room(s)", Toast.LENGTH_SHORT).type(CToast.INFO).showIcon(true).show();
        }
        //TURN ON SCREEN ON FUNCTIONALITY
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Helper.LOG("screenTurn","-on");

        Intent mIntent = new Intent(HotelPaxInfoScreen.this, Payment.class);
        // The amount is passed as text from the double, so 5200 becomes "5200.0".
        mIntent.putExtra(Payment.AMOUNT, String.valueOf(onlineAgentPurchasePrice));
        mIntent.putExtra(Payment.MOP, paymentMethod);
        mIntent.putExtra(Payment.PRODUCT, AppUtils.PaymentProduct.HOTEL);
        mIntent.putExtra(Payment.PRODUCT_ID, hotelBookingId);
        mIntent.putExtra(Payment.TXN_NO, hotelBookingRef);
        mIntent.putExtra(Payment.BANK, bankName);
        startActivityForResult(mIntent, REQUEST_PAYMENT_CODE);

    }

    /**
     * Handles two results: guest details from the form and the payment outcome. Other request or
     * result codes are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_ADD_PAX && resultCode == RESULT_OK) {
            // The form returns the row position it was opened for, which indexes straight into
            // arrayListPax.
            int position = data.getIntExtra(FlightPaxFormScreen.POSITION, 0);
            String fName = data.getStringExtra(HotelPaxFormScreen.FNAME);
            String lName = data.getStringExtra(HotelPaxFormScreen.LNAME);
            String title = data.getStringExtra(HotelPaxFormScreen.TITLE);
            Helper.LOG("titles", "got - " + title);


            // The returned age is applied only to child rows; adult rows keep no age.
            int age = data.getIntExtra(FlightPaxFormScreen.AGE, 0);

            HotelRoomPaxItems paxItems = arrayListPax.get(position);
            paxItems.setfName(fName);
            paxItems.setlName(lName);
            paxItems.setTitle(title);
            if (paxItems.isAskForAge()) {
                paxItems.setAge(age);
            }

            //check & prefills contact details
            if (position == 0) {

                // The first row is the lead guest. Its contact id becomes leadPaxId, and its
                // contact details prefill the form fields.
                leadPaxId = data.getStringExtra(FlightPaxFormScreen.C_ID);

                String mobileCode = data.getStringExtra(FlightPaxFormScreen.MOBILE_CODE);
                String mobile = data.getStringExtra(FlightPaxFormScreen.MOBILE);
                String email = data.getStringExtra(FlightPaxFormScreen.EMAIl);

                if (mobileCode != null && !mobileCode.isEmpty()) {
                    // Plus signs and spaces are removed, so "+91 " is entered as "91".
                    inputMobileCode.getEditText().setText(mobileCode.replace("+", "").replace(" ", ""));
                }
                if (mobile != null && !mobile.isEmpty()) {
                    inputMobile.getEditText().setText(mobile.replace(" ", "").replace("+", ""));
                }
                if (email != null && !email.isEmpty()) {
                    inputEmail.getEditText().setText(email);
                }


            }

            // Redraws the rows so the new name appears.
            mAdapterPax.notifyDataSetChanged();
        } else if (requestCode == REQUEST_PAYMENT_CODE) {
            // An OK result still needs the status text to equal "success" before the booking
            // counts as paid.
            if (resultCode == RESULT_OK) {

                String isPayementError = data.getStringExtra(Payment.STATUS);
                if (isPayementError.equals("success")) {

                    //TURN OFF SCREEN ON FUNCTIONALITY
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    Helper.LOG("screenTurn","-off");


                    Helper.LOG("paymentResp", "hotel PID :" + data.getStringExtra(Payment.PAYMENT_ID));
                    Helper.LOG("paymentResp", "hotel Bank_Ref_No :" + data.getStringExtra(Payment.BANK_REF_NO));
                    // A paid booking opens the confirmation screen with the gateway payment id and
                    // bank reference.
                    Intent mIntent = new Intent(HotelPaxInfoScreen.this, HotelBookRoomScreen.class);
                    mIntent.putExtra("bookingId", hotelBookingId);
                    mIntent.putExtra("refNo", hotelBookingRef);
                    mIntent.putExtra("uid", uId);
                    mIntent.putExtra("traceId", traceId);

                    mIntent.putExtra("paymentId", data.getStringExtra(Payment.PAYMENT_ID));
                    mIntent.putExtra("bankRefNo", data.getStringExtra(Payment.BANK_REF_NO));
                    startActivity(mIntent);
                } else {

                    // Any failure status builds a summary from the payment id, status and error;
                    // if reading them throws, "Unknown" is kept.
                    String errorMsg = "Unknown";
                    try {
                        String payment_id = data.getStringExtra(Payment.PAYMENT_ID);
                        String status_ = data.getStringExtra(Payment.STATUS);
                        String error_ = data.getStringExtra(Payment.ERROR);
                        errorMsg = "paymentId: " + payment_id + " / status: " + status_ + " / error: " + error_;
                    } catch (Exception ex) {
                        Helper.LOG("PayuResponse", "failedTrans :" + ex.getMessage());
                    }
                    // Whether the message is final or retryable depends on the attempt count.
                    paymentDialog("Gateway response: " + errorMsg);
                }


            } else if (resultCode == RESULT_CANCELED) {
                // A cancelled payment screen is treated like a failed attempt.
                paymentDialog("Error : user cancelled the transaction");
            }
        }
    }

    /**
     * Records the message, then chooses the final dialog when the attempt limit has been reached
     * and the retryable one otherwise.
     */
    public void paymentDialog(String message) {
        paymentNote = message;

         // For example, failures on the first and second launches show the retryable dialog, and a
         // failure on the third shows the final one.
         if (onlineTransactionTry == MAXIMUM_TRANSACTION_TRY) {
            paymentFailedDialog(message);
        } else {
             paymentCancelDialog(message);
        }
    }

    /**
     * Final payment failure: a dialog that cannot be cancelled, whose only button closes the
     * screen with result 104, so the list searches again.
     */
    public void paymentFailedDialog(String message) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_payment);

        TextView status = dialog.findViewById(R.id.txt_payment_status);
        TextView msg = dialog.findViewById(R.id.txt_payment_message);
        TextView notes = dialog.findViewById(R.id.txt_payment_notes);
        TextView ok = dialog.findViewById(R.id.txt_payment_ok);

        // The passed message is shown with a "Gateway response: " prefix.
        status.setText(Html.fromHtml("<b>" + AppUtils.STRING.TRANSACTION_CANCELLED + "</b>"));
        msg.setText("Gateway response: " + message);
        notes.setText(R.string.payment_notes);
        ok.setText("Ok & Search again");

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                setResult(HotelListScreen.RESULT_RELOAD);
                finish();
            }
        });

        dialog.show();
    }

    /**
     * Retryable payment failure: the dialog only dismisses, and the user retries through the
     * booking button, which reuses the existing booking.
     */
    public void paymentCancelDialog(String message) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_payment_cancel);

        TextView status = dialog.findViewById(R.id.txt_payment_status);
        TextView msg = dialog.findViewById(R.id.txt_payment_message);
        TextView notes = dialog.findViewById(R.id.txt_payment_notes);
        TextView ok = dialog.findViewById(R.id.txt_payment_ok);

        status.setText("Payment Failed");
        msg.setText(message);
        notes.setText(R.string.payment_notes);
        ok.setText("Ok, Got it");

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Shows a payment failure in alert form. At the attempt limit, the only button closes the
     * screen with result 104; before it, the message only informs.
     */
    public void onPaymentFailed(String message) {
        paymentNote = message;
        Helper.LOG("Payment Failed", message);

         if (onlineTransactionTry == MAXIMUM_TRANSACTION_TRY) {
             new androidx.appcompat.app.AlertDialog.Builder(this).setTitle(Html.fromHtml("<b>" + AppUtils.STRING.TRANSACTION_CANCELLED + "</b>")).setCancelable(false).setMessage(AppUtils.STRING.TRANSACTION_CANCELLED_MSG).setPositiveButton("Ok & Search again", new DialogInterface.OnClickListener() {
                 public void onClick(DialogInterface dialog, int id) {
                     setResult(HotelListScreen.RESULT_RELOAD);
                     finish();
                 }
             }).show();
         } else {
             new androidx.appcompat.app.AlertDialog.Builder(this).setTitle("Payment Failed").setCancelable(false).setMessage(message).setPositiveButton("Ok, Got it", null).show();
         }
    }


    /**
     * System back clears the keep-screen-on flag and both card preferences, then leaves through
     * the same animated exit as the on-screen back control.
     */
    @Override
    public void onBackPressed() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Helper.LOG("screenTurn","-off");
        sharedPreferences.edit().remove (SharePref.Card_Name).commit();
        sharedPreferences.edit().remove (SharePref.Card_Check).commit();
        onBackPress(null);
    }

    /**
     * Exit path shared by the back button, the layout's back control and failed availability. It
     * clears the display flag and card preferences, cancels tagged requests, then slides the view
     * out before finishing.
     */
    public void onBackPress(View view) {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Helper.LOG("screenTurn","-off");
        sharedPreferences.edit().remove (SharePref.Card_Name).commit();
        sharedPreferences.edit().remove (SharePref.Card_Check).commit();
        // Cancels the availability and booking requests, which carry this tag; the bank list
        // request is sent without it.
        cancelNetworkRequest(getClass().getSimpleName());

        // A hidden view cannot animate, so the screen finishes at once.
        if (mainView.getVisibility() != View.VISIBLE) {
            finish();
            return;
        }

        // finish runs only when this slide-out animation ends, so the screen stays visible during
        // the transition.
        final Animation animation = AnimationUtils.loadAnimation(this, R.anim.transation_left_to_right);
        mainView.startAnimation(animation);

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                // The view is hidden first so it does not flash back into place between the
                // animation's end and finish.
                mainView.setVisibility(View.GONE);
                finish();
            }
        });
    }
}
