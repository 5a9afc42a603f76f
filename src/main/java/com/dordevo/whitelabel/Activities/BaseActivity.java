package com.dordevo.whitelabel.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.AutoCompleteTextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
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
import com.dordevo.whitelabel.Class.SharePref;
import com.dordevo.whitelabel.Class.WhitelabelInfoModel;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Superclass of every screen. onActivityStart (called once from each onCreate, before or after
 * setContentView, so it touches no view) loads the preferences file, the cached white-label
 * configuration and the signed-in user's ids and balances. requestApi posts JSON bodies through
 * one Volley queue.
 */
public class BaseActivity extends AppCompatActivity {

    private static RequestQueue requestQueue;

    public SharedPreferences sharedPreferences;
    /**
     * Parsed from the configuration SplashScreen caches; null until one has been cached.
     */
    public WhitelabelInfoModel whitelabelInfo;
    /**
     * Prices and balances for display; changeNumberFormate replaces its pattern.
     */
    public DecimalFormat formatter;
    /**
     * Plain number without grouping, so the text put into an input parses back with
     * Double.parseDouble.
     */
    public DecimalFormat numberFormatter;

    public String AGENT_ID;
    public String USER_ID;
    public static String CURRENCY = "";
    public static double USER_BALANCE;
    public static double AGENT_BALANCE;
    public static double CREDIT_LIMIT;
    public static boolean IS_MASTER_USER;
    /**
     * Sent as appId to the white-label endpoints.
     */
    public static String PACKAGE_NAME;

    public interface RequestApiInterface {
        void onResponse(String response);

        void onError(VolleyError error);
    }

    public void onActivityStart() {
        sharedPreferences = SharePref.getSharePref(this);
        whitelabelInfo = new Gson().fromJson(sharedPreferences.getString(SharePref.whitelabel_app_info, ""), WhitelabelInfoModel.class);
        formatter = new DecimalFormat(Helper.AMOUNT_FORMAT);
        numberFormatter = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        PACKAGE_NAME = getPackageName();
        AGENT_ID = sharedPreferences.getString(SharePref.agentId, "");
        USER_ID = sharedPreferences.getString(SharePref.userId, "");
        setBalances();
    }

    /**
     * Balances are stored as text by StartupScreen and requestStartUp; text that is not a number
     * reads as 0.
     */
    private void setBalances() {
        CURRENCY = sharedPreferences.getString(SharePref.currency, "");
        USER_BALANCE = getDouble(SharePref.userBalance);
        AGENT_BALANCE = getDouble(SharePref.agentBalance);
        CREDIT_LIMIT = getDouble(SharePref.creditLimit);
        IS_MASTER_USER = sharedPreferences.getBoolean(SharePref.isMasterLogin, false);
    }

    private double getDouble(String key) {
        return parseAmount(sharedPreferences.getString(key, "0"));
    }

    /** The number in text, or 0 when the text is not a number. */
    public double parseAmount(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The amount typed into a markup or discount dialog: 0 when empty, or null once the field shows
     * an error for text that is not a number.
     */
    public Double getAmount(TextInputLayout inputAmount) {
        String text = inputAmount.getEditText().getText().toString().trim();
        try {
            return text.isEmpty() ? 0 : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            inputAmount.setError("Enter valid amount");
            inputAmount.setErrorEnabled(true);
            return null;
        }
    }

    public void changeNumberFormate(String pattern) {
        formatter = new DecimalFormat(pattern);
    }

    /**
     * The login header sent under "header" in every request.
     */
    public JSONObject getAuthObject() {
        try {
            JSONObject authObject = new JSONObject();
            authObject.put("userName", sharedPreferences.getString(SharePref.loginUsername, ""));
            authObject.put("password", sharedPreferences.getString(SharePref.password, ""));
            authObject.put("userId", sharedPreferences.getString(SharePref.userId, "NA"));
            authObject.put("device", "Android");
            return authObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * POSTs body as JSON to url. The tag (may be null) lets cancelNetworkRequest drop the request;
     * a cancelled request calls back nothing.
     */
    public void requestApi(final String body, String url, final RequestApiInterface requestApiInterface, String tag) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                requestApiInterface.onResponse(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Helper.LOG("requestApi", "-" + error.toString());
                requestApiInterface.onError(error);
            }
        }) {
            @Override
            public byte[] getBody() throws AuthFailureError {
                return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        request.setTag(tag);
        request.setRetryPolicy(new DefaultRetryPolicy(API.TIMEOUT_LIMIT, 0, 1.0f));
        requestQueue.add(request);
    }

    public void cancelNetworkRequest(String tag) {
        if (requestQueue != null) {
            requestQueue.cancelAll(tag);
        }
    }

    /**
     * Reloads the account from the startup endpoint and stores the new balances (and the static
     * fields) before the callback runs, so the callback can redraw them.
     */
    public void requestStartUp(final RequestApiInterface requestApiInterface) {
        String jsonRequest = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(API.Helper.HEADER, getAuthObject());
            jsonRequest = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestApi(jsonRequest, API.UserUtility.STARTUP, new RequestApiInterface() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt(API.Helper.STATUS) == API.SUCCESS) {
                        JSONObject agentDetails = jsonObject.getJSONObject("agentDetails");
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString(SharePref.userBalance, agentDetails.getString("userBalance"));
                        editor.putString(SharePref.agentBalance, agentDetails.getString("agentBalance"));
                        editor.putString(SharePref.creditLimit, agentDetails.getString("agentCreditLimit"));
                        editor.putString(SharePref.promoBalance, agentDetails.getString("agentPromoBalance"));
                        editor.putString(SharePref.currency, agentDetails.getString("agentCurrency"));
                        editor.putBoolean(SharePref.isMasterLogin, agentDetails.getBoolean("isMasterUser"));
                        editor.commit();
                        setBalances();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                requestApiInterface.onResponse(response);
            }

            @Override
            public void onError(VolleyError error) {
                requestApiInterface.onError(error);
            }
        }, null);
    }

    /**
     * Sends the FCM token that HomeScreen or the messaging service stored to the server;
     * IsFcmRegister is set once the server accepts it.
     */
    public void registerFcm() {
        String jsonRequest = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(API.Helper.HEADER, getAuthObject());
            jsonObject.put("notificationToken", sharedPreferences.getString(SharePref.FCMToken, ""));
            jsonRequest = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestApi(jsonRequest, API.UserUtility.UPDATE_FCM, new RequestApiInterface() {
            @Override
            public void onResponse(String response) {
                try {
                    if (new JSONObject(response).getInt(API.Helper.STATUS) == API.SUCCESS) {
                        sharedPreferences.edit().putBoolean(SharePref.IsFcmRegister, true).commit();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
            }
        }, null);
    }

    /**
     * Opens url in the browser.
     */
    public void openCustomTab(String url) {
        if (isNullOrEmpty(url)) {
            return;
        }
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public void showNoConnection() {
        new CToast(this).makeToast("No internet connection", Toast.LENGTH_SHORT)
                .showIcon(true).type(CToast.ERROR).show();
    }

    public boolean isNullOrEmpty(String value) {
        return Helper.isNullOrEmpty(value);
    }

    public String getInputValue(TextInputLayout inputLayout) {
        return inputLayout.getEditText().getText().toString().trim();
    }

    public String getInputValue(AutoCompleteTextView textView) {
        return textView.getText().toString().trim();
    }
}
