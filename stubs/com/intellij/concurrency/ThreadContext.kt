// Stand-in for the host IDE's API.
@file:JvmName("ThreadContext")

package com.intellij.concurrency

import java.util.function.Supplier

/**
 * Returns the supplier unchanged; the IDE wraps it to carry the caller's thread context.
 */
fun <T> captureThreadContext(s: Supplier<T>): Supplier<T> = s
