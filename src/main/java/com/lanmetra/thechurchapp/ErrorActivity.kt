package com.lanmetra.thechurchapp

/**
 * Shows ErrorFragment under the top bar.
 */
class ErrorActivity : FragmentHostActivity()
