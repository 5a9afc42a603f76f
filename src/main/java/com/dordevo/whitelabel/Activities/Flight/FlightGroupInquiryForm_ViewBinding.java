/*
 * Connects FlightGroupInquiryForm's @BindView fields to views in its layout. The constructor looks
 * up each id under a root view and writes the found view into the activity's package-visible
 * field. unbind clears them again. The activity's ButterKnife.bind(this) call runs this
 * constructor, so it must come after setContentView, or the lookups fail.
 */
package com.dordevo.whitelabel.Activities.Flight;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordevo.whitelabel.R;
import com.google.android.material.textfield.TextInputLayout;

public class FlightGroupInquiryForm_ViewBinding implements Unbinder {
  /**
   * Activity being bound; it stays set until unbind, and null then marks the bindings as cleared.
   */
  private FlightGroupInquiryForm target;

  @UiThread
  public FlightGroupInquiryForm_ViewBinding(FlightGroupInquiryForm target) {
    // The single-argument form uses the window's decor view as the lookup root, so any id in the
    // activity's content layout is found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FlightGroupInquiryForm_ViewBinding(FlightGroupInquiryForm target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view is not of the given class; the
    // quoted field name identifies the failing binding in that error.
    target.txtOrigin = Utils.findRequiredViewAsType(source, R.id.txt_flight_list_origin, "field 'txtOrigin'", TextView.class);
    target.txtDestination = Utils.findRequiredViewAsType(source, R.id.txt_flight_list_destination, "field 'txtDestination'", TextView.class);
    target.txtSubTitle = Utils.findRequiredViewAsType(source, R.id.txt_flight_list_subtitle, "field 'txtSubTitle'", TextView.class);
    target.imgTripIndicator = Utils.findRequiredViewAsType(source, R.id.img_flight_list_trip_type, "field 'imgTripIndicator'", ImageView.class);
    target.inputAdults = Utils.findRequiredViewAsType(source, R.id.input_group_inquiry_adult, "field 'inputAdults'", TextInputLayout.class);
    target.inputChild = Utils.findRequiredViewAsType(source, R.id.input_group_inquiry_child, "field 'inputChild'", TextInputLayout.class);
    target.inputInfant = Utils.findRequiredViewAsType(source, R.id.input_group_inquiry_infant, "field 'inputInfant'", TextInputLayout.class);
    target.inputNote = Utils.findRequiredViewAsType(source, R.id.input_group_inquiry_note, "field 'inputNote'", TextInputLayout.class);
    target.inputExpectedFare = Utils.findRequiredViewAsType(source, R.id.input_group_inquiry_expected_fare, "field 'inputExpectedFare'", TextInputLayout.class);
    target.imgCarrier = Utils.findRequiredViewAsType(source, R.id.img_flight_pax_one_carrier, "field 'imgCarrier'", ImageView.class);
    target.txtFlightOrigin = Utils.findRequiredViewAsType(source, R.id.txt_flight_pax_one_origin, "field 'txtFlightOrigin'", TextView.class);
    target.txtDepartureTime = Utils.findRequiredViewAsType(source, R.id.txt_flight_pax_one_departure, "field 'txtDepartureTime'", TextView.class);
    target.txtFlightDestination = Utils.findRequiredViewAsType(source, R.id.txt_flight_pax_one_destination, "field 'txtFlightDestination'", TextView.class);
    target.txtArrivalTime = Utils.findRequiredViewAsType(source, R.id.txt_flight_pax_one_arrival, "field 'txtArrivalTime'", TextView.class);
    target.txtPaxInfo = Utils.findRequiredViewAsType(source, R.id.txt_flight_pax_one_info, "field 'txtPaxInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlightGroupInquiryForm target = this.target;
    // A second unbind call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so a repeated call fails at the
    // check above.
    this.target = null;

    // Clearing every view field lets the activity stop holding views after unbind.
    target.txtOrigin = null;
    target.txtDestination = null;
    target.txtSubTitle = null;
    target.imgTripIndicator = null;
    target.inputAdults = null;
    target.inputChild = null;
    target.inputInfant = null;
    target.inputNote = null;
    target.inputExpectedFare = null;
    target.imgCarrier = null;
    target.txtFlightOrigin = null;
    target.txtDepartureTime = null;
    target.txtFlightDestination = null;
    target.txtArrivalTime = null;
    target.txtPaxInfo = null;
  }
}
