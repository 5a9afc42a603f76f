/*
 * Lets the user pick an airport and returns it to the caller as result extras. A popular-airports
 * list is filled once at start from a JSON array stored in shared preferences. The main list is
 * filled from a server search that runs once typing pauses and the query has at least three
 * characters. Tapping a row in either list copies that row's fields into the launching intent,
 * sets RESULT_OK and finishes. Both lists are changed in place and followed by
 * notifyDataSetChanged on their adapter.
 */
package com.dordevo.whitelabel.Activities.Flight;

import android.content.Intent;
import android.content.pm.ActivityInfo;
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
import com.dordevo.whitelabel.AdapterAndItems.Flight.AirportAdapter;
import com.dordevo.whitelabel.AdapterAndItems.Flight.AirportItems;
import com.dordevo.whitelabel.Class.API;
import com.dordevo.whitelabel.Class.CToast;
import com.dordevo.whitelabel.Class.Helper;
import com.dordevo.whitelabel.Class.SharePref;
import com.dordevo.whitelabel.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectAirport extends BaseActivity {

    @BindView(R.id.recyclerview_select_airport)
    RecyclerView recyclerView;
    @BindView(R.id.recyclerview_select_popular_airport)
    RecyclerView recyclerViewPopular;
    @BindView(R.id.edt_select_airport_bar)
    EditText edtSearch;
    @BindView(R.id.progressbar)
    ProgressBar progressBar;
    @BindView(R.id.view_select_no_found)
    View viewNotFound;
    @BindView(R.id.view_select_airport_popular_airport)
    View viewPopularAirport;

    /**
     * Handed to the adapters in onCreate and only ever cleared and refilled, never reassigned, so
     * the instances given to the adapters stay the ones that are updated.
     */
    ArrayList<AirportItems> arrayList = new ArrayList<>();
    ArrayList<AirportItems> arrayListPopular = new ArrayList<>();
    private AirportAdapter mAdapter,mAdapterPopular;

    /**
     * Extra names under which the chosen airport's id, city code, city name, country and airport
     * are put into the result intent.
     */
    public static final String ID = "ID";
    public static final String CODE = "CODE";
    public static final String CITY = "CITY";
    public static final String COUNTRY = "COUNTRY";
    public static final String AIRPORT = "AIRPORT";

    /**
     * Debounce state: typeDelay is the wait after the last edit and lastTextEdit is the time of
     * that edit, both in milliseconds.
     */
    long typeDelay = 600;
    long lastTextEdit = 0;
    Handler handlerForInput = new Handler();
    /**
     * Runs typeDelay ms after the latest edit, and the check passes once 100 ms (600 minus 500)
     * have passed since lastTextEdit. For example, an edit at 10,000 ms posts this for 10,600, and
     * 10,600 > 10,100, so the search starts.
     */
    private Runnable inputFinishChecker = new Runnable() {
        public void run() {
            if (System.currentTimeMillis() > (lastTextEdit + typeDelay - 500)) {
                Helper.LOG("Input", "Stopped");
                getAirport();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        setContentView(R.layout.activity_select_airport);
        onActivityStart();
        // Binding must follow setContentView so the annotated views exist; the adapters are
        // created before setPopularAirport because that method notifies mAdapterPopular.
        ButterKnife.bind(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);


        recyclerViewPopular.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewPopular.setNestedScrollingEnabled(false);

        mAdapter = new AirportAdapter(this, arrayList);
        recyclerView.setAdapter(mAdapter);

        mAdapterPopular = new AirportAdapter(this, arrayListPopular);
        recyclerViewPopular.setAdapter(mAdapterPopular);
        setPopularAirport();
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke cancels the pending check, so only the post from the latest edit
                // survives; this also drops a pending search when the field is cleared, since
                // afterTextChanged posts nothing for empty text.
                handlerForInput.removeCallbacks(inputFinishChecker);

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    lastTextEdit = System.currentTimeMillis();
                    handlerForInput.postDelayed(inputFinishChecker, typeDelay);
                }
            }
        });

        mAdapter.SetOnItemClickListner(new AirportAdapter.SetOnItemClick() {
            @Override
            public void onItemClick(int position) {
                // Reuses the intent that started this activity as the result and adds the tapped
                // row's fields under the key constants; position indexes arrayList, the list
                // mAdapter shows.
                Intent intent = getIntent();
                intent.putExtra(ID, arrayList.get(position).getId());
                intent.putExtra(CODE, arrayList.get(position).getCityCode());
                intent.putExtra(CITY, arrayList.get(position).getCityName());
                intent.putExtra(COUNTRY, arrayList.get(position).getCountry());
                intent.putExtra(AIRPORT, arrayList.get(position).getAirport());
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onItemRemoved() {

            }
        });

        mAdapterPopular.SetOnItemClickListner(new AirportAdapter.SetOnItemClick() {
            @Override
            public void onItemClick(int position) {
                // Same as above, but reads from arrayListPopular, the popular list's own data.
                Intent intent = getIntent();
                intent.putExtra(ID, arrayListPopular.get(position).getId());
                intent.putExtra(CODE, arrayListPopular.get(position).getCityCode());
                intent.putExtra(CITY, arrayListPopular.get(position).getCityName());
                intent.putExtra(COUNTRY, arrayListPopular.get(position).getCountry());
                intent.putExtra(AIRPORT, arrayListPopular.get(position).getAirport());
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onItemRemoved() {

            }
        });

    }

    /**
     * Searches the server for the typed keyword. It first cancels any request tagged with this
     * class's simple name, the same tag passed to requestApi below, so an older search cannot
     * deliver after a newer one starts. Queries shorter than three characters return with the
     * spinner hidden and the list unchanged.
     */
    public void getAirport() {
        cancelNetworkRequest(getClass().getSimpleName());
        progressBar.setVisibility(View.GONE);
        String search = edtSearch.getText().toString().trim();
        if (search.isEmpty() || search.length() < 3)
            return;
        progressBar.setVisibility(View.VISIBLE);
        viewNotFound.setVisibility(View.GONE);
        // If building the JSON body fails, the exception is printed and the request is still sent
        // with an empty body.
        String body = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(API.Helper.HEADER, getAuthObject());
            jsonObject.put("keyword", search);
            body = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestApi(body, API.Flight.SEARCH_AIRPORT, new RequestApiInterface() {
            @Override
            public void onResponse(String response) {
                progressBar.setVisibility(View.GONE);
                try {
                    JSONObject object = new JSONObject(response);
                    // Only a status equal to API.SUCCESS replaces the results; otherwise the
                    // server's message is shown as an error toast and the previous list stays.
                    if (object.getInt(API.Helper.STATUS) == API.SUCCESS) {
                        JSONArray city = object.getJSONArray("city");
                        // The old results are cleared before parsing, so an empty city array shows
                        // an empty list together with the not-found view.
                        arrayList.clear();
                        if (city.length() == 0) {
                            viewNotFound.setVisibility(View.VISIBLE);
                        } else {
                            for (int i = 0; i < city.length(); i++) {
                                JSONObject object1 = city.getJSONObject(i);
                                AirportItems item = new AirportItems();
                                item.setId(object1.getString("cityId"));
                                item.setCityName(object1.getString("cityName"));
                                item.setCityCode(object1.getString("cityCode"));
                                item.setAirport(object1.getString("airport"));
                                item.setCountry(object1.getString("country"));
                                arrayList.add(item);
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }else {
                        new CToast(SelectAirport.this).makeToast(object.getString(API.Helper.MESSAGE), Toast.LENGTH_SHORT).showIcon(true).type(CToast.ERROR).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
              progressBar.setVisibility(View.GONE);
            }
        },getClass().getSimpleName());
    }

    private void setPopularAirport(){
        // Reads the cached popular airports as a JSON array string, defaulting to empty; each
        // entry must carry cityId, cityName, cityCode, airport and country.
        String popularAirports = sharedPreferences.getString(SharePref.popularAirports, "");
        try {
            JSONArray jsonArray = new JSONArray(popularAirports);
            arrayListPopular.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                AirportItems item = new AirportItems();
                item.setId(object.getString("cityId"));
                item.setCityName(object.getString("cityName"));
                item.setCityCode(object.getString("cityCode"));
                item.setAirport(object.getString("airport"));
                item.setCountry(object.getString("country"));
                arrayListPopular.add(item);
            }
            // The popular section is hidden when the array has no entries and shown otherwise; if
            // parsing throws, the exception is printed and the section keeps the visibility the
            // layout gave it.
            if (arrayListPopular.size() == 0) {
                viewPopularAirport.setVisibility(View.GONE);
            } else {
                viewPopularAirport.setVisibility(View.VISIBLE);
            }
            mAdapterPopular.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Finishes without calling setResult, so the caller receives RESULT_CANCELED and no extras.
     */
    public void onBackPress(View view) {
        finish();
    }
}
