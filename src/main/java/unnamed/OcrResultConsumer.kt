package unnamed

import com.syravex.vision.textscanner.R
import com.syravex.vision.textscanner.app.App

class OcrResultConsumer(val owner: OcrPresenter, val mode: Int) : ValueConsumer<Any> {

    override fun accept(result: Any) {
        // Mode 0 expects an OptionalValue, any other mode an OcrResult; a mismatched payload fails
        // the cast.
        when (this.mode) {
            0 -> {
                val optional = result as OptionalValue<*>
                val data = optional.value
                val hasData = (data != null)

                val view = owner.view
                // An empty value leaves owner.result as it was.
                if (hasData) {
                    owner.result = data as OcrText
                    view.showResult(data)
                } else {
                    view.showEmpty()
                }
            }
            else -> {
                val ocrResult = result as OcrResult
                if (ocrResult is OcrResult.OcrFailure) {
                    // Set for every failure category, including ones that update no view.
                    owner.limitReached = true

                    val errorCode = ErrorCodes.category(ocrResult.error)
                    val view = owner.view
                    when (errorCode) {
                        3 -> {
                            view.showServerError()
                        }
                        2 -> {
                            val pref = PrefsProvider.getDefault(App.instance)
                            // Defaults to false when the preference was never written.
                            val notifyExceedDay = pref.getBoolean(
                                App.instance.getString(R.string.pref_key_notified_today_exceed),
                                false
                            )
                            if (notifyExceedDay) {
                                // Premium is shown only when the flag is set and the limiter still
                                // allows; a usage is consumed just then.
                                if (owner.usageLimiter.limiter.isAllowed()) {
                                    owner.consumeUsage()
                                    view.showExceededPremium()
                                } else {
                                    view.showExceededLimit()
                                }
                            } else {
                                view.showExceededLimit()
                            }
                        }
                        0 -> {
                            val limiter = owner.usageLimiter.limiter
                            // Usage is consumed only when the limiter allows, before the view is
                            // told.
                            if (limiter.isAllowed()) {
                                owner.consumeUsage()
                                view.showPaidScan()
                            } else {
                                view.showUpgrade()
                            }
                        }
                        1 -> {
                            val limiter = owner.usageLimiter.limiter
                            if (limiter.isAllowed()) {
                                owner.consumeUsage()
                                view.showFreeScan()
                            } else {
                                view.showLimitReached()
                            }
                        }
                        5 -> view.showNoText()
                        4 -> view.showNetworkError()
                        else -> {
                            // Ignored
                        }
                    }
                } else {
                    val result = (ocrResult as OcrResult.OcrSuccess).result
                    // An empty result is neither stored nor saved.
                    if (result.items.isEmpty()) {
                        owner.view.showNoText()
                    } else {
                        owner.result = result
                        owner.view.showResultAccepted(result)
                        val saveTask = OcrSaveTask(owner, result)
                        // The save task is tied to owner.disposables; saving is set after it is
                        // handed over.
                        owner.disposables.applyTo(saveTask)
                        owner.saving = true
                    }
                }
            }
        }
    }
}
