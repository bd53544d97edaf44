/*
 * Writes each archive entry as a gzip-compressed file under a directory. writeEntries resolves
 * each entry name against the directory, skips any whose canonical path falls outside it, and
 * streams the rest through an 8 KB buffer. An I/O failure on one entry is swallowed, so the
 * remaining entries still run.
 */
package app.session;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.GZIPOutputStream;

class FileEntryWriter {

    private static final int BUFFER_SIZE = 8192;

    private static void copyToGzip(InputStream inputStream, File file) throws IOException {
        if (inputStream == null) {
            return;
        }
        byte[] buffer = new byte[BUFFER_SIZE];
        GZIPOutputStream gzipOutputStream = null;
        try {
            gzipOutputStream = new GZIPOutputStream(new FileOutputStream(file));
            while (true) {
                int read = inputStream.read(buffer);
                // read returns -1 at end of stream, and any non-positive count stops the loop.
                if (read <= 0) {
                    break;
                }
                gzipOutputStream.write(buffer, 0, read);
            }
            gzipOutputStream.finish();
        } finally {
            // The gzip stream is closed even when writing fails, and closing it also closes the
            // file stream it wraps.
            IoUtils.closeQuietly(gzipOutputStream);
        }
    }

    private static boolean isInsideDirectory(File directory, File target) throws IOException {
        String basePath = directory.getCanonicalPath();
        // The trailing separator stops a sibling such as /data/app2 from matching the base
        // /data/app.
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return target.getCanonicalPath().startsWith(basePath);
    }

    static void writeEntries(File file, List<ArchiveEntry> archiveEntries) {
        for (ArchiveEntry archiveEntry : archiveEntries) {
            InputStream inputStream = null;
            try {
                File target = new File(file, archiveEntry.getName());
                if (!isInsideDirectory(file, target)) {
                    continue;
                }
                inputStream = archiveEntry.openStream();
                if (inputStream != null) {
                    copyToGzip(inputStream, target);
                }
            } catch (IOException e) {
            } finally {
                IoUtils.closeQuietly(inputStream);
            }
        }
    }
}
