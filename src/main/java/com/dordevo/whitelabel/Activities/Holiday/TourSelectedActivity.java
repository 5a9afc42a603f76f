/*
 * Runs a tour booking screen. It reads the chosen tour product from the launching intent, lets the
 * user pick a start date, and takes counts of adults, children with a bed, children without a bed
 * and infants. Whenever those inputs change it asks a price endpoint for the double and triple
 * sharing totals. The date, the counts and several string flags (pkgCost, mail, whatsapp,
 * quotationCopy, anySpecialReq) live in fields that the listeners set up in onCreate keep current,
 * and calculatePrice and sendQuatation later write those fields into JSON request bodies.
 * submitInquiry and bookProduct repeat the adult, minimum and maximum pax checks before a
 * confirmation dialog calls sendQuatation. On success, sendQuatation opens BookProductConfirm and
 * closes this screen. onCreate must run first, because it sets minpax, maxpax, lastTourDateMillis and the
 * default tourdate that every later call reads.
 */
package com.dordevo.whitelabel.Activities.Holiday;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnDateSetListener so that the DatePickerDialog built in the date button handler
 * reports the picked day back through onDateSet on this activity.
 */
public class TourSelectedActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener{
    @BindView(R.id.txt_holiday_title)
    TextView txtTitle;
    @BindView(R.id.btn_holiday_tourStartDate)
    View btnTourDate;
    @BindView(R.id.txt_holiday_tourStartDate)
    TextView txtTourDate;
    @BindView(R.id.edt_holiday_no_of_adults)
    EditText edtNoOfAdults;
    @BindView(R.id.edt_holiday_no_of_child_with_bed)
    EditText edtNoOfChildWithBed;
    @BindView(R.id.edt_holiday_no_of_child_no_bed)
    EditText edtNoOfChildNoBed;
    @BindView(R.id.edt_holiday_no_of_infants)
    EditText edtNoOfInfants;
    @BindView(R.id.input_holiday_no_of_adults)
    TextInputLayout inputNoOfAdults;
    @BindView(R.id.input_holiday_no_of_child_with_bed)
    TextInputLayout inputNoOfChildWithBed;
    @BindView(R.id.input_holiday_no_of_child_no_bed)
    TextInputLayout inputNoOfChildNoBed;
    @BindView(R.id.input_holiday_no_of_infants)
    TextInputLayout inputNoOfinfants;
    @BindView(R.id.txt_tour_product_name)
    TextView txtTourName;
    @BindView(R.id.txt_tour_product_desc)
    TextView txtTourDesc;
    @BindView(R.id.txtDouble)
    TextView txtDouble;
    @BindView(R.id.txtTriple)
    TextView txtTriple;
    @BindView(R.id.txt_email)
    TextView txtEmail;
    @BindView(R.id.txtDoublePrice)
    TextView txtDoublePrice;
    @BindView(R.id.txtTriplePrice)
    TextView txtTriplePrice;
    @BindView(R.id.view_triple)
    View viewTriple;
    @BindView(R.id.view_double)
    View viewDouble;
    @BindView(R.id.view_mail)
    View viewMail;
    @BindView(R.id.view_whatspp)
    View viewWhatsapp;
    @BindView(R.id.view_special_requirements)
    View viewSpecialRequirement;
    @BindView(R.id.view_holiday_try_again)
    View viewTryAgain;
    @BindView(R.id.mainview)
    View mainview;
    @BindView(R.id.chk_bookproduct_whatsapp)
    CheckBox chkWhatsapp;
    @BindView(R.id.chk_bookproduct_envelope)
    CheckBox chkMail;
    @BindView(R.id.chk_holiday_spcl_cstm_required)
    CheckBox chkSpecialRequired;
    @BindView(R.id.imageDouble)
    ImageView imgDouble;
    @BindView(R.id.txt_whatsapp_number)
    TextView txtWhatsappNumber;
    @BindView(R.id.input_holiday_special_requirement)
    TextInputLayout inputSpecialReq;
    @BindView(R.id.imageTriple)
    ImageView imgTriple;
    @BindView(R.id.btnSubmitInquiry)
    CardView cvInquiry;
    @BindView(R.id.cardview_pkg_cost)
    CardView cvPkgCost;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.btn_finalSendQuotation)
    CardView cvfinalQuotation;
    @BindView(R.id.btn_sendQuotation)
    CardView cvSendQuotation;
    @BindView(R.id.rdb_bookproduct_yourcopy)
    RadioButton rdbYourCopy;
    @BindView(R.id.rdb_bookproduct_customcopy)
    RadioButton rdbCustomCopy;
    @BindView(R.id.input_holiday_set_your_markup)
    TextInputLayout inputSetYourMarkup;
    @BindView(R.id.view_socialmedia)
    View viewSocialMedia;
    @BindView(R.id.txt_flight_pax_request_booking)
    TextView txtReqQuotation;
    @BindView(R.id.view_inq_quotation_btn)
    View viewInqQuotation;
    /**
     * A new dialog is created on each sendQuatation call, and that call's response and error
     * callbacks hide it.
     */
    private ProgressDialog progressDialog;
    /**
     * Holds the "message" string from the most recent price or booking response, whether it
     * succeeded or failed.
     */
    String message = "";
    /**
     * Compared with "Fixed Departure" to decide whether the date button shows a list of fixed
     * dates or a free date picker.
     */
    String productType = "";
    /**
     * Expected to be a JSON array of yyyy-MM-dd strings. An empty or null value makes the fixed
     * departure branch show a toast instead of a list.
     */
    String departureDates = "";
    /**
     * onDateSet acts only when this is 0, and the date button sets it to 0 just before showing the
     * picker.
     */
    int SELECT_DATE_TYPE = 0;
    DatePickerDialog datePickerDialog;
    /**
     * Read from intent extras, defaulting to 0. minpax is the fewest adults allowed and also the
     * value prefilled into the adults box.
     */
    int minpax = 0;
    /**
     * Caps the sum of all four counts. With the default of 0, any positive total produces the
     * "Maximum" toast and no price request.
     */
    int maxpax = 0;
    /**
     * Integer copies of the child and infant counts. They are used only for the maximum pax sum,
     * while the string copies below go into request bodies.
     */
    int childWithBed,childNoBed,infants;
    /**
     * The string counts start at "0" so that a request made before the user touches those boxes
     * still carries a zero for each.
     */
    String strChildWithBed = "0";
    String strChildNoBed = "0";
    String strInfants = "0";
    /**
     * Record of the last tap on the WhatsApp and mail rows. The rows toggle from the checkbox
     * state, and both start true, as the boxes start ticked.
     */
    boolean isWhatsapp = true;
    boolean isMail = true;
    boolean isSpecialReq = false;
    /**
     * These flags are sent as the "whtsapp" and "email" values. They start at "1" and are forced
     * to "0" while a special requirement is checked.
     */
    String whatsapp = "1";
    String mail = "1";
    /**
     * "0" when the user's own copy radio is chosen and "1" for the custom copy. The custom copy
     * makes the markup field mandatory in bookProduct.
     */
    String quotationCopy = "0";
    /**
     * Sent as costingType. Tapping the double box sets it to "1" and tapping the triple box sets
     * it to "2". It starts at "1", which matches the double highlight.
     */
    String pkgCost = "1";
    /**
     * Stays "" until the special requirement checkbox changes. sendQuatation treats any value
     * other than "1" as no special requirement.
     */
    String anySpecialReq = "";
    /**
     * finalDBL and finalTRPL hold the last prices returned by calculatePrice, as strings straight
     * from the response.
     */
    String finalDBL,finalTRPL,finalBest;
    /**
     * convertDate is the publish end date reduced to yyyy-MM-dd. yyyy1, mm1 and dd1 are its split
     * parts, and CurrentDate and FinalDate are the two strings onDateSet parses.
     */
    String publishEndDate = "", convertDate = "",yyyy1,mm1,dd1,CurrentDate = "", FinalDate = "",stat;
    Date date1,date2;
    /**
     * Whole days between the picked date and the publish end date, ignoring sign. It is computed
     * in onDateSet.
     */
    int dayDifference;
    /**
     * Epoch milliseconds of the publish end date minus three days. It is used as the upper bound
     * of the date picker.
     */
    long lastTourDateMillis;
    /**
     * The value sent as tourStartDate. setTourDate, onDateSet and a fixed departure list pick all
     * store it as yyyy-MM-dd.
     */
    String tourdate;

    /**
     * Binds the views, derives the date limits from the intent, wires every listener, prefills the
     * adult count and default date, and then requests a first price if a connection is available.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour_select);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        // Must run before any bound view field is touched, because every listener below
        // dereferences those fields.
        ButterKnife.bind(this);
        onActivityStart();
        changeNumberFormate(Helper.FLIGHT_N_FORMAT);

        // The publish end date is expected as "yyyy-MM-dd HH:mm:ss", which is the pattern handed
        // to the conversion on the next step.
        publishEndDate = getIntent().getStringExtra(AppUtils.Product.PRODUCT_PUBLISH_END_DATE);
        Helper.LOG("vvvpublishDate", "endDate : " + publishEndDate);

        convertDate = Helper.changeDateFormate(publishEndDate, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
        Helper.LOG("vvvpublishDate", "convertDate : " + convertDate);

        // The split assumes exactly three dash-separated parts. If there are fewer, the array
        // indexing below throws and onCreate does not complete.
        String[] x = convertDate.split("-");
        yyyy1 = x[0];
        mm1 = x[1];
        dd1 = x[2];

        // The calendar starts at the current moment, so the current time of day carries into
        // lastTourDateMillis. Only the date fields are overwritten.
        Calendar calendar1 = Calendar.getInstance();

        // latest selectable tour date: three days before the publish end date
        calendar1.set(Integer.parseInt(yyyy1), Integer.parseInt(mm1) - 1, Integer.parseInt(dd1) - 3);

        // Calendar is lenient by default, so a day below 1 rolls back into the previous month. For
        // example, day 2 minus 3 gives day -1, which lands on the second-to-last day of the month
        // before.
        lastTourDateMillis = calendar1.getTimeInMillis();
        Helper.LOG("vvvpublishDate", "lastTourDateMillis : " + lastTourDateMillis);

        // Both shared preference reads default to "", so the email and WhatsApp rows show blank
        // text when nothing is stored.
        txtEmail.setText(sharedPreferences.getString(SharePref.email,""));
        txtWhatsappNumber.setText(sharedPreferences.getString(SharePref.mobileNo,""));

        // Selecting double outlines its box in blue with black text and dims the triple box to
        // linkColor. The triple handler below is its mirror image, so a styling change must be
        // made in both.
        viewDouble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewDouble.setBackground(getResources().getDrawable(R.drawable.bg_layout_border_blue));
                viewTriple.setBackground(getResources().getDrawable(R.drawable.bg_layout_border));

                imgTriple.setColorFilter(ContextCompat.getColor(TourSelectedActivity.this, R.color.linkColor), PorterDuff.Mode.SRC_IN);
                txtTriple.setTextColor(getResources().getColor(R.color.linkColor));
                txtTriplePrice.setTextColor(getResources().getColor(R.color.linkColor));

                imgDouble.setColorFilter(ContextCompat.getColor(TourSelectedActivity.this, R.color.black), PorterDuff.Mode.SRC_IN);
                txtDouble.setTextColor(getResources().getColor(R.color.black));
                txtDoublePrice.setTextColor(getResources().getColor(R.color.black));

                // This is the only place costingType becomes "1" after start-up. sendQuatation
                // reads it when the request is built.
                pkgCost = "1";
            }
        });

        viewTriple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewTriple.setBackground(getResources().getDrawable(R.drawable.bg_layout_border_blue));
                viewDouble.setBackground(getResources().getDrawable(R.drawable.bg_layout_border));

                imgTriple.setColorFilter(ContextCompat.getColor(TourSelectedActivity.this, R.color.black), PorterDuff.Mode.SRC_IN);
                txtTriple.setTextColor(getResources().getColor(R.color.black));
                txtTriplePrice.setTextColor(getResources().getColor(R.color.black));

                imgDouble.setColorFilter(ContextCompat.getColor(TourSelectedActivity.this, R.color.linkColor), PorterDuff.Mode.SRC_IN);
                txtDouble.setTextColor(getResources().getColor(R.color.linkColor));
                txtDoublePrice.setTextColor(getResources().getColor(R.color.linkColor));

                // Triple sharing is sent as costingType "2".
                pkgCost = "2";
            }
        });



        // Checking the box shows the requirement text box, swaps the final quotation button for
        // the inquiry button, hides the social media options and zeroes mail, whatsapp and
        // quotationCopy. Unchecking restores the buttons and options and sets mail, whatsapp and
        // quotationCopy back from the checkboxes and the radio group.
        chkSpecialRequired.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    viewSpecialRequirement.setVisibility(View.VISIBLE);
                    cvfinalQuotation.setVisibility(View.GONE);
                    cvInquiry.setVisibility(View.VISIBLE);
                    // isSpecialReq is the flag submitInquiry and bookProduct check. anySpecialReq
                    // is the string flag that sendQuatation serialises.
                    isSpecialReq = isChecked;
                    anySpecialReq = "1";
                    viewSocialMedia.setVisibility(View.GONE);
                    mail = "0";
                    whatsapp = "0";
                    quotationCopy = "0";
                } else {
                    viewSpecialRequirement.setVisibility(View.GONE);
                    cvfinalQuotation.setVisibility(View.VISIBLE);
                    cvInquiry.setVisibility(View.GONE);
                    isSpecialReq = isChecked;
                    inputSpecialReq.setError(null);
                    inputSpecialReq.setErrorEnabled(false);
                    // Clearing the text means an old remark cannot be picked up if the box is
                    // checked again.
                    inputSpecialReq.getEditText().setText("");
                    anySpecialReq = "0";
                    viewSocialMedia.setVisibility(View.VISIBLE);
                    mail = chkMail.isChecked() ? "1" : "0";
                    whatsapp = chkWhatsapp.isChecked() ? "1" : "0";
                    quotationCopy = rdbCustomCopy.isChecked() ? "1" : "0";
                }
            }
        });


        // Keeps the whatsapp flag in step with the checkbox. This runs whether the user taps the
        // box itself or the row handler below calls setChecked.
        chkWhatsapp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    whatsapp = "1";
                } else {
                    whatsapp = "0";
                }
            }
        });

        // The row tap toggles based on the checkbox state, so it stays in step with direct taps
        // on the box. setChecked also fires the listener above, which writes the same flag value
        // again.
        viewWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!chkWhatsapp.isChecked()) {
                    chkWhatsapp.setChecked(true);
                    whatsapp = "1";
                    isWhatsapp = true;
                } else {
                    chkWhatsapp.setChecked(false);
                    whatsapp = "0";
                    isWhatsapp = false;
                }

            }
        });


        // Mirrors the WhatsApp checkbox listener for the mail flag.
        chkMail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mail = "1";
                } else {
                    mail = "0";
                }
            }
        });

        // Mirrors the WhatsApp row toggle, based on the mail checkbox state.
        viewMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!chkMail.isChecked()) {
                    chkMail.setChecked(true);
                    mail = "1";
                    isMail = true;
                } else {
                    chkMail.setChecked(false);
                    mail = "0";
                    isMail = false;
                }

            }
        });


        // Switching the radio group sets quotationCopy and shows the markup input only for the
        // custom copy.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rdb_bookproduct_yourcopy:
                        rdbYourCopy.setChecked(true);
                        quotationCopy = "0";
                        inputSetYourMarkup.setVisibility(View.GONE);
                        // Clearing the markup means that choosing the user's own copy sends an
                        // empty agnMarkup. sendQuatation sends this field's text whenever there is
                        // no special requirement.
                        inputSetYourMarkup.getEditText().setText("");
                        break;
                    case R.id.rdb_bookproduct_customcopy:
                        rdbCustomCopy.setChecked(true);
                        quotationCopy = "1";
                        inputSetYourMarkup.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });


        // The title and the product name both come from the same intent extra.
        txtTitle.setText(getIntent().getStringExtra(AppUtils.Product.PRODUCT_PRODUCTNAME));
        txtTourName.setText(getIntent().getStringExtra(AppUtils.Product.PRODUCT_PRODUCTNAME));

        productType = getIntent().getStringExtra(AppUtils.Product.PRODUCT_PRODUCT_TYPE);
        String hotelDesc = getIntent().getStringExtra(AppUtils.Product.PRODUCT_HOTELDESC);

        // A missing description extra yields null here, and the replace call would then throw a
        // NullPointerException.
        txtTourDesc.setText(hotelDesc.replace("-", ""));
        // This key string must match exactly what the launching screen puts into the intent.
        departureDates = getIntent().getStringExtra("dapartureDates");

        minpax = getIntent().getIntExtra(AppUtils.Product.PRODUCT_MINPAX, 0);
        maxpax = getIntent().getIntExtra(AppUtils.Product.PRODUCT_MAXPAX, 0);

        // The adults box is prefilled before its TextWatcher is attached further down, so this
        // setText does not trigger a price request.
        inputNoOfAdults.getEditText().setText("" + minpax);

        // Sets a default date five days ahead for both the visible text and tourdate. It does not
        // set the tag, so the first free picker opens on today.
        setTourDate();

        // Fixed departure products get a list dialog of the allowed dates. All other products get
        // a calendar picker bounded by five days from now and lastTourDateMillis. Any exception in either
        // path is logged and the dialog is not shown.
        btnTourDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (productType.equals("Fixed Departure")) {
                        if (departureDates != null && !departureDates.equals("")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(TourSelectedActivity.this);
                            LayoutInflater layoutInflater = getLayoutInflater();
                            View alertDialog = layoutInflater.inflate(R.layout.dialog_tour_select_date, null);
                            builder.setView(alertDialog);
                            AlertDialog dialog = builder.create();

                            ListView listView = alertDialog.findViewById(R.id.listView);
                            // The adapter is rebuilt for every accepted date over the same growing
                            // list, so only the last one is used. If no entry is accepted it stays
                            // null and the list shows nothing.
                            ArrayAdapter<String> arrayAdapter = null;

                            List <String> stringList = new ArrayList<String>();

                            try {
                                // A departure string that is not a JSON array goes to the catch
                                // below, and the dialog still opens with an empty list.
                                JSONArray jsonArray = new JSONArray(departureDates);
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Each yyyy-MM-dd entry is shown as dd MMM yyyy. Entries whose
                                    // converted result isNullOrEmpty rejects are left out.
                                    String str = Helper.changeDateFormate(jsonArray.getString(i), "yyyy-MM-dd", "dd MMM yyyy");
                                    if (!isNullOrEmpty(str)) {
                                        stringList.add(str);
                                        arrayAdapter = new ArrayAdapter<String>(TourSelectedActivity.this, android.R.layout.simple_list_item_1, stringList);
                                    }
                                }

                                listView.setAdapter(arrayAdapter);
                                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
                                        // The display string becomes both the tag and the text.
                                        // tourdate is converted to yyyy-MM-dd, and the price is
                                        // requested for the picked date.
                                        dialog.dismiss();
                                        String data = adapterView.getItemAtPosition(i).toString();
                                        txtTourDate.setTag(data);
                                        txtTourDate.setText(data);
                                        tourdate = Helper.changeDateFormate(data, "dd MMM yyyy", "yyyy-MM-dd");
                                        calculatePrice();

                                    }
                                });

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            dialog.show();
                        }else {
                            Toast.makeText(TourSelectedActivity.this,"Fixed Departure Date empty",Toast.LENGTH_SHORT).show();
                        }
                    } else
                        {
                        // Today's date is the fallback starting point for the picker.
                        int year = Integer.parseInt(Helper.getCurrentDateTime("yyyy"));
                        int month = Integer.parseInt(Helper.getCurrentDateTime("MM")) - 1;
                        int day = Integer.parseInt(Helper.getCurrentDateTime("dd"));

                        // prefer the previously picked date, if any
                        try {
                            // A null tag throws here, and the empty catch below then keeps today's
                            // date. A tag in any form other than yyyy-MM-dd also ends in the catch
                            // whenever the conversion or parseInt throws.
                            Object obj = txtTourDate.getTag();
                            String dateStr = obj.toString();

                            Helper.LOG("datesDays", dateStr);

                            year = Integer.parseInt(Helper.changeDateFormate(dateStr, "yyyy-MM-dd", "yyyy"));
                            month = Integer.parseInt(Helper.changeDateFormate(dateStr, "yyyy-MM-dd", "MM")) - 1;
                            day = Integer.parseInt(Helper.changeDateFormate(dateStr, "yyyy-MM-dd", "dd"));

                        } catch (Exception e) {

                        }


                        // Reset before showing so that onDateSet treats the callback as a tour
                        // date pick.
                        SELECT_DATE_TYPE = 0;
                        datePickerDialog = new DatePickerDialog(TourSelectedActivity.this, TourSelectedActivity.this, year, month, day);
                        // earliest selectable date is five days from now
                        datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() + (1000 * 60 * 60 * 24 * 5));
                        // The five-day span above is 432,000,000 ms, which fits in an int, so the
                        // int multiplication does not overflow before it is added to the long.
                        // lastTourDateMillis caps the range at three days before publish end.
                        datePickerDialog.getDatePicker().setMaxDate(lastTourDateMillis);

                        // An empty title keeps the dialog from showing a date header title.
                        datePickerDialog.setTitle("");
                        datePickerDialog.show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Helper.LOG("TourSelectActivity","exp : "+e.getMessage());
                }
            }

        });

        // Reruns validation and pricing on every edit to the adults box.
        edtNoOfAdults.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                int number = 0;

                // When the box is emptied, getInputValue reads the input again. Normally it is
                // empty, so the "Required!" error is set and no request is made.
                if(charSequence.length() == 0) {
                    if (getInputValue(inputNoOfAdults).isEmpty()) {
                        inputNoOfAdults.setErrorEnabled(true);
                        inputNoOfAdults.setError("Required!");
                    } else {
                        inputNoOfAdults.setErrorEnabled(false);
                        number = Integer.parseInt(getInputValue(inputNoOfAdults));
                        if (minpax > number)
                        {
                            inputNoOfAdults.setErrorEnabled(true);
                            inputNoOfAdults.setError("Minimum " + minpax + " adults required!");
                        } else
                            {
                            inputNoOfAdults.setErrorEnabled(false);
                            calculatePrice();
                        }
                    }
                } else {
                    // For a non-empty box, a tour date must be present. setTourDate fills the date
                    // text in onCreate, so this normally passes.
                    if (txtTourDate.getText().toString().trim().isEmpty()) {
                        new CToast(TourSelectedActivity.this).makeToast("Select tour date", Toast.LENGTH_SHORT).show();
                    } else {

                        if (getInputValue(inputNoOfAdults).isEmpty()) {
                            inputNoOfAdults.setErrorEnabled(true);
                            inputNoOfAdults.setError("Required!");
                            return;
                        } else {
                            inputNoOfAdults.setErrorEnabled(false);
                            // parseInt is not guarded here, so text that is not a whole number
                            // throws a NumberFormatException out of the watcher.
                            number = Integer.parseInt(getInputValue(inputNoOfAdults));
                            if (minpax > number) {
                                inputNoOfAdults.setErrorEnabled(true);
                                inputNoOfAdults.setError("Minimum " + minpax + " adults required!");
                                return;
                            } else {
                                inputNoOfAdults.setErrorEnabled(false);
                            }
                        }

                        // Each of the other three counts is re-read from its own box, falling back
                        // to "0" and 0 when blank. This way the request carries the current values
                        // even if another watcher returned early.
                        if (getInputValue(inputNoOfChildWithBed).isEmpty()) {
                            strChildWithBed = "0";
                            childWithBed = 0;
                        } else {
                            strChildWithBed = getInputValue(inputNoOfChildWithBed);
                            childWithBed = Integer.parseInt(getInputValue(inputNoOfChildWithBed));
                        }

                        if (getInputValue(inputNoOfChildNoBed).isEmpty()) {
                            strChildNoBed = "0";
                            childNoBed = 0;
                        } else {
                            strChildNoBed = getInputValue(inputNoOfChildNoBed);
                            childNoBed = Integer.parseInt(getInputValue(inputNoOfChildNoBed));
                        }

                        if (getInputValue(inputNoOfinfants).isEmpty()) {
                            strInfants = "0";
                            infants = 0;
                        } else {
                            strInfants = getInputValue(inputNoOfinfants);
                            infants = Integer.parseInt(getInputValue(inputNoOfinfants));
                        }

                        int results = 0;
                        // Example with minpax 2 and maxpax 6: 3 adults plus 2, 1 and 1 gives 7,
                        // which is over 6, so a toast appears and no request is made. With 1, 1
                        // and 0 the total is 5, and calculatePrice runs.
                        results = number + childWithBed + childNoBed + infants;
                        Helper.LOG("results", "number :" + results);

                        if (maxpax < results) {
                            new CToast(TourSelectedActivity.this).makeToast("Maximum " + maxpax + " pax is valid", Toast.LENGTH_SHORT).showIcon(true).type(CToast.DEFAULT).show();
                        } else {
                            calculatePrice();
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }

        });

        // Unlike the adults watcher, emptying this box resets its count to zero and recalculates
        // right away without any validation.
        edtNoOfChildWithBed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                int number = 0;

                // Empty text means zero children with a bed. The price is requested again straight
                // away.
                if(charSequence.length() == 0) {
                    strChildWithBed = "0";
                    childWithBed = 0;
                    calculatePrice();
                }else
                    {
                    // A non-empty value goes through the same date, adult and maximum pax checks
                    // as the adults watcher before any request.
                    if (txtTourDate.getText().toString().trim().isEmpty()) {
                        new CToast(TourSelectedActivity.this).makeToast("Select tour date", Toast.LENGTH_SHORT).show();
                    } else {

                        if (getInputValue(inputNoOfAdults).isEmpty()) {
                            inputNoOfAdults.setErrorEnabled(true);
                            inputNoOfAdults.setError("Required!");
                            return;
                        } else {
                            inputNoOfAdults.setErrorEnabled(false);
                            number = Integer.parseInt(getInputValue(inputNoOfAdults));
                            if (minpax > number) {
                                inputNoOfAdults.setErrorEnabled(true);
                                inputNoOfAdults.setError("Minimum " + minpax + " adults required!");
                                return;
                            } else {
                                inputNoOfAdults.setErrorEnabled(false);
                            }
                        }

                        if (getInputValue(inputNoOfChildWithBed).isEmpty()) {
                            strChildWithBed = "0";
                            childWithBed = 0;
                        } else {
                            strChildWithBed = getInputValue(inputNoOfChildWithBed);
                            childWithBed = Integer.parseInt(getInputValue(inputNoOfChildWithBed));
                        }

                        if (getInputValue(inputNoOfChildNoBed).isEmpty()) {
                            strChildNoBed = "0";
                            childNoBed = 0;
                        } else {
                            strChildNoBed = getInputValue(inputNoOfChildNoBed);
                            childNoBed = Integer.parseInt(getInputValue(inputNoOfChildNoBed));
                        }

                        if (getInputValue(inputNoOfinfants).isEmpty()) {
                            strInfants = "0";
                            infants = 0;
                        } else {
                            strInfants = getInputValue(inputNoOfinfants);
                            infants = Integer.parseInt(getInputValue(inputNoOfinfants));
                        }

                        // The total counts every traveller type, so extra children can push a
                        // valid adult count over maxpax.
                        int results = 0;
                        results = number + childWithBed + childNoBed + infants;
                        Helper.LOG("results", "number :" + results);

                        if (maxpax < results) {
                            new CToast(TourSelectedActivity.this).makeToast("Maximum " + maxpax + " pax is valid", Toast.LENGTH_SHORT).showIcon(true).type(CToast.DEFAULT).show();
                        } else {
                            calculatePrice();
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }

        });

        // Same flow as the child with bed watcher, applied to the count of children without a bed.
        edtNoOfChildNoBed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                int number = 0;

                // An emptied box counts as zero children without a bed and triggers an immediate
                // price request.
                if(charSequence.length() == 0) {
                    strChildNoBed = "0";
                    childNoBed = 0;
                    calculatePrice();
                }else
                    {
                        if (txtTourDate.getText().toString().trim().isEmpty()) {
                            new CToast(TourSelectedActivity.this).makeToast("Select tour date", Toast.LENGTH_SHORT).show();
                        } else {

                            if (getInputValue(inputNoOfAdults).isEmpty()) {
                                inputNoOfAdults.setErrorEnabled(true);
                                inputNoOfAdults.setError("Required!");
                                return;
                            } else {
                                inputNoOfAdults.setErrorEnabled(false);
                                number = Integer.parseInt(getInputValue(inputNoOfAdults));
                                if (minpax > number) {
                                    inputNoOfAdults.setErrorEnabled(true);
                                    inputNoOfAdults.setError("Minimum " + minpax + " adults required!");
                                    return;
                                } else {
                                    inputNoOfAdults.setErrorEnabled(false);
                                }
                            }

                            if (getInputValue(inputNoOfChildWithBed).isEmpty()) {
                                strChildWithBed = "0";
                                childWithBed = 0;
                            } else {
                                strChildWithBed = getInputValue(inputNoOfChildWithBed);
                                childWithBed = Integer.parseInt(getInputValue(inputNoOfChildWithBed));
                            }

                            if (getInputValue(inputNoOfChildNoBed).isEmpty()) {
                                strChildNoBed = "0";
                                childNoBed = 0;
                            } else {
                                strChildNoBed = getInputValue(inputNoOfChildNoBed);
                                childNoBed = Integer.parseInt(getInputValue(inputNoOfChildNoBed));
                            }

                            if (getInputValue(inputNoOfinfants).isEmpty()) {
                                strInfants = "0";
                                infants = 0;
                            } else {
                                strInfants = getInputValue(inputNoOfinfants);
                                infants = Integer.parseInt(getInputValue(inputNoOfinfants));
                            }

                            // The same maximum pax sum as the other watchers, so a change to this
                            // box alone can push the total over the limit.
                            int results = 0;
                            results = number + childWithBed + childNoBed + infants;
                            Helper.LOG("results", "number :" + results);

                            if (maxpax < results) {
                                new CToast(TourSelectedActivity.this).makeToast("Maximum " + maxpax + " pax is valid", Toast.LENGTH_SHORT).showIcon(true).type(CToast.DEFAULT).show();
                            } else {
                                calculatePrice();
                            }
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }

        });

        // Same flow as the other child watchers, applied to infants. Infants count toward maxpax
        // like everyone else.
        edtNoOfInfants.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                int number = 0;

                // An emptied infant box counts as zero and triggers an immediate price request.
                if(charSequence.length() == 0) {

                        strInfants = "0";
                        infants = 0;
                        calculatePrice();

                }else
                    {
                        if (txtTourDate.getText().toString().trim().isEmpty()) {
                            new CToast(TourSelectedActivity.this).makeToast("Select tour date", Toast.LENGTH_SHORT).show();
                        } else {

                            if (getInputValue(inputNoOfAdults).isEmpty()) {
                                inputNoOfAdults.setErrorEnabled(true);
                                inputNoOfAdults.setError("Required!");
                                return;
                            } else {
                                inputNoOfAdults.setErrorEnabled(false);
                                number = Integer.parseInt(getInputValue(inputNoOfAdults));
                                if (minpax > number) {
                                    inputNoOfAdults.setErrorEnabled(true);
                                    inputNoOfAdults.setError("Minimum " + minpax + " adults required!");
                                    return;
                                } else {
                                    inputNoOfAdults.setErrorEnabled(false);
                                }
                            }

                            if (getInputValue(inputNoOfChildWithBed).isEmpty()) {
                                strChildWithBed = "0";
                                childWithBed = 0;
                            } else {
                                strChildWithBed = getInputValue(inputNoOfChildWithBed);
                                childWithBed = Integer.parseInt(getInputValue(inputNoOfChildWithBed));
                            }

                            if (getInputValue(inputNoOfChildNoBed).isEmpty()) {
                                strChildNoBed = "0";
                                childNoBed = 0;
                            } else {
                                strChildNoBed = getInputValue(inputNoOfChildNoBed);
                                childNoBed = Integer.parseInt(getInputValue(inputNoOfChildNoBed));
                            }

                            if (getInputValue(inputNoOfinfants).isEmpty()) {
                                strInfants = "0";
                                infants = 0;
                            } else {
                                strInfants = getInputValue(inputNoOfinfants);
                                infants = Integer.parseInt(getInputValue(inputNoOfinfants));
                            }

                            // The sum includes infants, so maxpax limits every traveller, not just
                            // adults.
                            int results = 0;
                            results = number + childWithBed + childNoBed + infants;
                            Helper.LOG("results", "number :" + results);

                            if (maxpax < results) {
                                new CToast(TourSelectedActivity.this).makeToast("Maximum " + maxpax + " pax is valid", Toast.LENGTH_SHORT).showIcon(true).type(CToast.DEFAULT).show();
                            } else {
                                calculatePrice();
                            }
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }

        });

        // The first price uses the prefilled adults, zeroed child counts and the default date.
        // Without a connection only the retry view is shown.
        if (Helper.isInternetAvailable(this)) {
            calculatePrice();
        } else {
            viewTryAgain.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Performs the same connectivity check and price request as the end of onCreate, so the user
     * can retry after reconnecting.
     */
    public void onTryAgainClick(View view)
    {
        if (Helper.isInternetAvailable(this)) {
            calculatePrice();
        } else {
            viewTryAgain.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The adults value is read live from the input, but the child and infant counts come from the
     * string fields the watchers last wrote. A successful response hides the retry view and fills
     * in both prices.
     */
    public void calculatePrice()
    {
        String requestData = "";
        try
        {
            JSONObject jsonObject = new JSONObject();

            jsonObject.put(API.Helper.HEADER, getAuthObject());
            jsonObject.put("agentId", AGENT_ID);
            // This endpoint takes the key "productId", whereas sendQuatation sends "ProductId".
            // Each key must match what its own endpoint reads.
            jsonObject.put("productId", getIntent().getStringExtra(AppUtils.Product.PRODUCTID));
            // tourdate is yyyy-MM-dd from whichever date path set it last.
            jsonObject.put("tourStartDate", tourdate);
            jsonObject.put("noOfAdults", getInputValue(inputNoOfAdults));
            jsonObject.put("noOfChildWithBed", strChildWithBed);
            jsonObject.put("noOfChildNoBed", strChildNoBed);
            jsonObject.put("noOfInfants", strInfants);

            // If any put throws, requestData stays "" and that empty body is still passed to
            // requestApi below.
            requestData = jsonObject.toString();

            Helper.LOG("calculateprice", "requestData :" + requestData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        requestApi(requestData, API.Holiday.PRODUCT_CALCULATE_PRICE, new BaseActivity.RequestApiInterface() {
            @Override
            public void onResponse(String response)
            {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Helper.LOG("calculateprice","response :"+response);
                    // The retry view is hidden and the main view shown as soon as any response
                    // arrives, even before its status is checked.
                    viewTryAgain.setVisibility(View.GONE);
                    mainview.setVisibility(View.VISIBLE);
                    // STATUS is compared with API.SUCCESS and API.FAIL. Any other value leaves the
                    // screen and the fields unchanged.
                    if (jsonObject.getInt(API.Helper.STATUS) == API.SUCCESS)
                    {
                        message = jsonObject.getString("message");
                        finalDBL = jsonObject.getString("FinalDBL");
                        finalTRPL = jsonObject.getString("FinalTRPL");

                        // Each price is shown with the currency extra as a prefix, followed by a
                        // single space.
                        txtDoublePrice.setText(getIntent().getStringExtra(AppUtils.Product.PRODUCT_CURRENCY)+ " " +finalDBL);
                        txtTriplePrice.setText(getIntent().getStringExtra(AppUtils.Product.PRODUCT_CURRENCY)+ " " +finalTRPL);
                    } else if (jsonObject.getInt(API.Helper.STATUS) == API.FAIL) {
                        message = jsonObject.getString("message");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Network errors show the retry view, and the prices stay as before.
            @Override
            public void onError(VolleyError error) {
                viewTryAgain.setVisibility(View.VISIBLE);
            }

        },null);
    }

    /**
     * Both calendars are now plus five days. The visible text uses dd-MM-yyyy, while tourdate uses
     * yyyy-MM-dd, which is the form sent to the server.
     */
    public void setTourDate()
    {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, 5);
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        String currentDateandTime = sdf.format(c.getTime());
        txtTourDate.setText(currentDateandTime);

        Calendar tourDay = Calendar.getInstance();
        tourDay.add(Calendar.DATE, 5);
        tourdate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(tourDay.getTime());
    }

    /**
     * Cancels requests registered under this class's simple name before closing, so a late
     * response cannot act on a finished screen.
     */
    public void onBackPress(View view)
    {
        cancelNetworkRequest(getClass().getSimpleName());
        finish();
    }


    /**
     * DatePicker months are zero-based, hence the plus one. The string is not zero-padded: for
     * example, month index 2 and day 7 become "...-3-7", which is why it goes through the date
     * conversion before being used.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth)
    {
        String date = (year +"-"+ (month + 1) +"-"+ dayOfMonth);
        if(SELECT_DATE_TYPE == 0)
        {
            // The raw yyyy-M-d string goes into the tag, which is where the picker's reopen logic
            // reads its starting date.
            txtTourDate.setTag(date);
            txtTourDate.setText(Helper.changeDateFormate(date,"yyyy-MM-dd","dd-MM-yyyy"));
            // The conversion uses the same pattern on both sides, so tourdate takes Helper's
            // yyyy-MM-dd output rather than the unpadded string.
            tourdate = Helper.changeDateFormate(date,"yyyy-MM-dd","yyyy-MM-dd");

            CurrentDate = tourdate;
            FinalDate = convertDate;

            // Dates are parsed with the device default locale and time zone. Both strings have no
            // time part, so each becomes midnight local time.
            SimpleDateFormat formatterTime = new SimpleDateFormat("yyyy-MM-dd");

            try {

                date1 = formatterTime.parse(CurrentDate);
                date2 = formatterTime.parse(FinalDate);

                // Example: a pick exactly ten days before the publish end date gives diff =
                // -864,000,000 ms. Math.abs and division by 86,400,000 give 10. Integer division
                // truncates, so any partial day is dropped.
                long diff = date1.getTime() - date2.getTime();
                dayDifference = (int) (Math.abs(diff) / (1000 * 60 * 60 * 24));

                Helper.LOG("datesSelectDate", "difference : " + String.valueOf(dayDifference));

            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Every calendar pick requests a new price using the new tourdate.
            calculatePrice();

        }

    }

    /**
     * Restores a saved departure date from shared preferences. If that day has fully passed,
     * today's date is used instead. A missing or malformed entry throws a JSONException, which is
     * caught, and the date is left alone. tourdate itself is not updated here.
     */
    public void setLastSearchData() {
        String item = sharedPreferences.getString(SharePref.selectTourDate, "");
        try {
            JSONObject jsonObject = new JSONObject(item);
            txtTourDate.setTag(jsonObject.getString("departureDate"));
            txtTourDate.setText(Helper.changeDateFormate(txtTourDate.getTag().toString(), "yyyy-MM-dd", "dd MMM yyyy"));

            Date current = new Date();
            // Appending 23:59:59 keeps the saved date valid for the whole of that day. Only once
            // the day is completely over does it fall back to today.
            Date check = Helper.convertStringToDate(txtTourDate.getTag().toString() + " 23:59:59");

            if (current.after(check)) {
                txtTourDate.setTag(Helper.getCurrentDateTime("yyyy-MM-dd"));
                txtTourDate.setText(Helper.changeDateFormate(Helper.getCurrentDateTime("yyyy-MM-dd"), "yyyy-MM-dd", "dd MMM yyyy"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Reveals the package cost card and the inquiry and quotation button row, and hides the
     * request quotation label.
     */
    public void SaveProduct(View view)
    {
        txtReqQuotation.setVisibility(View.GONE);
        cvPkgCost.setVisibility(View.VISIBLE);
        viewInqQuotation.setVisibility(View.VISIBLE);
    }

    /**
     * Reveals the same card and button row as SaveProduct, but hides the send quotation card
     * instead.
     */
    public void postQuotation(View view){
        cvSendQuotation.setVisibility(View.GONE);
        cvPkgCost.setVisibility(View.VISIBLE);
        viewInqQuotation.setVisibility(View.VISIBLE);
    }

    /**
     * Checks in order: a date is present, the requirement text is filled when the box is checked,
     * adults are present, and adults meet minpax. It then refreshes the child counts, checks the
     * total against maxpax, checks connectivity and asks for confirmation. Each failed check stops
     * before any request.
     */
    public void submitInquiry(View view)
    {
        if (txtTourDate.getText().toString().trim().isEmpty())
        {
            new CToast(this).makeToast("Select tour date", Toast.LENGTH_SHORT).show();
        }else {

            if (isSpecialReq) {
                if (getInputValue(inputSpecialReq).isEmpty())
                {
                    Helper.LOG("btnInq", "22 : " + isSpecialReq);
                    inputSpecialReq.setErrorEnabled(true);
                    inputSpecialReq.setError("Required!");
                    return;
                } else {
                    inputSpecialReq.setErrorEnabled(false);
                }
            } else {
                // Without a special requirement, the remark box is cleared so that no leftover
                // text lingers in the input.
                inputSpecialReq.setError(null);
                inputSpecialReq.setErrorEnabled(false);
                inputSpecialReq.getEditText().setText("");
            }

            if (getInputValue(inputNoOfAdults).isEmpty()) {
                inputNoOfAdults.setErrorEnabled(true);
                inputNoOfAdults.setError("Required!");
                return;
            } else {
                inputNoOfAdults.setErrorEnabled(false);
            }
            // parseInt is unguarded, so a non-numeric adults value throws here.
            int number = Integer.parseInt(getInputValue(inputNoOfAdults));
            if (minpax > number) {
                inputNoOfAdults.setErrorEnabled(true);
                inputNoOfAdults.setError("Minimum " + minpax + " adults required!");
                return;
            } else {
                inputNoOfAdults.setErrorEnabled(false);
            }

            // Re-reading the boxes refreshes the string counts so that sendQuatation sends exactly
            // what is on screen, even if a watcher returned early without storing them.
            if (getInputValue(inputNoOfChildWithBed).isEmpty()) {
                strChildWithBed = "0";
                childWithBed = 0;
            } else {
                strChildWithBed = getInputValue(inputNoOfChildWithBed);
                childWithBed = Integer.parseInt(getInputValue(inputNoOfChildWithBed));
            }

            if (getInputValue(inputNoOfChildNoBed).isEmpty()) {
                strChildNoBed = "0";
                childNoBed = 0;
            } else {
                strChildNoBed = getInputValue(inputNoOfChildNoBed);
                childNoBed = Integer.parseInt(getInputValue(inputNoOfChildNoBed));
            }

            if (getInputValue(inputNoOfinfants).isEmpty()) {
                strInfants = "0";
                infants = 0;
            } else {
                strInfants = getInputValue(inputNoOfinfants);
                infants = Integer.parseInt(getInputValue(inputNoOfinfants));
            }

            int results = 0;
            // The same maximum pax rule the watchers enforce, applied once more right before
            // sending.
            results = number + childWithBed + childNoBed + infants;
            Helper.LOG("results", ":" + results);

            if (maxpax < results) {
                new CToast(this).makeToast("Maximum " + maxpax + " pax is valid", Toast.LENGTH_SHORT).showIcon(true).type(CToast.DEFAULT).show();
            } else {
                if (!Helper.isInternetAvailable(this)) {
                    showNoConnection();
                } else {
                    // Only the Yes button sends anything. The No button has no listener, so it
                    // just closes the dialog.
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(this)
                            .setTitle("Confirmation")
                            .setMessage("Are you sure you want submit inquiry?")
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    sendQuatation();
                                }
                            })
                            .setNegativeButton("No", null);

                    alertDialog.show();
                }
            }
        }
    }

    /**
     * Follows the same flow as submitInquiry, with two differences. When the custom copy is
     * chosen, the markup field is mandatory. The special requirement text is not validated, only
     * cleared when the box is off.
     */
    public void bookProduct(View view)
    {
        if (txtTourDate.getText().toString().trim().isEmpty())
        {
            new CToast(this).makeToast("Select tour date",Toast.LENGTH_SHORT).show();
        } else {
            // quotationCopy is "1" only while the custom copy radio is checked. Checking the
            // special requirement box forces it back to "0".
            if (quotationCopy.equals("1")) {
                if (getInputValue(inputSetYourMarkup).isEmpty()) {
                    inputSetYourMarkup.setErrorEnabled(true);
                    inputSetYourMarkup.setError("Required!");
                    return;
                } else {
                    inputSetYourMarkup.setErrorEnabled(false);
                }
            }
            // A remark left over from a special requirement that is now unchecked is cleared
            // before validation continues.
            if (!isSpecialReq) {
                inputSpecialReq.getEditText().setText("");
            }

            if (getInputValue(inputNoOfAdults).isEmpty()) {
                inputNoOfAdults.setErrorEnabled(true);
                inputNoOfAdults.setError("Required!");
                return;
            } else {
                inputNoOfAdults.setErrorEnabled(false);
            }
            // A non-numeric adults value throws a NumberFormatException here, because parseInt is
            // unguarded.
            int number = Integer.parseInt(getInputValue(inputNoOfAdults));
            if (minpax > number) {
                inputNoOfAdults.setErrorEnabled(true);
                inputNoOfAdults.setError("Minimum " + minpax + " adults required!");
                return;
            } else {
                inputNoOfAdults.setErrorEnabled(false);
            }

            // Refreshes the three string counts from their boxes so the quotation request matches
            // the screen.
            if (getInputValue(inputNoOfChildWithBed).isEmpty()) {
                strChildWithBed = "0";
                childWithBed = 0;
            } else {
                strChildWithBed = getInputValue(inputNoOfChildWithBed);
                childWithBed = Integer.parseInt(getInputValue(inputNoOfChildWithBed));
            }

            if (getInputValue(inputNoOfChildNoBed).isEmpty()) {
                strChildNoBed = "0";
                childNoBed = 0;
            } else {
                strChildNoBed = getInputValue(inputNoOfChildNoBed);
                childNoBed = Integer.parseInt(getInputValue(inputNoOfChildNoBed));
            }

            if (getInputValue(inputNoOfinfants).isEmpty()) {
                strInfants = "0";
                infants = 0;
            } else {
                strInfants = getInputValue(inputNoOfinfants);
                infants = Integer.parseInt(getInputValue(inputNoOfinfants));
            }

            int results = 0;
            results = number + childWithBed + childNoBed + infants;
            Helper.LOG("results", ":" + results);

            // Example with maxpax 4: two adults plus one child with a bed and two infants makes 5,
            // so the toast appears and no dialog opens.
            if (maxpax < results) {
                new CToast(this).makeToast("Maximum " + maxpax + " pax is valid", Toast.LENGTH_SHORT).showIcon(true).type(CToast.DEFAULT).show();
            } else {
                if (!Helper.isInternetAvailable(this)) {
                    showNoConnection();
                } else {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(this)
                            .setTitle("Confirmation")
                            .setMessage("Are you sure you want send this quotation?")
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    sendQuatation();
                                }
                            })
                            .setNegativeButton("No", null);
                    alertDialog.show();
                }
            }
        }
    }


    /**
     * Used by both submitInquiry and bookProduct. A special requirement sends the remark with an
     * empty markup, while the normal case sends an empty remark with the markup text. The mail,
     * whatsapp and copy flags are sent in both cases.
     */
    public void sendQuatation()
    {
        String requestData = "";
        try
        {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(API.Helper.HEADER, getAuthObject());
            jsonObject.put("agentId",AGENT_ID);
            jsonObject.put("ProductId",getIntent().getStringExtra(AppUtils.Product.PRODUCTID));
            jsonObject.put("tourStartDate",tourdate);
            jsonObject.put("noOfAdults", getInputValue(inputNoOfAdults));
            jsonObject.put("noOfChildWithBed", strChildWithBed);
            jsonObject.put("noOfChildNoBed",strChildNoBed);
            jsonObject.put("noOfInfants",strInfants);
            // pkgCost, mail, whatsapp and quotationCopy are read as the listeners last left them,
            // at the moment this request is built.
            jsonObject.put("costingType",pkgCost);
            jsonObject.put("anySpecialReq",anySpecialReq);
            // Only "1" counts as a special requirement. The initial "" takes the else branch, the
            // same as "0".
            if (anySpecialReq.equals("1")) {
                jsonObject.put("remark", getInputValue(inputSpecialReq));
                jsonObject.put("email",mail);
                jsonObject.put("whtsapp",whatsapp);
                jsonObject.put("agnMarkup", "");
            } else {
                jsonObject.put("remark", "");
                jsonObject.put("email",mail);
                jsonObject.put("whtsapp",whatsapp);
                jsonObject.put("agnMarkup", getInputValue(inputSetYourMarkup));
            }
            jsonObject.put("sendCustCopy", quotationCopy);
            // anotherAgentId is always sent as the fixed string "0".
            jsonObject.put("anotherAgentId","0");
            requestData = jsonObject.toString();
            Helper.LOG("bookProduct","requestData:"+requestData);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The dialog cannot be dismissed by touching outside it, so it stays up until a callback
        // hides it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelOnOuterTouch(false);
        progressDialog.show();

        requestApi(requestData, API.Holiday.PRODUCT_BOOKPRODUCT, new BaseActivity.RequestApiInterface() {
            @Override
            public void onResponse(String response) {
                // The dialog is hidden before parsing, so it also disappears when the status is
                // neither success nor fail.
                progressDialog.hide();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Helper.LOG("bookProduct","resp :"+response);
                    // On success the inquiry number, inquiry id and quotation download link are
                    // passed on. This screen then finishes, so Back does not return to a form that
                    // has already been submitted.
                    if (jsonObject.getInt(API.Helper.STATUS) == API.SUCCESS) {
                        message = jsonObject.getString("message");
                        Intent i = new Intent(TourSelectedActivity.this, BookProductConfirm.class);
                        i.putExtra(AppUtils.Product.PRODUCT_INQNO, jsonObject.getString("InqNo"));
                        i.putExtra(AppUtils.Product.PRODUCT_INQID, jsonObject.getString("InqId"));
                        i.putExtra(AppUtils.Product.PRODUCT_DOWNLOADLINK, jsonObject.getString("downloadQuotationLink"));
                        startActivity(i);
                        finish();
                    } else if (jsonObject.getInt(API.Helper.STATUS) == API.FAIL) {
                        message = jsonObject.getString("message");
                        new CToast(TourSelectedActivity.this).makeToast(jsonObject.getString("message"), Toast.LENGTH_SHORT).showIcon(true).type(CToast.ERROR).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.hide();
                }
            }

            // Network failures hide the progress dialog and show a generic retry toast. The form
            // keeps its values, so the user can send again.
            @Override
            public void onError(VolleyError error) {
                progressDialog.hide();
                new CToast(TourSelectedActivity.this).makeToast("Failed to book product, try again",Toast.LENGTH_SHORT).show();
            }
        },null);
    }

}
