/*
 * Lets one of three callbacks act on a captured ParseObject once a task completes. Then then()
 * passes the object and the finished task to the callback picked by kind.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

// Continuation forwarding a ParseObject to the callback selected by kind.
public final class g1_2 implements Continuation {
    public final int kind;

    public final ParseObject obj;

    public g1_2(ParseObject obj, int kind) {
        this.kind = kind;
        this.obj = obj;
    }

    @Override
    public Object then(Task task) {
        switch (kind) {
            case 0:
                return OfflineStore.k0(obj, task);
            case 1:
                return ParseObject.x(obj, task);
            // Kind 2 and every other value besides 0 and 1 use this branch.
            default:
                return ParseObject.z(obj, task);
        }
    }
}
