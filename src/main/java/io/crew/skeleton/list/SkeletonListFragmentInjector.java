package io.crew.skeleton.list;

public interface SkeletonListFragmentInjector {
	/**
	 * The object returned by generatedComponent() is cast to this type, so it must implement it.
	 */
	void injectFragment(SkeletonListFragment skeletonListFragment);
}
