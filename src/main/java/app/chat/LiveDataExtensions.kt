package app.chat

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map

/**
 * LiveData transformations: each returns a LiveData that holds the mapper's value for every value
 * the source takes (Transformations.map). The names are the ones the view models call.
 */
fun <X, Y> LiveData<X>.mapLiveData(mapper: (X) -> Y): LiveData<Y> = map(mapper)

@JvmName("mapLiveDataOf")
fun <X, Y> mapLiveData(source: LiveData<X>, mapper: (X) -> Y): LiveData<Y> = source.map(mapper)

fun <X, Y> LiveData<X>.mapResult(onResult: (X) -> Y): LiveData<Y> = map(onResult)

fun <X, Y> LiveData<X>.transform(mapper: (X) -> Y): LiveData<Y> = map(mapper)

fun <X, Y> LiveData<X>.transformEvents(mapper: (X) -> Y): LiveData<Y> = map(mapper)

fun <X, Y> LiveData<X>.transformLiveData(mapper: (X) -> Y): LiveData<Y> = map(mapper)

fun <X, Y> transformLive(source: LiveData<X>, mapper: (X) -> Y): LiveData<Y> = source.map(mapper)

/** Hands every value of this LiveData to [onResult], for as long as the process lives. */
fun <T> LiveData<T>.observeResult(onResult: (T) -> Unit) {
    observeForever(Observer { onResult(it) })
}
