/*
 * Provides RxJava2 transformers, applied with compose, that run one action when a Single succeeds
 * or fails, or when an Observable completes or errors. Overloads also run a consumer on
 * subscription. The action does not run on disposal, since only the success, complete and error
 * hooks are attached.
 */
package com.aldelin.android.lib.kernel.rxjava

import io.reactivex.ObservableTransformer
import io.reactivex.SingleTransformer
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

internal object RxCompatK {

    fun <T> doOnSuccessOrError(action: Action): SingleTransformer<T, T> {
        return SingleTransformer { upstream ->
            upstream.doOnSuccess { action.run() }.doOnError { action.run() }
        }
    }

    fun <T> doOnSuccessOrError(action: Action, onSubscribe: Consumer<Disposable>): SingleTransformer<T, T> {
        return SingleTransformer { upstream ->
            upstream.doOnSubscribe(onSubscribe).doOnSuccess { action.run() }.doOnError { action.run() }
        }
    }

    fun <T> doOnCompleteOrError(action: Action): ObservableTransformer<T, T> {
        // Items pass through unchanged, and the action fires once at the terminal event, not once
        // per item.
        return ObservableTransformer { upstream ->
            upstream.doOnComplete{ action.run() }.doOnError { action.run() }
        }
    }

    fun <T> doOnCompleteOrError(action: Action, onSubscribe: Consumer<Disposable>): ObservableTransformer<T, T> {
        // doOnSubscribe sits upstream of the terminal hooks, so the subscribe consumer receives
        // the Disposable before any completion or error action can run.
        return ObservableTransformer { upstream ->
            upstream.doOnSubscribe(onSubscribe).doOnComplete{ action.run() }.doOnError { action.run() }
        }
    }

}
