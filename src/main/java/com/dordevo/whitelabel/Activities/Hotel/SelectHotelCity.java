/*
 * Lets the user pick a hotel city and hands the choice back to the activity that started this one.
 * Two lists feed two adapters. Popular cities are parsed once from a JSON array stored in shared
 * preferences, and search results are fetched from the server after the user pauses typing. Each
 * keystroke drops the queued search callback and posts it again, so only the last edit in a burst
 * reaches getCity. Tapping a row in either list copies its fields into the result intent and
 * finishes.
 */
package com.dordevo.whitelabel.Activities.Hotel;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.dordevo.whitelabel.Activities.BaseActivity;
import com.dordevo.whitelabel.AdapterAndItems.Hotel.HotelCityAdapter;
import com.dordevo.whitelabel.AdapterAndItems.Hotel.HotelCityItems;
import com.dordevo.whitelabel.Class.API;
import com.dordevo.whitelabel.Class.CToast;
import com.dordevo.whitelabel.Class.Helper;
import com.dordevo.whitelabel.Class.SharePref;
import com.dordevo.whitelabel.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectHotelCity extends BaseActivity {

    @BindView(R.id.edt_select_hotelcity_bar)
    EditText edtSearch;

    @BindView(R.id.view_select_hotelcity_popular_cities)
    View viewPopularCities;

    @BindView(R.id.view_select_no_found)
    View viewNotFound;

    @BindView(R.id.progressbar)
    ProgressBar progressBar;

    @BindView(R.id.recyclerview_select_hotelcity)
    RecyclerView recyclerView;

    @BindView(R.id.recyclerview_select_popular_cities)
    RecyclerView recyclerViewPopular;

    private HotelCityAdapter mAdapter;
    private HotelCityAdapter mAdapterPopular;

    /**
     * Backing lists for mAdapter and mAdapterPopular. The code clears and refills them in place,
     * never reassigns them, and calls notifyDataSetChanged after each change.
     */
    ArrayList<HotelCityItems> arrayList = new ArrayList<>();
    ArrayList<HotelCityItems> arrayListPopular = new ArrayList<>();

    /**
     * Keys for the result extras set in onItemSelected; the caller reads the chosen city's fields
     * under these names.
     */
    public static final String ID = "ID";
    public static final String CITY_CODE = "CITY_CODE";
    public static final String CITY = "CITY";
    public static final String COUNTRY = "COUNTRY";
    public static final String COUNTRY_CODE = "COUNTRY_CODE";
    public static final String STATE = "STATE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_hotel_city);

        onActivityStart();

        // Binds the annotated fields through SelectHotelCity_ViewBinding, which searches the
        // window's decor view. It therefore has to follow setContentView, and the view fields stay
        // null until it runs.
        ButterKnife.bind(this);

        // The popular section starts hidden and is shown only when setPopularCity parses at least
        // one entry.
        viewPopularCities.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);

        recyclerViewPopular.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewPopular.setNestedScrollingEnabled(false);

        mAdapter = new HotelCityAdapter(this, arrayList);
        recyclerView.setAdapter(mAdapter);

        mAdapterPopular = new HotelCityAdapter(this, arrayListPopular);
        recyclerViewPopular.setAdapter(mAdapterPopular);

        setPopularCity();

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The watcher calls this before afterTextChanged for each edit. Removing the
                // queued checker here means a burst of keystrokes leaves at most one pending
                // search, the one posted by the latest edit.
                handlerForInput.removeCallbacks(inputFinishChecker);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                // Nothing is posted once the field is empty, so clearing the text cancels any
                // pending search and leaves the last results on screen.
                if (s.length() > 0) {
                    lastTextEdit = System.currentTimeMillis();
                    handlerForInput.postDelayed(inputFinishChecker, typeDelay);
                }
            }
        });

        mAdapter.SetOnItemClickListner(new HotelCityAdapter.SetOnItemClick() {
            @Override
            public void onItemClick(int position) {
                onItemSelected(position, 0);
            }

            @Override
            public void onItemRemoved() {

            }
        });

        mAdapterPopular.SetOnItemClickListner(new HotelCityAdapter.SetOnItemClick() {
            @Override
            public void onItemClick(int position) {
                onItemSelected(position, 1);
            }

            @Override
            public void onItemRemoved() {

            }
        });

    }

    private void setPopularCity() {
        // The stored value must be a JSON array of objects with id, city, state, country, cityCode
        // and countryCode. Any other content throws JSONException, which is logged and leaves the
        // popular section hidden.
        String popularHotelCity = sharedPreferences.getString(SharePref.popularHotelCity, "");

        Helper.LOG("hotelCity", "11 :" + popularHotelCity);

        try {
            JSONArray jsonArray = new JSONArray(popularHotelCity);

            Helper.LOG("hotelCity", "12 :" + jsonArray);

            // Clearing first makes a repeated call rebuild the list rather than append to it.
            arrayListPopular.clear();

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);

                HotelCityItems items = new HotelCityItems();
                items.setId(object.getString("id"));
                items.setCity(object.getString("city"));
                items.setState(object.getString("state"));
                items.setCountry(object.getString("country"));
                items.setCityCode(object.getString("cityCode"));
                items.setCountryCode(object.getString("countryCode"));

                arrayListPopular.add(items);
            }
            if (arrayListPopular.size() == 0) {
                viewPopularCities.setVisibility(View.GONE);
            } else {
                viewPopularCities.setVisibility(View.VISIBLE);
            }

            mAdapterPopular.notifyDataSetChanged();

        } catch (JSONException e) {
            e.printStackTrace();
            Helper.LOG("hotelCity", "13 :" + e.getMessage());
        }
    }

    public void onItemSelected(int position, int type) {
        HotelCityItems cityItems;
        // Any type other than 0 reads the popular list. The position comes from the tapped adapter
        // and must be in range for that list.
        if (type == 0) cityItems = arrayList.get(position);
        else cityItems = arrayListPopular.get(position);

        // The extras go onto the intent that launched this screen, and that intent is returned as
        // the result. Any extras the caller passed in therefore come back alongside the city
        // fields.
        Intent intent = getIntent();
        intent.putExtra(ID, cityItems.getId());
        intent.putExtra(CITY_CODE, cityItems.getCityCode());
        intent.putExtra(CITY, cityItems.getCity());
        intent.putExtra(COUNTRY, cityItems.getCountry());
        intent.putExtra(COUNTRY_CODE, cityItems.getCountryCode());
        intent.putExtra(STATE, cityItems.getState());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Debounce state: typeDelay is the wait in milliseconds before a search, and lastTextEdit is
     * the time of the latest non-empty edit.
     */
    long typeDelay = 600;
    long lastTextEdit = 0;
    /**
     * Created with the no-argument constructor on the activity's thread, so the checker runs on
     * the UI thread and may touch views.
     */
    Handler handlerForInput = new Handler();

    private Runnable inputFinishChecker = new Runnable() {
        public void run() {
            // With typeDelay 600 the threshold is lastTextEdit + 100 ms. For example, an edit at t
            // = 10000 gives a threshold of 10100, and the checker, posted 600 ms later, runs at
            // about 10600 and passes.
            if (System.currentTimeMillis() > (lastTextEdit + typeDelay - 500)) {
                Helper.LOG("Input", "Stopped");
                getCity();
            }
        }
    };

    public void getCity() {
        // Uses the same tag that requestApi receives below, and runs before each new search is
        // sent.
        cancelNetworkRequest(getClass().getSimpleName());
        progressBar.setVisibility(View.GONE);

        String searchKeyword = edtSearch.getText().toString().trim();

        // Keywords shorter than 3 characters after trimming send no request and leave the old
        // results as they are.
        if (!searchKeyword.isEmpty() && searchKeyword.length() >= 3) {
            progressBar.setVisibility(View.VISIBLE);
            viewNotFound.setVisibility(View.GONE);

            String requestParam = "";
            try {
                JSONObject object = new JSONObject();
                // The body carries the auth object under API.Helper.HEADER and the trimmed
                // keyword.
                object.put(API.Helper.HEADER, getAuthObject());
                object.put("keyword", searchKeyword);
                requestParam = object.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            requestApi(requestParam, API.UserUtility.SEARCH_HOTEL_CITY, new RequestApiInterface() {
                @Override
                public void onResponse(String response) {
                    // The spinner is hidden before parsing, so it is cleared on every outcome,
                    // including a JSONException.
                    progressBar.setVisibility(View.GONE);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int statusCode = jsonObject.getInt(API.Helper.STATUS);
                        if (statusCode == API.SUCCESS) {
                            JSONArray jsonArray = jsonObject.getJSONArray("city");
                            // Old results are cleared only on a success status. A failure status
                            // keeps them and shows the server's message in an error toast.
                            arrayList.clear();
                            if (jsonArray.length() == 0) {
                                viewNotFound.setVisibility(View.VISIBLE);
                            } else {
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject object = jsonArray.getJSONObject(i);

                                    HotelCityItems items = new HotelCityItems();
                                    items.setId(object.getString("id"));
                                    items.setCity(object.getString("city"));
                                    items.setState(object.getString("state"));
                                    items.setCountry(object.getString("country"));
                                    items.setCityCode(object.getString("cityCode"));
                                    items.setCountryCode(object.getString("countryCode"));

                                    arrayList.add(items);
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                        } else {
                            new CToast(SelectHotelCity.this)
                                    .makeToast(jsonObject.getString(API.Helper.MESSAGE), Toast.LENGTH_SHORT)
                                    .showIcon(true)
                                    .type(CToast.ERROR)
                                    .show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    // A network failure only stops the spinner; the previous results and the
                    // not-found state stay as they were.
                    progressBar.setVisibility(View.GONE);
                }
            }, getClass().getSimpleName());
        }
    }

    /**
     * Finishes without setResult, so the caller receives RESULT_CANCELED and no city.
     */
    public void onBackPress(View view) {
        finish();
    }
}
