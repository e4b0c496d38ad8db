package com.lanmetra.thechurchapp.handlers.common

/**
 * A tab: its name, its icon (a name or a set of image URLs) and the handler of what it shows.
 */
data class TabItem(
    val name: String,
    val icon: String?,
    val images: ImageSet?,
    var navigationHandler: NavigationHandler?,
)
