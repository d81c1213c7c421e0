package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.util.List;

// Continuation forwarding a store, a list and a database to the OfflineStore callback selected by kind.
public final class f1_2 implements Continuation {
    public final int kind;

    public final OfflineStore store;

    public final ParseSQLiteDatabase db;

    public final List list;

    public f1_2(OfflineStore store, List list, ParseSQLiteDatabase db, int kind) {
        this.kind = kind;
        this.store = store;
        this.list = list;
        this.db = db;
    }

    @Override
    public Object then(Task task) {
        // Only 0 selects x; any other kind selects z. The list is stored without a copy, so later
        // changes to it are seen.
        switch (kind) {
            case 0:
                return OfflineStore.x(store, list, db, task);
            default:
                return OfflineStore.z(store, list, db, task);
        }
    }
}
