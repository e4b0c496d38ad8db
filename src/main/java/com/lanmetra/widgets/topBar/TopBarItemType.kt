/*
 * These are the top-bar entry kinds; Unknown is the Builder default and produces no view.
 */
package com.lanmetra.widgets.topBar

enum class TopBarItemType {
    AccountMenu,
    Chat,
    MediaSearch,
    NowPlaying,
    RightEdgeSpacer,
    Unknown
}
