/*
 * Holds an empty main method that does nothing when run.
 */
package com.quanevel.rm.testunit;

public class MainTest {

    public static void main(String[] args) {
    }
}
