package app.notifsettings;

import app.base.Controller;

import io.crew.android.models.user.MediaAutoDownloadSetting;

/**
 * Screen contract for the media auto-download setting. onCreate and onDestroy are declared again
 * from Controller; hideProgress and showDialog are this screen's own.
 */
public interface MediaAutoDownloadSettingsView extends Controller
{
    void onCreate();

    void showError();

    void showSuccess();

    void dismissDialog();

    void refresh();

    void showNetworkError();

    void hideProgress();

    void showAutoDownloadOptions();

    void showMediaPicker();

    void showDialog();

    void onDestroy();

    void showAutoDownloadSetting(MediaAutoDownloadSetting autoDownloadSetting);

    void showLoading();

    void showMessage(String error);

    void setAutoDownloadEnabled(boolean autoDownloadEnabled);

    void finishScreen();
}
