package app.di

import dagger.Module

/**
 * A placeholder module. It declares no bindings and includes no other modules.
 */
@Module
abstract class EmptyModule {}
