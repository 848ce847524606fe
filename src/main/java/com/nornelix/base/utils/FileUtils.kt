package com.nornelix.base.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import java.io.File
import java.text.DecimalFormat

object FileUtils {

    private val sizeFormat = DecimalFormat("#0.00")

    /** Total size in bytes of a file or of everything under a directory; 0 for null. */
    fun getFolderSize(file: File?): Long {
        file ?: return 0L
        if (file.isFile) return file.length()
        return file.listFiles()?.sumOf { getFolderSize(it) } ?: 0L
    }

    fun getFileSize(file: File): Long = if (file.exists()) getFolderSize(file) else 0L

    /** 1536 gives "1.50KB", 0 gives "0.00B". */
    fun formatSize(size: Long): String {
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        var value = size.toDouble()
        var unit = 0
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        return sizeFormat.format(value) + units[unit]
    }

    fun formatFileSize(size: Long): String = formatSize(size)

    /** Deletes a file, or a directory with everything in it. */
    fun deleteFile(path: String?): Boolean {
        path ?: return false
        val file = File(path)
        return !file.exists() || file.deleteRecursively()
    }

    fun deleteDir(path: String?): Boolean = deleteFile(path)

    fun deleteDirectory(path: String?): Boolean = deleteFile(path)

    /**
     * Replaces the characters a file name may not hold (/ \ : * ? " < > | and line breaks) with "_".
     */
    fun changeSpecialLocalPath(name: String?): String =
        name?.replace(Regex("[\\\\/:*?\"<>|\\r\\n]"), "_") ?: ""

    fun formatFileName(name: String?): String = changeSpecialLocalPath(name)

    /** The directory the app writes its log files to, created if needed. */
    fun getLogDirPath(context: Context): String {
        val dir = File(context.getExternalFilesDir(null) ?: context.filesDir, "log")
        dir.mkdirs()
        return dir.absolutePath
    }

    /** Draws a laid-out view onto a bitmap filled with backgroundColor first. */
    fun viewToBitmap(view: View, backgroundColor: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(backgroundColor)
        view.draw(canvas)
        return bitmap
    }
}
