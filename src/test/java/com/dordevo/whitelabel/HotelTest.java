/*
 * Robolectric tests drive the hotel screens end to end against the server held in AppHost.SERVER.
 * The path runs from the home screen through destination choice, the search form, the hotel list,
 * details, photos, room options and guest forms, then to payment and the booking voucher. Each
 * test signs in through AppHost and moves from screen to screen by clicking views. Results go back
 * with AppHost.returnResult, and AppHost.waitFor waits on visible state before any assertion. The
 * private helpers chain into one path (openSearch, chooseCity, chooseDates, listed, details,
 * rooms, pax, guest, contact, voucher), so each step expects the screen the step before it
 * returned. Server data such as the agent's balance and the hotelBookings array is read and edited
 * directly, both to set up cases and to check outcomes.
 */
package com.dordevo.whitelabel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.dordevo.whitelabel.Activities.HomeScreen;
import com.dordevo.whitelabel.Activities.Hotel.HotelBookRoomScreen;
import com.dordevo.whitelabel.Activities.Hotel.HotelDetailsScreen;
import com.dordevo.whitelabel.Activities.Hotel.HotelListScreen;
import com.dordevo.whitelabel.Activities.Hotel.HotelPaxFormScreen;
import com.dordevo.whitelabel.Activities.Hotel.HotelPaxInfoScreen;
import com.dordevo.whitelabel.Activities.Hotel.HotelPhotosScreen;
import com.dordevo.whitelabel.Activities.Hotel.HotelRoomListScreen;
import com.dordevo.whitelabel.Activities.Hotel.HotelSearchScreen;
import com.dordevo.whitelabel.Activities.Hotel.SelectHotelCity;
import com.dordevo.whitelabel.Activities.Payment;
import com.dordevo.whitelabel.Class.SharePref;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import standin.StandInServer;

/**
 * Hotels from the launcher against the stand-in: destination, search form, list with its filters, details and
 * photos, rooms, guests and prices, and booking from the wallet or online up to the voucher.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test. Later tests edit server data such as the agent's balance and
        // bookings, and they assert absolute values like a 50000 balance, so they depend on
        // starting from what this call prepares.
        AppHost.setUp();
    }

    @Test
    public void destinationIsFoundByKeywordOrTakenFromThePopularCities() throws Exception {
        // The popular-cities list starts with two entries. Typing Paris matches nothing and shows
        // the not-found view. Himachal's first match is chosen and comes back to the search form
        // as Manali, India.
        HotelSearchScreen search = openSearch();
        search.findViewById(R.id.btn_search_hotel_destination).performClick();
        SelectHotelCity select = AppHost.next(SelectHotelCity.class);
        assertEquals(2, ((RecyclerView) select.findViewById(R.id.recyclerview_select_popular_cities)).getAdapter().getItemCount());
        type(select, "Paris");
        AppHost.waitFor("the not-found view", () -> select.findViewById(R.id.view_select_no_found).getVisibility() == View.VISIBLE);
        type(select, "Himachal");
        row(select, R.id.recyclerview_select_hotelcity, 0).performClick();
        AppHost.returnResult(select, search);
        assertEquals("Manali, India", text(search, R.id.txt_search_hotel_destination));

        // A second pick from the same search form takes the popular list's second row (index 1),
        // and it replaces the destination with Dubai.
        search.findViewById(R.id.btn_search_hotel_destination).performClick();
        SelectHotelCity again = AppHost.next(SelectHotelCity.class);
        row(again, R.id.recyclerview_select_popular_cities, 1).performClick();
        AppHost.returnResult(again, search);
        assertEquals("Dubai, United Arab Emirates", text(search, R.id.txt_search_hotel_destination));
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp") // a phone tall enough to show the rooms under the form
    public void searchFormChecksItsFieldsAndGuestsAndIsRestoredNextTime() throws Exception {
        // Signs in explicitly so that the same HomeScreen can open the search form a second time
        // below and show what was saved.
        HomeScreen home = AppHost.signIn("agent1", "secret1");
        HotelSearchScreen search = openSearch(home);
        // A search with no destination stops with a toast before any other field is checked.
        tap(search, "Search hotels");
        assertEquals("Select destination", AppHost.lastToast());
        chooseCity(search, "Goa");
        chooseDates(search, 3);

        // Opens the guest dialog for the first room and adds one child, so that room holds three
        // guests instead of two.
        row(search, R.id.recyclerview_search_hotel_rooms, 0).findViewById(R.id.view_search_hotel_room_a_main).performClick();
        Dialog guests = ShadowDialog.getLatestDialog();
        guests.findViewById(R.id.btn_passenger_child_plus).performClick();
        guests.findViewById(R.id.btn_passenger_ok).performClick();
        for (int i = 0; i < 4; i++) tap(search, "+ Add room");
        assertEquals(View.GONE, search.findViewById(R.id.btn_search_hotel_addroom).getVisibility());
        // Four taps gave five rooms, and the add-room button is then hidden. The search fails the
        // nine-guest limit because 3 + 4 × 2 = 11 guests.
        tap(search, "Search hotels");
        assertEquals("Maximum 9 pax allowed on single search.", message(ShadowDialog.getLatestDialog()));

        // Removing the second room leaves four rooms holding 3 + 2 + 2 + 2 = 9 guests, exactly the
        // allowed maximum, so the next search goes through.
        row(search, R.id.recyclerview_search_hotel_rooms, 1).findViewById(R.id.btn_search_hotel_room_a_remove).performClick();
        // The star dialog gains the five-star box, and the summary then lists 3, 4 and 5 stars.
        search.findViewById(R.id.btn_search_hotel_star_category).performClick();
        Dialog stars = ShadowDialog.getLatestDialog();
        stars.findViewById(R.id.chk_hotel_5star).performClick();
        stars.findViewById(R.id.btn_hotels_done).performClick();
        assertEquals("3,4 & 5 Star", text(search, R.id.txt_search_hotel_star_category));
        tap(search, "Search hotels");
        HotelListScreen list = listed(AppHost.next(HotelListScreen.class));
        assertTrue(text(list, R.id.txt_hotel_list_subtitle).startsWith("4 Room(s)  •  9 Pax"));
        // The last search is saved in shared preferences under hotelSearchTemp as JSON text. Only
        // fragments are checked: the room string, the per-room child ages with "3" in the first
        // room only, and the star string.
        String saved = SharePref.getSharePref(RuntimeEnvironment.getApplication()).getString(SharePref.hotelSearchTemp, "");
        assertTrue(saved, saved.contains("\"room\":\"1210,1200,1200,1200,0100\"") && saved.contains("\"childAges\":[[\"3\"],[],[],[]]")
                && saved.contains("\"StarRating\":\"0-0-1-1-1\""));

        // Opening the search again from the same home screen restores the destination, the four
        // rooms, the check-out date and the stars from that saved search.
        HotelSearchScreen next = openSearch(home);
        assertEquals("Goa, India", text(next, R.id.txt_search_hotel_destination));
        assertEquals(4, ((RecyclerView) next.findViewById(R.id.recyclerview_search_hotel_rooms)).getAdapter().getItemCount());
        assertEquals(text(search, R.id.txt_search_hotel_checkout_date), text(next, R.id.txt_search_hotel_checkout_date));
        assertEquals("3,4 & 5 Star", text(next, R.id.txt_search_hotel_star_category));
    }

    @Test
    public void hotelListCollectsEverySupplierRoundOrShowsNotFound() throws Exception {
        // Goa's results are counted only after listed() has waited for the progress bar to stop,
        // so all five rows are present.
        HotelSearchScreen search = openSearch();
        chooseCity(search, "Goa");
        chooseDates(search, 3);
        tap(search, "Search hotels");
        HotelListScreen list = listed(AppHost.next(HotelListScreen.class));
        assertEquals(5, count(list, R.id.recyclerview_hotel_list));
        // The first row's texts are compared in view order as one list string, which pins name,
        // area, amenities, currency and price.
        List<String> first = AppHost.texts(row(list, R.id.recyclerview_hotel_list, 0));
        assertEquals("[Palm Grove Inn, Anjuna, Goa, Free wifi, Restaurant, Laundry, INR, 10,230.00]", first.toString());
        assertEquals("Panjim Heritage House", name(list, 2));
        // The fourth hotel shows free cancellation and both INR 19,800.00 and 17,160.00.
        List<String> sea = AppHost.texts(row(list, R.id.recyclerview_hotel_list, 3));
        assertTrue(sea.toString(), sea.contains("Free cancellation") && sea.contains("INR 19,800.00") && sea.contains("17,160.00"));

        // The same search form is reused with a new city. Manali has no hotels, so the not-found
        // view replaces the list view.
        chooseCity(search, "Manali");
        tap(search, "Search hotels");
        HotelListScreen none = listed(AppHost.next(HotelListScreen.class));
        assertEquals(View.VISIBLE, none.findViewById(R.id.view_hotel_list_not_found).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.view_hotel_list).getVisibility());
    }

    @Test
    public void hotelListFiltersSortsPagesAndChangesCurrency() throws Exception {
        // One room, three nights. Filtering by the name fragment "a" keeps all five hotels, and
        // scrolling to the bottom then loads nothing more, so the count stays five.
        HotelListScreen list = searchGoa(1, 3);
        tap(list, "Search");
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((TextInputLayout) sheet.findViewById(R.id.input_hotel_filter_search_by_name)).getEditText().setText("a");
        sheet.findViewById(R.id.btn_hotel_filter_search_apply).performClick();
        listed(list);
        assertEquals(5, count(list, R.id.recyclerview_hotel_list));
        scrollToBottom(list);
        assertEquals(View.VISIBLE, list.findViewById(R.id.view_hotel_list).getVisibility());
        assertEquals(5, count(list, R.id.recyclerview_hotel_list));

        // Clearing the name filter and scrolling to the bottom fetches a second page, which adds
        // Fort View Suites as the sixth row.
        tap(list, "Search");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_hotel_filter_search_clear).performClick();
        listed(list);
        scrollToBottom(list);
        AppHost.waitFor("the second page", () -> count(list, R.id.recyclerview_hotel_list) == 6);
        assertEquals("Fort View Suites", name(list, 5));

        // The 3-star filter narrows the six hotels to three. Sorting by price, high to low, then
        // puts Panjim Heritage House first.
        tap(list, "Star rating");
        ShadowDialog.getLatestDialog().findViewById(R.id.chk_hotel_filter_3star).performClick();
        listed(list);
        assertEquals(3, count(list, R.id.recyclerview_hotel_list));
        tap(list, "Sort");
        ShadowDialog.getLatestDialog().findViewById(R.id.rdb_hotel_sort_price_hl).performClick();
        listed(list);
        assertEquals("Panjim Heritage House", name(list, 0));

        // Tapping the INR button opens the currency list once it has loaded. Picking the item at
        // index 1 switches to USD and converts the shown prices, so the first row reads 162.62.
        tap(list, "INR");
        AppHost.waitFor("the currencies", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        AppHost.idle(100);
        assertEquals("USD", text(list, R.id.btn_hotel_list_currency));
        assertEquals("162.62", ((TextView) row(list, R.id.recyclerview_hotel_list, 0).findViewById(R.id.txt_hotel_list_a_price)).getText().toString());
    }

    @Test
    public void detailsShowTheHotelAndItsPhotos() throws Exception {
        // Opens the fourth hotel (index 3). The window's texts must include its phone, website,
        // the nearby-places bullets, an amenity, the price and the photos link.
        HotelDetailsScreen details = details(searchGoa(1, 3), 3);
        List<String> shown = AppHost.texts(details.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Sea Breeze Resort", "+918322276000", "www.seabreeze.example",
                "• 200 m to Calangute Beach\n• 2 km to Baga\n• 45 km to Dabolim Airport", "Mini bar", "INR 17,160.00", "More photos")));

        // The thumbnail opens the photo pager at its first photo. The counter is one-based, so
        // pager index 2 reads 3 / 4.
        details.findViewById(R.id.img_hotel_detail_thumbnail).performClick();
        HotelPhotosScreen photos = AppHost.next(HotelPhotosScreen.class);
        assertEquals("1 / 4", text(photos, R.id.txt_hotel_photos_count));
        ((ViewPager) photos.findViewById(R.id.viewpager_hotel_photos)).setCurrentItem(2);
        assertEquals("3 / 4", text(photos, R.id.txt_hotel_photos_count));
    }

    @Test
    public void roomsArePickedPerRoomWithEssentialInfoAndCancellationPolicy() throws Exception {
        // Two rooms, three nights. The second hotel (index 1) shows one page of options per room,
        // labelled Room 1 and Room 2.
        HotelListScreen list = searchGoa(2, 3);
        HotelRoomListScreen candolim = rooms(details(list, 1));
        assertTrue(AppHost.texts(candolim.getWindow().getDecorView()).containsAll(Arrays.asList("Room 1", "Room 2")));
        // The bottom total starts at 23,760.00 and becomes 30,360.00 once option 1 on room 2's
        // page is picked, so the total follows the choice made for each room.
        assertEquals("INR 23,760.00", text(candolim, R.id.txt_hotel_roomlist_bottom_price));
        View family = roomRow(candolim, 1, 1);
        family.findViewById(R.id.view_hotel_room_a_main).performClick();
        assertEquals("INR 30,360.00", text(candolim, R.id.txt_hotel_roomlist_bottom_price));
        // The essential-info button shows the check-in rules, and the cancellation button shows
        // the free-cancellation text, each in a dialog message.
        family.findViewById(R.id.btn_hotel_room_a_essential).performClick();
        assertTrue(message(ShadowDialog.getLatestDialog()).startsWith("Check-in from 14:00"));
        family.findViewById(R.id.btn_hotel_room_a_cancellationm).performClick();
        assertTrue(message(ShadowDialog.getLatestDialog()).contains("Free Cancellation\nFree cancellation till "));

        // For the first hotel, the cancellation policy arrives from the server after the tap,
        // hence the wait for its text.
        HotelRoomListScreen palmGrove = rooms(details(list, 0));
        View standard = roomRow(palmGrove, 0, 0);
        standard.findViewById(R.id.btn_hotel_room_a_cancellationm).performClick();
        AppHost.waitFor("the supplier's policy", () -> message(ShadowDialog.getLatestDialog()).startsWith("Cancelled from now: 100%"));
        // After the server is reset, the same request is refused with the expired-search toast. No
        // progress dialog shown along the way may stay open.
        AppHost.SERVER.reset();
        standard.findViewById(R.id.btn_hotel_room_a_cancellationm).performClick();
        AppHost.waitFor("the refusal", () -> "Your search has expired, please search again".equals(AppHost.lastToast()));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof android.app.ProgressDialog) assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void guestsContactMarkupDiscountAndWalletAreSetAndChecked() throws Exception {
        HotelPaxInfoScreen pax = pax(rooms(details(searchGoa(1, 3), 3)));
        // Booking with no guests entered is refused with a toast.
        tap(pax, "Book now");
        assertEquals("Add pax information", AppHost.lastToast());

        // The first guest is taken from a saved customer, whose button appears only after the
        // customers load. The name then shows in upper case, and the customer's mobile fills the
        // contact field.
        row(pax, R.id.recyclerview_hotel_pax_list, 0).findViewById(R.id.view_hotel_roompax_a_main).performClick();
        HotelPaxFormScreen form = AppHost.next(HotelPaxFormScreen.class);
        AppHost.waitFor("the saved customers", () -> form.findViewById(R.id.btn_hotel_pax_select_customer).getVisibility() == View.VISIBLE);
        form.findViewById(R.id.btn_hotel_pax_select_customer).performClick();
        row(ShadowDialog.getLatestDialog().findViewById(R.id.recyclerview_customer_dialog_list), 0).performClick();
        tap(form, "Add");
        AppHost.returnResult(form, pax);
        guest(pax, 1, "Ravi", "Sharma");
        assertEquals("RAHUL SHARMA", text(row(pax, R.id.recyclerview_hotel_pax_list, 0), R.id.txt_hotel_roompax_a_name));
        assertEquals("9811111111", input(pax, R.id.input_hotel_pax_mobile));
        // The address rahul@mail is refused by the screen's email check, shown as the field error
        // after Book now.
        fill(pax, R.id.input_hotel_pax_email, "rahul@mail");
        tap(pax, "Book now");
        assertEquals("Enter valid email address", ((TextInputLayout) pax.findViewById(R.id.input_hotel_pax_email)).getError().toString());

        // A markup of 500 is accepted. A discount of 2000 is over the limit and is refused inside
        // the dialog, while 560 is accepted, giving 17,160 + 500 − 560 = 17,100.
        pax.findViewById(R.id.txt_hotel_pax_additional_markup).performClick();
        amount(R.id.input_flight_markup_amount, "500");
        pax.findViewById(R.id.txt_hotel_pax_discount).performClick();
        amount(R.id.input_flight_discount_amount, "2000");
        assertEquals("You crossed maximum discount limit", ((TextInputLayout) ShadowDialog.getLatestDialog().findViewById(R.id.input_flight_discount_amount)).getError().toString());
        amount(R.id.input_flight_discount_amount, "560");
        assertEquals("INR 17,100.00", text(pax, R.id.txt_hotel_pax_grandtotal));

        // Lowering the agent's balance in server data to 2000 and refreshing shows the new
        // balance. The wallet option is then disabled and the card choice appears.
        agent().addProperty("balance", 2000);
        pax.findViewById(R.id.btn_hotel_pax_refresh_wallet_info).performClick();
        AppHost.waitFor("the new balance", () -> "INR 2,000.00".equals(text(pax, R.id.txt_hotel_pax_wallet_balance)));
        assertFalse(pax.findViewById(R.id.view_hotel_pax_payment_wallet).isEnabled());
        assertEquals(View.VISIBLE, pax.findViewById(R.id.cb_international_card).getVisibility());
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void childAgeTooLongForANumberIsRefusedOnTheGuestForm() throws Exception {
        // One room with one child, so the guest list has three rows; the third row (index 2) opens
        // a form with a child's age field.
        HotelSearchScreen search = openSearch();
        chooseCity(search, "Goa");
        chooseDates(search, 3);
        row(search, R.id.recyclerview_search_hotel_rooms, 0).findViewById(R.id.view_search_hotel_room_a_main).performClick();
        Dialog guests = ShadowDialog.getLatestDialog();
        guests.findViewById(R.id.btn_passenger_child_plus).performClick();
        guests.findViewById(R.id.btn_passenger_ok).performClick();
        tap(search, "Search hotels");
        HotelPaxInfoScreen pax = pax(rooms(details(listed(AppHost.next(HotelListScreen.class)), 3)));
        row(pax, R.id.recyclerview_hotel_pax_list, 2).findViewById(R.id.view_hotel_roompax_a_main).performClick();
        HotelPaxFormScreen form = AppHost.next(HotelPaxFormScreen.class);
        fill(form, R.id.input_hotel_pax_fname, "Anu");
        fill(form, R.id.input_hotel_pax_lname, "Mehta");
        // The eleven-digit age is larger than an int can hold. Add must keep the form open and
        // show the child-age limit as the field error.
        fill(form, R.id.input_hotel_pax_age, "99999999999");
        tap(form, "Add");
        assertFalse(form.isFinishing());
        String error = String.valueOf(((TextInputLayout) form.findViewById(R.id.input_hotel_pax_age)).getError());
        assertTrue(error, error.startsWith("Maximum valid age for child is "));
    }

    @Test
    public void walletBookingForTheRoomsPickedLastGivesTheVoucher() throws Exception {
        // The first guest screen is left with Back after one guest. Then option 1 on room 1's page
        // is picked, so the booking must use that later choice (Suite) and the guests entered on
        // the new screen.
        HotelRoomListScreen rooms = rooms(details(searchGoa(1, 3), 3));
        HotelPaxInfoScreen first = pax(rooms);
        guest(first, 0, "Asha", "Mehta");
        first.onBackPressed();
        AppHost.idle(1000);
        roomRow(rooms, 0, 1).findViewById(R.id.view_hotel_room_a_main).performClick();
        HotelPaxInfoScreen pax = pax(rooms);
        guest(pax, 0, "Asha", "Mehta");
        guest(pax, 1, "Ravi", "Mehta");
        contact(pax);
        tap(pax, "Book now");
        // Confirms the booking dialog with Yes; voucher() then waits for the done panel.
        answer("Yes");
        HotelBookRoomScreen voucher = voucher();
        // The first booking recorded on the server is confirmed, and its ref appears on the
        // voucher.
        JsonObject booking = AppHost.SERVER.data.getAsJsonArray("hotelBookings").get(0).getAsJsonObject();
        assertEquals("confirmed", booking.get("state").getAsString());
        List<String> shown = AppHost.texts(voucher.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Sea Breeze Resort", "Booking Ref no. " + booking.get("ref").getAsString(),
                "3 Night(s)", "Breakfast and dinner", "ASHA MEHTA", "91 9810000001", "INR 32340.00")));
        View room = row(voucher, R.id.recyclerview_hotel_detail_segment, 0);
        assertEquals("Suite", text(room, R.id.text_hotelDetail_roomName));
        assertEquals("INR 32340.00", text(room, R.id.text_hotelDetail_roomPrice));
        assertEquals("Total 2 guest : 2 Adult - 0 Child  - 0 Infants", text(room, R.id.text_hotelDetail_guest));
        // The wallet payment takes 29,400 from the starting 50,000 balance, leaving 20,600.
        assertEquals(50000 - 29400, agent().get("balance").getAsDouble(), 0.001);

        // Back to home starts HomeScreen, read from the voucher activity's next started intent.
        tap(voucher, "Back to home");
        assertEquals(HomeScreen.class.getName(), shadowOf(voucher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bookingReplyWithoutStatusShowsTheFailedPanelAndLetsTheScreenSleep() throws Exception {
        HotelPaxInfoScreen pax = pax(rooms(details(searchGoa(1, 3), 3)));
        guest(pax, 0, "Asha", "Mehta");
        guest(pax, 1, "Ravi", "Mehta");
        contact(pax);
        // The booking endpoint is made to answer an empty JSON object, with no status field at
        // all.
        AppHost.SERVER.on("Hotel/BookRoom", r -> new JsonObject());
        tap(pax, "Book now");
        answer("Yes");
        HotelBookRoomScreen voucher = AppHost.next(HotelBookRoomScreen.class);
        AppHost.waitFor("the failed panel", () -> voucher.findViewById(R.id.view_hotel_ticket_failed).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, voucher.findViewById(R.id.view_hotel_ticket_done).getVisibility());
        // Besides the failed panel, the keep-screen-on window flag must be cleared, so masking the
        // flags with it yields 0.
        assertEquals(0, voucher.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void unpaidOnlinePaymentIsRetriedThenTheListSearchesAgain() throws Exception {
        HotelListScreen list = searchGoa(1, 3);
        HotelDetailsScreen details = details(list, 3);
        HotelRoomListScreen rooms = rooms(details);
        HotelPaxInfoScreen pax = pax(rooms);
        guest(pax, 0, "Asha", "Mehta");
        guest(pax, 1, "Ravi", "Mehta");
        contact(pax);
        // Paying by debit card makes Book now lead to the Payment screen instead of using the
        // wallet.
        tap(pax, "Debit Card");
        tap(pax, "Book now");
        answer("Yes");
        // Each attempt follows the gateway back to the guest screen without a paid status. After
        // the first two, a retry dialog is closed with Ok, Got it; the third offers Ok & Search
        // again.
        for (int attempt = 1; attempt <= 3; attempt++) {
            if (attempt > 1) tap(pax, "Book now");
            AppHost.followGateway(AppHost.next(Payment.class), pax);
            if (attempt < 3) tap(ShadowDialog.getLatestDialog(), "Ok, Got it");
        }
        // All three attempts share one booking record on the server.
        assertEquals(1, AppHost.SERVER.data.getAsJsonArray("hotelBookings").size());
        tap(ShadowDialog.getLatestDialog(), "Ok & Search again");
        // Results are passed back down the chain: pax to rooms, rooms to details, details to list.
        // The list then shows its progress bar and searches again, ending with the same five
        // hotels.
        AppHost.returnResult(pax, rooms);
        AppHost.returnResult(rooms, details);
        AppHost.returnResult(details, list);
        assertEquals(View.VISIBLE, list.findViewById(R.id.progressbar_horizontal).getVisibility());
        listed(list);
        assertEquals(5, count(list, R.id.recyclerview_hotel_list));
    }

    @Test
    public void walletThatCannotCoverTheRoomsIsPassedOverForAPaidCard() throws Exception {
        // Two rooms, four nights, with option 1 on room 1's page. The guest screen shows the
        // wallet option disabled for this total.
        HotelRoomListScreen rooms = rooms(details(searchGoa(2, 4), 3));
        roomRow(rooms, 0, 1).findViewById(R.id.view_hotel_room_a_main).performClick();
        HotelPaxInfoScreen pax = pax(rooms);
        assertFalse(pax.findViewById(R.id.view_hotel_pax_payment_wallet).isEnabled());
        for (int i = 0; i < 4; i++) guest(pax, i, "Guest", "No" + i);
        contact(pax);
        // The gateway's index page is redirected to its success page with an encoded success
        // status, payment id and bank reference, so followGateway comes back as paid.
        AppHost.SERVER.redirect("app/MobilePayment/Index", q -> AppHost.SERVER.address() + "app/MobilePayment/Success?param="
                + StandInServer.encode("Status:success|PaymentId:PAY77|BankRefNo:BNK77|Error:"));
        tap(pax, "Book now");
        answer("Yes");
        AppHost.followGateway(AppHost.next(Payment.class), pax);
        HotelBookRoomScreen voucher = voucher();
        assertTrue(AppHost.texts(voucher.getWindow().getDecorView()).contains("4 Adults / 0 Child / 0 Infant"));
        JsonObject booking = AppHost.SERVER.data.getAsJsonArray("hotelBookings").get(0).getAsJsonObject();
        // The booking records the card payment type and the gateway's payment id, and the wallet
        // balance stays at 50,000.
        assertEquals("DebitCard", booking.get("paymentType").getAsString());
        assertEquals("PAY77", booking.get("paymentRefNo").getAsString());
        assertEquals(50000, agent().get("balance").getAsDouble(), 0.001);
    }

    // ---- the way through the screens ----

    private static HotelSearchScreen openSearch() {
        // Signs in as agent1 and opens hotels from the home screen that sign-in returns.
        return openSearch(AppHost.signIn("agent1", "secret1"));
    }

    private static HotelSearchScreen openSearch(HomeScreen home) {
        // The hotel tile on the home screen starts the search form.
        home.findViewById(R.id.view_home_ser_hotel).performClick();
        return AppHost.next(HotelSearchScreen.class);
    }

    private static void chooseCity(HotelSearchScreen search, String keyword) throws Exception {
        // Picks the first match for the keyword. The search form shows the city only after the
        // result is handed back to it.
        search.findViewById(R.id.btn_search_hotel_destination).performClick();
        SelectHotelCity select = AppHost.next(SelectHotelCity.class);
        type(select, keyword);
        row(select, R.id.recyclerview_select_hotelcity, 0).performClick();
        AppHost.returnResult(select, search);
    }

    /** Types a keyword; the screen searches once typing has paused (its pause is measured on the wall clock). */
    private static void type(SelectHotelCity select, String keyword) throws Exception {
        ((EditText) select.findViewById(R.id.edt_select_hotelcity_bar)).setText(keyword);
        // Both steps are needed: the sleep moves the wall clock the screen compares against, and
        // idling then runs the search and its reply.
        Thread.sleep(150);
        AppHost.idle(700);
    }

    /** Check-in ten days from today, picked in the date dialogs. */
    private static void chooseDates(HotelSearchScreen search, int nights) {
        // Dates are relative to today so the check-in is always in the future. Check-out is that
        // many nights later; for example, 3 nights from the 10th gives the 13th.
        LocalDate in = LocalDate.now().plusDays(10);
        search.findViewById(R.id.btn_search_hotel_checkin_date).performClick();
        pick(in);
        search.findViewById(R.id.btn_search_hotel_checkout_date).performClick();
        pick(in.plusDays(nights));
    }

    private static void pick(LocalDate day) {
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months run from zero while LocalDate's run from 1 to 12, so March (3)
        // is passed as 2.
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        // Pressing the positive button delivers the date to the screen, and a short idle lets it
        // update.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle(10);
    }

    /** Goa, the given rooms of two adults each, default stars; waits until every supplier has answered. */
    private static HotelListScreen searchGoa(int rooms, int nights) throws Exception {
        HotelSearchScreen search = openSearch();
        chooseCity(search, "Goa");
        chooseDates(search, nights);
        // The form starts with one room, so rooms = 2 taps Add room once, and rooms of 1 or less
        // taps nothing.
        for (int i = 1; i < rooms; i++) tap(search, "+ Add room");
        tap(search, "Search hotels");
        return listed(AppHost.next(HotelListScreen.class));
    }

    private static HotelListScreen listed(HotelListScreen list) {
        // Idles before waiting so a just-started search has its progress bar shown before the
        // check, then idles again so the rows are drawn.
        AppHost.idle(100);
        AppHost.waitFor("the hotels", () -> list.findViewById(R.id.progressbar_horizontal).getVisibility() != View.VISIBLE);
        AppHost.idle(100);
        return list;
    }

    private static HotelDetailsScreen details(HotelListScreen list, int position) {
        // Clicks the hotel row and waits for the details content, which stays hidden until it has
        // loaded.
        row(list, R.id.recyclerview_hotel_list, position).performClick();
        HotelDetailsScreen details = AppHost.next(HotelDetailsScreen.class);
        AppHost.waitFor("the details", () -> details.findViewById(R.id.view_hotel_detail_content).getVisibility() == View.VISIBLE);
        return details;
    }

    private static HotelRoomListScreen rooms(HotelDetailsScreen details) {
        // Select room opens the room options screen, and a short idle lets its pages build.
        tap(details, "Select room");
        HotelRoomListScreen rooms = AppHost.next(HotelRoomListScreen.class);
        AppHost.idle(100);
        return rooms;
    }

    /** The row of a room option on the given room's page. */
    private static View roomRow(HotelRoomListScreen rooms, int page, int position) {
        // The fragment index is the room page, in the order the fragment manager holds them; each
        // fragment's own view holds that room's option list.
        View fragment = rooms.getSupportFragmentManager().getFragments().get(page).getView();
        return row(fragment.findViewById(R.id.recyclerview_hotel_room_list), position);
    }

    /** The guests screen once it has the rooms' availability and (a moment later) the refreshed wallet. */
    private static HotelPaxInfoScreen pax(HotelRoomListScreen rooms) throws Exception {
        // Proceed on the room screen asks for confirmation, which is answered with the dialog's
        // own Proceed button.
        tap(rooms, "Proceed");
        answer("Proceed");
        HotelPaxInfoScreen pax = AppHost.next(HotelPaxInfoScreen.class);
        AppHost.waitFor("the availability", () -> pax.findViewById(R.id.view_hotel_pax_main).getVisibility() == View.VISIBLE);
        Thread.sleep(100);
        AppHost.idle(10);
        return pax;
    }

    private static void guest(HotelPaxInfoScreen pax, int position, String first, String last) {
        // Opens the guest form for the given row, fills only the names, and returns the result so
        // that the row shows the guest.
        row(pax, R.id.recyclerview_hotel_pax_list, position).findViewById(R.id.view_hotel_roompax_a_main).performClick();
        HotelPaxFormScreen form = AppHost.next(HotelPaxFormScreen.class);
        fill(form, R.id.input_hotel_pax_fname, first);
        fill(form, R.id.input_hotel_pax_lname, last);
        tap(form, "Add");
        AppHost.returnResult(form, pax);
    }

    private static void contact(HotelPaxInfoScreen pax) {
        // Fills the country code, mobile and an email that passes the screen's check. The tests
        // call this after adding the guests and before Book now.
        fill(pax, R.id.input_hotel_pax_mobile_code, "91");
        fill(pax, R.id.input_hotel_pax_mobile, "9810000001");
        fill(pax, R.id.input_hotel_pax_email, "asha@mail.example");
    }

    private static HotelBookRoomScreen voucher() {
        // Waits until the done panel is visible; a failed booking shows the failed panel instead.
        HotelBookRoomScreen voucher = AppHost.next(HotelBookRoomScreen.class);
        AppHost.waitFor("the voucher", () -> voucher.findViewById(R.id.view_hotel_ticket_done).getVisibility() == View.VISIBLE);
        AppHost.idle(100);
        return voucher;
    }

    // ---- small helpers ----

    private static JsonObject agent() {
        // Finds the agent record with agentId 501 in the server's agents data. Editing the
        // returned object changes the balance the server reports.
        return AppHost.SERVER.find("agents", "agentId", "501");
    }

    /** Hands the finished screen's result to the screen that asked for it, as the system would. */
    private static View row(Activity activity, int list, int position) {
        // Finds the RecyclerView by its id and waits for the row through the overload below.
        return row(activity.findViewById(list), position);
    }

    private static View row(RecyclerView list, int position) {
        // Waits until the adapter exists, holds more than position items, and has a view holder
        // bound at that position, meaning the row has been laid out.
        AppHost.waitFor("row " + position, () -> list.getAdapter() != null && list.getAdapter().getItemCount() > position
                && list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int count(Activity activity, int list) {
        // Reads the adapter's count without waiting, so callers first settle the list, usually
        // with listed().
        return ((RecyclerView) activity.findViewById(list)).getAdapter().getItemCount();
    }

    private static String name(HotelListScreen list, int position) {
        return text(row(list, R.id.recyclerview_hotel_list, position), R.id.txt_hotel_list_a_name);
    }

    private static void scrollToBottom(HotelListScreen list) {
        // Scrolls the outer NestedScrollView down by its content's height to reach the bottom,
        // which is where the list asks for its next page. It then idles and waits for loading to
        // end.
        NestedScrollView scroll = list.findViewById(R.id.view_hotel_list);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        AppHost.idle(1000);
        listed(list);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String input(Activity activity, int id) {
        return ((TextInputLayout) activity.findViewById(id)).getEditText().getText().toString();
    }

    private static void fill(Activity activity, int id, String value) {
        ((TextInputLayout) activity.findViewById(id)).getEditText().setText(value);
    }

    private static void amount(int input, String value) {
        // Acts on the newest dialog, so that must be the markup or discount dialog just opened; OK
        // applies the typed amount.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextInputLayout) dialog.findViewById(input)).getEditText().setText(value);
        dialog.findViewById(R.id.btn_ok).performClick();
    }

    private static String message(Dialog dialog) {
        // Reads the standard android.R.id.message view that alert dialogs use for their text.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static void answer(String button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clicks whichever of the positive or negative buttons has exactly this label. The neutral
        // button is not checked, and if nothing matches, nothing is clicked.
        for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            if (button.equals(dialog.getButton(which).getText().toString())) dialog.getButton(which).performClick();
        }
        AppHost.idle(10);
    }

    /** Taps the view showing the given text (or its nearest clickable parent), as a user would. */
    private static void tap(Activity activity, String text) {
        // Searches the activity's whole window, starting at its decor view.
        tap(activity.getWindow().getDecorView(), text);
    }

    private static void tap(Dialog dialog, String text) {
        tap(dialog.getWindow().getDecorView(), text);
    }

    private static void tap(View root, String text) {
        // Fails at once, naming the text, when no visible view shows it.
        View view = find(root, text);
        if (view == null) throw new AssertionError("nothing shows " + text);
        while (!view.isClickable()) view = (View) view.getParent();
        // Climbs from the matched view to its first clickable ancestor, or stays on the view
        // itself if it is clickable, so text inside a clickable row taps the whole row.
        view.performClick();
        AppHost.idle(10);
    }

    private static View find(View view, String text) {
        // Depth-first in child order. A view that is not VISIBLE hides its whole subtree, and the
        // first exact, case-sensitive text match wins.
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
