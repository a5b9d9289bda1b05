/*
 * Defines the fixed set of options for the file browser's menu, each a BaseOption with a string
 * id, an order value and a label resource. An option that needs context carries it in payload.
 * Dialog-driven options carry a DialogConfig of BrowserAction, and document actions carry a small
 * result object naming the target. Options without context are singleton objects.
 */
package io.crew.files.browser

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.bottomsheet2.BaseOption
import app.dialog.DialogConfig
import app.strings.StringResourceIds

/**
 * payload is typed Any?, so a reader must match the concrete subclass before casting it. No option
 * here sets iconRes, so each one passes a null icon to BaseOption.
 */
sealed class BrowserMenuItem(
    id: String,
    order: Int = 0,
    @StringRes nameRes: Int? = null,
    @DrawableRes iconRes: Int? = null,
    val payload: Any? = null
) : BaseOption<BrowserMenuItem>(
    id, nameRes, iconRes, order
) {

    /**
     * Carries the dialog configuration that produces a BrowserAction, rather than performing the
     * creation itself.
     */
    class CreateFolderItem(action: DialogConfig<BrowserAction>) :
        BrowserMenuItem(
            id = "create_folder",
            order = 5,
            nameRes = StringResourceIds.create_folder,
            payload = action
        )

    class FileDetailsItem(result: FileDetailsResult) :
        BrowserMenuItem(
            id = "details",
            order = 4,
            nameRes = StringResourceIds.file_details,
            payload = result
        ) {
        /**
         * Wraps only the id of the document whose details are requested.
         */
        class FileDetailsResult(val documentId: String)
    }

    /**
     * A singleton because it needs no payload; its order value 3 is also used by MoveItem.
     */
    object TakePhotoItem :
        BrowserMenuItem(
            id = "take_photo",
            order = 3,
            nameRes = StringResourceIds.take_photo
        )

    object UploadFileItem :
        BrowserMenuItem(
            id = "upload_file",
            order = 2,
            nameRes = StringResourceIds.upload_file
        )

    object UploadPhotoItem :
        BrowserMenuItem(
            id = "upload_photo",
            order = 1,
            nameRes = StringResourceIds.upload_photo
        )

    /**
     * Order 3 here repeats TakePhotoItem's value, as 2 and 1 repeat in DeleteItem and RenameItem.
     */
    class MoveItem(result: MoveResult) :
            BrowserMenuItem(
                    id = "move",
                    order = 3,
                    nameRes = StringResourceIds.move,
                    payload = result
            ) {
        /**
         * Holds the moved document's id together with the id of the folder it sits in before the
         * move.
         */
        class MoveResult(val id: String, val oldParentFolderId: String)
    }

    class DeleteItem(action: DialogConfig<BrowserAction>) :
        BrowserMenuItem(
            id = "delete",
            order = 2,
            nameRes = StringResourceIds.delete,
            payload = action
        )

    class RenameItem(action: DialogConfig<BrowserAction>) :
        BrowserMenuItem(
            id = "rename",
            order = 1,
            nameRes = StringResourceIds.rename,
            payload = action
        )

    /**
     * Passes id and order positionally; 0 is the lowest order value in this set.
     */
    class OpenWithItem(result: OpenWithResult) :
        BrowserMenuItem(
            "openwith",
            0,
            nameRes = StringResourceIds.open_with,
            payload = result
        ) {
        class OpenWithResult(val documentId: String)
    }
}
