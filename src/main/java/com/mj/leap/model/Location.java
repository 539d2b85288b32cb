/*
 * Mutable location record with Lombok-generated accessors, equality and hashing, built either
 * empty or from id, type and name.
 */
package com.mj.leap.model;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class Location {
    private int locationId;
    private int locationType;
    private String locationName;
    private String locationDetails;

    /**
     * Leaves locationDetails null.
     */
    public Location(int locationId, int locationType, String locationName) {
        this.locationId = locationId;
        this.locationType = locationType;
        this.locationName = locationName;
    }

    /**
     * Replaces Lombok's toString, so a location prints as its name alone.
     */
    @Override
    public String toString() {
        return locationName;
    }
}
