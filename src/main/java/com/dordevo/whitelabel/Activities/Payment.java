/*
 * Hosts a payment gateway page in a WebView and reports its outcome back to the calling activity.
 * onCreate fills the gateway URL template from the stored user id and the caller's intent extras,
 * then loads it. The WebViewClient shows a non-cancelable progress dialog on each page start and
 * hides it when the page finishes or fails. When navigation reaches the success or failure return
 * path, processUrl copies the parsed status fields into the caller's own intent, which is returned
 * as the result just before the activity finishes.
 */
package com.dordevo.whitelabel.Activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;

import com.dordevo.whitelabel.Class.API;
import com.dordevo.whitelabel.Class.SharePref;
import com.dordevo.whitelabel.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class Payment extends BaseActivity {

    WebView webView;
    /**
     * Has seven %s slots filled in this order: userId, amount, productName, productId,
     * transationNo, mop, bank. The String.format call in onCreate must pass its arguments in that
     * same order.
     */
    String url = API.domain + "app/MobilePayment/Index?userId=%s&amount=%s&productName=%s&productId=%s&transationNo=%s&mop=%s&bank=%s";
    ProgressDialog progressDialog;
    /**
     * Keys of the result extras that processUrl writes: STATUS, BANK_REF_NO, PAYMENT_ID and ERROR.
     */
    public static String STATUS = "STATUS";
    public static String BANK_REF_NO = "BANK_REF_NO";
    public static String PAYMENT_ID = "PAYMENT_ID";
    public static String ERROR = "ERROR";

    /**
     * Keys of the input extras the caller supplies. A missing one makes getStringExtra return
     * null, which String.format inserts as the text null.
     */
    public static String AMOUNT = "AMOUNT";
    public static String PRODUCT = "PRODUCT";
    public static String PRODUCT_ID = "PRODUCT_ID";
    public static String MOP = "MOP";
    public static String BANK = "BANK";
    public static String TXN_NO = "TXN_NO";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onActivityStart();
        setContentView(R.layout.activity_payment);
        webView = findViewById(R.id.webview_payment_gateway);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(Html.fromHtml("<small>Payment</small>"));
        getSupportActionBar().setSubtitle(Html.fromHtml("<small>Payable Amount: " + getIntent().getStringExtra(Payment.AMOUNT) + "</small>"));

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(false);
        settings.setLoadWithOverviewMode(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.clearHistory();
        webView.clearCache(true);
        webView.setHorizontalScrollBarEnabled(false);

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please wait...");
        // Shown before the first load. The user cannot dismiss it, so only onPageFinished or
        // onReceivedError hides it.
        progressDialog.show();

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                invalidateOptionsMenu();
                if (!isFinishing()) progressDialog.show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e("URL", url);
                if (isReturnUrl(url, "app/mobilepayment/success")) {
                    Intent intent = getIntent();
                    processUrl(intent, url);
                    setResult(RESULT_OK, intent);
                    finish();
                    return false;
                } else if (isReturnUrl(url, "app/mobilepayment/failure")) {
                    Intent intent = getIntent();
                    processUrl(intent, url);
                    setResult(RESULT_OK, intent);
                    finish();
                    return false;
                } else {
                    webView.loadUrl(url);
                    return true;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                invalidateOptionsMenu();
                progressDialog.hide();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                invalidateOptionsMenu();
                progressDialog.hide();
            }

        });
        // The user id comes from shared preferences and is empty when none is stored; every other
        // value comes from the launching intent.
        webView.loadUrl(String.format(url, encodeParam(sharedPreferences.getString(SharePref.userId, "")),
                encodeParam(getIntent().getStringExtra(AMOUNT)),
                encodeParam(getIntent().getStringExtra(PRODUCT)),
                encodeParam(getIntent().getStringExtra(PRODUCT_ID)),
                encodeParam(getIntent().getStringExtra(TXN_NO)),
                encodeParam(getIntent().getStringExtra(MOP)),
                encodeParam(getIntent().getStringExtra(BANK))
        ));
    }

    private String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }

    @Override
    protected void onDestroy() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Case-insensitive prefix test against API.domain + path, so a URL on that domain starting
     * with App/MobilePayment/Success?... matches the success path. A null URL never matches.
     */
    private boolean isReturnUrl(String url, String path) {
        return url != null && url.toLowerCase().startsWith((API.domain + path).toLowerCase());
    }

    /**
     * Takes the text after the first '=', URL-decodes it and splits it on '|' into Key:Value
     * pairs. For example, ?param=Status%3AFailed%7CError%3ADeclined decodes to
     * Status:Failed|Error:Declined, which sets STATUS to Failed and ERROR to Declined. If there is
     * no '=', indexOf gives -1 and the whole URL is parsed.
     */
    public void processUrl(Intent intent, String url) {
        // Expected form: param=Status:Success|PaymentId:5|BankRefNo:<ref>|Error
        String paramString = url.substring(url.indexOf("=") + 1);
        try {
            paramString = URLDecoder.decode(paramString, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            e1.printStackTrace();
        }
        String param[] = paramString.split("\\|");

        // All four keys are reset first, so a value left on the reused intent cannot carry into
        // this result.
        intent.putExtra(STATUS, "");
        intent.putExtra(BANK_REF_NO, "");
        intent.putExtra(PAYMENT_ID, "");
        intent.putExtra(ERROR, "");

        for (int i = 0; i < param.length; i++) {
            // Only the text between the first and second colon is kept as the value. Keys not
            // listed below are ignored.
            String params[] = param[i].split(":");
            // entries without a value keep their empty default
            if (params.length < 2) {
                continue;
            }
            if (params[0].equals("Status")) {
                intent.putExtra(STATUS, params[1]);
            } else if (params[0].equals("BankRefNo")) {
                intent.putExtra(BANK_REF_NO, params[1]);
            } else if (params[0].equals("PaymentId")) {
                intent.putExtra(PAYMENT_ID, params[1]);
            } else if (params[0].equals("Error")) {
                intent.putExtra(ERROR, params[1]);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back steps through earlier gateway pages first. Leaving from the first page finishes
        // without calling setResult, so the caller receives RESULT_CANCELED.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up asks for confirmation first. Choosing Stay only closes the dialog and leaves the
            // payment page open.
            new AlertDialog.Builder(this)
                    .setTitle("Cancel")
                    .setMessage("Are you sure you want to abort this transaction?")
                    .setPositiveButton("Abort", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            setResult(RESULT_CANCELED);
                            finish();
                        }
                    }).setNegativeButton("Stay", null).show();
        }
        return super.onOptionsItemSelected(item);
    }
}
