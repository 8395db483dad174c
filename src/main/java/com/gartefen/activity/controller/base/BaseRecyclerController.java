/*
 * Abstract base for list controllers, holding the fragment whose list they fill and an optional
 * file-cache callback.
 */
package com.gartefen.activity.controller.base;

import com.gartefen.activity.controller.BaseController;
import com.gartefen.activity.fragment.BaseRecyclerFragment;

public abstract class BaseRecyclerController extends BaseController {

    protected BaseRecyclerFragment fragment;
    protected OnFileCacheListener fileCacherListener;
}
