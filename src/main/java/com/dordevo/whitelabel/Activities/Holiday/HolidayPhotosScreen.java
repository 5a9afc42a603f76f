/*
 * Shows a pager of holiday photos with a "current / total" counter. onCreate reads a JSON array of
 * image URLs from the "data" extra and adds one photo fragment to the adapter for each non-empty
 * URL. totalCount counts only the pages actually added, so the counter's total matches the
 * adapter. The page listener refreshes the counter on each page change.
 */
package com.dordevo.whitelabel.Activities.Holiday;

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
import com.dordevo.whitelabel.Fragment.HolidayPhotoFragment;
import com.dordevo.whitelabel.R;

import org.json.JSONArray;
import org.json.JSONException;

public class HolidayPhotosScreen extends BaseActivity {
  @BindView(R.id.viewpager_hotel_photos)
  ViewPager viewPager;
  @BindView(R.id.txt_hotel_photos_count)
  TextView txtCount;
  /**
   * Number of pages added to the adapter, used as the counter's total.
   */
  int totalCount = 0;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_holiday_photos_screen);
    ButterKnife.bind(this);
    onActivityStart();

    // Makes the status bar translucent; setStatusBarColor exists only from Lollipop, hence the
    // version check.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      getWindow().setStatusBarColor(getResources().getColor(R.color.blackStatus));
    }

    String getData = getIntent().getStringExtra("data");
    Helper.LOG("getPhotosData", ":" + getData);
    // If the extra is not a valid JSON array, the catch only logs and the pager is left without an
    // adapter.
    try {
      ViewpagerAdapter adapter = new ViewpagerAdapter(getSupportFragmentManager());
      JSONArray jsonArray = new JSONArray(getData);
      totalCount = 0;
      for (int i = 0; i < jsonArray.length(); i++) {
        String url = jsonArray.getString(i);
        // Empty entries are skipped: for ["a", "", "b"] two pages are added, totalCount is 2 and
        // the first label reads "1 / 2".
        if (!isNullOrEmpty(url)) {
          totalCount++;
          adapter.addFrag(getPhotoFragment(url, ""), "");
        }
      }
      // The initial page does not come through onPageSelected, so its label is set here.
      setCounter(0);
      viewPager.setAdapter(adapter);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // Only page selection changes the counter; the scroll callbacks do nothing.
        setCounter(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
  }

  public void setCounter(int position) {
    // Positions start at zero, so position 2 of 5 pages shows "3 / 5".
    txtCount.setText((position + 1) + " / " + String.valueOf(totalCount));
  }

  /**
   * Passes url and title as fragment arguments, which stay with the fragment if the system
   * recreates it.
   */
  public Fragment getPhotoFragment(String url, String title) {
    HolidayPhotoFragment holidayphotofragment = new HolidayPhotoFragment();
    Bundle bundle = new Bundle();
    bundle.putString("url", url);
    bundle.putString("title", title);
    holidayphotofragment.setArguments(bundle);
    return holidayphotofragment;
  }

  /**
   * Closes the screen; the View argument is not used.
   */
  public void onBackPress(View view) {
    finish();
  }
}
