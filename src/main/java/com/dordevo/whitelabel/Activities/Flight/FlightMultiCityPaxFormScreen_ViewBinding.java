/*
 * Connects the passenger-form activity's fields to the views in its layout using ButterKnife, and
 * disconnects them again. The two-argument constructor does every lookup: it finds each resource
 * id under a root view, checks its type and stores it straight into a field of the activity, so
 * those fields cannot be private. unbind() reverses this once, after which the binding holds no
 * activity and the activity's view fields are null.
 */
package com.dordevo.whitelabel.Activities.Flight;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordevo.whitelabel.R;
import com.google.android.material.textfield.TextInputLayout;

public class FlightMultiCityPaxFormScreen_ViewBinding implements Unbinder {
  /**
   * The activity whose fields receive the views. It is kept so unbind() can clear them, and it is
   * set to null there to mark the binding as used up.
   */
  private FlightMultiCityPaxFormScreen target;

  /**
   * Uses the window's decor view as the lookup root, so it must run after the activity has set its
   * content view. Before that the ids are not in the tree and the first lookup throws.
   */
  public FlightMultiCityPaxFormScreen_ViewBinding(FlightMultiCityPaxFormScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType call searches source for the id. If the view is missing or is not
   * of the given class, it throws an IllegalStateException naming the quoted field; otherwise it
   * returns the view cast. A throw stops the constructor part way, and fields assigned before it
   * stay set.
   */
  public FlightMultiCityPaxFormScreen_ViewBinding(FlightMultiCityPaxFormScreen target, View source) {
    this.target = target;

    target.rdbMr = Utils.findRequiredViewAsType(source, R.id.rdb_flight_pax_mr, "field 'rdbMr'", RadioButton.class);
    target.rdbMrs = Utils.findRequiredViewAsType(source, R.id.rdb_flight_pax_mrs, "field 'rdbMrs'", RadioButton.class);
    target.rdbMiss = Utils.findRequiredViewAsType(source, R.id.rdb_flight_pax_miss, "field 'rdbMiss'", RadioButton.class);
    target.rdbMs = Utils.findRequiredViewAsType(source, R.id.rdb_flight_pax_ms, "field 'rdbMs'", RadioButton.class);
    target.rdbMstr = Utils.findRequiredViewAsType(source, R.id.rdb_flight_pax_mstr, "field 'rdbMstr'", RadioButton.class);
    // Only the TextView type is checked, so a Button, which extends TextView, also passes this
    // cast.
    target.btnSelectCustomer = Utils.findRequiredViewAsType(source, R.id.btn_flight_pax_select_customer, "field 'btnSelectCustomer'", TextView.class);
    target.inputFname = Utils.findRequiredViewAsType(source, R.id.input_flight_pax_fname, "field 'inputFname'", TextInputLayout.class);
    target.inputLname = Utils.findRequiredViewAsType(source, R.id.input_flight_pax_lname, "field 'inputLname'", TextInputLayout.class);
    target.inputPPNumber = Utils.findRequiredViewAsType(source, R.id.input_flight_pax_passport_number, "field 'inputPPNumber'", TextInputLayout.class);
    target.inputPPExprDate = Utils.findRequiredViewAsType(source, R.id.input_flight_pax_passport_expr_date, "field 'inputPPExprDate'", TextInputLayout.class);
    target.inputPPIssuingCountry = Utils.findRequiredViewAsType(source, R.id.input_flight_pax_passport_issuing_country, "field 'inputPPIssuingCountry'", TextInputLayout.class);
    target.autoTxtCountry = Utils.findRequiredViewAsType(source, R.id.autotxt_flight_pax_issuing_country, "field 'autoTxtCountry'", AutoCompleteTextView.class);
    target.inputPPIssuingNationality = Utils.findRequiredViewAsType(source, R.id.input_flight_pax_passport_issuing_nationality, "field 'inputPPIssuingNationality'", TextInputLayout.class);
    target.autoTxtNationality = Utils.findRequiredViewAsType(source, R.id.autotxt_flight_pax_issuing_nationality, "field 'autoTxtNationality'", AutoCompleteTextView.class);
    target.inputDOB = Utils.findRequiredViewAsType(source, R.id.input_flight_pax_dob, "field 'inputDOB'", TextInputLayout.class);
    // These three use findRequiredView, which still requires the id but does no cast, so any View
    // type in the layout is accepted.
    target.viewMealBaggage = Utils.findRequiredView(source, R.id.view_flight_pax_meal_baggage, "field 'viewMealBaggage'");
    target.viewMealBaggageContent = Utils.findRequiredView(source, R.id.view_flight_pax_meal_baggage_content, "field 'viewMealBaggageContent'");
    target.viewPassportDetails = Utils.findRequiredView(source, R.id.view_pax_form_passport, "field 'viewPassportDetails'");
    target.recyclerViewMeal = Utils.findRequiredViewAsType(source, R.id.recyclerview_flight_pax_meal_baggage, "field 'recyclerViewMeal'", RecyclerView.class);
    target.btnAddpax = Utils.findRequiredViewAsType(source, R.id.btn_addpax, "field 'btnAddpax'", Button.class);
  }

  @Override
  public void unbind() {
    // The field is copied to a local and nulled before the view fields are cleared. This way a
    // second unbind() hits the null check and throws instead of running again.
    FlightMultiCityPaxFormScreen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity must not use these fields without binding again, or it gets a
    // NullPointerException.
    target.rdbMr = null;
    target.rdbMrs = null;
    target.rdbMiss = null;
    target.rdbMs = null;
    target.rdbMstr = null;
    target.btnSelectCustomer = null;
    target.inputFname = null;
    target.inputLname = null;
    target.inputPPNumber = null;
    target.inputPPExprDate = null;
    target.inputPPIssuingCountry = null;
    target.autoTxtCountry = null;
    target.inputPPIssuingNationality = null;
    target.autoTxtNationality = null;
    target.inputDOB = null;
    target.viewMealBaggage = null;
    target.viewMealBaggageContent = null;
    target.viewPassportDetails = null;
    target.recyclerViewMeal = null;
    target.btnAddpax = null;
  }
}
