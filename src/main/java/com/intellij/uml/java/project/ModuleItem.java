/*
 * Wraps a module or a library, plus its project, as a value for the modules diagram. When a
 * library is set, equality, hashing, name and icon all follow the library; otherwise they follow
 * the module. The project never takes part in equality.
 */
package com.intellij.uml.java.project;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.libraries.Library;
import com.intellij.util.PlatformIcons;

import java.util.Objects;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A node of the module graphs: a module, or a library that a module depends on. As a graph node, a
 * library is the same whichever module it was found through.
 */
public final class ModuleItem {
  private final @Nullable Module myModule;
  private final @Nullable Library myLibrary;
  private final @Nullable Project myProject;

  public ModuleItem(@NotNull Module module) {
    this(module, null, module.getProject());
  }

  public ModuleItem(@NotNull Library library, @NotNull Project project) {
    this(null, library, project);
  }

  public ModuleItem(@Nullable Module module, @Nullable Library library, @Nullable Project project) {
    myModule = module;
    myLibrary = library;
    myProject = project;
  }

  public Module getModule() {
    return myModule;
  }

  public Library getLibrary() {
    return myLibrary;
  }

  public @Nullable Project getProject() {
    return myProject;
  }

  public boolean isModule() {
    // An item that holds both a module and a library counts as a library. An item that holds
    // neither is neither a module nor a library.
    return myLibrary == null && myModule != null;
  }

  public boolean isLibrary() {
    return myLibrary != null;
  }

  public boolean isDisposed() {
    return myModule != null && myModule.isDisposed();
  }

  public @NotNull String getName() {
    // A library with a null name becomes the text "null" through String.valueOf. An item with
    // neither a library nor a module gets the empty string.
    return isLibrary() ? String.valueOf(myLibrary.getName()) : myModule != null ? myModule.getName() : "";
  }

  public @NotNull String getPresentableName() {
    return getName();
  }

  public @NotNull Icon getIcon() {
    return isLibrary() ? PlatformIcons.LIBRARY_ICON : PlatformIcons.CONTENT_ROOT_ICON_CLOSED;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof ModuleItem item)) return false;
    // A library item equals only items with an equal library, and a module item equals only
    // non-library items with an equal module, which matches hashCode below.
    return isLibrary() ? Objects.equals(myLibrary, item.myLibrary) : !item.isLibrary() && Objects.equals(myModule, item.myModule);
  }

  @Override
  public int hashCode() {
    return isLibrary() ? Objects.hashCode(myLibrary) : Objects.hashCode(myModule);
  }

  @Override
  public String toString() {
    return getName();
  }
}
