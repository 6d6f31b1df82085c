/*
 * Inherits FileProvider unchanged and adds no behavior of its own.
 */
package com.quanevel.rm.utils;

import androidx.core.content.FileProvider;

public class InstallFileProvider extends FileProvider {
}
