/*
 * Sends each posted event both to the shared provider bus and to an Rx subject, so registered
 * listeners and eventsOf observers see the same events. postOnMain runs that same double post on
 * the main looper.
 */
package app.events4

import android.os.Handler
import android.os.Looper
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import eventbus.EventBusProvider

class EventBus {
   /**
    * PublishSubject keeps no history, so eventsOf subscribers only get events posted after they
    * subscribe.
    */
   private val subject = PublishSubject.create<Any>()
   private val mainHandler = Handler(Looper.getMainLooper())

   fun post(event: Any) {
      EventBusProvider.getInstance().post(event)
      subject.onNext(event)
   }

   fun <T : Any> eventsOf(eventType: Class<T>): Observable<T> = subject.ofType(eventType)

   fun postOnMain(event: Any) {
      mainHandler.post {
         post(event)
      }
   }

   fun register(obj: Any) {
      EventBusProvider.getInstance().register(obj)
   }

   fun unregister(obj: Any) {
      EventBusProvider.getInstance().unregister(obj)
   }
}
