/*
 * Data holder for a tag with a numeric id and a string id, a language, a name, a rank and a nested
 * Cover, whose two image fields take hyphenated JSON keys through Gson.
 */
package com.fast.download.bean.jm;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import hss.BaseBean;

public class JamTag extends BaseBean {
  public long id;
  public String idstr;
  public String lang;
  public String name;
  public Cover cover;
  public int featuredRank;

  public static class Cover extends BaseBean {
    @SerializedName("tile-xs")
    public String tileXs;
    @SerializedName("tile-sm")
    public String tileSm;

    /**
     * Prefers tileSm and falls back to tileXs; when both are null or empty it returns "", so
     * callers never get null.
     */
    public String getCover() {
      if (TextUtils.isEmpty(tileSm)) {
        return TextUtils.isEmpty(tileXs) ? "" : tileXs;
      } else {
        return tileSm;
      }
    }
  }
}
