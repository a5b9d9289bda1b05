package com.garlelia.android.crew.ui.pro.trial;

import androidx.annotation.NonNull;

/**
 * The pro purchase setup screen that asks a few questions: two choice lists, the second one
 * opened once the first has an answer, and a submit button.
 */
public interface SydaToTrialTellUsView {

    void setFirstSpinnerOptions(@NonNull String[] options);

    void disableFirstSpinner();

    void setSecondSpinnerOptions(@NonNull String[] options);

    void enableSecondSpinner();

    void enableSecondButton();

    void disableSecondButton();

    void showProgress();

    void hideProgress();
}
