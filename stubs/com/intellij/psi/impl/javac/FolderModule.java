// Stand-in for the host IDE's API.
package com.intellij.psi.impl.javac;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.DependencyScope;
import com.intellij.openapi.roots.ExportableOrderEntry;
import com.intellij.openapi.roots.LibraryOrderEntry;
import com.intellij.openapi.roots.ModuleOrderEntry;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.roots.OrderEntry;
import com.intellij.openapi.roots.libraries.Library;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** A module: an .iml file, or a folder without one. It is its own root manager. */
public final class FolderModule extends ModuleRootManager implements Module, Disposable {
  private final FolderProject myProject;
  private final String myName;
  private final Path myDir;
  private final Element myXml;
  final String type;
  private boolean myDisposed;
  final List<Path> roots = new ArrayList<>();
  final List<OrderEntry> entries = new ArrayList<>();

  record ModuleEntry(Project project, String name, DependencyScope getScope) implements ModuleOrderEntry {
    @Override public Module getModule() { return ModuleManager.getInstance(project).findModuleByName(name); }
  }

  record LibraryEntry(FolderProject project, String name, DependencyScope getScope) implements LibraryOrderEntry {
    @Override public Library getLibrary() { return project.libraries.get(name); }
  }

  /** A library; its path (a folder or jar of classes) goes on the class path. */
  record Lib(String getName, Path path) implements Library {
  }

  FolderModule(FolderProject project, Path file) {
    myProject = project;
    if (Files.isDirectory(file)) {
      myName = file.getFileName().toString();
      myDir = file;
      myXml = null;
      type = "JAVA_MODULE";
      roots.add(Files.isDirectory(file.resolve("src")) ? file.resolve("src") : file);
      return;
    }
    myName = file.getFileName().toString().replaceFirst("\\.iml$", "");
    myDir = file.getParent();
    try {
      myXml = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file.toFile()).getDocumentElement();
    }
    catch (Exception e) {
      throw new IllegalStateException("Cannot read " + file, e);
    }
    type = myXml.getAttribute("type").isEmpty() ? "JAVA_MODULE" : myXml.getAttribute("type");
    for (Element folder : elements("sourceFolder")) {
      roots.add(myDir.resolve(folder.getAttribute("url").replace("file://", "").replace("$MODULE_DIR$", ".")).normalize());
    }
  }

  void readEntries() {
    if (myXml == null) return;
    for (Element entry : elements("orderEntry")) {
      String scopeName = entry.getAttribute("scope");
      DependencyScope scope = scopeName.isEmpty() ? DependencyScope.COMPILE : DependencyScope.valueOf(scopeName);
      if (entry.getAttribute("type").equals("module")) entries.add(new ModuleEntry(myProject, entry.getAttribute("module-name"), scope));
      if (entry.getAttribute("type").equals("library")) {
        String name = entry.getAttribute("name"), path = entry.getAttribute("path");
        Lib library = new Lib(name, path.isEmpty() ? null : myDir.resolve(path).normalize());
        myProject.libraries.merge(name, library, (old, lib) -> old.path() != null ? old : lib);
        entries.add(new LibraryEntry(myProject, name, scope));
      }
    }
  }

  private List<Element> elements(String tag) {
    NodeList nodes = myXml.getElementsByTagName(tag);
    List<Element> result = new ArrayList<>();
    for (int i = 0; i < nodes.getLength(); i++) result.add((Element)nodes.item(i));
    return result;
  }

  static boolean isTest(OrderEntry entry) {
    return ((ExportableOrderEntry)entry).getScope() == DependencyScope.TEST;
  }

  public String getType() {
    return type;
  }

  @Override
  public String getName() {
    return myName;
  }

  @Override
  public Project getProject() {
    return myProject;
  }

  @Override
  public boolean isDisposed() {
    return myDisposed;
  }

  /** A disposed module leaves its project. */
  @Override
  public void dispose() {
    myDisposed = true;
    myProject.modules.remove(this);
  }

  @Override
  public OrderEntry[] getOrderEntries() {
    // Only the module and library entries read from the .iml are returned here, whereas IntelliJ
    // also lists the module's own source entry and its JDK entry.
    return entries.toArray(OrderEntry[]::new);
  }

  @Override
  public String toString() {
    return "Module " + myName;
  }
}
