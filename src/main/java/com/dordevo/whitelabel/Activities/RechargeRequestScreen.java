/*
 * Collects a recharge request (amount, payment mode, reference, note and an optional attached
 * file) and posts it as one JSON body to the RECHARGE endpoint. Text watchers check the amount and
 * note as the user types, and the mode field opens a popup of payment methods. A file chooser
 * fills the extension and base fields that onRequestClick later sends. The remove icon and the
 * size check both reset those two fields and hide the attachment card, so an attachment is sent
 * only while the card is shown. A success status finishes with RESULT_OK; any other outcome keeps
 * the screen open and shows a toast.
 */
package com.dordevo.whitelabel.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.dordevo.whitelabel.Class.API;
import com.dordevo.whitelabel.Class.CToast;
import com.dordevo.whitelabel.Class.FileUtil;
import com.dordevo.whitelabel.Class.Helper;
import com.dordevo.whitelabel.Class.ProgressDialog;
import com.dordevo.whitelabel.R;
import com.google.android.material.textfield.TextInputLayout;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeRequestScreen extends BaseActivity {

    @BindView(R.id.input_recharge_req_amount)
    TextInputLayout inputAmount;

    @BindView(R.id.input_recharge_req_mode)
    TextInputLayout inputMode;

    @BindView(R.id.input_recharge_req_reference)
    TextInputLayout inputReference;

    @BindView(R.id.input_recharge_req_note)
    TextInputLayout inputNote;

    @BindView(R.id.textAttachedTitle)
    TextView textAttachedTitle;

    @BindView(R.id.textAttachedFile)
    TextView textAttachedFile;

    @BindView(R.id.cv_attched)
    LinearLayout cvAttched;

    @BindView(R.id.img_remove)
    ImageView imgRemove;

    /**
     * Request code that onActivityResult checks to pick out the file chooser's result.
     */
    private static final int CHOOSE_FILE_REQUEST = 101;
    /**
     * Extension (with its leading dot) and Base64 body of the attached file. Both are empty when
     * nothing is attached, and both are sent as they are.
     */
    String extension = "";
    String base = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onActivityStart();
        setContentView(R.layout.activity_recharge_request_screen);
        ButterKnife.bind(this);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The mode field starts filled with Cash, so it passes the empty-mode check unless the
        // user clears it.
        inputMode.getEditText().setText("Cash");
        inputMode.getEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputMode.setErrorEnabled(false);
                inputMode.setError("");
                PopupMenu popupMenu = new PopupMenu(RechargeRequestScreen.this, view);
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        // The chosen item's title becomes the field text, and that text is what is
                        // later sent as MOP.
                        inputMode.getEditText().setText(menuItem.getTitle().toString());
                        return false;
                    }
                });
                popupMenu.inflate(R.menu.payment_method);
                popupMenu.show();
            }
        });

        inputNote.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

                // Only flags notes longer than 200 characters; onRequestClick checks the same
                // limit again before sending.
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
                String amountT = s.toString();
                // Text that cannot be parsed leaves amount at 0. So 'abc' and '0.5' both show
                // Enter valid amount, while an empty field shows Enter amount.
                double amount = 0;
                try {
                    amount = Double.parseDouble(s.toString());
                } catch (Exception e) {
                }

                // Error display is switched on first and switched off again only when the value is
                // at least 1.
                inputAmount.setErrorEnabled(true);
                if (amountT.length() == 0) {
                    inputAmount.setError("Enter amount");
                } else if (amount < 1) {
                    inputAmount.setError("Enter valid amount");
                } else {
                    inputAmount.setErrorEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        textAttachedTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent chooseFile;
                chooseFile = new Intent(Intent.ACTION_GET_CONTENT);
                // Any MIME type may be chosen. The result arrives in onActivityResult under
                // CHOOSE_FILE_REQUEST.
                chooseFile.setType("*/*");
                startActivityForResult(chooseFile, CHOOSE_FILE_REQUEST);

            }
        });

        imgRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With both fields cleared, onRequestClick sends an empty extension and an empty
                // attachment.
                base = "";
                extension = "";
                cvAttched.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CHOOSE_FILE_REQUEST && resultCode == RESULT_OK) {
            if (data != null) {
                Uri selectedFile = data.getData();
                File file = null;
                try {

                    // FileUtil.from gives a File for the chosen content Uri, so its path, length
                    // and bytes can be read.
                    file = FileUtil.from(this, selectedFile);
                    Helper.LOG("onActivityResult", "File...:::: uri - " + file.getPath() + " file -" + file + " : " + file.exists() + " file-length: " + file.length());
                    // The extension runs from the last dot to the end, e.g. /x/receipt.pdf gives
                    // .pdf.
                    extension = file.getPath().substring(file.getPath().lastIndexOf("."));
                    Helper.LOG("onActivityResult-extension", extension);
                    // The whole file is encoded before its size is checked.
                    base = encodeFileToBase64Binary(file);
                    Helper.LOG("onActivityResult-base64", base);
                    // Converts bytes to megabytes by dividing by 1024 twice. 6,291,456 bytes gives
                    // 6144.0 and then 6.0, which is over 5 and rejected; exactly 5,242,880 bytes
                    // gives 5.0 and is accepted.
                    float fileSizeInMB = file.length() / 1024.0F;
                    fileSizeInMB = fileSizeInMB / 1024.0F;
                    Double fileSize = Double.parseDouble(Float.toString(fileSizeInMB));

                    if (fileSize > 5.00) {
                        new CToast(this).makeToast("File size not more than 5 MB", Toast.LENGTH_SHORT).type(CToast.DEFAULT).show();
                        // drop the rejected file so it is not sent with the request
                        base = "";
                        extension = "";
                        cvAttched.setVisibility(View.GONE);
                    } else {
                        cvAttched.setVisibility(View.VISIBLE);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private String encodeFileToBase64Binary(File pathname) {
        // The buffer is sized from the file length cast to int and filled by a single read call.
        // NO_WRAP produces Base64 on one line with no newlines, so it can be placed directly in a
        // JSON string.
        int size = (int) pathname.length();
        byte[] bytes = new byte[size];
        try {
            BufferedInputStream buf = new BufferedInputStream(new FileInputStream(pathname));
            buf.read(bytes, 0, bytes.length);
            buf.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public void onBackPress(View view) {
        finish();
    }

    public void onRequestClick(View view) {
        // Checks run in order and stop at the first failure, so only one error shows at a time. At
        // this point an amount only needs to be above zero.
        if (getInputValue(inputAmount).isEmpty()) {
            inputAmount.setEnabled(true);
            inputAmount.setError("Enter amount");
        } else if (parseAmount(getInputValue(inputAmount)) <= 0) {
            inputAmount.setEnabled(true);
            inputAmount.setError("Enter valid amount");
        } else if (getInputValue(inputMode).isEmpty()) {
            inputMode.setEnabled(true);
            inputMode.setError("Select payment mode");
        } else if (!getInputValue(inputNote).isEmpty() && getInputValue(inputNote).length() > 200) {
            inputNote.setEnabled(true);
            inputNote.setError("Maximum character limit is 200");
        } else {

            String param = "";

            try {
                JSONObject json = new JSONObject();
                // The body carries the auth header from getAuthObject, the agent id and every form
                // value. An empty reference or note is sent as an empty string.
                json.put(API.Helper.HEADER, getAuthObject());
                json.put("agentId", AGENT_ID);
                json.put("amount", getInputValue(inputAmount));
                json.put("MOP", getInputValue(inputMode));
                json.put("refNo", getInputValue(inputReference));
                json.put("note", getInputValue(inputNote));
                json.put("extension", extension);
                json.put("attachment", base);
                param = json.toString();
                Helper.LOG("recharge-param", param);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please wait...");
            progressDialog.show();

            // Passes null as the last argument, whereas SelectCity passes its class name there.
            requestApi(param, API.UserUtility.RECHARGE, new RequestApiInterface() {
                @Override
                public void onResponse(String response) {
                    progressDialog.hide();

                    try {
                        JSONObject jo = new JSONObject(response);
                        Helper.LOG("recharge-response", response);
                        // Only a status equal to API.SUCCESS sets RESULT_OK and closes the screen.
                        // The server message is shown in both branches.
                        if (jo.getInt(API.Helper.STATUS) == API.SUCCESS) {
                            new CToast(RechargeRequestScreen.this)
                                    .makeToast(jo.getString(API.Helper.MESSAGE), Toast.LENGTH_SHORT)
                                    .showIcon(true).type(CToast.SUCCESS).show();
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            new CToast(RechargeRequestScreen.this)
                                    .makeToast(jo.getString(API.Helper.MESSAGE), Toast.LENGTH_SHORT)
                                    .showIcon(true).type(CToast.ERROR).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    // A network failure keeps the form and its attachment, so the user can submit
                    // again.
                    progressDialog.hide();
                    new CToast(RechargeRequestScreen.this)
                            .makeToast("Failed to add request Try again", Toast.LENGTH_SHORT)
                            .show();
                }
            }, null);
        }
    }
}
