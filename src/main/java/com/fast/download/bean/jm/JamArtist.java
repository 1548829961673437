/*
 * Plain data holder with a numeric id and a name, extending BaseBean.
 */
package com.fast.download.bean.jm;

import hss.BaseBean;

public class JamArtist extends BaseBean {
  public long id;
  public String name;
}
