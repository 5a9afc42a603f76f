/*
 * Wires FlightDetailScreen's views to its fields. The constructor finds each view by id beneath a
 * root view and assigns it directly, and unbind later resets those fields and forgets the screen.
 * Lookups run in the order written, and the first one that fails throws, which leaves the later
 * fields unassigned.
 */
package com.dordevo.whitelabel.Activities.Flight;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordevo.whitelabel.R;

public class FlightDetailScreen_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null value marks the binding as released.
   */
  private FlightDetailScreen target;

  @UiThread
  public FlightDetailScreen_ViewBinding(FlightDetailScreen target) {
    // Delegates with the window's decor view as the root, which requires the content view to be in
    // place already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FlightDetailScreen_ViewBinding(FlightDetailScreen target, View source) {
    this.target = target;

    // findRequiredView returns an unchecked View. mainView, viewReturn and btnAirlineRemark are
    // bound this way, so their layout classes can change without breaking the binding.
    target.mainView = Utils.findRequiredView(source, R.id.view_flight_detail_main, "field 'mainView'");
    // Typed lookups also check the view's class. A mismatch throws with the quoted field text in
    // the message, just as a missing id does.
    target.txtOrigin = Utils.findRequiredViewAsType(source, R.id.txt_flight_list_origin, "field 'txtOrigin'", TextView.class);
    target.txtDestination = Utils.findRequiredViewAsType(source, R.id.txt_flight_list_destination, "field 'txtDestination'", TextView.class);
    target.txtSubTitle = Utils.findRequiredViewAsType(source, R.id.txt_flight_list_subtitle, "field 'txtSubTitle'", TextView.class);
    target.imgTripIndicator = Utils.findRequiredViewAsType(source, R.id.img_flight_list_trip_type, "field 'imgTripIndicator'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar_horizontal, "field 'progressBar'", ProgressBar.class);
    target.txtActionbarAmount = Utils.findRequiredViewAsType(source, R.id.txt_flight_details_actionbar_amount, "field 'txtActionbarAmount'", TextView.class);
    target.viewReturn = Utils.findRequiredView(source, R.id.view_flight_details_return, "field 'viewReturn'");
    // The txt_flight_details_* ids are separate from the txt_flight_list_* ids above, so both sets
    // of text views must exist in the layout.
    target.txtOneOrigin = Utils.findRequiredViewAsType(source, R.id.txt_flight_details_origin, "field 'txtOneOrigin'", TextView.class);
    target.txtOneDestination = Utils.findRequiredViewAsType(source, R.id.txt_flight_details_destination, "field 'txtOneDestination'", TextView.class);
    target.txtReturnOrigin = Utils.findRequiredViewAsType(source, R.id.txt_flight_details_return_origin, "field 'txtReturnOrigin'", TextView.class);
    target.txtReturnDestination = Utils.findRequiredViewAsType(source, R.id.txt_flight_details_return_destination, "field 'txtReturnDestination'", TextView.class);
    target.btnAirlineRemark = Utils.findRequiredView(source, R.id.btn_flight_details_airline_remark, "field 'btnAirlineRemark'");
    target.recyclerViewOne = Utils.findRequiredViewAsType(source, R.id.recyclerview_flight_details_one, "field 'recyclerViewOne'", RecyclerView.class);
    target.recyclerViewReturn = Utils.findRequiredViewAsType(source, R.id.recyclerview_flight_details_return, "field 'recyclerViewReturn'", RecyclerView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_flight_details_next, "field 'btnNext'", Button.class);
    target.viewShare = Utils.findRequiredViewAsType(source, R.id.view_share, "field 'viewShare'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlightDetailScreen target = this.target;
    // Throws instead of clearing twice, because the fields would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All seventeen fields assigned in the constructor are reset here. A field added above needs a
    // matching line here.
    target.mainView = null;
    target.txtOrigin = null;
    target.txtDestination = null;
    target.txtSubTitle = null;
    target.imgTripIndicator = null;
    target.progressBar = null;
    target.txtActionbarAmount = null;
    target.viewReturn = null;
    target.txtOneOrigin = null;
    target.txtOneDestination = null;
    target.txtReturnOrigin = null;
    target.txtReturnDestination = null;
    target.btnAirlineRemark = null;
    target.recyclerViewOne = null;
    target.recyclerViewReturn = null;
    target.btnNext = null;
    target.viewShare = null;
  }
}
