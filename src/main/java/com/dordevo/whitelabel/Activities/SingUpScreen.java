/*
 * Collects sign-up details for a sub-user, takes the email from the Google account chooser and the
 * city from SelectCity, then posts a registration request. onCreate picks one of two layouts from
 * the white-label UI setting, binds the views, and applies the branded background and logo. The
 * email and city fields can't be focused, so a tap opens a picker, and onActivityResult writes the
 * choice back; the city id goes into the field's tag. createButtonClick validates the form, builds
 * the JSON body and calls requestApi, closing the screen on success.
 */
package com.dordevo.whitelabel.Activities;

import android.accounts.AccountManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.dordevo.whitelabel.Class.API;
import com.dordevo.whitelabel.Class.CToast;
import com.dordevo.whitelabel.Class.Helper;
import com.dordevo.whitelabel.Class.ProgressDialog;
import com.dordevo.whitelabel.Class.SharePref;
import com.dordevo.whitelabel.R;
import com.bumptech.glide.Glide;
import com.google.android.gms.common.AccountPicker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SingUpScreen extends BaseActivity {

    List<String> emailList = new ArrayList<>();

    @BindView(R.id.edt_signup_fname)
    EditText edtFName;
    @BindView(R.id.edt_signup_lname)
    EditText edtLName;
    @BindView(R.id.edt_signup_email)
    EditText edtEmail;
    @BindView(R.id.edt_signup_mobile_no)
    EditText edtMobileNumber;
    @BindView(R.id.edt_signup_password)
    EditText edtPassword;
    @BindView(R.id.edt_signup_confirm_password)
    EditText edtConfirmPassword;
    @BindView(R.id.edt_signup_city)
    EditText edtCity;

    @BindView(R.id.img_signup_background)
    ImageView imgSignupBg;
    @BindView(R.id.img_signup_logo)
    ImageView imgLogo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onActivityStart();

//        Set Layout
        if (whitelabelInfo.getLoginSignupUI() == 1) {
            setContentView(R.layout.activity_sing_up_screen);
        } else if (whitelabelInfo.getLoginSignupUI() == 2) {
            setContentView(R.layout.activity_sing_up_screen_layout_2);
        }

        // Binding has to follow setContentView, because the views are looked up in the layout just
        // set.
        ButterKnife.bind(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        //      Set Data
        if (!Helper.isNullOrEmpty(whitelabelInfo.getUrls().getLoginBackgroud())) {
            // A value starting with "#" is read as a colour, e.g. "#1A2B3C": the image is hidden
            // and the colour goes on the parent, which is cast to RelativeLayout. Any other value
            // is a path appended to the base URL and loaded with Glide.
            if (whitelabelInfo.getUrls().getLoginBackgroud().startsWith("#")) {
                imgSignupBg.setVisibility(View.GONE);
                ((RelativeLayout) imgSignupBg.getParent()).setBackgroundColor(Color.parseColor(whitelabelInfo.getUrls().getLoginBackgroud()));
            } else {
                Glide.with(this)
                        .load(whitelabelInfo.getBaseURL() + whitelabelInfo.getUrls().getLoginBackgroud())
                        .into(imgSignupBg);
            }
        }
        // The logo path is relative too and is joined to the base URL the same way as the
        // background.
        if (!Helper.isNullOrEmpty(whitelabelInfo.getUrls().getLogo())) {
            Glide.with(this)
                    .load(whitelabelInfo.getBaseURL() + whitelabelInfo.getUrls().getLogo())
                    .into(imgLogo);
        }


//        Set Fanction

        edtEmail.setFocusable(false);
        edtCity.setFocusable(false);

        edtEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Limits the chooser to accounts of type "com.google"; the picked name comes
                    // back in onActivityResult under request code 102.
                    Intent intent = AccountPicker.
                            newChooseAccountIntent(null, null, new String[]{"com.google"},
                                    false, null, null, null, null);
                    startActivityForResult(intent, 102);
                } catch (ActivityNotFoundException e) {
                    // If no account picker exists, the field becomes editable and focused so the
                    // user can type the address by hand.
                    edtEmail.setFocusable(true);
                    edtEmail.setFocusableInTouchMode(true);
                    edtEmail.requestFocus();
                    new CToast(SingUpScreen.this).makeToast("No account picker found, please type your email", Toast.LENGTH_SHORT).show();
                }
            }
        });

        edtCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 101 marks the city result that onActivityResult matches.
                Intent intent = new Intent(SingUpScreen.this, SelectCity.class);
                startActivityForResult(intent, 101);
            }
        });

    }

    /**
     * The checks run in a fixed order, and the first failure sets an error on that field, focuses
     * it and returns, so each click shows at most one error.
     */
    public void createButtonClick(View view) {

        if (edtFName.getText().toString().isEmpty()) {
            edtFName.setError("Enter first name");
            edtFName.requestFocus();
            return;
        }
        if (edtLName.getText().toString().isEmpty()) {
            edtLName.setError("Enter last name");
            edtLName.requestFocus();
            return;
        }
        if (edtEmail.getText().toString().isEmpty()) {
            edtEmail.setError("Select email from linked account");
            edtEmail.requestFocus();
            return;
        }
        if (edtMobileNumber.getText().toString().isEmpty()) {
            edtMobileNumber.setError("Enter Mobile Number");
            edtMobileNumber.requestFocus();
            return;
        }
        if (edtPassword.getText().toString().isEmpty()) {
            edtPassword.setError("Enter Password");
            edtPassword.requestFocus();
            return;
        }
        if (edtConfirmPassword.getText().toString().isEmpty()) {
            edtConfirmPassword.setError("Enter Confirm Password");
            edtConfirmPassword.requestFocus();
            return;
        }

        // Only reached when both passwords are non-empty; the comparison is exact and
        // case-sensitive.
        if (!edtPassword.getText().toString().equals(edtConfirmPassword.getText().toString())) {
            edtConfirmPassword.setError("Confirm Password Not Match With Password");
            edtConfirmPassword.requestFocus();
            return;
        }

        if (edtCity.getText().toString().isEmpty()) {
            edtCity.setError("Select Your City");
            edtCity.requestFocus();
            return;
        }

        // If building the JSON throws, this stays empty and the request below is still sent with
        // it.
        String jsonString = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("appId", PACKAGE_NAME);
            jsonObject.put("secretKey", API.WHITELABEL_KEY);
            jsonObject.put("userId", SharePref.getWhitelabelUserId(this));
            jsonObject.put("fName", edtFName.getText().toString());
            jsonObject.put("lName", edtLName.getText().toString());
            jsonObject.put("email", edtEmail.getText().toString());
            jsonObject.put("mobileNo", edtMobileNumber.getText().toString());
            jsonObject.put("password", edtPassword.getText().toString());
            // The tag holds the city id string that onActivityResult stored, e.g. "42" becomes the
            // integer 42. Since the field can't be typed into, non-empty text means a city was
            // picked.
            jsonObject.put("cityId", Integer.parseInt(edtCity.getTag().toString()));
            jsonString = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The dialog is shown before the request and hidden in both the response and error
        // callbacks.
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Creating Account...");
        progressDialog.show();

        requestApi(jsonString, API.Whitelabel.REGISTER_SUB_USER, new RequestApiInterface() {
            @Override
            public void onResponse(String jsonString) {
                progressDialog.hide();

                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    // Only a status equal to API.SUCCESS closes the screen with a success toast;
                    // any other status shows the server's message and keeps the form filled in.
                    if (jsonObject.getInt(API.Helper.STATUS) == API.SUCCESS) {
                        new CToast(SingUpScreen.this).makeToast("Account create", Toast.LENGTH_SHORT)
                                .type(CToast.SUCCESS).show();
                        finish();
                    } else {
                        new CToast(SingUpScreen.this).makeToast(jsonObject.getString(API.Helper.MESSAGE), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    // A response that can't be parsed leaves the form open with no message; the
                    // dialog is already hidden above.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                progressDialog.hide();
                new CToast(SingUpScreen.this).makeToast("Failed to create account, Please try again!", Toast.LENGTH_SHORT).show();
            }
        }, null);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For request 101 the visible text joins city, state and country, e.g. "A, B, C", and the
        // ID extra goes into the tag that createButtonClick reads. A cancelled result leaves the
        // field unchanged.
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                String cityId = data.getStringExtra("ID");
                String city = data.getStringExtra("CITY");
                String country = data.getStringExtra("COUNTRY");
                String state = data.getStringExtra("STATE");
                edtCity.setText(city + ", " + state + ", " + country);
                edtCity.setTag(cityId);
            }
        } else if (requestCode == 102) {
            if (resultCode == RESULT_OK) {
                // The chosen account's name fills the email field; a cancelled pick leaves it as
                // it was.
                String accountPicker = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                edtEmail.setText(accountPicker);
            }
        }
    }
}
