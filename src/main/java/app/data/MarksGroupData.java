/*
 * Plain holder for three string lists supplied at construction; the getters hand back the stored
 * lists themselves, and nothing checks that their lengths match.
 */
package app.data;

import java.util.ArrayList;

/**
 * Everyday marks grouped by date: for each date, its mark keys and its mark values, each list
 * joined by "#". The three lists are index-aligned.
 */
public class MarksGroupData {

    /**
     * final fixes only the references; the lists stay mutable through the getters.
     */
    private final ArrayList<String> markKeys;
    private final ArrayList<String> markValues;
    private final ArrayList<String> titles;

    public MarksGroupData(ArrayList<String> markKeys, ArrayList<String> markValues, ArrayList<String> titles) {
        this.markKeys = markKeys;
        this.markValues = markValues;
        this.titles = titles;
    }

    public ArrayList<String> getMarkKeys() {
        return markKeys;
    }

    public ArrayList<String> getMarkValues() {
        return markValues;
    }

    public ArrayList<String> getTitles() {
        return titles;
    }
}
