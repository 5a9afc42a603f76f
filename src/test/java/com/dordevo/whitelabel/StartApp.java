package com.dordevo.whitelabel;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its launcher would: the stand-in server, then SplashScreen under Robolectric, following the app
 * to the first screen that waits for the user, and prints that screen's name and the texts it shows.
 * Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        System.out.println("Stand-in server: " + AppHost.SERVER.address());
        Activity screen = AppHost.follow(Robolectric.buildActivity(SplashScreen.class).setup().get());
        assertNotNull(screen);
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        for (String text : AppHost.texts(screen.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
