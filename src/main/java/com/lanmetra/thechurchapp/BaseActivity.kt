package com.lanmetra.thechurchapp

import android.view.Menu
import androidx.appcompat.app.AppCompatActivity
import com.lanmetra.thechurchapp.handlers.common.NavigationHandler
import com.lanmetra.widgets.topBar.AccountMenuHeader
import com.lanmetra.widgets.topBar.MediaSearchHeader
import com.lanmetra.widgets.topBar.TopBarMenu

/**
 * An activity with the app's top bar.
 */
open class BaseActivity : AppCompatActivity() {

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        TopBarMenu.buildMenu(menu, this)
        return super.onCreateOptionsMenu(menu)
    }

    fun getAccountMenuHeader(): AccountMenuHeader = AccountMenuHeader(this)

    fun getMediaSearchHeader(): MediaSearchHeader = MediaSearchHeader(this)

    /**
     * The handler of what the activity shows, if it shows one.
     */
    open fun getNavigationHandler(): NavigationHandler? = null

    fun getMenuStyler(): MenuStyler = MenuStyler()
}
