/*
 * Wraps a Flowable so that its subscriber is torn down when a LifecycleOwner is destroyed.
 * subscribeActual wraps the downstream subscriber in a delegate and subscribes that delegate to
 * the source. The delegate registers itself as a lifecycle observer when it is built and forwards
 * every signal unchanged. On ON_DESTROY it unregisters itself, then disposes or cancels the
 * downstream.
 */
package com.wellatra.library.groups.autodispose

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.Flowable
import io.reactivex.FlowableSubscriber
import io.reactivex.disposables.Disposable
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription

class AutoDisposeFlowable<T> constructor(private val source: Flowable<T>, private val owner: LifecycleOwner?) : Flowable<T>() {
    override fun subscribeActual(s: Subscriber<in T>?) {
        // The subscriber must implement FlowableSubscriber, or this cast throws
        // ClassCastException.
        source.subscribe(AutoDisposeFlowableDelegate(s as FlowableSubscriber<T>, owner))
    }

    private class AutoDisposeFlowableDelegate<T>(private val downstream: FlowableSubscriber<T>, owner: LifecycleOwner?) : FlowableSubscriber<T>, LifecycleObserver {
        /**
         * With a null owner, no observer is registered, so the stream is never torn down by
         * lifecycle events. A failure in addObserver is only printed, and the subscription goes
         * on.
         */
        init {
            if (owner != null) {
                try {
                    owner.lifecycle?.addObserver(this)
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                } catch (e: java.lang.Error) {
                    e.printStackTrace()
                }
            }
        }

        /**
         * ON_ANY with an (owner, event) signature receives every event, but only ON_DESTROY acts.
         */
        @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
        fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                source.lifecycle.removeObserver(this)
                // Disposable is checked before Subscription. A downstream that is neither keeps
                // receiving items.
                if (downstream is Disposable) {
                    if (!(downstream as Disposable).isDisposed) {
                        (downstream as Disposable).dispose()
                    }
                } else if (downstream is Subscription) {
                    (downstream as Subscription).cancel()
                }
            }
        }

        override fun onComplete() {
            downstream.onComplete()
        }

        override fun onError(t: Throwable?) {
            downstream.onError(t)
        }

        override fun onNext(t: T) {
            downstream.onNext(t)
        }

        /**
         * The upstream subscription is handed straight through, so the downstream alone controls
         * requests and cancellation.
         */
        override fun onSubscribe(s: Subscription) {
            downstream.onSubscribe(s)
        }
    }

}
