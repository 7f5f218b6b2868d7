package com.belraren.businesslettermaker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belraren.businesslettermaker.activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/**
 * Steps a user takes through the app's own screens.
 */
public final class Screens {
    private Screens() {
    }

    /**
     * Starts the app as the launcher does and waits until the first start's seeding has wired
     * the cards.
     */
    public static MainActivity start() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View card = main.findViewById(R.id.cardProfile);
        for (int i = 0; i < 200 && !card.hasOnClickListeners(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        return main;
    }

    /**
     * Taps a view and returns the screen it asked to open.
     */
    public static Intent tap(Activity from, int viewId) {
        from.findViewById(viewId).performClick();
        ShadowLooper.idleMainLooper();
        return shadowOf(from).getNextStartedActivity();
    }

    public static void assertOpens(Class<? extends Activity> expected, Intent intent) {
        assertEquals(expected.getName(), intent.getComponent().getClassName());
    }

    /**
     * Builds and shows the activity that an intent of the app names.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }
}
