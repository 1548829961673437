package com.fast.download.bean.jm;

import hss.BZSS;

public class JamArtist extends BZSS {
  public long id;
  public String name;
}
