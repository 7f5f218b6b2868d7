/*
 * Tests for the main screen's options menu and back button. The choose helper clicks a menu item,
 * runs the main looper so posted work happens, and takes the intent that was started. The ad
 * settings dialog maps its three buttons to a stored consent status and the static
 * non-personalised flag. The rating dialog can turn into a feedback form that sends mail and
 * records that it was shown. Other menu items open links, mail, share and the pro screen, the
 * first back press shows the rating dialog, and the ads item is hidden once the app is ad-free.
 */
package com.belraren.businesslettermaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;

import com.belraren.businesslettermaker.activities.MainActivity;
import com.belraren.businesslettermaker.activities.ProVersionPurchaseActivity;
import com.belraren.businesslettermaker.utils.AdConstants;
import com.belraren.businesslettermaker.utils.AppConstants;
import com.codemybrainsout.ratingdialog.RatingDialog;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    /**
     * Because getNextStartedActivity removes the intent it returns, each call sees only the launch
     * made by its own item, or null if that item started nothing.
     */
    private static Intent choose(MainActivity main, int itemId) {
        shadowOf(main).clickMenuItem(itemId);
        ShadowLooper.idleMainLooper();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void adsSettingsStoresTheConsentChoiceAndTheNpaFlag() throws Exception {
        MainActivity main = Screens.start();
        assertTrue(shadowOf(main).getOptionsMenu().findItem(R.id.Ads_Settings).isVisible());
        choose(main, R.id.Ads_Settings);
        // The negative button stores non-personalised consent and sets npaflag, and the positive
        // button below stores personalised consent and clears the flag again.
        Screens.press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(main).getConsentStatus());
        assertTrue(AdConstants.npaflag);

        choose(main, R.id.Ads_Settings);
        Screens.press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(ConsentStatus.PERSONALIZED, ConsentInformation.getInstance(main).getConsentStatus());
        assertFalse(AdConstants.npaflag);

        // Cancel keeps the stored choice.
        choose(main, R.id.Ads_Settings);
        Screens.press(AlertDialog.BUTTON_NEUTRAL);
        assertEquals(ConsentStatus.PERSONALIZED, ConsentInformation.getInstance(main).getConsentStatus());
    }

    @Test
    public void rateFeedbackFormMailsAndIsNotOfferedAgain() throws Exception {
        MainActivity main = Screens.start();
        choose(main, R.id.rateapp);
        Dialog rating = ShadowDialog.getLatestDialog();
        assertTrue(rating instanceof RatingDialog && rating.isShowing());
        // Two stars are under the threshold, so the dialog turns into the feedback form.
        ((RatingBar) rating.findViewById(com.codemybrainsout.ratingdialog.R.id.dialog_rating_rating_bar)).setRating(2);
        ((EditText) rating.findViewById(com.codemybrainsout.ratingdialog.R.id.dialog_rating_feedback)).setText("More designs please");
        // Submitting the feedback form starts a mailto intent whose text begins with the typed
        // feedback followed by a newline.
        rating.findViewById(com.codemybrainsout.ratingdialog.R.id.dialog_rating_button_feedback_submit).performClick();
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals("mailto:feedback@letters.example", mail.getDataString());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("More designs please\n"));
        // The shownever flag is saved in the app's named preferences, which is why the next rate
        // choice only shows a toast.
        assertTrue(main.getSharedPreferences("com.belraren.businesslettermaker", Context.MODE_PRIVATE).getBoolean("shownever", false));

        choose(main, R.id.rateapp);
        assertEquals("Already Submitted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void linkMailShareAndProItemsStartTheirScreens() throws Exception {
        MainActivity main = Screens.start();
        Intent privacy = choose(main, R.id.privacy);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(AppConstants.PRIVACY_POLICY_URL, privacy.getDataString());
        assertEquals(AppConstants.TERMS_OF_SERVICE_URL, choose(main, R.id.terms).getDataString());
        // With no browser, the link goes to the system chooser, which a device always has.
        shadowOf(main.getApplication()).checkActivities(true);
        ComponentName chooser = new ComponentName("android", "com.android.internal.app.ChooserActivity");
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(chooser);
        IntentFilter choosing = new IntentFilter(Intent.ACTION_CHOOSER);
        choosing.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(chooser, choosing);
        Intent noBrowser = choose(main, R.id.privacy);
        assertEquals(Intent.ACTION_CHOOSER, noBrowser.getAction());
        assertEquals(AppConstants.PRIVACY_POLICY_URL, ((Intent) noBrowser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
        // Checking is switched off again so the later menu items launch without matching
        // activities.
        shadowOf(main.getApplication()).checkActivities(false);

        Intent feedback = choose(main, R.id.feedback);
        assertEquals("mailto:feedback@letters.example", feedback.getDataString());
        // The feedback mail body starts with two blank lines and then the device details.
        assertTrue(feedback.getStringExtra(Intent.EXTRA_TEXT).startsWith("\n\nDevice Manufacturer : "));

        Intent share = choose(main, R.id.share);
        // Share is wrapped in a chooser, and the wrapped intent's text holds the app's store
        // listing id.
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent shared = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.belraren.businesslettermaker"));

        Screens.assertOpens(ProVersionPurchaseActivity.class, choose(main, R.id.pro_version));
    }

    @Test
    public void firstBackShowsTheRatingDialogAndTheNextLeaves() throws Exception {
        MainActivity main = Screens.start();
        // The first back press shows the rating dialog instead of finishing, and after the dialog
        // is dismissed the second press finishes.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof RatingDialog);
        ShadowDialog.getLatestDialog().dismiss();
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void adsSettingsItemIsHiddenWhenAdFree() throws Exception {
        MainActivity main = Screens.start();
        com.belraren.businesslettermaker.utils.AppPref.setIsAdfree(main, true);
        // Invalidating the menu and idling the looper make the menu be prepared again, so the new
        // ad-free setting is applied.
        main.invalidateOptionsMenu();
        ShadowLooper.idleMainLooper();
        assertFalse(shadowOf(main).getOptionsMenu().findItem(R.id.Ads_Settings).isVisible());
    }
}
