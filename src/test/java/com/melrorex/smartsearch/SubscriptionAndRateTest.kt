/*
 * Robolectric tests of the subscription screen, the subscription dialog and the star-rating
 * dialog, run against the billing stub. That stub never confirms a paid purchase, so every flow
 * here ends with the stored status "Not_Subscription". Some state outlives a single test because
 * it is held in static lists: the stub's purchase list and the analytics event list. setUp clears
 * the events and tearDown clears the purchases, so that each test starts empty.
 */
package com.melrorex.smartsearch

import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.telephony.TelephonyManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.google.firebase.analytics.FirebaseAnalytics
import com.melrorex.smartsearch.utils.SharePreferenceUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SubscriptionAndRateTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Reads the subscription status from shared preferences, which is where the screens record the
     * outcome of a purchase.
     */
    private fun status() = SharePreferenceUtils.getStringValue("Status_Subscription", app)

    @Before
    fun setUp() {
        newProcess()
        grantAll()
        // The analytics stub keeps its events in a static list for the whole process, so this
        // clear makes events.last() refer to a click made in the current test.
        FirebaseAnalytics.events.clear()
    }

    @After
    fun tearDown() = BillingClient.storePurchases.clear()

    private fun subscriptionScreen(intent: Intent): SubHomeActivity {
        val screen = Robolectric.buildActivity(SubHomeActivity::class.java, intent).setup().get()
        // Runs the main-looper work that setup() posted, including the stub's setup callback and
        // its product details, which arrive after 200 ms.
        idle()
        return screen
    }

    @Test
    fun theVipButtonOpensTheSecondOfferWhoseCloseLeavesUnsubscribed() {
        val home = launchHome()
        tap(home.findViewById(R.id.imvVipRate))
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(SubHomeActivity::class.java.name, intent.component?.className)
        assertTrue(intent.getBooleanExtra("showSub2", false))

        val screen = subscriptionScreen(intent)
        val close = screen.findViewById<View>(R.id.imageClose)
        // On the second offer the close button starts hidden and is shown by the time 4 seconds
        // have passed.
        assertFalse(close.isShown)
        idle(4_000)
        assertTrue(close.isShown)
        tap(close)
        assertTrue(screen.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
        assertEquals("Not_Subscription", status())
    }

    @Test
    fun theFirstOfferLeadsToTheSecondAndAPurchaseFlowEndsUnpaid() {
        val screen = subscriptionScreen(Intent(app, SubHomeActivity::class.java))
        val close = screen.findViewById<View>(R.id.imageClose)
        // On the first offer the close button is still hidden at 7 seconds and shown by 8.5
        // seconds, so its delay falls between the two.
        idle(7_000)
        assertFalse(close.isShown)
        idle(1_500)
        assertTrue(close.isShown)
        tap(close)
        // Closing the first offer does not finish the screen; it moves to the second offer, whose
        // own close button starts hidden again.
        assertFalse(screen.isFinishing)
        assertFalse(close.isShown)
        // The price comes from the stub's SkuDetails, which carries only a placeholder.
        assertTrue(screen.findViewById<TextView>(R.id.textPolicy).text.contains("(price unavailable)"))

        // a stand-in purchase is on record, but its signature can't be verified without the key
        BillingClient.storePurchases.add(Purchase("""{"productId":"free_trial_year","purchaseState":0,"purchaseToken":"t"}""", "sig"))
        // In the stub, a purchaseState of 0 maps to PURCHASED and the SKU matches, so the flow
        // answers OK with this purchase.
        tap(screen.findViewById(R.id.imageContinue))
        assertEquals("ClickSubMain", FirebaseAnalytics.events.last().first)
        waitUntil("the purchase refused") { status() == "Not_Subscription" }
        // With nothing on record, the stub's purchase flow answers USER_CANCELED, and the status
        // stays unsubscribed.
        BillingClient.storePurchases.clear()
        tap(screen.findViewById(R.id.imageContinue))
        assertEquals("Not_Subscription", status())
    }

    @Test
    fun continueBeforeTheProductIsDescribedOnlyTellsItIsNotAvailable() {
        // billing has answered, but the description of the product is still on its way
        val screen = Robolectric.buildActivity(SubHomeActivity::class.java).setup().get()
        // No idle() call comes before the click, so the 200 ms delayed product description has not
        // yet arrived when Continue is tapped.
        screen.findViewById<View>(R.id.imageContinue).performClick()
        idle()
        assertEquals("Item is not available, please try again!", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aRateCountrySkipsBillingAndRemembersIt() {
        // The SIM country must be set before the activity is built, because the check runs during
        // setup.
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setSimCountryIso("VN")
        val screen = Robolectric.buildActivity(SubHomeActivity::class.java).setup().get()
        assertTrue(screen.isFinishing)
        assertTrue(SharePreferenceUtils.getBooleanValue("is_rate_country", app))
        assertEquals(MainActivity::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
    }

    @Test
    fun theSubscribeDialogShowsThePriceTriesFreeAndCloses() {
        val dialog = Robolectric.buildActivity(SubDialog::class.java).setup().get()
        // One second is longer than the stub's 200 ms delay, so the dialog has its product
        // description and price by then.
        idle(1_000)
        assertTrue(dialog.findViewById<TextView>(R.id.textPolicyDialog).text.contains("(price unavailable)"))
        tap(dialog.findViewById(R.id.imageTryFree))
        assertEquals("ClickSubLimited", FirebaseAnalytics.events.last().first)
        assertEquals("Not_Subscription", status())
        tap(dialog.findViewById(R.id.imageCloseDialog))
        assertTrue(dialog.isFinishing)
    }

    @Test
    fun inARateCountryTheStarButtonRatesAndLowStarsOnlyClose() {
        SharePreferenceUtils.putBooleanValue("is_rate_country", true, app)
        val home = launchHome()
        val rate = home.findViewById<View>(R.id.imvVipRate)
        // Each call taps the rate button and returns the dialog that the tap opened.
        fun stars(): android.app.Dialog { tap(rate); return ShadowDialog.getLatestDialog() }

        var dialog = stars()
        tap(dialog.findViewById<ImageView>(R.id.imgStar2))
        // Two stars close the dialog without setting is_rate.
        assertFalse(dialog.isShowing)
        assertFalse(SharePreferenceUtils.getBooleanValue("is_rate", app))
        dialog = stars()
        tap(dialog.findViewById<TextView>(R.id.maybeLater))
        assertFalse(dialog.isShowing)

        // with no store app, the web page of the listing opens
        shadowOf(app).checkActivities(true)
        // With activity checking on, starting an intent that no activity resolves throws, so the
        // test registers a browser for the web address first.
        val web = Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + app.packageName))
        shadowOf(app.packageManager).addResolveInfoForIntent(web, ResolveInfo().apply {
            activityInfo = android.content.pm.ActivityInfo().apply { packageName = "browser"; name = "browser.Main" }
        })
        dialog = stars()
        tap(dialog.findViewById<ImageView>(R.id.imgStar5))
        // Five stars open the listing's web page and set is_rate.
        assertEquals(web.data, shadowOf(app).nextStartedActivity.data)
        assertTrue(SharePreferenceUtils.getBooleanValue("is_rate", app))
        // with a store app, its page of the listing opens
        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.packageName))
        shadowOf(app.packageManager).addResolveInfoForIntent(market, ResolveInfo().apply {
            activityInfo = android.content.pm.ActivityInfo().apply { packageName = "store"; name = "store.Main" }
        })
        dialog = stars()
        // Four stars also count as a good rating, now sent to the store app that was just
        // registered.
        tap(dialog.findViewById<ImageView>(R.id.imgStar4))
        assertEquals(market.data, shadowOf(app).nextStartedActivity.data)
        val again = launchHome().findViewById<View>(R.id.imvVipRate)
        // Once is_rate is set, a fresh home screen hides the rate button.
        assertFalse(again.isShown)
    }
}
