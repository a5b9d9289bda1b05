/*
 * Injection target for a SkeletonDetailFragment; the component that generatedComponent returns is
 * cast to this type.
 */
package io.crew.skeleton.detail;

public interface SkeletonDetailFragmentInjector {
	void injectFragment(SkeletonDetailFragment skeletonDetailFragment);
}
