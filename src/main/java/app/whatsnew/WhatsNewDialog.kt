/*
 * Shows a full-screen dialog listing the what's-new descriptions from a string array, with the
 * current version name beside them. The adapter is built lazily on its first use in onCreateView,
 * and the window is stretched in onStart, once the dialog exists. Both buttons dismiss the dialog;
 * the review button also calls PlayStoreIntents.getMarketIntent.
 */
package app.whatsnew

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import app.databinding2.FragmentWhatsNewBinding
import com.garlelia.android.crew.R
import app.resources4.inflateBinding

class WhatsNewDialog : HiltDialogFragment() {

  /**
   * Reading resources needs an attached fragment, so this must not be touched before attachment.
   */
  private val adapterLazy = lazy {
    val descriptions = resources.getStringArray(R.array.whats_new_descriptions).toList()
    WhatsNewAdapter(descriptions)
  }

  private val adapter by adapterLazy

  lateinit var bindings: FragmentWhatsNewBinding

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    bindings = R.layout.fragment_whats_new.inflateBinding(
      inflater,
      container
    )

    bindings.recycler.adapter = adapter

    bindings.backButton.setOnClickListener { onCloseClicked(it) }
    bindings.reviewButton.setOnClickListener { onOkClicked(it) }
    // The context is null once the fragment is detached, which leaves the text empty.
    bindings.versionText.text = context?.currentVersionName()
    ViewCompat.setNestedScrollingEnabled(bindings.recycler, false)

    return bindings.root
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
  }

  override fun onStart() {
    super.onStart()
    dialog?.window?.setLayout(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.MATCH_PARENT
    )
  }

  private fun onCloseClicked(view: View) {
    // Unlike dismiss, this does not throw when the fragment's state has already been saved.
    dismissAllowingStateLoss()
  }

  private fun onOkClicked(view: View) {
    dismissAllowingStateLoss()
    PlayStoreIntents.getMarketIntent(this)
  }
}
