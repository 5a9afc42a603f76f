/*
 * Shows the detail page of one holiday product: it fills the header from intent extras sent by the
 * previous screen, then posts the product id to the detail API and fills more than a dozen
 * collapsible sections from the JSON reply. onCreate binds the views, gives every RecyclerView its
 * own list and adapter, disables the continue button and only then starts the request. The
 * response handler clears and refills those lists and calls notifyDataSetChanged, so the adapters
 * must exist before the reply arrives. Values the response sets, such as productId, hotelDesc,
 * publishEndDate, holidayPhotoGallery and departureDates, are read later by the handlers that open
 * the photo gallery and the next booking screen. The toolbar title follows the app bar's collapse
 * state through an offset listener.
 */
package com.dordevo.whitelabel.Activities.Holiday;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.dordevo.whitelabel.Activities.BaseActivity;
import com.dordevo.whitelabel.AdapterAndItems.Holiday.HolidayDetailAdapter;
import com.dordevo.whitelabel.AdapterAndItems.Holiday.ProductDetailModel;
import com.dordevo.whitelabel.Class.API;
import com.dordevo.whitelabel.Class.AppUtils;
import com.dordevo.whitelabel.Class.CToast;
import com.dordevo.whitelabel.Class.Helper;
import com.dordevo.whitelabel.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.squareup.picasso.Picasso;
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity holding the view bindings, one list and one adapter per section, and the fields the
 * response handler fills for later screens.
 */
public class HolidayDetailsScreen extends BaseActivity {
    Context mContext;

    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;
    /**
     * Two-state flag for the app bar, starting false, so the first offset callback near zero flips
     * it to true and clears the collapsing title.
     */
    private boolean appBarExpanded;
    /**
     * Product name from the intent, shown in the header, used as the collapsed toolbar title and
     * passed on to the next screen.
     */
    String hotelName;
    @BindView(R.id.btnNext)
    Button btnNext;

    @BindView(R.id.view_holiday_main_name)
    View viewHolidayMainName;
    @BindView(R.id.img_hotel_detail_thumbnail)
    ImageView imgThumbnail;
    @BindView(R.id.txt_hotel_productName)
    TextView txtProductName;
    @BindView(R.id.txt_hotel_detail_bottom_price)
    TextView txtDetailBottomPrice;
    @BindView(R.id.txt_productDesc)
    TextView txtProductDesc;
    /**
     * More-images label, shown and enabled only when the response carries at least one photo.
     */
    @BindView(R.id.view_holiday_detail_more_image)
    TextView viewDetailMoreImage;
    @BindView(R.id.view_holiday_detail_info_not_found)
    View viewInfoNotFound;
    @BindView(R.id.progressbar)
    ProgressBar progressBar;

    @BindView(R.id.rv_holiday_inclusion_termcond)
    RecyclerView rvInclusionTermCond;

    /**
     * Collapsible inclusion and exclusion block, opened and closed by viewInclusionClick.
     */
    @BindView(R.id.view_holiday_inclusion_exclusion)
    View viewInformation;

    @BindView(R.id.view_holiday_inclusion_termcond)
    View viewInclusionTermCond;

    /**
     * Header that toggles the itinerary container and rotates imageArrow.
     */
    @BindView(R.id.view_itinerary_click)
    View viewItineraryClick;
    @BindView(R.id.imageArrow)
    ImageView imageArrow;

    @BindView(R.id.view_holiday_highlights)
    View viewHighlights;

    @BindView(R.id.rv_theme)
    RecyclerView rvTheme;
    @BindView(R.id.rv_highlights)
    RecyclerView rvhighlights;

    @BindView(R.id.rv_holiday_itinerary)
    RecyclerView rvitinerary;
    @BindView(R.id.view_holiday_itinerary)
    View viewitinerary;

    @BindView(R.id.rv_holiday_hotel)
    RecyclerView rvhotel;
    @BindView(R.id.view_holiday_hotel)
    View viewhotel;

    @BindView(R.id.rv_holiday_sightseeing)
    RecyclerView rvsightseeing;
    @BindView(R.id.view_holiday_sightseeing)
    View viewsightseeing;

    @BindView(R.id.rv_holiday_transfer)
    RecyclerView rvtransfer;
    @BindView(R.id.view_holiday_transfer)
    View viewtransfer;

    @BindView(R.id.rv_holiday_meal)
    RecyclerView rvmeal;
    @BindView(R.id.view_holiday_meal)
    View viewmeal;

    @BindView(R.id.rv_holiday_flight)
    RecyclerView rvflight;
    @BindView(R.id.view_holiday_flight)
    View viewflight;

    @BindView(R.id.rv_holiday_visa)
    RecyclerView rvvisa;
    @BindView(R.id.view_holiday_visa)
    View viewvisa;

    @BindView(R.id.rv_holiday_extra)
    RecyclerView rvextra;
    @BindView(R.id.view_holiday_extra)
    View viewextra;

    @BindView(R.id.rv_holiday_exclusions)
    RecyclerView rvexclusions;
    @BindView(R.id.view_holiday_exclusions)
    View viewexclusions;

    @BindView(R.id.rv_holiday_departureDate)
    RecyclerView rvDeparture;
    @BindView(R.id.view_holiday_departureDate)
    View viewDeparture;

    @BindView(R.id.view_inclusion_exclusion_click)
    View viewInclusionClick;
    @BindView(R.id.imageArrow_inclusion)
    ImageView imageArrowInclusion;

    /**
     * Category icons tinted from the response's per-category totals.
     */
    @BindView(R.id.imgHotel)
    ImageView imgHotel;
    @BindView(R.id.imgSightSeeing)
    ImageView imgSightSeeing;
    @BindView(R.id.imgTransfer)
    ImageView imgTransfer;
    @BindView(R.id.imgMeal)
    ImageView imgMeal;
    @BindView(R.id.imgFlight)
    ImageView imgFlight;
    @BindView(R.id.imgVisa)
    ImageView imgVisa;

    /**
     * Duration label, which also opens the description dialog when tapped.
     */
    @BindView(R.id.txt_total_daynight)
    TextView txtTotalDayNight;

    @BindView(R.id.txt_destinations)
    TextView txtDestinations;

    @BindView(R.id.txt_ProductType)
    TextView txtProductType;

    @BindView(R.id.txt_product_code)
    TextView txtProductCode;

    /**
     * One adapter per section, each bound to the list of the same section; the response handler
     * changes that list and then notifies the matching adapter.
     */
    HolidayDetailAdapter mAdapter_Theme;
    HolidayDetailAdapter mAdapter_Highlights;
    HolidayDetailAdapter mAdapter_Itinerary;
    HolidayDetailAdapter mAdapter_Hotels;
    HolidayDetailAdapter mAdapter_Meal;
    HolidayDetailAdapter mAdapter_Flight;
    HolidayDetailAdapter mAdapter_Visa;
    HolidayDetailAdapter mAdapter_SightSeeing;
    HolidayDetailAdapter mAdapter_Transfer;
    HolidayDetailAdapter mAdapter_Extra;
    HolidayDetailAdapter mAdapter_Exclusions;
    HolidayDetailAdapter mAdapter_TermCond;
    HolidayDetailAdapter mAdapter_DepartureDates;

    /**
     * Each list is handed to its adapter in onCreate and is later cleared and refilled in place,
     * never reassigned, so the list given to the adapter is the one that changes.
     */
    ArrayList<ProductDetailModel> arrayListTheme = new ArrayList<>();
    ArrayList<ProductDetailModel> arrayListHighlights = new ArrayList<>();
    ArrayList<ProductDetailModel> arrayListItinerary = new ArrayList<>();
    ArrayList<ProductDetailModel> arrayListHotels = new ArrayList<>();
    ArrayList<ProductDetailModel> arrayListDepartureDates = new ArrayList<>();
    ArrayList<ProductDetailModel> arrayListSightSeeing = new ArrayList<>();
    ArrayList<ProductDetailModel> arrayListTransfer = new ArrayList<>();
    ArrayList<ProductDetailModel> arrayListMeal = new ArrayList<>();
    ArrayList<ProductDetailModel> arrayListFlight = new ArrayList<>();
    ArrayList<ProductDetailModel> arrayListVisa = new ArrayList<>();
    ArrayList<ProductDetailModel> arrayListExtra = new ArrayList<>();
    ArrayList<ProductDetailModel> arrayListExclusions = new ArrayList<>();
    ArrayList<ProductDetailModel> arrayListTermCond = new ArrayList<>();
    ArrayList<ProductDetailModel> arrayListPhotos = new ArrayList<>();
    /**
     * Star category from the intent extras, 0 when the extra is absent.
     */
    int starRating;
    /**
     * productDesc starts null while the rest start empty; hotelDesc, productId, currency,
     * publishEndDate, holidayPhotoGallery and departureDates stay empty until a successful
     * response fills them, and the click handlers read whatever they hold when tapped.
     */
    String productDesc, hotelDesc = "", productId = "", currency = "", price = "", publishEndDate = "", holidayPhotoGallery = "", departureDates = "";
    int minpax, maxpax;
    /**
     * Assigned twice in onCreate, so the theme list and the departure list each get their own
     * instance, since a layout manager can be attached to only one RecyclerView at a time.
     */
    FlowLayoutManager flowLayoutManager;

    /**
     * Open state of the itinerary and inclusion sections; both start collapsed and flip on each
     * tap of their header.
     */
    boolean isItinerary = false;
    boolean isInclusion = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_holiday_details_screen);

        // Locks the screen to portrait while still letting the sensor choose upright or
        // upside-down portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        // Must follow setContentView and come before any bound field is used, since every
        // @BindView field stays null until this call.
        ButterKnife.bind(this);

        mContext = this;
        onActivityStart();
        changeNumberFormate(Helper.FLIGHT_N_FORMAT);


        // The offset listener set here reads hotelName only when the bar collapses, which cannot
        // happen before onCreate finishes assigning it below.
        setToolbar();

        hotelName = getIntent().getStringExtra(AppUtils.Product.PRODUCT_PRODUCTNAME);
        txtProductName.setText(hotelName);

        // PRODUCT_HOTEL picks the description source: 0, or an absent extra, shows
        // PRODUCT_DESCRIPTION, and any other value shows PRODUCT_HOTELS.
        if(getIntent().getIntExtra(AppUtils.Product.PRODUCT_HOTEL, 0) == 0){
            txtProductDesc.setText(getIntent().getStringExtra(AppUtils.Product.PRODUCT_DESCRIPTION));
        }else{
            txtProductDesc.setText(getIntent().getStringExtra(AppUtils.Product.PRODUCT_HOTELS));
        }

        starRating = getIntent().getIntExtra(AppUtils.Product.PRODUCT_STARCATEGORY, 0);
        // Currency and price are joined with a space, for example INR and 12500 become INR 12500;
        // an absent extra comes back null and string concatenation prints it as the word null.
        txtDetailBottomPrice.setText(getIntent().getStringExtra(AppUtils.Product.PRODUCT_CURRENCY)+" "+getIntent().getStringExtra(AppUtils.Product.PRODUCT_PRICE));

        // Initial product type from the intent; a successful response overwrites it with the
        // server's productType.
        txtProductType.setText(getIntent().getStringExtra(AppUtils.Product.PRODUCT_PRODUCT_TYPE));
        // Builds the duration from the nights and days extras, for example 4 and 5 give 4N / 5D.
        txtTotalDayNight.setText(getIntent().getStringExtra(AppUtils.Product.PRODUCT_NO_OF_NIGHTS)+"N / "+getIntent().getStringExtra(AppUtils.Product.PRODUCT_NO_OF_DAYS)+"D");

        // Themes use a flow layout so short tags wrap across lines, and auto-measure lets the list
        // size itself to its content inside the scrolling parent.
        mAdapter_Theme = new HolidayDetailAdapter(this, arrayListTheme);
        flowLayoutManager = new FlowLayoutManager();
        flowLayoutManager.setAutoMeasureEnabled(true);
        rvTheme.setLayoutManager(flowLayoutManager);
        // Nested scrolling is turned off for every list so the outer scrolling layout handles
        // drags and flings instead of each short inner list.
        rvTheme.setNestedScrollingEnabled(false);
        rvTheme.setAdapter(mAdapter_Theme);

        // The sections from here to the terms list use plain vertical lists with identical setup,
        // each adapter tied to its own list so sections refresh independently.
        mAdapter_Highlights = new HolidayDetailAdapter(this, arrayListHighlights);
        rvhighlights.setLayoutManager(new LinearLayoutManager(this));
        rvhighlights.setNestedScrollingEnabled(false);
        rvhighlights.setAdapter(mAdapter_Highlights);


        mAdapter_Itinerary = new HolidayDetailAdapter(this, arrayListItinerary);
        rvitinerary.setLayoutManager(new LinearLayoutManager(this));
        rvitinerary.setNestedScrollingEnabled(false);
        rvitinerary.setAdapter(mAdapter_Itinerary);


        mAdapter_Hotels = new HolidayDetailAdapter(this, arrayListHotels);
        rvhotel.setLayoutManager(new LinearLayoutManager(this));
        rvhotel.setNestedScrollingEnabled(false);
        rvhotel.setAdapter(mAdapter_Hotels);

        mAdapter_SightSeeing = new HolidayDetailAdapter(this, arrayListSightSeeing);
        rvsightseeing.setLayoutManager(new LinearLayoutManager(this));
        rvsightseeing.setNestedScrollingEnabled(false);
        rvsightseeing.setAdapter(mAdapter_SightSeeing);


        mAdapter_Transfer = new HolidayDetailAdapter(this, arrayListTransfer);
        rvtransfer.setLayoutManager(new LinearLayoutManager(this));
        rvtransfer.setNestedScrollingEnabled(false);
        rvtransfer.setAdapter(mAdapter_Transfer);


        mAdapter_Meal = new HolidayDetailAdapter(this, arrayListMeal);
        rvmeal.setLayoutManager(new LinearLayoutManager(this));
        rvmeal.setNestedScrollingEnabled(false);
        rvmeal.setAdapter(mAdapter_Meal);


        mAdapter_Flight = new HolidayDetailAdapter(this, arrayListFlight);
        rvflight.setLayoutManager(new LinearLayoutManager(this));
        rvflight.setNestedScrollingEnabled(false);
        rvflight.setAdapter(mAdapter_Flight);

        mAdapter_Visa = new HolidayDetailAdapter(this, arrayListVisa);
        rvvisa.setLayoutManager(new LinearLayoutManager(this));
        rvvisa.setNestedScrollingEnabled(false);
        rvvisa.setAdapter(mAdapter_Visa);

        mAdapter_Extra = new HolidayDetailAdapter(this, arrayListExtra);
        rvextra.setLayoutManager(new LinearLayoutManager(this));
        rvextra.setNestedScrollingEnabled(false);
        rvextra.setAdapter(mAdapter_Extra);

        mAdapter_Exclusions = new HolidayDetailAdapter(this, arrayListExclusions);
        rvexclusions.setLayoutManager(new LinearLayoutManager(this));
        rvexclusions.setNestedScrollingEnabled(false);
        rvexclusions.setAdapter(mAdapter_Exclusions);

        mAdapter_TermCond = new HolidayDetailAdapter(this, arrayListTermCond);
        rvInclusionTermCond.setLayoutManager(new LinearLayoutManager(this));
        rvInclusionTermCond.setNestedScrollingEnabled(false);
        rvInclusionTermCond.setAdapter(mAdapter_TermCond);

        mAdapter_DepartureDates = new HolidayDetailAdapter(this, arrayListDepartureDates);
        // A fresh FlowLayoutManager for the departure tags, for the reason given on the field.
        flowLayoutManager = new FlowLayoutManager();
        flowLayoutManager.setAutoMeasureEnabled(true);
        rvDeparture.setLayoutManager(flowLayoutManager);
        rvDeparture.setNestedScrollingEnabled(false);
        rvDeparture.setAdapter(mAdapter_DepartureDates);
        // Stays disabled until a successful response, because onSelectProductClick sends
        // productId, hotelDesc, publishEndDate and departureDates, which only the response sets.
        btnNext.setEnabled(false);
        // Called after every adapter is attached, so each list and adapter the response handler
        // touches already exists when the reply comes back.
        getProductDetailList();

        imgThumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // holidayPhotoGallery holds the response's photo array as JSON text, so a tap
                // before the reply finds the empty initial value; an empty photo array also
                // disables the thumbnail, which keeps the tap from reaching this listener.
                if(!isNullOrEmpty(holidayPhotoGallery)) {
                    Intent intent = new Intent(HolidayDetailsScreen.this, HolidayPhotosScreen.class);
                    // The gallery screen receives the whole photo array as one JSON string, for
                    // example ["a.jpg","b.jpg"], under the key data.
                    intent.putExtra("data", holidayPhotoGallery);
                    startActivity(intent);
                }
            }
        });

        viewItineraryClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closed shows the itinerary and turns the arrow to 180 degrees, open hides it and
                // resets the arrow to 0; the flag must change with the view or the next tap would
                // repeat the same state.
                if(isItinerary){
                    viewitinerary.setVisibility(View.GONE);
                    imageArrow.setRotation(0);
                    isItinerary = false;
                }else{
                    viewitinerary.setVisibility(View.VISIBLE);
                    imageArrow.setRotation(180);
                    isItinerary = true;

                }

            }
        });

        viewInclusionClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same toggle for the inclusion block; its header is hidden before the request and
                // shown only after a successful parse, so the block cannot be opened before data
                // arrives.
                if(isInclusion){
                    viewInformation.setVisibility(View.GONE);
                    imageArrowInclusion.setRotation(0);
                    isInclusion= false;
                }else{
                    viewInformation.setVisibility(View.VISIBLE);
                    imageArrowInclusion.setRotation(180);
                    isInclusion= true;

                }

            }
        });

        txtTotalDayNight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on each tap, so nothing carries over between opens; the
                // title comes from the product name extra.
                final Dialog dialog = new Dialog(HolidayDetailsScreen.this, R.style.MyDialogTheme);
                dialog.setContentView(R.layout.dialog_holiday_list_detail);

                TextView txtTitle = dialog.findViewById(R.id.txt_title);
                TextView txtDesc = dialog.findViewById(R.id.txt_desc);
                TextView txtOK = dialog.findViewById(R.id.txt_ok);

                txtTitle.setText(getIntent().getStringExtra(AppUtils.Product.PRODUCT_PRODUCTNAME));
                // The description row hides when the extra is absent, empty or the literal text
                // null, so the word null is never shown as a description.
                if(getIntent().getStringExtra(AppUtils.Product.PRODUCT_PRODUCTDESC)==null || getIntent().getStringExtra(AppUtils.Product.PRODUCT_PRODUCTDESC).equals("") || getIntent().getStringExtra(AppUtils.Product.PRODUCT_PRODUCTDESC).equals("null")) {
                    txtDesc.setVisibility(View.GONE);
                }else{
                    txtDesc.setVisibility(View.VISIBLE);
                    txtDesc.setText(getIntent().getStringExtra(AppUtils.Product.PRODUCT_PRODUCTDESC));

                }

                // The OK button only dismisses the dialog; nothing is returned to this screen.
                txtOK.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }

        });
    }

    public void setToolbar() {
        int SDK_INT = Build.VERSION.SDK_INT;

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // Shows the up arrow, which onOptionsItemSelected handles; the bar title is blanked
        // because the collapsing layout shows its own title.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");

        AppBarLayout appBarLayout = findViewById(R.id.appbar);
        // Turns the bar's scroll offset into the two-state flag and calls onActionBarExpand only
        // when the flag changes, so the title is not reset on every pixel of scrolling.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                Helper.LOG("X", "" + Math.abs(verticalOffset));
                // verticalOffset is 0 when fully expanded and grows negative as the bar collapses;
                // beyond 300 pixels it counts as collapsed. For example -450 gives 450, so a true
                // flag becomes false and the small title appears; scrolling back to -120 sets it
                // true and clears the title.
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

    /**
     * Expanded shows no collapsing title since the header already shows the name; collapsed shows
     * hotelName in small text through Html.fromHtml.
     */
    public void onActionBarExpand() {
        if (appBarExpanded)
            collapsingToolbarLayout.setTitle("");
        else collapsingToolbarLayout.setTitle(Html.fromHtml("<small>" + hotelName + "</small>"));
    }

    /**
     * Opens the booking step: productId, hotelDesc and publishEndDate come from the response,
     * while type, currency, price and pax limits are forwarded from this screen's own intent. It
     * takes a View, the signature a layout onClick attribute uses; no listener for it is set in
     * this class.
     */
    public void onSelectProductClick(View view) {

        Intent intent = new Intent(this, TourSelectedActivity.class);
        intent.putExtra(AppUtils.Product.PRODUCTID, productId);
        intent.putExtra(AppUtils.Product.PRODUCT_PRODUCTNAME, hotelName);
        intent.putExtra(AppUtils.Product.PRODUCT_HOTELDESC, hotelDesc);
        intent.putExtra(AppUtils.Product.PRODUCT_PRODUCT_TYPE, getIntent().getStringExtra(AppUtils.Product.PRODUCT_PRODUCT_TYPE));
        intent.putExtra(AppUtils.Product.PRODUCT_CURRENCY, getIntent().getStringExtra(AppUtils.Product.PRODUCT_CURRENCY));
        intent.putExtra(AppUtils.Product.PRODUCT_PRICE, getIntent().getStringExtra(AppUtils.Product.PRODUCT_PRICE));

        // Pax limits are read as ints, 0 when the extra is absent, and passed on unchanged.
        intent.putExtra(AppUtils.Product.PRODUCT_MINPAX, getIntent().getIntExtra(AppUtils.Product.PRODUCT_MINPAX, 0));
        intent.putExtra(AppUtils.Product.PRODUCT_MAXPAX, getIntent().getIntExtra(AppUtils.Product.PRODUCT_MAXPAX,0));

        intent.putExtra(AppUtils.Product.PRODUCT_PUBLISH_END_DATE, publishEndDate);

        // Departure dates travel as the JSON text of the response's departureDate array under the
        // key dapartureDates, so the receiving screen must read that exact key.
        intent.putExtra("dapartureDates", departureDates);
        startActivity(intent);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes this screen; super still runs for every item, home included.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    //API calling
    public void getProductDetailList() {
        // The body holds the auth object under API.Helper.HEADER and the intent's product id under
        // ProductId.
        String requestObject = "";
        try {
            JSONObject jsonRequest = new JSONObject();
            jsonRequest.put(API.Helper.HEADER, getAuthObject());
            jsonRequest.put("ProductId", getIntent().getStringExtra(AppUtils.Product.PRODUCTID));

            requestObject = jsonRequest.toString();
            Helper.LOG("detailreq", requestObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Before the call the spinner shows and every section header and the not-found view hide,
        // so nothing stale stays open while the request runs.
        progressBar.setVisibility(View.VISIBLE);
        viewInformation.setVisibility(View.GONE);
        viewInfoNotFound.setVisibility(View.GONE);
        viewItineraryClick.setVisibility(View.GONE);
        viewInclusionClick.setVisibility(View.GONE);

        requestApi(requestObject, API.Holiday.PRODUCT_GETPRODUCTDETAIL, new RequestApiInterface() {
            @Override
            public void onResponse(String response) {
                // The spinner hides on any reply before parsing, so it also disappears when the
                // body cannot be read.
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Helper.LOG("detailresponse", response);
                    // Only a success status fills the screen. Any getString, getInt, getBoolean or
                    // getJSONArray on a missing or mistyped field throws into the catch below, and
                    // the steps already applied stay as they are; the button is enabled only at the end.
                    if (jsonObject.getInt(API.Helper.STATUS) == API.SUCCESS) {

                        // Kept for onSelectProductClick.
                        hotelDesc = jsonObject.getString("hotels");
                        publishEndDate = jsonObject.getString("publishEndDate");

                        txtProductType.setText(jsonObject.getString("productType"));
                        // The product code row shows only for a non-empty code; an empty string
                        // or a JSON null hides it.
                        if(jsonObject.getString("productCode") != null && !jsonObject.isNull("productCode") && !jsonObject.getString("productCode").equals("")
                        ){
                            txtProductCode.setVisibility(View.VISIBLE);
                            txtProductCode.setText(jsonObject.getString("productCode"));
                        }else{
                            txtProductCode.setVisibility(View.GONE);
                        }
                        // Each category icon is tinted by its count: 0 gives disable_btn and any
                        // other value enable_btn, so totalMeals 0 with totalHotel 2 tints the meal
                        // icon with disable_btn and the hotel icon with enable_btn.
                        if(jsonObject.getInt("totalHotel") == 0){
                            imgHotel.setColorFilter(ContextCompat.getColor(HolidayDetailsScreen.this, R.color.disable_btn));
                        }else{
                            imgHotel.setColorFilter(ContextCompat.getColor(HolidayDetailsScreen.this, R.color.enable_btn));

                        }

                        if(jsonObject.getInt("totalSightSeeings") == 0){
                            imgSightSeeing.setColorFilter(ContextCompat.getColor(HolidayDetailsScreen.this, R.color.disable_btn));
                        }else{
                            imgSightSeeing.setColorFilter(ContextCompat.getColor(HolidayDetailsScreen.this, R.color.enable_btn));

                        }
                        if(jsonObject.getInt("totalTransfers") == 0){
                            imgTransfer.setColorFilter(ContextCompat.getColor(HolidayDetailsScreen.this, R.color.disable_btn));
                        }else{
                            imgTransfer.setColorFilter(ContextCompat.getColor(HolidayDetailsScreen.this, R.color.enable_btn));

                        }

                        if(jsonObject.getInt("totalVisas") == 0){
                            imgVisa.setColorFilter(ContextCompat.getColor(HolidayDetailsScreen.this, R.color.disable_btn));
                        }else{
                            imgVisa.setColorFilter(ContextCompat.getColor(HolidayDetailsScreen.this, R.color.enable_btn));

                        }

                        if(jsonObject.getInt("totalAirTickets") == 0){
                            imgFlight.setColorFilter(ContextCompat.getColor(HolidayDetailsScreen.this, R.color.disable_btn));
                        }else{
                            imgFlight.setColorFilter(ContextCompat.getColor(HolidayDetailsScreen.this, R.color.enable_btn));

                        }

                        if(jsonObject.getInt("totalMeals") == 0){
                            imgMeal.setColorFilter(ContextCompat.getColor(HolidayDetailsScreen.this, R.color.disable_btn));
                        }else{
                            imgMeal.setColorFilter(ContextCompat.getColor(HolidayDetailsScreen.this, R.color.enable_btn));

                        }
                        // The productId from the response, not the one from the intent, is what
                        // onSelectProductClick sends on.
                        productId = jsonObject.getString("productId");
                        ProductDetailModel productDetailModel = new ProductDetailModel();

                        // These reads also require productId, hotels and isLandPackageOnly to be
                        // present with usable types, or parsing stops here.
                        productDetailModel.setProductId(jsonObject.getString("productId"));
                        productDetailModel.setHotels(jsonObject.getString("hotels"));
                        productDetailModel.setLandPackageOnly(jsonObject.getBoolean("isLandPackageOnly"));
                        currency = jsonObject.getString("currency");

                        String destinations = jsonObject.getString("destinations");
                        txtDestinations.setText(destinations);
                        // The photo array is stored as JSON text for the gallery screen; an empty
                        // array becomes [].
                        holidayPhotoGallery = ""+jsonObject.getJSONArray("photo");
                        Helper.LOG("photo",":"+holidayPhotoGallery);


                        JSONArray photoArray = jsonObject.getJSONArray("photo");
                        // With no photos the more-images label and the thumbnail are disabled and
                        // the thumbnail falls back to the small photo from the intent, or to the
                        // placeholder when that extra is empty; Picasso also shows the placeholder
                        // while loading and on error.
                        if (photoArray.length() == 0) {
                            viewDetailMoreImage.setVisibility(View.GONE);
                            viewDetailMoreImage.setEnabled(false);
                            imgThumbnail.setEnabled(false);
                            if (!Helper.isNullOrEmpty(getIntent().getStringExtra(AppUtils.Product.PRODUCT_SMALLPHOTO))) {
                                Picasso.get().load(getIntent().getStringExtra(AppUtils.Product.PRODUCT_SMALLPHOTO)).placeholder(R.drawable.ic_product_place_holder).error(R.drawable.ic_product_place_holder).into(imgThumbnail);
                            } else {
                                imgThumbnail.setImageResource(R.drawable.ic_product_place_holder);
                            }
                        } else {
                            // With photos, the label and thumbnail are enabled, the thumbnail
                            // loads the first URL and each entry is added to arrayListPhotos.
                            viewDetailMoreImage.setVisibility(View.VISIBLE);
                            viewDetailMoreImage.setEnabled(true);
                            imgThumbnail.setEnabled(true);
                            for (int i = 0; i < photoArray.length(); i++) {
                                Picasso.get().load(photoArray.getString(0)).placeholder(R.drawable.ic_product_place_holder).error(R.drawable.ic_product_place_holder).into(imgThumbnail);
                                ProductDetailModel product = new ProductDetailModel();
                                product.setPhotos(photoArray.get(i).toString());
                                arrayListPhotos.add(product);
                            }
                        }
                        JSONArray jsonArrayThemes  = jsonObject.getJSONArray("theme");
                        JSONArray jsonArrayHighlights  = jsonObject.getJSONArray("highlights");

                        // The highlights block hides only when themes and highlights are both
                        // empty; otherwise each list shows or hides on its own, so three themes
                        // and no highlights show the theme tags alone.
                        if (jsonArrayThemes.length() == 0 && jsonArrayHighlights.length() == 0) {
                            viewHighlights.setVisibility(View.GONE);

                        } else {
                            viewHighlights.setVisibility(View.VISIBLE);
                            if (jsonArrayThemes.length() == 0) {
                                rvTheme.setVisibility(View.GONE);
                            } else {
                                rvTheme.setVisibility(View.VISIBLE);

                                // Clearing before refilling keeps a repeat response from doubling
                                // the tags; view type 0 marks theme items for the shared adapter.
                                arrayListTheme.clear();
                                for (int i = 0; i < jsonArrayThemes.length(); i++) {

                                    ProductDetailModel productDetailModelTheme = new ProductDetailModel();
                                    productDetailModelTheme.setViewType(0);
                                    productDetailModelTheme.setTheme(jsonArrayThemes.get(i).toString());
                                    arrayListTheme.add(productDetailModelTheme);
                                }
                                mAdapter_Theme.notifyDataSetChanged();
                            }
                            if (jsonArrayHighlights.length() == 0) {
                                rvhighlights.setVisibility(View.GONE);

                            } else {
                                rvhighlights.setVisibility(View.VISIBLE);

                                // Same clear-and-refill for highlights, tagged with view type 1.
                                arrayListHighlights.clear();
                                for (int i = 0; i < jsonArrayHighlights.length(); i++) {

                                    ProductDetailModel productDetailModelHighlights = new ProductDetailModel();
                                    productDetailModelHighlights.setViewType(1);
                                    productDetailModelHighlights.setHighlights(jsonArrayHighlights.get(i).toString());
                                    arrayListHighlights.add(productDetailModelHighlights);

                                }
                                mAdapter_Highlights.notifyDataSetChanged();
                            }
                        }

                        // Read only to require the field in the response
                        jsonObject.getString("productDescription");
                        // Itinerary items need day and Description keys; an empty array hides the
                        // toggle header, a non-empty one shows it and leaves the list's own
                        // visibility to the toggle.
                        JSONArray jsonArrayItinerary = jsonObject.getJSONArray("productItinerary");
                        if (jsonArrayItinerary.length() == 0) {
                            viewItineraryClick.setVisibility(View.GONE);
                        } else {
                            viewItineraryClick.setVisibility(View.VISIBLE);
                            arrayListItinerary.clear();
                            for (int i = 0; i < jsonArrayItinerary.length(); i++) {
                                JSONObject object = jsonArrayItinerary.getJSONObject(i);

                                ProductDetailModel productDetailModelItinerary = new ProductDetailModel();
                                productDetailModelItinerary.setViewType(2);
                                productDetailModelItinerary.setItinerary_day(object.getString("day"));
                                productDetailModelItinerary.setItinerary_Description(object.getString("Description"));
                                arrayListItinerary.add(productDetailModelItinerary);
                            }
                            mAdapter_Itinerary.notifyDataSetChanged();
                        }

                        // Hotel items read Particular and StarCategory, and StarCategory must
                        // convert to an int or getInt throws.
                        JSONArray jsonHotelsArray = jsonObject.getJSONArray("productInclusionsHotel");
                        if (jsonHotelsArray.length() == 0) {
                            viewhotel.setVisibility(View.GONE);
                        } else {
                            viewhotel.setVisibility(View.VISIBLE);

                            arrayListHotels.clear();
                            for (int i = 0; i < jsonHotelsArray.length(); i++) {
                                ProductDetailModel productDetailModelHotel = new ProductDetailModel();
                                JSONObject object = jsonHotelsArray.getJSONObject(i);
                                productDetailModelHotel.setViewType(3);
                                productDetailModelHotel.setHotel_Particular(object.getString("Particular"));
                                productDetailModelHotel.setStarCategory(object.getInt("StarCategory"));
                                arrayListHotels.add(productDetailModelHotel);
                            }
                            mAdapter_Hotels.notifyDataSetChanged();
                        }

                        // Sightseeing, transfer, meal, flight, visa, extra, exclusion and term
                        // arrays are plain string lists. Each follows the same pattern: an empty
                        // array hides its container without clearing its list, otherwise the list
                        // is cleared, refilled with items tagged view types 4 through 11 in that
                        // order, and its adapter notified.
                        JSONArray jsonArraySightSeeing = jsonObject.getJSONArray("productInclusionsSightSeeing");
                        if (jsonArraySightSeeing.length() == 0) {
                            viewsightseeing.setVisibility(View.GONE);
                        } else {
                            viewsightseeing.setVisibility(View.VISIBLE);

                            arrayListSightSeeing.clear();
                            for (int i = 0; i < jsonArraySightSeeing.length(); i++) {
                                ProductDetailModel productDetailModelSSeeing = new ProductDetailModel();
                                productDetailModelSSeeing.setViewType(4);
                                productDetailModelSSeeing.setSightSeeing(jsonArraySightSeeing.get(i).toString());
                                arrayListSightSeeing.add(productDetailModelSSeeing);
                            }
                            mAdapter_SightSeeing.notifyDataSetChanged();
                        }

                        JSONArray jsonArrayTransfers = jsonObject.getJSONArray("productInclusionsTransfer");
                        if (jsonArrayTransfers.length() == 0) {
                            viewtransfer.setVisibility(View.GONE);
                        } else {
                            viewtransfer.setVisibility(View.VISIBLE);

                            arrayListTransfer.clear();
                            for (int i = 0; i < jsonArrayTransfers.length(); i++) {
                                ProductDetailModel productDetailModelTransfers = new ProductDetailModel();
                                productDetailModelTransfers.setViewType(5);
                                productDetailModelTransfers.setTransfer(jsonArrayTransfers.get(i).toString());
                                arrayListTransfer.add(productDetailModelTransfers);
                            }
                            mAdapter_Transfer.notifyDataSetChanged();
                        }

                        JSONArray jsonArrayMeal = jsonObject.getJSONArray("productInclusionsMeal");
                        if (jsonArrayMeal.length() == 0) {
                            viewmeal.setVisibility(View.GONE);
                        } else {
                            viewmeal.setVisibility(View.VISIBLE);

                            arrayListMeal.clear();
                            for (int i = 0; i < jsonArrayMeal.length(); i++) {
                                ProductDetailModel productDetailModelMeal = new ProductDetailModel();
                                productDetailModelMeal.setViewType(6);
                                productDetailModelMeal.setMeal(jsonArrayMeal.get(i).toString());
                                arrayListMeal.add(productDetailModelMeal);
                            }
                            mAdapter_Meal.notifyDataSetChanged();
                        }

                        JSONArray jsonArrayFlight = jsonObject.getJSONArray("productInclusionsFlight");
                        if (jsonArrayFlight.length() == 0) {
                            viewflight.setVisibility(View.GONE);
                        } else {
                            viewflight.setVisibility(View.VISIBLE);
                            arrayListFlight.clear();
                            for (int i = 0; i < jsonArrayFlight.length(); i++) {
                                ProductDetailModel productDetailModelFlight = new ProductDetailModel();
                                productDetailModelFlight.setViewType(7);
                                productDetailModelFlight.setProductInclusionsFlight(jsonArrayFlight.get(i).toString());
                                arrayListFlight.add(productDetailModelFlight);
                            }
                            mAdapter_Flight.notifyDataSetChanged();
                        }

                        JSONArray jsonArrayVisa = jsonObject.getJSONArray("productInclusionsVisa");
                        if (jsonArrayVisa.length() == 0) {
                            viewvisa.setVisibility(View.GONE);
                        } else {
                            viewvisa.setVisibility(View.VISIBLE);
                            arrayListVisa.clear();
                            for (int i = 0; i < jsonArrayVisa.length(); i++) {
                                ProductDetailModel productDetailModelVisa = new ProductDetailModel();
                                productDetailModelVisa.setViewType(8);
                                productDetailModelVisa.setProductInclusionsVisa(jsonArrayVisa.get(i).toString());
                                arrayListVisa.add(productDetailModelVisa);
                            }
                            mAdapter_Visa.notifyDataSetChanged();
                        }

                        JSONArray jsonArrayExtra = jsonObject.getJSONArray("productInclusionsExtra");
                        if (jsonArrayExtra.length() == 0) {
                            viewextra.setVisibility(View.GONE);
                        } else {
                            viewextra.setVisibility(View.VISIBLE);
                            arrayListExtra.clear();

                            for (int i = 0; i < jsonArrayExtra.length(); i++) {
                                ProductDetailModel productDetailModelExtra = new ProductDetailModel();
                                productDetailModelExtra.setViewType(9);
                                productDetailModelExtra.setProductInclusionsExtra(jsonArrayExtra.get(i).toString());
                                arrayListExtra.add(productDetailModelExtra);
                            }
                            mAdapter_Extra.notifyDataSetChanged();
                        }
                        JSONArray jsonArrayExclusions = jsonObject.getJSONArray("productExclusions");
                        if (jsonArrayExclusions.length() == 0) {
                            viewexclusions.setVisibility(View.GONE);
                        } else {
                            viewexclusions.setVisibility(View.VISIBLE);
                            arrayListExclusions.clear();
                            for (int i = 0; i < jsonArrayExclusions.length(); i++) {
                                ProductDetailModel productDetailModelExclusions = new ProductDetailModel();
                                productDetailModelExclusions.setViewType(10);
                                productDetailModelExclusions.setExclusions(jsonArrayExclusions.get(i).toString());
                                arrayListExclusions.add(productDetailModelExclusions);
                            }
                            mAdapter_Exclusions.notifyDataSetChanged();
                        }

                        // Terms fill their own list, shown or hidden through
                        // viewInclusionTermCond.
                        JSONArray jsonArrayTermCond = jsonObject.getJSONArray("productTerms");
                        if (jsonArrayTermCond.length() == 0) {
                            viewInclusionTermCond.setVisibility(View.GONE);
                        } else {
                            viewInclusionTermCond.setVisibility(View.VISIBLE);
                            arrayListTermCond.clear();
                            for (int i = 0; i < jsonArrayTermCond.length(); i++) {

                                ProductDetailModel productDetailModelTermCond = new ProductDetailModel();
                                productDetailModelTermCond.setViewType(11);
                                productDetailModelTermCond.setTermsAndConditions(jsonArrayTermCond.get(i).toString());
                                arrayListTermCond.add(productDetailModelTermCond);
                            }
                            mAdapter_TermCond.notifyDataSetChanged();
                        }

                        // The departure array is kept as JSON text for the next screen and also
                        // parsed into tags with view type 12.
                        departureDates = ""+jsonObject.getJSONArray("departureDate");

                        JSONArray jsonArrayDep = jsonObject.getJSONArray("departureDate");
                        if (jsonArrayDep.length() == 0) {
                            viewDeparture.setVisibility(View.GONE);
                        } else {
                            viewDeparture.setVisibility(View.VISIBLE);

                            arrayListDepartureDates.clear();
                            for (int i = 0; i < jsonArrayDep.length(); i++) {
                                ProductDetailModel productDetailModelDepartureDate = new ProductDetailModel();
                                productDetailModelDepartureDate.setViewType(12);
                                productDetailModelDepartureDate.setDepartureDates(jsonArrayDep.get(i).toString());
                                arrayListDepartureDates.add(productDetailModelDepartureDate);
                            }
                            mAdapter_DepartureDates.notifyDataSetChanged();
                        }

                        // The inclusion header appears only once every field above parsed, and the
                        // not-found view is hidden again for a repeat success.
                        viewInclusionClick.setVisibility(View.VISIBLE);
                        viewInfoNotFound.setVisibility(View.GONE);
                        btnNext.setEnabled(true);
                    } else {
                        // A non-success status hides the inclusion block and its header but leaves
                        // the not-found view hidden and the button disabled; only a parse failure
                        // shows the not-found view.
                        viewInformation.setVisibility(View.GONE);
                        viewInclusionClick.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure shows the not-found view and hides the inclusion block and
                    // its header.
                    viewInfoNotFound.setVisibility(View.VISIBLE);
                    viewInformation.setVisibility(View.GONE);
                    viewInclusionClick.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                // A network or server error shows a toast and closes this screen, returning to the
                // one before it.
                new CToast(HolidayDetailsScreen.this).makeToast("Failed to find product detail, Try again", Toast.LENGTH_SHORT).show();
                finish();
            }
        }, getClass().getSimpleName());
    }


}
