/*
 * Handles results for an OcrPresenter, with mode choosing how the value is read. In mode 0 the
 * value is an OptionalValue: a present value is stored as the presenter's result and shown, and a
 * missing one shows a processing error. In any other mode the value is an OcrResult. A success
 * with items is stored, shown and saved through an OcrSaveTask added to the presenter's
 * disposables. A failure sets limitReached and maps its error category to a view callback. In some
 * categories it falls back to a remote rescan when the usage repository allows one.
 */
package unnamed

import com.syravex.vision.textscanner.R
import com.syravex.vision.textscanner.app.App

class OcrResultConsumer(val owner: OcrPresenter, val mode: Int) : ValueConsumer<Any>, io.reactivex.functions.Consumer<Any> {

    override fun accept(result: Any) {
        when (this.mode) {
            0 -> {
                val optional = result as OptionalValue<*>
                val data = optional.value
                // Only a null value inside the OptionalValue leads to the error callback. A value
                // of another type would fail the cast to RecognitionResult.
                val hasData = (data != null)

                val view = owner.view
                if (hasData) {
                    owner.result = data as RecognitionResult
                    view.onOcrResult(data)
                } else {
                    view.onProcessingErrorShown()
                }
            }
            else -> {
                val ocrResult = result as OcrResult
                if (ocrResult is OcrResult.OcrFailure) {
                    // This is set for every failure category, including no text found and
                    // connection errors.
                    owner.limitReached = true

                    // Categories 0 to 5 each have their own branch. Any other category changes
                    // nothing beyond limitReached.
                    val errorCode = ErrorCodes.category(ocrResult.error)
                    val view = owner.view
                    when (errorCode) {
                        3 -> {
                            view.onDetectorServerError()
                        }
                        2 -> {
                            // Without the notified-today flag, category 2 always reports the limit
                            // and rescans locally. With the flag set, it tries a remote rescan as
                            // categories 0 and 1 do.
                            val pref = PreferenceManagerHelper.getPreferences(App.instance)
                            val notifyExceedDay = pref.getBoolean(
                                App.instance.getString(R.string.pref_key_notified_today_exceed),
                                false
                            )
                            if (notifyExceedDay) {
                                // The server is used again only when the flag is set and the
                                // limiter still allows; a usage is consumed just then.
                                if (owner.repository.isAllowed()) {
                                    owner.repository.consumeUsage()
                                    view.onDetectorChanged()
                                    owner.rescan(DeviceSession.Type.REMOTE)
                                } else {
                                    view.onDetectorRemoteLimitExceeded()
                                    owner.rescan(DeviceSession.Type.LOCAL)
                                }
                            } else {
                                view.onDetectorRemoteLimitExceeded()
                                owner.rescan(DeviceSession.Type.LOCAL)
                            }
                        }
                        0 -> {
                            val limiter = owner.repository
                            // Usage is consumed only when the limiter allows, before the view is
                            // told and the region goes to the server.
                            if (limiter.isAllowed()) {
                                limiter.consumeUsage()
                                view.onDetectorChanged()
                                owner.rescan(DeviceSession.Type.REMOTE)
                            } else {
                                // Unlike category 2, categories 0 and 1 do not fall back to a
                                // local rescan when the limiter refuses.
                                view.onDetectorLoadError()
                            }
                        }
                        1 -> {
                            val limiter = owner.repository
                            if (limiter.isAllowed()) {
                                limiter.consumeUsage()
                                view.onDetectorChanged()
                                owner.rescan(DeviceSession.Type.REMOTE)
                            } else {
                                view.onDetectorRemoteLimitExceeded()
                            }
                        }
                        5 -> view.onNoTextFound()
                        4 -> view.onConnectionError()
                        else -> {
                            // Ignored
                        }
                    }
                } else {
                    val result = (ocrResult as OcrResult.OcrSuccess).result
                    // A success with no items is reported as no text found and is neither stored
                    // nor saved.
                    if (result.items.isEmpty()) {
                        owner.view.onNoTextFound()
                    } else {
                        owner.result = result
                        owner.view.onResultReceived(result)
                        val saveTask = OcrSaveTask(owner, result)
                        owner.disposables.add(saveTask.get())
                        // saving is set to true right after the save is subscribed, and this
                        // consumer never sets it back.
                        owner.saving = true
                    }
                }
            }
        }
    }
}
