/*
 * Drives the holiday flow end to end under Robolectric, from the home screen through search, list,
 * filter sheets, details, photos and tour pricing, by clicking views and reading their text. Each
 * screen is picked up from the one before it with AppHost.next. Loading is awaited with
 * AppHost.waitFor or AppHost.idle before any assertion reads the UI. Expected names, prices and
 * inquiry fields follow the data held by AppHost.SERVER, which some tests also edit or read back.
 * The helpers build on each other in flow order: openSearch comes before pickDestination and
 * pickMonth, searchGoa before open or details, and tour uses them all.
 */
package com.dordevo.whitelabel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.dordevo.whitelabel.Activities.HomeScreen;
import com.dordevo.whitelabel.Activities.Holiday.BookProductConfirm;
import com.dordevo.whitelabel.Activities.Holiday.HolidayDetailsScreen;
import com.dordevo.whitelabel.Activities.Holiday.HolidayListScreen;
import com.dordevo.whitelabel.Activities.Holiday.HolidayPhotosScreen;
import com.dordevo.whitelabel.Activities.Holiday.HolidaySearchScreen;
import com.dordevo.whitelabel.Activities.Holiday.SelectHolidayCity;
import com.dordevo.whitelabel.Activities.Holiday.TourSelectedActivity;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

/** Holidays: search, list, filters, details, photos, tour date and price, quotation and inquiry, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HolidayTest {

    /**
     * Runs before each test. One test removes a field from AppHost.SERVER data, and two read the
     * inquiry at index 0 as their own, so each test depends on this call to give it its own
     * starting state.
     */
    @Before
    public void setUp() throws Exception {
        AppHost.setUp();
    }

    /**
     * Signs in as agent1 and taps the holidays tile. AppHost.next then returns the search screen
     * that the click started.
     */
    private static HolidaySearchScreen openSearch() {
        HomeScreen home = AppHost.signIn("agent1", "secret1");
        home.findViewById(R.id.view_home_ser_holidays).performClick();
        return AppHost.next(HolidaySearchScreen.class);
    }

    /**
     * A RecyclerView only has holders for positions it has laid out, so the list is scrolled first
     * and the test waits for the holder to appear. That makes the second lookup return a non-null
     * holder.
     */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        AppHost.waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Looks the id up under the window's decor view, so any view in the activity can be read.
     */
    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Picks the destination through SelectHolidayCity, typing the filter text, and hands the result back. */
    private static void pickDestination(HolidaySearchScreen search, String filter) {
        search.findViewById(R.id.btn_search_holiday_destination).performClick();
        // The destination button starts SelectHolidayCity, and the test takes that instance to
        // type into.
        SelectHolidayCity cities = AppHost.next(SelectHolidayCity.class);
        ((EditText) cities.findViewById(R.id.edt_select_holidaycity_bar)).setText(filter);
        RecyclerView list = cities.findViewById(R.id.recyclerview_select_popular_cities);
        // Gives the typed filter time to apply before the count is checked. The filter must narrow
        // the list to exactly one city, as "goa" and "dub" do.
        AppHost.idle(100);
        assertEquals(1, list.getAdapter().getItemCount());
        row(list, 0).findViewById(R.id.view_holidaycity_a_main).performClick();
        assertTrue(cities.isFinishing());
        // Robolectric does not carry a result from one activity back to another, so the picker's
        // start intent and its result intent are handed to the search screen by hand.
        shadowOf(search).receiveResult(cities.getIntent(), Activity.RESULT_OK, shadowOf(cities).getResultIntent());
    }

    /** Picks the departure month (0-based) of the stand-in's year in the form's month picker. */
    private static void pickMonth(HolidaySearchScreen search, int month) {
        AppHost.catchUpClock();
        // The day is always 1, so a month of 2 asks for 1 March of the server's year.
        pickDate(search, R.id.btn_search_holiday_depart_date, AppHost.SERVER.year(), month, 1);
    }

    /**
     * Each menu item whose title matches gets its click listener called. If no title matches,
     * nothing is chosen and no error is raised.
     */
    private static void pickMenu(Activity screen, int button, String title) {
        screen.findViewById(button).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            MenuItem item = popup.getMenu().getItem(i);
            if (item.getTitle().toString().equals(title)) shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
        }
    }

    /** Waits for the list screen's search to answer and gives the package names shown. */
    private static List<String> shown(HolidayListScreen list) {
        // The hidden progress bar marks the answer. The short idle that follows lets the list bind
        // before it is read.
        AppHost.waitFor("the packages", () -> list.findViewById(R.id.progressbar_horizontal).getVisibility() == View.GONE);
        AppHost.idle(100);
        List<String> names = new ArrayList<>();
        // A visible not-found view gives an empty list, which tests use to check that a search
        // found nothing.
        if (list.findViewById(R.id.view_holiday_list_not_found).getVisibility() == View.VISIBLE) return names;
        RecyclerView packages = list.findViewById(R.id.recyclerview_holiday_list);
        // Each position goes through row, because off-screen rows have no holder until they are
        // scrolled into view.
        for (int i = 0; i < packages.getAdapter().getItemCount(); i++) names.add(text(row(packages, i), R.id.txt_holiday_list_a_name));
        return names;
    }

    /** From the launcher: Goa in March of the stand-in's year (no peak season), any category and nights. */
    private static HolidayListScreen searchGoa() {
        HolidaySearchScreen search = openSearch();
        pickDestination(search, "goa");
        pickMonth(search, 2);
        search.findViewById(R.id.btn_search_holiday_search).performClick();
        return AppHost.next(HolidayListScreen.class);
    }

    private static HolidayDetailsScreen open(HolidayListScreen list, String name) {
        // indexOf gives -1 for a name that is not shown, so the name must be in the current
        // results.
        int position = shown(list).indexOf(name);
        row(list.findViewById(R.id.recyclerview_holiday_list), position).findViewById(R.id.view_holiday_detail_list).performClick();
        return AppHost.next(HolidayDetailsScreen.class);
    }

    private static HolidayDetailsScreen details(HolidayListScreen list, String name) {
        HolidayDetailsScreen details = open(list, name);
        // Next is enabled only once the detail has fully loaded. A package with a missing part
        // keeps it off, so use open rather than this helper for such a package.
        AppHost.waitFor("the product detail", () -> details.findViewById(R.id.btnNext).isEnabled());
        return details;
    }

    private static TourSelectedActivity tour(String name) {
        // Each call starts a new Goa search from the launcher, then opens the named package and
        // taps Next.
        details(searchGoa(), name).findViewById(R.id.btnNext).performClick();
        return AppHost.next(TourSelectedActivity.class);
    }

    /** Picks a date (month 0-based) in the calendar that a button opens. */
    private static void pickDate(Activity screen, int button, int year, int month, int day) {
        screen.findViewById(button).performClick();
        // AppHost.pickDate answers the calendar that the button click opened.
        AppHost.pickDate(year, month, day);
    }

    /**
     * setText fires the screen's text watchers, which is how typing the pax counts reprices the
     * tour.
     */
    private static void type(Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    private static void waitPrices(TourSelectedActivity tour, String sharedByTwo, String sharedByThree) {
        // The double-sharing price is polled because it updates later than the typing. The triple
        // price is read once the double price matches, on the assumption that both are set
        // together.
        AppHost.waitFor("double " + sharedByTwo, () -> text(tour, R.id.txtDoublePrice).equals("INR " + sharedByTwo));
        assertEquals("INR " + sharedByThree, text(tour, R.id.txtTriplePrice));
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void destinationIsPickedFromThePopularDestinations() {
        HolidaySearchScreen search = openSearch();
        // "dub" narrows the cities to one, and its name shows on the form.
        pickDestination(search, "dub");
        assertEquals("Dubai", text(search, R.id.txt_search_holiday_destination));
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp") // a phone tall enough to show the list under the form
    public void popularProductCardOpensThePackagesOfItsCity() {
        HolidaySearchScreen search = openSearch();
        // Month 9 is October, which the list subtitle later shows as "Oct" and the year.
        pickMonth(search, 9);
        RecyclerView popular = search.findViewById(R.id.recyclerview_popularProduct_list);
        // The popular list loads after the month is picked, so the test waits until it is visible
        // and holds both cards.
        AppHost.waitFor("the popular products", () -> popular.getVisibility() == View.VISIBLE && popular.getAdapter().getItemCount() == 2);
        View dubai = row(popular, 1);
        assertEquals("Dubai", text(dubai, R.id.txt_productName));
        assertEquals("2 Packages", text(dubai, R.id.txt_daynight));
        dubai.findViewById(R.id.cardview).performClick();
        HolidayListScreen list = AppHost.next(HolidayListScreen.class);
        assertEquals(Arrays.asList("Dubai City Lights", "Dubai Grand Holiday"), shown(list));
        assertEquals("Oct " + AppHost.SERVER.year(), text(list, R.id.txt_holiday_list_subtitle));
    }

    @Test
    public void searchSendsDestinationMonthCategoryAndNights() {
        HolidaySearchScreen search = openSearch();
        // With no destination chosen, search shows a toast and starts no activity.
        search.findViewById(R.id.btn_search_holiday_search).performClick();
        assertEquals("Select destination", AppHost.lastToast());
        assertNull(shadowOf(search).getNextStartedActivity());

        pickDestination(search, "goa");
        pickMonth(search, 2);
        pickMenu(search, R.id.btn_search_holiday_category, "5 Star");
        pickMenu(search, R.id.btn_search_holiday_night, "5-6 Nights");
        search.findViewById(R.id.btn_search_holiday_search).performClick();
        HolidayListScreen list = AppHost.next(HolidayListScreen.class);
        assertEquals(Arrays.asList("Goa Luxury Getaway"), shown(list));
        View card = row(list.findViewById(R.id.recyclerview_holiday_list), 0);
        assertEquals("6N / 7D", text(card, R.id.txt_no_of_daynight));
        assertEquals("Fixed Departure", text(card, R.id.txtProductType));
        assertEquals("INR", text(card, R.id.txtCurrency));
        // Thousands separators are stripped before parsing, so "12,345.00" becomes 12345.0.
        double inr = Double.parseDouble(text(card, R.id.txtAmount).replace(",", ""));
        list.findViewById(R.id.btn_holiday_list_currency).performClick();
        AppHost.waitFor("the currencies", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        card = row(list.findViewById(R.id.recyclerview_holiday_list), 0);
        assertEquals("USD", text(card, R.id.txtCurrency));
        // The USD amount is the INR amount divided by 83.2, with grouping and two decimals in
        // English format. For example, INR 83200 shows as "1,000.00".
        assertEquals(String.format(Locale.ENGLISH, "%,.2f", inr / 83.2), text(card, R.id.txtAmount));
        assertTrue(text(list, R.id.txt_holiday_list_subtitle).startsWith("Mar " + AppHost.SERVER.year()) && text(list, R.id.txt_holiday_list_subtitle).endsWith("5 Star, 5-6 Nights"));

        // The search screen is still open below the list. Searching again with 5 Star and 2-3
        // Nights finds no package, so the list screen shows not-found.
        pickMenu(search, R.id.btn_search_holiday_night, "2-3 Nights");
        search.findViewById(R.id.btn_search_holiday_search).performClick();
        assertTrue(shown(AppHost.next(HolidayListScreen.class)).isEmpty());
    }

    @Test
    public void filtersAndSortNarrowAndOrderThePackages() {
        HolidayListScreen list = searchGoa();
        assertEquals(Arrays.asList("Goa Heritage and Spice Trail", "Goa Beach Escape", "Goa Luxury Getaway"), shown(list));

        list.findViewById(R.id.btn_holiday_list_bottom_services).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The flight option keeps only packages with a flight, and only Goa Luxury Getaway is
        // left.
        sheet.findViewById(R.id.view_bottomsheet_holiday_flight).performClick();
        sheet.findViewById(R.id.btn_holiday_filter_apply).performClick();
        assertEquals(Arrays.asList("Goa Luxury Getaway"), shown(list));
        list.findViewById(R.id.cardview_clearfilter).performClick();
        assertEquals(3, shown(list).size());

        list.findViewById(R.id.btn_holiday_list_bottom_star).performClick();
        ((CheckBox) ShadowDialog.getLatestDialog().findViewById(R.id.chk_hotel_filter_3star)).setChecked(true);
        assertEquals(Arrays.asList("Goa Heritage and Spice Trail"), shown(list));
        list.findViewById(R.id.cardview_clearfilter).performClick();

        // Waits for the cleared list to reload before the next sheet is opened.
        shown(list);
        list.findViewById(R.id.btn_holiday_list_bottom_hotels).performClick();
        sheet = ShadowDialog.getLatestDialog();
        RecyclerView hotels = sheet.findViewById(R.id.recyclerview_holiday_filter_hotels);
        // Every hotel row is checked, and only the row named Sea Breeze Resort is tapped.
        for (int i = 0; i < hotels.getAdapter().getItemCount(); i++) {
            if (text(row(hotels, i), R.id.txt_holiday_hotel_a_name).equals("Sea Breeze Resort")) row(hotels, i).findViewById(R.id.view_holiday_hotel_a_main).performClick();
        }
        sheet.findViewById(R.id.btn_holiday_filter_hotels_apply).performClick();
        assertEquals(Arrays.asList("Goa Beach Escape"), shown(list));
        list.findViewById(R.id.cardview_clearfilter).performClick();

        shown(list);
        list.findViewById(R.id.btn_holiday_list_bottom_sort).performClick();
        ((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.rdb_hotel_sort_price_hl)).setChecked(true);
        assertEquals(Arrays.asList("Goa Luxury Getaway", "Goa Beach Escape", "Goa Heritage and Spice Trail"), shown(list));
        list.findViewById(R.id.btn_holiday_list_bottom_sort).performClick();
        ((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.rdb_holiday_sort_2_3_nights)).setChecked(true);
        assertEquals(Arrays.asList("Goa Heritage and Spice Trail"), shown(list));
    }

    @Test
    public void activityFilterKeepsEveryPickedActivityTicked() {
        HolidayListScreen list = searchGoa();
        shown(list);
        // Picking two activities keeps the packages that offer them, and Goa Beach Escape drops
        // out.
        List<String> picked = Arrays.asList("Dudhsagar Falls Trip", "Spice Plantation Visit");
        list.findViewById(R.id.btn_holiday_list_bottom_activities).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView activities = sheet.findViewById(R.id.recyclerview_holiday_filter_activities);
        for (int i = 0; i < activities.getAdapter().getItemCount(); i++) {
            if (picked.contains(text(row(activities, i), R.id.txt_holiday_hotel_a_name))) row(activities, i).findViewById(R.id.view_holiday_hotel_a_main).performClick();
        }
        sheet.findViewById(R.id.btn_holiday_filter_hotels_apply).performClick();
        assertEquals(Arrays.asList("Goa Heritage and Spice Trail", "Goa Luxury Getaway"), shown(list));

        list.findViewById(R.id.btn_holiday_list_bottom_activities).performClick();
        RecyclerView reopened = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerview_holiday_filter_activities);
        List<String> ticked = new ArrayList<>();
        for (int i = 0; i < reopened.getAdapter().getItemCount(); i++) {
            View activity = row(reopened, i);
            // A visible tick image marks a picked activity.
            if (activity.findViewById(R.id.img_holiday_hotel_a_active).getVisibility() == View.VISIBLE) ticked.add(text(activity, R.id.txt_holiday_hotel_a_name));
        }
        // The lists are compared as sets, so only membership counts and not order.
        assertEquals(new HashSet<>(picked), new HashSet<>(ticked));
    }

    @Test
    public void detailsShowThePackageAndItsPhotos() {
        HolidayDetailsScreen details = details(searchGoa(), "Goa Luxury Getaway");
        assertEquals("GOA-LUX-6N", text(details, R.id.txt_product_code));
        assertEquals("Goa (6N)", text(details, R.id.txt_destinations));
        assertEquals(7, ((RecyclerView) details.findViewById(R.id.rv_holiday_itinerary)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) details.findViewById(R.id.rv_holiday_flight)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) details.findViewById(R.id.rv_holiday_exclusions)).getAdapter().getItemCount());
        assertEquals(4, ((RecyclerView) details.findViewById(R.id.rv_holiday_inclusion_termcond)).getAdapter().getItemCount());
        assertEquals(View.GONE, details.findViewById(R.id.view_holiday_visa).getVisibility());
        RecyclerView dates = details.findViewById(R.id.rv_holiday_departureDate);
        // Row 1 of the departure dates is 12 March. The fixed-departure test picks the same date.
        assertEquals("12 Mar " + AppHost.SERVER.year(), text(row(dates, 1), R.id.txt_DepartureDates));

        details.findViewById(R.id.img_hotel_detail_thumbnail).performClick();
        HolidayPhotosScreen photos = AppHost.next(HolidayPhotosScreen.class);
        // The photo counter starts at the first of the three photos.
        assertEquals("1 / 3", text(photos, R.id.txt_hotel_photos_count));
        assertEquals(3, ((ViewPager) photos.findViewById(R.id.viewpager_hotel_photos)).getAdapter().getCount());
    }

    @Test
    public void detailsMissingAPartKeepTheNextButtonOff() {
        // The "terms" field is removed from the package's server data before the search loads it.
        AppHost.SERVER.find("holidayProducts", "name", "Goa Beach Escape").remove("terms");
        // open is used instead of details, because details would wait for a Next button that never
        // turns on.
        HolidayDetailsScreen details = open(searchGoa(), "Goa Beach Escape");
        AppHost.waitFor("the not-found view", () -> details.findViewById(R.id.view_holiday_detail_info_not_found).getVisibility() == View.VISIBLE);
        assertFalse(details.findViewById(R.id.btnNext).isEnabled());
    }

    @Test
    public void tourDateAndPartyArePricedForDoubleAndTripleSharing() {
        TourSelectedActivity tour = tour("Goa Beach Escape");
        assertEquals("2", text(tour, R.id.edt_holiday_no_of_adults));
        // Waiting for the first price means the next waits see the change caused by the picked
        // date.
        AppHost.waitFor("the first price", () -> text(tour, R.id.txtDoublePrice).startsWith("INR "));

        pickDate(tour, R.id.btn_holiday_tourStartDate, AppHost.SERVER.year(), 2, 10);
        // Two adults sharing a double cost 14500 each, giving 29000, and a triple costs 13200
        // each, giving 26400.
        waitPrices(tour, "29000.00", "26400.00");
        type(tour, R.id.edt_holiday_no_of_adults, "3");
        // Three adults give 3 × 14500 = 43500 and 3 × 13200 = 39600.
        waitPrices(tour, "43500.00", "39600.00");
        type(tour, R.id.edt_holiday_no_of_child_with_bed, "1");
        // The child with a bed adds 7000 to each price: 43500 + 7000 = 50500 and 39600 + 7000 =
        // 46600.
        waitPrices(tour, "50500.00", "46600.00");

        type(tour, R.id.edt_holiday_no_of_adults, "1");
        assertEquals("Minimum 2 adults required!", ((TextInputLayout) tour.findViewById(R.id.input_holiday_no_of_adults)).getError().toString());
        type(tour, R.id.edt_holiday_no_of_adults, "3");
        // Three adults, one child and three infants make seven pax, over the limit of six, so a
        // toast appears.
        type(tour, R.id.edt_holiday_no_of_infants, "3");
        assertEquals("Maximum 6 pax is valid", AppHost.lastToast());
        AppHost.idle(500);
        // After the rejected count, the price stays at the last valid party.
        assertEquals("INR 50500.00", text(tour, R.id.txtDoublePrice));
    }

    @Test
    public void quotationIsSentWithTheAgentsMarkupAndOpensAsPdfLink() throws Exception {
        TourSelectedActivity tour = tour("Goa Beach Escape");
        pickDate(tour, R.id.btn_holiday_tourStartDate, AppHost.SERVER.year(), 2, 10);
        waitPrices(tour, "29000.00", "26400.00");
        tour.findViewById(R.id.btn_sendQuotation).performClick();
        // Send Quotation shows the package cost card, where the sharing type and copy type are
        // chosen.
        assertEquals(View.VISIBLE, tour.findViewById(R.id.cardview_pkg_cost).getVisibility());
        tour.findViewById(R.id.view_triple).performClick();
        ((RadioButton) tour.findViewById(R.id.rdb_bookproduct_customcopy)).setChecked(true);
        tour.findViewById(R.id.btn_finalSendQuotation).performClick();
        // A customer copy with no markup is refused with an error on the markup field.
        assertEquals("Required!", ((TextInputLayout) tour.findViewById(R.id.input_holiday_set_your_markup)).getError().toString());

        ((TextInputLayout) tour.findViewById(R.id.input_holiday_set_your_markup)).getEditText().setText("1500");
        tour.findViewById(R.id.btn_finalSendQuotation).performClick();
        confirm();
        BookProductConfirm done = AppHost.next(BookProductConfirm.class);
        // The first stored inquiry is the one just sent, and its number shows on the confirmation
        // screen with a leading "#".
        JsonObject inquiry = AppHost.SERVER.data.getAsJsonArray("holidayInquiries").get(0).getAsJsonObject();
        assertEquals("#" + inquiry.get("inqNo").getAsString(), text(done, R.id.txt_inquiry_number));
        assertEquals("Triple sharing", inquiry.get("sharing").getAsString());

        done.findViewById(R.id.txt_open_pdf).performClick();
        Intent pdf = shadowOf(done).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pdf.getAction());
        String page = AppHost.fetch(pdf.getDataString());
        // The PDF price is the triple price plus the markup: 26400 + 1500 = 27900. The page text
        // is the failure message.
        assertTrue(page, page.contains("Goa Beach Escape") && page.contains("Package price: INR 27900.00"));
    }

    @Test
    public void customerCopyStillNeedsTheMarkupAfterTheSpecialRequirementIsUnticked() {
        TourSelectedActivity tour = tour("Goa Beach Escape");
        pickDate(tour, R.id.btn_holiday_tourStartDate, AppHost.SERVER.year(), 2, 10);
        waitPrices(tour, "29000.00", "26400.00");
        tour.findViewById(R.id.btn_sendQuotation).performClick();
        ((RadioButton) tour.findViewById(R.id.rdb_bookproduct_customcopy)).setChecked(true);
        CheckBox special = tour.findViewById(R.id.chk_holiday_spcl_cstm_required);
        special.setChecked(true);
        // Ticking and unticking the special requirement must not remove the markup check.
        special.setChecked(false);
        tour.findViewById(R.id.btn_finalSendQuotation).performClick();
        // String.valueOf turns a null error into "null", so a missing error fails the assertion
        // instead of throwing.
        assertEquals("Required!", String.valueOf(((TextInputLayout) tour.findViewById(R.id.input_holiday_set_your_markup)).getError()));
    }

    @Test
    public void fixedDeparturePickIsPricedAndTakesAnInquiry() throws Exception {
        TourSelectedActivity tour = tour("Goa Luxury Getaway");
        // Lets pending work settle before the date button is tapped.
        AppHost.idle(500);
        tour.findViewById(R.id.btn_holiday_tourStartDate).performClick();
        // A fixed-departure package offers its dates in a list dialog instead of a calendar.
        ListView dates = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        assertEquals("12 Mar " + AppHost.SERVER.year(), dates.getAdapter().getItem(1));
        // The click passes the adapter's own view for position 1, which is 12 March.
        dates.performItemClick(dates.getAdapter().getView(1, null, dates), 1, 1);
        waitPrices(tour, "84000.00", "79000.00");

        tour.findViewById(R.id.btn_sendQuotation).performClick();
        ((CheckBox) tour.findViewById(R.id.chk_holiday_spcl_cstm_required)).setChecked(true);
        tour.findViewById(R.id.btnSubmitInquiry).performClick();
        // With the special requirement ticked, an inquiry without its text is refused.
        assertEquals("Required!", ((TextInputLayout) tour.findViewById(R.id.input_holiday_special_requirement)).getError().toString());
        ((TextInputLayout) tour.findViewById(R.id.input_holiday_special_requirement)).getEditText().setText("Sea-facing room");
        tour.findViewById(R.id.btnSubmitInquiry).performClick();
        confirm();
        AppHost.next(BookProductConfirm.class);
        JsonObject inquiry = AppHost.SERVER.data.getAsJsonArray("holidayInquiries").get(0).getAsJsonObject();
        assertEquals("inquiry", inquiry.get("kind").getAsString());
        // The stored tour date is written as year-month-day, matching the 12 March picked from the
        // list.
        assertEquals(AppHost.SERVER.year() + "-03-12", inquiry.get("tourDate").getAsString());
        assertEquals("Sea-facing room", inquiry.get("remark").getAsString());
        // Sending the inquiry also finishes the tour screen.
        assertTrue(tour.isFinishing());
    }
}
