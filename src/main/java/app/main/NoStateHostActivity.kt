/*
 * Passes null to the parent onCreate, discarding any saved instance state.
 */
package app.main

import android.os.Bundle
import com.lanmetra.thechurchapp.FragmentHostActivity

open class NoStateHostActivity : FragmentHostActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(null)
    }
}
