package app.feed.tracking

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import javax.inject.Inject
import javax.inject.Provider

/**
 * Creates view models from injected providers. It uses an exact class match first, otherwise the
 * first entry in map order whose key is a subtype of the requested class.
 */
class ViewModelFactory @Inject constructor(
    private val viewModelProviders: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        var p = viewModelProviders[modelClass]
        if (p == null) {
            for ((key, value) in viewModelProviders) {
                if (modelClass.isAssignableFrom(key)) {
                    p = value
                    break
                }
            }
        }
        // An unregistered class fails here, and a failure inside the provider is rethrown wrapped
        // in a RuntimeException.
        if (p == null) throw IllegalArgumentException("unknown model class $modelClass")
        try {
            return p.get() as T
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }
}
