/*
 * Binds HotelPhotoFragment's image and caption fields to views found by id in the given root.
 * unbind sets both fields back to null and throws if it is called a second time.
 */
package com.dordevo.whitelabel.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordevo.whitelabel.R;

public class HotelPhotoFragment_ViewBinding implements Unbinder {
    /**
     * Cleared on unbind so the binding stops referring to the fragment.
     */
    private HotelPhotoFragment target;

    public HotelPhotoFragment_ViewBinding(HotelPhotoFragment target, View source) {
        this.target = target;

        target.imgPhoto = Utils.findRequiredViewAsType(source, R.id.img_hotel_photo, "field 'imgPhoto'", ImageView.class);
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_hotel_photos_title, "field 'txtTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        HotelPhotoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgPhoto = null;
        target.txtTitle = null;
    }
}
