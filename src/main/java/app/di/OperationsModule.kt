/*
 * Binds OperationsManager to ApiOperationsManager, built from the graph's Api and EntityMapper.
 * The binding is unscoped, so each injection gets a new instance.
 */
package app.di

import com.talveren.app.data.remote.Api
import com.talveren.app.domain.OperationsManager
import dagger.Module
import dagger.Provides
import app.data.ApiOperationsManager
import app.data.mapper.EntityMapper

@Module
class OperationsModule {

    @Provides
    fun provideOperationsManager(api: Api, mapper: EntityMapper): OperationsManager {
        return ApiOperationsManager(api, mapper)
    }


}
