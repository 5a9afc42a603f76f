/*
 * Connects ten fields of FlightGroupInquiryScreen to views under a root view and clears them in
 * unbind. The same id-to-field lookup is used as for the inquiry form, and the header ids for
 * origin, destination, subtitle and trip type are shared with it. Each lookup is required, so a
 * layout missing any of these ids fails during binding.
 */
package com.dordevo.whitelabel.Activities.Flight;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordevo.whitelabel.R;

public class FlightGroupInquiryScreen_ViewBinding implements Unbinder {
  /**
   * Bound activity; null after unbind marks the bindings as cleared.
   */
  private FlightGroupInquiryScreen target;

  @UiThread
  public FlightGroupInquiryScreen_ViewBinding(FlightGroupInquiryScreen target) {
    // Uses the window's decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FlightGroupInquiryScreen_ViewBinding(FlightGroupInquiryScreen target, View source) {
    this.target = target;

    target.recyclerViewList = Utils.findRequiredViewAsType(source, R.id.recyclerview_flight_list, "field 'recyclerViewList'", RecyclerView.class);
    // Fields bound with findRequiredView are typed as plain View, so no class check is made on
    // them.
    target.viewNotFound = Utils.findRequiredView(source, R.id.view_flight_list_not_found, "field 'viewNotFound'");
    target.txtOrigin = Utils.findRequiredViewAsType(source, R.id.txt_flight_list_origin, "field 'txtOrigin'", TextView.class);
    target.txtDestination = Utils.findRequiredViewAsType(source, R.id.txt_flight_list_destination, "field 'txtDestination'", TextView.class);
    target.txtSubTitle = Utils.findRequiredViewAsType(source, R.id.txt_flight_list_subtitle, "field 'txtSubTitle'", TextView.class);
    target.imgTripIndicator = Utils.findRequiredViewAsType(source, R.id.img_flight_list_trip_type, "field 'imgTripIndicator'", ImageView.class);
    // This field must be a NestedScrollView in the layout, or the typed lookup throws.
    target.viewInternational = Utils.findRequiredViewAsType(source, R.id.view_flight_list_internation, "field 'viewInternational'", NestedScrollView.class);
    target.viewBottomBar = Utils.findRequiredView(source, R.id.view_flight_list_bottom_bar, "field 'viewBottomBar'");
    target.progressBarHorizontal = Utils.findRequiredViewAsType(source, R.id.progressbar_horizontal, "field 'progressBarHorizontal'", ProgressBar.class);
    target.btnCurrencyTop = Utils.findRequiredViewAsType(source, R.id.btn_flight_list_currency, "field 'btnCurrencyTop'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlightGroupInquiryScreen target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field bound above is set back to null.
    target.recyclerViewList = null;
    target.viewNotFound = null;
    target.txtOrigin = null;
    target.txtDestination = null;
    target.txtSubTitle = null;
    target.imgTripIndicator = null;
    target.viewInternational = null;
    target.viewBottomBar = null;
    target.progressBarHorizontal = null;
    target.btnCurrencyTop = null;
  }
}
