/*
 * Central keys and accessors for settings persisted with Paper. Typed getters and setters read and
 * write the default book and fall back to defaults when nothing is stored. Rated and commented
 * item ids each live as keys in their own named book. The object also supplies shared bundle and
 * intent extra keys and lazy-load mode codes. It builds store links for a package name according
 * to the fixed marketType.
 */
package co.pridevia.com

import android.content.Intent
import android.net.Uri
import co.pridevia.com.data.model.ComCatsMainModel
import io.paperdb.Paper
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

object Options {

    /**
     * Codes for how a list load was triggered: first page, next page or retry.
     */
    const val lazyLoad_firstPage = 0
    const val lazyLoad_nextPage = 1
    const val lazyLoad_retry = 2
    const val bundle_tabPosition = "TAB_POS"
    const val bundle_isRecreate = "R"

    const val extra_position = "POS"
    const val extra_name = "NAME"
    const val extra_images = "IMAGES"
    const val extra_id = "ID"
    const val extra_searchKeyword = "KEYWORD"
    const val extra_locName = "L"
    const val extra_lat = "LAT"
    const val extra_lng = "LNG"

    /**
     * Private storage keys, kept separate from the public extra keys above.
     */
    private const val isDayMode = "IS_DAY_MODE"
    private const val isAutoTheme = "AUTO"
    private const val isRecreate = "RE"
    private const val irTabsSize = "IR_TAB_COUNT"
    private const val tabColors = "T_C"
    private const val fontSize = "SIZE"
    private const val defaultTabPos = "DEFAULT_POS"
    private const val configBottomBannerVisibility = "B_B_V"
    private const val comCatsData = "COM_CATS"

    private const val comRatedIds = "C_R"
    private const val comCommentedIds = "C_C"

    const val animationDuration = 300L
    /**
     * Fixed at 2, so the branch 2 cases in the market functions are the ones taken.
     */
    private const val marketType = 2

    fun isDayMode(): Boolean {
        return Paper.book().read(isDayMode, true)
    }

    fun setDayMode(dayMode: Boolean) {
        Paper.book().write(isDayMode, dayMode)
    }

    val isNowDay: Boolean
        get() {
            val c = Calendar.getInstance()
            val hour = c.get(Calendar.HOUR_OF_DAY)
            // The range is inclusive: 6:00 through 19:59 count as day, and 20:00 through 5:59
            // count as night.
            return hour in 6..19
        }

    fun isAutoTheme(): Boolean {
        return Paper.book().read(isAutoTheme, false)
    }

    val isRecreated: Boolean
        get() = Paper.book().read(isRecreate, false)

    val bottomBannerVisibility: Boolean
        get() = Paper.book().read(configBottomBannerVisibility, true)

    fun setComCategories(list: ArrayList<ComCatsMainModel>) {
        Paper.book().write(comCatsData, list)
    }

    val comCatList: ArrayList<ComCatsMainModel>
        get() = Paper.book().read<ArrayList<ComCatsMainModel>>(comCatsData, ArrayList<ComCatsMainModel>())

    private fun getIrTabsSize(): Int {
        return Paper.book().read(irTabsSize, 10)
    }

    /**
     * Empty when no colors are saved, which leaves getCatColor nothing to look up by id.
     */
    val tabsColorsMap: HashMap<String, Int>
        get() = Paper.book().read(
            tabColors, HashMap<String, Int>())

    fun getFontSize(): Float {
        return Paper.book().read(fontSize, 14).toFloat()
    }

    /**
     * Falls back to three below the saved tab count, giving 10 - 3 = 7 when neither value is
     * stored.
     */
    val defaultTabPosition: Int
        get() = Paper.book().read(defaultTabPos, getIrTabsSize() - 3)

    fun saveRatedId(id: String) {
        // Only the key matters: containsInRatedIds checks presence, not the stored true.
        Paper.book(comRatedIds).write(id, true)
    }

    fun containsInRatedIds(id: String): Boolean {
        return Paper.book(comRatedIds).contains(id)
    }

    fun saveCommentedId(id: String, date: String) {
        Paper.book(comCommentedIds).write(id, date)
    }

    fun containsInCommentedIds(id: String): Boolean {
        return Paper.book(comCommentedIds).contains(id)
    }

    /**
     * Meant to be used after containsInCommentedIds confirms the id; it returns the date string
     * saved by saveCommentedId.
     */
    fun getCommentedIdDate(id: String): String {
        return Paper.book(comCommentedIds).read(id)
    }

    fun getMarketUrl(packageName: String): String{
        val url: String
        // With marketType 2 this gives the https web page link. Type 1 gives a custom-scheme
        // details link, and other values give a different https page.
        when(marketType){
            1 -> url = "bazaar://details?id=$packageName"
            2 -> url = "https://myket.ir/app/$packageName"
            else -> url = "https://cafebazaar.ir/app/$packageName"
        }
        return url
    }

    fun getMarketIntent(packageName: String): Intent{
        val marketIntent = Intent(Intent.ACTION_VIEW)
        // Unlike getMarketUrl, every branch builds a custom-scheme details URI rather than an
        // https link.
        when(marketType){
            1 -> marketIntent.data = Uri.parse("bazaar://details?id=$packageName")
            2 -> marketIntent.data = Uri.parse("myket://details?id=$packageName")
            else -> marketIntent.data = Uri.parse("bazaar://details?id=$packageName")
        }
        return marketIntent
    }
}
