/*
 * Fills an activity's options menu with the top-bar entries and keeps it in step with their
 * current enabled state. buildMenu stops early when the activity was started with a
 * "suppress_actionbar" extra or the app is a container app. Otherwise it may add media items and
 * then judges each entry by activity type and app settings. addMenuItems then adds or removes
 * entries and applies the activity's menu styler.
 */
package com.lanmetra.widgets.topBar

import android.app.Activity
import android.content.Context
import android.view.Menu
import androidx.appcompat.app.AppCompatActivity
import com.lanmetra.thechurchapp.BaseActivity
import com.lanmetra.thechurchapp.ErrorActivity
import com.lanmetra.thechurchapp.MainActivity
import com.lanmetra.thechurchapp.TheChurchApp
import com.lanmetra.thechurchapp.auth.AuthActivity
import com.lanmetra.thechurchapp.media.MediaPlayerManager
import com.lanmetra.util.ApplicationInstance
import helpers.MenuHelper

class TopBarMenu {
    companion object {
        @JvmStatic
        fun invalidateMenu() {
            if (TheChurchApp.getCurrentActivity() is AppCompatActivity) {
                (TheChurchApp.getCurrentActivity() as AppCompatActivity).invalidateOptionsMenu()
            }
        }

        fun buildMenu(menu: Menu, context: Context?) {
            (context as? Activity)?.let { activity ->
                val suppressActionBar = activity.intent?.getStringExtra("suppress_actionbar")
                if (suppressActionBar != null) {
                    return
                }
            }

            // Add generic top bar menu items
            if (ApplicationInstance.getCurrentInstance().isContainerApp) {
                return
            }

            val topBarItems = ArrayList<TopBarItem>()

            (context as? BaseActivity)?.getNavigationHandler()
                ?.takeIf { it.hasMedia }
                ?.run { MenuHelper.addMediaItems(menu, context) }

            // Now playing is shown outside auth screens whenever media is active or pending.
            topBarItems.add(
                TopBarItem.Builder()
                    .type(TopBarItemType.NowPlaying)
                    .enabled(
                        context !is AuthActivity &&
                                (MediaPlayerManager.getInstance().hasActiveMedia() ||
                                        MediaPlayerManager.getInstance().hasPendingMedia())
                    )
                    .build()
            )

            // Chat appears only on MainActivity with chat enabled, and it is hidden when that
            // activity was opened with an associated chat.
            topBarItems.add(
                TopBarItem.Builder()
                    .type(TopBarItemType.Chat)
                    .enabled(
                        context is MainActivity &&
                                ApplicationInstance.getCurrentInstance().isChatEnabled &&
                                !TopBarBadge.hasAssociatedChat(context)
                    )
                    .build()
            )

            topBarItems.add(
                TopBarItem.Builder()
                    .type(TopBarItemType.MediaSearch)
                    .enabled(
                        context is MainActivity &&
                                ApplicationInstance.getCurrentInstance().isSearchEnabled
                    )
                    .build()
            )

            // The account menu appears only on MainActivity and ErrorActivity.
            topBarItems.add(
                TopBarItem.Builder()
                    .type(TopBarItemType.AccountMenu)
                    .enabled(
                        (context is MainActivity || context is ErrorActivity)
                    )
                    .build()
            )

            // The spacer is always enabled, so it is added on the first build and kept on later
            // builds.
            topBarItems.add(
                TopBarItem.Builder()
                    .type(TopBarItemType.RightEdgeSpacer)
                    .enabled(true)
                    .build()
            )

            addMenuItems(menu, context, topBarItems)
        }

        private fun addMenuItems(menu: Menu, context: Context?, topBarItems: ArrayList<TopBarItem>) {
            for (item in topBarItems) {
                val itemId = item.getViewId()
                // The loop checks against what the menu already holds, so repeated builds neither
                // duplicate items nor leave stale ones. An enabled, absent item is added, a
                // disabled, present item is removed, and any other item is left as it is. For
                // example, when media stops, NowPlaying becomes disabled and its item is removed
                // on the next build.
                val existingItem = menu.findItem(itemId)

                when {
                    existingItem == null && item.isEnabled() -> {
                        menu.add(0, itemId, 1, item.getTitleResId()).apply {
                            actionView = item.createView(context)
                            setShowAsAction(item.getShowAsAction())
                        }
                    }
                    existingItem != null && !item.isEnabled() -> {
                        menu.removeItem(itemId)
                    }
                }
            }

            // Styling runs with flags 0 after every reconciliation, but only for BaseActivity
            // contexts, and a null styler skips it.
            if (context is BaseActivity) {
                context.getMenuStyler()?.withFlags(0)?.withMenu(menu)?.execute()
            }
        }
    }
}
