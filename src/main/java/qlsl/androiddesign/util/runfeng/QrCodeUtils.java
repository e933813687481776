/*
 * Declares an empty utility class with no fields or methods.
 */
package qlsl.androiddesign.util.runfeng;

public class QrCodeUtils {
}
