/*
 * Ties the multi-city list activity's fields to its result list, empty-result view, route and
 * price texts, progress bar and currency button using ButterKnife, and clears them again in
 * unbind(). Lookups run in the order written, inside the constructor. unbind() may be called only
 * once per binding object.
 */
package com.dordevo.whitelabel.Activities.Flight;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordevo.whitelabel.R;

public class FlightMultiCityScreen_Copy_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind(). A null value means the fields have already been released.
   */
  private FlightMultiCityScreen_Copy target;

  /**
   * Takes the root from the activity's window, so the content view has to be set first or the
   * required lookups fail.
   */
  public FlightMultiCityScreen_Copy_ViewBinding(FlightMultiCityScreen_Copy target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every id must exist under source. A missing id, or a view that is not of the requested class,
   * throws an IllegalStateException whose message carries the quoted field name.
   */
  public FlightMultiCityScreen_Copy_ViewBinding(FlightMultiCityScreen_Copy target, View source) {
    this.target = target;

    target.recyclerViewList = Utils.findRequiredViewAsType(source, R.id.recyclerview_flight_list, "field 'recyclerViewList'", RecyclerView.class);
    // A plain findRequiredView with no cast, so the layout may use any View type here.
    target.viewNotFound = Utils.findRequiredView(source, R.id.view_flight_list_not_found, "field 'viewNotFound'");
    target.txtOrigin = Utils.findRequiredViewAsType(source, R.id.txt_flight_multicity_origin, "field 'txtOrigin'", TextView.class);
    target.txtDestination = Utils.findRequiredViewAsType(source, R.id.txt_flight_multicity_destination, "field 'txtDestination'", TextView.class);
    target.txtSubTitle = Utils.findRequiredViewAsType(source, R.id.txt_flight_multicity_subtitle, "field 'txtSubTitle'", TextView.class);
    target.imgTripIndicator = Utils.findRequiredViewAsType(source, R.id.img_flight_multicity_trip_type, "field 'imgTripIndicator'", ImageView.class);
    // The cast requires a NestedScrollView or a subclass of it.
    target.viewInternational = Utils.findRequiredViewAsType(source, R.id.view_flight_multicity_internation, "field 'viewInternational'", NestedScrollView.class);
    target.txtCurrency = Utils.findRequiredViewAsType(source, R.id.txt_flight_multicity_total_currency, "field 'txtCurrency'", TextView.class);
    target.txtTotalAmount = Utils.findRequiredViewAsType(source, R.id.txt_flight_multicity_total_amount, "field 'txtTotalAmount'", TextView.class);
    // This field is filled from the view_flight_multicity_bottom_price id, so search the layout by
    // that id rather than by the field name.
    target.vieTopPrice = Utils.findRequiredView(source, R.id.view_flight_multicity_bottom_price, "field 'vieTopPrice'");
    target.txtOnewayTrip = Utils.findRequiredViewAsType(source, R.id.txt_flight_multicity_oneway, "field 'txtOnewayTrip'", TextView.class);
    target.txtReturnTrip = Utils.findRequiredViewAsType(source, R.id.txt_flight_multicity_return, "field 'txtReturnTrip'", TextView.class);
    target.viewBottomBar = Utils.findRequiredView(source, R.id.view_flight_list_bottom_bar, "field 'viewBottomBar'");
    target.progressBarHorizontal = Utils.findRequiredViewAsType(source, R.id.progressbar_horizontal, "field 'progressBarHorizontal'", ProgressBar.class);
    target.btnCurrencyTop = Utils.findRequiredViewAsType(source, R.id.btn_flight_multicity_currency, "field 'btnCurrencyTop'", TextView.class);
  }

  @Override
  public void unbind() {
    // Nulling this.target before clearing the views means a repeated unbind() fails at the check
    // above rather than clearing twice.
    FlightMultiCityScreen_Copy target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewList = null;
    target.viewNotFound = null;
    target.txtOrigin = null;
    target.txtDestination = null;
    target.txtSubTitle = null;
    target.imgTripIndicator = null;
    target.viewInternational = null;
    target.txtCurrency = null;
    target.txtTotalAmount = null;
    target.vieTopPrice = null;
    target.txtOnewayTrip = null;
    target.txtReturnTrip = null;
    target.viewBottomBar = null;
    target.progressBarHorizontal = null;
    target.btnCurrencyTop = null;
  }
}
