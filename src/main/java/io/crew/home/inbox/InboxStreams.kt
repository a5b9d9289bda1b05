/*
 * Builds the Rx streams behind the inbox screen and exposes them to the view model as LiveData.
 * The inbox entries for the current scope are reduced to active, archived or blocked ones. Each
 * new entry list or archived toggle rebuilds one combineLatest of lookups: messages, cards,
 * conversation metadata, users, add-ons, the organization name, unread counts from other
 * organizations, the filter, the search text and the admin flag. applyInboxState turns each
 * combined value into InboxItem rows. Along the way the code posts side results into the view
 * model's LiveData: empty state, migration modal state, filter text, pending navigation and badge
 * count. Separate functions build the bottom-sheet lists for switching organization and choosing a
 * filter.
 */
package io.crew.home.inbox

import addon.AddOn
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.bottomsheet2.ListItem
import com.google.common.base.Optional
import com.garlelia.android.crew.R
import io.reactivex.rxjava3.core.Observable
import app.inbox.model.InboxEntry
import io.crew.android.models.card.Card
import io.crew.android.models.entity.EntityType
import io.crew.android.models.inboxentry.InboxEntryStatus
import io.crew.android.models.message.Message
import io.crew.home.home.OpenEntityEvent
import app.entity.metadata.MembershipData
import app.database.entities.MigrationModalEntry
import migration.ModalMapper
import org.joda.time.DateTimeZone
import app.org.Organization
import app.org.SqMigrationSettings
import permission.isOrganizationAdmin
import app.rx3.debounce
import app.rx3.toLiveData
import app.rx3.toLiveDataSingle
import app.model.User
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toObservableOn
import app.lifecycle.rx.toOptionalLiveData

// Stream composition for the Inbox list.

private fun organizationObservable(
    model: InboxViewModel
): Observable<Optional<String>> {

    // Only an organization-scoped inbox looks up its organization. Every other scope emits a
    // single absent value, so the combineLatest that uses this stream still gets a value.
    // getOrgName reduces each value to the name, and distinctUntilChanged suppresses emissions
    // where the organization changed but its name did not.
    return when (model.entityType) {

        EntityType.ORGANIZATION ->
            model.organizationRepository
                .getOrganization(model.organizationId)
                .toOptionalLiveData()
                .toObservableOn()

        else -> Observable.just(Optional.absent<Organization>())
    }
        .map(::getOrgName)
        .distinctUntilChanged()
}

/**
 * Keys come from each membership's displayName (the organization id), and unread counts (its
 * newMessageCount) are the values. Duplicate keys
 * keep the last membership. The key equal to the current organizationId is dropped.
 */
private fun unreadMessagesObservable(
    model: InboxViewModel
): Observable<Map<String, Pair<String, Int>>> {
    // After filtering, switchMap drops the previous name lookup whenever the unread map changes
    // and queries names for the new key set. The final map keeps only entries with a non-empty
    // name and a count above zero. For example, {a→3, b→0, c→2} with names a="Alpha" and c=""
    // gives {a→("Alpha",3)}.
    return model.organizationMembershipRepository
        .observeByUserId(model.currentUserId)
        .toObservableOn()
        .debounce()
        .map { memberships ->
            memberships.associateBy(
                keySelector = { it.displayName },
                valueTransform = { it.newMessageCount }
            ).filterKeys { orgId ->
                orgId != model.organizationId
            }
        }
        .distinctUntilChanged()
        .switchMap { unreadByOrgIdMap ->
            model.organizationRepository
                .getOrganizationsByIds(unreadByOrgIdMap.keys)
                .toObservableOn()
                .debounce()
                .map { orgs -> orgs.associateBy(keySelector = { it.id }, valueTransform = { it.name }) }
                .distinctUntilChanged()
                .map { orgMap ->
                    unreadByOrgIdMap.mapValues { (k, v) ->
                        orgMap[k] to v
                    }.filter { it.value.first.isNullOrEmpty().not() && it.value.second > 0 }
                        // Only named organizations are left, so every name is present.
                        .mapValues { (_, v) -> v.first.orEmpty() to v.second }
                }
        }
}

/**
 * firstOrError takes only the first emitted map, so the sheet is a snapshot and does not follow
 * later unread changes. If the stream completes without emitting, the Single fails instead.
 */
fun InboxViewModel.unreadOrgMessagesLiveData(): LiveData<List<ListItem>> {
    return unreadMessagesObservable(this)
        .firstOrError()
        .map { unreadMessages ->
            buildList<ListItem> {
                // The header gets order 0 and id "header", so the organization rows that follow
                // sort after it.
                add(
                    ListItem.Header(
                        title = context.getString(R.string.switch_to_view_messages_in),
                        order = 0,
                        id = "header"
                    )
                )
                // Rows are ordered by organization name ascending, and orders start at 1 because
                // the header holds 0. For example, "Beta" and "Alpha" become Alpha=1, Beta=2.
                addAll(
                    unreadMessages.map { it.key to it.value.first }
                        .sortedWith { o1, o2 -> compareValues(o1.second, o2.second) }
                        .mapIndexed { index, (id, text) ->
                            ListItem.Text(
                                title = text, order = index + 1,
                                id = id,
                                result = OpenEntityEvent(entityType = EntityType.ORGANIZATION, entityId = id)
                            )
                        }
                )
            }
        }
        .toLiveDataSingle()
}

/**
 * Users are keyed by id for lookup while building rows; if two cached users share an id, the later
 * one wins.
 */
private fun usersObservable(
    model: InboxViewModel
): Observable<Map<String, User>> =
    model.userCache
        .observe()
        .toObservableOn()
        .debounce()
        .map { payload ->
            payload.items.associateBy { it.id }
        }

/**
 * Add-ons are keyed by id in the same way, and the last add-on with a given id wins.
 */
private fun addOnObservable(
    model: InboxViewModel
): Observable<Map<String, AddOn>> =
    model.addOnRepository
        .observeAllAddOns()
        .toObservableOn()
        .debounce()
        .map { list ->
            list.associateBy { it.id }
        }

/**
 * The header takes order 1 and the three filters take 2–4. postValue delivers the list on the
 * main thread later, so an observer may first see no value.
 */
fun InboxViewModel.filterOptions(): MutableLiveData<List<ListItem>> {
    return MutableLiveData<List<ListItem>>().apply {
        // Each call creates a new LiveData with its own copy of the list, so callers never share
        // an instance.
        postValue(
            listOf(
                ListItem.Header(
                    title = context.getString(R.string.filter_by),
                    order = 1,
                    id = "header",
                    result = null
                ),
                ListItem.Text(
                    title = context.getString(R.string.filter_by_all_messages),
                    order = 2,
                    id = "all_messages",
                    result = InboxCommand.FilterSelection.AllMessagesFilter
                ),
                ListItem.Text(
                    title = context.getString(R.string.filter_by_unread_messages),
                    order = 3,
                    id = "unread_messages",
                    result = InboxCommand.FilterSelection.UnreadMessagesFilter
                ),
                ListItem.Text(
                    title = context.getString(R.string.filter_by_add_ons),
                    order = 4,
                    id = "add_ons",
                    result = InboxCommand.FilterSelection.AddOnsFilter
                )
            )
        )
    }
}

/**
 * Each repository emission is filtered first. The outer switchMap then disposes the previous inner
 * streams, so the id-based lookups always match the current entry list.
 */
fun InboxViewModel.inboxItems(): LiveData<List<InboxItem>> =
    inboxRepository
        .observeByScope(
            scopeEntityType = entityType,
            scopeEntityId = organizationId
        )
        .toObservableOn()
        .map { result ->
            filterActiveEntries(this, result)
        }
        .switchMap { items ->
            inboxItemsForArchiveState(
                model = this,
                items = items
            )
        }
        .toLiveData()

/**
 * expandRelay supplies showArchived. Each new value rebuilds the whole combined stream, because
 * the id sets collected from the entries depend on that flag.
 */
private fun inboxItemsForArchiveState(
    model: InboxViewModel,
    items: List<InboxEntry>
): Observable<List<InboxItem>> =
    model.expandRelay
        .switchMap { showArchived ->
            buildInboxItemsObservable(
                items = items,
                model = model,
                showArchived = showArchived
            )
        }

/**
 * The lookups below collect ids from the entries for the given archived state. They are then
 * joined with the view model's other streams into one set of parameters per emission.
 */
private fun buildInboxItemsObservable(
    items: List<InboxEntry>,
    model: InboxViewModel,
    showArchived: Boolean
): Observable<List<InboxItem>> {

    // Messages are fetched for the tertiary ids and keyed by message id, so buildInboxItems can
    // find them.
    val messages =
        model.messageRepository
            .getMessagesByIds(
                items.collectTertiaryIds(showArchived)
            )
            .toObservableOn()
            .debounce()
            .map(::toMessageMap)

    // Pairs the refresh result with the organization's sqMigration settings, which are wrapped in
    // an Optional. No pair is emitted until both the refresh and the organization lookup have
    // produced a value.
    val sqMigrationDownloadTeamSettings = Observable.combineLatest(
        model.organizationRepository
            .refreshOrganization(model.organizationId).toObservable(),
        model.organizationRepository
            .getOrganization(model.organizationId)
            .map { organization: Organization? -> organization?.settings?.sqMigration }
            .toOptionalLiveData()
            .toObservableOn()
    ) { modalEntry, settings ->
        modalEntry to settings
    }

    val conversationMetadata =
        model.conversationMetadataRepository
            .observeMetadataByIds(
                items.collectSecondaryIds(showArchived),
                toUserId = model.currentUserId
            )
            .toObservableOn()
            .debounce()
            .map(::toConversationMetadataMap)

    val cards =
        model.cardRepository
            .observeCards(
                items.collectPrimaryIds(showArchived)
            )
            .toObservableOn()
            .debounce()
            .map(::toCardMap)

    // Packs conversation metadata, cards and the admin flag into one Triple: first is the metadata
    // map, second is the card map, third is the admin flag.
    val entryParams =
        Observable.combineLatest(
            conversationMetadata, cards, model.permissionFactory.isOrganizationAdmin(
                userId = model.currentUserId,
                organizationId = model.organizationId
            )
        ) { conversationMetadataMap, cardMap, isOrgAdmin ->

            Triple(conversationMetadataMap, cardMap, isOrgAdmin)
        }

    val filters =
        model.filterRelay

    val users =
        usersObservable(model)

    val addOns =
        addOnObservable(model)

    val organizations =
        organizationObservable(model)

    val unreadMessages =
        unreadMessagesObservable(model)

    // Null query text is dropped, so searchText is never null. Until a non-null query arrives, the
    // combined stream below does not emit at all.
    val searchText =
        model.queryText
            .filterNonNull()
            .toObservableOn()

    // combineLatest emits only after all nine sources have emitted at least once, then again on
    // each change to any of them. The side effects in the combiner run on every emission.
    // distinctUntilChanged afterwards compares the resulting pairs by equals, so applyInboxState
    // is skipped when nothing in the pair changed.
    return Observable
        .combineLatest(
            sqMigrationDownloadTeamSettings,
            filters,
            messages,
            users,
            addOns,
            organizations,
            unreadMessages,
            searchText,
            entryParams
        )
        { pair, filterOption, messageMap, userMap, addOnMap, orgNameOption, unreadMessagesMap, searchText, entryParamsTriple ->
            if (items.isNotEmpty()) {
                // Only false is posted here, and only for a non-empty entry list. The true case is
                // posted by filterActiveEntries.
                model.showEmptyState.postValue(false)
            }
            // With no settings, the due time falls back to Long.MAX_VALUE and the download sheet
            // never shows. With showDownloadTeamAppMigrationModalAfter=1000 and a current time of
            // 1500, it shows.
            val sqMigration = pair.second.orNull() as SqMigrationSettings?
            // The download sheet is due once its scheduled time has passed; the owner sheet only for the flagged owner.
            val shouldShowSqMigrationCopyGroupsBottomSheet =
                System.currentTimeMillis() >= (sqMigration?.showDownloadTeamAppMigrationModalAfter ?: Long.MAX_VALUE)
            // A null showOwnerMigrationModal counts as false, so the owner modal also needs the
            // flag to be explicitly true.
            val shouldShowOwnerSqMigrationModal =
                sqMigration?.ownerUserId == model.currentUserId &&
                        (sqMigration?.showOwnerMigrationModal
                            ?: false)
            // Each modal is mapped through ModalMapper only when the entry holds it. A missing
            // modal, or a missing entry, leaves that field null.
            val migrationModalEntry: MigrationModalEntry? = pair.first.orNull() as MigrationModalEntry?
            model.migrationState.postValue(
                SquareMigrationInbox(
                    showDownloadModal = shouldShowSqMigrationCopyGroupsBottomSheet,
                    showOwnerModal = shouldShowOwnerSqMigrationModal,
                    decision = sqMigration?.decision,
                    downloadModal = migrationModalEntry?.downloadTeamAppMigrationModal?.let { ModalMapper.toModal(it) },
                    ownerModal = migrationModalEntry?.ownerMigrationModal?.let { ModalMapper.toModal(it) },
                    activateModal = migrationModalEntry?.activationModal?.let { ModalMapper.toModal(it) },
                    optOutModal = migrationModalEntry?.optOutModal?.let { ModalMapper.toModal(it) }
                )
            )
            // orgName receives the organization name from organizationObservable. It is null for
            // non-organization inboxes or when the name is absent.
            Pair(
                items,
                InboxViewItemParams(
                    currentUserId = model.currentUserId,
                    users = userMap,
                    addOns = addOnMap,
                    messages = messageMap,
                    orgName = orgNameOption.orNull(),
                    showArchived = showArchived,
                    unreadMessages = unreadMessagesMap,
                    filterOption = filterOption,
                    conversationMetadata = entryParamsTriple.first,
                    cards = entryParamsTriple.second,
                    isAdmin = entryParamsTriple.third,
                    deviceTimeZone = DateTimeZone.getDefault(),
                    searchText = searchText
                )
            )
        }
        .distinctUntilChanged()
        .map { applyInboxState(model, it) }
}

/**
 * Publishes the per-emission view state into the view model's LiveData and returns the rows for
 * the current entries.
 */
private fun applyInboxState(
    model: InboxViewModel,
    result: Pair<List<InboxEntry>, InboxViewItemParams>
): List<InboxItem> {
    val (entries, params) = result
    // The filter's textResId becomes the message text, so the label follows the selected filter.
    model.messageText.postValue(
        model.context.getString(params.filterOption.textResId)
    )

    // When another organization has unread messages, a summary built from that map is posted.
    // Otherwise null is posted, which clears any earlier summary.
    if (params.unreadMessages.isNotEmpty()) {
        model.pendingNavigation.postValue(
            params.unreadMessages.buildNotificationSummary(
                model.context.resources
            )
        )
    } else {
        model.pendingNavigation.postValue(null)
    }
    // The badge count is set back to 0 on every rebuild of the list.
    model.badgeCount.postValue(0)
    return params.buildInboxItems(
        inboxEntries = entries,
        resources = model.context.resources
    )
}

/**
 * Messages are keyed by id, and for duplicate ids the later message wins.
 */
private fun toMessageMap(
    messages: List<Message>
): Map<String, Message> =
    messages
        .associateBy { it.id }

private fun toConversationMetadataMap(
    list: List<MembershipData>
): Map<String, MembershipData> =
    list
        .associateBy { it.lastAcceptedOptInPolicyId }

private fun toCardMap(
    list: List<Card>
): Map<String, Card> =
    list
        .associateBy { it.id }

private fun filterActiveEntries(
    model: InboxViewModel,
    items: List<InboxEntry>
): List<InboxEntry> {
    // Only entries whose status is ACTIVE, ARCHIVED or BLOCKED are kept; entries with any other
    // status never reach the lookups.
    return items.filter {
        it.getStatus() == InboxEntryStatus.ACTIVE ||
                it.getStatus() == InboxEntryStatus.ARCHIVED ||
                it.getStatus() == InboxEntryStatus.BLOCKED
    }.also {
        // An empty result, including the case where every entry was filtered out, posts true for
        // the empty state. Nothing here posts false.
        if (it.isEmpty()) {
            model.showEmptyState.postValue(true)
        }
    }
}

/**
 * The Optional is cast to Organization. An absent value, or an organization whose name is null,
 * both give an absent result.
 */
private fun getOrgName(it: Optional<*>): Optional<String> {
    return (it.orNull() as Organization?)?.name.let {
        Optional.fromNullable(it)
    }
}
