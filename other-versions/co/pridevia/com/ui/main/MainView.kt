/*
 * Contract for the main screen: dialogs, failure and toast messages, splash hiding, and pager
 * setup, whose tab defaults to Options.defaultTabPosition.
 */
package co.pridevia.com.ui.main

import co.pridevia.com.Options
import co.pridevia.com.adapter.MainViewPagerAdapter

interface MainView {
    fun showForceUpdateDialog()
    fun showSoftUpdateDialog()
    fun showIsMaintenanceDialog()
    fun onFailure()
    fun setFragments(mainViewPagerAdapter: MainViewPagerAdapter, tab: Int = Options.defaultTabPosition)
    fun setSplashGone()
    fun setSplashGoneSoon()
    fun toast(toast: String)
    fun showChangeLogDialog(isFirstShow: Boolean = true)
}
