package app.notifsettings;

import app.base.Controller;

import io.crew.android.models.user.MediaAutoDownloadSetting;

/**
 * Screen contract for the media auto-download setting. hideProgress and showDialog are declared
 * again from Controller.
 */
public interface MediaAutoDownloadSettingsView extends Controller
{
    void onCreate();

    void showError();

    void showSuccess();

    void dismissDialog();

    void refresh();

    void showNetworkError();

    @Override
    void hideProgress();

    void showAutoDownloadOptions();

    void showMediaPicker();

    @Override
    void showDialog();

    void onDestroy();

    void showAutoDownloadSetting(MediaAutoDownloadSetting autoDownloadSetting);

    void showLoading();

    void showMessage(String error);

    void setAutoDownloadEnabled(boolean autoDownloadEnabled);

    void finishScreen();
}
