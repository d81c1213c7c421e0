/*
 * Shows content requests in one modal dialog fragment, creating it on first use and reusing it
 * until it is dismissed. show() waits for a non-null site config, then gets or creates the
 * fragment and hands the request to its view model. Creation registers a ModalDependencies bundle
 * under a random ID that the fragment's arguments carry. It then suspends until the fragment's
 * showCallback fires, or until a fragment that is already added is found. Dismissal clears both
 * fragment fields so the next show() starts over, and it emits ModalDismissed to the lookup.
 */
package app.content.modal

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.api.SiteConfigApiResponse
import app.content.ContentRequest
import app.content.ContentRequestRunner
import app.navigation.ContentStackManager
import app.content.stack.ContentRequestLookup
import app.content.stack.ContentRequestLookupEvent
import app.dialog.ContentRequestErrorHandler
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import timber.log.Timber
import java.util.UUID

class ModalContentPresenter(
    coroutineScope: CoroutineScope,
    private val modalDependenciesRegistry: ModalDependenciesRegistry,
    private val siteConfig: StateFlow<SiteConfigApiResponse?>,
    private val contentRequestErrorHandler: ContentRequestErrorHandler,
    private val dependenciesProvider: suspend () -> FragmentActivity,
    private val contentRequestPipelineCreator: ContentStackManager,
    private val contentRequestRunner: ContentRequestRunner,
    private val contentRequestViewModelLookup: ContentRequestLookup
) {
    /**
     * Coroutines launched here run on Dispatchers.Main, so show() and the dismissal action both
     * update the nullable fields below on the main thread.
     */
    private val scope = coroutineScope + Dispatchers.Main

    /** The dialog shown now (a reset dismisses it); null once it was dismissed. */
    @JvmField
    var dialogFragment: ContentDialogFragment? = null
    /**
     * Set while a creation is under way, so a second show() awaits the same fragment instead of
     * starting another creation; only the dismissal action clears it.
     */
    private var pendingDialog: CompletableDeferred<ContentDialogFragment>? = null

    private suspend fun getOrCreateFragment(): ContentDialogFragment {
        return dialogFragment ?: createDialogFragment().also { dialogFragment = it }
    }

    private suspend fun createDialogFragment(): ContentDialogFragment {
        // Reuse a creation that is already in progress
        pendingDialog?.also { return it.await() }

        val deferred = CompletableDeferred<ContentDialogFragment>().also {
            pendingDialog = it
        }

        val activity = dependenciesProvider()
        val pipeline = contentRequestPipelineCreator.createPipeline(true)
        val callback: (fragment: ContentDialogFragment) -> Unit = {
            deferred.complete(it)
        }

        // The companion object's monitor is held while the presenter looks up an existing fragment
        // and builds a new one.
        synchronized(ContentDialogFragment) {
            Timber.i("ContentDialogFragment.show()")

            // Get the existing fragment, if any
            val existingFragment = ContentDialogFragment.findFragment(activity)
            val fragment: ContentDialogFragment
            if (existingFragment != null) {
                Timber.i("ContentDialogFragment.show(), got existing fragment $existingFragment")
                fragment = existingFragment
            } else {
                // Otherwise, construct a new fragment and register its dependencies
                val newFragment = ContentDialogFragment()
                Timber.i("ContentDialogFragment.show() created new fragment $newFragment")

                val modalDeps = ModalDependencies(
                    siteConfig = siteConfig,
                    pipeline = pipeline,
                    errorHandler = contentRequestErrorHandler,
                    showCallback = {
                        callback(newFragment)
                    },
                    onDismiss = {
                        scope.launch {
                            CreateDialogFragmentAction(this@ModalContentPresenter).run()
                        }
                    },
                    requestRunner = contentRequestRunner,
                    viewModelLookup = contentRequestViewModelLookup
                )
                // The bundle carries only this string under modalDependenciesRegistryId, while the
                // dependencies themselves stay in the registry map.
                val id = UUID.randomUUID().toString()
                modalDependenciesRegistry.dependenciesById[id] = modalDeps

                Timber.d("Registered ID $id")

                val args = Bundle().also {
                    it.putString("modalDependenciesRegistryId", id)
                }
                newFragment.arguments = args
                fragment = newFragment
            }

            // A fragment that is not attached is shown once the activity is resumed, and the
            // deferred completes later through showCallback. An attached fragment completes it
            // right away.
            if (!fragment.isAdded) {
                activity.lifecycleScope.launchWhenResumed {
                    ShowFragmentAction(
                        fragment = fragment,
                        activity = activity
                    ).run()
                }
            } else {
                Timber.i("ContentDialogFragment.show() - fragment already attached")
                callback(fragment)
            }
        }

        // Suspends until the callback completes the deferred; a concurrent caller awaits this same
        // deferred through the early return above.
        return deferred.await()
    }

    fun show(contentRequest: ContentRequest) {
        Timber.i("ModalContentPresenter.show(), original URL: ${contentRequest.url()}")
        scope.launch {
            // Wait until a site config is available
            siteConfig.filterNotNull().first()

            val fragment = getOrCreateFragment()

            fragment.viewModel.requestHandler.handle(contentRequest)
        }
    }

    private class CreateDialogFragmentAction(
        private val presenter: ModalContentPresenter
    ) {
        /**
         * Launched from onDismiss because emit suspends: forgets the dismissed dialog, so the next
         * show() creates a new one, and reports the dismissal to the lookup.
         */
        suspend fun run() {
            // With both fields null, the next show() goes through the full creation path again
            // rather than returning the dismissed fragment.
            presenter.dialogFragment = null
            presenter.pendingDialog = null
            presenter.contentRequestViewModelLookup.events.emit(ContentRequestLookupEvent.ModalDismissed)
        }
    }
}
