/*
 * Shows a web page in an embedded WebView, with a title from the launching Intent and a horizontal
 * progress bar tied to page loading. onCreate URL-encodes the stored login name and password, then
 * fills the Intent's URL template with them and USER_ID before the first load. onRefresh repeats
 * that same formatted load. A WebViewClient keeps navigation inside the view, hands links ending
 * in .pdf to another app, and shows a no-connection notice when offline. Its page callbacks toggle
 * the progress bar and rebuild the options menu.
 */
package com.dordevo.whitelabel.Activities;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordevo.whitelabel.Class.Helper;
import com.dordevo.whitelabel.Class.SharePref;
import com.dordevo.whitelabel.R;

import java.net.URLEncoder;

public class UniversalWebview extends BaseActivity {
    public static final String URL = "url";
    public static final String TITLE = "title";
    public static final String SUBTITLE = "subtitle";

    @BindView(R.id.webview_universal) WebView webView;
    @BindView(R.id.progressbar_horizontal) ProgressBar progressBar;
    @BindView(R.id.txt_universal_webview) TextView txtTitle;

    private String loadUrl;
    /**
     * Encoded copies of the stored credentials. They stay empty if encoding fails, and are then
     * substituted into the URL template as empty values.
     */
    String username="",password="";

    /**
     * Holds the most recent URL intercepted in shouldOverrideUrlLoading.
     */
    private String lastLoadUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        setContentView(R.layout.activity_universal_webview);
        onActivityStart();
        ButterKnife.bind(this);
        try{
            // Encoding stops characters such as & or = in the stored values from breaking the
            // query string they are formatted into. getString falls back to an empty string when
            // nothing is stored.
            username= URLEncoder.encode(sharedPreferences.getString(SharePref.loginUsername,""),"utf-8");
            password= URLEncoder.encode(sharedPreferences.getString(SharePref.password,""),"utf-8");
        }catch (Exception e){
            Helper.LOG("encode","exp - "+e.getMessage());
        }

        Intent intent = getIntent();
        txtTitle.setText(intent.getStringExtra(TITLE));
        loadUrl = intent.getStringExtra(URL);

        Helper.LOG("loadURL","universal - "+loadUrl);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        progressBar.setVisibility(View.VISIBLE);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
                // The options menu is rebuilt each time loading starts, finishes or fails.
                invalidateOptionsMenu();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true means the WebView never loads the URL itself, so this method
                // decides. With a connection, a URL ending in .pdf opens in whatever app handles
                // ACTION_VIEW and any other URL loads here. Without a connection, only the
                // no-connection notice is shown.
                lastLoadUrl = url;
                Helper.LOG("URL", url);
                if (Helper.isInternetAvailable(UniversalWebview.this)) {
                    if (url.endsWith(".pdf")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } else {
                        webView.loadUrl(url);
                    }
                } else showNoConnection();

                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
                // This makes visible again the view that onRefresh hides, so a refreshed page
                // appears only once it has loaded.
                webView.setVisibility(View.VISIBLE);
                invalidateOptionsMenu();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // On a load error the bar is hidden, but the WebView's visibility is not changed
                // here.
                progressBar.setVisibility(View.GONE);
                invalidateOptionsMenu();
            }
        });

            if (Helper.isInternetAvailable(this)){
                // The Intent's URL is used as a format template. Its arguments are the encoded
                // username, the encoded password and USER_ID, in that order.
                webView.loadUrl(String.format(loadUrl,username,password,USER_ID));
                // the formatted URL carries the credentials, so only the template is logged
                Helper.LOG("loadURL","2 - "+loadUrl);
            } else showNoConnection();

        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true; // disable long click
            }
        });

    }

    public void onBackPress(View view) {
        finish();
    }

    public void onRefresh(View view) {
        progressBar.setVisibility(View.VISIBLE);
        webView.setVisibility(View.GONE);
        // The WebView stays hidden until onPageFinished shows it. This reloads the URL formatted
        // from the Intent, not the page currently shown.
        webView.loadUrl(String.format(loadUrl,username,password,USER_ID));
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The home button finishes the activity, and the event still goes on to the superclass.
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }
}
