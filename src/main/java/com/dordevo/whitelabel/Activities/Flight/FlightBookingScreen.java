/*
 * Shows the user's flight bookings in a WebView, with one web page per status tab, a progress bar,
 * and a try-again panel for when the device is offline or the main page fails. onCreate
 * URL-encodes the stored login, fills the booking URL template with the chosen status and loads
 * it. The tab listener reloads the page with another status. The WebViewClient keeps every
 * navigation inside the view, except PDF links. lastLoadUrl is written by the first load, the tab
 * listener and link clicks, and the try-again button reloads whatever it last held.
 */
package com.dordevo.whitelabel.Activities.Flight;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordevo.whitelabel.Activities.BaseActivity;
import com.dordevo.whitelabel.Class.API;
import com.dordevo.whitelabel.Class.AppUtils;
import com.dordevo.whitelabel.Class.Helper;
import com.dordevo.whitelabel.Class.SharePref;
import com.dordevo.whitelabel.R;
import com.google.android.material.tabs.TabLayout;

import java.net.URLEncoder;

public class FlightBookingScreen extends BaseActivity {

    @BindView(R.id.tablayout_flight_booking)
    TabLayout tabTop;

    @BindView(R.id.webview_flight_booking)
    WebView webView;

    @BindView(R.id.progressbar_horizontal)
    ProgressBar progressBar;


    @BindView(R.id.view_webview_try_again)
    View viewTryAgain;

    @BindView(R.id.btn_ok)
    Button btnOK;

    /**
     * Hold the URL-encoded login values that are placed into every booking URL. They stay empty if
     * reading or encoding fails.
     */
    String username = "", password = "";
    /**
     * A format template with four slots, filled in the order username, password, USER_ID and a
     * status word. The amendment tab uses a separate three-slot template instead.
     */
    private String loadUrl;
    /**
     * The page to reload when the try-again button is pressed. It is updated before each load is
     * attempted, even when the device is offline.
     */
    private String lastLoadUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_booking_screen);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        onActivityStart();
        // Must come after setContentView, because binding finds the views in the inflated layout.
        // It must also come before any use of the bound fields below.
        ButterKnife.bind(this);

        try {
            // Encoding makes the values fit inside a query string; for example, a b&c becomes
            // a+b%26c.
            username = URLEncoder.encode(sharedPreferences.getString(SharePref.loginUsername, ""), "utf-8");
            password = URLEncoder.encode(sharedPreferences.getString(SharePref.password, ""), "utf-8");
        } catch (Exception e) {
            Helper.LOG("encode", "exp - " + e.getMessage());
        }

        loadUrl = API.WebView.flightBookingList;
        Helper.LOG("loadURL", "flight - " + loadUrl);

        // Tab 0 is selected while no listener is attached yet, so this does not start a load. The
        // first page is loaded explicitly further down.
        tabTop.addTab(tabTop.newTab().setText("UPCOMING"), true);
        tabTop.addTab(tabTop.newTab().setText("PAST"));
        tabTop.addTab(tabTop.newTab().setText("CANCELLED"));
        tabTop.addTab(tabTop.newTab().setText("AMENDMENT"));

        // Each tab gets its own inflated TextView as its custom view. Positions 0 to 3 are the
        // ones the tab listener maps to pages.
        TextView txtTabItem1 = (TextView) LayoutInflater.from(this).inflate(R.layout.view_tab_layout, null);
        txtTabItem1.setText("UPCOMING");
        tabTop.getTabAt(0).setCustomView(txtTabItem1);

        TextView txtTabItem2 = (TextView) LayoutInflater.from(this).inflate(R.layout.view_tab_layout, null);
        txtTabItem2.setText("PAST");
        tabTop.getTabAt(1).setCustomView(txtTabItem2);

        TextView txtTabItem3 = (TextView) LayoutInflater.from(this).inflate(R.layout.view_tab_layout, null);
        txtTabItem3.setText("CANCELLED");
        tabTop.getTabAt(2).setCustomView(txtTabItem3);

        TextView txtTabItem4 = (TextView) LayoutInflater.from(this).inflate(R.layout.view_tab_layout, null);
        txtTabItem4.setText("AMENDMENT");
        tabTop.getTabAt(3).setCustomView(txtTabItem4);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
                invalidateOptionsMenu();

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Because this method returns true below, the client handles every navigation
                // itself. The URL is recorded first, so a retry after going offline reopens the
                // clicked link.
                lastLoadUrl = url;
                if (Helper.isInternetAvailable(FlightBookingScreen.this)) {
                    // Links ending in .pdf are handed to another app through an ACTION_VIEW intent
                    // instead of being loaded in the WebView.
                    if (url.endsWith(".pdf")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } else {
                        webView.loadUrl(url);
                    }
                } else {
                    webView.setVisibility(View.GONE);
                    viewTryAgain.setVisibility(View.VISIBLE);
                }

                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // Connectivity is checked again when a page finishes. A page that ends while
                // offline shows the try-again panel instead of the web view, and the progress bar
                // is not hidden in that case.
                if (Helper.isInternetAvailable(FlightBookingScreen.this)) {
                    progressBar.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    invalidateOptionsMenu();
                } else {
                    webView.setVisibility(View.GONE);
                    viewTryAgain.setVisibility(View.VISIBLE);
                }
            }


            @Override
            public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
                super.onReceivedError(view, req, rerr);
                // Failures of images, scripts and other subresources are ignored. Only a failed
                // main page switches the screen to the try-again panel.
                if (!req.isForMainFrame()) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                invalidateOptionsMenu();
                webView.setVisibility(View.GONE);
                viewTryAgain.setVisibility(View.VISIBLE);
            }
        });

        // Remembered so the try-again button can retry the first page too
        lastLoadUrl = String.format(loadUrl, username, password, USER_ID, "upcoming");
        if (Helper.isInternetAvailable(this)) {
            progressBar.setVisibility(View.VISIBLE);
            webView.loadUrl(String.format(loadUrl, username, password, USER_ID, "upcoming"));
            // Logs the URL with **** in the password slot instead of the encoded password.
            Helper.LOG("loadURL", "2 - " + String.format(loadUrl, username, "****", USER_ID, "upcoming"));
        } else {
            webView.setVisibility(View.GONE);
            viewTryAgain.setVisibility(View.VISIBLE);
        }


        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the device is still offline, nothing changes and the try-again panel stays
                // visible.
                if (Helper.isInternetAvailable(FlightBookingScreen.this)) {
                    progressBar.setVisibility(View.VISIBLE);
                    viewTryAgain.setVisibility(View.GONE);
                    webView.loadUrl(lastLoadUrl);
                }
            }
        });


        tabTop.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions map to status words: 0 is upcoming, 1 is past and 2 is canceled.
                // Position 3 uses the amendment template, which has only three slots.
                int position = tab.getPosition();
                if (Helper.isInternetAvailable(FlightBookingScreen.this)) {
                    if (position == 0) {
                        progressBar.setVisibility(View.VISIBLE);
                        // The web view stays hidden until onPageFinished shows it again, so the
                        // previous tab's page is not visible while the new one loads.
                        webView.setVisibility(View.GONE);
                        lastLoadUrl = String.format(loadUrl, username, password, USER_ID, "upcoming");
                        webView.loadUrl(lastLoadUrl);
                    } else if (position == 1) {

                        progressBar.setVisibility(View.VISIBLE);
                        webView.setVisibility(View.GONE);
                        lastLoadUrl = String.format(loadUrl, username, password, USER_ID, "past");
                        webView.loadUrl(lastLoadUrl);

                    } else if (position == 2) {
                        progressBar.setVisibility(View.VISIBLE);
                        webView.setVisibility(View.GONE);
                        lastLoadUrl = String.format(loadUrl, username, password, USER_ID, "canceled");
                        webView.loadUrl(lastLoadUrl);
                    } else if (position == 3) {
                        progressBar.setVisibility(View.VISIBLE);
                        webView.setVisibility(View.GONE);
                        lastLoadUrl = String.format(API.WebView.flightAmendmentList, username, password, USER_ID);
                        webView.loadUrl(lastLoadUrl);
                    }

                } else {
                    Helper.LOG("tabs", "else");
                    // When offline, the URL for the chosen tab is still stored so that try-again
                    // loads it. For example, position 1 stores the template filled with past.
                    lastLoadUrl = position == 3 ? String.format(API.WebView.flightAmendmentList, username, password, USER_ID)
                            : String.format(loadUrl, username, password, USER_ID, position == 0 ? "upcoming" : position == 1 ? "past" : "canceled");
                    webView.setVisibility(View.GONE);
                    viewTryAgain.setVisibility(View.VISIBLE);

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Reselecting the current tab does nothing, so the page is not reloaded.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        try {
            // If the MOVE_TO extra is missing, getStringExtra returns null and equals throws. The
            // empty catch then leaves the Upcoming tab selected.
            String moveTo = getIntent().getStringExtra(AppUtils.IntentAction.MOVE_TO);
            if (moveTo.equals(AppUtils.IntentActionName.AMENDMENT)) {
                // Selecting tab 3 here fires the listener set above. That listener replaces the
                // upcoming load already started with the amendment list.
                tabTop.getTabAt(3).select();
            }

        } catch (Exception e) {
        }


        webView.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                // Consuming the long press stops the WebView's default long-press handling from
                // running.
                return true;
            }
        });
    }

    /**
     * Closes the screen. The View parameter gives it the signature of a click handler.
     */
    public void onBackPress(View view) {
        finish();
    }
}
