/*
 * Holds the twelve views of the file preview screen as final fields. The subclass finds them,
 * casts them from its slot array and passes them in, and the constructor stores each one
 * unchanged. Which view is shown for a given file is decided outside this class; here they are
 * only references.
 */
package app.databinding5;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.StyledPlayerView;

/**
 * View references for the file preview screen (preview_fragment): the progress, the details of a
 * file that cannot be shown, the image (also the PDF page), the text, the player and the PDF page
 * buttons.
 */
public abstract class PdfViewBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout documentDetailsLayout;

    @NonNull
    public final TextView documentName;

    @NonNull
    public final TextView documentType;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final LinearLayout pdfNavButtons;

    @NonNull
    public final Button pdfNextButton;

    @NonNull
    public final TextView pdfPageLabel;

    @NonNull
    public final Button pdfPreviousButton;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final TextView textView;

    @NonNull
    public final ScrollView textViewContainer;

    /**
     * Its type comes from the ExoPlayer UI library, so this binding relies on that library being
     * on the classpath.
     */
    @NonNull
    public final StyledPlayerView videoPlayer;

    /**
     * The parameters are in field-name order rather than slot order, so the subclass must map each
     * slot to the right parameter; two views of the same type placed in the wrong order would
     * still compile.
     */
    protected PdfViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
            LinearLayout documentDetailsLayout, TextView documentName, TextView documentType,
            ImageView imageView, LinearLayout pdfNavButtons, Button pdfNextButton,
            TextView pdfPageLabel, Button pdfPreviousButton, ProgressBar progress,
            TextView textView, ScrollView textViewContainer, StyledPlayerView videoPlayer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.documentDetailsLayout = documentDetailsLayout;
        this.documentName = documentName;
        this.documentType = documentType;
        this.imageView = imageView;
        this.pdfNavButtons = pdfNavButtons;
        this.pdfNextButton = pdfNextButton;
        this.pdfPageLabel = pdfPageLabel;
        this.pdfPreviousButton = pdfPreviousButton;
        this.progress = progress;
        this.textView = textView;
        this.textViewContainer = textViewContainer;
        this.videoPlayer = videoPlayer;
    }
}
