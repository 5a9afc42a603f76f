/*
 * Lists sightseeing activities passed in as a JSON array string and returns the ones the user
 * marks active. onCreate parses the extra and fills hotelsList, the list the adapter was built
 * over. It then shows either the list with its apply button or a not-found view. Every item starts
 * inactive, and any stored selection in shared preferences is removed. The apply card joins active
 * items with commas, stores the string and finishes with RESULT_OK carrying it under
 * ACTIVITIESDATA; with nothing active the screen stays open.
 */
package com.dordevo.whitelabel.Activities.Holiday;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordevo.whitelabel.Activities.BaseActivity;
import com.dordevo.whitelabel.AdapterAndItems.Holiday.HolidayHotelsActivitiesListAdapter;
import com.dordevo.whitelabel.AdapterAndItems.Holiday.HolidayHotelsListItems;
import com.dordevo.whitelabel.Class.Helper;
import com.dordevo.whitelabel.Class.SharePref;
import com.dordevo.whitelabel.R;

import java.util.ArrayList;

import org.json.JSONArray;

public class HolidayHotelActivities extends BaseActivity {

    @BindView(R.id.view_holiday_list)
    NestedScrollView viewHolidayList;
    @BindView(R.id.recyclerview_holiday_activities_list)
    RecyclerView recyclerViewList;
    @BindView(R.id.btnActivitiesApply)
    CardView btnActivitiesApply;
    @BindView(R.id.view_holiday_list_not_found)
    View viewHolidayNotFound;
    @BindView(R.id.view_hotels_apply)
    View viewApply;

    HolidayHotelsActivitiesListAdapter mAdapterAirline;

    public static final int REQUEST_ACTIVITIES = 105;
    /**
     * Starts empty and onCreate assigns nothing to it before the check further down, so on
     * creation every item is marked inactive.
     */
    String hotelFilter = "";


    String sightSeen = "";
    ArrayList<HolidayHotelsListItems> hotelsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_holiday_hotels_activities);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);

        onActivityStart();
        changeNumberFormate(Helper.FLIGHT_N_FORMAT);
        ButterKnife.bind(this);

        Helper.LOG("sightseenArray", getIntent().getStringExtra("sightSeen"));

        sightSeen = getIntent().getStringExtra("sightSeen");



        recyclerViewList.setLayoutManager(new LinearLayoutManager(HolidayHotelActivities.this));
        mAdapterAirline = new HolidayHotelsActivitiesListAdapter(this, hotelsList);
        recyclerViewList.setAdapter(mAdapterAirline);
        try {
            // Any parse failure is caught below and only logged, leaving hotelsList empty and the
            // three views in their layout state.
            JSONArray sightSeenArray = new JSONArray(sightSeen);

            if (sightSeenArray.length() == 0) {
                viewHolidayList.setVisibility(View.GONE);
                viewApply.setVisibility(View.GONE);
                viewHolidayNotFound.setVisibility(View.VISIBLE);
            } else {
                viewHolidayNotFound.setVisibility(View.GONE);
                viewHolidayList.setVisibility(View.VISIBLE);
                viewApply.setVisibility(View.VISIBLE);

                for (int i = 0; i < sightSeenArray.length(); i++) {
                    HolidayHotelsListItems items = new HolidayHotelsListItems();
                    // Each element is stored via toString, so strings keep their text and a nested
                    // object becomes its JSON text; ["Safari","Cruise"] yields two items.
                    items.setHotels(sightSeenArray.get(i).toString());

                    hotelsList.add(items);
                }
                mAdapterAirline.notifyDataSetChanged();
            }
        } catch (Exception ex) {
            Helper.LOG("sightseenExp", ex.getMessage());

        }


        if (!hotelFilter.isEmpty()) {
            // The filter is underscore-separated and matched by exact string equality, so A_B
            // activates items whose text is A or B.
            String[] hotels = hotelFilter.split("_");

            for (int i = 0; i < hotelsList.size(); i++) {
                boolean available = false;

                for (int j = 0; j < hotels.length; j++) {
                    if (hotels[j].equals(hotelsList.get(i).getHotels()))
                        available = true;
                }
                if (available) {
                    hotelsList.get(i).setActive(true);
                } else
                    hotelsList.get(i).setActive(false);
            }
        } else {
            for (int i = 0; i < hotelsList.size(); i++) {
                hotelsList.get(i).setActive(false);
            }
        }

// Clearing the key here means the result read back on apply holds only selections made on this
// visit.
sharedPreferences.edit().remove(SharePref.activities_data).apply();

        btnActivitiesApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String hotelData = "";


                // Active items are joined in list order, so active A and C give A, then A,C; the
                // preference is rewritten each time and equals hotelData after the loop.
                for (int i = 0; i < hotelsList.size(); i++) {
                    if (hotelsList.get(i).isActive()) {

                        if (hotelData.isEmpty()) {
                            hotelData = hotelData + hotelsList.get(i).getHotels();
                            sharedPreferences.edit().putString(SharePref.activities_data, hotelData).commit();
                        } else {
                            hotelData = hotelData + "," + hotelsList.get(i).getHotels();
                            sharedPreferences.edit().putString(SharePref.activities_data, hotelData).commit();
                        }
                        Helper.LOG("hotelDataSend", hotelData);
                    }
                }

                // return all selected activities once the whole list is collected
                if (!hotelData.isEmpty()) {
                    Intent intent = new Intent();

                    // Reading back the committed preference yields the same string as hotelData,
                    // since commit writes synchronously.
                    intent.putExtra("ACTIVITIESDATA", sharedPreferences.getString(SharePref.activities_data, ""));
                    setResult(RESULT_OK, intent);
                    finish();
                }


                // Runs even after finish; it records the last joined string, which is empty when
                // nothing was active.
                if (!hotelFilter.equals(hotelData))
                    hotelFilter = hotelData;


            }
        });


    }

    public void onBackPress(View v) {
        // Cancels requests registered under this class's simple name, then finishes without
        // setting a result, so the caller gets the default canceled result.
        cancelNetworkRequest(getClass().getSimpleName());
        HolidayHotelActivities.this.finish();
    }


    @Override
    public void onBackPressed() {
        // Back goes through the same path; onBackPress never reads its view argument, so null is
        // accepted.
        onBackPress(null);
    }
}
