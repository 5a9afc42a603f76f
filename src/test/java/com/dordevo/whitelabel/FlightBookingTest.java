/*
 * Drives the flight booking journey end to end through Robolectric: sign in, search, pick the
 * cheapest fare, fill passengers and contact, book, then read the ticket screen. It also checks
 * the bookings the app stored on AppHost.SERVER. The static helpers chain one screen to the next:
 * passengers reaches the passenger screen, form and passport fill one passenger, add hands the
 * result back, and book confirms. Results of screens started for a result are handed back by hand
 * with receiveResult. Each test reads AppHost.SERVER.data after booking to compare what the app
 * sent with what the screens show.
 */
package com.dordevo.whitelabel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.dordevo.whitelabel.Activities.Flight.FlightBookingScreen;
import com.dordevo.whitelabel.Activities.Flight.FlightDetailScreen;
import com.dordevo.whitelabel.Activities.Flight.FlightListScreen;
import com.dordevo.whitelabel.Activities.Flight.FlightPaxFormScreen;
import com.dordevo.whitelabel.Activities.Flight.FlightPaxInformation;
import com.dordevo.whitelabel.Activities.Flight.FlightSearchScreen;
import com.dordevo.whitelabel.Activities.Flight.FlightTicketingScreen;
import com.dordevo.whitelabel.Activities.HomeScreen;
import com.dordevo.whitelabel.Activities.Payment;
import com.dordevo.whitelabel.FCM.FirebaseMessagingService;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import standin.StandInServer;

/** One-way and round-trip flights: passengers, booking, wallet and online payment, ticket, bookings pages. */
@RunWith(RobolectricTestRunner.class)
public class FlightBookingTest {

    @Before
    public void setUp() throws Exception {
        AppHost.setUp();
    }

    // ---- the way there: home, search, results, details, Next ----

    private static void tap(RecyclerView list, int position, int id) {
        // Waits until the adapter holds the wanted row, then measures and lays out the list by
        // hand so that RecyclerView creates view holders; findViewHolderForAdapterPosition finds
        // none in a list that was never laid out.
        AppHost.waitFor("the list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        // A fixed width of 1080 and an UNSPECIFIED height let the list grow to hold its rows, so
        // the row at position is bound and can be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
    }

    /**
     * Opens the date picker for the given button, then feeds the date straight to the screen's
     * listener instead of working the dialog.
     */
    private static void pickDate(FlightSearchScreen search, int button, String date) {
        search.findViewById(button).performClick();
        // The date comes as "year-month-day"; the month is cut by one because onDateSet takes a
        // zero-based month, so "y-01-15" reaches the screen as (y, 0, 15).
        String[] d = date.split("-");
        search.onDateSet(null, Integer.parseInt(d[0]), Integer.parseInt(d[1]) - 1, Integer.parseInt(d[2]));
    }

    /** From the launcher to the passenger screen of the cheapest fare; cityIds 1 DEL, 2 BOM, 4 DXB. */
    private static FlightPaxInformation passengers(String from, String to, String date, String back, int children) {
        // Each airport argument is "cityId code": for "1 DEL" the field shows "DEL - DEL" and
        // carries "1" as its tag. An empty back date means one way, and children counts presses on
        // the child plus button.
        HomeScreen home = AppHost.signIn("agent1", "secret1");
        home.findViewById(R.id.view_home_ser_flight).performClick();
        FlightSearchScreen search = AppHost.next(FlightSearchScreen.class);
        TextView origin = search.findViewById(R.id.txt_search_flight_origin);
        origin.setText(from.split(" ")[1] + " - " + from.split(" ")[1]);
        origin.setTag(from.split(" ")[0]);
        TextView destination = search.findViewById(R.id.txt_search_flight_destination);
        destination.setText(to.split(" ")[1] + " - " + to.split(" ")[1]);
        destination.setTag(to.split(" ")[0]);
        // Tab 1 of the trip toggle is the round trip, selected before the return date is picked.
        if (!back.isEmpty()) ((TabLayout) search.findViewById(R.id.toogle_search_flight_trip)).getTabAt(1).select();
        pickDate(search, R.id.btn_search_flight_depart_date, date);
        if (!back.isEmpty()) pickDate(search, R.id.btn_search_flight_return_date, back);
        if (children > 0) {
            search.findViewById(R.id.btn_search_flight_travellers).performClick();
            AlertDialog travellers = ShadowAlertDialog.getLatestAlertDialog();
            for (int i = 0; i < children; i++) travellers.findViewById(R.id.btn_passenger_child_plus).performClick();
            travellers.findViewById(R.id.btn_passenger_ok).performClick();
        }
        search.onSearchClick(null);
        FlightListScreen list = AppHost.next(FlightListScreen.class);
        // One way: tap the first row of the single list. Round trip: wait for the return list to
        // fill, then book the pair shown in the top bar.
        if (back.isEmpty()) {
            tap(list.findViewById(R.id.recyclerview_flight_list), 0, R.id.view_flight_a_main);
        } else {
            RecyclerView returns = list.findViewById(R.id.recyclerview_flight_return_list);
            AppHost.waitFor("both lists", () -> returns.getAdapter().getItemCount() > 0);
            list.onTopBookClick(null);
        }
        FlightDetailScreen detail = AppHost.next(FlightDetailScreen.class);
        detail.findViewById(R.id.btn_flight_details_next).performClick();
        FlightPaxInformation pax = AppHost.next(FlightPaxInformation.class);
        // The passenger screen loads the fare after it opens; returning before its main view is
        // visible would let callers read empty totals.
        AppHost.waitFor("the fare", () -> pax.findViewById(R.id.view_flight_pax_main).getVisibility() == View.VISIBLE);
        return pax;
    }

    // ---- the passenger screen ----

    private static void type(Activity screen, int input, String text) {
        ((TextInputLayout) screen.findViewById(input)).getEditText().setText(text);
    }

    /**
     * Same as the Activity overload, for inputs that live in a dialog such as the markup and
     * discount boxes.
     */
    private static void type(Dialog dialog, int input, String text) {
        ((TextInputLayout) dialog.findViewById(input)).getEditText().setText(text);
    }

    /**
     * Reads a string field of a stored booking; get returns null for a missing key, so a missing
     * key throws a NullPointerException and fails the test.
     */
    private static String str(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Returns the error text under a TextInputLayout, or "" when none is set, so assertions can
     * compare strings without null checks.
     */
    private static String error(Activity screen, int input) {
        CharSequence error = ((TextInputLayout) screen.findViewById(input)).getError();
        return error == null ? "" : error.toString();
    }

    /** Opens the form of passenger {@code position} and fills the names (and the date of birth when given). */
    private static FlightPaxFormScreen form(FlightPaxInformation pax, int position, String first, String last, String dob) {
        // Taps passenger row position on the passenger screen, which opens FlightPaxFormScreen;
        // dob is "year-month-day" or null to skip it.
        tap(pax.findViewById(R.id.recyclerview_flight_pax_list), position, R.id.view_flight_pax_a_main);
        FlightPaxFormScreen form = AppHost.next(FlightPaxFormScreen.class);
        type(form, R.id.input_flight_pax_fname, first);
        type(form, R.id.input_flight_pax_lname, last);
        if (dob != null) {
            ((TextInputLayout) form.findViewById(R.id.input_flight_pax_dob)).getEditText().performClick();
            String[] d = dob.split("-");
            // Same zero-based month shift as pickDate: "2019-3-9" reaches the form as (2019, 2,
            // 9).
            form.onDateSet(null, Integer.parseInt(d[0]), Integer.parseInt(d[1]) - 1, Integer.parseInt(d[2]));
        }
        return form;
    }

    /** Passport number, expiry and the first suggestion for issuing country and nationality. */
    private static void passport(FlightPaxFormScreen form, String number) {
        type(form, R.id.input_flight_pax_passport_number, number);
        ((TextInputLayout) form.findViewById(R.id.input_flight_pax_passport_expr_date)).getEditText().performClick();
        // Month index 5 is June, so the expiry is stored as "2031-6-30", as the first test
        // asserts.
        form.onDateSet(null, 2031, 5, 30);
        for (int id : new int[]{R.id.autotxt_flight_pax_issuing_country, R.id.autotxt_flight_pax_issuing_nationality}) {
            AutoCompleteTextView field = form.findViewById(id);
            // The country suggestions load after the form opens; the loop waits for them before
            // taking entry 0.
            AppHost.waitFor("the countries", () -> field.getAdapter().getCount() > 0);
            // The item click listener is handed a ListView carrying the field's own adapter as its
            // parent, so anything it reads through the parent at position 0 is the same first
            // suggestion typed into the field.
            ListView suggestions = new ListView(form);
            suggestions.setAdapter(field.getAdapter());
            field.setText(field.getAdapter().getItem(0).toString());
            field.getOnItemClickListener().onItemClick(suggestions, null, 0, 0);
        }
    }

    /** Adds the form's passenger and hands the result back to the passenger screen. */
    private static void add(FlightPaxInformation pax, FlightPaxFormScreen form) {
        // Pressing add must finish the form; if validation fails the assert stops the test here.
        form.findViewById(R.id.btn_addpax).performClick();
        assertTrue("the form closes", form.isFinishing());
        // Robolectric does not route setResult back to the caller, so the form's result code and
        // intent are delivered to the passenger screen by hand, matched to the request by the
        // form's starting intent.
        shadowOf(pax).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
    }

    /** Picks an entry of the list dialog on top. */
    private static void choose(int which) {
        // The list dialog may come up after a load, so this waits until the newest dialog is an
        // appcompat AlertDialog that is showing and has a list before clicking entry which.
        AppHost.waitFor("the choices", () -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing() && ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, which, which);
    }

    /**
     * Fills the contact block that the booking step reads together with the passengers.
     */
    private static void contact(FlightPaxInformation pax) {
        type(pax, R.id.input_flight_pax_mobile_code, "91");
        type(pax, R.id.input_flight_pax_mobile, "9810000001");
        type(pax, R.id.input_flight_pax_email, "asha@agency.example");
    }

    /** DEL-BOM on 15 Jan for one adult, passenger and contact filled in. */
    private static FlightPaxInformation readyToBook() {
        // One adult with names only and no date of birth or passport; the wallet and online
        // payment tests all start from this fare.
        FlightPaxInformation pax = passengers("1 DEL", "2 BOM", AppHost.SERVER.year() + "-01-15", "", 0);
        add(pax, form(pax, 0, "Asha", "Mehta", null));
        contact(pax);
        return pax;
    }

    /** BOOK NOW and "Yes" on the confirmation. */
    private static void book(FlightPaxInformation pax) {
        // The first dialog after BOOK NOW is taken to be the confirmation, and its positive button
        // places the booking.
        pax.findViewById(R.id.btn_flight_pax_request_booking).performClick();
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The ticket screen, once it shows the ticket. */
    private static FlightTicketingScreen ticket() {
        FlightTicketingScreen ticket = AppHost.next(FlightTicketingScreen.class);
        // The ticket screen opens before the booking answer arrives; the done view turns visible
        // only once a ticket is shown.
        AppHost.waitFor("the ticket", () -> ticket.findViewById(R.id.view_flight_ticket_done).getVisibility() == View.VISIBLE);
        return ticket;
    }

    private static JsonArray bookings() {
        // The live array on the server, not a copy, so later reads see status changes made by the
        // app.
        return AppHost.SERVER.data.getAsJsonArray("flightBookings");
    }

    // ---- the jobs ----

    @Test
    public void passengersAreEnteredWithPassportFrequentFlyerAndMeals() {
        // One adult and one child from DEL to DXB, so the subtitle counts 2 Pax.
        FlightPaxInformation pax = passengers("1 DEL", "4 DXB", AppHost.SERVER.year() + "-01-15", "", 1);
        assertEquals("2 Pax  •  15 Jan  •  Economy", text(pax, R.id.txt_flight_list_subtitle));
        assertEquals("INR 30,346.00", text(pax, R.id.txt_flight_pax_total_airfare));

        FlightPaxFormScreen adult = form(pax, 0, "Asha", "Mehta", null);
        passport(adult, "Z1234567");
        ((CheckBox) adult.findViewById(R.id.cb_flayer)).setChecked(true);
        adult.findViewById(R.id.edt_airline_list).performClick();
        choose(1);
        type(adult, R.id.input_flight_pax_flyer_number, "6E998877");
        // Tapping the first meal and baggage row opens a list dialog, and choose(1) picks its
        // second entry, which the booking later carries as "VGML~350".
        tap(adult.findViewById(R.id.recyclerview_flight_pax_meal_baggage), 0, R.id.view_flight_meal_a_main);
        choose(1);
        add(pax, adult);
        FlightPaxFormScreen child = form(pax, 1, "Kabir", "Mehta", "2019-3-9");
        passport(child, "Z7654321");
        add(pax, child);
        assertEquals("INR 350.00", text(pax, R.id.txt_flight_pax_meal_baggage_fare));

        // Markup and discount are entered through dialogs, each closed with its OK button.
        pax.findViewById(R.id.txt_flight_pax_additional_markup).performClick();
        type((Dialog) ShadowDialog.getLatestDialog(), R.id.input_flight_markup_amount, "500");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        pax.findViewById(R.id.txt_flight_pax_discount).performClick();
        type((Dialog) ShadowDialog.getLatestDialog(), R.id.input_flight_discount_amount, "150");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // 30,346.00 airfare plus 350.00 meal plus 500.00 markup minus 150.00 discount gives
        // 31,046.00.
        assertEquals("INR 31,046.00", text(pax, R.id.txt_flight_pax_grandtotal));

        contact(pax);
        book(pax);
        ticket();
        // Only one booking exists, so index 0 is the one just made; the stored values must match
        // what was typed in the dialogs.
        JsonObject booking = bookings().get(0).getAsJsonObject();
        assertEquals(150, booking.get("discount").getAsDouble(), 0);
        assertEquals(500, booking.get("additionalMarkup").getAsDouble(), 0);
        JsonObject first = booking.getAsJsonArray("passengers").get(0).getAsJsonObject();
        // Names are stored in upper case, and the issuing country is whatever the first suggestion
        // was.
        assertEquals("Mr ASHA MEHTA Z1234567 2031-6-30 IN 6E 6E998877 9810000001 asha@agency.example", String.join(" ",
                str(first, "title"), str(first, "firstName"), str(first, "lastName"), str(first, "passportNumber"), str(first, "passportExpiryDate"),
                str(first, "passportIssuingCountry"), str(first, "ffAirlineCode"), str(first, "FFNumber"), str(first, "phone"), str(first, "email")));
        assertEquals("VGML~350", first.getAsJsonArray("SSRDetailList").get(0).getAsJsonObject().get("SSRList").getAsString());
        JsonObject second = booking.getAsJsonArray("passengers").get(1).getAsJsonObject();
        // The child is stored with type "Children" and the date of birth in the unpadded form
        // given to form.
        assertEquals("Children Miss KABIR 2019-3-9 Z7654321", String.join(" ",
                str(second, "type"), str(second, "title"), str(second, "firstName"), str(second, "birthDate"), str(second, "passportNumber")));
    }

    @Test
    public void roundTripPaidFromTheWalletIsTicketed() {
        // A return date makes this a round trip, so the passenger screen shows a return block that
        // starts where the outward leg ends.
        FlightPaxInformation pax = passengers("1 DEL", "2 BOM", AppHost.SERVER.year() + "-01-15", AppHost.SERVER.year() + "-01-20", 0);
        assertEquals(View.VISIBLE, pax.findViewById(R.id.view_flight_pax_return).getVisibility());
        assertEquals("BOM", text(pax, R.id.txt_flight_pax_return_origin));
        add(pax, form(pax, 0, "Asha", "Mehta", null));
        contact(pax);
        book(pax);

        FlightTicketingScreen ticket = ticket();
        JsonArray booked = bookings();
        // A round trip is stored as two bookings, outward at index 0 and return at index 1, each
        // with its own PNR.
        assertEquals(2, booked.size());
        assertEquals("CONFIRMED", text(ticket, R.id.txt_flight_ticket_status));
        assertEquals("CONFIRMED", text(ticket, R.id.txt_flight_ticket_statusReturn));
        assertEquals(str(booked.get(0).getAsJsonObject(), "pnr"), text(ticket, R.id.txt_flight_ticket_pnr));
        assertEquals(str(booked.get(1).getAsJsonObject(), "pnr"), text(ticket, R.id.txt_flight_ticket_pnrR));
        assertEquals("Mumbai", text(ticket, R.id.txt_flight_ticket_originR));
        for (int list : new int[]{R.id.recyclerview_flight_ticket_segment, R.id.recyclerview_flight_ticket_segmentR, R.id.recyclerview_flight_ticket_travellers}) {
            assertEquals(1, ((RecyclerView) ticket.findViewById(list)).getAdapter().getItemCount());
        }
        // Wallet payment takes both purchase prices from the agent's balance, which this test
        // expects to start at 50000.
        double paid = booked.get(0).getAsJsonObject().get("purchase").getAsDouble() + booked.get(1).getAsJsonObject().get("purchase").getAsDouble();
        JsonObject agent = AppHost.SERVER.find("agents", "agentId", "501");
        assertEquals(50000 - paid, agent.get("balance").getAsDouble(), 0.001);
        double total = booked.get(0).getAsJsonObject().getAsJsonObject("price").get("netTotal").getAsDouble()
                + booked.get(1).getAsJsonObject().getAsJsonObject("price").get("netTotal").getAsDouble();
        // The screen's total is the sum of both net totals, formatted with grouping and two
        // decimals, e.g. 9738.0 shows as "INR 9,738.00".
        assertEquals(String.format("INR %,.2f", total), text(ticket, R.id.txt_flight_ticket_total));

        ticket.findViewById(R.id.btn_backtohome).performClick();
        Intent home = shadowOf(ticket).getNextStartedActivity();
        assertEquals(HomeScreen.class.getName(), home.getComponent().getClassName());
        // Going home starts HomeScreen in a fresh task and finishes the ticket screen, so Back
        // cannot return to the ticket.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        assertTrue(ticket.isFinishing());
    }

    /** Chooses debit card, books, and follows the gateway to its answer; returns the gateway screen. */
    private static Payment payOnline(FlightPaxInformation pax, boolean first) throws Exception {
        // Only the first attempt picks debit card and confirms; a retry presses BOOK NOW alone and
        // no confirmation click is made.
        if (first) {
            pax.findViewById(R.id.view_debitCard).performClick();
            book(pax);
        } else {
            pax.findViewById(R.id.btn_flight_pax_request_booking).performClick();
        }
        Payment payment = AppHost.next(Payment.class);
        // AppHost.followGateway carries the Payment screen through the gateway until its answer
        // comes back to the passenger screen.
        AppHost.followGateway(payment, pax);
        return payment;
    }

    @Test
    public void unpaidOnlineBookingIsCancelledAfterTheThirdTry() throws Exception {
        FlightPaxInformation pax = readyToBook();
        Payment payment = payOnline(pax, true);
        // The Payment screen is started with the mode of payment and the booking id as product id.
        assertEquals("DebitCard", payment.getIntent().getStringExtra(Payment.MOP));
        JsonObject booking = bookings().get(0).getAsJsonObject();
        assertEquals(str(booking, "bookingId"), payment.getIntent().getStringExtra(Payment.PRODUCT_ID));
        // With no redirect set up, the gateway answer here is a failure, shown in the status
        // dialog.
        assertEquals("Payment Failed", text((Dialog) ShadowDialog.getLatestDialog(), R.id.txt_payment_status));
        payOnline(pax, false);
        // After the second failure the booking is still open.
        assertEquals("booked", str(booking, "status"));
        payOnline(pax, false);
        // The third failure cancels the booking and finishes the passenger screen with result code
        // 100.
        AppHost.waitFor("the cancellation", () -> pax.isFinishing());
        assertEquals("canceled", str(booking, "status"));
        assertEquals(100, shadowOf(pax).getResultCode());
        // The seat count of flight 6171 is read back after the cancellation.
        assertEquals(9, AppHost.SERVER.find("flights", "number", "6171").get("seats").getAsInt());
    }

    @Test
    public void paidOnlineBookingIsTicketed() throws Exception {
        FlightPaxInformation pax = readyToBook();
        // The first attempt fails as in the previous test; the booking stays open for a retry.
        payOnline(pax, true);
        // From now on the gateway index redirects to the success page, with a param that encodes a
        // success status and a payment id of "PAY" plus the product id.
        AppHost.SERVER.redirect("app/MobilePayment/Index", q -> AppHost.SERVER.address() + "app/MobilePayment/Success?param="
                + StandInServer.encode("Status:success|PaymentId:PAY" + q.get("productId") + "|BankRefNo:BR77|Error:"));
        payOnline(pax, false);
        FlightTicketingScreen ticket = ticket();
        JsonObject booking = bookings().get(0).getAsJsonObject();
        // The product id is the booking id, so the stored payment reference is "PAY" followed by
        // the booking id.
        assertEquals("PAY" + str(booking, "bookingId"), str(booking, "paymentRefNo"));
        assertEquals(str(booking, "pnr"), text(ticket, R.id.txt_flight_ticket_pnr));
        // An online payment leaves the agent's wallet at its starting 50000.
        assertEquals(50000, AppHost.SERVER.find("agents", "agentId", "501").get("balance").getAsDouble(), 0);
    }

    @Test
    public void bookingsPagesShowTheTicket() throws Exception {
        FlightPaxInformation pax = readyToBook();
        // Default payment is the wallet, so no gateway is involved.
        book(pax);
        FlightTicketingScreen ticket = ticket();
        ticket.findViewById(R.id.btn_backtohome).performClick();
        HomeScreen home = AppHost.next(HomeScreen.class);

        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_booking_flight, 0);
        FlightBookingScreen bookings = AppHost.next(FlightBookingScreen.class);
        WebView web = bookings.findViewById(R.id.webview_flight_booking);
        String upcoming = shadowOf(web).getLastLoadedUrl();
        // Each tab loads the same page with a different TimeStamp query value; the first tab is
        // "upcoming".
        assertTrue(upcoming, upcoming.endsWith("&TimeStamp=upcoming"));
        assertTrue(AppHost.fetch(upcoming).contains("PNR " + str(bookings().get(0).getAsJsonObject(), "pnr")));
        TabLayout tabs = bookings.findViewById(R.id.tablayout_flight_booking);
        tabs.getTabAt(2).select();
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("&TimeStamp=canceled"));
        // Tab 2 is the "canceled" list, which holds no booking here, so the fetched page has no
        // PNR.
        assertFalse(AppHost.fetch(shadowOf(web).getLastLoadedUrl()).contains("PNR"));

        // A push message with action AMENDMENT must post a notification whose tap opens the
        // amendments page.
        FirebaseMessagingService service = Robolectric.setupService(FirebaseMessagingService.class);
        service.onMessageReceived(new RemoteMessage.Builder("server@fcm").addData("title", "Amendment")
                .addData("message", "Your amendment is done").addData("action", "AMENDMENT").build());
        NotificationManager manager = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification's PendingIntent may hold a stack of intents; the last one is the screen
        // that opens on top, so it is used to build FlightBookingScreen.
        Intent[] opens = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntents();
        FlightBookingScreen amendments = Robolectric.buildActivity(FlightBookingScreen.class, opens[opens.length - 1]).setup().get();
        String amendment = shadowOf((WebView) amendments.findViewById(R.id.webview_flight_booking)).getLastLoadedUrl();
        assertTrue(amendment, amendment.contains("/App/FlightBookings/Amendment/"));
        assertTrue(AppHost.fetch(amendment).contains("<h1>Amendments</h1>"));
    }

    @Test
    public void formsRefuseMissingNamesBadEmailAndMissingPassport() {
        // An international route, where the form asks for a passport.
        FlightPaxInformation pax = passengers("1 DEL", "4 DXB", AppHost.SERVER.year() + "-01-15", "", 0);
        contact(pax);
        // BOOK NOW with no passenger added is refused with a toast.
        pax.findViewById(R.id.btn_flight_pax_request_booking).performClick();
        assertEquals("Add pax information", AppHost.lastToast());

        // First name left empty, last name given.
        FlightPaxFormScreen form = form(pax, 0, "", "Mehta", null);
        form.findViewById(R.id.btn_addpax).performClick();
        assertEquals("Enter first name", error(form, R.id.input_flight_pax_fname));
        type(form, R.id.input_flight_pax_fname, "Asha");
        form.findViewById(R.id.btn_addpax).performClick();
        // With the first name fixed, the next refusal is the missing passport, and the form stays
        // open.
        assertEquals("Enter passport number", error(form, R.id.input_flight_pax_passport_number));
        assertFalse(form.isFinishing());
        passport(form, "Z1234567");
        add(pax, form);

        // An address without a dot after the "@" part must be refused by the passenger screen.
        type(pax, R.id.input_flight_pax_email, "asha@agency");
        pax.findViewById(R.id.btn_flight_pax_request_booking).performClick();
        assertEquals("Enter valid email address", error(pax, R.id.input_flight_pax_email));
        // None of the refused attempts reached the server.
        assertEquals(0, bookings().size());
    }

    @Test
    public void walletThatCannotCoverTheFareIsRefused() {
        FlightPaxInformation pax = readyToBook();
        JsonObject agent = AppHost.SERVER.find("agents", "agentId", "501");
        // A balance and credit limit of 1000 each are far below this fare.
        agent.addProperty("balance", 1000);
        agent.addProperty("creditLimit", 1000);
        book(pax);
        // The refusal still opens the ticket screen, which shows FAILED and the server's error
        // text.
        FlightTicketingScreen ticket = AppHost.next(FlightTicketingScreen.class);
        AppHost.waitFor("the refusal", () -> "FAILED".equals(text(ticket, R.id.txt_flight_ticket_status)));
        assertTrue(text(ticket, R.id.txt_flight_ticket_info).startsWith("Error: Insufficient balance"));
        // A refused booking leaves the balance untouched.
        assertEquals(1000, agent.get("balance").getAsDouble(), 0);

        pax.findViewById(R.id.btn_flight_pax_refresh_wallet_info).performClick();
        // Refreshing the wallet shows the lowered balance of 1000 formatted as "INR 1,000.00".
        AppHost.waitFor("the new balance", () -> text(pax, R.id.txt_flight_pax_wallet_balance).equals("INR 1,000.00"));
        // online payment is always on (StartupScreen), so the screen moves to debit card instead of refusing
        assertFalse(pax.findViewById(R.id.view_flight_pax_payment_wallet).isEnabled());
        assertEquals(View.VISIBLE, pax.findViewById(R.id.cb_international_card).getVisibility());
    }
}
