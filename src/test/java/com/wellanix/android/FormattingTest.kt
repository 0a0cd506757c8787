package com.wellanix.android

import app.core.util.Formatting
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The number and currency rules that the lists, totals and receipts rest on. */
class FormattingTest {

    @Test
    fun numbersUseItalianGroupingAndTruncateText() {
        assertEquals("1.234.567", Formatting.formatLongItalian(1234567L))
        assertEquals("1.234,568", Formatting.formatNumberItalian(1234.5678))
        // text amounts from the server are truncated toward zero; empty text is 0
        assertEquals("12.345", Formatting.formatStringItalian("12345.99"))
        assertEquals("0", Formatting.formatStringItalian(""))
        assertEquals(-3L, Formatting.parseLongValue("-3.7"))
        assertEquals(0L, Formatting.parseLongValue("abc"))
        assertEquals(0L, Formatting.parseLongValue(null))
    }

    @Test
    fun currencyFollowsTheCurrencyCodeAndFallsBackToRupiah() {
        val rupiah = Formatting.formatCurrency("IDR", 15000L)
        assertTrue(rupiah, rupiah.startsWith("Rp") && rupiah.contains("15.000"))
        // no fraction digits, whatever the currency
        val dollars = Formatting.formatCurrencyString("USD", "1234.75")
        assertTrue(dollars, dollars.contains("1,234") && !dollars.contains(".75"))
        // an unknown code is read as rupiah
        assertEquals(rupiah, Formatting.formatCurrencyString("XYZ1", "15000"))
    }
}
