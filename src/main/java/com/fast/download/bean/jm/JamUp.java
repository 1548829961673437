/*
 * Plain data holder carrying a single recommendedVersion integer, extending BaseBean.
 */
package com.fast.download.bean.jm;

import hss.BaseBean;

public class JamUp extends BaseBean {
  public int recommendedVersion;
}
