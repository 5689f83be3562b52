/*
 * Collects stored crash reports from the app's files directory and trims them as it goes.
 * findEvents gets the surviving files from getFilteredCrashFiles, reads each one and drops any
 * that read as null. Files are sorted newest first, and deleteFile is called on any past the
 * configured count or expired beyond the protected newest ones. findFlag removes one file, named
 * by eventId, from the files directory.
 */
package ru.telvolin.analytics.sdk

import android.content.Context
import java.io.File
import ru.telvolin.analytics.sdk.logger.Logger

internal class CrashFileCollectorImpl(private val context: Context, private val timeSource: ClockSource) :
    MultiInstanceClient {

    override fun findEvents(configuration: Configuration): ArrayList<CachedCrash>? {
        val files = getFilteredCrashFiles(configuration)
        if (files != null) {
            val crashReports = ArrayList<CachedCrash>()
            for (file in files) {
                val crash = file.readCrashFile()
                if (crash != null) {
                    crashReports.add(crash)
                }
            }

            // An empty result gives null, the same as when no crash files are listed.
            if (crashReports.isNotEmpty()) {
                return crashReports
            }
        }
        Logger.v("CRASHES", "Has no files")
        return null
    }

    override fun findFlag(eventId: String): Boolean? {
        // File(filesDir, "") would resolve to the files directory itself, so an empty name is
        // rejected first.
        if (eventId.isEmpty()) {
            Logger.d("FILES", "Can't delete empty file name")
            return false
        }
        return deleteFile(File(context.filesDir, eventId))
    }

    private fun getFilteredCrashFiles(configuration: Configuration): List<File>? {
        val crashReportFiles = listCrashReportFiles(context)
        if (crashReportFiles != null) {
            // Example with amountOfFiles 5 and nonRemovableExpiredFiles 2: indexes 0 and 1 stay
            // even if expired, indexes 2 to 4 stay unless isFileExpired holds, and index 5 onward
            // is deleted.
            return crashReportFiles.sortedWith(FileTimeComparator()).mapIndexed { index, path ->
                when {
                    index >= configuration.amountOfFiles -> {
                        Logger.v("CRASHES", "To much files, i:$index")
                        deleteFile(path)
                        null
                    }

                    index >= configuration.nonRemovableExpiredFiles &&
                            isFileExpired(
                                path,
                                timeSource.getTimeMillis(),
                                configuration.keepFilesPeriod) -> {
                        deleteFile(path)
                        null
                    }
                    else -> path
                }
            }.filterNotNull()
        }
        return null
    }

    private class FileTimeComparator : Comparator<File> {
        override fun compare(o1: File, o2: File): Int {
            // Comparing o2 against o1 puts larger lastModified values first, so index 0 is the
            // newest file.
            return o2.lastModified().compareTo(o1.lastModified())
        }
    }
}
