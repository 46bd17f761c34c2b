// Stand-in for the host IDE's API.
package com.intellij.openapi.diagnostic;

public record Attachment(String path) {
}
