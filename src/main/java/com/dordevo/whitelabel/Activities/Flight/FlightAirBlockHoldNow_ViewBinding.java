/*
 * Connects the form, header and flight-card views of FlightAirBlockHoldNow's layout to that
 * activity's fields, and releases them again. The constructor resolves twenty-two ids under a root
 * view and assigns each to the matching field, so the layout must contain all of them. unbind
 * nulls the same fields and can run once per binding.
 */
package com.dordevo.whitelabel.Activities.Flight;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordevo.whitelabel.R;
import com.google.android.material.textfield.TextInputLayout;

public class FlightAirBlockHoldNow_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null and checks it to refuse a repeated call.
   */
  private FlightAirBlockHoldNow target;

  public FlightAirBlockHoldNow_ViewBinding(FlightAirBlockHoldNow target) {
    // The decor view root means the activity's setContentView must run before this constructor, as
    // FlightAirBlockHoldNow.onCreate does before its bind call.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id, or a view of another class, stops binding with an exception naming the field in
   * quotes. Fields assigned before that point stay set.
   */
  public FlightAirBlockHoldNow_ViewBinding(FlightAirBlockHoldNow target, View source) {
    this.target = target;

    // The header views reuse the list-row ids txt_flight_list_origin and
    // txt_flight_list_destination, which the detail screen's binding also looks up.
    target.txtOrigin = Utils.findRequiredViewAsType(source, R.id.txt_flight_list_origin, "field 'txtOrigin'", TextView.class);
    target.txtDestination = Utils.findRequiredViewAsType(source, R.id.txt_flight_list_destination, "field 'txtDestination'", TextView.class);
    target.txtActionbarAmount = Utils.findRequiredViewAsType(source, R.id.txt_flight_pax_actionbar_amount, "field 'txtActionbarAmount'", TextView.class);
    target.imgTripIndicator = Utils.findRequiredViewAsType(source, R.id.img_flight_list_trip_type, "field 'imgTripIndicator'", ImageView.class);
    target.txtSubTitle = Utils.findRequiredViewAsType(source, R.id.txt_flight_airblock_holdnow_subtitle, "field 'txtSubTitle'", TextView.class);
    // The four form inputs are bound as TextInputLayout, the wrapper whose getEditText and
    // setError the activity uses for prefilling and validation.
    target.inputNoOfSeat = Utils.findRequiredViewAsType(source, R.id.input_flight_air_block_no_of_seat, "field 'inputNoOfSeat'", TextInputLayout.class);
    target.inputContactPerson = Utils.findRequiredViewAsType(source, R.id.input_flight_air_block_contact_person, "field 'inputContactPerson'", TextInputLayout.class);
    target.inputContactNumber = Utils.findRequiredViewAsType(source, R.id.input_flight_air_block_contact_number, "field 'inputContactNumber'", TextInputLayout.class);
    target.inputEmail = Utils.findRequiredViewAsType(source, R.id.input_flight_air_block_email, "field 'inputEmail'", TextInputLayout.class);
    target.img_flight_carrier = Utils.findRequiredViewAsType(source, R.id.img_flight_pax_one_carrier, "field 'img_flight_carrier'", ImageView.class);
    target.txt_flight_origin = Utils.findRequiredViewAsType(source, R.id.txt_flight_pax_one_origin, "field 'txt_flight_origin'", TextView.class);
    target.txt_flight_departure_time = Utils.findRequiredViewAsType(source, R.id.txt_flight_pax_one_departure, "field 'txt_flight_departure_time'", TextView.class);
    target.txt_flight_destination = Utils.findRequiredViewAsType(source, R.id.txt_flight_pax_one_destination, "field 'txt_flight_destination'", TextView.class);
    target.txt_flight_arrival_time = Utils.findRequiredViewAsType(source, R.id.txt_flight_pax_one_arrival, "field 'txt_flight_arrival_time'", TextView.class);
    target.txt_flight_info = Utils.findRequiredViewAsType(source, R.id.txt_flight_pax_one_info, "field 'txt_flight_info'", TextView.class);
    // The return card is typed as CardView so the activity can show the whole return leg with one
    // visibility call.
    target.view_flight_return = Utils.findRequiredViewAsType(source, R.id.view_flight_pax_return, "field 'view_flight_return'", CardView.class);
    target.img_flight_return_carrier = Utils.findRequiredViewAsType(source, R.id.img_flight_pax_return_carrier, "field 'img_flight_return_carrier'", ImageView.class);
    target.txt_flight_return_origin = Utils.findRequiredViewAsType(source, R.id.txt_flight_pax_return_origin, "field 'txt_flight_return_origin'", TextView.class);
    target.txt_flight_return_departure_time = Utils.findRequiredViewAsType(source, R.id.txt_flight_pax_return_departure, "field 'txt_flight_return_departure_time'", TextView.class);
    target.txt_flight_return_destination = Utils.findRequiredViewAsType(source, R.id.txt_flight_pax_return_destination, "field 'txt_flight_return_destination'", TextView.class);
    target.txt_flight_return_arrival = Utils.findRequiredViewAsType(source, R.id.txt_flight_pax_return_arrival, "field 'txt_flight_return_arrival'", TextView.class);
    target.txt_flight_return_info = Utils.findRequiredViewAsType(source, R.id.txt_flight_pax_return_info, "field 'txt_flight_return_info'", TextView.class);
  }

  @Override
  public void unbind() {
    FlightAirBlockHoldNow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is cleared, a later unbind throws at the check above.
    this.target = null;

    // After this the activity's bound fields read null, so code running after unbind must not use
    // them.
    target.txtOrigin = null;
    target.txtDestination = null;
    target.txtActionbarAmount = null;
    target.imgTripIndicator = null;
    target.txtSubTitle = null;
    target.inputNoOfSeat = null;
    target.inputContactPerson = null;
    target.inputContactNumber = null;
    target.inputEmail = null;
    target.img_flight_carrier = null;
    target.txt_flight_origin = null;
    target.txt_flight_departure_time = null;
    target.txt_flight_destination = null;
    target.txt_flight_arrival_time = null;
    target.txt_flight_info = null;
    target.view_flight_return = null;
    target.img_flight_return_carrier = null;
    target.txt_flight_return_origin = null;
    target.txt_flight_return_departure_time = null;
    target.txt_flight_return_destination = null;
    target.txt_flight_return_arrival = null;
    target.txt_flight_return_info = null;
  }
}
