// Stand-in for the host IDE's API.
package com.intellij.openapi.progress;

public class ProcessCanceledException extends RuntimeException {
}
