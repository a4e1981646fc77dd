package app.chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * LiveData transformations: each returns a LiveData that holds the mapper's value for every value
 * the source takes (what Transformations.map does). The names are the ones the view models call.
 * As with Transformations.map, the mapper may give null (LiveData values are nullable).
 */
fun <X, Y> LiveData<X>.mapLiveData(mapper: (X) -> Y?): LiveData<Y> {
    val result = MediatorLiveData<Y>()
    result.addSource(this) { result.value = mapper(it) }
    return result
}

fun <X, Y> LiveData<X>.map(mapper: (X) -> Y?): LiveData<Y> = mapLiveData(mapper)

@JvmName("mapLiveDataOf")
fun <X, Y> mapLiveData(source: LiveData<X>, mapper: (X) -> Y?): LiveData<Y> = source.mapLiveData(mapper)

fun <X, Y> LiveData<X>.mapResult(onResult: (X) -> Y?): LiveData<Y> = mapLiveData(onResult)

fun <X, Y> LiveData<X>.transform(mapper: (X) -> Y?): LiveData<Y> = mapLiveData(mapper)

fun <X, Y> LiveData<X>.transformEvents(mapper: (X) -> Y?): LiveData<Y> = mapLiveData(mapper)

fun <X, Y> LiveData<X>.transformLiveData(mapper: (X) -> Y?): LiveData<Y> = mapLiveData(mapper)

fun <X, Y> transformLive(source: LiveData<X>, mapper: (X) -> Y?): LiveData<Y> = source.mapLiveData(mapper)

/** Hands every value of this LiveData to [onResult], for as long as the process lives. */
fun <T> LiveData<T>.observeResult(onResult: (T) -> Unit) {
    observeForever(Observer { onResult(it) })
}
