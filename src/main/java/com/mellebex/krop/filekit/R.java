package com.mellebex.krop.filekit;

public final class R {
  private R() { }
}
