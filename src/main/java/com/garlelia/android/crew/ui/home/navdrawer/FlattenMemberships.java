/*
 * Identity mapper for flatMapIterable: it casts the emitted list and returns it as an Iterable, so
 * each membership is emitted on its own.
 */
package com.garlelia.android.crew.ui.home.navdrawer;

import app.entity.metadata.Membership;
import io.reactivex.functions.Function;

import java.util.List;

final class FlattenMemberships<T, R> implements Function {

  public static final FlattenMemberships INSTANCE;

  static {

    INSTANCE = new FlattenMemberships();
  }

  @Override
  public Object apply(final Object o) {

    final List list = (List) o;
    toIterable(list);

    return list;
  }

  public final Iterable<Membership> toIterable(final List<Membership> it) {

    return it;
  }
}
