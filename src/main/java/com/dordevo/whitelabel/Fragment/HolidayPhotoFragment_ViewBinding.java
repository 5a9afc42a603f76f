/*
 * Connects HolidayPhotoFragment's image and title fields to views in its inflated layout, and
 * clears them later. Each lookup checks both id and type and fails on a mismatch. unbind sets both
 * fields to null and throws IllegalStateException if called a second time.
 */
package com.dordevo.whitelabel.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordevo.whitelabel.R;

public class HolidayPhotoFragment_ViewBinding implements Unbinder {
  private HolidayPhotoFragment target;

  @UiThread
  public HolidayPhotoFragment_ViewBinding(HolidayPhotoFragment target, View source) {
    this.target = target;

    target.imgPhoto = Utils.findRequiredViewAsType(source, R.id.img_hotel_photo, "field 'imgPhoto'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_hotel_photos_title, "field 'txtTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    HolidayPhotoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPhoto = null;
    target.txtTitle = null;
  }
}
