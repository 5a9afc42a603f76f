/*
 * Lets the user search for cities by keyword and returns the chosen one to the caller. Typing is
 * debounced: each change cancels the pending inputFinishChecker, and a non-empty edit records its
 * time and posts it again after typeDelay. When it fires, getCity sends the trimmed keyword, if it
 * has three or more characters, to the SEARCH_CITY endpoint and rebuilds arrayList, which the
 * adapter shares, from cityList. Tapping a row puts that city's id, city, state and country on the
 * intent and finishes with RESULT_OK.
 */
package com.dordevo.whitelabel.Activities;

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
import com.dordevo.whitelabel.AdapterAndItems.Hotel.HotelCityAdapter;
import com.dordevo.whitelabel.AdapterAndItems.Hotel.HotelCityItems;
import com.dordevo.whitelabel.Class.API;
import com.dordevo.whitelabel.Class.CToast;
import com.dordevo.whitelabel.Class.Helper;
import com.dordevo.whitelabel.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectCity extends BaseActivity {

    @BindView(R.id.recyclerview_select_city)
    RecyclerView recyclerView;

    private HotelCityAdapter mAdapter;

    @BindView(R.id.edt_select_city_bar)
    EditText edtSearch;

    @BindView(R.id.view_select_no_found)
    View viewNotFound;

    @BindView(R.id.progressbar)
    ProgressBar progressBar;


    /**
     * Keys of the result extras set in onItemSelected.
     */
    public static final String ID = "ID";
    public static final String CITY = "CITY";
    public static final String COUNTRY = "COUNTRY";
    public static final String STATE = "STATE";

    /**
     * The same list instance is handed to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    ArrayList<HotelCityItems> arrayList = new ArrayList<>();

    /**
     * Debounce delay in milliseconds. lastTextEdit holds the time of the latest non-empty edit.
     */
    long typeDelay = 600;
    long lastTextEdit = 0;
    Handler handlerForInput = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        onActivityStart();
        ButterKnife.bind(this);

        // display recyclerview
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        mAdapter = new HotelCityAdapter(this, arrayList);
        recyclerView.setAdapter(mAdapter);


        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override

            public void onTextChanged(CharSequence c, int i, int i2, int i3) {
                // Every keystroke drops the pending search, so only the pause after the last key
                // starts one.
                handlerForInput.removeCallbacks(inputFinishChecker);
            }


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Clearing the field posts nothing, so the previous results stay on screen.
                if (editable.length() > 0) {
                    lastTextEdit = System.currentTimeMillis();
                    handlerForInput.postDelayed(inputFinishChecker, typeDelay);
                }
            }
        });

        mAdapter.SetOnItemClickListner(new HotelCityAdapter.SetOnItemClick() {
            @Override
            public void onItemClick(int position) {
                onItemSelected(position);
            }

            @Override
            public void onItemRemoved() {

            }
        });

    }

    private Runnable inputFinishChecker = new Runnable() {
        public void run() {
            // Passes when the current time is past lastTextEdit + 100 ms. The runnable is posted
            // 600 ms after the edit (edit at t=1000, run at about t=1600), so the test holds
            // whenever it runs.
            if (System.currentTimeMillis() > (lastTextEdit + typeDelay - 500)) {
                Helper.LOG("Input", "Stopped");
                getCity();
            }
        }
    };

    public void onItemSelected(int position) {
        // position indexes arrayList directly, so it must come from the adapter built on this same
        // list.
        HotelCityItems pos = arrayList.get(position);
        Intent intent = getIntent();
        intent.putExtra(ID, pos.getId());
        intent.putExtra(CITY, pos.getCity());
        intent.putExtra(COUNTRY, pos.getCountry());
        intent.putExtra(STATE, pos.getState());
        setResult(RESULT_OK, intent);
        finish();
    }

    public void onBackPress(View view) {
        finish();
    }

    /*
    * enter 3 characters to load items
    * */
    public void getCity() {
        // Cancels any request still tagged with this class name, the same tag the new request
        // below uses, before starting a new one.
        cancelNetworkRequest(getClass().getSimpleName());
        progressBar.setVisibility(View.GONE);
        String searchBy = edtSearch.getText().toString().trim();
        if (searchBy.isEmpty()) return;

        // With one or two characters nothing happens, and the list stays as it was.
        if (searchBy.length() >= 3) {
            progressBar.setVisibility(View.VISIBLE);
            viewNotFound.setVisibility(View.GONE);

            String param = "";
            try {
                JSONObject json = new JSONObject();
                json.put("keyword", searchBy);
                param = json.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }

            requestApi(param, API.UserUtility.SEARCH_CITY, new RequestApiInterface() {
                @Override
                public void onResponse(String response) {
                    progressBar.setVisibility(View.GONE);
                    try {
                        JSONObject jo = new JSONObject(response);
                        if (jo.getInt(API.Helper.STATUS) == API.SUCCESS) {
                            JSONArray ja = jo.getJSONArray("cityList");
                            // Old results are removed only when the status is a success; an error
                            // status leaves them in place and shows the server message.
                            arrayList.clear();

                            if (ja.length() == 0) {
                                viewNotFound.setVisibility(View.VISIBLE);
                            } else {
                                for (int i = 0; i < ja.length(); i++) {
                                    JSONObject item = ja.getJSONObject(i);
                                    HotelCityItems items = new HotelCityItems();
                                    items.setId(item.getString("id"));
                                    items.setCity(item.getString("city"));
                                    items.setState(item.getString("state"));
                                    items.setCountry(item.getString("country"));
                                    arrayList.add(items);
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                        } else {
                            new CToast(SelectCity.this)
                                    .makeToast(jo.getString(API.Helper.MESSAGE), Toast.LENGTH_SHORT)
                                    .showIcon(true).type(CToast.ERROR).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    // A network failure hides the progress bar and keeps the current list.
                    progressBar.setVisibility(View.GONE);

                }
            }, getClass().getSimpleName());
        }
    }
}
