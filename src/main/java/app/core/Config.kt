package app.core

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding

/**
 * The content container's layouts: for each content view model class, a factory for the inflate
 * function of its view binding. Looked up by the exact runtime class.
 */
class Config(
    val factories: Map<Class<out ViewModel>, () -> (LayoutInflater, ViewGroup, Boolean) -> ViewBinding>,
)
