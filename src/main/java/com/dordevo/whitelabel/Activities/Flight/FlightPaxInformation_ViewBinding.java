/*
 * Binds the flight passenger information screen's views into the fields of a FlightPaxInformation,
 * then clears them again on unbind. Those fields cover the outbound and return trip rows, the fare
 * breakdown, the wallet and credit figures, the contact inputs, the passenger list and the payment
 * option controls. One constructor resolves 54 fields from a single view tree and fails fast if
 * any id is missing or of the wrong class. unbind releases those same 54 fields and can run only
 * once per binding, so the usual order is bind after the layout is set, then unbind once when the
 * screen is torn down.
 */
package com.dordevo.whitelabel.Activities.Flight;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordevo.whitelabel.R;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds no state besides the target, so each instance can unbind only the one screen it bound.
 */
public class FlightPaxInformation_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses the null value to reject a repeated call.
   */
  private FlightPaxInformation target;

  /**
   * Searches the target's window decor view, so the content layout must already be attached to the
   * window when this runs; otherwise the first required lookup throws.
   */
  public FlightPaxInformation_ViewBinding(FlightPaxInformation target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fields are assigned directly on the target, so each one must be non-private. A missing id
   * makes the helper throw IllegalStateException with the quoted field text, and
   * findRequiredViewAsType also throws when the view's class does not match. Binding therefore
   * stops at the first bad id, and the fields before it stay assigned while the fields after it
   * stay unassigned.
   */
  public FlightPaxInformation_ViewBinding(FlightPaxInformation target, View source) {
    this.target = target;

    // mainView is kept as a plain View; only its existence is checked.
    target.mainView = Utils.findRequiredView(source, R.id.view_flight_pax_main, "field 'mainView'");
    target.imgOneCarrier = Utils.findRequiredViewAsType(source, R.id.img_flight_pax_one_carrier, "field 'imgOneCarrier'", ImageView.class);
    target.txtOrigin = Utils.findRequiredViewAsType(source, R.id.txt_flight_list_origin, "field 'txtOrigin'", TextView.class);
    target.txtDestination = Utils.findRequiredViewAsType(source, R.id.txt_flight_list_destination, "field 'txtDestination'", TextView.class);
    target.txtSubTitle = Utils.findRequiredViewAsType(source, R.id.txt_flight_list_subtitle, "field 'txtSubTitle'", TextView.class);
    target.imgTripIndicator = Utils.findRequiredViewAsType(source, R.id.img_flight_list_trip_type, "field 'imgTripIndicator'", ImageView.class);
    target.txtTopAmount = Utils.findRequiredViewAsType(source, R.id.txt_flight_pax_actionbar_amount, "field 'txtTopAmount'", TextView.class);
    target.imgReturnCarrier = Utils.findRequiredViewAsType(source, R.id.img_flight_pax_return_carrier, "field 'imgReturnCarrier'", ImageView.class);
    // The txtOne* and txtReturn* groups mirror each other for the two legs; the return group is
    // bound whenever it exists in the layout, whether or not the trip has a return leg.
    target.txtOneOrigin = Utils.findRequiredViewAsType(source, R.id.txt_flight_pax_one_origin, "field 'txtOneOrigin'", TextView.class);
    target.txtOneDeparture = Utils.findRequiredViewAsType(source, R.id.txt_flight_pax_one_departure, "field 'txtOneDeparture'", TextView.class);
    target.txtOneDestination = Utils.findRequiredViewAsType(source, R.id.txt_flight_pax_one_destination, "field 'txtOneDestination'", TextView.class);
    target.txtOneArrival = Utils.findRequiredViewAsType(source, R.id.txt_flight_pax_one_arrival, "field 'txtOneArrival'", TextView.class);
    target.txtOneInfo = Utils.findRequiredViewAsType(source, R.id.txt_flight_pax_one_info, "field 'txtOneInfo'", TextView.class);
    // viewMealBaggageFare is a plain View container, while its text is bound separately as
    // txtMealBaggageFare.
    target.viewMealBaggageFare = Utils.findRequiredView(source, R.id.view_flight_pax_meal_baggage_fare, "field 'viewMealBaggageFare'");
    target.txtMealBaggageFare = Utils.findRequiredViewAsType(source, R.id.txt_flight_pax_meal_baggage_fare, "field 'txtMealBaggageFare'", TextView.class);
    target.txtReturnOrigin = Utils.findRequiredViewAsType(source, R.id.txt_flight_pax_return_origin, "field 'txtReturnOrigin'", TextView.class);
    target.txtReturnDeparture = Utils.findRequiredViewAsType(source, R.id.txt_flight_pax_return_departure, "field 'txtReturnDeparture'", TextView.class);
    target.txtReturnDestination = Utils.findRequiredViewAsType(source, R.id.txt_flight_pax_return_destination, "field 'txtReturnDestination'", TextView.class);
    target.txtReturnArrival = Utils.findRequiredViewAsType(source, R.id.txt_flight_pax_return_arrival, "field 'txtReturnArrival'", TextView.class);
    target.txtReturnInfo = Utils.findRequiredViewAsType(source, R.id.txt_flight_pax_return_info, "field 'txtReturnInfo'", TextView.class);
    target.txtBaseFare = Utils.findRequiredViewAsType(source, R.id.txt_flight_pax_basefare, "field 'txtBaseFare'", TextView.class);
    target.txtTotalTax = Utils.findRequiredViewAsType(source, R.id.txt_flight_pax_totaltax, "field 'txtTotalTax'", TextView.class);
    target.txtTotalAirFare = Utils.findRequiredViewAsType(source, R.id.txt_flight_pax_total_airfare, "field 'txtTotalAirFare'", TextView.class);
    target.txtAdditionalMarkup = Utils.findRequiredViewAsType(source, R.id.txt_flight_pax_additional_markup, "field 'txtAdditionalMarkup'", TextView.class);
    target.txtDiscount = Utils.findRequiredViewAsType(source, R.id.txt_flight_pax_discount, "field 'txtDiscount'", TextView.class);
    target.txtGrandTotal = Utils.findRequiredViewAsType(source, R.id.txt_flight_pax_grandtotal, "field 'txtGrandTotal'", TextView.class);
    // btnRefreshWalletInfo is bound as a plain View, so any clickable view type in the layout
    // satisfies this lookup.
    target.btnRefreshWalletInfo = Utils.findRequiredView(source, R.id.btn_flight_pax_refresh_wallet_info, "field 'btnRefreshWalletInfo'");
    target.txtWalletBalance = Utils.findRequiredViewAsType(source, R.id.txt_flight_pax_wallet_balance, "field 'txtWalletBalance'", TextView.class);
    target.txtCreditLimit = Utils.findRequiredViewAsType(source, R.id.txt_flight_pax_credit_limit, "field 'txtCreditLimit'", TextView.class);
    // viewCreditLimit and viewReturn are plain View containers, bound with no type check.
    target.viewCreditLimit = Utils.findRequiredView(source, R.id.view_flight_pax_credit_limit, "field 'viewCreditLimit'");
    target.viewReturn = Utils.findRequiredView(source, R.id.view_flight_pax_return, "field 'viewReturn'");
    target.txtSessionMsg = Utils.findRequiredViewAsType(source, R.id.txt_flight_pax_session_text, "field 'txtSessionMsg'", TextView.class);
    // The three contact inputs are TextInputLayout wrappers, so the typed text is reached through
    // them rather than bound here as separate EditText fields.
    target.inputMobileCode = Utils.findRequiredViewAsType(source, R.id.input_flight_pax_mobile_code, "field 'inputMobileCode'", TextInputLayout.class);
    target.inputMobile = Utils.findRequiredViewAsType(source, R.id.input_flight_pax_mobile, "field 'inputMobile'", TextInputLayout.class);
    target.inputEmail = Utils.findRequiredViewAsType(source, R.id.input_flight_pax_email, "field 'inputEmail'", TextInputLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar_horizontal, "field 'progressBar'", ProgressBar.class);
    // btnRequestBooking is typed as CardView, not Button, so the layout view with this id must be
    // a CardView or a subclass of it, or the typed lookup throws.
    target.btnRequestBooking = Utils.findRequiredViewAsType(source, R.id.btn_flight_pax_request_booking, "field 'btnRequestBooking'", CardView.class);
    target.recyclerViewList = Utils.findRequiredViewAsType(source, R.id.recyclerview_flight_pax_list, "field 'recyclerViewList'", RecyclerView.class);
    target.viewAdditionalMarkup = Utils.findRequiredView(source, R.id.view_flight_pax_additional, "field 'viewAdditionalMarkup'");
    target.viewDiscount = Utils.findRequiredView(source, R.id.view_flight_pax_discount, "field 'viewDiscount'");
    // btnWallet, btnDebitCard, btnCreditCard, btnNetBanking and viewDropDownNetBanking are all
    // plain View, so the layout may change their classes freely as long as the ids remain.
    target.btnWallet = Utils.findRequiredView(source, R.id.view_flight_pax_payment_wallet, "field 'btnWallet'");
    target.txtBottomCondition = Utils.findRequiredViewAsType(source, R.id.txt_flight_pax_bottom_condition, "field 'txtBottomCondition'", TextView.class);
    target.btnDebitCard = Utils.findRequiredView(source, R.id.view_debitCard, "field 'btnDebitCard'");
    target.btnCreditCard = Utils.findRequiredView(source, R.id.view_creditCard, "field 'btnCreditCard'");
    target.btnNetBanking = Utils.findRequiredView(source, R.id.view_netBanking, "field 'btnNetBanking'");
    target.viewDropDownNetBanking = Utils.findRequiredView(source, R.id.view_dropDownNetBanking, "field 'viewDropDownNetBanking'");
    // The image and text for each online payment option are bound separately from their container
    // views above.
    target.imgDebitCard = Utils.findRequiredViewAsType(source, R.id.img_flight_pax_payment_online_debitcard, "field 'imgDebitCard'", ImageView.class);
    target.imgCreditCard = Utils.findRequiredViewAsType(source, R.id.img_flight_pax_payment_online_creditcard, "field 'imgCreditCard'", ImageView.class);
    target.imgNetBanking = Utils.findRequiredViewAsType(source, R.id.img_flight_pax_payment_online_netbanking, "field 'imgNetBanking'", ImageView.class);
    target.txtDebitCard = Utils.findRequiredViewAsType(source, R.id.txt_flight_pax_payment_online_debitcard, "field 'txtDebitCard'", TextView.class);
    target.txtCreditCard = Utils.findRequiredViewAsType(source, R.id.txt_flight_pax_payment_online_creditcard, "field 'txtCreditCard'", TextView.class);
    target.txtNetBanking = Utils.findRequiredViewAsType(source, R.id.txt_flight_pax_payment_online_netbanking, "field 'txtNetBanking'", TextView.class);
    // The Spinner is bound under the bare id spinner, so it depends on that shared id name in this
    // layout.
    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", Spinner.class);
    target.cbInternationalCard = Utils.findRequiredViewAsType(source, R.id.cb_international_card, "field 'cbInternationalCard'", CheckBox.class);
  }

  @Override
  public void unbind() {
    // Reading the target into a local and clearing the field before the loop of nulls means a
    // second call fails at the check instead of silently repeating.
    FlightPaxInformation target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled here in the same order, which drops the target's
    // hold on the view tree; any use of these fields after unbind sees null.
    target.mainView = null;
    target.imgOneCarrier = null;
    target.txtOrigin = null;
    target.txtDestination = null;
    target.txtSubTitle = null;
    target.imgTripIndicator = null;
    target.txtTopAmount = null;
    target.imgReturnCarrier = null;
    target.txtOneOrigin = null;
    target.txtOneDeparture = null;
    target.txtOneDestination = null;
    target.txtOneArrival = null;
    target.txtOneInfo = null;
    target.viewMealBaggageFare = null;
    target.txtMealBaggageFare = null;
    target.txtReturnOrigin = null;
    target.txtReturnDeparture = null;
    target.txtReturnDestination = null;
    target.txtReturnArrival = null;
    target.txtReturnInfo = null;
    target.txtBaseFare = null;
    target.txtTotalTax = null;
    target.txtTotalAirFare = null;
    target.txtAdditionalMarkup = null;
    target.txtDiscount = null;
    target.txtGrandTotal = null;
    target.btnRefreshWalletInfo = null;
    target.txtWalletBalance = null;
    target.txtCreditLimit = null;
    target.viewCreditLimit = null;
    target.viewReturn = null;
    target.txtSessionMsg = null;
    target.inputMobileCode = null;
    target.inputMobile = null;
    target.inputEmail = null;
    target.progressBar = null;
    target.btnRequestBooking = null;
    target.recyclerViewList = null;
    target.viewAdditionalMarkup = null;
    target.viewDiscount = null;
    target.btnWallet = null;
    target.txtBottomCondition = null;
    target.btnDebitCard = null;
    target.btnCreditCard = null;
    target.btnNetBanking = null;
    target.viewDropDownNetBanking = null;
    target.imgDebitCard = null;
    target.imgCreditCard = null;
    target.imgNetBanking = null;
    target.txtDebitCard = null;
    target.txtCreditCard = null;
    target.txtNetBanking = null;
    target.spinner = null;
    target.cbInternationalCard = null;
  }
}
