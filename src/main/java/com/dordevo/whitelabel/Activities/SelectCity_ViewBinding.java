/*
 * Binds the views of a SelectCity activity to its fields by resource id, and clears them again on
 * unbind, per ButterKnife's Unbinder contract. The one-argument constructor searches the
 * activity's window decor view, and the other searches any given root. unbind can run only once,
 * because it nulls its target first and throws on a second call.
 */
package com.dordevo.whitelabel.Activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordevo.whitelabel.R;

public class SelectCity_ViewBinding implements Unbinder {
  private SelectCity target;

  @UiThread
  public SelectCity_ViewBinding(SelectCity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCity_ViewBinding(SelectCity target, View source) {
    this.target = target;

    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_select_city_bar, "field 'edtSearch'", EditText.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_select_city, "field 'recyclerView'", RecyclerView.class);
    // viewNotFound is bound as a plain View, so any view type with this id in the layout fits it.
    target.viewNotFound = Utils.findRequiredView(source, R.id.view_select_no_found, "field 'viewNotFound'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtSearch = null;
    target.progressBar = null;
    target.recyclerView = null;
    target.viewNotFound = null;
  }
}
