/*
 * Supplies a MessageDetailReactionsView with its AppConfigRepository and MessageDetailViewModel by
 * direct field assignment. The view model has the same type that MessageActionViewInjector and
 * MessageDetailContentViewInjector assign, so one instance can be given to each of these detail
 * views.
 */
package app.message.reactions;

import app.config3.AppConfigRepository;

import com.garlelia.android.crew.ui.messagedetails.MessageDetailReactionsView;
import com.garlelia.android.crew.ui.messagedetails.MessageDetailViewModel;

/**
 * Injects dependencies into {@link MessageDetailReactionsView}s.
 *
 */
public final class MessageDetailReactionsViewInjector {
    /**
     * The value is an AppConfigRepository and goes into appConfigRepository.
     */
    public static void setAppConfigRepository(MessageDetailReactionsView receiver,
            AppConfigRepository appConfigRepository) {
        receiver.appConfigRepository = appConfigRepository;
    }

    public static void setViewModel(MessageDetailReactionsView receiver,
            MessageDetailViewModel viewModel) {
        receiver.viewModel = viewModel;
    }
}
