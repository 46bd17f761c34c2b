// Stand-in for the host IDE's API.
package com.intellij.psi;

public abstract class PsiTypeVariable extends PsiType {
}
