package com.garlelia.android.crew.card.dialog;

import android.text.TextUtils;

/**
 * Controller for the dialog.
 *
 * Class responsible for handling the business logic behind the dialog.
 */
public final class CardDialogController {

    // ----------------------------------------------------------------------------------------------------------------
    // Enums
    // ----------------------------------------------------------------------------------------------------------------

    public enum WorkflowState {
        /**
         * BASIC shows only basicText as title. PRIMARY shows title, body and footer. SECONDARY
         * shows a title and a secondary button. EXIT dismisses the dialog.
         */
        BASIC,
        PRIMARY,
        SECONDARY,
        EXIT
    }

    // ----------------------------------------------------------------------------------------------------------------
    // Private Data
    // ----------------------------------------------------------------------------------------------------------------

    /** The textual content presented in the basic state of the card. */
    private final String basicText;

    /** The textual content presented in the primary state of the card. */
    private final String primaryBody;

    /** The textual footer content presented in the primary state of the card. */
    private final String primaryFooter;

    /** The textual title content presented in the primary state of the card. */
    private final String primaryTitle;

    /** The dialog view. */
    private final CardDialogView view;

    /** The listener to notify when an event happens to the dialog controlled. */
    private final CardDialog.CardDialogListener primaryListener;

    /** The textual footer content presented in the secondary state of the card. */
    private final String secondaryFooter;

    /** The textual title content presented in the secondary state of the card. */
    private final String secondaryTitle;

    /** The listener to notify when an event happens to the dialog controlled. */
    private final CardDialog.CardDialogListener secondaryListener;

    /** The current state of the dialog workflow. */
    private WorkflowState workflowState;

    // ----------------------------------------------------------------------------------------------------------------
    // Constructor(s)
    // ----------------------------------------------------------------------------------------------------------------

    public CardDialogController(final CardDialogView mCardDialogView, final String basicText, final String primaryBody,
                                final String primaryFooter, final String primaryTitle, final CardDialog.CardDialogListener primaryListener,
                                final String secondaryFooter, final String secondaryTitle, final CardDialog.CardDialogListener secondaryListener) {
        // The constructor picks the starting state but draws nothing; the view changes only
        // through the click handlers. A secondary listener wins over a primary one, and with
        // neither the start is BASIC.
        view = mCardDialogView;
        this.basicText = basicText;
        this.primaryBody = primaryBody;
        this.primaryFooter = primaryFooter;
        this.primaryTitle = primaryTitle;
        this.primaryListener = primaryListener;
        this.secondaryFooter = secondaryFooter;
        this.secondaryTitle = secondaryTitle;
        this.secondaryListener = secondaryListener;

        // Initialize the workflow
        this.workflowState = secondaryListener != null ? WorkflowState.SECONDARY :
                primaryListener != null ? WorkflowState.PRIMARY : WorkflowState.BASIC;
    }

    // ----------------------------------------------------------------------------------------------------------------
    // Public API
    // ----------------------------------------------------------------------------------------------------------------

    public final void onCloseClicked() {
        // Only the primary listener receives onDismissed. The secondary listener is not told.
        view.dismiss();
        if (primaryListener != null) {
            primaryListener.onDismissed();
        }

    }

    /**
     * From here the dialog moves to BASIC when basicText is non-empty and closes otherwise.
     */
    public final void onPrimaryClicked() {
        // Nothing happens without a primary listener
        if (primaryListener == null) {
            return;
        }
        // Notify the listener of the action first
        primaryListener.onClicked();

        // Update state
        workflowState = !TextUtils.isEmpty(basicText) ? WorkflowState.BASIC : WorkflowState.EXIT;

        // Update the workflow
        updateWorkflowState();
    }

    /**
     * The next state is PRIMARY if a primary listener exists, else BASIC if basicText is
     * non-empty, else EXIT. With both listeners the user sees SECONDARY, then PRIMARY, then BASIC
     * or a close.
     */
    public final void onSecondaryClicked() {
        // Nothing happens without a secondary listener
        if (secondaryListener == null) {
            return;
        }
        // Notify the listener of the action first
        secondaryListener.onClicked();

        // Update state
        workflowState = primaryListener != null ? WorkflowState.PRIMARY :
                !TextUtils.isEmpty(basicText) ? WorkflowState.BASIC : WorkflowState.EXIT;

        // Update the workflow
        updateWorkflowState();
    }

    // ----------------------------------------------------------------------------------------------------------------
    // Helper Methods
    // ----------------------------------------------------------------------------------------------------------------

    private void showBasicState() {
        // Update view
        view.hideIcon();
        // Every section except the title is hidden. An empty basicText leaves the card with no
        // title either.
        view.hideBody();
        view.hideFooter();
        view.hideSecondaryButton();
        if (TextUtils.isEmpty(basicText)) {
            view.hideTitle();
        } else {
            view.setTitle(basicText);
        }
    }

    private void showPrimaryState() {
        // Update view
        view.hideIcon();
        view.hideSecondaryButton();
        // TextUtils.isEmpty treats null like an empty string, so a null text hides its section.
        if (TextUtils.isEmpty(primaryTitle)) {
            view.hideTitle();
        } else {
            view.setTitle(primaryTitle);
        }

        if (TextUtils.isEmpty(primaryBody)) {
            view.hideBody();
        } else {
            view.setBody(primaryBody);
        }

        if (TextUtils.isEmpty(primaryFooter)) {
            view.hideFooter();
        } else {
            view.setFooter(primaryFooter);
        }
    }

    private void showSecondaryState() {
        // Update view
        view.hideSecondaryIcon();
        view.hideBody();
        view.hideFooter();
        if (TextUtils.isEmpty(secondaryTitle)) {
            view.hideTitle();
        } else {
            view.setTitle(secondaryTitle);
        }

        if (TextUtils.isEmpty(secondaryFooter)) {
            // secondaryFooter labels the secondary button. Without it the button is hidden.
            view.hideSecondaryButton();
        } else {
            view.setSecondaryButton(secondaryFooter);
        }
    }

    private void updateWorkflowState() {
        if (workflowState == WorkflowState.BASIC) {
            showBasicState();
        } else if (workflowState == WorkflowState.PRIMARY) {
            showPrimaryState();
        } else if (workflowState == WorkflowState.SECONDARY) {
            showSecondaryState();
        } else if (workflowState == WorkflowState.EXIT) {
            // EXIT dismisses without calling any listener's onDismissed.
            view.dismiss();
        }
    }

}
