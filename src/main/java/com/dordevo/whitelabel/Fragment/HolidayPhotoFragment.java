/*
 * Shows one photo with an optional caption, both read from the fragment's arguments under "url"
 * and "title". The caption view is visible only when the title is non-empty. Picasso loads the URL
 * asynchronously into the image view, showing the same placeholder image while loading and on
 * failure.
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

public class HolidayPhotoFragment extends Fragment {

    @BindView(R.id.img_hotel_photo)
    ImageView imgPhoto;
    @BindView(R.id.txt_hotel_photos_title)
    TextView txtTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_hotel_photo,container,false);
        ButterKnife.bind(this,v);
        // The arguments must be set before the view is created; without them args is null and the
        // next line throws.
        Bundle args = getArguments();
        String url = args.getString("url");
        String title = args.getString("title");
        if(!Helper.isNullOrEmpty(title)){
            txtTitle.setText(title);
            txtTitle.setVisibility(View.VISIBLE);
        }else{
            txtTitle.setVisibility(View.GONE);
        }

        Picasso.get().load(url)
                .placeholder(R.drawable.ic_product_place_holder)
                .error(R.drawable.ic_product_place_holder)
                .into(imgPhoto);

        return v;
    }
}
