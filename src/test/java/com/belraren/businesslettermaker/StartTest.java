/*
 * Drives MainActivity under Robolectric through its first start and later starts. Three cases are
 * checked: a first start that fills the template table with 216 rows and wires the four cards to
 * their screens, a second start in the same test that finds the table filled and shows no progress
 * dialog, and a rotation while seeding is still pending, which must neither seed twice nor show a
 * second dialog. The card and dialog checks go through the Screens helpers, which idle the main
 * looper after each step.
 */
package com.belraren.businesslettermaker;

import static com.belraren.businesslettermaker.Screens.assertOpens;
import static com.belraren.businesslettermaker.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;
import android.content.res.Configuration;

import androidx.cardview.widget.CardView;

import com.belraren.businesslettermaker.activities.LetterCreateActivity;
import com.belraren.businesslettermaker.activities.ListPDFActivity;
import com.belraren.businesslettermaker.activities.MainActivity;
import com.belraren.businesslettermaker.activities.ProfileActivity;
import com.belraren.businesslettermaker.activities.TemplateActivity;
import com.belraren.businesslettermaker.dbhelper.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstStartSeedsTemplatesAndWiresTheCards() throws Exception {
        // Screens.start returns only once the profile card has a click listener, so the table
        // count below is read after seeding has finished.
        MainActivity main = Screens.start();
        // A count of 432 here would mean the templates were seeded twice.
        assertEquals(216, new DatabaseHelper(main).getTemplateDetailsListAll().size());
        // tap returns the intent the card's listener started, and assertOpens compares only that
        // intent's component class name.
        assertOpens(ProfileActivity.class, tap(main, R.id.cardProfile));
        assertOpens(LetterCreateActivity.class, tap(main, R.id.cardCreate));
        assertOpens(ListPDFActivity.class, tap(main, R.id.cardDownload));
        assertOpens(TemplateActivity.class, tap(main, R.id.cardTemplate));
        // The cards' attributes reach CardView through the ids pinned for androidx/cardview/R.java.
        CardView card = main.findViewById(R.id.cardProfile);
        // getRadius is in pixels, so the expected 12 dp is scaled by density; at density 2.0 that
        // is 24 px, within 0.01.
        assertEquals(12 * main.getResources().getDisplayMetrics().density, card.getRadius(), 0.01);
    }

    @Test
    public void laterStartWiresTheCardsAtOnceWithoutSeeding() throws Exception {
        // This first start seeds the table, so the build after it finds the rows already present.
        Screens.start();
        // Clearing the shadow's dialog record means getLatestDialog can only report a dialog shown
        // by the second start.
        ShadowDialog.reset();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(ShadowDialog.getLatestDialog());
        // The listener is checked straight after setup with no waiting, so when seeding is skipped
        // the cards must be wired synchronously.
        assertTrue(again.findViewById(R.id.cardTemplate).hasOnClickListeners());
        assertEquals(216, new DatabaseHelper(again).getTemplateDetailsListAll().size());
    }

    @Test
    public void rotatingDuringTheFirstStartSeedsOnce() throws Exception {
        // The paused executor holds the AsyncTask's background work until runAll, so the rotation
        // arrives while seeding has not yet run.
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Configuration landscape = new Configuration(controller.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        background.runAll();
        MainActivity main = controller.get();
        Screens.waitFor(main.findViewById(R.id.cardProfile)::hasOnClickListeners);
        // distinct counts each dialog object once, so exactly one ProgressDialog may have been
        // shown across the activity before and after rotation.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ProgressDialog).distinct().count());
        // Still 216 rows, not 432, so the rotation did not start a second seeding.
        assertEquals(216, new DatabaseHelper(main).getTemplateDetailsListAll().size());
    }
}
