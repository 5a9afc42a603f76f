/*
 * Shows a branded splash screen while it fetches the whitelabel app configuration, then opens
 * either the login screen or the startup screen. onCreate first draws the background and logo from
 * the configuration that an earlier launch cached under SharePref.whitelabel_app_info.
 * getAppInformation then posts the app id and the whitelabel key to the information endpoint. A
 * successful response overwrites that cache, so new branding appears only on the next launch; one
 * second later the activity starts the next screen and finishes. A failed request, or a response
 * with no data field, leaves the user on the splash.
 */
package com.dordevo.whitelabel;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.dordevo.whitelabel.Activities.BaseActivity;
import com.dordevo.whitelabel.Activities.Flight.FlightMultiCityBookActivity;
import com.dordevo.whitelabel.Activities.Flight.FlightPaxInformation;
import com.dordevo.whitelabel.Activities.LoginScreen;
import com.dordevo.whitelabel.Activities.StartupScreen;
import com.dordevo.whitelabel.Class.API;
import com.dordevo.whitelabel.Class.Helper;
import com.dordevo.whitelabel.Class.SharePref;
import com.dordevo.whitelabel.Class.WhitelabelInfoModel;
import com.google.firebase.FirebaseApp;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreen extends BaseActivity {
    @BindView(R.id.progressbar_horizontal)
    ProgressBar progressBarHorizontal;
    @BindView(R.id.img_splash_background)
    ImageView imgBackground;
    @BindView(R.id.img_splash_logo)
    ImageView imgLogo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onActivityStart();
        // The layout must be set before ButterKnife.bind, because binding looks up the three
        // annotated views in the decor view and throws if one is missing.
        setContentView(R.layout.activity_splash_screen);
        ButterKnife.bind(this);
        FirebaseApp.initializeApp(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // On a first launch nothing is cached, so the layout's default background and logo remain.
        if (!Helper.isNullOrEmpty(sharedPreferences.getString(SharePref.whitelabel_app_info, ""))) {
            WhitelabelInfoModel whitelabelInfoModel = new Gson().fromJson(sharedPreferences.getString(SharePref.whitelabel_app_info, ""), WhitelabelInfoModel.class);
            if (!Helper.isNullOrEmpty(whitelabelInfoModel.getUrls().getSplashBackgroud())) {
                // A value starting with # is parsed as a colour, for example #FF0000, and painted
                // on the parent view, which must stay a RelativeLayout or the cast fails. Any
                // other value is treated as a path, appended to the base URL and loaded by
                // Picasso.
                if (whitelabelInfoModel.getUrls().getSplashBackgroud().startsWith("#")) {
                    imgBackground.setVisibility(View.GONE);
                    ((RelativeLayout) imgBackground.getParent()).setBackgroundColor(Color.parseColor(whitelabelInfoModel.getUrls().getSplashBackgroud()));
                } else {
                    Picasso.get().load(whitelabelInfoModel.getBaseURL() + whitelabelInfoModel.getUrls().getSplashBackgroud()).into(imgBackground);
                }
            }
            // Only "center" and "bottom" change the gravity of the logo's parent, which must be a
            // LinearLayout. Any other value keeps the gravity set in the layout.
            if (!Helper.isNullOrEmpty(whitelabelInfoModel.getLogoAlign())) {
                if (whitelabelInfoModel.getLogoAlign().equals("center")) {
                    ((LinearLayout) imgLogo.getParent()).setGravity(Gravity.CENTER);
                } else if (whitelabelInfoModel.getLogoAlign().equals("bottom")) {
                    ((LinearLayout) imgLogo.getParent()).setGravity(Gravity.BOTTOM);
                }
            }
            if (!Helper.isNullOrEmpty(whitelabelInfoModel.getUrls().getLogo())) {
                Picasso.get().load(whitelabelInfoModel.getBaseURL() + whitelabelInfoModel.getUrls().getLogo()).into(imgLogo);
            }
        }
        getAppInformation();
    }

    public void getAppInformation() {
        // If building the body throws, this empty string is still sent.
        String jsonData = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("appId", PACKAGE_NAME);
            jsonObject.put("secretKey", API.WHITELABEL_KEY);
            jsonData = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        progressBarHorizontal.setVisibility(View.VISIBLE);
        requestApi(jsonData, API.Whitelabel.GET_INFORMATION, new RequestApiInterface() {
            @Override
            public void onResponse(String response) {
                progressBarHorizontal.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // commit writes synchronously, so the new configuration is stored before the
                    // delayed navigation reads preferences.
                    sharedPreferences.edit().putString(SharePref.whitelabel_app_info, jsonObject.getString("data")).commit();
                    // The Handler posts to the looper of the thread that runs this callback. The
                    // 1000 ms delay keeps the splash visible before the next screen opens.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!sharedPreferences.getBoolean(SharePref.IsLoggedIn, false)) {
                                startActivity(new Intent(SplashScreen.this, LoginScreen.class));
                            } else {
                                // For a logged-in user, the static passenger lists and the saved
                                // passenger mobile, email and previous-count entries are cleared
                                // before StartupScreen opens. Any exception here is ignored, so
                                // navigation still happens.
                                try{
                                    FlightPaxInformation.arrayList.clear();
                                    FlightMultiCityBookActivity.arrayList.clear();
                                    sharedPreferences.edit().remove(SharePref.Pax_Mobile_No).commit();
                                    sharedPreferences.edit().remove(SharePref.Pax_Mobile_No_Multicity).commit();
                                    sharedPreferences.edit().remove(SharePref.TotalPax_Previous).commit();
                                    sharedPreferences.edit().remove(SharePref.TotalPax_Previous_Multicity).commit();
                                    sharedPreferences.edit().remove(SharePref.Pax_Email).commit();
                                    sharedPreferences.edit().remove(SharePref.Pax_Email_Multicity).commit();
                                }catch (Exception e){

                                }
                                startActivity(new Intent(SplashScreen.this, StartupScreen.class));
                            }
                            // Finishing removes the splash, so pressing back on the next screen
                            // does not return here.
                            finish();
                        }
                    }, 1000);
                } catch (JSONException e) {
                    // Reached when the response is not JSON or has no "data" string; the cache is
                    // not updated and no navigation is scheduled.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // An error only hides the progress bar; nothing retries or navigates.
                progressBarHorizontal.setVisibility(View.GONE);
            }
        }, null);
    }
}
