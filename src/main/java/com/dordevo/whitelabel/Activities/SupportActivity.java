/*
 * Shows four groups of support contacts read from shared preferences and lets the user call or
 * email each one. onCreate binds the views with ButterKnife, fills the text fields from stored
 * strings, and gives each of the four rows a click listener that opens the same call-or-mail
 * dialog. Each dialog row dismisses the dialog and then runs the call or mail method for its
 * contact. That method reads the number or address from preferences again at that moment, not from
 * the text views. On API 23 and above a missing CALL_PHONE grant is requested with a per-contact
 * code, and onRequestPermissionsResult uses that code to repeat the matching call.
 */
package com.dordevo.whitelabel.Activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordevo.whitelabel.Class.Helper;
import com.dordevo.whitelabel.Class.SharePref;
import com.dordevo.whitelabel.R;

import java.util.List;

public class SupportActivity extends BaseActivity {

    /**
     * ButterKnife.bind in onCreate fills these fields through SupportActivity_ViewBinding, so they
     * stay null until then and are set back to null by that binding's unbind.
     */
    @BindView(R.id.txt_support_name)
    TextView txtSupportName;
    @BindView(R.id.txt_support_number)
    TextView txtSupportNumber;
    @BindView(R.id.txt_support_email)
    TextView txtSupportEmail;
    @BindView(R.id.txt_call_center_number)
    TextView txtSupportCallCenterNumber;
    @BindView(R.id.txt_call_center_email)
    TextView txtSupportCallCenterEmail;

    @BindView(R.id.txt_air_ticket_support_name)
    TextView txtAirTicketName;
    @BindView(R.id.txt_air_ticket_support_number)
    TextView txtAirTicketNumber;
    @BindView(R.id.txt_air_ticket_support_email)
    TextView txtAirTicketemail;

    @BindView(R.id.txt_forex_support_name)
    TextView txtForexName;
    @BindView(R.id.txt_forex_support_number)
    TextView txtForexNumber;
    @BindView(R.id.txt_forex_support_email)
    TextView txtForexemail;

    /**
     * The four clickable rows, one per contact group; onCreate gives each a listener that opens a
     * call-or-mail dialog for that group.
     */
    @BindView(R.id.view_call_to_rlmanager)
    View viewCallRlManager;
    @BindView(R.id.view_callCenter)
    View viewCallCenter;
    @BindView(R.id.view_air_ticket_support)
    View viewCallAirTicketSupport;
    @BindView(R.id.view_forex_support)
    View viewCallForexSupport;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_support);
        onActivityStart();

        // Must run after setContentView, because the binding searches the window's decor view for
        // each id and throws if one is missing; every setText below also needs the fields it fills
        // to be bound first.
        ButterKnife.bind(this);

        //bindText
        txtSupportName.setText(sharedPreferences.getString(SharePref.SupportInfo_salesPerson, ""));
        // Each value falls back to an empty string when its preference key is absent, so a missing
        // key shows a blank field instead of failing.
        txtSupportNumber.setText(sharedPreferences.getString(SharePref.SupportInfo_contactNo, ""));
        txtSupportEmail.setText(sharedPreferences.getString(SharePref.SupportInfo_email, ""));

        // The shown text is for reading only: the call and mail methods reread the same preference
        // keys when tapped, so changing these views would not change what is dialed or addressed.
        txtSupportCallCenterNumber.setText(sharedPreferences.getString(SharePref.SupportInfo_callCenter, ""));
        txtSupportCallCenterEmail.setText(sharedPreferences.getString(SharePref.SupportInfo_callCenterMail, ""));

        txtAirTicketNumber.setText(sharedPreferences.getString(SharePref.SupportInfo_airSupport, ""));
        txtAirTicketemail.setText(sharedPreferences.getString(SharePref.SupportInfo_airSupportMail, ""));

        txtForexNumber.setText(sharedPreferences.getString(SharePref.SupportInfo_forexSupport, ""));
        txtForexemail.setText(sharedPreferences.getString(SharePref.SupportInfo_forexSupportMail, ""));

        // Each listener passes the tapped row through, but none of the four handlers reads its
        // View argument.
        viewCallRlManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDialog(v);
            }
        });

        viewCallCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callCenter(v);
            }
        });

        viewCallAirTicketSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                airTicketSupport(v);
            }
        });

        viewCallForexSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forexSupport(v);
            }
        });

    }

    /**
     * Builds a dialog from layout_call_email and wires its two rows to the SupportInfo_contactNo
     * and SupportInfo_email contact. The layout is inflated with no parent so the AlertDialog
     * supplies the container. The rows can be looked up after show because findViewById searches
     * the already inflated alertLayout, not the dialog window.
     */
    private void openDialog(View view) {
        AlertDialog.Builder builderSingle1 = new AlertDialog.Builder(this);

        View alertLayout = getLayoutInflater().inflate(R.layout.layout_call_email, null);
        builderSingle1.setView(alertLayout);
        final AlertDialog al = builderSingle1.create();
        al.show();

        LinearLayout callingLayout = alertLayout.findViewById(R.id.view_linear_calling);
        callingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before acting so it is not left open behind the
                // permission prompt, the call screen or the mail app.
                al.dismiss();
                callPhoneNumber();
            }
        });

        LinearLayout sendMail = alertLayout.findViewById(R.id.view_linear_mail);
        sendMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                al.dismiss();
                sendMail();
            }
        });
    }

    /**
     * Queries every activity that accepts ACTION_SEND with text/html and keeps those whose package
     * or class name, lowercased, contains "gmail". For each match, the recipient goes into
     * EXTRA_EMAIL, the intent is pinned to that package and a chooser is started. When the query
     * is empty or nothing matches, the method returns without any message to the user.
     */
    public void sendMail() {
        Intent email = new Intent(Intent.ACTION_SEND);
        email.setType("text/html");

        PackageManager pm = getPackageManager();
        List<ResolveInfo> resInfo = pm.queryIntentActivities(email, 0);
        if (!resInfo.isEmpty()) {
            for (ResolveInfo info : resInfo) {
                // Lowercasing makes the test case-insensitive, so a name written with "GMail"
                // matches as well.
                if (info.activityInfo.packageName.toLowerCase().contains("gmail") ||
                        info.activityInfo.name.toLowerCase().contains("gmail")) {

                    email.putExtra(Intent.EXTRA_EMAIL, new String[]{sharedPreferences.getString(SharePref.SupportInfo_email, "")});
                    // setPackage restricts resolution to that one package, so the chooser lists
                    // only that app's matching activities.
                    email.setPackage(info.activityInfo.packageName);

                    startActivity(Intent.createChooser(email, "share via mail"));
                }
            }
        }
    }

    /**
     * Dials SupportInfo_contactNo directly with ACTION_CALL, which needs the CALL_PHONE
     * permission. On API 23 and above (SDK_INT > 22) the grant is checked first; if it is missing,
     * the method asks with request code 101 and returns, and onRequestPermissionsResult calls it
     * again once the user allows. On API 22 and below the permission is granted at install, so the
     * intent is started at once.
     */
    public void callPhoneNumber() {
        try {
            if (Build.VERSION.SDK_INT > 22) {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                    // Returning here keeps ACTION_CALL from starting without the grant, which
                    // would throw a SecurityException that the catch below turns into the failure
                    // toast.
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 101);
                    return;
                }
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                // The stored string is appended unchanged, with no trimming or format check, so
                // spaces or dashes saved in preferences reach the dialer as they are.
                callIntent.setData(Uri.parse("tel:" + sharedPreferences.getString(SharePref.SupportInfo_contactNo, "")));
                startActivity(callIntent);

            } else {
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + sharedPreferences.getString(SharePref.SupportInfo_contactNo, "")));
                startActivity(callIntent);
            }

        } catch (Exception ex) {
            // Any failure while building or starting the intent, such as no activity handling
            // ACTION_CALL, is printed and shown as a short toast instead of ending the screen.
            ex.printStackTrace();
            Toast.makeText(this, "Unable to place the call", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same dialog as openDialog, but its rows run callPhoneNumber_callCenter and
     * sendMail_callCenter, which use the SupportInfo_callCenter and SupportInfo_callCenterMail
     * keys.
     */
    public void callCenter(View view) {
        AlertDialog.Builder builderSingle1 = new AlertDialog.Builder(this);

        View alertLayout = getLayoutInflater().inflate(R.layout.layout_call_email, null);
        builderSingle1.setView(alertLayout);
        final AlertDialog al = builderSingle1.create();
        al.show();

        LinearLayout callingLayout = alertLayout.findViewById(R.id.view_linear_calling);
        callingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                al.dismiss();
                callPhoneNumber_callCenter();
            }
        });

        LinearLayout sendMail = alertLayout.findViewById(R.id.view_linear_mail);
        sendMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                al.dismiss();
                sendMail_callCenter();
            }
        });
    }

    /**
     * Same mail-app lookup as sendMail, addressed to SupportInfo_callCenterMail.
     */
    public void sendMail_callCenter() {
        Intent email = new Intent(Intent.ACTION_SEND);
        email.setType("text/html");

        PackageManager pm = getPackageManager();
        List<ResolveInfo> resInfo = pm.queryIntentActivities(email, 0);
        if (!resInfo.isEmpty()) {
            for (ResolveInfo info : resInfo) {
                if (info.activityInfo.packageName.toLowerCase().contains("gmail") ||
                        info.activityInfo.name.toLowerCase().contains("gmail")) {


                    email.putExtra(Intent.EXTRA_EMAIL, new String[]{sharedPreferences.getString(SharePref.SupportInfo_callCenterMail, "")});
                    email.setPackage(info.activityInfo.packageName);

                    startActivity(Intent.createChooser(email, "share via mail"));
                }
            }
        }
    }

    /**
     * Same flow as callPhoneNumber, dialing SupportInfo_callCenter and asking with code 102.
     * Example: on API 30 without the grant, the first tap requests with 102 and returns. Once the
     * user allows, onRequestPermissionsResult sees 102 and calls this method again, which now
     * passes the check and starts the call.
     */
    public void callPhoneNumber_callCenter() {
        try {
            if (Build.VERSION.SDK_INT > 22) {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 102);
                    return;
                }
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + sharedPreferences.getString(SharePref.SupportInfo_callCenter, "")));
                startActivity(callIntent);

            } else {
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + sharedPreferences.getString(SharePref.SupportInfo_callCenter, "")));
                startActivity(callIntent);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(this, "Unable to place the call", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same dialog again, wired to the SupportInfo_airSupport number and SupportInfo_airSupportMail
     * address.
     */
    public void airTicketSupport(View view) {
        AlertDialog.Builder builderSingle1 = new AlertDialog.Builder(this);

        View alertLayout = getLayoutInflater().inflate(R.layout.layout_call_email, null);
        builderSingle1.setView(alertLayout);
        final AlertDialog al = builderSingle1.create();
        al.show();

        LinearLayout callingLayout = alertLayout.findViewById(R.id.view_linear_calling);
        callingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                al.dismiss();
                callPhoneNumber_airTicket();
            }
        });

        LinearLayout sendMail = alertLayout.findViewById(R.id.view_linear_mail);
        sendMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                al.dismiss();
                sendMail_airTicket();
            }
        });
    }

    /**
     * Same mail-app lookup as sendMail, addressed to SupportInfo_airSupportMail.
     */
    public void sendMail_airTicket() {
        Intent email = new Intent(Intent.ACTION_SEND);
        email.setType("text/html");

        PackageManager pm = getPackageManager();
        List<ResolveInfo> resInfo = pm.queryIntentActivities(email, 0);
        if (!resInfo.isEmpty()) {
            for (ResolveInfo info : resInfo) {
                if (info.activityInfo.packageName.toLowerCase().contains("gmail") ||
                        info.activityInfo.name.toLowerCase().contains("gmail")) {


                    email.putExtra(Intent.EXTRA_EMAIL, new String[]{sharedPreferences.getString(SharePref.SupportInfo_airSupportMail, "")});
                    email.setPackage(info.activityInfo.packageName);

                    startActivity(Intent.createChooser(email, "share via mail"));
                }
            }
        }
    }

    /**
     * Same flow as callPhoneNumber with code 103 and SupportInfo_airSupport. The code must stay
     * unique among the four call methods, since it alone tells onRequestPermissionsResult which
     * number to retry.
     */
    public void callPhoneNumber_airTicket() {
        try {
            if (Build.VERSION.SDK_INT > 22) {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 103);
                    return;
                }
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + sharedPreferences.getString(SharePref.SupportInfo_airSupport, "")));
                startActivity(callIntent);

            } else {
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + sharedPreferences.getString(SharePref.SupportInfo_airSupport, "")));
                startActivity(callIntent);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(this, "Unable to place the call", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same dialog again, wired to the SupportInfo_forexSupport number and
     * SupportInfo_forexSupportMail address.
     */
    public void forexSupport(View view) {
        AlertDialog.Builder builderSingle1 = new AlertDialog.Builder(this);

        View alertLayout = getLayoutInflater().inflate(R.layout.layout_call_email, null);
        builderSingle1.setView(alertLayout);
        final AlertDialog al = builderSingle1.create();
        al.show();

        LinearLayout callingLayout = alertLayout.findViewById(R.id.view_linear_calling);
        callingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                al.dismiss();
                callPhoneNumber_forexSupport();
            }
        });

        LinearLayout sendMail = alertLayout.findViewById(R.id.view_linear_mail);
        sendMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                al.dismiss();
                sendMail_forexSupport();
            }
        });
    }

    /**
     * Same mail-app lookup as sendMail, addressed to SupportInfo_forexSupportMail.
     */
    public void sendMail_forexSupport() {
        Intent email = new Intent(Intent.ACTION_SEND);
        email.setType("text/html");

        PackageManager pm = getPackageManager();
        List<ResolveInfo> resInfo = pm.queryIntentActivities(email, 0);
        if (!resInfo.isEmpty()) {
            for (ResolveInfo info : resInfo) {
                if (info.activityInfo.packageName.toLowerCase().contains("gmail") ||
                        info.activityInfo.name.toLowerCase().contains("gmail")) {


                    email.putExtra(Intent.EXTRA_EMAIL, new String[]{sharedPreferences.getString(SharePref.SupportInfo_forexSupportMail, "")});
                    email.setPackage(info.activityInfo.packageName);

                    startActivity(Intent.createChooser(email, "share via mail"));
                }
            }
        }
    }

    /**
     * Same flow as callPhoneNumber with code 104 and SupportInfo_forexSupport.
     */
    public void callPhoneNumber_forexSupport() {
        try {
            if (Build.VERSION.SDK_INT > 22) {
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 104);
                    return;
                }
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + sharedPreferences.getString(SharePref.SupportInfo_forexSupport, "")));
                startActivity(callIntent);

            } else {
                Intent callIntent = new Intent(Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + sharedPreferences.getString(SharePref.SupportInfo_forexSupport, "")));
                startActivity(callIntent);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(this, "Unable to place the call", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Request codes outside 101 to 104 get only the super handling.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each call path asks with its own request code (101 to 104), so a grant dials the line that asked.
        if (requestCode >= 101 && requestCode <= 104) {
            // An empty grantResults array means the request was interrupted, so it counts as a
            // denial; only the first entry is read because each request asks for CALL_PHONE alone.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Inside the range, any code that is not 101, 102 or 103 must be 104, so the last
                // else goes to the forex call.
                if (requestCode == 101) callPhoneNumber();
                else if (requestCode == 102) callPhoneNumber_callCenter();
                else if (requestCode == 103) callPhoneNumber_airTicket();
                else callPhoneNumber_forexSupport();
            } else {
                // A denial is only logged: the user sees no message, and the call is not retried
                // until the row is tapped again.
                Helper.LOG("SupportActivity", "Permission not Granted");
            }
        }
    }

    /*On Back Press Click*/
    public void onBackPress(View view) {
        // Passes the simple class name, "SupportActivity", to the inherited cancelNetworkRequest
        // before finish closes the screen.
        cancelNetworkRequest(getClass().getSimpleName());
        finish();
    }


}
