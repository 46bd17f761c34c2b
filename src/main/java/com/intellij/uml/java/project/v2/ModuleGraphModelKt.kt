/*
 * Adds and removes a listener on the project-level library table, so that a model can tie the
 * listener to its own lifetime.
 */
@file:JvmName("ModuleGraphModelKt")

package com.intellij.uml.java.project.v2

import com.intellij.openapi.project.Project
import com.intellij.openapi.roots.libraries.Library
import com.intellij.openapi.roots.libraries.LibraryTable
import com.intellij.openapi.roots.libraries.LibraryTablesRegistrar

fun setupLibraryRenameListener(
  project: Project
): LibraryTable.Listener {
  @Suppress("UnstableApiUsage")
  val libraryTableListener: LibraryTable.Listener = object : LibraryTable.Listener {
    override fun afterLibraryRenamed(
      library: Library,
      oldName: String?
    ) {
    }
  }
  // The instance is returned so the caller can later pass it to removeLibraryRenameListener.
  LibraryTablesRegistrar.getInstance().getLibraryTable(project).addListener(libraryTableListener)
  return libraryTableListener
}

fun removeLibraryRenameListener(
  project: Project,
  libraryTableListener: LibraryTable.Listener
) {
  // Removal works by listener instance, so the caller must pass the same object that setup
  // returned.
  LibraryTablesRegistrar.getInstance().getLibraryTable(project).removeListener(libraryTableListener)
}
