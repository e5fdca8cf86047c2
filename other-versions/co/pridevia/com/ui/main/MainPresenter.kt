/*
 * Lifecycle hooks of the main screen's presenter, given saved state and launch intent.
 */
package co.pridevia.com.ui.main

import android.content.Intent
import android.os.Bundle

interface MainPresenter {
    fun onCreate(savedInstanceState: Bundle?, intent: Intent?)
    fun onPause()
}
