/*
 * Carries one optional int argument, courseIndex, which falls back to 0 when absent. fromBundle
 * turns an incoming Bundle into an instance, toBundle turns it back, and the nested Builder
 * creates or copies instances through the same HashMap keyed by "courseIndex". The key and the
 * default of 0 appear in fromBundle and again in toBundle, so both places must change together.
 */
package com.miravo.scratchfree.ui.tutorial;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import java.util.HashMap;

public class STTutorialChapterSelectFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private STTutorialChapterSelectFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private STTutorialChapterSelectFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static STTutorialChapterSelectFragmentArgs fromBundle(Bundle bundle) {
    STTutorialChapterSelectFragmentArgs __result = new STTutorialChapterSelectFragmentArgs();
    bundle.setClassLoader(STTutorialChapterSelectFragmentArgs.class.getClassLoader());
    // An absent key stores 0 instead of leaving the entry out, so an instance from fromBundle
    // always has a courseIndex entry.
    if (bundle.containsKey("courseIndex")) {
      int courseIndex;
      courseIndex = bundle.getInt("courseIndex");
      __result.arguments.put("courseIndex", courseIndex);
    } else {
      __result.arguments.put("courseIndex", 0);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public int getCourseIndex() {
    // The value is stored boxed as an Integer and unboxed by this cast.
    return (int) arguments.get("courseIndex");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("courseIndex")) {
      int courseIndex = (int) arguments.get("courseIndex");
      __result.putInt("courseIndex", courseIndex);
    } else {
      // Writing 0 when the key is absent gives the receiving side the same default that fromBundle
      // applies.
      __result.putInt("courseIndex", 0);
    }
    return __result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    STTutorialChapterSelectFragmentArgs that = (STTutorialChapterSelectFragmentArgs) object;
    if (arguments.containsKey("courseIndex") != that.arguments.containsKey("courseIndex")) {
      return false;
    }
    if (getCourseIndex() != that.getCourseIndex()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // The single value is folded in with the multiplier 31; courseIndex 2 gives 31*1 + 2 = 33.
    result = 31 * result + getCourseIndex();
    return result;
  }

  @Override
  public String toString() {
    return "STTutorialChapterSelectFragmentArgs{"
        + "courseIndex=" + getCourseIndex()
        + "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(STTutorialChapterSelectFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * Starts with an empty map; toBundle on an instance built without setCourseIndex still writes
     * 0.
     */
    public Builder() {
    }

    @SuppressWarnings("unchecked")
    public STTutorialChapterSelectFragmentArgs build() {
      // The constructor copies the map, so the built instance does not change with later setter
      // calls.
      STTutorialChapterSelectFragmentArgs result = new STTutorialChapterSelectFragmentArgs(arguments);
      return result;
    }

    public Builder setCourseIndex(int courseIndex) {
      this.arguments.put("courseIndex", courseIndex);
      return this;
    }

    @SuppressWarnings("unchecked")
    public int getCourseIndex() {
      return (int) arguments.get("courseIndex");
    }
  }
}
