/*
 * Formats and parses money, plain numbers, dates and HTML text for display, and wraps two Android
 * calls whose form depends on API level. Currency formatting finds a locale through
 * localeForCurrency, which scans every available locale on each call, then prints whole units
 * only. String amounts pass through parseLongValue first, so null, empty or unparseable input
 * prints as zero. The members keep no state, so they can be called in any order.
 */
package app.core.util

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.text.SpannedString
import android.widget.TextView
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Comparator
import java.util.Currency
import java.util.Date
import java.util.Locale
import java.util.TreeMap

object Formatting {

    /**
     * A null input gives an empty SpannedString rather than throwing. API 24 and newer use the
     * mode-taking overload with FROM_HTML_MODE_LEGACY.
     */
    fun fromHtmlSafe(html: String?): Spanned = if(html != null) when {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
        else -> Html.fromHtml(html)
    } else SpannedString("")

    fun formatCurrency(localeCode: String, number: Long): String {
        val format = NumberFormat.getCurrencyInstance(localeForCurrency(localeCode))
        // Setting zero fraction digits makes the currency format round to whole units.
        format.maximumFractionDigits = 0

        return format.format(number)
    }

    fun formatCurrencyString(localeCode: String, amount: String?): String {
        val format = NumberFormat.getCurrencyInstance(localeForCurrency(localeCode))
        format.maximumFractionDigits = 0

        return format.format(parseLongValue(amount))
    }

    fun parseDate(dateString: String, pattern: String): Date {
        // The parse uses Locale.ROOT, so the result does not depend on the device locale. A string
        // that does not match the pattern makes parse throw ParseException. The elvis only covers
        // a null result.
        return SimpleDateFormat(pattern, Locale.ROOT).parse(dateString)?: Date()
    }

    fun localeForCurrency(localeCode: String): Locale {
        // The TreeMap orders keys by currency code through CurrencyComparator. When several
        // locales share a currency, the last one returned by getAvailableLocales overwrites the
        // earlier ones.
        val currencyLocaleMap = TreeMap<Currency, Locale>(CurrencyComparator)
        for (locale in Locale.getAvailableLocales()) {
            try {
                val curr: Currency = Currency.getInstance(locale)
                // Currency.getInstance throws for locales with no country, such as a bare language
                // locale. The catch skips those locales.
                currencyLocaleMap[curr] = locale
            } catch (e: Exception) {
                // skip strange locale and just ignore them
            }
        }
        // localeCode is read as an ISO currency code such as "EUR", not as a locale tag. An
        // unknown code falls back to "IDR". If no locale maps to the currency, the device default
        // locale is used.
        return currencyLocaleMap[try { Currency.getInstance(localeCode) } catch (e: Exception) { Currency.getInstance("IDR") }]?: Locale.getDefault()
    }

    fun parseLongValue(input: String?): Long {
        // The value goes through Double, so "12.9" becomes 12.9 and then 12, and "1e3" becomes
        // 1000. Non-numeric text gives 0.
        return if (input != null && input.isNotEmpty()) try {
            input.toDouble().toLong()
        } catch(e: Exception) { 0 } else 0
    }

    fun formatNumberItalian(number: Double) = NumberFormat.getInstance(Locale.ITALY).format(number)

    fun formatLongItalian(longNumber: Long?) = NumberFormat.getInstance(Locale.ITALY).format(longNumber ?: 0L)

    fun formatStringItalian(stringNumber: String?) = NumberFormat.getInstance(Locale.ITALY).format(
        if(stringNumber != null && stringNumber.isNotEmpty()) stringNumber.toDouble().toLong() else 0L)

    fun formatDate(date: Date, pattern: String, localeCode: String): String {
        val dateFormat = SimpleDateFormat(pattern, Locale(localeCode))
        return dateFormat.format(date)
    }

    fun setTextAppearanceCompat(textView: TextView, context: Context, textAppearance: Int) {
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> textView.setTextAppearance(textAppearance)
            else -> textView.setTextAppearance(context, textAppearance)
        }
    }

    /**
     * Currency has no natural ordering, so this comparator orders by ISO code. That lets TreeMap
     * use Currency as a key.
     */
    object CurrencyComparator : Comparator<Currency> {
        override fun compare(curr1: Currency, curr2: Currency): Int {
            return curr1.currencyCode.compareTo(curr2.currencyCode)
        }
    }
}

/** [Formatting.setTextAppearanceCompat] in the extension form that adapters call. */
fun TextView.setTextAppearanceCompat(context: Context, textAppearance: Int) =
    Formatting.setTextAppearanceCompat(this, context, textAppearance)

/** [Formatting] members in the extension form that the receipt printer calls. */
fun String?.formatStringItalian(): String = Formatting.formatStringItalian(this)
fun Long?.formatLongItalian(): String = Formatting.formatLongItalian(this)
fun String?.parseLongValue(): Long = Formatting.parseLongValue(this)
