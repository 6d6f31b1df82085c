package com.quanevel.rm.net;

/**
 * Empty response body for calls whose data the app does not read.
 */
public class EmptyBody {
}
