// Stand-in for the host IDE's API.
package org.jetbrains.uast;

public interface UAnonymousClass extends UClass {

}
