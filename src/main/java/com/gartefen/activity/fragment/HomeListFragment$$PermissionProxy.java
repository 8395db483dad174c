/*
 * Routes permission results for HomeListFragment by request code: 603 calls requestSdcardSuccess
 * when granted and requestSdcardFailed when denied, and other codes are ignored. No rationale is
 * shown, because needShowRationale returns false and rationale is empty.
 */
package com.gartefen.activity.fragment;

import com.zhy.m.permission.PermissionProxy;

public class HomeListFragment$$PermissionProxy implements PermissionProxy<HomeListFragment> {

  @Override
  public void denied(final HomeListFragment source, int requestCode) {
    switch (requestCode) {
      case 603:
        source.requestSdcardFailed();
        break;
      default: break;
    }
  }

  @Override
  public void grant(final HomeListFragment source, int requestCode) {
    switch (requestCode) {
      case 603:
        source.requestSdcardSuccess();
        break;
      default:
        break;
    }
  }

  @Override
  public void rationale(final HomeListFragment source, int requestCode) {
  }

  @Override
  public boolean needShowRationale(int requestCode) {
    return false;
  }

}
