package app.core.util

import android.graphics.Bitmap

object PrinterCommands {

    fun boldOn() = byteArrayOf(0x1B, 0x45, 0x0F)

    fun boldOff() = byteArrayOf(0x1B, 0x45, 0)

    fun alignCenter() = byteArrayOf(0x1b, 0x61, 0x01)

    /**
     * Packs the bitmap as one bit per pixel, most significant bit first. Each row is padded to
     * whole bytes. Width 100 gives widthBytes 13.
     */
    fun bitmapToRaster(bitmap: Bitmap): ByteArray {
        // Get command code printer
        val commandPrefix = byteArrayOf(0x1D, 0x76, 0x30, 0)

        // Get width bytes (in byte)
        val widthBytes = (bitmap.width-1) / 8 + 1

        // Calculate command size
        val commandSize = 4 + widthBytes * bitmap.height

        // Create the command array
        val command = ByteArray(commandSize)
        var pos = 0

        // Write width bytes value and height value
        command[pos++] = (widthBytes).toByte()
        // Width in bytes and height are written low byte first. Height 300 is written as 0x2C,
        // 0x01.
        command[pos++] = (widthBytes shr 8).toByte()
        command[pos++] = (bitmap.height).toByte()
        command[pos++] = (bitmap.height shr 8).toByte()

        // Write bitmaps
        var bitPos: Int // position
        var bitValue: Int // pixel color
        // Alpha is never read, so a fully transparent pixel with black RGB counts as dark.
        val color = IntArray(bitmap.width * bitmap.height)

        bitmap.getPixels(color, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)

        for (y in 0 until bitmap.height) {
            for (x in 0 until bitmap.width) {
                bitPos = x % 8
                bitValue = color[y * bitmap.width + x]

                // Get the value from the bitmap, if it is lower than 200 the bit will be set
                val grayValue = (((0xff0000 and bitValue).shr(16) * 0.299) + ((0xff00 and bitValue).shr(8) * 0.587) + (0xff and bitValue) * 0.114).toInt()
                // A luminance below 200 sets the dot. Lighter pixels stay 0, and so do the padding
                // bits at each row's end.
                val bitColorValue = if(grayValue < 200) 1 else 0
                // pos is 4 here, so pixel data starts right after the four size bytes.
                command[pos + y * widthBytes + x / 8] = (command[pos + y * widthBytes + x / 8].toInt() or
                        (bitColorValue shl (7-bitPos))).toByte()  // To assign the value to the bit
            }
        }

        // Create the result byte array (command code + RAster command)
        val resultCommand = ByteArray(command.size+commandPrefix.size)

        // Copy command code to result command
        System.arraycopy(commandPrefix, 0, resultCommand, 0, commandPrefix.size)

        // Copy raster command to result command
        System.arraycopy(command, 0, resultCommand, 4, command.size)

        return resultCommand
    }
}
