/*
 * Abstract subtype of Result that adds no members and passes its type parameter through.
 */
package app.api;

public abstract class ParsedResult<T> extends Result<T> {
}
