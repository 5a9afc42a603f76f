/*
 * Collects one passenger's details for a multi-city flight booking and returns them to the
 * launching screen as result extras. onCreate reads the passenger index, the TYPE flag, the
 * passport requirement and the SSR options from the launching intent, then pre-fills the form from
 * FlightMultiCityBookActivity.arrayList at that index. getData loads saved customers and, when
 * passports are needed, issuing countries. Picking a customer in the selectCustomer dialog fills
 * the form through listItemClick, and both date pickers report to the shared onDateSet, which
 * routes by SELECT_DATE_TYPE. Several fields keep a machine value in the view tag beside the shown
 * text; onAddClick checks those tags and packs them, with getSSRDetails, into the result.
 */
package com.dordevo.whitelabel.Activities.Flight;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.dordevo.whitelabel.Activities.BaseActivity;
import com.dordevo.whitelabel.AdapterAndItems.CustomerItems;
import com.dordevo.whitelabel.AdapterAndItems.CustomerMultiCityAdapter;
import com.dordevo.whitelabel.AdapterAndItems.Flight.FlightMultiCityMealBaggageAdapter;
import com.dordevo.whitelabel.AdapterAndItems.Flight.FlightPaxMealBaggageItems;
import com.dordevo.whitelabel.AdapterAndItems.Flight.PPIssuingCountryItem;
import com.dordevo.whitelabel.Class.API;
import com.dordevo.whitelabel.Class.CToast;
import com.dordevo.whitelabel.Class.Helper;
import com.dordevo.whitelabel.Class.ProgressDialog;
import com.dordevo.whitelabel.Class.SharePref;
import com.dordevo.whitelabel.R;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FlightMultiCityPaxFormScreen extends BaseActivity implements DatePickerDialog.OnDateSetListener{
    /**
     * Keys used in both directions: onCreate and setMealData read POSITION, TYPE, PP_REQUIRED,
     * ORIGIN, DESTINATION, SSRDETAIL, PAXTYPE and IS_SSR_AVAILABLE_INF from the launching intent,
     * and onAddClick writes the passenger fields back under these names on the same intent.
     */
    public static String POSITION = "POSITION";
    public static String C_ID = "C_ID";
    public static String MOBILE_CODE = "MOBILE_CODE";
    public static String MOBILE = "MOBILE";
    public static String EMAIl = "EMAIl";
    public static String TYPE = "TYPE";
    public static String TITLE = "TITLE";
    public static String FNAME = "FNAME";
    public static String LNAME = "LNAME";
    public static String DOB = "DOB";
    public static String PP_NUMBER = "PP_NUMBER";
    public static String PP_EXPR_DATE = "PP_EXPR_DATE";
    public static String PP_ISSUING_COUNTRY = "PP_ISSUING_COUNTRY";
    public static String PP_ISSUING_COUNTRYNAME = "PP_ISSUING_COUNTRYNAME";
    public static String PP_ISSUING_NATIONALITY = "PP_ISSUING_NATIONALITY";
    public static String PP_ISSUING_NATIONALITYNAME = "PP_ISSUING_NATIONALITYNAME";
    public static String SSRDETAIL = "SSRDETAIL";
    public static String PAXTYPE = "PAXTYPE";
    public static String AGE = "AGE";
    public static String IS_SSR_AVAILABLE_INF = "IS_SSR_AVAILABLE_INF";

    public static String PP_REQUIRED = "PP_REQUIRED";
    public static String ORIGIN = "ORIGIN";
    public static String DESTINATION = "DESTINATION";
    /**
     * Index of this passenger in FlightMultiCityBookActivity.arrayList. It picks the subtitle, the
     * entry to pre-fill, and the saved SSR choices in setMealData, and it is echoed back under
     * POSITION in the result.
     */
    int position = 0;

    @BindView(R.id.input_flight_pax_fname)
    TextInputLayout inputFname;
    @BindView(R.id.input_flight_pax_lname)
    TextInputLayout inputLname;

    @BindView(R.id.input_flight_pax_dob)
    TextInputLayout inputDOB;

    @BindView(R.id.btn_flight_pax_select_customer)
    TextView btnSelectCustomer;

    @BindView(R.id.rdb_flight_pax_mr)
    RadioButton rdbMr;
    @BindView(R.id.rdb_flight_pax_ms)
    RadioButton rdbMs;
    @BindView(R.id.rdb_flight_pax_mrs)
    RadioButton rdbMrs;
    @BindView(R.id.rdb_flight_pax_miss)
    RadioButton rdbMiss;
    @BindView(R.id.rdb_flight_pax_mstr)
    RadioButton rdbMstr;

    @BindView(R.id.view_pax_form_passport)
    View viewPassportDetails;
    @BindView(R.id.input_flight_pax_passport_number)
    TextInputLayout inputPPNumber;
    @BindView(R.id.input_flight_pax_passport_expr_date)
    TextInputLayout inputPPExprDate;
    @BindView(R.id.input_flight_pax_passport_issuing_country)
    TextInputLayout inputPPIssuingCountry;
    @BindView(R.id.autotxt_flight_pax_issuing_country)
    AutoCompleteTextView autoTxtCountry;
    @BindView(R.id.input_flight_pax_passport_issuing_nationality)
    TextInputLayout inputPPIssuingNationality;
    @BindView(R.id.autotxt_flight_pax_issuing_nationality)
    AutoCompleteTextView autoTxtNationality;

    /**
     * Static, so loaded countries and customers stay cached across launches of this screen.
     * onCreate rebuilds the name lists from this cache at once, and getData replaces the contents
     * when its reply arrives.
     */
    public static ArrayList<PPIssuingCountryItem> arrayListCountry = new ArrayList<>();
    public static ArrayList<PPIssuingCountryItem> arrayListNationality = new ArrayList<>();
    /**
     * These name lists are wrapped directly by the suggestion ArrayAdapters, so they are always
     * cleared and refilled in place rather than replaced; a new list object would not reach the
     * adapters.
     */
    public static ArrayList<String> arrayListCountryString = new ArrayList<>();
    public static ArrayList<String> arrayListNationalityString = new ArrayList<>();
    public static ArrayList<CustomerItems> arrayListCustomer = new ArrayList<>();
    /**
     * Filtered copy of arrayListCustomer shown in the customer dialog. listItemClick indexes this
     * list, not the full one, because the dialog's row positions refer to the filtered rows.
     */
    public static ArrayList<CustomerItems> arrayListCustomerTemp = new ArrayList<>();

    @BindView(R.id.view_flight_pax_meal_baggage)
    View viewMealBaggage;
    @BindView(R.id.view_flight_pax_meal_baggage_content)
    View viewMealBaggageContent;
    @BindView(R.id.recyclerview_flight_pax_meal_baggage)
    RecyclerView recyclerViewMeal;
    private FlightMultiCityMealBaggageAdapter mAdapterMeal;
    /**
     * One item per group in the SSRDETAIL array, kept in the same order. getSSRDetails writes them
     * back in this order, and setMealData matches a saved choice to a group by that index.
     */
    private ArrayList<FlightPaxMealBaggageItems> arrayListMealBaggage = new ArrayList<>();

    @BindView(R.id.btn_addpax)
    Button btnAddpax;
    private ArrayAdapter<String> mAdapterCountry;
    private ArrayAdapter<String> mAdapterNationality;
    private CustomerMultiCityAdapter mAdapterCustomer;
    /**
     * Set from PP_REQUIRED; it shows the passport section, makes getData ask for countries and
     * makes onAddClick check the passport fields.
     */
    boolean isPassportRequired;

    private ProgressDialog progressDialog;
    DatePickerDialog datePickerDialog;

    /**
     * Contact data and id of a picked saved customer. They stay empty unless listItemClick runs,
     * and customerId is cleared again whenever the first name is edited.
     */
    String mobileNo = "";
    String email = "";
    String mobileCode = "";
    String customerId = "";

    /**
     * Which field the shared date picker serves: 1 for passport expiry, 2 for date of birth.
     * onDateSet treats any value other than 1 as date of birth.
     */
    int SELECT_DATE_TYPE = 0;
    String selectType = "";
    String origin = "", destination = "", ssrDetail;

    Date startTime = null, endTime = null;
    boolean isChkChecked = true;
    /**
     * True only when TYPE is 2; it also decides which title set onAddClick accepts and which
     * titles listItemClick applies.
     */
    boolean isDOBRequired;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        setContentView(R.layout.activity_flight_multicity_pax_form_screen);
        onActivityStart();
        ButterKnife.bind(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A stored FlightPax_Multicity flag is logged and then removed with a synchronous commit,
        // so it is consumed on this launch.
        if (sharedPreferences.getBoolean(SharePref.FlightPax_Multicity, false)) {
            Helper.LOG("paxtype", "pref : "+sharedPreferences.getBoolean(SharePref.FlightPax_Multicity, false));
            sharedPreferences.edit().remove(SharePref.FlightPax_Multicity).commit();
        }

        // Suggestions appear only after three characters are typed.
        autoTxtCountry.setThreshold(3);
        autoTxtNationality.setThreshold(3);

        isPassportRequired = getIntent().getBooleanExtra(PP_REQUIRED, false);
        position = getIntent().getIntExtra(POSITION, 0);
        if (isPassportRequired) {
            viewPassportDetails.setVisibility(View.VISIBLE);
        } else {
            viewPassportDetails.setVisibility(View.GONE);
        }

        // TYPE 2 offers only Miss and Mstr, preselects Miss and requires a date of birth; any
        // other value offers Mr, Ms and Mrs with Mr preselected. Only the chosen set is made
        // visible here, so the other set keeps its layout visibility.
        if (getIntent().getIntExtra(TYPE, 0) == 2) {
            isDOBRequired = true;
            rdbMiss.setChecked(true);
            rdbMiss.setVisibility(View.VISIBLE);
            rdbMstr.setVisibility(View.VISIBLE);
        } else {
            isDOBRequired = false;
            rdbMr.setChecked(true);
            rdbMr.setVisibility(View.VISIBLE);
            rdbMs.setVisibility(View.VISIBLE);
            rdbMrs.setVisibility(View.VISIBLE);
        }
        if (isDOBRequired) {
            inputDOB.setVisibility(View.VISIBLE);
        } else {
            inputDOB.setVisibility(View.GONE);
        }




        try {
            // The subtitle shows the passenger type of the entry at position; an exception, such
            // as a position outside the list, leaves the subtitle unset.
            getSupportActionBar().setSubtitle(Html.fromHtml("<small>" + FlightMultiCityBookActivity.arrayList.get(position).getPaxType() + "</small>"));
        } catch (Exception e) {
        }

        // A stored entry with a first name switches the screen to update mode and copies its
        // title, names, date of birth and passport data into the fields. An empty name, or any
        // exception in this block, keeps add mode.
        try {
            if (FlightMultiCityBookActivity.arrayList.get(position).equals("")) {
                getSupportActionBar().setTitle(Html.fromHtml("<small>Add Pax</small>"));
                btnAddpax.setText("ADD PAX");
            } else {
                if (isNullOrEmpty(FlightMultiCityBookActivity.arrayList.get(position).getfName()))
                {
                    getSupportActionBar().setTitle(Html.fromHtml("<small>Add Pax</small>"));
                    btnAddpax.setText("ADD PAX");
                } else {
                    getSupportActionBar().setTitle(Html.fromHtml("<small>Update Pax</small>"));
                    btnAddpax.setText("UPDATE PAX");
                    String paxTitle = FlightMultiCityBookActivity.arrayList.get(position).getTitle();
                    // A stored title that matches none of these five leaves the default selection
                    // from the TYPE branch above.
                    if (paxTitle.equals("Mr")) {
                        rdbMr.setChecked(true);
                    } else if (paxTitle.equals("Ms")) {
                        rdbMs.setChecked(true);
                    } else if (paxTitle.equals("Mrs")) {
                        rdbMrs.setChecked(true);
                    } else if (paxTitle.equals("Miss")) {
                        rdbMiss.setChecked(true);
                    } else if (paxTitle.equals("Mstr")) {
                        rdbMstr.setChecked(true);
                    }
                    inputFname.getEditText().setText(FlightMultiCityBookActivity.arrayList.get(position).getfName());
                    inputLname.getEditText().setText(FlightMultiCityBookActivity.arrayList.get(position).getlName());
                    if (!isNullOrEmpty(FlightMultiCityBookActivity.arrayList.get(position).getDob()) && !FlightMultiCityBookActivity.arrayList.get(position).getDob().isEmpty()) {
                        // Stored dates are yyyy-MM-dd; the text shows them as dd MMM yyyy while
                        // the tag keeps the raw value, which onAddClick returns unchanged.
                        inputDOB.getEditText().setText(Helper.changeDateFormate(FlightMultiCityBookActivity.arrayList.get(position).getDob(), "yyyy-MM-dd", "dd MMM yyyy"));
                        inputDOB.getEditText().setTag(FlightMultiCityBookActivity.arrayList.get(position).getDob());
                    }

                    // Passport data is copied only when a passport number was stored; the expiry
                    // date is then assumed present as well.
                    if (!isNullOrEmpty(FlightMultiCityBookActivity.arrayList.get(position).getPpNumber())) {
                        inputPPNumber.getEditText().setText(FlightMultiCityBookActivity.arrayList.get(position).getPpNumber());
                        inputPPExprDate.getEditText().setText(Helper.changeDateFormate(FlightMultiCityBookActivity.arrayList.get(position).getPpExprDate(), "yyyy-MM-dd", "dd MMM yyyy"));
                        inputPPExprDate.getEditText().setTag(FlightMultiCityBookActivity.arrayList.get(position).getPpExprDate());
                        try {
                            // The tags are set here before any text watcher exists, because the
                            // country and nationality watchers that clear the tag on each text
                            // change are attached further down; in this order the pre-filled codes
                            // survive.
                            autoTxtCountry.setTag(FlightMultiCityBookActivity.arrayList.get(position).getPpIssuingCountry());
                            autoTxtCountry.setText(FlightMultiCityBookActivity.arrayList.get(position).getPpIssuingCountryName());
                            autoTxtNationality.setTag(FlightMultiCityBookActivity.arrayList.get(position).getPpIssuingNationality());
                            autoTxtNationality.setText(FlightMultiCityBookActivity.arrayList.get(position).getPpIssuingNationalityName());
                        } catch (Exception e) {
                        }
                    }
                }
            }
        } catch (Exception e) {
            getSupportActionBar().setTitle(Html.fromHtml("<small>Add Pax</small>"));
            btnAddpax.setText("ADD PAX");
        }

        // Rebuild the suggestion names from the cached lists so the adapters have entries before
        // getData answers. With an empty cache the string lists are left as they were.
        if (arrayListCountry.size() > 0) {
            arrayListCountryString.clear();
            for (int i = 0; i < arrayListCountry.size(); i++) {
                arrayListCountryString.add(arrayListCountry.get(i).getName());
            }
        }
        if (arrayListNationality.size() > 0) {
            arrayListNationalityString.clear();
            for (int i = 0; i < arrayListNationality.size(); i++) {
                arrayListNationalityString.add(arrayListNationality.get(i).getName());
            }
        }

        // The pick-customer button shows only while cached customers exist; getData updates it
        // after loading.
        if (arrayListCustomer.size() > 0) {
            btnSelectCustomer.setVisibility(View.VISIBLE);
        } else {
            btnSelectCustomer.setVisibility(View.GONE);
        }

        // The simple_selectable_list_item rows show each name; the selected name is turned into a
        // code by the item click listeners below.
        mAdapterCountry = new ArrayAdapter<String>(this, android.R.layout.simple_selectable_list_item, arrayListCountryString);
        autoTxtCountry.setAdapter(mAdapterCountry);
        mAdapterNationality = new ArrayAdapter<String>(this, android.R.layout.simple_selectable_list_item, arrayListNationalityString);
        autoTxtNationality.setAdapter(mAdapterNationality);

        // Scrolling is left to the outer layout. The adapter shares arrayListMealBaggage, which
        // setMealData fills later in onCreate.
        recyclerViewMeal.setNestedScrollingEnabled(false);
        recyclerViewMeal.setLayoutManager(new LinearLayoutManager(this));
        mAdapterMeal = new FlightMultiCityMealBaggageAdapter(this, arrayListMealBaggage);
        recyclerViewMeal.setAdapter(mAdapterMeal);

        inputPPExprDate.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passport expiry: the picker starts on the date held in the tag, or today when
                // there is none, and past dates are blocked.
                SELECT_DATE_TYPE = 1;
                inputPPExprDate.setErrorEnabled(false);
                inputPPExprDate.setError("");
                int year = Integer.parseInt(Helper.getCurrentDateTime("yyyy"));
                // DatePickerDialog counts months from 0, so the MM value is reduced by one; for
                // example 03 becomes 2.
                int month = Integer.parseInt(Helper.getCurrentDateTime("MM")) - 1;
                int date = Integer.parseInt(Helper.getCurrentDateTime("dd"));

                // A null tag or an unparsable date throws here and keeps today's date as the
                // start.
                try {
                    String travelDate = inputPPExprDate.getEditText().getTag().toString();
                    year = Integer.parseInt(Helper.changeDateFormate(travelDate, "yyyy-MM-dd", "yyyy"));
                    month = Integer.parseInt(Helper.changeDateFormate(travelDate, "yyyy-MM-dd", "MM")) - 1;
                    date = Integer.parseInt(Helper.changeDateFormate(travelDate, "yyyy-MM-dd", "dd"));
                } catch (Exception e) {
                }

                datePickerDialog = new DatePickerDialog(FlightMultiCityPaxFormScreen.this, FlightMultiCityPaxFormScreen.this, year, month, date);
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
                datePickerDialog.setTitle("");
                datePickerDialog.show();
            }
        });

        inputDOB.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Date of birth: the same start-date rule as passport expiry, but future dates are
                // blocked instead of past ones.
                SELECT_DATE_TYPE = 2;
                inputDOB.setErrorEnabled(false);
                inputDOB.setError("");
                int year = Integer.parseInt(Helper.getCurrentDateTime("yyyy"));
                int month = Integer.parseInt(Helper.getCurrentDateTime("MM")) - 1;
                int date = Integer.parseInt(Helper.getCurrentDateTime("dd"));

                try {
                    String travelDate = inputDOB.getEditText().getTag().toString();
                    year = Integer.parseInt(Helper.changeDateFormate(travelDate, "yyyy-MM-dd", "yyyy"));
                    month = Integer.parseInt(Helper.changeDateFormate(travelDate, "yyyy-MM-dd", "MM")) - 1;
                    date = Integer.parseInt(Helper.changeDateFormate(travelDate, "yyyy-MM-dd", "dd"));
                } catch (Exception e) {
                }

                datePickerDialog = new DatePickerDialog(FlightMultiCityPaxFormScreen.this, FlightMultiCityPaxFormScreen.this, year, month, date);
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.setTitle("");
                datePickerDialog.show();
            }
        });

        inputFname.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                inputFname.setErrorEnabled(false);
                inputFname.setError("");
                // Editing the first name detaches the form from a picked customer, so the result
                // then carries an empty C_ID.
                customerId = "";
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        inputLname.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                inputLname.setErrorEnabled(false);
                inputLname.setError("");
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        inputPPNumber.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                inputPPNumber.setErrorEnabled(false);
                inputPPNumber.setError("");
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        autoTxtCountry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The tag holds the code of the country whose name was picked from the suggestions.
                String selectedContent = (String) adapterView.getItemAtPosition(position);
                // Selecting a suggestion replaces the text, which fires the watcher below and
                // clears the tag; this listener then stores the code for the chosen name.
                autoTxtCountry.setTag(PPIssuingCountryItem.getCodeForName(arrayListCountry, selectedContent));
            }
        });

        autoTxtCountry.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any typed change clears the code, so a value counts only when picked from the
                // suggestions; onAddClick rejects an empty tag with a request to pick from them.
                autoTxtCountry.setTag("");
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        autoTxtNationality.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                String selectedContent = (String) adapterView.getItemAtPosition(position);
                // Same name-to-code lookup as the country field, against the nationality list.
                autoTxtNationality.setTag(PPIssuingCountryItem.getCodeForName(arrayListNationality, selectedContent));
            }
        });
        autoTxtNationality.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Typing invalidates the nationality code just as for the country field.
                autoTxtNationality.setTag("");
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        btnSelectCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guards against opening an empty dialog.
                if (arrayListCustomer.size() > 0) {
                    selectCustomer();
                }
            }
        });

        // setMealData runs only after mAdapterMeal exists, because it notifies that adapter;
        // getData then starts the network load.
        setMealData();
        getData();
    }

    /**
     * Requests customers, and issuing countries when a passport is required, in one
     * GET_MULTIPLE_DATA call. The dataType joins the CUSTOMER and PPISSUE_COUNTY constants with
     * '|' in that case, and is CUSTOMER alone otherwise.
     */
    public void getData() {
        String data = "";
        try {
            JSONObject mainObj = new JSONObject();
            mainObj.put(API.Helper.HEADER, getAuthObject());
            mainObj.put("agentId", AGENT_ID);
            mainObj.put("dataType", API.Data.CUSTOMER + (isPassportRequired ? "|" + API.Data.PPISSUE_COUNTY : ""));
            data = mainObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The spinner is shown only on the first load; with cached customers the refresh runs
        // silently and the form stays usable.
        if (arrayListCustomer.size() == 0) {
            progressDialog = new ProgressDialog(FlightMultiCityPaxFormScreen.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }
        requestApi(data, API.UserUtility.GET_MULTIPLE_DATA, new BaseActivity.RequestApiInterface() {
            @Override
            public void onResponse(String data) {
                // Hidden before parsing, so a malformed reply does not leave the spinner on
                // screen.
                if (progressDialog != null)
                    progressDialog.hide();
                try {
                    JSONObject mainObj = new JSONObject(data);

                    int status = mainObj.getInt(API.Helper.STATUS);
                    if (status == API.SUCCESS) {
                        // A missing customerList key, or any other missing required field, throws
                        // JSONException, which is only logged and skips the rest, including the
                        // adapter notifications.
                        JSONArray customerList = mainObj.getJSONArray("customerList");
                        // The cache is cleared only after a successful status, so a failed reply
                        // keeps the previous customers.
                        arrayListCustomer.clear();
                        for (int k = 0; k < customerList.length(); k++) {
                            JSONObject jObjCus = customerList.getJSONObject(k);
                            CustomerItems cmItem = new CustomerItems();
                            cmItem.setId(jObjCus.getString("CustomerId"));
                            try {
                                // DateOfBirth may be absent; the customer is kept without it.
                                cmItem.setDob(jObjCus.getString("DateOfBirth"));
                            } catch (Exception e) {
                            }
                            cmItem.setTitle(jObjCus.getString("Title").trim());
                            // Names are trimmed and upper-cased, matching the upper-case names
                            // onAddClick returns.
                            cmItem.setfName(jObjCus.getString("Fname").trim().toUpperCase());
                            cmItem.setlName(jObjCus.getString("Lname").trim().toUpperCase());
                            // A JSON null mobile becomes an empty string instead of the text that
                            // getString would give.
                            cmItem.setMobile(jObjCus.isNull("Mobile") ? "" : jObjCus.getString("Mobile"));
                            cmItem.setMobileCountryCode(jObjCus.getString("MobileCountryCode"));
                            cmItem.setEmail(jObjCus.getString("Email"));
                            cmItem.setPpNumber(jObjCus.getString("PassportNo"));
                            cmItem.setPpExprDate(jObjCus.getString("PassportExpiryDate"));
                            cmItem.setPpIssueCountryCode(jObjCus.getString("PassportIssueCountryCode"));
                            cmItem.setPpIssueCountry(jObjCus.getString("PassportIssueCountry"));
                            arrayListCustomer.add(cmItem);
                        }
                        if (arrayListCustomer.size() > 0) {
                            btnSelectCustomer.setVisibility(View.VISIBLE);
                        } else {
                            btnSelectCustomer.setVisibility(View.GONE);
                        }
                        if (isPassportRequired) {
                            // Countries and nationalities come from one server list and share the
                            // same item objects, so both suggestion fields offer the same names
                            // and codes.
                            JSONArray countryList = mainObj.getJSONArray("passportIssueCounty");
                            arrayListCountry.clear();
                            arrayListNationality.clear();
                            for (int k = 0; k < countryList.length(); k++) {
                                JSONObject jObjCountry = countryList.getJSONObject(k);
                                PPIssuingCountryItem pObj = new PPIssuingCountryItem();
                                pObj.setCode(jObjCountry.getString("countryCode"));
                                pObj.setName(jObjCountry.getString("countryName"));
                                arrayListCountry.add(pObj);
                                arrayListNationality.add(pObj);
                            }

                            // The name lists are rebuilt only when the item lists are non-empty,
                            // so an empty reply leaves the previous names in the suggestions.
                            if (arrayListCountry.size() > 0) {
                                arrayListCountryString.clear();
                                for (int i = 0; i < arrayListCountry.size(); i++) {
                                    arrayListCountryString.add(arrayListCountry.get(i).getName());
                                }
                            }
                            if (arrayListNationality.size() > 0) {
                                arrayListNationalityString.clear();
                                for (int i = 0; i < arrayListNationality.size(); i++) {
                                    arrayListNationalityString.add(arrayListNationality.get(i).getName());
                                }
                            }
                        }

                        // The adapters hold the static string lists, so notifying them is enough
                        // to show the new names.
                        mAdapterCountry.notifyDataSetChanged();
                        mAdapterNationality.notifyDataSetChanged();
                        // The customer adapter exists only after selectCustomer has opened its
                        // dialog once.
                        if (mAdapterCustomer != null)
                            mAdapterCustomer.notifyDataSetChanged();
                    } else {
                        // A status other than API.SUCCESS keeps every cached list and only informs
                        // the user.
                        new CToast(FlightMultiCityPaxFormScreen.this).makeToast("Failed to get suggestions", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // A network error keeps the cached lists as they were and only informs the user.
                if (progressDialog != null)
                    progressDialog.hide();
                new CToast(FlightMultiCityPaxFormScreen.this).makeToast("Failed to get suggestions", Toast.LENGTH_SHORT).show();

            }
        }, null);
    }

    /**
     * Builds one selectable group per entry of the SSRDETAIL JSON array. Each group lists its
     * SSRList options as 'key|value' strings and preselects the option saved earlier for this
     * passenger.
     */
    public void setMealData() {
        // set meal ssr
        origin = getIntent().getStringExtra(ORIGIN);
        destination = getIntent().getStringExtra(DESTINATION);

        ssrDetail = getIntent().getStringExtra(SSRDETAIL);
        Helper.LOG("vvvgetSSRDetail-data", ssrDetail);
        // Without an SSR extra the meal and baggage section is hidden entirely.
        if (Helper.isNullOrEmpty(ssrDetail)) {
            viewMealBaggage.setVisibility(View.GONE);
        } else {
            try {
                JSONArray arraySSR = new JSONArray(ssrDetail);
                arrayListMealBaggage.clear();
                // For an Infant the section is hidden unless IS_SSR_AVAILABLE_INF is true; the
                // list was just cleared, so it stays empty.
                if (getIntent().getStringExtra(PAXTYPE).equals("Infant")) {
                    if (!getIntent().getBooleanExtra(IS_SSR_AVAILABLE_INF, false)) {
                        viewMealBaggage.setVisibility(View.GONE);
                        return;
                    }
                }
                if (arraySSR.length() > 0) {
                    for (int i = 0; i < arraySSR.length(); i++) {
                        JSONObject jsonObject = arraySSR.getJSONObject(i);
                        ArrayList<String> arrayListString = new ArrayList<>();
                        // Index of the preselected option; it stays 0, the first option, when
                        // nothing saved matches.
                        int k = 0;
                        for (int j = 0; j < jsonObject.getJSONArray("SSRList").length(); j++) {
                            arrayListString.add(jsonObject.getJSONArray("SSRList").getString(j));

                            // The passenger's saved SSR string is a JSON array written by
                            // getSSRDetails in the same group order, so entry i belongs to group
                            // i, and its first two '|' parts rebuild the key|value form used in
                            // SSRList. Example: a saved entry 'B|y|meal|...' against options 'A|x'
                            // and 'B|y' sets k to 1.
                            if (!isNullOrEmpty(FlightMultiCityBookActivity.arrayList.get(position).getSsrDetail())) {
                                JSONArray ssrArray = new JSONArray(FlightMultiCityBookActivity.arrayList.get(position).getSsrDetail());
                                String[] parts = ssrArray.getString(i).split("\\|");
                                if ((parts[0] + "|" + parts[1]).equals(jsonObject.getJSONArray("SSRList").getString(j))) {// selected item
                                    k = j;
                                }
                            }
                        }
                        FlightPaxMealBaggageItems item = new FlightPaxMealBaggageItems();
                        item.setArrayList(arrayListString);
                        item.setType(jsonObject.getString("type"));
                        item.setTitle(jsonObject.getString("title"));
                        item.setJourney_type(jsonObject.getString("journey_type"));
                        item.setFromAirportCode(jsonObject.getString("fromAirportCode"));
                        item.setToAirportCode(jsonObject.getString("toAirportCode"));
                        // The key and value of the chosen option become the item's current
                        // selection, which the adapter shows and getSSRDetails writes out.
                        item.setKey(arrayListString.get(k).split("\\|")[0]);
                        item.setValue(arrayListString.get(k).split("\\|")[1]);
                        arrayListMealBaggage.add(item);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // After a JSON error the groups added before it are kept, and the section is shown
            // only when at least one group exists.
            if (arrayListMealBaggage.size() == 0) {
                viewMealBaggage.setVisibility(View.GONE);
            } else {
                mAdapterMeal.notifyDataSetChanged();
                viewMealBaggage.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Validates the form top to bottom and stops at the first problem with a toast or a field
     * error; only when every check passes does it build the result and finish.
     */
    public void onAddClick(View v) {

        // The title must come from the set that onCreate made visible for this TYPE.
        if (isDOBRequired) {
            if (!rdbMiss.isChecked() && !rdbMstr.isChecked()) {
                new CToast(FlightMultiCityPaxFormScreen.this).makeToast("Select title", Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            if (!rdbMr.isChecked() && !rdbMs.isChecked() && !rdbMrs.isChecked()) {
                new CToast(FlightMultiCityPaxFormScreen.this).makeToast("Select title", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        if (getInputValue(inputFname).isEmpty()) {
            inputFname.setErrorEnabled(true);
            inputFname.setError("Enter first name");
            return;
        }
        if (getInputValue(inputLname).isEmpty()) {
            inputLname.setErrorEnabled(true);
            inputLname.setError("Enter last name");
            return;
        }
        // Dates are checked through the tag rather than the shown text, because the tag holds the
        // yyyy-MM-dd value that is returned.
        if (isDOBRequired) {
            if (inputDOB.getEditText().getTag() == null) {
                inputDOB.setErrorEnabled(true);
                inputDOB.setError("Select date of birth");
                return;
            } else if (inputDOB.getEditText().getTag().toString().trim().isEmpty()) {
                inputDOB.setErrorEnabled(true);
                inputDOB.setError("Select date of birth");
                return;
            }

        }
        // Passport checks run only when the section is required; otherwise its fields are ignored
        // and returned as empty strings.
        if (isPassportRequired) {
            if (getInputValue(inputPPNumber).isEmpty()) {
                inputPPNumber.setErrorEnabled(true);
                inputPPNumber.setError("Enter passport number");
                return;
            }
            // A passport number with any space is refused.
            if (getInputValue(inputPPNumber).contains(" ")) {
                inputPPNumber.setErrorEnabled(true);
                inputPPNumber.setError("White space not allowed");
                return;
            }
            if (inputPPExprDate.getEditText().getTag() == null) {
                inputPPExprDate.setErrorEnabled(true);
                inputPPExprDate.setError("Select passport expire date");
                return;
            }
            if (isNullOrEmpty(inputPPExprDate.getEditText().getTag().toString())) {
                inputPPExprDate.setErrorEnabled(true);
                inputPPExprDate.setError("Select passport expire date");
                return;
            }
            // A null tag means nothing was ever chosen; an empty tag means the name was typed or
            // edited after a pick, which the text watcher cleared.
            if (autoTxtCountry.getTag() == null) {
                inputPPIssuingCountry.setErrorEnabled(true);
                inputPPIssuingCountry.setError("Select issuing country");
                return;
            }
            if (isNullOrEmpty(autoTxtCountry.getTag().toString())) {
                inputPPIssuingCountry.setErrorEnabled(true);
                inputPPIssuingCountry.setError("Select issuing country from suggestions");
                return;
            }
            if (autoTxtNationality.getTag() == null) {
                inputPPIssuingNationality.setErrorEnabled(true);
                inputPPIssuingNationality.setError("Select nationality");
                return;
            }
            if (isNullOrEmpty(autoTxtNationality.getTag().toString())) {
                inputPPIssuingNationality.setErrorEnabled(true);
                inputPPIssuingNationality.setError("Select nationality from suggestions");
                return;
            }
        }
        String ppNumber = "", ppExprDate = "", ppIssuingCountry = "", ppNationality = "";
        String dob = "";
        // The returned TYPE follows the chosen title: 0 for Mr, 1 for Ms or Mrs, 2 for Miss or
        // Mstr. For example Mrs gives TITLE 'Mrs' and TYPE 1.
        int type = 0;
        String title = "";
        if (rdbMr.isChecked()) {
            title = "Mr";
        } else if (rdbMs.isChecked()) {
            title = "Ms";
            type = 1;
        } else if (rdbMrs.isChecked()) {
            title = "Mrs";
            type = 1;
        } else if (rdbMiss.isChecked()) {
            title = "Miss";
            type = 2;
        } else if (rdbMstr.isChecked()) {
            title = "Mstr";
            type = 2;
        }
        String fName = getInputValue(inputFname);
        String lName = getInputValue(inputLname);

        // Fields that are not required stay empty strings in the result.
        if (isDOBRequired) {
            dob = inputDOB.getEditText().getTag().toString();
        }
        if (isPassportRequired) {
            ppNumber = getInputValue(inputPPNumber);
            ppExprDate = inputPPExprDate.getEditText().getTag().toString();
            // Codes are trimmed, while the country and nationality names below are taken from the
            // visible text.
            ppIssuingCountry = autoTxtCountry.getTag().toString().trim();
            ppNationality = autoTxtNationality.getTag().toString().trim();
        }

        // The launching intent is reused as the result, so its input extras travel back too, and
        // keys such as TYPE and SSRDETAIL are overwritten with the new values.
        Intent intent = getIntent();
        intent.putExtra(POSITION, position);
        intent.putExtra(C_ID, customerId);
        intent.putExtra(MOBILE_CODE, mobileCode);
        intent.putExtra(MOBILE, mobileNo);
        intent.putExtra(EMAIl, email);

        intent.putExtra(TYPE, type);
        intent.putExtra(TITLE, title);
        // Names are returned in upper case whatever was typed.
        intent.putExtra(FNAME, fName.toUpperCase());
        intent.putExtra(LNAME, lName.toUpperCase());
        intent.putExtra(DOB, dob);
        intent.putExtra(PP_NUMBER, ppNumber);
        intent.putExtra(PP_EXPR_DATE, ppExprDate);
        intent.putExtra(PP_ISSUING_COUNTRY, ppIssuingCountry);
        intent.putExtra(PP_ISSUING_COUNTRYNAME, getInputValue(autoTxtCountry));
        intent.putExtra(PP_ISSUING_NATIONALITY, ppNationality);
        intent.putExtra(PP_ISSUING_NATIONALITYNAME, getInputValue(autoTxtNationality));
        // The meal and baggage choices travel as the JSON string built by getSSRDetails, which
        // setMealData can read back on the next edit.
        intent.putExtra(SSRDETAIL, getSSRDetails());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Serialises each item as 'key|value|type|journey_type|fromAirportCode|toAirportCode|title' in
     * a JSON array of strings, in list order. setMealData relies on that order and on the first
     * two parts; with no items the result is '[]'.
     */
    public String getSSRDetails() {
        String result = "";
        JSONArray arr = new JSONArray();
        for (int i = 0; i < arrayListMealBaggage.size(); i++) {
            FlightPaxMealBaggageItems item = arrayListMealBaggage.get(i);
            arr.put(item.getKey() + "|" + item.getValue() + "|" + item.getType() + "|" + item.getJourney_type() + "|" + item.getFromAirportCode() + "|" + item.getToAirportCode() + "|" + item.getTitle());
        }

        result = arr.toString();
        Helper.LOG("vvvgetSSRDetail", result);
        return result;
    }

    /**
     * Returns the value of the first item whose type equals val, or an empty string when none
     * matches or the list is empty.
     */
    public String getSSRValue(String val) {
        String result = "";
        for (int i = 0; i < arrayListMealBaggage.size(); i++) {
            if (arrayListMealBaggage.get(i).getType().equals(val)) {
                result = arrayListMealBaggage.get(i).getValue();
                break;
            }
        }
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // The up arrow finishes without setResult, so the launching screen receives
        // RESULT_CANCELED.
        if (i == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // Builds year-month-day without zero padding from the 0-based month; month index 0 with
        // day 7 gives the year followed by '-1-7'. The same string goes into the tag, and its dd
        // MMM yyyy form into the text.
        String date = year + "-" + (month + 1) + "-" + day;
        if (SELECT_DATE_TYPE == 1) {
            inputPPExprDate.getEditText().setTag(date);
            inputPPExprDate.getEditText().setText(Helper.changeDateFormate(date, "yyyy-MM-dd", "dd MMM yyyy"));
        } else {
            inputDOB.getEditText().setTag(date);
            inputDOB.getEditText().setText(Helper.changeDateFormate(date, "yyyy-MM-dd", "dd MMM yyyy"));
        }
    }

    private String getAge(int year, int month, int day) {

        Calendar dob = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        dob.set(year, month, day);
        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < dob.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return String.valueOf(age);
    }

    /**
     * Opens a dialog listing saved customers with a live name search; tapping a row fills the form
     * through listItemClick and closes the dialog.
     */
    public void selectCustomer() {
        LayoutInflater.from(this);
        View promptsView = View.inflate(this, R.layout.dialog_select_customer, null);
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptsView);
        final AlertDialog alertDialog = alertDialogBuilder.create();

        EditText edtSearch = promptsView.findViewById(R.id.edt_customer_dialog_search);
        ImageView cancel = promptsView.findViewById(R.id.view_customer_dialog_close);
        RecyclerView recyclerView = promptsView.findViewById(R.id.recyclerview_customer_dialog_list);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        // The dialog works on a copy in arrayListCustomerTemp, so filtering never removes entries
        // from the cached list.
        arrayListCustomerTemp.clear();
        arrayListCustomerTemp.addAll(arrayListCustomer);
        recyclerView.setLayoutManager(new LinearLayoutManager(FlightMultiCityPaxFormScreen.this));
        // Kept in a field so that a getData reply arriving while the dialog is open can notify it.
        mAdapterCustomer = new CustomerMultiCityAdapter(FlightMultiCityPaxFormScreen.this, arrayListCustomerTemp);
        recyclerView.setAdapter(mAdapterCustomer);

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Case-insensitive substring match on first or last name; the else-if adds each
                // customer at most once. An empty query restores the full list, and the adapter is
                // notified after each change.
                String searchStr = charSequence.toString().toLowerCase();
                if (searchStr != null) {
                    if (searchStr.length() > 0) {
                        arrayListCustomerTemp.clear();
                        for (int j = 0; j < arrayListCustomer.size(); j++) {
                            if (arrayListCustomer.get(j).getfName().toLowerCase().contains(searchStr)) {
                                arrayListCustomerTemp.add(arrayListCustomer.get(j));
                            } else if (arrayListCustomer.get(j).getlName().toLowerCase().contains(searchStr)) {
                                arrayListCustomerTemp.add(arrayListCustomer.get(j));
                            }
                        }
                    } else {
                        arrayListCustomerTemp.clear();
                        arrayListCustomerTemp.addAll(arrayListCustomer);
                    }
                    if (mAdapterCustomer != null) {
                        mAdapterCustomer.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // The tapped position refers to the filtered list, which listItemClick reads.
        mAdapterCustomer.SetOnItemClickListner(new CustomerMultiCityAdapter.SetOnItemClick() {
            @Override
            public void onItemClick(int position) {
                listItemClick(position);
                alertDialog.dismiss();
            }

            @Override
            public void onItemRemoved() {

            }
        });

        alertDialog.show();
    }

    /**
     * Copies a saved customer into the form. position indexes arrayListCustomerTemp, the list the
     * dialog currently shows.
     */
    public void listItemClick(int position) {
        CustomerItems cmItem = arrayListCustomerTemp.get(position);
        // A title outside the visible set is ignored and leaves the current radio choice.
        if (isDOBRequired) {
            if (cmItem.getTitle().equals("Miss")) {
                rdbMiss.setChecked(true);
            } else if (cmItem.getTitle().equals("Mstr")) {
                rdbMstr.setChecked(true);
            }
        } else {
            if (cmItem.getTitle().equals("Mr")) {
                rdbMr.setChecked(true);
            } else if (cmItem.getTitle().equals("Ms")) {
                rdbMs.setChecked(true);
            } else if (cmItem.getTitle().equals("Mrs")) {
                rdbMrs.setChecked(true);
            }
        }

        // Setting the first name fires its watcher, which clears customerId; the id is therefore
        // assigned only at the end of this method.
        inputFname.getEditText().setText(cmItem.getfName());
        inputLname.getEditText().setText(cmItem.getlName());
        if (isDOBRequired) {
            try {
                // Customer dates arrive as yyyy-MM-dd HH:mm:ss; an exception skips the rest of the
                // block and leaves the remaining date field as it was.
                inputDOB.getEditText().setText(Helper.changeDateFormate(cmItem.getDob(), "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy"));
                inputDOB.getEditText().setTag(Helper.changeDateFormate(cmItem.getDob(), "yyyy-MM-dd HH:mm:ss"));
            } catch (Exception e) {
            }
        }
        // isShown is true only when the passport section and its parents are visible, so passport
        // data is copied only when the section is displayed.
        if (viewPassportDetails.isShown()) {
            inputPPNumber.getEditText().setText(cmItem.getPpNumber());
            try {
                inputPPExprDate.getEditText().setText(Helper.changeDateFormate(cmItem.getPpExprDate(), "yyyy-MM-dd HH:mm:ss", "dd MMM yyyy"));
                inputPPExprDate.getEditText().setTag(Helper.changeDateFormate(cmItem.getPpExprDate(), "yyyy-MM-dd HH:mm:ss"));
            } catch (Exception e) {
            }

            // The customer's issuing country code is matched case-insensitively against the loaded
            // list, and the last match wins. When no entry matches, the field keeps its current
            // text and tag.
            if (!isNullOrEmpty(cmItem.getPpIssueCountry()) && !isNullOrEmpty(cmItem.getPpIssueCountryCode())) {
                boolean isFound = false;
                String ppIssueCountryCode = "", ppIssueCountryName = "";
                for (int k = 0; k < arrayListCountry.size(); k++) {
                    if (arrayListCountry.get(k).getCode().toUpperCase().equals(cmItem.getPpIssueCountryCode().toUpperCase())) {
                        isFound = true;
                        ppIssueCountryCode = (arrayListCountry.get(k).getCode());
                        ppIssueCountryName = (arrayListCountry.get(k).getName());
                    }
                }
                if (isFound) {
                    // Text is set before the tag because the text watcher clears the tag on every
                    // change; the reverse order would leave the code empty.
                    autoTxtCountry.setText(ppIssueCountryName);
                    autoTxtCountry.setTag(ppIssueCountryCode);
                }
            }

            // The nationality field is filled by the same lookup, keyed on the customer's issuing
            // country code, in arrayListNationality.
            if (!isNullOrEmpty(cmItem.getPpIssueCountry()) && !isNullOrEmpty(cmItem.getPpIssueCountryCode())) {
                boolean isFound = false;
                String ppIssueNationalityCode = "", ppIssueNationalityName = "";
                for (int k = 0; k < arrayListNationality.size(); k++) {
                    if (arrayListNationality.get(k).getCode().toUpperCase().equals(cmItem.getPpIssueCountryCode().toUpperCase())) {
                        isFound = true;
                        ppIssueNationalityCode = (arrayListNationality.get(k).getCode());
                        ppIssueNationalityName = (arrayListNationality.get(k).getName());
                    }
                }
                if (isFound) {
                    autoTxtNationality.setText(ppIssueNationalityName);
                    autoTxtNationality.setTag(ppIssueNationalityCode);
                }
            }

        }

        // These values are returned by onAddClick as C_ID, MOBILE_CODE, MOBILE and EMAIl.
        mobileCode = cmItem.getMobileCountryCode();
        mobileNo = cmItem.getMobile();
        email = cmItem.getEmail();
        customerId = cmItem.getId();
    }

    /**
     * Toggles the meal and baggage content; the arrow turns to 180 degrees when opening and back
     * to 0 when closing, over 300 ms with an overshoot.
     */
    public void onMealBaggageClick(View v) {
        View vArrow = findViewById(R.id.img_flight_pax_meal_baggage_down_arrow);
        // isShown decides the direction, so the content counts as closed while any parent is
        // hidden.
        if (viewMealBaggageContent.isShown()) {
            viewMealBaggageContent.setVisibility(View.GONE);
            OvershootInterpolator interpolator = new OvershootInterpolator();
            ViewCompat.animate(vArrow).rotation(0f).withLayer().setDuration(300).setInterpolator(interpolator).start();
        } else {
            viewMealBaggageContent.setVisibility(View.VISIBLE);
            OvershootInterpolator interpolator = new OvershootInterpolator();
            ViewCompat.animate(vArrow).rotation(180f).withLayer().setDuration(300).setInterpolator(interpolator).start();
        }
    }

}
