/*
 * Screen contract that joins Navigator and DeliveryExceptionScreen and adds calls for a count,
 * showing or saving a MediaAutoDownloadSetting, a loading state and an empty state.
 */
package app.notifsettings;

import app.coworkers2.DeliveryExceptionScreen;
import app.base.Navigator;

import io.crew.android.models.user.MediaAutoDownloadSetting;

public interface MediaAutoDownloadNavigator extends Navigator, DeliveryExceptionScreen
{
    void showCount(int count);

    void showDownloadSetting(MediaAutoDownloadSetting autoDownloadSetting);

    void saveDownloadSetting(MediaAutoDownloadSetting autoDownloadSetting);

    void showLoadingState();

    void showEmptyState();
}
