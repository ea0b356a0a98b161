/*
 * Reads and writes the two string arguments the web-view screen needs, htmlUrl and blockName, as a
 * typed wrapper around a Bundle. fromBundle is strict: a missing key or a null value for either
 * string throws IllegalArgumentException, so every instance it returns holds both non-null
 * strings. The Builder either copies an existing instance or requires both strings up front, and
 * its setters apply the same null checks. Built instances therefore also carry both values.
 * toBundle writes back whatever keys the map holds.
 */
package com.miravo.scratchfree.ui.reference;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class STRefScratchBlockWebViewFragmentArgs implements NavArgs {
  /**
   * Shared by fromBundle, the Builder and the getters; values are Strings stored under their
   * Bundle keys.
   */
  private final HashMap arguments = new HashMap();

  private STRefScratchBlockWebViewFragmentArgs() {
  }

  private STRefScratchBlockWebViewFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  public static STRefScratchBlockWebViewFragmentArgs fromBundle(@NonNull Bundle bundle) {
    STRefScratchBlockWebViewFragmentArgs __result = new STRefScratchBlockWebViewFragmentArgs();
    // Set before any getString call, so the Bundle unparcels with this class's loader.
    bundle.setClassLoader(STRefScratchBlockWebViewFragmentArgs.class.getClassLoader());
    // htmlUrl is checked first, so a Bundle missing both keys reports htmlUrl.
    if (bundle.containsKey("htmlUrl")) {
      String htmlUrl;
      htmlUrl = bundle.getString("htmlUrl");
      // A key present with a null value, as after putString("htmlUrl", null), fails here rather
      // than being treated as missing.
      if (htmlUrl == null) {
        throw new IllegalArgumentException("Argument \"htmlUrl\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("htmlUrl", htmlUrl);
    } else {
      // Unlike the category index, this argument has no default, so its absence is an error.
      throw new IllegalArgumentException("Required argument \"htmlUrl\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("blockName")) {
      String blockName;
      blockName = bundle.getString("blockName");
      if (blockName == null) {
        throw new IllegalArgumentException("Argument \"blockName\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("blockName", blockName);
    } else {
      throw new IllegalArgumentException("Required argument \"blockName\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  public String getHtmlUrl() {
    return (String) arguments.get("htmlUrl");
  }

  @NonNull
  public String getBlockName() {
    return (String) arguments.get("blockName");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Every construction path stores both keys, so the Bundle always receives htmlUrl and
    // blockName.
    if (arguments.containsKey("htmlUrl")) {
      String htmlUrl = (String) arguments.get("htmlUrl");
      __result.putString("htmlUrl", htmlUrl);
    }
    if (arguments.containsKey("blockName")) {
      String blockName = (String) arguments.get("blockName");
      __result.putString("blockName", blockName);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    STRefScratchBlockWebViewFragmentArgs that = (STRefScratchBlockWebViewFragmentArgs) object;
    // Each field is compared first by key presence, then by null-safe equals, htmlUrl before
    // blockName.
    if (arguments.containsKey("htmlUrl") != that.arguments.containsKey("htmlUrl")) {
      return false;
    }
    if (getHtmlUrl() != null ? !getHtmlUrl().equals(that.getHtmlUrl()) : that.getHtmlUrl() != null) {
      return false;
    }
    if (arguments.containsKey("blockName") != that.arguments.containsKey("blockName")) {
      return false;
    }
    if (getBlockName() != null ? !getBlockName().equals(that.getBlockName()) : that.getBlockName() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Matches equals: both strings feed the hash with null counted as 0, so equal args hash
    // equally.
    result = 31 * result + (getHtmlUrl() != null ? getHtmlUrl().hashCode() : 0);
    result = 31 * result + (getBlockName() != null ? getBlockName().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "STRefScratchBlockWebViewFragmentArgs{" +
        "htmlUrl=" + getHtmlUrl() +
        ", blockName=" + getBlockName() +
        "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Copies the original's entries, so changes through this builder leave the original untouched.
     */
    public Builder(STRefScratchBlockWebViewFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * Both strings are required here, so a builder can never build args missing either key.
     */
    public Builder(@NonNull String htmlUrl, @NonNull String blockName) {
      if (htmlUrl == null) {
        throw new IllegalArgumentException("Argument \"htmlUrl\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("htmlUrl", htmlUrl);
      if (blockName == null) {
        throw new IllegalArgumentException("Argument \"blockName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("blockName", blockName);
    }

    @NonNull
    public STRefScratchBlockWebViewFragmentArgs build() {
      // The new instance copies the map, so the builder can be reused and changed without altering
      // args already built.
      STRefScratchBlockWebViewFragmentArgs result = new STRefScratchBlockWebViewFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setHtmlUrl(@NonNull String htmlUrl) {
      if (htmlUrl == null) {
        throw new IllegalArgumentException("Argument \"htmlUrl\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("htmlUrl", htmlUrl);
      return this;
    }

    @NonNull
    public Builder setBlockName(@NonNull String blockName) {
      if (blockName == null) {
        throw new IllegalArgumentException("Argument \"blockName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("blockName", blockName);
      return this;
    }

    @NonNull
    public String getHtmlUrl() {
      // Every path that stores this value checks it for null first, so the returned value is
      // non-null.
      return (String) arguments.get("htmlUrl");
    }

    @NonNull
    public String getBlockName() {
      return (String) arguments.get("blockName");
    }
  }
}
