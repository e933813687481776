/*
 * Formats a Double with exactly four decimal places. The optional integer digit means 0.5 becomes
 * ".5000".
 */
package qlsl.androiddesign.util.runfeng;

import java.text.DecimalFormat;

public class DoubleRetain {
    /**
     * 保留4位小数
     */
    public static String doubleRetain4(Double doubles) {
        DecimalFormat df = new DecimalFormat("#.0000");
        return df.format(doubles);
    }
}
