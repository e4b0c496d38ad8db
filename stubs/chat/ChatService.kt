/*
 * Stand-in for the chat service, which is outside this app: opening the chat shows a plain
 * dialog in its place.
 */
package chat

import android.app.Activity
import android.app.AlertDialog

object ChatService {
    fun openChat(activity: Activity) {
        AlertDialog.Builder(activity)
            .setTitle("Chat")
            .setMessage("The chat service is not part of this build.")
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
