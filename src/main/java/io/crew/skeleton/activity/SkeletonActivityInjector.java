package io.crew.skeleton.activity;

/**
 * The object returned by generatedComponent() is cast to this type, so it must implement it.
 */
public interface SkeletonActivityInjector {
	void injectActivity(SkeletonActivity activity);
}
