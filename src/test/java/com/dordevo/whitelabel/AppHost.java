package com.dordevo.whitelabel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.webkit.WebView;
import android.widget.TextView;
import com.dordevo.whitelabel.Activities.HomeScreen;
import com.dordevo.whitelabel.Activities.LoginScreen;
import com.dordevo.whitelabel.Activities.Payment;
import com.dordevo.whitelabel.Activities.StartupScreen;
import com.squareup.picasso.PicassoProvider;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import standin.StandInServer;

/**
 * The host's part under Robolectric: the stand-in server (started once per test JVM, before the app's API class
 * reads the server setting), starting activities the way the system would, and running the main looper while the
 * app waits for its server.
 */
public final class AppHost {

    public static final StandInServer SERVER = startServer();

    private AppHost() {
    }

    private static StandInServer startServer() {
        try {
            StandInServer server = StandInServer.start(0);
            System.setProperty("whitelabel.server", server.address());
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Before each test: the stand-in's data and pages as they start, the device clock at the wall clock, and the image
     * loader's content provider, which the system creates from the manifest when the app starts and Robolectric only
     * when asked.
     */
    public static void setUp() throws IOException {
        SERVER.reset();
        catchUpClock();
        Robolectric.setupContentProvider(PicassoProvider.class, "com.dordevo.whitelabel.com.squareup.picasso");
    }

    /** Runs the main looper (and the app's clock) until the condition holds; fails after ten seconds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("timed out waiting for " + what);
            idle(50);
        }
    }

    /**
     * Brings the device clock up to the wall clock and a little past it, as a device has it: Robolectric's starts behind
     * it and runs only while the looper idles, and the app's month pickers refuse a device clock behind the wall
     * clock that they take their minimum from.
     */
    public static void catchUpClock() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        idle(50);
    }

    /** Picks a date (month 0-based) in the date picker the app has just opened and confirms it. */
    public static void pickDate(int year, int month, int day) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(50);
    }

    /** Advances the main looper by the given app time, giving the network threads a little real time too. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Starts the activity that the app last asked for, as the system would, or returns null. */
    public static Activity startNext() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || next.getComponent() == null) return null;
        try {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Follows the app from one screen to the next until it starts none for two seconds of real time. */
    public static Activity follow(Activity current) {
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 2_000) {
            idle(100);
            Activity next = startNext();
            if (next != null) {
                current = next;
                quietSince = System.currentTimeMillis();
            }
        }
        return current;
    }

    /** Waits until the app starts an activity of the given type, and starts it. */
    public static <T extends Activity> T next(Class<T> type) {
        Activity[] started = new Activity[1];
        waitFor(type.getSimpleName(), () -> (started[0] = startNext()) != null);
        if (!type.isInstance(started[0])) throw new AssertionError("expected " + type.getSimpleName() + " but got " + started[0]);
        return type.cast(started[0]);
    }

    /** The app from its launcher to the sign-in screen. */
    public static LoginScreen launchToLogin() {
        Robolectric.buildActivity(SplashScreen.class).setup();
        return next(LoginScreen.class);
    }

    /** Signs in from the launcher and follows the app through the session start to its home screen. */
    public static HomeScreen signIn(String user, String password) {
        LoginScreen login = launchToLogin();
        ((EditText) login.findViewById(R.id.edt_login_username)).setText(user);
        ((EditText) login.findViewById(R.id.edt_login_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        next(StartupScreen.class);
        return next(HomeScreen.class);
    }

    /** Hands a finished screen's result to the screen that started it, as the system would. */
    public static void returnResult(Activity finished, Activity caller) {
        if (!finished.isFinishing()) throw new AssertionError(finished + " did not finish");
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle(50);
    }

    /**
     * Follows the payment gateway as a browser would (a WebView does not navigate here): fetches the page the Payment
     * screen loads without following its redirect, hands the redirect address to the screen's page client, and
     * returns the screen's result to the caller.
     */
    public static void followGateway(Payment payment, Activity caller) throws IOException {
        WebView web = payment.findViewById(R.id.webview_payment_gateway);
        HttpURLConnection connection = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        connection.setInstanceFollowRedirects(false);
        if (connection.getResponseCode() != 302) throw new AssertionError("the gateway did not redirect");
        String location = connection.getHeaderField("Location");
        connection.disconnect();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, location);
        returnResult(payment, caller);
    }

    /** What the stand-in serves at an address (a page the app gave a WebView). */
    public static String fetch(String address) throws IOException {
        try (InputStream in = new URL(address).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** The text of the app's last toast (CToast). */
    public static String lastToast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.txt_simple_toast_message)).getText().toString();
    }

    /** The texts a screen shows: its visible text views, and the hints of empty fields. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() == 0 && text instanceof EditText ? text.getHint() : text.getText();
            if (shown != null && shown.toString().trim().length() > 0) out.add(shown.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) out.addAll(texts(group.getChildAt(i)));
        }
        return out;
    }
}
