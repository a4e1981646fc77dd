/*
 * Builds ViewModelFactory with one provider, keyed by DetailViewModel. It checks lookup by the
 * exact class, by a supertype and by an unrelated class.
 */
package app.feed.tracking

import androidx.lifecycle.ViewModel
import javax.inject.Provider
import org.junit.Assert.assertSame
import org.junit.Test

class ViewModelFactoryTest {
    open class ScreenViewModel : ViewModel()
    class DetailViewModel : ScreenViewModel()
    class OtherViewModel : ViewModel()

    private val detail = DetailViewModel()
    private val factory = ViewModelFactory(mapOf(DetailViewModel::class.java to Provider<ViewModel> { detail }))

    // A subcomponent binds one ViewModel: asked for by its own class or by a supertype, the
    // factory hands out that one; a class nobody bound is refused.
    @Test
    fun looksUpExactClassThenSubclass() {
        assertSame(detail, factory.create(DetailViewModel::class.java))
        // ScreenViewModel is not a key, yet the factory finds DetailViewModel's provider as
        // assignable to it.
        assertSame(detail, factory.create(ScreenViewModel::class.java))
    }

    @Test(expected = IllegalArgumentException::class)
    fun unknownClassIsRefused() {
        // OtherViewModel matches no key and no subclass.
        factory.create(OtherViewModel::class.java)
    }
}
