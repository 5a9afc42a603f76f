/*
 * Top-up screen that collects an amount, an optional note and a payment mode (debit card, credit
 * card or net banking), then runs a two-step server flow. topRecharge calls TOPUP_RECHARGE_BEFORE
 * to create a recharge request and launches the Payment activity for a result. onActivityResult
 * passes that outcome to onPaymentSuccess, which reports it through TOPUP_RECHARGE using the
 * stored rechargeId. The click and checkbox listeners share modeOfPayment, bankName and
 * isCardSelect with onProceedClick and topRecharge. They also pass the card choice to each other
 * through the Card_Name and Card_Check shared preferences. If the final call hits a network error,
 * rechargeFailed offers a retry with the stored payment values.
 */
package com.dordevo.whitelabel.Activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.dordevo.whitelabel.Class.API;
import com.dordevo.whitelabel.Class.AppUtils;
import com.dordevo.whitelabel.Class.CToast;
import com.dordevo.whitelabel.Class.Helper;
import com.dordevo.whitelabel.Class.ProgressDialog;
import com.dordevo.whitelabel.Class.SharePref;
import com.dordevo.whitelabel.R;
import com.google.android.material.textfield.TextInputLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TopUpScreen extends BaseActivity
{
	/**
	 * Passed to startActivityForResult in topRecharge and matched in onActivityResult to recognise
	 * the Payment activity's result.
	 */
	public static final int  REQUEST_PAYMENT_CODE = 1;

	/**
	 * Possible values of modeOfPayment, sent to the server as "mop" and to Payment as MOP; the
	 * international checkbox switches a card mode between its plain and international value.
	 */
	public static String CREDITCARD = "CreditCard";
	public static String DEBITCARD = "DebitCard";
	public static String WALLET = "wallet";
	public static String NETBANKING = "NetBanking";
	public static String CREDITCARD_INTERNATIONAL = "InternationalCreditCard";
	public static String DEBITCARD_INTERNATIONAL = "InternationalDebitCard";

	/**
	 * Each payment tile has a container, an icon and a label; the label's tag holds the plain
	 * caption that the click handlers rebuild its text from.
	 */
	@BindView(R.id.view_creditCard) View viewCreditCard;
	@BindView(R.id.img_topup_credit_Card) ImageView imgCreditCard;
	@BindView(R.id.txt_topup_credit_Card) TextView txtCreditCard;
	@BindView(R.id.view_debitCard) View viewDebitCard;
	@BindView(R.id.img_topup_debit_card) ImageView imgDebitCard;
	@BindView(R.id.txt_topup_debit_card) TextView txtDebitCard;
	@BindView(R.id.view_netBanking) View viewNetBanking;
	@BindView(R.id.img_topup_net_banking) ImageView imgNetBanking;
	@BindView(R.id.txt_topup_net_banking) TextView txtNetBanking;
	@BindView(R.id.input_topup_amount) TextInputLayout inputAmount;
	@BindView(R.id.input_topup_note) TextInputLayout inputNote;
	@BindView(R.id.view_topup_payment_online) View btnOnline;
	@BindView(R.id.view_dropDownNetBanking) View viewDropDownNetBanking;
	@BindView(R.id.spinner) Spinner spinner;
	@BindView(R.id.cb_international_card) CheckBox cbInternationalCard;

	DecimalFormat formatter = new DecimalFormat(Helper.AMOUNT_FORMAT);

	// Payment response values
	private String paymentId, txnId, errors, paymentStatus, errorDescription;
	/**
	 * Set true only when Payment returns status "success"; onBackPress then warns before leaving,
	 * because the wallet is credited only once TOPUP_RECHARGE succeeds and finishes the screen.
	 */
	private boolean isPaymentDone = false;

	/**
	 * Comes from rechargeReqId in the TOPUP_RECHARGE_BEFORE response and is sent back as
	 * rechargeId in TOPUP_RECHARGE, so onPaymentSuccess depends on topRecharge having succeeded
	 * first.
	 */
	private String rechargeId;

	/**
	 * Filled from the server with "Select Bank" put in front; once it is non-empty,
	 * showNetBankList reuses it without another request.
	 */
	ArrayList<String> arrBankList = new ArrayList<>();
	String bankName = "";
	/**
	 * Empty until a mode tile is tapped; isCardSelect records that a tile was tapped and is
	 * checked in onProceedClick.
	 */
	String modeOfPayment = "";
	/**
	 * Set only by onProceedClick; the amount text watcher parses into its own local variable
	 * instead.
	 */
	double amount = 0;
	boolean isCardSelect = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_top_up_screen);
		onActivityStart();
		// Must follow setContentView, because the @BindView fields are looked up in the inflated
		// layout and stay null until this runs.
		ButterKnife.bind(this);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);


		// Remove card selection values from the shared preferences
		sharedPreferences.edit().remove(SharePref.Card_Name).commit();
		// Clearing Card_Check too means the card click handlers start from the non-international
		// mode unless the box is ticked again on this visit.
		sharedPreferences.edit().remove(SharePref.Card_Check).commit();

		// Only shows an error and does not stop the payment; for example, 201 characters shows the
		// error and deleting one character clears it.
		inputNote.getEditText().addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {	}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String value = s.toString();
				if(value.length() > 200) {
					inputNote.setErrorEnabled(true);
					inputNote.setError("Maximum character limit is 200");
				}else {
					inputNote.setErrorEnabled(false);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {	}
		});

		// Mirrors the checks in onProceedClick as the user types. Empty text gives "Enter amount".
		// Text that does not parse, such as ".", stays 0 and gives "Enter valid amount", as does
		// "0.5". "1" clears the error.
		inputAmount.getEditText().addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {	}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				String amountText = s.toString();
				double amount = 0;
				try {
					amount = Double.parseDouble(s.toString());
				}catch (Exception e) {
				}
				inputAmount.setErrorEnabled(true);
				if(amountText.length() == 0)
					inputAmount.setError("Enter amount");
				else if(amount < 1)
					inputAmount.setError("Enter valid amount");
				else
					inputAmount.setErrorEnabled(false);
			}

			@Override
			public void afterTextChanged(Editable s){}
		});

		// Hidden until a card tile is tapped while the stored gateway is not "payumoney".
		cbInternationalCard.setVisibility(View.GONE);
		// Stores the tick state in Card_Check and, when Card_Name is "debit_international" or
		// "credit_international", switches modeOfPayment between the international and plain card
		// mode; for any other Card_Name, including none, modeOfPayment is left unchanged.
		cbInternationalCard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				if (isChecked)
				{
					sharedPreferences.edit().putBoolean(SharePref.Card_Check,true).commit();

					if (sharedPreferences.getString(SharePref.Card_Name,"").equals("debit_international"))
					{
						modeOfPayment = DEBITCARD_INTERNATIONAL;
					}
					else if (sharedPreferences.getString(SharePref.Card_Name,"").equals("credit_international"))
					{
						modeOfPayment = CREDITCARD_INTERNATIONAL;
					}

				}

				else
				{
					sharedPreferences.edit().putBoolean(SharePref.Card_Check,false).commit();

					if (sharedPreferences.getString(SharePref.Card_Name,"").equals("debit_international"))
					{
						modeOfPayment = DEBITCARD;
					}
					else if (sharedPreferences.getString(SharePref.Card_Name,"").equals("credit_international"))
					{
						modeOfPayment = CREDITCARD;
					}
				}
			}
		});

		viewDebitCard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				// With the "payumoney" gateway, the mode is always plain DEBITCARD and the
				// checkbox is hidden.
				if (sharedPreferences.getString(SharePref.PaymentGateWay,"").equals("payumoney"))
				{
					cbInternationalCard.setVisibility(View.GONE);
					sharedPreferences.edit().putString(SharePref.Card_Name,"debit_normal").commit();

					isCardSelect = true;
					modeOfPayment = DEBITCARD;
					bankName = "";
				}
				else
					{
					cbInternationalCard.setVisibility(View.VISIBLE);
					cbInternationalCard.setText("I have international debit card");
					sharedPreferences.edit().putString(SharePref.Card_Name,"debit_international").commit();

					// A mode already equal to DEBITCARD is kept; otherwise the stored tick
					// decides. Example: the box is ticked while credit is selected (mode
					// CREDITCARD_INTERNATIONAL, Card_Check true); tapping debit then gives
					// DEBITCARD_INTERNATIONAL.
					if (!modeOfPayment.equals(DEBITCARD))
					{
						if (sharedPreferences.getBoolean(SharePref.Card_Check,false) == true)
						{
							modeOfPayment = DEBITCARD_INTERNATIONAL;
						}
						else
						{
							modeOfPayment = DEBITCARD;
						}
					}

					isCardSelect = true;
					bankName = "";
				}
				// Restyles the tiles so only the chosen one has the activePayment background,
				// linkColor tint and bold caption, and the other two return to blackText1.
				// getTag().toString() needs every label's tag to be set.
				viewDropDownNetBanking.setVisibility(View.GONE);
				viewDebitCard.setBackgroundColor(getResources().getColor(R.color.activePayment));
				imgDebitCard.setColorFilter(ContextCompat.getColor(TopUpScreen.this, R.color.linkColor), PorterDuff.Mode.SRC_IN);
				txtDebitCard.setTextColor(getResources().getColor(R.color.linkColor));
				txtDebitCard.setText(Html.fromHtml("<b>"+txtDebitCard.getTag().toString()+"</b>"));
				viewCreditCard.setBackgroundColor(Color.TRANSPARENT);
				imgCreditCard.setColorFilter(ContextCompat.getColor(TopUpScreen.this, R.color.blackText1), PorterDuff.Mode.SRC_IN);
				txtCreditCard.setTextColor(getResources().getColor(R.color.blackText1));
				txtCreditCard.setText(Html.fromHtml(txtCreditCard.getTag().toString()));
				viewNetBanking.setBackgroundColor(Color.TRANSPARENT);
				imgNetBanking.setColorFilter(ContextCompat.getColor(TopUpScreen.this, R.color.blackText1), PorterDuff.Mode.SRC_IN);
				txtNetBanking.setTextColor(getResources().getColor(R.color.blackText1));
				txtNetBanking.setText(Html.fromHtml(txtNetBanking.getTag().toString()));
			}
		});
		// Same logic as the debit handler, with credit-card values and the "credit_normal" /
		// "credit_international" names.
		viewCreditCard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				if (sharedPreferences.getString(SharePref.PaymentGateWay,"").equals("payumoney"))
				{
					cbInternationalCard.setVisibility(View.GONE);
					sharedPreferences.edit().putString(SharePref.Card_Name,"credit_normal").commit();

					isCardSelect = true;
					modeOfPayment = CREDITCARD;
					bankName = "";
				}
				else
				{
					cbInternationalCard.setVisibility(View.VISIBLE);
					cbInternationalCard.setText("I have international credit card");
					sharedPreferences.edit().putString(SharePref.Card_Name,"credit_international").commit();

					if (!modeOfPayment.equals(CREDITCARD))
					{
						if (sharedPreferences.getBoolean(SharePref.Card_Check,false) == true)
						{
							modeOfPayment = CREDITCARD_INTERNATIONAL;
						}
						else
						{
							modeOfPayment = CREDITCARD;
						}
					}

					isCardSelect = true;
					bankName = "";
				}
				viewDropDownNetBanking.setVisibility(View.GONE);
				viewDebitCard.setBackgroundColor(Color.TRANSPARENT);
				imgDebitCard.setColorFilter(ContextCompat.getColor(TopUpScreen.this, R.color.blackText1), PorterDuff.Mode.SRC_IN);
				txtDebitCard.setTextColor(getResources().getColor(R.color.blackText1));
				txtDebitCard.setText(Html.fromHtml(txtDebitCard.getTag().toString()));
				viewCreditCard.setBackgroundColor(getResources().getColor(R.color.activePayment));
				imgCreditCard.setColorFilter(ContextCompat.getColor(TopUpScreen.this, R.color.linkColor), PorterDuff.Mode.SRC_IN);
				txtCreditCard.setTextColor(getResources().getColor(R.color.linkColor));
				txtCreditCard.setText(Html.fromHtml("<b>"+txtCreditCard.getTag().toString()+"</b>"));
				viewNetBanking.setBackgroundColor(Color.TRANSPARENT);
				imgNetBanking.setColorFilter(ContextCompat.getColor(TopUpScreen.this, R.color.blackText1), PorterDuff.Mode.SRC_IN);
				txtNetBanking.setTextColor(getResources().getColor(R.color.blackText1));
				txtNetBanking.setText(Html.fromHtml(txtNetBanking.getTag().toString()));
			}
		});
		viewNetBanking.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cbInternationalCard.setVisibility(View.GONE);
				// Unticking a ticked box fires the checkbox listener first, which may set a card
				// mode. Example: with Card_Name "debit_international" it sets DEBITCARD. Both
				// preferences are then removed, and NETBANKING below overrides the mode.
				cbInternationalCard.setChecked(false);
				sharedPreferences.edit().remove(SharePref.Card_Name).commit();
				sharedPreferences.edit().remove(SharePref.Card_Check).commit();
				isCardSelect = true;
				modeOfPayment = NETBANKING;
				// May start a network request, so the bank dropdown can appear only after the list
				// arrives.
				showNetBankList();
				viewDebitCard.setBackgroundColor(Color.TRANSPARENT);
				imgDebitCard.setColorFilter(ContextCompat.getColor(TopUpScreen.this, R.color.blackText1), PorterDuff.Mode.SRC_IN);
				txtDebitCard.setTextColor(getResources().getColor(R.color.blackText1));
				txtDebitCard.setText(Html.fromHtml(txtDebitCard.getTag().toString()));
				viewCreditCard.setBackgroundColor(Color.TRANSPARENT);
				imgCreditCard.setColorFilter(ContextCompat.getColor(TopUpScreen.this, R.color.blackText1), PorterDuff.Mode.SRC_IN);
				txtCreditCard.setTextColor(getResources().getColor(R.color.blackText1));
				txtCreditCard.setText(Html.fromHtml(txtCreditCard.getTag().toString()));
				viewNetBanking.setBackgroundColor(getResources().getColor(R.color.activePayment));
				imgNetBanking.setColorFilter(ContextCompat.getColor(TopUpScreen.this, R.color.linkColor), PorterDuff.Mode.SRC_IN);
				txtNetBanking.setTextColor(getResources().getColor(R.color.linkColor));
				txtNetBanking.setText(Html.fromHtml("<b>"+txtNetBanking.getTag().toString()+"</b>"));
			}
		});
	}

	/**
	 * Shows the cached list if there is one, fetches it when online, and otherwise reports no
	 * connection without changing the selected mode.
	 */
	public void showNetBankList() {
		if(arrBankList.size() > 0) {
			showBankList();
		}else
		if(Helper.isInternetAvailable(this))
			showBankDetailsList();
		else
			showNoConnection();
	}

	/**
	 * Requests the bank list as the BANK_LIST data type from GET_MULTIPLE_DATA. If building the
	 * JSON throws, REQUEST stays empty and is still passed to requestApi.
	 */
	public void showBankDetailsList() {
		String REQUEST = "";
		try {

			JSONObject jsonObject = new JSONObject();
			jsonObject.put(API.Helper.HEADER, getAuthObject());
			jsonObject.put("agentId", AGENT_ID);
			jsonObject.put("dataType", API.Data.BANK_LIST);
			REQUEST = jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		final ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Please wait...");
		progressDialog.show();
		requestApi(REQUEST, API.UserUtility.GET_MULTIPLE_DATA, new RequestApiInterface() {
			@Override
			public void onResponse(String response)
			{
				progressDialog.hide();
				try {
					JSONObject jsonObject = new JSONObject(response);
					// A non-success status only shows a toast. A JSONException, such as a missing
					// bankList key, is only logged, and the progress dialog is already hidden by
					// then.
					if(jsonObject.getInt(API.Helper.STATUS) == API.SUCCESS) {
						JSONArray jsonArray = jsonObject.getJSONArray("bankList");
						arrBankList.clear();
						// Each array entry is added by its string form, so the spinner shows
						// exactly what the server sent.
						for(int i=0; i<jsonArray.length(); i++){
							BankListItem bankListItem = new BankListItem();
							String bank = jsonArray.get(i).toString();
							arrBankList.add(bank);
						}
						if(arrBankList.size() > 0) {
							// The placeholder is added only after a non-empty fetch, so index 0 is
							// always "Select Bank"; for example, [A, B] becomes [Select Bank, A,
							// B] with the selection at 0.
							arrBankList.add(0, "Select Bank");
							ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(TopUpScreen.this, R.layout.spinner_value, arrBankList);
							arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							spinner.setAdapter(arrayAdapter);
							spinner.setSelection(0);
							showBankList();
						}else
							new CToast(TopUpScreen.this).makeToast("Multi bank list available", Toast.LENGTH_SHORT).show();
					}else {
						new CToast(TopUpScreen.this).makeToast("Failed to load bank details, try again", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(VolleyError error) {
				progressDialog.hide();
				new CToast(TopUpScreen.this).makeToast("Failed to load bank list, try again", Toast.LENGTH_SHORT).show();
			}
		}, null);
	}

	public void showBankList() {

		// Reads the current selection into bankName before adding the listener, so right after a
		// fresh load bankName is "Select Bank" until the user picks a bank.
		viewDropDownNetBanking.setVisibility(View.VISIBLE);
		if (spinner.getSelectedItem() != null)
			bankName = spinner.getSelectedItem().toString();

		// Replaces any listener from an earlier call; each selection, including the placeholder,
		// is copied into bankName.
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
				bankName = adapterView.getItemAtPosition(i).toString();
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {
			}
		});
	}

	public void onProceedClick(View view) {
		// Checks run in order and the first failure returns: empty amount, amount below 1, no mode
		// tapped, net banking still on the placeholder, no internet. Only after all pass does a
		// confirmation dialog start topRecharge.
		if(inputAmount.getEditText().getText().toString().isEmpty()) {
			inputAmount.setErrorEnabled(true);
			inputAmount.setError("Enter amount");
			return;
		}

		try {
			// Unparsable text sets amount to 0, which the check below rejects.
			amount = Double.parseDouble(inputAmount.getEditText().getText().toString());
		}catch (Exception e) {
			amount = 0;
		}
		if(amount < 1) {
			inputAmount.setErrorEnabled(true);
			inputAmount.setError("Enter valid amount");
			return;
		}
		if(!isCardSelect) {
			new CToast(this).makeToast("Select Payment Mode", Toast.LENGTH_SHORT).type(CToast.DEFAULT).show();
			return;
		}
		// bankName follows the spinner once the dropdown is shown, so this rejects only the explicit
		// placeholder.
		if(modeOfPayment.equals(NETBANKING) && bankName.equals("Select Bank")) {
			new CToast(this).makeToast("Select Bank", Toast.LENGTH_SHORT).type(CToast.DEFAULT).show();
			return;
		}
		// Connectivity is checked before the dialog opens; "No" closes the dialog without sending
		// anything.
		if(Helper.isInternetAvailable(this)) {
			new AlertDialog.Builder(this)
					.setTitle("Confirmation")
					.setMessage("Are you sure you want to proceed with this payment?")
					.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							topRecharge();
						}
					})
					.setNegativeButton("No", null).show();
		}
		else
			showNoConnection();
	}

	/**
	 * Sends the trimmed amount text rather than the parsed amount field; for example, " 100 " is
	 * sent as "100". The payment's amount, transaction number and request id all come from the
	 * server's reply.
	 */
	public void topRecharge() {
		String REQUEST = "";
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put(API.Helper.HEADER, getAuthObject());
			jsonObject.put("amount", inputAmount.getEditText().getText().toString().trim());
			jsonObject.put("note", inputNote.getEditText().getText().toString().trim());
			jsonObject.put("mop", modeOfPayment);
			jsonObject.put("bankName", bankName);
			REQUEST = jsonObject.toString();
			Helper.LOG("cardSelect","Request-"+REQUEST);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		final ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Please wait...");
		progressDialog.show();
		requestApi(REQUEST, API.UserUtility.TOPUP_RECHARGE_BEFORE, new RequestApiInterface() {
			@Override
			public void onResponse(String response)
			{
				try {
					progressDialog.hide();
					// Card preferences are cleared for every reply that arrives, success or not,
					// before the body is parsed.
					sharedPreferences.edit().remove(SharePref.Card_Name).commit();
					sharedPreferences.edit().remove(SharePref.Card_Check).commit();
					JSONObject jsonObject = new JSONObject(response);

					if(jsonObject.getInt(API.Helper.STATUS) == API.SUCCESS) {
						// Stored for onPaymentSuccess, which reports the payment outcome against
						// this request id.
						rechargeId = jsonObject.getString("rechargeReqId");
						String txnNo = jsonObject.getString("transactionNo");
						String amount = jsonObject.getString("amount");
						Intent paymentIntent = new Intent(TopUpScreen.this, Payment.class);
						// Payment receives the server's amount string, not the text the user
						// typed.
						paymentIntent.putExtra(Payment.AMOUNT, amount);
						paymentIntent.putExtra(Payment.MOP, modeOfPayment);
						paymentIntent.putExtra(Payment.PRODUCT, AppUtils.PaymentProduct.WALLET);
						paymentIntent.putExtra(Payment.PRODUCT_ID, rechargeId);
						paymentIntent.putExtra(Payment.TXN_NO, txnNo);
						paymentIntent.putExtra(Payment.BANK, bankName);
						// The Payment result comes back through onActivityResult under
						// REQUEST_PAYMENT_CODE.
						startActivityForResult(paymentIntent, REQUEST_PAYMENT_CODE);

					}else
						new CToast(TopUpScreen.this).makeToast(jsonObject.getString(API.Helper.MESSAGE), Toast.LENGTH_SHORT).show();

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(VolleyError error) {
				progressDialog.hide();
				new CToast(TopUpScreen.this).makeToast("Failed to topup recharge, try again", Toast.LENGTH_SHORT).show();
			}
		}, null);
	}

	/**
	 * Also called from onBackPressed with a null view, which is not used. When isPaymentDone is
	 * set, the warning shows the stored paymentId and txnId, "Leave" finishes and "Stay" keeps the
	 * screen open.
	 */
	public void onBackPress(View view) {
		sharedPreferences.edit().remove(SharePref.Card_Name).commit();
		sharedPreferences.edit().remove(SharePref.Card_Check).commit();
		if(isPaymentDone) {
			new AlertDialog.Builder(TopUpScreen.this)
					.setTitle(Html.fromHtml("<b>Warning</b>"))
					.setMessage(Html.fromHtml("Looks like your bank transaction is complete, but the recharge amount has not been added to the walled. Please note your payment ID: <b>"+paymentId+"</b> and Txn No. <b>"+txnId+"</b> for future reference and contact our sales executive for support."))
					.setPositiveButton("Leave", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							finish();
						}
					})
					.setNegativeButton("Stay", null).show();
		}
		else
			finish();
	}

	/**
	 * super is not called, so the screen closes only through finish() in onBackPress, which lets
	 * the hardware back key show the same warning.
	 */
	@Override
	public void onBackPressed() {
		sharedPreferences.edit().remove(SharePref.Card_Name).commit();
		sharedPreferences.edit().remove(SharePref.Card_Check).commit();
		onBackPress(null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == REQUEST_PAYMENT_CODE) {
			// With RESULT_OK, data and its STATUS extra must be present, because equals is called
			// on that extra.
			if (resultCode == RESULT_OK){
				if(data.getStringExtra(Payment.STATUS).equals("success")) {
					isPaymentDone = true;
					// Both branches report the same extras; only a "success" status sets
					// isPaymentDone. BANK_REF_NO becomes transactionNumber and txnId, and
					// PAYMENT_ID becomes refNumber and paymentId.
					onPaymentSuccess(data.getStringExtra(Payment.STATUS), data.getStringExtra(Payment.ERROR), data.getStringExtra(Payment.BANK_REF_NO), data.getStringExtra(Payment.PAYMENT_ID));
				}else {
					onPaymentSuccess(data.getStringExtra(Payment.STATUS), data.getStringExtra(Payment.ERROR), data.getStringExtra(Payment.BANK_REF_NO), data.getStringExtra(Payment.PAYMENT_ID));
				}
			} else if (resultCode == RESULT_CANCELED) {
				// A cancel is reported as status "failed" with error "User cancelled" and empty
				// references; result codes other than OK and CANCELED are ignored.
				onPaymentSuccess("failed", "User cancelled","","");
			}
		}
	}

	/**
	 * Reports every payment outcome, including failures and cancels, under the name
	 * onPaymentSuccess. A success reply shows a toast, sets RESULT_OK and finishes. A non-success
	 * reply shows a non-cancellable dialog whose OK finishes. A network error opens
	 * rechargeFailed.
	 */
	public void onPaymentSuccess(String paymentStatus, String errorMessage, String transactionNumber, String refNumber) {
		// kept for the retry offered by rechargeFailed
		this.paymentStatus = paymentStatus;
		errors = errorMessage;
		txnId = transactionNumber;
		paymentId = refNumber;
		String REQUEST = "";

		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put(API.Helper.HEADER, getAuthObject());
			// rechargeId is set by topRecharge's successful reply; it is still null if this ran
			// without one.
			jsonObject.put("rechargeId", rechargeId);
			jsonObject.put("paymentStatus", paymentStatus);
			jsonObject.put("error", errorMessage);
			jsonObject.put("transactionNumber", transactionNumber);
			jsonObject.put("refNo", refNumber);
			REQUEST = jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		final ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Please wait...");
		progressDialog.show();
		requestApi(REQUEST, API.UserUtility.TOPUP_RECHARGE, new RequestApiInterface() {
			@Override
			public void onResponse(String response)
			{
				progressDialog.hide();
				try {
					JSONObject jsonObject = new JSONObject(response);
					if(jsonObject.getInt(API.Helper.STATUS) == API.SUCCESS) {
						new CToast(TopUpScreen.this).makeToast(jsonObject.getString(API.Helper.MESSAGE), Toast.LENGTH_SHORT).type(CToast.SUCCESS).showIcon(true).show();
						setResult(RESULT_OK);
						finish();
					}else
						new AlertDialog.Builder(TopUpScreen.this)
								.setTitle("Recharge Failed")
								.setMessage(jsonObject.getString(API.Helper.MESSAGE))
								.setCancelable(false)
								.setPositiveButton("OK", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										finish();
									}
								}).show();

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(VolleyError error) {
				progressDialog.hide();
				// The retry dialog and the toast are both shown; either way the screen stays open
				// with the stored payment values.
				rechargeFailed();
				new CToast(TopUpScreen.this).makeToast("Failed to recharge your wallet, try again", Toast.LENGTH_SHORT).show();
			}
		}, null);
	}

	/**
	 * Offers a retry of the TOPUP_RECHARGE call from rechargeFailed's dialog. The retry sends the
	 * paymentStatus, errors, txnId and paymentId fields, which the earlier onPaymentSuccess call
	 * stored.
	 */
	public void rechargeFailed() {
		// The message shows paymentId and txnId from the last onPaymentSuccess call; after a user
		// cancel both are empty strings. "Try again" can fail the same way and reopen this dialog,
		// and "Cancel" leaves the screen open.
		new AlertDialog.Builder(TopUpScreen.this)
				.setTitle(Html.fromHtml("<b>Recharge failed</b>"))
				.setMessage(Html.fromHtml("Looks like your bank transaction is complete, but the recharge amount has not been added to the walled. Please note your payment ID: <b>"+paymentId+"</b> and Txn No. <b>"+txnId+"</b> for future reference and contact our sales executive for support."))
				.setPositiveButton("Try again", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						onPaymentSuccess(paymentStatus, errors, txnId, paymentId);
					}
				})
				.setNegativeButton("Cancel", null).show();
	}
}
