/*
 * Defines a single-method contract for types that produce a Result on request.
 */
package app.source;

import result.Result;

public interface Source {
    Result getResult();
}
