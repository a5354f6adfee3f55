/*
 * Splits a batch download into completed and failed plugins. The getters return the live lists, so
 * changes made through them change this result.
 */
package com.aldelin.appcloud.plugin.sdk.model;

import java.util.ArrayList;
import java.util.List;

public class PluginDownloadResult {

  private List<Plugin> completePlugins = new ArrayList<>();

  private List<Plugin> failedPlugins = new ArrayList<>();

  public List<Plugin> getCompletePlugins() {
    return completePlugins;
  }

  public List<Plugin> getFailedPlugins() {
    return failedPlugins;
  }

  /**
   * Total of both lists; for example, 3 completed and 1 failed gives 4.
   */
  public int getResultCount() {
    if (completePlugins == null || failedPlugins == null) {
      return 0;
    }
    return completePlugins.size() + failedPlugins.size();
  }
}
