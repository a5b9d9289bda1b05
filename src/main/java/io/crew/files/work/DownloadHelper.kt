/*
 * Helpers on FileDownload return an input stream for one document, taking it from a local cache
 * when it is still valid and otherwise downloading it and caching it. getInputStreamState reads
 * the repository's document record once on an IO thread; take(1) ends the stream after that
 * record, so later changes to it are ignored. getValidCacheInfo then chooses between
 * getCachedStream and a repository download that createCache writes into docs_cache, along with a
 * DAO row holding the size and MIME type. A missing document, a null network stream or a failed
 * cache write gives an empty FileInputStreamStatus, not an error.
 */
package io.crew.files.work

import android.content.Context
import android.util.Log
import androidx.work.Data
import app.data.dao.toEntityWrapper
import app.data.FileInputStreamStatus
import app.files.FileInfo
import app.files.FileRecord
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import app.lifecycle.rx.toObservableOn
import app.lifecycle.rx.toOptionalLiveData
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream

// Serves the cached copy when it is still valid, otherwise downloads the document and caches it.
fun FileDownload.getInputStreamState(context: Context, documentId: String, mimeType: String?): Observable<FileInputStreamStatus> =
    documentRepository.observeDocument(documentId)
        .toOptionalLiveData()
        .toObservableOn()
        .observeOn(Schedulers.io())
        .take(1)
        .switchMap { optionalDocument ->
            val document = optionalDocument.orNull()
                ?: return@switchMap Observable.just(FileInputStreamStatus())
            val cacheInfo = getValidCacheInfo(context, document)
            if (cacheInfo != null) {
                getCachedStream(context, cacheInfo)
            } else {
                // The requested mimeType only guides the download; the MIME type the response
                // reports is the one that gets cached and returned.
                documentRepository.getDocumentStream(documentId, mimeType).switchMap { (stream, responseMimeType) ->
                    if (stream != null) {
                        createCache(appContext, documentId, stream, responseMimeType)
                    } else {
                        Observable.just(FileInputStreamStatus())
                    }
                }
            }
        }

/**
 * The cache counts as valid only when the record has an id, the DAO has a row for it and the file
 * holds exactly the recorded number of bytes. For example, a row saying 2048 with a 1024-byte file
 * returns null and forces a new download.
 */
private fun FileDownload.getValidCacheInfo(context: Context, document: FileRecord): FileInfo? {
    val documentId = document.id ?: return null
    val documentInfo = documentCacheDao.getById(documentId) ?: return null
    val cacheFile = getCacheFile(context, documentId)
    return if (cacheFile.exists() && cacheFile.length() == documentInfo.fileSize) {
        Log.v("FileDownload", "DocumentCache: isValid: true")
        documentInfo
    } else {
        Log.v("FileDownload", "DocumentCache: isValid: false")
        null
    }
}

/**
 * The returned stream reads the cached file, and the consumer must close it, as
 * FileDownload.doWork does.
 */
private fun FileDownload.getCachedStream(context: Context, documentInfo: FileInfo): Observable<FileInputStreamStatus> {
    val cacheFile = File(docsCacheDir(context), documentInfo.id)
    val responseMimeType = documentInfo.responseMimeType
    val inputStreamStatus = FileInputStreamStatus(FileInputStream(cacheFile), responseMimeType)
    return Observable.just(inputStreamStatus)
}

/**
 * Both streams are closed even if the copy throws. The byte count that copyTo returns is stored as
 * fileSize, which getValidCacheInfo later compares with the file length. The DAO row is written
 * only after a full copy. Any exception from opening, copying or inserting is logged and becomes
 * an empty status.
 */
private fun FileDownload.createCache(context: Context, documentId: String, cacheStream: InputStream, mimeType: String?): Observable<FileInputStreamStatus> =
    try {
        val cacheFile = getCacheFile(context, documentId)
        val output = FileOutputStream(cacheFile)
        val count = try {
            cacheStream.copyTo(output)
        } finally {
            cacheStream.close()
            output.close()
        }
        val documentInfo = FileInfo(
            id = documentId,
            fileSize = count,
            responseMimeType = mimeType
        )
        documentCacheDao.insert(documentInfo.toEntityWrapper())
        // The network stream is already used up and closed, so the caller gets a new stream that
        // reads back the cached file.
        val cachedResponse = FileInputStreamStatus(cacheFile.inputStream(), responseMimeType = mimeType)
        Observable.just(cachedResponse)
    } catch (e: Exception) {
        Log.e("FileDownload", "error creating cache", e)
        Observable.just(FileInputStreamStatus())
    }

private fun FileDownload.getCacheFile(context: Context, documentId: String): File =
    File(docsCacheDir(context), documentId)

/**
 * mkdirs runs on every call so the directory exists before a file in it is opened for writing; it
 * simply returns false when the directory is already there.
 */
private fun FileDownload.docsCacheDir(context: Context): File =
    File(context.cacheDir, "docs_cache").apply { mkdirs() }

/**
 * FileDownload writes its final copies here, apart from the docs_cache files that the validity
 * check reads.
 */
fun FileDownload.docsDir(context: Context): File =
    File(context.cacheDir, "docs").apply { mkdirs() }

/**
 * filePath and mimeType may be null and are then stored as null values under their keys.
 */
internal fun DownloadResult.toData(): Data = Data.Builder().apply {
    putString("operation_id", operationId)
    putString("file_path", filePath)
    putString("document_id", documentId)
    putString("response_mime_type", mimeType)
}.let {
    it.build()
}
