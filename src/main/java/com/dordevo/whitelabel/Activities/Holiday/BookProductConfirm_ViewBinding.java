/*
 * Assigns and clears BookProductConfirm's three view fields: the home CardView and the two
 * TextViews. Construction from the activity alone searches its window decor view, and each lookup
 * throws if the id is missing or the view class does not match.
 */
package com.dordevo.whitelabel.Activities.Holiday;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordevo.whitelabel.R;

public class BookProductConfirm_ViewBinding implements Unbinder {
  private BookProductConfirm target;

  @UiThread
  public BookProductConfirm_ViewBinding(BookProductConfirm target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookProductConfirm_ViewBinding(BookProductConfirm target, View source) {
    this.target = target;

    target.btnHome = Utils.findRequiredViewAsType(source, R.id.btn_holiday_request_home, "field 'btnHome'", CardView.class);
    target.txtOpenPdf = Utils.findRequiredViewAsType(source, R.id.txt_open_pdf, "field 'txtOpenPdf'", TextView.class);
    target.txtInquiryNumber = Utils.findRequiredViewAsType(source, R.id.txt_inquiry_number, "field 'txtInquiryNumber'", TextView.class);
  }

  @Override
  public void unbind() {
    BookProductConfirm target = this.target;
    // target is nulled before the fields, so a repeated unbind finds null here and throws rather
    // than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnHome = null;
    target.txtOpenPdf = null;
    target.txtInquiryNumber = null;
  }
}
