/*
 * Names one entry and opens its content as a stream only when asked for it.
 */
package app.session;

import java.io.IOException;
import java.io.InputStream;

/**
 * One named entry for FileEntryWriter; openStream may return null when there is nothing to write.
 */
interface ArchiveEntry {
    String getName();

    InputStream openStream() throws IOException;
}
