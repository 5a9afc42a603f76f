/*
 * Drives the flight search screens through Robolectric against AppHost.SERVER: search form,
 * airport picker, result list, filters, sort, paging, currency, details, share and air-block
 * deals. Each test signs in with openForm, which stores the home screen in the home field;
 * openFormFromHome reuses it to reopen the form, so the form must first be opened through
 * openForm. Airports are picked on SelectAirport and returned by hand with deliver, dates go
 * through AppHost.pickDate, and search waits for the list to finish loading. Rows are read through
 * row, which scrolls to each position and waits for its view holder, so reads work on rows that
 * start off screen.
 */
package com.dordevo.whitelabel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.dordevo.whitelabel.Activities.Flight.FlightAirBlockScreen;
import com.dordevo.whitelabel.Activities.Flight.FlightDetailScreen;
import com.dordevo.whitelabel.Activities.Flight.FlightFilterScreen;
import com.dordevo.whitelabel.Activities.Flight.FlightListScreen;
import com.dordevo.whitelabel.Activities.Flight.FlightSearchScreen;
import com.dordevo.whitelabel.Activities.Flight.SelectAirport;
import com.dordevo.whitelabel.Activities.HomeScreen;
import com.dordevo.whitelabel.Class.SharePref;
import com.google.android.material.tabs.TabLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/** One-way and round-trip flight search against the stand-in: form, airports, results, filters, paging, currency, details, share, air-block deals. */
@RunWith(RobolectricTestRunner.class)
public class FlightSearchTest {

    /**
     * Set by openForm and read by openFormFromHome; it stays null until openForm runs in the
     * current test.
     */
    private HomeScreen home;

    @Before
    public void setUp() throws Exception {
        AppHost.setUp();
    }

    @Test
    public void searchFormSetsTripDatesTravellersCabinAndSwapAndRestoresTheLastSearch() throws Exception {
        FlightSearchScreen form = openForm();
        pickAirport(form, R.id.btn_search_flight_origin, "Mumbai");
        pickAirport(form, R.id.btn_search_flight_destination, "Delhi");
        // The swap button exchanges origin and destination, so Mumbai to Delhi becomes DEL to BOM.
        form.findViewById(R.id.fab_search_flight_swipe).performClick();
        assertEquals("DEL - New Delhi", text(form, R.id.txt_search_flight_origin));
        assertEquals("BOM - Mumbai", text(form, R.id.txt_search_flight_destination));
        pickDate(form, R.id.btn_search_flight_depart_date, 15);
        pickDate(form, R.id.btn_search_flight_return_date, 20);
        // No tab is selected by hand: picking a return date alone switches the trip toggle to the
        // round trip tab, index 1.
        assertEquals(1, ((TabLayout) form.findViewById(R.id.toogle_search_flight_trip)).getSelectedTabPosition());

        form.findViewById(R.id.btn_search_flight_travellers).performClick();
        AlertDialog pax = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog starts at one adult, so one adult press and one child press give "2 Adult, 1
        // Child".
        pax.findViewById(R.id.btn_passenger_adult_plus).performClick();
        pax.findViewById(R.id.btn_passenger_child_plus).performClick();
        pax.findViewById(R.id.btn_passenger_ok).performClick();
        assertEquals("2 Adult, 1 Child", text(form, R.id.txt_search_flight_travellers));

        form.findViewById(R.id.btn_search_flight_class).performClick();
        PopupMenu cabins = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's click listener is called with menu item 2, which the form shows as
        // "Business".
        shadowOf(cabins).getOnMenuItemClickListener().onMenuItemClick(cabins.getMenu().getItem(2));
        assertEquals("Business", text(form, R.id.txt_search_flight_class));

        FlightListScreen list = search(form);
        // The subtitle counts all travellers, 2 adults plus 1 child making 3 Pax.
        assertTrue(text(list, R.id.txt_flight_list_subtitle).matches("3 Pax .*15 Jan - 20 Jan .*Business"));
        // The last search is saved as JSON: origin holds DEL's city id "1", and the return date is
        // stored without zero padding, as "year-1-20".
        JSONObject saved = new JSONObject(SharePref.getSharePref(RuntimeEnvironment.getApplication()).getString(SharePref.flightSearchTemp, ""));
        assertEquals("1", saved.getString("origin"));
        assertEquals(AppHost.SERVER.year() + "-1-20", saved.getString("returnDate"));

        // Reopening the form from home must restore every field of the saved search, including the
        // round trip tab and the destination tag "2".
        FlightSearchScreen again = openFormFromHome();
        assertEquals("DEL - New Delhi", text(again, R.id.txt_search_flight_origin));
        assertEquals("2", again.findViewById(R.id.txt_search_flight_destination).getTag());
        assertEquals("20 Jan " + AppHost.SERVER.year(), text(again, R.id.txt_search_flight_return_date));
        assertEquals("2 Adult, 1 Child", text(again, R.id.txt_search_flight_travellers));
        assertEquals("Business", text(again, R.id.txt_search_flight_class));
        assertEquals(1, ((TabLayout) again.findViewById(R.id.toogle_search_flight_trip)).getSelectedTabPosition());
    }

    @Test
    public void airportsComeFromThePopularListOrAKeywordSearch() {
        FlightSearchScreen form = openForm();
        form.findViewById(R.id.btn_search_flight_origin).performClick();
        SelectAirport select = AppHost.next(SelectAirport.class);
        RecyclerView popular = select.findViewById(R.id.recyclerview_select_popular_airport);
        assertEquals(4, popular.getAdapter().getItemCount());
        RecyclerView found = select.findViewById(R.id.recyclerview_select_airport);
        // A two-letter keyword gives no rows even after a second of idling.
        type(select, "Go");
        AppHost.idle(1000);
        assertEquals(0, found.getAdapter().getItemCount());
        type(select, "Nowhere");
        // A keyword with no match shows the not-found view instead of an empty list.
        AppHost.waitFor("the not-found view", () -> select.findViewById(R.id.view_select_no_found).getVisibility() == View.VISIBLE);
        type(select, "Goa");
        AppHost.waitFor("Goa", () -> found.getAdapter().getItemCount() == 1);
        assertTrue(AppHost.texts(row(found, 0)).contains("GOI"));

        // Row 3 of the four popular airports is Dubai, tagged with city id "4".
        row(popular, 3).findViewById(R.id.view_airport_a_main).performClick();
        deliver(form, select);
        assertEquals("DXB - Dubai", text(form, R.id.txt_search_flight_origin));
        assertEquals("4", form.findViewById(R.id.txt_search_flight_origin).getTag());
    }

    @Test
    public void oneWaySearchListsTheRouteFlightsCheapestFirst() {
        FlightListScreen list = searchOneWay("Delhi", "Mumbai");
        // Five flights on the route, with the cheapest, 4,085.00, in row 0.
        assertEquals(Arrays.asList("6E - R 6171", "6E - T 5047", "6E - T 2134", "AI - S 101", "AI - S 865"), flights(list, R.id.recyclerview_flight_list));
        assertEquals("4,085.00", rowText(list, R.id.recyclerview_flight_list, 0, R.id.txt_flight_a_price));
        assertEquals("Non-stop", rowText(list, R.id.recyclerview_flight_list, 0, R.id.txt_flight_a_o_stops));
        assertEquals(View.GONE, list.findViewById(R.id.view_flight_list_not_found).getVisibility());
    }

    @Test
    public void roundTripsComeAsTwoDomesticListsOrOneInternationalList() {
        FlightSearchScreen form = openForm();
        pickAirport(form, R.id.btn_search_flight_origin, "Delhi");
        pickAirport(form, R.id.btn_search_flight_destination, "Mumbai");
        pickDate(form, R.id.btn_search_flight_depart_date, 15);
        pickDate(form, R.id.btn_search_flight_return_date, 20);
        FlightListScreen list = search(form);
        assertEquals(View.VISIBLE, list.findViewById(R.id.view_flight_list_india_domestic).getVisibility());
        // A domestic round trip shows two lists side by side: six outward flights and two return
        // flights.
        assertEquals(6, ((RecyclerView) list.findViewById(R.id.recyclerview_flight_oneway_list)).getAdapter().getItemCount());
        assertEquals(Arrays.asList("T - 5301", "S - 102"), flights(list, R.id.recyclerview_flight_return_list));
        // The bottom bar shows the price of the selected pair; choosing the second return flight
        // raises it from 8,954.00 to 9,738.00.
        assertEquals("8,954.00", text(list, R.id.txt_flight_list_total_amount));
        row(list.findViewById(R.id.recyclerview_flight_return_list), 1).performClick();
        assertEquals("9,738.00", text(list, R.id.txt_flight_list_total_amount));

        list.findViewById(R.id.image_share).performClick();
        String quotation = share(list);
        // The shared quotation follows the pair just selected, with its return route and the new
        // rate.
        assertTrue(quotation, quotation.contains("Route : BOM(08:00) - DEL(10:10)") && quotation.contains("Rate : INR 9,738.00"));

        // The book button is found by its text, as the tests reach it by no id.
        withText(list.getWindow().getDecorView(), "Book").performClick();
        FlightDetailScreen detail = AppHost.next(FlightDetailScreen.class);
        assertEquals("Mumbai", text(detail, R.id.txt_flight_details_return_origin));
        assertEquals(1, ((RecyclerView) detail.findViewById(R.id.recyclerview_flight_details_return)).getAdapter().getItemCount());

        // The reopened form restores the DEL to BOM round trip; only the destination and return
        // date change.
        form = openFormFromHome();
        pickAirport(form, R.id.btn_search_flight_destination, "Dubai");
        pickDate(form, R.id.btn_search_flight_return_date, 22);
        list = search(form);
        // A round trip to Dubai comes as one list of combined fares, each row showing its return
        // origin.
        assertEquals(View.VISIBLE, list.findViewById(R.id.view_flight_list_internation).getVisibility());
        assertEquals(4, ((RecyclerView) list.findViewById(R.id.recyclerview_flight_list)).getAdapter().getItemCount());
        assertEquals("DXB", rowText(list, R.id.recyclerview_flight_list, 0, R.id.txt_flight_a_r_origin));
    }

    @Test
    public void bottomBarAndFilterScreenFilterSortAndPageTheResults() {
        FlightListScreen list = searchOneWay("Delhi", "Mumbai");
        NestedScrollView scroll = list.findViewById(R.id.view_flight_list_internation);
        // Scrolling to the bottom of the results loads the next page, taking the list from five
        // rows to six.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        AppHost.waitFor("page 2", () -> ((RecyclerView) list.findViewById(R.id.recyclerview_flight_list)).getAdapter().getItemCount() == 6);
        assertEquals("1 Stop", rowText(list, R.id.recyclerview_flight_list, 5, R.id.txt_flight_a_o_stops));

        list.findViewById(R.id.btn_flight_list_bottom_sort).performClick();
        ((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.rdb_flight_sort_departuretime)).setChecked(true);
        loaded(list);
        assertEquals(Arrays.asList("6E - R 6171", "6E - T 2011", "AI - S 101", "6E - T 2134", "AI - S 865"), flights(list, R.id.recyclerview_flight_list));

        // Compared with the sorted list, the one-stop flight 6E - T 2011 is gone and 6E - T 5047
        // is shown.
        list.findViewById(R.id.btn_flight_list_bottom_nonstop).performClick();
        loaded(list);
        assertEquals(Arrays.asList("6E - R 6171", "AI - S 101", "6E - T 2134", "AI - S 865", "6E - T 5047"), flights(list, R.id.recyclerview_flight_list));

        list.findViewById(R.id.btn_flight_list_bottom_airline).performClick();
        Dialog airlines = ShadowDialog.getLatestDialog();
        // Tapping the first airline row and applying keeps only the 6E flights.
        row(airlines.findViewById(R.id.recyclerview_flight_filter_airline), 0).findViewById(R.id.view_flight_airline_a_main).performClick();
        airlines.findViewById(R.id.btn_flight_filter_airline_apply).performClick();
        loaded(list);
        assertEquals(Arrays.asList("6E - R 6171", "6E - T 2134", "6E - T 5047"), flights(list, R.id.recyclerview_flight_list));

        list.findViewById(R.id.btn_flight_list_bottom_filter).performClick();
        FlightFilterScreen filter = AppHost.next(FlightFilterScreen.class);
        // The filter screen opens with the non-stop choice already ticked, so filters set from the
        // bottom bar carry over to it.
        assertTrue(((CheckBox) filter.findViewById(R.id.chk_flight_filter_0stop)).isChecked());
        row(filter.findViewById(R.id.recyclerview_flight_filter_airline), 0).findViewById(R.id.view_flight_airline_a_main).performClick();
        filter.findViewById(R.id.chk_flight_filter_refundable).performClick();
        withText(filter.getWindow().getDecorView(), "Apply").performClick();
        // The filter screen's result must be handed back by hand before the list reloads.
        deliver(list, filter);
        loaded(list);
        assertEquals(Arrays.asList("AI - S 101", "AI - S 865"), flights(list, R.id.recyclerview_flight_list));
    }

    @Test
    public void aFilterThatLeavesNothingShowsTheNotFoundView() {
        FlightListScreen list = searchOneWay("Delhi", "Mumbai");
        list.findViewById(R.id.btn_flight_list_bottom_time).performClick();
        ((CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.chk_arl_time_b6)).setChecked(true);
        loaded(list);
        assertEquals(View.VISIBLE, list.findViewById(R.id.view_flight_list_not_found).getVisibility());

        list.findViewById(R.id.btn_flight_list_bottom_time).performClick();
        ((CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.chk_arl_time_b6)).setChecked(false);
        loaded(list);
        // Unticking the same bucket brings back all five flights and hides the not-found view.
        assertEquals(5, ((RecyclerView) list.findViewById(R.id.recyclerview_flight_list)).getAdapter().getItemCount());
        assertEquals(View.GONE, list.findViewById(R.id.view_flight_list_not_found).getVisibility());
    }

    @Test
    public void aFilterThatEmptiesOneDomesticListHidesTheBookBar() {
        FlightSearchScreen form = openForm();
        pickAirport(form, R.id.btn_search_flight_origin, "Delhi");
        pickAirport(form, R.id.btn_search_flight_destination, "Mumbai");
        pickDate(form, R.id.btn_search_flight_depart_date, 15);
        pickDate(form, R.id.btn_search_flight_return_date, 20);
        FlightListScreen list = search(form);
        list.findViewById(R.id.btn_flight_list_bottom_time).performClick();
        ((CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.chk_dep_time_b6)).setChecked(true);
        loaded(list);
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.recyclerview_flight_oneway_list)).getAdapter().getItemCount());
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.recyclerview_flight_return_list)).getAdapter().getItemCount());
        // With one side empty no pair can be priced, so the bottom price bar is hidden.
        assertEquals(View.GONE, list.findViewById(R.id.view_flight_list_bottom_price).getVisibility());
    }

    @Test
    public void currencyPickerShowsThePricesInTheChosenCurrency() {
        FlightListScreen list = searchOneWay("Delhi", "Mumbai");
        list.findViewById(R.id.btn_flight_list_currency).performClick();
        AppHost.waitFor("the currencies", () -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
        ListView currencies = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Entry 1 of the currency dialog is USD; picking it changes the button text and each row's
        // currency and price.
        assertEquals("USD", currencies.getAdapter().getItem(1).toString());
        currencies.performItemClick(null, 1, 1);
        AppHost.idle(100);
        assertEquals("USD", text(list, R.id.btn_flight_list_currency));
        assertEquals("USD", rowText(list, R.id.recyclerview_flight_list, 0, R.id.txt_flight_a_currency));
        assertEquals("49.10", rowText(list, R.id.recyclerview_flight_list, 0, R.id.txt_flight_a_price));
    }

    @Test
    public void detailsShowTheSegmentsTheRemarkAndTheFareRules() {
        FlightListScreen list = searchOneWay("Delhi", "Mumbai");
        // Row 3 of the cheapest-first list is AI - S 101, which is why the fare rules below name
        // AI 101 DEL-BOM.
        row(list.findViewById(R.id.recyclerview_flight_list), 3).findViewById(R.id.view_flight_a_main).performClick();
        FlightDetailScreen detail = AppHost.next(FlightDetailScreen.class);
        assertEquals("New Delhi", text(detail, R.id.txt_flight_details_origin));
        RecyclerView segments = detail.findViewById(R.id.recyclerview_flight_details_one);
        assertEquals(1, segments.getAdapter().getItemCount());
        // A one way flight has no return block on the details screen.
        assertEquals(View.GONE, detail.findViewById(R.id.view_flight_details_return).getVisibility());

        detail.findViewById(R.id.btn_flight_details_airline_remark).performClick();
        Dialog remark = ShadowDialog.getLatestDialog();
        assertTrue(AppHost.texts(remark.getWindow().getDecorView()).toString().contains("A hot meal is served"));

        row(segments, 0).findViewById(R.id.txt_flight_detail_a_farerule).performClick();
        // The fare rules load before the dialog shows its web view, hence the wait.
        AppHost.waitFor("the fare rules", () -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.webview_flight_farerules) != null);
        WebView rules = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.webview_flight_farerules);
        // The rules are loaded as HTML data, not from a URL, so the assertion reads the last
        // loaded data.
        String html = shadowOf(rules).getLastLoadData().data;
        assertTrue(html, html.contains("AI 101 DEL-BOM") && html.contains("Cancellation up to 2 hours"));
    }

    @Test
    public void shareBuildsAQuotationFromTheChosenOneWayFlight() {
        FlightListScreen list = searchOneWay("Delhi", "Mumbai");
        list.findViewById(R.id.image_share).performClick();
        String quotation = share(list);
        // The quotation describes row 0, the cheapest flight, at its listed rate of 4,085.00.
        assertTrue(quotation, quotation.contains("Route : DEL -> BOM") && quotation.contains("Flight : IndiGo 6E - R 6171")
                && quotation.contains("Rate : INR 4,085.00"));
    }

    @Test
    public void airBlockDealCardsOpenTheirBlockSearch() throws Exception {
        FlightSearchScreen form = openForm();
        RecyclerView deals = form.findViewById(R.id.recyclerview_randomBlock_list);
        // The deals load after the form opens, and four cards are expected.
        AppHost.waitFor("the deals", () -> deals.getAdapter() != null && deals.getAdapter().getItemCount() == 4);
        assertEquals("DEL", ((TextView) row(deals, 0).findViewById(R.id.txt_source)).getText().toString());
        row(deals, 0).findViewById(R.id.card_view).performClick();
        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(FlightAirBlockScreen.class.getName(), next.getComponent().getClassName());
        // The deal is passed as a JSON string extra named "data"; its departure date is zero
        // padded, unlike the saved search.
        JSONObject data = new JSONObject(next.getStringExtra("data"));
        assertEquals("GOI", data.getString("destinationCode"));
        assertEquals(AppHost.SERVER.year() + "-01-18", data.getString("departureDate"));
    }

    @Test
    public void travellersStayBetweenOneAdultAndNine() {
        FlightSearchScreen form = openForm();
        form.findViewById(R.id.btn_search_flight_travellers).performClick();
        AlertDialog pax = ShadowAlertDialog.getLatestAlertDialog();
        // At one adult the minus button starts disabled, so the adult count cannot drop below one.
        assertFalse(pax.findViewById(R.id.btn_passenger_adult_minus).isEnabled());
        for (int i = 0; i < 5; i++) pax.findViewById(R.id.btn_passenger_adult_plus).performClick();
        for (int i = 0; i < 3; i++) pax.findViewById(R.id.btn_passenger_infant_plus).performClick();
        // Six adults plus three infants make nine travellers, and at nine every plus button is
        // disabled.
        for (int id : new int[]{R.id.btn_passenger_adult_plus, R.id.btn_passenger_child_plus, R.id.btn_passenger_infant_plus}) {
            assertFalse(pax.findViewById(id).isEnabled());
        }
        for (int i = 0; i < 5; i++) pax.findViewById(R.id.btn_passenger_adult_minus).performClick();
        assertFalse(pax.findViewById(R.id.btn_passenger_adult_minus).isEnabled());
        // Back at one adult with three infants, four travellers, the child plus button is enabled
        // again and adult minus is disabled.
        assertTrue(pax.findViewById(R.id.btn_passenger_child_plus).isEnabled());
        pax.findViewById(R.id.btn_passenger_ok).performClick();
        assertEquals("1 Adult, 3 Infant", text(form, R.id.txt_search_flight_travellers));
    }

    @Test
    public void aRouteWithoutFlightsShowsNotFoundAndARefusedSearchItsMessage() {
        // DEL to GOI has no flights, so the list shows the not-found view.
        FlightListScreen list = searchOneWay("Delhi", "Goa");
        AppHost.waitFor("the not-found view", () -> list.findViewById(R.id.view_flight_list_not_found).getVisibility() == View.VISIBLE);
        list.findViewById(R.id.btn_flight_list_bottom_filter).performClick();
        // With no results the filter button starts no screen.
        assertNull(shadowOf(list).getNextStartedActivity());
        list.findViewById(R.id.image_share).performClick(); // nothing to share: no quotation, no crash
        assertTrue(ShadowDialog.getLatestDialog() == null || ShadowDialog.getLatestDialog().findViewById(R.id.txt_send_other) == null);

        // The reopened form keeps Delhi as origin, so choosing Delhi as destination makes both
        // ends the same.
        FlightSearchScreen form = openFormFromHome();
        pickAirport(form, R.id.btn_search_flight_destination, "Delhi");
        withText(form.getWindow().getDecorView(), "Search").performClick();
        // The search still opens the list screen; the refusal arrives as a toast.
        AppHost.next(FlightListScreen.class);
        AppHost.waitFor("the refusal", () -> "Origin and destination must differ".equals(AppHost.lastToast()));
    }

    // ---- helpers ----

    private FlightSearchScreen openForm() {
        // Signs in and keeps the home screen for openFormFromHome.
        home = AppHost.signIn("agent1", "secret1");
        return openFormFromHome();
    }

    private FlightSearchScreen openFormFromHome() {
        home.findViewById(R.id.view_home_ser_flight).performClick();
        return AppHost.next(FlightSearchScreen.class);
    }

    private FlightListScreen searchOneWay(String from, String to) {
        FlightSearchScreen form = openForm();
        pickAirport(form, R.id.btn_search_flight_origin, from);
        pickAirport(form, R.id.btn_search_flight_destination, to);
        pickDate(form, R.id.btn_search_flight_depart_date, 15);
        return search(form);
    }

    /**
     * The Search button is found by its text, then the list is waited on until loading ends.
     */
    private static FlightListScreen search(FlightSearchScreen form) {
        withText(form.getWindow().getDecorView(), "Search").performClick();
        FlightListScreen list = AppHost.next(FlightListScreen.class);
        loaded(list);
        return list;
    }

    private static void loaded(FlightListScreen list) {
        // The horizontal progress bar is gone once the results are shown; the extra
        // AppHost.idle(100) runs work queued after that.
        AppHost.waitFor("the flights", () -> list.findViewById(R.id.progressbar_horizontal).getVisibility() == View.GONE);
        AppHost.idle(100);
    }

    private static void pickAirport(FlightSearchScreen form, int button, String keyword) {
        form.findViewById(button).performClick();
        SelectAirport select = AppHost.next(SelectAirport.class);
        // Takes the first match for the keyword, so the keyword must rank the wanted airport
        // first.
        type(select, keyword);
        RecyclerView found = select.findViewById(R.id.recyclerview_select_airport);
        AppHost.waitFor(keyword, () -> found.getAdapter().getItemCount() > 0);
        row(found, 0).findViewById(R.id.view_airport_a_main).performClick();
        deliver(form, select);
    }

    private static void type(SelectAirport select, String text) {
        ((EditText) select.findViewById(R.id.edt_select_airport_bar)).setText(text);
        // Pauses 150 ms of wall-clock time after setting the text; an interrupt ends the pause
        // early and sets the interrupt flag again so callers can still see it.
        try {
            Thread.sleep(150);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Hands the finished screen's result to the screen that started it. */
    private static void deliver(Activity caller, Activity finished) {
        // Robolectric does not deliver results between activities by itself, so the finished
        // screen's result is passed to its caller, matched by the intent that started it.
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** Picks a day of January in the stand-in's year. */
    private static void pickDate(FlightSearchScreen form, int button, int dayOfJanuary) {
        form.findViewById(button).performClick();
        // Month 0 is January, so day 15 picks 15 January of the server's year.
        AppHost.pickDate(AppHost.SERVER.year(), 0, dayOfJanuary);
    }

    /** The text the share dialog sends to "other" apps. */
    private static String share(FlightListScreen list) {
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_send_other).performClick();
        // The share sends a chooser; the text is read from the intent wrapped inside it.
        Intent chooser = shadowOf(list).getNextStartedActivity();
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    private static View row(RecyclerView list, int position) {
        // Only rows near the visible part are bound, so the list scrolls to the row and waits
        // until its holder exists.
        list.scrollToPosition(position);
        AppHost.waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(Activity screen, int list, int position, int id) {
        return ((TextView) row(screen.findViewById(list), position).findViewById(id)).getText().toString();
    }

    /**
     * Collects the flight number of every row in order, scrolling to each one in turn.
     */
    private static List<String> flights(Activity screen, int list) {
        List<String> out = new ArrayList<>();
        RecyclerView view = screen.findViewById(list);
        for (int i = 0; i < view.getAdapter().getItemCount(); i++) out.add(rowText(screen, list, i, R.id.txt_flight_a_flight_no));
        return out;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search from root for the first TextView whose text equals text exactly; buttons
     * match because Button extends TextView, and the result is null if none matches.
     */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
