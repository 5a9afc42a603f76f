/*
 * Binds HomeScreen's balance text, toolbar logo and toolbar title views by id, and nulls them
 * again on unbind. ButterKnife finds this class by its name when HomeScreen calls bind.
 */
package com.dordevo.whitelabel.Activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordevo.whitelabel.R;

public class HomeScreen_ViewBinding  implements Unbinder {
    private HomeScreen target;

    public HomeScreen_ViewBinding(HomeScreen target) {
        // Without an explicit source, the lookup searches the window's decor view, which covers
        // the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    public HomeScreen_ViewBinding(HomeScreen target, View source) {
        this.target = target;

        // A lookup throws if the id is missing or the view has a different type. The quoted field
        // name identifies the failing field in that error.
        target.txtHeaderBalance = Utils.findRequiredViewAsType(source, R.id.txt_home_header_balancee, "field 'txtHeaderBalance'", TextView.class);
        target.imgActionbarLogo = Utils.findRequiredViewAsType(source, R.id.img_home_toolbar_image, "field 'imgActionbarLogo'", ImageView.class);
        target.txtActionbarTitle = Utils.findRequiredViewAsType(source, R.id.txt_home_toolbar_title, "field 'txtActionbarTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        HomeScreen target = this.target;
        // unbind can run only once, because target is nulled below and a repeat call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtHeaderBalance = null;
        target.imgActionbarLogo = null;
        target.txtActionbarTitle = null;
    }
}
