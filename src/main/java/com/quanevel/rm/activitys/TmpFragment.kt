/*
 * Holds two private string keys for fragment arguments, visible only inside this file.
 */
package com.quanevel.rm.activitys

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
