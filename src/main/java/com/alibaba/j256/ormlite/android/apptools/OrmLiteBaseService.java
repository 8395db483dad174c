/*
 * Abstract Service base typed to an OrmLiteSqliteOpenHelper, holding only volatile created and
 * destroyed flags.
 */
package com.alibaba.j256.ormlite.android.apptools;

import android.app.Service;

public abstract class OrmLiteBaseService<H extends OrmLiteSqliteOpenHelper> extends Service {

    private volatile boolean created = false;

    private volatile boolean destroyed = false;

}
