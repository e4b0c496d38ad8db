package com.lanmetra.thechurchapp.handlers.common

import androidx.fragment.app.Fragment
import com.lanmetra.widgets.topBar.TopBarMenu

/**
 * A tab's fragment: it is told when its tab turns active or inactive.
 */
open class HandlerFragment : Fragment() {
    /**
     * The top bar follows the active tab (its media items), so it is rebuilt.
     */
    open fun onTabActive(active: Boolean) {
        if (active) {
            TopBarMenu.invalidateMenu()
        }
    }
}
