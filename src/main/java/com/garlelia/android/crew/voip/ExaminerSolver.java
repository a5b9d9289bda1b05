/*
 * RxJava mapping function that replaces each PurchaseExaminer with the result of its solve, shared
 * as one instance.
 */
package com.garlelia.android.crew.voip;


import io.reactivex.functions.Function;

final class ExaminerSolver<T, R> implements Function<PurchaseExaminer, Boolean> {

    @Override
    public final Boolean apply(final PurchaseExaminer examiner) {
        return examiner.solve();
    }

    public static final ExaminerSolver instance = new ExaminerSolver();
}
