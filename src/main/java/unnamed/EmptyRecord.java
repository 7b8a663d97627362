/*
 * Declares a BaseRecord subtype with no members of its own; all its behaviour is inherited.
 */
package unnamed;

public final class EmptyRecord extends BaseRecord {
}
