/*
 * Hosts the main screen: a toolbar and navigation drawer styled from whitelabelInfo, with
 * fragments swapped into a single container. onCreate applies the theme, shows Dashboard, stores
 * the Firebase messaging token, may show a one-time beta popup and switches to Wallet when the
 * launching intent asks. setGeneralInfo paints the drawer, header, toolbar title or logo and
 * balance. It runs once during creation and again when the startup request responds, so it must
 * stay safe to repeat. Drawer clicks go through onNavigationItemSelected, which either swaps
 * fragments, opens other screens or links, or launches email and share intents, then closes the
 * drawer.
 */
package com.dordevo.whitelabel.Activities;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.dordevo.whitelabel.Activities.Flight.FlightBookingScreen;
import com.dordevo.whitelabel.Class.API;
import com.dordevo.whitelabel.Class.AppUtils;
import com.dordevo.whitelabel.Class.Helper;
import com.dordevo.whitelabel.Class.SharePref;
import com.dordevo.whitelabel.Fragment.Dashboard;
import com.dordevo.whitelabel.Fragment.Wallet;
import com.dordevo.whitelabel.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Registers itself as the drawer's item listener in setGeneralInfo.
 */
public class HomeScreen extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener{

    /**
     * The three bound fields are package-private so HomeScreen_ViewBinding can assign them during
     * ButterKnife.bind.
     */
    @BindView(R.id.img_home_toolbar_image)
    ImageView imgActionbarLogo;

    @BindView(R.id.txt_home_toolbar_title)
    TextView txtActionbarTitle;

    @BindView(R.id.txt_home_header_balancee)
    TextView txtHeaderBalance;

    /**
     * Looked up manually rather than bound. It must be set before setGeneralInfo runs, because
     * that method dereferences it.
     */
    private NavigationView navigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onActivityStart();
        setContentView(R.layout.activity_home_screen);
        // Binding must follow setContentView, since the binding looks up required views and throws
        // if they are absent.
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // The "black" style gives the status bar dark icons and the toolbar a light theme overlay;
        // any other value keeps the defaults. setGeneralInfo checks the same value to colour the
        // title text.
        if (whitelabelInfo.getDashboard().getActionBarTextStyle().equals("black")) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            toolbar.getContext().setTheme(android.R.style.ThemeOverlay_Material_Light);
        }
        setSupportActionBar(toolbar);
        // The title is blanked so that only the custom title TextView or logo set up in
        // setGeneralInfo is shown.
        getSupportActionBar().setTitle("");

        if (!Helper.isNullOrEmpty(whitelabelInfo.getDashboard().getActionBackgroundColor())) {
            // Color.parseColor throws IllegalArgumentException unless GetColor returns a form it
            // accepts, such as "#RRGGBB". The same colour is used for both the toolbar and the
            // status bar.
            toolbar.setBackgroundColor(Color.parseColor(whitelabelInfo.GetColor(whitelabelInfo.getDashboard().getActionBackgroundColor())));
            getWindow().setStatusBarColor(Color.parseColor(whitelabelInfo.GetColor(whitelabelInfo.getDashboard().getActionBackgroundColor())));
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Connects the toolbar's navigation button to the drawer. syncState draws the icon to
        // match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        navigationView = findViewById(R.id.nav_view);

        setGeneralInfo();
        // Dashboard is the default content; the MOVE_TO check below may replace it immediately.
        replaceFragment(new Dashboard());

        // The token arrives asynchronously. On failure the callback only logs a warning, and
        // nothing is stored or registered.
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.w("FireBase", "Fetching FCM registration token failed", task.getException());
                            return;
                        }

                        // Get new FCM registration token
                        String token = task.getResult();

                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putString(SharePref.FCMToken, token);
                        // commit writes synchronously, so the value read back on the next line is
                        // the new token.
                        editor.commit();

                        Helper.LOG("FCM", sharedPreferences.getString(SharePref.FCMToken,""));
                        // Registration is attempted only while the IsFcmRegister flag is false or
                        // absent.
                        if (!sharedPreferences.getBoolean(SharePref.IsFcmRegister,false)){
                            registerFcm();
                        }
                    }
                });

        // Both conditions must hold: the beta alert is enabled and the popup has not been shown.
        // showBetaPopup sets the second flag, so the popup appears at most once.
        if (sharedPreferences.getBoolean(SharePref.showBetaAlert, false) && !sharedPreferences.getBoolean(SharePref.isShowedBetaPopup, false)) {
            showBetaPopup();
        }

        try {
            // If the MOVE_TO extra is absent, getStringExtra returns null and equals throws
            // NullPointerException. The empty catch swallows it, and Dashboard stays shown.
            final String targetAction = getIntent().getStringExtra(AppUtils.IntentAction.MOVE_TO);
            if (targetAction.equals(AppUtils.IntentActionName.WALLET)) {
                replaceFragment(new Wallet());
            }
        } catch (Exception e) { }

        // When the startup request responds, setGeneralInfo repaints the drawer, header and
        // balance. Errors are ignored, so the values applied at creation remain.
        requestStartUp(new RequestApiInterface() {
            @Override
            public void onResponse(String data) {
                setGeneralInfo();
            }

            @Override
            public void onError(VolleyError error) { }
        });
    }

    public void setGeneralInfo() {
        // ColorStateList uses the first row that matches the item's state. A checked item takes
        // colors[0]. A pressed but unchecked item matches row two, the selected colour. An idle
        // unchecked item falls to row three, the normal colour.
        int[][] states = new int[][] {
                new int[] { android.R.attr.state_checked }, // checked
                new int[] { android.R.attr.state_pressed },  // pressed
                new int[] { -android.R.attr.state_checked }  // unchecked
        };
        int[] colors = new int[] {
                Color.parseColor(whitelabelInfo.GetColor(whitelabelInfo.getSideMenu().getMenuSelectedColor())),
                Color.parseColor(whitelabelInfo.GetColor(whitelabelInfo.getSideMenu().getMenuSelectedColor())),
                Color.parseColor(whitelabelInfo.GetColor(whitelabelInfo.getSideMenu().getMenuNormalColor()))
        };
        ColorStateList myList = new ColorStateList(states, colors);

        navigationView.setNavigationItemSelectedListener(this);
        navigationView.setItemTextColor(myList);
        navigationView.setItemIconTintList(myList);

        Menu menuNav=navigationView.getMenu();
        // The About Us item opens getAboutUsLink, so it is shown only when that link is non-empty.
        if(Helper.isNullOrEmpty(whitelabelInfo.getAboutUsLink())){
            menuNav.findItem(R.id.nav_other_aboutus).setVisible(false);
        }else{
            menuNav.findItem(R.id.nav_other_aboutus).setVisible(true);
        }

        // Index 0 is the drawer's first header view, which holds the banner, icon and name views
        // used below.
        View headerView = navigationView.getHeaderView(0);
        headerView.setBackgroundColor(Color.parseColor(whitelabelInfo.GetColor(whitelabelInfo.getSideMenu().getHeader().getBackgroudColor())));

        ImageView imgNavHeader= headerView.findViewById(R.id.imageView);
        ImageView imgNavHeaderBanner= headerView.findViewById(R.id.img_nav_header_banner);

        TextView txtNavHeaderName= headerView.findViewById(R.id.txt_nav_header_name);
        // Shows "NA" when no username is stored.
        txtNavHeaderName.setText(sharedPreferences.getString(SharePref.username, "NA"));

        // Image paths are relative and joined to the base URL. Glide shows the bundled drawable
        // while loading and on failure, and an empty path uses that drawable directly without a
        // request.
        if(!isNullOrEmpty(whitelabelInfo.getSideMenu().getHeader().getImage()))
            Glide.with(this).load(whitelabelInfo.getBaseURL() + whitelabelInfo.getSideMenu().getHeader().getImage()).placeholder(R.drawable.img_nav_header_bg).error(R.drawable.img_nav_header_bg).into(imgNavHeaderBanner);
        else
            imgNavHeaderBanner.setImageResource(R.drawable.img_nav_header_bg);

        if(!isNullOrEmpty(whitelabelInfo.getSideMenu().getHeader().getIconImage()))
            Glide.with(this).load(whitelabelInfo.getBaseURL()+whitelabelInfo.getSideMenu().getHeader().getIconImage()).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(imgNavHeader);
        else
            imgNavHeader.setImageResource(R.mipmap.ic_launcher);

        // Only the value "text" shows the title TextView; any other action bar type shows the logo
        // image instead.
        if(whitelabelInfo.getDashboard().getActionBarType().equals("text")){
            txtActionbarTitle.setVisibility(View.VISIBLE);
            txtActionbarTitle.setText(whitelabelInfo.getDashboard().getActionTitle());

            // This matches the title colour to the status bar style chosen in onCreate: dark text
            // on a light bar, white otherwise.
            if (whitelabelInfo.getDashboard().getActionBarTextStyle().equals("black")) {
                txtActionbarTitle.setTextColor(getResources().getColor(R.color.blackText1));
            } else {
                txtActionbarTitle.setTextColor(getResources().getColor(android.R.color.white));
            }

        }else{
            imgActionbarLogo.setVisibility(View.VISIBLE);
            if(!isNullOrEmpty(whitelabelInfo.getDashboard().getActionImage()))
                Glide.with(this).load(whitelabelInfo.getBaseURL()+whitelabelInfo.getDashboard().getActionImage()).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(imgActionbarLogo);
            else
                imgActionbarLogo.setImageResource(R.mipmap.ic_launcher);
        }
        // The balance is refreshed on every call, including the repaint after the startup
        // response.
        setBalance();
    }

    /**
     * Replaces whatever fragment is in the home container. Nothing is added to the back stack, so
     * Back does not return to the previous fragment.
     */
    public void replaceFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_layout_home, fragment).commit();
    }

    public void setBalance() {
        // The amount is wrapped in HTML bold tags. For example, CURRENCY "USD" with a formatted
        // amount of "1,234.50" renders as USD followed by a bold 1,234.50.
        txtHeaderBalance.setText(Html.fromHtml(CURRENCY + " " + "<b>"+ formatter.format(USER_BALANCE) +"</b>"));
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // When the drawer is open, Back only closes it; otherwise the default Back behaviour runs.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    public void showBetaPopup() {
        // The shown flag is saved before the dialog appears, so closing it any way still counts as
        // shown.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(SharePref.isShowedBetaPopup, true);
        editor.commit();
        // "Ok" has a null listener and only dismisses the dialog; "Feedback" opens the feedback
        // email.
        new AlertDialog.Builder(this)
                .setMessage("You are currently using the beta version of our app. We will soon introduce the full version and will notify about the update.")
                .setPositiveButton("Ok", null)
                .setNeutralButton("Feedback", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        sendFeedback();
                    }
                })
                .show();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.nav_home) {
            replaceFragment(new Dashboard());
        }

        if (id == R.id.nav_booking_flight) {
            startActivity(new Intent(this, FlightBookingScreen.class));
        }

        if (id == R.id.nav_booking_hotel) {
            // The hotel list is shown inside UniversalWebview, which receives its title and
            // address through the "title" and "url" extras.
            Intent hoteIntent = new Intent(this, UniversalWebview.class);
            hoteIntent.putExtra("title", "Hotel Booking");
            hoteIntent.putExtra("url", API.WebView.hotelList);
            startActivity(hoteIntent);
        }

        if (id == R.id.nav_other_support){
            startActivity(new Intent(this, SupportActivity.class));
        }

        if (id == R.id.nav_other_bankDetails){
            startActivity(new Intent(this, BankDetailActivity.class));
        }

        if (id == R.id.nav_other_facts){
            openCustomTab("http://agency.example/Home/TravelVideos");
        }

        if (id == R.id.nav_other_tips){
            openCustomTab("http://agency.example/TravelTips");
        }

        if (id == R.id.nav_other_aboutus) {
            openCustomTab(whitelabelInfo.getAboutUsLink());
        }

        if (id == R.id.nav_other_contactus) {
            sendContactUs();
        }

        if (id == R.id.nav_other_awards) {
            openCustomTab("http://agency.example/Company/Awards");
        }

        if (id == R.id.nav_other_rateus){
            // First tries the store app's market scheme for this package. If no app can handle it,
            // ActivityNotFoundException triggers the web store page instead.
            String url = getPackageName();
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + url)));
            } catch (android.content.ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + url)));
            }
        }

        if (id == R.id.nav_other_feedback){
            sendFeedback();
        }

        if (id == R.id.nav_other_shareapp){
            // A null or empty share text is sent as an empty string.
            String shareLink = Helper.isNullOrEmpty(whitelabelInfo.getShareText()) ? "" : whitelabelInfo.getShareText();

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            sendIntent.putExtra(Intent.EXTRA_TEXT, shareLink);
            startActivity(Intent.createChooser(sendIntent, "Share Using"));
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);

        return true;
    }

    /**
     * ACTION_SENDTO with a mailto URI limits the chooser to email apps. Each part is Uri.encode'd,
     * so spaces and parentheses in the subject survive as %20, %28 and %29.
     */
    public void sendFeedback(){
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:" + Uri.encode(whitelabelInfo.getFeedbackEmail())
                + "?subject=" + Uri.encode("RE: Android app feedback (" + getResources().getString(R.string.app_name) + ")")
                + "&body=" + Uri.encode("")));

        startActivity(Intent.createChooser(emailIntent, "Send mail using"));
    }

    /**
     * Built the same way as sendFeedback, but using the contact email address and an enquiry
     * subject.
     */
    public void sendContactUs(){
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:" + Uri.encode(whitelabelInfo.getContactUsEmail())
                + "?subject=" + Uri.encode("RE: Contact Us Enquiry (" + getResources().getString(R.string.app_name) + ")")
                + "&body=" + Uri.encode("")));

        startActivity(Intent.createChooser(emailIntent, "Send mail using"));
    }
}
