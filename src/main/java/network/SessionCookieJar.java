/*
 * OkHttp calls saveFromResponse after each response and loadForRequest before each request. Those
 * two, getCookies and clear are all synchronized on the jar, so concurrent calls see one
 * consistent list.
 */
package network;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Keeps the cookies of the session in memory: a new cookie replaces the one with the same name,
 * domain and path, expired ones are dropped, and clear() forgets them all (a new sign-in).
 */
public class SessionCookieJar implements CookieJar {

    private final List<Cookie> cookies = new ArrayList<>();

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> received) {
        for (Cookie cookie : received) {
            Iterator<Cookie> iterator = cookies.iterator();
            while (iterator.hasNext()) {
                Cookie held = iterator.next();
                // Name, domain and path together identify a cookie, so a server resending one
                // replaces it instead of adding a duplicate.
                if (held.name().equals(cookie.name()) && held.domain().equals(cookie.domain())
                        && held.path().equals(cookie.path())) {
                    iterator.remove();
                }
            }
            // A cookie that has already expired removes the held one and is not kept, which is how
            // a server deletes a cookie. OkHttp gives a cookie without an expiry a far-future
            // expiresAt, so such a cookie is kept.
            if (cookie.expiresAt() > System.currentTimeMillis()) {
                cookies.add(cookie);
            }
        }
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> matching = new ArrayList<>();
        long now = System.currentTimeMillis();
        Iterator<Cookie> iterator = cookies.iterator();
        while (iterator.hasNext()) {
            Cookie cookie = iterator.next();
            // Expired cookies are pruned while matching, so they are neither sent nor kept.
            if (cookie.expiresAt() <= now) {
                iterator.remove();
            } else if (cookie.matches(url)) {
                matching.add(cookie);
            }
        }
        return matching;
    }

    public synchronized List<Cookie> getCookies() {
        // Returns a copy, so callers can iterate it without holding the lock.
        return new ArrayList<>(cookies);
    }

    public synchronized void clear() {
        cookies.clear();
    }
}
