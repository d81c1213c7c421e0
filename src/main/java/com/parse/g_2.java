/*
 * Routes a completed task to one of six static callbacks that need nothing but the task itself.
 * Kind is the only state, so an instance holds no references to other objects.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

// Continuation without captured state; kind selects the static callback.
public final class g_2 implements Continuation {
    public final int kind;

    public g_2(int kind) {
        this.kind = kind;
    }

    @Override
    public Object then(Task task) {
        switch (kind) {
            case 0:
                return CachedCurrentUserController.e(task);
            case 1:
                return ParseSQLiteDatabase.z(task);
            case 2:
                return ParseSQLiteDatabase.x(task);
            case 3:
                return ParseSQLiteDatabase.c(task);
            case 4:
                return TaskQueue.b(task);
            // Every value outside 0 to 4 calls this default.
            default:
                return ParseObject.L(task);
        }
    }
}
