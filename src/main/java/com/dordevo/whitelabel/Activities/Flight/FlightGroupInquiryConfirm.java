/*
 * Shows the number of a submitted flight group inquiry and sends the user back to the home screen.
 * The number comes from the launching Intent, and both the home card and the system back key go
 * through onBackToHomeClick.
 */
package com.dordevo.whitelabel.Activities.Flight;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordevo.whitelabel.Activities.BaseActivity;
import com.dordevo.whitelabel.Activities.HomeScreen;
import com.dordevo.whitelabel.Class.AppUtils;
import com.dordevo.whitelabel.R;

public class FlightGroupInquiryConfirm extends BaseActivity {
    @BindView(R.id.btn_holiday_request_home)
    CardView btnHome;

    @BindView(R.id.txt_inquiry_number)
    TextView txtInquiryNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_inquiry_confirm);
        onActivityStart();
        ButterKnife.bind(this);

        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes null because onBackToHomeClick does not use its View argument.
                onBackToHomeClick(null);
            }
        });

        txtInquiryNumber.setText("#" + getIntent().getStringExtra(AppUtils.FlightGroupInquiry.INQUIRY_NUMBER));
    }

    public void onBackToHomeClick(View view) {
        Intent intnt = new Intent(FlightGroupInquiryConfirm.this, HomeScreen.class);
        // Clearing the task makes the home screen the only activity left, so pressing back from
        // there cannot return to this confirmation.
        intnt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intnt);
        finish();
    }

    @Override
    public void onBackPressed() {
        onBackToHomeClick(null);
    }
}
