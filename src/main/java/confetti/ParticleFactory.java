/*
 * Creates a new instance from the given Random when ConfettiManager's pool is empty.
 */
package confetti;

import java.util.Random;

public interface ParticleFactory {
    m5.b createParticle(Random random);
}
