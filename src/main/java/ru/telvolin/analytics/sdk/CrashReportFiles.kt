/*
 * Helpers for crash-report files kept in the app's internal files directory: they create a file
 * named from a uuid and thread id, list files whose names carry the same marker, write a string
 * truncated to a size limit, read it back whole, check its age and delete it. Each step wraps its
 * I/O in runCatching and logs the outcome. Failures come back as null, false or a skipped write
 * instead of an exception. The suffix built by buildCrashReportFileName is the substring
 * listCrashReportFiles searches for, so the two must stay in step.
 */
package ru.telvolin.analytics.sdk

import android.content.Context

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.util.ArrayList
import java.util.Date

import kotlin.math.abs

import ru.telvolin.analytics.sdk.logger.Logger

/**
 * Общая логика для работы с файлами
 */
internal fun writeToFile(file: File, string: String?, maxSize: Int) {
    // FileWriter opens in overwrite mode, so earlier contents are replaced. If opening fails the
    // writer is null, and the append, flush and close calls below do nothing.
    val bufferedWriter = kotlin.runCatching { BufferedWriter(FileWriter(file)) }.onFailure {
        Logger.e("FILES", "Fail to create BW", e = it)
    }.getOrNull().also {
        if (it != null) {
            Logger.d("FILES", "BW created")
        }
    }
    kotlin.runCatching {
        var jsonString = string

        // Обрезаем строку до maxSize символов
        if (string != null) {
            // maxSize is clamped to the string length: maxSize 10 writes all of a 6-character
            // string, but only the first 10 characters of a 20-character one.
            jsonString = string.substring(0 until maxSize.coerceAtMost(string.length))
        }
        bufferedWriter?.append(jsonString)

        bufferedWriter?.flush()
    }.onFailure {
        Logger.e("FILES", "Writing to file failed", e = it)
    }.onSuccess {
        Logger.d("FILES", "Writing to file successful")
    }
    // Runs whether or not writing succeeded, but sits outside runCatching, so an error while
    // closing reaches the caller.
    bufferedWriter?.close()
}

/**
 * Общая логика для работы с файлами
 */
internal fun readFromFile(file: File): String? {
    val bufferedReader = kotlin.runCatching {
        BufferedReader(FileReader(file))
    }.onFailure {
        Logger.e("FILES", "Fail to create BR", e = it)
    }.getOrNull().also {
        if (it != null) {
            Logger.d("FILES", "BR created")
        }
    }
    val res = kotlin.runCatching {
        // Reads the whole file into one string. The result is null if the reader could not be
        // opened, and "" for an existing empty file.
        bufferedReader?.readText()
    }.onFailure {
        Logger.e("FILES", "Reading from file failed", e = it)
    }.also {
        if (it.isSuccess) {
            Logger.d("FILES", "Reading from file successful")
        }
    }
    bufferedReader?.close()
    return res.getOrNull()
}

/**
 * createNewFile returns false without error if the file already exists, and takeIf still returns
 * it, so a report with the same name is reused. The result is null on an exception or if the file
 * is absent afterwards.
 */
internal fun createCrashReportFile(context: Context, threadId: String, uuid: Long) =
    kotlin.runCatching {
        File(
            context.filesDir, buildCrashReportFileName(threadId, uuid)
        ).apply {
            createNewFile()
        }.takeIf { it.exists() }
    }.onFailure {
        Logger.v("FILES", "File not created", it)
    }.onSuccess {
        Logger.v("FILES", "File name:${it?.name}")
    }.getOrNull()

internal fun listCrashReportFiles(context: Context): ArrayList<File>? {

    val files = kotlin.runCatching {
        // listFiles can return null, and that or any exception makes the function return null. An
        // empty list means the directory was readable but nothing matched.
        context.filesDir.listFiles()
    }.onFailure {
        Logger.e("FILES", "File access error", e = it)
    }.getOrNull() ?: return null

    val res = ArrayList<File>()
    files.forEach { file ->
        if (file.exists() && file.name.contains("mtsa-crash-reports")) {
            res.add(file)
        }
    }
    return res
}

/** Удаление файла */
internal fun deleteFile(file: File) = kotlin.runCatching {
    var isFileDeleted = false

    if (file.exists()) {
        // Returns false when the file is absent, when delete refuses, or when an exception is
        // caught.
        isFileDeleted = file.delete()
        Logger.v("FILES", "Delete file:${file.name}, res:$isFileDeleted")
    } else {
        Logger.d("FILES", "Delete not existed file:${file.name}")
    }


    isFileDeleted
}.onFailure {
    Logger.e("FILES", "Fail to delete file:${file.name}", e = it)
}.getOrDefault(false)

/**
 * For example, uuid 42 and threadId "main" give "42-main-mtsa-crash-reports".
 */
internal fun buildCrashReportFileName(threadId: String, uuid: Long) = "$uuid-$threadId-mtsa-crash-reports"

/** Проверка файла на возраст  */
internal fun isFileExpired(file: File, lifeDateUTCMillis: Long, maxFileLifeTimeMillis: Long) =
    kotlin.runCatching {
        val lastModified = file.lastModified()
        // abs makes the check symmetric, so a timestamp too far in the future also counts as
        // expired. For example, reference 10000, lastModified 4000 and limit 5000 give 6000 >
        // 5000, so the file is expired. lastModified is 0 for a missing file. Any exception yields
        // false.
        val isExpired = abs(lifeDateUTCMillis - lastModified) > maxFileLifeTimeMillis
        Logger.d("FILES", "Is file expired:$isExpired, modify date:${Date(lastModified)}")
        isExpired
    }.getOrDefault(false)
