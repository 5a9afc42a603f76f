/*
 * Binds HotelPaxFormScreen's annotated view fields to their views by id and clears them on unbind.
 * The one-argument constructor searches the activity's window decor view, so it must run after
 * setContentView. Each lookup uses findRequiredViewAsType, which fails if a view id is missing or
 * has a different type. unbind nulls every field and can run only once.
 */
package com.dordevo.whitelabel.Activities.Hotel;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordevo.whitelabel.R;
import com.google.android.material.textfield.TextInputLayout;

public class HotelPaxFormScreen_ViewBinding implements Unbinder {
  private HotelPaxFormScreen target;

  public HotelPaxFormScreen_ViewBinding(HotelPaxFormScreen target) {
    this(target, target.getWindow().getDecorView());
  }

  public HotelPaxFormScreen_ViewBinding(HotelPaxFormScreen target, View source) {
    this.target = target;

    target.btnSelectCustomer = Utils.findRequiredViewAsType(source, R.id.btn_hotel_pax_select_customer, "field 'btnSelectCustomer'", TextView.class);
    target.inputFname = Utils.findRequiredViewAsType(source, R.id.input_hotel_pax_fname, "field 'inputFname'", TextInputLayout.class);
    target.inputLname = Utils.findRequiredViewAsType(source, R.id.input_hotel_pax_lname, "field 'inputLname'", TextInputLayout.class);
    target.inputAge = Utils.findRequiredViewAsType(source, R.id.input_hotel_pax_age, "field 'inputAge'", TextInputLayout.class);
    target.rdbMr = Utils.findRequiredViewAsType(source, R.id.rdb_hotel_pax_mr, "field 'rdbMr'", RadioButton.class);
    target.rdbMrs = Utils.findRequiredViewAsType(source, R.id.rdb_hotel_pax_mrs, "field 'rdbMrs'", RadioButton.class);
    target.rdbMs = Utils.findRequiredViewAsType(source, R.id.rdb_hotel_pax_ms, "field 'rdbMs'", RadioButton.class);
    target.rdbChild = Utils.findRequiredViewAsType(source, R.id.rdb_hotel_pax_child, "field 'rdbChild'", RadioButton.class);
  }

  @Override
  public void unbind() {
    HotelPaxFormScreen target = this.target;
    // A second call throws, because the first call nulls target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSelectCustomer = null;
    target.inputFname = null;
    target.inputLname = null;
    target.inputAge = null;
    target.rdbMr = null;
    target.rdbMrs = null;
    target.rdbMs = null;
    target.rdbChild = null;
  }
}
