/*
 * Builds the travel home screen. It picks one of three layouts from the dashboard style in the
 * hosting BaseActivity's whitelabelInfo, binds six service tiles, and colours the background and
 * tiles from that dashboard config. Tapping a tile checks AppUtils.Services, then either opens a
 * search screen or a web view, passing the tile's centre on screen, or shows a toast with that
 * service's message. For styles 2 and 3 it also fills lists of top flight and hotel deals through
 * BaseActivity.requestApi, with a shimmer shown while waiting. The deal lists are static, so once
 * loaded they are reused by later Home instances without a new request.
 */
package com.dordevo.whitelabel.Fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.dordevo.whitelabel.Activities.BaseActivity;
import com.dordevo.whitelabel.Activities.Flight.FlightSearchScreen;
import com.dordevo.whitelabel.Activities.Holiday.HolidaySearchScreen;
import com.dordevo.whitelabel.Activities.Hotel.HotelSearchScreen;
import com.dordevo.whitelabel.Activities.UniversalWebview;
import com.dordevo.whitelabel.AdapterAndItems.HomeFlightTopDeal_Adapter;
import com.dordevo.whitelabel.AdapterAndItems.HomeFlightTopDeal_Items;
import com.dordevo.whitelabel.AdapterAndItems.HomeHotelTopDeal_Adapter;
import com.dordevo.whitelabel.AdapterAndItems.HomeHotelTopDeal_Items;
import com.dordevo.whitelabel.Class.API;
import com.dordevo.whitelabel.Class.AppUtils;
import com.dordevo.whitelabel.Class.CToast;
import com.dordevo.whitelabel.Class.Helper;
import com.dordevo.whitelabel.Class.SharePref;
import com.dordevo.whitelabel.R;
import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be hosted by a BaseActivity, because onCreateView casts getActivity() to it and every
 * method reads dashboard config, auth data or requestApi from it.
 */
public class Home extends Fragment {

    /**
     * The six service tiles share one click listener, and setDashboardStyle expects each to hold
     * an ImageView as child 0 and a TextView as child 1.
     */
    @BindView(R.id.view_home_ser_flight)
    LinearLayout serviceFlight;
    @BindView(R.id.view_home_ser_hotel)
    LinearLayout serviceHotel;
    @BindView(R.id.view_home_ser_holidays)
    LinearLayout serviceHolidays;
    @BindView(R.id.view_home_ser_money_exc)
    LinearLayout serviceMoneyExc;
    @BindView(R.id.view_home_ser_visa)
    LinearLayout serviceVisa;
    @BindView(R.id.view_home_ser_insurance)
    LinearLayout serviceInsurance;
    /**
     * The parent of this image must be a RelativeLayout, since setDashboardStyle casts it to paint
     * a colour background when no image is used.
     */
    @BindView(R.id.img_home_background)
    ImageView imgBackground;
    BaseActivity baseActivity;
    SharedPreferences sharedPreferences;
    /**
     * Looked up by id only for styles 2 and 3, so for any other style these stay null and the deal
     * code is never reached.
     */
    RecyclerView recyclerViewFlight, recyclerViewHotel;
    ShimmerFrameLayout shimmerLayoutFlight, shimmerLayoutHotel;

    /**
     * Inflates the layout for the dashboard style, binds views, then wires adapters and listeners
     * before returning the view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        baseActivity = (BaseActivity) getActivity();
        // This layout stays in use for any style other than 2 or 3.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        if (baseActivity.whitelabelInfo.getDashboard().getStyle() == 1) {
            view = inflater.inflate(R.layout.fragment_home, container, false);
        } else if (baseActivity.whitelabelInfo.getDashboard().getStyle() == 2) {
            // Style 2 and 3 layouts add the deal lists and their shimmer placeholders, found with
            // findViewById because they are not among the annotated fields.
            view = inflater.inflate(R.layout.fragment_home_layout_2, container, false);
            recyclerViewFlight = view.findViewById(R.id.recyclerview_home_top_flight);
            recyclerViewHotel = view.findViewById(R.id.recyclerview_home_top_hotel);
            shimmerLayoutFlight = view.findViewById(R.id.shimmer_home_top_flight);
            shimmerLayoutHotel = view.findViewById(R.id.shimmer_home_top_hotel);

        } else if (baseActivity.whitelabelInfo.getDashboard().getStyle() == 3) {
            view = inflater.inflate(R.layout.fragment_home_layout_3, container, false);
            recyclerViewFlight = view.findViewById(R.id.recyclerview_home_top_flight);
            recyclerViewHotel = view.findViewById(R.id.recyclerview_home_top_hotel);
            shimmerLayoutFlight = view.findViewById(R.id.shimmer_home_top_flight);
            shimmerLayoutHotel = view.findViewById(R.id.shimmer_home_top_hotel);
        }
        // Binding must come after the final inflate so the annotated fields point into the view
        // that is returned.
        ButterKnife.bind(this, view);
        sharedPreferences = SharePref.getSharePref(getActivity());

        if (baseActivity.whitelabelInfo.getDashboard().getStyle() == 2
            || baseActivity.whitelabelInfo.getDashboard().getStyle() == 3) {
            // Nested scrolling is turned off so the lists do not scroll on their own inside the
            // page.
            recyclerViewFlight.setNestedScrollingEnabled(false);
            recyclerViewHotel.setNestedScrollingEnabled(false);
            if (baseActivity.whitelabelInfo.getDashboard().getStyle() == 2) {
                // Style 2 shows deals as horizontal rows; style 3 stacks them vertically.
                recyclerViewFlight.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                recyclerViewHotel.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            } else {
                recyclerViewFlight.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerViewHotel.setLayoutManager(new LinearLayoutManager(getActivity()));
            }
            // The adapters wrap the static lists directly, so the loaders only have to refill
            // those lists and call notifyDataSetChanged.
            mAdapterFlight = new HomeFlightTopDeal_Adapter(getActivity(), arrayListFlight,
                    baseActivity.whitelabelInfo.getDashboard().getStyle());
            recyclerViewFlight.setAdapter(mAdapterFlight);

            mAdapterHotel = new HomeHotelTopDeal_Adapter(getActivity(), arrayListHotel,
                    baseActivity.whitelabelInfo.getDashboard().getStyle());
            recyclerViewHotel.setAdapter(mAdapterHotel);
        }
        // One listener serves all six tiles and tells them apart by view id.
        serviceFlight.setOnClickListener(onServiceClick);
        serviceHotel.setOnClickListener(onServiceClick);
        serviceHolidays.setOnClickListener(onServiceClick);
        serviceMoneyExc.setOnClickListener(onServiceClick);
        serviceVisa.setOnClickListener(onServiceClick);
        serviceInsurance.setOnClickListener(onServiceClick);
        // Called after the adapters exist, because for styles 2 and 3 it starts the requests whose
        // results fill them.
        setDashboardStyle();
        // Effectively final copy of the view so the anonymous listeners below can capture it.
        View finalView = view;
        // The top deal adapters only exist for dashboard styles 2 and 3
        if (mAdapterFlight != null) {
            mAdapterFlight.SetOnItemClickListner(new HomeFlightTopDeal_Adapter.SetOnItemClick() {
                @Override
                public void onItemClick(int pos) {
                    // A flight deal tap does not open that deal; it triggers the flight tile's
                    // click, so the same service check and launch apply.
                    finalView.findViewById(R.id.view_home_ser_flight).performClick();
                }

                @Override
                public void onItemRemoved() {

                }
            });
        }
        if (mAdapterHotel != null) {
            mAdapterHotel.SetOnItemClickListner(new HomeHotelTopDeal_Adapter.SetOnItemClick() {
                @Override
                public void onItemClick(int pos) {
                    finalView.findViewById(R.id.view_home_ser_hotel).performClick();
                }

                @Override
                public void onItemRemoved() {

                }
            });
        }

        return view;
    }

    /**
     * A background beginning with # is resolved through GetColor and painted on the parent, hiding
     * the image; any other value is appended to getBaseURL and loaded with Glide, e.g. base B and
     * background "bg/home.png" load B + "bg/home.png".
     */
    public void setDashboardStyle() {
        if (baseActivity.whitelabelInfo.getDashboard().getBackground().startsWith("#")) {
            imgBackground.setVisibility(View.GONE);
            ((RelativeLayout) imgBackground.getParent()).setBackgroundColor(
                    Color.parseColor(baseActivity.whitelabelInfo.GetColor(baseActivity.whitelabelInfo.getDashboard().getBackground())));
        } else {
            imgBackground.setVisibility(View.VISIBLE);
            String backgroundUrl = baseActivity.whitelabelInfo.getBaseURL() + baseActivity.whitelabelInfo.getDashboard().getBackground();
            if (!Helper.isNullOrEmpty(backgroundUrl)) {
                Glide.with(this).load(backgroundUrl).into(imgBackground);
            }
        }
        // The service icon colour is optional; when present it tints each tile's background and
        // icon and colours its label text.
        if (!Helper.isNullOrEmpty(baseActivity.whitelabelInfo.getDashboard().getServiceIconColor())) {
            String iconColor = baseActivity.whitelabelInfo.GetColor(baseActivity.whitelabelInfo.getDashboard().getServiceIconColor());
            // This one state entry matches whenever the view is not in the checked state, so the
            // single colour is used for the tiles.
            int[][] states = new int[][]{new int[]{-android.R.attr.state_checked}};
            int[] colors = new int[]{Color.parseColor(iconColor)};
            ColorStateList myList = new ColorStateList(states, colors);
            serviceFlight.setBackgroundTintList(myList);
            serviceHotel.setBackgroundTintList(myList);
            serviceHolidays.setBackgroundTintList(myList);
            serviceMoneyExc.setBackgroundTintList(myList);
            serviceVisa.setBackgroundTintList(myList);
            serviceInsurance.setBackgroundTintList(myList);
            ((ImageView) serviceFlight.getChildAt(0)).setImageTintList(myList);
            ((ImageView) serviceHotel.getChildAt(0)).setImageTintList(myList);
            ((ImageView) serviceHolidays.getChildAt(0)).setImageTintList(myList);
            ((ImageView) serviceMoneyExc.getChildAt(0)).setImageTintList(myList);
            ((ImageView) serviceVisa.getChildAt(0)).setImageTintList(myList);
            ((ImageView) serviceInsurance.getChildAt(0)).setImageTintList(myList);
            ((TextView) serviceFlight.getChildAt(1)).setTextColor(Color.parseColor(iconColor));
            ((TextView) serviceHotel.getChildAt(1)).setTextColor(Color.parseColor(iconColor));
            ((TextView) serviceHolidays.getChildAt(1)).setTextColor(Color.parseColor(iconColor));
            ((TextView) serviceMoneyExc.getChildAt(1)).setTextColor(Color.parseColor(iconColor));
            ((TextView) serviceVisa.getChildAt(1)).setTextColor(Color.parseColor(iconColor));
            ((TextView) serviceInsurance.getChildAt(1)).setTextColor(Color.parseColor(iconColor));
        }

        // Both loaders run from here, and each returns at once if its static list already holds
        // deals.
        if (baseActivity.whitelabelInfo.getDashboard().getStyle() == 2
                || baseActivity.whitelabelInfo.getDashboard().getStyle() == 3) {
            getTopFlight();
            getTopHotel();
        }
    }
    /**
     * Computes the tapped tile's centre on screen, then for the matching id builds an intent, or
     * shows the service's message and returns without launching when AppUtils.Services reports the
     * service off. For a tile at (100, 400) sized 200x120, x becomes 100 + 100 = 200 and y becomes
     * 400 + 60 = 460.
     */
    View.OnClickListener onServiceClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            AppUtils.Services services = new AppUtils.Services(getActivity());
            Intent intent = null;
            int[] location = new int[]{0, 0};
            view.getLocationOnScreen(location);
            int x = location[0];
            x += view.getWidth() / 2;
            int y = location[1];
            y += view.getHeight() / 2;
            if (id == R.id.view_home_ser_flight) {
                if (services.flight) {
                    intent = new Intent(getActivity(), FlightSearchScreen.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                } else {
                    showServiceAlert(services.flightMsg);
                    return;
                }
            }
            if (id == R.id.view_home_ser_hotel) {
                if (services.hotel) {
                    intent = new Intent(getActivity(), HotelSearchScreen.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                } else {
                    showServiceAlert(services.hotelMsg);
                    return;
                }
            }
            if (id == R.id.view_home_ser_holidays) {
                if (services.holiday) {
                    intent = new Intent(getActivity(), HolidaySearchScreen.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                } else {
                    showServiceAlert(services.holidayMsg);
                    return;
                }
            }
            if (id == R.id.view_home_ser_money_exc) {
                if (services.moneyExc) {
                    // Money exchange, insurance and visa open the shared web view, with a title
                    // and a URL from API.WebView, instead of a native screen.
                    intent = new Intent(getActivity(), UniversalWebview.class);
                    intent.putExtra("title", "Money Exchange");
                    intent.putExtra("url", API.WebView.moneyExc);
                } else {
                    showServiceAlert(services.moneyExcMsg);
                    return;
                }
            }
            if (id == R.id.view_home_ser_insurance) {
                if (services.insurance) {
                    intent = new Intent(getActivity(), UniversalWebview.class);
                    intent.putExtra("title", "Insurance Inquiry");
                    intent.putExtra("url", API.WebView.insurance);
                } else {
                    showServiceAlert(services.insuranceMsg);
                    return;
                }
            }
            if (id == R.id.view_home_ser_visa) {
                if (services.visa) {
                    intent = new Intent(getActivity(), UniversalWebview.class);
                    intent.putExtra("title", "Visa Inquiry");
                    intent.putExtra("url", API.WebView.visa);
                } else {
                    showServiceAlert(services.visaMsg);
                    return;
                }
            }
            // The centre point travels to the started screen as extras under Helper.X_POINTS and
            // Helper.Y_POINTS, and no-animation is added here so the web view launches get it as
            // well.
            intent.putExtra(Helper.X_POINTS, x);
            intent.putExtra(Helper.Y_POINTS, y);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        }
    };

    private HomeFlightTopDeal_Adapter mAdapterFlight;
    /**
     * Static, so loaded deals outlive this fragment and are shared by every Home instance in the
     * process; getTopFlight uses that to skip reloading.
     */
    private static ArrayList<HomeFlightTopDeal_Items> arrayListFlight = new ArrayList<>();

    /**
     * Loads flight deals only while the list is empty: it posts the auth header with service
     * "flight" to TOP_DEAL and fills the list from the "flights" array.
     */
    public void getTopFlight() {
        if (arrayListFlight.size() > 0)
            return;
        String jsonRequest = "";
        try {
            JSONObject jsonBody = new JSONObject();
            jsonBody.put(API.Helper.HEADER, baseActivity.getAuthObject());
            jsonBody.put("service", "flight");
            jsonRequest = jsonBody.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The shimmer replaces the list until the response or error callback swaps them back.
        shimmerLayoutFlight.setVisibility(View.VISIBLE);
        shimmerLayoutFlight.startShimmer();
        recyclerViewFlight.setVisibility(View.GONE);
        baseActivity.requestApi(jsonRequest, API.Whitelabel.TOP_DEAL, new BaseActivity.RequestApiInterface() {
            @Override
            public void onResponse(String jsonResponse) {
                try {
                    JSONObject responseObj = new JSONObject(jsonResponse);
                    int status = responseObj.getInt(API.Helper.STATUS);
                    // The placeholder is hidden before the status is checked, so a non-success
                    // reply shows the list as it stands.
                    shimmerLayoutFlight.stopShimmer();
                    shimmerLayoutFlight.setVisibility(View.GONE);
                    recyclerViewFlight.setVisibility(View.VISIBLE);
                    if (status == API.SUCCESS) {
                        JSONArray flightArray = responseObj.getJSONArray("flights");
                        // An empty deals array or a non-success status leaves the list empty.
                        if (flightArray.length() > 0) {
                            // The list is cleared only once the reply has at least one item, so an
                            // empty reply never wipes deals already held.
                            arrayListFlight.clear();
                            for (int i = 0; i < flightArray.length(); i++) {
                                JSONObject itemJson = flightArray.getJSONObject(i);
                                HomeFlightTopDeal_Items items = new HomeFlightTopDeal_Items();
                                items.setFrom(itemJson.getString("from"));
                                items.setTo(itemJson.getString("to"));
                                items.setAirline(itemJson.getString("airline"));
                                items.setLowestPrice(itemJson.getDouble("lowestPrice"));
                                items.setImage(itemJson.getString("image"));
                                items.setFromID(itemJson.getString("fromId"));
                                items.setToID(itemJson.getString("toId"));
                                items.setTravelDate(itemJson.getString("travelDate"));
                                arrayListFlight.add(items);
                                // At most five deals are kept; a reply with eight items yields its
                                // first five.
                                if (arrayListFlight.size() == 5)
                                    break;
                            }
                            // One refresh after the loop redraws all the rows that were added.
                            mAdapterFlight.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // On a request error no items change and the list view is shown again in place of
                // the shimmer.
                shimmerLayoutFlight.stopShimmer();
                shimmerLayoutFlight.setVisibility(View.GONE);
                recyclerViewFlight.setVisibility(View.VISIBLE);
            }
        }, null);
    }


    private HomeHotelTopDeal_Adapter mAdapterHotel;
    /**
     * Static for the same reason as the flight list: getTopHotel skips the request while it holds
     * items.
     */
    private static ArrayList<HomeHotelTopDeal_Items> arrayListHotel = new ArrayList<>();

    /**
     * Follows the getTopFlight flow with service "hotel", reading the "hotels" array and keeping
     * city, price, image and travel date for up to five items.
     */
    public void getTopHotel() {
        if (arrayListHotel.size() > 0)
            return;
        String jsonRequest = "";
        try {
            JSONObject jsonBody = new JSONObject();
            jsonBody.put(API.Helper.HEADER, baseActivity.getAuthObject());
            jsonBody.put("service", "hotel");
            jsonRequest = jsonBody.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        shimmerLayoutHotel.setVisibility(View.VISIBLE);
        shimmerLayoutHotel.startShimmer();
        recyclerViewHotel.setVisibility(View.GONE);
        baseActivity.requestApi(jsonRequest, API.Whitelabel.TOP_DEAL, new BaseActivity.RequestApiInterface() {
            @Override
            public void onResponse(String jsonResponse) {
                try {
                    JSONObject responseObj = new JSONObject(jsonResponse);
                    int status = responseObj.getInt(API.Helper.STATUS);
                    shimmerLayoutHotel.stopShimmer();
                    shimmerLayoutHotel.setVisibility(View.GONE);
                    recyclerViewHotel.setVisibility(View.VISIBLE);
                    if (status == API.SUCCESS) {
                        JSONArray flightArray = responseObj.getJSONArray("hotels");
                        if (flightArray.length() > 0) {
                            arrayListHotel.clear();
                            for (int i = 0; i < flightArray.length(); i++) {
                                JSONObject itemJson = flightArray.getJSONObject(i);
                                HomeHotelTopDeal_Items items = new HomeHotelTopDeal_Items();
                                items.setCity(itemJson.getString("city"));
                                items.setLowestPrice(itemJson.getDouble("lowestPrice"));
                                items.setImage(itemJson.getString("image"));
                                items.setTravelDate(itemJson.getString("travelDate"));
                                arrayListHotel.add(items);
                                if (arrayListHotel.size() == 5)
                                    break;
                            }
                            mAdapterHotel.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                shimmerLayoutHotel.stopShimmer();
                shimmerLayoutHotel.setVisibility(View.GONE);
                recyclerViewHotel.setVisibility(View.VISIBLE);
            }
        }, null);
    }

    /**
     * Uses the service's own message when one is given, otherwise a generic not-enabled text;
     * either way it appears as a centred info toast.
     */
    public void showServiceAlert(String msg) {
        if (Helper.isNullOrEmpty(msg)) {
            new CToast(getContext()).makeToast("Service is not enabled to your ID, Please" +
                    " contact your sales representative.", Toast.LENGTH_SHORT)
                    .setGravityCenter().type(CToast.INFO).show();
        } else {
            new CToast(getContext()).makeToast(msg, Toast.LENGTH_SHORT)
                    .setGravityCenter().type(CToast.INFO).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
