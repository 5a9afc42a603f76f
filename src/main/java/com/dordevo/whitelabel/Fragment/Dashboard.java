/*
 * Hosts the tabbed main area. It inflates its layout, binds views, shows Home in the inner frame,
 * and swaps Home, MyProfile or Wallet into that frame as bottom navigation items are selected. Tab
 * text and icon colours are read from the hosting BaseActivity's whitelabel configuration, so the
 * fragment must be attached to a BaseActivity before its view is created.
 */
package com.dordevo.whitelabel.Fragment;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordevo.whitelabel.Activities.BaseActivity;
import com.dordevo.whitelabel.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class Dashboard extends Fragment {

    BaseActivity baseActivity;
    @BindView(R.id.dash_frame_layout)
    FrameLayout frameLayout;
    @BindView(R.id.dash_bottom_navigation)
    BottomNavigationView bottomNavigationView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard,container,false);
        ButterKnife.bind(this,view);
        // The cast throws ClassCastException if the host activity is not a BaseActivity.
        baseActivity = (BaseActivity)getActivity();
        // Every selection builds a new fragment instance, so a tab's earlier state is not kept,
        // and reselecting the current tab replaces it too.
        replaceFragment(new Home());

        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()){
                    case R.id.navigation_home:
                        replaceFragment(new Home());
                        break;
                    case R.id.navigation_profile:
                        replaceFragment(new MyProfile());
                        break;
                    case R.id.navigation_wallet:
                        replaceFragment(new Wallet());
                        break;
                }
                // Returning true for every id, including ids not handled above, shows the tapped
                // item as selected.
                return true;
            }
        });

        // ColorStateList uses the first row that matches, in order. A checked item gets the
        // selected colour, a pressed unchecked item also gets it, and any other item falls to the
        // unchecked row.
        int[][] states = new int[][] {
                new int[] { android.R.attr.state_checked}, // checked
                new int[] {android.R.attr.state_pressed},
                new int[] {-android.R.attr.state_checked}  // unchecked
        };

        // The colours are parallel to the state rows: entries 0 and 1 use the selected text colour
        // and entry 2 the menu text colour. Each string must be accepted by Color.parseColor, for
        // example "#RRGGBB", or it throws IllegalArgumentException.
        int[] colors = new int[] {
                Color.parseColor(baseActivity.whitelabelInfo.GetColor(baseActivity.whitelabelInfo.getDashboard().getMenuSelectedTextColor())),
                Color.parseColor(baseActivity.whitelabelInfo.GetColor(baseActivity.whitelabelInfo.getDashboard().getMenuSelectedTextColor())),
                Color.parseColor(baseActivity.whitelabelInfo.GetColor(baseActivity.whitelabelInfo.getDashboard().getMenuTextColor()))
        };

        ColorStateList colorStateList = new ColorStateList(states,colors);
        bottomNavigationView.setItemTextColor(colorStateList);
        bottomNavigationView.setItemIconTintList(colorStateList);

        return view;
    }

    /**
     * The child fragment manager keeps the tabs inside this fragment's frame. The transaction is
     * not added to the back stack, so Back does not step through earlier tabs, and commit applies
     * it asynchronously.
     */
    public void replaceFragment(Fragment fragment){
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.dash_frame_layout,fragment);
        fragmentTransaction.commit();
    }

}
