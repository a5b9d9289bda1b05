package io.crew.android.goldstar;

/**
 * Injects the dependencies of a {@link GoldStarReasonFragment}.
 */
public interface GoldStarReasonFragmentInjector2 {
    /**
     * Receives the fragment whose injected members are to be filled in.
     */
    void injectGoldStarReasonFragment(GoldStarReasonFragment fragment);
}
