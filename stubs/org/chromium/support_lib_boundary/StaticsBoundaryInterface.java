// Stand-in for androidx.webkit's boundary interface StaticsBoundaryInterface (the library is served only as an AAR); the app only names it.
package org.chromium.support_lib_boundary;

public interface StaticsBoundaryInterface {
}
