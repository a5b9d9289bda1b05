/*
 * Shows a card preview and lets the user choose coworkers to share that card with. onCreate
 * resolves the share target from the launch intent, connects a ShareCardPresenter and a
 * CoworkerSelectionAdapter to the recycler, and starts loading the card. The listener properties
 * implement the presenter's callback interfaces and forward coworker additions, removals, filters
 * and selection changes to the adapter and the title view. The card preview exists only between
 * resume and pause, and tapping the title posts the share target on the event bus.
 */
package com.garlelia.android.crew.ui.sharecard

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import api.CrewError
import app.base.OrganizationActivity
import app.cardinfo.Envelope
import app.data.CardRepository
import app.data.ConversationRepository
import app.data.GroupRepository
import app.databinding.ContentBinding
import app.events3.EventBusHolder
import app.org.Organization
import app.card.renderable.CardPreviewer
import app.sharecard.ShareCardPresenter
import app.sharecard.ShareTarget
import app.util3.Clock
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import com.garlelia.android.crew.ui.message.MessageListActivity
import com.garlelia.android.crew.ui.sharecard.CoworkerSelectionAdapter.Coworker
import com.garlelia.android.crew.ui.sharecard.CoworkerSelectionAdapter.CoworkerFilter
import io.crew.android.models.card.Card
import javax.inject.Inject

/**
 * Displays card information and allows the card to be shared with coworkers.
 */
class ShareCardActivity : OrganizationActivity() {
  @JvmField
  @Inject
  var conversationRepository: ConversationRepository? = null
  @JvmField
  @Inject
  var cardRepository: CardRepository? = null
  lateinit var bindings: ContentBinding
  private var presenter: ShareCardPresenter? = null

  private var cardRenderer: CardPreviewer? = null

  @JvmField
  @Inject
  var groupRepository: GroupRepository? = null

  private var coworkerAdapter: CoworkerSelectionAdapter? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    bindings = DataBindingUtil.setContentView(this, R.layout.activity_share_card)

    Application.getInstance().component.inject(this)
    // Prefers a serialized "card_key" extra, read with the typed getter on API 33 and later.
    // Without it, a "cardId" extra gives a card target and a "taskId" extra gives a template
    // target in the current organization. With neither extra, the activity throws.
    val cardKey: ShareTarget = (if (Build.VERSION.SDK_INT >= 33) {
      intent.getSerializableExtra("card_key", ShareTarget::class.java)
    } else {
      intent.getSerializableExtra("card_key")?.let { it as ShareTarget }
    }) ?:
      run {
        val cardId = getIntent().getStringExtra("cardId")
        val taskId = getIntent().getStringExtra("taskId")

        if (cardId != null) {
          ShareTarget.CardShareTarget(cardId)
        } else if (taskId != null) {
          ShareTarget.TemplateShareTarget(
            Envelope.TaskEnvelope.create(taskId),
            getOrganizationId(),
          )
        } else {
          throw IllegalArgumentException("No share card id")
        }
      }

    setHeaderTitleRes(R.string.share)
    showBackButtonDefault()
    showBackButton(R.id.search_header_back_button)

    bindings.title.setText(R.string.share)
    // The title also acts as the share button, and progressListener controls whether it is
    // visible.
    bindings.title.setOnClickListener { v: View? -> onShareClick(cardKey, v) }

    // Detached in onPause and re-created in onResume, so later card loads in the same instance
    // still show the preview.
    cardRenderer = CardPreviewer(this, getSignedInUserId(), getOrganizationId(), Clock())

    presenter = ShareCardPresenter(this, getSignedInUserId())
    presenter!!.loadCard(cardKey)
    bindings.recycler.setLayoutManager(LinearLayoutManager(this))
    val adapter: CoworkerSelectionAdapter = CoworkerSelectionAdapter()
    coworkerAdapter = adapter
    // The presenter receives the ids of group-like rows as the adapter binds them.
    adapter.setListener(presenter)
    bindings.recycler.setAdapter(adapter)
    // The decoration draws the adapter's pinned and organization headers.
    val decoration = StickyRecyclerHeadersDecoration(adapter)
    bindings.recycler.addItemDecoration(decoration)
  }

  /**
   * Once the renderer is nulled here, cardListener shows nothing while the screen is paused.
   * onResume builds a new renderer.
   */
  override fun onPause() {
    if (cardRenderer != null) {
      cardRenderer!!.detach()
      cardRenderer = null
    }
    if (presenter != null) {
      presenter!!.stop()
    }
    super.onPause()
  }

  /**
   * On the first resume, the renderer built in onCreate is kept.
   */
  override fun onResume() {
    super.onResume()
    if (cardRenderer == null) {
      cardRenderer = CardPreviewer(this, getSignedInUserId(), getOrganizationId(), Clock())
    }
    if (presenter != null) {
      presenter!!.start()
    }
  }

  val organizationListener: ShareCardPresenter.OrganizationListener =
    object : ShareCardPresenter.OrganizationListener {
      override fun onOrganizationSelected(organization: Organization) {
        // Update the recycler headers to show which organization these are from.
        if (coworkerAdapter != null) {
          coworkerAdapter!!.setOrganizationName(organization.name!!)
        }
      }
    }

  val coworkerListener: ShareCardPresenter.CoworkerListener =
    object : ShareCardPresenter.CoworkerListener {
      // The coworker is changed in place, so the SortedList has no old copy to compare against.
      // notifyDataSetChanged rebinds every row instead.
      override fun onCoworkerSelected(coworker: Coworker) {
        coworker.isSelected = !coworker.isSelected
        if (coworkerAdapter != null) {
          coworkerAdapter!!.notifyDataSetChanged()
        }
      }
    }
  val coworkersListener: ShareCardPresenter.CoworkerListListener =
    object : ShareCardPresenter.CoworkerListListener {
      // Through selsaTor, new ids are inserted and known ids are replaced.
      override fun onCoworkersChanged(coworkers: List<Coworker>) {
        if (coworkerAdapter != null) {
          coworkerAdapter!!.addCoworkers(coworkers)
        }
      }
    }
  val progressListener: ShareCardPresenter.SelectionListener =
    object : ShareCardPresenter.SelectionListener {
      override fun onSelectionChanged(hasSelected: Boolean) {
        bindings.title.setVisibility(if (hasSelected) View.VISIBLE else View.GONE)
      }
    }
  /**
   * Implements none of the interface's members itself.
   */
  val placeholderListener: ShareCardPresenter.ActionListener =
    object : ShareCardPresenter.ActionListener {}

  val messageListener: ShareCardPresenter.GroupIdListener =
    object : ShareCardPresenter.GroupIdListener {
      // Opens the conversation for the group and then closes this screen.
      override fun onGroupIdChanged(groupId: String) {
        // open group chat
        val bundle = MessageListActivity.createConversationArgs(groupId)
        startActivityWithBundleForResult(MessageListActivity::class.java,
          bundle,
          24339,)
        closeActivity()
      }
    }

  val coworkersRemovedListener: ShareCardPresenter.UserIdsListener =
    object : ShareCardPresenter.UserIdsListener {
      // Removed ids also leave the adapter's map, so later filters cannot restore them.
      override fun onUserIdsChanged(coworkerIds: List<String>) {
        if (coworkerAdapter != null) {
          coworkerAdapter!!.removeCoworkersById(coworkerIds)
        }
      }
    }

  val filterListener: ShareCardPresenter.FilterListener =
    object : ShareCardPresenter.FilterListener {
      // The id matters only for FILTER_EVERYONE_BUT_LOCATION, where it names the location to keep.
      override fun onFilterChanged(filter: CoworkerFilter, id: String) {
        if (coworkerAdapter != null) {
          coworkerAdapter!!.applyFilter(filter, id)
        }
      }
    }

  val cardListener: ShareCardPresenter.CardListener =
    object : ShareCardPresenter.CardListener {
      // A card that arrives while the screen is paused is not shown, because the renderer is null
      // then.
      override fun onCardLoaded(card: Card) {
        if (cardRenderer != null) {
          cardRenderer!!.show(card, bindings.crewCard.card,)
        }
      }
    }
  val cardErrorListener: ShareCardPresenter.CardErrorListener =
    object : ShareCardPresenter.CardErrorListener {
      override fun onCardError(error: CrewError) {
        onResult(error)
      }
    }

  companion object {
    /**
     * The sender view is not used, and only the share target is posted.
     */
    private fun onShareClick(key: ShareTarget, sender: View?) {
      EventBusHolder.getBus().post(ShareCardPresenter.CardKeyEvent(key))
    }
  }
}
