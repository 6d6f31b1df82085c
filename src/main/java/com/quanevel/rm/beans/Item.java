/*
 * Empty class with no fields or methods.
 */
package com.quanevel.rm.beans;

public class Item {
}
