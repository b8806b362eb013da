/*
 * Declares an empty public class with no fields or methods.
 */
package com.cydelor.youtushop.util.img;

public class ImageLoaderUtils {
}
