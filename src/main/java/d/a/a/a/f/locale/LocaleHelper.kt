/*
 * Reads the saved language from the default shared preferences, falling back to the current
 * resource locale. It applies that language by setting the JVM default locale and updating the
 * context's resource configuration in place.
 */
package d.a.a.a.f.locale

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.preference.PreferenceManager
import java.util.Locale

object LocaleHelper {
    private const val LANGUAGE_KEY = "language_key"

    fun applySavedLocale(context: Context): Context {
        return applyLocale(context, getSavedLanguage(context))
    }

    fun getSavedLanguage(context: Context): String {
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        var fallback =
            getLocale(context.resources).getLanguage().lowercase(Locale.getDefault())
        // Used when the locale has an empty language code; the full Locale string is taken
        // instead.
        if (fallback == "") fallback = getLocale(
            context.resources
        ).toString()
        // Nothing in this object writes "language_key", so the fallback applies until another
        // writer stores a value.
        return prefs.getString(LANGUAGE_KEY, fallback) ?: fallback
    }

    fun getLocale(res: android.content.res.Resources): Locale {
        val config = res.configuration
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            // From Android N on, only the first locale of the configured list is used.
            config.locales[0]
        else
            config.locale
    }

    private fun applyLocale(context: Context, language: String): Context {
        val locale = Locale(language)
        // Changes the process-wide default, which later affects lowercase(Locale.getDefault()) in
        // getSavedLanguage.
        Locale.setDefault(locale)

        val resources = context.resources
        val config = Configuration(resources.configuration)
        config.locale = locale

        resources.updateConfiguration(config, resources.displayMetrics)

        // The same context is returned; its resources have been modified in place.
        return context
    }
}
