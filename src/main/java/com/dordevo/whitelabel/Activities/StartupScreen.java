/*
 * Acts as the launch gate: it checks connectivity, sends an auth header to the startup endpoint,
 * and on success saves agent, support, payment and app data to shared preferences before opening
 * HomeScreen. next() is the single request path, called from onCreate, the floating retry button
 * and onTryAgainClick. It switches between the progress, retry and no-connection views. A failed
 * status shows the retry view, and an "Authentication Failed" message also clears the stored
 * preferences, keeping only the white-label app info, and opens LoginScreen.
 */
package com.dordevo.whitelabel.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.dordevo.whitelabel.Class.API;
import com.dordevo.whitelabel.Class.CToast;
import com.dordevo.whitelabel.Class.Helper;
import com.dordevo.whitelabel.Class.SharePref;
import com.dordevo.whitelabel.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import org.json.JSONException;
import org.json.JSONObject;

public class StartupScreen extends BaseActivity {

    @BindView(R.id.prd_startup)
    ProgressBar progressBar;
    @BindView(R.id.view_startup_tryagain)
    View viewTryagain;
    @BindView(R.id.view_startup_no_internet)
    View viewNoConnection;
    @BindView(R.id.fab_startup_tryagain)
    FloatingActionButton fabTryagain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait before the layout is set.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        setContentView(R.layout.activity_startup_screen);
        onActivityStart();

        ButterKnife.bind(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // Offline at launch, only the no-connection view is shown, and no request is made until
        // the user taps retry.
        if (Helper.isInternetAvailable(this)) {
            next();
        } else {
            viewNoConnection.setVisibility(View.VISIBLE);
        }

        fabTryagain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                next();
            }
        });

    }

    /**
     * Retry entry that does the same as the floating button's listener.
     */
    public void onTryAgainClick(View view) {
        next();
    }

    //  go next screen
    public void next() {

        // Checked again on every call, because retry can be tapped while still offline; the other
        // views are hidden so only the no-connection panel shows.
        if (!Helper.isInternetAvailable(this)) {
            progressBar.setVisibility(View.GONE);
            viewTryagain.setVisibility(View.GONE);
            viewNoConnection.setVisibility(View.VISIBLE);
            return;
        }

        // Progress is shown and both error panels are hidden before sending, so each retry starts
        // from the same state.
        progressBar.setVisibility(View.VISIBLE);
        viewTryagain.setVisibility(View.GONE);
        viewNoConnection.setVisibility(View.GONE);

        // Stays empty if building the header fails, and the request is still sent with it.
        String jsonRequest = "";

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(API.Helper.HEADER, getAuthObject());
            jsonRequest = jsonObject.toString();
            Helper.LOG("startUpReq", ":" + jsonRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        requestApi(jsonRequest, API.UserUtility.STARTUP, new RequestApiInterface() {
            @Override
            public void onResponse(String jsonString) {
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(jsonString);
                    Helper.LOG("startUpResp", " : " + jsonString);
                    // Required keys are read with getX, so a missing one throws into the outer
                    // catch. That shows the retry view and saves nothing, since commit is never
                    // reached.
                    if (jsonObject.getInt(API.Helper.STATUS) == API.SUCCESS) {
                        JSONObject agentDetails = jsonObject.getJSONObject("agentDetails");
                        JSONObject supportInfo = jsonObject.getJSONObject("supportInfo");
                        JSONObject paymentGateway = jsonObject.getJSONObject("paymentGateway");
                        int appVersion = jsonObject.getInt("appVersion");
                        boolean forceUpdate = jsonObject.getBoolean("forceUpdate");


                        try {
                            int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }

                        // put in share prefrence
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString(SharePref.userId, agentDetails.getString("userId"));
                        editor.putString(SharePref.agentId, agentDetails.getString("agentId"));
                        editor.putString(SharePref.shareText, jsonObject.getString("shareText"));
                        editor.putString(SharePref.username, agentDetails.getString("userName"));
                        editor.putString(SharePref.email, agentDetails.getString("email"));
                        editor.putString(SharePref.mobileNo, agentDetails.getString("mobileNo"));
                        editor.putString(SharePref.profileUrl, agentDetails.getString("profileUrl"));
                        editor.putString(SharePref.userBalance, agentDetails.getString("userBalance"));
                        editor.putString(SharePref.contactPerson, agentDetails.getString("contactPerson"));
                        editor.putString(SharePref.agentBalance, agentDetails.getString("agentBalance"));
                        editor.putString(SharePref.creditLimit, agentDetails.getString("agentCreditLimit"));
                        editor.putString(SharePref.promoBalance, agentDetails.getString("agentPromoBalance"));
                        editor.putString(SharePref.currency, agentDetails.getString("agentCurrency"));
                        editor.putString(SharePref.loginType, agentDetails.getString("loginType"));
                        editor.putString(SharePref.salesPerson, agentDetails.getString("salesPerson"));
                        editor.putBoolean(SharePref.isMasterLogin, agentDetails.getBoolean("isMasterUser"));
                        editor.putString(SharePref.SupportInfo_salesPerson, supportInfo.getString("salesPerson"));
                        editor.putString(SharePref.SupportInfo_contactNo, supportInfo.getString("contactNo"));
                        editor.putString(SharePref.SupportInfo_email, supportInfo.getString("email"));
                        editor.putString(SharePref.SupportInfo_callCenter, supportInfo.getString("callCenter"));
                        // Optional support keys are written only when present, so a value saved by
                        // an earlier startup stays if the key is now absent.
                        if (supportInfo.has("callCenterMail"))
                            editor.putString(SharePref.SupportInfo_callCenterMail, supportInfo.getString("callCenterMail"));
                        if (supportInfo.has("airSupport"))
                            editor.putString(SharePref.SupportInfo_airSupport, supportInfo.getString("airSupport"));
                        if (supportInfo.has("airSupportMail"))
                            editor.putString(SharePref.SupportInfo_airSupportMail, supportInfo.getString("airSupportMail"));
                        if (supportInfo.has("forexSupport"))
                            editor.putString(SharePref.SupportInfo_forexSupport, supportInfo.getString("forexSupport"));
                        if (supportInfo.has("forexSupportMail"))
                            editor.putString(SharePref.SupportInfo_forexSupportMail, supportInfo.getString("forexSupportMail"));

                        // payment gateway parameter
                        editor.putString(SharePref.PaymentGateWay, paymentGateway.getString("paymentGateWay"));
                        Helper.LOG("paymentMode","-" + paymentGateway.getString("paymentGateWay"));
                        editor.putBoolean(SharePref.enableOnlinePayment, jsonObject.getBoolean("enableOnlinePayment"));
                        editor.putString(SharePref.popularAirports, jsonObject.getString("popularAirports"));
                        editor.putString(SharePref.popularHotelCity, jsonObject.getString("popularHotelCity"));
                        editor.putString(SharePref.popularDestinations, jsonObject.getString("popularDestinations"));

                        // Bank details are kept as raw JSON text.
                        JSONObject bankDetail = jsonObject.getJSONObject("bankDetails");
                        editor.putString(SharePref.bankDetails, bankDetail.toString());

                        editor.putString(SharePref.servicesInfo, jsonObject.getString("services"));

//        get application data
                        try {
                            // These keys are optional together: any exception is swallowed, but
                            // values put before the failing key stay in the editor and are
                            // committed.
                            JSONObject drawerHeader = jsonObject.getJSONObject("drawerHeader");
                            editor.putString(SharePref.navHeaderImage, drawerHeader.getString("headerImage"));
                            editor.putString(SharePref.navHeaderFontColor, drawerHeader.getString("fontColor"));
                            editor.putString(SharePref.dashboardBackgroud, jsonObject.getString("dashboardBackgroud"));
                            editor.putBoolean(SharePref.showBetaAlert, jsonObject.getBoolean("showBetaAlert"));
                        } catch (Exception e) {
                        }

                        //fcm key compare
                        try {
                            // If the server's token differs from the stored FCMToken (empty when
                            // none is stored), IsFcmRegister is reset to false; a missing token
                            // key is ignored.
                            String fcmString = agentDetails.getString("tocken");
                            String pref = sharedPreferences.getString(SharePref.FCMToken, "");
                            if (!pref.equals(fcmString)) {
                                editor.putBoolean(SharePref.IsFcmRegister, false);
                            }
                        } catch (Exception e) {
                        }
                        // commit writes synchronously, so the values are stored before HomeScreen
                        // is started.
                        editor.commit();

                        startActivity(new Intent(StartupScreen.this, HomeScreen.class));
                        // Finishing removes the startup screen from the back stack.
                        finish();

                    } else {

                        // A non-success status shows the retry view and the server's message.
                        viewTryagain.setVisibility(View.VISIBLE);
                        new CToast(StartupScreen.this).makeToast(jsonObject.getString(API.Helper.MESSAGE), Toast.LENGTH_SHORT)
                                .showIcon(true).type(CToast.ERROR).show();
                        // Only this exact message text triggers the logout path.
                        if (jsonObject.getString(API.Helper.MESSAGE).equals("Authentication Failed")) {
                            // the white-label settings stay: LoginScreen draws itself from them
                            String appInfo = sharedPreferences.getString(SharePref.whitelabel_app_info, "");
                            SharePref.Clear(sharedPreferences);
                            sharedPreferences.edit().putString(SharePref.whitelabel_app_info, appInfo).commit();
                            startActivity(new Intent(StartupScreen.this, LoginScreen.class));
                            finish();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Progress is already hidden at the start of the callback, so only the retry
                    // view needs showing.
                    viewTryagain.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                // Network or server errors end the same way as a failed status, minus the message.
                progressBar.setVisibility(View.GONE);
                viewTryagain.setVisibility(View.VISIBLE);
            }
        }, null);

    }
}
