/* Stand-in for OpenFeint's delegate, which the game subclasses with no overrides (see stubs/README.md). */
package com.openfeint.api;

public abstract class OpenFeintDelegate {
}
