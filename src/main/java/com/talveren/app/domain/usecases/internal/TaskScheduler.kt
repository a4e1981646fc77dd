/*
 * Sizes the background pool to the processor count the runtime reports.
 */
package com.talveren.app.domain.usecases.internal

@JvmField
val NUMBER_OF_THREADS: Int = Runtime.getRuntime().availableProcessors()
