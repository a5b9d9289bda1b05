/*
 * Keeps a sorted, pageable list of the images attached to one crew's schedules, for a presenter
 * that acts as the adapter. Between start and stop it subscribes to the repository's schedule
 * stream for the crew and to its delete subject. Each schedule batch is applied in one batched
 * update, and each deleted schedule drops all of its photos. A SchedulePhoto is one image of one
 * schedule at its index among that schedule's usable images. Before insertion the pager may return
 * a matching item that carries the creator's User.
 */
package app.addons;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;

import app.base.AdapterDataListener;
import app.lifecycle.rx.LiveDataExtensionsKt;
import app.calendar.Shoutout;
import app.data.ScheduleRepository;
import app.message.model.MessageImage;
import app.model.User;
import app.model.UserHelpersKt;
import app.crew.model.EntityReference;
import app.rx3.RxUtils;
import app.util.EligibilityCheckerKt;
import app.util3.EntityMappingKt;
import app.util3.TextUtil;

import com.garlelia.android.crew.Application;

import logging.Logger;
import logging.LoggerProvider;

import org.apache.commons.lang3.ObjectUtils;

import schedule.photo.ScheduleItemList;
import schedule.photo.SchedulePhotoPresenter;

import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import kotlin.Unit;

public class SchedulePhotoPagerModel {
    private static final Logger LOG = LoggerProvider.LOGGER.get();
    @NonNull
    private final ScheduleItemList sortedPhotos;
    @NonNull
    private final String crewId;
    private final CompositeDisposable disposables = new CompositeDisposable();
    private boolean started = false;
    @NonNull
    private final GroupPhotoSortedList<SchedulePhoto> pager;
    @NonNull
    private final EntityReference currentUser;
    /**
     * Must be set before start, which calls it.
     */
    ScheduleRepository scheduleRepository;

    public SchedulePhotoPagerModel(@NonNull Context context,
                                   @NonNull LoaderManager manager,
                                   @NonNull String crewId,
                                   @NonNull EntityReference currentUser,
                                   @NonNull SchedulePhotoPresenter callbacks) {
        Application.getInstance().getComponent().inject(this);
        this.crewId = crewId;

        // The presenter serves as the adapter listener, so every list change refreshes it in full
        // through DataSetChangedCallback.
        AdapterDataListener adapter = callbacks;

        DataSetChangedCallback<SchedulePhotoPagerModel.SchedulePhoto> sortedCallbacks
                = new DataSetChangedCallback<>(adapter);

        this.sortedPhotos = new ScheduleItemList(sortedCallbacks);
        this.pager = new GroupPhotoSortedList<>(sortedPhotos);

        callbacks.setModel(this);
        this.currentUser = currentUser;
    }

    /**
     * Content check used by the sorted list. Besides image, creator name and the schedule's
     * created, start and end times, it compares whether each item's current user is an eligible
     * recipient of the schedule. A change in eligibility alone therefore counts as changed
     * content.
     */
    private static boolean isSamePhoto(@NonNull SchedulePhotoPagerModel.SchedulePhoto a, @NonNull SchedulePhotoPagerModel.SchedulePhoto b) {
        if (!a.messageImage.equals(b.messageImage)) return false;
        if (!UserHelpersKt.haveSameName(a.creator, b.creator)) return false;
        if (a.schedule.getCreatedAt() != b.schedule.getCreatedAt()) return false;
        if (a.schedule.getStart() != b.schedule.getStart()) return false;
        if (a.schedule.getEnd() != b.schedule.getEnd()) return false;

        boolean aUseShoutoutNotifications = EligibilityCheckerKt.isEligibleRecipient(a.schedule, EntityMappingKt.toEntityModel(a.currentUser));
        boolean bUseShoutoutNotifications = EligibilityCheckerKt.isEligibleRecipient(b.schedule, EntityMappingKt.toEntityModel(b.currentUser));
        if (aUseShoutoutNotifications != bUseShoutoutNotifications) return false;

        return true;
    }

    private Unit onSchedulesLoaded(List<Shoutout> schedules) {
        updateSchedules(schedules);
        return Unit.INSTANCE;
    }

    /**
     * Emissions of the delete subject remove every photo of the emitted schedule.
     */
    private Unit onScheduleChanged(Shoutout schedule) {
        onScheduleRemoved(schedule);
        return Unit.INSTANCE;
    }

    /**
     * Schedules of other crews, and schedules with an empty id, are skipped. A schedule without
     * images loses all its photos. Otherwise photos whose image is no longer listed are removed
     * first, then every listed image is added again. The whole pass sits inside one batched
     * update, so listeners see a single round of changes.
     */
    private void updateSchedules(@NonNull List<Shoutout> schedules) {
        sortedPhotos.beginBatchedUpdates();
        for (Shoutout schedule : schedules) {
            String scheduleCrewId = schedule.getOrganizationId().getId();
            if (!TextUtils.equals(scheduleCrewId, crewId)) continue;
            if (TextUtils.isEmpty(schedule.getId())) {
                LOG.warning("ignoring schedule w/o id", "SchedulePhotoPgrMdl", null, null);
                continue;
            }

            if (schedule.getImages() == null || schedule.getImages().isEmpty()) {
                sortedPhotos.removeAllForSchedule(schedule.getId());
            } else {
                SortedSet itemsForSchedule = sortedPhotos.itemsForSchedule(schedule.getId());
                if (itemsForSchedule != null && !itemsForSchedule.isEmpty()) {
                    for (SchedulePhotoPagerModel.SchedulePhoto traversal : (Set<SchedulePhoto>) itemsForSchedule) {
                        if (!schedule.getImages().contains(traversal.messageImage)) {
                            sortedPhotos.remove(traversal);
                        }
                    }
                }

                // The position counter advances only for images with a public id, so positions
                // stay contiguous. Example: images [A, B without id, C] give A position 0 and C
                // position 1.
                int position = 0;
                for (MessageImage image : schedule.getImages()) {
                    if (TextUtils.isEmpty(image.publicId)) {
                        LOG.warning("Ignoring message image w/o public id. schedule.id=" + schedule.getId(), "SchedulePhotoPgrMdl", null, null);
                        continue;
                    }
                    SchedulePhotoPagerModel.SchedulePhoto photo = new SchedulePhotoPagerModel.SchedulePhoto(image, schedule, currentUser, position++);
                    // The pager may return a replacement for the new item, which is what gets
                    // added.
                    photo = pager.findUpdatedItem(photo);
                    sortedPhotos.add(photo);
                }
            }
        }
        sortedPhotos.endBatchedUpdates();
    }

    @Nullable
    public SchedulePhotoPagerModel.SchedulePhoto findPhoto(@NonNull String s, int position) {
        SortedSet<SchedulePhotoPagerModel.SchedulePhoto> items = sortedPhotos.itemsForSchedule(s);
        if (items == null || items.isEmpty()) return null;
        SchedulePhotoPagerModel.SchedulePhoto item = items.first();
        int adapterIndex = sortedPhotos.indexOf(item) + position;
        if (adapterIndex >= sortedPhotos.size()) return null;
        item = sortedPhotos.get(adapterIndex);
        if (!TextUtils.equals(item.schedule.getId(), s) || item.position != position) return null;
        return item;
    }

    /**
     * Repeated start calls are ignored while started; stop clears both subscriptions.
     */
    public void start() {
        if (started) return;
        started = true;

        scheduleRepository.startListening();
        pager.start();
        disposables.add(
                RxUtils.subscribeFlowable(
                        LiveDataExtensionsKt.toFlowable(scheduleRepository.observeSchedules(crewId)),
                        this::onSchedulesLoaded
                )
        );
        disposables.add(
                RxUtils.subscribeFlowable(
                        scheduleRepository.getDeleteSubject(),
                        this::onScheduleChanged
                )
        );
    }

    public void stop() {
        if (!started) return;

        disposables.clear();

        scheduleRepository.stopListening();
        pager.stop();

        started = false;
    }


    private void onScheduleRemoved(Shoutout schedule) {
        sortedPhotos.removeAllForSchedule(schedule.getId());
    }

    /**
     * No bounds check; position must be within 0 to getCount() - 1.
     */
    @NonNull
    public SchedulePhotoPagerModel.SchedulePhoto getPhoto(int position) {
        return sortedPhotos.get(position);
    }

    public int getCount() {
        return sortedPhotos.size();
    }

    public int indexOf(@NonNull SchedulePhotoPagerModel.SchedulePhoto photo) {
        return sortedPhotos.indexOf(photo);
    }

    public boolean isEmpty() {
        return getCount() == 0;
    }


    /**
     * Identity is schedule plus image; position, creator and currentUser are left out of equals
     * and hashCode.
     */
    public static class SchedulePhoto implements SortableItem<SchedulePhotoPagerModel.SchedulePhoto> {
        @NonNull
        public final MessageImage messageImage;
        @NonNull
        public final Shoutout schedule;
        @Nullable
        public final User creator;
        /**
         * Index among the schedule's images that have a public id, set in updateSchedules.
         */
        public final int position;
        @NonNull
        public final EntityReference currentUser;

        SchedulePhoto(@NonNull MessageImage messageImage, @NonNull Shoutout schedule, @NonNull EntityReference currentUser, int position) {
            this(messageImage, schedule, currentUser, null, position);
        }

        SchedulePhoto(@NonNull MessageImage messageImage, @NonNull Shoutout schedule, @NonNull EntityReference currentUser, @Nullable User creator, int position) {
            this.messageImage = messageImage;
            this.schedule = schedule;
            this.currentUser = currentUser;
            this.creator = creator;
            this.position = position;
        }

        @Override
        public boolean equals(Object o) {
            // Only schedule and image decide equality, so a copy built by withValue equals the
            // item it came from.
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            SchedulePhotoPagerModel.SchedulePhoto that = (SchedulePhotoPagerModel.SchedulePhoto) o;

            if (!schedule.equals(that.schedule)) return false;
            return messageImage.equals(that.messageImage);
        }

        @Override
        public int compareTo(@NonNull SchedulePhotoPagerModel.SchedulePhoto schedulePhoto) {
            int res = schedule.compareTo(schedulePhoto.schedule);
            if (res != 0) return res > 0 ? -1 : 1;
            if (ObjectUtils.equals(schedule, schedulePhoto.schedule)) {
                return Integer.compare(position, schedulePhoto.position);
            } else {
                return TextUtil.compareStrings(schedule.getId(), schedulePhoto.schedule.getId());
            }
        }

        @Override
        public boolean hasSameContents(@NonNull SchedulePhotoPagerModel.SchedulePhoto that) {
            return SchedulePhotoPagerModel.isSamePhoto(this, that);
        }

        @Override
        public boolean isSameItem(@NonNull SchedulePhotoPagerModel.SchedulePhoto that) {
            return equals(that);
        }

        @NonNull
        @Override
        public String getKey() {
            return schedule.getCreator().getId();
        }

        @Override
        public int hashCode() {
            int result = schedule.hashCode();
            result = result + messageImage.hashCode();
            return result;
        }

        @NonNull
        @Override
        public SchedulePhotoPagerModel.SchedulePhoto withValue(@NonNull User value) {
            return new SchedulePhotoPagerModel.SchedulePhoto(messageImage, schedule, currentUser, value, position);
        }

        @Override
        @Nullable
        public User getValue() {
            return creator;
        }

        @Override
        public String toString() {
            return "SchedulePhotoItem{" +
                    "mMessageImage='" + messageImage + '\'' +
                    ", mSchedule='" + schedule + '\'' +
                    ", mCreatorUser=" + creator +
                    '}';
        }
    }

}
