/*
 * Keeps items in an in-memory list and acts like a remote repository. create, delete and update
 * change the list at once. Each returns a one-value flow that, when collected, waits half a second
 * and then posts a copy of the list to the shared LiveData. replaceAll sets that copy right away
 * with setValue, so it must run on the main thread. asLiveData gives each caller a new mediator
 * that forwards every copy from the shared source.
 */
package app.persistence.fake

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import api.ApiResult
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onStart
import okhttp3.ResponseBody

internal class BaseFakeRepo<T>(
    private val updatedAtSetter: (T, Long) -> T
) {
    private val itemList: MutableList<T> = mutableListOf()

    private val liveItems = MutableLiveData<List<T>>().apply {
        value = itemList.toList()
    }

    fun create(item: T): Flow<ApiResult<T>> {
        itemList.add(item)
        // The copy is posted only when the flow is collected, so if the flow is never collected,
        // observers keep the old list.
        return flowOf(ResultFactory.success(item)).onStart {
            delay(500)
            liveItems.postValue(itemList.toList())
        }
    }

    fun delete(predicate: (T) -> Boolean): Flow<ApiResult<ResponseBody>> {
        itemList.removeAll(predicate)
        return flowOf(ResultFactory.success(ResultFactory.getDefaultPayload())).onStart {
            delay(500)
            liveItems.postValue(itemList.toList())
        }
    }

    fun replaceAll(items: List<T>): MutableList<T> {
        itemList.clear()
        itemList += items
        liveItems.value = itemList.toList()
        return itemList
    }

    fun asLiveData() =
        MediatorLiveData<List<T>>().apply {
            addSource(liveItems) { forwardValue(this, it) }
        }

    fun update(predicate: (T) -> Boolean, updater: (T) -> T): Flow<ApiResult<T>> {
        val target = itemList.find(predicate)
        val apiResult = when (target) {
            null -> ResultFactory.failure()
            else -> {
                // Removing the item and adding it back moves the updated item to the end of the
                // list.
                itemList.remove(target)
                val updatedItem = updater(target)
                val finalItem = updatedAtSetter(
                    updatedItem,
                    System.currentTimeMillis()
                )
                itemList.add(finalItem)
                // T has no bound and may be nullable, so a null item from the setter gives a
                // failure result.
                finalItem?.let { ResultFactory.success(it) } ?: ResultFactory.failure()
            }
        }
        return flowOf(apiResult).onStart {
            delay(500)
            liveItems.postValue(itemList.toList())
        }
    }

    private fun forwardValue(
        data: MediatorLiveData<List<T>>,
        list: List<T>
    ) {
        data.value = list
    }

}
