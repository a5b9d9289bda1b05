/*
 * Decides whether to warn the user that the service is down, and shows that warning as a dialog.
 * observeCrewStatus first finds a status-page URL through loadStatusPageUrl, taking it from the
 * in-memory config, a fresh config fetch, or a URL cached in shared preferences. It then downloads
 * and parses that page on an IO thread with fetchCrewStatus, which falls back to a NORMAL status
 * on any problem. The caller passes the result to showStatusDialog on the UI thread, which keeps
 * at most one dialog in the shared dialog field. Registering as a lifecycle observer lets
 * onDestroy dismiss that dialog and unregister when the owner is destroyed.
 */
package com.garlelia.android.crew.util

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.view.ContextThemeWrapper
import androidx.annotation.UiThread
import androidx.annotation.WorkerThread
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.garlelia.android.crew.R
import com.garlelia.android.crew.errors.ErrorHandler
import io.crew.android.models.appconfig.AppConfig
import app.api.AppConfigApi
import app.cache.SharedPrefsStore
import com.garlelia.android.crew.persistence.SimpleStorageSource
import com.garlelia.android.crew.ui.common.BaseCrewActivity
import com.google.common.base.Optional
import com.google.gson.Gson
import app.api.IsCrewDown
import api.CrewError
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.net.HttpURLConnection
import java.net.URL

class IsCrewDownChecker(
    private val appConfigApi: AppConfigApi,
    private val gson: Gson,
    private val appContext: Context,
    exceptionHandler: ErrorHandler,
    private val lifecycleOwner: LifecycleOwner
) : LifecycleObserver
{
    // Shared-preferences key under which the last known status-page URL is kept, so it survives a
    // failed config fetch.
    private val statusPageUrlKey = "STATUS_PAGE_URL"

    // Last config delivered by a successful fetch, which lets loadStatusPageUrl answer from
    // memory.
    private var appConfig: AppConfig? = null
    // The status dialog currently on screen, or null; its dismiss listener clears it so a new one
    // can be built later.
    private var dialog: Dialog? = null

    init
    {
        // Registering in init means onDestroy runs without the caller having to wire it up.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    @WorkerThread
    private fun fetchCrewStatus(
        statusPageUrl: Optional<String>
    ): IsCrewDown
    {
        // Every failure below returns this NORMAL status, so an unreachable or unparsable status
        // page never produces a down warning.
        val defaultStatus = IsCrewDown(
            status = IsCrewDownStatus.NORMAL
        )

        if (!statusPageUrl.isPresent)
        {
            return defaultStatus
        }

        val url = statusPageUrl.get()

        // Opening the connection throws on a malformed URL, for example a stored string without a
        // scheme.
        val connection = try
        {
            URL(url).openConnection() as HttpURLConnection
        }
        catch (e: Exception)
        {
            return defaultStatus
        }

        val isCrewDown: IsCrewDown = try
        {
            // Reading the input stream performs the blocking request, which is why this runs on a
            // worker thread; use closes the reader afterwards.
            val body = connection.inputStream.bufferedReader().use { it.readText() }

            // Gson maps the JSON body onto IsCrewDown by field name; a body that cannot be parsed
            // throws and lands in the catch below.
            gson.fromJson(body, IsCrewDown::class.java)
        }
        catch (e: Exception)
        {
            return defaultStatus
        }
        finally
        {
            // This runs on success and on failure alike, because the early return in catch still
            // passes through finally.
            connection.disconnect()
        }

        return isCrewDown
    }

    @WorkerThread
    private fun loadStatusPageUrl(): Single<Optional<String>>
    {
        // Resolves to an Optional URL, where absent means there is no status page to check.
        return Single
            .create { emitter ->

                if (appConfig !== null)
                {
                    emitter.onSuccess(
                        Optional.fromNullable(
                            appConfig?.serviceStatus?.url
                        )
                    )
                }

                // The config is fetched even when one is already held, so the stored URL stays
                // current.
                appConfigApi.fetchAppConfig(object : AppConfigApi.AppConfigListener
                {
                    override fun onAppConfigLoaded(appConfig: AppConfig)
                    {
                        UiThreadRunner.run {
                            this@IsCrewDownChecker.appConfig = appConfig

                            val keyValueStore =
                                SharedPrefsStore(appContext, SimpleStorageSource.MAIN)

                            val url = appConfig.serviceStatus?.url

                            // Cache the URL so it is still known when the config request fails
                            if (url !== null)
                            {
                                keyValueStore.putString(statusPageUrlKey, url)
                            }
                            else
                            {
                                // Removing the key when the config has no URL stops the failure
                                // path from reusing an older one.
                                keyValueStore.remove(statusPageUrlKey)
                            }

                            emitter.onSuccess(
                                Optional.fromNullable(
                                    appConfig.serviceStatus?.url
                                )
                            )
                        }
                    }

                    override fun onAppConfigFailed(apiError: CrewError)
                    {
                        UiThreadRunner.run {
                            val savedUrl =
                                SharedPrefsStore(appContext, SimpleStorageSource.MAIN)
                                    .getString(statusPageUrlKey, "")

                            // The empty-string default makes a missing key and an empty stored
                            // value both resolve to absent.
                            if (savedUrl.isNullOrEmpty())
                            {
                                emitter.onSuccess(Optional.absent())
                            }
                            else
                            {
                                emitter.onSuccess(Optional.fromNullable(savedUrl))
                            }
                        }
                    }
                })
            }
    }

    fun observeCrewStatus(): Single<IsCrewDown>
    {
        // observeOn moves the map onto the io scheduler, so fetchCrewStatus runs there whichever
        // thread the config listener emitted on.
        return loadStatusPageUrl()
            .observeOn(Schedulers.io())
            .map { statusPageUrl ->
                fetchCrewStatus(statusPageUrl)
            }
            .subscribeOn(Schedulers.io())
    }

    @UiThread
    fun showStatusDialog(
        crewActivity: BaseCrewActivity,
        crewStatus: IsCrewDown,
        replaceDialogIfOpen: Boolean = false,
        onCloseDialog: (() -> Unit)? = null
    ): Boolean
    {
        // Any status other than DOWN closes a visible warning and returns false, for example once
        // the service recovers.
        if (crewStatus.status != IsCrewDownStatus.DOWN)
        {
            dialog?.dismiss()
            return false
        }
        else if (dialog !== null)
        {
            // The method returns true whenever a DOWN dialog ends up on screen, whether the old
            // one is kept or rebuilt.
            when (replaceDialogIfOpen)
            {
                true ->
                {
                    // Dismiss callbacks arrive later, so clearing the listener first keeps the old
                    // dialog's callback from nulling the field after the replacement is stored.
                    dialog!!.setOnDismissListener(null)
                    dialog!!.dismiss()
                    dialog = null

                    // The recursive call now finds dialog null, so it falls through and builds a
                    // new dialog.
                    showStatusDialog(crewActivity, crewStatus, replaceDialogIfOpen, onCloseDialog)

                    return true
                }
                false -> return true
            }
        }

        // The second argument selects the dialog theme, and the wrapper supplies the base theme
        // attributes.
        val builder = AlertDialog.Builder(
            ContextThemeWrapper(
                crewActivity,
                R.style.DialogTheme
            ),
            R.style.RedDialogTheme
        )

        builder.setTitle(crewStatus.title)
        builder.setMessage(crewStatus.description)
        builder.setPositiveButton(R.string.ok) { dialogInterface: DialogInterface, _: Int ->
            dialogInterface.dismiss()
            onCloseDialog?.invoke()
        }

        // A Learn more button is added only when the status carries a page URL.
        crewStatus.statusPageUrl?.let { url: String ->
            builder.setNegativeButton(
                R.string.learn_more,
                LearnMoreClickListener(
                    learnMoreUrl = url,
                    builder = builder,
                    checker = this,
                    crewStatus = crewStatus,
                    onCloseDialog = onCloseDialog,
                    activity = crewActivity
                )
            )
        }

        // This clears the field however the dialog closes, so the next DOWN status can show a
        // fresh one.
        builder.setOnDismissListener { dialog = null }
        builder.setCancelable(true)

        dialog = builder.show()

        // Back still cancels the dialog, but taps outside it do not.
        dialog?.setCanceledOnTouchOutside(false)

        return true
    }

    // Opens the status page through the activity's showDialog, passing the URL and the label
    // Status, then closes the warning.
    private class LearnMoreClickListener(
        private val learnMoreUrl: String,
        builder: AlertDialog.Builder,
        checker: IsCrewDownChecker,
        crewStatus: IsCrewDown,
        onCloseDialog: (() -> Unit)?,
        private val activity: BaseCrewActivity
    ) : DialogInterface.OnClickListener
    {
        override fun onClick(dialog: DialogInterface, which: Int)
        {
            activity.showDialog(
                learnMoreUrl,
                "Status"
            )
            dialog.dismiss()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy()
    {
        // Dismissing here avoids leaving a dialog attached to a destroyed activity window.
        if (dialog !== null)
        {
            dialog?.dismiss()
            dialog = null
        }

        // Unregistering keeps the owner's lifecycle from holding on to this checker after
        // destruction.
        lifecycleOwner.lifecycle.removeObserver(this)
    }
}
