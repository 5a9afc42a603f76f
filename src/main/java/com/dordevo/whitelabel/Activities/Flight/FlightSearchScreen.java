/*
 * Collects a flight search across five trip tabs (one way, round trip, multi city, Air Block,
 * Group Inquiry), turns it into a JSON string and opens the matching result screen with it under
 * the "data" extra. Form state lives in view text and tags. Tags hold machine values such as
 * yyyy-MM-dd dates, airport ids and the "adult-child-infant-total" traveller string, while text
 * holds what the user sees. The last one-way/round-trip search and the last multi-city search are
 * saved to SharedPreferences on search and restored in onCreate. Airport pickers and date dialogs
 * report back through onActivityResult and onDateSet, routed by request codes and
 * SELECT_DATE_TYPE. The screen opens and closes with a circular reveal, and after a delay loads
 * block fares that open the Air Block screen when tapped.
 */
package com.dordevo.whitelabel.Activities.Flight;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.DatePicker;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.dordevo.whitelabel.Activities.BaseActivity;
import com.dordevo.whitelabel.AdapterAndItems.Flight.MulticityAdapter;
import com.dordevo.whitelabel.AdapterAndItems.Flight.MulticityItems;
import com.dordevo.whitelabel.AdapterAndItems.Flight.RandomBlockAdapter;
import com.dordevo.whitelabel.AdapterAndItems.RandomBlockModel;
import com.dordevo.whitelabel.Class.API;
import com.dordevo.whitelabel.Class.AppUtils;
import com.dordevo.whitelabel.Class.CToast;
import com.dordevo.whitelabel.Class.Helper;
import com.dordevo.whitelabel.Class.SharePref;
import com.dordevo.whitelabel.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the OnDateSetListener for the three day-precision date dialogs; the Air Block month
 * dialog uses its own listener instead.
 */
public class FlightSearchScreen extends BaseActivity implements DatePickerDialog.OnDateSetListener {
    /**
     * Upper bound on adults plus children plus infants; the plus buttons in the travellers dialog
     * are turned off once the sum reaches it.
     */
    public static int MAXIMUM_TRAVELLER = 9;
    @BindView(R.id.view_root_search_flight)
    View viewRoot;
    @BindView(R.id.view_sub_search_flight)
    View viewSub;
    @BindView(R.id.toogle_search_flight_trip)
    TabLayout tabTripType;
    @BindView(R.id.view_search_flight_oneway)
    View viewOneway;
    @BindView(R.id.view_search_flight_multicity)
    View viewMulticity;
    @BindView(R.id.view_search_flight_date_selection)
    View viewDateSelection;
    @BindView(R.id.recyclerview_search_flight_multicity)
    RecyclerView recyclerViewMulticity;
    @BindView(R.id.btn_search_flight_add_city)
    View btnAddCity;
    @BindView(R.id.btn_search_flight_origin)
    View btnOrigin;
    @BindView(R.id.btn_search_flight_destination)
    View btnDestination;
    @BindView(R.id.btn_search_flight_depart_date)
    View btnDepartDate;
    @BindView(R.id.btn_search_flight_return_date)
    View btnReturnDate;
    @BindView(R.id.btn_search_flight_class)
    View btnClass;
    @BindView(R.id.btn_search_flight_travellers)
    View btnTravellers;
    @BindView(R.id.txt_search_flight_depart_date)
    TextView txtDepartDate;
    @BindView(R.id.txt_search_flight_return_date)
    TextView txtReturnDate;
    @BindView(R.id.txt_search_flight_class)
    TextView txtClass;
    @BindView(R.id.txt_search_flight_travellers)
    TextView txtTravellers;
    @BindView(R.id.txt_search_flight_origin)
    TextView txtOrigin;
    @BindView(R.id.txt_search_flight_destination)
    TextView txtDestination;
    @BindView(R.id.fab_search_flight_swipe)
    FloatingActionButton fabSwipe;
    @BindView(R.id.txt_search_flight_airblock_depart_date)
    TextView txtAirBlock_DepartDate;
    @BindView(R.id.btn_search_flight_airblock_depart_date)
    View btnFlightAirBlockDateSection;
    /**
     * Month-and-year dialog for the Air Block tab, built again by datePicker() on each tap.
     */
    DatePickerDialog datePicker;
    /**
     * Centre of the circular reveal: read from the launching intent on entry, then overwritten by
     * the back handlers with a corner of viewRoot before unRevealActivity runs.
     */
    private int revealX;
    private int revealY;
    MulticityAdapter mAdapter;
    @BindView(R.id.view_search_flight_ml_content)
    View viewMLContent;
    @BindView(R.id.view_search_flight_ml_coming)
    TextView viewMLComingSoon;
    /**
     * Static, so fetched block fares outlive this activity instance; the delayed setup in onCreate
     * only calls the server when this list is still empty, otherwise it shows the cached rows.
     */
    static ArrayList<RandomBlockModel> arrayListRandomBlock = new ArrayList<>();
    RandomBlockAdapter randomBlockAdapter;
    LinearLayoutManager mLayoutManager;
    @BindView(R.id.recyclerview_randomBlock_list)
    RecyclerView rvRandomBlockList;
    @BindView(R.id.btn_search_flight_groupInquiryDate)
    View btnFlightGroupInquiryDate;
    @BindView(R.id.btn_search_flight_groupInquiry_class)
    View btnGroupInquiryClass;
    @BindView(R.id.txt_search_flight_groupInquiry_depart_date)
    TextView txtGroupInquiry_DepartDate;
    @BindView(R.id.btn_search_flight_groupInquiry_view)
    View btnFlightGroupInquirySection;
    @BindView(R.id.txt_randomflight_title)
    TextView txtFlightListTitle;
    @BindView(R.id.txt_search_flight_groupInquiry_class)
    TextView txtGroupInquiryClass;
    @BindView(R.id.btn_search_flight_travellers_class)
    View btnTravellersClassSection;
    /**
     * Shared by the depart, return and group-inquiry date buttons; SELECT_DATE_TYPE, set just
     * before show(), tells onDateSet which field to fill.
     */
    DatePickerDialog datePickerDialog;

    /**
     * Request codes for SelectAirport; onActivityResult matches on them to decide whether the
     * picked airport fills the one-way origin, the destination, or a multi-city row.
     */
    int SELECT_ORIGIN = 1;
    int SELECT_DESTINATION = 2;
    int SELECT_MULTICITY_ORIGIN = 3;
    int SELECT_MULTICITY_DESTINATION = 4;
    /**
     * 0 means departure, 1 return, 2 group inquiry date; read by onDateSet.
     */
    int SELECT_DATE_TYPE = 0;
    /**
     * Row indexes of the multi-city entry whose origin or destination is being picked, stored
     * before SelectAirport starts and used when its result arrives; -1 means no destination pick
     * has started yet.
     */
    int lastOriginPosition = 0;
    int currentDestinationPosition = -1;
    /**
     * Index of the row after the edited destination row, whose origin gets chained to that
     * destination.
     */
    int moreMultiCityDataAdd = 0;

    /**
     * Backing list of the multi-city adapter; the add and remove handlers keep it between 2 and 5
     * rows, and each row's origin normally mirrors the previous row's destination.
     */
    ArrayList<MulticityItems> arrayListMulticity = new ArrayList<>();
    /**
     * Multi-city segments serialized in onSearchClick, rebuilt on every search.
     */
    JSONArray jsonArray;
    /**
     * Last destination picked for a multi-city row (code, airport id, city), copied to that row
     * and to the next row's origin.
     */
    String codeMul = "";
    String idMul = "";
    String cityMul = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onActivityStart();
        setContentView(R.layout.activity_flight_search_screen);
        ButterKnife.bind(this);


        // Tabs must exist before anything reads or selects them, including setLastSearchData
        // below.
        setTripTab();
        // Travellers tag format is adult-child-infant-total. setTravellers and onSearchClick split
        // it on '-', so it must always carry four numbers; 1-0-0-1 is one adult.
        txtTravellers.setText("1 Adult");
        txtTravellers.setTag("1-0-0-1");

        recyclerViewMulticity.setNestedScrollingEnabled(true);
        recyclerViewMulticity.setLayoutManager(new LinearLayoutManager(this));
        // Adding adapter to RecyclerView
        mAdapter = new MulticityAdapter(FlightSearchScreen.this, arrayListMulticity);
        recyclerViewMulticity.setAdapter(mAdapter);

        // Each date field keeps yyyy-MM-dd in its tag, which is what gets sent and compared, and
        // dd MMM yyyy in its text for display; all start at today.
        txtDepartDate.setTag(Helper.getCurrentDateTime("yyyy-MM-dd"));
        txtDepartDate.setText(Helper.changeDateFormate(Helper.getCurrentDateTime("yyyy-MM-dd"), "yyyy-MM-dd", "dd MMM yyyy"));
        // The return date stays disabled until the round-trip tab or a picked return date enables
        // it.
        txtReturnDate.setEnabled(false);
        txtReturnDate.setTag(Helper.getCurrentDateTime("yyyy-MM-dd"));
        txtReturnDate.setText(Helper.changeDateFormate(Helper.getCurrentDateTime("yyyy-MM-dd"), "yyyy-MM-dd", "dd MMM yyyy"));
        txtGroupInquiry_DepartDate.setTag(Helper.getCurrentDateTime("yyyy-MM-dd"));
        txtGroupInquiry_DepartDate.setText(Helper.changeDateFormate(Helper.getCurrentDateTime("yyyy-MM-dd"), "yyyy-MM-dd", "dd MMM yyyy"));


        // Restoring runs before the tab listener is registered below. The round-trip tab selection
        // made inside setLastSearchData therefore changes the tab without running the visibility
        // switch, so that method enables the return date itself.
        if (!sharedPreferences.getString(SharePref.flightSearchTemp, "").isEmpty())
            setLastSearchData();
        // Leaves the multi-city list with either the saved segments or two blank rows.
        setMultiCityLastSearchData();

        Intent intent = getIntent();
        // The reveal plays only on first creation (not on a restore from saved state), on Lollipop
        // or later, and when the caller passed both coordinates; otherwise the screen is shown at
        // once.
        if (savedInstanceState == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                intent.hasExtra(Helper.X_POINTS) && intent.hasExtra(Helper.Y_POINTS)) {
            // The root starts invisible so nothing shows before the reveal; the reveal waits for
            // layout because its radius needs the root's measured width and height.
            viewRoot.setVisibility(View.INVISIBLE);
            revealX = intent.getIntExtra(Helper.X_POINTS, 0);
            revealY = intent.getIntExtra(Helper.Y_POINTS, 0);

            ViewTreeObserver viewTreeObserver = viewRoot.getViewTreeObserver();
            if (viewTreeObserver.isAlive()) {
                viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        revealActivity(revealX, revealY);
                        // Removing itself keeps the reveal from replaying on later layout passes.
                        viewRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
            }
        } else {
            viewRoot.setVisibility(View.VISIBLE);
            viewSub.setVisibility(View.VISIBLE);
        }

        AppUtils.Services services = new AppUtils.Services(this);
        // When the multi-city service is off, its form is replaced by a message, and onSearchClick
        // returns silently on that tab because viewMLContent is not shown.
        if (services.flightML) {
            viewMLContent.setVisibility(View.VISIBLE);
            viewMLComingSoon.setVisibility(View.GONE);
        } else {
            viewMLContent.setVisibility(View.GONE);
            viewMLComingSoon.setVisibility(View.VISIBLE);
            if (isNullOrEmpty(services.flightMLMsg)) {
                viewMLComingSoon.setText("Service not activated!");
            } else {
                viewMLComingSoon.setText(services.flightMLMsg);
            }
        }

        mAdapter.SetOnItemClickListner(new MulticityAdapter.SetOnItemClick() {
            @Override
            public void onItemClick(int position) {

            }

            @Override
            public void onItemClickOrigin(int positionCurrent) {
                // The index is kept in a field because the airport arrives later, in
                // onActivityResult under SELECT_MULTICITY_ORIGIN.
                lastOriginPosition = positionCurrent;
                Helper.LOG("possiiOrigin", "-" + lastOriginPosition);
                startActivityForResult(new Intent(FlightSearchScreen.this, SelectAirport.class), SELECT_MULTICITY_ORIGIN);
            }

            @Override
            public void onItemClickDestination(int positionCurrent) {

                currentDestinationPosition = positionCurrent;
                Helper.LOG("possiiDest", "-" + currentDestinationPosition);
                startActivityForResult(new Intent(FlightSearchScreen.this, SelectAirport.class), SELECT_MULTICITY_DESTINATION);

            }

            @Override
            public void onItemRemoved(int position) {
                // Removing is turned off at two rows so the list cannot drop below the two-segment
                // minimum.
                if (arrayListMulticity.size() <= 2) {
                    mAdapter.removeState = false;
                }

                // Any removal leaves room below the five-row cap, so the add button comes back.
                btnAddCity.setVisibility(View.VISIBLE);
                // For a middle row, the next row's origin is relinked to the previous row's
                // destination so the route stays connected. Example: rows A→B, B→C, C→D; removing
                // index 1 makes row 2 start at B, giving A→B, B→D. Removing the first or last row
                // relinks nothing.
                if (position > 0 && position < arrayListMulticity.size() - 1) {
                    MulticityItems previousObject = arrayListMulticity.get(position - 1);
                    MulticityItems nextObject = arrayListMulticity.get(position + 1);
                    nextObject.setOriginCode(previousObject.getDestinationCode());
                    nextObject.setOriginCity(previousObject.getDestinationCity());
                    nextObject.setOrigin(previousObject.getDestination());
                    nextObject.setFromDestination(previousObject.getToDestination());


                }
                // Removal comes after relinking because the relink reads position - 1 and position
                // + 1 by their old indexes.
                arrayListMulticity.remove(position);
                // Rechecked after removal, so going from three rows to two turns removing off.
                if (arrayListMulticity.size() == 2) {
                    mAdapter.removeState = false;
                }
                mAdapter.notifyDataSetChanged();
            }
        });

        btnFlightAirBlockDateSection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Air Block picks only a month and year.
                datePicker();
            }
        });

        btnFlightGroupInquiryDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                //Initialize date
                int year = Integer.parseInt(Helper.getCurrentDateTime("yyyy"));
                int month = Integer.parseInt(Helper.getCurrentDateTime("MM")) - 1;
                int day_month = Integer.parseInt(Helper.getCurrentDateTime("dd"));

                // Starts from today, then tries to reopen on the date already in the tag; any
                // parse failure silently keeps today. Months are shifted by one because
                // DatePickerDialog counts them from 0.
                try {
                    String date = txtGroupInquiry_DepartDate.getTag().toString();

                    year = Integer.parseInt(Helper.changeDateFormate(date, "yyyy-MM-dd", "yyyy"));
                    month = Integer.parseInt(Helper.changeDateFormate(date, "yyyy-MM-dd", "MM")) - 1;
                    day_month = Integer.parseInt(Helper.changeDateFormate(date, "yyyy-MM-dd", "dd"));
                } catch (Exception e) {
                }


                // Routes the coming onDateSet call to the group-inquiry date.
                SELECT_DATE_TYPE = 2;
                //Init datePicker
                datePickerDialog = new DatePickerDialog(FlightSearchScreen.this,
                        FlightSearchScreen.this, year, month, day_month);
                // Days before today cannot be picked.
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
                //Set title
                datePickerDialog.setTitle("");
                //Show dialog
                datePickerDialog.show();
            }
        });

        btnDepartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Initialize date
                int year = Integer.parseInt(Helper.getCurrentDateTime("yyyy"));
                int month = Integer.parseInt(Helper.getCurrentDateTime("MM")) - 1;
                int day_month = Integer.parseInt(Helper.getCurrentDateTime("dd"));

                try {
                    String date = txtDepartDate.getTag().toString();

                    year = Integer.parseInt(Helper.changeDateFormate(date, "yyyy-MM-dd", "yyyy"));
                    month = Integer.parseInt(Helper.changeDateFormate(date, "yyyy-MM-dd", "MM")) - 1;
                    day_month = Integer.parseInt(Helper.changeDateFormate(date, "yyyy-MM-dd", "dd"));
                } catch (Exception e) {
                }

                // 0 routes onDateSet to the departure date, which may also push the return date
                // forward.
                SELECT_DATE_TYPE = 0;
                //Init datePicker
                datePickerDialog = new DatePickerDialog(FlightSearchScreen.this, FlightSearchScreen.this, year, month, day_month);
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis());
                //Set title
                datePickerDialog.setTitle("");
                //Show dialog
                datePickerDialog.show();
            }
        });

        btnReturnDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Without a departure tag there is nothing to bound the return date, so the
                    // dialog is not opened.
                    if (txtDepartDate.getTag() == null || txtDepartDate.getTag().toString().isEmpty()) {
                        Toast.makeText(FlightSearchScreen.this, "Select departure date first", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } catch (Exception e) {
                }

                //Initialize date
                int year = Integer.parseInt(Helper.getCurrentDateTime("yyyy"));
                int month = Integer.parseInt(Helper.getCurrentDateTime("MM")) - 1;
                int day_month = Integer.parseInt(Helper.getCurrentDateTime("dd"));

                try {
                    String date = txtReturnDate.getTag().toString();

                    year = Integer.parseInt(Helper.changeDateFormate(date, "yyyy-MM-dd", "yyyy"));
                    month = Integer.parseInt(Helper.changeDateFormate(date, "yyyy-MM-dd", "MM")) - 1;
                    day_month = Integer.parseInt(Helper.changeDateFormate(date, "yyyy-MM-dd", "dd"));
                } catch (Exception e) {
                }


                // 1 routes onDateSet to the return date, which also switches to the round-trip
                // tab.
                SELECT_DATE_TYPE = 1;
                //Init datePicker
                datePickerDialog = new DatePickerDialog(FlightSearchScreen.this,
                        FlightSearchScreen.this, year, month, day_month);
                // The minimum is the end of the departure day, so no day before departure can be
                // chosen while the departure day itself stays selectable.
                datePickerDialog.getDatePicker().setMinDate(Helper.convertStringToDate(txtDepartDate.getTag().toString() + " 23:59:59").getTime());
                //Set title
                datePickerDialog.setTitle("");
                //Show dialog
                datePickerDialog.show();

            }
        });

        btnClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Creating the instance of PopupMenu
                final PopupMenu popup = new PopupMenu(FlightSearchScreen.this, view);
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        // Only the shown text changes; onSearchClick sends this text as the cabin
                        // value, so the menu titles are the values sent.
                        txtClass.setText(menuItem.getTitle());
                        return false;
                    }
                });
                //Inflate the menu over popup object
                popup.inflate(R.menu.flight_class);
                popup.show();
            }
        });

        btnGroupInquiryClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Creating the instance of PopupMenu
                final PopupMenu popup = new PopupMenu(FlightSearchScreen.this, view);
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        // Group Inquiry keeps its own class list and text, sent as cabin only when
                        // tab 4 is selected.
                        txtGroupInquiryClass.setText(menuItem.getTitle());
                        return false;
                    }
                });
                //Inflate the menu over popup object
                popup.inflate(R.menu.flight_group_inquiry_class);
                popup.show();
            }
        });

        btnTravellers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setTravellers();
            }
        });

        // Positions match setTripTab: 0 one way, 1 round trip, 2 multi city, 3 Air Block, 4 Group
        // Inquiry. Each branch sets the sections itself because enableMulticity returns early when
        // the target panel is already shown and would then restore nothing.
        tabTripType.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(final TabLayout.Tab tab) {
                int pos = tab.getPosition();
                if (pos == 0) {
                    // Tab 4 hides the depart and return buttons, so tabs 0 and 1 must show them
                    // again.
                    btnDepartDate.setVisibility(View.VISIBLE);
                    viewDateSelection.setVisibility(View.VISIBLE);
                    btnReturnDate.setVisibility(View.VISIBLE);
                    btnTravellersClassSection.setVisibility(View.VISIBLE);
                    btnFlightAirBlockDateSection.setVisibility(View.GONE);
                    btnFlightGroupInquirySection.setVisibility(View.GONE);
                    // One way keeps the return date visible but disabled.
                    txtReturnDate.setEnabled(false);
                    enableMulticity(false, "");
                } else if (pos == 1) {
                    btnDepartDate.setVisibility(View.VISIBLE);
                    viewDateSelection.setVisibility(View.VISIBLE);
                    btnReturnDate.setVisibility(View.VISIBLE);
                    btnTravellersClassSection.setVisibility(View.VISIBLE);
                    btnFlightAirBlockDateSection.setVisibility(View.GONE);
                    btnFlightGroupInquirySection.setVisibility(View.GONE);
                    txtReturnDate.setEnabled(true);
                    enableMulticity(false, "");
                } else if (pos == 2) {
                    viewDateSelection.setVisibility(View.GONE);
                    btnTravellersClassSection.setVisibility(View.VISIBLE);
                    btnFlightAirBlockDateSection.setVisibility(View.GONE);
                    btnFlightGroupInquirySection.setVisibility(View.GONE);
                    // Multi city hides the single-route dates; each row carries its own date.
                    enableMulticity(true, "");
                } else if (pos == 3) {
                    viewDateSelection.setVisibility(View.GONE);
                    btnTravellersClassSection.setVisibility(View.GONE);
                    btnFlightAirBlockDateSection.setVisibility(View.VISIBLE);
                    btnFlightGroupInquirySection.setVisibility(View.GONE);
                    // The "Air Block" label makes enableMulticity show the one-way panel without
                    // its date row.
                    enableMulticity(false, "Air Block");
                } else if (pos == 4) {
                    btnDepartDate.setVisibility(View.GONE);
                    btnReturnDate.setVisibility(View.GONE);
                    viewDateSelection.setVisibility(View.GONE);
                    btnTravellersClassSection.setVisibility(View.GONE);
                    btnFlightAirBlockDateSection.setVisibility(View.GONE);
                    btnFlightGroupInquirySection.setVisibility(View.VISIBLE);
                    enableMulticity(false, "");
                }

            }

            @Override
            public void onTabUnselected(final TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(final TabLayout.Tab tab) {
            }
        });

        btnAddCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new row starts where the previous row ends, so its origin fields are copied
                // from the previous row's destination fields.
                MulticityItems mCityItems = new MulticityItems();
                arrayListMulticity.add(mCityItems);
                // Five rows is the cap; reaching it hides the add button.
                if (arrayListMulticity.size() == 5) {
                    btnAddCity.setVisibility(View.GONE);
                }
                // Above two rows a row may be removed.
                if (arrayListMulticity.size() > 2) {
                    mAdapter.removeState = true;
                }

                // After the add, size - 1 is the new row and size - 2 the row before it.
                int previousPosition = arrayListMulticity.size() - 2;
                int currentPosition = arrayListMulticity.size() - 1;
                MulticityItems previousObject = arrayListMulticity.get(previousPosition);
                MulticityItems currentObject = arrayListMulticity.get(currentPosition);
                currentObject.setOriginCode(previousObject.getDestinationCode());
                currentObject.setOriginCity(previousObject.getDestinationCity());
                currentObject.setOrigin(previousObject.getDestination());
                currentObject.setFromDestination(previousObject.getToDestination());

                mAdapter.notifyDataSetChanged();
            }
        });

        btnOrigin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result comes back in onActivityResult as CODE, ID and CITY extras.
                startActivityForResult(new Intent(FlightSearchScreen.this, SelectAirport.class), SELECT_ORIGIN);
            }
        });

        btnDestination.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(FlightSearchScreen.this, SelectAirport.class), SELECT_DESTINATION);
            }
        });

        fabSwipe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The icon spins to 180 degrees and, 320 ms later (just after the 300 ms spin
                // ends), spins back to 0, so it ends where it started.
                final OvershootInterpolator interpolator = new OvershootInterpolator();
                ViewCompat.animate(fabSwipe).
                        rotation(180).
                        withLayer().
                        setDuration(300).
                        setInterpolator(interpolator).
                        start();


                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ViewCompat.animate(fabSwipe).
                                rotation(0).
                                withLayer().
                                setDuration(300).
                                setInterpolator(interpolator).
                                start();
                    }
                }, 320);

                // Text and tag are swapped together so each shown airport stays paired with its
                // id; a missing tag becomes an empty string rather than null.
                String strOrigin = txtOrigin.getText().toString();
                String strOriginTag = txtOrigin.getTag() == null ? "" : txtOrigin.getTag().toString();
                String strDestination = txtDestination.getText().toString();
                String strDestinationTag = txtDestination.getTag() == null ? "" : txtDestination.getTag().toString();

                txtOrigin.setText(strDestination);
                txtOrigin.setTag(strDestinationTag);

                txtDestination.setText(strOrigin);
                txtDestination.setTag(strOriginTag);
            }
        });

        // The block-fare list is set up 4000 ms after onCreate. The adapter is created here before
        // getRandomFlightList runs, because that method's success path calls notifyDataSetChanged
        // on it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rvRandomBlockList.setNestedScrollingEnabled(false);
                mLayoutManager = new LinearLayoutManager(FlightSearchScreen.this);
                rvRandomBlockList.setLayoutManager(mLayoutManager);
                randomBlockAdapter = new RandomBlockAdapter(FlightSearchScreen.this, arrayListRandomBlock);
                rvRandomBlockList.setAdapter(randomBlockAdapter);
                randomBlockAdapter.SetOnItemClickListner(new RandomBlockAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // Tapping a block fare builds a one-way search for one adult from that
                        // fare: its codes, names as "CODE-Name", airport ids, and its departure
                        // date cut from yyyy-MM-dd HH:mm:ss to yyyy-MM-dd.
                        JSONObject jsonObjFlight = new JSONObject();
                        String dataStr;
                        RandomBlockModel obj = arrayListRandomBlock.get(position);
                        try {
                            jsonObjFlight.put("originCode", obj.getFrom());
                            jsonObjFlight.put("originName", obj.getFrom() + "-" + obj.getFromName());
                            jsonObjFlight.put("origin", obj.getFromId());

                            jsonObjFlight.put("destinationCode", obj.getTo());
                            jsonObjFlight.put("destinationName", obj.getTo() + "-" + obj.getToName());
                            jsonObjFlight.put("destination", obj.getToId());

                            jsonObjFlight.put("departureDate", Helper.changeDateFormate(obj.getDepartureDate(), "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"));
                            jsonObjFlight.put("returnDate", "");

                            jsonObjFlight.put("adult", "1");
                            jsonObjFlight.put("child", "0");
                            jsonObjFlight.put("infant", "0");
                            // Cabin comes from whichever class field belongs to the current tab.
                            if (tabTripType.getSelectedTabPosition() == 4) {
                                jsonObjFlight.put("cabin", txtGroupInquiryClass.getText());
                            } else {
                                jsonObjFlight.put("cabin", txtClass.getText());
                            }


                            dataStr = jsonObjFlight.toString();
                        } catch (JSONException e) {
                            // If building the JSON fails, the Air Block screen still starts, with
                            // an empty data string.
                            dataStr = "";
                            e.printStackTrace();
                        }

                        Intent nextScreen = new Intent(FlightSearchScreen.this, FlightAirBlockScreen.class);
                        nextScreen.putExtra("data", dataStr);
                        FlightSearchScreen.this.startActivity(nextScreen);


                    }
                });

                // An empty static list means nothing was fetched earlier in this process, so the
                // server is asked; otherwise the cached rows are shown.
                if (arrayListRandomBlock.size() == 0) {
                    getRandomFlightList();
                } else {
                    rvRandomBlockList.setVisibility(View.VISIBLE);
                    txtFlightListTitle.setVisibility(View.VISIBLE);
                }
            }
        }, 4000);

    }


    /**
     * Called from onCreate: restores the saved multi-city search, or resets the list to two blank
     * rows, the fewest the form allows.
     */
    public void setMultiCityLastSearchData() {


        if (!sharedPreferences.getString(SharePref.flightMultiCitySearchTemp, "").isEmpty()) {
            setMultiCityLastData();
        } else {

            arrayListMulticity.clear();
            for (int j = 0; j < 2; j++) {
                MulticityItems mCityItems = new MulticityItems();
                arrayListMulticity.add(mCityItems);

            }

        }
    }

    /**
     * Rebuilds the multi-city form from the JSON that onSearchClick saved: travellers, class and
     * one row per segment. A missing key throws JSONException, which is only logged.
     */
    public void setMultiCityLastData() {
        String dataString = sharedPreferences.getString(SharePref.flightMultiCitySearchTemp, "");

        try {
            JSONObject multiCityObj = new JSONObject(dataString);

            int adult = multiCityObj.getInt("adult");
            int child = multiCityObj.getInt("child");
            int infant = multiCityObj.getInt("infant");
            // Example: adult 2, child 1, infant 0 gives text "2 Adult, 1 Child" and tag "2-1-0-3";
            // zero counts are left out of the text.
            int paxSize = (adult + child + infant);
            String travellers = adult + " Adult";

            if (child > 0) travellers += (", " + child + " Child");
            if (infant > 0) travellers += (", " + infant + " Infant");


            // A stored one-way search wins, because setLastSearchData has already filled
            // travellers and class from it.
            if (sharedPreferences.getString(SharePref.flightSearchTemp, "").isEmpty()) {
                txtTravellers.setText(travellers);
                txtTravellers.setTag(adult + "-" + child + "-" + infant + "-" + paxSize);
                txtClass.setText(multiCityObj.getString("cabin"));
            }


            arrayListMulticity.clear();

            JSONArray arrayFlights = multiCityObj.getJSONArray("segments");

            // Mirrors the add and remove rules: five saved rows hide the add button and more than
            // two allow removal.
            if(arrayFlights.length()==5){
                btnAddCity.setVisibility(View.GONE);
            }
            if (arrayFlights.length() > 2) {
                mAdapter.removeState = true;
            }
            mAdapter.notifyDataSetChanged();
            for (int i = 0; i < arrayFlights.length(); i++) {
                JSONObject objFlight = arrayFlights.getJSONObject(i);

                MulticityItems mCityItems = new MulticityItems();
                mCityItems.setOriginCode(objFlight.getString("originCode"));
                mCityItems.setDestinationCode(objFlight.getString("destinationCode"));

                mCityItems.setFromCity(objFlight.getString("fromCity"));
                mCityItems.setToCity(objFlight.getString("toCity"));
                mCityItems.setOriginCity(objFlight.getString("originCity"));
                mCityItems.setDestinationCity(objFlight.getString("destinationCity"));
                mCityItems.setFromDestination(objFlight.getString("fromDestination"));
                mCityItems.setToDestination(objFlight.getString("toDestination"));
                // Display strings use "CODE - City", the same shape onActivityResult writes.
                mCityItems.setOrigin(objFlight.getString("originCode") + " - " + objFlight.getString("originCity"));
                mCityItems.setDestination(objFlight.getString("destinationCode") + " - " + objFlight.getString("destinationCity"));

                // The date is kept twice: dd MMM yyyy for display and yyyy-MM-dd in the temp
                // field, which onSearchClick sends back as departureDate.
                mCityItems.setDepartureDate(Helper.changeDateFormate(objFlight.getString("departureDate"), "yyyy-MM-dd", "dd MMM yyyy"));
                mCityItems.setTempDepartureDate(Helper.changeDateFormate(objFlight.getString("departureDate"), "yyyy-MM-dd", "yyyy-MM-dd"));


                arrayListMulticity.add(mCityItems);
            }
            int minDate = 0;
            mAdapter.setMinDateFormItems(minDate);
            mAdapter.notifyDataSetChanged();

        } catch (JSONException e) {
            e.printStackTrace();

        }
    }


    /**
     * Refills the one-way/round-trip form from the search onSearchClick saved last. Saved dates
     * already past are replaced with today, and a non-empty returnDate reselects the round-trip
     * tab.
     */
    public void setLastSearchData() {
        String dataString = sharedPreferences.getString(SharePref.flightSearchTemp, "");

        try {
            JSONObject object = new JSONObject(dataString);


            txtOrigin.setText(object.getString("originName"));
            txtOrigin.setTag(object.getString("origin"));

            txtDestination.setText(object.getString("destinationName"));
            txtDestination.setTag(object.getString("destination"));

            txtDepartDate.setTag(object.getString("departureDate"));
            txtDepartDate.setText(Helper.changeDateFormate(txtDepartDate.getTag().toString(), "yyyy-MM-dd", "dd MMM yyyy"));


            // Air Block shows only the month and year of the same date.
            txtAirBlock_DepartDate.setTag(object.getString("departureDate"));
            txtAirBlock_DepartDate.setText(Helper.changeDateFormate(txtAirBlock_DepartDate.getTag().toString(), "yyyy-MM-dd", "MMM yyyy"));

            txtGroupInquiry_DepartDate.setTag(object.getString("departureDate"));
            txtGroupInquiry_DepartDate.setText(Helper.changeDateFormate(txtGroupInquiry_DepartDate.getTag().toString(), "yyyy-MM-dd", "dd MMM yyyy"));
            // A saved date counts as past once now is after 23:59:59 of that day, so a search
            // saved for today keeps its date. The Air Block date is not checked.
            Date c = new Date();
            if (c.after(Helper.convertStringToDate(txtGroupInquiry_DepartDate.getTag().toString() + " 23:59:59"))) {
                txtGroupInquiry_DepartDate.setTag(Helper.getCurrentDateTime("yyyy-MM-dd"));
                txtGroupInquiry_DepartDate.setText(Helper.changeDateFormate(Helper.getCurrentDateTime("yyyy-MM-dd"), "yyyy-MM-dd", "dd MMM yyyy"));
            }

            if (c.after(Helper.convertStringToDate(txtDepartDate.getTag().toString() + " 23:59:59"))) {
                txtDepartDate.setTag(Helper.getCurrentDateTime("yyyy-MM-dd"));
                txtDepartDate.setText(Helper.changeDateFormate(Helper.getCurrentDateTime("yyyy-MM-dd"), "yyyy-MM-dd", "dd MMM yyyy"));
            }


            // A stored return date means the last search was a round trip.
            if (!object.getString("returnDate").isEmpty()) {
                tabTripType.getTabAt(1).select();
                txtReturnDate.setEnabled(true);
                txtReturnDate.setTag(object.getString("returnDate"));
                txtReturnDate.setText(Helper.changeDateFormate(txtReturnDate.getTag().toString(), "yyyy-MM-dd", "dd MMM yyyy"));

                // Same end-of-day check as for the departure date.
                if (c.after(Helper.convertStringToDate(txtReturnDate.getTag().toString() + " 23:59:59"))) {
                    txtReturnDate.setTag(Helper.getCurrentDateTime("yyyy-MM-dd"));
                    txtReturnDate.setText(Helper.changeDateFormate(Helper.getCurrentDateTime("yyyy-MM-dd"), "yyyy-MM-dd", "dd MMM yyyy"));
                }

            } else {
                // For a one-way search the return date mirrors the departure date, giving the
                // return picker its starting day.
                txtReturnDate.setTag(txtDepartDate.getTag().toString());
                txtReturnDate.setText(Helper.changeDateFormate(txtDepartDate.getTag().toString(), "yyyy-MM-dd", "dd MMM yyyy"));
            }
            int adult = object.getInt("adult");
            int child = object.getInt("child");
            int infant = object.getInt("infant");
            int paxSize = (adult + child + infant);

            Helper.LOG("paxSize", "previous - " + paxSize);
            // The restored total is written under both the one-way and the multi-city key, with
            // commit() so the write is synchronous.
            sharedPreferences.edit().putInt(SharePref.TotalPax_Previous, paxSize).commit();

            sharedPreferences.edit().putInt(SharePref.TotalPax_Previous_Multicity, paxSize).commit();
            String travellers = adult + " Adult";

            if (child > 0) travellers += (", " + child + " Child");
            if (infant > 0) travellers += (", " + infant + " Infant");


            txtTravellers.setText(travellers);
            txtTravellers.setTag(adult + "-" + child + "-" + infant + "-" + paxSize);
            // Both class fields get the saved cabin, whichever tab produced it.
            txtClass.setText(object.getString("cabin"));
            txtGroupInquiryClass.setText(object.getString("cabin"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches between the multi-city panel and the one-way panel with a fade-in. tabType "Air
     * Block" shows the one-way panel without its date row and without animation. It returns early
     * when the wanted panel is already shown, so moving between one way, round trip and the other
     * single-route tabs does not replay the fade.
     */
    public void enableMulticity(boolean enable, String tabType) {
        //View hide show animation
        if (enable && viewMulticity.isShown()) return;
        // isShown is also false while an ancestor is hidden, and in that case the switch runs
        // anyway.
        if (!enable && viewOneway.isShown()) return;

        Animation animFadeIn = AnimationUtils.loadAnimation(FlightSearchScreen.this, R.anim.fade_in);

        if (enable) {
            viewDateSelection.setVisibility(View.GONE);
            viewOneway.setVisibility(View.GONE);
            viewMulticity.setVisibility(View.VISIBLE);
            viewMulticity.startAnimation(animFadeIn);
        } else {
            if (tabType.equals("Air Block")) {
                viewDateSelection.setVisibility(View.GONE);
                viewMulticity.setVisibility(View.GONE);
                viewOneway.setVisibility(View.VISIBLE);
            } else {
                viewDateSelection.setVisibility(View.VISIBLE);
                viewMulticity.setVisibility(View.GONE);
                viewOneway.setVisibility(View.VISIBLE);
                viewOneway.startAnimation(animFadeIn);
            }

        }
    }

    /**
     * Tab order fixes the positions used everywhere else in this class, and the first tab is added
     * selected. Each tab then gets a custom TextView inflated from view_tab_layout with the same
     * label.
     */
    public void setTripTab() {
        tabTripType.addTab(tabTripType.newTab().setText("One way"), true); // set default tab position
        tabTripType.addTab(tabTripType.newTab().setText("Round trip"));
        tabTripType.addTab(tabTripType.newTab().setText("Multi city"));
        tabTripType.addTab(tabTripType.newTab().setText("Air Block"));
        tabTripType.addTab(tabTripType.newTab().setText("Group Inquiry"));

        // Set customview
        TextView mTabOneWay = (TextView) LayoutInflater.from(this).inflate(R.layout.view_tab_layout, null);
        mTabOneWay.setText("One way");
        tabTripType.getTabAt(0).setCustomView(mTabOneWay);

        TextView mTabRoundTrip = (TextView) LayoutInflater.from(this).inflate(R.layout.view_tab_layout, null);
        mTabRoundTrip.setText("Round trip");
        tabTripType.getTabAt(1).setCustomView(mTabRoundTrip);

        TextView mTabMultiCity = (TextView) LayoutInflater.from(this).inflate(R.layout.view_tab_layout, null);
        mTabMultiCity.setText("Multi city");
        tabTripType.getTabAt(2).setCustomView(mTabMultiCity);

        TextView mTabAirBlock = (TextView) LayoutInflater.from(this).inflate(R.layout.view_tab_layout, null);
        mTabAirBlock.setText("Air Block");
        tabTripType.getTabAt(3).setCustomView(mTabAirBlock);

        TextView mTabGroupInquiry = (TextView) LayoutInflater.from(this).inflate(R.layout.view_tab_layout, null);
        mTabGroupInquiry.setText("Group Inquiry");
        tabTripType.getTabAt(4).setCustomView(mTabGroupInquiry);
    }

    /**
     * Opens the traveller dialog seeded from the tag of txtTravellers. Buttons are toggled to keep
     * at least one adult, no negative child or infant count, and a total within the cap. Counts
     * are written back only when OK is pressed, so closing the dialog any other way keeps the old
     * values.
     */
    public void setTravellers() {
        LayoutInflater.from(this);
        View dialogView = View.inflate(this, R.layout.dialog_select_travellers, null);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(FlightSearchScreen.this);
        dialogBuilder.setView(dialogView);
        final AlertDialog alertDialog = dialogBuilder.create();

        View btnOk = dialogView.findViewById(R.id.btn_passenger_ok);
        View btnAdultMinus = dialogView.findViewById(R.id.btn_passenger_adult_minus);
        View btnChildMinus = dialogView.findViewById(R.id.btn_passenger_child_minus);
        View btnInfantMinus = dialogView.findViewById(R.id.btn_passenger_infant_minus);
        View btnAdultPlus = dialogView.findViewById(R.id.btn_passenger_adult_plus);
        View btnChildPlus = dialogView.findViewById(R.id.btn_passenger_child_plus);
        View btnInfantPlus = dialogView.findViewById(R.id.btn_passenger_infant_plus);

        TextView txtAdult = dialogView.findViewById(R.id.txt_passenger_adult_number);
        TextView txtChild = dialogView.findViewById(R.id.txt_passenger_child_number);
        TextView txtInfant = dialogView.findViewById(R.id.txt_passenger_infant_number);
        // values[3] is the saved total from the four-part tag.
        String values[] = txtTravellers.getTag().toString().trim().split("-");
        txtAdult.setText(values[0]);
        txtChild.setText(values[1]);
        txtInfant.setText(values[2]);

        // A saved total of nine opens the dialog with every plus button off.
        if (Integer.parseInt(values[3]) == 9) {
            btnAdultPlus.setEnabled(false);
            btnChildPlus.setEnabled(false);
            btnInfantPlus.setEnabled(false);
        }
        if (Integer.parseInt(values[0]) == 1) {
            btnAdultMinus.setEnabled(false);
        }
        if (Integer.parseInt(values[1]) == 0) {
            btnChildMinus.setEnabled(false);
        }
        if (Integer.parseInt(values[2]) == 0) {
            btnInfantMinus.setEnabled(false);
        }

        btnAdultMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any minus drops the total below the cap, so all plus buttons come back.
                btnAdultPlus.setEnabled(true);
                btnChildPlus.setEnabled(true);
                btnInfantPlus.setEnabled(true);

                int val = Integer.parseInt(txtAdult.getText().toString());
                val--;
                txtAdult.setText(val + "");

                // One adult is the floor.
                if (val == 1) {
                    btnAdultMinus.setEnabled(false);
                }
            }
        });

        btnAdultPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnAdultMinus.setEnabled(true);

                int val = Integer.parseInt(txtAdult.getText().toString());
                val++;
                txtAdult.setText(val + "");

                //Max traveller selected, Stop the plus
                if (getTotalTraveller(txtAdult, txtChild, txtInfant) >= MAXIMUM_TRAVELLER) {
                    btnAdultPlus.setEnabled(false);
                    btnChildPlus.setEnabled(false);
                    btnInfantPlus.setEnabled(false);
                }
            }
        });

        btnChildMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnAdultPlus.setEnabled(true);
                btnChildPlus.setEnabled(true);
                btnInfantPlus.setEnabled(true);

                int val = Integer.parseInt(txtChild.getText().toString());
                val--;
                txtChild.setText(val + "");

                if (val == 0) {
                    btnChildMinus.setEnabled(false);
                }
            }
        });

        btnChildPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnChildMinus.setEnabled(true);

                int val = Integer.parseInt(txtChild.getText().toString());
                val++;
                txtChild.setText(val + "");

                //Max traveller selected, Stop the plus
                if (getTotalTraveller(txtAdult, txtChild, txtInfant) >= MAXIMUM_TRAVELLER) {
                    btnAdultPlus.setEnabled(false);
                    btnChildPlus.setEnabled(false);
                    btnInfantPlus.setEnabled(false);
                }
            }
        });

        btnInfantMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnAdultPlus.setEnabled(true);
                btnChildPlus.setEnabled(true);
                btnInfantPlus.setEnabled(true);

                int val = Integer.parseInt(txtInfant.getText().toString());
                val--;
                txtInfant.setText(val + "");

                if (val == 0) {
                    btnInfantMinus.setEnabled(false);
                }
            }
        });

        btnInfantPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnInfantMinus.setEnabled(true);

                int val = Integer.parseInt(txtInfant.getText().toString());
                val++;
                txtInfant.setText(val + "");

                //Max traveller selected, Stop the plus
                if (getTotalTraveller(txtAdult, txtChild, txtInfant) >= MAXIMUM_TRAVELLER) {
                    btnAdultPlus.setEnabled(false);
                    btnChildPlus.setEnabled(false);
                    btnInfantPlus.setEnabled(false);
                }
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zero counts are left out of the text: 2, 0, 1 gives "2 Adult, 1 Infant" and tag
                // "2-0-1-3". The tag keeps the four-part format the rest of the class splits.
                int adult = Integer.parseInt(txtAdult.getText().toString());
                int child = Integer.parseInt(txtChild.getText().toString());
                int infant = Integer.parseInt(txtInfant.getText().toString());
                int all = (adult + child + infant);

                String travellers = "";

                if (adult > 0) travellers = adult + " Adult";
                if (child > 0) travellers += (", " + child + " Child");
                if (infant > 0) travellers += (", " + infant + " Infant");

                txtTravellers.setText(travellers);
                txtTravellers.setTag(adult + "-" + child + "-" + infant + "-" + all);

                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }

    /**
     * Sums the three dialog counters as parsed from their text.
     */
    public int getTotalTraveller(TextView txtAdult, TextView txtChild, TextView txtInfant) {
        int adult = Integer.parseInt(txtAdult.getText().toString());
        int child = Integer.parseInt(txtChild.getText().toString());
        int infant = Integer.parseInt(txtInfant.getText().toString());
        int all = (adult + child + infant);
        return all;
    }

    /**
     * Validates the current tab, builds the search JSON, saves it for the next launch and opens
     * the matching result screen. Checks run in order: Air Block month, Group Inquiry date,
     * multi-city service (silent return when off), origin and destination for every tab but multi
     * city, round-trip return date, network, then each multi-city row's origin, destination and
     * date.
     */
    public void onSearchClick(View view) {
        if (tabTripType.getSelectedTabPosition() == 3 && txtAirBlock_DepartDate.getText().toString().trim().isEmpty()) {
            new CToast(FlightSearchScreen.this).makeToast("Select departure month", Toast.LENGTH_SHORT).show();
            return;
        }
        if (tabTripType.getSelectedTabPosition() == 4 && txtGroupInquiry_DepartDate.getText().toString().trim().isEmpty()) {
            new CToast(FlightSearchScreen.this).makeToast("Select departure date", Toast.LENGTH_SHORT).show();
            return;
        }

        boolean roundTrip = tabTripType.getSelectedTabPosition() == 1;
        if (tabTripType.getSelectedTabPosition() == 2) {
            if (!viewMLContent.isShown()) {

                return;
            }

        } else {
            if (txtOrigin.getText().toString().trim().isEmpty()) {
                new CToast(FlightSearchScreen.this).makeToast("Select origin", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (tabTripType.getSelectedTabPosition() != 2) {
            if (txtDestination.getText().toString().trim().isEmpty()) {
                new CToast(FlightSearchScreen.this).makeToast("Select destination", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (roundTrip && txtReturnDate.getText().toString().trim().isEmpty()) {
            new CToast(FlightSearchScreen.this).makeToast("Select return date", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!Helper.isInternetAvailable(FlightSearchScreen.this)) {
            showNoConnection();
            return;
        }

        if (tabTripType.getSelectedTabPosition() == 2) {
            for (int i = 0; i < arrayListMulticity.size(); i++) {
                MulticityItems multicityItems = arrayListMulticity.get(i);
                if (multicityItems.getOrigin() == null) {
                    // Row numbers in these messages start at 0.
                    Toast.makeText(this, "select " + i + " position origin value", Toast.LENGTH_SHORT).show();
                    return;
                }

            }


            for (int i = 0; i < arrayListMulticity.size(); i++) {
                MulticityItems multicityItems = arrayListMulticity.get(i);
                if (multicityItems.getDestination() == null) {
                    Toast.makeText(this, "select " + i + " position destination value", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            for (int i = 0; i < arrayListMulticity.size(); i++) {
                MulticityItems multicityItems = arrayListMulticity.get(i);
                if (multicityItems.getDepartureDate() == null) {
                    Toast.makeText(this, "select " + i + " position date value", Toast.LENGTH_SHORT).show();
                    return;
                }
            }


        }


        //Convert into json array string value
        try {
            // Segments are serialized on every tab but only the multi-city payload includes them;
            // an exception here is swallowed, keeping the segments added before it.
            jsonArray = new JSONArray();
            for (int i = 0; i < arrayListMulticity.size(); i++) {
                JSONObject objFlight = new JSONObject();
                objFlight.put("originCode", arrayListMulticity.get(i).getOriginCode());
                objFlight.put("destinationCode", arrayListMulticity.get(i).getDestinationCode());

                objFlight.put("originCity", arrayListMulticity.get(i).getOriginCity());
                objFlight.put("destinationCity", arrayListMulticity.get(i).getDestinationCity());


                // fromCity/toCity carry the "CODE - City" display strings and
                // fromDestination/toDestination the airport ids, matching the keys
                // setMultiCityLastData reads back.
                objFlight.put("fromCity", arrayListMulticity.get(i).getOrigin());
                objFlight.put("toCity", arrayListMulticity.get(i).getDestination());


                objFlight.put("fromDestination", arrayListMulticity.get(i).getFromDestination());
                objFlight.put("toDestination", arrayListMulticity.get(i).getToDestination());


                // The yyyy-MM-dd copy of the date is sent, not the display one.
                objFlight.put("departureDate", arrayListMulticity.get(i).getTempDepartureDate());

                jsonArray.put(objFlight);

            }


        } catch (Exception e) {
        }

        //Create json object
        String dataString = "";

        if (tabTripType.getSelectedTabPosition() == 2) {
            try {
                JSONObject jsonObjFlight = new JSONObject();


                jsonObjFlight.put("segments", jsonArray);


                // Counts go out as strings split from the tag: "2-1-0-3" gives adult "2", child
                // "1", infant "0".
                String paxItems[] = txtTravellers.getTag().toString().split("-");
                jsonObjFlight.put("adult", paxItems[0]);
                jsonObjFlight.put("child", paxItems[1]);
                jsonObjFlight.put("infant", paxItems[2]);

                jsonObjFlight.put("cabin", txtClass.getText());
                jsonObjFlight.put("totalRoutes", arrayListMulticity.size());

                dataString = jsonObjFlight.toString();

            } catch (JSONException e) {
                dataString = "";
                e.printStackTrace();
            }

            //store in sharedpref
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Saved with commit() so setMultiCityLastData finds it on the next onCreate.
            editor.putString(SharePref.flightMultiCitySearchTemp, dataString);
            editor.commit();

        } else {

            try {
                JSONObject jsonObjFlight = new JSONObject();
                // The code is the text before the first '-': "ABC - City" gives "ABC".
                jsonObjFlight.put("originCode", txtOrigin.getText().toString().split("-")[0].trim());
                jsonObjFlight.put("originName", txtOrigin.getText().toString());
                jsonObjFlight.put("origin", txtOrigin.getTag().toString());

                jsonObjFlight.put("destinationCode", txtDestination.getText().toString().split("-")[0].trim());
                jsonObjFlight.put("destinationName", txtDestination.getText().toString());
                jsonObjFlight.put("destination", txtDestination.getTag().toString());

                // Each tab has its own date field: the Air Block month tag, the Group Inquiry date
                // tag, or the shared departure tag for one way and round trip.
                if (tabTripType.getSelectedTabPosition() == 3) {
                    jsonObjFlight.put("departureDate", txtAirBlock_DepartDate.getTag().toString());
                } else if (tabTripType.getSelectedTabPosition() == 4) {
                    jsonObjFlight.put("departureDate", txtGroupInquiry_DepartDate.getTag().toString());
                } else {
                    jsonObjFlight.put("departureDate", txtDepartDate.getTag().toString());
                }

                // Only round trip sends a return date; every other tab sends an empty string,
                // which setLastSearchData later reads as one way.
                if (roundTrip) {
                    jsonObjFlight.put("returnDate", txtReturnDate.getTag() == null ? "" : txtReturnDate.getTag().toString());
                } else {
                    jsonObjFlight.put("returnDate", "");
                }

                if (tabTripType.getSelectedTabPosition() == 2) {
                    jsonObjFlight.put("segments", jsonArray);
                }

                String paxItems[] = txtTravellers.getTag().toString().split("-");
                jsonObjFlight.put("adult", paxItems[0]);
                jsonObjFlight.put("child", paxItems[1]);
                jsonObjFlight.put("infant", paxItems[2]);

                if (tabTripType.getSelectedTabPosition() == 4) {
                    jsonObjFlight.put("cabin", txtGroupInquiryClass.getText());
                } else {
                    jsonObjFlight.put("cabin", txtClass.getText());
                }


                // totalRoutes is the multi-city row count, even on single-route tabs.
                jsonObjFlight.put("totalRoutes", arrayListMulticity.size());

                dataString = jsonObjFlight.toString();

            } catch (JSONException e) {
                dataString = "";
                e.printStackTrace();
            }

            //store in sharedpref
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // setLastSearchData reads this key on the next onCreate.
            editor.putString(SharePref.flightSearchTemp, dataString);
            editor.commit();

        }

        // Tab 4 goes to group inquiry, 3 to Air Block, 2 to multi city, and one way and round trip
        // share the flight list screen; each gets the same "data" extra.
        if (tabTripType.getSelectedTabPosition() == 4) {
            Intent nextScreen = new Intent(FlightSearchScreen.this, FlightGroupInquiryScreen.class);
            nextScreen.putExtra("data", dataString);
            startActivity(nextScreen);
        } else if (tabTripType.getSelectedTabPosition() == 3) {
            Intent nextScreen = new Intent(FlightSearchScreen.this, FlightAirBlockScreen.class);
            nextScreen.putExtra("data", dataString);
            startActivity(nextScreen);
        } else if (tabTripType.getSelectedTabPosition() == 2) {
            Intent nextScreen = new Intent(FlightSearchScreen.this, FlightMultiCityScreen.class);
            nextScreen.putExtra("data", dataString);
            startActivity(nextScreen);

        } else {
            Intent nextScreen = new Intent(FlightSearchScreen.this, FlightListScreen.class);
            nextScreen.putExtra("data", dataString);
            startActivity(nextScreen);

        }


    }

    @Override
    public void onBackPressed() {
        // Back collapses the screen toward the root's bottom-left corner before finishing.
        revealX = viewRoot.getLeft();
        revealY = viewRoot.getBottom();
        unRevealActivity();
    }

    /**
     * Same collapse, but toward the top-left corner; it has the public View-parameter signature
     * that an android:onClick handler needs.
     */
    public void onBackPress(View view) {
        revealX = viewRoot.getLeft();
        revealY = viewRoot.getTop();
        unRevealActivity();
    }

    /**
     * Grows a circle from (x, y) to 1.1 times the root's larger side over 400 ms; for a 1080 ×
     * 1920 root the radius ends at 2112. Below Lollipop the screen just finishes; onCreate only
     * schedules this on Lollipop or later.
     */
    protected void revealActivity(int x, int y) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            float finalRadius = (float) (Math.max(viewRoot.getWidth(), viewRoot.getHeight()) * 1.1);
            Animator circularReveal = ViewAnimationUtils.createCircularReveal(
                    viewRoot, x, y, 0, finalRadius);
            circularReveal.setDuration(400);
            circularReveal.setInterpolator(new AccelerateInterpolator());

            viewRoot.setVisibility(View.VISIBLE);
            circularReveal.start();
            viewSub.setVisibility(View.VISIBLE);
        } else {
            finish();
        }
    }

    /**
     * Reverse of the reveal: hides the sub content, shrinks the circle from the same radius to 0
     * at revealX/revealY, then hides the root, finishes, and passes 0, 0 to
     * overridePendingTransition so no window animation follows.
     */
    protected void unRevealActivity() {
        viewSub.setVisibility(View.INVISIBLE);
        float finalRadius = (float) (Math.max(viewRoot.getWidth(), viewRoot.getHeight()) * 1.1);
        Animator circularReveal = ViewAnimationUtils.createCircularReveal(
                viewRoot, revealX, revealY, finalRadius, 0);
        circularReveal.setDuration(400);
        circularReveal.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                viewRoot.setVisibility(View.INVISIBLE);
                finish();
                overridePendingTransition(0, 0);
            }
        });
        circularReveal.start();
    }

    /**
     * Builds the tag without zero padding from the 0-based month of DatePicker, so month 2, day 5
     * of year Y gives "Y-3-5", then routes it by SELECT_DATE_TYPE.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        //Store date in tag
        String strDate = year + "-" + (month + 1) + "-" + dayOfMonth;

        if (SELECT_DATE_TYPE == 0) {
            txtDepartDate.setTag(strDate);
            txtDepartDate.setText(Helper.changeDateFormate(strDate, "yyyy-MM-dd", "dd MMM yyyy"));

            Date returnDate = null, departDate = null;
            try {
                returnDate = Helper.convertStringToDate(txtReturnDate.getTag().toString().trim() + " 23:59:59");
                departDate = Helper.convertStringToDate(strDate + " 23:59:59");

            } catch (Exception e) {
            }

            // If the new departure falls after the current return date, the return moves to the
            // departure day so the pair stays ordered; an unreadable return tag leaves it as it
            // is.
            if (returnDate != null && departDate.after(returnDate)) {
                txtReturnDate.setTag(strDate);
                txtReturnDate.setText(Helper.changeDateFormate(strDate, "yyyy-MM-dd", "dd MMM yyyy"));
            }
        } else if (SELECT_DATE_TYPE == 1) {
            txtReturnDate.setEnabled(true);
            txtReturnDate.setTag(strDate);
            txtReturnDate.setText(Helper.changeDateFormate(strDate, "yyyy-MM-dd", "dd MMM yyyy"));

            // Picking a return date turns the search into a round trip; selecting the tab runs the
            // tab listener, which shows the round-trip sections.
            if (tabTripType.getSelectedTabPosition() != 1)
                tabTripType.getTabAt(1).select();
        } else if (SELECT_DATE_TYPE == 2) {
            txtGroupInquiry_DepartDate.setTag(strDate);
            txtGroupInquiry_DepartDate.setText(Helper.changeDateFormate(strDate, "yyyy-MM-dd", "dd MMM yyyy"));
        }
    }

    /**
     * Each SelectAirport result carries CODE, ID and CITY extras; the shown text becomes "CODE -
     * CITY" and the airport id goes into the tag or the row's id field. Only null data is skipped;
     * resultCode is not checked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == SELECT_ORIGIN && data != null) {
            String code = data.getStringExtra("CODE");
            String id = data.getStringExtra("ID");
            String city = data.getStringExtra("CITY");

            txtOrigin.setText(code + " - " + city);
            txtOrigin.setTag(id);
        }

        if (requestCode == SELECT_DESTINATION && data != null) {
            String code = data.getStringExtra("CODE");
            String id = data.getStringExtra("ID");
            String city = data.getStringExtra("CITY");

            txtDestination.setText(code + " - " + city);
            txtDestination.setTag(id);
        }

        if (requestCode == SELECT_MULTICITY_ORIGIN && data != null) {
            String code = data.getStringExtra("CODE");
            String id = data.getStringExtra("ID");
            String city = data.getStringExtra("CITY");

            // Only this row changes; the previous row's destination is left as it was.
            arrayListMulticity.get(lastOriginPosition).setOriginCode(code);
            arrayListMulticity.get(lastOriginPosition).setOriginCity(city);
            arrayListMulticity.get(lastOriginPosition).setOrigin(code + " - " + city);
            arrayListMulticity.get(lastOriginPosition).setFromDestination(id);

            mAdapter.notifyDataSetChanged();

        }

        if (requestCode == SELECT_MULTICITY_DESTINATION && data != null) {
            codeMul = data.getStringExtra("CODE");
            idMul = data.getStringExtra("ID");
            cityMul = data.getStringExtra("CITY");

            arrayListMulticity.get(currentDestinationPosition).setDestinationCode(codeMul);
            arrayListMulticity.get(currentDestinationPosition).setDestinationCity(cityMul);
            arrayListMulticity.get(currentDestinationPosition).setDestination(codeMul + " - " + cityMul);
            arrayListMulticity.get(currentDestinationPosition).setToDestination(idMul);


            // The next segment starts where this one ends
            if (!(arrayListMulticity.size() - 1 > currentDestinationPosition) || currentDestinationPosition == -1) {
            } else {
                // Runs when the edited row is not the last one: with 3 rows, index 1 also sets the
                // origin of row 2 to this airport, while index 2 changes nothing else.
                moreMultiCityDataAdd = currentDestinationPosition + 1;
                Helper.LOG("values", "requestCode " + moreMultiCityDataAdd);

                arrayListMulticity.get(moreMultiCityDataAdd).setOriginCode(codeMul);
                arrayListMulticity.get(moreMultiCityDataAdd).setOriginCity(cityMul);
                arrayListMulticity.get(moreMultiCityDataAdd).setOrigin(codeMul + " - " + cityMul);
                arrayListMulticity.get(moreMultiCityDataAdd).setFromDestination(idMul);
            }

            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds a holo month-and-year picker opening on today. The chosen date keeps its day in the
     * tag (yyyy-M-d), but the text shows only "MMM yyyy".
     */
    private void datePicker() {
        final Calendar newCalendar = Calendar.getInstance();
        int mYear = newCalendar.get(Calendar.YEAR);
        int mMonth = newCalendar.get(Calendar.MONTH);
        int mDay = newCalendar.get(Calendar.DAY_OF_MONTH);

        datePicker = new DatePickerDialog(FlightSearchScreen.this, AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                String strDate = year + "-" + (month + 1) + "-" + dayOfMonth;

                txtAirBlock_DepartDate.setTag(strDate);
                String date = Helper.changeDateFormate(strDate, "yyyy-MM-dd", "MMM yyyy");
                txtAirBlock_DepartDate.setText(date);
            }
        }, mYear, mMonth, mDay) {
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                // Hide the day column so only month and year can be picked
                try {
                    // The spinner is found by the platform id "day"; if that lookup fails, the
                    // exception is ignored and the day column stays visible.
                    datePicker.getDatePicker().findViewById(getResources().getIdentifier("day", "id", "android")).setVisibility(View.GONE);
                } catch (Exception ex) {
                }
            }
        };

        // The minimum is now, so earlier months cannot be picked.
        datePicker.getDatePicker().setMinDate(newCalendar.getTimeInMillis());

        datePicker.setTitle("Select Month");

        datePicker.show();
    }

    /**
     * Posts the auth header and stored credentials to the random-block endpoint and fills the
     * static fare list from "blockList". It must run after randomBlockAdapter exists, since a
     * successful response notifies it.
     */
    public void getRandomFlightList() {
        String dataString = "";
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put(API.Helper.HEADER, getAuthObject());
            jsonObj.put("agentId", AGENT_ID);
            jsonObj.put("userName", sharedPreferences.getString(SharePref.username, ""));
            jsonObj.put("password", sharedPreferences.getString(SharePref.password, ""));

            jsonObj.put("userId", sharedPreferences.getString(SharePref.userId, ""));
            jsonObj.put("device", "Android");
            // JSONObject.put replaces an existing key, so this stored agentId is the value sent,
            // not AGENT_ID from above.
            jsonObj.put("agentId", sharedPreferences.getString(SharePref.agentId, ""));


            dataString = jsonObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        requestApi(dataString, API.AirBlock.Flight_GETRANDOMBLOCK, new RequestApiInterface() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObj = new JSONObject(response);
                    int status = jsonObj.getInt(API.Helper.STATUS);
                    if (status == API.SUCCESS) {
                        rvRandomBlockList.setVisibility(View.VISIBLE);
                        txtFlightListTitle.setVisibility(View.VISIBLE);

                        // Cleared right before refilling so a repeat fetch does not duplicate
                        // rows.
                        arrayListRandomBlock.clear();
                        JSONArray blockArray = jsonObj.getJSONArray("blockList");
                        for (int i = 0; i < blockArray.length(); i++) {
                            JSONObject jsonObjRandom = blockArray.getJSONObject(i);
                            RandomBlockModel obj = new RandomBlockModel();
                            obj.setThumbnail(jsonObjRandom.getString("thumbnail"));
                            obj.setFrom(jsonObjRandom.getString("from"));
                            obj.setFromName(jsonObjRandom.getString("fromName"));
                            obj.setTo(jsonObjRandom.getString("to"));
                            obj.setToName(jsonObjRandom.getString("toName"));
                            obj.setFromId(jsonObjRandom.getString("fromId"));
                            obj.setToId(jsonObjRandom.getString("toId"));
                            obj.setPrice(jsonObjRandom.getString("price"));
                            obj.setSeat(jsonObjRandom.getString("seat"));
                            obj.setDepartureDate(jsonObjRandom.getString("departureDate"));
                            arrayListRandomBlock.add(obj);
                        }
                        randomBlockAdapter.notifyDataSetChanged();

                    } else {
                        // A non-success status, a parse error or a network error all hide the list
                        // and its title; the first and last also show a toast.
                        rvRandomBlockList.setVisibility(View.GONE);
                        txtFlightListTitle.setVisibility(View.GONE);
                        new CToast(FlightSearchScreen.this).makeToast("Failed to load flights, try again", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    rvRandomBlockList.setVisibility(View.GONE);
                    txtFlightListTitle.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(VolleyError error) {
                rvRandomBlockList.setVisibility(View.GONE);
                txtFlightListTitle.setVisibility(View.GONE);
                new CToast(FlightSearchScreen.this).makeToast("Failed to load flights, try again", Toast.LENGTH_SHORT).show();
            }
        }, null);
    }

}
