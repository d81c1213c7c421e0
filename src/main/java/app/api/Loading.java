/*
 * Result variant with no fields and no equals override, so two instances are equal only when they
 * are the same object.
 */
package app.api;

public final class Loading<T> extends Result<T> {
}
