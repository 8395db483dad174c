package com.mpaas.android.framework.autogenerate;

public final class R {

  private R() {}
}
