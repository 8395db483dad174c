package com.gartefen.activity.bean.eventbus;

import java.io.Serializable;
import java.util.List;

public class ZhengWuBean implements Serializable {
}
