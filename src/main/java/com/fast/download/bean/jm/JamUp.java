package com.fast.download.bean.jm;

import hss.BZSS;

public class JamUp extends BZSS {
  public int recommendedVersion;
}
