/*
 * A track from the music API. It counts as unavailable when flagged or when its stream URL is null
 * or empty, and a missing cover gives an empty string.
 */
package com.fast.download.bean.jm;

import hss.BaseBean;

public class JamTrack extends BaseBean {
  public long id;
  public long artistId;
  public String name;
  /** In seconds. */
  public int duration;
  public String stream;
  public boolean unavailable;
  public JamTag.Cover cover;

  public boolean isUnavailable() {
    return unavailable || stream == null || stream.isEmpty();
  }

  public String getCover() {
    return cover == null ? "" : cover.getCover();
  }

  public String getStreamUrl() {
    return stream;
  }
}
