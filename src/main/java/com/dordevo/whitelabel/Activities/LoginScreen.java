/*
 * Shows a login form whose layout, background and logo come from whitelabelInfo, then sends the
 * entered credentials as a Volley GET request. On a success status it saves the agent details and
 * a logged-in flag to shared preferences, opens StartupScreen and closes itself. A failure status
 * or unparsable reply shows an error toast. requestQueue is created on the first login attempt and
 * stopped in onDestroy.
 */
package com.dordevo.whitelabel.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dordevo.whitelabel.Class.API;
import com.dordevo.whitelabel.Class.CToast;
import com.dordevo.whitelabel.Class.Helper;
import com.dordevo.whitelabel.Class.ProgressDialog;
import com.dordevo.whitelabel.Class.SharePref;
import com.dordevo.whitelabel.R;
import com.bumptech.glide.Glide;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginScreen extends BaseActivity {

    /**
     * Filled by LoginScreen_ViewBinding; both layout variants must contain every one of these ids
     * for binding to succeed.
     */
    @BindView(R.id.img_login_background)
    ImageView imgLoginBg;

    @BindView(R.id.img_login_logo)
    ImageView imgLogo;

    @BindView(R.id.edt_login_username)
    EditText edtUsername;

    @BindView(R.id.edt_login_password)
    EditText edtPassword;

    @BindView(R.id.btn_login)
    TextView btnLogin;

    /**
     * Created lazily on the first login click and reused by later clicks.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        onActivityStart();

        // Only the values 1 and 2 select a layout, and the bind below needs one of them to have
        // been set.
        if (whitelabelInfo.getLoginSignupUI() == 1) {
            setContentView(R.layout.activity_login_screen);
        } else if (whitelabelInfo.getLoginSignupUI() == 2) {
            setContentView(R.layout.activity_login_screen_layout_2);
        }
        ButterKnife.bind(this);

        // Lets the layout draw behind the status bar, so the background image or colour fills the
        // whole screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        if (!Helper.isNullOrEmpty(whitelabelInfo.getUrls().getLoginBackgroud())) {
            // A value starting with "#", such as "#1A2B3C", is a colour: the image is hidden and
            // the colour is painted on its parent. The cast requires that parent to be a
            // RelativeLayout. Any other value is a path joined to the base URL and loaded by
            // Glide.
            if (whitelabelInfo.getUrls().getLoginBackgroud().startsWith("#")) {
                imgLoginBg.setVisibility(View.GONE);
                RelativeLayout parentLayout = (RelativeLayout) imgLoginBg.getParent();
                parentLayout.setBackgroundColor(Color.parseColor(whitelabelInfo.getUrls().getLoginBackgroud()));
            } else {
                Glide.with(this)
                        .load(whitelabelInfo.getBaseURL() + whitelabelInfo.getUrls().getLoginBackgroud())
                        .into(imgLoginBg);
            }
        }

        if (!Helper.isNullOrEmpty(whitelabelInfo.getUrls().getLogo())) {
            Glide.with(this)
                    .load(whitelabelInfo.getBaseURL()+whitelabelInfo.getUrls().getLogo())
                    .into(imgLogo);
        }
    }

    public void onLoginClick(View view){

        String username = edtUsername.getText().toString().trim();
        String password = edtPassword.getText().toString().trim();

        // Fields are checked in order and the method stops at the first failure. If both are
        // empty, only the username shows an error.
        if (username.isEmpty()) {
            edtUsername.setError("Enter username");
            edtUsername.requestFocus();
            return;
        }

        if (password.isEmpty()) {
            edtPassword.setError("Enter password");
            edtPassword.requestFocus();
            return;
        }

        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.show();

        String deviceName = "";
        try {
            // Device name is brand and model joined by "-"; it stays empty if reading them throws.
            deviceName = Build.BRAND+"-"+Build.MODEL;
        } catch (Exception e) {}

        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(LoginScreen.this);
        }
        // The LOGIN format is filled with username, password, device name and "Android" in that
        // order, each passed through utf8Value first.
        final String finalUrl = String.format(API.UserUtility.LOGIN,
                API.utf8Value(username),
                API.utf8Value(password),
                API.utf8Value(deviceName),
                API.utf8Value("Android")
        );

        final StringRequest stringRequest = new StringRequest(Request.Method.GET, finalUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.hide();
                        Helper.LOG("Response", response);

                        try {
                            JSONObject object = new JSONObject(response);
                            String message = object.getString(API.Helper.MESSAGE);
                            int status = object.getInt(API.Helper.STATUS);
                            // A success reply must carry an agentDetails object with all keys read
                            // below. A missing key throws JSONException before commit, so nothing
                            // is saved and the generic error toast shows instead.
                            if (status == API.SUCCESS) {
                                JSONObject agentDetails = object.getJSONObject("agentDetails");

                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString(SharePref.userId, agentDetails.getString("userId"));
                                editor.putString(SharePref.agentId, agentDetails.getString("agentId"));
                                editor.putString(SharePref.loginUsername, username);
                                editor.putString(SharePref.password, password);
                                editor.putString(SharePref.username, agentDetails.getString("userName"));
                                editor.putString(SharePref.email, agentDetails.getString("email"));
                                editor.putString(SharePref.mobileNo, agentDetails.getString("mobileNo"));
                                editor.putString(SharePref.profileUrl, agentDetails.getString("profileUrl"));
                                editor.putBoolean(SharePref.IsLoggedIn, true);
                                // commit writes synchronously, so StartupScreen sees the saved
                                // login when it starts.
                                editor.commit();

                                new CToast(LoginScreen.this)
                                        .makeToast(message, Toast.LENGTH_SHORT)
                                        .showIcon(true)
                                        .type(CToast.SUCCESS)
                                        .show();

                                startActivity(new Intent(LoginScreen.this, StartupScreen.class));
                                // finish removes the login screen, so Back from the next screen
                                // does not return here.
                                finish();
                            } else {

                                // For a non-success status, the server's own message is shown as
                                // an error toast.
                                new CToast(LoginScreen.this)
                                        .makeToast(object.getString(API.Helper.MESSAGE), Toast.LENGTH_SHORT)
                                        .showIcon(true)
                                        .type(CToast.ERROR)
                                        .show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            new CToast(LoginScreen.this)
                                    .makeToast("Something went wrong, please try again", Toast.LENGTH_SHORT)
                                    .showIcon(true)
                                    .type(CToast.ERROR)
                                    .show();
                        }
                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On a network or timeout error, the dialog is hidden and the error is logged,
                // with no message shown to the user.
                progressDialog.hide();
                Helper.LOG("Error", volleyError.toString());
            }
        });
        // The policy allows one retry with an unchanged timeout (backoff multiplier 1.0), so there
        // are at most two attempts.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(API.TIMEOUT_LIMIT, 1, 1.0f));
        requestQueue.add(stringRequest);
    }

    public void onSignUpClick(View v) {
        Intent intent = new Intent(LoginScreen.this, SingUpScreen.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // The queue exists only if a login was attempted; stopping it halts its dispatcher threads
        // when the screen is destroyed.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }
}
