/*
 * Draws a list of instances that ConfettiManager shares with it, and removes itself from its
 * parent on request. scheduleRemoval sets a flag and requests a layout of the parent. The
 * layout-change listener registered on attach then takes the view out during that layout pass.
 * While the flag is set, nothing is drawn. With touch enabled, a down event selects the first
 * instance whose l(event) returns true, and later move, up and cancel events go to that one.
 */
package confetti;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.Iterator;
import java.util.List;

public class ConfettiView extends View implements View.OnLayoutChangeListener {

    private List<m5.b> particles;
    private boolean removing;

    private boolean touchEnabled;
    private m5.b activeParticle;

    public ConfettiView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ConfettiView create(Context context) {
        ConfettiView confettiView = new ConfettiView(context, null);
        // -1 is MATCH_PARENT for both width and height, so the view covers its container.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
        confettiView.setLayoutParams(layoutParams);
        confettiView.setElevation((float) context.getResources().getDimensionPixelOffset(ConfettiDimens.confetti_default_elevation));

        return confettiView;
    }

    public void setParticles(List<m5.b> particles) {
        this.particles = particles;
    }

    public void scheduleRemoval() {
        // The flag makes repeated calls request only one layout.
        if (!removing) {
            removing = true;
            getParent().requestLayout();
        }
    }

    public void cancelRemoval() {
        removing = false;
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewGroup parent = (ViewGroup) getParent();
        // Removing the listener before adding it keeps a single registration when the view is
        // attached again.
        parent.removeOnLayoutChangeListener(this);
        parent.addOnLayoutChangeListener(this);
        // With no list set there is nothing to draw, so the view schedules its own removal at
        // once.
        if (particles == null) {
            scheduleRemoval();
        }

    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!removing) {
            // save and restore undo any canvas state that the g calls leave behind.
            canvas.save();

            for (m5.b particle : particles) {
                particle.g(canvas);
            }

            canvas.restore();
        }
    }

    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (removing) {
            ViewParent parent = this.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) parent;
                // removeViewInLayout is the removal variant intended for use inside a layout pass;
                // the listener is then dropped and the parent redrawn.
                viewGroup.removeViewInLayout(this);
                viewGroup.removeOnLayoutChangeListener(this);
                viewGroup.invalidate();
            }
        }

    }

    public void setTouchEnabled(boolean touchEnabled) {
        this.touchEnabled = touchEnabled;
    }

    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        if (touchEnabled) {
            switch (event.getAction()) {
                // Action codes follow MotionEvent: 0 is down, 1 up, 2 move and 3 cancel.
                case 0:
                    Iterator iterator = particles.iterator();
                    while (iterator.hasNext()) {
                        m5.b particle = (m5.b) iterator.next();
                        if (particle.l(event)) {
                            activeParticle = particle;
                            handled = true;
                            break;
                        }
                    }

                    break;
                case 1:
                case 3:
                    if (activeParticle == null) {
                        break;
                    }

                    handled = true;
                    activeParticle.n(event);
                    activeParticle = null;
                    break;
                case 2:
                    if (activeParticle == null) {
                        break;
                    }

                    handled = true;
                    activeParticle.m(event);
                    break;
            }
        }

        // Events not handled here fall through to View's default handling.
        return handled || super.onTouchEvent(event);
    }
}
