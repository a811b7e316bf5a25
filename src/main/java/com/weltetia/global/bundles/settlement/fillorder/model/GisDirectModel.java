package com.weltetia.global.bundles.settlement.fillorder.model;

import java.io.Serializable;
import java.util.List;

/**
 * One route of the "route" answer (data.routes[0]), read by Gson: its legs, each with the steps
 * of the walk, the end point and the distance. Handed to the route map page as a Serializable extra.
 */
public class GisDirectModel implements Serializable {

    private List<Leg> legs;

    public List<Leg> getLegs() {
        return legs;
    }

    public static class Leg implements Serializable {
        private List<Step> steps;
        private Location end_location;
        private Distance distance;

        public List<Step> getSteps() {
            return steps;
        }

        public Location getEnd_location() {
            return end_location;
        }

        public Distance getDistance() {
            return distance;
        }
    }

    public static class Step implements Serializable {
        private Location start_location;

        public Location getStart_location() {
            return start_location;
        }
    }

    public static class Location implements Serializable {
        private double lat;
        private double lng;

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }
    }

    public static class Distance implements Serializable {
        private String text;

        public String getText() {
            return text;
        }
    }
}
