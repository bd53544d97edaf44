/*
 * Maps a WorkSpec to a WorkSpecIdPair holding just its id and state.
 */
package app.work.db;

import androidx.work.impl.model.WorkSpec;

public final class WorkSpecMappingKt {
    public static final WorkSpecIdPair toIdPair(WorkSpec workSpec) {
        return new WorkSpecIdPair(workSpec.id, workSpec.state);
    }
}
