// Stand-in for the host IDE's API.
package com.intellij.psi.impl.javac;

import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiMember;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiNamedElement;
import com.intellij.psi.PsiPackage;
import com.intellij.psi.PsiType;
import com.intellij.psi.search.GlobalSearchScope;
import com.sun.source.doctree.DocCommentTree;
import com.sun.source.tree.ClassTree;
import com.sun.source.tree.CompilationUnitTree;
import com.sun.source.tree.IdentifierTree;
import com.sun.source.tree.MemberSelectTree;
import com.sun.source.tree.MethodTree;
import com.sun.source.tree.ParameterizedTypeTree;
import com.sun.source.tree.Tree;
import com.sun.source.tree.TypeParameterTree;
import com.sun.source.tree.VariableTree;
import com.sun.source.util.DocTreePath;
import com.sun.source.util.DocTrees;
import com.sun.source.util.JavacTask;
import com.sun.source.util.SourcePositions;
import com.sun.source.util.TreePath;
import com.sun.source.util.TreePathScanner;
import com.sun.source.util.TreeScanner;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.lang.model.AnnotatedConstruct;
import javax.lang.model.element.Element;
import javax.lang.model.element.NestingKind;
import javax.lang.model.element.PackageElement;
import javax.lang.model.element.TypeElement;
import javax.lang.model.element.TypeParameterElement;
import javax.lang.model.type.DeclaredType;
import javax.lang.model.type.TypeKind;
import javax.lang.model.type.TypeMirror;
import javax.lang.model.util.Elements;
import javax.lang.model.util.Types;
import javax.tools.Diagnostic;
import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

import org.jetbrains.annotations.NotNull;

/**
 * One analysis of all sources of a project in one javac task, and the PSI over it. A PSI element is
 * made on first need and kept, by its javac Element, tree, folder or package name, so that one
 * declaration is always one object. A new analysis makes new objects; the old ones turn invalid.
 */
public final class JavacModel {
  private static Path ourAnnotations;
  final FolderProject project;
  /** The one text analysed alone, null for the project's sources. */
  final JavaFileObject text;
  public final JavacTask task;
  public final DocTrees trees;
  public final Elements elements;
  public final Types types;
  /** What javac reported; errors do not stop the analysis. */
  public final List<Diagnostic<? extends JavaFileObject>> diagnostics;
  private final SourcePositions myPositions;
  private final Map<Path, CompilationUnitTree> myUnits = new LinkedHashMap<>();
  private final Map<CompilationUnitTree, String> myTexts = new HashMap<>();
  private final Set<String> myPackages = new TreeSet<>(Set.of(""));
  private final Map<Object, Object> myCache = new HashMap<>();
  private List<JClass> myClasses;

  JavacModel(FolderProject project) {
    this(project, null);
  }

  /** With a text: that file alone, the sources on the source path for what it names. */
  JavacModel(FolderProject project, JavaFileObject text) {
    this.project = project;
    this.text = text;
    JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
    DiagnosticCollector<JavaFileObject> collector = new DiagnosticCollector<>();
    StandardJavaFileManager files = compiler.getStandardFileManager(collector, null, StandardCharsets.UTF_8);
    List<String> options = List.of("-proc:none", "-XDshould-stop.ifError=FLOW", "-encoding", "UTF-8", "-classpath", classPath(),
                                   "-sourcepath", project.sourceRoots().stream().map(Path::toString).collect(Collectors.joining(java.io.File.pathSeparator)));
    List<Path> sources = sources();
    task = (JavacTask)compiler.getTask(null, files, collector, options, null, text == null ? files.getJavaFileObjectsFromPaths(sources) : List.of(text));
    trees = DocTrees.instance(task);
    elements = task.getElements();
    types = task.getTypes();
    myPositions = trees.getSourcePositions();
    try {
      if (text == null && sources.isEmpty()) { // javac wants a file to analyse; without one there are the libraries alone
        diagnostics = List.of();
        return;
      }
      for (CompilationUnitTree unit : task.parse()) {
        myUnits.put(Path.of(unit.getSourceFile().toUri()), unit);
        for (String name = packageName(unit); myPackages.add(name); ) name = parentName(name);
      }
      task.analyze();
    }
    catch (IOException e) {
      throw new UncheckedIOException(e);
    }
    diagnostics = collector.getDiagnostics();
  }

  private List<Path> sources() {
    return project.sourceRoots().stream().filter(Files::isDirectory).flatMap(root -> {
      try (Stream<Path> files = Files.walk(root)) {
        return files.filter(f -> f.toString().endsWith(".java")).toList().stream();
      }
      catch (IOException e) {
        throw new UncheckedIOException(e);
      }
    }).distinct().toList();
  }

  private String classPath() {
    Stream<Path> libraries = project.libraries.values().stream().map(FolderModule.Lib::path).filter(Objects::nonNull);
    return Stream.concat(libraries, Stream.of(annotations())).map(Path::toString).collect(Collectors.joining(java.io.File.pathSeparator));
  }

  /** The stand-in's org.jetbrains.annotations alone, so that compiled Kotlin classes find their annotations. */
  private static synchronized Path annotations() {
    if (ourAnnotations == null) {
      try {
        Path classes = Path.of(NotNull.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        ourAnnotations = classes;
        if (Files.isDirectory(classes)) {
          ourAnnotations = Files.createTempDirectory("annotations");
          Path link = ourAnnotations.resolve("org/jetbrains/annotations");
          Files.createDirectories(link.getParent());
          Files.createSymbolicLink(link, classes.resolve("org/jetbrains/annotations"));
          for (Path made : List.of(ourAnnotations, link.getParent().getParent(), link.getParent(), link)) made.toFile().deleteOnExit();
        }
      }
      catch (Exception e) {
        throw new IllegalStateException(e);
      }
    }
    return ourAnnotations;
  }

  static String packageName(CompilationUnitTree unit) {
    return unit.getPackageName() == null ? "" : unit.getPackageName().toString();
  }

  static String parentName(String name) {
    return name.substring(0, Math.max(0, name.lastIndexOf('.')));
  }

  @SuppressWarnings("unchecked")
  private <T> T cached(Object key, Supplier<T> make) {
    Object value = myCache.get(key);
    if (value == null && (value = make.get()) != null) myCache.put(key, value);
    return (T)value;
  }

  /** The PSI of a declaration, or null for an element that has none (a local variable, say). */
  public PsiElement psi(Element e) {
    if (e instanceof PackageElement p) return pkg(p.getQualifiedName().toString());
    return e == null ? null : cached(e, () -> switch (e.getKind()) {
      case CLASS, INTERFACE, ENUM, RECORD, ANNOTATION_TYPE ->
        ((TypeElement)e).getNestingKind() == NestingKind.ANONYMOUS ? new JClass.Anonymous(this, e) : new JClass(this, e);
      case TYPE_PARAMETER -> new JClass.TypeParameter(this, e);
      case METHOD, CONSTRUCTOR -> new JMethod(this, e);
      case FIELD -> new JVariable.Field(this, e);
      case ENUM_CONSTANT -> new JVariable.EnumConstant(this, e);
      case PARAMETER -> new JVariable.Parameter(this, e);
      default -> null;
    });
  }

  /** The PSI of a tree: a file, a declaration (the same object as its Element's), a class reference, or a plain tree element. */
  public PsiElement psi(TreePath path) {
    Tree leaf = path.getLeaf();
    return cached(leaf, () -> {
      if (leaf instanceof CompilationUnitTree) return new JFile(this, path);
      if ((leaf instanceof ClassTree || leaf instanceof MethodTree || leaf instanceof VariableTree || leaf instanceof TypeParameterTree) &&
          psi(trees.getElement(path)) instanceof JDecl decl) {
        decl.path = path;
        return decl;
      }
      Element target = target(path);
      return target != null ? new JTree.Ref(this, path, target) : new JTree(this, path);
    });
  }

  /** The class or type parameter that a name or a parameterized type in code refers to. */
  private Element target(TreePath path) {
    if (path.getLeaf() instanceof ParameterizedTypeTree type) return target(new TreePath(path, type.getType()));
    if (!(path.getLeaf() instanceof IdentifierTree || path.getLeaf() instanceof MemberSelectTree)) return null;
    Element e = trees.getElement(path);
    return e instanceof TypeElement || e instanceof TypeParameterElement ? e : null;
  }

  public PsiType type(TypeMirror type) {
    return JTypes.of(this, type);
  }

  PsiClass classOf(TypeMirror type) {
    return type.getKind() == TypeKind.DECLARED ? (PsiClass)psi(((DeclaredType)type).asElement()) : null;
  }

  static boolean annotated(AnnotatedConstruct construct, String qualifiedName) {
    return construct.getAnnotationMirrors().stream()
      .anyMatch(a -> ((TypeElement)a.getAnnotationType().asElement()).getQualifiedName().contentEquals(qualifiedName));
  }

  PsiElement parentOf(TreePath path) {
    TreePath parent = path.getParentPath();
    PsiElement psi = parent == null ? null : psi(parent);
    return psi instanceof JClass c ? c.listHolding(path.getLeaf()) : psi;
  }

  /** The child trees that come from the source text; the extends and implements references of a class go into their lists. */
  PsiElement[] children(TreePath path) {
    PsiElement self = psi(path);
    Set<PsiElement> result = new LinkedHashSet<>();
    DocCommentTree doc = trees.getDocCommentTree(path);
    if (doc != null) result.add(doc(new DocTreePath(path, doc)));
    path.getLeaf().accept(new TreeScanner<Void, Void>() {
      @Override
      public Void scan(Tree tree, Void v) {
        TreePath child = tree == null ? null : new TreePath(path, tree);
        if (child != null && range(child) != null) {
          PsiElement list = self instanceof JClass c ? c.listHolding(tree) : self;
          result.add(list != self ? list : psi(child));
        }
        return null;
      }
    }, null);
    return result.toArray(PsiElement.EMPTY_ARRAY);
  }

  PsiElement doc(DocTreePath path) {
    return cached(path.getLeaf(), () -> new JTree.Doc(this, path));
  }

  TextRange range(TreePath path) {
    long start = myPositions.getStartPosition(path.getCompilationUnit(), path.getLeaf());
    long end = myPositions.getEndPosition(path.getCompilationUnit(), path.getLeaf());
    return start < 0 || end < 0 ? null : new TextRange((int)start, (int)end);
  }

  String text(CompilationUnitTree unit) {
    return myTexts.computeIfAbsent(unit, u -> {
      try {
        return u.getSourceFile().getCharContent(true).toString();
      }
      catch (IOException e) {
        throw new UncheckedIOException(e);
      }
    });
  }

  public PsiFile file(Path file) {
    CompilationUnitTree unit = myUnits.get(file.toAbsolutePath().normalize());
    return unit == null ? null : (PsiFile)psi(new TreePath(unit));
  }

  public PsiDirectory dir(Path dir) {
    return cached(dir.toAbsolutePath().normalize(), () -> Files.isDirectory(dir) ? new JDirectory(this, dir.toAbsolutePath().normalize()) : null);
  }

  PsiPackage pkg(String name) {
    return cached(name, () -> new JPackage(this, name));
  }

  /** The package of a folder under a source root, null for other folders. */
  public PsiPackage packageOf(Path dir) {
    Path root = project.sourceRootOf(dir);
    return root == null ? null : pkg(root.relativize(dir).toString().replace(java.io.File.separatorChar, '.'));
  }

  public PsiPackage findPackage(String name) {
    return myPackages.contains(name) || elements.getPackageElement(name) != null ? pkg(name) : null;
  }

  public PsiClass findClass(String name, GlobalSearchScope scope) {
    PsiClass c = (PsiClass)psi(elements.getTypeElement(name));
    PsiFile file = c == null ? null : c.getContainingFile();
    // A class whose containing file is null is returned whatever the scope; IntelliJ checks the
    // scope for every class it finds.
    return file == null || scope.contains(file.getVirtualFile()) ? c : null;
  }

  /** The top-level classes of the package's files; for a package of the libraries alone, its compiled classes by name. */
  PsiClass[] classesOf(String pkg) {
    PsiClass[] sources = myUnits.values().stream().filter(u -> packageName(u).equals(pkg))
      .flatMap(u -> Arrays.stream(((JFile)psi(new TreePath(u))).getClasses())).toArray(PsiClass[]::new);
    // Compiled classes are looked up only when no source file declares the package, so a package
    // split between sources and a library lists its source classes alone; IntelliJ lists both.
    PackageElement binary = sources.length > 0 ? null : elements.getPackageElement(pkg);
    return binary == null ? sources : binary.getEnclosedElements().stream().sorted(Comparator.comparing(c -> c.getSimpleName().toString()))
      .map(c -> (PsiClass)psi(c)).toArray(PsiClass[]::new);
  }

  PsiPackage[] subPackages(String pkg) {
    // Only the packages of the parsed sources and their parents are listed; IntelliJ also lists
    // the subpackages that libraries hold.
    return myPackages.stream().filter(p -> !p.isEmpty() && parentName(p).equals(pkg)).map(this::pkg).toArray(PsiPackage[]::new);
  }

  PsiDirectory[] directories(String pkg, GlobalSearchScope scope) {
    // Only folders under source roots are returned; IntelliJ also returns the package's folders in
    // libraries when the scope includes them.
    return project.sourceRoots().stream().map(root -> dir(root.resolve(pkg.replace('.', '/'))))
      .filter(d -> d != null && scope.contains(d.getVirtualFile())).distinct().toArray(PsiDirectory[]::new);
  }

  /** The classes of the sources that extend or implement the given one, directly or not. */
  public List<PsiClass> inheritors(PsiClass aClass) {
    if (myClasses == null) {
      myClasses = new ArrayList<>();
      for (CompilationUnitTree unit : myUnits.values()) {
        new TreePathScanner<Void, Void>() {
          @Override
          public Void visitClass(ClassTree tree, Void v) {
            if (psi(getCurrentPath()) instanceof JClass c) myClasses.add(c);
            return super.visitClass(tree, v);
          }
        }.scan(unit, null);
      }
    }
    TypeMirror base = types.erasure(((JClass)aClass).e.asType());
    return myClasses.stream().filter(c -> c != aClass && types.isSubtype(types.erasure(c.e.asType()), base)).map(PsiClass.class::cast).toList();
  }

  /** What a class, package or member is known by across analyses: its kind and qualified name. */
  static String key(PsiElement e) {
    if (e instanceof PsiPackage p) return "package " + p.getQualifiedName();
    if (e instanceof PsiClass c) return c.getQualifiedName() == null ? null : "class " + c.getQualifiedName();
    String owner = e instanceof PsiMember m && m.getContainingClass() != null ? key(m.getContainingClass()) : null;
    if (owner == null || !(e instanceof PsiNamedElement named)) return null;
    return owner + "#" + named.getName() + (e instanceof PsiMethod method ? Arrays.stream(method.getParameterList().getParameters())
      .map(p -> p.getType().getCanonicalText()).collect(Collectors.joining(",", "(", ")")) : "");
  }

  /** The element of this analysis that has the given key. */
  PsiElement find(String key) {
    if (key.startsWith("package ")) return findPackage(key.substring(8));
    int hash = key.indexOf('#');
    if (hash < 0) return findClass(key.substring(6), GlobalSearchScope.allScope(project));
    return find(key.substring(0, hash)) instanceof PsiClass c
           ? Stream.concat(Arrays.stream(c.getFields()), Arrays.stream(c.getMethods())).filter(m -> key.equals(key(m))).findFirst().orElse(null)
           : null;
  }
}
