package app.navigation.maps

import dagger.android.support.DaggerFragment

/**
 * The fragment PaymentSubcomponent injects. Nothing in the tree shows it or reads a member of it.
 */
class MapsFragment : DaggerFragment()
