/*
 * Lists the room options for one room slot of a hotel booking and reports the chosen option to the
 * hosting HotelRoomListScreen. onCreateView reads the slot tag, ids, supplier and room JSON from
 * the fragment arguments, saves the supplier to shared preferences, builds HotelRoomItems, then
 * preselects and reports the first room. Item taps forward the room id, plan code and nett total.
 * A cancellation-condition tap POSTs a JSON request with a login header and shows the returned
 * policy text in dialogs. The Volley queue is created on first use and stopped in onDestroy.
 */
package com.dordevo.whitelabel.Activities.Hotel;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dordevo.whitelabel.AdapterAndItems.Hotel.HotelRoomAdapter;
import com.dordevo.whitelabel.AdapterAndItems.Hotel.HotelRoomItems;
import com.dordevo.whitelabel.Class.API;
import com.dordevo.whitelabel.Class.AppUtils;
import com.dordevo.whitelabel.Class.CToast;
import com.dordevo.whitelabel.Class.Helper;
import com.dordevo.whitelabel.Class.ProgressDialog;
import com.dordevo.whitelabel.Class.SharePref;
import com.dordevo.whitelabel.R;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotelRoomListFragment extends Fragment {
    @BindView(R.id.recyclerview_hotel_room_list)
    RecyclerView recyclerView;
    SharedPreferences sharedPreferences;
    private HotelRoomAdapter mAdapter;
    /**
     * Backing list shared with the adapter. Positions from the adapter callbacks index straight
     * into it.
     */
    ArrayList<HotelRoomItems> arrayList = new ArrayList<HotelRoomItems>();
    private ProgressDialog progressDialog;
    private String roomTag;
    private String uid = "";
    private String trackId = "";
    private String supplier = "";
    private String getSupplier = "";
    /**
     * Keeps the last request body built, which is used to make the log copy.
     */
    String requestBody = "";
    private RequestQueue requestQueue;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_hotel_room_list, container, false);
        ButterKnife.bind(this, v);
        sharedPreferences = SharePref.getSharePref(getActivity());

        // Arguments are required; with none, the first getString call throws a
        // NullPointerException.
        Bundle bundle = getArguments();

        roomTag = bundle.getString(AppUtils.Hotel.TAG);
        Helper.LOG("getRoomTag", "-" + roomTag);

        uid = bundle.getString(AppUtils.Hotel.UID);
        trackId = bundle.getString(AppUtils.Hotel.TRACK_ID);
        supplier = bundle.getString(AppUtils.Hotel.SUPPLIER);
        // commit writes synchronously, so the supplier is already stored when this method returns.
        sharedPreferences.edit().putString(SharePref.Supplier,supplier).commit();

        String data = bundle.getString(AppUtils.Hotel.DATA);
        Helper.LOG("getRoomData", "-" + data);
        try {
            JSONArray roomArray = new JSONArray(data);
            arrayList.clear();
            for (int i = 0; i < roomArray.length(); i++) {
                // The inner try skips only the room whose keys fail to parse and keeps loading the
                // rest. The outer catch handles a data string that is not a JSON array.
                try {
                JSONObject object = roomArray.getJSONObject(i);
                HotelRoomItems items = new HotelRoomItems();
                items.setRoomId(object.getString("RoomID"));
                String planCode=object.getString("RatePlanCode");
                // Turns a null or empty plan code into "" and otherwise keeps planCode unchanged.
                String code= Helper.isNullOrEmpty(planCode) ? "" : object.getString("RatePlanCode");
                items.setPlanCode(code);
                items.setRoomName(object.getString("RoomName"));
                items.setBedSharing(object.getBoolean("IsBedSharing"));
                items.setDiscountApply(object.getBoolean("IsDiscountApplied"));
                items.setAgentPurchasePrice(object.getDouble("OfferPrice"));
                items.setAgentMarkup(object.getDouble("AgentMarkup"));
                items.setAgentMarkupTax(object.getDouble("AgentMarkupTax"));
                items.setNettTotal(object.getDouble("NettTotal"));
                items.setOriginalPrice(object.getDouble("OriginalSupplierPrice"));
                items.setMealType(object.getString("MealType"));
                items.setEssentialInformation(object.getString("EssentialInformation"));
                items.setFreeCancellation(object.getBoolean("IsFreeCancellation"));
                items.setFreeCancellationText(object.getString("FreeCancellationText"));
                items.setCancellationCondition(object.getString("CancellationCondition"));
                // The first room is preselected and reported to the screen
                if (arrayList.isEmpty()) {
                    items.setSelected(true);
                    // The hosting activity must be a HotelRoomListScreen, or this cast throws
                    // ClassCastException.
                    HotelRoomListScreen roomListScreen = (HotelRoomListScreen) getActivity();
                    roomListScreen.onRoomChange(roomTag, items.getRoomId(), items.getPlanCode(), items.getNettTotal());
                } else {
                    items.setSelected(false);
                }
                arrayList.add(items);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Turns off the list's own nested scrolling so that it scrolls with an enclosing scroll
        // container.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new HotelRoomAdapter(getActivity(), arrayList);
        recyclerView.setAdapter(mAdapter);
        mAdapter.SetOnItemClickListner(new HotelRoomAdapter.SetOnItemClick() {
            @Override
            public void onItemClick(int position) {
                HotelRoomListScreen roomListScreen = (HotelRoomListScreen) getActivity();
                // Sends the slot tag along, so the screen can tell which room slot this selection
                // belongs to.
                roomListScreen.onRoomChange(roomTag, arrayList.get(position).getRoomId(), arrayList.get(position).getPlanCode(),
                        arrayList.get(position).getNettTotal());
            }

            @Override
            public void onItemRemoved() {

            }

            @Override
            public void onCancellationCondition(int index) {
                // Only the room id of the tapped item goes into the request, as its booking key.
                HotelRoomItems items = arrayList.get(index);
                getRezLiveCancellationPolicy(index, items.getRoomId());
            }
        });
        return v;
    }

    /**
     * Builds the credential header from shared preferences, defaulting to "" for name and password
     * and "NA" for the user id. It returns null only if a put throws.
     */
    public JSONObject getAuthObject() {
        try {
            JSONObject authObject = new JSONObject();
            authObject.put("userName", sharedPreferences.getString(SharePref.loginUsername, ""));
            authObject.put("password", sharedPreferences.getString(SharePref.password, ""));
            authObject.put("userId", sharedPreferences.getString(SharePref.userId, "NA"));
            authObject.put("device", "Android");
            return authObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Shows a cancellable progress dialog, then POSTs {header, UID, traceId, bookingKey} to the
     * cancellation-policy endpoint. Any response or error hides the dialog.
     */
    public void getRezLiveCancellationPolicy(final int index, final String roomId) {
        try {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelOnOuterTouch(true);
            progressDialog.show();
            JSONObject reqObj=new JSONObject();
            reqObj.put(API.Helper.HEADER,getAuthObject());
            reqObj.put("UID",uid);
            reqObj.put("traceId",trackId);
            reqObj.put("bookingKey",roomId);
            final String body = reqObj.toString();
            requestBody = body;
            // Logs a parsed copy of the body with the header removed, so the username and password
            // never reach the log.
            JSONObject logObj = new JSONObject(requestBody);
            logObj.remove(API.Helper.HEADER);
            Helper.LOG("reqData", "-" + logObj.toString());
            StringRequest request = new StringRequest(Request.Method.POST,API.Hotel.GetRezLiveCancellationPolicy , new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Helper.LOG("resp", "-" + response);
                    progressDialog.hide();
                    try {
                        JSONObject object = new JSONObject(response);
                        String message = object.getString(API.Helper.MESSAGE);
                        int status = object.getInt(API.Helper.STATUS);
                        // Only the status code decides success. On any other status, the server's
                        // message is shown as a toast.
                        if (status == API.SUCCESS) {
                            try {
                                JSONObject dataObject = object.getJSONObject("Data");
                                JSONArray dataArray=dataObject.getJSONArray("CancellationText");
                                // An empty CancellationText array means there is no policy to
                                // show, so the server message is toasted instead.
                                if (dataArray.length() == 0) {
                                    new CToast(getActivity()).makeToast(message, Toast.LENGTH_SHORT).type(CToast.DEFAULT).show();
                                } else {
                                    // Each entry opens its own dialog with
                                    // OtherCancellationCondition rendered as HTML, so two entries
                                    // give two stacked dialogs.
                                    for (int i = 0; i < dataArray.length(); i++) {
                                        JSONObject cancelObj=dataArray.getJSONObject(i);
                                        HotelRoomItems items=new HotelRoomItems();
                                        items.setRoomName(cancelObj.getString("RoomName"));
                                        items.setFreeCancellationCondition(cancelObj.getString("FreeCancellationCondition"));
                                        items.setOtherCancellationCondition(cancelObj.getString("OtherCancellationCondition"));
                                        new AlertDialog.Builder(getActivity())
                                                .setTitle(Html.fromHtml("<b>" + "Cancellation Policy" + "</b>"))
                                                .setMessage(Html.fromHtml(items.getOtherCancellationCondition()))
                                                .setPositiveButton("Ok", null)
                                               .show();
                                    }
                                }
                            } catch (Exception e) {
                                // A missing "Data" or a missing field in an entry lands here and
                                // shows a generic failure toast.
                                Helper.LOG("error", "-" + e.getMessage());
                                new CToast(getActivity()).makeToast("Unable to load cancellation policy", Toast.LENGTH_SHORT).type(CToast.DEFAULT).show();

                            }
                        }else{
                            new CToast(getActivity()).makeToast(message,Toast.LENGTH_SHORT).type(CToast.DEFAULT).show();
                        }
                    } catch (Exception e) {
                        // A response that is not JSON, or lacks the message or status keys, is
                        // only logged and the user sees nothing.
                        Helper.LOG("error", "exp-" + e.getMessage());
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network or HTTP failures only hide the progress dialog and log the error.
                    Helper.LOG("error", "-" + error.toString());
                    progressDialog.hide();
                }
            }) {
                @Override
                public byte[] getBody() {
                    // Sends the body as UTF-8 bytes to match the declared JSON content type.
                    return body == null ? null : body.getBytes(StandardCharsets.UTF_8);
                }

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Content-Type", "application/json; charset=utf-8");
                    return params;
                }

                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }
            };
            // Built on the application context the first time it is needed, then reused for later
            // policy requests.
            if (requestQueue == null) {
                requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
            }
            requestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            // Stopping the queue cancels no queued requests by itself, but nothing further is
            // dispatched. Clearing the field means a later call would build a fresh queue.
            requestQueue.stop();
            requestQueue = null;
        }
    }
}
