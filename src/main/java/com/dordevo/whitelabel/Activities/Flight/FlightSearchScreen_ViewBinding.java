/*
 * Connects a FlightSearchScreen's fields to the views in its layout and later releases them. The
 * constructor looks up each field by resource id under a root view and assigns it straight into
 * the screen. That root is either the activity's window decor view or a view passed in. unbind
 * sets each of the same fields back to null. The screen's fields are therefore usable only between
 * construction and unbind, and unbind may be called only once per binding object.
 */
package com.dordevo.whitelabel.Activities.Flight;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordevo.whitelabel.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public class FlightSearchScreen_ViewBinding implements Unbinder {
  /**
   * The screen being bound; it is non-null from construction until unbind, and unbind uses its
   * null state to reject a second call.
   */
  private FlightSearchScreen target;

  /**
   * Binds against the activity's whole window by searching from its decor view, so the content
   * view must already be set or the required lookups below throw.
   */
  @UiThread
  public FlightSearchScreen_ViewBinding(FlightSearchScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Looks each id up under source; a required lookup throws an IllegalStateException that quotes
   * the field description when the id is not found, so a layout lacking any of these views fails
   * here rather than later.
   */
  @UiThread
  public FlightSearchScreen_ViewBinding(FlightSearchScreen target, View source) {
    this.target = target;

    target.viewRoot = Utils.findRequiredView(source, R.id.view_root_search_flight, "field 'viewRoot'");
    target.viewSub = Utils.findRequiredView(source, R.id.view_sub_search_flight, "field 'viewSub'");
    target.viewOneway = Utils.findRequiredView(source, R.id.view_search_flight_oneway, "field 'viewOneway'");
    target.viewMulticity = Utils.findRequiredView(source, R.id.view_search_flight_multicity, "field 'viewMulticity'");
    target.viewDateSelection = Utils.findRequiredView(source, R.id.view_search_flight_date_selection, "field 'viewDateSelection'");
    // The AsType lookups also cast the found view to the named class and throw if the layout's
    // view is of another class; tabTripType must be a TabLayout.
    target.tabTripType = Utils.findRequiredViewAsType(source, R.id.toogle_search_flight_trip, "field 'tabTripType'", TabLayout.class);
    target.btnOrigin = Utils.findRequiredView(source, R.id.btn_search_flight_origin, "field 'btnOrigin'");
    target.btnDestination = Utils.findRequiredView(source, R.id.btn_search_flight_destination, "field 'btnDestination'");
    target.btnDepartDate = Utils.findRequiredView(source, R.id.btn_search_flight_depart_date, "field 'btnDepartDate'");
    target.btnReturnDate = Utils.findRequiredView(source, R.id.btn_search_flight_return_date, "field 'btnReturnDate'");
    target.btnTravellers = Utils.findRequiredView(source, R.id.btn_search_flight_travellers, "field 'btnTravellers'");
    target.btnClass = Utils.findRequiredView(source, R.id.btn_search_flight_class, "field 'btnClass'");
    target.btnAddCity = Utils.findRequiredView(source, R.id.btn_search_flight_add_city, "field 'btnAddCity'");
    target.btnTravellersClassSection = Utils.findRequiredView(source, R.id.btn_search_flight_travellers_class, "field 'btnTravellersClassSection'");
    target.btnFlightAirBlockDateSection = Utils.findRequiredView(source, R.id.btn_search_flight_airblock_depart_date, "field 'btnFlightAirBlockDateSection'");
    target.btnFlightGroupInquirySection = Utils.findRequiredView(source, R.id.btn_search_flight_groupInquiry_view, "field 'btnFlightGroupInquirySection'");
    target.btnFlightGroupInquiryDate = Utils.findRequiredView(source, R.id.btn_search_flight_groupInquiryDate, "field 'btnFlightGroupInquiryDate'");
    target.txtGroupInquiry_DepartDate = Utils.findRequiredViewAsType(source, R.id.txt_search_flight_groupInquiry_depart_date, "field 'txtGroupInquiry_DepartDate'", TextView.class);
    target.btnGroupInquiryClass = Utils.findRequiredView(source, R.id.btn_search_flight_groupInquiry_class, "field 'btnGroupInquiryClass'");
    target.txtGroupInquiryClass = Utils.findRequiredViewAsType(source, R.id.txt_search_flight_groupInquiry_class, "field 'txtGroupInquiryClass'", TextView.class);
    target.txtAirBlock_DepartDate = Utils.findRequiredViewAsType(source, R.id.txt_search_flight_airblock_depart_date, "field 'txtAirBlock_DepartDate'", TextView.class);
    target.txtOrigin = Utils.findRequiredViewAsType(source, R.id.txt_search_flight_origin, "field 'txtOrigin'", TextView.class);
    target.txtDestination = Utils.findRequiredViewAsType(source, R.id.txt_search_flight_destination, "field 'txtDestination'", TextView.class);
    target.txtDepartDate = Utils.findRequiredViewAsType(source, R.id.txt_search_flight_depart_date, "field 'txtDepartDate'", TextView.class);
    target.txtReturnDate = Utils.findRequiredViewAsType(source, R.id.txt_search_flight_return_date, "field 'txtReturnDate'", TextView.class);
    target.txtTravellers = Utils.findRequiredViewAsType(source, R.id.txt_search_flight_travellers, "field 'txtTravellers'", TextView.class);
    target.txtClass = Utils.findRequiredViewAsType(source, R.id.txt_search_flight_class, "field 'txtClass'", TextView.class);
    // For these casts to succeed, fabSwipe must be a material FloatingActionButton and
    // recyclerViewMulticity a RecyclerView.
    target.fabSwipe = Utils.findRequiredViewAsType(source, R.id.fab_search_flight_swipe, "field 'fabSwipe'", FloatingActionButton.class);
    target.recyclerViewMulticity = Utils.findRequiredViewAsType(source, R.id.recyclerview_search_flight_multicity, "field 'recyclerViewMulticity'", RecyclerView.class);
    // viewMLComingSoon is cast to TextView even though its id and name begin with view, so the
    // layout element must be a TextView or a subclass of it.
    target.viewMLComingSoon = Utils.findRequiredViewAsType(source, R.id.view_search_flight_ml_coming, "field 'viewMLComingSoon'", TextView.class);
    target.viewMLContent = Utils.findRequiredView(source, R.id.view_search_flight_ml_content, "field 'viewMLContent'");
    // The last two lookups follow the same pattern; any field added to the screen needs a matching
    // lookup here and a matching null assignment in unbind.
    target.rvRandomBlockList = Utils.findRequiredViewAsType(source, R.id.recyclerview_randomBlock_list,"field 'rvRandomBlockList'", RecyclerView.class);
    target.txtFlightListTitle = Utils.findRequiredViewAsType(source, R.id.txt_randomflight_title,"field 'txtFlightListTitle'", TextView.class);
  }

  /**
   * Reads the target into a local and clears this.target first, so a repeat call hits the guard
   * and throws; then it nulls every field the constructor set, so the screen holds no view
   * references afterward.
   */
  @Override
  public void unbind() {
    FlightSearchScreen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewRoot = null;
    target.viewSub = null;
    target.viewOneway = null;
    target.viewMulticity = null;
    target.viewDateSelection = null;
    target.tabTripType = null;
    target.btnOrigin = null;
    target.btnDestination = null;
    target.btnDepartDate = null;
    target.btnReturnDate = null;
    target.btnTravellers = null;
    target.btnClass = null;
    target.btnAddCity = null;
    target.btnTravellersClassSection = null;
    target.btnFlightAirBlockDateSection = null;
    target.btnFlightGroupInquirySection = null;
    target.btnFlightGroupInquiryDate = null;
    target.txtGroupInquiry_DepartDate = null;
    target.btnGroupInquiryClass = null;
    target.txtGroupInquiryClass = null;
    target.txtAirBlock_DepartDate = null;
    target.txtOrigin = null;
    target.txtDestination = null;
    target.txtDepartDate = null;
    target.txtReturnDate = null;
    target.txtTravellers = null;
    target.txtClass = null;
    target.fabSwipe = null;
    target.recyclerViewMulticity = null;
    target.viewMLComingSoon = null;
    target.viewMLContent = null;
    target.rvRandomBlockList=null;
    target.txtFlightListTitle=null;
  }
}
