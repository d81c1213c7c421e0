package com.parse;

import java.io.File;
import java.util.Comparator;

// Orders cache files using ParseKeyValueCache's file comparison.
public final class n1_2 implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        // Both elements must be Files; any other type throws ClassCastException.
        return ParseKeyValueCache.a((File) o1, (File) o2);
    }
}
