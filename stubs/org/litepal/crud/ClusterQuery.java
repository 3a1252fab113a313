/*
 * Stand-in for LitePal's ClusterQuery (org.litepal.crud; no registry serves LitePal): the query that
 * DataSupport.where(...) starts, run against the table of the class asked for.
 */
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {

    private final String[] mConditions;

    ClusterQuery(String[] conditions) {
        mConditions = conditions;
    }

    /** The first matching row (lowest id), or null when none matches. */
    public <T> T findFirst(Class<T> modelClass) {
        List<T> rows = DataSupport.find(modelClass, mConditions[0], DataSupport.values(mConditions), "1");
        return rows.isEmpty() ? null : rows.get(0);
    }
}
