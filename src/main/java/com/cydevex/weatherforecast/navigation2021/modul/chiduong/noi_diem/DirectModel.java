/*
 * Gson fills these fields from the JSON keys named in SerializedName; the classes only expose
 * getters. A key missing from the answer leaves its field null, or 0 for the long duration value.
 * ApiConvertLocation.decodePoly turns a route's overview points into LatLng values for drawing.
 */
package com.cydevex.weatherforecast.navigation2021.modul.chiduong.noi_diem;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A Directions API answer: a status, and routes made of legs made of steps.
 */
public class DirectModel {
    @SerializedName("status")
    private String status;
    /**
     * Null when the JSON has no routes key, so callers should check before indexing.
     */
    @SerializedName("routes")
    private List<Route> routes;

    public String getStatus() {
        return status;
    }

    public List<Route> getRoutes() {
        return routes;
    }

    public static class Route {
        @SerializedName("legs")
        private List<Leg> legs;
        @SerializedName("overview_polyline")
        private OverviewPolyline overviewPolyline;

        public List<Leg> getLegs() {
            return legs;
        }

        public OverviewPolyline getOverviewPolyline() {
            return overviewPolyline;
        }
    }

    public static class OverviewPolyline {
        /** The whole route as an encoded polyline. */
        @SerializedName("points")
        private String points;

        public String getPoints() {
            return points;
        }
    }

    /**
     * Without waypoints the service gives a route a single leg, from origin to destination.
     */
    public static class Leg {
        @SerializedName("steps")
        private List<Step> steps;
        @SerializedName("duration")
        private Duration duration;
        @SerializedName("distance")
        private Distance distance;

        public List<Step> getSteps() {
            return steps;
        }

        public Duration getDuration() {
            return duration;
        }

        public Distance getDistance() {
            return distance;
        }
    }

    public static class Step {
        /**
         * The instruction text carries HTML markup, so it needs rendering or stripping before it
         * is shown as plain text.
         */
        @SerializedName("html_instructions")
        private String htmlInstructions;

        public String getHtmlInstructions() {
            return htmlInstructions;
        }
    }

    public static class Duration {
        @SerializedName("text")
        private String text;
        /** Seconds. */
        @SerializedName("value")
        private long value;

        public String getText() {
            return text;
        }

        /**
         * A primitive, so a missing value reads as 0 rather than null.
         */
        public long getValue() {
            return value;
        }
    }

    public static class Distance {
        @SerializedName("text")
        private String text;

        public String getText() {
            return text;
        }
    }
}
