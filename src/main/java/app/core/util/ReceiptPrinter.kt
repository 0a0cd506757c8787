/*
 * Builds sales receipts and sends them either to a bound printer service or as raw bytes to an
 * OutputStream. The object holds one shared printerService, which serviceConnection sets when the
 * binding started by bindPrinterService connects and clears on disconnect; the print* methods
 * return without printing while it is null, so the binding must have completed first. Each of the
 * two receipt sources, a Transaction and a MartPosResult, has a stream variant (write*) that
 * writes text mixed with PrinterCommands bytes, and a service variant (print*) that issues
 * alignment, font, column and cut calls. Every variant sorts line items by itemId and prints unit
 * price, quantity, value point and unit price times quantity for each item.
 */
package app.core.util

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.os.RemoteException
import com.wellanix.android.R
import com.wellanix.android.data.mart.pos.MartPosResult
import com.wellanix.android.data.transaction.Transaction
import com.wellanix.android.data.transaction.TransactionItem
import device.printer.service.api.PrinterService
import device.printer.service.api.PrinterServiceCallback
import device.printer.service.api.PrinterServiceException
import java.io.OutputStream
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object ReceiptPrinter {

    /**
     * Shared by every print method and by checkPrinterStatus. Because it is a var read through ?.
     * at each call, a disconnect in the middle of a receipt makes the remaining calls do nothing,
     * with no error.
     */
    var printerService: PrinterService? = null

    /**
     * Passed to bindService by bindPrinterService; its two callbacks are the only places that
     * assign printerService.
     */
    val serviceConnection: PrinterServiceCallback = object : PrinterServiceCallback() {

        override fun onPrinterConnected(service: PrinterService) {
            // Stored before the state query, so a RemoteException from the query still leaves the
            // service available to the print methods.
            printerService = service
            try {
                service.queryPrinterState()
            } catch (e: RemoteException) {
                try {
                    Build.SERIAL.toUpperCase(Locale.getDefault()).contains("")
                } catch (e: PrinterServiceException) {
                    e.printStackTrace()
                }
            }

        }

        override fun onPrinterDisconnected() {
            // From here on print* returns at once and checkPrinterStatus takes its "does not
            // exist" path and returns 0.
            printerService = null
        }
    }

    /**
     * Binding is asynchronous: printerService stays null until onPrinterConnected runs, so a print
     * call made right after this returns without printing. The application context ties the
     * binding to the application rather than to the caller, and BIND_AUTO_CREATE starts the
     * service if it is not running.
     */
    fun bindPrinterService(context: Context) {
        try {
            val callback = serviceConnection
            if (callback == null) {
                throw PrinterServiceException("parameter must be not null!")
            }
            val intent = Intent()
            intent.setPackage("")
            intent.setAction("")
            context.applicationContext.bindService(intent, callback, Context.BIND_AUTO_CREATE)
        } catch (e: PrinterServiceException) {
            e.printStackTrace()
        }
    }

    // Returns 2 when the printer reports a state other than 0 or 505, otherwise 0
    fun checkPrinterStatus(): Int {
        return try {
            // A missing service is reported as 0, the same value as a ready printer, so callers
            // cannot tell "no printer" from "ok" by the result.
            val service = printerService ?: throw PrinterServiceException("printer service does not exist!")
            try {
                val paperStatusValue = service.queryPrinterState()
                // Example: a state of 505 gives 0, a state of 3 gives 2.
                when (paperStatusValue) {
                    0, 505 -> 0
                    else -> 2
                }
            } catch (e: RemoteException) {
                try {
                    if (Build.SERIAL.toUpperCase(Locale.getDefault())
                            .contains("")
                    ) 2 else 0
                } catch (e: PrinterServiceException) {
                    e.printStackTrace()
                    0
                }
            }
        } catch (e: PrinterServiceException) {
            e.printStackTrace()
            0
        }
    }


    @JvmField
    val nullInstance: ReceiptPrinter? = null


    /**
     * A null stream or result writes nothing. Only RemoteException is caught, so an IOException
     * thrown by the stream propagates to the caller.
     */
    fun writeMartPosResult(context: Context, outputStream: OutputStream?, result: MartPosResult?) {
        if (outputStream == null || result == null) {
            return
        }

        try {
            // Only the first header is used. With an empty headerList, header is null and every
            // ${header?.x} field below is written as the text "null".
            val header = result.headerList.firstOrNull()
            val dateStr = header?.createDate ?: ""
            // The server sends create_date as yyyy-MM-dd HH:mm:ss.SSS (as PosResultObserver reads it);
            // without a header, or with a date in another form, the receipt is dated now.
            val date = try {
                // Locale.ROOT keeps parsing independent of the device locale.
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ROOT).parse(dateStr)
            } catch (e: ParseException) {
                null
            } ?: Date()
            val formatDateStr = SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale("")).format(date)
            val b = context.resources.let {
                BitmapFactory.decodeResource(it, R.drawable.ic_halalmart_grayscale)
            }
            outputStream.write(PrinterCommands.alignCenter())
            outputStream?.write(PrinterCommands.bitmapToRaster(b))

            // boldOn and boldOff bracket only the seller name and id lines.
            outputStream.write(PrinterCommands.boldOn())
            outputStream.write("\n${header?.salesName}\n".toByteArray())
            outputStream.write("${header?.salesId}\n".toByteArray())
            outputStream.write(PrinterCommands.boldOff())

            outputStream.write(("$formatDateStr\n\n").toByteArray())

            outputStream.write(byteArrayOf())

            outputStream.write(("No.Invoice  : ${header?.invoiceNumber}\n" +
                    "Id Customer : ${header?.customerId}\n" +
                    "Nama        : ${header?.customerName}\n" +
                    "" + "${header?.customerPhone}\n" +
                    "").toByteArray())
            // Each item produces two lines: its name, then four 8-character columns. Price and
            // quantity are padded on the right, while value point and the line total are padded on
            // the left. Text longer than 8 characters is not cut, so the rest of that row shifts.
            result.itemList.sortedWith(ItemSeqComparatorB()).forEach {
                val price = it.unitPrice
                val quan = it.quantity
                // pv is unitPrice times quantity, truncated toward zero. Example: 12500 × 3 gives
                // 37500, and 0.5 × 3 gives 1.
                val pv = (price.toDouble() * quan.toDouble()).toLong()
                val s = padText(price.formatStringItalian(), 8, 0) +
                        padText(quan.toLong().formatLongItalian().toString(), 8, 0) +
                        padText(it.valuePoint.formatStringItalian(), 8, 2) +
                        padText(pv.formatLongItalian(), 8, 2)

                outputStream.write(("${it.productName}"+"\n").toByteArray())
                outputStream.write((s+"\n").toByteArray())
            }
            outputStream.write(("").toByteArray())
            outputStream.write(byteArrayOf())
            outputStream.write(byteArrayOf())
            // formatStringItalian is called on possibly null header fields here, so it takes a
            // nullable receiver. Totals are padded on the left to 11 characters.
            outputStream.write(("Total Item : ${padText(header?.totalItems.formatStringItalian(), 11, 2)}" + "\n" +
                    "Total PV : ${padText(header?.totalValuePoint.formatStringItalian(), 11, 2)}" + "\n" +
                    "Total Harga : ${padText(header?.totalValueSales.formatStringItalian(), 11, 2)}" + "\n").toByteArray())

            outputStream.write(byteArrayOf())
            outputStream.write(byteArrayOf())
            outputStream.write(("").toByteArray())
            // Three trailing newlines end the stream receipt; no cut command is sent on this path.
            outputStream.write(("${header?.address}\n\n\n").toByteArray())

        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }


    /**
     * Same layout as writeMartPosResult, but the date is written exactly as t.tanggal holds it,
     * with no parsing, and the totals block is optional. As there, an IOException from the stream
     * is not caught.
     */
    fun writeTransactionReceipt(context: Context, outputStream: OutputStream?, t: Transaction?) {
        if (outputStream == null || t == null) {
            return
        }

        try {
            val b = context.resources.let {
                BitmapFactory.decodeResource(it, R.drawable.ic_hni_100px)
            }
            outputStream.write(PrinterCommands.alignCenter())
            outputStream?.write(PrinterCommands.bitmapToRaster(b))
            outputStream.write(PrinterCommands.boldOn())
            outputStream.write("\n${t.namaAgen}\n".toByteArray())
            outputStream.write("${t.iDPenjual}\n".toByteArray())
            outputStream.write(PrinterCommands.boldOff())
            outputStream.write(("${t.tanggal}\n\n").toByteArray())
            outputStream.write(byteArrayOf())
            outputStream.write(("No.Invoice  : ${t.iDInvoice}\n" +
                    "Id Customer : ${t.iDPembeli}\n" +
                    "Nama        : ${t.namaPembeli}\n" +
                    "" + "${t.telponPB}\n" +
                    "").toByteArray())
            // Items are sorted by itemId with ItemSeqComparatorA; sortedWith returns a new list,
            // so t.transactionItems keeps its order.
            t.transactionItems.sortedWith(ItemSeqComparatorA()).forEach {
                val price = it.unitPrice
                val quan = it.quantity
                val pv = (price.toDouble() * quan.toDouble()).toLong()
                val s = padText(price.formatStringItalian(), 8, 0) +
                        padText(quan.toLong().formatLongItalian().toString(), 8, 0) +
                        padText(it.valuePoint.formatStringItalian(), 8, 2) +
                        padText(pv.formatLongItalian(), 8, 2)

                outputStream.write(("${it.productName}"+"\n").toByteArray())
                outputStream.write((s+"\n").toByteArray())
            }
            outputStream.write(("").toByteArray())
            outputStream.write(byteArrayOf())
            // Totals are written only when a summary exists, and only the first summary is used.
            // The voucher line sits between the item total and the PV line.
            if (!t.transactionSummary.isNullOrEmpty()) {
                val summary = t.transactionSummary!![0]

                val voucher = t.voucher
                var discount = ""
                if (voucher != null) {
                    discount = "Potongan Voucher : " + padText(voucher.value.formatStringItalian(), 11, 2) + "\n"
                }
                val pv = padText(summary.totalValuePoint.formatStringItalian(), 11, 2) + "\n"
                // A negative parsed total is printed as 0. Example: -2000 gives 0 and 45000 stays
                // 45000. The voucher value is only shown; it is not subtracted from the total
                // here.
                val price = padText(Math.max(summary.totalValueSales.parseLongValue(), 0L).formatLongItalian(), 11, 2) + "\n"

                outputStream.write(byteArrayOf())
                outputStream.write(("Total Item : ${padText(summary.totalItems.formatStringItalian(), 11, 2)}" + "\n" +
                        discount + "Total PV : " +pv +
                        "Total Harga : " +price).toByteArray())
                outputStream.write(byteArrayOf())
            }

            outputStream.write(byteArrayOf())
            outputStream.write(("").toByteArray())
            outputStream.write(("${t.userAddress}\n\n\n").toByteArray())

        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    /**
     * Service variant of writeTransactionReceipt. It returns without printing when no service is
     * bound or t is null, and ends by cutting the paper. Any RemoteException ends the receipt at
     * that point, with no cut.
     */
    fun printTransaction(context: Context, t: Transaction?) {
        if (printerService == null || t == null) {
            return
        }

        try {
            // Read once before printerInit and handed to both printSeparator calls; 0 is used when
            // the service disappears.
            val hasPaper = printerService?.queryPrinterPaper() ?: 0
            printerService?.printerInit(null)
            // Alignment value 1 covers the logo and the three header lines; value 0 is set
            // afterwards for the customer block.
            printerService?.setAlignment(1, null)

            val b = context.resources.let {
                BitmapFactory.decodeResource(it, R.drawable.ic_hni_100px)
            }
            printerService?.printBitmap(b, null)


            printerService?.lineWrap(1, null)
            printText("${t.namaAgen}\n", 26F, true, false)
            printText("${t.iDPenjual}\n", 22F, true, false)
            printText("${t.tanggal}", 22F, false, false)

            printerService?.lineWrap(2, null)
            printerService?.setAlignment(0, null)


            // All four customer rows pass the same width and alignment arrays, so the labels and
            // values line up.
            printerService?.printColumnsString(arrayOf("No.Invoice", ": ${t.iDInvoice}"),
                intArrayOf(2, 3), intArrayOf(0, 0), null)

            printerService?.printColumnsString(arrayOf("Id Customer", ": ${t.iDPembeli}"),
                intArrayOf(2, 3), intArrayOf(0, 0), null)

            printerService?.printColumnsString(arrayOf("Nama", ": ${t.namaPembeli}"),
                intArrayOf(2, 3), intArrayOf(0, 0), null)

            printerService?.printColumnsString(arrayOf("", ": ${t.telponPB}"),
                intArrayOf(2, 3), intArrayOf(0, 0), null)

            printSeparator(hasPaper)

            t.transactionItems.sortedWith(ItemSeqComparatorD()).forEach {
                val price = it.unitPrice
                val quan = it.quantity
                val pv = (price.toDouble() * quan.toDouble()).toLong()

                val s = arrayOf(price.formatStringItalian(), quan.toLong().formatLongItalian().toString(), it.valuePoint.formatStringItalian(), pv.formatLongItalian())
                val s2 = intArrayOf(1, 1, 1, 1)
                val s3 = intArrayOf()

                // The product name is printed as its own line, and its four columns follow after a
                // line wrap.
                printerService?.printString(it.productName, null)

                printerService?.lineWrap(1, null)
                printerService?.printColumnsString(s, s2, s3, null)
            }
            printSeparator(hasPaper)
            // Alignment 2 and font size 20 are set whether or not a summary follows.
            printerService?.setAlignment(2, null)
            printerService?.setFontSize(20F, null)
            // The array s is reused for every totals row. With a voucher, the printColumnsString
            // call inside the if prints "Total Item" and s is then overwritten with the voucher
            // row, which the call after the if prints. Without a voucher, that later call prints
            // "Total Item". PV and "Total Harga" follow in both cases.
            if (!t.transactionSummary.isNullOrEmpty()) {
                setCenterAlign()
                val summary = t.transactionSummary!![0]

                val s = arrayOf("Total Item :", summary.totalItems.formatStringItalian())
                val s2 = intArrayOf(2, 1)
                val s3 = intArrayOf(2, 2)

                val voucher = t.voucher

                if (voucher != null) {
                    printerService?.printColumnsString(s, s2, s3, null)

                    s[0] = "Potongan Voucher :"
                    s[1] = voucher.value.formatStringItalian()
                }

                printerService?.printColumnsString(s, s2, s3, null)

                s[0] = "Total PV :"
                s[1] = summary.totalValuePoint.formatStringItalian()
                val sumPrice = summary.totalValueSales.parseLongValue()
                printerService?.printColumnsString(s, s2, s3, null)

                s[0] = "Total Harga :"
                // Same clamp as the stream variant: a negative total prints as 0.
                s[1] = Math.max(sumPrice, 0L).formatLongItalian()
                printerService?.printColumnsString(s, s2, s3, null)

                // setLeftAlign restores the style that setCenterAlign changed for the totals
                // block.
                setLeftAlign()
            }

            printerService?.setAlignment(1, null)
            printerService?.printString("", null)
            printerService?.printString("${t.userAddress}\n\n\n", null)

            printerService?.cutPaper(null)

        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    /**
     * Service variant of writeMartPosResult. Unlike printTransaction, the totals block is always
     * printed, there is no voucher row, and totalValueSales is formatted as is, with no clamp at
     * zero.
     */
    fun printMartPosResult(context: Context, result: MartPosResult?) {
        if (printerService == null || result == null) {
            return
        }

        try {
            // A missing header prints "null" in every header field, as in the stream variant.
            val header = result.headerList.firstOrNull()
            val hasPaper = printerService?.queryPrinterPaper() ?: 0
            printerService?.printerInit(null)
            val dateStr = header?.createDate ?: ""
            // The server sends create_date as yyyy-MM-dd HH:mm:ss.SSS (as PosResultObserver reads it);
            // without a header, or with a date in another form, the receipt is dated now.
            val date = try {
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ROOT).parse(dateStr)
            } catch (e: ParseException) {
                null
            } ?: Date()
            val formatDateStr = SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale("")).format(date)

            printerService?.setAlignment(1, null)


            val b = context.resources.let {
                BitmapFactory.decodeResource(it, R.drawable.ic_halalmart_grayscale)
            }
            printerService?.printBitmap(b, null)


            printerService?.lineWrap(1, null)
            printText("${header?.salesName}\n", 26F, true, false)
            printText("${header?.salesId}\n", 22F, true, false)
            printText(formatDateStr, 22F, false, false)

            printerService?.lineWrap(2, null)
            printerService?.setAlignment(0, null)


            printerService?.printColumnsString(arrayOf("No.Invoice", ": ${header?.invoiceNumber}"),
                intArrayOf(2, 3), intArrayOf(0, 0), null)

            printerService?.printColumnsString(arrayOf("Id Customer", ": ${header?.customerId}"),
                intArrayOf(2, 3), intArrayOf(0, 0), null)

            printerService?.printColumnsString(arrayOf("Nama", ": ${header?.customerName}"),
                intArrayOf(2, 3), intArrayOf(0, 0), null)

            printerService?.printColumnsString(arrayOf("", ": ${header?.customerPhone}"),
                intArrayOf(2, 3), intArrayOf(0, 0), null)


            printSeparator(hasPaper)

            result.itemList.sortedWith(ItemSeqComparatorE()).forEach {
                val price = it.unitPrice
                val quan = it.quantity
                val pv = (price.toDouble() * quan.toDouble()).toLong()

                val s = arrayOf(price.formatStringItalian(), quan.toLong().formatLongItalian().toString(), it.valuePoint.formatStringItalian(), pv.formatLongItalian())
                val s2 = intArrayOf(1, 1, 1, 1)
                val s3 = intArrayOf()

                printerService?.printString(it.productName, null)

                printerService?.lineWrap(1, null)
                printerService?.printColumnsString(s, s2, s3, null)
            }

            printSeparator(hasPaper)

            printerService?.setAlignment(2, null)
            printerService?.setFontSize(20F, null)

            setCenterAlign()
            // One array is reused for the three totals rows, so each row is printed before s is
            // overwritten.
            val s = arrayOf("Total Item :", header?.totalItems.formatStringItalian())
            val s2 = intArrayOf(2, 1)
            val s3 = intArrayOf(2, 2)

            printerService?.printColumnsString(s, s2, s3, null)

            s[0] = "Total PV :"
            s[1] = header?.totalValuePoint.formatStringItalian()
            printerService?.printColumnsString(s, s2, s3, null)

            s[0] = "Total Harga :"
            s[1] = header?.totalValueSales.formatStringItalian()
            printerService?.printColumnsString(s, s2, s3, null)


            setLeftAlign()
            printerService?.setAlignment(1, null)
            printerService?.printString("", null)
            printerService?.printString("${header?.address}\n\n\n", null)


            // The cut is reached only if no RemoteException was thrown earlier.
            printerService?.cutPaper(null)
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }

    // Pads text with spaces up to maxLen: align 0 pads on the right, align 2 on the left
    fun padText(text: String, maxLen: Int, align: Int): String {
        var result = text
        if (result.length < maxLen) {
            var sp = ""
            for (i in result.length until maxLen) {
                sp += " "
            }
            if (align == 0) {
                result = StringBuilder(result).insert(result.length, sp).toString()
            } else if (align == 2) {
                result = StringBuilder(result).insert(0, sp).toString()
            }
        }
        return result
    }

    /**
     * hasPaper is the queryPrinterPaper value the caller read once, at the start of the receipt.
     */
    fun printSeparator(hasPaper: Int) {
        if (hasPaper == 1) {
            printerService?.printString("", null)
        } else {
            printerService?.printString("", null)
        }
    }

    /**
     * The fallback sendRawData is outside the try, so if it also throws RemoteException, the
     * exception reaches the calling print method, whose own catch ends the receipt.
     */
    fun setLeftAlign() {
        try {
            printerService?.setPrinterStyle(1002, 2)
        } catch (e: RemoteException) {
            printerService?.sendRawData(byteArrayOf(), null)
        }
    }

    /**
     * Same fallback pattern as setLeftAlign, using style key 1006.
     */
    fun setCenterAlign() {
        try {
            printerService?.setPrinterStyle(1006, 1)
        } catch (e: RemoteException) {
            printerService?.sendRawData(byteArrayOf(), null)
        }
    }

    /**
     * Applies two style settings and then prints the text at fontSize. The styles are not reset
     * afterwards, so they carry over to later output. For example, the date line's isBold = false
     * sets key 1002 back to 2 after the bold name and id lines.
     */
    fun printText(
        text: String, fontSize: Float, isBold: Boolean,
        isItalic: Boolean
    ) {
        if (printerService == null) {
            return
        }

        // Uses the same style key 1002 that setLeftAlign sets to 2, so a non-bold call and
        // setLeftAlign write the same value.
        val alignVal = if (isBold) 1 else 2
        try {
            printerService?.setPrinterStyle(1002, alignVal)
        } catch (e: RemoteException) {
            try {
                if (isBold) {
                    printerService?.sendRawData(byteArrayOf(), null)
                } else {
                    printerService?.sendRawData(byteArrayOf(), null)
                }
            } catch (e: RemoteException) {
                e.printStackTrace()
                // If both the style call and its raw fallback fail, the text is not printed at
                // all.
                return
            }
        }

        try {
            // A RemoteException from the italic fallback is caught by the outer catch, which also
            // skips printTextWithFont.
            try {
                printerService?.setPrinterStyle(1003, if (isItalic) 1 else 2)
            } catch (e: RemoteException) {
                if (isItalic) {
                    printerService?.sendRawData(byteArrayOf(), null)
                } else {
                    printerService?.sendRawData(byteArrayOf(), null)
                }
            }
            printerService?.printTextWithFont(text, null, fontSize, null)
        } catch (e: RemoteException) {
            e.printStackTrace()
        }
    }


    /**
     * Orders items by ascending itemId using compareValues. sortedWith is stable, so items with
     * equal ids keep their input order. Used by writeTransactionReceipt.
     */
    class ItemSeqComparatorA : Comparator<TransactionItem> {
        override fun compare(p0: TransactionItem, p1: TransactionItem): Int {
            return compareValues(p0.itemId, p1.itemId)
        }
    }

    /**
     * Same ordering as ItemSeqComparatorA; used for MartPosResult.itemList in writeMartPosResult.
     */
    class ItemSeqComparatorB : Comparator<TransactionItem> {
        override fun compare(p0: TransactionItem, p1: TransactionItem): Int {
            return compareValues(p0.itemId, p1.itemId)
        }
    }

    /**
     * Same ordering as ItemSeqComparatorA; used by printTransaction.
     */
    class ItemSeqComparatorD : Comparator<TransactionItem> {
        override fun compare(p0: TransactionItem, p1: TransactionItem): Int {
            return compareValues(p0.itemId, p1.itemId)
        }
    }

    /**
     * Same ordering as ItemSeqComparatorA; used for MartPosResult.itemList in printMartPosResult.
     */
    class ItemSeqComparatorE : Comparator<TransactionItem> {
        override fun compare(p0: TransactionItem, p1: TransactionItem): Int {
            return compareValues(p0.itemId, p1.itemId)
        }
    }
}
