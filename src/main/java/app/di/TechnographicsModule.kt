/*
 * Binds TechnographicsRepository to TechnographicsRepositoryImpl, using the Context that AppModule
 * provides. The binding is unscoped, so each injection creates a new repository.
 */
package app.di

import android.content.Context
import com.talveren.app.domain.TechnographicsRepository
import dagger.Module
import dagger.Provides
import technographics.TechnographicsRepositoryImpl

@Module
class TechnographicsModule {

    @Provides
    fun provideTechnographicsRepository(context: Context): TechnographicsRepository {
        return TechnographicsRepositoryImpl(context)
    }
}
