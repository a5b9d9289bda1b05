/*
 * Shows a Pro purchase thank-you screen whose continue button hands off to
 * ProTrialThankPresenterImpl and whose text carries a tappable learn-more link. onCreate closes
 * the screen when the organization id or the signed-in user id is missing. Otherwise it builds and
 * starts the presenter, renders the link and tracks a view event. The link opens an in-app chat
 * route through an ACTION_VIEW intent built from the app scheme, the organization id and a
 * prefilled message.
 */
package com.garlelia.android.crew.ui.pro.trial;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.loader.app.LoaderManager;

import com.garlelia.android.crew.R;
import com.garlelia.android.crew.data.tracking.ClientEventCategory;
import com.garlelia.android.crew.data.tracking.ClientEventName;
import app.analytics.ClientEventTracker;
import com.garlelia.android.crew.loader.calendar.CalendarRequestLoader;
import com.garlelia.android.crew.databinding.ProTrialThankBinding;
import io.crew.constants.routing.RouteType;
import app.base.OrganizationActivity;
import com.garlelia.android.crew.util.ResourceProvider;

import java.util.Locale;

/**
 * View that thanks Pro purchasers and links to more about Pro.
 */
public class SydaToTrialThankActivity extends OrganizationActivity implements SearchAdapter {

    /**
     * Bound before the id check in onCreate, so it is set even when the screen closes early.
     */
    private ProTrialThankBinding binding;
    /**
     * Stays null when onCreate returns early; onDestroy checks it for that case.
     */
    private ProTrialThankPresenter presenter;

    void onContinueClicked() {
        presenter.onContinue();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.crew_pro_trial_thank_layout);
        binding.continueButton.setOnClickListener((view) -> onContinueClicked());

        final boolean hasCompanyDeeplink = !TextUtils.isEmpty(getOrganizationId());
        final boolean hasMemberDeeplink = !TextUtils.isEmpty(getSignedInUserId());

        // Without both ids, the presenter and the link are never created and no view event is
        // tracked.
        if (!hasCompanyDeeplink || !hasMemberDeeplink) {
            reportMissingData();
            closeActivity();
            return;
        }

        showBackButtonDefault();

        final LoaderManager loaderManager = getSupportLoaderManager();
        final CalendarRequestLoader calendarRequestLoader
                = new CalendarRequestLoader(this, loaderManager, getSignedInUserId(), getOrganizationId());
        final ResourceProvider resourceProvider = new ResourceProvider(this);

        presenter = new ProTrialThankPresenterImpl(this, calendarRequestLoader,
                resourceProvider, getOrganizationId());

        presenter.start();

        // Runs after the id check, so the organization id used in the link's path is known to be
        // non-empty.
        showLearnMoreLink();

        ClientEventTracker.Holder.getInstance().trackEvent(
                getSignedInUserId(),
                getOrganizationId(),
                ClientEventCategory.PRO_UPGRADE,
                ClientEventName.VIEW_PRO_PURCHASE_THANKS
        );
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.destroy();
        }

        super.onDestroy();
    }

    private void showLearnMoreLink() {
        final String appScheme = getString(R.string.app_scheme);
        final String uriFormat = RouteType.NEW_CHAT.mFormattableFormat;
        final String learnMoreUserId = "000000000000000000000001";
        // Locale.US keeps any numbers in the formatted route in ASCII digits whatever the device
        // locale; the organization id is passed first and learnMoreUserId second.
        final String uriPath = String.format(Locale.US, uriFormat, getOrganizationId(), learnMoreUserId);

        @ColorInt final int linkColor = ContextCompat.getColor(this, R.color.crew_teal);

        final String prefilledMessage = getString(R.string.learn_more_prefilled_message);

        final Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.scheme(appScheme);
        // appendEncodedPath adds the path as-is without encoding it, so the formatted route has to
        // be URI-safe already.
        uriBuilder.appendEncodedPath(uriPath);
        // appendQueryParameter encodes defaultText itself, so the raw message is passed to it.
        uriBuilder.appendQueryParameter("defaultText", prefilledMessage);

        final Uri uri = uriBuilder.build();

        final ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                // The Uri is built once and captured, so every tap starts the same ACTION_VIEW
                // intent.
                navigateWithIntent(new Intent(Intent.ACTION_VIEW, uri));
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                // So it doesn't show blue and underlined
                textPaint.setColor(linkColor);
                textPaint.setUnderlineText(false);
            }
        };

        final TextPaint paint = new TextPaint();
        paint.bgColor = Color.WHITE;
        paint.linkColor = linkColor;
        paint.setUnderlineText(false);
        // Calling updateDrawState on this standalone TextPaint overwrites the paint's color with
        // linkColor and turns underline off.
        clickableSpan.updateDrawState(paint);

        String learnMoreAboutPro = getString(R.string.learn_more_about_benefits_of_crew_pro);
        // the span covers the first 10 characters
        SpannableString spannableString = new SpannableString(learnMoreAboutPro);
        // setSpan needs the string to have at least 10 characters. With SPAN_INCLUSIVE_INCLUSIVE,
        // text inserted at either end of the span also becomes part of the link.
        spannableString.setSpan(clickableSpan, 0, 10, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        binding.learnMoreText.setLinkTextColor(linkColor);
        final MovementMethod movementMethod = LinkMovementMethod.getInstance();
        // LinkMovementMethod routes taps on the text to the ClickableSpan's onClick; without it
        // the span would only be drawn.
        binding.learnMoreText.setMovementMethod(movementMethod);
        // The link color is set on the view before the text, and the span's updateDrawState also
        // paints it in linkColor with no underline.
        binding.learnMoreText.setText(spannableString);
        clickableSpan.updateDrawState(paint);
    }
}
