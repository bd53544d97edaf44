/*
 * Stores Cache objects as JSON files in the app's private file storage, named by a prefix plus an
 * optional "_timestamp" suffix. Reads run synchronously and return an empty Cache when the file is
 * missing or fails to parse. Each write serializes on its own new thread, so a load made right
 * after a save may still see the old file.
 */
package app.utils;

import android.content.Context;

import app.core.AppHelper;

import com.bluelinelabs.logansquare.LoganSquare;
import com.wellenor.application.EducationApp;
import com.wellenor.help.log.AppLogger;
import com.wellenor.model.Cache;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;

import javax.inject.Inject;

public class CacheStore {

    @Inject
    protected Context context;

    @Inject
    protected AppLogger logger;

    public CacheStore() {
        // Fills in context and logger, which every read and write depends on.
        EducationApp.getAppComponent().injectCacheStore(this);
    }

    private Cache readCache(String prefix, String cacheKey) {
        InputStream inputStream;
        Cache cache = new Cache();

        try {
            inputStream = context.openFileInput(String.format("%s%s.json", prefix, cacheKey));
            cache = LoganSquare.parse(inputStream, Cache.class);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            logger.logOsErrorWithDetails(
                    this.toString(),
                    AppHelper.getCallerName(),
                    String.format("File reading exception: %s", e.toString()),
                    e
            );
        }

        return cache;
    }

    private void writeCacheAsync(final Cache cache, final String prefix, final String cacheKey) {
        // Each save starts its own thread, so two saves to the same key can finish in either
        // order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileOutputStream outputStream;

                try {
                    outputStream = context.openFileOutput(String.format("%s%s.json", prefix, cacheKey), Context.MODE_PRIVATE);
                    LoganSquare.serialize(cache, outputStream);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Inside the Runnable, this refers to the anonymous Runnable, not to the
                    // CacheStore.
                    logger.logOsErrorWithDetails(
                            this.toString(),
                            AppHelper.getCallerName(),
                            String.format("File writing exception: %s", e.toString()),
                            new Exception("File writing exception", e)
                    );
                }
            }
        }).start();
    }

    public Cache loadCache(String prefix) {
        return loadCache(prefix, -1);
    }

    public Cache loadCache(String prefix, long cacheTimestamp) {
        // A timestamp of -1 means no suffix, so prefix "news" maps to news.json, while timestamp
        // 42 maps to news_42.json.
        return readCache(prefix, (cacheTimestamp == -1) ? ("") : (String.format("_%s", cacheTimestamp)));
    }

    public void saveCache(Cache cache, String prefix) {
        saveCache(cache, prefix, -1);
    }

    public void saveCache(Cache cache, String prefix, long cacheTimestamp) {
        writeCacheAsync(cache, prefix, (cacheTimestamp == -1) ? ("") : (String.format("_%s", cacheTimestamp)));
    }

    /*
     * The names the screens read and write the caches by.
     */
    public Cache load(String prefix) { return loadCache(prefix); }
    public Cache load(String prefix, long cacheTimestamp) { return loadCache(prefix, cacheTimestamp); }
    /**
     * getCache performs the same read as load and loadCache, including the -1 no-suffix rule.
     */
    public Cache getCache(String prefix, long cacheTimestamp) { return loadCache(prefix, cacheTimestamp); }
    public void save(Cache cache, String prefix) { saveCache(cache, prefix); }
    public void save(Cache cache, String prefix, long cacheTimestamp) { saveCache(cache, prefix, cacheTimestamp); }
    /**
     * putCache, like save, is asynchronous and returns before the file is written.
     */
    public void putCache(Cache cache, String prefix, long cacheTimestamp) { saveCache(cache, prefix, cacheTimestamp); }
}
