package com.fast.download.bean.jm;

import hss.BZSS;

public class JamChart extends BZSS {
  public long id;
}
