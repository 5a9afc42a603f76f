/*
 * Wires the multi-city ticketing screen's views into its activity's fields using ButterKnife.
 * These are the ticket status, two groups of route, PNR, baggage and segment views, the traveller
 * list, the fare breakdown, and the progress, failed, done and try-again views. The constructor
 * does all the lookups at once against one root view. unbind() later nulls every assigned field,
 * and it may run only once.
 */
package com.dordevo.whitelabel.Activities.Flight;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordevo.whitelabel.R;

public class FlightMultiCityTicketingScreen_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(). A null here means the bindings are gone.
   */
  private FlightMultiCityTicketingScreen target;

  /**
   * Delegates with the window's decor view as root, so it needs the content view already in place;
   * otherwise the first required lookup throws.
   */
  public FlightMultiCityTicketingScreen_ViewBinding(FlightMultiCityTicketingScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each call requires its id under source and, for the typed calls, a view of that class. Failure
   * throws an IllegalStateException carrying the quoted field description, and any fields assigned
   * before the failure stay on the activity.
   */
  public FlightMultiCityTicketingScreen_ViewBinding(FlightMultiCityTicketingScreen target,
      View source) {
    this.target = target;

    target.txtTicketStatus = Utils.findRequiredViewAsType(source, R.id.txt_flight_ticket_status, "field 'txtTicketStatus'", TextView.class);
    target.txtInfo = Utils.findRequiredViewAsType(source, R.id.txt_flight_ticket_info, "field 'txtInfo'", TextView.class);
    // Fetched as a plain View with no cast, so any view type with this id satisfies the lookup.
    target.viewReturnNode = Utils.findRequiredView(source, R.id.view_flight_ticket_return_node, "field 'viewReturnNode'");
    // txtInfo and cardViewInfo come from two distinct ids, txt_flight_ticket_info and
    // view_flight_ticket_info, and this one must be a CardView.
    target.cardViewInfo = Utils.findRequiredViewAsType(source, R.id.view_flight_ticket_info, "field 'cardViewInfo'", CardView.class);
    target.txtOrigin = Utils.findRequiredViewAsType(source, R.id.txt_flight_ticket_origin, "field 'txtOrigin'", TextView.class);
    target.txtDestination = Utils.findRequiredViewAsType(source, R.id.txt_flight_ticket_destination, "field 'txtDestination'", TextView.class);
    target.txtStops = Utils.findRequiredViewAsType(source, R.id.txt_flight_ticket_stops, "field 'txtStops'", TextView.class);
    target.txtPnr = Utils.findRequiredViewAsType(source, R.id.txt_flight_ticket_pnr, "field 'txtPnr'", TextView.class);
    target.txtCheckInBaggage = Utils.findRequiredViewAsType(source, R.id.txt_flight_ticket_checkin_baggage, "field 'txtCheckInBaggage'", TextView.class);
    target.txtCabinBaggage = Utils.findRequiredViewAsType(source, R.id.txt_flight_ticket_cabin_baggage, "field 'txtCabinBaggage'", TextView.class);
    target.recyclerViewSegment = Utils.findRequiredViewAsType(source, R.id.recyclerview_flight_ticket_segment, "field 'recyclerViewSegment'", RecyclerView.class);
    // This second group mirrors the fields above but reads ids ending in R. Each one must exist as
    // a separate view in the layout, or its lookup throws.
    target.txtOriginR = Utils.findRequiredViewAsType(source, R.id.txt_flight_ticket_originR, "field 'txtOriginR'", TextView.class);
    target.txtDestinationR = Utils.findRequiredViewAsType(source, R.id.txt_flight_ticket_destinationR, "field 'txtDestinationR'", TextView.class);
    target.txtStopsR = Utils.findRequiredViewAsType(source, R.id.txt_flight_ticket_stopsR, "field 'txtStopsR'", TextView.class);
    target.txtPnrR = Utils.findRequiredViewAsType(source, R.id.txt_flight_ticket_pnrR, "field 'txtPnrR'", TextView.class);
    // viewPnrR has no type check, unlike txtPnrR, which must be a TextView.
    target.viewPnrR = Utils.findRequiredView(source, R.id.view_flight_ticket_pnrR, "field 'viewPnrR'");
    target.txtCheckInBaggageR = Utils.findRequiredViewAsType(source, R.id.txt_flight_ticket_checkin_baggageR, "field 'txtCheckInBaggageR'", TextView.class);
    target.txtCabinBaggageR = Utils.findRequiredViewAsType(source, R.id.txt_flight_ticket_cabin_baggageR, "field 'txtCabinBaggageR'", TextView.class);
    target.recyclerViewSegmentR = Utils.findRequiredViewAsType(source, R.id.recyclerview_flight_ticket_segmentR, "field 'recyclerViewSegmentR'", RecyclerView.class);
    // There are three RecyclerViews here: recyclerViewSegment, recyclerViewSegmentR and
    // recyclerViewTraveller. Each is cast from its own id.
    target.recyclerViewTraveller = Utils.findRequiredViewAsType(source, R.id.recyclerview_flight_ticket_travellers, "field 'recyclerViewTraveller'", RecyclerView.class);
    // The fare fields are all TextViews. Any subclass, such as a Button, would also pass the cast.
    target.txtBasefare = Utils.findRequiredViewAsType(source, R.id.txt_flight_ticket_basefare, "field 'txtBasefare'", TextView.class);
    target.txtTaxAndFees = Utils.findRequiredViewAsType(source, R.id.txt_flight_ticket_tax_fees, "field 'txtTaxAndFees'", TextView.class);
    target.txtDiscount = Utils.findRequiredViewAsType(source, R.id.txt_flight_ticket_discount, "field 'txtDiscount'", TextView.class);
    target.txtMealBaggage = Utils.findRequiredViewAsType(source, R.id.txt_flight_ticket_meal_baggage, "field 'txtMealBaggage'", TextView.class);
    target.txtTotal = Utils.findRequiredViewAsType(source, R.id.txt_flight_ticket_total, "field 'txtTotal'", TextView.class);
    // These four views are taken as plain View, so only their presence is checked, not their
    // class.
    target.viewProgressBar = Utils.findRequiredView(source, R.id.view_flight_ticket_progress, "field 'viewProgressBar'");
    target.viewFailed = Utils.findRequiredView(source, R.id.view_flight_ticket_failed, "field 'viewFailed'");
    target.viewDone = Utils.findRequiredView(source, R.id.view_flight_ticket_done, "field 'viewDone'");
    target.viewTryAgain = Utils.findRequiredView(source, R.id.view_flight_ticket_try_again, "field 'viewTryAgain'");
    target.txtFailedMessage = Utils.findRequiredViewAsType(source, R.id.txt_flight_ticket_failed_msg, "field 'txtFailedMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies and then nulls this.target ahead of clearing the fields, which makes any later
    // unbind() call fail at the check.
    FlightMultiCityTicketingScreen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here. After this, using any of them without
    // binding again throws NullPointerException.
    target.txtTicketStatus = null;
    target.txtInfo = null;
    target.viewReturnNode = null;
    target.cardViewInfo = null;
    target.txtOrigin = null;
    target.txtDestination = null;
    target.txtStops = null;
    target.txtPnr = null;
    target.txtCheckInBaggage = null;
    target.txtCabinBaggage = null;
    target.recyclerViewSegment = null;
    target.txtOriginR = null;
    target.txtDestinationR = null;
    target.txtStopsR = null;
    target.txtPnrR = null;
    target.viewPnrR = null;
    target.txtCheckInBaggageR = null;
    target.txtCabinBaggageR = null;
    target.recyclerViewSegmentR = null;
    target.recyclerViewTraveller = null;
    target.txtBasefare = null;
    target.txtTaxAndFees = null;
    target.txtDiscount = null;
    target.txtMealBaggage = null;
    target.txtTotal = null;
    target.viewProgressBar = null;
    target.viewFailed = null;
    target.viewDone = null;
    target.viewTryAgain = null;
    target.txtFailedMessage = null;
  }
}
