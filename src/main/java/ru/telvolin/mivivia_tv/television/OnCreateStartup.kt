/*
 * Starts up the activity: production builds check the internet connection before showing
 * navigation, and other builds go straight to stream preparation.
 */
package ru.telvolin.mivivia_tv.television

import ru.telvolin.mivivia_tv.R
import ru.telvolin.mivivia_tv.common.utils.extensions.BuildUtils

suspend fun onCreateStartup(activity: TvActivity) {
    if (BuildUtils.isProductionBuild())
        activity.checkInetAndShowNavigation()
    else {
        // Non-production builds connect with a placeholder hash
        activity.initConnectionService("Empty")
        activity.showMainNavigation(R.id.stream_preparation_graph)
    }
}
