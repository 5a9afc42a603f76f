/*
 * Lets the user pick a holiday city from a list kept in shared preferences and hands the choice
 * back to the calling screen. setPopularCity parses the stored JSON array into a master list and a
 * second list that the adapter displays. Each keystroke in the search box rebuilds the displayed
 * list from the master list. A tap returns the tapped city's name and id as a RESULT_OK result and
 * closes the screen.
 */
package com.dordevo.whitelabel.Activities.Holiday;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordevo.whitelabel.Activities.BaseActivity;
import com.dordevo.whitelabel.AdapterAndItems.Holiday.HolidayCityAdapter;
import com.dordevo.whitelabel.AdapterAndItems.Holiday.HolidayCityItems;
import com.dordevo.whitelabel.Class.Helper;
import com.dordevo.whitelabel.Class.SharePref;
import com.dordevo.whitelabel.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectHolidayCity extends BaseActivity {

    @BindView(R.id.edt_select_holidaycity_bar)
    EditText edtSearch;
    @BindView(R.id.recyclerview_select_popular_cities)
    RecyclerView recyclerViewPopular;

    @BindView(R.id.view_select_no_found)
    View viewNotFound;
    @BindView(R.id.view_select_holidaycity_popular_cities)
    View viewPopularCities;

    /**
     * The adapter is backed by arrayListPopularTemp, so that list must be changed in place, never
     * replaced, for the adapter to see updates.
     */
    private HolidayCityAdapter mAdapterPopular;
    /**
     * This is the master list of every loaded city; the search filters from it and never changes
     * it.
     */
    ArrayList<HolidayCityItems> arrayListPopular =new ArrayList<>();
    ArrayList<HolidayCityItems> arrayListPopularTemp =new ArrayList<>();

    /**
     * These are the extra keys under which the chosen city's name and id are returned.
     */
    public static final String CITY = "CITY";
    public static final String IDS = "IDS";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_holiday_city);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        onActivityStart();
        ButterKnife.bind(this);

        // The section stays hidden until setPopularCity finds at least one city.
        viewPopularCities.setVisibility(View.GONE);
        recyclerViewPopular.setLayoutManager( new LinearLayoutManager(this));
        recyclerViewPopular.setNestedScrollingEnabled(false);
        mAdapterPopular = new HolidayCityAdapter(this, arrayListPopularTemp);
        recyclerViewPopular.setAdapter(mAdapterPopular);
        setPopularCity();

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                Helper.LOG("holidayCity", "searchData : " + s);
                // Matching is a case-insensitive substring search with surrounding spaces ignored:
                // typing " Par " becomes "par", which matches a city stored as "Paris".
                String searchData = s.toString().toLowerCase().trim();
                // An empty or all-space query restores the whole master list.
                if (searchData.length() > 0) {
                    arrayListPopularTemp.clear();

                    for (int index = 0; index < arrayListPopular.size(); index++) {
                        if (arrayListPopular.get(index).getCity().toLowerCase().contains(searchData)) {
                            arrayListPopularTemp.add(arrayListPopular.get(index));
                        }
                    }
                } else {
                    arrayListPopularTemp.clear();
                    arrayListPopularTemp.addAll(arrayListPopular);
                }
                // The refresh is needed after either branch, because the adapter's list was
                // rebuilt in place.
                mAdapterPopular.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        mAdapterPopular.SetOnItemClickListner(new HolidayCityAdapter.SetOnItemClick() {
            @Override
            public void onItemClick(int position) {
                onItemSelected(position);
            }

            @Override
            public void onItemRemoved() {

            }
        });
    }

    /**
     * Each array element must carry string fields id and city. On a parse error or a missing field
     * the catch only logs, so the visibility and refresh steps are skipped, and items read before
     * the failure stay in the lists.
     */
    private void setPopularCity() {
        String popularCityString=sharedPreferences.getString(SharePref.popularDestinations,"");
        Helper.LOG("holidayCity", "11 :" + popularCityString);
        try {
            JSONArray array = new JSONArray(popularCityString);
            Helper.LOG("holidayCity", "12 :" + array);
            // Both lists are cleared first, so a repeat call does not add each city twice.
            arrayListPopular.clear();
            arrayListPopularTemp.clear();
            for (int i=0;i<array.length();i++){
                JSONObject obj = array.getJSONObject(i);
                HolidayCityItems items=new HolidayCityItems();
                items.setId(obj.getString("id"));
                items.setCity(obj.getString("city"));
                arrayListPopular.add(items);
                arrayListPopularTemp.add(items);
            }
            if (arrayListPopular.size()==0){
                viewPopularCities.setVisibility(View.GONE);
            }else {
                viewPopularCities.setVisibility(View.VISIBLE);
            }
            mAdapterPopular.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
            Helper.LOG("holidayCity", "exp :" + e.getMessage());
        }

    }

    /**
     * The position indexes the filtered list, not the master list: after a search for "par" leaves
     * one match, position 0 is that match even if it sits further down the master list.
     */
    public void onItemSelected(int position) {
        HolidayCityItems items=arrayListPopularTemp.get(position);
        Helper.LOG("holidayCity", "select name :" +items.getCity());
        // The launching intent is reused as the result, so any extras it arrived with go back
        // alongside CITY and IDS.
        Intent returnIntent = getIntent();
        returnIntent.putExtra(CITY, items.getCity());
        returnIntent.putExtra(IDS, items.getId());
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    /**
     * Closing without setResult leaves the result at RESULT_CANCELED, so the caller gets no city.
     */
    public void onBackPress(View view) {
        finish();
    }

}
