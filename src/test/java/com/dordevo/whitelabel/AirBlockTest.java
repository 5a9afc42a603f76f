/*
 * Drives the app under Robolectric from sign-in through the air-block and group-inquiry flows,
 * checking both what the screens show and what the test server recorded. Each test signs in
 * through AppHost, taps the flight tile and moves from screen to screen by having AppHost.next
 * start whichever activity the app asked for, so each step depends on the one before it. The
 * helpers wait on the main looper for lists to fill and dialogs to appear instead of assuming
 * timing. setUp resets the server's data before each test, so changes a test makes, such as moving
 * a block's arrival time or holding seats, do not carry into the next test.
 */
package com.dordevo.whitelabel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.dordevo.whitelabel.Activities.Flight.FlightAirBlockDetailScreen;
import com.dordevo.whitelabel.Activities.Flight.FlightAirBlockHoldNow;
import com.dordevo.whitelabel.Activities.Flight.FlightAirBlockScreen;
import com.dordevo.whitelabel.Activities.Flight.FlightGroupInquiryConfirm;
import com.dordevo.whitelabel.Activities.Flight.FlightGroupInquiryDetail;
import com.dordevo.whitelabel.Activities.Flight.FlightGroupInquiryForm;
import com.dordevo.whitelabel.Activities.Flight.FlightGroupInquiryScreen;
import com.dordevo.whitelabel.Activities.Flight.FlightHoldBlockConfirm;
import com.dordevo.whitelabel.Activities.Flight.FlightSearchScreen;
import com.dordevo.whitelabel.Activities.HomeScreen;
import com.dordevo.whitelabel.Class.AppUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Air-block fares (search, details, hold) and group inquiries, from the flight tile, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AirBlockTest {

    /**
     * Resets the server data, brings the device clock up to date and registers the image loader's
     * provider, so each test starts from the same seats and records.
     */
    @Before
    public void setUp() throws Exception {
        AppHost.setUp();
    }

    /**
     * Signs in with the test account and opens flight search from the home tile; the search screen
     * has to be started through AppHost.next, because Robolectric only records the intent the app
     * sends.
     */
    private static FlightSearchScreen openSearch() {
        HomeScreen home = AppHost.signIn("agent1", "secret1");
        home.findViewById(R.id.view_home_ser_flight).performClick();
        return AppHost.next(FlightSearchScreen.class);
    }

    /** Picks an airport as SelectAirport would answer it. */
    private static void pickAirport(FlightSearchScreen search, int button, String code, String id) {
        // Taps the airport button, takes the intent the app recorded, and answers it with
        // RESULT_OK carrying CODE, ID and an empty CITY, so the airport picker screen itself never
        // runs.
        search.findViewById(button).performClick();
        Intent asked = shadowOf(search).getNextStartedActivity();
        shadowOf(search).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra("CODE", code).putExtra("ID", id).putExtra("CITY", ""));
    }

    /**
     * The tab is selected before the airports are picked, because the tab index decides which
     * search the screen runs; the tests below use tab 3 for air blocks and tab 4 for group
     * inquiries.
     */
    private static FlightSearchScreen searchOnTab(int tab, String fromCode, String fromId, String toCode, String toId) {
        FlightSearchScreen search = openSearch();
        ((TabLayout) search.findViewById(R.id.toogle_search_flight_trip)).getTabAt(tab).select();
        pickAirport(search, R.id.btn_search_flight_origin, fromCode, fromId);
        pickAirport(search, R.id.btn_search_flight_destination, toCode, toId);
        return search;
    }

    private static RecyclerView listOf(Activity screen, int id) {
        RecyclerView list = screen.findViewById(id);
        // Waits until the adapter exists and has at least one row, then idles a little longer so
        // late updates settle; a list that stays empty times out after ten seconds.
        AppHost.waitFor("the list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        AppHost.idle(100);
        return list;
    }

    /** A row of the list as its adapter binds it (the screen may be too short to lay it out). */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        // Creating and binding a holder directly gives the row as bound for any position, whether
        // or not the RecyclerView laid it out; each call builds a new holder, so a row fetched
        // twice is two separate views bound to the same item.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps the DEL-BOM round-trip block on the deals' block list; the app then asks for its detail screen. */
    private static void tapRoundTripBlock() {
        FlightSearchScreen search = openSearch();
        RecyclerView deals = listOf(search, R.id.recyclerview_randomBlock_list);
        int deal = 0;
        while (!text(row(deals, deal), R.id.txt_destination).equals("BOM")) deal++;
        row(deals, deal).findViewById(R.id.card_view).performClick();
        FlightAirBlockScreen blocks = AppHost.next(FlightAirBlockScreen.class);
        RecyclerView list = listOf(blocks, R.id.recyclerview_flight_list);
        View block = row(list, 0);
        // The arrival, return departure and return date confirm that this is the round-trip block,
        // with both legs shown, before it is tapped.
        assertEquals("12:10", text(block, R.id.txt_flight_a_o_arrival));
        assertEquals("15:00", text(block, R.id.txt_flight_a_r_departure));
        assertEquals("21 Jan", text(block, R.id.txt_flight_a_r_departure_date));
        block.findViewById(R.id.view_flight_a_main).performClick();
    }

    private static FlightAirBlockDetailScreen openRoundTripBlock() {
        tapRoundTripBlock();
        return AppHost.next(FlightAirBlockDetailScreen.class);
    }

    private static FlightAirBlockHoldNow openHold() {
        FlightAirBlockDetailScreen detail = openRoundTripBlock();
        detail.findViewById(R.id.btn_flight_details_next).performClick();
        return AppHost.next(FlightAirBlockHoldNow.class);
    }

    /** The rules the fare-rules dialog shows, once the server has answered. */
    private static String fareRules() {
        // The dialog can exist before its web view is in place, so both are checked; the rules are
        // then read from the HTML the dialog loaded as data.
        AppHost.waitFor("the fare rules", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.webview_flight_farerules) != null);
        WebView rules = ShadowDialog.getLatestDialog().findViewById(R.id.webview_flight_farerules);
        return shadowOf(rules).getLastLoadData().data;
    }

    /**
     * Sets the text through the TextInputLayout's EditText, as typing would, without any focus or
     * key events.
     */
    private static void input(Activity screen, int id, String value) {
        ((TextInputLayout) screen.findViewById(id)).getEditText().setText(value);
    }

    @Test
    public void airBlockTabSearchesTheMonthWithSortsFiltersAndCurrency() {
        // The dearer DEL-GOI block lands earlier, so the quickest order is not the price order.
        AppHost.SERVER.find("airBlocks", "airBlockId", "AB105").addProperty("arr", "14:20");
        // Searches tab 3 from DEL to GOI.
        FlightSearchScreen search = searchOnTab(3, "DEL", "1", "GOI", "5");
        // Caught up again just before the date is picked, because the month picker checks the
        // device clock against the wall clock.
        AppHost.catchUpClock();
        search.findViewById(R.id.btn_search_flight_airblock_depart_date).performClick();
        // Month 0 is January, so this picks the 1st of January in the server's year.
        AppHost.pickDate(AppHost.SERVER.year(), 0, 1);
        search.onSearchClick(null);
        FlightAirBlockScreen blocks = AppHost.next(FlightAirBlockScreen.class);
        RecyclerView list = listOf(blocks, R.id.recyclerview_flight_list);
        // Both DEL-GOI blocks come back, with 6E 2455 first in the default order.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("6E 2455", text(row(list, 0), R.id.txt_flight_a_flight_no));

        blocks.findViewById(R.id.btn_flight_list_bottom_sort).performClick();
        ((CompoundButton) ShadowDialog.getLatestDialog().findViewById(R.id.rdb_flight_sort_quickest)).setChecked(true);
        // Once the quickest sort is chosen AI 887, whose arrival was moved to 14:20 above, leads
        // the list; waitFor allows the list time to re-sort.
        AppHost.waitFor("the quickest first", () -> text(row(list, 0), R.id.txt_flight_a_flight_no).equals("AI 887"));

        blocks.findViewById(R.id.btn_flight_list_bottom_time).performClick();
        ((CompoundButton) ShadowDialog.getLatestDialog().findViewById(R.id.chk_dep_time_612)).setChecked(true);
        AppHost.waitFor("the morning block alone", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("6E 2455", text(row(list, 0), R.id.txt_flight_a_flight_no));

        blocks.findViewById(R.id.btn_flight_list_currency).performClick();
        AppHost.waitFor("the currencies", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // Choosing item 1 of the currency list switches the prices, and the remaining block then
        // reads 62.50 USD.
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
        AppHost.idle(100);
        assertEquals("USD", text(row(list, 0), R.id.txt_flight_a_currency));
        assertEquals("62.50", text(row(list, 0), R.id.txt_flight_a_price));
    }

    @Test
    public void dealCardOpensTheRoundTripBlockWithItsSegmentsAndFareRules() {
        // Opening through the deal card reaches the round-trip block's detail screen, with the
        // outbound and return routes both filled.
        FlightAirBlockDetailScreen detail = openRoundTripBlock();
        View screen = detail.getWindow().getDecorView();
        assertEquals("DEL", text(screen, R.id.txt_flight_details_origin));
        assertEquals("BOM", text(screen, R.id.txt_flight_details_destination));
        assertEquals("BOM", text(screen, R.id.txt_flight_details_return_origin));
        assertEquals("DEL", text(screen, R.id.txt_flight_details_return_destination));
        RecyclerView back = listOf(detail, R.id.recyclerview_flight_details_return);
        assertEquals("AI 806", text(row(back, 0), R.id.txt_flight_detail_a_flight_no));

        // Tapping the first outbound segment's fare rule opens a dialog whose loaded HTML must
        // mention the round-trip blocked fare.
        RecyclerView out = listOf(detail, R.id.recyclerview_flight_details_one);
        row(out, 0).findViewById(R.id.txt_flight_detail_a_farerule).performClick();
        assertTrue(fareRules().contains("Round-trip blocked fare"));
    }

    @Test
    public void blockWithoutSegmentsOffersNoNext() {
        tapRoundTripBlock();
        // The intent the app sent after the tap is taken and started by hand without SEGMENTJSON,
        // to check that the detail screen disables Next when the segments are missing.
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        asked.removeExtra(AppUtils.FlightAirBlock.SEGMENTJSON);
        FlightAirBlockDetailScreen detail = Robolectric.buildActivity(FlightAirBlockDetailScreen.class, asked).setup().get();
        assertFalse(detail.findViewById(R.id.btn_flight_details_next).isEnabled());
    }

    @Test
    public void holdingSeatsLeavesFewerAndConfirms() {
        FlightAirBlockHoldNow hold = openHold();
        // The hold screen receives a one-way stop count of 0 and 15 available seats from the
        // detail screen.
        assertEquals(0, hold.getIntent().getIntExtra(AppUtils.FlightAirBlock.ONEWAY_NO_STOP, -1));
        assertEquals(15, hold.getIntent().getIntExtra(AppUtils.FlightAirBlock.NO_OF_SEAT, -1));
        input(hold, R.id.input_flight_air_block_no_of_seat, "3");
        input(hold, R.id.input_flight_air_block_contact_person, "Asha Rao");
        input(hold, R.id.input_flight_air_block_contact_number, "9811122233");
        input(hold, R.id.input_flight_air_block_email, "asha@example.com");
        // holdNow asks for confirmation in a dialog, and only its positive button sends the hold.
        hold.holdNow(null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.next(FlightHoldBlockConfirm.class);
        // The server's seat count for block AB102 drops by the three held, from 15 to 12, and the
        // hold record keeps the contact email.
        assertEquals(12, AppHost.SERVER.find("airBlocks", "airBlockId", "AB102").get("seats").getAsInt());
        JsonObject held = AppHost.SERVER.find("airBlockHolds", "airBlockId", "AB102");
        assertEquals("asha@example.com", held.get("email").getAsString());
    }

    @Test
    public void holdRefusesABadEmailAndMoreSeatsThanRemain() {
        FlightAirBlockHoldNow hold = openHold();
        input(hold, R.id.input_flight_air_block_contact_person, "Asha Rao");
        input(hold, R.id.input_flight_air_block_contact_number, "9811122233");
        // An address without an @ is refused on the form, before any dialog or request.
        input(hold, R.id.input_flight_air_block_email, "asha.example.com");
        hold.holdNow(null);
        assertEquals("Enter valid email address", ((TextInputLayout) hold.findViewById(R.id.input_flight_air_block_email)).getError().toString());

        input(hold, R.id.input_flight_air_block_email, "asha@example.com");
        // Sixteen seats passes the form but the server refuses it because only 15 remain; the
        // screen stays open and the seat count is unchanged.
        input(hold, R.id.input_flight_air_block_no_of_seat, "16");
        hold.holdNow(null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.waitFor("the refusal", () -> "Only 15 seat(s) remain on this block".equals(AppHost.lastToast()));
        assertFalse(hold.isFinishing());
        assertEquals(15, AppHost.SERVER.find("airBlocks", "airBlockId", "AB102").get("seats").getAsInt());
    }

    private static FlightGroupInquiryScreen groupSearch() {
        // Searches tab 4 from DEL to BOM, on the 15th of January in the server's year.
        FlightSearchScreen search = searchOnTab(4, "DEL", "1", "BOM", "2");
        search.findViewById(R.id.btn_search_flight_groupInquiryDate).performClick();
        AppHost.pickDate(AppHost.SERVER.year(), 0, 15);
        search.onSearchClick(null);
        return AppHost.next(FlightGroupInquiryScreen.class);
    }

    private static String flights(RecyclerView list) {
        StringBuilder numbers = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            String flight = text(row(list, i), R.id.txt_flight_a_flight_no);
            // Keeps the part of each flight number after its last space, so "6E 6171" becomes
            // "6171", and joins the parts with single spaces.
            numbers.append(flight.substring(flight.lastIndexOf(' ') + 1)).append(' ');
        }
        return numbers.toString().trim();
    }

    @Test
    public void groupTabSearchesFlightsWithFiltersSortsAndPages() {
        FlightGroupInquiryScreen group = groupSearch();
        RecyclerView list = listOf(group, R.id.recyclerview_flight_list);
        // The first page holds five flights, and row 1 is the one with a stop.
        assertEquals("6171 2011 101 2134 865", flights(list));
        assertEquals("1 Stop", text(row(list, 1), R.id.txt_flight_a_o_stops));

        NestedScrollView scroll = group.findViewById(R.id.view_flight_list_internation);
        // Scrolling the container far past its end loads the next page, which adds one flight.
        scroll.scrollTo(0, 100000);
        AppHost.waitFor("the second page", () -> list.getAdapter().getItemCount() == 6);
        assertEquals("6171 2011 101 2134 865 5047", flights(list));

        // The non-stop filter removes 2011, the one-stop flight.
        group.findViewById(R.id.btn_flight_list_bottom_nonstop).performClick();
        AppHost.waitFor("non-stop flights only", () -> flights(list).equals("6171 101 2134 865 5047"));

        group.findViewById(R.id.btn_flight_list_bottom_sort).performClick();
        ((CompoundButton) ShadowDialog.getLatestDialog().findViewById(R.id.rdb_flight_sort_cheapest)).setChecked(true);
        AppHost.waitFor("the cheapest first", () -> flights(list).equals("6171 5047 2134 101 865"));
    }

    @Test
    public void groupInquiryNeedsTenTravellersAndConfirmsItsNumber() {
        FlightGroupInquiryScreen group = groupSearch();
        RecyclerView list = listOf(group, R.id.recyclerview_flight_list);
        row(list, 0).findViewById(R.id.view_flight_a_main).performClick();
        FlightGroupInquiryDetail detail = AppHost.next(FlightGroupInquiryDetail.class);
        RecyclerView segments = listOf(detail, R.id.recyclerview_flight_details_one);
        row(segments, 0).findViewById(R.id.txt_flight_detail_a_farerule).performClick();
        assertTrue(fareRules().contains("6E 6171 DEL-BOM"));

        detail.findViewById(R.id.btn_flight_details_next).performClick();
        FlightGroupInquiryForm form = AppHost.next(FlightGroupInquiryForm.class);
        // Eight adults and one child make nine travellers, one short of the minimum of ten, so the
        // form answers with a toast.
        input(form, R.id.input_group_inquiry_adult, "8");
        input(form, R.id.input_group_inquiry_child, "1");
        input(form, R.id.input_group_inquiry_note, "School trip");
        input(form, R.id.input_group_inquiry_expected_fare, "4500");
        form.submitInquiryData(null);
        assertEquals("Minimum 10 pax required!", AppHost.lastToast());

        // Adding one infant brings the count to ten, so infants count toward the minimum and the
        // inquiry goes through.
        input(form, R.id.input_group_inquiry_infant, "1");
        form.submitInquiryData(null);
        FlightGroupInquiryConfirm confirm = AppHost.next(FlightGroupInquiryConfirm.class);
        // The first stored inquiry is this test's, since setUp emptied the list; its number
        // appears on the confirm screen with a # prefix.
        JsonObject inquiry = AppHost.SERVER.data.getAsJsonArray("groupInquiries").get(0).getAsJsonObject();
        assertEquals("School trip", inquiry.get("note").getAsString());
        assertEquals("#" + inquiry.get("inquiryNo").getAsString(), text(confirm.getWindow().getDecorView(), R.id.txt_inquiry_number));
    }

    @Test
    public void groupInquiryRefusesZeroAdultsWrittenAs00() {
        RecyclerView list = listOf(groupSearch(), R.id.recyclerview_flight_list);
        row(list, 0).findViewById(R.id.view_flight_a_main).performClick();
        AppHost.next(FlightGroupInquiryDetail.class).findViewById(R.id.btn_flight_details_next).performClick();
        FlightGroupInquiryForm form = AppHost.next(FlightGroupInquiryForm.class);
        // "00" is zero adults while the nine children and one infant reach ten, so only the adult
        // rule can refuse the form, and no inquiry reaches the server.
        input(form, R.id.input_group_inquiry_adult, "00");
        input(form, R.id.input_group_inquiry_child, "9");
        input(form, R.id.input_group_inquiry_infant, "1");
        input(form, R.id.input_group_inquiry_note, "School trip");
        input(form, R.id.input_group_inquiry_expected_fare, "4500");
        form.submitInquiryData(null);
        assertEquals("Minimum 1 adult required!", String.valueOf(((TextInputLayout) form.findViewById(R.id.input_group_inquiry_adult)).getError()));
        assertEquals(0, AppHost.SERVER.data.getAsJsonArray("groupInquiries").size());
    }
}
