package ru.telvolin.mivivia_tv

import android.view.LayoutInflater
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.telvolin.mivivia_tv.databinding.ActivityTvBinding

/** The first commit's own binding class inflates the layout that aapt compiled, and finds its views. */
@RunWith(RobolectricTestRunner::class)
class BuildPipelineTest {
    @Test
    fun bindingInflatesItsLayoutAndFindsViewsById() {
        val context = RuntimeEnvironment.getApplication()
        val binding = ActivityTvBinding.inflate(LayoutInflater.from(context))
        assertNotNull(binding.container)
        assertEquals(R.id.container, binding.container.id)
        assertEquals(R.id.nav_games, binding.navGames.id)
    }
}
