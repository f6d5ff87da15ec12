/*
 * Helpers for Play Billing subscriptions: reading the free-year SKU from remote config, logging
 * analytics events, checking purchase signatures, starting a purchase flow and turning owned
 * subscriptions into a stored status. Both query methods take the same path. They fetch
 * subscription purchases from the BillingClient and keep only those whose signature verifies.
 * Then, on an IO coroutine, they walk the kept purchases and write "Status_Subscription" to shared
 * preferences. The first variant also finishes the activity and starts MainActivity for each
 * purchased entry, while the second only writes the status.
 */
package com.melrorex.smartsearch.utils

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.melrorex.smartsearch.MainActivity
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

object SubscriptionUtils {

    /**
     * Read once, when the object is first accessed, so later remote-config updates don't reach
     * this value or SUBSRIPTION_SKUS.
     */
    val KEY_FREE_YEAR =
        RemoteConfigs.getInstance().config.getString("key_free_year_trial")

    val SUBSRIPTION_SKUS = listOf(
        KEY_FREE_YEAR
    )



    /**
     * Logs an event named by the given string, with one parameter whose key and value are both
     * that string; for example, "open" logs event open with {open: open}.
     */
    fun putEvent(firebaseAnalytics: FirebaseAnalytics, string: String) {
        val params = Bundle()
        params.putString(string, string)
        firebaseAnalytics.logEvent(string, params)
    }

    /**
     * Checks the purchase JSON against its signature with the key held in Security; both query
     * methods drop purchases that fail this check.
     */
    fun isSignatureValid(purchase: Purchase): Boolean {
        return Security.verifyPurchase(
            Security.BASE_64_ENCODED_PUBLIC_KEY, purchase.originalJson, purchase.signature
        )
    }

    fun launchBillingFlow(
        playStoreBillingClient: BillingClient,
        activity: Activity,
        skuDetails: SkuDetails
    ) {
        val billingParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()
        playStoreBillingClient.launchBillingFlow(activity, billingParams)
    }

    fun queryPurchasesAsync(
        activity: Activity, playStoreBillingClient: BillingClient
    ) {
        val purchasesResult = HashSet<Purchase>()
        // queryPurchases runs on the calling thread; only the handling of its result moves to the
        // IO coroutine below.
        var result = playStoreBillingClient.queryPurchases(BillingClient.SkuType.SUBS)

        // A null list leaves the set empty, so nothing is written and no navigation happens.
        result.purchasesList?.apply { purchasesResult.addAll(this.filter { isSignatureValid(it) }) }

        CoroutineScope(Dispatchers.IO + Job()).launch {
            for (purchase in purchasesResult) {
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    activity.finish()
                    activity.startActivity(Intent(activity, MainActivity::class.java))

                    // Only the free-year SKU sets the status; other purchased SKUs still finish
                    // and restart the activity but write nothing.
                    if (purchase.sku == KEY_FREE_YEAR) {
                        SharePreferenceUtils.putStringValue(
                            "Status_Subscription", "Free_Trial", activity
                        )
                    }
                } else {
                    // In this variant, any state other than PURCHASED, such as pending, also
                    // stores Free_Trial.
                    SharePreferenceUtils.putStringValue(
                        "Status_Subscription", "Free_Trial", activity
                    )
                }
            }
        }
    }

    fun queryPurchasesAsyncNotFinish(
        activity: Activity, playStoreBillingClient: BillingClient
    ) {
        val purchasesResult = HashSet<Purchase>()
        var result = playStoreBillingClient.queryPurchases(BillingClient.SkuType.SUBS)

        result.purchasesList?.apply { purchasesResult.addAll(this.filter { isSignatureValid(it) }) }

        CoroutineScope(Dispatchers.IO + Job()).launch {
            for (purchase in purchasesResult) {
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {

                    if (purchase.sku == KEY_FREE_YEAR) {
                        SharePreferenceUtils.putStringValue(
                            "Status_Subscription", "Free_Trial", activity
                        )
                    }
                } else {
                    // Here, states other than PURCHASED store Not_Subscription; with no valid
                    // purchases at all, the stored status is left unchanged.
                    SharePreferenceUtils.putStringValue(
                        "Status_Subscription", "Not_Subscription", activity
                    )
                }
            }
        }
    }

}
