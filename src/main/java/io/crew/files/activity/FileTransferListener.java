/*
 * Callbacks receiving a FileDownload or FileUpload object, one method per transfer direction.
 */
package io.crew.files.activity;

import io.crew.files.work.FileDownload;
import io.crew.files.work.FileUpload;

public interface FileTransferListener {

    void onFileDownload(FileDownload download);

    void onFileUpload(FileUpload upload);

}
