/*
 * Plain data holder carrying only a numeric id, extending BaseBean.
 */
package com.fast.download.bean.jm;

import hss.BaseBean;

public class JamChart extends BaseBean {
  public long id;
}
