/*
 * Holds process-wide state for the app. The constructed Application is kept in a companion field
 * so static helpers can reach its context, storage and analytics. styleResourceId picks the theme
 * from Options and caches it. getCatColor lazily builds three category-keyed caches from the saved
 * tab colors: plain colors, selection color lists and rounded tag backgrounds. destroyResourceId
 * clears the caches so the next access recomputes them.
 */
package co.pridevia.com

import android.app.Application
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.ConnectivityManager
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.multidex.MultiDex
import com.microsoft.appcenter.analytics.Analytics
import com.mikepenz.fontawesome_typeface_library.FontAwesome
import com.mikepenz.google_material_typeface_library.GoogleMaterial
import com.mikepenz.iconics.Iconics
import io.paperdb.Paper
import java.io.File

class App: Application(){
    companion object{
        /**
         * Set in init, so every companion member that reads context needs the App to be
         * constructed first; otherwise the !! in context throws.
         */
        private var instance: App? = null
        private var styleResId: Int? = null
        /**
         * colorsHashMap doubles as the built flag for colorStatesMaps and tagBackgrounds: while it
         * is null, getCatColor rebuilds all three together.
         */
        private var colorsHashMap: HashMap<String, Int>? = null
        private var colorStatesMaps: HashMap<String, ColorStateList>? = null
        private var tagBackgrounds: HashMap<String, GradientDrawable>? = null
        var isFirstLaunch = true

        private val context: Context
            get() = instance!!.applicationContext

        fun hasNetwork(): Boolean {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            return cm != null && cm.activeNetworkInfo != null
        }

        val cacheDir: File
            get() {
                return context.cacheDir
            }
        fun countEvent(name:String){
            Analytics.trackEvent(name)
        }
        fun countEvent(key: String, value: Map<String, String>){
            Analytics.trackEvent(key, value)
        }
        val styleResourceId: Int
            get() {
                // The theme is resolved once and cached. With auto theme on, the day flag is first
                // overwritten from the clock, so at 21:00 it saves night and a Dark style is
                // chosen.
                if (styleResId == null) {
                    if (Options.isAutoTheme()) {
                        Options.setDayMode(Options.isNowDay)
                    }
                    styleResId = if (Options.isDayMode()) R.style.LightIransans else R.style.DarkIransans
                }
                return styleResId!!
            }
        /**
         * Both fields are cleared together so the next styleResourceId and getCatColor calls
         * recompute with the current mode. The other two maps are rebuilt along with
         * colorsHashMap.
         */
        fun destroyResourceId() {
            styleResId = null
            colorsHashMap = null
        }
        fun getCatColor(catId: String, type: Int): Any {
            if (colorsHashMap == null) {
                // Reads the cached styleResId, so the dark blend applies only if styleResourceId
                // already resolved a dark style before this cache is built.
                val isBlended = styleResId == R.style.DarkIransans || styleResId == R.style.DarkIranyekan
                colorsHashMap = Options.tabsColorsMap
                if (isBlended) {
                    for ((key, value) in colorsHashMap!!) {
                        // In dark styles each color is mixed 30% toward white, so pure black
                        // 0xFF000000 becomes roughly 0xFF4C4C4C.
                        val newColor = ColorUtils.blendARGB(value, Color.WHITE, 0.3f)
                        colorsHashMap!![key] = newColor
                    }
                }
                colorStatesMaps = HashMap()
                tagBackgrounds = HashMap()
                for ((key, value) in colorsHashMap!!) {
                    // The selected state shows the category color; any other state uses the
                    // gray_vasat resource.
                    colorStatesMaps!![key] = ColorStateList(
                        arrayOf(
                            intArrayOf(android.R.attr.state_selected),
                            intArrayOf(-android.R.attr.state_selected)
                        ), intArrayOf(value, ContextCompat.getColor(context, R.color.gray_vasat))
                    )
                    val shape = GradientDrawable()
                    shape.shape = GradientDrawable.RECTANGLE
                    shape.cornerRadius = 30f
                    shape.setColor(value)
                    tagBackgrounds!![key] = shape
                }
            }
            // type selects the result: 0 gives the color Int, 1 the ColorStateList and anything
            // else the tag background. For types 0 and 1, catId must exist in the saved map or the
            // !! throws.
            return when (type) {
                0 -> colorsHashMap!![catId]!!
                1 -> colorStatesMaps!![catId]!!
                else ->
                    //can be null
                    return tagBackgrounds!![catId] ?: tagBackgrounds!!["23"]!!
            }
        }
    }

    init {
        instance = this
    }

    override fun onCreate() {
        super.onCreate()
        // Paper is initialized here, before any Options read or write can work.
        Paper.init(this)

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        // Add the icon sets to Iconics core
        Iconics.registerFont(FontAwesome())
        Iconics.registerFont(GoogleMaterial())
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Installed right after the base context is attached so that classes in secondary dex
        // files can load before onCreate.
        MultiDex.install(this)
    }

}
