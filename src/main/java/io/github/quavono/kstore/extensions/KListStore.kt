/*
 * Adds list helpers to a KStore whose value may be absent: reads give null or an empty list, and
 * each write replaces the whole list through update.
 */
package io.github.quavono.kstore.extensions

import io.github.quavono.kstore.KStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull

public suspend fun <T> KStore<List<T>>.getOrEmpty(): List<T> = get() ?: emptyList()

/**
 * Null only when nothing is stored; an index outside a stored list throws.
 */
public suspend fun <T> KStore<List<T>>.get(index: Int): T? = get()?.get(index)

public suspend fun <T> KStore<List<T>>.plus(value: Array<T>): Unit =
  update { list -> list?.plus(value) ?: listOf(*value) }

public suspend fun <T> KStore<List<T>>.minus(value: Array<T>): Unit =
  update { list -> list?.minus(value.toSet()) ?: emptyList() }

public suspend fun <T> KStore<List<T>>.map(operation: (T) -> T): Unit =
  update { it?.map(operation) }

public suspend fun <T> KStore<List<T>>.mapIndexed(operation: (index: Int, T) -> T): Unit =
  update { it?.mapIndexed(operation) }

public val <T> KStore<List<T>>.updatesOrEmpty: Flow<List<T>> get() = updates.filterNotNull()
