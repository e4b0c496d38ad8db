/*
 * Adds the play-media menu item when the menu belongs to a BaseActivity whose current navigation
 * handler has media. Tapping the item plays that URL in the shared MediaPlayerManager.
 */
package helpers

import android.content.Context
import android.view.Menu
import com.lanmetra.thechurchapp.BaseActivity
import com.lanmetra.thechurchapp.media.MediaPlayerManager
import com.subsplashconsulting.churchapp.R

object MenuHelper {
    /**
     * Adds the item that plays the media of the activity's current handler.
     */
    @JvmStatic
    fun addMediaItems(menu: Menu, context: Context?) {
        // A null context, or one that is not a BaseActivity, adds nothing, as does a handler
        // without media.
        val activity = context as? BaseActivity ?: return
        val media = activity.getNavigationHandler()?.media ?: return
        menu.add(Menu.NONE, R.id.menuitem_play_media, 0, R.string.play_media).setOnMenuItemClickListener {
            MediaPlayerManager.getInstance().play(activity, media)
            true
        }
    }
}
