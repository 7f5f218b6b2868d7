/*
 * Sells a one-time in-app product through Play Billing that turns off ads. setViews builds the
 * BillingClient with this activity as the purchase listener. If AppPref does not already mark the
 * app ad-free, setUpBilling connects, and on success OkBillingProcess queries skuID, storing
 * skuDetail and showing its price. A tap on the buy card starts the billing flow only once
 * isServiceConnected is true and skuDetail is loaded; otherwise it reconnects and shows a toast.
 * Results arrive in onPurchasesUpdated, which acknowledges purchases, saves the ad-free flag,
 * hides the purchase cards and asks the user to restart.
 */
package com.belraren.businesslettermaker.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.belraren.businesslettermaker.R;
import com.belraren.businesslettermaker.utils.AppPref;

import java.util.ArrayList;
import java.util.List;

public class ProVersionPurchaseActivity extends AppCompatActivity implements View.OnClickListener, PurchasesUpdatedListener {
    static final String TAG = "INAPP";
    Toolbar toolBar;
    ImageView imgBack, toolImage;
    TextView toolBarText;
    TextView textDesc, textPrice;
    CardView cardPrice, cardBuyPlan;
    Activity mactivity;
    /**
     * Set to true once ownership is confirmed, then written to AppPref as the ad-free flag.
     */
    boolean mIsPremium = false;
    private BillingClient mBillingClient;
    /**
     * The only product queried. The query callback keeps details only for this exact id.
     */
    String skuID = "lettersample_adsfree";
    /**
     * Updated only by the connection callbacks in setUpBilling, and read by buyPlan to decide
     * whether to launch or reconnect.
     */
    boolean isServiceConnected;
    /**
     * Null until the details query returns a match for skuID. launchBillingFlow needs it.
     */
    SkuDetails skuDetail;
    android.widget.Toolbar toolbar1;

    /**
     * Both failure branches call setUpBilling again. A successful reconnect reruns the details
     * query, so a later tap can find skuDetail filled in.
     */
    private void buyPlan() {
        if (isServiceConnected) {
            try {
                if (skuDetail != null) {
                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetail).build();
                    BillingResult responseCode = mBillingClient.launchBillingFlow(mactivity, billingFlowParams);
                    Log.e("responseCode", responseCode + "==========>");
                    responseCode.getResponseCode();
                } else {
                    setUpBilling();
                    Toast.makeText(mactivity, "Server Error try once again..", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            setUpBilling();
            Toast.makeText(mactivity, "Server Error try once again..", Toast.LENGTH_SHORT).show();
        }
    }

    private void setToolBar() {
        setSupportActionBar(toolBar);
        // setSupportActionBar on the line above makes this getter return the toolbar, and the home
        // icon is hidden because toolImage acts as the back control.
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        toolBarText.setText(R.string.pro_version);
        toolImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSupportNavigateUp();
            }
        });
    }

    /**
     * Asks Play for the INAPP details of skuID. The answer arrives asynchronously, so skuDetail
     * and the price text stay unset until the callback runs.
     */
    public void OkBillingProcess() {
        List<String> skuList = new ArrayList<>();
        skuList.add(skuID);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        mBillingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                // On any other response code, or a null list, nothing changes: skuDetail stays
                // null and buyPlan will keep reconnecting.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                        && skuDetailsList != null) {
                    for (SkuDetails skuDetails : skuDetailsList) {
                        String sku = skuDetails.getSku();
                        String price = skuDetails.getPrice();

                        if (skuID.equals(sku) && textPrice != null) {
                            try {
                                skuDetail = skuDetails;
                                textPrice.setText(price);
                            } catch (Exception w) {
                                w.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Hides the price and buy cards so no second purchase can start. It runs at startup when
     * AppPref already says ad-free, and after a confirmed purchase.
     */
    public void changeAlreadyOwnItem() {
        try {
            textDesc.setText("The item is purchased. (" + "Ads Free)");
            cardPrice.setVisibility(View.GONE);
            cardBuyPlan.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only PURCHASED items are handled here, so pending purchases (allowed by
     * enablePendingPurchases) and already acknowledged ones do nothing. Play Billing expects each
     * new purchase to be acknowledged, and the ad-free flag is saved only after that succeeds.
     */
    void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();

                mBillingClient.acknowledgePurchase(acknowledgePurchaseParams,
                        new AcknowledgePurchaseResponseListener() {
                            @Override
                            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                                int responseCode = billingResult.getResponseCode();
                                String debugMessage = billingResult.getDebugMessage();
                                if (responseCode == BillingClient.BillingResponseCode.OK) {
                                    Log.d(TAG, "acknowledgePurchase: " + responseCode + " " + debugMessage);
                                    mIsPremium = true;
                                    AppPref.setIsAdfree(mactivity, mIsPremium);
                                    Log.e(TAG, "Purchased Ok");
                                    changeAlreadyOwnItem();
                                    restartapp("Purchased Successfully Done.");
                                } else {
                                    // A failed acknowledgement stores false, so the app does not
                                    // treat the item as owned.
                                    AppPref.setIsAdfree(mactivity, false);
                                }
                            }
                        });
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cardBuyPlan:
                buyPlan();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro_version_purchase);
        setViews();
        setOnClicks();
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            Log.e(TAG, "Purchased Canceled");
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            mIsPremium = true;
            AppPref.setIsAdfree(mactivity, mIsPremium);
            changeAlreadyOwnItem();
            Log.e(TAG, "Purchased already item");
            restartapp("The item already purchased.");
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * The dialog cannot be dismissed except by OK. OK relaunches the app's launch activity in a
     * cleared new task, finishes this one and ends the process with System.exit(0), so the
     * relaunch starts in a fresh process.
     */
    public void restartapp(String name) {
        try {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ProVersionPurchaseActivity.this);
            alertDialogBuilder.setMessage(name + " Restart Application for Pro Version!")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            Intent messageIntent;
                            messageIntent = getBaseContext().getPackageManager().getLaunchIntentForPackage(getBaseContext().getPackageName());
                            messageIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(messageIntent);
                            finish();
                            System.exit(0);
                        }
                    });
            AlertDialog messageAleartDialog = alertDialogBuilder.create();
            messageAleartDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void setOnClicks() {
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        cardBuyPlan.setOnClickListener(this);
    }

    /**
     * Each call starts a new connection attempt. Success sets isServiceConnected and chains
     * straight into the details query.
     */
    public void setUpBilling() {
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    isServiceConnected = true;
                    Log.e(TAG, "isServiceConnected == " + isServiceConnected);
                    OkBillingProcess();
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.e(TAG, "isServiceConnected == " + isServiceConnected);
                // Clearing the flag makes the next buyPlan call reconnect instead of launching.
                isServiceConnected = false;
            }
        });
    }

    protected void setViews() {
        // Assigned first because the billing builder, toasts and AppPref calls all use mactivity.
        mactivity = this;
        toolBar = findViewById(R.id.toolBar);
        toolImage = toolBar.findViewById(R.id.toolImage);
        toolBarText = toolBar.findViewById(R.id.toolBarText);

        textDesc = findViewById(R.id.textDesc);
        textPrice = findViewById(R.id.textPrice);
        cardPrice = findViewById(R.id.cardPrice);
        cardBuyPlan = findViewById(R.id.cardBuyPlan);
        setToolBar();
        try {
            if (mactivity != null) {
                // The client is built even when already ad-free, but it connects only in the
                // not-ad-free branch.
                mBillingClient = BillingClient.newBuilder(mactivity)
                        .enablePendingPurchases()
                        .setListener(this).build();
                if (!AppPref.getIsAdfree(this)) {
                    setUpBilling();
                } else {
                    changeAlreadyOwnItem();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
