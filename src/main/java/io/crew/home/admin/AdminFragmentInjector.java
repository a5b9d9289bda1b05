/*
 * Injection entry point that fills the dependencies of an AdminFragment.
 */
package io.crew.home.admin;

public interface AdminFragmentInjector {
    void injectAdminFragment(AdminFragment adminFragment);
}
