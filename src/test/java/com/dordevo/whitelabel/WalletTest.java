/*
 * Robolectric tests for HomeScreen's wallet and profile tabs and the screens they open: top-up
 * through the payment gateway, recharge requests, sub-user recharges, change of password and
 * sign-up. The usual path is openTab to sign in and switch tabs, a tap that starts a screen picked
 * up with AppHost.next, and then shadowOf(home).receiveResult to hand that screen's result back as
 * the system would on finish. Server-side effects are read from the JSON records that
 * AppHost.SERVER.find returns. The gateway's answer is steered through a redirect set by
 * payGateway. One test swaps the static API.UserUtility.TOPUP_RECHARGE address to force a failed
 * recharge.
 */
package com.dordevo.whitelabel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.dordevo.whitelabel.Activities.ChangePasswordScreen;
import com.dordevo.whitelabel.Activities.HomeScreen;
import com.dordevo.whitelabel.Activities.LoginScreen;
import com.dordevo.whitelabel.Activities.Payment;
import com.dordevo.whitelabel.Activities.RechargeRequestScreen;
import com.dordevo.whitelabel.Activities.SelectCity;
import com.dordevo.whitelabel.Activities.SingUpScreen;
import com.dordevo.whitelabel.Activities.StartupScreen;
import com.dordevo.whitelabel.Activities.TopUpScreen;
import com.dordevo.whitelabel.Activities.UniversalWebview;
import com.dordevo.whitelabel.Activities.UserRechargeScreen;
import com.dordevo.whitelabel.Class.API;
import com.dordevo.whitelabel.FCM.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import standin.StandInServer;

/** Wallet and profile tabs, top-up with the payment gateway, recharges, change of password and sign-up. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so redirects and records changed by one test do not carry into
        // the next.
        AppHost.setUp();
    }

    @Test
    public void walletShowsTheBalancesAndOpensItsScreens() throws Exception {
        HomeScreen home = openTab("agent1", "secret1", R.id.navigation_wallet);
        assertEquals("INR 50,000.00", text(home, R.id.txt_wallet_agent_balance));
        assertEquals("INR 10,000.00", text(home, R.id.txt_wallet_credit_limit));
        assertEquals("INR 500.00", text(home, R.id.txt_wallet_promo_balance));
        // agent1 is the agency's master account, so the sub-user balance row stays hidden.
        assertEquals(View.GONE, home.findViewById(R.id.view_wallet_user_balance).getVisibility());

        home.findViewById(R.id.view_wallet_topup).performClick();
        AppHost.next(TopUpScreen.class);
        home.findViewById(R.id.view_wallet_recharge_request).performClick();
        AppHost.next(RechargeRequestScreen.class);
        home.findViewById(R.id.view_wallet_user_recharge).performClick();
        AppHost.next(UserRechargeScreen.class);
        home.findViewById(R.id.view_wallet_user_recharge_list).performClick();
        // Each list entry opens UniversalWebview. page() fetches what the server returns at the
        // loaded URL, which must name the page and the signed-in user.
        assertTrue(page(AppHost.next(UniversalWebview.class)).contains("<h1>User recharges</h1><p>agent1</p>"));
        home.findViewById(R.id.view_wallet_my_recharge).performClick();
        assertTrue(page(AppHost.next(UniversalWebview.class)).contains("<h1>My recharges</h1><p>agent1</p>"));
    }

    @Test
    public void subUserSeesHisOwnBalanceAndAWalletPushOpensTheWallet() {
        AppHost.signIn("staff1", "secret2");
        FirebaseMessagingService service = Robolectric.setupService(FirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage.Builder("server@fcm").addData("title", "Wallet")
                .addData("message", "Your wallet was recharged").addData("action", "WALLET").build());
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent[] intents = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntents();
        // HomeScreen is started with the exact intent the WALLET notification would launch. Its
        // MOVE_TO extra must land on the wallet tab, where the sub-user sees his own 2,500 and the
        // master balance row stays hidden.
        HomeScreen pushed = Robolectric.buildActivity(HomeScreen.class, intents[intents.length - 1]).setup().get();
        AppHost.idle(100);
        assertEquals("INR 2,500.00", text(pushed, R.id.txt_wallet_user_balance));
        assertEquals(View.GONE, pushed.findViewById(R.id.view_wallet_master_balance).getVisibility());
    }

    @Test
    public void topUpPaidOnlineRechargesTheWalletAndRefreshesIt() throws Exception {
        HomeScreen home = openTab("agent1", "secret1", R.id.navigation_wallet);
        home.findViewById(R.id.view_wallet_topup).performClick();
        TopUpScreen topUp = AppHost.next(TopUpScreen.class);
        // payGateway is set before proceeding, so the gateway's redirect reports a paid result.
        payGateway();
        proceed(topUp, "1500");
        AppHost.followGateway(AppHost.next(Payment.class), topUp);
        AppHost.waitFor("the recharge", () -> topUp.isFinishing());
        assertEquals("Wallet recharged successfully", AppHost.lastToast());
        // Hands TopUpScreen's result code back to home as the system would on finish. That
        // triggers the refresh the next line waits for: 50,000 plus 1,500 gives INR 51,500.00.
        shadowOf(home).receiveResult(topUp.getIntent(), shadowOf(topUp).getResultCode(), null);
        AppHost.waitFor("the new balance", () -> text(home, R.id.txt_wallet_agent_balance).equals("INR 51,500.00"));
    }

    @Test
    public void topUpChecksTheAmountAndReportsAnUnpaidGateway() throws Exception {
        // The checks run in order: an empty amount gives "Enter amount", 0 gives "Enter valid
        // amount", and a valid amount with no payment mode chosen only toasts.
        openTab("agent1", "secret1", R.id.navigation_wallet).findViewById(R.id.view_wallet_topup).performClick();
        TopUpScreen topUp = AppHost.next(TopUpScreen.class);
        TextInputLayout amount = topUp.findViewById(R.id.input_topup_amount);
        topUp.findViewById(R.id.view_topup_payment_online).performClick();
        assertEquals("Enter amount", amount.getError().toString());
        amount.getEditText().setText("0");
        topUp.findViewById(R.id.view_topup_payment_online).performClick();
        assertEquals("Enter valid amount", amount.getError().toString());
        amount.getEditText().setText("700");
        topUp.findViewById(R.id.view_topup_payment_online).performClick();
        assertEquals("Select Payment Mode", AppHost.lastToast());

        // payGateway is not called here, so the gateway answers unpaid. The app must show the
        // failure dialog, and the server must mark the request for 700 as failed.
        proceed(topUp, "700");
        AppHost.followGateway(AppHost.next(Payment.class), topUp);
        AppHost.waitFor("the refusal", () -> message(ShadowDialog.getLatestDialog()).startsWith("Payment failed: Payment not completed"));
        JsonObject request = AppHost.SERVER.find("rechargeRequests", "amount", "700");
        assertEquals("failed", request.get("state").getAsString());
    }

    @Test
    public void topUpRetrySendsTheGatewayOutcomeAgain() throws Exception {
        paidTopUpWhoseRechargeFailed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.waitFor("the recharge", () -> "Wallet recharged successfully".equals(AppHost.lastToast()));
        // The positive button retries the recharge with the same gateway outcome; 50,000 plus the
        // 300 top-up gives 50300.
        assertEquals(50300, AppHost.SERVER.find("agents", "agentId", "501").get("balance").getAsDouble(), 0);
    }

    @Test
    public void leavingAPaidTopUpWhoseRechargeFailedWarnsWithThePaymentId() throws Exception {
        // The negative button closes the failure dialog without retrying. Back is then refused:
        // the screen does not finish and shows a warning that carries the payment and bank
        // reference ids.
        TopUpScreen topUp = paidTopUpWhoseRechargeFailed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        topUp.onBackPressed();
        assertFalse(topUp.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(message(ShadowDialog.getLatestDialog()).contains("payment ID: PAY1 and Txn No. BR1"));
    }

    @Test
    public void rechargeRequestWithAReceiptIsRecordedForTheAgent() throws Exception {
        HomeScreen home = openTab("agent1", "secret1", R.id.navigation_wallet);
        home.findViewById(R.id.view_wallet_recharge_request).performClick();
        RechargeRequestScreen screen = AppHost.next(RechargeRequestScreen.class);
        TextInputLayout amount = screen.findViewById(R.id.input_recharge_req_amount);
        // The send button is found by its visible label, since the test looks it up by text.
        clickText(screen, "Send request");
        assertEquals("Enter amount", amount.getError().toString());
        amount.getEditText().setText("0");
        clickText(screen, "Send request");
        assertEquals("Enter valid amount", amount.getError().toString());

        amount.getEditText().setText("1200");
        ((TextInputLayout) screen.findViewById(R.id.input_recharge_req_reference)).getEditText().setText("UTR77");
        ((TextInputLayout) screen.findViewById(R.id.input_recharge_req_mode)).getEditText().performClick();
        PopupMenu modes = ShadowPopupMenu.getLatestPopupMenu();
        // The third item of the payment-mode popup is chosen; the request stored on the server
        // must then carry mode NEFT.
        shadowOf(modes).getOnMenuItemClickListener().onMenuItemClick(modes.getMenu().getItem(2));

        screen.findViewById(R.id.textAttachedTitle).performClick();
        // The attach tap starts a file chooser. The test answers it with a small PDF written to a
        // temp file, and the attachment card must then become visible.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        File receipt = File.createTempFile("receipt", ".pdf");
        Files.write(receipt.toPath(), "%PDF-1.4 receipt".getBytes(StandardCharsets.UTF_8));
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(receipt)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cv_attched).getVisibility());

        clickText(screen, "Send request");
        AppHost.waitFor("the request", () -> screen.isFinishing());
        // The request is found on the server by its reference UTR77.
        JsonObject request = AppHost.SERVER.find("rechargeRequests", "refNo", "UTR77");
        assertEquals("NEFT", request.get("mop").getAsString());
        assertEquals("receipt.pdf", request.get("attachment").getAsString());
        shadowOf(home).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), null);
        home.findViewById(R.id.view_wallet_my_recharge).performClick();
        // After home receives the result, the My recharges page must list the new request as
        // requested.
        assertTrue(page(AppHost.next(UniversalWebview.class)).contains("1200 by NEFT (requested)"));
    }

    @Test
    public void userRechargeMovesTheAmountToTheSubUser() {
        HomeScreen home = openTab("agent1", "secret1", R.id.navigation_wallet);
        home.findViewById(R.id.view_wallet_user_recharge).performClick();
        UserRechargeScreen screen = AppHost.next(UserRechargeScreen.class);
        TextInputLayout user = screen.findViewById(R.id.input_user_recharge_user);
        TextInputLayout amount = screen.findViewById(R.id.input_user_recharge_amount);
        // The sub-user list loads behind a progress dialog; picking a user before it closes would
        // see an empty list.
        AppHost.waitFor("the sub-users", () -> !ShadowDialog.getLatestDialog().isShowing());
        screen.findViewById(R.id.btn_user_recharge_make).performClick();
        assertEquals("Enter amount", amount.getError().toString());
        amount.getEditText().setText("0");
        screen.findViewById(R.id.btn_user_recharge_make).performClick();
        assertEquals("Enter valid amount", amount.getError().toString());

        user.getEditText().performClick();
        ListView users = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // agent1 has exactly one sub-user to choose from.
        assertEquals(1, users.getAdapter().getCount());
        users.performItemClick(null, 0, 0);
        // Whitespace is collapsed, since the shown name may contain extra spaces or line breaks.
        assertEquals("Vikram Rao", user.getEditText().getText().toString().replaceAll("\\s+", " ").trim());
        amount.getEditText().setText("1000");
        screen.findViewById(R.id.btn_user_recharge_make).performClick();
        AppHost.waitFor("the recharge", () -> screen.isFinishing());
        assertEquals("User recharged successfully", AppHost.lastToast());
        // staff1 held 2,500, so a 1,000 recharge leaves 3500 on the server. The agent's balance
        // falls from 50,000 to INR 49,000.00.
        assertEquals(3500, AppHost.SERVER.find("users", "userName", "staff1").get("balance").getAsDouble(), 0);

        shadowOf(home).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), null);
        AppHost.waitFor("the new balance", () -> text(home, R.id.txt_wallet_agent_balance).equals("INR 49,000.00"));
    }

    @Test
    public void profileShowsTheUserAndOpensItsPages() throws Exception {
        HomeScreen home = openTab("agent1", "secret1", R.id.navigation_profile);
        // The profile tab shows agent1's name, e-mail and mobile as the server holds them.
        assertEquals("agent1", text(home, R.id.txt_profile_name));
        assertEquals("asha@agency.example", text(home, R.id.txt_profile_email));
        assertEquals("9810000001", text(home, R.id.txt_profile_mobile));

        home.findViewById(R.id.view_profile_change_password).performClick();
        AppHost.next(ChangePasswordScreen.class);
        home.findViewById(R.id.view_profile_edit).performClick();
        assertTrue(page(AppHost.next(UniversalWebview.class)).contains("<h1>Edit profile</h1><p>agent1</p>"));
        home.findViewById(R.id.view_profile_markup).performClick();
        assertTrue(page(AppHost.next(UniversalWebview.class)).contains("<h1>Markup settings</h1><p>agent1</p>"));
    }

    @Test
    public void changedPasswordIsTheOneTheNextSignInNeeds() {
        HomeScreen home = openTab("agent1", "secret1", R.id.navigation_profile);
        home.findViewById(R.id.view_profile_change_password).performClick();
        ChangePasswordScreen screen = AppHost.next(ChangePasswordScreen.class);
        TextInputLayout confirm = screen.findViewById(R.id.input_change_pwd_confirmpassword);
        // The mismatch between new and confirm password is caught on the form, before any request
        // is sent.
        type(screen, R.id.input_change_pwd_oldpassword, "secret9");
        type(screen, R.id.input_change_pwd_newpassword, "fresh1");
        type(screen, R.id.input_change_pwd_confirmpassword, "fresh2");
        clickText(screen, "Change password");
        assertEquals("Confirm password not match with new password", confirm.getError().toString());
        type(screen, R.id.input_change_pwd_confirmpassword, "fresh1");
        clickText(screen, "Change password");
        // The confirmation now matches, but the old password is wrong, so the server refuses the
        // change.
        AppHost.waitFor("the refusal", () -> "Old password is wrong".equals(AppHost.lastToast()));

        type(screen, R.id.input_change_pwd_oldpassword, "secret1");
        clickText(screen, "Change password");
        AppHost.waitFor("the change", () -> screen.isFinishing());
        assertEquals("Password changed", AppHost.lastToast());

        // the session is still signed in, so the sign-in screen is opened as the app opens it after a refused session
        LoginScreen login = Robolectric.buildActivity(LoginScreen.class).setup().get();
        // The old password must now be refused and the new one accepted.
        signInWith(login, "agent1", "secret1");
        AppHost.waitFor("the refusal", () -> "Invalid user name or password".equals(AppHost.lastToast()));
        signInWith(login, "agent1", "fresh1");
        AppHost.next(StartupScreen.class);
    }

    @Test
    public void signUpAddsASubUserWhoCanSignIn() {
        // Sign-up is reached from the sign-in screen's link text.
        LoginScreen login = AppHost.launchToLogin();
        clickText(login, "Don't have an account? Sign up");
        SingUpScreen signUp = AppHost.next(SingUpScreen.class);
        EditText confirm = signUp.findViewById(R.id.edt_signup_confirm_password);
        ((EditText) signUp.findViewById(R.id.edt_signup_fname)).setText("Neha");
        ((EditText) signUp.findViewById(R.id.edt_signup_lname)).setText("Kapoor");
        ((EditText) signUp.findViewById(R.id.edt_signup_mobile_no)).setText("9810000009");
        ((EditText) signUp.findViewById(R.id.edt_signup_password)).setText("neha123");
        confirm.setText("neha124");

        // the e-mail comes from the account picker, whose answer the host hands back
        signUp.findViewById(R.id.edt_signup_email).performClick();
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // "authAccount" is the extra name the platform's account picker uses for the chosen
        // account name.
        shadowOf(signUp).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("authAccount", "neha@mail.example"));
        clickText(signUp, "Create account");
        // The mismatch blocks creation before the city is picked.
        assertEquals("Confirm Password Not Match With Password", confirm.getError().toString());
        confirm.setText("neha123");

        signUp.findViewById(R.id.edt_signup_city).performClick();
        SelectCity select = AppHost.next(SelectCity.class);
        ((EditText) select.findViewById(R.id.edt_select_city_bar)).setText("pun");
        RecyclerView cities = select.findViewById(R.id.recyclerview_select_city);
        // Typing "pun" must narrow the city list to exactly one match. The test then idles so the
        // row's view exists before it is tapped.
        AppHost.waitFor("the cities", () -> cities.getAdapter().getItemCount() == 1);
        AppHost.idle(100);
        cities.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Passes SelectCity's result code and intent back to the sign-up screen, which fills the
        // city field from it.
        shadowOf(signUp).receiveResult(select.getIntent(), shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertEquals("Pune, Maharashtra, India", ((EditText) signUp.findViewById(R.id.edt_signup_city)).getText().toString());

        clickText(signUp, "Create account");
        AppHost.waitFor("the new account", () -> signUp.isFinishing());
        assertEquals("Account create", AppHost.lastToast());
        // The new account signs in with its e-mail as the username, and its home screen must
        // belong to agency 501.
        signInWith(login, "neha@mail.example", "neha123");
        AppHost.next(StartupScreen.class);
        assertEquals("501", AppHost.next(HomeScreen.class).AGENT_ID);
    }

    // ---- helpers ----

    private static HomeScreen openTab(String user, String password, int tab) {
        // Signs in, taps the given bottom-navigation tab and lets it settle before returning the
        // home screen.
        HomeScreen home = AppHost.signIn(user, password);
        home.findViewById(tab).performClick();
        AppHost.idle(100);
        return home;
    }

    /**
     * Reads a TextView's current text by id; the cast fails if the id is not a TextView.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Writes into the EditText inside a TextInputLayout, which is where these forms read their
     * values.
     */
    private static void type(Activity screen, int input, String value) {
        ((TextInputLayout) screen.findViewById(input)).getEditText().setText(value);
    }

    /**
     * Fills both sign-in fields and taps the button; the outcome arrives asynchronously.
     */
    private static void signInWith(LoginScreen login, String user, String password) {
        ((EditText) login.findViewById(R.id.edt_login_username)).setText(user);
        ((EditText) login.findViewById(R.id.edt_login_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    /** Taps the view that shows the given text, as a user would. */
    private static void clickText(Activity screen, String label) {
        // A missing label fails with the label itself as the message, instead of a null pointer on
        // performClick.
        View view = findText(screen.getWindow().getDecorView(), label);
        assertNotNull(label, view);
        view.performClick();
    }

    /**
     * Searches depth-first in child order and returns the first view whose whole text equals the
     * label. It returns null when nothing matches.
     */
    private static View findText(View view, String label) {
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), label);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static String message(android.app.Dialog dialog) {
        // Returns "" when there is no dialog or no message view. That lets waitFor conditions call
        // startsWith or contains on the result without throwing.
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }

    /** Fills the top-up form for a debit card, proceeds and confirms. */
    private static void proceed(TopUpScreen topUp, String amount) {
        ((TextInputLayout) topUp.findViewById(R.id.input_topup_amount)).getEditText().setText(amount);
        // A debit card is chosen first so the payment-mode check passes; the confirm dialog's
        // positive button then sends the user on to Payment.
        topUp.findViewById(R.id.view_debitCard).performClick();
        topUp.findViewById(R.id.view_topup_payment_online).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** A top-up of 300 paid at the gateway, whose wallet recharge then can't reach the server, up to the failure dialog. */
    private static TopUpScreen paidTopUpWhoseRechargeFailed() throws IOException {
        // The recharge address is a static shared by all tests, so its value is kept here and
        // restored in finally even if a step throws.
        openTab("agent1", "secret1", R.id.navigation_wallet).findViewById(R.id.view_wallet_topup).performClick();
        TopUpScreen topUp = AppHost.next(TopUpScreen.class);
        String recharge = API.UserUtility.TOPUP_RECHARGE;
        payGateway();
        try {
            proceed(topUp, "300");
            Payment payment = AppHost.next(Payment.class);
            // The address is swapped only after Payment has started, so the gateway step still
            // runs normally. Only the recharge call that follows it fails.
            API.UserUtility.TOPUP_RECHARGE = AppHost.SERVER.address() + "api/UserUtility/Unreachable/";
            AppHost.followGateway(payment, topUp);
            AppHost.waitFor("the failure", () -> message(ShadowDialog.getLatestDialog()).contains("payment ID: PAY1 and Txn No. BR1"));
        } finally {
            API.UserUtility.TOPUP_RECHARGE = recharge;
        }
        return topUp;
    }

    /** The gateway answers paid (test only; the stand-in answers unpaid, and reset() puts that back). */
    private static void payGateway() {
        // Requests to the gateway's Index page are redirected to its Success page. The encoded
        // param reports success with payment id PAY1 and bank reference BR1, the ids the failure
        // tests look for.
        AppHost.SERVER.redirect("app/MobilePayment/Index", q -> AppHost.SERVER.address()
                + "app/MobilePayment/Success?param=" + StandInServer.encode("Status:success|PaymentId:PAY1|BankRefNo:BR1|Error:"));
    }

    /** What the stand-in serves at the address a web screen was given. */
    private static String page(Activity webScreen) throws IOException {
        // Reads the last URL the screen's WebView loaded and fetches it again from the server, so
        // tests can check the page content.
        return AppHost.fetch(shadowOf((WebView) webScreen.findViewById(R.id.webview_universal)).getLastLoadedUrl());
    }
}
