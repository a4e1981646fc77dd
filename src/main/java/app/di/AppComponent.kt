package app.di

import app.di.providers.QuizModule
import app.di.providers.UserProgressModule
import com.talveren.app.presentation.TalverenApplication
import dagger.Component
import dagger.android.AndroidInjector
import dagger.android.support.AndroidSupportInjectionModule
import javax.inject.Singleton

/**
 * Application specific dagger component.
 *
 * Modules:
 *  App module - Creates different instances of App level scope for eg. app context.
 */
@Singleton
@Component(modules = [AndroidSupportInjectionModule::class, BaseModule::class, AppModule::class, DataModule::class, ViewModelModule::class,
    QuizModule::class, TechnographicsModule::class, OperationsModule::class,
    UserProgressModule::class, EmptyModule::class,NetworkModule::class])
interface AppComponent: AndroidInjector<TalverenApplication> {

    // Builder: takes the modules that need constructor arguments.
    @Component.Builder
    abstract class Builder: AndroidInjector.Builder<TalverenApplication>() {
        /**
         * Dagger cannot create these modules itself. Both setters must be called before build().
         */
        abstract fun setAppModule(appModule: AppModule): Builder
        abstract fun setNetworkModule(networkModule: NetworkModule): Builder
    }
}
