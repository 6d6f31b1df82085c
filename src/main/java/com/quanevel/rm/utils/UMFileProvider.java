/*
 * Empty FileProvider subclass, giving a distinct provider class to declare.
 */
package com.quanevel.rm.utils;

import androidx.core.content.FileProvider;

public class UMFileProvider extends FileProvider {

}
