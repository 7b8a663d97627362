/*
 * Names two filter kinds, Lsq2 and Impulse, as enum constants.
 */
package unnamed;

public enum FilterType {
    Lsq2,
    Impulse;
}
