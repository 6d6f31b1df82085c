/*
 * Enum naming page animation choices; it holds a single constant.
 */
package com.quanevel.commonview.transformer;

/**
 * Page animations an XBanner can use.
 */
public enum Transformer {
    Default
}
