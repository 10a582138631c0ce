/*
 * Gathers static helpers that the rest of the app calls directly: launching intents with toast or
 * store-page fallbacks, tuning camera parameters, color and luminance math, writing Parcel fields,
 * persisting usage counts, parsing text-recognition JSON, verifying signed purchase data, and
 * scheduling work with RxJava. Most state lives in the companion object and is shared by every
 * caller: reflection lookups for View internals and the instant-app answer are each resolved once
 * and reused. The Parcel writers depend on a fixed pairing: beginHeader writes a size placeholder
 * and returns the payload start, and endHeader must get that same position back to patch in the
 * size. Usage info is stored both as one JSON string and as two separate preference keys, and
 * loadUsageInfo reads the JSON first.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.SearchManager
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.graphics.Rect
import android.hardware.Camera
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.util.Base64
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.os.BuildCompat
import androidx.fragment.app.FragmentActivity

import com.syravex.vision.textscanner.R
import com.syravex.vision.textscanner.app.App
import com.google.android.gms.internal.ads.zzbqx
import com.google.android.gms.internal.ads.zzbzc
import com.google.android.gms.internal.measurement.zznm

import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.internal.operators.completable.CompletableFromAction
import io.reactivex.internal.operators.observable.ObservableMap
import io.reactivex.internal.operators.observable.ObservableSubscribeOn
import io.reactivex.schedulers.Schedulers

import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlin.math.pow
import kotlin.system.exitProcess

import org.json.JSONException
import org.json.JSONObject

/**
 * Instances pass accept straight to the event's consume. All the static helpers live in the
 * companion object, and its initializer creates five shared instances.
 */
class RxHelper : ResultConsumer, zzbzc, MeasurementDefaults {

    /**
     * Resolves the private View field mViewFlags by reflection on the first call only and caches
     * the Field in the companion. If the field is missing, the resolved flag is still set, so the
     * lookup is never retried and every later call does nothing.
     */
    fun updateViewFlags(flags: Int, view: View) {
        if (!viewFlagsResolved) {
            try {
                val field = View::class.java.getDeclaredField("mViewFlags")
                field.isAccessible = true
                viewFlagsField = field
            } catch (e: NoSuchFieldException) {
            }
            // This flag is set whether or not the lookup succeeded. A null viewFlagsField then
            // means the field is absent, not that nobody has looked for it yet.
            viewFlagsResolved = true
        }
        viewFlagsField?.let { field ->
            try {
                val oldFlags = field.getInt(view)
                // Keeps every old bit except the two cleared by the mask 12 (bit values 4 and 8),
                // then ORs in the caller's flags. Example: old flags 15 and flags 4 give 15 and
                // ~12 = 3, then 3 or 4 = 7.
                field.setInt(view, flags or (oldFlags and 12.inv()))
            } catch (e: IllegalAccessException) {
            }
        }
    }

    /**
     * Calls the hidden View.setFrame(int, int, int, int) through reflection, which lets a view's
     * bounds be set directly. The Method is looked up once and cached the same way as
     * viewFlagsField; if the method does not exist, the call does nothing.
     */
    fun setFrame(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        if (!setFrameResolved) {
            try {
                val method = View::class.java.getDeclaredMethod(
                    "setFrame",
                    Int::class.javaPrimitiveType!!,
                    Int::class.javaPrimitiveType!!,
                    Int::class.javaPrimitiveType!!,
                    Int::class.javaPrimitiveType!!
                )
                method.isAccessible = true
                setFrameMethod = method
            } catch (e: NoSuchMethodException) {
            }
            setFrameResolved = true
        }
        setFrameMethod?.let {
            try {
                it.invoke(view, left, top, right, bottom)
            } catch (e: IllegalAccessException) {
            } catch (e: InvocationTargetException) {
                // Unwraps the reflection wrapper so the exception the View itself threw reaches
                // the caller as the cause. Access errors, by contrast, are swallowed above.
                throw RuntimeException(e.cause)
            }
        }
    }

    /**
     * These fields are shared by all callers in the process. Only isInstantApp2 holds a lock while
     * it reads and writes them.
     */
    companion object {

        /**
         * The application context whose instant-app answer is held in cachedInstantApp.
         * isInstantApp2 compares against it by identity.
         */
        @JvmField
        var appContext: Context? = null

        @JvmField
        var cachedInstantApp: Boolean? = null

        @JvmField
        var cachedState: CachedState? = null

        /**
         * Cached together with setFrameResolved. The pair tells apart a lookup that has not run
         * from one that ran and found nothing.
         */
        @JvmField
        var setFrameMethod: Method? = null

        @JvmField
        var setFrameResolved: Boolean = false

        @JvmField
        var viewFlagsField: Field? = null

        @JvmField
        var viewFlagsResolved: Boolean = false

        @JvmField
        val CAT02_RGB_TO_LMS = arrayOf(
            floatArrayOf(0.401288f, 0.650173f, -0.051461f),
            floatArrayOf(-0.250268f, 1.204414f, 0.045854f),
            floatArrayOf(-0.002079f, 0.048952f, 0.953127f)
        )

        @JvmField
        val CAT02_LMS_TO_RGB = arrayOf(
            floatArrayOf(1.8620678f, -1.0112547f, 0.14918678f),
            floatArrayOf(0.38752654f, 0.62144744f, -0.00897398f),
            floatArrayOf(-0.0158415f, -0.03412294f, 1.0499644f)
        )

        /**
         * X, Y and Z of the reference white, scaled so that Y is 100. lstarToArgb multiplies its
         * normalized components by these three values.
         */
        @JvmField
        val D65_WHITE_POINT = floatArrayOf(95.047f, 100f, 108.883f)

        /**
         * Row-major 3×3 matrix. Its middle row holds the same weights that isLightColor uses to
         * compute luminance Y.
         */
        @JvmField
        val SRGB_TO_XYZ = arrayOf(
            floatArrayOf(0.41233894f, 0.35762063f, 0.18051042f),
            floatArrayOf(0.2126f, 0.7152f, 0.0722f),
            floatArrayOf(0.01932141f, 0.11916382f, 0.9503448f)
        )

        @JvmField
        val REMOVED_TASK = MarkerToken("REMOVED_TASK", 7)

        @JvmField
        val CLOSED_EMPTY = MarkerToken("CLOSED_EMPTY", 7)

        @JvmField
        val COMPLETING_ALREADY = MarkerToken("COMPLETING_ALREADY", 7)

        @JvmField
        val COMPLETING_WAITING_CHILDREN = MarkerToken("COMPLETING_WAITING_CHILDREN", 7)

        @JvmField
        val COMPLETING_RETRY = MarkerToken("COMPLETING_RETRY", 7)

        @JvmField
        val TOO_LATE_TO_CANCEL = MarkerToken("TOO_LATE_TO_CANCEL", 7)

        @JvmField
        val SEALED = MarkerToken("SEALED", 7)

        /**
         * Kotlin runs companion initializers in the order they appear, so this block runs after
         * the marker tokens above and before the five instances below are created.
         */
        init {
            InitMarker()
        }

        @JvmField
        val firstInstance = RxHelper()

        @JvmField
        val secondInstance = RxHelper()

        @JvmField
        val thirdInstance = RxHelper()

        @JvmField
        val fourthInstance = RxHelper()

        @JvmField
        val fifthInstance = RxHelper()

        @JvmField
        val firebaseEventNames = arrayOf(
            "ad_activeview",
            "ad_click",
            "ad_exposure",
            "ad_query",
            "ad_reward",
            "adunit_exposure",
            "app_background",
            "app_clear_data",
            "app_exception",
            "app_remove",
            "app_store_refund",
            "app_store_subscription_cancel",
            "app_store_subscription_convert",
            "app_store_subscription_renew",
            "app_upgrade",
            "app_update",
            "ga_campaign",
            "error",
            "first_open",
            "first_visit",
            "in_app_purchase",
            "notification_dismiss",
            "notification_foreground",
            "notification_open",
            "notification_receive",
            "os_update",
            "session_start",
            "session_start_with_rollout",
            "user_engagement",
            "ad_impression",
            "screen_view",
            "ga_extra_parameter",
            "firebase_campaign"
        )

        @JvmField
        val adImpressionEvents = arrayOf(
            "ad_impression"
        )

        @JvmField
        val reservedEventParams = arrayOf(
            "_aa",
            "_ac",
            "_xa",
            "_aq",
            "_ar",
            "_xu",
            "_ab",
            "_cd",
            "_ae",
            "_ui",

            "app_store_refund",
            "app_store_subscription_cancel",
            "app_store_subscription_convert",
            "app_store_subscription_renew",

            "_ug",
            "_au",
            "_cmp",
            "_err",
            "_f",
            "_v",

            "_iap",
            "_nd",
            "_nf",
            "_no",
            "_nr",
            "_ou",
            "_s",
            "_ssr",
            "_e",
            "_ai",
            "_vs",

            "_ep",
            "_cmp"
        )

        @JvmField
        val ecommerceEventNames = arrayOf(
            "purchase",
            "refund",
            "add_payment_info",
            "add_shipping_info",
            "add_to_cart",
            "add_to_wishlist",
            "begin_checkout",
            "remove_from_cart",
            "select_item",
            "select_promotion",
            "view_cart",
            "view_item",
            "view_item_list",
            "view_promotion",
            "ecommerce_purchase",
            "purchase_refund",
            "set_checkout_option",
            "checkout_progress",
            "select_content",
            "view_search_results"
        )

        /**
         * Reports whether the app runs as an instant app, caching the answer per application
         * context. A call with a different application context recomputes it. On Android O and
         * later the answer comes from PackageManager; on older versions it depends on whether the
         * instant-apps runtime class can be loaded.
         */
        fun isInstantApp2(context: Context): Boolean {
            // The whole check holds the class lock, so appContext and cachedInstantApp always
            // change together and other threads never see a mismatched pair.
            synchronized(RxHelper::class.java) {
                val applicationContext = context.applicationContext

                if (appContext != null && cachedInstantApp != null && appContext === applicationContext) {
                    return cachedInstantApp!!
                }

                // The cache is cleared before recomputing. If PackageManager throws, the value
                // stays null and appContext keeps its old value, so the next call tries again.
                cachedInstantApp = null
                if (BuildCompat.isAtLeastO()) {
                    cachedInstantApp = applicationContext.packageManager.isInstantApp
                } else {
                    try {
                        context.classLoader.loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime")
                        cachedInstantApp = true
                    } catch (e: ClassNotFoundException) {
                        cachedInstantApp = false
                    }

                }
                // The context is recorded only after a value has been stored, so a cache hit
                // always has a non-null answer.
                appContext = applicationContext

                return cachedInstantApp!!
            }
        }

        /**
         * Scales color2's own alpha by the alpha fraction and composites the result over color1.
         * Example: color2 alpha 200 with alpha 0.5 gives round(100.0) = 100 before compositing.
         */
        @JvmStatic
        fun blendAlpha(alpha: Float, color1: Int, color2: Int): Int {
            return ColorMath.compositeColors(ColorMath.setAlphaComponent(color2, Math.round(Color.alpha(color2) * alpha)), color1)
        }

        @JvmStatic
        fun mapList(list: List<Any?>, fn: Transform): ArrayList<Any?> {
            // Always returns a new ArrayList with results in the source order; the input list is
            // not changed.
            return list.mapTo(ArrayList<Any?>(), { fn.apply(it) })
        }

        /**
         * Alternates characters starting with first. first must be the same length as second or
         * exactly one longer. Example: "ace" and "bd" give "abcde", and "ab" and "ab" give "aabb".
         * A longer second string, or a first string two or more characters longer, throws.
         */
        @JvmStatic
        fun interleave(first: String, second: String): String {
            val difference = first.length - second.length
            if (difference < 0 || difference > 1) {
                throw IllegalArgumentException("Invalid input received")
            }
            val builder = StringBuilder(first.length + second.length)
            for (i in 0 until first.length) {
                builder.append(first[i])
                if (second.length > i) {
                    builder.append(second[i])
                }
            }
            return builder.toString()
        }

        /**
         * Fills an empty hint from the nearest ancestor that is a HintProvider. The search stops
         * at the first parent that is not a View. It runs only when an input connection exists,
         * and a hint that is already set is kept.
         */
        fun applyHintText(view: View, editorInfo: EditorInfo, inputConnection: InputConnection?) {
            if (inputConnection != null && editorInfo.hintText == null) {
                var parent = view.parent
                while (parent is View) {
                    if (parent is HintProvider) {
                        editorInfo.hintText = (parent as HintProvider).hintText
                        return
                    }
                    parent = parent.parent
                }
            }
        }

        /**
         * Tries the store app's market: link first and falls back to the web store page. An
         * exception from the second startActivity is not caught and reaches the caller.
         */
        fun openMarketPage(context: Context, packageID: String) {
            try {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageID")))
            } catch (anf: ActivityNotFoundException) {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageID")))
            }

        }

        @JvmStatic
        fun openUrl(context: Context, url: String) {
            var url = url
            if (!url.startsWith("http://") && !url.startsWith("https://"))
                url = "http://$url"
            try {
                val openUrlIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(openUrlIntent)
            } catch (e: Exception) {
                Toast.makeText(context, "Sorry, I Can not open this URL !", Toast.LENGTH_SHORT).show()
            }

        }

        /**
         * Joins segments with "/" and adds no leading slash. An empty list gives "/". Example:
         * ["a", "b"] gives "a/b".
         */
        fun joinPath(parts: List<String>): String {
            return if (parts.isEmpty()) {
                "/"
            } else {
                val builder = StringBuilder()
                for (i in parts.indices) {
                    if (i != 0) {
                        builder.append("/")
                    }
                    builder.append(parts[i])
                }
                builder.toString()
            }
        }

        /**
         * Plays all animators at once. A zero-change spacer as long as the longest child is put
         * first in the set. Example: an animator of 300 ms with a 100 ms delay and another of 350
         * ms give a total of max(400, 350) = 400. The caller's list is changed: the spacer is
         * inserted at index 0.
         */
        fun playTogetherWithTotalDuration(set: AnimatorSet, animators: ArrayList<Animator>) {
            val size = animators.size
            var totalDuration = 0L
            for (i in 0 until size) {
                val animator = animators[i]
                val startDelay = animator.startDelay
                totalDuration = Math.max(totalDuration, animator.duration + startDelay)
            }
            // An empty animator spanning the longest child keeps the set's duration.
            val spacer: Animator = ValueAnimator.ofInt(0, 0)
            spacer.duration = totalDuration
            animators.add(0, spacer)
            set.playTogether(animators)
        }

        /**
         * Stores the counts twice: as a JSON string under pref_key_usage_info, and as separate
         * long and int keys. loadUsageInfo reads the JSON first and falls back to the separate
         * keys.
         */
        @JvmStatic
        fun saveUsageInfo(usageInfo: UsageInfo) {
            val timesToday = usageInfo.timesToday
            val lastDay = usageInfo.lastDay
            val jsonObject = JSONObject()
            try {
                jsonObject.put("lastDay", lastDay)
                // The key is "timeToday", not "timesToday". loadUsageInfo reads the same spelling,
                // so the two must be changed together.
                jsonObject.put("timeToday", timesToday)
            } catch (ignored: JSONException) {
            }


            val usageInfoJsonString = jsonObject.toString()
            // Each of the three writes is its own edit committed with apply(), so they are saved
            // asynchronously and separately.
            PreferenceManagerHelper.getPreferences(App.instance).edit().putString(App.instance.getString(R.string.pref_key_usage_info), usageInfoJsonString).apply()
            PreferenceManagerHelper.getPreferences(App.instance).edit().putLong(App.instance.getString(R.string.pref_key_last_day), lastDay).apply()
            PreferenceManagerHelper.getPreferences(App.instance).edit().putInt(App.instance.getString(R.string.pref_key_times_today), timesToday).apply()

        }

        // Searches the web for the text.
        @JvmStatic
        fun processText(context: Context, text: String) {
            try {
                context.startActivity(Intent(Intent.ACTION_WEB_SEARCH)
                        .putExtra(SearchManager.QUERY, text)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(context, "Sorry, I can't search for this text right now!", Toast.LENGTH_SHORT).show()
            }
        }

        // Opens the value (a link, tel: or mailto: address) with the app that handles it; a value
        // no app opens is searched for as text.
        @JvmStatic
        fun processValue(context: Context, value: String) {
            try {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(value))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            } catch (e: ActivityNotFoundException) {
                processText(context, value)
            }
        }

        /**
         * ACTION_SENDTO with a mailto: URI is answered by mail apps. Any exception becomes a
         * toast.
         */
        @JvmStatic
        fun sendEmail(context: Context, emailAdd: String) {
            try {
                val sendEmailIntent = Intent(android.content.Intent.ACTION_SENDTO)
                sendEmailIntent.data = Uri.parse("mailto:$emailAdd")
                sendEmailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(sendEmailIntent)
            } catch (e: Exception) {
                Toast.makeText(context, "Sorry, I can't send mail for this email address right now!", Toast.LENGTH_SHORT).show()
            }

        }

        /**
         * The sms_body extra is added only when body is neither null nor empty. Any failure to
         * start the SMS app shows a toast.
         */
        @JvmStatic
        fun sendSms(context: Context, number: String, body: String?) {
            try {
                val smsIntent = Intent(Intent.ACTION_VIEW)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                smsIntent.data = Uri.parse("sms:$number")
                if (!TextUtils.isEmpty(body)) {
                    smsIntent.putExtra("sms_body", body)
                }
                context.startActivity(smsIntent)
            } catch (e: Exception) {
                Toast.makeText(context, "Sorry, I can't open SMS app for this number right now!", Toast.LENGTH_SHORT).show()
            }

        }

        /**
         * Picks the first supported focus mode in this order: continuous picture, continuous
         * video, auto, macro. If none is supported, the mode is left unchanged. Any exception
         * while querying or setting is swallowed.
         */
        @JvmStatic
        fun setContinuousFocusMode(params: Camera.Parameters) {
            try {
                val supportedFocusModes = params.supportedFocusModes

                if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                    params.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
                } else if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                    params.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO
                } else if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                    params.focusMode = Camera.Parameters.FOCUS_MODE_AUTO
                } else if (supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_MACRO)) {
                    params.focusMode = Camera.Parameters.FOCUS_MODE_MACRO
                }
            } catch (e: Exception) {
            }

        }

        /**
         * Maps a fraction, with 0.5 as neutral, onto the camera's integer compensation range.
         * Example: with min -12 and max 12, 0.25 gives -(-0.25 × 2 × -12) = -6, 0.75 gives 0.25 ×
         * 2 × 12 = 6, and 0.5 gives 0. The value is truncated by toInt.
         */
        @JvmStatic
        fun applyExposure(params: Camera.Parameters, exposureCompensation: Float) {
            val minExposure = params.minExposureCompensation
            val maxExposure = params.maxExposureCompensation
            var exposure: Int

            // Below 0.5 maps onto the negative range, above it onto the positive range.
            if (exposureCompensation < 0.5f) {
                exposure = -((exposureCompensation - 0.5f) * 2.0f * minExposure).toInt()
            } else {
                exposure = ((exposureCompensation - 0.5f) * 2.0f * maxExposure).toInt()
            }
            // The parameter is written only when it changes.
            if (exposure != params.exposureCompensation) {
                params.exposureCompensation = exposure
            }
        }

        /**
         * Camera fps ranges are in frames per second × 1000, so 30 fps is 30000. Each range costs
         * the sum of its endpoints' distances from 30000. Example: [15000, 30000] costs 15000 and
         * [30000, 30000] costs 0, so the latter wins. Because the comparison is strict, the
         * earliest range wins a tie. With no ranges, nothing is set.
         */
        @JvmStatic
        fun selectPreviewFpsRange(params: Camera.Parameters) {

            val desiredFps = 30 * 1000
            val fpsRanges = params.supportedPreviewFpsRange
            var bestRange: IntArray? = null
            var bestCost = Integer.MAX_VALUE
            for (range in fpsRanges) {
                val highFps = range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]
                val lowFps = range[Camera.Parameters.PREVIEW_FPS_MIN_INDEX]
                val cost = Math.abs(desiredFps - highFps) + Math.abs(desiredFps - lowFps)
                if (cost < bestCost) {
                    bestRange = range
                    bestCost = cost
                }
            }
            if (bestRange != null) {
                params.setPreviewFpsRange(bestRange[Camera.Parameters.PREVIEW_FPS_MIN_INDEX],
                        bestRange[Camera.Parameters.PREVIEW_FPS_MAX_INDEX])
            }
        }

        /**
         * Turns a touch point on the preview into a 300×300 focus square in camera coordinates.
         * The center is clamped so the square stays inside ±1000. Example: preview width 1000 and
         * x = 50 give 50/1000 × 2000 − 1000 = −900. Since 900 + 150 > 1000, the center moves to
         * −850 and the square spans −1000 to −700.
         */
        @JvmStatic
        fun setFocusArea(c: Camera, previewWidth: Int, previewHeight: Int, x: Float, y: Float) {
            var p: Camera.Parameters? = null
            try {
                p = c.parameters
            } catch (e: Exception) {
            }

            if (p != null) {
                try {
                    if (p.supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                        // Camera focus coordinates run from -1000 to 1000 on both axes.
                        val touchRectHalfSize = 150
                        val maxCoord = 1000
                        var focusX = (x / previewWidth.toFloat() * 2f * maxCoord - maxCoord).toInt()
                        if (Math.abs(focusX) + touchRectHalfSize > maxCoord) {
                            focusX = if (focusX > 0) maxCoord - touchRectHalfSize else -maxCoord + touchRectHalfSize
                        }
                        var focusY = (y / previewHeight.toFloat() * 2f * maxCoord - maxCoord).toInt()
                        if (Math.abs(focusY) + touchRectHalfSize > maxCoord) {
                            focusY = if (focusY > 0) maxCoord - touchRectHalfSize else -maxCoord + touchRectHalfSize
                        }
                        val rect = Rect(focusX - touchRectHalfSize, focusY - touchRectHalfSize,
                                focusX + touchRectHalfSize, focusY + touchRectHalfSize)
                        // The area weight is 1000. It is the only area in the list.
                        val focusArea = Camera.Area(rect, 1000)
                        val focusAreas = ArrayList<Camera.Area>()
                        focusAreas.add(focusArea)

                        // Focus areas are set only when the camera supports them and the current
                        // mode is one of these four. Both branches switch to auto focus. Metering
                        // areas reuse the same square whenever the camera reports any metering
                        // support.
                        if (p.maxNumFocusAreas != 0 && p.focusMode != null
                                && (p.focusMode == Camera.Parameters.FOCUS_MODE_AUTO
                                        || p.focusMode == Camera.Parameters.FOCUS_MODE_MACRO
                                        || p.focusMode == Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
                                        || p.focusMode == Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                            p.focusMode = Camera.Parameters.FOCUS_MODE_AUTO
                            p.focusAreas = focusAreas
                            if (p.maxNumMeteringAreas > 0) {
                                p.meteringAreas = focusAreas
                            }
                        } else if (p.maxNumMeteringAreas > 0) {
                            p.focusMode = Camera.Parameters.FOCUS_MODE_AUTO
                            p.focusAreas = focusAreas
                            p.meteringAreas = focusAreas
                        }
                    }
                    // The parameters are written back even when auto focus is unsupported; in that
                    // case they are unchanged. Failures from the camera are swallowed.
                    c.parameters = p
                } catch (e: Exception) {
                }

            }
        }

        /**
         * Offers the text to any app that accepts text/plain, through a chooser titled with
         * send_to. All failures are ignored.
         */
        @JvmStatic
        fun shareText(applicationContext: Context, text: String) {
            try {
                val sendIntent = Intent()
                sendIntent.action = Intent.ACTION_SEND
                sendIntent.putExtra(Intent.EXTRA_TEXT, text)
                sendIntent.type = "text/plain"
                applicationContext.startActivity(Intent.createChooser(sendIntent, applicationContext.resources.getText(R.string.send_to)))
            } catch (e: Exception) {
            }
        }

        /**
         * Drops empty segments, so leading, trailing and repeated slashes leave nothing behind.
         * Example: "/a//b/" gives [a, b], and joinPath turns that back into "a/b".
         */
        fun splitPath(path: String): ArrayList<String> {
            val array = ArrayList<String>()
            val elements = path.split("/".toRegex()).toTypedArray()

            for (i in elements.indices) {
                if (!TextUtils.isEmpty(elements[i])) {
                    array.add(elements[i])
                }
            }

            return array
        }

        /**
         * Reads responses[0].textAnnotations. Element 0 holds the full text and its locale; every
         * later element becomes a TextBlock with its own description and polygon. Returns null
         * when the list is empty or a required key is missing. A missing locale defaults to "en".
         */
        @JvmStatic
        fun parseTextAnnotations(request: ScanRequest, recognitionResponse: JSONObject): RecognitionResult? {
            val textBlocks = ArrayList<TextBlock>()
            try {
                val mainObject = recognitionResponse.getJSONArray("responses").get(0) as JSONObject
                val annotationArray = mainObject.getJSONArray("textAnnotations")
                val annotationArraySize = annotationArray.length()
                if (annotationArraySize > 0) {
                    val wholeTextObject = annotationArray.get(0) as JSONObject
                    for (i in 1 until annotationArraySize) {

                        val textBlockObject = annotationArray.get(i) as JSONObject
                        val textBlock = TextBlock()
                        val pTextBlock = textBlock.points

                        textBlock.description = textBlockObject.getString("description")
                        val virticesArray = textBlockObject.getJSONObject("boundingPoly").getJSONArray("vertices")
                        for (j in 0 until virticesArray.length()) {
                            val verticesObject = virticesArray.getJSONObject(j)
                            // A vertex with no x or no y gets 0 for that coordinate instead of
                            // failing the whole parse.
                            var x = 0
                            var y = 0
                            try {
                                x = verticesObject.getInt("x")
                            } catch (ignored: JSONException) {
                            }

                            try {
                                y = verticesObject.getInt("y")
                            } catch (ignored: JSONException) {
                            }

                            pTextBlock.add(Point(x, y))

                        }
                        // A box is built only from exactly four vertices, taking corners 0 and 2
                        // and swapping edges so that left ≤ right and top ≤ bottom. Example:
                        // vertices (10,50), (90,50), (90,20), (10,20) first give Rect(10, 50, 90,
                        // 20); the swap makes top 20 and bottom 50.
                        if (pTextBlock.size == 4) {
                            textBlock.boundingBox = Rect(pTextBlock[0].x, pTextBlock[0].y, pTextBlock[2].x, pTextBlock[2].y)
                            textBlock.boundingBox?.apply {
                                if (left > right) {
                                    val temp = left
                                    left = right
                                    right = temp
                                }
                                if (top > bottom) {
                                    val temp = top
                                    top = bottom
                                    bottom = temp
                                }
                            }

                        }
                        textBlocks.add(textBlock)
                    }
                    return RecognitionResult(
                            request.requestId,
                            request.croppedImage,
                            request.originalImage,
                            request.orientation,
                            request.region,
                            wholeTextObject.getString("description"),
                            try {
                                wholeTextObject.getString("locale")
                            } catch (e: JSONException) {
                                "en"
                            },
                            recognitionResponse,
                            textBlocks
                    )
                } else {
                    return null
                }

            } catch (e: JSONException) {
                return null

            }

        }

        /**
         * q.get() is cast to JobHandle before it joins receiver, so a value of any other type
         * throws ClassCastException.
         */
        fun applyTo(receiver: CompositeDisposable, q: ValueProvider<*>) {
            receiver.add(q.get() as JobHandle)
        }

        /**
         * If the signed data, key or signature is empty, the result depends only on the sku
         * matching one of the four android.test ids. Otherwise the text is decoded as an X.509 RSA
         * public key and a SHA1withRSA signature over signedData's bytes is checked. A malformed
         * key throws IllegalArgumentException; a signature that cannot be checked returns false.
         */
        @JvmStatic
        fun validatePublicKey(sku: String, base64PublicKey: String, signedData: String, signature: String): Boolean {
            if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signature)) {
                return (sku == "android.test.purchased" || sku == "android.test.canceled" || sku == "android.test.refunded" || sku == "android.test.item_unavailable")
            }

            val key: PublicKey
            try {
                val decodedKey = Base64.decode(base64PublicKey, Base64.DEFAULT)
                val keyFactory = KeyFactory.getInstance("RSA")
                key = keyFactory.generatePublic(X509EncodedKeySpec(decodedKey))

            } catch (e: NoSuchAlgorithmException) {
                throw RuntimeException(e)
            } catch (e: InvalidKeySpecException) {
                throw IllegalArgumentException(e)
            } catch (e: IllegalArgumentException) {
                throw e
            }

            try {
                val signatureAlgorithm = Signature.getInstance("SHA1withRSA")
                signatureAlgorithm.initVerify(key)
                signatureAlgorithm.update(signedData.toByteArray())

                return signatureAlgorithm.verify(Base64.decode(signature, Base64.DEFAULT))
            } catch (e: NoSuchAlgorithmException) {
            } catch (e: InvalidKeyException) {
            } catch (e: SignatureException) {
            } catch (e: IllegalArgumentException) {
            }

            return false
        }

        /**
         * Throwable.addSuppressed rejects suppressing an exception into itself, so that case is
         * skipped here.
         */
        @JvmStatic
        fun addSuppressed(e: Throwable, exception: Throwable) {
            if (e !== exception) {
                ErrorReporter.instance.addSuppressed(e, exception)
            }
        }

        // Field headers carry the field id in the low 16 bits and the payload size in the high 16 bits.
        @JvmStatic
        fun writeBooleanField(parcel: Parcel, fieldId: Int, value: Boolean) {
            // 0x40000 is 4 << 16, meaning a 4-byte payload, combined with the field id. Example:
            // field 3 writes the header 0x40003, then 1 or 0.
            parcel.writeInt(fieldId or 0x40000)
            parcel.writeInt(if (value) 1 else 0)
        }

        /**
         * Writes the class name, then "{", then the identity hash in hex. Anonymous classes have
         * an empty simple name, so the text after the last '.' of the full name is used. Example:
         * "a.b.Outer$1" becomes "Outer$1".
         */
        fun appendObjectSummary(msg: StringBuilder, obj: Identifiable?) {
            if (obj == null) {
                msg.append("null")
                return
            }
            var name: String = obj.javaClass.simpleName
            if (name.isEmpty()) {
                name = obj.javaClass.name
                val end = name.lastIndexOf('.')
                if (end > 0) {
                    name = name.substring(end + 1)
                }
            }
            msg.append(name)
            msg.append('{')
            msg.append(Integer.toHexString(System.identityHashCode(obj)))
        }

        /**
         * A null value writes nothing, not even a header, so the field is simply absent. This
         * holds for every write*Field method below that takes a nullable value.
         */
        fun writeBundleField(parcel: Parcel, fieldId: Int, value: Bundle?) {
            if (value == null)
                return

            val pos = beginHeader(parcel, fieldId)
            parcel.writeBundle(value)
            endHeader(parcel, pos)
        }

        fun writeByteArrayField(parcel: Parcel, fieldId: Int, value: ByteArray?) {
            if (value == null)
                return

            val pos = beginHeader(parcel, fieldId)
            parcel.writeByteArray(value)
            endHeader(parcel, pos)
        }

        fun writeByteArrayArrayField(parcel: Parcel, fieldId: Int, value: Array<ByteArray>?) {
            if (value == null)
                return

            val pos = beginHeader(parcel, fieldId)
            // The element count is written first, then each array with the Parcel's own length
            // prefix.
            parcel.writeInt(value.size)
            value.forEach { parcel.writeByteArray(it) }
            endHeader(parcel, pos)
        }

        fun writeFloatField(parcel: Parcel, fieldId: Int, value: Float) {
            parcel.writeInt(fieldId or 0x40000)
            parcel.writeFloat(value)
        }

        /**
         * Multiplies the color's alpha by alpha/255 using integer math. Example: alpha 255 with
         * 128 gives 128, and alpha 128 with 128 gives 16384/255 = 64.
         */
        @JvmStatic
        fun withAlpha(color: Int, alpha: Int): Int {
            return ColorMath.setAlphaComponent(color, Color.alpha(color) * alpha / 255)
        }

        @JvmStatic
        fun writeBinderField(parcel: Parcel, fieldId: Int, value: IBinder?) {
            if (value == null)
                return

            val pos = beginHeader(parcel, fieldId)
            parcel.writeStrongBinder(value)
            endHeader(parcel, pos)
        }

        /**
         * The toast appears only when a clipboard service exists; otherwise the call does nothing.
         */
        @JvmStatic
        fun updateClip(context: Context, text: CharSequence) {
            val clipboardId = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            val clip = ClipData.newPlainText("text_scanner", text)
            if (clipboardId != null) {
                clipboardId.setPrimaryClip(clip)
                Toast.makeText(context, "Text copied to clipboard !", Toast.LENGTH_SHORT).show()
            }
        }

        @JvmStatic
        fun writeIntField(parcel: Parcel, fieldId: Int, value: Int) {
            parcel.writeInt(fieldId or 0x40000)
            parcel.writeInt(value)
        }

        @JvmStatic
        fun failure(error: Throwable): Outcome.Failure {
            return Outcome.Failure(error)
        }

        fun writeIntArrayField(parcel: Parcel, fieldId: Int, value: IntArray?) {
            if (value == null) return

            val pos = beginHeader(parcel, fieldId)
            parcel.writeIntArray(value)
            endHeader(parcel, pos)
        }

        /**
         * ACTION_DIAL opens the dialer with the number filled in and does not place the call.
         * Failures are silent.
         */
        @JvmStatic
        fun dialPhone(context: Context, phoneNumber: String) {
            try {
                val callIntent = Intent(Intent.ACTION_DIAL)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                callIntent.data = Uri.parse("tel:$phoneNumber")
                context.startActivity(callIntent)
            } catch (e: Exception) {
            }

        }

        fun writeLongField(parcel: Parcel, fieldId: Int, value: Long) {
            // 0x80000 is 8 << 16, the 8-byte size of a long.
            parcel.writeInt(fieldId or 0x80000)
            parcel.writeLong(value)
        }

        /**
         * Returns the largest of the four distances from the point to the rectangle's corners.
         * Ties fall through to later branches. Example: point (0, 0) in a 300×400 area gives
         * bottom-right hypot(300, 400) = 500.
         */
        fun maxDistanceToCorner(
            centerX: Float,
            centerY: Float,
            width: Float,
            height: Float
        ): Float {
            val topLeftDistance = Math.hypot((0f - centerX).toDouble(), (0f - centerY).toDouble()).toFloat()
            val topRightDistance = Math.hypot((width - centerX).toDouble(), (0f - centerY).toDouble()).toFloat()
            val bottomRightDistance = Math.hypot((width - centerX).toDouble(), (height - centerY).toDouble()).toFloat()
            val bottomLeftDistance = Math.hypot((0f - centerX).toDouble(), (height - centerY).toDouble()).toFloat()

            return if (topLeftDistance > topRightDistance && topLeftDistance > bottomRightDistance && topLeftDistance > bottomLeftDistance) {
                topLeftDistance
            } else if (topRightDistance > bottomRightDistance && topRightDistance > bottomLeftDistance) {
                topRightDistance
            } else if (bottomRightDistance > bottomLeftDistance) {
                bottomRightDistance
            } else {
                bottomLeftDistance
            }
        }

        @JvmStatic
        fun writeParcelableField(parcel: Parcel, fieldId: Int, value: Parcelable?, flags: Int) {
            if (value == null)
                return

            val pos = beginHeader(parcel, fieldId)
            value.writeToParcel(parcel, flags)
            endHeader(parcel, pos)
        }

        /**
         * Builds a chain in which a timer fires once after timeout ms, its subscription is routed
         * through the main scheduler, and the emission is mapped through action. The chain is then
         * subscribed through ObservableRunner, and its result is returned.
         */
        @JvmStatic
        fun observeWithTimeout(timeout: Int, action: TimerAction): ObservableResult {
            val scheduledTimer = Timer.instance.delay(timeout.toLong(), TimeUnit.MILLISECONDS).subscribeOn(Schedulers.computation())
            val mainScheduler = SchedulerHolder.getMainScheduler()
            val subscribeOn = ObservableSubscribeOn(scheduledTimer, mainScheduler)
            val mappedObservable = ObservableMap(subscribeOn, action)

            return ObservableRunner(mappedObservable).subscribe()
        }

        @JvmStatic
        fun writeStringField(parcel: Parcel, fieldId: Int, value: String?) {
            if (value == null)
                return

            val pos = beginHeader(parcel, fieldId)
            parcel.writeString(value)
            endHeader(parcel, pos)
        }

        fun writeStringArrayField(parcel: Parcel, fieldId: Int, value: Array<String>?) {
            if (value == null) return

            val pos = beginHeader(parcel, fieldId)
            parcel.writeStringArray(value)
            endHeader(parcel, pos)
        }

        /**
         * Kills the current process. exitProcess runs only if killProcess returns.
         */
        @JvmStatic
        fun exitApp() {
            android.os.Process.killProcess(android.os.Process.myPid())
            exitProcess(0)
        }

        // Runs the action on the io scheduler; its subscription joins disposables, so clearing
        // them cancels it.
        @JvmStatic
        fun execute(disposables: CompositeDisposable, action: Action) {
            disposables.add(CompletableFromAction(action).subscribeOn(Schedulers.io()).subscribe())
        }

        // Runs the action on the main thread after delay ms, unless the returned handle is
        // disposed first.
        @JvmStatic
        fun runDelayed(delay: Int, action: Action): Disposable {
            return Completable.timer(delay.toLong(), TimeUnit.MILLISECONDS, SchedulerHolder.getMainScheduler())
                    .subscribe(action)
        }

        fun writeStringListField(parcel: Parcel, fieldId: Int, value: List<String>?) {
            if (value == null) return

            val pos = beginHeader(parcel, fieldId)
            parcel.writeStringList(value)
            endHeader(parcel, pos)
        }

        /**
         * Writes the count, then each item. A null item is a single 0. A present item is a size
         * prefix followed by its data, written by writeParcelable.
         */
        fun writeParcelableArrayField(parcel: Parcel, fieldId: Int, value: Array<Parcelable?>?, flags: Int) {
            if (value == null) return

            val pos = beginHeader(parcel, fieldId)
            val n = value.size
            parcel.writeInt(n)
            for (j in 0 until n) {
                val item = value[j]
                if (item == null) {
                    parcel.writeInt(0)
                } else {
                    writeParcelable(parcel, item, flags)
                }
            }
            endHeader(parcel, pos)
        }

        /**
         * Same layout as the array version, but every item is written with flags 0.
         */
        @JvmStatic
        fun writeParcelableListField(parcel: Parcel, fieldId: Int, value: List<Parcelable?>?) {
            if (value == null) return

            val pos = beginHeader(parcel, fieldId)
            val size = value.size
            parcel.writeInt(size)
            for (i in 0 until size) {
                val item = value[i]
                if (item == null) {
                    parcel.writeInt(0)
                } else {
                    writeParcelable(parcel, item, 0)
                }
            }
            endHeader(parcel, pos)
        }

        /**
         * If the attribute points to a resource, that color resource is loaded; otherwise the raw
         * data in the TypedValue is used as the color.
         */
        fun resolveColor(attr: Int, view: View): Int {
            val typedValue = ThemeResolver.resolveAttrForView(view.context, view.javaClass.canonicalName, attr)
            val context = view.context

            return if (typedValue.resourceId != 0) {
                ContextCompat.getColor(context, typedValue.resourceId)
            } else {
                typedValue.data
            }

        }

        /**
         * Falls back to defaultColor when ThemeResolver gives null for the attribute.
         */
        @JvmStatic
        fun resolveThemeColor(context: Context, attr: Int, defaultColor: Int): Int {
            return ThemeResolver.resolveAttr(context, attr)?.let {

                if (it.resourceId != 0) {
                    ContextCompat.getColor(context, it.resourceId)
                } else {
                    it.data
                }

            } ?: defaultColor
        }

        // Writes a placeholder size to be patched by endHeader and returns where the payload starts.
        @JvmStatic
        fun beginHeader(parcel: Parcel, fieldId: Int): Int {
            // OR with -65536 sets the whole upper half of the header. The next int is the
            // placeholder that endHeader overwrites with the real size.
            parcel.writeInt(-65536 or fieldId)
            parcel.writeInt(0)
            return parcel.dataPosition()
        }

        /**
         * Prefers the JSON entry. When it is missing or cannot be parsed, the counts come from the
         * separate keys, defaulting to 0. If lastDay is positive, those counts are saved back so
         * the JSON exists from then on.
         */
        @JvmStatic
        fun loadUsageInfo(): UsageInfo {
            var usageInfo: UsageInfo? = null
            val usageInfoJsonString = PreferenceManagerHelper.getPreferences(App.instance).getString(App.instance.getString(R.string.pref_key_usage_info), null)

            if (!TextUtils.isEmpty(usageInfoJsonString)) {
                try {
                    val jsonObject = JSONObject(usageInfoJsonString)
                    val lastDay = jsonObject.getLong("lastDay")
                    val timesToday = jsonObject.getInt("timeToday")
                    usageInfo = UsageInfo(lastDay, timesToday)
                } catch (ignored: JSONException) {
                }

            }

            if (usageInfo == null) {
                val lastDay = PreferenceManagerHelper.getPreferences(App.instance).getLong(App.instance.getString(R.string.pref_key_last_day), 0)
                val timesToday = PreferenceManagerHelper.getPreferences(App.instance).getInt(App.instance.getString(R.string.pref_key_times_today), 0)
                usageInfo = UsageInfo(lastDay, timesToday)
                if (lastDay > 0) {
                    saveUsageInfo(usageInfo)
                }
            }

            val jsonObject = JSONObject()
            try {
                jsonObject.put("lastDay", usageInfo.lastDay)
                jsonObject.put("timeToday", usageInfo.timesToday)
            } catch (ignored: JSONException) {
            }

            jsonObject.toString()
            return usageInfo

        }

        /**
         * Takes the minimum and maximum x and y over the corner points. The Rect's right and
         * bottom are the largest coordinates themselves, not one past them.
         */
        @JvmStatic
        fun boundingRect(detection: Detection): Rect {
            val bbox = detection.cornerPoints()
            var minX = Int.MAX_VALUE
            var minY = Int.MAX_VALUE
            var maxX = Int.MIN_VALUE
            var maxY = Int.MIN_VALUE

            for (point in bbox) {
                minX = Math.min(minX, point.x)
                maxX = Math.max(maxX, point.x)
                minY = Math.min(minY, point.y)
                maxY = Math.max(maxY, point.y)
            }
            return Rect(minX, minY, maxX, maxY)
        }

        /**
         * Indexes 0 to 5 map to the six contact labels. Any other index gets the name label.
         */
        @JvmStatic
        fun contactLabel(
            activity: FragmentActivity, item: Int
        ): String = when (item) {
            0 -> activity.getString(R.string.contact_name)
            1 -> activity.getString(R.string.contact_company)
            2 -> activity.getString(R.string.contact_address)
            3 -> activity.getString(R.string.contact_website)
            4 -> activity.getString(R.string.contact_number)
            5 -> activity.getString(R.string.contact_email)
            else -> activity.getString(R.string.contact_name)
        }

        /**
         * Sends the line to one fixed translate activity, with from set to languageCode and to set
         * to the device language. If that activity is missing, the store page for it opens
         * instead, first as a market: link and then as a web page. Any other exception shows the
         * error toast.
         */
        @JvmStatic
        fun translateText(applicationContext: Context, line: String, languageCode: String) {
            try {
                val targetCode = Locale.getDefault().language

                val translateIntent = Intent()
                translateIntent.action = Intent.ACTION_SEND
                translateIntent.putExtra(Intent.EXTRA_TEXT, line)
                translateIntent.putExtra("key_text_input", line)
                translateIntent.putExtra("key_text_output", "")
                translateIntent.putExtra("from", languageCode)
                translateIntent.putExtra("to", targetCode!!)
                translateIntent.putExtra("key_suggest_translation", "")
                translateIntent.putExtra("key_from_floating_window", false)
                translateIntent.component = ComponentName(
                        "com.google.android.apps.translate",
                        "com.google.android.apps.translate.TranslateActivity")
                applicationContext.startActivity(translateIntent)
            } catch (e: ActivityNotFoundException) {
                // An ActivityNotFoundException from the web fallback is not caught by the later
                // catch, because that catch covers only the first try, so it reaches the caller.
                try {
                    applicationContext.startActivity(
                            Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=com.google.android.apps.translate")))
                } catch (anf: ActivityNotFoundException) {
                    applicationContext.startActivity(
                            Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.apps.translate")))
                }

            } catch (e: Exception) {
                Toast.makeText(applicationContext, applicationContext.getString(R.string.error_open_translate_app), Toast.LENGTH_LONG).show()
            }

        }

        /**
         * Returns target + 1 when target is 0, 1 or 2, and 1 otherwise. Example: 2 gives 3, and 7
         * gives 1.
         */
        fun findMatchingValue3(target: Int): Int {
            for (value in intArrayOf(1, 2, 3)) {
                if (value - 1 == target) {
                    return value
                }
            }
            return 1
        }

        /**
         * Same rule over 1 to 6: target 0 to 5 gives target + 1, and anything else gives 1.
         */
        fun findMatchingValue6(target: Int): Int {
            for (value in intArrayOf(1, 2, 3, 4, 5, 6)) {
                if (value - 1 == target) {
                    return value
                }
            }
            return 1
        }

        // A color counts as light when its relative luminance Y is above 50.
        fun isLightColor(color: Int): Boolean {
            // A color value of 0 is never reported as light.
            if (color != 0) {
                val tempArray = ColorMath.tempArray
                // Reuses ColorMath's cached array, creating and storing one on first use, so
                // repeated calls do not allocate.
                val xyz: DoubleArray = tempArray.get() ?: DoubleArray(3).also { tempArray.set(it) }
                val red = Color.red(color)
                val green = Color.green(color)
                val blue = Color.blue(color)
                if (xyz.size != 3) {
                    throw IllegalArgumentException("outXyz must have a length of 3.")
                }
                val r = red / 255.0
                // Each channel is made linear with the sRGB curve before weighting. Example:
                // channel 128 gives r = 0.502, and ((0.502 + 0.055) / 1.055)^2.4 ≈ 0.216. For mid
                // gray, Y is about 21.6, which is not light; white gives Y = 100.
                val linearRed = if (r < 0.04045) r / 12.92 else Math.pow((r + 0.055) / 1.055, 2.4)
                val g = green / 255.0
                val linearGreen = if (g < 0.04045) g / 12.92 else Math.pow((g + 0.055) / 1.055, 2.4)
                val b = blue / 255.0
                val linearBlue = if (b < 0.04045) b / 12.92 else Math.pow((b + 0.055) / 1.055, 2.4)
                xyz[0] = (0.1805 * linearBlue + (0.3576 * linearGreen + 0.4124 * linearRed)) * 100.0
                xyz[1] = (0.0722 * linearBlue + (0.7152 * linearGreen + 0.2126 * linearRed)) * 100.0
                xyz[2] = (linearBlue * 0.9505 + (linearGreen * 0.1192 + linearRed * 0.0193)) * 100.0
                if (xyz[1] / 100.0 > 0.5) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun endHeader(parcel: Parcel, start: Int) {
            // The payload size is end − start, written into the placeholder 4 bytes before start;
            // the position is then restored to end. Example: a header at 0 puts the placeholder at
            // 4 and start at 8. A 20-byte payload ends at 28, so 20 is written at position 4.
            val end = parcel.dataPosition()
            parcel.setDataPosition(start - 4)
            parcel.writeInt(end - start)
            parcel.setDataPosition(end)
        }

        fun writeParcelable(parcel: Parcel, value: Parcelable, flags: Int) {
            val headerPos = parcel.dataPosition()
            // The 1 only reserves space. It is overwritten with the payload size once
            // writeToParcel has run.
            parcel.writeInt(1)
            val start = parcel.dataPosition()
            value.writeToParcel(parcel, flags)
            val end = parcel.dataPosition()
            parcel.setDataPosition(headerPos)
            parcel.writeInt(end - start)
            parcel.setDataPosition(end)
        }

        /**
         * Makes an 8-bit channel linear and scales it to 0–100. Example: 255 gives 100. 10 gives
         * 0.0392, which is at most 0.04045, so the result is 0.0392 / 12.92 × 100 ≈ 0.30.
         */
        fun channelToLuminance(c: Int): Float {
            val reducedChannel = c.toFloat() / 255.0f
            return (if (reducedChannel <= 0.04045f) reducedChannel / 12.92f else ((reducedChannel + 0.055f) / 1.055f).toDouble().pow(2.4000000953674316).toFloat()) * 100.0f
        }

        fun throwIfFailure(result: Any?) {
            // Values that are not an Outcome.Failure, including null, pass without effect.
            if (result is Outcome.Failure) throw (result.exception)
        }

        fun checkArgument(errorMessage: String, value: Boolean) {
            if (!value) {
                throw IllegalArgumentException(errorMessage)
            }
        }

        fun checkNonNegative(value: Int) {
            if (value < 0) {
                throw IllegalArgumentException()
            }
        }

        fun checkNotNull(value: Any?, errorMessage: String) {
            if (value == null) {
                throw NullPointerException(errorMessage)
            }
        }

        fun equalsNullable(a: Any?, b: Any?): Boolean {
            // Two nulls are equal, a null and a non-null are unequal, and otherwise equals
            // decides.
            return a === b || a != null && a == b
        }

        fun midGrayY(): Float {
            // Gives the Y for L* 50: (66/116)^3 × 100 ≈ 18.42.
            val transformedY = (50.0f + 16.0f).toDouble() / 116.0
            return transformedY.pow(3.0).toFloat() * 100.0f
        }

        fun objectsEqual(first: Any?, second: Any?): Boolean {
            return first === second || first != null && first == second
        }

        fun stringEquals(source: String?, target: Any?): Boolean {
            return source === target || source != null && source == target
        }

        fun checkState(condition: Boolean, format: String, vararg args: Any?) {
            if (!condition) {
                // The message is built with String.format under the default locale, and it is
                // built only when the condition fails.
                throw AssertionError("hardAssert failed: " +
                        java.lang.String.format(format, *args))
            }
        }

        /**
         * Turns lightness L* into a color through XYZ. Values below 1 return -16777216 and values
         * above 99 return -1. Otherwise y = (l + 16) / 116, and z holds the Y factor: y³ above 8,
         * else l / 903.2963. Example: l = 50 gives y ≈ 0.569 and y³ ≈ 0.184, so Y ≈ 18.4, X ≈ 17.5
         * and Z ≈ 20.1 before xyzToColor.
         */
        fun lstarToArgb(l: Float): Int {
            if (l < 1.0f) {
                return -16777216
            } else if (l > 99.0f) {
                return -1
            } else {
                val y = (l + 16.0f) / 116.0f
                val z = if (l > 8.0f) {
                    y * y * y
                } else {
                    l / 903.2963f
                }

                val z2 = y * y * y
                val fZ2 = if (z2 > 0.008856452f) {
                    z2
                } else {
                    (y * 116.0f - 16.0f) / 903.2963f
                }

                val b = if (z2 > 0.008856452f) {
                    z2
                } else {
                    (y * 116.0f - 16.0f) / 903.2963f
                }

                return ColorMath.xyzToColor(fZ2 * D65_WHITE_POINT[0], z * D65_WHITE_POINT[1], b * D65_WHITE_POINT[2])
            }
        }

        fun hasSource(event: MotionEvent, source: Int): Boolean {
            // Every bit of source must be present in the event's source. Example: event source
            // 0x1002 matches source 0x1002 but not 0x4002.
            return (event.source and source) == source
        }

    }

    fun onCreate() {
        throw NullPointerException()
    }

    fun onStart() {
        throw NullPointerException()
    }

    fun onResume() {
        throw NullPointerException()
    }

    fun onPause() {
        throw NullPointerException()
    }

    /**
     * The event consumes itself; RxHelper keeps nothing from it.
     */
    override fun accept(result: Event) {
        result.consume()
    }

    fun onStop() {
        throw NullPointerException()
    }

    fun onDestroy() {
        throw NullPointerException()
    }

    override fun zza(binder: Any?): Any {
        return zzbqx.zzb(binder as IBinder)
    }

    override fun zza(): Any {
        return zznm.zzu()
    }

}
