/*
 * Shows the details of one hotel. Header data (name, address, stars, thumbnail URL) comes from the
 * launching intent and is drawn at once. A details request built from the intent's UID and trace
 * id then fills the description, contact fields, area list, facility grids, photo link and lowest
 * price. The response also stores supplier and pax-room strings, which onSelectRoomClick forwards
 * with the header data to HotelRoomListScreen; until a successful response arrives those strings
 * stay empty and room selection only shows a toast. An app-bar listener swaps the collapsing title
 * between empty and the hotel name, and results 103 or 104 from the room list close this screen
 * with the same code.
 */
package com.dordevo.whitelabel.Activities.Hotel;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.dordevo.whitelabel.Activities.BaseActivity;
import com.dordevo.whitelabel.AdapterAndItems.Hotel.HotelFacilityAdapter;
import com.dordevo.whitelabel.Class.API;
import com.dordevo.whitelabel.Class.AppUtils;
import com.dordevo.whitelabel.Class.CToast;
import com.dordevo.whitelabel.Class.Helper;
import com.dordevo.whitelabel.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HotelDetailsScreen extends BaseActivity {

    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;
    @BindView(R.id.img_hotel_detail_thumbnail)
    ImageView imgThumbnail;
    @BindView(R.id.txt_hotel_detail_name)
    TextView txtName;
    @BindView(R.id.txt_hotel_detail_address)
    TextView txtAddress;
    @BindView(R.id.view_hotel_detail_star_rating)
    LinearLayout viewStarRating;
    @BindView(R.id.view_hotel_detail_info_not_found)
    View viewInfoNotFound;
    @BindView(R.id.view_hotel_detail_content)
    View viewInformation;
    @BindView(R.id.recyclerview_hotel_detail_facilities)
    RecyclerView recyclerViewHotelFacility;
    @BindView(R.id.recyclerview_hotel_detail_room_facilities)
    RecyclerView recyclerViewRooomFacility;
    @BindView(R.id.txt_hotel_detail_sort_description)
    TextView txtSortDescription;
    @BindView(R.id.txt_hotel_detail_full_address)
    TextView txtFullAddress;
    @BindView(R.id.txt_hotel_detail_contact_no)
    TextView txtContactNo;
    @BindView(R.id.txt_hotel_detail_fax)
    TextView txtFax;
    @BindView(R.id.txt_hotel_detail_email)
    TextView txtEmail;
    @BindView(R.id.txt_hotel_detail_website)
    TextView txtWebsite;
    @BindView(R.id.txt_hotel_detail_area_details)
    TextView txtAreaDetails;
    @BindView(R.id.txt_hotel_detail_other_info)
    TextView txtOtherInfo;
    @BindView(R.id.txt_hotel_detail_bottom_price)
    TextView txtBottomAmount;
    @BindView(R.id.progressbar)
    ProgressBar progressBar;
    @BindView(R.id.view_hotel_detail_more_image)
    View viewMoreImage;
    @BindView(R.id.view_hotel_detail_main_facility)
    View viewMainFacility;
    @BindView(R.id.view_hotel_detail_hotel_facility)
    View viewHotelFacility;
    @BindView(R.id.view_hotel_detail_room_facility)
    View viewRoomFacility;
    /**
     * Starts false, so the first offset callback (offset 0, fully expanded) flips it to true and
     * calls onActionBarExpand once, clearing the title.
     */
    private boolean appBarExpanded;
    /**
     * The gallery, room and supplier strings start as empty strings rather than null. The
     * isNullOrEmpty checks in the thumbnail click and onSelectRoomClick therefore treat the state
     * before the response as not loaded. uId, trackId and address are filled from the intent in
     * onCreate.
     */
    String hotelPhotoGallery = "", uId, trackId, roomsData = "", supplier = "", address;
    String hotelName;
    /**
     * Defaults to 0 when the extra is absent, which getRatingBar draws as five inactive stars.
     */
    int starRating;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_details_screen);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        // Must run right after setContentView and before any bound field is used, since every
        // @BindView field is null until then.
        ButterKnife.bind(this);
        onActivityStart();
        changeNumberFormate(Helper.FLIGHT_N_FORMAT);

        setToolbar();

        // Thumbnail
        if (!Helper.isNullOrEmpty(getIntent().getStringExtra(AppUtils.Hotel.THUMBNAIL))) {
            // Picasso shows the same drawable while loading and on failure, so the header is never
            // blank; a missing or empty extra skips the network load entirely.
            Picasso.get()
                    .load(getIntent().getStringExtra(AppUtils.Hotel.THUMBNAIL))
                    .placeholder(R.drawable.img_hotel_thumbnail)
                    .error(R.drawable.img_hotel_thumbnail)
                    .into(imgThumbnail);
        } else {
            imgThumbnail.setImageResource(R.drawable.img_hotel_thumbnail);
        }

        // These extras must be read before getHotelDetails, because the request body is built from
        // uId and trackId.
        uId = getIntent().getStringExtra(AppUtils.Hotel.UID);
        trackId = getIntent().getStringExtra(AppUtils.Hotel.TRACK_ID);
        hotelName = getIntent().getStringExtra(AppUtils.Hotel.NAME);
        address = getIntent().getStringExtra(AppUtils.Hotel.ADDRESS);
        starRating = getIntent().getIntExtra(AppUtils.Hotel.STAR_RATING, 0);

        txtName.setText(hotelName);
        txtAddress.setText(address);
        // The star row is appended to the container rather than replacing its children.
        viewStarRating.addView(getRatingBar(starRating));
        // Nested scrolling is turned off so both two-column grids scroll with the outer layout
        // instead of on their own.
        recyclerViewHotelFacility.setNestedScrollingEnabled(false);
        recyclerViewRooomFacility.setNestedScrollingEnabled(false);
        recyclerViewHotelFacility.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerViewRooomFacility.setLayoutManager(new GridLayoutManager(this, 2));

        // Asynchronous: every view below the header is filled in the request callback, not here.
        getHotelDetails();

        imgThumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hotelPhotoGallery is set only by a successful response, so taps before then do
                // nothing; the raw JSON text of the Photos array is passed under the key "data".
                if (!isNullOrEmpty(hotelPhotoGallery)) {
                    Intent intent = new Intent(HotelDetailsScreen.this, HotelPhotosScreen.class);
                    intent.putExtra("data", hotelPhotoGallery);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Must run after binding, because the offset listener reaches collapsingToolbarLayout through
     * onActionBarExpand.
     */
    public void setToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");
        AppBarLayout appBarLayout = findViewById(R.id.appbar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                Helper.LOG("X", Math.abs(verticalOffset) + "");
                // verticalOffset is 0 when fully expanded and grows negative as the bar collapses,
                // so a magnitude above 300 counts as collapsed. For example, -120 keeps it
                // expanded and -350 collapses it. The flag check means onActionBarExpand runs only
                // on a change of state, not on every scroll frame.
                if (Math.abs(verticalOffset) > 300) {
                    if (appBarExpanded) {
                        appBarExpanded = false;
                        onActionBarExpand();
                    }
                } else {
                    if (!appBarExpanded) {
                        appBarExpanded = true;
                        onActionBarExpand();
                    }
                }
            }
        });
    }

    public void onActionBarExpand() {
        // Expanded
        if (appBarExpanded) {
            collapsingToolbarLayout.setTitle("");
        }
        // Collapsed
        else {
            // The hotel name is wrapped in a small tag and parsed by Html.fromHtml so the
            // collapsed title renders at a smaller size.
            collapsingToolbarLayout.setTitle(Html.fromHtml("<small>" + hotelName + "</small>"));
        }
    }

    /**
     * Star i is active when rating is at least i. For example, 3 lights stars 1 to 3 and leaves 4
     * and 5 inactive; 0 or less leaves all five inactive and anything above 5 lights all five. The
     * view is inflated without a parent, so the caller must add it to a container.
     */
    public View getRatingBar(int rating) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.hotel_rating_bar, null);
        ImageView star1 = view.findViewById(R.id.star_1);
        ImageView star2 = view.findViewById(R.id.star_2);
        ImageView star3 = view.findViewById(R.id.star_3);
        ImageView star4 = view.findViewById(R.id.star_4);
        ImageView star5 = view.findViewById(R.id.star_5);

        if (rating > 0) {
            star1.setImageResource(R.drawable.ic_hotel_star_active);
        } else {
            star1.setImageResource(R.drawable.ic_hotel_star_deactive);
        }
        if (rating > 1) {
            star2.setImageResource(R.drawable.ic_hotel_star_active);
        } else {
            star2.setImageResource(R.drawable.ic_hotel_star_deactive);
        }
        if (rating > 2) {
            star3.setImageResource(R.drawable.ic_hotel_star_active);
        } else {
            star3.setImageResource(R.drawable.ic_hotel_star_deactive);
        }
        if (rating > 3) {
            star4.setImageResource(R.drawable.ic_hotel_star_active);
        } else {
            star4.setImageResource(R.drawable.ic_hotel_star_deactive);
        }
        if (rating > 4) {
            star5.setImageResource(R.drawable.ic_hotel_star_active);
        } else {
            star5.setImageResource(R.drawable.ic_hotel_star_deactive);
        }

        return view;
    }

    public void getHotelDetails() {
        // Request Json
        String reqData = "";
        try {
            // The body carries the auth object under the header key plus UID and traceId, both
            // taken from the intent.
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put(API.Helper.HEADER, getAuthObject());
            jsonObject.put("UID", uId);
            jsonObject.put("traceId", trackId);
            reqData = jsonObject.toString();
            Helper.LOG("reqDataHotelDetails", "-" + reqData);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Only the spinner is visible while waiting: both the content panel and the not-found
        // panel are hidden until the callback decides which one to show.
        progressBar.setVisibility(View.VISIBLE);
        viewInformation.setVisibility(View.GONE);
        viewInfoNotFound.setVisibility(View.GONE);
        requestApi(reqData, API.Hotel.DETAILS, new RequestApiInterface() {
            @Override
            public void onResponse(String resp) {
                Helper.LOG("hotelDetailScreen", "Resp :" + resp);

                // The spinner is hidden before parsing, so if the outer parse fails the not-found
                // panel is shown.
                progressBar.setVisibility(View.GONE);
                try {
                    final JSONObject response = new JSONObject(resp);
                    // When the status is not success, the server message is shown as a toast and
                    // the screen closes.
                    if (response.getInt(API.Helper.STATUS) == API.SUCCESS) {
                        JSONObject hotelDetailsObject = response.getJSONObject("Data");
                        // LowestPrice, Supplier and PaxRooms are read outside the inner try. If
                        // any is missing, the outer catch shows the not-found panel. Because
                        // they are stored before HotelInformation is parsed, room selection still
                        // works when the hotel information fails.
                        double amount = hotelDetailsObject.getDouble("LowestPrice");
                        txtBottomAmount.setText(CURRENCY + " " + formatter.format(amount));
                        supplier = hotelDetailsObject.getString("Supplier");
                        roomsData = hotelDetailsObject.getString("PaxRooms");

                        // Any failure while reading HotelInformation switches to the not-found
                        // panel, but the price, supplier and rooms already set are kept.
                        try {
                            JSONObject hotelInformationObject = hotelDetailsObject.getJSONObject("HotelInformation");
                            txtSortDescription.setText(Html.fromHtml(hotelInformationObject.getString("Description").trim()));
                            txtFullAddress.setText(hotelInformationObject.getString("Address").trim());
                            // Phone, Fax, Email and WebSite each show "-" when empty. getString
                            // throws when a key is absent, which jumps to the inner catch.
                            if (!isNullOrEmpty(hotelInformationObject.getString("Phone")))
                                txtContactNo.setText(hotelInformationObject.getString("Phone").trim());
                            else
                                txtContactNo.setText("-");

                            if (!isNullOrEmpty(hotelInformationObject.getString("Fax")))
                                txtFax.setText(hotelInformationObject.getString("Fax").trim());
                            else
                                txtFax.setText("-");

                            if (!isNullOrEmpty(hotelInformationObject.getString("Email")))
                                txtEmail.setText(hotelInformationObject.getString("Email").trim());
                            else
                                txtEmail.setText("-");

                            if (!isNullOrEmpty(hotelInformationObject.getString("WebSite")))
                                txtWebsite.setText(hotelInformationObject.getString("WebSite").trim());
                            else
                                txtWebsite.setText("-");

                            if (!isNullOrEmpty(hotelInformationObject.getString("AreaDetails"))) {
                                // Splits on commas, skips empty tokens and joins the rest as lines
                                // that each start with the dot string resource; only the first
                                // line has no leading newline. For example, "Beach,,Mall" becomes
                                // two lines. An empty field shows "NA".
                                String desc = "", areaDetails[] = hotelInformationObject.getString("AreaDetails").split("\\,");
                                for (int i = 0; i < areaDetails.length; i++) {
                                    if (!isNullOrEmpty(areaDetails[i])) {
                                        if (isNullOrEmpty(desc))
                                            desc = desc + getString(R.string.dot) + " " + areaDetails[i];
                                        else
                                            desc = desc + "\n" + getString(R.string.dot) + " " + areaDetails[i];
                                    }
                                }
                                txtAreaDetails.setText(desc);
                            } else
                                txtAreaDetails.setText("NA");

                            if (!isNullOrEmpty(hotelInformationObject.getString("OtherDetail"))) {
                                txtOtherInfo.setText(Html.fromHtml(hotelInformationObject.getString("OtherDetail")));
                            } else
                                txtOtherInfo.setText("NA");

                            // The whole facility section is hidden only when both lists are empty;
                            // otherwise each sub-section is shown or hidden on its own.
                            if (isNullOrEmpty(hotelInformationObject.getString("HotelFacility")) && isNullOrEmpty(hotelInformationObject.getString("HotelRoomFacility"))) {
                                viewMainFacility.setVisibility(View.GONE);
                            } else {
                                viewMainFacility.setVisibility(View.VISIBLE);
                                if (isNullOrEmpty(hotelInformationObject.getString("HotelFacility"))) {
                                    viewHotelFacility.setVisibility(View.GONE);
                                } else {
                                    viewHotelFacility.setVisibility(View.VISIBLE);
                                    // Every comma-separated token becomes one grid cell, for
                                    // example "Wifi,Pool" gives two cells; String.split drops
                                    // trailing empty tokens.
                                    String[] hotelFacility = hotelInformationObject.getString("HotelFacility").split("\\,");
                                    ArrayList<String> facility = new ArrayList<>();
                                    for (int i = 0; i < hotelFacility.length; i++) {
                                        facility.add(hotelFacility[i]);
                                    }
                                    HotelFacilityAdapter hotelFacilityAdapter = new HotelFacilityAdapter(HotelDetailsScreen.this, facility);
                                    recyclerViewHotelFacility.setAdapter(hotelFacilityAdapter);
                                }

                                if (isNullOrEmpty(hotelInformationObject.getString("HotelRoomFacility"))) {
                                    viewRoomFacility.setVisibility(View.GONE);
                                } else {
                                    viewRoomFacility.setVisibility(View.VISIBLE);
                                    String[] roomFacility = hotelInformationObject.getString("HotelRoomFacility").split("\\,");
                                    ArrayList<String> roomfacility = new ArrayList<>();
                                    for (int i = 0; i < roomFacility.length; i++) {
                                        roomfacility.add(roomFacility[i]);
                                    }
                                    HotelFacilityAdapter roomFacilityAdapter = new HotelFacilityAdapter(HotelDetailsScreen.this, roomfacility);
                                    recyclerViewRooomFacility.setAdapter(roomFacilityAdapter);
                                }
                            }

                            // Hotel Images
                            hotelPhotoGallery = hotelInformationObject.getString("Photos");
                            // The gallery string is saved before this check. The more-images
                            // indicator is shown only when Photos parses as a non-empty array; if
                            // it is not an array, the indicator keeps its layout state.
                            try {
                                if (hotelInformationObject.getJSONArray("Photos").length() > 0)
                                    viewMoreImage.setVisibility(View.VISIBLE);
                                else
                                    viewMoreImage.setVisibility(View.GONE);
                            } catch (Exception e) {

                            }

                            // This line is reached only when every HotelInformation field above
                            // was read without an exception.
                            viewInfoNotFound.setVisibility(View.GONE);
                            viewInformation.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                            viewInfoNotFound.setVisibility(View.VISIBLE);
                            viewInformation.setVisibility(View.GONE);
                        }

                    } else {
                        new CToast(HotelDetailsScreen.this).makeToast(response.getString(API.Helper.MESSAGE), Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    viewInfoNotFound.setVisibility(View.VISIBLE);
                    viewInformation.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(VolleyError error) {
                // A network failure shows a toast and closes the screen, so the user returns to
                // the launching screen.
                progressBar.setVisibility(View.GONE);
                new CToast(HotelDetailsScreen.this).makeToast("Failed to get hotel room, try again", Toast.LENGTH_SHORT).show();
                finish();
            }
        }, getClass().getSimpleName());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar up arrow closes this screen; super is still called for all items.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public void onSelectRoomClick(View view) {
        // roomsData is non-empty only after a successful details response, so earlier taps just
        // show a toast.
        if (!isNullOrEmpty(roomsData)) {
            try {
                Intent intent = new Intent(this, HotelRoomListScreen.class);
                // DATA is forwarded unchanged from the incoming intent. THUMBNAIL is sent as an
                // empty string, so the room list gets no image URL.
                intent.putExtra(AppUtils.Hotel.DATA, getIntent().getStringExtra(AppUtils.Hotel.DATA));
                intent.putExtra(AppUtils.Hotel.UID, uId);
                intent.putExtra(AppUtils.Hotel.TRACK_ID, trackId);
                intent.putExtra(AppUtils.Hotel.NAME, hotelName);
                intent.putExtra(AppUtils.Hotel.ADDRESS, address);
                intent.putExtra(AppUtils.Hotel.STAR_RATING, starRating);
                intent.putExtra(AppUtils.Hotel.THUMBNAIL, "");
                intent.putExtra(AppUtils.Hotel.ROOMS_DATA, roomsData);
                intent.putExtra(AppUtils.Hotel.SUPPLIER, supplier);

                // Request code 101 is the code that onActivityResult matches.
                startActivityForResult(intent, 101);
            } catch (IllegalStateException e) {
                Helper.LOG("roomInfo", "-" + e.getMessage());
            }
        } else {
            new CToast(this).makeToast("Room information not found!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results RESULT_EXIT and RESULT_RELOAD are passed back to this screen's caller via setResult, and this
        // screen then closes; any other code keeps it open.
        if(requestCode==101)
        {
            if(resultCode==HotelListScreen.RESULT_EXIT) {
                setResult(resultCode);
                finish();
            }
            else if(resultCode==HotelListScreen.RESULT_RELOAD) {
                setResult(resultCode);
                finish();
            }
        }
    }
}
