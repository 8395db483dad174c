package com.mpaas.android.rpc.autogenerate;

public final class R {

  private R() {}
}
