package app.tasks.attachments

/**
 * The attachments section of a task screen: its rows and what the section offers.
 */
interface AttachmentsHolder {
    val attachments: List<AttachmentListItem>
    /**
     * Whether the screen may change the attachments; handed to the add action.
     */
    val isEditable: Boolean
    val showProLogo: Boolean
    val hasProEntitlements: Boolean
    /**
     * Whether the add action is shown.
     */
    val hasAddOption: Boolean
}
