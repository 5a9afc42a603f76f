/*
 * Shows the payment details of two bank accounts and lets the user copy some of them to the
 * clipboard. onCreate parses the JSON stored under SharePref.bankDetails and copies five fields
 * from each of two nested objects into the String fields. It then writes them to the bound text
 * views and attaches click listeners that copy the payee name, account number or IFSC code. The
 * listeners read the String fields at click time, so the same values drive both display and copy.
 * Account type and branch address are shown but cannot be copied.
 */
package com.dordevo.whitelabel.Activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordevo.whitelabel.Class.CToast;
import com.dordevo.whitelabel.Class.SharePref;
import com.dordevo.whitelabel.R;

import org.json.JSONObject;

public class BankDetailActivity extends BaseActivity {
    @BindView(R.id.txt_bank1_Title)
    TextView txtBank1_Title;
    @BindView(R.id.txt_bank1_payee_name)
    TextView txtBank1_PayeeName;
    @BindView(R.id.txt_bank1_branch_address)
    TextView txtBank1_branchAddress;
    @BindView(R.id.txt_bank1_account_no)
    TextView txtBank1_accountNo;
    @BindView(R.id.txt_bank1_ifsc_code)
    TextView txtBank1_ifscCode;
    @BindView(R.id.txt_bank1_account_type)
    TextView txtBank1_accountType;

    @BindView(R.id.txt_bank2_Title)
    TextView txtBank2_Title;
    @BindView(R.id.txt_bank2_payee_name)
    TextView txtBank2_PayeeName;
    @BindView(R.id.txt_bank2_account_no)
    TextView txtBank2_accountNo;
    @BindView(R.id.txt_bank2_ifsc_code)
    TextView txtBank2_ifscCode;
    @BindView(R.id.txt_bank2_account_type)
    TextView txtBank2_accountType;
    @BindView(R.id.txt_bank2_branch_address)
    TextView txtBank2_branchAddress;

    /**
     * Values for the first account; they stay null if parsing stops before reaching them.
     */
    String payeeName;
    String accountType;
    String accountNo;
    String ifsc;
    String address;

    /**
     * The same five values for the second account, read from the second nested object.
     */
    String bank2_payeeName;
    String bank2_accountType;
    String bank2_accountNo;
    String bank2_ifsc;
    String bank2_address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_details);
        onActivityStart();
        // Binding must follow setContentView so the twelve text views exist; a missing id makes
        // the binding throw.
        ButterKnife.bind(this);
        try {
            // An empty stored string, or any missing key, throws, and the empty catch swallows it.
            // Every field not yet filled stays null. For example, if the second object is missing,
            // the first account displays fully and the second shows blank views.
            JSONObject jsonObject = new JSONObject(sharedPreferences.getString(SharePref.bankDetails, ""));
            JSONObject jsonObjectIcici = jsonObject.getJSONObject("icici");
            payeeName = jsonObjectIcici.getString("payeeName");
            accountType = jsonObjectIcici.getString("accountType");
            accountNo = jsonObjectIcici.getString("accountNo");
            ifsc = jsonObjectIcici.getString("ifsc");
            address = jsonObjectIcici.getString("address");

            // Each getString throws when its key is absent, which stops filling all later fields.
            JSONObject jsonObjectHDFC = jsonObject.getJSONObject("hdfc");
            bank2_payeeName = jsonObjectHDFC.getString("payeeName");
            bank2_accountType = jsonObjectHDFC.getString("accountType");
            bank2_accountNo = jsonObjectHDFC.getString("accountNo");
            bank2_ifsc = jsonObjectHDFC.getString("ifsc");
            bank2_address = jsonObjectHDFC.getString("address");
        } catch (Exception e) {
        }
        // Both titles are fixed text and do not depend on the stored JSON.
        txtBank1_Title.setText("ICICI BANK");
        txtBank1_PayeeName.setText(payeeName);
        txtBank1_accountNo.setText(accountNo);
        txtBank1_ifscCode.setText(ifsc);
        txtBank1_accountType.setText(accountType);
        txtBank1_branchAddress.setText(address);

        txtBank1_PayeeName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each listener replaces the primary clip with one plain-text value labelled by
                // field name, then confirms with a short CToast of type DEFAULT.
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Payee Name", payeeName);
                clipboard.setPrimaryClip(clip);
                new CToast(BankDetailActivity.this)
                        .makeToast("Payee Name copied", Toast.LENGTH_SHORT)
                        .type(CToast.DEFAULT)
                        .show();
            }
        });
        txtBank1_accountNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Account Number", accountNo);
                clipboard.setPrimaryClip(clip);
                new CToast(BankDetailActivity.this)
                        .makeToast("Account Number copied", Toast.LENGTH_SHORT)
                        .type(CToast.DEFAULT)
                        .show();
            }
        });
        txtBank1_ifscCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("IFSC Code", ifsc);
                clipboard.setPrimaryClip(clip);
                new CToast(BankDetailActivity.this)
                        .makeToast("IFSC Code copied", Toast.LENGTH_SHORT)
                        .type(CToast.DEFAULT)
                        .show();
            }
        });

        // The second account repeats the first account's wiring, using the bank2 fields.
        txtBank2_Title.setText("HDFC BANK");
        txtBank2_PayeeName.setText(bank2_payeeName);
        txtBank2_accountNo.setText(bank2_accountNo);
        txtBank2_ifscCode.setText(bank2_ifsc);
        txtBank2_accountType.setText(bank2_accountType);
        txtBank2_branchAddress.setText(bank2_address);

        txtBank2_PayeeName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Payee Name", bank2_payeeName);
                clipboard.setPrimaryClip(clip);
                new CToast(BankDetailActivity.this)
                        .makeToast("Payee Name copied", Toast.LENGTH_SHORT)
                        .type(CToast.DEFAULT)
                        .show();
            }
        });
        txtBank2_accountNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Account Number", bank2_accountNo);
                clipboard.setPrimaryClip(clip);
                new CToast(BankDetailActivity.this)
                        .makeToast("Account Number copied", Toast.LENGTH_SHORT)
                        .type(CToast.DEFAULT)
                        .show();
            }
        });
        txtBank2_ifscCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("IFSC Code", bank2_ifsc);
                clipboard.setPrimaryClip(clip);
                new CToast(BankDetailActivity.this)
                        .makeToast("IFSC Code copied", Toast.LENGTH_SHORT)
                        .type(CToast.DEFAULT)
                        .show();
            }
        });
    }

    /**
     * Back handler: passes this class's simple name to cancelNetworkRequest, then closes the
     * screen.
     */
    public void onBackPress(View v) {
        cancelNetworkRequest(getClass().getSimpleName());
        finish();
    }
}
