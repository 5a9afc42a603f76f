/*
 * Opens HomeScreen from a single button, passing the on-screen centre of that button as two
 * integer extras.
 */
package com.dordevo.whitelabel.Activities.Hotel;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dordevo.whitelabel.Activities.HomeScreen;
import com.dordevo.whitelabel.Class.Helper;
import com.dordevo.whitelabel.R;

public class TestActivity extends AppCompatActivity {

    Button click;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        click = findViewById(R.id.btnClick);
        click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int loc[] = new int[] { 0, 0};
                view.getLocationOnScreen(loc);
                // The centre is the top-left screen position plus half the size. For example, a
                // button at (100, 400) that is 200 by 80 pixels gives x = 200 and y = 440.
                int x = loc[0] + view.getWidth() / 2;
                int y = loc[1] + view.getHeight() / 2;

                Intent intent = new Intent(TestActivity.this, HomeScreen.class);
                intent.putExtra(Helper.X_POINTS, x);
                intent.putExtra(Helper.Y_POINTS, y);
                // Suppresses the activity transition animation for this launch.
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(intent);
            }
        });
    }
}
