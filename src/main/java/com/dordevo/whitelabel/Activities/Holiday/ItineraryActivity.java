/*
 * Shows an itinerary screen made of six collapsible sections, each made of a header row, a detail
 * row and an arrow icon bound by view id. Tapping a header flips a per-section boolean, which
 * either turns the arrow to 180 degrees and shows the detail row, or turns it back to 0 and hides
 * the row. The sections share no state, so each one opens and closes on its own. The back handler
 * cancels this screen's pending network requests before closing it.
 */
package com.dordevo.whitelabel.Activities.Holiday;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordevo.whitelabel.Activities.BaseActivity;
import com.dordevo.whitelabel.Class.Helper;
import com.dordevo.whitelabel.R;

public class ItineraryActivity extends BaseActivity {

    /**
     * Section 0 is the header row that takes taps, the detail row it shows or hides, and the arrow
     * that marks its state; groups 1 to 5 below repeat this pattern with numbered ids.
     */
    @BindView(R.id.view_main_linlayout)
    LinearLayout viewMainLinLayout;
    @BindView(R.id.view_sub_linlayout)
    LinearLayout viewSubLinLayout;
    @BindView(R.id.imageArrow)
    ImageView imageArrow;

    @BindView(R.id.view_main_linlayout1)
    LinearLayout viewMainLinLayout1;
    @BindView(R.id.view_sub_linlayout1)
    LinearLayout viewSubLinLayout1;
    @BindView(R.id.imageArrow1)
    ImageView imageArrow1;

    @BindView(R.id.view_main_linlayout2)
    LinearLayout viewMainLinLayout2;
    @BindView(R.id.view_sub_linlayout2)
    LinearLayout viewSubLinLayout2;
    @BindView(R.id.imageArrow2)
    ImageView imageArrow2;

    @BindView(R.id.view_main_linlayout3)
    LinearLayout viewMainLinLayout3;
    @BindView(R.id.view_sub_linlayout3)
    LinearLayout viewSubLinLayout3;
    @BindView(R.id.imageArrow3)
    ImageView imageArrow3;

    @BindView(R.id.view_main_linlayout4)
    LinearLayout viewMainLinLayout4;
    @BindView(R.id.view_sub_linlayout4)
    LinearLayout viewSubLinLayout4;
    @BindView(R.id.imageArrow4)
    ImageView imageArrow4;

    @BindView(R.id.view_main_linlayout5)
    LinearLayout viewMainLinLayout5;
    @BindView(R.id.view_sub_linlayout5)
    LinearLayout viewSubLinLayout5;
    @BindView(R.id.imageArrow5)
    ImageView imageArrow5;

    /**
     * There is one open flag per section, and all start false. The flag alone decides the next
     * action, so the first tap on any header always sets its detail row to VISIBLE, whatever state
     * the layout gave it.
     */
    boolean isClick=false,isClick1=false,isClick2=false,isClick3=false,isClick4=false,isClick5=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind below, because binding looks the ids up
        // in the inflated views.
        setContentView(R.layout.activity_itinerary);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        onActivityStart();
        changeNumberFormate(Helper.FLIGHT_N_FORMAT);

        // Binding fills the annotated fields; the listeners below would dereference null fields if
        // they were registered before this call.
        ButterKnife.bind(this);
        viewMainLinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle trace: with isClick false, the first tap turns the arrow to 180, shows
                // the row and sets the flag true. The second tap turns the arrow back to 0, hides
                // the row with GONE so it takes no space, and sets the flag false.
                if(isClick){
                    imageArrow.setRotation(0);
                    viewSubLinLayout.setVisibility(View.GONE);
                    isClick=false;
                }else {
                    imageArrow.setRotation(180);
                    viewSubLinLayout.setVisibility(View.VISIBLE);
                    isClick=true;
                }
            }
        });

        // This is the same toggle as section 0, using isClick1 and the group 1 views; the later
        // listeners differ only in their index.
        viewMainLinLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isClick1){
                    imageArrow1.setRotation(0);
                    viewSubLinLayout1.setVisibility(View.GONE);
                    isClick1=false;
                }else {
                    imageArrow1.setRotation(180);
                    viewSubLinLayout1.setVisibility(View.VISIBLE);
                    isClick1=true;
                }
            }
        });

        viewMainLinLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isClick2){
                    imageArrow2.setRotation(0);
                    viewSubLinLayout2.setVisibility(View.GONE);
                    isClick2=false;
                }else {
                    imageArrow2.setRotation(180);
                    viewSubLinLayout2.setVisibility(View.VISIBLE);
                    isClick2=true;
                }
            }
        });

        viewMainLinLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isClick3){
                    imageArrow3.setRotation(0);
                    viewSubLinLayout3.setVisibility(View.GONE);
                    isClick3=false;
                }else {
                    imageArrow3.setRotation(180);
                    viewSubLinLayout3.setVisibility(View.VISIBLE);
                    isClick3=true;
                }
            }
        });

        viewMainLinLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isClick4){
                    imageArrow4.setRotation(0);
                    viewSubLinLayout4.setVisibility(View.GONE);
                    isClick4=false;
                }else {
                    imageArrow4.setRotation(180);
                    viewSubLinLayout4.setVisibility(View.VISIBLE);
                    isClick4=true;
                }
            }
        });

        viewMainLinLayout5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isClick5){
                    imageArrow5.setRotation(0);
                    viewSubLinLayout5.setVisibility(View.GONE);
                    isClick5=false;
                }else {
                    imageArrow5.setRotation(180);
                    viewSubLinLayout5.setVisibility(View.VISIBLE);
                    isClick5=true;
                }
            }
        });

    }

    /**
     * The View parameter is not read; it gives the method the shape of a click handler. Cancelling
     * comes before finish and is keyed by the simple class name, ItineraryActivity.
     */
    public void onBackPress(View view) {
        cancelNetworkRequest(this.getClass().getSimpleName());
        finish();
    }
}
