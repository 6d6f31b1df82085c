/*
 * Plain holder for today's outfit, kept in match.
 */
package com.quanevel.rm.beans;

/**
 * Today's outfit.
 */
public class WeatherToday {
    public Collocation match;
}
