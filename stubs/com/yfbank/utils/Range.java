// Stand-in for the shared module's period range: a start and an end period (texts such as 2024-01).
package com.yfbank.utils;

public class Range {

    private final String start;
    private final String end;

    public Range(String start, String end) {
        this.start = start;
        this.end = end;
    }

    public String getStart() { return start; }
    public String getEnd() { return end; }
}
