/*
 * A view model with no state or behavior of its own.
 */
package app.binding;

import androidx.lifecycle.ViewModel;

public final class EmptyViewModel extends ViewModel {
}
