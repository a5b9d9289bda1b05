/*
 * A dialog for a conversation's announcement settings. It has two toggles (only admins may post,
 * and pin to top) plus a horizontal color picker for the background. The constructor builds the
 * views and wires every control to the AnnouncementListener. bind then fills the views from an
 * AnnouncementSettings and a network type; each call sets every state again. The picker's
 * selection is updated both when the user picks a color and on every bind.
 */
package com.garlelia.android.crew.ui.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapters.ColorPickerAdapter;
import adapters.ColorSelectionListener;
import app.avatar.ColorResolver;
import app.databinding.AnnouncementDialogBinding;
import app.org.AnnouncementSettings;

import com.garlelia.android.crew.R;
import com.garlelia.android.crew.ui.settings.ToggleListener;
import com.garlelia.android.crew.util.NetworkDetector;

import logging.Logger;
import logging.LoggerProvider;

public class AnnouncementSettingsDialog extends AppCompatDialog {
    private static final Logger LOG = LoggerProvider.LOGGER.get();

    /**
     * Ten color resources, shown in the picker in this order. bind scrolls to the picker's index
     * of the matching color.
     */
    @ColorRes
    private static final int[] COLORS = new int[]{R.color.announcement_1, R.color.announcement_2,
            R.color.announcement_3, R.color.announcement_4, R.color.announcement_5,
            R.color.announcement_6, R.color.announcement_7, R.color.announcement_8,
            R.color.announcement_9, R.color.announcement_10};

    @NonNull
    private final ColorPickerAdapter colorPicker;
    /**
     * A package-visible binding for the inflated layout, assigned once in the constructor.
     */
    AnnouncementDialogBinding binding;

    public AnnouncementSettingsDialog(final @NonNull Context contextIn,
                                      final @NonNull MessageListActivity.AnnouncementListener listenerIn) {
        super(contextIn);
        binding = DataBindingUtil.inflate(LayoutInflater.from(contextIn), R.layout.announcement_dialog_layout, null, false);
        setContentView(binding.getRoot());
        final String adminPostSetting = contextIn.getString(R.string.admin_post_announcement_setting);
        final String announcementsTitle = contextIn.getString(R.string.crew_announcements);

        binding.onlyAdminsSetting.setNameWithHint(adminPostSetting, "Crew_Pro_5x_Fnl-ZDq63bHnPJ");
        binding.onlyAdminsSetting.setDescription(announcementsTitle);

        // The new checked state is not passed on. The listener is only told that a toggle happened
        // and must track the value itself.
        final ToggleListener adminsSettingListener = new ToggleListener() {
            @Override
            public void onToggled(final boolean canPost) {
                listenerIn.onOnlyAdminsToggled();
            }
        };

        binding.onlyAdminsSetting.setConfigurationListener(adminsSettingListener);

        final String topAnnouncementSetting = contextIn.getString(R.string.top_announcement_setting);
        final String pinToTopText = contextIn.getString(R.string.crew_pin_to_top);
        binding.pinSetting.setName(topAnnouncementSetting);
        binding.pinSetting.setDescription(pinToTopText);

        // As with the admins toggle, canPin is dropped and only the event is reported.
        final ToggleListener pinSettingListener = new ToggleListener() {

            @Override
            public void onToggled(final boolean canPin) {
                listenerIn.onPinToggled();
            }
        };

        binding.pinSetting.setConfigurationListener(pinSettingListener);

        String conversationSettings = contextIn.getString(R.string.conversation_settings);
        binding.settingsSection.setName(conversationSettings);
        String themeText = contextIn.getString(R.string.theme);
        binding.themeSection.setName(themeText);

        // Done only closes the dialog. Each toggle and color pick was already reported to the
        // listener when it happened.
        binding.doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                dismiss();
            }
        });

        // Sends the picked color int to the listener, then marks it selected in the picker
        // straight away. The qualified colorPicker read happens at click time, after the
        // constructor has assigned the field.
        final ColorSelectionListener selectionListener = new ColorSelectionListener() {
            @Override
            public void onColorSelected(final @ColorInt int color) {
                listenerIn.onColorSelected(color);
                AnnouncementSettingsDialog.this.colorPicker.updateSelectedColor(color);
            }
        };
        colorPicker = new ColorPickerAdapter(contextIn, COLORS, selectionListener);
        binding.backgroundRecycler.setAdapter(colorPicker);
        // The layout manager is horizontal and not reversed, so colors run left to right in COLORS
        // order.
        LinearLayoutManager layoutManager = new LinearLayoutManager(contextIn, LinearLayoutManager.HORIZONTAL, false);
        binding.backgroundRecycler.setLayoutManager(layoutManager);
    }

    public void bind(final @NonNull AnnouncementSettings settings, final @NonNull NetworkDetector.NetworkType type) {
        // Each control is shown only when its setting is modifiable. The theme title and the color
        // row share the background-color flag, so they hide together.
        binding.onlyAdminsSetting.setVisibility(settings.getOnlyAdminsCanPostModifiable() ? View.VISIBLE : View.GONE);
        binding.pinSetting.setVisibility(settings.getPinToTopModifiable() ? View.VISIBLE : View.GONE);
        binding.themeSection.setVisibility(settings.getBackgroundColorModifiable() ? View.VISIBLE : View.GONE);
        binding.backgroundRecycler.setVisibility(settings.getBackgroundColorModifiable() ? View.VISIBLE : View.GONE);
        binding.onlyAdminsSetting.setChecked(settings.getOnlyAdminsCanPost());
        binding.pinSetting.setChecked(settings.getPinToTop());
        // Only NetworkType.NONE shows the offline banner; any other type hides it.
        if (type == NetworkDetector.NetworkType.NONE) {
            binding.noNetworkBanner.setVisibility(View.VISIBLE);
        } else {
            binding.noNetworkBanner.setVisibility(View.GONE);
        }
        // The stored background color is resolved to a color int, with R.color.announcement_6
        // passed in as well. The picker's selection is set before the index lookup, so it changes
        // even when the color is not one of the ten.
        int color = ColorResolver.resolveColor(settings.getBackgroundColor(), R.color.announcement_6, getContext());
        colorPicker.updateSelectedColor(color);
        int indexOfColor = colorPicker.indexOfColor(color);
        // If the picker does not hold the color, the index is -1: a warning is logged and the list
        // is not scrolled.
        if (indexOfColor == -1) {
            LOG.warning("couldn't find color:" + color, "AnnounceSettDialog", null, null);
            return;
        }
        binding.backgroundRecycler.scrollToPosition(indexOfColor);
    }
}
