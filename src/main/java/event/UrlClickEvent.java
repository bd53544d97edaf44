/*
 * An immutable event carrying the tapped link's URL to subscribers.
 */
package event;

/**
 * EventBus event: a web link in a diary row was tapped.
 */
public class UrlClickEvent {

    private final String url;

    public UrlClickEvent(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
