/*
 * Lets the user narrow flight results by stops, refund type, departure and arrival time band, and
 * airline, then hands the choices back to the screen that opened it. onCreate reads the current
 * filter values and an airline JSON array from the launching Intent, fills the airline list, and
 * then setFilterAction ticks the checkboxes to match those values. Click handlers keep the string
 * fields in step with the checkboxes as the user taps. onNextClick gathers the fields into one
 * comma-joined string and returns them as the activity result only when that string differs from
 * the one passed in, while onResetClick clears every field and re-runs setFilterAction.
 */
package com.dordevo.whitelabel.Activities.Flight;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordevo.whitelabel.Activities.BaseActivity;
import com.dordevo.whitelabel.AdapterAndItems.Flight.FlightAirlineListAdapter;
import com.dordevo.whitelabel.AdapterAndItems.Flight.FlightAirlineListItems;
import com.dordevo.whitelabel.Class.AppUtils;
import com.dordevo.whitelabel.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FlightFilterScreen extends BaseActivity {
    @BindView(R.id.btn_flight_filter_reset)
    TextView btnReset;

    @BindView(R.id.chk_flight_filter_0stop)
    CheckBox chkNonStop;
    @BindView(R.id.chk_flight_filter_1stop)
    CheckBox chk1Stop;
    @BindView(R.id.chk_flight_filter_2stop)
    CheckBox chk2Stop;

    @BindView(R.id.chk_flight_filter_refundable)
    CheckBox chkRefundable;
    @BindView(R.id.chk_flight_filter_non_ref)
    CheckBox chkNonRefundable;

    @BindView(R.id.chk_flight_filter_dep_time_b6)
    CheckBox chkDepTimeB6;
    @BindView(R.id.chk_flight_filter_dep_time_612)
    CheckBox chkDepTime612;
    @BindView(R.id.chk_flight_filter_dep_time_126)
    CheckBox chkDepTime126;
    @BindView(R.id.chk_flight_filter_dep_time_a6)
    CheckBox chkDepTimeA6;

    @BindView(R.id.chk_flight_filter_arl_time_b6)
    CheckBox chkArlTimeB6;
    @BindView(R.id.chk_flight_filter_arl_time_612)
    CheckBox chkArlTime612;
    @BindView(R.id.chk_flight_filter_arl_time_126)
    CheckBox chkArlTime126;
    @BindView(R.id.chk_flight_filter_arl_time_a6)
    CheckBox chkArlTimeA6;

    @BindView(R.id.recyclerview_flight_filter_airline)
    RecyclerView recyclerViewAirline;
    /**
     * Shows airlineList; the active flag on each of its items is what onNextClick turns back into
     * airlineFilter.
     */
    private FlightAirlineListAdapter mAdapterAirline;

    /**
     * Values stored in prefFilter; at most one of the two refund checkboxes is ticked at a time,
     * so only one of these is ever held.
     */
    String REFUNDABLE = "R";
    String NON_REFUNDABLE = "N";

    /**
     * Time-band codes stored in depTimeFilter; the arrival codes below carry the same strings, so
     * the two filters differ only by which field holds them.
     */
    String DEP_B6 = "b6";
    String DEP_612 = "6_12";
    String DEP_126 = "12_6";
    String DEP_A6 = "a6";

    String ARL_B6 = "b6";
    String ARL_612 = "6_12";
    String ARL_126 = "12_6";
    String ARL_A6 = "a6";

    /**
     * Combined filter string received from the caller; onNextClick compares its rebuilt string to
     * this one to tell whether anything changed.
     */
    String filterString = "";
    /**
     * Each part of the filter state lives in its own field, loaded from the Intent extra with the
     * matching key; an empty string means that part is unset.
     */
    String stopFilter = "";
    String prefFilter = "";
    String depTimeFilter = "";
    String airlineFilter = "";
    String priceFilter = "";
    String arlTimeFilter = "";

    /**
     * JSON array of airline objects with "code" and "name" keys, parsed by setAirlineList.
     */
    String airlineJsonData = "";
    ArrayList<FlightAirlineListItems> airlineList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        setContentView(R.layout.activity_flight_filter_screen);
        onActivityStart();
        // Binding must follow setContentView so the views exist, and must come before any use of
        // the bound fields below.
        ButterKnife.bind(this);

        // Restores the state the caller last applied, so the screen opens showing the filters
        // already in force.
        airlineJsonData = getIntent().getStringExtra(AppUtils.FlightFilter.AIRLINE_LIST);
        filterString = getIntent().getStringExtra(AppUtils.FlightFilter.FILTER_STRING);
        stopFilter = getIntent().getStringExtra(AppUtils.FlightFilter.FILTER_STOP);
        prefFilter = getIntent().getStringExtra(AppUtils.FlightFilter.FILTER_PREF);
        depTimeFilter = getIntent().getStringExtra(AppUtils.FlightFilter.FILTER_DEP_TIME);
        arlTimeFilter = getIntent().getStringExtra(AppUtils.FlightFilter.FILTER_ARL_TIME);
        airlineFilter = getIntent().getStringExtra(AppUtils.FlightFilter.FILTER_AIRLINE);
        priceFilter = getIntent().getStringExtra(AppUtils.FlightFilter.FILTER_PRICE);

        recyclerViewAirline.setLayoutManager(new LinearLayoutManager(FlightFilterScreen.this));
        recyclerViewAirline.setNestedScrollingEnabled(false);
        // The adapter wraps airlineList itself, so setAirlineList refills that same list and only
        // has to notify the adapter; the adapter must exist before setAirlineList runs.
        mAdapterAirline = new FlightAirlineListAdapter(FlightFilterScreen.this, airlineList);
        recyclerViewAirline.setAdapter(mAdapterAirline);

        // Order matters: setFilterAction marks airlines active by code, so the list must be filled
        // first or no airline would show as selected.
        setAirlineList();
        setFilterAction();

        // The three stop boxes are independent of each other; a click on any of them rebuilds
        // stopFilter from the state of all three.
        chkNonStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setStopFilter();
            }
        });

        chk1Stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setStopFilter();
            }
        });

        chk2Stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setStopFilter();
            }
        });

        // The refund boxes form a pair of which at most one is ticked: ticking one unticks the
        // other. setChecked from code does not fire these click listeners, so prefFilter is set
        // here directly.
        chkRefundable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox chk = (CheckBox) view;
                if (chk.isChecked()) {
                    prefFilter = REFUNDABLE;
                    chkNonRefundable.setChecked(false);
                } else {
                    prefFilter = "";
                }
            }
        });

        chkNonRefundable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox chk = (CheckBox) view;
                if (chk.isChecked()) {
                    chkRefundable.setChecked(false);
                    prefFilter = NON_REFUNDABLE;
                } else {
                    prefFilter = "";
                }
            }
        });

        // Each departure band clears the other three when ticked, so depTimeFilter holds a single
        // band code or is empty; unticking the current band empties it.
        chkDepTimeB6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox chk = (CheckBox) view;
                if (chk.isChecked()) {
                    chkDepTime612.setChecked(false);
                    chkDepTime126.setChecked(false);
                    chkDepTimeA6.setChecked(false);
                    depTimeFilter = DEP_B6;
                } else {
                    depTimeFilter = "";
                }
            }
        });

        chkDepTime612.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox chk = (CheckBox) view;
                if (chk.isChecked()) {
                    chkDepTimeB6.setChecked(false);
                    chkDepTime126.setChecked(false);
                    chkDepTimeA6.setChecked(false);
                    depTimeFilter = DEP_612;
                } else {
                    depTimeFilter = "";
                }
            }
        });

        chkDepTime126.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox chk = (CheckBox) view;
                if (chk.isChecked()) {
                    chkDepTime612.setChecked(false);
                    chkDepTimeB6.setChecked(false);
                    chkDepTimeA6.setChecked(false);
                    depTimeFilter = DEP_126;
                } else {
                    depTimeFilter = "";
                }
            }
        });

        chkDepTimeA6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox chk = (CheckBox) view;
                if (chk.isChecked()) {
                    chkDepTime612.setChecked(false);
                    chkDepTime126.setChecked(false);
                    chkDepTimeB6.setChecked(false);
                    depTimeFilter = DEP_A6;
                } else {
                    depTimeFilter = "";
                }
            }
        });

        // Same one-of-four behaviour as the departure bands, written to arlTimeFilter.
        chkArlTimeB6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox chk = (CheckBox) view;
                if (chk.isChecked()) {
                    chkArlTime612.setChecked(false);
                    chkArlTime126.setChecked(false);
                    chkArlTimeA6.setChecked(false);
                    arlTimeFilter = ARL_B6;
                } else {
                    arlTimeFilter = "";
                }
            }
        });

        chkArlTime612.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox chk = (CheckBox) view;
                if (chk.isChecked()) {
                    chkArlTimeB6.setChecked(false);
                    chkArlTime126.setChecked(false);
                    chkArlTimeA6.setChecked(false);
                    arlTimeFilter = ARL_612;
                } else {
                    arlTimeFilter = "";
                }
            }
        });

        chkArlTime126.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox chk = (CheckBox) view;
                if (chk.isChecked()) {
                    chkArlTime612.setChecked(false);
                    chkArlTimeB6.setChecked(false);
                    chkArlTimeA6.setChecked(false);
                    arlTimeFilter = ARL_126;
                } else {
                    arlTimeFilter = "";
                }
            }
        });

        chkArlTimeA6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox chk = (CheckBox) view;
                if (chk.isChecked()) {
                    chkArlTime612.setChecked(false);
                    chkArlTime126.setChecked(false);
                    chkArlTimeB6.setChecked(false);
                    arlTimeFilter = ARL_A6;
                } else {
                    arlTimeFilter = "";
                }
            }
        });
    }

    // Encodes the stop checkboxes as "nonStop_1Stop_2Stop" flags; empty when none is checked.
    public void setStopFilter() {
        String str = "";
        if (chkNonStop.isChecked()) {
            str = "1";
        } else {
            str = "0";
        }
        if (chk1Stop.isChecked()) {
            str += "_1";
        } else {
            str += "_0";
        }
        if (chk2Stop.isChecked()) {
            str += "_1";
        } else {
            str += "_0";
        }
        // For example, ticking non-stop and two-stop gives "1_0_1"; with all three unticked the
        // result is "0_0_0", which is stored as empty so that checkIsFilterApply and the caller
        // see no stop filter.
        if (str.equals("0_0_0")) {
            stopFilter = "";
        } else {
            stopFilter = str;
        }
    }

    /**
     * Rebuilds airlineList from airlineJsonData, clearing it first so repeated calls don't
     * duplicate rows, then adding one item per array element. When isNullOrEmpty reports the data
     * empty, the list stays empty. A parse error stops the loop, keeps the items added so far and
     * skips the adapter refresh.
     */
    public void setAirlineList() {
        airlineList.clear();
        try {
            if (!isNullOrEmpty(airlineJsonData)) {
                JSONArray jArray = new JSONArray(airlineJsonData);
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jObjt = jArray.getJSONObject(i);
                    FlightAirlineListItems item = new FlightAirlineListItems();
                    item.setCode(jObjt.getString("code"));
                    item.setName(jObjt.getString("name"));
                    airlineList.add(item);
                }
                mAdapterAirline.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Pushes the field values onto the checkboxes and onto the airlines' active flags, then
     * refreshes the airline list. stopFilter is split on "_" and read as three parts, the format
     * setStopFilter writes. In each single-choice group, the box whose code matches is ticked and
     * the others are left as they are; an unknown or empty code unticks the whole group.
     */
    public void setFilterAction() {
        if (!isNullOrEmpty(stopFilter)) {
            String[] stopArr = stopFilter.split("_");
            String nonStop = stopArr[0];
            String oneStop = stopArr[1];
            String twoStop = stopArr[2];

            if (nonStop.equals("1")) {
                chkNonStop.setChecked(true);
            } else {
                chkNonStop.setChecked(false);
            }
            if (oneStop.equals("1")) {
                chk1Stop.setChecked(true);
            } else {
                chk1Stop.setChecked(false);
            }
            if (twoStop.equals("1")) {
                chk2Stop.setChecked(true);
            } else {
                chk2Stop.setChecked(false);
            }
        } else {
            chkNonStop.setChecked(false);
            chk1Stop.setChecked(false);
            chk2Stop.setChecked(false);
        }

        if (!prefFilter.isEmpty()) {
            if (prefFilter.equals(REFUNDABLE)) {
                chkRefundable.setChecked(true);
            } else if (prefFilter.equals(NON_REFUNDABLE)) {
                chkNonRefundable.setChecked(true);
            } else {
                chkRefundable.setChecked(false);
                chkNonRefundable.setChecked(false);
            }
        } else {
            chkRefundable.setChecked(false);
            chkNonRefundable.setChecked(false);
        }

        if (!depTimeFilter.isEmpty()) {
            if (depTimeFilter.equals(DEP_B6)) {
                chkDepTimeB6.setChecked(true);
            } else if (depTimeFilter.equals(DEP_612)) {
                chkDepTime612.setChecked(true);
            } else if (depTimeFilter.equals(DEP_126)) {
                chkDepTime126.setChecked(true);
            } else if (depTimeFilter.equals(DEP_A6)) {
                chkDepTimeA6.setChecked(true);
            } else {
                chkDepTimeB6.setChecked(false);
                chkDepTime612.setChecked(false);
                chkDepTime126.setChecked(false);
                chkDepTimeA6.setChecked(false);
            }
        } else {
            chkDepTimeB6.setChecked(false);
            chkDepTime612.setChecked(false);
            chkDepTime126.setChecked(false);
            chkDepTimeA6.setChecked(false);
        }

        if (!arlTimeFilter.isEmpty()) {
            if (arlTimeFilter.equals(ARL_B6)) {
                chkArlTimeB6.setChecked(true);
            } else if (arlTimeFilter.equals(ARL_612)) {
                chkArlTime612.setChecked(true);
            } else if (arlTimeFilter.equals(ARL_126)) {
                chkArlTime126.setChecked(true);
            } else if (arlTimeFilter.equals(ARL_A6)) {
                chkArlTimeA6.setChecked(true);
            } else {
                chkArlTimeB6.setChecked(false);
                chkArlTime612.setChecked(false);
                chkArlTime126.setChecked(false);
                chkArlTimeA6.setChecked(false);
            }
        } else {
            chkArlTimeB6.setChecked(false);
            chkArlTime612.setChecked(false);
            chkArlTime126.setChecked(false);
            chkArlTimeA6.setChecked(false);
        }

        // airlineFilter is a "_"-joined list of codes, and each airline is active only if its code
        // equals one of them; for example "AB_CD" marks the items with codes AB and CD and clears
        // every other item.
        if (!airlineFilter.isEmpty()) {
            String[] airFilterARR = airlineFilter.split("_");
            for (int i = 0; i < airlineList.size(); i++) {
                boolean isActive = false;
                for (int f = 0; f < airFilterARR.length; f++) {
                    String filterVal = airFilterARR[f];
                    if (filterVal.equals(airlineList.get(i).getCode())) {
                        isActive = true;
                    }
                }
                airlineList.get(i).setActive(isActive);
            }
        } else {
            for (int i = 0; i < airlineList.size(); i++) {
                airlineList.get(i).setActive(false);
            }
        }
        mAdapterAirline.notifyDataSetChanged();
    }

    /**
     * Clears every filter part, including priceFilter, and redraws the controls; nothing goes back
     * to the caller until onNextClick runs.
     */
    public void onResetClick(View view) {
        stopFilter = "";
        prefFilter = "";
        depTimeFilter = "";
        airlineFilter = "";
        priceFilter = "";
        arlTimeFilter = "";
        setFilterAction();
    }

    /**
     * Reports whether any filter part is set. stopFilter counts only when one of its three flags
     * is "1", and priceFilter is not checked, so a price value on its own does not count.
     */
    public boolean checkIsFilterApply() {
        boolean applyFilter = false;

        if (!stopFilter.isEmpty()) {
            String[] stopArr = stopFilter.split("_");
            String nonStop = stopArr[0];
            String oneStop = stopArr[1];
            String twoStop = stopArr[2];
            if (nonStop.equals("1")) {
                applyFilter = true;
            }
            if (oneStop.equals("1")) {
                applyFilter = true;
            }
            if (twoStop.equals("1")) {
                applyFilter = true;
            }
        }

        if (!prefFilter.isEmpty()) {
            applyFilter = true;
        }
        if (!depTimeFilter.isEmpty()) {
            applyFilter = true;
        }
        if (!arlTimeFilter.isEmpty()) {
            applyFilter = true;
        }
        if (!airlineFilter.isEmpty()) {
            applyFilter = true;
        }

        return applyFilter;
    }

    public void onNextClick(View view) {
        String airFilterStr = "";
        // Collects the codes of the active airlines in list order, joined by "_", the same format
        // setFilterAction parses.
        for (int i = 0; i < airlineList.size(); i++) {
            boolean isActive = airlineList.get(i).isActive();
            if (isActive) {
                if (airFilterStr.isEmpty()) {
                    airFilterStr += airlineList.get(i).getCode();
                } else {
                    airFilterStr += "_" + airlineList.get(i).getCode();
                }
            }
        }
        airlineFilter = airFilterStr;

        // With no filter set, the combined string stays empty; otherwise it joins six parts with
        // commas in a fixed order, so stop "1_0_0", refund "R" and all other parts empty give
        // "1_0_0,R,,,,".
        String filterStr = "";
        boolean isFilter = checkIsFilterApply();
        if (isFilter) {
            filterStr = stopFilter + "," + prefFilter + "," + depTimeFilter + "," + airlineFilter + "," + priceFilter + "," + arlTimeFilter;
        }

        // An unchanged string means the caller already has these filters, so the screen closes
        // without setting a result. Otherwise the launching Intent is reused as the result, with
        // every part and the combined string attached.
        if (filterStr.equals(filterString)) {
            finish();
        } else {
            Intent intt = getIntent();
            intt.putExtra(AppUtils.FlightFilter.FILTER_STOP, stopFilter);
            intt.putExtra(AppUtils.FlightFilter.FILTER_PREF, prefFilter);
            intt.putExtra(AppUtils.FlightFilter.FILTER_DEP_TIME, depTimeFilter);
            intt.putExtra(AppUtils.FlightFilter.FILTER_ARL_TIME, arlTimeFilter);
            intt.putExtra(AppUtils.FlightFilter.FILTER_AIRLINE, airlineFilter);
            intt.putExtra(AppUtils.FlightFilter.FILTER_PRICE, priceFilter);
            intt.putExtra(AppUtils.FlightFilter.FILTER_STRING, filterStr);
            setResult(RESULT_OK, intt);
            finish();
        }
    }

    /**
     * Closes without setting a result, so any changes made on this screen are dropped.
     */
    public void onBackPress(View view) {
        finish();
    }
}
