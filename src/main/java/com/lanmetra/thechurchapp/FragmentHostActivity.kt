/*
 * Hosts a single fragment, picked by class name from the intent's EXTRA_FRAGMENT extra, as the
 * window's content; ErrorActivity reuses this unchanged.
 */
package com.lanmetra.thechurchapp

import android.os.Bundle

/**
 * Shows the fragment whose class the intent names, or ErrorFragment.
 */
open class FragmentHostActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on a fresh start, because after recreation the fragment manager restores the
        // earlier fragment itself, and replacing it would discard that restored instance.
        if (savedInstanceState == null) {
            val fragment = intent.getStringExtra(EXTRA_FRAGMENT)
                ?.let { supportFragmentManager.fragmentFactory.instantiate(classLoader, it) }
                ?: ErrorFragment()
            supportFragmentManager.beginTransaction().replace(android.R.id.content, fragment).commitNow()
        }
    }

    companion object {
        const val EXTRA_FRAGMENT = "fragment"
    }
}
