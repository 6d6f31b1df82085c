/*
 * Declares an empty public class with no fields or methods.
 */
package com.quanevel.rm.fragments.common;

public class Ft {}
