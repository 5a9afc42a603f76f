/*
 * Drives the multi-city flight flow under Robolectric: each test signs in through AppHost, opens
 * the flight search on its third tab, fills legs and travellers, and walks from the result list
 * through details, the booking screen and passenger forms to payment or the ticket screen. The
 * private helpers at the end do the clicking and chain together: openMultiCity and setThreeLegs
 * feed search, results waits out the list, and openDetail, book and paxForm lead to a passenger
 * form. Assertions check both what the screens show and the records held by AppHost.SERVER, such
 * as bookings and agent balances. Passengers are read from the static
 * FlightMultiCityBookActivity.arrayList, which outlives a single booking screen.
 */
package com.dordevo.whitelabel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.dordevo.whitelabel.Activities.Flight.FlightMultiCityBookActivity;
import com.dordevo.whitelabel.Activities.Flight.FlightMultiCityDetailScreen;
import com.dordevo.whitelabel.Activities.Flight.FlightMultiCityPaxFormScreen;
import com.dordevo.whitelabel.Activities.Flight.FlightMultiCityScreen;
import com.dordevo.whitelabel.Activities.Flight.FlightMultiCityTicketingScreen;
import com.dordevo.whitelabel.Activities.Flight.FlightSearchScreen;
import com.dordevo.whitelabel.Activities.Flight.SelectAirport;
import com.dordevo.whitelabel.Activities.HomeScreen;
import com.dordevo.whitelabel.Activities.Payment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import standin.StandInServer;

/** Multi-city flights: legs, search, details, passengers, booking, wallet and online payment, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MultiCityTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test starts from the state AppHost prepares; the balance
        // checks below compare against 50_000, the figure the agent is expected to hold when no
        // payment has been taken.
        AppHost.setUp();
    }

    @Test
    public void legsTravellersAndCabinMakeTheSearch() throws Exception {
        // Two adults and one child make the "3 Pax" of the subtitle and the child "1" sent with
        // the search.
        FlightSearchScreen search = openMultiCity("agent1", "secret1");
        setTravellers(search, 2, 1);
        search.findViewById(R.id.btn_search_flight_class).performClick();
        PopupMenu cabins = ShadowPopupMenu.getLatestPopupMenu();
        // The cabin menu is never drawn: Robolectric hands over its click listener, and the item
        // at index 2 is the cabin the subtitle later shows as Business.
        shadowOf(cabins).getOnMenuItemClickListener().onMenuItemClick(cabins.getMenu().getItem(2));
        setThreeLegs(search);

        // The picker of a dated leg opens on that leg's date.
        legRow(search, 1).findViewById(R.id.btn_multicity_a_date).performClick();
        // Leg 1 was given day 17 by setThreeLegs, so the dialog must open on that day and in the
        // server's year rather than on today.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(17, picker.getDatePicker().getDayOfMonth());
        assertEquals(AppHost.SERVER.year(), picker.getDatePicker().getYear());
        picker.dismiss();

        // clickText presses the first shown TextView reading exactly "Search", found depth first
        // from the window's root.
        clickText(search.getWindow().getDecorView(), "Search");
        FlightMultiCityScreen list = AppHost.next(FlightMultiCityScreen.class);
        assertEquals("3 Pax  " + list.getString(R.string.dot) + "  Business", text(list, R.id.txt_flight_multicity_subtitle));
        // The search hands its legs to the list screen as one JSON string extra; leg 1 got a null
        // origin from setThreeLegs, so "BOM - Mumbai" proves it took leg 0's destination.
        JSONObject data = new JSONObject(list.getIntent().getStringExtra("data"));
        JSONArray legs = data.getJSONArray("segments");
        assertEquals(3, legs.length());
        assertEquals("BOM - Mumbai", legs.getJSONObject(1).getString("fromCity"));
        assertEquals("5", legs.getJSONObject(1).getString("toDestination"));
        // pickDate was called with month 0, which arrives here as "-01-", and leg 2's day 20 is
        // sent zero padded as a full date.
        assertEquals(AppHost.SERVER.year() + "-01-20", legs.getJSONObject(2).getString("departureDate"));
        assertEquals("1", data.getString("child"));
    }

    @Test
    public void legsNumberTwoToFiveAndEachNeedsADate() {
        FlightSearchScreen search = openMultiCity("agent1", "secret1");
        RecyclerView legs = search.findViewById(R.id.recyclerview_search_flight_multicity);
        View addCity = search.findViewById(R.id.btn_search_flight_add_city);
        // The screen opens with two legs, and neither of them can be removed.
        assertEquals(2, legs.getAdapter().getItemCount());
        assertEquals(View.GONE, legRow(search, 0).findViewById(R.id.btn_multicity_a_remove).getVisibility());
        // Three presses take the two legs to five, the most allowed, at which point the add button
        // hides.
        for (int i = 0; i < 3; i++) addCity.performClick();
        assertEquals(5, legs.getAdapter().getItemCount());
        assertEquals(View.GONE, addCity.getVisibility());
        // Legs are removed from the last index down (4, 3, 2), so each index still points at a row
        // that exists when it is clicked.
        for (int i = 0; i < 3; i++) legRow(search, 4 - i).findViewById(R.id.btn_multicity_a_remove).performClick();
        assertEquals(2, legs.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, addCity.getVisibility());
        assertEquals(View.GONE, legRow(search, 1).findViewById(R.id.btn_multicity_a_remove).getVisibility());

        // Leg 1 gets a destination but never a date, so the search must stop; the toast names it
        // by its zero-based index 1.
        setLeg(search, 0, "Delhi", "Mumbai", 15);
        pickAirport(search, legRow(search, 1).findViewById(R.id.btn_multicity_a_destination), "Goa");
        clickText(search.getWindow().getDecorView(), "Search");
        assertEquals("select 1 position date value", ShadowToast.getTextOfLatestToast());
        // No activity may start when a leg has no date.
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void searchFiltersSortsPagesAndChangesCurrency() {
        FlightMultiCityScreen list = search("agent1", "secret1");
        RecyclerView results = list.findViewById(R.id.recyclerview_flight_list);
        // The first page of results holds five rows, the cheapest fare first.
        assertEquals(5, results.getAdapter().getItemCount());
        assertTrue(rows(results).get(0).contains("6E - R 6171"));
        assertTrue(rows(results).get(0).contains("Check-in: 15 KG Cabin: 7 KG"));

        // Scrolling the container far past its end asks for the next page; after a short idle and
        // waitForList there are ten rows.
        list.findViewById(R.id.view_flight_multicity_internation).scrollTo(0, 100_000);
        AppHost.idle(600);
        waitForList(list);
        assertEquals(10, results.getAdapter().getItemCount());
        // Without a chosen sort the rows must be in ascending price, each row's INR amount at
        // least the one before.
        double before = 0;
        for (String row : rows(results)) {
            double price = price(row);
            assertTrue(row, price >= before);
            before = price;
        }

        // Sorting by departure time reorders the rows so that a one-stop flight lands at index 4.
        list.findViewById(R.id.btn_flight_list_bottom_sort).performClick();
        sheet().findViewById(R.id.rdb_flight_sort_departuretime).performClick();
        waitForList(list);
        assertTrue(rows(results).get(4).contains("1 Stop"));

        // A departure-time filter and then the non-stop button together leave four rows, none with
        // a stop.
        list.findViewById(R.id.btn_flight_list_bottom_time).performClick();
        sheet().findViewById(R.id.chk_dep_time_b6).performClick();
        waitForList(list);
        list.findViewById(R.id.btn_flight_list_bottom_nonstop).performClick();
        waitForList(list);
        assertEquals(4, results.getAdapter().getItemCount());
        for (String row : rows(results)) assertFalse(row.contains("1 Stop"));

        // Every airline row whose texts include "Air India" is ticked before Apply, so only AI
        // flights, three of them, stay listed.
        list.findViewById(R.id.btn_flight_list_bottom_airline).performClick();
        RecyclerView airlines = sheet().findViewById(R.id.recyclerview_flight_filter_airline);
        for (int i = 0; i < airlines.getAdapter().getItemCount(); i++) {
            if (AppHost.texts(row(airlines, i)).contains("Air India")) row(airlines, i).findViewById(R.id.view_flight_airline_a_main).performClick();
        }
        sheet().findViewById(R.id.btn_flight_filter_airline_apply).performClick();
        waitForList(list);
        assertEquals(3, results.getAdapter().getItemCount());
        for (String row : rows(results)) assertTrue(row.contains("AI - "));

        // The first row's INR price is kept to check the converted figure after the currency
        // changes.
        double inr = price(rows(results).get(0));
        list.findViewById(R.id.btn_flight_multicity_currency).performClick();
        // The currency list is a dialog that does not appear at once after the click, so the test
        // waits for it before picking item 1.
        AppHost.waitFor("the currencies", () -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals("USD", text(list, R.id.btn_flight_multicity_currency));
        // The expected USD text is the INR price divided by 83.2 with English grouping and two
        // decimals; an INR 8,320.00 row would read USD 100.00.
        assertTrue(rows(results).get(0).contains("USD " + String.format(Locale.ENGLISH, "%,.2f", inr / 83.2)));
    }

    @Test
    public void detailsShowLegsLayoversRemarkAndFareRules() {
        FlightMultiCityScreen list = search("agent1", "secret1");
        // This departure-time filter narrows the list so that the "AI - S 101" row can be found.
        list.findViewById(R.id.btn_flight_list_bottom_time).performClick();
        sheet().findViewById(R.id.chk_dep_time_612).performClick();
        waitForList(list);
        FlightMultiCityDetailScreen detail = openDetail(list, "AI - S 101");
        // The airline remark opens as a dialog whose standard message view carries the remark
        // text.
        detail.findViewById(R.id.btn_flight_details_airline_remark).performClick();
        assertEquals("A hot meal is served on this flight.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        detail.onBackPressed();

        list.findViewById(R.id.btn_flight_list_bottom_time).performClick();
        sheet().findViewById(R.id.chk_dep_time_b6).performClick();
        waitForList(list);
        // The first row showing "1 Stop" is opened, so its first leg is drawn as more than one
        // flight.
        detail = openDetail(list, "1 Stop");
        RecyclerView routes = detail.findViewById(R.id.recyclerview_flight_details_one);
        // Each of the three legs is one row of the details list.
        assertEquals(3, routes.getAdapter().getItemCount());
        ViewGroup firstRoute = row(routes, 0).findViewById(R.id.view_multicity_img_flight_carrier);
        // The first leg's carrier container holds three children, and the middle one carries the
        // layover text.
        assertEquals(3, firstRoute.getChildCount());
        assertTrue(AppHost.texts(firstRoute.getChildAt(1)).contains("Layover in Bengaluru: 01h 40m"));
        // Rebinding the rows must not add the child views a second time, so the count is checked
        // again after notifyDataSetChanged.
        routes.getAdapter().notifyDataSetChanged();
        assertEquals(3, ((ViewGroup) row(routes, 0).findViewById(R.id.view_multicity_img_flight_carrier)).getChildCount());

        // The fare rules of the first flight arrive after the dialog opens, so the test waits for
        // the WebView and then reads the HTML it was given.
        firstRoute.getChildAt(0).findViewById(R.id.txt_flight_detail_a_farerule).performClick();
        AppHost.waitFor("the fare rules", () -> ShadowDialog.getLatestDialog().findViewById(R.id.webview_flight_farerules) != null);
        WebView rules = ShadowDialog.getLatestDialog().findViewById(R.id.webview_flight_farerules);
        assertTrue(shadowOf(rules).getLastLoadData().data.contains("6E 2011 DEL-BLR"));
    }

    @Test
    public void walletBookingIssuesTheTicket() {
        FlightSearchScreen search = openMultiCity("agent1", "secret1");
        // Delhi to Dubai on the 15th, then back to Delhi on the 22nd, with the second leg's origin
        // carried over from the first leg's destination.
        setLeg(search, 0, "Delhi", "Dubai", 15);
        setLeg(search, 1, null, "Delhi", 22);
        FlightMultiCityBookActivity book = book(openDetail(results(search), "AI - V 995"));

        // Abroad, the saved customer brings the passport, and the countries place its issuing country.
        FlightMultiCityPaxFormScreen lead = paxForm(book, 0);
        AutoCompleteTextView country = lead.findViewById(R.id.autotxt_flight_pax_issuing_country);
        // The select-customer button only shows once its data is in, and the country field needs
        // its list to match the saved country, so both are awaited.
        AppHost.waitFor("the customers and countries", () -> country.getAdapter().getCount() > 0 && lead.findViewById(R.id.btn_flight_pax_select_customer).isShown());
        lead.findViewById(R.id.btn_flight_pax_select_customer).performClick();
        Dialog customers = ShadowDialog.getLatestDialog();
        ((EditText) customers.findViewById(R.id.edt_customer_dialog_search)).setText("rahul");
        row(customers.findViewById(R.id.recyclerview_customer_dialog_list), 0).findViewById(R.id.view_customer_a_main).performClick();
        // Choosing the customer fills the passport number, its expiry and the issuing country on
        // the form.
        assertEquals("P1234567", input(lead, R.id.input_flight_pax_passport_number));
        assertEquals("01 May " + (AppHost.SERVER.year() + 3), input(lead, R.id.input_flight_pax_passport_expr_date)); // the data's 2030
        assertEquals("India", country.getText().toString());
        addPax(lead, book);
        // The lead passenger's email becomes the booking's contact email.
        assertEquals("rahul@mail.example", input(book, R.id.input_flight_pax_email));

        book.findViewById(R.id.txt_flight_pax_additional_markup).performClick();
        // A lone "." is refused with an error, and the dialog stays open so a valid amount can be
        // typed into it.
        Dialog markup = amountDialog(R.id.input_flight_markup_amount, ".");
        markup.findViewById(R.id.btn_ok).performClick();
        assertEquals("Enter valid amount", ((TextInputLayout) markup.findViewById(R.id.input_flight_markup_amount)).getError().toString());
        assertTrue(markup.isShowing());
        // The same dialog then takes 250, which is added to the total below.
        amountDialog(R.id.input_flight_markup_amount, "250").findViewById(R.id.btn_ok).performClick();
        book.findViewById(R.id.txt_flight_pax_discount).performClick();
        Dialog discount = amountDialog(R.id.input_flight_discount_amount, "150");
        discount.findViewById(R.id.btn_ok).performClick();
        // A discount of 150 goes over the limit and is refused; 80 is accepted and taken off the
        // total below.
        assertEquals("You crossed maximum discount limit", ((TextInputLayout) discount.findViewById(R.id.input_flight_discount_amount)).getError().toString());
        amountDialog(R.id.input_flight_discount_amount, "80").findViewById(R.id.btn_ok).performClick();

        confirmBooking(book);
        FlightMultiCityTicketingScreen ticket = AppHost.next(FlightMultiCityTicketingScreen.class);
        AppHost.waitFor("the ticket", () -> ticket.findViewById(R.id.view_flight_ticket_done).isShown());
        assertEquals("DEL", ticket.getIntent().getStringExtra("origin"));
        // The ticket screen's "onewayBoookingId" extra is the key the server's booking record is
        // looked up by.
        JsonObject booking = AppHost.SERVER.find("flightBookings", "bookingId", ticket.getIntent().getStringExtra("onewayBoookingId"));
        assertEquals("P1234567", booking.getAsJsonArray("passengers").get(0).getAsJsonObject().get("passportNumber").getAsString());
        assertEquals("CONFIRMED", text(ticket, R.id.txt_flight_ticket_status));
        assertEquals(booking.get("pnr").getAsString(), text(ticket, R.id.txt_flight_ticket_pnr));
        assertEquals(2, ((RecyclerView) ticket.findViewById(R.id.recyclerview_flight_ticket_segment)).getAdapter().getItemCount());
        RecyclerView travellers = ticket.findViewById(R.id.recyclerview_flight_ticket_travellers);
        assertEquals(1, travellers.getAdapter().getItemCount());
        assertTrue(AppHost.texts(row(travellers, 0)).contains("Mr RAHUL SHARMA"));
        // The shown total is the server's netTotal plus the 250 markup minus the 80 discount; a
        // netTotal of 10,000 would read INR 10,170.00.
        double total = booking.getAsJsonObject("price").get("netTotal").getAsDouble() + 250 - 80;
        assertEquals("INR " + String.format(Locale.ENGLISH, "%,.2f", total), text(ticket, R.id.txt_flight_ticket_total));
        double purchase = booking.get("purchase").getAsDouble();
        // Paying by wallet takes exactly the booking's purchase amount from agent 501's 50,000.
        assertEquals(50_000 - purchase, AppHost.SERVER.find("agents", "agentId", "501").get("balance").getAsDouble(), 0.001);

        // With a second booking whose ticket fails, the ticketed one still shows.
        Intent withReturn = new Intent(ticket.getIntent()).putExtra("returnBookingId", "0");
        FlightMultiCityTicketingScreen partial = Robolectric.buildActivity(FlightMultiCityTicketingScreen.class, withReturn).setup().get();
        AppHost.waitFor("the tickets", () -> partial.findViewById(R.id.view_flight_ticket_done).isShown() || partial.findViewById(R.id.view_flight_ticket_failed).isShown());
        assertTrue(partial.findViewById(R.id.view_flight_ticket_done).isShown());
        assertEquals(booking.get("pnr").getAsString(), text(partial, R.id.txt_flight_ticket_pnr));
    }

    @Test
    public void onlinePaymentFailingThreeTimesCancelsTheBooking() throws Exception {
        FlightMultiCityScreen list = search("agent1", "secret1");
        FlightMultiCityDetailScreen detail = openDetail(list, "6E - R 6171");
        FlightMultiCityBookActivity book = book(detail);
        FlightMultiCityPaxFormScreen pax = paxForm(book, 0);
        setInput(pax, R.id.input_flight_pax_fname, "Asha");
        setInput(pax, R.id.input_flight_pax_lname, "Mehta");
        addPax(pax, book);
        setInput(book, R.id.input_flight_pax_mobile_code, "91");
        setInput(book, R.id.input_flight_pax_mobile, "9810000001");
        setInput(book, R.id.input_flight_pax_email, "asha@agency.example");
        // Choosing the debit card makes the booking go through the Payment screen instead of the
        // wallet.
        book.findViewById(R.id.view_debitCard).performClick();

        confirmBooking(book);
        String bookingId = null;
        // Each attempt opens Payment with the mode and the booking id; attempts 2 and 3 start from
        // the request-booking button again, and the failure dialog is closed after the first two
        // only.
        for (int attempt = 1; attempt <= 3; attempt++) {
            if (attempt > 1) book.findViewById(R.id.btn_flight_pax_request_booking).performClick();
            Payment payment = AppHost.next(Payment.class);
            assertEquals("DebitCard", payment.getIntent().getStringExtra(Payment.MOP));
            bookingId = payment.getIntent().getStringExtra(Payment.PRODUCT_ID);
            AppHost.followGateway(payment, book);
            if (attempt < 3) ShadowDialog.getLatestDialog().findViewById(R.id.txt_payment_ok).performClick();
        }
        assertEquals("You have last chance to book this flight", AppHost.lastToast());
        // The lambda below needs an effectively final variable, and bookingId is reassigned in the
        // loop, hence the copy.
        String id = bookingId;
        // After the third failed payment the server's record of that booking must turn "canceled".
        AppHost.waitFor("the cancellation", () -> "canceled".equals(AppHost.SERVER.find("flightBookings", "bookingId", id).get("status").getAsString()));
        AppHost.waitFor("the booking screen to close", book::isFinishing);
        // The booking screen's result is passed back to the detail screen and then to the list,
        // which must finish in turn.
        AppHost.returnResult(book, detail);
        AppHost.returnResult(detail, list);
        assertTrue(list.isFinishing());
        // No payment succeeded, so the agent's balance stays at 50,000.
        assertEquals(50_000, AppHost.SERVER.find("agents", "agentId", "501").get("balance").getAsDouble(), 0.001);
    }

    @Test
    public void anotherFareKeepsThePassengersButNotTheirMealPicks() {
        FlightMultiCityScreen list = search("agent1", "secret1");
        FlightMultiCityDetailScreen detail = openDetail(list, "6E - R 6171");
        FlightMultiCityBookActivity book = book(detail);
        FlightMultiCityPaxFormScreen pax = paxForm(book, 0);
        setInput(pax, R.id.input_flight_pax_fname, "Asha");
        setInput(pax, R.id.input_flight_pax_lname, "Mehta");
        // Opening the first meal row and picking item 1 of its dialog adds the meal to the
        // passenger.
        row(pax.findViewById(R.id.recyclerview_flight_pax_meal_baggage), 0).findViewById(R.id.view_flight_meal_a_main).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        addPax(pax, book);
        // The picked meal is kept in the passenger's SSR detail, held in the static passenger list
        // the next booking screen reads.
        assertTrue(FlightMultiCityBookActivity.arrayList.get(0).getSsrDetail().contains("VGML"));

        book.onBackPressed();
        AppHost.waitFor("the booking screen to close", book::isFinishing);
        detail.onBackPressed();
        // Leaving both screens and booking another fare keeps the typed passenger, shown
        // upper-cased, but clears the meal code.
        book(openDetail(list, "6E - T 5047"));
        assertEquals("ASHA", FlightMultiCityBookActivity.arrayList.get(0).getfName());
        assertEquals("", FlightMultiCityBookActivity.arrayList.get(0).getSsrDetail());
    }

    @Test
    public void walletThatCannotCoverTheFareMovesToOnlinePayment() throws Exception {
        // staff1's wallet is expected to be too small for the fare, so the wallet option turns
        // disabled once the check returns.
        FlightMultiCityScreen list = search("staff1", "secret2");
        FlightMultiCityBookActivity book = book(openDetail(list, "6E - R 6171"));
        AppHost.waitFor("the wallet check", () -> !book.findViewById(R.id.view_flight_pax_payment_wallet).isEnabled());
        FlightMultiCityPaxFormScreen pax = paxForm(book, 0);
        setInput(pax, R.id.input_flight_pax_fname, "Vikram");
        setInput(pax, R.id.input_flight_pax_lname, "Rao");
        addPax(pax, book);
        setInput(book, R.id.input_flight_pax_mobile_code, "91");
        setInput(book, R.id.input_flight_pax_mobile, "9810000002");
        setInput(book, R.id.input_flight_pax_email, "vikram@agency.example");

        confirmBooking(book);
        Payment payment = AppHost.next(Payment.class);
        // With the wallet disabled the booking goes to the gateway with DebitCard as the mode.
        assertEquals("DebitCard", payment.getIntent().getStringExtra(Payment.MOP));
        // The redirect must be in place before the gateway is followed, or the gateway would
        // answer unpaid.
        payGateway();
        AppHost.followGateway(payment, book);
        FlightMultiCityTicketingScreen ticket = AppHost.next(FlightMultiCityTicketingScreen.class);
        AppHost.waitFor("the ticket", () -> ticket.findViewById(R.id.view_flight_ticket_done).isShown());
        assertEquals("DEL", ticket.getIntent().getStringExtra("destination"));
        JsonObject booking = AppHost.SERVER.find("flightBookings", "bookingId", ticket.getIntent().getStringExtra("onewayBoookingId"));
        // The payment id in the redirect, PAY77, is stored on the booking as its payment
        // reference.
        assertEquals("PAY77", booking.get("paymentRefNo").getAsString());
        assertEquals(booking.get("pnr").getAsString(), text(ticket, R.id.txt_flight_ticket_pnr));
        // A card payment leaves the agent's 50,000 whole and staff1's balance at 2500.
        assertEquals(50_000, AppHost.SERVER.find("agents", "agentId", "501").get("balance").getAsDouble(), 0.001);
        assertEquals(2500, AppHost.SERVER.find("users", "userName", "staff1").get("balance").getAsDouble(), 0.001);
    }

    @Test
    public void aChangedTravellerCountRebuildsThePassengers() {
        // A one-way search of two travellers, which the search screen takes up again when it next opens (the multi-city
        // list keeps the passengers while its count matches that one, so the booking screen must tell a new mix itself).
        HomeScreen home = AppHost.signIn("agent1", "secret1");
        home.findViewById(R.id.view_home_ser_flight).performClick();
        FlightSearchScreen oneWay = AppHost.next(FlightSearchScreen.class);
        setTravellers(oneWay, 2, 0);
        pickAirport(oneWay, oneWay.findViewById(R.id.btn_search_flight_origin), "Delhi");
        pickAirport(oneWay, oneWay.findViewById(R.id.btn_search_flight_destination), "Mumbai");
        clickText(oneWay.getWindow().getDecorView(), "Search");
        // Takes the one-way list's start intent off Robolectric's queue without opening it; only
        // the searched travellers matter here.
        shadowOf(oneWay).getNextStartedActivity();

        home.findViewById(R.id.view_home_ser_flight).performClick();
        FlightSearchScreen search = AppHost.next(FlightSearchScreen.class);
        ((TabLayout) search.findViewById(R.id.toogle_search_flight_trip)).getTabAt(2).select();
        setTravellers(search, 1, 0);
        setThreeLegs(search);
        // One adult gives one passenger row on the booking screen.
        assertEquals(1, passengersOfFirstFare(search));
        setTravellers(search, 2, 0);
        // Raising the count to two must rebuild the rows, not keep the single one.
        assertEquals(2, passengersOfFirstFare(search));
        // The same count in another mix: an adult and a child.
        setTravellers(search, 1, 1);
        assertEquals(2, passengersOfFirstFare(search));
        // The second row's type changes to Children even though the row count does not.
        assertEquals("Children", FlightMultiCityBookActivity.arrayList.get(1).getPaxType());
    }

    // ---- helpers ----

    private static FlightSearchScreen openMultiCity(String user, String password) {
        // Signs in and opens the flight search from the home tile, then switches to the multi-city
        // tab at index 2.
        HomeScreen home = AppHost.signIn(user, password);
        home.findViewById(R.id.view_home_ser_flight).performClick();
        FlightSearchScreen search = AppHost.next(FlightSearchScreen.class);
        ((TabLayout) search.findViewById(R.id.toogle_search_flight_trip)).getTabAt(2).select();
        // The short idle gives the tab switch time to settle before legs are filled.
        AppHost.idle(100);
        return search;
    }

    /** Home, flight tile, Multi city tab, the three legs of the stand-in's schedule for one adult, search; the results. */
    private static FlightMultiCityScreen search(String user, String password) {
        FlightSearchScreen search = openMultiCity(user, password);
        setThreeLegs(search);
        return results(search);
    }

    /** Search on the search screen as it stands; the results once they are in. */
    private static FlightMultiCityScreen results(FlightSearchScreen search) {
        // Waits for at least one row and then for the progress bar to go, so later rows are
        // complete.
        clickText(search.getWindow().getDecorView(), "Search");
        FlightMultiCityScreen list = AppHost.next(FlightMultiCityScreen.class);
        RecyclerView results = list.findViewById(R.id.recyclerview_flight_list);
        AppHost.waitFor("the results", () -> results.getAdapter().getItemCount() > 0);
        waitForList(list);
        return list;
    }

    /**
     * Leg 0 Delhi to Mumbai on the 15th, leg 1 on to Goa on the 17th, and after adding a third
     * row, back to Delhi on the 20th; legs 1 and 2 keep the origin given by the leg before.
     */
    private static void setThreeLegs(FlightSearchScreen search) {
        setLeg(search, 0, "Delhi", "Mumbai", 15);
        setLeg(search, 1, null, "Goa", 17);
        search.findViewById(R.id.btn_search_flight_add_city).performClick();
        setLeg(search, 2, null, "Delhi", 20);
    }

    /**
     * Sets both counts in the travellers dialog and confirms with OK; adults are set first.
     */
    private static void setTravellers(FlightSearchScreen search, int adults, int children) {
        search.findViewById(R.id.btn_search_flight_travellers).performClick();
        Dialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        count(dialog, R.id.txt_passenger_adult_number, R.id.btn_passenger_adult_minus, R.id.btn_passenger_adult_plus, adults);
        count(dialog, R.id.txt_passenger_child_number, R.id.btn_passenger_child_minus, R.id.btn_passenger_child_plus, children);
        dialog.findViewById(R.id.btn_passenger_ok).performClick();
    }

    /**
     * Presses plus while the shown number is below wanted and minus while above, reading the
     * number again after every press; shown 1 and wanted 3 takes two plus presses.
     */
    private static void count(Dialog dialog, int number, int minus, int plus, int wanted) {
        TextView shown = dialog.findViewById(number);
        while (Integer.parseInt(shown.getText().toString()) != wanted) {
            dialog.findViewById(Integer.parseInt(shown.getText().toString()) < wanted ? plus : minus).performClick();
        }
    }

    /** Searches from the search screen as it stands and opens the booking of the cheapest fare; the passenger rows it shows. */
    private static int passengersOfFirstFare(FlightSearchScreen search) {
        // "6E - R 6171" is the fare this helper takes as the first one listed.
        FlightMultiCityBookActivity book = book(openDetail(results(search), "6E - R 6171"));
        return ((RecyclerView) book.findViewById(R.id.recyclerview_flight_pax_list)).getAdapter().getItemCount();
    }

    private static View legRow(FlightSearchScreen search, int leg) {
        // Goes through row, so the leg's row is laid out and bound before it is read.
        return row(search.findViewById(R.id.recyclerview_search_flight_multicity), leg);
    }

    /** Picks a leg's airports through SelectAirport (null keeps the origin the leg before gave it) and its day of January in the stand-in's year. */
    private static void setLeg(FlightSearchScreen search, int leg, String from, String to, int day) {
        // Month 0 passed to pickDate is January.
        if (from != null) pickAirport(search, legRow(search, leg).findViewById(R.id.btn_multicity_a_origin), from);
        pickAirport(search, legRow(search, leg).findViewById(R.id.btn_multicity_a_destination), to);
        legRow(search, leg).findViewById(R.id.btn_multicity_a_date).performClick();
        AppHost.pickDate(AppHost.SERVER.year(), 0, day);
    }

    /**
     * Opens SelectAirport from the button, types the keyword, waits for matches, takes the first
     * one and passes the result back to the caller.
     */
    private static void pickAirport(Activity caller, View button, String keyword) {
        button.performClick();
        SelectAirport select = AppHost.next(SelectAirport.class);
        ((EditText) select.findViewById(R.id.edt_select_airport_bar)).setText(keyword);
        RecyclerView found = select.findViewById(R.id.recyclerview_select_airport);
        AppHost.waitFor("airports", () -> found.getAdapter().getItemCount() > 0);
        row(found, 0).findViewById(R.id.view_airport_a_main).performClick();
        AppHost.returnResult(select, caller);
    }

    /** Waits until the list screen's request is answered. */
    private static void waitForList(FlightMultiCityScreen list) {
        View progress = list.findViewById(R.id.progressbar_horizontal);
        // The progress bar's visibility marks when the request is answered; the short idle after
        // lets the list bind.
        AppHost.waitFor("the list", () -> progress.getVisibility() != View.VISIBLE);
        AppHost.idle(50);
    }

    /**
     * Opens the first result whose joined row text contains the given text; if none matches, the
     * AssertionError lists every row.
     */
    private static FlightMultiCityDetailScreen openDetail(FlightMultiCityScreen list, String showing) {
        RecyclerView results = list.findViewById(R.id.recyclerview_flight_list);
        List<String> rows = rows(results);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(showing)) {
                row(results, i).findViewById(R.id.view_flight_multicity_main).performClick();
                return AppHost.next(FlightMultiCityDetailScreen.class);
            }
        }
        throw new AssertionError("no result shows " + showing + ": " + rows);
    }

    /** Next on the details, then the booking screen once FlightMultiCity/FlightDetail has answered. */
    private static FlightMultiCityBookActivity book(FlightMultiCityDetailScreen detail) {
        detail.findViewById(R.id.btn_flight_details_next).performClick();
        FlightMultiCityBookActivity book = AppHost.next(FlightMultiCityBookActivity.class);
        // The fare is in once the grand total starts with "INR"; the idle after lets the rest of
        // the screen bind.
        AppHost.waitFor("the fare", () -> text(book, R.id.txt_flight_pax_grandtotal).startsWith("INR"));
        AppHost.idle(200);
        return book;
    }

    private static FlightMultiCityPaxFormScreen paxForm(FlightMultiCityBookActivity book, int position) {
        // Opens the passenger form for the row at the given position.
        row(book.findViewById(R.id.recyclerview_flight_pax_list), position).findViewById(R.id.view_flight_pax_a_main).performClick();
        return AppHost.next(FlightMultiCityPaxFormScreen.class);
    }

    private static void addPax(FlightMultiCityPaxFormScreen form, FlightMultiCityBookActivity book) {
        // Adding the passenger finishes the form, and its result is handed back to the booking
        // screen.
        form.findViewById(R.id.btn_addpax).performClick();
        AppHost.returnResult(form, book);
    }

    private static Dialog amountDialog(int input, String amount) {
        // Only types into the latest dialog; the caller presses OK, so the same dialog can be
        // checked after a refusal.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextInputLayout) dialog.findViewById(input)).getEditText().setText(amount);
        return dialog;
    }

    private static void confirmBooking(FlightMultiCityBookActivity book) {
        // The request button first shows a confirmation, and its positive button starts the
        // booking.
        book.findViewById(R.id.btn_flight_pax_request_booking).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The gateway answers paid (test only; the stand-in answers unpaid, and reset() puts that back). */
    private static void payGateway() {
        // Points the gateway's start address at its success page, with a status, payment id, bank
        // reference and empty error packed into one encoded param.
        AppHost.SERVER.redirect("app/MobilePayment/Index", q -> AppHost.SERVER.address()
                + "app/MobilePayment/Success?param=" + StandInServer.encode("Status:success|PaymentId:PAY77|BankRefNo:BR77|Error:"));
    }

    /** The latest bottom sheet. */
    private static Dialog sheet() {
        // Each filter and sort opens a new dialog, so the latest one is the sheet just opened.
        return ShadowDialog.getLatestDialog();
    }

    /** A list's row as drawn, the list laid out tall enough to hold every row. */
    private static View row(RecyclerView list, int position) {
        // Laying the list out 1080 by 50,000 pixels binds every row, since
        // findViewHolderForAdapterPosition only finds rows that were laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(50_000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 50_000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Each row's texts are joined with single spaces, so a check may span neighbouring views.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) out.add(String.join(" ", AppHost.texts(row(list, i))));
        return out;
    }

    /** The price a result row shows after its currency. */
    private static double price(String row) {
        String[] words = row.split(" ");
        // The amount is the word right after "INR" with its commas removed; "INR 12,450.00" gives
        // 12450.0.
        for (int i = 0; i < words.length - 1; i++) if (words[i].equals("INR")) return Double.parseDouble(words[i + 1].replace(",", ""));
        throw new AssertionError("no price in " + row);
    }

    private static boolean clickText(View root, String text) {
        // Only a shown TextView whose text matches exactly is clicked, and the result of
        // performClick is passed up.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) return root.performClick();
        if (root instanceof ViewGroup) {
            // Children are searched in order, and the search stops at the first click that returns
            // true.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) if (clickText(((ViewGroup) root).getChildAt(i), text)) return true;
        }
        return false;
    }

    private static String text(Activity screen, int id) {
        // Reads a TextView's current text by id.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String input(Activity screen, int id) {
        // Reads the text of the edit box inside a TextInputLayout.
        return ((TextInputLayout) screen.findViewById(id)).getEditText().getText().toString();
    }

    private static void setInput(Activity screen, int id, String value) {
        ((TextInputLayout) screen.findViewById(id)).getEditText().setText(value);
    }
}
