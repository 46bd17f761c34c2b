// Stand-in for the host IDE's API.
package com.intellij.psi.impl.javac;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ModuleOrderEntry;
import com.intellij.openapi.roots.ProjectFileIndex;
import com.intellij.openapi.roots.ProjectRootManager;
import com.intellij.openapi.roots.libraries.LibraryTable;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileManager;
import com.intellij.psi.PsiFile;
import com.intellij.util.graph.Graph;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import javax.tools.JavaFileObject;
import javax.tools.SimpleJavaFileObject;

/** A folder opened as a project: its modules, their libraries, the per-project services and the current analysis. */
public final class FolderProject implements Project {
  private final Path myDir;
  final List<FolderModule> modules = new ArrayList<>();
  final Map<String, FolderModule.Lib> libraries = new LinkedHashMap<>();
  private final List<LibraryTable.Listener> myListeners = new ArrayList<>();
  private final Map<Class<?>, Object> myServices = new HashMap<>();
  private JavacModel myModel;

  public FolderProject(Path dir) {
    myDir = dir.toAbsolutePath().normalize();
    try (Stream<Path> files = Files.walk(myDir)) {
      files.filter(f -> f.toString().endsWith(".iml") && !isBuildOutput(myDir.relativize(f))).sorted()
        .forEach(f -> modules.add(new FolderModule(this, f)));
    }
    catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    if (modules.isEmpty()) modules.add(new FolderModule(this, myDir));
    modules.forEach(FolderModule::readEntries);
    PsiServices.register(this, myServices);
    myServices.put(ModuleManager.class, new ModuleManager() {
      @Override public Module[] getModules() { return modules.toArray(Module[]::new); }
      @Override public Module findModuleByName(String name) { return modules.stream().filter(m -> m.getName().equals(name)).findFirst().orElse(null); }
      @Override public Graph<Module> moduleGraph(boolean includeTests) { return graph(includeTests); }
    });
    myServices.put(ProjectRootManager.class, new ProjectRootManager() {
      @Override public ProjectFileIndex getFileIndex() { return file -> sourceRootOf(file.toNioPath()) != null; }
    });
    myServices.put(LibraryTable.class, new LibraryTable() {
      @Override public void addListener(Listener listener) { myListeners.add(listener); }
      @Override public void removeListener(Listener listener) { myListeners.remove(listener); }
    });
    myModel = new JavacModel(this);
  }

  private static boolean isBuildOutput(Path relative) {
    for (Path part : relative) {
      if (part.toString().matches("\\..*|target(-.*)?|build|out")) return true;
    }
    return false;
  }

  /** The analysis of the sources as they are now. */
  public JavacModel model() {
    return myModel;
  }

  /** Analyses the sources again, after a write; the elements of the old analysis become invalid. */
  public void reanalyse() {
    myModel = new JavacModel(this);
  }

  /** Writes a source file and analyses the project again. */
  public void write(Path file, String text) {
    try {
      Files.writeString(file, text);
    }
    catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    reanalyse();
  }

  /** A file of the given path and text, such as a version of a file, analysed alone against the project; its PSI is apart from the project's. */
  public PsiFile fileFromText(Path file, String text) {
    return new JavacModel(this, source(file, text)).file(file);
  }

  static JavaFileObject source(Path file, String text) {
    return new SimpleJavaFileObject(file.toAbsolutePath().normalize().toUri(), JavaFileObject.Kind.SOURCE) {
      @Override public CharSequence getCharContent(boolean ignoreEncodingErrors) { return text; }
    };
  }

  List<Path> sourceRoots() {
    return modules.stream().flatMap(m -> m.roots.stream()).toList();
  }

  Path sourceRootOf(Path file) {
    return sourceRoots().stream().filter(file::startsWith).findFirst().orElse(null);
  }

  private Graph<Module> graph(boolean includeTests) {
    return new Graph<>() {
      @Override public Collection<Module> getNodes() { return List.copyOf(modules); }
      @Override public Iterator<Module> getOut(Module node) { return deps(node).iterator(); }
      @Override public Iterator<Module> getIn(Module node) { return modules.stream().filter(m -> deps(m).contains(node)).map(Module.class::cast).iterator(); }

      private List<Module> deps(Module module) {
        return ((FolderModule)module).entries.stream()
          .filter(e -> e instanceof ModuleOrderEntry m && m.getModule() != null && (includeTests || !FolderModule.isTest(e)))
          .map(e -> ((ModuleOrderEntry)e).getModule()).toList();
      }
    };
  }

  @Override
  public String getName() {
    return myDir.getFileName().toString();
  }

  @Override
  public VirtualFile getBaseDir() {
    return VirtualFileManager.getInstance().findFileByNioPath(myDir);
  }

  /** Other services are made once, through a (Project) constructor if there is one, else the no-argument one. */
  @Override
  public <T> T getService(Class<T> serviceClass) {
    // IntelliJ hands out only registered services or @Service classes; here any class with a
    // (Project) or no-argument constructor, private ones included, is made and then kept.
    Object service = myServices.get(serviceClass);
    if (service == null) {
      try {
        Constructor<T> constructor;
        try {
          constructor = serviceClass.getDeclaredConstructor(Project.class);
          constructor.setAccessible(true);
          service = constructor.newInstance(this);
        }
        catch (NoSuchMethodException e) {
          constructor = serviceClass.getDeclaredConstructor();
          constructor.setAccessible(true);
          service = constructor.newInstance();
        }
      }
      catch (ReflectiveOperationException e) {
        throw new IllegalStateException("Cannot create service " + serviceClass.getName(), e);
      }
      myServices.put(serviceClass, service);
    }
    return serviceClass.cast(service);
  }

  @Override
  public String toString() {
    return "Project " + getName();
  }
}
