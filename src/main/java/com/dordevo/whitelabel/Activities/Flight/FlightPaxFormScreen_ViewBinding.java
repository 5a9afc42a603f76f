/*
 * Looks up the passenger form's views by resource id and stores each one in a field of a
 * FlightPaxFormScreen, then clears those same fields on unbind. The constructor and unbind form a
 * pair: the constructor fills 25 fields from one view tree, and unbind sets those 25 fields back
 * to null exactly once. Fields are written directly on the target, so they must be visible from
 * this package and must not be private.
 */
package com.dordevo.whitelabel.Activities.Flight;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordevo.whitelabel.R;
import com.google.android.material.textfield.TextInputLayout;

public class FlightPaxFormScreen_ViewBinding implements Unbinder {
  /**
   * Holds the bound target until unbind runs; a null here marks the binding as already cleared.
   */
  private FlightPaxFormScreen target;

  /**
   * Uses the target's window decor view as the search root, so the target's layout must already be
   * on its window before this constructor runs, or every required lookup below fails.
   */
  public FlightPaxFormScreen_ViewBinding(FlightPaxFormScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredView call searches source for the id and throws IllegalStateException,
   * quoting the field text, when no view has it. findRequiredViewAsType also fails when the view
   * found is not of the given class, so a layout change that drops or retypes one of these ids
   * fails here rather than later in the screen.
   */
  public FlightPaxFormScreen_ViewBinding(FlightPaxFormScreen target, View source) {
    this.target = target;

    // The five title radio buttons are bound separately; nothing here groups them or sets which
    // one is checked.
    target.rdbMr = Utils.findRequiredViewAsType(source, R.id.rdb_flight_pax_mr, "field 'rdbMr'", RadioButton.class);
    target.rdbMrs = Utils.findRequiredViewAsType(source, R.id.rdb_flight_pax_mrs, "field 'rdbMrs'", RadioButton.class);
    target.rdbMiss = Utils.findRequiredViewAsType(source, R.id.rdb_flight_pax_miss, "field 'rdbMiss'", RadioButton.class);
    target.rdbMs = Utils.findRequiredViewAsType(source, R.id.rdb_flight_pax_ms, "field 'rdbMs'", RadioButton.class);
    target.rdbMstr = Utils.findRequiredViewAsType(source, R.id.rdb_flight_pax_mstr, "field 'rdbMstr'", RadioButton.class);
    target.inputFname = Utils.findRequiredViewAsType(source, R.id.input_flight_pax_fname, "field 'inputFname'", TextInputLayout.class);
    target.inputLname = Utils.findRequiredViewAsType(source, R.id.input_flight_pax_lname, "field 'inputLname'", TextInputLayout.class);
    target.inputPPNumber = Utils.findRequiredViewAsType(source, R.id.input_flight_pax_passport_number, "field 'inputPPNumber'", TextInputLayout.class);
    target.inputPPExprDate = Utils.findRequiredViewAsType(source, R.id.input_flight_pax_passport_expr_date, "field 'inputPPExprDate'", TextInputLayout.class);
    target.inputPPIssuingCountry = Utils.findRequiredViewAsType(source, R.id.input_flight_pax_passport_issuing_country, "field 'inputPPIssuingCountry'", TextInputLayout.class);
    target.autoTxtCountry = Utils.findRequiredViewAsType(source, R.id.autotxt_flight_pax_issuing_country, "field 'autoTxtCountry'", AutoCompleteTextView.class);
    target.inputPPIssuingNationality = Utils.findRequiredViewAsType(source, R.id.input_flight_pax_passport_issuing_nationality, "field 'inputPPIssuingNationality'", TextInputLayout.class);
    target.autoTxtNationality = Utils.findRequiredViewAsType(source, R.id.autotxt_flight_pax_issuing_nationality, "field 'autoTxtNationality'", AutoCompleteTextView.class);
    target.inputDOB = Utils.findRequiredViewAsType(source, R.id.input_flight_pax_dob, "field 'inputDOB'", TextInputLayout.class);
    // These four views are bound as plain View, so only their presence is checked, not their
    // class.
    target.viewMealBaggage = Utils.findRequiredView(source, R.id.view_flight_pax_meal_baggage, "field 'viewMealBaggage'");
    target.viewMealBaggageContent = Utils.findRequiredView(source, R.id.view_flight_pax_meal_baggage_content, "field 'viewMealBaggageContent'");
    target.viewPassportDetails = Utils.findRequiredView(source, R.id.view_pax_form_passport, "field 'viewPassportDetails'");
    target.recyclerViewMeal = Utils.findRequiredViewAsType(source, R.id.recyclerview_flight_pax_meal_baggage, "field 'recyclerViewMeal'", RecyclerView.class);
    target.cbFlayer = Utils.findRequiredViewAsType(source, R.id.cb_flayer, "field 'cbFlayer'", CheckBox.class);
    target.viewFlayer = Utils.findRequiredView(source, R.id.view_flayer, "field 'viewFlayer'");
    target.inputAirlineList = Utils.findRequiredViewAsType(source, R.id.input_flight_airline_list, "field 'inputAirlineList'", TextInputLayout.class);
    target.inputAirlineListCode = Utils.findRequiredViewAsType(source, R.id.input_flight_airline_list_code, "field 'inputAirlineListCode'", TextInputLayout.class);
    target.inputFlayerNumber = Utils.findRequiredViewAsType(source, R.id.input_flight_pax_flyer_number, "field 'inputFlayerNumber'", TextInputLayout.class);
    target.edtAirLineList = Utils.findRequiredViewAsType(source, R.id.edt_airline_list, "field 'edtAirLineList'", EditText.class);
    target.btnAddpax = Utils.findRequiredViewAsType(source, R.id.btn_addpax, "field 'btnAddpax'", Button.class);
  }

  @Override
  public void unbind() {
    // Copies the target into a local and nulls the field first, so a second unbind sees null and
    // throws instead of clearing twice.
    FlightPaxFormScreen target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the views be released even if the target object outlives
    // its layout; after this the target must not touch these fields without binding again.
    target.rdbMr = null;
    target.rdbMrs = null;
    target.rdbMiss = null;
    target.rdbMs = null;
    target.rdbMstr = null;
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
    target.cbFlayer = null;
    target.viewFlayer = null;
    target.inputAirlineList = null;
    target.inputAirlineListCode = null;
    target.inputFlayerNumber = null;
    target.edtAirLineList = null;
    target.btnAddpax = null;
  }
}
