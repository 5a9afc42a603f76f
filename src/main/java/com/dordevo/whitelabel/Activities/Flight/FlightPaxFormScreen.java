/*
 * Collects one flight passenger's details in a form and hands them back to the launching screen as
 * result extras. onCreate reads the launch extras: passenger type, position, whether a passport is
 * needed, and SSR data. It shows only the matching title choices and sections. When the entry at
 * that position in FlightPaxInformation.arrayList already has a first name, onCreate copies it
 * into the fields. Country and nationality suggestions and the airline list live in static lists
 * shared across instances; the airline list is fetched only while empty, and the country list is
 * requested again each time a passport is needed. onAddClick checks the fields in a fixed order
 * and stops at the first error, then packs the values and the meal and baggage choices built by
 * getSSRDetails into the launching Intent and finishes with RESULT_OK.
 */
package com.dordevo.whitelabel.Activities.Flight;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.dordevo.whitelabel.Activities.BaseActivity;
import com.dordevo.whitelabel.AdapterAndItems.CustomerAdapter;
import com.dordevo.whitelabel.AdapterAndItems.Flight.FlightMealBaggageAdapter;
import com.dordevo.whitelabel.AdapterAndItems.Flight.FlightPaxItem;
import com.dordevo.whitelabel.AdapterAndItems.Flight.FlightPaxMealBaggageItems;
import com.dordevo.whitelabel.AdapterAndItems.Flight.PPIssuingCountryItem;
import com.dordevo.whitelabel.Class.API;
import com.dordevo.whitelabel.Class.CToast;
import com.dordevo.whitelabel.Class.Helper;
import com.dordevo.whitelabel.Class.ProgressDialog;
import com.dordevo.whitelabel.R;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own DatePickerDialog listener, so both date fields share onDateSet; SELECT_DATE_TYPE
 * tells it which field the picked date belongs to.
 */
public class FlightPaxFormScreen extends BaseActivity implements DatePickerDialog.OnDateSetListener {

    @BindView(R.id.view_flight_pax_meal_baggage_content)
    View viewMealBaggageContent;

    @BindView(R.id.input_flight_pax_fname)
    TextInputLayout inputFname;

    @BindView(R.id.btn_addpax)
    Button btnAddpax;

    @BindView(R.id.input_flight_pax_lname)
    TextInputLayout inputLname;

    @BindView(R.id.input_flight_pax_dob)
    TextInputLayout inputDOB;

    @BindView(R.id.input_flight_pax_passport_number)
    TextInputLayout inputPPNumber;

    @BindView(R.id.input_flight_pax_passport_expr_date)
    TextInputLayout inputPPExprDate;

    @BindView(R.id.recyclerview_flight_pax_meal_baggage)
    RecyclerView recyclerViewMeal;

    @BindView(R.id.view_pax_form_passport)
    View viewPassportDetails;

    @BindView(R.id.input_flight_pax_passport_issuing_country)
    TextInputLayout inputPPIssuingCountry;

    @BindView(R.id.autotxt_flight_pax_issuing_country)
    AutoCompleteTextView autoTxtCountry;

    @BindView(R.id.input_flight_pax_passport_issuing_nationality)
    TextInputLayout inputPPIssuingNationality;

    @BindView(R.id.autotxt_flight_pax_issuing_nationality)
    AutoCompleteTextView autoTxtNationality;

    @BindView(R.id.view_flight_pax_meal_baggage)
    View viewMealBaggage;

    @BindView(R.id.cb_flayer)
    CheckBox cbFlayer;

    @BindView(R.id.input_flight_pax_flyer_number)
    TextInputLayout inputFlayerNumber;

    @BindView(R.id.edt_airline_list)
    EditText edtAirLineList;

    @BindView(R.id.input_flight_airline_list)
    TextInputLayout inputAirlineList;

    /**
     * Holds the code of the chosen airline next to its name; it is filled from the picker or from
     * stored data and returned as FFAIRLINE_CODE.
     */
    @BindView(R.id.input_flight_airline_list_code)
    TextInputLayout inputAirlineListCode;

    @BindView(R.id.view_flayer)
    View viewFlayer;


    @BindView(R.id.rdb_flight_pax_miss)
    RadioButton rdbMiss;

    @BindView(R.id.rdb_flight_pax_mstr)
    RadioButton rdbMstr;

    @BindView(R.id.rdb_flight_pax_mr)
    RadioButton rdbMr;

    @BindView(R.id.rdb_flight_pax_ms)
    RadioButton rdbMs;

    @BindView(R.id.rdb_flight_pax_mrs)
    RadioButton rdbMrs;


    String selectType = "";
    /**
     * Index into FlightPaxInformation.arrayList of the passenger being edited; it is read from the
     * POSITION extra, defaults to 0, and is echoed back in the result.
     */
    int position = 0;

    private CustomerAdapter mAdapterCustomer;
    private ArrayAdapter<String> mAdapterCountry, mAdapterNationality;

    private ProgressDialog progressDialog;


    /**
     * Static, so these lists outlive this screen; onCreate rebuilds the string lists from them so
     * suggestions work before getData answers. Both lists are filled with the same items.
     */
    public static ArrayList<PPIssuingCountryItem> arrayListCountry = new ArrayList<>();
    public static ArrayList<PPIssuingCountryItem> arrayListNationality = new ArrayList<>();
    /**
     * Name-only lists that the two ArrayAdapters are built on; they are cleared and refilled in
     * place, and the adapters are then notified.
     */
    public static ArrayList<String> arrayListCountryString = new ArrayList<>();
    public static ArrayList<String> arrayListNationalityString = new ArrayList<>();


    /**
     * Extra keys shared with the launching screen, used both to read the launch extras and to
     * write the result.
     */
    public static String TYPE = "TYPE";
    public static String TITLE = "TITLE";
    public static String POSITION = "POSITION";
    public static String MOBILE_CODE = "MOBILE_CODE";
    public static String MOBILE = "MOBILE";
    public static String EMAIl = "EMAIl";
    public static String FNAME = "FNAME";
    public static String LNAME = "LNAME";
    public static String DOB = "DOB";
    public static String C_ID = "C_ID";
    public static String AGE = "AGE";
    public static String PP_NUMBER = "PP_NUMBER";
    public static String PP_ISSUING_COUNTRY = "PP_ISSUING_COUNTRY";
    public static String PP_ISSUING_COUNTRYNAME = "PP_ISSUING_COUNTRYNAME";
    public static String PP_ISSUING_NATIONALITY = "PP_ISSUING_NATIONALITY";
    public static String PP_ISSUING_NATIONALITYNAME = "PP_ISSUING_NATIONALITYNAME";
    public static String PP_EXPR_DATE = "PP_EXPR_DATE";
    public static String PP_REQUIRED = "PP_REQUIRED";
    public static String SSRDETAIL = "SSRDETAIL";
    public static String PAXTYPE = "PAXTYPE";
    public static String IS_SSR_AVAILABLE_INF = "IS_SSR_AVAILABLE_INF";
    public static String ORIGIN = "ORIGIN";
    public static String DESTINATION = "DESTINATION";

    /**
     * Frequent flyer result keys; their string values differ from the constant names, so readers
     * must use the constants.
     */
    public static String FFNUMBER = "FFNumber";
    public static String FFAIRLINE_NAME = "ffAirline";
    public static String FFAIRLINE_CODE = "ffAirlineCode";

    /**
     * isPassportRequired comes from the PP_REQUIRED extra; isDOBRequired is true only for TYPE 2,
     * the passenger type that is offered Miss and Mstr.
     */
    boolean isPassportRequired, isDOBRequired;

    /**
     * JSON array text from the SSRDETAIL extra, with one object per segment holding its SSRList of
     * "key|value" options.
     */
    String ssrDetail;

    private FlightMealBaggageAdapter mAdapterMeal;
    /**
     * Backs the meal and baggage adapter; getSSRDetails serializes whatever key and value each
     * item holds at submit time.
     */
    private ArrayList<FlightPaxMealBaggageItems> arrayListMealBaggage = new ArrayList<>();

    /**
     * These are sent back in the result as held; customerId is reset to empty whenever the first
     * name is edited.
     */
    String mobileNo = "", email = "", mobileCode = "", customerId = "";

    DatePickerDialog datePickerDialog;

    int SELECT_DATE_TYPE = 0; //1 for passport expiry date selection, otherwise date of birth selection

    String origin = "", destination = "";

    Date startTime = null, endTime = null;

    /**
     * Static cache of airline names and codes; once it is filled, getFlayerList shows it without
     * another request.
     */
    static ArrayList<FlightPaxItem> arrayListAirLineList = new ArrayList<>();

    ArrayList<FlightPaxItem> arrayListAirLineList_FFNumber = new ArrayList<>();

    /**
     * Last airline picked in the dialog; both values are cleared in onAddClick when the frequent
     * flyer box is unchecked.
     */
    String selectedAirLineListName = "AirLine List", selectedAirLineListCode = "";

    /**
     * Mirrors cbFlayer and decides whether onAddClick checks the frequent flyer fields or clears
     * them.
     */
    boolean isFlayerChecked = false;

    /**
     * Sets the form up from the launch extras. The order matters: stored text and tags are written
     * before the text watchers are attached, and the meal adapter exists before setMealData
     * notifies it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_pax_form_screen);
        onActivityStart();

        ButterKnife.bind(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(Html.fromHtml("<small>Add Pax</small>"));

        // Suggestions appear only after three characters are typed.
        autoTxtCountry.setThreshold(3);
        autoTxtNationality.setThreshold(3);

        isPassportRequired = getIntent().getBooleanExtra(PP_REQUIRED, false);

        position = getIntent().getIntExtra(POSITION, 0);

        // show-hide passport view
        if (isPassportRequired)
            viewPassportDetails.setVisibility(View.VISIBLE);
        else
            viewPassportDetails.setVisibility(View.GONE);

        // set title prefix
        if (getIntent().getIntExtra(TYPE, 0) == 2) {
            // TYPE 2 is the passenger type offered Miss and Mstr, and only it needs a date of
            // birth. Every other type gets Mr, Ms and Mrs, with Mr preselected.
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

        if (isDOBRequired)
            inputDOB.setVisibility(View.VISIBLE);
        else
            inputDOB.setVisibility(View.GONE);


        try {
            // The subtitle shows the stored passenger type; a bad position or a missing entry
            // leaves it unset.
            getSupportActionBar().setSubtitle(Html.fromHtml("<small>" + FlightPaxInformation.arrayList.get(position).getPaxType() + "</small>"));
        } catch (Exception e) {
        }

        // Chooses add or update mode from the stored entry. An entry with a first name counts as
        // filled and is copied into the fields, and any exception falls back to add mode.
        try {

            if (FlightPaxInformation.arrayList.get(position).equals("")) {
                Helper.LOG("helper", "2 - isNull");
                getSupportActionBar().setTitle(Html.fromHtml("<small>Add Pax</small>"));
                btnAddpax.setText("ADD PAX");
            } else {
                if (isNullOrEmpty(FlightPaxInformation.arrayList.get(position).getfName())) {
                    Helper.LOG("helper", "1 - isNull");

                    getSupportActionBar().setTitle(Html.fromHtml("<small>Add Pax</small>"));
                    btnAddpax.setText("ADD PAX");

                } else {
                    getSupportActionBar().setTitle(Html.fromHtml("<small>Update Pax</small>"));
                    btnAddpax.setText("UPDATE PAX");
                    // show data in view into fields

                    String title = FlightPaxInformation.arrayList.get(position).getTitle();

                    // Stored titles map to radio buttons by exact text; an unknown title keeps the
                    // default set above.
                    if (title.equals("Mr"))
                        rdbMr.setChecked(true);
                    else if (title.equals("Ms"))
                        rdbMs.setChecked(true);
                    else if (title.equals("Mrs"))
                        rdbMrs.setChecked(true);
                    else if (title.equals("Miss"))
                        rdbMiss.setChecked(true);
                    else if (title.equals("Mstr"))
                        rdbMstr.setChecked(true);

                    inputFname.getEditText().setText(FlightPaxInformation.arrayList.get(position).getfName());
                    inputLname.getEditText().setText(FlightPaxInformation.arrayList.get(position).getlName());

                    // A non-empty stored name from getName means a frequent flyer entry exists, so
                    // the section is opened and filled; otherwise it is hidden and emptied.
                    if (!FlightPaxInformation.arrayList.get(position).getName().equals("")) {
                        viewFlayer.setVisibility(View.VISIBLE);
                        cbFlayer.setChecked(true);
                        isFlayerChecked = true;

                        inputAirlineList.getEditText().setText(FlightPaxInformation.arrayList.get(position).getName());
                        inputFlayerNumber.getEditText().setText(FlightPaxInformation.arrayList.get(position).getFfNumber());

                        inputAirlineListCode.getEditText().setText(FlightPaxInformation.arrayList.get(position).getCode());

                    } else {
                        viewFlayer.setVisibility(View.GONE);
                        cbFlayer.setChecked(false);
                        isFlayerChecked = false;

                        inputAirlineList.getEditText().setText("");
                        inputFlayerNumber.getEditText().setText("");

                        inputAirlineListCode.getEditText().setText("");
                    }

                    // Dates are kept in the tag as yyyy-MM-dd and shown in the text as dd MMM
                    // yyyy; validation and the result read only the tag.
                    if (!isNullOrEmpty(FlightPaxInformation.arrayList.get(position).getDob()) && !FlightPaxInformation.arrayList.get(position).getDob().isEmpty()) {
                        inputDOB.getEditText().setText(Helper.changeDateFormate(FlightPaxInformation.arrayList.get(position).getDob(), "yyyy-MM-dd", "dd MMM yyyy"));
                        inputDOB.getEditText().setTag(FlightPaxInformation.arrayList.get(position).getDob());
                    }

                    // Passport fields are prefilled only when a passport number was stored.
                    if (!isNullOrEmpty(FlightPaxInformation.arrayList.get(position).getPpNumber())) {
                        inputPPNumber.getEditText().setText(FlightPaxInformation.arrayList.get(position).getPpNumber());

                        inputPPExprDate.getEditText().setText(Helper.changeDateFormate(FlightPaxInformation.arrayList.get(position).getPpExprDate(), "yyyy-MM-dd", "dd MMM yyyy"));
                        inputPPExprDate.getEditText().setTag(FlightPaxInformation.arrayList.get(position).getPpExprDate());

                        try {
                            // Tags carry the country codes and the text carries the names. This
                            // runs before the watchers below are attached, so setText here does
                            // not clear the tags.
                            autoTxtCountry.setTag(FlightPaxInformation.arrayList.get(position).getPpIssuingCountry());
                            autoTxtCountry.setText(FlightPaxInformation.arrayList.get(position).getPpIssuingCountryName());

                            autoTxtNationality.setTag(FlightPaxInformation.arrayList.get(position).getPpIssuingNationality());
                            autoTxtNationality.setText(FlightPaxInformation.arrayList.get(position).getPpIssuingNationalityName());
                        } catch (Exception e) {
                        }
                    }
                }
            }
        } catch (Exception e) {
            getSupportActionBar().setTitle(Html.fromHtml("<small>Add Pax</small>"));
            btnAddpax.setText("ADD PAX");
        }

        // Rebuilds the suggestion strings from the static cache so a list loaded on an earlier
        // visit is usable at once.
        if (arrayListCountry.size() > 0) {
            arrayListCountryString.clear();
            for (int i = 0; i < arrayListCountry.size(); i++)
                arrayListCountryString.add(arrayListCountry.get(i).getName());
        }

        if (arrayListNationality.size() > 0) {
            arrayListNationalityString.clear();
            for (int i = 0; i < arrayListNationality.size(); i++)
                arrayListNationalityString.add(arrayListNationality.get(i).getName());
        }

        mAdapterCountry = new ArrayAdapter<>(FlightPaxFormScreen.this, android.R.layout.simple_selectable_list_item, arrayListCountryString);
        autoTxtCountry.setAdapter(mAdapterCountry);

        mAdapterNationality = new ArrayAdapter<>(FlightPaxFormScreen.this, android.R.layout.simple_selectable_list_item, arrayListNationalityString);
        autoTxtNationality.setAdapter(mAdapterNationality);

        // Opens the picker at the stored expiry date or at today, with past dates disabled.
        inputPPExprDate.getEditText().setOnClickListener(view -> {
            SELECT_DATE_TYPE = 1;
            inputPPExprDate.setErrorEnabled(false);
            inputPPExprDate.setError("");

            int year = Integer.parseInt(Helper.getCurrentDateTime("yyyy"));
            // DatePicker months are zero-based, so an MM of 3 becomes 2.
            int month = Integer.parseInt(Helper.getCurrentDateTime("MM")) - 1;
            int day = Integer.parseInt(Helper.getCurrentDateTime("dd"));

            // With no tag, toString throws and the values for today stay in place; a bad stored
            // date does the same.
            try {
                String dateString = inputPPExprDate.getEditText().getTag().toString();
                year = Integer.parseInt(Helper.changeDateFormate(dateString, "yyyy-MM-dd", "yyyy"));
                month = Integer.parseInt(Helper.changeDateFormate(dateString, "yyyy-MM-dd", "MM")) - 1;
                day = Integer.parseInt(Helper.changeDateFormate(dateString, "yyyy-MM-dd", "dd"));
            } catch (Exception e) {
            }

            datePickerDialog = new DatePickerDialog(FlightPaxFormScreen.this, FlightPaxFormScreen.this, year, month, day);
            datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
            datePickerDialog.setTitle("");
            datePickerDialog.show();

        });

        inputDOB.getEditText().setOnClickListener(view -> {
            // Opens the picker at the stored birth date or at today, with dates after today
            // disabled.
            SELECT_DATE_TYPE = 2;
            inputDOB.setErrorEnabled(false);
            inputDOB.setError("");
            int year = Integer.parseInt(Helper.getCurrentDateTime("yyyy"));
            int month = Integer.parseInt(Helper.getCurrentDateTime("MM")) - 1;
            int day = Integer.parseInt(Helper.getCurrentDateTime("dd"));

            try {
                String dateString = inputDOB.getEditText().getTag().toString();
                year = Integer.parseInt(Helper.changeDateFormate(dateString, "yyyy-MM-dd", "yyyy"));
                month = Integer.parseInt(Helper.changeDateFormate(dateString, "yyyy-MM-dd", "MM")) - 1;
                day = Integer.parseInt(Helper.changeDateFormate(dateString, "yyyy-MM-dd", "dd"));
            } catch (Exception e) {
            }

            datePickerDialog = new DatePickerDialog(FlightPaxFormScreen.this, FlightPaxFormScreen.this, year, month, day);
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            datePickerDialog.setTitle("");
            datePickerDialog.show();

        });


        // Any edit to the first name clears its error and empties customerId, so the result then
        // carries an empty C_ID.
        inputFname.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                inputFname.setErrorEnabled(false);
                inputFname.setError("");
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


        // The tag holds the code of the country whose name was picked from the suggestions.
        autoTxtCountry.setOnItemClickListener((parent, view, position, id) -> {
            // Maps the picked name back to its code through the full country list. On a pick, the
            // chosen text is filled in before this listener runs, so the code set here survives
            // the watcher below.
            String itemSelected = (String) parent.getItemAtPosition(position);
            autoTxtCountry.setTag(PPIssuingCountryItem.getCodeForName(arrayListCountry, itemSelected));
        });

        autoTxtCountry.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any typing clears the code, so text that did not come from a suggestion fails
                // the check in onAddClick with the "from suggestions" error.
                autoTxtCountry.setTag("");
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Same scheme as the country field, looked up in the nationality list.
        autoTxtNationality.setOnItemClickListener((parent, view, position, id) -> {
            String itemSelected = (String) parent.getItemAtPosition(position);
            autoTxtNationality.setTag(PPIssuingCountryItem.getCodeForName(arrayListNationality, itemSelected));
        });

        autoTxtNationality.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                autoTxtNationality.setTag("");
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });


        // The meal list does not scroll on its own; it moves with the enclosing layout.
        recyclerViewMeal.setNestedScrollingEnabled(false);
        recyclerViewMeal.setLayoutManager(new LinearLayoutManager(this));
        mAdapterMeal = new FlightMealBaggageAdapter(FlightPaxFormScreen.this, arrayListMealBaggage);
        recyclerViewMeal.setAdapter(mAdapterMeal);


        // Only shows or hides the frequent flyer section; the typed values are kept until
        // onAddClick clears them for an unchecked box.
        cbFlayer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isFlayerChecked = true;
                    viewFlayer.setVisibility(View.VISIBLE);
                } else {
                    isFlayerChecked = false;
                    viewFlayer.setVisibility(View.GONE);
                }
            }
        });

        // Tapping the airline field opens the picker, loading the list first when the cache is
        // empty.
        edtAirLineList.setOnClickListener(view -> getFlayerList());

        // setMealData fills the rows from the launch extras; getData then loads country
        // suggestions when a passport is needed.
        setMealData();
        getData();
    }

    /**
     * Shows the airline picker from the static cache, or requests the list first. The request body
     * carries the auth header, the agent id and the AIRLINE_LIST data type. On success the cache
     * is replaced and the picker opens. A non-success status or a network error only shows a
     * toast, and a JSON error is only logged.
     */
    public void getFlayerList()
    {
        if (arrayListAirLineList.size() > 0)
            showAirLineList();
        else {
            // Get details from API
            String data = "";
            try {
                JSONObject object = new JSONObject();
                object.put(API.Helper.HEADER, getAuthObject());
                object.put("agentId", AGENT_ID);
                object.put("dataType", API.Data.AIRLINE_LIST);

                data = object.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // A local dialog, separate from the field that getData uses.
            ProgressDialog progressDialog = new ProgressDialog(FlightPaxFormScreen.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();

            requestApi(data, API.UserUtility.GET_MULTIPLE_DATA, new RequestApiInterface() {
                @Override
                public void onResponse(String response) {
                    progressDialog.hide();
                    try {

                        JSONObject jsonObject = new JSONObject(response);
                        Helper.LOG("flayerData", "-" + response);
                        if (jsonObject.getInt(API.Helper.STATUS) == API.SUCCESS) {

                            JSONArray jsonArray = jsonObject.getJSONArray("airlineList");

                            arrayListAirLineList.clear();

                            for (int i = 0; i < jsonArray.length(); i++) {

                                // Each entry needs both name and code; a missing key throws, and
                                // entries added before it stay in the cache.
                                JSONObject object = jsonArray.getJSONObject(i);
                                FlightPaxItem item = new FlightPaxItem();

                                item.setName(object.getString("name"));
                                item.setCode(object.getString("code"));

                                arrayListAirLineList.add(item);
                            }

                            // An empty list shows a toast instead of opening a picker with no
                            // items.
                            if (arrayListAirLineList.size() > 0) {
                                showAirLineList();
                            } else {
                                new CToast(FlightPaxFormScreen.this).makeToast("Airline available", Toast.LENGTH_SHORT).show();
                            }

                        } else
                            new CToast(FlightPaxFormScreen.this).makeToast("Failed to load flayer, try again", Toast.LENGTH_SHORT).show();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    progressDialog.hide();
                    new CToast(FlightPaxFormScreen.this).makeToast("Failed to load flayer, try again", Toast.LENGTH_SHORT).show();
                }
            }, null);
        }
    }


    /**
     * Lists airline names in cache order, so the tapped index maps back to the same entry. A pick
     * writes the name in upper case, writes the code to its own field, and records both as the
     * current selection.
     */
    public void showAirLineList() {

        String airLineName[] = new String[arrayListAirLineList.size()];

        for (int i = 0; i < arrayListAirLineList.size(); i++) {
            airLineName[i] = arrayListAirLineList.get(i).getName();
        }

        new AlertDialog.Builder(this)
                .setTitle(Html.fromHtml("<b>Select AirLine</b>"))
                .setItems(airLineName, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String dataCode = arrayListAirLineList.get(which).getCode();
                        String dataName = arrayListAirLineList.get(which).getName();

                        inputAirlineList.getEditText().setText(dataName.toUpperCase());
                        inputAirlineListCode.getEditText().setText(dataCode);

                        selectedAirLineListName = dataName;
                        selectedAirLineListCode = dataCode;
                    }
                })
                .show();
    }


    /**
     * Loads passport issuing countries, and only when a passport is required. The progress dialog
     * appears only when the cache is empty, so a screen that already has data refreshes without
     * it. Each response entry becomes one item in both the country and the nationality list, and
     * the string lists are rebuilt before both adapters are notified.
     */
    public void getData() {
        if (!isPassportRequired)
            return;

        String data = "";
        try {
            JSONObject object = new JSONObject();
            object.put(API.Helper.HEADER, getAuthObject());
            object.put("agentId", AGENT_ID);
            object.put("dataType", isPassportRequired ? "|" + API.Data.PPISSUE_COUNTY : "");

            data = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (arrayListCountry.size() == 0) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        requestApi(data, API.UserUtility.GET_MULTIPLE_DATA, new RequestApiInterface() {
            @Override
            public void onResponse(String response) {

                // progressDialog stays null when the cache was already filled at request time.
                if (progressDialog != null)
                    progressDialog.hide();

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    if (jsonObject.getInt(API.Helper.STATUS) == API.SUCCESS) {

                        if (isPassportRequired) {

                            // A missing array or field throws JSONException, which is only logged;
                            // the lists keep whatever was added before the error.
                            JSONArray jsonArray = jsonObject.getJSONArray("passportIssueCounty");
                            arrayListCountry.clear();
                            arrayListNationality.clear();

                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject object = jsonArray.getJSONObject(i);

                                PPIssuingCountryItem item = new PPIssuingCountryItem();

                                item.setCode(object.getString("countryCode"));
                                item.setName(object.getString("countryName"));

                                arrayListCountry.add(item);
                                // The same item object goes into both lists, so the nationality
                                // choices equal the country choices.
                                arrayListNationality.add(item);
                            }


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

                        // Both adapters are notified even on this path, since they are built on
                        // the string lists just refilled.
                        mAdapterCountry.notifyDataSetChanged();
                        mAdapterNationality.notifyDataSetChanged();
                    } else
                        new CToast(FlightPaxFormScreen.this).makeToast("Failed to get suggestions", Toast.LENGTH_SHORT).show();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {

                if (progressDialog != null)
                    progressDialog.hide();

                new CToast(FlightPaxFormScreen.this).makeToast("Failed to get suggestions", Toast.LENGTH_SHORT).show();
            }
        }, null);
    }

    /**
     * Builds the meal and baggage rows from the SSRDETAIL extra and hides the section when there
     * is nothing to show. Each array entry is a segment with an SSRList of "key|value" strings
     * plus type, title, journey_type and airport codes. When the stored passenger already has SSR
     * details, the saved choice for each segment preselects the matching option; otherwise the
     * first option is used.
     */
    public void setMealData() {
        origin = getIntent().getStringExtra(ORIGIN);
        destination = getIntent().getStringExtra(DESTINATION);

        ssrDetail = getIntent().getStringExtra(SSRDETAIL);

        Helper.LOG("vvvgetSSRDetails-data", ssrDetail);

        if (Helper.isNullOrEmpty(ssrDetail)) {
            viewMealBaggage.setVisibility(View.GONE);
            return;
        }

        try {

            JSONArray jsonArray = new JSONArray(ssrDetail);
            arrayListMealBaggage.clear();

            // Infants get the section only when IS_SSR_AVAILABLE_INF is true. PAXTYPE must be
            // present once SSR data is given, since equals is called on it.
            if (getIntent().getStringExtra(PAXTYPE).equals("Infant") && !getIntent().getBooleanExtra(IS_SSR_AVAILABLE_INF, false)) {
                viewMealBaggage.setVisibility(View.GONE);
                return;
            }

            try {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);

                    ArrayList<String> arrayList = new ArrayList<>();

                    int selectedPosition = 0;
                    for (int j = 0; j < object.getJSONArray("SSRList").length(); j++) {
                        arrayList.add(object.getJSONArray("SSRList").getString(j));

                        // Saved details hold one string per segment in getSSRDetails order, so
                        // entry i belongs to segment i. Only the first two fields are compared: a
                        // saved "A|B|..." selects the option "A|B".
                        if (!isNullOrEmpty(FlightPaxInformation.arrayList.get(position).getSsrDetail())) {
                            String ssrDetails = new JSONArray(FlightPaxInformation.arrayList.get(position).getSsrDetail()).getString(i);
                            String[] ssr = ssrDetails.split("\\|");
                            String data = ssr[0] + "|" + ssr[1];

                            // When nothing matches, selectedPosition stays 0 and the first option
                            // is used.
                            if (data.equals(object.getJSONArray("SSRList").getString(j)))
                                selectedPosition = j;
                        }
                    }

                    FlightPaxMealBaggageItems item = new FlightPaxMealBaggageItems();
                    item.setArrayList(arrayList);
                    item.setType(object.getString("type"));
                    item.setTitle(object.getString("title"));

                    item.setJourney_type(object.getString("journey_type"));
                    item.setFromAirportCode(object.getString("fromAirportCode"));
                    item.setToAirportCode(object.getString("toAirportCode"));

                    // Key and value are the two pipe-separated parts of the chosen option. An
                    // option without a pipe, or an empty SSRList, throws; the catch below ends the
                    // loop and keeps the segments already added.
                    item.setKey(arrayList.get(selectedPosition).split("\\|")[0]);
                    item.setValue(arrayList.get(selectedPosition).split("\\|")[1]);
                    arrayListMealBaggage.add(item);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The section is shown only when at least one segment was parsed.
        if (arrayListMealBaggage.size() == 0)
            viewMealBaggage.setVisibility(View.GONE);
        else {
            mAdapterMeal.notifyDataSetChanged();
            viewMealBaggage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks fields in a fixed order and stops at the first failure: title, first name, last name,
     * frequent flyer data when checked, date of birth when required, then passport number, expiry,
     * country and nationality when a passport is required. On success it writes every value into
     * the launching Intent and returns it with RESULT_OK.
     */
    public void onAddClick(View view) {

        if (isDOBRequired) {
            // Only the title buttons shown for this passenger type count here.
            if (!rdbMiss.isChecked() && !rdbMstr.isChecked()) {
                new CToast(this).makeToast("Select title", Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            if (!rdbMr.isChecked() && !rdbMs.isChecked() && !rdbMrs.isChecked()) {
                new CToast(this).makeToast("Select title", Toast.LENGTH_SHORT).show();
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

        if (isFlayerChecked) {
            if (getInputValue(inputAirlineList).isEmpty()) {
                inputAirlineList.setErrorEnabled(true);
                inputAirlineList.setError("Please select airline");
                return;
            }

            if (getInputValue(inputFlayerNumber).isEmpty()) {
                inputFlayerNumber.setErrorEnabled(true);
                inputFlayerNumber.setError("Enter flyer number");
                return;
            }
        } else {
            // For an unchecked box the flyer fields are emptied, so the result carries empty name,
            // code and number.
            selectedAirLineListName = "";
            selectedAirLineListCode = "";
            inputAirlineList.getEditText().setText("");
            inputFlayerNumber.getEditText().setText("");
            inputAirlineListCode.getEditText().setText("");
        }


        if (isDOBRequired) {
            // The tag holds the picked date, not the text; it stays unset until a date is picked
            // or prefilled.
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

        if (isPassportRequired) {

            if (getInputValue(inputPPNumber).isEmpty()) {
                inputPPNumber.setErrorEnabled(true);
                inputPPNumber.setError("Enter passport number");
                return;
            } else if (getInputValue(inputPPNumber).contains(" ")) {
                inputPPNumber.setErrorEnabled(true);
                inputPPNumber.setError("White space not allowed");
                return;
            }

            if (inputPPExprDate.getEditText().getTag() == null) {
                inputPPExprDate.setErrorEnabled(true);
                inputPPExprDate.setError("Select passport expire date");
                return;
            } else if (isNullOrEmpty(inputPPExprDate.getEditText().getTag().toString())) {
                inputPPExprDate.setErrorEnabled(true);
                inputPPExprDate.setError("Select passport expire date");
                return;
            }

            // A null tag means no code was ever set; an empty tag means the text was typed or
            // changed after a pick.
            if (autoTxtCountry.getTag() == null) {
                inputPPIssuingCountry.setErrorEnabled(true);
                inputPPIssuingCountry.setError("Select issuing country");
                return;
            } else if (isNullOrEmpty(autoTxtCountry.getTag().toString())) {
                inputPPIssuingCountry.setErrorEnabled(true);
                inputPPIssuingCountry.setError("Select issuing country from suggestions");
                return;
            }

            if (autoTxtNationality.getTag() == null) {
                inputPPIssuingNationality.setErrorEnabled(true);
                inputPPIssuingNationality.setError("Select nationality");
                return;
            } else if (isNullOrEmpty(autoTxtNationality.getTag().toString())) {
                inputPPIssuingNationality.setErrorEnabled(true);
                inputPPIssuingNationality.setError("Select nationality from suggestions");
                return;
            }
        }

        String title = "";
        int type = 0;

        // type follows from the title: Mr gives 0, Ms and Mrs give 1, Miss and Mstr give 2.
        if (rdbMr.isChecked()) {
            title = "Mr";
            type = 0;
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


        String fAName = getInputValue(inputAirlineList);
        String fACode = getInputValue(inputAirlineListCode);
        arrayListAirLineList_FFNumber.clear();
        String fANumber = getInputValue(inputFlayerNumber);
        FlightPaxItem item = new FlightPaxItem();
        item.setFfNumber(fANumber);
        arrayListAirLineList_FFNumber.add(item);

        String dob = "";

        if (isDOBRequired) {
            dob = inputDOB.getEditText().getTag().toString();
        }

        String PPNumber = "", PPExpiry = "", PPIssueCountry = "", PPNationality = "";

        if (isPassportRequired) {
            PPNumber = getInputValue(inputPPNumber);
            PPExpiry = inputPPExprDate.getEditText().getTag().toString();
            PPIssueCountry = autoTxtCountry.getTag().toString().trim();
            PPNationality = autoTxtNationality.getTag().toString().trim();
        }

        // Reuses the launching Intent, so its launch extras travel back and the keys written here
        // replace them.
        Intent intent = getIntent();
        intent.putExtra(POSITION, position);
        intent.putExtra(C_ID, customerId);
        intent.putExtra(MOBILE_CODE, mobileCode);
        intent.putExtra(MOBILE, mobileNo);
        intent.putExtra(EMAIl, email);
        intent.putExtra(TYPE, type);
        intent.putExtra(TITLE, title);
        // Names are returned in upper case whatever case was typed.
        intent.putExtra(FNAME, fName.toUpperCase());
        intent.putExtra(LNAME, lName.toUpperCase());
        intent.putExtra(DOB, dob);
        intent.putExtra(PP_NUMBER, PPNumber);
        intent.putExtra(PP_EXPR_DATE, PPExpiry);
        intent.putExtra(PP_ISSUING_COUNTRY, PPIssueCountry);
        // Display names are returned next to the codes taken from the tags.
        intent.putExtra(PP_ISSUING_COUNTRYNAME, getInputValue(autoTxtCountry));
        intent.putExtra(PP_ISSUING_NATIONALITY, PPNationality);
        intent.putExtra(PP_ISSUING_NATIONALITYNAME, getInputValue(autoTxtNationality));


        // Replaces the launch SSR data with the choices currently held by the rows.
        intent.putExtra(SSRDETAIL, getSSRDetails());

        intent.putExtra(FFAIRLINE_NAME, fAName);
        intent.putExtra(FFAIRLINE_CODE, fACode);
        intent.putExtra(FFNUMBER, fANumber);


        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Serializes each meal or baggage row as one pipe-joined string in a JSON array. A row with
     * key K, value V, type T, journey J, airports X and Y and title N becomes "K|V|T|J|X|Y|N".
     * setMealData relies on the key and value coming first, and an empty row list gives "[]".
     */
    public String getSSRDetails() {
        JSONArray jsonArray = new JSONArray();

        for (int i = 0; i < arrayListMealBaggage.size(); i++) {
            FlightPaxMealBaggageItems item = arrayListMealBaggage.get(i);

            jsonArray.put(item.getKey()
                    + "|" + item.getValue()
                    + "|" + item.getType()
                    + "|" + item.getJourney_type()
                    + "|" + item.getFromAirportCode()
                    + "|" + item.getToAirportCode()
                    + "|" + item.getTitle());
        }

        String value = jsonArray.toString();

        Helper.LOG("vvvgetSSRDetail-value", value);
        return value;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow finishes without setResult, so the caller gets RESULT_CANCELED and no data.
        if (item.getItemId() == android.R.id.home)
            finish();

        return super.onOptionsItemSelected(item);
    }

    /**
     * Stores the picked date in the tag as year-month-day, converting the zero-based month, so
     * picker month 0 is written as 1. The parts are not zero-padded, and the text shows the same
     * date as dd MMM yyyy.
     */
    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {

        String date = year + "-" + (month + 1) + "-" + day;

        // Any value other than 1 is treated as the birth date.
        if (SELECT_DATE_TYPE == 1) {
            inputPPExprDate.getEditText().setTag(date);
            inputPPExprDate.getEditText().setText(Helper.changeDateFormate(date, "yyyy-MM-dd", "dd MMM yyyy"));
        } else {
            inputDOB.getEditText().setTag(date);
            inputDOB.getEditText().setText(Helper.changeDateFormate(date, "yyyy-MM-dd", "dd MMM yyyy"));
        }
    }

    /**
     * Toggles the meal and baggage content and turns the arrow to 180 degrees when opening and
     * back to 0 when closing, over 300 ms with an overshoot.
     */
    public void onMealBaggageClick(View view) {
        View viewArrow = findViewById(R.id.img_flight_pax_meal_baggage_down_arrow);

        // isShown is also false when a parent view is hidden, and in that case this branch opens
        // the content.
        if (viewMealBaggageContent.isShown()) {
            viewMealBaggageContent.setVisibility(View.GONE);
            OvershootInterpolator interpolator = new OvershootInterpolator();
            ViewCompat.animate(viewArrow).rotation(0.0f).withLayer().setDuration(300).setInterpolator(interpolator).start();

        } else {
            viewMealBaggageContent.setVisibility(View.VISIBLE);
            OvershootInterpolator interpolator = new OvershootInterpolator();
            ViewCompat.animate(viewArrow).rotation(180.0f).withLayer().setDuration(300).setInterpolator(interpolator).start();
        }
    }
}
