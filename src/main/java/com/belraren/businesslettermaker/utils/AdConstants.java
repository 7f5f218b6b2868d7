/*
 * Holds ad state in static fields and the calls that use it. setnpa sets npaflag from the stored
 * consent status, and loadBanner reads npaflag and AppPref's ad-free flag while building its
 * request, so setnpa must run before loadBanner for the consent choice to apply.
 * showPersonalizeDialog only reports the answer to its listener; it does not store it or change
 * npaflag.
 */
package com.belraren.businesslettermaker.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AdConstants {
    /**
     * AdMob's published test units.
     */
    public static final String AD_Full = "ca-app-pub-3940256099942544/1033173712";
    static final String AD_Banner = "ca-app-pub-3940256099942544/6300978111";
    public static int adCount = 0;
    public static int adLimit = 2;
    /**
     * True when the user chose non-personalised ads; requests then carry "npa" = "1".
     */
    public static boolean npaflag = false;

    /**
     * Asks personalised or not. When isForce is true a choice must be made; otherwise the dialog
     * also offers cancel.
     */
    public static void showPersonalizeDialog(boolean isForce, Context context, String title, String text1, String text2, String text3, final AdsTwoButtonDialogListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(text1 + "\n\n" + text2 + "\n\n" + text3)
                .setCancelable(!isForce)
                .setPositiveButton("Yes, personalised ads", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onOk(true);
                    }
                })
                .setNegativeButton("No, non-personalised ads", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onOk(false);
                    }
                });
        // Only a non-forced dialog gets the third button.
        if (!isForce) {
            builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    listener.onCancel();
                }
            });
        }
        builder.show();
    }

    public static void setnpa(Context context) {
        // Only NON_PERSONALIZED gives true; every other status leaves personalised requests.
        npaflag = ConsentInformation.getInstance(context).getConsentStatus() == ConsentStatus.NON_PERSONALIZED;
    }

    /**
     * Puts a banner into the container, or hides the container when the app is ad-free.
     */
    public static void loadBanner(Activity activity, FrameLayout container) {
        // Ad-free users get a hidden container and no AdView is created.
        if (AppPref.getIsAdfree(activity)) {
            container.setVisibility(View.GONE);
            return;
        }
        AdView adView = new AdView(activity);
        adView.setAdUnitId(AD_Banner);
        adView.setAdSize(AdSize.BANNER);
        // Each call adds one more AdView, so calling twice on the same container shows two
        // banners.
        container.addView(adView);
        AdRequest.Builder request = new AdRequest.Builder();
        if (npaflag) {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            // The AdMob adapter reads "npa" = "1" from its extras bundle as a request for
            // non-personalised ads.
            request.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }
        adView.loadAd(request.build());
    }
}
