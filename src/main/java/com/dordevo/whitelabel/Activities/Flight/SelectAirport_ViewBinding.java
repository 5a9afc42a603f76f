/*
 * Looks up the six view fields of SelectAirport by resource id and later clears them. The
 * one-argument constructor passes the activity window's decor view as the search root, and the
 * two-argument one does the work. It assigns target and then runs each lookup, which throws if the
 * id is absent or the view is not of the requested class. After unbind the binding holds no
 * target, so a second unbind call throws instead of running again.
 */
package com.dordevo.whitelabel.Activities.Flight;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordevo.whitelabel.R;

public class SelectAirport_ViewBinding implements Unbinder {
  private SelectAirport target;

  @UiThread
  public SelectAirport_ViewBinding(SelectAirport target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectAirport_ViewBinding(SelectAirport target, View source) {
    this.target = target;

    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_select_airport_bar, "field 'edtSearch'", EditText.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'progressBar'", ProgressBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_select_airport, "field 'recyclerView'", RecyclerView.class);
    target.recyclerViewPopular = Utils.findRequiredViewAsType(source, R.id.recyclerview_select_popular_airport, "field 'recyclerViewPopular'", RecyclerView.class);
    // viewNotFound and viewPopularAirport are bound as plain View, so any view type in the layout
    // is accepted for these ids.
    target.viewNotFound = Utils.findRequiredView(source, R.id.view_select_no_found, "field 'viewNotFound'");
    target.viewPopularAirport = Utils.findRequiredView(source, R.id.view_select_airport_popular_airport, "field 'viewPopularAirport'");
  }

  @Override
  public void unbind() {
    SelectAirport target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtSearch = null;
    target.progressBar = null;
    target.recyclerView = null;
    target.recyclerViewPopular = null;
    target.viewNotFound = null;
    target.viewPopularAirport = null;
  }
}
