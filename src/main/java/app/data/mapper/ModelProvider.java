/*
 * Dagger factory whose shared, stateless INSTANCE returns a new EntityMapper on each get() call.
 */
package app.data.mapper;

public final class ModelProvider implements dagger.internal.Factory<EntityMapper> {

    public static final ModelProvider INSTANCE = new ModelProvider();

    @Override
    public EntityMapper get() {

        return new EntityMapper();
    }
}
