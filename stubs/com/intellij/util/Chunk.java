// Stand-in for the host IDE's API.
package com.intellij.util;

import java.util.Set;

public record Chunk<N>(Set<N> getNodes) {
}
