/*
 * Measures and clears cache directories. getCacheSize walks a folder recursively to total file
 * lengths, then turns the byte count into a two-decimal string in KB, MB, GB or TB.
 * deleteFilesByDirectory removes the files inside a tree but leaves its directories in place, and
 * cleanExternalCache applies it to the app's external cache only when external storage is mounted.
 */
package com.ys.module.mine.helper

import android.content.Context
import android.os.Environment
import java.io.File
import java.math.BigDecimal

class DataCleanHelper{
    companion object {
        fun getCacheSize(file: File): String {
            return getFormatSize(getFolderSize(file))
        }

        /**
         * Picks the first unit whose value is below 1024 of the next unit, rounding half up. For
         * example, 1536 bytes gives 1.5 KB and about 0.0015 MB, so the result is "1.50 KB". Zero
         * gives "0.00 KB".
         */
        fun getFormatSize(size: Long): String {
            val kiloByte = size / 1024.0
            val megaByte = kiloByte / 1024.0
            if (megaByte < 1) {
                val result1 = BigDecimal(kiloByte.toString())
                return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + " KB"
            }

            val gigaByte = megaByte / 1024.0
            if (gigaByte < 1) {
                val result2 = BigDecimal(megaByte.toString())
                return (result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + " MB")
            }

            val teraBytes = gigaByte / 1024.0
            if (teraBytes < 1) {
                val result3 = BigDecimal(gigaByte.toString())
                return (result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + " GB")
            }

            val result4 = BigDecimal(teraBytes)
            return (result4.setScale(2, BigDecimal.ROUND_HALF_UP)
                .toPlainString() + " TB")
        }

        /**
         * 获取文件夹大小 Gets the size of the folder
         */
        fun getFolderSize(file: File): Long {
            var size: Long = 0
            try {
                // If listing fails, the throwable is caught below and the size summed so far is
                // returned, so an unreadable folder reports 0.
                val fileList: Array<File> = file.listFiles()
                for (i in fileList.indices) {
                    if (fileList[i].isDirectory) {
                        size += getFolderSize(fileList[i])
                    } else {
                        size += fileList[i].length()
                    }
                }
            } catch (t: Throwable) {
                t.printStackTrace()
            }

            return size
        }

        /**
         * 删除指定目录下文件及目录 Delete the specified directory under the file and directory
         */
        fun deleteFilesByDirectory(directory: File){
            if (directory.exists() && directory.isDirectory) {
                for (item in directory.listFiles()) {
                    // Subfolders are emptied by recursion but never deleted themselves, so the
                    // directory tree stays in place.
                    if (item.isDirectory) {
                        deleteFilesByDirectory(item)
                    } else {
                        item.delete()
                    }
                }
            }
        }
        /**
         * 外部存储已挂载时清除应用外部缓存目录 Clears the app's external cache directory when external storage is mounted
         */
        fun cleanExternalCache(context: Context) {
            // Without mounted external storage, nothing is deleted.
            if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                deleteFilesByDirectory(context.externalCacheDir!!)
            }
        }
    }
}
