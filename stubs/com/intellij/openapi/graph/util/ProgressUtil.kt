// Stand-in for the host IDE's API.
@file:JvmName("ProgressUtil")

package com.intellij.openapi.graph.util

import com.intellij.openapi.progress.ProgressIndicator
import com.intellij.openapi.progress.ProgressIndicatorBase
import com.intellij.openapi.project.Project
import java.util.concurrent.CompletionStage

fun <T> runAsyncProgressInBackground(project: Project,
                                     title: String,
                                     canBeCancelled: Boolean,
                                     action: (ProgressIndicator) -> CompletionStage<T>): CompletionStage<T> =
  // the work is waited for, so what follows it runs at once, as the stand-in's other tasks do
  action(ProgressIndicatorBase()).also { it.toCompletableFuture().handle { _, _ -> null }.join() }
