package app.navigation.maps

import androidx.lifecycle.ViewModel
import javax.inject.Inject

/**
 * The ViewModel WeeklyViewModelModule binds for MapsFragment. Nothing reads a member of it.
 */
class WeeklyViewModel @Inject constructor() : ViewModel()
