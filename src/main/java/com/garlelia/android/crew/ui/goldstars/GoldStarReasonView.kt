/*
 * Lays out a scrolling gold star reason composer and passes what the user types to the injected
 * view model. After inflation it binds the five child views by id and injects the view model from
 * the hosting context. Only after that does it attach a text watcher, so every edit reaches
 * setReason once the lateinit field is filled.
 */
package com.garlelia.android.crew.ui.goldstars

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import com.garlelia.android.crew.R
import com.garlelia.android.crew.dagger.BaseGoldStarComposerComponent
import javax.inject.Inject

/** A small composer for gold star reasons. */
class GoldStarReasonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {

    /**
     * Filled by the component's inject call in onFinishInflate; because it is lateinit, reading it
     * before that throws.
     */
    @Inject
    lateinit var goldStarReasonViewModel: GoldStarReasonViewModel

    lateinit var goldStarReasonCard: ImageView
    lateinit var goldStarReasonCardRays: ImageView
    lateinit var goldStarReasonEntryText: TextView
    lateinit var goldStarReasonForm: EditText
    lateinit var goldStarReasonEntryImage: ImageView

    override fun onFinishInflate() {
        super.onFinishInflate()

        this.goldStarReasonCard = findViewById(R.id.gold_star_reason_card)
        this.goldStarReasonCardRays = findViewById(R.id.gold_star_reason_card_rays)
        this.goldStarReasonEntryText = findViewById(R.id.gold_star_reason_entry_text)
        this.goldStarReasonForm = findViewById(R.id.gold_star_reason_form)
        this.goldStarReasonEntryImage = findViewById(R.id.gold_star_reason_entry_image)

        (context.getSystemService("DAGGER_SERVICE") as BaseGoldStarComposerComponent).inject(this)

        // The hosting context must return a BaseGoldStarComposerComponent for DAGGER_SERVICE, or
        // the cast just above throws and this watcher is never attached.
        findViewById<EditText>(R.id.gold_star_reason_form)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                override fun afterTextChanged(editable: Editable?) {
                    // Leading and trailing whitespace is dropped, so a reason of only spaces is
                    // stored as an empty string, and awardGoldStar treats that as missing on the
                    // thread path.
                    goldStarReasonViewModel.setReason(editable.toString().trim())
                    // After every edit, scrolls to a vertical offset equal to this view's own
                    // bottom coordinate.
                    smoothScrollTo(0, bottom)
                }
            })
    }
}
