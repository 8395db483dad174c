package com.gartefen.activity.db.entity;

import java.io.Serializable;
import java.util.List;

public class DownLoadEntity implements Serializable {
}
