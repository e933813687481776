/*
 * A shared base for Bmob cloud table entities, extending BmobObject with only a serialization
 * version.
 */
package com.jalnorix.androiddesign.lib.db.basetable;

import cn.bmob.v3.BmobObject;

public class BaseBmobObject extends BmobObject
{
    private static final long serialVersionUID = -5906077399810117508L;
}
