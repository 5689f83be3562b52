package ru.telvolin.mivivia_tv

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.telvolin.mivivia_tv.databinding.ActivityTvBinding

/** The first commit's own binding class inflates the layout that aapt compiled, and finds its views. */
@RunWith(RobolectricTestRunner::class)
class BuildPipelineTest {
    @Test
    fun bindingInflatesItsLayoutAndFindsViewsById() {
        // The layout's nav host is a fragment, which only a fragment activity's inflater can make.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val binding = ActivityTvBinding.inflate(LayoutInflater.from(activity))
        assertNotNull(binding.container)
        assertEquals(R.id.container, binding.container.id)
        assertEquals(R.id.nav_games, binding.navGames.id)
    }
}
