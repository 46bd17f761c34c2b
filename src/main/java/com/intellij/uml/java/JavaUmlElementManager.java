/*
 * Turns PSI elements into nodes and node items for a UML class diagram. First it finds a starting
 * element, called a seed, either from the current selection or from the class at the editor caret.
 * It then accepts only non-anonymous classes and packages as nodes and collects a class's fields,
 * methods and properties, with extra handling for code that comes from Kotlin. Titles, item names
 * and item types are built as coloured text, with strikeout and italic style bits added on top.
 * When a builder with a data model is present and no export is running, item names, types and
 * icons come from JavaUmlDataModel; otherwise the static doGet* helpers compute them directly.
 */
package com.intellij.uml.java;

import com.intellij.CommonBundle;
import com.intellij.codeInsight.javadoc.JavaDocHighlightingManager;
import com.intellij.codeInsight.javadoc.JavaDocHighlightingManagerImpl;
import com.intellij.diagram.AbstractDiagramElementManager;
import com.intellij.diagram.DiagramBuilder;
import com.intellij.diagram.DiagramDataModel;
import com.intellij.diagram.settings.DiagramConfiguration;
import com.intellij.diagram.util.DiagramExportService;
import com.intellij.ide.highlighter.JavaHighlightingColors;
import com.intellij.lang.java.JavaLanguage;
import com.intellij.lang.jvm.JvmModifier;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys;
import com.intellij.openapi.application.ReadAction;
import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.graph.services.GraphExportService;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Iconable;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.VfsUtil;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.JavaDirectoryService;
import com.intellij.psi.JavaPsiFacade;
import com.intellij.psi.PsiAnonymousClass;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassOwner;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiDocCommentOwner;
import com.intellij.psi.PsiDocumentManager;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiEnumConstant;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiModifier;
import com.intellij.psi.PsiModifierListOwner;
import com.intellij.psi.PsiPackage;
import com.intellij.psi.PsiParameter;
import com.intellij.psi.PsiQualifiedNamedElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiType;
import com.intellij.psi.PsiTypeParameter;
import com.intellij.psi.PsiTypeParameterList;
import com.intellij.psi.impl.ElementPresentationUtil;
import com.intellij.psi.search.GlobalSearchScope;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.psi.util.PsiUtil;
import com.intellij.psi.util.PsiUtilCore;
import com.intellij.ui.PlatformIcons;
import com.intellij.ui.SimpleColoredText;
import com.intellij.ui.SimpleTextAttributes;
import com.intellij.ui.SimpleTextAttributes.StyleAttributeConstant;
import com.intellij.ui.icons.RowIcon;
import com.intellij.uml.java.utils.HidingParametersDelegatingClass;
import com.intellij.uml.java.utils.HidingParametersDelegatingMethod;
import com.intellij.uml.java.utils.JavaDefaultParameterlessConstructor;
import com.intellij.uml.java.utils.LightElementFacade;
import com.intellij.uml.java.utils.NullabilityUtils;
import com.intellij.uml.java.utils.UmlJavaUtils;
import com.intellij.uml.java.utils.UmlKotlinUtils;
import com.intellij.uml.java.utils.UmlNodeItemsHighlightingUtil;
import com.intellij.uml.java.utils.UmlPsiUtil;
import com.intellij.uml.utils.DiagramBundle;
import com.intellij.util.ArrayUtil;
import com.intellij.util.BitUtil;
import com.intellij.util.ObjectUtils;
import com.intellij.util.VisibilityIcons;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.text.ElementPresentation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Stream;

import javax.swing.Icon;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.Unmodifiable;

import static com.intellij.ui.SimpleTextAttributes.REGULAR_ATTRIBUTES;
import static com.intellij.ui.SimpleTextAttributes.REGULAR_BOLD_ATTRIBUTES;
import static com.intellij.ui.SimpleTextAttributes.STYLE_ITALIC;
import static com.intellij.ui.SimpleTextAttributes.STYLE_PLAIN;
import static com.intellij.ui.SimpleTextAttributes.STYLE_STRIKEOUT;
import static com.intellij.uml.java.utils.UmlNodeItemsHighlightingUtil.getAttributes;
import static java.util.Objects.requireNonNullElse;

public final class JavaUmlElementManager extends AbstractDiagramElementManager<PsiElement> {

  @Override
  public @Nullable PsiElement findInDataContext(@NotNull DataContext context) {
    // The single selected element is tried first; for example, a directory selected in a tree view
    // becomes a package or directory seed before the editor is looked at.
    PsiElement initialElement = CommonDataKeys.PSI_ELEMENT.getData(context);
    Project project = CommonDataKeys.PROJECT.getData(context);
    PsiElement initialElementAsSeed = tryInterpretAsSeed(initialElement, project);
    if (initialElementAsSeed != null) return initialElementAsSeed;

    // The caret position is used only when the selected element gave no seed.
    Editor editor = CommonDataKeys.EDITOR.getData(context);
    if (editor != null) {
      PsiFile psiFile = CommonDataKeys.PSI_FILE.getData(context);
      // The data context may carry an editor but no PSI file, so the file is looked up from the
      // editor's document, which needs a project.
      if (psiFile == null && project != null) {
        psiFile = PsiDocumentManager.getInstance(project).getPsiFile(editor.getDocument());
      }

      if (psiFile != null) {
        PsiElement seedFromEditor = tryExtractSeedFromEditor(editor, psiFile);
        // Any result that is a PsiClassOwner is discarded here, so a seed taken from the editor is
        // never a file.
        if (seedFromEditor != null && !(seedFromEditor instanceof PsiClassOwner)) {
          return seedFromEditor;
        }
      }
    }

    return null;
  }

  /**
   * Checks run in a fixed order, and the first match wins: package, directory with Java or Kotlin
   * files, light file, light class, then constructor. A directory that maps to a single-directory
   * package therefore becomes the package, not the directory. A method that is not a constructor,
   * or any other element, gives null.
   */
  public static @Nullable PsiElement tryInterpretAsSeed(@Nullable PsiElement element,
                                                        @Nullable Project project) {
    if (element == null) {
      return null;
    }

    PsiPackage aPackage = tryInterpretAsPackage(element);
    if (aPackage != null) {
      return aPackage;
    }

    if (element instanceof PsiDirectory && containsJavaOrKotlinFiles((PsiDirectory)element)) {
      return element;
    }

    if (element instanceof PsiPackage) {
      return project == null ? null : element;
    }

    PsiClassOwner lightFile = LightElementFacade.asJavaPsiFile(element);
    if (lightFile != null) {
      return lightFile;
    }

    PsiClass lightClass = LightElementFacade.asJavaPsiClass(element);
    if (lightClass != null) {
      return lightClass;
    }

    PsiMethod lightMethod = LightElementFacade.asJavaPsiMethod(element);
    // Only a constructor stands in for its class; an ordinary method under the selection yields no
    // seed at all.
    if (lightMethod != null && lightMethod.isConstructor()) {
      return lightMethod.getContainingClass();
    }

    return null;
  }

  /**
   * A directory counts as a package only when that package has exactly this one directory in the
   * whole project scope. If the package is split over several roots, for example main and test
   * both holding the same package, this returns null and the caller treats it as a plain
   * directory.
   */
  public static @Nullable PsiPackage tryInterpretAsPackage(@NotNull PsiElement element) {
    if (element instanceof PsiPackage) {
      return (PsiPackage)element;
    }

    if (element instanceof PsiDirectory) {
      PsiPackage aPackage = getDirectoryPackage((PsiDirectory)element);
      return aPackage != null &&
             isPackageContainedInOneDirectory(element.getProject(), aPackage, (PsiDirectory)element)
             ? aPackage
             : null;
    }

    return null;
  }

  /**
   * The caret element is mapped to a class in two ways. First, the nearest enclosing reference is
   * resolved, and the element itself may be that reference because strict is false. If that
   * resolves to a class, the class wins; otherwise the nearest enclosing class in the tree is
   * used. With the caret on a type name in a field of Foo, the seed is the referenced type; on
   * blank space inside Foo, the seed is Foo.
   */
  private static @Nullable PsiElement tryExtractSeedFromEditor(@NotNull Editor editor, @NotNull PsiFile psiFile) {
    PsiElement target = PsiUtilCore.getElementAtOffset(psiFile, editor.getCaretModel().getOffset());

    PsiReference reference = (PsiReference)PsiTreeUtil.findFirstParent(target, false, it -> it instanceof PsiReference);
    PsiClass resolved = LightElementFacade.asJavaPsiClass(reference != null ? reference.resolve() : null);
    PsiElement psiClassOriginal = resolved != null ? resolved : PsiTreeUtil.findFirstParent(target, LightElementFacade::isJavaPsiClass);
    // skip anonymous classes up to the enclosing named class
    while (LightElementFacade.isJavaPsiAnonymousClass(psiClassOriginal)) {
      // Strict search starts above the current anonymous class, so each step climbs at least one
      // level until a named class or nothing is left.
      psiClassOriginal = PsiTreeUtil.findFirstParent(psiClassOriginal, true, LightElementFacade::isJavaPsiClass);
    }

    // If no class-like element was found, this conversion yields null.
    return LightElementFacade.asJavaPsiClass(psiClassOriginal);
  }

  private static boolean containsJavaOrKotlinFiles(@NotNull PsiDirectory directory) {
    return UmlJavaUtils.containsJavaFiles(directory) ||
           UmlKotlinUtils.containsKotlinFiles(directory);
  }

  public static boolean isPackageContainedInOneDirectory(@NotNull Project project,
                                                         @NotNull PsiPackage aPackage,
                                                         @NotNull PsiDirectory dir) {
    // The all-scope search also counts library and test directories, so a package that also exists
    // in a test root does not count as contained in one directory.
    PsiDirectory[] dirs = aPackage.getDirectories(GlobalSearchScope.allScope(project));
    return dirs.length == 1 && dir.equals(dirs[0]);
  }

  public static @Nullable PsiPackage getDirectoryPackage(@NotNull PsiDirectory dir) {
    // The directory service may be missing, and then no package is reported.
    JavaDirectoryService service = JavaDirectoryService.getInstance();
    return service == null ? null : service.getPackage(dir);
  }

  public static @NotNull @Unmodifiable List<PsiFile> getAllPsiFilesRecursively(@NotNull Project project,
                                                                               @NotNull PsiDirectory dir) {
    // This collects every descendant of the directory, both files and subdirectories. The mapping
    // then keeps only those that resolve to a Java-style PSI file, so subdirectories and other
    // files drop out of the list.
    List<VirtualFile> result = VfsUtil.collectChildrenRecursively(dir.getVirtualFile());
    return ContainerUtil.mapNotNull(
      result,
      file -> {
        PsiFile psiFile = PsiManager.getInstance(project).findFile(file);
        return LightElementFacade.asJavaPsiFile(psiFile);
      }
    );
  }

  /**
   * The result is lazy: files in the directory that own classes, followed by one entry per
   * subdirectory. A subdirectory that is the only directory of its package becomes that package;
   * otherwise it is walked again by recursion. When the package is known but split across
   * directories, its files are taken from allFiles by package membership rather than from this
   * directory alone, so files of that package under other roots are included too.
   */
  public static @NotNull Stream<PsiElement> getAllPackagesOrClassOwnersRecursively(@NotNull Project project,
                                                                                   @NotNull PsiDirectory dir,
                                                                                   @Nullable PsiPackage packageDirectoryBelongsTo,
                                                                                   @NotNull List<PsiFile> allFiles) {
    JavaPsiFacade javaFacade = JavaPsiFacade.getInstance(project);
    PsiFile[] directoryFiles =
      packageDirectoryBelongsTo != null
      ? ContainerUtil.filter(allFiles, file -> javaFacade.isInPackage(file, packageDirectoryBelongsTo)).toArray(PsiFile.EMPTY_ARRAY)
      : dir.getFiles();

    return Stream.concat(
      // package files
      Arrays.stream(directoryFiles).filter(it -> it instanceof PsiClassOwner),
      // packages
      Arrays.stream(dir.getSubdirectories())
        .flatMap(it -> {
          PsiPackage aPackage = getDirectoryPackage(it);
          return aPackage != null && isPackageContainedInOneDirectory(project, aPackage, it)
                 // sub-directory corresponds to unique package
                 ? Stream.of(aPackage)
                 // sub-directory corresponds to indivisible parts of the package
                 // -- ignore possible package directories
                 : getAllPackagesOrClassOwnersRecursively(project, it, aPackage, allFiles);
        })
    );
  }

  /**
   * Each selected element is mapped to a seed; nulls are dropped and equal seeds merge in the set.
   * Anything with fewer than two distinct seeds gives an empty set. For example, selecting two
   * constructors of one class maps both to that class, leaving one seed, so the result is empty.
   */
  public @NotNull @Unmodifiable Collection<PsiElement> findElementsInDataContext(@NotNull DataContext context) {
    PsiElement[] initialElements = PlatformCoreDataKeys.PSI_ELEMENT_ARRAY.getData(context);
    Project project = CommonDataKeys.PROJECT.getData(context);

    if (initialElements != null) {
      Set<PsiElement> result = ContainerUtil.map2SetNotNull(
        Arrays.asList(initialElements),
        element -> tryInterpretAsSeed(element, project)
      );
      return result.size() > 1 ? result : Collections.emptySet();
    }

    return Collections.emptySet();
  }

  /**
   * Files and directories cannot be nodes themselves, but a diagram may still be built from them.
   */
  public boolean canBeBuiltFrom(@Nullable Object element) {
    return isAcceptableAsNode(element) || element instanceof PsiClassOwner || element instanceof PsiDirectory;
  }

  public static boolean isAcceptedForDnD(@Nullable Object element) {
    if (element instanceof PsiElement) {
      // The element's own project is passed, so a dropped package passes the project check in
      // tryInterpretAsSeed.
      return tryInterpretAsSeed((PsiElement)element, ((PsiElement)element).getProject()) != null;
    }

    return false;
  }

  @Override
  public boolean isAcceptableAsNode(@Nullable Object element) {
    return isAcceptableAsNodeForJavaUml(element);
  }

  /**
   * Anonymous classes are rejected as nodes, and packages are always accepted. Everything else,
   * including files and directories, is rejected.
   */
  public static boolean isAcceptableAsNodeForJavaUml(@Nullable Object element) {
    if (element instanceof PsiClass) return !(element instanceof PsiAnonymousClass);
    if (element instanceof PsiPackage) return true;
    return false;
  }

  /**
   * For a class from Kotlin, the raw fields are not listed as fields, so properties come from
   * accessor methods first. Kotlin fields are then added one by one as properties, skipping
   * object-instance, companion-instance and delegated-property fields. A field property is kept
   * only when it reports no getter or setter. Any element that is not a class gives an empty item
   * set.
   */
  public @NotNull JavaUmlNodeItems getNodeJavaUmlItems(PsiElement parent) {
    if (parent instanceof PsiClass psiClass) {
      List<PsiField> fields = UmlKotlinUtils.isFromKotlin(psiClass) ? List.of() : List.of(psiClass.getFields());
      Collection<PsiMethod> methods = getClassMethods(psiClass);

      // A default constructor is added only when the class declares none, is not an interface, has
      // a name and is not the class that holds Kotlin top-level declarations. The name check
      // leaves out anonymous classes, whose name is null.
      if (psiClass.getConstructors().length == 0 &&
          !psiClass.isInterface() &&
          psiClass.getName() != null &&
          !UmlKotlinUtils.TopLevel.isImplicitClassForTopLevelDeclarations(psiClass)) {
        methods.add(new JavaDefaultParameterlessConstructor(psiClass));
      }

      // Properties are matched against the full method set, which at this point may already
      // include the added constructor.
      List<JavaProperty> properties = JavaProperty.getAllPropertiesAmong(methods.toArray(PsiMethod[]::new), fields.toArray(PsiField[]::new));

      if (UmlKotlinUtils.isFromKotlin(psiClass)) {
        Arrays.stream(psiClass.getFields())
          .filter(it -> !UmlKotlinUtils.Objects.OBJECT_INSTANCE_FIELD_NAME.equals(it.getName()) &&
                        !UmlKotlinUtils.Objects.COMPANION_INSTANCE_FIELD_NAME.equals(it.getName()))
          .filter(it -> !UmlKotlinUtils.Properties.isNonPhysicalFieldForDelegatedProperty(it))
          .map(it -> JavaProperty.create(it, false))
          .filter(it -> it.getGetterElseSetter() == null)
          .forEach(properties::add);
      }

      return new JavaUmlNodeItems(fields, methods, properties);
    }

    return JavaUmlNodeItems.empty();
  }

  @Override
  public Object @NotNull [] getNodeItems(PsiElement parent) {
    if (parent instanceof PsiClass) {
      return getNodeJavaUmlItems(parent).toArray();
    }

    return PsiElement.EMPTY_ARRAY;
  }

  @Override
  public Object @NotNull [] getNodeItems(PsiElement nodeElement, @NotNull DiagramBuilder builder) {
    if (nodeElement == null) return ArrayUtil.EMPTY_OBJECT_ARRAY;
    DiagramDataModel<?> model = builder.getDataModel();
    // When the builder's model is a JavaUmlDataModel, the model's own item list is used; otherwise
    // the items are recomputed from the PSI.
    return model instanceof JavaUmlDataModel ? ((JavaUmlDataModel)model).getItemsOf(nodeElement).toArray() : getNodeItems(nodeElement);
  }

  /**
   * Optional only chains the two filters. Kotlin data classes lose their generated methods, and
   * objects, companion objects and anonymous classes lose their constructors. The
   * insertion-ordered set keeps declaration order and ignores duplicates. For Kotlin, methods of
   * the DefaultImpls inner class are appended through a HidingParametersDelegatingClass wrapper.
   */
  private static @NotNull Collection<PsiMethod> getClassMethods(@NotNull PsiClass psiClass) {
    LinkedHashSet<PsiMethod> result = new LinkedHashSet<>();
    Optional.of(Arrays.stream(psiClass.getMethods()))
      .map(methods -> UmlKotlinUtils.DataClasses.isDataClass(psiClass) ? UmlKotlinUtils.DataClasses.filterOutDataClassGeneratedMethods(
        methods) : methods)
      .map(methods -> !UmlKotlinUtils.Objects.isObject(psiClass) && !UmlKotlinUtils.Objects.isCompanionObject(psiClass) && !(psiClass instanceof PsiAnonymousClass)
                      ? methods
                      : methods.filter(it -> !it.isConstructor()))
      .get()
      .forEach(result::add);


    if (UmlKotlinUtils.isFromKotlin(psiClass)) {
      PsiClass defaultImpls = ContainerUtil.find(psiClass.getInnerClasses(), UmlKotlinUtils.DefaultImpls::isDefaultImplsCompanion);
      if (defaultImpls != null) {
        HidingParametersDelegatingClass defaultImplsWrapper = new HidingParametersDelegatingClass(defaultImpls, 0);
        ContainerUtil.addAll(result, defaultImplsWrapper.getMethods());
      }
    }

    return result;
  }

  @Override
  public boolean isContainerFor(PsiElement parent, PsiElement child) {
    // Only a package can contain something, and only an element with a qualified name can be
    // contained.
    if (!(parent instanceof PsiPackage psiPackage) ||
        !(child instanceof PsiQualifiedNamedElement psiQualifiedNamedElement)) {
      return false;
    }

    String fqn = psiQualifiedNamedElement.getQualifiedName();
    // Containment is a prefix test on qualified names, so an element in a nested package also
    // counts; package com.foo contains com.foo.bar.Baz.
    return fqn != null && fqn.startsWith(psiPackage.getQualifiedName());
  }

  @Override
  public @Nullable SimpleColoredText getPresentableElementTitle(PsiElement element, @NotNull DiagramBuilder builder) {
    if (element instanceof PsiClass && !(element instanceof PsiAnonymousClass)) {
      return ReadAction.compute(() -> getClassPresentableName((PsiClass)element));
    }
    else if (element instanceof PsiPackage) {
      return ReadAction.compute(() -> getPackagePresentableName((PsiPackage)element));
    }

    return super.getPresentableElementTitle(element, builder);
  }

  @Override
  public String getElementTitle(PsiElement element) {
    if (element instanceof PsiAnonymousClass) {
      // An anonymous class has no name of its own, so the name from UmlPsiUtil is preferred and
      // the element's presentation name is the fallback.
      return ObjectUtils.chooseNotNull(UmlPsiUtil.getClassName((PsiClass)element), ElementPresentation.forElement(element).getName());
    }
    else if (element instanceof PsiClass) {
      return ((PsiClass)element).getName();
    }
    else if (element instanceof PsiPackage) {
      String name = ((PsiPackage)element).getName();
      // The default package has a null name and gets its own bundle title instead of a formatted
      // one.
      return name == null
             ? DiagramBundle.message("uml.java.default.package.title")
             : DiagramBundle.message("uml.java.package.title", name);
    }

    return ElementPresentation.forElement(element)
      .getName();
  }

  @Override
  public int getTitleAttributes(PsiElement element) {
    // Deprecated classes, methods and fields get a struck-through title.
    if (element instanceof PsiDocCommentOwner && ((PsiDocCommentOwner)element).isDeprecated()) {
      return SimpleTextAttributes.STYLE_STRIKEOUT;
    }
    return super.getTitleAttributes(element);
  }

  @Override
  public @Nullable Icon getItemIcon(@Nullable PsiElement nodeElement, @Nullable Object nodeItem, @Nullable DiagramBuilder builder) {
    // Without a node or builder there is no model to ask, so the icon is computed statically.
    if (nodeElement == null || builder == null) {
      return doGetItemIcon(nodeItem);
    }
    return ((JavaUmlDataModel)builder.getDataModel()).getItemIcon(nodeElement, nodeItem);
  }

  @Override
  public @Nullable SimpleColoredText getItemIconAsText(@Nullable PsiElement nodeElement,
                                                       @Nullable Object nodeItem,
                                                       @Nullable DiagramBuilder builder) {
    if (nodeItem instanceof PsiModifierListOwner modifiersOwner) {
      if (modifiersOwner.hasModifier(JvmModifier.PUBLIC)) {
        return new SimpleColoredText("+", REGULAR_ATTRIBUTES);
      }
      if (modifiersOwner.hasModifier(JvmModifier.PROTECTED)) {
        return new SimpleColoredText("#", REGULAR_ATTRIBUTES);
      }
      if (modifiersOwner.hasModifier(JvmModifier.PACKAGE_LOCAL)) {
        return new SimpleColoredText("~", REGULAR_ATTRIBUTES);
      }
      if (modifiersOwner.hasModifier(JvmModifier.PRIVATE)) {
        return new SimpleColoredText("-", REGULAR_ATTRIBUTES);
      }
      return null;
    }
    return null;
  }

  /**
   * Methods and fields get layered icons with visibility from IconManager. Any other Iconable
   * supplies its own icon with the visibility flag, and everything else gets null.
   */
  public static @Nullable Icon doGetItemIcon(@Nullable Object element) {
    if (element instanceof PsiMethod) {
      return IconManager.getIconForPsiMethod((PsiMethod)element, Iconable.ICON_FLAG_VISIBILITY);
    }
    if (element instanceof PsiField) {
      return IconManager.getIconForPsiField((PsiField)element, Iconable.ICON_FLAG_VISIBILITY);
    }
    if (element instanceof Iconable) {
      return ((Iconable)element).getIcon(Iconable.ICON_FLAG_VISIBILITY);
    }

    return null;
  }

  @Override
  public @Nullable SimpleColoredText getItemName(@Nullable PsiElement nodeElement,
                                                 @Nullable Object nodeItem,
                                                 @NotNull DiagramBuilder builder) {
    // During graph export, names bypass the data model and come from the static renderer.
    if (nodeElement == null || GraphExportService.getInstance().isExportMode()) { // special hack for exports
      return doGetItemName(nodeItem);
    }

    return ((JavaUmlDataModel)builder.getDataModel()).getItemName(nodeElement, nodeItem);
  }

  /**
   * Invalid PSI returns null before any of its data is read. Each kind of item is shortened with
   * its own marker; methods use " ...)" so that a cut signature still closes its parenthesis.
   */
  public static @Nullable SimpleColoredText doGetItemName(@Nullable Object element) {
    if (element instanceof PsiElement && !((PsiElement)element).isValid()) {
      return null;
    }

    if (element instanceof PsiMethod) {
      return ellipsis(getMethodPresentableName((PsiMethod)element), " ...)");
    }
    else if (element instanceof PsiField) {
      return ellipsis(getFieldPresentableName((PsiField)element), " ...");
    }
    else if (element instanceof PsiClass) {
      return ellipsis(getClassPresentableName((PsiClass)element), " ...");
    }
    else if (element instanceof PsiPackage) {
      return ellipsis(getPackagePresentableName((PsiPackage)element), " ...");
    }
    else if (element instanceof JavaProperty) {
      return ellipsis(getPropertyPresentableName((JavaProperty)element), " ...");
    }

    return null;
  }

  /**
   * Text is shortened only during GraphML export and is returned unchanged otherwise. Whole pieces
   * are copied while the running length stays strictly below the limit, and the first piece that
   * would reach it is replaced by the bold marker. With a limit of 10 and pieces "foo", "(",
   * "String", the lengths 3, then 4, are kept; 4 + 6 = 10 is not below 10, so the result is "foo(
   * ...)".
   */
  private static @NotNull SimpleColoredText ellipsis(@NotNull SimpleColoredText text, @NotNull @NlsSafe String ellipsis) {
    if (DiagramExportService.getInstance()
          .getOutputFormatForCurrentExport() != DiagramExportService.OutputFormat.GRAPHML) {
      return text;
    }

    int maxLength = DiagramConfiguration.getInstance()
      .getShortenNodeItemOnLength();
    SimpleColoredText result = new SimpleColoredText();

    int currentLength = 0;
    ArrayList<String> texts = text.getTexts();
    ArrayList<SimpleTextAttributes> attributes = text.getAttributes();

    for (int i = 0; i < texts.size(); i++) {
      String piece = texts.get(i);
      if (currentLength + piece.length() < maxLength) {
        currentLength += piece.length();
        result.append(piece, attributes.get(i));
      }
      else {
        result.append(ellipsis, REGULAR_BOLD_ATTRIBUTES);
        return result;
      }
    }

    return result;
  }

  /**
   * All colours for names, keywords and punctuation come from the shared Javadoc highlighting
   * manager.
   */
  private static @NotNull JavaDocHighlightingManager getHighlightingManager() {
    return JavaDocHighlightingManagerImpl.getInstance();
  }

  /**
   * Renders a keyword-coloured prefix, two spaces, then the qualified name. For the default
   * package the qualified name is empty, so only the default-package title shows.
   */
  private static @NotNull SimpleColoredText getPackagePresentableName(@NotNull PsiPackage psiPackage) {
    String fqn = psiPackage.getQualifiedName();
    String prefix =
      StringUtil.isEmpty(fqn) ? DiagramBundle.message("uml.java.default.package.title") : DiagramBundle.message("uml.java.package.title");

    SimpleColoredText presentableName = new SimpleColoredText();
    UmlNodeItemsHighlightingUtil.appendColored(presentableName, getHighlightingManager().getKeywordAttributes(), prefix);
    presentableName.append("  ", REGULAR_ATTRIBUTES);
    UmlNodeItemsHighlightingUtil.appendColored(presentableName, getHighlightingManager().getClassNameAttributes(), fqn);

    return presentableName;
  }

  /**
   * Kotlin data classes get a "data" keyword prefix. A null class name renders as empty, and type
   * parameters follow it. The strikeout and italic bits are applied last, over every piece.
   */
  private static @NotNull SimpleColoredText getClassPresentableName(@NotNull PsiClass psiClass) {
    SimpleColoredText className = new SimpleColoredText();
    if (UmlKotlinUtils.DataClasses.isDataClass(psiClass)) {
      UmlNodeItemsHighlightingUtil.appendColored(className, getHighlightingManager().getKeywordAttributes(), UmlKotlinUtils.DataClasses.DATA_KEYWORD);
      className.append("  ", REGULAR_ATTRIBUTES);
    }
    UmlNodeItemsHighlightingUtil.appendColored(className,
                                               getHighlightingManager().getClassDeclarationAttributes(psiClass),
                                               StringUtil.notNullize(psiClass.getName()));
    PsiTypeParameterList paramList = psiClass.getTypeParameterList();
    PsiTypeParameter[] typeParams = paramList != null ? paramList.getTypeParameters() : PsiTypeParameter.EMPTY_ARRAY;
    appendTypeParameters(className, typeParams);

    return className.derive(getCommonStyleAttributes(psiClass), false);
  }

  /**
   * Renders "<A, B>" with commas only between parameters. A parameter without a name shows the
   * error title, and an empty list adds nothing, not even brackets.
   */
  private static void appendTypeParameters(@NotNull SimpleColoredText text, PsiTypeParameter @NotNull [] typeParams) {
    if (typeParams.length > 0) {
      UmlNodeItemsHighlightingUtil.appendColored(text,
                                                 getHighlightingManager().getOperationSignAttributes(),
                                                 "<",
                                                 SimpleTextAttributes.STYLE_BOLD);
    }

    for (int i = 0; i < typeParams.length; i++) {
      UmlNodeItemsHighlightingUtil.appendColored(text,
                                                 getHighlightingManager().getTypeParameterNameAttributes(),
                                                 Objects.requireNonNullElse(typeParams[i].getName(), CommonBundle.getErrorTitle()));
      if (i != typeParams.length - 1) {
        UmlNodeItemsHighlightingUtil.appendColored(text,
                                                   getHighlightingManager().getCommaAttributes(),
                                                   ", ",
                                                   SimpleTextAttributes.STYLE_BOLD);
      }
    }

    if (typeParams.length > 0) {
      UmlNodeItemsHighlightingUtil.appendColored(text,
                                                 getHighlightingManager().getOperationSignAttributes(),
                                                 ">",
                                                 SimpleTextAttributes.STYLE_BOLD);
    }
  }

  private static @NotNull SimpleColoredText getFieldPresentableName(@NotNull PsiField field) {
    return new SimpleColoredText(field.getName(),
                                 getAttributes(getHighlightingManager().getFieldDeclarationAttributes(field))).derive(
      getCommonStyleAttributes(field),
      false);
  }

  /**
   * The style comes from the accessor when there is one, else from the field, so at least one of
   * them must be non-null or requireNonNullElse throws. Colours follow the field when it exists
   * and fall back to the instance-field colour otherwise.
   */
  private static @NotNull SimpleColoredText getPropertyPresentableName(@NotNull JavaProperty property) {
    PsiMethod accessor = property.getGetterElseSetter();
    PsiField field = property.getField();

    PsiDocCommentOwner element = requireNonNullElse(accessor, field);
    SimpleTextAttributes attributes =
      field != null
      ? getAttributes(getHighlightingManager().getFieldDeclarationAttributes(field))
      : getAttributes(JavaHighlightingColors.INSTANCE_FIELD_ATTRIBUTES);

    return new SimpleColoredText(property.getName(), attributes).derive(
      getCommonStyleAttributes(element),
      false
    );
  }

  /**
   * For a suspend function, the wrapper is given the parameter count minus one, so the trailing
   * parameter of the compiled signature is not rendered. The method must have a containing class,
   * or requireNonNull throws.
   */
  private static @NotNull SimpleColoredText getMethodPresentableName(@NotNull PsiMethod psiMethod) {
    if (UmlKotlinUtils.Coroutines.isSuspendFun(psiMethod)) {
      HidingParametersDelegatingMethod hidingContinuationParameterWrapper = new HidingParametersDelegatingMethod(
        psiMethod,
        Objects.requireNonNull(psiMethod.getContainingClass()),
        psiMethod.getParameterList().getParametersCount() - 1);

      SimpleColoredText result = new SimpleColoredText();
      result.append(UmlKotlinUtils.Coroutines.SUSPEND_KEYWORD, getAttributes(getHighlightingManager().getKeywordAttributes()));
      result.append("  ", REGULAR_ATTRIBUTES);
      getMethodSignature(hidingContinuationParameterWrapper).appendToComponent(result);

      return result;
    }

    return getMethodSignature(psiMethod);
  }

  private static @NotNull SimpleTextAttributes getCommonStyleAttributes(@NotNull PsiDocCommentOwner psiElement) {
    return new SimpleTextAttributes(getCommonStyleFor(psiElement), null);
  }

  /**
   * Style bits are combined. Deprecated elements are struck through, and Java-language elements
   * that are not physical are italic, except the added default constructor, which renders plain. A
   * deprecated non-physical Java method ends up as strikeout plus italic.
   */
  private static @StyleAttributeConstant int getCommonStyleFor(@NotNull PsiDocCommentOwner psiElement) {
    int style = STYLE_PLAIN;
    if (psiElement.isDeprecated()) {
      style |= STYLE_STRIKEOUT;
    }
    if (psiElement.getLanguage().is(JavaLanguage.INSTANCE) &&
        !psiElement.isPhysical() &&
        !(psiElement instanceof JavaDefaultParameterlessConstructor)) {
      style |= STYLE_ITALIC;
    }
    return style;
  }

  @Override
  public @Nullable SimpleColoredText getItemType(@Nullable PsiElement nodeElement, @Nullable Object nodeItem, @Nullable DiagramBuilder builder) {
    // Like item names, types bypass the model when there is no node or builder, or during export.
    if (nodeElement == null || builder == null || GraphExportService.getInstance().isExportMode()) {
      return doGetItemType(nodeItem);
    }

    return ((JavaUmlDataModel)builder.getDataModel()).getItemType(nodeElement, nodeItem);
  }

  /**
   * Returns null for invalid PSI and for anything with no type: enum constants, constructors
   * (whose return type is null) and unsupported items. A suspend function shows its presentable
   * return type, and the method's own nullability is ignored for it. A property is nullable if its
   * not-null component or its type says so. A deprecated resolved class struck through the whole
   * type text.
   */
  public static @Nullable SimpleColoredText doGetItemType(@Nullable Object element) {
    if (element instanceof PsiElement && !((PsiElement)element).isValid()) {
      return null;
    }

    Project project = element instanceof PsiElement ? ((PsiElement)element).getProject() : null;
    PsiType type = null;
    boolean isNullable = false;

    if (element instanceof PsiField) {
      PsiField field = (PsiField)element;

      type = field instanceof PsiEnumConstant ? null : field.getType();
      isNullable = NullabilityUtils.isNullable(field);
    }
    else if (element instanceof PsiMethod) {
      PsiMethod method = (PsiMethod)element;
      boolean isSuspendFun = UmlKotlinUtils.Coroutines.isSuspendFun(method);

      type = isSuspendFun
             ? UmlKotlinUtils.Coroutines.getSuspendFunPresentableReturnType(method)
             : method.getReturnType();
      isNullable = !isSuspendFun &&
                   NullabilityUtils.isNullable(method);
    }
    else if (element instanceof JavaProperty) {
      JavaProperty javaProperty = (JavaProperty)element;

      type = javaProperty.getType();
      // NullabilityUtils is checked both for the component and for the type itself, so a nullable
      // declared type alone is enough.
      isNullable = NullabilityUtils.isNullable(javaProperty.getNotNullComponent()) ||
                   NullabilityUtils.isNullable(type, project);
    }

    if (type == null) {
      return null;
    }

    PsiClass psiClass = PsiUtil.resolveClassInType(type);

    int style = STYLE_PLAIN;
    if (psiClass != null && psiClass.isDeprecated()) {
      style |= STYLE_STRIKEOUT;
    }

    SimpleColoredText typePresentableText = new SimpleColoredText();
    // Kotlin and Java types use separate renderers; both also get nullability from the type
    // itself.
    if (UmlKotlinUtils.isFromKotlin((PsiElement)element)) {
      UmlKotlinUtils.appendPresentableNameForKotlinType(typePresentableText,
                                                        type,
                                                        project,
                                                        isNullable || NullabilityUtils.isNullable(type, project));
    }
    else {
      UmlJavaUtils.appendPresentableNameForJavaType(typePresentableText,
                                                    type,
                                                    project,
                                                    isNullable || NullabilityUtils.isNullable(type, project));
    }

    return typePresentableText.derive(new SimpleTextAttributes(style, null), false);
  }

  @Override
  public @Nullable PsiElement getItemDocOwner(@Nullable Object element, @NotNull DiagramBuilder builder) {
    if (element instanceof JavaProperty) {
      return ((JavaProperty)element).getGetterElseSetter();
    }

    return super.getItemDocOwner(element, builder);
  }

  @Override
  public @NotNull @Nls String getNodeTooltip(PsiElement element) {
    return "";
  }

  /**
   * The signature lists parameter types only, never parameter names. A Kotlin internal method's
   * name is cut at the first "$", so "foo$module" renders as "foo". Backtick-named methods are
   * wrapped in bold backticks. The assert is checked only when assertions are enabled.
   */
  public static @NotNull @NlsSafe SimpleColoredText getMethodSignature(@NotNull PsiMethod method) {
    Project project = method.getProject();
    boolean isFromKotlin = UmlKotlinUtils.isFromKotlin(method);

    String methodName = UmlKotlinUtils.isInternal(method)
                        ? StringUtil.substringBefore(method.getName(), "$")
                        : method.getName();
    boolean isBacktickNamedMethod = UmlKotlinUtils.isBacktickNamedMethod(method);
    assert methodName != null;

    SimpleColoredText signature = new SimpleColoredText();

    if (isBacktickNamedMethod) {
      UmlNodeItemsHighlightingUtil.appendColored(signature,
                                                 getHighlightingManager().getOperationSignAttributes(),
                                                 "`",
                                                 SimpleTextAttributes.STYLE_BOLD);
    }
    UmlNodeItemsHighlightingUtil.appendColored(signature,
                                               getHighlightingManager().getMethodDeclarationAttributes(method),
                                               methodName);
    if (isBacktickNamedMethod) {
      UmlNodeItemsHighlightingUtil.appendColored(signature,
                                                 getHighlightingManager().getOperationSignAttributes(),
                                                 "`",
                                                 SimpleTextAttributes.STYLE_BOLD);
    }

    UmlNodeItemsHighlightingUtil.appendColored(signature,
                                               getHighlightingManager().getParenthesesAttributes(),
                                               "(",
                                               SimpleTextAttributes.STYLE_BOLD);

    PsiParameter[] parameters = method.getParameterList().getParameters();
    for (int i = 0, length = parameters.length; i < length; i++) {
      PsiParameter param = parameters[i];

      PsiType paramType = param.getType();
      // A parameter counts as nullable if it is marked nullable itself or its type is, and that
      // choice is passed to the type renderer.
      boolean isNullable = NullabilityUtils.isNullable(param) || NullabilityUtils.isNullable(paramType, project);

      if (isFromKotlin) {
        UmlKotlinUtils.appendPresentableNameForKotlinType(signature, paramType, project, isNullable);
      }
      else {
        UmlJavaUtils.appendPresentableNameForJavaType(signature, paramType, project, isNullable);
      }

      if (i != parameters.length - 1) {
        UmlNodeItemsHighlightingUtil.appendColored(signature,
                                                   getHighlightingManager().getCommaAttributes(),
                                                   ", ",
                                                   SimpleTextAttributes.STYLE_BOLD);
      }
    }

    UmlNodeItemsHighlightingUtil.appendColored(signature,
                                               getHighlightingManager().getParenthesesAttributes(),
                                               ")",
                                               SimpleTextAttributes.STYLE_BOLD);

    return signature.derive(getCommonStyleAttributes(method), false);
  }

  /**
   * Builds icons that layer modifier marks and a visibility mark over a base icon.
   */
  public static final class IconManager {
    /**
     * The class's own icon is used, with the platform class icon as fallback. Modifier marks are
     * not requested for classes.
     */
    public static @NotNull Icon getIconForPsiClass(@NotNull PsiClass psiClass, @Iconable.IconFlags int flags) {
      Icon classIcon = psiClass.getIcon(0);

      return getIconForPsiModifierListOwner(
        psiClass,
        classIcon != null ? classIcon : com.intellij.ui.IconManager.getInstance().getPlatformIcon(PlatformIcons.Class),
        flags,
        false
      );
    }

    public static @NotNull Icon getIconForPsiMethod(@NotNull PsiMethod method, @Iconable.IconFlags int flags) {
      // Abstract methods start from the abstract-method icon; all other methods start from the
      // plain method icon.
      Icon baseIcon = method.hasModifierProperty(PsiModifier.ABSTRACT)
                      ? com.intellij.util.PlatformIcons.ABSTRACT_METHOD_ICON
                      : com.intellij.ui.IconManager.getInstance().getPlatformIcon(PlatformIcons.Method);

      return getIconForPsiModifierListOwner(method, baseIcon, flags, true);
    }

    public static @NotNull Icon getIconForPsiField(@NotNull PsiField field, @Iconable.IconFlags int flags) {
      return getIconForPsiModifierListOwner(field, com.intellij.ui.IconManager.getInstance().getPlatformIcon(PlatformIcons.Field), flags, true);
    }

    /**
     * Modifier flags from ElementPresentationUtil are layered on only when requested, otherwise
     * zero is passed. The visibility mark is then set on the same row icon.
     */
    private static @NotNull Icon getIconForPsiModifierListOwner(@NotNull PsiModifierListOwner modifierListOwner, @NotNull Icon baseIcon,
                                                                @Iconable.IconFlags int flags, boolean addModifiersEarrings) {
      RowIcon layeredIcon = com.intellij.ui.IconManager.getInstance()
        .createLayeredIcon(modifierListOwner, baseIcon,
                           addModifiersEarrings ? ElementPresentationUtil.getFlags(modifierListOwner, false) : 0);
      setVisibilityIcon(modifierListOwner, layeredIcon, flags);
      return layeredIcon;
    }

    /**
     * Nothing is set unless the visibility flag is present. Kotlin internal methods are shown with
     * the package-private mark, and everything else uses its own modifier list.
     */
    public static void setVisibilityIcon(@NotNull PsiModifierListOwner modifierListOwner, @NotNull RowIcon icon, @Iconable.IconFlags int flags) {
      if (BitUtil.isSet(flags, Iconable.ICON_FLAG_VISIBILITY)) {
        if (modifierListOwner instanceof PsiMethod && UmlKotlinUtils.isInternal((PsiMethod)modifierListOwner)) {
          VisibilityIcons.setVisibilityIcon(PsiUtil.ACCESS_LEVEL_PACKAGE_LOCAL, icon);
        }
        else {
          VisibilityIcons.setVisibilityIcon(modifierListOwner.getModifierList(), icon);
        }
      }
    }
  }
}
