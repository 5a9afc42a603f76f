/*
 * Builds the profile tab from the name, email, mobile number and photo address held in the hosting
 * BaseActivity's shared preferences, then wires three rows to one click listener. The listener
 * picks its target by view id: the password row opens ChangePasswordScreen, and the other two open
 * UniversalWebview, passing a heading and an API.WebView address as the "title" and "url" extras.
 * The photo is the only part loaded from an address, and Glide puts it into the image view.
 */
package com.dordevo.whitelabel.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dordevo.whitelabel.Activities.BaseActivity;
import com.dordevo.whitelabel.Activities.ChangePasswordScreen;
import com.dordevo.whitelabel.Activities.UniversalWebview;
import com.dordevo.whitelabel.Class.API;
import com.dordevo.whitelabel.Class.Helper;
import com.dordevo.whitelabel.Class.SharePref;
import com.dordevo.whitelabel.R;
import com.bumptech.glide.Glide;

/**
 * Profile tab: the user details Login and StartUp stored, and links to change the password, edit
 * the profile and set markups (the last two are portal pages).
 */
public class MyProfile extends Fragment {

    /**
     * The host activity, kept for its sharedPreferences; it is assigned in onCreateView, so it
     * stays null until the view is first created.
     */
    BaseActivity baseActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_profile, container, false);
        // The cast throws ClassCastException if the fragment is placed in an activity that is not
        // a BaseActivity.
        baseActivity = (BaseActivity) getActivity();

        ImageView imgProfile = view.findViewById(R.id.img_profile_photo);
        TextView txtName = view.findViewById(R.id.txt_profile_name);
        TextView txtEmail = view.findViewById(R.id.txt_profile_email);
        TextView txtMobile = view.findViewById(R.id.txt_profile_mobile);

        // Because of the empty default, a key that was never stored shows as blank text rather
        // than failing.
        txtName.setText(baseActivity.sharedPreferences.getString(SharePref.username, ""));
        txtEmail.setText(baseActivity.sharedPreferences.getString(SharePref.email, ""));
        txtMobile.setText(baseActivity.sharedPreferences.getString(SharePref.mobileNo, ""));

        String profileUrl = baseActivity.sharedPreferences.getString(SharePref.profileUrl, "");
        // With no stored address the image view keeps what the layout gives it; otherwise the
        // launcher icon shows while the photo loads and stays if the load fails.
        if (!Helper.isNullOrEmpty(profileUrl)) {
            Glide.with(this).load(profileUrl).placeholder(R.mipmap.ic_launcher).error(R.mipmap.ic_launcher).into(imgProfile);
        }

        // All three rows share one listener, which tells them apart by view id.
        view.findViewById(R.id.view_profile_change_password).setOnClickListener(onProfileClick);
        view.findViewById(R.id.view_profile_edit).setOnClickListener(onProfileClick);
        view.findViewById(R.id.view_profile_markup).setOnClickListener(onProfileClick);

        return view;
    }

    /**
     * Created with the fragment instance, before onCreateView runs, so it already exists when the
     * rows are wired.
     */
    View.OnClickListener onProfileClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A view whose id matches none of the three branches does nothing.
            int id = view.getId();
            if (id == R.id.view_profile_change_password) {
                startActivity(new Intent(getActivity(), ChangePasswordScreen.class));
            } else if (id == R.id.view_profile_edit) {
                Intent intent = new Intent(getActivity(), UniversalWebview.class);
                intent.putExtra("title", "Edit Profile");
                intent.putExtra("url", API.WebView.editProfile);
                startActivity(intent);
            } else if (id == R.id.view_profile_markup) {
                Intent intent = new Intent(getActivity(), UniversalWebview.class);
                intent.putExtra("title", "Markup Settings");
                intent.putExtra("url", API.WebView.markupSetting);
                startActivity(intent);
            }
        }
    };
}
