/*
 * Merges a getter, a setter and a backing field into one light, non-physical named element that
 * stands for a bean-style property. The static factories find the parts through PropertyUtilBase.
 * getAllPropertiesAmong pairs accessors with fields by property name, create(accessor) looks up
 * both accessors in the accessor's class, and create(field, ...) starts from a field. Name, type
 * and icon are fixed at construction. Navigation, file and references go to the first non-null of
 * getter, setter and field, and equality depends only on name and type.
 */
package com.intellij.uml.java;

import com.intellij.diagnostic.CoreAttachmentFactory;
import com.intellij.ide.structureView.impl.java.PropertyGroup;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.Iconable;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiField;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiMember;
import com.intellij.psi.PsiMethod;
import com.intellij.psi.PsiModifier;
import com.intellij.psi.PsiNamedElement;
import com.intellij.psi.PsiReference;
import com.intellij.psi.PsiType;
import com.intellij.psi.impl.light.LightElement;
import com.intellij.psi.util.PropertyUtilBase;
import com.intellij.ui.RowIcon;
import com.intellij.uml.java.utils.UmlKotlinUtils;
import com.intellij.util.IncorrectOperationException;
import com.intellij.util.containers.ContainerUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.swing.Icon;

import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Fake PsiElement, which represents a Java Property. That is, a property
 * related to one of 1) getter 2) setter 3) field.
 */
public final class JavaProperty extends LightElement implements PsiNamedElement {
  @Nullable private final PsiMethod myGetter;
  @Nullable private final PsiMethod mySetter;
  @Nullable private final PsiField myField;
  @NotNull @NlsSafe private final String myName;
  @NotNull private final PsiType myType;
  @NotNull private final Icon myIcon;
  @PsiModifier.ModifierConstant @NonNls private static final String[] ALL_VISIBILITY_MODIFIERS =
    {PsiModifier.PRIVATE, PsiModifier.PACKAGE_LOCAL, PsiModifier.PROTECTED, PsiModifier.PUBLIC};

  /**
   * getterElseSetter must be non-null. It supplies the manager, the language and the type, while
   * the name comes from the field when one is given.
   */
  private JavaProperty(@NotNull PsiMethod getterElseSetter, @Nullable PsiMethod getter, @Nullable PsiMethod setter, @Nullable PsiField field) {
    super(getterElseSetter.getManager(), getterElseSetter.getLanguage());
    myGetter = getter;
    mySetter = setter;
    myField = field;
    myName = field != null ? getPropertyName(field) : getPropertyName(getterElseSetter);
    // Throws if PropertyUtilBase cannot derive a type from the accessor.
    myType = Objects.requireNonNull(PropertyUtilBase.getPropertyType(getterElseSetter));
    // computeIcon reads myGetter and mySetter, so it must run after those fields are assigned.
    myIcon = computeIcon();
  }

  private static @Nullable PsiField findField(@NotNull PsiMethod getterElseSetter) {
    PsiClass owner = getterElseSetter.getContainingClass();
    final String name = getPropertyName(getterElseSetter);
    // Looks for a field named after the accessor's property that has the same static-ness as the
    // accessor.
    return owner != null ?  PropertyUtilBase.findPropertyField(owner, name, getterElseSetter.getModifierList().hasModifierProperty(PsiModifier.STATIC)) : null;
  }

  private JavaProperty(@Nullable PsiMethod getter, @Nullable PsiMethod setter) {
    // requireNonNullElse throws when both getter and setter are null, so callers must pass at
    // least one.
    this(Objects.requireNonNullElse(getter, setter), getter, setter, findField(Objects.requireNonNullElse(getter, setter)));
  }

  private JavaProperty(@Nullable PsiMethod getter, @Nullable PsiMethod setter, @Nullable PsiField field) {
    this(Objects.requireNonNullElse(getter, setter), getter, setter, field);
  }

  /**
   * Starts from a field whose accessors may both be missing. In that case the field becomes the
   * anchor for navigation and icons.
   */
  private JavaProperty(@NotNull PsiField field) {
    super(field.getManager(), field.getLanguage());
    myField = field;
    mySetter = PropertyUtilBase.findSetterForField(field);
    myGetter = PropertyUtilBase.findGetterForField(field);
    myName = getPropertyName(field);
    // The type comes from the field itself, not from an accessor.
    myType = myField.getType();
    myIcon = computeIcon();
  }

  private static @NotNull String getPropertyName(@NotNull PsiMember psiMember) {
    String s = PropertyUtilBase.getPropertyName(psiMember);
    if (s == null) {
      // Logs an error with the file attached instead of throwing, and then continues with a
      // placeholder name.
      Logger.getInstance(JavaProperty.class).error("The method is not getter nor setter",
                                                   CoreAttachmentFactory.createAttachment(psiMember.getContainingFile().getVirtualFile()));
      s = "ERROR_NAME";
    }
    return s;
  }

  public static @NotNull List<JavaProperty> getAllPropertiesAmong(PsiMethod @NotNull [] methods, PsiField @NotNull [] fields) {
    // Collects getters and setters of any visibility from the given methods, each keyed by
    // property name.
    Pair<Map<String, PsiMethod>, Map<String, PsiMethod>> accessors = PropertyUtilBase.getAllAccessors(true, true, true,
                                                                                                      ALL_VISIBILITY_MODIFIERS, methods);
    Map<String, PsiMethod> getters = accessors.getFirst();
    Map<String, PsiMethod> setters = accessors.getSecond();

    // The union of names gives one property per name that has at least a getter or a setter. A
    // field without accessors produces no property.
    Set<String> allNames = new HashSet<>();
    allNames.addAll(getters.keySet());
    allNames.addAll(setters.keySet());

    Map<String, PsiField> propertyNameToField = new HashMap<>();
    for (PsiField field : fields) {
      // When two fields suggest the same property name, the later field overwrites the earlier
      // one.
      String name = PropertyUtilBase.suggestPropertyName(field);
      propertyNameToField.put(name, field);
    }

    List<JavaProperty> result = new ArrayList<>();
    // Iterating a HashSet leaves the order of the result unspecified. With getX, setX and a field
    // x, this yields one property x that holds all three.
    for (String propertyName : allNames) {
      result.add(new JavaProperty(getters.get(propertyName), setters.get(propertyName), propertyNameToField.get(propertyName)));
    }
    return result;
  }

  public static @Nullable JavaProperty create(@NotNull PsiMethod accessor) {
    PsiClass containingClass = accessor.getContainingClass();
    if (containingClass != null) {
      // The name is null when the method is neither a getter nor a setter, and in that case no
      // property is made.
      final String propertyName = PropertyUtilBase.getPropertyName(accessor);
      if (propertyName != null) {

        // Takes the first getter of any visibility in the class, which may be a different method
        // from the given accessor.
        final PsiMethod getter = ContainerUtil.getFirstItem(
          PropertyUtilBase.getGetters(containingClass, propertyName, true, ALL_VISIBILITY_MODIFIERS));
        final PsiMethod setter = ContainerUtil.getFirstItem(
          PropertyUtilBase.getSetters(containingClass, propertyName, true, ALL_VISIBILITY_MODIFIERS));

        if (getter != null || setter != null) {
          return new JavaProperty(getter, setter);
        }
      }
    }
    return null;
  }

  public static @Nullable JavaProperty create(@NotNull PsiField field, boolean onlyIfAccessorsPresent) {
    // Without the accessor requirement, the field is wrapped directly.
    if (!onlyIfAccessorsPresent) return new JavaProperty(field);

    PsiMethod getter = PropertyUtilBase.findGetterForField(field);
    PsiMethod accessor = getter != null ? getter : PropertyUtilBase.findSetterForField(field);
    // The getter is preferred. The result's field comes from findField on that accessor, not from
    // the field passed in.
    return accessor != null ? create(accessor) : null;
  }

  /**
   * Builds a property icon reflecting read/write access and staticness, with the
   * visibility icon of the anchoring member embedded in.
   */
  @NotNull private Icon computeIcon() {
    PsiMember notNullComponent = getNotNullComponent();
    // Static is marked only when the anchor is static and not from Kotlin.
    boolean doShowStatic = notNullComponent.hasModifierProperty(PsiModifier.STATIC) && !UmlKotlinUtils.isFromKotlin(notNullComponent);
    Icon baseIcon;
    if (myGetter != null) {
      if (mySetter != null) {
        baseIcon = doShowStatic ? PropertyGroup.PROPERTY_READ_WRITE_STATIC_ICON : PropertyGroup.PROPERTY_READ_WRITE_ICON;
      }
      else {
        baseIcon = doShowStatic ? PropertyGroup.PROPERTY_READ_STATIC_ICON : PropertyGroup.PROPERTY_READ_ICON;
      }
    }
    else {
      if (mySetter != null) {
        baseIcon = doShowStatic ? PropertyGroup.PROPERTY_WRITE_STATIC_ICON : PropertyGroup.PROPERTY_WRITE_ICON;
      }
      else {
        // A field with no accessors gets the plain read-write icon and no static variant.
        baseIcon = PropertyGroup.PROPERTY_READ_WRITE_ICON;
      }
    }
    // Slot 0 holds the access icon; the visibility of the anchoring member goes next to it.
    RowIcon result = new RowIcon(2);
    result.setIcon(baseIcon, 0);
    // Puts the visibility icon of the anchor member into the second slot, next to the access icon.
    JavaUmlElementManager.IconManager.setVisibilityIcon(notNullComponent, result, Iconable.ICON_FLAG_VISIBILITY);
    return result;
  }

  /**
   * @return a "thick" anchor element for that property or {@code null}
   * if nothing is available.
   */
  public @Nullable PsiMethod getGetterElseSetter() {
    return myGetter != null ? myGetter : mySetter;
  }

  /**
   * Most often used helper to get a not-null anchoring PsiElement. Unlike
   * {@link #getGetterElseSetter()}, there is a guarantee that this
   * call can never return {@code null}.
   *
   * @return {@link #myGetter} or else {@link #mySetter} or else {@link #myField}
   */
  public @NotNull PsiMember getNotNullComponent() {
    // At least one part is always set, because the field constructor takes a non-null field and
    // the other constructors fail without a getter or setter.
    return Objects.requireNonNull(myGetter != null ? myGetter : mySetter != null ? mySetter : myField);
  }

  public @Nullable PsiMethod getGetter() {
    return myGetter;
  }

  public @Nullable PsiMethod getSetter() {
    return mySetter;
  }

  public @Nullable PsiField getField() {
    return myField;
  }

  @Override
  public @NotNull @NlsSafe String getName() {
    PsiMethod getterElseSetter = getGetterElseSetter();
    // For Kotlin internal accessors, only the part before "$" is returned, and the assert expects
    // the stored name to contain that separator.
    if (getterElseSetter != null && UmlKotlinUtils.isInternal(getterElseSetter)) {
      String name = StringUtil.substringBefore(myName, "$");
      assert name != null;
      return name;
    }
    return myName;
  }

  @Override
  public PsiElement setName(@NotNull String name) throws IncorrectOperationException {
    throw new UnsupportedOperationException("setName() is not supported for non-physical elements");
  }

  public @NotNull PsiType getType() {
    return myType;
  }

  @Override
  public @NotNull Icon getIcon(int flags) {
    return myIcon;
  }

  @Override
  public void navigate(boolean requestFocus) {
    getNotNullComponent().navigate(requestFocus);
  }

  @Override
  public boolean canNavigate() {
    return getNotNullComponent().canNavigate();
  }

  @Override
  public boolean canNavigateToSource() {
    return getNotNullComponent().canNavigateToSource();
  }

  @Override
  public @NotNull PsiElement getNavigationElement() {
    return getNotNullComponent().getNavigationElement();
  }

  @Override
  public void setNavigationElement(@NotNull PsiElement navigationElement) {
    throw new UnsupportedOperationException("setNavigationElement() is not supported for non-physical elements");
  }

  @Override
  public PsiFile getContainingFile() {
    return getNotNullComponent().getContainingFile();
  }

  @Override
  public PsiReference getReference() {
    return getNotNullComponent().getReference();
  }

  @Override
  public PsiReference @NotNull [] getReferences() {
    return getNotNullComponent().getReferences();
  }

  @Override
  public boolean equals(Object o) {
    // Getter, setter and field are ignored, so two properties with the same name and type in
    // different classes are equal.
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    JavaProperty property = (JavaProperty)o;
    if (!Objects.equals(myName, property.myName)) return false;
    if (!Objects.equals(myType, property.myType)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Hashes the same two values that equals compares, which keeps the two methods consistent.
    int result = myName.hashCode();
    result = 31 * result + myType.hashCode();
    return result;
  }

  @Override
  public String toString() {
    return "JavaProperty{" +
           "myName='" + myName + '\'' +
           '}';
  }
}
