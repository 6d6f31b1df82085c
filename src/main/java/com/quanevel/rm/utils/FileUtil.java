/*
 * Hands each image URL to a new SaveImage task.
 */
package com.quanevel.rm.utils;

public class FileUtil {

  public static void saveImage(String url) {
    new SaveImage(url).execute();
  }
}
