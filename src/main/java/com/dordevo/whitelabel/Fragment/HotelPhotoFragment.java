/*
 * Shows one hotel photo with an optional caption, both read from the fragment's arguments under
 * "url" and "title". Picasso loads the URL into the image view and shows a hotel thumbnail
 * drawable while loading and when loading fails. The caption is hidden when the title is null or
 * empty.
 */
package com.dordevo.whitelabel.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordevo.whitelabel.Class.Helper;
import com.dordevo.whitelabel.R;
import com.squareup.picasso.Picasso;

public class HotelPhotoFragment extends Fragment {

    @BindView(R.id.img_hotel_photo)
    ImageView imgPhoto;
    @BindView(R.id.txt_hotel_photos_title)
    TextView txtTitle;

    /**
     * All data arrives through the arguments bundle, never through constructor parameters.
     */
    public HotelPhotoFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hotel_photo, container, false);
        ButterKnife.bind(this, view);
        // The arguments must be set before the view is created, since they are read here without a
        // fallback.
        Bundle b = getArguments();
        String url = b.getString("url");
        String title = b.getString("title");
        if (!Helper.isNullOrEmpty(title)) {
            txtTitle.setText(title);
            txtTitle.setVisibility(View.VISIBLE);
        } else {
            txtTitle.setVisibility(View.GONE);
        }
        Picasso.get()
                .load(url)
                .placeholder(R.drawable.img_hotel_thumbnail)
                .error(R.drawable.img_hotel_thumbnail)
                .into(imgPhoto);
        return view;
    }
    
}
