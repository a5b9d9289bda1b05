/*
 * Routes the user to the right availability screen: it reads a user id and organization id, asks
 * the injected repository container which destination applies, then finishes itself and starts the
 * matching activity with arguments built by that activity's own factory. The user id may come from
 * the extras or fall back to the signed-in user; a missing organization id stops the activity with
 * an exception. The subscription lives in a CompositeDisposable that is cleared in onDestroy.
 */
package com.garlelia.android.crew.ui.availability

import android.content.Intent
import android.os.Bundle
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.profile.ProfileActivity
import com.garlelia.android.crew.ui.common.BaseCrewActivity
import app.config2.AppConfig2
import app.availability.observeAvailabilityDestination
import io.crew.android.models.availability.AvailabilityDestination
import javax.inject.Inject
import app.di4.RepositoryContainer
import app.rx3.subscribeOnNext
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.disposables.CompositeDisposable

class AvailabilityLaunchActivity : BaseCrewActivity() {
  companion object {
    /**
     * The keys written here are the same ones onCreate reads back.
     */
    fun createArgs(
      userId: String,
      organizationId: String
    ): Bundle {
      val args = Bundle()
      args.putString(
        "userId",
        userId
      )
      args.putString(
        "organizationId",
        organizationId
      )
      return args
    }
  }

  @Inject
  lateinit var permissionFactory: RepositoryContainer

  private val disposables = CompositeDisposable()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Injection has to happen before permissionFactory is used a few lines below, or the lateinit
    // field would throw.
    Application.getInstance().component.inject(this)

    // Extras win over the signed-in user; if neither supplies an id the activity fails at once
    // with IllegalArgumentException.
    val userId = intent.extras?.getString("userId")
      ?: AppConfig2.getInstance().getUser()?.id
      ?: throw IllegalArgumentException("No user id")
    val organizationId = intent.extras?.getString("organizationId")
      ?: throw IllegalArgumentException("No organization id")

    // For each destination received while subscribed, this activity finishes and the matching
    // screen is started; a destination not listed below only finishes it.
    permissionFactory.observeAvailabilityDestination(userId, organizationId)
        .subscribeOnNext { availabilityDestination ->
          finish()

          when (availabilityDestination) {
            AvailabilityDestination.MANAGE_AVAILABILITY -> {
              val bundle = ManageAvailabilityActivity.createArguments(userId, organizationId)
              val intent = Intent(this, ManageAvailabilityActivity::class.java).apply { putExtras(bundle) }
              startActivity(intent)
            }
            AvailabilityDestination.ORG_AVAILABILITY -> {
              OrganizationAvailabilityActivity.createArguments(userId, organizationId).let {
                val intent = Intent(this@AvailabilityLaunchActivity, OrganizationAvailabilityActivity::class.java).apply { putExtras(it) }
                startActivity(intent)
              }
            }
            AvailabilityDestination.ADMIN_ONBOARDING -> {
              AdminAvailabilityIntroActivity.createArgs(userId, organizationId).let {
                val intent = Intent(this@AvailabilityLaunchActivity, AdminAvailabilityIntroActivity::class.java).apply { putExtras(it) }
                startActivity(intent)
              }
            }
            AvailabilityDestination.NON_ADMIN_ONBOARDING -> {
              NonAdminAvailabilityIntroActivity.createArguments(userId, organizationId).let {
                val intent = Intent(this@AvailabilityLaunchActivity, NonAdminAvailabilityIntroActivity::class.java).apply { putExtras(it) }
                startActivity(intent)
              }
            }
            AvailabilityDestination.USERS_AVAILABILITY -> {
              val extras = UserAvailabilityActivity.createArguments(
                userId,
                organizationId,
                false
              )
              val intent = Intent(
                this@AvailabilityLaunchActivity,
                UserAvailabilityActivity::class.java
              )
              intent.putExtras(extras)
              startActivity(intent)
            }
            AvailabilityDestination.LEGACY_AVAILABILITY_PROFILE -> {
              ProfileActivity.create(userId, organizationId).let {
                val intent = Intent(this@AvailabilityLaunchActivity, ProfileActivity::class.java).apply { putExtras(it) }
                startActivity(intent)
              }
            }
            else -> Unit
          }
        }.addTo(disposables)
  }

  override fun onDestroy() {
    super.onDestroy()
    // Clearing drops the subscription so no destination arriving after destruction starts another
    // screen.
    disposables.clear()
  }
}
