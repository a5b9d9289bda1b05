/*
 * Holds filter subscriptions over items of type T. createFilter registers an item predicate under
 * a subscriber id, together with update and delete callbacks that each take an id and a collection
 * of items. The whole set of filters can be read or replaced at once.
 */
package app.data;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.Collection;

public interface FilterContainer<T>
{
    FilterSubscription<T> createFilter(Function1<? super T, Boolean> itemFilter,
                                       String subscriberId,
                                       Function2<? super String, ? super Collection<? extends T>, Unit> update,
                                       Function2<? super String, ? super Collection<? extends T>, Unit> delete);

    Collection<FilterSubscription<T>> getFilters();

    void setFilters(Collection<FilterSubscription<T>> filters);
}
