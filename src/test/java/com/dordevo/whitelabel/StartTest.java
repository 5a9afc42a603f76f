/*
 * Robolectric tests that drive the app's start-up path against the local HTTP server behind
 * AppHost.SERVER: splash, sign-in, session start, the home dashboard, the drawer and push
 * messages. Each test begins from AppHost.setUp and reaches the screen it checks through the app's
 * own screens, mostly via AppHost.signIn or AppHost.launchToLogin. Results are checked in four
 * places: views, the SharedPreferences that SharePref writes, the intents a screen starts, and the
 * JSON records the server holds. Network answers arrive asynchronously, so tests wait on a
 * condition with AppHost.waitFor instead of asserting at once.
 */
package com.dordevo.whitelabel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.dordevo.whitelabel.Activities.BankDetailActivity;
import com.dordevo.whitelabel.Activities.Flight.FlightBookingScreen;
import com.dordevo.whitelabel.Activities.Flight.FlightSearchScreen;
import com.dordevo.whitelabel.Activities.HomeScreen;
import com.dordevo.whitelabel.Activities.LoginScreen;
import com.dordevo.whitelabel.Activities.StartupScreen;
import com.dordevo.whitelabel.Activities.SupportActivity;
import com.dordevo.whitelabel.Class.API;
import com.dordevo.whitelabel.Class.AppUtils;
import com.dordevo.whitelabel.Class.SharePref;
import com.dordevo.whitelabel.Class.WhitelabelInfoModel;
import com.dordevo.whitelabel.FCM.FirebaseMessagingService;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The start: splash, sign in, session start, home dashboard, drawer and push, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so no test relies on preferences or server records left by
        // another.
        AppHost.setUp();
    }

    /**
     * Opens the same preference store the app writes through SharePref, so assertions see what the
     * screens saved.
     */
    private static SharedPreferences prefs() {
        return SharePref.getSharePref(RuntimeEnvironment.getApplication());
    }

    @Test
    public void splashCachesBrandingAndOpensSignInOrSessionStart() {
        AppHost.launchToLogin();
        String cached = prefs().getString(SharePref.whitelabel_app_info, "");
        // The cached branding JSON is decoded back into WhitelabelInfoModel. Its base URL must
        // equal the server's address, which shows the app will send its later calls to that
        // server.
        assertEquals(AppHost.SERVER.address(), new Gson().fromJson(cached, WhitelabelInfoModel.class).getBaseURL());

        // commit() writes synchronously, so the flag is stored before the second splash reads it.
        // With the flag set, splash must skip sign-in and open StartupScreen.
        prefs().edit().putBoolean(SharePref.IsLoggedIn, true).commit();
        Robolectric.buildActivity(SplashScreen.class).setup();
        AppHost.next(StartupScreen.class);
    }

    @Test
    public void signInChecksFieldsAndPassword() {
        LoginScreen login = AppHost.launchToLogin();
        EditText user = login.findViewById(R.id.edt_login_username);
        EditText password = login.findViewById(R.id.edt_login_password);
        login.findViewById(R.id.btn_login).performClick();
        // With an empty username the check fails on the field itself, so no request is sent.
        assertEquals("Enter username", user.getError().toString());

        user.setText("agent1");
        password.setText("wrong");
        login.findViewById(R.id.btn_login).performClick();
        // The refusal comes back from the server, so the test polls until the toast appears. It
        // then confirms that no signed-in flag was stored.
        AppHost.waitFor("the refusal", () -> "Invalid user name or password".equals(AppHost.lastToast()));
        assertFalse(prefs().getBoolean(SharePref.IsLoggedIn, false));

        password.setText("secret1");
        login.findViewById(R.id.btn_login).performClick();
        AppHost.next(StartupScreen.class);
        // The user id 9001 comes from the server's answer for agent1 and is saved at sign-in.
        assertEquals("9001", prefs().getString(SharePref.userId, ""));
        assertTrue(prefs().getBoolean(SharePref.IsLoggedIn, false));
    }

    @Test
    public void sessionStartStoresTheAgentAndOpensHome() {
        AppHost.signIn("agent1", "secret1");
        assertEquals("INR", prefs().getString(SharePref.currency, ""));
        assertEquals("50000", prefs().getString(SharePref.agentBalance, ""));
        assertEquals("50000", prefs().getString(SharePref.userBalance, ""));
        // servicesInfo is stored as JSON text, so the check looks for the Hotel flag as it is
        // serialised.
        assertTrue(prefs().getString(SharePref.servicesInfo, "").contains("\"Hotel\":true"));
        assertTrue(prefs().getString(SharePref.SupportInfo_callCenter, "").startsWith("+91"));
    }

    @Test
    public void sessionStartKeepsOnlinePaymentOffForAnAgencyWithoutIt() {
        // The agency record is changed before signing in, so the session start reads
        // enableOnlinePayment as false. Defaulting the read to true makes the assertion fail
        // unless the app actually stored false.
        AppHost.SERVER.find("agents", "agentId", "501").addProperty("enableOnlinePayment", false);
        AppHost.signIn("agent1", "secret1");
        assertFalse(prefs().getBoolean(SharePref.enableOnlinePayment, true));
    }

    @Test
    public void authenticationFailedSendsTheUserBackToSignIn() {
        AppHost.launchToLogin();
        // The stored password differs from the one the server accepts, so the session start is
        // refused. The app must then clear IsLoggedIn and return to LoginScreen.
        prefs().edit().putBoolean(SharePref.IsLoggedIn, true).putString(SharePref.loginUsername, "agent1")
                .putString(SharePref.password, "changed elsewhere").commit();
        Robolectric.buildActivity(StartupScreen.class).setup();
        LoginScreen login = AppHost.next(LoginScreen.class);
        assertFalse(prefs().getBoolean(SharePref.IsLoggedIn, false));
        assertNotNull(login.findViewById(R.id.btn_login));
    }

    @Test
    public void homeShowsBalanceTilesAndTopDeals() {
        HomeScreen home = AppHost.signIn("staff1", "secret2");
        // staff1's balance of 2500 is shown with a grouping separator, so the test waits for
        // "2,500" in the header text.
        AppHost.waitFor("the balance", () -> ((TextView) home.findViewById(R.id.txt_home_header_balancee)).getText().toString().contains("2,500"));
        RecyclerView deals = home.findViewById(R.id.recyclerview_home_top_flight);
        AppHost.waitFor("the top flight deals", () -> deals.getAdapter() != null && deals.getAdapter().getItemCount() > 0);
        RecyclerView hotelDeals = home.findViewById(R.id.recyclerview_home_top_hotel);
        AppHost.waitFor("the top hotel deals", () -> hotelDeals.getAdapter().getItemCount() > 0);

        home.findViewById(R.id.view_home_ser_visa).performClick();
        assertEquals("Visa service is not active for your agency", AppHost.lastToast());
        // Visa is disabled for this agency, so the tap only toasts and starts no screen.
        assertNull(shadowOf(home).getNextStartedActivity());

        home.findViewById(R.id.view_home_ser_flight).performClick();
        assertEquals(FlightSearchScreen.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Switching to the wallet tab and back to home must leave both deal lists visible again.
        // Each switch is followed by AppHost.idle before the next step.
        home.findViewById(R.id.navigation_wallet).performClick();
        AppHost.idle(100);
        home.findViewById(R.id.navigation_home).performClick();
        AppHost.idle(100);
        for (int list : new int[]{R.id.recyclerview_home_top_flight, R.id.recyclerview_home_top_hotel}) {
            assertEquals(View.VISIBLE, home.findViewById(list).getVisibility());
        }
    }

    @Test
    public void drawerOpensBookingsSupportBankDetailsAndPages() {
        HomeScreen home = AppHost.signIn("agent1", "secret1");
        NavigationView drawer = home.findViewById(R.id.nav_view);

        drawer.getMenu().performIdentifierAction(R.id.nav_booking_flight, 0);
        assertEquals(FlightBookingScreen.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        drawer.getMenu().performIdentifierAction(R.id.nav_booking_hotel, 0);
        Intent hotels = shadowOf(home).getNextStartedActivity();
        // The hotel bookings entry opens a web screen whose "url" extra is the fixed
        // API.WebView.hotelList address.
        assertEquals(API.WebView.hotelList, hotels.getStringExtra("url"));

        drawer.getMenu().performIdentifierAction(R.id.nav_other_aboutus, 0);
        // About-us opens a URL built from the server's base address plus the page path.
        assertEquals(AppHost.SERVER.address() + "App/General/AboutUs", shadowOf(home).getNextStartedActivity().getDataString());

        drawer.getMenu().performIdentifierAction(R.id.nav_other_support, 0);
        // AppHost.startNext is cast to the expected screen type; its support texts must include
        // the call-center number.
        SupportActivity support = (SupportActivity) AppHost.startNext();
        assertTrue(AppHost.texts(support.getWindow().getDecorView()).contains("+911140002000"));

        drawer.getMenu().performIdentifierAction(R.id.nav_other_bankDetails, 0);
        BankDetailActivity bank = (BankDetailActivity) AppHost.startNext();
        TextView account = bank.findViewById(R.id.txt_bank1_account_no);
        assertEquals("001105012345", account.getText().toString());
        // Tapping the account number must put that exact text on the clipboard.
        account.performClick();
        ClipboardManager clipboard = (ClipboardManager) bank.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("001105012345", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        drawer.getMenu().performIdentifierAction(R.id.nav_other_contactus, 0);
        // Contact-us and share start a chooser, so the real intent sits in its Intent.EXTRA_INTENT
        // extra. In the mailto data, "@" appears URL-encoded as %40.
        Intent mail = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(mail.getDataString().startsWith("mailto:contact%40agency.example"));

        drawer.getMenu().performIdentifierAction(R.id.nav_other_shareapp, 0);
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Book flights, hotels and holidays with us.", share.getStringExtra(Intent.EXTRA_TEXT));

        drawer.getMenu().performIdentifierAction(R.id.nav_other_rateus, 0);
        // Rate-us opens the market: scheme for the app's own package id.
        assertEquals("market://details?id=com.dordevo.whitelabel", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void betaNoticeShowsOnce() {
        AppHost.signIn("agent1", "secret1");
        Dialog notice = ShadowDialog.getLatestDialog();
        // android.R.id.message is the message view of a framework alert dialog.
        assertTrue(((TextView) notice.findViewById(android.R.id.message)).getText().toString().contains("beta version"));
        notice.dismiss();
        // A second HomeScreen must show no new notice. The dismissed one therefore stays the
        // latest dialog, and it is no longer showing.
        Robolectric.buildActivity(HomeScreen.class).setup();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void supportDialsTheLineWhosePermissionWasGranted() {
        AppHost.signIn("agent1", "secret1");
        SupportActivity support = Robolectric.buildActivity(SupportActivity.class).setup().get();
        // The first call finds no CALL_PHONE grant and asks for it. The grant is then given and
        // the result is delivered with request code 102, which this test pairs with the
        // call-center line; the dial intent must carry that number.
        support.callPhoneNumber_callCenter();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        support.onRequestPermissionsResult(102, new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("tel:+911140002000", shadowOf(support).getNextStartedActivity().getDataString());
    }

    @Test
    public void pushTokenIsRegisteredAndMessagesOpenTheirScreen() {
        HomeScreen home = AppHost.signIn("agent1", "secret1");
        FirebaseMessagingService service = Robolectric.setupService(FirebaseMessagingService.class);
        service.onNewToken("device-token-1");
        home.registerFcm();
        // Registration is sent over the network; the app sets IsFcmRegister once the server
        // accepts it.
        AppHost.waitFor("the registration", () -> prefs().getBoolean(SharePref.IsFcmRegister, false));
        JsonObject user = AppHost.SERVER.find("users", "userName", "agent1");
        // The server stores the token under the field name "tocken".
        assertEquals("device-token-1", user.get("tocken").getAsString());

        NotificationManager manager = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        // Each row holds the push "action" value, the screen class its notification must open, and
        // the expected MOVE_TO extra, with null meaning no extra. For example, an empty action
        // opens HomeScreen with no extra.
        String[][] actions = {{"", HomeScreen.class.getName(), null},
                {"FLIGHT_BOOKING", FlightBookingScreen.class.getName(), AppUtils.IntentActionName.UPCOMING_FLIGHT},
                {"AMENDMENT", FlightBookingScreen.class.getName(), AppUtils.IntentActionName.AMENDMENT},
                {"WALLET", HomeScreen.class.getName(), AppUtils.IntentActionName.WALLET},
                {"LOGIN", LoginScreen.class.getName(), null}};
        for (String[] action : actions) {
            // Clearing notifications first makes get(0) the one this message just posted.
            manager.cancelAll();
            service.onMessageReceived(new RemoteMessage.Builder("server@fcm").addData("title", "Ticket")
                    .addData("message", "Your ticket is ready").addData("action", action[0]).build());
            Notification notification = shadowOf(manager).getAllNotifications().get(0);
            assertEquals("Your ticket is ready", shadowOf(notification).getContentText().toString());
            Intent[] intents = shadowOf(notification.contentIntent).getSavedIntents();
            // A notification's PendingIntent may hold a back stack of intents; the last one is the
            // screen it opens.
            Intent opens = intents[intents.length - 1];
            assertEquals(action[1], opens.getComponent().getClassName());
            assertEquals(action[2], opens.getStringExtra(AppUtils.IntentAction.MOVE_TO));
        }
    }
}
