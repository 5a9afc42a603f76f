/*
 * Attaches a FlightTicketingScreen's fields to views found by resource id and detaches them later.
 * The constructor resolves each field under a root view, which defaults to the activity's window
 * decor view. It assigns View, TextView, CardView, ProgressBar, Button or RecyclerView references
 * straight into the screen. unbind nulls the same set of fields. The fields are valid only between
 * construction and the single permitted unbind call, and the constructor throws if the layout
 * lacks any of the ids.
 */
package com.dordevo.whitelabel.Activities.Flight;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordevo.whitelabel.R;

public class FlightTicketingScreen_ViewBinding implements Unbinder {
  /**
   * The bound screen; it stays non-null until unbind clears it, which is how a second unbind is
   * detected.
   */
  private FlightTicketingScreen target;

  /**
   * Searches from the window decor view, so the activity's content view has to be set before this
   * runs.
   */
  @UiThread
  public FlightTicketingScreen_ViewBinding(FlightTicketingScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup here is required: a missing id throws an IllegalStateException quoting the field
   * description, and the AsType form also casts, throwing when the view is of a different class.
   */
  @UiThread
  public FlightTicketingScreen_ViewBinding(FlightTicketingScreen target, View source) {
    this.target = target;

    // The return-leg status widgets come first; cardViewInfoReturn must be a CardView, while
    // viewReturnStatusNode is kept as a plain View even though its id starts with txt.
    target.txtTicketStatusReturn = Utils.findRequiredViewAsType(source, R.id.txt_flight_ticket_statusReturn, "field 'txtTicketStatusReturn'", TextView.class);
    target.cardViewInfoReturn = Utils.findRequiredViewAsType(source, R.id.view_flight_ticket_info_Return, "field 'cardViewInfoReturn'", CardView.class);
    target.txtInfoReturn = Utils.findRequiredViewAsType(source, R.id.txt_flight_ticket_info_Return, "field 'txtInfoReturn'", TextView.class);
    target.viewReturnStatusNode = Utils.findRequiredView(source, R.id.txt_flight_ticket_statusR, "field 'viewReturnStatusNode'");
    target.viewTicketingProcess = Utils.findRequiredView(source, R.id.view_ticket_process, "field 'viewTicketingProcess'");
    // pbTicketing and btnbackToHome are cast to ProgressBar and Button, so the layout must use
    // those classes or subclasses of them.
    target.pbTicketing = Utils.findRequiredViewAsType(source, R.id.progress_ticketing, "field 'pbTicketing'", ProgressBar.class);
    target.btnbackToHome = Utils.findRequiredViewAsType(source, R.id.btn_backtohome, "field 'btnbackToHome'", Button.class);
    target.txtTicketStatus = Utils.findRequiredViewAsType(source, R.id.txt_flight_ticket_status, "field 'txtTicketStatus'", TextView.class);
    target.txtInfo = Utils.findRequiredViewAsType(source, R.id.txt_flight_ticket_info, "field 'txtInfo'", TextView.class);
    target.viewReturnNode = Utils.findRequiredView(source, R.id.view_flight_ticket_return_node, "field 'viewReturnNode'");
    target.cardViewInfo = Utils.findRequiredViewAsType(source, R.id.view_flight_ticket_info, "field 'cardViewInfo'", CardView.class);
    target.txtOrigin = Utils.findRequiredViewAsType(source, R.id.txt_flight_ticket_origin, "field 'txtOrigin'", TextView.class);
    target.txtDestination = Utils.findRequiredViewAsType(source, R.id.txt_flight_ticket_destination, "field 'txtDestination'", TextView.class);
    target.txtStops = Utils.findRequiredViewAsType(source, R.id.txt_flight_ticket_stops, "field 'txtStops'", TextView.class);
    target.txtPnr = Utils.findRequiredViewAsType(source, R.id.txt_flight_ticket_pnr, "field 'txtPnr'", TextView.class);
    target.txtCheckInBaggage = Utils.findRequiredViewAsType(source, R.id.txt_flight_ticket_checkin_baggage, "field 'txtCheckInBaggage'", TextView.class);
    target.txtCabinBaggage = Utils.findRequiredViewAsType(source, R.id.txt_flight_ticket_cabin_baggage, "field 'txtCabinBaggage'", TextView.class);
    target.recyclerViewSegment = Utils.findRequiredViewAsType(source, R.id.recyclerview_flight_ticket_segment, "field 'recyclerViewSegment'", RecyclerView.class);
    // Fields ending in R bind ids that also end in R and mirror the unsuffixed fields above one
    // for one; the exception is viewPnrR, which has no unsuffixed counterpart bound here.
    target.txtOriginR = Utils.findRequiredViewAsType(source, R.id.txt_flight_ticket_originR, "field 'txtOriginR'", TextView.class);
    target.txtDestinationR = Utils.findRequiredViewAsType(source, R.id.txt_flight_ticket_destinationR, "field 'txtDestinationR'", TextView.class);
    target.txtStopsR = Utils.findRequiredViewAsType(source, R.id.txt_flight_ticket_stopsR, "field 'txtStopsR'", TextView.class);
    target.txtPnrR = Utils.findRequiredViewAsType(source, R.id.txt_flight_ticket_pnrR, "field 'txtPnrR'", TextView.class);
    target.viewPnrR = Utils.findRequiredView(source, R.id.view_flight_ticket_pnrR, "field 'viewPnrR'");
    target.txtCheckInBaggageR = Utils.findRequiredViewAsType(source, R.id.txt_flight_ticket_checkin_baggageR, "field 'txtCheckInBaggageR'", TextView.class);
    target.txtCabinBaggageR = Utils.findRequiredViewAsType(source, R.id.txt_flight_ticket_cabin_baggageR, "field 'txtCabinBaggageR'", TextView.class);
    target.recyclerViewSegmentR = Utils.findRequiredViewAsType(source, R.id.recyclerview_flight_ticket_segmentR, "field 'recyclerViewSegmentR'", RecyclerView.class);
    // recyclerViewTraveller and the fields after it each bind a single id with no R counterpart.
    target.recyclerViewTraveller = Utils.findRequiredViewAsType(source, R.id.recyclerview_flight_ticket_travellers, "field 'recyclerViewTraveller'", RecyclerView.class);
    target.txtBasefare = Utils.findRequiredViewAsType(source, R.id.txt_flight_ticket_basefare, "field 'txtBasefare'", TextView.class);
    target.txtTaxAndFees = Utils.findRequiredViewAsType(source, R.id.txt_flight_ticket_tax_fees, "field 'txtTaxAndFees'", TextView.class);
    target.txtDiscount = Utils.findRequiredViewAsType(source, R.id.txt_flight_ticket_discount, "field 'txtDiscount'", TextView.class);
    target.txtMealBaggage = Utils.findRequiredViewAsType(source, R.id.txt_flight_ticket_meal_baggage, "field 'txtMealBaggage'", TextView.class);
    target.txtTotal = Utils.findRequiredViewAsType(source, R.id.txt_flight_ticket_total, "field 'txtTotal'", TextView.class);
    // viewDone and viewTryAgain are looked up without a cast, so any View class satisfies them.
    target.viewDone = Utils.findRequiredView(source, R.id.view_flight_ticket_done, "field 'viewDone'");
    target.viewTryAgain = Utils.findRequiredView(source, R.id.view_flight_ticket_try_again, "field 'viewTryAgain'");
  }

  /**
   * Reads the target into a local and clears this.target before nulling the fields, so a second
   * call throws Bindings already cleared instead of touching the screen again. Every field the
   * constructor assigns is set back to null here, and the two lists must stay in step whenever
   * fields change.
   */
  @Override
  public void unbind() {
    FlightTicketingScreen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTicketStatusReturn = null;
    target.cardViewInfoReturn = null;
    target.txtInfoReturn = null;
    target.viewReturnStatusNode = null;
    target.viewTicketingProcess = null;
    target.pbTicketing = null;
    target.btnbackToHome = null;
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
    target.viewDone = null;
    target.viewTryAgain = null;
  }
}
