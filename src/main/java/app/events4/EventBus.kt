package app.events4

import android.os.Handler
import android.os.Looper
import reactive.Observable2
import subjects.Subject
import eventbus.EventBusProvider

class EventBus {
   private val subject = Subject.create<Any>()
   private val mainHandler = Handler(Looper.getMainLooper())

   /**
    * Each event reaches both registered subscribers and eventsOf observers, the provider's bus
    * first.
    */
   fun post(event: Any) {
      EventBusProvider.getInstance().post(event)
      subject.onNext(event)
   }

   fun <T> eventsOf(eventType: Class<T>): Observable2<T> = subject.ofType(eventType)

   /**
    * Always queued on the main looper, so delivery happens later.
    */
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
