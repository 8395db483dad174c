package com.mpaas.privacypermission;

public final class R {
  private R() {
  }
}
