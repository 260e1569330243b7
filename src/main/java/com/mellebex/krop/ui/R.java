package com.mellebex.krop.ui;

public final class R {
  private R() { }
}
