/*
 * Shows a subscription offer screen backed by Google Play Billing. onCreate builds the billing
 * client with this activity as its listener and starts the connection. When setup succeeds,
 * onBillingSetupFinished fetches the subscription SKU details, which fill listSkuDetails and put
 * the price into the policy text, and asks for existing purchases. Tapping the try-free image
 * launches the purchase flow for the first SKU. Results arrive in onPurchasesUpdated, which hands
 * successful purchases to processPurchases and stores a subscription status in shared preferences.
 */
package com.melrorex.smartsearch

import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.melrorex.smartsearch.utils.SharePreferenceUtils
import com.melrorex.smartsearch.utils.SubscriptionUtils
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SubDialog : AppCompatActivity(), PurchasesUpdatedListener, BillingClientStateListener {
    private var firebaseAnalytics: FirebaseAnalytics? = null
    private var billingClient: BillingClient? = null
    /**
     * Replaced in onBillingSetupFinished by the list the SKU query fills later, so until that
     * query responds the try-free tap only shows the toast.
     */
    private var listSkuDetails:ArrayList<SkuDetails> = ArrayList<SkuDetails>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sub_dialog)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        billingClient = BillingClient.newBuilder(this)
            .enablePendingPurchases()
            .setListener(this).build()
        // Setup results come back to onBillingSetupFinished or onBillingServiceDisconnected,
        // because this activity is the state listener.
        if (!billingClient!!.isReady) {
            billingClient!!.startConnection(this)
        }
        findViewById<AppCompatImageView>(R.id.imageTryFree).setOnClickListener {
            // Only the first SKU is offered, in the order the query callback added them.
            if (listSkuDetails.size>0){
                SubscriptionUtils.launchBillingFlow(
                    billingClient!!,
                    this@SubDialog,
                    listSkuDetails[0]
                )
                // The click event is logged right after the flow is launched, whatever the
                // purchase outcome.
                SubscriptionUtils.putEvent(firebaseAnalytics!!,"ClickSubLimited")
            }else{
                Toast.makeText(this@SubDialog, "Item is not available, please try again!",Toast.LENGTH_SHORT).show()
            }
        }
        findViewById<AppCompatImageView>(R.id.imageCloseDialog).setOnClickListener {
            finish()
        }
    }

    override fun onPurchasesUpdated(p0: BillingResult, p1: MutableList<Purchase>?) {
        // Any other response code, or OK with a null list, changes nothing in the stored status.
        when (p0.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // Converting to a set drops duplicate purchase entries before they are processed.
                p1?.let { processPurchases(billingClient!!, it.toSet()) }
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                SharePreferenceUtils.putStringValue(
                    "Status_Subscription",
                    "Not_Subscription",
                    this
                )
            }
            BillingClient.BillingResponseCode.ERROR -> {
                SharePreferenceUtils.putStringValue(
                    "Status_Subscription",
                    "Not_Subscription",
                    this
                )
            }
        }
    }

    override fun onBillingSetupFinished(p0: BillingResult) {
        if (p0.responseCode == BillingClient.BillingResponseCode.OK) {
            // The cast holds because querySkuDetailsAsync returns its own ArrayList, the same
            // object its callback later adds to.
            listSkuDetails = querySkuDetailsAsync(SubscriptionUtils.SUBSRIPTION_SKUS) as ArrayList<SkuDetails>
            SubscriptionUtils.queryPurchasesAsync(this,billingClient!!)
        }else{
            // A failed setup closes the screen.
            onBackPressed()
        }
    }

    override fun onBillingServiceDisconnected() {
       // Losing the connection closes the screen; no reconnect is attempted here.
       onBackPressed()
    }
    override fun onDestroy() {
        super.onDestroy()
        // The safe-call operator skips endConnection if the client was never built.
        billingClient?.endConnection()
    }
    // The returned list is filled later, when the query responds
    private fun querySkuDetailsAsync(skuList: List<String>): List<SkuDetails> {
        val skuList1 = ArrayList<SkuDetails>()
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(skuList)
            .setType(BillingClient.SkuType.SUBS)
            .build()
        billingClient!!.querySkuDetailsAsync(params) { result: BillingResult, skuDetailsList: MutableList<SkuDetails>? ->
            when (result.responseCode) {
                BillingClient.BillingResponseCode.OK -> {
                    if (skuDetailsList!!.isNotEmpty()) {
                        // Items go into the list already returned to the caller, so listSkuDetails
                        // sees them as soon as they are added.
                        for (skuDetail in skuDetailsList){
                            skuList1.add(skuDetail)
                        }
                    }
                  if (skuList1.size >0){
                      // The text is only replaced when at least one SKU came back; otherwise the
                      // layout's own text stays.
                      findViewById<TextView>(R.id.textPolicyDialog).text = "To unlock all special features of this Gif maker, you need to subscribe to our subscription plan. You will have 3 days to try for free, after 3 days ${skuList1.get(0).price} will be charged to your Google account at confirmation of purchase. Subscription automatically renews unless auto-renew is turned off at least 24. Account will be charged for renewal within 24-hours prior to the end of the current period, and identify the cost of the renewal.hours before the end of the current period. Subscriptions may be managed by the user and auto-renewal may be turned off by going to the user\u2019s Account Settings after purchase."
                  }
                }
            }
        }
        return skuList1
    }
    /**
     * Each call makes a new scope with its own Job on the IO dispatcher, so the work is not
     * cancelled when the activity is destroyed.
     */
    private fun processPurchases(playStoreBillingClient: BillingClient, purchasesResult: Set<Purchase>) =
        CoroutineScope(Job() + Dispatchers.IO).launch {
            val validPurchases = HashSet<Purchase>(purchasesResult.size)
            purchasesResult.forEach { purchase ->
               if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                   // The first purchased item closes the screen, but the loop still handles the
                   // remaining purchases.
                   finish()
                   // Only the KEY_FREE_YEAR SKU writes Free_Trial; other purchased SKUs leave the
                   // stored status as it was.
                   if (purchase.sku == SubscriptionUtils.KEY_FREE_YEAR){
                       SharePreferenceUtils.putEventFirebase(firebaseAnalytics,"FreeYearDialog")
                       SharePreferenceUtils.putStringValue(
                           "Status_Subscription",
                           "Free_Trial",
                           this@SubDialog
                       )
                   }
                    if (SubscriptionUtils.isSignatureValid(purchase)) {
                        validPurchases.add(purchase)
                    }
                    // Unacknowledged purchases are acknowledged with their token, and the empty
                    // callback ignores the result.
                    if (!purchase.isAcknowledged) {
                        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.purchaseToken)
                        playStoreBillingClient.acknowledgePurchase(acknowledgePurchaseParams.build()) {
                        }
                    }
                } else {
                    // Purchases in any state other than PURCHASED, such as pending, mark the user
                    // as not subscribed. For example, a set holding one pending purchase writes
                    // Not_Subscription and leaves the screen open.
                    SharePreferenceUtils.putStringValue(
                        "Status_Subscription",
                        "Not_Subscription",
                        this@SubDialog
                    )
                }
            }
        }
}
