/*
 * Shows the result of a hotel room booking: it takes booking and payment identifiers from the
 * launching intent and posts them as JSON to the room-booking endpoint. It then fills a voucher
 * from the reply. Progress, failed, done and try-again panels are switched to reflect each state:
 * offline, waiting, rejected, confirmed, or confirmed with unreadable details. The screen is kept
 * on from the moment the request starts until a reply, an error or a back action clears the flag.
 * The two back actions differ: system back goes to the home screen, while the view handler cancels
 * the pending request by tag and just closes this screen.
 */
package com.dordevo.whitelabel.Activities.Hotel;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.dordevo.whitelabel.Activities.BaseActivity;
import com.dordevo.whitelabel.Activities.HomeScreen;
import com.dordevo.whitelabel.AdapterAndItems.Hotel.HotelDetailAdapter;
import com.dordevo.whitelabel.AdapterAndItems.Hotel.HotelDetailListItems;
import com.dordevo.whitelabel.Class.API;
import com.dordevo.whitelabel.Class.CToast;
import com.dordevo.whitelabel.Class.Helper;
import com.dordevo.whitelabel.Class.SharePref;
import com.dordevo.whitelabel.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotelBookRoomScreen extends BaseActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and are usable only after that call.
     */
    @BindView(R.id.text_hotelDetail_hotel_name)
    TextView text_hotel_name;
    @BindView(R.id.text_hotelDetail_hotel_locationInfo)
    TextView text_hotel_locationInfo;
    @BindView(R.id.text_hotelDetail_hotel_bookingno)
    TextView text_hotel_bookingno;
    @BindView(R.id.text_hotelDetail_checkinDate)
    TextView text_checkinDate;
    @BindView(R.id.text_hotelDetail_checkoutDate)
    TextView text_checkoutDate;
    @BindView(R.id.text_hotelDetail_totalStay)
    TextView text_totalStay;
    @BindView(R.id.text_hotelDetail_pax)
    TextView text_pax;
    @BindView(R.id.text_hotelDetail_customerName)
    TextView text_customerName;
    @BindView(R.id.text_hotelDetail_customerAddress)
    TextView text_customerAddress;
    @BindView(R.id.text_hotelDetail_cust_mobile)
    TextView text_cust_mobile;
    @BindView(R.id.text_hotelDetail_cust_email)
    TextView text_cust_email;
    @BindView(R.id.text_hotelDetail_sub_total)
    TextView text_sub_total;
    @BindView(R.id.text_hotelDetail_tax)
    TextView text_tax;
    @BindView(R.id.text_hotelDetail_discount)
    TextView text_discount;
    @BindView(R.id.text_hotelDetail_totalAmount)
    TextView text_totalAmount;
    @BindView(R.id.text_pax_title)
    TextView text_pax_title;
    @BindView(R.id.txt_hotel_ticket_failed_msg)
    TextView txtFailedMessage;
    @BindView(R.id.view_hotel_ticket_try_again)
    View viewTryAgain;
    @BindView(R.id.rating)
    RatingBar rating;

    /**
     * These three panels, together with viewTryAgain, are toggled only in the shown methods to
     * reflect the current request state.
     */
    @BindView(R.id.view_hotel_ticket_progress)
    View viewProgressBar;
    @BindView(R.id.view_hotel_ticket_failed)
    View viewFailed;
    @BindView(R.id.view_hotel_ticket_done)
    View viewDone;

    @BindView(R.id.recyclerview_hotel_detail_segment)
    RecyclerView recyclerViewSegment;

    /**
     * The adapter is built over arrayListSegment itself, so rows appended to that list show up
     * after notifyDataSetChanged; in this class rows are only appended, never removed.
     */
    HotelDetailAdapter hotelDetailAdapter;
    ArrayList<HotelDetailListItems> arrayListSegment = new ArrayList<>();


    /**
     * Each value comes from an intent extra and is null when that extra is missing. Android's
     * JSONObject.put with a null value adds no key, so such fields are simply absent from the
     * request body.
     */
    String hotelBookingId, hotelBookingRef, uid, traceId, paymentId, bankRefNo;
    /**
     * Stays empty until a successful reply supplies AgentWalletCurrency, which is then copied into
     * every room row.
     */
    String walletCurrency = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view must be set before ButterKnife.bind, or the required views cannot be
        // found.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_book_room_screen);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        onActivityStart();
        ButterKnife.bind(this);

        // Extras are read by these exact key names; they must match the keys used when this screen
        // is started.
        hotelBookingId = getIntent().getStringExtra("bookingId");
        hotelBookingRef = getIntent().getStringExtra("refNo");
        uid = getIntent().getStringExtra("uid");
        traceId = getIntent().getStringExtra("traceId");
        paymentId = getIntent().getStringExtra("paymentId");
        bankRefNo = getIntent().getStringExtra("bankRefNo");

        Helper.LOG("intentDataHotel", "pID :" + paymentId + ", bankRefNo :" + bankRefNo);

        // The list and adapter are wired before any request, so the reply handler only has to
        // append rows and notify.
        recyclerViewSegment.setLayoutManager(new LinearLayoutManager(this));
        hotelDetailAdapter = new HotelDetailAdapter(this, arrayListSegment);
        recyclerViewSegment.setAdapter(hotelDetailAdapter);

        // Without a connection no request is sent; the try-again panel is shown and progress
        // hidden.
        if (Helper.isInternetAvailable(this))
            requestForBooking();
        else {
            viewTryAgain.setVisibility(View.VISIBLE);
            viewProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Wired from the layout; the View argument is not read. It repeats the connectivity check from
     * onCreate before requesting again.
     */
    public void onTryAgainClick(View view) {
        if (Helper.isInternetAvailable(this))
            requestForBooking();
        else {
            viewTryAgain.setVisibility(View.VISIBLE);
            viewProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the booking request, shows progress while it runs and fills the voucher on success.
     * The screen is kept on from here until the request completes or the user leaves.
     */
    public void requestForBooking() {

        // Set before the request so the device stays awake while the booking is processed.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Helper.LOG("screenTurn", "-on");

        // If building the JSON throws, params keeps this empty value and the request is still sent
        // with it.
        String params = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(API.Helper.HEADER, getAuthObject());
            jsonObject.put("agentId", AGENT_ID);
            // Falls back to an empty token when none has been stored in shared preferences.
            jsonObject.put("notificationToken", sharedPreferences.getString(SharePref.FCMToken, ""));
            jsonObject.put("HotelBookingId", hotelBookingId);
            jsonObject.put("BookingReferenceNumber", hotelBookingRef);
            jsonObject.put("UID", uid);
            jsonObject.put("traceId", traceId);
            jsonObject.put("paymentRefNo", paymentId);
            jsonObject.put("bankRefNo", bankRefNo);
            params = jsonObject.toString();
            Helper.LOG("bookingVoucher", "params : " + params);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Resets the panels so only progress shows, including when this runs again after a
        // failure.
        viewProgressBar.setVisibility(View.VISIBLE);
        viewFailed.setVisibility(View.GONE);
        viewDone.setVisibility(View.GONE);
        viewTryAgain.setVisibility(View.GONE);

        // The copy exists because params is reassigned above and so cannot be captured by the
        // anonymous callback.
        final String finalParams = params;
        // The tag passed last is the same simple class name that onBackPress hands to
        // cancelNetworkRequest, which lets that handler cancel this call.
        requestApi(finalParams, API.Hotel.BOOK_ROOM,
                new RequestApiInterface() {
                    @Override
                    public void onResponse(String response) {
                        // Hidden before parsing, so progress is gone whichever branch or catch
                        // follows.
                        viewProgressBar.setVisibility(View.GONE);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Helper.LOG("bookingVoucher", "jsonObject resp : " + jsonObject.toString());
                            // Cleared once the response parses as JSON. A parse failure or an
                            // onError call clears the keep-screen-on flag there.
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                            Helper.LOG("screenTurn", "-off");

                            // getInt throws JSONException if the status key is missing. The catch
                            // then shows the failed panel.
                            if (jsonObject.getInt(API.Helper.STATUS) ==
                                    API.SUCCESS) {
                                // The done panel appears before the fields are filled. If any
                                // required key is missing, getString throws; the booking is
                                // confirmed, so the catch keeps this panel and reports the error.
                                viewDone.setVisibility(View.VISIBLE);
                                JSONObject data = jsonObject.getJSONObject("Data");
                                walletCurrency = data.getString("AgentWalletCurrency");
                                text_hotel_name.setText(data.getString("HotelName"));
                                text_hotel_locationInfo.setText(data.getString("LocationInfo"));
                                // The pattern yields the day number, short month and full weekday
                                // name. Helper.changeDateFormate converts the date text from the
                                // reply into that form.
                                text_checkinDate.setText(Helper.changeDateFormate(data.getString("CheckInDate"), "dd MMM, EEEE"));
                                text_checkoutDate.setText(Helper.changeDateFormate(data.getString("CheckOutDate"), "dd MMM, EEEE"));
                                text_totalStay.setText(data.getString("TotalStay"));
                                // The labels are fixed and not pluralised. For TotalAdult "2",
                                // TotalChild "1" and TotalInfants "0", the text is "2 Adults / 1
                                // Child / 0 Infant".
                                text_pax.setText(data.getString("TotalAdult") + " Adults / " + data.getString("TotalChild") + " Child / " + data.getString("TotalInfants") + " Infant");
                                text_customerName.setText(data.getString("CustomerName"));
                                text_customerAddress.setText(data.getString("CustomerAddress"));
                                text_cust_mobile.setText(data.getString("CustomerMobile"));
                                text_cust_email.setText(data.getString("CustomerEmail"));

                                // Html.fromHtml renders the b tags, so only the reference number
                                // appears bold.
                                String bookingRef = "Booking Ref no. <b>" + data.getString("BookingRef") + "</b>";
                                text_hotel_bookingno.setText(Html.fromHtml(bookingRef));
                                // Amounts use the CURRENCY prefix rather than walletCurrency and
                                // are shown as the reply's text, unformatted. For a Subtotal of
                                // "1200.00", the text is CURRENCY, a space, then 1200.00.
                                text_sub_total.setText(CURRENCY + " " + data.getString("Subtotal"));
                                text_tax.setText(CURRENCY + " " + data.getString("Tax"));
                                text_discount.setText(CURRENCY + " " + data.getString("Discount"));
                                text_totalAmount.setText(CURRENCY + " " + data.getString("TotalAmount"));
                                // Category is read as an int and used as the star count. A
                                // non-numeric value shows no stars, and the room list is still
                                // filled.
                                rating.setRating(data.optInt("Category"));

                                // Supplier is read once and copied into each room row, alongside
                                // walletCurrency.
                                String supplier = data.getString("Supplier");
                                JSONArray roomArray = data.getJSONArray("Rooms");
                                Helper.LOG("bookingVoucher", "roomArray resp : " + roomArray.toString());
                                // Each room needs all six keys read below. A missing one throws,
                                // ending the loop; rows added before it stay in the list, but the
                                // notify after the loop is skipped.
                                for (int i = 0; i < roomArray.length(); i++) {
                                    JSONObject roomObject = roomArray.getJSONObject(i);
                                    HotelDetailListItems items = new HotelDetailListItems();
                                    items.setRoomName(roomObject.getString("RoomName"));
                                    items.setRoomPrice(roomObject.getString("RoomPrice"));
                                    items.setAgentWalletCurrency(walletCurrency);
                                    items.setAdult(roomObject.getString("Adult"));
                                    items.setChild(roomObject.getString("Child"));
                                    items.setCots(roomObject.getString("Cots"));
                                    items.setMealPlan(roomObject.getString("MealPlan"));
                                    items.setSupplier(supplier);

                                    arrayListSegment.add(items);
                                }

                                // Called once after the loop, so the list is redrawn with all new
                                // rows together.
                                hotelDetailAdapter.notifyDataSetChanged();

                            } else {
                                // If the message key is missing, getString throws. The catch then
                                // finds the done panel hidden and shows the failed panel, leaving
                                // txtFailedMessage as it was.
                                String msg = jsonObject.getString(API.Helper.MESSAGE);
                                Helper.LOG("bookingVoucher", "msg : " + msg);
                                // An empty or null message hides the error line, but the failed
                                // panel below is still shown.
                                if (isNullOrEmpty(msg)) {
                                    txtFailedMessage.setVisibility(View.GONE);
                                } else {
                                    txtFailedMessage.setText("Error: " + msg);
                                    txtFailedMessage.setVisibility(View.VISIBLE);
                                }

                                viewFailed.setVisibility(View.VISIBLE);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // Clears the flag without the screenTurn log written on the other exit
                            // paths.
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                            // A confirmed booking keeps its voucher; anything else shows the failed panel.
                            if (viewDone.getVisibility() == View.VISIBLE)
                                new CToast(HotelBookRoomScreen.this).makeToast("Booking confirmed, but some voucher details could not be shown", Toast.LENGTH_SHORT).show();
                            else
                                viewFailed.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(VolleyError error) {
                        // The try-again panel stays hidden here, so after a network error only the
                        // failed panel is visible.
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                        Helper.LOG("screenTurn", "-off");
                        viewProgressBar.setVisibility(View.GONE);
                        viewFailed.setVisibility(View.VISIBLE);
                    }
                }, getClass().getSimpleName());
    }


    /**
     * NEW_TASK with CLEAR_TASK leaves the home screen as the only activity in a fresh task. The
     * View argument is not read, which lets onBackPressed pass null.
     */
    public void onBackToHomeClick(View view) {
        Intent intent = new Intent(HotelBookRoomScreen.this, HomeScreen.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Helper.LOG("screenTurn", "-off");
        onBackToHomeClick(null);
    }

    /**
     * Unlike system back, this cancels the pending booking request by its tag and then only
     * finishes, returning to whatever activity is beneath in the task.
     */
    public void onBackPress(View view) {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Helper.LOG("screenTurn", "-off");
        cancelNetworkRequest(getClass().getSimpleName());
        finish();
    }
}
