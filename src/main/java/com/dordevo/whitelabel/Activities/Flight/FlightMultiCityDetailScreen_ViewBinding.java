/*
 * Connects the activity's @BindView fields to views in the layout and clears them again on unbind.
 * Each constructor looks up each view by id; unbind sets them all back to null and then refuses to
 * run a second time.
 */
package com.dordevo.whitelabel.Activities.Flight;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordevo.whitelabel.R;

public class FlightMultiCityDetailScreen_ViewBinding implements Unbinder {
  private FlightMultiCityDetailScreen target;

  /**
   * Uses the window's decor view as the root for the lookups, so setContentView must have run
   * before this is built.
   */
  public FlightMultiCityDetailScreen_ViewBinding(FlightMultiCityDetailScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView throws when an id is missing from source, and the quoted field name appears
   * in that error message.
   */
  public FlightMultiCityDetailScreen_ViewBinding(FlightMultiCityDetailScreen target,
      View source) {
    this.target = target;

    // mainView, viewReturn and btnAirlineRemark are bound as plain View, so no cast check is made
    // for them.
    target.mainView = Utils.findRequiredView(source, R.id.view_flight_detail_main, "field 'mainView'");
    target.txtOrigin = Utils.findRequiredViewAsType(source, R.id.txt_flight_list_origin, "field 'txtOrigin'", TextView.class);
    target.txtDestination = Utils.findRequiredViewAsType(source, R.id.txt_flight_list_destination, "field 'txtDestination'", TextView.class);
    target.txtSubTitle = Utils.findRequiredViewAsType(source, R.id.txt_flight_list_subtitle, "field 'txtSubTitle'", TextView.class);
    target.imgTripIndicator = Utils.findRequiredViewAsType(source, R.id.img_flight_list_trip_type, "field 'imgTripIndicator'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar_horizontal, "field 'progressBar'", ProgressBar.class);
    target.txtActionbarAmount = Utils.findRequiredViewAsType(source, R.id.txt_flight_details_actionbar_amount, "field 'txtActionbarAmount'", TextView.class);
    target.viewReturn = Utils.findRequiredView(source, R.id.view_flight_details_return, "field 'viewReturn'");
    target.txtOneOrigin = Utils.findRequiredViewAsType(source, R.id.txt_flight_details_origin, "field 'txtOneOrigin'", TextView.class);
    target.txtOneDestination = Utils.findRequiredViewAsType(source, R.id.txt_flight_details_destination, "field 'txtOneDestination'", TextView.class);
    target.txtReturnOrigin = Utils.findRequiredViewAsType(source, R.id.txt_flight_details_return_origin, "field 'txtReturnOrigin'", TextView.class);
    target.txtReturnDestination = Utils.findRequiredViewAsType(source, R.id.txt_flight_details_return_destination, "field 'txtReturnDestination'", TextView.class);
    target.btnAirlineRemark = Utils.findRequiredView(source, R.id.btn_flight_details_airline_remark, "field 'btnAirlineRemark'");
    target.recyclerViewOne = Utils.findRequiredViewAsType(source, R.id.recyclerview_flight_details_one, "field 'recyclerViewOne'", RecyclerView.class);
    target.recyclerViewReturn = Utils.findRequiredViewAsType(source, R.id.recyclerview_flight_details_return, "field 'recyclerViewReturn'", RecyclerView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_flight_details_next, "field 'btnNext'", Button.class);
  }

  @Override
  public void unbind() {
    FlightMultiCityDetailScreen target = this.target;
    // target is set to null below, so a second call reaches this check and throws rather than
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field lets the views be garbage-collected even if the activity object is
    // kept.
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
  }
}
