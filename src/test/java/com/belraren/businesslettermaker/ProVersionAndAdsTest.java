/*
 * Tests for the pro purchase screen and the ad helpers it affects. Without a billing service in
 * the test, buying only shows an error. Purchase results passed in by hand decide whether the
 * ad-free preference is set, and the screen then changes its buy card, description and dialog to
 * match. Other screens read that preference when they open: the banner container gets an ad view
 * or is hidden, and the back-press ad gate lets the screen close at once when no ad is loaded.
 */
package com.belraren.businesslettermaker;

import static com.belraren.businesslettermaker.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.belraren.businesslettermaker.activities.ListPDFActivity;
import com.belraren.businesslettermaker.activities.MainActivity;
import com.belraren.businesslettermaker.activities.ProVersionPurchaseActivity;
import com.belraren.businesslettermaker.activities.ProfileActivity;
import com.belraren.businesslettermaker.utils.AppPref;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProVersionAndAdsTest {

    @Test
    public void buyingWithoutBillingFailsAndAnOwnedItemTurnsAdsOff() throws Exception {
        MainActivity main = Screens.start();
        ProVersionPurchaseActivity pro = open(new Intent(main, ProVersionPurchaseActivity.class));
        // No billing connection exists in the test, so the buy card shows a server error toast and
        // ad-free stays off.
        pro.findViewById(R.id.cardBuyPlan).performClick();
        assertEquals("Server Error try once again..", ShadowToast.getTextOfLatestToast());
        assertFalse(AppPref.getIsAdfree(pro));

        // A cancelled purchase changes nothing. An already-owned item is treated as bought:
        // ad-free is set, the buy card is hidden, the description changes and a dialog is shown.
        // The purchase list is null in both calls.
        pro.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.USER_CANCELED).build(), null);
        assertFalse(AppPref.getIsAdfree(pro));
        pro.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED).build(), null);
        assertTrue(AppPref.getIsAdfree(pro));
        assertEquals(View.GONE, pro.findViewById(R.id.cardBuyPlan).getVisibility());
        assertEquals("The item is purchased. (Ads Free)", ((TextView) pro.findViewById(R.id.textDesc)).getText().toString());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void gateWithNoAdRunsTheCallerAtOnce() throws Exception {
        ListPDFActivity downloads = open(new Intent(Screens.start(), ListPDFActivity.class));
        // Back goes through the ad gate. With no loaded ad, the finishing step runs straight away.
        downloads.onBackPressed();
        assertTrue(downloads.isFinishing());
    }

    @Test
    public void bannerFillsTheContainerOrHidesItWhenAdFree() throws Exception {
        MainActivity main = Screens.start();
        FrameLayout container = open(new Intent(main, ProfileActivity.class)).findViewById(R.id.ad_view_container);
        // When ads are on, the banner ad view becomes the container's first child and the
        // container stays visible.
        assertTrue(container.getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, container.getVisibility());

        // The preference is read when the screen opens, so only the newly opened profile screen
        // hides the container and adds no view to it.
        AppPref.setIsAdfree(main, true);
        container = open(new Intent(main, ProfileActivity.class)).findViewById(R.id.ad_view_container);
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());
    }
}
