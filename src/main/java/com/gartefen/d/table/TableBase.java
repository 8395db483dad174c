package com.gartefen.d.table;

import com.gartefen.db.table.TableEntity;

/**
 * The tables of this package are TableEntity's under the name their factory looks them up by.
 */
public abstract class TableBase extends TableEntity {
}
