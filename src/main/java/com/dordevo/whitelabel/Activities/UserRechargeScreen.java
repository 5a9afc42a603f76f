/*
 * Lets an account file a recharge request, either for itself or, as a master user, for one of its
 * sub users. For a master user, onCreate calls getData, which fetches the sub-user list into
 * arrayList; selectUser then shows that list and stores the chosen user's id as the tag of the
 * user field. For other users the field is hidden and its tag preset to USER_ID. Text watchers
 * flag the amount and note fields as the user types. makeRequest checks the fields again before
 * posting them to the recharge API, and closes the screen with RESULT_OK on success.
 */
package com.dordevo.whitelabel.Activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.dordevo.whitelabel.AdapterAndItems.AgentUserItems;
import com.dordevo.whitelabel.Class.API;
import com.dordevo.whitelabel.Class.CToast;
import com.dordevo.whitelabel.Class.ProgressDialog;
import com.dordevo.whitelabel.R;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserRechargeScreen extends BaseActivity {

    @BindView(R.id.input_user_recharge_amount) TextInputLayout inputAmount;
    @BindView(R.id.input_user_recharge_mode) TextInputLayout inputMode;
    @BindView(R.id.input_user_recharge_user) TextInputLayout inputUser;
    @BindView(R.id.input_user_recharge_reference) TextInputLayout inputReference;
    @BindView(R.id.input_user_recharge_note) TextInputLayout inputNote;
    @BindView(R.id.btn_user_recharge_make) Button btnMakeReq;
    @BindView(R.id.txt_user_recharge_title) TextView txtTitle;

    /**
     * Holds sub users from getData, in the same order as the names in selectUser's list, so a list
     * position maps directly to an entry here.
     */
    ArrayList<AgentUserItems> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onActivityStart();
        setContentView(R.layout.activity_user_recharge_screen);
        ButterKnife.bind(this);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        if (IS_MASTER_USER) {
            getData();
        } else {
            inputUser.setVisibility(View.GONE);
            // makeRequest sends the tag, not the field text, as userId. Presetting the tag lets a
            // non-master user pass the user check without choosing anyone.
            inputUser.getEditText().setTag(USER_ID);
            txtTitle.setText("New Recharge Request");
        }

        // Cash is the preselected payment mode. Tapping an item in the payment_method popup
        // replaces it with that item's title.
        inputMode.getEditText().setText("Cash");

        inputMode.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenu popupMenu = new PopupMenu(UserRechargeScreen.this, v);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        inputMode.getEditText().setText(item.getTitle().toString());
                        return false;
                    }
                });
                popupMenu.inflate(R.menu.payment_method);
                popupMenu.show();
            }
        });

        inputUser.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears any earlier user error before the chooser opens.
                inputUser.setErrorEnabled(false);
                selectUser();
            }
        });

        inputNote.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

                // Up to 200 characters is allowed; the 201st character turns the error on.
                if (s.toString().length() > 200) {
                    inputNote.setErrorEnabled(true);
                    inputNote.setError("Maximum character limit is 200");
                } else {
                    inputNote.setErrorEnabled(false);
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        inputAmount.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                String msg = s.toString();
                // value stays 0 when the text is not a number, so such input lands in the "Enter
                // valid amount" branch. For example, empty text gives "Enter amount", "abc" or
                // "0.5" give "Enter valid amount", and "25" clears the error.
                double value = 0;
                try {
                    value = Double.parseDouble(s.toString());
                } catch (Exception e) {
                    // Nothing here
                }
                inputAmount.setErrorEnabled(true);
                if (msg.length() == 0) {
                    inputAmount.setError("Enter amount");
                } else if (value < 1) {
                    inputAmount.setError("Enter valid amount");
                } else {
                    inputAmount.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        btnMakeReq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                makeRequest();
            }
        });
    }

    public void getData() {
        // If building the JSON fails, postData stays empty and is still sent.
        String postData = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(API.Helper.HEADER, getAuthObject());
            jsonObject.put("agentId", AGENT_ID);
            jsonObject.put("dataType", API.Data.AGENT_USER);
            postData = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        // The dialog stays up until one of the two callbacks hides it.
        progressDialog.show();
        requestApi(postData, API.UserUtility.GET_MULTIPLE_DATA, new RequestApiInterface() {
            @Override
            public void onResponse(String result) {
                progressDialog.hide();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // On success the list is rebuilt from the agentUser array, with each entry
                    // taking id and the three name parts. A missing key throws JSONException,
                    // which leads to the failure toast and finish below.
                    if (jsonObject.getInt(API.Helper.STATUS) == API.SUCCESS) {
                        JSONArray jsonArray = jsonObject.getJSONArray("agentUser");
                        arrayList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            AgentUserItems userItems = new AgentUserItems();
                            userItems.setId(object.getString("id"));
                            userItems.setfName(object.getString("fname"));
                            userItems.setmName(object.getString("mname"));
                            userItems.setlName(object.getString("lname"));
                            arrayList.add(userItems);
                        }
                        // With no sub users there is no one to recharge, so a dialog that cannot
                        // be cancelled offers only leaving the screen.
                        if (arrayList.size() == 0)
                            new AlertDialog.Builder(UserRechargeScreen.this)
                                    .setMessage("You don't have any sub user!")
                                    .setCancelable(false)
                                    .setPositiveButton("Ok, Exit", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                        }
                                    })
                                    .show();
                    } else {
                        // Any failure while loading closes the screen: a non-success status,
                        // unparseable JSON or a network error. A master user cannot go on without
                        // the list.
                        new CToast(UserRechargeScreen.this)
                                .makeToast("Failed, Try again", Toast.LENGTH_SHORT)
                                .show();
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    new CToast(UserRechargeScreen.this)
                            .makeToast("Failed, Try again", Toast.LENGTH_SHORT)
                            .show();
                    finish();
                }
            }

            @Override
            public void onError(VolleyError error) {
                progressDialog.hide();
                new CToast(UserRechargeScreen.this)
                        .makeToast("Failed, Try again", Toast.LENGTH_SHORT)
                        .show();
                finish();
            }
        }, null);
    }

    public void selectUser() {
        AlertDialog.Builder ab = new AlertDialog.Builder(this);
        ab.setTitle("Select User");
        // Names are added in arrayList order, so the tapped position is also a valid index into
        // arrayList.
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.adapter_textview);
        for (int i = 0; i < arrayList.size(); i++) {
            adapter.add(arrayList.get(i).getFullName());
        }
        ab.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                inputUser.getEditText().setText(adapter.getItem(which));
                // For example, tapping the second name shows that name and tags the field with the
                // id of arrayList.get(1), which makeRequest later sends.
                inputUser.getEditText().setTag(arrayList.get(which).getId());
                dialog.dismiss();
            }
        });
        ab.show();
    }

    public void makeRequest() {
        // Checks run in the order amount, user, mode, note. The first failing field gets its error
        // and the method returns without a request. An amount that is present but parses to zero
        // or less counts as invalid.
        if (getInputValue(inputAmount).isEmpty()) {
            inputAmount.setEnabled(true);
            inputAmount.setError("Enter amount");
            return;
        } else if (parseAmount(getInputValue(inputAmount)) <= 0) {
            inputAmount.setEnabled(true);
            inputAmount.setError("Enter valid amount");
            return;
        }
        // A null tag means no user has been picked yet. For non-master users, onCreate has already
        // set it.
        if (inputUser.getEditText().getTag() == null) {
            inputUser.setEnabled(true);
            inputUser.setError("Select user");
            return;
        } else if (getInputValue(inputMode).isEmpty()) {
            inputMode.setEnabled(true);
            inputMode.setError("Select payment mode");
            return;
        }
        if (!getInputValue(inputNote).isEmpty() && getInputValue(inputNote).length() > 200) {
            inputNote.setEnabled(true);
            inputNote.setError("Maximum character limit is 200");
            return;
        }
        String postData = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(API.Helper.HEADER, getAuthObject());
            jsonObject.put("agentId", AGENT_ID);
            jsonObject.put("userId", inputUser.getEditText().getTag().toString());
            // The amount, mode, reference and note are sent as the text read from their inputs.
            jsonObject.put("amount", getInputValue(inputAmount));
            jsonObject.put("MOP", getInputValue(inputMode));
            jsonObject.put("refNo", getInputValue(inputReference));
            jsonObject.put("note", getInputValue(inputNote));
            postData = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.show();
        requestApi(postData, API.UserUtility.USER_RECHARGE, new RequestApiInterface() {
            @Override
            public void onResponse(String result) {
                progressDialog.hide();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // RESULT_OK is set and the screen closed only on success. A non-success status
                    // shows the server's message as an error toast and leaves the form open for
                    // another try.
                    if (jsonObject.getInt(API.Helper.STATUS) == API.SUCCESS) {
                        new CToast(UserRechargeScreen.this)
                                .makeToast(jsonObject.getString(API.Helper.MESSAGE), Toast.LENGTH_SHORT)
                                .showIcon(true)
                                .type(CToast.SUCCESS)
                                .show();
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        new CToast(UserRechargeScreen.this)
                                .makeToast(jsonObject.getString(API.Helper.MESSAGE), Toast.LENGTH_SHORT)
                                .showIcon(true)
                                .type(CToast.ERROR)
                                .show();
                    }
                } catch (JSONException e) {
                    // A response that cannot be parsed only prints the stack trace, and no message
                    // is shown.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError error) {
                // On a network error the screen stays open with the form still filled.
                progressDialog.hide();
                new CToast(UserRechargeScreen.this)
                        .makeToast("Failed to add request Try again", Toast.LENGTH_SHORT)
                        .show();
            }
        }, null);
    }

    /**
     * Takes the clicked View as its argument and closes the screen without setting a result.
     */
    public void onBackPress(View view) {
        finish();
    }
}
