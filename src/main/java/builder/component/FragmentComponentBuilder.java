/*
 * A builder that takes a Fragment through a chainable setter, then builds.
 */
package builder.component;

import androidx.fragment.app.Fragment;

public interface FragmentComponentBuilder {

    FragmentComponentBuilder setFragment(Fragment fragment);

    jd.c_2 build();
}
