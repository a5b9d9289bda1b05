/*
 * Runs a confetti effect. start() recycles what a previous run left, attaches the shared
 * ConfettiView to the container, emits particleCount instances at tick 0, and starts a
 * ValueAnimator that serves as a millisecond clock. On each frame, updateEmitter adds instances
 * while the tick is below duration, and instances for which a(tick) returns false go to the pool.
 * The view is invalidated until the list is empty after duration; then finish() stops the clock
 * and asks the view to remove itself. The active list is the object the view iterates in onDraw,
 * so changes here appear on its next draw.
 */
package confetti;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Random;

public class ConfettiManager {

    private final Random random = new Random();
    /**
     * Instances taken out of the active list wait here, and emitParticles reuses them before it
     * asks the factory for new ones.
     */
    private final Queue<m5.b> pool = new LinkedList<>();

    /**
     * The constructor passes this list to confettiView, which draws whatever it holds.
     */
    private final List<m5.b> activeParticles = new ArrayList<>(300);

    private final ViewGroup container;
    private final ConfettiView confettiView;

    private final ParticleFactory particleFactory;
    private final RangeInterpolator particleRange;
    private ConfettiManager.ConfettiListener listener;
    private ValueAnimator animator;

    /**
     * Boxed so that null means unset: initParticle then passes null instead of a random value. The
     * four scale bounds work the same way.
     */
    private Float fadeOutMin;
    private Float fadeOutMax;

    private Float scaleStartMin;
    private Float scaleStartMax;
    private Float scaleEndMin;
    private Float scaleEndMax;

    private int rotationMin;
    private int rotationMax;
    private float rotationSpeedMin;
    private float rotationSpeedMax;
    private float rotationAccelerationMin;
    private float rotationAccelerationMax;

    /**
     * Each Min/Max pair, like the others in this class, is read by randomInRange as a centre and a
     * spread. The drawn value therefore lies in [Min - Max, Min + Max), not between the two.
     */
    private float accelerationXMin;
    private float accelerationXMax;
    private float accelerationYMin;
    private float accelerationYMax;

    private float speedXMin;
    private float speedXMax;
    private float speedYMin;
    private float speedYMax;

    private int particleCount;
    /**
     * Animator play time in milliseconds during which updateEmitter keeps emitting; no finish can
     * happen before this tick.
     */
    private long duration;
    private float emitRate;
    private float emitIntervalSeconds;
    /**
     * Reference tick for the emitter. A value of 0 means unset, so the next update below duration
     * records the tick instead of emitting.
     */
    private long startTime;
    private long startDelay;

    /**
     * Taken once from the container's size at construction and handed to every instance through o.
     */
    private Rect clipRect;
    private Interpolator interpolator;

    public interface ConfettiListener {
        void onParticleAdded(m5.b particle);

        void onParticleRemoved(m5.b particle);

        void onStart(ConfettiManager confettiManager);

        void onEnd(ConfettiManager confettiManager);
    }

    public ConfettiManager(Context context, ParticleFactory particleFactory, RangeInterpolator particleRange, ViewGroup container) {
        this(particleFactory, particleRange, container, ConfettiView.create(context));
    }

    public ConfettiManager(ParticleFactory particleFactory, RangeInterpolator particleRange, ViewGroup container, ConfettiView confettiView) {
        this.particleFactory = particleFactory;
        this.particleRange = particleRange;
        this.container = container;
        this.confettiView = confettiView;
        confettiView.setParticles(activeParticles);
        // Detaching the view from its window, by any route, ends the run through finish().
        confettiView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                finish();
            }
        });
        startDelay = -1L;
        clipRect = new Rect(0, 0, container.getWidth(), container.getHeight());
    }

    public ConfettiManager setEmissionDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public ConfettiManager setEmissionRate(float emittingFrequency) {
        // Example: 100 gives emitIntervalSeconds 0.1 and emitRate 10. updateEmitter multiplies
        // elapsed milliseconds by the first value and moves startTime by the second for each
        // instance it emits.
        emitIntervalSeconds = emittingFrequency / 1000.0F;
        emitRate = 1.0F / emitIntervalSeconds;
        return this;
    }

    public ConfettiManager setParticleCount(int particleCount) {
        this.particleCount = particleCount;
        return this;
    }

    public ConfettiManager setSpeedX(float min, float max) {
        // Both values are divided by 1000 and used as centre and spread. For example,
        // setSpeedX(200, 50) gives x speeds from 0.15 to 0.25.
        speedXMin = min / 1000.0F;
        speedXMax = max / 1000.0F;
        return this;
    }

    public ConfettiManager setSpeedY(float min, float max) {
        speedYMin = min / 1000.0F;
        speedYMax = max / 1000.0F;
        return this;
    }

    public ConfettiManager setAccelerationY(float acceleration, float deviation) {
        // acceleration becomes the centre and deviation the spread, both divided by 1000000.
        accelerationYMin = acceleration / 1000000.0F;
        accelerationYMax = deviation / 1000000.0F;
        return this;
    }

    public ConfettiManager setRotation(int min, int max) {
        rotationMin = min;
        rotationMax = max;
        return this;
    }

    public ConfettiManager setRotationAcceleration(float min, float max) {
        rotationAccelerationMin = min / 1000000.0F;
        rotationAccelerationMax = max / 1000000.0F;
        return this;
    }

    public ConfettiManager setFadeOutRange(float min, float max) {
        fadeOutMin = min / 1000.0F;
        fadeOutMax = max / 1000.0F;
        return this;
    }

    public ConfettiManager setFadeOut(float fadeOut) {
        // With a spread of zero, every instance gets exactly fadeOut / 1000.
        return setFadeOutRange(fadeOut, 0.0F);
    }

    private void removeExpiredParticles(long tick) {
        Iterator iterator = activeParticles.iterator();

        while (iterator.hasNext()) {
            m5.b particle = (m5.b) iterator.next();
            // Instances for which a(tick) returns false leave through the iterator, which avoids a
            // ConcurrentModificationException, and are then pooled.
            if (!particle.a(tick)) {
                iterator.remove();
                recycleParticle(particle);
            }
        }

    }

    private void addParticle(m5.b particle) {
        activeParticles.add(particle);
        if (listener != null) {
            listener.onParticleAdded(particle);
        }

    }

    private void emitParticles(int count, long tick) {
        for (int i = 0; i < count; ++i) {
            // A pooled instance is preferred; the factory is asked only when no recycled instance
            // is left.
            m5.b particle = pool.poll();
            if (particle == null) {
                particle = particleFactory.createParticle(random);
            }

            // Both reused and new instances get p() before initParticle and o(clipRect) after it,
            // and only then join the active list.
            particle.p();
            initParticle(particle, particleRange, random, tick);
            particle.o(clipRect);
            addParticle(particle);
        }

    }

    private void attachToContainer() {
        // If the view has a different parent, it is moved into container; if it is already there,
        // it is not added again.
        ViewParent viewParent = confettiView.getParent();
        if (viewParent != null) {
            if (viewParent != container) {
                ((ViewGroup) viewParent).removeView(confettiView);
                container.addView(confettiView);
            }
        } else {
            container.addView(confettiView);
        }

        // Clears the removing flag left by an earlier finish(), so the view draws again and the
        // next layout does not take it out.
        confettiView.cancelRemoval();
    }

    private void reset() {
        if (animator != null) {
            animator.cancel();
        }

        // Zeroing startTime makes the first emitter update record a fresh reference tick.
        startTime = 0L;
        Iterator iterator = activeParticles.iterator();

        // Each active instance is reported through onParticleRemoved and pooled before the run
        // restarts.
        while (iterator.hasNext()) {
            recycleParticle((m5.b) iterator.next());
            iterator.remove();
        }

    }

    private void updateEmitter(long tick) {
        // Example: emitIntervalSeconds 0.1, emitRate 10, startTime 16, tick 66 and nextFloat 0.5
        // give (int)(0.5 × 0.1 × 50) = 2 instances, and startTime becomes 36. A result of 0 leaves
        // startTime unchanged, so the elapsed time keeps growing. A first tick of exactly 0 leaves
        // startTime unset.
        if (tick < duration) {
            if (startTime == 0L) {
                startTime = tick;
            } else {
                int desiredParticlesActive = (int) (random.nextFloat() * emitIntervalSeconds * (tick - startTime));
                int particlesToAdd = desiredParticlesActive;
                if (desiredParticlesActive > 0) {
                    startTime = (long) ((float) startTime + emitRate * (float) particlesToAdd);
                    emitParticles(particlesToAdd, tick);
                }
            }
        }

    }

    private void recycleParticle(m5.b particle) {
        if (listener != null) {
            listener.onParticleRemoved(particle);
        }

        pool.add(particle);
    }

    private void startAnimator() {
        // ofInt(0) with a duration of Long.MAX_VALUE serves only as a frame source;
        // getCurrentPlayTime supplies milliseconds since start.
        animator = ValueAnimator.ofInt(0).setDuration(Long.MAX_VALUE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                long tick = valueAnimator.getCurrentPlayTime();
                updateEmitter(tick);
                removeExpiredParticles(tick);
                // The run ends only when no instance is left and emission time is over; on any
                // other frame the view is redrawn.
                if (activeParticles.size() == 0 && tick >= duration) {
                    finish();
                } else {
                    confettiView.invalidate();
                }

            }
        });
        animator.start();
    }

    public ConfettiManager start() {
        // onStart fires before reset, so the listener receives onParticleRemoved for leftovers of
        // a previous run after onStart.
        if (listener != null) {
            listener.onStart(this);
        }

        reset();
        attachToContainer();
        emitParticles(particleCount, 0L);
        startAnimator();
        return this;
    }

    /**
     * x and y come from currentRange, each with its own random fraction. Every other value is
     * drawn by randomInRange from a centre and spread pair, except that an unset fade-out or scale
     * passes null.
     */
    protected void initParticle(m5.b p, RangeInterpolator currentRange, Random random, long currentTime) {
        p.t(currentTime);
        p.y(currentRange.interpolateX(random.nextFloat()));
        p.z(currentRange.interpolateY(random.nextFloat()));

        p.w(randomInRange(speedXMin, speedXMax, random));
        p.x(randomInRange(speedYMin, speedYMax, random));

        p.q(randomInRange(accelerationXMin, accelerationXMax, random));
        p.r(randomInRange(accelerationYMin, accelerationYMax, random));

        p.D(scaleStartMin == null ? null : randomInRange(scaleStartMin, scaleStartMax, random));
        p.E(scaleEndMin == null ? null : randomInRange(scaleEndMin, scaleEndMax, random));

        p.u(randomInRange(rotationMin, rotationMax, random));
        p.v(randomInRange(rotationSpeedMin, rotationSpeedMax, random));
        p.A(randomInRange(rotationAccelerationMin, rotationAccelerationMax, random));

        p.C(fadeOutMin == null ? null : randomInRange(fadeOutMin, fadeOutMax, random));
        p.B(startDelay);
        p.s(interpolator);
    }

    // Returns value shifted by a random amount within [-deviation, deviation).
    private float randomInRange(float value, float deviation, Random random) {
        return value + deviation * (random.nextFloat() * 2.0F - 1.0F);
    }

    public void finish() {
        // onEnd fires on each call; the view's own removing flag guards only the removal itself.
        if (animator != null) {
            animator.cancel();
        }

        confettiView.scheduleRemoval();
        if (listener != null) {
            listener.onEnd(this);
        }

    }
}
