package app.drawer;

import pd.c_2;
import pd.e_2;

public final class NpsViewModelKey implements c_2<String> {

  /**
   * Built by passing NpsViewModelName.getClassName to e_2.d; keep the two classes in step.
   */
  public static String provide() {
    return e_2.d(NpsViewModelName.getClassName());
  }
}
