package com.mellebex.krop.core;

public final class R {
  private R() { }
}
