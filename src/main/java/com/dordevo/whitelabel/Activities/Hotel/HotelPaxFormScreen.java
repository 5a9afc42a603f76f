/*
 * Lets the user fill in or edit one passenger of a hotel booking and returns the entered values to
 * the screen that opened it. The POSITION extra picks an entry in HotelPaxInfoScreen.arrayListPax.
 * That entry's ask-for-age flag and age range decide whether the form shows a child title with an
 * age field or adult titles, and its saved name and title prefill the form. getData loads the
 * agent's customers into a static list, and selectCustomer shows them in a searchable dialog. A
 * picked customer fills the names and stores the id, mobile and email fields. onAddClick validates
 * the form and returns everything as result extras with RESULT_OK.
 */
package com.dordevo.whitelabel.Activities.Hotel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.dordevo.whitelabel.Activities.BaseActivity;
import com.dordevo.whitelabel.AdapterAndItems.CustomerAdapter;
import com.dordevo.whitelabel.AdapterAndItems.CustomerItems;
import com.dordevo.whitelabel.Class.API;
import com.dordevo.whitelabel.Class.CToast;
import com.dordevo.whitelabel.Class.Helper;
import com.dordevo.whitelabel.Class.ProgressDialog;
import com.dordevo.whitelabel.R;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotelPaxFormScreen extends BaseActivity {

    @BindView(R.id.btn_hotel_pax_select_customer)
    TextView btnSelectCustomer;

    @BindView(R.id.input_hotel_pax_age)
    TextInputLayout inputAge;
    @BindView(R.id.input_hotel_pax_fname)
    TextInputLayout inputFname;
    @BindView(R.id.input_hotel_pax_lname)
    TextInputLayout inputLname;

    @BindView(R.id.rdb_hotel_pax_mr)
    RadioButton rdbMr;
    @BindView(R.id.rdb_hotel_pax_mrs)
    RadioButton rdbMrs;
    @BindView(R.id.rdb_hotel_pax_ms)
    RadioButton rdbMs;
    @BindView(R.id.rdb_hotel_pax_child)
    RadioButton rdbChild;

    /**
     * These defaults are replaced in onCreate by the values from the selected pax entry.
     */
    boolean isAskForAge = false;
    int minAge = 2;
    int maxAge = 18;

    /**
     * These stay empty, or keep their onCreate value for customerId, unless a customer is picked
     * in the dialog; onAddClick returns them unchanged.
     */
    String mobileNo = "";
    String email = "";
    String mobileCode = "";
    String customerId = "";
    String title = "";

    /**
     * The same keys are used to read the launch intent and to write the result extras.
     */
    public static String POSITION = "POSITION";
    public static String C_ID = "C_ID";
    public static String MOBILE_CODE = "MOBILE_CODE";
    public static String MOBILE = "MOBILE";
    public static String EMAIl = "EMAIl";
    public static String FNAME = "FNAME";
    public static String LNAME = "LNAME";
    public static String AGE = "AGE";
    public static String TITLE = "TITLE";

    private int position;

    private ProgressDialog progressDialog;

    /**
     * Because these lists are static, all instances share them and they keep the customers between
     * openings of the screen. arrayListCustomer holds the full fetched list, and
     * arrayListCustomerTemp holds the filtered subset the dialog's adapter shows.
     */
    public static ArrayList<CustomerItems> arrayListCustomer = new ArrayList<>();
    public static ArrayList<CustomerItems> arrayListCustomerTemp = new ArrayList<>();
    /**
     * This stays null until selectCustomer first runs, so getData checks it before notifying.
     */
    private CustomerAdapter mAdapterCustomer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        setContentView(R.layout.activity_hotel_pax_form_screen);
        onActivityStart();

        ButterKnife.bind(this);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(Html.fromHtml("<small>" + "Add Pax" + "</small>"));


        // getStringExtra gives null when the extra is absent, and that null is returned as C_ID
        // unless a customer is picked.
        customerId = getIntent().getStringExtra(C_ID);

        // Defaults to 0; the value must be a valid index into arrayListPax, or the get calls below
        // throw.
        position = getIntent().getIntExtra(POSITION, 0);

        isAskForAge = HotelPaxInfoScreen.arrayListPax.get(position).isAskForAge();
        minAge = HotelPaxInfoScreen.arrayListPax.get(position).getMinAge();
        maxAge = HotelPaxInfoScreen.arrayListPax.get(position).getMaxAge();

        // A child entry shows only the Child title, preselected, plus the age field. An adult
        // entry hides both and shows Mr, Ms and Mrs with Mr preselected.
        if (isAskForAge) {
            inputAge.setVisibility(View.VISIBLE);
            rdbChild.setVisibility(View.VISIBLE);
            rdbChild.setChecked(true);
            rdbMr.setVisibility(View.GONE);
            rdbMs.setVisibility(View.GONE);
            rdbMrs.setVisibility(View.GONE);
        } else {
            inputAge.setVisibility(View.GONE);
            rdbChild.setVisibility(View.GONE);
            rdbMr.setVisibility(View.VISIBLE);
            rdbMr.setChecked(true);

            rdbMs.setVisibility(View.VISIBLE);
            rdbMrs.setVisibility(View.VISIBLE);

        }

        // The form is prefilled only when the entry already has a first name, meaning it was
        // filled before. The age is copied even for adults, where its field is hidden.
        if (!isNullOrEmpty(HotelPaxInfoScreen.arrayListPax.get(position).getfName())) {
            inputFname.getEditText().setText(HotelPaxInfoScreen.arrayListPax.get(position).getfName());
            inputLname.getEditText().setText(HotelPaxInfoScreen.arrayListPax.get(position).getlName());
            inputAge.getEditText().setText(HotelPaxInfoScreen.arrayListPax.get(position).getAge() + "");

            String title = HotelPaxInfoScreen.arrayListPax.get(position).getTitle();
            Helper.LOG("titles", "vv1 - " + title);
            Helper.LOG("titles", "vv2 - " + isAskForAge);

            // A child form always selects Child whatever the stored title is. Otherwise the stored
            // title picks its radio button, and "Child" or an empty title selects the Child
            // button.
            if (isAskForAge) {
                rdbChild.setChecked(true);
            } else if (title.equals("Mr")) {
                rdbMr.setChecked(true);
            } else if (title.equals("Ms")) {
                rdbMs.setChecked(true);
            } else if (title.equals("Mrs")) {
                rdbMrs.setChecked(true);
            } else if (title.equals("Child")) {
                rdbChild.setChecked(true);
            }else if (title.equals("")) {
                rdbChild.setChecked(true);
            }
        }

        // The customer list is fetched on every opening, even when the static list still holds an
        // earlier result.
        getData();

        inputFname.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing clears any error that onAddClick set for the first name.
                inputFname.setErrorEnabled(false);
                inputFname.setError("");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        inputLname.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                inputLname.setErrorEnabled(false);
                inputLname.setError("");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        inputAge.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                // Empty or unparseable text is compared as 0. For example, with minAge 2 an empty
                // field shows the minimum error, and with maxAge 18 typing "19" shows the maximum
                // error.
                int age = 0;

                try {
                    age = Integer.parseInt(s.toString());
                } catch (Exception ex) {

                }

                if (age < minAge) {
                    inputAge.setErrorEnabled(true);
                    inputAge.setError("Minimum valid age for child is " + minAge);
                } else if (age > maxAge) {
                    inputAge.setErrorEnabled(true);
                    inputAge.setError("Maximum valid age for child is " + maxAge);
                } else {
                    inputAge.setErrorEnabled(false);
                    inputAge.setError("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btnSelectCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until the fetched customer list has at least one entry.
                if (arrayListCustomer.size() > 0) {
                    selectCustomer();
                }
            }
        });
    }

    /**
     * Sends the agent's customer-data request through requestApi and, on a success status,
     * rebuilds arrayListCustomer from the response's customerList.
     */
    public void getData() {

        JSONObject jsonObjectRequest = null;

        String url = "";

        try {
            jsonObjectRequest = new JSONObject();
            jsonObjectRequest.put(API.Helper.HEADER, getAuthObject());
            jsonObjectRequest.put("agentId", AGENT_ID);
            jsonObjectRequest.put("dataType", API.Data.CUSTOMER);
            // Despite its name, url holds the serialized JSON request, which is passed as
            // requestApi's first argument.
            url = jsonObjectRequest.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The wait dialog appears only when no customers are cached, so a reopened screen
        // refreshes silently.
        if (arrayListCustomer.size() == 0) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();
        }

        requestApi(url, API.UserUtility.GET_MULTIPLE_DATA, new RequestApiInterface() {
            @Override
            public void onResponse(String response) {

                // The null check is needed because progressDialog exists only when the wait dialog
                // was shown.
                if (progressDialog != null)
                    progressDialog.hide();

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    if (API.SUCCESS == jsonObject.getInt(API.Helper.STATUS)) {

                        JSONArray jsonArray = jsonObject.getJSONArray("customerList");

                        // The list is replaced wholesale. A missing required key throws a
                        // JSONException, which is caught below and stops the loop, leaving only
                        // the customers added before that point.
                        arrayListCustomer.clear();

                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject jsonObjectTemp = jsonArray.getJSONObject(i);

                            CustomerItems item = new CustomerItems();

                            item.setId(jsonObjectTemp.getString("CustomerId"));

                            // DateOfBirth is optional, and a missing or unreadable value just
                            // leaves the item's dob unset.
                            try {
                                item.setDob(jsonObjectTemp.getString("DateOfBirth"));
                            } catch (Exception ex) {
                            }

                            item.setTitle(jsonObjectTemp.getString("Title").trim());
                            // Names are trimmed and upper-cased, which matches the upper-cased
                            // names onAddClick returns.
                            item.setfName(jsonObjectTemp.getString("Fname").trim().toUpperCase());
                            item.setlName(jsonObjectTemp.getString("Lname").trim().toUpperCase());

                            // A JSON null mobile becomes an empty string instead of the text
                            // "null".
                            item.setMobile(jsonObjectTemp.isNull("Mobile") ? "" : jsonObjectTemp.getString("Mobile"));
                            item.setMobileCountryCode(jsonObjectTemp.getString("MobileCountryCode"));
                            item.setEmail(jsonObjectTemp.getString("Email"));

                            item.setPpNumber(jsonObjectTemp.getString("PassportNo"));
                            item.setPpIssueCountryCode(jsonObjectTemp.getString("PassportIssueCountryCode"));
                            item.setPpIssueCountry(jsonObjectTemp.getString("PassportIssueCountry"));

                            arrayListCustomer.add(item);
                        }

                        if (arrayListCustomer.size() > 0) {
                            btnSelectCustomer.setVisibility(View.VISIBLE);
                        } else {
                            btnSelectCustomer.setVisibility(View.GONE);
                        }

                        // This refreshes the dialog's list if it was opened before the response
                        // arrived.
                        if (mAdapterCustomer != null)
                            mAdapterCustomer.notifyDataSetChanged();

                    } else {
                        new CToast(HotelPaxFormScreen.this).makeToast("Failed to get suggestions", Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                if (progressDialog != null)
                    progressDialog.hide();
                new CToast(HotelPaxFormScreen.this).makeToast("Failed to get suggestions", Toast.LENGTH_SHORT).show();
            }
        }, null);

    }

    /**
     * Checks run in this order: a title is checked, the first name is filled, the last name is
     * filled, and for a child the age is a number within range. The first failure shows its error
     * and stops without returning a result.
     */
    public void onAddClick(View view) {

        if (!(rdbMr.isChecked() || rdbMs.isChecked() || rdbMrs.isChecked() || rdbChild.isChecked())) {
            new CToast(HotelPaxFormScreen.this).makeToast("Select title", Toast.LENGTH_SHORT).show();
            return;
        }

        // The title is always recomputed from the checked radio button, so any value set by the
        // customer picker is overwritten here.
        title = "";

        if (rdbMr.isChecked()) {
            title = "Mr";
        } else if (rdbMs.isChecked()) {
            title = "Ms";
        } else if (rdbMrs.isChecked()) {
            title = "Mrs";
        } else if (rdbChild.isChecked()) {
            title = "Child";
        }


        if (isNullOrEmpty(inputFname.getEditText().getText().toString())) {
            inputFname.setErrorEnabled(true);
            inputFname.setError("Enter first name");
            return;
        }

        if (isNullOrEmpty(inputLname.getEditText().getText().toString())) {
            inputLname.setErrorEnabled(true);
            inputLname.setError("Enter last name");
            return;
        }

        // For adults the returned age stays 0.
        int age = 0;

        if (isAskForAge) {

            if (isNullOrEmpty(inputAge.getEditText().getText().toString())) {
                inputAge.setErrorEnabled(true);
                inputAge.setError("Enter age");
                return;
            }

            // Non-numeric text, such as digits too large for an int, is shown as an age error.
            try {
                age = Integer.parseInt(inputAge.getEditText().getText().toString());
            } catch (NumberFormatException ex) {
                inputAge.setErrorEnabled(true);
                inputAge.setError("Maximum valid age for child is " + minAge + " to " + maxAge);
                return;
            }

            if (age < minAge || age > maxAge) {
                inputAge.setErrorEnabled(true);
                inputAge.setError("Maximum valid age for child is " + minAge + " to " + maxAge);
                return;
            }
        }

        // The launch intent is reused, so the result carries its original extras with these values
        // written over them.
        Intent returnIntent = getIntent();
        returnIntent.putExtra(POSITION, position);
        returnIntent.putExtra(C_ID, customerId);
        returnIntent.putExtra(MOBILE_CODE, mobileCode);
        returnIntent.putExtra(MOBILE, mobileNo);
        returnIntent.putExtra(EMAIl, email);
        // Names are upper-cased whatever case was typed.
        returnIntent.putExtra(FNAME, getInputValue(inputFname).toUpperCase());
        returnIntent.putExtra(LNAME, getInputValue(inputLname).toUpperCase());
        returnIntent.putExtra(AGE, age);
        returnIntent.putExtra(TITLE, title);

        setResult(Activity.RESULT_OK, returnIntent);

        finish();

    }

    /**
     * The dialog works on arrayListCustomerTemp, which starts as a full copy of arrayListCustomer.
     * It creates a new adapter each time it opens and keeps it in mAdapterCustomer so getData can
     * refresh it.
     */
    public void selectCustomer() {
        LayoutInflater.from(this);
        final View view = View.inflate(this, R.layout.dialog_select_customer, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setView(view);
        final AlertDialog alertDialog = builder.create();

        final EditText edtSearch = view.findViewById(R.id.edt_customer_dialog_search);

        final ImageView viewClose = view.findViewById(R.id.view_customer_dialog_close);

        final RecyclerView recyclerview = view.findViewById(R.id.recyclerview_customer_dialog_list);

        viewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });


        arrayListCustomerTemp.clear();
        arrayListCustomerTemp.addAll(arrayListCustomer);

        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        mAdapterCustomer = new CustomerAdapter(this, arrayListCustomerTemp);
        recyclerview.setAdapter(mAdapterCustomer);

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The search text is lower-cased and matched as a substring of either name; for
                // example "an" matches a customer whose last name is "KHAN". An empty search
                // restores the full list.
                String text = s.toString().toLowerCase();
                if (text != null) {
                    if (text.length() > 0) {
                        arrayListCustomerTemp.clear();
                        for (int i = 0; i < arrayListCustomer.size(); i++) {
                            if (arrayListCustomer.get(i).getfName().toLowerCase().contains(text)) {
                                arrayListCustomerTemp.add(arrayListCustomer.get(i));
                            } else if (arrayListCustomer.get(i).getlName().toLowerCase().contains(text)) {
                                arrayListCustomerTemp.add(arrayListCustomer.get(i));
                            }
                        }
                    } else {
                        arrayListCustomerTemp.clear();
                        arrayListCustomerTemp.addAll(arrayListCustomer);
                    }

                    if (mAdapterCustomer != null)
                        mAdapterCustomer.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mAdapterCustomer.SetOnItemClickListner(new CustomerAdapter.SetOnItemClick() {
            @Override
            public void onItemClick(int pos) {

                // pos indexes the filtered list the adapter shows, not the full customer list.
                CustomerItems item = arrayListCustomerTemp.get(pos);


                inputFname.getEditText().setText(item.getfName());
                inputLname.getEditText().setText(item.getlName());

                Helper.LOG("titles", "vv3 - " + item.getTitle());
                Helper.LOG("titles", "vv4 - " + isAskForAge);

                title = "";

                // On a child form, only a "Child" or empty title sets Child, and any other title
                // leaves the radio as it was. On an adult form, Mr, Ms and Mrs select their
                // buttons, and any other title changes nothing.
                if (isAskForAge) {
                    if (item.getTitle().equals("Child")) {
                        rdbChild.setChecked(true);
                        title = "Child";
                    }
                    if (item.getTitle().equals("")) {
                        rdbChild.setChecked(true);
                        title = "Child";
                    }
                } else if (item.getTitle().equals("Mr")) {
                    rdbMr.setChecked(true);
                    title = "Mr";
                } else if (item.getTitle().equals("Ms")) {
                    rdbMs.setChecked(true);
                    title = "Ms";
                } else if (item.getTitle().equals("Mrs")) {
                    rdbMrs.setChecked(true);
                    title = "Mrs";
                }

                // The picked customer's contact details and id replace the current ones and are
                // returned by onAddClick.
                mobileCode = item.getMobileCountryCode();
                mobileNo = item.getMobile();
                email = item.getEmail();
                customerId = item.getId();

                alertDialog.dismiss();
            }

            @Override
            public void onItemRemoved() {

            }
        });

        alertDialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                // Leaving through the up arrow finishes without setResult, so the caller receives
                // RESULT_CANCELED.
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
