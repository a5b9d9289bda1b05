/*
 * Turns a Card model into Android views inside a CrewCardView and keeps those views up to date
 * with CardInfoBundle data across repeated binds. bind parses the card through
 * CardRenderableFactory. When the result differs from the one cached in the view's tag, it stores
 * a new CardRenderCache there and rebuilds the body and expansion view trees. Header, background
 * and footer actions are rebound on every call, and the cache's refresh then re-applies avatars,
 * shift summaries and parametrized text from the bundle. Each element renderer adds views to a
 * LinearLayout and returns the weight it adds to that layout's weightSum.
 */
package app.card.renderable

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Space
import android.widget.TextView

import androidx.annotation.ColorInt

import app.avatar.ColorResolver
import app.calendar.UserWeekId
import app.card.renderable.CardTextFormatter.FontSpec
import app.cardinfo.CardInfoBundle
import fonts.FontProvider
import app.image.CloudinaryUrls
import app.image.GlideImageLoader
import app.model.User
import app.model.toSummary

import com.garlelia.android.crew.R
import com.garlelia.android.crew.card.CrewCardView
import com.garlelia.android.crew.card.CrewCardView.ExpandButtonListener
import com.garlelia.android.crew.ui.schedule.AvatarWithShiftAvailability

import io.crew.android.models.card.Card
import io.crew.android.models.card.Card.ActionElement
import io.crew.android.models.card.Card.CardAction
import io.crew.android.models.card.Card.CardActionState
import io.crew.android.models.card.Card.CardBody
import io.crew.android.models.card.Card.CardBackground
import io.crew.android.models.card.Card.CardElement
import io.crew.android.models.card.Card.CardElementHorizontalAlignment
import io.crew.android.models.card.Card.CardElementTextOverflowStrategy
import io.crew.android.models.card.Card.CardElementTextStyle
import io.crew.android.models.card.Card.CardElementType
import io.crew.android.models.card.Card.CardElementVerticalAlignment
import io.crew.android.models.card.Card.CardElementFlow
import io.crew.android.models.card.Card.CardFooter
import io.crew.android.models.card.Card.CardHeader
import io.crew.android.models.card.Card.BackgroundImage
import io.crew.android.models.card.Card.CircleWithTextElement
import io.crew.android.models.card.Card.CardElementContainer
import io.crew.android.models.card.Card.ElementPosition
import io.crew.android.models.card.Card.FormattedDatetimeElement
import io.crew.android.models.card.Card.ImageElement
import io.crew.android.models.card.Card.ParametrizedTextElement
import io.crew.android.models.card.Card.TextElement
import io.crew.android.models.card.Card.UserAvatarElement
import io.crew.android.models.card.Card.UserAvatarHourSummaryElement
import io.crew.baseui.font.FontType
import io.crew.extendedui.avatar.AvatarImageView

import java.util.HashMap
import java.util.LinkedList

import logging.LoggerProvider

import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

/**
 * Renders a [Card] into a [CrewCardView], keeping the parsed
 * [CardRenderableFactory.CardRenderable] in a render cache on the view's tag.
 *
 * The layout and elements passed into here are assumed to be well formed
 */
class CardRenderer(context: Context) {
    /**
     * The companion, named CardStyler, holds styling helpers that need no renderer state, so the
     * render methods and CardRenderCache.refresh can both call them.
     */
    companion object CardStyler {
        /**
         * Filled once by the init block below with six entries; a style without an entry here
         * makes applyTextStyle return without changing the view.
         */
        private val textStyles: MutableMap<Card.CardElementTextStyle, FontSpec> = HashMap()

        init {
            // Each entry pairs a typeface with a dimension resource, so TITLE and ACTION_LABEL
            // share bold at medium size, while HEADER uses light at the larger title size.
            textStyles[Card.CardElementTextStyle.TITLE] =
                    FontSpec(FontType.ROBOTO_BOLD, R.dimen.medium_text_size)
            textStyles[Card.CardElementTextStyle.SUBTITLE] =
                    FontSpec(FontType.ROBOTO_REGULAR, R.dimen.small_text_size)
            textStyles[Card.CardElementTextStyle.BODY] =
                    FontSpec(FontType.ROBOTO_REGULAR, R.dimen.medium_text_size)
            textStyles[Card.CardElementTextStyle.HEADER] =
                    FontSpec(FontType.ROBOTO_LIGHT, R.dimen.medium_title_text_size)
            textStyles[Card.CardElementTextStyle.ACTION_LABEL] =
                    FontSpec(FontType.ROBOTO_BOLD, R.dimen.medium_text_size)
            textStyles[Card.CardElementTextStyle.CIRCLE_TEXT] =
                    FontSpec(FontType.ROBOTO_BOLD, R.dimen.extra_medium_text_size)
        }

        /**
         * Fetched once from the provider; used for unhandled image extensions and for factory
         * parse failures in bind.
         */
        private val logger = LoggerProvider.LOGGER.get()

        // marks an image view added as a container background layer
        private const val BACKGROUND_VIEW_TAG = "card_background_image"
        /**
         * Forwards a footer button click to the listener; only the action is passed on, and a null
         * listener makes the click do nothing.
         */
        private fun onActionClick(
            listener: CardActionListener?,
            action: Card.CardAction,
            view: View
        ) {
            if (listener != null) {
                listener.onCardAction(action)
            }
        }

        /**
         * Forwards an inline label click; the listener is non-null here because renderLabel only
         * attaches a click handler when one was given.
         */
        private fun onCardActionClick(
            listener: CardActionListener,
            cardAction: Card.CardAction,
            view: View
        ) {
            listener.onCardAction(cardAction)
        }

        /**
         * Converts the four dp paddings of a position to pixels, then applies them in one of two
         * ways: with null params, as padding on the view itself (containers use this to pad the
         * enclosing layout); otherwise as margins, with vertical and horizontal alignment mapped
         * into params.gravity.
         */
        fun applyLayoutPosition(
            view: View,
            params: LinearLayout.LayoutParams?,
            position: ElementPosition
        ) {
            val ctx = view.context
            // toInt truncates the float result, e.g. 1 dp at density 2.75 gives 2.75 px, which
            // becomes 2 px.
            val paddingLeft = toPixels(ctx, position.paddingLeft).toInt()
            val paddingRight = toPixels(ctx, position.paddingRight).toInt()
            val paddingTop = toPixels(ctx, position.paddingTop).toInt()
            val paddingBottom = toPixels(ctx, position.paddingBottom).toInt()

            // without layout params the position is applied as padding
            if (params == null) {
                // view padding apply directly
                view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
                // Returning here means alignment values have no effect when no layout params are
                // given.
                return
            }

            // otherwise it is applied as margins
            params.setMargins(paddingLeft, paddingTop, paddingRight, paddingBottom)

            // then apply the gravity
            if (CardElementVerticalAlignment.TOP == position.verticalAlign) {
                // Vertical alignment assigns gravity outright and horizontal alignment is then
                // ORed in; for example MIDDLE with RIGHT gives CENTER_VERTICAL or END.
                params.gravity = Gravity.TOP
            } else if (CardElementVerticalAlignment.MIDDLE == position.verticalAlign) {
                params.gravity = Gravity.CENTER_VERTICAL
            } else if (CardElementVerticalAlignment.BOTTOM == position.verticalAlign) {
                params.gravity = Gravity.BOTTOM
            }
            if (CardElementHorizontalAlignment.LEFT == position.horizontalAlign) {
                params.gravity = params.gravity or Gravity.START
            } else if (CardElementHorizontalAlignment.CENTER == position.horizontalAlign) {
                params.gravity = params.gravity or Gravity.CENTER_HORIZONTAL
            } else if (CardElementHorizontalAlignment.RIGHT == position.horizontalAlign) {
                params.gravity = params.gravity or Gravity.END
            }
        }

        // converts a dp value to pixels
        fun toPixels(context: Context, value: Int): Float {
            // Uses the context's display metrics, e.g. 16 dp at density 3.0 gives 48f; callers
            // truncate the float to an int.
            val displayMetrics = context.resources.displayMetrics
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, value.toFloat(),
                displayMetrics
            )
        }

        /**
         * Note that this only applies style, other properties on the element need to be applied
         * elsewhere
         */
        fun applyTextStyle(textView: TextView, textStyle: CardElementTextStyle?) {
            // A null style leaves the typeface and size untouched, so the view keeps its defaults
            // or whatever style was applied before.
            if (textStyle == null) {
                return
            }
            // Styles missing from the table also return here without changing the view.
            val fontSpec = textStyles[textStyle] ?: return
            val context = textView.context
            val resources = context.resources
            val fontProvider = FontProvider.getInstance()
            val type = fontProvider.getTypeface(context, fontSpec.mFontType)
            // getDimension returns the resource already scaled to pixels, which is why the size is
            // then set with COMPLEX_UNIT_PX; setting it as SP would scale it a second time.
            val textSize = resources.getDimension(fontSpec.sizeRes)
            textView.typeface = type
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        }
    }

    /**
     * Text color for enabled footer actions and for inline action labels; read once from resources
     * in init.
     */
    @ColorInt
    private val tealColor: Int

    /**
     * Text color for footer actions whose state is set to anything other than ENABLED.
     */
    @ColorInt
    private val gray2Color: Int

    @ColorInt
    private val gray6Color: Int

    @ColorInt
    private val gray5Color: Int

    /**
     * Passed to ColorResolver as the fallback for the body background; it reads the same teal
     * resource as tealColor.
     */
    @ColorInt
    private val backgroundFallbackColor: Int

    /**
     * Colors are read once when the renderer is built, so binding does not look up resources for
     * every view.
     */
    init {
        val res = context.resources
        tealColor = res.getColor(R.color.crew_teal)
        gray2Color = res.getColor(R.color.crew_gray_2)
        gray6Color = res.getColor(R.color.crew_gray_6)
        gray5Color = res.getColor(R.color.crew_gray_5)
        backgroundFallbackColor = res.getColor(R.color.crew_teal)
    }

    /**
     * Paints the content container's background on every bind. bind calls this after renderContent
     * because renderElements removes all children of this same container, which would also drop an
     * image layer added earlier.
     */
    private fun bindBackground(
        cardView: CrewCardView,
        renderable: CardRenderableFactory.CardRenderable
    ) {
        val body: CardBody = renderable.body
        val background: CardBackground? = body.background
        // The color code is null when the body has no background, and the teal fallback is passed
        // alongside it.
        val color: Int =
            ColorResolver.resolveColor(
                background?.colorCode,
                backgroundFallbackColor
            )

        val container: FrameLayout = cardView.bindings.cardContentContainer
        container.setBackgroundColor(color)

        val image: BackgroundImage? = background?.image

        // an image with an id is added as the bottom background layer
        val id: String? = image?.publicId
        // Removes the image layer left by a previous bind before maybe adding a new one; without
        // it, each rebind of a reused view would stack another ImageView into the container.
        removeBackgroundImage(container)
        // TextUtils.isEmpty is true for both null and empty ids, so only a non-empty id leads to a
        // new layer and reaches the id!! below.
        if (!TextUtils.isEmpty(id)) {
            val ctx = cardView.context
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )

            val backgroundView = ImageView(ctx)
            backgroundView.tag = BACKGROUND_VIEW_TAG
            // Index 0 places the image beneath the rendered element layout, because FrameLayout
            // draws later children on top.
            container.addView(backgroundView, 0, params)
            val extension = image?.targetExtension ?: ""
            loadImage(id!!, backgroundView, extension)
        }
    }

    /**
     * Sets the label, color and visibility of one footer button and attaches a click handler. The
     * handler is attached for every state, and onActionClick checks only the listener.
     */
    private fun bindActionButton(
        action: CardAction,
        view: TextView,
        listener: CardActionListener?
    ) {
        // A null state counts as enabled. For example, state null gives teal, ENABLED gives teal,
        // and any other state gives gray2; active only repeats the ENABLED check, so it never
        // changes the color.
        val enabled = action.state == null || action.state == CardActionState.ENABLED
        val active = action.state == CardActionState.ENABLED
        @ColorInt val color: Int = if (enabled || active) tealColor else gray2Color
        view.setText(action.displayText)
        view.setTextColor(color)
        view.visibility = View.VISIBLE
        view.setOnClickListener { v -> onActionClick(listener, action, v) }
    }

    /**
     * Binds the footer on every call. It returns before touching the buttons or the footer
     * background when the renderable has no footer or the footer has no action list, so both keep
     * their state from the previous bind.
     */
    private fun bindActions(cardView: CrewCardView, renderCache: CardRenderCache) {
        val renderable: CardRenderableFactory.CardRenderable = renderCache.renderable
        val footer: CardFooter = renderable.actions ?: return
        val actions: List<CardAction> = footer.actions ?: return

        // bind the footer background
        val background: CardBackground? = footer.background
        // The old image layer is removed before the null check, so a footer whose background went
        // away loses its image. Its background color is only changed when a background is present.
        removeBackgroundImage(cardView.bindings.cardFooterContainer)
        if (background != null) {
            @ColorInt val color =
                ColorResolver.resolveColor(background.colorCode, Color.TRANSPARENT)
            cardView.bindings.cardFooterContainer.setBackgroundColor(color)
            val id: String? = background.image?.publicId
            if (!TextUtils.isEmpty(id)) {
                val params = RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // CENTER_IN_PARENT together with MATCH_PARENT in both directions makes the image
                // fill the footer.
                params.addRule(RelativeLayout.CENTER_IN_PARENT)
                val backgroundView = ImageView(cardView.context)
                backgroundView.tag = BACKGROUND_VIEW_TAG

                // Index 0 keeps the image beneath the action buttons, since RelativeLayout draws
                // later children on top.
                cardView.bindings.cardFooterContainer.addView(backgroundView, 0, params)
                val extension = background.image?.targetExtension ?: ""
                loadImage(id!!, backgroundView, extension)
            }
        }
        val primary: TextView = cardView.bindings.cardPrimaryActionButton
        val secondary: TextView = cardView.bindings.cardSecondaryActionButton
        // Both buttons are hidden first, so a button shown in an earlier bind with more actions
        // does not stay visible. INVISIBLE keeps their layout space.
        primary.visibility = View.INVISIBLE
        secondary.visibility = View.INVISIBLE
        val actionCount = actions.size
        val listener = renderCache.listener
        // Placement example: one action goes to the secondary button only; two actions put the
        // first on primary and the second on secondary. A third or later action is never shown.
        if (actionCount == 1) {
            bindActionButton(actions[0], secondary, listener)
        } else {
            // An empty action list reaches here with a count of 0 and binds nothing, leaving both
            // buttons invisible.
            if (actionCount > 0) {
                bindActionButton(actions[0], primary, listener)
            }
            if (actionCount > 1) {
                bindActionButton(actions[1], secondary, listener)
            }
        }
    }

    /**
     * Writes the header title and subtitle through CardTextFormatter, using the bundle and the
     * view's resources. Each lambda lets the formatter apply a text style to the target view. A
     * null title or subtitle leaves that view's previous text in place.
     */
    private fun bindHeader(
        cardView: CrewCardView,
        renderable: CardRenderableFactory.CardRenderable,
        cardInfoBundle: CardInfoBundle
    ) {
        val header: CardHeader = renderable.header

        // set the title
        val title: ParametrizedTextElement? = header.title
        if (title != null) {
            val view: TextView = cardView.bindings.cardTitle
            view.text = CardTextFormatter.formatText(
                title,
                cardInfoBundle,
                cardView.resources,
                { textStyle: Card.CardElementTextStyle ->
                    CardStyler.applyTextStyle(
                        cardView.bindings.cardTitle,
                        textStyle
                    )
                })
        }
        val subtitle: ParametrizedTextElement? = header.subtitle
        val displayTimestamp: Long? = header.displayTimestamp

        // set the subtitle
        if (subtitle != null) {
            // Without a display timestamp the subtitle goes through formatText. With one,
            // formatParameterizedText also receives the timestamp.
            if (displayTimestamp == null) {
                val view: TextView = cardView.bindings.cardSubtitle
                view.text = CardTextFormatter.formatText(
                    subtitle,
                    cardInfoBundle,
                    cardView.resources,
                    { textStyle: Card.CardElementTextStyle ->
                        CardStyler.applyTextStyle(
                            cardView.bindings.cardSubtitle,
                            textStyle
                        )
                    })
            } else {
                cardView.bindings.cardSubtitle.text = CardTextFormatter.formatParameterizedText(
                    subtitle,
                    cardInfoBundle,
                    displayTimestamp,
                    cardView.resources
                ) { textStyle: Card.CardElementTextStyle ->
                    CardStyler.applyTextStyle(
                        cardView.bindings.cardSubtitle,
                        textStyle
                    )
                }
            }
        }
    }

    /**
     * Builds a new LinearLayout tree for one body and swaps it into the container. Only a VERTICAL
     * flow gives a vertical layout; any other flow, including null, gives a horizontal one. Null
     * elements return before the container is cleared, so its previous children remain.
     */
    private fun renderElements(
        body: CardBody,
        container: FrameLayout,
        cardInfoBundle: CardInfoBundle,
        renderCache: CardRenderCache,
        listener: CardActionListener?
    ) {
        val elements: List<CardElement> = body.elements ?: return
        val flow = body.flow
        val orientation = if (CardElementFlow.VERTICAL == flow) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL
        val context = container.context
        val layout = LinearLayout(context)
        layout.orientation = orientation

        // Lets children draw outside this layout's bounds, for example when margins from a
        // position push them past the edge.
        layout.clipChildren = false
        // weightSum is the sum of the weights the renderers return. For example, a text (1), a
        // date (0) and an avatar (0) give 1, so the text takes all free space along the main axis.
        var weightSum = 0f
        for (element in elements) {
            weightSum += renderElement(layout, element, cardInfoBundle, renderCache, listener)
        }
        layout.weightSum = weightSum

        // replace all children
        container.removeAllViews()

        // apply as single layout
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // The container is cleared just before this, so rendering into it again replaces the whole
        // tree, including any background image layer it held.
        container.addView(layout, params)
    }

    /**
     * Renders an ActionElement as a single-line teal label, styled as ACTION_LABEL, that sends a
     * CardAction built from the element's fields when clicked.
     */
    private fun renderLabel(
        layout: LinearLayout,
        element: ActionElement,
        renderCache: CardRenderCache,
        listener: CardActionListener?
    ): Float {
        val ctx = layout.context
        val view = TextView(ctx)
        CardStyler.applyTextStyle(view, Card.CardElementTextStyle.ACTION_LABEL)
        view.setTextColor(tealColor)
        view.ellipsize = TextUtils.TruncateAt.END

        // HARDCODING single line mode
        view.setSingleLine()

        // wrapping the content
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Weight 1 on a WRAP_CONTENT view means the label's measured size is kept and leftover
        // main-axis space is added to it, shared with other weighted siblings.
        params.weight = 1f

        // if the position is available style it else left align it
        val position: ElementPosition? = element.position
        // The position sets margins and layout gravity on params, and the same alignment mapping
        // is repeated for the text gravity inside the view; for example BOTTOM with CENTER gives
        // BOTTOM or CENTER_HORIZONTAL.
        if (position != null) {
            CardStyler.applyLayoutPosition(view, params, position)
            // START stays only when the vertical alignment matches none of the three values; any
            // match replaces it before horizontal bits are ORed in.
            var gravity = Gravity.START
            if (CardElementVerticalAlignment.TOP == position.verticalAlign) {
                gravity = Gravity.TOP
            } else if (CardElementVerticalAlignment.MIDDLE == position.verticalAlign) {
                gravity = Gravity.CENTER_VERTICAL
            } else if (CardElementVerticalAlignment.BOTTOM == position.verticalAlign) {
                gravity = Gravity.BOTTOM
            }
            if (CardElementHorizontalAlignment.LEFT == position.horizontalAlign) {
                gravity = gravity or Gravity.START
            } else if (CardElementHorizontalAlignment.CENTER == position.horizontalAlign) {
                gravity = gravity or Gravity.CENTER_HORIZONTAL
            } else if (CardElementHorizontalAlignment.RIGHT == position.horizontalAlign) {
                gravity = gravity or Gravity.END
            }
            view.gravity = gravity
        } else {
            // start and vertically centered
            view.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        }
        view.text = element.displayText
        layout.addView(view, params)
        // Registered so refresh can reach the view; bindParametrizedTexts skips it unless the
        // element's type is PARAMETRIZED_TEXT.
        renderCache.addElementView(element, view)

        // if no listener, return
        if (listener == null) {
            // Without a listener the label is shown but gets no click handler.
            return params.weight
        }
        // Copies the element's action fields into a new CardAction, so the listener receives the
        // same type from labels as from footer buttons.
        val action: CardAction = CardAction()
        action.actionId = element.actionId
        action.actionType = element.actionType
        action.displayText = element.displayText
        action.location = element.location
        action.state = element.state
        action.browserType = element.browserType
        action.context = element.context
        view.setOnClickListener { v ->
            onCardActionClick(
                listener,
                action,
                v
            )
        }
        return params.weight
    }

    /**
     * Draws a fixed-size colored oval with centered text. The background and text are required:
     * the !! operators throw when either is missing. Color.parseColor throws
     * IllegalArgumentException for an unparseable code, and nothing here catches it.
     */
    private fun renderCircleText(
        layout: LinearLayout,
        element: CircleWithTextElement,
        renderCache: CardRenderCache
    ): Float {
        val ctx = layout.context
        val background = element.background!!
        val circleColor = Color.parseColor(background.colorCode)
        val resources = ctx.resources
        val circleWidth = resources.getDimensionPixelSize(R.dimen.card_circle_element_width)
        val circleHeight = resources.getDimensionPixelSize(R.dimen.card_circle_element_height)

        // build the drawable
        val shape = OvalShape()
        val drawable = ShapeDrawable(shape)
        drawable.paint.color = circleColor

        // build the view
        val view = TextView(ctx)
        view.background = drawable
        view.gravity = Gravity.CENTER

        val text = element.text!!
        view.text = text.content
        CardStyler.applyTextStyle(view, text.style)
        // The text color is resolved with a gray fallback, while the circle fill above is parsed
        // directly.
        view.setTextColor(ColorResolver.resolveColor(text.colorCode, Color.GRAY))

        val params = LinearLayout.LayoutParams(circleWidth, circleHeight)

        // if position available use it
        val position: ElementPosition? = element.position
        if (position != null) {
            CardStyler.applyLayoutPosition(view, params, position)
        }

        layout.addView(view, params)
        renderCache.addElementView(element, view)

        // Returns 0 because the circle has a fixed size and adds nothing to weightSum.
        return 0f
    }

    /**
     * Shows the element's timestamp, printed with its pattern, in a single-line text view of the
     * element's color, keeping only its wrapped size.
     */
    private fun renderDate(
        layout: LinearLayout,
        element: FormattedDatetimeElement,
        renderCache: CardRenderCache
    ): Float {
        val context = layout.context
        val color: Int
        // Any exception from parsing, including from a null code, is replaced by a
        // TextFormatException with a fixed message.
        color = try {
            Color.parseColor(element.colorCode)
        } catch (e: Exception) {
            throw TextFormatException("color parsing error")
        }
        val view = TextView(context)
        view.setTextColor(color)
        view.ellipsize = TextUtils.TruncateAt.END

        // HARDCODING single line mode
        view.setSingleLine()
        CardStyler.applyTextStyle(view, element.style)

        // params target the layout as a single view
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // Weight 0 makes the date keep its wrapped size and take none of the free space.
        params.weight = 0.0f

        // if the position is available style it else left align it
        val position: ElementPosition? = element.position
        if (position == null) {
            view.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        } else {
            CardStyler.applyLayoutPosition(view, params, position)
            var gravity = Gravity.START
            if (CardElementVerticalAlignment.TOP == position.verticalAlign) {
                gravity = Gravity.TOP
            } else if (CardElementVerticalAlignment.MIDDLE == position.verticalAlign) {
                gravity = Gravity.CENTER_VERTICAL
            } else if (CardElementVerticalAlignment.BOTTOM == position.verticalAlign) {
                gravity = Gravity.BOTTOM
            }
            if (CardElementHorizontalAlignment.LEFT == position.horizontalAlign) {
                gravity = gravity or Gravity.START
            } else if (CardElementHorizontalAlignment.CENTER == position.horizontalAlign) {
                gravity = gravity or Gravity.CENTER_HORIZONTAL
            } else if (CardElementHorizontalAlignment.RIGHT == position.horizontalAlign) {
                gravity = gravity or Gravity.END
            }
            view.gravity = gravity
        }
        // forPattern builds a formatter from the element's pattern, and DateTime(long) reads the
        // timestamp as epoch milliseconds in the default time zone.
        val dateFormatter = DateTimeFormat.forPattern(element.format)
        view.text = dateFormatter.print(DateTime(element.timestamp))
        layout.addView(view, params)
        renderCache.addElementView(element, view)
        return params.weight
    }

    /**
     * Picks a renderer by the element's runtime class, checked in the order below, and returns the
     * weight the element adds to the enclosing layout's weightSum. A class matching none of them
     * throws TextFormatException, which aborts the whole body render.
     */
    private fun renderElement(
        layout: LinearLayout,
        element: CardElement,
        cardInfoBundle: CardInfoBundle,
        renderCache: CardRenderCache,
        listener: CardActionListener?
    ): Float {
        // a container that will apply it's own position and render it's own sublayout
        if (element is CardElementContainer) {
            val container = element
            val position = container.position
            // A container's position is applied as padding to the current layout before anything
            // else, so when a nested layout is created below, the enclosing layout is padded as
            // well as the nested one getting margins.
            if (position != null) {
                CardStyler.applyLayoutPosition(layout, null, position)
            }
            val vertical: Boolean = CardElementFlow.VERTICAL == container.flow
            val orientation =
                if (vertical) LinearLayout.VERTICAL else LinearLayout.HORIZONTAL
            var ll = layout
            // A nested layout is only created when the container's flow differs from the current
            // orientation. When they match, the sub-elements go straight into the current layout;
            // for example, a horizontal container inside a vertical body gets a new horizontal
            // row.
            if (vertical != (layout.orientation == LinearLayout.VERTICAL)) {
                ll = LinearLayout(layout.context)
                ll.orientation = orientation

                // allow to pad out
                ll.clipChildren = false

                // if the enclosing layout is vertical, then we need to specify the height as 0
                // if the enclosing layout is horizontal, then we need to specify the width as 0
                val params =
                    if (layout.orientation == LinearLayout.VERTICAL) LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        0
                    ) else LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)

                if (position != null) {
                    CardStyler.applyLayoutPosition(ll, params, position)
                } else {
                    params.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                }
                // The weight of 1 set on the nested layout is not returned; the container reports
                // 0 to its caller below.
                params.weight = 1f
                layout.addView(ll, params)
            }
            var weightSum = 0f
            val subElements = element.elements
            if (subElements != null) {
                for (subElement in subElements) {
                    weightSum += renderElement(ll, subElement, cardInfoBundle, renderCache, listener)
                }
            }
            // weightSum here covers only this container's sub-elements; when no nested layout was
            // made, it is set on the enclosing layout.
            ll.weightSum = weightSum
            return 0f
        }

        // normal text
        if (element is TextElement) {
            // Each branch returns the weight chosen by its renderer: 1 for text, parametrized text
            // and labels, 0 for the rest.
            return renderText(layout, element, renderCache)
        }

        // image
        if (element is ImageElement) {
            return renderImage(layout, element, renderCache)
        }

        // basic datetime
        if (element is FormattedDatetimeElement) {
            return renderDate(layout, element, renderCache)
        }

        // avatar
        if (element is UserAvatarElement) {
            return renderAvatar(layout, element, renderCache)
        }
        if (element is UserAvatarHourSummaryElement) {
            return renderAvatarWithShift(layout, element, renderCache)
        }

        //circle
        if (element is CircleWithTextElement) {
            return renderCircleText(layout, element, renderCache)
        }

        // parametrized text
        if (element is ParametrizedTextElement) {
            return renderParametrizedText(layout, element, cardInfoBundle, renderCache)
        }

        // label
        if (element is ActionElement) {
            return renderLabel(layout, element, renderCache, listener)
        }

        // unknown type, nothing to render
        throw TextFormatException("no handler for layout element")
    }

    /**
     * Shows an image sized to its target width and height in dp, converted to pixels. targetSize!!
     * throws when the size is missing.
     */
    private fun renderImage(
        layout: LinearLayout,
        element: ImageElement,
        renderCache: CardRenderCache
    ): Float {
        val context = layout.context
        val targetSize =
            element.targetSize!! // assert this is not null or it should not be using the layout at all

        val width = toPixels(context, targetSize.width)
        val height = toPixels(context, targetSize.height)
        val params =
            LinearLayout.LayoutParams(width.toInt(), height.toInt())
        // it is not going to expand
        params.weight = 0f
        val view = ImageView(context)
        val extension = element.targetExtension

        // The extension picks the URL builder. Any other value, null included, only logs a
        // warning, and the empty ImageView is still added and registered below.
        when (extension) {
            "png" -> loadSizedImage(element.publicId!!, view, CloudinaryUrls::pngUrl)
            "jpg" -> loadSizedImage(element.publicId!!, view, CloudinaryUrls::jpgUrl)
            "gif" -> loadSizedImage(element.publicId!!, view, CloudinaryUrls::gifUrl)
            else -> {
                val warn =
                    "unhandled card image, publiId:" + element.publicId + " extension:" + element.targetExtension
                logger.warning(warn, "CardRenderer")
            }
        }

        val position: ElementPosition? = element.position
        var aligned = false
        var alignCenter = false
        // Only CENTER alignment adds spacers; LEFT and RIGHT rely on the gravity that
        // applyLayoutPosition set.
        if (position != null) {
            CardStyler.applyLayoutPosition(view, params, position)
            if (position.horizontalAlign == CardElementHorizontalAlignment.CENTER) {
                aligned = true
                alignCenter = true
            }
        }

        // add in left space
        if (aligned) {
            // Zero-size spacers of weight 0.5 on both sides split the free space between them; for
            // example, 200 px left over in a row with no other weights gives 100 px on each side,
            // centering the image.
            val spaceParams =
                LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
            spaceParams.weight = 0.5f
            val space = Space(context)
            layout.addView(space, spaceParams)
        }
        layout.addView(view, params)

        // add on right space
        if (alignCenter) {
            val spaceParams =
                LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
            spaceParams.weight = 0.5f
            val space = Space(context)
            layout.addView(space, spaceParams)
        }
        renderCache.addElementView(element, view)

        // Returns 0; the spacers' combined weight of 1 is not included in this value.
        return params.weight
    }

    /**
     * Shows text built by CardTextFormatter from the element and the bundle, in the element's
     * color with a gray fallback. It is registered in the cache, so refresh formats it again when
     * the bundle changes.
     */
    private fun renderParametrizedText(
        layout: LinearLayout,
        element: ParametrizedTextElement,
        cardInfoBundle: CardInfoBundle,
        renderCache: CardRenderCache
    ): Float {
        val context = layout.context

        val view = TextView(context)
        view.setTextColor(ColorResolver.resolveColor(element.colorCode, Color.GRAY))
        view.ellipsize = TextUtils.TruncateAt.END
        CardStyler.applyTextStyle(view, element.style)

        // ELLIPSIS allows up to three lines with an ellipsis at the end; any other strategy, null
        // included, gives a single truncated line.
        if (element.overflowStrategy == Card.CardElementTextOverflowStrategy.ELLIPSIS) {
            view.setMaxLines(3)
        } else {
            view.setSingleLine()
        }

        // params target the layout as a single view
        val params = if (layout.orientation == LinearLayout.HORIZONTAL) {
            // Size 0 on the main axis with weight 1 hands out space by weight only; for example,
            // two such elements in a 600 px row with weightSum 2 get 300 px each.
            LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT)
        } else {
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0)
        }
        params.weight = 1f
        val position: ElementPosition? = element.position
        if (position == null) {
            view.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        } else {
            CardStyler.applyLayoutPosition(view, params, position)
            var gravity = Gravity.START
            if (CardElementVerticalAlignment.TOP == position.verticalAlign) {
                gravity = Gravity.TOP
            } else if (CardElementVerticalAlignment.MIDDLE == position.verticalAlign) {
                gravity = Gravity.CENTER_VERTICAL
            } else if (CardElementVerticalAlignment.BOTTOM == position.verticalAlign) {
                gravity = Gravity.BOTTOM
            }
            if (CardElementHorizontalAlignment.LEFT == position.horizontalAlign) {
                gravity = gravity or Gravity.START
            } else if (CardElementHorizontalAlignment.CENTER == position.horizontalAlign) {
                gravity = gravity or Gravity.CENTER_HORIZONTAL
            } else if (CardElementHorizontalAlignment.RIGHT == position.horizontalAlign) {
                gravity = gravity or Gravity.END
            }
            view.gravity = gravity
        }

        // The lambda lets the formatter style this view; any style it applies comes after
        // element.style was applied above.
        view.text = CardTextFormatter.formatText(
            element,
            cardInfoBundle,
            view.resources,
            { textStyle: Card.CardElementTextStyle ->
                CardStyler.applyTextStyle(
                    view,
                    textStyle
                )
            })
        layout.addView(view, params)
        renderCache.addElementView(element, view)
        return params.weight
    }

    /**
     * Renders static text with the same color, line and sizing rules as parametrized text, but
     * sets the content once. Its type keeps refresh from reformatting it, even though it is
     * registered.
     */
    private fun renderText(
        layout: LinearLayout,
        element: TextElement,
        renderCache: CardRenderCache
    ): Float {
        val context = layout.context

        val view = TextView(context)
        // Here the fallback is a color resource id passed together with the context, while other
        // renderers pass Color.GRAY directly.
        view.setTextColor(
            ColorResolver.resolveColor(
                element.colorCode,
                R.color.crew_gray_6,
                context
            )
        )
        view.ellipsize = TextUtils.TruncateAt.END
        CardStyler.applyTextStyle(view, element.style)

        if (CardElementTextOverflowStrategy.ELLIPSIS == element.overflowStrategy) {
            view.setMaxLines(3)
        } else {
            view.setSingleLine()
        }

        // params target the layout as a single view
        val params = if (layout.orientation == LinearLayout.HORIZONTAL) {
            // The main axis gets size 0 with weight 1, so the text shares free space with other
            // weighted siblings, as in renderParametrizedText.
            LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT)
        } else {
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, 0)
        }
        params.weight = 1f

        // if the position is available style it else left align it
        val position: ElementPosition? = element.position
        if (position != null) {
            CardStyler.applyLayoutPosition(view, params, position)
            var gravity = Gravity.START
            if (CardElementVerticalAlignment.TOP == position.verticalAlign) {
                gravity = Gravity.TOP
            } else if (CardElementVerticalAlignment.MIDDLE == position.verticalAlign) {
                gravity = Gravity.CENTER_VERTICAL
            } else if (CardElementVerticalAlignment.BOTTOM == position.verticalAlign) {
                gravity = Gravity.BOTTOM
            }
            if (CardElementHorizontalAlignment.LEFT == position.horizontalAlign) {
                gravity = gravity or Gravity.START
            } else if (CardElementHorizontalAlignment.CENTER == position.horizontalAlign) {
                gravity = gravity or Gravity.CENTER_HORIZONTAL
            } else if (CardElementHorizontalAlignment.RIGHT == position.horizontalAlign) {
                gravity = gravity or Gravity.END
            }
            view.gravity = gravity
        } else {
            // start and vertically centered
            view.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        }
        view.text = element.content
        layout.addView(view, params)
        renderCache.addElementView(element, view)
        return params.weight
    }

    /**
     * Adds an empty avatar of circle-element size and records it under its user id, so
     * CardRenderCache.refresh can set the profile once the bundle holds that user. userId!! throws
     * when the id is missing.
     */
    private fun renderAvatar(
        layout: LinearLayout,
        element: UserAvatarElement,
        renderCache: CardRenderCache
    ): Float {
        val context = layout.context
        val resources = context.resources
        val avatarWidth =
            resources.getDimensionPixelSize(R.dimen.card_circle_element_width)
        val avatarHeight = resources.getDimensionPixelSize(R.dimen.card_circle_element_height)
        val params = LinearLayout.LayoutParams(avatarWidth, avatarHeight)
        // it is not going to expand
        params.weight = 0f
        val view = AvatarImageView(context)

        // if positioning it has to handle layout
        val position: ElementPosition? = element.position
        var aligned = false
        var alignCenter = false
        if (position != null) {
            CardStyler.applyLayoutPosition(view, params, position)
            if (position.horizontalAlign == CardElementHorizontalAlignment.CENTER) {
                aligned = true
                alignCenter = true
            }
        }

        // add in left space
        if (aligned) {
            val spaceParams =
                LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
            spaceParams.weight = 0.5f
            val space = Space(context)
            layout.addView(space, spaceParams)
        }
        layout.addView(view, params)

        // add on right space
        if (alignCenter) {
            val spaceParams =
                LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
            spaceParams.weight = 0.5f
            val space = Space(context)
            layout.addView(space, spaceParams)
        }

        // the way this works is we put in a placeholder avatar view then bind real models
        // to the view on refresh
        renderCache.addAvatarView(element.userId!!, view)

        // Returns 0: the avatar has a fixed size, and the spacer weights are not counted.
        return 0f
    }

    /**
     * Same layout and centering as renderAvatar, but for a view that shows a user's weekly shift
     * summary. It is keyed by user and week, and both ids are required.
     */
    private fun renderAvatarWithShift(
        layout: LinearLayout,
        element: UserAvatarHourSummaryElement,
        renderCache: CardRenderCache
    ): Float {
        val context = layout.context
        val resources = context.resources
        val avatarWidth = resources.getDimensionPixelSize(R.dimen.card_circle_element_width)
        val avatarHeight = resources.getDimensionPixelSize(R.dimen.card_circle_element_height)
        val params = LinearLayout.LayoutParams(avatarWidth, avatarHeight)
        // it is not going to expand
        params.weight = 0f
        val view = AvatarWithShiftAvailability(context)

        // if positioning it has to handle layout
        val position: ElementPosition? = element.position
        var aligned = false
        var alignCenter = false
        if (position != null) {
            CardStyler.applyLayoutPosition(view, params, position)
            if (position.horizontalAlign == CardElementHorizontalAlignment.CENTER) {
                aligned = true
                alignCenter = true
            }
        }

        // add in left space
        if (aligned) {
            val spaceParams =
                LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
            spaceParams.weight = 0.5f
            val space = Space(context)
            layout.addView(space, spaceParams)
        }
        layout.addView(view, params)

        // add on right space
        if (alignCenter) {
            val spaceParams =
                LinearLayout.LayoutParams(
                    0,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
            spaceParams.weight = 0.5f
            val space = Space(context)
            layout.addView(space, spaceParams)
        }

        // the way this works is we put in a placeholder avatar view then bind real models
        // to the view on refresh
        renderCache.addShiftAvatar(
            UserWeekId(element.userId!!, element.weekId!!),
            view
        )

        // Returns 0, as renderAvatar does, for a fixed-size view.
        return 0f
    }

    /**
     * Loads the image in the format its URL names, no larger than the screen.
     */
    private fun loadSizedImage(publicId: String, view: ImageView, url: (Int, Int, String) -> String) {
        // Passes the screen's pixel width and height with the id to the URL builder; for example,
        // a 1080 by 2340 screen calls url(1080, 2340, publicId), and GlideImageLoader loads the
        // result into the view.
        val metrics = view.resources.displayMetrics
        GlideImageLoader.loadUrl(url(metrics.widthPixels, metrics.heightPixels, publicId), view, null)
    }

    /**
     * findViewWithTag searches the container and its descendants. The layers this class tags are
     * always added as direct children of the container, which removeView needs.
     */
    private fun removeBackgroundImage(container: ViewGroup) {
        val old = container.findViewWithTag<View>(BACKGROUND_VIEW_TAG) ?: return
        container.removeView(old)
    }

    /**
     * Shared by body and footer background images. An extension other than png, jpg or gif is
     * logged at error level, not as a warning like inline images, and the view stays empty.
     */
    private fun loadImage(id: String, backgroundView: ImageView, extension: String) {
        when (extension) {
            "png" -> loadSizedImage(id, backgroundView, CloudinaryUrls::pngUrl)
            "jpg" -> loadSizedImage(id, backgroundView, CloudinaryUrls::jpgUrl)
            "gif" -> loadSizedImage(id, backgroundView, CloudinaryUrls::gifUrl)
            else -> {
                val warn = "unhandled card image, publiId:$id extension:$extension"
                logger.error(warn, "CardRenderer", null, true)
            }
        }
    }

    /**
     * Renders the card body into the content container
     */
    private fun renderContent(
        cardInfoBundle: CardInfoBundle, renderCache: CardRenderCache, cardView: CrewCardView,
        listener: CardActionListener?
    ) {
        // The body tree always goes into the content container, replacing its previous children.
        val renderable = renderCache.renderable
        val container: FrameLayout = cardView.bindings.cardContentContainer
        renderElements(renderable.body, container, cardInfoBundle, renderCache, listener)
    }

    /**
     * Expansions use the expansion container for the views
     */
    private fun renderExpansion(
        cardInfoBundle: CardInfoBundle,
        renderCache: CardRenderCache,
        cardView: CrewCardView,
        listener: CardActionListener?,
        expandListener: ExpandButtonListener?
    ) {
        // The expansion is rendered only when expansionBody is present. It then sets the expand
        // listener, shows the expand button and checks or unchecks it to match the bundle. Without
        // a body the button is hidden and the details container is left as it was.
        val renderable = renderCache.renderable
        val body = renderable.expansionBody
        if (body != null) {
            val container: FrameLayout = cardView.bindings.details
            renderElements(body, container, cardInfoBundle, renderCache, listener)
            // A null expandListener leaves any listener set by an earlier bind in place.
            if (expandListener != null) {
                cardView.setExpansionListener(expandListener)
            }

            // show the expand button and set its state from the bundle
            val expanded = cardInfoBundle.isExpanded
            cardView.showExpandButton()
            if (expanded) {
                cardView.check()
            } else {
                cardView.uncheck()
            }
        } else {
            cardView.hideExpandButton()
        }
    }

    /**
     * Entry point, called once per bind of a view. It parses the card, rebuilds the body and
     * expansion only when the parsed renderable changed, then rebinds the header, background and
     * footer, refreshes the cached views from the bundle, and sets details visibility from
     * isExpanded.
     */
    fun bind(
        card: Card,
        cardView: CrewCardView,
        cardInfoBundle: CardInfoBundle,
        listener: CardActionListener?,
        expandListener: ExpandButtonListener?
    ) {
        // retrieve any known stored renderable, by parsing the card into a renderable
        val tag = cardView.tag

        // null if it does not exist
        val renderCache = tag as? CardRenderCache
        // as? gives null when the tag is unset or holds another object, so the first bind of a
        // view always counts as changed.
        val previousRenderable = renderCache?.renderable
        val renderable: CardRenderableFactory.CardRenderable
        // On IllegalArgumentException the error is logged and bind returns, leaving the view as it
        // was; other exceptions are not caught.
        try {
            renderable = CardRenderableFactory.create(card, cardInfoBundle)
        } catch (e: IllegalArgumentException) {
            logger.error(throwable = e)
            return
        }

        // create a new render cache if the renderable changed
        if (renderable != previousRenderable) {
            // Compared with equals. When the renderables are equal, the old cache and views are
            // reused, and the cache keeps the listener from the bind that created it; bindActions
            // reads that stored listener, not the one passed now.
            val newRenderCache = CardRenderCache(renderable, listener)
            // The tag is set before rendering, so the steps below read this same cache back from
            // the view.
            cardView.tag = newRenderCache

            // render content and expansion once per layout change
            renderContent(cardInfoBundle, newRenderCache, cardView, listener)
            renderExpansion(cardInfoBundle, newRenderCache, cardView, listener, expandListener)
        }

        // set the header, background, footer
        bindHeader(cardView, renderable, cardInfoBundle)
        bindBackground(cardView, renderable)
        // By this point the tag is a CardRenderCache in both branches: either set just above, or
        // the one whose renderable matched.
        bindActions(cardView, cardView.tag as CardRenderCache)

        // re apply the bundle data on every bind
        val boundRenderCache = cardView.tag as CardRenderCache
        // Runs on every bind, so bundle changes reach the avatars and parametrized text even when
        // no views were rebuilt.
        boundRenderCache.refresh(cardInfoBundle)

        // sets inner detail visibility
        if (cardInfoBundle.isExpanded) {
            // Details visibility follows isExpanded on every bind, while the expand button's
            // checked state is only set when the expansion is rendered again.
            cardView.showDetails()
        } else {
            cardView.hideDetails()
        }
        cardView.visibility = View.VISIBLE
    }

    /**
     * Stored in the card view's tag. It holds the renderable it was built for, the action
     * listener, and maps from model keys to the views created for them, so refresh can rebind
     * bundle data without rebuilding the layout.
     */
    internal class CardRenderCache(
        val renderable: CardRenderableFactory.CardRenderable,
        val listener: CardActionListener?
    ) {
        /**
         * Maps each user id to a list, because the same user can appear in several places and each
         * of those views must be bound.
         */
        private val avatarViewMap: MutableMap<String, MutableList<AvatarImageView>> = HashMap<String, MutableList<AvatarImageView>>()
        private val avatarShiftSummaryMap: MutableMap<UserWeekId, MutableList<AvatarWithShiftAvailability>> = HashMap<UserWeekId, MutableList<AvatarWithShiftAvailability>>()
        /**
         * HashMap keyed by element equality: two equal elements collapse into one entry, and the
         * view registered last wins.
         */
        private val elementViewMap: MutableMap<CardElement, View> = HashMap()
        fun addElementView(element: CardElement, view: View) {
            elementViewMap[element] = view
        }

        /**
         * For example, two avatars for the same user id end up in one list holding both views.
         */
        fun addAvatarView(userId: String, avatarView: AvatarImageView) {
            var avatarViews = avatarViewMap[userId]
            if (avatarViews == null) {
                avatarViews = LinkedList()
                avatarViewMap[userId] = avatarViews
            }
            avatarViews.add(avatarView)
        }

        fun addShiftAvatar(
            userWeekId: UserWeekId,
            avatarWithShiftAvailability: AvatarWithShiftAvailability
        ) {
            var avatarViews = avatarShiftSummaryMap[userWeekId]
            if (avatarViews == null) {
                avatarViews = LinkedList()
                avatarShiftSummaryMap[userWeekId] = avatarViews
            }
            avatarViews.add(avatarWithShiftAvailability)
        }

        /**
         * Re-binds the cached views with the data of the bundle
         */
        fun refresh(cardInfoBundle: CardInfoBundle) {
            // bindAvatars already calls showAssignee on the shift avatars; bindShiftAvatars then
            // shows availability and calls showAssignee again.
            bindAvatars(cardInfoBundle)
            bindShiftAvatars(cardInfoBundle)

            // text format may be affected by new bundle
            bindParametrizedTexts(cardInfoBundle)
        }

        private fun bindAvatars(cardInfoBundle: CardInfoBundle) {
            val userIds: Set<String> = avatarViewMap.keys
            for (userId in userIds) {
                // Users missing from the bundle are skipped, so their avatar views keep whatever
                // they showed before.
                val user: User = cardInfoBundle.getUser(userId) ?: continue
                // The !! holds because the loop walks the map's own keys, and each key gets its
                // list when it is first inserted.
                for (avatarImageView in avatarViewMap[userId]!!) {
                    avatarImageView.setProfile(
                        user.toSummary(),
                        R.dimen.medium_icon_font_size, R.dimen.large_avatar_text_size
                    )
                }
            }

            // bind to the shift avatars
            val userWeekIds: Set<UserWeekId> = avatarShiftSummaryMap.keys
            // Shift avatars are looked up by the user part of the UserWeekId only.
            for (userWeekId in userWeekIds) {
                val user: User = cardInfoBundle.getUser(userWeekId.mUserId) ?: continue
                for (availability in avatarShiftSummaryMap[userWeekId]!!) {
                    availability.showAssignee(user)
                }
            }
        }

        private fun bindParametrizedTexts(cardInfoBundle: CardInfoBundle) {
            val cardElements: Set<CardElement> = elementViewMap.keys
            for (element in cardElements) {
                // Filters on the type field rather than the class; the cast below relies on
                // elements of that type being ParametrizedTextElement instances.
                if (element.type != CardElementType.PARAMETRIZED_TEXT) {
                    continue
                }
                val elementText = element as ParametrizedTextElement
                // The views registered for these elements are TextViews created in
                // renderParametrizedText, and each is reformatted with its own resources.
                val textView = elementViewMap[element] as TextView
                textView.text = CardTextFormatter.formatText(
                    elementText,
                    cardInfoBundle,
                    textView.resources,
                    { textStyle: Card.CardElementTextStyle ->
                        CardStyler.applyTextStyle(
                            textView,
                            textStyle
                        )
                    })
            }
        }

        private fun bindShiftAvatars(cardInfoBundle: CardInfoBundle) {
            for (userWeekId in avatarShiftSummaryMap.keys) {
                // The summary is fetched once per key and shared by every view under it; getUser's
                // result is passed to showAssignee without a null check.
                val weekTimeStats = cardInfoBundle.getWeeklyShiftSummary(userWeekId)
                for (availability in avatarShiftSummaryMap[userWeekId]!!) {
                    availability.showAvailability(weekTimeStats)
                    availability.showAssignee(cardInfoBundle.getUser(userWeekId.mUserId))
                }
            }
        }

        /**
         * Reports only the sizes of the two avatar maps, not the element views.
         */
        override fun toString(): String {
            return "CardRenderCache{" +
                    "mAvatarViewMap=" + avatarViewMap.size +
                    ", mAvatarShiftSummaryMap=" + avatarShiftSummaryMap.size +
                    '}'
        }
    }
}
