@file:JvmName("BindingUtils")

package app.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/*
 * Helpers the view binders use to inflate child bindings and to keep views in step with view
 * model flows. Every collection runs in the scope the binder was given, so it stops when that
 * scope is cancelled.
 */

/**
 * Launches a coroutine in [scope] that hands every value of this flow to [action], one after the
 * other. Meant for events such as clicks or insets, where no value may be skipped.
 */
fun <T> Flow<T>.collectIn(scope: CoroutineScope, action: suspend (T) -> Unit): Job =
    scope.launch { collect { action(it) } }

/** [collectIn] for a LiveData, observed as a flow. */
fun <T> LiveData<T>.collectIn(scope: CoroutineScope, action: suspend (T) -> Unit): Job =
    asFlow().collectIn(scope, action)

/**
 * Launches a coroutine in [scope] that hands the latest value of this flow to [action]. A new value
 * cancels the action still running for the previous one, so only the current state is bound; this
 * matters when the action binds a child view model and suspends until its bindings end.
 */
fun <T> Flow<T>.collectStateIn(scope: CoroutineScope, action: suspend (T) -> Unit): Job =
    scope.launch { collectLatest { action(it) } }

/** [collectStateIn] for a LiveData, observed as a flow. */
fun <T> LiveData<T>.collectStateIn(scope: CoroutineScope, action: suspend (T) -> Unit): Job =
    asFlow().collectStateIn(scope, action)

/**
 * Replaces the content of this container with a new binding: the old child views are removed,
 * then [inflate] builds the binding with this container as parent and attaches its root to it.
 */
fun <B : ViewBinding> ViewGroup.inflateInto(inflate: (LayoutInflater, ViewGroup, Boolean) -> B): B {
    removeAllViews()
    return inflate(LayoutInflater.from(context), this, true)
}
