/*
 * Mutable user data of a map placemark: text that never changes, plus a flag the map code flips on
 * taps.
 */
package map;

/**
 * What a map placemark carries as user data: its title and whether the next tap shows it.
 */
public class PlacemarkData {

    private final String text;
    /**
     * Starts true, so the first tap shows the title.
     */
    private boolean expanded = true;

    public PlacemarkData(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    /**
     * True while the placemark shows its bare view, so that a tap shows the title.
     */
    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
