/*
 * Declares no members beyond those it inherits from ResultMarker.
 */
package unnamed;

public interface TokenListener extends ResultMarker {
}
