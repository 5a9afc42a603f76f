/*
 * Moves a LinearLayout vertically to follow an AppBarLayout inside a CoordinatorLayout.
 * layoutDependsOn marks any AppBarLayout as a dependency, so the coordinator calls
 * onDependentViewChanged whenever the app bar moves, and that method sets the child's translation.
 */
package com.dordevo.whitelabel.Class;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class ScrollingToolbarBehavior extends CoordinatorLayout.Behavior<LinearLayout> {

    public ScrollingToolbarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, LinearLayout child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, LinearLayout child, View dependency) {

        if (dependency instanceof AppBarLayout) {
            int scrollRange = child.getHeight();

            int totalScrollRange = child.getHeight();
            float range=(float) totalScrollRange;

            // Move the child along with the app bar's vertical position
            float dependencyHeight = dependency.getY();
            // The offset is the app bar's Y as a fraction of the child's height, and the
            // translation is that fraction times the same height, negated. For example, Y = -60
            // with height 120 gives an offset of -0.5 and a translation of +60.
            float dependencyOffset = dependencyHeight / range;
            float toolbarTranslationValue = -(scrollRange * dependencyOffset);
            child.setTranslationY(toolbarTranslationValue);
        }
        // Returning true tells the coordinator that the child's position was changed.
        return true;
    }
}
