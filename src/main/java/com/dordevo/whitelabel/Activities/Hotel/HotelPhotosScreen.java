/*
 * Shows a swipeable, portrait-locked photo gallery for a hotel from a JSON array passed in the
 * intent extra "data". Only entries with a non-empty "Url" become pages. Each page is a
 * HotelPhotoFragment that receives its title and URL as arguments. totalCount is shared between
 * the loading loop and setCounter, which the page-change listener calls to keep an "n / total"
 * label in step with the ViewPager.
 */
package com.dordevo.whitelabel.Activities.Hotel;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordevo.whitelabel.Activities.BaseActivity;
import com.dordevo.whitelabel.Class.Helper;
import com.dordevo.whitelabel.Class.ViewpagerAdapter;
import com.dordevo.whitelabel.Fragment.HotelPhotoFragment;
import com.dordevo.whitelabel.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HotelPhotosScreen extends BaseActivity {

    @BindView(R.id.viewpager_hotel_photos)
    ViewPager viewPager;
    @BindView(R.id.txt_hotel_photos_count)
    TextView txtCount;
    /**
     * Counts only the photos that were added as pages, so it matches the adapter's page count.
     */
    int totalCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fixes the screen to portrait while still allowing it to flip upside down, based on the
        // sensor.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        setContentView(R.layout.activity_hotel_photos_screen);
        ButterKnife.bind(this);

        onActivityStart();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // setStatusBarColor exists only from API 21, so older devices keep just the translucent
        // flag.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.blackStatus));
        }

        String data = getIntent().getStringExtra("data");
        Helper.LOG("hotelPhotos", ":" + data);
        try {
            JSONArray dataArray = new JSONArray(data);
            ViewpagerAdapter adapter = new ViewpagerAdapter(getSupportFragmentManager());
            // Reset before counting so the label reflects this load only.
            totalCount = 0;
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject object = dataArray.getJSONObject(i);

                // Photos without a URL are skipped
                if (!isNullOrEmpty(object.optString("Url"))) {
                    totalCount++;
                    // getString throws when "Title" or "Url" is absent. The exception jumps to the
                    // catch below, which skips both setCounter and setAdapter.
                    adapter.addFrag(getPhotoFragment(object.getString("Title"),
                            object.getString("Url")), "");
                }
            }
            // Shows the first page's label before any swipe, for example "1 / 3" for three photos.
            setCounter(0);
            viewPager.setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Registered outside the try, so it is attached even when parsing failed.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setCounter(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Converts the zero-based page index to one-based text: index 2 with totalCount 5 reads "3 /
     * 5".
     */
    public void setCounter(int index) {
        txtCount.setText((index + 1) + " / " + totalCount);
    }

    /**
     * Passes the photo under the argument keys "url" and "title", which the fragment has to read
     * with the same keys.
     */
    public Fragment getPhotoFragment(String title, String photoUrl) {
        HotelPhotoFragment photoFragment = new HotelPhotoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", photoUrl);
        bundle.putString("title", title);
        photoFragment.setArguments(bundle);
        return photoFragment;
    }

    /**
     * Takes a View so it can be named as a click handler in the layout. It closes the gallery.
     */
    public void onBackPress(View view) {
        finish();
    }
}
