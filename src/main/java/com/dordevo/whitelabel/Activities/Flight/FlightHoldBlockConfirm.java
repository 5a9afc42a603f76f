/*
 * Confirmation screen shown after a hold or block request. The bound home card and the Back key
 * both start HomeScreen and finish this screen, so the user never returns to the request flow from
 * here.
 */
package com.dordevo.whitelabel.Activities.Flight;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordevo.whitelabel.Activities.BaseActivity;
import com.dordevo.whitelabel.Activities.HomeScreen;
import com.dordevo.whitelabel.R;

public class FlightHoldBlockConfirm extends BaseActivity {

    @BindView(R.id.btn_flight_pax_request_home)
    CardView btn_flight_home;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_hold_block_confirm);
        onActivityStart();
        // Binding must come after setContentView so btn_flight_home exists before the listener is
        // attached.
        ButterKnife.bind(this);

        btn_flight_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(FlightHoldBlockConfirm.this, HomeScreen.class);
                startActivity(intent);
                FlightHoldBlockConfirm.this.finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The super call starts finishing this activity; HomeScreen is still started afterwards,
        // and the later finish() call has no further effect.
        super.onBackPressed();
        Intent intent = new Intent(FlightHoldBlockConfirm.this, HomeScreen.class);
        startActivity(intent);
        FlightHoldBlockConfirm.this.finish();
    }
}
