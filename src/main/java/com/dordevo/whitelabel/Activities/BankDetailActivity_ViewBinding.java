/*
 * Assigns the twelve text view fields of BankDetailActivity from the views with matching ids, and
 * releases them in unbind. ButterKnife.bind in the activity creates it, with the decor view as the
 * search root. Every lookup is required, so removing an id from the layout or changing its view
 * type makes construction throw. The thrown message includes the quoted field name, which helps
 * locate the mismatch.
 */
package com.dordevo.whitelabel.Activities;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordevo.whitelabel.R;

public class BankDetailActivity_ViewBinding implements Unbinder {
  private BankDetailActivity target;

  /**
   * Searches the whole window's decor view, so any view in the inflated layout can be found.
   */
  public BankDetailActivity_ViewBinding(BankDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BankDetailActivity_ViewBinding(BankDetailActivity target, View source) {
    this.target = target;

    target.txtBank1_Title = Utils.findRequiredViewAsType(source, R.id.txt_bank1_Title, "field 'txtBank1_Title'", TextView.class);
    target.txtBank1_PayeeName = Utils.findRequiredViewAsType(source, R.id.txt_bank1_payee_name, "field 'txtBank1_PayeeName'", TextView.class);
    target.txtBank1_accountNo = Utils.findRequiredViewAsType(source, R.id.txt_bank1_account_no, "field 'txtBank1_accountNo'", TextView.class);
    target.txtBank1_ifscCode = Utils.findRequiredViewAsType(source, R.id.txt_bank1_ifsc_code, "field 'txtBank1_ifscCode'", TextView.class);
    target.txtBank1_accountType = Utils.findRequiredViewAsType(source, R.id.txt_bank1_account_type, "field 'txtBank1_accountType'", TextView.class);
    target.txtBank1_branchAddress = Utils.findRequiredViewAsType(source, R.id.txt_bank1_branch_address, "field 'txtBank1_branchAddress'", TextView.class);
    target.txtBank2_Title = Utils.findRequiredViewAsType(source, R.id.txt_bank2_Title, "field 'txtBank2_Title'", TextView.class);
    target.txtBank2_PayeeName = Utils.findRequiredViewAsType(source, R.id.txt_bank2_payee_name, "field 'txtBank2_PayeeName'", TextView.class);
    target.txtBank2_accountNo = Utils.findRequiredViewAsType(source, R.id.txt_bank2_account_no, "field 'txtBank2_accountNo'", TextView.class);
    target.txtBank2_ifscCode = Utils.findRequiredViewAsType(source, R.id.txt_bank2_ifsc_code, "field 'txtBank2_ifscCode'", TextView.class);
    target.txtBank2_accountType = Utils.findRequiredViewAsType(source, R.id.txt_bank2_account_type, "field 'txtBank2_accountType'", TextView.class);
    target.txtBank2_branchAddress = Utils.findRequiredViewAsType(source, R.id.txt_bank2_branch_address, "field 'txtBank2_branchAddress'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copying the target to a local and clearing the field first makes a second call throw
    // IllegalStateException instead of running again.
    BankDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views; any later access through
    // them sees null.
    target.txtBank1_Title = null;
    target.txtBank1_PayeeName = null;
    target.txtBank1_accountNo = null;
    target.txtBank1_ifscCode = null;
    target.txtBank1_accountType = null;
    target.txtBank1_branchAddress = null;
    target.txtBank2_Title = null;
    target.txtBank2_PayeeName = null;
    target.txtBank2_accountNo = null;
    target.txtBank2_ifscCode = null;
    target.txtBank2_accountType = null;
    target.txtBank2_branchAddress = null;
  }
}
