/*
 * Shows a subscription paywall that connects to Play Billing, offers the first subscription
 * product, and sends the user to MainActivity after a purchase or an exit. onCreate reads the
 * showSub2 extra and a comma-separated country list from remote config; if the device country is
 * in that list, billing is skipped and the activity leaves at once. Otherwise the billing
 * connection starts. Only when onBillingSetupFinished reports OK are product details queried, the
 * layout inflated and the first or second offer screen shown. Purchase updates go through
 * processPurchases, while setup failure, disconnection and a final close all go through
 * onBackPressed.
 */
package com.melrorex.smartsearch

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.CountDownTimer
import android.telephony.TelephonyManager
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.melrorex.smartsearch.utils.RemoteConfigs
import com.melrorex.smartsearch.utils.SharePreferenceUtils
import com.melrorex.smartsearch.utils.SubscriptionUtils
import com.google.firebase.analytics.FirebaseAnalytics
import com.q42.android.scrollingimageview.ScrollingImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Acts as both the purchase listener and the connection listener, so the client built in onCreate
 * calls back into this activity.
 */
class SubHomeActivity : AppCompatActivity(), PurchasesUpdatedListener, BillingClientStateListener {
    /**
     * Created only in onCreate when the country check passes and null otherwise, so the later !!
     * uses rely on billing setup having run.
     */
    private var billingClient: BillingClient? = null
    private var firebaseAnalytics: FirebaseAnalytics? = null
    /**
     * Read from the launching intent's "showSub2" extra; when true, the first offer screen is
     * skipped.
     */
    private var showSub2 = false
    /**
     * Holds the same list object that querySkuDetailsAsync returns and its callback fills later,
     * so it can be empty until the product query answers.
     */
    private var listSkuDetails = ArrayList<SkuDetails>()
    /**
     * Decides whether the close button still switches to the second offer; it is cleared once that
     * screen has been shown, so the next close exits.
     */
    private var isShowSub2 = true
    private var countryRate = ""
    /**
     * Starts with no entries and is refilled in onCreate from the remote "countryRate" value.
     */
    private var countryCheck = "".split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        // Only OK, USER_CANCELED and ERROR are handled; other codes change nothing, and OK with a
        // null list does nothing.
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> if (purchases != null) {
                processPurchases(
                    billingClient!!,
                    purchases.toSet()
                )
            }
            // Cancellation and a general error both record the user as not subscribed.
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




    override fun onBillingSetupFinished(billingResult: BillingResult) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // The query returns at once with an empty list that its callback fills in place,
                // so this field only sees products after the response arrives.
                listSkuDetails =
                    querySkuDetailsAsync(SubscriptionUtils.SUBSRIPTION_SKUS) as ArrayList<SkuDetails>

                SubscriptionUtils.queryPurchasesAsync(this, billingClient!!)

                // The layout is set only here, after a successful connection; showSub1 and the
                // product callback look up its views.
                setContentView(R.layout.activity_sub_home)
                showSub1()
            }
            else -> {
                // A failed setup leaves through onBackPressed, which opens MainActivity and
                // records no subscription.
                onBackPressed()
            }
        }
    }

    private fun showSub1() {
        // With the showSub2 extra, jumps straight to the second offer and clears isShowSub2 so the
        // next close press exits instead of switching again.
        if (showSub2) {
            showSub2()
            isShowSub2 = false
        } else {
            // Runs an 8-second countdown, then reveals the close button; the text uses integer
            // division, so 7,400 ms left displays 7.
            object : CountDownTimer(8000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    findViewById<TextView>(R.id.textTimeLeft).text = "" + millisUntilFinished / 1000
                }

                override fun onFinish() {
                    findViewById<TextView>(R.id.textTimeLeft).visibility = View.GONE
                    findViewById<AppCompatImageView>(R.id.imageClose).visibility = View.VISIBLE
                }

            }.start()
        }

        // Close works in two steps: the first press switches to the second offer, and a later
        // press leaves via onBackPressed.
        findViewById<AppCompatImageView>(R.id.imageClose).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                if (isShowSub2) {
                    isShowSub2 = false
                    showSub2()
                } else {
                    onBackPressed()
                }
            }

        })

        findViewById<AppCompatImageView>(R.id.imageContinue).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                // Only the first product is offered; while the query has not filled the list yet,
                // a press shows a toast instead of starting billing.
                if (listSkuDetails.size > 0) {
                    SubscriptionUtils.launchBillingFlow(
                        billingClient!!,
                        this@SubHomeActivity,
                        listSkuDetails.get(0)
                    )
                    // Logs the "ClickSubMain" event after launching the flow; firebaseAnalytics is
                    // set in onCreate.
                    SubscriptionUtils.putEvent(
                        firebaseAnalytics!!,
                        "ClickSubMain"
                    )
                } else {
                    Toast.makeText(
                        this@SubHomeActivity,
                        "Item is not available, please try again!",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

        })

        // Lets the long policy text scroll inside its TextView.
        findViewById<TextView>(R.id.textPolicy).setMovementMethod(ScrollingMovementMethod())
    }

    /**
     * Restyles the already inflated layout into the second offer instead of inflating a new one:
     * it swaps the background and button art and hides the scrolling image.
     */
    private fun showSub2() {
        findViewById<ConstraintLayout>(R.id.mainBackground).setBackgroundResource(R.drawable.screen_sub_2)

        findViewById<ScrollingImageView>(R.id.scrollImage).visibility = View.GONE

        findViewById<AppCompatImageView>(R.id.imageContinue).setImageResource(R.drawable.continue_sub_2)

        findViewById<TextView>(R.id.textPolicy).setTextColor(Color.parseColor("#878787"))

        // Shows the countdown and hides close again, so the second offer also holds the user for a
        // few seconds.
        findViewById<TextView>(R.id.textTimeLeft).visibility = View.VISIBLE

        findViewById<AppCompatImageView>(R.id.imageClose).visibility = View.GONE

        // Uses a 4-second countdown with the same tick and finish logic as the first screen's
        // 8-second one.
        object : CountDownTimer(4000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                findViewById<TextView>(R.id.textTimeLeft).text = "" + millisUntilFinished / 1000
            }

            override fun onFinish() {
                findViewById<TextView>(R.id.textTimeLeft).visibility = View.GONE
                findViewById<AppCompatImageView>(R.id.imageClose).visibility = View.VISIBLE
            }

        }.start()
    }

    /**
     * Losing the billing service connection exits the paywall the same way as a failed setup.
     */
    override fun onBillingServiceDisconnected() {
        onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        try {
            // A missing extras bundle makes !! throw NullPointerException, which is caught so
            // showSub2 stays false.
            showSub2 = intent.extras!!.getBoolean("showSub2", false)
        } catch (e: NullPointerException) {
        }
        val remoteConfig = RemoteConfigs.getInstance()
        countryRate = remoteConfig.config.getString("countryRate")
        // Splits on commas and drops trailing empty pieces, so "us,gb," gives the entries "us" and
        // "gb". Each entry is compared as written with the lowercase code from
        // getDeviceCountryCode.
        countryCheck = countryRate.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        for (i in countryCheck) {
            // getDeviceCountryCode runs again for each entry until one matches.
            if (getDeviceCountryCode(this) == i) {
                // finish() only schedules closing; the flag is still stored, and the check below
                // then sends this run through onBackPressed.
                finish()
                SharePreferenceUtils.putBooleanValue("is_rate_country", true, this)
                break
            }
        }
        // The flag persists in preferences and this activity only ever writes true to it, so after
        // one match, later launches skip billing as well.
        if (!SharePreferenceUtils.getBooleanValue("is_rate_country", this)) {
            billingClient =
                BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build()

            // The connection result arrives in onBillingSetupFinished or
            // onBillingServiceDisconnected.
            if (!billingClient!!.isReady) {
                billingClient!!.startConnection(this)
            }
        } else {
            onBackPressed()
        }
    }

    /**
     * Returns the list immediately, before the callback runs; the callback appends to that same
     * object later, which is why the caller keeps the reference.
     */
    private fun querySkuDetailsAsync(skuList: List<String>): List<SkuDetails> {
        val skuDetails = ArrayList<SkuDetails>()
        val params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(BillingClient.SkuType.SUBS).build()

        billingClient!!.querySkuDetailsAsync(params, object : SkuDetailsResponseListener {
            override fun onSkuDetailsResponse(
                billingResult: BillingResult,
                skuDetailsList: MutableList<SkuDetails>?
            ) {
                // Only OK is handled; on any other code the list stays empty and the policy text
                // is left unchanged.
                when (billingResult.responseCode) {
                    BillingClient.BillingResponseCode.OK -> {
                        // Process the result.
                        if (!skuDetailsList!!.isEmpty()) {
                            for (details in skuDetailsList) {
                                skuDetails.add(details)
                            }
                        }

                        //Show policy
                        if (skuDetails.size > 0) {
                            // The policy text embeds the price of the first product, so it is set
                            // only once at least one product has come back.
                            findViewById<TextView>(R.id.textPolicy).setText(
                                "To unlock all special features of this Gif maker, you need to subscribe to our subscription plan. " +
                                        "You will have 3 days to try for free, after 3 days ${skuDetails.get(0).price} will be charged to your Google account at confirmation of purchase. " +
                                        "Subscription automatically renews unless auto-renew is turned off at least 24. Account will be charged for renewal within 24-hours prior to the end of the current period, " +
                                        "and identify the cost of the renewal.hours before the end of the current period. Subscriptions may be managed by the user and auto-renewal may be turned off by going to the user\u2019s Account Settings after purchase."
                            )
                        }
                    }
                }
            }

        })


        return skuDetails
    }

    /**
     * Runs in a coroutine on the IO dispatcher, in its own scope that is not tied to the activity,
     * and returns the Job.
     */
    private fun processPurchases(
        playStoreBillingClient: BillingClient,
        purchasesResult: Set<Purchase>
    ) = CoroutineScope(Job() + Dispatchers.IO).launch {

        val validPurchases = HashSet<Purchase>(purchasesResult.size)
        // Each purchase is judged on its own: only a PURCHASED state with a valid signature
        // counts, and pending or invalid ones record not subscribed.
        purchasesResult.forEach { purchase ->
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                if (SubscriptionUtils.isSignatureValid(purchase)) {
                    validPurchases.add(purchase)
                    // Navigation happens before the status write and the acknowledgement; finish()
                    // only schedules closing, so the loop carries on.
                    startActivity(Intent(this@SubHomeActivity, MainActivity::class.java))
                    finish()
                    // Only the KEY_FREE_YEAR product records "Free_Trial" and logs
                    // "FreeYearSuccess"; other valid products write no status here.
                    if (purchase.sku.equals(SubscriptionUtils.KEY_FREE_YEAR)) {
                        SharePreferenceUtils.putEventFirebase(firebaseAnalytics, "FreeYearSuccess")
                        SharePreferenceUtils.putStringValue(
                            "Status_Subscription",
                            "Free_Trial",
                            this@SubHomeActivity
                        )
                    }
                    // An unacknowledged purchase is acknowledged with an empty callback, so the
                    // result of the acknowledgement is not checked.
                    if (!purchase.isAcknowledged) {
                        val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.purchaseToken)
                            .build()
                        playStoreBillingClient.acknowledgePurchase(
                            acknowledgePurchaseParams
                        ) {}
                    }
                } else {
                    SharePreferenceUtils.putStringValue(
                        "Status_Subscription",
                        "Not_Subscription",
                        this@SubHomeActivity
                    )
                }
            } else {
                SharePreferenceUtils.putStringValue(
                    "Status_Subscription",
                    "Not_Subscription",
                    this@SubHomeActivity
                )
            }
        }
    }

    /**
     * Closes the billing connection, if one was created, when the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (billingClient != null) {
            billingClient!!.endConnection()
        }
    }

    /**
     * Shared exit path for close, setup failure, disconnection and the country rule; each call
     * opens MainActivity and records "Not_Subscription", overwriting any earlier value.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        finish()
        startActivity(Intent(this, MainActivity::class.java))
        SharePreferenceUtils.putStringValue("Status_Subscription", "Not_Subscription", this)
    }

    /**
     * Tries the SIM country, then the network country on non-CDMA phones, then the first
     * configured locale. It returns the first value that is exactly two letters, lowercased (a SIM
     * value "GB" gives "gb"), and an empty string when none qualifies.
     */
    private fun getDeviceCountryCode(context: Context): String {
        var countryCode: String? = null

        // try to get country code from TelephonyManager service
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        if (tm != null) {
            // query first getSimCountryIso()
            countryCode = tm.getSimCountryIso()
            if (countryCode != null && countryCode.length == 2) return countryCode.toLowerCase()
            // CDMA phones skip the network query, so countryCode still holds the rejected SIM
            // value and the next check fails again.
            if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
                // for non-CDMA devices query getNetworkCountryIso()
                countryCode = tm.getNetworkCountryIso()
            }
            if (countryCode != null && countryCode.length == 2) return countryCode.toLowerCase()
        }

        // if network country not available (tablets maybe), get country code from Locale class
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // API 24 added the locale list; older releases read the single deprecated locale
            // field.
            countryCode = context.resources.configuration.locales.get(0).country
        } else {
            //noinspection deprecation
            countryCode = context.resources.configuration.locale.country
        }
        if (countryCode != null && countryCode.length == 2) return countryCode.toLowerCase()

        // no country code found
        return ""
    }
}
