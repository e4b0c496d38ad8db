/*
 * An activity with the shared top bar and nothing of its own.
 */
package com.lanmetra.thechurchapp.auth

import com.lanmetra.thechurchapp.BaseActivity

class AuthActivity : BaseActivity()
